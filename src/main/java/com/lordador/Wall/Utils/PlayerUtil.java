/*
 * Pauses the shared video player for the feed item whose media page was last recorded as playing,
 * using a vertical (feed row) and a horizontal (media page) position kept in session preferences.
 * After the row is paused and its pager refreshed, both positions are saved as "-1"; with no
 * recorded row, the whole feed adapter is refreshed instead.
 */
package com.lordador.Wall.Utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.FeedsModel;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Wall.adapter.WallAdapter;
import com.lordador.activitys.ApplicationClass;

import java.util.ArrayList;

public class PlayerUtil
{
    /**
     * Created eagerly as the only instance; the two position fields are overwritten from
     * preferences on each stop call.
     */
    private static PlayerUtil playerUtil = new PlayerUtil();
    int mPlayPosition = -1;
    int mPlayPositionH = -1;

    private PlayerUtil()
    {
    }

    public static PlayerUtil getInstance()
    {
        return playerUtil;
    }

    public void stopExoPlayerVideo(final ArrayList<FeedsModel> feedsModelList, RecyclerView feedRV, final WallAdapter adapter)
    {
        try {
            mPlayPosition = ApplicationClass.getSession().readPrefParameterByInt(SessionKeys.exoPlayerPlayPositionV);
            mPlayPositionH = ApplicationClass.getSession().readPrefParameterByInt(SessionKeys.exoPlayerPlayPositionH);
            if (mPlayPosition >= 0) {
                FeedsModel feedsModel = feedsModelList.get(mPlayPosition);
                AppDataModel appDataModel = (AppDataModel) feedsModel.getMediaFile().get(mPlayPositionH);
                if (appDataModel.getName().endsWith("mp4")) {
                    // The row view is null when the row is not laid out, for example scrolled
                    // away, and then neither the player nor the stored positions are touched.
                    View feedView = feedRV.getLayoutManager().findViewByPosition(mPlayPosition);
                    if (feedView != null) {
                        ViewPager VP_feeds = feedView.findViewById(R.id.VP_feeds);

                        if (ApplicationClass.getExoPlayer() != null) {
                            ApplicationClass.getExoPlayer().setPlayWhenReady(false);
                        }
                        // Rebinds the row's media pages after the player is paused.
                        VP_feeds.getAdapter().notifyDataSetChanged();
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.exoPlayerPlayPositionV, "-1");
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.exoPlayerPlayPositionH, "-1");
                    }
                }
            } else {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any failure, such as a stored position past the end of the feed list or the media
            // list, still pauses the player and clears both positions so later calls do not reuse
            // them.
            if (ApplicationClass.getExoPlayer() != null) {
                ApplicationClass.getExoPlayer().setPlayWhenReady(false);
            }
            ApplicationClass.getSession().SaveStringPref(SessionKeys.exoPlayerPlayPositionV, "-1");
            ApplicationClass.getSession().SaveStringPref(SessionKeys.exoPlayerPlayPositionH, "-1");

        }

    }
}
