/*
 * Lets the user link a payment card, see the card already linked to their account, unlink it, and
 * switch auto subscription on or off. On start it reads the user's details from the "KTV"
 * preferences and calls getLinkedCard, which asks the server for the linked card and fills the uid
 * and status fields that the unlink and subscription buttons later send back. Submitting card
 * details opens a currency choice, runs a small Paystack charge through performCharge, and only
 * after that charge succeeds does SendAuth post the card to the server and store it in
 * preferences. Every server call is a form POST to the same kings_con.php endpoint, told apart by
 * its "type" parameter, and each shows and dismisses the one shared progressDialog.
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
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import co.paystack.android.Paystack;
import co.paystack.android.PaystackSdk;
import co.paystack.android.Transaction;
import co.paystack.android.model.Card;
import co.paystack.android.model.Charge;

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
import com.google.android.material.snackbar.Snackbar;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.SQL.DataSql;
import com.manojbhadane.PaymentCardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.apache.commons.lang3.RandomStringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each server callback runs on the main thread and updates these views and fields in place, so the
 * screen shows whichever response arrived last.
 */
public class LinkCard extends AppCompatActivity {

    Context context;
    PaymentCardView paymentCardView;
    SharedPreferences sp;
    /**
     * uid and status stay null until getLinkedCard's response (or Cards) assigns them, and the
     * delete and cancel handlers read them as they are at click time; currency_code is written by
     * performCharge and read in its success callback.
     */
    String email, name, phone, country, currency_code, status,uid;
    /**
     * One dialog shared by every request; performCharge's callers replace it with a fresh
     * instance, and later show and dismiss calls act on whichever instance the field holds at that
     * moment.
     */
    ProgressDialog progressDialog;
    ImageView cover;
    /**
     * card_view_con shows the masked linked card and card_con holds the entry form; the code keeps
     * exactly one of the two visible.
     */
    RelativeLayout card_con, card_view_con;
    TextView number, expire,cancel_text;
    DataSql dataSql;
    Intent intent;
    Button delete,cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_card);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        cover = findViewById(R.id.bg);
        // The Paystack SDK must be initialised before performCharge calls PaystackSdk.chargeCard.
        PaystackSdk.initialize(getApplicationContext());
        // Missing keys fall back to empty strings, so email can be "" here; getLinkedCard is still
        // called with it and the delete handler checks for it.
        sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        email = sp.getString("email", "");
        name = sp.getString("name", "");
        phone = sp.getString("phone", "");
        country = sp.getString("country", "");
        dataSql = new DataSql(context);
        intent = getIntent();


        paymentCardView = findViewById(R.id.creditCard);
        card_con = findViewById(R.id.card_con);
        card_view_con = findViewById(R.id.card_view_con);
        delete = findViewById(R.id.delete);
        progressDialog = new ProgressDialog(context);

        number = findViewById(R.id.number);
        expire = findViewById(R.id.expire);
        cancel = findViewById(R.id.cancel);
        cancel_text = findViewById(R.id.cancel_text);

        // The "autosub" extra only controls whether the subscription button and its text appear;
        // their labels are set later by the server response.
        if (intent.hasExtra("autosub")){
            cancel.setVisibility(View.VISIBLE);
            cancel_text.setVisibility(View.VISIBLE);
        }else {
            cancel.setVisibility(View.GONE);
            cancel_text.setVisibility(View.GONE);
        }

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context)
                        .setTitle("Unlink")
                        .setMessage("Would you like to unlink this card ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialogInterface, int j) {
                                // uid is filled by getLinkedCard's response, so this check relies
                                // on that request having come back; an empty email or uid only
                                // shows "Try again" and sends nothing.
                                if (!email.equals("") && !uid.equals("")) {
                                    DeleteCard(email, uid );
                                } else {
                                    Message.message(context, "Try again");
                                }
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialogInterface, int j) {
                            }
                        }).show();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current status picks the opposite action: "on" offers to post "off", and any
                // other value offers to post "on".
                if (status.equals("on")){
                    new AlertDialog.Builder(context)
                            .setTitle("Auto subscription")
                            .setMessage("Would you like to cancel auto subscription ?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialogInterface, int j) {
                                    updateCard(email, uid,"off" );
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialogInterface, int j) {
                                }
                            }).show();
                }else {
                    new AlertDialog.Builder(context)
                            .setTitle("Auto subscription")
                            .setMessage("Would you like to activate auto subscription ?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialogInterface, int j) {
                                    updateCard(email, uid,"on" );
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialogInterface, int j) {
                                }
                            }).show();
                }

            }
        });

        // thumbnail(0.01f) loads a 1%-size preview first, and BlurTransformation(25, 3) blurs the
        // background image with radius 25 after downsampling it by 3.
        Glide.with(context)
                .load(R.drawable.ktvbg)
                .thumbnail(0.01f)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                .into(cover);

        // The card view returns month, year, number and cvv as strings; nothing is charged until
        // the user picks a card type in the dialog.
        paymentCardView.setOnPaymentCardEventListener(new PaymentCardView.OnPaymentCardEventListener() {
            @Override
            public void onCardDetailsSubmit(String month, String year, final String number, final String cvv) {
                new AlertDialog.Builder(context)
                        .setTitle("Link card")
                        .setMessage("You will be charged ₦1 for naira card or $0.2 USD for other cards for confirmation. Choose your preferred card to continue.")
                        .setPositiveButton("Other cards", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialogInterface, int j) {
                                // Integer.parseInt throws NumberFormatException if the card view
                                // gives a non-numeric month or year.
                                int m = Integer.parseInt(month);
                                int y = Integer.parseInt(year);
                                final Card card = new Card(number, m, y, cvv);
                                // Card.isValid is Paystack's local check of the card fields; an
                                // invalid card makes no network call.
                                if (card.isValid()) {
                                    // A new non-cancelable dialog replaces the shared field, so
                                    // the charge callbacks and SendAuth show and dismiss this
                                    // instance.
                                    progressDialog = new ProgressDialog(context);
                                    progressDialog.setMessage("Processing");
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    // Paystack amounts are in the currency's smallest unit, so
                                    // "20" with USD is 20 cents, the $0.2 the dialog mentions.
                                    performCharge(card, "20", "dollar", "1");
                                } else {
                                    Message.message(context, "Invalid card number");
                                }
                            }
                        })
                        .setNegativeButton("Naira card", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialogInterface, int j) {
                                int m = Integer.parseInt(month);
                                int y = Integer.parseInt(year);
                                final Card card = new Card(number, m, y, cvv);
                                if (card.isValid()) {
                                    progressDialog = new ProgressDialog(context);
                                    progressDialog.setMessage("Processing");
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                    // "100" with NGN is 100 kobo, the ₦1 confirmation charge the
                                    // dialog mentions.
                                    performCharge(card, "100", "naira", "1");
                                } else {
                                    Message.message(context, "Invalid card number");
                                }
                            }
                        }).show();
            }

            @Override
            public void onCancelClick() {

            }

            @Override
            public void onError(String errorMessage) {
                Message.message(context, "Error adding card");
            }
        });

// Navigation bar colour
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Setting the navigation bar colour needs API 21, hence the version check.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        // Starts the first server request; until its response sets uid and status, the unlink and
        // subscription buttons see them as null.
        getLinkedCard(email);

    }


    /**
     * Builds a Paystack charge for the card and, only if it succeeds, hands the card and reference
     * to SendAuth; currency must be "naira" to charge NGN, and any other value charges USD.
     */
    public void performCharge(final Card card ,String amount, final String currency, String t) {

        final DateTime now = new DateTime();
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        now.withZone(DateTimeZone.forID("Africa/Lagos")).toString(dateTimeFormatter);


//create a Charge object
        Charge charge = new Charge();
        charge.setCard(card); //sets the card to charge

        // amount is parsed as an int in the smallest currency unit, so a non-numeric string throws
        // before any charge is made.
        charge.setAmount(Integer.parseInt(amount));
        // Stored in a field, not a local, because the success callback reads it later; starting a
        // second charge before the first returns would overwrite it.
        currency_code = "NGN";
        if (currency.equals("naira")) {
            charge.setCurrency("NGN");
            currency_code = "NGN";
        } else {
            charge.setCurrency("USD");
            currency_code = "USD";
        }

        // 20 random alphanumeric characters, lowercased, make each attempt's reference distinct;
        // the same ref is later sent to the server by SendAuth.
        String char_pass = RandomStringUtils.randomAlphanumeric(20).toLowerCase();

        charge.setEmail(email);
        final String ref = "Kingsview-Card-Test-" + char_pass;

        charge.setReference(ref);

        // chargeCard takes this activity because the SDK may open its own screens, such as an OTP
        // or 3-D Secure step, before it calls back.
        PaystackSdk.chargeCard(LinkCard.this, charge, new Paystack.TransactionCallback() {
            @Override
            public void onSuccess(final Transaction transaction) {
                // The dialog is dismissed and given a new message here because SendAuth shows it
                // again straight away.
                progressDialog.dismiss();
                Log.e("PayServer", "Success " + transaction);

                progressDialog.setMessage("Just a moment..");
                Message.message(context, "Payment confirmed");

                String cardM = String.valueOf(card.getExpiryMonth());
                String cardY = String.valueOf(card.getExpiryYear());

                // The card's month and year come back from the Card object as ints and are turned
                // into strings for the form body.
                SendAuth(email, name, currency_code, ref, card.getNumber(), cardM, cardY, card.getCvc());

            }


            @Override
            public void beforeValidate(Transaction transaction) {

            }

            // On a failed charge nothing is sent to the server; the error text is shown twice,
            // once through Message.message and once in a Snackbar that stays until the user
            // dismisses it.
            @Override
            public void onError(Throwable error, final Transaction transaction) {

                Log.e("PayServer", "Error " + error);
                Message.message(context, String.valueOf(error.getMessage()));
                progressDialog.dismiss();

                final Snackbar snackbar = Snackbar
                        .make(findViewById(android.R.id.content), String.valueOf(error.getMessage()), Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        snackbar.dismiss();


                    }
                });
                snackbar.show();
                return;
            }

        });

    }

    /**
     * Posts the card details to the server after a successful charge; on an exact "success" reply
     * it saves the card in preferences and returns to MainActivity about one second later.
     */
    public void SendAuth(final String email, final String name, final String currency_code, final String ref, final String cardN, final String cardM, final String cardY, final String cardCV) {
        progressDialog.show();
        sp = getSharedPreferences("KTV", Context.MODE_PRIVATE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVER.URL() + "kings_con.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("ServerData1", response);
                progressDialog.dismiss();

                // The reply is compared as a whole plain-text string, so whitespace or extra
                // output around "success" falls through to the generic error branch.
                if (response.equals("success")) {
                    Message.message(context, "Card added successfully");
                    // commit writes synchronously, so the card keys are on disk before
                    // MainActivity starts.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("s_card_number", cardN);
                    editor.putString("s_card_month", cardM);
                    editor.putString("s_card_year", cardY);
                    editor.putString("s_card_cvv", cardCV);
                    editor.putString("s_save", "true");
                    editor.commit();
                    // A one-second timer with one-second ticks: onFinish runs after about a
                    // second, giving the success message time to appear before the activity
                    // closes.
                    new CountDownTimer(1000, 1000) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            startActivity(new Intent(context, MainActivity.class));
                            finish();

                        }
                    }.start();


                } else if (response.equals("email")) {
                    Message.message(context, "Email already taken");


                } else if (response.equals("username")) {
                    Message.message(context, "Username already taken");

                } else {
                    Message.message(context, "Error try again later ");

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();

                Message.message(context, "Error connecting");
            }
        }) {
            // Volley sends these pairs as a URL-encoded form body; "type" = "cardauth" tells the
            // endpoint which action to run.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("name", name);
                params.put("ref", ref);
                params.put("card", cardN);
                params.put("cvv", cardCV);
                params.put("month", cardM);
                params.put("year", cardY);
                params.put("currency", currency_code);
                params.put("type", "cardauth");
                return params;
            }
        };
        // With a 30 second timeout and zero retries the POST is sent once, so a slow server cannot
        // receive the same card request twice from this client.
        int socketTimeout = 30000;//30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        // A new RequestQueue is created for each call rather than shared across the activity.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);


    }

    /**
     * Nothing is refreshed on resume; the linked card is loaded only once, from onCreate, and
     * again after a successful updateCard.
     */
    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Packs a card into a map for dataSql.updatetCard; an empty uid is replaced with a random
     * 20-character lowercase one, and name is always stored as "".
     */
    public void InsertCard(String uid, String number, String month, String year, String cvv, String curr, String status) {
        HashMap<String, String> hash = new HashMap<String, String>();
        if (uid.equals("")){
            uid = RandomStringUtils.randomAlphanumeric(20).toLowerCase();
        }
        hash.put("uid", uid);
        hash.put("name","");
        hash.put("number", number);
        hash.put("month", month);
        hash.put("year", year);
        hash.put("cvv", cvv);
        hash.put("currency", curr);
        hash.put("status", status);

        dataSql.updatetCard(hash);

    }

    /**
     * Fills the screen from the local card table instead of the server; when there are several
     * rows, the last row read sets the labels, status and uid.
     */
    public void Cards() {
        dataSql = new DataSql(context);
        // dataSql is rebuilt here, so this method does not depend on the instance made in
        // onCreate.
        Cursor card_dc = dataSql.getCard("");


        if (card_dc.getCount() > 0) {
            card_view_con.setVisibility(View.VISIBLE);
            card_con.setVisibility(View.GONE);

            // With the "explore" extra and at least one stored card, a non-cancelable welcome
            // dialog offers to go to MainActivity; "No" just closes it.
            if (intent.hasExtra("explore")){
                new AlertDialog.Builder(context)
                        .setTitle("Kingsview")
                        .setCancelable(false)
                        .setMessage("Welcome to your home of entertainment")
                        .setPositiveButton("Explore Now!", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialogInterface, int j) {
                                startActivity(new Intent(context,MainActivity.class));
                                finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialogInterface, int j) {
                            }
                        }).show();
            }
        } else {
            card_view_con.setVisibility(View.GONE);
            card_con.setVisibility(View.VISIBLE);


        }

        ArrayList<CommentModel> list = new ArrayList<CommentModel>();

        while (card_dc.moveToNext()) {
            CommentModel comment = new CommentModel();
            // Columns are read by position: 1 uid, 3 number, 4 month, 5 year, 6 cvv, 7 currency, 8
            // status; column 2 is skipped.
            String uid = card_dc.getString(1);
            String card = card_dc.getString(3);
            String month = card_dc.getString(4);
            String year = card_dc.getString(5);
            String cvv = card_dc.getString(6);
            String currency = card_dc.getString(7);
            String status = card_dc.getString(8);

            if (status.equals("on")){
                cancel.setText("Cancel");
                cancel_text.setText("Auto subscription is active on this account. To cancel, tap on the button below");
            }else {
                cancel.setText("Activate");
                cancel_text.setText("Auto subscription is disabled on this account. To activate, tap on the button below");

            }
            this.status = status;
            this.uid = uid;

            // Only the last four digits are shown; a number of four characters or fewer leaves the
            // previous text in place.
            if (card.length() > 4) {
                number.setText("x x x x x x x x x x x x "+card.substring(card.length() - 4));
            }

            // A four-digit year keeps its last two digits, so month "5" with year "1234" shows as
            // "Expires - 5/34"; a two-digit year is shown as is.
            if (year.length() == 4)
                year = year.substring(year.length() - 2);
            expire.setText("Expires - "+month + "/" + year);
        }


    }


    /**
     * Asks the server for the card linked to this email and switches the screen between the masked
     * card and the entry form; it is also called again after a successful subscription change.
     */
    private void getLinkedCard(final String email) {
        progressDialog.setMessage("Loading, please wait..");
        progressDialog.show();
        sp = getSharedPreferences("KTV", Context.MODE_PRIVATE);
        // cd is read from preferences but is not sent or used afterwards.
        String cd = sp.getString("name", "");
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVER.URL() + "kings_con.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.d("Log21", response);
                        // The screen is reset to the "no card" state first, so any branch that
                        // does not set it, including a parse error, leaves the entry form visible.
                        card_view_con.setVisibility(View.GONE);
                        card_con.setVisibility(View.VISIBLE);
                        cancel.setText("Activate");
                        cancel_text.setText("Auto subscription is disabled on this account. To activate, tap on the button below");

                        try {
                            // The reply must be a JSON object whose "Feed" array has a first
                            // element; a missing key, empty array or non-JSON reply throws
                            // JSONException and lands in the catch below.
                            JSONObject obj = new JSONObject(response.toString()).getJSONArray("Feed").getJSONObject(0);
                            String res = obj.getString("res");

                            String card = obj.getString("card");
                            String month = obj.getString("month");
                            String year = obj.getString("year");
                            String cvv = obj.getString("cvv");

                            String uid = obj.getString("uid");
                            String currency = obj.getString("currency");
                            String status = obj.getString("status");

                            // status and uid are saved before res is checked, so even an "invalid"
                            // reply updates them as long as all seven keys are present.
                            LinkCard.this.status = status;
                            LinkCard.this.uid = uid;
                            if (res.equals("success")) {
                                // The card counts as linked only when number, month, year, cvv and
                                // currency are all non-empty; otherwise the form stays visible
                                // with an error message.
                                if (!card.equals("") && !month.equals("") && !year.equals("") && !cvv.equals("") && !currency.equals("")) {
                                    card_view_con.setVisibility(View.VISIBLE);
                                    card_con.setVisibility(View.GONE);
                                    cancel.setText("Unlink card");
                                    cancel_text.setText("Click on the button below to unlink your credit card");

                                    if (card.length() > 4) {
                                        number.setText("x x x x x x x x x x x x " + card.substring(card.length() - 4));
                                    } else {
                                        // A number of four characters or fewer is shown whole
                                        // after the mask instead of being cut.
                                        number.setText("x x x x x x x x x x x x " + card);
                                    }

                                    if (year.length() == 4)
                                        year = year.substring(year.length() - 2);
                                    expire.setText("Expires - " + month + "/" + year);

                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("s_card_number", card);
                                    editor.putString("s_card_month", month);
                                    // year has already been trimmed to two digits here, so this
                                    // stores the short form, unlike SendAuth, which stores the
                                    // year as the Card object returned it.
                                    editor.putString("s_card_year", year);
                                    editor.putString("s_card_cvv", cvv);
                                    editor.putString("s_save", "true");
                                    editor.commit();
                                } else {
                                    Message.message(context, "Error, try again later");
                                    card_view_con.setVisibility(View.GONE);
                                    card_con.setVisibility(View.VISIBLE);
                                    cancel.setText("Link card");
                                    cancel_text.setText("Click on the button below to link your credit card");
                                }

                            } else if (res.equals("invalid")) {
                                card_view_con.setVisibility(View.GONE);
                                card_con.setVisibility(View.VISIBLE);
                                cancel.setText("Link card");
                                cancel_text.setText("Click on the button below to link your credit card");

                            } else {
                                card_view_con.setVisibility(View.GONE);
                                card_con.setVisibility(View.VISIBLE);
                                cancel.setText("Link card");
                                cancel_text.setText("Click on the button below to link your credit card");
                            }


                        } catch (JSONException e) {
                            cancel.setText("Link card");
                            cancel_text.setText("Click on the button below to link your credit card");
                            progressDialog.dismiss();
                        }


                    }

                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        cancel.setText("Link card");
                        cancel_text.setText("Click on the button below to link your credit card");

                        Message.message(context, "Error connecting");

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // "getcard" selects the lookup action; email is the only key sent, and it may be
                // "" if none was stored in preferences.
                params.put("type", "getcard");
                params.put("email", email);


                return params;
            }

        };

        // Same single-attempt 30 second policy as the other requests, so a slow reply shows "Error
        // connecting" instead of a resend.
        int socketTimeout = 30000;//30 seconds
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        stringRequest.setRetryPolicy(retryPolicy);
        requestQueue.add(stringRequest);

    }


    /**
     * Posts "unlinkcard" with the email and uid; on success it only shows a message and does not
     * reload the card or change the views.
     */
    public void DeleteCard(final String email, final String uid ) {
        progressDialog.setMessage("Processing..");
        progressDialog.show();
        sp = getSharedPreferences("KTV", Context.MODE_PRIVATE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVER.URL() + "kings_con.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("ServerData1", response);
                progressDialog.dismiss();

                if (response.equals("success")) {
                    Message.message(context, "Card unlinked");


                } else if (response.equals("email")) {
                    Message.message(context, "Email already taken");


                } else if (response.equals("username")) {
                    Message.message(context, "Username already taken");

                } else {
                    Message.message(context, "Error try again later ");

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();

                Message.message(context, "Error connecting");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("uid", uid);
                params.put("type", "unlinkcard");
                return params;
            }
        };
        int socketTimeout = 30000;//30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);


    }

    /**
     * Posts the new auto-subscription status ("on" or "off") for this uid; on success it calls
     * getLinkedCard so the labels and the status field match the server.
     */
    public void updateCard(final String email, final String uid, final String status ) {
        progressDialog.setMessage("Processing..");
        progressDialog.show();
        sp = getSharedPreferences("KTV", Context.MODE_PRIVATE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVER.URL() + "kings_con.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.d("ServerData1", response);
                progressDialog.dismiss();

                if (response.equals("success")) {
                    Message.message(context, "Successful");
                    // Reloading, instead of flipping status locally, keeps the next click's choice
                    // tied to what the server returned.
                    getLinkedCard(email);

                } else if (response.equals("email")) {
                    Message.message(context, "Email already taken");


                } else if (response.equals("username")) {
                    Message.message(context, "Username already taken");

                } else {
                    Message.message(context, "Error try again later ");

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();

                Message.message(context, "Error connecting");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("uid", uid);
                params.put("status", status);
                params.put("type", "updatecard");
                return params;
            }
        };
        int socketTimeout = 30000;//30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        stringRequest.setRetryPolicy(policy);
        requestQueue.add(stringRequest);


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow opens MainActivity and finishes this screen; the superclass
        // result is still returned.
        if (id == android.R.id.home) {
            startActivity(new Intent(context, MainActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
