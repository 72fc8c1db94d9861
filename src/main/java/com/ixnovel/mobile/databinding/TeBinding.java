/*
 * Gives typed access to the views of the te layout, so callers can reach them without looking each
 * one up again. inflate builds the view tree from the layout and passes its root to bind. bind
 * looks up six required children by ID and builds the binding only when it finds all of them.
 * Otherwise it throws, naming the first view it could not find. The root must be a
 * CoordinatorLayout, because bind casts it directly.
 */
package com.ixnovel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixnovel.mobile.R;

public final class TeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar collapsingToolbar;

  @NonNull
  public final AppBarLayout collapsingToolbarAppbarlayout;

  @NonNull
  public final FloatingActionButton collapsingToolbarFloatingActionButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final RecyclerView collapsingToolbarRecyclerView;

  /**
   * Holds an ImageView, not a Toolbar; the Toolbar widget is collapsingToolbar.
   */
  @NonNull
  public final ImageView toolbar;

  private TeBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar collapsingToolbar,
      @NonNull AppBarLayout collapsingToolbarAppbarlayout,
      @NonNull FloatingActionButton collapsingToolbarFloatingActionButton,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull RecyclerView collapsingToolbarRecyclerView, @NonNull ImageView toolbar) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.collapsingToolbarAppbarlayout = collapsingToolbarAppbarlayout;
    this.collapsingToolbarFloatingActionButton = collapsingToolbarFloatingActionButton;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.collapsingToolbarRecyclerView = collapsingToolbarRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToRoot) {
    // The root is always inflated unattached and then added by hand, so bind receives the layout's
    // own root rather than the parent that attaching inflation would return.
    View root = inflater.inflate(R.layout.te, parent, false);
    // Precondition: when attachToRoot is true, parent must be non-null, because it is dereferenced
    // here.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so a break leaves it naming the view that was
    // missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, so construction
    // is skipped and later lookups never run.
    missingId: {
      id = R.id.collapsing_toolbar;
      Toolbar collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_appbarlayout;
      AppBarLayout collapsingToolbarAppbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarAppbarlayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_floating_action_button;
      FloatingActionButton collapsingToolbarFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_recycler_view;
      RecyclerView collapsingToolbarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ImageView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new TeBinding((CoordinatorLayout) rootView, collapsingToolbar,
          collapsingToolbarAppbarlayout, collapsingToolbarFloatingActionButton,
          collapsingToolbarLayout, collapsingToolbarRecyclerView, toolbar);
    }
    // Turns the numeric ID into its full resource name, so the error names the view in readable
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
