package FCM;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixnovel.mobile.MainActivity;
import com.ixnovel.mobile.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyGcmListenerService";
    Vibrator mVibrator;
    Ringtone ringtone;
    Context context;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Data-only messages are dropped here; only a notification payload produces an alert.
        // While the app is in the background, FCM shows notification payloads itself without
        // calling this method.
        if (message.getNotification() == null) return;
        String icon =  message.getNotification().getIcon();
        String title =  message.getNotification().getTitle();
        String mess = message.getNotification().getBody();
        String sound =  message.getNotification().getSound();

        Object badge = message.getData().get("id");
        int type = 1;
        if(badge != null){
            type = Integer.valueOf(badge.toString());
        }
    showNotification2(getApplicationContext(),title,mess,message.getData().get("link"));
    }


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d("TOKENFIREBASE",s);
    }
    public void showNotification2(Context context, String title, String body,String link) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        String NOTIFICATION_CHANNEL_ID = "channel-014444311ee";
        // Channels exist only from API 26. Re-creating an existing ID is a no-op, so later
        // importance or name changes do not reach devices that already have this channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String channelName = "Channel Name32331ee1";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // This channel ID must match the one created above, or nothing is shown on API 26+.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ktvlogon)
                .setContentTitle(title).setChannelId("channel-014444311ee").setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH).setLargeIcon(Bitmap.createScaledBitmap(bm, 128, 128, false))

                .setContentText(body);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class); //This should be your Main Activity
        intent.putExtra("noti", "yes");
        intent.putExtra("tty", "");
        intent.putExtra("uuid", "");
        intent.putExtra("uid", "");

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        stackBuilder.addParentStack(MainActivity.class); //This should be your Main Activity
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
        // overwritten by the newest notification.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pendingIntent);


        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);


        mVibrator = ((Vibrator) getSystemService(VIBRATOR_SERVICE));
        mVibrator.vibrate(200);
        // A fixed ID makes each new message replace the previous notification instead of stacking.
        int noti = 243;
        notificationManager.notify(noti, notificationBuilder.build());


    }


}
