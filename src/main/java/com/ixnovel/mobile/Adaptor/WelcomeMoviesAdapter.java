/*
 * Lists movies as cards on a welcome screen and hands taps to the hosting screen, which must
 * implement PlayNewMovieInterface because the constructor casts the context to it. Binding copies
 * each CommentModel's fields into the row's TextViews, with the details stripped of HTML. The card
 * and play-button handlers read those views back and pass them to PlayNow with the action "play".
 * The "more" popup picks one of two menus from a saved per-movie flag. From it the user can send a
 * report after confirming, or add the movie to the Firestore WatchList collection through
 * InsertWatchList. InsertWatchList first counts the user's existing watch-list documents to set
 * the new entry's order, then writes one document per movie and user.
 */
package com.ixnovel.mobile.Adaptor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixnovel.mobile.Message;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.PlayNewMovieInterface;
import com.ixnovel.mobile.R;
import com.ixnovel.mobile.RemoveMovie;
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
import org.jsoup.Jsoup;

public class WelcomeMoviesAdapter extends RecyclerView.Adapter<WelcomeMoviesAdapter.ViewHolder> {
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
    static CollectionReference ref, category, movies, recentCol, watchCol, featuredCol, bannerCol, news, series;
    /**
     * The email is static and reassigned in every constructor call. InsertWatchList uses it both
     * as the query filter and as part of the document id.
     */
    static String email;
    SharedPreferences sp;
    RequestQueue requestQueue = null;
    ArrayList<String> array;
    ProgressDialog progressDialog;
    AlertDialog alertDialog, detilDialog;
    PlayNewMovieInterface playNewMovieInterface;
    RemoveMovie removeMovie;

    public WelcomeMoviesAdapter(Context context, List<CommentModel> data) {
        this.context = context;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        dataSql = new DataSql(context);
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        array = new ArrayList<>();
        // The cast throws ClassCastException when the context does not implement
        // PlayNewMovieInterface, so the adapter can only be built from such a context.
        playNewMovieInterface = (PlayNewMovieInterface) context;
        db = FirebaseFirestore.getInstance();
        sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);

        // Falls back to the empty string when the "KTV" preferences hold no "email" key.
        email = sp.getString("email", "");
        // InsertWatchList reads from and writes to this collection.
        watchCol = db.collection("WatchList");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, and a view that already
        // had a parent could not be added again.
        View view = layoutInflater.inflate(R.layout.list_welcome_movies, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int i) {
        // The list given to the constructor is kept without copying, so position indexes it
        // directly and later changes need an adapter notify call to show.
        final CommentModel current = data.get(i);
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
        // Jsoup parses the details as HTML and text() keeps only the text content, so tags do not
        // appear in the row. PlayNow and the watch list later receive this stripped form, not the
        // original markup.
        String details = Jsoup.parse(current.getDetails()).text();
        holder.details.setText(details);

        // The card image loads the cover URL, while the thumb view keeps the image URL; both are
        // passed on separately.
        Glide.with(context).load(current.getCover()).into(holder.image);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get data
                TextView title = holder.title.findViewById(R.id.title);
                // findViewById on a view checks the view itself first, so each lookup returns the
                // holder's own TextView. Reading at click time keeps the values correct for a
                // recycled row.
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView puid = holder.puid.findViewById(R.id.puid);
                TextView cover = holder.cover.findViewById(R.id.cover);
                TextView trailer = holder.trailer.findViewById(R.id.trailer);
                TextView thumb = holder.thumb.findViewById(R.id.thumb);
                TextView type = holder.type.findViewById(R.id.type);
                TextView cat_name = holder.cat_name.findViewById(R.id.cat_name);
                TextView cat_uid = holder.cat_uid.findViewById(R.id.cat_uid);
                TextView video = holder.video.findViewById(R.id.video);
                TextView details = holder.details.findViewById(R.id.details);
                // The arguments go in this order: action, uid, puid, title, type, cat_uid,
                // cat_name, trailer, video, thumbnail, cover, details.
                playNewMovieInterface.PlayNow("play", uid.getText().toString(), puid.getText().toString(), title.getText().toString(), type.getText().toString(), cat_uid.getText().toString(), cat_name.getText().toString(), trailer.getText().toString(), video.getText().toString(), thumb.getText().toString(), cover.getText().toString(), details.getText().toString());

            }
        });
        // The play button makes the same PlayNow call as tapping the card, so both paths hand over
        // identical values.
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get data
                TextView title = holder.title.findViewById(R.id.title);
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView puid = holder.puid.findViewById(R.id.puid);
                TextView cover = holder.cover.findViewById(R.id.cover);
                TextView trailer = holder.trailer.findViewById(R.id.trailer);
                TextView thumb = holder.thumb.findViewById(R.id.thumb);
                TextView type = holder.type.findViewById(R.id.type);
                TextView cat_name = holder.cat_name.findViewById(R.id.cat_name);
                TextView cat_uid = holder.cat_uid.findViewById(R.id.cat_uid);
                TextView video = holder.video.findViewById(R.id.video);
                TextView details = holder.details.findViewById(R.id.details);
                playNewMovieInterface.PlayNow("play", uid.getText().toString(), puid.getText().toString(), title.getText().toString(), type.getText().toString(), cat_uid.getText().toString(), cat_name.getText().toString(), trailer.getText().toString(), video.getText().toString(), thumb.getText().toString(), cover.getText().toString(), details.getText().toString());

            }
        });

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report confirmation later reads these two views, along with the type from
                // the holder.
                TextView title = holder.title.findViewById(R.id.title);
                TextView uid = holder.uid.findViewById(R.id.uid);

                //creating a popup menu
                PopupMenu popup = new PopupMenu(context, v);

                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Two item ids are handled: report opens a confirmation dialog, and watch
                        // adds the movie to the watch list. Any other id only returns false.
                        switch (item.getItemId()) {
                            case R.id.report:
                                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                                // Cancelable, so a back press or an outside tap dismisses the
                                // dialog without reporting.
                                builder.setCancelable(true).setTitle("Report video");
                                builder.setPositiveButton(
                                        "Confirm",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // The wait message appears before Report.ReportVideo
                                                // is called with the title, type and uid.
                                                Message.message(context, "Please wait..");
                                                Report.ReportVideo(context, title.getText().toString(), holder.type.getText().toString(), uid.getText().toString());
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
                            // The watch case looks up every row view again so it can pass all
                            // eleven text values to InsertWatchList.
                            case R.id.watch:
                                //add to watch list
                                TextView title = holder.title.findViewById(R.id.title);
                                TextView uid = holder.uid.findViewById(R.id.uid);
                                TextView puid = holder.puid.findViewById(R.id.puid);
                                TextView cover = holder.cover.findViewById(R.id.cover);
                                TextView trailer = holder.trailer.findViewById(R.id.trailer);
                                TextView thumb = holder.thumb.findViewById(R.id.thumb);
                                TextView type = holder.type.findViewById(R.id.type);
                                TextView cat_name = holder.cat_name.findViewById(R.id.cat_name);
                                TextView cat_uid = holder.cat_uid.findViewById(R.id.cat_uid);
                                TextView video = holder.video.findViewById(R.id.video);
                                TextView details = holder.details.findViewById(R.id.details);
                                // The message shows at once, before InsertWatchList's Firestore
                                // query has returned, whether or not the write later happens.
                                Message.message(context, "Added to watch list");
                                InsertWatchList(uid.getText().toString(), puid.getText().toString(), cat_uid.getText().toString(), cat_name.getText().toString(), title.getText().toString(), type.getText().toString(), trailer.getText().toString(), video.getText().toString(), thumb.getText().toString(), cover.getText().toString(), details.getText().toString(), "on");
                                break;
                        }
                        // Returning false reports the click as not consumed by this listener.
                        return false;
                    }
                });
                MenuInflater inflater = popup.getMenuInflater();


                //a saved watch-list flag for this movie selects the "added" menu
                String wl = sp.getString(current.getUid() + "wl", "");
                // The key is the movie uid followed by "wl"; for uid "42" that is "42wl". Any
                // non-empty stored value selects more_movie_option_added, and a missing or empty
                // one selects more_movie_option.
                if (!wl.equals("")) {
                    inflater.inflate(R.menu.more_movie_option_added, popup.getMenu());
                } else {
                    inflater.inflate(R.menu.more_movie_option, popup.getMenu());
                }
                // The menu is inflated before show(); otherwise the popup would open with no
                // items.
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
     * Looks up each row view once per inflated row. Fields not assigned in the constructor stay
     * null, and onBindViewHolder needs every view it uses, including play, to be present in the
     * layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, thumb, uid, cover, cat_uid, cat_name, trailer, odr, video, type, details, time, address, comments, view, email, album_id, album_name, artist_email, phone, thumbnail;
        ImageView image, comment, share, art, label;
        CheckBox checkBox;
        CardView cardView;
        ImageButton remove, play;
        FancyButton action;
        ImageView more;
        TextView puid, views;
        CardView add_card;
        TextView add;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            thumb = itemView.findViewById(R.id.thumb);
            image = itemView.findViewById(R.id.image);
            cardView = itemView.findViewById(R.id.cardview);
            uid = itemView.findViewById(R.id.uid);
            puid = itemView.findViewById(R.id.puid);
            cover = itemView.findViewById(R.id.cover);
            cat_uid = itemView.findViewById(R.id.cat_uid);
            cat_name = itemView.findViewById(R.id.cat_name);
            trailer = itemView.findViewById(R.id.trailer);
            video = itemView.findViewById(R.id.video);
            type = itemView.findViewById(R.id.type);
            more = itemView.findViewById(R.id.more);
            details = itemView.findViewById(R.id.details);
            views = itemView.findViewById(R.id.views);
            play = itemView.findViewById(R.id.play);
        }


    }

    /**
     * The method works asynchronously and returns before anything is written. Only a success
     * listener is attached, so a failed query writes nothing and reports nothing. The stored
     * status is the literal "on", whatever status is passed.
     */
    public void InsertWatchList(final String uid, final String puid, final String cat_uid, final String cat_name, final String title, final String type, final String trailer, final String video, final String thumbnail, final String cover, final String details, final
    String status) {
        //the new entry's order follows the user's existing watch list entries
        watchCol.whereEqualTo("email", email).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                // With existing entries the order is the count plus one; for 3 documents, odr
                // becomes 4. The empty branch stores 1, which matches 0 + 1.
                if (!queryDocumentSnapshots.isEmpty()) {
                    int odr = queryDocumentSnapshots.size();
                    DateTime dt = new DateTime();
                    // The pattern gives an abbreviated month, day of month, and 12-hour time with
                    // an AM/PM marker, without a year.
                    DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
                    // A fixed zone ID makes the stored date text the same on every device,
                    // regardless of the device's own time zone.
                    DateTimeZone timeZone = DateTimeZone.forID("Africa/Lagos");
                    String date = dt.withZone(timeZone).toString(fmt);
                    Map<String, Object> movie = new HashMap<>();
                    // Both "id" and "uid" hold the movie uid.
                    movie.put("id", uid);
                    movie.put("uid", uid);
                    movie.put("cat_uid", cat_uid);
                    movie.put("cat_name", cat_name);
                    movie.put("title", title);
                    movie.put("thumbnail", thumbnail);
                    movie.put("cover", cover);
                    movie.put("details", details);
                    movie.put("trailer", trailer);
                    movie.put("video", video);
                    movie.put("type", type);
                    movie.put("status", "on");
                    movie.put("date", date);
                    movie.put("tag", "");
                    movie.put("email", email);
                    movie.put("supertag", "");
                    movie.put("odr", odr + 1);
                    // The document id is the uid joined to the email with no separator, and set()
                    // replaces the whole document. Adding the same movie again therefore rewrites
                    // one document. If it is already one of 3 entries, the query counts 3 and the
                    // rewrite gets odr 4.
                    watchCol.document(uid + email).set(movie);

                } else {
                    DateTime dt = new DateTime();
                    DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
                    DateTimeZone timeZone = DateTimeZone.forID("Africa/Lagos");
                    String date = dt.withZone(timeZone).toString(fmt);
                    Map<String, Object> movie = new HashMap<>();
                    movie.put("id", uid);
                    movie.put("uid", uid);
                    movie.put("cat_uid", cat_uid);
                    movie.put("cat_name", cat_name);
                    movie.put("title", title);
                    movie.put("thumbnail", thumbnail);
                    movie.put("cover", cover);
                    movie.put("details", details);
                    movie.put("trailer", trailer);
                    movie.put("video", video);
                    movie.put("type", type);
                    movie.put("status", "on");
                    movie.put("date", date);
                    movie.put("tag", "");
                    movie.put("email", email);
                    movie.put("supertag", "");
                    // The first entry for a user gets order 1. Otherwise this branch builds the
                    // same fields as the one above.
                    movie.put("odr", 1);
                    watchCol.document(uid + email).set(movie);
                }
            }
        });
    }

}
