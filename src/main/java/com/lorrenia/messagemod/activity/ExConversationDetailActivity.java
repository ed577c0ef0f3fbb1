/*
 * Runs the details screen of one chat conversation. For a one-to-one chat it shows the other
 * user's profile and follow state. For a group it shows the member list, the name and the picture.
 * Both kinds also get the shared media strip and the mute, clear, report and block controls.
 * Launch extras seed the fields: onCreate builds the member list and schedules the media fetch,
 * and every onResume restyles the views and refreshes the block status, from the server when
 * online or from the local conversation table when offline. Most network replies, including those
 * started from bottom-sheet menus, return through the single responseListener, which picks a
 * parser by the tag string. The parsers write the conversation JSON back to the local database on
 * the app executor and announce changes on EventBus, and the screen ignores block-status events
 * that it posted itself.
 */
package com.lorrenia.messagemod.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.animation.slidr.model.SlidrInterface;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.ExpMsgConversationList;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.MakeFileUtils;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.messagemod.MsgMediaUploadService;
import com.lorrenia.messagemod.R;
import com.lorrenia.messagemod.fragments.ExMsgRequestsListFragment;
import com.lorrenia.messagemod.models.MessageModel;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.specs.MsgMediaList;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.messagemod.utils.ExMsgBusEvent;
import com.lorrenia.messagemod.utils.MessageDataService;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.networking.utils.ExApiRequests;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.api.ExRequestModel;
import com.lorrenia.resources.customeview.CircularImageView;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.ListRecyclerConfiguration;
import com.facebook.litho.sections.widget.RecyclerBinderConfiguration;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.facebook.litho.widget.SnapUtil;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing View.OnClickListener lets the back arrow, the member expander and the two follow
 * views share one onClick. The other actions are public methods that take a View and start bottom
 * sheets, requests or other screens.
 */
public class ExConversationDetailActivity extends MsgBaseActivity implements View.OnClickListener {

    private ImageView img_toolbar_msg_back;
    private EditTextFont et_user_name;
    private TextViewFont txtReportLabel, txtClearChatLabel, txtMuteLabel;
    private TextViewFont txtChangeGroupImage, txtConvUpdateDone, TXT_toolbar_msg_center;

    private CircularImageView imgConversationUserPic;
    private HexagonImageView imgConversationGroupPic;
    private TextViewBoldFont txtUserName, txtConvUserFollow, txtConvUserFollowing;
    private TextViewFont txtUserCityCountry;

    private FrameLayout convDtlMediaFrame;
    private LinearLayout linMediaView;
    private TextViewFont txtMediaSeeAll;

    private LinearLayout frameConvDetailMembers, linConvDetailMembers, linGroupNameView;

    private TextViewBoldFont txtMediaLabel;
    private TextViewBoldFont txtMemberLabel, txtMemberExpand;

    private RelativeLayout RR_base_toolBar;
    private Toolbar Messagetoolbar;
    private LinearLayout linDetailHdr;

    private static final String TAG = ExConversationDetailActivity.class.getSimpleName();
    /**
     * Set from the Conversation_Block_Status entry whose User_ID matches the session user.
     * getConvStatusFromDB writes it on an executor thread and then reads it on the UI thread to
     * show or hide the unblock row.
     */
    boolean isConversationBlocked = false;

    /**
     * Created on the first media result in parseMediaList and read by getRecyclerComp when it
     * builds the media section, so it must be assigned before getRecyclerComp runs.
     */
    private SectionContext sectionContext;
    boolean isConversationMute = false;
    private ComponentContext context;
    /**
     * Identifies the conversation in every request, database lookup, event and upload path on this
     * screen; it comes only from the launch intent.
     */
    String conversation_id;
    /**
     * conversation_members holds a JSON array string of member objects, from the launch intent,
     * from the member picker result or from a remove or admin reply. makeMembersView parses it
     * again on each rebuild. conversation_profile_pic is the group picture URL and is sent with
     * every name or picture update.
     */
    private String conversation_user_profile_ic, conversation_token_key, conversation_members,
            conversation_profile_pic;
    private String conversation_members_Ids = ",";
    /**
     * conv_mem_User_ID is the target of the follow and unfollow requests. conv_mem_Token_Key is
     * sent as the friend token key in the profile details request and placed on the MessageModel
     * when the profile opens. Both come from launch extras and can be null if the extras are
     * absent.
     */
    private String conv_mem_User_ID, conv_mem_Token_Key = "";
    /**
     * Filled by parseUserProfileDetailsResult. Fellow_Status and Block_Status decide which follow
     * view setFollowFollowing shows. Badge_Status, Profile_Badge and Profile_Type decorate the
     * user name.
     */
    private String Fellow_Status = "", Block_Status = "0", Badge_Status = "";
    /**
     * A value of "1" or "2" makes processAccountStatus dim the controls and makes
     * onConversationPicClick refuse to open the profile. The field starts empty, so neither
     * happens until something assigns it.
     */
    String Account_Status = "";
    private String Profile_Type = "", Profile_Badge = "0";
    /**
     * Read together with isConversationBlocked. A value of 1 or more changes the unblock row to an
     * unblock request, dims the controls and blocks opening the profile.
     */
    int Admin_Block_Status = 0;

    /**
     * is_self_admin is recomputed on every makeMembersView. It gates the add-member label and the
     * name and picture editing, and it is passed to each member's menu when that menu opens.
     */
    private boolean is_conversation_group, is_self_admin = false;
    String conversation_group_name;
    Switch switchMuteUnmute;
    TextViewFont txtUnblockUnblockRequest;

    private MessageDataService dataService;
    /**
     * Holds the Slidr attachment made in onCreate so the left-swipe-to-close behaviour stays
     * reachable from outside the activity.
     */
    public SlidrInterface slidrInterface;

    /**
     * The latest conversation data JSON string. The database read, the conversation-details
     * parser, the block parser and the mute parser all write it, some of them from executor
     * threads.
     */
    String convData = "";

    /**
     * Holds the member views beyond the fifth, in display order, until the expander click adds
     * them to the member frame. makeMembersView clears it on every rebuild.
     */
    Map<String, View> moreMembersMap = new LinkedHashMap<>();

    /**
     * One progress dialog shared by the update, clear-chat and follow flows. responseListener
     * closes it on every reply, success or error.
     */
    ExDialog exDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Plays the slide animation pair as this screen opens over the chat.
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left,
                com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
        setContentView(R.layout.activity_ex_conversation_detail);

        // Inset handling is wrapped so that a failure in it cannot stop the screen from opening.
        try {
            View contentView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
            ExResUtils.applyAndroid35InsetsSettings(contentView, false);
        } catch (Exception e) {
        }

        // Attaches swipe-from-left-to-close to this activity.
        slidrInterface = Slidr.attachForLeftSwipe(this);

        exDialog = new ExDialog(ExConversationDetailActivity.this);

        // The same MessageDataService instance is handed to the media list section and later
        // receives refreshed media through its event handler, so it must exist before the first
        // media reply. context wraps this activity for Litho and for the group picture load.
        dataService = new MessageDataService();
        context = new ComponentContext(ExConversationDetailActivity.this);

        switchMuteUnmute = findViewById(R.id.switchMuteUnmute);
        txtMediaLabel = findViewById(R.id.txtMediaLabel);
        txtUnblockUnblockRequest = findViewById(R.id.txtUnblockUnblockRequest);
        txtMuteLabel = findViewById(R.id.txtMuteLabel);
        txtClearChatLabel = findViewById(R.id.txtClearChatLabel);
        img_toolbar_msg_back = findViewById(R.id.img_toolbar_msg_back);
        et_user_name = findViewById(R.id.et_user_name);

        txtReportLabel = findViewById(R.id.txtReportLabel);
        TXT_toolbar_msg_center = findViewById(R.id.TXT_toolbar_msg_center);

        RR_base_toolBar = findViewById(R.id.RR_base_toolBar);
        Messagetoolbar = findViewById(R.id.Messagetoolbar);
        linDetailHdr = findViewById(R.id.linDetailHdr);

        txtMediaLabel = findViewById(R.id.txtMediaLabel);
        txtMemberExpand = findViewById(R.id.txtMemberExpand);
        txtMediaSeeAll = findViewById(R.id.txtMediaSeeAll);
        txtUserName = findViewById(R.id.txtUserName);
        txtUserCityCountry = findViewById(R.id.txtUserCityCountry);
        txtConvUserFollow = findViewById(R.id.txtConvUserFollow);
        txtConvUserFollowing = findViewById(R.id.txtConvUserFollowing);
        txtChangeGroupImage = findViewById(R.id.txtChangeGroupImage);
        txtConvUpdateDone = findViewById(R.id.txtConvUpdateDone);
        txtMemberLabel = findViewById(R.id.txtMemberLabel);

        et_user_name = findViewById(R.id.et_user_name);

        convDtlMediaFrame = findViewById(R.id.convDtlMediaFrame);
        linMediaView = findViewById(R.id.linMediaView);
        frameConvDetailMembers = findViewById(R.id.frameConvDetailMembers);
        linConvDetailMembers = findViewById(R.id.linConvDetailMembers);
        img_toolbar_msg_back = findViewById(R.id.img_toolbar_msg_back);
        imgConversationUserPic = findViewById(R.id.imgConversationUserPic);
        imgConversationGroupPic = findViewById(R.id.imgConversationGroupPic);
        linGroupNameView = findViewById(R.id.linGroupNameView);

        img_toolbar_msg_back.setOnClickListener(this);
        txtMemberExpand.setOnClickListener(this);
        txtConvUserFollow.setOnClickListener(this);
        txtConvUserFollowing.setOnClickListener(this);

        // Every conversation value comes from these extras. A missing string extra leaves its
        // field null and a missing group flag means one-to-one.
        conversation_token_key = getIntent().getStringExtra("conversation_token_key");
        conversation_id = getIntent().getStringExtra("conversation_id");
        is_conversation_group = getIntent().getBooleanExtra("is_conversation_group", false);
        conversation_user_profile_ic = getIntent().getStringExtra("conversation_user_profile_ic");

        conversation_profile_pic = getIntent().getStringExtra("conversation_profile_pic");
        conversation_members = getIntent().getStringExtra("conversation_members");
        conversation_group_name = getIntent().getStringExtra("conversation_group_name");

        conv_mem_User_ID = getIntent().getStringExtra("conv_mem_User_ID");
        conv_mem_Token_Key = getIntent().getStringExtra("conv_mem_Token_Key");

        try {
            // The saved group name is shown only when present, so a one-to-one chat or an unnamed
            // group keeps the field empty.
            if (!TextUtils.isEmpty(conversation_group_name)) {
                et_user_name.setText(conversation_group_name);
            }
        } catch (Exception e) {
        }

        // Runs before the media fetch and the picture load. Besides drawing the members, it
        // decides is_self_admin, and through it whether the name field can be edited.
        makeMembersView();

        // The media request goes out 500 ms later on the main looper. getMedia itself does nothing
        // when there is no network, so an offline open leaves the media strip as laid out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getMedia();
            }
        }, 500);
        // Chooses between the group picture URL and the cached profile image according to the
        // group flag and whether a picture URL was passed.
        setGroupPic();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Colours are reapplied on every resume so a dark-mode change made on another screen shows
        // after returning here.
        linDetailHdr.setBackgroundColor(DarkModeOnOffUtils.getScreenBgColor(ExConversationDetailActivity.this));
        Messagetoolbar.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(ExConversationDetailActivity.this, getResources().getColor(com.lorrenia.resources.R.color.white)));
        RR_base_toolBar.setBackgroundColor(DarkModeOnOffUtils.getToolbarBgColor(ExConversationDetailActivity.this, getResources().getColor(com.lorrenia.resources.R.color.white)));
        txtUserName.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(ExConversationDetailActivity.this, ""));
        txtUserCityCountry.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(ExConversationDetailActivity.this, ""));
        et_user_name.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(ExConversationDetailActivity.this, ""));
        txtMuteLabel.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(ExConversationDetailActivity.this, ""));
        txtClearChatLabel.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(ExConversationDetailActivity.this, ""));
        txtReportLabel.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(ExConversationDetailActivity.this, ""));
        txtMemberLabel.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(ExConversationDetailActivity.this, ""));
        txtMediaLabel.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(ExConversationDetailActivity.this, ""));
        txtMediaSeeAll.setTextColor(DarkModeOnOffUtils.getPostsSayTextColor(ExConversationDetailActivity.this, ""));
        TXT_toolbar_msg_center.setTextColor(DarkModeOnOffUtils.changeToolbarTitleColoV1(this));
        txtConvUserFollow.setTextColor(getResources().getColor(DarkModeOnOffUtils.getPostsFollowTextColorRes(this)));
        txtConvUserFollowing.setTextColor(getResources().getColor(DarkModeOnOffUtils.getPostsFollowingTextColorRes(this)));
        txtConvUserFollow.setBackground(getDrawable(DarkModeOnOffUtils.getPostsFollowDrawableRes(this)));
        txtConvUserFollowing.setBackground(getDrawable(DarkModeOnOffUtils.getPostsFollowingDrawableRes(this)));
        findViewById(R.id.toolbarLine).setBackgroundColor(DarkModeOnOffUtils.getToolbarDividerLine(this));
        // The back arrow gets the dark-mode icon tint only when the session reports dark mode.
        if (ExSession.getInstance(ExConversationDetailActivity.this).isScreenDarkMode()) {
            ImageView img_toolbar_msg_back = findViewById(R.id.img_toolbar_msg_back);
            img_toolbar_msg_back.setColorFilter(ContextCompat.getColor(this, com.lorrenia.resources.R.color.dark_mode_toolbar_icons_color));
        }
        // When online, the server reply is stored in the database and then read back through
        // getConvStatusFromDB. When offline the stored row is read directly. Either way the
        // unblock row and the account dimming are refreshed.
        if (ExCheckInternet.isNetwork(this)) {
            callConvDetails();
        } else {
            getConvStatusFromDB();
        }

        // Called on every resume regardless of the branch above, because callUserProfileDetailsApi
        // checks the network itself and does nothing offline.
        callUserProfileDetailsApi();
    }

    public void callConvDetails() {
        // responseListener passes replies tagged Api_conversationDetails to
        // conversationDetailsResult, which stores them and rereads them from the database.
        ExMessageUtils.callConversationDetails(this, conversation_id, responseListener);
    }

    private void getConvStatusFromDB() {
        // The database read runs on the app executor, off the main thread. Only the view changes
        // are posted back to the UI thread.
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // If no row exists for this id, or its data is not valid JSON, the exception
                    // is swallowed and the flags keep their previous values. The UI step below
                    // still runs and shows those older values.
                    ExpMsgConversationList expMsgConversationList = ExDbClient.getInstance(ExConversationDetailActivity.this)
                            .getAppDatabase()
                            .expMsgConversationListDao()
                            .getConversationById(conversation_id);
                    convData = expMsgConversationList.getData();
                    JSONObject jsonObject = new JSONObject(expMsgConversationList.getData());
                    // Entries whose decrypted User_ID differs from the session user's id are
                    // skipped. For example, the entries {User_ID A, User_Block_Status 0} and
                    // {User_ID self, User_Block_Status 1, Admin_Block_Status 2} leave the screen
                    // blocked with Admin_Block_Status 2. A missing array throws on length() and
                    // lands in the catch.
                    JSONArray Conversation_Block_Status = jsonObject.optJSONArray("Conversation_Block_Status");
                    for (int i = 0; i < Conversation_Block_Status.length(); i++) {
                        JSONObject data = Conversation_Block_Status.optJSONObject(i);
                        String User_ID = ExMessageUtils.decryptString(data.optString("User_ID"));
                        int User_Block_Status = data.optInt("User_Block_Status");
                        if (User_ID.equals(ExSession.getInstance(ExConversationDetailActivity.this).getString(ExApiKeys.User_ID))) {
                            if (User_Block_Status > 0) {
                                isConversationBlocked = true;
                                Admin_Block_Status = data.optInt("Admin_Block_Status");
                            } else {
                                isConversationBlocked = false;
                                Admin_Block_Status = data.optInt("Admin_Block_Status");
                            }
                        }
                    }

                } catch (Exception e) {
                }
                // The views change on the main thread (this runs on the app executor).
                runOnUiThread(() -> {
                // With isConversationBlocked true and Admin_Block_Status 2 the row reads "Unblock
                // Request". With Admin_Block_Status 0 it reads "Unblock". When the conversation is
                // not blocked the row is hidden whatever the admin value is.
                if (!isConversationBlocked) {
                    findViewById(R.id.txtUnblockUnblockRequest).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.txtUnblockUnblockRequest).setVisibility(View.VISIBLE);
                    if (Admin_Block_Status >= 1) {
                        ((TextViewFont) findViewById(R.id.txtUnblockUnblockRequest)).setText("Unblock Request");
                    } else {
                        ((TextViewFont) findViewById(R.id.txtUnblockUnblockRequest)).setText("Unblock");
                    }
                }
                // Runs after the block flags are applied, so Admin_Block_Status above 0 dims the
                // follow, mute, unblock and report controls on the same pass.
                processAccountStatus();
                });
                // Constructed with this activity and run on the executor thread right after the UI
                // block is queued. It does not wait for that block to finish.
                new ExConversationDetailLoader(ExConversationDetailActivity.this).run();
            }
        });
    }

    /**
     * Only ever disables and dims. Nothing in this method restores the controls, and
     * setFollowFollowing calls it last so that its own alpha resets do not undo the dimming.
     */
    public void processAccountStatus() {
        try {
            // The same restriction test is used by onConversationPicClick, which keeps the profile
            // link and these controls consistent.
            if (Account_Status.equals("1") || Account_Status.equals("2") || Admin_Block_Status > 0) {
                txtConvUserFollow.setEnabled(false);
                txtConvUserFollowing.setEnabled(false);
                txtConvUserFollow.setAlpha(0.5f);
                txtConvUserFollowing.setAlpha(0.5f);
                txtMuteLabel.setAlpha(0.5f);
                switchMuteUnmute.setEnabled(false);
                switchMuteUnmute.setAlpha(0.5f);
                txtUnblockUnblockRequest.setEnabled(false);
                txtUnblockUnblockRequest.setAlpha(0.5f);
                findViewById(R.id.txtReportLabel).setEnabled(false);
                findViewById(R.id.txtReportLabel).setAlpha(0.5f);

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard is there because onStart runs on every return to the foreground while the
        // registration lasts until onDestroy. Events therefore still arrive while the screen is
        // stopped.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart. Unregistering here ends delivery before the
        // activity is gone.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }


    /**
     * With EventBus's default thread mode this runs on the posting thread, which for this screen's
     * own posts is an executor thread. getConvStatusFromDB moves its work to the executor and its
     * view changes to the UI thread.
     */
    @org.greenrobot.eventbus.Subscribe
    public void onMessageBusEvent(ExMsgBusEvent exMsgBusEvent) {
        if (exMsgBusEvent.get_event_bus_type().equals(ExMsgBusEvent.EVENT_BUS_CONVERSATION_BLOCK_STATUS)) {
            // conversationDetailsResult and userConversationBlockUnblockResult set requestFrom to
            // the literal "ExConversationDetailActivity", which equals this class's simple name.
            // Those self-posted events are skipped so the screen does not repeat a refresh it has
            // just made.
            if (!exMsgBusEvent.getRequestFrom().equals(ExConversationDetailActivity.class.getSimpleName())) {
                getConvStatusFromDB();
                callUserProfileDetailsApi();
            }
        }
    }
    private void setGroupPic() {
        // For a group with no picture URL, both image views stay visible and the user picture view
        // gets the cached conversation image. For a group with a URL, only the user picture view
        // stays and Glide fills it. A one-to-one chat always uses the cached image.
        if (is_conversation_group) {
            if (TextUtils.isEmpty(conversation_profile_pic)) {
                imgConversationGroupPic.setVisibility(View.VISIBLE);
                imgConversationUserPic.setVisibility(View.VISIBLE);
                requestFromCatche();
            } else {
                RequestOptions ro = new RequestOptions();
                ro.placeholder(com.lorrenia.resources.R.drawable.placeholder_circle_user);
                ro.error(com.lorrenia.resources.R.drawable.placeholder_circle_user);
                // The image is decoded at 240 by 240 pixels, and the circular user placeholder
                // covers both the loading and the failed state.
                ro.override(240, 240);
                Glide.with(context.getAndroidContext()).load(conversation_profile_pic)
                        .apply(ro).into(imgConversationUserPic);

                // Hiding the hexagon view here keeps a newly uploaded or renamed group's picture
                // from appearing twice; parseUpdateConversationDtlApiResponse reaches this branch
                // when the reply carries a picture URL.
                imgConversationGroupPic.setVisibility(View.GONE);
                imgConversationUserPic.setVisibility(View.VISIBLE);
            }
        } else {

            requestFromCatche();

        }
    }

    public void reportLabelClick(View view) {
        // The report sheet's replies reach responseListener. A reply tagged Api_addReport_TAG
        // shows the server message, and the reason-list tag is accepted without action.
        ExMessageUtils.conversationReportBottomSheet(ExConversationDetailActivity.this, ExConversationDetailActivity.this,
                getLayoutInflater(), conversation_id, responseListener);
    }

    public void changeGroupImageClick(View view) {
        // The sheet's choices come back through responseListener. Its "Remove Group Image" branch
        // clears the picture field and resends the update, which leaves the group without a
        // picture.
        ExMessageUtils.ConversationDetailsBottomsheet(ExConversationDetailActivity.this, responseListener);
    }

    public void updateConversationDetailsClick(View view) {
        callConversationUpdateApi();
    }

    private void callConversationUpdateApi() {
        // When offline, nothing happens and no dialog appears. When online, the dialog opens
        // before the request and responseListener closes it on the reply.
        if (ExCheckInternet.isNetwork(ExConversationDetailActivity.this)) {

            exDialog.ShowProgressDialog(false);

            try {

                JSONObject requestObj = new JSONObject();
                requestObj.put("Conversation_ID", conversation_id);
                // The name is trimmed, so an input of "  Team  " is sent as "Team". The picture
                // field is sent as it stands, and it may have just been set by an upload or
                // cleared by the remove choice.
                requestObj.put("Conversation_Name", et_user_name.getText().toString().trim());
                requestObj.put("Conversation_Profile_Pic", conversation_profile_pic);
                JsonObject gsonObject = new JsonObject();
                // The JSON is converted to a Gson JsonObject because the POST service method takes
                // one.
                gsonObject = (JsonObject) new JsonParser().parse(requestObj.toString());
                // The reply comes back tagged Api_updateConversationProfileDetails_TAG, and
                // responseListener hands it to parseUpdateConversationDtlApiResponse.
                ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(0,
                        ExMessageUtils.Message_Mod, ExApiUrls.Api_updateConversationProfileDetails, gsonObject),
                        ExApiUrls.Api_updateConversationProfileDetails_TAG, responseListener);

            } catch (Exception e) {
            }
        }
    }

    private void callUserProfileDetailsApi() {
        // Asks for the other user's profile, using the session token and private key together with
        // conv_mem_Token_Key as the friend key.
        if (ExCheckInternet.isNetwork(ExConversationDetailActivity.this)) {
            try {

                ArrayList<ExRequestModel> allData = new ArrayList<ExRequestModel>();
                allData.add(new ExRequestModel(ExApiKeys.User_TokenKey, ExSession.getInstance(ExConversationDetailActivity.this).getString(ExApiKeys.User_TokenKey)));
                allData.add(new ExRequestModel(ExApiKeys.User_Private_Key, ExSession.getInstance(ExConversationDetailActivity.this).getString(ExApiKeys.User_Private_Key)));
                allData.add(new ExRequestModel(ExApiKeys.User_Friends_TokenKey, conv_mem_Token_Key));

                // These encrypted parameters are what is actually sent. The session values are
                // read at call time, so a token refreshed after a 403 is used on the next call.
                HashMap<String, String> encryptedParams = new HashMap<String, String>();
                encryptedParams.put(ExApiKeys.User_TokenKey, ExSession.getInstance(ExConversationDetailActivity.this).getString(ExApiKeys.User_TokenKey));
                encryptedParams.put(ExApiKeys.User_Private_Key, ExSession.getInstance(ExConversationDetailActivity.this).getString(ExApiKeys.User_Private_Key));
                encryptedParams.put(ExApiKeys.User_Friends_TokenKey, conv_mem_Token_Key);

                ExApiRequestUtil.getInstance().requestUserModuleEncryptedApi(ExConversationDetailActivity.this, encryptedParams,
                        ExApiUrls.userProfileDetailsApiName, ExApiTags.USER_PROFILE_DETAILS, new ResponseListener() {
                            @Override
                            public void getResponse(String response, String tag) throws JSONException {
                                ExLog.ShowELog(ExMsgRequestsListFragment.class.getSimpleName(), "getConversations() AndroidNetworking " + response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    int code = jsonObject.optInt("code");
                                    // A 200 reply is passed to responseListener under the
                                    // userProfileDetails tag so it reaches
                                    // parseUserProfileDetailsResult. A 403 asks ExMessageUtils for
                                    // a new auth token. Any other code is dropped.
                                    if (code == 200) {
                                        responseListener.getResponse(response, ExApiUrls.userProfileDetails);
                                    } else if (code == 403) {
                                        ExMessageUtils.fetchAuthToken(ExConversationDetailActivity.this);
                                    }
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void getResponseError(String response, String tag) {
                                try {
                                    // The error body goes through the same tag and parser as a
                                    // success. Without a parsable data object,
                                    // parseUserProfileDetailsResult stops in its catch and leaves
                                    // the current profile views as they were.
                                    responseListener.getResponse("" + response, ExApiUrls.userProfileDetails);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

            } catch (Exception e) {
            }
        }

    }
    /**
     * The central reply handler. The tag string selects a branch. Some branches only parse, while
     * others turn a menu choice into a new request whose reply returns here under a different tag.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) throws JSONException {
            // The dialog is closed before any branch runs, so every reply closes it, including
            // those that start a follow-up request.
            exDialog.CancelProgressDialog();
                // For the menu tags, response carries the chosen member's user id rather than a
                // server body. This branch sends it as User_ID, and the reply returns tagged
                // Api_removeFromGroup_TAG.
                if (tag.equals("RemoveMemberFromGroup")) {

                ArrayList<ExRequestModel> allData = new ArrayList<ExRequestModel>();
                allData.add(new ExRequestModel("AdminId", ExSession.getInstance(ExConversationDetailActivity.this).getString(ExApiKeys.User_ID)));
                allData.add(new ExRequestModel("User_ID", response));
                allData.add(new ExRequestModel("Conversation_ID", conversation_id));
                allData.add(new ExRequestModel("type", "0"));
                ExApiRequests request = new ExApiRequests();
                request.MakeStrRequest(ExConversationDetailActivity.this, ExApiUrls.Api_removeFromGroup_TAG
                        , ExApiUrls.Api_removeFromGroup, allData, responseListener, "");

            } else if (tag.equals(ExApiUrls.Api_allMediaMessages_TAG)) {

                parseMediaList(response);

            } else if (tag.equals(ExApiUrls.Api_removeFromGroup_TAG)) {

                // Removal and admin-change replies share one parser, because both return the
                // updated conversation whose Members list rebuilds the member view.
                parseRemoveFromGroupApiResponse(response);

            } else if (tag.equals(ExApiUrls.Api_makeGroupAdmin_TAG)) {

                parseRemoveFromGroupApiResponse(response);

            } else if (tag.equals("Make Admin")) {

                // Sends the chosen member's id as User_ID with Request_Type "1". The current user
                // is sent as Admin_UserID, and the reply returns tagged Api_makeGroupAdmin_TAG.
                ArrayList<ExRequestModel> allData = new ArrayList<ExRequestModel>();
                allData.add(new ExRequestModel("Admin_UserID", ExSession.getInstance(ExConversationDetailActivity.this).getString(ExApiKeys.User_ID)));
                allData.add(new ExRequestModel("User_ID", response));
                allData.add(new ExRequestModel("Conversation_ID", conversation_id));
                allData.add(new ExRequestModel("Request_Type", "1"));
                ExApiRequests request = new ExApiRequests();
                request.MakeStrRequest(ExConversationDetailActivity.this, ExApiUrls.Api_makeGroupAdmin_TAG
                        , ExApiUrls.Api_makeGroupAdmin, allData, responseListener, "");

            } else if (tag.equals("Leave Group")) {

                // Leaving sends User_ID "0" because the acting user is already sent as
                // Admin_UserID. Only the Request_Type value, "3", differs from the admin-leave
                // branch below.
                ArrayList<ExRequestModel> allData = new ArrayList<ExRequestModel>();
                allData.add(new ExRequestModel("Admin_UserID", ExSession.getInstance(ExConversationDetailActivity.this).getString(ExApiKeys.User_ID)));
                allData.add(new ExRequestModel("Conversation_ID", conversation_id));
                allData.add(new ExRequestModel("Request_Type", "3"));
                allData.add(new ExRequestModel("User_ID", "0"));
                ExApiRequests request = new ExApiRequests();
                request.MakeStrRequest(ExConversationDetailActivity.this, ExApiUrls.Api_makeGroupAdmin_TAG
                        , ExApiUrls.Api_makeGroupAdmin, allData, responseListener, "");

            } else if (tag.equals("Leave as Admin")) {

                // Uses Request_Type "4", the same value as "Remove as Admin", but with User_ID "0"
                // in place of a member id.
                ArrayList<ExRequestModel> allData = new ArrayList<ExRequestModel>();
                allData.add(new ExRequestModel("Admin_UserID", ExSession.getInstance(ExConversationDetailActivity.this).getString(ExApiKeys.User_ID)));
                allData.add(new ExRequestModel("Conversation_ID", conversation_id));
                allData.add(new ExRequestModel("Request_Type", "4"));
                allData.add(new ExRequestModel("User_ID", "0"));
                ExApiRequests request = new ExApiRequests();
                request.MakeStrRequest(ExConversationDetailActivity.this, ExApiUrls.Api_makeGroupAdmin_TAG
                        , ExApiUrls.Api_makeGroupAdmin, allData, responseListener, "");

            } else if (tag.equals(ExApiUrls.Api_updateConversationProfileDetails_TAG)) {

                parseUpdateConversationDtlApiResponse(response);

            } else if (tag.equals(ExApiUrls.Api_clearMessages_TAG)) {

                clearMessagesApiResponse(response);

            } else if (tag.equals("Remove as Admin")) {

                // Unlike "Leave as Admin", User_ID here is the chosen member's id from response.
                ArrayList<ExRequestModel> allData = new ArrayList<ExRequestModel>();
                allData.add(new ExRequestModel("Admin_UserID", ExSession.getInstance(ExConversationDetailActivity.this).getString(ExApiKeys.User_ID)));
                allData.add(new ExRequestModel("Conversation_ID", conversation_id));
                allData.add(new ExRequestModel("User_ID", response));
                allData.add(new ExRequestModel("Request_Type", "4"));
                ExApiRequests request = new ExApiRequests();
                request.MakeStrRequest(ExConversationDetailActivity.this, ExApiUrls.Api_makeGroupAdmin_TAG
                        , ExApiUrls.Api_makeGroupAdmin, allData, responseListener, "");

            } else if (tag.equals("Remove Group Image")) {

                // Clearing the field first means the update request sends an empty picture. The
                // reply then runs setGroupPic, which falls back to the cached conversation image.
                conversation_profile_pic = "";
                callConversationUpdateApi();

            } else if (tag.equals(ExApiUrls.Api_muteConversations_TAG)) {

                parseMuteConversationResult(response);

            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_reportPostReason_TAG)) {

            } else if (tag.equalsIgnoreCase(ExApiUrls.Api_addReport_TAG)) {
                // Two toasts can show for one reply: a true status shows the Message key, and a
                // code of 201 shows "message".
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);
                    if (status) {
                        ExToast.Smsg(ExConversationDetailActivity.this, jsonObject.optString(ExApiKeys.Message));
                    }
                    int code = jsonObject.optInt("code");
                    if (code == 201) {
                        ExToast.Smsg(ExConversationDetailActivity.this, jsonObject.optString("message"));
                    }

                } catch (Exception e) {
                }
            } else if (tag.equals(ExApiUrls.API_AddFriendRequest + "Follow")) {
                parseFollowResult(response);
            } else if (tag.equals(ExApiUrls.API_AddFriendRequest + "UnFollow")) {
                parseUnFollowResult(response);
            } else if (tag.equals(ExApiUrls.userProfileDetails)) {
                // Replies under userProfileDetails arrive from callUserProfileDetailsApi, both its
                // successes and its errors.
                parseUserProfileDetailsResult(response);
            } else if (tag.equals(ExApiUrls.Api_userConversationBlockUnBlockV2)) {
                userConversationBlockUnblockResult(response);
            } else if (tag.equals(ExApiUrls.Api_conversationDetails)) {
                conversationDetailsResult(response);
            }

        }

        @Override
        public void getResponseError(String response, String tag) {
            // Errors only close the dialog. The screen keeps its current state and the user sees
            // no message.
            exDialog.CancelProgressDialog();
        }
    };
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtMemberExpand) {
            // The expander hides itself and appends the stored views after the first five. The
            // stored map is cleared only by the next makeMembersView.
            txtMemberExpand.setVisibility(View.GONE);
            try {
                for (Map.Entry<String, View> entry : moreMembersMap.entrySet())
                    frameConvDetailMembers.addView(entry.getValue());
            } catch (Exception e) {
            }
        } else if (view.getId() == R.id.img_toolbar_msg_back) {
            finish();
        } else if (view.getId() == R.id.txtConvUserFollow) {
                 // Each follow request has its own listener rather than responseListener. That
                 // listener closes the dialog and passes the body to parseFollowResult, or to
                 // parseUnFollowResult for the unfollow view.
                 ExResUtils.logFirebaseCustomEvent(ExConversationDetailActivity.this, ExResUtils.FIREBASE_EVENT_Chat_UserFollow);
            exDialog.ShowProgressDialog(false);
            ExApiRequestUtil.getInstance().requestAddFriendRequest
                    (ExConversationDetailActivity.this, ExSession.getInstance(ExConversationDetailActivity.this).getTokenId(),
                            ExSession.getInstance(ExConversationDetailActivity.this).getPrivateKey(),
                            conv_mem_User_ID, String.valueOf(ExApiKeys.REQ_VALUE_FOLLOW), ExApiTags.API_TAG_FOLLOW, new ResponseListener() {
                                @Override
                                public void getResponse(String response, String tag) throws JSONException {
                                    exDialog.CancelProgressDialog();
                                    ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "follow response " + response);
                                    parseFollowResult("" + response);
                                }

                                @Override
                                public void getResponseError(String response, String tag) {
                                    exDialog.CancelProgressDialog();
                                }
                            });
        } else if (view.getId() == R.id.txtConvUserFollowing) {
                 ExResUtils.logFirebaseCustomEvent(ExConversationDetailActivity.this, ExResUtils.FIREBASE_EVENT_Chat_UserUnfollow);
            exDialog.ShowProgressDialog(false);
            ExApiRequestUtil.getInstance().requestAddFriendRequest
                    (ExConversationDetailActivity.this, ExSession.getInstance(ExConversationDetailActivity.this).getTokenId(),
                            ExSession.getInstance(ExConversationDetailActivity.this).getPrivateKey(),
                            conv_mem_User_ID, String.valueOf(ExApiKeys.REQ_VALUE_UNFOLLOW),
                            ExApiUrls.API_TAG_UNFOLLOW, new ResponseListener() {
                                @Override
                                public void getResponse(String response, String tag) throws JSONException {
                                    exDialog.CancelProgressDialog();
                                    ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "follow response " + response);
                                    parseUnFollowResult("" + response);
                                }

                                @Override
                                public void getResponseError(String response, String tag) {
                                    exDialog.CancelProgressDialog();
                                }
                            });
        }

    }


    private void makeMembersView() {
        // Every call rebuilds from conversation_members. It first clears the frame, the overflow
        // map, the id list and the admin flag, so a rebuild after an add or a removal does not
        // duplicate views or keep stale admin rights.
        frameConvDetailMembers.removeAllViews();
        moreMembersMap.clear();
        conversation_members_Ids = ",";
        is_self_admin = false;
        linConvDetailMembers.setVisibility(View.VISIBLE);
        // A one-to-one chat hides the group name editor, the member section and the group image
        // controls, and shows the user name and city. A group does the reverse.
        // GroupNameAndImageEditAvailable later narrows the group editing views to admins.
        if (!is_conversation_group) {
            findViewById(R.id.txtAddMemberLabel).setVisibility(View.INVISIBLE);
            linGroupNameView.setVisibility(View.GONE);
            txtConvUpdateDone.setVisibility(View.GONE);
            txtChangeGroupImage.setVisibility(View.GONE);
            linConvDetailMembers.setVisibility(View.GONE);
            txtUserName.setVisibility(View.VISIBLE);
            txtUserCityCountry.setVisibility(View.VISIBLE);
            txtConvUserFollow.setVisibility(View.GONE);
            txtConvUserFollowing.setVisibility(View.GONE);
            imgConversationGroupPic.setVisibility(View.GONE);
        } else {
            linGroupNameView.setVisibility(View.VISIBLE);
            txtConvUpdateDone.setVisibility(View.VISIBLE);
            txtChangeGroupImage.setVisibility(View.VISIBLE);
            linConvDetailMembers.setVisibility(View.VISIBLE);
            txtUserName.setVisibility(View.GONE);
            txtUserCityCountry.setVisibility(View.GONE);
            txtConvUserFollow.setVisibility(View.GONE);
            txtConvUserFollowing.setVisibility(View.GONE);
            imgConversationGroupPic.setVisibility(View.VISIBLE);
        }
        // Group members are collected into three buckets keyed by first name (the current user,
        // joined admins and other joined members) and copied into TreeMaps to sort them. Because
        // the keys are names, two members of one bucket with the same first name keep only the
        // later view.
        Map<String, View> selfMap = new LinkedHashMap<String, View>();
        Map<String, View> joinedAdminMap = new LinkedHashMap<String, View>();
        Map<String, View> joinedMemberMap = new LinkedHashMap<String, View>();
        TreeMap<String, View> sortedSelfMap = new TreeMap<String, View>();
        TreeMap<String, View> sortedAdminMap = new TreeMap<String, View>();
        TreeMap<String, View> sortedMemberMap = new TreeMap<String, View>();
        Map<String, View> allMembersMap = new LinkedHashMap<String, View>();
        try {
            // If the array fails to parse, or a member throws part way, the rest of the loop and
            // the sorting block are skipped. Views already added stay, and the admin-dependent
            // visibility below still runs.
            JSONArray members = new JSONArray(conversation_members);
            ExLog.ShowELog(TAG, "onCreate memberArray " + members.length());
            for (int i = 0; i < members.length(); i++) {
                JSONObject Object = members.getJSONObject(i);
                String User_FirstName = Object.optString("User_FirstName");
                // Each member's id is decrypted twice and appended with a trailing comma. Because
                // the field starts as ",", the result has a comma on both sides of every id: two
                // members 12 and 34 give ",12,34,". That lets a caller look for ",12," without
                // matching part of a longer id. The field is reset at the start of each rebuild.
                conversation_members_Ids = conversation_members_Ids + ExMessageUtils.decryptString(ExMessageUtils.decryptString(Object.optString("User_ID"))) + ",";
                // Each member gets a fresh row inflated with no parent, so it can be added to the
                // frame now or later from the overflow map.
                View memberView = getLayoutInflater().inflate(R.layout.activity_ex_msg_conv_members_view, null);
                TextViewBoldFont txtConvMemberName = memberView.findViewById(R.id.txtConvMemberName);
                TextViewBoldFont txtConvMembersFollow = memberView.findViewById(R.id.txtConvMembersFollow);
                TextViewBoldFont txtConvMemberDesc = memberView.findViewById(R.id.txtConvMemberDesc);
                ImageView imgConvMemberPic = memberView.findViewById(R.id.imgConvMemberPic);
                ImageView imgConvMembersMore = memberView.findViewById(R.id.imgConvMembersMore);
                LinearLayout linMemberMore = memberView.findViewById(R.id.linMemberMore);

                txtConvMemberName.setText(User_FirstName);
                // The plain tag holds the first name. The keyed tags hold the user id, decrypted
                // once, and the raw member JSON. The row's menu click reads them back to know
                // which member was chosen.
                linMemberMore.setTag(User_FirstName);
                linMemberMore.setTag(R.string.conversation_member_detail_user_id, ExMessageUtils.decryptString(Object.optString("User_ID")));
                linMemberMore.setTag(R.string.conversation_member_detail_obj, Object);

                RequestOptions ro = new RequestOptions();
                ro.placeholder(com.lorrenia.resources.R.drawable.placeholder_circle_user);
                ro.error(com.lorrenia.resources.R.drawable.placeholder_circle_user);
                ro.override(240, 240);
                // Each thumbnail is loaded at 240 by 240 pixels, with the circular placeholder
                // shown while loading and on error.
                Glide.with(ExConversationDetailActivity.this).load(Object.optString("User_Thumb_ProfilePic"))
                        .apply(ro).into(imgConvMemberPic);

                if (is_conversation_group) {
                    // Members flagged as removed get no menu and no bucket, so they are neither
                    // shown nor counted in the member label.
                    if (!Object.optBoolean("Conversation_Remove_Status")) {
                        linMemberMore.setVisibility(View.VISIBLE);
                        linMemberMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tags and is_self_admin are read at click time, so the menu
                                // sees the admin state of the latest rebuild.
                                String conv_mem_User_ID = (String) linMemberMore.getTag(R.string.conversation_member_detail_user_id);
                                JSONObject conv_mem_Object = (JSONObject) linMemberMore.getTag(R.string.conversation_member_detail_obj);
                                ExMessageUtils.conversationMembersMoreMenu(ExConversationDetailActivity.this,
                                        (String) linMemberMore.getTag(), responseListener, conv_mem_User_ID, conv_mem_Object, is_self_admin);
                            }
                        });
                        if (Object.optBoolean("User_Converstaion_Admin")) {
                            // Admins get an "Admin . " prefix before their city and country line,
                            // for example "Admin . Paris, France".
                            txtConvMemberDesc.setText("Admin . " + Object.optString("City_Country"));
                        } else {
                            txtConvMemberDesc.setText(Object.optString("City_Country"));
                        }
                        // The current user is matched by comparing the once-decrypted User_ID with
                        // the session id. Their row hides the follow view, because following
                        // oneself does not apply.
                        if (ExMessageUtils.decryptString(Object.optString("User_ID")).equals(ExSession.getInstance(ExConversationDetailActivity.this).getString(ExApiKeys.User_ID))) {
                            selfMap.put(User_FirstName, memberView);
                            txtConvMembersFollow.setVisibility(View.INVISIBLE);
                            if (Object.optBoolean("User_Converstaion_Admin")) {
                                // is_self_admin is reset at the start of each rebuild and set
                                // here only when the current user is an admin.
                                is_self_admin = true;
                            }
                        } else if (ExMessageUtils.decryptString(Object.optString("User_Join_Status")).equals("1")) {
                            ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "User_Join_Status " + ExMessageUtils.decryptString(Object.optString("User_ID")));
                            if (Object.optBoolean("User_Converstaion_Admin")) {
                                joinedAdminMap.put(User_FirstName, memberView);
                            } else {
                                joinedMemberMap.put(User_FirstName, memberView);
                            }
                        }
                    }
                } else {
                    // In a one-to-one chat the menu is hidden. Every member other than the current
                    // user is added directly and sets the header name, so with a single other
                    // member the header shows that member's name.
                    linMemberMore.setVisibility(View.INVISIBLE);
                    if (!ExMessageUtils.decryptString(Object.optString("User_ID")).equals(ExSession.getInstance(ExConversationDetailActivity.this).getString(ExApiKeys.User_ID))) {
                        frameConvDetailMembers.addView(memberView);
                        txtUserName.setText(User_FirstName);
                    }
                }
            }
            try {
                if (is_conversation_group) {
                    // Self first, then joined admins, then other joined members, each sorted by name
                    sortedSelfMap.putAll(selfMap);
                    sortedAdminMap.putAll(joinedAdminMap);
                    sortedMemberMap.putAll(joinedMemberMap);

                    // allMembersMap keeps insertion order: self first, then admins, then members,
                    // each sorted by String order, which puts "Zoe" before "adam". A name already
                    // present from an earlier bucket keeps its earlier position but takes the
                    // later bucket's view.
                    allMembersMap.putAll(sortedSelfMap);
                    allMembersMap.putAll(sortedAdminMap);
                    allMembersMap.putAll(sortedMemberMap);
                    // For example, 8 listed members put 5 in the frame and 3 in moreMembersMap,
                    // and the expander reads "3 more members". With 6 members it reads "1 more
                    // member".
                    if (allMembersMap.size() > 5) {
                        int counter = 0;
                        for (Map.Entry<String, View> entry : allMembersMap.entrySet()) {
                            counter++;
                            if (counter > 5) {
                                this.moreMembersMap.put(entry.getKey(), entry.getValue());
                            } else {
                                frameConvDetailMembers.addView(entry.getValue());
                            }
                        }
                        int moreMembers = allMembersMap.size() - 5;
                        if (moreMembers > 1) {
                            txtMemberExpand.setText(moreMembers + " more members");
                        } else {
                            txtMemberExpand.setText(moreMembers + " more member");
                        }
                    } else {
                        for (Map.Entry<String, View> entry : allMembersMap.entrySet()) {
                            frameConvDetailMembers.addView(entry.getValue());
                        }
                    }
                    // The count covers only the members that were shown or stored for the
                    // expander. A group with 4 entries, one of them removed, is labelled "3
                    // Members".
                    if (allMembersMap.size() > 1) {
                        txtMemberLabel.setText(allMembersMap.size() + " Members");
                    } else {
                        txtMemberLabel.setText(allMembersMap.size() + " Member");
                    }
                }
            } catch (Exception e) {
            }

            ExLog.ShowELog(TAG, "conversation_members_Ids " + conversation_members_Ids);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a parse failure, because is_self_admin was reset above and stays false
        // unless the current user's row marked it true.
        if (is_self_admin) {
            findViewById(R.id.txtAddMemberLabel).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.txtAddMemberLabel).setVisibility(View.INVISIBLE);
        }
        // Applied last so it overrides the group branch above: in a group, only an admin keeps the
        // done and change-image views and an editable name field.
        GroupNameAndImageEditAvailable();
    }

    public void GroupNameAndImageEditAvailable() {
        if (is_self_admin) {
            txtConvUpdateDone.setVisibility(View.VISIBLE);
            txtChangeGroupImage.setVisibility(View.VISIBLE);
            // Admins get an enabled field with the input indicator background. Everyone else gets
            // a disabled field with no background, so the name reads as plain text.
            et_user_name.setEnabled(true);
            et_user_name.setBackgroundResource(com.lorrenia.resources.R.drawable.textinputl_indicator);
        } else {
            txtConvUpdateDone.setVisibility(View.GONE);
            txtChangeGroupImage.setVisibility(View.GONE);
            et_user_name.setEnabled(false);
            et_user_name.setBackground(null);
        }
    }

    public void clearChatClick(View view) {
        // The confirmation text comes from the session. Nothing is sent unless the user confirms
        // and the network is up, and the reply returns tagged Api_clearMessages_TAG to
        // clearMessagesApiResponse.
        ExToast.alertDialogConfirm(ExConversationDetailActivity.this, ExSession.getInstance(ExConversationDetailActivity.this).getString(ExSessionKeys.MsgMod_CLEAR_CHAT_MSG), new ExToast.AlertDialogCallback() {
            @Override
            public void alertDialogCallback(boolean confirm) {
                try {
                    if (confirm) {
                        if (ExCheckInternet.isNetwork(ExConversationDetailActivity.this)) {
                            ExResUtils.logFirebaseCustomEvent(ExConversationDetailActivity.this, ExResUtils.FIREBASE_EVENT_Chat_ClearChat);
                            exDialog.ShowProgressDialog(false);

                            try {
                                JSONObject requestObj = new JSONObject();
                                requestObj.put("User_ID", ExSession.getInstance(ExConversationDetailActivity.this).getString(ExApiKeys.User_ID));
                                requestObj.put("Conversation_ID", conversation_id);
                                JsonObject gsonObject = new JsonObject();
                                gsonObject = (JsonObject) new JsonParser().parse(requestObj.toString());
                                ExMessageUtils.encryptApiCall(ExConversationDetailActivity.this, requestObj, ExApiUrls.Api_clearMessages, ExApiUrls.Api_clearMessages_TAG, responseListener);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Asks for this conversation's image and video messages for the current user. It runs after
     * onCreate's 500 ms delay and again after a chat is cleared.
     */
    private void getMedia() {
        if (ExCheckInternet.isNetwork(ExConversationDetailActivity.this)) {

            String serverUrl = ExApiUrls.devDeepLinkDomain;

            try {
                JSONObject requestObj = new JSONObject();
                requestObj.put("Conversation_ID", conversation_id);
                requestObj.put("type", "1");
                // The messageType array lists the two types whose messages fill the media strip:
                // image and video.
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(ExMessageUtils.Message_Type_Image);
                jsonArray.put(ExMessageUtils.Message_Type_Video);
                requestObj.put("messageType", jsonArray);
                requestObj.put("User_ID", ExSession.getInstance(ExConversationDetailActivity.this).getString(ExApiKeys.User_ID));

                ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "" + requestObj);
                JsonObject gsonObject = new JsonObject();
                gsonObject = (JsonObject) new JsonParser().parse(requestObj.toString());
                // This request has its own listener, so its replies never pass through
                // responseListener and never touch the progress dialog.
                ExMessageUtils.encryptApiCall(ExConversationDetailActivity.this, requestObj, ExApiUrls.Api_allMediaMessages,
                        ExApiUrls.Api_allMediaMessages_TAG, new ResponseListener() {
                            @Override
                            public void getResponse(String response, String tag) throws JSONException {
                                ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "getMedia() AndroidNetworking " + response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    int code = jsonObject.optInt("code");
                                    // A 200 reply is turned back into a string for parseMediaList.
                                    // A 403 asks for a new auth token, and the media stay as they
                                    // were until the next fetch.
                                    if (code == 200) {
                                        parseMediaList("" + jsonObject);
                                    } else if (code == 403) {
                                        ExMessageUtils.fetchAuthToken(ExConversationDetailActivity.this);
                                    }
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void getResponseError(String response, String tag) {
                                ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "getMedia() AndroidNetworking " + response);

                            }
                        });

            } catch (Exception e) {
            }
        }

    }
    private void conversationDetailsResult(String response) {
        // All the work runs on the app executor, including the database write and the EventBus
        // post.
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    // Any code other than 201 counts as a result, and its data string replaces the
                    // stored conversation data.
                    if (code != 201) {
                        String Data = jsonObject.optString("data");
                        convData = Data;
                        ExpMsgConversationList expMsgConversationList = ExDbClient.getInstance(ExConversationDetailActivity.this)
                                .getAppDatabase()
                                .expMsgConversationListDao()
                                .getConversationById(conversation_id);

                        ExDbClient.getInstance(ExConversationDetailActivity.this)
                                .getAppDatabase()
                                .expMsgConversationListDao()
                                .updateConversationDataById(conversation_id, "" + Data);
                        // Queues another executor task that rereads the row just written, so the
                        // block flags and the unblock row follow the new server data.
                        getConvStatusFromDB();
                        //EventBus Call
                        ExMsgBusEvent exMsgBusEvent = new ExMsgBusEvent();
                        exMsgBusEvent.set_msgObj(Data);
                        exMsgBusEvent.setRequestFrom("ExConversationDetailActivity");
                        exMsgBusEvent.set_event_conversation_id(conversation_id);
                        // The event carries this screen's name as its source, so this screen's own
                        // handler skips it while other subscribers receive the new data.
                        exMsgBusEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_CONVERSATION_BLOCK_STATUS);
                        org.greenrobot.eventbus.EventBus.getDefault().post(exMsgBusEvent);
                    }

                } catch (Exception e) {
                }
            }
        });

    }

    private void userConversationBlockUnblockResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code");

            // A 201 reply shows the server message and changes nothing. Any other code stores the
            // data and refreshes the screen from it on the executor.
            if (code == 201) {
                ExToast.Smsg(ExConversationDetailActivity.this, jsonObject.optString("message"));
            } else {
                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String Data = jsonObject.optString("data");
                            convData = Data;
                            ExDbClient.getInstance(ExConversationDetailActivity.this)
                                    .getAppDatabase()
                                    .expMsgConversationListDao()
                                    .updateConversationDataById(conversation_id, "" + Data);
                            // Rereads the stored row to update the block flags, then refreshes the
                            // profile, which resets the follow views, before telling other
                            // subscribers.
                            getConvStatusFromDB();

                            //BlockStatus Update
                            callUserProfileDetailsApi();
                            //EventBus Call
                            ExMsgBusEvent exMsgBusEvent = new ExMsgBusEvent();
                            exMsgBusEvent.set_msgObj(Data);
                            exMsgBusEvent.setRequestFrom("ExConversationDetailActivity");
                            exMsgBusEvent.set_event_conversation_id(conversation_id);
                            exMsgBusEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_CONVERSATION_BLOCK_STATUS);
                            org.greenrobot.eventbus.EventBus.getDefault().post(exMsgBusEvent);

                        } catch (Exception e) {
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    private void parseUserProfileDetailsResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The data field is itself a JSON string and is parsed a second time.
            JSONObject object = new JSONObject(jsonObject.optString("data"));
            // The group name field takes the user's first name here.
            // parseRemoveFromGroupApiResponse later writes that field to the database.
            conversation_group_name = object.optString("User_FirstName");
            txtUserName.setText(object.optString("User_FirstName"));
            Fellow_Status = object.optString("Fellow_Status");
            Block_Status = object.optString("Block_Status");
            Badge_Status = object.optString("Badge_Status");
            Profile_Type = object.optString("Profile_Type");
            Profile_Badge = object.optString(ExApiKeys.Profile_Badge);
            try {
                String User_Handle = ExTermLayoutUtil.decryptionUM(object.optString("User_Handle"));
                // The handle row is shown only when the decrypted handle is non-empty. Otherwise
                // it is hidden and cleared, so no handle from an earlier profile stays on screen.
                if (!TextUtils.isEmpty(User_Handle)) {
                    ((TextViewFont) findViewById(R.id.txtUserNameHandle)).setVisibility(View.VISIBLE);
                    ((TextViewFont) findViewById(R.id.txtUserNameHandle)).setText(User_Handle);
                    ((TextViewFont) findViewById(R.id.txtUserNameHandle)).setTextColor(
                            DarkModeOnOffUtils.getPostsSayTextColor(this, "")
                    );
                } else {
                    ((TextViewFont) findViewById(R.id.txtUserNameHandle)).setVisibility(View.GONE);
                    ((TextViewFont) findViewById(R.id.txtUserNameHandle)).setText("");
                }
            } catch (Exception e) {
            }
            try {
                String User_City = ExTermLayoutUtil.decryptionUM(object.optString("User_City"));
                String User_Country = ExTermLayoutUtil.decryptionUM(object.optString("User_Country"));
                ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "parseUserProfileDetailsResult " + User_City + " , " + User_Country);
                // Either part alone is enough to show the line. An empty city with a country gives
                // text that starts with ", ".
                if (!TextUtils.isEmpty(User_City) || !TextUtils.isEmpty(User_Country)) {
                    txtUserCityCountry.setText(User_City + ", " + User_Country);
                }
                // Follow state is set before the name is decorated, so it is processed even if the
                // badge call throws into the catch.
                setFollowFollowing();
                // The badge span is built from the plain first name set just above, together with
                // the badge, profile-badge and profile-type values.
                txtUserName.setText(
                        ExSpanUtils.makeUserNameWithBadgeMsg(ExConversationDetailActivity.this,
                                txtUserName.getText().toString(),
                                Badge_Status,
                                Profile_Badge,
                                ExSpanUtils.BADGE_ICON_SMALL, Profile_Type));


            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
    }

    private void setFollowFollowing() {
        // Each status shows one of the two follow views and reattaches both click handlers. An
        // unrecognised status dims the follow view to half opacity and removes both handlers, so
        // it cannot be clicked.
        if (Fellow_Status.equals("" + ExCommonVar.FELLOW_STATUS_FOLLOWING)) {
            txtConvUserFollowing.setVisibility(View.GONE);
            txtConvUserFollow.setVisibility(View.VISIBLE);
            txtConvUserFollow.setAlpha(1f);
            txtConvUserFollow.setOnClickListener(this);
            txtConvUserFollowing.setOnClickListener(this);
        } else if (Fellow_Status.equals("" + ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING)) {
            txtConvUserFollowing.setVisibility(View.VISIBLE);
            txtConvUserFollow.setVisibility(View.GONE);
            txtConvUserFollow.setAlpha(1f);
            txtConvUserFollow.setOnClickListener(this);
            txtConvUserFollowing.setOnClickListener(this);
        } else if (Fellow_Status.equals("2")) {
            txtConvUserFollowing.setVisibility(View.GONE);
            txtConvUserFollow.setVisibility(View.VISIBLE);
            txtConvUserFollow.setAlpha(1f);
            txtConvUserFollow.setOnClickListener(this);
            txtConvUserFollowing.setOnClickListener(this);
        } else if (Fellow_Status.equals("4")) {
            txtConvUserFollowing.setVisibility(View.VISIBLE);
            txtConvUserFollow.setVisibility(View.GONE);
            txtConvUserFollow.setAlpha(1f);
            txtConvUserFollow.setOnClickListener(this);
            txtConvUserFollowing.setOnClickListener(this);
        } else {
            txtConvUserFollow.setVisibility(View.VISIBLE);
            txtConvUserFollow.setAlpha(.5f);
            txtConvUserFollow.setOnClickListener(null);
            txtConvUserFollowing.setOnClickListener(null);
        }
        // A block status of "3" hides both follow views, whatever the follow status chose above.
        if (Block_Status.equals("3")) {
            txtConvUserFollowing.setVisibility(View.GONE);
            txtConvUserFollow.setVisibility(View.GONE);
            txtConvUserFollow.setAlpha(1f);
            txtConvUserFollow.setOnClickListener(this);
            txtConvUserFollowing.setOnClickListener(this);
        }
        // Reapplies the account dimming last, because the branches above reset the follow view's
        // opacity to 1.
        processAccountStatus();
    }

    private void parseFollowResult(String response) {
        try {
            // The new status and its views are applied before the body is parsed, so the screen
            // switches even when the reply is not JSON; only the toast is then skipped.
            Fellow_Status = "1";
            setFollowFollowing();
            JSONObject jsonObject = new JSONObject(response);
            ExToast.Smsg(ExConversationDetailActivity.this, jsonObject.optString("message"));
        } catch (Exception e) {
        }
    }

    private void parseUnFollowResult(String response) {
        try {
            Fellow_Status = "0";
            setFollowFollowing();
            JSONObject jsonObject = new JSONObject(response);
            ExToast.Smsg(ExConversationDetailActivity.this, jsonObject.optString("message"));
        } catch (Exception e) {
        }
    }

    private void parseMuteConversationResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataObj = new JSONObject(jsonObject.optString("data"));

             // The stored row is the one keyed by the reply's "_id". The event, though, carries
             // this screen's conversation id.
             convData = jsonObject.optString("data");
             // The database update and the mute event both run on the executor, with the event
             // posted after the row is written.
             ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                 @Override
                 public void run() {
                     ExDbClient.getInstance(ExConversationDetailActivity.this)
                             .getAppDatabase()
                             .expMsgConversationListDao()
                             .updateConversationDataById(dataObj.optString("_id"), "" + String.valueOf(dataObj),
                                     dataObj.optString("Conversation_Name"),
                                     dataObj.optString("Conversation_Profile_Pic"),
                                     dataObj.optString("UnRead_Message_Count"));

                     ExMsgBusEvent exMsgBusEvent = new ExMsgBusEvent();
                     exMsgBusEvent.set_msgObj("" + String.valueOf(dataObj));
                     exMsgBusEvent.set_event_conversation_id(conversation_id);
                     exMsgBusEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_CONVERSATION_MUTE_UNMUTE);
                     org.greenrobot.eventbus.EventBus.getDefault().post(exMsgBusEvent);
                 }
             });

        } catch (Exception e) {
        }
    }

    private void clearMessagesApiResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optBoolean(ExApiKeys.Key_status)) {

                // Two clear events are posted: the first has no conversation id and the second
                // carries this one.
                ExMsgBusEvent exMsgBusEvent = new ExMsgBusEvent();
                exMsgBusEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_CONVERSATION_CLEAR_MESSAGES);
                org.greenrobot.eventbus.EventBus.getDefault().post(exMsgBusEvent);


                ExMsgBusEvent exMsgBusEvent2 = new ExMsgBusEvent();
                exMsgBusEvent2.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_CONVERSATION_CLEAR_MESSAGES);
                exMsgBusEvent2.set_event_conversation_id(conversation_id);
                org.greenrobot.eventbus.EventBus.getDefault().post(exMsgBusEvent2);

                // Refetches the media so the strip reflects the cleared chat. Because the Litho
                // list already exists, parseMediaList updates it through dataService.
                getMedia();
                ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The local messages for this conversation are deleted on the executor
                        // after the events are posted, so subscribers may run before the rows are
                        // gone.
                        ExDbClient.getInstance(ExConversationDetailActivity.this)
                                .getAppDatabase()
                                .expMsgDataListDao()
                                .deleteMsgByConversationId(conversation_id);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    private void parseUpdateConversationDtlApiResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);
            JSONObject dataObj = new JSONObject(jsonObject.optString("data"));
            String Conversation_Name = dataObj.optString("Conversation_Name");
            // The picture field is replaced by the server's value before setGroupPic runs. An
            // empty value in a group leads setGroupPic to the cached conversation image.
            conversation_profile_pic = dataObj.optString("Conversation_Profile_Pic");
            setGroupPic();
            String conversationId = dataObj.optString("_id");
            ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "Conversation_Name " + Conversation_Name);
            ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "Conversation_Profile_Pic " + conversation_profile_pic);
            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The row is updated with the full data JSON plus the name, the picture and
                    // the unread count taken from the reply.
                    ExDbClient.getInstance(ExConversationDetailActivity.this)
                            .getAppDatabase()
                            .expMsgConversationListDao()
                            .updateConversationDataById(conversation_id, "" + String.valueOf(dataObj),
                                    Conversation_Name, conversation_profile_pic,
                                    dataObj.optString("UnRead_Message_Count"));
                    // Afterwards every stored conversation is read back and its name and picture
                    // are logged.
                    try {
                        List<ExpMsgConversationList> expMsgConversationLists = ExDbClient.getInstance(ExConversationDetailActivity.this)
                                .getAppDatabase()
                                .expMsgConversationListDao()
                                .getAll();
                        if (expMsgConversationLists.size() > 0) {
                            MsgEventModel data = new MsgEventModel();
                            data.feeds = new ArrayList<>();
                            for (int i = 0; i < expMsgConversationLists.size(); i++) {
                                JSONObject jsonObject = new JSONObject(expMsgConversationLists.get(i).getData());
                                ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "getMessagesFromDb " + jsonObject);
                                String Conversation_Name = jsonObject.optString("Conversation_Name");
                                String Conversation_Profile_Pic = jsonObject.optString("Conversation_Profile_Pic");
                                String _id = jsonObject.optString("_id");
                                ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "db Conversation_Name " + Conversation_Name);
                                ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "db Conversation_Profile_Pic " + Conversation_Profile_Pic);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    private void parseRemoveFromGroupApiResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);
            ExToast.Smsg(ExConversationDetailActivity.this, jsonObject.optString("message"));
            JSONObject dataObj = new JSONObject(jsonObject.optString("data"));
            // The reply's Members list replaces the launch list, and the member view is rebuilt
            // from it at once on the thread that delivered the reply.
            conversation_members = dataObj.optString("Members");
            makeMembersView();

            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The stored row gets the reply data with the current group name and picture
                    // field. The group name field may hold the user's first name if a profile
                    // reply arrived earlier.
                    ExDbClient.getInstance(ExConversationDetailActivity.this)
                            .getAppDatabase()
                            .expMsgConversationListDao()
                            .updateConversationDataById(conversation_id, "" + String.valueOf(dataObj),
                                    conversation_group_name, conversation_profile_pic,
                                    dataObj.optString("UnRead_Message_Count"));
                }
            });
        } catch (Exception e) {
        }
    }

    private void parseMediaList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);
            // totalCount is the server's count of media items and can exceed the items in this
            // page. For example, 14 total with 10 returned labels the strip "Media (14)" and shows
            // "See all".
            int totalCount = jsonObject.optInt("totalCount");
            JSONArray jsonArray = new JSONArray(jsonObject.optString("data"));
            MsgEventModel data = new MsgEventModel();
            data.feeds = new ArrayList<>();
            ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "loop start");
            txtMediaLabel.setText("Media (" + totalCount + ")");
            if (jsonArray.length() > 0) {
                // "See all" appears only when the total exceeds 10. The strip is hidden when the
                // page is empty, whatever the total says.
                if (totalCount > 10) {
                    txtMediaSeeAll.setVisibility(View.VISIBLE);
                } else {
                    txtMediaSeeAll.setVisibility(View.GONE);
                }
                ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "parseAllMediaMessagesResult " + jsonArray.length());

                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each item is converted by ExMessageUtils into data.feeds, the list the media
                    // section displays.
                    ExMessageUtils.parseGetMessagesResult(ExConversationDetailActivity.this, data, jsonArray.getJSONObject(i));
                }
                linMediaView.setVisibility(View.VISIBLE);
            } else {
                linMediaView.setVisibility(View.GONE);
            }
            ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "loop end");

            // The first result builds the Litho list inside the frame. Later results find a child
            // there and send the new data through dataService's event handler, so the list is
            // updated rather than rebuilt.
            if (convDtlMediaFrame.getChildCount() > 0) {
                dataService.getEventHandler().dispatchEvent(data);
            } else {
                sectionContext = new SectionContext(context);
                RecyclerCollectionComponent recyclerCollectionComponent = getRecyclerComp(data, totalCount).build();
                LithoView lithoView = LithoView.create(
                        context,
                        recyclerCollectionComponent);

                convDtlMediaFrame.addView(lithoView);
            }
        } catch (Exception e) {
        }
    }

    private RecyclerCollectionComponent.Builder getRecyclerComp(MsgEventModel data, int mediaCount) {

        // A horizontal, non-reversed list with no snapping, so items scroll freely.
        ListRecyclerConfiguration listRecyclerConfiguration =
                ListRecyclerConfiguration.create()
                        .orientation(LinearLayoutManager.HORIZONTAL)
                        .reverseLayout(false)
                        .snapMode(SnapUtil.SNAP_NONE)
                        .recyclerBinderConfiguration(RecyclerBinderConfiguration.create().build())
                        .build();
        // Pull-to-refresh is off and the recycler may measure itself. The section receives this
        // activity, the items, the shared dataService, the total count, the conversation id and
        // load type 1.
        RecyclerCollectionComponent.Builder builder =
                RecyclerCollectionComponent.create(context)
                        .disablePTR(true)
                        .canMeasureRecycler(true)
                        .recyclerConfiguration(listRecyclerConfiguration)
                        .section(
                                MsgMediaList.create(sectionContext)
                                        .activity(ExConversationDetailActivity.this)
                                        .mItems(data.feeds)
                                        .dataService(dataService)
                                        .totalMediaCount(mediaCount)
                                        .conversation_id(conversation_id)
                                        .mediaLoadType(1)
                                        .suggestedUsersClickListener(null)
                                        .build()
                        ).onScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(@NonNull @NotNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }

                            @Override
                            public void onScrolled(@NonNull @NotNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "getRecyclerComp onScrolled dx " + dx);
                                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                                int visibleItemCount = layoutManager.getChildCount();
                                int totalItemCount = layoutManager.getItemCount();
                                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                                int lastCompletelyVisibleItemPosiHometion = layoutManager.findLastCompletelyVisibleItemPosition();
                                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                                ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "TrendsV1Spec onScrolled firstVisibleItemPosition " + firstVisibleItemPosition);
                                ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "TrendsV1Spec onScrolled isScrollHorizontal " + recyclerView.canScrollHorizontally(0));
                                ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "TrendsV1Spec onScrolled visibleItemCount " + visibleItemCount);
                                ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "TrendsV1Spec onScrolled lastCompletelyVisibleItemPosiHometion " + lastCompletelyVisibleItemPosiHometion);
                                ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "TrendsV1Spec onScrolled lastVisibleItem " + lastVisibleItem);
                                ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName(), "TrendsV1Spec onScrolled totalItemCount " + totalItemCount);
                            }

                        });
        return builder;
    }

    public void addMemberClick(View view) {
        // The member picker gets the comma-wrapped id list from makeMembersView. A result under
        // request code 9041 replaces the member list.
        Intent intent = new Intent(this, ExMsgForwardActivity.class);
        intent.putExtra("conversation_id", conversation_id);
        intent.putExtra("request_from", "ExConversationDetailActivity");
        intent.putExtra("conversation_members_Ids", conversation_members_Ids);
        startActivityForResult(intent, 9041);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A successful picker result carries the new member JSON, which replaces
        // conversation_members and rebuilds the view.
        if (requestCode == 9041) {
            if (resultCode == RESULT_OK) {
                conversation_members = intent.getStringExtra("conversation_members");
                makeMembersView();
            }
        } else if (requestCode == 8042) {
            if (resultCode == RESULT_OK) {
                String imgurl = intent.getStringExtra("result");

                try {
                    ((RequestBuilder) Glide.with(this)
                            .asBitmap()
                            .load(imgurl)
                            .skipMemoryCache(true))
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    String outputFileName = MakeFileUtils.getDestinationImageFile(ExConversationDetailActivity.this,
                                            MakeFileUtils.FILE_DIRECTORY + MakeFileUtils.FILE_DIRECTORY_CHAT_IMAGES);
                                    // The stream is closed by try-with-resources before the upload
                                    // starts. A write failure is only printed, and the upload is
                                    // still attempted with whatever the file holds.
                                    try (FileOutputStream out = new FileOutputStream(outputFileName)) {
                                        resource.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // The uploaded name is the current time in milliseconds with
                                    // ".jpg" appended, which also gives it the image content type.
                                    String u2_timestampVideoName = System.currentTimeMillis() + ".jpg";
                                    uploadMedia(
                                            u2_timestampVideoName,
                                            outputFileName
                                    );
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                } catch (Exception e) {
                }

            }

        } else if (requestCode == 8043) {
            if (resultCode == RESULT_OK) {
                // Under code 8043 only the first item's path is uploaded, under a timestamped
                // ".jpg" name.
                ArrayList<UploadImageModel> mediaList = (ArrayList<UploadImageModel>) intent.getSerializableExtra("mediaList");
                String mediaPath = mediaList.get(0).get_mPath();
                String name = System.currentTimeMillis() + ".jpg";
                uploadMedia(name, mediaPath);
            }
        }
    }

    private void uploadMedia(String u2_timestampName, String compressedMedia) {
        // Initialises the "secondary" Firebase app so FirebaseApp.getInstance below can find it.
        // An exception from that lookup is swallowed and stops the upload.
        ExFirebaseUtil.getInstance().checkFirebaseSecondaryInit(ExConversationDetailActivity.this);
        try {
            ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName() + " uploadMedia", "try");
            // Secondary Firebase app
            FirebaseApp common = FirebaseApp.getInstance("secondary");

            FirebaseAuth mAuth = FirebaseAuth.getInstance(common);
            FirebaseUser currentUser = mAuth.getCurrentUser();
            FirebaseStorage FBstorage = FirebaseStorage.getInstance(common);
            // A signed-in user on the secondary app uploads at once. Otherwise an anonymous
            // sign-in runs first and the upload starts on its success. A failed sign-in ends the
            // flow with no message.
            if (currentUser != null) {
                startFirebaseMediaUpload(FBstorage, u2_timestampName, compressedMedia);
            } else {
                mAuth.signInAnonymously()
                        .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                            @Override
                            public void onSuccess(AuthResult authResult) {
                                ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName() + " uploadVideo signInAnonymously", "onSuccess");
                                startFirebaseMediaUpload(FBstorage, u2_timestampName, compressedMedia);
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                            }
                        });
            }
        } catch (Exception e) {
        }
    }

    private void startFirebaseMediaUpload(FirebaseStorage storage, String u2_timestampVideoName, String outputFileName) {
        ExLog.ShowELog(ExConversationDetailActivity.class.getSimpleName() + " uploadVideo startFirebaseMediaUpload"
                , " " + u2_timestampVideoName);

        StorageReference storageRef = storage.getReference();

        Uri file = Uri.fromFile(new File(outputFileName));

        // Files go under media/userchat, then the conversation token key, then the conversation
        // id. The success handler rebuilds the public URL from these same segments.
        String uploadPath = "media/userchat/" + conversation_token_key + "/" + conversation_id;

        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName() + "startFirebaseMediaUpload bucketFolderPath ", " " + uploadPath);

        StorageReference uploadTask = storageRef.child(uploadPath + "/" + u2_timestampVideoName);

        // The content type is chosen from the name's extension: ".mp4" gives video/mp4, ".jpg"
        // gives image/jpg, and anything else keeps the audio default.
        String contentType = "audio/m4a";
        if (u2_timestampVideoName.endsWith(".mp4")) {
            contentType = "video/mp4";
        } else if (u2_timestampVideoName.endsWith(".jpg")) {
            contentType = "image/jpg";
        }

        // Listen for state changes, errors, and completion of the upload.
        uploadTask.putFile(file,
                new StorageMetadata.Builder()
                        .setContentType(contentType)
                        .setCacheControl(ExApiUrls.Firebase_Cache_Control)
                        .build())
                .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onProgress(@NonNull UploadTask.TaskSnapshot taskSnapshot) {
                        // Progress is a percentage: 512 of 2048 bytes gives 25.0. A total of zero
                        // gives a non-finite double rather than an exception, and it is posted as
                        // is.
                        double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                        ExLog.ShowELog(MsgMediaUploadService.class.getSimpleName() + " startFirebaseMediaUpload uploadTask", progress + "% done");
                        ExMsgBusEvent exMsgBusEvent = new ExMsgBusEvent();
                        exMsgBusEvent.set_event_firebase_upload_progress(progress);
                        exMsgBusEvent.set_event_bus_type(ExMsgBusEvent.EVENT_BUS_FIREBASE_UPLOAD_PROGRESS);
                        org.greenrobot.eventbus.EventBus.getDefault().post(exMsgBusEvent);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception exception) {
                    }
                }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(@NonNull UploadTask.TaskSnapshot taskSnapshot) {
                        String finalDownloadedFileUrlPath = "http://storage.googleapis.com/example_dev_media_bucket/media/userchat/"
                                + conversation_token_key + "/" + conversation_id + "/" + u2_timestampVideoName;
                        // The uploaded file's URL becomes the group picture. The update request
                        // that follows saves it, and its reply calls setGroupPic.
                        conversation_profile_pic = finalDownloadedFileUrlPath;
                        callConversationUpdateApi();
                    }
                }).addOnPausedListener(new OnPausedListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onPaused(@NonNull UploadTask.TaskSnapshot taskSnapshot) {
                    }
                }).addOnCanceledListener(new OnCanceledListener() {
                    @Override
                    public void onCanceled() {

                    }
                });
    }

    public void seeAllMediaClick(View view) {
             // Opens the full media screen with the conversation's id, group flag, member list and
             // profile image.
             ExResUtils.logFirebaseCustomEvent(ExConversationDetailActivity.this, ExResUtils.FIREBASE_EVENT_Chat_See_All_Media_Button);
        Intent intent = new Intent(this, ExConversationMediaActivity.class);
        intent.putExtra("conversation_user_profile_ic", conversation_user_profile_ic);
        intent.putExtra("is_conversation_group", is_conversation_group);
        intent.putExtra("conversation_members", conversation_members);
        intent.putExtra("conversation_id", conversation_id);
        startActivity(intent);
    }

    public void requestFromCatche() {
        try {
            // The image is requested at high priority. When ExUtils.isValid rejects the string, it
            // is treated as a local file path.
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(conversation_user_profile_ic))
                    .setRequestPriority(Priority.HIGH)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .build();
            if (!ExUtils.isValid(conversation_user_profile_ic)) {
                imageRequest = ImageRequest.fromFile(new File(conversation_user_profile_ic));
            }
            DataSource<CloseableReference<CloseableImage>> dataSourceUnderline =
                    Fresco.getImagePipeline().fetchImageFromBitmapCache(imageRequest, null);
            try {
                CloseableReference<CloseableImage> imageReference = dataSourceUnderline.getResult();
                // On a hit, the bitmap is delivered through the subscriber and posted to the UI
                // thread, because the callback runs on the caller's thread, which may not be the
                // main one. On a miss, prefetchToCache loads the image into the cache first.
                if (imageReference != null) {
                    try {
                        dataSourceUnderline.subscribe(new BaseBitmapDataSubscriber() {
                            @Override
                            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                                ExWallLog.ShowELog("ExWallPreviewAdapter imageReference", "onFailureImpl ");
                            }

                            @Override
                            public void onNewResultImpl(@Nullable final Bitmap bitmap) {
                                if (bitmap != null) {
                                    try {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                imgConversationUserPic.setImageBitmap(bitmap);
                                            }
                                        });
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }, CallerThreadExecutor.getInstance());
                    } catch (Exception e) {
                        ExWallLog.ShowELog("ExWallPreviewAdapter imageReference", e.toString());
                    } finally {
                        // The reference is closed after subscribing and the data source in the
                        // outer finally, so each lookup releases what it took.
                        CloseableReference.closeSafely(imageReference);
                    }
                } else {
                    prefetchToCache();
                }
            } catch (Exception e) {
            } finally {
                dataSourceUnderline.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Makes the picture click ignore repeat taps: it is set on the first tap and cleared 800 ms
     * later.
     */
    boolean isConversationPicClick = false;

    public void onConversationPicClick(View view) {
        if (!isConversationPicClick) {
            isConversationPicClick = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isConversationPicClick = false;
                }
            }, 800);
            MessageModel messageModel = new MessageModel();
            messageModel.set_user_friends_token_key(conv_mem_Token_Key);
            try {
                // The profile opens only for accounts that are not restricted, using the same test
                // as processAccountStatus. A click on a restricted account still starts the 800 ms
                // window.
                if (!Account_Status.equals("1") && !Account_Status.equals("2") && Admin_Block_Status <= 0)
                    ExMessageUtils.openUserProfileScreen(ExConversationDetailActivity.this, messageModel);
            } catch (Exception e) {
            }
        }
    }

    private void prefetchToCache() {
        // Builds the same request as requestFromCatche, using the same rule for local files, so
        // the prefetched entry matches the later cache lookup.
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(conversation_user_profile_ic))
                .setRequestPriority(Priority.HIGH)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .build();
        if (!ExUtils.isValid(conversation_user_profile_ic)) {
            imageRequest = ImageRequest.fromFile(new File(conversation_user_profile_ic));
        }
        Fresco.getImagePipeline().prefetchToBitmapCache(imageRequest, null)
                .subscribe(new BaseDataSubscriber<Void>() {
                    @Override
                    public void onNewResultImpl(DataSource<Void> dataSource) {
                        // When the prefetch succeeds, requestFromCatche runs again and now finds
                        // the bitmap in cache. A failure is only logged and the picture view keeps
                        // its current image.
                        requestFromCatche();
                    }

                    @Override
                    public void onFailureImpl(DataSource<Void> dataSource) {
                        ExWallLog.ShowELog("ExWallPreviewAdapter prefetchToDiskCache", "imageReference null onFailureImpl ");
                    }
                }, CallerThreadExecutor.getInstance());
    }
}
