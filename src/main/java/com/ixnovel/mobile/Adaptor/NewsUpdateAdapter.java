/*
 * Shows a list of CommentModel items as RecyclerView cards with title, time, view count and a
 * Glide-loaded image, and marks each card's play button as locked or playable. The subscription
 * flags are read once from the "KTV" shared preferences in the constructor. They drive both the
 * icon choice in onBindViewHolder and the same lock test, repeated in the card and play-button
 * click handlers. A tap first checks connectivity. It then either offers the Subscription screen
 * in a dialog or opens NewsPlayer, passing extras read back from the bound TextViews.
 * InsertWatchList separately writes one record to the Firestore "WatchList" collection, keyed by
 * item uid plus the stored email.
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

public class NewsUpdateAdapter extends RecyclerView.Adapter<NewsUpdateAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list by reference, so
     * getItemCount and binding follow whatever that list holds.
     */
    List<CommentModel> data = Collections.emptyList();
    Context context;
    LayoutInflater layoutInflater;
    DataSql dataSql;
    RequestQueue requestQueue = null;
    SharedPreferences sp;
    AlertDialog detilDialog, alertDialog;
    /**
     * These are static, so every adapter instance shares them, and each new adapter resets them to
     * 0 and null.
     */
    private static int lastcheckedpos;
    private static CheckBox lastchecked;
    boolean isActive = false;
    ArrayList<String> array;
    /**
     * These are static and overwritten by every constructor call, so the last adapter built
     * decides which email InsertWatchList writes for all instances.
     */
    static String email, name, country;
    String activeSub, starter;
    private FirebaseFirestore db;
    ProgressDialog progressDialog;

    static CollectionReference ref;
    /**
     * watchCol is static and is assigned in the constructor, so InsertWatchList depends on at
     * least one adapter having been constructed.
     */
    static CollectionReference category, series, movies, watchCol, recentCol, featuredCol, bannerCol, news;

    public NewsUpdateAdapter(Context context, List<CommentModel> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;

        dataSql = new DataSql(context);
        db  = FirebaseFirestore.getInstance();
        // Preferences are read only here, so a later change to "starter" or "activeSub" shows only
        // after a new adapter is created. A missing key becomes an empty string, which the lock
        // rules treat as the "" starter case.
        sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        this.email = sp.getString("email", "");
        this.name = sp.getString("name", "");
        this.country = sp.getString("country", "");
        this.activeSub = sp.getString("activeSub", "");
        this.starter = sp.getString("starter", "");
        watchCol = db.collection("WatchList");
        requestQueue  = VolleySingleton.getsInstance().getRequestQueue();

        array = new ArrayList<String>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here would
        // add it to the parent twice.
        View view = layoutInflater.inflate(R.layout.list_news_update, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override public void onBindViewHolder(final NewsUpdateAdapter.ViewHolder holder, int position) {
        // The position is always in the range 0 to data.size() - 1, as set by getItemCount.
        final CommentModel current = data.get(position);
        holder.title.setText(current.getTitle());
        holder.uid.setText(current.getUid());
        // The image URL, video, uid and details are stored as view text because the click handlers
        // below read the values back from these views, not from current.
        holder.thumb.setText(current.getImage());
        holder.video.setText(current.getVideo());
        holder.time.setText(current.getTime());
        holder.views.setText(current.getViews());
        holder.details.setText(current.getDetails());
        if(current.getType() != null) {
            if(current.getType().equals("Movie")) {
            }
        }

        // The icon is set only when the title is non-null, and getPremium must be non-null
        // whenever it is tested. For starter "no" with premium "on", activeSub "true" gives play2
        // and any other activeSub gives lock. For starter "" or "yes", lock is shown only when
        // premium is "on". Any other starter value sets no icon, so the button keeps its layout
        // image or the one from the previous binding of this recycled holder.
        if(current.getTitle() != null){
            if(starter.equals("")){
                if(current.getPremium().equals("on")){
                    holder.play.setImageResource(R.drawable.lock);
                }else{
                    holder.play.setImageResource(R.drawable.play2);
                }
            }else if(starter.equals("no")){
                if(current.getPremium().equals("on")){
                    if(activeSub.equals("true")){
                        holder.play.setImageResource(R.drawable.play2);
                    }else{
                        holder.play.setImageResource(R.drawable.lock);
                    }
                }else{
                    holder.play.setImageResource(R.drawable.play2);
                }
            }else if(starter.equals("yes")){
                if(current.getPremium().equals("on")){
                    holder.play.setImageResource(R.drawable.lock);
                }else{
                    holder.play.setImageResource(R.drawable.play2);
                }
            }
        }


        // The same string placed in thumb is loaded here as the card image.
        Glide.with(context).load(current.getImage()).into(holder.image);


        // A tap anywhere on the card runs the same gate as the play button: connectivity check,
        // then lock test, then either the subscribe dialog or the player.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A view's findViewById matches its own id first, so each lookup here returns the
                // holder's own TextView when the layout ids match.
                TextView txtTitle = (TextView) holder.title.findViewById(R.id.title);
                TextView txtUid = (TextView) holder.uid.findViewById(R.id.uid);
                TextView txtImage = (TextView) holder.thumb.findViewById(R.id.thumb);
                TextView txtMedia = (TextView) holder.video.findViewById(R.id.video);
                TextView txtDetails = (TextView) holder.details.findViewById(R.id.details);
                // This is the same table as the icon rule, with one difference: an unrecognised
                // starter value locks the item instead of leaving it unchanged. Example: starter
                // "yes" and premium "on" give true even when activeSub is "true".
                boolean isPremium = false;
                if(starter.equals("")){
                    if(current.getPremium().equals("on")){
                        isPremium = true;
                    }else {
                        isPremium = false;
                    }
                }else if(starter.equals("no")){
                   if(current.getPremium().equals("on")){
                       if(activeSub.equals("true")){
                           isPremium = false;
                       }else{
                           isPremium = true;
                       }
                   }else{
                       isPremium = false;
                   }
                }else if(starter.equals("yes")) {
                    if (current.getPremium().equals("on")) {
                        isPremium =  true;
                    } else {
                        isPremium =  false;
                    }
                }else{
                    // any other starter value locks the item
                    isPremium = true;
                }

                // With no connection only the message is shown; neither the dialog nor the player
                // opens.
                if (new NetworkUtil(context).getConnectivityStatus().equals("none")){
                    Message.message(context, "No internet");
                }else{
                    if(isPremium){
                        // Both dialog buttons dismiss it. Only the positive button does more, by
                        // starting the Subscription activity.
                        new AlertDialog.Builder(context)
                                .setTitle("Movie locked")
                                .setMessage("Subscribe to unlock this movie")


                                .setPositiveButton("Subscribe now!", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        context.startActivity(new Intent(context, Subscription.class));

                                    }})


                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                    }
                                }).show();
                    }else{

                        // The extras carry the text bound for this holder, so they describe the
                        // item currently shown in the card, not one captured earlier.
                        Intent intent = new Intent(context, NewsPlayer.class);

                        intent.putExtra("uid", txtUid.getText().toString());
                        intent.putExtra("title", txtTitle.getText().toString());
                        intent.putExtra("thumb", txtImage.getText().toString());
                        intent.putExtra("video", txtMedia.getText().toString());
                        intent.putExtra("details", txtDetails.getText().toString());
                        context.startActivity(intent);
                    }
                }

            }
        });

        // The play button repeats the card's handler exactly, so a change to the lock rule must be
        // made in both handlers and in onBindViewHolder.
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView txtTitle = (TextView) holder.title.findViewById(R.id.title);
                TextView txtUid = (TextView) holder.uid.findViewById(R.id.uid);
                TextView txtImage = (TextView) holder.thumb.findViewById(R.id.thumb);
                TextView txtMedia = (TextView) holder.video.findViewById(R.id.video);
                TextView txtDetails = (TextView) holder.details.findViewById(R.id.details);

                // The lock test starts from false, and every branch below assigns it.
                boolean isPremium = false;

                if(starter.equals("")){
                    if(current.getPremium().equals("on")){
                        isPremium = true;
                    }else {
                        isPremium = false;
                    }
                }else if(starter.equals("no")){
                    if(current.getPremium().equals("on")){
                        if(activeSub.equals("true")){
                            isPremium = false;
                        }else{
                            isPremium = true;
                        }
                    }else{
                        isPremium = false;
                    }
                }else if(starter.equals("yes")) {
                    if (current.getPremium().equals("on")) {
                        isPremium =  true;
                    } else {
                        isPremium =  false;
                    }
                }else{
                    // any other starter value locks the item
                    isPremium = true;
                }

                Log.e("chane123", "yes3");
                // The connectivity check comes after the lock decision but before any dialog or
                // activity starts.
                if (new NetworkUtil(context).getConnectivityStatus().equals("none")){
                    Message.message(context, "No internet");
                }else{
                    if(isPremium){
                        new AlertDialog.Builder(context)
                                .setTitle("Movie locked")
                                .setMessage("Subscribe to unlock this movie")


                                .setPositiveButton("Subscribe now!", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        context.startActivity(new Intent(context, Subscription.class));

                                    }})


                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                    }
                                }).show();
                    }else{

                        Intent intent = new Intent(context, NewsPlayer.class);

                        intent.putExtra("uid", txtUid.getText().toString());
                        intent.putExtra("title", txtTitle.getText().toString());
                        intent.putExtra("thumb", txtImage.getText().toString());
                        intent.putExtra("video", txtMedia.getText().toString());
                        intent.putExtra("details", txtDetails.getText().toString());
                        context.startActivity(intent);
                    }
                }



            }
        });

    }

    @Override
    public int getItemCount() {
        // The count reads the shared list directly, so the caller must notify the adapter after
        // changing that list.
        return data.size();
    }


    /**
     * Views are looked up once per holder, here, so binding a recycled holder only sets content
     * and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView title, thumb, uid, time, video, views, details, premium;
        ImageView image;
        CardView cardView;
        ImageButton play;
        FancyButton action;
        TextView album_id, artist_email, email, phone, address, cat_uid, cat_name, cover, thumbnail, trailer, type, view, odr, album_name, comments;
        ImageView art, share,  label, more, comment;
        ImageButton remove;
        CheckBox checkBox;

        /**
         * Each lookup returns null if the inflated layout lacks that id, and binding would then
         * fail on first use.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            thumb = (TextView) itemView.findViewById(R.id.thumb);
            image = (ImageView) itemView.findViewById(R.id.image);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            uid = (TextView) itemView.findViewById(R.id.uid);
            time = (TextView) itemView.findViewById(R.id.time);
            play = (ImageButton) itemView.findViewById(R.id.play);
            video = (TextView) itemView.findViewById(R.id.video);
            views = (TextView) itemView.findViewById(R.id.views);
            details = (TextView) itemView.findViewById(R.id.details);
            premium = (TextView) itemView.findViewById(R.id.premium);
        }
    }


    /**
     * The write happens asynchronously after a query for all WatchList documents with the stored
     * email. There is no failure listener, so if the query fails nothing is written. The puid
     * argument is accepted but not written, and the status field is always written as "on".
     */
    public void InsertWatchList(final String uid, String puid, final String cat_uid, final String cat_name, final String title, final String type, final String trailer, final String video, final String thumbnail, final String cover, String details, String status){

        watchCol.whereEqualTo("email", email).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshot) {
                if(!queryDocumentSnapshot.isEmpty()){
                    // odr is the number of this user's existing entries plus one. For example,
                    // three stored entries give odr 4. Re-adding an item already in the list
                    // counts that item too, so it moves to the end.
                    int pos = queryDocumentSnapshot.size();

                    pos++;

                    DateTime dateTime = new DateTime();
                    // The date is formatted in 12-hour time with AM/PM and no year, in the
                    // Africa/Lagos zone, whatever the device's zone.
                    DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
                    String time = dateTime.withZone(DateTimeZone.forID("Africa/Lagos")).toString(fmt);

                    Map<String, Object> map = new HashMap<>();
                    map.put("id", uid);
                    map.put("uid", uid);
                    map.put("cat_uid", cat_uid);
                    map.put("cat_name", cat_name);
                    map.put("title", title);
                    map.put("thumbnail", thumbnail);
                    map.put("cover", cover);
                    map.put("details", details);
                    map.put("trailer", trailer);
                    map.put("video", video);
                    map.put("type", type);
                    map.put("status", "on");
                    map.put("date", time);
                    map.put("tag", "");
                    map.put("email", email);
                    map.put("supertag", "");
                    map.put("odr", pos);

                    // The document id is the uid joined directly to the email, so each user has at
                    // most one entry per item. set replaces any existing document with that id.
                    watchCol.document(uid+email).set(map);


                }else{
                    // An empty query result means this user has no entries yet, so the record is
                    // built the same way but takes order 1.
                    DateTime dateTime = new DateTime();
                    DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
                    String time = dateTime.withZone(DateTimeZone.forID("Africa/Lagos")).toString(fmt);

                    Map<String, Object> map = new HashMap<>();
                    map.put("id", uid);
                    map.put("uid", uid);
                    map.put("cat_uid", cat_uid);
                    map.put("cat_name", cat_name);
                    map.put("title", title);
                    map.put("thumbnail", thumbnail);
                    map.put("cover", cover);
                    map.put("details", details);
                    map.put("trailer", trailer);
                    map.put("video", video);
                    map.put("type", type);
                    map.put("status", "on");
                    map.put("date", time);
                    map.put("tag", "");
                    map.put("email", email);
                    map.put("supertag", "");
                    // The first entry for a user always gets order 1, matching count plus one when
                    // the count is zero.
                    map.put("odr", 1);

                    watchCol.document(uid+email).set(map);
                }
            }
        });

    }
}
