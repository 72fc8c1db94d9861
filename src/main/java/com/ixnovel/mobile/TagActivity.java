/*
 * Screen that lists the "Movies" documents with one tag in a three-column staggered grid. onCreate
 * reads the tag from the launching intent's "title" extra, sets the toolbar title and the up
 * button, and calls Movie(). Movie() registers a Firestore snapshot listener that rebuilds the
 * grid from each non-empty result. onDestroy removes the listener, and the up button goes back.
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
import com.ixnovel.mobile.Adaptor.TagVideoAdapter;
import com.ixnovel.mobile.Model.CommentModel;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

public class TagActivity extends AppCompatActivity
{

    static CollectionReference movies, series, ref, category;
    private FirebaseFirestore db;
    Context context;
    String title;
    TagVideoAdapter adapter;
    RecyclerView rec;
    static SlideInBottomAnimationAdapter ani, ani2, ani3;
    Intent intent;
    ListenerRegistration movieReg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
         intent = getIntent();
         // The launching intent has to supply a "title" extra; if it is missing, the equals check
         // on the next line throws a NullPointerException.
         title = intent.getStringExtra("title");
        // The tag "Nollywood" is shown in the toolbar as "Movies", but the query below still
        // filters on "Nollywood".
        if(title.equals("Nollywood"))
        {
            toolbar.setTitle("Movies");
        }else
        {
            toolbar.setTitle(title);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        this.db = FirebaseFirestore.getInstance();
        movies = db.collection("Movies");
        rec=(RecyclerView)findViewById(R.id.rec);
     // setNavigationBarColor exists only from API 21, so older devices keep the default color.
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            //set the navigation bar color
            window.setNavigationBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }
        Movie();
    }

    public void Movie()
    {
        // Filters on the exact tag and status "on", newest id first; the listener fires once with
        // the current results and again on every change.
        movieReg = movies.whereEqualTo("tag", title).whereEqualTo("status", "on").orderBy("id", Query.Direction.DESCENDING).addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(@Nullable QuerySnapshot queryDocumentSnapshots, @Nullable FirebaseFirestoreException e) {
                // Null (error) and empty snapshots are ignored, so the grid keeps its last
                // contents.
                if(queryDocumentSnapshots != null && !queryDocumentSnapshots.isEmpty())
                {
                    // A fresh list for each snapshot, so removed documents disappear on the next
                    // update.
                    List<CommentModel> data = new ArrayList<>();
                    List<DocumentSnapshot> list = queryDocumentSnapshots.getDocuments();
                    for(DocumentSnapshot d: list)
                    {
                        // Inside the loop this local title is the document's title and hides the
                        // tag field of the same name.
                        String title =d.getString("title");
                        String uid =d.getString("uid");

                        String status=d.getString("status");
                        String thumbnail=d.getString("thumbnail");
                        String cat_uid=d.getString("cat_uid");
                        String cat_name=d.getString("cat_name");

                        String cover=d.getString("cover");
                        String trailer=d.getString("trailer");
                        String type=d.getString("type");
                        String video=d.getString("video");
                        String details=d.getString("details");

                        CommentModel  videoModel =  new CommentModel();
                        videoModel.setTitle(title);
                        videoModel.setImage(thumbnail);
                        videoModel.setUid(uid);
                        videoModel.setVideo(video);
                        videoModel.setStatus(status);
                        videoModel.setCatName(cat_name);
                        videoModel.setCatUid(cat_uid);
                        videoModel.setTrailer(trailer);
                        videoModel.setCover(cover);
                        videoModel.setType(type);
                        videoModel.setDetails(details);
                        data.add(videoModel);

                            // The adapter is rebuilt and installed after each document, so once
                            // the loop ends it holds the whole snapshot.
                            adapter =new TagVideoAdapter(context, data);
                            ani2 = new SlideInBottomAnimationAdapter(adapter);

                            rec.setAdapter(ani2);

                    }

                    // Three columns, with the gap strategy that lets items move between spans to
                    // fill gaps.
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL);
                    layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                    rec.setLayoutManager(layoutManager);

                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is tied to the activity's lifetime, so it is removed only when the activity
        // is destroyed.
        if (movieReg != null) movieReg.remove();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's up arrow acts the same as the back button.
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
