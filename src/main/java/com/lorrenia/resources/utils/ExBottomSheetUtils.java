/*
 * Builds and shows the app's bottom sheets. The four explanation sheets differ only in their
 * heading and body text. Three take that text from string resources and one takes caller text, and
 * all pass through openToolTip. The video sound sheet has its own fragment, which is filled from a
 * server JSON object. Each sheet is shown on the given FragmentManager, which cannot commit after
 * its owner has saved state.
 */
package com.lorrenia.resources.utils;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.lorrenia.resources.R;
import com.lorrenia.resources.fragments.BSheetTooltipFragment;
import com.lorrenia.resources.fragments.BSheetVideoMuteUnmuteFragment;

import org.json.JSONObject;

/**
 * Opens the explanation bottom sheets of the bucket list, explurge-in, trending and Nivu screens,
 * and the video sound sheet.
 */
public abstract class ExBottomSheetUtils {

    public static void openBSheetToolTipForBucketList(Context context, FragmentManager fragmentManager, BSheetTooltipFragment.ExBottomSheetUtilsCallback callback) {
        openToolTip(context.getString(R.string.tooltip_bucket_list_title), context.getString(R.string.tooltip_bucket_list_content), fragmentManager, callback);
    }

    public static void openBSheetToolTipForExplurgIn(Context context, FragmentManager fragmentManager, BSheetTooltipFragment.ExBottomSheetUtilsCallback callback) {
        openToolTip(context.getString(R.string.tooltip_explurge_in_title), context.getString(R.string.tooltip_explurge_in_content), fragmentManager, callback);
    }

    public static void openBSheetToolTipForTrending(Context context, FragmentManager fragmentManager, BSheetTooltipFragment.ExBottomSheetUtilsCallback callback) {
        openToolTip(context.getString(R.string.tooltip_trending_title), context.getString(R.string.tooltip_trending_content), fragmentManager, callback);
    }

    public static void openBSheetToolTipForNivuDisclaimer(Context context, String heading, String description, FragmentManager fragmentManager, BSheetTooltipFragment.ExBottomSheetUtilsCallback callback) {
        // Unlike the other three, the heading and body text come from the caller as given, with no
        // resource lookup.
        openToolTip(heading, description, fragmentManager, callback);
    }

    private static void openToolTip(String heading, String content, FragmentManager fragmentManager, BSheetTooltipFragment.ExBottomSheetUtilsCallback callback) {
        // The callback goes to the fragment's constructor, not into the Bundle, so it is not
        // restored if the system recreates the fragment.
        BSheetTooltipFragment fragment = new BSheetTooltipFragment(callback);
        Bundle bundle = new Bundle();
        // The tooltip fragment reads its heading from INTENT_DATA1 and its body from INTENT_DATA2.
        bundle.putString(ExIntentKeys.INTENT_DATA1, heading);
        bundle.putString(ExIntentKeys.INTENT_DATA2, content);
        fragment.setArguments(bundle);
        // The tag is the class's simple name, so every tooltip sheet shares one tag.
        fragment.show(fragmentManager, BSheetTooltipFragment.class.getSimpleName());
    }

    /**
     * The sheet's heading and four text blocks come from the server's Video_Audio_Mute_Msg object
     * (fields Heading and Text1 to Text4); cancelable says whether a tap outside closes it.
     */
    public static void openBSheetToolTipForVideoAudioMuteUnmuteContent(Context context, JSONObject content, boolean cancelable, FragmentManager fragmentManager, BSheetVideoMuteUnmuteFragment.ExBottomSheetUtilsCallback callback) {
        BSheetVideoMuteUnmuteFragment fragment = new BSheetVideoMuteUnmuteFragment(callback);
        Bundle bundle = new Bundle();
        // The heading goes under INTENT_DATA11, while the four text blocks use INTENT_DATA1 to
        // INTENT_DATA4. optString gives "" for a missing field. A null content object throws.
        bundle.putString(ExIntentKeys.INTENT_DATA11, content.optString("Heading"));
        bundle.putString(ExIntentKeys.INTENT_DATA1, content.optString("Text1"));
        bundle.putString(ExIntentKeys.INTENT_DATA2, content.optString("Text2"));
        bundle.putString(ExIntentKeys.INTENT_DATA3, content.optString("Text3"));
        bundle.putString(ExIntentKeys.INTENT_DATA4, content.optString("Text4"));
        fragment.setArguments(bundle);
        fragment.setCancelable(cancelable);
        fragment.show(fragmentManager, BSheetVideoMuteUnmuteFragment.class.getSimpleName());
    }
}
