package com.lorrenia.mediastorymod.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;

import androidx.viewpager2.widget.ViewPager2;

import com.lorrenia.mediastorymod.activity.MStoryActivity;
import com.lorrenia.wallmod.models.FeedsModel;

/**
 * End of a photo's progress animation in a story: the story moves on to its next media, and after
 * its last media to the next story of the screen.
 */
public class MStoryProgressAnimator extends AnimatorListenerAdapter {
    private final Activity activity;
    private final ViewPager2 vpFeeds;
    private final FeedsModel feedsModel;
    private final int currentItem;
    private boolean canceled;

    public MStoryProgressAnimator(Activity activity, ViewPager2 vpFeeds, FeedsModel feedsModel, int currentItem) {
        this.activity = activity;
        this.vpFeeds = vpFeeds;
        this.feedsModel = feedsModel;
        this.currentItem = currentItem;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        canceled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!canceled) {
            showNext(activity, vpFeeds, feedsModel, currentItem);
        }
    }

    /** Next media of the story at currentItem, or the next story once its media are done. */
    public static void showNext(Activity activity, ViewPager2 vpFeeds, FeedsModel feedsModel, int currentItem) {
        try {
            int media = vpFeeds.getCurrentItem();
            if (media < feedsModel.getMediaFile().size() - 1) {
                vpFeeds.setCurrentItem(media + 1, false);
            } else {
                ViewPager2 pager = ((MStoryActivity) activity).pager;
                if (pager.getCurrentItem() == currentItem && pager.getAdapter() != null
                        && currentItem < pager.getAdapter().getItemCount() - 1) {
                    pager.setCurrentItem(currentItem + 1);
                }
            }
        } catch (Exception ex) {
        }
    }
}
