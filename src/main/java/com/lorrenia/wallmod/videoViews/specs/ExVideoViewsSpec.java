package com.lorrenia.wallmod.videoViews.specs;

import android.app.Activity;

import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.specs.ExplurgesDiffSection;
import com.lorrenia.wallmod.specs.ProgressCircularLayout;
import com.lorrenia.wallmod.videoViews.ExVideoModel;
import com.lorrenia.wallmod.videoViews.ExVideoViewsModel;
import com.lorrenia.wallmod.videoViews.ExVideos;
import com.lorrenia.wallmod.videoViews.events.VideoDataService;
import com.facebook.litho.Column;
import com.facebook.litho.StateValue;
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
import com.facebook.litho.widget.Card;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaAlign;

import java.util.ArrayList;
import java.util.List;

/**
 * Group section that lists one card per video and ends with a loading spinner or a 10dp spacer.
 * Pages arriving through VideoDataService are appended to its state.
 */
@GroupSectionSpec
public abstract class ExVideoViewsSpec {
    /**
     * loadingPost is 1 only when the first list already holds exactly totalDataCountProp items.
     * For example, 20 items with a total of 20 shows the spinner, while 12 items with a total of
     * 20 shows the spacer.
     */
    @OnCreateInitialState
    public static void createInitialState(
            SectionContext section,
            StateValue<String> backgroundColor,
            StateValue<Integer> totalDataCount,
            StateValue<String> cardBackgroundColor,
            StateValue<Integer> loadingPost,
            StateValue<Boolean> isLocalDataLoadedAll,
            StateValue<List<ExVideos>> postsDataList,
            @Prop List<ExVideos> postsDataListProp,
            @Prop int totalDataCountProp) {

        // The prop list is stored by reference. The append in updateData copies it and never
        // mutates it.
        postsDataList.set(postsDataListProp);
        backgroundColor.set("#FFFFFF");
        cardBackgroundColor.set("#FFFFFF");
        totalDataCount.set(totalDataCountProp);

        if (postsDataListProp.size() == totalDataCountProp) {
            loadingPost.set(1);
        } else {
            loadingPost.set(0);
        }

        // isLocalDataLoadedAll is true when fewer items than the total are present, for example 12
        // of 20.
        if (postsDataListProp.size() < totalDataCountProp) {
            isLocalDataLoadedAll.set(true);
        } else {
            isLocalDataLoadedAll.set(false);
        }
    }

    @OnCreateChildren
    public static Children onCreateChildren(
            SectionContext c,
            @Prop List<ExVideos> postsDataListProp,
            @Prop Activity activity,
            @State List<ExVideos> postsDataList,
            @State String backgroundColor,
            @State Integer totalDataCount,
            @State String cardBackgroundColor,
            @State Integer loadingPost,
            @State Boolean isLocalDataLoadedAll,
            @Prop VideoDataService service,
            @Prop int totalDataCountProp,
            @Prop boolean isDarkMode) {
        Children.Builder childrenBuilder = Children.create();

        // The card is built from the state list, not from the prop, so appended pages appear
        // without a new prop. Each card is tagged with its media file path.
        for (int i = 0; i < postsDataList.size(); i++) {
            ExVideoViewsModel postsModel = postsDataList.get(i).getData();
            childrenBuilder.child(
                    ExplurgesDiffSection.create(c)
                            .component(
                                    Card.create(c)
                                            .content(ExVideoViewsCard.create(c)
                                                    .model(postsModel)
                                                    .activity(activity)
                                                    .isDarkMode(isDarkMode)
                                                    .build())
                                            .cardBackgroundColor(DarkModeOnOffUtils.getScreenBackgroundColor(c.getAndroidContext()))
                                            .elevationDip(0)
                                            .clippingColor(DarkModeOnOffUtils.getPostsCardClipColor(c.getAndroidContext(), "#DFDDE1"))
                                            .viewTag(postsModel.getMediaFilePath())
                            )
            );
        }

        try {

            // Unboxing a null loadingPost would throw a NullPointerException. The catch then drops
            // the trailing spinner and spacer.
            if (loadingPost == 1) {
                childrenBuilder.child(
                        SingleComponentSection.create(c)
                                .component(
                                        Column.create(c)
                                                .child(ProgressCircularLayout.create(c)
                                                        .cardBGColor(cardBackgroundColor)
                                                        .widthDip(60)
                                                        .heightDip(60)
                                                        .alignSelf(YogaAlign.CENTER))
                                )
                );

            } else {
                childrenBuilder.child(
                        SingleComponentSection.create(c)
                                .component(
                                        Text.create(c)
                                                .text("")
                                                .heightDip(10))
                );
            }
        } catch (Exception ignored) {

        }

        return childrenBuilder.build();
    }

    /**
     * Registers the loaded-data event while the section is bound, and removes it on unbind so that
     * no update arrives at a detached section.
     */
    @OnBindService
    public static void onBindService(
            SectionContext c,
            VideoDataService service){

        service.registerLoadingEvent(ExVideoViews.onVideoViewDataLoaded(c));
    }

    @OnUnbindService
    public static void onUnbindService(
            SectionContext c,
            VideoDataService service){

        service.unregisterLoadingEvent();
    }

    @OnEvent(ExVideoModel.class)
    public static void onVideoViewDataLoaded(
            SectionContext c,
            List<ExVideos> listWrapper) {

        ExVideoViews.updateData(
                c,
                listWrapper);
    }

    /**
     * Appends a newly loaded page to the shown list. When the list is empty, the page replaces it
     * directly.
     */
    @OnUpdateState
    public static void updateData(
            StateValue<List<ExVideos>> postsDataList,
            StateValue<Integer> loadingPost,
            StateValue<Integer> totalDataCount,
            @Param List<ExVideos> newPostsDataListProp) {

        // The first log reads the current list size. If that throws, the fallback logs only the
        // new page size.
        try {
            ExWallLog.ShowELog("PostsSpec updateData", "" + postsDataList.get().size() + " ," + newPostsDataListProp.size());
        } catch (Exception ignored) {
            ExWallLog.ShowELog("PostsSpec updateData", "" + newPostsDataListProp.size());
        }

        if(postsDataList.get().size() == 0){
            postsDataList.set(newPostsDataListProp);
        }else{
            // A fresh list is built rather than adding to the current one, so the list passed in
            // as a prop is never changed.
            List<ExVideos>temp = new ArrayList<>();
            temp.addAll(postsDataList.get());
            temp.addAll(newPostsDataListProp);
            postsDataList.set(temp);
        }

        try {

            // A page smaller than the total hides the spinner, for example 10 new items with a
            // total of 20. The spinner is never turned back on here.
            if (newPostsDataListProp.size() < totalDataCount.get()) {
                loadingPost.set(0);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns the service given as a prop, so the owner keeps control of its lifetime.
     */
    @OnCreateService
    public static VideoDataService onCreateService(SectionContext c, @Prop VideoDataService service) {
        return service;
    }
}
