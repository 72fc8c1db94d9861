/*
 * Holds typed references to the views of the content_movie_details layout so callers can use them
 * without their own id lookups. Either inflate overload inflates that layout and hands its root to
 * bind, which looks up seventeen required children by id in a fixed order and passes them to the
 * private constructor. The child under bottom_sheet_behavior_id is wrapped in a
 * BottomSheetBehaviorBinding instead of being kept as a bare view. If any lookup comes back null,
 * bind throws instead of returning a partial object, so the public fields of any instance are
 * non-null.
 */
package com.ixnovel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixnovel.mobile.R;

public final class ContentMovieDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view bind received, cast to
   * ConstraintLayout only after every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appLayout;

  /**
   * A nested binding, not a view: it is built from the view found under bottom_sheet_behavior_id,
   * so that layout's own children are reached through this field.
   */
  @NonNull
  public final BottomSheetBehaviorBinding bottomSheetBehaviorId;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final RelativeLayout cont2;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView details;

  @NonNull
  public final ImageButton play;

  @NonNull
  public final LinearLayout previewcon;

  @NonNull
  public final RecyclerView rec;

  /**
   * Found by its own id, rec1, separate from rec; the two lists are distinct views and swapping
   * them changes which list a caller fills.
   */
  @NonNull
  public final RecyclerView rec1;

  @NonNull
  public final TextView similartxt;

  /**
   * The underscore id slider_con becomes the camelCase field sliderCon; the lookup in bind still
   * uses the original id.
   */
  @NonNull
  public final RelativeLayout sliderCon;

  @NonNull
  public final NestedScrollView swipeContainer;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  @NonNull
  public final Button watch;

  /**
   * Private, so bind is the only way to get an instance; it stores the references as given with no
   * checks, relying on bind to have rejected nulls first.
   */
  private ContentMovieDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appLayout, @NonNull BottomSheetBehaviorBinding bottomSheetBehaviorId,
      @NonNull ImageButton close, @NonNull RelativeLayout cont2, @NonNull ImageView cover,
      @NonNull TextView details, @NonNull ImageButton play, @NonNull LinearLayout previewcon,
      @NonNull RecyclerView rec, @NonNull RecyclerView rec1, @NonNull TextView similartxt,
      @NonNull RelativeLayout sliderCon, @NonNull NestedScrollView swipeContainer,
      @NonNull ImageView thumb, @NonNull TextView title, @NonNull TextView type,
      @NonNull Button watch) {
    this.rootView = rootView;
    this.appLayout = appLayout;
    this.bottomSheetBehaviorId = bottomSheetBehaviorId;
    this.close = close;
    this.cont2 = cont2;
    this.cover = cover;
    this.details = details;
    this.play = play;
    this.previewcon = previewcon;
    this.rec = rec;
    this.rec1 = rec1;
    this.similartxt = similartxt;
    this.sliderCon = sliderCon;
    this.swipeContainer = swipeContainer;
    this.thumb = thumb;
    this.title = title;
    this.type = type;
    this.watch = watch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root with no lookup, so repeated calls give the same view.
    return rootView;
  }

  @NonNull
  public static ContentMovieDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root's layout params from XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMovieDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true the inflater would return parent rather than
    // the new root, and bind needs the root; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.content_movie_details, parent, false);
    // Precondition: attachToParent true needs a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMovieDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so a break leaves id naming the first
    // missing view and control jumps to the throw after the block; the block cannot fall through
    // because it ends in a return.
    missingId: {
      id = R.id.app_layout;
      // findChildViewById searches the views beneath rootView; a null here, as at any later step,
      // aborts the whole bind.
      AppBarLayout appLayout = ViewBindings.findChildViewById(rootView, id);
      if (appLayout == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_behavior_id;
      View bottomSheetBehaviorId = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetBehaviorId == null) {
        break missingId;
      }
      // The nested binding is built as soon as its container is found, before the remaining
      // lookups; if a later view is missing it is simply dropped with the throw.
      BottomSheetBehaviorBinding binding_bottomSheetBehaviorId = BottomSheetBehaviorBinding.bind(bottomSheetBehaviorId);

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cont2;
      RelativeLayout cont2 = ViewBindings.findChildViewById(rootView, id);
      if (cont2 == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.play;
      ImageButton play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.previewcon;
      LinearLayout previewcon = ViewBindings.findChildViewById(rootView, id);
      if (previewcon == null) {
        break missingId;
      }

      id = R.id.rec;
      RecyclerView rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      id = R.id.rec1;
      RecyclerView rec1 = ViewBindings.findChildViewById(rootView, id);
      if (rec1 == null) {
        break missingId;
      }

      id = R.id.similartxt;
      TextView similartxt = ViewBindings.findChildViewById(rootView, id);
      if (similartxt == null) {
        break missingId;
      }

      id = R.id.slider_con;
      RelativeLayout sliderCon = ViewBindings.findChildViewById(rootView, id);
      if (sliderCon == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      NestedScrollView swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.watch;
      Button watch = ViewBindings.findChildViewById(rootView, id);
      if (watch == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast assumes the layout root is a
      // ConstraintLayout.
      return new ContentMovieDetailsBinding((ConstraintLayout) rootView, appLayout,
          binding_bottomSheetBehaviorId, close, cont2, cover, details, play, previewcon, rec, rec1,
          similartxt, sliderCon, swipeContainer, thumb, title, type, watch);
    }
    // getResourceName turns the last id tried into its package:type/entry name, so a missing close
    // view yields a message ending in id/close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
