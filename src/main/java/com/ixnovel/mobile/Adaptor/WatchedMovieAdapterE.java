/*
 * Shows a user's watched movies as cards in a RecyclerView and lets each card start playback.
 * Binding copies a CommentModel's title, uid, image, category uid, video link and type into the
 * row's TextViews, and the click handlers later read those views back, so the row's views carry
 * the values the actions use. Tapping a card checks connectivity and launches MoviePlayer with
 * those values. The "more" button opens a popup menu whose delete item asks for confirmation. The
 * constructor sets up local SQL storage, the Firestore WatchList collection and the stored email,
 * and InsertWatchList hands one entry's fields to local storage.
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

import androidx.annotation.NonNull;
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
import com.ixnovel.mobile.SQL.DataSql;
import com.ixnovel.mobile.Volley.VolleySingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class WatchedMovieAdapterE extends RecyclerView.Adapter<WatchedMovieAdapterE.ViewHolder> {
    List<CommentModel> data = Collections.emptyList();
    Context context;
    LayoutInflater layoutInflater;
    /**
     * These two fields are static, so every instance of this adapter shares them, and each
     * constructor call resets them to null and 0.
     */
    private static CheckBox lastchecked;
    private static int lastcheckedpos = 0;
    DataSql dataSql;
    private FirebaseFirestore db;
    /**
     * These references are static and shared across instances; of them the constructor assigns
     * only watchCol.
     */
    static CollectionReference ref, category, movies, recentCol, featuredCol, bannerCol, watchCol, news;
    /**
     * The email is static and reassigned in every constructor call, so all instances see the value
     * read by the most recently built adapter.
     */
    static String email;
    SharedPreferences sp;
    RequestQueue requestQueue = null;
    ArrayList<String> array;
    ProgressDialog progressDialog;
    DetailMovieInterface detailMovieInterface;
    AlertDialog alertDialog, detilDialog;

    public WatchedMovieAdapterE(Context context, List<CommentModel> data) {
        this.context = context;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        dataSql = new DataSql(context);
        db = FirebaseFirestore.getInstance();
        watchCol = db.collection("WatchList");
        // Reads the private "KTV" preferences; email falls back to the empty string when no
        // "email" key is stored.
        sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        email = sp.getString("email", "");
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        array = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, and a view that already
        // had a parent could not be added again.
        View view = layoutInflater.inflate(R.layout.list_watched_e, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The list given to the constructor is kept without copying, so changes made to it
        // elsewhere appear only after the adapter is notified.
        final CommentModel current = data.get(position);
        holder.title.setText(current.getTitle());
        holder.uid.setText(current.getUid());
        // The image URL is also stored as text in the thumb view so the card click can send it as
        // the "thumbnail" extra.
        holder.thumb.setText(current.getImage());
        holder.cat_uid.setText(current.getCatUid());
        holder.video.setText(current.getVideo());
        holder.type.setText(current.getType());

        // Glide loads the image URL asynchronously into the row's ImageView and ties the request
        // to this context's lifecycle.
        Glide.with(context).load(current.getImage()).into(holder.image);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get data
                TextView title = holder.title.findViewById(R.id.title);
                // findViewById on a view checks the view itself first, so each lookup returns the
                // TextView the holder already holds. Reading values from the row at click time
                // means a recycled holder always reports the position it was last bound to.
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView cover = holder.cover.findViewById(R.id.cover);
                TextView trailer = holder.trailer.findViewById(R.id.trailer);
                TextView thumb = holder.thumb.findViewById(R.id.thumb);
                TextView type = holder.type.findViewById(R.id.type);
                TextView cat_name = holder.cat_name.findViewById(R.id.cat_name);
                TextView cat_uid = holder.cat_uid.findViewById(R.id.cat_uid);
                TextView video = holder.video.findViewById(R.id.video);
                TextView details = holder.details.findViewById(R.id.details);
                NetworkUtil networkUtil = new NetworkUtil(context);
                // When the status string is "none", only a message is shown and no screen is
                // launched.
                if (networkUtil.getConnectivityStatus().equals("none")) {
                    Message.message(context, "No internet");
                } else {
                    // Each extra is the current text of a row view, so an unset view sends its
                    // layout text.
                    Intent i = new Intent(context, MoviePlayer.class);
                    i.putExtra("uid", uid.getText().toString());
                    i.putExtra("title", title.getText().toString());
                    i.putExtra("thumbnail", thumb.getText().toString());
                    i.putExtra("cat_uid", cat_uid.getText().toString());
                    i.putExtra("type", type.getText().toString());
                    i.putExtra("link", video.getText().toString());
                    // The "puid" extra carries the same category uid text as "cat_uid".
                    i.putExtra("puid", cat_uid.getText().toString());
                    context.startActivity(i);
                }
            }
        });
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView title = holder.title.findViewById(R.id.title);
                TextView uid = holder.uid.findViewById(R.id.uid);

                //creating a popup menu
                PopupMenu popup = new PopupMenu(context, v);
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Only R.id.delete is handled; any other item id goes straight to return
                        // false.
                        switch (item.getItemId()) {
                            case R.id.delete:
                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                                // Cancelable, so a back press or an outside tap dismisses the
                                // dialog like Cancel does.
                                builder.setCancelable(true)
                                        .setTitle("Remove");
                                builder.setPositiveButton(
                                        "Confirm",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });

                                builder.setNegativeButton(
                                        "Cancel",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                //do nothing
                                            }
                                        });

                                androidx.appcompat.app.AlertDialog alert = builder.create();
                                alert.show();
                                break;
                        }
                        // Returning false reports the click as not consumed by this listener, for
                        // every item.
                        return false;
                    }
                });
                MenuInflater inflater = popup.getMenuInflater();

                String wl = sp.getString(current.getUid() + "wl", "");
                // The menu must be inflated into popup.getMenu() before show(); otherwise the
                // popup has no items.
                inflater.inflate(R.menu.more_watched, popup.getMenu());
                popup.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return data.size();
    }

    /**
     * Looks up each row view once per inflated row so binding and clicks avoid repeated searches;
     * any field not assigned in the constructor stays null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, thumb, uid, cover, cat_uid, cat_name, trailer, odr, video, type, views, details, time, address, comments, view, email, album_id, album_name, artist_email, phone, thumbnail;
        ImageView image, comment, share, art, label;
        CheckBox checkBox;
        CardView cardView;
        ImageButton remove, play;
        FancyButton action;
        ImageView more;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            thumb = itemView.findViewById(R.id.thumb);
            image = itemView.findViewById(R.id.image);
            cardView = itemView.findViewById(R.id.cardview);
            uid = itemView.findViewById(R.id.uid);
            cover = itemView.findViewById(R.id.cover);
            cat_uid = itemView.findViewById(R.id.cat_uid);
            cat_name = itemView.findViewById(R.id.cat_name);
            trailer = itemView.findViewById(R.id.trailer);
            video = itemView.findViewById(R.id.video);
            type = itemView.findViewById(R.id.type);
            views = itemView.findViewById(R.id.views);
            more = itemView.findViewById(R.id.more);
            details = itemView.findViewById(R.id.details);
        }
    }


    /**
     * Packs the twelve arguments into a map under the same key names and passes it to
     * DataSql.updatetWatchList. No Firestore write happens here.
     */
    public void InsertWatchList(final String uid, final String puid, final String cat_uid, final String cat_name, final String title, final String type, final String trailer, final String video, final String thumbnail, final String cover, final String details, final String status) {
        HashMap<String, String> watchList = new HashMap<>();
        watchList.put("uid", uid);
        watchList.put("puid", puid);
        watchList.put("cat_uid", cat_uid);
        watchList.put("cat_name", cat_name);
        watchList.put("title", title);
        watchList.put("type", type);
        watchList.put("trailer", trailer);
        watchList.put("video", video);
        watchList.put("thumbnail", thumbnail);
        watchList.put("cover", cover);
        watchList.put("details", details);
        watchList.put("status", status);

        dataSql.updatetWatchList(watchList);
    }

}
