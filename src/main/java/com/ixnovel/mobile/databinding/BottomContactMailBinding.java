/*
 * Ties the contact-mail layout to typed fields: inflate builds the view tree from
 * R.layout.bottom_contact_mail, and bind looks up ten required child views by ID and passes them,
 * with the LinearLayout root, to the private constructor. Callers reach the controls through the
 * public final fields and the root through getRoot. The fields are set once and never reassigned,
 * so a binding stays tied to the one tree it was built from.
 */
package com.ixnovel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnovel.mobile.R;

public final class BottomContactMailBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. bind casts the root view to LinearLayout, so a layout
   * whose top element is another type fails with a ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button chat;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextInputEditText country;

  @NonNull
  public final TextInputEditText emaili;

  @NonNull
  public final TextInputEditText messagei;

  @NonNull
  public final TextInputEditText namei;

  @NonNull
  public final TextInputEditText phonei;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageButton sel;

  @NonNull
  public final Button send;

  private BottomContactMailBinding(@NonNull LinearLayout rootView, @NonNull Button chat,
      @NonNull ImageButton close, @NonNull TextInputEditText country,
      @NonNull TextInputEditText emaili, @NonNull TextInputEditText messagei,
      @NonNull TextInputEditText namei, @NonNull TextInputEditText phonei,
      @NonNull ProgressBar progress, @NonNull ImageButton sel, @NonNull Button send) {
    this.rootView = rootView;
    this.chat = chat;
    this.close = close;
    this.country = country;
    this.emaili = emaili;
    this.messagei = messagei;
    this.namei = namei;
    this.phonei = phonei;
    this.progress = progress;
    this.sel = sel;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomContactMailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from one and is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomContactMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. That way bind runs on the layout's own root, not
    // on the parent that an attaching inflate would return. The parent still lets the inflater
    // build layout params for the root.
    View root = inflater.inflate(R.layout.bottom_contact_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomContactMailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching. When a view is missing, the break leaves id naming that
    // first missing view, and the views after it are not searched.
    missingId: {
      id = R.id.chat;
      Button chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.country;
      TextInputEditText country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.emaili;
      TextInputEditText emaili = ViewBindings.findChildViewById(rootView, id);
      if (emaili == null) {
        break missingId;
      }

      id = R.id.messagei;
      TextInputEditText messagei = ViewBindings.findChildViewById(rootView, id);
      if (messagei == null) {
        break missingId;
      }

      id = R.id.namei;
      TextInputEditText namei = ViewBindings.findChildViewById(rootView, id);
      if (namei == null) {
        break missingId;
      }

      id = R.id.phonei;
      TextInputEditText phonei = ViewBindings.findChildViewById(rootView, id);
      if (phonei == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sel;
      ImageButton sel = ViewBindings.findChildViewById(rootView, id);
      if (sel == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded, in the order chat, close, country, emaili,
      // messagei, namei, phonei, progress, sel, send.
      return new BottomContactMailBinding((LinearLayout) rootView, chat, close, country, emaili,
          messagei, namei, phonei, progress, sel, send);
    }
    // For example, with chat and close found but country absent, id is R.id.country.
    // getResourceName gives its full package:type/entry name, so the message ends in id/country.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
