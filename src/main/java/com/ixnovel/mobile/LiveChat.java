package com.ixnovel.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixnovel.mobile.Adaptor.CommentAdapter2;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.Service.Symboid;
import com.ixnovel.mobile.databinding.CommentBottomSheetBinding;

import org.apache.commons.lang3.RandomStringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

//support chat: the user's messages are kept like comments, in LiveChat/<email>/<email>
public class LiveChat extends AppCompatActivity implements DeleteComment {

    CommentBottomSheetBinding binding;
    Context context;
    SharedPreferences sp;
    String name, email, country;
    CollectionReference chatCol;
    ListenerRegistration chatReg;
    /**
     * Size of the last snapshot; Send numbers the next message from it.
     */
    int total = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CommentBottomSheetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = LiveChat.this;
        sp = getSharedPreferences("KTV", Context.MODE_PRIVATE);
        name = sp.getString("name", "");
        email = sp.getString("email", "");
        country = sp.getString("country", "");
        // The document and the subcollection are both named by the stored email, so this screen
        // only reads and writes that user's thread.
        chatCol = FirebaseFirestore.getInstance().collection("LiveChat").document(email).collection(email);
        binding.rec2.setLayoutManager(new LinearLayoutManager(context));

        binding.closeSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = binding.data.getText().toString().trim();
                // The text is trimmed first, so whitespace-only input is rejected as well.
                if (text.equals("")) {
                    binding.data.setError("Write your message");
                } else {
                    Send(text);
                }
            }
        });
        // Newest first, because the highest odr sorts on top. Every event rebuilds the whole
        // adapter, which is how a message written by Send appears.
        chatReg = chatCol.orderBy("odr", Query.Direction.DESCENDING).addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(@Nullable QuerySnapshot snapshots, @Nullable FirebaseFirestoreException e) {
                // Snapshots are null on error; the list already shown is kept.
                if (snapshots == null) return;
                total = snapshots.size();
                List<CommentModel> list = new ArrayList<>();
                for (DocumentSnapshot doc : snapshots.getDocuments()) {
                    CommentModel model = new CommentModel();
                    model.setUid(doc.getString("uid"));
                    model.setName(doc.getString("name"));
                    model.setEmail(doc.getString("email"));
                    model.setDate(doc.getString("time"));
                    model.setComment(doc.getString("comment"));
                    model.setCountry(doc.getString("country"));
                    list.add(model);
                }
                binding.rec2.setAdapter(new CommentAdapter2(context, list));
            }
        });
        Intent intent = new Intent(context, Symboid.class);
        intent.putExtra("page", "LiveChat");
        intent.putExtra("pageid", "LiveChat");
        startService(intent);
    }

    public void Send(String text) {
        String uid = RandomStringUtils.randomAlphanumeric(20).toLowerCase();
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("email", email);
        map.put("image", "");
        map.put("comment", text);
        map.put("time", new DateTime().withZone(DateTimeZone.forID("Africa/Lagos")).toString(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
        map.put("country", country);
        // One more than the messages seen, e.g. 4 shown gives 5, so the new message sorts first.
        map.put("odr", total + 1);
        map.put("uid", uid);
        // The write is not awaited. The box clears at once, and the message shows up through the
        // snapshot listener.
        chatCol.document(uid).set(map);
        binding.data.setText("");
    }

    @Override
    public void DeleteCom(String id, String uid) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the listener so it no longer updates views after the activity is gone.
        chatReg.remove();
    }
}
