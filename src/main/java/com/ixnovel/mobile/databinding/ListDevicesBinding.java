/*
 * Wraps one inflated list_devices layout, exposing the root RelativeLayout as Impcon and its date,
 * delete, email, title and uuid children as typed fields. inflate inflates the resource,
 * optionally adds it to the parent and passes the root to bind. bind finds each child by id in
 * that order and throws a NullPointerException naming the first one that is missing.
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

public final class ListDevicesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout Impcon;

  @NonNull
  public final TextView date;

  @NonNull
  public final Button delete;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView uuid;

  private ListDevicesBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout Impcon,
      @NonNull TextView date, @NonNull Button delete, @NonNull TextView email,
      @NonNull TextView title, @NonNull TextView uuid) {
    this.rootView = rootView;
    this.Impcon = Impcon;
    this.date = date;
    this.delete = delete;
    this.email = email;
    this.title = title;
    this.uuid = uuid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are taken from a parent and the root is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_devices, parent, false);
    // Only this branch attaches the view; it requires a non-null parent, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDevicesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Impcon is the root itself, so a root that is not a RelativeLayout fails here with a
      // ClassCastException before any lookup.
      RelativeLayout Impcon = (RelativeLayout) rootView;

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.uuid;
      TextView uuid = ViewBindings.findChildViewById(rootView, id);
      if (uuid == null) {
        break missingId;
      }

      return new ListDevicesBinding((RelativeLayout) rootView, Impcon, date, delete, email, title,
          uuid);
    }
    // Reached only via a break; for example, if date and delete are found but email is not, id
    // equals R.id.email and the message ends with a name of the form package:id/email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
