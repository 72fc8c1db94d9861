/*
 * Shows the "Series" titles of one category in a grid, using a Firestore listener to fill a local
 * SQL table and then drawing the grid from that table. onCreateView sets up Firestore, the "KTV"
 * preferences and DataSql, shows the spinner and calls Movie(). Each non-empty snapshot writes
 * every document through InsertWatchList, records today's date under a per-category key, and calls
 * MovieCursor to rebuild the grid from the database. The static catName has to be set before the
 * view is created, because it drives both the query and the preference key. The listener lives
 * until onDestroyView removes it.
 */
package com.ixnovel.mobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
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
import com.ixnovel.mobile.Adaptor.MovieSeriesAdapter;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.SQL.DataSql;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nullable;

import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Tab_cat_series extends Fragment
{

    View view;
    String name;
    RecyclerView rec;
    static CollectionReference movies, series, ref, category;
    private FirebaseFirestore db;
    Context context;
    MovieSeriesAdapter adapter;
    public static  String uid;
    static DataSql dataSql;
  ProgressBar progressBar;
  SharedPreferences sp;
    /**
     * Read here but never assigned in this class, so callers set it before the fragment builds its
     * view; a null value would make the query match cat_name == null and the key "supernull".
     */
    public static String catName;
    static SlideInBottomAnimationAdapter ani, ani2, ani3;
    /**
     * Kept so onDestroyView can detach the snapshot listener that Movie() registers.
     */
    ListenerRegistration movieReg;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.tab_cat_series, container, false);
        context = getActivity();
     this.db = FirebaseFirestore.getInstance();
        movies = db.collection("Movies");
         // Private "KTV" preferences hold the last-fetch date for each category.
         sp = context.getSharedPreferences("KTV",Context.MODE_PRIVATE);
        rec=(RecyclerView)view.findViewById(R.id.rec);
        progressBar = (ProgressBar)view.findViewById(R.id.progress);
        // Database helper that Movie() fills through InsertWatchList and MovieCursor later reads
        // back.
        dataSql = new DataSql(context);

        DateTime date = new DateTime();

        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
        DateTimeZone timeZone = DateTimeZone.forID("Africa/Lagos");

        // Formats the current instant at a fixed UTC+1 offset, not through the zone looked up on
        // the line above, so 23:30 UTC becomes the next calendar day.
        String todayDate = date.withZone(DateTimeZone.forOffsetHours(1)).toString(fmt);


        // The key is "super" plus the category, so catName "Drama" reads "superDrama"; the default
        // "" never matches a formatted date, so a first run goes to the else branch.
        String savedDate = sp.getString("super"+catName, "");
        // Both branches show the spinner and attach the listener, so the saved date does not
        // change what happens on creation.
        if(savedDate.equals(todayDate))
        {
            progressBar.setVisibility(View.VISIBLE);
            Movie();
        }else
            {
                progressBar.setVisibility(View.VISIBLE);
                   Movie();


            }

        return view;
    }
    @Override
    public void onStart() {
        super.onStart();

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here stops later snapshots from touching rec and progressBar after the view
        // has gone.
        if (movieReg != null) movieReg.remove();
    }

    public void Movie()
    {

        // Filters on category, type "Series" and status "on", newest id first; the listener fires
        // once with the current results and again whenever they change.
        movieReg = movies.whereEqualTo("cat_name", catName).whereEqualTo("type", "Series").whereEqualTo("status", "on").orderBy("id", Query.Direction.DESCENDING).addSnapshotListener(new EventListener<QuerySnapshot>() {
            @Override
            public void onEvent(@Nullable QuerySnapshot queryDocumentSnapshots, @Nullable FirebaseFirestoreException e) {
                // The snapshot is null when Firestore reports an error in e; both that case and an
                // empty result go to the else branch, which only hides the spinner.
                if(queryDocumentSnapshots != null && !queryDocumentSnapshots.isEmpty())
                {
                    List<DocumentSnapshot> list = queryDocumentSnapshots.getDocuments();

                    List<CommentModel> data = new ArrayList<>();
                    for(DocumentSnapshot d: list)
                    {
                        String title =d.getString("title");
                        // This local uid hides the static uid field for the rest of the loop.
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
                        String supertag=d.getString("supertag");
                        //for sql

                        InsertWatchList(uid, "", cat_uid, cat_name, title, type, trailer, video, thumbnail, cover, details, "on", supertag);

                        CommentModel videoModel =  new CommentModel();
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
                    }
                    DateTime date = new DateTime();

                    DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd");
                    DateTimeZone timeZone = DateTimeZone.forID("Africa/Lagos");

                    String todayDate = date.withZone(DateTimeZone.forOffsetHours(1)).toString(fmt);
                    SharedPreferences.Editor editor = sp.edit();
                    // The date is stored only after a non-empty snapshot, so an empty or failed
                    // fetch leaves the earlier date in place.
                    editor.putString("super"+catName, todayDate);
                    // commit() writes synchronously on the listener's thread before the grid is
                    // rebuilt.
                    editor.commit();

                    // The grid is redrawn from the SQL table, so it shows every stored row for the
                    // category, including rows stored earlier, and not only this snapshot's
                    // documents.
                    MovieCursor("", catName);
                    progressBar.setVisibility(View.GONE);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL);
                        linearLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

                }else
                    {
                       progressBar.setVisibility(View.GONE);
                    }

            }
        });
    }
    /**
     * Loads the category's rows through dataSql.getMovies, which is passed "" in place of cat_uid.
     * Columns 1 to 12 are mapped in order (uid, puid, cat uid, cat name, title, type, trailer,
     * video, image, cover, details, status), and column 0 is not read.
     */
    public void MovieCursor(String cat_uid, String cat_Name)
    {
        dataSql = new DataSql(context);
        Cursor cursor = dataSql.getMovies("", cat_Name);
        List<CommentModel> data = new ArrayList<>();
        // Because the adapter is built before the loop, an empty cursor still installs an empty
        // grid.
        adapter =new MovieSeriesAdapter(context, data);
        ani2 = new SlideInBottomAnimationAdapter(adapter);
        while (cursor.moveToNext()) {
            CommentModel videoModel =  new CommentModel();
            videoModel.setUid(cursor.getString(1));
            videoModel.setPuid(cursor.getString(2));
            videoModel.setCatUid(cursor.getString(3));
            videoModel.setCatName(cursor.getString(4));
            videoModel.setTitle(cursor.getString(5));
            videoModel.setType(cursor.getString(6));
            videoModel.setTrailer(cursor.getString(7));
            videoModel.setVideo(cursor.getString(8));
            videoModel.setImage(cursor.getString(9));
            videoModel.setCover(cursor.getString(10));
            videoModel.setDetails(cursor.getString(11));
            videoModel.setStatus(cursor.getString(12));
            data.add(videoModel);

            adapter =new MovieSeriesAdapter(context, data);
            ani2 = new SlideInBottomAnimationAdapter(adapter);
        }
        // The cursor is closed after the last row is copied into data, before any view is touched.
        cursor.close();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL);
        StaggeredGridLayoutManager manager = null;

        // Changes the column according to the orientation
        if (context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape uses 5 columns and every other orientation uses 3, checked each time the
            // grid is rebuilt.
            manager = new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL);
        } else {
            manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        }
        rec.setAdapter(ani2);
        rec.setLayoutManager(manager);
    }

    /**
     * Packs the thirteen values into a map keyed by field name and hands it to
     * dataSql.updatetMovies; the detail parameter is stored under the "details" key.
     */
    public void InsertWatchList(String uid, String puid, String cat_uid, String cat_name, String title, String type, String trailer, String video, String thumbnail, String cover, String detail, String status, String supertag)
    {
        HashMap<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("puid", puid);
        data.put("cat_uid", cat_uid);
        data.put("cat_name", cat_name);
        data.put("title", title);
        data.put("type", type);
        data.put("trailer", trailer);
        data.put("video", video);
        data.put("thumbnail", thumbnail);
        data.put("cover", cover);
        data.put("details", detail);
        data.put("status", status);
        data.put("supertag", supertag);
        dataSql.updatetMovies(data);

    }

}
