/*
 * Binds a list of CommentModel items to rows of the list_comment2 layout in a RecyclerView.
 * onCreateViewHolder inflates a row, and its ViewHolder looks up the row's text views once.
 * onBindViewHolder then fills those views from the item at the given position and replaces the
 * stored date string with a relative time. timeStringToMilis turns the "yyyy-MM-dd HH:mm:ss" date
 * strings into epoch milliseconds for that step. The Context passed in must also implement
 * DeleteComment, because the constructor casts it.
 */
package com.ixnovel.mobile.Adaptor;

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

public class CommentAdapter2 extends RecyclerView.Adapter<CommentAdapter2.ViewHolder> {

    LayoutInflater layoutInflater;
    List<CommentModel> data= Collections.emptyList();
    Context context;
    ProgressDialog progressDialog;
    AlertDialog alertDialog,detilDialog;
    RequestQueue requestQueue = null;
    /**
     * Static, so every instance of this adapter shares it and lastcheckedpos. Each constructor
     * call resets both for all instances.
     */
    private static CheckBox lastchecked = null;
    private static int lastcheckedpos = 0;
    ArrayList<String> array;
    DeleteComment deleteComment;

    public CommentAdapter2(Context context, List<CommentModel> data){
        this.context=context;
        this.data=data;
        layoutInflater= LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;

        array = new ArrayList<String>();
        // Throws ClassCastException at construction when the given Context does not implement
        // DeleteComment.
        deleteComment=(DeleteComment)context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.list_comment2, parent, false);
        ViewHolder myViewHolder=new ViewHolder(view);

        return myViewHolder;
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position comes from RecyclerView and stays below getItemCount(), which is the size
        // of this same list.
        CommentModel current= data.get(position);

        holder.name.setText(current.getName());
        holder.comment.setText(current.getComment());
        // This raw date text is only shown until the relative time below replaces it in the same
        // bind.
        holder.date.setText(current.getDate());
        holder.country.setText(current.getCountry());
        holder.uid.setText(current.getUid());

        long date2 = System.currentTimeMillis();
        long date1 = timeStringToMilis("2014-01-02 00:00:00");

        // A date that cannot be parsed yields 0, so PrettyTime measures from the start of the
        // epoch and shows a time far in the past.
        long timemilis=timeStringToMilis(current.getDate());

        // Show the comment date as a relative time
        PrettyTime time=new PrettyTime();
        holder.date.setText(time.format(new Date(timemilis)));

        String name=current.getName();

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView name,comment,date,email,uid,puid,iprivate,country;
        ImageButton play;
        CardView cardView;
        ImageView image;

        Button btnimg;



        public ViewHolder(View itemView) {
            super(itemView);
            name=(TextView)itemView.findViewById(R.id.iMtitle);
            comment=(TextView)itemView.findViewById(R.id.iMdesc);
            date=(TextView)itemView.findViewById(R.id.date);
            email=(TextView)itemView.findViewById(R.id.email);
            uid=(TextView)itemView.findViewById(R.id.uid);
            puid=(TextView)itemView.findViewById(R.id.puid);
            image=(ImageView)itemView.findViewById(R.id.iMimg);
            country=(TextView)itemView.findViewById(R.id.iMCountry);
            btnimg=(Button)itemView.findViewById(R.id.btnimg);
        }

    }

    /**
     * Parses with the device's default time zone and locale, and a new formatter is built on each
     * call. Any exception from parsing, such as a string with no seconds part, is caught and
     * printed, and 0 is returned in place of a time.
     */
    public static long timeStringToMilis(String strTime)
    {
        long epoch = 0;
        try
        {
            Date date= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strTime);
            epoch = date.getTime();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return epoch;
    }

}
