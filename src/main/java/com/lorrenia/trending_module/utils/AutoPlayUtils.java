/*
 * Prefetches videos for selected trend entries through the player module's cache, on a background
 * thread. prefetchVideo reads the list in consecutive groups of three and, for each group,
 * prefetches its last item, its first item or nothing, following an index pattern that alternates
 * steps of 7 and 11 held in n and step.
 */
package com.lorrenia.trending_module.utils;

import android.content.Context;

import com.lorrenia.player_module.ExpCacheUtil;
import com.lorrenia.trending_module.model.Trend;
import com.lorrenia.trending_module.model.TrendsModel;

import java.util.ArrayList;
import java.util.List;

public class AutoPlayUtils {
    private static AutoPlayUtils instance;
    public static boolean isVideoAutoPlay = false;

    public static AutoPlayUtils getInstance() {
        if (instance == null) {
            instance = new AutoPlayUtils();

        }
        return instance;
    }

    /**
     * Returns at once and starts a new thread on each call; a final group shorter than three is
     * never acted on.
     */
    public void prefetchVideo(final Context activity, final List<Trend> trends) {

        Thread prefetchThrd = new Thread(new Runnable() {
            @Override
            public void run() {
                List<TrendsModel> postModelList = new ArrayList<>();
                int i = 0, j = 0, n = 0, step = 0;

                for (int t = 0; t < trends.size(); t++) {
                    postModelList.add(trends.get(t).getData());
                    // Items are only collected until each group's third one arrives, at t = 2, 5,
                    // 8 and so on; the first group, at t = 2, prefetches nothing.
                    if (i < 2) {
                        i++;
                        continue;
                    } else {
                        if (t == 2) {
                            n = 2;
                            step = 7;
                            j = 1;
                        } else if (t - 2 == n + step) {
                            if (step != 7) {
                                n = t - 2;
                                step = 7;
                                j = 1;
                            } else {
                                n = t - 2;
                                step = 11;
                                j = 3;
                            }
                        } else if (t == n + step) {
                            if (step != 7) {
                                n = t;
                                step = 7;
                                j = 1;
                            } else {
                                n = t;
                                step = 11;
                                j = 3;
                            }
                        } else {
                            j = 2;
                        }
                        if (j == 2) {
                            if (postModelList.size() > 2) {
                                ExpCacheUtil.getInstance().prefetchVideo(activity, postModelList.get(2).getPost_ID(), postModelList.get(2).getWall_Media_Path());
                            }
                        } else if (j == 3) {
                            if (postModelList.size() > 0) {
                                ExpCacheUtil.getInstance().prefetchVideo(activity, postModelList.get(0).getPost_ID(), postModelList.get(0).getWall_Media_Path());
                            }
                        }

                        postModelList = new ArrayList<>();
                        i = 0;
                    }

                }

            }
        });

        prefetchThrd.start();

    }
}
