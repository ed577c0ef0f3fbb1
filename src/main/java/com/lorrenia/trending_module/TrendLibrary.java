package com.lorrenia.trending_module;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.lorrenia.trending_module.model.TrendsModel;

/**
 * Static registry through which the trending module reaches back into the host app, the way
 * WallLibrary does for the wall: the host sets its TrendInterface in myTrend before any trending
 * screen runs.
 */
public abstract class TrendLibrary {

    public static TrendInterface myTrend = null;

    public interface TrendInterface {
        void printLogForTrendModule(String tag, String msg);

        /**
         * The post card shown when a trending cell is opened in place.
         */
        Component setPostInTrendViewHelper2(Activity activity, Fragment fragment, FragmentManager fragmentManager,
                                            ComponentContext c, Object clickListener, TrendsModel trendsModel);

        /**
         * Share results (request codes 431, 1511 and 1512) of a trending post.
         */
        void trendSocialDownloadShareHelper(Activity activity, Fragment fragment, Intent data, int requestCode, int resultCode);

        void trendFacebookShareHelper(Activity activity, Fragment fragment, Intent data, int requestCode, int resultCode);

        void trendTwitterShareHelper(Activity activity, Fragment fragment, Intent data, int requestCode, int resultCode);
    }

    /**
     * A later call replaces the earlier registration.
     */
    public static void registerTrendMod(TrendInterface trend) {
        myTrend = trend;
    }
}
