/*
 * Shows a live list of upcoming movies from Firestore and, when one is chosen for play, opens a
 * bottom sheet that streams its video with ExoPlayer above a live comment thread. onCreate binds
 * the views, reads the user's profile from the KTV preferences and starts the Movie listener.
 * PlayNow, the PlayUpcomingMovieInterface callback, stores the chosen movie's uid in the static
 * uid field, expands the sheet, starts IniPlayer and subscribes Comment to that movie's comments.
 * ServerPost writes a new comment under the same uid and takes its order number from totalComment,
 * which the comment listener keeps current. Hiding the sheet, onStop and onDestroy tear down the
 * player and the two snapshot listeners.
 */
package com.ixnovel.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixnovel.mobile.Adaptor.CommentAdapter;
import com.ixnovel.mobile.Adaptor.UpcomingMovieAdapter;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.SQL.DataSql;
import com.ixnovel.mobile.Service.Symboid;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.annotation.Nullable;

import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * PlayNow is the entry point through which a chosen list item starts playback and loads comments
 * in this screen.
 */
public class UpcomingMovieActivity extends AppCompatActivity implements PlayUpcomingMovieInterface, DeleteComment {
    /**
     * Static so that the anonymous listeners and the adapters built later can reach it; onCreate
     * sets it before Movie runs.
     */
    static Context context;

    SharedPreferences sp;
    static   DataSql dataSql;
    private FirebaseFirestore db;
    /**
     * Profile values read from preferences in onCreate, each an empty string when its key is
     * absent; ServerPost copies them into every comment it writes.
     */
    static   String name,email,phone,country;
    UpcomingMovieAdapter adapter;
    RecyclerView rec;
    /**
     * movies points at UpcomingMovies and commentCol at Comments; both are assigned in onCreate
     * before any query runs.
     */
    static CollectionReference movies,series,category,ref,commentCol;

    static  SlideInBottomAnimationAdapter ani;
    static  SlideInBottomAnimationAdapter ani2;
    static  SlideInBottomAnimationAdapter ani3;
    static  SlideInBottomAnimationAdapter ani4;

    static  ImageButton close;
    static  LinearLayout bottomSheet;
    static  ExoPlayer player;
    static PlayerView simpleExoPlayerView;
    static BottomSheetBehavior bottomSheetBehavior;
    static ProgressBar plprogress;
    static RecyclerView rec2;
    EditText data;
    /**
     * Uid of the movie now open in the sheet, set by PlayNow; it names both the Comments document
     * and the subcollection inside it that Comment reads and ServerPost writes.
     */
    static  String uid;

    ImageButton send;
    /**
     * Null until the first IniPlayer call, then replaced by a new player on each later call.
     */
    SimpleExoPlayer simpleExoPlayer;
    /**
     * Size of the last comment snapshot, or 0 when it was empty; ServerPost uses it plus one as
     * the next odr value.
     */
    static   int  totalComment;
    CommentAdapter  commentAdapter;
    /**
     * Kept so Comment can drop the previous movie's listener and onDestroy can remove both.
     */
    ListenerRegistration movieReg, commentReg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upcoming_movie);

        // toolbar
        final androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // context must be set before DataSql, the preferences read and Movie, since all of them
        // use it.
        context=UpcomingMovieActivity.this;
        dataSql=new DataSql(context);
        db = FirebaseFirestore.getInstance();
        movies=db.collection("UpcomingMovies");
        commentCol=db.collection("Comments");
        rec=findViewById(R.id.rec);

         // Missing keys come back as empty strings, so a comment may carry empty profile fields.
         sp=context.getSharedPreferences("KTV",MODE_PRIVATE);
        name=sp.getString("name","");
        email=sp.getString("email","");
        phone=sp.getString("phone","");
        country=sp.getString("country","");


        close=findViewById(R.id.close);
        plprogress=findViewById(R.id.progress);
        rec2=findViewById(R.id.rec2);
        send=findViewById(R.id.send);
        data=findViewById(R.id.data);

        // Starts the Symboid service with page and pageid both set to Upcoming.
        Intent intent = new Intent(context,  Symboid.class);
        intent.putExtra("page","Upcoming");
        intent.putExtra("pageid","Upcoming");
        startService(intent);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected, with a toast and an error on the field; any
                // other text, even plain spaces, goes to ServerPost.
                if(data.getText().toString().equals("")){
                    Message.message(context,"Wrire your connect");
                    data.setError("Write comment");
                } else {
                    Message.message(context,"Please wait");
                    ServerPost();
                }
            }
        });

        bottomSheet=findViewById(R.id.bottom_sheet_behavior_id);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });

        // Runs on every state change, whether from the close button, a back press or a drag.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Once the sheet is hidden the player is stopped and released, so audio does not
                // go on behind the list.
                if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN ) {
                    simpleExoPlayer.stop();
                    simpleExoPlayer.release();
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
        // Starts hidden, so the sheet shows only after PlayNow expands it.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        Movie();

        // setNavigationBarColor exists from API 21 (Lollipop), so older devices keep the default
        // bar colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

    }

    public void Movie(){
        // A single list is shared by every snapshot this listener receives.
        List<CommentModel> data=new ArrayList<>();
        // Live listener on movies with status "on", highest id first; the registration goes into
        // movieReg so onDestroy can remove it.
        movieReg = movies.whereEqualTo("status","on").orderBy("id", Query.Direction.DESCENDING)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(@Nullable QuerySnapshot snapshots, @Nullable FirebaseFirestoreException e) {
                        // A null snapshot, which comes with an error, or an empty one leaves the
                        // rows already shown in place.
                        if(snapshots != null && !snapshots.isEmpty()){
                            // each snapshot holds the full result, so start over
                            data.clear();
                            for (DocumentSnapshot snapshot : snapshots.getDocuments()){
                                String   title   =snapshot.getString("title");
                                String   uid     =snapshot.getString("uid");
                                String   status  =snapshot.getString("status");
                                String   thumbnail  =snapshot.getString("thumbnail");
                                String   cover   =snapshot.getString("cover");
                                String   type  =snapshot.getString("type");
                                String   video  =snapshot.getString("video");
                                String   details  =snapshot.getString("details");
                                // Each document's fields are copied onto a CommentModel, with the
                                // thumbnail stored as the image.
                                CommentModel model=new CommentModel();
                                model.setTitle(title);
                                model.setImage(thumbnail);
                                model.setUid(uid);
                                model.setVideo(video);
                                model.setStatus(status);
                                model.setCover(cover);
                                model.setType(type);
                                model.setDetails(details);
                                data.add(model);
                                // The adapter and its slide-in wrapper are rebuilt after each
                                // document, so the last pass holds the full list; with 3 documents
                                // the adapter is set 3 times and the third holds all 3.
                                adapter=new UpcomingMovieAdapter(context,data);
                                ani2 = new SlideInBottomAnimationAdapter(adapter);
                                rec.setAdapter(ani2);
                            }

                            LinearLayoutManager layoutManager=new LinearLayoutManager(context);
                            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                            // The linear manager lays the list out as one item per row.
                            rec.setLayoutManager(layoutManager);
                        }
                    }

                });

    }

    /**
     * Shows the spinner at once, then builds a new player for the link and starts it.
     */
    public void IniPlayer(String link){
        plprogress.setVisibility(View.VISIBLE);
        // Any earlier player is stopped and released before the new one is built, so switching
        // movies leaves only one player decoding.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.stop();
            simpleExoPlayer.release();
        }
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(link));
        simpleExoPlayer = new SimpleExoPlayer.Builder(this).build();
        simpleExoPlayerView = (PlayerView)findViewById(R.id.player);
        // The view is bound to the new player before media is set, so the first frames render in
        // the sheet.
        simpleExoPlayerView.setPlayer(simpleExoPlayer);
        simpleExoPlayer.setMediaItem(mediaItem);
        simpleExoPlayer.prepare();
        simpleExoPlayer.play();
        simpleExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Spinner shows while buffering and hides on ready or ended; the idle state leaves
                // it as it is.
                if(playbackState ==Player.STATE_BUFFERING){
                    plprogress.setVisibility(View.VISIBLE);
                } else if(playbackState ==Player.STATE_READY){
                    plprogress.setVisibility(View.GONE);
                } else if(playbackState ==Player.STATE_ENDED){
                    plprogress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }


            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {

            }

            @Override
            public void onEvents(Player player, Player.Events events) {

            }
        });
    }

    @Override
    public void PlayNow(String action,String uuid, String puid, String title, String type, String video, String thumb,String cover,String details) {
        // Only the "play" action opens the sheet; any other action leaves the screen unchanged.
        if(action.equals("play")){
            // uid must be stored before Comment and any later ServerPost, because both address
            // comments by it.
            uid=uuid;
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            IniPlayer(video);
            Comment(uid);
        }
    }

    public void Comment(String puid){
        // Drops the previous movie's listener, so only the open movie's comments reach rec2.
        if (commentReg != null) commentReg.remove();
        // Comments sit in a subcollection named after the movie uid, inside a document with that
        // same uid, ordered by odr, highest first.
        commentReg = commentCol.document(puid)
                .collection(puid)
                .orderBy("odr", Query.Direction.DESCENDING)
                .addSnapshotListener(new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(@Nullable QuerySnapshot snapshots, @Nullable FirebaseFirestoreException e) {
                        // When the listener reports an error, the current list and count stay as
                        // they were.
                        if(e==null){
                            if(!snapshots.isEmpty()){
                                List<CommentModel> data=new ArrayList<>();
                                // Count of the whole result; ServerPost relies on it to number the
                                // next comment above all the others.
                                totalComment=snapshots.size();
                                for (DocumentSnapshot snapshot : snapshots.getDocuments()){
                                    String   uid     =snapshot.getString("uid");
                                    String   name   =snapshot.getString("name");
                                    String   email  =snapshot.getString("email");
                                    String   time  =snapshot.getString("time");
                                    String   comment  =snapshot.getString("comment");
                                    String   country   =snapshot.getString("country");
                                    String   image   =snapshot.getString("image");
                                    String   puid   =snapshot.getString("puid");

                                    CommentModel model=new CommentModel();
                                    model.setName(name);
                                    model.setUid(uid);
                                    model.setEmail(email);
                                    model.setDate(time);
                                    model.setComment(comment);
                                    model.setCountry(country);
                                    model.setImage(image);
                                    model.setPuid(puid);

                                    data.add(model);
                                    // Rebuilt after each document, as in Movie, so the final pass
                                    // shows every comment in the snapshot.
                                    commentAdapter=new CommentAdapter(context,data);
                                    ani4 = new SlideInBottomAnimationAdapter(commentAdapter);
                                    rec2.setAdapter(ani4);
                                }

                                LinearLayoutManager layoutManager=new LinearLayoutManager(context);
                                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                                staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                                rec2.setLayoutManager(layoutManager);
                            } else {
                                // No comments yet: the count resets so the next post gets odr 1,
                                // and the list is cleared.
                                totalComment=0;
                                rec2.setAdapter(null);
                            }
                        }
                    }
                });
    }

    @Override
    public void DeleteCom(String puid, String cmid) {

    }

    /**
     * Builds one comment from the text field and the stored profile, then writes it under the open
     * movie's uid.
     */
    public void ServerPost(){
        // Time is stored as text in yyyy-MM-dd HH:mm:ss form, in the Africa/Lagos zone whatever
        // the device zone is.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(TimeZone.getTimeZone("Africa/Lagos"));
        String date = df.format(Calendar.getInstance().getTime());
        // Twenty random letters and digits, lowercased, serve as both the document id and the
        // stored uid field; this local uid shadows the static one.
        String uid=RandomStringUtils.randomAlphanumeric(20).toLowerCase();
        // With 4 comments loaded, cmid is 5, so the new comment sorts first in the descending odr
        // listener.
        int cmid=totalComment+1;

        Map<String, Object> data = new HashMap<>();
        data.put("name",name);
        data.put("email",email);
        data.put("image","");
        data.put("comment",this.data.getText().toString());
        data.put("time",date);
        data.put("country",country);
        data.put("phone",phone);
        data.put("odr",cmid);
        data.put("uid",uid);
        // The static field is named in full because the local uid above shadows it; the local one
        // only names the new document.
        commentCol.document(UpcomingMovieActivity.uid)
                .collection(UpcomingMovieActivity.uid)
                .document(uid).set(data);
        // The field is cleared right after set is called, without waiting for the write to finish.
        this.data.setText("");
    }

    @Override
    public void onBackPressed() {
        // Back closes an open sheet first, which also releases the player through the sheet
        // callback; only a second press leaves the screen.
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player whenever the screen leaves view; playback resumes only when PlayNow
        // is called again.
        if (simpleExoPlayer != null) {
            simpleExoPlayer.stop();
            simpleExoPlayer.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both snapshot listeners so Firestore stops calling into this finished screen.
        if (movieReg != null) movieReg.remove();
        if (commentReg != null) commentReg.remove();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //returns on the back button
        if (item.getItemId() == android.R.id.home) {

            // Routed through onBackPressed, so the toolbar arrow also closes an open sheet before
            // leaving.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
