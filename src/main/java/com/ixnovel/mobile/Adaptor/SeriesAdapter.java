/*
 * Shows series items as cards, opens MovieDetails for them and adds them to a per-user watch list
 * in Firestore. The constructor reads the user's email, name and country from the "KTV"
 * preferences into static fields and points the static watchCol at the "WatchList" collection.
 * Every instance therefore uses the values set by the latest constructor call. Binding copies
 * model fields into row TextViews, and the click handlers read those texts back at tap time. The
 * watch action writes a document keyed by uid plus email, with an order number derived from how
 * many documents that email already has.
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

public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.ViewHolder> {

    /**
     * Static, so every SeriesAdapter instance shares them; each constructor call resets them to
     * null and 0.
     */
    private static CheckBox lastchecked = null;
    private static int lastcheckedpos = 0;

    /**
     * Static and overwritten by every constructor call, so all instances use the email read most
     * recently; when no email is saved, the empty default still goes into the query and the
     * document key.
     */
    static String email, country, name;
    SharedPreferences sp;
    ProgressDialog progressDialog;
    Context context;
    DataSql dataSql;
    AlertDialog alertDialog, detilDialog;
    ArrayList<String> array;

    RequestQueue requestQueue = null;
    private FirebaseFirestore db;
    /**
     * These static references are shared across instances, and this constructor assigns only
     * watchCol.
     */
    static CollectionReference series, movies, news, category, ref, featuredCol, bannerCol, recentCol, watchCol;


    LayoutInflater layoutInflater;
    List<CommentModel> data = Collections.emptyList();

    public SeriesAdapter(Context context, List<CommentModel> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        dataSql = new DataSql(context);

        // getInstance returns the default Firestore instance; WatchList documents are filtered per
        // user by their email field.
        db = FirebaseFirestore.getInstance();
        watchCol = db.collection("WatchList");
        sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        email = sp.getString("email", "");
        name = sp.getString("name", "");
        country = sp.getString("country", "");
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();

        array = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the list_movies row; attachToRoot is false because RecyclerView attaches the
        // row itself.
        View view = layoutInflater.inflate(R.layout.list_movies, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CommentModel current = data.get(position);
        holder.title.setText(current.getTitle());
        holder.uid.setText(current.getUid());
        holder.thumb.setText(current.getImage());
        holder.trailer.setText(current.getTrailer());
        holder.cover.setText(current.getCover());
        holder.cat_name.setText(current.getCatName());
        holder.cat_uid.setText(current.getCatUid());
        holder.video.setText(current.getVideo());
        // No type or puid is bound here, because the handlers below send the constant "Series" as
        // the type.
        holder.views.setText(current.getViews());
        holder.details.setText(current.getDetails());

        // Glide loads the getImage() URL, also kept as the thumb text, into the poster ImageView.
        Glide.with(context).load(current.getImage()).into(holder.image);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetworkUtil nc = new NetworkUtil(context);
                // When NetworkUtil reports "none", only Message.message shows the text and nothing
                // opens.
                if (nc.getConnectivityStatus().equals("none")) {
                    Message.message(context, "No internet");
                } else {
                    // The lookups resolve to the holder's own TextViews and are read at tap time,
                    // so they belong to the item bound at that moment.
                    final TextView title = holder.title.findViewById(R.id.title);
                    final TextView uid = holder.uid.findViewById(R.id.uid);
                    final TextView cover = holder.cover.findViewById(R.id.cover);
                    final TextView trailer = holder.trailer.findViewById(R.id.trailer);
                    final TextView thumb = holder.thumb.findViewById(R.id.thumb);
                    final TextView cat_name = holder.cat_name.findViewById(R.id.cat_name);
                    final TextView cat_uid = holder.cat_uid.findViewById(R.id.cat_uid);
                    final TextView video = holder.video.findViewById(R.id.video);
                    final TextView details = holder.details.findViewById(R.id.details);
                    // Unlike the search rows, no "puid" extra is set, and "type" is fixed to
                    // "Series" whatever the item holds.
                    Intent i = new Intent(context, MovieDetails.class);
                    i.putExtra("uid", uid.getText().toString());
                    i.putExtra("title", title.getText().toString());
                    i.putExtra("cover", cover.getText().toString());
                    i.putExtra("thumb", thumb.getText().toString());
                    i.putExtra("cat_uid", cat_uid.getText().toString());
                    i.putExtra("cat_name", cat_name.getText().toString());
                    i.putExtra("trailer", trailer.getText().toString());
                    i.putExtra("type", "Series");
                    i.putExtra("video", video.getText().toString());
                    i.putExtra("details", details.getText().toString());
                    context.startActivity(i);
                }
            }
        });

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final TextView title = holder.title.findViewById(R.id.title);
                final TextView uid = holder.uid.findViewById(R.id.uid);
                //Popup menu of the more button
                PopupMenu popup = new PopupMenu(context, view);

                // The listener handles only the report and watch ids; any other item falls through
                // to return false.
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.report) {
                            // The report goes out only on Confirm; Cancel or cancelling the dialog
                            // does nothing.
                            new androidx.appcompat.app.AlertDialog.Builder(context)
                                    .setCancelable(true)
                                    .setTitle("Report video")
                                    .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Message.message(context, "Please wait..");
                                            // The type is the literal "Series" rather than text
                                            // read from the row.
                                            Report.ReportVideo(context, title.getText().toString(), "Series", uid.getText().toString());
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .show();

                        } else if (item.getItemId() == R.id.watch) {
                            // These shadow the outer title and uid and point to the same views,
                            // adding the other fields the watch-list call takes.
                            final TextView title = holder.title.findViewById(R.id.title);
                            final TextView uid = holder.uid.findViewById(R.id.uid);
                            final TextView cover = holder.cover.findViewById(R.id.cover);
                            final TextView trailer = holder.trailer.findViewById(R.id.trailer);
                            final TextView thumb = holder.thumb.findViewById(R.id.thumb);
                            final TextView category = holder.cat_name.findViewById(R.id.cat_name);
                            final TextView cat_uid = holder.cat_uid.findViewById(R.id.cat_uid);
                            final TextView video = holder.video.findViewById(R.id.video);
                            final TextView details = holder.details.findViewById(R.id.details);
                            // The message appears before the Firestore query even starts, and this
                            // branch leaves the "wl" preference unchanged, so the popup variant
                            // does not switch after adding.
                            Message.message(context, "Added to watch list");
                            //Insert into database for watch list movie
                            InsertWatchList(uid.getText().toString(),
                                    "", cat_uid.getText().toString(),
                                    category.getText().toString(), title.getText().toString(),
                                    "Series", trailer.getText().toString(),
                                    video.getText().toString(), thumb.getText().toString(),
                                    cover.getText().toString(), details.getText().toString(),
                                    "on");

                        }
                        // Returning false tells PopupMenu that this listener did not consume the
                        // click.
                        return false;
                    }
                });

                MenuInflater inflater = popup.getMenuInflater();
                // This adapter only reads the "<uid>wl" flag; other code writes it, such as
                // SearchAdapter's watch action, which uses the same "KTV" preferences.
                String wl = sp.getString(current.getUid() + "wl", "");

                if (!wl.equals("")) {
                    inflater.inflate(R.menu.more_movie_option_added, popup.getMenu());
                } else {
                    // With no flag, or an empty one, the plain menu is shown.
                    inflater.inflate(R.menu.more_movie_option, popup.getMenu());
                }
                popup.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the list_movies views once per inflated row; binding needs every id looked up here
     * to exist in that layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, uid, thumb, type, trailer, video, album_id, cover, details;
        TextView cat_uid, cat_name, album_name, odr, artist_email, thumbnail, email, phone, address, comments, time, view;
        ImageView image, more;
        FancyButton action;
        ImageButton remove, play;
        CheckBox checkBox;
        TextView views;
        ImageView share, comment, label;

        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            thumb = itemView.findViewById(R.id.thumb);
            image = itemView.findViewById(R.id.image);
            cardView = itemView.findViewById(R.id.list_movies);
            uid = itemView.findViewById(R.id.uid);
            cover = itemView.findViewById(R.id.cover);
            cat_uid = itemView.findViewById(R.id.cat_uid);
            cat_name = itemView.findViewById(R.id.cat_name);
            trailer = itemView.findViewById(R.id.trailer);
            video = itemView.findViewById(R.id.video);
            more = itemView.findViewById(R.id.more);
            views = itemView.findViewById(R.id.views);
            details = itemView.findViewById(R.id.details);
        }

    }

    /**
     * Stores uid, cat_uid, title, thumbnail and video, with the type fixed to "Series" and the
     * email taken from the static field rather than from a parameter.
     */
    public void InsertWatchList(String uid, String puid, String cat_uid, String cat_name, String title, String type, String
            trailer, String video, String thumbnail, String cover, String details, String status) {

        // Counts the documents already saved for this email; the write happens only inside the
        // success callback, so if the query fails, nothing is stored.
        watchCol.whereEqualTo("email", email).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                if (!queryDocumentSnapshots.isEmpty()) {

                    //This means this user has a watch list before
                    int order = queryDocumentSnapshots.size();
                    // The order is one past the current count: with 3 documents for the email, the
                    // new one gets odr 4, and re-adding a series already listed also counts its
                    // own document, so its odr moves, for example, from 2 to 4.
                    order = order + 1;

                    DateTime dt = new DateTime();
                    DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
                    dt.withZone(DateTimeZone.forID("Africa/Lagos")).toString(fmt);

                    Map<String, Object> movie = new HashMap<>();
                    movie.put("id", uid);
                    movie.put("uid", uid);
                    movie.put("cat_uid", cat_uid);
                    movie.put("title", title);
                    movie.put("thumbnail", thumbnail);
                    movie.put("video", video);
                    movie.put("type", "Series");
                    movie.put("email", email);
                    movie.put("odr", order);
                    // The id is uid followed by email, for example "42" and email E give "42E", so
                    // each series appears once per user; set replaces any document already under
                    // that id.
                    watchCol.document(uid + email).set(movie);


                } else {

                    //Get the phone date
                    DateTime dt = new DateTime();
                    DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
                    String time = dt.withZone(DateTimeZone.forID("Africa/Lagos")).toString(fmt);

                    Map<String, Object> movie = new HashMap<>();
                    movie.put("id", uid);
                    movie.put("uid", uid);
                    movie.put("cat_uid", cat_uid);
                    movie.put("title", title);
                    movie.put("thumbnail", thumbnail);
                    movie.put("video", video);
                    movie.put("type", "Series");
                    movie.put("email", email);
                    // With no earlier documents for this email, the first entry gets odr 1 under
                    // the same uid-plus-email id.
                    movie.put("odr", 1);
                    watchCol.document(uid + email).set(movie);

                }
            }
        });


    }
}
