/*
 * Binds a feed item's media list to the row's ViewPager with a dot indicator, and makes the row
 * square once it has been laid out. The first block installs the one-time layout listener; the
 * second creates the pager adapter and a page listener that pauses the shared player and resets
 * the video views of the page recorded as playing. A null or empty media list, or any failure such
 * as a non-numeric post type, hides the pager.
 */
package com.lordador.Wall.Utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lordador.Adapters.FeedViewPagerPlayer;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.ApplicationClass;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public abstract class ViewPagerUtils
{
    public static void setMediaToViewPager(Activity context, FeedsModel feedsModel, int position, RelativeLayout feedView, ViewPager VP_feeds, TabLayout layout_dots)
    {
        try {
            // The listener removes itself on its first layout pass, so the params are applied once.
            feedView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    feedView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = feedView.getWidth();
                    // Height is taken from the width, so the row and the pager both become squares
                    // as wide as the row; the two views share one params object.
                    int height = feedView.getWidth();
                    RelativeLayout.LayoutParams layoutPrams = new RelativeLayout.LayoutParams(width, height);
                    feedView.setLayoutParams(layoutPrams);
                    VP_feeds.setLayoutParams(layoutPrams);
                }
            });
            if (feedsModel.getPostType().equalsIgnoreCase(ExCommonVar.POST_TYPE_WILL_GO_TO_STR)) {
                RelativeLayout.LayoutParams layoutParmams_dots = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        CommonMethods.convertDpToPx(10));
                layoutParmams_dots.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParmams_dots.setMargins(0, 0, 0, CommonMethods.convertDpToPx(45));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            List<AppDataModel> listMedia = feedsModel.getMediaFile();
            if (listMedia != null && listMedia.size() > 0) {
                VP_feeds.setVisibility(View.VISIBLE);
                // The post type string is parsed as an int here; a non-numeric value throws and
                // reaches the catch that hides both the pager and the dots.
                final FeedViewPagerPlayer mViewPagerPlayer = new FeedViewPagerPlayer(Integer.parseInt(feedsModel.getPostType()), context, listMedia, feedsModel.getDaysLeft(), feedsModel.getLeftMonths(), feedsModel.getPostId(), "", feedsModel, position);
                VP_feeds.setAdapter(mViewPagerPlayer);
                // Clearing first keeps a reused pager from piling up listeners from earlier
                // bindings, each of which would otherwise also run on every page change.
                VP_feeds.clearOnPageChangeListeners();
                VP_feeds.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
                {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        MyLog.ShowELog("instantiateItem", " onPageScrolled " + i);
                    }

                    @Override
                    public void onPageSelected(int i) {
                        MyLog.ShowELog("instantiateItem", " onPageSelected " + i);

                        if (ApplicationClass.getExoPlayer() != null) {
                            ApplicationClass.getExoPlayer().setPlayWhenReady(false);
                        }
                        // The stored horizontal position names the page recorded as playing; a
                        // stored -1 makes getChildAt return null, so the reset below is skipped.
                        int currentPosition = ApplicationClass.getSession().readPrefParameterByInt(SessionKeys.exoPlayerPlayPositionH);
                        View views = VP_feeds.getChildAt(currentPosition);
                        if (views != null) {
                            AppDataModel appDataModel = (AppDataModel) listMedia.get(currentPosition);
                            if (appDataModel.getName().endsWith("mp4")) {
                                FrameLayout frameVideoContainer = views.findViewById(R.id.frameVideoContainer);
                                FrameLayout frameVideoViewPlaceHolder = views.findViewById(R.id.frameVideoViewPlaceHolder);
                                // Removing the player's views and showing the placeholder puts
                                // that mp4 page back in its not-playing state before the adapter
                                // is refreshed.
                                frameVideoContainer.removeAllViews();
                                frameVideoContainer.setVisibility(View.GONE);
                                frameVideoViewPlaceHolder.setVisibility(View.VISIBLE);
                            }
                        }
                        mViewPagerPlayer.notifyDataSetChanged();
                        // Records the newly selected page index on the feed model.
                        feedsModel.setVideo_play_pos(i);
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                        MyLog.ShowELog("instantiateItem", " onPageScrollStateChanged " + i);
                    }
                });
                // Passing true makes the tab layout follow later adapter changes; the dots are
                // shown only for two or more media items.
                layout_dots.setupWithViewPager(VP_feeds, true);
                if (listMedia.size() <= 1)
                    layout_dots.setVisibility(View.GONE);
                else
                    layout_dots.setVisibility(View.VISIBLE);

            } else {
                // Only the pager is hidden here; the dots keep whatever visibility they had
                // before.
                VP_feeds.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            VP_feeds.setVisibility(View.GONE);
            layout_dots.setVisibility(View.GONE);
        }
    }
}
