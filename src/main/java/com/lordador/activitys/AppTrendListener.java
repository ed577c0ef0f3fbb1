package com.lordador.activitys;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.trending_module.TrendLibrary;
import com.lorrenia.trending_module.model.TrendsModel;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.specs.CardElementWall;

import org.json.JSONObject;

/**
 * The app's side of TrendLibrary: the post card of a trending cell and the share results of a
 * trending post, handed on to the wall (its card, and the app's spread helpers).
 */
public class AppTrendListener implements TrendLibrary.TrendInterface {

    private static final String SPREAD_TYPE_FACEBOOK = "spread_type_facebook", SPREAD_TYPE_TWITTER = "spread_type_twitter";
    private static final int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;
    /** The network of the spread under way: the picked media's result does not name it. */
    private String spreadType = "";

    @Override
    public void printLogForTrendModule(String tag, String msg) {
        ExLog.ShowELog(tag, msg);
    }

    /** The wall's card of the post the trend stands for (its post data, as the feed parses it). */
    @Override
    public Component setPostInTrendViewHelper2(Activity activity, Fragment fragment, FragmentManager fragmentManager,
                                               ComponentContext c, Object clickListener, TrendsModel trendsModel) {
        FeedsModel feedsModel = new FeedsModel();
        try {
            ExWallApiParser.parseApiData(new JSONObject(trendsModel.getApiData()), feedsModel);
        } catch (Exception e) {
            ExLog.ShowELog(AppTrendListener.class.getSimpleName(), "trend post data " + e);
        }
        return CardElementWall.create(c).feedsModel(feedsModel).activity(activity)
                .wallClicksListener(clickListener instanceof WallClicksListener ? (WallClicksListener) clickListener : null)
                .build();
    }

    /** The media picked for the spread come back: they go on to the share screen. */
    @Override
    public void trendSocialDownloadShareHelper(Activity activity, Fragment fragment, Intent data, int requestCode, int resultCode) {
        if (resultCode == Activity.RESULT_OK && data != null && WallLibrary.myWall != null) {
            WallLibrary.myWall.startMediaSocialShare(activity, fragment, ExWall.getInstance().getFeedsModel(), spreadType, data);
        }
    }

    /** After the Facebook sign-in the post is spread to Facebook. */
    @Override
    public void trendFacebookShareHelper(Activity activity, Fragment fragment, Intent data, int requestCode, int resultCode) {
        if (resultCode == Activity.RESULT_OK && WallLibrary.myWall != null) {
            spreadType = SPREAD_TYPE_FACEBOOK;
            WallLibrary.myWall.postSpreadToFacebookHelper(activity, fragment, ExWall.getInstance().getFeedsModel(), null,
                    SPREAD_TYPE_FACEBOOK, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, null);
        }
    }

    /** After the Twitter sign-in the post is spread to Twitter. */
    @Override
    public void trendTwitterShareHelper(Activity activity, Fragment fragment, Intent data, int requestCode, int resultCode) {
        if (resultCode == Activity.RESULT_OK && WallLibrary.myWall != null) {
            spreadType = SPREAD_TYPE_TWITTER;
            WallLibrary.myWall.postSpreadToTwitterHelper(activity, fragment, ExWall.getInstance().getFeedsModel(), null,
                    SPREAD_TYPE_TWITTER, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, null);
        }
    }
}
