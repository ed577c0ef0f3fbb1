/*
 * Contract between wall post views and their host for the taps a post can receive: follow state,
 * kudos, say, spread with its Facebook and Twitter variants, the more-menu entries, bucket, map,
 * details and privacy. Most callbacks receive the clicked view and the post's FeedsModel, and many
 * also get the Litho ComponentContext so the host can update the component tree. Only
 * sharePostClick2 has a default body, so implementers may leave it out.
 */
package com.lorrenia.wallmod.listeners;

import android.content.Context;
import android.view.View;

import com.lorrenia.wallmod.models.FeedsModel;
import com.facebook.litho.ComponentContext;
import com.sackcentury.shinebuttonlib.ShineButton;

public interface WallClicksListener {

    void txtFollowClick(ComponentContext componentContext, Context context,View view, FeedsModel feedsModel);

    void txtFollowingClick(ComponentContext componentContext, Context context, View view, FeedsModel feedsModel);

    void kudosIconClick(ComponentContext componentContext, Context context,View view, FeedsModel feedsModel);

    void sayIconClick(ComponentContext componentContext, Context context, View view,FeedsModel feedsModel);

    void spreadIconClick(ComponentContext componentContext, Context context, View view, FeedsModel feedsModel);

    /**
     * Unlike the other post taps, this one takes an int position instead of a view and a
     * ComponentContext.
     */
    void profileIconClick(Context context, FeedsModel feedsModel, int pos);

    void untagMenuClick(ComponentContext componentContext, Context context, View view,FeedsModel feedsModel);

    void moreClick(ComponentContext componentContext, Context context, View view,FeedsModel feedsModel);

    void moreAdsClick(ComponentContext componentContext, Context context, View view,FeedsModel feedsModel);

    void moreDeleteClick(ComponentContext componentContext, Context context, View view,FeedsModel feedsModel);

    void moreEditClick(Context context, View view,FeedsModel feedsModel);

    void moreHideClick(ComponentContext componentContext, Context context, View view,FeedsModel feedsModel);

    void moreReportClick(ComponentContext componentContext, Context context, View view,FeedsModel feedsModel);

    /**
     * Receives six ShineButton instances at once, so one kudos tap can update all of them
     * together.
     */
    void kudosClick(Context context,FeedsModel feed, ShineButton icon,ShineButton icon1,ShineButton icon2,ShineButton icon3,ShineButton icon4,ShineButton icon5);

    void sayClick(Context context, View view,FeedsModel feedsModel);

    void spreadClick(Context context, View view,FeedsModel feedsModel);

    void spreadFacebookClick(Context context, View view,FeedsModel feedsModel);   // FACEBOOK SHARE

    void spreadTwitterClick(Context context, View view,FeedsModel feedsModel);    // TWITTER SHARE

    void bucketClick(Context context,FeedsModel feedsModel);

    void mapClick(Context context,FeedsModel feedsModel);

    void postDetailsClick(Context context,View view,FeedsModel feedsModel);

    void postPrivacyClick(Context context, View view,FeedsModel feedsModel);


    /**
     * The "Share" item of a post's menu: shares the link (or, without one, the post's text) to
     * other apps.
     */
    default void sharePostClick2(String link, ComponentContext componentContext, FeedsModel feedsModel, int pos) {
        // ACTION_SEND with a text/plain type lets any app that accepts shared text appear in the
        // picker.
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
        // A null or empty link falls back to the post text; for example, a link of "" sends
        // getPostText(). The null test comes first so isEmpty() is never called on null.
        intent.putExtra(android.content.Intent.EXTRA_TEXT, link == null || link.isEmpty() ? feedsModel.getPostText() : link);
        intent.setType("text/plain");
        // createChooser wraps the intent in a system picker titled Share Post, which is started
        // from the Android context behind the component context.
        componentContext.getAndroidContext().startActivity(android.content.Intent.createChooser(intent, "Share Post"));
    }
}
