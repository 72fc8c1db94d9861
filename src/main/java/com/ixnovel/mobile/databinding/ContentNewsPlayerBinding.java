/*
 * Wraps an inflated content_news_player layout, holding typed references to its root
 * CoordinatorLayout and twenty-six views found by ID. Both inflate overloads end in bind, which
 * checks every ID in a fixed order and builds an instance only when all of them are present. A
 * caller that gets a binding back can therefore use every public field without null checks. The
 * fields are final and set once by the private constructor, and nothing here queries the hierarchy
 * again, so later changes to the view tree are not picked up.
 */
package com.ixnovel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ContentNewsPlayerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that was passed to bind,
   * narrowed to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appLayout;

  @NonNull
  public final CardView card;

  @NonNull
  public final RelativeLayout cm;

  @NonNull
  public final RecyclerView comRec;

  @NonNull
  public final TextView comcount;

  @NonNull
  public final TextView commenti;

  @NonNull
  public final ImageView comments;

  @NonNull
  public final LinearLayout comp;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EditText data;

  @NonNull
  public final ImageView likebtn;

  @NonNull
  public final TextView likei;

  @NonNull
  public final ImageButton max;

  /**
   * Typed as the ExoPlayer UI PlayerView, so the element with ID player must be that class or a
   * subclass; anything else fails with a ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final PlayerView player;

  @NonNull
  public final RelativeLayout ply;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rec1;

  @NonNull
  public final ImageView rotate;

  @NonNull
  public final ImageView savei;

  @NonNull
  public final ImageButton send;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView sharecomm;

  @NonNull
  public final TextView sharei;

  @NonNull
  public final NestedScrollView swipeContainer;

  @NonNull
  public final TextView titlei;

  @NonNull
  public final TextView viewsi;

  /**
   * Private, so an instance can only come from bind, which has already checked that no argument is
   * null; the constructor only stores the references.
   */
  private ContentNewsPlayerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appLayout, @NonNull CardView card, @NonNull RelativeLayout cm,
      @NonNull RecyclerView comRec, @NonNull TextView comcount, @NonNull TextView commenti,
      @NonNull ImageView comments, @NonNull LinearLayout comp, @NonNull FrameLayout container,
      @NonNull EditText data, @NonNull ImageView likebtn, @NonNull TextView likei,
      @NonNull ImageButton max, @NonNull PlayerView player, @NonNull RelativeLayout ply,
      @NonNull ProgressBar progress, @NonNull RecyclerView rec1, @NonNull ImageView rotate,
      @NonNull ImageView savei, @NonNull ImageButton send, @NonNull ImageView share,
      @NonNull TextView sharecomm, @NonNull TextView sharei,
      @NonNull NestedScrollView swipeContainer, @NonNull TextView titlei,
      @NonNull TextView viewsi) {
    this.rootView = rootView;
    this.appLayout = appLayout;
    this.card = card;
    this.cm = cm;
    this.comRec = comRec;
    this.comcount = comcount;
    this.commenti = commenti;
    this.comments = comments;
    this.comp = comp;
    this.container = container;
    this.data = data;
    this.likebtn = likebtn;
    this.likei = likei;
    this.max = max;
    this.player = player;
    this.ply = ply;
    this.progress = progress;
    this.rec1 = rec1;
    this.rotate = rotate;
    this.savei = savei;
    this.send = send;
    this.share = share;
    this.sharecomm = sharecomm;
    this.sharei = sharei;
    this.swipeContainer = swipeContainer;
    this.titlei = titlei;
    this.viewsi = viewsi;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentNewsPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout parameters have no parent to
    // be resolved against and the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentNewsPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching, so the inflater returns the inflated root
    // itself rather than the parent, which is the view bind needs; parent is still passed so
    // layout parameters can be generated from it.
    View root = inflater.inflate(R.layout.content_news_player, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentNewsPlayerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // The labelled block sends every failed lookup to the error path below; id always holds the ID
    // looked up last, so after a break it names exactly the missing view.
    missingId: {
      id = R.id.app_layout;
      AppBarLayout appLayout = ViewBindings.findChildViewById(rootView, id);
      if (appLayout == null) {
        break missingId;
      }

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

      id = R.id.comRec;
      RecyclerView comRec = ViewBindings.findChildViewById(rootView, id);
      if (comRec == null) {
        break missingId;
      }

      id = R.id.comcount;
      TextView comcount = ViewBindings.findChildViewById(rootView, id);
      if (comcount == null) {
        break missingId;
      }

      id = R.id.commenti;
      TextView commenti = ViewBindings.findChildViewById(rootView, id);
      if (commenti == null) {
        break missingId;
      }

      id = R.id.comments;
      ImageView comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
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

      id = R.id.data;
      EditText data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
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

      id = R.id.rec1;
      RecyclerView rec1 = ViewBindings.findChildViewById(rootView, id);
      if (rec1 == null) {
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

      id = R.id.send;
      ImageButton send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.sharecomm;
      TextView sharecomm = ViewBindings.findChildViewById(rootView, id);
      if (sharecomm == null) {
        break missingId;
      }

      id = R.id.sharei;
      TextView sharei = ViewBindings.findChildViewById(rootView, id);
      if (sharei == null) {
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

      // Reached only when all twenty-six lookups succeeded. The cast assumes the inflated root is
      // a CoordinatorLayout; a root of any other type throws ClassCastException here instead of
      // the missing-view error.
      return new ContentNewsPlayerBinding((CoordinatorLayout) rootView, appLayout, card, cm,
          comRec, comcount, commenti, comments, comp, container, data, likebtn, likei, max, player,
          ply, progress, rec1, rotate, savei, send, share, sharecomm, sharei, swipeContainer,
          titlei, viewsi);
    }
    // Example: if app_layout and card are found but cm is absent, id equals R.id.cm at the break,
    // so getResourceName yields the full package:type/name entry for cm.
    String missingId = rootView.getResources().getResourceName(id);
    // Signalled as a NullPointerException with that name, so a mismatch between layout and binding
    // shows up on the first bind call instead of later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
