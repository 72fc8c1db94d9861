package com.ixnovel.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.messaging.RemoteMessage;
import com.ixnovel.mobile.FCM.MyFirebaseMessagingService;
import com.ixnovel.mobile.Service.Symboid;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** J01-J09: start, first run, subscription, devices, update prompt, ping, account menu, analytics, push. */
public class SessionJobsTest extends AppTest {

    /** A user with a plan on the server (ending at end) and signed in on this device. */
    private void signedIn(String end) {
        // The server row carries the end date given, while the local prefs below always say 2099,
        // so j03 can tell which value the refresh keeps. The j04 tests read limits as the number
        // of devices the account may hold.
        backend.add("users", "email", "a@x", "name", "Ada", "phone", "080", "country", "NG", "limits", "2",
                "start_date", "2024-1-01 00:00", "end_date", end, "starter", "no", "credit", "yes", "type", "Basic");
        prefs("email", "a@x", "name", "Ada", "country", "NG", "phone", "080", "welcome", "yes",
                "end_date", "2099-1-01 00:00", "limits", "2");
        // Registering this device under the account lets MainActivity past its device check; j04
        // deletes this document to trip that check.
        put("Devices", DEVICE, "email", "a@x", "uuid", DEVICE, "name", "This phone", "date", "2024-01-01");
    }

    /**
     * Takes the next started activity off the queue and gives its class name relative to the
     * package, such as ".Search"; null when nothing was started.
     */
    private String started() {
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    /**
     * Idles after the click so posted work and activity starts have run before the caller asserts.
     */
    private void click(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    @Test
    public void j01_homeShellOpensEachScreenAndExitsOnSecondBack() {
        signedIn("2099-1-01 00:00");
        MainActivity main = launch(MainActivity.class);
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof Tab_explore);
        // ids and to are parallel: the button at index i must start the screen at index i, and
        // each started() call takes one intent off the queue.
        int[] ids = {R.id.search, R.id.upcoming, R.id.watch, R.id.watchlist, R.id.mov, R.id.tv};
        String[] to = {".Search", ".Updates", ".UpcomingMovieActivity", ".WatchList", ".MoviesOnlyActivity", ".SeriesOnlyActivity"};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            assertEquals(to[i], started());
        }
        click(main, R.id.account);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // The first back only warns; the second one finishes the activity.
        main.onBackPressed();
        assertEquals("Tap again to exit the app", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void j02_firstRunGoesFromWelcomeThroughLoginToHome() {
        // Only the server knows this user: the prefs stay empty, so the app starts signed out with
        // no device registered.
        backend.add("users", "email", "a@x", "name", "Ada", "phone", "080", "country", "NG", "limits", "2",
                "end_date", "2099-1-01 00:00", "starter", "yes");
        // Only the id field orders the welcome list, larger first; the titles make that order
        // visible in the shown text.
        put("Movies", "m1", "uid", "m1", "title", "Older film", "status", "on", "id", 1L, "details", "<p>a</p>");
        put("Movies", "m2", "uid", "m2", "title", "Newer film", "status", "on", "id", 2L, "details", "<p>b</p>");
        assertTrue(launch(MainActivity.class).isFinishing());
        WelcomeMovies welcome = (WelcomeMovies) follow(nextStarted());
        String shown = text(welcome.findViewById(R.id.rec));
        // indexOf gives -1 for a missing title, so a missing "Older film" fails this check as
        // surely as a wrong order does.
        assertTrue(shown, shown.indexOf("Newer film") >= 0 && shown.indexOf("Newer film") < shown.indexOf("Older film"));
        pick(item(welcome, R.id.rec, 0).findViewById(R.id.more), "Add to watch list");
        pick(item(welcome, R.id.rec, 1).findViewById(R.id.more), "Add to watch list");
        List<DocumentSnapshot> added = docs("WatchList");
        assertEquals(2, added.size());
        for (DocumentSnapshot entry : added) {
            // The pattern accepts dates like "Jan-05 09:30 PM": month name, day and 12-hour time,
            // with no year.
            assertTrue(entry.getString("date"), entry.getString("date").matches("[A-Z][a-z]{2}-\\d\\d \\d\\d:\\d\\d [AP]M"));
        }
        // A card tapped while signed out leads to login; the assertNull shows it starts nothing
        // else.
        item(welcome, R.id.rec, 0).findViewById(R.id.cardview).performClick();
        assertEquals(".LoginActivity", started());
        assertNull(nextStarted());
        click(welcome, R.id.login);
        LoginActivity login = (LoginActivity) follow(nextStarted());
        click(login, R.id.login);
        // An empty email is refused before any request is made.
        assertEquals("Enter your email", toast());
        ((EditText) login.findViewById(R.id.email)).setText("who@x");
        click(login, R.id.login);
        // The refusal arrives asynchronously, and the email pref must still be blank after it.
        waitFor("refusal", () -> "No account found for this email".equals(toast()));
        assertEquals("", pref("email"));
        ((EditText) login.findViewById(R.id.email)).setText("a@x");
        click(login, R.id.login);
        // Signing in copies the server row into the prefs, starter included.
        waitFor("sign-in", () -> pref("email").equals("a@x"));
        assertEquals("NG", pref("country"));
        assertEquals("yes", pref("starter"));
        // Sets up the screen that login opens; by then this device must have been registered.
        follow(nextStarted());
        assertEquals("a@x", docs("Devices").get(0).getString("email"));
        assertEquals(DEVICE, docs("Devices").get(0).getString("uuid"));
        MainActivity main = (MainActivity) follow(nextStarted());
        settle();
        assertFalse(main.isFinishing());
        // Home stays open and starts nothing, so the welcome flow does not repeat.
        assertNull(nextStarted());
    }

    @Test
    public void j03_expiredPlanOnServerClosesHomeAndLeadsToSubscription() {
        // The plan ended on the server in 2020, although the prefs still say 2099.
        signedIn("2020-1-01 00:00");
        MainActivity main = launch(MainActivity.class);
        // The plan refresh is asynchronous; wait for its result before checking the prefs.
        waitFor("refresh", () -> pref("activeSub").equals("false"));
        // The server's end date replaces the local 2099 one.
        assertEquals("2020-1-01 00:00", pref("end_date"));
        assertTrue(main.isFinishing());
        Intent expire = nextStarted();
        // The "expire" action makes the welcome screen send play and login taps to Subscription
        // rather than to login.
        assertEquals("expire", expire.getStringExtra("action"));
        // Stored after home closed but before welcome is set up, so the welcome list contains it.
        put("Movies", "m1", "uid", "m1", "title", "A film", "status", "on", "id", 1L, "details", "<p>a</p>");
        WelcomeMovies welcome = (WelcomeMovies) follow(expire);
        item(welcome, R.id.rec, 0).findViewById(R.id.play).performClick();
        assertEquals(".Subscription", started());
        assertNull(nextStarted());
        click(welcome, R.id.login);
        assertEquals(".Subscription", started());
    }

    @Test
    public void j03_planStillRunningOnServerRefreshesKeysAndMarksSubscriptionActive() {
        signedIn("2099-6-01 00:00");
        // Blanked so the checks below pass only if the refresh writes these keys; meetingType
        // comes from the server's type field.
        prefs("end_date", "", "starter", "");
        MainActivity main = launch(MainActivity.class);
        waitFor("refresh", () -> pref("activeSub").equals("true"));
        assertEquals("2099-6-01 00:00", pref("end_date"));
        assertEquals("no", pref("starter"));
        assertEquals("Basic", pref("meetingType"));
        assertFalse(main.isFinishing());
    }

    @Test
    public void j04_deviceGateOpensMyDevicesWhereRemovingOneLetsThisDeviceIn() {
        signedIn("2099-1-01 00:00");
        // With this device gone, the account holds d2 and d3, which fills limits 2, so the launch
        // hits the device gate.
        db.collection("Devices").document(DEVICE).delete();
        put("Devices", "d2", "email", "a@x", "uuid", "d2", "name", "Tablet", "date", "2024-02-01");
        put("Devices", "d3", "email", "a@x", "uuid", "d3", "name", "TV box", "date", "2024-03-01");
        assertTrue(launch(MainActivity.class).isFinishing());
        MyDevices devices = (MyDevices) follow(nextStarted());
        RecyclerView rec = devices.findViewById(R.id.rec);
        assertTrue(text(rec).contains("Tablet") && text(rec).contains("TV box"));
        // Deletes the first row; once that is confirmed, home starts again and this device takes
        // the freed place, leaving d3 and this device.
        rec.getChildAt(0).findViewById(R.id.delete).performClick();
        confirm();
        assertEquals(".MainActivity", started());
        StringBuilder ids = new StringBuilder();
        for (DocumentSnapshot d : docs("Devices")) ids.append(d.getString("uuid")).append(' ');
        assertEquals("d3 " + DEVICE + " ", ids.toString());
    }

    @Test
    public void j04_accountWithoutDevicesIsSignedOutAndAFullAccountRegistersNothing() {
        signedIn("2099-1-01 00:00");
        // An account with no registered devices at all is signed out instead of gated.
        db.collection("Devices").document(DEVICE).delete();
        assertTrue(launch(MainActivity.class).isFinishing());
        assertEquals(".LoginActivity", started());
        assertEquals("", pref("email"));
        assertEquals("", pref("name"));

        // limits 1 is already filled by d2, so MyDevices stays open without adding this device or
        // starting anything.
        prefs("email", "a@x", "limits", "1");
        put("Devices", "d2", "email", "a@x", "uuid", "d2", "name", "Tablet", "date", "2024-02-01");
        MyDevices devices = launch(MyDevices.class);
        assertFalse(devices.isFinishing());
        assertEquals(1, docs("Devices").size());
        assertNull(nextStarted());
    }

    @Test
    public void j05_updatePromptShowsForNewerVersionsCancelableOnlyWhenOptional() {
        signedIn("2099-1-01 00:00");
        // For exactly two prompts to appear, 33 and 40 must be newer than the installed build and
        // 32 must not be.
        put("AndroidUpdate", "u1", "versioncode", 33L, "action", "optional");
        put("AndroidUpdate", "u2", "versioncode", 40L, "action", "required");
        put("AndroidUpdate", "u3", "versioncode", 32L, "action", "optional");
        launch(MainActivity.class);
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs showing the update text are counted, since other dialogs may open
            // during launch.
            if (text(d.getWindow().getDecorView()).contains("New update")) shown.add(d);
        }
        assertEquals(2, shown.size());
        // The prompts are expected in document order: optional u1 can be dismissed, required u2
        // cannot.
        assertTrue(shadowOf(shown.get(0)).isCancelable());
        assertFalse(shadowOf(shown.get(1)).isCancelable());
    }

    @Test
    public void j06_startPingsActivityWithEmailAndDevice() {
        signedIn("2099-1-01 00:00");
        launch(MainActivity.class);
        // The ping is asynchronous; one launch must produce one row.
        waitFor("ping", () -> backend.rows("activity").size() == 1);
        Map<String, String> row = backend.rows("activity").get(0);
        assertEquals("a@x", row.get("email"));
        assertEquals("Android", row.get("device"));
    }

    @Test
    public void j07_accountMenuOpensEachScreenAndLogoutClearsTheUser() {
        signedIn("2099-1-01 00:00");
        MainActivity main = launch(MainActivity.class);
        settle();
        // items and to are parallel. The menu is reopened for every entry because picking an item
        // closes it, and items[i] names the entry that fails.
        String[] items = {"Watch list", "My account", "Profile", "Contact us", "Renew subscription", "My devices",
                "Token login", "Link card", "Live chat", "Referrals"};
        String[] to = {".WatchList", ".MyAccount", ".Profile", ".Contact", ".Subscription", ".MyDevices",
                ".TokenLogin", ".LinkCard", ".LiveChat", ".Referals"};
        for (int i = 0; i < items.length; i++) {
            click(main, R.id.account);
            menu(items[i]);
            assertEquals(items[i], to[i], started());
        }
        click(main, R.id.account);
        menu("Logout");
        // Logout asks for confirmation before it clears anything.
        confirm();
        for (String key : new String[]{"email", "name", "country", "phone"}) assertEquals(key, "", pref(key));
        assertEquals(".LoginActivity", started());
        assertTrue(main.isFinishing());
    }

    private List<DocumentSnapshot> analytics(String path) {
        // Paths are built in Lagos time: on 1 Feb 2024, "CountriesDay/%m/%m/%d" becomes
        // "2024Analytics/CountriesDay/2024-02/2024-02/2024-02-01".
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("Africa/Lagos"));
        String month = now.format(DateTimeFormatter.ofPattern("yyyy-MM"));
        return docs(now.getYear() + "Analytics/" + path.replace("%m", month)
                .replace("%d", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))));
    }

    private void runStartedAnalytics() {
        // Robolectric only records the service start, so the test builds Symboid from that intent
        // and runs onStartCommand itself.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(Symboid.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(Symboid.class, started).create().startCommand(0, 1);
        idle();
    }

    @Test
    public void j08_pageViewWritesActivityUniqueAndCountryDocuments() {
        signedIn("2099-1-01 00:00");
        launch(WatchList.class);
        runStartedAnalytics();
        DocumentSnapshot act = analytics("Activities/%m").get(0);
        assertEquals("Watchlist", act.getString("page"));
        assertEquals("a@x", act.getString("email"));
        assertEquals("NG", act.getString("country"));
        assertEquals(1, analytics("Unique/%m").size());
        assertEquals("NG", analytics("Countries/%m").get(0).getString("country"));
        assertEquals("NG", analytics("CountriesDay/%m/%m/%d").get(0).getString("country"));
    }

    @Test
    public void j08_userWithoutCountryWritesNoAnalytics() {
        signedIn("2099-1-01 00:00");
        // A blank country means nothing is written, not even the activity document.
        prefs("country", "");
        launch(WatchList.class);
        runStartedAnalytics();
        assertTrue(analytics("Activities/%m").isEmpty());
        assertTrue(analytics("Countries/%m").isEmpty());
    }

    @Test
    public void j08_laterPageViewIsFiledUnderItsOwnDayAndTheSignedInUser() {
        DateTimeZone lagos = DateTimeZone.forID("Africa/Lagos");
        Intent view = new Intent().putExtra("page", "Watchlist").putExtra("pageid", "Watchlist");
        try {
            // the service is started before midnight, on a device not yet signed in
            DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 1, 31, 23, 59, lagos).getMillis());
            // The service is created before the prefs hold a user, so it must read the user on
            // each start rather than on create.
            Symboid service = Robolectric.buildService(Symboid.class).create().get();
            prefs("email", "a@x", "name", "Ada", "country", "NG");
            service.onStartCommand(view, 0, 1);
            idle();
            assertEquals(1, docs("2024Analytics/Activities/2024-01").size());
            // Two minutes later and past midnight, the same instance must file under 2024-02 with
            // day "2024-02-01", so the date is taken on each start.
            DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 2, 1, 0, 1, lagos).getMillis());
            service.onStartCommand(view, 0, 2);
            idle();
            List<DocumentSnapshot> feb = docs("2024Analytics/Activities/2024-02");
            assertEquals(1, feb.size());
            assertEquals("2024-02-01", feb.get(0).getString("day"));
        } finally {
            // Restores the system clock so later tests do not run at the fixed time.
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    @Test
    public void j09_pushMessagePostsNotificationThatOpensHome() {
        // the device plays the app's notification sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://"
                + app.getPackageName() + "/raw/definite2")), new ShadowMediaPlayer.MediaInfo(200, 0));
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle b = new Bundle();
        // These keys give the message a notification title and body; the data-only test below
        // leaves them out.
        b.putString("gcm.n.e", "1");
        b.putString("gcm.notification.title", "New film");
        b.putString("gcm.notification.body", "Watch it tonight");
        b.putString("id", "7");
        service.onMessageReceived(new RemoteMessage(b));
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Exactly one notification is expected; get(0) fails if none was posted.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("New film", shadowOf(n).getContentTitle());
        assertEquals("Watch it tonight", shadowOf(n).getContentText());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void j09_dataOnlyPushIsTakenWithoutANotification() {
        Bundle b = new Bundle();
        b.putString("id", "7");
        // Only data keys and no notification keys, so neither service may post anything.
        b.putString("link", "https://example.com/new-film");
        // the registered service, and the older one of the FCM package
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(b));
        Robolectric.buildService(FCM.MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(b));
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
