/*
 * Binds the comment sheet, R.layout.comment_bottom_sheet, to a close button, an EditText for
 * input, a RecyclerView and an ImageButton for sending, all under a LinearLayout root. inflate
 * builds the tree and calls bind. bind resolves the four children by ID and either constructs the
 * binding or throws for the first one that is absent.
 */
package com.ixnovel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnovel.mobile.R;

public final class CommentBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeSheet;

  /**
   * Typed as EditText, unlike the TextInputEditText inputs in the other sheets. The layout must
   * declare a view assignable to EditText under R.id.data.
   */
  @NonNull
  public final EditText data;

  @NonNull
  public final RecyclerView rec2;

  /**
   * Here send is an ImageButton, while the contact-mail binding's field of the same name is a
   * Button. Each field's type follows its own layout.
   */
  @NonNull
  public final ImageButton send;

  private CommentBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeSheet, @NonNull EditText data, @NonNull RecyclerView rec2,
      @NonNull ImageButton send) {
    this.rootView = rootView;
    this.closeSheet = closeSheet;
    this.data = data;
    this.rec2 = rec2;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order close_sheet, data, rec2, send. id keeps the last attempted ID,
    // which after a break is the missing one.
    missingId: {
      id = R.id.close_sheet;
      ImageButton closeSheet = ViewBindings.findChildViewById(rootView, id);
      if (closeSheet == null) {
        break missingId;
      }

      id = R.id.data;
      EditText data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.rec2;
      RecyclerView rec2 = ViewBindings.findChildViewById(rootView, id);
      if (rec2 == null) {
        break missingId;
      }

      id = R.id.send;
      ImageButton send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      return new CommentBottomSheetBinding((LinearLayout) rootView, closeSheet, data, rec2, send);
    }
    // getResourceName turns the missing ID into a readable name, so a missing rec2 gives a message
    // ending in id/rec2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
