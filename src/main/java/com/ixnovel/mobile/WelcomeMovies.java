package com.ixnovel.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixnovel.mobile.Adaptor.WelcomeMoviesAdapter;
import com.ixnovel.mobile.Model.CommentModel;

import java.util.ArrayList;
import java.util.List;

public class WelcomeMovies extends AppCompatActivity implements PlayNewMovieInterface {

    Context context;
    SharedPreferences sp;
    RecyclerView rec;
    String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = WelcomeMovies.this;
        sp = getSharedPreferences("KTV", Context.MODE_PRIVATE);
        sp.edit().putString("welcome", "yes").commit();
        action = "" + getIntent().getStringExtra("action");
        rec = findViewById(R.id.rec);
        rec.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        Button next = findViewById(R.id.login);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Continue();
            }
        });
        Movies();
    }

    public void Continue() {
        if (action.equals("expire")) {
            startActivity(new Intent(context, Subscription.class));
        } else if (sp.getString("email", "").equals("")) {
            startActivity(new Intent(context, LoginActivity.class));
        } else {
            startActivity(new Intent(context, MainActivity.class));
        }
        finish();
    }

    public void Movies() {
        FirebaseFirestore.getInstance().collection("Movies").whereEqualTo("status", "on").orderBy("id", Query.Direction.DESCENDING).limit(30).get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot snapshots) {
                        List<CommentModel> list = new ArrayList<>();
                        for (DocumentSnapshot doc : snapshots.getDocuments()) {
                            CommentModel model = new CommentModel();
                            model.setTitle(doc.getString("title"));
                            model.setImage(doc.getString("thumbnail"));
                            model.setUid(doc.getString("uid"));
                            model.setPuid(doc.getString("uid"));
                            model.setVideo(doc.getString("video"));
                            model.setCatName(doc.getString("cat_name"));
                            model.setCatUid(doc.getString("cat_uid"));
                            model.setTrailer(doc.getString("trailer"));
                            model.setCover(doc.getString("cover"));
                            model.setType(doc.getString("type"));
                            model.setDetails(doc.getString("details"));
                            list.add(model);
                        }
                        rec.setAdapter(new WelcomeMoviesAdapter(context, list));
                    }
                });
    }

    @Override
    public void PlayNow(String action, String uid, String puid, String title, String type, String cat_uid, String cat_name, String trailer, String video, String thumbnail, String cover, String details) {
        Continue();
    }
}
