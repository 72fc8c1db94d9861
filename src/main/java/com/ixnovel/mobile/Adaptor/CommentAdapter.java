/*
 * Binds comment records into list_comment rows showing the name, text, country and uid. The date
 * is shown as a relative phrase formatted by PrettyTime from the stored "yyyy-MM-dd HH:mm:ss"
 * string. The constructor casts the context to DeleteComment, so the adapter must be created from
 * a context that implements it; otherwise a ClassCastException is thrown.
 */
package com.ixnovel.mobile.Adaptor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.ixnovel.mobile.DeleteComment;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    List<CommentModel> data = Collections.emptyList();
    AlertDialog alertDialog, detilDialog;
    LayoutInflater layoutInflater;
    Context context;
    RequestQueue requestQueue = null;
    ProgressDialog progressDialog;
    ArrayList<String> array;
    DeleteComment deleteComment;
    private static CheckBox lastchecked;
    private static int lastcheckedpos = 0;
    public CommentAdapter(Context context, List<CommentModel> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        array = new ArrayList<>();
        deleteComment = (DeleteComment) context;

    }

    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.list_comment, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    @SuppressLint({"NewApi", "SetTextI18n"})
    @Override
    public void onBindViewHolder(final CommentAdapter.ViewHolder holder, int position) {
        final CommentModel object = data.get(position);
        holder.name.setText(object.getName());
        holder.comment.setText(object.getComment());
        // The raw date string is shown first and then replaced on the same bind by the relative
        // form.
        holder.date.setText(object.getDate());
        holder.country.setText(object.getCountry());
        holder.uid.setText(object.getUid());

        long days = System.currentTimeMillis() - timeStringToMilis("2014-01-02 00:00:00");
        // If the date cannot be parsed, timeStringToMilis returns 0. PrettyTime then formats the
        // 1970 epoch relative to the current time, giving a phrase measured in decades.
        long millis = timeStringToMilis(object.getDate());
        PrettyTime p = new PrettyTime();
        holder.date.setText(p.format(new Date(millis)));

        object.getName();




    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Parses the text in the device's default time zone and returns epoch milliseconds. For
     * example, "2014-01-02 00:00:00" gives the millis of that local midnight. A null string, or
     * text that does not match the pattern, throws inside the try; the exception's stack trace is
     * printed and 0 is returned.
     */
    public static long timeStringToMilis(String timeString) {
        long result = 0;
        try {
            SimpleDateFormat textFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = textFormat.parse(timeString);
            result = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView
                name, comment, date, email, uid,
                puid, country,iprivate;
        ImageButton play;
        ImageView image;
        CardView cardView;

        Button btnimg;

        public ViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.iMtitle);
            comment = itemView.findViewById(R.id.iMdesc);
            date = itemView.findViewById(R.id.date);
            email = itemView.findViewById(R.id.email);
            uid = itemView.findViewById(R.id.uid);
            puid = itemView.findViewById(R.id.puid);
            image = itemView.findViewById(R.id.iMimg);
            country = itemView.findViewById(R.id.iMCountry);
            btnimg= itemView.findViewById(R.id.btnimg);


        }


    }
}
