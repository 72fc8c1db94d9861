/*
 * Feeds a RecyclerView of short video cards, one per CommentModel, each shown with the list_shorts
 * layout. At construction the adapter reads the user's profile and subscription flags from the
 * "KTV" SharedPreferences once. Those values decide, for each bound row, whether the play button
 * shows a lock or a play icon. Tapping the card or the play button repeats the same lock check,
 * then either offers the Subscription screen in a dialog or starts NewsPlayer with the row's texts
 * as extras, provided a connection exists. InsertWatchList separately writes one item into the
 * Firestore WatchList collection for the stored email.
 */
package com.ixnovel.mobile.Adaptor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixnovel.mobile.Message;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.NetworkUtil;
import com.ixnovel.mobile.NewsPlayer;
import com.ixnovel.mobile.R;
import com.ixnovel.mobile.SQL.DataSql;
import com.ixnovel.mobile.Subscription;
import com.ixnovel.mobile.Volley.VolleySingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ShortsAdapter extends RecyclerView.Adapter<ShortsAdapter.ViewHolder>{
    /**
     * Starts as an immutable empty list and is replaced by the constructor argument; the adapter
     * keeps the caller's list reference itself, so later changes the caller makes to that list
     * appear once the adapter is notified.
     */
    List<CommentModel> data= Collections.emptyList();
    LayoutInflater layoutInflater;
    Context context;
    ProgressDialog progressDialog;
    DataSql dataSql;
    RequestQueue requestQueue = null;
    boolean isActive = false;
    AlertDialog alertDialog;
    AlertDialog detilDialog;

    private FirebaseFirestore db;
    /**
     * Static, so every ShortsAdapter instance shares these and each new constructor overwrites
     * them; InsertWatchList reads email from here.
     */
    static String country, email, name;
    SharedPreferences sp;
    String activeSub;
    String starter;
    /**
     * Static and reset to null and 0 by each constructor, so one adapter's values do not carry
     * into the next one created.
     */
    private static CheckBox lastchecked = null;
    private static int lastcheckedpos = 0;


    ArrayList<String> array;


    // 1. constuctor, declare the context and the ArrayList that here is named data
    public ShortsAdapter(Context ctx, List<CommentModel> data){
        context=ctx;
        this.data=data;
        layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        dataSql = new DataSql(ctx);
        db = FirebaseFirestore.getInstance();
        // getString falls back to the empty string for a missing key, so the later equals calls on
        // starter and activeSub run on the empty string rather than null when a key was never
        // saved.
        sp = ctx.getSharedPreferences("KTV",Context.MODE_PRIVATE);
        email = sp.getString("email","");
        name = sp.getString("name","");
        country = sp.getString("country","");
        activeSub = sp.getString("activeSub","");
        // starter and activeSub are read only here; a later change in the preferences reaches the
        // icons and click checks only once a new adapter is built.
        starter = sp.getString("starter","");
        // watchCol is static, so this assignment is shared with every other instance, and it is
        // the collection InsertWatchList queries and writes.
        watchCol = db.collection("WatchList");
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        array = new ArrayList<>();
    }

    // Inflate the layout when ViewHolder created
    @NonNull
    @Override
    public ShortsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches item views itself; passing the
        // parent still lets the root layout params of list_shorts take effect.
        View view = layoutInflater.inflate(R.layout.list_shorts, viewGroup, false);
        ShortsAdapter.ViewHolder holder = new ShortsAdapter.ViewHolder(view);
        return holder;
    }


    // Set the data in items
    @Override
    public void onBindViewHolder(@NonNull final ShortsAdapter.ViewHolder holder, int position) {
        // Each field is copied into its TextView; the click listeners below read uid, thumb,
        // video, title and details back from these views rather than from current.
        final CommentModel current=data.get(position);
        holder.title.setText(current.getTitle());
        holder.uid.setText(current.getUid());
        holder.thumb.setText(current.getImage());
        holder.video.setText(current.getVideo());
        holder.time.setText(current.getTime());
        holder.views.setText(current.getViews());
        holder.details.setText(current.getDetails());

        if (current.getType()!=null){
            if( current.getType().equals("Movie")){
            }
        }

        // Lock rule, applied only when the item has a title. With starter "" or "yes", any item
        // whose premium is "on" gets the lock icon. With starter "no", a premium item shows play2
        // only when activeSub is "true". Non-premium items show play2. Example: starter "no",
        // premium "on", activeSub "" gives the lock. Any other starter value leaves the icon as it
        // was.
        if (current.getTitle()!=null){
            if (starter.equals("")){
                if (current.getPremium().equals("on")){
                    holder.play.setImageResource(R.drawable.lock);
                }
                else {
                    holder.play.setImageResource(R.drawable.play2);
                }
            }
            else if (starter.equals("no")){
                if (current.getPremium().equals("on")){
                    if (activeSub.equals("true")){
                        holder.play.setImageResource(R.drawable.play2);
                    }
                    else {
                        holder.play.setImageResource(R.drawable.lock);
                    }
                }
                else {
                    holder.play.setImageResource(R.drawable.play2);
                }
            }
            else if (starter.equals("yes")){
                if (current.getPremium().equals("on")){
                    holder.play.setImageResource(R.drawable.lock);
                }
                else {
                    holder.play.setImageResource(R.drawable.play2);
                }
            }

        }


        // Glide loads the image URL asynchronously into the ImageView; the same string was also
        // placed in holder.thumb above.
        Glide.with(context).load(current.getImage()).into(holder.image);

        // The listener captures holder and current and is set again on every bind, so a recycled
        // holder always acts on the item it currently shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // findViewById on a view checks that view's own id first, so each call returns the
                // holder's TextView itself and the texts are the ones set during binding.
                TextView title = holder.title.findViewById(R.id.title);
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView thumb = holder.thumb.findViewById(R.id.thumb);
                TextView video = holder.video.findViewById(R.id.video);
                TextView details = holder.details.findViewById(R.id.details);
                String titleText = title.getText().toString();
                String uidText = uid.getText().toString();
                String thumbText = thumb.getText().toString();
                String videoText = video.getText().toString();
                String detailsText = details.getText().toString();

                // Same rule as the icon choice above, except that an unrecognised starter value
                // locks the item here. Example: starter "no", premium "on", activeSub "true"
                // leaves isPaid false and the player opens.
                boolean isPaid = false;

                if (starter.equals("")){
                    if (current.getPremium().equals("on")){
                        isPaid = true;
                    }
                }
                else if (starter.equals("no")){
                    if (current.getPremium().equals("on")){
                        if (activeSub.equals("true")){
                            isPaid = false;
                        }
                        else {
                            isPaid = true;
                        }
                    }
                }
                else if (starter.equals("yes")){
                    if (current.getPremium().equals("on")){
                        isPaid = true;
                    }
                }
                else {
                    // unknown starter value: treat as locked
                    isPaid = true;
                }

                // The connectivity check comes first: with status "none" only the "No internet"
                // message is shown, whether or not the item is locked.
                NetworkUtil networkUtil = new NetworkUtil(context);
                String networkStatus = networkUtil.getConnectivityStatus();

                if (networkStatus.equals("none")){
                    Message.message(context, "No internet");
                }
                else {
                    // A locked item gets a dialog whose positive button opens Subscription and
                    // whose Cancel button only dismisses it; the player is not started in this
                    // branch.
                    if (isPaid){
                        new AlertDialog.Builder(context)
                                .setTitle("Movie locked")
                                .setMessage("Subscribe to unlock this movie")

                                .setPositiveButton("Subscribe now!", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        context.startActivity(new Intent(context, Subscription.class));
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // do nothing
                                    }
                                })
                                .show();
                    }
                    else {
                        // NewsPlayer receives five string extras under the keys uid, title, thumb,
                        // video and details; time and views are not passed.
                        Intent i = new Intent(context, NewsPlayer.class);
                        i.putExtra("uid",uidText);
                        i.putExtra("title",titleText);
                        i.putExtra("thumb",thumbText);
                        i.putExtra("video",videoText);
                        i.putExtra("details",detailsText);
                        context.startActivity(i);
                    }

                }
            }
        });


        // Repeats the card click path so the play button behaves exactly like tapping the card,
        // including the network check and the subscription dialog; a change to one handler has to
        // be mirrored in the other.
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView title = holder.title.findViewById(R.id.title);
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView thumb = holder.thumb.findViewById(R.id.thumb);
                TextView video = holder.video.findViewById(R.id.video);
                TextView details = holder.details.findViewById(R.id.details);
                String titleText = title.getText().toString();
                String uidText = uid.getText().toString();
                String thumbText = thumb.getText().toString();
                String videoText = video.getText().toString();
                String detailsText = details.getText().toString();

                boolean isPaid = false;

                if (starter.equals("")){
                    if (current.getPremium().equals("on")){
                        isPaid = true;
                    }
                }
                else if (starter.equals("no")){
                    if (current.getPremium().equals("on")){
                        if (activeSub.equals("true")){
                            isPaid = false;
                        }
                        else {
                            isPaid = true;
                        }
                    }
                }
                else if (starter.equals("yes")){
                    if (current.getPremium().equals("on")){
                        isPaid = true;
                    }
                }
                else {
                    // unknown starter value: treat as locked
                    isPaid = true;
                }

                Log.e("chane123", "yes3");
                NetworkUtil networkUtil = new NetworkUtil(context);
                String networkStatus = networkUtil.getConnectivityStatus();

                if (networkStatus.equals("none")){
                    Message.message(context, "No internet");
                }
                else {
                    if (isPaid){
                        new AlertDialog.Builder(context)
                                .setTitle("Movie locked")
                                .setMessage("Subscribe to unlock this movie")

                                .setPositiveButton("Subscribe now!", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        context.startActivity(new Intent(context, Subscription.class));
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // do nothing
                                    }
                                })
                                .show();
                    }
                    else {
                        Intent i = new Intent(context, NewsPlayer.class);
                        i.putExtra("uid",uidText);
                        i.putExtra("title",titleText);
                        i.putExtra("thumb",thumbText);
                        i.putExtra("video",videoText);
                        i.putExtra("details",detailsText);
                        context.startActivity(i);
                    }

                }
            }
        });
    }

    // return size of the list
    @Override
    public int getItemCount() {
        // The count follows whatever list was given to the constructor; with an empty list no rows
        // are bound.
        return data.size();
    }

    // create view holder that has the component where data is held e.g TextView
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only title, thumb, image, cardView, uid, time, play, video, views, details and premium
         * are looked up in the constructor below; every other field keeps its default null.
         */
        TextView title, uid,thumb,premium, video, time, views, comments, details, cat_name, cat_uid, type, trailer, thumbnail, cover, email, odr, phone, artist_email,
                address,album_id,album_name, view ;
        ImageView art, share, comment, more, label;
        ImageButton remove, play;
        CheckBox checkBox;
        FancyButton action;
        ImageView image;
        CardView cardView;
        /**
         * Each lookup runs once per holder, so binding a recycled holder reuses these references
         * instead of searching the item view again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            thumb = itemView.findViewById(R.id.thumb);
            image = itemView.findViewById(R.id.image);
            cardView = itemView.findViewById(R.id.card_view);
            uid = itemView.findViewById(R.id.uid);
            time = itemView.findViewById(R.id.time);
            play = itemView.findViewById(R.id.play);
            video = itemView.findViewById(R.id.video);
            views = itemView.findViewById(R.id.views);
            details = itemView.findViewById(R.id.details);
            premium = itemView.findViewById(R.id.premium);
        }
    }
    /**
     * Adds a watch list entry for the stored email. It first queries the documents with that email
     * to pick the next ordering number, then writes the entry with set() under the id news_id
     * followed by email. Both steps are asynchronous: the method returns before the query
     * finishes, and the write happens only inside the success callback.
     */
    public void InsertWatchList(final String news_id, final String uid, final String cat_uid, final String cat_name, final String title, final String type,
                                final String trailer, final String video, final String thumbnail, final String cover, final String details, final String status) {
        watchCol.whereEqualTo("email", email)
        .get()
        .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                // Both branches build the same map and differ only in odr, which is the number of
                // matching documents plus one, or 1 when there are none. Example: three matching
                // documents give odr 4.
                if (!queryDocumentSnapshots.isEmpty()) {
                    int odr = queryDocumentSnapshots.size() + 1;

                    // Time of the write, converted to the Africa/Lagos zone and formatted as the
                    // abbreviated month and day, then 12-hour time with an AM/PM marker.
                    DateTime dt = new DateTime();  // current time
                    DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
                    String date = dt.withZone(DateTimeZone.forID("Africa/Lagos")).toString(fmt);


                    // id and uid both hold news_id; details, tag and supertag are empty strings,
                    // and status is the fixed value "on".
                    Map<String, Object> watch = new HashMap<>();
                    watch.put("id", news_id);
                    watch.put("uid", news_id);
                    watch.put("cat_uid", cat_uid);
                    watch.put("cat_name", cat_name);
                    watch.put("title", title);
                    watch.put("thumbnail", thumbnail);
                    watch.put("cover", cover);
                    watch.put("details", "");
                    watch.put("trailer", trailer);
                    watch.put("video", video);
                    watch.put("type", type);
                    watch.put("status", "on");
                    watch.put("date", date);
                    watch.put("tag", "");
                    watch.put("email", email);
                    watch.put("supertag", "");
                    watch.put("odr", odr);

                    // Because the id is news_id+email, adding the same item again for the same
                    // email replaces its earlier document. That document was already counted by
                    // the query, so the new odr counts it too: two entries including this item
                    // give odr 3.
                    watchCol.document(news_id+email).set(watch);
                }
                else {
                    DateTime dt = new DateTime();  // current time
                    DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
                    String date = dt.withZone(DateTimeZone.forID("Africa/Lagos")).toString(fmt);


                    Map<String, Object> watch = new HashMap<>();
                    watch.put("id", news_id);
                    watch.put("uid", news_id);
                    watch.put("cat_uid", cat_uid);
                    watch.put("cat_name", cat_name);
                    watch.put("title", title);
                    watch.put("thumbnail", thumbnail);
                    watch.put("cover", cover);
                    watch.put("details", "");
                    watch.put("trailer", trailer);
                    watch.put("video", video);
                    watch.put("type", type);
                    watch.put("status", "on");
                    watch.put("date", date);
                    watch.put("tag", "");
                    watch.put("email", email);
                    watch.put("supertag", "");
                    // Equals size()+1 for an empty result, so numbering starts at 1.
                    watch.put("odr", 1);

                    watchCol.document(news_id+email).set(watch);
                }
            }
        });

    }
    /**
     * Static collection references shared by all instances; watchCol is set by the constructor and
     * used by InsertWatchList.
     */
    static CollectionReference ref,news, category, series, movies, watchCol, recentCol, featuredCol, bannerCol;
}
