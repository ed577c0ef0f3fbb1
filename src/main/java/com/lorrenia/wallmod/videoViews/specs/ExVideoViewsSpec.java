/*
 * Group section that shows a list of video cards with a footer and grows as a data service
 * delivers more items. Initial state copies the mItems prop into stateItems and compares its size
 * with page_count to decide whether a bottom spinner shows. onCreateChildren emits one
 * Card-wrapped ExVideoViewsCard per state item, plus either the spinner or a 10dp spacer. The
 * videoDataService prop becomes the section's service: binding registers onVideoViewDataLoaded,
 * which forwards each delivered list to updateData to be appended to stateItems, and unbinding
 * unregisters it.
 */
package com.lorrenia.wallmod.videoViews.specs;

import com.facebook.litho.annotations.FromEvent;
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

@GroupSectionSpec
public abstract class ExVideoViewsSpec {
    /**
     * With page_count 10: 10 items gives isBottomProgress 1 and isNoMoreData false; 7 items gives
     * 0 and true; 12 items gives 0 and false. Both colours start as white, and only cardClipColor
     * is read later, as the spinner's background.
     */
    @OnCreateInitialState
    public static void createInitialState(
            SectionContext section,
            StateValue<String> cardBGColor,
            StateValue<Integer> apiPageCount,
            StateValue<String> cardClipColor,
            StateValue<Integer> isBottomProgress,
            StateValue<Boolean> isNoMoreData,
            StateValue<List<ExVideos>> stateItems,
            @Prop List<ExVideos> mItems,
            @Prop int page_count) {

        stateItems.set(mItems);
        cardBGColor.set("#FFFFFF");
        cardClipColor.set("#FFFFFF");
        apiPageCount.set(page_count);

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
    }

    /**
     * Iterates stateItems, not the mItems prop, so items appended by updateData show up when
     * children are rebuilt.
     */
    @OnCreateChildren
    public static Children onCreateChildren(
            SectionContext c,
            @Prop List<ExVideos> mItems,
            @Prop Activity activity,
            @State List<ExVideos> stateItems,
            @State String cardBGColor,
            @State Integer apiPageCount,
            @State String cardClipColor,
            @State Integer isBottomProgress,
            @State Boolean isNoMoreData,
            @Prop VideoDataService videoDataService,
            @Prop int page_count,
            @Prop boolean isDarkMode) {
        Children.Builder childrenBuilder = Children.create();

        for (int i = 0; i < stateItems.size(); i++) {
            ExVideoViewsModel postsModel = stateItems.get(i).getData();
            // Each card is tagged with its media file path, and its background and clipping
            // colours come from DarkModeOnOffUtils, with "#DFDDE1" passed for the clip colour.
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

            // The footer is the 60dp progress spinner while isBottomProgress is 1, and otherwise a
            // 10dp empty spacer.
            if (isBottomProgress == 1) {
                childrenBuilder.child(
                        SingleComponentSection.create(c)
                                .component(
                                        Column.create(c)
                                                .child(ProgressCircularLayout.create(c)
                                                        .cardBGColor(cardClipColor)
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
     * Registers the generated event handler with the service, so an ExVideoModel event from the
     * service reaches onVideoViewDataLoaded on this section.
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

        // Unregisters on unbind, so events sent after the section is unbound are not delivered to
        // it.
        service.unregisterLoadingEvent();
    }

    /**
     * Turns each delivered list into a state update rather than changing state directly; Litho
     * then runs updateData and rebuilds the children.
     */
    @OnEvent(ExVideoModel.class)
    public static void onVideoViewDataLoaded(
            SectionContext c,
            @FromEvent List<ExVideos> exVideos) {

        ExVideoViews.updateData(
                c,
                exVideos);
    }

    /**
     * When the current list is empty, the new list replaces it; otherwise both are copied into a
     * fresh list. Example: 10 stored plus 10 new gives 20 and the spinner stays; 10 plus 4 with
     * apiPageCount 10 gives 14 and the spinner is hidden. Nothing here sets isBottomProgress back
     * to 1.
     */
    @OnUpdateState
    public static void updateData(
            StateValue<List<ExVideos>> stateItems,
            StateValue<Integer> isBottomProgress,
            StateValue<Integer> apiPageCount,
            @Param List<ExVideos> newPostsDataListProp) {

        try {
            ExWallLog.ShowELog("PostsSpec updateData", "" + stateItems.get().size() + " ," + newPostsDataListProp.size());
        } catch (Exception ignored) {
            ExWallLog.ShowELog("PostsSpec updateData", "" + newPostsDataListProp.size());
        }

        if(stateItems.get().size() == 0){
            stateItems.set(newPostsDataListProp);
        }else{
            List<ExVideos>temp = new ArrayList<>();
            temp.addAll(stateItems.get());
            temp.addAll(newPostsDataListProp);
            stateItems.set(temp);
        }

        try {

            if (newPostsDataListProp.size() < apiPageCount.get()) {
                isBottomProgress.set(0);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns the prop itself as the section's service; Litho keeps it across state updates and
     * passes it to the bind and unbind methods.
     */
    @OnCreateService
    public static VideoDataService onCreateService(SectionContext c, @Prop VideoDataService videoDataService) {
        return videoDataService;
    }
}
