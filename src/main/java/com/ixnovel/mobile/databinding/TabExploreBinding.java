/*
 * Binds the views of the tab_explore layout to typed fields so callers can reach each one without
 * doing their own lookups. A caller gets an instance either from inflate, which builds the layout
 * from R.layout.tab_explore and then hands its root to bind, or directly from bind when the view
 * tree already exists. bind looks up fifty views by id in a fixed order and stops at the first one
 * that is absent, throwing with that id's resource name. Only when every lookup succeeds does it
 * call the private constructor, which stores each view in a final field, and getRoot returns the
 * RelativeLayout that was bound.
 */
package com.ixnovel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnovel.mobile.R;
import com.smarteist.autoimageslider.SliderView;

/**
 * An instance holds references to the live views of one inflated tree, not snapshots of their
 * state. If that tree is discarded or inflated again, the old binding still points at the old
 * views, so a new binding must be made for the new tree.
 */
public final class TabExploreBinding implements ViewBinding {
    /**
     * Every public field below is final and NonNull, and bind either fills all of them or throws.
     * Code that holds a finished binding therefore needs no null checks before using a field.
     */
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appLayout;
    @NonNull
    public final ImageView blur;
    @NonNull
    public final RecyclerView bollyrec;
    @NonNull
    public final Button btnCont;
    @NonNull
    public final RecyclerView cat;
    @NonNull
    public final LinearLayout catli;
    @NonNull
    public final LinearLayout conBolly;
    @NonNull
    public final LinearLayout conCont;
    @NonNull
    public final LinearLayout conKingsview;
    /**
     * Field names follow the layout ids with underscores turned into camel case. For example,
     * R.id.con_kingsview_short becomes conKingsviewShort and R.id.app_layout becomes appLayout,
     * while ids already in mixed case, such as imageSlider and swipeContainer, keep their
     * spelling.
     */
    @NonNull
    public final LinearLayout conKingsviewShort;
    @NonNull
    public final RelativeLayout conLayer;
    @NonNull
    public final LinearLayout conNolly;
    @NonNull
    public final LinearLayout conRecent;
    @NonNull
    public final LinearLayout conTop;
    @NonNull
    public final LinearLayout conTrending;
    @NonNull
    public final LinearLayout conWatched;
    @NonNull
    public final TextView conl;
    @NonNull
    public final TextView ctw;
    @NonNull
    public final LinearLayout ctwi;
    @NonNull
    public final RecyclerView ctwrec;
    /**
     * customIndicator and slider (further below) are typed with classes from one slider library,
     * while imageSlider is a SliderView from a second one. The declared type of each field must
     * match the class of the view that carries that id in the layout.
     */
    @NonNull
    public final com.daimajia.slider.library.Indicators.PagerIndicator customIndicator;
    @NonNull
    public final RecyclerView featured;
    @NonNull
    public final LinearLayout featuredli;
    @NonNull
    public final SliderView imageSlider;
    @NonNull
    public final LinearLayout ippc;
    @NonNull
    public final Button ippcnews;
    @NonNull
    public final Button ippctv;
    @NonNull
    public final RecyclerView ktvrec;
    @NonNull
    public final ImageButton morebolly;
    @NonNull
    public final ImageButton morecat;
    @NonNull
    public final ImageButton morectw;
    @NonNull
    public final ImageButton morefeatures;
    @NonNull
    public final ImageButton morektv;
    @NonNull
    public final ImageButton morenolly;
    @NonNull
    public final ImageButton moreshort;
    @NonNull
    public final ImageButton moretop;
    @NonNull
    public final ImageButton moretrending;
    @NonNull
    public final ImageButton morewatch;
    @NonNull
    public final RecyclerView nollyrec;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final RelativeLayout rec;
    @NonNull
    public final RecyclerView recent;
    @NonNull
    public final RecyclerView shortrec;
    @NonNull
    public final com.daimajia.slider.library.SliderLayout slider;
    @NonNull
    public final RelativeLayout sliderCon;
    /**
     * The declared type is NestedScrollView, so the view with id swipeContainer in the layout must
     * be a NestedScrollView or one of its subclasses, or the lookup in bind fails with a cast
     * error.
     */
    @NonNull
    public final androidx.core.widget.NestedScrollView swipeContainer;
    @NonNull
    public final RecyclerView toprec;
    @NonNull
    public final RecyclerView trendingrec;
    @NonNull
    public final TextView tvc;
    @NonNull
    public final RecyclerView watchedrec;
    /**
     * This holds the top view of the bound tree and is exposed only through getRoot. It is typed
     * as RelativeLayout because bind casts the root it receives to that class.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The constructor is private, so bind is the only way to create an instance, and it runs only
     * after all fifty lookups have succeeded. Many parameters share a type, such as the
     * RecyclerViews and the ImageButtons. If two of them were swapped at the call site, the code
     * would still compile but would wire the wrong view to the wrong field, so the argument order
     * in bind must match this parameter list exactly.
     */
    private TabExploreBinding(@NonNull RelativeLayout rootView, @NonNull com.google.android.material.appbar.AppBarLayout appLayout,
                              @NonNull ImageView blur, @NonNull RecyclerView bollyrec, @NonNull Button btnCont,
                              @NonNull RecyclerView cat, @NonNull LinearLayout catli, @NonNull LinearLayout conBolly,
                              @NonNull LinearLayout conCont, @NonNull LinearLayout conKingsview,
                              @NonNull LinearLayout conKingsviewShort, @NonNull RelativeLayout conLayer,
                              @NonNull LinearLayout conNolly, @NonNull LinearLayout conRecent,
                              @NonNull LinearLayout conTop, @NonNull LinearLayout conTrending,
                              @NonNull LinearLayout conWatched, @NonNull TextView conl, @NonNull TextView ctw,
                              @NonNull LinearLayout ctwi, @NonNull RecyclerView ctwrec,
                              @NonNull com.daimajia.slider.library.Indicators.PagerIndicator customIndicator,
                              @NonNull RecyclerView featured, @NonNull LinearLayout featuredli,
                              @NonNull SliderView imageSlider, @NonNull LinearLayout ippc,
                              @NonNull Button ippcnews, @NonNull Button ippctv, @NonNull RecyclerView ktvrec,
                              @NonNull ImageButton morebolly, @NonNull ImageButton morecat,
                              @NonNull ImageButton morectw, @NonNull ImageButton morefeatures,
                              @NonNull ImageButton morektv, @NonNull ImageButton morenolly,
                              @NonNull ImageButton moreshort, @NonNull ImageButton moretop,
                              @NonNull ImageButton moretrending, @NonNull ImageButton morewatch,
                              @NonNull RecyclerView nollyrec, @NonNull ProgressBar progress,
                              @NonNull RelativeLayout rec, @NonNull RecyclerView recent,
                              @NonNull RecyclerView shortrec, @NonNull com.daimajia.slider.library.SliderLayout slider,
                              @NonNull RelativeLayout sliderCon,
                              @NonNull androidx.core.widget.NestedScrollView swipeContainer,
                              @NonNull RecyclerView toprec, @NonNull RecyclerView trendingrec,
                              @NonNull TextView tvc, @NonNull RecyclerView watchedrec) {
        // Each assignment stores the reference passed in, so a field and the view in the tree are
        // the same object. Changes made through a field show up on screen directly.
        this.rootView = rootView;
        this.appLayout = appLayout;
        this.blur = blur;
        this.bollyrec = bollyrec;
        this.btnCont = btnCont;
        this.cat = cat;
        this.catli = catli;
        this.conBolly = conBolly;
        this.conCont = conCont;
        this.conKingsview = conKingsview;
        this.conKingsviewShort = conKingsviewShort;
        this.conLayer = conLayer;
        this.conNolly = conNolly;
        this.conRecent = conRecent;
        this.conTop = conTop;
        this.conTrending = conTrending;
        this.conWatched = conWatched;
        this.conl = conl;
        this.ctw = ctw;
        this.ctwi = ctwi;
        this.ctwrec = ctwrec;
        this.customIndicator = customIndicator;
        this.featured = featured;
        this.featuredli = featuredli;
        this.imageSlider = imageSlider;
        this.ippc = ippc;
        this.ippcnews = ippcnews;
        this.ippctv = ippctv;
        this.ktvrec = ktvrec;
        this.morebolly = morebolly;
        this.morecat = morecat;
        this.morectw = morectw;
        this.morefeatures = morefeatures;
        this.morektv = morektv;
        this.morenolly = morenolly;
        this.moreshort = moreshort;
        this.moretop = moretop;
        this.moretrending = moretrending;
        this.morewatch = morewatch;
        this.nollyrec = nollyrec;
        this.progress = progress;
        this.rec = rec;
        this.recent = recent;
        this.shortrec = shortrec;
        this.slider = slider;
        this.sliderCon = sliderCon;
        this.swipeContainer = swipeContainer;
        this.toprec = toprec;
        this.trendingrec = trendingrec;
        this.tvc = tvc;
        this.watchedrec = watchedrec;
    }

    /**
     * The return type is narrowed from View to RelativeLayout, so callers can use RelativeLayout
     * methods on the root without a cast. The same object is returned on every call.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * This delegates with no parent and no attaching. The root view then gets no layout parameters
     * from a parent until some other code adds it to one, for example when a fragment returns it
     * from its view-creation method.
     */
    @NonNull
    public static TabExploreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is then added to it
     * with addView.
     */
    @NonNull
    public static TabExploreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout parameters for the root that suit
        // that parent. The attach flag is always false here, so inflate returns the layout's own
        // root rather than the parent.
        View root = inflater.inflate(R.layout.tab_explore, parent, false);
        // Attaching is done here, after inflating, so that root stays the layout's own top view.
        // bind needs that view, and it would not be returned if the inflater had attached the tree
        // itself.
        if (attachToParent) {
            parent.addView(root);
        }
        // If any required id is absent from the inflated layout, bind throws, so inflate never
        // returns a partly filled binding.
        return bind(root);
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, which searches the views beneath rootView.
     * The lookups run in a fixed order, and the first one that returns null decides which id is
     * reported. The lookup result is cast to the declared local type, so a view whose class does
     * not match stops bind with a ClassCastException rather than the missing-view error.
     */
    @NonNull
    @SuppressWarnings("ResourceType")
    public static TabExploreBinding bind(@NonNull View rootView) {
        // Breaks out of the block with id set to the first view that could not be found.
        int id;
        missingId: {
            // id is set before each lookup, never after it. This way a break out of the labelled
            // block leaves id naming the view that was just found missing, which the code after
            // the block turns into a resource name.
            id = R.id.app_layout;
            // If the view with id app_layout exists but is not an AppBarLayout, the cast on this
            // assignment throws before the null check is reached. The same holds for every lookup
            // that follows.
            com.google.android.material.appbar.AppBarLayout appLayout = ViewBindings.findChildViewById(rootView, id);
            if (appLayout == null) {
                break missingId;
            }

            id = R.id.blur;
            ImageView blur = ViewBindings.findChildViewById(rootView, id);
            if (blur == null) {
                break missingId;
            }

            id = R.id.bollyrec;
            RecyclerView bollyrec = ViewBindings.findChildViewById(rootView, id);
            if (bollyrec == null) {
                break missingId;
            }

            id = R.id.btn_cont;
            Button btnCont = ViewBindings.findChildViewById(rootView, id);
            if (btnCont == null) {
                break missingId;
            }

            id = R.id.cat;
            RecyclerView cat = ViewBindings.findChildViewById(rootView, id);
            if (cat == null) {
                break missingId;
            }

            id = R.id.catli;
            LinearLayout catli = ViewBindings.findChildViewById(rootView, id);
            if (catli == null) {
                break missingId;
            }

            id = R.id.con_bolly;
            LinearLayout conBolly = ViewBindings.findChildViewById(rootView, id);
            if (conBolly == null) {
                break missingId;
            }

            id = R.id.con_cont;
            LinearLayout conCont = ViewBindings.findChildViewById(rootView, id);
            if (conCont == null) {
                break missingId;
            }

            id = R.id.con_kingsview;
            LinearLayout conKingsview = ViewBindings.findChildViewById(rootView, id);
            if (conKingsview == null) {
                break missingId;
            }

            id = R.id.con_kingsview_short;
            LinearLayout conKingsviewShort = ViewBindings.findChildViewById(rootView, id);
            if (conKingsviewShort == null) {
                break missingId;
            }

            // conLayer is one of the few RelativeLayout lookups. If con_layer were absent, the ten
            // lookups above it would succeed, id would be left at R.id.con_layer, and the
            // exception message would name con_layer, whatever else is also missing.
            id = R.id.con_layer;
            RelativeLayout conLayer = ViewBindings.findChildViewById(rootView, id);
            if (conLayer == null) {
                break missingId;
            }

            id = R.id.con_nolly;
            LinearLayout conNolly = ViewBindings.findChildViewById(rootView, id);
            if (conNolly == null) {
                break missingId;
            }

            id = R.id.con_recent;
            LinearLayout conRecent = ViewBindings.findChildViewById(rootView, id);
            if (conRecent == null) {
                break missingId;
            }

            id = R.id.con_top;
            LinearLayout conTop = ViewBindings.findChildViewById(rootView, id);
            if (conTop == null) {
                break missingId;
            }

            id = R.id.con_trending;
            LinearLayout conTrending = ViewBindings.findChildViewById(rootView, id);
            if (conTrending == null) {
                break missingId;
            }

            id = R.id.con_watched;
            LinearLayout conWatched = ViewBindings.findChildViewById(rootView, id);
            if (conWatched == null) {
                break missingId;
            }

            id = R.id.conl;
            TextView conl = ViewBindings.findChildViewById(rootView, id);
            if (conl == null) {
                break missingId;
            }

            id = R.id.ctw;
            TextView ctw = ViewBindings.findChildViewById(rootView, id);
            if (ctw == null) {
                break missingId;
            }

            id = R.id.ctwi;
            LinearLayout ctwi = ViewBindings.findChildViewById(rootView, id);
            if (ctwi == null) {
                break missingId;
            }

            id = R.id.ctwrec;
            RecyclerView ctwrec = ViewBindings.findChildViewById(rootView, id);
            if (ctwrec == null) {
                break missingId;
            }

            // The local variables in this block are in scope only inside it, so the constructor
            // call at its end is the only place where they are all available together.
            id = R.id.custom_indicator;
            com.daimajia.slider.library.Indicators.PagerIndicator customIndicator = ViewBindings.findChildViewById(rootView, id);
            if (customIndicator == null) {
                break missingId;
            }

            id = R.id.featured;
            RecyclerView featured = ViewBindings.findChildViewById(rootView, id);
            if (featured == null) {
                break missingId;
            }

            id = R.id.featuredli;
            LinearLayout featuredli = ViewBindings.findChildViewById(rootView, id);
            if (featuredli == null) {
                break missingId;
            }

            id = R.id.imageSlider;
            SliderView imageSlider = ViewBindings.findChildViewById(rootView, id);
            if (imageSlider == null) {
                break missingId;
            }

            id = R.id.ippc;
            LinearLayout ippc = ViewBindings.findChildViewById(rootView, id);
            if (ippc == null) {
                break missingId;
            }

            id = R.id.ippcnews;
            Button ippcnews = ViewBindings.findChildViewById(rootView, id);
            if (ippcnews == null) {
                break missingId;
            }

            id = R.id.ippctv;
            Button ippctv = ViewBindings.findChildViewById(rootView, id);
            if (ippctv == null) {
                break missingId;
            }

            id = R.id.ktvrec;
            RecyclerView ktvrec = ViewBindings.findChildViewById(rootView, id);
            if (ktvrec == null) {
                break missingId;
            }

            id = R.id.morebolly;
            ImageButton morebolly = ViewBindings.findChildViewById(rootView, id);
            if (morebolly == null) {
                break missingId;
            }

            id = R.id.morecat;
            ImageButton morecat = ViewBindings.findChildViewById(rootView, id);
            if (morecat == null) {
                break missingId;
            }

            id = R.id.morectw;
            ImageButton morectw = ViewBindings.findChildViewById(rootView, id);
            if (morectw == null) {
                break missingId;
            }

            id = R.id.morefeatures;
            ImageButton morefeatures = ViewBindings.findChildViewById(rootView, id);
            if (morefeatures == null) {
                break missingId;
            }

            id = R.id.morektv;
            ImageButton morektv = ViewBindings.findChildViewById(rootView, id);
            if (morektv == null) {
                break missingId;
            }

            id = R.id.morenolly;
            ImageButton morenolly = ViewBindings.findChildViewById(rootView, id);
            if (morenolly == null) {
                break missingId;
            }

            id = R.id.moreshort;
            ImageButton moreshort = ViewBindings.findChildViewById(rootView, id);
            if (moreshort == null) {
                break missingId;
            }

            id = R.id.moretop;
            ImageButton moretop = ViewBindings.findChildViewById(rootView, id);
            if (moretop == null) {
                break missingId;
            }

            id = R.id.moretrending;
            ImageButton moretrending = ViewBindings.findChildViewById(rootView, id);
            if (moretrending == null) {
                break missingId;
            }

            id = R.id.morewatch;
            ImageButton morewatch = ViewBindings.findChildViewById(rootView, id);
            if (morewatch == null) {
                break missingId;
            }

            id = R.id.nollyrec;
            RecyclerView nollyrec = ViewBindings.findChildViewById(rootView, id);
            if (nollyrec == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.rec;
            RelativeLayout rec = ViewBindings.findChildViewById(rootView, id);
            if (rec == null) {
                break missingId;
            }

            id = R.id.recent;
            RecyclerView recent = ViewBindings.findChildViewById(rootView, id);
            if (recent == null) {
                break missingId;
            }

            id = R.id.shortrec;
            RecyclerView shortrec = ViewBindings.findChildViewById(rootView, id);
            if (shortrec == null) {
                break missingId;
            }

            id = R.id.slider;
            com.daimajia.slider.library.SliderLayout slider = ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = R.id.slider_con;
            RelativeLayout sliderCon = ViewBindings.findChildViewById(rootView, id);
            if (sliderCon == null) {
                break missingId;
            }

            // swipeContainer is looked up by the same generic call as the rest. Its result is cast
            // to NestedScrollView, so a different container class under this id ends bind with a
            // cast error.
            id = R.id.swipeContainer;
            androidx.core.widget.NestedScrollView swipeContainer = ViewBindings.findChildViewById(rootView, id);
            if (swipeContainer == null) {
                break missingId;
            }

            id = R.id.toprec;
            RecyclerView toprec = ViewBindings.findChildViewById(rootView, id);
            if (toprec == null) {
                break missingId;
            }

            id = R.id.trendingrec;
            RecyclerView trendingrec = ViewBindings.findChildViewById(rootView, id);
            if (trendingrec == null) {
                break missingId;
            }

            id = R.id.tvc;
            TextView tvc = ViewBindings.findChildViewById(rootView, id);
            if (tvc == null) {
                break missingId;
            }

            // This is the last of the fifty lookups. Reaching the return below means every field
            // value is non-null.
            id = R.id.watchedrec;
            RecyclerView watchedrec = ViewBindings.findChildViewById(rootView, id);
            if (watchedrec == null) {
                break missingId;
            }

            // rootView is cast to RelativeLayout here, only after every child lookup has
            // succeeded. A layout whose root is some other class passes all the lookups and then
            // fails at this cast with a ClassCastException. The argument order must match the
            // constructor's parameter list.
            return new TabExploreBinding((RelativeLayout) rootView, appLayout, blur, bollyrec,
                    btnCont, cat, catli, conBolly, conCont, conKingsview, conKingsviewShort,
                    conLayer, conNolly, conRecent, conTop, conTrending, conWatched, conl, ctw,
                    ctwi, ctwrec, customIndicator, featured, featuredli, imageSlider, ippc,
                    ippcnews, ippctv, ktvrec, morebolly, morecat, morectw, morefeatures,
                    morektv, morenolly, moreshort, moretop, moretrending, morewatch, nollyrec,
                    progress, rec, recent, shortrec, slider, sliderCon, swipeContainer, toprec,
                    trendingrec, tvc, watchedrec);
        }
        // This line is reached only through a break, so id holds the first missing view's id.
        // getResourceName returns a full name of the form package:id/entry, for example one ending
        // in id/con_layer, which makes the message readable instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // This is a NullPointerException carrying the resource name, not a custom exception.
        // Callers that want to recover from a layout that does not match must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
