/*
 * Hosts the app's home screen. It shows the explore fragment and sends bottom-navigation taps, the
 * account popup and three shortcut buttons to other activities. It also gates entry on stored and
 * remote account state. onCreate reads the user's fields from the KTV shared preferences, may hand
 * off to a welcome screen, requests missing permissions and starts the Symboid service. When an
 * email is stored and the network is up, it refreshes subscription data through getSub, which
 * writes the preferences and passes the new end date to getTime. getTime turns the time left into
 * an activeSub flag and a short label, and opens the expiry screen when no time is left. Each
 * onResume runs two Firestore checks: whether this device's ANDROID_ID is registered for the
 * email, and whether an update dialog should be offered.
 */
package com.ixnovel.mobile;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.navigation.ui.AppBarConfiguration;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixnovel.mobile.SQL.DataSql;
import com.ixnovel.mobile.Service.Symboid;
import com.ixnovel.mobile.Volley.VolleySingleton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Preferences file KTV. It is static, so every instance of this activity shares one reference;
     * onCreate, userCheck and getSub all reassign it before use.
     */
    static SharedPreferences sp;
    /**
     * Firestore collections assigned in onCreate. getDevices and getUpdate read them from
     * onResume, which the lifecycle always runs after onCreate, so they are set by then.
     */
    static CollectionReference deviceCol;
    static CollectionReference updateCol;
    /**
     * Queue used by UpdateCheck, fetched from VolleySingleton on each call.
     */
    static RequestQueue requestQueue;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    /**
     * Loaded once from preferences in onCreate; getDevices filters the Devices collection on this
     * email and getSub sends it to the server.
     */
    String email, phone;
    Context context;
    DataSql dataSql;
    /**
     * Counts back presses made while the explore page shows. It is static, so it outlives a single
     * instance; the home and account navigation items reset it to 0.
     */
    static int backPressCount;
    BottomNavigationView navView;
    /**
     * 0 means the explore fragment is showing; onBackPressed reads it to choose between restoring
     * explore and the exit warning.
     */
    int page = 0;
    LinearLayout topcon;
    String limits,start_date,end_date,credit,name;
    private FirebaseFirestore db;
    /**
     * Whole days, hours and minutes left, written by getTime and read by both its active check and
     * its label branches.
     */
    long elapsedDays, elapsedHours, elapsedMinutes;
    /**
     * End date as parsed by getTime's second parse, kept as a field.
     */
    Date endd;
    Button watchlist,mov,tv;
    /**
     * Checked together by checkPermissions; only the entries not yet granted are requested, in one
     * dialog sequence.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.RECORD_AUDIO};
    /**
     * Set to true by getDevices when a device document's uuid matches this device, then read after
     * its loop to decide the redirect.
     */
    boolean finger = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        // Runs before preferences are read. The permission request is asynchronous, so the rest of
        // onCreate continues without waiting for the user's answer.
        checkPermissions();

        dataSql = new DataSql(context);
        topcon = findViewById(R.id.topcon);
        // Identity and subscription values are read once here. Later changes made by getSub reach
        // preferences but not these fields.
        sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        name = sp.getString("name", "");
        email = sp.getString("email", "");
        phone = sp.getString("phone", "");
        end_date = sp.getString("end_date", "");
        start_date = sp.getString("start_date", "");
        credit = sp.getString("credit", "");

        db = FirebaseFirestore.getInstance();
        deviceCol = db.collection("Devices");
        updateCol = db.collection("AndroidUpdate");
        // userCheck may start the welcome screen and call finish(). finish() does not return from
        // onCreate, so the setup below still runs.
        userCheck();
        // Starts the Symboid service with the page and pageid extras both set to Welcome.
        Intent sim = new Intent(context, Symboid.class);
        sim.putExtra("page", "Welcome");
        sim.putExtra("pageid", "Welcome");
        startService(sim);
        navView = findViewById(R.id.nav_view);


        new AppBarConfiguration.Builder(
                R.id.home, R.id.upcoming, R.id.watch, R.id.account)
                .build();
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The explore fragment is the initial content, which matches the starting page value of 0.
        Tab_explore fragment = new Tab_explore();
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();

        watchlist = findViewById(R.id.watchlist);
        watchlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, WatchList.class));
            }
        });

        mov = findViewById(R.id.mov);
        tv = findViewById(R.id.tv);

        mov.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, MoviesOnlyActivity.class));
            }
        });

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, SeriesOnlyActivity.class));
            }
        });

        // Navigation bar colouring needs API 21 or newer, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MainActivity.this.getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        // Reports this session to the server. The response and any error are ignored.
        Activity();

        // With a cached end date, getTime decides from local data alone whether the subscription
        // is still active, before any network refresh.
        if (!end_date.equals("")) {
            getTime(end_date);
        }

        // The server refresh only runs for a stored email with a connection; any connectivity
        // status other than none counts as connected.
        if (!email.equals("")) {
            NetworkUtil networkUtil = new NetworkUtil(context);
            String status = networkUtil.getConnectivityStatus();
            if (!status.equals("none")) {
                getSub(email);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Device and update checks run on every resume, not only at creation, so returning to this
        // screen repeats the registration and update checks.
        super.onResume();
        getDevices();
        getUpdate();
    }

    /**
     * POSTs the email with type getSub to loginNew.php, stores the returned subscription fields,
     * and re-runs the expiry check with the new end date.
     */
    private void getSub(String email) {
        String url = SERVER.URL() + "loginNew.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Expects a Feed array and reads only its first object. A missing key
                            // or empty array throws JSONException, which is caught silently, so
                            // preferences stay unchanged.
                            JSONObject jsonResult = new JSONObject(response.toString());
                            JSONArray jsonArray = jsonResult.getJSONArray("Feed");
                            JSONObject j = null;
                            j = jsonArray.getJSONObject(0);
                            String res = j.getString("res");
                            String limits = j.getString("limits");
                            String start_date = j.getString("start_date");
                            String end_date = j.getString("end_date");
                            String amount = j.getString("amount");
                            String type = j.getString("type");
                            String credit = j.getString("credit");
                            String currency = j.getString("currency");
                            String starter = j.getString("starter");
                            // Only a res of success writes anything. The type field is stored
                            // under the meetingType key, and commit() writes synchronously before
                            // getTime reads sp.
                            if (res.equals("success")) {
                                sp = getSharedPreferences("KTV", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("end_date", end_date);
                                editor.putString("start_date", start_date);
                                editor.putString("limits", limits);
                                editor.putString("meetingType", type);
                                editor.putString("credit", credit);
                                editor.putString("currency", currency);
                                editor.putString("amount", amount);
                                editor.putString("starter", starter);
                                editor.commit();
                                // Re-evaluates expiry with the fresh end date; an expired result
                                // makes getTime open the expiry screen and finish this activity.
                                if (!end_date.equals("")) {
                                    getTime(end_date);
                                }
                            }
                        } catch (JSONException e) {

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("type", "getSub");
                return params;
            }
        };

        // 30 second timeout with a retry count of 0, so a timed-out or failed request is not
        // repeated.
        int socketTimeout = 30000; // 30 seconds
        DefaultRetryPolicy policym = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        // A new queue is built for this one request, whereas Activity and UpdateCheck use the
        // queue from VolleySingleton.
        RequestQueue queuem = Volley.newRequestQueue(context);
        postRequest.setRetryPolicy(policym);
        queuem.add(postRequest);

    }

    /**
     * Collects every permission from the list that is not granted and requests them all in one
     * call. Returns true only when nothing needed requesting; onCreate ignores the result.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(context, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Only the MULTIPLE_PERMISSIONS request code is matched, and only the first grant result is
     * read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS: {
                if (grantResults.length > 0) {
                    boolean internet = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                }
            }
        }
    }

    /**
     * Returning true shows the tapped item as selected. Only home returns true; the other branches
     * return false so the bar keeps its current selection while another screen opens on top.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.home:
                    Tab_explore fragment = new Tab_explore();
                    getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();
                    // Resetting page and backPressCount makes the next back press on this page
                    // show the exit warning again.
                    page = 0;
                    topcon.setVisibility(View.VISIBLE);
                    backPressCount = 0;
                    return true;
                case R.id.search:
                    startActivity(new Intent(getApplicationContext(), Search.class));
                    return false;
                case R.id.upcoming:
                    startActivity(new Intent(context, Updates.class));
                    return false;
                case R.id.watch:
                    startActivity(new Intent(getApplicationContext(), UpcomingMovieActivity.class));
                    return false;
                case R.id.account: {

                    backPressCount = 0;
                    // Account opens a popup anchored to the bar instead of switching the fragment.
                    PopupMenu menu = new PopupMenu(context, navView, Gravity.RIGHT);
                    menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Each popup item id opens its own activity. These ids must match
                            // those in more_menu, which is inflated below.
                            if (item.getItemId() == R.id.watchlist) {
                                startActivity(new Intent(context, WatchList.class));

                            } else if (item.getItemId() == R.id.account) {
                                startActivity(new Intent(context, MyAccount.class));
                            } else if (item.getItemId() == R.id.profile) {
                                startActivity(new Intent(context, Profile.class));
                            } else if (item.getItemId() == R.id.contact) {
                                startActivity(new Intent(context, Contact.class));
                            } else if (item.getItemId() == R.id.renew) {
                                startActivity(new Intent(context, Subscription.class));
                            } else if (item.getItemId() == R.id.devices) {
                                startActivity(new Intent(context, MyDevices.class));
                            } else if (item.getItemId() == R.id.token) {
                                startActivity(new Intent(context, TokenLogin.class));
                            } else if (item.getItemId() == R.id.password) {
                                startActivity(new Intent(context, LinkCard.class));
                            } else if (item.getItemId() == R.id.livechat) {
                                startActivity(new Intent(context, LiveChat.class));
                            } else if (item.getItemId() == R.id.referral) {
                                startActivity(new Intent(context, Referals.class));
                            } else if (item.getItemId() == R.id.logout) {
                                // Logout asks for confirmation first; choosing No simply dismisses
                                // the dialog.
                                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert);
                                builder.setTitle("Logout");
                                builder.setMessage("Are you sure you want to logout this account ?");
                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Clears only the identity keys; subscription keys such as
                                        // end_date and activeSub stay in preferences. commit()
                                        // writes synchronously before the login screen starts.
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("name", "");
                                        editor.putString("name2", "");
                                        editor.putString("email", "");
                                        editor.putString("country", "");
                                        editor.putString("phone", "");
                                        editor.putString("profile", "");
                                        editor.putString("verify", "");
                                        editor.commit();
                                        startActivity(new Intent(context, LoginActivity.class));
                                        // Finishing removes this screen from the back stack, so
                                        // Back on the login screen does not return here.
                                        finish();

                                    }
                                });
                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                builder.create();
                                builder.show();
                            }
                            return false;
                        }
                    });

                    // The listener is attached before inflation and show; inflating more_menu
                    // fills the popup with the items the listener checks.
                    menu.getMenuInflater().inflate(R.menu.more_menu, menu.getMenu());

                    menu.show();
                    return false;

                }
            }
            return false;
        }
    };

    @Override
    public void onBackPressed() {
        // Two-step exit. With page nonzero, explore is restored. On page 0, the first press shows
        // a toast and increments backPressCount; the next press performs the default back action.
        if (page != 0) {
            Tab_explore fragment = new Tab_explore();
            getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();
            page = 0;
        } else {
            if (backPressCount == 0) {
                Message.message(context, "Tap again to exit the app");
                backPressCount++;
            } else {
                super.onBackPressed();
            }
        }

    }

    /**
     * Parses end_date, measures the time from now until then, stores activeSub, and returns a
     * label naming the largest nonzero unit. An empty label means the subscription counts as over.
     */
    public String getTime(String end_date) {
        String endDate = "";
        // Stored end dates use the pattern yyyy-M-dd HH:mm, so a one-digit month is accepted.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd HH:mm");
        Date strDate = null;
        try {
            strDate = sdf.parse(end_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat sdfs = new SimpleDateFormat("dd-MM-yyyy");
        String date_ = sdfs.format(strDate);

        SimpleDateFormat sdfss = new SimpleDateFormat("yyy-M-dd HH:mm");
        // The current time is formatted as wall-clock time in the Africa/Lagos zone and re-parsed
        // with the same parser as end_date. Both values are read in the device default zone, so
        // end_date is effectively compared as Lagos wall-clock time.
        DateTime nigeriantime = new DateTime();
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-M-dd HH:mm");
        String utcs = nigeriantime.withZone(DateTimeZone.forID("Africa/Lagos")).toString(formatter);
        try {
            Date d1 = null;
            Date d2 = null;


            // d1 is the current time and d2 the end date, so diff is positive while time remains
            // and negative after the end.
            d1 = sdfss.parse(utcs.toString());
            d2 = sdfss.parse(end_date);

            //in milliseconds
            long diff = d2.getTime() - d1.getTime();

            System.out.println("startDate : " + d1);
            System.out.println("endDate : " + d2);
            System.out.println("different : " + diff);

            endd = d2;

            // Peels off whole units with divide and remainder. For example, diff = 93,784,000
            // gives 1 day (86,400,000); the remaining 7,384,000 gives 2 hours (7,200,000); the
            // remaining 184,000 gives 3 minutes (180,000); 4,000 is left over as 4 seconds.
            elapsedDays = diff / daysInMilli;
            diff = diff % daysInMilli;
            elapsedHours = diff / hoursInMilli;
            diff = diff % hoursInMilli;
            elapsedMinutes = diff / minutesInMilli;
            diff = diff % minutesInMilli;
            long elapsedSeconds = diff / secondsInMilli;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Active needs a positive sum of days, hours and minutes. A diff of 30,000 ms gives all
        // zeros and counts as expired; a negative diff gives negative units and also counts as
        // expired.
        if (elapsedDays + elapsedHours + elapsedMinutes > 0) {
            SharedPreferences.Editor ed = sp.edit();
            ed.putString("activeSub", "true");
            ed.commit();
        } else {
            // Posts the expiry handling to the main thread. When getTime is already called there,
            // as from onCreate and the Volley listener, the Runnable runs at once; it records
            // activeSub false, opens WelcomeMovies with action expire, and finishes.
            MainActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    SharedPreferences.Editor ed = sp.edit();
                    ed.putString("activeSub", "false");
                    ed.commit();
                    Intent sim = new Intent(context, WelcomeMovies.class);
                    sim.putExtra("action", "expire");
                    startActivity(sim);
                    finish();
                }
            });
        }

        // The largest nonzero unit wins. 3 days 5 hours gives "3 days", exactly 1 day gives "1
        // day", 0 days and 1 hour gives "1 hour", and 45 minutes with no days or hours gives "45
        // minutes".
        if (elapsedDays + elapsedHours + elapsedMinutes > 0) {

            if (elapsedDays >= 1) {
                if (elapsedDays > 1) {
                    if (elapsedHours > 1) {
                        endDate = elapsedDays + " days";
                    } else {
                        endDate = elapsedDays + " days";
                    }
                } else {
                    if (elapsedHours > 1) {
                        endDate = elapsedDays + " day";
                    } else {
                        endDate = elapsedDays + " day";
                    }
                }

            } else {
                if (elapsedHours >= 1) {
                    if (elapsedHours > 1) {
                        endDate = elapsedHours + " hours";
                    } else {
                        endDate = elapsedHours + " hour";
                    }
                } else {
                    if (elapsedMinutes >= 1) {
                        if (elapsedMinutes > 1) {
                            endDate = elapsedMinutes + " minutes";
                        } else {
                            endDate = elapsedMinutes + " minute";
                        }

                    }
                }
            }
        }

        // The callers in this class ignore the label; the lasting effects are the activeSub
        // preference and the elapsed fields.
        return endDate;
    }

    /**
     * Unit sizes in milliseconds: 1,000, 60,000, 3,600,000 and 86,400,000, all within int range.
     */
    private static final int secondsInMilli = 1000;
    private static final int minutesInMilli = secondsInMilli * 60;
    private static final int hoursInMilli = minutesInMilli * 60;
    private static final int daysInMilli = hoursInMilli * 24;

    /**
     * POSTs the stored email with device Android to activity.php. Success and failure callbacks
     * are both empty, so nothing here depends on the result.
     */
    public void Activity() {
        // Reads the email from preferences at call time rather than using the field loaded in
        // onCreate.
        String email = sp.getString("email", "");
        String url = SERVER.URL() + "activity.php";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {


                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("device", "Android");
                return params;
            }
        };


        // Uses the shared VolleySingleton queue. The tag groups this request so it can be
        // cancelled with cancelAll on that queue.
        RequestQueue queue = VolleySingleton.getsInstance().getRequestQueue();
        postRequest.setTag("jsoncontact");
        int socketTimeout = 30000;
        RetryPolicy policym = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policym);
        queue.add(postRequest);

    }

    /**
     * GETs j_update.php and reads its Update array. Every entry whose code parses to a value above
     * 32 shows its own update dialog, and the entry's action sets whether that dialog can be
     * cancelled.
     */
    public void UpdateCheck() {
        String url = SERVER.URL() + "j_update.php";
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();

        JsonObjectRequest sr = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("Update");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject fact = jsonArray.getJSONObject(i);
                        String uid = fact.getString("uid");
                        String code = fact.getString("code");
                        String action = fact.getString("action");
                        int versionCode = Integer.parseInt(code);
                        if (versionCode > 32) {
                            AlertDialog alertDialog = new AlertDialog.Builder(context)
                                    .setTitle("New update")
                                    .setMessage("New update for the Riverbend Mobile App is available with new features.")
                                    .setPositiveButton("Update now", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Opens the app's store listing with an ACTION_VIEW
                                            // intent; the new-task flag lets it start from the
                                            // stored context.
                                            Intent intentd = new Intent(Intent.ACTION_VIEW);
                                            intentd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intentd.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + "com.ixnovel.mobile"));
                                            context.startActivity(intentd);
                                        }
                                    })
                                    .show();
                            // An action of optional makes the dialog cancellable by back press or
                            // an outside tap; any other action makes it non-cancellable, leaving
                            // only its single button. This is set after show() and applies to the
                            // dialog already on screen.
                            if (action.equals("optional")) {
                                alertDialog.setCancelable(true);
                            } else {
                                alertDialog.setCancelable(false);
                            }
                        }

                    }
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        sr.setTag("jsoncontact3");
        int socketTimeout = 30000;
        RetryPolicy policym = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        sr.setRetryPolicy(policym);
        requestQueue.add(sr);
    }

    /**
     * Checks that this device is registered for the stored email in the Devices collection, then
     * either stays, sends the user to device management, or signs the user out.
     */
    public void getDevices() {

        final String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A device counts as registered when any returned document's uuid equals this device's
        // ANDROID_ID.
        deviceCol.whereEqualTo("email", email).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if (!queryDocumentSnapshots.isEmpty()) {
                    new ArrayList<>();
                    List<DocumentSnapshot> list = queryDocumentSnapshots.getDocuments();
                    for (DocumentSnapshot d : list) {
                        String namem = d.getString("name");
                        String uuid = d.getString("uuid");
                        String date = d.getString("date");
                        String emailm = d.getString("email");
                        if (uuid.equals(android_id)) {
                            finger = true;
                        }
                    }

                    // When no document matched, MyDevices opens and this screen closes.
                    if (!finger) {
                        startActivity(new Intent(context, MyDevices.class));
                        finish();
                    }
                } else {
                    // No device documents for the email is treated as signed out. It clears the
                    // same identity keys as the logout dialog, then opens the login screen.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("name", "");
                    editor.putString("name2", "");
                    editor.putString("email", "");
                    editor.putString("country", "");
                    editor.putString("phone", "");
                    editor.putString("profile", "");
                    editor.putString("verify", "");
                    editor.commit();
                    startActivity(new Intent(context, LoginActivity.class));
                    finish();
                }
            }
        });
    }

    /**
     * Requires a non-empty welcome key in preferences; otherwise it opens WelcomeMovies and
     * finishes. It also reassigns the static sp.
     */
    public void userCheck() {
        sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        String wel = sp.getString("welcome", "");
        if (wel.equals("")) {
            startActivity(new Intent(getApplication(), WelcomeMovies.class));
            finish();
        }
    }

    /**
     * Reads every AndroidUpdate document. Each one with a versioncode above 32 shows its own
     * dialog, so several matching documents stack several dialogs.
     */
    public void getUpdate() {
        final String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        updateCol.get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if (!queryDocumentSnapshots.isEmpty()) {
                    List<DocumentSnapshot> list = queryDocumentSnapshots.getDocuments();
                    for (DocumentSnapshot d : list) {
                        // versioncode is stored as a number; it is turned into text and back into
                        // an int before the comparison.
                        String vc = String.valueOf(d.getLong("versioncode"));
                        String action = d.getString("action");
                        int versionCode = Integer.parseInt(vc);
                        if (versionCode > 32) {
                            AlertDialog alertDialog = new AlertDialog.Builder(context)
                                    .setTitle("New update")
                                    .setMessage("New update for the Riverbend TV App is available with new features.")
                                    .setPositiveButton("Update now", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intentd = new Intent(Intent.ACTION_VIEW);
                                            intentd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intentd.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + "com.ixnovel.mobile"));
                                            context.startActivity(intentd);
                                        }
                                    })
                                    .show();
                            if (action.equals("optional")) {
                                alertDialog.setCancelable(true);
                            } else {
                                alertDialog.setCancelable(false);
                            }
                        }

                    }
                }
            }
        });
    }
}
