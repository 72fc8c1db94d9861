package com.ixnovel.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixnovel.mobile.SQL.DataSql;

import org.junit.Test;

/** J18-J24: the movies, series and tag lists, series episodes, search, the shorts feed and upcoming titles. */
public class BrowseJobsTest extends AppTest {

    private Activity open(MainActivity main, int button) {
        main.findViewById(button).performClick();
        // Robolectric only records the intent a click asks for, so the screen is launched here
        // from that intent.
        Activity screen = follow(nextStarted());
        settle();
        return screen;
    }

    private Activity tab(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(item);
        Activity screen = follow(nextStarted());
        settle();
        return screen;
    }

    private static String extras(Intent intent, String... keys) {
        // The short class name, then each extra separated by a space. A missing extra prints
        // "null".
        StringBuilder sb = new StringBuilder(intent.getComponent().getShortClassName());
        for (String key : keys) sb.append(' ').append(intent.getStringExtra(key));
        return sb.toString();
    }

    /** The text of every item of a list, in order. */
    private static String rows(Activity activity, int list) {
        RecyclerView rv = activity.findViewById(list);
        StringBuilder sb = new StringBuilder();
        // Item texts are joined with no separator between items.
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) sb.append(text(item(activity, list, i)));
        return sb.toString();
    }

    @Test
    public void j18_moviesListShowsVisibleMoviesNewestFirstAndOpensDetailsThroughThePremiumGate() {
        // Newest first means descending id: m3 (3), m2 (2), m1 (1). s1 is a Series and m4 has
        // status off, so neither is listed.
        title("Movies", "m1", "id", 1L);
        title("Movies", "m2", "id", 2L, "premium", "on");
        title("Movies", "m3", "id", 3L);
        title("Movies", "s1", "id", 4L, "type", "Series");
        title("Movies", "m4", "id", 5L, "status", "off");
        Activity list = open(home("starter", "yes"), R.id.mov);
        assertEquals("Tm3,Tm2,Tm1", titles(list, R.id.rec));
        // Position 1 is m2, the only premium movie.
        assertEquals(View.VISIBLE, item(list, R.id.rec, 1).findViewById(R.id.premium).getVisibility());

        item(list, R.id.rec, 1).findViewById(R.id.card).performClick();
        // The positive button of the locked-movie dialog leads to Subscription.
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(".Subscription", nextStarted().getComponent().getShortClassName());

        item(list, R.id.rec, 0).findViewById(R.id.card).performClick();
        Activity details = follow(nextStarted());
        assertEquals(".MovieDetails m3 Movie", extras(details.getIntent(), "uid", "type"));
        assertEquals("Tm3", ((TextView) details.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void j18_moviesListGateLocksPremiumForAnUnknownPlanOpensItForAPaidOneAndFollowsNewMovies() {
        title("Movies", "m1", "id", 1L, "premium", "on");
        // With starter empty the premium movie is locked; with "no" it opens.
        Activity list = open(home("starter", ""), R.id.mov);
        item(list, R.id.rec, 0).findViewById(R.id.card).performClick();
        assertTrue(dialogs().contains("Movie locked"));
        assertNull(nextStarted());
        title("Movies", "m2", "id", 2L);
        // m2 appears after idling without a relaunch, so the list follows Firestore changes.
        idle();
        assertEquals("Tm2,Tm1", titles(list, R.id.rec));

        list = open(home("starter", "no"), R.id.mov);
        // In the second launch m1 sits at position 1, behind the newer m2.
        item(list, R.id.rec, 1).findViewById(R.id.card).performClick();
        assertEquals(".MovieDetails m1", extras(nextStarted(), "uid"));
    }

    @Test
    public void j19_seriesListShowsVisibleSeriesNewestFirstAndOpensDetailsAsASeries() {
        title("Movies", "s1", "id", 1L, "type", "Series");
        title("Movies", "s2", "id", 2L, "type", "Series", "premium", "on");
        title("Movies", "s3", "id", 3L, "type", "Series", "status", "off");
        title("Movies", "m1", "id", 4L);
        Activity list = open(home("starter", "yes"), R.id.tv);
        // s3 is off and m1 is a Movie, so both are excluded. s2 is premium and locked even with
        // starter "yes".
        assertEquals("Ts2,Ts1", titles(list, R.id.rec));
        item(list, R.id.rec, 0).findViewById(R.id.card).performClick();
        assertTrue(dialogs().contains("Movie locked"));
        item(list, R.id.rec, 1).findViewById(R.id.card).performClick();
        Activity details = follow(nextStarted());
        // The intent carries type "SeriesActivity", while the details screen shows "Series".
        assertEquals(".MovieDetails s1 SeriesActivity", extras(details.getIntent(), "uid", "type"));
        assertEquals("Series", ((TextView) details.findViewById(R.id.type)).getText().toString());
    }

    @Test
    public void j20_tagListShowsTheTagsTitlesNewestFirstAndOpensDetails() {
        title("Movies", "m1", "id", 1L, "tag", "Kingsview Originals");
        title("Movies", "s1", "id", 2L, "tag", "Kingsview Originals", "type", "Series");
        title("Movies", "m2", "id", 3L, "tag", "Nollywood");
        title("Movies", "m3", "id", 4L, "tag", "Kingsview Originals", "status", "off");
        Activity list = open(home(), R.id.morektv);
        assertEquals("Kingsview Originals", bar(list));
        // Both visible titles share the bar's tag, newest id first. m2 has another tag and m3 is
        // off.
        assertEquals("Ts1,Tm1", titles(list, R.id.rec));
        item(list, R.id.rec, 0).findViewById(R.id.cardview).performClick();
        assertEquals(".MovieDetails s1 SeriesActivity", extras(nextStarted(), "uid", "type"));
        item(list, R.id.rec, 1).findViewById(R.id.cardview).performClick();
        assertEquals("Tm1", ((TextView) follow(nextStarted()).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void j21_seriesEpisodesNewestFirstOpenDetailsOnTheEpisode() {
        // The category's title matches the series' supertag, and its uid c1 matches the cat_uid
        // that title() gives by default.
        put("Category", "c1", "uid", "c1", "title", "Drama", "status", "on", "odr", "1", "image", "");
        title("Movies", "s1", "type", "Series", "supertag", "Drama");
        // Episodes live under Series/<uid>/<uid>, so e3 under s2 must not show for s1.
        title("Series/s1/s1", "e1", "id", 1L, "mov_uid", "s1", "mov_name", "Ts1");
        title("Series/s1/s1", "e2", "id", 2L, "mov_uid", "s1", "mov_name", "Ts1");
        title("Series/s2/s2", "e3", "id", 3L);
        MainActivity main = home();
        item(main, R.id.cat, 0).findViewById(R.id.card).performClick();
        Activity category = follow(nextStarted());
        item(category, R.id.rec, 0).findViewById(R.id.card_view).performClick();
        Activity episodes = follow(nextStarted());
        assertEquals("Ts1", bar(episodes));
        assertEquals("Te2,Te1", titles(episodes, R.id.rec));
        item(episodes, R.id.rec, 1).findViewById(R.id.list_movies).performClick();
        // The cat_uid extra is the series uid s1, although the episode document holds c1.
        assertEquals(".MovieDetails e1 Series https://media.example/e1.mp4 s1", extras(nextStarted(), "uid", "type", "video", "cat_uid"));
    }

    @Test
    public void j22_searchAsksTheBackendShowsTheResultsOpensOneAndKeepsALocalList() {
        for (String[] m : new String[][]{{"m1", "1", "Lagos Nights"}, {"m2", "2", "Night Market"}, {"m3", "3", "River"}}) {
            // Results come from the backend, but the details screen reads Firestore, so each movie
            // is stored in both.
            backend.add("movies", "id", m[1], "uid", m[0], "cat_uid", "c1", "cat_name", "Drama", "title", m[2], "type", "Movie",
                    "trailer", "", "video", "https://media.example/" + m[0] + ".mp4", "thumbnail", "", "cover", "", "details", "",
                    "status", "on", "views", "1", "tag", "", "supertag", "", "date", "2024-1-01");
            title("Movies", m[0], "title", m[2]);
        }
        Activity search = tab(home(), R.id.search);
        // Sending an empty box only toasts.
        search.findViewById(R.id.dummycon).performClick();
        search.findViewById(R.id.send).performClick();
        assertEquals("Enter movie title", toast());
        ((EditText) search.findViewById(R.id.data)).setText("night");
        search.findViewById(R.id.send).performClick();
        TextView found = search.findViewById(R.id.found);
        // The reply arrives on another thread, so the test polls until the count text appears.
        waitFor("results", () -> found.getText().toString().endsWith("found"));
        // "night" matches both titles containing Night in either case, but not River.
        assertEquals("2 movies found", found.getText().toString());
        assertEquals("Lagos Nights,Night Market", titles(search, R.id.rec));
        // Counted after the first search, so the queue's threads already exist. Later searches
        // must add none.
        long dispatchers = dispatchers();

        item(search, R.id.rec, 1).findViewById(R.id.list_movies).performClick();
        assertEquals("Night Market", ((TextView) follow(nextStarted()).findViewById(R.id.title)).getText().toString());

        DataSql local = new DataSql(app);
        pick(item(search, R.id.rec, 0).findViewById(R.id.more), "Add to watch list");
        assertEquals("Added to watch list", toast());
        assertEquals(1, local.getWatchList("m1").getCount());
        // Once added, the menu item reads "Added to watch list", and picking it removes the entry.
        pick(item(search, R.id.rec, 0).findViewById(R.id.more), "Added to watch list");
        assertEquals("Removed from list", toast());
        assertEquals(0, local.getWatchList("m1").getCount());

        ((EditText) search.findViewById(R.id.data)).setText("river");
        search.findViewById(R.id.send).performClick();
        waitFor("one result", () -> found.getText().toString().equals("1 movie found"));
        ((EditText) search.findViewById(R.id.data)).setText("zzz");
        search.findViewById(R.id.send).performClick();
        waitFor("no results", () -> found.getText().toString().equals("No movie found"));
        assertEquals("searches share one request queue", dispatchers, dispatchers());
    }

    /** Live Volley network threads (each request queue starts its own and keeps them until it is stopped). */
    private static long dispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void j23_shortsFeedShowsTheTenNewestShortsAndOpensThemThroughTheGate() {
        // Of 12 shorts, n12 is off and n1 falls outside the newest ten. n11 is premium and comes
        // first.
        for (long i = 1; i <= 12; i++) title("News", "n" + i, "id", i, "premium", i == 11 ? "on" : "off", "status", i == 12 ? "off" : "on");
        Activity feed = tab(home("starter", "yes"), R.id.upcoming);
        assertEquals("Tn11,Tn10,Tn9,Tn8,Tn7,Tn6,Tn5,Tn4,Tn3,Tn2", titles(feed, R.id.rec));
        item(feed, R.id.rec, 0).findViewById(R.id.card_view).performClick();
        assertTrue(dialogs().contains("Movie locked"));
        assertNull(nextStarted());
        item(feed, R.id.rec, 1).findViewById(R.id.card_view).performClick();
        assertEquals(".NewsPlayer n10 https://media.example/n10.mp4", extras(nextStarted(), "uid", "video"));
    }

    @Test
    public void j24_upcomingTitlesPlayTheirTrailerAndTakeComments() {
        // u1 has empty details, which the last check relies on. u3 is off.
        title("UpcomingMovies", "u1", "id", 1L, "details", "");
        title("UpcomingMovies", "u2", "id", 2L);
        title("UpcomingMovies", "u3", "id", 3L, "status", "off");
        // Comments live under Comments/<uid>/<uid>.
        title("Comments/u1/u1", "k1", "name", "Bo", "comment", "Can't wait", "odr", 1L, "time", "2024-01-01 10:00:00");
        UpcomingMovieActivity upcoming = (UpcomingMovieActivity) tab(home(), R.id.watch);
        assertEquals("Tu2,Tu1", titles(upcoming, R.id.rec));
        // Position 1 is u1, since u2 is newer.
        item(upcoming, R.id.rec, 1).findViewById(R.id.cardview).performClick();
        idle();
        assertEquals("https://media.example/u1.mp4",
                upcoming.simpleExoPlayer.getCurrentMediaItem().playbackProperties.uri.toString());
        assertSame(upcoming.simpleExoPlayer, ((PlayerView) upcoming.findViewById(R.id.player)).getPlayer());
        assertTrue(text(item(upcoming, R.id.rec2, 0)).contains("Bo\n"));

        EditText box = upcoming.findViewById(R.id.data);
        upcoming.findViewById(R.id.send).performClick();
        assertEquals("Wrire your connect", toast());
        box.setText("Looks great");
        upcoming.findViewById(R.id.send).performClick();
        idle();
        assertEquals(2, docs("Comments/u1/u1").size());
        // The new comment is listed first, under the name stored by home().
        assertTrue(text(item(upcoming, R.id.rec2, 0)).contains("Ada\n"));
        assertTrue(text(item(upcoming, R.id.rec2, 0)).contains("Looks great"));

        item(upcoming, R.id.rec, 0).findViewById(R.id.cardview).performClick(); // u2 has no comments yet
        idle();
        assertEquals("", rows(upcoming, R.id.rec2));
        box.setText("First for u2");
        upcoming.findViewById(R.id.send).performClick();
        idle();
        // u2 has no earlier comments, so its first comment gets odr 1.
        assertEquals(1L, (long) docs("Comments/u2/u2").get(0).getLong("odr"));
        // While u2 is selected, a new comment on u1 must not reach the shown list.
        title("Comments/u1/u1", "k2", "name", "Cy", "comment", "Still waiting", "odr", 3L, "time", "2024-01-02 10:00:00");
        idle();
        assertTrue(rows(upcoming, R.id.rec2).contains("First for u2"));
        assertFalse(rows(upcoming, R.id.rec2).contains("Still waiting"));

        RecyclerView rec = upcoming.findViewById(R.id.rec);
        RecyclerView.ViewHolder row = rec.findViewHolderForAdapterPosition(0);
        // The row last bound to u2 is rebound to u1, so u1's empty details must clear u2's text
        // rather than keep it.
        rec.getAdapter().bindViewHolder(row, 1); // the row of u2 reused for u1, which has no details
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.details)).getText().toString());
    }
}
