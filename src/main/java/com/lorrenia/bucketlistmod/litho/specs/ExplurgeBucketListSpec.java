/*
 * Builds a Litho group section listing the users who added a post to their bucket list.
 * createInitialState copies the props into state, and onCreateChildren turns that state into an
 * optional heading row, one row per user and an optional progress row. The bucketUserDataService
 * prop is reused as the section's service, and on bind it receives the two event handlers. Those
 * handlers push new pages, the heading and loader visibility through the three state updates, and
 * each update rebuilds the children. Unbinding drops the registration, so the service stops
 * delivering events to this section.
 */
package com.lorrenia.bucketlistmod.litho.specs;

import android.app.Activity;
import android.graphics.Color;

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
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.annotations.GroupSectionSpec;
import com.facebook.litho.sections.annotations.OnBindService;
import com.facebook.litho.sections.annotations.OnCreateChildren;
import com.facebook.litho.sections.annotations.OnCreateService;
import com.facebook.litho.sections.annotations.OnUnbindService;
import com.facebook.litho.sections.common.SingleComponentSection;
import com.facebook.litho.widget.Progress;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaEdge;
import com.lorrenia.bucketlistmod.litho.BucketUserDataService;
import com.lorrenia.bucketlistmod.litho.BucketUsersClickListener;
import com.lorrenia.bucketlistmod.litho.PaginationLoadEventModel;
import com.lorrenia.bucketlistmod.models.BucketUserModel;
import com.lorrenia.bucketlistmod.models.BucketUserModelEvent;
import com.lorrenia.bucketlistmod.models.PostBucketListApiModel;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.listeners.onScroll;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.utils.DataService;

import java.util.ArrayList;
import java.util.List;

/**
 * Users who put a post in their bucket list (written from the checked-in generated ExplurgeBucketList):
 * a heading with the count, one BucketListUserElement per user and a bottom loader while the next page
 * loads. Pages arrive through BucketUserDataService (onDataLoaded) and are appended to the state list.
 */
@GroupSectionSpec
public class ExplurgeBucketListSpec {

    @OnCreateInitialState
    static void createInitialState(SectionContext c,
                                   StateValue<List<BucketUserModel>> userDataState,
                                   StateValue<String> cardBGColor,
                                   StateValue<String> cardClipColor,
                                   StateValue<String> headingWithCount,
                                   StateValue<Boolean> isBottomLoaderShow,
                                   StateValue<Integer> bucketListCount,
                                   @Prop List<BucketUserModel> usersData,
                                   @Prop PostBucketListApiModel baseApiModel,
                                   @Prop Integer perPageDataCount) {
        // State keeps its own copy of usersData, so the shown list and the prop list stay
        // separate; a null usersData would throw here.
        userDataState.set(new ArrayList<>(usersData));
        cardBGColor.set("#FFFFFF");
        cardClipColor.set("#DFDDE1");
        // A null message becomes the empty string, which onCreateChildren treats as having no
        // heading row at all.
        headingWithCount.set(baseApiModel.bucketMsg != null ? baseApiModel.bucketMsg : "");
        isBottomLoaderShow.set(false);
        // The server count is used when present; otherwise the count falls back to the users first
        // passed in, so 12 users and no bucketCount gives 12.
        bucketListCount.set(baseApiModel.bucketCount != null ? baseApiModel.bucketCount : usersData.size());
    }

    @OnCreateChildren
    static Children onCreateChildren(SectionContext c,
                                     @State List<BucketUserModel> userDataState,
                                     @State String cardClipColor,
                                     @State String cardBGColor,
                                     @State String headingWithCount,
                                     @State Boolean isBottomLoaderShow,
                                     @State Integer bucketListCount,
                                     @Prop Activity activity,
                                     @Prop FeedModel feedModel,
                                     @Prop onScroll onscroll,
                                     @Prop BucketUserDataService bucketUserDataService,
                                     @Prop DataService dataService,
                                     @Prop WallClicksListener wallClicksListener,
                                     @Prop Integer perPageDataCount,
                                     @Prop PostBucketListApiModel baseApiModel,
                                     @Prop(optional = true) String screenTypeId,
                                     @Prop(optional = true) DynamicValue<Integer> scrollDirection,
                                     @Prop BucketUsersClickListener clickListener) {
        Children.Builder children = Children.create();
        // One background colour, derived from the fixed card colour string and the activity's dark
        // mode setting, is shared by the heading and every user row.
        int background = DarkModeOnOffUtils.getPostsCardClipColor(activity, cardBGColor);
        if (headingWithCount != null && !headingWithCount.isEmpty()) {
            // Stable keys such as bucket_heading and bucket_user_i let the section match rows
            // across rebuilds when a page is appended.
            children.child(SingleComponentSection.create(c).key("bucket_heading")
                    .component(Text.create(c).text(headingWithCount).textSizeSp(15)
                            .textColor(Color.GRAY).backgroundColor(background)
                            .paddingDip(YogaEdge.HORIZONTAL, 15).paddingDip(YogaEdge.VERTICAL, 10).build()));
        }
        for (int i = 0; i < userDataState.size(); i++) {
            BucketUserModel user = userDataState.get(i);
            // Rows with no user or no user model are skipped, but the index still advances, so
            // keys follow positions in state rather than rows drawn: a null at index 1 gives keys
            // bucket_user_0 and bucket_user_2.
            if (user == null || user.getUserModel() == null) continue;
            children.child(SingleComponentSection.create(c).key("bucket_user_" + i)
                    .component(BucketListUserElement.create(c)
                            .userSuggestedModel(user.getUserModel())
                            .mActivity(activity)
                            .mSuggestedUserItemClickListener(clickListener)
                            .backgroundColor(background)
                            .build()));
        }
        // Boolean.TRUE.equals treats a null state as false, so the loader row appears only after a
        // pagination event has set the state to true.
        if (Boolean.TRUE.equals(isBottomLoaderShow)) {
            children.child(SingleComponentSection.create(c).key("bucket_loader")
                    .component(Progress.create(c).widthDip(30).heightDip(30)
                            .marginDip(YogaEdge.VERTICAL, 10).build()));
        }
        return children.build();
    }

    @OnCreateService
    static BucketUserDataService onCreateService(SectionContext c, @Prop BucketUserDataService bucketUserDataService) {
        // No service is created here; the instance passed as a prop is returned, so its lifetime
        // belongs to the caller.
        return bucketUserDataService;
    }

    @OnBindService
    static void onBindService(SectionContext c, BucketUserDataService service) {
        // Both handlers are bound to this section's context, so the service's events become state
        // updates of this section.
        service.registerLoadingEvent(ExplurgeBucketList.onDataLoaded(c), ExplurgeBucketList.onPaginationEvent(c));
    }

    @OnUnbindService
    static void onUnbindService(SectionContext c, BucketUserDataService service) {
        service.unregisterLoadingEvent();
    }

    /** A new page of users: appended, the heading replaced and the bottom loader hidden. */
    @OnEvent(BucketUserModelEvent.class)
    static void onDataLoaded(SectionContext c,
                             @FromEvent List<BucketUserModel> userModelList,
                             @FromEvent String postBucketListHeading) {
        // A null list or heading leaves that part of the state as it was, while the loader is
        // hidden in every case, even when the event carries nothing.
        if (userModelList != null) ExplurgeBucketList.updateData(c, userModelList);
        if (postBucketListHeading != null) ExplurgeBucketList.updateHearingData(c, postBucketListHeading);
        ExplurgeBucketList.updatePageBottomLoaderState(c, false);
    }

    @OnEvent(PaginationLoadEventModel.class)
    static void onPaginationEvent(SectionContext c, @FromEvent Boolean isLoaderShow) {
        // A null flag hides the loader.
        ExplurgeBucketList.updatePageBottomLoaderState(c, Boolean.TRUE.equals(isLoaderShow));
    }

    @OnUpdateState
    static void updateData(StateValue<List<BucketUserModel>> userDataState, @Param List<BucketUserModel> items) {
        // A new list is built instead of adding to the old one, so the state receives a new value
        // and the children are rebuilt; 10 shown plus a page of 10 gives 20. A null current list
        // counts as empty, and onDataLoaded passes only non-null items.
        List<BucketUserModel> all = new ArrayList<>();
        if (userDataState.get() != null) all.addAll(userDataState.get());
        all.addAll(items);
        userDataState.set(all);
    }

    @OnUpdateState
    static void updateHearingData(StateValue<String> headingWithCount, @Param String heading) {
        headingWithCount.set(heading);
    }

    @OnUpdateState
    static void updatePageBottomLoaderState(StateValue<Boolean> isBottomLoaderShow, @Param boolean isShow) {
        isBottomLoaderShow.set(isShow);
    }
}
