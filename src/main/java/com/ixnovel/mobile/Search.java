/*
 * Runs a title search against the app's PHP backend and shows the matches in a grid over a blurred
 * background. onCreate binds the views and swaps the placeholder panel for the real search box
 * when it is tapped. It also starts the Symboid service, and the send button passes non-empty
 * input to FetchSearch. FetchSearch clears the grid and posts the query with Volley, then rebuilds
 * the grid and the result-count label from the Feed array in the JSON reply. The progress bar,
 * label and grid are shared between the request setup and its callbacks, which Volley runs later
 * on the main thread.
 */
package com.ixnovel.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixnovel.mobile.Adaptor.SearchAdapter;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.Service.Symboid;
import com.ixnovel.mobile.Volley.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Search extends AppCompatActivity {
    ImageView bg;
    EditText data;
    TextView searhhdummy,found;
    LinearLayout searchkey;
     RelativeLayout dummycon,searchcon;
    SlideInBottomAnimationAdapter ani,ani2,ani3;
    Button send;
    ProgressBar progressBar;
    SearchAdapter adapter;
    RecyclerView rec;
    Context context;
    Animation animation;
    SharedPreferences sp;
    String name,email,phone,credit,limits,start_date,end_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context=this;
        bg=findViewById(R.id.bg);
        searhhdummy=findViewById(R.id.searchdummmy);
        searchkey=findViewById(R.id.searchkey);
        dummycon=findViewById(R.id.dummycon);
        searchcon=findViewById(R.id.searchcon);
        progressBar=findViewById(R.id.progress);

        send=findViewById(R.id.send);
        data=findViewById(R.id.data);
        rec=findViewById(R.id.rec);
        found=findViewById(R.id.found);

        animation= AnimationUtils.loadAnimation(context, R.anim.fab_fade_in_infinite);
        searchkey.setAnimation(animation);


        // Tapping the placeholder text only swaps the panels. Unlike the dummycon listener below,
        // it does not move focus into the input field.
        searhhdummy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dummycon.setVisibility(View.GONE);
                searchcon.setVisibility(View.VISIBLE);
            }
        });
        // Swaps the placeholder container for the search container and requests focus on the
        // input, so typing can start at once.
        dummycon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dummycon.setVisibility(View.GONE);
                searchcon.setVisibility(View.VISIBLE);
                data.setFocusable(true);
                data.requestFocus();
            }
        });
        // Starts the Symboid service with both the page and pageid extras set to Search.
        // SeriesOnlyActivity sends the same pair set to Series.
        Intent intent=new Intent(context, Symboid.class);
        intent.putExtra("page","Search");
        intent.putExtra("pageid","Search");
        startService(intent);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty field is rejected. Input made only of spaces still goes to
                // FetchSearch, untrimmed.
                if(data.getText().toString().equals("")){
                    Message.message(context,"Enter movie title");
                }else {
                    FetchSearch(data.getText().toString());

                }

            }
        });
        // Loads the background drawable with a 1%-size thumbnail shown first, and applies a blur
        // of radius 25 at sampling 3.
        Glide
                .with(context)
                .load(R.drawable.ktvbg)
                .thumbnail(0.01f)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                .into(bg);

        // setNavigationBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default navigation bar colour.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setNavigationBarColor(
                    getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    /**
     * Posts filter to kings_con.php with type=search and fills the grid from the reply. onCreate
     * must already have bound progressBar, found and rec. Each call starts a new request and does
     * not cancel an earlier one.
     */
    private void FetchSearch(final String filter) {
        progressBar.setVisibility(View.VISIBLE);
        found.setVisibility(View.VISIBLE);
        found.setText("Searching...");
        // Installs an adapter over a new empty list before the request is sent. This makes results
        // from a previous search disappear while this one runs.
        final List<CommentModel> userdata = new ArrayList<>();
        adapter = new SearchAdapter(context, userdata);
        ani2 = new SlideInBottomAnimationAdapter(adapter);
        rec.setAdapter(ani2);
        // SERVER.URL() supplies the base address. The POST body is form-encoded from getParams
        // below.
        StringRequest requests = new StringRequest(Request.Method.POST, SERVER.URL()+"kings_con.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responce) {
                        Log.d("ServerData",responce);
                        progressBar.setVisibility(View.GONE);
                        try {

                            // The reply must be a JSON object holding a Feed array. Any other
                            // shape throws JSONException, which the catch below handles.
                            JSONObject jsonObject=new JSONObject(responce);
                            JSONArray jsonArray=jsonObject.getJSONArray("Feed");
                            // Picks the count label: 0 entries gives "No movie found", 1 gives "1
                            // movie found", and 4 gives "4 movies found".
                            if(jsonArray.length()<1){
                                found.setText("No movie found");
                            }else {
                                if(jsonArray.length()==1){
                                    found.setText("1 movie found");
                                }else {
                                    found.setText(jsonArray.length()+" movies found");
                                }

                                for (int i=0;i<jsonArray.length();i++){
                                    JSONObject object=jsonArray.getJSONObject(i);
                                    // Every key read here must be present, including those that
                                    // are never copied into the model. getString throws
                                    // JSONException on a missing key and ends the loop. Rows
                                    // parsed before that point stay in the grid, and the label
                                    // already shows the full count.
                                    String id=object.getString("id");
                                    String uid=object.getString("uid");
                                    String cat_uid=object.getString("cat_uid");
                                    String cat_name=object.getString("cat_name");
                                    String title=object.getString("title");
                                    String type=object.getString("type");
                                    String trailer=object.getString("trailer");
                                    String video=object.getString("video");
                                    String thumbnail=object.getString("thumbnail");
                                    String cover=object.getString("cover");
                                    String details=object.getString("details");
                                    String status=object.getString("status");
                                    String views=object.getString("views");
                                    String tag=object.getString("tag");
                                    String supertag=object.getString("supertag");
                                    String date=object.getString("date");



                                    // Only title, thumbnail (as image), uid, video, status, the
                                    // category pair, trailer, cover and type reach the model that
                                    // SearchAdapter displays.
                                    CommentModel model=new CommentModel();

                                    model.setTitle(title);
                                    model.setImage(thumbnail);
                                    model.setUid(uid);
                                    model.setVideo(video);
                                    model.setStatus(status);
                                    model.setCatName(cat_name);
                                    model.setCatUid(cat_uid);
                                    model.setTrailer(trailer);
                                    model.setCover(cover);
                                    model.setType(type);


                                    userdata.add(model);

                                    // The adapter is rebuilt after every row, so the grid shows
                                    // the rows parsed so far. For example, 3 results create three
                                    // adapters, and the third one, holding all rows, is left
                                    // installed.
                                    adapter = new SearchAdapter(context, userdata);
                                    ani2 = new SlideInBottomAnimationAdapter(adapter);
                                    rec.setAdapter(ani2);
                                }


                            }


                        } catch (JSONException e) {
                            // The exception text is appended to the message. The progress bar was
                            // already hidden at the top of onResponse.
                            Message.message(context,"Error connecting"+e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network failure or timeout, the label is hidden rather than
                        // updated. The grid keeps the empty adapter set before the request.
                        progressBar.setVisibility(View.GONE);
                        found.setVisibility(View.GONE);
                        Message.message(context,"Error connecting");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Form fields sent in the POST body: the user's text as filter, and the fixed
                // value search as type.
                Map<String, String> params = new HashMap<String, String>();
                params.put("filter", filter);
                params.put("type", "search");
                return params;
            }
        };
        // The column count follows the orientation at call time: 5 in landscape, 3 otherwise. The
        // first assignment is always replaced by one of the branches.
        StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            layoutManager=new StaggeredGridLayoutManager(5,StaggeredGridLayoutManager.VERTICAL);
        }else {
            layoutManager=new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        }
        rec.setLayoutManager(layoutManager);
        // Uses a 30-second timeout with zero retries. With no retries the backoff multiplier has
        // no effect, so a slow server ends in onErrorResponse after one attempt.
        com.android.volley.RetryPolicy policy=new DefaultRetryPolicy(30000,0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        requests.setRetryPolicy(policy);
        // The request joins the app-wide queue from VolleySingleton. Its callbacks run after this
        // method has returned.
        RequestQueue queue= VolleySingleton.getsInstance().getRequestQueue();
        queue.add(requests);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back. The call still falls through to the superclass,
        // whose result is returned.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
