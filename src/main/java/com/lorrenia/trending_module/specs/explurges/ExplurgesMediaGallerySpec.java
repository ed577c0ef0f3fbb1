/*
 * Lays out a list of trends as a Litho group section: state is seeded from the props, and
 * onCreateChildren rebuilds the children from the trends state as rows of three, two or one media
 * cells, with a progress row added while another page may follow. The DataService prop is bound to
 * the section and delivers events for loaded pages, view-type changes, follow changes, trend
 * updates, scroll requests and clip-color changes. All of these handlers except the scroll handler
 * call a state updater through ExplurgesMediaGallery. The updater replaces the trends list or a
 * single state value, and that brings a rebuild. Follow and trend updates also set the card
 * background color one second later through a Handler.
 */
package com.lorrenia.trending_module.specs.explurges;

import com.facebook.litho.annotations.FromEvent;
import android.app.Activity;
import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorrenia.trending_module.TrendLibrary;
import com.lorrenia.trending_module.listeners.TrendsClickListener;
import com.lorrenia.trending_module.logs.ExTrendLog;
import com.lorrenia.trending_module.model.ChangeViewModel;
import com.lorrenia.trending_module.model.GridScrollModel;
import com.lorrenia.trending_module.model.Trend;
import com.lorrenia.trending_module.model.TrendCardClipColorModel;
import com.lorrenia.trending_module.model.TrendFollowModel;
import com.lorrenia.trending_module.model.TrendModel;
import com.lorrenia.trending_module.model.TrendsModel;
import com.lorrenia.trending_module.model.UpdateModel;
import com.lorrenia.trending_module.specs.ProgressLayout;
import com.lorrenia.trending_module.utils.DataService;
import com.facebook.litho.StateValue;
import com.facebook.litho.Transition;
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
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.sections.common.SingleComponentSection;
import com.facebook.litho.widget.Card;
import com.facebook.litho.widget.ComponentRenderInfo;
import com.facebook.litho.widget.RenderInfo;
import com.facebook.litho.widget.SmoothScrollAlignmentType;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaEdge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Group section that lays out trends as a media grid of three-, two- and one-column rows,
 * optionally followed by a progress row.
 */
@GroupSectionSpec
public abstract class ExplurgesMediaGallerySpec {




    /**
     * Timing animator that runs for 300 milliseconds.
     */
    private static final Transition.TransitionAnimator ANIMATOR =
            Transition.timing(300);


    /**
     * Seeds every state value from the props. The card background starts as white, the clip color
     * comes from cardPostBGColor, and postToShow starts as "0".
     */
    @OnCreateInitialState
    public static void createInitialState(
            SectionContext c,
            StateValue<String> cardBGColor,
            StateValue<String> cardClipColor,
            StateValue<Integer> isBottomProgress,
            StateValue<String> postToShow,
            StateValue<Integer> trendGridViewType,
            StateValue<List<Trend>> trends,

            @Prop Integer gridViewType,
            @Prop List<Trend> mItems,
            @Prop String cardPostBGColor,
            @Prop Integer perPageSize
    ) {

        cardClipColor.set(cardPostBGColor);
        cardBGColor.set("#FFFFFF");
        isBottomProgress.set(0);
        trends.set(mItems);
        trendGridViewType.set(gridViewType);

        postToShow.set("0");

        // A first page exactly perPageSize long may have a next page, so the progress row starts
        // visible. With perPageSize 10, ten items set the flag to 1, while seven leave it at 0.
        if (mItems.size() == perPageSize)
            isBottomProgress.set(1);
    }

    /**
     * Reads the trends and view-type state rather than the mItems and gridViewType props, so
     * changes made by the updaters appear here on the next rebuild.
     */
    @OnCreateChildren
    public static Children onCreateChildren(
            SectionContext c,
            @State String cardBGColor,
            @State String cardClipColor,
            @State Integer isBottomProgress,
            @State String postToShow,
            @State Integer trendGridViewType,
            @State List<Trend> trends,

            @Prop Integer gridViewType,
            @Prop Activity activity,
            @Prop DataService dataService,
            @Prop TrendsClickListener trendsClickListener,
            @Prop Fragment fragment,
            @Prop FragmentManager fragmentManager,
            @Prop String cardPostBGColor,
            @Prop Integer perPageSize
    ) {

        return makeGridCommanCol(c, trendGridViewType, trends, activity, trendsClickListener,isBottomProgress);

    }

    // Groups items into rows of three while at least three remain, then a row of two or a single item.
    private static Children makeGridCommanCol(SectionContext c, int mediaview, List<Trend> trendDataShown, Activity activity, TrendsClickListener trendsClickListener, int progressLayoutVisible) {
        Children.Builder childrenBuilder = Children.create();
        // Collects the models of the row being built. A fresh list is made after each row closes,
        // so each cell receives only its own row's models.
        List<TrendsModel> tempListData = new ArrayList<>();

        // Counts the items already held for the current row, not counting the item that closes it.
        int colLength = 0;

        // Counts the items not yet placed; it drops by three only when a three-column row closes,
        // so the last one or two items fall into the two- or one-column branches.
        int j = trendDataShown.size();

        for (int i = 0; i < trendDataShown.size(); i++) {

            TrendsModel gData = trendDataShown.get(i).getData();

            tempListData.add(gData);

            // Worked example: seven items give rows of three, three and one, because j goes 7, 4,
            // 1. Five items give three then two, and four give three then one. An empty list adds
            // no rows.
            if (j >= 3) {
                if (colLength >= 2) {
                    j = j - 3;
                    // The three-column cell takes its viewPosition from the model's media cell
                    // position, while the two- and one-column cells use the loop index i.
                    childrenBuilder.child(SingleComponentSection.create(c)
                            .component(MediaProfileExComp3Col.create(c)
                                        .model(gData)
                                        .list(tempListData)
                                        .activity(activity)
                                        .trendsClickListener(trendsClickListener)
                                        .viewPosition(gData.getMediaCellPosition())
                            )
                    );
                    tempListData = new ArrayList<>();
                    colLength = 0;
                } else {
                    colLength++;
                }
            } else if (j == 2) {
                // j stays at 2 here, since these are the last two items. The second of them closes
                // the row and carries both models.
                if (colLength >= 1) {
                    childrenBuilder.child(SingleComponentSection.create(c)
                            .component(MediaProfileExComp2Col.create(c)
                                        .model(gData)
                                        .list(tempListData)
                                        .activity(activity)
                                        .trendsClickListener(trendsClickListener)
                                        .viewPosition(i)
                            )
                    );
                    tempListData = new ArrayList<>();
                    colLength = 0;
                } else {
                    colLength++;
                }
            } else if (j == 1) {
                // With one item left there is nothing to pair, so it becomes a single-column row
                // straight away.
                childrenBuilder.child(SingleComponentSection.create(c)
                        .component(MediaProfileExComp1Col.create(c)
                                        .model(gData)
                                        .list(tempListData)
                                        .activity(activity)
                                        .trendsClickListener(trendsClickListener)
                                        .viewPosition(i)
                        )
                );
                tempListData = new ArrayList<>();
            }


        }

        // The flag comes from isBottomProgress, which is 1 only while a full page was last seen.
        if (progressLayoutVisible == 1) {
            // Any exception from building the progress row is ignored, so the media rows are still
            // returned.
            try {
                childrenBuilder.child(SingleComponentSection.create(c)
                        .component(ProgressLayout.create(c)));
            } catch (Exception e) {}
        }




        return childrenBuilder.build();
    }

    /**
     * Builds a render info for one TrendsModel. cardBGColor must be a string that Color.parseColor
     * accepts, or parsing throws.
     */
    @OnEvent(RenderEvent.class)
    public static RenderInfo onRender(
            SectionContext c,
            @State String cardBGColor,
            @Prop Activity activity,
            @FromEvent TrendsModel model,
            @Prop Fragment fragment,
            @Prop FragmentManager fragmentManager

    ) {

        ExTrendLog.ShowELog("TrendsSpec onRender", model.getPost_ID());


        // The builder holds one component at a time, so the card set after the text is the
        // component the built info carries.
        final ComponentRenderInfo.Builder renderInfo = ComponentRenderInfo.create();



        renderInfo.component(Text.create(c)
                .text("abc")
                .textColor(Color.parseColor(cardBGColor))
                .backgroundColor(Color.parseColor(cardBGColor))
                .marginDip(YogaEdge.ALL,10f)
                .heightDip(10)
        );



        // The card's content comes from TrendLibrary.myTrend. The view is tagged with the post ID,
        // and its background is the current cardBGColor state.
        renderInfo.component(Card.create(c)
                .content(TrendLibrary.myTrend.setPostInTrendViewHelper2(activity,fragment,fragmentManager,c,null,model))
                .backgroundColor(Color.parseColor("#DFDDE1"))
                .cardBackgroundColor(Color.parseColor(cardBGColor))
                .elevationDip(7f)
                .marginDip(YogaEdge.ALL,20)
                .clippingColor(Color.parseColor("#DFDDE1"))
                .cornerRadiusDip(20)
                        .viewTag(model.getPost_ID())


        );




      return renderInfo.build();
    }

    @OnBindService
    public static void onBindService(
            SectionContext c,
            DataService service
    ) {

        // The handlers are passed by position, so this order must match what registerLoadingEvent
        // expects.
        service.registerLoadingEvent(
                ExplurgesMediaGallery.onDataLoaded(c),
                ExplurgesMediaGallery.onViewChange(c),
                null, // show post: no such event is sent (DataService only keeps the handler)
                ExplurgesMediaGallery.onFollowEvent(c),
                ExplurgesMediaGallery.onTrendUpdateEvent(c),
                ExplurgesMediaGallery.onDataScrollToPosition(c),
                ExplurgesMediaGallery.onCardClipColorChange(c)
        );
    }

    @OnUnbindService
    public static void onUnbindService(
            SectionContext c,
            DataService service) {
        // Pairs with onBindService, so the shared DataService stops sending events to this section
        // once it is unbound.
        service.unregisterLoadingEvent();
    }


    @OnCreateService
    public static DataService onCreateService(SectionContext sectionContext, @Prop DataService dataService) {
        // Uses the DataService handed in as a prop instead of creating one. The caller owns it,
        // and this section only binds and unbinds.
        return dataService;
    }

    /** Events and state updates. */

    @OnViewportChanged
    public static void onViewportChanged(
            SectionContext c,
            @FromEvent int firstVisibleIndex,
            @FromEvent int lastVisibleIndex,
            @FromEvent int totalCount,
            @FromEvent int firstFullyVisibleIndex,
            @FromEvent int lastFullyVisibleIndex) {



    }


    @OnEvent(UpdateModel.class)
    public static void onTrendUpdateEvent(
            SectionContext c,
            @State String postToShow,
            @FromEvent Trend trend,
            @FromEvent String postId,
            @FromEvent String cardBackgroundColor) {

        ExTrendLog.ShowELog("TrendsSpec onTrendUpdateEvent", postToShow);

        // The trend data is replaced at once. The background color change waits one second on a
        // Handler tied to the calling thread's Looper.
        ExplurgesMediaGallery.updateTrendData(c, postId, trend);

        // The same one-second delay is used in onFollowEvent.
        new android.os.Handler().postDelayed(

                new Runnable() {
                    public void run() {
                        ExplurgesMediaGallery.updateCardBackgroundColor(c, cardBackgroundColor);
                    }
                },
                1000);



    }

    @OnUpdateState
    public static void updatePostShownState(
            StateValue<String> postToShow,
            @Param String postIdAdded) {

        // Overwrites the whole postToShow value with the given ID.
        postToShow.set(postIdAdded);
    }


    @OnUpdateState
    public static void updateTrendData(
            StateValue<String> postToShow,
            StateValue<List<Trend>> trends,
            @Param String postIdAdded,
            @Param Trend updateTrendData) {


        ExTrendLog.ShowELog("TrendsSpec updateTrendData", updateTrendData.getData().getApiData());
        // Copying into a new list gives the state a new list reference. The Trend objects are
        // shared with the old list, and the matching one is changed in place.
        List<Trend> targetTrendsData = new ArrayList<>();

        targetTrendsData.addAll(trends.get());

        for (int index = 0; index < targetTrendsData.size(); index++) {
            Trend trend = targetTrendsData.get(index);
            // Only the first trend whose post ID matches is updated; the loop stops there.
            if (trend.getData().getPost_ID().equals(postIdAdded)) {
                trend.getData().setApiData(updateTrendData.getData().getApiData());
                break;

            }


        }
        trends.set(targetTrendsData);
    }

    @OnEvent(TrendFollowModel.class)
    public static void onFollowEvent(
            SectionContext c,
            @FromEvent String followStatus,
            @FromEvent String followUserId,
            @FromEvent String cardBackgroundColor) {


        // Updates every trend by the followed user first, then sets the card background color one
        // second later.
        ExplurgesMediaGallery.updateFollowStatus(c, followStatus, followUserId);

        new android.os.Handler().postDelayed(

                new Runnable() {
                    public void run() {
                        ExplurgesMediaGallery.updateCardBackgroundColor(c, cardBackgroundColor);
                    }
                },
                1000);


    }

    @OnUpdateState
    public static void updateCardBackgroundColor(
            StateValue<String> cardBGColor,
            @Param String cardColor) {

        cardBGColor.set(cardColor);
    }


    @OnUpdateState
    public static void updateFollowStatus(
            StateValue<List<Trend>> trends,
            @Param String fStatus,
            @Param String fellowId) {


        ExTrendLog.ShowELog("TrendsSpec updateFollowStatus", fStatus);
        // A new list for the state, holding the same Trend objects.
        List<Trend> mTemp = new ArrayList<>();

        mTemp.addAll(trends.get());

        for (int j = 0; j < mTemp.size(); j++) {

            try {
                Trend gData1 = mTemp.get(j);

                TrendsModel mData = gData1.getData();

                String apiData1 = mData.getApiData();

                // If apiData does not parse as JSON, the exception is caught and that item is left
                // as it is; the loop moves on to the next one.
                JSONObject jsonObject1 = new JSONObject(apiData1);

                // optString does not throw when the key is missing.
                String Fellow_ID = jsonObject1.optString("Fellow_ID");

                // There is no break, so every trend by this user gets the new Fellow_Status
                // written back into its apiData JSON.
                if (Fellow_ID.equals(fellowId)) {

                    jsonObject1.put("Fellow_Status", fStatus);
                    mData.setApiData(jsonObject1+ "");

                    gData1.setData(mData);

                    mTemp.set(j, gData1);




                }
            }
            catch (Exception e){

            }




        }

        trends.set(mTemp);

    }

    @OnUpdateState
    public static void showPostView(
            StateValue<String> postToShow,
            @Param String postIDCurrent,
            @Param List<TrendsModel> trendDataShown,
            @Param boolean isNotVisible) {

        // The stored value is wrapped in commas so IDs can be matched whole. Starting from "0" the
        // string is ",0,". For current post A and models [A, B], A is not present, so the result
        // is ",0,A,". Running the same call on ",0,A," removes A again.
        String alreadyTrendIDGenerated = "," + postToShow.get() + ",";

        for (int j = 0; j < trendDataShown.size(); j++) {
            String ids = "";
            String getPost_ID = trendDataShown.get(j).getPost_ID();


            // The current post's ID is toggled: removed if present, appended if absent.
            if (getPost_ID.equals(postIDCurrent)) {

                if (alreadyTrendIDGenerated.contains("," + postIDCurrent + ",")) {
                    ids = alreadyTrendIDGenerated.replace("," + postIDCurrent + ",", ",");
                    alreadyTrendIDGenerated = ids;
                } else {
                    ids = alreadyTrendIDGenerated + postIDCurrent + ",";
                    alreadyTrendIDGenerated = ids;
                }


            }
            else {
                // The ID of any other post in the list is removed, so at most one of these posts
                // stays marked.
                if (alreadyTrendIDGenerated.contains("," + getPost_ID + ",")) {
                    ids = alreadyTrendIDGenerated.replace("," + getPost_ID + ",", ",");
                    alreadyTrendIDGenerated = ids;
                }

            }


        }

        postToShow.set(alreadyTrendIDGenerated);

    }


    @OnEvent(ChangeViewModel.class)
    public static void onViewChange(
            SectionContext c,
            @FromEvent int trendViewType) {


        // The new view type goes into trendGridViewType, which onCreateChildren passes to the grid
        // builder.
        ExplurgesMediaGallery.updateViewType(c, trendViewType);


    }

    @OnUpdateState
    public static void updateViewType(
            StateValue<Integer> trendGridViewType,
            @Param Integer columns) {

        trendGridViewType.set(columns);
    }

    @OnEvent(TrendModel.class)
    public static void onDataLoaded(
            SectionContext context,
            @FromEvent List<Trend> trends,
            @Prop Integer perPageSize
    ) {


        // Appends the page first, then reports a succeeded, non-empty load so the section's
        // loading listeners are told.
        ExplurgesMediaGallery.updateData(context, trends, perPageSize);

        SectionLifecycle.dispatchLoadingEvent(
                context,
                false,
                LoadingEvent.LoadingState.SUCCEEDED,
                null);
    }

    @OnUpdateState
    public static void updateData(
            StateValue<Integer> isBottomProgress,
            StateValue<List<Trend>> trends,
            @Param List<Trend> trendsData,
            @Param Integer pageSize) {


        List<Trend> tempTrends = new ArrayList<>();

        // A page shorter than the page size means no more data remains, so the progress row hides.
        if (trendsData.size() < pageSize)
            isBottomProgress.set(0);

        // The first page is stored as given. Later pages go into a new list after the existing
        // trends: ten stored plus four loaded gives fourteen, and the progress row hides because
        // four is less than the page size.
        if (trends.get().size() == 0) {

            trends.set(trendsData);
        } else {
            tempTrends.addAll(trends.get());
            tempTrends.addAll(trendsData);
            trends.set(tempTrends);
        }


    }

    @OnEvent(GridScrollModel.class)
    public static void onDataScrollToPosition(SectionContext context, @FromEvent String dataScrollType) {

        try {

            // Always smooth-scrolls to index 0 snapped to the start, whatever dataScrollType
            // holds. Any exception is ignored.
            SectionLifecycle.requestSmoothFocus(context, 0, SmoothScrollAlignmentType.SNAP_TO_START);

        }


        catch (Exception e) {

        }


    }

    @OnEvent(TrendCardClipColorModel.class)
    public static void onCardClipColorChange(
            SectionContext c,
            @FromEvent String clipColor) {
        // The new clip color is stored in cardClipColor state.
        ExplurgesMediaGallery.updateCardClipColor(c, clipColor);

    }

    @OnUpdateState
    public static void updateCardClipColor(
            StateValue<String> cardClipColor,
            @Param String clipColor) {
        // The clip color replaces the whole value; it is not checked here.
        cardClipColor.set(clipColor);
    }


}
