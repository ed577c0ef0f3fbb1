package com.lorrenia.messagemod.specs;

import android.app.Activity;

import com.lorrenia.messagemod.listeners.SuggestedUsersClickListener;
import com.lorrenia.messagemod.models.Message;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.utils.MessageDataService;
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
public final class MsgMediaList extends Section {
    MessageDataService _service;
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    Activity activity;
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    String conversation_id;
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    MessageDataService dataService;
    @Comparable(type = 5)
    @Prop(resType = ResType.NONE)
    List<Message> mItems;
    @Comparable(type = 3)
    @Prop(resType = ResType.NONE)
    int mediaLoadType;
    @Comparable(type = 13)
    @Prop(resType = ResType.NONE)
    SuggestedUsersClickListener suggestedUsersClickListener;
    @Comparable(type = 3)
    @Prop(resType = ResType.NONE)
    int totalMediaCount;

    @Override
    public MsgMediaListStateContainer createStateContainer() {
        return new MsgMediaListStateContainer();
    }

    private MsgMediaListStateContainer getStateContainerImpl(SectionContext c) {
        return (MsgMediaListStateContainer) Section.getStateContainer(c, this);
    }

    private MsgMediaList() {
        super("MsgMediaList");
    }

    public static Builder create(SectionContext c) {
        MsgMediaList instance = new MsgMediaList();
        return new Builder(c, instance);
    }

    @Override // com.facebook.litho.sections.Section
    public boolean isEquivalentProps(Section other, boolean shallowComparison) {
        if (this == other) {
            return true;
        }
        if (other == null || MsgMediaList.class != other.getClass()) {
            return false;
        }
        MsgMediaList msgMediaList = (MsgMediaList) other;
        Activity activity = this.activity;
        if (activity == null) {
            if (msgMediaList.activity != null) {
                return false;
            }
        } else if (!activity.equals(msgMediaList.activity)) {
            return false;
        }
        String str = this.conversation_id;
        if (str == null) {
            if (msgMediaList.conversation_id != null) {
                return false;
            }
        } else if (!str.equals(msgMediaList.conversation_id)) {
            return false;
        }
        MessageDataService messageDataService = this.dataService;
        if (messageDataService == null) {
            if (msgMediaList.dataService != null) {
                return false;
            }
        } else if (!messageDataService.equals(msgMediaList.dataService)) {
            return false;
        }
        List<Message> list = this.mItems;
        if (list == null) {
            if (msgMediaList.mItems != null) {
                return false;
            }
        } else if (!list.equals(msgMediaList.mItems)) {
            return false;
        }
        if (this.mediaLoadType != msgMediaList.mediaLoadType) {
            return false;
        }
        SuggestedUsersClickListener suggestedUsersClickListener = this.suggestedUsersClickListener;
        if (suggestedUsersClickListener == null) {
            if (msgMediaList.suggestedUsersClickListener != null) {
                return false;
            }
        } else if (!suggestedUsersClickListener.equals(msgMediaList.suggestedUsersClickListener)) {
            return false;
        }
        if (this.totalMediaCount != msgMediaList.totalMediaCount) {
            return false;
        }
        return true;
    }

    @Override // com.facebook.litho.sections.Section
    public MsgMediaList makeShallowCopy(boolean deep) {
        MsgMediaList section = (MsgMediaList) super.makeShallowCopy(deep);
        if (!deep) {
            section.setStateContainer(new MsgMediaListStateContainer());
        }
        return section;
    }

    @Override // com.facebook.litho.sections.Section
    public void transferState(StateContainer source, StateContainer target) {
        ((MsgMediaListStateContainer) target).feeds = ((MsgMediaListStateContainer) source).feeds;
    }

    public static void updateData(SectionContext c, List<Message> feeds) {
        if (c.getSectionScope() == null) {
            return;
        }
        c.updateStateAsync(new StateContainer.StateUpdate(0, feeds), "updateState:MsgMediaList.updateData");
    }

    private void onDataLoaded(HasEventDispatcher _section, SectionContext c, List<Message> feeds) {
        MsgMediaList _root = (MsgMediaList) _section;
        MsgMediaListSpec.onDataLoaded(c, feeds);
    }

    public static EventHandler<MsgEventModel> onDataLoaded(SectionContext c) {
        return SectionLifecycle.newEventHandler(MsgMediaList.class, "MsgMediaList", c, 117080974, null, EventHandlerRebindMode.REBIND);
    }

    @Override // com.facebook.litho.sections.Section
    public Object dispatchOnEventImpl(EventHandler eventHandler, Object eventState) {
        if (eventHandler.id != 117080974) {
            return null;
        }
        MsgEventModel _eventState = (MsgEventModel) eventState;
        EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
        onDataLoaded(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext, _eventState.feeds);
        return null;
    }

    @Override // com.facebook.litho.sections.Section
    public void createInitialState(SectionContext c) {
        MsgMediaListStateContainer _stateContainer = getStateContainerImpl(c);
        StateValue<List<Message>> feeds = new StateValue<>();
        MsgMediaListSpec.createInitialState(c, feeds, this.mItems);
        if (feeds.get() != null) {
            _stateContainer.feeds = feeds.get();
        }
    }

    @Override // com.facebook.litho.sections.Section
    public Children createChildren(SectionContext c) {
        MsgMediaListStateContainer _stateContainer = getStateContainerImpl(c);
        return MsgMediaListSpec.onCreateChildren(c, this.activity, this.suggestedUsersClickListener, _stateContainer.feeds, this.totalMediaCount, this.conversation_id, this.mediaLoadType, this.mItems);
    }

    private MessageDataService onCreateService(SectionContext c) {
        return MsgMediaListSpec.onCreateService(c, this.dataService);
    }

    @Override // com.facebook.litho.sections.Section
    public void createService(SectionContext c) {
        this._service = onCreateService(c);
    }

    @Override // com.facebook.litho.sections.Section
    public void transferService(SectionContext c, Section prevSection, Section nextSection) {
        ((MsgMediaList) nextSection)._service = ((MsgMediaList) prevSection)._service;
    }

    @Override // com.facebook.litho.sections.Section
    public Object getService(Section section) {
        return ((MsgMediaList) section)._service;
    }

    @Override // com.facebook.litho.sections.Section
    public void bindService(SectionContext c) {
        MsgMediaListSpec.onBindService(c, this._service);
    }

    @Override // com.facebook.litho.sections.Section
    public void unbindService(SectionContext c) {
        MsgMediaListSpec.onUnbindService(c, this._service);
    }

    @Override // com.facebook.litho.sections.Section
    public void viewportChanged(SectionContext c, int firstVisibleIndex, int lastVisibleIndex, int firstFullyVisibleIndex, int lastFullyVisibleIndex, int totalCount) {
        MsgMediaListSpec.onViewportChanged(c, firstVisibleIndex, lastVisibleIndex, firstFullyVisibleIndex, lastFullyVisibleIndex, totalCount, this.suggestedUsersClickListener);
    }

    @Generated
    public static final class Builder extends Section.Builder<Builder> {
        MsgMediaList mMsgMediaList;
        SectionContext mContext;
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "conversation_id", "dataService", "mItems", "mediaLoadType", "suggestedUsersClickListener", "totalMediaCount"};
        private final int REQUIRED_PROPS_COUNT = 7;
        private final BitSet mRequired = new BitSet(7);

        private Builder(SectionContext context, MsgMediaList msgMediaList) {
            super(context, msgMediaList);
            this.mMsgMediaList = msgMediaList;
            this.mContext = context;
            this.mRequired.clear();
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public Builder activity(Activity activity) {
            this.mMsgMediaList.activity = activity;
            this.mRequired.set(0);
            return this;
        }

        @PropSetter(required = true, value = "conversation_id")
        @RequiredProp("conversation_id")
        public Builder conversation_id(String conversation_id) {
            this.mMsgMediaList.conversation_id = conversation_id;
            this.mRequired.set(1);
            return this;
        }

        @PropSetter(required = true, value = "dataService")
        @RequiredProp("dataService")
        public Builder dataService(MessageDataService dataService) {
            this.mMsgMediaList.dataService = dataService;
            this.mRequired.set(2);
            return this;
        }

        @PropSetter(required = true, value = "mItems")
        @RequiredProp("mItems")
        public Builder mItems(List<Message> mItems) {
            this.mMsgMediaList.mItems = mItems;
            this.mRequired.set(3);
            return this;
        }

        @PropSetter(required = true, value = "mediaLoadType")
        @RequiredProp("mediaLoadType")
        public Builder mediaLoadType(int mediaLoadType) {
            this.mMsgMediaList.mediaLoadType = mediaLoadType;
            this.mRequired.set(4);
            return this;
        }

        @PropSetter(required = true, value = "suggestedUsersClickListener")
        @RequiredProp("suggestedUsersClickListener")
        public Builder suggestedUsersClickListener(SuggestedUsersClickListener suggestedUsersClickListener) {
            this.mMsgMediaList.suggestedUsersClickListener = suggestedUsersClickListener;
            this.mRequired.set(5);
            return this;
        }

        @PropSetter(required = true, value = "totalMediaCount")
        @RequiredProp("totalMediaCount")
        public Builder totalMediaCount(int totalMediaCount) {
            this.mMsgMediaList.totalMediaCount = totalMediaCount;
            this.mRequired.set(6);
            return this;
        }

        @Override // com.facebook.litho.sections.Section.Builder
        public Builder key(String key) {
            return super.key(key);
        }

        @Override // com.facebook.litho.sections.Section.Builder
        public Builder loadingEventHandler(EventHandler<LoadingEvent> loadingEventHandler) {
            return super.loadingEventHandler(loadingEventHandler);
        }

        @Override
        public MsgMediaList build() {
            checkArgs(7, this.mRequired, this.REQUIRED_PROPS_NAMES);
            return this.mMsgMediaList;
        }

        @Override
        public Builder getThis() {
            return this;
        }
    }

    @Generated
    public static class MsgMediaListStateContainer extends StateContainer {
        @Comparable(type = 5)
        @State
        List<Message> feeds;

        @Override // com.facebook.litho.StateContainer
        public void applyStateUpdate(StateContainer.StateUpdate stateUpdate) {
            Object[] params = stateUpdate.params;
            if (stateUpdate.type != 0) {
                return;
            }
            StateValue<List<Message>> feeds = new StateValue<>();
            feeds.set(this.feeds);
            MsgMediaListSpec.updateData(feeds, (List) params[0]);
            this.feeds = feeds.get();
        }
    }
}
