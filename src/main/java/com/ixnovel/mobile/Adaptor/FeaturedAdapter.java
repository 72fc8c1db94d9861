/*
 * Shows featured titles as cards in a RecyclerView, with a click-through to a details screen and a
 * menu for reporting or saving to a watch list. onBindViewHolder writes each item's fields into
 * TextViews in the row. The click handlers later read those values back from the same views, so
 * the row's views act as its store. Tapping the card starts MovieDetails with those values. The
 * "more" icon opens a PopupMenu whose Report entry asks for confirmation before reporting. Its
 * watch entry calls InsertWatchList, which queries the user's existing Firestore "WatchList"
 * entries to pick an order number and then writes one document. The user's email comes from the
 * "KTV" preferences and is held in a static field shared with that write.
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
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixnovel.mobile.Message;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.MovieDetails;
import com.ixnovel.mobile.NetworkUtil;
import com.ixnovel.mobile.R;
import com.ixnovel.mobile.SQL.DataSql;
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

public class FeaturedAdapter extends RecyclerView.Adapter<FeaturedAdapter.ViewHolder> {

    LayoutInflater layoutInflater;
    List<CommentModel> data= Collections.emptyList();
    Context context;
    AlertDialog alertDialog,detilDialog;
    ProgressDialog progressDialog;
    RequestQueue requestQueue = null;
    /**
     * Static, so all instances share it and lastcheckedpos. The constructor resets both.
     */
    private static CheckBox lastchecked = null;
    private static int lastcheckedpos = 0;
    DataSql dataSql;
    SharedPreferences sp;
    private FirebaseFirestore db;
    /**
     * Static and reassigned by each constructor to the "WatchList" collection. InsertWatchList
     * both queries this collection and writes to it.
     */
    static CollectionReference watchCol;
    ArrayList<String> array;
    /**
     * Static, so the email from the most recently built adapter is the one every instance uses in
     * InsertWatchList. It is an empty string when the preference is missing.
     */
    static String email;
    /**
     * Static references shared by all instances. None of them is assigned in this class.
     */
    static CollectionReference category,news,movies,ref,series,featuredCol,bannerCol,recentCol;


    public FeaturedAdapter(Context context, List<CommentModel> data){
        this.context=context;
        this.data=data;
        layoutInflater= LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        dataSql=new DataSql(context);
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        db= FirebaseFirestore.getInstance();
        watchCol=db.collection("WatchList");
        sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        // The email is read once, at construction. A later change to the preference is not seen
        // until a new adapter is built.
        email=sp.getString("email","");

        array = new ArrayList<String>();

    }
    @Override
    public FeaturedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.list_featured, parent, false);
        FeaturedAdapter.ViewHolder myViewHolder=new FeaturedAdapter.ViewHolder(view);

        return myViewHolder;
    }




    @Override
    public void onBindViewHolder(final FeaturedAdapter.ViewHolder holder, int position) {
        // Kept final so the menu handler can still use this item's uid after binding.
        final CommentModel current= data.get(position);

        // These texts hold the item's data for the click handlers, which read them back instead of
        // going to the data list.
        holder.title.setText(current.getTitle());
        holder.uid.setText(current.getUid());
        holder.puid.setText(current.getPuid());
        holder.thumb.setText(current.getImage());
        holder.trailer.setText(current.getTrailer());
        holder.cover.setText(current.getCover());
        holder.cat_name.setText(current.getCatName());
        holder.cat_uid.setText(current.getCatUid());
        holder.video.setText(current.getVideo());
        holder.type.setText(current.getType());
        holder.views.setText(current.getViews());
        holder.details.setText(current.getDetails());

        // Glide loads the image URL asynchronously into the ImageView, tied to the Context's
        // lifecycle.
        Glide.with(context)
                .load(current.getImage())
                .into(holder.image);


        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the connectivity status is "none", a message is shown and no screen is
                // started.
                if (new NetworkUtil(context).getConnectivityStatus().equals("none")) {
                    Message.message(context, "No internet");
                } else {


                    // Each lookup returns the holder's own view, because findViewById returns the
                    // view itself when its id matches.
                    TextView title = ((TextView) holder.title.findViewById(R.id.title));
                    TextView uid = ((TextView) holder.uid.findViewById(R.id.uid));
                    TextView puid = ((TextView) holder.puid.findViewById(R.id.puid));
                    TextView cover = ((TextView) holder.cover.findViewById(R.id.cover));
                    TextView trailer = ((TextView) holder.trailer.findViewById(R.id.trailer));
                    TextView thumb = ((TextView) holder.thumb.findViewById(R.id.thumb));
                    TextView type = ((TextView) holder.type.findViewById(R.id.type));
                    TextView cat_name = ((TextView) holder.cat_name.findViewById(R.id.cat_name));
                    TextView cat_uid = ((TextView) holder.cat_uid.findViewById(R.id.cat_uid));
                    TextView video = ((TextView) holder.video.findViewById(R.id.video));
                    TextView details = ((TextView) holder.details.findViewById(R.id.details));

                                    // The comparison is exact and case-sensitive. Any type other
                                    // than "Movie" takes the second branch.
                                    if (type.getText().toString().equals("Movie")) {



                                        Intent intmed = new Intent(context, MovieDetails.class);
                                        // Both "uid" and "puid" carry the puid text, so the
                                        // details screen gets the same value under both keys.
                                        intmed.putExtra("uid", puid.getText().toString());
                                        intmed.putExtra("puid", puid.getText().toString());
                                        intmed.putExtra("title", title.getText().toString());
                                        intmed.putExtra("cover", cover.getText().toString());
                                        intmed.putExtra("thumb", thumb.getText().toString());
                                        intmed.putExtra("cat_uid", cat_uid.getText().toString());
                                        intmed.putExtra("cat_name", cat_name.getText().toString());
                                        intmed.putExtra("trailer", trailer.getText().toString());
                                        intmed.putExtra("type", type.getText().toString());
                                        intmed.putExtra("video", video.getText().toString());
                                        intmed.putExtra("details", details.getText().toString());

                                        context.startActivity(intmed);

                                    } else {

                                        Intent intent = new Intent(context, MovieDetails.class);
                                        intent.putExtra("uid", puid.getText().toString());
                                        intent.putExtra("puid", puid.getText().toString());

                                        intent.putExtra("title", title.getText().toString());
                                        intent.putExtra("cover", cover.getText().toString());
                                        intent.putExtra("thumb", thumb.getText().toString());
                                        intent.putExtra("cat_uid", cat_uid.getText().toString());
                                        intent.putExtra("cat_name", cat_name.getText().toString());
                                        intent.putExtra("trailer", trailer.getText().toString());

                                        // Non-movie items pass the fixed string "SeriesActivity"
                                        // as the type. For example, an item of type "Series"
                                        // arrives with type "SeriesActivity".
                                        intent.putExtra("type", "SeriesActivity");
                                        intent.putExtra("video", video.getText().toString());
                                        intent.putExtra("details", details.getText().toString());

                                        context.startActivity(intent);

                                    }
                                }
            }
        });

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // These locals are used by the Report branch. The watch branch declares its own
                // title and uid that shadow them.
                final TextView title = ((TextView) holder.title.findViewById(R.id.title));
                final TextView uid = ((TextView) holder.uid.findViewById(R.id.uid));

                // The menu is anchored to the tapped icon. Its listener is set before the items
                // are inflated, and the menu is shown only after inflation.
                final PopupMenu menu = new PopupMenu(context, view);

                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        if (item.getItemId() == R.id.report) {

                            new androidx.appcompat.app.AlertDialog.Builder(context)
                                    .setCancelable(true)
                                    .setTitle("Report video")
                                    .setPositiveButton("Confirm",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    Message.message(context, "Please wait..");
                                                    // The report uses the uid view, not puid, and reads
                                                    // the type from the holder directly.
                                                    Report.ReportVideo(context, title.getText().toString(), holder.type.getText().toString(), uid.getText().toString());
                                                }
                                            })
                                    .setNegativeButton("Cancel",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            })
                                    .show();

                        }
                        else if (item.getItemId() == R.id.watch) {

                            final TextView title = ((TextView) holder.title.findViewById(R.id.title));
                            // uid and id are both taken from the puid view, so InsertWatchList
                            // receives the puid text as its first two arguments.
                            final TextView uid = ((TextView) holder.puid.findViewById(R.id.puid));
                            final TextView id = ((TextView) holder.puid.findViewById(R.id.puid));
                            final TextView cover = ((TextView) holder.cover.findViewById(R.id.cover));
                            final TextView trailer = ((TextView) holder.trailer.findViewById(R.id.trailer));
                            final TextView thumb = ((TextView) holder.thumb.findViewById(R.id.thumb));
                            final TextView type = ((TextView) holder.type.findViewById(R.id.type));
                            final TextView cat_name = ((TextView) holder.cat_name.findViewById(R.id.cat_name));
                            final TextView cat_uid = ((TextView) holder.cat_uid.findViewById(R.id.cat_uid));
                            final TextView video = ((TextView) holder.video.findViewById(R.id.video));
                            final TextView details = ((TextView) holder.details.findViewById(R.id.details));

                            // This message is shown before the asynchronous Firestore query and
                            // write finish, so it appears even if the write later fails.
                            Message.message(context, "Added to watch list");
                            // The status argument is always "on" here, and the order number is
                            // chosen inside InsertWatchList.
                            InsertWatchList(uid.getText().toString(), id.getText().toString(), cat_uid.getText().toString(), cat_name.getText().toString(), title.getText().toString(), type.getText().toString(), trailer.getText().toString(), video.getText().toString(), thumb.getText().toString(), cover.getText().toString(), details.getText().toString(), "on");

                            item.getTitle().equals("Added to watch list");

                        }

                        return false;

                    }
                });
                // The items are inflated after the listener is set. Either menu is expected to
                // contain the report and watch ids that the listener checks.
                MenuInflater menuInflater = menu.getMenuInflater();

                // A non-empty "<uid>wl" preference marks the item as already in the watch list
                if(!sp.getString(current.getUid()+"wl", "").equals("")) {
                    // The stored "<uid>wl" key uses current.getUid(), while the watch list
                    // document id is built from the puid text.
                    menuInflater.inflate(R.menu.more_movie_option_added, menu.getMenu());
                }else {
                    menuInflater.inflate(R.menu.more_movie_option, menu.getMenu());

                }
                menu.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The holder keeps the views that bind and the click handlers use. Fields that are not looked
     * up below stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView title,artist_email,cat_uid,album_id,album_name,cat_name,uid,phone,address;
        TextView comments, thumb, cover,video,trailer,type,details,puid,views,email,view;
        ImageButton play,remove;
        CardView cardView;
        TextView thumbnail;
        ImageView image,comment,share,more,art,label;
        FancyButton action;
        CheckBox checkBox;
        TextView odr;
        TextView time;


        public ViewHolder(View itemView) {
            super(itemView);

            // The ids looked up here must match the ids used in the later findViewById calls on
            // these same views. Otherwise those calls return null.
            title=(TextView)itemView.findViewById(R.id.title);
            thumb=(TextView)itemView.findViewById(R.id.thumb);
            image=(ImageView) itemView.findViewById(R.id.image);
            cardView=(CardView) itemView.findViewById(R.id.cardview);
            uid=(TextView) itemView.findViewById(R.id.uid);
            puid=(TextView) itemView.findViewById(R.id.puid);
            cover=(TextView) itemView.findViewById(R.id.cover);
            cat_uid=(TextView) itemView.findViewById(R.id.cat_uid);
            cat_name=(TextView) itemView.findViewById(R.id.cat_name);
            trailer=(TextView) itemView.findViewById(R.id.trailer);
            video=(TextView) itemView.findViewById(R.id.video);
            type=(TextView) itemView.findViewById(R.id.type);
            views=(TextView) itemView.findViewById(R.id.views);
            more=(ImageView) itemView.findViewById(R.id.more);
            details=(TextView) itemView.findViewById(R.id.details);
        }

    }
    /**
     * Runs a Firestore query for every WatchList document whose "email" equals the static email,
     * then writes one document from the success callback. If the query fails, no listener runs and
     * nothing is written. The document id is uid followed by email, so adding the same uid again
     * for the same user overwrites that one document instead of adding a new one.
     */
    public void InsertWatchList(String uid, String puid, String cat_uid, String cat_name, String title, String type, String trailer, String video, String thumbnail, String cover, String details, String status) {

        // The new entry's order is placed after the user's existing watch list entries
        watchCol.whereEqualTo("email", email ).get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot documentSnapshots) {
                        // A non-empty result means the user already has entries, so the new entry
                        // is numbered after them.
                        if (!documentSnapshots.isEmpty()) {
                            int order;
                            // The order is the count of existing entries plus one. With 3 entries
                            // found it is 4. If one of those 3 is this same uid, it is overwritten
                            // and its order becomes 4.
                            order=(documentSnapshots.size()+1);
                            DateTime now = new DateTime();
                            DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
                            // The date is formatted in the fixed Africa/Lagos zone, not the device
                            // zone, as a short month, day and 12-hour time.
                            String date = now.withZone(DateTimeZone.forID("Africa/Lagos")).toString(fmt);
                            Map<String, Object> watch = new HashMap<>();

                            // Both "id" and "uid" receive the uid argument.
                            watch.put("id", uid);
                            watch.put("uid", uid);
                            watch.put("cat_uid", cat_uid);
                            watch.put("cat_name", cat_name);
                            watch.put("title", title);
                            watch.put("thumbnail", thumbnail);
                            watch.put("cover", cover);
                            watch.put("details", details);
                            watch.put("trailer", trailer);
                            watch.put("video", video);
                            watch.put("type", type);
                            // The status field is always stored as "on", and tag and supertag are
                            // stored as empty strings.
                            watch.put("status", "on");
                            watch.put("date", date);
                            watch.put("tag", "");
                            watch.put("email", email);
                            watch.put("supertag", "");
                            watch.put("odr", order);

                            // set replaces the whole document with this map, so any fields left
                            // from an earlier save of the same id are dropped.
                            watchCol.document(uid+email).set(watch);
                        }else {
                            DateTime now = new DateTime();
                            DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
                            String date = now.withZone(DateTimeZone.forID("Africa/Lagos")).toString(fmt);
                            Map<String, Object> watch = new HashMap<>();

                            watch.put("id", uid);
                            watch.put("uid", uid);
                            watch.put("cat_uid", cat_uid);
                            watch.put("cat_name", cat_name);
                            watch.put("title", title);
                            watch.put("thumbnail", thumbnail);
                            watch.put("cover", cover);
                            watch.put("details", details);
                            watch.put("trailer", trailer);
                            watch.put("video", video);
                            watch.put("type", type);
                            watch.put("status", "on");
                            watch.put("date", date);
                            watch.put("tag", "");
                            watch.put("email", email);
                            watch.put("supertag", "");
                            watch.put("odr", 1);

                            // Same document id scheme as the first branch, so the first entry can
                            // be overwritten in the same way by a later save.
                            watchCol.document(uid+email).set(watch);


                        }
                    }
                });
    }
}
