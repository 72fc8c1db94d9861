/*
 * Binds a list of trending news items to card rows, each showing a title, time, view count and a
 * thumbnail loaded with Glide, plus a play button whose icon shows whether the item is locked. The
 * lock state comes from the item's premium flag combined with the "starter" and "activeSub"
 * preference values read once in the constructor. A tap on the card or on the play button repeats
 * that check. When the device is online it then either offers a subscription dialog or opens
 * NewsPlayer with the row's text values as extras. A separate method writes a watch-list entry to
 * Firestore, keyed by the item uid plus the stored email.
 */
package com.ixnovel.mobile.Adaptor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixnovel.mobile.Message;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.NetworkUtil;
import com.ixnovel.mobile.NewsPlayer;
import com.ixnovel.mobile.R;
import com.ixnovel.mobile.SQL.DataSql;
import com.ixnovel.mobile.Subscription;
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
 * Holds the rows in the list passed to the constructor and reads user state from the "KTV" shared
 * preferences. The bind and click logic depends on the starter and activeSub values captured when
 * the adapter was built.
 */
public class NewsTrendingAdapter extends RecyclerView.Adapter<NewsTrendingAdapter.ViewHolder> {
    /**
     * Replaced by the constructor's list; the adapter reads it by position and does not copy it,
     * so outside changes show up only after a notify call.
     */
    List<CommentModel> data = Collections.emptyList();
    Context context;
    AlertDialog alertDialog,detilDialog;
    LayoutInflater layoutInflater;
    /**
     * These static references belong to the class, not to one adapter, so every instance sees the
     * same values.
     */
    static CollectionReference category, series, movies,news,ref;
    private FirebaseFirestore db;
    DataSql dataSql;
    /**
     * watchCol is assigned in the constructor and used by InsertWatchList, so that method needs an
     * adapter to have been constructed first.
     */
    static CollectionReference featuredCol, bannerCol, watchCol, recentCol;
    /**
     * Static, so building a new adapter overwrites the email, name and country seen by every
     * existing instance.
     */
    static String email, name, country;
    RequestQueue requestQueue = null;
    String activeSub, starter;
    ArrayList<String> array;
    SharedPreferences sp;
    ProgressDialog progressDialog;
    /**
     * Static, and reset to null and 0 on every construction, so a new adapter clears whatever an
     * earlier one stored here.
     */
    private static CheckBox lastchecked;
    private static int lastcheckedpos;


    public NewsTrendingAdapter(Context context, List<CommentModel> data) {

        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        dataSql = new DataSql(context);
        db = FirebaseFirestore.getInstance();
        // The preferences are read once here; later changes to email, activeSub or starter are not
        // picked up until a new adapter is built.
        sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        email = sp.getString("email", "");
        name = sp.getString("name", "");
        country = sp.getString("country", "");
        watchCol = db.collection("WatchList");
        activeSub = sp.getString("activeSub", "");
        starter = sp.getString("starter", "");
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        array = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params resolve against it.
        View view = layoutInflater.inflate(R.layout.list_news_trending, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item's uid, image URL, video and details are written into the row's TextViews so the
        // click handlers can later read them back from the views.
        final CommentModel current = data.get(position);
        holder.title.setText(current.getTitle());
        holder.uid.setText(current.getUid());
        holder.thumb.setText(current.getImage());
        holder.video.setText(current.getVideo());
        holder.time.setText(current.getTime());
        holder.views.setText(current.getViews());
        holder.details.setText(current.getDetails());

        if (current.getType() != null) {
            current.getType().equals("Movie");
        }

        // Chooses the play icon. With starter "" or "yes" a premium "on" item shows the lock. With
        // "no" it shows the lock only when activeSub is not "true". Example: starter "no", premium
        // "on", activeSub "true" gives play2. Any other starter value sets no icon, so a recycled
        // row keeps its previous one.
        if (current.getTitle() != null) {

            if (starter.equals("")) {
                if (current.getPremium().equals("on")) {
                    holder.play.setImageResource(R.drawable.lock);
                } else {
                    holder.play.setImageResource(R.drawable.play2);
                }
            } else if (starter.equals("no")) {
                if (current.getPremium().equals("on")) {
                    if (activeSub.equals("true")) {
                        holder.play.setImageResource(R.drawable.play2);
                    } else {
                        holder.play.setImageResource(R.drawable.lock);
                    }
                } else {
                    holder.play.setImageResource(R.drawable.play2);
                }
            } else if (starter.equals("yes")) {
                if (current.getPremium().equals("on")) {
                    holder.play.setImageResource(R.drawable.lock);
                } else {
                    holder.play.setImageResource(R.drawable.play2);
                }
            }
        }

        // Glide.with(context) ties the image request to the context's lifecycle, and into()
        // replaces any earlier request on this recycled ImageView.
        Glide.with(context)
                .load(current.getImage())
                .into(holder.image);

        // The card and the play button run the same lock check and navigation, so a change to one
        // handler usually has to be made in the other as well.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // findViewById on a view checks the view's own id first, so each lookup returns
                // the holder's own TextView, which holds the text set for this row in
                // onBindViewHolder.
                TextView title = holder.title.findViewById(R.id.title);
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView thumb = holder.thumb.findViewById(R.id.thumb);
                TextView video = holder.video.findViewById(R.id.video);
                TextView details = holder.details.findViewById(R.id.details);

                // Locked unless the starter/subscription state allows playback
                boolean premium = true;


                // Same decision table as the icon choice in onBindViewHolder. Because premium
                // starts true, any starter value other than "", "no" or "yes" leaves the item
                // locked when clicked.
                if (starter.equals("")) {
                    if (current.getPremium().equals("on")) {
                        premium = true;
                    } else {
                        premium = false;
                    }
                } else if (starter.equals("no")) {
                    if (current.getPremium().equals("on")) {
                        if (activeSub.equals("true")) {
                            premium = false;
                        } else {
                            premium = true;
                        }
                    } else {
                        premium = false;
                    }

                } else if (starter.equals("yes")) {

                    if (current.getPremium().equals("on")) {
                        premium = true;
                    } else {
                        premium = false;
                    }

                }

                // Connectivity is checked before the lock, so offline users see "No internet" even
                // for locked items, and neither the dialog nor the player opens.
                if (new NetworkUtil(context).getConnectivityStatus().equals("none")) {
                    Message.message(context, "No internet");
                } else if (premium) {

                    new AlertDialog.Builder(context)
                            .setTitle("Movie locked")
                            .setMessage("Subscribe to unlock this movie")

                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setPositiveButton("Subscribe now!", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    context.startActivity(new Intent(context, Subscription.class));
                                }
                            })

                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                } else {

                    // Extras come from the TextViews rather than from current, so they carry
                    // whatever text this row was last bound with.
                    Intent intent = new Intent(context, NewsPlayer.class);
                    intent.putExtra("uid", uid.getText().toString());
                    intent.putExtra("title", title.getText().toString());
                    intent.putExtra("thumb", thumb.getText().toString());
                    intent.putExtra("video", video.getText().toString());
                    intent.putExtra("details", details.getText().toString());
                    context.startActivity(intent);
                }

            }
        });

        // Repeats the card's click logic for the play button, so the button and the card behave
        // the same way.
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView title = holder.title.findViewById(R.id.title);
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView thumb = holder.thumb.findViewById(R.id.thumb);
                TextView video = holder.video.findViewById(R.id.video);
                TextView details = holder.details.findViewById(R.id.details);


                // Defaults to locked; only the branches below can clear it, and only for a known
                // starter value.
                boolean premium = true;


                if (starter.equals("")) {
                    if (current.getPremium().equals("on")) {
                        premium = true;
                    } else {
                        premium = false;
                    }
                } else if (starter.equals("no")) {
                    if (current.getPremium().equals("on")) {
                        if (activeSub.equals("true")) {
                            premium = false;
                        } else {
                            premium = true;
                        }
                    } else {
                        premium = false;
                    }

                } else if (starter.equals("yes")) {

                    if (current.getPremium().equals("on")) {
                        premium = true;
                    } else {
                        premium = false;
                    }

                }


                // As with the card, being offline takes precedence over the lock and the player.
                if (new NetworkUtil(context).getConnectivityStatus().equals("none")) {
                    Message.message(context, "No internet");
                } else if (premium) {

                    new AlertDialog.Builder(context)
                            .setTitle("Movie locked")
                            .setMessage("Subscribe to unlock this movie")

                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setPositiveButton("Subscribe now!", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    context.startActivity(new Intent(context, Subscription.class));
                                }
                            })

                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .show();
                } else {


                    // Starts NewsPlayer with the same five extras as the card click: uid, title,
                    // thumb, video and details.
                    Intent intent = new Intent(context, NewsPlayer.class);
                    intent.putExtra("uid", uid.getText().toString());
                    intent.putExtra("title", title.getText().toString());
                    intent.putExtra("thumb", thumb.getText().toString());
                    intent.putExtra("video", video.getText().toString());
                    intent.putExtra("details", details.getText().toString());
                    context.startActivity(intent);

                }

            }
        });

    }


    /**
     * The row count follows the list's current size, so changes to the shared list must be
     * followed by a notify call.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Only the eleven views looked up in the constructor are assigned. The other declared fields
     * stay null, so code that uses them must first add a lookup here.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title, uid, cat_name, cat_uid, type, thumbnail, cover, email, video, trailer, thumb, details, artist_email;
        TextView odr, album_name, album_id, phone, address, view, premium;
        ImageView image, label, art, comment, more;
        CardView cardView;
        TextView time;
        ImageButton play, remove;
        ImageView share;
        TextView views;
        CheckBox checkBox;
        FancyButton action;
        TextView comments;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            thumb = (TextView) itemView.findViewById(R.id.thumb);
            image = (ImageView) itemView.findViewById(R.id.image);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            uid = (TextView) itemView.findViewById(R.id.uid);
            time = (TextView) itemView.findViewById(R.id.time);
            play = (ImageButton) itemView.findViewById(R.id.play);
            video = (TextView) itemView.findViewById(R.id.video);
            views = (TextView) itemView.findViewById(R.id.views);
            details = (TextView) itemView.findViewById(R.id.details);
            premium = (TextView) itemView.findViewById(R.id.premium);
        }
    }

    /**
     * Counts the user's existing WatchList documents by email, then writes one document with odr
     * set to that count plus one. Nothing is written unless the query succeeds. Example: a user
     * with 3 entries gets odr 4.
     */
    public void InsertWatchList(final String uid, final String puid, final String cat_uid, final String cat_name, final String title, final String type, final String trailer, final String video, final String thumbnail, final String cover, final String details, final String status) {


        watchCol.whereEqualTo("email", email)
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        // An empty result takes the else branch and gets odr 1, the same value len
                        // + 1 would give for zero documents.
                        if (!queryDocumentSnapshots.isEmpty()) {
                            int len = queryDocumentSnapshots.size();

                            int nowLen = len + 1;

                            // The timestamp is formatted in a fixed zone as a short month, day,
                            // and 12-hour time with an AM/PM marker, so the stored string does not
                            // depend on the device's zone.
                            DateTime dateTime = new DateTime();
                            DateTimeFormatter dtfOut = DateTimeFormat.forPattern("MMM-dd hh:mm a");
                            String time = dateTime.withZone(DateTimeZone.forID("Africa/Lagos")).toString(dtfOut);



                            Map<String, Object> watch = new HashMap<>();


                            watch.put("id", uid);
                            watch.put("uid", uid);
                            watch.put("cat_uid", cat_uid);
                            watch.put("cat_name", cat_name);
                            watch.put("title", title);
                            watch.put("thumbnail", thumbnail);
                            watch.put("cover", cover);
                            watch.put("details", details);
                            watch.put("trailer", trailer);
                            watch.put("video", video);
                            watch.put("type", type);
                            watch.put("status", "on");
                            watch.put("date", time);
                            watch.put("tag", "");
                            watch.put("email", email);
                            watch.put("supertag", "");
                            watch.put("odr", nowLen);

                            // The document id is uid plus email, and set() replaces the whole
                            // document, so adding the same item again overwrites it. Its odr still
                            // becomes the count plus one, which includes the old entry.
                            watchCol.document(uid + email).set(watch);
                        } else {
                            DateTime dateTime = new DateTime();
                            DateTimeFormatter dtfOut = DateTimeFormat.forPattern("MMM-dd hh:mm a");
                            String time = dateTime.withZone(DateTimeZone.forID("Africa/Lagos")).toString(dtfOut);

                            Map<String, Object> watch = new HashMap<>();


                            watch.put("id", uid);
                            watch.put("uid", uid);
                            watch.put("cat_uid", cat_uid);
                            watch.put("cat_name", cat_name);
                            watch.put("title", title);
                            watch.put("thumbnail", thumbnail);
                            watch.put("cover", cover);
                            watch.put("details", details);
                            watch.put("trailer", trailer);
                            watch.put("video", video);
                            watch.put("type", type);
                            watch.put("status", "on");
                            watch.put("date", time);
                            watch.put("tag", "");
                            watch.put("email", email);
                            watch.put("supertag", "");
                            // This is the first entry for this email, so the ordering starts at 1.
                            watch.put("odr", 1);

                            watchCol.document(uid + email).set(watch);
                        }
                    }
                });

    }


}
