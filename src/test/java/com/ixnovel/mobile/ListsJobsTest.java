package com.ixnovel.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.Arrays;

/** J25-J29: watch list, watched, continue watching, adding to the watch list and reporting from a card. */
public class ListsJobsTest extends AppTest {

    /** A 1x1 picture, served without a network. */
    private static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @Before
    public void signedIn() {
        // Every test runs signed in with starter "no" and an active plan, so the premium gate
        // never blocks here.
        prefs("email", "a@x", "name", "Ada", "country", "NG", "welcome", "yes", "starter", "no", "activeSub", "true");
    }

    /** A catalogue document (Movies, Featured, Banners, Series episodes) with every field the cards read. */
    private void content(String path, String uid, String title, long id, Object... more) {
        // odr equals id, so ordering follows the id given. puid equals the document uid, so a
        // title is its own parent unless more overrides it.
        Object[] f = {"title", title, "id", id, "odr", id, "thumbnail", PNG, "cover", PNG, "mobile", PNG,
                "views", "1", "puid", uid, "mov_uid", "s1", "mov_name", "Show"};
        // Extra pairs go after the defaults. A repeated key later in the list takes effect, as the
        // Featured puid m5 below relies on.
        Object[] all = Arrays.copyOf(f, f.length + more.length);
        System.arraycopy(more, 0, all, f.length, more.length);
        title(path, uid, all);
    }

    private void movie(String uid, String title, long id, Object... more) {
        content("Movies", uid, title, id, more);
    }

    /** A title in one of the user's lists (WatchList, WatchAgain, ContinueWatching). */
    private void listed(String list, String uid, String title, String email, long odr) {
        movie(uid, title, odr);
        // The list document id is uid followed by email, e.g. m1a@x, so each user has at most one
        // entry per title.
        put(list, uid + email, "uid", uid, "title", title, "thumbnail", PNG, "cat_uid", "c1", "type", "Movie",
                "video", "https://media.example/" + uid + ".mp4", "email", email, "odr", odr);
    }

    /**
     * Only children currently laid out are searched. A missing title fails with the list's shown
     * text.
     */
    private static View row(RecyclerView rec, String title) {
        for (int i = 0; i < rec.getChildCount(); i++) {
            TextView t = rec.getChildAt(i).findViewById(R.id.title);
            if (t != null && title.equals(t.getText().toString())) return rec.getChildAt(i);
        }
        throw new AssertionError(title + " not in " + text(rec));
    }

    private String uids(String collection) {
        StringBuilder sb = new StringBuilder();
        for (DocumentSnapshot d : docs(collection)) sb.append(d.getString("uid")).append(' ');
        return sb.toString().trim();
    }

    /** Opens the player a card asked for and checks it plays that title. */
    private void plays(String uid, String title) {
        Intent play = nextStarted();
        assertEquals(MoviePlayer.class.getName(), play.getComponent().getClassName());
        assertEquals(uid, play.getStringExtra("uid"));
        assertEquals(uid, play.getStringExtra("puid")); // a movie is its own parent
        Activity player = follow(play);
        assertFalse(player.isFinishing());
        assertEquals(title, ((Toolbar) player.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void j25_watchListShowsOwnTitlesNewestFirstWithPicturesPlaysAndRemoves() {
        listed("WatchList", "m1", "Old pick", "a@x", 1);
        listed("WatchList", "m2", "New pick", "a@x", 2);
        listed("WatchList", "m3", "Not mine", "b@x", 3);
        WatchList screen = launch(WatchList.class);
        RecyclerView rec = screen.findViewById(R.id.rec);
        String shown = text(rec);
        assertTrue(shown, shown.startsWith("New pick") && shown.contains("Old pick") && !shown.contains("Not mine"));
        // Pictures load asynchronously even from data URLs, so the test waits until both are
        // drawn.
        waitFor("pictures", () -> ((ImageView) row(rec, "New pick").findViewById(R.id.image)).getDrawable() != null
                && ((ImageView) row(rec, "Old pick").findViewById(R.id.image)).getDrawable() != null);
        // In the watch list this button removes the title; it does not add it.
        row(rec, "New pick").findViewById(R.id.add_card).performClick();
        idle();
        // Only m2 is deleted; the other user's m3 stays.
        assertEquals("m1 m3", uids("WatchList"));
        assertFalse(text(rec).contains("New pick"));
        row(rec, "Old pick").findViewById(R.id.card).performClick();
        plays("m1", "Old pick");
    }

    /** J26, J27: the second of two titles asks before it goes, then the list reloads with the first only. */
    private RecyclerView removesAfterConfirm(Class<? extends Activity> screen, String list) {
        listed(list, "m1", "Kept film", "a@x", 1);
        listed(list, "m2", "Dropped film", "a@x", 2);
        RecyclerView rec = launch(screen).findViewById(R.id.rec);
        // Remove only asks first; nothing is deleted until confirmed.
        cardMenu(rec, "Dropped film", "Remove");
        assertEquals("m1 m2", uids(list));
        confirm();
        assertEquals("Removed from list", toast());
        assertEquals("m1", uids(list));
        assertEquals("Kept film\n", text(rec));
        return rec;
    }

    @Test
    public void j26_watchedListRemovesAfterConfirmAndPlays() {
        RecyclerView rec = removesAfterConfirm(Watched.class, "WatchAgain");
        row(rec, "Kept film").findViewById(R.id.card).performClick();
        plays("m1", "Kept film");
    }

    @Test
    public void j27_continueWatchingRemovesAfterConfirmAndPlaysOnlyOnline() {
        RecyclerView rec = removesAfterConfirm(ContinueWatching.class, "ContinueWatching");
        ShadowConnectivityManager net = shadowOf(app.getSystemService(ConnectivityManager.class));
        // Keeps the current network so it can be restored after the offline check.
        NetworkInfo online = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        net.setActiveNetworkInfo(null);
        row(rec, "Kept film").findViewById(R.id.card).performClick();
        assertEquals("No internet", toast());
        assertNull(nextStarted());
        net.setActiveNetworkInfo(online);
        row(rec, "Kept film").findViewById(R.id.card).performClick();
        plays("m1", "Kept film");
    }

    private DocumentSnapshot find(String collection, String uid) {
        for (DocumentSnapshot d : docs(collection)) if (uid.equals(d.getString("uid"))) return d;
        return null;
    }

    private void cardMenu(RecyclerView rec, String title, String item) {
        row(rec, title).findViewById(R.id.more).performClick();
        idle();
        menu(item);
    }

    /** Adds a card's title to the watch list and checks it lands after the titles already there. */
    private void adds(RecyclerView rec, String title, String uid, long odr) {
        cardMenu(rec, title, "Add to watch list");
        assertEquals("Added to watch list", toast());
        idle();
        // A new entry gets the next odr after the entries already there: an empty list gives 1,
        // one entry gives 2.
        assertEquals(title, odr, (long) find("WatchList", uid).getLong("odr"));
    }

    /** Reports a card's title and checks the report holds who sent it and what. */
    private void reports(RecyclerView rec, String title, String uid) {
        reports(rec, title, uid, "Movie");
    }

    private void reports(RecyclerView rec, String title, String uid, String type) {
        cardMenu(rec, title, "Report");
        confirm();
        assertEquals("Movie reported", toast());
        // Reports are stored under ReportMovie/<uid>/<uid>.
        DocumentSnapshot r = docs("ReportMovie/" + uid + "/" + uid).get(0);
        assertEquals("Ada a@x NG " + title + " " + type, r.getString("name") + " " + r.getString("email") + " "
                + r.getString("country") + " " + r.getString("title") + " " + r.getString("type"));
        // The report time is recorded to the second, e.g. "2024-01-01 09:05:30".
        assertTrue(r.getString("time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void j28_addingFromAMovieCardPutsItAfterTheUsersTitlesInTheWatchList() {
        listed("WatchList", "m1", "Kept film", "a@x", 1);
        movie("m2", "Second film", 2);
        MoviesOnlyActivity screen = launch(MoviesOnlyActivity.class);
        adds(screen.findViewById(R.id.rec), "Second film", "m2", 2);
        assertEquals("m2", find("WatchList", "m2").getString("uid"));
        RecyclerView list = launch(WatchList.class).findViewById(R.id.rec);
        assertTrue(text(list), text(list).startsWith("Second film") && text(list).contains("Kept film"));
        row(list, "Second film").findViewById(R.id.add_card).performClick(); // stored as WatchList/<uid><email>
        idle();
        assertEquals("m1", uids("WatchList"));
    }

    @Test
    public void j29_reportingFromAMovieCardRecordsTheReportOnlyWhenConfirmed() {
        movie("m1", "First film", 1);
        movie("m2", "Second film", 2);
        RecyclerView rec = launch(MoviesOnlyActivity.class).findViewById(R.id.rec);
        cardMenu(rec, "Second film", "Report");
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(docs("ReportMovie/m2/m2").isEmpty());
        reports(rec, "Second film", "m2");
    }

    @Test
    public void j28_j29_everyOtherCardMenuAddsToTheWatchListAndTheLiveOnesReport() {
        movie("n1", "Nolly film", 1, "tag", "Nollywood");
        // The Featured card adds its parent m5 to the watch list but reports under its own uid f1.
        content("Featured", "f1", "Featured film", 1, "puid", "m5");
        content("Series/s1/s1", "e1", "Episode one", 1, "type", "Series");
        movie("m1", "Main film", 2);
        movie("m2", "Similar film", 3);
        movie("m3", "Third film", 5, "cat_uid", "c3");
        movie("k1", "Kings film", 4, "tag", "Kingsview Originals", "cat_uid", "c2");
        content("Banners", "b1", "Banner film", 1, "puid", "m4");

        RecyclerView rec = launch(TagActivity.class, new Intent(app, TagActivity.class).putExtra("title", "Nollywood")).findViewById(R.id.rec);
        adds(rec, "Nolly film", "n1", 1);
        reports(rec, "Nolly film", "n1");
        rec = launch(Featured.class).findViewById(R.id.rec);
        adds(rec, "Featured film", "m5", 2);
        reports(rec, "Featured film", "f1");
        // Search results come from the backend rather than the Movies documents, with every field
        // given as a string.
        backend.add("movies", "id", "1", "uid", "m6", "cat_uid", "c1", "cat_name", "Drama", "title", "Found film", "type", "Movie",
                "trailer", "", "video", "", "thumbnail", PNG, "cover", PNG, "details", "", "status", "on", "views", "1",
                "tag", "", "supertag", "", "date", "2024-1-01");
        Activity search = launch(Search.class);
        ((EditText) search.findViewById(R.id.data)).setText("found");
        search.findViewById(R.id.send).performClick();
        waitFor("results", () -> ((TextView) search.findViewById(R.id.found)).getText().toString().endsWith("found"));
        reports(search.findViewById(R.id.rec), "Found film", "m6");
        rec = launch(SeriesActivity.class, new Intent(app, SeriesActivity.class).putExtra("uid", "s1").putExtra("title", "Show")).findViewById(R.id.rec);
        adds(rec, "Episode one", "e1", 3);
        // An episode keeps type Series in the watch list, and its report carries that type too.
        assertEquals("Series", find("WatchList", "e1").getString("type"));
        reports(rec, "Episode one", "e1", "Series");
        Intent details = new Intent(app, MovieDetails.class).putExtra("uid", "m1").putExtra("puid", "m1").putExtra("title", "Main film")
                .putExtra("type", "Movie").putExtra("cat_uid", "c1").putExtra("cat_name", "Drama").putExtra("trailer", "")
                .putExtra("video", "https://media.example/m1.mp4").putExtra("thumb", PNG).putExtra("cover", PNG);
        rec = launch(MovieDetails.class, details).findViewById(R.id.rec);
        adds(rec, "Similar film", "m2", 4);
        reports(rec, "Similar film", "m2");
        // The player gets every details extra plus the link and thumbnail it reads.
        Intent play = new Intent(app, MoviePlayer.class).putExtras(details).putExtra("link", "https://media.example/m1.mp4").putExtra("thumbnail", PNG);
        rec = launch(MoviePlayer.class, play).findViewById(R.id.rec);
        adds(rec, "Third film", "m3", 5);
        reports(rec, "Third film", "m3");
        put("Devices", DEVICE, "email", "a@x", "uuid", DEVICE, "name", "Phone", "date", "2024-01-01");
        MainActivity home = launch(MainActivity.class);
        rec = home.findViewById(R.id.ktvrec);
        // Five entries are already in the list, so this one gets odr 6 and the banner's film after
        // it gets 7.
        adds(rec, "Kings film", "k1", 6);
        reports(rec, "Kings film", "k1");
        home.findViewById(R.id.imageSlider).findViewById(R.id.watch).performClick();
        idle();
        assertEquals(7L, (long) find("WatchList", "m4").getLong("odr"));
        assertEquals("m4", pref("m4wl")); // the banner's film, not the banner, is marked as added
    }
}
