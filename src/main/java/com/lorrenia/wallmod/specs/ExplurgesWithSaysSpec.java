package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;

import com.lorrenia.models_module.suggested.SuggestedFriendsBaseModel;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.listeners.onScroll;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.BucketModel;
import com.lorrenia.wallmod.models.CardClipColorModel;
import com.lorrenia.wallmod.models.DataScrollModel;
import com.lorrenia.wallmod.models.DeleteModel;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.models.FollowModel;
import com.lorrenia.wallmod.models.SuggestedFriendsEventModel;
import com.lorrenia.wallmod.models.UpdateModel;
import com.lorrenia.wallmod.models.UserProfileEventsModel;
import com.lorrenia.wallmod.utils.DataService;
import com.facebook.litho.Column;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.annotations.Param;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.State;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.LoadingEvent;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.SectionLifecycle;
import com.facebook.litho.sections.annotations.GroupSectionSpec;
import com.facebook.litho.sections.annotations.OnBindService;
import com.facebook.litho.sections.annotations.OnCreateChildren;
import com.facebook.litho.sections.annotations.OnCreateService;
import com.facebook.litho.sections.annotations.OnUnbindService;
import com.facebook.litho.sections.common.OnCheckIsSameContentEvent;
import com.facebook.litho.sections.common.OnCheckIsSameItemEvent;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.widget.Card;
import com.facebook.litho.widget.ComponentRenderInfo;
import com.facebook.litho.widget.RenderInfo;
import com.facebook.litho.widget.SmoothScrollAlignmentType;
import com.facebook.yoga.YogaEdge;

import java.util.ArrayList;
import java.util.List;

@GroupSectionSpec
public abstract class ExplurgesWithSaysSpec {

    @OnCreateInitialState
    public static void createInitialState(
            SectionContext c,
            StateValue<Integer> ready,
            StateValue<String> cardBackgroundColor,
            StateValue<String> clipColor,
            StateValue<Integer> lastPage,
            StateValue<List<Feed>> feeds,
            @Prop List<Feed> mItems,
            @Prop String clipCustomColor,
            @Prop int pageSize,
            @Prop(optional = true) String screenTypeId) {

        ExWallLog.ShowELog("ExplurgesSpec createInitialState", "" + "1");
        // The prop list is stored by reference, so later state updates that copy it never mutate
        // mItems itself.
        feeds.set(mItems);
        // A full first page (size equals pageSize) sets lastPage to 1, meaning more may follow. A
        // shorter page sets 0. For example, 10 items with pageSize 10 gives 1, and 7 items gives
        // 0.
        if (mItems.size() == pageSize) {
            lastPage.set(1);
        } else {
            lastPage.set(0);
        }
        clipColor.set(clipCustomColor);
        cardBackgroundColor.set("#FFFFFF");
        ready.set(1);
    }

    @OnCreateChildren
    public static Children onCreateChildren(SectionContext c,
                                     @Prop Activity activity,
                                     @Prop List<Feed> mItems,
                                     @State String cardBackgroundColor,
                                     @State String clipColor,
                                     @State Integer ready,
                                     @State Integer lastPage,
                                     @State List<Feed> feeds,
                                     @Prop onScroll mOnScroll,
                                     @Prop DataService dataService,
                                     @Prop WallClicksListener wallClicksListener,
                                     @Prop int pageSize,
                                     @Prop(optional = true) String screenTypeId,
                                     @Prop(optional = true) DynamicValue<Integer> scrollDirection) {
        // These logs index element 0, so an empty list throws. The exception is swallowed so that
        // logging cannot break rendering.
        try {
            ExWallLog.ShowELog("ExplurgesSpec onCreateChildren cardBGColor", cardBackgroundColor + "");
            ExWallLog.ShowELog("ExplurgesSpec onCreateChildren feeds", "" + feeds.size());
            ExWallLog.ShowELog("ExplurgesSpec onCreateChildren mItems", "" + mItems.size());
            ExWallLog.ShowELog("ExplurgesSpec onCreateChildren feeds", "" + feeds.get(0).getData().getTotalPostSays());
            ExWallLog.ShowELog("ExplurgesSpec onCreateChildren mItems", "" + mItems.get(0).getData().getTotalPostSays());

        } catch (Exception e) {
        }

        final Children.Builder builder = Children.create();
        // Only the last element of feeds is rendered, so an empty feeds list throws here. Appended
        // pages therefore replace what is shown rather than adding to it.
        FeedsModel feedsModel = feeds.get(feeds.size() - 1).getData();
        builder.child(
                ExplurgesDiffSection.create(c)
                        .key("" + feedsModel.getPostId())
                        .component(
                                Column.create(c)
                                        .child(
                                                Card.create(c)
                                                        .content(CardElementWall.create(c)
                                                                .feedsModel(feedsModel)
                                                                .activity(activity)
                                                                .wallClicksListener(wallClicksListener)
                                                                .screenTypeId(screenTypeId)
                                                                .scrollDirection(scrollDirection)
                                                                .build()
                                                        )
                                                        .cardBackgroundColor(DarkModeOnOffUtils.getPostsCardBackgroundColor(c.getAndroidContext()))
                                                        .elevationDip(0.0f)
                                                        .clippingColor(DarkModeOnOffUtils.getPostsCardBackgroundColor(c.getAndroidContext()))
                                                        .paddingDip(YogaEdge.TOP, 10)
                                                        .viewTag(feedsModel.getPostId())
                                                        .build()
                                        )
                                        .backgroundColor(DarkModeOnOffUtils.getPostsCardBackgroundColor(c.getAndroidContext()))
                        )
        );
        return builder.build();
    }

    /**
     * The diff treats two rows as the same item when their post ids match. A null post id on the
     * previous item throws.
     */
    @OnEvent(OnCheckIsSameItemEvent.class)
    public static boolean onCheckIsSameItem(SectionContext c, Feed previousItem, Feed nextItem) {
        ExWallLog.ShowELog("PostsSpec onCheckIsSameItem", " " + previousItem.getData().getPostId().equals(nextItem.getData().getPostId()));
        return previousItem.getData().getPostId().equals(nextItem.getData().getPostId());
    }

    @OnEvent(OnCheckIsSameContentEvent.class)
    public static boolean onCheckIsSameContent(SectionContext c, Feed previousItem, Feed nextItem) {
        return FeedsModel.compareContent(previousItem, nextItem);
    }

    @OnEvent(RenderEvent.class)
    public static RenderInfo onRender(
            SectionContext c,
            FeedsModel model,
            @Prop Activity activity,
            @Prop WallClicksListener wallClicksListener) {
        ExWallLog.ShowELog("PostsSpec", "onRender " + "");
        // This uses a fixed white background and elevation 6, unlike the dark-mode-aware card in
        // onCreateChildren.
        return ComponentRenderInfo.create()
                .component(
                        Card.create(c)
                                .content(CardElement.create(c)
                                        .model(model)
                                        .activity(activity)
                                        .wallClicksListener(wallClicksListener)
                                        .build()
                                )
                                .cardBackgroundColor(Color.WHITE)
                                .elevationDip(6)
                                .viewTag(model.getPostId())
                                .build()
                )
                .build();
    }

    @OnBindService
    public static void onBindService(SectionContext c, DataService service, @Prop onScroll mOnScroll) {
        // The argument order must match the DataService signature. mOnScroll is passed through
        // as-is, not wrapped as an event handler.
        service.registerLoadingEvent(
                ExplurgesWithSays.onDataLoaded(c),
                ExplurgesWithSays.onDataDeleted(c),
                ExplurgesWithSays.onNewDataRefresh(c),
                ExplurgesWithSays.onPostUpdate(c),
                ExplurgesWithSays.onDataScroll(c),
                ExplurgesWithSays.onCardClipColorChange(c),
                ExplurgesWithSays.onBucketChange(c),
                ExplurgesWithSays.onFollowChange(c),
                ExplurgesWithSays.onCardBgColorChange(c),
                mOnScroll,
                ExplurgesWithSays.onUserProfilePicChange(c),
                ExplurgesWithSays.onUpdateSuggestedFriendList(c)
        );
    }

    @OnUnbindService
    public static void onUnbindService(SectionContext c, DataService service) {
        // Unbinding drops every registered handler, so events after this reach no section.
        service.unregisterLoadingEvent();
    }

    @OnEvent(FollowModel.class)
    public static void onFollowChange(final SectionContext c, String followStatus, String fellowUserId, String clipColor) {
        ExWallLog.ShowELog("PostsSpec onFollowChange", "-- " + followStatus);
        ExplurgesWithSays.updateFollowStatus(c, followStatus, fellowUserId);
        final Handler handler = new Handler();
        // The delay is 1500 ms, after the follow update has been queued. The color toggle then
        // triggers a later re-render. The Handler binds to the calling thread's looper, so this
        // must run on a looper thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ExplurgesWithSays.updateCardBackgroundColor(c, clipColor);

            }
        }, 1500);
    }

    @OnUpdateState
    public static void updateFollowStatus(StateValue<List<Feed>> feeds, @Param String followStatus, @Param String fellowUserId) {
        // The list is copied so the state gets a new list reference. The FeedsModel objects inside
        // are shared and mutated in place, though.
        List<Feed> feedsData = new ArrayList<>();
        feedsData.addAll(feeds.get());
        for (int i = 0; i < feedsData.size(); i++) {
            // Per-item try/catch means a null fellow user id skips only that item.
            try {
                FeedsModel feedsModel = feedsData.get(i).getData();
                String fellowUserIdi = feedsModel.get_mFellowUserId();
                if (fellowUserIdi.equals(fellowUserId)) {
                    feedsModel.setPostFellowStatus(followStatus);
                }
            } catch (Exception e) {

            }
        }
        feeds.set(feedsData);
    }

    @OnEvent(BucketModel.class)
    public static void onBucketChange(SectionContext c, String toPlaceId, String toPlaceName, Integer bucketStatus, String clipColor) {
        ExWallLog.ShowELog("PostsSpec onBucketChange", "-- " + toPlaceId + " , " + toPlaceName + " , " + clipColor);
        ExplurgesWithSays.updateBucket(c, toPlaceId, toPlaceName, bucketStatus);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ExplurgesWithSays.updateCardBackgroundColor(c, clipColor);

            }
        }, 1500);
    }

    @OnUpdateState
    public static void updateCardBackgroundColor(StateValue<String> cardBackgroundColor, @Param String clipColor) {
        // The color toggles between "#FFFFFF" and "#fcfffd" and ignores the clipColor param.
        // Flipping the state forces a re-render even when no visible value changes.
        String newClipColor = cardBackgroundColor.get().equals("#FFFFFF") ? "#fcfffd" : "#FFFFFF";
        ExWallLog.ShowELog("PostsSpec Comment updateCardBackgroundColor", "clipColor " + clipColor + "newColor " + newClipColor);
        cardBackgroundColor.set(newClipColor);
    }
    @OnUpdateState
    public static void updateCardBackgroundColorV1(StateValue<String> cardBackgroundColor, @Param String clipColor) {
        String newClipColor = cardBackgroundColor.get().equals("#FFFFFF") ? "#fcfffd" : "#FFFFFF";
        ExWallLog.ShowELog("PostsSpec Comment updateCardBackgroundColorV1", " clipColor " + clipColor + " newColor " + newClipColor);
        cardBackgroundColor.set(newClipColor);
    }

    /**
     * The status state is declared but never read or set. Only the bucket status of posts with a
     * matching toPlaceId changes.
     */
    @OnUpdateState
    public static void updateBucket(StateValue<List<Feed>> feeds, StateValue<Integer> status, @Param String toPlaceId, @Param String toPlaceName, @Param Integer bucketStatus) {
        List<Feed> feedsData = new ArrayList<>();
        feedsData.addAll(feeds.get());
        for (int i = 0; i < feedsData.size(); i++) {
            try {
                FeedsModel feedsModel = feedsData.get(i).getData();
                String placeId = feedsModel.getToPlaceId();
                String postId = feedsModel.getPostId();
                if (placeId.equals(toPlaceId)) {
                    feedsModel.set_mBucketStatus(bucketStatus);
                    ExWallLog.ShowELog("PostsSpec updateBucket", "-- " + placeId + " , " + postId);
                }
            } catch (Exception e) {

            }
        }
        feeds.set(feedsData);
    }

    @OnEvent(CardClipColorModel.class)
    public static void onCardClipColorChange(SectionContext c, String clipColor) {
        ExplurgesWithSays.updateCardClipColor(c, clipColor);
    }

    @OnUpdateState
    public static void updateCardClipColor(StateValue<String> clipColor, @Param String clipColorN) {
        clipColor.set(clipColorN);
    }
    @OnUpdateState
    public static void updateCardClipColorV1(StateValue<String> clipColor, @Param String clipColorN) {
        clipColor.set(clipColorN);
    }

    @OnEvent(DataScrollModel.class)
    public static void onDataScroll(SectionContext c, String data) {
        if (data.equalsIgnoreCase("1")) {
            // "1" snaps the first child to the top. "2" first requests index 1 and then 0, which
            // appears meant to force a scroll even when already at 0. Any other value does
            // nothing.
            SectionLifecycle.requestSmoothFocus(c, 0, SmoothScrollAlignmentType.SNAP_TO_START);
        } else if (data.equalsIgnoreCase("2")) {
            SectionLifecycle.requestSmoothFocus(c, 1, SmoothScrollAlignmentType.SNAP_TO_START);
            SectionLifecycle.requestSmoothFocus(c, 0, SmoothScrollAlignmentType.SNAP_TO_START);
        }
    }

    /**
     * onDataLoaded and onNewDataRefresh share FeedModel. Load appends, while refresh replaces.
     */
    @OnEvent(FeedModel.class)
    public static void onDataLoaded(SectionContext c, List<Feed> data) {
        ExplurgesWithSays.updateData(c, data);
        SectionLifecycle.dispatchLoadingEvent(
                c,
                false,
                LoadingEvent.LoadingState.SUCCEEDED,
                null /* error */
        );
    }

    @OnEvent(DeleteModel.class)
    public static void onDataDeleted(SectionContext c, Feed data) {
        ExplurgesWithSays.deleteData(c, data);
        SectionLifecycle.dispatchLoadingEvent(
                c,
                false,
                LoadingEvent.LoadingState.SUCCEEDED,
                null /* error */
        );
    }

    @OnEvent(FeedModel.class)
    public static void onNewDataRefresh(SectionContext c, List<Feed> data) {
        ExplurgesWithSays.setNewDataOnRefresh(c, data);
        SectionLifecycle.dispatchLoadingEvent(
                c,
                false,
                LoadingEvent.LoadingState.SUCCEEDED,
                null /* error */
        );
    }

    @OnEvent(UpdateModel.class)
    public static void onPostUpdate(SectionContext c, Feed data, String action, String clipColor) {
        ExWallLog.ShowELog("PostsSpec Comment onPostUpdate", "-- " + clipColor + " TotalPostSays " + data.getData().getTotalPostSays());
        ExplurgesWithSays.updatePost(c, data, action);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ExplurgesWithSays.updateCardBackgroundColor(c, clipColor);

            }
        }, 1000);
    }

    @OnUpdateState
    public static void updatePost(StateValue<List<Feed>> feeds,
                           @Param Feed data, @Param String action) {
        // The matching post is replaced by the incoming Feed, compared case-insensitively by post
        // id, and order is kept. If no id matches, the list is unchanged.
        List<Feed> postsList = new ArrayList<>();
        for (int i = 0; i < feeds.get().size(); i++) {
            Feed feedsModel = feeds.get().get(i);
            if (feedsModel.getData().getPostId().equalsIgnoreCase(data.getData().getPostId())) {
                postsList.add(data); // update the data for post
            } else {
                postsList.add(feedsModel);
            }
        }
        // An empty feeds list makes get(0) throw here, before the state is set.
        ExWallLog.ShowELog("PostsSpec Comment updatePost", " TotalPostSays " + postsList.get(0).getData().getTotalPostSays());
        feeds.set(postsList);
    }

    @OnUpdateState
    public static void updateData(StateValue<List<Feed>> feeds, @Param List<Feed> data) {
        try {
            ExWallLog.ShowELog("PostsSpec updateData", feeds.get().size() + " ," + data.size());
        } catch (Exception e) {
            ExWallLog.ShowELog("PostsSpec updateData", "" + data.size());
        }
        List<Feed> postsList;
        // An empty current list adopts the incoming list by reference. Otherwise a new list is
        // built with the old items first and the new page appended. Duplicates are not removed.
        if (feeds.get().size() == 0) {
            postsList = data;
            feeds.set(postsList);
        } else {
            postsList = new ArrayList<>();
            postsList.addAll(feeds.get());
            postsList.addAll(data);
            feeds.set(postsList);
        }
    }

    @OnUpdateState
    public static void setNewDataOnRefresh(StateValue<List<Feed>> feeds, @Param List<Feed> data) {
        try {
            ExWallLog.ShowELog("PostsSpec clearData", feeds.get().size() + " ," + data.size());
        } catch (Exception e) {
            ExWallLog.ShowELog("PostsSpec clearData", "" + data.size());
        }
        List<Feed> postsList;
        // Refresh discards all existing items and keeps only a copy of the new data.
        postsList = new ArrayList<>();
        postsList.addAll(data);
        feeds.set(postsList);
    }

    @OnUpdateState
    public static void deleteData(StateValue<List<Feed>> feeds, @Param Feed data) {
        try {
            ExWallLog.ShowELog("PostsSpec deleteData", feeds.get().size() + " ," + data.getData().getPostId());
        } catch (Exception e) {
            ExWallLog.ShowELog("PostsSpec deleteData", "" + data.getData().getPostId());
        }
        List<Feed> feedsData = new ArrayList<>();
        // Every post whose id equals the deleted one, ignoring case, is dropped. On an exception
        // the loop stops and the partly filled list is kept.
        try {
            for (int i = 0; i < feeds.get().size(); i++) {
                Feed feedsModel = feeds.get().get(i);
                if (!feedsModel.getData().getPostId().equalsIgnoreCase(data.getData().getPostId())) {
                    feedsData.add(feedsModel);
                }
            }
        } catch (Exception e) {

        }
        feeds.set(feedsData);
    }

    @OnEvent(UserProfileEventsModel.class)
    public static void onUserProfilePicChange(final SectionContext c, String token, String profilePic, String clipColor) {
        ExWallLog.ShowELog("PostsSpec onUserProfilePicChange", "-- " + profilePic);
        // This calls the Explurges component's update, not this section's own
        // updateUserProfilePic.
        Explurges.updateUserProfilePic(c, token, profilePic);
        final Handler handler = new Handler();
        // The posted runnable is empty, so this delay has no effect.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 1500);
    }

    @OnUpdateState
    public static void updateUserProfilePic(StateValue<List<Feed>> feeds, @Param String token, @Param String profilePic) {
        List<Feed> feedsData = new ArrayList<>();
        feedsData.addAll(feeds.get());
        for (int i = 0; i < feedsData.size(); i++) {
            try {
                FeedsModel feedsModel = feedsData.get(i).getData();
                String postCreatedToken = feedsModel.getPostCreatedToken();
                if (postCreatedToken.equals(token)) {
                    feedsModel.setPostCreatedImage(profilePic);
                }
            } catch (Exception e) {

            }
        }
        feeds.set(feedsData);
    }

    /**
     * The prop service is returned unchanged, so its lifetime belongs to the caller.
     */
    @OnCreateService
    public static DataService onCreateService(SectionContext c, @Prop DataService dataService) {
        return dataService;
    }

    @OnEvent(SuggestedFriendsEventModel.class)
    public static void onUpdateSuggestedFriendList(SectionContext c, SuggestedFriendsBaseModel data, String clipColor) {
    }


}
