package com.ixnovel.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixnovel.mobile.Adaptor.DevicesAdapter;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.Service.Symboid;
import com.ixnovel.mobile.databinding.ContentMyDevicesBinding;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class MyDevices extends AppCompatActivity {

    ContentMyDevicesBinding binding;
    Context context;
    SharedPreferences sp;
    String email, limits, android_id;
    /**
     * Static, but reassigned on every onCreate.
     */
    static CollectionReference deviceCol;
    ListenerRegistration devicesReg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ContentMyDevicesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = MyDevices.this;
        sp = getSharedPreferences("KTV", Context.MODE_PRIVATE);
        email = sp.getString("email", "");
        limits = sp.getString("limits", "");
        // The device's ANDROID_ID is both its document id in Devices and the uuid matched against
        // listed devices.
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceCol = FirebaseFirestore.getInstance().collection("Devices");
        binding.rec.setLayoutManager(new LinearLayoutManager(context));
        Devices();
        Intent intent = new Intent(context, Symboid.class);
        intent.putExtra("page", "Devices");
        intent.putExtra("pageid", "Devices");
        startService(intent);
    }

    /**
     * Listens to this email's devices and decides whether to enter the app. Example with limits
     * "2": one other device listed and this one absent, so it is added and MainActivity opens.
     * With two others listed, the list stays so the user can free a place.
     */
    public void Devices() {
        devicesReg = deviceCol.whereEqualTo("email", email).addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(@Nullable QuerySnapshot snapshots, @Nullable FirebaseFirestoreException e) {
                // Snapshots are null on error; the spinner stays.
                if (snapshots == null) return;
                binding.progress.setVisibility(View.GONE);
                List<CommentModel> list = new ArrayList<>();
                boolean listed = false;
                for (DocumentSnapshot doc : snapshots.getDocuments()) {
                    CommentModel model = new CommentModel();
                    model.setTitle(doc.getString("name"));
                    model.setUid(doc.getString("uuid"));
                    model.setEmail(doc.getString("email"));
                    model.setDate(doc.getString("date"));
                    list.add(model);
                    if (android_id.equals(doc.getString("uuid"))) {
                        listed = true;
                    }
                }
                binding.rec.setAdapter(new DevicesAdapter(context, list));

                // An empty limits pref means 0, so no device can be added.
                int limit = limits.equals("") ? 0 : Integer.parseInt(limits);
                boolean added = !listed && list.size() < limit;
                if (added) {
                    AddDevice();
                }
                // A device already listed goes straight on only when it arrives from login. Opened
                // otherwise, the screen just shows the list.
                if (added || (listed && getIntent().hasExtra("login"))) {
                    // Removed before leaving, so the snapshot caused by AddDevice's write does not
                    // run this block again.
                    devicesReg.remove();
                    startActivity(new Intent(context, MainActivity.class));
                    finish();
                }
            }
        });
    }

    public void AddDevice() {
        String date = new DateTime().withZone(DateTimeZone.forID("Africa/Lagos")).toString(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        Map<String, Object> device = new HashMap<>();
        device.put("name", Build.MANUFACTURER + " " + Build.MODEL);
        device.put("uuid", android_id);
        device.put("date", date);
        device.put("email", email);
        // Keyed by ANDROID_ID, so adding the same device again overwrites its row instead of
        // duplicating it.
        deviceCol.document(android_id).set(device);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        devicesReg.remove();
    }
}
