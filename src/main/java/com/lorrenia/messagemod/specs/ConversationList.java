package com.lorrenia.messagemod.specs;

import android.app.Activity;
import android.widget.FrameLayout;

import com.lorrenia.messagemod.listeners.MsgUserListClickListener;
import com.lorrenia.messagemod.listeners.SuggestedUsersClickListener;
import com.lorrenia.messagemod.models.Message;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.utils.MessageDataService;
import com.lorrenia.networking.listeners.ResponseListener;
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
import java.util.Map;

import org.json.JSONObject;

@Generated
public final class ConversationList extends Section {
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    String Follower_Read_More;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    String Following_Read_More;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    Integer Items_Per_Page;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    String Recent_User_IDs;
    MessageDataService _service;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    Activity activity;
    @com.facebook.litho.annotations.Comparable(type = 5)
    @Prop(optional = true, resType = ResType.NONE)
    List<Message> alongWithFeeds;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    String alongWithSearchHeader;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    String alongWith_Read_More;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    FrameLayout content_frame;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    Integer conversation_list_count;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    String dataHeader;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    MessageDataService dataService;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    EditTextFont editSearchKey;
    @com.facebook.litho.annotations.Comparable(type = 5)
    @Prop(optional = true, resType = ResType.NONE)
    List<Message> followerFeeds;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    String followerSearchResultHeader;
    @com.facebook.litho.annotations.Comparable(type = 5)
    @Prop(optional = true, resType = ResType.NONE)
    List<Message> followingFeeds;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    String followingSearchResultHeader;
    @com.facebook.litho.annotations.Comparable(type = 5)
    @Prop(optional = false, resType = ResType.NONE)
    List<Message> mItems;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    MsgUserListClickListener msgUserListClickListener;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    DynamicValue<Integer> pageNo;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    DynamicValue<Integer> randomSectionKeyNumber;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = false, resType = ResType.NONE)
    ResponseListener responseListener;
    @com.facebook.litho.annotations.Comparable(type = 13)
    @Prop(optional = true, resType = ResType.NONE)
    SuggestedUsersClickListener suggestedUsersClickListener;

    private ConversationList() {
        super("ConversationList");
    }

    private ConversationListStateContainer getStateContainerImpl(SectionContext context) {
        return (ConversationListStateContainer) Section.getStateContainer(context, this);
    }

    @Override
    public ConversationListStateContainer createStateContainer() {
        return new ConversationListStateContainer();
    }

    @Override
    public boolean isEquivalentProps(Section section, boolean compareCommonProps) {
        if (this == section) {
            return true;
        }
        if (section != null) {
            Class sectionClass = section.getClass();
            if (ConversationList.class == sectionClass) {
                ConversationList other = (ConversationList) section;
                String followerReadMore = Follower_Read_More;
                if (followerReadMore != null ? !followerReadMore.equals(other.Follower_Read_More)
                        : other.Follower_Read_More != null) {
                    return false;
                }
                String followingReadMore = Following_Read_More;
                if (followingReadMore != null ? !followingReadMore.equals(other.Following_Read_More)
                        : other.Following_Read_More != null) {
                    return false;
                }
                Integer itemsPerPage = Items_Per_Page;
                if (itemsPerPage != null ? !itemsPerPage.equals(other.Items_Per_Page) : other.Items_Per_Page != null) {
                    return false;
                }
                String recentUserIds = Recent_User_IDs;
                if (recentUserIds != null ? !recentUserIds.equals(other.Recent_User_IDs) : other.Recent_User_IDs != null) {
                    return false;
                }
                Activity activity = this.activity;
                if (activity != null ? !activity.equals(other.activity) : other.activity != null) {
                    return false;
                }
                List<Message> alongWithFeeds = this.alongWithFeeds;
                if (alongWithFeeds != null ? !alongWithFeeds.equals(other.alongWithFeeds) : other.alongWithFeeds != null) {
                    return false;
                }
                String alongWithSearchHeader = this.alongWithSearchHeader;
                if (alongWithSearchHeader != null ? !alongWithSearchHeader.equals(other.alongWithSearchHeader)
                        : other.alongWithSearchHeader != null) {
                    return false;
                }
                String alongWith_Read_More = this.alongWith_Read_More;
                if (alongWith_Read_More != null ? !alongWith_Read_More.equals(other.alongWith_Read_More)
                        : other.alongWith_Read_More != null) {
                    return false;
                }
                FrameLayout content_frame = this.content_frame;
                if (content_frame != null ? !content_frame.equals(other.content_frame) : other.content_frame != null) {
                    return false;
                }
                Integer conversation_list_count = this.conversation_list_count;
                if (conversation_list_count != null ? !conversation_list_count.equals(other.conversation_list_count)
                        : other.conversation_list_count != null) {
                    return false;
                }
                String dataHeader = this.dataHeader;
                if (dataHeader != null ? !dataHeader.equals(other.dataHeader) : other.dataHeader != null) {
                    return false;
                }
                MessageDataService dataService = this.dataService;
                if (dataService != null ? !dataService.equals(other.dataService) : other.dataService != null) {
                    return false;
                }
                EditTextFont editSearchKey = this.editSearchKey;
                if (editSearchKey != null ? !editSearchKey.equals(other.editSearchKey) : other.editSearchKey != null) {
                    return false;
                }
                List<Message> followerFeeds = this.followerFeeds;
                if (followerFeeds != null ? !followerFeeds.equals(other.followerFeeds) : other.followerFeeds != null) {
                    return false;
                }
                String followerSearchResultHeader = this.followerSearchResultHeader;
                if (followerSearchResultHeader != null
                        ? !followerSearchResultHeader.equals(other.followerSearchResultHeader)
                        : other.followerSearchResultHeader != null) {
                    return false;
                }
                List<Message> followingFeeds = this.followingFeeds;
                if (followingFeeds != null ? !followingFeeds.equals(other.followingFeeds) : other.followingFeeds != null) {
                    return false;
                }
                String followingSearchResultHeader = this.followingSearchResultHeader;
                if (followingSearchResultHeader != null
                        ? !followingSearchResultHeader.equals(other.followingSearchResultHeader)
                        : other.followingSearchResultHeader != null) {
                    return false;
                }
                List<Message> mItems = this.mItems;
                if (mItems != null ? !mItems.equals(other.mItems) : other.mItems != null) {
                    return false;
                }
                MsgUserListClickListener msgUserListClickListener = this.msgUserListClickListener;
                if (msgUserListClickListener != null ? !msgUserListClickListener.equals(other.msgUserListClickListener)
                        : other.msgUserListClickListener != null) {
                    return false;
                }
                DynamicValue<Integer> pageNo = this.pageNo;
                if (pageNo != null ? !pageNo.equals(other.pageNo) : other.pageNo != null) {
                    return false;
                }
                DynamicValue<Integer> randomSectionKeyNumber = this.randomSectionKeyNumber;
                if (randomSectionKeyNumber != null ? !randomSectionKeyNumber.equals(other.randomSectionKeyNumber)
                        : other.randomSectionKeyNumber != null) {
                    return false;
                }
                ResponseListener responseListener = this.responseListener;
                if (responseListener != null ? !responseListener.equals(other.responseListener)
                        : other.responseListener != null) {
                    return false;
                }
                SuggestedUsersClickListener suggestedUsersClickListener = this.suggestedUsersClickListener;
                SuggestedUsersClickListener otherSuggestedUsersClickListener = other.suggestedUsersClickListener;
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
    public ConversationList makeShallowCopy(boolean deepCopy) {
        ConversationList copy = (ConversationList) super.makeShallowCopy(deepCopy);
        if (!deepCopy) {
            copy.setStateContainer(new ConversationListStateContainer());
        }
        return copy;
    }

    public static ConversationList.Builder create(SectionContext context) {
        ConversationList section = new ConversationList();
        return new ConversationList.Builder(context, section);
    }

    @Override
    public void transferState(StateContainer previousContainer, StateContainer nextContainer) {
        ConversationListStateContainer previous = (ConversationListStateContainer) previousContainer;
        ConversationListStateContainer next = (ConversationListStateContainer) nextContainer;
        next.cardBGColor = previous.cardBGColor;
        next.convListMap = previous.convListMap;
        next.feedsMap = previous.feedsMap;
        next.filteredFeeds = previous.filteredFeeds;
        next.orgfeeds = previous.orgfeeds;
    }

    public static void onClearConversationLastMessage(SectionContext context, String conversationId) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(1, conversationId),
                "updateState:ConversationList.onClearConversationLastMessage");
    }

    public static void onConversationMuteUnmute(SectionContext context, List<Message> feeds, String conversationId) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(2, feeds, conversationId),
                "updateState:ConversationList.onConversationMuteUnmute");
    }

    public static void onConversationUnreadCountToZero(SectionContext context, String conversationId,
            String lastViewedMid, int unreadCount, ResponseListener responseListener) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(
                new StateContainer.StateUpdate(3, conversationId, lastViewedMid, unreadCount, responseListener),
                "updateState:ConversationList.onConversationUnreadCountToZero");
    }

    public static void searchData(SectionContext context, String searchWord) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(4, searchWord),
                "updateState:ConversationList.searchData");
    }

    public static void onConversationPinUnpin(SectionContext context, List<Message> feeds) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(5, feeds),
                "updateState:ConversationList.onConversationPinUnpin");
    }

    public static void conversationBlockUnblock(SectionContext context, String conversationId, List<Message> feeds) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(6, conversationId, feeds),
                "updateState:ConversationList.conversationBlockUnblock");
    }

    public static void addPaginationData(SectionContext context, List<Message> feeds) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(7, feeds),
                "updateState:ConversationList.addPaginationData");
    }

    public static void onConversationNotAvailableAddTopV1(SectionContext context, String conversationId,
            List<Message> feeds, SectionContext sectionContext, ResponseListener responseListener, JSONObject data) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(
                new StateContainer.StateUpdate(8, conversationId, feeds, sectionContext, responseListener, data),
                "updateState:ConversationList.onConversationNotAvailableAddTopV1");
    }

    public static void onConversationMessageReceivedV1(SectionContext context, SectionContext sectionContext,
            ResponseListener responseListener, JSONObject data) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(10, sectionContext, responseListener, data),
                "updateState:ConversationList.onConversationMessageReceivedV1");
    }

    public static void onConversationMessageDeliverNSeen(SectionContext context, SectionContext sectionContext,
            ResponseListener responseListener, JSONObject data) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(12, sectionContext, responseListener, data),
                "updateState:ConversationList.onConversationMessageDeliverNSeen");
    }

    public static void deleteConversation(SectionContext context, String conversationId) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(13, conversationId),
                "updateState:ConversationList.deleteConversation");
    }

    public static void updateCardBackgroundColor(SectionContext context, String color) {
        if (context.getSectionScope() == null) {
            return;
        }
        context.updateStateAsync(new StateContainer.StateUpdate(16, color),
                "updateState:ConversationList.updateCardBackgroundColor");
    }

    private void onDataLoaded(HasEventDispatcher dispatcher, SectionContext context, String searchWord,
            JSONObject convMsgObj, List<Message> feeds, String conversationId, String conversationLastMsg,
            int unreadCount, String deleteConversationId, String eventType) {
        ConversationListSpec.onDataLoaded(context, ((ConversationList) dispatcher).responseListener, searchWord,
                convMsgObj, feeds, conversationId, conversationLastMsg, unreadCount, deleteConversationId, eventType);
    }

    public static EventHandler<MsgEventModel> onDataLoaded(SectionContext context) {
        return SectionLifecycle.newEventHandler(ConversationList.class, "ConversationList", context, 117080974, null,
                EventHandlerRebindMode.REBIND);
    }

    @Override
    public Object dispatchOnEventImpl(EventHandler eventHandler, Object eventState) {
        // Only the onDataLoaded handler is registered for this section
        if (eventHandler.id != 117080974) {
            return null;
        }
        MsgEventModel model = (MsgEventModel) eventState;
        EventDispatchInfo dispatchInfo = eventHandler.dispatchInfo;
        onDataLoaded(dispatchInfo.hasEventDispatcher, (SectionContext) dispatchInfo.componentContext, model.searchWord,
                model.convMsgObj, model.feeds, model._ConversationId, model._Conversation_last_msg,
                model._conv_msg_unread_count, model._deleteConversationId, model.eventType);
        return null;
    }

    @Override
    public void createInitialState(SectionContext context) {
        ConversationListStateContainer stateContainer = getStateContainerImpl(context);
        StateValue<Map<String, MessageModel>> feedsMap = new StateValue<>();
        StateValue<List<Message>> filteredFeeds = new StateValue<>();
        StateValue<List<Message>> orgfeeds = new StateValue<>();
        StateValue<Map<String, Message>> convListMap = new StateValue<>();
        StateValue<String> cardBGColor = new StateValue<>();
        ConversationListSpec.createInitialState(context, feedsMap, filteredFeeds, orgfeeds, convListMap, mItems,
                cardBGColor);
        if (feedsMap.get() != null) {
            stateContainer.feedsMap = feedsMap.get();
        }
        if (filteredFeeds.get() != null) {
            stateContainer.filteredFeeds = filteredFeeds.get();
        }
        if (orgfeeds.get() != null) {
            stateContainer.orgfeeds = orgfeeds.get();
        }
        if (convListMap.get() != null) {
            stateContainer.convListMap = convListMap.get();
        }
        if (cardBGColor.get() != null) {
            stateContainer.cardBGColor = cardBGColor.get();
        }
    }

    @Override
    public Children createChildren(SectionContext context) {
        ConversationListStateContainer stateContainer = getStateContainerImpl(context);
        return ConversationListSpec.onCreateChildren(context, stateContainer.feedsMap,
                stateContainer.convListMap, stateContainer.filteredFeeds, stateContainer.orgfeeds, mItems,
                activity, content_frame, responseListener, stateContainer.cardBGColor, Items_Per_Page,
                conversation_list_count, pageNo, alongWithFeeds, followingFeeds, followerFeeds, editSearchKey,
                dataHeader, followingSearchResultHeader, followerSearchResultHeader, alongWithSearchHeader,
                Following_Read_More, Follower_Read_More, alongWith_Read_More, Recent_User_IDs, msgUserListClickListener,
                suggestedUsersClickListener, randomSectionKeyNumber);
    }

    private MessageDataService onCreateService(SectionContext context) {
        return ConversationListSpec.onCreateService(context, dataService);
    }

    @Override
    public void createService(SectionContext context) {
        _service = onCreateService(context);
    }

    @Override
    public void transferService(SectionContext context, Section previous, Section next) {
        ConversationList previousSection = (ConversationList) previous;
        ((ConversationList) next)._service = previousSection._service;
    }

    @Override
    public Object getService(Section section) {
        return ((ConversationList) section)._service;
    }

    @Override
    public void bindService(SectionContext context) {
        ConversationListSpec.onBindService(context, _service);
    }

    @Override
    public void unbindService(SectionContext context) {
        ConversationListSpec.onUnbindService(context, _service);
    }

    @Generated
    public static class ConversationListStateContainer extends StateContainer {
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        String cardBGColor;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        Map<String, Message> convListMap;
        @com.facebook.litho.annotations.Comparable(type = 13)
        @State
        Map<String, MessageModel> feedsMap;
        @com.facebook.litho.annotations.Comparable(type = 5)
        @State
        List<Message> filteredFeeds;
        @com.facebook.litho.annotations.Comparable(type = 5)
        @State
        List<Message> orgfeeds;

        // The update type selects the matching @OnUpdateState method of the spec
        @Override
        public void applyStateUpdate(StateContainer.StateUpdate update) {
            Object[] params = update.params;
            switch (update.type) {
                case 0:
                    {
                        StateValue<List<Message>> orgfeedsValue = new StateValue<>();
                        orgfeedsValue.set(orgfeeds);
                        StateValue<List<Message>> filteredFeedsValue = new StateValue<>();
                        filteredFeedsValue.set(filteredFeeds);
                        ConversationListSpec.onConversationFromForward(orgfeedsValue, filteredFeedsValue,
                                (List) params[0]);
                        orgfeeds = orgfeedsValue.get();
                        filteredFeeds = filteredFeedsValue.get();
                        return;
                    }
                case 1:
                    {
                        StateValue<List<Message>> orgfeedsValue = new StateValue<>();
                        orgfeedsValue.set(orgfeeds);
                        StateValue<List<Message>> filteredFeedsValue = new StateValue<>();
                        filteredFeedsValue.set(filteredFeeds);
                        ConversationListSpec.onClearConversationLastMessage(orgfeedsValue, filteredFeedsValue,
                                (String) params[0]);
                        orgfeeds = orgfeedsValue.get();
                        filteredFeeds = filteredFeedsValue.get();
                        return;
                    }
                case 2:
                    {
                        StateValue<Map<String, Message>> convListMapValue = new StateValue<>();
                        convListMapValue.set(convListMap);
                        StateValue<List<Message>> filteredFeedsValue = new StateValue<>();
                        filteredFeedsValue.set(filteredFeeds);
                        ConversationListSpec.onConversationMuteUnmute(convListMapValue, filteredFeedsValue,
                                (List) params[0], (String) params[1]);
                        convListMap = convListMapValue.get();
                        filteredFeeds = filteredFeedsValue.get();
                        return;
                    }
                case 3:
                    {
                        StateValue<Map<String, Message>> convListMapValue = new StateValue<>();
                        convListMapValue.set(convListMap);
                        StateValue<List<Message>> filteredFeedsValue = new StateValue<>();
                        filteredFeedsValue.set(filteredFeeds);
                        ConversationListSpec.onConversationUnreadCountToZero(convListMapValue, filteredFeedsValue,
                                (String) params[0], (String) params[1], (Integer) params[2],
                                (ResponseListener) params[3]);
                        convListMap = convListMapValue.get();
                        filteredFeeds = filteredFeedsValue.get();
                        return;
                    }
                case 4:
                    {
                        StateValue<List<Message>> orgfeedsValue = new StateValue<>();
                        orgfeedsValue.set(orgfeeds);
                        StateValue<List<Message>> filteredFeedsValue = new StateValue<>();
                        filteredFeedsValue.set(filteredFeeds);
                        ConversationListSpec.searchData(orgfeedsValue, filteredFeedsValue, (String) params[0]);
                        orgfeeds = orgfeedsValue.get();
                        filteredFeeds = filteredFeedsValue.get();
                        return;
                    }
                case 5:
                    {
                        StateValue<List<Message>> filteredFeedsValue = new StateValue<>();
                        filteredFeedsValue.set(filteredFeeds);
                        ConversationListSpec.onConversationPinUnpin(filteredFeedsValue, (List) params[0]);
                        filteredFeeds = filteredFeedsValue.get();
                        return;
                    }
                case 6:
                    {
                        StateValue<List<Message>> filteredFeedsValue = new StateValue<>();
                        filteredFeedsValue.set(filteredFeeds);
                        ConversationListSpec.conversationBlockUnblock(filteredFeedsValue, (String) params[0],
                                (List) params[1]);
                        filteredFeeds = filteredFeedsValue.get();
                        return;
                    }
                case 7:
                    {
                        StateValue<List<Message>> orgfeedsValue = new StateValue<>();
                        orgfeedsValue.set(orgfeeds);
                        StateValue<List<Message>> filteredFeedsValue = new StateValue<>();
                        filteredFeedsValue.set(filteredFeeds);
                        ConversationListSpec.addPaginationData(orgfeedsValue, filteredFeedsValue, (List) params[0]);
                        orgfeeds = orgfeedsValue.get();
                        filteredFeeds = filteredFeedsValue.get();
                        return;
                    }
                case 8:
                    {
                        StateValue<Map<String, Message>> convListMapValue = new StateValue<>();
                        convListMapValue.set(convListMap);
                        StateValue<List<Message>> orgfeedsValue = new StateValue<>();
                        orgfeedsValue.set(orgfeeds);
                        StateValue<List<Message>> filteredFeedsValue = new StateValue<>();
                        filteredFeedsValue.set(filteredFeeds);
                        ConversationListSpec.onConversationNotAvailableAddTopV1(convListMapValue, orgfeedsValue,
                                filteredFeedsValue, (String) params[0], (List) params[1], (SectionContext) params[2],
                                (ResponseListener) params[3], (JSONObject) params[4]);
                        convListMap = convListMapValue.get();
                        orgfeeds = orgfeedsValue.get();
                        filteredFeeds = filteredFeedsValue.get();
                        return;
                    }
                case 9:
                    {
                        StateValue<Map<String, Message>> convListMapValue = new StateValue<>();
                        convListMapValue.set(convListMap);
                        StateValue<List<Message>> filteredFeedsValue = new StateValue<>();
                        filteredFeedsValue.set(filteredFeeds);
                        ConversationListSpec.onConversationNotAvailableAddTop(convListMapValue, filteredFeedsValue,
                                (List) params[0], (SectionContext) params[1], (ResponseListener) params[2],
                                (JSONObject) params[3]);
                        convListMap = convListMapValue.get();
                        filteredFeeds = filteredFeedsValue.get();
                        return;
                    }
                case 10:
                    {
                        StateValue<Map<String, Message>> convListMapValue = new StateValue<>();
                        convListMapValue.set(convListMap);
                        StateValue<List<Message>> filteredFeedsValue = new StateValue<>();
                        filteredFeedsValue.set(filteredFeeds);
                        ConversationListSpec.onConversationMessageReceivedV1(convListMapValue, filteredFeedsValue,
                                (SectionContext) params[0], (ResponseListener) params[1], (JSONObject) params[2]);
                        convListMap = convListMapValue.get();
                        filteredFeeds = filteredFeedsValue.get();
                        return;
                    }
                case 11:
                    {
                        StateValue<Map<String, Message>> convListMapValue = new StateValue<>();
                        convListMapValue.set(convListMap);
                        StateValue<List<Message>> filteredFeedsValue = new StateValue<>();
                        filteredFeedsValue.set(filteredFeeds);
                        ConversationListSpec.onConversationMessageReceived(convListMapValue, filteredFeedsValue,
                                (SectionContext) params[0], (ResponseListener) params[1], (JSONObject) params[2]);
                        convListMap = convListMapValue.get();
                        filteredFeeds = filteredFeedsValue.get();
                        return;
                    }
                case 12:
                    {
                        StateValue<Map<String, Message>> convListMapValue = new StateValue<>();
                        convListMapValue.set(convListMap);
                        StateValue<List<Message>> filteredFeedsValue = new StateValue<>();
                        filteredFeedsValue.set(filteredFeeds);
                        ConversationListSpec.onConversationMessageDeliverNSeen((SectionContext) params[0],
                                convListMapValue, filteredFeedsValue, (ResponseListener) params[1],
                                (JSONObject) params[2]);
                        convListMap = convListMapValue.get();
                        filteredFeeds = filteredFeedsValue.get();
                        return;
                    }
                case 13:
                    {
                        StateValue<List<Message>> orgfeedsValue = new StateValue<>();
                        orgfeedsValue.set(orgfeeds);
                        StateValue<List<Message>> filteredFeedsValue = new StateValue<>();
                        filteredFeedsValue.set(filteredFeeds);
                        ConversationListSpec.deleteConversation(orgfeedsValue, filteredFeedsValue, (String) params[0]);
                        orgfeeds = orgfeedsValue.get();
                        filteredFeeds = filteredFeedsValue.get();
                        return;
                    }
                case 14:
                    {
                        StateValue<Map<String, Message>> convListMapValue = new StateValue<>();
                        convListMapValue.set(convListMap);
                        ConversationListSpec.onConversationMessageReceived1(convListMapValue,
                                (SectionContext) params[0], (ResponseListener) params[1], (JSONObject) params[2]);
                        convListMap = convListMapValue.get();
                        return;
                    }
                case 15:
                    {
                        StateValue<Map<String, Message>> convListMapValue = new StateValue<>();
                        convListMapValue.set(convListMap);
                        ConversationListSpec.onConversationMessageDeliverNSeen1(convListMapValue,
                                (ResponseListener) params[0], (JSONObject) params[1]);
                        convListMap = convListMapValue.get();
                        return;
                    }
                case 16:
                    {
                        StateValue<String> cardBGColorValue = new StateValue<>();
                        cardBGColorValue.set(cardBGColor);
                        ConversationListSpec.updateCardBackgroundColor(cardBGColorValue, (String) params[0]);
                        cardBGColor = cardBGColorValue.get();
                        return;
                    }
                default:
                    return;
            }
        }
    }

    @Generated
    public static final class Builder extends Section.Builder<ConversationList.Builder> {
        private final String[] REQUIRED_PROPS_NAMES = {"activity", "content_frame", "dataService", "mItems",
                "msgUserListClickListener", "responseListener"};
        private final int REQUIRED_PROPS_COUNT;
        private final BitSet mRequired;
        ConversationList mConversationList;
        SectionContext mContext;

        private Builder(SectionContext mContext, ConversationList mConversationList) {
            super(mContext, mConversationList);
            REQUIRED_PROPS_COUNT = 6;
            mRequired = new BitSet(REQUIRED_PROPS_COUNT);
            this.mConversationList = mConversationList;
            this.mContext = mContext;
            mRequired.clear();
        }

        @PropSetter(required = false, value = "Follower_Read_More")
        public ConversationList.Builder Follower_Read_More(String Follower_Read_More) {
            mConversationList.Follower_Read_More = Follower_Read_More;
            return this;
        }

        @PropSetter(required = false, value = "Following_Read_More")
        public ConversationList.Builder Following_Read_More(String Following_Read_More) {
            mConversationList.Following_Read_More = Following_Read_More;
            return this;
        }

        @PropSetter(required = false, value = "Items_Per_Page")
        public ConversationList.Builder Items_Per_Page(Integer Items_Per_Page) {
            mConversationList.Items_Per_Page = Items_Per_Page;
            return this;
        }

        @PropSetter(required = false, value = "Recent_User_IDs")
        public ConversationList.Builder Recent_User_IDs(String Recent_User_IDs) {
            mConversationList.Recent_User_IDs = Recent_User_IDs;
            return this;
        }

        @PropSetter(required = true, value = "activity")
        @RequiredProp("activity")
        public ConversationList.Builder activity(Activity activity) {
            mConversationList.activity = activity;
            mRequired.set(0);
            return this;
        }

        @PropSetter(required = false, value = "alongWithFeeds")
        public ConversationList.Builder alongWithFeeds(List<Message> alongWithFeeds) {
            mConversationList.alongWithFeeds = alongWithFeeds;
            return this;
        }

        @PropSetter(required = false, value = "alongWithSearchHeader")
        public ConversationList.Builder alongWithSearchHeader(String alongWithSearchHeader) {
            mConversationList.alongWithSearchHeader = alongWithSearchHeader;
            return this;
        }

        @PropSetter(required = false, value = "alongWith_Read_More")
        public ConversationList.Builder alongWith_Read_More(String alongWith_Read_More) {
            mConversationList.alongWith_Read_More = alongWith_Read_More;
            return this;
        }

        @PropSetter(required = true, value = "content_frame")
        @RequiredProp("content_frame")
        public ConversationList.Builder content_frame(FrameLayout content_frame) {
            mConversationList.content_frame = content_frame;
            mRequired.set(1);
            return this;
        }

        @PropSetter(required = false, value = "dataHeader")
        public ConversationList.Builder dataHeader(String dataHeader) {
            mConversationList.dataHeader = dataHeader;
            return this;
        }

        @PropSetter(required = true, value = "dataService")
        @RequiredProp("dataService")
        public ConversationList.Builder dataService(MessageDataService dataService) {
            mConversationList.dataService = dataService;
            mRequired.set(2);
            return this;
        }

        @PropSetter(required = false, value = "editSearchKey")
        public ConversationList.Builder editSearchKey(EditTextFont editSearchKey) {
            mConversationList.editSearchKey = editSearchKey;
            return this;
        }

        @PropSetter(required = false, value = "followerFeeds")
        public ConversationList.Builder followerFeeds(List<Message> followerFeeds) {
            mConversationList.followerFeeds = followerFeeds;
            return this;
        }

        @PropSetter(required = false, value = "followerSearchResultHeader")
        public ConversationList.Builder followerSearchResultHeader(String followerSearchResultHeader) {
            mConversationList.followerSearchResultHeader = followerSearchResultHeader;
            return this;
        }

        @PropSetter(required = false, value = "followingFeeds")
        public ConversationList.Builder followingFeeds(List<Message> followingFeeds) {
            mConversationList.followingFeeds = followingFeeds;
            return this;
        }

        @PropSetter(required = false, value = "followingSearchResultHeader")
        public ConversationList.Builder followingSearchResultHeader(String followingSearchResultHeader) {
            mConversationList.followingSearchResultHeader = followingSearchResultHeader;
            return this;
        }

        @PropSetter(required = true, value = "mItems")
        @RequiredProp("mItems")
        public ConversationList.Builder mItems(List<Message> mItems) {
            mConversationList.mItems = mItems;
            mRequired.set(3);
            return this;
        }

        @PropSetter(required = true, value = "msgUserListClickListener")
        @RequiredProp("msgUserListClickListener")
        public ConversationList.Builder msgUserListClickListener(MsgUserListClickListener msgUserListClickListener) {
            mConversationList.msgUserListClickListener = msgUserListClickListener;
            mRequired.set(4);
            return this;
        }

        @PropSetter(required = false, value = "pageNo")
        public ConversationList.Builder pageNo(DynamicValue<Integer> pageNo) {
            mConversationList.pageNo = pageNo;
            return this;
        }

        @PropSetter(required = false, value = "randomSectionKeyNumber")
        public ConversationList.Builder randomSectionKeyNumber(DynamicValue<Integer> randomSectionKeyNumber) {
            mConversationList.randomSectionKeyNumber = randomSectionKeyNumber;
            return this;
        }

        @PropSetter(required = true, value = "responseListener")
        @RequiredProp("responseListener")
        public ConversationList.Builder responseListener(ResponseListener responseListener) {
            mConversationList.responseListener = responseListener;
            mRequired.set(5);
            return this;
        }

        @PropSetter(required = false, value = "suggestedUsersClickListener")
        public ConversationList.Builder suggestedUsersClickListener(SuggestedUsersClickListener suggestedUsersClickListener) {
            mConversationList.suggestedUsersClickListener = suggestedUsersClickListener;
            return this;
        }

        @Override
        public ConversationList.Builder key(String key) {
            return super.key(key);
        }

        @Override
        public ConversationList.Builder loadingEventHandler(EventHandler<LoadingEvent> loadingEventHandler) {
            return super.loadingEventHandler(loadingEventHandler);
        }

        @Override
        public ConversationList build() {
            Section.Builder.checkArgs(REQUIRED_PROPS_COUNT, mRequired, REQUIRED_PROPS_NAMES);
            return mConversationList;
        }

        @Override
        public ConversationList.Builder getThis() {
            return this;
        }
    }
}
