/*
 * Shows an intro pager with auto-advance, a page indicator and a single ImageView that plays a GIF
 * for the current page. A Timer fires every five seconds on its own thread and posts a Runnable to
 * a main-thread Handler that moves the pager one page forward. Page changes update the shared
 * currentPage and reload the GIF. A tap on the image, a tap on the skip text, or the timer
 * reaching the last page all go through onBackPressed, which cancels the timer, starts
 * LoginActivity and finishes this activity.
 */
package com.lordador.showcase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.resources.logs.ExLog;
import com.lordador.R;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.login.views.LoginActivity;
import com.lordador.friends.OnAdaptorItemClickListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SplashAppIntoActivity extends BaseActivity {


    private ViewPager mPager;
    ImageView pagerImageView;
    TabLayout tabLayout;
    TextView txtSkip;
    int tab = 0;
    /**
     * Written only in onPageSelected; the image tap and the timer read it to decide whether to
     * advance or leave.
     */
    private int currentPage = 0;
    /**
     * Compared as NUM_PAGES - 1 to detect the last page in every navigation path.
     */
    private int NUM_PAGES = 0;
    /**
     * The same list instance is passed to the adapter, so the page count and the GIF sources come
     * from one list.
     */
    private ArrayList<Integer> ImagesArray = new ArrayList<>();
    Timer swipeTimer;

    Handler handler;
    Runnable Update;

    SlidingAdapter slidingAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showcase);
        tabLayout = findViewById(R.id.tab_layout);

        txtSkip = findViewById(R.id.txtSkip);

        init();


        txtSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });


    }

    private void init() {

        pagerImageView = findViewById(R.id.pagerImageView);
        pagerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // On the last page a tap leaves the intro; otherwise it smooth-scrolls to the next
                // page, which fires onPageSelected and reloads the GIF.
                if (currentPage == NUM_PAGES - 1) {
                    onBackPressed();
                } else {

                    mPager.setCurrentItem(currentPage + 1, true);
                }
            }
        });


        mPager = (ViewPager) findViewById(R.id.pager);

        slidingAdapter = new SlidingAdapter(SplashAppIntoActivity.this, ImagesArray);

        mPager.setAdapter(slidingAdapter);

        TabLayout indicator = (TabLayout) findViewById(R.id.indicator);
        indicator.setupWithViewPager(mPager);


        // The Handler is created on the main thread, so Update runs there; the Timer thread itself
        // only posts and never touches views.
        handler = new Handler();
        swipeTimer = new Timer();
        Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES - 1) {
                    onBackPressed();

                }
                mPager.setCurrentItem(currentPage + 1, true);
            }
        };
        // The first tick comes 5000 ms after start, then one tick every 5000 ms until the timer is
        // cancelled.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 5000, 5000);

        // Page 0 receives no selection event from the listener added below, so its GIF is loaded
        // here directly.
        loadGifImage(0, pagerImageView);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ExLog.ShowELog("onPage ", "onPage positionOffset " + positionOffset + " position " + position + " positionOffsetPixels " + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {

                ExLog.ShowELog("onPage ", "onPage before  currentPage " + currentPage + " position " + position);

                // The skip text becomes visible once the last page is reached and is not hidden
                // again when paging back.
                if (position == NUM_PAGES - 1) {
                    txtSkip.setVisibility(View.VISIBLE);
                }
                currentPage = position;
                loadGifImage(currentPage, pagerImageView);
                ExLog.ShowELog("onPage", " onPage after currentPage " + currentPage + " position " + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

        // Applies the same last-page rule as the image tap, but uses the clicked position instead
        // of currentPage.
        slidingAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                if (position == NUM_PAGES - 1) {
                    onBackPressed();
                } else {

                    mPager.setCurrentItem(position + 1, true);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Cancelling the timer and removing any queued Update keeps a tick already posted from
        // moving the pager after the activity is destroyed.
        try {
            if (swipeTimer != null)
                swipeTimer.cancel();
            if (handler != null && Update != null)
                handler.removeCallbacks(Update);
        } catch (Exception e) {
        }
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Does not call super, so back, skip, taps and the timer all end in LoginActivity instead
        // of simply closing this screen.
        if (swipeTimer != null) {
            try {

                swipeTimer.cancel();
            } catch (Exception e) {
            }
        }

        Intent intent = new Intent(SplashAppIntoActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }


    private void loadGifImage(int showCaseImg, ImageView gifImageView) {
        try {

            // Loads the GIF at the given index with disk caching off; an out-of-range index throws
            // and is swallowed by the catch, leaving the previous image in place.
            Glide.with(context).asGif().load(ImagesArray.get(showCaseImg))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            // Returning false lets Glide apply its normal failure handling to the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (resource != null)
                                resource.setLoopCount(1);
                            return false;
                        }
                    })
                    .into(gifImageView);


        } catch (Exception e) {

        }


    }
}
