/*
 * Shows a list of CommentModel items as movie suggestion rows and turns taps on a row into play,
 * report or watch-list actions. Binding copies each model field into its own TextView in the
 * ViewHolder. The card, container and play button listeners read those values back and hand them
 * to PlayNewMovieInterface.PlayNow on the hosting context. The overflow button opens a popup menu
 * whose report entry writes a document under ReportMovie and whose watch entry adds a document to
 * WatchList. Both Firestore writes use the user's email, name and country, which the constructor
 * reads from the "KTV" preferences into static fields.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixnovel.mobile.Message;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.PlayNewMovieInterface;
import com.ixnovel.mobile.R;
import com.ixnovel.mobile.RemoveMovie;
import com.ixnovel.mobile.SQL.DataSql;
import com.ixnovel.mobile.Volley.VolleySingleton;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import mehdi.sakout.fancybuttons.FancyButton;

import org.apache.commons.lang3.RandomStringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class PlayerSuggestAdapter extends RecyclerView.Adapter<PlayerSuggestAdapter.ViewHolder> {

    AlertDialog alertDialog, detilDialog;
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list reference,
     * so the rows and getItemCount follow whatever that list holds when the RecyclerView asks.
     */
    List<CommentModel> data = Collections.emptyList();
    Context context;
    LayoutInflater layoutInflater;
    DataSql dataSql;
    ProgressDialog progressDialog;
    RemoveMovie removeMovie;
    ArrayList<String> array;
    PlayNewMovieInterface playNewMovieInterface;
    private static CheckBox lastchecked = null;
    private static int lastcheckedpos = 0;
    RequestQueue requestQueue = null;
    private FirebaseFirestore db;

    /**
     * Static, so every adapter instance shares these references; the constructor sets watchCol and
     * reportCol, and building a new adapter reassigns them for all instances.
     */
    static CollectionReference category, news, bannerCol, recentCol, featuredCol, series, movies, watchCol, ref,
            reportCol;
    SharedPreferences sp;
    /**
     * Static user identity shared by ReportVideo and InsertWatchList; each constructor call
     * overwrites it, and a missing preference key leaves an empty string rather than null.
     */
    static String email, name, country;

    /**
     * The context must implement PlayNewMovieInterface, because the cast below runs here and not
     * when a row is tapped.
     */
    public PlayerSuggestAdapter(Context context, List<CommentModel> data) {
        this.context = context;
        this.data = data;
        this.layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        dataSql = new DataSql(context);
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        array = new ArrayList<>();
        // Throws ClassCastException at construction if the context does not implement
        // PlayNewMovieInterface.
        playNewMovieInterface = (PlayNewMovieInterface) context;
        db = FirebaseFirestore.getInstance();

        // The same preference file is read again in the overflow handler, using per-movie keys, to
        // choose which popup menu to show.
        sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        email = sp.getString("email", "");
        name = sp.getString("name", "");
        country = sp.getString("country", "");

        watchCol = db.collection("WatchList");
        reportCol = db.collection("ReportMovie");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving it to the RecyclerView to attach.
        View view = layoutInflater.inflate(R.layout.list_player_suggest2, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Each model field goes into its own TextView so the click listeners can read the values
        // back from the holder instead of capturing the model; a recycled holder is rebound with
        // fresh text here.
        CommentModel currentModel = data.get(position);
        holder.title.setText(currentModel.getTitle());
        holder.uid.setText(currentModel.getUid());
        holder.puid.setText(currentModel.getPuid());
        holder.thumb.setText(currentModel.getImage());
        holder.trailer.setText(currentModel.getTrailer());
        holder.cover.setText(currentModel.getCover());
        holder.cat_name.setText(currentModel.getCatName());
        holder.cat_uid.setText(currentModel.getCatUid());
        holder.video.setText(currentModel.getVideo());
        holder.type.setText(currentModel.getType());
        holder.views.setText(currentModel.getViews());

        // Jsoup parses the details HTML and text() keeps only the readable text, so "<p>Great
        // <b>film</b></p>" becomes "Great film".
        String html = currentModel.getDetails();
        String details = "";

            Document doc = Jsoup.parse(html);
            details = doc.text();

        holder.details.setText(details);

        // The image view is loaded from the cover URL; the thumb TextView only carries the model's
        // image value for PlayNow and the watch list.
        Glide.with(context).load(currentModel.getCover()).into(holder.image);

        // View.findViewById returns the view itself when its own id matches, so each lookup below
        // resolves to the holder's TextView that onBindViewHolder filled for the current row.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView title = (TextView) holder.title.findViewById(R.id.title);
                TextView uid = (TextView) holder.uid.findViewById(R.id.uid);
                TextView puid = (TextView) holder.puid.findViewById(R.id.puid);
                TextView cover = (TextView) holder.cover.findViewById(R.id.cover);
                TextView trailer = (TextView) holder.trailer.findViewById(R.id.trailer);
                TextView thumb = (TextView) holder.thumb.findViewById(R.id.thumb);
                TextView type = (TextView) holder.type.findViewById(R.id.type);
                TextView cat_name = (TextView) holder.cat_name.findViewById(R.id.cat_name);
                TextView cat_uid = (TextView) holder.cat_uid.findViewById(R.id.cat_uid);
                TextView video = (TextView) holder.video.findViewById(R.id.video);
                TextView details = (TextView) holder.details.findViewById(R.id.details);

                // The first argument is the action "play", followed by uid, puid, title, type,
                // cat_uid, cat_name, trailer, video, thumb, cover and details, an order that must
                // match the PlayNow parameters.
                playNewMovieInterface.PlayNow("play", uid.getText().toString(),
                        puid.getText().toString(), title.getText().toString(), type.getText().toString(),
                        cat_uid.getText().toString(), cat_name.getText().toString(), trailer.getText().toString(),
                        video.getText().toString(), thumb.getText().toString(), cover.getText().toString(),
                        details.getText().toString());
            }
        });

        // A tap on the inner container starts playback exactly as a tap on the card does.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    TextView title = (TextView) holder.title.findViewById(R.id.title);
                    TextView uid = (TextView) holder.uid.findViewById(R.id.uid);
                    TextView puid = (TextView) holder.puid.findViewById(R.id.puid);
                    TextView cover = (TextView) holder.cover.findViewById(R.id.cover);
                    TextView trailer = (TextView) holder.trailer.findViewById(R.id.trailer);
                    TextView thumb = (TextView) holder.thumb.findViewById(R.id.thumb);
                    TextView type = (TextView) holder.type.findViewById(R.id.type);
                    TextView cat_name = (TextView) holder.cat_name.findViewById(R.id.cat_name);
                    TextView cat_uid = (TextView) holder.cat_uid.findViewById(R.id.cat_uid);
                    TextView video = (TextView) holder.video.findViewById(R.id.video);
                    TextView details = (TextView) holder.details.findViewById(R.id.details);

                    playNewMovieInterface.PlayNow("play", uid.getText().toString(),
                            puid.getText().toString(), title.getText().toString(), type.getText().toString(),
                            cat_uid.getText().toString(), cat_name.getText().toString(), trailer.getText().toString(),
                            video.getText().toString(), thumb.getText().toString(), cover.getText().toString(),
                            details.getText().toString());

            }
        });

        // The play button makes the same PlayNow call, so all three tap targets behave alike.
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    TextView title = (TextView) holder.title.findViewById(R.id.title);
                    TextView uid = (TextView) holder.uid.findViewById(R.id.uid);
                    TextView puid = (TextView) holder.puid.findViewById(R.id.puid);
                    TextView cover = (TextView) holder.cover.findViewById(R.id.cover);
                    TextView trailer = (TextView) holder.trailer.findViewById(R.id.trailer);
                    TextView thumb = (TextView) holder.thumb.findViewById(R.id.thumb);
                    TextView type = (TextView) holder.type.findViewById(R.id.type);
                    TextView cat_name = (TextView) holder.cat_name.findViewById(R.id.cat_name);
                    TextView cat_uid = (TextView) holder.cat_uid.findViewById(R.id.cat_uid);
                    TextView video = (TextView) holder.video.findViewById(R.id.video);
                    TextView details = (TextView) holder.details.findViewById(R.id.details);

                    playNewMovieInterface.PlayNow("play", uid.getText().toString(),
                            puid.getText().toString(), title.getText().toString(), type.getText().toString(),
                            cat_uid.getText().toString(), cat_name.getText().toString(), trailer.getText().toString(),
                            video.getText().toString(), thumb.getText().toString(), cover.getText().toString(),
                            details.getText().toString());

            }
        });

        // Builds a new popup for each tap; which menu is inflated depends on the watch-list
        // preference checked just before show().
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView title = (TextView) holder.title.findViewById(R.id.title);
                TextView uid = (TextView) holder.uid.findViewById(R.id.uid);
                TextView type = (TextView) holder.type.findViewById(R.id.type);

                // The popup is anchored to the tapped overflow view.
                PopupMenu popupMenu = new PopupMenu(context,v);

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // A report needs confirmation in a dialog; only Confirm calls ReportVideo,
                        // and Cancel just closes the dialog.
                        if(item.getItemId() == R.id.report){
                            new androidx.appcompat.app.AlertDialog.Builder(context).setCancelable(true)
                                    .setTitle("Report video").setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // This toast appears before the write starts;
                                            // ReportVideo shows a second toast once Firestore
                                            // reports success or failure.
                                            Message.message(context,"Please wait..");

                                            ReportVideo(title.getText().toString(),type.getText().toString(),
                                                    uid.getText().toString());

                                        }
                                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                        }else if(item.getItemId() == R.id.watch){
                            // These locals shadow the title, uid and type of the outer handler and
                            // point to the same views; this branch also needs the remaining
                            // fields.
                            TextView title = (TextView) holder.title.findViewById(R.id.title);
                            TextView uid = (TextView) holder.uid.findViewById(R.id.uid);
                            TextView puid = (TextView) holder.puid.findViewById(R.id.puid);
                            TextView cover = (TextView) holder.cover.findViewById(R.id.cover);
                            TextView trailer = (TextView) holder.trailer.findViewById(R.id.trailer);
                            TextView thumb = (TextView) holder.thumb.findViewById(R.id.thumb);
                            TextView type = (TextView) holder.type.findViewById(R.id.type);
                            TextView cat_name = (TextView) holder.cat_name.findViewById(R.id.cat_name);
                            TextView cat_uid = (TextView) holder.cat_uid.findViewById(R.id.cat_uid);
                            TextView video = (TextView) holder.video.findViewById(R.id.video);
                            TextView details = (TextView) holder.details.findViewById(R.id.details);

                            // The toast shows at once, while the query and write inside
                            // InsertWatchList finish later in Firestore callbacks.
                            Message.message(context,"Added to watch list");
                            // The arguments are passed in InsertWatchList's parameter order, id,
                            // puid, cat_uid, cat_name, title, type, trailer, video, thumbnail,
                            // cover, details, and then status, given as "on".
                            InsertWatchList(uid.getText().toString(),puid.getText().toString(),
                                    cat_uid.getText().toString(),cat_name.getText().toString(),title.getText().toString(),
                                    type.getText().toString(),
                                    trailer.getText().toString(),
                                    video.getText().toString(),
                                    thumb.getText().toString(),
                                    cover.getText().toString(),
                                    details.getText().toString(),"on");

                        }

                        return false;
                    }
                });

                MenuInflater menuInflater = popupMenu.getMenuInflater();
                // The key is the movie uid with "wl" appended, so uid "abc" reads "abcwl"; an
                // absent or empty value shows more_movie_option, and any other value shows
                // more_movie_option_added.
                String wl = sp.getString(currentModel.getUid()+"wl","");
                if(wl.equals("")) {
                    menuInflater.inflate(R.menu.more_movie_option, popupMenu.getMenu());
                }else {
                    menuInflater.inflate(R.menu.more_movie_option_added, popupMenu.getMenu());
                }
                popupMenu.show();

            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Stores one report document per call: the user's name, email and country, the movie's title,
     * type and uid, the current time and a random id.
     */
    public void ReportVideo(String title,String type,String uid) {
        DateTime date = new DateTime();
        DateTimeFormatter format = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

        DateTimeZone timeZone = DateTimeZone.forID("Africa/Lagos");
        date.withZone(timeZone).toString(format);
        date.withZone(DateTimeZone.forOffsetHours(1)).toString(format);

        // The timestamp in the document comes from this formatter, which renders the current
        // instant in Africa/Lagos time as "yyyy-MM-dd HH:mm:ss" whatever the device's own zone is.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Lagos"));

        Calendar calendar = Calendar.getInstance();
        String today = dateFormat.format(calendar.getTime());

        // Twenty random letters and digits, lowercased so the alphabet is a to z plus 0 to 9; this
        // becomes both the document id and the "uuid" field, so repeated reports of the same movie
        // each get their own document.
        String rand = RandomStringUtils.randomAlphanumeric(20).toLowerCase();

        Map<String, Object> adds = new HashMap<>();
        adds.put("name", name);
        adds.put("email", email);
        adds.put("country", country);
        adds.put("title", title);
        adds.put("type", type);
        adds.put("time", today);
        adds.put("uid", uid);
        adds.put("uuid", rand);

        // The path is ReportMovie/{uid}/{uid}/{rand}, which groups all reports for one movie under
        // a subcollection named after that movie's uid.
        reportCol.document(uid).collection(uid).document(rand)
                .set(adds).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // Runs for both outcomes and picks the message from task.isSuccessful().
                Message.message(context, task.isSuccessful() ? "Movie reported" : "Error try again later");
            }
        });
    }

    /**
     * Counts the user's existing WatchList documents, then writes the movie with an "odr" value
     * one past that count; no write is attempted if the query fails, because only a success
     * listener is attached.
     */
    public void InsertWatchList(String id,String puid, String cat_uid,String cat_name,String title,String type,String trailer,String video,
                                String thumbnail,String cover,String details, String status){

        // Matches every WatchList document whose email field equals the stored email; with an
        // empty stored email it matches documents saved with an empty email.
        Query query = watchCol.whereEqualTo("email", email);
        query.get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if(!queryDocumentSnapshots.isEmpty()){
                    // The order is the user's current entry count plus one, so a user with 3
                    // entries gets odr 4; re-adding a movie already in the list also counts that
                    // movie's own document.
                    int order = queryDocumentSnapshots.size() + 1;

                    DateTime date = new DateTime();
                    DateTimeFormatter format = DateTimeFormat.forPattern("MMM-dd hh:mm a");

                    DateTimeZone timeZone = DateTimeZone.forID("Africa/Lagos");
                    date.withZone(timeZone).toString(format);

                    Map<String, Object> adds = new HashMap<>();
                    adds.put("id", id);
                    adds.put("uid", id);
                    adds.put("cat_uid", cat_uid);
                    adds.put("title", title);
                    adds.put("thumbnail", thumbnail);
                    adds.put("video", video);
                    adds.put("type",type);
                    adds.put("email", email);
                    adds.put("odr", order);
                    // The document id is the movie id followed by the email, so set() replaces any
                    // earlier entry for the same movie and user rather than adding a second one.
                    watchCol.document(id+email).set(adds);

                }else {
                    DateTime date = new DateTime();
                    DateTimeFormatter format = DateTimeFormat.forPattern("MMM-dd hh:mm a");

                    DateTimeZone timeZone = DateTimeZone.forID("Africa/Lagos");
                    // In this branch the formatted time is kept and stored as "date": abbreviated
                    // month, day, then 12-hour time with an AM or PM marker, in Africa/Lagos time.
                    String time = date.withZone(timeZone).toString(format);

                    Map<String, Object> adds = new HashMap<>();
                    adds.put("id", id);
                    adds.put("uid", id);
                    adds.put("cat_uid", cat_uid);
                    adds.put("title", title);
                    adds.put("thumbnail", thumbnail);
                    adds.put("video", video);
                    adds.put("type",type);
                    adds.put("date", time);
                    adds.put("email", email);
                    // An empty result means this is the user's first entry, so the order starts at
                    // 1.
                    adds.put("odr", 1);
                    watchCol.document(id+email).set(adds);
                }
            }
        });

    }

    /**
     * Holds the row's views so onBindViewHolder and the click listeners can reach them without
     * searching again; only the fields assigned in the constructor are bound to views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView art, share, comment, image, more;
        TextView title, view, album_name, add, album_id, artist_email, time, comments, phone, address, email, odr;
        TextView thumb;
        CardView add_card, cardView;
        TextView uid, puid, cover, cat_uid, cat_name,trailer,video,type,views, details;
        ImageButton remove, play;
        LinearLayout linearLayout;

        TextView thumbnail;
        CheckBox checkBox;
        FancyButton action;
        ImageView label;

        /**
         * Each lookup returns null if list_player_suggest2 has no view with that id, and the
         * setText or listener calls in onBindViewHolder would then throw NullPointerException.
         */
        public ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            thumb = (TextView) view.findViewById(R.id.thumb);
            image = (ImageView) view.findViewById(R.id.image);
            cardView = (CardView) view.findViewById(R.id.card);
            uid = (TextView) view.findViewById(R.id.uid);
            puid = (TextView) view.findViewById(R.id.puid);
            cover = (TextView) view.findViewById(R.id.cover);
            cat_uid = (TextView) view.findViewById(R.id.cat_uid);
            cat_name = (TextView) view.findViewById(R.id.cat_name);
            linearLayout = (LinearLayout) view.findViewById(R.id.cont);
            trailer = (TextView) view.findViewById(R.id.trailer);
            video = (TextView) view.findViewById(R.id.video);
            type = (TextView) view.findViewById(R.id.type);
            views = (TextView) view.findViewById(R.id.views);
            more = (ImageView) view.findViewById(R.id.more);
            details = (TextView) view.findViewById(R.id.details);
            play = (ImageButton) view.findViewById(R.id.play);


        }
    }
}
