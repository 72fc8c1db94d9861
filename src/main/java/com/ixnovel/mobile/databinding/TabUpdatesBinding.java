/*
 * Wraps the root of the tab_updates layout, a RelativeLayout with no bound children. It offers the
 * same inflate and bind entry points as the other tab bindings, with bind reduced to a null check
 * and a cast.
 */
package com.ixnovel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixnovel.mobile.R;

public final class TabUpdatesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private TabUpdatesBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabUpdatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabUpdatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_updates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabUpdatesBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this null test and the RelativeLayout cast
    // below, which throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TabUpdatesBinding((RelativeLayout) rootView);
  }
}
