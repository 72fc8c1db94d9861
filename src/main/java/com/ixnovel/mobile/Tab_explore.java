/*
 * Builds a video app's home screen as a Fragment. It inflates one layout and binds the rows,
 * slider and buttons, then starts independent Firestore queries; each query's success callback
 * fills a horizontal RecyclerView and shows or hides that row's container. Preferences in the file
 * named KTV supply the user's email, name and subscription end, and hold one-time flags that
 * decide which dialogs appear: welcome, referral, a daily expiry reminder and a popup of unseen
 * shorts. onCreateView must assign views, collections and preferences before any query method
 * runs, because every callback reads those fields. The watch-again row reloads from onStart each
 * time the screen is shown again.
 */
package com.ixnovel.mobile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.ixnovel.mobile.Adaptor.CategoryAdapter;
import com.ixnovel.mobile.Adaptor.FeaturedAdapter;
import com.ixnovel.mobile.Adaptor.NewsTrendingAdapter;
import com.ixnovel.mobile.Adaptor.NewsUpdateAdapter;
import com.ixnovel.mobile.Adaptor.ShortsAdapter;
import com.ixnovel.mobile.Adaptor.SliderAdapterExample;
import com.ixnovel.mobile.Adaptor.TagHomeVideoAdapter;
import com.ixnovel.mobile.Adaptor.WatchedMovieAdapterE;
import com.ixnovel.mobile.Model.CommentModel;
import com.ixnovel.mobile.Model.SliderItem;
import com.ixnovel.mobile.Model.VideoListModel;
import com.ixnovel.mobile.SQL.DataSql;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.recyclerview.animators.ScaleInLeftAnimator;
import jp.wasabeef.recyclerview.animators.adapters.SlideInBottomAnimationAdapter;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * A home tab Fragment whose methods and callbacks share state through instance and static fields.
 * It implements the slider click callback of the older slider library but leaves it empty; the
 * carousel that is actually filled is the separate SliderView.
 */
public class Tab_explore extends Fragment implements BaseSliderView.OnSliderClickListener {
    View view;

    Context context;
    private FirebaseFirestore db;
    DataSql dataSql;
    ProgressBar progressBar;
    /**
     * These references are static, so every instance of this tab shares them. onCreateView
     * reassigns the ones the queries use each time a view is created. Every query method
     * dereferences them, so none of those methods may be called before onCreateView has run.
     */
    static CollectionReference ref, category, featuredCol, recentCol, bannerCol, movies, news, watchedCol, continueWatchingCol, newsCol, series;
    RecyclerView toprec, ctwrec, ktvrec, nollyrec, bollyrec, watchedrec, pro_rec, recentrec, shortsrec, categoryrec, featuredrec;
    TagHomeVideoAdapter tagHomeVideoAdapter, kingsflixdAdapter, bollyAdapter, nollyAdapter, topMovieAdapter;
    SliderAdapterExample sliderAdapterExample;

    /**
     * Static animation wrappers around the row adapters. Each query callback replaces its wrapper
     * once per document while looping, so the value left here wraps the last and fullest adapter.
     */
    static SlideInBottomAnimationAdapter anikings, anibolly, aninolly, ani_top, aniwatched, ani_ctw;
    static SlideInBottomAnimationAdapter ani, ani2, ani_trending_pro, ani_shorts, ani3;
    static HashMap<String, String> url_maps;
    ShortsAdapter shortsAdapter;
    CategoryAdapter categoryAdapter;
    FeaturedAdapter featuredAdapter;
    NewsTrendingAdapter trendingshorts;
    static DatabaseReference databaseReference;
    RelativeLayout slider_con;

    NewsUpdateAdapter newsUpdateAdapter;
    static HashMap<String, String> url_link;
    ArrayList<VideoListModel> fullArrayList;
    SliderLayout sliderShow;
    SliderView sliderView;
    LinearLayout con_cont, con_top, con_bolly, con_nolly, con_kingsview, con_trending, con_watched, featuredli, catli;
    ImageButton morecat, morefeatured, moreshorts, morectw, moretop, morektv, morenolly, morebolly, morewatch;
    ImageView blur;

    SharedPreferences sp;
    WatchedMovieAdapterE watchedMovieAdapter, continueWatchingMovieAdapter;
    /**
     * Read from preferences in onCreateView with an empty default. email filters the per-user
     * continue-watching and watch-again queries, name goes into the reminder text, and end_date
     * feeds getTime.
     */
    String email, end_date, name, phone;

    /**
     * Written by getTime as the whole days, leftover hours and leftover minutes until the
     * subscription end. getTime returns elapsedDays, so a failed parse there returns the value
     * left from an earlier call, or 0 on the first call.
     */
    long elapsedDays, elapsedHours, elapsedMinutes;

    /**
     * The parsed subscription end, stored by getTime when the second parse succeeds.
     */
    Date endd;
    /**
     * One field per popup kind: alertDialog for the subscription reminder, alertDialog2 for the
     * referral prompt, alertDialog3 for the unseen-shorts list. Each builder method dismisses the
     * previous dialog of its kind first. The button listeners read the field, so they always act
     * on the dialog shown most recently.
     */
    AlertDialog alertDialog, alertDialog2, alertDialog3;


    /**
     * Builds the screen in a fixed order: find views, create collection references, read the user
     * profile from preferences, wire buttons, configure the slider, start the async loads, then
     * decide which one-time dialogs to show. The returned view appears at once with empty rows.
     * Each row fills in when its query's success callback runs, which may be after this method
     * returns and in any order.
     */
    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view = layoutInflater.inflate(R.layout.tab_explore, viewGroup, false);

        // Captured once and used by every adapter, intent, dialog and preference read below,
        // including inside the query callbacks.
        context = getActivity();

        fullArrayList = new ArrayList<>();

        sliderShow = view.findViewById(R.id.slider);
        slider_con = view.findViewById(R.id.slider_con);

        morecat = view.findViewById(R.id.morecat);
        morefeatured = view.findViewById(R.id.morefeatures);

        featuredli = view.findViewById(R.id.featuredli);
        catli = view.findViewById(R.id.catli);
        categoryrec = view.findViewById(R.id.cat);
        featuredrec = view.findViewById(R.id.featured);

        recentrec = view.findViewById(R.id.recent);

        blur = view.findViewById(R.id.blur);

        con_cont = view.findViewById(R.id.con_cont);
        con_top = view.findViewById(R.id.con_top);

        morectw = view.findViewById(R.id.morectw);
        ctwrec = view.findViewById(R.id.ctwrec);

        toprec = view.findViewById(R.id.toprec);
        moretop = view.findViewById(R.id.moretop);

        // Only Categories hides this spinner, and only when a non-empty category result arrives.
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        morektv = view.findViewById(R.id.morektv);
        morenolly = view.findViewById(R.id.morenolly);
        morebolly = view.findViewById(R.id.morebolly);

        ktvrec = view.findViewById(R.id.ktvrec);
        nollyrec = view.findViewById(R.id.nollyrec);
        bollyrec = view.findViewById(R.id.bollyrec);

        watchedrec = view.findViewById(R.id.watchedrec);
        morewatch = view.findViewById(R.id.morewatch);

        con_bolly = view.findViewById(R.id.con_bolly);
        con_nolly = view.findViewById(R.id.con_nolly);
        con_kingsview = view.findViewById(R.id.con_kingsview);
        con_trending = view.findViewById(R.id.con_trending);
        con_watched = view.findViewById(R.id.con_watched);

        shortsrec = view.findViewById(R.id.shortrec);
        moreshorts = view.findViewById(R.id.moreshort);


        dataSql = new DataSql(context);

        // The server looks up collection names verbatim. A misspelt name gives an empty result,
        // which the row methods treat as no content and either hide or leave blank.
        db = FirebaseFirestore.getInstance();
        category = db.collection("Category");
        featuredCol = db.collection("Featured");
        recentCol = db.collection("RecentMovies");
        bannerCol = db.collection("Banners");
        movies = db.collection("Movies");

        watchedCol = db.collection("WatchAgain");
        continueWatchingCol = db.collection("ContinueWatching");
        newsCol = db.collection("News");

        // Mode 0 is Context.MODE_PRIVATE. This one preference file holds the user profile and
        // every one-time flag used below: credit, refbonus, stf, the daily td keys, ftpro and the
        // per-item pn1 keys.
        sp = context.getSharedPreferences("KTV", 0);

        // A missing key gives the empty string rather than null, so the equality checks below
        // never meet null. An empty email makes the per-user queries match only documents whose
        // email field is empty.
        email = sp.getString("email", "");
        name = sp.getString("name", "");
        end_date = sp.getString("end_date", "");


        // Each more-button opens the full list for its row. The category and featured headers are
        // also clickable and open the same screens as their more-buttons.
        morecat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, Category.class));
            }
        });

        morectw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, ContinueWatching.class));
            }
        });

        morewatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, Watched.class));
            }
        });

        catli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, Category.class));
            }
        });


        morefeatured.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, Featured.class));
            }
        });

        featuredli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, Featured.class));
            }
        });


        // TagActivity receives the row's tag text as the title extra. It is the same string the
        // matching query filters on, so the full list matches the row shown here.
        morektv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TagActivity.class);
                intent.putExtra("title", "Kingsview Originals");
                startActivity(intent);
            }
        });

        morebolly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TagActivity.class);
                intent.putExtra("title", "Bollywood");
                startActivity(intent);
            }
        });

        morenolly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TagActivity.class);
                intent.putExtra("title", "Nollywood");
                startActivity(intent);
            }
        });

        moreshorts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, Updates.class));
            }
        });


        // Only appearance and cycling are set here. The carousel has no adapter until Banners
        // succeeds with at least one document, so it starts empty.
        sliderView = view.findViewById(R.id.imageSlider);

        sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM); //set indicator animation by using SliderLayout.IndicatorAnimations. :WORM or THIN_WORM or COLOR or DROP or FILL or NONE or SCALE or SCALE_DOWN or SLIDE and SWAP!!
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        // Back-and-forth cycling runs forward to the last slide and then reverses, instead of
        // wrapping to the first.
        sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        sliderView.setScrollTimeInSec(6); //set scroll delay in seconds :
        sliderView.startAutoCycle();
        sliderView.setAutoCycle(true);


        // Blurs a bundled drawable into the background image. BlurTransformation takes a radius of
        // 25 and a sampling factor of 3, so the bitmap is scaled down by 3 before blurring, which
        // keeps the blur cheap.
        Glide.with(context).load(R.drawable.bg22).transform(new BlurTransformation(25, 3)).into(blur);

        // Page changes need no handling here; the listener body is empty.
        sliderView.setCurrentPageListener(new SliderView.OnSliderPageListener() {
            @Override
            public void onSliderPageChanged(int position) {

            }
        });

        // When status is none, only a message is shown. The queries below still run, and whatever
        // Firestore returns then decides what the rows show.
        NetworkUtil networkUtil = new NetworkUtil(context);
        String status = networkUtil.getConnectivityStatus();
        if (status.equals("none")) {
            Message.message(context, "No internet");
        }

        // Starts seven independent loads. Each call returns at once and fills its row later.
        // Featured and TagBollywood are not started here, so this method gives their rows no data.
        Categories();

        continueWactching();
        NewsUpdate();
        TopMovies();
        Banners();
        TagKingsFlix();
        TagNollywood();
        TopShorts();


        // The credit value picks the wording of the one-time welcome dialog. Only the exact text
        // free selects the trial message.
        String stmthis = sp.getString("credit", "");

        // The referral prompt shows on every creation of this view until the user taps its "Don't
        // show this again" button, which writes refbonus.
        String ibonus = sp.getString("refbonus", "");
        if (ibonus.equals("")) {
            ReferraSystem();
        }


        // Both branches test and then set the same stf flag, so whichever welcome dialog shows
        // first is the only one ever shown. A user whose credit later becomes free never sees the
        // trial message.
        if (stmthis.equals("free")) {

            String stf = sp.getString("stf", "");
            if (stf.equals("")) {
                new AlertDialog.Builder(context).setTitle("Free trial activated")
                        .setMessage("Your free trial gives you access to all movies").setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }

                }).show();

                // commit writes synchronously, so the flag is stored before this method continues
                // and a quick recreation of the view does not show the dialog twice.
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("stf", "yes");
                editor.commit();
            }


        } else {


            String stf = sp.getString("stf", "");
            if (stf.equals("")) {
                new AlertDialog.Builder(context).setTitle("KingsView")
                        .setMessage("Welcome to your home of entertainment. Enjoy unlimited movies on the go").setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }

                }).show();

                SharedPreferences.Editor editor = sp.edit();
                editor.putString("stf", "yes");
                editor.commit();
            }


        }

        // Today's date in the Lagos time zone, with the month unpadded and the day padded to two
        // digits. It becomes part of the key td plus date, so the expiry reminder shows at most
        // once per calendar day in that zone.
        DateTime dt = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-M-dd");
        String currentTime = dt.withZone(DateTimeZone.forID("Africa/Lagos")).toString(fmt);


        String td = sp.getString("td" + currentTime, "");
        // Skips the reminder when today's key is already set or when no subscription end has been
        // stored.
        if (td.equals("") && !end_date.equals("")) {

            // Whole days from now to the end, truncated toward zero: 36 hours left gives 1, 20
            // hours left gives 0, and an end already passed gives 0 or a negative count. Only 1 to
            // 7 inclusive triggers the reminder, so the final day and expired subscriptions show
            // nothing.
            long days = getTime(end_date);

            if (days > 0 && days < 8) {

                // Exactly one day takes singular wording. Both branches then set today's key, so
                // the reminder does not repeat until the date changes.
                if (days == 1) {
                    ActiveSubscription("Hi " + name + ", you have 1 day to watch your favorite movies on KingsView");

                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("td" + currentTime, "true");
                    editor.commit();
                } else {
                    ActiveSubscription("Hi " + name + ", you have " + days + " days to watch your favorite movies on KingsView");

                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("td" + currentTime, "true");
                    editor.commit();
                }
            }
        }


        return view;
    }


    /**
     * Required by BaseSliderView.OnSliderClickListener; clicks on that slider do nothing.
     */
    @Override
    public void onSliderClick(BaseSliderView sliderView) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on every start, not just the first. The watch-again row therefore reloads whenever the
     * user comes back to this screen and picks up titles watched elsewhere in the meantime.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onStart() {
        super.onStart();

        wactched();
    }


    /**
     * Loads up to 25 active banners into the carousel, ordered by odr ascending. Firestore serves
     * an equality filter combined with ordering on another field only through a composite index,
     * so one on status and odr must exist for this query to succeed. There is no failure listener,
     * so on error the carousel stays empty.
     */
    public void Banners() {

        bannerCol
                .whereEqualTo("status", "on")
                .orderBy("odr", Query.Direction.ASCENDING)
                .limit(25).get()

                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onSuccess(QuerySnapshot bannerQuery) {
                        // An empty result leaves the carousel without an adapter.
                        if (!bannerQuery.isEmpty()) {

                            List<SliderItem> sliderItems = new ArrayList<SliderItem>();



                            // A fresh adapter per call, so items from an earlier call are not
                            // carried over.
                            sliderAdapterExample = new SliderAdapterExample(context);

                            for (DocumentSnapshot doc : bannerQuery.getDocuments()) {


                                String title = doc.getString("title");
                                String uid = doc.getString("uid");
                                String status = doc.getString("status");
                                String thumb = doc.getString("thumbnail");

                                String cat_uid = doc.getString("cat_uid");
                                String cat_name = doc.getString("cat_name");
                                String cover = doc.getString("cover");
                                String trailer = doc.getString("trailer");
                                String type = doc.getString("type");
                                String video = doc.getString("video");
                                String details = doc.getString("details");
                                String puid = doc.getString("puid");

                                String mobile = doc.getString("mobile");
                                String tag = doc.getString("tag");


                                SliderItem sliderItem = new SliderItem();
                                sliderItem.setTitle(title);
                                sliderItem.setImage(thumb);
                                sliderItem.setUid(uid);
                                sliderItem.setVideo(video);
                                sliderItem.setStatus(status);
                                sliderItem.setCatName(cat_name);
                                sliderItem.setCatuid(cat_uid);
                                sliderItem.setTrailer(trailer);
                                sliderItem.setCover(cover);
                                sliderItem.setType(type);
                                sliderItem.setDetails(details);
                                sliderItem.setPuid(puid);

                                sliderItem.setMobile(mobile);
                                sliderItem.setTag(tag);


                                // The query already filters on status, so every returned banner
                                // passes this check and is added in query order.
                                if (status.equals("on")) {

                                    sliderAdapterExample.addItem(sliderItem);
                                    // The same adapter object is attached again after every add,
                                    // so the end state is one adapter holding all active banners.
                                    sliderView.setSliderAdapter(sliderAdapterExample);

                                }


                            }




                        }
                    }
                });
    }

    /**
     * Loads every active category into the horizontal category row, ordered by odr ascending and
     * with no limit.
     */
    public void Categories() {


        category
                .whereEqualTo("status", "on")
                .orderBy("odr", Query.Direction.ASCENDING)

                .get()

                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(final QuerySnapshot categoryQuery) {

                        if (!categoryQuery.isEmpty()) {
                            // Hidden only on a non-empty result; an empty or failed query leaves
                            // the spinner showing.
                            progressBar.setVisibility(View.GONE);

                            final List<CommentModel> categoryModelList = new ArrayList<>();

                            for (DocumentSnapshot categoryDocument : categoryQuery.getDocuments()) {


                                //seting individual category details
                                String title = categoryDocument.getString("title");
                                String uid = categoryDocument.getString("uid");
                                String status = categoryDocument.getString("status");
                                String image = categoryDocument.getString("image");
                                // getString expects odr to be stored as text. The value is kept on
                                // the model with the other fields.
                                String odr = categoryDocument.getString("odr");


                                CommentModel CommentModel = new CommentModel();
                                CommentModel.setTitle(title);
                                CommentModel.setImage(image);
                                CommentModel.setUid(uid);
                                CommentModel.setOdr(odr);
                                CommentModel.setStatus(status);


                                // Each added category builds a new adapter over the same growing
                                // list and replaces the previous one. With three categories, three
                                // adapters are made and the third, holding all three items, stays
                                // attached. TopShorts also reassigns the shared static ani2, so it
                                // refers to whichever callback ran last.
                                if (status.equals("on")) {
                                    categoryModelList.add(CommentModel);
                                    categoryAdapter = new CategoryAdapter(context, categoryModelList);
                                    ani2 = new SlideInBottomAnimationAdapter(categoryAdapter);
                                    categoryrec.setAdapter(ani2);
                                }


                            }


                            // Set once after the loop. RecyclerView lays out nothing until it has
                            // both an adapter and a layout manager.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                            categoryrec.setLayoutManager(linearLayoutManager);


                        }


                    }
                });


    }

    /**
     * Same shape as Categories, against the Featured collection: at most 10 active items by odr,
     * each mapped to a CommentModel with its media fields and shown in the featured row through
     * FeaturedAdapter.
     */
    public void Featured() {


        featuredCol
                .whereEqualTo("status", "on")
                .orderBy("odr", Query.Direction.ASCENDING)
                .limit(10)
                .get()

                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(final QuerySnapshot movieQuery) {

                        if (!movieQuery.isEmpty()) {
                            final List<CommentModel> movieModelList = new ArrayList<>();

                            for (DocumentSnapshot movieDocument : movieQuery.getDocuments()) {


                                String title = movieDocument.getString("title");
                                String uid = movieDocument.getString("uid");
                                String status = movieDocument.getString("status");
                                String thumb = movieDocument.getString("thumbnail");

                                String cat_uid = movieDocument.getString("cat_uid");
                                String cat_name = movieDocument.getString("cat_name");
                                String cover = movieDocument.getString("cover");
                                String trailer = movieDocument.getString("trailer");
                                String type = movieDocument.getString("type");
                                String video = movieDocument.getString("video");
                                String details = movieDocument.getString("details");
                                String puid = movieDocument.getString("puid");


                                CommentModel CommentModel = new CommentModel();
                                CommentModel.setTitle(title);
                                CommentModel.setImage(thumb);
                                CommentModel.setUid(uid);
                                CommentModel.setVideo(video);
                                CommentModel.setStatus(status);
                                CommentModel.setCatName(cat_name);
                                CommentModel.setCatUid(cat_uid);
                                CommentModel.setTrailer(trailer);
                                CommentModel.setCover(cover);
                                CommentModel.setType(type);
                                CommentModel.setDetails(details);
                                CommentModel.setPuid(puid);


                                if (status.equals("on")) {
                                    movieModelList.add(CommentModel);
                                    featuredAdapter = new FeaturedAdapter(context, movieModelList);
                                    ani3 = new SlideInBottomAnimationAdapter(featuredAdapter);
                                    featuredrec.setAdapter(ani3);
                                }


                            }


                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                            featuredrec.setLayoutManager(linearLayoutManager);


                        }


                    }
                });


    }

    /**
     * Loads the 20 newest active movies, by id descending, that carry the same tag text the
     * morektv button passes to TagActivity. They fill ktvrec, and the container shows only when
     * the result is non-empty.
     */
    public void TagKingsFlix() {


        movies
                .whereEqualTo("tag", "Kingsview Originals")
                .whereEqualTo("status", "on")
                .orderBy("id", Query.Direction.DESCENDING)
                .limit(20)
                .get()

                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(final QuerySnapshot movieQuery) {

                        if (!movieQuery.isEmpty()) {

                            // Inside the non-empty branch the size is at least 1, so this always
                            // makes the container visible. Hiding happens in the outer else.
                            if (movieQuery.size() > 0) {
                                con_kingsview.setVisibility(View.VISIBLE);
                            } else {
                                con_kingsview.setVisibility(View.GONE);
                            }


                            final List<CommentModel> movieModelList = new ArrayList<>();

                            for (DocumentSnapshot movieDocument : movieQuery.getDocuments()) {


                                String title = movieDocument.getString("title");
                                String uid = movieDocument.getString("uid");
                                String status = movieDocument.getString("status");
                                String thumb = movieDocument.getString("thumbnail");

                                String cat_uid = movieDocument.getString("cat_uid");
                                String cat_name = movieDocument.getString("cat_name");
                                String cover = movieDocument.getString("cover");
                                String trailer = movieDocument.getString("trailer");
                                String type = movieDocument.getString("type");
                                String video = movieDocument.getString("video");
                                String details = movieDocument.getString("details");
                                // The premium value is copied onto the model for
                                // TagHomeVideoAdapter. TagBollywood does not read this field.
                                String premium = movieDocument.getString("premium");


                                CommentModel CommentModel = new CommentModel();
                                CommentModel.setTitle(title);
                                CommentModel.setImage(thumb);
                                CommentModel.setUid(uid);
                                CommentModel.setVideo(video);
                                CommentModel.setStatus(status);
                                CommentModel.setCatName(cat_name);
                                CommentModel.setCatUid(cat_uid);
                                CommentModel.setTrailer(trailer);
                                CommentModel.setCover(cover);
                                CommentModel.setType(type);
                                CommentModel.setDetails(details);
                                CommentModel.setPremium(premium);

                                // As in Categories, a new adapter over the growing list replaces
                                // the previous one after each add. The attached adapter ends up
                                // holding every active item.
                                if (status.equals("on")) {
                                    movieModelList.add(CommentModel);
                                    kingsflixdAdapter = new TagHomeVideoAdapter(context, movieModelList);
                                    anikings = new SlideInBottomAnimationAdapter(kingsflixdAdapter);
                                    ktvrec.setAdapter(anikings);
                                }


                            }


                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                            ktvrec.setLayoutManager(linearLayoutManager);


                        } else {
                            con_kingsview.setVisibility(View.GONE);
                        }


                    }
                });


    }

    /**
     * Same as TagKingsFlix but with the Nollywood tag. It fills nollyrec, toggles con_nolly and
     * also keeps up to 20 newest items by id.
     */
    public void TagNollywood() {


        movies
                .whereEqualTo("tag", "Nollywood")
                .whereEqualTo("status", "on")
                .orderBy("id", Query.Direction.DESCENDING)
                .limit(20)
                .get()

                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(final QuerySnapshot movieQuery) {

                        if (!movieQuery.isEmpty()) {
                            final List<CommentModel> movieModelList = new ArrayList<>();

                            // The size check always passes here, so con_nolly becomes visible.
                            // Only the outer else hides it, on an empty result.
                            if (movieQuery.size() > 0) {
                                con_nolly.setVisibility(View.VISIBLE);
                            } else {
                                con_bolly.setVisibility(View.GONE);
                            }


                            for (DocumentSnapshot movieDocument : movieQuery.getDocuments()) {


                                String title = movieDocument.getString("title");
                                String uid = movieDocument.getString("uid");
                                String status = movieDocument.getString("status");
                                String thumb = movieDocument.getString("thumbnail");

                                String cat_uid = movieDocument.getString("cat_uid");
                                String cat_name = movieDocument.getString("cat_name");
                                String cover = movieDocument.getString("cover");
                                String trailer = movieDocument.getString("trailer");
                                String type = movieDocument.getString("type");
                                String video = movieDocument.getString("video");
                                String details = movieDocument.getString("details");
                                String premium = movieDocument.getString("premium");


                                CommentModel CommentModel = new CommentModel();
                                CommentModel.setTitle(title);
                                CommentModel.setImage(thumb);
                                CommentModel.setUid(uid);
                                CommentModel.setVideo(video);
                                CommentModel.setStatus(status);
                                CommentModel.setCatName(cat_name);
                                CommentModel.setCatUid(cat_uid);
                                CommentModel.setTrailer(trailer);
                                CommentModel.setCover(cover);
                                CommentModel.setType(type);
                                CommentModel.setDetails(details);
                                CommentModel.setPremium(premium);


                                if (status.equals("on")) {
                                    movieModelList.add(CommentModel);
                                    nollyAdapter = new TagHomeVideoAdapter(context, movieModelList);
                                    aninolly = new SlideInBottomAnimationAdapter(nollyAdapter);
                                    nollyrec.setAdapter(aninolly);
                                }


                            }


                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                            nollyrec.setLayoutManager(linearLayoutManager);


                        } else {
                            con_nolly.setVisibility(View.GONE);
                        }


                    }
                });


    }

    /**
     * Same shape with the Bollywood tag, but with a limit of 10 and no premium field. Items in
     * this row therefore have no premium value on their model.
     */
    public void TagBollywood() {


        movies
                .whereEqualTo("tag", "Bollywood")
                .whereEqualTo("status", "on")
                .orderBy("id", Query.Direction.DESCENDING)
                .limit(10)
                .get()

                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(final QuerySnapshot movieQuery) {

                        if (!movieQuery.isEmpty()) {
                            final List<CommentModel> movieModelList = new ArrayList<>();

                            if (movieQuery.size() > 0) {
                                con_bolly.setVisibility(View.VISIBLE);
                            } else {
                                con_bolly.setVisibility(View.GONE);
                            }


                            for (DocumentSnapshot movieDocument : movieQuery.getDocuments()) {


                                String title = movieDocument.getString("title");
                                String uid = movieDocument.getString("uid");
                                String status = movieDocument.getString("status");
                                String thumb = movieDocument.getString("thumbnail");

                                String cat_uid = movieDocument.getString("cat_uid");
                                String cat_name = movieDocument.getString("cat_name");
                                String cover = movieDocument.getString("cover");
                                String trailer = movieDocument.getString("trailer");
                                String type = movieDocument.getString("type");
                                String video = movieDocument.getString("video");
                                String details = movieDocument.getString("details");


                                CommentModel CommentModel = new CommentModel();
                                CommentModel.setTitle(title);
                                CommentModel.setImage(thumb);
                                CommentModel.setUid(uid);
                                CommentModel.setVideo(video);
                                CommentModel.setStatus(status);
                                CommentModel.setCatName(cat_name);
                                CommentModel.setCatUid(cat_uid);
                                CommentModel.setTrailer(trailer);
                                CommentModel.setCover(cover);
                                CommentModel.setType(type);
                                CommentModel.setDetails(details);


                                if (status.equals("on")) {
                                    movieModelList.add(CommentModel);
                                    bollyAdapter = new TagHomeVideoAdapter(context, movieModelList);
                                    anibolly = new SlideInBottomAnimationAdapter(bollyAdapter);
                                    bollyrec.setAdapter(anibolly);
                                }


                            }


                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                            bollyrec.setLayoutManager(linearLayoutManager);


                        } else {
                            con_bolly.setVisibility(View.GONE);
                        }


                    }
                });


    }

    /**
     * Loads up to 20 of this user's continue-watching entries into ctwrec, matched by the email
     * from preferences and ordered by odr ascending. There is no status filter and no client-side
     * check, so every returned document becomes an item. con_cont is visible only when at least
     * one entry exists.
     */
    public void continueWactching() {


        continueWatchingCol

                .whereEqualTo("email", email)


                .orderBy("odr", Query.Direction.ASCENDING)
                .limit(20)
                .get()

                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(final QuerySnapshot movieQuery) {

                        // On an empty result the container is hidden and ctwrec gets no adapter.
                        if (!movieQuery.isEmpty()) {

                            final List<CommentModel> movieModelList = new ArrayList<>();

                            if (movieQuery.size() > 0) {
                                con_cont.setVisibility(View.VISIBLE);
                            } else {
                                con_cont.setVisibility(View.GONE);
                            }


                            for (DocumentSnapshot movieDocument : movieQuery.getDocuments()) {


                                // Only title, uid, thumbnail, cat_uid, type and video are read.
                                // Fields such as cover, trailer and details stay unset on these
                                // models.
                                String title = movieDocument.getString("title");
                                String uid = movieDocument.getString("uid");

                                String thumb = movieDocument.getString("thumbnail");

                                String cat_uid = movieDocument.getString("cat_uid");

                                String type = movieDocument.getString("type");
                                String video = movieDocument.getString("video");


                                CommentModel CommentModel = new CommentModel();
                                CommentModel.setTitle(title);
                                CommentModel.setImage(thumb);
                                CommentModel.setUid(uid);
                                CommentModel.setVideo(video);
                                CommentModel.setCatUid(cat_uid);
                                CommentModel.setType(type);
                                // Every item gets puid s, and WatchedMovieAdapterE receives that
                                // value with the model.
                                CommentModel.setPuid("s");


                                // Same replace-the-adapter-per-item pattern as the other rows; the
                                // last adapter holds all entries.
                                movieModelList.add(CommentModel);
                                continueWatchingMovieAdapter = new WatchedMovieAdapterE(context, movieModelList);
                                ani_ctw = new SlideInBottomAnimationAdapter(continueWatchingMovieAdapter);
                                ctwrec.setAdapter(ani_ctw);


                            }


                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                            ctwrec.setLayoutManager(linearLayoutManager);


                        } else {
                            con_cont.setVisibility(View.GONE);
                        }


                    }
                });


    }

    /**
     * Loads the 10 most viewed active movies into toprec, ordered by views2 descending. Unlike the
     * tag rows, it adds every returned document without re-checking status and relies on the query
     * filter alone.
     */
    public void TopMovies() {

        movies
                .whereEqualTo("status", "on")
                .orderBy("views2", Query.Direction.DESCENDING)
                .limit(10)
                .get()

                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(final QuerySnapshot movieQuery) {

                        // An empty result hides con_top and leaves toprec without an adapter.
                        if (!movieQuery.isEmpty()) {


                            final List<CommentModel> movieModelList = new ArrayList<>();

                            if (movieQuery.size() > 0) {
                                con_top.setVisibility(View.VISIBLE);
                            } else {
                                con_top.setVisibility(View.GONE);
                            }


                            for (DocumentSnapshot movieDocument : movieQuery.getDocuments()) {


                                String title = movieDocument.getString("title");
                                String uid = movieDocument.getString("uid");
                                String status = movieDocument.getString("status");
                                String thumb = movieDocument.getString("thumbnail");

                                String cat_uid = movieDocument.getString("cat_uid");
                                String cat_name = movieDocument.getString("cat_name");
                                String cover = movieDocument.getString("cover");
                                String trailer = movieDocument.getString("trailer");
                                String type = movieDocument.getString("type");
                                String video = movieDocument.getString("video");
                                String details = movieDocument.getString("details");
                                String premium = movieDocument.getString("premium");


                                CommentModel CommentModel = new CommentModel();
                                CommentModel.setTitle(title);
                                CommentModel.setImage(thumb);
                                CommentModel.setUid(uid);
                                CommentModel.setVideo(video);
                                CommentModel.setStatus(status);
                                CommentModel.setCatName(cat_name);
                                CommentModel.setCatUid(cat_uid);
                                CommentModel.setTrailer(trailer);
                                CommentModel.setCover(cover);
                                CommentModel.setType(type);
                                CommentModel.setDetails(details);
                                CommentModel.setPremium(premium);


                                movieModelList.add(CommentModel);
                                topMovieAdapter = new TagHomeVideoAdapter(context, movieModelList);
                                ani_top = new SlideInBottomAnimationAdapter(topMovieAdapter);
                                toprec.setAdapter(ani_top);


                            }


                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                            toprec.setLayoutManager(linearLayoutManager);


                        } else {
                            con_top.setVisibility(View.GONE);
                        }


                    }
                });


    }


    /**
     * Loads the 20 newest active shorts from the News collection, by id descending, into shortsrec
     * through ShortsAdapter. While looping, it records which items this device has never listed
     * before. After the loop it may open the TrendingShorts popup with just those unseen items.
     */
    public void NewsUpdate() {

        newsCol

                .whereEqualTo("status", "on")
                .orderBy("id", Query.Direction.DESCENDING)
                .limit(20)

                .get()

                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(final QuerySnapshot shortsQuery) {

                        // On an empty result nothing happens: the row gets no adapter, no pn1 keys
                        // are written and no popup appears.
                        if (!shortsQuery.isEmpty()) {

                            // movieModelList feeds the row; proModelList collects only the unseen
                            // items for the popup.
                            final List<CommentModel> movieModelList = new ArrayList<>();

                            List<CommentModel> proModelList = new ArrayList<>();


                            for (DocumentSnapshot movieDocument : shortsQuery.getDocuments()) {


                                String title = movieDocument.getString("title");
                                String uid = movieDocument.getString("uid");
                                String status = movieDocument.getString("status");
                                // News documents store their picture under image and their media
                                // under link. These map onto the same image and video setters the
                                // movie rows use, and duration goes into the model's time.
                                String thumb = movieDocument.getString("image");

                                String duration = movieDocument.getString("duration");

                                String type = movieDocument.getString("type");
                                String video = movieDocument.getString("link");
                                String details = movieDocument.getString("details");
                                String premium = movieDocument.getString("premium");


                                CommentModel CommentModel = new CommentModel();
                                CommentModel.setTitle(title);
                                CommentModel.setImage(thumb);
                                CommentModel.setUid(uid);
                                CommentModel.setVideo(video);
                                CommentModel.setStatus(status);
                                CommentModel.setTime(duration);
                                CommentModel.setType(type);
                                CommentModel.setDetails(details);
                                CommentModel.setPremium(premium);


                                movieModelList.add(CommentModel);

                                // shorts not seen before are remembered and collected for the popup
                                String pn = sp.getString("pn1" + uid, "");
                                // The pn1 plus uid key is written at once with commit, so an item
                                // counts as unseen only on the first load that lists it. Later
                                // loads find the key and do not collect that uid again.
                                if (pn.equals("")) {
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putString("pn1" + uid, uid);
                                    editor.commit();

                                    proModelList.add(CommentModel);


                                }


                                // Like the other rows, the row adapter is rebuilt for every
                                // document, so the last one holds all of the 20 or fewer items.
                                shortsAdapter = new ShortsAdapter(context, movieModelList);
                                ani_shorts = new SlideInBottomAnimationAdapter(shortsAdapter);
                                shortsrec.setAdapter(ani_shorts);


                            }


                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                            shortsrec.setLayoutManager(linearLayoutManager);


                            // ftpro marks the very first run. On that run the popup opens only for
                            // 1 to 5 unseen items. A fresh install that receives 20 shorts finds
                            // all 20 unseen; 20 is over 5, so no popup appears, yet all 20 are
                            // already marked seen. On later runs any positive count opens it, so 2
                            // shorts published since the last visit produce a popup listing those
                            // 2.
                            String ftp = sp.getString("ftpro", "");
                            if (ftp.equals("")) {
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("ftpro", "true");
                                editor.commit();
                                if (proModelList.size() > 0 && proModelList.size() <= 5) {
                                    TrendingShorts(proModelList);
                                }
                            } else {
                                if (proModelList.size() > 0) {
                                    TrendingShorts(proModelList);
                                }
                            }

                        }

                    }
                });


    }

    /**
     * Loads the 10 most viewed active shorts, by views2 descending, into recentrec through
     * NewsUpdateAdapter. It reads the same fields as NewsUpdate but does no unseen tracking, and
     * it reassigns the static ani2 that Categories also uses.
     */
    public void TopShorts() {


        newsCol

                .whereEqualTo("status", "on")
                .orderBy("views2", Query.Direction.DESCENDING)
                .limit(10)

                .get()

                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(final QuerySnapshot shortsQuery) {

                        // An empty result leaves recentrec without an adapter or layout manager.
                        if (!shortsQuery.isEmpty()) {

                            final List<CommentModel> movieModelList = new ArrayList<>();
                            List<CommentModel> proModelList = new ArrayList<>();


                            for (DocumentSnapshot movieDocument : shortsQuery.getDocuments()) {


                                String title = movieDocument.getString("title");
                                String uid = movieDocument.getString("uid");
                                String status = movieDocument.getString("status");
                                String thumb = movieDocument.getString("image");

                                String duration = movieDocument.getString("duration");

                                String type = movieDocument.getString("type");
                                String video = movieDocument.getString("link");
                                String details = movieDocument.getString("details");
                                String premium = movieDocument.getString("premium");


                                CommentModel CommentModel = new CommentModel();
                                CommentModel.setTitle(title);
                                CommentModel.setImage(thumb);
                                CommentModel.setUid(uid);
                                CommentModel.setVideo(video);
                                CommentModel.setStatus(status);
                                CommentModel.setTime(duration);
                                CommentModel.setType(type);
                                CommentModel.setDetails(details);
                                CommentModel.setPremium(premium);


                                movieModelList.add(CommentModel);


                                newsUpdateAdapter = new NewsUpdateAdapter(context, movieModelList);
                                ani2 = new SlideInBottomAnimationAdapter(newsUpdateAdapter);
                                recentrec.setAdapter(ani2);


                            }

                            // The layout manager depends on the orientation at the moment the
                            // result arrives. Landscape gets a vertical staggered grid of 3
                            // columns; portrait gets a plain vertical list.
                            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
                            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);


                            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                StaggeredGridLayoutManager staggeredGridLayout = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                                recentrec.setLayoutManager(staggeredGridLayout);
                            } else {
                                recentrec.setLayoutManager(linearLayoutManager2);
                            }

                        }

                    }
                });


    }


    /**
     * Shows a dialog listing shorts this device had not listed before. It inflates shorts_style,
     * sets the title to the item count, wires close and explore, fills the list via
     * getProTrending, and finally shows the dialog stored in alertDialog3. pro_rec must be
     * assigned from this layout before getProTrending runs, because that method writes into it.
     */
    public void TrendingShorts(List<CommentModel> proModelList) {

        View reset_layout = LayoutInflater.from(context).inflate(R.layout.shorts_style, null, false);
        pro_rec = reset_layout.findViewById(R.id.rec);

        TextView tview = reset_layout.findViewById(R.id.title);
        ImageButton close = reset_layout.findViewById(R.id.close);
        Button explore = reset_layout.findViewById(R.id.explore);


        // Both branches put the item count before the same title text, so 1 item and 3 items read
        // alike apart from the number.
        if (proModelList.size() > 1) {
            tview.setText(proModelList.size() + " new KingsView shorts");
        } else {
            tview.setText(proModelList.size() + " new KingsView shorts");
        }


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // alertDialog3 is assigned at the end of this method, before the view can be
                // clicked, so this dismisses the dialog that holds this button.
                alertDialog3.dismiss();

            }
        });


        explore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the full updates screen, then closes the popup so coming back does not
                // land on it.
                startActivity(new Intent(context, Updates.class));

                alertDialog3.dismiss();

            }
        });

        getProTrending(proModelList);


        // Closes any earlier popup so only one is on screen. The listeners above read the field,
        // so they act on the new dialog created next.
        if (alertDialog3 != null) {
            alertDialog3.dismiss();
        }
        alertDialog3 = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setView(reset_layout).show();

    }

    /**
     * Attaches a NewsTrendingAdapter over the whole list to pro_rec, with a scale-in-from-left
     * item animator and a vertical linear layout. The loop assigns the same kind of adapter over
     * the full list once per item, so the end state matches a single assignment. An empty list
     * leaves pro_rec with only a layout manager. TrendingShorts must already have set pro_rec.
     */
    public void getProTrending(List<CommentModel> movieList) {


        for (int l = 0; l < movieList.size(); l++) {

            trendingshorts = new NewsTrendingAdapter(context, movieList);
            ani_trending_pro = new SlideInBottomAnimationAdapter(trendingshorts);
            pro_rec.setItemAnimator(new ScaleInLeftAnimator());
            pro_rec.setAdapter(ani_trending_pro);


        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        pro_rec.setLayoutManager(linearLayoutManager);

    }


    /**
     * Loads up to 10 of this user's watch-again entries into watchedrec, matched by email and
     * ordered by odr ascending. Because onStart calls it, it runs again each time the fragment
     * becomes visible, and each run builds a fresh list and adapter instead of appending to the
     * old ones.
     */
    public void wactched() {


        watchedCol

                .whereEqualTo("email", email)


                .orderBy("odr", Query.Direction.ASCENDING)
                .limit(10)
                .get()

                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(final QuerySnapshot movieQuery) {

                        // On an empty result the container is hidden. Any list attached by an
                        // earlier run stays on watchedrec but out of sight.
                        if (!movieQuery.isEmpty()) {

                            final List<CommentModel> movieModelList = new ArrayList<>();

                            if (movieQuery.size() > 0) {
                                con_watched.setVisibility(View.VISIBLE);
                            } else {
                                con_watched.setVisibility(View.GONE);
                            }


                            for (DocumentSnapshot movieDocument : movieQuery.getDocuments()) {


                                String title = movieDocument.getString("title");
                                String uid = movieDocument.getString("uid");

                                String thumb = movieDocument.getString("thumbnail");

                                String cat_uid = movieDocument.getString("cat_uid");

                                String type = movieDocument.getString("type");
                                String video = movieDocument.getString("video");


                                // Built exactly like the continue-watching items, including puid
                                // s, so both rows can share WatchedMovieAdapterE.
                                CommentModel CommentModel = new CommentModel();
                                CommentModel.setTitle(title);
                                CommentModel.setImage(thumb);
                                CommentModel.setUid(uid);
                                CommentModel.setVideo(video);
                                CommentModel.setCatUid(cat_uid);
                                CommentModel.setType(type);
                                CommentModel.setPuid("s");


                                movieModelList.add(CommentModel);
                                watchedMovieAdapter = new WatchedMovieAdapterE(context, movieModelList);
                                aniwatched = new SlideInBottomAnimationAdapter(watchedMovieAdapter);
                                watchedrec.setAdapter(aniwatched);


                            }


                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                            watchedrec.setLayoutManager(linearLayoutManager);


                        } else {
                            con_watched.setVisibility(View.GONE);
                        }


                    }
                });


    }

    /**
     * Returns the whole days from the current Lagos time to endate, which must read year-month-day
     * hour:minute. It also stores the end in endd and the day, hour and minute parts in the
     * matching fields. Both times are parsed by the same formatter in the device's default zone,
     * so the difference is taken between two wall-clock readings in the same terms.
     */
    public long getTime(String endate) {

        // This first parse only feeds the dd-MM-yyyy string built next; the difference below comes
        // from a separate parse.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd HH:mm");
        Date strDate = null;
        try {
            strDate = sdf.parse(endate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        final SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
        String ends = sdf2.format(strDate);

        // When parsing, SimpleDateFormat reads a year field whose pattern is not exactly two
        // letters literally. yyy therefore takes a four-digit year as written, like the yyyy
        // patterns.
        SimpleDateFormat format = new SimpleDateFormat("yyy-M-dd HH:mm");


        // Joda-Time renders the current time as Lagos wall-clock text, which is then parsed back.
        // It thus shares a format with endate and can be compared with it directly.
        DateTime dt = new DateTime();
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyy-M-dd HH:mm");
        String currentTime = dt.withZone(DateTimeZone.forID("Africa/Lagos")).toString(fmt);


        try {

            // DateFormat.parse reads from the start of the text and ignores anything trailing, so
            // an endate with seconds appended still parses to the minute.
            Date startDate = format.parse(currentTime.toString());
            Date endDate = format.parse(endate);

            // Calculate difference in milliseconds
            long difference = endDate.getTime() - startDate.getTime();

            // Written to standard output, which Android routes to the system log.
            System.out.println("startDate : " + startDate);
            System.out.println("endDate : " + endDate);
            System.out.println("different : " + difference);


            endd = endDate;


            // Splits the difference into parts. For example, 183,900,000 ms gives 2 days
            // (172,800,000), leaving 11,100,000; that gives 3 hours (10,800,000), leaving 300,000,
            // which gives 5 minutes. Java division truncates toward zero, so a difference of minus
            // 36 hours gives -1 day.
            long MILLI_SECONDS_PER_DAY = 86400000;
            long MILLI_SECONDS_PER_HOUR = 3600000;
            long MILLI_SECONDS_PER_MINUTE = 60000;
            long newDifference = difference;
            elapsedDays = newDifference / MILLI_SECONDS_PER_DAY;
            newDifference %= MILLI_SECONDS_PER_DAY;
            elapsedHours = newDifference / MILLI_SECONDS_PER_HOUR;
            newDifference %= MILLI_SECONDS_PER_HOUR;
            elapsedMinutes = newDifference / MILLI_SECONDS_PER_MINUTE;
            newDifference %= MILLI_SECONDS_PER_MINUTE;
            long elapsedSeconds = newDifference / 1000;


        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If either parse in the try block fails, nothing is reassigned and the method returns
        // elapsedDays from the previous call, or 0 the first time. onCreateView treats 0 as no
        // reminder.
        return elapsedDays;
    }


    /**
     * Shows the subscription reminder, with msg in layout_subscribe's text view. Top-up closes it
     * and opens Subscription; the picture and the cancel button only close it. Any earlier
     * reminder is dismissed first. The listeners read alertDialog, which is assigned before any
     * click can arrive.
     */
    public void ActiveSubscription(String msg) {

        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        View reset_layout = LayoutInflater.from(context).inflate(R.layout.layout_subscribe, null, false);
        ImageButton cancel = reset_layout.findViewById(R.id.cancel);
        Button topup = reset_layout.findViewById(R.id.topup);
        ImageView pic = reset_layout.findViewById(R.id.pic);

        TextView msgs = reset_layout.findViewById(R.id.msg);
        msgs.setText(msg);

        topup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissed before Subscription starts, so coming back shows the home screen
                // without the reminder.
                alertDialog.dismiss();

                startActivity(new Intent(context, Subscription.class));

            }
        });
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });

        alertDialog = new AlertDialog.Builder(context)
                .setView(reset_layout)
                .setCancelable(true)
                .show();


    }

    /**
     * Shows the referral prompt from layout_referral_stream. Its explore button opens Referals,
     * and its cancel button and Close only dismiss. The positive button stores refbonus, so
     * onCreateView stops calling this method on later creations. Dismissing by tapping outside
     * stores nothing, so the prompt returns next time.
     */
    public void ReferraSystem() {

        if (alertDialog2 != null) {
            alertDialog2.dismiss();
        }
        View reset_layout = LayoutInflater.from(context).inflate(R.layout.layout_referral_stream, null, false);
        ImageButton cancel = reset_layout.findViewById(R.id.cancel);
        Button explore = reset_layout.findViewById(R.id.explore);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog2.dismiss();


            }
        });

        explore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog2.dismiss();

                startActivity(new Intent(context, Referals.class));
            }
        });


        alertDialog2 = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setView(reset_layout)
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }

                })
                .setPositiveButton("Don't show this again", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog buttons dismiss the dialog themselves after this listener
                        // runs, so only the flag needs writing here.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("refbonus", "true");
                        editor.commit();
                    }

                })

                .show();

        // getButton returns the buttons only once the dialog has been shown, which is why the
        // colours are applied after show().
        alertDialog2.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.agora_blue));

        alertDialog2.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.fab_material_blue_grey_900));


    }


}
