/*
 * Shows a contact screen that offers a phone call, a link to the LiveChat screen and a mail form
 * in a bottom sheet. onCreate fills the form from the "KTV" shared preferences, starts the Symboid
 * service and wires the buttons. The send button checks the form and hands the text to Server,
 * which posts it with Volley. The response listeners then hide the progress bar and report the
 * result through Message. Server relies on the views and the country field that onCreate sets, so
 * it can only run after onCreate.
 */
package com.ixnovel.mobile;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputEditText;
import com.ixnovel.mobile.Service.Symboid;
import com.ixnovel.mobile.Volley.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class Contact extends AppCompatActivity {
    Context context;
    ImageView bg;
    ImageButton livechatbtn,mailbtn,whatsappbtn,close;
    BottomSheetBehavior bottomSheetBehavior;
    LinearLayout bottomSheet;
    TextInputEditText messagei,namei,phonei,emaili;
    SharedPreferences sp;
    ProgressBar plprogress;
    /**
     * Read from shared preferences in onCreate; country is never shown in the form but is still
     * sent with every message.
     */
    String email,name,phone,country;
    ProgressBar progressBar;
    Button send;
    String credit,start_date,end_date,limits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context=this;
        bg=findViewById(R.id.bg);
        bottomSheet=findViewById(R.id.bottom_sheet_behavior_id);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        emaili=findViewById(R.id.emaili);
        phonei=findViewById(R.id.phonei);
        namei=findViewById(R.id.namei);
        messagei=findViewById(R.id.messagei);
        whatsappbtn=findViewById(R.id.whatsappbtn);
        mailbtn=findViewById(R.id.mailbtn);
        livechatbtn=findViewById(R.id.livechatbtn);
        close=findViewById(R.id.close);
        send=findViewById(R.id.send);
        progressBar=findViewById(R.id.progress);

        // A missing key yields an empty string, so a user with no stored profile sees blank fields
        // rather than null text.
        sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        email=sp.getString("email","");
        name=sp.getString("name","");
        phone=sp.getString("phone","");
        country=sp.getString("country","");

        emaili.setText(email);
        namei.setText(name);
        phonei.setText(phone);

        // The Symboid service is started with both "page" and "pageid" set to "Contact".
        Intent intent=new Intent(context,Symboid.class);
        intent.putExtra("page","Contact");
        intent.putExtra("pageid","Contact");
        startService(intent);

        whatsappbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With CALL_PHONE granted, ACTION_CALL places the call at once; without it,
                // ACTION_DIAL only opens the dialer with the number filled in.
                Intent intent = new Intent(ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:+10000000000"));
                context.startActivity(intent);
            }
        });

        livechatbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LiveChat.class);
                startActivity(intent);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            }
        });
        mailbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        // The sheet starts hidden; only the mail button expands it, and the close button or a
        // successful send hides it again.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name, email and message must be non-empty; phone is optional and may be sent as
                // an empty string.
                if (!namei.getText().toString().equals("")  && !emaili.getText().toString().equals("") && !messagei.getText().toString().equals("")){
                    progressBar.setVisibility(View.VISIBLE);
                    Server(namei.getText().toString(),emaili.getText().toString(),phonei.getText().toString(),messagei.getText().toString());
                }else {
                    Message.message(context,"Please complete the form");
                }
            }
        });

        // The 0.01 thumbnail shows a 1% size copy first, and BlurTransformation(25, 3) blurs with
        // radius 25 on a bitmap scaled down by 3.
        Glide.with(context)
                .load(R.drawable.ktvbg)
                .thumbnail(0.01f)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25,3)))
                .into(bg);

        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The home arrow acts as back, and the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the message is cleared, so name, email and phone stay filled in for a later message.
     */
    public void reset(){
        messagei.setText("");
    }

    /**
     * Sends the form as a POST to SERVER.URL() plus "contact.php" and updates the UI from the
     * Volley callbacks, which run on the main thread.
     */
    private void Server(String name,String email,String phone,String message) {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVER.URL()+"contact.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("ServerData",response);

                            // The body must be exactly "success"; any other text, even with extra
                            // whitespace, takes the error branch and leaves the sheet open.
                            if (response.equals("success")) {
                                reset();
                                Message.message(context,"Sent successfully");
                                progressBar.setVisibility(View.GONE);
                                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            }else {
                                Message.message(context,"Error , try again later");
                                progressBar.setVisibility(View.GONE);
                            }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressBar.setVisibility(View.GONE);
                        Message.message(context,"Error connecting");
                    }
                })
        {
            @Override
            protected Map<String, String> getParams()  {
                Map<String,String> map=new HashMap<>();
                // email, name and phone are this method's parameters, which shadow the fields, but
                // country has no parameter, so the stored preference value is sent.
                map.put("email",email);
                map.put("name",name);
                map.put("country",country);
                map.put("phone",phone);
                map.put("message",message);
                return map;
            }
        };
        // A 30000 ms timeout with 0 retries gives one attempt, so a slow server surfaces as "Error
        // connecting" after about 30 seconds.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        RequestQueue requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        stringRequest.setRetryPolicy(retryPolicy);
        requestQueue.add(stringRequest);
    }
}
