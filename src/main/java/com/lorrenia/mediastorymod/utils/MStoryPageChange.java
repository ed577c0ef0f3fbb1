/*
 * Reacts to the story pager settling on a page. It first pauses every registered story player of
 * this screen type except the one for the selected post's id, then reports the index to the
 * activity. The two steps sit in separate try blocks, so a failed pause still reports the page.
 */
package com.lorrenia.mediastorymod.utils;

import android.app.Activity;

import androidx.viewpager2.widget.ViewPager2;

import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.wallmod.models.Feed;

import java.util.ArrayList;

/**
 * Page changes of the story pager: the players of other stories pause, and the new index goes to
 * the activity as "onPageSelected" (engagement, paging).
 */
public class MStoryPageChange extends ViewPager2.OnPageChangeCallback {
    private final Activity activity;
    private final String screenTypeId;
    private final String mScreenType;
    private final ArrayList<Feed> storiesList;
    private final ResponseListener responseListener;

    public MStoryPageChange(Activity activity, String screenTypeId, String mScreenType, ArrayList<Feed> storiesList, ResponseListener responseListener) {
        this.activity = activity;
        this.screenTypeId = screenTypeId;
        this.mScreenType = mScreenType;
        this.storiesList = storiesList;
        this.responseListener = responseListener;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        ExLog.ShowELog(MStoryPageChange.class.getSimpleName(), "MStory onPageSelected " + position + " , " + screenTypeId);
        try {
            // Indexes the same list the pager adapter is built on; an out-of-range position or
            // missing data throws and skips only the pause.
            MStoryUtils.pauseAllStoryPlayerMapExceptForScreenTypePostId(mScreenType, storiesList.get(position).getData().getPostId());
        } catch (Exception ex) {
        }
        try {
            // The position travels as a decimal string in the first argument.
            responseListener.getResponse(String.valueOf(position), "onPageSelected");
        } catch (Exception ex) {
        }
    }
}
