/*
 * Shows the given text as a short toast through one static helper.
 */
package com.ixnovel.mobile.Model;

import android.content.Context;
import android.widget.Toast;

public class Message {

    public static void message(Context context, String message){
        Toast.makeText(context,message, Toast.LENGTH_SHORT).show();
    }
}
