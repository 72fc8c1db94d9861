/*
 * Wraps one inflated list_featured layout and exposes its child views, from card to views, as
 * typed final fields. inflate inflates the resource, optionally adds it to the parent, and hands
 * the root to bind, which may also be called on a root inflated elsewhere. bind looks up each
 * child id in a fixed order and builds the binding only when all are found; otherwise it throws a
 * NullPointerException naming the first missing id. The root's type is checked only at the end,
 * when it is cast to RelativeLayout for the constructor.
 */
package com.ixnovel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnovel.mobile.R;

public final class ListFeaturedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * card is a child found by id, not the root; the root is reachable only through getRoot.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView catName;

  @NonNull
  public final TextView catUid;

  @NonNull
  public final TextView cover;

  @NonNull
  public final TextView details;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView more;

  @NonNull
  public final RelativeLayout premium;

  @NonNull
  public final ImageButton premiumbtn;

  @NonNull
  public final TextView puid;

  @NonNull
  public final TextView thumb;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleCon;

  @NonNull
  public final TextView trailer;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView uid;

  @NonNull
  public final TextView video;

  @NonNull
  public final TextView views;

  /**
   * Private; bind calls it only after every lookup returned non-null, so no field of a constructed
   * binding is null.
   */
  private ListFeaturedBinding(@NonNull RelativeLayout rootView, @NonNull CardView card,
      @NonNull TextView catName, @NonNull TextView catUid, @NonNull TextView cover,
      @NonNull TextView details, @NonNull ImageView image, @NonNull ImageView more,
      @NonNull RelativeLayout premium, @NonNull ImageButton premiumbtn, @NonNull TextView puid,
      @NonNull TextView thumb, @NonNull TextView title, @NonNull RelativeLayout titleCon,
      @NonNull TextView trailer, @NonNull TextView type, @NonNull TextView uid,
      @NonNull TextView video, @NonNull TextView views) {
    this.rootView = rootView;
    this.card = card;
    this.catName = catName;
    this.catUid = catUid;
    this.cover = cover;
    this.details = details;
    this.image = image;
    this.more = more;
    this.premium = premium;
    this.premiumbtn = premiumbtn;
    this.puid = puid;
    this.thumb = thumb;
    this.title = title;
    this.titleCon = titleCon;
    this.trailer = trailer;
    this.type = type;
    this.uid = uid;
    this.video = video;
    this.views = views;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to inflate; when true, the view is attached by the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_featured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFeaturedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the code after this block with id set to the id that failed; a
    // complete pass returns from inside, so the throw only runs on failure.
    missingId: {
      id = R.id.card;
      // findChildViewById searches below the root and yields null for an absent id, which the
      // check after each lookup turns into the failure path.
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cat_name;
      TextView catName = ViewBindings.findChildViewById(rootView, id);
      if (catName == null) {
        break missingId;
      }

      id = R.id.cat_uid;
      TextView catUid = ViewBindings.findChildViewById(rootView, id);
      if (catUid == null) {
        break missingId;
      }

      id = R.id.cover;
      TextView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.premium;
      RelativeLayout premium = ViewBindings.findChildViewById(rootView, id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.premiumbtn;
      ImageButton premiumbtn = ViewBindings.findChildViewById(rootView, id);
      if (premiumbtn == null) {
        break missingId;
      }

      id = R.id.puid;
      TextView puid = ViewBindings.findChildViewById(rootView, id);
      if (puid == null) {
        break missingId;
      }

      id = R.id.thumb;
      TextView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_con;
      RelativeLayout titleCon = ViewBindings.findChildViewById(rootView, id);
      if (titleCon == null) {
        break missingId;
      }

      id = R.id.trailer;
      TextView trailer = ViewBindings.findChildViewById(rootView, id);
      if (trailer == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.uid;
      TextView uid = ViewBindings.findChildViewById(rootView, id);
      if (uid == null) {
        break missingId;
      }

      id = R.id.video;
      TextView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.views;
      TextView views = ViewBindings.findChildViewById(rootView, id);
      if (views == null) {
        break missingId;
      }

      // The cast happens only here, after all eighteen lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException at this point rather than earlier.
      return new ListFeaturedBinding((RelativeLayout) rootView, card, catName, catUid, cover,
          details, image, more, premium, premiumbtn, puid, thumb, title, titleCon, trailer, type,
          uid, video, views);
    }
    // Worked case: if card through details are found but image is not, id equals R.id.image and
    // the message ends with a name of the form package:id/image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
