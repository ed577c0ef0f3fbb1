/*
 * Builds the wall feed as a Litho group section. The initial state copies the mItems prop into the
 * feeds state and sets the paging flags. onCreateChildren turns each feed into a card section,
 * sometimes with a suggested-friends or ad card, and closes with one footer: an end-of-data card,
 * a progress spinner or a spacer. The DataService prop becomes the section's service, and
 * onBindService registers this spec's handlers with it; each handler calls an @OnUpdateState
 * method that copies the feeds list, edits or replaces it, and sets it back, which rebuilds the
 * children.
 */
package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;

import com.lorrenia.models_module.suggested.SuggestedFriendsBaseModel;
import com.lorrenia.resources.logs.ExLog;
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
import com.lorrenia.wallmod.specs.suggested.SuggestedFriends;
import com.lorrenia.wallmod.models.UpdateModel;
import com.lorrenia.wallmod.models.UserProfileEventsModel;
import com.lorrenia.wallmod.specs.events.Pin;
import com.lorrenia.wallmod.utils.DataService;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.facebook.litho.Column;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.FromEvent;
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
import com.facebook.litho.sections.annotations.OnViewportChanged;
import com.facebook.litho.sections.common.OnCheckIsSameContentEvent;
import com.facebook.litho.sections.common.OnCheckIsSameItemEvent;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.sections.common.SingleComponentSection;
import com.facebook.litho.widget.Card;
import com.facebook.litho.widget.ComponentRenderInfo;
import com.facebook.litho.widget.RenderInfo;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;

import java.util.ArrayList;
import java.util.List;
import com.lorrenia.wallmod.models.AppDataModel;

@GroupSectionSpec
public abstract class ExplurgesSpec {

    @OnCreateInitialState
    public static void createInitialState(final SectionContext c, StateValue<Integer> isRefresh, StateValue<String> cardBGColor,
                                   StateValue<Integer> apiPageCount, StateValue<String> cardClipColor,
                                   StateValue<Integer> isBottomProgress, StateValue<Boolean> isNoMoreData,
                                   StateValue<List<Feed>> feeds, @Prop List<Feed> mItems, @Prop String requestedCardClipColor,
                                   @Prop int page_count, @Prop(optional = true) String testColor) {

        ExLog.ShowELog(ExplurgesSpec.class.getSimpleName() + " createInitialState", "1");
        // The state starts as the same list object as the prop; the update methods below put a
        // fresh list copy in state, except updateData, which stores its parameter list directly
        // when the state is empty.
        feeds.set(mItems);

        if (mItems.size() == page_count) {
            isBottomProgress.set(1);
        } else {
            isBottomProgress.set(0);
        }

        if (mItems.size() < page_count) {
            isNoMoreData.set(true);
        } else {
            isNoMoreData.set(false);
        }

        ExLog.ShowELog(ExplurgesSpec.class.getSimpleName() + "... createInitialState",
                "page_size " + mItems.size() + " page_count " + page_count);

        cardClipColor.set(requestedCardClipColor);
        // cardBGColor starts white and is changed later only by updateCardBackgroundColor and its
        // V1 twin.
        cardBGColor.set("#FFFFFF");
        isRefresh.set(1);
        // apiPageCount keeps the expected page size so updateData can tell a short, final page
        // from a full one.
        apiPageCount.set(page_count);
    }

    /**
     * Called by Litho after each state or prop change. It builds the children from the feeds
     * state, not from the mItems prop, so pin, delete and refresh updates show here.
     */
    @OnCreateChildren
    public static Children onCreateChildren(final SectionContext c,
                                     @Prop Activity activity,
                                     @Prop List<Feed> mItems,
                                     @State String cardBGColor,
                                     @State Integer apiPageCount,
                                     @State String cardClipColor,
                                     @State Integer isBottomProgress,
                                     @State Boolean isNoMoreData,
                                     @State Integer isRefresh,
                                     @State List<Feed> feeds,
                                     @Prop onScroll onscr,
                                     @Prop DataService dataService,
                                     @Prop WallClicksListener wallClicksListener,
                                     @Prop int page_count,
                                     @Prop(optional = true) String requestFrom,
                                     @Prop(optional = true) String screenTypeId,
                                     @Prop(optional = true) int deletedItemCount,
                                     @Prop(optional = true) DynamicValue<Integer> scrollDirection) {

        // feeds.get(0) and mItems.get(0) throw on an empty list; the empty catch keeps logging
        // from stopping the build.
        try {
            ExWallLog.ShowELog("ExplurgesSpec onCreateChildren cardBGColor", "" + cardBGColor);
            ExWallLog.ShowELog("ExplurgesSpec onCreateChildren feeds", "" + feeds.size());
            ExWallLog.ShowELog("ExplurgesSpec onCreateChildren mItems", "" + mItems.size());
            ExWallLog.ShowELog("ExplurgesSpec onCreateChildren feeds", "" + feeds.get(0).getData().getTotalPostSays());
            ExWallLog.ShowELog("ExplurgesSpec onCreateChildren mItems", "" + mItems.get(0).getData().getTotalPostSays());
        } catch (Exception e) {

        }

        // Recomputes end-of-data from the current count instead of trusting the isNoMoreData
        // state. Deleted items are added back so removals do not shift the remainder. Example: 23
        // feeds, 2 deleted, page_count 10 gives 25 % 10 = 5, so true; 18 feeds and 2 deleted gives
        // 0, so false.
        Boolean noMoreData = false;
        try {
            if ((feeds.size() + deletedItemCount) % page_count > 0) {
                noMoreData = true;
            } else {
                noMoreData = false;
            }
        } catch (Exception e) {
            // A page_count of 0 makes the modulo throw ArithmeticException; the state value from
            // createInitialState is then used instead.
            noMoreData = isNoMoreData;
        }

        try {
            ExLog.ShowELog(ExplurgesSpec.class.getSimpleName() + "... onCreateChildren",
                    "deletedItemCount " + deletedItemCount + " mItems size " + mItems.size() +
                            " feeds List size " + feeds.size() + " page_count " + page_count
                            + " isNoMoreData " + noMoreData);
        } catch (Exception e) {

        }

        final Children.Builder childrenBuilder = Children.create();
        // Local copy of the state, so that an ads_mod ad row can turn the spinner off for this
        // build without changing state.
        Integer loadingFlag = isBottomProgress;


        // Each pass can add up to three children: the post card, a suggested-friends block and an
        // ad card. An exception inside the try keeps any children already added for that item and
        // skips the rest of it.
        for (int i = 0; i < feeds.size(); i++) {

            FeedsModel mModel = feeds.get(i).getData();
            // Writes the list position into the shared model and registers it with the autoplay
            // singleton under the key screenTypeId_index. The model is mutated in place, so any
            // other holder of the same FeedsModel sees the new index.
            mModel.setPostIdx(i);
            ExWallAutoplayTest.getInstance().setwallAutoplayIndexModelMap(screenTypeId + "_" + i, mModel);

            try {
                // Only items with a post id get a normal card; items without one are considered
                // only as ads_mod ads in the else branch.
                if (!TextUtils.isEmpty(mModel.getPostId())) {

                    // The card's viewTag is the post id, which also names the autoplay mount entry
                    // removed in onDataDeleted.
                    childrenBuilder.child(
                            ExplurgesDiffSection.create(c)
                                    .component(
                                            CardElementWall.create(c)
                                                    .feedsModel(mModel)
                                                    .activity(activity)
                                                    .paddingDip(YogaEdge.TOP, 10)
                                                    .wallClicksListener(wallClicksListener)
                                                    .requestFrom(requestFrom)
                                                    .screenTypeId(screenTypeId)
                                                    .viewTag(mModel.getPostId())
                                                    .scrollDirection(scrollDirection)
                                                    .build()
                                    )
                    );

                    // The suggested fellows block that a post carries (Suggested_Friend "2" or "3"), after its card, as ExplurgesWallSpec draws it.
                    if (mModel.getIsShowSuggestedFriend() && (mModel.getIsShowSuggestedFriendType().equals("2") || mModel.getIsShowSuggestedFriendType().equals("3"))) {
                        childrenBuilder.child(ExplurgesDiffSection.create(c).component(
                                SuggestedFriends.create(c).activity(activity).sc(c)
                                        .userBaseModel(mModel.getSuggestedFriendsBaseModel())
                                        .suggestedFriendsType(mModel.getIsShowSuggestedFriendType())
                                        .viewTag(mModel.getPostId() + "2")
                                        .build()));
                    }

                    // On a profile_mod screen, a post whose ad status is "1" gets a second
                    // CardElementWall right after its normal card, built from the same model with
                    // ad_status set.
                    if (!TextUtils.isEmpty(requestFrom) && !TextUtils.isEmpty(mModel.get_Ad_Status()) &&
                            mModel.get_Ad_Status().equals("1") && requestFrom.equalsIgnoreCase("profile_mod")) {

                        childrenBuilder.child(
                                ExplurgesDiffSection.create(c)
                                        .component(
                                                CardElementWall.create(c)
                                                        .feedsModel(mModel)
                                                        .activity(activity)
                                                        .wallClicksListener(wallClicksListener)
                                                        .ad_status(mModel.get_Ad_Status())
                                                        .requestFrom(requestFrom)
                                                        .screenTypeId(screenTypeId)
                                                        .viewTag(mModel.getPostId())
                                                        .scrollDirection(scrollDirection)
                                                        .build()
                                        )
                        );
                    }

                } else {

                    // Id-less items are shown only on the ads_mod screen when their ad status is
                    // "1". get_Ad_Status is not empty-checked here, so a null status throws and
                    // the item is skipped by the catch.
                    if (!TextUtils.isEmpty(requestFrom) && mModel.get_Ad_Status().equals("1") &&
                            requestFrom.equalsIgnoreCase("ads_mod")) {

                        // An ad row forces the footer to the plain spacer: the end-of-data card
                        // and the spinner are both suppressed for this build.
                        noMoreData = false;
                        loadingFlag = 0;

                        childrenBuilder.child(
                                ExplurgesDiffSection.create(c)
                                        .component(
                                                CardElementWall.create(c)
                                                        .feedsModel(mModel)
                                                        .activity(activity)
                                                        .wallClicksListener(wallClicksListener)
                                                        .ad_status(mModel.get_Ad_Status())
                                                        .requestFrom(requestFrom)
                                                        .screenTypeId(screenTypeId)
                                                        .viewTag(mModel.getPostId())
                                                        .scrollDirection(scrollDirection)
                                                        .build()
                                        )
                        );
                    }

                }
            } catch (Exception e) {

            }

        }

        // Exactly one footer variant is added: a spacer plus the no-more-data card, or the
        // spinner, or a 10 dp spacer.
        try {
            if (noMoreData) {
                childrenBuilder.child(
                        SingleComponentSection.create(c)
                                .component(
                                        Text.create(c)
                                                .text("")
                                                .heightDip(10)
                                )
                );
                // Uses the dark-mode helper for both background and clipping colour, so the footer
                // card matches the post cards in either theme.
                childrenBuilder.child(
                        SingleComponentSection.create(c)
                                .component(
                                        Card.create(c)
                                                .content(
                                                        NoMoreDataView.create(c)
                                                                .activity(activity)
                                                                .build())
                                                .cardBackgroundColor(DarkModeOnOffUtils.getPostsCardBackgroundColor(c.getAndroidContext()))
                                                .elevationDip(0)
                                                .clippingColor(DarkModeOnOffUtils.getPostsCardBackgroundColor(c.getAndroidContext()))
                                                .minHeightDip(50)
                                                .alignSelf(YogaAlign.CENTER)
                                                .marginDip(YogaEdge.TOP, 20)
                                )
                );
            } else {
                // loadingFlag is 1 only when isBottomProgress is still 1 and no ads_mod ad row
                // reset it in the loop above.
                if (loadingFlag == 1) {
                    childrenBuilder.child(
                            SingleComponentSection.create(c)
                                    .component(
                                            Column.create(c)
                                                    .child(
                                                            ProgressCircularLayout.create(c)
                                                                    .cardBGColor(cardClipColor)
                                                                    .widthDip(60)
                                                                    .heightDip(60)
                                                                    .alignSelf(YogaAlign.CENTER)
                                                    )
                                    )
                    );
                } else {
                    childrenBuilder.child(
                            SingleComponentSection.create(c)
                                    .component(
                                            Text.create(c)
                                                    .text("")
                                                    .heightDip(10)
                                    )
                    );
                }
            }
        } catch (Exception e) {

        }

        return childrenBuilder.build();
    }

    /**
     * Diffing callback: two Feed entries count as the same row when their post ids are equal. A
     * null post id on the previous item throws here.
     */
    @OnEvent(OnCheckIsSameItemEvent.class)
    public static boolean onCheckIsSameItem(
            final SectionContext c,
            @FromEvent Feed previousItem,
            @FromEvent Feed nextItem) {
        ExWallLog.ShowELog("PostsSpec" +
                " onCheckIsSameItem", " " + previousItem.getData().getPostId().equals(nextItem.getData().getPostId()));
        return previousItem.getData().getPostId().equals(nextItem.getData().getPostId());
    }

    @OnEvent(OnCheckIsSameContentEvent.class)
    public static boolean onCheckIsSameContent(
            final SectionContext c,
            @FromEvent Feed previousItem,
            @FromEvent Feed nextItem) {
        // Delegates content equality to FeedsModel.compareContent; a false result makes the row
        // re-render even if the item is the same.
        return FeedsModel.compareContent(previousItem, nextItem);
    }

    /**
     * RenderEvent handler that wraps a model in a white, elevated Card with a CardElement, tagged
     * by post id. It takes a FeedsModel rather than a Feed.
     */
    @OnEvent(RenderEvent.class)
    public static RenderInfo onRender(SectionContext c,
                                         @FromEvent final FeedsModel model,
                                         @Prop Activity activity,
                                         @Prop WallClicksListener wallClicksListener) {
        ExWallLog.ShowELog("PostsSpec", "onRender ");

        return ComponentRenderInfo.create()
                .component(
                        Card.create(c)
                                .content(
                                        CardElement.create(c)
                                                .model(model)
                                                .activity(activity)
                                                .wallClicksListener(wallClicksListener)
                                                .build())
                                .cardBackgroundColor(Color.WHITE)
                                .elevationDip(6)
                                .viewTag(model.getPostId())
                                .build())
                .build();
    }

    /**
     * Hands the DataService a handle to each event handler of this section, so the service can
     * fire list updates from outside. The argument order must match
     * DataService.registerLoadingEvent, and onscr is passed through as-is.
     */
    @OnBindService
    public static void onBindService(
            SectionContext c,
            DataService service,
            @Prop onScroll onscr) {

        service.registerLoadingEvent(
                Explurges.onDataLoaded(c),
                Explurges.onDataDeleted(c),
                Explurges.onNewDataRefresh(c),
                Explurges.onPostUpdate(c),
                Explurges.onDataScrollToPosition(c),
                Explurges.onCardClipColorChange(c),
                Explurges.onBucketChange(c),
                Explurges.onFollowChange(c),
                null, // card background colour: no such event is sent (DataService only keeps the handler)
                onscr,
                Explurges.onUserProfilePicChange(c),
                Explurges.onPinChange(c),
                Explurges.onUpdateSuggestedFriendList(c)
        );
    }

    @OnUnbindService
    public static void onUnbindService(SectionContext c, DataService service) {
        // Paired with onBindService; Litho calls it when the section is released, so the service
        // stops holding this section's handlers.
        service.unregisterLoadingEvent();
    }

    @OnEvent(Pin.class)
    public static void onPinChange(SectionContext c, @FromEvent FeedsModel _eventModel) {
        // Moves the pinned post to the top of the list, then asks the section to bring position 0
        // into view.
        Explurges.updateListForPinChange(c, _eventModel);
        SectionLifecycle.requestFocus(c, 0);
    }

    /**
     * Copies the list, finds the first entry whose post id matches, removes it and reinserts it at
     * index 0. Example: [A, B, C] with C pinned becomes [C, A, B]. With no match j stays -1,
     * remove(-1) throws IndexOutOfBoundsException, and the catch leaves the list unchanged.
     */
    @OnUpdateState
    public static void updateListForPinChange(StateValue<List<Feed>> feeds, @Param FeedsModel feedsModel) {

        List<Feed> lmFeeds = new ArrayList<>();
        lmFeeds.addAll(feeds.get());
        Feed mFeed = null;
        int j = -1;
        for (int i = 0; i < lmFeeds.size(); i++) {
            try {
                // Entries with a null model or post id throw and are skipped by the catch, so the
                // search goes on to the next item.
                if (lmFeeds.get(i).getData().getPostId().equals(feedsModel.getPostId())) {
                    mFeed = lmFeeds.get(i);
                    j = i;
                    break;
                }
            } catch (Exception e) {

            }
        }

        try {
            lmFeeds.remove(j);
        } catch (Exception e) {

        }

        // With no match mFeed is null and nothing is inserted.
        if (mFeed != null) {
            lmFeeds.add(0, mFeed);
        }

        // A new list object is set so that Litho sees a changed state value and rebuilds the
        // children.
        feeds.set(lmFeeds);
    }


    @OnEvent(FollowModel.class)
    public static void onFollowChange(SectionContext c, @FromEvent String followStatus,
                               @FromEvent String followUserId,
                               @FromEvent String cardBackgroundColor) {

        ExWallLog.ShowELog("PostsSpec" + " onFollowChange", "-- " + followStatus);
        // Updates the follow status first, then changes the background colour 1500 ms later in a
        // separate state update.
        Explurges.updateFollowStatus(c, followStatus, followUserId);

        // The no-argument Handler binds to the calling thread's Looper, so this needs a thread
        // that has one, usually the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Explurges.updateCardBackgroundColor(c, cardBackgroundColor);
            }
        }, 1500);
    }

    /**
     * Sets the follow status on every post whose fellow user id equals the given id, not just the
     * first. Models are changed in place inside a fresh list copy; entries with a null user id
     * throw and are skipped.
     */
    @OnUpdateState
    public static void updateFollowStatus(StateValue<List<Feed>> feeds,
                                   @Param String fellowStatus,
                                   @Param String fellowUserId) {

        List<Feed> lmFeeds = new ArrayList<>();
        lmFeeds.addAll(feeds.get());
        for (int i = 0; i < lmFeeds.size(); i++) {
            try {
                FeedsModel mModel = lmFeeds.get(i).getData();
                String uId = mModel.get_mFellowUserId();
                if (uId.equals(fellowUserId)) {
                    mModel.setPostFellowStatus(fellowStatus);
                }
            } catch (Exception e) {

            }
        }

        feeds.set(lmFeeds);
    }

    @OnEvent(BucketModel.class)
    public static void onBucketChange(SectionContext c, @FromEvent String toPlaceId, @FromEvent String postId,
                               @FromEvent Integer bucketStaus, @FromEvent String cardBackgroundColor) {

        ExWallLog.ShowELog("PostsSpec" + " onBucketChange", "-- " + toPlaceId + " , " + postId + " , " + cardBackgroundColor);
        // toPlaceId is passed as targetId and postId as bucketName, because updateBucket takes its
        // @Param values by position.
        Explurges.updateBucket(c, toPlaceId, postId, bucketStaus);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Explurges.updateCardBackgroundColor(c, cardBackgroundColor);
            }
        }, 1500);
    }


    @OnUpdateState
    public static void updateCardBackgroundColor(StateValue<String> cardBGColor, @Param String selectedColor) {
        cardBGColor.set(selectedColor);
    }

    @OnUpdateState
    public static void updateCardBackgroundColorV1(StateValue<String> cardBGColor, @Param String selectedColor) {
        cardBGColor.set(selectedColor);
    }

    /**
     * Matches on place id only, so every post for the same place gets the new bucket status. The
     * post id is used only in the log line.
     */
    @OnUpdateState
    public static void updateBucket(StateValue<List<Feed>> feeds, StateValue<Integer> isRefresh,
                             @Param String targetId, @Param String bucketName, @Param Integer bucketStatus) {

        List<Feed> lmFeeds = new ArrayList<>();
        lmFeeds.addAll(feeds.get());
        for (int i = 0; i < lmFeeds.size(); i++) {

            try {

                FeedsModel mModel = lmFeeds.get(i).getData();
                String placeId = mModel.getToPlaceId();
                String postId = mModel.getPostId();

                if (placeId.equals(targetId)) {
                    // Mutates the shared FeedsModel. The old list holds the same objects, so the
                    // change is visible through both lists.
                    mModel.set_mBucketStatus(bucketStatus);
                    ExWallLog.ShowELog("PostsSpec" + " updateBucket", "-- " + placeId + " , " + postId);
                }

            } catch (Exception e) {

            }
        }

        feeds.set(lmFeeds);
    }

    @OnEvent(CardClipColorModel.class)
    public static void onCardClipColorChange(SectionContext c, @FromEvent String clipColor) {
        // Only the clip-colour state changes; onCreateChildren reads it as the spinner tint.
        Explurges.updateCardClipColor(c, clipColor);
    }

    @OnUpdateState
    public static void updateCardClipColor(StateValue<String> cardClipColor, @Param String colorCode) {
        cardClipColor.set(colorCode);
    }

    @OnUpdateState
    public static void updateCardClipColorV1(StateValue<String> cardClipColor, @Param String colorCode) {
        cardClipColor.set(colorCode);
    }

    /**
     * "1" brings position 0 into view. "2" first requests position 2 and then 0, two focus
     * requests in that order. Any other value does nothing, and a null value throws
     * NullPointerException.
     */
    @OnEvent(DataScrollModel.class)
    public static void onDataScrollToPosition(SectionContext c, @FromEvent String dataScrollType) {
        if (dataScrollType.equalsIgnoreCase("1")) {
            SectionLifecycle.requestFocus(c, 0);
        } else if (dataScrollType.equalsIgnoreCase("2")) {
            SectionLifecycle.requestFocus(c, 2);
            SectionLifecycle.requestFocus(c, 0);
        }
    }

    @OnEvent(FeedModel.class)
    public static void onDataLoaded(SectionContext c, @FromEvent List<Feed> feeds) {
        // Appends the delivered page, then dispatches a SUCCEEDED loading event with no
        // previous-page flag and no error, which ends any loading indicator listening for it.
        Explurges.updateData(c, feeds);
        SectionLifecycle.dispatchLoadingEvent(c, false /* hasPrevious */, LoadingEvent.LoadingState.SUCCEEDED, null /* error */);
    }

    @OnEvent(DeleteModel.class)
    public static void onDataDeleted(SectionContext c, @FromEvent Feed feed, @Prop Activity activity, @Prop(optional = true) String screenTypeId) {

        // Releases the current player before removing the post, so a deleted video does not keep
        // playing.
        ExWallAutoplayTest.getInstance().releasePlayer();

        // The mount map is keyed by screenTypeId_postId. This differs from the screenTypeId_index
        // key that onCreateChildren uses for the index-model map.
        ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().remove(screenTypeId + "_" + feed.getData().getPostId());
        Explurges.deleteData(c, feed);

        SectionLifecycle.dispatchLoadingEvent(c, false /* hasPrevious */, LoadingEvent.LoadingState.SUCCEEDED, null /* error */);

        // After 1500 ms, letting the list settle, it logs the visibility of the mounted autoplay
        // posts for this screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ExWallAutoplayTest.getInstance().printMountedPostsVisiblity(activity, screenTypeId);
            }
        }, 1500);
    }

    @OnEvent(FeedModel.class)
    public static void onNewDataRefresh(SectionContext c, @FromEvent List<Feed> feeds) {
        // Replaces the whole list with the refreshed data and then reports SUCCEEDED, the same way
        // onDataLoaded does.
        Explurges.setNewDataOnRefresh(c, feeds);
        SectionLifecycle.dispatchLoadingEvent(c,
                false /* hasPrevious */,
                LoadingEvent.LoadingState.SUCCEEDED, null /* error */);
    }

    @OnEvent(UpdateModel.class)
    public static void onPostUpdate(SectionContext c, @FromEvent Feed feed,
                             @FromEvent String feedUpdateStatus, @FromEvent String cardBackgroundColor) {
        ExWallLog.ShowELog("PostsSpec" + " onPostUpdate", "-- " + cardBackgroundColor);

        // feedUpdateStatus reaches updatePost as its comment param. The background colour follows
        // 1000 ms later.
        Explurges.updatePost(c, feed, feedUpdateStatus);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Explurges.updateCardBackgroundColor(c, cardBackgroundColor);
            }
        }, 1000);
    }

    /**
     * Each pass does two independent checks: a post at the same place gets the new bucket status,
     * and a post with the same id (ignoring case) gets the new data. Any exception, for example a
     * null place id, skips feeds.set, but bucket statuses already changed in place stay changed.
     */
    @OnUpdateState
    public static void updatePost(StateValue<List<Feed>> feeds, @Param Feed postDetail, @Param String comment) {
        try {
            List<Feed> lmFeeds = new ArrayList<>();
            lmFeeds.addAll(feeds.get());
            for (int i = 0; i < lmFeeds.size(); i++) {

                Feed mFeed = lmFeeds.get(i);

                if (mFeed.getData().getToPlaceId().equals(postDetail.getData().getToPlaceId())) {
                    mFeed.getData().set_mBucketStatus(postDetail.getData().get_mBucketStatus());
                }

                if (mFeed.getData().getPostId().equalsIgnoreCase(postDetail.getData().getPostId())) {
                    lmFeeds.get(i).setData(postDetail.getData());
                }
            }

            feeds.set(lmFeeds);
        } catch (Exception e) {
            ExWallLog.ShowELog(ExplurgesSpec.class.getSimpleName(), e.toString());
        }
    }

    /**
     * The first load replaces the empty list with the parameter list as-is; later loads append to
     * a copy. A page shorter than apiPageCount hides the spinner. Example: apiPageCount 10 and a
     * 4-item page set isBottomProgress to 0. No update in this spec sets it back to 1.
     */
    @OnUpdateState
    public static void updateData(StateValue<List<Feed>> feeds, StateValue<Integer> isBottomProgress,
                           StateValue<Integer> apiPageCount, @Param List<Feed> feedsParam) {

        try {
            ExWallLog.ShowELog("PostsSpec" + " updateData", feeds.get().size() + " ," + feedsParam.size());
        } catch (Exception e) {
            ExWallLog.ShowELog("PostsSpec" + " updateData", "" + feedsParam.size());
        }

        if (feeds.get().size() == 0) {
            feeds.set(feedsParam);
        } else {
            List<Feed> lmFeeds = new ArrayList<>();
            lmFeeds.addAll(feeds.get());
            lmFeeds.addAll(feedsParam);
            feeds.set(lmFeeds);
        }

        try {
            if (feedsParam.size() < apiPageCount.get()) {
                isBottomProgress.set(0);
            }
        } catch (Exception e) {

        }
    }

    @OnUpdateState
    public static void setNewDataOnRefresh(StateValue<List<Feed>> feeds, @Param List<Feed> feedsParam) {

        try {
            ExWallLog.ShowELog("PostsSpec" + " clearData", feeds.get().size() + " ," + feedsParam.size());
        } catch (Exception e) {
            ExWallLog.ShowELog("PostsSpec" + " clearData", "" + feedsParam.size());
        }

        List<Feed> lmFeeds = new ArrayList<>();
        lmFeeds.addAll(feedsParam);

        feeds.set(lmFeeds);
    }

    /**
     * Keeps only items whose post id differs from the deleted one, ignoring case. Items with a
     * null model or null post id are dropped as well. If any exception is thrown, for example
     * postDetail is null, feeds.set is skipped and the list is unchanged.
     */
    @OnUpdateState
    public static void deleteData(StateValue<List<Feed>> feeds, @Param Feed postDetail) {

        try {
            ExWallLog.ShowELog("PostsSpec" + " deleteData", feeds.get().size() + " ," + postDetail.getData().getPostId());
        } catch (Exception e) {
            try {
                ExWallLog.ShowELog("PostsSpec" + " deleteData", "" + postDetail.getData().getPostId());
            } catch (Exception e1) {

            }
        }

        List<Feed> currentItems = new ArrayList<>();
        try {
            for (int i = 0; i < feeds.get().size(); i++) {
                Feed trText = feeds.get().get(i);
                if (trText.getData() != null && trText.getData().getPostId() != null && !trText.getData().getPostId().equalsIgnoreCase(postDetail.getData().getPostId())) {
                    currentItems.add(trText);
                }

            }
            feeds.set(currentItems);
        } catch (Exception ex) {
            ExWallLog.ShowELog("PostsSpec" + " deleteData", "Error : " + ex.getMessage());
        }
    }

    @OnEvent(UserProfileEventsModel.class)
    public static void onUserProfilePicChange(SectionContext c, @FromEvent String userTokenKey, @FromEvent String userProfilePic,
                                       @FromEvent String cardBackgroundColor) {

        ExWallLog.ShowELog("PostsSpec" + " onUserProfilePicChange", "-- " + userProfilePic);
        // The colour argument is not used. The delayed runnable below has an empty body, so
        // nothing runs after the update.
        Explurges.updateUserProfilePic(c, userTokenKey, userProfilePic);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1500);
    }

    /**
     * Sets the new creator image on every post created by the matching token. Entries with a null
     * token throw and are skipped. Models are changed in place inside a fresh list copy.
     */
    @OnUpdateState
    public static void updateUserProfilePic(StateValue<List<Feed>> feeds,
                                     @Param String token,
                                     @Param String image) {

        List<Feed> lmFeeds = new ArrayList<>();
        lmFeeds.addAll(feeds.get());
        for (int i = 0; i < lmFeeds.size(); i++) {
            try {
                FeedsModel mModel = lmFeeds.get(i).getData();
                String mToken = mModel.getPostCreatedToken();
                if (mToken.equals(token)) {
                    mModel.setPostCreatedImage(image);
                }
            } catch (Exception e) {

            }
        }

        feeds.set(lmFeeds);
    }


    /**
     * Called by Litho as the visible range changes while scrolling.
     */
    @OnViewportChanged
    public static void onViewportChanged(final SectionContext c, @FromEvent int firstVisibleIndex,
                                  @FromEvent int lastVisibleIndex, @FromEvent int totalCount,
                                  @FromEvent int firstFullyVisibleIndex, @FromEvent int lastFullyVisibleIndex, @Prop List<Feed> mItems,
                                  @Prop Activity activity,
                                  @Prop(optional = true) String screenTypeId,
                                  @Prop(optional = true) DynamicValue<Integer> scrollDirection,
                                  @Prop WallClicksListener wallClicksListener) {

        // Resume or start autoplay of the first post when the list is back at the top
        try {
            if (firstVisibleIndex == 0) {
                if (scrollDirection.get() == 0) {
                    // Reads the first item of the mItems prop, not of the feeds state, so after a
                    // pin or refresh it may check a different post than the one shown at the top.
                    String postId = mItems.get(0).getData().getPostId();
                    List<AppDataModel> mediaFile = mItems.get(firstVisibleIndex).getData().getMediaFile();
                    if (mediaFile != null) {
                        // A missing mount entry, an empty mItems or a null scrollDirection all
                        // throw and are swallowed by the outer catch, so no autoplay happens.
                        if (ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "_" + postId).get_mPlayerView().getPlayer() != null) {
                            if (!ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "_" + postId).get_mPlayerView().getPlayer().isPlaying()) {
                                // An existing but paused player is resumed with
                                // setPlayWhenReady(true), not rebuilt.
                                ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "_" + postId).get_mPlayerView().getPlayer().setPlayWhenReady(true);
                            }

                        } else {
                            // With no player attached, any active player is released first, and
                            // then autoplay is prepared for this post's mount entry.
                            ExWallAutoplayTest.getInstance().releasePlayer();
                            ExWallAutoplayTest.getInstance().preparePostAutoPlay(activity, screenTypeId, ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "_" + postId));
                        }
                    }
                }

            }
        } catch (Exception e) {
        }


    }

    /**
     * Returns the DataService prop unchanged, so the instance the caller passed in is the one
     * bound and unbound above.
     */
    @OnCreateService
    public static DataService onCreateService(SectionContext c,
                                                 @Prop Activity activity,
                                                 @Prop DataService dataService) {
        return dataService;
    }


    /**
     * Registered in onBindService; it takes the suggested-friends event and makes no change to
     * state.
     */
    @OnEvent(SuggestedFriendsEventModel.class)
    public static void onUpdateSuggestedFriendList(SectionContext c, @FromEvent SuggestedFriendsBaseModel suggestedFriendsBaseModel,
                                            @FromEvent String cardBackgroundColor) {

    }


}
