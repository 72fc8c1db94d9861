/*
 * Shows device entries, stored as CommentModel items, as rows with a title, uuid, email and date,
 * and lets the user remove one. The constructor gets the shared Firestore instance and points a
 * collection reference at "Devices". onBindViewHolder fills each row and attaches a delete
 * handler. That handler checks connectivity, asks for confirmation in a dialog, and then deletes
 * the Firestore document whose id is the row's uuid text.
 */
package com.ixnovel.mobile.Adaptor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class DevicesAdapter extends RecyclerView.Adapter<DevicesAdapter.ViewHolder> {

    LayoutInflater layoutInflater;
    List<CommentModel> data= Collections.emptyList();
    Context context;
    ProgressDialog progressDialog;
    AlertDialog alertDialog,detilDialog;
    RequestQueue requestQueue = null;
    /**
     * Static, so all instances share it and lastcheckedpos. The constructor resets both.
     */
    private static CheckBox lastchecked = null;
    private static int lastcheckedpos = 0;
    DataSql dataSql;
    SharedPreferences sp;
    private FirebaseFirestore db;
    /**
     * Static, so these references are shared by all instances. Each constructor reassigns
     * deviceCol, and only deviceCol is set in this class.
     */
    static CollectionReference ref,news,movies,category,bannerCol,featuredCol,series,recentCol,deviceCol;
    ArrayList<String> array;


    public DevicesAdapter(Context context, List<CommentModel> data){
        this.context=context;
        this.data=data;
        layoutInflater= LayoutInflater.from(context);
        lastchecked = null;
        lastcheckedpos = 0;
        dataSql=new DataSql(context);
        requestQueue = VolleySingleton.getsInstance().getRequestQueue();
        db= FirebaseFirestore.getInstance();
        deviceCol=db.collection("Devices");
        // Opens the app's private "KTV" preferences file, the same name the other adapters read
        // from.
        sp= context.getSharedPreferences("KTV", Context.MODE_PRIVATE);
        array = new ArrayList<String>();
    }
    @Override
    public DevicesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=layoutInflater.inflate(R.layout.list_devices, parent, false);
        DevicesAdapter.ViewHolder myViewHolder=new DevicesAdapter.ViewHolder(view);

        return myViewHolder;
    }



    @Override
    public void onBindViewHolder(DevicesAdapter.ViewHolder holder, int position) {
        CommentModel current= data.get(position);

        holder.title.setText(current.getTitle());

        // The uuid view is later read back by the delete handler to choose which document to
        // remove.
        holder.uuid.setText(current.getUid());
        holder.email.setText(current.getEmail());
        holder.date.setText(current.getDate());

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the connectivity status is "none", the user is told there is no internet
                // and no dialog is shown.
                if (new NetworkUtil(context).getConnectivityStatus().equals("none")) {
                    Message.message(context, "No internet");
                } else {

                    TextView title = ((TextView) holder.title.findViewById(R.id.title));
                    // findViewById returns the view itself when its own id matches, so each lookup
                    // yields the holder's own field. The local named email therefore holds the
                    // uuid view.
                    TextView email = ((TextView) holder.uuid.findViewById(R.id.uuid));
                    TextView phone = ((TextView) holder.email.findViewById(R.id.email));
                    TextView address = ((TextView) holder.date.findViewById(R.id.date));
                    new androidx.appcompat.app.AlertDialog.Builder(context)
                            .setCancelable(true)
                            .setTitle("Remove device")
                            .setPositiveButton("Confirm",
                                    new DialogInterface.OnClickListener() {
                                        // Only the Firestore document is removed. The data list
                                        // and the visible rows are left unchanged by this handler.
                                        public void onClick(DialogInterface dialog,int id) {
                                            // Device documents are keyed by the device uuid
                                            deviceCol.document(email.getText().toString()).delete();

                                        }
                                    })
                            .setNegativeButton("Cancel",
                                    new DialogInterface.OnClickListener() {
                                        // Cancel only closes the dialog, because the dialog is
                                        // cancelable and nothing else runs.
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    })
                            .show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title,artist_email,cat_uid,album_id,album_name,cat_name,uid,phone,address;
        TextView comments, thumb, cover,video,trailer,type,details,views,view;
        ImageButton play,remove;
        FancyButton action;
        CardView cardView;
        TextView odr,time;
        TextView thumbnail;
        ImageView image,comment,share,more,art,label;
        CheckBox checkBox;
        Button delete;
        TextView date;
        TextView uuid;
        TextView email;

        /**
         * Only five views are looked up: title, delete, date, uuid and email. Every other field of
         * this holder stays null.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            title=(TextView)itemView.findViewById(R.id.title);
            delete = (Button)itemView.findViewById(R.id.delete);
            date = (TextView)itemView.findViewById(R.id.date);
            uuid = (TextView)itemView.findViewById(R.id.uuid);
            email = (TextView)itemView.findViewById(R.id.email);
        }
    }


}
