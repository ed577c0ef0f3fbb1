/*
 * Builds a Litho feed list from a list of Feed items held in state, adding per-post card sections,
 * optional suggested-friends rows, a second ad card and a footer spinner or spacer. The
 * DataService prop serves as the section's service. Binding registers event handlers with it, and
 * those handlers run state updates that copy the feeds list, change matching entries and set the
 * new list, which rebuilds the children. Several handlers also post a delayed
 * card-background-colour update through an Android Handler. Child creation records each post by
 * index in the ExWallAutoplayTest singleton, and viewport changes use that singleton's mount map
 * to start or resume playback of the first post.
 */
package com.lorrenia.wallmod.specs;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;

import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.suggested.SuggestedFriendsBaseModel;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.wallmod.ExWall;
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
import com.lorrenia.wallmod.specs.suggested.SuggestedFriends;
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
import com.facebook.litho.sections.annotations.OnDataBound;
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
public abstract class ExplurgesWallSpec {

    /**
     * Seeds state from the props, and feeds starts as the mItems list itself. The footer spinner
     * shows only when the first page exactly fills page_count. With page_count 10: 10 items give
     * isBottomProgress 1 and isNoMoreData false; 7 items give 0 and true; 12 items give 0 and
     * false, because neither check treats an oversized page as a full page.
     */
    @OnCreateInitialState
    public static void createInitialState(
            SectionContext c,
            StateValue<Integer> isRefresh,
            StateValue<String> cardBGColor,
            StateValue<Integer> apiPageCount,
            StateValue<String> cardClipColor,
            StateValue<Integer> isBottomProgress,
            StateValue<Boolean> isNoMoreData,
            StateValue<List<Feed>> feeds,
            @Prop List<Feed> mItems,
            @Prop String requestedCardClipColor,
            @Prop int page_count,
            @Prop(optional = true) String testColor
    ) {
        ExWallLog.ShowELog("ExplurgesSpec createInitialState", "1");
        feeds.set(mItems);
        int isFullPage;
        if (mItems.size() == page_count) {
            isFullPage = 1;
            isBottomProgress.set(isFullPage);
        } else {
            isFullPage = 0;
            isBottomProgress.set(isFullPage);
        }

        if (mItems.size() < page_count) {
            isNoMoreData.set(true);
        } else {
            isNoMoreData.set(false);
        }
        // The clip colour later tints the footer spinner. It changes only through
        // onCardClipColorChange.
        cardClipColor.set(requestedCardClipColor);
        cardBGColor.set("#FFFFFF");
        isRefresh.set(1);
        // apiPageCount keeps the initial page size, so updateData can compare each later page
        // against it.
        apiPageCount.set(page_count);
    }


    /**
     * Runs again after every state update. It iterates the feeds state, not the mItems prop, so
     * loaded, deleted and edited posts show up here. For each post the child order is: a type "1"
     * suggested row, the post card, an optional ad card, then a type "2" or "3" suggested row. One
     * footer child closes the list.
     */
    @OnCreateChildren
    public static Children onCreateChildren(
            SectionContext c,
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
            @Prop(optional = true) String screenTypeId,
            @Prop(optional = true) DynamicValue<Integer> scrollDirection,
            @Prop int page_count
    ) {
        final Children.Builder builder = Children.create();

        for (int i = 0; i < feeds.size(); i++) {
            FeedsModel mData = feeds.get(i).getData();
            // setPostIdx writes the current position into the shared model, so after a delete the
            // later posts get new indexes on the next rebuild. The autoplay key joins screenTypeId
            // and the index, e.g. "A_3". When the optional screenTypeId is absent, Java string
            // concatenation yields "null_3".
            mData.setPostIdx(i);
            ExWallAutoplayTest.getInstance().setwallAutoplayIndexModelMap(screenTypeId + "_" + i, mData);
            // A null suggested-friend type with the flag set throws inside this try. The catch
            // then skips only the suggested row, and the loop goes on to the post card.
            try {
                // Type "1" puts the suggested row above the post. Unlike types "2" and "3", it is
                // added even when the post id is empty.
                if (mData.getIsShowSuggestedFriend() && mData.getIsShowSuggestedFriendType().equals("1")) {
                    ExplurgesDiffSection SuggestedUsers = ExplurgesDiffSection.create(c).component(
                            SuggestedFriends.create(c).activity(activity).sc(c).paddingDip(YogaEdge.TOP, 10)
                                    .userBaseModel(mData.getSuggestedFriendsBaseModel())
                                    .viewTag(mData.getPostId() + "1")
                                    .suggestedFriendsType("1")
                                    .build()).build();
                    builder.child(SuggestedUsers);
                }
            } catch (Exception e) {
            }
            try {
                // An empty post id drops the card, the ad and any trailing suggested row. A null
                // id throws, and the catch gives the same result.
                if (!mData.getPostId().isEmpty()) {
                    ExplurgesDiffSection CardElement = ExplurgesDiffSection.create(c).component(
                            CardElementWall.create(c)
                                    .feedsModel(mData)
                                    .activity(activity)
                                    .paddingDip(YogaEdge.TOP, 10)
                                    .wallClicksListener(wallClicksListener)
                                    .viewTag(mData.getPostId())
                                    .screenTypeId(screenTypeId)
                                    .scrollDirection(scrollDirection)
                                    .build()
                    ).build();
                    builder.child(CardElement);
                    // Ad status "1" adds a second CardElementWall for the same model, with
                    // ad_status set and no top padding.
                    if (mData.get_Ad_Status().equals("1")) {
                        ExplurgesDiffSection Ads = ExplurgesDiffSection.create(c).component(
                                CardElementWall.create(c)
                                        .feedsModel(mData)
                                        .activity(activity)
                                        .wallClicksListener(wallClicksListener)
                                        .ad_status(mData.get_Ad_Status())
                                        .viewTag(mData.getPostId())
                                        .screenTypeId(screenTypeId)
                                        .scrollDirection(scrollDirection)
                                        .build()
                        ).build();
                        builder.child(Ads);
                    }
                    // Types "2" and "3" place the suggested row after the post, and the row passes
                    // the type through to SuggestedFriends.
                    if ((mData.getIsShowSuggestedFriend() && mData.getIsShowSuggestedFriendType().equals("2"))
                            || (mData.getIsShowSuggestedFriend() && mData.getIsShowSuggestedFriendType().equals("3"))) {
                        ExplurgesDiffSection SuggestedUsers = ExplurgesDiffSection.create(c).component(
                                SuggestedFriends.create(c).activity(activity).sc(c)
                                        .userBaseModel(mData.getSuggestedFriendsBaseModel())
                                        .suggestedFriendsType(mData.getIsShowSuggestedFriendType())
                                        .viewTag(mData.getPostId() + "2")
                                        .build()).build();
                        builder.child(SuggestedUsers);
                    }
                }
            } catch (Exception e) {
            }
        }
        try {
            // isBottomProgress is an Integer, so equals(1) compares boxed values. A null value
            // would throw here, and the catch would leave the list with no footer child.
            if (isBottomProgress.equals(1)) {
                // The spinner takes cardClipColor, not cardBGColor, so clip-colour events recolour
                // it.
                final SingleComponentSection progressBar = SingleComponentSection.create(c)
                        .component(
                                Column.create(c)
                                        .child(ProgressCircularLayout.create(c)
                                                .cardBGColor(cardClipColor)
                                                .widthDip(60).heightDip(60)
                                                .alignSelf(YogaAlign.CENTER)
                                        )
                        ).build();
                builder.child(progressBar);
            } else {
                // When no more pages are expected, an empty 10dp text keeps spacing at the list
                // end in place of the spinner.
                final SingleComponentSection progressBar =
                        SingleComponentSection.create(c)
                                .component(Text.create(c).text("")
                                        .heightDip(10)).build();
                builder.child(progressBar);

            }
        } catch (Exception e) {
        }
        ExWallLog.ShowELog(CardElementSpec.class.getSimpleName() + " ExPostsFragment" + " createInitialState", "1");
        return builder.build();
    }

    /**
     * Two feeds count as the same item when their post ids match exactly. The log line computes
     * the same comparison, so a null post id on the previous item throws before the return.
     */
    @OnEvent(OnCheckIsSameItemEvent.class)
    public static boolean onCheckIsSameItem(
            SectionContext context,
            @FromEvent Feed previousItem,
            @FromEvent Feed nextItem) {
        ExWallLog.ShowELog("PostsSpec onCheckIsSameItem", " " + previousItem.getData().getPostId()
                .equals(nextItem.getData().getPostId()));
        return previousItem.getData().getPostId().equals(nextItem.getData().getPostId());
    }

    @OnEvent(OnCheckIsSameContentEvent.class)
    public static boolean onCheckIsSameContent(
            SectionContext context,
            @FromEvent Feed previousItem,
            @FromEvent Feed nextItem) {
        // Content equality is left to FeedsModel.compareContent. When this returns true for the
        // same item, the diff treats its row as unchanged.
        return FeedsModel.compareContent(previousItem, nextItem);
    }

    /**
     * Wraps CardElement in a white card with 6dp elevation, tagged with the post id, for whatever
     * model the render event carries.
     */
    @OnEvent(RenderEvent.class)
    public static RenderInfo onRender(
            SectionContext context,
            @FromEvent FeedsModel model,
            @Prop Activity activity,
            @Prop WallClicksListener wallClicksListener) {
        ExWallLog.ShowELog("PostsSpec", "onRender ");
        return ComponentRenderInfo.create()
                .component(
                        Card.create(context)
                                .content(
                                        CardElement.create(context)
                                                .model(model).activity(activity).wallClicksListener(wallClicksListener).build()
                                )
                                .cardBackgroundColor(Color.WHITE)
                                .elevationDip(6)
                                .viewTag(model.getPostId())
                                .build())
                .build();
    }

    /**
     * Only logs. The activity and listener props it takes are not read.
     */
    @OnDataBound
    public static void onDataBound(
            SectionContext c,
            @Prop Activity activity,
            @Prop WallClicksListener wallClicksListener
    ) {
        ExLog.ShowELog(ExplurgesWallSpec.class.getSimpleName(), "onDataBound");

    }

    /**
     * The service is the caller's DataService prop itself, so the owner of that object keeps it
     * and can push events to it.
     */
    @OnCreateService
    public static DataService onCreateService(SectionContext c, @Prop DataService dataService) {
        return dataService;
    }

    /**
     * The handlers are passed by position into registerLoadingEvent, so their order must follow
     * that method's parameter order. onscr is passed through unchanged as the scroll listener
     * slot.
     */
    @OnBindService
    public static void onBindService(
            SectionContext c,
            DataService service,
            @Prop onScroll onscr
    ) {

        service.registerLoadingEvent(
                ExplurgesWall.onDataLoaded(c),
                ExplurgesWall.onDataDeleted(c),
                ExplurgesWall.onNewDataRefresh(c),
                ExplurgesWall.onPostUpdate(c),
                ExplurgesWall.onDataScrollToPosition(c),
                ExplurgesWall.onCardClipColorChange(c),
                ExplurgesWall.onBucketChange(c),
                ExplurgesWall.onFollowChange(c),
                null, // card background colour: no such event is sent (DataService only keeps the handler)
                onscr,
                ExplurgesWall.onUserProfilePicChange(c),
                ExplurgesWall.onUpdateSuggestedFriendList(c));
    }


    @OnUnbindService
    public static void onUnbindService(SectionContext c, final DataService service) {
        // After unbinding, events sent to the service should no longer reach this section's
        // handlers.
        service.unregisterLoadingEvent();
    }


    /**
     * Updates follow status at once. The background colour from the event is applied 1500 ms later
     * on the Handler, which is bound to the looper of the thread that created it. The runnable
     * still holds c when it runs.
     */
    @OnEvent(FollowModel.class)
    public static void onFollowChange(
            SectionContext c,
            @FromEvent String followStatus,
            @FromEvent String followUserId,
            @FromEvent String cardBackgroundColor) {
        ExWallLog.ShowELog("PostsSpec onFollowChange", "-- " + followStatus);
        ExplurgesWall.updateFollowStatus(c, followStatus, followUserId);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ExplurgesWall.updateCardBackgroundColor(c, cardBackgroundColor);
            }
        }, 1500);

    }

    /**
     * The new ArrayList is a shallow copy: the Feed objects are shared, so the setters change them
     * in place, and setting a new list instance is what records a state change. Each post whose
     * fellow user id matches gets the new status. Any post with suggested type "1", "2" or "3"
     * also takes the current suggested model from the ExWall singleton. A post that throws, e.g.
     * with a null id or type, is skipped.
     */
    @OnUpdateState
    public static void updateFollowStatus(
            StateValue<List<Feed>> feeds,
            @Param String fellowStatus,
            @Param String fellowUserId) {
        List<Feed> remdomFeedData = new ArrayList<>();
        remdomFeedData.addAll(feeds.get());
        for (int i = 0; i < remdomFeedData.size(); i++) {
            try {
                FeedsModel feedsModel = remdomFeedData.get(i).getData();
                if (feedsModel.get_mFellowUserId().equals(fellowUserId))
                {feedsModel.setPostFellowStatus(fellowStatus);}

                String suggestedFriendtype = feedsModel.getIsShowSuggestedFriendType();
                if(suggestedFriendtype.equals("1")||suggestedFriendtype.equals("2")||suggestedFriendtype.equals("3")){
                    feedsModel.setSuggestedFriendsBaseModel(ExWall.getInstance().getSuggestedFriendsBaseModel());
                }

            } catch (Exception e) {
            }
        }
        feeds.set(remdomFeedData);
    }


    /**
     * The bucket change is applied by place id only, so every post sharing toPlaceId gets the new
     * status, not just the post named by postId. The colour is applied 1500 ms later.
     */
    @OnEvent(BucketModel.class)
    public static void onBucketChange(
            SectionContext c,
            @FromEvent String toPlaceId,
            @FromEvent String postId,
            @FromEvent Integer bucketStaus,
            @FromEvent String cardBackgroundColor
    ) {
        ExWallLog.ShowELog("PostsSpec onBucketChange", "-- " + toPlaceId + " , " + postId + " , " + cardBackgroundColor);
        ExplurgesWall.updateBucket(c, toPlaceId, postId, bucketStaus);

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ExplurgesWall.updateCardBackgroundColor(c, cardBackgroundColor);
            }
        }, 1500);

    }

    /**
     * Replaces the card background colour. Shown callers reach it 1000 to 1500 ms after follow,
     * bucket, post-update and suggested-friend events.
     */
    @OnUpdateState
    public static void updateCardBackgroundColor(
            StateValue<String> cardBGColor,
            @Param String mBgColor
    ) {
        cardBGColor.set(mBgColor);
    }

    @OnUpdateState
    public static void updateCardBackgroundColorV1(
            StateValue<String> cardBGColor,
            @Param String mBgColor
    ) {
        cardBGColor.set(mBgColor);
    }

    /**
     * The match uses toPlaceId alone. For example, with three posts whose place ids are P, Q and
     * P, and placeId P, the first and third get bucketStatus. A post with a null place id throws
     * inside the try and keeps its old status.
     */
    @OnUpdateState
    public static void updateBucket(
            StateValue<List<Feed>> feeds,
            StateValue<Integer> isRefresh,
            @Param String placeId,
            @Param String cardClipColorParam,
            @Param Integer bucketStatus
    ) {
        List<Feed> remdomfeedData = new ArrayList<>();
        remdomfeedData.addAll(feeds.get());
        for (int i = 0; i < remdomfeedData.size(); i++) {
            try {
                FeedsModel mFeedsModel = remdomfeedData.get(i).getData();
                String mPlaceId = mFeedsModel.getToPlaceId();
                String mPostId = mFeedsModel.getPostId();
                if (mPlaceId.equals(placeId)) {
                    mFeedsModel.set_mBucketStatus(bucketStatus);
                    ExWallLog.ShowELog("PostsSpec updateBucket", "-- " + mPlaceId + " , " + mPostId);
                }
            } catch (Exception e) {
            }
        }
        feeds.set(remdomfeedData);
    }

    @OnEvent(CardClipColorModel.class)
    public static void onCardClipColorChange(
            SectionContext c,
            @FromEvent String clipColor
    ) {

        // The new clip colour reaches the footer spinner on the next child rebuild.
        ExplurgesWall.updateCardClipColor(c, clipColor);
    }


    @OnUpdateState
    public static void updateCardClipColor(
            StateValue<String> cardClipColor,
            @Param String clipColor
    ) {
        cardClipColor.set(clipColor);
    }
    @OnUpdateState
    public static void updateCardClipColorV1(
            StateValue<String> cardClipColor,
            @Param String clipColor
    ) {
        cardClipColor.set(clipColor);
    }


    /**
     * Type "1" focuses child 0. Type "2" focuses child 2 and then child 0. Any other value does
     * nothing, and a null value throws because there is no catch here.
     */
    @OnEvent(DataScrollModel.class)
    public static void onDataScrollToPosition(
            SectionContext c,
            @FromEvent String dataScrollType
    ) {
        if (dataScrollType.equalsIgnoreCase("1")) {
            SectionLifecycle.requestFocus(c, 0);
        } else if (dataScrollType.equalsIgnoreCase("2")) {
            SectionLifecycle.requestFocus(c, 2);
            SectionLifecycle.requestFocus(c, 0);
        }
    }


    @OnEvent(FeedModel.class)
    public static void onDataLoaded(
            SectionContext c,
            @FromEvent List<Feed> feeds
    ) {
        // Appends the page, then reports a finished load with isEmpty false, even when the page
        // has no items.
        ExplurgesWall.updateData(c, feeds);
        SectionLifecycle.dispatchLoadingEvent(c, false, LoadingEvent.LoadingState.SUCCEEDED, null);
    }

    @OnEvent(DeleteModel.class)
    public static void onDataDeleted(
            SectionContext c,
            @FromEvent Feed feed,
            @Prop Activity activity,
            @Prop(optional = true) String screenTypeId
    ) {
        // The player is released before the post leaves state. The removed mount-map entry is
        // keyed by screenTypeId and the post id, while child creation keys its index map by
        // position.
        ExWallAutoplayTest.getInstance().releasePlayer();
        ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().remove(screenTypeId + "_" + feed.getData().getPostId());
        ExplurgesWall.deleteData(c, feed);
        SectionLifecycle.dispatchLoadingEvent(c, false, LoadingEvent.LoadingState.SUCCEEDED, null);
        // 1500 ms later, after the list has had time to rebuild, the visibility of mounted posts
        // is logged for this screen.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ExWallAutoplayTest.getInstance().printMountedPostsVisiblity(activity, screenTypeId);
            }
        }, 1500);
    }

    @OnEvent(FeedModel.class)
    public static void onNewDataRefresh(
            SectionContext c,
            @FromEvent List<Feed> feeds
    ) {
        // Replaces the whole list with the incoming page. The footer and page-count state stay as
        // they were.
        ExplurgesWall.setNewDataOnRefresh(c, feeds);
        SectionLifecycle.dispatchLoadingEvent(c, false, LoadingEvent.LoadingState.SUCCEEDED, null);
    }

    @OnEvent(UpdateModel.class)
    public static void onPostUpdate(
            SectionContext c,
            @FromEvent Feed feed,
            @FromEvent String feedUpdateStatus,
            @FromEvent String cardBackgroundColor
    ) {
        ExWallLog.ShowELog("PostsSpec onPostUpdate", "-- " + cardBackgroundColor);
        // feedUpdateStatus becomes the updatePost updateInfo param. The background colour follows
        // after 1000 ms, sooner than in the other handlers.
        ExplurgesWall.updatePost(c, feed, feedUpdateStatus);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ExplurgesWall.updateCardBackgroundColor(c, cardBackgroundColor);
            }
        }, 1000);
    }

    /**
     * One loop does two matches. Any post sharing the updated post's toPlaceId takes its bucket
     * status, and the post whose id matches (ignoring case) gets mFeed's data. Because the whole
     * loop is in one try, a single null place or post id aborts it, and only the log records the
     * failure. Posts changed before that point stay changed, since the copy is shallow.
     */
    @OnUpdateState
    public static void updatePost(
            StateValue<List<Feed>> feeds,
            @Param Feed mFeed,
            @Param String updateInfo

    ) {
        try {
            List<Feed> remdomfeedData = new ArrayList<>();
            remdomfeedData.addAll(feeds.get());
            for (int i = 0; i < remdomfeedData.size(); i++) {
                Feed localFeed = remdomfeedData.get(i);

                if (localFeed.getData().getToPlaceId().equals(mFeed.getData().getToPlaceId())) {
                    //bucket status
                    localFeed.getData().set_mBucketStatus(mFeed.getData().get_mBucketStatus());
                }
                if (localFeed.getData().getPostId().equalsIgnoreCase(mFeed.getData().getPostId())) {
                    remdomfeedData.get(i).setData(mFeed.getData());
                }


            }
            feeds.set(remdomfeedData);

        } catch (Exception e) {
            ExWallLog.ShowELog(ExplurgesWallSpec.class.getSimpleName(), e.toString());
        }
    }

    /**
     * The first page goes in as the incoming list object itself. Later pages are appended to a
     * copy, e.g. 10 held plus 4 new gives 14 in order.
     */
    @OnUpdateState
    public static void updateData(
            StateValue<List<Feed>> feeds,
            StateValue<Integer> isBottomProgress,
            StateValue<Integer> apiPageCount,
            @Param List<Feed> feedData
    ) {
        try{
            // The fallback log covers a null current list. The size check that follows would then
            // throw anyway.
            ExWallLog.ShowELog("PostsSpec updateData", feeds.get().size() + " ," + feedData.size());
        }catch (Exception e){
            ExWallLog.ShowELog("PostsSpec updateData", "" + feedData.size());
        }
        if (feeds.get().size() == 0) {
            feeds.set(feedData);
        } else {
            List<Feed> remdomfeedData = new ArrayList<>();
            remdomfeedData.addAll(feeds.get());
            remdomfeedData.addAll(feedData);
            feeds.set(remdomfeedData);
        }
        try {
            // A short page hides the footer spinner, e.g. apiPageCount 10 and a page of 4 sets
            // isBottomProgress to 0. After initial state, nothing in this spec sets it back to 1,
            // and isNoMoreData is not updated here.
            if (feedData.size() < apiPageCount.get()) {
                isBottomProgress.set(0);
            }
        } catch (Exception e) {
        }
    }

    @OnUpdateState
    public static void setNewDataOnRefresh(
            StateValue<List<Feed>> feeds,
            @Param List<Feed> feedData
    ) {
        try{
            ExWallLog.ShowELog("PostsSpec clearData", feeds.get().size() + " ," + feedData.size());
        }catch (Exception e){
            ExWallLog.ShowELog("PostsSpec clearData", "" + feedData.size());
        }
            // Copies the incoming list, so later changes to the caller's list do not reach state.
            List<Feed> remdomfeedData = new ArrayList<>();
            remdomfeedData.addAll(feedData);
            feeds.set(remdomfeedData);
    }

    /**
     * Keeps every post whose id differs from the deleted one, ignoring case, so duplicates of that
     * id are all removed. If any entry throws, feeds is never set and the list stays unchanged.
     */
    @OnUpdateState
    public static void deleteData(
            StateValue<List<Feed>> feeds,
            @Param Feed feedData
    ) {
        try{
            ExWallLog.ShowELog("PostsSpec deleteData", feeds.get().size() + " ," + feedData.getData().getPostId());
        }catch (Exception e){
            try {
                ExWallLog.ShowELog("PostsSpec deleteData", "" + feedData.getData().getPostId());
            } catch (Exception e1) {
            }
        }
        List<Feed> mDataList = new ArrayList<>();
        try {
            for (int i = 0; i < feeds.get().size(); i++) {
                Feed localData = feeds.get().get(i);
                if (!localData.getData().getPostId().equalsIgnoreCase(feedData.getData().getPostId())) {
                    mDataList.add(localData);
                }
            }
            feeds.set(mDataList);
        } catch (Exception e) {
        }
    }


    @OnEvent(UserProfileEventsModel.class)
    public static void onUserProfilePicChange(
            SectionContext c,
            @FromEvent String userTokenKey,
            @FromEvent String userProfilePic,
            @FromEvent String cardBackgroundColor) {
        ExWallLog.ShowELog("PostsSpec onUserProfilePicChange", "-- " + userProfilePic);
        // Only the profile image is updated. The cardBackgroundColor from this event is not
        // applied.
        ExplurgesWall.updateUserProfilePic(c, userTokenKey, userProfilePic);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1500);

    }

    /**
     * Every post whose creator token exactly matches mTokenId gets the new image URL. Posts with a
     * null token are skipped by the catch.
     */
    @OnUpdateState
    public static void updateUserProfilePic(
            StateValue<List<Feed>> feeds,
            @Param String mTokenId,
            @Param String mUserProfileUrl) {
        List<Feed> remdomFeedData = new ArrayList<>();
        remdomFeedData.addAll(feeds.get());
        for (int i = 0; i < remdomFeedData.size(); i++) {
            try {
                if (remdomFeedData.get(i).getData().getPostCreatedToken().equals(mTokenId)) {
                    remdomFeedData.get(i).getData().setPostCreatedImage(mUserProfileUrl);
                }
            } catch (Exception e) {
            }
        }
        feeds.set(remdomFeedData);
    }

    @OnEvent(SuggestedFriendsEventModel.class)
    public static void onUpdateSuggestedFriendList(
            SectionContext c,
            @FromEvent SuggestedFriendsBaseModel suggestedFriendsBaseModel,
            @FromEvent String cardBackgroundColor
    ) {
        ExWallLog.ShowELog("PostsSpec onUpdateSuggestedFriendList", "-- ");
        // Applies the new suggested-friend model, then the event's background colour 1500 ms
        // later.
        ExplurgesWall.updateSuggestedFriendList(c, suggestedFriendsBaseModel);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ExplurgesWall.updateCardBackgroundColor(c, cardBackgroundColor);
            }
        }, 1500);
    }

    /**
     * The first user in the model is marked with fellow status "1" before one shared model is
     * given to every flagged post. An empty user list makes get(0) throw before any post is
     * touched, and this updater has no catch around that call.
     */
    @OnUpdateState
    public static void updateSuggestedFriendList(
            StateValue<List<Feed>> feeds,
            @Param SuggestedFriendsBaseModel suggestedFriendsBaseModel) {
        List<Feed> remdomFeedData = new ArrayList<>();
        remdomFeedData.addAll(feeds.get());
        List<UserModel> userModelArrayList = suggestedFriendsBaseModel.getUserModelsList();
        userModelArrayList.get(0).setFellowStatus("1");

        for (int i = 0; i < remdomFeedData.size(); i++) {
            try {
                if (remdomFeedData.get(i).getData().getIsShowSuggestedFriend()) {
                    remdomFeedData.get(i).getData().setSuggestedFriendsBaseModel(suggestedFriendsBaseModel);
                }
            } catch (Exception e) {
            }
        }
        feeds.set(remdomFeedData);
    }


    /**
     * Autoplay runs only at the top of the list and only when scrollDirection is 0.
     * scrollDirection is optional; the log line prints null when it is not supplied.
     */
    @OnViewportChanged
    public static void onViewportChanged(
            SectionContext c,
            @FromEvent int firstVisibleIndex,
            @FromEvent int lastVisibleIndex,
            @FromEvent int totalCount,
            @FromEvent int firstFullyVisibleIndex,
            @FromEvent int lastFullyVisibleIndex,
            @Prop List<Feed> mItems,
            @Prop Activity activity,
            @Prop(optional = true) String screenTypeId,
            @Prop(optional = true) DynamicValue<Integer> scrollDirection,
            @Prop WallClicksListener wallClicksListener
    ) {
        ExLog.ShowELog(ExplurgesWallSpec.class.getSimpleName(), "onViewportChanged" + "  wallAutoPlay firstVisibleIndex " + firstVisibleIndex
                + " / lastVisibleIndex " + lastVisibleIndex
                + " / totalCount " + totalCount
                + " / firstFullyVisibleIndex " + firstFullyVisibleIndex
                + " / lastFullyVisibleIndex " + lastFullyVisibleIndex
                + " , scrollDirection " + (scrollDirection == null ? null : scrollDirection.get())
        );
        // Only acts when the top of the list is visible. A null scrollDirection or a missing
        // mount-map entry throws inside the try and cancels autoplay silently.
        if (firstVisibleIndex == 0) {
            try {
                if (scrollDirection.get() == 0) {
                    // Reads the post from the mItems prop, not the feeds state. Index 0 is the
                    // same index as firstVisibleIndex in the next line, because this branch
                    // requires it to be 0.
                    String mPostId = mItems.get(0).getData().getPostId();
                    // Only posts with a media file are considered. The mount-map key is
                    // screenTypeId, "_" and the post id.
                    if (mItems.get(firstVisibleIndex).getData().getMediaFile() != null)
                        if (ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "_" + mPostId).get_mPlayerView().getPlayer() != null) {
                            // An existing player that is paused is resumed by setting
                            // play-when-ready. A player that is already playing is left alone.
                            if (!ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "_" + mPostId).get_mPlayerView().getPlayer().isPlaying()) {
                                ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "_" + mPostId).get_mPlayerView().getPlayer().setPlayWhenReady(true);
                            }
                        } else {
                            // With no player attached, any current player is released first, so
                            // only one is active, and then autoplay is prepared for this post's
                            // mounted entry.
                            ExWallAutoplayTest.getInstance().releasePlayer();
                            ExWallAutoplayTest.getInstance().preparePostAutoPlay(activity, screenTypeId, ExWallAutoplayTest.getInstance().getAutoplayPostsMountMap().get(screenTypeId + "_" + mPostId));
                        }
                }

            } catch (Exception e) {
            }
        }
    }
}
