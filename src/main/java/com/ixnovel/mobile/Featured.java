package com.ixnovel.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixnovel.mobile.Adaptor.FeaturedAdapter;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.Service.Symboid;

import java.util.ArrayList;
import java.util.List;

//featured titles
public class Featured extends AppCompatActivity {

    Context context;
    RecyclerView rec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_only);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Featured");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = Featured.this;
        rec = findViewById(R.id.rec);
        rec.setLayoutManager(new LinearLayoutManager(context));
        FirebaseFirestore.getInstance().collection("Featured").whereEqualTo("status", "on").orderBy("odr", Query.Direction.ASCENDING).get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot snapshots) {
                        List<CommentModel> list = new ArrayList<>();
                        for (DocumentSnapshot doc : snapshots.getDocuments()) {
                            CommentModel model = new CommentModel();
                            model.setTitle(doc.getString("title"));
                            model.setImage(doc.getString("thumbnail"));
                            model.setUid(doc.getString("uid"));
                            model.setPuid(doc.getString("puid"));
                            model.setVideo(doc.getString("video"));
                            model.setCatName(doc.getString("cat_name"));
                            model.setCatUid(doc.getString("cat_uid"));
                            model.setTrailer(doc.getString("trailer"));
                            model.setCover(doc.getString("cover"));
                            model.setType(doc.getString("type"));
                            model.setDetails(doc.getString("details"));
                            list.add(model);
                        }
                        rec.setAdapter(new FeaturedAdapter(context, list));
                    }
                });
        Intent intent = new Intent(context, Symboid.class);
        intent.putExtra("page", "Featured");
        intent.putExtra("pageid", "Featured");
        startService(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
