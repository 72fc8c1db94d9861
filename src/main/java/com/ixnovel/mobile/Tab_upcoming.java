/*
 * Lists the upcoming titles from the "UpcomingMovies" Firestore collection in a vertical list.
 * onCreateView sets up the collection reference and calls Movie(), which registers a snapshot
 * listener that rebuilds the list on every non-empty result. onDestroyView detaches that listener.
 * The fragment also answers PlayNow calls from the upcoming-movie interface by showing a short
 * message.
 */
package com.ixnovel.mobile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.ixnovel.mobile.Adaptor.UpcomingMovieAdapter;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.SQL.DataSql;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

public class Tab_upcoming extends Fragment implements PlayUpcomingMovieInterface
{

    View view;
    String name;
    RecyclerView rec;
    static CollectionReference movies, series, ref, category;
    private FirebaseFirestore db;
    Context context;
    UpcomingMovieAdapter adapter;
    DataSql dataSql;

    SlideInBottomAnimationAdapter ani, ani2, ani3;
    PlayUpcomingMovieInterface playUpcomingMovieInterface;
    ListenerRegistration movieReg;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.tab_upcoming, container, false);
        context = getActivity();
         dataSql = new DataSql(context);
         this.db = FirebaseFirestore.getInstance();
        // Upcoming titles have their own collection, separate from "Movies".
        movies = db.collection("UpcomingMovies");
        rec=(RecyclerView)view.findViewById(R.id.rec);
        // Attaches the listener as soon as the view exists, so the list fills whenever Firestore
        // answers.
        Movie();
        return view;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    public void Movie()
    {

        // One list instance is shared by every snapshot callback; the anonymous listener can only
        // capture it because the local is never reassigned.
        List<CommentModel> data = new ArrayList<>();

            // Only documents with status "on" are shown, newest id first.
            movieReg = movies.whereEqualTo("status", "on").orderBy("id", Query.Direction.DESCENDING).addSnapshotListener(new EventListener<QuerySnapshot>() {
                @Override
                public void onEvent(@Nullable QuerySnapshot queryDocumentSnapshots, @Nullable FirebaseFirestoreException e) {
                    // A null snapshot (error) or an empty one has no else branch, so the list
                    // keeps whatever the last non-empty snapshot put in it.
                    if(queryDocumentSnapshots != null && !queryDocumentSnapshots.isEmpty())

                    {
                        // each snapshot holds the full result, so start over
                        data.clear();
                        List<DocumentSnapshot> list = queryDocumentSnapshots.getDocuments();

                        for(DocumentSnapshot d: list)
                        {
                            String title =d.getString("title");
                            String uid =d.getString("uid");

                            String status=d.getString("status");
                            String thumbnail=d.getString("thumbnail");
                            String cover=d.getString("cover");
                            String type=d.getString("type");
                            String video=d.getString("video");
                            String details=d.getString("details");

                            CommentModel videoModel =  new CommentModel();
                            videoModel.setTitle(title);
                            videoModel.setImage(thumbnail);
                            videoModel.setUid(uid);
                            videoModel.setVideo(video);
                            videoModel.setStatus(status);
                            videoModel.setCover(cover);
                            videoModel.setType(type);
                            videoModel.setDetails(details);

                            data.add(videoModel);


                            // A new adapter wraps the shared list and is installed on every pass,
                            // so after the loop the list holds every document of the snapshot.
                            adapter =new UpcomingMovieAdapter(context, data);
                            ani2 = new SlideInBottomAnimationAdapter(adapter);

                            rec.setAdapter(ani2);


                        }
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL);
                        linearLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                        // The list uses a plain vertical LinearLayoutManager, one item per row.
                        rec.setLayoutManager(layoutManager);

                    }

                }
            });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the registration stops callbacks from reaching rec after the view is destroyed.
        if (movieReg != null) movieReg.remove();
    }

    @Override
    public void PlayNow(String action, String uid, String puid, String title, String type, String video, String thumb, String cover, String details)
    {
        Message.message(context, "Active" );
    }
}
