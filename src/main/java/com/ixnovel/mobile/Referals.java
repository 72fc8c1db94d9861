/*
 * Shows the user's referral code, earnings and cash-out history. It lets the user share the code,
 * link a bank account kept in the "KTV" shared preferences, and ask for a payout. Every server
 * call is a form POST to one endpoint, told apart by a "type" parameter, and sent through the
 * shared Volley queue with a 30-second timeout and no retries. onCreate fetches a code first
 * through getCode, which then calls getReferral, or calls getReferral at once when a code is
 * already stored; getReferral fills the balance views and sets cashout_bool, which the cash-out
 * button reads. The my_acc_* fields mirror the stored bank details; onStart, the save handler and
 * the unlink handler keep them in step, and the link and cash-out buttons rely on them.
 */
package com.ixnovel.mobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ixnovel.mobile.Adaptor.HistoryAdapter;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.Service.Symboid;
import com.ixnovel.mobile.Volley.VolleySingleton;
import com.ixnovel.mobile.databinding.ActivityReferalsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single screen activity; all network results come back through Volley listeners on the main
 * thread, so they update the views directly.
 */
public class Referals extends AppCompatActivity {
private AppBarConfiguration appBarConfiguration;
private ActivityReferalsBinding binding;
/**
 * email and name are read from preferences in onCreate; email identifies the user in each request,
 * while the card fields are loaded in onStart only.
 */
String name,email,country,cardN,cardM,cardY,cardCVV;
Context context;
SharedPreferences sp;
ProgressDialog progressDialog;
    TextView code,balance,total,cashed;
    Button add,cashbtn, history, contact, copy;
/**
 * The first three hold the raw balance strings from the last getReferral response; my_acc_* hold
 * the stored bank details, and my_acc_details is "true" when an account is linked and ""
 * otherwise.
 */
String cashed_text,total_text,bal_text,my_acc_bank,my_acc_name,my_acc_number,my_acc_details;
TextInputEditText amount;
/**
 * Stays false until getReferral finds a balance of at least 5000, so the cash-out button shows the
 * "not enough balance" dialog until that response arrives.
 */
Boolean cashout_bool = false;
    TextInputEditText acc_bank,acc_number,acc_name;
    //database
    private FirebaseFirestore db;
    static CollectionReference updateCol;static CollectionReference deviceCol;
    LinearLayout bottomSheet,bottomSheetHistory;
    BottomSheetBehavior bottomSheetBehavior;
    BottomSheetBehavior bottomSheetBehaviorHistory;
    ImageButton close2,close3;Button  historyBtn;
    RecyclerView rec;TextView title;ProgressBar progressBar;
    SlideInBottomAnimationAdapter  ani,ani2,ani3;
    HistoryAdapter adapter;
    LinearLayout linkcon;TextView linktext;
    Button linkbtn;

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // View binding provides the toolbar, while the other views are still looked up by id below
    // from the same inflated layout.
    binding = ActivityReferalsBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    context = Referals.this;
    setSupportActionBar(binding.toolbar);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    // All user data on this screen comes from the private "KTV" preferences file; missing keys
    // fall back to an empty string.
    sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
    email = sp.getString("email","");
    name = sp.getString("name","");

    progressDialog  = new ProgressDialog(context);
    // Not cancelable, so the user can't dismiss the loading dialog while a request is still
    // running.
    progressDialog.setCancelable(false);
    code  = findViewById(R.id.code);
    balance = findViewById(R.id.balance);
    total = findViewById(R.id.total);
    cashed = findViewById(R.id.cashed);
    cashbtn = findViewById(R.id.cashbtn);
     history = findViewById(R.id.history);
    amount  = findViewById(R.id.amount);
    linkcon = findViewById(R.id.linkcon);
    linktext = findViewById(R.id.linktext);
    linkbtn = findViewById(R.id.linkbtn);
    contact = findViewById(R.id.contact);
    title = findViewById(R.id.title);
    close2 = findViewById(R.id.close2);
    close3 = findViewById(R.id.close3);
    // Looks up the same view id as history above, so historyBtn and history refer to the same
    // button.
    historyBtn = findViewById(R.id.history);
    rec = findViewById(R.id.rec);
    copy = findViewById(R.id.copy);
    progressBar = findViewById(R.id.progress);
    acc_bank = findViewById(R.id.acc_bank);
    acc_name = findViewById(R.id.acc_name);
    acc_number = findViewById(R.id.acc_number);
    add = findViewById(R.id.add);
    bottomSheet = findViewById(R.id.bottom_sheet_behavior_id);
    // Both panels are driven by BottomSheetBehavior: the first holds the bank form, the second the
    // cash-out history list.
    bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
    bottomSheetHistory = findViewById(R.id.bottom_sheet_history);
    bottomSheetBehaviorHistory = BottomSheetBehavior.from(bottomSheetHistory);

    // Starts the Symboid service with two extras that name this page.
    Intent it = new Intent(context, Symboid.class);
    it.putExtra("page","Rwferral");
    it.putExtra("pageid","Referral");
    startService(it);


    //bottom sheet listener
    bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View view, int newState) {
            switch (bottomSheetBehavior.getState()) {
                case
                        BottomSheetBehavior.STATE_HIDDEN:
                    break;
                case
                        BottomSheetBehavior.STATE_EXPANDED: {
                }
                break;
                case
                        BottomSheetBehavior.STATE_COLLAPSED:
                    break;
                case
                        BottomSheetBehavior.STATE_DRAGGING:
                    break;
                case
                        BottomSheetBehavior.STATE_SETTLING:
                    break;
                case
                        BottomSheetBehavior.STATE_HALF_EXPANDED:
                    break;
            }

        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    });
    //bottom sheet close
    close2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    });
    close3.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            bottomSheetBehaviorHistory.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    });
    //share referral code
    copy.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the code from preferences at click time rather than from the view, so a code
            // saved later by getCode is used; before one exists an empty code is inserted.
            String code = sp.getString("refcode","");
            String toshare = " Hi dear, install KingsView TV app to watch your favorite Nollywood blockbuster movies. \n Click here https://play.google.com/store/apps/details?id=com.ixnovel.mobile to download for Android devices or here https://apps.apple.com/ng/app/kingsview/id1593641840 for iOS devices. Use my referral code " +code+ " to activate your free 7 days trial. \n\n KingsView....... Entertainment for Royalty.";
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT,"KingsView TV App");
            sendIntent.putExtra(Intent.EXTRA_TEXT, toshare);
            sendIntent.setType("text/plain");
            // An ACTION_SEND intent with plain text lets the system choose which app receives the
            // share message.
            startActivity(sendIntent);

        }
    });

    //close
    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    bottomSheetBehaviorHistory.setState(BottomSheetBehavior.STATE_HIDDEN);


    //historyBtn
    historyBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The history sheet opens at once while FetchHistory loads; the sheet's progress bar
            // shows until the response arrives.
            FetchHistory(email);
            bottomSheetBehaviorHistory.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    });
    //save bank account details
    add.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All three text fields must be non-empty before anything is saved; whitespace-only
            // input passes this check.
            if (acc_bank.getText().toString().equals("") || acc_name.getText().toString().equals("")|| acc_number.getText().toString().equals("")) {
                Message.message(context,"Please complete the details");
            }else {
             //save
                SharedPreferences.Editor ed = sp.edit();
                // acc_details set to "true" is the flag that the link and cash-out buttons test to
                // decide whether an account is linked.
                ed.putString("acc_number",acc_number.getText().toString()); ed.putString("acc_bank",acc_bank.getText().toString()); ed.putString("acc_name",acc_name.getText().toString()); ed.putString("acc_details", "true");
                // commit writes synchronously, so the values read back just below are already
                // stored.
                ed.commit();
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                Message.message(context,"Account details successfully added");
          //reload saved details
                sp = context.getSharedPreferences("KTV",Context.MODE_PRIVATE);
                my_acc_number = sp.getString("acc_number","");
                my_acc_bank = sp.getString("acc_bank","");
                my_acc_name = sp.getString("acc_name","");
                my_acc_details = sp.getString("acc_details","");
                linkbtn.setText("Unlink bank");
                linktext.setText("Account number "+ my_acc_number +" linked successfully");
            }

        }
    });

    title.setText(name);
    contact.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
      startActivity(new Intent(context, Contact.class));
        }
    });
    // A stored code skips the getCode round trip; without one, getCode fetches it and then calls
    // getReferral itself.
    String code = sp.getString("refcode", "");
    if (code.equals("")) {
        getCode();
    } else {
        getReferral(email, code);
    }

    linkbtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // my_acc_details is set by onStart before the user can tap, so it is "" or "true"
            // here.
            if (my_acc_details.equals("true")) {
                  //unlink
                new AlertDialog.Builder(context)
                        .setTitle("Unlink bank account")
                        .setMessage("Ae you sure you would like to unlink your bank account ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Unlinking writes empty strings over every key rather than
                                // removing them, which matches the "" that onStart and this button
                                // treat as not linked.
                                SharedPreferences.Editor edit = sp.edit();
                                edit.putString("acc_number", "");
                                edit.putString("acc_bank", "");
                                edit.putString("acc_name", "");
                                edit.putString("acc_details", "");
                                edit.commit();
                                //clear loaded details
                                my_acc_bank = "";
                                my_acc_name = "";
                                my_acc_number = "";
                                my_acc_details = "";
                                linktext.setText("Link your bank account to receive payment");
                                linkbtn.setText("Link bank");
                                Message.message(context,"Account successfully unlinked");
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Cancel button is clicked
                    }
                }).show();
            } else {
                //link
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
            }

        }
    });

    cashbtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Three outcomes: a balance under 5000 gives the "not enough balance" dialog; no
            // linked account offers to open the bank form; otherwise a confirmation dialog leads
            // to CashOut.
            if (cashout_bool) {
                if (my_acc_details.equals("true")) {
                    //can cash out
                    new AlertDialog.Builder(context)
                            .setTitle("Cash out")
                            .setMessage("Your account number " + my_acc_number + " will be credited with " + amount.getText().toString())
                            .setPositiveButton("Continue", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if (!amount.getText().toString().equals("")) {
                                        // Both values are parsed as whole numbers, so the check
                                        // assumes digit-only text; for example, amount 6000
                                        // against bal_text "5500" is rejected as invalid, while
                                        // 5000 passes.
                                        int i_amount = Integer.parseInt(amount.getText().toString());
                                        int balance  = Integer.parseInt(bal_text);
                                        if (i_amount > balance) {
                                             Message.message(context,"Invalid amount");
                                        } else {
                                            if (acc_bank.equals("") || acc_name.equals("")|| acc_number.equals("")) {
                                                 Message.message(context, "Something went wrong");
                                            } else {
                                                // Sends the stored account details from the my_acc_*
                                                // fields, not the current contents of the form
                                                // fields.
                                                CashOut(amount.getText().toString(),my_acc_number,my_acc_name,my_acc_bank);
                                            }

                                        }

                                    } else {
                                        Message.message(context,"Enter an amount");
                                    }
                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Cancel button is clicked
                        }
                    }).show();

                } else {
                    //link account
                    new AlertDialog.Builder(context)
                            .setTitle("No bank account linked")
                            .setMessage("Link your bank account to receive payment")
                            .setPositiveButton("Link now", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Cancel button is clicked
                        }
                    }).show();
                }

            } else {
                new AlertDialog.Builder(context)
                        .setTitle("Not enough balance")
                        .setMessage("You don't have enough balance to cash out")
                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Cancel button is clicked
                            }
                        }).show();


            }
        }
    });



}
    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate and on each return to the screen, reloading bank and card values
        // from preferences so changes made elsewhere are picked up.
        sp = context.getSharedPreferences("KTV",Context.MODE_PRIVATE);
        //payments
        cardN = sp.getString("s_card_number", "");
        cardM = sp.getString("s_card_month", "cardM");
        cardY = sp.getString("s_card_year", "cardY");
        cardCVV = sp.getString("s_card_cvv", "");
        //bank account details
        my_acc_number = sp.getString("acc_number","");
        my_acc_bank = sp.getString("acc_bank","");
        my_acc_name = sp.getString("acc_name","");
        my_acc_details = sp.getString("acc_details","");
        String code = sp.getString("refcode", "");
        // With no stored code the label keeps its layout text; getCode sets it once a code
        // arrives.
        if (code.equals("")) {
           //nothing
        } else {
            this.code.setText("My referral code : "+code);
        }
        // Any non-empty acc_details counts as linked here, while the buttons in onCreate test for
        // the exact value "true".
        if (my_acc_details.equals("")) {
            linktext.setText("Link your bank account to receive payment");
            linkbtn.setText("Link bank");
        } else {
            linkbtn.setText("Unlink bank");
            linktext.setText("Account number "+ my_acc_number +" linked successfully");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the system back button.
        if (item.getItemId() == android.R.id.home) onBackPressed();

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

//gets code and then referral
    public void getCode() {
    // Requests a referral code with type getRefCode; on success it stores the code under
    // "refcode", shows it and chains into getReferral, so the two calls always run in that order.
    progressDialog.setMessage("Loading..please wait");progressDialog.show();
    StringRequest sr = new StringRequest(Request.Method.POST, SERVER.URL()+"kings_con.php", new com.android.volley.Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
         try {

             // Expects a JSON object whose "Feed" array holds at least one object with "res" and
             // "code" strings; a missing key or an empty array throws JSONException and reaches
             // the catch below.
             JSONObject rootObject = new JSONObject(response.toString());
             JSONArray serviceArray = rootObject.getJSONArray("Feed");
             JSONObject serverobject = serviceArray.getJSONObject(0);
             String res = serverobject.getString("res");
             String code = serverobject.getString("code");
             // Dismissed before res is checked so the spinner is gone on both the success and the
             // error path.
             progressDialog.dismiss();
             if (res.equals("success")) {
                 SharedPreferences.Editor ed = sp.edit();
                 ed.putString("refcode",code);
                 // Stored with commit so that the copy button and later visits find the code
                 // without asking the server again.
                 ed.commit();
                 Referals.this.code.setText("My referral code : "+code);
                 getReferral(email,code);
             } else {
                 // Any reply other than "success" leaves the screen: closing the dialog opens
                 // MainActivity and finishes this activity.
                 new AlertDialog.Builder(context)
                         .setTitle("Error loading")
                         .setMessage("An error while loading data")
                         .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog, int whichButton) {
                                 startActivity(new Intent(context,MainActivity.class));
                                 finish();
                             }
                         }).show();
             }
         } catch (JSONException e) {
             // Malformed JSON is handled the same way as a failed reply, returning the user to
             // MainActivity.
             new AlertDialog.Builder(context)
                     .setTitle("Error loading")
                     .setMessage("An error while loading data")
                     .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int whichButton) {
                             startActivity(new Intent(context,MainActivity.class));
                             finish();
                         }
                     }).show();
         }

        }
    }, new com.android.volley.Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Network failure or the 30-second timeout also ends on the dialog that returns to
            // MainActivity.
            new AlertDialog.Builder(context)
                    .setTitle("Error loading")
                    .setMessage("An error while loading data")
                    .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            startActivity(new Intent(context,MainActivity.class));
                            finish();
                        }
                    }).show();
        }
    }) {
        @Override
        protected Map<String, String> getParams() {
            // Volley calls getParams when it sends the request and encodes the map as the form
            // body, reading email at that point.
            Map<String, String> param = new HashMap<>();
            param.put("email", email);
            param.put("type", "getRefCode");
            return param;
        }
    };
    int socketTimeout = 30000;//30 seconds
    // Zero retries means a request that times out is not sent again.
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    com.android.volley.RequestQueue requestQueue = VolleySingleton.getsInstance().getRequestQueue();
    sr.setRetryPolicy(policy);
    requestQueue.add(sr);
}
    //get referral earnings
    private void getReferral(String email, String code) {
        // Fetches balance, cashed and total for this user and code with type getReferral, then
        // updates the three labels and decides whether cash-out is allowed.
        progressDialog.setMessage("Fetching records..");progressDialog.show();
        StringRequest sr = new StringRequest(Request.Method.POST, SERVER.URL() + "kings_con.php", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject rootObject = new JSONObject(response.toString());
                    JSONArray serviceArray = rootObject.getJSONArray("Feed");
                    JSONObject serverobject = serviceArray.getJSONObject(0);
                    String res = serverobject.getString("res");
                    String bal = serverobject.getString("balance");
                    String cashed = serverobject.getString("cashed");
                    String total = serverobject.getString("total");
                    // Raw strings are kept in fields so the cash-out dialog can compare the
                    // requested amount with bal_text later.
                    cashed_text = cashed;
                    total_text = total;
                    bal_text = bal;

                    // The dialog was already dismissed when the response arrived, so this call has
                    // no further visible effect.
                    progressDialog.hide();
                    int balance = 0;
                    int total_1000 = 0;
                    int cashed_1000 = 0;

                    // An empty string counts as zero; any other value must be a whole number for
                    // parseInt.
                    if (!cashed.equals("")) {
                        cashed_1000 = Integer.parseInt(cashed);
                    }
                    if (!bal.equals(""))  {
                     balance = Integer.parseInt(bal);}
                    if (!total.equals(""))  {
                        total_1000 = Integer.parseInt(total);}

                    // 5000 is the threshold for cash-out: at or above it the amount field appears
                    // and cashout_bool becomes true.
                    if (balance  >= 5000 ) {
                        cashbtn.setText("Cash out");
                        Referals.this.amount.setVisibility(View.VISIBLE);
                        cashout_bool = true;
                    } else {
                       // For example, a balance of 3200 gives a remainder of 1800, shown as "1,800
                       // remaining to cash out"; the grouping separator follows the device's
                       // default locale.
                       int remain = 5000 - balance;

                        String remain_bal =  String.format("%,d", remain);
                        cashbtn.setText("₦ "+remain_bal+" remaining to cash out");
                        Referals.this.amount.setVisibility(View.GONE);
                        // Setting the flag back to false matters after a payout, when a refreshed
                        // balance may drop under the threshold.
                        cashout_bool = false;

                    }

                    // The cash-out button and flag are set before res is checked, so they reflect
                    // the parsed numbers even when res is not "success".
                    if (res.equals("success")) {
                        if (!cashed.equals("")) {
                            // The label uses the number parsed above, so "12500" is shown as
                            // "12,500" with the locale's grouping.
                            String cashed_1 = String.format("%,d", cashed_1000);
                            Referals.this.cashed.setText("Cashed : ₦ " + cashed_1);
                        } else {
                            Referals.this.cashed.setText("Cashed : ₦ 0" );
                        }
                        if (!bal.equals("")) {
                            String bal_1 = String.format("%,d", balance);
                            Referals.this.balance.setText("Bal. ₦ " + bal_1);
                        } else {
                            Referals.this.balance.setText("Bal. ₦ 0" );
                        }
                        if (!total.equals("")) {
                            String total_1 = String.format("%,d", total_1000);
                            Referals.this.total.setText("Total earned : ₦ " + total_1);
                        } else {
                            Referals.this.total.setText("Total earned : ₦ 0" );
                        }
                    } else {
                        // Any reply other than "success" sends the user back to MainActivity once
                        // the dialog is closed.
                        new AlertDialog.Builder(context)
                                .setTitle("Error loading")
                                .setMessage("An error while loading data.")
                                .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        startActivity(new Intent(context,MainActivity.class));
                                        finish();
                                    }
                                }).show();
                    }
                } catch (JSONException e) {
                    // A missing key such as balance, cashed or total also throws here and ends on
                    // the same dialog.
                    new AlertDialog.Builder(context)
                            .setTitle("Error loading")
                            .setMessage("An error while loading data.")
                            .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    startActivity(new Intent(context,MainActivity.class));
                                    finish();
                                }
                            }).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The progress dialog is not dismissed on this path, and the dialog's Close button
                // finishes the activity.
                new AlertDialog.Builder(context)
                        .setTitle("Error loading")
                        .setMessage("An error while loading data.")
                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                startActivity(new Intent(context,MainActivity.class));
                                finish();
                            }
                        }).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                // These are the method's parameters, which shadow the email field of the same
                // name.
                param.put("email", email);
                param.put("code",code);
                param.put("type", "getReferral");
                return param;
            }
        };
        int socketTimeout = 30000;//30 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        com.android.volley.RequestQueue requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        sr.setRetryPolicy(policy);
        requestQueue.add(sr);
    }



    //cash out request
    public void CashOut(String amount, String acc_number, String acc_name, String acc_bank)  {
        // Reads email again from preferences rather than using the field; the local copy is
        // captured by getParams below.
        String email = sp.getString("email","");
        // Shown before the new message is set, so the dialog briefly keeps the text from its
        // previous use.
        progressDialog.show();
        progressDialog.setMessage("Processing... please wait");
        String url = SERVER.URL()+"kings_con.php";

        com.android.volley.toolbox.StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,url,new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                // Unlike the other calls, the payout reply is compared as plain text with
                // "success" and not parsed as JSON.
                if (response.equals("success")) {
                    // refresh
                    String code = sp.getString("refcode", "");

                    // Reruns getReferral so the balance, cashed and total labels and cashout_bool
                    // reflect the payout.
                    getReferral(email, code);
                } else {
                    Message.message(context,"Error try again later");
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // On failure the balance is not refreshed, so the labels keep the figures from
                // before the request.
                Message.message(context,"Error connecting");
            }
        }) {

            //here we pass params
            @Override
            protected Map<String, String> getParams(){
                // All four payout values are sent as given; the caller has already checked that
                // the amount does not exceed the balance.
                Map<String, String> params = new HashMap<>();
                params.put("email",email);
                params.put("amount",amount);
                params.put("acc_number",acc_number);
                params.put("acc_bank",acc_bank);
                params.put("acc_name",acc_name);
                params.put("type","cashout");
                return params;
            }
        };
        com.android.volley.RequestQueue requestQueue = VolleySingleton.getsInstance().getRequestQueue();

        // The tag lets requests with this name be found or cancelled as a group on the shared
        // queue.
        stringRequest.setTag("jsoncontact");
        // Same policy as the other calls: a 30-second timeout and no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /*dialog destroy*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the dialog on destroy keeps it from outliving the activity's window.
        progressDialog.cancel();
    }

    //cash out history
    private void  FetchHistory(String email) {
        // Loads cash-out history with type getHistory into the history sheet's list; the progress
        // bar is visible until the reply or an error arrives.
        progressBar.setVisibility(View.VISIBLE);
    List<CommentModel> historyModelList = new ArrayList<>();
        // An adapter over an empty list is set first, so rows from an earlier opening are cleared
        // while this request runs.
        adapter= new HistoryAdapter(context,historyModelList);
        ani2 = new SlideInBottomAnimationAdapter(adapter);
        rec.setAdapter(ani2);

        StringRequest sr = new StringRequest(com.android.volley.Request.Method.POST, SERVER.URL()+"kings_con.php", new com.android.volley.Response.Listener<String>() {
            @Override

            public void onResponse(String response) {
                // Logs the raw reply under the tag "ServerData".
                Log.d("ServerData",response);
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject rootObject = new JSONObject(response.toString());
                    JSONArray serviceArray = rootObject.getJSONArray("Feed");
                    // An empty Feed array leaves the empty adapter in place, so the list simply
                    // shows no rows.
                    if (serviceArray.length()<1) {
                        //no records
                    } else {
                        // Each record needs uid, amount, status and date strings; one missing key
                        // throws and stops the loop, leaving the rows added so far on screen.
                        for (int i = 0; i < serviceArray.length(); i++) {
                            JSONObject serverobject = serviceArray.getJSONObject(i);
                            String uid = serverobject.getString("uid");
                            String amount = serverobject.getString("amount");
                            String status = serverobject.getString("status");
                            String date = serverobject.getString("date");
                            // The history rows reuse CommentModel as their data holder.
                            CommentModel historyModel = new CommentModel();
                            historyModel.setAmount(amount);
                            historyModel.setUid(uid);
                            historyModel.setStatus(status);
                            historyModel.setDate(date);

                            historyModelList.add(historyModel);
                            // After each row is added, a new adapter wrapping the whole list so
                            // far is set; for three records the list is rebuilt three times and
                            // ends with all three rows.
                            adapter = new HistoryAdapter(context, historyModelList);
                            ani2 = new SlideInBottomAnimationAdapter(adapter);
                            rec.setAdapter(ani2);

                        }
                    }


                } catch (JSONException e) {
                    // The exception text is added to the message shown to the user.
                    Message.message(context,"Error connecting"+e.toString());
                }
            }



        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hiding the bar on failure keeps the sheet from showing a spinner that never
                // ends.
                progressBar.setVisibility(View.GONE);
                Message.message(context,"Error connecting");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {


                Map<String, String> param = new HashMap<>();
                param.put("email", email);
                param.put("type", "getHistory");
                return param;
            }
        };
        // The layout manager is set before the request is queued, and Volley delivers the reply
        // later on the main thread, so the list is ready before rows are added.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        rec.setLayoutManager(layoutManager);

        int socketTimeout = 30000;//30 seconds
        // No retries, so a timed-out history request is dropped and the user must tap the history
        // button again.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        com.android.volley.RequestQueue requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        sr.setRetryPolicy(policy);
        requestQueue.add(sr);


    }
}
