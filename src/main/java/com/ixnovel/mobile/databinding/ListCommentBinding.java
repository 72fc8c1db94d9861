/*
 * Wraps one inflated list_comment layout and exposes its views as typed final fields, so callers
 * reach them without repeated id lookups. Both inflate overloads inflate the resource and hand the
 * root to bind, which can also be called directly on a root inflated elsewhere. bind resolves each
 * child id in a fixed order and builds the binding only when all of them are found. Otherwise the
 * first missing id stops the lookups and is reported by its resource name in a
 * NullPointerException. The root must be a RelativeLayout, and that same object is stored both as
 * the root and as Impcon.
 */
package com.ixnovel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnovel.mobile.R;

public final class ListCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout Impcon;

  @NonNull
  public final Button btnimg;

  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView iMCountry;

  @NonNull
  public final CheckBox iMcheck;

  @NonNull
  public final TextView iMdesc;

  @NonNull
  public final ImageView iMimg;

  @NonNull
  public final TextView iMnow;

  @NonNull
  public final ImageButton iMplay;

  @NonNull
  public final TextView iMtime;

  @NonNull
  public final TextView iMtitle;

  /**
   * This TextView field shares its name with the int local in bind, which is why bind holds the
   * looked-up view in id_ before passing it to the constructor.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final TextView imageLink;

  @NonNull
  public final LinearLayout imgCon;

  @NonNull
  public final TextView iprivate;

  @NonNull
  public final TextView puid;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView uid;

  /**
   * Private, so bind is the only way to create an instance; bind calls it only after every lookup
   * returned non-null, so no field of a constructed binding is null.
   */
  private ListCommentBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout Impcon,
      @NonNull Button btnimg, @NonNull LinearLayout cardView, @NonNull TextView date,
      @NonNull TextView email, @NonNull TextView iMCountry, @NonNull CheckBox iMcheck,
      @NonNull TextView iMdesc, @NonNull ImageView iMimg, @NonNull TextView iMnow,
      @NonNull ImageButton iMplay, @NonNull TextView iMtime, @NonNull TextView iMtitle,
      @NonNull TextView id, @NonNull TextView imageLink, @NonNull LinearLayout imgCon,
      @NonNull TextView iprivate, @NonNull TextView puid, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView uid) {
    this.rootView = rootView;
    this.Impcon = Impcon;
    this.btnimg = btnimg;
    this.cardView = cardView;
    this.date = date;
    this.email = email;
    this.iMCountry = iMCountry;
    this.iMcheck = iMcheck;
    this.iMdesc = iMdesc;
    this.iMimg = iMimg;
    this.iMnow = iMnow;
    this.iMplay = iMplay;
    this.iMtime = iMtime;
    this.iMtitle = iMtitle;
    this.id = id;
    this.imageLink = imageLink;
    this.imgCon = imgCon;
    this.iprivate = iprivate;
    this.puid = puid;
    this.relativeLayout = relativeLayout;
    this.uid = uid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false: the parent, when given, only supplies layout params
    // here, and attaching is done by the explicit addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.list_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the lines after it, with id still
    // holding the id that failed; a full pass returns from inside the block, so the throw below
    // runs only on failure.
    missingId: {
      // A root that is not a RelativeLayout fails this cast with a ClassCastException before any
      // child is looked up.
      RelativeLayout Impcon = (RelativeLayout) rootView;

      id = R.id.btnimg;
      // findChildViewById returns null rather than throwing when no view beneath the root has the
      // id, which is what the null check after each lookup relies on.
      Button btnimg = ViewBindings.findChildViewById(rootView, id);
      if (btnimg == null) {
        break missingId;
      }

      id = R.id.card_view;
      LinearLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.iMCountry;
      TextView iMCountry = ViewBindings.findChildViewById(rootView, id);
      if (iMCountry == null) {
        break missingId;
      }

      id = R.id.iMcheck;
      CheckBox iMcheck = ViewBindings.findChildViewById(rootView, id);
      if (iMcheck == null) {
        break missingId;
      }

      id = R.id.iMdesc;
      TextView iMdesc = ViewBindings.findChildViewById(rootView, id);
      if (iMdesc == null) {
        break missingId;
      }

      id = R.id.iMimg;
      ImageView iMimg = ViewBindings.findChildViewById(rootView, id);
      if (iMimg == null) {
        break missingId;
      }

      id = R.id.iMnow;
      TextView iMnow = ViewBindings.findChildViewById(rootView, id);
      if (iMnow == null) {
        break missingId;
      }

      id = R.id.iMplay;
      ImageButton iMplay = ViewBindings.findChildViewById(rootView, id);
      if (iMplay == null) {
        break missingId;
      }

      id = R.id.iMtime;
      TextView iMtime = ViewBindings.findChildViewById(rootView, id);
      if (iMtime == null) {
        break missingId;
      }

      id = R.id.iMtitle;
      TextView iMtitle = ViewBindings.findChildViewById(rootView, id);
      if (iMtitle == null) {
        break missingId;
      }

      id = R.id.id;
      // Named id_ because id is already the int declared above, holding R.id.id at this point.
      TextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.imageLink;
      TextView imageLink = ViewBindings.findChildViewById(rootView, id);
      if (imageLink == null) {
        break missingId;
      }

      id = R.id.img_con;
      LinearLayout imgCon = ViewBindings.findChildViewById(rootView, id);
      if (imgCon == null) {
        break missingId;
      }

      id = R.id.iprivate;
      TextView iprivate = ViewBindings.findChildViewById(rootView, id);
      if (iprivate == null) {
        break missingId;
      }

      id = R.id.puid;
      TextView puid = ViewBindings.findChildViewById(rootView, id);
      if (puid == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.uid;
      TextView uid = ViewBindings.findChildViewById(rootView, id);
      if (uid == null) {
        break missingId;
      }

      return new ListCommentBinding((RelativeLayout) rootView, Impcon, btnimg, cardView, date, email,
          iMCountry, iMcheck, iMdesc, iMimg, iMnow, iMplay, iMtime, iMtitle, id_, imageLink, imgCon,
          iprivate, puid, relativeLayout, uid);
    }
    // Worked case: if btnimg, card_view and date are found but email is not, id equals R.id.email
    // and getResourceName turns it into a name of the form package:id/email.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means a caller never gets a partial binding; only the
    // first missing view is named even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
