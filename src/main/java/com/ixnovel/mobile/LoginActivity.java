package com.ixnovel.mobile;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnovel.mobile.Volley.VolleySingleton;
import com.ixnovel.mobile.databinding.BottomSheetEmailLoginBinding;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity {

    BottomSheetEmailLoginBinding binding;
    Context context;
    SharedPreferences sp;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BottomSheetEmailLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = LoginActivity.this;
        sp = getSharedPreferences("KTV", Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Signing in..");

        binding.closeSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = binding.email.getText().toString().trim();
                if (email.equals("")) {
                    Message.message(context, "Enter your email");
                } else {
                    Login(email);
                }
            }
        });
    }

    /**
     * Posts the email to loginNew.php with type "login". On success it stores the account in the
     * "KTV" prefs and moves on to MyDevices.
     */
    public void Login(final String email) {
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVER.URL() + "loginNew.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    // Expects {"Feed":[{...}]} and reads the first element. A missing key or bad
                    // body throws JSONException and shows "Error connecting".
                    JSONObject j = new JSONObject(response).getJSONArray("Feed").getJSONObject(0);
                    // Any res other than "success" counts as no account; nothing is stored.
                    if (j.getString("res").equals("success")) {
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("email", email);
                        editor.putString("name", j.getString("name"));
                        editor.putString("phone", j.getString("phone"));
                        editor.putString("country", j.getString("country"));
                        editor.putString("end_date", j.getString("end_date"));
                        editor.putString("start_date", j.getString("start_date"));
                        editor.putString("limits", j.getString("limits"));
                        // The server's "type" field is kept under the pref key meetingType.
                        editor.putString("meetingType", j.getString("type"));
                        editor.putString("credit", j.getString("credit"));
                        editor.putString("currency", j.getString("currency"));
                        editor.putString("amount", j.getString("amount"));
                        editor.putString("starter", j.getString("starter"));
                        // commit() writes synchronously, so MyDevices already sees the new email
                        // and limits when it starts.
                        editor.commit();
                        //register this device, or let the user free a place for it
                        startActivity(new Intent(context, MyDevices.class).putExtra("login", "yes"));
                        // Closes login so back does not return to it.
                        finish();
                    } else {
                        Message.message(context, "No account found for this email");
                    }
                } catch (JSONException e) {
                    Message.message(context, "Error connecting");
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
                // The "type" value picks the action on loginNew.php; Profile posts "profile" to
                // the same script.
                params.put("type", "login");
                return params;
            }
        };
        RequestQueue requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        // 30 s timeout and 0 retries, so the POST is sent only once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
