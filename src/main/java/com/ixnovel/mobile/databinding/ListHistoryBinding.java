/*
 * Wraps one inflated list_history layout, exposing the root RelativeLayout as Impcon and its
 * amount, date, date1, pro, status and uid children as typed fields. inflate passes the inflated
 * root to bind, which looks each child up in that order and throws a NullPointerException naming
 * the first missing one.
 */
package com.ixnovel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnovel.mobile.R;

public final class ListHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout Impcon;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView date1;

  @NonNull
  public final Button pro;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView uid;

  private ListHistoryBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout Impcon,
      @NonNull TextView amount, @NonNull TextView date, @NonNull TextView date1,
      @NonNull Button pro, @NonNull TextView status, @NonNull TextView uid) {
    this.rootView = rootView;
    this.Impcon = Impcon;
    this.amount = amount;
    this.date = date;
    this.date1 = date1;
    this.pro = pro;
    this.status = status;
    this.uid = uid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params come from a parent and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_history, parent, false);
    if (attachToParent) {
      // Called on parent directly, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root itself becomes Impcon; a root of another type fails this cast before any lookup.
      RelativeLayout Impcon = (RelativeLayout) rootView;

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date1;
      TextView date1 = ViewBindings.findChildViewById(rootView, id);
      if (date1 == null) {
        break missingId;
      }

      id = R.id.pro;
      Button pro = ViewBindings.findChildViewById(rootView, id);
      if (pro == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.uid;
      TextView uid = ViewBindings.findChildViewById(rootView, id);
      if (uid == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null, so every field is set.
      return new ListHistoryBinding((RelativeLayout) rootView, Impcon, amount, date, date1, pro,
          status, uid);
    }
    // Example: if amount and date are found but date1 is not, id equals R.id.date1 and the message
    // ends with a name of the form package:id/date1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
