/*
 * Shows movie and series entries in a RecyclerView, one list_serie_movies row per CommentModel.
 * onBindViewHolder copies the item's fields into the row's text views and loads its image with
 * Glide. A tap on the card checks connectivity and, when a network is present, opens
 * SeriesActivity with the uid and title read back from the row. The constructor also sets up state
 * held in static fields: a Firestore reference to the WatchList collection and the stored email.
 */
package com.ixnovel.mobile.Adaptor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ixnovel.mobile.Message;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.NetworkUtil;
import com.ixnovel.mobile.R;
import com.ixnovel.mobile.SQL.DataSql;
import com.ixnovel.mobile.SeriesActivity;
import com.ixnovel.mobile.Volley.VolleySingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class MovieSeriesAdapter extends RecyclerView.Adapter<MovieSeriesAdapter.ViewHolder> {
    AlertDialog alertDialog, detilDialog;
    List<CommentModel> data = Collections.emptyList();

    LayoutInflater layoutInflater;
    Context context;
    DataSql dataSql;
    private FirebaseFirestore db;
    /**
     * Static, so the watchCol set by any constructor is seen by every instance.
     */
    static CollectionReference ref, movies, watchCol, bannerCol, category, series, news, recentCol, featuredCol;
    ArrayList<String> array;
    ProgressDialog progressDialog;
    SharedPreferences sp;
    RequestQueue requestQueue = null;


    /**
     * Shared across all instances; each constructor resets them to null and 0.
     */
    private static CheckBox lastchecked = null;
    private static int lastcheckedpos = 0;
    /**
     * Static copy of the value saved under "email" in the "KTV" preferences, read again on each
     * construction; it is "" when nothing is saved.
     */
    static String email;


    /**
     * The list is kept by reference, so changes to it appear only after the adapter is notified.
     */
    public MovieSeriesAdapter(Context context, List<CommentModel> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        dataSql = new DataSql(context);
        db = FirebaseFirestore.getInstance();
        watchCol = db.collection("WatchList");

        sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        email = sp.getString("email", "");

        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        array = new ArrayList<>();

    }

    @Override
    public MovieSeriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.list_serie_movies, parent, false);
        MovieSeriesAdapter.ViewHolder holder = new MovieSeriesAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MovieSeriesAdapter.ViewHolder holder, int position) {
        final CommentModel current = data.get(position);

        // The row's text views act as storage for the item's fields. The click handler reads uid
        // and title back from them rather than from current.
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

        // Glide loads the image URL asynchronously into the row's image view, tied to the
        // lifecycle of the context.
        Glide.with(context).load(current.getImage()).into(holder.image);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // findViewById called on a view that has the matching id returns that view itself,
                // so these are simply holder.title and holder.uid.
                TextView title = holder.title.findViewById(R.id.title);
                TextView uid = holder.uid.findViewById(R.id.uid);

                NetworkUtil networkUtil = new NetworkUtil(context);
                String status = networkUtil.getConnectivityStatus();

                // When NetworkUtil reports "none", only a "No internet" message is shown and no
                // activity starts.
                if (status.equals("none")) {
                    Message.message(context, "No internet");

                } else {
                    // The context should be an Activity, because starting an activity from a
                    // non-Activity context without FLAG_ACTIVITY_NEW_TASK fails. SeriesActivity
                    // receives the uid and title as string extras under those keys.
                    Intent intent = new Intent(context, SeriesActivity.class);
                    intent.putExtra("uid", uid.getText().toString());
                    intent.putExtra("title", title.getText().toString());
                    context.startActivity(intent);


                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView uid, thumb, title,  cat_uid, cat_name, trailer, video,  views, details, cover;
        TextView type, thumbnail, time, view, comments, email, address, phone, album_name, album_id, odr, artist_email;
        ImageView art, comment, share, label;
        ImageView image;
        FancyButton action;
        ImageButton play, remove;
        CardView cardView;

        CheckBox checkBox;

        /**
         * Only these views are looked up; the remaining fields stay null, so binding must not
         * touch them. The layout must contain every id used here, because onBindViewHolder calls
         * setText on each of these views.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            thumb = itemView.findViewById(R.id.thumb);
            image = itemView.findViewById(R.id.image);
            cardView = itemView.findViewById(R.id.card_view);
            uid = itemView.findViewById(R.id.uid);

            cover = itemView.findViewById(R.id.cover);
            cat_uid = itemView.findViewById(R.id.cat_uid);
            cat_name = itemView.findViewById(R.id.cat_name);
            trailer = itemView.findViewById(R.id.trailer);
            video = itemView.findViewById(R.id.video);
            type = itemView.findViewById(R.id.type);
            views = itemView.findViewById(R.id.views);
            details = itemView.findViewById(R.id.details);
        }
    }


}
