/*
 * Shows a live three-column staggered grid of movies read from the Firestore "Movies" collection.
 * onCreate sets up the toolbar and the static movies reference, then calls Movie(), which
 * registers a snapshot listener and keeps its registration in movieReg so onDestroy can detach it.
 * Each snapshot is mapped into CommentModel objects that feed a MovieAdapter wrapped in a
 * slide-in-from-bottom animation adapter. onCreate also starts the Symboid service, tagged with
 * the page name.
 */
package com.ixnovel.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixnovel.mobile.Adaptor.MovieAdapter;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.Service.Symboid;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

public class MoviesOnlyActivity extends AppCompatActivity {
    private FirebaseFirestore db;
    RecyclerView rec;
    Context context;
    /**
     * These static references are shared by every instance of the activity; movies is assigned in
     * onCreate before Movie() reads it, so Movie() depends on that call order.
     */
    static CollectionReference ref,category,movies,series;
    static SlideInBottomAnimationAdapter slideAnimation;
    MovieAdapter adapter;
    static  SlideInBottomAnimationAdapter slideAnimation2,slideAnimation3;
    /**
     * Handle for the snapshot listener, kept so that onDestroy can detach it and no updates arrive
     * after the activity is gone.
     */
    ListenerRegistration movieReg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_only);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context=MoviesOnlyActivity.this;
        db= FirebaseFirestore.getInstance();
        // This must be assigned before Movie() runs, because the query is built from this
        // reference.
        movies=db.collection("Movies");
        rec=(RecyclerView)findViewById(R.id.rec);
        // setNavigationBarColor exists only from API 21 (Lollipop), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        Movie();
        // Starts Symboid with "Movies" as both the page and pageid extras; this runs independently
        // of the listener.
        Intent intent = new Intent(context,Symboid.class);
        intent.putExtra("page","Movies");
        intent.putExtra("pageid","Movies");
        startService(intent);
    }
    public  void Movie(){
        // The query keeps only documents whose type is "Movie" and status is "on", ordered by id
        // descending. The listener fires once with the current result and again on every change,
        // so the grid is rebuilt on each event.
        movieReg = movies.whereEqualTo("type","Movie").whereEqualTo("status","on").orderBy("id",Query.Direction.DESCENDING).addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(@Nullable QuerySnapshot snapshots, @Nullable FirebaseFirestoreException e) {
               // snapshots is null when the listener reports an error
               if(snapshots != null && !snapshots.isEmpty()){
                    // A fresh list for each snapshot means the grid shows only the latest result,
                    // not an accumulation of earlier events.
                    List<CommentModel> list=new ArrayList<CommentModel>();
                   for (DocumentSnapshot doc:snapshots.getDocuments()){
                       // getString returns null for a missing field, and such nulls are passed to
                       // the model as they are.
                       String title = doc.getString("title");
                       String uid = doc.getString("uid");
                       String status = doc.getString("status");
                       String thumbnail = doc.getString("thumbnail");
                       String cat_uid = doc.getString("cat_uid");
                       String cat_name = doc.getString("cat_name");
                       String cover = doc.getString("cover");
                       String trailer = doc.getString("trailer");
                       String type = doc.getString("type");
                       String video = doc.getString("video");
                       String details = doc.getString("details");
                       String premium = doc.getString("premium");

                       CommentModel model = new CommentModel();
                       model.setTitle(title);
                       model.setImage(thumbnail);
                       model.setUid(uid);
                       model.setVideo(video);
                       model.setStatus(status);
                       model.setCatName(cat_name);
                       model.setCatUid(cat_uid);
                       model.setTrailer(trailer);
                       model.setCover(cover);
                       model.setType(type);
                       model.setDetails(details);
                       model.setPremium(premium);
                       list.add(model);
                       // The adapter and its animation wrapper are rebuilt as each document is
                       // added, so after the loop the RecyclerView holds an adapter over the full
                       // list.
                       adapter = new MovieAdapter(context, list);
                       slideAnimation2 = new SlideInBottomAnimationAdapter(adapter);
                       rec.setAdapter(slideAnimation2);
                   }

                  RecyclerView.LayoutManager recyle = new LinearLayoutManager(context);
                // Three columns stacked vertically; GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS lets the
                // layout move items between columns to close gaps left by items of different
                // heights.
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                rec.setLayoutManager(layoutManager);
               } else if (snapshots != null) {
                   // A non-null but empty result clears the grid. When the listener reports an
                   // error, snapshots is null and the last list stays on screen.
                   rec.setAdapter(null);
               }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before Movie() has registered the listener.
        if (movieReg != null) movieReg.remove();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Makes the toolbar's up arrow behave like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
