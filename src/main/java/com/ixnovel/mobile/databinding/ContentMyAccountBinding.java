/*
 * Holds typed references to the ten required views of the content_my_account layout, a
 * ConstraintLayout root with text views, three buttons, an image and a text input field. Either
 * inflate overload inflates the layout and passes the root to bind, which looks up each view by id
 * in a fixed order and builds the instance through the private constructor. The first missing view
 * makes bind throw a NullPointerException naming its id, so the public fields of a built instance
 * are non-null.
 */
package com.ixnovel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnovel.mobile.R;

public final class ContentMyAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final Button btncode;

  @NonNull
  public final Button cancel;

  /**
   * Comes from the id cancel_text; underscores in ids become camelCase field names, while bind
   * still looks up the original id.
   */
  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView nextpay;

  @NonNull
  public final TextView pack;

  @NonNull
  public final Button pay;

  @NonNull
  public final TextView title;

  /**
   * A Material TextInputEditText, so callers read its text as an Editable through getText rather
   * than a plain String.
   */
  @NonNull
  public final TextInputEditText vcode;

  @NonNull
  public final TextView viewday;

  /**
   * Private, so only bind creates instances; it stores the eleven references as given with no
   * checks.
   */
  private ContentMyAccountBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull Button btncode, @NonNull Button cancel, @NonNull TextView cancelText,
      @NonNull TextView nextpay, @NonNull TextView pack, @NonNull Button pay,
      @NonNull TextView title, @NonNull TextInputEditText vcode, @NonNull TextView viewday) {
    this.rootView = rootView;
    this.bg = bg;
    this.btncode = btncode;
    this.cancel = cancel;
    this.cancelText = cancelText;
    this.nextpay = nextpay;
    this.pack = pack;
    this.pay = pay;
    this.title = title;
    this.vcode = vcode;
    this.viewday = viewday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's XML layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root, not parent; bind needs that
    // root, and the attach, which needs a non-null parent, is done below.
    View root = inflater.inflate(R.layout.content_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMyAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first missing
    // view, in the order bg, btncode, cancel, cancel_text and on to viewday.
    missingId: {
      id = R.id.bg;
      // findChildViewById searches beneath rootView; a null at this step or any later one skips
      // the rest and jumps to the throw.
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btncode;
      Button btncode = ViewBindings.findChildViewById(rootView, id);
      if (btncode == null) {
        break missingId;
      }

      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.nextpay;
      TextView nextpay = ViewBindings.findChildViewById(rootView, id);
      if (nextpay == null) {
        break missingId;
      }

      id = R.id.pack;
      TextView pack = ViewBindings.findChildViewById(rootView, id);
      if (pack == null) {
        break missingId;
      }

      id = R.id.pay;
      Button pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vcode;
      TextInputEditText vcode = ViewBindings.findChildViewById(rootView, id);
      if (vcode == null) {
        break missingId;
      }

      id = R.id.viewday;
      TextView viewday = ViewBindings.findChildViewById(rootView, id);
      if (viewday == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast assumes the layout root is a
      // ConstraintLayout.
      return new ContentMyAccountBinding((ConstraintLayout) rootView, bg, btncode, cancel,
          cancelText, nextpay, pack, pay, title, vcode, viewday);
    }
    // Turns the id of the first missing view into its package:type/entry name, so a missing vcode
    // yields a message ending in id/vcode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
