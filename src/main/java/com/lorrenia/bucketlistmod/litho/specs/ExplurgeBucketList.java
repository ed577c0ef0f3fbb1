package com.lorrenia.bucketlistmod.litho.specs;

import android.app.Activity;

import com.lorrenia.bucketlistmod.litho.BucketUserDataService;
import com.lorrenia.bucketlistmod.litho.BucketUsersClickListener;
import com.lorrenia.bucketlistmod.litho.PaginationLoadEventModel;
import com.lorrenia.bucketlistmod.models.BucketUserModel;
import com.lorrenia.bucketlistmod.models.BucketUserModelEvent;
import com.lorrenia.bucketlistmod.models.PostBucketListApiModel;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.listeners.onScroll;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.utils.DataService;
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

import java.util.BitSet;
import java.util.List;

/***
 *  -------------------------------- @usedFor  Explurge BucketList  ---------------------------------
 *
 *  Generated group section backed by ExplurgeBucketListSpec.
 */
@Generated
public final class ExplurgeBucketList extends Section {

    /*-------------------------  Service -----------------------------------------*/

    BucketUserDataService _service;

    /*-------------------------  Props -----------------------------------------*/

    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Activity activity;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    PostBucketListApiModel baseApiModel;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    BucketUserDataService bucketUserDataService;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    BucketUsersClickListener clickListener;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    DataService dataService;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    FeedModel feedModel;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    onScroll onscroll;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Integer perPageDataCount;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    String screenTypeId;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    DynamicValue<Integer> scrollDirection;
    @com.facebook.litho.annotations.Comparable(type = 5)
    @Prop(optional = false, resType = ResType.NONE)
    List<BucketUserModel> usersData;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    WallClicksListener wallClicksListener;

    private ExplurgeBucketList() {
        super("ExplurgeBucketList");
    }

    private ExplurgeBucketListStateContainer getStateContainerImpl(SectionContext context) {
        return (ExplurgeBucketListStateContainer) Section.getStateContainer(context, this);
    }

    @Override
    public ExplurgeBucketListStateContainer createStateContainer() {
        return new ExplurgeBucketListStateContainer();
    }

    @Override
    public boolean isEquivalentProps(Section section, boolean shouldCompareCommonProps) {
        if (this == section) {
            return true;
        }
        if (section != null) {
            Class sectionClass = section.getClass();
            if (ExplurgeBucketList.class == sectionClass) {
                ExplurgeBucketList other = (ExplurgeBucketList) section;
                Activity activity = this.activity;
                if (activity != null ? !activity.equals(other.activity) : other.activity != null) {
                    return false;
                }
                PostBucketListApiModel baseApiModel = this.baseApiModel;
                if (baseApiModel != null ? !baseApiModel.equals(other.baseApiModel) : other.baseApiModel != null) {
                    return false;
                }
                BucketUserDataService bucketUserDataService = this.bucketUserDataService;
                if (bucketUserDataService != null ? !bucketUserDataService.equals(other.bucketUserDataService)
                        : other.bucketUserDataService != null) {
                    return false;
                }
                BucketUsersClickListener clickListener = this.clickListener;
                if (clickListener != null ? !clickListener.equals(other.clickListener) : other.clickListener != null) {
                    return false;
                }
                DataService dataService = this.dataService;
                if (dataService != null ? !dataService.equals(other.dataService) : other.dataService != null) {
                    return false;
                }
                FeedModel feedModel = this.feedModel;
                if (feedModel != null ? !feedModel.equals(other.feedModel) : other.feedModel != null) {
                    return false;
                }
                onScroll onscroll = this.onscroll;
                if (onscroll != null ? !onscroll.equals(other.onscroll) : other.onscroll != null) {
                    return false;
                }
                Integer perPageDataCount = this.perPageDataCount;
                if (perPageDataCount != null ? !perPageDataCount.equals(other.perPageDataCount)
                        : other.perPageDataCount != null) {
                    return false;
                }
                String screenTypeId = this.screenTypeId;
                if (screenTypeId != null ? !screenTypeId.equals(other.screenTypeId) : other.screenTypeId != null) {
                    return false;
                }
                DynamicValue<Integer> scrollDirection = this.scrollDirection;
                if (scrollDirection != null ? !scrollDirection.equals(other.scrollDirection)
                        : other.scrollDirection != null) {
                    return false;
                }
                List<BucketUserModel> usersData = this.usersData;
                if (usersData != null ? !usersData.equals(other.usersData) : other.usersData != null) {
                    return false;
                }
                WallClicksListener wallClicksListener = this.wallClicksListener;
                WallClicksListener otherWallClicksListener = other.wallClicksListener;
                if (wallClicksListener != null ? !wallClicksListener.equals(otherWallClicksListener)
                        : otherWallClicksListener != null) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public ExplurgeBucketList makeShallowCopy(boolean deepCopy) {
        ExplurgeBucketList copy = (ExplurgeBucketList) super.makeShallowCopy(deepCopy);
        if (!deepCopy) {
            copy.setStateContainer(new ExplurgeBucketListStateContainer());
        }
        return copy;
    }

    public static ExplurgeBucketList.Builder create(SectionContext context) {
        ExplurgeBucketList section = new ExplurgeBucketList();
        return new ExplurgeBucketList.Builder(context, section);
    }

    @Override
    public void transferState(StateContainer previousStateContainer, StateContainer nextStateContainer) {
        ExplurgeBucketListStateContainer previous = (ExplurgeBucketListStateContainer) previousStateContainer;
        ExplurgeBucketListStateContainer next = (ExplurgeBucketListStateContainer) nextStateContainer;
        next.bucketListCount = previous.bucketListCount;
        next.cardBGColor = previous.cardBGColor;
        next.cardClipColor = previous.cardClipColor;
        next.headingWithCount = previous.headingWithCount;
        next.isBottomLoaderShow = previous.isBottomLoaderShow;
        next.userDataState = previous.userDataState;
    }

    /*------------------ Update States-------------*/

    public static void updateData(SectionContext context, List<BucketUserModel> items) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(0, items), "updateState:ExplurgeBucketList.updateData");
    }

    public static void updateHearingData(SectionContext context, String headingWithCount) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(1, headingWithCount),
                "updateState:ExplurgeBucketList.updateHearingData");
    }

    public static void updatePageBottomLoaderState(SectionContext context, boolean isShow) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(2, isShow),
                "updateState:ExplurgeBucketList.updatePageBottomLoaderState");
    }

    /*------------------ Events -------------*/

    private void onDataLoaded(HasEventDispatcher dispatcher, SectionContext context, List<BucketUserModel> userData,
            String headerTxt) {
        ExplurgeBucketList section = (ExplurgeBucketList) dispatcher;
        ExplurgeBucketListSpec.onDataLoaded(context, userData, headerTxt);
    }

    private void onPaginationEvent(HasEventDispatcher dispatcher, SectionContext context, Boolean isLoaderShow) {
        ExplurgeBucketList section = (ExplurgeBucketList) dispatcher;
        ExplurgeBucketListSpec.onPaginationEvent(context, isLoaderShow);
    }

    public static EventHandler<BucketUserModelEvent> onDataLoaded(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgeBucketList.class, "ExplurgeBucketList", context, 117080974,
                null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<PaginationLoadEventModel> onPaginationEvent(SectionContext context) {
        return SectionLifecycle.newEventHandler(ExplurgeBucketList.class, "ExplurgeBucketList", context, -1299821759,
                null, EventHandlerRebindMode.REBIND);
    }

    /***
     *------------------------ Routes an event to its handler by the handler id ---------------
     */
    @Override
    public Object dispatchOnEventImpl(EventHandler handler, Object eventState) {
        int id = handler.id;
        if (id != -1299821759) {
            if (id != 117080974) {
                return null;
            }
            BucketUserModelEvent event = (BucketUserModelEvent) eventState;
            EventDispatchInfo dispatchInfo = handler.dispatchInfo;
            onDataLoaded(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                    event.userModelList, event.postBucketListHeading);
            return null;
        }
        PaginationLoadEventModel model = (PaginationLoadEventModel) eventState;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onPaginationEvent(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                model.isLoaderShow);
        return null;
    }

    @Override
    public void createInitialState(SectionContext context) {
        ExplurgeBucketListStateContainer stateContainerImpl = getStateContainerImpl(context);
        StateValue<List<BucketUserModel>> userData = new StateValue<>();
        StateValue<String> cardBGColor = new StateValue<>();
        StateValue<String> cardClipColor = new StateValue<>();
        StateValue<String> headingWithCount = new StateValue<>();
        StateValue<Boolean> isBottomLoaderShow = new StateValue<>();
        StateValue<Integer> bucketListCount = new StateValue<>();
        ExplurgeBucketListSpec.createInitialState(context, userData, cardBGColor, cardClipColor, headingWithCount,
                isBottomLoaderShow, bucketListCount, usersData, baseApiModel, perPageDataCount);
        if (userData.get() != null) {
            stateContainerImpl.userDataState = userData.get();
        }
        if (cardBGColor.get() != null) {
            stateContainerImpl.cardBGColor = cardBGColor.get();
        }
        if (cardClipColor.get() != null) {
            stateContainerImpl.cardClipColor = cardClipColor.get();
        }
        if (headingWithCount.get() != null) {
            stateContainerImpl.headingWithCount = headingWithCount.get();
        }
        if (isBottomLoaderShow.get() != null) {
            stateContainerImpl.isBottomLoaderShow = isBottomLoaderShow.get();
        }
        if (bucketListCount.get() != null) {
            stateContainerImpl.bucketListCount = bucketListCount.get();
        }
    }

    @Override
    public Children createChildren(SectionContext context) {
        ExplurgeBucketListStateContainer stateContainerImpl = getStateContainerImpl(context);
        return ExplurgeBucketListSpec.onCreateChildren(context, stateContainerImpl.userDataState,
                stateContainerImpl.cardClipColor, stateContainerImpl.cardBGColor, stateContainerImpl.headingWithCount,
                stateContainerImpl.isBottomLoaderShow, stateContainerImpl.bucketListCount, activity, feedModel,
                onscroll, bucketUserDataService, dataService, wallClicksListener, perPageDataCount, baseApiModel,
                screenTypeId, scrollDirection, clickListener);
    }

    /*------------------ Service lifecycle -------------*/

    private BucketUserDataService onCreateService(SectionContext context) {
        return ExplurgeBucketListSpec.onCreateService(context, bucketUserDataService);
    }

    @Override
    public void createService(SectionContext context) {
        _service = onCreateService(context);
    }

    @Override
    public void transferService(SectionContext context, Section previous, Section next) {
        ExplurgeBucketList previousSection = (ExplurgeBucketList) previous;
        ((ExplurgeBucketList) next)._service = previousSection._service;
    }

    @Override
    public Object getService(Section section) {
        return ((ExplurgeBucketList) section)._service;
    }

    @Override
    public void bindService(SectionContext context) {
        ExplurgeBucketListSpec.onBindService(context, _service);
    }

    @Override
    public void unbindService(SectionContext context) {
        ExplurgeBucketListSpec.onUnbindService(context, _service);
    }

    /*-------------------------  States -----------------------------------------*/

    @Generated
    public static class ExplurgeBucketListStateContainer extends StateContainer {
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        Integer bucketListCount;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        String cardBGColor;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        String cardClipColor;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        String headingWithCount;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        Boolean isBottomLoaderShow;
        @com.facebook.litho.annotations.Comparable(type = 5)
        @State
        List<BucketUserModel> userDataState;

        // type 0: user data, 1: heading, 2: bottom loader
        @Override
        public void applyStateUpdate(StateContainer.StateUpdate update) {
            Object[] params = update.params;
            int type = update.type;
            if (type != 0) {
                if (type != 1) {
                    if (type != 2) {
                        return;
                    }
                    StateValue<Boolean> value = new StateValue<>();
                    value.set(isBottomLoaderShow);
                    ExplurgeBucketListSpec.updatePageBottomLoaderState(value, (Boolean) params[0]);
                    isBottomLoaderShow = value.get();
                    return;
                }
                StateValue<String> value = new StateValue<>();
                value.set(headingWithCount);
                ExplurgeBucketListSpec.updateHearingData(value, (String) params[0]);
                headingWithCount = value.get();
                return;
            }
            StateValue<List<BucketUserModel>> value = new StateValue<>();
            value.set(userDataState);
            ExplurgeBucketListSpec.updateData(value, (List) params[0]);
            userDataState = value.get();
        }
    }

    /*-------------------------  Builder -----------------------------------------*/

    @Generated
    public static final class Builder extends Section.Builder<ExplurgeBucketList.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "baseApiModel", "bucketUserDataService",
                "clickListener", "dataService", "feedModel", "onscroll", "perPageDataCount", "usersData",
                "wallClicksListener"};
        private final int REQUIRED_PROPS_COUNT;
        private final BitSet mRequired;
        ExplurgeBucketList mExplurgeBucketList;
        SectionContext mContext;

        private Builder(SectionContext mContext, ExplurgeBucketList mExplurgeBucketList) {
            super(mContext, mExplurgeBucketList);
            REQUIRED_PROPS_COUNT = 10;
            mRequired = new BitSet(10);
            this.mExplurgeBucketList = mExplurgeBucketList;
            this.mContext = mContext;
            mRequired.clear();
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public ExplurgeBucketList.Builder activity(Activity activity) {
            mExplurgeBucketList.activity = activity;
            mRequired.set(0);
            return this;
        }

        @PropSetter(required = true, value = "baseApiModel")
        @RequiredProp("baseApiModel")
        public ExplurgeBucketList.Builder baseApiModel(PostBucketListApiModel baseApiModel) {
            mExplurgeBucketList.baseApiModel = baseApiModel;
            mRequired.set(1);
            return this;
        }

        @PropSetter(required = true, value = "bucketUserDataService")
        @RequiredProp("bucketUserDataService")
        public ExplurgeBucketList.Builder bucketUserDataService(BucketUserDataService bucketUserDataService) {
            mExplurgeBucketList.bucketUserDataService = bucketUserDataService;
            mRequired.set(2);
            return this;
        }

        @PropSetter(required = true, value = "clickListener")
        @RequiredProp("clickListener")
        public ExplurgeBucketList.Builder clickListener(BucketUsersClickListener clickListener) {
            mExplurgeBucketList.clickListener = clickListener;
            mRequired.set(3);
            return this;
        }

        @PropSetter(required = true, value = "dataService")
        @RequiredProp("dataService")
        public ExplurgeBucketList.Builder dataService(DataService dataService) {
            mExplurgeBucketList.dataService = dataService;
            mRequired.set(4);
            return this;
        }

        @PropSetter(required = true, value = "feedModel")
        @RequiredProp("feedModel")
        public ExplurgeBucketList.Builder feedModel(FeedModel feedModel) {
            mExplurgeBucketList.feedModel = feedModel;
            mRequired.set(5);
            return this;
        }

        @PropSetter(required = true, value = "onscroll")
        @RequiredProp("onscroll")
        public ExplurgeBucketList.Builder onscroll(onScroll onscroll) {
            mExplurgeBucketList.onscroll = onscroll;
            mRequired.set(6);
            return this;
        }

        @PropSetter(required = true, value = "perPageDataCount")
        @RequiredProp("perPageDataCount")
        public ExplurgeBucketList.Builder perPageDataCount(Integer perPageDataCount) {
            mExplurgeBucketList.perPageDataCount = perPageDataCount;
            mRequired.set(7);
            return this;
        }

        @PropSetter(required = false, value = "screenTypeId")
        public ExplurgeBucketList.Builder screenTypeId(String screenTypeId) {
            mExplurgeBucketList.screenTypeId = screenTypeId;
            return this;
        }

        @PropSetter(required = false, value = "scrollDirection")
        public ExplurgeBucketList.Builder scrollDirection(DynamicValue<Integer> scrollDirection) {
            mExplurgeBucketList.scrollDirection = scrollDirection;
            return this;
        }

        @PropSetter(required = true, value = "usersData")
        @RequiredProp("usersData")
        public ExplurgeBucketList.Builder usersData(List<BucketUserModel> usersData) {
            mExplurgeBucketList.usersData = usersData;
            mRequired.set(8);
            return this;
        }

        @PropSetter(required = true, value = "wallClicksListener")
        @RequiredProp("wallClicksListener")
        public ExplurgeBucketList.Builder wallClicksListener(WallClicksListener wallClicksListener) {
            mExplurgeBucketList.wallClicksListener = wallClicksListener;
            mRequired.set(9);
            return this;
        }

        @Override
        public ExplurgeBucketList.Builder key(String key) {
            return super.key(key);
        }

        @Override
        public ExplurgeBucketList.Builder loadingEventHandler(EventHandler<LoadingEvent> handler) {
            return super.loadingEventHandler(handler);
        }

        @Override
        public ExplurgeBucketList build() {
            Section.Builder.checkArgs(10, mRequired, REQUIRED_PROPS_NAMES);
            return mExplurgeBucketList;
        }

        @Override
        public ExplurgeBucketList.Builder getThis() {
            return this;
        }
    }
}
