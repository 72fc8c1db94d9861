/*
 * Lists the watch list entries saved for the email in the KTV preferences, ordered by odr, highest
 * first. Movie is static and works only through static fields, so onCreate must set context,
 * recyclerView, progressBar, watchCol and email before calling it. RemoveMovie, the RemoveMovie
 * callback, deletes the document whose id is the item uid followed by the email, then reloads the
 * whole list through Movie once the delete succeeds. Each load is a one-time Firestore get, shown
 * with a spinner until results arrive.
 */
package com.ixnovel.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixnovel.mobile.Adaptor.WatchListAdapter;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.SQL.DataSql;
import com.ixnovel.mobile.Service.Symboid;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

/**
 * Implementing RemoveMovie lets a row ask this screen to delete its entry and refresh the list.
 */
public class WatchList extends AppCompatActivity implements RemoveMovie {
    static Context context;
    SharedPreferences sp;
    static   DataSql dataSql;
    private FirebaseFirestore db;
    /**
     * Only watchCol is assigned in this class; it points at the WatchList collection.
     */
    static CollectionReference movies,series,category,ref,bannerCol,recentCol,featuredCol,news,watchCol;
    static RecyclerView recyclerView;
    static ProgressBar progressBar;

    static WatchListAdapter  watchListAdapter;
    static  SlideInBottomAnimationAdapter ani;
    static  SlideInBottomAnimationAdapter ani2;
    static  SlideInBottomAnimationAdapter ani3;
    String name;
    /**
     * Static because the static Movie and RemoveMovie both filter and build document ids by it.
     */
    static  String  email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_list);

        // toolbar
        final androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context=this;
        dataSql=new DataSql(context);
        progressBar=findViewById(R.id.progress);
        recyclerView=findViewById(R.id.rec);

        db = FirebaseFirestore.getInstance();
        watchCol=db.collection("WatchList");


         sp=context.getSharedPreferences("KTV",MODE_PRIVATE);
        // An absent email reads as an empty string, and the query below then matches entries saved
        // with that same value.
        email=sp.getString("email","");

        Movie();

        Intent intent = new Intent(context,  Symboid.class);
        intent.putExtra("page","Watchlist");
        intent.putExtra("pageid","Watchlist");
        // Starts the service with page and pageid both set to Watchlist.
        startService(intent);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //returns on the back button
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Static, so it can be called again after a delete with no activity instance at hand.
     */
    public static void Movie(){
        List<CommentModel> data=new ArrayList<>();
        watchListAdapter=new WatchListAdapter(context,data);
        ani = new SlideInBottomAnimationAdapter(watchListAdapter);
        // An empty adapter is set first, so stale rows disappear while the query runs, including
        // after a delete.
        recyclerView.setAdapter(ani);

        progressBar.setVisibility(View.VISIBLE);
        // Shows the spinner, then fetches this email's entries, highest odr first.
        watchCol.whereEqualTo("email",email).orderBy("odr", Query.Direction.DESCENDING).get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot snapshots) {
                        progressBar.setVisibility(View.GONE);
                        // The spinner hides on success; an empty result keeps the empty adapter
                        // from above.
                        if(!snapshots.isEmpty()){
                            List<CommentModel> data=new ArrayList<>();

                            for (DocumentSnapshot snapshot : snapshots.getDocuments()){
                                String   title   =snapshot.getString("title");
                                String   uid     =snapshot.getString("uid");
                                String   thumbnail  =snapshot.getString("thumbnail");
                                String   cat_uid  =snapshot.getString("cat_uid");
                                String   type  =snapshot.getString("type");
                                String   video  =snapshot.getString("video");

                                CommentModel model=new CommentModel();
                                model.setTitle(title);
                                model.setImage(thumbnail);
                                model.setUid(uid);
                                model.setVideo(video);
                                model.setCatUid(cat_uid);
                                model.setType(type);
                                // Every row gets the fixed puid "s".
                                model.setPuid("s");

                                data.add(model);

                                // Rebuilt after each document, so the final pass shows every
                                // entry; with 2 entries the second adapter holds both.
                                watchListAdapter=new WatchListAdapter(context,data);
                                ani = new SlideInBottomAnimationAdapter(watchListAdapter);
                                recyclerView.setAdapter(ani);
                            }

                            LinearLayoutManager layoutManager=new LinearLayoutManager(context);
                            recyclerView.setLayoutManager(layoutManager);
                        }

                    }
                });


    }

    @Override
    public void RemoveMovie(String type, String uid) {
        // Document id is the uid followed by the email, so uid m1 with email x deletes document
        // m1x.
        watchCol.document(uid+email).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                // Reloads only after a successful delete, so the list shows the saved state.
                Movie();
            }
        });
    }
}
