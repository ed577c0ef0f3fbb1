package com.lorrenia.profilemod.rewards.specs;

import android.app.Activity;

import com.lorrenia.models_module.rewards.RewardsCatModel;
import com.lorrenia.profilemod.rewards.RewardDataService;
import com.lorrenia.profilemod.rewards.RewardModel;
import com.lorrenia.profilemod.rewards.RewardsClickListener;
import com.lorrenia.profilemod.specs.event.PaginationBottomModel;
import com.facebook.litho.EventDispatchInfo;
import com.facebook.litho.EventHandler;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.StateContainer;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.Comparable;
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
public final class UserRewardsList extends Section {
    @Prop(
        resType = ResType.NONE,
        optional = false
    )
    @Comparable(
        type = 13
    ) Activity activity;

    @Prop(
        resType = ResType.NONE,
        optional = false
    )
    @Comparable(
        type = 5
    ) List<RewardsCatModel> data;

    @Prop(
        resType = ResType.NONE,
        optional = false
    )
    @Comparable(
        type = 3
    ) int page_count;

    @Prop(
        resType = ResType.NONE,
        optional = false
    )
    @Comparable(
        type = 13
    ) RewardDataService profileDataService;

    @Prop(
        resType = ResType.NONE,
        optional = false
    )
    @Comparable(
        type = 13
    ) RewardsClickListener rewardsClickListener;

    @Prop(
        resType = ResType.NONE,
        optional = false
    )
    @Comparable(
        type = 13
    ) String userExLevel;

    private UserRewardsList.UserRewardsListStateContainer getStateContainerImpl(SectionContext c) {
        return (UserRewardsList.UserRewardsListStateContainer) Section.getStateContainer(c, this);
    }

    @Override
    public UserRewardsList.UserRewardsListStateContainer createStateContainer() {
        return new UserRewardsList.UserRewardsListStateContainer();
    }

    @Override
    public boolean isEquivalentProps(Section other, boolean shallow) {
        if (this == other) {
            return true;
        }
        if (other == null || UserRewardsList.this.getClass() != other.getClass()) {
            return false;
        }

        UserRewardsList userRewardsList = (UserRewardsList) other;

        if ((this.activity == null) ? (userRewardsList.activity != (null)) : !this.activity.equals(userRewardsList.activity)) {
            return false;
        }
        if ((this.data == null) ? (userRewardsList.data != (null)) : !this.data.equals(userRewardsList.data)) {
            return false;
        }
        if (this.page_count != userRewardsList.page_count) {
            return false;
        }
        if ((this.profileDataService == null) ? (userRewardsList.profileDataService != (null)) : !this.profileDataService.equals(userRewardsList.profileDataService)) {
            return false;
        }
        if ((this.rewardsClickListener == null) ? (userRewardsList.rewardsClickListener != (null)) : !this.rewardsClickListener.equals(userRewardsList.rewardsClickListener)) {
            return false;
        }
        if ((this.userExLevel == null) ? (userRewardsList.userExLevel != (null)) : !this.userExLevel.equals(userRewardsList.userExLevel)) {
            return false;
        }
        return true;
    }

    @Override
    public UserRewardsList makeShallowCopy(boolean hasEventHandlers) {
        UserRewardsList component = (UserRewardsList) super.makeShallowCopy(hasEventHandlers);
        if (!hasEventHandlers) {
            component.setStateContainer(new UserRewardsList.UserRewardsListStateContainer());
        }

        return component;
    }

    private UserRewardsList(
    ) {
        super("UserRewardsList");

    }

    public static UserRewardsList.Builder create(SectionContext context) {
        final UserRewardsList component = new UserRewardsList();
        UserRewardsList.Builder builder = new UserRewardsList.Builder(context, component);
        return builder;
    }

    @Override
    public void transferState(StateContainer _prevStateContainer, StateContainer _nextStateContainer) {
        final UserRewardsList.UserRewardsListStateContainer _prevDelegate = (UserRewardsList.UserRewardsListStateContainer) _prevStateContainer;
        final UserRewardsList.UserRewardsListStateContainer _nextDelegate = (UserRewardsList.UserRewardsListStateContainer) _nextStateContainer;
        ((UserRewardsList.UserRewardsListStateContainer) _nextDelegate).cardBGColor = ((UserRewardsList.UserRewardsListStateContainer) _prevDelegate).cardBGColor;
        ((UserRewardsList.UserRewardsListStateContainer) _nextDelegate).isBottomProgress = ((UserRewardsList.UserRewardsListStateContainer) _prevDelegate).isBottomProgress;
        ((UserRewardsList.UserRewardsListStateContainer) _nextDelegate).model = ((UserRewardsList.UserRewardsListStateContainer) _prevDelegate).model;
    }

    public static void updateRewardData(SectionContext context, List<RewardsCatModel> model) {

        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(
                new StateContainer.StateUpdate(
                        0,
                        model),
                "updateState:UserRewardsList.updateRewardData");
    }

    public static void updateRewardCardBackgroundColor(SectionContext context, String colorCode) {

        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(
                new StateContainer.StateUpdate(
                        1,
                        colorCode),
                "updateState:UserRewardsList.updateRewardCardBackgroundColor");
    }

    public static void updateBottomView(SectionContext context, Boolean isBottomProgress) {

        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(
                new StateContainer.StateUpdate(
                        2,
                        isBottomProgress),
                "updateState:UserRewardsList.updateBottomView");
    }

    private void onRewardDataLoaded(HasEventDispatcher _eventDispatcher, SectionContext c,
                                    List<RewardsCatModel> data) {
        UserRewardsList _self = (UserRewardsList) _eventDispatcher;

        UserRewardsListSpec.onRewardDataLoaded(c, data);
    }


    private void onPaginationBottom(HasEventDispatcher _eventDispatcher, SectionContext c,
                                    Integer isBottom) {
        UserRewardsList _self = (UserRewardsList) _eventDispatcher;

        UserRewardsListSpec.onPaginationBottom(c, isBottom);
    }


    public static EventHandler<RewardModel> onRewardDataLoaded(SectionContext c) {
        return SectionLifecycle.newEventHandler(UserRewardsList.class, "UserRewardsList", c, 1130829021, null, EventHandlerRebindMode.REBIND);
    }

    public static EventHandler<PaginationBottomModel> onPaginationBottom(SectionContext c) {
        return SectionLifecycle.newEventHandler(UserRewardsList.class, "UserRewardsList", c, -1731668380, null, EventHandlerRebindMode.REBIND);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object dispatchOnEventImpl(EventHandler eventHandler, Object eventState) {
        switch (eventHandler.id) {
            case 1130829021: {
                RewardModel _eventState = (RewardModel) eventState;
                EventDispatchInfo _eventDispatchInfo = eventHandler.dispatchInfo;
                onRewardDataLoaded(_eventDispatchInfo.hasEventDispatcher, (SectionContext) _eventDispatchInfo.componentContext, _eventState.rewardsCatModels );
                return null;
            }
            case -1731668380: {
                PaginationBottomModel _eventState = (PaginationBottomModel) eventState;
                EventDispatchInfo _eventDispatchInfo = eventHandler.dispatchInfo;
                onPaginationBottom(_eventDispatchInfo.hasEventDispatcher, (SectionContext) _eventDispatchInfo.componentContext, _eventState.isBottomProgress );
                return null;
            }
        }
        return null;
    }

    @Override
    public void createInitialState(SectionContext c) {
        final UserRewardsList.UserRewardsListStateContainer _stateContainer = getStateContainerImpl(c);
        final StateValue<List<RewardsCatModel>> model = new StateValue<>();
        final StateValue<Integer> isBottomProgress = new StateValue<>();
        final StateValue<String> cardBGColor = new StateValue<>();
        UserRewardsListSpec.createInitialState(c, model, isBottomProgress, cardBGColor, activity, data, page_count);


        if (model.get() != null) {
            _stateContainer.model = model.get();
        }


        if (isBottomProgress.get() != null) {
            _stateContainer.isBottomProgress = isBottomProgress.get();
        }


        if (cardBGColor.get() != null) {
            _stateContainer.cardBGColor = cardBGColor.get();
        }


    }

    @Override
    public Children createChildren(SectionContext c) {
        final UserRewardsList.UserRewardsListStateContainer _stateContainer = getStateContainerImpl(c);
        return UserRewardsListSpec.onCreateChildren(c, _stateContainer.isBottomProgress, _stateContainer.cardBGColor, activity, data, _stateContainer.model, userExLevel, rewardsClickListener, page_count, profileDataService);
    }

    RewardDataService _service;

    private RewardDataService onCreateService(SectionContext context) {
        return UserRewardsListSpec.onCreateService(context, profileDataService);
    }

    @Override
    public void createService(SectionContext context) {
        _service = onCreateService(context);
    }

    @Override
    public void transferService(SectionContext context, Section previous, Section next) {
        final UserRewardsList _prevService = (UserRewardsList) previous;
        final UserRewardsList _nextService = (UserRewardsList) next;
        _nextService._service = _prevService._service;
    }

    @Override
    public Object getService(Section c) {
        return ((UserRewardsList) c)._service;
    }

    @Override
    public void bindService(SectionContext context) {
        UserRewardsListSpec.onBindService(context, _service);
    }

    @Override
    public void unbindService(SectionContext context) {
        UserRewardsListSpec.onUnbindService(context, _service);
    }

    @Generated
    public static final class Builder extends Section.Builder<UserRewardsList.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = new String[] {
            "activity",
            "data",
            "page_count",
            "profileDataService",
            "rewardsClickListener",
            "userExLevel"
        };

        private final int REQUIRED_PROPS_COUNT = 6;

        private final BitSet mRequired = new BitSet(REQUIRED_PROPS_COUNT);

        UserRewardsList mUserRewardsList;

        SectionContext mContext;

        private Builder(SectionContext context, UserRewardsList userRewardsList) {
            super(context, userRewardsList);
            mUserRewardsList = userRewardsList;
            mContext = context;
            mRequired.clear();
        }

        @RequiredProp("activity")
        @PropSetter(
            value = "activity",
            required = true
        )
        public UserRewardsList.Builder activity(Activity activity) {
            mUserRewardsList.activity = activity;
            mRequired.set(0);
            return this;
        }

        @RequiredProp("data")
        @PropSetter(
            value = "data",
            required = true
        )
        public UserRewardsList.Builder data(List<RewardsCatModel> data) {
            mUserRewardsList.data = data;
            mRequired.set(1);
            return this;
        }

        @RequiredProp("page_count")
        @PropSetter(
            value = "page_count",
            required = true
        )
        public UserRewardsList.Builder page_count(int page_count) {
            mUserRewardsList.page_count = page_count;
            mRequired.set(2);
            return this;
        }

        @RequiredProp("profileDataService")
        @PropSetter(
            value = "profileDataService",
            required = true
        )
        public UserRewardsList.Builder profileDataService(RewardDataService profileDataService) {
            mUserRewardsList.profileDataService = profileDataService;
            mRequired.set(3);
            return this;
        }

        @RequiredProp("rewardsClickListener")
        @PropSetter(
            value = "rewardsClickListener",
            required = true
        )
        public UserRewardsList.Builder rewardsClickListener(RewardsClickListener rewardsClickListener) {
            mUserRewardsList.rewardsClickListener = rewardsClickListener;
            mRequired.set(4);
            return this;
        }

        @RequiredProp("userExLevel")
        @PropSetter(
            value = "userExLevel",
            required = true
        )
        public UserRewardsList.Builder userExLevel(String userExLevel) {
            mUserRewardsList.userExLevel = userExLevel;
            mRequired.set(5);
            return this;
        }

        @Override
        public UserRewardsList.Builder key(String key) {
            return super.key(key);
        }

        @Override
        public UserRewardsList.Builder loadingEventHandler(EventHandler<LoadingEvent> loadingEventHandler) {
            return super.loadingEventHandler(loadingEventHandler);
        }

        @Override
        public UserRewardsList build() {
            checkArgs(REQUIRED_PROPS_COUNT, mRequired, REQUIRED_PROPS_NAMES);
            return mUserRewardsList;
        }

        @Override
        public UserRewardsList.Builder getThis() {
            return this;
        }
    }

    @Generated
    public static class UserRewardsListStateContainer extends StateContainer {
        @State
        @Comparable(
            type = 13
        )
        String cardBGColor;

        @State
        @Comparable(
            type = 5
        )
        List<RewardsCatModel> model;

        @State
        @Comparable(
            type = 13
        )
        Integer isBottomProgress;

        @Override
        public void applyStateUpdate(StateUpdate stateUpdate) {
            switch (stateUpdate.type) {
                case 0: {
                    final Object[] params = stateUpdate.params;
                    final StateValue<List<RewardsCatModel>> model = new StateValue<>();
                    model.set(this.model);
                    final StateValue<Integer> isBottomProgress = new StateValue<>();
                    isBottomProgress.set(this.isBottomProgress);
                    UserRewardsListSpec.updateRewardData(model, isBottomProgress, (List<RewardsCatModel>) params[0]);
                    this.model = model.get();
                    this.isBottomProgress = isBottomProgress.get();
                    return;
                }
                case 1: {
                    final Object[] params = stateUpdate.params;
                    final StateValue<String> cardBGColor = new StateValue<>();
                    cardBGColor.set(this.cardBGColor);
                    UserRewardsListSpec.updateRewardCardBackgroundColor(cardBGColor, (String) params[0]);
                    this.cardBGColor = cardBGColor.get();
                    return;
                }
                case 2: {
                    final Object[] params = stateUpdate.params;
                    final StateValue<Integer> isBottomProgress = new StateValue<>();
                    isBottomProgress.set(this.isBottomProgress);
                    UserRewardsListSpec.updateBottomView(isBottomProgress, (Boolean) params[0]);
                    this.isBottomProgress = isBottomProgress.get();
                    return;
                }
                default: return;
            }
        }


    }
}
