/*
 * Litho group section that renders the conversation list as keyed diff sections and holds it in
 * state. The initial state indexes the mItems prop several ways: orgfeeds is the full ordered
 * list, filteredFeeds is the list actually drawn, and the two maps go from conversation id to row
 * and to model. The list screen sends MsgEventModel events through the MessageDataService prop,
 * and onDataLoaded routes each eventType to a state update. Each update sets a new list, because
 * Litho re-renders only on a new state value; several updates also change row models that both
 * lists and the map share. onCreateChildren then emits an optional header, one row per
 * conversation and three search-result user groups.
 */
package com.lorrenia.messagemod.specs;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.facebook.litho.DynamicValue;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.FromEvent;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.annotations.Param;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.State;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.annotations.GroupSectionSpec;
import com.facebook.litho.sections.annotations.OnBindService;
import com.facebook.litho.sections.annotations.OnCreateChildren;
import com.facebook.litho.sections.annotations.OnCreateService;
import com.facebook.litho.sections.annotations.OnUnbindService;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaEdge;
import com.lorrenia.messagemod.listeners.MsgUserListClickListener;
import com.lorrenia.messagemod.listeners.SuggestedUsersClickListener;
import com.lorrenia.messagemod.models.Message;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.messagemod.utils.MessageDataService;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.wallmod.specs.ExplurgesDiffSection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The conversation list: one row per conversation (orgfeeds is the whole list, filteredFeeds what
 * a search on the stored list leaves), then the users a search found. The list screen changes it
 * through MsgEventModel events on its MessageDataService.
 */
@GroupSectionSpec
public class ConversationListSpec {

    /**
     * Litho runs this once per section, so later changes to the mItems prop do not rebuild the
     * state; only the update methods below change it.
     */
    @OnCreateInitialState
    static void createInitialState(SectionContext c, StateValue<Map<String, MessageModel>> feedsMap, StateValue<List<Message>> filteredFeeds,
                                   StateValue<List<Message>> orgfeeds, StateValue<Map<String, Message>> convListMap,
                                   @Prop List<Message> mItems, StateValue<String> cardBGColor) {
        // LinkedHashMap keeps mItems order; with a duplicate conversation id the later row wins in
        // both maps, while both copies stay in the lists.
        Map<String, Message> map = new LinkedHashMap<>();
        Map<String, MessageModel> models = new LinkedHashMap<>();
        for (Message message : mItems) {
            map.put(message.getMessageModel().getConversation_id(), message);
            models.put(message.getMessageModel().getConversation_id(), message.getMessageModel());
        }
        feedsMap.set(models);
        convListMap.set(map);
        // Separate list copies, so setting one list does not change the other or the prop; the
        // Message objects themselves stay shared.
        orgfeeds.set(new ArrayList<>(mItems));
        filteredFeeds.set(new ArrayList<>(mItems));
        cardBGColor.set("#FFFFFF");
    }

    /**
     * Children come in this order: header, conversation rows, then the along-with, following and
     * follower groups. Every key must stay unique and stable, because the diff section matches
     * rows across renders by key.
     */
    @OnCreateChildren
    static Children onCreateChildren(SectionContext c, @State Map<String, MessageModel> feedsMap, @State Map<String, Message> convListMap,
                                     @State List<Message> filteredFeeds, @State List<Message> orgfeeds, @Prop List<Message> mItems,
                                     @Prop Activity activity, @Prop FrameLayout content_frame, @Prop ResponseListener responseListener,
                                     @State String cardBGColor, @Prop(optional = true) Integer Items_Per_Page,
                                     @Prop(optional = true) Integer conversation_list_count, @Prop(optional = true) DynamicValue<Integer> pageNo,
                                     @Prop(optional = true) List<Message> alongWithFeeds, @Prop(optional = true) List<Message> followingFeeds,
                                     @Prop(optional = true) List<Message> followerFeeds, @Prop(optional = true) EditTextFont editSearchKey,
                                     @Prop(optional = true) String dataHeader, @Prop(optional = true) String followingSearchResultHeader,
                                     @Prop(optional = true) String followerSearchResultHeader, @Prop(optional = true) String alongWithSearchHeader,
                                     @Prop(optional = true) String Following_Read_More, @Prop(optional = true) String Follower_Read_More,
                                     @Prop(optional = true) String alongWith_Read_More, @Prop(optional = true) String Recent_User_IDs,
                                     @Prop MsgUserListClickListener msgUserListClickListener,
                                     @Prop(optional = true) SuggestedUsersClickListener suggestedUsersClickListener,
                                     @Prop(optional = true) DynamicValue<Integer> randomSectionKeyNumber) {
        Children.Builder children = Children.create();
        // The header appears only when there is at least one row, so a search with no matches
        // shows no header.
        if (!TextUtils.isEmpty(dataHeader) && !filteredFeeds.isEmpty()) {
            children.child(header(c, activity, dataHeader));
        }
        for (Message message : filteredFeeds) {
            MessageModel model = message.getMessageModel();
            // A row without a model or a conversation id has no usable key and is not drawn.
            if (model == null || TextUtils.isEmpty(model.getConversation_id())) {
                continue;
            }
            // The conv_ prefix keeps conversation keys apart from user keys (along_, following_,
            // follower_) and header keys (header_).
            children.child(ExplurgesDiffSection.create(c).key("conv_" + model.getConversation_id())
                    .component(MsgUserListElement.create(c).model(model).mActivity(activity).mClickListener(msgUserListClickListener)));
        }
        // Each group is skipped when its list is null or empty or when no suggested-users listener
        // was passed.
        addUsers(c, children, activity, alongWithSearchHeader, alongWithFeeds, suggestedUsersClickListener, "along");
        addUsers(c, children, activity, followingSearchResultHeader, followingFeeds, suggestedUsersClickListener, "following");
        addUsers(c, children, activity, followerSearchResultHeader, followerFeeds, suggestedUsersClickListener, "follower");
        return children.build();
    }

    /**
     * The key is derived from the title alone, so the title is what identifies a header across
     * renders.
     */
    private static ExplurgesDiffSection.Builder header(SectionContext c, Activity activity, String title) {
        return ExplurgesDiffSection.create(c).key("header_" + title).component(Text.create(c).text(title).textSizeDip(16)
                .typeface(ExTextFontUtil.getRobotoMediumTextTypeface(activity)).paddingDip(YogaEdge.ALL, 12));
    }

    private static void addUsers(SectionContext c, Children.Builder children, Activity activity, String title, List<Message> users,
                                 SuggestedUsersClickListener listener, String group) {
        if (users == null || users.isEmpty() || listener == null) {
            return;
        }
        // A null or empty title still adds a header, with empty text and the key "header_".
        children.child(header(c, activity, TextUtils.isEmpty(title) ? "" : title));
        for (Message user : users) {
            // Keys combine the group prefix with the user id, so one user listed in two groups
            // gets two distinct keys.
            children.child(ExplurgesDiffSection.create(c).key(group + "_" + user.getMessageModel().get_user_id())
                    .component(MsgSuggestedElement.create(c).model(user.getMessageModel()).activity(activity)
                            .suggestedUsersClickListener(listener).isUserSelectionNotAllowed(true)));
        }
    }

    /**
     * Returns the screen's own service instead of creating one, so the screen and this section
     * talk through the same object.
     */
    @OnCreateService
    static MessageDataService onCreateService(SectionContext c, @Prop MessageDataService dataService) {
        return dataService;
    }

    @OnBindService
    static void onBindService(SectionContext c, MessageDataService service) {
        // Binding registers onDataLoaded as the service's event handler, and unbinding below
        // removes it.
        service.registerLoadingEvent(ConversationList.onDataLoaded(c));
    }

    @OnUnbindService
    static void onUnbindService(SectionContext c, MessageDataService service) {
        service.unregisterLoadingEvent();
    }

    /**
     * Every state update starts here, chosen by the eventType string; unknown types are ignored,
     * and a null eventType throws NullPointerException from the string switch.
     */
    @OnEvent(MsgEventModel.class)
    static void onDataLoaded(SectionContext c, @Prop ResponseListener responseListener, @FromEvent String searchWord,
                             @FromEvent JSONObject convMsgObj, @FromEvent List<Message> feeds, @FromEvent String _ConversationId,
                             @FromEvent String _Conversation_last_msg, @FromEvent int _conv_msg_unread_count,
                             @FromEvent String _deleteConversationId, @FromEvent String eventType) {
        switch (eventType) {
            case "Spec_Conversation_Pagination":
                ConversationList.addPaginationData(c, feeds);
                break;
            case "Spec_Conversation_From_Forward":
                ConversationList.onConversationFromForward(c, feeds);
                break;
            case "Spec_Conversation_Clear_Last_Message":
                ConversationList.onClearConversationLastMessage(c, _ConversationId);
                break;
            case "Spec_Conversation_Block_Unblock":
                ConversationList.conversationBlockUnblock(c, _ConversationId, feeds);
                break;
            case "Spec_Conversation_Mute_Unmute":
                ConversationList.onConversationMuteUnmute(c, feeds, _ConversationId);
                break;
            case "Spec_Conversation_Pin_Unpin":
                ConversationList.onConversationPinUnpin(c, feeds);
                break;
            case "Spec_Conversation_Unread_Count_To_Zero":
                // The int count is autoboxed into the Integer parameter of the update.
                ConversationList.onConversationUnreadCountToZero(c, _ConversationId, _Conversation_last_msg, _conv_msg_unread_count, responseListener);
                break;
            case "Spec_Conversation_Search_For_DB":
                ConversationList.searchData(c, searchWord);
                break;
            case "Spec_Conversation_Not_Available_Add_Top":
                // The section context is passed again as a parameter because these updates need an
                // Android context and the listener.
                ConversationList.onConversationNotAvailableAddTop(c, feeds, c, responseListener, convMsgObj);
                break;
            case "Spec_Message_Received":
                ConversationList.onConversationMessageReceived(c, c, responseListener, convMsgObj);
                break;
            case "Spec_Message_Deliver_N_Seen":
                ConversationList.onConversationMessageDeliverNSeen(c, c, responseListener, convMsgObj);
                break;
            case "Spec_Delete_Conversation":
                ConversationList.deleteConversation(c, _deleteConversationId);
                break;
            default:
                break;
        }
    }

    /**
     * Linear scan by conversation id: the first match wins, rows without a model are skipped, and
     * -1 means absent; conversationId must be non-null.
     */
    private static int indexOf(List<Message> list, String conversationId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMessageModel() != null && conversationId.equals(list.get(i).getMessageModel().getConversation_id())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Puts each conversation of rows in place of its old row, or on top when it is new.
     */
    private static List<Message> upsertTop(List<Message> list, List<Message> rows) {
        // Works on a copy; the caller stores the result as new state.
        List<Message> result = new ArrayList<>(list);
        // Walking rows backwards and inserting each at index 0 keeps their own order on top: rows
        // [A,B] over list [C,B] gives [B,C], then [A,B,C].
        for (int i = rows.size() - 1; i >= 0; i--) {
            int at = indexOf(result, rows.get(i).getMessageModel().getConversation_id());
            if (at >= 0) {
                result.remove(at);
            }
            result.add(0, rows.get(i));
        }
        return result;
    }

    /**
     * Replaces the rows of the conversations in rows where they stand.
     */
    private static List<Message> replaceInPlace(List<Message> list, List<Message> rows) {
        List<Message> result = new ArrayList<>(list);
        for (Message row : rows) {
            // Rows whose conversation is absent from the list are dropped, not added.
            int at = indexOf(result, row.getMessageModel().getConversation_id());
            if (at >= 0) {
                result.set(at, row);
            }
        }
        return result;
    }

    /**
     * Appends a page of conversations to orgfeeds. A conversation already present keeps its old
     * row and position: orgfeeds [A,B] with page [B,C] gives [A,B,C].
     */
    @OnUpdateState
    static void addPaginationData(StateValue<List<Message>> orgfeeds, StateValue<List<Message>> filteredFeeds, @Param List<Message> feeds) {
        List<Message> all = new ArrayList<>(orgfeeds.get());
        for (Message row : feeds) {
            if (indexOf(all, row.getMessageModel().getConversation_id()) < 0) {
                all.add(row);
            }
        }
        orgfeeds.set(all);
        // filteredFeeds is reset to the full list, so loading a page ends any active search
        // result.
        filteredFeeds.set(new ArrayList<>(all));
    }

    @OnUpdateState
    static void onConversationFromForward(StateValue<List<Message>> orgfeeds, StateValue<List<Message>> filteredFeeds, @Param List<Message> feeds) {
        // orgfeeds.get() on the next line returns the list just set, so filteredFeeds becomes a
        // copy of the updated list.
        orgfeeds.set(upsertTop(orgfeeds.get(), feeds));
        filteredFeeds.set(new ArrayList<>(orgfeeds.get()));
    }

    @OnUpdateState
    static void onClearConversationLastMessage(StateValue<List<Message>> orgfeeds, StateValue<List<Message>> filteredFeeds, @Param String conversationId) {
        // The shared row model is changed in place; filteredFeeds holds the same Message objects,
        // so a fresh copy of that list is enough to re-render. An absent id changes nothing.
        int at = indexOf(orgfeeds.get(), conversationId);
        if (at >= 0) {
            MessageModel model = orgfeeds.get().get(at).getMessageModel();
            model.setConv_last_msg_Text("");
            model.setConv_last_msg_Type("");
            model.set_user_message("");
        }
        filteredFeeds.set(new ArrayList<>(filteredFeeds.get()));
    }

    @OnUpdateState
    static void onConversationMuteUnmute(StateValue<Map<String, Message>> convListMap, StateValue<List<Message>> filteredFeeds,
                                         @Param List<Message> feeds, @Param String conversationId) {
        // The map takes only the first given row, while the list replaces every given row where it
        // already appears; orgfeeds is not changed here.
        if (!feeds.isEmpty()) {
            convListMap.get().put(conversationId, feeds.get(0));
        }
        filteredFeeds.set(replaceInPlace(filteredFeeds.get(), feeds));
    }

    @OnUpdateState
    static void onConversationUnreadCountToZero(StateValue<Map<String, Message>> convListMap, StateValue<List<Message>> filteredFeeds,
                                                @Param String conversationId, @Param String lastMessage, @Param Integer unreadCount,
                                                @Param ResponseListener listener) {
        // The row comes from the map, which shares Message objects with the lists, so the new
        // count shows wherever that row is drawn; a count of 0 is stored as "0".
        Message row = convListMap.get().get(conversationId);
        if (row != null && row.getMessageModel() != null) {
            row.getMessageModel().setConvUnreadCount("" + unreadCount);
        }
        filteredFeeds.set(new ArrayList<>(filteredFeeds.get()));
    }

    @OnUpdateState
    static void searchData(StateValue<List<Message>> orgfeeds, StateValue<List<Message>> filteredFeeds, @Param String searchWord) {
        List<Message> found = new ArrayList<>();
        // A null or blank word matches every row; otherwise the match is a case-insensitive
        // substring of the user name, so "ann" matches "Joanna". Results always come from the full
        // orgfeeds.
        String word = searchWord == null ? "" : searchWord.trim().toLowerCase();
        for (Message row : orgfeeds.get()) {
            if (word.isEmpty() || row.getMessageModel().get_user_name().toLowerCase().contains(word)) {
                found.add(row);
            }
        }
        filteredFeeds.set(found);
    }

    @OnUpdateState
    static void onConversationPinUnpin(StateValue<List<Message>> orgfeeds, StateValue<List<Message>> filteredFeeds, @Param List<Message> feeds) {
        // The event's feeds replace both lists in their new order, so the sender must pass the
        // whole list, not only the pinned or unpinned row.
        orgfeeds.set(new ArrayList<>(feeds));
        filteredFeeds.set(new ArrayList<>(feeds));
    }

    @OnUpdateState
    static void conversationBlockUnblock(StateValue<List<Message>> filteredFeeds, @Param String conversationId, @Param List<Message> feeds) {
        // Only filteredFeeds changes.
        filteredFeeds.set(replaceInPlace(filteredFeeds.get(), feeds));
    }

    @OnUpdateState
    static void onConversationNotAvailableAddTop(StateValue<List<Message>> orgfeeds, StateValue<Map<String, Message>> convListMap, StateValue<List<Message>> filteredFeeds,
                                                 @Param List<Message> feeds, @Param SectionContext sectionContext,
                                                 @Param ResponseListener listener, @Param JSONObject convMsgObj) {
        // The map is filled first, so later messages for these conversations find their rows.
        for (Message row : feeds) {
            convListMap.get().put(row.getMessageModel().getConversation_id(), row);
        }
        orgfeeds.set(upsertTop(orgfeeds.get(), feeds));
        filteredFeeds.set(upsertTop(filteredFeeds.get(), feeds));
    }

    /**
     * A message arrived: its conversation's row gets the message as last one (and one more unread
     * when another member sent it) and moves to the top. A conversation not in the list is handed
     * to the list screen to fetch.
     */
    @OnUpdateState
    static void onConversationMessageReceived(StateValue<List<Message>> orgfeeds, StateValue<Map<String, Message>> convListMap, StateValue<List<Message>> filteredFeeds,
                                              @Param SectionContext sectionContext, @Param ResponseListener listener,
                                              @Param JSONObject convMsgObj) {
        String conversationId = ExMessageUtils.d1(convMsgObj.optString("Conversation_ID"));
        Message row = convListMap.get().get(conversationId);
        try {
            // Nothing changes for an unknown conversation; the whole message JSON goes back to the
            // listener under the not-available event type.
            if (row == null || row.getMessageModel() == null) {
                listener.getResponse("" + convMsgObj, "Spec_Conversation_Not_Available_Add_Top");
                return;
            }
            MessageModel model = row.getMessageModel();
            String from = ExMessageUtils.d1(convMsgObj.optString("From"));
            model.setConv_last_msg_from(from);
            model.setConv_last_msg_Text(convMsgObj.optString("Text"));
            model.setConv_last_msg_Type(convMsgObj.optString("Type"));
            model.set_user_message_duration(ExMessageUtils.convertDateToDuration(convMsgObj.optString("Message_DateTime")));
            // The session user's own messages leave the unread count alone.
            if (!from.equals(ExSession.getInstance(sectionContext.getAndroidContext()).getString(ExApiKeys.User_ID))) {
                // A missing or non-numeric stored count is taken as 0, so the first message
                // received sets "1".
                int unread = 0;
                try {
                    unread = Integer.parseInt(model.getConvUnreadCount());
                } catch (Exception e) {
                }
                model.setConvUnreadCount("" + (unread + 1));
            }
            // The row is both changed in place and moved, so both lists show the new last message
            // at the top.
            List<Message> moved = new ArrayList<>();
            moved.add(row);
            orgfeeds.set(upsertTop(orgfeeds.get(), moved));
            filteredFeeds.set(upsertTop(filteredFeeds.get(), moved));
            // Reported only after the state is set; an exception anywhere earlier in the block
            // skips this callback.
            listener.getResponse(conversationId, "Spec_Message_Received");
        } catch (Exception e) {
        }
    }

    /**
     * A delivery or seen receipt: the conversation's unread count follows the server's.
     */
    @OnUpdateState
    static void onConversationMessageDeliverNSeen(@Param SectionContext sectionContext, StateValue<Map<String, Message>> convListMap,
                                                  StateValue<List<Message>> filteredFeeds, @Param ResponseListener listener,
                                                  @Param JSONObject convMsgObj) {
        String conversationId = ExMessageUtils.d1(convMsgObj.optString("Conversation_ID"));
        Message row = convListMap.get().get(conversationId);
        // Only receipts that carry UnRead_Message_Count and come from another user change the
        // count, and the value is stored as the raw string.
        if (row != null && row.getMessageModel() != null && convMsgObj.has("UnRead_Message_Count")
                && !ExMessageUtils.d1(convMsgObj.optString("From")).equals(ExSession.getInstance(sectionContext.getAndroidContext()).getString(ExApiKeys.User_ID))) {
            row.getMessageModel().setConvUnreadCount(convMsgObj.optString("UnRead_Message_Count"));
        }
        // A fresh copy forces a re-render even when no count changed.
        filteredFeeds.set(new ArrayList<>(filteredFeeds.get()));
        try {
            // The listener hears of every receipt, including those for conversations that are not
            // in the map.
            listener.getResponse(conversationId, "Spec_Message_Deliver_N_Seen");
        } catch (Exception e) {
        }
    }

    @OnUpdateState
    static void deleteConversation(StateValue<List<Message>> orgfeeds, StateValue<List<Message>> filteredFeeds, @Param String conversationId) {
        // Removes the first row with that id from each list on its own; convListMap and feedsMap
        // keep their entries.
        List<Message> all = new ArrayList<>(orgfeeds.get());
        int at = indexOf(all, conversationId);
        if (at >= 0) {
            all.remove(at);
        }
        orgfeeds.set(all);
        List<Message> shown = new ArrayList<>(filteredFeeds.get());
        at = indexOf(shown, conversationId);
        if (at >= 0) {
            shown.remove(at);
        }
        filteredFeeds.set(shown);
    }
}
