/*
 * Binds the bank-account sheet layout to three TextInputEditText fields for bank, name and number,
 * plus an add button and a close button, all under a LinearLayout root. Callers get a binding from
 * inflate, or from bind on a tree that is already inflated. Both paths end in bind, which finds
 * each child by ID and either builds the binding or throws for the first one that is absent.
 */
package com.ixnovel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnovel.mobile.R;

public final class BottomSheetBankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText accBank;

  @NonNull
  public final TextInputEditText accName;

  @NonNull
  public final TextInputEditText accNumber;

  @NonNull
  public final Button add;

  @NonNull
  public final ImageButton close2;

  /**
   * Private, so that instances come only from bind, which has checked every argument for null.
   */
  private BottomSheetBankBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText accBank, @NonNull TextInputEditText accName,
      @NonNull TextInputEditText accNumber, @NonNull Button add, @NonNull ImageButton close2) {
    this.rootView = rootView;
    this.accBank = accBank;
    this.accName = accName;
    this.accNumber = accNumber;
    this.add = add;
    this.close2 = close2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added afterwards. This keeps bind
    // working on the root itself rather than on the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.bottom_sheet_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBankBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Field names differ from the layout IDs here: acc_bank, acc_name and acc_number map to
    // accBank, accName and accNumber. A missing view stops the search at its ID, and the views
    // after it are not looked up.
    missingId: {
      id = R.id.acc_bank;
      TextInputEditText accBank = ViewBindings.findChildViewById(rootView, id);
      if (accBank == null) {
        break missingId;
      }

      id = R.id.acc_name;
      TextInputEditText accName = ViewBindings.findChildViewById(rootView, id);
      if (accName == null) {
        break missingId;
      }

      id = R.id.acc_number;
      TextInputEditText accNumber = ViewBindings.findChildViewById(rootView, id);
      if (accNumber == null) {
        break missingId;
      }

      id = R.id.add;
      Button add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.close2;
      ImageButton close2 = ViewBindings.findChildViewById(rootView, id);
      if (close2 == null) {
        break missingId;
      }

      return new BottomSheetBankBinding((LinearLayout) rootView, accBank, accName, accNumber, add,
          close2);
    }
    // getResourceName turns the int id into its full resource name, so the exception states which
    // view is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
