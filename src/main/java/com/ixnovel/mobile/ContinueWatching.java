/*
 * Lists up to ten entries from the Firestore "ContinueWatching" collection for the stored email,
 * in a staggered grid. onCreate sets the static fields, then calls the static Movie method, which
 * queries Firestore and rebuilds the adapter. RemoveMovie deletes one entry and calls Movie again
 * to refresh the list. Because Movie and its callbacks read only static fields, they need onCreate
 * to have run first, and they act on whichever instance set those fields last.
 */
package com.ixnovel.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixnovel.mobile.Adaptor.WatchedMovieAdapter;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.SQL.DataSql;
import com.ixnovel.mobile.Service.Symboid;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

public class ContinueWatching extends AppCompatActivity implements RemoveMovie {
    /**
     * These are static, so they are shared across instances, and a newer ContinueWatching replaces
     * the values that Movie uses.
     */
    static Context context;
    static RecyclerView recyclerView;
    static CollectionReference movies, news ,series,category,recentCol,continueWatchingCol,bannerCol,ref,featuredCol;
    private FirebaseFirestore db;
    static WatchedMovieAdapter watchListAdapter;
    SharedPreferences sp;
    String name;
    static String email;
    static SlideInBottomAnimationAdapter ani,ani2,ani3;
    static DataSql dataSql;
    static ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continue_watching);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context=this;
        dataSql=new DataSql(context);
        progressBar=findViewById(R.id.progress);
        recyclerView=findViewById(R.id.rec);

        db = FirebaseFirestore.getInstance();
        continueWatchingCol = db.collection("ContinueWatching");
        sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        email = sp.getString("email","");
        // Movie is called only after context, recyclerView, progressBar, continueWatchingCol and
        // email have been assigned above.
        Movie();
        Intent intent=new Intent(context,Symboid.class);
        intent.putExtra("page","Continue");
        intent.putExtra("pageid","Continue");
        startService(intent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


/**
 * An empty adapter is attached at once, so the list is cleared before the asynchronous query
 * returns.
 */
public static void Movie() {
    List<CommentModel> commentList = new ArrayList<CommentModel>();
    watchListAdapter = new WatchedMovieAdapter(context, commentList);
    ani = new SlideInBottomAnimationAdapter(watchListAdapter);
    recyclerView.setAdapter(ani);
    progressBar.setVisibility(View.VISIBLE);
    // Equality on email plus ordering on "odr" means Firestore needs a composite index on those
    // fields; at most ten documents return, lowest odr first.
    continueWatchingCol.whereEqualTo("email",email).orderBy("odr", Query.Direction.ASCENDING).limit(10).get()
            .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                    progressBar.setVisibility(View.GONE);
                    // With no documents, the progress bar is hidden and the empty adapter set at
                    // the start stays in place.
                    if (!queryDocumentSnapshots.isEmpty()) {
                        List<CommentModel> commentList = new ArrayList<CommentModel>();
                        for (DocumentSnapshot d : queryDocumentSnapshots.getDocuments()) {
                            String title = d.getString("title");
                            String uid = d.getString("uid");
                            String img = d.getString("thumbnail");
                            String cat_uid = d.getString("cat_uid");
                            String type = d.getString("type");
                            String video = d.getString("video");


                            CommentModel commentModel = new CommentModel();
                            commentModel.setTitle(title);
                            commentModel.setImage(img);
                            commentModel.setUid(uid);
                            commentModel.setVideo(video);
                            commentModel.setCatUid(cat_uid);
                            commentModel.setType(type);
                            // Every entry gets the puid "s".
                            commentModel.setPuid("s");
                            commentList.add(commentModel);

                            // A new adapter is built on each pass over the growing list, so the
                            // adapter left attached after the loop holds all documents, e.g. three
                            // for three results.
                            watchListAdapter = new WatchedMovieAdapter(context, commentList);
                            ani = new SlideInBottomAnimationAdapter(watchListAdapter);
                            recyclerView.setAdapter(ani);
                        }

                        // Three columns in portrait and five in landscape; the layout manager is
                        // set only when results exist.
                        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL);

                        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            layoutManager = new StaggeredGridLayoutManager(5, LinearLayoutManager.VERTICAL);
                        } else {
                            layoutManager = new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL);
                        }
                        recyclerView.setLayoutManager(layoutManager);

                    }

                }
            });

}

    @Override
    public void RemoveMovie(String title, String uid) {
        continueWatchingCol.document(uid+email).delete()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override public void onSuccess(Void param) {
                        Movie();
                    }
                });
    }
}
