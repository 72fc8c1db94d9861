/*
 * Shows the activity_welcome layout and installs its toolbar as the action bar; nothing else
 * happens on creation.
 */
package com.ixnovel.mobile;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Welcome extends AppCompatActivity {

    ImageView  bg;
    String name,email,limits,credit,phone,start_date,end_date;
    Context context;
    SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // The layout must contain a Toolbar with id toolbar, or setSupportActionBar receives null.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

    }
}
