/*
 * Binds the email-login sheet, R.layout.bottom_sheet_email_login, to a close button, an email
 * input field and a login button, all under a LinearLayout root. inflate creates the tree and then
 * calls bind, which resolves the three children and builds the binding.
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

public final class BottomSheetEmailLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeSheet;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final Button login;

  private BottomSheetEmailLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeSheet, @NonNull TextInputEditText email, @NonNull Button login) {
    this.rootView = rootView;
    this.closeSheet = closeSheet;
    this.email = email;
    this.login = login;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The view is added to parent below only when
    // the flag is true.
    View root = inflater.inflate(R.layout.bottom_sheet_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetEmailLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The ID close_sheet maps to the field closeSheet. The comment sheet binding looks up the
      // same ID, but each binding searches only under its own rootView.
      id = R.id.close_sheet;
      ImageButton closeSheet = ViewBindings.findChildViewById(rootView, id);
      if (closeSheet == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // All three lookups passed, so every @NonNull field receives a real view.
      return new BottomSheetEmailLoginBinding((LinearLayout) rootView, closeSheet, email, login);
    }
    // The resource name identifies the missing view, for example one ending in id/email when the
    // input field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
