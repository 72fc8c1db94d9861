package com.ixnovel.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixnovel.mobile.Adaptor.CategoryAdapter;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.Service.Symboid;

import java.util.ArrayList;
import java.util.List;

//all categories
public class Category extends AppCompatActivity {

    Context context;
    RecyclerView rec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_only);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Categories");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = Category.this;
        rec = findViewById(R.id.rec);
        rec.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        FirebaseFirestore.getInstance().collection("Category").whereEqualTo("status", "on").orderBy("odr", Query.Direction.ASCENDING).get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot snapshots) {
                        List<CommentModel> list = new ArrayList<>();
                        for (DocumentSnapshot doc : snapshots.getDocuments()) {
                            CommentModel model = new CommentModel();
                            model.setTitle(doc.getString("title"));
                            model.setImage(doc.getString("image"));
                            model.setUid(doc.getString("uid"));
                            list.add(model);
                        }
                        rec.setAdapter(new CategoryAdapter(context, list));
                    }
                });
        Intent intent = new Intent(context, Symboid.class);
        intent.putExtra("page", "Category");
        intent.putExtra("pageid", "Category");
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
