package com.ixnovel.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixnovel.backend.Backend;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Runs the app on Robolectric with the stand-ins of stubs/ behind it: the backend server and the Firestore store. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** This device's ANDROID_ID (a device always has one; Robolectric's has none until it is set). */
    protected static final String DEVICE = "device-1";
    protected static Backend backend;
    protected Context app;
    protected FirebaseFirestore db = FirebaseFirestore.getInstance();

    @Before
    public void emptyStores() {
        // One backend serves the whole run. It is started on first use and only cleared before
        // each later test, and the ixnovel.server property is set before any activity can read it.
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("ixnovel.server", backend.url());
        }
        backend.clear();
        db.clear();
        app = RuntimeEnvironment.getApplication();
        // This is set after the stores are emptied. The Devices document that home() writes is
        // keyed by this same id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
    }

    /** Writes the app's KTV preferences, key, value, ... */
    protected void prefs(String... keyValues) {
        SharedPreferences.Editor editor = app.getSharedPreferences("KTV", Context.MODE_PRIVATE).edit();
        // Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException at
        // the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            editor.putString(keyValues[i], keyValues[i + 1]);
        }
        // commit writes synchronously, so the values are stored before the next activity reads
        // them.
        editor.commit();
    }

    protected String pref(String key) {
        // A missing key reads as "".
        return app.getSharedPreferences("KTV", Context.MODE_PRIVATE).getString(key, "");
    }

    /** A Firestore document: field, value, ... */
    protected void put(String collectionPath, String id, Object... fieldValues) {
        Map<String, Object> fields = new HashMap<>();
        for (int i = 0; i < fieldValues.length; i += 2) {
            // Keys must be Strings or the cast throws. A repeated field keeps its last value,
            // which is what lets title() overrides work.
            fields.put((String) fieldValues[i], fieldValues[i + 1]);
        }
        // set() replaces the whole document. The write is not awaited here; callers idle or launch
        // before reading it.
        db.collection(collectionPath).document(id).set(fields);
    }

    protected List<DocumentSnapshot> docs(String collectionPath) {
        Task<QuerySnapshot> task = db.collection(collectionPath).get();
        // The query completes on the main looper. Without idling first, getResult would throw on
        // an unfinished task.
        idle();
        return task.getResult().getDocuments();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main thread run until the condition holds (replies of the backend come from other threads). */
    protected void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 10 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition met at the last moment
            // still passes. The sleep gives backend threads time to reply.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            sleep(10);
        }
    }

    /** Lets requests in flight come back, for checks that something did not happen. */
    protected void settle() {
        // This idles for about 300 ms (30 × 10 ms). A reply slower than that lands after the check
        // and goes unseen.
        for (int i = 0; i < 30; i++) {
            idle();
            sleep(10);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt is rethrown unchecked so the helpers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /** Starts an activity as Android does: one that finishes in onCreate is not started or resumed. */
    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create();
        // An activity that finishes in onCreate never reaches start or resume, matching Android,
        // so views it never set up are not touched.
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        idle();
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(app, cls));
    }

    /** The next of the app's own activities it asked to start (system screens such as the permission prompt are
     *  passed over), or null. */
    protected Intent nextStarted() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /** Starts what an intent names, like Android does when the app calls startActivity. */
    protected Activity follow(Intent intent) {
        try {
            // Only explicit intents work here; a null component throws NullPointerException.
            return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The visible text of a view tree, one line a view. */
    protected static String text(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is not VISIBLE drops out together with all of its children. Empty texts add
        // no line.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Clicks the item of the popup menu on screen that has this title. */
    protected void menu(String title) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // This expects the latest popup's content to be a ListView. Items are matched by the
        // toString of the adapter item.
        ListView list = (ListView) popup.getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(title)) {
                list.performItemClick(null, i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Presses the positive button of the latest (androidx) alert dialog. */
    protected void confirm() {
        ((androidx.appcompat.app.AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // ---- lists, card menus, dialogs and toolbars ----

    /** The bound item view at a position of a list in an activity, laid out large enough to hold every item. */
    protected static View item(Activity activity, int list, int position) {
        androidx.recyclerview.widget.RecyclerView rv = activity.findViewById(list);
        // An exact 4000×4000 layout makes the RecyclerView bind every item without scrolling.
        // Otherwise an unbound position gives a null holder and .itemView throws.
        int size = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
        rv.measure(size, size);
        rv.layout(0, 0, 4000, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The R.id.title texts a list shows, in order, joined by commas. */
    protected static String titles(Activity activity, int list) {
        androidx.recyclerview.widget.RecyclerView rv = activity.findViewById(list);
        StringBuilder sb = new StringBuilder();
        // A list with no adapter yields "".
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(((TextView) item(activity, list, i).findViewById(R.id.title)).getText());
        }
        return sb.toString();
    }

    /** Clicks a view that opens a popup menu and picks the menu item with this title. */
    protected void pick(View opener, String title) {
        opener.performClick();
        idle();
        menu(title);
    }

    /** The text of every dialog shown so far that is still showing, each ended by '|'. */
    protected static String dialogs() {
        StringBuilder sb = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs keeps every dialog ever shown, so dismissed ones are filtered out
            // here.
            if (d.isShowing()) sb.append(text(d.getWindow().getDecorView())).append('|');
        }
        return sb.toString();
    }

    /** Presses a button (DialogInterface.BUTTON_...) of an AlertDialog, framework or androidx. */
    protected void press(Dialog dialog, int which) {
        (dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)).performClick();
        idle();
    }

    /** The title of an activity's action bar. */
    protected static String bar(Activity activity) {
        // A null title comes back as "null".
        return String.valueOf(((androidx.appcompat.app.AppCompatActivity) activity).getSupportActionBar().getTitle());
    }

    // ---- a signed-in user and content ----

    /** MainActivity for a signed-in user whose one-off home popups are already seen, unless prefs say otherwise. */
    protected MainActivity home(String... prefs) {
        // The defaults are written first, so the caller's pairs override any of the same keys.
        prefs("email", "a@x", "name", "Ada", "welcome", "yes", "stf", "yes", "refbonus", "true");
        prefs(prefs);
        // Ties DEVICE to the signed-in email, as the home screen expects.
        put("Devices", DEVICE, "email", "a@x", "uuid", DEVICE, "name", "Phone", "date", "2024-1-01");
        return homeAgain();
    }

    protected MainActivity homeAgain() {
        MainActivity main = launch(MainActivity.class);
        // Lets backend replies started during launch land before the test asserts.
        settle();
        return main;
    }

    /** A content document (Movies, News, Banners, lists...) with every field the app reads; more pairs override. */
    protected void title(String collection, String uid, Object... more) {
        Object[] base = {"uid", uid, "title", "T" + uid, "type", "Movie", "status", "on", "premium", "off", "tag", "",
                "cat_uid", "c1", "cat_name", "Drama", "thumbnail", "https://media.example/" + uid + ".jpg",
                "cover", "https://media.example/" + uid + "-c.jpg", "trailer", "", "video", "https://media.example/" + uid + ".mp4",
                "details", "<p>About " + uid + "</p>", "id", 1L, "views2", 1L, "email", "a@x", "odr", 1L,
                "image", "https://media.example/" + uid + ".jpg", "link", "https://media.example/" + uid + ".mp4", "duration", "1:00"};
        // base comes first and more after it. put() keeps the last value of a repeated field, so
        // more overrides base.
        Object[] all = new Object[base.length + more.length];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(more, 0, all, base.length, more.length);
        put(collection, uid, all);
    }
}
