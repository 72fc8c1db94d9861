/*
 * Binds the bottom_sheet_behavior layout to typed public fields: a PlayerView, a RelativeLayout, a
 * progress bar, two text views and a close button. inflate produces the view tree, and bind
 * resolves the six children by ID in a fixed order. The private constructor stores them with the
 * LinearLayout root that getRoot returns.
 */
package com.ixnovel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ixnovel.mobile.R;

public final class BottomSheetBehaviorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton close2;

  /**
   * A PlayerView from the ExoPlayer UI library. bind requires it to be present like every other
   * field. The binding only holds the view and does not create a player or set one on it.
   */
  @NonNull
  public final PlayerView player;

  @NonNull
  public final RelativeLayout ply;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tdetails;

  @NonNull
  public final TextView ttitle;

  private BottomSheetBehaviorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton close2, @NonNull PlayerView player, @NonNull RelativeLayout ply,
      @NonNull ProgressBar progress, @NonNull TextView tdetails, @NonNull TextView ttitle) {
    this.rootView = rootView;
    this.close2 = close2;
    this.player = player;
    this.ply = ply;
    this.progress = progress;
    this.tdetails = tdetails;
    this.ttitle = ttitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBehaviorBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the returned root is not attached anywhere. The caller must
    // place getRoot in a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBehaviorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_behavior, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBehaviorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups run in the order close2, player, ply, progress, tdetails, ttitle. For example,
    // if tdetails is absent, the first four succeed, the fifth breaks out with id equal to
    // R.id.tdetails, and ttitle is never searched.
    missingId: {
      id = R.id.close2;
      ImageButton close2 = ViewBindings.findChildViewById(rootView, id);
      if (close2 == null) {
        break missingId;
      }

      id = R.id.player;
      PlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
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

      id = R.id.tdetails;
      TextView tdetails = ViewBindings.findChildViewById(rootView, id);
      if (tdetails == null) {
        break missingId;
      }

      id = R.id.ttitle;
      TextView ttitle = ViewBindings.findChildViewById(rootView, id);
      if (ttitle == null) {
        break missingId;
      }

      // Only reached when every lookup is non-null. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      return new BottomSheetBehaviorBinding((LinearLayout) rootView, close2, player, ply, progress,
          tdetails, ttitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
