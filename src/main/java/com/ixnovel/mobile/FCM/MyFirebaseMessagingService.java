/*
 * Turns incoming push messages that carry a notification payload into a local notification that
 * plays a sound and vibrates; messages without one are ignored. onMessageReceived reads the
 * payload fields and passes only the title and body to showNotification2. That method ensures the
 * notification channel exists, builds a notification whose tap opens MainActivity with fixed
 * extras, plays the bundled sound, vibrates and posts the result. onNewToken only logs each new
 * registration token.
 */
package com.ixnovel.mobile.FCM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixnovel.mobile.MainActivity;
import com.ixnovel.mobile.R;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyGcmListenerService";

    Context context;
    Ringtone ringtone;
    Vibrator mVibrator;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Data-only messages return here, so they never reach showNotification2.
        if (remoteMessage.getNotification() == null) return;
        String icon = remoteMessage.getNotification().getIcon();
        String title = remoteMessage.getNotification().getTitle();
        String message = remoteMessage.getNotification().getBody();
        String sound = remoteMessage.getNotification().getSound();
        String notID = "";

        Map<String, String> data = remoteMessage.getData();

        Object id = data.get("id");
        int id2 = 0;

        if (id != null) {
            notID = id.toString();
            // A non-numeric "id" value throws NumberFormatException here, which ends handling
            // before any notification is shown.
            id2 = Integer.valueOf(notID);
        }

        // The image argument is passed as empty, so every notification uses the same plain text
        // layout.
        showNotification2(getApplicationContext(), title, message, "");

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d("TOKENFIREBASE", token);
    }

    public void showNotification2(Context context, String title, String body, String big_image_url) {
        String id = "channelk-0144443";


        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // createNotificationChannel runs on every message; with an existing id it leaves the
            // channel's importance as first set, so raising importance here has no effect on
            // devices that already made the channel.
            NotificationChannel notificationChannel = new NotificationChannel(id, "Channelk Name3233", importance);

            notificationManager.createNotificationChannel(notificationChannel);
        }


        // The builder's channel id must match the channel created above for the notification to
        // show on Android 8.0 and later.
        NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(context, id)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(title)
                .setChannelId(id)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setLargeIcon(Bitmap.createScaledBitmap(largeIcon, 128, 128, false))
                .setContentText(body);

        // The extras are fixed values, so a tap always opens MainActivity the same way whatever
        // the message said.
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        i.putExtra("noti", "yes");
        i.putExtra("tty", "");
        i.putExtra("uuid", "");
        i.putExtra("uid", "");
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Add the intent, which inflates the back stack
        stackBuilder.addNextIntent(i);
        stackBuilder.addParentStack(MainActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are replaced on each call.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationCompat.setContentIntent(pendingIntent);

        // The sound is played directly through a Ringtone from the raw resource, apart from any
        // sound the channel itself would play.
        ringtone = RingtoneManager.getRingtone(context, Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() +  "/raw/definite2"));
        ringtone.play();

        int defaults = 0;
        // DEFAULT_VIBRATE on the builder applies only below Android 8.0; on newer versions the
        // channel's settings decide.
        defaults = defaults | Notification.DEFAULT_VIBRATE;
        notificationCompat.setDefaults(defaults);

// Get instance of Vibrator from current Context
        mVibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

// vibrate
        mVibrator.vibrate(200);


        // The fixed id 2433 makes each new notification replace the one still showing instead of
        // stacking.
        notificationManager.notify(2433, notificationCompat.build());

    }
}
