/*
 * Shows the user's watched items as RecyclerView rows, starting playback on a tap and offering
 * removal from an overflow menu. onBindViewHolder copies each CommentModel into the row's visible
 * and hidden TextViews, and the handlers read those TextViews back when building the player Intent
 * or the removal call. Removal only confirms in a dialog and forwards the uid to the hosting
 * Context, cast to RemoveMovie. InsertWatchList saves a full item record to the local DataSql
 * store rather than to Firestore.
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
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ixnovel.mobile.DetailMovieInterface;
import com.ixnovel.mobile.Message;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.MoviePlayer;
import com.ixnovel.mobile.NetworkUtil;
import com.ixnovel.mobile.R;
import com.ixnovel.mobile.RemoveMovie;
import com.ixnovel.mobile.SQL.DataSql;
import com.ixnovel.mobile.Volley.VolleySingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Binds CommentModel rows to list_watched items; the Context passed in must implement RemoveMovie,
 * or the constructor's cast fails.
 */
public class WatchedMovieAdapter extends RecyclerView.Adapter<WatchedMovieAdapter.ViewHolder>{
    List<CommentModel> data= Collections.emptyList();
    DataSql dataSql;
    Context context;
    LayoutInflater layoutInflater;
    ProgressDialog progressDialog;
    RemoveMovie removeMovie;
    RequestQueue requestQueue=null;
    private FirebaseFirestore db;
    /**
     * Static and shared with every other instance of this adapter; each constructor points it at
     * the "WatchList" collection.
     */
    static CollectionReference watchCol;
    SharedPreferences sp;
    /**
     * Loaded from the "KTV" preferences on construction and shared statically across instances.
     */
    static String email;
    /**
     * Static selection state that each constructor resets.
     */
    private static CheckBox lastchecked = null;
    private static int lastcheckedpos = 0;
    AlertDialog alertDialog, detilDialog;
    ArrayList<String>array;
    DetailMovieInterface detailMovieInterface;
    /**
     * Sets up the local store, Firestore, preferences and Volley queue before any row is bound.
     */
    public WatchedMovieAdapter(Context context, List<CommentModel> data){
        this.context=context;
        this.data=data;
        layoutInflater=LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        dataSql=new DataSql(context);
        db = FirebaseFirestore.getInstance();
        watchCol = db.collection("WatchList");
        sp = context.getSharedPreferences("KTV",Context.MODE_PRIVATE);
        email = sp.getString("email", "");
        requestQueue= VolleySingleton.getsInstance().getRequestQueue();
        removeMovie=(RemoveMovie)context;
        array=new ArrayList<>();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.list_watched,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Handlers below read the holder's TextViews rather than current, so they follow the row
        // the holder is currently bound to.
        final CommentModel current=data.get(position);


        holder.title.setText(current.getTitle());

        holder.uid.setText(current.getUid());
        holder.thumb.setText(current.getImage());
        holder.cat_uid.setText(current.getCatUid());
        holder.video.setText(current.getVideo());
        // cat_name and the puid view are not set here, so those views keep the layout's own text
        // when the row is bound.
        holder.type.setText(current.getType());

        Glide.with(context).load(current.getImage()).into(holder.image);


        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a status of exactly "none" blocks playback; any other value starts
                // MoviePlayer.
                if(new NetworkUtil(context).getConnectivityStatus().equals("none")) {
                    Message.message(context, "No internet");
                }
                else
                {

                    // A view's findViewById matches itself when the id equals, so these are the
                    // holder's own TextViews holding the bound values.
                    TextView title=holder.title.findViewById(R.id.title);
                    TextView uid=holder.uid.findViewById(R.id.uid);
                    TextView thumb=holder.thumb.findViewById(R.id.thumb);
                    TextView type=holder.type.findViewById(R.id.type);
                    TextView cat_name=holder.cat_name.findViewById(R.id.cat_name);
                    TextView cat_uid=holder.cat_uid.findViewById(R.id.cat_uid);
                    TextView video=holder.video.findViewById(R.id.video);
                    Intent intent = new Intent(context, MoviePlayer.class);
                    intent.putExtra("uid", uid.getText().toString());
                    intent.putExtra("title", title.getText().toString());
                    intent.putExtra("thumbnail", thumb.getText().toString());
                    // Sends cat_name where the watch list adapter sends cat_uid; the player
                    // receives whatever text the cat_name view holds.
                    intent.putExtra("cat_name", cat_name.getText().toString());
                    intent.putExtra("type", type.getText().toString());
                    intent.putExtra("link", video.getText().toString());
                    // A "Movie" passes its own uid as puid; any other type passes cat_uid, e.g.
                    // type "Series" with cat_uid "c7" gives puid "c7".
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
                        // Deletion needs confirmation; Cancel and dismissing the dialog both leave
                        // the item untouched.
                        if (item.getItemId()==R.id.delete){
                            new androidx.appcompat.app.AlertDialog.Builder(context)
                                    .setCancelable(true)
                                    .setTitle("Remove")
                                    .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Message.message(context,"Removed from list");
                                            // Passes "delete" and the uid to the host, which is
                                            // left to remove the item; this adapter changes no
                                            // data and no store itself.
                                            removeMovie.RemoveMovie("delete",uid.getText().toString());
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();

                        }

                        // Returning false leaves the menu click marked as not consumed.
                        return false;
                    }
                });
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                // The menu is inflated after its listener is set and before it is shown.
                menuInflater.inflate(R.menu.more_watched, popupMenu.getMenu());
                popupMenu.show();
            }
        });

    }
    @Override
    public int getItemCount() {
        // Count follows the list handed to the constructor.
        return data.size();
    }
    /**
     * Only some declared fields are bound in the constructor; the others stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, thumbnail, time,phone,email,address,album_id, artist_email,album_name;
        ImageView image;
        TextView uid,cat_uid, trailer, type,details,video, thumb,cover,
                cat_name,views;
        ImageView more;
        ImageButton play,remove;
        CardView cardView;
        ImageView art,comment;
        TextView odr;
        TextView comments;
        FancyButton action;
        CheckBox checkBox;
        ImageView share;
        ImageView label;

        /**
         * Hidden TextViews like uid, cat_uid, video and type carry per-row values for the click
         * handlers.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            title=(TextView) itemView.findViewById(R.id.title);
            thumb=(TextView) itemView.findViewById(R.id.thumb);
            image=(ImageView) itemView.findViewById(R.id.image);
            cardView=(CardView) itemView.findViewById(R.id.card);

            uid=(TextView) itemView.findViewById(R.id.uid);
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

    //Add to list
    public void InsertWatchList(String uid, String puid, String cat_uid,
                                String cat_name, String title, String type, String trailer,
                                String video, String thumbnail, String cover,
                                String details, String status){

        // Packs all twelve arguments as strings, including ones the row views never show, such as
        // trailer, cover, details and status.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("uid", uid);
        hashMap.put("puid", puid);
        hashMap.put("cat_uid", cat_uid);
        hashMap.put("cat_name", cat_name);
        hashMap.put("title", title);
        hashMap.put("type", type);
        hashMap.put("trailer", trailer);
        hashMap.put("video", video);
        hashMap.put("thumbnail", thumbnail);
        hashMap.put("cover", cover);
        hashMap.put("details", details);
        hashMap.put("status", status);

        // Hands the map to DataSql.updatetWatchList, which receives every value under the same key
        // names as the parameters.
        dataSql.updatetWatchList(hashMap);
    }

}
