package com.ixnovel.mobile;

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
import com.ixnovel.mobile.Service.Symboid;
import com.ixnovel.mobile.Volley.VolleySingleton;
import com.ixnovel.mobile.databinding.ContentProfileBinding;

import java.util.HashMap;
import java.util.Map;

public class Profile extends AppCompatActivity {

    ContentProfileBinding binding;
    Context context;
    SharedPreferences sp;
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ContentProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = Profile.this;
        sp = getSharedPreferences("KTV", Context.MODE_PRIVATE);
        email = sp.getString("email", "");
        binding.name.setText(sp.getString("name", ""));
        binding.email.setText(email);
        // Email is the account key sent to the server, so it is shown but not editable.
        binding.email.setEnabled(false);
        binding.phone.setText(sp.getString("phone", ""));
        binding.country.setText(sp.getString("country", ""));
        // Hidden until a save is in flight.
        binding.progress.setVisibility(View.GONE);

        binding.send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = binding.name.getText().toString().trim();
                if (name.equals("")) {
                    Message.message(context, "Enter your name");
                } else {
                    // Only the name is required; phone and country may be sent empty. All three
                    // are trimmed.
                    Server(name, binding.phone.getText().toString().trim(), binding.country.getText().toString().trim());
                }
            }
        });
        Intent intent = new Intent(context, Symboid.class);
        intent.putExtra("page", "Profile");
        intent.putExtra("pageid", "Profile");
        startService(intent);
    }

    public void Server(final String name, final String phone, final String country) {
        binding.progress.setVisibility(View.VISIBLE);
        // Same script as login, told apart by type "profile".
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVER.URL() + "loginNew.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                binding.progress.setVisibility(View.GONE);
                // The body must be exactly "success"; anything else shows the error toast.
                if (response.equals("success")) {
                    // Prefs change only after the server confirms, so the screen and server stay
                    // in step.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("name", name);
                    editor.putString("phone", phone);
                    editor.putString("country", country);
                    editor.commit();
                    Message.message(context, "Profile updated");
                } else {
                    Message.message(context, "Error try again later");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                binding.progress.setVisibility(View.GONE);
                Message.message(context, "Error connecting");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("name", name);
                params.put("phone", phone);
                params.put("country", country);
                params.put("type", "profile");
                return params;
            }
        };
        RequestQueue requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        // 30 s timeout and no retries, so the update is posted once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
