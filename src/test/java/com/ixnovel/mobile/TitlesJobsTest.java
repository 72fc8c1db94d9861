package com.ixnovel.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.firestore.DocumentSnapshot;
import com.ixnovel.mobile.SQL.DataSql;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** J30-J32: title details, the movie player and the shorts player. */
public class TitlesJobsTest extends AppTest {

    /**
     * Defaults for a visible Movies document. The pairs in more are appended after them, and tests
     * repeat a key such as views2 or likes to replace its default, even with null.
     */
    private void movie(String uid, String title, String cat, String status, Object... more) {
        Object[] f = {"uid", uid, "title", title, "type", "Movie", "status", status, "cat_uid", cat, "cat_name", "Drama",
                "thumbnail", "https://img.example/" + uid + ".jpg", "cover", "", "trailer", "https://media.example/" + uid + "-t.mp4",
                "video", "https://media.example/" + uid + ".mp4", "details", "<p>About <b>" + title + "</b></p>", "premium", "",
                "views", "1", "views2", 1L, "likes", "0", "id", 1L};
        Object[] all = new Object[f.length + more.length];
        System.arraycopy(f, 0, all, 0, f.length);
        System.arraycopy(more, 0, all, f.length, more.length);
        put("Movies", uid, all);
    }

    /** The extras a movie card sends to MovieDetails. */
    private Intent details(String uid, String type, String trailer) {
        // Only uid, type and trailer carry data; title and details are blank, so whatever the
        // screen shows must come from the Movies document.
        return new Intent(app, MovieDetails.class).putExtra("uid", uid).putExtra("puid", uid).putExtra("title", "")
                .putExtra("cover", "").putExtra("thumb", "").putExtra("cat_uid", "").putExtra("cat_name", "")
                .putExtra("trailer", trailer).putExtra("type", type).putExtra("video", "").putExtra("details", "");
    }

    private static View item(RecyclerView rec, int position) {
        // Robolectric lays nothing out on its own. Measuring 1080 wide and up to 20000 tall binds
        // every row, so findViewHolderForAdapterPosition does not return null for rows below the
        // fold.
        rec.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rec.layout(0, 0, 1080, rec.getMeasuredHeight());
        return rec.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String textOf(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void j30_detailsShowTitleTrailerSynopsisWatchAndSwitchToASimilarMovie() {
        // m2 is the only other visible title in c1; m3 is in another category and m4 is off, so
        // exactly one similar movie is listed.
        movie("m1", "River", "c1", "on");
        movie("m2", "Lake", "c1", "on");
        movie("m3", "Desert", "c2", "on");
        movie("m4", "Hidden", "c1", "off");
        MovieDetails a = launch(MovieDetails.class, details("m1", "Movie", "https://media.example/m1-t.mp4"));
        assertEquals("River", textOf(a, R.id.title));
        assertEquals("Movie", textOf(a, R.id.type));
        // The HTML in details is shown as plain text: "<p>About <b>River</b></p>" reads as "About
        // River".
        assertEquals("About River", textOf(a, R.id.details));
        assertEquals("Similar movies", textOf(a, R.id.similartxt));

        a.findViewById(R.id.play).performClick();
        idle();
        // Play opens the trailer in the half-expanded sheet.
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, BottomSheetBehavior.from(a.findViewById(R.id.bottom_sheet_behavior_id)).getState());
        assertEquals("https://media.example/m1-t.mp4", playing(((PlayerView) a.findViewById(R.id.player)).getPlayer()));

        a.findViewById(R.id.details).performClick();
        assertTrue(text(dialog().getWindow().getDecorView()).contains("About River"));

        a.findViewById(R.id.watch).performClick();
        Intent watch = nextStarted();
        assertEquals(MoviePlayer.class.getName(), watch.getComponent().getClassName());
        assertEquals("River", watch.getStringExtra("title"));
        assertEquals("https://media.example/m1.mp4", watch.getStringExtra("link"));

        RecyclerView rec = a.findViewById(R.id.rec);
        assertEquals(1, rec.getAdapter().getItemCount());
        item(rec, 0).findViewById(R.id.card_view).performClick();
        idle();
        // Picking a similar movie swaps the screen in place instead of starting a new activity.
        assertEquals("Lake", textOf(a, R.id.title));
        assertEquals("About Lake", textOf(a, R.id.details));
        // Still one: with Lake shown, River is the other visible c1 title.
        assertEquals(1, rec.getAdapter().getItemCount());
    }

    @Test
    public void j30_seriesListsItsEpisodesWhichOpenInThePlayer_unknownOrHiddenTitlesClose() {
        // A series keeps its episodes under Series/<uid>/<uid>.
        put("Movies", "s1", "uid", "s1", "title", "Saga", "type", "Series", "status", "on", "cat_uid", "c1", "cat_name", "Drama",
                "thumbnail", "", "cover", "", "trailer", "", "video", "", "details", "Two brothers");
        for (String e : new String[] {"e1", "e2"}) {
            put("Series/s1/s1", e, "uid", e, "title", "Episode " + e, "status", "on", "mov_uid", "s1", "mov_name", "Saga",
                    "thumbnail", "", "cover", "", "trailer", "", "video", "https://media.example/" + e + ".mp4", "id", 1L);
        }
        // With type SeriesActivity, the screen lists episodes and hides watch and the trailer
        // preview.
        MovieDetails a = launch(MovieDetails.class, details("s1", "SeriesActivity", ""));
        assertEquals("Series episodes", textOf(a, R.id.similartxt));
        assertEquals(View.GONE, a.findViewById(R.id.watch).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.previewcon).getVisibility());
        RecyclerView rec = a.findViewById(R.id.rec);
        assertEquals(2, rec.getAdapter().getItemCount());
        item(rec, 1).findViewById(R.id.card_view).performClick();
        Intent play = nextStarted();
        assertEquals(MoviePlayer.class.getName(), play.getComponent().getClassName());
        // An episode opens as type Series, with the series uid as cat_uid.
        assertEquals("Series", play.getStringExtra("type"));
        assertEquals("s1", play.getStringExtra("cat_uid"));
        assertEquals("https://media.example/e2.mp4", play.getStringExtra("link"));

        movie("m4", "Hidden", "c1", "off");
        // A title that is off, or one that does not exist, closes the screen.
        assertTrue(launch(MovieDetails.class, details("m4", "Movie", "")).isFinishing());
        assertTrue(launch(MovieDetails.class, details("nope", "Movie", "")).isFinishing());
        assertFalse(dialog().isShowing());
    }

    private static boolean released(SimpleExoPlayer p) {
        // Reads ExoPlayer's private playerReleased field; getField throws if that field is absent.
        return ReflectionHelpers.getField(p, "playerReleased");
    }

    @Test
    public void j30_theTrailerPlayerIsReleasedWhenPlayIsTappedAgainAndWhenTheScreenCloses() {
        movie("m1", "River", "c1", "on");
        // Keeps the controller so the screen can be destroyed below.
        ActivityController<MovieDetails> c = Robolectric.buildActivity(MovieDetails.class, details("m1", "Movie", "https://media.example/m1-t.mp4")).setup();
        idle();
        MovieDetails a = c.get();
        a.findViewById(R.id.play).performClick();
        SimpleExoPlayer first = a.simpleExoPlayer;
        // A second tap must release the first player and create a new one.
        a.findViewById(R.id.play).performClick();
        assertTrue(released(first));
        assertFalse(released(a.simpleExoPlayer));
        // Destroying the screen releases the current player.
        c.destroy();
        assertTrue(released(a.simpleExoPlayer));
    }

    private MoviePlayer player(String uid, String link) {
        return launch(MoviePlayer.class, new Intent(app, MoviePlayer.class).putExtra("title", uid).putExtra("uid", uid)
                .putExtra("link", link).putExtra("cat_uid", "c1").putExtra("cat_name", "Drama").putExtra("trailer", "")
                .putExtra("thumbnail", "").putExtra("cover", "").putExtra("type", "Movie").putExtra("puid", uid));
    }

    private static String playing(Player p) {
        // Throws if no media item has been set.
        return p.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /** The document of a collection whose uid field is the given one. */
    private DocumentSnapshot doc(String path, String uid) {
        // Returns the first document with that uid, or null. Callers use the result directly, so a
        // missing document fails with a NullPointerException.
        for (DocumentSnapshot d : docs(path)) if (uid.equals(d.getString("uid"))) return d;
        return null;
    }

    private Map<String, String> row(String table, String uid) {
        // Same lookup over the backend rows of a table.
        for (Map<String, String> r : backend.rows(table)) if (uid.equals(r.get("uid"))) return r;
        return null;
    }

    @Test
    public void j31_watchPlaysTheMovieCountsAViewRecordsContinueWatchingAndSwitchesToASuggestion() {
        prefs("email", "a@x", "name", "Ann", "country", "NG", "starter", "no");
        // views is a string and views2 a number; one view must raise both from 4 to 5 and send 5
        // to the backend.
        movie("m1", "River", "c1", "on", "premium", "on", "views", "4", "views2", 4L);
        movie("m2", "Lake", "c2", "on");
        // m3 is off and m2 is in another category, so the single suggestion shows that suggestions
        // are not limited to the category.
        movie("m3", "Hidden", "c1", "off");
        MovieDetails details = launch(MovieDetails.class, details("m1", "Movie", ""));
        details.findViewById(R.id.watch).performClick();
        MoviePlayer a = (MoviePlayer) follow(nextStarted());
        assertEquals("https://media.example/m1.mp4", playing(a.getSimplePlayer()));
        waitFor("views_con.php", () -> row("views", "m1") != null);
        assertEquals("5", row("views", "m1").get("views"));
        assertEquals("5", doc("Movies", "m1").getString("views"));
        assertEquals(5L, (long) doc("Movies", "m1").getLong("views2"));
        assertEquals("5 views", textOf(a, R.id.viewsi));
        assertEquals("River", doc("ContinueWatching", "m1").getString("title"));
        assertFalse(a.isFinishing());

        RecyclerView rec = a.findViewById(R.id.rec);
        assertEquals(1, rec.getAdapter().getItemCount());
        item(rec, 0).findViewById(R.id.card).performClick();
        idle();
        assertEquals("Lake", textOf(a, R.id.titlei));
        assertEquals("https://media.example/m2.mp4", playing(a.getSimplePlayer()));
    }

    @Test
    public void j31_aMovieWithoutViews2OrViewsOrWithEmptyLikesStillCountsItsView() {
        prefs("email", "a@x", "starter", "no");
        // Without views2, the count still starts from views, going from 4 to 5, and views2 is then
        // written. m2 has neither field and starts at 1.
        movie("m1", "River", "c1", "on", "views", "4", "views2", null, "likes", "");
        movie("m2", "Lake", "c1", "on", "views", null, "views2", null);
        MoviePlayer a = player("m1", "https://media.example/m1.mp4");
        waitFor("views_con.php", () -> row("views", "m1") != null);
        assertEquals("5 views", textOf(a, R.id.viewsi));
        assertEquals(5L, (long) doc("Movies", "m1").getLong("views2"));
        player("m2", "https://media.example/m2.mp4");
        waitFor("the first view", () -> row("views", "m2") != null);
        assertEquals("1", doc("Movies", "m2").getString("views"));
    }

    @Test
    public void j31_aLinkToASavedTitlePlaysIt() {
        prefs("email", "a@x", "starter", "no");
        movie("m1", "River", "c1", "on");
        // Key and value pairs of the saved row in the local database.
        String[] f = {"uid", "m1", "puid", "", "cat_uid", "c1", "cat_name", "Drama", "title", "River", "type", "Movie", "trailer", "",
                "video", "https://media.example/m1.mp4", "thumbnail", "", "cover", "", "details", "", "status", "on", "supertag", ""};
        HashMap<String, String> saved = new HashMap<>();
        for (int i = 0; i < f.length; i += 2) saved.put(f[i], f[i + 1]);
        new DataSql(app).updatetMovies(saved);
        // The link names the title only by its id; the player must fill in the rest from the saved
        // row.
        MoviePlayer a = launch(MoviePlayer.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://nimbusplay.example/watch?id=m1"), app, MoviePlayer.class));
        assertEquals("https://media.example/m1.mp4", playing(a.getSimplePlayer()));
        assertEquals("River", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle());
        settle();
        assertFalse(a.isFinishing());
    }

    /** Clicks the item of the popup menu on screen that has this title. */
    private void choose(String title) {
        idle();
        // Popups are added through WindowManagerGlobal, and the last root in mViews is the newest
        // window, the open popup.
        Object windows = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "android.view.WindowManagerGlobal"), "getInstance");
        List<View> roots = ReflectionHelpers.getField(windows, "mViews");
        ListView list = find(roots.get(roots.size() - 1), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Clicks every item whose text matches, passing the position as the id.
            if (title.equals(list.getAdapter().getItem(i).toString())) list.performItemClick(null, i, i);
        }
        idle();
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        // Searches depth first in child order; returns null when nothing matches.
        if (cls.isInstance(v)) return cls.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void j31_aPremiumMovieIsLockedForAStarterPlanAndAnUnknownOneIsNotFound() {
        // A starter plan cannot play a premium title. A free title plays, and an unknown uid
        // closes with its own toast.
        prefs("email", "a@x", "starter", "yes");
        movie("m1", "River", "c1", "on", "premium", "on");
        movie("m2", "Lake", "c1", "on");
        MoviePlayer locked = player("m1", "https://media.example/m1.mp4");
        waitFor("the gate", locked::isFinishing);
        assertEquals("Subscribe to watch", toast());
        MoviePlayer free = player("m2", "https://media.example/m2.mp4");
        settle();
        assertFalse(free.isFinishing());
        MoviePlayer unknown = player("m9", "https://media.example/m9.mp4");
        waitFor("the gate", unknown::isFinishing);
        assertEquals("Movie not found", toast());
    }

    @Test
    public void j31_playbackResumesFromTheSavedPositionAndTheQualityMenuRewritesTheStream() {
        // The saved position pref is named after the uid (m1 becomes m1pl) and holds milliseconds,
        // so 42000 resumes at 42 s.
        prefs("email", "a@x", "starter", "no", "m1pl", "42000");
        movie("m1", "River", "c1", "on");
        // With this .smil link, choosing 480p turns .../app/m1.smil into .../mp4/app/m1_480p.smil
        // and stores the choice in the resol pref.
        MoviePlayer a = player("m1", "https://vod.example.com/app/m1.smil");
        assertEquals(42000, a.getSimplePlayer().getCurrentPosition());
        assertEquals("720p", textOf(a, R.id.resoltext));
        a.findViewById(R.id.resoltext).performClick();
        choose("480p");
        assertEquals("480p", pref("resol"));
        assertEquals("480p", textOf(a, R.id.resoltext));
        assertEquals("https://vod.example.com/mp4/app/m1_480p.smil", playing(a.getSimplePlayer()));
    }

    @Test
    public void j31_likeAndUnlikeWriteLikesAndTheCountReachesMoviesAndLikeCon() {
        prefs("email", "a@x", "name", "Ann", "starter", "no");
        movie("m1", "River", "c1", "on", "likes", "1");
        // Bob's like is counted in the likes field. This user's like document is keyed by movie
        // uid plus email, giving m1a@x.
        put("Likes/m1/m1", "u9", "name", "Bob", "email", "b@x", "uid", "m1b@x", "uuid", "u9", "status", "yes");
        MoviePlayer a = player("m1", "https://media.example/m1.mp4");
        waitFor("like_con.php", () -> row("likes", "m1") != null);
        assertEquals("1 like", textOf(a, R.id.likei));

        a.findViewById(R.id.likebtn).performClick();
        // Liking raises the count in the backend, in Movies and on screen; unliking keeps the like
        // document but sets its status to no.
        waitFor("2 likes", () -> "2".equals(row("likes", "m1").get("likes")));
        assertEquals("2 likes", textOf(a, R.id.likei));
        assertEquals("2", doc("Movies", "m1").getString("likes"));
        assertEquals("yes", doc("Likes/m1/m1", "m1a@x").getString("status"));

        a.findViewById(R.id.likebtn).performClick();
        waitFor("1 like", () -> "1".equals(row("likes", "m1").get("likes")));
        assertEquals("1 like", textOf(a, R.id.likei));
        assertEquals("1", doc("Movies", "m1").getString("likes"));
        assertEquals("no", doc("Likes/m1/m1", "m1a@x").getString("status"));
    }

    @Test
    public void j31_commentsArePostedCountedAndListedButNotEmptyOnes_andSaveAddsToTheWatchList() {
        prefs("email", "a@x", "name", "Ann", "country", "NG", "starter", "no");
        movie("m1", "River", "c1", "on");
        // The existing comment has odr 1, so the new one must get odr 2.
        put("Comments/m1/m1", "c0", "uid", "c0", "name", "Bob", "email", "b@x", "comment", "First!", "country", "GH",
                "time", "2024-01-01 10:00:00", "image", "", "odr", 1L);
        // This user already has one watch list entry with odr 1, so saving m1 must give odr 2.
        put("WatchList", "m7a@x", "uid", "m7", "email", "a@x", "odr", 1L);
        MoviePlayer a = player("m1", "https://media.example/m1.mp4");
        a.findViewById(R.id.card).performClick();
        // Runs the main looper's delayed work for one second so the sheet settles expanded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(a.findViewById(R.id.bottom_sheet_behavior_id)).getState());
        EditText data = a.findViewById(R.id.data);
        // An empty comment is refused with a field error and writes nothing.
        a.findViewById(R.id.send).performClick();
        idle();
        assertEquals("Write your comment", data.getError().toString());
        assertEquals(1, docs("Comments/m1/m1").size());

        data.setText("Great film");
        a.findViewById(R.id.send).performClick();
        idle();
        DocumentSnapshot mine = docs("Comments/m1/m1").stream().filter(d -> "Great film".equals(d.getString("comment"))).findFirst().get();
        assertEquals("Ann", mine.getString("name"));
        assertEquals(2L, (long) mine.getLong("odr"));
        assertEquals("2", textOf(a, R.id.comcount));
        assertEquals("Last comment : Great film", textOf(a, R.id.lastestcomm));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rec2)).getAdapter().getItemCount());
        assertEquals("", data.getText().toString());

        a.findViewById(R.id.savei).performClick();
        idle();
        assertEquals("Movie saved in watch list", toast());
        DocumentSnapshot saved = doc("WatchList", "m1");
        assertEquals("a@x", saved.getString("email"));
        assertEquals(2L, (long) saved.getLong("odr"));
    }

    @Test
    public void j31_rotationGoesFullScreenLeavingEntersPictureInPictureAndTheMenuHasCast() {
        prefs("email", "a@x", "starter", "no");
        movie("m1", "River", "c1", "on");
        MoviePlayer a = player("m1", "https://media.example/m1.mp4");
        // Rotation is simulated by calling onConfigurationChanged directly, so the activity is not
        // recreated.
        Configuration land = new Configuration(a.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        a.onConfigurationChanged(land);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, a.findViewById(R.id.ply).getLayoutParams().height);
        assertEquals(View.GONE, a.findViewById(R.id.cm).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.toolbar).getVisibility());
        Configuration port = new Configuration(land);
        port.orientation = Configuration.ORIENTATION_PORTRAIT;
        a.onConfigurationChanged(port);
        assertTrue(a.findViewById(R.id.ply).getLayoutParams().height > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.cm).getVisibility());

        // The feature is declared before onUserLeaveHint, which is expected to enter
        // picture-in-picture.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        a.onUserLeaveHint();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(a.isInPictureInPictureMode());
        assertFalse(a.isFinishing());

        MenuItem cast = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.media_route_menu_item);
        assertEquals("Cast", cast.getTitle());
    }

    private void shortClip(String uid, String title, String premium) {
        // A shorts document starting at 3 views and 1 like, with premium set per clip.
        put("News", uid, "uid", uid, "title", title, "status", "on", "image", "", "type", "news", "details", "",
                "link", "https://media.example/" + uid + ".mp4", "premium", premium, "views", "3", "views2", 3L, "likes", "1");
    }

    /** The extras a shorts card sends. */
    private NewsPlayer shortPlayer(String uid, String title) {
        return launch(NewsPlayer.class, new Intent(app, NewsPlayer.class).putExtra("uid", uid).putExtra("title", title)
                .putExtra("thumb", "").putExtra("video", "https://media.example/" + uid + ".mp4").putExtra("details", ""));
    }

    @Test
    public void j32_aShortPlaysCountsAViewSharesItsLinkAndTakesLikesAndComments() {
        // An active subscription lets the premium n1 play.
        prefs("email", "a@x", "name", "Ann", "country", "NG", "activeSub", "true");
        shortClip("n1", "Sunrise", "on");
        shortClip("n2", "Sunset", "");
        put("Likes/n1/n1", "u9", "name", "Bob", "email", "b@x", "uid", "n1b@x", "uuid", "u9", "status", "yes");
        put("Comments/n1/n1", "c0", "uid", "c0", "name", "Bob", "email", "b@x", "comment", "First!", "country", "GH",
                "time", "2024-01-01 10:00:00", "image", "", "odr", 1L);
        NewsPlayer a = shortPlayer("n1", "Sunrise");
        assertEquals("https://media.example/n1.mp4", playing(a.getSimplePlayer()));
        // One view raises 3 to 4 in the backend row, in views2 and on screen.
        waitFor("news_views_con.php", () -> row("views", "n1") != null);
        assertEquals("4", row("views", "n1").get("views"));
        assertEquals(4L, (long) doc("News", "n1").getLong("views2"));
        assertEquals("4 views", textOf(a, R.id.viewsi));
        assertFalse(a.isFinishing());

        a.findViewById(R.id.share).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text carries the shorts link with the uid and the quoted title.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://nimbusplay.example/shorts-now?id=n1 to watch 'Sunrise'"));

        a.findViewById(R.id.likebtn).performClick();
        waitFor("a like", () -> row("likes", "n1") != null);
        // The backend row records the action: yes for a like, no for an unlike.
        assertEquals("2", row("likes", "n1").get("likes"));
        assertEquals("yes", row("likes", "n1").get("action"));
        assertEquals("2", doc("News", "n1").getString("likes"));
        assertEquals("2 likes", textOf(a, R.id.likei));
        a.findViewById(R.id.likebtn).performClick();
        waitFor("an unlike", () -> "1".equals(row("likes", "n1").get("likes")));
        assertEquals("no", row("likes", "n1").get("action"));
        assertEquals("1", doc("News", "n1").getString("likes"));
        assertEquals("no", doc("Likes/n1/n1", "n1a@x").getString("status"));
        assertEquals("1 like", textOf(a, R.id.likei));

        EditText data = a.findViewById(R.id.data);
        a.findViewById(R.id.send).performClick();
        assertEquals("Write your comment", data.getError().toString());
        data.setText("Lovely");
        a.findViewById(R.id.send).performClick();
        idle();
        assertEquals(2, docs("Comments/n1/n1").size());
        assertEquals("2 comments", textOf(a, R.id.commenti));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.comRec)).getAdapter().getItemCount());
    }

    @Test
    public void j32_aShortWithoutViews2OrWithEmptyLikesCountsItsView() {
        prefs("email", "a@x", "activeSub", "true");
        // No views2 and blank likes: the view still counts from views, going from 3 to 4, and
        // views2 is then written.
        put("News", "n1", "uid", "n1", "title", "Sunrise", "status", "on", "link", "https://media.example/n1.mp4", "views", "3", "likes", "");
        NewsPlayer a = shortPlayer("n1", "Sunrise");
        waitFor("news_views_con.php", () -> row("views", "n1") != null);
        assertEquals("4 views", textOf(a, R.id.viewsi));
        assertEquals(4L, (long) doc("News", "n1").getLong("views2"));
    }

    @Test
    public void j32_aPremiumShortIsLockedWithoutAnActiveSubscriptionAndALinkOpensItsShort() {
        // Without an active subscription, the premium n1 closes with a toast.
        prefs("email", "a@x", "activeSub", "false");
        shortClip("n1", "Sunrise", "on");
        shortClip("n2", "Sunset", "");
        NewsPlayer locked = shortPlayer("n1", "Sunrise");
        waitFor("the gate", locked::isFinishing);
        assertEquals("Movie locked", toast());

        NewsPlayer linked = launch(NewsPlayer.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://nimbusplay.example/shorts-now?id=n2"), app, NewsPlayer.class));
        // The short is looked up asynchronously by the id in the link, so the wait ends once a
        // media item is set.
        waitFor("the short", () -> linked.getSimplePlayer().getCurrentMediaItem() != null);
        assertEquals("https://media.example/n2.mp4", playing(linked.getSimplePlayer()));
        assertEquals("Sunset", textOf(linked, R.id.titlei));
        assertFalse(linked.isFinishing());
    }
}
