package com.lorrenia.messagemod.specs;

import android.app.Activity;

import com.lorrenia.messagemod.listeners.SuggestedUsersClickListener;
import com.lorrenia.messagemod.models.Message;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.utils.MessageDataService;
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

@Generated
public final class MsgInfo extends Section {
    MessageDataService _service;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Activity activity;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    MessageDataService dataService;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Boolean is_conversation_group;
    @com.facebook.litho.annotations.Comparable(type = 5)
    @Prop(optional = false, resType = ResType.NONE)
    List<Message> mDeliverItems;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    DynamicValue<Boolean> mIsForwardBtnShow;
    @com.facebook.litho.annotations.Comparable(type = 5)
    @Prop(optional = false, resType = ResType.NONE)
    List<Message> mMsgItems;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    DynamicValue<String> mRepliedToClick;
    @com.facebook.litho.annotations.Comparable(type = 5)
    @Prop(optional = false, resType = ResType.NONE)
    List<Message> mSeenItems;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    SuggestedUsersClickListener suggestedUsersClickListener;

    private MsgInfo() {
        super("MsgInfo");
    }

    private MsgInfoStateContainer getStateContainerImpl(SectionContext context) {
        return (MsgInfoStateContainer) Section.getStateContainer(context, this);
    }

    @Override
    public MsgInfoStateContainer createStateContainer() {
        return new MsgInfoStateContainer();
    }

    @Override
    public boolean isEquivalentProps(Section section, boolean shouldCompareCommonProps) {
        if (this == section) {
            return true;
        }
        if (section != null) {
            Class sectionClass = section.getClass();
            if (MsgInfo.class == sectionClass) {
                MsgInfo info = (MsgInfo) section;
                Activity activity = this.activity;
                if (activity != null ? !activity.equals(info.activity) : info.activity != null) {
                    return false;
                }
                MessageDataService dataService = this.dataService;
                if (dataService != null ? !dataService.equals(info.dataService) : info.dataService != null) {
                    return false;
                }
                Boolean is_conversation_group = this.is_conversation_group;
                if (is_conversation_group != null ? !is_conversation_group.equals(info.is_conversation_group)
                        : info.is_conversation_group != null) {
                    return false;
                }
                List<Message> mDeliverItems = this.mDeliverItems;
                if (mDeliverItems != null ? !mDeliverItems.equals(info.mDeliverItems) : info.mDeliverItems != null) {
                    return false;
                }
                DynamicValue<Boolean> mIsForwardBtnShow = this.mIsForwardBtnShow;
                if (mIsForwardBtnShow != null ? !mIsForwardBtnShow.equals(info.mIsForwardBtnShow)
                        : info.mIsForwardBtnShow != null) {
                    return false;
                }
                List<Message> mMsgItems = this.mMsgItems;
                if (mMsgItems != null ? !mMsgItems.equals(info.mMsgItems) : info.mMsgItems != null) {
                    return false;
                }
                DynamicValue<String> mRepliedToClick = this.mRepliedToClick;
                if (mRepliedToClick != null ? !mRepliedToClick.equals(info.mRepliedToClick)
                        : info.mRepliedToClick != null) {
                    return false;
                }
                List<Message> mSeenItems = this.mSeenItems;
                if (mSeenItems != null ? !mSeenItems.equals(info.mSeenItems) : info.mSeenItems != null) {
                    return false;
                }
                SuggestedUsersClickListener suggestedUsersClickListener = this.suggestedUsersClickListener;
                SuggestedUsersClickListener otherSuggestedUsersClickListener = info.suggestedUsersClickListener;
                if (suggestedUsersClickListener != null
                        ? !suggestedUsersClickListener.equals(otherSuggestedUsersClickListener)
                        : otherSuggestedUsersClickListener != null) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public MsgInfo makeShallowCopy(boolean deepCopy) {
        MsgInfo info = (MsgInfo) super.makeShallowCopy(deepCopy);
        if (!deepCopy) {
            info.setStateContainer(new MsgInfoStateContainer());
        }
        return info;
    }

    public static MsgInfo.Builder create(SectionContext context) {
        MsgInfo info = new MsgInfo();
        return new MsgInfo.Builder(context, info);
    }

    @Override
    public void transferState(StateContainer previousStateContainer, StateContainer nextStateContainer) {
        MsgInfoStateContainer previous = (MsgInfoStateContainer) previousStateContainer;
        MsgInfoStateContainer next = (MsgInfoStateContainer) nextStateContainer;
        next._deliverItems = previous._deliverItems;
        next._seenItems = previous._seenItems;
    }

    public static void updateData(SectionContext context, List<Message> deliverItems, List<Message> seenItems) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(0, deliverItems, seenItems),
                "updateState:MsgInfo.updateData");
    }

    private void onDataLoaded(HasEventDispatcher dispatcher, SectionContext context, String serverMsgId,
            List<Message> deliverFeeds, List<Message> seenFeeds) {
        MsgInfo info = (MsgInfo) dispatcher;
        MsgInfoSpec.onDataLoaded(context, serverMsgId, deliverFeeds, seenFeeds);
    }

    public static EventHandler<MsgEventModel> onDataLoaded(SectionContext context) {
        return SectionLifecycle.newEventHandler(MsgInfo.class, "MsgInfo", context, 117080974, null,
                EventHandlerRebindMode.REBIND);
    }

    @Override
    public Object dispatchOnEventImpl(EventHandler handler, Object event) {
        if (handler.id != 117080974) {
            return null;
        }
        MsgEventModel model = (MsgEventModel) event;
        EventDispatchInfo dispatchInfo = handler.dispatchInfo;
        onDataLoaded(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext,
                model._serverMsgId, model.dFeeds, model.sFeeds);
        return null;
    }

    @Override
    public void createInitialState(SectionContext context) {
        MsgInfoStateContainer stateContainerImpl = getStateContainerImpl(context);
        StateValue<List<Message>> deliverItemsValue = new StateValue<>();
        StateValue<List<Message>> seenItemsValue = new StateValue<>();
        MsgInfoSpec.createInitialState(context, deliverItemsValue, seenItemsValue, mDeliverItems, mSeenItems);
        if (deliverItemsValue.get() != null) {
            stateContainerImpl._deliverItems = deliverItemsValue.get();
        }
        if (seenItemsValue.get() != null) {
            stateContainerImpl._seenItems = seenItemsValue.get();
        }
    }

    @Override
    public Children createChildren(SectionContext context) {
        MsgInfoStateContainer stateContainerImpl = getStateContainerImpl(context);
        return MsgInfoSpec.onCreateChildren(context, activity, is_conversation_group, mRepliedToClick,
                mIsForwardBtnShow, stateContainerImpl._deliverItems, stateContainerImpl._seenItems, mMsgItems,
                mDeliverItems, mSeenItems);
    }

    private MessageDataService onCreateService(SectionContext context) {
        return MsgInfoSpec.onCreateService(context, dataService);
    }

    @Override
    public void createService(SectionContext context) {
        _service = onCreateService(context);
    }

    @Override
    public void transferService(SectionContext context, Section previous, Section next) {
        MsgInfo info = (MsgInfo) previous;
        ((MsgInfo) next)._service = info._service;
    }

    @Override
    public Object getService(Section section) {
        return ((MsgInfo) section)._service;
    }

    @Override
    public void bindService(SectionContext context) {
        MsgInfoSpec.onBindService(context, _service);
    }

    @Override
    public void unbindService(SectionContext context) {
        MsgInfoSpec.onUnbindService(context, _service);
    }

    @Override
    public void viewportChanged(SectionContext context, int start, int end, int total, int firstFullyVisibleIndex,
            int lastFullyVisibleIndex) {
        MsgInfoSpec.onViewportChanged(context, start, end, total, firstFullyVisibleIndex, lastFullyVisibleIndex,
                suggestedUsersClickListener);
    }

    @Generated
    public static class MsgInfoStateContainer extends StateContainer {
        @com.facebook.litho.annotations.Comparable(type = 5)
        @State
        List<Message> _deliverItems;
        @com.facebook.litho.annotations.Comparable(type = 5)
        @State
        List<Message> _seenItems;

        @Override
        public void applyStateUpdate(StateContainer.StateUpdate update) {
            Object[] params = update.params;
            if (update.type != 0) {
                return;
            }
            StateValue<List<Message>> deliverItemsValue = new StateValue<>();
            deliverItemsValue.set(_deliverItems);
            StateValue<List<Message>> seenItemsValue = new StateValue<>();
            seenItemsValue.set(_seenItems);
            MsgInfoSpec.updateData(deliverItemsValue, seenItemsValue, (List) params[0], (List) params[1]);
            _deliverItems = deliverItemsValue.get();
            _seenItems = seenItemsValue.get();
        }
    }

    @Generated
    public static final class Builder extends Section.Builder<MsgInfo.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "dataService", "is_conversation_group",
                "mDeliverItems", "mIsForwardBtnShow", "mMsgItems", "mRepliedToClick", "mSeenItems",
                "suggestedUsersClickListener"};
        private final int REQUIRED_PROPS_COUNT;
        private final BitSet mRequired;
        MsgInfo mMsgInfo;
        SectionContext mContext;

        private Builder(SectionContext mContext, MsgInfo mMsgInfo) {
            super(mContext, mMsgInfo);
            REQUIRED_PROPS_COUNT = 9;
            mRequired = new BitSet(9);
            this.mMsgInfo = mMsgInfo;
            this.mContext = mContext;
            mRequired.clear();
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public MsgInfo.Builder activity(Activity activity) {
            mMsgInfo.activity = activity;
            mRequired.set(0);
            return this;
        }

        @PropSetter(required = true, value = "dataService")
        @RequiredProp("dataService")
        public MsgInfo.Builder dataService(MessageDataService dataService) {
            mMsgInfo.dataService = dataService;
            mRequired.set(1);
            return this;
        }

        @PropSetter(required = true, value = "is_conversation_group")
        @RequiredProp("is_conversation_group")
        public MsgInfo.Builder is_conversation_group(Boolean is_conversation_group) {
            mMsgInfo.is_conversation_group = is_conversation_group;
            mRequired.set(2);
            return this;
        }

        @PropSetter(required = true, value = "mDeliverItems")
        @RequiredProp("mDeliverItems")
        public MsgInfo.Builder mDeliverItems(List<Message> mDeliverItems) {
            mMsgInfo.mDeliverItems = mDeliverItems;
            mRequired.set(3);
            return this;
        }

        @PropSetter(required = true, value = "mIsForwardBtnShow")
        @RequiredProp("mIsForwardBtnShow")
        public MsgInfo.Builder mIsForwardBtnShow(DynamicValue<Boolean> mIsForwardBtnShow) {
            mMsgInfo.mIsForwardBtnShow = mIsForwardBtnShow;
            mRequired.set(4);
            return this;
        }

        @PropSetter(required = true, value = "mMsgItems")
        @RequiredProp("mMsgItems")
        public MsgInfo.Builder mMsgItems(List<Message> mMsgItems) {
            mMsgInfo.mMsgItems = mMsgItems;
            mRequired.set(5);
            return this;
        }

        @PropSetter(required = true, value = "mRepliedToClick")
        @RequiredProp("mRepliedToClick")
        public MsgInfo.Builder mRepliedToClick(DynamicValue<String> mRepliedToClick) {
            mMsgInfo.mRepliedToClick = mRepliedToClick;
            mRequired.set(6);
            return this;
        }

        @PropSetter(required = true, value = "mSeenItems")
        @RequiredProp("mSeenItems")
        public MsgInfo.Builder mSeenItems(List<Message> mSeenItems) {
            mMsgInfo.mSeenItems = mSeenItems;
            mRequired.set(7);
            return this;
        }

        @PropSetter(required = true, value = "suggestedUsersClickListener")
        @RequiredProp("suggestedUsersClickListener")
        public MsgInfo.Builder suggestedUsersClickListener(SuggestedUsersClickListener suggestedUsersClickListener) {
            mMsgInfo.suggestedUsersClickListener = suggestedUsersClickListener;
            mRequired.set(8);
            return this;
        }

        @Override
        public MsgInfo.Builder key(String key) {
            return super.key(key);
        }

        @Override
        public MsgInfo.Builder loadingEventHandler(EventHandler<LoadingEvent> handler) {
            return super.loadingEventHandler(handler);
        }

        @Override
        public MsgInfo build() {
            Section.Builder.checkArgs(9, mRequired, REQUIRED_PROPS_NAMES);
            return mMsgInfo;
        }

        @Override
        public MsgInfo.Builder getThis() {
            return this;
        }
    }
}
