package com.ixnovel.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixnovel.mobile.Adaptor.CardsAdapter;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.SQL.DataSql;
import com.ixnovel.mobile.Service.Symboid;
import com.ixnovel.mobile.databinding.BottomSheetAddCardBinding;
import com.manojbhadane.PaymentCardView;

import org.apache.commons.lang3.RandomStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import co.paystack.android.Paystack;
import co.paystack.android.PaystackSdk;
import co.paystack.android.Transaction;
import co.paystack.android.model.Card;
import co.paystack.android.model.Charge;

public class Subscription extends AppCompatActivity implements RemoveCard {

    BottomSheetAddCardBinding binding;
    Context context;
    SharedPreferences sp;
    DataSql dataSql;
    String email, name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BottomSheetAddCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = Subscription.this;
        PaystackSdk.initialize(getApplicationContext());
        sp = getSharedPreferences("KTV", Context.MODE_PRIVATE);
        email = sp.getString("email", "");
        name = sp.getString("name", "");
        dataSql = new DataSql(context);
        binding.rec.setLayoutManager(new LinearLayoutManager(context));
        Cards();

        binding.close1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.creditCard.setOnPaymentCardEventListener(new PaymentCardView.OnPaymentCardEventListener() {
            @Override
            public void onCardDetailsSubmit(String month, String year, String number, String cvv) {
                if (new Card(number, Integer.parseInt(month), Integer.parseInt(year), cvv).isValid()) {
                    HashMap<String, String> card = new HashMap<>();
                    card.put("uid", RandomStringUtils.randomAlphanumeric(20).toLowerCase());
                    card.put("name", name);
                    card.put("number", number);
                    card.put("month", month);
                    card.put("year", year);
                    card.put("cvv", cvv);
                    card.put("currency", "NGN");
                    card.put("status", "on");
                    dataSql.updatetCard(card);
                    Cards();
                } else {
                    Message.message(context, "Invalid card number");
                }
            }

            @Override
            public void onCancelClick() {

            }

            @Override
            public void onError(String errorMessage) {
                Message.message(context, errorMessage);
            }
        });
        Intent intent = new Intent(context, Symboid.class);
        intent.putExtra("page", "Subscription");
        intent.putExtra("pageid", "Subscription");
        startService(intent);
    }

    //saved cards of the local database
    public void Cards() {
        List<CommentModel> list = new ArrayList<>();
        Cursor c = dataSql.getCard("");
        while (c.moveToNext()) {
            CommentModel model = new CommentModel();
            model.setUid(c.getString(1));
            model.setNumber(c.getString(3));
            model.setMonth(c.getString(4));
            model.setYear(c.getString(5));
            model.setCvv(c.getString(6));
            list.add(model);
        }
        binding.rec.setAdapter(new CardsAdapter(context, list));
    }

    @Override
    public void RemoveMovie(String action, String uid, String number, String month, String year, String cvv) {
        if (action.equals("assign")) {
            //a ₦1 charge confirms the card before it is kept for renewal, as in LinkCard
            Charge charge = new Charge();
            charge.setCard(new Card(number, Integer.parseInt(month), Integer.parseInt(year), cvv));
            charge.setAmount(100);
            charge.setCurrency("NGN");
            charge.setEmail(email);
            final String ref = "Kingsview-Card-Test-" + RandomStringUtils.randomAlphanumeric(20).toLowerCase();
            charge.setReference(ref);
            PaystackSdk.chargeCard(Subscription.this, charge, new Paystack.TransactionCallback() {
                @Override
                public void onSuccess(Transaction transaction) {
                    SendAuth(ref, number, month, year, cvv);
                }

                @Override
                public void beforeValidate(Transaction transaction) {

                }

                @Override
                public void onError(Throwable error, Transaction transaction) {
                    Message.message(context, String.valueOf(error.getMessage()));
                }
            });
        } else {
            Cards();
        }
    }

    public void SendAuth(final String ref, final String number, final String month, final String year, final String cvv) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SERVER.URL() + "kings_con.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("success")) {
                    Message.message(context, "Card added successfully");
                } else {
                    Message.message(context, "Error try again later");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Message.message(context, "Error connecting");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("name", name);
                params.put("ref", ref);
                params.put("card", number);
                params.put("cvv", cvv);
                params.put("month", month);
                params.put("year", year);
                params.put("currency", "NGN");
                params.put("type", "cardauth");
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
