/*
 * Screen that shows a toolbar with an up button over a blurred background image and sets the
 * navigation bar color; it has no other behavior.
 */
package com.ixnovel.mobile;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class TokenLogin extends AppCompatActivity
{

    ImageView bg;
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        bg = (ImageView)findViewById(R.id.bg);
        // Loads a thumbnail at 1% of the full size first, then the full image, blurred with radius
        // 25 after downsampling by 3.
        Glide.with(context).load(R.drawable.ktvbg).thumbnail(0.01f).apply(RequestOptions.bitmapTransform
                (new BlurTransformation(25,3))).into(bg);
     // Colors the navigation bar only on API 21 and above, where the call exists.
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            //set the navigation bar color
            window.setNavigationBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar's up arrow acts the same as the back button.
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
