package com.lorrenia.trending_module.specs.explurges;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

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
public final class ExplurgesMediaGallery extends Section {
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
    @Prop(optional = false, resType = ResType.NONE)
    Integer perPageSize;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    TrendsClickListener trendsClickListener;

    private ExplurgesMediaGallery() {
        super("ExplurgesMediaGallery");
    }

    private ExplurgesMediaGalleryStateContainer getStateContainerImpl(SectionContext context) {
        return (ExplurgesMediaGalleryStateContainer) Section.getStateContainer(context, this);
    }

    @Override
    public ExplurgesMediaGalleryStateContainer createStateContainer() {
        return new ExplurgesMediaGalleryStateContainer();
    }

    @Override
    public boolean isEquivalentProps(Section section, boolean shouldCompareCommonProps) {
        if (this == section) {
            return true;
        }
        if (section != null) {
            Class otherClass = section.getClass();
            if (ExplurgesMediaGallery.class == otherClass) {
                ExplurgesMediaGallery gallery = (ExplurgesMediaGallery) section;
                Activity activity = this.activity;
                if (activity != null ? !activity.equals(gallery.activity) : gallery.activity != null) {
                    return false;
                }
                String cardPostBGColor = this.cardPostBGColor;
                if (cardPostBGColor != null ? !cardPostBGColor.equals(gallery.cardPostBGColor)
                        : gallery.cardPostBGColor != null) {
                    return false;
                }
                DataService dataService = this.dataService;
                if (dataService != null ? !dataService.equals(gallery.dataService) : gallery.dataService != null) {
                    return false;
                }
                Fragment fragment = this.fragment;
                if (fragment != null ? !fragment.equals(gallery.fragment) : gallery.fragment != null) {
                    return false;
                }
                FragmentManager fragmentManager = this.fragmentManager;
                if (fragmentManager != null ? !fragmentManager.equals(gallery.fragmentManager)
                        : gallery.fragmentManager != null) {
                    return false;
                }
                Integer gridViewType = this.gridViewType;
                if (gridViewType != null ? !gridViewType.equals(gallery.gridViewType) : gallery.gridViewType != null) {
                    return false;
                }
                List<Trend> mItems = this.mItems;
                if (mItems != null ? !mItems.equals(gallery.mItems) : gallery.mItems != null) {
                    return false;
                }
                Integer perPageSize = this.perPageSize;
                if (perPageSize != null ? !perPageSize.equals(gallery.perPageSize) : gallery.perPageSize != null) {
                    return false;
                }
                TrendsClickListener trendsClickListener = this.trendsClickListener;
                TrendsClickListener otherTrendsClickListener = gallery.trendsClickListener;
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
    public ExplurgesMediaGallery makeShallowCopy(boolean deepCopy) {
        ExplurgesMediaGallery gallery = (ExplurgesMediaGallery) super.makeShallowCopy(deepCopy);
        if (!deepCopy) {
            gallery.setStateContainer(new ExplurgesMediaGalleryStateContainer());
        }
        return gallery;
    }

    public static ExplurgesMediaGallery.Builder create(SectionContext context) {
        ExplurgesMediaGallery gallery = new ExplurgesMediaGallery();
        return new ExplurgesMediaGallery.Builder(context, gallery);
    }

    @Override
    public void transferState(StateContainer previousContainer, StateContainer nextContainer) {
        ExplurgesMediaGalleryStateContainer previous = (ExplurgesMediaGalleryStateContainer) previousContainer;
        ExplurgesMediaGalleryStateContainer next = (ExplurgesMediaGalleryStateContainer) nextContainer;
        next.cardBGColor = previous.cardBGColor;
        next.cardClipColor = previous.cardClipColor;
        next.isBottomProgress = previous.isBottomProgress;
        next.postToShow = previous.postToShow;
        next.trendGridViewType = previous.trendGridViewType;
        next.trends = previous.trends;
    }

    public static void updateTrendData(SectionContext context, String postId, Trend trend) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(1, postId, trend),
                "updateState:ExplurgesMediaGallery.updateTrendData");
    }

    public static void updateCardBackgroundColor(SectionContext context, String cardBackgroundColor) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(2, cardBackgroundColor),
                "updateState:ExplurgesMediaGallery.updateCardBackgroundColor");
    }

    public static void updateFollowStatus(SectionContext context, String userId, String followStatus) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(3, userId, followStatus),
                "updateState:ExplurgesMediaGallery.updateFollowStatus");
    }

    public static void updateViewType(SectionContext context, Integer viewType) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(5, viewType),
                "updateState:ExplurgesMediaGallery.updateViewType");
    }

    public static void updateData(SectionContext context, List<Trend> trends) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(6, trends),
                "updateState:ExplurgesMediaGallery.updateData");
    }

    public static void updateCardClipColor(SectionContext context, String clipColor) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(7, clipColor),
                "updateState:ExplurgesMediaGallery.updateCardClipColor");
    }

    private RenderInfo onRender(HasEventDispatcher dispatcher, SectionContext context, TrendsModel model) {
        ExplurgesMediaGallery gallery = (ExplurgesMediaGallery) dispatcher;
        return ExplurgesMediaGallerySpec.onRender(context, getStateContainerImpl(context).cardBGColor, gallery.activity,
                model, gallery.fragment, gallery.fragmentManager);
    }

    private void onTrendUpdateEvent(HasEventDispatcher dispatcher, SectionContext context, Trend trend, String postId,
            String cardBackgroundColor) {
        ExplurgesMediaGallery gallery = (ExplurgesMediaGallery) dispatcher;
        ExplurgesMediaGallerySpec.onTrendUpdateEvent(context, getStateContainerImpl(context).postToShow, trend, postId,
                cardBackgroundColor);
    }

    private void onFollowEvent(HasEventDispatcher dispatcher, SectionContext context, String followStatus,
            String followUserId, String cardBackgroundColor) {
        ExplurgesMediaGallery gallery = (ExplurgesMediaGallery) dispatcher;
        ExplurgesMediaGallerySpec.onFollowEvent(context, followStatus, followUserId, cardBackgroundColor);
    }

    private void onViewChange(HasEventDispatcher dispatcher, SectionContext context, Integer trendViewType) {
        ExplurgesMediaGallery gallery = (ExplurgesMediaGallery) dispatcher;
        ExplurgesMediaGallerySpec.onViewChange(context, trendViewType);
    }

    private void onDataLoaded(HasEventDispatcher dispatcher, SectionContext context, List<Trend> trends) {
        ExplurgesMediaGallery gallery = (ExplurgesMediaGallery) dispatcher;
        ExplurgesMediaGallerySpec.onDataLoaded(context, trends);
    }

    private void onDataScrollToPosition(HasEventDispatcher dispatcher, SectionContext context, String dataScrollType) {
        ExplurgesMediaGallery gallery = (ExplurgesMediaGallery) dispatcher;
        ExplurgesMediaGallerySpec.onDataScrollToPosition(context, dataScrollType);
    }

    private void onCardClipColorChange(HasEventDispatcher dispatcher, SectionContext context, String clipColor) {
        ExplurgesMediaGallery gallery = (ExplurgesMediaGallery) dispatcher;
        ExplurgesMediaGallerySpec.onCardClipColorChange(context, clipColor);
    }

    public static EventHandler<UpdateModel> onTrendUpdateEvent(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesMediaGallery.class, "ExplurgesMediaGallery", context,
                -976190093, null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<TrendFollowModel> onFollowEvent(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesMediaGallery.class, "ExplurgesMediaGallery", context,
                2051765770, null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<Object> onShowPost(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesMediaGallery.class, "ExplurgesMediaGallery", context,
                -1863957444, null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<ChangeViewModel> onViewChange(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesMediaGallery.class, "ExplurgesMediaGallery", context,
                1008814580, null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<TrendModel> onDataLoaded(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesMediaGallery.class, "ExplurgesMediaGallery", context,
                117080974, null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<GridScrollModel> onDataScrollToPosition(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesMediaGallery.class, "ExplurgesMediaGallery", context,
                1745945530, null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<TrendCardClipColorModel> onCardClipColorChange(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgesMediaGallery.class, "ExplurgesMediaGallery", context,
                -691749388, null, EventHandlerRebindMode.REBIND);
    }

    @Override
    public Object dispatchOnEventImpl(EventHandler handler, Object event) {
        switch (handler.id) {
            case -1863957444:
                {
                    // No event object can be dispatched to this handler: a non-null event fails its cast
                    if (event != null) {
                        throw new ClassCastException();
                    }
                    throw new NullPointerException();
                }
            case -976190093:
                {
                    UpdateModel model = (UpdateModel) event;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onTrendUpdateEvent(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.trend, model.postId, model.cardBackgroundColor);
                    return null;
                }
            case -691749388:
                {
                    TrendCardClipColorModel model = (TrendCardClipColorModel) event;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onCardClipColorChange(dispatchInfo.hasEventDispatcher,
                            (SectionContext) dispatchInfo.componentContext, model.clipColor);
                    return null;
                }
            case 117080974:
                {
                    TrendModel model = (TrendModel) event;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onDataLoaded(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            model.trends);
                    return null;
                }
            case 1008814580:
                {
                    ChangeViewModel model = (ChangeViewModel) event;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onViewChange(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            Integer.valueOf(model.trendViewType));
                    return null;
                }
            case 1463818325:
                {
                    RenderEvent renderEvent = (RenderEvent) event;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    return onRender(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                            (TrendsModel) renderEvent.model);
                }
            case 1745945530:
                {
                    GridScrollModel model = (GridScrollModel) event;
                    EventDispatchInfo dispatchInfo = handler.dispatchInfo;
                    onDataScrollToPosition(dispatchInfo.hasEventDispatcher,
                            (SectionContext) dispatchInfo.componentContext, model.dataScrollType);
                    return null;
                }
            case 2051765770:
                {
                    TrendFollowModel model = (TrendFollowModel) event;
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
        ExplurgesMediaGalleryStateContainer stateContainerImpl = getStateContainerImpl(context);
        StateValue<String> cardBGColor = new StateValue<>();
        StateValue<String> cardClipColor = new StateValue<>();
        StateValue<Integer> isBottomProgress = new StateValue<>();
        StateValue<String> postToShow = new StateValue<>();
        StateValue<Integer> trendGridViewType = new StateValue<>();
        StateValue<List<Trend>> trends = new StateValue<>();
        ExplurgesMediaGallerySpec.createInitialState(context, cardBGColor, cardClipColor, isBottomProgress,
                postToShow, trendGridViewType, trends, gridViewType, mItems, cardPostBGColor, perPageSize);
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
        ExplurgesMediaGalleryStateContainer stateContainerImpl = getStateContainerImpl(context);
        return ExplurgesMediaGallerySpec.onCreateChildren(context, stateContainerImpl.cardBGColor,
                stateContainerImpl.cardClipColor, stateContainerImpl.isBottomProgress, stateContainerImpl.postToShow,
                stateContainerImpl.trendGridViewType, stateContainerImpl.trends, gridViewType, activity, dataService,
                trendsClickListener, fragment, fragmentManager, cardPostBGColor, perPageSize);
    }

    private DataService onCreateService(SectionContext context) {
        return ExplurgesMediaGallerySpec.onCreateService(context, dataService);
    }

    @Override
    public void createService(SectionContext context) {
        _service = onCreateService(context);
    }

    @Override
    public void transferService(SectionContext context, Section previous, Section next) {
        ExplurgesMediaGallery gallery = (ExplurgesMediaGallery) previous;
        ((ExplurgesMediaGallery) next)._service = gallery._service;
    }

    @Override
    public Object getService(Section section) {
        return ((ExplurgesMediaGallery) section)._service;
    }

    @Override
    public void bindService(SectionContext context) {
        ExplurgesMediaGallerySpec.onBindService(context, _service);
    }

    @Override
    public void unbindService(SectionContext context) {
        ExplurgesMediaGallerySpec.onUnbindService(context, _service);
    }

    @Override
    public void viewportChanged(SectionContext context, int firstVisiblePosition, int lastVisiblePosition,
            int totalCount, int firstFullyVisiblePosition, int lastFullyVisiblePosition) {
        ExplurgesMediaGallerySpec.onViewportChanged(context, firstVisiblePosition, lastVisiblePosition, totalCount,
                firstFullyVisiblePosition, lastFullyVisiblePosition);
    }

    @Generated
    public static class ExplurgesMediaGalleryStateContainer extends StateContainer {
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
                        ExplurgesMediaGallerySpec.updatePostShownState(postToShowValue, (String) params[0]);
                        postToShow = postToShowValue.get();
                        return;
                    }
                case 1:
                    {
                        StateValue<String> postToShowValue = new StateValue<>();
                        postToShowValue.set(postToShow);
                        StateValue<List<Trend>> trendsValue = new StateValue<>();
                        trendsValue.set(trends);
                        ExplurgesMediaGallerySpec.updateTrendData(postToShowValue, trendsValue, (String) params[0],
                                (Trend) params[1]);
                        postToShow = postToShowValue.get();
                        trends = trendsValue.get();
                        return;
                    }
                case 2:
                    {
                        StateValue<String> cardBGColorValue = new StateValue<>();
                        cardBGColorValue.set(cardBGColor);
                        ExplurgesMediaGallerySpec.updateCardBackgroundColor(cardBGColorValue, (String) params[0]);
                        cardBGColor = cardBGColorValue.get();
                        return;
                    }
                case 3:
                    {
                        StateValue<List<Trend>> trendsValue = new StateValue<>();
                        trendsValue.set(trends);
                        ExplurgesMediaGallerySpec.updateFollowStatus(trendsValue, (String) params[0],
                                (String) params[1]);
                        trends = trendsValue.get();
                        return;
                    }
                case 4:
                    {
                        StateValue<String> postToShowValue = new StateValue<>();
                        postToShowValue.set(postToShow);
                        ExplurgesMediaGallerySpec.showPostView(postToShowValue, (String) params[0], (List) params[1],
                                (Boolean) params[2]);
                        postToShow = postToShowValue.get();
                        return;
                    }
                case 5:
                    {
                        StateValue<Integer> trendGridViewTypeValue = new StateValue<>();
                        trendGridViewTypeValue.set(trendGridViewType);
                        ExplurgesMediaGallerySpec.updateViewType(trendGridViewTypeValue, (Integer) params[0]);
                        trendGridViewType = trendGridViewTypeValue.get();
                        return;
                    }
                case 6:
                    {
                        StateValue<Integer> isBottomProgressValue = new StateValue<>();
                        isBottomProgressValue.set(isBottomProgress);
                        StateValue<List<Trend>> trendsValue = new StateValue<>();
                        trendsValue.set(trends);
                        ExplurgesMediaGallerySpec.updateData(isBottomProgressValue, trendsValue, (List) params[0]);
                        isBottomProgress = isBottomProgressValue.get();
                        trends = trendsValue.get();
                        return;
                    }
                case 7:
                    {
                        StateValue<String> cardClipColorValue = new StateValue<>();
                        cardClipColorValue.set(cardClipColor);
                        ExplurgesMediaGallerySpec.updateCardClipColor(cardClipColorValue, (String) params[0]);
                        cardClipColor = cardClipColorValue.get();
                        return;
                    }
                default:
                    return;
            }
        }
    }

    @Generated
    public static final class Builder extends Section.Builder<ExplurgesMediaGallery.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "cardPostBGColor", "dataService", "fragment",
                "fragmentManager", "gridViewType", "mItems", "perPageSize", "trendsClickListener"};
        private final int REQUIRED_PROPS_COUNT;
        private final BitSet mRequired;
        ExplurgesMediaGallery mExplurgesMediaGallery;
        SectionContext mContext;

        private Builder(SectionContext mContext, ExplurgesMediaGallery mExplurgesMediaGallery) {
            super(mContext, mExplurgesMediaGallery);
            REQUIRED_PROPS_COUNT = 9;
            mRequired = new BitSet(9);
            this.mExplurgesMediaGallery = mExplurgesMediaGallery;
            this.mContext = mContext;
            mRequired.clear();
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public ExplurgesMediaGallery.Builder activity(Activity activity) {
            mExplurgesMediaGallery.activity = activity;
            mRequired.set(0);
            return this;
        }

        @PropSetter(required = true, value = "cardPostBGColor")
        @RequiredProp("cardPostBGColor")
        public ExplurgesMediaGallery.Builder cardPostBGColor(String cardPostBGColor) {
            mExplurgesMediaGallery.cardPostBGColor = cardPostBGColor;
            mRequired.set(1);
            return this;
        }

        @PropSetter(required = true, value = "dataService")
        @RequiredProp("dataService")
        public ExplurgesMediaGallery.Builder dataService(DataService dataService) {
            mExplurgesMediaGallery.dataService = dataService;
            mRequired.set(2);
            return this;
        }

        @PropSetter(required = true, value = "fragment")
        @RequiredProp("fragment")
        public ExplurgesMediaGallery.Builder fragment(Fragment fragment) {
            mExplurgesMediaGallery.fragment = fragment;
            mRequired.set(3);
            return this;
        }

        @PropSetter(required = true, value = "fragmentManager")
        @RequiredProp("fragmentManager")
        public ExplurgesMediaGallery.Builder fragmentManager(FragmentManager fragmentManager) {
            mExplurgesMediaGallery.fragmentManager = fragmentManager;
            mRequired.set(4);
            return this;
        }

        @PropSetter(required = true, value = "gridViewType")
        @RequiredProp("gridViewType")
        public ExplurgesMediaGallery.Builder gridViewType(Integer gridViewType) {
            mExplurgesMediaGallery.gridViewType = gridViewType;
            mRequired.set(5);
            return this;
        }

        @PropSetter(required = true, value = "mItems")
        @RequiredProp("mItems")
        public ExplurgesMediaGallery.Builder mItems(List<Trend> mItems) {
            mExplurgesMediaGallery.mItems = mItems;
            mRequired.set(6);
            return this;
        }

        @PropSetter(required = true, value = "perPageSize")
        @RequiredProp("perPageSize")
        public ExplurgesMediaGallery.Builder perPageSize(Integer perPageSize) {
            mExplurgesMediaGallery.perPageSize = perPageSize;
            mRequired.set(7);
            return this;
        }

        @PropSetter(required = true, value = "trendsClickListener")
        @RequiredProp("trendsClickListener")
        public ExplurgesMediaGallery.Builder trendsClickListener(TrendsClickListener trendsClickListener) {
            mExplurgesMediaGallery.trendsClickListener = trendsClickListener;
            mRequired.set(8);
            return this;
        }

        @Override
        public ExplurgesMediaGallery.Builder key(String key) {
            return super.key(key);
        }

        @Override
        public ExplurgesMediaGallery.Builder loadingEventHandler(EventHandler<LoadingEvent> handler) {
            return super.loadingEventHandler(handler);
        }

        @Override
        public ExplurgesMediaGallery build() {
            Section.Builder.checkArgs(9, mRequired, REQUIRED_PROPS_NAMES);
            return mExplurgesMediaGallery;
        }

        @Override
        public ExplurgesMediaGallery.Builder getThis() {
            return this;
        }
    }
}
