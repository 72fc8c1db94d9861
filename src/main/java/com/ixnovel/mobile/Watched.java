/*
 * Activity that lists the signed-in user's entries from the Firestore "WatchAgain" collection in a
 * staggered grid. It removes an entry through the RemoveMovie callback and then reloads the list.
 * Movie is static and reads context, the views, the collection and the email from static fields,
 * so onCreate must assign all of them before calling it. Each load shows the progress bar,
 * installs an empty adapter and queries the ten lowest-"odr" documents for the email. Each
 * document becomes a CommentModel, and the grid uses five columns in landscape and three
 * otherwise.
 */
package com.ixnovel.mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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

public class Watched extends AppCompatActivity implements RemoveMovie {

    /**
     * Static fields keep the values of the most recently created Watched instance, which Movie and
     * the Firestore callbacks use.
     */
    static Context context;
    String name;
    SharedPreferences sp;
    private FirebaseFirestore db;
    static ProgressBar progressBar;
    static WatchedMovieAdapter watchListAdapter;
    static RecyclerView recyclerView;
    static String email;
    static DataSql dataSql;

    static SlideInBottomAnimationAdapter ani, ani2, ani3;

    static CollectionReference bannerCol, featuredCol, watchedCol, news,ref, movies, series, category,recentCol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watched);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        context = this;
        dataSql = new DataSql(context);
        progressBar = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.rec);
        db = FirebaseFirestore.getInstance();
        watchedCol = db.collection("WatchAgain");


        sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        // If no email has been saved, this is an empty string, and the query then matches
        // documents whose email field is "".
        email = sp.getString("email", "");


        // The call must come after the assignments above, because Movie dereferences recyclerView,
        // progressBar and watchedCol.
        Movie();



        // Starts the Symboid service on every onCreate, with both "page" and "pageid" set to
        // "Watched".
        Intent intent = new Intent(context, Symboid.class);
        intent.putExtra("page", "Watched");
        intent.putExtra("pageid", "Watched");
        startService(intent);

        //navigation bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = Watched.this.getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves the same as the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }




    public static void Movie() {
        List<CommentModel> movieList = new ArrayList<>();
        // Installing an empty adapter first clears any previous list on screen while the query
        // runs.
        watchListAdapter = new WatchedMovieAdapter(context,movieList);
        ani = new SlideInBottomAnimationAdapter(watchListAdapter);
        recyclerView.setAdapter(ani);
        progressBar.setVisibility(View.VISIBLE);

        // Firestore needs a composite index on email and odr to combine an equality filter with
        // ordering on a different field. limit(10) caps the list at ten entries.
        watchedCol.whereEqualTo("email",email).orderBy("odr", Query.Direction.ASCENDING).limit(10).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                progressBar.setVisibility(View.GONE);
                // On an empty result, the progress bar is hidden, the empty adapter stays in
                // place, and no layout manager is set here.
                if(!queryDocumentSnapshots.isEmpty()){
                    List<CommentModel> moviesList = new ArrayList<>();
                    for (DocumentSnapshot snapshot:queryDocumentSnapshots.getDocuments()){
                        String title = snapshot.getString("title");
                        String uid = snapshot.getString("uid");
                        String thumbnail = snapshot.getString("thumbnail");
                        String cat_uid = snapshot.getString("cat_uid");
                        String type = snapshot.getString("type");
                        String video = snapshot.getString("video");

                        CommentModel model = new CommentModel();
                        model.setTitle(title);
                        model.setImage(thumbnail);
                        model.setUid(uid);
                        model.setVideo(video);
                        model.setCatUid(cat_uid);
                        model.setType(type);
                        // Every entry loaded here is tagged with puid "s".
                        model.setPuid("s");

                        moviesList.add(model);


                        // A new adapter is built after each document using the growing list, so
                        // the last one installed shows all entries. For example, three documents
                        // produce three adapters, and the final one holds three items.
                        watchListAdapter = new WatchedMovieAdapter(context, moviesList);
                        ani = new SlideInBottomAnimationAdapter(watchListAdapter);
                        recyclerView.setAdapter(ani);

                    }

                    // Starts with three columns; the orientation check below then picks five for
                    // landscape or three otherwise.
                    @SuppressLint({"NewApi", "LocalSuppress"}) StaggeredGridLayoutManager mLayoutManagers = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                    int orientation = context.getResources().getConfiguration().orientation;
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        mLayoutManagers = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
                    } else {
                        mLayoutManagers = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                    }

                    recyclerView.setLayoutManager(mLayoutManagers);



                }
            }
        });
    }

    @Override
    public void RemoveMovie(String type, String uid) {
        watchedCol.document(uid+email).delete().addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Movie();
            }
        });

    }
}
