/*
 * Feeds an auto-image slider: each SliderItem is bound to a slide that shows its picture loaded by
 * Glide, its title and a tag, and taps are routed by the item's type. Slides of type "ads" hide
 * their controls, and tapping the whole slide opens the item's link in Browser. The play button
 * opens NewsPlayer for "shorts" and MovieDetails for every other type. The watch button on a
 * "Movie" item sets a preference flag and writes a watch-list document to Firestore through
 * InsertWatchList, keyed by the item id and the email read from the "KTV" preferences. Every click
 * handler first checks connectivity and shows "No internet" when the status is "none".
 */
package com.ixnovel.mobile.Adaptor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixnovel.mobile.Browser;
import com.ixnovel.mobile.Message;
import com.ixnovel.mobile.Model.SliderItem;
import com.ixnovel.mobile.MovieDetails;
import com.ixnovel.mobile.NetworkUtil;
import com.ixnovel.mobile.NewsPlayer;
import com.ixnovel.mobile.R;
import com.ixnovel.mobile.SQL.DataSql;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class SliderAdapterExample extends
        SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    /**
     * Context passed to the constructor; it is used to read preferences, start every activity and
     * show messages, so it must be able to start activities.
     */
    private Context context;

    /**
     * Backs getCount and onBindViewHolder. renewItems swaps in the caller's list by reference, so
     * later edits the caller makes to that list reach the adapter without any refresh call.
     */
    private List<SliderItem> mSliderItems = new ArrayList<>();

    /**
     * Reads email, name and country once, each defaulting to "" when missing. Because those fields
     * are static, building another adapter overwrites the values that every instance sees.
     */
    public SliderAdapterExample(Context context) {
        this.context = context;
        dataSql = new DataSql(context);
        db = FirebaseFirestore.getInstance();
        watchCol = db.collection("WatchList");
        sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        email = sp.getString("email", "");
        name = sp.getString("name", "");
        country = sp.getString("country", "");
    }
    DataSql dataSql;
    SharedPreferences sp;

    /**
     * Static, so shared by all instances. Each constructor call points watchCol at the "WatchList"
     * collection, which InsertWatchList reads and writes.
     */
    static CollectionReference bannerCol, watchCol, movies, series, category
            , news, ref, recentCol, featuredCol;

    private FirebaseFirestore db;


    static String name, country, email;

    /**
     * Replaces the whole list and redraws every slide; passing null would make getCount throw.
     */
    public void renewItems(List<SliderItem> sliderItems) {
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    /**
     * Removing shifts later items down by one, so deleting position 0 from [A,B,C] leaves [B,C]. A
     * position outside the list throws IndexOutOfBoundsException.
     */
    public void deleteItem(int position) {
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(SliderItem sliderItem) {
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }
    /**
     * Returns getImageUrl of the item at pos, while binding displays getMobile; pos must be within
     * 0..getCount()-1.
     */
    public String getCurentImage(int pos){
        return mSliderItems.get(pos).getImageUrl();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {
        // The same holder can be rebound to different items, so every visibility and listener
        // below is set again on each bind rather than relying on earlier state.
        final SliderItem sliderItem = mSliderItems.get(position);

        viewHolder.textViewDescription.setText(sliderItem.getTitle());
        viewHolder.title.setText(sliderItem.getTitle());
        viewHolder.tag.setText(sliderItem.getTag());
        viewHolder.textViewDescription.setTextSize(16);
        viewHolder.textViewDescription.setTextColor(Color.WHITE);
        Glide.with(viewHolder.itemView)
                .load(sliderItem.getMobile())
                .fitCenter()
                .into(viewHolder.imageViewBackground);

        // getTag must be non-null here. An empty tag falls back to the type, e.g. tag "" with type
        // "Movie" shows "Movie".
        if (sliderItem.getTag().equals("")) {
            viewHolder.tag.setText(sliderItem.getType());
        }
        // Visibility is only changed when the title is non-null; with a null title the holder
        // keeps whatever visibility its previous item left.
        if (sliderItem.getTitle() != null) {
            if (sliderItem.getType().equals("ads")) {
                viewHolder.title.setVisibility(View.GONE);
                viewHolder.watch.setVisibility(View.GONE);
                viewHolder.play.setVisibility(View.GONE);
                viewHolder.tag.setVisibility(View.GONE);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String status = new NetworkUtil(SliderAdapterExample.this.context).getConnectivityStatus();
                        if (status.equals("none")) {
                            Message.message(SliderAdapterExample.this.context, "No internet");
                        } else {
                           // A video value of "no" marks an ad without a link, so the tap does
                           // nothing beyond the connectivity check.
                           if(!sliderItem.getVideo().equals("no")){
                               Intent intent = new Intent(SliderAdapterExample.this.context, Browser.class);
                               intent.putExtra("title", sliderItem.getTitle());
                               intent.putExtra("link", sliderItem.getVideo());
                               SliderAdapterExample.this.context.startActivity(intent);
                           }
                        }
                    }
                });
            } else {
                // Clears any slide-wide listener an earlier "ads" item left on this reused holder,
                // so tapping a non-ad slide does not open an ad link.
                viewHolder.itemView.setOnClickListener(null);
                if (sliderItem.getType().equals("shorts")) {
                    viewHolder.title.setVisibility(View.VISIBLE);
                    viewHolder.watch.setVisibility(View.GONE);
                    viewHolder.play.setVisibility(View.VISIBLE);
                    viewHolder.tag.setVisibility(View.GONE);
                } else {
                    viewHolder.title.setVisibility(View.VISIBLE);
                    viewHolder.watch.setVisibility(View.VISIBLE);
                    viewHolder.play.setVisibility(View.VISIBLE);
                    viewHolder.tag.setVisibility(View.VISIBLE);
                }
            }
        }
        // Set for every item, including ads, where the button is hidden and so cannot be tapped.
        viewHolder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String status = new NetworkUtil(SliderAdapterExample.this.context).getConnectivityStatus();
                if (status.equals("none")) {
                    Message.message(SliderAdapterExample.this.context, "No internet");
                } else {
                    if (sliderItem.getType().equals("shorts")) {
                        Intent intent = new Intent(SliderAdapterExample.this.context,
                                NewsPlayer.class);
                        intent.putExtra("uid", sliderItem.getPuid());
                        intent.putExtra("title", sliderItem.getTitle());
                        intent.putExtra("thumb", sliderItem.getImage());
                        intent.putExtra("video", sliderItem.getVideo());
                        intent.putExtra("details", sliderItem.getTitle());
                        SliderAdapterExample.this.context.startActivity(intent);
                    } else {
                        // The "uid" and "puid" extras both carry getPuid, and these extras match
                        // the watch button's non-Movie path so both open MovieDetails the same
                        // way.
                        Intent intent = new Intent(SliderAdapterExample.this.context,
                                MovieDetails.class);
                        intent.putExtra("title", sliderItem.getTitle());
                        intent.putExtra("uid", sliderItem.getPuid());
                        intent.putExtra("link", sliderItem.getVideo());
                        intent.putExtra("cat_uid", sliderItem.getCatuid());
                        intent.putExtra("cat_name", sliderItem.getCatName());
                        intent.putExtra("trailer", sliderItem.getTrailer());
                        intent.putExtra("thumbnail", sliderItem.getImage());
                        intent.putExtra("cover", sliderItem.getCover());
                        intent.putExtra("type", sliderItem.getType());
                        intent.putExtra("puid", sliderItem.getPuid());
                        SliderAdapterExample.this.context.startActivity(intent);
                    }

                }
            }
        });

        viewHolder.watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String status = new NetworkUtil(SliderAdapterExample.this.context).getConnectivityStatus();
                if (status.equals("none")) {
                    Message.message(SliderAdapterExample.this.context, "No internet");
                } else {
                    // An exact, case-sensitive match: "movie" or "Series" falls through to opening
                    // MovieDetails instead of adding to the list.
                    if (sliderItem.getType().equals("Movie")) {
                        SharedPreferences.Editor editor = sp.edit();
                        // The key is the puid plus "wl", e.g. puid "abc" stores key "abcwl" with
                        // value "abc". commit writes synchronously before the message is shown.
                        editor.putString(sliderItem.getPuid() + "wl", sliderItem.getPuid());
                        editor.commit();
                        // Shown as soon as the local flag is saved, before the asynchronous
                        // Firestore write in InsertWatchList has finished or even started.
                        Message.message(SliderAdapterExample.this.context, "Added to watch list");
                        InsertWatchList(sliderItem.getPuid(), sliderItem.getPuid(),
                                sliderItem.getCatuid(), sliderItem.getCatName(),
                                sliderItem.getTitle(), sliderItem.getType(), sliderItem.getTrailer(),
                                sliderItem.getVideo(), sliderItem.getImage(), sliderItem.getCover(), "", "on");
                    } else {
                        Intent intent = new Intent(SliderAdapterExample.this.context,
                                MovieDetails.class);
                        intent.putExtra("title", sliderItem.getTitle());
                        intent.putExtra("uid", sliderItem.getPuid());
                        intent.putExtra("link", sliderItem.getVideo());
                        intent.putExtra("cat_uid", sliderItem.getCatuid());
                        intent.putExtra("cat_name", sliderItem.getCatName());
                        intent.putExtra("trailer", sliderItem.getTrailer());
                        intent.putExtra("thumbnail", sliderItem.getImage());
                        intent.putExtra("cover", sliderItem.getCover());
                        intent.putExtra("type", sliderItem.getType());
                        intent.putExtra("puid", sliderItem.getPuid());
                        SliderAdapterExample.this.context.startActivity(intent);
                    }

                }
            }
        });
    }

    /**
     * Drives how many slides the slider pages through; an empty list gives zero slides.
     */
    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems.size();
    }

    /**
     * Looks up the slide's views once per inflation so rebinding only sets values. The ids must
     * exist in image_slider_layout_item or the fields stay null.
     */
    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;
        ImageView imageGifContainer;
        TextView textViewDescription, title, tag;
        ImageButton play;
        CardView watch;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            title = itemView.findViewById(R.id.title);
            play = itemView.findViewById(R.id.play);
            watch = itemView.findViewById(R.id.watch);
            tag = itemView.findViewById(R.id.tag);
            this.itemView = itemView;
        }

    }

    /**
     * Counts the user's existing watch-list documents, then writes one document whose "odr" is
     * that count plus one. Only the success path is handled, so a failed query writes nothing and
     * shows nothing.
     */
    public void InsertWatchList(final String id, final String uid, final String cat_uid
            , final String cat_name, final String title, final String type, final String trailer
            , final String video, final String thumbnail, final String cover, final String details, final String status) {
        // The query runs asynchronously; the write happens later in onSuccess, after the caller
        // has already returned.
        watchCol.whereEqualTo("email", email)
                .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if (!queryDocumentSnapshots.isEmpty()) {
                    // With three existing documents for this email, order becomes 4. Because the
                    // document id is id plus email, adding the same item again overwrites its own
                    // document, and since that document is already counted its "odr" still rises,
                    // e.g. from 4 to 5.
                    int order = queryDocumentSnapshots.size();
                    order = order + 1;
                    DateTime dt = new DateTime();
                    DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
                    DateTime moments = dt.withZone(DateTimeZone.forID("Africa/Lagos"));
                    String serverLiveTime = moments.toString(fmt);
                    // Only id, cat_uid, title, thumbnail, video, type, email and odr are stored.
                    // The "uid" key is given id, and the other parameters are not written.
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
                    watchCol.document(id + email).set(watch);
                } else {
                    DateTime dt = new DateTime();
                    DateTimeFormatter fmt = DateTimeFormat.forPattern("MMM-dd hh:mm a");
                    DateTime moments = dt.withZone(DateTimeZone.forID("Africa/Lagos"));
                    String serverLiveTime = moments.toString(fmt);

                    Map<String, Object> watch = new HashMap<>();
                    watch.put("id", id);
                    watch.put("uid", id);
                    watch.put("cat_uid", cat_uid);
                    watch.put("title", title);
                    watch.put("thumbnail", thumbnail);
                    watch.put("video", video);
                    watch.put("type", type);
                    watch.put("email", email);
                    // With no documents yet for this email, the first entry gets order 1.
                    watch.put("odr", 1);
                    watchCol.document(id + email).set(watch);
                }
            }
        });
    }


    /**
     * Packs the twelve values into a string map and passes it to DataSql.updatetWatched for local
     * storage. "uid" receives id and "puid" receives uid, so callers must pass them in that order.
     */
    public void InsertWatched(String id, String uid, String cat_uid,
                              String cat_name, String title, String type, String trailer
            , String video, String thumbnail, String cover, String details, String status) {

        HashMap<String, String> getdata = new HashMap<String, String>();
        getdata.put("uid", id);
        getdata.put("puid", uid);
        getdata.put("cat_uid", cat_uid);
        getdata.put("cat_name", cat_name);
        getdata.put("title", title);
        getdata.put("type", type);
        getdata.put("trailer", trailer);
        getdata.put("video", video);
        getdata.put("thumbnail", thumbnail);
        getdata.put("cover", cover);
        getdata.put("details", details);
        getdata.put("status", status);
        dataSql.updatetWatched(getdata);

    }
}
