package com.ixnovel.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/** J11-J17: the home feed (Tab_explore in MainActivity) for a signed-in user. */
public class HomeJobsTest extends AppTest {

    /**
     * The banner always points at parent title m1, and its mobile picture is named after the
     * banner id. odr sets the slide order.
     */
    private void banner(String id, long odr, String type, String video, String tag, String status) {
        title("Banners", id, "title", "Banner " + id, "odr", odr, "type", type, "puid", "m1", "video", video, "tag", tag,
                "status", status, "mobile", "https://media.example/" + id + "-m.jpg");
    }

    private View page(MainActivity main) {
        return ((SliderView) main.findViewById(R.id.imageSlider)).getChildAt(0);
    }

    /**
     * Time in the Lagos zone, the given hours from now, in the form the end_date preference uses.
     * The month has no leading zero, so month 3 is written "3" while day 7 is written "07".
     */
    private static String lagos(long hours) {
        return ZonedDateTime.now(ZoneId.of("Africa/Lagos")).plusHours(hours).format(DateTimeFormatter.ofPattern("yyyy-M-dd HH:mm"));
    }

    @Test
    public void j11_bannersShowInOrderAndEachTypeOpensItsScreen() {
        title("Movies", "m1");
        banner("b1", 1, "Movie", "https://media.example/m1.mp4", "", "on"); // empty tag: the type is shown instead
        banner("b2", 2, "shorts", "https://media.example/n1.mp4", "Hot", "on");
        banner("b3", 3, "ads", "https://ads.example/page", "", "on");
        // b0 is off, so despite the lowest odr it never shows and b1 is the first slide.
        banner("b0", 0, "Movie", "https://media.example/m1.mp4", "", "off");
        MainActivity main = home();
        View page = page(main);
        // A movie slide shows its tag (or its type when the tag is empty), then the watch list
        // button, then its title.
        assertEquals("Movie\n+ Watch list\nBanner b1\n", text(page));

        page.findViewById(R.id.play).performClick();
        Activity details = follow(nextStarted());
        assertEquals("m1", details.getIntent().getStringExtra("uid"));
        details.findViewById(R.id.watch).performClick();
        Intent player = nextStarted();
        // The expected thumbnail and cover are those of parent title m1, not the banner's own
        // picture.
        assertEquals("Tm1 https://media.example/m1.mp4 https://media.example/m1.jpg https://media.example/m1-c.jpg",
                player.getStringExtra("title") + " " + player.getStringExtra("link") + " "
                        + player.getStringExtra("thumbnail") + " " + player.getStringExtra("cover"));

        page.findViewById(R.id.watch).performClick();
        idle();
        assertEquals("Added to watch list", toast());
        assertEquals("Banner b1", docs("WatchList").get(0).getString("title"));

        // The slider moves on after about six seconds of main-looper time, so each idle advances
        // one page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        page = page(main);
        // A shorts slide shows only its title, with no tag or watch list line.
        assertEquals("Banner b2\n", text(page));
        page.findViewById(R.id.play).performClick();
        Intent shorts = nextStarted();
        assertEquals(NewsPlayer.class.getName() + " m1", shorts.getComponent().getClassName() + " " + shorts.getStringExtra("uid"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // An ads slide responds to a click on the whole page and passes its video field as the
        // link.
        page(main).performClick();
        Intent browser = nextStarted();
        assertEquals("https://ads.example/page", browser.getStringExtra("link"));
        assertEquals("Banner b3", bar(follow(browser)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // back to b2 on the page that showed the ad
        assertEquals("Banner b2\n", text(page(main)));
        page(main).performClick();
        // Clicking the page body of a shorts slide starts nothing; only its play button does.
        assertNull(nextStarted());
    }

    @Test
    public void j11_adsBannerWithoutLinkOpensNothingAndSeriesWatchCardOpensDetails() {
        title("Movies", "m1", "type", "Series");
        // An ads banner whose video is "no" has no link, so a click starts nothing.
        banner("b1", 1, "ads", "no", "", "on");
        banner("b2", 2, "Series", "https://media.example/m1.mp4", "Drama", "on");
        MainActivity main = home();
        page(main).performClick();
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("Drama\n+ Watch list\nBanner b2\n", text(page(main)));
        // For a Series banner the watch button opens the details screen and adds nothing to the
        // watch list.
        page(main).findViewById(R.id.watch).performClick();
        Intent details = nextStarted();
        assertEquals(MovieDetails.class.getName() + " m1", details.getComponent().getClassName() + " " + details.getStringExtra("uid"));
        assertTrue(docs("WatchList").isEmpty());
    }

    @Test
    public void j12_categoryStripOpensItsSeriesAndMoreOpensAllCategories() {
        // Categories are written out of order; the strip sorts them by odr and drops the one that
        // is off.
        put("Category", "c2", "uid", "c2", "title", "Comedy", "status", "on", "odr", "2", "image", "");
        put("Category", "c1", "uid", "c1", "title", "Drama", "status", "on", "odr", "1", "image", "");
        put("Category", "c3", "uid", "c3", "title", "Hidden", "status", "off", "odr", "0", "image", "");
        title("Movies", "s1", "type", "Series", "supertag", "Drama", "id", 1L);
        title("Movies", "s2", "type", "Series", "supertag", "Drama", "id", 2L);
        title("Movies", "s3", "type", "Series", "supertag", "Comedy", "cat_name", "Comedy");
        title("Movies", "m1", "supertag", "Drama");
        MainActivity main = home();
        assertEquals("Drama,Comedy", titles(main, R.id.cat));

        item(main, R.id.cat, 0).findViewById(R.id.card).performClick();
        Activity list = follow(nextStarted());
        assertEquals("Drama", bar(list));
        // Series with this supertag are listed by id, highest first: s2 then s1. s3 has another
        // supertag and m1 is not a Series, so both are left out.
        assertEquals("Ts2,Ts1", titles(list, R.id.rec));
        item(list, R.id.rec, 1).findViewById(R.id.card_view).performClick();
        Intent series = nextStarted();
        assertEquals(SeriesActivity.class.getName() + " s1", series.getComponent().getClassName() + " " + series.getStringExtra("uid"));

        main.findViewById(R.id.morecat).performClick();
        assertEquals("Drama,Comedy", titles(follow(nextStarted()), R.id.rec));
    }

    @Test
    public void j13_featuredScreenListsFeaturedTitlesAndOpensDetails() {
        title("Movies", "m1");
        title("Featured", "f2", "puid", "m1", "odr", 2L, "title", "Second");
        title("Featured", "f1", "puid", "m1", "odr", 1L, "title", "First");
        // f0 is off, so it drops out even though its odr is lowest.
        title("Featured", "f0", "puid", "m1", "odr", 0L, "status", "off");
        MainActivity main = home();
        main.findViewById(R.id.morefeatures).performClick();
        Activity featured = follow(nextStarted());
        assertEquals("First,Second", titles(featured, R.id.rec));
        // The second card is titled "Second", yet details opens its parent m1.
        item(featured, R.id.rec, 1).findViewById(R.id.cardview).performClick();
        Activity details = follow(nextStarted());
        assertEquals("m1 Tm1", details.getIntent().getStringExtra("uid") + " " + ((TextView) details.findViewById(R.id.title)).getText());
    }

    @Test
    public void j14_movieRowsOpenDetailsLockPremiumForStartersAndSeeAll() {
        // The top row sorts by views2: m2 9, m1 5, m3 1 gives Tm2,Tm1,Tm3. m4 (7) is off and never
        // shows.
        title("Movies", "m1", "views2", 5L, "id", 1L, "tag", "Kingsview Originals");
        title("Movies", "m2", "views2", 9L, "id", 2L, "tag", "Kingsview Originals", "premium", "on");
        title("Movies", "m3", "views2", 1L, "id", 3L, "tag", "Nollywood", "trailer", "https://media.example/t3.mp4");
        title("Movies", "m4", "views2", 7L, "id", 4L, "tag", "Nollywood", "status", "off");
        // With starter set to "yes", premium titles are locked.
        MainActivity main = home("starter", "yes");
        assertEquals("Tm2,Tm1,Tm3", titles(main, R.id.toprec));
        assertEquals("Tm2,Tm1", titles(main, R.id.ktvrec));
        assertEquals("Tm3", titles(main, R.id.nollyrec));

        // Index 0 of this row is m2, the premium title.
        item(main, R.id.ktvrec, 0).findViewById(R.id.cardview).performClick();
        assertTrue(dialogs().contains("Movie locked"));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Subscription.class.getName(), nextStarted().getComponent().getClassName());

        item(main, R.id.nollyrec, 0).findViewById(R.id.cardview).performClick();
        Intent details = nextStarted();
        assertEquals("m3 Tm3 https://media.example/t3.mp4 https://media.example/m3.mp4 Movie", details.getStringExtra("uid") + " "
                + details.getStringExtra("title") + " " + details.getStringExtra("trailer") + " " + details.getStringExtra("video")
                + " " + details.getStringExtra("type"));

        pick(item(main, R.id.toprec, 1).findViewById(R.id.more), "Add to watch list");
        assertEquals("Tm1", docs("WatchList").get(0).getString("title"));
        pick(item(main, R.id.toprec, 2).findViewById(R.id.more), "Report");
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Movie reported", toast());
        assertEquals("Tm3", docs("ReportMovie/m3/m3").get(0).getString("title"));

        main.findViewById(R.id.morenolly).performClick();
        assertEquals("Movies", bar(follow(nextStarted())));
    }

    @Test
    public void j14_premiumGateFollowsThePlan() {
        title("Movies", "m1", "premium", "on", "tag", "Nollywood");
        // An empty starter value locks premium titles too; only "no" opens them.
        MainActivity unknown = home("starter", "");
        item(unknown, R.id.nollyrec, 0).findViewById(R.id.cardview).performClick();
        assertTrue(dialogs().contains("Movie locked"));
        // The lock dialog starts nothing until its button is pressed.
        assertNull(nextStarted());
        MainActivity paid = home("starter", "no");
        item(paid, R.id.nollyrec, 0).findViewById(R.id.cardview).performClick();
        assertEquals(MovieDetails.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void j11_j14_j16_offlineHomeSaysNoInternetAndItsCardsOpenNothing() {
        title("Movies", "m1", "tag", "Nollywood");
        title("News", "n1");
        banner("b1", 1, "Movie", "https://media.example/m1.mp4", "", "on");
        // With no active network, home warns once at start, and each of the three clicks below
        // warns again and starts nothing.
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = home();
        assertEquals("No internet", toast());
        ShadowToast.reset();
        page(main).findViewById(R.id.play).performClick();
        item(main, R.id.nollyrec, 0).findViewById(R.id.cardview).performClick();
        item(main, R.id.shortrec, 0).findViewById(R.id.card_view).performClick();
        // Counted since the reset above, so the start-up warning is excluded.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("No internet", toast());
        assertNull(nextStarted());
    }

    @Test
    public void j15_continueAndWatchAgainRowsOpenThePlayerAndTheirLists() {
        // Document ids are uid plus email. The third row belongs to another email and must not be
        // listed.
        title("ContinueWatching", "c2a@x", "uid", "m2", "title", "Second", "odr", 2L);
        title("ContinueWatching", "c1a@x", "uid", "m1", "title", "First", "odr", 1L);
        title("ContinueWatching", "c9b@x", "uid", "m9", "email", "b@x");
        title("WatchAgain", "w1a@x", "uid", "m5", "title", "Again", "odr", 1L);
        // An empty cat_uid still lets the card show and play.
        title("WatchAgain", "w2a@x", "uid", "m6", "title", "Again too", "odr", 2L, "cat_uid", "");
        MainActivity main = home();
        assertEquals("First,Second", titles(main, R.id.ctwrec));
        assertEquals("Again,Again too", titles(main, R.id.watchedrec));
        item(main, R.id.ctwrec, 1).findViewById(R.id.cardview).performClick();
        Intent player = nextStarted();
        // The expected link is built from the document id c2a@x, not from the title uid m2.
        assertEquals(MoviePlayer.class.getName() + " Second m2 https://media.example/c2a@x.mp4", player.getComponent().getClassName()
                + " " + player.getStringExtra("title") + " " + player.getStringExtra("uid") + " " + player.getStringExtra("link"));
        item(main, R.id.watchedrec, 1).findViewById(R.id.cardview).performClick();
        assertEquals("Again too", nextStarted().getStringExtra("title"));
        main.findViewById(R.id.morectw).performClick();
        assertEquals(ContinueWatching.class.getName(), nextStarted().getComponent().getClassName());
        main.findViewById(R.id.morewatch).performClick();
        assertEquals(Watched.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void j16_shortsRowsNewShortsPopupAndShortsGate() {
        title("News", "n1", "id", 1L, "views2", 50L);
        title("News", "n2", "id", 2L, "views2", 5L, "premium", "on");
        // n3 is off and appears in neither shorts row.
        title("News", "n3", "id", 3L, "views2", 9L, "status", "off");
        MainActivity main = home("starter", "no", "activeSub", "true");
        assertEquals("Tn2,Tn1", titles(main, R.id.shortrec));
        assertEquals("Tn1,Tn2", titles(main, R.id.recent));
        // Two unseen shorts at the first visit raise the popup with their count. The next test
        // shows six at the first visit raise none.
        assertTrue(dialogs().contains("2 new KingsView shorts"));
        dialog().findViewById(R.id.explore).performClick();
        assertEquals(Updates.class.getName(), nextStarted().getComponent().getClassName());

        item(main, R.id.shortrec, 0).findViewById(R.id.card_view).performClick();
        Intent player = nextStarted();
        assertEquals(NewsPlayer.class.getName() + " n2 https://media.example/n2.mp4", player.getComponent().getClassName()
                + " " + player.getStringExtra("uid") + " " + player.getStringExtra("video"));

        title("News", "n4", "id", 4L);
        homeAgain();
        // After the last visit only n4 is new, so the count is 1.
        assertTrue(dialogs().contains("1 new KingsView shorts"));
        // Clears the shown dialogs so the next check sees only what the next visit shows.
        ShadowDialog.reset();
        homeAgain();
        // With nothing new since the last visit, no shorts popup appears.
        assertFalse(dialogs().contains("new KingsView shorts"));
    }

    @Test
    public void j16_premiumShortsLockForStartersAndLapsedPlansAndManyNewShortsAtFirstRunRaiseNoPopup() {
        for (int i = 1; i <= 6; i++) title("News", "n" + i, "id", (long) i, "premium", "on");
        MainActivity main = home("starter", "yes", "activeSub", "true");
        assertFalse(dialogs().contains("new KingsView shorts"));
        item(main, R.id.recent, 0).findViewById(R.id.card_view).performClick();
        assertTrue(dialogs().contains("Movie locked"));
        press(dialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Subscription.class.getName(), nextStarted().getComponent().getClassName());
        // starter "no" still locks premium shorts once activeSub is "false". The card's play
        // button is gated as well as the card.
        main = home("starter", "no", "activeSub", "false");
        item(main, R.id.shortrec, 0).findViewById(R.id.play).performClick();
        assertTrue(dialogs().contains("Movie locked"));
        assertNull(nextStarted());
    }

    @Test
    public void j17_freeTrialReferralAndExpiryReminderPopups() {
        // 3 * 24 + 2 = 74 hours is shown as 3 days, so the remaining days are counted in whole
        // days, rounded down.
        home("credit", "free", "stf", "", "refbonus", "", "end_date", lagos(3 * 24 + 2));
        String shown = dialogs();
        assertTrue(shown, shown.contains("Refer a friend and earn"));
        assertTrue(shown, shown.contains("Free trial activated"));
        assertTrue(shown, shown.contains("Hi Ada, you have 3 days to watch your favorite movies on KingsView"));
        dialog().findViewById(R.id.topup).performClick();
        assertEquals(Subscription.class.getName(), nextStarted().getComponent().getClassName());

        ShadowDialog.reset();
        homeAgain();
        // On a second visit only the referral popup returns; the trial notice and reminder do not
        // show again.
        assertEquals("Refer a friend and earn\nClose\nDon't show this again\n|", dialogs());
        dialog().findViewById(R.id.explore).performClick();
        assertEquals(Referals.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void j17_welcomeOnceReferralUntilDismissedAndReminderOnlyInTheLastWeek() {
        // Ten days left is outside the last week, so no reminder appears. The welcome popup shows
        // on this first visit.
        home("stf", "", "refbonus", "", "end_date", lagos(10 * 24));
        assertEquals("Refer a friend and earn\nClose\nDon't show this again\n|KingsView\n"
                + "Welcome to your home of entertainment. Enjoy unlimited movies on the go\nClose\n|", dialogs());
        // The referral's positive button stops it from showing on later visits.
        press(ShadowDialog.getShownDialogs().get(0), DialogInterface.BUTTON_POSITIVE);
        ShadowDialog.reset();
        // Five hours left counts as 0 days and raises no reminder. The welcome popup does not
        // repeat.
        prefs("end_date", lagos(5));
        homeAgain();
        assertEquals("", dialogs());
        // 25 hours left is shown as "1 day", singular.
        prefs("end_date", lagos(24 + 1));
        homeAgain();
        assertEquals("Hi Ada, you have 1 day to watch your favorite movies on KingsView\nSubscribe now\n|", dialogs());
    }
}
