/*
 * Holds typed references to the views of the content_movie_player layout, whose root is a
 * CoordinatorLayout. Either inflate overload inflates the layout and passes the root to bind,
 * which looks up twenty-four required children by id in a fixed order, wraps the one under
 * bottom_sheet_behavior_id in a CommentBottomSheetBinding, and hands everything to the private
 * constructor. The first null lookup makes bind throw a NullPointerException that names the
 * missing id, so no instance is ever built with a missing view. Callers get the views through the
 * public final fields and the root through getRoot.
 */
package com.ixnovel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.ixnovel.mobile.R;

public final class ContentMoviePlayerBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; bind casts it to CoordinatorLayout only after the last
   * lookup has succeeded.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appLayout;

  /**
   * A nested binding over the comment sheet's view rather than the view itself; its children are
   * reached through this field.
   */
  @NonNull
  public final CommentBottomSheetBinding bottomSheetBehaviorId;

  @NonNull
  public final CardView card;

  @NonNull
  public final RelativeLayout cm;

  @NonNull
  public final TextView comcount;

  @NonNull
  public final LinearLayout comp;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView lastestcomm;

  @NonNull
  public final ImageView likebtn;

  @NonNull
  public final TextView likei;

  @NonNull
  public final ImageButton max;

  /**
   * The player view from the ExoPlayer UI library; this binding only holds it and attaches no
   * player.
   */
  @NonNull
  public final PlayerView player;

  @NonNull
  public final RelativeLayout ply;

  /**
   * A plain ProgressBar; whether it is shown is left entirely to callers, since nothing here
   * changes its visibility.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView quality;

  @NonNull
  public final RecyclerView rec;

  /**
   * Found by id rec1, separate from rec; they are two distinct lists in the same layout.
   */
  @NonNull
  public final RecyclerView rec1;

  @NonNull
  public final TextView resoltext;

  @NonNull
  public final ImageView rotate;

  @NonNull
  public final ImageView savei;

  @NonNull
  public final TextView sharecomm;

  @NonNull
  public final NestedScrollView swipeContainer;

  @NonNull
  public final TextView titlei;

  @NonNull
  public final TextView viewsi;

  /**
   * Private, so instances come only from bind; it copies the twenty-five references into fields
   * with no checks and no further lookups.
   */
  private ContentMoviePlayerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appLayout, @NonNull CommentBottomSheetBinding bottomSheetBehaviorId,
      @NonNull CardView card, @NonNull RelativeLayout cm, @NonNull TextView comcount,
      @NonNull LinearLayout comp, @NonNull FrameLayout container, @NonNull TextView lastestcomm,
      @NonNull ImageView likebtn, @NonNull TextView likei, @NonNull ImageButton max,
      @NonNull PlayerView player, @NonNull RelativeLayout ply, @NonNull ProgressBar progress,
      @NonNull ImageView quality, @NonNull RecyclerView rec, @NonNull RecyclerView rec1,
      @NonNull TextView resoltext, @NonNull ImageView rotate, @NonNull ImageView savei,
      @NonNull TextView sharecomm, @NonNull NestedScrollView swipeContainer,
      @NonNull TextView titlei, @NonNull TextView viewsi) {
    this.rootView = rootView;
    this.appLayout = appLayout;
    this.bottomSheetBehaviorId = bottomSheetBehaviorId;
    this.card = card;
    this.cm = cm;
    this.comcount = comcount;
    this.comp = comp;
    this.container = container;
    this.lastestcomm = lastestcomm;
    this.likebtn = likebtn;
    this.likei = likei;
    this.max = max;
    this.player = player;
    this.ply = ply;
    this.progress = progress;
    this.quality = quality;
    this.rec = rec;
    this.rec1 = rec1;
    this.resoltext = resoltext;
    this.rotate = rotate;
    this.savei = savei;
    this.sharecomm = sharecomm;
    this.swipeContainer = swipeContainer;
    this.titlei = titlei;
    this.viewsi = viewsi;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the stored root with no new lookup, so repeated calls give the same
    // CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static ContentMoviePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the XML layout params of the root are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMoviePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root, not parent; bind needs that
    // root, and attaching is done below instead.
    View root = inflater.inflate(R.layout.content_movie_player, parent, false);
    // Precondition: attachToParent true with a null parent throws a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMoviePlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable always holds the id of the lookup in progress, so breaking out leaves it
    // naming the first missing view for the message after the block.
    missingId: {
      id = R.id.app_layout;
      // findChildViewById searches beneath rootView; any null result here or below ends the bind
      // without building anything.
      AppBarLayout appLayout = ViewBindings.findChildViewById(rootView, id);
      if (appLayout == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_behavior_id;
      View bottomSheetBehaviorId = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetBehaviorId == null) {
        break missingId;
      }
      // Built right after its container is found; if any of the later twenty-two lookups fails,
      // this nested binding is discarded along with the rest.
      CommentBottomSheetBinding binding_bottomSheetBehaviorId = CommentBottomSheetBinding.bind(bottomSheetBehaviorId);

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cm;
      RelativeLayout cm = ViewBindings.findChildViewById(rootView, id);
      if (cm == null) {
        break missingId;
      }

      id = R.id.comcount;
      TextView comcount = ViewBindings.findChildViewById(rootView, id);
      if (comcount == null) {
        break missingId;
      }

      id = R.id.comp;
      LinearLayout comp = ViewBindings.findChildViewById(rootView, id);
      if (comp == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lastestcomm;
      TextView lastestcomm = ViewBindings.findChildViewById(rootView, id);
      if (lastestcomm == null) {
        break missingId;
      }

      id = R.id.likebtn;
      ImageView likebtn = ViewBindings.findChildViewById(rootView, id);
      if (likebtn == null) {
        break missingId;
      }

      id = R.id.likei;
      TextView likei = ViewBindings.findChildViewById(rootView, id);
      if (likei == null) {
        break missingId;
      }

      id = R.id.max;
      ImageButton max = ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.player;
      // Looked up with a PlayerView target type; if the view under this id were another type, the
      // assignment would fail with a ClassCastException rather than break to the missing-id path.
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

      id = R.id.quality;
      ImageView quality = ViewBindings.findChildViewById(rootView, id);
      if (quality == null) {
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

      id = R.id.resoltext;
      TextView resoltext = ViewBindings.findChildViewById(rootView, id);
      if (resoltext == null) {
        break missingId;
      }

      id = R.id.rotate;
      ImageView rotate = ViewBindings.findChildViewById(rootView, id);
      if (rotate == null) {
        break missingId;
      }

      id = R.id.savei;
      ImageView savei = ViewBindings.findChildViewById(rootView, id);
      if (savei == null) {
        break missingId;
      }

      id = R.id.sharecomm;
      TextView sharecomm = ViewBindings.findChildViewById(rootView, id);
      if (sharecomm == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      NestedScrollView swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.titlei;
      TextView titlei = ViewBindings.findChildViewById(rootView, id);
      if (titlei == null) {
        break missingId;
      }

      id = R.id.viewsi;
      TextView viewsi = ViewBindings.findChildViewById(rootView, id);
      if (viewsi == null) {
        break missingId;
      }

      // Reached only when none of the lookups returned null; the cast assumes the layout root is a
      // CoordinatorLayout, so a different root type fails here with a ClassCastException.
      return new ContentMoviePlayerBinding((CoordinatorLayout) rootView, appLayout,
          binding_bottomSheetBehaviorId, card, cm, comcount, comp, container, lastestcomm, likebtn,
          likei, max, player, ply, progress, quality, rec, rec1, resoltext, rotate, savei,
          sharecomm, swipeContainer, titlei, viewsi);
    }
    // Converts the last id tried into its package:type/entry resource name, so a missing player
    // view yields a message ending in id/player.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
