/*
 * Shows the ten newest News items with status "on", loaded once from Firestore when the screen is
 * created. onCreate sets up the toolbar, starts the Symboid service tagged as Shorts and calls
 * NewsUpdate. The success callback copies each document onto a CommentModel and hands the list to
 * a NewsUpdateAdapter wrapped in a slide-in animation. The layout is a three-column staggered grid
 * in landscape and a single column otherwise, chosen when the result arrives.
 */
package com.ixnovel.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixnovel.mobile.Adaptor.NewsUpdateAdapter;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.Service.Symboid;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

public class Updates extends AppCompatActivity {
    Context context;
    private FirebaseFirestore db;
    NewsUpdateAdapter newsUpdateAdapter;
   /**
    * newsCol points at the News collection; it is assigned in onCreate before NewsUpdate reads it.
    */
   static CollectionReference  ref,newsCol;
    RecyclerView recentrec;
    static  SlideInBottomAnimationAdapter ani;
    static  SlideInBottomAnimationAdapter ani2;
    static  SlideInBottomAnimationAdapter ani3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updates);
        // toolbar
        final androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context=Updates.this;
        recentrec=findViewById(R.id.rec);
        db = FirebaseFirestore.getInstance();
        newsCol=db.collection("News");


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        Intent intent = new Intent(context,  Symboid.class);
        // The service is started with page and pageid both set to Shorts.
        intent.putExtra("page","Shorts");
        intent.putExtra("pageid","Shorts");
        startService(intent);

        NewsUpdate();

    }

    public void  NewsUpdate(){
        // A one-time get, not a live listener, so items added later appear only when the screen is
        // created again.
        newsCol.whereEqualTo("status","on").orderBy("id", Query.Direction.DESCENDING)
                .limit(10)
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot snapshots) {

                        // An empty result leaves the list blank with no adapter set.
                        if(!snapshots.isEmpty()){
                            List<CommentModel> data=new ArrayList<>();
                            for (DocumentSnapshot snapshot : snapshots.getDocuments()){
                                String   title   =snapshot.getString("title");
                                String   uid     =snapshot.getString("uid");
                                String   status  =snapshot.getString("status");
                                String   image  =snapshot.getString("image");
                                String   duration  =snapshot.getString("duration");
                                String   type  =snapshot.getString("type");
                                String   link  =snapshot.getString("link");
                                String   details  =snapshot.getString("details");
                                String   premium  =snapshot.getString("premium");

                                CommentModel model=new CommentModel();
                                model.setTitle(title);
                                model.setImage(image);
                                model.setUid(uid);
                                model.setVideo(link);
                                model.setStatus(status);
                                // The duration string is kept in the model's time field, and the
                                // link in its video field.
                                model.setTime(duration);
                                model.setType(type);
                                model.setDetails(details);
                                model.setPremium(premium);
                                data.add(model);
                                // Rebuilt after each document, so the final pass holds all of
                                // them; with 10 results the last adapter has 10 rows.
                                newsUpdateAdapter=new NewsUpdateAdapter(context,data);
                                ani2 = new SlideInBottomAnimationAdapter(newsUpdateAdapter);
                                recentrec.setAdapter(ani2);
                            }

                            LinearLayoutManager layoutManager=new LinearLayoutManager(context);
                            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                            // Orientation is read when results arrive: landscape gets three
                            // columns, portrait a single one.
                            if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                                recentrec.setLayoutManager(gridLayoutManager);
                            } else {
                                recentrec.setLayoutManager(layoutManager);
                            }

                        }

                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //returns on the back button
        if (item.getItemId() == android.R.id.home) {

            // The toolbar arrow is handled like the system back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
