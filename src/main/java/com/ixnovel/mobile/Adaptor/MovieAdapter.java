/*
 * Binds a list of CommentModel items to movie cards in a RecyclerView and sends taps to a detail
 * screen, a subscription prompt, a report or a watch-list entry. onBindViewHolder copies each
 * item's fields into the row's TextViews. The click handlers read those TextViews back to fill the
 * Intent extras for MovieDetails. Access depends on two things: the "starter" string loaded from
 * the "KTV" SharedPreferences in the constructor, and the item's premium flag. The overflow menu
 * either calls ReportVideo, which writes one Firestore document per report, or InsertWatchList,
 * which counts the user's existing WatchList documents and then writes a single document per item
 * and user.
 */
package com.ixnovel.mobile.Adaptor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixnovel.mobile.Message;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.MovieDetails;
import com.ixnovel.mobile.NetworkUtil;
import com.ixnovel.mobile.R;
import com.ixnovel.mobile.SQL.DataSql;
import com.ixnovel.mobile.Subscription;
import com.ixnovel.mobile.Volley.VolleySingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import mehdi.sakout.fancybuttons.FancyButton;

import org.apache.commons.lang3.RandomStringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * RecyclerView adapter for movie rows. The constructor reads the user's identity and access state
 * once, so values changed in SharedPreferences afterwards only take effect when a new adapter is
 * built.
 */
public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.ViewHolder> {
    /**
     * Starts as an immutable empty list and is replaced by the constructor argument. The list is
     * held by reference, so getItemCount and onBindViewHolder always see the caller's current
     * contents, and a null argument would fail on the first size() call.
     */
    List<CommentModel> data = Collections.emptyList();
    Context context;
    LayoutInflater layoutInflater;
    RequestQueue requestQueue = null;
    DataSql dataSql;

    AlertDialog alertDialog;
    AlertDialog detilDialog;
    ProgressDialog progressDialog;

    ArrayList<String> array;
    /**
     * Static, so one value is shared by every adapter instance; each constructor call resets both
     * fields, overwriting whatever another live adapter had set.
     */
    private static int lastcheckedpos;
    private static CheckBox lastchecked;

    private FirebaseFirestore db;

   /**
    * Static Firestore collection references shared across instances. Only watchCol and reportCol
    * are assigned in this class, and each new adapter reassigns them from its own
    * FirebaseFirestore instance.
    */
   static CollectionReference news;
    static CollectionReference category;
    static CollectionReference series;
    static CollectionReference movies;
    static CollectionReference ref;
    static CollectionReference featuredCol;
    static CollectionReference recentCol;
    static CollectionReference bannerCol;
    static CollectionReference watchCol;
    static CollectionReference reportCol;

    /**
     * Static user identity copied from preferences. ReportVideo and InsertWatchList read these at
     * call time, so with several adapters alive they use the values loaded by the most recently
     * constructed one.
     */
    static String email;
    static String name;
    static String country;

    /**
     * Access mode from preferences. The code handles exactly three values: "" (also the result
     * when the key is absent), "yes" and "no". With any other value, taps do nothing after the
     * network check, and the premium badge is never set during binding.
     */
    String starter;

    SharedPreferences sp;

    /**
     * Takes the host context and the items to show. The context is used for inflation, dialogs,
     * Glide and startActivity, so it has to stay valid for as long as the adapter lives.
     */
    public MovieAdapter(Context context , List<CommentModel> data) {

        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        dataSql = new DataSql(context);
        db = FirebaseFirestore.getInstance();
        watchCol = db.collection("WatchList");
        reportCol = db.collection("ReportMovie");
        // Missing keys fall back to "", so a fresh install yields an empty email, name, country
        // and starter. That means the "" access branch applies until something stores a starter
        // value.
        sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        email = sp.getString("email", "");
        name = sp.getString("name", "");
        country = sp.getString("country", "");
        starter = sp.getString("starter", "");
        // The queue comes from the app-wide VolleySingleton, so no new queue is created per
        // adapter.
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();

        array = new ArrayList<>();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout params from list_movies apply.
        View view = layoutInflater.inflate(R.layout.list_movies, parent, false);

        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Every field is written into a TextView, including IDs and URLs. The click handlers later
        // read these TextViews instead of the model, so this is where the values that reach
        // MovieDetails, ReportVideo and InsertWatchList come from.
        final CommentModel current = data.get(position);
        holder.title.setText(current.getTitle());
        holder.uid.setText(current.getUid());
        holder.thumb.setText(current.getImage());
        holder.trailer.setText(current.getTrailer());
        holder.cover.setText(current.getCover());
        holder.cat_name.setText(current.getCatName());
        holder.cat_uid.setText(current.getCatUid());
        holder.video.setText(current.getVideo());
        holder.type.setText(current.getType());
        holder.views.setText(current.getViews());
        holder.details.setText(current.getDetails());
        holder.puid.setText(current.getPuid());

        // Rows without a title skip the badge and menu-icon setup, so a recycled view keeps the
        // visibility it last had. When a title is present, type and premium are dereferenced
        // without null checks, so such rows are expected to carry both.
        if (current.getTitle() != null) {

            // The overflow icon, and with it the report and watch-list menu, is offered only for
            // the exact type string "Movie"; every other type hides it.
            if (current.getType().equals("Movie")) {
                holder.more.setVisibility(View.VISIBLE);
            } else {
                holder.more.setVisibility(View.GONE);
            }

            // The "" and "yes" branches set the badge the same way: visible when premium is "on",
            // gone otherwise. For starter "no", or any other value, the badge is left untouched.
            // For example, a recycled row that showed a premium badge keeps showing it when
            // rebound to a free item.
            if (starter.equals("")) {

                if (current.getPremium().equals("on")) {
                    holder.premium.setVisibility(View.VISIBLE);
                } else {
                    holder.premium.setVisibility(View.GONE);
                }

            } else if (starter.equals("yes")) {

                if (current.getPremium().equals("on")) {
                    holder.premium.setVisibility(View.VISIBLE);
                } else {
                    holder.premium.setVisibility(View.GONE);
                }

            }
        }

        // Glide loads the same string that was put into the thumb TextView and cancels any earlier
        // load into this ImageView, so a recycled row does not flash the previous item's picture.
        Glide.with(context).load(current.getImage()).into(holder.image);

        if (current.getType() != null) {

            if (current.getType().equals("Movie")) {

            } else {
            }

        }

        // Card tap. Leads to one of three outcomes: a toast when offline, the locked dialog for
        // premium content, or MovieDetails for everything else.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // View.findViewById returns the view itself when its own id matches, so each local
                // here is the holder's own TextView, and the values below are the texts set during
                // binding.
                TextView title = (TextView) holder.title.findViewById(R.id.title);
                TextView uid = (TextView) holder.uid.findViewById(R.id.uid);
                TextView cover = (TextView) holder.cover.findViewById(R.id.cover);
                TextView trailer = (TextView) holder.trailer.findViewById(R.id.trailer);
                TextView thumb = (TextView) holder.thumb.findViewById(R.id.thumb);
                TextView type = (TextView) holder.type.findViewById(R.id.type);
                TextView cat_name = (TextView) holder.cat_name.findViewById(R.id.cat_name);
                TextView cat_uid = (TextView) holder.cat_uid.findViewById(R.id.cat_uid);
                TextView video = (TextView) holder.video.findViewById(R.id.video);
                TextView details = (TextView) holder.details.findViewById(R.id.details);
                TextView puid = (TextView) holder.puid.findViewById(R.id.puid);

                // Nothing is opened when NetworkUtil reports "none". The user only gets a toast,
                // and the access checks below are skipped.
                String status = new NetworkUtil(context).getConnectivityStatus();
                if (status.equals("none")) {
                    Message.message(context,"No internet");
                } else {

                    // Decision table. For starter "" or "yes", a premium value of "on" shows the
                    // locked dialog and anything else opens details. For starter "no", details
                    // always open and premium is not consulted. Example: starter "" with premium
                    // "on" gives the dialog, while starter "no" with premium "on" opens
                    // MovieDetails.
                    if (starter.equals("")) {

                        if (current.getPremium().equals("on")) {

                            // Platform AlertDialog. "Subscribe now!" launches the Subscription
                            // screen. "Cancel" has an empty handler and only dismisses, so the row
                            // stays as it was.
                            new AlertDialog.Builder(context)
                                    .setTitle("Movie locked")
                                    .setMessage("Subscribe to unlock this movie")
                                    .setPositiveButton("Subscribe now!", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            context.startActivity(new Intent(context,
                                                    Subscription.class));
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();
                        } else {

                            // The two branches differ only in the "type" extra: movies pass their
                            // real type, and all other types pass the literal "SeriesActivity".
                            // MovieDetails can use that literal to tell series from movies.
                            if (type.getText().toString().equals("Movie")) {

                                Intent intent = new Intent(context, MovieDetails.class);
                                // Both the "uid" and "puid" extras are filled from the uid
                                // TextView; the puid TextView read above is not used for extras.
                                intent.putExtra("uid", uid.getText().toString());
                                intent.putExtra("puid", uid.getText().toString());
                                intent.putExtra("title", title.getText().toString());
                                intent.putExtra("cover", cover.getText().toString());
                                intent.putExtra("thumb", thumb.getText().toString());
                                intent.putExtra("cat_uid", cat_uid.getText().toString());
                                intent.putExtra("cat_name", cat_name.getText().toString());
                                intent.putExtra("trailer", trailer.getText().toString());
                                intent.putExtra("type", type.getText().toString());
                                intent.putExtra("video", video.getText().toString());
                                intent.putExtra("details", details.getText().toString());
                                // Launched from the adapter's context, so the new screen starts
                                // from whatever component created the adapter.
                                context.startActivity(intent);


                            } else {


                                Intent intent = new Intent(context, MovieDetails.class);
                                intent.putExtra("uid", uid.getText().toString());
                                intent.putExtra("puid", uid.getText().toString());
                                intent.putExtra("title", title.getText().toString());
                                intent.putExtra("cover", cover.getText().toString());
                                intent.putExtra("thumb", thumb.getText().toString());
                                intent.putExtra("cat_uid", cat_uid.getText().toString());
                                intent.putExtra("cat_name", cat_name.getText().toString());
                                intent.putExtra("trailer", trailer.getText().toString());
                                intent.putExtra("type", "SeriesActivity");
                                intent.putExtra("video", video.getText().toString());
                                intent.putExtra("details", details.getText().toString());
                                context.startActivity(intent);


                            }
                        }
                    } else if (starter.equals("no")) {


                        if (type.getText().toString().equals("Movie")) {

                            Intent intent = new Intent(context, MovieDetails.class);
                            intent.putExtra("uid", uid.getText().toString());
                            intent.putExtra("puid", uid.getText().toString());
                            intent.putExtra("title", title.getText().toString());
                            intent.putExtra("cover", cover.getText().toString());
                            intent.putExtra("thumb", thumb.getText().toString());
                            intent.putExtra("cat_uid", cat_uid.getText().toString());
                            intent.putExtra("cat_name", cat_name.getText().toString());
                            intent.putExtra("trailer", trailer.getText().toString());
                            intent.putExtra("type", type.getText().toString());
                            intent.putExtra("video", video.getText().toString());
                            intent.putExtra("details", details.getText().toString());
                            context.startActivity(intent);


                        } else {


                            Intent intent = new Intent(context, MovieDetails.class);
                            intent.putExtra("uid", uid.getText().toString());
                            intent.putExtra("puid", uid.getText().toString());
                            intent.putExtra("title", title.getText().toString());
                            intent.putExtra("cover", cover.getText().toString());
                            intent.putExtra("thumb", thumb.getText().toString());
                            intent.putExtra("cat_uid", cat_uid.getText().toString());
                            intent.putExtra("cat_name", cat_name.getText().toString());
                            intent.putExtra("trailer", trailer.getText().toString());
                            intent.putExtra("type", "SeriesActivity");
                            intent.putExtra("video", video.getText().toString());
                            intent.putExtra("details", details.getText().toString());
                            context.startActivity(intent);


                        }


                    } else if (starter.equals("yes")) {

                        if (current.getPremium().equals("on")) {

                            new AlertDialog.Builder(context)
                                    .setTitle("Movie locked")
                                    .setMessage("Subscribe to unlock this movie")
                                    .setPositiveButton("Subscribe now!", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            context.startActivity(new Intent(context,
                                                    Subscription.class));
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();
                        } else {

                            if (type.getText().toString().equals("Movie")) {

                                Intent intent = new Intent(context, MovieDetails.class);
                                intent.putExtra("uid", uid.getText().toString());
                                intent.putExtra("puid", uid.getText().toString());
                                intent.putExtra("title", title.getText().toString());
                                intent.putExtra("cover", cover.getText().toString());
                                intent.putExtra("thumb", thumb.getText().toString());
                                intent.putExtra("cat_uid", cat_uid.getText().toString());
                                intent.putExtra("cat_name", cat_name.getText().toString());
                                intent.putExtra("trailer", trailer.getText().toString());
                                intent.putExtra("type", type.getText().toString());
                                intent.putExtra("video", video.getText().toString());
                                intent.putExtra("details", details.getText().toString());
                                context.startActivity(intent);


                            } else {


                                Intent intent = new Intent(context, MovieDetails.class);
                                intent.putExtra("uid", uid.getText().toString());
                                intent.putExtra("puid", uid.getText().toString());
                                intent.putExtra("title", title.getText().toString());
                                intent.putExtra("cover", cover.getText().toString());
                                intent.putExtra("thumb", thumb.getText().toString());
                                intent.putExtra("cat_uid", cat_uid.getText().toString());
                                intent.putExtra("cat_name", cat_name.getText().toString());
                                intent.putExtra("trailer", trailer.getText().toString());
                                intent.putExtra("type", "SeriesActivity");
                                intent.putExtra("video", video.getText().toString());
                                intent.putExtra("details", details.getText().toString());
                                context.startActivity(intent);


                            }
                        }
                    }
                }
            }
        });

        // The premium button runs exactly the same network check, gating and launch logic as the
        // card tap, so both entry points behave the same way. Any change to one handler has to be
        // copied into the other.
        holder.premiumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TextView title = (TextView) holder.title.findViewById(R.id.title);
                TextView uid = (TextView) holder.uid.findViewById(R.id.uid);
                TextView cover = (TextView) holder.cover.findViewById(R.id.cover);
                TextView trailer = (TextView) holder.trailer.findViewById(R.id.trailer);
                TextView thumb = (TextView) holder.thumb.findViewById(R.id.thumb);
                TextView type = (TextView) holder.type.findViewById(R.id.type);
                TextView cat_name = (TextView) holder.cat_name.findViewById(R.id.cat_name);
                TextView cat_uid = (TextView) holder.cat_uid.findViewById(R.id.cat_uid);
                TextView video = (TextView) holder.video.findViewById(R.id.video);
                TextView details = (TextView) holder.details.findViewById(R.id.details);
                TextView puid = (TextView) holder.puid.findViewById(R.id.puid);

                String status = new NetworkUtil(context).getConnectivityStatus();
                // Offline taps on the premium button end here with a toast, just like the card.
                if (status.equals("none")) {
                    Message.message(context,"No internet");
                } else {

                    // Same decision table as the card: "" and "yes" gate on premium "on", while
                    // "no" always opens details.
                    if (starter.equals("")) {

                        if (current.getPremium().equals("on")) {

                            // Locked dialog identical to the card's; the positive button leads to
                            // the Subscription screen.
                            new AlertDialog.Builder(context)
                                    .setTitle("Movie locked")
                                    .setMessage("Subscribe to unlock this movie")
                                    .setPositiveButton("Subscribe now!", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            context.startActivity(new Intent(context,
                                                    Subscription.class));
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();
                        } else {

                            // For movies, the real type goes into the extras; for anything else,
                            // "SeriesActivity" does.
                            if (type.getText().toString().equals("Movie")) {

                                Intent intent = new Intent(context, MovieDetails.class);
                                intent.putExtra("uid", uid.getText().toString());
                                intent.putExtra("puid", uid.getText().toString());
                                intent.putExtra("title", title.getText().toString());
                                intent.putExtra("cover", cover.getText().toString());
                                intent.putExtra("thumb", thumb.getText().toString());
                                intent.putExtra("cat_uid", cat_uid.getText().toString());
                                intent.putExtra("cat_name", cat_name.getText().toString());
                                intent.putExtra("trailer", trailer.getText().toString());
                                intent.putExtra("type", type.getText().toString());
                                intent.putExtra("video", video.getText().toString());
                                intent.putExtra("details", details.getText().toString());
                                context.startActivity(intent);


                            } else {


                                Intent intent = new Intent(context, MovieDetails.class);
                                intent.putExtra("uid", uid.getText().toString());
                                intent.putExtra("puid", uid.getText().toString());
                                intent.putExtra("title", title.getText().toString());
                                intent.putExtra("cover", cover.getText().toString());
                                intent.putExtra("thumb", thumb.getText().toString());
                                intent.putExtra("cat_uid", cat_uid.getText().toString());
                                intent.putExtra("cat_name", cat_name.getText().toString());
                                intent.putExtra("trailer", trailer.getText().toString());
                                intent.putExtra("type", "SeriesActivity");
                                intent.putExtra("video", video.getText().toString());
                                intent.putExtra("details", details.getText().toString());
                                context.startActivity(intent);


                            }
                        }
                    } else if (starter.equals("no")) {


                        if (type.getText().toString().equals("Movie")) {

                            Intent intent = new Intent(context, MovieDetails.class);
                            intent.putExtra("uid", uid.getText().toString());
                            intent.putExtra("puid", uid.getText().toString());
                            intent.putExtra("title", title.getText().toString());
                            intent.putExtra("cover", cover.getText().toString());
                            intent.putExtra("thumb", thumb.getText().toString());
                            intent.putExtra("cat_uid", cat_uid.getText().toString());
                            intent.putExtra("cat_name", cat_name.getText().toString());
                            intent.putExtra("trailer", trailer.getText().toString());
                            intent.putExtra("type", type.getText().toString());
                            intent.putExtra("video", video.getText().toString());
                            intent.putExtra("details", details.getText().toString());
                            context.startActivity(intent);


                        } else {


                            Intent intent = new Intent(context, MovieDetails.class);
                            intent.putExtra("uid", uid.getText().toString());
                            intent.putExtra("puid", uid.getText().toString());
                            intent.putExtra("title", title.getText().toString());
                            intent.putExtra("cover", cover.getText().toString());
                            intent.putExtra("thumb", thumb.getText().toString());
                            intent.putExtra("cat_uid", cat_uid.getText().toString());
                            intent.putExtra("cat_name", cat_name.getText().toString());
                            intent.putExtra("trailer", trailer.getText().toString());
                            intent.putExtra("type", "SeriesActivity");
                            intent.putExtra("video", video.getText().toString());
                            intent.putExtra("details", details.getText().toString());
                            context.startActivity(intent);


                        }


                    } else if (starter.equals("yes")) {

                        if (current.getPremium().equals("on")) {

                            new AlertDialog.Builder(context)
                                    .setTitle("Movie locked")
                                    .setMessage("Subscribe to unlock this movie")
                                    .setPositiveButton("Subscribe now!", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            context.startActivity(new Intent(context,
                                                    Subscription.class));
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();
                        } else {

                            if (type.getText().toString().equals("Movie")) {

                                Intent intent = new Intent(context, MovieDetails.class);
                                intent.putExtra("uid", uid.getText().toString());
                                intent.putExtra("puid", uid.getText().toString());
                                intent.putExtra("title", title.getText().toString());
                                intent.putExtra("cover", cover.getText().toString());
                                intent.putExtra("thumb", thumb.getText().toString());
                                intent.putExtra("cat_uid", cat_uid.getText().toString());
                                intent.putExtra("cat_name", cat_name.getText().toString());
                                intent.putExtra("trailer", trailer.getText().toString());
                                intent.putExtra("type", type.getText().toString());
                                intent.putExtra("video", video.getText().toString());
                                intent.putExtra("details", details.getText().toString());
                                context.startActivity(intent);


                            } else {


                                Intent intent = new Intent(context, MovieDetails.class);
                                intent.putExtra("uid", uid.getText().toString());
                                intent.putExtra("puid", uid.getText().toString());
                                intent.putExtra("title", title.getText().toString());
                                intent.putExtra("cover", cover.getText().toString());
                                intent.putExtra("thumb", thumb.getText().toString());
                                intent.putExtra("cat_uid", cat_uid.getText().toString());
                                intent.putExtra("cat_name", cat_name.getText().toString());
                                intent.putExtra("trailer", trailer.getText().toString());
                                intent.putExtra("type", "SeriesActivity");
                                intent.putExtra("video", video.getText().toString());
                                intent.putExtra("details", details.getText().toString());
                                context.startActivity(intent);


                            }
                        }
                    }
                }

            }
        });

        // Overflow tap. Builds a PopupMenu anchored at the icon, and its menu resource depends on
        // a per-item preference flag. The menu listener is attached before inflation, which is
        // fine because it is only called once an item is tapped.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TextView title = (TextView) holder.title.findViewById(R.id.title);
                TextView uid = (TextView) holder.uid.findViewById(R.id.uid);
                TextView cover = (TextView) holder.cover.findViewById(R.id.cover);
                TextView trailer = (TextView) holder.trailer.findViewById(R.id.trailer);
                TextView thumb = (TextView) holder.thumb.findViewById(R.id.thumb);
                TextView type = (TextView) holder.type.findViewById(R.id.type);
                TextView cat_name = (TextView) holder.cat_name.findViewById(R.id.cat_name);
                TextView cat_uid = (TextView) holder.cat_uid.findViewById(R.id.cat_uid);
                TextView video = (TextView) holder.video.findViewById(R.id.video);
                TextView details = (TextView) holder.details.findViewById(R.id.details);
                TextView puid = (TextView) holder.puid.findViewById(R.id.puid);

                // Anchoring to v, the tapped icon, places the popup next to that row.
                PopupMenu popup = new PopupMenu(context, v);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Reporting asks for confirmation first, so the Firestore write only
                        // happens after "Confirm".
                        if (item.getItemId() == R.id.report) {

                            // Uses the AndroidX AlertDialog builder, unlike the platform builder
                            // used for the locked dialogs. setCancelable(true) lets a back press
                            // or outside tap dismiss it without reporting.
                            new androidx.appcompat.app.AlertDialog.Builder(context)
                                    .setCancelable(true)
                                    .setTitle("Report video")
                                    .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            // This toast appears before the write starts;
                                            // ReportVideo shows a second toast once Firestore
                                            // answers.
                                            Message.message(context, "Please wait..");
                                            // The TextViews are read when "Confirm" is tapped, and
                                            // they still belong to this holder. So if the row is
                                            // rebound while the dialog is open, the report uses
                                            // the new item's texts.
                                            ReportVideo(title.getText().toString(), type.getText().toString(),
                                                    uid.getText().toString());
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();

                        } else if (item.getItemId() == R.id.watch) {

                            // These declarations shadow the outer locals inside the anonymous
                            // listener and resolve to the same holder TextViews.
                            TextView title = (TextView) holder.title.findViewById(R.id.title);
                            TextView uid = (TextView) holder.uid.findViewById(R.id.uid);
                            TextView cover = (TextView) holder.cover.findViewById(R.id.cover);
                            TextView trailer = (TextView) holder.trailer.findViewById(R.id.trailer);
                            TextView thumb = (TextView) holder.thumb.findViewById(R.id.thumb);
                            TextView type = (TextView) holder.type.findViewById(R.id.type);
                            TextView cat_name = (TextView) holder.cat_name.findViewById(R.id.cat_name);
                            TextView cat_uid = (TextView) holder.cat_uid.findViewById(R.id.cat_uid);
                            TextView video = (TextView) holder.video.findViewById(R.id.video);
                            TextView details = (TextView) holder.details.findViewById(R.id.details);

                            // The confirmation toast appears at once, before the WatchList query
                            // or write completes, so it is shown even if the write later fails.
                            Message.message(context, "Added to watch list");

                            // Arguments follow InsertWatchList's parameter order. puid is passed
                            // as "" and status as "on"; uid, cat_uid, title, type, video and thumb
                            // come from the row.
                            InsertWatchList(uid.getText().toString(), "", cat_uid.getText().toString(),
                                    cat_name.getText().toString(), title.getText().toString(),
                                    type.getText().toString(), trailer.getText().toString(),
                                    video.getText().toString(), thumb.getText().toString(),
                                    cover.getText().toString(), details.getText().toString(), "on");


                        }

                        // Returning false reports the click as unhandled. The chosen action has
                        // already been started above, and the popup still closes.
                        return false;
                    }
                });

                MenuInflater inflater = popup.getMenuInflater();

                // The flag key is the item's uid with "wl" appended; for example, uid "m1" reads
                // the key "m1wl". An empty or absent value selects more_movie_option, and any
                // other value selects more_movie_option_added.
                String wl = sp.getString(current.getUid() + "wl", "");

                if (wl.equals("")) {

                    inflater.inflate(R.menu.more_movie_option, popup.getMenu());

                } else {
                    inflater.inflate(R.menu.more_movie_option_added, popup.getMenu());
                }

                // Shown only after the menu resource is inflated, so the popup opens with the
                // items chosen above.
                popup.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the row's views so each is looked up once per inflated row, not on every bind. Only
     * the fields assigned in the constructor below are read by the adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        FancyButton action;
        TextView address;
        TextView album_id;
        TextView album_name;
        ImageView art;
        TextView artist_email;
        CheckBox checkBox;
        ImageView comment;
        TextView comments;
        TextView email;
        ImageView label;
        TextView odr;
        TextView phone;
        ImageButton play;
        ImageButton remove;
        ImageView share;
        TextView thumbnail;
        TextView time;
        RelativeLayout title_con;
        TextView view;
        TextView title;
        TextView thumb;
        ImageView image;
        CardView cardView;
        TextView uid;
        TextView cover;
        TextView trailer;
        TextView cat_name;
        TextView cat_uid;
        TextView video;
        TextView type;
        TextView views;
        ImageView more;
        TextView details;
        TextView puid;
        RelativeLayout premium;
        ImageButton premiumBtn;

        /**
         * Looks up the views used by binding and the click handlers. The cast types must match
         * list_movies; for example, R.id.card must be a CardView and R.id.premiumbtn an
         * ImageButton, or construction throws a ClassCastException.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            thumb = (TextView) itemView.findViewById(R.id.thumb);
            image = (ImageView) itemView.findViewById(R.id.image);
            cardView = (CardView) itemView.findViewById(R.id.card);
            uid = (TextView) itemView.findViewById(R.id.uid);
            cover = (TextView) itemView.findViewById(R.id.cover);
            trailer = (TextView) itemView.findViewById(R.id.trailer);
            cat_name = (TextView) itemView.findViewById(R.id.cat_name);
            cat_uid = (TextView) itemView.findViewById(R.id.cat_uid);
            video = (TextView) itemView.findViewById(R.id.video);
            type = (TextView) itemView.findViewById(R.id.type);
            views = (TextView) itemView.findViewById(R.id.views);
            more = (ImageView) itemView.findViewById(R.id.more);
            details = (TextView) itemView.findViewById(R.id.details);
            puid = (TextView) itemView.findViewById(R.id.puid);
            premium = (RelativeLayout) itemView.findViewById(R.id.premium);
            premiumBtn = (ImageButton) itemView.findViewById(R.id.premiumbtn);

        }
    }

    /**
     * Writes a new report document for the given movie and shows a toast with the outcome. Each
     * call creates a separate document, so repeated reports of the same movie pile up as separate
     * entries.
     */
    public void ReportVideo(String title, String type, String uid) {

        DateTime now = new DateTime();

        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        String localtime = now.withZone(DateTimeZone.forID("Africa/Lagos")).toString(dtf);
        String comtime = now.withZone(DateTimeZone.forOffsetHours(1)).toString(dtf);

        // Only this formatted value is stored, as "time": the current instant rendered as
        // yyyy-MM-dd HH:mm:ss in the Africa/Lagos zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Africa/Lagos"));
        String timestamp = format.format(Calendar.getInstance().getTime());

        // Twenty random alphanumeric characters, lowercased. This makes the document ID
        // effectively unique, so a new report does not overwrite an earlier one.
        final String uuid = RandomStringUtils.randomAlphanumeric(20).toLowerCase();

        // Besides the movie's title, type and uid, the reporter's name, email and country come
        // from the static fields loaded from preferences; they are "" when those keys were never
        // saved.
        final Map<String, Object> user = new HashMap<>();
        user.put("name", name);
        user.put("email", email);
        user.put("country", country);
        user.put("title", title);
        user.put("type", type);
        user.put("time", timestamp);
        user.put("uid", uid);
        user.put("uuid", uuid);

        // The path nests the movie uid twice: for uid "m1" and uuid "k3…", the write goes to
        // ReportMovie/m1/m1/k3…. That groups every report for a movie in one subcollection.
        reportCol.document(uid).collection(uid).document(uuid).set(user)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {

                        // Firestore calls this listener on the main thread by default, so showing
                        // a toast here is allowed; any failure leads to the generic error message.
                        Message.message(context, task.isSuccessful() ? "Movie reported" : "Error try again later");

                    }
                });

    }

    /**
     * Adds or replaces the current user's watch-list entry for one item. It first counts the
     * user's existing WatchList documents to compute an order number, then writes the entry. Only
     * a success listener is attached to the query, so if the query fails, nothing is written and
     * no message appears.
     */
    public void InsertWatchList(String uid, String puid, String cat_uid, String cat_name, String title,
                                final String type, String trailer, String video, String thumb,
                                String cover, String details, String status) {

        // Matches every WatchList document whose email field equals the stored email. With an
        // empty email, it matches the documents saved with an empty email.
        watchCol.whereEqualTo("email",email)
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                        // The entry's "odr" is one more than the number of documents found.
                        // Example: a user who already has 3 entries gets odr 4. The else branch
                        // writes odr 1, which is the same result as 0 + 1.
                        if (!queryDocumentSnapshots.isEmpty()) {

                            int snap_size = queryDocumentSnapshots.size();
                            // Duplicates are counted too: re-adding an item that already has an
                            // entry counts that entry, so the overwritten document gets a higher
                            // odr than before.
                            int order = snap_size + 1;

                            DateTime now = new DateTime();
                            DateTimeFormatter dtf = DateTimeFormat.forPattern("MMM-dd hh:mm a");
                            String localtime = now.withZone(DateTimeZone.forID("Africa/Lagos")).toString(dtf);

                            // The stored map holds id and uid (both the item uid), cat_uid, title,
                            // thumbnail, video, type, email and odr.
                            final Map<String, Object> watch = new HashMap<>();
                            watch.put("id", uid);
                            watch.put("uid", uid);
                            watch.put("cat_uid", cat_uid);
                            watch.put("title", title);
                            watch.put("thumbnail", thumb);
                            watch.put("video", video);
                            watch.put("type", type);
                            watch.put("email", email);
                            watch.put("odr", order);

                            watchCol.document(uid + email).set(watch);


                        } else {

                            // Same map as above but with odr fixed at 1, written to the same
                            // uid-plus-email document ID.
                            DateTime now = new DateTime();
                            DateTimeFormatter dtf = DateTimeFormat.forPattern("MMM-dd hh:mm a");
                            String localtime = now.withZone(DateTimeZone.forID("Africa/Lagos")).toString(dtf);

                            final Map<String, Object> watch = new HashMap<>();
                            watch.put("id", uid);
                            watch.put("uid", uid);
                            watch.put("cat_uid", cat_uid);
                            watch.put("title", title);
                            watch.put("thumbnail", thumb);
                            watch.put("video", video);
                            watch.put("type", type);
                            watch.put("email", email);
                            watch.put("odr", 1);

                            watchCol.document(uid + email).set(watch);

                        }

                    }
                });
    }
}
