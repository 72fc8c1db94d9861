/*
 * Binds the content_profile layout. bind resolves nine required child views under a
 * ConstraintLayout root and passes them to a private constructor, and both inflate overloads end
 * in bind. An instance exists only if every view was found, so its public fields are never null.
 */
package com.ixnovel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnovel.mobile.R;

public final class ContentProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * country, email, name and phone are all Material TextInputEditText, so the layout must declare
   * that class or a subclass for those IDs, or bind fails with a ClassCastException.
   */
  @NonNull
  public final TextInputEditText country;

  @NonNull
  public final ImageView design;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final RelativeLayout fullscreenContent;

  @NonNull
  public final TextInputEditText name;

  @NonNull
  public final TextInputEditText phone;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageButton sel;

  @NonNull
  public final Button send;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ContentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText country, @NonNull ImageView design,
      @NonNull TextInputEditText email, @NonNull RelativeLayout fullscreenContent,
      @NonNull TextInputEditText name, @NonNull TextInputEditText phone,
      @NonNull ProgressBar progress, @NonNull ImageButton sel, @NonNull Button send) {
    this.rootView = rootView;
    this.country = country;
    this.design = design;
    this.email = email;
    this.fullscreenContent = fullscreenContent;
    this.name = name;
    this.phone = phone;
    this.progress = progress;
    this.sel = sel;
    this.send = send;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters from parent
    // while still returning the inflated root itself.
    View root = inflater.inflate(R.layout.content_profile, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProfileBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // id is reassigned before each lookup so the error path can report which one failed; the order
    // below is therefore the order in which missing views are found.
    missingId: {
      id = R.id.country;
      TextInputEditText country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.design;
      ImageView design = ViewBindings.findChildViewById(rootView, id);
      if (design == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.fullscreen_content;
      RelativeLayout fullscreenContent = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContent == null) {
        break missingId;
      }

      id = R.id.name;
      TextInputEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      TextInputEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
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

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // all nine lookups have succeeded.
      return new ContentProfileBinding((ConstraintLayout) rootView, country, design, email,
          fullscreenContent, name, phone, progress, sel, send);
    }
    // Example: a layout that lacks only sel breaks out with id equal to R.id.sel, and that
    // resource's full name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
