package com.lorrenia.wallmod.videoViews.specs;

import android.app.Activity;

import com.lorrenia.wallmod.videoViews.ExVideoModel;
import com.lorrenia.wallmod.videoViews.ExVideos;
import com.lorrenia.wallmod.videoViews.events.VideoDataService;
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

import java.util.BitSet;
import java.util.List;

@Generated
public final class ExVideoViews extends Section {
    // Id of the onVideoViewDataLoaded event handler
    private static final int ON_VIDEO_VIEW_DATA_LOADED_ID = -699583024;

    VideoDataService _service;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Activity activity;
    @com.facebook.litho.annotations.Comparable(type = 3)
    @Prop(optional = false, resType = ResType.NONE)
    boolean isDarkMode;
    @com.facebook.litho.annotations.Comparable(type = 5)
    @Prop(optional = false, resType = ResType.NONE)
    List<ExVideos> mItems;
    @com.facebook.litho.annotations.Comparable(type = 3)
    @Prop(optional = false, resType = ResType.NONE)
    int page_count;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    VideoDataService videoDataService;

    private ExVideoViews() {
        super("ExVideoViews");
    }

    private ExVideoViewsStateContainer getStateContainerImpl(SectionContext context) {
        return (ExVideoViewsStateContainer) Section.getStateContainer(context, this);
    }

    @Override
    public ExVideoViewsStateContainer createStateContainer() {
        return new ExVideoViewsStateContainer();
    }

    @Override
    public boolean isEquivalentProps(Section other, boolean useTreePropsFromContext) {
        if (this == other) {
            return true;
        }
        if (other != null) {
            Class otherClass = other.getClass();
            if (ExVideoViews.class == otherClass) {
                ExVideoViews views = (ExVideoViews) other;
                Activity activity = this.activity;
                if (activity != null ? !activity.equals(views.activity) : views.activity != null) {
                    return false;
                }
                if (isDarkMode != views.isDarkMode) {
                    return false;
                }
                List<ExVideos> mItems = this.mItems;
                if (mItems != null ? !mItems.equals(views.mItems) : views.mItems != null) {
                    return false;
                }
                if (page_count != views.page_count) {
                    return false;
                }
                VideoDataService videoDataService = this.videoDataService;
                VideoDataService otherVideoDataService = views.videoDataService;
                if (videoDataService != null ? !videoDataService.equals(otherVideoDataService) : otherVideoDataService != null) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public ExVideoViews makeShallowCopy(boolean deepCopy) {
        ExVideoViews views = (ExVideoViews) super.makeShallowCopy(deepCopy);
        if (!deepCopy) {
            views.setStateContainer(new ExVideoViewsStateContainer());
        }
        return views;
    }

    public static ExVideoViews.Builder create(SectionContext context) {
        ExVideoViews views = new ExVideoViews();
        return new ExVideoViews.Builder(context, views);
    }

    @Override
    public void transferState(StateContainer previousContainer, StateContainer nextContainer) {
        ExVideoViewsStateContainer previous = (ExVideoViewsStateContainer) previousContainer;
        ExVideoViewsStateContainer next = (ExVideoViewsStateContainer) nextContainer;
        next.apiPageCount = previous.apiPageCount;
        next.cardBGColor = previous.cardBGColor;
        next.cardClipColor = previous.cardClipColor;
        next.isBottomProgress = previous.isBottomProgress;
        next.isNoMoreData = previous.isNoMoreData;
        next.stateItems = previous.stateItems;
    }

    public static void updateData(SectionContext context, List<ExVideos> list) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(0, list), "updateState:ExVideoViews.updateData");
    }

    private void onVideoViewDataLoaded(HasEventDispatcher dispatcher, SectionContext context, List<ExVideos> list) {
        ExVideoViews views = (ExVideoViews) dispatcher;
        ExVideoViewsSpec.onVideoViewDataLoaded(context, list);
    }

    public static EventHandler<ExVideoModel> onVideoViewDataLoaded(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExVideoViews.class, "ExVideoViews", context,
                ON_VIDEO_VIEW_DATA_LOADED_ID, null, EventHandlerRebindMode.REBIND);
    }

    @Override
    public Object dispatchOnEventImpl(EventHandler handler, Object event) {
        if (handler.id != ON_VIDEO_VIEW_DATA_LOADED_ID) {
            return null;
        }
        ExVideoModel model = (ExVideoModel) event;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onVideoViewDataLoaded(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                model.exVideos);
        return null;
    }

    @Override
    public void createInitialState(SectionContext context) {
        ExVideoViewsStateContainer stateContainerImpl = getStateContainerImpl(context);
        StateValue<String> cardBGColorValue = new StateValue<>();
        StateValue<Integer> apiPageCountValue = new StateValue<>();
        StateValue<String> cardClipColorValue = new StateValue<>();
        StateValue<Integer> isBottomProgressValue = new StateValue<>();
        StateValue<Boolean> isNoMoreDataValue = new StateValue<>();
        StateValue<List<ExVideos>> stateItemsValue = new StateValue<>();
        ExVideoViewsSpec.createInitialState(context, cardBGColorValue, apiPageCountValue, cardClipColorValue,
                isBottomProgressValue, isNoMoreDataValue, stateItemsValue, mItems, page_count);
        if (cardBGColorValue.get() != null) {
            stateContainerImpl.cardBGColor = cardBGColorValue.get();
        }
        if (apiPageCountValue.get() != null) {
            stateContainerImpl.apiPageCount = apiPageCountValue.get();
        }
        if (cardClipColorValue.get() != null) {
            stateContainerImpl.cardClipColor = cardClipColorValue.get();
        }
        if (isBottomProgressValue.get() != null) {
            stateContainerImpl.isBottomProgress = isBottomProgressValue.get();
        }
        if (isNoMoreDataValue.get() != null) {
            stateContainerImpl.isNoMoreData = isNoMoreDataValue.get();
        }
        if (stateItemsValue.get() != null) {
            stateContainerImpl.stateItems = stateItemsValue.get();
        }
    }

    @Override
    public Children createChildren(SectionContext context) {
        ExVideoViewsStateContainer stateContainerImpl = getStateContainerImpl(context);
        return ExVideoViewsSpec.onCreateChildren(context, mItems, activity, stateContainerImpl.stateItems,
                stateContainerImpl.cardBGColor, stateContainerImpl.apiPageCount, stateContainerImpl.cardClipColor,
                stateContainerImpl.isBottomProgress, stateContainerImpl.isNoMoreData, videoDataService, page_count,
                isDarkMode);
    }

    private VideoDataService onCreateService(SectionContext context) {
        return ExVideoViewsSpec.onCreateService(context, videoDataService);
    }

    @Override
    public void createService(SectionContext context) {
        _service = onCreateService(context);
    }

    @Override
    public void transferService(SectionContext context, Section previous, Section next) {
        ExVideoViews previousViews = (ExVideoViews) previous;
        ((ExVideoViews) next)._service = previousViews._service;
    }

    @Override
    public Object getService(Section section) {
        return ((ExVideoViews) section)._service;
    }

    @Override
    public void bindService(SectionContext context) {
        ExVideoViewsSpec.onBindService(context, _service);
    }

    @Override
    public void unbindService(SectionContext context) {
        ExVideoViewsSpec.onUnbindService(context, _service);
    }

    @Generated
    public static class ExVideoViewsStateContainer extends StateContainer {
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        Integer apiPageCount;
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
        Boolean isNoMoreData;
        @com.facebook.litho.annotations.Comparable(type = 5)
        @State
        List<ExVideos> stateItems;

        @Override
        public void applyStateUpdate(StateContainer.StateUpdate update) {
            Object[] params = update.params;
            // Type 0 is the updateData state update
            if (update.type != 0) {
                return;
            }
            StateValue<List<ExVideos>> stateItemsValue = new StateValue<>();
            stateItemsValue.set(stateItems);
            StateValue<Integer> isBottomProgressValue = new StateValue<>();
            isBottomProgressValue.set(isBottomProgress);
            StateValue<Integer> apiPageCountValue = new StateValue<>();
            apiPageCountValue.set(apiPageCount);
            ExVideoViewsSpec.updateData(stateItemsValue, isBottomProgressValue, apiPageCountValue, (List) params[0]);
            stateItems = stateItemsValue.get();
            isBottomProgress = isBottomProgressValue.get();
            apiPageCount = apiPageCountValue.get();
        }
    }

    @Generated
    public static final class Builder extends Section.Builder<ExVideoViews.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "isDarkMode", "mItems", "page_count",
                "videoDataService"};
        private final int REQUIRED_PROPS_COUNT;
        private final BitSet mRequired;
        ExVideoViews mExVideoViews;
        SectionContext mContext;

        private Builder(SectionContext mContext, ExVideoViews mExVideoViews) {
            super(mContext, mExVideoViews);
            REQUIRED_PROPS_COUNT = 5;
            mRequired = new BitSet(5);
            this.mExVideoViews = mExVideoViews;
            this.mContext = mContext;
            mRequired.clear();
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public ExVideoViews.Builder activity(Activity activity) {
            mExVideoViews.activity = activity;
            mRequired.set(0);
            return this;
        }

        @PropSetter(required = true, value = "isDarkMode")
        @RequiredProp("isDarkMode")
        public ExVideoViews.Builder isDarkMode(boolean isDarkMode) {
            mExVideoViews.isDarkMode = isDarkMode;
            mRequired.set(1);
            return this;
        }

        @PropSetter(required = true, value = "mItems")
        @RequiredProp("mItems")
        public ExVideoViews.Builder mItems(List<ExVideos> mItems) {
            mExVideoViews.mItems = mItems;
            mRequired.set(2);
            return this;
        }

        @PropSetter(required = true, value = "page_count")
        @RequiredProp("page_count")
        public ExVideoViews.Builder page_count(int page_count) {
            mExVideoViews.page_count = page_count;
            mRequired.set(3);
            return this;
        }

        @PropSetter(required = true, value = "videoDataService")
        @RequiredProp("videoDataService")
        public ExVideoViews.Builder videoDataService(VideoDataService videoDataService) {
            mExVideoViews.videoDataService = videoDataService;
            mRequired.set(4);
            return this;
        }

        @Override
        public ExVideoViews.Builder key(String key) {
            return super.key(key);
        }

        @Override
        public ExVideoViews.Builder loadingEventHandler(EventHandler<LoadingEvent> handler) {
            return super.loadingEventHandler(handler);
        }

        @Override
        public ExVideoViews build() {
            Section.Builder.checkArgs(5, mRequired, REQUIRED_PROPS_NAMES);
            return mExVideoViews;
        }

        @Override
        public ExVideoViews.Builder getThis() {
            return this;
        }
    }
}
