package com.lorrenia.wallmod.specs;

import android.app.Activity;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.VisibilityChangedEvent;
import com.facebook.litho.annotations.LayoutSpec;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.Prop;

@LayoutSpec
public abstract class CardElementWallSpec {

    @OnEvent(VisibilityChangedEvent.class)
    public static void onAutoPlayPostVisiblityChanged(
            final ComponentContext c,
            @Prop Activity context,
            @Prop FeedsModel feedIndexModel,
            @Prop WallClicksListener callback,
            int globalVisibleRectLeft,
            int globalVisibleRectRight,
            float visiblePercentage,
            float visibleHeight,
            @Prop(optional = true) String postTypeStr,
            @Prop(optional = true) DynamicValue<Integer> isAutoPlayEnabled) {

        boolean  isWallAutoplayEnabled = false;
        try {
            if (isAutoPlayEnabled.get()>0){
                isWallAutoplayEnabled = true;
            }
        }
        catch (Exception e){
        }

        // These screens return before anything is recorded. For them, neither the shared height
        // map nor the post's last height is ever updated.
        if (context.getClass().getSimpleName().equals("PostBucketListActivity")
                || context.getClass().getSimpleName().equals("ExSpreadActivity")
                || context.getClass().getSimpleName().equals("ExPostCommentActivity")) {
            return;
        }
        // Keep the height from this event before any branch runs. Every comparison below must read
        // the height from the previous event, so the stored value is only replaced at the very
        // end.
        float postLastHeight = visibleHeight;
        // Map keys are the post type, an underscore, then the post id, for example "wall_123".
        // Java string concatenation turns a null postTypeStr into "null_123" rather than throwing.
        // The branches below build every lookup key the same way.
        ExWallAutoplayTest.getInstance().setWallAutoPlayerVisiblityHeight(postTypeStr + "" + "_" + "" + feedIndexModel.getPostId(), visibleHeight);

        // A positive value takes this branch and a negative value takes the one further down. Zero
        // takes neither branch, and only the last height is stored.
        if (isAutoPlayEnabled.get()>0) {  // autoplay mode on
            // The post is shrinking out of view. It is under 40 visible, the visible percentage is
            // still at least 95, and it is smaller than on the last event. Its state is cleared so
            // it can qualify again later.
            if (visibleHeight < 40 && visiblePercentage >= 95 && visibleHeight < feedIndexModel.getPostLastHeight()) {
                try {
                    ExWallAutoplayTest.getInstance().getAutoplayPostsMountConditionMetMap().remove(postTypeStr + "" + "_" + "" + feedIndexModel.getPostId());
                    feedIndexModel.setWallPostHeightConditionMet(false);
                    // The value -1 makes the 400 ms test below pass on the next growing event. For
                    // example, a current time of 1000 gives 1000 - (-1) = 1001, which is at least
                    // 400.
                    feedIndexModel.setPostFirstVisibleMilliseconds(-1);
                    feedIndexModel.setPostLastVisibleMilliseconds(-1);
                    if (ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(postTypeStr + "" + "_" + "" + feedIndexModel.getPostId()).get_mPlayerView().getPlayer().isPlaying()) {
                        ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(postTypeStr + "" + "_" + "" + feedIndexModel.getPostId()).get_mPlayerView().getPlayer().setPlayWhenReady(false);
                        // In this mode the post at index + 1 takes over when playback stops here.
                        FeedsModel nextPostModel = ExWallAutoplayTest.getInstance().getwallAutoplayIndexModelMap().get(postTypeStr + "" + "_" + "" + (feedIndexModel.getPostIdx() + 1));
                        if (nextPostModel.isWallPostHeightConditionMet()) {
                            ExWallAutoplayTest.getInstance().releasePlayer();
                            ExWallAutoplayTest.getInstance().preparePostAutoPlay(context, postTypeStr, ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(postTypeStr + "" + "_" + "" + nextPostModel.getPostId()));
                        }
                    }
                } catch (Exception e) {
                }
            } else if (visibleHeight >= 25 && (visibleHeight > feedIndexModel.getPostLastHeight() || visibleHeight == 100) && feedIndexModel.getPostLastHeight() != -1) {
                long currentTime = System.currentTimeMillis();
                // Two conditions must hold before playback is prepared. The first visible time
                // must be at least 400 ms old. The height condition must not already have been
                // met, so one growth sequence prepares playback only once.
                if (!feedIndexModel.isWallPostHeightConditionMet() && currentTime - feedIndexModel.getPostFirstVisibleMilliseconds() >= 400) {
                    feedIndexModel.setWallPostHeightConditionMet(true);
                    try {
                        // This looks up the post at index - 1, even though the variable is named
                        // for the next post.
                        FeedsModel nextPostModel = ExWallAutoplayTest.getInstance().getwallAutoplayIndexModelMap().get(postTypeStr + "" + "_" + "" + (feedIndexModel.getPostIdx() - 1));

                        if (nextPostModel.getMediaFile() != null) {
                            // Here the neighbour has at least one media file and the first file's
                            // token id is not "2". Playback then moves straight to this post.
                            if (nextPostModel.getMediaFile().size() >= 1 && !nextPostModel.getMediaFile().get(0).getTokenId().equals("2")) {
                                ExWallAutoplayTest.getInstance().releasePlayer();
                                ExWallAutoplayTest.getInstance().preparePostAutoPlay(context, postTypeStr, ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(postTypeStr + "" + "_" + "" + feedIndexModel.getPostId()));
                            } else {
                                int upperNextPost = nextPostModel.getPostIdx();
                                // This is the neighbour's recorded visible height, truncated to an
                                // int. It is compared with exactly 100 below.
                                int playingPostHeight = (int) ExWallAutoplayTest.getInstance().getwallAutoplayVisiblityHeightMap().get(postTypeStr + "" + "_" + "" + nextPostModel.getPostId()).floatValue();
                                int mountingPostHeight = ExWallAutoplayTest.getInstance().getwallAutoplayVisiblityHeightMap().get(postTypeStr + "" + "_" + "" + feedIndexModel.getPostId()).intValue();
                                AppDataModel playingAppData = ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(postTypeStr + "" + "_" + "" + nextPostModel.getPostId());
                                AppDataModel mountAppdata = ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(postTypeStr + "" + "_" + "" + feedIndexModel.getPostId());
                                try {
                                    if (!ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(postTypeStr + "" + "_" + "" + nextPostModel.getPostId()).get_mPlayerView().getPlayer().isPlaying()) {
                                        ExWallAutoplayTest.getInstance().releasePlayer();
                                        // A landscape neighbour keeps the player only while it is
                                        // recorded as fully visible, at exactly 100. Otherwise
                                        // this post is prepared instead.
                                        if (playingAppData.getMediaConfigType().equals(ExWallAutoplayTest.POST_VIDEO_CONFIG_TYPE_LANDSCAPE)) {
                                            if (playingPostHeight == 100) {
                                                ExWallAutoplayTest.getInstance().preparePostAutoPlay(context, postTypeStr, playingAppData);
                                            } else {
                                                ExWallAutoplayTest.getInstance().preparePostAutoPlay(context, postTypeStr, mountAppdata);
                                            }
                                        } else {
                                            ExWallAutoplayTest.getInstance().preparePostAutoPlay(context, postTypeStr, mountAppdata);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any failure while checking the neighbour's player falls back
                                    // to preparing this post.
                                    ExWallAutoplayTest.getInstance().preparePostAutoPlay(context, postTypeStr, mountAppdata);
                                }
                            }
                        } else {
                            // If the neighbour has no mount entry, or has no player view, this
                            // post is prepared. If it has a player that is not playing, this post
                            // is prepared too. A neighbour that is still playing is left alone.
                            if (ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(postTypeStr + "" + "_" + "" + nextPostModel.getPostId()) == null) {
                                ExWallAutoplayTest.getInstance().releasePlayer();
                                ExWallAutoplayTest.getInstance().preparePostAutoPlay(context, postTypeStr, ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(postTypeStr + "" + "_" + "" + feedIndexModel.getPostId()));
                            } else {
                                if (ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(postTypeStr + "" + "_" + "" + nextPostModel.getPostId()).get_mPlayerView() == null) {
                                    ExWallAutoplayTest.getInstance().releasePlayer();
                                    ExWallAutoplayTest.getInstance().preparePostAutoPlay(context, postTypeStr, ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(postTypeStr + "" + "_" + "" + feedIndexModel.getPostId()));
                                } else {
                                    if (!ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(postTypeStr + "" + "_" + "" + nextPostModel.getPostId()).get_mPlayerView().getPlayer().isPlaying()) {
                                        ExWallAutoplayTest.getInstance().releasePlayer();
                                        ExWallAutoplayTest.getInstance().preparePostAutoPlay(context, postTypeStr, ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(postTypeStr + "" + "_" + "" + feedIndexModel.getPostId()));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }else if (isAutoPlayEnabled.get()<0) {
            if (visibleHeight < 40 && visiblePercentage >= 95 && visibleHeight<feedIndexModel.getPostLastHeight()) {
                try{
                    // Unlike the positive mode, this branch does not remove the post from the
                    // mount-condition map.
                    feedIndexModel.setWallPostHeightConditionMet(false);
                    feedIndexModel.setPostFirstVisibleMilliseconds(-1);
                    feedIndexModel.setPostLastVisibleMilliseconds(-1);
                    if (ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(postTypeStr + "" + "_" + "" + feedIndexModel.getPostId()).get_mPlayerView().getPlayer().isPlaying()) {
                        ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(postTypeStr + "" + "_" + "" + feedIndexModel.getPostId()).get_mPlayerView().getPlayer().setPlayWhenReady(false);
                        FeedsModel pp = ExWallAutoplayTest.getInstance().getwallAutoplayIndexModelMap().get(postTypeStr + "" + "_" + "" + (feedIndexModel.getPostIdx()-1));
                        if (pp.isWallPostHeightConditionMet()) {
                            ExWallAutoplayTest.getInstance().releasePlayer();
                            ExWallAutoplayTest.getInstance().preparePostAutoPlay(context, postTypeStr, ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(postTypeStr + "" + "_" + "" + pp.getPostId()));
                        }
                    }
                }catch (Exception e){
                }
            }
            else if (visibleHeight >= 25 && (visibleHeight>feedIndexModel.getPostLastHeight() || visibleHeight==100) && feedIndexModel.getPostLastHeight()!=-1){
                long currentTime = System.currentTimeMillis();
                if (!feedIndexModel.isWallPostHeightConditionMet() && currentTime - feedIndexModel.getPostFirstVisibleMilliseconds() >= 400) {
                    feedIndexModel.setWallPostHeightConditionMet(true);
                    try {
                        // The player is released before this post is prepared, so only one player
                        // is active at a time.
                        ExWallAutoplayTest.getInstance().releasePlayer();
                        ExWallAutoplayTest.getInstance().preparePostAutoPlay(context, postTypeStr, ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(postTypeStr + ""+"_"+""+feedIndexModel.getPostId()));
                    } catch (Exception e) {
                    }
                }
            }
        }
        // This runs last on every path except the early return. The next event then compares
        // against this event's height. Moving it earlier would make the "growing" and "shrinking"
        // tests compare a value with itself.
        feedIndexModel.setPostLastHeight(postLastHeight);
    }
}
