/*
 * Shows the user's watch list as RecyclerView rows and handles playing, reporting and removing
 * each entry. onBindViewHolder copies each CommentModel into visible and hidden TextViews, and the
 * click handlers later read those TextViews back instead of the model. Removal clears a
 * SharedPreferences key built from the uid and tells the hosting Context, cast to RemoveMovie, so
 * it can update the list. InsertWatchList writes a Firestore document to the "WatchList"
 * collection with an order number one past the user's current entry count. The static watchCol and
 * email are shared by every instance and reset by each constructor.
 */
package com.ixnovel.mobile.Adaptor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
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
import com.ixnovel.mobile.MoviePlayer;
import com.ixnovel.mobile.NetworkUtil;
import com.ixnovel.mobile.R;
import com.ixnovel.mobile.RemoveMovie;
import com.ixnovel.mobile.SQL.DataSql;
import com.ixnovel.mobile.Tab_upcoming;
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

/**
 * Binds CommentModel rows to list_recent items; the Context passed in must also implement
 * RemoveMovie, or the constructor's cast throws ClassCastException.
 */
public class WatchListAdapter extends RecyclerView.Adapter<WatchListAdapter.ViewHolder>{
    List<CommentModel> data= Collections.emptyList();
    DataSql dataSql;
    Context context;
    LayoutInflater layoutInflater;
    ProgressDialog progressDialog;
    RemoveMovie removeMovie;
    RequestQueue requestQueue=null;
    private FirebaseFirestore db;
    /**
     * Static, so every adapter instance shares these references; this class assigns only watchCol.
     */
    static CollectionReference watchCol, category, ref, movies,series,news,recentCol,bannerCol,featuredCol;
    SharedPreferences sp;
    /**
     * Read from the "KTV" preferences in the constructor and used as the owner key for Firestore
     * queries and document ids.
     */
    static String email;
    /**
     * Static selection state shared across instances; each constructor resets it to no selection.
     */
    private static CheckBox lastchecked = null;
    private static int lastcheckedpos = 0;
    AlertDialog alertDialog, detilDialog;
ArrayList<String>array;
    /**
     * Firestore, preferences, the Volley queue and the local DataSql are all obtained up front, so
     * InsertWatchList and the click handlers can use them without further setup.
     */
    public WatchListAdapter(Context context, List<CommentModel> data){
        this.context=context;
        this.data=data;
        layoutInflater=LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        dataSql=new DataSql(context);
        requestQueue= VolleySingleton.getsInstance().getRequestQueue();
        removeMovie=(RemoveMovie)context;
        array=new ArrayList<>();
        db = FirebaseFirestore.getInstance();
        watchCol=db.collection("WatchList");
        sp = context.getSharedPreferences("KTV",Context.MODE_PRIVATE);
        email = sp.getString("email", "");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.list_recent,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position is only used to read the model here; handlers below read the holder's
        // TextViews, so they see whatever row the holder is currently bound to.
        final CommentModel current=data.get(position);

        holder.title.setText(current.getTitle());

        holder.uid.setText(current.getUid());
        holder.puid.setText(current.getPuid());
        holder.thumb.setText(current.getImage());
        holder.cat_uid.setText(current.getCatUid());
        holder.video.setText(current.getVideo());
        holder.type.setText(current.getType());
         // Every row in this adapter is already on the list, so the action label is always the
         // removal text.
         holder.add.setText("Remove from list");

        Glide.with(context).load(current.getImage()).into(holder.image);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is blocked only when NetworkUtil reports exactly "none"; any other
                // status starts the player.
                if(new NetworkUtil(context).getConnectivityStatus().equals("none")) {
                    Message.message(context, "No internet");
                }
                else
                {

                    // findViewById on a view matches the view itself when its id equals, so these
                    // return the holder's own TextViews and read the text set during binding.
                    TextView title=holder.title.findViewById(R.id.title);
                    TextView uid=holder.uid.findViewById(R.id.uid);
                    TextView puid=holder.puid.findViewById(R.id.puid);
                    TextView thumb=holder.thumb.findViewById(R.id.thumb);
                    TextView type=holder.type.findViewById(R.id.type);
                    TextView cat_uid=holder.cat_uid.findViewById(R.id.cat_uid);
                    TextView video=holder.video.findViewById(R.id.video);
                    Intent intent = new Intent(context, MoviePlayer.class);
                    intent.putExtra("uid", uid.getText().toString());
                    intent.putExtra("title", title.getText().toString());
                    intent.putExtra("thumbnail", thumb.getText().toString());
                    intent.putExtra("cat_uid", cat_uid.getText().toString());
                    intent.putExtra("type", type.getText().toString());
                    intent.putExtra("link", video.getText().toString());
                    // Type "Movie" sends the item's own uid as puid; any other type, for example
                    // "Series", sends cat_uid instead.
                    intent.putExtra("puid", type.getText().toString().equals("Movie") ? uid.getText().toString() : cat_uid.getText().toString());
                    context.startActivity(intent);
                }

            }
        });

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final TextView title=holder.title.findViewById(R.id.title);
                final TextView uid=holder.uid.findViewById(R.id.uid);
                PopupMenu popupMenu = new PopupMenu(context, view);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Reporting asks for confirmation first; only the Confirm button sends the
                        // report.
                        if (item.getItemId()==R.id.report){
                            new androidx.appcompat.app.AlertDialog.Builder(context)
                                    .setCancelable(true)
                                    .setTitle("Report video")
                                    .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Message.message(context, "Please wait..");
                                            // Report.ReportVideo receives the title, the type text
                                            // and the uid read from the bound row.
                                            Report.ReportVideo(context, title.getText().toString(), holder.type.getText().toString(), uid.getText().toString());
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();

                        }
                        else if (item.getItemId()==R.id.watch){
                            // This menu path clears the preference flag and notifies the host, but
                            // unlike add_card it does not call DataSql.DeleteWatch.
                            TextView title=holder.title.findViewById(R.id.title);
                            TextView uid=holder.uid.findViewById(R.id.uid);

                            SharedPreferences.Editor editor = sp.edit();
                            // The flag key is the uid plus "wl", e.g. uid "m42" gives "m42wl";
                            // setting it to "" marks the item as no longer listed.
                            editor.putString(uid.getText().toString()+"wl","");
                            // commit writes synchronously, so the flag is already stored when the
                            // host callback runs.
                            editor.commit();
                            removeMovie.RemoveMovie("deleted",uid.getText().toString());
                        }

                        // Returning false reports the menu click as not consumed.
                        return false;
                    }
                });
                // The listener is attached before inflating and showing, so the first selection is
                // already handled.
                popupMenu.getMenuInflater().inflate(R.menu.more_movie_option_remove, popupMenu.getMenu());
                popupMenu.show();
            }
        });

        holder.add_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView title=holder.title.findViewById(R.id.title);
                final TextView uid=holder.uid.findViewById(R.id.uid);

                SharedPreferences.Editor editor = sp.edit();
                editor.putString(uid.getText().toString()+"wl","");
                editor.commit();

                // Removes the entry from the local SQL store before the UI and host are told about
                // it.
                dataSql.DeleteWatch(uid.getText().toString());

                // The adapter does not change data itself, so this only rebinds the existing rows;
                // the host's RemoveMovie callback receives the removal.
                notifyDataSetChanged();
                Tab_upcoming frag=new Tab_upcoming();
                removeMovie.RemoveMovie("deleted",uid.getText().toString());
            }
        });
    }
    @Override
    public int getItemCount() {
        // Count follows the list given to the constructor, which starts as an empty list only
        // until that assignment.
        return data.size();
    }
    /**
     * Declares many view fields, but the constructor binds only a subset; the rest stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, thumbnail, time,phone,email,address,album_id, artist_email,album_name;
        ImageView image;
        TextView uid,cat_uid, trailer, type,details,video, thumb,cover,
                puid,cat_name,views;
        ImageView more;
        ImageButton play,remove;
        CardView cardView,add_card;
        ImageView art,comment;
        TextView odr,add;
        TextView comments;
        FancyButton action;
        CheckBox checkBox;
        ImageView share;
        ImageView label;

        /**
         * Hidden TextViews such as uid, cat_uid, video and type act as per-row storage that the
         * click handlers read back.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            title=(TextView) itemView.findViewById(R.id.title);
            thumb=(TextView) itemView.findViewById(R.id.thumb);
            image=(ImageView) itemView.findViewById(R.id.image);
            cardView=(CardView) itemView.findViewById(R.id.card);
            add_card=(CardView) itemView.findViewById(R.id.add_card);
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
            add=(TextView) itemView.findViewById(R.id.add);

        }
    }

    //Add to list
    public void InsertWatchList(String uid, String puid, String cat_uid,
        String cat_name, String title, String type, String trailer,
        String video, String thumbnail, String cover,
        String details, String status){

        // Counts the user's existing WatchList documents by matching email; the write happens only
        // inside the success callback, so a failed query writes nothing.
        watchCol.whereEqualTo("email", email).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot querySnapshot) {
                // Starts at 1 for a user with no entries yet.
                int order = 1;

                if (!querySnapshot.isEmpty()){
                    // With 3 existing entries, size() is 3, so the new entry gets odr 4.
                    order = querySnapshot.size()+1;

                    DateTime dt =  new DateTime();
                    DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
                    String date = dt.withZone(DateTimeZone.forID("Africa/Lagos")).toString(fmt);
                    Map<String, Object> watch = new HashMap<>();
                    watch.put("id", uid);
                    watch.put("uid", uid);
                    watch.put("cat_uid", cat_uid);
                    watch.put("title", title);
                    watch.put("thumbnail", thumbnail);
                    watch.put("video", video);
                    watch.put("type", type);
                    watch.put("email", email);
                    watch.put("odr", order);
                    // The document id is email followed by uid, so adding the same item again for
                    // the same user overwrites its document instead of creating a duplicate.
                    watchCol.document(email+uid).set(watch);


                }
                else {
                    DateTime dt =  new DateTime();
                    DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
                    String date = dt.withZone(DateTimeZone.forID("Africa/Lagos")).toString(fmt);
                    Map<String, Object> watch = new HashMap<>();
                    watch.put("id", uid);
                    watch.put("uid", uid);
                    watch.put("cat_uid", cat_uid);
                    watch.put("title", title);
                    watch.put("thumbnail", thumbnail);
                    watch.put("video", video);
                    watch.put("type", type);
                    watch.put("email", email);
                    // Empty result means this is the user's first entry, so the order is fixed at
                    // 1.
                    watch.put("odr", 1);
                    watchCol.document(email+uid).set(watch);
                }
            }
        });
    }

}
