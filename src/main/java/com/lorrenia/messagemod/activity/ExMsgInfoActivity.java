/*
 * Shows the delivery and read receipts for one message. The intent extras give the message's JSON
 * and id. A background task parses that JSON and reads delivered and seen rows for the id from the
 * local database. The UI thread then builds a single Litho list from the MsgInfo section using the
 * message, delivered and seen lists. Between onStart and onDestroy, delivery or seen bus events
 * cause the receipt tables to be read again. Until content_frame has a child, those results wait
 * in the pending fields for the first load. After that, they go to the section through the data
 * service's event handler. Both paths decide where data goes by whether content_frame has a child.
 */
package com.lorrenia.messagemod.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.ExpMsgInfo;
import com.lorrenia.messagemod.R;
import com.lorrenia.messagemod.models.Message;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.specs.MsgInfo;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.messagemod.utils.ExMsgBusEvent;
import com.lorrenia.messagemod.utils.MessageDataService;
import com.lorrenia.resources.activity.ExBaseActivity;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.DynamicValue;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.ListRecyclerConfiguration;
import com.facebook.litho.sections.widget.RecyclerBinderConfiguration;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Expects the extras msgId, msgDataObj, conversation_id, conversation_names,
 * conversation_user_profile_ic and is_conversation_group. A missing string extra is read as null,
 * and a missing group flag is read as false.
 */
public class ExMsgInfoActivity extends ExBaseActivity {

    public String conversation_user_profile_ic;
    public String conversation_names;
    private String conversation_id;
    /**
     * This id is the key for every receipt query, both at first load and on each bus event. It is
     * also stored on the built receipt rows and sent as _serverMsgId in update events.
     */
    private String msgId;
    /**
     * Raw JSON of the message, parsed once on the background thread. If it is null or not valid
     * JSON, JSONObject throws, the exception is swallowed, and the message list stays empty or
     * partly filled.
     */
    private String msgDataObj;

    private ImageView img_toolbar_msg_back;
    private FrameLayout content_frame ;

    private Toolbar Messagetoolbar;
    private RelativeLayout RR_base_toolBar;
    private TextViewFont TXT_toolbar_msg_center;
    private RelativeLayout info_convo_root;

    /**
     * Passed to the MsgInfo section. Once the section is bound, its event handler is the only way
     * updates reach the list. getEventHandler can return null before then, which the bus path
     * checks.
     */
    private MessageDataService dataService;
    private ComponentContext context;
    /**
     * Created in onCreate with the initial values "" and false and handed to the section; nothing
     * else in this file sets them.
     */
    private DynamicValue<String> _mRepliedToClickDV;
    private DynamicValue<Boolean> mIsForwardBtnShow;
    private SectionContext sectionContext;
    private boolean is_conversation_group = false;
    // Latest delivered and seen lists read before the list was attached. Touched only on the UI thread.
    private List<Message> pendingDFeeds;
    /**
     * Always set and cleared together with pendingDFeeds, so onCreate checks only pendingDFeeds
     * before reading both.
     */
    private List<Message> pendingSFeeds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_msg_info);

        conversation_user_profile_ic = getIntent().getStringExtra("conversation_user_profile_ic");
        conversation_names = getIntent().getStringExtra("conversation_names");
        conversation_id = getIntent().getStringExtra("conversation_id");
        msgDataObj = getIntent().getStringExtra("msgDataObj");
        msgId = getIntent().getStringExtra("msgId");

        is_conversation_group = getIntent().getBooleanExtra("is_conversation_group", false);
        // Kept in a try so a logging failure cannot abort onCreate.
        try {
            ExLog.ShowELog(ExMsgInfoActivity.class.getSimpleName(), "msgId " + msgId);
            ExLog.ShowELog(ExMsgInfoActivity.class.getSimpleName(), "msgDataObj " + msgDataObj);
        }catch (Exception e){
        }

        try {
            // Child 0 of the content root is this activity's inflated layout. It receives the
            // window inset handling and the background colour chosen below.
            ViewGroup rootView = findViewById(android.R.id.content);
            View view1 = rootView.getChildAt(0);

            ExResUtils.applyAndroid35(ExMsgInfoActivity.this, getWindow(), view1);
            ExResUtils.setStatusBarColor(ExMsgInfoActivity.this, getWindow());

            // Only the root background is chosen here from the session's dark mode flag; the
            // toolbar and the list frame are coloured in onResume.
            boolean dark_mode_enable = ExSession.getInstance(ExMsgInfoActivity.this).isScreenDarkMode();
            //change the screen background color according to the selected screen mode
            if (dark_mode_enable) {
                view1.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            } else {
                view1.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
            }
        }catch (Exception e){}
        dataService = new MessageDataService();
        context = new ComponentContext(ExMsgInfoActivity.this);
        img_toolbar_msg_back = findViewById(R.id.img_toolbar_msg_back);
        content_frame = findViewById(R.id.info_content_frame);
        _mRepliedToClickDV = new DynamicValue<>("");
        mIsForwardBtnShow = new DynamicValue<>(false);

        RR_base_toolBar = findViewById(R.id.RR_base_toolBar);
        Messagetoolbar = findViewById(R.id.Messagetoolbar);
        TXT_toolbar_msg_center = findViewById(R.id.TXT_toolbar_msg_center);
        info_convo_root = findViewById(R.id.info_convo_root);

        // The back icon only finishes the activity.
        img_toolbar_msg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All JSON parsing and database access stay off the main thread; view work is posted back
        // with runOnUiThread.
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {

                // feeds is created before parsing so the parser can add to it; if parsing fails
                // partway, whatever was added so far stays.
                MsgEventModel msgModel = new MsgEventModel();
                msgModel.feeds = new ArrayList<>();

                try {
                    JSONObject messageJobj = new JSONObject(msgDataObj);
                    ExMessageUtils.parseGetMessagesResult(ExMsgInfoActivity.this, msgModel, messageJobj);
                }catch (Exception e){

                }

                int deliverSize = 0;
                List<ExpMsgInfo> dList = ExDbClient.getInstance(ExMsgInfoActivity.this).getAppDatabase().expMsgInfoDao().getMsgInfoByRequestType(msgId, "2");
                deliverSize = dList.size();
                ExLog.ShowELog(ExMsgInfoActivity.class.getSimpleName(), "deliveredSize " + deliverSize);
                // Each delivered row becomes a Message holding the message id, the user's first
                // name, the profile picture, and a duration string built from the row's stored
                // date-time.
                List<ExpMsgInfo> delList = ExDbClient.getInstance(ExMsgInfoActivity.this).getAppDatabase().expMsgInfoDao().getMsgInfoByRequestType(msgId, ""+ ExMessageUtils.Socket_Message_Deliver);
                MsgEventModel msgDeliverModel = new MsgEventModel();
                msgDeliverModel.feeds = new ArrayList<>();
                for(int i=0; i<delList.size(); i++){

                    ExpMsgInfo info = delList.get(i);
                    MessageModel deliverMsg = new MessageModel();
                    deliverMsg.set_message_id(msgId);
                    deliverMsg.set_user_name(info.getUserFirstName());
                    deliverMsg.set_user_pic_path(info.getUserProfilePic());
                    deliverMsg.set_user_message_duration(ExMessageUtils.convertDateToDuration(info.getDateTime()));

                    Message message = new Message();
                    message.setMessageModel(deliverMsg);
                    msgDeliverModel.feeds.add(message);
                }

                // Seen rows are converted the same way into a separate model, so the section gets
                // the delivered and seen lists apart.
                List<ExpMsgInfo> seenList = ExDbClient.getInstance(ExMsgInfoActivity.this).getAppDatabase().expMsgInfoDao().getMsgInfoByRequestType(msgId, ""+ ExMessageUtils.Socket_Message_Seen);
                MsgEventModel msgSeenModel = new MsgEventModel();
                msgSeenModel.feeds = new ArrayList<>();
                for(int i=0; i<seenList.size(); i++){

                    ExpMsgInfo info = seenList.get(i);
                    MessageModel seenMsg = new MessageModel();
                    seenMsg.set_user_name(info.getUserFirstName());
                    seenMsg.set_user_pic_path(info.getUserProfilePic());
                    seenMsg.set_user_message_duration(ExMessageUtils.convertDateToDuration(info.getDateTime()));

                    Message message = new Message();
                    message.setMessageModel(seenMsg);
                    msgSeenModel.feeds.add(message);
                }

                // The content_frame checks and the pending fields are only touched inside this
                // UI-thread block, so they need no locking.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Keeps at most one LithoView in the frame. If the list already exists,
                        // the delivered model is dispatched to the section instead of a second
                        // view being added.
                        if(content_frame.getChildCount() > 0){
                            dataService.getEventHandler().dispatchEvent(msgDeliverModel);
                            return;
                        }

                        // Receipts read by an event before the list existed are newer than the first load.
                        if (pendingDFeeds != null) {
                            // Pending lists replace the freshly read ones rather than merging. For
                            // example, if the first read found 1 delivered row and an event later
                            // read 2, the section starts with those 2.
                            msgDeliverModel.feeds.clear();
                            msgDeliverModel.feeds.addAll(pendingDFeeds);
                            msgSeenModel.feeds.clear();
                            msgSeenModel.feeds.addAll(pendingSFeeds);
                            // Cleared because pending lists are only used once; after the view is
                            // added, events dispatch directly.
                            pendingDFeeds = null;
                            pendingSFeeds = null;
                        }

                        // Must be set before getRecyclerComp, which reads the sectionContext field
                        // to create the section.
                        sectionContext = new SectionContext(context) ;
                        RecyclerCollectionComponent.Builder builder = getRecyclerComp(msgModel, msgDeliverModel, msgSeenModel);
                        RecyclerCollectionComponent component = builder.build();
                        LithoView lithoView = LithoView.create(context, component);
                        // Once this view is added, the frame has a child. From then on, both this
                        // block and the bus handler treat the list as attached.
                        content_frame.addView(lithoView);
                    }
                });
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();

        //ToolBar Background Color
        Messagetoolbar.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(ExMsgInfoActivity.this, getResources().getColor(com.lorrenia.resources.R.color.white)));
        RR_base_toolBar.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(ExMsgInfoActivity.this, getResources().getColor(com.lorrenia.resources.R.color.white)));
        TXT_toolbar_msg_center.setTextColor(DarkModeOnOffUtils.getToolbarTextColor(ExMsgInfoActivity.this, ""));
        info_convo_root.setBackgroundColor(DarkModeOnOffUtils.getScreenBgColor(ExMsgInfoActivity.this));

        content_frame.setBackgroundColor(DarkModeOnOffUtils.getScreenBgColor(ExMsgInfoActivity.this));

        //back arrow color
        boolean dark_mode_enable = ExSession.getInstance(ExMsgInfoActivity.this).isScreenDarkMode();

        if(dark_mode_enable){
            ImageView img_toolbar_msg_back = (ImageView) findViewById(R.id.img_toolbar_msg_back);
            img_toolbar_msg_back.setColorFilter(ContextCompat.getColor(ExMsgInfoActivity.this, com.lorrenia.resources.R.color.dark_mode_toolbar_icons_color));
        }

    }

    /**
     * Builds a vertical, non-reversed list with pull-to-refresh turned off. The MsgInfo section
     * receives the activity, dataService, both dynamic values, the group flag and the three feed
     * lists. It relies on sectionContext and context having been set first.
     */
    private RecyclerCollectionComponent.Builder getRecyclerComp(MsgEventModel msgModel,
                                                                MsgEventModel deliverModel,
                                                                MsgEventModel msgSeenModel) {

        final ListRecyclerConfiguration listRecyclerConfiguration =
                ListRecyclerConfiguration.create()
                        .orientation(LinearLayoutManager.VERTICAL)
                        .reverseLayout(false)
                        .snapMode(Integer.MIN_VALUE)
                        .recyclerBinderConfiguration(RecyclerBinderConfiguration.create().build())
                        .build();

        RecyclerCollectionComponent.Builder recyclerComp = RecyclerCollectionComponent
                .create(context)
                .disablePTR(true)
                .canMeasureRecycler(true)
                .recyclerConfiguration(listRecyclerConfiguration)
                .section(MsgInfo.create(sectionContext)
                        .activity(ExMsgInfoActivity.this)
                        .dataService(dataService)
                        .mRepliedToClick(_mRepliedToClickDV)
                        .mIsForwardBtnShow(mIsForwardBtnShow)
                        .mMsgItems(msgModel.feeds)
                        .mDeliverItems(deliverModel.feeds)
                        .mSeenItems(msgSeenModel.feeds)
                        .suggestedUsersClickListener(null)
                        .is_conversation_group(is_conversation_group)
                        .build())
                .onScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });

        return recyclerComp;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart, so this instance stops getting events once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessageBusEvent(ExMsgBusEvent exLBusEvent) {

        if (exLBusEvent.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_RECEIVE_MSG_DELIVER_SEEN)) {
            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The tables are always read here. Whether the list is attached is checked on
                    // the UI thread, and lists read before that are kept for the first load.
                    {
                        // New lists are made for each event, so the UI runnable captures its own
                        // snapshot. Another event cannot change it before dispatch.
                        List<Message> dFeeds = new ArrayList<>();
                        List<Message> sFeeds = new ArrayList<>();

                        List<ExpMsgInfo> delList = ExDbClient.getInstance(ExMsgInfoActivity.this).getAppDatabase().expMsgInfoDao().getMsgInfoByRequestType(msgId, "" + ExMessageUtils.Socket_Message_Deliver);

                        // An exception partway through keeps the rows already converted; the rest
                        // of the delivered list is dropped silently.
                        try {
                            for (int i = 0; i < delList.size(); i++) {

                                ExpMsgInfo info = delList.get(i);
                                MessageModel deliverMsg = new MessageModel();
                                deliverMsg.set_message_id(msgId);
                                deliverMsg.set_user_name(info.getUserFirstName());
                                deliverMsg.set_user_pic_path(info.getUserProfilePic());
                                deliverMsg.set_user_message_duration(ExMessageUtils.convertDateToDuration(info.getDateTime()));

                                Message message = new Message();
                                message.setMessageModel(deliverMsg);
                                dFeeds.add(message);
                            }
                        }catch (Exception e){}

                        // The seen query sits inside its own try. If it fails, sFeeds is empty but
                        // the delivered rows are still dispatched.
                        try {
                            List<ExpMsgInfo> seenList = ExDbClient.getInstance(ExMsgInfoActivity.this).getAppDatabase().expMsgInfoDao().getMsgInfoByRequestType(msgId, "" + ExMessageUtils.Socket_Message_Seen);

                            for (int i = 0; i < seenList.size(); i++) {
                                ExpMsgInfo info = seenList.get(i);
                                MessageModel seenMsg = new MessageModel();
                                seenMsg.set_message_id(msgId);
                                seenMsg.set_user_name(info.getUserFirstName());
                                seenMsg.set_user_pic_path(info.getUserProfilePic());
                                seenMsg.set_user_message_duration(ExMessageUtils.convertDateToDuration(info.getDateTime()));

                                Message message = new Message();
                                message.setMessageModel(seenMsg);
                                sFeeds.add(message);
                            }
                        }catch (Exception e){}

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With no list yet, the newest read replaces any earlier pending
                                // one. onCreate then shows this data instead of its own older
                                // read.
                                if (content_frame.getChildCount() == 0) {
                                    pendingDFeeds = dFeeds;
                                    pendingSFeeds = sFeeds;
                                    return;
                                }
                                // The list is attached but its section is not bound yet; tried
                                // again a frame later.
                                if (dataService.getEventHandler() == null) {
                                    // Posts this same runnable, with the same captured lists,
                                    // every 16 ms until the handler is non-null. There is no limit
                                    // on the number of attempts.
                                    content_frame.postDelayed(this, 16);
                                    return;
                                }
                                // Update events carry an empty feeds list, the message id as
                                // _serverMsgId, and both receipt lists in dFeeds and sFeeds. The
                                // first-load dispatch in onCreate instead puts the delivered rows
                                // in feeds.
                                MsgEventModel msgModel = new MsgEventModel();
                                msgModel.feeds = new ArrayList<>();
                                msgModel._serverMsgId = msgId;
                                msgModel.dFeeds = dFeeds;
                                msgModel.sFeeds = sFeeds;
                                dataService.getEventHandler().dispatchEvent(msgModel);
                            }
                        });
                    }
                }
            });
        }

    }

}
