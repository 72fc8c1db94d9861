/*
 * Shows a list of titles from CommentModel items in a RecyclerView and acts on taps.
 * onBindViewHolder copies each item's fields into TextViews of the row, and the click handlers
 * later read those values back from the views rather than from the model. A card tap either hands
 * a movie to the hosting DetailMovieInterface or starts MoviePlayer for anything else. The
 * overflow menu either files a report in the ReportMovie collection through ReportVideo or adds an
 * entry to the WatchList collection through InsertWatchList. Both writers read the user's name,
 * email and country, which the constructor loads from preferences into static fields, so every
 * instance uses the values of the adapter constructed last.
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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixnovel.mobile.DetailMovieInterface;
import com.ixnovel.mobile.Message;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.MoviePlayer;
import com.ixnovel.mobile.R;
import com.ixnovel.mobile.SQL.DataSql;
import com.ixnovel.mobile.Volley.VolleySingleton;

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

public class SimilarMovieAdapter extends RecyclerView.Adapter<SimilarMovieAdapter.ViewHolder> {
    Context context;
    /**
     * Replaced by the constructor argument, which is stored by reference, so getItemCount and
     * binding always see the caller's current list contents.
     */
    List<CommentModel> data = Collections.emptyList();
    LayoutInflater layoutInflater;
    RequestQueue requestQueue=null;
    SharedPreferences sp;
    private static CheckBox lastchecked = null;
    private static int lastcheckedpos = 0;
    DataSql dataSql;
    static CollectionReference ref;
    static CollectionReference category;
    static CollectionReference movies;
    static CollectionReference recentCol;
    static CollectionReference watchCol;
    static CollectionReference reportCol;
    private FirebaseFirestore db;
    AlertDialog detilDialog,alertDialog;
    ProgressDialog progressDialog;
    /**
     * Static, so they are shared by all adapters and overwritten by each constructor call; empty
     * strings when the preference keys are absent.
     */
    static String email,name,country;
    static CollectionReference bannerCol;
    static CollectionReference featuredCol,news,series;
    ArrayList<String> array;
    DetailMovieInterface detailMovieInterface;

    /**
     * The context must implement DetailMovieInterface, because the cast below throws
     * ClassCastException otherwise. The constructor also assigns the static watchCol and reportCol
     * collections and reads the user fields from the "KTV" preferences before any row can be
     * bound.
     */
    public SimilarMovieAdapter(Context context, List<CommentModel> data) {

        this.context = context;
        this.data = data;
        layoutInflater=LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        dataSql=new DataSql(context);
        db = FirebaseFirestore.getInstance();
        watchCol=db.collection("WatchList");
        reportCol=db.collection("ReportMovie");
        sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        email=sp.getString("email","");
        name=sp.getString("name","");
        country=sp.getString("country","");
         requestQueue = VolleySingleton.getsInstance().getRequestQueue();
         // Movie taps are routed through this callback instead of an Intent, so the host decides
         // how to play them.
         detailMovieInterface=(DetailMovieInterface)context;
         array=new ArrayList<>();
    }



    /**
     * Each row is inflated from list_similar without attaching it to the parent; RecyclerView adds
     * it itself.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.list_similar, parent, false);

        return new ViewHolder(view);


    }


    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Captured by the overflow listener below, which uses its uid to choose the menu variant.
        final CommentModel current = data.get(position);



        // Every field is copied into a row view here because both click handlers rebuild their
        // arguments from these TextViews, so a field left unset would be read back as stale text
        // from a recycled row.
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

        // The same image string placed in thumb is loaded into the visible ImageView by Glide.
        Glide.with(context).load(current.getImage()).into(holder.image);



        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A View's findViewById returns the view itself when its own id matches, so each
                // lookup yields the holder's own TextView, provided the layout gives it that id.
                TextView title = (TextView) holder.title.findViewById(R.id.title);
                TextView uid = (TextView) holder.uid.findViewById(R.id.uid);
                TextView cover = (TextView) holder.cover.findViewById(R.id.cover);
                TextView trailer = (TextView) holder.trailer.findViewById(R.id.trailer);
                TextView thumbnail = (TextView) holder.thumb.findViewById(R.id.thumb);
                TextView type = (TextView) holder.type.findViewById(R.id.type);
                TextView cat_name = (TextView) holder.cat_name.findViewById(R.id.cat_name);
                TextView cat_uid = (TextView) holder.cat_uid.findViewById(R.id.cat_uid);
                TextView url = (TextView) holder.video.findViewById(R.id.video);
                TextView tvdetails = (TextView)holder.details.findViewById(R.id.details);

                // Only the exact, case-sensitive text "Movie" counts as a movie; for example
                // "Episode" or "movie" sets both series_val and val_type to "Series".
                String series_val = type.getText().toString();

                String val_type = "";
                series_val = type.getText().toString();
                // Anything that is not a movie is treated as a series
                if (series_val.equals("Movie")) {
                    val_type = "Movie";
                    series_val = type.getText().toString();
                } else {
                    val_type = "Series";
                    series_val = "Series";
                }

                if(series_val.equals("Movie")) {

                    // The second argument is passed as an empty string; the remaining values are
                    // the row's texts in the order PlayNow expects.
                    detailMovieInterface.PlayNow("play", uid.getText().toString(), "",
                            title.getText().toString(), series_val, cat_uid.getText().toString(), cat_name.getText().toString(), trailer.getText().toString(), url.getText().toString(),thumbnail.getText().toString(),cover.getText().toString(),tvdetails.getText().toString(),val_type);
                }else{
                    // Every non-movie type opens MoviePlayer with the row's values as extras and
                    // the type fixed to "Series".
                    Intent intent = new Intent(context, MoviePlayer.class);
                    intent.putExtra("uid", uid.getText().toString());
                    intent.putExtra("title", title.getText().toString());
                    intent.putExtra("cover", cover.getText().toString());
                    intent.putExtra("thumbnail", thumbnail.getText().toString());
                    intent.putExtra("cat_uid", cat_uid.getText().toString());
                    intent.putExtra("cat_name", cat_name.getText().toString());
                    intent.putExtra("trailer", trailer.getText().toString());
                    intent.putExtra("type", series_val);
                    intent.putExtra("link", url.getText().toString());
                    intent.putExtra("details", tvdetails.getText().toString());
                    // puid is filled from the category uid, so it carries the same value as
                    // cat_uid.
                    intent.putExtra("puid", cat_uid.getText().toString());
                    context.startActivity(intent);
                }

            }
        });





        // The overflow icon opens a popup anchored to the tapped view, offering report or
        // watch-list actions.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView title=(TextView)holder.title.findViewById(R.id.title);
                TextView uid=(TextView)holder.uid.findViewById(R.id.uid);
                TextView type=(TextView)holder.type.findViewById(R.id.type);
                PopupMenu popupMenu = new PopupMenu(context, v);

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        // A report needs confirmation first; title, type and uid are the outer
                        // handler's locals captured when the menu was opened.
                        if (id == R.id.report) {


                            new androidx.appcompat.app.AlertDialog.Builder(context).setCancelable(true).setTitle("Report video").setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The wait message appears before the asynchronous write
                                    // starts; the real outcome is announced by ReportVideo's
                                    // completion listener.
                                    Message.message(context,"Please wait..");


                                    ReportVideo(title.getText().toString(),type.getText().toString(), uid.getText().toString());
                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();


                        }else if (id == R.id.watch) {
                           // These lookups shadow the outer title, uid and type locals and resolve
                           // to the same holder views by the findViewById rule above.
                           TextView title = (TextView) holder.title.findViewById(R.id.title);
                                TextView uid = (TextView) holder.uid.findViewById(R.id.uid);
                                TextView cover = (TextView) holder.cover.findViewById(R.id.cover);
                                TextView trailer = (TextView) holder.trailer.findViewById(R.id.trailer);
                                TextView thumbnail = (TextView) holder.thumb.findViewById(R.id.thumb);
                                TextView type = (TextView) holder.type.findViewById(R.id.type);
                                TextView cat_name = (TextView) holder.cat_name.findViewById(R.id.cat_name);
                                TextView cat_uid = (TextView) holder.cat_uid.findViewById(R.id.cat_uid);
                                TextView url = (TextView) holder.video.findViewById(R.id.video);
                                TextView tvdetails = (TextView) holder.details.findViewById(R.id.details);

                                // The toast is shown before InsertWatchList even queries
                                // Firestore, so it appears whether or not the entry is later
                                // written.
                                Message.message(context,"Added to watch list");
                                InsertWatchList(uid.getText().toString(),
                                        "", cat_uid.getText().toString(), cat_name.getText().toString(), title.getText().toString(),
                                        type.getText().toString(), trailer.getText().toString(), url.getText().toString(), thumbnail.getText().toString(), cover.getText().toString(),
                                        tvdetails.getText().toString(),"on");
                            }

                        // Returning false leaves the click unconsumed, so the menu's default
                        // handling of the item still runs.
                        return false;
                    }
                });
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                // The key is the item's uid with "wl" appended; an empty or missing value selects
                // the plain menu, and any non-empty value selects the "added" menu.
                String wl=sp.getString(current.getUid()+"wl","");
                if(wl.equals("")) {

                    menuInflater.inflate(R.menu.more_movie_option, popupMenu.getMenu());
                }else{
                    menuInflater.inflate(R.menu.more_movie_option_added, popupMenu.getMenu());
                }
                popupMenu.show();
            }
        });
    }



    @Override
    public int getItemCount() {


        // Reads the live list size, so callers changing the list must notify the adapter
        // themselves.
        return data.size();
    }






    /**
     * Only the fields assigned in the constructor are looked up; all other declared views stay
     * null and must not be used without being bound first.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView comment;
        public TextView view,artist_email;
        public TextView title,thumb,uid,cover,cat_uid,cat_name, trailer,video,type,time,odr,email,phone,address,thumbnail;
        public TextView comments,album_id,album_name;
        public ImageView image,art,share,label;
        public ImageButton play;
        public CardView cardView;
        FancyButton action;
        ImageView more;
        TextView views,details;
        public CheckBox checkBox;
        public ImageButton remove;
        /**
         * If list_similar lacks one of these ids, findViewById returns null and the matching
         * setText in onBindViewHolder throws.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            thumb = (TextView) itemView.findViewById(R.id.thumb);
            image = (ImageView) itemView.findViewById(R.id.image);
            cardView = (CardView)itemView.findViewById(R.id. card_view);
            uid=(TextView)itemView.findViewById(R.id.uid);
            cover = (TextView) itemView.findViewById(R.id.cover);
            cat_uid = (TextView) itemView.findViewById(R.id.cat_uid);
            cat_name=(TextView)itemView.findViewById(R.id.cat_name);
            trailer=(TextView)itemView.findViewById(R.id.trailer);
            video=(TextView)itemView.findViewById(R.id.video);
            type=(TextView)itemView.findViewById(R.id.type);
            views=(TextView)itemView.findViewById(R.id.views);
            more=(ImageView)itemView.findViewById(R.id.more);
            details=(TextView)itemView.findViewById(R.id.details);

        }
    }


    /**
     * Writes one report document and announces the result with a toast. The path is
     * ReportMovie/{movie_uid}/{movie_uid}/{uuid}, so reports are grouped per movie and each report
     * gets its own document.
     */
    public void ReportVideo(String title,String type,String movie_uid){
        DateTime dt = new DateTime();
        DateTimeFormatter dtfOut = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        dt.withZone(DateTimeZone.forID("Africa/Lagos")).toString(dtfOut);
        dt.withZone(DateTimeZone.forOffsetHours(1)).toString(dtfOut);
        // The stored time string is rendered in the Africa/Lagos zone regardless of the device
        // zone, e.g. "2021-05-03 14:07:00" style with a 24-hour clock.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Lagos"));
        String datetime = simpleDateFormat.format(Calendar.getInstance().getTime());
        // Twenty random letters and digits, lowercased to a 36-character alphabet, make the
        // document id, so repeated reports by the same user add new documents instead of
        // overwriting.
        String uuid= RandomStringUtils.randomAlphanumeric(20).toLowerCase();

        Map<String, Object> user = new HashMap<>();
        user.put("name",name);
        user.put("email",email);
        user.put("country",country);
        user.put("title",title);
        user.put("type",type);
        user.put("time",datetime);
        user.put("uid",movie_uid);
        user.put("uuid",uuid);
        reportCol.document(movie_uid).collection(movie_uid).document(uuid).set(user).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // The listener runs on success or failure, so the user always sees one of the two
                // messages once the write settles.
                Message.message(context,task.isSuccessful() ? "Movie reported" : "Error try again later");
            }
        });

    }



    /**
     * Counts the user's existing WatchList documents by email and writes a new entry whose odr is
     * that count plus one. Only id, cat_uid, title, thumbnail, video, type and email are stored;
     * the other parameters are not written.
     */
    public void InsertWatchList(String id,String puid, String cat_uid, String cat_name, String title, String type, String trailer, String video, String thumbnail, String cover, String details,String status) {



        // Only a success listener is attached, so if the query fails nothing is written and no
        // message is shown.
        watchCol.whereEqualTo("email",email).get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot documentSnapshots) {
                        if (!documentSnapshots.isEmpty()) {
                            // For example, a user with 2 matching documents gets odr 3; an item
                            // already in the list is counted too, so re-adding it raises its odr.
                            int order = documentSnapshots.size();
                            order = order + 1;
                            DateTime dt = new DateTime();
                            DateTimeFormatter dtfOut = DateTimeFormat.forPattern("MMM-dd hh:mm a");
                            dt.withZone(DateTimeZone.forID("Africa/Lagos"))
                                    .toString(dtfOut);

                            Map<String, Object> watch = new HashMap<>();
                            watch.put("id", id);
                            watch.put("uid", id);
                            watch.put("cat_uid", cat_uid);
                            watch.put("title", title);
                            watch.put("thumbnail", thumbnail);
                            watch.put("video", video);
                            watch.put("type", type);
                            watch.put("email", email);
                            watch.put("odr", order);
                            // The document id is the item id concatenated with the email, so
                            // adding the same item again overwrites its entry instead of creating
                            // a duplicate.
                            watchCol.document(id+email).set(watch);


                        } else {
                            // With no documents for this email the entry starts the ordering at 1;
                            // this is the same value the other branch would compute from a size of
                            // 0.
                            DateTime dt = new DateTime();
                            DateTimeFormatter dtfOut = DateTimeFormat.forPattern("MMM-dd hh:mm a");
                            dt.withZone(DateTimeZone.forID("Africa/Lagos"))
                                    .toString(dtfOut);
                            Map<String, Object> watch = new HashMap<>();
                            watch.put("id", id);
                            watch.put("uid", id);
                            watch.put("cat_uid", cat_uid);
                            watch.put("title", title);
                            watch.put("thumbnail", thumbnail);
                            watch.put("video", video);
                            watch.put("type", type);
                            watch.put("email", email);
                            watch.put("odr", 1);
                            watchCol.document(id+email).set(watch);
                        }
                    }
                });
    }


}
