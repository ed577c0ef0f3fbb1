package com.lorrenia.messagemod.specs;

import android.app.Activity;
import android.content.Context;

import com.lorrenia.messagemod.listeners.MsgUserListClickListener;
import com.lorrenia.messagemod.models.Message;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.utils.MessageDataService;
import com.lorrenia.resources.customeview.EditTextFont;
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
public final class RequestList extends Section {
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Integer Items_Per_Page;
    MessageDataService _service;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Activity activity;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Integer conversation_request_count;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    MessageDataService dataService;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    EditTextFont editTextFont;
    @com.facebook.litho.annotations.Comparable(type = 5)
    @Prop(optional = false, resType = ResType.NONE)
    List<Message> mItems;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    DynamicValue<Boolean> mShowProgressBar;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    MsgUserListClickListener msgUserListClickListener;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Integer pageNo;

    private RequestList() {
        super("RequestList");
    }

    private RequestListStateContainer getStateContainerImpl(SectionContext context) {
        return (RequestListStateContainer) Section.getStateContainer(context, this);
    }

    @Override
    public RequestListStateContainer createStateContainer() {
        return new RequestListStateContainer();
    }

    @Override
    public boolean isEquivalentProps(Section section, boolean compareCommonProps) {
        if (this == section) {
            return true;
        }
        if (section != null) {
            Class otherClass = section.getClass();
            if (RequestList.class == otherClass) {
                RequestList other = (RequestList) section;
                Integer itemsPerPage = Items_Per_Page;
                if (itemsPerPage != null ? !itemsPerPage.equals(other.Items_Per_Page) : other.Items_Per_Page != null) {
                    return false;
                }
                Activity activity = this.activity;
                if (activity != null ? !activity.equals(other.activity) : other.activity != null) {
                    return false;
                }
                Integer conversation_request_count = this.conversation_request_count;
                if (conversation_request_count != null
                        ? !conversation_request_count.equals(other.conversation_request_count)
                        : other.conversation_request_count != null) {
                    return false;
                }
                MessageDataService dataService = this.dataService;
                if (dataService != null ? !dataService.equals(other.dataService) : other.dataService != null) {
                    return false;
                }
                EditTextFont editTextFont = this.editTextFont;
                if (editTextFont != null ? !editTextFont.equals(other.editTextFont) : other.editTextFont != null) {
                    return false;
                }
                List<Message> mItems = this.mItems;
                if (mItems != null ? !mItems.equals(other.mItems) : other.mItems != null) {
                    return false;
                }
                DynamicValue<Boolean> mShowProgressBar = this.mShowProgressBar;
                if (mShowProgressBar != null ? !mShowProgressBar.equals(other.mShowProgressBar)
                        : other.mShowProgressBar != null) {
                    return false;
                }
                MsgUserListClickListener msgUserListClickListener = this.msgUserListClickListener;
                if (msgUserListClickListener != null ? !msgUserListClickListener.equals(other.msgUserListClickListener)
                        : other.msgUserListClickListener != null) {
                    return false;
                }
                Integer pageNo = this.pageNo;
                Integer otherPageNo = other.pageNo;
                if (pageNo != null ? !pageNo.equals(otherPageNo) : otherPageNo != null) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public RequestList makeShallowCopy(boolean deepCopy) {
        RequestList copy = (RequestList) super.makeShallowCopy(deepCopy);
        if (!deepCopy) {
            copy.setStateContainer(new RequestListStateContainer());
        }
        return copy;
    }

    public static RequestList.Builder create(SectionContext context) {
        RequestList instance = new RequestList();
        return new RequestList.Builder(context, instance);
    }

    @Override
    public void transferState(StateContainer previousContainer, StateContainer nextContainer) {
        RequestListStateContainer previousState = (RequestListStateContainer) previousContainer;
        RequestListStateContainer nextState = (RequestListStateContainer) nextContainer;
        nextState.cardBGColor = previousState.cardBGColor;
        nextState.feeds = previousState.feeds;
        nextState.filteredFeeds = previousState.filteredFeeds;
    }

    public static void updateCardBackgroundColor(SectionContext context, String cardBGColor) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(0, cardBGColor),
                "updateState:RequestList.updateCardBackgroundColor");
    }

    public static void updateConversationData(SectionContext context, String userId, String message,
            Context appContext) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(1, userId, message, appContext),
                "updateState:RequestList.updateConversationData");
    }

    public static void updateConversationUnCountV1(SectionContext context, String userId, int unreadCount,
            String message, String pinnedIds, String msgType, String messagePushTime) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(
                new StateContainer.StateUpdate(2, userId, unreadCount, message, pinnedIds, msgType, messagePushTime),
                "updateState:RequestList.updateConversationUnCountV1");
    }

    public static void deleteConversation(SectionContext context, String userId) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(3, userId),
                "updateState:RequestList.deleteConversation");
    }

    public static void searchData(SectionContext context, String newText) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(4, newText), "updateState:RequestList.searchData");
    }

    public static void updateData(SectionContext context, List<Message> feeds) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(5, feeds), "updateState:RequestList.updateData");
    }

    private void onDataLoaded(HasEventDispatcher dispatcher, SectionContext context, List<Message> feeds,
            String eventType, String searchWord, String deleteConversationId, String conversationId,
            int unreadCount, String lastMessage, String pinnedConversationIds, String lastMessageType,
            String lastMessageDateTime, String msgObj) {
        RequestList instance = (RequestList) dispatcher;
        RequestListSpec.onDataLoaded(context, feeds, eventType, searchWord, deleteConversationId, conversationId,
                unreadCount, lastMessage, pinnedConversationIds, lastMessageType, lastMessageDateTime, msgObj);
    }

    public static EventHandler<MsgEventModel> onDataLoaded(SectionContext context) {
        return SectionLifecycle.newEventHandler(RequestList.class, "RequestList", context, 117080974, null,
                EventHandlerRebindMode.REBIND);
    }

    @Override
    public Object dispatchOnEventImpl(EventHandler eventHandler, Object eventState) {
        // only the onDataLoaded handler is registered for this section
        if (eventHandler.id != 117080974) {
            return null;
        }
        MsgEventModel model = (MsgEventModel) eventState;
        EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
        onDataLoaded(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext, model.feeds,
                model.eventType, model.searchWord, model._deleteConversationId, model._ConversationId,
                model._conv_msg_unread_count, model._Conversation_last_msg, model._pinned_conversation_ids,
                model._Conversation_last_msg_type, model._Conversation_last_msg_date_time, model._msgObj);
        return null;
    }

    @Override
    public void createInitialState(SectionContext context) {
        RequestListStateContainer stateContainerImpl = getStateContainerImpl(context);
        StateValue<List<Message>> feedsValue = new StateValue<>();
        StateValue<List<Message>> filteredFeedsValue = new StateValue<>();
        StateValue<String> cardBGColorValue = new StateValue<>();
        RequestListSpec.createInitialState(context, feedsValue, filteredFeedsValue, cardBGColorValue, mItems);
        if (feedsValue.get() != null) {
            stateContainerImpl.feeds = feedsValue.get();
        }
        if (filteredFeedsValue.get() != null) {
            stateContainerImpl.filteredFeeds = filteredFeedsValue.get();
        }
        if (cardBGColorValue.get() != null) {
            stateContainerImpl.cardBGColor = cardBGColorValue.get();
        }
    }

    @Override
    public Children createChildren(SectionContext context) {
        RequestListStateContainer stateContainerImpl = getStateContainerImpl(context);
        return RequestListSpec.onCreateChildren(context, activity, stateContainerImpl.cardBGColor,
                msgUserListClickListener, stateContainerImpl.feeds, stateContainerImpl.filteredFeeds, editTextFont,
                Items_Per_Page, conversation_request_count, pageNo, mShowProgressBar, mItems);
    }

    private MessageDataService onCreateService(SectionContext context) {
        return RequestListSpec.onCreateService(context, dataService);
    }

    @Override
    public void createService(SectionContext context) {
        _service = onCreateService(context);
    }

    @Override
    public void transferService(SectionContext context, Section previous, Section next) {
        RequestList previousSection = (RequestList) previous;
        ((RequestList) next)._service = previousSection._service;
    }

    @Override
    public Object getService(Section section) {
        return ((RequestList) section)._service;
    }

    @Override
    public void bindService(SectionContext context) {
        RequestListSpec.onBindService(context, _service);
    }

    @Override
    public void unbindService(SectionContext context) {
        RequestListSpec.onUnbindService(context, _service);
    }

    @Generated
    public static class RequestListStateContainer extends StateContainer {
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        String cardBGColor;
        @com.facebook.litho.annotations.Comparable(type = 5)
        @State
        List<Message> feeds;
        @com.facebook.litho.annotations.Comparable(type = 5)
        @State
        List<Message> filteredFeeds;

        // update types match the ids used by the static update methods of RequestList
        @Override
        public void applyStateUpdate(StateContainer.StateUpdate update) {
            Object[] params = update.params;
            int type = update.type;
            if (type != 0) {
                if (type != 1) {
                    if (type != 2) {
                        if (type != 3) {
                            if (type != 4) {
                                if (type != 5) {
                                    return;
                                }
                                StateValue<List<Message>> feedsValue = new StateValue<>();
                                feedsValue.set(feeds);
                                StateValue<List<Message>> filteredFeedsValue = new StateValue<>();
                                filteredFeedsValue.set(filteredFeeds);
                                RequestListSpec.updateData(feedsValue, filteredFeedsValue, (List) params[0]);
                                feeds = feedsValue.get();
                                filteredFeeds = filteredFeedsValue.get();
                                return;
                            }
                            StateValue<List<Message>> feedsValue = new StateValue<>();
                            feedsValue.set(feeds);
                            StateValue<List<Message>> filteredFeedsValue = new StateValue<>();
                            filteredFeedsValue.set(filteredFeeds);
                            RequestListSpec.searchData(feedsValue, filteredFeedsValue, (String) params[0]);
                            feeds = feedsValue.get();
                            filteredFeeds = filteredFeedsValue.get();
                            return;
                        }
                        StateValue<List<Message>> feedsValue = new StateValue<>();
                        feedsValue.set(feeds);
                        StateValue<List<Message>> filteredFeedsValue = new StateValue<>();
                        filteredFeedsValue.set(filteredFeeds);
                        RequestListSpec.deleteConversation(feedsValue, filteredFeedsValue, (String) params[0]);
                        feeds = feedsValue.get();
                        filteredFeeds = filteredFeedsValue.get();
                        return;
                    }
                    StateValue<List<Message>> feedsValue = new StateValue<>();
                    feedsValue.set(feeds);
                    StateValue<List<Message>> filteredFeedsValue = new StateValue<>();
                    filteredFeedsValue.set(filteredFeeds);
                    RequestListSpec.updateConversationUnCountV1(feedsValue, filteredFeedsValue, (String) params[0],
                            (Integer) params[1], (String) params[2], (String) params[3], (String) params[4],
                            (String) params[5]);
                    feeds = feedsValue.get();
                    filteredFeeds = filteredFeedsValue.get();
                    return;
                }
                StateValue<List<Message>> feedsValue = new StateValue<>();
                feedsValue.set(feeds);
                StateValue<List<Message>> filteredFeedsValue = new StateValue<>();
                filteredFeedsValue.set(filteredFeeds);
                RequestListSpec.updateConversationData(feedsValue, filteredFeedsValue, (String) params[0],
                        (String) params[1], (Context) params[2]);
                feeds = feedsValue.get();
                filteredFeeds = filteredFeedsValue.get();
                return;
            }
            StateValue<String> cardBGColorValue = new StateValue<>();
            cardBGColorValue.set(cardBGColor);
            RequestListSpec.updateCardBackgroundColor(cardBGColorValue, (String) params[0]);
            cardBGColor = cardBGColorValue.get();
        }
    }

    @Generated
    public static final class Builder extends Section.Builder<RequestList.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"Items_Per_Page", "activity", "conversation_request_count",
                "dataService", "editTextFont", "mItems", "msgUserListClickListener", "pageNo"};
        private final int REQUIRED_PROPS_COUNT;
        private final BitSet mRequired;
        RequestList mRequestList;
        SectionContext mContext;

        private Builder(SectionContext mContext, RequestList mRequestList) {
            super(mContext, mRequestList);
            REQUIRED_PROPS_COUNT = 8;
            mRequired = new BitSet(8);
            this.mRequestList = mRequestList;
            this.mContext = mContext;
            mRequired.clear();
        }

        @PropSetter(required = true, value = "Items_Per_Page")
        @RequiredProp("Items_Per_Page")
        public RequestList.Builder Items_Per_Page(Integer itemsPerPage) {
            mRequestList.Items_Per_Page = itemsPerPage;
            mRequired.set(0);
            return this;
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public RequestList.Builder activity(Activity activity) {
            mRequestList.activity = activity;
            mRequired.set(1);
            return this;
        }

        @PropSetter(required = true, value = "conversation_request_count")
        @RequiredProp("conversation_request_count")
        public RequestList.Builder conversation_request_count(Integer conversation_request_count) {
            mRequestList.conversation_request_count = conversation_request_count;
            mRequired.set(2);
            return this;
        }

        @PropSetter(required = true, value = "dataService")
        @RequiredProp("dataService")
        public RequestList.Builder dataService(MessageDataService dataService) {
            mRequestList.dataService = dataService;
            mRequired.set(3);
            return this;
        }

        @PropSetter(required = true, value = "editTextFont")
        @RequiredProp("editTextFont")
        public RequestList.Builder editTextFont(EditTextFont editTextFont) {
            mRequestList.editTextFont = editTextFont;
            mRequired.set(4);
            return this;
        }

        @PropSetter(required = true, value = "mItems")
        @RequiredProp("mItems")
        public RequestList.Builder mItems(List<Message> mItems) {
            mRequestList.mItems = mItems;
            mRequired.set(5);
            return this;
        }

        @PropSetter(required = false, value = "mShowProgressBar")
        public RequestList.Builder mShowProgressBar(DynamicValue<Boolean> mShowProgressBar) {
            mRequestList.mShowProgressBar = mShowProgressBar;
            return this;
        }

        @PropSetter(required = true, value = "msgUserListClickListener")
        @RequiredProp("msgUserListClickListener")
        public RequestList.Builder msgUserListClickListener(MsgUserListClickListener msgUserListClickListener) {
            mRequestList.msgUserListClickListener = msgUserListClickListener;
            mRequired.set(6);
            return this;
        }

        @PropSetter(required = true, value = "pageNo")
        @RequiredProp("pageNo")
        public RequestList.Builder pageNo(Integer pageNo) {
            mRequestList.pageNo = pageNo;
            mRequired.set(7);
            return this;
        }

        @Override
        public RequestList.Builder key(String key) {
            return super.key(key);
        }

        @Override
        public RequestList.Builder loadingEventHandler(EventHandler<LoadingEvent> handler) {
            return super.loadingEventHandler(handler);
        }

        @Override
        public RequestList build() {
            Section.Builder.checkArgs(8, mRequired, REQUIRED_PROPS_NAMES);
            return mRequestList;
        }

        @Override
        public RequestList.Builder getThis() {
            return this;
        }
    }
}
