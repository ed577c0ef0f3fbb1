/*
 * Shows one conversation's image and video messages in a three-column Litho grid and loads them a
 * page at a time. onCreate reads conversation_id from the intent and requests page 1. The response
 * listener parses each reply into a MsgEventModel; the first reply builds the LithoView, and later
 * replies are passed to the existing section through the shared MessageDataService. When the grid
 * is scrolled to its end and comes to rest, the next page is requested. pageNo and isLoading are
 * shared by the request, response and scroll code and keep page requests in sequence.
 */
package com.lorrenia.messagemod.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.messagemod.R;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.specs.MsgMediaList;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.messagemod.utils.MessageDataService;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExResUtils;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.GridRecyclerConfiguration;
import com.facebook.litho.sections.widget.RecyclerBinderConfiguration;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExConversationMediaActivity extends MsgBaseActivity {

    private TextViewFont TXT_toolbar_msg_center;
    private RelativeLayout RR_base_toolBar;

    private ImageView img_toolbar_msg_back;

    private Toolbar Messagetoolbar;
    private FrameLayout content_frame;


    /**
     * Taken from the "conversation_id" intent extra and sent unchanged in every page request, so
     * it is null if the extra is missing.
     */
    private String conversation_id;

    /**
     * Built once in onCreate and used for both the section context and the LithoView, so it must
     * exist before the first response is parsed.
     */
    private ComponentContext context;
    private SectionContext sectionContext;
    /**
     * Shared with the MsgMediaList section; pages after the first are delivered through its event
     * handler instead of building a new view.
     */
    private MessageDataService dataService;
    private ExDialog exDialog;

    /**
     * The page to request next. It starts at 1 and rises only when a reply holds entries, so after
     * an empty page the next scroll asks for the same page again.
     */
    private int pageNo = 1;
    /**
     * Set just before a scroll-triggered request and cleared after a reply is parsed or an error
     * arrives, so at most one scroll-triggered request is pending at a time.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
        setContentView(R.layout.activity_ex_conversation_media);
        // An exception from these window and status-bar adjustments is caught, and the page still
        // loads.
        try {
            // >>>>>>>>>>>>>>>>>>>>>>> android 15 color work (apply it to root view of this page) >>>>>>>>>>>>>>>>>>>>>>>
            final View contentView = ((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), contentView); // for content
            ExResUtils.setStatusBarColor(ExConversationMediaActivity.this, getWindow()); // for status bar
            boolean statusBarColor = ExSession.getInstance(ExConversationMediaActivity.this).isScreenDarkMode();
            // <<<<<<<<<<<<<<<<<<<<<<< android 15 color work <<<<<<<<<<<<<<<<<<<<<<<
        } catch (Exception e) {
        }

        // swip start
        Slidr.attach(this);
        // swip end

        exDialog = new ExDialog(this);

        dataService = new MessageDataService();
        context = new ComponentContext(this);

        TXT_toolbar_msg_center = findViewById(R.id.TXT_toolbar_msg_center);
        RR_base_toolBar = findViewById(R.id.RR_base_toolBar);

        Messagetoolbar = findViewById(R.id.Messagetoolbar);
        content_frame = findViewById(R.id.message_media_content_frame);


        img_toolbar_msg_back = (ImageView)findViewById(R.id.img_toolbar_msg_back);
        img_toolbar_msg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Read after the views are bound and before getMedia, which puts this value into the
        // payload.
        conversation_id = getIntent().getStringExtra("conversation_id");

        // get messages start
        getMedia();
        // get messages end
    }

    @Override
    public void onResume() {
        super.onResume();

        // Applied in onResume, which runs every time the screen returns to the foreground, so a
        // dark-mode setting changed elsewhere takes effect on return.
        Messagetoolbar.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(this, getResources().getColor(
                com.lorrenia.resources.R.color.white)));
        RR_base_toolBar.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(this, getResources().getColor(
                com.lorrenia.resources.R.color.white)));
        TXT_toolbar_msg_center.setTextColor(DarkModeOnOffUtils.changeToolbarTitleColoV1(this));
        content_frame.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(this, getResources().getColor(
                com.lorrenia.resources.R.color.white)));

        // toolbar icons start
        if (ExSession.getInstance(ExConversationMediaActivity.this).isScreenDarkMode() == true) {
            ImageView back_icon = (ImageView) findViewById(R.id.img_toolbar_msg_back);
            back_icon.setColorFilter(ContextCompat.getColor(this, com.lorrenia.resources.R.color.dark_mode_toolbar_icons_color));
        }
        // toolbar icons end
    }

    /**
     * Does nothing without a network, and no dialog is shown, so opening the screen offline leaves
     * the frame empty until a later scroll succeeds.
     */
    private void getMedia() {
        if (ExCheckInternet.isNetwork(ExConversationMediaActivity.this)) {
            // The blocking progress dialog appears only for the first page; later pages load
            // behind the grid.
            if (pageNo == 1) {
                exDialog.ShowProgressDialog(false);
            }
            String url = ExApiUrls.devDeepLinkDomain;
            try {
                JSONObject payloadObj = new JSONObject();
                payloadObj.put("Conversation_ID", conversation_id);
                payloadObj.put("type", "2");
                payloadObj.put("pageNo", "" + pageNo);
                // messageType lists only the image and video types, so the request asks for those
                // two kinds of message.
                JSONArray mediaArray = new JSONArray();
                mediaArray.put(ExMessageUtils.Message_Type_Image);
                mediaArray.put(ExMessageUtils.Message_Type_Video);
                payloadObj.put("messageType", mediaArray);
                payloadObj.put("User_ID", ExSession.getInstance(ExConversationMediaActivity.this).
                        getString(ExApiKeys.User_ID));
                JsonObject nullObj = new JsonObject();
                JsonObject obj = (JsonObject) JsonParser.parseString(payloadObj.toString());

                // The payload is sent encrypted, and the reply or error comes back to
                // responseListener below.
                ExMessageUtils.encryptApiCall(ExConversationMediaActivity.this, payloadObj,
                        ExApiUrls.Api_allMediaMessages,
                        ExApiUrls.Api_allMediaMessages_TAG, responseListener);
            } catch (Exception e) {
            }
        }
    }

    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String reqId) throws JSONException {
            // Called for every reply, including later pages for which no dialog was shown.
            exDialog.CancelProgressDialog();
            parseAllMediaMessagesResult(response);
        }

        @Override
        public void getResponseError(String reqId, String errMsg) {
            exDialog.CancelProgressDialog();
            // Clearing the guard without changing pageNo means the next scroll to the end retries
            // the same page.
            isLoading = false;
        }
    };

    private void parseAllMediaMessagesResult(String response) {
        try {
            JSONObject mainObj = new JSONObject(response);
            boolean status = mainObj.optBoolean(ExApiKeys.Key_status);
            // The list is built from "data" whatever the status flag says; a missing or non-array
            // value throws, and the handler below ignores it.
            JSONArray rootIndexesArray = new JSONArray(mainObj.optString("data"));
            MsgEventModel model = new MsgEventModel();
            model.feeds = new ArrayList<>();
            ExLog.ShowELog(ExConversationMediaActivity.class.getSimpleName(), "loop start");
            if (rootIndexesArray.length() > 0) {
                ExLog.ShowELog(ExConversationMediaActivity.class.getSimpleName(), "parseAllMediaMessagesResult " + rootIndexesArray.length());
                for (int i = 0; i < rootIndexesArray.length(); i++) {
                    JSONObject rootObj = rootIndexesArray.getJSONObject(i);
                    // Each entry is parsed into model.feeds by parseGetMessagesResult, which
                    // receives the shared model.
                    ExMessageUtils.parseGetMessagesResult(ExConversationMediaActivity.this, model, rootObj);
                }
                // Example: a first reply with 12 entries moves pageNo from 1 to 2, and a reply
                // with none leaves it unchanged.
                pageNo = pageNo + 1;
            }
            ExLog.ShowELog(ExConversationMediaActivity.class.getSimpleName(), "loop end");
            // The child count shows whether the grid already exists: on the first reply the frame
            // is empty and the view is built, and after that the model is dispatched as an event.
            if (content_frame.getChildCount() > 0) {
                dataService.getEventHandler().dispatchEvent(model);
            } else {
                // The section context has to be created here, before getRecyclerComp reads it to
                // build MsgMediaList.
                sectionContext = new SectionContext(context);
                RecyclerCollectionComponent component = getRecyclerComp(model).build();
                LithoView view = LithoView.create(context, component);
                content_frame.addView(view);
            }
        } catch (Exception e) {
        }
        // Placed after the try block so the guard is cleared even when parsing throws.
        isLoading = false;
    }

    /**
     * Builds a vertical grid with three columns and pull-to-refresh disabled, seeded with the
     * first reply's items; later pages reach it only through dataService.
     */
    private RecyclerCollectionComponent.Builder getRecyclerComp(MsgEventModel conversList) {
        GridRecyclerConfiguration gridRecyclerConfig = GridRecyclerConfiguration.create()
                .orientation(RecyclerView.VERTICAL)
                .numColumns(3)
                .recyclerBinderConfiguration(RecyclerBinderConfiguration.create().build())
                .build();
        return RecyclerCollectionComponent.create(context)
                .disablePTR(true)
                .canMeasureRecycler(true)
                .recyclerConfiguration(gridRecyclerConfig)
                .section(MsgMediaList.create(sectionContext)
                        .activity(this)
                        .mItems(conversList.feeds)
                        .dataService(dataService)
                        .conversation_id(conversation_id)
                        .totalMediaCount(0)
                        .mediaLoadType(2)
                        .suggestedUsersClickListener(null)
                        .build())
                .onScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        try {
                            // canScrollVertically(1) is false once the list cannot move further
                            // down; the next page is requested only after scrolling has stopped
                            // and while no request is pending.
                            if (!recyclerView.canScrollVertically(1)) {
                                // scrolled till ending inform host to load data
                                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading) {
                                    if (ExCheckInternet.isNetwork(ExConversationMediaActivity.this)) {
                                        isLoading = true;
                                        getMedia();
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
    }
}
