/*
 * Drives a Litho group section that lists trend posts in one of three grid layouts and keeps that
 * list in section state. Initial state takes the items, grid type and clip color from props.
 * onCreateChildren then rebuilds the children from state after each change, choosing the
 * staggered, three-column or two-column builder by the grid type. Once the section binds,
 * DataService holds handlers for new pages, view-type changes, follow changes, post updates,
 * scroll-to-top and clip-color changes, and each handler runs a state update that leads to a fresh
 * onCreateChildren. New pages are appended, while follow and post updates rewrite the matching
 * items' JSON data in place.
 */
package com.lorrenia.trending_module.specs;

import com.facebook.litho.annotations.FromEvent;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorrenia.networking.listeners.ResponseListener;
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
import com.lorrenia.trending_module.utils.AutoPlayUtils;
import com.lorrenia.trending_module.utils.DataService;
import com.facebook.litho.Component;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.Row;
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

@GroupSectionSpec
public abstract class TrendsSpec {

    private static final Transition.TransitionAnimator ANIMATOR = Transition.timing(300);

    /**
     * Runs once when the section is created; after that, the gridViewType, mItems and
     * cardPostBGColor props no longer reach state, which only the update methods below change.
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
            @Prop String cardPostBGColor) {
        cardClipColor.set(cardPostBGColor);
        // cardBGColor is the inner card background; it starts white and is replaced by the delayed
        // updates that follow post-update and follow events.
        cardBGColor.set("#FFFFFF");
        isBottomProgress.set(0);
        trends.set(mItems);
        trendGridViewType.set(gridViewType);
        // postToShow is a comma-separated list of expanded post IDs; "0" contains no ",id,"
        // pattern, so no post starts expanded.
        postToShow.set("0");
        // A full first page (exactly 42 trends) shows the loading row at the bottom, as more may
        // follow; any other size shows none.
        if (mItems.size() == 42) {
            isBottomProgress.set(1);
        }
    }

    /**
     * Groups the trends into consecutive runs of three and adds one MediaComponent3Col child per
     * full run, given the run's third model and the list of all three. With 7 trends, children
     * come from indices 0-2 and 3-5, and index 6 completes no run, so it adds no child.
     */
    private static Children makeGrid3Col(SectionContext c, int viewType, List<Trend> mTrends, Activity activity) {
        List<TrendsModel> mTrendsList;
        TrendsModel m;
        int s2 = 0;
        Children.Builder rootBuilder = Children.create();
        Row.create(c);
        mTrendsList = new ArrayList<>();
        for (int i = 0; i < mTrends.size(); i++) {
            m = mTrends.get(i).getData();
            mTrendsList.add(m);
            // s2 counts the items already in the current run: at 0 and 1 it advances, and at 2
            // this item closes the run.
            if (s2 < 2) {
                s2 = s2 + 1;
            } else {
                rootBuilder.
                        child(SingleComponentSection.create(c).
                                component(MediaComponent3Col.create(c).
                                        model(m).
                                        mTrendsList(mTrendsList).
                                        activity(activity)));
                // A new list is created instead of clearing this one, so the list just handed to
                // the child is not altered afterwards.
                mTrendsList = new ArrayList<>();
                s2 = 0;
            }
        }
        return rootBuilder.build();
    }

    /**
     * Same grouping as makeGrid3Col but in runs of two, each becoming a MediaComponent2Col built
     * from the run's second model; an odd last trend adds no child.
     */
    private static Children makeGrid2Col(SectionContext c, int viewType, List<Trend> mTrends, Activity activity) {
        List<TrendsModel> mTrendsList;
        TrendsModel m;
        int s2 = 0;
        Children.Builder rootBuilder = Children.create();
        Row.create(c);
        mTrendsList = new ArrayList<>();
        for (int i = 0; i < mTrends.size(); i++) {
            m = mTrends.get(i).getData();
            mTrendsList.add(m);
            // s2 is 0 on a run's first item and 1 on its second, which closes the run.
            if (s2 < 1) {
                s2 = s2 + 1;
            } else {
                rootBuilder.
                        child(SingleComponentSection.create(c).
                                component(MediaComponent2Col.create(c).
                                        model(m).
                                        mTrendsList(mTrendsList).
                                        activity(activity)));
                mTrendsList = new ArrayList<>();
                s2 = 0;
            }
        }
        return rootBuilder.build();
    }


    /**
     * Builds the staggered layout. Trends are grouped in threes, and each group becomes one tile
     * section whose viewType follows a repeating pattern. Any group member whose post ID is in
     * shownPostID gets an expanded card right after the tile, and a progress row ends the list
     * when showLoading is 1. A trailing group of one or two trends adds no tile.
     */
    private static Children makeStaggeredGrid(
            SectionContext c,
            String cardBgColor,
            int showLoading,
            String shownPostID,
            int viewType,
            List<Trend> mTrends,
            Activity activity,
            Fragment mFragment,
            FragmentManager fragmentManager,
            TrendsClickListener trendsClickListener,
            String clipColor,
            int scrollState,
            DynamicValue<Integer> firstLoad,
            ResponseListener responseListener,
            Runnable firstLoadRunnable) {
        ExTrendLog.ShowELog("makeStaggeredGrid", cardBgColor + " , " + clipColor);
        Children.Builder rootBuilder = Children.create();
        Component card;
        Row.create(c);
        int s1 = 0;
        int p = 0;
        int s2 = 0;
        List<TrendsModel> mTrendsList;
        TrendsModel m;
        mTrendsList = new ArrayList<>();
        for (int i = 0; i < mTrends.size(); i++) {
            m = mTrends.get(i).getData();
            mTrendsList.add(m);
            // s1 counts the group's items; only the third item (i = 2, 5, 8, ...) reaches the else
            // branch that emits the group.
            if (s1 < 2) {
                s1 = s1 + 1;
            } else {
                // Pick the tile layout of this group of three from the previous group's position and span
                int itemViewType = 1;
                // p and s2 hold an offset and the index of the last group that switched the
                // pattern, and i - 2 is this group's first index. Traced: i=2 gives type 1 (p=7,
                // s2=2); i=5 and 8 give 2; i=11 has i-2 = 9 = p+s2, so type 3 and p=11; i=14 and
                // 17 give 2; i=20 equals 11+9, so type 1 and p=7; then i=29 gives 3 and i=38 gives
                // 1.
                if (i == 2) {
                    p = 7;
                    s2 = 2;
                } else {
                    int nextP2 = p + s2;
                    int nextS2 = i - 2;
                    // A group switches when either its first index (i - 2) or its last index (i)
                    // lands on p + s2; each switch flips p between 7 and 11 and yields 3 if p was
                    // 7, else 1, so every third group alternates between 1 and 3.
                    if (nextS2 == nextP2) {
                        itemViewType = p != 7 ? 1 : 3;
                        p = p != 7 ? 7 : 11;
                        s2 = nextS2;
                    } else if (i == nextP2) {
                        itemViewType = p != 7 ? 1 : 3;
                        p = p != 7 ? 7 : 11;
                        s2 = i;
                    } else {
                        itemViewType = 2;
                    }
                }
                // A static flag picks the tile. MediaComponentV1 gets only the model, list, click
                // listener and view type. MediaComponent also receives the scroll state, the
                // first-load value, the first-load runnable and the response listener.
                if (AutoPlayUtils.isVideoAutoPlay) {
                    rootBuilder.
                            child(SingleComponentSection.create(c).
                                    component(MediaComponentV1.create(c).
                                            model(m).
                                            trendsClickListener(trendsClickListener).
                                            mTrendsList(mTrendsList).
                                            activity(activity).viewType(itemViewType)));
                } else {
                    rootBuilder.
                            child(SingleComponentSection.create(c).
                                    component(MediaComponent.create(c).
                                            model(m).
                                            trendsClickListener(trendsClickListener).
                                            trendModelList(mTrendsList).
                                            activity(activity).
                                            recyclerScrollState(scrollState).
                                            recyclerFirstLoad(firstLoad).
                                            firstLoadRunnable(firstLoadRunnable).
                                            responseListener(responseListener).viewType(itemViewType)));
                }
                // The ID is wrapped in commas for the membership test, so post 12 does not match a
                // list holding ,112,. An expanded post adds a 10 dip spacer and a Card holding the
                // view from setPostInTrendViewHelper2, tagged with its post ID.
                for (int j = 0; j < mTrendsList.size(); j++) {
                    if (shownPostID.contains("," + mTrendsList.get(j).getPost_ID() + ",")) {
                        List<TrendsModel> list;
                        TrendsModel m1;
                        list = new ArrayList<>();
                        m1 = mTrendsList.get(j);
                        list.add(m1);
                        // Color.parseColor throws on a string it cannot parse, so clipColor and
                        // cardBgColor must be valid color strings such as "#FFFFFF" whenever a
                        // post is expanded.
                        rootBuilder.child(SingleComponentSection.create(c).
                                component(Text.create(c).text("abc").textColor(Color.parseColor(clipColor)).
                                        backgroundColor(Color.parseColor(clipColor)).
                                        heightDip(10)));
                        card =
                                Card.create(c)
                                        .content(
                                                TrendLibrary.myTrend.setPostInTrendViewHelper2
                                                        (activity, mFragment, fragmentManager, c, null, m1))
                                        .backgroundColor(Color.parseColor(clipColor))
                                        .cardBackgroundColor(Color.parseColor(cardBgColor))
                                        .elevationDip(10)
                                        .marginDip(YogaEdge.ALL, 20)
                                        .clippingColor(Color.parseColor(clipColor))
                                        .cornerRadiusDip(20)
                                        .viewTag(m1.getPost_ID()).build();
                        rootBuilder.child(TrendDiffSection.create(c)
                                .component(
                                        card));
                    }
                }
                mTrendsList = new ArrayList<>();
                s1 = 0;
            }
        }
        // showLoading comes from isBottomProgress, which is 1 only after a full page of 42; if
        // creating the progress row throws, the exception is swallowed and the row is left out.
        if (showLoading == 1) {
            try {
                rootBuilder.child(SingleComponentSection.create(c).component(ProgressLayout.create(c)));
            } catch (Exception e) {
            }
        }
        return rootBuilder.build();
    }

    /**
     * Builds the render info for one post from a RenderEvent. Unlike the staggered grid's expanded
     * cards, this card uses a fixed #DFDDE1 background and clip color and elevation 7, while its
     * inner background still comes from cardBGColor.
     */
    @OnEvent(RenderEvent.class)
    public static RenderInfo onRender(
            SectionContext context,
            @State String cardBGColor,
            @Prop Activity activity,
            @FromEvent TrendsModel model,
            @Prop Fragment fragment,
            @Prop FragmentManager fragmentManager) {

        ExTrendLog.ShowELog("TrendsSpec onRender", model.getPost_ID());
        ComponentRenderInfo.Builder info = ComponentRenderInfo.create();
        Component card;
        info.component(Text.create(context).text("abc").textColor(Color.parseColor(cardBGColor)).
                backgroundColor(Color.parseColor(cardBGColor)).marginDip(YogaEdge.ALL, 10).
                heightDip(10));
        card =
                Card.create(context)
                        .content(
                                TrendLibrary.myTrend.setPostInTrendViewHelper2
                                        (activity, fragment, fragmentManager, context, null, model))
                        .backgroundColor(Color.parseColor("#DFDDE1"))
                        .cardBackgroundColor(Color.parseColor(cardBGColor))
                        .elevationDip(7)
                        .marginDip(YogaEdge.ALL, 20)
                        .clippingColor(Color.parseColor("#DFDDE1"))
                        .cornerRadiusDip(20)
                        .viewTag(model.getPost_ID()).build();
        info.component(card);
        return info.build();
    }

    /**
     * The layout is chosen from state, not from the gridViewType prop: trendGridViewType, seeded
     * from the prop and later set by onViewChange, decides. The value 1 gives the staggered grid,
     * 2 the three-column grid, and any other value the two-column grid.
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
            @Prop(optional = true) DynamicValue<Integer> mRecyclerScrollState,
            @Prop(optional = true) DynamicValue<Integer> mRecyclerFirstLoad,
            @Prop(optional = true) ResponseListener responseListener,
            @Prop(optional = true) Runnable firstLoadRunnable,
            @Prop String cardPostBGColor) {
        if(trendGridViewType == 1) {
            // mRecyclerScrollState is read with get() here, so the staggered grid receives the
            // scroll value current at child creation, while mRecyclerFirstLoad is passed on as the
            // DynamicValue itself.
            return makeStaggeredGrid(c, cardBGColor, isBottomProgress, postToShow, trendGridViewType, trends, activity, fragment, fragmentManager, trendsClickListener, cardClipColor, mRecyclerScrollState.get(), mRecyclerFirstLoad, responseListener, firstLoadRunnable);
        }else if(trendGridViewType == 2) {
            return makeGrid3Col(c, trendGridViewType, trends, activity);
        }
        return makeGrid2Col(c, trendGridViewType, trends, activity);
    }

    /**
     * The argument order fixes which DataService slot dispatches to which handler: loaded pages,
     * view type, show post, follow, post update, scroll and clip color. Every handler is bound to
     * this section's context c.
     */
    @OnBindService
    public static void onBindService(SectionContext c, DataService service) {
        service.registerLoadingEvent(
                Trends.onDataLoaded(c),
                Trends.onViewChange(c),
                null, // show post: no such event is sent (DataService only keeps the handler)
                Trends.onFollowEvent(c),
                Trends.onTrendUpdateEvent(c),
                Trends.onDataScrollToPosition(c),
                Trends.onCardClipColorChange(c)
        );
    }

    /**
     * Counterpart of onBindService, called when the section unbinds from the service.
     */
    @OnUnbindService
    public static void onUnbindService(SectionContext c, DataService service) {
        service.unregisterLoadingEvent();
    }


    /**
     * Applies the updated trend data at once, then one second later sets cardBGColor from the
     * event; both are state updates, so each one leads to its own onCreateChildren.
     */
    @OnEvent(UpdateModel.class)
    public static void onTrendUpdateEvent(SectionContext c, @State String postToShow, @FromEvent Trend trend, @FromEvent String postId, @FromEvent final String cardBackgroundColor) {
        ExTrendLog.ShowELog("TrendsSpec onTrendUpdateEvent", postToShow);
        Trends.updateTrendData(c, postId,trend);
        // A Handler built without a Looper argument posts to the Looper of the thread running this
        // method, so the delayed color update runs on that same thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Trends.updateCardBackgroundColor(c,cardBackgroundColor);
            }
        }, 1000);

    }

    /**
     * Replaces the whole shown-post list with a single ID, without the comma wrapping that
     * showPostView adds.
     */
    @OnUpdateState
    public static void updatePostShownState(StateValue<String> postToShow, @Param String postID) {
        postToShow.set(postID);
    }


    /**
     * Finds the first trend whose post ID equals postID, copies the new trend's apiData onto it,
     * then stores a new list. The Trend objects are shared with the previous list, so the old list
     * sees the change as well; only the list instance is new.
     */
    @OnUpdateState
    public static void updateTrendData(
            StateValue<String> postToShow,
            StateValue<List<Trend>> trends,
            @Param String postID,
            @Param Trend trend) {
        ExTrendLog.ShowELog("TrendsSpec updateTrendData",trend.getData().getApiData());
        List<Trend> tempTrend;
        Trend trendData;
        tempTrend = new ArrayList<>();
        tempTrend.addAll(trends.get());
        for (int i = 0; i < tempTrend.size(); i++) {
            trendData = tempTrend.get(i);
            if (trendData.getData().getPost_ID().equals(postID)) {
                trendData.getData().setApiData(trend.getData().getApiData());
                // Stopping at the first match means a later trend with the same post ID keeps its
                // old data.
                break;
            }
        }
        trends.set(tempTrend);
    }

    /**
     * Same two-step pattern as onTrendUpdateEvent: the follow status changes now and the card
     * background one second later.
     */
    @OnEvent(TrendFollowModel.class)
    public static void onFollowEvent(SectionContext c, @FromEvent String followStatus, @FromEvent String followUserId, @FromEvent final String cardBackgroundColor) {
        Trends.updateFollowStatus(c, followStatus, followUserId);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Trends.updateCardBackgroundColor(c,cardBackgroundColor);
            }
        }, 1000);
    }

    @OnUpdateState
    public static void updateCardBackgroundColor(StateValue<String> cardBGColor, @Param String bgColor) {
        cardBGColor.set(bgColor);
    }

    /**
     * Every trend whose apiData JSON has a Fellow_ID equal to fellowID gets Fellow_Status set to
     * followStatus, and the JSON is written back as a string. There is no break, so all posts by
     * that user change. A trend whose apiData fails to parse is skipped by the empty catch.
     */
    @OnUpdateState
    public static void updateFollowStatus(
            StateValue<List<Trend>> trends,
            @Param String followStatus,
            @Param String fellowID) {
        ExTrendLog.ShowELog("TrendsSpec updateFollowStatus", followStatus);
        List<Trend> tempTrend;
        Trend trendData;
        tempTrend = new ArrayList<>();
        tempTrend.addAll(trends.get());
        for (int i = 0; i < tempTrend.size(); i++) {
            try {
                trendData = tempTrend.get(i);

                TrendsModel onKeyToChange = trendData.getData();
                String apiData = onKeyToChange.getApiData();
                JSONObject jsonObject = new JSONObject(apiData);
                String tempFellowID = jsonObject.optString("Fellow_ID");
                if (tempFellowID.equals(fellowID)) {
                    jsonObject.put("Fellow_Status", followStatus);
                    // Concatenating with an empty string turns the JSONObject back into its JSON
                    // text through toString().
                    onKeyToChange.setApiData("" + jsonObject);
                    trendData.setData(onKeyToChange);
                    tempTrend.set(i, trendData);
                }
            } catch (Exception e) {
            }
        }
        trends.set(tempTrend);
    }

    /**
     * Toggles postID in the comma-wrapped shown list and removes every other ID found in data, so
     * at most one post of data stays expanded. Example: with postToShow "0" and postID "5" in
     * data, the list goes from ",0," to ",0,5,", which makeStaggeredGrid matches with ",5,"; a
     * second call with the same data removes ",5," again.
     */
    @OnUpdateState
    public static void showPostView(
            StateValue<String> postToShow,
            @Param String postID,
            @Param List<TrendsModel> data,
            @Param boolean shown) {

        String tempList = "," + postToShow.get() + ",";
        for (int i = 0; i < data.size(); i++) {
            String iPostID = data.get(i).getPost_ID();
            if (iPostID.equals(postID)) {
                if (tempList.contains("," + postID + ",")) {
                    tempList = tempList.replace("," + postID + ",", "");
                } else {
                    tempList = tempList + postID + ",";
                }
            } else {
                if (tempList.contains("," + iPostID + ",")) {
                    tempList = tempList.replace("," + iPostID + ",", "");
                }
            }
        }
        postToShow.set(tempList);
    }

    /**
     * Switching the grid type changes only this state value; trends are kept, and onCreateChildren
     * rebuilds the children with the other builder.
     */
    @OnEvent(ChangeViewModel.class)
    public static void onViewChange(SectionContext c, @FromEvent int trendViewType) {
        Trends.updateViewType(c, trendViewType);
    }

    @OnUpdateState
    public static void updateViewType(StateValue<Integer> trendGridViewType, @Param Integer type) {
        trendGridViewType.set(type);
    }

    /**
     * Appends the page, then sends a SUCCEEDED loading event with isEmpty false to the section's
     * loading listeners, whatever the page size.
     */
    @OnEvent(TrendModel.class)
    public static void onDataLoaded(SectionContext c, @FromEvent List<Trend> trends) {
        Trends.updateData(c, trends);
        SectionLifecycle.dispatchLoadingEvent(c, false, LoadingEvent.LoadingState.SUCCEEDED, null);
    }

    @OnUpdateState
    public static void updateData(StateValue<Integer> isBottomProgress, StateValue<List<Trend>> trends, @Param List<Trend> dataAdded) {
        List<Trend> tempTrend;
        // The loading row follows each new page's size, not the total: a full page of 42 keeps it,
        // a shorter (last) page removes it.
        if (dataAdded.size() == 42) {
            isBottomProgress.set(1);
        }else{
            isBottomProgress.set(0);
        }
        // If reading the current size throws, the fallback logs only the page size.
        try {
            ExTrendLog.ShowELog("TrendsSpec updateData", trends.get().size() + " ," + dataAdded.size());
        }catch (Exception e){

            ExTrendLog.ShowELog("TrendsSpec updateData",  dataAdded.size() + "");
        }
        // An empty list is replaced by the page list itself. Otherwise a new list holds the old
        // items followed by the page, so items stay in load order and duplicates are kept.
        if (trends.get().size() == 0) {
            trends.set(dataAdded);
        } else {
            tempTrend = new ArrayList<>();
            tempTrend.addAll(trends.get());
            tempTrend.addAll(dataAdded);
            trends.set(tempTrend);
        }
    }

    /**
     * Ignores dataScrollType and always smooth-scrolls to index 0, snapping it to the start; any
     * exception from the request is swallowed.
     */
    @OnEvent(GridScrollModel.class)
    public static void onDataScrollToPosition(SectionContext c, @FromEvent String dataScrollType) {
        try {
            SectionLifecycle.requestSmoothFocus(c, 0, SmoothScrollAlignmentType.SNAP_TO_START);
        } catch (Exception e) {
        }
    }

    /**
     * In the staggered grid, the clip color feeds the spacer and the expanded cards' background
     * and clipping.
     */
    @OnEvent(TrendCardClipColorModel.class)
    public static void onCardClipColorChange(SectionContext c, @FromEvent String clipColor) {
        Trends.updateCardClipColor(c, clipColor);
    }

    @OnUpdateState
    public static void updateCardClipColor(StateValue<String> cardClipColor, @Param String data) {
        cardClipColor.set(data);
    }

    /**
     * Returns the DataService prop itself as the section's service, so onBindService and
     * onUnbindService work on the caller's instance.
     */
    @OnCreateService
    public static DataService onCreateService(SectionContext c, @Prop DataService dataService) {
        return dataService;
    }

    @OnViewportChanged
    public static void onViewportChanged(SectionContext c, @FromEvent int firstVisibleIndex, @FromEvent int lastVisibleIndex,
                                  @FromEvent int firstFullyVisibleIndex, @FromEvent int lastFullyVisibleIndex,
                                  @FromEvent int totalCount) {
    }
}
