/*
 * Builds a Litho list of conversation rows with a paging footer and keeps it in step with a
 * MessageDataService. Two state lists are kept: users holds every loaded row, and searchUsers
 * holds the rows that are drawn, which are either the same rows or a subset filtered by name. When
 * the section binds, it hands its onDataLoaded handler to the service. Each event is routed by its
 * eventType code to one state update, which replaces one or both lists, and then a SUCCEEDED
 * loading event is sent. Each state change makes Litho re-run onCreateChildren, which draws
 * searchUsers and picks the footer.
 */
package com.lorrenia.messagemod.specs;

import com.lorrenia.wallmod.specs.ExplurgesDiffSection;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.lorrenia.messagemod.listeners.MsgUserListClickListener;
import com.lorrenia.messagemod.models.Message;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.messagemod.utils.MessageDataService;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.wallmod.specs.ProgressCircularLayout;
import com.facebook.litho.Column;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.StateValue;
import com.facebook.litho.annotations.OnCreateInitialState;
import com.facebook.litho.annotations.FromEvent;
import com.facebook.litho.annotations.OnEvent;
import com.facebook.litho.annotations.OnUpdateState;
import com.facebook.litho.annotations.Param;
import com.facebook.litho.annotations.Prop;
import com.facebook.litho.annotations.State;
import com.facebook.litho.sections.Children;
import com.facebook.litho.sections.LoadingEvent;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.SectionLifecycle;
import com.facebook.litho.sections.annotations.GroupSectionSpec;
import com.facebook.litho.sections.annotations.OnBindService;
import com.facebook.litho.sections.annotations.OnCreateChildren;
import com.facebook.litho.sections.annotations.OnCreateService;
import com.facebook.litho.sections.annotations.OnUnbindService;
import com.facebook.litho.sections.common.SingleComponentSection;
import com.facebook.litho.widget.Text;
import com.facebook.yoga.YogaAlign;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@GroupSectionSpec
public abstract class RequestListSpec {

    /**
     * Both lists start as the same mItems object, and recyclerBgColor starts at "#FFFFFF", which
     * is one of the two values that updateCardBackgroundColor flips between. Later updates replace
     * the lists rather than changing mItems itself, except that updateData keeps newdata as is
     * when users is empty.
     */
    @OnCreateInitialState
    public static void createInitialState(
            SectionContext c,
            StateValue<List<Message>> users,
            StateValue<List<Message>> searchUsers,
            StateValue<String> recyclerBgColor,
            @Prop List<Message> mItems
    ) {
        users.set(mItems);
        searchUsers.set(mItems);
        recyclerBgColor.set("#FFFFFF");
    }

    /**
     * Rows come from searchUsers, so an active search limits what is drawn. The footer test,
     * however, also reads the full users list together with the paging props Items_Per_Page and
     * pageNo.
     */
    @OnCreateChildren
    public static Children onCreateChildren(
            SectionContext c,
            @Prop Activity activity,
            @State String recyclerBgColor,
            @Prop MsgUserListClickListener msgUserListClickListener,
            @State List<Message> users,
            @State List<Message> searchUsers,
            @Prop EditTextFont editTextFont,
            @Prop Integer Items_Per_Page,
            @Prop Integer conversation_request_count,
            @Prop Integer pageNo,
            @Prop(optional = true) DynamicValue<Boolean> mShowProgressBar,
            final @Prop List<Message> mItems

    ) {
        Children.Builder childBuilder = Children.create();

        // A null entry is skipped. Any exception while building one row is swallowed, so it drops
        // only that row and the rest of the list is still built.
        for (int i = 0; i <searchUsers.size(); i++) {
            try {
                Message messageModel = searchUsers.get(i);
                if (messageModel != null) {
                    MessageModel message = messageModel.getMessageModel();
                    childBuilder.child((ExplurgesDiffSection.create(c)
                            .component(MsgUserListElement.create(c)
                                            .model(message)
                                            .mActivity(activity)
                                            .mClickListener(msgUserListClickListener)
                            )
                    ));
                }
            }catch (Exception ex){}
        }

        try {

            if(mShowProgressBar == null) {
                mShowProgressBar = new DynamicValue<>(false);
            }

            boolean isVisible = false;

            // Both branches make the same test, so the footer starts visible only when
            // users.size() is an exact multiple of Items_Per_Page. For example, 20 rows at 10 per
            // page gives true, and 25 rows gives false.
            if (TextUtils.isEmpty(editTextFont.getText().toString())){
                // A zero Items_Per_Page throws ArithmeticException here; the catch below then
                // skips the footer entirely.
                if (users.size() % Items_Per_Page == 0){
                    isVisible = true;
                }
            }else{
                if (users.size() % Items_Per_Page == 0){
                    isVisible = true;
                }
            }

            // The footer is then hidden unless searchUsers holds at least Items_Per_Page * pageNo
            // rows. For example, at 10 per page on page 3, 30 filtered rows keep it and 29 hide
            // it. An empty list passes the modulo test (0 % n == 0) but fails here whenever pageNo
            // is above 0.
            if (searchUsers.size() >= (Items_Per_Page *pageNo)){
            }else{
                isVisible = false;
            }


            // Footer: a progress indicator while more pages may follow, otherwise an invisible spacer
            if (isVisible) {

                // The indicator's background comes from DarkModeOnOffUtils.getToolbarBgColor,
                // which is given the parsed recyclerBgColor state.
                childBuilder.child((SingleComponentSection.create(c)
                        .component(Column.create(c)
                                .child(ProgressCircularLayout.create(c)
                                        .cardBGColor("DFDDE1")
                                        .backgroundColor(DarkModeOnOffUtils.getToolbarBgColor(c.getAndroidContext(),
                                                Color.parseColor(recyclerBgColor)))
                                        .widthDip(60f)
                                        .heightDip(60f)
                                        .alignSelf(YogaAlign.CENTER))
                                .build())));
            } else {
                // The placeholder is zero dips high and full width and uses the state colour, so
                // it takes no visible space. On the non-exception path the children always end
                // with exactly one footer.
                childBuilder.child((SingleComponentSection.create(c)
                        .component(Text
                                .create(c)
                                .text("ABC")
                                .textColor(Color.WHITE)
                                .backgroundColor(Color.parseColor(recyclerBgColor))
                                .widthPercent(100f)
                                .heightDip(0F)
                                .build())));
            }
        }catch (Exception e){}

        return childBuilder
                .build();
    }

    /**
     * This wires the service to this section: from here on, every loading event the service
     * registers calls onDataLoaded with this context, until onUnbindService clears the
     * registration.
     */
    @OnBindService
    public static void onBindService(
            SectionContext c,
            final MessageDataService MessageDataService) {
        MessageDataService.registerLoadingEvent(RequestList.onDataLoaded(c));
    }

    @OnUnbindService
    public static void onUnbindService(
            SectionContext c,
            MessageDataService MessageDataService) {
        MessageDataService.unregisterLoadingEvent();
    }

    /**
     * Codes are compared as strings. "1" appends feeds, "2" filters by searchWord, "9" removes a
     * conversation, "11" refreshes one row and flips the background colour, and "21" stores new
     * conversation data. Any other code changes no state.
     */
    @OnEvent(MsgEventModel.class)
    public static void onDataLoaded(
            SectionContext c,
            @FromEvent final List<Message> feeds,
            @FromEvent final String eventType,
            @FromEvent final String searchWord,
            @FromEvent final String _deleteConversationId,
            @FromEvent final String _ConversationId,
            @FromEvent final int _conv_msg_unread_count,
            @FromEvent final String _Conversation_last_msg,
            @FromEvent final String _pinned_conversation_ids,
            @FromEvent final String _Conversation_last_msg_type,
            @FromEvent final String _Conversation_last_msg_date_time,
            @FromEvent final String _msgObj) {


        if (eventType.equals("1")) {

            RequestList.updateData(c, feeds);

        } else if (eventType.equals("2")) {

            RequestList.searchData(c, searchWord);
        } else if (eventType.equals("9")) {

            RequestList.deleteConversation(c, _deleteConversationId);
        } else if (eventType.equals("11")) {

            // The arguments are matched by position, so _pinned_conversation_ids arrives as the
            // last_msg parameter and _Conversation_last_msg_date_time arrives as utc_date_time.
            RequestList.updateConversationUnCountV1(c, _ConversationId, _conv_msg_unread_count, _Conversation_last_msg, _pinned_conversation_ids, _Conversation_last_msg_date_time, _Conversation_last_msg_type);
            // The update ignores the "#FFFFFF" passed here and flips the stored colour instead.
            // This is a second state change in the same event, so the list is redrawn even when
            // the row update throws and leaves the lists as they were.
            RequestList.updateCardBackgroundColor(c, "#FFFFFF");

        } else if (eventType.equals("21")) {

            // The Android context is passed so that the update can read the signed-in user's id
            // from ExSession.
            RequestList.updateConversationData(c, _ConversationId, _msgObj, c.getAndroidContext());
        }

        // Sent for every event, including unknown eventType codes, so the list always leaves its
        // loading state.
        SectionLifecycle.dispatchLoadingEvent(
                c,
                false,
                LoadingEvent.LoadingState.SUCCEEDED,
                null);

    }

    /**
     * Each call flips recyclerBgColor from "#FFFFFF" to "#03FFFFFF", or from that value back to
     * "#FFFFFF"; any other stored value also becomes "#FFFFFF". The bgColor argument is never
     * read.
     */
    @OnUpdateState
    public static void updateCardBackgroundColor(
            StateValue<String> recyclerBgColor,
            @Param String bgColor) {


        if(recyclerBgColor.get().equals("#FFFFFF")){
            recyclerBgColor.set("#03FFFFFF");
        }else {
            recyclerBgColor.set("#FFFFFF");
        }


    }

    /**
     * Row order is kept. Each matching model is changed in place, and both lists are then set to
     * one new list, which drops any search filter in effect. An exception outside the JSON block
     * is logged, and both lists stay as they were.
     */
    @OnUpdateState
    public static void updateConversationData(
            StateValue<List<Message>> users,
            StateValue<List<Message>> searchUsers,
            @Param String conversetion_id,
            @Param String ConversationData,
            @Param Context mContext) {

        try {

            List<Message> updateUserModels = new ArrayList<>();

            List<Message> data = users.get();
            for (Message messageModel : data) {


                MessageModel message = messageModel.getMessageModel();

                if (message.getConversation_id().equals(conversetion_id)) {

                    // The raw JSON is stored before parsing, so it is kept even when parsing
                    // fails. A parse error only skips the block-status step for that row.
                    message.setConversation_dataObj(ConversationData);

                    try {

                        JSONObject jObject = new JSONObject(ConversationData);
                        JSONArray membersArray = new JSONArray(jObject.optString("Members"));


                        for (int i = 0; i < membersArray.length(); i++) {

                            JSONObject jobj = membersArray.getJSONObject(i);

                            // The first member whose User_ID, passed through ExMessageUtils.d1,
                            // differs from the session User_ID sets the block flag, and the loop
                            // stops there. If no member differs, the flag is not changed.
                            if(!ExMessageUtils.d1(jobj.optString("User_ID")).equals(ExSession.getInstance(mContext).getString(ExApiKeys.User_ID))){

                                message.setIs_conversation_blocked(jobj.optBoolean("Conversation_Block_Status"));
                                break;

                            }
                        }
                    }catch (Exception e){

                    }
                }
                updateUserModels.add(messageModel);
            }
            users.set(updateUserModels);
            searchUsers.set(updateUserModels);


        } catch (Exception e) {


            ExLog.ShowELog(RequestListSpec.class.getSimpleName(), "updateConversationData " + e.toString());
        }
    }

    /**
     * The matching row is taken out of the list and put back at the top. If several rows share the
     * id, only the last one is kept, because each match overwrites msgDecideUserModel and is never
     * added in place. An empty Conv_last_msg moves the row without changing it.
     */
    @OnUpdateState
    public static void updateConversationUnCountV1(
            StateValue<List<Message>> users,
            StateValue<List<Message>> searchUsers,
            @Param String conversetion_id,
            @Param int unreadcount,
            @Param String Conv_last_msg,
            @Param String last_msg,
            @Param String utc_date_time,
            @Param String Conv_last_msg_type) {

        try {

            List<Message> updateUserModels = new ArrayList<>();
            Message msgDecideUserModel = null;

            for (Message messageModel : users.get()) {

                MessageModel message = messageModel.getMessageModel();

                if (message.getConversation_id().equals(conversetion_id)) {
                    if(!TextUtils.isEmpty(Conv_last_msg)){
                        // The raw Conv_last_msg is stored as the preview text, and the value
                        // returned by ExMessageUtils.d1 is stored as the user message.
                        message.set_user_message(ExMessageUtils.d1(Conv_last_msg));
                        message.setConv_last_msg_Text(Conv_last_msg);
                        message.setConv_last_msg_Type(Conv_last_msg_type);
                        message.set_user_message_duration("" + ExMessageUtils.convertDateToDuration(utc_date_time));

                        String s = message.getConvUnreadCount();
                        // An empty count stays empty, and a numeric one goes up by one, so "3"
                        // becomes "4". A non-numeric count makes Integer.parseInt throw, which the
                        // outer catch logs, leaving both lists as they were.
                        if (!TextUtils.isEmpty(s)) {
                            message.setConvUnreadCount("" + (Integer.parseInt(s) + 1));
                        }

                        msgDecideUserModel = messageModel;
                    }else{
                        msgDecideUserModel = messageModel;
                    }
                } else {
                    updateUserModels.add(messageModel);
                }
            }

            // The updated conversation moves to the top of the list
            if (msgDecideUserModel != null)
                updateUserModels.add(0, msgDecideUserModel);

            users.set(updateUserModels);
            searchUsers.set(updateUserModels);
        } catch (Exception e) {


            ExLog.ShowELog(RequestListSpec.class.getSimpleName(), "updateConversationUnCountV1 " + e.toString());
        }
    }

    /**
     * Every row whose id equals conversetion_id is dropped, duplicates included. An id that is not
     * found leaves the same rows in a new list. Both lists are reset, so a search filter is
     * cleared. On any exception both lists stay as they were.
     */
    @OnUpdateState
    public static void deleteConversation(
            StateValue<List<Message>> users,
            StateValue<List<Message>> searchUsers,
            @Param String conversetion_id) {

        try {

            List<Message> updateUserModels = new ArrayList<>();

            List<Message> data = users.get();
            for (Message messageModel : data) {

                MessageModel message = messageModel.getMessageModel();

                if (!message.getConversation_id().equals(conversetion_id)) {
                    updateUserModels.add(messageModel);
                }
            }
            users.set(updateUserModels);
            searchUsers.set(updateUserModels);
        } catch (Exception e) {
        }
    }


    /**
     * Only searchUsers changes, so users keeps every row and a later search starts from the full
     * list again. Matching is a case-insensitive substring test on the user name, and an empty
     * search word matches every row.
     */
    @OnUpdateState
    public static void searchData(
            StateValue<List<Message>> users,
            StateValue<List<Message>> searchUsers,
            @Param String data) {

        try {

            List<Message> updateUserModels = new ArrayList<>();

            List<Message> message = users.get();
            for (Message messageModel : message) {

                MessageModel model = messageModel.getMessageModel();

                if (model.get_user_name().toLowerCase().contains(data.toLowerCase())) {
                    ExLog.ShowELog(RequestListSpec.class.getSimpleName() + " searchData", model.get_user_name() + " / " + data);

                    updateUserModels.add(messageModel);
                }
            }
            searchUsers.set(updateUserModels);
        } catch (Exception e) {
        }
    }

    /**
     * The first page, when users is empty, replaces both lists with newdata itself. Later pages
     * are appended to a copy of users, with no check for duplicates. In both cases searchUsers
     * becomes the full list again, so any filter is dropped.
     */
    @OnUpdateState
    public static void updateData(
            StateValue<List<Message>> users,
            StateValue<List<Message>> searchUsers,
            @Param final List<Message> newdata) {

        try {
            ExLog.ShowELog(RequestListSpec.class.getSimpleName() + " updateData", users.get().size() + " ," + newdata.size());
        }catch (Exception e){
            ExLog.ShowELog(RequestListSpec.class.getSimpleName() + " updateData", "" + newdata.size());

        }
        if(users.get().size() == 0){
            users.set(newdata);
            searchUsers.set(newdata);
        }else{

            List<Message> allData = new ArrayList<>();

            allData.addAll(users.get());
            allData.addAll(newdata);

            users.set(allData);
            searchUsers.set(allData);
        }
    }


    /**
     * The service given as a prop is returned unchanged, so Litho passes that same instance to
     * onBindService and onUnbindService.
     */
    @OnCreateService
    public static MessageDataService onCreateService(SectionContext c, @Prop MessageDataService dataService) {
        return dataService;
    }
}
