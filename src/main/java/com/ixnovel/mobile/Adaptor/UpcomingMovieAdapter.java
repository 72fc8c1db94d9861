/*
 * Binds CommentModel items to rows that show a cover image, a title and plain-text details, and
 * forwards taps to the hosting screen through PlayUpcomingMovieInterface. onBindViewHolder stores
 * each item's fields in the row's TextViews. The card and its play button both read those values
 * back and make the same PlayNow call, so the host decides what playing means. The Context given
 * to the constructor must implement that interface.
 */
package com.ixnovel.mobile.Adaptor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.PlayUpcomingMovieInterface;
import com.ixnovel.mobile.R;
import com.ixnovel.mobile.SQL.DataSql;
import com.ixnovel.mobile.Volley.VolleySingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class UpcomingMovieAdapter extends RecyclerView.Adapter<UpcomingMovieAdapter.ViewHolder>{

    /**
     * The empty default is replaced in the constructor by the caller's list, whose reference is
     * kept rather than copied.
     */
    List<CommentModel> data= Collections.emptyList();
    LayoutInflater layoutInflater;
    Context context;
    AlertDialog alertDialog,detilDialog;
    private static CheckBox lastchecked =null;
    private static int lastcheckedpos = 0;
    DataSql dataSql;
    SharedPreferences sp;
    ArrayList<String> array;
    PlayUpcomingMovieInterface playUpcomingMovieInterface;
    ProgressDialog progressDialog;
    RequestQueue requestQueue=null;
    public UpcomingMovieAdapter(Context context, List<CommentModel> data){
        this.context=context;
        this.data=data;
        layoutInflater= LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        this.dataSql=new DataSql(context);
        this.sp=context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        requestQueue= VolleySingleton.getsInstance().getRequestQueue();
        // This cast throws ClassCastException when the Context does not implement
        // PlayUpcomingMovieInterface, so the adapter must be built with a host that does.
        this.playUpcomingMovieInterface=((PlayUpcomingMovieInterface)context);
        array=new ArrayList<String>();
    }
    @Override
    public UpcomingMovieAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= layoutInflater.inflate(R.layout.list_upcoming, parent,false);
        UpcomingMovieAdapter.ViewHolder holder=new UpcomingMovieAdapter.ViewHolder(view);
        return holder;

    }



    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // Fields go into the row's TextViews because both click handlers read them from there, not
        // from data.
        final CommentModel currentObj=data.get(position);
        holder.title.setText(currentObj.getTitle());
        holder.uid.setText(currentObj.getUid());
        holder.thumb.setText(currentObj.getImage());
        holder.cover.setText(currentObj.getCover());
        holder.video.setText(currentObj.getVideo());
        holder.type.setText(currentObj.getType());

        // Details hold HTML. Jsoup parses them and text() keeps only the visible text, so "<p>New
        // <b>film</b></p>" becomes "New film". Null or empty details clear the view, so a recycled
        // row does not keep the previous item's text.
        if (!(currentObj.getDetails()==null)&&!currentObj.getDetails().equals("")){

            String htmlString = currentObj.getDetails();

            Document doc = Jsoup.parse(htmlString);
            String textContent = doc.text();
            holder.details.setText(textContent);
        } else {
            holder.details.setText("");
        }




        // The cover URL, not the image value held in thumb, is what the row displays.
        Glide.with(context).load(currentObj.getCover()).into(holder.image);





        // The card and the play button make an identical PlayNow call: action "play", the uid, an
        // empty second id, then title, type, video, thumb, cover and the plain-text details.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each lookup returns the holder's own view, because a view's own id is checked
                // first, so the values are the ones bound to this row.
                TextView title = holder.title.findViewById(R.id.title);
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView cover = holder.cover.findViewById(R.id.cover);
                TextView thumb = holder.thumb.findViewById(R.id.thumb);
                TextView type = holder.type.findViewById(R.id.type);
                TextView video = holder.video.findViewById(R.id.video);
                TextView details = holder.details.findViewById(R.id.details);



                type.getText().toString().equals("Movie");

playUpcomingMovieInterface.PlayNow("play",uid.getText().toString(),"",title.getText().toString(),type.getText().toString(),video.getText().toString(),thumb.getText().toString(),cover.getText().toString(),details.getText().toString());



            }
        });





        // The play button is bound here because the ViewHolder looks up play, unlike the fields it
        // leaves null.
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TextView title = holder.title.findViewById(R.id.title);
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView cover = holder.cover.findViewById(R.id.cover);
                TextView thumb = holder.thumb.findViewById(R.id.thumb);
                TextView type = holder.type.findViewById(R.id.type);
                TextView video = holder.video.findViewById(R.id.video);
                TextView details = holder.details.findViewById(R.id.details);



                type.getText().toString().equals("Movie");

                    playUpcomingMovieInterface.PlayNow("play",uid.getText().toString(),"",title.getText().toString(),type.getText().toString(),video.getText().toString(),thumb.getText().toString(),cover.getText().toString(),details.getText().toString());

            }
        });






    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The constructor looks up only title, thumb, image, cardview, uid, cover, video, type,
     * details and play; the other declared fields stay null in this adapter.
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
            video = itemView.findViewById(R.id.video);
            type = itemView.findViewById(R.id.type);
            details = itemView.findViewById(R.id.details);
            play = itemView.findViewById(R.id.play);

        }

    }




}
