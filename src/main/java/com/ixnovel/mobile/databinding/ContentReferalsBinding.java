/*
 * Binds the content_referals layout. Besides fourteen plain child views, it holds two child views
 * that are wrapped in their own BottomSheetBankBinding and BottomSheetHistoryBinding. bind looks
 * up every ID in a fixed order and builds each nested binding as soon as its root view is found.
 * It passes everything to the private constructor only once all lookups succeed, and both inflate
 * overloads end in bind, so an instance never holds a null field.
 */
package com.ixnovel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnovel.mobile.R;

public final class ContentReferalsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText amount;

  @NonNull
  public final TextView balance;

  @NonNull
  public final ImageView bg;

  /**
   * Not a view but a nested binding built over the view with ID bottom_sheet_behavior_id; that
   * sub-view's contents are reached through this object rather than through a plain View
   * reference.
   */
  @NonNull
  public final BottomSheetBankBinding bottomSheetBehaviorId;

  /**
   * Nested binding built over the view with ID bottom_sheet_history, created in bind right after
   * that view is found.
   */
  @NonNull
  public final BottomSheetHistoryBinding bottomSheetHistory;

  @NonNull
  public final Button cashbtn;

  @NonNull
  public final TextView cashed;

  @NonNull
  public final TextView code;

  @NonNull
  public final Button contact;

  @NonNull
  public final Button copy;

  @NonNull
  public final Button history;

  @NonNull
  public final Button linkbtn;

  @NonNull
  public final LinearLayout linkcon;

  @NonNull
  public final TextView linktext;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  /**
   * Private; bind is the only caller, and it passes the already-built nested bindings rather than
   * their root views.
   */
  private ContentReferalsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText amount, @NonNull TextView balance, @NonNull ImageView bg,
      @NonNull BottomSheetBankBinding bottomSheetBehaviorId,
      @NonNull BottomSheetHistoryBinding bottomSheetHistory, @NonNull Button cashbtn,
      @NonNull TextView cashed, @NonNull TextView code, @NonNull Button contact,
      @NonNull Button copy, @NonNull Button history, @NonNull Button linkbtn,
      @NonNull LinearLayout linkcon, @NonNull TextView linktext, @NonNull TextView title,
      @NonNull TextView total) {
    this.rootView = rootView;
    this.amount = amount;
    this.balance = balance;
    this.bg = bg;
    this.bottomSheetBehaviorId = bottomSheetBehaviorId;
    this.bottomSheetHistory = bottomSheetHistory;
    this.cashbtn = cashbtn;
    this.cashed = cashed;
    this.code = code;
    this.contact = contact;
    this.copy = copy;
    this.history = history;
    this.linkbtn = linkbtn;
    this.linkcon = linkcon;
    this.linktext = linktext;
    this.title = title;
    this.total = total;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentReferalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentReferalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects, not the
    // parent.
    View root = inflater.inflate(R.layout.content_referals, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentReferalsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Every failed lookup breaks to the error path with id still set to the ID that failed.
    missingId: {
      id = R.id.amount;
      TextInputEditText amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_behavior_id;
      // Looked up as a plain View, because only its root is needed here; it is then handed to
      // BottomSheetBankBinding.bind to produce the typed nested binding.
      View bottomSheetBehaviorId = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetBehaviorId == null) {
        break missingId;
      }
      // The nested bind runs before any later lookup, so anything it raises happens while id is
      // still R.id.bottom_sheet_behavior_id and before IDs such as cashbtn are checked.
      BottomSheetBankBinding bottomSheetBehaviorId_binding = BottomSheetBankBinding.bind(bottomSheetBehaviorId);

      id = R.id.bottom_sheet_history;
      View bottomSheetHistory = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetHistory == null) {
        break missingId;
      }
      // Built at the same point in the order as the bank sheet, right after its root view is found
      // and before cashbtn is looked up.
      BottomSheetHistoryBinding bottomSheetHistory_binding = BottomSheetHistoryBinding.bind(bottomSheetHistory);

      id = R.id.cashbtn;
      Button cashbtn = ViewBindings.findChildViewById(rootView, id);
      if (cashbtn == null) {
        break missingId;
      }

      id = R.id.cashed;
      TextView cashed = ViewBindings.findChildViewById(rootView, id);
      if (cashed == null) {
        break missingId;
      }

      id = R.id.code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.contact;
      Button contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.copy;
      Button copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.history;
      Button history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.linkbtn;
      Button linkbtn = ViewBindings.findChildViewById(rootView, id);
      if (linkbtn == null) {
        break missingId;
      }

      id = R.id.linkcon;
      LinearLayout linkcon = ViewBindings.findChildViewById(rootView, id);
      if (linkcon == null) {
        break missingId;
      }

      id = R.id.linktext;
      TextView linktext = ViewBindings.findChildViewById(rootView, id);
      if (linktext == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded; the cast requires the inflated root to
      // be a ConstraintLayout.
      return new ContentReferalsBinding((ConstraintLayout) rootView, amount, balance, bg,
          bottomSheetBehaviorId_binding, bottomSheetHistory_binding, cashbtn, cashed, code, contact,
          copy, history, linkbtn, linkcon, linktext, title, total);
    }
    // Example: if amount, balance and bg are found but the bottom_sheet_behavior_id view is
    // absent, id is that ID, and its full resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
