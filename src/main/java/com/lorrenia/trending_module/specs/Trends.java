package com.lorrenia.trending_module.specs;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.trending_module.listeners.TrendsClickListener;
import com.lorrenia.trending_module.model.ChangeViewModel;
import com.lorrenia.trending_module.model.GridScrollModel;
import com.lorrenia.trending_module.model.Trend;
import com.lorrenia.trending_module.model.TrendCardClipColorModel;
import com.lorrenia.trending_module.model.TrendFollowModel;
import com.lorrenia.trending_module.model.TrendModel;
import com.lorrenia.trending_module.model.TrendsModel;
import com.lorrenia.trending_module.model.UpdateModel;
import com.lorrenia.trending_module.utils.DataService;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.EventDispatchInfo;
import com.facebook.litho.EventHandler;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.StateContainer;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.EventHandlerRebindMode;
import com.facebook.litho.annotations.Generated;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.PropSetter;
import com.facebook.litho.annotations.RequiredProp;
import com.facebook.litho.annotations.ResType;
import com.facebook.litho.annotations.State;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.LoadingEvent;
import com.facebook.litho.sections.Section;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.SectionLifecycle;
import com.facebook.litho.sections.common.RenderEvent;
import com.facebook.litho.widget.RenderInfo;

import java.util.BitSet;
import java.util.List;

@Generated
public final class Trends extends Section {
    DataService _service;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Activity activity;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    String cardPostBGColor;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    DataService dataService;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    Runnable firstLoadRunnable;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Fragment fragment;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    FragmentManager fragmentManager;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Integer gridViewType;
    @com.facebook.litho.annotations.Comparable(type = 5)
    @Prop(optional = false, resType = ResType.NONE)
    List<Trend> mItems;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    DynamicValue<Integer> mRecyclerFirstLoad;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    DynamicValue<Integer> mRecyclerScrollState;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    ResponseListener responseListener;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    TrendsClickListener trendsClickListener;

    private Trends() {
        super("Trends");
    }

    private TrendsStateContainer getStateContainerImpl(SectionContext context) {
        return (TrendsStateContainer) Section.getStateContainer(context, this);
    }

    @Override
    public TrendsStateContainer createStateContainer() {
        return new TrendsStateContainer();
    }

    @Override
    public boolean isEquivalentProps(Section section, boolean shouldCompareCommonProps) {
        if (this == section) {
            return true;
        }
        if (section != null) {
            Class otherClass = section.getClass();
            if (Trends.class == otherClass) {
                Trends trends = (Trends) section;
                Activity activity = this.activity;
                if (activity != null ? !activity.equals(trends.activity) : trends.activity != null) {
                    return false;
                }
                String cardPostBGColor = this.cardPostBGColor;
                if (cardPostBGColor != null ? !cardPostBGColor.equals(trends.cardPostBGColor)
                        : trends.cardPostBGColor != null) {
                    return false;
                }
                DataService dataService = this.dataService;
                if (dataService != null ? !dataService.equals(trends.dataService) : trends.dataService != null) {
                    return false;
                }
                Runnable firstLoadRunnable = this.firstLoadRunnable;
                if (firstLoadRunnable != null ? !firstLoadRunnable.equals(trends.firstLoadRunnable)
                        : trends.firstLoadRunnable != null) {
                    return false;
                }
                Fragment fragment = this.fragment;
                if (fragment != null ? !fragment.equals(trends.fragment) : trends.fragment != null) {
                    return false;
                }
                FragmentManager fragmentManager = this.fragmentManager;
                if (fragmentManager != null ? !fragmentManager.equals(trends.fragmentManager)
                        : trends.fragmentManager != null) {
                    return false;
                }
                Integer gridViewType = this.gridViewType;
                if (gridViewType != null ? !gridViewType.equals(trends.gridViewType) : trends.gridViewType != null) {
                    return false;
                }
                List<Trend> mItems = this.mItems;
                if (mItems != null ? !mItems.equals(trends.mItems) : trends.mItems != null) {
                    return false;
                }
                DynamicValue<Integer> mRecyclerFirstLoad = this.mRecyclerFirstLoad;
                if (mRecyclerFirstLoad != null ? !mRecyclerFirstLoad.equals(trends.mRecyclerFirstLoad)
                        : trends.mRecyclerFirstLoad != null) {
                    return false;
                }
                DynamicValue<Integer> mRecyclerScrollState = this.mRecyclerScrollState;
                if (mRecyclerScrollState != null ? !mRecyclerScrollState.equals(trends.mRecyclerScrollState)
                        : trends.mRecyclerScrollState != null) {
                    return false;
                }
                ResponseListener responseListener = this.responseListener;
                if (responseListener != null ? !responseListener.equals(trends.responseListener)
                        : trends.responseListener != null) {
                    return false;
                }
                TrendsClickListener trendsClickListener = this.trendsClickListener;
                TrendsClickListener otherTrendsClickListener = trends.trendsClickListener;
                if (trendsClickListener != null ? !trendsClickListener.equals(otherTrendsClickListener)
                        : otherTrendsClickListener != null) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public Trends makeShallowCopy(boolean deepCopy) {
        Trends trends = (Trends) super.makeShallowCopy(deepCopy);
        if (!deepCopy) {
            trends.setStateContainer(new TrendsStateContainer());
        }
        return trends;
    }

    public static Trends.Builder create(SectionContext context) {
        Trends trends = new Trends();
        return new Trends.Builder(context, trends);
    }

    @Override
    public void transferState(StateContainer previousContainer, StateContainer nextContainer) {
        TrendsStateContainer previousState = (TrendsStateContainer) previousContainer;
        TrendsStateContainer nextState = (TrendsStateContainer) nextContainer;
        nextState.cardBGColor = previousState.cardBGColor;
        nextState.cardClipColor = previousState.cardClipColor;
        nextState.isBottomProgress = previousState.isBottomProgress;
        nextState.postToShow = previousState.postToShow;
        nextState.trendGridViewType = previousState.trendGridViewType;
        nextState.trends = previousState.trends;
    }

    public static void updateTrendData(SectionContext context, String postId, Trend trend) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(1, postId, trend), "updateState:Trends.updateTrendData");
    }

    public static void updateCardBackgroundColor(SectionContext context, String color) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(2, color), "updateState:Trends.updateCardBackgroundColor");
    }

    public static void updateFollowStatus(SectionContext context, String userId, String followersCount) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(3, userId, followersCount), "updateState:Trends.updateFollowStatus");
    }

    public static void updateViewType(SectionContext context, Integer viewType) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(5, viewType), "updateState:Trends.updateViewType");
    }

    public static void updateData(SectionContext context, List<Trend> trends) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(6, trends), "updateState:Trends.updateData");
    }

    public static void updateCardClipColor(SectionContext context, String clipColor) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(7, clipColor), "updateState:Trends.updateCardClipColor");
    }

    private RenderInfo onRender(HasEventDispatcher dispatcher, SectionContext context, TrendsModel model) {
        Trends trends = (Trends) dispatcher;
        return TrendsSpec.onRender(context, getStateContainerImpl(context).cardBGColor, trends.activity, model,
                trends.fragment, trends.fragmentManager);
    }

    private void onTrendUpdateEvent(HasEventDispatcher dispatcher, SectionContext context, Trend trend, String postId,
            String cardBackgroundColor) {
        Trends trends = (Trends) dispatcher;
        TrendsSpec.onTrendUpdateEvent(context, getStateContainerImpl(context).postToShow, trend, postId,
                cardBackgroundColor);
    }

    private void onFollowEvent(HasEventDispatcher dispatcher, SectionContext context, String followStatus,
            String followUserId, String cardBackgroundColor) {
        Trends trends = (Trends) dispatcher;
        TrendsSpec.onFollowEvent(context, followStatus, followUserId, cardBackgroundColor);
    }

    private void onViewChange(HasEventDispatcher dispatcher, SectionContext context, Integer trendViewType) {
        Trends trends = (Trends) dispatcher;
        TrendsSpec.onViewChange(context, trendViewType);
    }

    private void onDataLoaded(HasEventDispatcher dispatcher, SectionContext context, List<Trend> trendList) {
        Trends trends = (Trends) dispatcher;
        TrendsSpec.onDataLoaded(context, trendList);
    }

    private void onDataScrollToPosition(HasEventDispatcher dispatcher, SectionContext context, String dataScrollType) {
        Trends trends = (Trends) dispatcher;
        TrendsSpec.onDataScrollToPosition(context, dataScrollType);
    }

    private void onCardClipColorChange(HasEventDispatcher dispatcher, SectionContext context, String clipColor) {
        Trends trends = (Trends) dispatcher;
        TrendsSpec.onCardClipColorChange(context, clipColor);
    }

    public static EventHandler<UpdateModel> onTrendUpdateEvent(SectionContext context) {
        return SectionLifecycle.newEventHandler(Trends.class, "Trends", context, -976190093, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<TrendFollowModel> onFollowEvent(SectionContext context) {
        return SectionLifecycle.newEventHandler(Trends.class, "Trends", context, 2051765770, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<Object> onShowPost(SectionContext context) {
        return SectionLifecycle.newEventHandler(Trends.class, "Trends", context, -1863957444, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ChangeViewModel> onViewChange(SectionContext context) {
        return SectionLifecycle.newEventHandler(Trends.class, "Trends", context, 1008814580, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<TrendModel> onDataLoaded(SectionContext context) {
        return SectionLifecycle.newEventHandler(Trends.class, "Trends", context, 117080974, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<GridScrollModel> onDataScrollToPosition(SectionContext context) {
        return SectionLifecycle.newEventHandler(Trends.class, "Trends", context, 1745945530, null,
                EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<TrendCardClipColorModel> onCardClipColorChange(SectionContext context) {
        return SectionLifecycle.newEventHandler(Trends.class, "Trends", context, -691749388, null,
                EventHandlerRebindMode.REBIND);
    }

    @Override
    public Object dispatchOnEventImpl(EventHandler handler, Object eventState) {
        switch (handler.id) {
            case -1863957444:
                {
                    // onShowPost has no usable dispatch target; dispatching it always fails
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    HasEventDispatcher hasEventDispatcher = dispatchInfo.hasEventDispatcher;
                    SectionContext componentContext = (SectionContext) dispatchInfo.componentContext;
                    throw null;
                }
            case -976190093:
                {
                    UpdateModel model = (UpdateModel) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onTrendUpdateEvent(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.trend, model.postId, model.cardBackgroundColor);
                    return null;
                }
            case -691749388:
                {
                    TrendCardClipColorModel model = (TrendCardClipColorModel) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onCardClipColorChange(dispatchInfo.hasEventDispatcher,
                            (SectionContext) dispatchInfo.componentContext, model.clipColor);
                    return null;
                }
            case 117080974:
                {
                    TrendModel model = (TrendModel) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onDataLoaded(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.trends);
                    return null;
                }
            case 1008814580:
                {
                    ChangeViewModel model = (ChangeViewModel) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onViewChange(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            Integer.valueOf(model.trendViewType));
                    return null;
                }
            case 1463818325:
                {
                    RenderEvent event = (RenderEvent) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    return onRender(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            (TrendsModel) event.model);
                }
            case 1745945530:
                {
                    GridScrollModel model = (GridScrollModel) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onDataScrollToPosition(dispatchInfo.hasEventDispatcher,
                            (SectionContext) dispatchInfo.componentContext, model.dataScrollType);
                    return null;
                }
            case 2051765770:
                {
                    TrendFollowModel model = (TrendFollowModel) eventState;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onFollowEvent(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.followStatus, model.followUserId, model.cardBackgroundColor);
                    return null;
                }
            default:
                return null;
        }
    }

    @Override
    public void createInitialState(SectionContext context) {
        TrendsStateContainer stateContainerImpl = getStateContainerImpl(context);
        StateValue<String> cardBGColor = new StateValue<>();
        StateValue<String> cardClipColor = new StateValue<>();
        StateValue<Integer> isBottomProgress = new StateValue<>();
        StateValue<String> postToShow = new StateValue<>();
        StateValue<Integer> trendGridViewType = new StateValue<>();
        StateValue<List<Trend>> trends = new StateValue<>();
        TrendsSpec.createInitialState(context, cardBGColor, cardClipColor, isBottomProgress, postToShow,
                trendGridViewType, trends, gridViewType, mItems, cardPostBGColor);
        if (cardBGColor.get() != null) {
            stateContainerImpl.cardBGColor = cardBGColor.get();
        }
        if (cardClipColor.get() != null) {
            stateContainerImpl.cardClipColor = cardClipColor.get();
        }
        if (isBottomProgress.get() != null) {
            stateContainerImpl.isBottomProgress = isBottomProgress.get();
        }
        if (postToShow.get() != null) {
            stateContainerImpl.postToShow = postToShow.get();
        }
        if (trendGridViewType.get() != null) {
            stateContainerImpl.trendGridViewType = trendGridViewType.get();
        }
        if (trends.get() != null) {
            stateContainerImpl.trends = trends.get();
        }
    }

    @Override
    public Children createChildren(SectionContext context) {
        TrendsStateContainer stateContainerImpl = getStateContainerImpl(context);
        return TrendsSpec.onCreateChildren(context, stateContainerImpl.cardBGColor, stateContainerImpl.cardClipColor,
                stateContainerImpl.isBottomProgress, stateContainerImpl.postToShow,
                stateContainerImpl.trendGridViewType, stateContainerImpl.trends, gridViewType, activity, dataService,
                trendsClickListener, fragment, fragmentManager, mRecyclerScrollState, mRecyclerFirstLoad,
                responseListener, firstLoadRunnable, cardPostBGColor);
    }

    private DataService onCreateService(SectionContext context) {
        return TrendsSpec.onCreateService(context, dataService);
    }

    @Override
    public void createService(SectionContext context) {
        _service = onCreateService(context);
    }

    @Override
    public void transferService(SectionContext context, Section previous, Section next) {
        Trends previousTrends = (Trends) previous;
        ((Trends) next)._service = previousTrends._service;
    }

    @Override
    public Object getService(Section section) {
        return ((Trends) section)._service;
    }

    @Override
    public void bindService(SectionContext context) {
        TrendsSpec.onBindService(context, _service);
    }

    @Override
    public void unbindService(SectionContext context) {
        TrendsSpec.onUnbindService(context, _service);
    }

    @Override
    public void viewportChanged(SectionContext context, int firstVisibleIndex, int lastVisibleIndex, int totalCount,
            int firstFullyVisibleIndex, int lastFullyVisibleIndex) {
        TrendsSpec.onViewportChanged(context, firstVisibleIndex, lastVisibleIndex, totalCount,
                firstFullyVisibleIndex, lastFullyVisibleIndex);
    }

    @Generated
    public static class TrendsStateContainer extends StateContainer {
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        String cardBGColor;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        String cardClipColor;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        Integer isBottomProgress;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        String postToShow;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        Integer trendGridViewType;
        @com.facebook.litho.annotations.Comparable(type = 5)
        @State
        List<Trend> trends;

        @Override
        public void applyStateUpdate(StateContainer.StateUpdate update) {
            Object[] params = update.params;
            switch (update.type) {
                case 0:
                    {
                        StateValue<String> postToShowValue = new StateValue<>();
                        postToShowValue.set(postToShow);
                        TrendsSpec.updatePostShownState(postToShowValue, (String) params[0]);
                        postToShow = postToShowValue.get();
                        return;
                    }
                case 1:
                    {
                        StateValue<String> postToShowValue = new StateValue<>();
                        postToShowValue.set(postToShow);
                        StateValue<List<Trend>> trendsValue = new StateValue<>();
                        trendsValue.set(trends);
                        TrendsSpec.updateTrendData(postToShowValue, trendsValue, (String) params[0], (Trend) params[1]);
                        postToShow = postToShowValue.get();
                        trends = trendsValue.get();
                        return;
                    }
                case 2:
                    {
                        StateValue<String> cardBGColorValue = new StateValue<>();
                        cardBGColorValue.set(cardBGColor);
                        TrendsSpec.updateCardBackgroundColor(cardBGColorValue, (String) params[0]);
                        cardBGColor = cardBGColorValue.get();
                        return;
                    }
                case 3:
                    {
                        StateValue<List<Trend>> trendsValue = new StateValue<>();
                        trendsValue.set(trends);
                        TrendsSpec.updateFollowStatus(trendsValue, (String) params[0], (String) params[1]);
                        trends = trendsValue.get();
                        return;
                    }
                case 4:
                    {
                        StateValue<String> postToShowValue = new StateValue<>();
                        postToShowValue.set(postToShow);
                        TrendsSpec.showPostView(postToShowValue, (String) params[0], (List) params[1], (Boolean) params[2]);
                        postToShow = postToShowValue.get();
                        return;
                    }
                case 5:
                    {
                        StateValue<Integer> viewTypeValue = new StateValue<>();
                        viewTypeValue.set(trendGridViewType);
                        TrendsSpec.updateViewType(viewTypeValue, (Integer) params[0]);
                        trendGridViewType = viewTypeValue.get();
                        return;
                    }
                case 6:
                    {
                        StateValue<Integer> bottomProgressValue = new StateValue<>();
                        bottomProgressValue.set(isBottomProgress);
                        StateValue<List<Trend>> trendsValue = new StateValue<>();
                        trendsValue.set(trends);
                        TrendsSpec.updateData(bottomProgressValue, trendsValue, (List) params[0]);
                        isBottomProgress = bottomProgressValue.get();
                        trends = trendsValue.get();
                        return;
                    }
                case 7:
                    {
                        StateValue<String> cardClipColorValue = new StateValue<>();
                        cardClipColorValue.set(cardClipColor);
                        TrendsSpec.updateCardClipColor(cardClipColorValue, (String) params[0]);
                        cardClipColor = cardClipColorValue.get();
                        return;
                    }
                default:
                    return;
            }
        }
    }

    @Generated
    public static final class Builder extends Section.Builder<Trends.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "cardPostBGColor", "dataService", "fragment",
                "fragmentManager", "gridViewType", "mItems", "trendsClickListener"};
        private final int REQUIRED_PROPS_COUNT;
        private final BitSet mRequired;
        Trends mTrends;
        SectionContext mContext;

        private Builder(SectionContext mContext, Trends mTrends) {
            super(mContext, mTrends);
            REQUIRED_PROPS_COUNT = 8;
            mRequired = new BitSet(8);
            this.mTrends = mTrends;
            this.mContext = mContext;
            mRequired.clear();
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public Trends.Builder activity(Activity activity) {
            mTrends.activity = activity;
            mRequired.set(0);
            return this;
        }

        @PropSetter(required = true, value = "cardPostBGColor")
        @RequiredProp("cardPostBGColor")
        public Trends.Builder cardPostBGColor(String cardPostBGColor) {
            mTrends.cardPostBGColor = cardPostBGColor;
            mRequired.set(1);
            return this;
        }

        @PropSetter(required = true, value = "dataService")
        @RequiredProp("dataService")
        public Trends.Builder dataService(DataService dataService) {
            mTrends.dataService = dataService;
            mRequired.set(2);
            return this;
        }

        @PropSetter(required = false, value = "firstLoadRunnable")
        public Trends.Builder firstLoadRunnable(Runnable firstLoadRunnable) {
            mTrends.firstLoadRunnable = firstLoadRunnable;
            return this;
        }

        @PropSetter(required = true, value = "fragment")
        @RequiredProp("fragment")
        public Trends.Builder fragment(Fragment fragment) {
            mTrends.fragment = fragment;
            mRequired.set(3);
            return this;
        }

        @PropSetter(required = true, value = "fragmentManager")
        @RequiredProp("fragmentManager")
        public Trends.Builder fragmentManager(FragmentManager fragmentManager) {
            mTrends.fragmentManager = fragmentManager;
            mRequired.set(4);
            return this;
        }

        @PropSetter(required = true, value = "gridViewType")
        @RequiredProp("gridViewType")
        public Trends.Builder gridViewType(Integer gridViewType) {
            mTrends.gridViewType = gridViewType;
            mRequired.set(5);
            return this;
        }

        @PropSetter(required = true, value = "mItems")
        @RequiredProp("mItems")
        public Trends.Builder mItems(List<Trend> mItems) {
            mTrends.mItems = mItems;
            mRequired.set(6);
            return this;
        }

        @PropSetter(required = false, value = "mRecyclerFirstLoad")
        public Trends.Builder mRecyclerFirstLoad(DynamicValue<Integer> mRecyclerFirstLoad) {
            mTrends.mRecyclerFirstLoad = mRecyclerFirstLoad;
            return this;
        }

        @PropSetter(required = false, value = "mRecyclerScrollState")
        public Trends.Builder mRecyclerScrollState(DynamicValue<Integer> mRecyclerScrollState) {
            mTrends.mRecyclerScrollState = mRecyclerScrollState;
            return this;
        }

        @PropSetter(required = false, value = "responseListener")
        public Trends.Builder responseListener(ResponseListener responseListener) {
            mTrends.responseListener = responseListener;
            return this;
        }

        @PropSetter(required = true, value = "trendsClickListener")
        @RequiredProp("trendsClickListener")
        public Trends.Builder trendsClickListener(TrendsClickListener trendsClickListener) {
            mTrends.trendsClickListener = trendsClickListener;
            mRequired.set(7);
            return this;
        }

        @Override
        public Trends.Builder key(String key) {
            return super.key(key);
        }

        @Override
        public Trends.Builder loadingEventHandler(EventHandler<LoadingEvent> handler) {
            return super.loadingEventHandler(handler);
        }

        @Override
        public Trends build() {
            Section.Builder.checkArgs(8, mRequired, REQUIRED_PROPS_NAMES);
            return mTrends;
        }

        @Override
        public Trends.Builder getThis() {
            return this;
        }
    }
}
