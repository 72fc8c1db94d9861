/*
 * Shows a list of payment records in a RecyclerView, one list_history row per CommentModel.
 * onBindViewHolder fills each row in three steps. The amount becomes a naira figure with digit
 * grouping. The status picks the text and background of the pro button. The date is parsed by
 * timeStringToMilis and shown as relative text through PrettyTime. Each ViewHolder keeps a
 * changeDate flag, so a tap on the date can switch between the relative phrase and the raw stored
 * text.
 */
package com.ixnovel.mobile.Adaptor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.R;
import com.ixnovel.mobile.SQL.DataSql;
import com.ixnovel.mobile.Volley.VolleySingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.ocpsoft.prettytime.PrettyTime;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    AlertDialog alertDialog, detilDialog;
    List<CommentModel> data = Collections.emptyList();

    LayoutInflater layoutInflater;
    Context context;
    DataSql dataSql;
    private FirebaseFirestore db;
    ArrayList<String> array;
    ProgressDialog progressDialog;
    /**
     * Static, so these collection references are shared by every instance of this adapter.
     */
    static CollectionReference ref, movies, bannerCol, category, series, news, recentCol, deviceCol, featuredCol;
    SharedPreferences sp;
    /**
     * Static, so these values are shared by all instances; each constructor resets them to null
     * and 0.
     */
    private static CheckBox lastchecked = null;
    private static int lastcheckedpos = 0;
    RequestQueue requestQueue = null;

    /**
     * Keeps the given list by reference, so later changes to it appear only after the adapter is
     * notified. Also opens the "KTV" preferences and takes the request queue held by
     * VolleySingleton.
     */
    public HistoryAdapter(Context context, List<CommentModel> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        dataSql = new DataSql(context);
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();

        sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        array = new ArrayList<>();
    }

    @Override
    public HistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.list_history, parent, false);
        HistoryAdapter.ViewHolder holder = new HistoryAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HistoryAdapter.ViewHolder holder, int position) {
        final CommentModel current = data.get(position);

        holder.amount.setText(current.getAmount());
        holder.uid.setText(current.getUid());
        holder.date.setText(current.getDate());
        // Each bind starts in relative mode. This clears a flag that a recycled holder may still
        // carry from a tap on another row.
        holder.changeDate = false;
        holder.status.setText(current.getStatus());


        // The amount must be a whole number within int range, or parseInt throws. For example,
        // "25000" becomes "₦ 25,000" where the default locale groups digits with commas. An empty
        // amount keeps the raw text set above.
        if(!current.getAmount().equals("")){
            int amount = Integer.parseInt(current.getAmount());
            String formatted = String.format("%,d", amount);
            holder.amount.setText("\u20A6 "+formatted);
        }

        // Statuses other than pending and paid leave pro with the text and background from the
        // layout, or from an earlier bind of this holder.
        if(current.getStatus().equals("pending")){
            holder.pro.setText("...in queue");
            holder.pro.setBackgroundResource(R.drawable.history_button_1);
        } else
        if(current.getStatus().equals("paid")){
            holder.pro.setText("Paid");
            holder.pro.setBackgroundResource(R.drawable.history_button_2);
        }


        // An empty date keeps the raw empty text. Otherwise the stored yyyy-MM-dd HH:mm:ss string
        // becomes a phrase such as "2 hours ago", measured from now.
        if (!current.getDate().equals("")) {
            long time = timeStringToMilis(current.getDate());

            PrettyTime tm = new PrettyTime();
            holder.date.setText(tm.format(new Date(time)));
        }
        // Tapping the date toggles between relative and raw display
        holder.date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back to relative mode parses the date again, so the phrase reflects the
                // time of the tap, not the time of the bind.
                if (holder.changeDate) {
                    if (!current.getDate().equals("")) {
                        long time = timeStringToMilis(current.getDate());

                        PrettyTime tm = new PrettyTime();
                        holder.date.setText(tm.format(new Date(time)));
                    }
                    holder.changeDate = false;
                } else {
                    holder.date.setText(current.getDate());
                    holder.changeDate = true;
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {
        Button  pro;
        TextView  date,uid,amount,status;
        FancyButton action;
        TextView time,details,view,comments,email, address, phone, album_name, album_id, odr, thumbnail, artist_email, title;
        TextView video,trailer,type,cat_uid,cat_name,cover,uuid,thumb,views;
        ImageView art, comment, share, label,more,image;
        ImageButton play, remove;
        CheckBox checkBox;
        CardView cardView;
        boolean changeDate = false;

        /**
         * Only pro, date, uid, amount and status are looked up; the other fields stay null, so
         * binding code must not use them.
         */
        public ViewHolder(View itemView) {
            super(itemView);


            pro =  itemView.findViewById(R.id.pro);

            date =  itemView.findViewById(R.id.date);
            uid =  itemView.findViewById(R.id.uid);
            amount =  itemView.findViewById(R.id.amount);
            status =  itemView.findViewById(R.id.status);

        }
    }

    /**
     * Parses in the device's default time zone. A string in another shape, or null, is caught and
     * yields 0, which PrettyTime then shows relative to the Unix epoch. A new formatter is built
     * per call, so no SimpleDateFormat, which is not thread-safe, is shared.
     */
    public static long timeStringToMilis(String timeFromJson) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeInMilis = 0;
        try {
            Date mDate = dateFormat.parse(timeFromJson);
            timeInMilis = mDate.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeInMilis;
    }

}
