/*
 * Binds a list of CommentModel items to cards that show a thumbnail and title, and lets the user
 * open a title, report it, or add it to a Firestore watch list. onBindViewHolder copies every item
 * field into TextViews in the row, and the click handlers later read those values back from the
 * views rather than from the list, so each row's views carry its data. Tapping a card starts
 * MovieDetails when a connection is present. The overflow button opens a menu whose report item
 * confirms and calls ReportVideo, and whose watch item calls InsertWatchList. User email, name and
 * country are read from the KTV preferences at construction and kept in static fields shared by
 * every instance.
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

/**
 * The adapter keeps the list reference it is given rather than copying it, so a caller that
 * changes that list must notify the adapter itself.
 */
public class TagVideoAdapter extends RecyclerView.Adapter<TagVideoAdapter.ViewHolder>{

    /**
     * The empty default is replaced in the constructor, so the row count comes from whatever list
     * the caller passes.
     */
    List<CommentModel> data= Collections.emptyList();
    LayoutInflater layoutInflater;
    Context context;
    AlertDialog alertDialog,detilDialog;
    /**
     * Static, and reset in each constructor, so building a new adapter clears selection state left
     * by any earlier instance.
     */
    private static CheckBox lastchecked =null;
    private static int lastcheckedpos = 0;
    DataSql dataSql;
    ProgressDialog progressDialog;
    SharedPreferences sp;
    ArrayList<String> array;
    private FirebaseFirestore db;
    /**
     * Static: the constructor assigns watchCol and reportCol, so every instance uses the
     * references set by the most recently built adapter; the other references are not assigned in
     * this class.
     */
    static CollectionReference ref,movies,series,news,category,watchCol,recentCol,featuredCol,bannerCol,reportCol;
    RequestQueue requestQueue=null;
    /**
     * Static copies of the stored user identity, overwritten in each constructor; ReportVideo and
     * InsertWatchList attach these, so a preference change after construction is not seen until
     * another adapter is built.
     */
    static String email,name,country;
    public TagVideoAdapter(Context context, List<CommentModel> data){
        this.context=context;
        this.data=data;
        layoutInflater= LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        this.dataSql=new DataSql(context);
        db=FirebaseFirestore.getInstance();
        watchCol=db.collection("WatchList");
        reportCol=db.collection("ReportMovie");
        sp=context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        // A missing key yields an empty string, so without a stored user the report carries blank
        // identity fields and the watch-list query matches on an empty email.
        email=sp.getString("email","");
        name=sp.getString("name","");
        country=sp.getString("country","");
        requestQueue= VolleySingleton.getsInstance().getRequestQueue();
        array=new ArrayList<String>();

    }
    @Override
    public TagVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= layoutInflater.inflate(R.layout.list_tag_video, parent,false);
        TagVideoAdapter.ViewHolder holder=new TagVideoAdapter.ViewHolder(view);
        return holder;

    }



    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // Values are written into the row's TextViews as well as displayed, because the click
        // handlers below read them back from these views, not from data.
        final CommentModel currentObj=data.get(position);
        holder.title.setText(currentObj.getTitle());
        holder.uid.setText(currentObj.getUid());
        holder.thumb.setText(currentObj.getImage());
        holder.trailer.setText(currentObj.getTrailer());
        holder.cover.setText(currentObj.getCover());
        holder.cat_name.setText(currentObj.getCatName());
        holder.cat_uid.setText(currentObj.getCatUid());
        holder.video.setText(currentObj.getVideo());
        holder.type.setText(currentObj.getType());
        holder.views.setText(currentObj.getViews());
        holder.details.setText(currentObj.getDetails());



        // Only rows with a title set the overflow button's visibility: type "Movie" shows it, and
        // any other type hides it.
        if (!(currentObj.getTitle()==null)){


        if (currentObj.getType().equals("Movie")){
            holder.more.setVisibility(View.VISIBLE);
        }else{
            holder.more.setVisibility(View.GONE);
        }

        }

        // Loads the item's image URL, the same value kept in thumb, into the visible ImageView.
        Glide.with(context).load(currentObj.getImage()).into(holder.image);





        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // findViewById on a view checks that view's own id first, so each lookup returns
                // the holder's own TextView, holding the values bound to this row.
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

                // getConnectivityStatus returns a status string; only "none" blocks navigation and
                // shows a toast instead.
                NetworkUtil networkUtil=new NetworkUtil(context);
                String status=networkUtil.getConnectivityStatus();

                if (status.equals("none")){
                    Message.message(context,"No internet");
                }else if (type.getText().toString().equals("Movie")){
                    Intent intent = new Intent(context, MovieDetails.class);
                    intent.putExtra("uid", uid.getText().toString());
                    intent.putExtra("puid", uid.getText().toString());
                    intent.putExtra("title", title.getText().toString());
                    intent.putExtra("cover", cover.getText().toString());
                    intent.putExtra("thumb", thumb.getText().toString());
                    intent.putExtra("cat_uid", cat_uid.getText().toString());
                    intent.putExtra("cat_name", cat_name.getText().toString());
                    intent.putExtra("trailer", trailer.getText().toString());
                    intent.putExtra("type", type.getText().toString());
                    intent.putExtra("video", video.getText().toString());
                    intent.putExtra("details",details.getText().toString());
                    context.startActivity(intent);

                }else{

                    Intent intent = new Intent(context, MovieDetails.class);
                    intent.putExtra("uid", uid.getText().toString());
                    intent.putExtra("puid", uid.getText().toString());
                    intent.putExtra("title", title.getText().toString());
                    intent.putExtra("cover", cover.getText().toString());
                    intent.putExtra("thumb", thumb.getText().toString());
                    intent.putExtra("cat_uid", cat_uid.getText().toString());
                    intent.putExtra("cat_name", cat_name.getText().toString());
                    intent.putExtra("trailer", trailer.getText().toString());
                    intent.putExtra("type", "SeriesActivity");
                    intent.putExtra("video", video.getText().toString());
                    intent.putExtra("details",details.getText().toString());
                    context.startActivity(intent);
                }





            }
        });



        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // These three are captured by the report branch below; the watch branch declares
                // its own lookups, which shadow them inside its block.
                TextView title = holder.title.findViewById(R.id.title);
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView type = holder.type.findViewById(R.id.type);

                // The menu is built fresh on each tap and anchored to the tapped button, so the
                // resource chosen below reflects the preference value at that moment.
                PopupMenu popup = new PopupMenu(context, view);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Report first asks for confirmation; only Confirm sends the report, and
                        // Cancel just closes the cancelable dialog.
                        if (item.getItemId() == R.id.report) {

                            new androidx.appcompat.app.AlertDialog.Builder(context).setCancelable(true)
                                    .setTitle("Report video")
                                    .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Message.message(context,"Please wait..");
                                            ReportVideo(title.getText().toString(),type.getText().toString(),uid.getText().toString());
                                        }
                                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                                    .show();

                        } else if (item.getItemId() == R.id.watch) {

                            // Fresh lookups for every field the watch-list write needs, all
                            // resolving to this holder's own views.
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


                            Message.message(context,"Added to watch list");

                // puid is passed empty and status "on"; InsertWatchList stores only a subset of
                // these arguments, so values such as trailer, cover and details are not saved.
                InsertWatchList(uid.getText().toString(),"",cat_uid.getText().toString(),cat_name.getText().toString(),title.getText().toString(),type.getText().toString(),trailer.getText().toString(),video.getText().toString(),thumb.getText().toString(),cover.getText().toString(),details.getText().toString(),"on");

                        }
                        // Returning false leaves the click unconsumed for both menu items.
                        return false;
                    }
                });
                MenuInflater inflater = popup.getMenuInflater();

              // A non-empty stored value under the item uid plus "wl" selects the alternate menu
              // resource; a missing key gives "" and the default menu.
              if (!(sp.getString(currentObj.getUid()+"wl","")).equals("")){
                  inflater.inflate(R.menu.more_movie_option_added, popup.getMenu());
              }else {
                  inflater.inflate(R.menu.more_movie_option, popup.getMenu());
              }

                popup.show(); //showing popup menu
            }
        });






    }

    @Override
    public int getItemCount() {
        // Matches the list passed to the constructor; an empty list shows no rows.
        return data.size();
    }

    /**
     * The constructor looks up only title, thumb, image, cardview, uid, cover, cat_uid, cat_name,
     * trailer, video, type, views, more and details; every other declared field, such as play,
     * checkBox and remove, stays null in this adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView address, phone, email, artist_email, comments,odr,time,thumbnail,view,album_name,album_id;
        TextView title, thumb,uid,cover,trailer,cat_name,cat_uid,type,details,video,views;
        ImageView label, share,art,comment;
        FancyButton action;
        ImageView image,more;
        ImageButton play;
        CheckBox checkBox;
        ImageButton remove;
        CardView cardView;
        public ViewHolder(View itemView) {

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
     * Writes one report document and shows a toast when the write completes. The time string is
     * formatted by SimpleDateFormat in a fixed named zone, independent of the device zone.
     */
    public void ReportVideo(String title,String type,String uid) {

        DateTime dt = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

        dt.withZone(DateTimeZone.forID("Africa/Lagos")).toString(fmt);
        dt.withZone(DateTimeZone.forOffsetHours(1)).toString(fmt);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Lagos"));
        String localTime=dateFormat.format(Calendar.getInstance().getTime());

        // randomAlphanumeric(20) gives 20 letters and digits; lowercasing folds the letters, so
        // ids use only a to z and 0 to 9. The same value is both the document id and the uuid
        // field.
        final String refid = RandomStringUtils.randomAlphanumeric(20).toLowerCase();

        Map<String, Object> upload = new HashMap<>();
        upload.put("name", name);
        upload.put("email", email);
        upload.put("country", country);
        upload.put("title", title);
        upload.put("type", type);
        upload.put("time", localTime);
        upload.put("uid", uid);
        upload.put("uuid", refid);

        // The path is ReportMovie, then a document named by uid, then a subcollection also named
        // by uid, then refid, so reports for one title collect together and each report is a
        // separate document.
        reportCol
                .document(uid).collection(uid).document(refid).set(upload)

                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {

                        // The toast reflects only whether the write task succeeded; any failure
                        // shows the same generic retry message.
                        Message.message(context,task.isSuccessful() ? "Movie reported" : "Error try again later");

                    }
                });



    }
    /**
     * Counts the user's existing watch-list documents to choose an order number, then writes one
     * document keyed by uid concatenated with email. Because that key is fixed for a user and
     * title, adding the same title again replaces the same document through set. Only id, uid,
     * cat_uid, title, thumbnail, video, type, email and odr are stored.
     */
    public void InsertWatchList(final String uid,final String puid,final String catUid,final String catName,
                                final String title,final String type,final String trailer,final String video,
                                final String thumbnail,final String cover,final String details,
                                final String status)
    {

        // Only a success listener is attached, so if the query fails nothing is written and no
        // message is shown.
        watchCol.whereEqualTo("email",email).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                if (!queryDocumentSnapshots.isEmpty()) {

                    // Example: three existing documents for this email give odr 4. Re-adding a
                    // title that is already present still counts its own document, so it is given
                    // size plus one as well.
                    int order = queryDocumentSnapshots.size();
                    order = order + 1;
                    DateTime dt = new DateTime();

                    DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
                    dt.withZone(DateTimeZone.forID("Africa/Lagos")).toString(fmt);

                    Map<String, Object> upload = new HashMap<>();
                    upload.put("id", uid);
                    upload.put("uid", uid);
                    upload.put("cat_uid", catUid);
                    upload.put("title", title);
                    upload.put("thumbnail", thumbnail);
                    upload.put("video", video);
                    upload.put("type", type);
                    upload.put("email", email);
                    upload.put("odr", order);

                    watchCol.document(uid+email).set(upload);

                } else {

                    // The empty-result branch writes the same fields with odr 1, the value size
                    // plus one would give for zero documents.
                    DateTime dt = new DateTime();

                    DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
                    dt.withZone(DateTimeZone.forID("Africa/Lagos")).toString(fmt);

                    Map<String, Object> upload = new HashMap<>();
                    upload.put("id", uid);
                    upload.put("uid", uid);
                    upload.put("cat_uid", catUid);
                    upload.put("title", title);
                    upload.put("thumbnail", thumbnail);
                    upload.put("video", video);
                    upload.put("type", type);
                    upload.put("email", email);
                    upload.put("odr", 1);

                    watchCol.document(uid+email).set(upload);

                }

            }
        });
    }

}
