/*
 * Account screen that shows the subscription price, the next payment date, the remaining viewing
 * time and whether auto subscription is on. onCreate loads cached user and plan values from the
 * "KTV" SharedPreferences into fields, wires up the buttons and calls getTime to fill in the plan
 * views. onResume calls getLinkedCard, which asks the server whether a card is linked and sets the
 * cancel/activate texts. Redeeming a code goes through Server, which posts to kings_con.php and,
 * on success, writes the new plan back to the same preferences and renders it again through
 * getTime. Both network calls use Volley with a 30 second timeout and no retries.
 */
package com.ixnovel.mobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.SQL.DataSql;
import com.ixnovel.mobile.Service.Symboid;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccount extends AppCompatActivity {
    ImageView bg;
    Context context;
    TextView title,pack,nextpay,viewday,cancel_text;
    Button pay,btncode,cancel;
    TextInputEditText vcode;
    DataSql dataSql;
    Intent intent;
    /**
     * Plan values cached from preferences. getTime reads all three and may rewrite currency;
     * Server refreshes currency and amount after a successful redemption.
     */
    String currency,limits,amount;
    SharedPreferences sp;
    String name,email,phone,credit,end_date,start_date;
      /**
       * expiryDate and the elapsed fields are written by getTime. The elapsed fields hold the
       * whole days, hours and minutes left before end_date, and they keep their earlier values (0
       * on the first call) when parsing fails.
       */
      Date  expiryDate;
    long elapsedDays;
    long elapsedHours;
    long elapsedMinutes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context=MyAccount.this;
        intent=getIntent();
        dataSql=new DataSql(context);
        // Every value defaults to "", so the string comparisons below and in getTime never receive
        // null from preferences.
        sp=getSharedPreferences("KTV",MODE_PRIVATE);
        name = sp.getString("name","");
        email = sp.getString("email","");
        phone = sp.getString("phone","");
        end_date = sp.getString("end_date","");
        start_date = sp.getString("start_date","");
        credit = sp.getString("credit","");
        currency = sp.getString("currency","");
        amount = sp.getString("amount","");
        limits = sp.getString("limits","");
        bg=(ImageView)findViewById(R.id.bg);
        title=(TextView)findViewById(R.id.title);
        nextpay=(TextView)findViewById(R.id.nextpay);
        viewday=(TextView)findViewById(R.id.viewday);
        pay=(Button)findViewById(R.id.pay);
        pack=(TextView)findViewById(R.id.pack);
        vcode=(TextInputEditText)findViewById(R.id.vcode);
        btncode=(Button)findViewById(R.id.btncode);
        cancel=(Button)findViewById(R.id.cancel);
        cancel_text=(TextView)findViewById(R.id.cancel_text);
        // Opens LinkCard with autosub "true" whether the button currently reads Cancel or
        // Activate.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,LinkCard.class);
                intent.putExtra("autosub","true");
                startActivity(intent);
            }
        });
        title.setText("Welcome " + name);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,Subscription.class);
                startActivity(intent);
            }
        });
        Intent intent = new Intent(context,Symboid.class);
        intent.putExtra("page","Account");
        intent.putExtra("pageid","Account");
        startService(intent);
        // Must come after the preference reads and view lookups above, because getTime uses
        // credit, currency, amount and limits and writes to pack, nextpay, viewday and pay.
        getTime(end_date);
        btncode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check uses the raw text, so whitespace-only input passes here and
                // is trimmed to "" when sent.
                if(vcode.getText().toString().equals("")){
                    vcode.setError("Enter code");
                    Message.message(context,"Enter code");
                }else {
                    // The first attempt sends an empty approved flag. The button stays disabled
                    // until the response or error handler re-enables it, which blocks duplicate
                    // submissions while a request is pending.
                    Server(email,vcode.getText().toString().trim(),"");
                    btncode.setEnabled(false);
                    Message.message(context,"Please wait..");
                }
            }
        });
        Glide.with(context).load(R.drawable.ktvbg).thumbnail(0.01f).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3))).into(bg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // hasExtra is checked first so that equals is never called on a missing extra.
        if ((this.intent.hasExtra("credit")) && (this.intent.getStringExtra("credit")).equals("free")) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context, R.style.Theme_MaterialComponents_DayNight_Dialog_Alert);
            builder.setTitle("Free trial active");
            builder.setMessage("Your free trial gives you access to all movies");
            builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            AlertDialog alertDialog = builder.create();
            builder.show();
        }
        // When NetworkUtil reports "none", the auto-subscription controls are hidden, because
        // changing them needs the server.
        if((new NetworkUtil(context).getConnectivityStatus()).equals("none")){
            cancel.setVisibility(View.GONE);
            cancel_text.setVisibility(View.GONE);
        }else{
            cancel.setVisibility(View.VISIBLE);
            cancel_text.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts a "subscribe" request for the given code. approve is "" on the first try and "yes"
     * when the user confirms a plan change in the dialog below; each result code sets its own
     * message or error text.
     */
    private void Server(final String email, final String code, final String approve ) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Processing..");
        progressDialog.setCancelable(false);// set cancelable to false
        progressDialog.show();
        final String requestID = UUID.randomUUID().toString();
         final StringRequest strReq = new StringRequest(Request.Method.POST, SERVER.URL() + "kings_con.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                btncode.setEnabled(true);
                Log.d("Log22",response);
                try {
                    // The response is expected as {"Feed":[{...}]}. All seven fields of the first
                    // element are read before res is checked, so a response without any of these
                    // keys, whatever res is, ends in the JSONException branch.
                    JSONObject JOb = new JSONObject(response.toString());
                    JSONArray JArray = JOb.getJSONArray("Feed");
                    JSONObject object = JArray.getJSONObject(0);
                    final String res = object.getString("res");
                    final String limits = object.getString("limits");
                    final String start_date = object.getString("start_date");
                    final String end_date = object.getString("end_date");
                    final String amount = object.getString("amount");
                    final String type = object.getString("type");
                    final String currency = object.getString("currency");
                    if(res.equals("success")){
                        // commit writes synchronously, so the stored plan is updated before
                        // getTime renders it.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("end_date", end_date);
                        editor.putString("start_date", start_date);
                        editor.putString("limits", limits);
                        editor.putString("meetingType", type);
                        editor.putString("credit", "yes");
                        editor.putString("currency",currency);
                        editor.putString("amount",amount);
                        editor.commit();
                        // getTime reads the currency and amount fields, so they are refreshed
                        // before the call; end_date is passed in directly from the response.
                        MyAccount.this.currency = currency;
                        MyAccount.this.amount = amount;
                        getTime(end_date);
                        vcode.setText("");
                    }else if(res.equals("invalid")){
                        Message.message(context,"Invalid subscription code");
                        vcode.setError("Invalid subscription code");
                    }else if(res.equals("used")){
                        Message.message(context,"Code already used.");
                        vcode.setError("Code already used");
                    }else if(res.equals("error")){
                        Message.message(context,"Error try again");
                    }else if(res.equals("plan")){
                        Message.message(context,"Change of plan");
                        // For the "plan" result the user is asked to confirm. Yes sends the
                        // current code text again with approved set to "yes"; No only closes the
                        // dialog.
                        new AlertDialog.Builder(context)
                                .setCancelable(true)
                                .setTitle("Change plan")
                                .setMessage("Would you like to change your subscription plan ?")
                                // Specifying a listener allows you to take an action before dismissing the dialog.
                                // The dialog is automatically dismissed when a dialog button is clicked.
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Server(email,vcode.getText().toString(),"yes");

                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                    }else{
                        Message.message(context,"Error try again later");
                    }

                } catch (JSONException e) {
                    Message.message(context,"Error connecting" + e.toString());
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                btncode.setEnabled(true);
                Message.message(context,"Error connecting");
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("type","subscribe");
                map.put("code",code);
                map.put("approved",approve);
                map.put("email",email);
                return map;
            }
        };
        // Adding request to request queue
        int socketTimeout = 30000;//30 seconds
        // A 30000 ms timeout with 0 retries means a single attempt, so a timeout reaches
        // onErrorResponse directly.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        // A new request queue is created for each call.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        strReq.setRetryPolicy(policy);
        requestQueue.add(strReq);
    }

/**
 * Writes the formatted price to pack, the next payment date to nextpay, and either the remaining
 * time to viewday or "Renew now" to pay. Returns the remaining-time label, or "" when none is
 * shown.
 */
public String getTime(String end_date){
    if ( credit.equals("free")) {


    }
    Date endDate = null;
    Date startDate = null;
    // With no currency, the default "NGN 1,000" is shown only if amount is also empty; otherwise
    // pack keeps its current text.
    if ((currency.equals("")) || (currency.equals(null))) {
        if (amount.equals("")) {
            pack.setText("NGN 1,000");
        }
    } else {
        // "naira" is mapped to "NGN" and stored back into the field, so later calls see "NGN".
        if (currency.equals("naira")) {
            currency = "NGN";
        }
        if (!amount.equals("")) {
            // amount must be a whole-number string. For example "2500" with currency "NGN" is
            // formatted by %,d as "2,500", giving "NGN 2,500"; the grouping separator follows the
            // default locale.
            int price = Integer.parseInt(amount);
            String formatPrice;
            // Both branches produce the same text, so limits does not affect what is displayed.
            if (limits.equals("")) {
                 formatPrice = String.format("%,d", price);
                pack.setText(currency + " " + formatPrice);
            } else {
                 formatPrice = String.format("%,d", price);
                pack.setText(currency + " " + formatPrice);
            }
        } else {
            pack.setText(currency + " 1,000");
        }
    }
    // end_date is expected as year-month-day hour:minute, where M accepts one or two digits. If
    // parsing fails, endDate stays null and nextpay is left unchanged.
    SimpleDateFormat dateFormats = new SimpleDateFormat("yyyy-M-dd HH:mm");
    try {
        endDate = dateFormats.parse(end_date);
    } catch (ParseException e) {
        e.printStackTrace();
    }
    if (endDate != null) {
        // The next payment date is shown as day-month-year with zero-padded two-digit day and
        // month.
        SimpleDateFormat formats = new SimpleDateFormat("dd-MM-yyyy");
        String newDate = formats.format(endDate);
        nextpay.setText("Next payment - " + newDate);
    }
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyy-M-dd HH:mm");
    // The current time is rendered as wall-clock time in the Africa/Lagos zone, then parsed back
    // in the device zone, just as end_date is. The difference therefore compares Lagos wall-clock
    // time with end_date taken as wall-clock time.
    DateTime zoneNow = new DateTime();
    DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-M-dd HH:mm");
    zoneNow = zoneNow.withZone(DateTimeZone.forID("Africa/Lagos"));
    String now = zoneNow.toString(formatter);
    Date d1 = null;
    Date d2 = null;
    try {
        d1 = dateFormat.parse(now.toString());
        d2 = dateFormat.parse(end_date);
        // If either parse fails, execution jumps to the catch, and the elapsed fields keep their
        // previous values.
        long diff = d2.getTime() - d1.getTime();
        startDate = d1;
        endDate = d2;

        //in milliseconds
        System.out.println("startDate : " + startDate);
        System.out.println("endDate : "+ endDate);
        System.out.println("different : " + diff);
        expiryDate = d2;
        //create the date difference and return it
        elapsedDays = diff / (24 * 60 * 60 * 1000);
        diff -= elapsedDays * (24 * 60 * 60 * 1000);
        elapsedHours = diff / (60 * 60 * 1000);
        diff -= elapsedHours * (60 * 60 * 1000);
        elapsedMinutes = diff / (60 * 1000);
        diff -= elapsedMinutes * (60 * 1000);
        long elapsedSeconds = diff / 1000;
    } catch (java.text.ParseException e) {
        e.printStackTrace();
    }
    // The sum is used only as a sign test: positive means time remains. Example: 0 days, 0 hours
    // and 30 minutes gives 30, and viewday shows "30 minutes". A past end_date makes every part
    // zero or negative, which leads to "Renew now".
    long days = elapsedDays + elapsedHours + elapsedMinutes;
    String days2 = "";
    if (days > 0) {
        // Only the largest non-zero unit is shown, with the singular form when it is exactly 1.
        if (elapsedDays < 1) {
            if (elapsedHours < 1) {
                if (elapsedMinutes >= 1) {
                    if (elapsedMinutes > 1) {
                        days2 = elapsedMinutes + " " + "minutes";
                        viewday.setText("Viewing days - " + days2);
                    } else {
                        days2 = elapsedMinutes + " " + "minute";
                        viewday.setText("Viewing days - " + days2);
                    }
                }
            } else {
                if (elapsedHours > 1) {
                    days2 = elapsedHours + " " + "hours";
                    viewday.setText("Viewing days - " + days2);
                } else {
                    days2 = elapsedHours + " " + "hour";
                    viewday.setText("Viewing days - " + days2);
                }
            }
        } else {
            // The hours test does not change the text here; both branches show the day count
            // alone.
            if (elapsedDays > 1) {
                if (elapsedHours > 1) {
                    days2 = elapsedDays + " " + "days";
                } else {
                    days2 = elapsedDays + " " + "days";
                }
                viewday.setText("Viewing days - " + days2);
            } else {
                if (elapsedHours > 1) {
                    days2 = elapsedDays + " " + "day";
                } else {
                    days2 = elapsedDays + " " + "day";
                }
                viewday.setText("Viewing days - " + days2);
            }
        }
    } else {
        // Called on the main thread, as from onCreate or from a Volley response, runOnUiThread
        // runs the action immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pay.setText("Renew now");
            }
        });
    }

    return days2;
}
/**
 * Sets the cancel/activate texts from the card rows stored locally by DataSql, reading the status
 * from column 8 of each row.
 */
public void Cards(){
    dataSql=new DataSql(context);
    Cursor rs=dataSql.getCard("");
    // No stored rows means auto subscription is shown as disabled.
    if(rs.getCount()<1){
        cancel.setText("Activate");
        cancel_text.setText("Auto subscription is disabled on this account. To activate, tap on the button below");
    }
    while(rs.moveToNext()) {
       CommentModel model=new CommentModel();
        String card = rs.getString(1);
        String month = rs.getString(3);
        String year = rs.getString(4);
        String cvv = rs.getString(5);
        String uid = rs.getString(6);
        String currency = rs.getString(7);
        String status = rs.getString(8);
        // Each row overwrites the texts, so the status of the last row decides what is shown.
        if(status.equals("on")){
            cancel.setText("Cancel");
            cancel_text.setText("Auto subscription is active on this account. To cancel, tap on the button below");
        }else{
            cancel.setText("Activate");
            cancel_text.setText("Auto subscription is disabled on this account. To activate, tap on the button below");
        }

    }
}
    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity returns to the foreground, for example after LinkCard, so
        // the auto-subscription state is refreshed; it is skipped when no email is cached.
        if(!email.equals("")){
            getLinkedCard(email);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // When opened with the "expired" extra, back only finishes this activity instead of
        // running the default back handling.
        if (intent.hasExtra("expired")) {
            finish();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Posts a "getcard" request for the email and sets the cancel/activate texts from the reply.
     */
    private void getLinkedCard(final String email) {
        sp = getSharedPreferences("KTV", MODE_PRIVATE);
        final String username = sp.getString("name","");
        final String requestID = UUID.randomUUID().toString();
        final StringRequest strReq = new StringRequest(Request.Method.POST, SERVER.URL() + "kings_con.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Log21",response);
                // The texts are reset to Activate before parsing, so any outcome except a success
                // with all five card fields filled ends up as Activate.
                cancel.setText("Activate");
                cancel_text.setText("Auto subscription is disabled on this account. To activate, tap on the button below");
                try {
                    JSONObject JOb = new JSONObject(response.toString());
                    JSONArray JArray = JOb.getJSONArray("Feed");
                    JSONObject object = JArray.getJSONObject(0);
                    final String res = object.getString("res");
                    final String card = object.getString("card");
                    final String month = object.getString("month");
                    final String year = object.getString("year");
                    final String cvv = object.getString("cvv");
                    final String uid = object.getString("uid");
                    final String currency = object.getString("currency");
                    final String status = object.getString("status");
                    if(res.equals("success")){
                        // An empty card, month, year, cvv or currency counts as no linked card.
                        if((card.equals(""))||(month.equals(""))||(year.equals(""))||(cvv.equals(""))||(currency.equals(""))){
                            cancel.setText("Activate");
                            cancel_text.setText("Auto subscription is disabled on this account. To activate, tap on the button below");
                        }else{
                            cancel.setText("Cancel");
                            cancel_text.setText("Auto subscription is active on this account. To cancel, tap on the button below");
                        }
                    }else if(res.equals("invalid")){
                        cancel.setText("Activate");
                        cancel_text.setText("Auto subscription is disabled on this account. To activate, tap on the button below");

                    }else{
                        cancel.setText("Activate");
                        cancel_text.setText("Auto subscription is disabled on this account. To activate, tap on the button below");
                    }

                } catch (JSONException e) {
                    // A malformed response, or one missing any of the eight fields, is treated as
                    // no card.
                    cancel.setText("Activate");
                    cancel_text.setText("Auto subscription is disabled on this account. To activate, tap on the button below");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                cancel.setText("Activate");
                cancel_text.setText("Auto subscription is disabled on this account. To activate, tap on the button below");
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("type","getcard");
                map.put("email",email);
                return map;
            }
        };
        // Adding request to request queue
        int socketTimeout = 30000;//30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        strReq.setRetryPolicy(policy);
        requestQueue.add(strReq);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow goes through onBackPressed, so the "expired" handling above
        // applies to it as well.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
