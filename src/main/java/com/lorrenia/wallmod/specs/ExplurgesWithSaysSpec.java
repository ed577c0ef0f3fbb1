/*
 * Keeps a post feed in section state and turns each post into its own keyed card child. Initial
 * state copies the mItems prop; the DataService prop is handed back by onCreateService and then,
 * in onBindService, gets one handler for each kind of change: page loads, refresh, delete, post
 * edit, follow, bucket, profile picture, scroll and clip colour. Each handler calls a generated
 * ExplurgesWithSays state update, which sets a new value for the feeds list or a colour state so
 * Litho builds the children again. The follow, bucket and post-edit handlers also toggle
 * cardBGColor after a delay, through a Handler on the calling thread.
 */
package com.lorrenia.wallmod.specs;

import com.facebook.litho.annotations.FromEvent;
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

    /**
     * Runs once when the section is first created. Later changes to mItems do not reach feeds,
     * which only the update methods below change after that.
     */
    @OnCreateInitialState
    public static void createInitialState(
            SectionContext c,
            StateValue<Integer> isRefresh,
            StateValue<String> cardBGColor,
            StateValue<String> cardClipColor,
            StateValue<Integer> isBottomProgress,
            StateValue<List<Feed>> feeds,
            @Prop List<Feed> mItems,
            @Prop String requestedCardClipColor,
            @Prop int page_count,
            @Prop(optional = true) String screenTypeId) {

        ExWallLog.ShowELog("ExplurgesSpec createInitialState", "" + "1");
        feeds.set(mItems);
        // A full page means more may follow. For example, with page_count 10, 10 items set
        // isBottomProgress to 1, but 7 items set it to 0.
        if (mItems.size() == page_count) {
            isBottomProgress.set(1);
        } else {
            isBottomProgress.set(0);
        }
        cardClipColor.set(requestedCardClipColor);
        // The cardBGColor toggle in updateCardBackgroundColor only recognises this exact string,
        // so it is the starting point of the "#FFFFFF"/"#fcfffd" flip.
        cardBGColor.set("#FFFFFF");
        isRefresh.set(1);
    }

    /**
     * Builds the children from the feeds state, not from mItems, so appended, deleted or edited
     * posts show after each state update. Each child is a Column wrapping a Card whose content is
     * CardElementWall. Background and clipping colours come from DarkModeOnOffUtils, and
     * cardBGColor and cardClipColor are not read here.
     */
    @OnCreateChildren
    public static Children onCreateChildren(SectionContext c,
                                     @Prop Activity activity,
                                     @Prop List<Feed> mItems,
                                     @State String cardBGColor,
                                     @State String cardClipColor,
                                     @State Integer isBottomProgress,
                                     @State Integer isRefresh,
                                     @State List<Feed> feeds,
                                     @Prop onScroll onscr,
                                     @Prop DataService dataService,
                                     @Prop WallClicksListener wallClicksListener,
                                     @Prop int page_count,
                                     @Prop(optional = true) String screenTypeId,
                                     @Prop(optional = true) DynamicValue<Integer> scrollDirection) {
        // These logs read element 0, so an empty list throws. The empty catch swallows that so
        // children are still built.
        try {
            ExWallLog.ShowELog("ExplurgesSpec onCreateChildren cardBGColor", cardBGColor + "");
            ExWallLog.ShowELog("ExplurgesSpec onCreateChildren feeds", "" + feeds.size());
            ExWallLog.ShowELog("ExplurgesSpec onCreateChildren mItems", "" + mItems.size());
            ExWallLog.ShowELog("ExplurgesSpec onCreateChildren feeds", "" + feeds.get(0).getData().getTotalPostSays());
            ExWallLog.ShowELog("ExplurgesSpec onCreateChildren mItems", "" + mItems.get(0).getData().getTotalPostSays());

        } catch (Exception e) {
        }

        final Children.Builder builder = Children.create();
        // Every element of feeds is rendered as its own child, so appended pages add to what is
        // shown.
        for (Feed feed : feeds) {
        FeedsModel feedsModel = feed.getData();
        // The key is the post id, which gives each post a stable identity across rebuilds. The
        // same id is also set as the card's view tag.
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
        }
        return builder.build();
    }

    /**
     * Two items are the same post when their post ids are equal, with a case-sensitive match here.
     */
    @OnEvent(OnCheckIsSameItemEvent.class)
    public static boolean onCheckIsSameItem(SectionContext c, @FromEvent Feed previousItem, @FromEvent Feed nextItem) {
        ExWallLog.ShowELog("PostsSpec onCheckIsSameItem", " " + previousItem.getData().getPostId().equals(nextItem.getData().getPostId()));
        return previousItem.getData().getPostId().equals(nextItem.getData().getPostId());
    }

    /**
     * Same-item checks go by id, while same-content checks are delegated to
     * FeedsModel.compareContent.
     */
    @OnEvent(OnCheckIsSameContentEvent.class)
    public static boolean onCheckIsSameContent(SectionContext c, @FromEvent Feed previousItem, @FromEvent Feed nextItem) {
        return FeedsModel.compareContent(previousItem, nextItem);
    }

    /**
     * Renders a single FeedsModel as a white Card with elevation 6 around CardElement, tagged with
     * the post id.
     */
    @OnEvent(RenderEvent.class)
    public static RenderInfo onRender(
            SectionContext c,
            @FromEvent FeedsModel model,
            @Prop Activity activity,
            @Prop WallClicksListener wallClicksListener) {
        ExWallLog.ShowELog("PostsSpec", "onRender " + "");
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

    /**
     * The handler order must match the parameter order of DataService.registerLoadingEvent,
     * because the handlers are passed by position.
     */
    @OnBindService
    public static void onBindService(SectionContext c, DataService service, @Prop onScroll onscr) {
        service.registerLoadingEvent(
                ExplurgesWithSays.onDataLoaded(c),
                ExplurgesWithSays.onDataDeleted(c),
                ExplurgesWithSays.onNewDataRefresh(c),
                ExplurgesWithSays.onPostUpdate(c),
                ExplurgesWithSays.onDataScroll(c),
                ExplurgesWithSays.onCardClipColorChange(c),
                ExplurgesWithSays.onBucketChange(c),
                ExplurgesWithSays.onFollowChange(c),
                null, // card background colour: no such event is sent (DataService only keeps the handler)
                onscr,
                ExplurgesWithSays.onUserProfilePicChange(c),
                ExplurgesWithSays.onUpdateSuggestedFriendList(c)
        );
    }

    /**
     * Unregisters the handlers registered in onBindService.
     */
    @OnUnbindService
    public static void onUnbindService(SectionContext c, DataService service) {
        service.unregisterLoadingEvent();
    }

    /**
     * Applies the new follow status at once, then toggles the card background 1500 ms later. The
     * cardBackgroundColor value is passed through only for logging.
     */
    @OnEvent(FollowModel.class)
    public static void onFollowChange(final SectionContext c, @FromEvent String followStatus, @FromEvent String followUserId, @FromEvent String cardBackgroundColor) {
        ExWallLog.ShowELog("PostsSpec onFollowChange", "-- " + followStatus);
        ExplurgesWithSays.updateFollowStatus(c, followStatus, followUserId);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ExplurgesWithSays.updateCardBackgroundColor(c, cardBackgroundColor);

            }
        }, 1500);
    }

    /**
     * Copies the list so the state gets a new list object, but the FeedsModel objects inside are
     * changed in place. Every post whose fellow user id matches gets the status. An exception on
     * one item, such as a null id, skips only that item.
     */
    @OnUpdateState
    public static void updateFollowStatus(StateValue<List<Feed>> feeds, @Param String followStatus, @Param String fellowUserId) {
        List<Feed> feedsData = new ArrayList<>();
        feedsData.addAll(feeds.get());
        for (int i = 0; i < feedsData.size(); i++) {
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

    /**
     * postId is passed into updateBucket's toPlaceName parameter. Matching is done by toPlaceId
     * alone.
     */
    @OnEvent(BucketModel.class)
    public static void onBucketChange(SectionContext c, @FromEvent String toPlaceId, @FromEvent String postId, @FromEvent Integer bucketStaus, @FromEvent String cardBackgroundColor) {
        ExWallLog.ShowELog("PostsSpec onBucketChange", "-- " + toPlaceId + " , " + postId + " , " + cardBackgroundColor);
        ExplurgesWithSays.updateBucket(c, toPlaceId, postId, bucketStaus);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ExplurgesWithSays.updateCardBackgroundColor(c, cardBackgroundColor);

            }
        }, 1500);
    }

    @OnUpdateState
    public static void updateCardBackgroundColor(StateValue<String> cardBGColor, @Param String clipColor) {
        // Flips between the two values whatever clipColor holds, so two calls return to the start.
        // For example, "#FFFFFF" becomes "#fcfffd" and then "#FFFFFF" again. Any other current
        // value becomes "#FFFFFF".
        String newClipColor = cardBGColor.get().equals("#FFFFFF") ? "#fcfffd" : "#FFFFFF";
        ExWallLog.ShowELog("PostsSpec Comment updateCardBackgroundColor", "clipColor " + clipColor + "newColor " + newClipColor);
        cardBGColor.set(newClipColor);
    }
    /**
     * Same toggle as updateCardBackgroundColor, with a different log tag.
     */
    @OnUpdateState
    public static void updateCardBackgroundColorV1(StateValue<String> cardBGColor, @Param String clipColor) {
        String newClipColor = cardBGColor.get().equals("#FFFFFF") ? "#fcfffd" : "#FFFFFF";
        ExWallLog.ShowELog("PostsSpec Comment updateCardBackgroundColorV1", " clipColor " + clipColor + " newColor " + newClipColor);
        cardBGColor.set(newClipColor);
    }

    /**
     * Sets bucketStatus on every post whose target place id equals toPlaceId, so several posts can
     * change at once. Items that throw, such as those with a null place id, are skipped.
     */
    @OnUpdateState
    public static void updateBucket(StateValue<List<Feed>> feeds, StateValue<Integer> isRefresh, @Param String toPlaceId, @Param String toPlaceName, @Param Integer bucketStatus) {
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

    /**
     * Stores the clip colour event's value in cardClipColor state.
     */
    @OnEvent(CardClipColorModel.class)
    public static void onCardClipColorChange(SectionContext c, @FromEvent String clipColor) {
        ExplurgesWithSays.updateCardClipColor(c, clipColor);
    }

    @OnUpdateState
    public static void updateCardClipColor(StateValue<String> cardClipColor, @Param String clipColorN) {
        cardClipColor.set(clipColorN);
    }
    @OnUpdateState
    public static void updateCardClipColorV1(StateValue<String> cardClipColor, @Param String clipColorN) {
        cardClipColor.set(clipColorN);
    }

    /**
     * "1" scrolls smoothly to the first item. "2" first requests index 1 and then index 0, ending
     * at the top. Any other value, including a different case of the same digit, does nothing.
     */
    @OnEvent(DataScrollModel.class)
    public static void onDataScroll(SectionContext c, @FromEvent String dataScrollType) {
        if (dataScrollType.equalsIgnoreCase("1")) {
            SectionLifecycle.requestSmoothFocus(c, 0, SmoothScrollAlignmentType.SNAP_TO_START);
        } else if (dataScrollType.equalsIgnoreCase("2")) {
            SectionLifecycle.requestSmoothFocus(c, 1, SmoothScrollAlignmentType.SNAP_TO_START);
            SectionLifecycle.requestSmoothFocus(c, 0, SmoothScrollAlignmentType.SNAP_TO_START);
        }
    }

    /**
     * Appends a loaded page, then reports a SUCCEEDED loading event with no error.
     */
    @OnEvent(FeedModel.class)
    public static void onDataLoaded(SectionContext c, @FromEvent List<Feed> feeds) {
        ExplurgesWithSays.updateData(c, feeds);
        // The false argument tells listeners the list is not empty, whatever size the page had.
        SectionLifecycle.dispatchLoadingEvent(
                c,
                false,
                LoadingEvent.LoadingState.SUCCEEDED,
                null /* error */
        );
    }

    /**
     * Removes the post, then reports SUCCEEDED in the same way as a page load.
     */
    @OnEvent(DeleteModel.class)
    public static void onDataDeleted(SectionContext c, @FromEvent Feed feed) {
        ExplurgesWithSays.deleteData(c, feed);
        SectionLifecycle.dispatchLoadingEvent(
                c,
                false,
                LoadingEvent.LoadingState.SUCCEEDED,
                null /* error */
        );
    }

    /**
     * Replaces the whole list instead of appending, used for pull-to-refresh data.
     */
    @OnEvent(FeedModel.class)
    public static void onNewDataRefresh(SectionContext c, @FromEvent List<Feed> feeds) {
        ExplurgesWithSays.setNewDataOnRefresh(c, feeds);
        SectionLifecycle.dispatchLoadingEvent(
                c,
                false,
                LoadingEvent.LoadingState.SUCCEEDED,
                null /* error */
        );
    }

    /**
     * Puts in the edited post at once, then toggles the card background after 1000 ms.
     */
    @OnEvent(UpdateModel.class)
    public static void onPostUpdate(SectionContext c, @FromEvent Feed feed, @FromEvent String feedUpdateStatus, @FromEvent String cardBackgroundColor) {
        ExWallLog.ShowELog("PostsSpec Comment onPostUpdate", "-- " + cardBackgroundColor + " TotalPostSays " + feed.getData().getTotalPostSays());
        ExplurgesWithSays.updatePost(c, feed, feedUpdateStatus);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ExplurgesWithSays.updateCardBackgroundColor(c, cardBackgroundColor);

            }
        }, 1000);
    }

    /**
     * Rebuilds the list in its original order, putting data in place of every item whose post id
     * matches, ignoring case. If nothing matches, the contents stay the same but the list is still
     * new.
     */
    @OnUpdateState
    public static void updatePost(StateValue<List<Feed>> feeds,
                           @Param Feed data, @Param String action) {
        List<Feed> postsList = new ArrayList<>();
        for (int i = 0; i < feeds.get().size(); i++) {
            Feed feedsModel = feeds.get().get(i);
            if (feedsModel.getData().getPostId().equalsIgnoreCase(data.getData().getPostId())) {
                postsList.add(data); // update the data for post
            } else {
                postsList.add(feedsModel);
            }
        }
        // The first item is logged only when the list is not empty.
        if (!postsList.isEmpty()) {
            ExWallLog.ShowELog("PostsSpec Comment updatePost", " TotalPostSays " + postsList.get(0).getData().getTotalPostSays());
        }
        feeds.set(postsList);
    }

    /**
     * Appends data after the current posts. For example, 10 shown plus 10 loaded gives 20.
     */
    @OnUpdateState
    public static void updateData(StateValue<List<Feed>> feeds, @Param List<Feed> data) {
        try {
            ExWallLog.ShowELog("PostsSpec updateData", feeds.get().size() + " ," + data.size());
        } catch (Exception e) {
            ExWallLog.ShowELog("PostsSpec updateData", "" + data.size());
        }
        List<Feed> postsList;
        // When the feed is empty, the incoming list object itself becomes the state, without a
        // copy.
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

    /**
     * Copies data into a new list so the state does not share the caller's list.
     */
    @OnUpdateState
    public static void setNewDataOnRefresh(StateValue<List<Feed>> feeds, @Param List<Feed> data) {
        try {
            ExWallLog.ShowELog("PostsSpec clearData", feeds.get().size() + " ," + data.size());
        } catch (Exception e) {
            ExWallLog.ShowELog("PostsSpec clearData", "" + data.size());
        }
        List<Feed> postsList;
        postsList = new ArrayList<>();
        postsList.addAll(data);
        feeds.set(postsList);
    }

    /**
     * Keeps every post whose id differs from data's, ignoring case, so duplicates of the id are
     * all removed.
     */
    @OnUpdateState
    public static void deleteData(StateValue<List<Feed>> feeds, @Param Feed data) {
        try {
            ExWallLog.ShowELog("PostsSpec deleteData", feeds.get().size() + " ," + data.getData().getPostId());
        } catch (Exception e) {
            ExWallLog.ShowELog("PostsSpec deleteData", "" + data.getData().getPostId());
        }
        List<Feed> feedsData = new ArrayList<>();
        // If an item throws partway through, the posts gathered so far are kept and the rest are
        // dropped, because feedsData is set anyway.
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

    /**
     * Updates the author image on matching posts.
     */
    @OnEvent(UserProfileEventsModel.class)
    public static void onUserProfilePicChange(final SectionContext c, @FromEvent String userTokenKey, @FromEvent String userProfilePic, @FromEvent String cardBackgroundColor) {
        ExWallLog.ShowELog("PostsSpec onUserProfilePicChange", "-- " + userProfilePic);
        // This calls this section's own updateUserProfilePic.
        ExplurgesWithSays.updateUserProfilePic(c, userTokenKey, userProfilePic);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 1500);
    }

    /**
     * Sets profilePic on every post created by the given token, with a case-sensitive match. Items
     * that throw are skipped, and the FeedsModel objects are changed in place.
     */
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
     * Returns the DataService prop as is, so the same service object is then passed to
     * onBindService and onUnbindService.
     */
    @OnCreateService
    public static DataService onCreateService(SectionContext c, @Prop DataService dataService) {
        return dataService;
    }

    @OnEvent(SuggestedFriendsEventModel.class)
    public static void onUpdateSuggestedFriendList(SectionContext c, @FromEvent SuggestedFriendsBaseModel suggestedFriendsBaseModel, @FromEvent String cardBackgroundColor) {
    }


}
