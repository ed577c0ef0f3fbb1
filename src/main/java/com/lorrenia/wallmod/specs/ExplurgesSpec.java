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

@GroupSectionSpec
public abstract class ExplurgesSpec {

    /**
     * Seeds state from the first page: the full-page flag is 1 only when the page size equals the
     * page count, and the no-more-data flag is true only when it is smaller.
     */
    @OnCreateInitialState
    public static void createInitialState(final SectionContext c, StateValue<Integer> pageNumber, StateValue<String> cardBGColor,
                                   StateValue<Integer> prop_page_count, StateValue<String> screenTypeIdState,
                                   StateValue<Integer> isFullPageData, StateValue<Boolean> isNoMoreDataState,
                                   StateValue<List<Feed>> feeds, @Prop List<Feed> items, @Prop String screenTypeId,
                                   @Prop int pageCount, @Prop(optional = true) String requestFrom) {

        ExLog.ShowELog(ExplurgesSpec.class.getSimpleName() + " createInitialState", "1");
        // The feed state holds the prop list itself, not a copy; later updates replace it with new
        // lists.
        feeds.set(items);

        if (items.size() == pageCount) {
            isFullPageData.set(1);
        } else {
            isFullPageData.set(0);
        }

        if (items.size() < pageCount) {
            isNoMoreDataState.set(true);
        } else {
            isNoMoreDataState.set(false);
        }

        ExLog.ShowELog(ExplurgesSpec.class.getSimpleName() + "... createInitialState",
                "page_size " + items.size() + " page_count " + pageCount);

        screenTypeIdState.set(screenTypeId);
        cardBGColor.set("#FFFFFF");
        pageNumber.set(1);
        prop_page_count.set(pageCount);
    }

    /**
     * Builds one card per feed row, optional extra ad cards, and a single footer row chosen from
     * the page arithmetic and loading flag.
     */
    @OnCreateChildren
    public static Children onCreateChildren(final SectionContext c,
                                     @Prop Activity activity,
                                     @Prop List<Feed> mItems,
                                     @State String cardBGColor,
                                     @State Integer pageNumber,
                                     @State String progressBGColor,
                                     @State Integer isLoadMoreFlag,
                                     @State Boolean isNoMoreDataState,
                                     @State Integer pageCount,
                                     @State List<Feed> feeds,
                                     @Prop onScroll mListener,
                                     @Prop DataService prop_service,
                                     @Prop WallClicksListener wallClicksListener,
                                     @Prop int prop_page_count,
                                     @Prop(optional = true) String requestFrom,
                                     @Prop(optional = true) String screenTypeId,
                                     @Prop(optional = true) int deletedItemsSize,
                                     @Prop(optional = true) DynamicValue<Integer> scrollDriectionDV) {

        // Logging only; an empty list makes get(0) throw, which is swallowed so an empty feed
        // still builds.
        try {
            ExWallLog.ShowELog("ExplurgesSpec onCreateChildren cardBGColor", "" + cardBGColor);
            ExWallLog.ShowELog("ExplurgesSpec onCreateChildren feeds", "" + feeds.size());
            ExWallLog.ShowELog("ExplurgesSpec onCreateChildren mItems", "" + mItems.size());
            ExWallLog.ShowELog("ExplurgesSpec onCreateChildren feeds", "" + feeds.get(0).getData().getTotalPostSays());
            ExWallLog.ShowELog("ExplurgesSpec onCreateChildren mItems", "" + mItems.get(0).getData().getTotalPostSays());
        } catch (Exception e) {

        }

        Boolean isNoMoreData = false;
        try {
            // A page is full when it holds exactly prop_page_count items, so any remainder means
            // the last load came back short and the end marker is shown. Deleted items are added
            // back so that removing posts does not look like a short page, e.g. 20 loaded, 1
            // deleted, page count 10: (19 + 1) % 10 = 0, so more data is still expected. A zero
            // page count throws and falls back to the stored state.
            if ((feeds.size() + deletedItemsSize) % prop_page_count > 0) {
                isNoMoreData = true;
            } else {
                isNoMoreData = false;
            }
        } catch (Exception e) {
            isNoMoreData = isNoMoreDataState;
        }

        try {
            ExLog.ShowELog(ExplurgesSpec.class.getSimpleName() + "... onCreateChildren",
                    "deletedItemCount " + deletedItemsSize + " mItems size " + mItems.size() +
                            " feeds List size " + feeds.size() + " page_count " + prop_page_count
                            + " isNoMoreData " + isNoMoreData);
        } catch (Exception e) {

        }

        final Children.Builder childrenBuilder = Children.create();
        // Local copy so an ad row can suppress the loading spinner without changing the stored
        // state.
        Integer loadingFlag = isLoadMoreFlag;


        for (int i = 0; i < feeds.size(); i++) {

            FeedsModel mModel = feeds.get(i).getData();
            // The row index is written back into the model and used as the autoplay map key, so
            // the key for a post changes whenever rows are inserted, removed or moved.
            mModel.setPostIdx(i);
            ExWallAutoplayTest.getInstance().setwallAutoplayIndexModelMap(screenTypeId + "_" + i, mModel);

            try {
                if (!TextUtils.isEmpty(mModel.getPostId())) {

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
                                                    .scrollDirection(scrollDriectionDV)
                                                    .build()
                                    )
                    );

                    // In the profile list an ad post is added a second time as an ad card right
                    // after its normal card, with the same view tag.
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
                                                        .scrollDirection(scrollDriectionDV)
                                                        .build()
                                        )
                        );
                    }

                } else {

                    // Rows without a post id are dropped unless they are ads in the ads list; a
                    // null ad status here throws and the catch below skips the row.
                    if (!TextUtils.isEmpty(requestFrom) && mModel.get_Ad_Status().equals("1") &&
                            requestFrom.equalsIgnoreCase("ads_mod")) {

                        // An ad row in the ads list turns off both the end marker and the spinner,
                        // so the footer becomes the blank spacer, whatever the page arithmetic
                        // said.
                        isNoMoreData = false;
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
                                                        .scrollDirection(scrollDriectionDV)
                                                        .build()
                                        )
                        );
                    }

                }
            } catch (Exception e) {

            }

        }

        // The footer is exactly one of: blank spacer plus end-of-data card, spinner, or blank
        // spacer.
        try {
            if (isNoMoreData) {
                childrenBuilder.child(
                        SingleComponentSection.create(c)
                                .component(
                                        Text.create(c)
                                                .text("")
                                                .heightDip(10)
                                )
                );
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
                // The spinner shows only when the load-more flag is exactly 1; the comparison
                // unboxes the state, so a null flag throws and the catch leaves no footer at all.
                if (loadingFlag == 1) {
                    childrenBuilder.child(
                            SingleComponentSection.create(c)
                                    .component(
                                            Column.create(c)
                                                    .child(
                                                            ProgressCircularLayout.create(c)
                                                                    .cardBGColor(progressBGColor)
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
     * Items are the same row when their post ids match; a null post id on the previous item throws
     * here.
     */
    @OnEvent(OnCheckIsSameItemEvent.class)
    public static boolean onCheckIsSameItem(
            final SectionContext c,
            Feed previousItem,
            Feed nextItem) {
        ExWallLog.ShowELog("PostsSpec" +
                " onCheckIsSameItem", " " + previousItem.getData().getPostId().equals(nextItem.getData().getPostId()));
        return previousItem.getData().getPostId().equals(nextItem.getData().getPostId());
    }

    @OnEvent(OnCheckIsSameContentEvent.class)
    public static boolean onCheckIsSameContent(
            final SectionContext c,
            Feed previousContent,
            Feed nextContent) {
        return FeedsModel.compareContent(previousContent, nextContent);
    }

    /**
     * Renders a white card for one model; the group section builds its own children, so this
     * applies only where a render event is dispatched.
     */
    @OnEvent(RenderEvent.class)
    public static RenderInfo onRender(SectionContext c,
                                         final FeedsModel feedsModel,
                                         @Prop Activity activity,
                                         @Prop WallClicksListener wallClicksListener) {
        ExWallLog.ShowELog("PostsSpec", "onRender ");

        return ComponentRenderInfo.create()
                .component(
                        Card.create(c)
                                .content(
                                        CardElement.create(c)
                                                .model(feedsModel)
                                                .activity(activity)
                                                .wallClicksListener(wallClicksListener)
                                                .build())
                                .cardBackgroundColor(Color.WHITE)
                                .elevationDip(6)
                                .viewTag(feedsModel.getPostId())
                                .build())
                .build();
    }

    /**
     * Registers every update handler with the data service so changes pushed from elsewhere reach
     * this section's state; the order of arguments must match the service's registration method.
     */
    @OnBindService
    public static void onBindService(
            SectionContext c,
            DataService localDataModelRandomService,
            @Prop onScroll listener) {

        localDataModelRandomService.registerLoadingEvent(
                Explurges.onDataLoaded(c),
                Explurges.onDataDeleted(c),
                Explurges.onNewDataRefresh(c),
                Explurges.onPostUpdate(c),
                Explurges.onDataScrollToPosition(c),
                Explurges.onCardClipColorChange(c),
                Explurges.onBucketChange(c),
                Explurges.onFollowChange(c),
                Explurges.onCardBgColorChange(c),
                listener,
                Explurges.onUserProfilePicChange(c),
                Explurges.onPinChange(c),
                Explurges.onUpdateSuggestedFriendList(c)
        );
    }

    /**
     * Drops the registrations so a rebound section does not receive events twice.
     */
    @OnUnbindService
    public static void onUnbindService(SectionContext c, DataService localDataModelRandomService) {
        localDataModelRandomService.unregisterLoadingEvent();
    }

    /**
     * Moves the pinned post to the top, then scrolls there so it is visible.
     */
    @OnEvent(Pin.class)
    public static void onPinChange(SectionContext c, @FromEvent FeedsModel feedsModel) {
        Explurges.updateListForPinChange(c, feedsModel);
        SectionLifecycle.requestFocus(c, 0);
    }

    /**
     * Finds the first row with the pinned post id and moves it to index 0.
     */
    @OnUpdateState
    public static void updateListForPinChange(StateValue<List<Feed>> feedsState, @Param FeedsModel feedsModel) {

        List<Feed> lmFeeds = new ArrayList<>();
        lmFeeds.addAll(feedsState.get());
        Feed mFeed = null;
        int j = -1;
        for (int i = 0; i < lmFeeds.size(); i++) {
            try {
                if (lmFeeds.get(i).getData().getPostId().equals(feedsModel.getPostId())) {
                    mFeed = lmFeeds.get(i);
                    j = i;
                    break;
                }
            } catch (Exception e) {

            }
        }

        // When no row matched, j stays -1 and remove throws; the catch skips it, so nothing is
        // removed.
        try {
            lmFeeds.remove(j);
        } catch (Exception e) {

        }

        // With no match mFeed is null, so a null row is inserted at the top; onCreateChildren then
        // fails on that row and its catch skips it.
        lmFeeds.add(0, mFeed);

        feedsState.set(lmFeeds);
    }


    @OnEvent(FollowModel.class)
    public static void onFollowChange(SectionContext c, @FromEvent String fellowStatus,
                               @FromEvent String fellowUserId,
                               @FromEvent String bgSelectedColor) {

        ExWallLog.ShowELog("PostsSpec" + " onFollowChange", "-- " + fellowStatus);
        Explurges.updateFollowStatus(c, fellowStatus, fellowUserId);

        // The colour change runs on a delay after the follow update; a Handler built with no
        // looper argument needs the calling thread to have one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Explurges.updateCardBackgroundColor(c, bgSelectedColor);
            }
        }, 1500);
    }

    /**
     * Sets the follow status on every row by the followed user; the models are mutated in place
     * and only the list is copied.
     */
    @OnUpdateState
    public static void updateFollowStatus(StateValue<List<Feed>> feedsState,
                                   @Param String fellowStatus,
                                   @Param String fellowUserId) {

        List<Feed> lmFeeds = new ArrayList<>();
        lmFeeds.addAll(feedsState.get());
        for (int i = 0; i < lmFeeds.size(); i++) {
            try {
                FeedsModel mModel = lmFeeds.get(i).getData();
                String uId = mModel.get_mFellowUserId();
                // Rows with no user id throw and are skipped by the catch.
                if (uId.equals(fellowUserId)) {
                    mModel.setPostFellowStatus(fellowStatus);
                }
            } catch (Exception e) {

            }
        }

        feedsState.set(lmFeeds);
    }

    /**
     * Updates the bucket status of every row for the target place, then changes the card colour
     * after a delay.
     */
    @OnEvent(BucketModel.class)
    public static void onBucketChange(SectionContext c, @FromEvent String targetId, @FromEvent String bucketName,
                               @FromEvent Integer bucketStatus, @FromEvent String bgSelectedColor) {

        ExWallLog.ShowELog("PostsSpec" + " onBucketChange", "-- " + targetId + " , " + bucketName + " , " + bgSelectedColor);
        Explurges.updateBucket(c, targetId, bucketName, bucketStatus);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Explurges.updateCardBackgroundColor(c, bgSelectedColor);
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

    @OnUpdateState
    public static void updateBucket(StateValue<List<Feed>> feedsState, StateValue<Integer> isBucketState,
                             @Param String targetId, @Param String bucketName, @Param Integer bucketStatus) {

        List<Feed> lmFeeds = new ArrayList<>();
        lmFeeds.addAll(feedsState.get());
        for (int i = 0; i < lmFeeds.size(); i++) {

            try {

                FeedsModel mModel = lmFeeds.get(i).getData();
                String placeId = mModel.getToPlaceId();
                String postId = mModel.getPostId();

                // A row whose place id is null throws and is skipped by the catch.
                if (placeId.equals(targetId)) {
                    mModel.set_mBucketStatus(bucketStatus);
                    ExWallLog.ShowELog("PostsSpec" + " updateBucket", "-- " + placeId + " , " + postId);
                }

            } catch (Exception e) {

            }
        }

        feedsState.set(lmFeeds);
    }

    @OnEvent(CardClipColorModel.class)
    public static void onCardClipColorChange(SectionContext c, @FromEvent String colorCode) {
        Explurges.updateCardClipColor(c, colorCode);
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
     * "1" scrolls to the top; "2" first focuses index 2 and then index 0. Any other value does
     * nothing.
     */
    @OnEvent(DataScrollModel.class)
    public static void onDataScrollToPosition(SectionContext c, @FromEvent String position) {
        if (position.equalsIgnoreCase("1")) {
            SectionLifecycle.requestFocus(c, 0);
        } else if (position.equalsIgnoreCase("2")) {
            SectionLifecycle.requestFocus(c, 2);
            SectionLifecycle.requestFocus(c, 0);
        }
    }

    /**
     * Appends a page and reports the load as finished so the list can ask for more.
     */
    @OnEvent(FeedModel.class)
    public static void onDataLoaded(SectionContext c, @FromEvent List<Feed> feedsList) {
        Explurges.updateData(c, feedsList);
        SectionLifecycle.dispatchLoadingEvent(c, false /* hasPrevious */, LoadingEvent.LoadingState.SUCCEEDED, null /* error */);
    }

    /**
     * Releases the current player and drops the post's autoplay entry before the row is removed,
     * so no player stays attached to a removed view.
     */
    @OnEvent(DeleteModel.class)
    public static void onDataDeleted(SectionContext c, @FromEvent Feed lults, @Prop Activity activity, @Prop(optional = true) String screenTypeId) {

        ExWallAutoplayTest.getInstance().releasePlayer();

        // This key uses screen id and post id, while onCreateChildren stores entries by screen id
        // and row index.
        ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().remove(screenTypeId + "_" + lults.getData().getPostId());
        Explurges.deleteData(c, lults);

        SectionLifecycle.dispatchLoadingEvent(c, false /* hasPrevious */, LoadingEvent.LoadingState.SUCCEEDED, null /* error */);

        // The mounted-post visibility is printed after a delay, once the list has laid out again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ExWallAutoplayTest.getInstance().printMountedPostsVisiblity(activity, screenTypeId);
            }
        }, 1500);
    }

    /**
     * Replaces the whole list instead of appending, for pull-to-refresh.
     */
    @OnEvent(FeedModel.class)
    public static void onNewDataRefresh(SectionContext c, @FromEvent List<Feed> lults) {
        Explurges.setNewDataOnRefresh(c, lults);
        SectionLifecycle.dispatchLoadingEvent(c,
                false /* hasPrevious */,
                LoadingEvent.LoadingState.SUCCEEDED, null /* error */);
    }

    @OnEvent(UpdateModel.class)
    public static void onPostUpdate(SectionContext c, @FromEvent Feed lults,
                             @FromEvent String comment, @FromEvent String bgSelectedColor) {
        ExWallLog.ShowELog("PostsSpec" + " onPostUpdate", "-- " + bgSelectedColor);

        Explurges.updatePost(c, lults, comment);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Explurges.updateCardBackgroundColor(c, bgSelectedColor);
            }
        }, 1000);
    }

    /**
     * Copies the bucket status to every row of the same place, and swaps in the new data for the
     * row with the same post id, ignoring case. Any null id aborts the whole update, so the state
     * keeps its old value.
     */
    @OnUpdateState
    public static void updatePost(StateValue<List<Feed>> feedsState, @Param Feed postDetail, @Param String comment) {
        try {
            List<Feed> lmFeeds = new ArrayList<>();
            lmFeeds.addAll(feedsState.get());
            for (int i = 0; i < lmFeeds.size(); i++) {

                Feed mFeed = lmFeeds.get(i);

                if (mFeed.getData().getToPlaceId().equals(postDetail.getData().getToPlaceId())) {
                    mFeed.getData().set_mBucketStatus(postDetail.getData().get_mBucketStatus());
                }

                if (mFeed.getData().getPostId().equalsIgnoreCase(postDetail.getData().getPostId())) {
                    lmFeeds.get(i).setData(postDetail.getData());
                }
            }

            feedsState.set(lmFeeds);
        } catch (Exception e) {
            ExWallLog.ShowELog(ExplurgesSpec.class.getSimpleName(), e.toString());
        }
    }

    /**
     * An empty list is replaced by the new page as is; otherwise the page is appended to a copy. A
     * short page clears the full-page flag, which is never set back to 1 here.
     */
    @OnUpdateState
    public static void updateData(StateValue<List<Feed>> feedsState, StateValue<Integer> isFullPageDataState,
                           StateValue<Integer> prop_page_count, @Param List<Feed> feeds) {

        try {
            ExWallLog.ShowELog("PostsSpec" + " updateData", feedsState.get().size() + " ," + feeds.size());
        } catch (Exception e) {
            ExWallLog.ShowELog("PostsSpec" + " updateData", "" + feeds.size());
        }

        if (feedsState.get().size() == 0) {
            feedsState.set(feeds);
        } else {
            List<Feed> lmFeeds = new ArrayList<>();
            lmFeeds.addAll(feedsState.get());
            lmFeeds.addAll(feeds);
            feedsState.set(lmFeeds);
        }

        try {
            if (feeds.size() < prop_page_count.get()) {
                isFullPageDataState.set(0);
            }
        } catch (Exception e) {

        }
    }

    @OnUpdateState
    public static void setNewDataOnRefresh(StateValue<List<Feed>> feedsState, @Param List<Feed> feeds) {

        try {
            ExWallLog.ShowELog("PostsSpec" + " clearData", feedsState.get().size() + " ," + feeds.size());
        } catch (Exception e) {
            ExWallLog.ShowELog("PostsSpec" + " clearData", "" + feeds.size());
        }

        List<Feed> lmFeeds = new ArrayList<>();
        lmFeeds.addAll(feeds);

        feedsState.set(lmFeeds);
    }

    /**
     * Keeps every row whose post id differs, ignoring case; rows with null data or a null post id
     * are dropped as well. Any failure leaves the state unchanged.
     */
    @OnUpdateState
    public static void deleteData(StateValue<List<Feed>> feedsState, @Param Feed postDetail) {

        try {
            ExWallLog.ShowELog("PostsSpec" + " deleteData", feedsState.get().size() + " ," + postDetail.getData().getPostId());
        } catch (Exception e) {
            try {
                ExWallLog.ShowELog("PostsSpec" + " deleteData", "" + postDetail.getData().getPostId());
            } catch (Exception e1) {

            }
        }

        List<Feed> currentItems = new ArrayList<>();
        try {
            for (int i = 0; i < feedsState.get().size(); i++) {
                Feed trText = feedsState.get().get(i);
                if (trText.getData() != null && trText.getData().getPostId() != null && !trText.getData().getPostId().equalsIgnoreCase(postDetail.getData().getPostId())) {
                    currentItems.add(trText);
                }

            }
            feedsState.set(currentItems);
        } catch (Exception ex) {
            ExWallLog.ShowELog("PostsSpec" + " deleteData", "Error : " + ex.getMessage());
        }
    }

    @OnEvent(UserProfileEventsModel.class)
    public static void onUserProfilePicChange(SectionContext c, @FromEvent String token, @FromEvent String image,
                                       @FromEvent String bgSelectedColor) {

        ExWallLog.ShowELog("PostsSpec" + " onUserProfilePicChange", "-- " + image);
        Explurges.updateUserProfilePic(c, token, image);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1500);
    }

    /**
     * Sets the new creator image on every post by the given token; rows with a null token are
     * skipped.
     */
    @OnUpdateState
    public static void updateUserProfilePic(StateValue<List<Feed>> feedsState,
                                     @Param String token,
                                     @Param String image) {

        List<Feed> lmFeeds = new ArrayList<>();
        lmFeeds.addAll(feedsState.get());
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

        feedsState.set(lmFeeds);
    }


    /**
     * Uses the prop list, not the feed state, so after pins, deletes or appends mItems.get(0) may
     * not be the post shown first.
     */
    @OnViewportChanged
    public static void onViewportChanged(final SectionContext c, int firstVisibleIndex,
                                  int lastVisibleIndex, int totalCount,
                                  int firstFullyVisibleIndex, int lastFullyVisibleIndex, @Prop List<Feed> mItems,
                                  @Prop Activity activity,
                                  @Prop(optional = true) String screenTypeId,
                                  @Prop(optional = true) DynamicValue<Integer> scrollDriectionDV,
                                  @Prop WallClicksListener wallClicksListener) {

        // Resume or start autoplay of the first post when the list is back at the top
        try {
            if (firstVisibleIndex == 0) {
                // Autoplay is resumed only when the scroll direction value is 0; a null value
                // throws and the catch skips it.
                if (scrollDriectionDV.get() == 0) {
                    String postId = mItems.get(0).getData().getPostId();
                    String mediaFile = mItems.get(firstVisibleIndex).getData().getMediaFile();
                    if (mediaFile != null) {
                        // A missing map entry throws and the catch skips it, so autoplay starts
                        // only for a post that is mounted.
                        if (ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "_" + postId).get_mPlayerView().getPlayer() != null) {
                            if (!ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "_" + postId).get_mPlayerView().getPlayer().isPlaying()) {
                                ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "_" + postId).get_mPlayerView().getPlayer().setPlayWhenReady(true);
                            }

                        } else {
                            // With no player on the view, any current player is released before a
                            // new one is prepared for this post.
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
     * Hands back the data service passed in as a prop, so its owner and this section share the
     * same instance.
     */
    @OnCreateService
    public static DataService onCreateService(SectionContext c,
                                                 @Prop Activity activity,
                                                 @Prop DataService dataService) {
        return dataService;
    }


    @OnEvent(SuggestedFriendsEventModel.class)
    public static void onUpdateSuggestedFriendList(SectionContext c, @FromEvent SuggestedFriendsBaseModel object,
                                            @FromEvent String bgSelectedColor) {

    }


}
