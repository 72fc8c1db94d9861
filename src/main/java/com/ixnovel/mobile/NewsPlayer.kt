/*
 * Plays one short news video and runs its likes, views and comments. The item comes from intent
 * extras or from a deep-link URI that carries an id. The video plays in an ExoPlayer, and the
 * resume position for each item is kept in the "KTV" SharedPreferences. View and like counts are
 * read from and written to the Firestore "News" collection, then sent to a server over Volley. The
 * user's like lives in the "Likes" collection, and comments are listed live from "Comments".
 * onCreate must run first: it loads user fields from prefs, binds views, builds the collections
 * and the player, and sets uid. Every later query is keyed by uid.
 */
package com.ixnovel.mobile

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.DisplayMetrics
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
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
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.ixnovel.mobile.Adaptor.CommentAdapter2
import com.ixnovel.mobile.Adaptor.PlayerSuggestAdapter
import com.ixnovel.mobile.Model.CommentModel
import com.ixnovel.mobile.SQL.DataSql
import com.ixnovel.mobile.Volley.VolleySingleton
import com.ixnovel.mobile.Service.Symboid
import com.loopj.android.http.AsyncHttpClient
import com.loopj.android.http.JsonHttpResponseHandler
import com.loopj.android.http.RequestParams

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter

import org.apache.commons.lang3.RandomStringUtils

/**
 * Most state lives in mutable fields that the Firestore callbacks, player listeners and click
 * handlers share. Those callbacks run later on the main thread, so they see whatever uid, title
 * and link hold at that moment, not the values at registration.
 */
class NewsPlayer : AppCompatActivity(),DeleteComment {
    var country = ""
    var context: Context? = null
    lateinit var activity: Activity
    var name = ""
    var email = ""
    var link = ""
    var thumb = ""
    var like = ""
    var views = ""
    var comment = ""
    /**
     * Id of the item on screen. It is the News document id and the name of the Likes and Comments
     * subcollections. It also prefixes the prefs keys uid+"pl" (resume position) and uid+email
     * (local like state).
     */
    var uid = ""
    var puid = ""
    var logo = ""
    var share = ""
    var type = ""
    var cat = ""
    /**
     * Portrait height of the player container in pixels, chosen once in onCreate and reapplied
     * when the screen rotates back to portrait.
     */
    var playerHeight: Int? = 0
    lateinit var globaluri: Uri
    var intent2: Intent? = null
    var eventdate = ""
    var uuid = ""
    internal var ply: RelativeLayout? = null
    internal var cm: RelativeLayout? = null
    internal var exoPlayerView: PlayerView? = null
    internal var progress: ProgressBar? = null
    private var db: FirebaseFirestore? = null
    var titlei: TextView? = null
    internal var uri: Uri? = null
    @get:JvmName("getTitle_2")
    var title = ""
    var myname = ""
    var status = ""
    var date = ""
    var description = ""
    var details = ""
    var multi = ""
    var languages = ""
    var event = ""
    var pass = ""
    var privacy = ""
    var resol = ""
    var cat_uid = ""
    var cat_name = ""
    var trailer = ""
    var cover = ""
    var thumbnail = ""
    var activeSub = ""
    var continueWatchingCol: CollectionReference? = null
    var watchingListCol: CollectionReference? = null
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    private var bottomSheet: LinearLayout? = null
    var movieCol: CollectionReference? = null
    var seriesCol: CollectionReference? = null
    var likeCol: CollectionReference? = null
    var newsCol: CollectionReference? = null
    internal var player: ExoPlayer? = null
    var simplePlayer: SimpleExoPlayer? = null
    /**
     * Which way toggle() flips the system bars next. It starts false, so the first call hides
     * them.
     */
    private var mVisible = false
    var sp: SharedPreferences? = null
    var savedUrl: String? = null
    var starter = ""

    /**
     * Registration of the live likes listener. onCreate checks it for null so a second listener is
     * not attached, and onDestroy removes it.
     */
    var allLikesReg: ListenerRegistration? = null
    /**
     * Registration of the live comments listener. getAllComments replaces it, and onBackPressed
     * removes it.
     */
    var commentReg: ListenerRegistration? = null
    var dataSql: DataSql? = null
    var commentAdapter: CommentAdapter2? = null
    var comRec: RecyclerView? = null
    var commentCount: TextView? = null
    var comCount = 0
    var movRec : RecyclerView? = null
    var progressDialog: ProgressDialog? = null

    internal var requestQueue: RequestQueue? = null
    var shareBtn: ImageView? = null
    var playerSuggestAdapter: PlayerSuggestAdapter? = null
    /**
     * Number of comments in the latest snapshot. postComment derives the new comment's sort order
     * from it.
     */
    var totalComment = 0
    var ani2: SlideInBottomAnimationAdapter? = null
    var ani3: SlideInBottomAnimationAdapter? = null
    var lk = 0

    @SuppressLint("SetTextI18n", "WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_player)
        context = this
        activity = Activity()
        // User identity, country, subscription flag and resolution are read from the "KTV" prefs.
        // A missing key comes back as an empty string.
        sp = getSharedPreferences("KTV", Context.MODE_PRIVATE)
        progressDialog = ProgressDialog(context)
        progressDialog!!.setMessage("Processing")
        progressDialog!!.setCancelable(false)
        name = "" + sp!!.getString("name", "")
        email = "" + sp!!.getString("email", "")
        country = "" + sp!!.getString("country", "")
        resol = "" + sp!!.getString("resol", "")
        activeSub = "" + sp!!.getString("activeSub", "")
        starter = "" + sp!!.getString("starter", "")
        titlei = findViewById<TextView>(R.id.titlei)
        db = FirebaseFirestore.getInstance()
        movieCol = db!!.collection("Movies")
        seriesCol = db!!.collection("Series")
        likeCol = db!!.collection("Likes")
        continueWatchingCol = db!!.collection("ContinueWatching")
        newsCol = db!!.collection("News")
        watchingListCol = db!!.collection("WatchList")
        dataSql = DataSql(context)
        intent2 = intent
        // The launching intent is kept both in intent2 and as the activity's intent, and its data
        // URI below decides which loading path runs.
        setIntent(intent)
        comRec = findViewById(R.id.comRec)
        commentCount = findViewById(R.id.comcount)
        shareBtn = findViewById(R.id.share)
        titlei?.text = title
        uri = intent.data
        // With no data URI, "" + null yields the text "null". Both later branches test for that
        // text to tell an extras launch from a deep-link launch.
        val query = "" + uri
        val toolbar: Toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title)
        setSupportActionBar(toolbar)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        requestQueue = VolleySingleton.getsInstance().getRequestQueue()
        ply = findViewById(R.id.ply)
        cm = findViewById(R.id.cm)
        exoPlayerView = findViewById(R.id.player)
        progress = findViewById<ProgressBar>(R.id.progress)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val width = displayMetrics.widthPixels

        // Player height is derived from half of the screen height
        var setup = height / 2
        // Example: a 1920 px screen gives 960, which misses the 800..<960 range and falls into
        // 900..<1000, so the player gets 630. A 1280 px screen gives 640, which lands in 600..700,
        // so the player gets 420.
        if (setup <= 400) {
            setup = 300
        } else if (setup >= 400 && setup < 600) setup = 400 else if (setup >= 600 && setup <= 700) setup =
            420 else if (setup >= 650 && setup < 800) setup = 450 else if (setup >= 800 && setup < 960) setup =
            580 else if (setup >= 900 && setup < 1000) setup = 630 else if (setup > 1000) setup = 680
        playerHeight = setup
        ply!!.layoutParams.height = playerHeight!!
        " ".toRegex().replace(link, "%20")
        // A single player is built here and reused for the life of the activity. Turning off the
        // wrong-thread exception makes ExoPlayer log misuse from another thread instead of
        // throwing.
        simplePlayer = SimpleExoPlayer.Builder(context!!)
            .build()
        simplePlayer!!.setThrowsWhenUsingWrongThread(false)
        // Extras launch: title, uid, thumbnail and video link come straight from the intent. The
        // view is counted at once, and the Symboid service is started with the title as page and
        // "Shorts" as pageid.
        if (query == "null") {
            title = "" + intent.getStringExtra("title")
            uid = "" + intent.getStringExtra("uid")
            thumbnail = "" + intent.getStringExtra("thumb")
            link = "" + intent.getStringExtra("video")
            titlei?.text = title
            getNewsView()
            val i = Intent(context, Symboid::class.java)
            i.putExtra("page", title)
            i.putExtra("pageid", "Shorts")
            startService(i)
        } else {
            // Deep-link launch: the URI must contain "/shorts-now?id=". Example:
            // "…/shorts-now?id=abc" splits on "?id=" into two parts, giving uid "abc". A blank id
            // or any other URI closes the activity. Otherwise a modal dialog stays up until
            // getFireNews has loaded the item.
            if (query.contains("/shorts-now?id=")) {
                val separated = query.split("?id=").toTypedArray()
                uid = separated[1]
                if (uid.equals("") || uid == null) {
                    finish()
                } else {
                    progressDialog!!.show()
                    getFireNews(uid)
                }
            } else {
                finish()
            }
        }
        // Three seconds after start, the system bars are hidden once through toggle(). The tick
        // callback does nothing.
        object : CountDownTimer(3000, 1000) {
            // Callback function, fired on regular interval
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                toggle()
            }
        }.start()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = resources.getColor(R.color.colorPrimaryDark)
        }
        // Shares a plain-text message that embeds the current uid and title through the system
        // share sheet. It reads the fields at click time, so a deep-link launch shares the values
        // loaded by getFireNews.
        shareBtn!!.setOnClickListener { v ->
            val message =
                "Click on this link https://nimbusplay.example/shorts-now?id=" + uid + " to watch '" + title + "' \n\n Download the Nimbus Play App from *Google playstore* https://play.google.com/store/apps/details?id=PLAY_STORE_APP_ID or \n *Apple app store* https://apps.apple.com/ng/app/nimbusplay/idAPP_STORE_ID to watch more inspiring movies"
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_SUBJECT, title)
            intent.putExtra(Intent.EXTRA_TEXT, message)
            intent.type = "text/plain"
            context!!.startActivity(intent)
        }

        findViewById<ImageButton>(R.id.send).setOnClickListener { v ->
            val com = findViewById<EditText>(R.id.data).text.toString()
            // An empty comment only shows an error on the field and a toast. Any other text is
            // posted under the current uid together with the user's name, email and country.
            if (com.equals("")) {
                findViewById<EditText>(R.id.data).error = "Write your comment"
                Message.message(context, "Write your comment")
            } else {
                postComment(com, name, email, uid, country)
            }
        }
        // The like state comes from the prefs key uid+email: empty or "no" means like, "yes" means
        // unlike. setLiked flips the Likes document based on its stored status, while getNewsLike
        // uses the value passed here to adjust the News count.
        findViewById<ImageView>(R.id.likebtn).setOnClickListener { view ->
            val liked = sp!!.getString(uid + email, "")
            sp = getSharedPreferences("KTV", Context.MODE_PRIVATE)
            if (!liked!!.equals("")) {
                if (liked.equals("yes")) {
                    setLiked("no")
                    getNewsLike("no")
                } else if (liked.equals("no")) {
                    setLiked("yes")
                    getNewsLike("yes")
                }
            } else {
                setLiked("yes")
                getNewsLike("yes")
            }
        }
        // On an extras launch the link is already known, so playback starts here. On a deep-link
        // launch initPlayer runs later from getFireNews. Both paths attach the comment listener
        // and, if none exists, the likes listener.
        if (query == "null") {
            savedUrl = link

            uri = Uri.parse(link)
            globaluri = Uri.parse(link)
            initPlayer(uri!!, "")
            getAllComments(uid)
            if (allLikesReg == null) {
                getAllLikes()
            }
        } else {
            if (query.contains("/shorts-now?id=")) {
                val separated = query.split("?id=").toTypedArray()
                val id = separated[1]
                if (!id.equals("") || id == null) {
                    getAllComments(uid)
                    if (allLikesReg == null) {
                        getAllLikes()
                    }
                }
            }
        }

        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        metadata.putString(MediaMetadata.KEY_TITLE, "Test Stream")
        metadata.putString(MediaMetadata.KEY_ALBUM_ARTIST, "Test Artist")
        metadata.addImage(WebImage(Uri.parse("https://covers.example/images/cover.jpg?raw=true")))
        val mediaInfo = MediaInfo.Builder("https://github.com/mediaelement/mediaelement-files/blob/master/big_buck_bunny.mp4?raw=true")
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("video/x-unknown")
            .setMetadata(metadata)
            .build()
        MediaQueueItem.Builder(mediaInfo).build()
    }

    /**
     * Landscape lets the player fill the screen, hides the comment area and toolbar, and goes
     * fullscreen. Portrait restores playerHeight, shows comments, slides the toolbar back and
     * shows the system bars.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        //Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ply!!.layoutParams.height = MATCH_PARENT
            cm!!.visibility = GONE
            findViewById<View>(R.id.toolbar).visibility = GONE
            val aBar = findViewById<View>(R.id.toolbar).bottom
            hideSystemUI()
            findViewById<CoordinatorLayout>(R.id.main).fitsSystemWindows = false
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ply!!.layoutParams.height = playerHeight!!
            cm!!.visibility = VISIBLE
            findViewById<Toolbar>(R.id.toolbar).animate()
                .translationY(0f)
                .setInterpolator(DecelerateInterpolator()).start()
            showSystemUI()
            findViewById<CoordinatorLayout>(R.id.main).fitsSystemWindows = true
        }
    }
    @Suppress("DEPRECATION")
    private fun hideSystemUI(){
        findViewById<Toolbar>(R.id.toolbar).visibility = GONE
        val v = window.decorView
        if (context!!.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            v.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_IMMERSIVE
            findViewById<CoordinatorLayout>(R.id.main).fitsSystemWindows = true
        } else {
            v.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)
            findViewById<CoordinatorLayout>(R.id.main).fitsSystemWindows = false
        }
    }
    @Suppress("DEPRECATION")
    private fun showSystemUI() {
        findViewById<Toolbar>(R.id.toolbar).visibility = VISIBLE
        val v = window.decorView
        v.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        findViewById<CoordinatorLayout>(R.id.main).fitsSystemWindows = true
    }
    /**
     * Loads uri into the shared player and starts playback, resuming from the position stored
     * under uid+"pl". That value is a millisecond count kept as a string, with "" meaning start
     * from the beginning.
     */
    fun initPlayer(uri: Uri, extra: String) {
        progress!!.visibility = VISIBLE
        sp = getSharedPreferences("KTV", Context.MODE_PRIVATE)
        val res = "" + sp!!.getString("resol", "")
        var savedPosition = sp!!.getString(uid+"pl","")
        if (!savedPosition.equals("")){
            // This seek happens before any media item is set. setMediaItem resets the position, so
            // the seek after prepare below is the one that resumes playback.
            simplePlayer!!.seekTo(savedPosition!!.toLong())
        }
        try {
            exoPlayerView!!.player = simplePlayer
            val mediaItem = MediaItem.fromUri(uri)
            simplePlayer!!.setMediaItem(mediaItem)
            simplePlayer!!.prepare()
            val position = sp!!.getString(uid+"pl", "")

            if (position == ""){
                Log.d("channel1","No data")
            }else{
                // Example: a stored "45000" seeks 45 seconds into the current window before play()
                // is called.
                val pos = position!!.toLong()
                val wind = simplePlayer!!.currentWindowIndex
                simplePlayer!!.seekTo(wind, pos)
                Log.d("channel1", "$pos")
            }
            simplePlayer!!.play()
            // Only onPlayerStateChanged does any work. The other overrides are empty.
            simplePlayer!!.addListener(object : Player.Listener {
                override fun onTracksChanged(
                    trackGroups: TrackGroupArray,
                    trackSelections: TrackSelectionArray
                ) {
                }

                override fun onLoadingChanged(isLoading: Boolean) {
                }

                // The spinner shows while buffering and hides when ready or ended. This callback
                // also fires when playWhenReady changes, so the pause in onStop or onBackPressed
                // saves the position too.
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_BUFFERING -> progress!!.visibility = VISIBLE
                        Player.STATE_READY -> progress!!.visibility = GONE
                        Player.STATE_ENDED -> progress!!.visibility = GONE
                    }
                    // Clear the saved resume position once playback ends, otherwise store the current one
                    if (playbackState == Player.STATE_ENDED) {
                        if (simplePlayer!!.currentPosition > 0) {
                            val editor = sp!!.edit()
                            editor.putString(uid+"pl", "")
                            // commit() writes synchronously, so the cleared or updated position is
                            // on disk before the next state change reads it.
                            editor.commit()
                        }
                    } else {
                        val currentPosition = simplePlayer!!.currentPosition
                        if (currentPosition > 0) {
                            val editor = sp!!.edit()
                            editor.putString(uid+"pl", currentPosition.toString())
                            editor.commit()
                        }
                    }
                }


                override fun onRepeatModeChanged(repeatMode: Int) {
                }

                override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
                }



                override fun onPlayerError(error: ExoPlaybackException) {
                }

                override fun onPositionDiscontinuity(reason: Int) {
                }

                override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                }

                override fun onSeekProcessed() {
                }
            })
        } catch (e: Exception) {
            // Player setup errors are ignored
        }
        exoPlayerView!!.setOnSystemUiVisibilityChangeListener {
        }

        // While the player controls are showing, the system bars and the rotate button are shown.
        // When the controls hide, both hide too.
        exoPlayerView!!.setControllerVisibilityListener { visibility ->
            if (visibility == VISIBLE) {
                showSystemUI()
                findViewById<ImageView>(R.id.rotate).visibility = VISIBLE
            } else {
                hideSystemUI()
                findViewById<ImageView>(R.id.rotate).visibility = GONE
            }
        }
    }
    /**
     * Alternates hiding and showing the system bars, using mVisible to remember which was done
     * last.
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

    override fun onResume() {
        super.onResume()
        // Resumes playback that onStop paused, because the same player instance survives while the
        // activity is stopped.
        simplePlayer!!.playWhenReady = true
        simplePlayer!!.playbackState
    }

    /**
     * Releases the player and removes the likes listener. The comments listener is removed only in
     * onBackPressed.
     */
    override fun onDestroy() {

        super.onDestroy()
        if (simplePlayer!! != null) {
            simplePlayer!!.release()
        }
        if (allLikesReg != null){
            allLikesReg?.remove()
        }
    }

    override fun onStop() {
        super.onStop()
        if (simplePlayer!! != null) {
            // Pauses without releasing, so onResume can continue from the same position.
            simplePlayer!!.playWhenReady = false
            simplePlayer!!.playbackState
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's up arrow goes through onBackPressed, so it also pauses the player and
        // removes the comment listener.
        if (id == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Sends a GET with puid, name, email and country as query parameters through AsyncHttpClient.
     * The response handler overrides nothing, so the result is ignored.
     */
    fun Views1(uid: String,name: String,email: String,country: String){
        val url = SERVER.URL() + "news_views_con.php?uid=" + uid
        val params = RequestParams()
        params.put("puid", uid)
        params.put("name", name)
        params.put("email", email)
        params.put("country", country)
        val client = AsyncHttpClient()
        client[url, params, object : JsonHttpResponseHandler() {}]
    }
    /**
     * POSTs the view as form fields. Both success and error are ignored. The retry policy allows a
     * 30-second timeout and no retries.
     */
    fun Views(uid: String, name: String, email: String,country: String) {
        val url = SERVER.URL() + "channel_views_con.php"
        val listener: Response.Listener<String> = Response.Listener { response -> }
        val errorListener = Response.ErrorListener { error -> }
        val stringRequest = object : StringRequest(Request.Method.POST, url, listener, errorListener) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["uid"] = uid
                params["name"] = name
                params["email"] = email
                params["country"] = country
                return params
            }
        }
        val requestQueue = VolleySingleton.getsInstance().getRequestQueue()
        stringRequest.tag = "request"
        stringRequest.retryPolicy = DefaultRetryPolicy(
            30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(stringRequest)
    }
    /**
     * Same request shape as Views but to a different endpoint. It uses the activity's requestQueue
     * field and shows a toast when the request fails.
     */
    fun Views2(uid: String, name: String, email: String, country: String) {
        requestQueue = VolleySingleton.getsInstance().getRequestQueue()
        val url = SERVER.URL() + "other_channel_views_con.php"
        val listener: Response.Listener<String> = Response.Listener { response -> }
        val errorListener = Response.ErrorListener {
            Message.message(context, "Error connecting")
        }
        val stringRequest = object : StringRequest(Request.Method.POST, url, listener, errorListener) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["uid"] = uid
                params["name"] = name
                params["email"] = email
                params["country"] = country
                return params
            }
        }
        stringRequest.tag = "request"
        stringRequest.retryPolicy = DefaultRetryPolicy(
            30000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue!!.add(stringRequest)
    }

    /**
     * Pauses the player and stops the comment listener before the default back handling finishes
     * the activity.
     */
    override fun onBackPressed() {
        if (simplePlayer!! != null) {
            simplePlayer!!.playWhenReady = false
            simplePlayer!!.playbackState
        }
        if (commentReg != null){
            commentReg?.remove()
        }
        super.onBackPressed()
    }

    /**
     * Reads the item's stored like count and adjusts it by one. Examples: "5" with "no" gives 4;
     * "0" with "no" gives -1, clamped to 0; a missing or empty value gives 1 whatever extra is.
     * The result goes to PushLikes with blank name and email and type "movie".
     */
    fun getNewsLike(extra: String) {
        newsCol!!.whereEqualTo("uid", uid).limit(1).get().addOnSuccessListener { documentSnapshot ->
            if (!documentSnapshot.isEmpty) {

                for (doc in documentSnapshot) {
                    val real_title = doc.getString("title")
                    val lk: String? = doc.getString("likes")
                    var liks: Int
                    if (lk.isNullOrEmpty()) {
                        liks = 1
                    } else {
                        if (extra.equals("no")) {
                            liks = lk.toInt() - 1
                            if (liks <= 0){
                                liks = 0
                            }

                        } else {
                            liks = lk.toInt() + 1

                        }

                    }
                    if (liks <= 1) {
                        0
                    }

                    PushLikes(liks.toString(), uid, "", "", "movie", extra)

                }
            }
        }

}

    /**
     * Loads the deep-linked item, matching only documents with status "on". String templates turn
     * a missing field into the text "null". A premium item for a user whose activeSub is "false"
     * shows "Movie locked" and calls finish().
     */
    fun getFireNews(uidr: String) {
        Log.e("chane123", "Ok")
        newsCol!!.whereEqualTo("status","on").whereEqualTo("uid",uidr).limit(1).get().addOnSuccessListener { documentSnapshot ->
            if (!documentSnapshot.isEmpty) {

                for (doc in documentSnapshot) {
                    val real_title = doc.getString("title")
                    val real_uid = doc.getString("uid")
                    val real_status = doc.getString("status")
                    val real_image = doc.getString("image")
                    val real_duration = doc.getString("duration")
                    val real_type = doc.getString("type")
                    val real_link = doc.getString("link")
                    val real_details = doc.getString("details")
                    val real_premium = doc.getString("premium")
                    title = "$real_title"
                    uid = "$real_uid"
                    thumbnail = "$real_image"
                    link = "$real_link"
                    titlei?.text = title

                    if (real_premium == "on" && activeSub.equals("false")) {
                        Message.message(context, "Movie locked")
                        finish()
                    }

                }
                // After the fields are copied, playback starts, the loading dialog is dismissed,
                // the view is counted and the Symboid service is notified. An empty result closes
                // the activity.
                if (documentSnapshot.size() > 0) {
                    savedUrl = link

                    uri = Uri.parse(savedUrl)
                    globaluri = Uri.parse(link)
                    initPlayer(uri!!, "")
                    progressDialog!!.dismiss()
                    getNewsView()
                    val i = Intent(context, Symboid::class.java)
                    i.putExtra("page", title)
                    i.putExtra("pageid", "Shorts")
                    startService(i)
                } else {
                    finish()
                }
            } else {
                finish()
            }
        }
    }


    /**
     * Counts one view, but only when NetworkUtil reports a connection. The item is read again by
     * its uid field.
     */
    fun getNewsView() {
        val netDetector = NetworkUtil(context)
            if (netDetector.getConnectivityStatus() != "none") {
                var views = 0
                var likes = 0
                newsCol!!.whereEqualTo("uid", uid).limit(1).get()
                    .addOnSuccessListener { documentSnapshot ->
                        if (!documentSnapshot.isEmpty) {

                            for (doc in documentSnapshot) {
                                val real_title = doc.getString("title")
                                val vw: String? = doc.getString("views")
                                val views2: Long? = doc.getLong("views2")
                                val premium: String? = doc.getString("premium")
                                // views is a string count and views2 a numeric one. Example: views
                                // "9" with views2 missing gives 10 and 10. With views2 = 7 it
                                // gives 10 and 8.
                                if (vw == null) {
                                    views = 1
                                } else {
                                    views = vw.toInt() + 1

                                }
                                val vw2: Long?
                                if (views2 == null) {
                                    vw2 = views.toLong()
                                } else {
                                     vw2 = views2!! + 1

                                }
                                // Singular label only when the count is exactly one, e.g. "1 view"
                                // against "10 views".
                                if (views > 1) {
                                    findViewById<TextView>(R.id.viewsi).setText(views.toString() + " views")
                                }else{
                                    findViewById<TextView>(R.id.viewsi).setText(views.toString() + " view")
                                }
                                val lk: String? = doc.getString("likes")
                                if (lk.isNullOrEmpty()) {
                                    likes = 0
                                } else {
                                    likes = lk.toInt()
                                }
                                if (likes <= 1) {
                                    0
                                }

                                // Premium items are counted only for users whose activeSub is not
                                // "false". Locked users get a toast and the activity finishes.
                                if (premium == "on") {
                                    if (activeSub.equals("false")) {
                                        Message.message(context, "Movie locked")
                                        finish()
                                    } else {
                                        if (views > 0) {
                                            PushViews(views.toString(), uid, name, email, "movie", vw2!!)
                                        }
                                    }
                                } else {
                                    if (views > 0) {
                                        PushViews(views.toString(), uid, name, email, "movie", vw2!!)
                                    }
                                }


                            }
                        }
                    }

            }
        }

    /**
     * Writes the new count as a string to the News document whose id is uid, then POSTs it to the
     * server. Reads match on the uid field, so the document id and the uid field are expected to
     * be equal. Server success and errors are ignored.
     */
    fun PushLikes(likes: String, uid: String, name: String, email: String, type: String, extra: String) {
        newsCol!!.document(uid).update("likes", likes)

        val url = SERVER.URL() + "news_like_con.php"
        val listener: Response.Listener<String> = Response.Listener { response -> }
        val errorListener = Response.ErrorListener { error -> }
        val stringRequest = object : StringRequest(Request.Method.POST, url, listener, errorListener) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["uid"] = uid
                params["name"] = name
                params["email"] = email
                params["likes"] = likes
                params["type"] = type
                params["status"] = extra
                return params
            }
        }
        val requestQueue = VolleySingleton.getsInstance().getRequestQueue()
        stringRequest.tag = "request"
        stringRequest.retryPolicy = DefaultRetryPolicy(
            30000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(stringRequest)
    }

    /**
     * Stores views as a string and views2 as a number in one Firestore update, then POSTs the
     * string count to the server, ignoring the result.
     */
    fun PushViews(views: String, uid: String, name: String, email: String, type: String, views2: Long) {
        newsCol!!.document(uid).update("views", views,"views2", views2)

        val url = SERVER.URL() + "news_views_con.php"
        val listener: Response.Listener<String> = Response.Listener { response -> }
        val errorListener = Response.ErrorListener { error -> }
        val stringRequest = object : StringRequest(Request.Method.POST, url, listener, errorListener) {
            override fun getParams(): MutableMap<String, String> {
                val params = HashMap<String, String>()
                params["uid"] = uid
                params["name"] = name
                params["email"] = email
                params["views"] = views
                params["type"] = type
                return params
            }
        }
        val requestQueue = VolleySingleton.getsInstance().getRequestQueue()
        stringRequest.tag = "request"
        stringRequest.retryPolicy = DefaultRetryPolicy(
            30000,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        requestQueue.add(stringRequest)
    }

    /**
     * One-shot sync of the user's like. It finds the Likes document whose uid field is item uid +
     * email, copies its status into prefs, and swaps the heart icon to match.
     */
    fun getLiked() {
        likeCol!!.document(uid).collection(uid).whereEqualTo("uid", uid + email).limit(1)
            .get().addOnSuccessListener { documentSnapshot ->
                if (!documentSnapshot.isEmpty) {

                    for (doc in documentSnapshot) {
                        val status = doc.getString("status")
                        if (status!!.equals("yes")) {
                            val editor = sp!!.edit()
                            editor.putString(uid + email, "yes")
                            editor.commit()
                            val popAnim = AnimationUtils.loadAnimation(context, R.anim.popup)
                            findViewById<ImageView>(R.id.likebtn).animation = popAnim
                            findViewById<ImageView>(R.id.likebtn).setImageResource(R.drawable.lover)
                        } else {
                            val editor = sp!!.edit()
                            editor.putString(uid + email, "no")
                            editor.commit()
                            val popAnim = AnimationUtils.loadAnimation(context, R.anim.popup)
                            findViewById<ImageView>(R.id.likebtn).animation = popAnim
                            findViewById<ImageView>(R.id.likebtn).setImageResource(R.drawable.loveb)
                        }
                    }
                }
            }
    }

    /**
     * Live listener over every "yes" like for this item. Each snapshot resets the count label ("1
     * like", "3 likes", or "Like" when empty) and shows the filled heart when any liker's email
     * matches the current user.
     */
    fun getAllLikes() {
        allLikesReg = likeCol!!.document(uid).collection(uid).whereEqualTo("status", "yes")
            .addSnapshotListener { documentSnapshot, error ->
                if (documentSnapshot != null && !documentSnapshot.isEmpty) {
                    val count = documentSnapshot.size()
                    if (count > 1) {
                        findViewById<TextView>(R.id.likei).text = "$count likes"
                    } else {
                        findViewById<TextView>(R.id.likei).text = "$count like"
                    }
                    var is_liked = false
                    for (doc in documentSnapshot) {
                        val uid = doc.getString("uid")
                        val status = doc.getString("status")
                        val email2 = doc.getString("email")
                        val uuid = doc.getString("uuid")
                        if (email2 == email){
                        is_liked = true}
                    }
                if (is_liked) {
                    val popAnim = AnimationUtils.loadAnimation(context, R.anim.popup)
                    findViewById<ImageView>(R.id.likebtn).animation = popAnim
                    findViewById<ImageView>(R.id.likebtn).setImageResource(R.drawable.lover)
                } else {
                    findViewById<ImageView>(R.id.likebtn).setImageResource(R.drawable.loveb)

                }

                } else {
                    findViewById<TextView>(R.id.likei).text = "Like"
                    findViewById<ImageView>(R.id.likebtn).setImageResource(R.drawable.loveb)
                }

            }
    }
    /**
     * Flips the user's like document between "yes" and "no" and mirrors the result into prefs and
     * the icon. When no document exists yet, it creates one under a random 20-character lowercase
     * id with status "yes". That id is also stored as uuid so later flips can address the
     * document.
     */
    fun setLiked(extra: String) {
        likeCol!!.document(uid).collection(uid).whereEqualTo("uid", uid + email).limit(1)
            .get()
            .addOnSuccessListener { documentSnapshot ->
                if (!documentSnapshot.isEmpty) {

                    for (doc in documentSnapshot) {
                        val sta = doc.getString("status")
                        val uuid = doc.getString("uuid")
                        if (sta!!.equals("yes")) {
                            val editor = sp!!.edit()
                            editor.putString(uid + email, "no")
                            editor.commit()
                            val popAnim = AnimationUtils.loadAnimation(context, R.anim.popup)
                            findViewById<ImageView>(R.id.likebtn).animation = popAnim
                            findViewById<ImageView>(R.id.likebtn).setImageResource(R.drawable.loveb)
                            likeCol!!.document(uid).collection(uid).document(uuid!!).update("status",
                                "no")
                        } else {
                            val editor = sp!!.edit()
                            editor.putString(uid + email, "yes")
                            editor.commit()
                            val popAnim = AnimationUtils.loadAnimation(context, R.anim.popup)
                            findViewById<ImageView>(R.id.likebtn).animation = popAnim
                            findViewById<ImageView>(R.id.likebtn).setImageResource(R.drawable.lover)
                            likeCol!!.document(uid).collection(uid).document(uuid!!).update("status",
                                "yes")
                        }
                    }
                } else {
                    var rand = RandomStringUtils.randomAlphanumeric(20)
                    val uuid = rand.lowercase(Locale.getDefault())
                    val map = HashMap<String, String?>()
                    map["name"] = name
                    map["email"] = email
                    map["uid"] = uid + email
                    map["uuid"] = uuid
                    map["status"] = "yes"
                    db!!.collection("Likes").document(uid).collection(uid).document(uuid)
                        .set(map)
                    val editor = sp!!.edit()
                    editor.putString(uid + email, "yes")
                    editor.commit()
                    val popAnim = AnimationUtils.loadAnimation(context, R.anim.popup)
                    findViewById<ImageView>(R.id.likebtn).animation = popAnim
                    findViewById<ImageView>(R.id.likebtn).setImageResource(R.drawable.lover)
                }
            }
    }

    /**
     * Any earlier listener is removed first, so only one listener ever feeds the list. Comments
     * are ordered by odr, highest first.
     */
    fun getAllComments(uid: String){
        if (commentReg != null){
            commentReg?.remove()
        }
        comCount = 0
        totalComment = 0
        commentReg = db!!.collection("Comments").document(uid).collection(uid).orderBy("odr", Query.Direction.DESCENDING).addSnapshotListener { documentSnapshot, error ->
                if (documentSnapshot == null) return@addSnapshotListener
                // Each non-empty snapshot rebuilds the whole list and a fresh adapter rather than
                // applying changes. An empty snapshot leaves the previous list and labels as they
                // were.
                if (!documentSnapshot!!.isEmpty){
                    totalComment = documentSnapshot.size()
                    comCount = 0
                    val comd = "" + documentSnapshot.size()
                    commentCount!!.text = comd
                    if (totalComment > 0) {
                        if (totalComment > 1) {
                            findViewById<TextView>(R.id.commenti).setText(comd + " comments")
                        } else {
                            findViewById<TextView>(R.id.commenti).setText(comd + " comment")
                        }
                    }else{
                        findViewById<TextView>(R.id.commenti).setText("Comment")
                    }
                    val commentModels = ArrayList<CommentModel>()
                    commentAdapter = CommentAdapter2(context, commentModels)
                    ani3 = SlideInBottomAnimationAdapter(commentAdapter!!)
                    comRec!!.adapter = ani3
                    for (queryDocumentSnapshot in documentSnapshot) {
                        val c_uid = queryDocumentSnapshot.getString("uid")
                        val c_name = queryDocumentSnapshot.getString("name")
                        val c_email = queryDocumentSnapshot.getString("email")
                        val c_date = queryDocumentSnapshot.getString("time")
                        val c_coment = queryDocumentSnapshot.getString("comment")
                        val c_country = queryDocumentSnapshot.getString("country")
                        val c_image = queryDocumentSnapshot.getString("image")
                        val c_puid = queryDocumentSnapshot.getString("puid")

                        comCount++
                        val commentModel = CommentModel()
                        commentModel.setName(c_name)
                        commentModel.setEmail(c_email)
                        commentModel.setUid(c_uid)
                        commentModel.setDate(c_date)
                        commentModel.setComment(c_coment)
                        commentModel.setCountry(c_country)
                        commentModel.setImage(c_image)
                        commentModel.setPuid(c_puid)

                        commentModels.add(commentModel)

                    }

                    commentAdapter = CommentAdapter2(context, commentModels)
                    ani3 = SlideInBottomAnimationAdapter(commentAdapter!!)
                    comRec!!.adapter = ani3
                    comRec!!.layoutManager = LinearLayoutManager(context)
                }
                documentSnapshot.size()
            }
    }
    /**
     * Writes a comment under Comments/uid/uid with a random lowercase id, which is also stored in
     * the "uid" field. Time is formatted in a fixed time zone, not the device's. The input is
     * cleared without waiting for the write, and the live listener shows the comment once
     * Firestore reports it.
     */
    fun postComment(comment: String,name: String,email: String,uid: String,country: String){
        var rand = RandomStringUtils.randomAlphanumeric(20)
        val uuid = rand.lowercase(Locale.getDefault())
        // Example: with 4 comments loaded, the new one gets odr 5, so the descending order puts it
        // at the top.
        val odr = totalComment + 1
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        sdf.timeZone = TimeZone.getTimeZone("Africa/Lagos")
        val date: String =
            sdf.format(Calendar.getInstance().time)
        val map: MutableMap<String, Any?> = HashMap()
        map["name"] = name
        map["email"] = email
        map["image"] = ""
        map["comment"] = comment
        map["time"] = date
        map["country"] = country
        map["odr"] = odr
        map["uid"] = uuid
        db!!
            .collection("Comments").document(uid).collection(uid)
            .document(uuid)
            .set(map)
        findViewById<EditText>(R.id.data).setText("")
    }


    /**
     * Inflates the player menu and wires its media route item as the Cast button.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.player_menu, menu)
        CastButtonFactory.setUpMediaRouteButton(
            applicationContext,
            menu,
            R.id.media_route_menu_item
        )
        return true
    }

    override fun DeleteCom(email: String?, uid: String?) {
    }
}
