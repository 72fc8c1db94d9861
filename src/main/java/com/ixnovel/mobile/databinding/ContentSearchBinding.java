/*
 * Binds the content_search layout. It resolves ten required child views under a ConstraintLayout
 * root and exposes them as final public fields. Both inflate overloads inflate the layout and pass
 * its root to bind. bind looks up each ID in a fixed order and constructs the binding only if none
 * is missing, so callers never see a null field.
 */
package com.ixnovel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnovel.mobile.R;

public final class ContentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  /**
   * A plain EditText here, so the layout's data element must be an EditText or a subclass, or bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final EditText data;

  @NonNull
  public final RelativeLayout dummycon;

  @NonNull
  public final TextView found;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rec;

  @NonNull
  public final RelativeLayout searchcon;

  @NonNull
  public final TextView searchdummmy;

  @NonNull
  public final LinearLayout searchkey;

  /**
   * Typed as Button in this binding; ContentNewsPlayerBinding types its send as an ImageButton,
   * because each binding follows the class declared in its own layout.
   */
  @NonNull
  public final Button send;

  /**
   * Private; only bind creates instances, after checking every argument is non-null.
   */
  private ContentSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull EditText data, @NonNull RelativeLayout dummycon, @NonNull TextView found,
      @NonNull ProgressBar progress, @NonNull RecyclerView rec, @NonNull RelativeLayout searchcon,
      @NonNull TextView searchdummmy, @NonNull LinearLayout searchkey, @NonNull Button send) {
    this.rootView = rootView;
    this.bg = bg;
    this.data = data;
    this.dummycon = dummycon;
    this.found = found;
    this.progress = progress;
    this.rec = rec;
    this.searchcon = searchcon;
    this.searchdummmy = searchdummmy;
    this.searchkey = searchkey;
    this.send = send;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root itself comes back, while parent still supplies
    // layout parameters when given.
    View root = inflater.inflate(R.layout.content_search, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSearchBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // id tracks the ID being looked up, so a break leaves it pointing at the first missing view in
    // this order.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.data;
      EditText data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.dummycon;
      RelativeLayout dummycon = ViewBindings.findChildViewById(rootView, id);
      if (dummycon == null) {
        break missingId;
      }

      id = R.id.found;
      TextView found = ViewBindings.findChildViewById(rootView, id);
      if (found == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rec;
      RecyclerView rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      id = R.id.searchcon;
      RelativeLayout searchcon = ViewBindings.findChildViewById(rootView, id);
      if (searchcon == null) {
        break missingId;
      }

      id = R.id.searchdummmy;
      TextView searchdummmy = ViewBindings.findChildViewById(rootView, id);
      if (searchdummmy == null) {
        break missingId;
      }

      id = R.id.searchkey;
      LinearLayout searchkey = ViewBindings.findChildViewById(rootView, id);
      if (searchkey == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // All ten lookups succeeded; the cast assumes the inflated root is a ConstraintLayout and
      // throws ClassCastException otherwise.
      return new ContentSearchBinding((ConstraintLayout) rootView, bg, data, dummycon, found,
          progress, rec, searchcon, searchdummmy, searchkey, send);
    }
    // Example: if every view but searchkey exists, id is R.id.searchkey at the break, and its full
    // resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
