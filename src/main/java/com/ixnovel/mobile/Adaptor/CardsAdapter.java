/*
 * Binds card records held in CommentModel (number, uid, cvv, month, year) into list_cards rows,
 * showing a masked number and an "Expires - MM/YY" line. Each row's assign and delete buttons open
 * a confirmation dialog. On confirm, delete first removes the card from the local DataSql store by
 * uid. Both then hand the row's values to the hosting context through RemoveCard.RemoveMovie,
 * tagged "assign" or "delete". The values are read back at click time from the row's own
 * TextViews, so onBindViewHolder must fill number2, uid, cvv, month and year before a button can
 * be used.
 */
package com.ixnovel.mobile.Adaptor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.R;
import com.ixnovel.mobile.RemoveCard;
import com.ixnovel.mobile.SQL.DataSql;
import com.ixnovel.mobile.Volley.VolleySingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class CardsAdapter extends RecyclerView.Adapter<CardsAdapter.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount is zero before construction finishes. The
     * constructor replaces it with the caller's list by reference, so the adapter reflects
     * whatever that list holds when RecyclerView next asks.
     */
    List<CommentModel> data = Collections.emptyList();
    AlertDialog alertDialog, detilDialog;
    LayoutInflater layoutInflater;
    Context context;
    DataSql dataSql;
    RequestQueue requestQueue = null;
    ProgressDialog progressDialog;
    SharedPreferences sp;
    ArrayList<String> array;
    RemoveCard removeCard;
    /**
     * These are static, so they are shared by every CardsAdapter instance, and each new adapter
     * resets them.
     */
    private static CheckBox lastchecked;
    private static int lastcheckedpos = 0;

    public CardsAdapter(Context context, List<CommentModel> data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        dataSql = new DataSql(context);
        // This is the same "KTV" preferences file that CategoryAdapter and Watched read the
        // signed-in email from.
        sp = context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        // The cast throws ClassCastException unless the context passed in implements RemoveCard,
        // so the adapter must be created from such an activity.
        removeCard = (RemoveCard) context;
        array = new ArrayList<>();

    }

    @Override
    public CardsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.list_cards, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;

    }

    @SuppressLint({"NewApi", "SetTextI18n"})
    @Override
    public void onBindViewHolder(final CardsAdapter.ViewHolder holder, int position) {
        final CommentModel object = data.get(position);
        // The full, unmasked number is kept in number2, and both button handlers read it back from
        // there.
        holder.number2.setText(object.getNumber());
        holder.uid.setText(object.getUid());
        holder.cvv.setText(object.getCvv());
        holder.month.setText(object.getMonth());
        holder.year.setText(object.getYear());
        holder.expire.setText("Expires - "+object.getMonth()+"/"+object.getYear());

        // Only numbers longer than four characters are masked. For example, "4111111111111111" has
        // 16 characters, so substring(12) gives "1111" and the row shows "xxxxxxxxxxxx 1111". For
        // four or fewer characters the number view is not set on this bind.
        int number = object.getNumber().length();
        if (number>4){
            String aft = object.getNumber().substring(object.getNumber().length() - 4);
            holder.number.setText("xxxxxxxxxxxx "+aft);
        }




        //click on card
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TextView title = holder.number.findViewById(R.id.title);
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView cover = holder.month.findViewById(R.id.cover);
                TextView trailer = holder.year.findViewById(R.id.trailer);
                TextView thumb = holder.cvv.findViewById(R.id.thumb);


            }
        });

        // Assign
        holder.assign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // findViewById on a view first checks the view's own id, and each holder field was
                // looked up by that same id, so these locals resolve to the holder's views
                // themselves.
                TextView title = holder.number2.findViewById(R.id.number2);
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView cover = holder.month.findViewById(R.id.month);
                TextView trailer = holder.year.findViewById(R.id.year);
                TextView thumb = holder.cvv.findViewById(R.id.cvv);

                // With setCancelable(true), tapping outside or pressing back dismisses the dialog,
                // and so does Cancel; only Confirm triggers the callback.
                new androidx.appcompat.app.AlertDialog.Builder(context)
                        .setCancelable(true)
                        .setTitle("Assign")
                        .setMessage("You are about to assign this card")
                        .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The arguments are passed in the order uid, full number, month,
                                // year, cvv; the local names title, cover, trailer and thumb hold
                                // those values.
                                removeCard.RemoveMovie("assign",uid.getText().toString(),title.getText().toString(),cover.getText().toString(),trailer.getText().toString(),thumb.getText().toString());

                            }
                        })

                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        }).show();


            }
        });

        //delete
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TextView title = holder.number2.findViewById(R.id.number2);
                TextView uid = holder.uid.findViewById(R.id.uid);
                TextView cover = holder.month.findViewById(R.id.month);
                TextView trailer = holder.year.findViewById(R.id.year);
                TextView thumb = holder.cvv.findViewById(R.id.cvv);

                new androidx.appcompat.app.AlertDialog.Builder(context)
                        .setCancelable(true)
                        .setTitle("Remove card")
                        .setMessage("You are about to remove this card")
                        .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The local row is deleted before the host is notified. The
                                // adapter never removes the item from its data list itself, so
                                // refreshing the list is left to the RemoveCard implementation.
                                dataSql.DeleteCard(uid.getText().toString());
                                removeCard.RemoveMovie("delete",uid.getText().toString(),title.getText().toString(),cover.getText().toString(),trailer.getText().toString(),thumb.getText().toString());

                            }
                        })

                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        }).show();



            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Caches the row's views. Only the fields assigned in the constructor are non-null; the others
     * stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView thumb, album_name, cat_name, uid, album_id, cat_uid, view, type, email, video, comments, name, odr, number2,
                address, trailer, phone, artist_email, cover, thumbnail, number, expire, month, year,cvv, details, time, views;
        ImageButton remove, play, delete, assign;
        ImageView art, label, image, comment, share, more;
        CardView cardView;

        FancyButton action;
        CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);

            number = itemView.findViewById(R.id.number);
            number2 = itemView.findViewById(R.id.number2);
            month = itemView.findViewById(R.id.month);
            year = itemView.findViewById(R.id.year);
            cardView = itemView.findViewById(R.id.card);
            uid = itemView.findViewById(R.id.uid);
            cvv = itemView.findViewById(R.id.cvv);
            expire = itemView.findViewById(R.id.expire);
            delete = itemView.findViewById(R.id.delete);
            assign = itemView.findViewById(R.id.assign);

        }


    }
}
