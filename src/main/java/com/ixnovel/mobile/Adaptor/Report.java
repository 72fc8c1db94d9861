package com.ixnovel.mobile.Adaptor;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ixnovel.mobile.Message;

import org.apache.commons.lang3.RandomStringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

import java.util.HashMap;
import java.util.Map;

/** The card menus' "Report" for the adapters that keep no report collection of their own. */
public class Report {

    /**
     * Files a report on a video under ReportMovie/<uid>/<uid>/<uuid>, so reports for one video are
     * grouped under its uid. The reporter's name, email and country come from the "KTV" prefs and
     * default to "".
     */
    public static void ReportVideo(final Context context, String title, String type, String uid) {
        SharedPreferences sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        // The timestamp is stored as text in Lagos time, e.g. "2024-01-02 10:00:00", not as a
        // Firestore timestamp.
        String time = new DateTime().withZone(DateTimeZone.forID("Africa/Lagos")).toString(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        // A fresh random 20-character id per report, so a second report on the same video adds a
        // document instead of overwriting.
        String uuid = RandomStringUtils.randomAlphanumeric(20).toLowerCase();
        Map<String, Object> user = new HashMap<>();
        user.put("name", sp.getString("name", ""));
        user.put("email", sp.getString("email", ""));
        user.put("country", sp.getString("country", ""));
        user.put("title", title);
        user.put("type", type);
        user.put("time", time);
        user.put("uid", uid);
        user.put("uuid", uuid);
        FirebaseFirestore.getInstance().collection("ReportMovie").document(uid).collection(uid).document(uuid).set(user)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // Toasts on both outcomes; nothing is retried.
                        Message.message(context, task.isSuccessful() ? "Movie reported" : "Error try again later");
                    }
                });
    }
}
