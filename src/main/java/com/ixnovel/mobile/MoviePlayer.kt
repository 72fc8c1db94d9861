/*
 * Plays a movie or series episode in an ExoPlayer view and surrounds it with likes, view counts,
 * comments, suggestions and watch-list records kept in Firestore and mirrored to a PHP backend
 * through Volley. onCreate resolves the item either from a deep-link URI looked up in DataSql or
 * from intent extras, then sizes the player, builds the stream address in initPlayer and starts
 * the Firestore reads and listeners. The string fields uid, type, cat_uid and link are the working
 * state every loader reads, so PlayNow overwrites them before re-running the loaders and
 * initPlayer. The playback position is kept in SharedPreferences under uid plus "pl", and the like
 * state under uid plus email. Snapshot listeners for comments and likes are held in commentReg and
 * allLikesReg and replaced before each re-registration.
 */
package com.ixnovel.mobile

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.AuthFailureError
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.common.images.WebImage
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.ixnovel.mobile.Adaptor.CommentAdapter
import com.ixnovel.mobile.Adaptor.PlayerSuggestAdapter
import com.ixnovel.mobile.Model.CommentModel
import com.ixnovel.mobile.SQL.DataSql
import com.ixnovel.mobile.Volley.VolleySingleton
import com.ixnovel.mobile.Service.Symboid
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.AsyncHttpResponseHandler
import com.loopj.android.http.RequestParams

import cz.msebera.android.httpclient.Header

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter

import org.apache.commons.lang3.RandomStringUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * Activity that hosts the player and implements PlayNewMovieInterface, so a tapped suggestion can
 * switch the video in place through PlayNow, and DeleteComment through DeleteCom.
 */
class MoviePlayer : AppCompatActivity(), PlayNewMovieInterface, DeleteComment {
    /**
     * Local SQL helper; only the deep-link path in onCreate reads from it, through getMovies.
     */
    var dataSql: DataSql? = null
    internal var exoPlayerView: PlayerView? = null
    internal var ply: RelativeLayout? = null
    internal var cm: RelativeLayout? = null
    internal var uri: Uri? = null
    /**
     * Parsed form of link, reassigned together with uri whenever the video address changes.
     */
    lateinit var globaluri: Uri
    private lateinit var bottomSheet: LinearLayout
    var intent2: Intent? = null
    internal var requestQueue: RequestQueue? = null
    internal var progress: ProgressBar? = null
    /**
     * Controls the comments sheet; onBackPressed and the card and close buttons read and set its
     * state.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    var movRec: RecyclerView? = null
    var savedUrl: String? = null
    /**
     * The "KTV" preferences file. It holds the profile values read in onCreate, the chosen
     * resolution under "resol", the resume position under uid plus "pl" and the cached like state
     * under uid plus email.
     */
    var sp: SharedPreferences? = null
    /**
     * Tracks which way toggle went last: false means the next toggle hides the system bars.
     */
    private var mVisible = false
    private var db: FirebaseFirestore? = null
    internal var player: ExoPlayer? = null
    /**
     * The single player for the activity's life; initPlayer only swaps its media item, and
     * onDestroy releases it.
     */
    var simplePlayer: SimpleExoPlayer? = null
    var titlei: TextView? = null

    var comRec: RecyclerView? = null
    var commentCount: TextView? = null
    var commentAdapter: CommentAdapter? = null
    var context: Context? = null
    lateinit var activity: Activity

    var ani2: SlideInBottomAnimationAdapter? = null
    var ani3 : SlideInBottomAnimationAdapter? = null

    /**
     * Live registration for the comments listener; getAllComments removes the old one before
     * adding a new one, and onBackPressed removes it on exit.
     */
    var commentReg: ListenerRegistration? = null
    /**
     * Live registration for the likes listener; onResume registers only while this is null,
     * PlayNow replaces it and onDestroy removes it.
     */
    var allLikesReg: ListenerRegistration? = null
    /**
     * The listener currently attached to simplePlayer, kept so initPlayer can detach it before
     * attaching a fresh one and so avoid duplicate position saves.
     */
    var playerListener: Player.Listener? = null

    /**
     * Firestore collection handles created once in onCreate; episodes live under
     * Series/cat_uid/cat_uid rather than directly in seriesCol.
     */
    var movieCol: CollectionReference? = null
    var seriesCol: CollectionReference? = null
    var likeCol: CollectionReference? = null
    var continueWatchingCol: CollectionReference? = null
    var watchingListCol: CollectionReference? = null
    var movieLikeCol: CollectionReference? = null

    var playerSuggestAdapter: PlayerSuggestAdapter?=null

    /**
     * Running index while a comments snapshot is walked; index 1 marks the document with the
     * highest odr.
     */
    var comCount = 0
    /**
     * Size of the latest comments snapshot; postComment adds one to it to get the new comment's
     * odr.
     */
    var totalComment = 0

    var lk = 0
    var name = ""
    var email = ""
    var country = ""
    var link = ""
    var thumb = ""
    var like = ""
    var views = ""
    var comment = ""
    /**
     * Id of the playing item; it keys the Firestore documents, the resume position and the comment
     * and like subcollections.
     */
    var uid = ""
    var puid = ""
    var logo = ""
    var share = ""
    /**
     * Compared against "Movie" in every branch; any other value is handled as a series.
     */
    var type = ""
    var title = ""
    var myname = ""
    var status = ""
    var date = ""
    var cat = ""
    var description = ""
    var details = ""
    var multi = ""
    var languages = ""
    var event = ""
    var pass = ""
    var eventdate = ""
    var privacy = ""
    var resol = ""
    /**
     * Series category id, used as both document and subcollection name to reach an episode:
     * Series/cat_uid/cat_uid/uid.
     */
    var cat_uid = ""
    var cat_name = ""
    var trailer = ""
    var cover = ""
    var thumbnail = ""
    /**
     * Profile flag from preferences; when it is "yes", premium items close the screen in
     * getMovieStatus and getPremium.
     */
    var starter = ""

    /**
     * Portrait player height chosen in onCreate and restored by onConfigurationChanged when
     * leaving landscape.
     */
    var playerHeight: Int? = 0
    var uuid = ""


    /**
     * Builds the whole screen: loads profile values, wires the comments sheet and resolution
     * menus, resolves which item to play, sizes and starts the player, then starts the Firestore
     * loaders. The order matters because the later steps read uid, type, cat_uid and link, which
     * the resolution step fills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_player)
        // context is this activity; adapters, messages and animations below receive it.
        context = this
        activity = Activity()
        // Absent profile values come back as empty strings because "" is the default.
        sp = getSharedPreferences("KTV", MODE_PRIVATE)
        name = sp!!.getString("name", "").toString()
        email = sp!!.getString("email", "").toString()
        country = sp!!.getString("country", "").toString()
        resol = sp!!.getString("resol", "").toString()
        starter = sp!!.getString("starter", "").toString()

        titlei=findViewById(R.id.titlei)

        db=FirebaseFirestore.getInstance()
        // The collection handles must exist before any loader below runs, since each dereferences
        // them with !!.
        movieCol=db!!.collection("Movies")
        seriesCol=db!!.collection("Series")
        likeCol=db!!.collection("Likes")
        continueWatchingCol=db!!.collection("ContinueWatching")
        watchingListCol=db!!.collection("WatchList")
        dataSql = DataSql(context);



        intent2 = intent;
        setIntent(intent)
        bottomSheet = findViewById(R.id.bottom_sheet_behavior_id)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        comRec = findViewById(R.id.rec2);
        movRec = findViewById(R.id.rec);
        commentCount = findViewById(R.id.comcount);

        // Broadcasts the sheet's visibility on every state change, so components listening for the
        // "myFunction" action can react.
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback(){

            override fun onSlide(p0: View, p1: Float) {


            }
            override fun onStateChanged(p0: View, state: Int) {
                // "sta" starts as "off" and switches to "on" for the expanded, half-expanded,
                // settling and dragging states, so only collapsed and hidden report "off".
                val stateIntent = Intent("myFunction")
                stateIntent.putExtra("sta","off")
                when(state){
                    BottomSheetBehavior.STATE_EXPANDED->{

                        stateIntent.putExtra("sta","on");

                    }

                    BottomSheetBehavior.STATE_HALF_EXPANDED->{

                        stateIntent.putExtra("sta","on");

                    }
                    BottomSheetBehavior.STATE_SETTLING->{
                        stateIntent.putExtra("sta","on");

                    }
                    BottomSheetBehavior.STATE_DRAGGING->{
                        stateIntent.putExtra("sta","on");

                    }
                }

                sendBroadcast(stateIntent)
            }
        })

        titlei?.text = title
        // The sheet starts hidden and opens only from the card tap.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        findViewById<CardView>(R.id.card).setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        findViewById<ImageButton>(R.id.close_sheet).setOnClickListener {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }

        // An empty stored resolution shows the label "720p", while initPlayer then plays link
        // without rewriting it.
        if (resol.equals("")) {
            findViewById<TextView>(R.id.resoltext).text = "720p"
        } else {
            findViewById<TextView>(R.id.resoltext).text = resol
        }

        // Starts the Symboid service with the current title under "page" and "Movies" under
        // "pageid".
        val i = Intent(context, Symboid::class.java)
        i.putExtra("page", title)
        i.putExtra("pageid", "Movies")
        startService(i)

        // Resolution menu: each choice is saved under "resol" with commit, so initPlayer, which
        // reads it again, sees the new value. Playback then restarts with "hold", so the resume
        // seek waits one second.
        findViewById<TextView>(R.id.resoltext).setOnClickListener { view ->
            val editor = sp!!.edit();
            val popup = PopupMenu(context as MoviePlayer, view);
            val inflater = popup.menuInflater;
            inflater.inflate(R.menu.resolution_option, popup.menu)
            popup.setOnMenuItemClickListener { item ->
                uri = Uri.parse(link)
                globaluri = Uri.parse(link);
                // Titles are matched one at a time; a menu item whose title matches none of these
                // values changes nothing.
                if (item.title == "144p") {
                    editor.putString("resol", "144p");
                    editor.commit()
                    findViewById<TextView>(R.id.resoltext).text = "144p"
                    initPlayer(uri!!, "hold")
                }
                if (item.title == "240p") {
                    editor.putString("resol", "240p");
                    editor.commit()
                    findViewById<TextView>(R.id.resoltext).text = "240p"
                    initPlayer(uri!!, "hold")
                }
                if (item.title == "360p") {
                    editor.putString("resol", "360p");
                    editor.commit()
                    findViewById<TextView>(R.id.resoltext).text = "360p"
                    initPlayer(uri!!, "hold")
                }
                if (item.title == "720p") {
                    editor.putString("resol", "720p");
                    editor.commit()
                    findViewById<TextView>(R.id.resoltext).text = "720p"
                    initPlayer(uri!!, "hold")
                }
                if (item.title == "480p") {
                    editor.putString("resol", "480p");
                    editor.commit()
                    findViewById<TextView>(R.id.resoltext).text = "480p"
                    initPlayer(uri!!, "hold")
                }
                if (item.title == "1080p") {
                    editor.putString("resol", "1080p");
                    editor.commit()
                    findViewById<TextView>(R.id.resoltext).text = "1080p"
                    initPlayer(uri!!, "hold")
                }
                true
            }
            popup.show()
        }
        // The quality icon opens the same menu and handles it the same way as the resolution
        // label.
        findViewById<ImageView>(R.id.quality).setOnClickListener { view ->
            val editor = sp!!.edit();
            val popup = PopupMenu(context as MoviePlayer, view);
            val inflater = popup.menuInflater;
            inflater.inflate(R.menu.resolution_option, popup.menu)
            popup.setOnMenuItemClickListener { item ->
                uri = Uri.parse(link)
                globaluri = Uri.parse(link);
                if (item.title == "144p") {
                    editor.putString("resol", "144p");
                    editor.commit()
                    findViewById<TextView>(R.id.resoltext).text = "144p"
                    initPlayer(uri!!, "hold")
                }
                if (item.title == "240p") {
                    editor.putString("resol", "240p");
                    editor.commit()
                    findViewById<TextView>(R.id.resoltext).text = "240p"
                    initPlayer(uri!!, "hold")
                }
                if (item.title == "360p") {
                    editor.putString("resol", "360p");
                    editor.commit()
                    findViewById<TextView>(R.id.resoltext).text = "360p"
                    initPlayer(uri!!, "hold")
                }
                if (item.title == "720p") {
                    editor.putString("resol", "720p");
                    editor.commit()
                    findViewById<TextView>(R.id.resoltext).text = "720p"
                    initPlayer(uri!!, "hold")
                }
                if (item.title == "480p") {
                    editor.putString("resol", "480p");
                    editor.commit()
                    findViewById<TextView>(R.id.resoltext).text = "480p"
                    initPlayer(uri!!, "hold")
                }
                if (item.title == "1080p") {
                    editor.putString("resol", "1080p");
                    editor.commit()
                    findViewById<TextView>(R.id.resoltext).text = "1080p"
                    initPlayer(uri!!, "hold")
                }
                true
            }

            popup.show()

        }

        // A non-null data URI means a deep link; otherwise the item arrives as extras from the
        // calling screen.
        uri = intent.data
        val uriText = "$uri"
        // The template "$uri" of a null Uri yields the text "null", which this check relies on.
        if (uriText != "null") {
            // The id is the text after "id=" or "livetv/"; for example "...?id=abc" gives uid
            // "abc". Index 1 is the segment after the first occurrence.
            if (uriText.contains("id=")) {
                val parts1 = uriText.split("id=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                uid = parts1[1]
            } else if(uriText.contains("livetv/")) {
                val parts1 = uriText.split("livetv/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                uid = parts1[1]

            }
            // The cursor's fixed column indexes fill the item fields; if several rows match, the
            // last row's values remain.
            val c: Cursor? = dataSql!!.getMovies(uid, "")
            while (c!!.moveToNext()) {
                title = c.getString(5)
                puid = c.getString(2)
                uid = c.getString(1)
                logo = c.getString(4)
                link = c.getString(8)
                views = c.getString(6)
                like = c.getString(9)
                comment = c.getString(10)
                share = c.getString(11)
                type = c.getString(6)

            }
            c.close()
        } else {
            // toString() on a missing extra yields the text "null", as do the templated extras, so
            // absent values become "null" rather than empty.
            title = intent.getStringExtra("title").toString()
            uid = intent.getStringExtra("uid").toString()
            type = intent.getStringExtra("type").toString()
            cat_uid = "${intent.getStringExtra("cat_uid")}"
            cat_name = "${intent.getStringExtra("cat_name")}"
            cover = "${intent.getStringExtra("cover")}"
            thumbnail = intent.getStringExtra("thumbnail").toString()
            trailer = "${intent.getStringExtra("trailer")}"
            link = intent.getStringExtra("link").toString()
            intent.hasExtra("puid")

            titlei?.text = title

            // Only this path counts a view at start; the deep-link path does not.
            if (type.equals("Movie")) {
                getMovieView();
            }else{
                getSeriesView();
            }
        }

        // The toolbar title is set before setSupportActionBar, which then shows the up arrow
        // through home-as-up.
        findViewById<Toolbar>(R.id.toolbar).title = title
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Shared Volley queue, also reused by Views2.
        requestQueue = VolleySingleton.getsInstance().getRequestQueue()
        ply = findViewById(R.id.ply)
        cm = findViewById(R.id.cm)
        exoPlayerView = findViewById(R.id.player)
        progress = findViewById(R.id.progress)


        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val H = displayMetrics.heightPixels
        val W = displayMetrics.widthPixels
        // Player height is bucketed from half the screen height. For a 1600-pixel screen fin
        // starts at 800 and becomes 580. For 1300 pixels fin is 650, which the 600-to-700 branch
        // catches first, giving 420. Values from 960 to 999 reach the 900 branch and give 630.
        // Exactly 1000 matches no branch and stays 1000.
        var fin = H / 2
        if (fin <= 400) {
            fin = 300
        } else if (fin >= 400 && fin < 600) {
            fin = 400
        } else if (fin >= 600 && fin <= 700) {
            fin = 420
        } else if (fin >= 650 && fin < 800) {
            fin = 450
        } else if (fin >= 800 && fin < 960) {
            fin = 580
        } else if (fin >= 900 && fin < 1000) {
            fin = 630
        } else if (fin > 1000) {
            fin = 680
        }

        playerHeight = fin
        // The height is written straight into the existing layout params and takes effect at the
        // next layout pass.
        ply!!.layoutParams.height = fin

        // Spaces are percent-encoded before parsing, so "my file.smil" becomes "my%20file.smil".
        link = link.replace(" ".toRegex(), "%20")
        savedUrl = link

        uri = Uri.parse(link)
        globaluri = Uri.parse(link);
        // The single player is built here, before the first initPlayer, which assumes simplePlayer
        // is non-null.
        simplePlayer = SimpleExoPlayer.Builder(this).build()
        // Turns off ExoPlayer's wrong-thread exception, so calls from other threads are not
        // rejected.
        simplePlayer!!.setThrowsWhenUsingWrongThread(false);
        initPlayer(uri!!, "")

        // May close the screen once Firestore answers, if the item is missing, or locked for a
        // "starter" profile.
        getMovieStatus(uid,type)


        // Records the item in ContinueWatching with status "on" as soon as the screen opens.
        ContinueWatching(uid,puid,cat_uid,cat_name,title,type,trailer,link,thumbnail,cover,details,"on")
        // After three seconds toggle runs once; since mVisible starts false, that first call hides
        // the system bars.
        object : CountDownTimer(3000, 1000) {
            override fun onTick(l: Long) {}
            override fun onFinish() {
                toggle()
            }
        }.start()

        // The navigation bar color can only be set from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = resources.getColor(R.color.colorPrimaryDark)
        }



        // Suggestions follow the type: movies come from the Movies collection, and anything else
        // comes from the current series category.
        if(type.equals("Movie")){
            SuggeastedMovies();
        }else{
            SuggeastedSeries();
        }

        // Blank input is rejected with an inline error and a message; otherwise the comment is
        // posted under the current profile.
        findViewById<ImageButton>(R.id.send).setOnClickListener {
            val comment=findViewById<EditText>(R.id.data).text.toString()
            if(comment.equals("")){
                findViewById<EditText>(R.id.data).error="Write your comment"
                Message.message(context,"Write your comment")
            }else{
                postComment(comment,name,email,uid,country)
            }
        }

        // The cached like state chooses the argument: "yes" sends "no", while "no" or no value
        // sends "yes". setLiked then decides the new state from the stored record.
        findViewById<ImageView>(R.id.likebtn).setOnClickListener {
            val likeState=sp!!.getString(uid+email,"")
            sp = getSharedPreferences("KTV", MODE_PRIVATE)
            if (!likeState!!.equals("")){
                if(likeState.equals("yes")){
                    setLiked("no")
                }else if(likeState.equals("no")){
                    setLiked("yes")
                }
            }else{
                setLiked("yes")
            }

        }

        // Saves the current item to WatchList under the id uid plus email, so saving twice
        // overwrites one entry.
        findViewById<ImageView>(R.id.savei).setOnClickListener {
            InsertWatchList(uid,puid,cat_uid,cat_name,title,type,trailer,link,thumbnail,cover,details,"on");


            Message.message(context,"Movie saved in watch list")



        }


        // Starts the live comments listener for this item.
        getAllComments(uid);

        val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)

        mediaMetadata.putString(MediaMetadata.KEY_TITLE, "Test Stream")
        mediaMetadata.putString(MediaMetadata.KEY_ALBUM_ARTIST, "Test Artist")
        mediaMetadata.addImage(WebImage(Uri.parse("https://github.com/mkaflowski/HybridMediaPlayer/blob/master/images/cover.jpg?raw=true")))

        val mediaInfo = MediaInfo.Builder("https://github.com/mediaelement/mediaelement-files/blob/master/big_buck_bunny.mp4?raw=true")
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("video/x-unknown")
            .setMetadata(mediaMetadata)
            .build()

        val mediaQueueItem = MediaQueueItem.Builder(mediaInfo).build()


    }

    /**
     * Switches between full-screen landscape and the portrait layout in place. Android calls this
     * only when the activity handles orientation changes itself.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            // Landscape fills the screen with the player and hides the comments container and the
            // toolbar.
            Configuration.ORIENTATION_LANDSCAPE -> {
                ply!!.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                cm!!.visibility = View.GONE
                findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
                val top = findViewById<Toolbar>(R.id.toolbar).bottom
                hideSystemUI();
                findViewById<CoordinatorLayout>(R.id.main).setFitsSystemWindows(false)

            }
            // Portrait restores the height chosen in onCreate and shows the comments again.
            Configuration.ORIENTATION_PORTRAIT -> {
                ply!!.layoutParams.height = playerHeight!!;
                cm!!.visibility = View.VISIBLE
                findViewById<Toolbar>(R.id.toolbar).animate()
                    .translationY(0f)
                    .setInterpolator(DecelerateInterpolator()).start()
                  showSystemUI();
                findViewById<CoordinatorLayout>(R.id.main).setFitsSystemWindows(true)
            }

        }
    }

    /**
     * Hides the toolbar and system bars with flags that depend on the orientation. Portrait keeps
     * the layout stable and only enters immersive mode; landscape also hides the navigation and
     * status bars and lets content draw under them.
     */
    private fun hideSystemUI() {
        findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE;
        val decorView = window.decorView
        if (context!!.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE
            findViewById<CoordinatorLayout>(R.id.main).setFitsSystemWindows(true)
        } else {
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            findViewById<CoordinatorLayout>(R.id.main).setFitsSystemWindows(false)

        }
    }

    // Shows the system bars by removing all the flags
// except for the ones that make the content appear under the system bars.
    private fun showSystemUI() {
        // Also brings back the toolbar that hideSystemUI removed.
        findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE;
        val decorView = window.decorView
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE  or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        findViewById<CoordinatorLayout>(R.id.main).setFitsSystemWindows(true)
    }

    /**
     * Starts or restarts playback for the current item. It derives the stream address from link
     * and the stored resolution, seeks to any saved position, plays, and replaces the state
     * listener that records progress. extra "hold" delays the first seek by one second; the
     * resolution menus use it.
     */
    fun initPlayer(uri: Uri, extra: String) {
        progress!!.visibility = View.VISIBLE
        sp = getSharedPreferences("KTV", MODE_PRIVATE)

        // Resolution rewrite: for "480p", a link ending in "name.smil" becomes "name_480p.smil"
        // and every ".com/" gains "mp4/" after it. An empty or unknown value plays link as is, and
        // "1080p" has no branch, so it also plays link unchanged.
        var re = sp!!.getString("resol", "")
        if (re.equals("")) {
            re = link;
        } else if (re.equals("720p")) {
            re = link.replace(".smil", "_720p.smil")
                .replace(".com/", ".com/mp4/")
        } else if (re.equals("480p")) {
            re = link.replace(".smil", "_480p.smil")
                .replace(".com/", ".com/mp4/")
        } else if (re.equals("360p")) {
            re = link.replace(".smil", "_360p.smil")
                .replace(".com/", ".com/mp4/")
        } else if (re.equals("144p")) {
            re = link.replace(".smil", "_144p.smil")
                .replace(".com/", ".com/mp4/")
        } else if (re.equals("240p")) {
            re = link.replace(".smil", "_240p.smil")
                .replace(".com/", ".com/mp4/")
        } else {
            re = link;
        }
        // The resume position is a millisecond count stored as text under uid plus "pl"; an empty
        // value means playback starts from the beginning.
        val time = sp!!.getString(uid + "pl", "");
        if (!time.equals("")) {
            // With "hold" the seek is deferred one second through a timer; otherwise it happens at
            // once, before the new media item is set.
            if (extra.equals("hold")) {
                object : CountDownTimer(1000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {}
                    override fun onFinish() {
                        val time2 = time!!.toLong()
                        simplePlayer!!.seekTo(time2)
                    }
                }.start()
            } else {
                val time2 = time!!.toLong()
                simplePlayer!!.seekTo(time2)
            }
        }
        try {
            var videoUri=Uri.parse(re);
            exoPlayerView!!.player = simplePlayer
            val mediaItem = MediaItem.fromUri(videoUri)


            // Setting a media item replaces the previous one, which is why a second seek follows
            // prepare.
            simplePlayer!!.setMediaItem(mediaItem)
            simplePlayer!!.prepare()
            // Seeks again after prepare, into the current window, so the saved position applies to
            // the new item.
            val time1=sp!!.getString(uid + "pl", "");
            if (!time1.equals("")){
                val s=time1!!.toLong();
                simplePlayer!!.seekTo(simplePlayer!!.currentWindowIndex,s);
            }
            simplePlayer!!.play()

            // Detaches the previous listener first, so repeated initPlayer calls leave only one
            // attached.
            playerListener?.let { simplePlayer!!.removeListener(it) }
            playerListener = object:Player.Listener{


                // The spinner shows while buffering and hides when ready or ended. Every state
                // change also saves the position, and reaching the end clears it, so the next open
                // starts from zero.
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

                    when(playbackState){
                        Player.STATE_BUFFERING ->  progress!!.setVisibility(View.VISIBLE)

                        Player.STATE_READY ->  progress!!.setVisibility(View.GONE)
                        Player.STATE_ENDED ->  progress!!.setVisibility(View.GONE)

                    }
                    // At the end, the saved position is cleared only if the player reports a
                    // positive position.
                    if(playbackState==Player.STATE_ENDED){
                        if(simplePlayer!!.currentPosition>0){
                            val editor = sp!!.edit()
                            editor.putString(uid + "pl", "")
                            editor.commit()
                        }
                    }else{

                        // Positions of zero are not written, so an early state change does not
                        // overwrite a saved position with 0.
                        val position=simplePlayer!!.currentPosition;
                        if(position>0){
                            val editor = sp!!.edit()
                            editor.putString(uid + "pl", position.toString())
                            editor.commit()
                        }
                    }



                }


                override fun onLoadingChanged(isLoading: Boolean) {

                }

                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

                }

                override fun onPlayerError(error: ExoPlaybackException) {

                }

                override fun onPositionDiscontinuity(reason: Int) {

                }

                override fun onRepeatModeChanged(repeatMode: Int) {

                }

                override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

                }

                override fun onTracksChanged(
                    trackGroups: TrackGroupArray,
                    trackSelections: TrackSelectionArray
                ) {

                }

                override fun onSeekProcessed() {

                }
            }
            simplePlayer!!.addListener(playerListener!!)

        } catch (e: Exception) {

        }

        // Replaces any system-UI visibility listener on the view with one that does nothing.
        exoPlayerView!!.setOnSystemUiVisibilityChangeListener {  }

        // Showing the player controls also shows the system bars and the rotate button; hiding the
        // controls hides both.
        exoPlayerView!!.setControllerVisibilityListener(PlayerControlView.VisibilityListener { visibility ->
            if (visibility == View.VISIBLE) {
                showSystemUI();
                findViewById<ImageView>(R.id.rotate).visibility=View.VISIBLE
            } else {
                hideSystemUI()
                findViewById<ImageView>(R.id.rotate).visibility=View.GONE
            }

        })
    }

    /**
     * Alternates between showing and hiding the system bars, flipping mVisible on each call.
     */
    private fun toggle() {
        if (mVisible) {
            showSystemUI()
            mVisible = false
        } else {
            hideSystemUI()
            mVisible = true
        }
    }



    /**
     * Registers the likes listener only if none is live, then resumes playback once the player is
     * ready. onCreate builds simplePlayer before onResume runs.
     */
    override fun onResume() {
        super.onResume()
        if(allLikesReg==null){
            getAllLikes()
        }
        simplePlayer!!.playWhenReady = true
        simplePlayer!!.getPlaybackState();



    }




    /**
     * Releases the player and stops the likes listener; onBackPressed removes the comments
     * listener.
     */
    public override fun onDestroy() {
        super.onDestroy()
        simplePlayer!!.release();
        allLikesReg?.remove();

    }

    /**
     * Pauses by clearing playWhenReady; onResume sets it again.
     */
    override fun onStop() {
        super.onStop()
        simplePlayer!!.playWhenReady = false
        simplePlayer!!.getPlaybackState();
    }



    /**
     * The toolbar's up arrow goes through onBackPressed, so an open sheet closes first.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Sends a GET to news_views_con.php with the uid in the query string and the profile fields as
     * parameters; both handlers ignore the outcome.
     */
    fun Views1(uid: String, name: String, email: String, country: String) {
        val FEED_URL = SERVER.URL() + "news_views_con.php?uid=" + uid
        val client = AsyncHttpClient()
        val params = RequestParams()
        params.put("puid", uid)
        params.put("name", name)
        params.put("email", email)
        params.put("country", country)
        // client[...] is Kotlin's index-operator form of AsyncHttpClient.get(url, params,
        // handler).
        client[FEED_URL, params, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {}

            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?) {}
        }]
    }

    /**
     * POSTs the item id and profile fields to channel_views_con.php through the shared Volley
     * queue; the response is ignored.
     */
    fun Views(uid: String, name: String, email: String, country: String) {
        val FEED_URL: String = SERVER.URL() + "channel_views_con.php"
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, FEED_URL,
            Response.Listener<String?> { response ->
            }, Response.ErrorListener { }) {

            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap<String, String>()
                params["puid"] = uid
                params["name"] = name
                params["email"] = email
                params["country"] = country
                return params
            }
        }
        val requestQueue = VolleySingleton.getsInstance().getRequestQueue()
        stringRequest.tag = "request"
        // A 30-second timeout with zero retries, so a failed post is not repeated.
        stringRequest.retryPolicy = DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        requestQueue.add(stringRequest)
    }

    /**
     * Posts the same fields to other_channel_views_con.php. Unlike Views, a network error shows
     * "Error connecting", and the shared queue is also stored in the requestQueue field.
     */
    fun Views2(uid: String, name: String, email: String, country: String) {
        requestQueue = VolleySingleton.getsInstance().getRequestQueue()

        val CustomeRequest: StringRequest = object : StringRequest(Request.Method.POST,
            SERVER.URL() + "other_channel_views_con.php",
            Response.Listener { response -> }, Response.ErrorListener {
                Message.message(
                    context,
                    "Error connecting"
                )
            })

        {
            @Throws(AuthFailureError::class)
            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap()
                params["puid"] = uid
                params["name"] = name
                params["email"] = email
                params["country"] = country
                return params
            }
        }
        CustomeRequest.tag = "request"
        CustomeRequest.retryPolicy = DefaultRetryPolicy(30000 /*30s*/, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        requestQueue!!.add(CustomeRequest)
    }

    /**
     * Back first closes an open sheet and stays on the screen. Only when the sheet is hidden does
     * it pause playback, drop the comments listener and leave.
     */
    override fun onBackPressed() {
        if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            simplePlayer!!.playWhenReady = false
            simplePlayer!!.getPlaybackState();
            commentReg?.remove()
            super.onBackPressed()
        }
    }

    /**
     * Listens to up to 30 live movies other than the current one and rebuilds the suggestion list
     * on each snapshot. An empty or missing snapshot leaves the previous list showing.
     */
    fun SuggeastedMovies() {
        movieCol!!
            .whereEqualTo("type", "Movie")
            .whereEqualTo("status", "on")
            .whereNotEqualTo("uid", uid)
            .limit(30.toLong())
            .addSnapshotListener { value, e  ->

                val list = ArrayList<CommentModel>();
                if(value != null && !value.isEmpty){
                    value.documents.forEach{
                        var title=it.getString("title")
                        val uid1 =it.getString("uid")
                        val status =it.getString("status")
                        val thumbnail = it.getString("thumbnail")
                        val cat_uid = it.getString("cat_uid")
                        val cat_name = it.getString("cat_name")
                        val cover = it.getString("cover")
                        val trailer = it.getString("trailer")
                        val type = it.getString("type")
                        val link = it.getString("video")
                        val details = it.getString("details");

                        val model = CommentModel();
                        model.title=(title);
                        model.image=(thumbnail);
                        model.uid=(uid1);
                        model.video=(link);
                        model.status=(status);
                        model.catName=(cat_name);
                        model.catUid=(cat_uid);
                        model.trailer=(trailer);
                        model.cover=(cover);
                        model.type=(type);
                        model.details=(details);

                        list.add(model);

                        // The adapter pair is rebuilt for each document, so after the loop ani2
                        // wraps the full list and is the one attached below.
                        playerSuggestAdapter =
                            PlayerSuggestAdapter(context, list);
                        ani2 =
                            SlideInBottomAnimationAdapter(
                                playerSuggestAdapter!!
                            );
                    }
                    movRec!!.adapter = ani2;
                    movRec!!.layoutManager =LinearLayoutManager(context);
                }

            }
    }

    /**
     * Listens to up to 40 live episodes in the same series category, other than the current one.
     * Episodes store their category under mov_uid and mov_name and carry no trailer, so that field
     * is set empty.
     */
    fun SuggeastedSeries() {
        seriesCol!!
            .document(cat_uid)
            .collection(cat_uid)
            .whereEqualTo("status", "on")
            .whereNotEqualTo("uid", uid)
            .limit(40.toLong())
            .addSnapshotListener { value, e  ->
                if(e==null){
                    val list = ArrayList<CommentModel>()
                    // This runs only when the error is null, and Firestore then supplies a
                    // non-null snapshot, which the !! relies on.
                    if(!value!!.isEmpty){
                        value.documents.forEach{
                            val title=it.getString("title")
                            val uid1 =it.getString("uid")
                            val status =it.getString("status")
                            val thumbnail =it.getString("thumbnail")
                            val cat_uid = it.getString("mov_uid")
                            val cat_name = it.getString("mov_name")
                            val cover = it.getString("cover")
                            val type = it.getString("type")
                            val link = it.getString("video")
                            val details = it.getString("details")

                            val model = CommentModel()
                            model.title=(title)
                            model.image=(thumbnail)
                            model.uid=(uid1)
                            model.video=(link)
                            model.status=(status)
                            model.catName=(cat_name)
                            model.catUid=(cat_uid)
                            model.trailer=("")
                            model.cover=(cover)
                            model.type=(type)
                            model.details=(details);
                            list.add( model);

                            playerSuggestAdapter =
                                PlayerSuggestAdapter(context, list)
                            ani2 =
                                SlideInBottomAnimationAdapter(playerSuggestAdapter!!)
                            movRec!!.adapter = ani2;

                        }

                        movRec!!.layoutManager =LinearLayoutManager(context)
                    }
                }

            }
    }

    /**
     * Reads the movie's likes string and derives an adjusted count. A missing value gives 1, "no"
     * subtracts one with a floor of 0, and anything else adds one; for "5", "no" gives 4 and "yes"
     * gives 6.
     */
    fun getMovieLike(extra: String) {
        movieCol!!.whereEqualTo("uid", uid)
            .limit(1.toLong())
            .get()
            .addOnSuccessListener {
                if (!(it.isEmpty)) {
                    it.documents.forEach {
                        val title=it.getString("title")
                        var like =it.getString("likes")
                        var l: Int
                        if (like == null) {
                            l = 1
                        } else {
                            if (extra.equals("no")) {
                                l = like.toInt() - 1
                                if (l <= 0) {
                                    l = 0
                                }
                            } else {
                                l = like.toInt() + 1
                            }
                        }
                    }
                }
            }
    }

    /**
     * One-time read that shows the movie's stored like count. A value of 0, missing or empty shows
     * "Like" with the empty heart; 1 shows "1 like"; 2 or more shows, for example, "3 likes" with
     * the filled heart.
     */
    fun getMovieLikeOnce() {
        movieCol!!.whereEqualTo("uid", uid)
            .limit(1.toLong())
            .get()
            .addOnSuccessListener {

                if (!(it.isEmpty)) {
                    it.documents.forEach {
                        val title=it.getString("title")
                        var like =it.getString("likes")
                        val l: Int
                        l = if (like == null) {
                            0
                        } else {
                            if (like.equals("")) {
                                0
                            } else {
                                like.toInt()
                            }
                        }
                        if (l == 0) {
                            findViewById<TextView>(R.id.likei).text ="Like"
                            findViewById<ImageView>(R.id.likebtn).setImageResource(R.drawable.loveb)
                        } else {
                            findViewById<ImageView>(R.id.likebtn).setImageResource(R.drawable.lover)
                            if (l > 1) {
                                findViewById<TextView>(R.id.likei).text = "$l likes"
                            } else if (l == 0) {
                                findViewById<TextView>(R.id.likei).text ="Like"
                            } else {
                                findViewById<TextView>(R.id.likei).text ="$l like"
                            }
                        }
                    }


                }
            }
    }

    /**
     * Applies the same adjustment as getMovieLike to an episode, then shows the result and writes
     * it back through PushLikes with type "series". For a stored "1" and extra "no", the count
     * becomes 0 and the label reads "0 like".
     */
    fun getSeriesLike(extra: String) {
        seriesCol!!
            .document(cat_uid)
            .collection(
                cat_uid
            )
            .whereEqualTo("uid", uid)
            .limit(1.toLong())
            .get()
            .addOnSuccessListener {

                if (!(it.isEmpty)) {
                    it.documents.forEach {
                        val title=it.getString("title")
                        var like =it.getString("likes")
                        val l: Int
                        l = if (like == null) {
                            1
                        } else {
                            if (extra.equals("no")) {
                                val l2 = like.toInt() - 1
                                if (l2 <= 0) {
                                    0
                                } else {
                                    l2
                                }
                            } else {
                                like.toInt() + 1
                            }
                        }
                        if (l > 1) {
                            findViewById<TextView>(R.id.likei).text = "$l likes"
                        } else {
                            findViewById<TextView>(R.id.likei).text ="$l like"
                        }

                        PushLikes(l.toString(), uid, "", "", "series", extra)



                    }

                }



            }
    }

    /**
     * Read-only display of an episode's like count, with the same label and heart rules as
     * getMovieLikeOnce.
     */
    fun getSeriesLikeOnce() {
        seriesCol!!
            .document(cat_uid)
            .collection(cat_uid)
            .whereEqualTo("uid", uid)
            .limit(1.toLong())
            .get()
            .addOnSuccessListener {

                if (!(it.isEmpty)) {
                    it.documents.forEach {
                        val title=it.getString("title")
                        var like = it.getString("likes")
                        val l: Int = if (like == null) {
                            0
                        } else {
                            if (like.equals("")) {
                                0
                            } else {
                                like.toInt()
                            }
                        }
                        if (l == 0) {
                            findViewById<TextView>(R.id.likei).text ="Like"
                            findViewById<ImageView>(R.id.likebtn).setImageResource(R.drawable.loveb)
                        } else {
                            findViewById<ImageView>(R.id.likebtn)
                                .setImageResource(R.drawable.lover)
                            if (l > 1) {
                                findViewById<TextView>(R.id.likei).text = "$l likes"
                            } else {
                                findViewById<TextView>(R.id.likei).text = "$l like"
                            }
                        }
                    }


                }

            }
    }

    /**
     * Counts a view for the current movie when any connection exists. It reads the document, adds
     * one to both the views string and the views2 number, shows the new count and writes both back
     * through PushViews. For views "41" the label reads "42 views"; a missing views gives "1
     * view".
     */
    fun getMovieView() {
        if (NetworkUtil(context).getConnectivityStatus() != "none") {

            movieCol!!.whereEqualTo("uid", uid)
                .limit(1.toLong())
                .get()
                .addOnSuccessListener {

                    if (!(it.isEmpty)) {
                        it.documents.forEach {
                            var title=it.getString("title")
                            var view = it.getString("views")
                            // views2 is a numeric copy of the count; when it is missing, PushViews
                            // receives viewCount instead.
                            var views2 =it.getLong("views2")
                            if(views2!=null){
                                views2=views2+1
                            }
                            val viewCount: Int = if (view == null) {
                                1
                            } else {
                                view.toInt() + 1
                            }
                            if (viewCount > 1) {
                                findViewById<TextView>(R.id.viewsi).text = "$viewCount views"
                            } else {
                                findViewById<TextView>(R.id.viewsi).text = "$viewCount view"
                            }

                            // The like label is refreshed from the same document; 0 or empty shows
                            // "Like".
                            var like = it.getString("likes")
                            val l: Int
                            l = if (like.isNullOrEmpty()) {
                                0
                            } else {
                                like.toInt()
                            }
                            if (l > 1) {
                                findViewById<TextView>(R.id.likei).text = "$l likes"
                            } else if (l == 0) {
                                findViewById<TextView>(R.id.likei).text = "Like"
                            } else {
                                findViewById<TextView>(R.id.likei).text = "$l like"
                            }
                            // viewCount is at least 1 on every path, so this push always runs.
                            if (viewCount > 0) {
                                PushViews(viewCount.toString(), uid, name, email, "movie",views2 ?: viewCount.toLong())
                            }
                        }
                    }

                }
        }
    }

    /**
     * Episode counterpart of getMovieView. It increments only the views string and passes 1 as
     * views2, which PushViews does not write for series.
     */
    fun getSeriesView() {
        if (NetworkUtil(context).getConnectivityStatus() != "none") {
           seriesCol!!
                .document(cat_uid)
                .collection(cat_uid)
                .whereEqualTo("uid", uid)
                .limit(1.toLong())
                .get()
                .addOnSuccessListener {

                    if(!(it.isEmpty)){
                        it.documents.forEach {
                            var title=it.getString("title")
                            var view=it.getString("views")
                            val viewCount: Int
                            viewCount = if (view == null) {
                                1
                            } else {
                                view.toInt() + 1
                            }
                            if (viewCount > 1) {
                                findViewById<TextView>(R.id.viewsi).text = "$viewCount views"
                            } else {
                                findViewById<TextView>(R.id.viewsi).text = "$viewCount view"
                            }

                            var like = it.getString("likes")
                            val title2=it.getString("title");
                            val l: Int
                            l = if (like.isNullOrEmpty()) {
                                0
                            } else {
                                like.toInt()
                            }
                            if (l > 1) {
                                findViewById<TextView>(R.id.likei).text = "$l likes"
                            } else if (l == 0) {
                                findViewById<TextView>(R.id.likei).text = "Like"
                            } else {
                                findViewById<TextView>(R.id.likei).text = "$l like"
                            }
                            if (viewCount > 0) {
                                PushViews(viewCount.toString(), uid, name, email, "series",1)
                            }
                        }
                    }
                }
        }
    }

    /**
     * Writes the like count to Firestore and mirrors it to like_con.php. Only the exact type
     * "movie" updates Movies/uid; any other type, including "series" and "Series", updates the
     * episode at Series/cat_uid/cat_uid/uid using the cat_uid field. A Firestore update fails
     * rather than creating the document when it is missing.
     */
    fun PushLikes(
        likes: String,
        uid: String,
        name: String,
        email: String,
        type: String,
        extra: String
    ) {
        if(type.equals("movie")){
            movieCol!!.document(uid)
                .update("likes",likes);
        }else{
            seriesCol!!
                .document(cat_uid)
                .collection(cat_uid)
                .document(uid)
                .update("likes",likes);
        }
        val FEED_URL: String = SERVER.URL() + "like_con.php"
        // The server post carries the count, the type and the action from extra, with a 30-second
        // timeout and no retry.
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, FEED_URL,
            Response.Listener<String?> { }, Response.ErrorListener { }) {

            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap<String, String>()
                params["puid"] = uid
                params["name"] = name
                params["email"] = email
                params["likes"] = likes
                params["type"] = type
                params["action"] = extra
                return params
            }
        }
        val requestQueue = VolleySingleton.getsInstance().getRequestQueue()
        stringRequest.tag = "request"
        stringRequest.retryPolicy = DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        requestQueue.add(stringRequest)
    }

    /**
     * Writes the view counts to Firestore and mirrors them to views_con.php. Movies get both views
     * and views2; episodes get views only.
     */
    fun PushViews(
        views: String,
        uid: String,
        name: String,
        email: String,
        type: String,
        views2: Long
    ) {
        if(type.equals("movie")){
            movieCol!!.document(uid)
                .update("views",views,
                "views2",views2);
        }else{
            seriesCol!!
                .document(cat_uid)
                .collection(cat_uid)
                .document(uid)
                .update("views",views);
        }
        val FEED_URL: String = SERVER.URL() + "views_con.php"
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, FEED_URL,
            Response.Listener<String?> { }, Response.ErrorListener { }) {

            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap<String, String>()
                params["puid"] = uid
                params["name"] = name
                params["email"] = email
                params["views"] = views
                params["type"] = type
                return params
            }
        }
        val requestQueue = VolleySingleton.getsInstance().getRequestQueue()
        stringRequest.tag = "request"
        stringRequest.retryPolicy = DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        requestQueue.add(stringRequest)
    }

    /**
     * Reads this user's like record for the item, caches "yes" or "no" under uid plus email, and
     * sets the heart with a pop animation. No record leaves both untouched.
     */
    fun getLiked(){
        likeCol!!.document(uid)
            .collection(uid).whereEqualTo("uid",uid+email).limit(1.toLong()).get()
            .addOnSuccessListener {
                if (!(it.isEmpty)) {
                    it.documents.forEach {
                        var status = it.getString("status")


                        if (status.equals("yes")) {
                            //liked
                            val editor = sp!!.edit()
                            editor.putString(uid + email, "yes")
                            editor.commit()
                            val popAnim = AnimationUtils.loadAnimation(context, R.anim.popup)
                            findViewById<ImageView>(R.id.likebtn).setAnimation(popAnim)
                            findViewById<ImageView>(R.id.likebtn)
                                .setImageResource(R.drawable.lover)

                        } else {
                            val editor = sp!!.edit()
                            editor.putString(uid + email, "no")
                            editor.commit()

                            val popAnim = AnimationUtils.loadAnimation(context, R.anim.popup)
                            findViewById<ImageView>(R.id.likebtn).setAnimation(popAnim)
                            findViewById<ImageView>(R.id.likebtn)
                                .setImageResource(R.drawable.loveb)

                        }
                    }
                }
            }
    }

    /**
     * Toggles this user's like for the item. An existing record flips its status, "yes" to "no"
     * and anything else to "yes", and the cached state and heart change to match. With no record,
     * a new one is created with status "yes" under a random 20-character lowercase id.
     */
    fun setLiked(extra: String){
    likeCol!!.document(uid)
        .collection(uid).whereEqualTo("uid",uid+email).limit(1.toLong()).get()
        .addOnSuccessListener {
            if (!(it.isEmpty)) {
                it.documents.forEach {
                     var status = it.getString("status")
                     var uuid2 =it.getString("uuid")


                    if (status.equals("yes")) {
                        //liked
                        val editor = sp!!.edit()
                        editor.putString(uid + email, "no")
                        editor.commit()
                        val popAnim = AnimationUtils.loadAnimation(context, R.anim.popup)
                        findViewById<ImageView>(R.id.likebtn).setAnimation(popAnim)
                        findViewById<ImageView>(R.id.likebtn)
                            .setImageResource(R.drawable.loveb)

                        // The document id comes from the record's uuid field, which the create
                        // branch sets equal to the document id.
                        likeCol!!.document(uid).collection(uid).document(uuid2!!).update("status","no")

                    } else {
                        val editor = sp!!.edit()
                        editor.putString(uid + email, "yes")
                        editor.commit()

                        val popAnim = AnimationUtils.loadAnimation(context, R.anim.popup)
                        findViewById<ImageView>(R.id.likebtn).setAnimation(popAnim)
                        findViewById<ImageView>(R.id.likebtn)
                            .setImageResource(R.drawable.lover)
                        likeCol!!.document(uid).collection(uid).document(uuid2!!).update("status","yes")
                    }
                }
            } else {
                //create a new one
                var uuid= RandomStringUtils.randomAlphanumeric(20).toLowerCase()
               val userModel=HashMap<String,Any>();
               userModel.put("name",name);
               userModel.put("email",email);
               userModel.put("uid",uid+email);
               userModel.put("uuid",uuid);
               userModel.put("status","yes");
                // set is not awaited, so the cached state and the heart change at once, before the
                // server confirms.
                db!!.collection("Likes").document(uid).collection(uid).document(uuid)
               .set(userModel)
                val editor = sp!!.edit()
                editor.putString(uid + email, "yes")
                editor.commit()

                val popAnim = AnimationUtils.loadAnimation(context, R.anim.popup)
                findViewById<ImageView>(R.id.likebtn).setAnimation(popAnim)
                findViewById<ImageView>(R.id.likebtn)
                    .setImageResource(R.drawable.lover)


            }
        }
    }

    /**
     * Keeps a live count of "yes" like records for the item. Each snapshot updates the label,
     * writes the count back through PushLikes, and fills the heart if any record's email matches
     * the current user. An empty or missing snapshot shows "Like" with the empty heart.
     */
    fun getAllLikes(){


        allLikesReg=   likeCol!!.document(uid).collection(uid).whereEqualTo("status","yes").addSnapshotListener { value, error ->
            if(value != null && !value.isEmpty){
                // For 1 record the label reads "1 like"; for 3 it reads "3 likes".
                var count=value.size();
                if (count>1){
                    findViewById<TextView>(R.id.likei).text=count.toString()+" "+"likes"
                }else{
                    findViewById<TextView>(R.id.likei).text=count.toString()+" "+"like"

                }

                var liked:Boolean=false
                // Movies push with type "movie"; the "Series" value falls through to the episode
                // branch of PushLikes.
                if (type.equals("Movie")) {
                    PushLikes( value.size().toString(),uid,"","","movie","yes")
                }else {
                  PushLikes( value.size().toString(),uid,"","","Series","yes")
                }

                value.documents.forEach{
                     var uid2 =it.getString("uid")
                     var status = it.getString("status")
                      var email2 =it.getString("email")
                     var uuid2 =it.getString("uuid")

                    if (email2.equals(email)){
                        liked=true;
                    }

                }

                if (liked){
                    //liked
                    val popAnim = AnimationUtils.loadAnimation(context, R.anim.popup)
                    findViewById<ImageView>(R.id.likebtn).setAnimation(popAnim)
                    findViewById<ImageView>(R.id.likebtn).setImageResource(R.drawable.lover)
                }else{
                    //not liked
                    findViewById<ImageView>(R.id.likebtn).setImageResource(R.drawable.loveb)

                }

            }else{
                findViewById<TextView>(R.id.likei).text="Like";
                findViewById<ImageView>(R.id.likebtn).setImageResource(R.drawable.loveb)
            }
        }
    }

    /**
     * Replaces any comments listener with one on Comments/uid/uid ordered by odr descending, so a
     * higher odr shows first. Each snapshot rebuilds the list from scratch, updates the count and
     * shows the first document as the latest comment.
     */
    fun getAllComments(uid:String){
        commentReg?.remove()
        comCount=0;
        totalComment=0
        commentReg=db!!.collection("Comments")
            .document(uid)
            .collection(uid)
            .orderBy("odr",Query.Direction.DESCENDING)
            .addSnapshotListener { value, error ->
                if (value == null) return@addSnapshotListener
                // An empty snapshot leaves the previous adapter and count in place; only the
                // visibility rule below runs.
                if (!value!!.isEmpty){
                    val list = ArrayList<CommentModel>();
                       // The adapter is wrapped in the slide-in animation adapter and rebuilt for
                       // each document in the loop, so the last one built holds the full list.
                       commentAdapter = CommentAdapter(context,list);
                    ani3 = SlideInBottomAnimationAdapter(commentAdapter!!)
                    comRec!!.adapter = ani3;
                    totalComment=value.size()
                    comCount=0
                    commentCount!!.text=value.size().toString()

                    value.documents.forEach{
                        val uid =it.getString("uid")
                        val name =it.getString("name")
                        val email =it.getString("email")
                        val time =it.getString("time")
                        val comment =it.getString("comment")
                        val country =it.getString("country")
                        val image =it.getString("image")
                        val puid =it.getString("puid")
                        comCount++;
                        // The first document has the highest odr, which postComment gives to the
                        // newest comment.
                        if (comCount==1){
                            findViewById<TextView>(R.id.lastestcomm).text="Last comment : $comment"
                       }
                        val model = CommentModel();
                        model.setName(name);
                        model.setEmail(email);
                        model.setUid(uid);
                        model.setDate(time);
                        model.setComment(comment);
                        model.setCountry(country);
                        model.setImage(image);
                        model.setPuid(puid);
                        list.add( model);

                        commentAdapter =   CommentAdapter(context,list);
                        ani3 = SlideInBottomAnimationAdapter(commentAdapter!!)
                        comRec!!.adapter = ani3;
                    }


                    comRec!!.layoutManager =LinearLayoutManager(context);
                }

                // The comments panel is always shown; only the latest-comment line hides when
                // there are no comments.
                if(value.size()>0){
                    findViewById<LinearLayout>(R.id.comp).visibility=View.VISIBLE
                    findViewById<TextView>(R.id.lastestcomm).visibility=View.VISIBLE

                }else{
                    findViewById<LinearLayout>(R.id.comp).visibility=View.VISIBLE
                    findViewById<TextView>(R.id.lastestcomm).visibility=View.GONE

                }



            }
    }

    /**
     * Adds a comment under Comments/uid/uid with a random 20-character lowercase id, a timestamp
     * formatted in the Africa/Lagos zone, and odr one above the last snapshot's size. With 7
     * comments the new one gets odr 8 and sorts first. The write is not awaited, and the input is
     * cleared straight away.
     */
    fun postComment(comment:String,name:String,email:String,uid:String,country: String){
        var uuid=RandomStringUtils.randomAlphanumeric(20).toLowerCase();
        var count=totalComment+1
        val sdf =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        sdf.timeZone = TimeZone.getTimeZone("Africa/Lagos")
        val currentDate1: String = sdf.format(Calendar.getInstance().time)
        val userModel=HashMap<String,Any>();
        userModel.put("name",name);
        userModel.put("email",email);
        userModel.put("image","");
        userModel.put("comment",comment);
        userModel.put("time",currentDate1);
        userModel.put("country",country);
        userModel.put("odr",count);
        userModel.put("uid",uuid);
        db!!.collection("Comments").document(uid).collection(uid)
            .document(uuid).set(userModel);
        findViewById<EditText>(R.id.data).setText("");
    }

    /**
     * Switches to another item without leaving the screen. It overwrites the shared item fields,
     * reloads suggestions and the view count, re-registers the likes and comments listeners and
     * restarts the player. uid1 must be non-null; other null arguments become the text "null".
     */
    override fun PlayNow(
        action: String?,
        uid1: String?,
        puid1: String?,
        title1: String?,
        type1: String?,
        cat_uid1: String?,
        cat_name1: String?,
        trailer1: String?,
        video1: String?,
        thumbnail1: String?,
        cover1: String?,
        details1: String?
    ) {
        title = title1.toString()
        uid = uid1!!
        type = type1.toString()
        cat_uid = cat_uid1.toString()
        cat_name = cat_name1.toString()
        cover = cover1.toString()
        thumbnail = thumbnail1.toString()
        trailer = trailer1.toString()
        link = video1.toString()
        puid = puid1.toString();
        titlei?.text=title1;
        findViewById<Toolbar>(R.id.toolbar).title=title1
        if(type.equals("Movie")){
            SuggeastedMovies();
        }else{
            SuggeastedSeries();
        }
        if (type.equals("Movie")) {
            getMovieView();
        } else {
            getSeriesView();
        }
        // The old likes listener is removed here because getAllLikes assigns a new registration
        // without removing the previous one.
        allLikesReg?.remove()
        getAllLikes()
        getAllComments(uid)
         uri= Uri.parse(link)
        globaluri = Uri.parse(link);
        initPlayer(uri!!, "")
    }

    /**
     * Stores the item in WatchList under the id uid plus email, with odr one above the number of
     * that user's WatchList entries. A user with 3 entries gets odr 4, and saving an item again
     * counts its own existing entry too.
     */
    fun InsertWatchList(uid:String,puid:String,cat_uid:String,cat_name:String,title:String,
    type:String,trailer:String,video:String,thumbnail:String,cover:String,details:String,status:String){

        val dateTime = DateTime()
        val fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
        val tzAfrica = DateTimeZone.forID("Africa/Lagos")
        val dtAfrica = dateTime.withZone(tzAfrica)
        dtAfrica.toString(fmt)
        val offHour = DateTimeZone.forOffsetHours(1)
        val dttime = dateTime.withZone(offHour)
        dttime.toString(fmt)

        val sdf =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        sdf.timeZone = TimeZone.getTimeZone("Africa/Lagos")
        val currentDate1: String = sdf.format(Calendar.getInstance().time)

        // The count query and the write run in order: set happens only after the count succeeds,
        // and a failed count skips the write.
        watchingListCol!!
            .whereEqualTo("email", email)
            .get()
            .addOnSuccessListener {

                var order = 1;
                if(!it.isEmpty){
                    order = 1 + it.size()
                }
                val userModel=HashMap<String,Any>();
                userModel.put("id",uid);
                userModel.put("uid",uid);
                userModel.put("cat_uid",cat_uid);
                userModel.put("cat_name",cat_name);
                userModel.put("title",title);
                userModel.put("thumbnail",thumbnail);
                userModel.put("cover",cover);
                userModel.put("details",details);
                userModel.put("trailer",trailer);
                userModel.put("video",video);
                userModel.put("type",type);
                userModel.put("status",status);
                userModel.put("date",currentDate1);
                userModel.put("tag","");
                userModel.put("email",email);
                userModel.put("supertag","");
                userModel.put("odr",order);


                watchingListCol!!.document(uid+email).set(userModel)
                    .addOnSuccessListener {


                    }

            }




    }

    /**
     * Builds the same record, with the same ordering, as InsertWatchList but writes it to
     * ContinueWatching; onCreate calls it with status "on".
     */
    fun ContinueWatching(uid:String,puid:String,cat_uid:String,cat_name:String,title:String,
                           type:String,trailer:String,video:String,thumbnail:String,cover:String,details:String,status:String){

        val dateTime = DateTime()
        val fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
        val tzAfrica = DateTimeZone.forID("Africa/Lagos")
        val dtAfrica = dateTime.withZone(tzAfrica)
        dtAfrica.toString(fmt)
        val offHour = DateTimeZone.forOffsetHours(1)
        val dttime = dateTime.withZone(offHour)
        dttime.toString(fmt)

        val sdf =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        sdf.timeZone = TimeZone.getTimeZone("Africa/Lagos")
        val currentDate1: String = sdf.format(Calendar.getInstance().time)

        continueWatchingCol!!
            .whereEqualTo("email", email)
            .get()
            .addOnSuccessListener {

                var order = 1;
                if(!it.isEmpty){
                    order = 1 + it.size()
                }
                val userModel=HashMap<String,Any>();
                userModel.put("id",uid);
                userModel.put("uid",uid);
                userModel.put("cat_uid",cat_uid);
                userModel.put("cat_name",cat_name);
                userModel.put("title",title);
                userModel.put("thumbnail",thumbnail);
                userModel.put("cover",cover);
                userModel.put("details",details);
                userModel.put("trailer",trailer);
                userModel.put("video",video);
                userModel.put("type",type);
                userModel.put("status",status);
                userModel.put("date",currentDate1);
                userModel.put("tag","");
                userModel.put("email",email);
                userModel.put("supertag","");
                userModel.put("odr",order);


                continueWatchingCol!!.document(uid+email).set(userModel)
                    .addOnSuccessListener {


                    }

            }




    }

    /**
     * Builds the same record as ContinueWatching but writes it to WatchList, as InsertWatchList
     * does.
     */
    fun Continued(uid:String,puid:String,cat_uid:String,cat_name:String,title:String,
                     type:String,trailer:String,video:String,thumbnail:String,cover:String,details:String,status:String){

        val dateTime = DateTime()
        val fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
        val tzAfrica = DateTimeZone.forID("Africa/Lagos")
        val dtAfrica = dateTime.withZone(tzAfrica)
        dtAfrica.toString(fmt)
        val offHour = DateTimeZone.forOffsetHours(1)
        val dttime = dateTime.withZone(offHour)
        dttime.toString(fmt)

        val sdf =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        sdf.timeZone = TimeZone.getTimeZone("Africa/Lagos")
        val currentDate1: String = sdf.format(Calendar.getInstance().time)

        watchingListCol!!
            .whereEqualTo("email", email)
            .get()
            .addOnSuccessListener {

                var order = 1;
                if(!it.isEmpty){
                    order = 1 + it.size()
                }
                val userModel=HashMap<String,Any>();
                userModel.put("id",uid);
                userModel.put("uid",uid);
                userModel.put("cat_uid",cat_uid);
                userModel.put("cat_name",cat_name);
                userModel.put("title",title);
                userModel.put("thumbnail",thumbnail);
                userModel.put("cover",cover);
                userModel.put("details",details);
                userModel.put("trailer",trailer);
                userModel.put("video",video);
                userModel.put("type",type);
                userModel.put("status",status);
                userModel.put("date",currentDate1);
                userModel.put("tag","");
                userModel.put("email",email);
                userModel.put("supertag","");
                userModel.put("odr",order);


                watchingListCol!!.document(uid+email).set(userModel)
                    .addOnSuccessListener {


                    }

            }




    }

    /**
     * Closes the screen with a message when the item is not live. A movie needs a document with
     * status "on" and this uid, and the screen also closes when that document's premium is "on"
     * and the profile's starter is "yes". A series episode is looked up under the category path
     * with the same status rule and no premium check.
     */
    fun getMovieStatus(uid:String,type: String){

        if(type.equals("Movie")){
            movieCol!!
                .whereEqualTo("status","on")
                .whereEqualTo("uid",uid)
                .limit(1.toLong()).get().addOnSuccessListener {

                    if(!it.isEmpty){
                        // A non-empty result with no document changes is handled the same way as
                        // no result.
                        if(it.documentChanges.size>0){
                            it.documents.forEach{
                                var premium=it.getString("premium")
                                var title=it.getString("title")

                                if(premium!=null){
                                    if(starter.equals("yes") && premium.equals("on")){

                                        Message.message(context,"Subscribe to watch");
                                        finish();
                                    }
                                }
                            }
                        }else{
                            finish();
                            Message.message(context,"Movie not found")
                        }


                    }else{
                        finish();
                        Message.message(context,"Movie not found")
                    }
                }
        }else{
            seriesCol!!
                .document(cat_uid)
                .collection(cat_uid)
                .whereEqualTo("status","on")
                .whereEqualTo("uid",uid)
                .limit(1.toLong())
                .get().addOnSuccessListener {

                    if(!it.isEmpty){
                        if(it.documentChanges.size<=0){
                            finish();
                            Message.message(context,"Movie not found")
                        }


                    }else{
                        finish();
                        Message.message(context,"Movie not found")
                    }
                }
        }

    }


    /**
     * Asks premium_con.php about the uid. An "on" reply for a "starter" profile shows the reply
     * and a lock message, closes the screen and opens MyAccount. The request goes through a new
     * Volley queue rather than the shared one.
     */
    fun getPremium(uid:String){
        val FEED_URL: String = SERVER.URL().toString() + "premium_con.php"
        val stringRequest: StringRequest = object : StringRequest(
            Request.Method.POST, FEED_URL,
            Response.Listener { response->

                if (response.equals("on") && starter.equals("yes")) {
                    Message.message(context, response)
                    finish()
                    Message.message(context,"Movie locked")

                    startActivity(Intent(context,MyAccount::class.java));
                }


            }, Response.ErrorListener { }) {

            override fun getParams(): Map<String, String> {
                val params: MutableMap<String, String> = HashMap<String, String>()
                params["uid"] = uid
                return params
            }
        }
        val requestQueue = Volley.newRequestQueue(context)
        stringRequest.tag = "request"
        // 30-second timeout, no retries, backoff multiplier 1.
        stringRequest.retryPolicy = DefaultRetryPolicy(30000, 0, 1.0f)
        requestQueue.add(stringRequest)
    }
    /**
     * Inflates the player menu and turns its media_route_menu_item into the Cast button.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.player_menu,menu)
        CastButtonFactory.setUpMediaRouteButton(getApplicationContext(),
            menu, R.id.media_route_menu_item);

        return true
    }

   /**
    * Enters picture-in-picture on API 24 and later when the device supports it, hiding the player
    * controls first; API 26 and later pass default params. checkPIPPermission runs 30 ms later and
    * backs out if the activity is not in picture-in-picture.
    */
   fun enterPIPMode(){

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N
            && packageManager
                .hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
        ) {
            exoPlayerView!!.useController = false
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                enterPictureInPictureMode(PictureInPictureParams.Builder().build())
            } else {
                this.enterPictureInPictureMode()
            }
            Handler().postDelayed({
                checkPIPPermission()

            }, 30)


        }

    }


    /**
     * If the activity is still not in picture-in-picture after the request, for example because
     * the user disallowed it, onBackPressed runs and hides an open sheet or leaves the screen.
     */
    fun checkPIPPermission() {
        val isPipPermissionAllowed = isInPictureInPictureMode
        if (!isPipPermissionAllowed) {
            onBackPressed()
        }
    }

    /**
     * Called when the user leaves through home or recents, so playback moves into
     * picture-in-picture.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        enterPIPMode()
    }

    /**
     * Implements DeleteComment with an empty body, so calls to it have no effect.
     */
    override fun DeleteCom(email: String?, uid: String?) {

    }


}
