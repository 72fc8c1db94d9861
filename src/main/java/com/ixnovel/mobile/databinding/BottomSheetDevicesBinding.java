/*
 * Binds the devices sheet layout, bottom_sheet_devices, to a close button, a RelativeLayout, a
 * progress bar and a RecyclerView, all under a LinearLayout root. It has the same view types in
 * the same order as the history sheet binding, but reads a different layout and a different
 * close-button ID. The two bindings therefore each expect their own layout.
 */
package com.ixnovel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnovel.mobile.R;

public final class BottomSheetDevicesBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which is typed as LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton close2;

  @NonNull
  public final RelativeLayout ply;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rec;

  private BottomSheetDevicesBinding(@NonNull LinearLayout rootView, @NonNull ImageButton close2,
      @NonNull RelativeLayout ply, @NonNull ProgressBar progress, @NonNull RecyclerView rec) {
    this.rootView = rootView;
    this.close2 = close2;
    this.ply = ply;
    this.progress = progress;
    this.rec = rec;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent to get its layout params but is not attached. If
    // attachment is asked for, it follows through addView.
    View root = inflater.inflate(R.layout.bottom_sheet_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDevicesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order close2, ply, progress, rec. On the first null, the block is left
    // with id still naming that view.
    missingId: {
      id = R.id.close2;
      ImageButton close2 = ViewBindings.findChildViewById(rootView, id);
      if (close2 == null) {
        break missingId;
      }

      id = R.id.ply;
      RelativeLayout ply = ViewBindings.findChildViewById(rootView, id);
      if (ply == null) {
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

      return new BottomSheetDevicesBinding((LinearLayout) rootView, close2, ply, progress, rec);
    }
    // Builds the exception text from the resource name. For example, when only the RecyclerView is
    // absent, the text ends in id/rec.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
