/*
 * Lists each document in the Movies collection whose type is Series and status is on, newest id
 * first, as a live three-column grid of MovieAdapter cards. onCreate binds the views, sets the
 * static movies reference, and calls Movie to register the Firestore snapshot listener. It then
 * starts the Symboid service with page and pageid set to Series. Each snapshot replaces the whole
 * list, and onDestroy removes the listener.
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

public class SeriesOnlyActivity extends AppCompatActivity {
    /**
     * Static references held by the class. Only movies is assigned here, in onCreate, before Movie
     * reads it.
     */
    static CollectionReference ref,series,movies,category;
    MovieAdapter adapter;
    Context context;
    private FirebaseFirestore db;

    RecyclerView rec;
    /**
     * Static, so the last animation wrapper built by any instance stays referenced by the class.
     */
    static SlideInBottomAnimationAdapter ani,ani2,ani3;
    ListenerRegistration movieReg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_only);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //displays arrow on app bar to indicate we can navigate up

         context=this;
        db = FirebaseFirestore.getInstance();
        movies=db.collection("Movies");
        rec=(RecyclerView)findViewById(R.id.rec);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(
                    getResources().getColor(R.color.colorPrimaryDark));
        }
        // Must follow the assignments to movies and rec, which the query and its callback use.
        Movie();
        Intent intent=new Intent(context, Symboid.class);
        intent.putExtra("page","Series");
        intent.putExtra("pageid","Series");
        startService(intent);
    }

    public  void  Movie(){
        // Two equality filters plus ordering on id. Documents that do not match both fields are
        // left out. Documents without an id field are also excluded, because Firestore ordering
        // skips them.
        movieReg = movies.whereEqualTo("type","Series").whereEqualTo("status","on").orderBy("id", Query.Direction.DESCENDING).addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(@Nullable QuerySnapshot queryDocumentSnapshots, @Nullable FirebaseFirestoreException e) {
                // Null or empty snapshots change nothing. An error, or a filter with no matches,
                // keeps the previous grid, or leaves it empty on the first load.
                if(queryDocumentSnapshots != null && !queryDocumentSnapshots.isEmpty()){
                    final List<CommentModel> list=new ArrayList<>();
                    List<DocumentSnapshot> datas=queryDocumentSnapshots.getDocuments();
                    for (DocumentSnapshot data:datas){
                       String title=data.getString("title");
                        String uid=data.getString("uid");
                        String status=data.getString("status");
                        String thumbnail=data.getString("thumbnail");
                        String cat_uid=data.getString("cat_uid");
                        String cat_name=data.getString("cat_name");
                        String cover=data.getString("cover");
                        String trailer=data.getString("trailer");
                        String type=data.getString("type");
                        String video=data.getString("video");
                        // Unlike SeriesActivity, this model also carries type, details and
                        // premium, read from fields of the same names.
                        String details=data.getString("details");




                        CommentModel model=new CommentModel();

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
                        model.setPremium(data.getString("premium"));


                        list.add(model);

                        // Replaced on each document, and the adapter left after the loop holds
                        // every row of this snapshot. For example, 5 matching documents create 5
                        // adapters, and the fifth stays installed.
                        adapter = new MovieAdapter(context, list);
                        ani2 = new SlideInBottomAnimationAdapter(adapter);
                        rec.setAdapter(ani2);
                    }
                    LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
                    // Three vertical columns with gap handling that moves items between spans. The
                    // layout manager is set again on every non-empty snapshot.
                    StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
                    layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                    rec.setLayoutManager(layoutManager);
                }
            }
        });


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the registration stops snapshot callbacks that would otherwise touch rec after
        // the activity is destroyed.
        if (movieReg != null) movieReg.remove();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow maps to back. The superclass still handles the item, and its result is
        // returned.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
