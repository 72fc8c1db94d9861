/*
 * Binds category records into list_cat_stripe rows that show a title and a Glide-loaded image.
 * Tapping a row opens CategoryList for that category, unless the device reports no connection, in
 * which case a "No internet" message appears instead. The constructor sets a Firestore "WatchList"
 * collection reference and the signed-in email from the "KTV" preferences into static fields, so
 * each new instance overwrites values shared by all CategoryAdapter instances. The click handler
 * reads uid and title back from the row's TextViews rather than from the model.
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
import com.ixnovel.mobile.CategoryList;
import com.ixnovel.mobile.Message;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.NetworkUtil;
import com.ixnovel.mobile.R;
import com.ixnovel.mobile.SQL.DataSql;
import com.ixnovel.mobile.Volley.VolleySingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    List<CommentModel> data = Collections.emptyList();
    AlertDialog alertDialog, detilDialog;
    LayoutInflater layoutInflater;
    Context context;
    DataSql dataSql;
    RequestQueue requestQueue = null;
    ProgressDialog progressDialog;
    SharedPreferences sp;
    ArrayList<String> array;
    private static CheckBox lastchecked;
    private static int lastcheckedpos = 0;


    private FirebaseFirestore db;
    /**
     * Static fields hold the values set by the most recently constructed adapter.
     */
    static CollectionReference watchCol, category, series, bannerCol, movies, featuredCol, news, ref, recentCol;
    static String email;

    public CategoryAdapter(Context context, List<CommentModel> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        dataSql = new DataSql(context);
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();

        db = FirebaseFirestore.getInstance();
        watchCol = db.collection("WatchList");
        sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        // An empty string is stored when no email has been saved in preferences.
        email = sp.getString("email", "");

        array = new ArrayList<>();

    }

    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.list_cat_stripe, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(final CategoryAdapter.ViewHolder holder, int position) {
        CommentModel object = data.get(position);
        holder.title.setText(object.getTitle());
        holder.uid.setText(object.getUid());
        // The image URL is also written as text into the thumb view.
        holder.thumb.setText(object.getImage());

        //Glide and load image
        Glide.with(context).load(object.getImage())
                .into(holder.image);

        //click on card
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both ids match the holder fields' own ids, so these calls return holder.title
                // and holder.uid themselves.
                TextView title = (TextView) holder.title.findViewById(R.id.title);
                TextView uid = (TextView) holder.uid.findViewById(R.id.uid);

                NetworkUtil networkUtil = new NetworkUtil(context);
                String status = networkUtil.getConnectivityStatus();

                // Only the exact status "none" blocks navigation; any other value returned by
                // NetworkUtil lets the activity start.
                if (status.equals("none")) {
                    Message.message(context, "No internet");
                } else {
                    // The category's uid and title travel to CategoryList as string extras under
                    // the keys "uid" and "title".
                    Intent next = new Intent(context, CategoryList.class);
                    next.putExtra("uid", uid.getText().toString());
                    next.putExtra("title", title.getText().toString());
                    context.startActivity(next);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView  address, album_name, uid, album_id,
                username, view,email, comments, cover, view2, audio,
                thumbnail, artist,odr,title,thumb, artist_email, phone;
        ImageButton remove, play;
        ImageView art, label,comment, share,image;
        CardView cardView;

        FancyButton action;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            thumb = itemView.findViewById(R.id.thumb);
            image = itemView.findViewById(R.id.image);
            cardView = itemView.findViewById(R.id.card);
            uid = itemView.findViewById(R.id.uid);
            odr = itemView.findViewById(R.id.odr);

        }


    }
}
