/*
 * Shows a list of video items as cards in a RecyclerView and turns taps into navigation,
 * watch-list writes and reports. Each bind copies the item's fields into TextViews of the row, and
 * the click handlers later read that text back to fill the Intent for MovieDetails, so the row's
 * text is the data they send. A "starter" value, read once from the KTV preferences at
 * construction, decides whether premium items show a badge and a subscribe dialog instead of
 * opening. The overflow menu either writes to the Firestore WatchList collection or adds a report
 * under ReportMovie, using the email, name and country also read from preferences at construction.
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
import android.widget.RelativeLayout;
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
import com.ixnovel.mobile.Subscription;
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
 * Binds CommentModel items into list_featured rows; the list is held by reference, not copied, so
 * a caller that changes it must call a notify method for the rows to update.
 */
public class TagHomeVideoAdapter extends RecyclerView.Adapter<TagHomeVideoAdapter.ViewHolder> {
    /**
     * The constructor replaces this with the caller's list, so the empty default only holds until
     * then.
     */
    List<CommentModel>data= Collections.emptyList();
    Context context;
    LayoutInflater layoutInflater;
    ProgressDialog progressDialog;
    AlertDialog alertDialog;
    RequestQueue requestQueue=null;

    private static CheckBox lastchecked = null;
    private static int lastcheckedpos = 0;
    DataSql dataSql;
    private FirebaseFirestore db;
    static CollectionReference movies,series,category,ref,news,watchCol,reportCol,bannerCol,featuredCol,recentCol;

    /**
     * Static, so every instance shares one copy and each new adapter overwrites it with the
     * current preference values; ReportVideo and InsertWatchList read them when they run.
     */
    static String email,name,country;
    SharedPreferences sp;
    AlertDialog detilDialog;

    /**
     * Read once at construction, so later preference changes are seen only by a new adapter. With
     * "" or "yes", premium items are gated; with "no", every item opens; any other value leaves
     * the badge untouched and makes card taps do nothing.
     */
    String starter;
    ArrayList<String>array;

    /**
     * The context is used by the click handlers to start activities and show AlertDialogs, so it
     * must be able to do both; the list must not be null, because getItemCount reads its size.
     */
    public TagHomeVideoAdapter(Context context, List<CommentModel>data){
        this.context=context;
        this.data=data;
        layoutInflater= LayoutInflater.from(context);


        lastchecked=null;
        lastcheckedpos=0;
        dataSql=new DataSql(context);
        this.db = FirebaseFirestore.getInstance();
        watchCol=db.collection("WatchList");
        reportCol=db.collection("ReportMovie");
        // A key missing from these preferences falls back to the empty string rather than null.
        sp=context.getSharedPreferences("KTV",Context.MODE_PRIVATE);
        email=sp.getString("email","");
        name=sp.getString("name","");
        country=sp.getString("country","");
        starter=sp.getString("starter","");
        requestQueue= VolleySingleton.getsInstance().getRequestQueue();

          array=new ArrayList<>();


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only so the layout params from list_featured are applied.
        View view= layoutInflater.inflate(R.layout.list_featured,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {


        // Each bind rewrites every TextView below, so a recycled row never keeps the previous
        // item's values for the click handlers to read.
        final CommentModel nature=data.get(position);
        // Ids, URLs and text are kept as TextView text, and the row holds the only copy the
        // handlers use; a null getter result sets empty text, which the handlers then read back as
        // "".
        holder.title.setText(nature.getTitle());
        holder.uid.setText(nature.getUid());
        holder.thumb.setText(nature.getImage());
        holder.trailer.setText(nature.getTrailer());
        holder.cover.setText(nature.getCover());
        holder.cat_name.setText(nature.getCatName());
        holder.cat_uid.setText(nature.getCatUid());
        holder.video.setText(nature.getVideo());
        holder.type.setText(nature.getType());
        holder.views.setText(nature.getViews());
        holder.details.setText(nature.getDetails());


        // The visibility rules run only when the item has a title; for an untitled item the
        // recycled row keeps whatever visibility it had. When a title exists, getType and
        // getPremium must not be null, since equals is called on them.
        if (nature.getTitle()!=null){
            // The overflow button is offered only for type "Movie"; every other type gets no menu.
            if (nature.getType().equals("Movie")){

                holder.more.setVisibility(View.VISIBLE);
            }else {
                holder.more.setVisibility(View.GONE);
            }

            // Premium badge: with starter "" or "yes" it shows exactly when getPremium is "on";
            // with "no" the badge is left as it was.
            if (starter.equals("")){
                if (nature.getPremium().equals("on")){
                    holder.premium.setVisibility(View.VISIBLE);
                }else {
                    holder.premium.setVisibility(View.GONE);
                }
            }else if (starter.equals("no")){

            }else if (starter.equals("yes")){
                if (nature.getPremium().equals("on")){
                    holder.premium.setVisibility(View.VISIBLE);
                }else {
                    holder.premium.setVisibility(View.GONE);
                }
            }


        }

        // Glide loads the image URL into the row's ImageView; when a recycled row is rebound, a
        // new request for the same target replaces the earlier one.
        Glide.with(context).load(nature.getImage()).into(holder.image);




        // A card tap needs a connection, then applies the same starter and premium rule as the
        // badge: locked items show the subscribe dialog and the rest open MovieDetails.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each findViewById is called on a view whose own id matches, so it returns that
                // same view, holding the text set at bind.
                TextView title = (TextView) holder.title.findViewById(R.id.title);
                TextView uid = (TextView) holder.uid.findViewById(R.id.uid);
                TextView cover = (TextView) holder.cover.findViewById(R.id.cover);
                TextView trailer = (TextView) holder.trailer.findViewById(R.id.trailer);
                TextView thumb = (TextView) holder.thumb.findViewById(R.id.thumb);
                TextView type = (TextView) holder.type.findViewById(R.id.type);
                TextView cat_name = (TextView) holder.cat_name.findViewById(R.id.cat_name);
                TextView cat_uid = (TextView) holder.cat_uid.findViewById(R.id.cat_uid);
                TextView video = (TextView) holder.video.findViewById(R.id.video);
                TextView details = (TextView) holder.details.findViewById(R.id.details);

                // A status of "none" stops here with a toast; any other value counts as online.
                NetworkUtil networkUtil=new NetworkUtil(context);
                String status=networkUtil.getConnectivityStatus();

                if (status.equals("none")){
                    Message.message(context,"No internet");
                }else {

                    // The branches match "", "no" and "yes" only; any other starter value matches
                    // none of them and the tap does nothing.
                    if (starter.equals("")) {
                        // The premium check reads the bound item captured by this closure, while
                        // the type check below reads the row text; both come from the same bind.
                        if (nature.getPremium().equals("on")) {

                            // Locked: the positive button starts Subscription, and Cancel only
                            // closes the dialog, so nothing opens.
                            new AlertDialog.Builder(context)
                                    .setTitle("Movie locked")
                                    .setMessage("Subscribe to unlock this movie")
                                    .setPositiveButton("Subscribe now!", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            context.startActivity(new Intent(context, Subscription.class));
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    }).show();


                        } else {
                            // Movies pass their type unchanged, and every other type is sent as
                            // "SeriesActivity", so the type extra always holds one of those two
                            // values.
                            if (type.getText().toString().equals("Movie")) {
                                Intent intent = new Intent(context, MovieDetails.class);
                                intent.putExtra("uid", uid.getText().toString());
                                // puid gets the same value as uid, so both extras name this item.
                                intent.putExtra("puid", uid.getText().toString());
                                intent.putExtra("title", title.getText().toString());
                                intent.putExtra("cover", cover.getText().toString());
                                intent.putExtra("thumb", thumb.getText().toString());
                                intent.putExtra("cat_uid", cat_uid.getText().toString());
                                intent.putExtra("cat_name", cat_name.getText().toString());
                                intent.putExtra("trailer", trailer.getText().toString());
                                intent.putExtra("type", type.getText().toString());
                                intent.putExtra("video", video.getText().toString());
                                intent.putExtra("details", details.getText().toString());
                                context.startActivity(intent);
                            } else {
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
                                intent.putExtra("details", details.getText().toString());

                                context.startActivity(intent);
                            }
                        }

                    } else if (starter.equals("no")) {
                        // With starter "no" the premium flag is never checked, so every item,
                        // premium or not, opens MovieDetails.
                        if (type.getText().toString().equals("Movie")) {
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
                            intent.putExtra("details", details.getText().toString());
                            context.startActivity(intent);
                        } else {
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
                            intent.putExtra("details", details.getText().toString());

                            context.startActivity(intent);
                        }


                    } else if (starter.equals("yes")) {

                        // Starter "yes" behaves like the empty value: a premium item shows the
                        // subscribe dialog instead of opening.
                        if (nature.getPremium().equals("on")) {

                            new AlertDialog.Builder(context)
                                    .setTitle("Movie locked")
                                    .setMessage("Subscribe to unlock this movie")
                                    .setPositiveButton("Subscribe now!", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            context.startActivity(new Intent(context, Subscription.class));
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    }).show();


                        } else {
                            if (type.getText().toString().equals("Movie")) {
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
                                intent.putExtra("details", details.getText().toString());
                                context.startActivity(intent);
                            } else {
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
                                intent.putExtra("details", details.getText().toString());

                                context.startActivity(intent);
                            }
                        }



                    }


                }
            }
        });


        // The premium button repeats the card's logic step for step, so a change to the gating or
        // to the extras has to be made in both handlers to keep them in step.
        holder.premiumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same read-back from the row's TextViews as in the card handler.
                TextView title = (TextView) holder.title.findViewById(R.id.title);
                TextView uid = (TextView) holder.uid.findViewById(R.id.uid);
                TextView cover = (TextView) holder.cover.findViewById(R.id.cover);
                TextView trailer = (TextView) holder.trailer.findViewById(R.id.trailer);
                TextView thumb = (TextView) holder.thumb.findViewById(R.id.thumb);
                TextView type = (TextView) holder.type.findViewById(R.id.type);
                TextView cat_name = (TextView) holder.cat_name.findViewById(R.id.cat_name);
                TextView cat_uid = (TextView) holder.cat_uid.findViewById(R.id.cat_uid);
                TextView video = (TextView) holder.video.findViewById(R.id.video);
                TextView details = (TextView) holder.details.findViewById(R.id.details);

                NetworkUtil networkUtil=new NetworkUtil(context);
                String status=networkUtil.getConnectivityStatus();

                if (status.equals("none")){
                    Message.message(context,"No internet");
                }else {

                    if (starter.equals("")){
                        if (nature.getPremium().equals("on")){

                            new AlertDialog.Builder(context)
                                    .setTitle("Movie locked")
                                    .setMessage("Subscribe to unlock this movie")
                                    .setPositiveButton("Subscribe now!", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            context.startActivity(new Intent(context, Subscription.class));
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    }).show();




                        }else {
                            if (type.getText().toString().equals("Movie")){
                                Intent intent=  new Intent(context, MovieDetails.class);
                                intent.putExtra("uid",uid.getText().toString());
                                intent.putExtra("puid",uid.getText().toString());
                                intent.putExtra("title",title.getText().toString());
                                intent.putExtra("cover",cover.getText().toString());
                                intent.putExtra("thumb",thumb.getText().toString());
                                intent.putExtra("cat_uid",cat_uid.getText().toString());
                                intent.putExtra("cat_name",cat_name.getText().toString());
                                intent.putExtra("trailer",trailer.getText().toString());
                                intent.putExtra("type",type.getText().toString());
                                intent.putExtra("video",video.getText().toString());
                                intent.putExtra("details",details.getText().toString());
                                context.startActivity(intent);
                            }else {
                                Intent intent=  new Intent(context, MovieDetails.class);
                                intent.putExtra("uid",uid.getText().toString());
                                intent.putExtra("puid",uid.getText().toString());
                                intent.putExtra("title",title.getText().toString());
                                intent.putExtra("cover",cover.getText().toString());
                                intent.putExtra("thumb",thumb.getText().toString());
                                intent.putExtra("cat_uid",cat_uid.getText().toString());
                                intent.putExtra("cat_name",cat_name.getText().toString());
                                intent.putExtra("trailer",trailer.getText().toString());
                                intent.putExtra("type","SeriesActivity");
                                intent.putExtra("video",video.getText().toString());
                                intent.putExtra("details",details.getText().toString());

                                context.startActivity(intent);
                            }
                        }
                    }else if (starter.equals("no")){
                        if (type.getText().toString().equals("Movie")){
                            Intent intent=  new Intent(context, MovieDetails.class);
                            intent.putExtra("uid",uid.getText().toString());
                            intent.putExtra("puid",uid.getText().toString());
                            intent.putExtra("title",title.getText().toString());
                            intent.putExtra("cover",cover.getText().toString());
                            intent.putExtra("thumb",thumb.getText().toString());
                            intent.putExtra("cat_uid",cat_uid.getText().toString());
                            intent.putExtra("cat_name",cat_name.getText().toString());
                            intent.putExtra("trailer",trailer.getText().toString());
                            intent.putExtra("type",type.getText().toString());
                            intent.putExtra("video",video.getText().toString());
                            intent.putExtra("details",details.getText().toString());
                            context.startActivity(intent);
                        }else {
                            Intent intent=  new Intent(context, MovieDetails.class);
                            intent.putExtra("uid",uid.getText().toString());
                            intent.putExtra("puid",uid.getText().toString());
                            intent.putExtra("title",title.getText().toString());
                            intent.putExtra("cover",cover.getText().toString());
                            intent.putExtra("thumb",thumb.getText().toString());
                            intent.putExtra("cat_uid",cat_uid.getText().toString());
                            intent.putExtra("cat_name",cat_name.getText().toString());
                            intent.putExtra("trailer",trailer.getText().toString());
                            intent.putExtra("type","SeriesActivity");
                            intent.putExtra("video",video.getText().toString());
                            intent.putExtra("details",details.getText().toString());

                            context.startActivity(intent);
                        }




                    }else if (starter.equals("yes")){

                        if (nature.getPremium().equals("on")){

                            new AlertDialog.Builder(context)
                                    .setTitle("Movie locked")
                                    .setMessage("Subscribe to unlock this movie")
                                    .setPositiveButton("Subscribe now!", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            context.startActivity(new Intent(context, Subscription.class));
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                        }
                                    }).show();




                        }else {
                            if (type.getText().toString().equals("Movie")){
                                Intent intent=  new Intent(context, MovieDetails.class);
                                intent.putExtra("uid",uid.getText().toString());
                                intent.putExtra("puid",uid.getText().toString());
                                intent.putExtra("title",title.getText().toString());
                                intent.putExtra("cover",cover.getText().toString());
                                intent.putExtra("thumb",thumb.getText().toString());
                                intent.putExtra("cat_uid",cat_uid.getText().toString());
                                intent.putExtra("cat_name",cat_name.getText().toString());
                                intent.putExtra("trailer",trailer.getText().toString());
                                intent.putExtra("type",type.getText().toString());
                                intent.putExtra("video",video.getText().toString());
                                intent.putExtra("details",details.getText().toString());
                                context.startActivity(intent);
                            }else {
                                Intent intent=  new Intent(context, MovieDetails.class);
                                intent.putExtra("uid",uid.getText().toString());
                                intent.putExtra("puid",uid.getText().toString());
                                intent.putExtra("title",title.getText().toString());
                                intent.putExtra("cover",cover.getText().toString());
                                intent.putExtra("thumb",thumb.getText().toString());
                                intent.putExtra("cat_uid",cat_uid.getText().toString());
                                intent.putExtra("cat_name",cat_name.getText().toString());
                                intent.putExtra("trailer",trailer.getText().toString());
                                intent.putExtra("type","SeriesActivity");
                                intent.putExtra("video",video.getText().toString());
                                intent.putExtra("details",details.getText().toString());

                                context.startActivity(intent);
                            }
                        }




                    }

                }
            }
        });









        // The menu is rebuilt on each tap: a new PopupMenu is anchored to the tapped view, its
        // listener is set, a menu resource is chosen by watch-list state, and then it is shown.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The report dialog's callback captures these three views and reads their text
                // only when Confirm is pressed.
                TextView title = (TextView) holder.title.findViewById(R.id.title);
                TextView uid = (TextView) holder.uid.findViewById(R.id.uid);
                TextView type= (TextView) holder.type.findViewById(R.id.type);

                // Anchoring to v, the tapped overflow icon, opens the popup next to that row.
                final PopupMenu popupMenu=new PopupMenu(context,v);

                // Two items are handled: report opens a confirmation dialog and watch adds to the
                // watch list; any other menu id does nothing.
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Report asks for confirmation first; the dialog is cancelable, and
                        // dismissing it or pressing Cancel sends nothing.
                        if (item.getItemId()==R.id.report){
                            new androidx.appcompat.app.AlertDialog.Builder(context)
                                    .setCancelable(true)
                                    .setTitle("Report video")
                                    .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // This toast appears before the Firestore write
                                            // starts; ReportVideo shows a second toast when the
                                            // write completes.
                                            Message.message(context,"Please wait..");
                                            ReportVideo(title.getText().toString(),type.getText().toString(),uid.getText().toString());
                                        }
                                    })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).show();
                        }
                        else if (item.getItemId()==R.id.watch){

                            // These locals shadow the outer title, uid and type for the watch
                            // branch only.
                            TextView title = (TextView) holder.title.findViewById(R.id.title);
                            TextView uid = (TextView) holder.uid.findViewById(R.id.uid);
                            TextView cover = (TextView) holder.cover.findViewById(R.id.cover);
                            TextView trailer = (TextView) holder.trailer.findViewById(R.id.trailer);
                            TextView thumb = (TextView) holder.thumb.findViewById(R.id.thumb);
                            TextView type = (TextView) holder.type.findViewById(R.id.type);
                            TextView cat_name = (TextView) holder.cat_name.findViewById(R.id.cat_name);
                            TextView cat_uid = (TextView) holder.cat_uid.findViewById(R.id.cat_uid);
                            TextView video = (TextView) holder.video.findViewById(R.id.video);
                            TextView details = (TextView) holder.details.findViewById(R.id.details);

                            // The toast is shown as soon as the item is chosen, before
                            // InsertWatchList queries Firestore, so it appears whatever the
                            // write's outcome.
                            Message.message(context,"Added to watch list");
                            // puid is passed empty and status as "on". Arguments match
                            // InsertWatchList by position, so reordering either side silently
                            // swaps the stored fields.
                            InsertWatchList(uid.getText().toString(), "",cat_uid.getText().toString(),cat_name.getText().toString(),title.getText().toString(), type.getText().toString(), trailer.getText().toString(), video.getText().toString(), thumb.getText().toString(), cover.getText().toString(), details.getText().toString(),"on");

                        }
                        // Returning false marks the item click as not consumed by this listener.
                        return false;
                    }
                });




                // The listener is attached before inflation, and both must happen before show()
                // for the chosen menu to be live.
                MenuInflater menuInflater=popupMenu.getMenuInflater();

                // A preference keyed by the item uid plus "wl" picks the menu: any non-empty value
                // selects more_movie_option_added, and an empty or missing one selects
                // more_movie_option. For example, uid "abc" reads the key "abcwl".
                if (!sp.getString(nature.getUid()+"wl","").equals("")){
                    menuInflater.inflate(R.menu.more_movie_option_added,popupMenu.getMenu());
                }else {
                    menuInflater.inflate(R.menu.more_movie_option,popupMenu.getMenu());
                }


                popupMenu.show();

            }
        });






    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor; a null list there would throw here.
        return data.size();
    }
    /**
     * Holds the row's views, looked up once per inflation; only the fields assigned in the
     * constructor refer to views, and the rest stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView title;
        TextView cat_name,cat_uid,uid,type,video,details,cover,thumb,trailer,views;
        RelativeLayout premium;
        ImageView art,more;
        CheckBox checkBox;
        ImageView image,share,comment,label;
        TextView album_name,album_id,artist_email,address,thumbnail,time,comments,email,phone,view,odr;
        FancyButton action;
        ImageButton play,remove,premiumBtn;
        CardView cardView;
        RelativeLayout title_con;
        /**
         * Each id is looked up in the inflated list_featured row; an id absent from that layout
         * leaves its field null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            title= (TextView)itemView.findViewById(R.id.title);
            thumb= (TextView)itemView.findViewById(R.id.thumb);
            image=(ImageView)itemView.findViewById(R.id.image);
            cardView=(CardView)itemView.findViewById(R.id.cardview);
            uid=(TextView)itemView.findViewById(R.id.uid);
            cover=(TextView)itemView.findViewById(R.id.cover);
            cat_uid=(TextView)itemView.findViewById(R.id.cat_uid);
            cat_name=(TextView)itemView.findViewById(R.id.cat_name);
            trailer=(TextView)itemView.findViewById(R.id.trailer);
            video=(TextView)itemView.findViewById(R.id.video);
            type=(TextView)itemView.findViewById(R.id.type);
            views=(TextView)itemView.findViewById(R.id.views);
            more=(ImageView)itemView.findViewById(R.id.more);
            details=(TextView)itemView.findViewById(R.id.details);
            premium=(RelativeLayout) itemView.findViewById(R.id.premium);
            premiumBtn=(ImageButton) itemView.findViewById(R.id.premiumbtn);
            title_con=(RelativeLayout) itemView.findViewById(R.id.title_con);




        }
    }



    /**
     * Writes one report document per call and shows the outcome as a toast; nothing is returned,
     * so the caller learns the result only through that toast.
     */
    public void ReportVideo(final String title, String type, final String uid){



        DateTime dateTime=new DateTime();

        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

        dateTime.withZone(DateTimeZone.forID("Africa/Lagos")).toString(fmt);
        dateTime.withZone(DateTimeZone.forOffsetHours(1)).toString(fmt);

        // The stored time is formatted by SimpleDateFormat in the Africa/Lagos zone, so the
        // wall-clock text is the same whatever zone the device uses, in 24-hour yyyy-MM-dd
        // HH:mm:ss form.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateformat.setTimeZone(TimeZone.getTimeZone("Africa/Lagos"));
        // The instant formatted is the moment ReportVideo runs, not the moment Firestore stores
        // the document.
        String time=dateformat.format(Calendar.getInstance().getTime());

        // A random 20-character alphanumeric string, lowercased, becomes the report's document id,
        // so each call gets its own document.
        String uuid = RandomStringUtils.randomAlphanumeric(20).toLowerCase();

        // The report carries the reporter's name, email and country from preferences, the item's
        // title, type and uid, and the id it is stored under.
        Map<String, Object> note = new HashMap<>();
        note.put("name", name);
        note.put("email", email);
        note.put("country", country);
        note.put("title", title);
        note.put("type", type);
        note.put("time", time);
        note.put("uid", uid);
        note.put("uuid", uuid);

        // The path is ReportMovie/{uid}/{uid}/{uuid}: reports are grouped under a document and a
        // subcollection both named by the item uid. A fresh uuid means set never overwrites an
        // earlier report, so repeat reports accumulate.
        reportCol.document(uid).collection(uid).document(uuid).set(note).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                // onComplete fires on both success and failure, so exactly one of the two toasts
                // shows.
                Message.message(context,task.isSuccessful() ? "Movie reported" : "Error try again later");
            }
        });



    }


    /**
     * Adds or replaces the user's watch-list entry for one item; only the fields put into the map
     * are stored. The work runs asynchronously, and the method returns before any write, with no
     * callback to the caller.
     */
    public void InsertWatchList(final String uid, final String puid,final String cat_uid, final String cat_name, final String title, final String type, final String trailer, final String video, final String thumbnail, final String cover, final String details, final String status){


        // Counts the user's existing watch-list documents by email to pick the new entry's odr; if
        // the query fails, no listener here runs and nothing is written.
        watchCol.whereEqualTo("email",email).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                // With existing entries, odr is the count plus one: 3 documents for this email
                // give odr 4.
                if (!queryDocumentSnapshots.isEmpty()){

                    // Place the new entry after the user's existing watch list items
                    int odr=queryDocumentSnapshots.size()+1;

                    DateTime dateTime=new DateTime();
                    DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");

                    dateTime.withZone(DateTimeZone.forID("Africa/Lagos")).toString(fmt);
                    // id and uid both hold the item uid; odr is stored as an int taken from the
                    // count, not as a string.
                    Map<String, Object> watch = new HashMap<>();
                    watch.put("id", uid);
                    watch.put("uid", uid);
                    watch.put("cat_uid", cat_uid);
                    watch.put("title", title);
                    watch.put("thumbnail", thumbnail);
                    watch.put("video", video);
                    watch.put("type", type);
                    watch.put("email", email);
                    watch.put("odr", odr);


                    // The document id joins uid and email, so adding the same item again replaces
                    // that one document instead of creating a duplicate. Its odr is then taken
                    // from a count that already includes it: 3 entries, this one among them, give
                    // 4.
                    watchCol.document(uid+email).set(watch);

                }else {
                    DateTime dateTime=new DateTime();
                    DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");

                    dateTime.withZone(DateTimeZone.forID("Africa/Lagos")).toString(fmt);
                    Map<String, Object> watch = new HashMap<>();
                    watch.put("id", uid);
                    watch.put("uid", uid);
                    watch.put("cat_uid", cat_uid);
                    watch.put("title", title);
                    watch.put("thumbnail", thumbnail);
                    watch.put("video", video);
                    watch.put("type", type);
                    watch.put("email", email);
                    // No entries exist for this email, so this item is the first and gets odr 1.
                    watch.put("odr", 1);


                    // The same uid+email id scheme as above; set replaces any document already
                    // stored at that id.
                    watchCol.document(uid+email).set(watch);
                }

            }
        });

    }
}
