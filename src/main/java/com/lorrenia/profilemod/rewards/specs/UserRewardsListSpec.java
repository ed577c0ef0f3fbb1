/*
 * Builds a paged list of reward cards from a list of RewardsCatModel, with an optional loader row
 * at the bottom. State holds the visible list, a 0/1 loader flag and a card color string. The
 * RewardDataService prop serves as the section's service: binding registers two event handlers
 * with it, and it reports new pages and bottom-of-list changes through them. Each event queues an
 * asynchronous state update, and those updates rebuild the children.
 */
package com.lorrenia.profilemod.rewards.specs;

import android.app.Activity;
import android.os.Handler;

import com.lorrenia.models_module.rewards.RewardsCatModel;
import com.lorrenia.profilemod.rewards.RewardDataService;
import com.lorrenia.profilemod.rewards.RewardModel;
import com.lorrenia.profilemod.rewards.RewardsClickListener;
import com.lorrenia.profilemod.specs.event.PaginationBottomModel;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.specs.ExplurgesDiffSection;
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
import com.facebook.litho.sections.common.SingleComponentSection;
import com.facebook.litho.widget.Card;
import com.facebook.yoga.YogaEdge;

import java.util.ArrayList;
import java.util.List;

@GroupSectionSpec
public abstract class UserRewardsListSpec {
    @OnCreateInitialState
    public static void createInitialState(SectionContext c,
                                   StateValue<List<RewardsCatModel>> model,
                                   StateValue<Integer> isBottomProgress,
                                   StateValue<String> cardBGColor,
                                   @Prop Activity activity,
                                   @Prop List<RewardsCatModel> data,
                                   @Prop int page_count) {
        // The initial list is the data prop itself. Later pages are added only through
        // updateRewardData, so changing the data prop later does not touch this state.
        model.set(data);
        cardBGColor.set("#FFFFFF");
        // 0 means no loader row. Only 1 adds one in onCreateChildren.
        isBottomProgress.set(0);
    }

    @OnCreateChildren
    public static Children onCreateChildren(SectionContext c,
                                     @State Integer isBottomProgress,
                                     @State String cardBGColor,
                                     @Prop Activity activity,
                                     @Prop List<RewardsCatModel> data,
                                     @State List<RewardsCatModel> model,
                                     @Prop String userExLevel,
                                     @Prop RewardsClickListener rewardsClickListener,
                                     @Prop int page_count,
                                     @Prop RewardDataService profileDataService

    ) {

        final Children.Builder childrenBuilder = Children.create();

        // Each item becomes its own ExplurgesDiffSection wrapping a Card. Background, card and
        // clipping colors all come from getPostsCardClipColor with the same cardBGColor state, so
        // a color toggle rebuilds every card.
        for (int index = 0; index < model.size(); index++) {

            childrenBuilder.child(ExplurgesDiffSection.create(c)
                    .component(
                            Card.create(c)
                                    .content(RewardsItemView.create(c)
                                            .rewardsCatModel(model.get(index))
                                            .model(model.get(index))
                                            .activity(activity)
                                            .selectedUserLevel(userExLevel)
                                            .rewardsClickListener(rewardsClickListener)
                                    )
                                    .cardBackgroundColor(DarkModeOnOffUtils.getPostsCardClipColor(activity, cardBGColor))
                                    .backgroundColor(DarkModeOnOffUtils.getPostsCardClipColor(activity, cardBGColor))
                                    .elevationDip(0)
                                    .clippingColor(DarkModeOnOffUtils.getPostsCardClipColor(activity, cardBGColor))
                                    .paddingDip(YogaEdge.LEFT, 10)
                                    .paddingDip(YogaEdge.RIGHT, 10)
                                    .build()
                    ));
        }

        // Any exception while building the loader row is swallowed, so the list still returns
        // without the loader.
        try {
            if (isBottomProgress == 1) {
                childrenBuilder.child(SingleComponentSection.create(c)
                        .component(RewardsBottomLoaderView.create(c)
                                .activity(activity)
                                .build())
                        .build());
            }
        } catch (Exception e) {
        }

        return childrenBuilder.build();

    }

    /**
     * The service is the profileDataService prop itself. UserRewardsList.transferService carries
     * it to later versions of the section.
     */
    @OnCreateService
    public static RewardDataService onCreateService(
            SectionContext c,
            @Prop RewardDataService profileDataService) {
        ExLog.ShowELog("UserRewardsListSpec onCreateService", "1");
        return profileDataService;
    }

    @OnBindService
    public static void onBindService(SectionContext c, RewardDataService profileDataService) {
        ExLog.ShowELog("UserRewardsListSpec onBindService", "1");
        // Both handlers are created with REBIND mode against this context. The service uses them
        // to send RewardModel and PaginationBottomModel events to the two handlers below.
        profileDataService.registerLoadingEvent(
                UserRewardsList.onRewardDataLoaded(c),
                UserRewardsList.onPaginationBottom(c));
    }

    @OnUnbindService
    public static void onUnbindService(SectionContext c, RewardDataService profileDataService) {
        ExLog.ShowELog("UserRewardsListSpec onUnbindService", "1");
        profileDataService.unregisterLoadingEvent();
    }

    @OnEvent(RewardModel.class)
    public static void onRewardDataLoaded(SectionContext c, @FromEvent List<RewardsCatModel> rewardsCatModels) {
        // This enqueues an async update that appends the page. UserRewardsList.updateRewardData
        // does nothing if the context has no section scope.
        UserRewardsList.updateRewardData(c, rewardsCatModels);
        // Reports SUCCEEDED to any LoadingEvent handler set on the builder.
        SectionLifecycle.dispatchLoadingEvent(c,
                false, LoadingEvent.LoadingState.SUCCEEDED, null);

        final SectionContext finalComponentContext = c;
        // The no-argument Handler uses the Looper of the thread running this handler. One second
        // later the color toggle forces one more render of the cards.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                UserRewardsList.updateRewardCardBackgroundColor(finalComponentContext, "#ffffff");
            }
        }, 1000);
    }

    @OnEvent(PaginationBottomModel.class)
    public static void onPaginationBottom(SectionContext c, @FromEvent Integer isBottomProgress) {
        // Only the value 1 turns the loader on. Every other value, including 0, turns it off. A
        // null isBottomProgress throws on unboxing.
        if (isBottomProgress == 1) {
            UserRewardsList.updateBottomView(c, true);
        } else {
            UserRewardsList.updateBottomView(c, false);
        }

        final SectionContext finalComponentContext = c;
        // Same delayed color toggle as after a data load, so the cards render again once the
        // loader change has applied.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                UserRewardsList.updateRewardCardBackgroundColor(finalComponentContext, "#ffffff");
            }
        }, 1000);
    }

    @OnUpdateState
    public static void updateRewardData(
            StateValue<List<RewardsCatModel>> model,
            StateValue<Integer> isBottomProgress,
            @Param List<RewardsCatModel> rewardsCatModels) {

        try {
            // If the current list or its size cannot be read for the log, the fallback logs only
            // the new page size.
            ExWallLog.ShowELog("PostsSpec updateData", model.get().size() + " ," + rewardsCatModels.size());
        } catch (Exception e) {
            ExWallLog.ShowELog("PostsSpec updateData", rewardsCatModels.size() + "");
        }
        // An empty current list is replaced outright. Otherwise a new ArrayList holds the old
        // items followed by the new ones. For example, 10 shown plus 5 loaded gives 15, and the
        // old list instance is left unchanged.
        if (model.get().size() == 0) {
            model.set(rewardsCatModels);
        } else {
            final List<RewardsCatModel> tempModel = new ArrayList<>();
            tempModel.addAll(model.get());
            tempModel.addAll(rewardsCatModels);
            model.set(tempModel);
        }

        // Every applied page also clears the loader flag, so the bottom loader disappears once
        // data arrives.
        isBottomProgress.set(  0);
    }

    @OnUpdateState
    public static void updateRewardCardBackgroundColor(
            StateValue<String> cardBGColor,
            @Param String isUp) {
        // The isUp argument is ignored, and the value only flips. "#FFFFFF" becomes "#fcfffd", and
        // anything else becomes "#FFFFFF". The equals check is case-sensitive, so a stored
        // "#ffffff" would also become "#FFFFFF".
        cardBGColor.set(cardBGColor.get().equals("#FFFFFF") ? "#fcfffd" : "#FFFFFF");
    }

    @OnUpdateState
    public static void updateBottomView(
            StateValue<Integer> isBottomProgress,
            @Param Boolean isBottom) {
        // True maps to 1 and false to 0. A null Boolean throws on unboxing.
        if (isBottom) {
            isBottomProgress.set( 1);
        } else {
            isBottomProgress.set( 0);
        }
    }
}
