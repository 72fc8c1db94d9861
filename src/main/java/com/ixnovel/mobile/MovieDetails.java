/*
 * Shows one catalogue entry, a movie or a series, with a trailer preview and a list of related
 * items. onCreate copies the entry's fields from the launching Intent into static fields, wires
 * the buttons, and calls GetTheMovie. GetTheMovie looks the entry up in the Firestore "Movies"
 * collection, overwrites those statics, fills the views, and loads the related list through Movie,
 * TVSeries or TVSeriesActivity according to the type field. A bottom sheet holds the trailer
 * player that IniPlayer builds. Hiding the sheet stops and releases that player, and back hides
 * the sheet before leaving. PlayNow lets another component swap in a different entry and reload in
 * the same way.
 */
package com.ixnovel.mobile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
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
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixnovel.mobile.Adaptor.SimilarMovieAdapter;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.SQL.DataSql;
import com.ixnovel.mobile.Service.Symboid;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.jsoup.Jsoup;

/**
 * PlayNow below is the override of the DetailMovieInterface method; every other method is either
 * activity lifecycle or internal loading.
 */
public class MovieDetails extends AppCompatActivity implements DetailMovieInterface {

 /**
  * Static so that the Firestore and Glide callbacks, which run later, can reach the activity; it
  * is set to this at the start of onCreate.
  */
 static Context context;
 Activity activity;
 /**
  * Collection handles assigned in onCreate. GetTheMovie and Movie query Movies, while TVSeries and
  * TVSeriesActivity read subcollections under Series.
  */
 static CollectionReference movies , series , continueWatchingCol;
 static CollectionReference category;
 SharedPreferences sp ;
 String email ;
 String starter = "";
 /**
  * Plain-text form of the entry's HTML details. It is shown in detailsi, in the details dialog and
  * in the sheet's tdetails, and stays empty until GetTheMovie or PlayNow fills it.
  */
 String svDetails = "";
 Intent intent;
 static ImageButton close ;
 static ImageButton close2;
 ProgressDialog progressDialog ;
 static TextView detailsi;
 static TextView titlei;
 ProgressBar progressBar ;
 static ImageView thumbi ;
 static ImageView coveri;
 static TextView typei;
 /**
  * Fields of the entry on display. They are first taken from Intent extras, then overwritten by
  * GetTheMovie or PlayNow, and read at click time by the watch button and by the list queries, so
  * whichever call wrote last wins.
  */
 static String title , cover , thumb  , uid , catName , catUid  , trailer , video , type ;
 static ProgressBar plprogress;
 static LinearLayout previewcon ;
 static ExoPlayer player ;
 static Button watch ;
 static LinearLayout bottomSheet;
 static BottomSheetBehavior bottomSheetBehavior;
 static PlayerView simpleExoPlayerView ;
 /**
  * Trailer player, null until play is first tapped; IniPlayer releases any previous instance
  * before building a new one.
  */
 SimpleExoPlayer simpleExoPlayer ;
 TextView ttitle , tdetails , similarTxt ;
 DataSql dataSql ;
 /**
  * puid names the parent series document; TVSeriesActivity uses it as both the document id and the
  * subcollection name.
  */
 static String details, puid;
 static ImageButton play ;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_movie_details);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    // Must come before DataSql, the preferences lookup and ProgressDialog, which all take this
    // context.
    context = this ;
    activity = new Activity();
    intent = getIntent();
    dataSql = new DataSql(context);
    close = (ImageButton)findViewById(R.id.close);
    close2 = (ImageButton)findViewById(R.id.close2);
    plprogress = (ProgressBar)findViewById(R.id.progress);
    previewcon = (LinearLayout)findViewById(R.id.previewcon);
    ttitle = (TextView)findViewById(R.id.ttitle);
    tdetails = (TextView)findViewById(R.id.tdetails);
    similarTxt = (TextView)findViewById(R.id.similartxt);
    // Private preferences file; a missing key yields the default, an empty string.
    sp = context.getSharedPreferences("KTV",Context.MODE_PRIVATE);
    email = sp.getString("email","");
    starter = sp.getString("starter","");
    // db has to be set before the three collection handles are derived from it.
    db = FirebaseFirestore.getInstance();
    movies = db.collection("Movies");
    series = db.collection("Series");
    continueWatchingCol = db.collection("ContinueWatching");
    titlei = (TextView)findViewById(R.id.title);
    typei = (TextView)findViewById(R.id.type);
    coveri = (ImageView)findViewById(R.id.cover);
    thumbi = (ImageView)findViewById(R.id.thumb);
    detailsi = (TextView)findViewById(R.id.details);
    // Not cancelable, so the screen stays blocked while GetTheMovie runs; only its success or
    // failure callbacks dismiss it.
    progressDialog = new ProgressDialog(context);
    progressDialog.setMessage("Loading movie , please wait..");
    progressDialog.setCancelable(false);
    bottomSheet = (LinearLayout)findViewById(R.id.bottom_sheet_behavior_id);
    // BottomSheetBehavior.from expects the view's layout params to be CoordinatorLayout params, so
    // the layout must place bottom_sheet_behavior_id inside a CoordinatorLayout.
    bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
    // Routed through onBackPressed so an open trailer sheet is closed first instead of leaving the
    // screen.
    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onBackPressed();
      }
    });
    rec = (RecyclerView)findViewById(R.id.rec);
    // getStringExtra returns null for a missing extra. The type and trailer extras are
    // dereferenced below, so callers must always supply them.
    title = intent.getStringExtra("title");
    uid = intent.getStringExtra("uid");
    cover = intent.getStringExtra("cover");
    thumb = intent.getStringExtra("thumb");
    catName = intent.getStringExtra("cat_name");
    catUid = intent.getStringExtra("cat_uid");
    trailer = intent.getStringExtra("trailer");
    video = intent.getStringExtra("video");
    type = intent.getStringExtra("type");
    puid = intent.getStringExtra("puid");
    // The internal type "SeriesActivity" is labelled "Series"; any other type is shown as it is.
    if(type.equals("SeriesActivity")){
      typei.setText("Series");
    }else {
      typei.setText(type);
    }
    // Starts the Symboid service with this entry's title as "page" and "MovieDetails" as "pageid".
    Intent svc = new Intent(context, Symboid.class);
    svc.putExtra("page", title);
    svc.putExtra("pageid", "MovieDetails");
    startService(svc);

    play = (ImageButton)findViewById(R.id.play);
    watch = (Button)findViewById(R.id.watch);
    // Fills the sheet text, shows the spinner, opens the sheet half expanded, then builds the
    // player; the player listener hides the spinner again once playback reaches READY.
    play.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ttitle.setText(title);
        tdetails.setText(svDetails);
        plprogress.setVisibility(View.VISIBLE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
        IniPlayer();
      }
    });
    close2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Hiding the sheet also fires the sheet callback registered below, which stops and
        // releases the trailer player.
        bottomSheetBehavior.setState(bottomSheetBehavior.STATE_HIDDEN);
      }
    });
    // An empty trailer link hides the preview container; otherwise it is shown.
    if(trailer.equals("")){
      previewcon.setVisibility(View.GONE);
    }else{
      previewcon.setVisibility(View.VISIBLE);
    }
    // Passes the current static fields to MoviePlayer. Because they are read when tapped, a later
    // GetTheMovie or PlayNow update is what gets sent, not the original extras.
    watch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent player = new Intent(context , MoviePlayer.class);
        player.putExtra("title",title);
        player.putExtra("uid",uid);
        player.putExtra("link",video);
        player.putExtra("cat_uid", catUid);
        player.putExtra("cat_name", catName);
        player.putExtra("trailer", trailer);
        player.putExtra("thumbnail", thumb);
        player.putExtra("cover", cover);
        player.putExtra("type", type);
        player.putExtra("puid", puid);
        startActivity(player);
      }
    });
    titlei.setText(title);
    // Checks the behaviour's current state rather than newState. On HIDDEN it stops and releases
    // the player, and IniPlayer builds a fresh one on the next play tap.
    bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(View bottomSheet, int newState) {
        if(bottomSheetBehavior.getState() == bottomSheetBehavior.STATE_HIDDEN){

          simpleExoPlayer.stop();
          simpleExoPlayer.release();
        }
      }

      @Override
      public void onSlide(View bottomSheet, float slideOffset) {

      }
    });
    // Opens the full plain-text details in a dialog; the empty Close handler relies on AlertDialog
    // dismissing itself when a button is pressed.
    detailsi.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(svDetails)
            .setPositiveButton("Close", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {

              }
            });
        builder.show();
      }
    });
    // Called only after every view and listener is set up, because its success callback writes to
    // them.
    GetTheMovie();
    // setNavigationBarColor exists only from API 21, hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
    }
    // The sheet starts hidden, so the preview appears only after play is tapped.
    bottomSheetBehavior.setState(bottomSheetBehavior.STATE_HIDDEN);
  }

  /**
   * Builds a new player on every call, binds it to the PlayerView, loads the trailer link and
   * starts playback at once; the only listener behaviour is showing or hiding plprogress.
   */
  public void IniPlayer(){
    // Releases the previous instance so that repeated play taps don't leave several players
    // holding decoders.
    if (simpleExoPlayer != null) simpleExoPlayer.release();
    simpleExoPlayer = new SimpleExoPlayer.Builder(this).build();

    simpleExoPlayerView = (PlayerView)findViewById(R.id.player);
    simpleExoPlayerView.setPlayer(simpleExoPlayer);

    // Uri.parse turns the trailer string into a URI without checking it; an invalid link only
    // surfaces through the player's own error path.
    MediaItem mediaItem = MediaItem.fromUri(Uri.parse(trailer));

    simpleExoPlayer.setMediaItem(mediaItem);
    simpleExoPlayer.prepare();
    // play() and setPlayWhenReady(true) both set play-when-ready, so playback begins as soon as
    // enough data is buffered.
    simpleExoPlayer.play();
    simpleExoPlayer.setPlayWhenReady(true);

    // Of all these callbacks only onPlayerStateChanged has a body; the others are empty.
    simpleExoPlayer.addListener(new Player.Listener() {

      @Override
      public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

      }

      @Override
      public void onPlaybackStateChanged(int playbackState) {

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

      // BUFFERING shows the spinner, while READY and ENDED hide it. STATE_IDLE matches no branch,
      // so the spinner keeps its last visibility.
      @Override
      public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if(playbackState == Player.STATE_BUFFERING){
          plprogress.setVisibility(View.VISIBLE);
        }else if(playbackState == Player.STATE_READY) {
          plprogress.setVisibility(View.GONE);
        }else if(playbackState == Player.STATE_ENDED) {
          plprogress.setVisibility(View.GONE);
        }
      }

      @Override
      public void onIsLoadingChanged(boolean isLoading) {

      }

      @Override
      public void onEvents(Player player, Player.Events events) {

      }

      @Override
      public void onTimelineChanged(Timeline timeline, int reason) {

      }

      @Override
      public void onMediaItemTransition(MediaItem mediaItem, int reason) {

      }

      @Override
      public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

      }
    });



  }



  /**
   * Releases the trailer player if one was ever built, freeing its codecs when the screen closes.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (simpleExoPlayer != null) simpleExoPlayer.release();
  }

  /**
   * The first back press only hides an open sheet and consumes the event; a second one, with the
   * sheet hidden, falls through to the default finish.
   */
  @Override
  public void onBackPressed() {

    if(bottomSheetBehavior.getState() != bottomSheetBehavior.STATE_HIDDEN) {
      bottomSheetBehavior.setState(bottomSheetBehavior.STATE_HIDDEN);
      return;
    }
    else{
      super.onBackPressed();
    }

  }

 /**
  * Fetches at most one document where status is "on" and uid matches. With a hit it copies the
  * fields to the statics, refreshes the views and picks the related list by type. With zero hits
  * it dismisses the dialog and finishes. On failure it only dismisses, so the Intent values stay
  * on screen. A null snapshot leaves the dialog showing.
  */
 public void GetTheMovie(){
  progressDialog.show();
  movies.whereEqualTo("status", "on").whereEqualTo("uid",uid).limit(1)
      .get()
      .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
        @Override
        public void onSuccess(QuerySnapshot snapshots) {
          if (snapshots != null) {
            if (snapshots.size() > 0) {
              progressDialog.dismiss();
              List<CommentModel> li = new ArrayList<>();
              for (DocumentSnapshot d : snapshots.getDocuments()) {
                String title = d.getString("title");
                String uid = d.getString("uid");
                String status = d.getString("status");
                String thumbnail = d.getString("thumbnail");
                String cat_uid = d.getString("cat_uid");
                String cat_name = d.getString("cat_name");
                String cover = d.getString("cover");
                String trailer = d.getString("trailer");
                String type  = d.getString("type");
                String video = d.getString("video");
                String details  = d.getString("details");
                // Overwrites the Intent-supplied values, so from here on the watch button and the
                // list queries use the stored document's fields.
                MovieDetails.title = title ;
                MovieDetails.uid = uid ;
                MovieDetails.cover = cover ;
                MovieDetails.thumb = thumbnail;
                MovieDetails.catName = cat_name ;
                MovieDetails.catUid = cat_uid ;
                MovieDetails.trailer = trailer;
                MovieDetails.video = video ;
                MovieDetails.type = type ;
                MovieDetails.details = details ;

                // getString returns null when a field is absent, so the stored document must carry
                // type and details for these calls.
                if(type.equals("SeriesActivity")){
                typei.setText("Series");
                }else {
                typei.setText(type);
                }
                // Jsoup.parse(...).text() drops the tags and collapses whitespace; for example
                // "<p>A <b>big</b>  film</p>" becomes "A big film".
                String parsedHtml = Jsoup.parse(details).text();
                svDetails = parsedHtml ;
                detailsi.setText(parsedHtml);
                watch.setVisibility(View.VISIBLE);
                titlei.setText(title);
                Glide.with(context)
                    .load(cover)
                    .into(coveri);
                Glide.with(context)
                    .load(thumbnail)
                    .into(thumbi);
                // "Movie" keeps the watch button and loads similar movies. "Series" and
                // "SeriesActivity" hide it and load episodes. Any other type loads no list and
                // leaves watch visible from the line above.
                if (type.equals("Movie")) {
                  Movie();
                  watch.setVisibility(View.VISIBLE);
                  similarTxt.setText("Similar movies");
                } else if (type.equals("Series")) {
                  // Here the entry's own uid is used as the series document id and as the
                  // subcollection name.
                  TVSeries(uid);
                  watch.setVisibility(View.GONE);
                  similarTxt.setText("Series episodes");

                }else if (type.equals("SeriesActivity")) {
                  TVSeriesActivity();
                  watch.setVisibility(View.GONE);
                  similarTxt.setText("Series episodes");

                }

              }
            }else{
              progressDialog.dismiss();
              finish();
            }
          }
        }
      })
      .addOnFailureListener(new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
          progressDialog.dismiss();
        }
      });
 }


 /**
  * Loads up to 30 other published movies in the same category. A Firestore not-equal filter also
  * drops documents that lack a uid field.
  */
 public void Movie(){
   movies.whereEqualTo("type","Movie").whereEqualTo("status", "on").whereEqualTo("cat_uid",catUid).whereNotEqualTo("uid",uid).limit(30)
       .get()
       .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
         @Override
         public void onSuccess(QuerySnapshot snapshots) {
           if (snapshots != null) {
             if (snapshots.size() > 0) {
               List<CommentModel> li= new ArrayList<>();
               for (DocumentSnapshot d : snapshots.getDocuments()) {
                 String title = d.getString("title");
                 String uid = d.getString("uid");
                 String status = d.getString("status");
                 String thumbnail = d.getString("thumbnail");
                 String cat_uid = d.getString("cat_uid");
                 String cat_name = d.getString("cat_name");
                 String cover = d.getString("cover");
                 String trailer = d.getString("trailer");
                 String type  = d.getString("type");
                 String video = d.getString("video");
                 String details  = d.getString("details");
                 CommentModel comment = new CommentModel();
                 comment.setTitle(title);
                 comment.setImage(thumbnail);
                 comment.setUid(uid);
                 comment.setVideo(video);
                 comment.setStatus(status);
                 comment.setCatName(cat_name);
                 comment.setCatUid(cat_uid);
                 comment.setTrailer(trailer);
                 comment.setCover(cover);
                  comment.setType(type);
                 comment.setDetails(details);
                 li.add(comment);

                 // The adapter is rebuilt and set once per document, each time over the growing
                 // list. With 3 documents, 3 adapters are set and the last one shows all 3 items.
                 adapter = new SimilarMovieAdapter(context, li);
                 similarSlideAdapter = new SlideInBottomAnimationAdapter(adapter);
                 rec.setAdapter(similarSlideAdapter);
               }
               RecyclerView.LayoutManager l = new LinearLayoutManager(context);
               // A 3-column vertical staggered grid; the gap strategy lets items move between
               // spans to fill holes left by uneven item heights.
               StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
               mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
               rec.setLayoutManager(mLayoutManager);
             }
           }
         }
       });
 }

 /**
  * Reads up to 200 episode documents from Series/{uid}/{uid}, leaving out the one whose uid equals
  * the entry on display. The parameter shadows the static uid, hence the explicit
  * MovieDetails.uid.
  */
 public void TVSeries(String uid){
   series.document(uid).collection(uid).whereNotEqualTo("uid",MovieDetails.uid).limit(200)
       .get()
       .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
         @Override
         public void onSuccess(QuerySnapshot snapshots) {
           if (snapshots != null) {
             if (snapshots.size() > 0) {
               List<CommentModel> li= new ArrayList<>();
               for (DocumentSnapshot d : snapshots.getDocuments()) {
                 String title = d.getString("title");
                 String uid = d.getString("uid");
                 String status = d.getString("status");
                 String thumbnail = d.getString("thumbnail");
                 // Episode documents keep their parent under mov_uid and mov_name; these are
                 // mapped to the model's category uid and name.
                 String cat_uid = d.getString("mov_uid");
                 String cat_name = d.getString("mov_name");
                 String cover = d.getString("cover");
                 String trailer = d.getString("trailer");
                 String video = d.getString("video");
                 CommentModel comment = new CommentModel();
                 comment.setTitle(title);
                 comment.setImage(thumbnail);
                 comment.setUid(uid);
                 comment.setVideo(video);
                 comment.setStatus(status);
                 comment.setCatName(cat_name);
                 comment.setCatUid(cat_uid);
                 comment.setTrailer(trailer);
                 comment.setCover(cover);
                 li.add(comment);

                 adapter = new SimilarMovieAdapter(context, li);
                 similarSlideAdapter = new SlideInBottomAnimationAdapter(adapter);
                 rec.setAdapter(similarSlideAdapter);
               }

               RecyclerView.LayoutManager l = new LinearLayoutManager(context);
               StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
               mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
               rec.setLayoutManager(mLayoutManager);
             }
           }
         }
       });
 }

  /**
   * Lists the episodes of the parent series given by puid, newest first by the id field. It
   * doesn't leave out the current episode, and every item is tagged with type "Series".
   */
  public void TVSeriesActivity(){
    // Passes the current uid, with the context, to Message.message.
    Message.message(context, uid);
    // Ordering by id makes Firestore skip documents that have no id field, so such episodes never
    // appear in this list.
    series.document(puid).collection(puid).orderBy("id", Query.Direction.DESCENDING).limit(200).
        get()
        .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
          @Override
          public void onSuccess(QuerySnapshot snapshots) {
            if (snapshots != null) {
              if (snapshots.size() > 0) {
                List<CommentModel> li= new ArrayList<>();
                for (DocumentSnapshot d : snapshots.getDocuments()) {
                  String title = d.getString("title");
                  String uid = d.getString("uid");
                  String status = d.getString("status");
                  String thumbnail = d.getString("thumbnail");
                  String cat_uid = d.getString("mov_uid");
                  String cat_name = d.getString("mov_name");
                  String cover = d.getString("cover");
                  String trailer = d.getString("trailer");
                  String video = d.getString("video");
                  CommentModel comment = new CommentModel();
                  comment.setTitle(title);
                  comment.setImage(thumbnail);
                  comment.setUid(uid);
                  comment.setVideo(video);
                  comment.setStatus(status);
                  comment.setCatName(cat_name);
                  comment.setCatUid(cat_uid);
                  comment.setTrailer(trailer);
                  comment.setCover(cover);
                  comment.setType("Series");
                  li.add(comment);

                  adapter = new SimilarMovieAdapter(context, li);
                  similarSlideAdapter = new SlideInBottomAnimationAdapter(adapter);
                  rec.setAdapter(similarSlideAdapter);
                }

                RecyclerView.LayoutManager l = new LinearLayoutManager(context);
                StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                mLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
                rec.setLayoutManager(mLayoutManager);
              }
            }
          }
        });
  }

  /**
   * Replaces all the entry statics with the supplied values, refreshes the text and images, and
   * reloads the related list the same way GetTheMovie does, without another lookup in Movies.
   */
  @Override
 public void PlayNow(String action, String uid, String puid, String title, String type, String cat_uid, String cat_name, String trailer, String video, String thumb, String cover, String details, String typeText) {
  this.title = title ;
  this.uid = uid ;
  this.cover = cover ;
  this.thumb = thumb;
  this.catName = cat_name ;
  this.catUid = cat_uid ;
  this.trailer = trailer;
  this.video = video ;
  this.type = type ;
  this.puid = puid ;
  this.details = details ;
  // This label is overwritten a few lines below by typeText, so typeText is what finally shows.
  if(type.equals("SeriesActivity")){
    typei.setText("Series");
  }else {
    typei.setText(type);
  }
  // Same HTML stripping as in GetTheMovie: tags removed, whitespace collapsed, and the result
  // reused by the dialog and the sheet.
  String parsedHtml = Jsoup.parse(details).text();
  svDetails = parsedHtml ;
  detailsi.setText(parsedHtml);
  watch.setVisibility(View.VISIBLE);
  typei.setText(typeText);
  titlei.setText(title);
  Glide.with(context)
      .load(cover)
      .into(coveri);
  Glide.with(context)
      .load(thumb)
      .into(thumbi);
  // Unlike GetTheMovie, the Series branch here passes catUid as the series document id rather than
  // the entry's uid.
  if (MovieDetails.type.equals("Movie")) {
    Movie();
  } else if (MovieDetails.type.equals("Series")) {
    TVSeries(MovieDetails.catUid);
  } else if (MovieDetails.type.equals("SeriesActivity")) {
    TVSeriesActivity();
  }

 }

static CollectionReference ref;
private FirebaseFirestore db ;
SimilarMovieAdapter adapter ;
/**
 * Set in onCreate and shared by all three list loaders, so whichever query finishes last decides
 * what the grid shows.
 */
static RecyclerView rec ;
/**
 * similarSlideAdapter wraps the current SimilarMovieAdapter so that items animate in from the
 * bottom.
 */
static SlideInBottomAnimationAdapter slideAdapter , similarSlideAdapter , slideAdapterSpare ;

 /**
  * Produces "yyyy-MM-dd HH:mm:ss" timestamps for the current moment in three ways: Joda in the
  * Africa/Lagos zone, Joda at a fixed UTC+1 offset, and SimpleDateFormat in Africa/Lagos.
  */
 public void   InsertWatchList(String title, String uid, String status, String thumbnail, String cat_uid  , String cat_name  , String cover  , String trailer  , String video , String type  , String details  , String puid){
    // Create a DateTime for current time, in the default time zone.
    DateTime now = new DateTime();
    // Prepare a formatter
    DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
    // Render output using Lagos time zone
    String lagosString = now.withZone(DateTimeZone.forID("Africa/Lagos")).toString(fmt);
    // Render output using a fixed UTC+1 offset
    String parisString = now.withZone(DateTimeZone.forOffsetHours(1)).toString(fmt);
    // Setting the zone on the formatter renders the Calendar instant in Africa/Lagos rather than
    // the device's default zone; HH gives 24-hour time.
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    df.setTimeZone(TimeZone.getTimeZone("Africa/Lagos"));
    String date = df.format(Calendar.getInstance().getTime());



  }


}
