package com.lorrenia.messagemod.activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.ExpMsgConversationList;
import com.lorrenia.linkpreview_module.RichLinkView;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.specs.MsgConversationElement;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.messagemod.utils.ExMsgBusEvent;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.specs.ProgressCircularLayout;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.LithoView;
import com.facebook.litho.Row;
import com.facebook.litho.widget.ComponentRenderInfo;
import com.facebook.litho.widget.Recycler;
import com.facebook.litho.widget.RecyclerBinder;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaJustify;

import io.socket.client.Socket;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class ExMessagingTestActivity extends ExBaseActivity implements View.OnClickListener {
    private ComponentContext componentContext;
    Socket mSocket;
    RecyclerBinder recyclerBinder;
    private LinearLayout content_frame;
    private LinearLayout relMessageInputView;
    private LinearLayout linRequestStatusView;

    private FrameLayout reply_content_frame;

    private String conversation_id = "";
    private String conv_dataObj;
    private String self_join_status = "";
    private ProgressBar linkProgress;
    private boolean isLoading = false;


    /**
     * Holds the latest RecyclerView scroll state from onScrollStateChanged. It is -1 until the
     * first state change.
     */
    private int RECYCLERVIEW_SCROLL_STATE = -1;

    private String conversation_members;


    private RichLinkView richLinkView;

    private String request_from = "";
    /**
     * isPaginationLoaderToWork gates whether scrolling up starts a load at all.
     * isPaginationLoaderNeeded gates whether the spinner is inserted and getMessages is called.
     */
    private boolean isPaginationLoaderToWork = false;

    private DynamicValue<Integer> mScrollTypeDV;
    private DynamicValue<String> _mRepliedToClickDV;
    private DynamicValue<Boolean> mIsForwardBtnShow;
    private DynamicValue<String> mSelfJoinStatusDV;
    boolean isPaginationLoaderNeeded = false;

    final MsgEventModel _msgEventModelMain = new MsgEventModel();
    /**
     * Parallel to _msgEventModelMain.feeds, one id per row. Temporary ids are replaced by server
     * ids when sends are confirmed.
     */
    List<String> messageIdsList = new ArrayList<>();

    public class LinkPreviewRunnable implements Runnable {

        String linkText;
        int spaceStartIdx;

        public LinkPreviewRunnable(String linkText, int spaceStartIdx) {
            this.linkText = linkText;
            this.spaceStartIdx = spaceStartIdx;
        }

        @Override
        public void run() {
            // The lookup is skipped while a preview is already visible, so only the first link
            // gets a preview until the preview view is hidden again.
            if (richLinkView.getVisibility() == View.GONE) {

                ArrayList<String> linksList = pullLinks(linkText, spaceStartIdx);
                if (linksList.size() > 0) {
                    String testurl = linksList.get(0);
                    if (!testurl.toLowerCase().startsWith("http")) {
                        testurl = "https://" + linksList.get(0);
                    }
                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName() + " LinkPreviewRunnable", linksList.get(0));
                    try {
                        // The progress bar is shown through runOnUiThread because run() may
                        // execute off the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                linkProgress.setVisibility(View.VISIBLE);
                            }
                        });
                        richLinkView.setLink(testurl, linkPreviewListener);
                    } catch (Exception e) {
                        try {
                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName() + " LinkPreviewRunnable", e.toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    linkProgress.setVisibility(View.GONE);
                                }
                            });
                        } catch (Exception ignored) {

                        }
                    }

                }
            }
        }
    }


    /**
     * Builds the Litho recycler over recyclerBinder and adds it to content_frame. Calling this
     * twice adds a second view, so callers first check that content_frame has no child.
     */
    private void setRecycler(MsgEventModel model) {
        LithoView lithoView = LithoView.create(
                this,
                Recycler.create(componentContext)
                        .binder(recyclerBinder)
                        .onScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                RECYCLERVIEW_SCROLL_STATE = newState;
                            }

                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                try {
                                    // Pagination only runs when no load is in flight and the list
                                    // can still scroll up. isLoading is set here and is not
                                    // cleared in this method.
                                    if (!isLoading && recyclerView.canScrollVertically(-1)) {
                                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                        layoutManager.getChildCount();
                                        layoutManager.getItemCount();
                                        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                                        layoutManager.findLastVisibleItemPosition();
                                        // Scrolling up near the top: load older messages
                                        if (pastVisibleItems <= 6 && dy < 0 && isPaginationLoaderToWork && ExCheckInternet.isNetwork(ExMessagingTestActivity.this)) {
                                            isLoading = true;
                                            if (isPaginationLoaderNeeded) {
                                                // A spinner row is put at index 0, ahead of the
                                                // oldest message, while getMessages runs. Every
                                                // existing position shifts up by one until the
                                                // spinner is removed.
                                                recyclerBinder.insertItemAt(0, Row.create(componentContext).justifyContent(YogaJustify.CENTER).child(ProgressCircularLayout.create(componentContext).cardBGColor("DFDDE1").widthDip(60).heightDip(60).alignSelf(YogaAlign.CENTER).build()).build());
                                                getMessages();
                                            }
                                        }
                                    }
                                } catch (Exception ex) {
                                }
                            }
                        })
                        .build()
        );
        content_frame.addView(lithoView);
        // Starts the view at the newest message. With an empty feeds list, the target position is
        // -1.
        recyclerBinder.scrollToPosition(model.feeds.size() - 1);

    }

    /**
     * Handles the server's answer to a sent message. If it is this user's own non-radius message,
     * the matching temporary row is replaced in place. Otherwise the message is appended as a new
     * row at the bottom.
     */
    private void parseMessageSentResult(String response, boolean forRadiChat) {
        try {
        boolean isSocketConnected = mSocket.connected();
        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "parseMessageSentResult socket connected " + isSocketConnected );
        }catch (Exception ignored){}
        try {
            JSONObject object = new JSONObject(response);
            String fromId = ExMessageUtils.decryptString(object.optString("From"));
            if (fromId.equals(ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID)) && !forRadiChat) {
                try {
                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "recyclerBinder.getItemCount() if " + recyclerBinder.getItemCount());
                } catch (Exception ignored) {

                }
                String message_id = ExMessageUtils.decryptString(object.optString("_id"));
                String tempMsgId = ExMessageUtils.decryptString(object.optString("Temp_Msg_ID"));
                // Replace the temporary message with the one confirmed by the server
                int feedPosition = -1;
                for (int i = 0; i < _msgEventModelMain.feeds.size(); i++) {
                    MessageModel mmodel = _msgEventModelMain.feeds.get(i).getMessageModel();
                    try {
                        if (mmodel.get_message_id().equals(tempMsgId)) {
                            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), message_id + " / " + tempMsgId + " / " + mmodel.get_message_id());
                            try {
                                MsgEventModel _msgEventModel = new MsgEventModel();
                                _msgEventModel.feeds = new ArrayList<>();
                                ExMessageUtils.parseGetMessagesResult(this, _msgEventModel, object);
                                // The server object holds a single message, so the parsed model is
                                // always at index 0.
                                MessageModel messagemodel = _msgEventModel.feeds.get(0).getMessageModel();
                                MsgConversationElement.Builder builder = MsgConversationElement.create(componentContext)
                                        .model(messagemodel)
                                        .activity(ExMessagingTestActivity.this)
                                        .mRepliedToClick(_mRepliedToClickDV)
                                        .paddingDip(YogaEdge.BOTTOM, 25)
                                        .paddingDip(YogaEdge.TOP, recyclerBinder.getItemCount() == 1 ? 20 : 0)

                                        ;
                                MsgConversationElement msgConversationElement = builder
                                        .mIsForwardBtnShow(mIsForwardBtnShow)
                                        .isConversationGroup(false)
                                        .mSelfJoinStatusDV(mSelfJoinStatusDV)
                                        .msgListener(msgListener)
                                        .build();
                                // updateItemAt swaps the component, and notifyItemChanged asks the
                                // adapter to redraw the same position.
                                recyclerBinder.updateItemAt(i, ComponentRenderInfo.create().component(msgConversationElement).build());
                                recyclerBinder.getInternalAdapter().notifyItemChanged(i);
                                feedPosition = i;
                                break;
                            } catch (Exception ignored) {
                                // If the rebuild fails, the position is still recorded so the id
                                // swap below applies to this row. The loop then keeps scanning.
                                feedPosition = i;
                            }
                        }
                    } catch (Exception ignored) {

                    }

                }
                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "parseMessageSentResult update " + messageIdsList.get(feedPosition) + " / " + message_id + " / " + messageIdsList.size());
                // After the swap, the model and the id list carry the server id, so later lookups
                // by the real id find this row.
                _msgEventModelMain.feeds.get(feedPosition).getMessageModel().set_message_id(message_id);
                messageIdsList.set(feedPosition, message_id);
                recyclerBinder.scrollToPosition(recyclerBinder.getItemCount() - 1);
                /* This method used to update status of UI element (if exists) */
                ExMessageUtils.getInstance().refreshMsgUIHandler(message_id);
                ExMessageUtils.getInstance().refreshMsgUIHandler(tempMsgId);
                ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "parseMessageSentResult update " + messageIdsList.get(feedPosition) + " / " + message_id + " / " + messageIdsList.size());
                return;
            }

            final MsgEventModel msgEventModel = new MsgEventModel();
            msgEventModel.feeds = new ArrayList<>();

            // Own messages that reach this branch clear the reply preview. The view work is posted
            // to the UI thread because this method does not assume it runs there.
            if (fromId.equals(ExSession.getInstance(ExMessagingTestActivity.this).getString(ExApiKeys.User_ID))) {
                ExMessageUtils.makeReplyDataJSON(reply_content_frame, object);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        reply_content_frame.removeAllViews();
                        reply_content_frame.setTag("");
                    }
                });
            }
            ExMessageUtils.parseGetMessagesResult(this, msgEventModel, object);
            // Marks the parsed model as an event of type "4" before it is shown.
            msgEventModel.eventType = "4";

            mScrollTypeDV.set(ExMessageUtils.Scroll_For_Message_Sent);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If content_frame has no child, the list has not been built yet, so it is
                    // created before inserting.
                    if (content_frame.getChildCount() == 0) {
                        setRecyclerBinderView();
                        setRecycler(msgEventModel);
                    }

                    try {
                        ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "recyclerBinder.getItemCount() else " + recyclerBinder.getItemCount());
                    } catch (Exception ignored) {

                    }
                    try {
                        recyclerBinder.insertItemAt(recyclerBinder.getItemCount(), ComponentRenderInfo.create().component(
                                MsgConversationElement.create(componentContext)
                                        .model(msgEventModel.feeds.get(0).getMessageModel())
                                        .activity(ExMessagingTestActivity.this)
                                        .mRepliedToClick(_mRepliedToClickDV)
                                        .paddingDip(YogaEdge.BOTTOM, 25)
                                        .paddingDip(YogaEdge.TOP, recyclerBinder.getItemCount() == 0 ? 20 : 0)
                                        .mIsForwardBtnShow(mIsForwardBtnShow)
                                        .isConversationGroup(false)
                                        .mSelfJoinStatusDV(mSelfJoinStatusDV)
                                        .msgListener(msgListener)
                                        .build()

                        ).isFullSpan(true).build());
                        // Called only after a successful insert, so the model list stays
                        // index-aligned with the binder.
                        updateMainModelList(msgEventModel, -1, -1);
                        recyclerBinder.scrollToPosition(recyclerBinder.getItemCount() - 1);
                    } catch (Exception ignored) {

                    }

                }
            });

        } catch (Exception ex) {
            ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "ex2 " + ex.toString());
        }
    }

    /**
     * Applies a conversation status answer. Views are changed directly here, so this must be
     * called on the UI thread.
     */
    private void parseConversationUpdateResult(String response) {
        try {
            final JSONObject object = new JSONObject(response);
            if (object.optBoolean(ExApiKeys.Key_status)) {
                final JSONObject dataObj = new JSONObject(object.optString("data"));
                // Request_Type is read from the top-level object, not from data, and it drives
                // both the input bar visibility and mSelfJoinStatusDV.
                self_join_status = object.optString("Request_Type");
                mSelfJoinStatusDV.set(self_join_status);
                conversation_members = "" + new JSONArray(dataObj.optString("Members"));
                if (self_join_status.equals(ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED + "")) {
                    relMessageInputView.setVisibility(View.VISIBLE);
                    linRequestStatusView.setVisibility(View.GONE);

                    // Post Event Bus Message to inform if conversation request accepted
                    ExMsgBusEvent eventClass = new ExMsgBusEvent();
                    eventClass.set_event_conversation_id(conversation_id);
                    eventClass.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_CONVERSATION_REQUEST_ACCEPTED);
                    EventBus.getDefault().post(eventClass);

                } else if (self_join_status.equals("4")) {
                    finish();
                } else {
                    linRequestStatusView.setVisibility(View.GONE);
                }

                // Get Push details from intent
                try {
                    int pushType = getIntent().getIntExtra("Push_Type", 0);
                    String msg_label = getIntent().getStringExtra("Msg_Label");
                    getIntent().getStringExtra("User_ID");
                    getIntent().getStringExtra("Fellow_UserID");
                    ExLog.ShowELog(ExMessagingTestActivity.class.getSimpleName(), "Push_Type = " + pushType + " , Msg_Label = " + msg_label);
                    // The label prompt is only for launches from SplashActivity with push type
                    // 103, and only once the request is accepted.
                    if (request_from.equals("SplashActivity")) {
                        if (pushType == 103) {
                            // Check conversation request status here
                            if (self_join_status.equals(ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED + "")) {
                                showMessageLabels(true);
                            }
                        }
                    }
                } catch (Exception ignored) {

                }
                // Database reads and writes run on the app executor to keep them off the UI
                // thread.
                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {

                        if (self_join_status.equals(ExMessageUtils.CONVERSATION_JOIN_STATUS_ACCEPTED + "")) {

                            // Inserts a new row the first time an accepted conversation is seen.
                            // Later calls only update its data, name, picture and unread count.
                            if (ExDbClient.getInstance(ExMessagingTestActivity.this).getAppDatabase().expMsgConversationListDao().getConversationById(conversation_id) == null) {

                                final MsgEventModel model = new MsgEventModel();
                                model.feeds = new ArrayList<>();
                                ExpMsgConversationList conversation = new ExpMsgConversationList();
                        /* Parse Conversation data & Store 1 record to DB */
                                ExMessageUtils.parseConversationDataObj(ExMessagingTestActivity.this, model, dataObj, conversation);
                                conversation.setData(dataObj + "");
                                conversation.setConversationId(ExMessageUtils.decryptString(dataObj.optString("_id")));
                                conversation.setConversationName(dataObj.optString("Conversation_Name"));

                                // An empty or missing picture is stored as "" rather than left
                                // unset.
                                if (!TextUtils.isEmpty(dataObj.optString("Conversation_Profile_Pic")))
                                    conversation.setConversationImage(dataObj.optString("Conversation_Profile_Pic"));
                                else
                                    conversation.setConversationImage("");

                                try {
                                    if (dataObj.optBoolean("Conversation_Pind_Status")) {
                                        conversation.setIsPinnedConversation("1");
                                    } else {
                                        conversation.setIsPinnedConversation("0");
                                    }
                                } catch (Exception ex) {
                                    conversation.setIsPinnedConversation("0");
                                }
                                ExDbClient.getInstance(ExMessagingTestActivity.this).getAppDatabase().expMsgConversationListDao().insert(conversation);
                            } else {

                                ExDbClient.getInstance(ExMessagingTestActivity.this).getAppDatabase().expMsgConversationListDao()
                                        .updateConversationDataById(ExMessageUtils.decryptString(dataObj.optString("_id"))
                                                , dataObj + ""
                                                , dataObj.optString("Conversation_Name")
                                                , dataObj.optString("Conversation_Profile_Pic")
                                                , dataObj.optString("UnRead_Message_Count")
                                        );
                            }
                        }
                        // conv_dataObj is set on the executor thread, so it may still hold its old
                        // value when the UI thread reads it right after this method returns.
                        conv_dataObj = object.optString("data");
                        getBlockStatusFromDB(object.optString("data"));
                    }
                });
            }

            // Code 201 shows the server message whether or not the status flag was true.
            if (object.optInt("code") == 201) {
                ExToast.Smsg(this, object.optString("message"));
            }
        } catch (Exception ignored) {
        }
    }

    public void requestStatusViewClick(View view) {
    }

    public void linBlockedStatusViewClick(View view) {
    }

    public void testGetMessageSocket() {

    }


}
