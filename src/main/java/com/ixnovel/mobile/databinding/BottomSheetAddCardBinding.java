/*
 * Binds the add-card sheet layout, R.layout.bottom_sheet_add_card, to three typed fields: a close
 * button, a PaymentCardView and a RecyclerView, all under a LinearLayout root. inflate creates the
 * tree and passes it to bind, which resolves the children and constructs the binding, or throws an
 * exception naming the first view it cannot find.
 */
package com.ixnovel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnovel.mobile.R;
import com.manojbhadane.PaymentCardView;

public final class BottomSheetAddCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton close1;

  @NonNull
  public final PaymentCardView creditCard;

  @NonNull
  public final RecyclerView rec;

  private BottomSheetAddCardBinding(@NonNull LinearLayout rootView, @NonNull ImageButton close1,
      @NonNull PaymentCardView creditCard, @NonNull RecyclerView rec) {
    this.rootView = rootView;
    this.close1 = close1;
    this.creditCard = creditCard;
    this.rec = rec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment is left to the addView call below,
    // so it happens only when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order close1, creditCard, rec. The first null breaks out with id still
    // set to that view's ID.
    missingId: {
      id = R.id.close1;
      ImageButton close1 = ViewBindings.findChildViewById(rootView, id);
      if (close1 == null) {
        break missingId;
      }

      id = R.id.creditCard;
      PaymentCardView creditCard = ViewBindings.findChildViewById(rootView, id);
      if (creditCard == null) {
        break missingId;
      }

      id = R.id.rec;
      RecyclerView rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, otherwise a
      // ClassCastException is thrown here.
      return new BottomSheetAddCardBinding((LinearLayout) rootView, close1, creditCard, rec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
