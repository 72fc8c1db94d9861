/*
 * Shows a list of CommentModel entries as cards from the list_recent layout, copying each field
 * into the card's TextViews and loading the cover image with Glide. Tapping a card checks
 * connectivity and opens MovieDetails or SeriesActivity, reading the values back from those
 * TextViews rather than from the model. A "more" button opens a popup menu that reports the item
 * to Firestore or adds it to the user's watch list. The user's email, name and country are read
 * from the "KTV" preferences in the constructor and held in static fields that the report and
 * watch-list writes use.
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
import com.ixnovel.mobile.SeriesActivity;
import com.ixnovel.mobile.Volley.VolleySingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import mehdi.sakout.fancybuttons.FancyButton;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.ViewHolder> {

    /**
     * Replaced by the constructor's list; getItemCount reads its size, so the list passed in must
     * not be null.
     */
    List<CommentModel> data = Collections.emptyList();
    LayoutInflater layoutInflater;
    AlertDialog alertDialog, detilDialog;
    ProgressDialog progressDialog;
    RequestQueue requestQueue = null;
    Context context;


    /**
     * Static, so every adapter instance shares it, and each new constructor call resets it to 0.
     */
    private static int lastcheckedpos;
    private static CheckBox lastchecked;
    ArrayList<String> array;

     DataSql dataSql;
    SharedPreferences sp;

    private FirebaseFirestore db;
    /**
     * Static references shared by all instances; each constructor repoints watchCol, report and
     * reportCol, so the most recently built adapter decides where every instance writes.
     */
    static CollectionReference ref, report, reportCol, movies, series, category, watchCol;
    static CollectionReference recentCol, featuredCol, news, bannerCol;
    /**
     * Static, so the preference values read by the last constructed adapter are used by all
     * instances.
     */
    static String email, name, country;


    /**
     * Reads the user's identity and sets up the Firestore collections before any binding, because
     * the click handlers and both write methods depend on these fields.
     */
    public RecentAdapter(Context context, List<CommentModel> data) {

        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;

        dataSql = new DataSql(context);

        //Firebase
        db = FirebaseFirestore.getInstance();

        // Missing keys yield empty strings, which are then written into reports and used in the
        // watch-list query as they are.
        sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        email = sp.getString("email", "");
        name = sp.getString("name", "");
        country = sp.getString("country", "");
        watchCol = db.collection("WatchList");
        // report and reportCol point to the same "ReportMovie" collection; ReportVideo writes
        // through reportCol.
        report = db.collection("ReportMovie");
        reportCol = db.collection("ReportMovie");


        requestQueue = VolleySingleton.getsInstance().getRequestQueue();

        array = new ArrayList<>();

    }

    @Override
    public RecentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent without attaching lets the card's layout params resolve against the
        // RecyclerView, while the RecyclerView adds the view itself.
        View view = layoutInflater.inflate(R.layout.list_recent, parent, false);

        RecentAdapter.ViewHolder viewHolder = new RecentAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecentAdapter.ViewHolder holder, int position) {

        // Expects position to fall inside data; RecyclerView only asks for positions below
        // getItemCount.
        final CommentModel current = data.get(position);
        // These TextViews serve as per-card storage for the click handlers, so every value the
        // detail screens need must be set here. A recycled holder gets each value overwritten on
        // rebind.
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


        if (current.getType() != null) {

            if (current.getType().equals("Movie")) {

            }
        }

        // When a recycled holder is rebound, Glide replaces any pending load for the same
        // ImageView, so a card does not keep an earlier row's cover.
        Glide.with(context).load(current.getCover())
                .into(holder.image);


        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // View.findViewById returns the view itself when its own id matches, so each
                // lookup yields the holder's TextView. The values are read at click time, after
                // any rebinding.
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


                NetworkUtil networkUtil = new NetworkUtil(context);
                String status = networkUtil.getConnectivityStatus();
                // Only the exact status string "none" blocks navigation; any other status
                // continues to the activity launch.
                if (status.equals("none")) {

                    Message.message(context, "No internet");
                } else {

                    // The match on "Movie" is exact and case-sensitive. Any other type, including
                    // an empty one, opens SeriesActivity with only uid and title.
                    if (type.getText().toString().equals("Movie")) {

                        Intent i = new Intent(context, MovieDetails.class);
                        i.putExtra("uid", uid.getText().toString());
                        i.putExtra("title", title.getText().toString());
                        i.putExtra("cover", cover.getText().toString());
                        i.putExtra("thumb", thumb.getText().toString());
                        i.putExtra("cat_uid", cat_uid.getText().toString());
                        i.putExtra("cat_name", cat_name.getText().toString());
                        i.putExtra("trailer", trailer.getText().toString());
                        i.putExtra("type", type.getText().toString());
                        i.putExtra("video", video.getText().toString());
                        i.putExtra("details", details.getText().toString());
                        context.startActivity(i);

                    } else {
                        Intent n = new Intent(context, SeriesActivity.class);
                        n.putExtra("uid", uid.getText().toString());
                        n.putExtra("title", title.getText().toString());
                        context.startActivity(n);

                    }


                }
            }
        });


        /*
         * Popup menu item
         * */

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Captured by the report dialog below and read only when Confirm is pressed, so
                // the text is whatever the holder shows at that moment.
                TextView title = holder.title.findViewById(R.id.title);
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView type = holder.type.findViewById(R.id.type);


                // The popup is anchored to the tapped "more" view, and its menu is inflated
                // further down before show.
                PopupMenu popupMenu = new PopupMenu(context, v);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        if (item.getItemId() == R.id.report) {

                            // Nothing is sent until Confirm is pressed; Cancel and dismissing the
                            // dialog do nothing.
                            new androidx.appcompat.app.AlertDialog.Builder(context)
                                    .setCancelable(true)
                                    .setTitle("Report video")

                                    .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Message.message(context, "Please wait..");
                                            // The report is written asynchronously, and its
                                            // outcome arrives later as a second message.
                                            ReportVideo(title.getText().toString(), type.getText().toString(),

                                                    uid.getText().toString());
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })

                                    .show();
                        } else if (item.getItemId() == R.id.watch) {

                            // These declarations shadow the outer click handler's title, uid and
                            // type inside the menu listener and add the remaining fields the
                            // watch-list write needs.
                            TextView title = holder.title.findViewById(R.id.title);
                            TextView uid = holder.uid.findViewById(R.id.uid);
                            TextView cover = holder.cover.findViewById(R.id.cover);
                            TextView trailer = holder.trailer.findViewById(R.id.trailer);
                            TextView thumb = holder.thumb.findViewById(R.id.thumb);
                            TextView type = holder.type.findViewById(R.id.type);
                            TextView cat_name = holder.cat_name.findViewById(R.id.cat_name);
                            TextView cat_uid = holder.cat_uid.findViewById(R.id.cat_uid);
                            TextView video = holder.video.findViewById(R.id.video);
                            TextView details = holder.details.findViewById(R.id.details);

                            // commit writes synchronously, so the marker exists before the popup
                            // is opened again. It is stored before the Firestore write and
                            // whatever that write's outcome.
                            SharedPreferences.Editor sp_wl = sp.edit();
                            // For an item with uid "abc" the key is "abcwl" and the stored value
                            // is "abc"; the menu choice below reads the same key.
                            sp_wl.putString(uid.getText().toString()+"wl", uid.getText().toString());
                            sp_wl.commit();

                            Message.message(context, "Added to watch list");
                            // Category is passed as an empty string and stat as "on"; see
                            // InsertWatchList for which arguments end up in the stored document.
                            InsertWatchList(uid.getText().toString(), "", cat_uid.getText().toString(),
                                    cat_name.getText().toString(), title.getText().toString(), type.getText().toString(),
                                    trailer.getText().toString(), video.getText().toString(), thumb.getText().toString(),

                                    cover.getText().toString(), details.getText().toString(), "on");

                        }

                        // Returning false tells PopupMenu the click was not consumed here.
                        return false;
                    }
                });

                MenuInflater popupMenuInflater = popupMenu.getMenuInflater();
                // The key uses the uid captured at bind time. That matches the TextView value
                // written on "watch" because both come from the same model.
                String wl = sp.getString(current.getUid()+"wl", "");

                // Any non-empty stored value selects the "added" menu variant; absence of the key
                // falls back to the default menu.
                if (!wl.equals("")) {
                    popupMenuInflater.inflate(R.menu.more_movie_option_added, popupMenu.getMenu());

                }else {
                    popupMenuInflater.inflate(R.menu.more_movie_option, popupMenu.getMenu());

                }
                popupMenu.show();

            }
        });


    }


    @Override
    public int getItemCount() {
        // Row count follows data directly; the shown code never changes the list after
        // construction.
        return data.size();
    }

    /**
     * Caches the card's subviews so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, thumb, uid, cover, cat_name, cat_uid, trailer, video, type, views, album_id, details;
        ImageView image, share, comment, art;
        TextView email, phone, address, album_name, artist_email, comments,
                odr, thumbnail, view, time;
        FancyButton action;
        ImageButton play, remove;
        CardView cardView;
        ImageView more, label;
        CheckBox checkBox;

        /**
         * Looks up title, thumb, image, cardView, uid, cover, cat_uid, cat_name, trailer, video,
         * type, views, more and details; the other declared fields remain null.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            thumb = (TextView) itemView.findViewById(R.id.thumb);
            image = (ImageView) itemView.findViewById(R.id.image);
            cardView = (CardView) itemView.findViewById(R.id.cardView);
            uid = (TextView) itemView.findViewById(R.id.uid);
            cover = (TextView) itemView.findViewById(R.id.cover);
            cat_uid = (TextView) itemView.findViewById(R.id.cat_uid);
            cat_name = (TextView) itemView.findViewById(R.id.cat_name);
            trailer = (TextView) itemView.findViewById(R.id.trailer);
            video = (TextView) itemView.findViewById(R.id.video);
            type = (TextView) itemView.findViewById(R.id.type);
            views = (TextView) itemView.findViewById(R.id.views);
            more = (ImageView) itemView.findViewById(R.id.more);
            details = (TextView) itemView.findViewById(R.id.details);


        }


    }

    /**
     * Stores one report document per call at ReportMovie/{uid}/{uid}/{uuid}, grouping all reports
     * for an item under a subcollection named after its uid. The document holds the user's name,
     * email and country plus title, type, time, uid and uuid. A toast shows success or failure
     * once the write completes.
     */
    public void ReportVideo(final String title,final  String type,final String uid){

        org.joda.time.DateTime dt = new org.joda.time.DateTime();
        org.joda.time.format.DateTimeFormatter fmt = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

        dt.withZone(org.joda.time.DateTimeZone.forID("Africa/Lagos")).toString(fmt);
        dt.withZone(org.joda.time.DateTimeZone.forOffsetHours(1)).toString(fmt);

        // The time is formatted in 24-hour form in the Africa/Lagos zone, whatever the device's
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Lagos"));
        Date date = Calendar.getInstance().getTime();
        final String currentDate = simpleDateFormat.format(date);
        // A fresh 20-character lowercase alphanumeric id per call, so repeated reports of the same
        // item add documents instead of overwriting one.
        final String uuid = org.apache.commons.lang3.RandomStringUtils.randomAlphanumeric(20).toLowerCase();

        final Map<String, Object> msg = new HashMap<>();
        msg.put("name",name);
        msg.put("email",email);
        msg.put("country",country);
        msg.put("title",title);
        msg.put("type",type);
        msg.put("time",currentDate);
        msg.put("uid",uid);
        msg.put("uuid",uuid);

        // set creates the document, or replaces it entirely if that id already exists.
        reportCol.document(uid).collection(uid)
                .document(uuid)
                .set(msg)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {

                        Message.message(context, task.isSuccessful() ? "Movie reported" : "Error try again later");
                    }
                });

    }

    /**
     * Counts the user's existing WatchList documents by email and stores the item with odr set to
     * that count plus one. The document id is vid_id+email, so re-adding an item overwrites it
     * instead of duplicating it. Example: with three saved items, a new item gets odr 4; re-adding
     * one of those three also rewrites it with odr 4. Only a success listener is attached, so if
     * the query fails nothing is written and nothing is shown.
     */
    public void InsertWatchList(final String vid_id, final String category, final String cat_uid, final String cat_name,
                                final String title, final String type, final String trailer, final String video, final String thumb,
                                final String cover,final  String details, final String stat){

        watchCol.whereEqualTo("email",email)
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                        if (!queryDocumentSnapshots.isEmpty()){

                            int i = queryDocumentSnapshots.size();
                            // The count comes from the whole query result, so it includes any
                            // existing document for this same item.
                            int order = i+1;

                            org.joda.time.DateTime dt = new org.joda.time.DateTime();
                            org.joda.time.format.DateTimeFormatter fmt = org.joda.time.format.DateTimeFormat.forPattern("MMM-dd hh:mm a");

                            dt.withZone(org.joda.time.DateTimeZone.forID("Africa/Lagos")).toString(fmt);

                            final Map<String, Object> mp = new HashMap<>();
                            mp.put("id",vid_id);
                            mp.put("uid",vid_id);
                            mp.put("cat_uid",cat_uid);
                            mp.put("title",title);
                            mp.put("thumbnail",thumb);
                            mp.put("video",video);
                            mp.put("type",type);
                            mp.put("email",email);
                            mp.put("odr",order);
                            // set replaces the whole document, so fields from an earlier save of
                            // this item are not merged in.
                            watchCol.document(vid_id+email)
                                    .set(mp);

                        }else {

                            org.joda.time.DateTime dt = new org.joda.time.DateTime();
                            org.joda.time.format.DateTimeFormatter fmt = org.joda.time.format.DateTimeFormat.forPattern("MMM-dd hh:mm a");

                            dt.withZone(org.joda.time.DateTimeZone.forID("Africa/Lagos")).toString(fmt);

                            final Map<String, Object> mp = new HashMap<>();
                            mp.put("id",vid_id);
                            mp.put("uid",vid_id);
                            mp.put("cat_uid",cat_uid);
                            mp.put("title",title);
                            mp.put("thumbnail",thumb);
                            mp.put("video",video);
                            mp.put("type",type);
                            mp.put("email",email);
                            mp.put("odr",1);
                            watchCol.document(vid_id+email)
                                    .set(mp);


                        }

                    }
                });
    }

}
