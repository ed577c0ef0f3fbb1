/*
 * Lets the user spread a wall post with an optional say text that holds @ mentions and # hashtags,
 * shown under a preview of that post. onCreate reads the intent extras and parses the JSON of
 * ExWall's current feeds model into a FeedModel, which Litho renders in content_frame. That parse
 * also sets the feedsModel field, which the later editor setup needs for edit mode and which the
 * send action uses. queryTokenReceiver debounces mention and hashtag searches through the shared
 * handler and fills PersonMentionAdapter, whose rows insert the chosen mention. Sending calls
 * apiPostSpreadWithSay, and responseListener updates the shared share counts and finishes with
 * RESULT_OK.
 */
package com.lordador.activitys.lorreniaEdit;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TorveNex.tokenautocompleteexample.TagModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrenia.animation.RippleBackground;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.animation.slidr.model.SlidrInterface;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.models_module.KeywordTagResponse;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lorrenia.networking.utils.DecryptApiDataUtils;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExKeyboardUtil;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.listeners.PostSayListener;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.resources.pullrefresh.PullRefreshLayout;
import com.lorrenia.wallmod.specs.ExplurgesWithSays;
import com.lorrenia.wallmod.utils.DataService;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lordador.Adapters.AutoSuggestHasTagAdapter;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Fragments.LorreniaFragmentAdv;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Logs.MyLog;
import com.lordador.Models.KeywordTagResponseV1;
import com.lordador.R;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.EncodeUtils;
import com.lordador.Utils.JsonUtil;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.network.Volley.VollyRequests;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.suggestions.SuggestionsResult;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The TokenListener callbacks below adjust tempTagUserList, mTagEntityModelList and
 * hasTagRequestList when tokens go away. The editor this screen sends from is a MentionsEditText,
 * which reports its own insertions through mentionWatcher.
 */
public class ExSpreadActivity extends BaseActivity implements TokenCompleteTextView.TokenListener<TagModel> {
    /**
     * Replaced in initView by the INTENT_DATA1 extra, so it becomes null when that extra is
     * missing.
     */
    public String mPostID = "";
    private TextViewFont TXT_back;
    NestedScrollView mNestedScrollView;
    private ImageView IMG_send, img_toolbar_back;
    private EditText ET_say;
    private Activity mContext;
    RecyclerView mRecyclerViewSay;
    List<SayResponseModel> mSayResponseList = new ArrayList<>();
    MyDialog myDialog;
    /**
     * Starts at -1 and is set to 0 right before each postShareApi call made from the send button.
     */
    int SELECTED_USER_POSITION = -1;
    String editCommentText;
    private BroadcastReceiver myLocalBroadcastReceiver;
    private LithoView lithoview;
    private PullRefreshLayout wallRefresh;
    /**
     * Background colour of the preview frame. setupListViewForPost replaces this default with the
     * session's wall background colour before any preview is built, and updatePostsListResult
     * passes it to Color.parseColor, so it must stay a parseable colour string.
     */
    private String cardClipColor = "#DFDDE1";
    private String feedItemrefresh = "0";
    RelativeLayout vg_notifyDataOver;
    FeedsModel feedsModel;
    private String cardBackgroundColor = "";
    private String cardBackgroundColorV1 = "#FFFFFF";
    private String cardBackgroundColorV2 = "#fcfffd";
    /**
     * Registered with ExWall in setupListViewForPost and cleared in onDestroy. When a preview cell
     * reports a UI change, it re-runs the frame height animation so the preview frame ends at
     * display height again.
     */
    PostSayListener postSayListener = new PostSayListener() {
        @Override
        public void changeLithoCellItemUI(View view, FeedsModel model) {
            MyLog.ShowELog("changeLithoCellItemUI_Spread", " changeLithoCellItemUI_Spread " + model.getPostId());
            // The resize is posted to run 200 ms after the callback. Any exception it throws, for
            // example after the views are gone, is swallowed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        updatePostFrameHeight(ExDeviceUtil.getDisplayHeight(mContext));
                    } catch (Exception e) {
                    }
                }
            }, 200);
        }
    };
    /**
     * Created in setupListViewForPost and handed to the Litho section. Once a LithoView exists,
     * updatePostsListResult dispatches new feed models through its event handler instead of
     * building a new view.
     */
    DataService dataService;
    SectionContext sectionContext;
    RecyclerView recyclerView;
    FrameLayout content_frame;
    /**
     * Read from INTENT_DATA3. When true, postShareApi sends the spread's own post id with the
     * boolean flag true, and initTagAutoComplite prefills the editor from the saved say text.
     */
    boolean isSpreadEditMode = false;
    /**
     * Shared listener for the share request and the older user-search path. It picks a branch by
     * comparing the request tag case-insensitively; a tag matching none of the branches is
     * ignored.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String res, String mPTage) {
            if (mPTage.equalsIgnoreCase(ExApiUrls.PostModuleEAN.postShare.name())) {
                // The progress dialog opened in postShareApi is closed first, before the JSON is
                // parsed, so both success and failure replies leave no spinner.
                myDialog.CancelProgressDialog();
                try {
                    JSONObject parent = new JSONObject(res);
                    // On success, the new share count from Data is written into ExWall's shared
                    // feeds model when one is set, with the say/spread counters made visible. The
                    // same count goes back to the caller as INTENT_RESPONSE before the screen
                    // finishes.
                    if (parent.optBoolean(ExApiKeys.Key_status)) {
                        ExToast.showToast(mContext, parent.optString(ExApiKeys.Message));
                        ExWallUtils.appPlatListenerTune(mContext, com.lorrenia.resources.R.raw.post_live_sound);
                        JSONObject data = parent.getJSONObject(ExApiKeys.Data);
                        if (ExWall.getInstance().getFeedsModel() != null) {
                            ExWall.getInstance().getFeedsModel().setTotalPostShare(data.optString(ExApiKeys.Post_Shares));
                            ExWall.getInstance().getFeedsModel().set_mKudosSaySpreadVisiblity(View.VISIBLE);
                            ExWall.getInstance().getFeedsModel().set_mSpreadCountVisiblity(View.VISIBLE);
                            ExWall.getInstance().getFeedsModel().setTotal_Post_Shares_V1(data.optString(ExApiKeys.Total_Post_Shares_V1));
                        }
                        Intent intent = new Intent();
                        intent.putExtra(ExIntentKeys.INTENT_RESPONSE, data.optString(ExApiKeys.Post_Shares));
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // A false status is shown to the user only when the code equals
                        // Res_Code_204. Other failures end with no message, and a malformed reply
                        // is swallowed by the catch below.
                        if (parent.optInt("code") == ExApiKeys.Res_Code_204) {
                            ExToast.alertDialogConfirmOK(ExSpreadActivity.this, "", parent.optString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                                @Override
                                public void alertDialogCallback(boolean isOK) {

                                }
                            });
                        }
                    }
                } catch (Exception e) {

                }
            } else if (mPTage.equalsIgnoreCase(ExApiTags.API_ALONG_WITH_SEARCH_RESULT)) {
                // Only replies tagged exactly API_ALONG_WITH_SEARCH_RESULT reach this branch. The
                // typed @ search passes its own listener with a tag suffixed by the query, so its
                // replies do not come here.
                parsingTagUserResponse(res, false);
            } else if (mPTage.equalsIgnoreCase(UserRequestApi.TAG_REQUEST_HASH_TAG)) {
            }
        }

        @Override
        public void getResponseError(String error, String mPTag) {
            // Every failed request that uses this listener closes the progress dialog, so a failed
            // share also clears the spinner.
            myDialog.CancelProgressDialog();
            MyLog.ShowELog(" Data Response", error);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Entry slide animation. onBackPressed plays the same pair again on exit.
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
        // Dark mode picks a separate layout. Both layouts need the same view ids, because the
        // lookups that follow do not branch on the mode.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            setContentView(R.layout.activity_spread_dark_mode);
        } else {
            setContentView(R.layout.activity_spread);
        }
        try {
            // Root of the inflated layout. After the window and status-bar handling, its
            // background is painted with the dark toolbar colour or the normal screen colour.
            // Failures in this block are ignored, so the screen still opens.
            View v = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), v);
            ExResUtils.setStatusBarColor(this, getWindow());
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                int color = this.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color);
                v.setBackgroundColor(color);
            } else {
                int color = this.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color);
                v.setBackgroundColor(color);
            }
        } catch (Exception ex) {
        }
        // Attaches left-edge swipe handling, passing white for both colour arguments and 23 dp
        // converted to pixels. The returned interface is kept in slidrInterface.
        slidrInterface = Slidr.attachForLeftEdgeSwipe(this, this.getResources().getColor(com.lorrenia.resources.R.color.white), this.getResources().getColor(com.lorrenia.resources.R.color.white), CommonMethods.convertDpToPx(23));
        // mContext and myDialog are set before the init calls, because the listeners and preview
        // code created there use both.
        mContext = this;
        myDialog = new MyDialog(mContext);
        // The order matters. initView reads the intent and the views that later steps use.
        // setupListViewForPost parses the post and sets feedsModel, which initTagAutoComplite
        // reads for the edit-mode prefill. initListener then replaces the back-arrow listener that
        // initView set.
        initView();
        setupListViewForPost();
        initTagAutoComplite();
        initReceivers();
        registerLocalBroadcast();
        initListener();

        TextViewFont toolbar_heading = (TextViewFont) findViewById(R.id.toolbar_heading);
        toolbar_heading.setText(getResources().getString(com.lorrenia.resources.R.string.say_and_spread));
        ET_say.setCursorVisible(true);
        ET_say.requestFocus();
    }

    private void initView() {
        mPostID = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);
        mScreenType = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA4);
        // getExtras() is called without a null check, so the intent must carry extras. getBoolean
        // gives false when INTENT_DATA3 is absent.
        isSpreadEditMode = getIntent().getExtras().getBoolean(ExIntentKeys.INTENT_DATA3);
        mNestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollViewSay);
        IMG_send = (ImageView) findViewById(R.id.IMG_send);
        ET_say = (EditText) findViewById(R.id.ET_say);
        mRecyclerViewSay = (RecyclerView) findViewById(R.id.recyclerView);
        vg_notifyDataOver = (RelativeLayout) findViewById(R.id.vg_notifyDataOver);
        vollyRequests = new VollyRequests();
        mSayResponseList = new ArrayList<>();
        // The send image and back text are routed to onClick. img_toolbar_back is also given this
        // listener here, but initListener later replaces it.
        IMG_send.setOnClickListener(this);
        TXT_back = (TextViewFont) findViewById(R.id.TXT_back);
        TXT_back.setOnClickListener(this);
        img_toolbar_back = (ImageView) findViewById(R.id.img_toolbar_back);
        img_toolbar_back.setOnClickListener(this);
    }

    private void initListener() {
        // Replaces the listener set in initView. The toolbar back arrow therefore hides the
        // keyboard and calls onBackPressed after 100 ms, rather than going through backScreen.
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ExKeyboardUtil.hideKeyboard(ExSpreadActivity.this);
                } catch (Exception e) {

                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        onBackPressed();
                    }
                }, 100);
            }
        });
        ((RippleBackground) findViewById(R.id.img_toolbar_right)).startRippleAnimation();
        // The right toolbar button is the send action. It logs two Firebase and two Adjust events,
        // closes the keyboard, and then checks the network before building the request.
        findViewById(R.id.img_toolbar_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExResUtils.logFirebaseCustomEvent(ExSpreadActivity.this, ExResUtils.FIREBASE_EVENT_Create_Explurge);
                ExResUtils.logFirebaseCustomEvent(ExSpreadActivity.this, ExResUtils.FIREBASE_EVENT_Create_Spread_And_Say_Explurge);
                ExResUtils.logAdjustCustomEvent(ExSpreadActivity.this, ExResUtils.ADJUST_EVENT_Exp_Create_Spread_And_Say_Explurge);
                ExResUtils.logAdjustCustomEvent(ExSpreadActivity.this, ExResUtils.ADJUST_EVENT_Exp_Create_Explurge);
                ExKeyboardUtil.closeKeyboard(mContext, richEditorView);
                if (CheckInternet.isNetwork(mContext)) {
                    // The text is read from richEditorView, the mention editor, not from ET_say.
                    // Non-empty text is encoded with EncodeUtils before sending. Empty text needs
                    // the user's confirmation and is then sent as an empty string.
                    String commentText = richEditorView.getText().toString();
                    if (commentText != null && commentText.length() > 0) {
                        SELECTED_USER_POSITION = 0;
                        String encodeText = EncodeUtils.encodeString(commentText);
                        postShareApi(feedsModel, 0, encodeText);
                    } else {
                        ExToast.alertDialogConfirm(mContext, "", "Do you want to spread without text?", new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean isOK) {
                                if (isOK) {
                                    SELECTED_USER_POSITION = 0;
                                    postShareApi(feedsModel, 0, "");
                                }
                            }
                        });
                    }
                } else {
                    // Without a network only the alert is shown. postShareApi also checks the
                    // network again on its own.
                    ExToast.alertInternetErrorDialog(mContext, new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean isOK) {

                        }
                    });
                }
            }
        });
        // Looked up again and given an empty click listener. A view with a click listener is
        // clickable, so taps on this overlay are consumed instead of reaching the views beneath
        // it.
        vg_notifyDataOver = findViewById(R.id.vg_notifyDataOver);
        vg_notifyDataOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the views registered in initView. Both back controls finish with RESULT_CANCELED
        // through backScreen. IMG_send has no branch here, so this method ignores its clicks.
        if (v.getId() == R.id.TXT_back) {
            backScreen(true);
        } else if (v.getId() == R.id.img_toolbar_back) {
            backScreen(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Exceptions from the back navigation are swallowed. The exit transition uses the same
        // animation pair as the entry.
        try {
            super.onBackPressed();
            overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
        } catch (Exception e) {
        }
    }

    /**
     * Both branches send the same three derived strings, all built from richEditorView's text and
     * its mentions plus hasTagRequestList: mention tags, hashtags and fellow ids. They differ only
     * in which post id is sent and in the boolean flag. The position argument is not read.
     */
    private void postShareApi(FeedsModel mFeedsModel, int position, String sayEncodeValueV1) {
        if (CheckInternet.isNetwork(mContext)) {
            // Edit mode sends the feeds model's own post id with the boolean argument true. It is
            // not wrapped in a try, so a null feedsModel throws out of this method.
            if (isSpreadEditMode) {
                String postID = mFeedsModel.getPostId();
                myDialog.ShowProgressDialog(Boolean.TRUE);
                PostModuleApisRepo.Companion.getInstance().apiPostSpreadWithSay(mContext, postID, sayEncodeValueV1, true,
                        CommonMethods.getInstance().createFinalTagStrFromArray(richEditorView.getText().toString(), richEditorView.getMentionsText()),
                        CommonMethods.getInstance().createFinalHashTagStrFromArray(richEditorView.getText().toString(), hasTagRequestList),
                        CommonMethods.getInstance().createFinalTagFellowIdStr(richEditorView.getMentionsText()),
                        ExApiKeys.RequestScreen.spreadScreen.getAction(), ExApiUrls.PostModuleEAN.postShare.name(), responseListener);
            } else {
                try {
                    String postID = "";
                    // A model whose ShareStatus is "1" (compared ignoring case, with null counted
                    // as not shared) is sent by its shared parent id. Otherwise its own post id is
                    // used.
                    if (mFeedsModel.getShareStatus() != null && mFeedsModel.getShareStatus().equalsIgnoreCase("1")) {
                        postID = mFeedsModel.getSharedParentId();
                    } else {
                        postID = mFeedsModel.getPostId();
                    }
                    myDialog.ShowProgressDialog(Boolean.TRUE);
                    PostModuleApisRepo.Companion.getInstance().apiPostSpreadWithSay(mContext, postID, sayEncodeValueV1, false,
                            CommonMethods.getInstance().createFinalTagStrFromArray(richEditorView.getText().toString(), richEditorView.getMentionsText()),
                            CommonMethods.getInstance().createFinalHashTagStrFromArray(richEditorView.getText().toString(), hasTagRequestList),
                            CommonMethods.getInstance().createFinalTagFellowIdStr(richEditorView.getMentionsText()),
                            ExApiKeys.RequestScreen.spreadScreen.getAction(), ExApiUrls.PostModuleEAN.postShare.name(), responseListener);
                } catch (Exception e) {

                }
            }
        } else {
            // With no network only a snackbar appears. The progress dialog was never opened on
            // this path, so nothing needs closing.
            ExToast.internetConnectionErrorSnackbar(mContext);
        }
    }

    SlidrInterface slidrInterface;

    @Override
    public void onDestroy() {
        // The receiver is unregistered from the application-wide LocalBroadcastManager. The
        // singleton feeds model and ExWall's post-say listener are then cleared, so neither keeps
        // this activity's model or callback after it is destroyed.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        try {
            MySingltonClass.getInstance().setFeedsModel(null);
            ExWall.getInstance().setPostSayListener(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
    }

    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
    }

    /**
     * Hides the keyboard. 200 ms later it sets RESULT_CANCELED or RESULT_OK with an empty intent
     * and finishes. Every caller in this class passes true.
     */
    private void backScreen(final boolean canceledScreen) {
        try {
            ExKeyboardUtil.hideKeyboard(this);
        } catch (Exception e) {

        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent();
                if (canceledScreen) {
                    setResult(RESULT_CANCELED, intent);
                } else {
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        }, 200);
    }

    /**
     * Prepares the preview: a DataService for pushing updates into an existing Litho list, the
     * frame that will host it, and the session wall colour as the card clip colour. The
     * pull-refresh layout is only toggled by the scroll listener. If ExWall has no feeds model or
     * its data is missing, the exception is swallowed and feedsModel stays null.
     */
    private void setupListViewForPost() {
        dataService = new DataService();
        sectionContext = new SectionContext(this);
        content_frame = findViewById(R.id.frame_post_preview);
        cardClipColor = ApplicationClass.getSession().getWallBackgroudColor();
        cardBackgroundColor = cardBackgroundColorV2;
        wallRefresh = new PullRefreshLayout(this);
        wallRefresh.setRefreshStyle(4);
        wallRefresh.setColor(getResources().getColor(com.lorrenia.wallmod.R.color.colorPrimary));
        ExWall.getInstance().setPostSayListener(postSayListener);
        try {
            JSONObject mjsonObject = ExWall.getInstance().getFeedsModel().getApiData();
            paresPostsListResult(mjsonObject);
        } catch (Exception e) {
        }
    }

    /**
     * Parses a non-empty JSON object into a fresh FeedModel, hands it to the rendering thread, and
     * takes the first feed's data as feedsModel. An empty object, or a parse failure, leaves
     * feedsModel unchanged.
     */
    private void paresPostsListResult(JSONObject parentOrg) {
        if (parentOrg.length() > 0) {
            try {
                FeedModel feedModel = new FeedModel();
                feedModel.feeds = new ArrayList<>();
                ExWallApiParser.parsePostApiData(mContext, parentOrg, feedModel);
                updatePostsListResult(feedModel);
                // Assigned synchronously on the calling thread. It is therefore set before
                // onCreate reaches initTagAutoComplite, even though rendering is still queued.
                feedsModel = feedModel.feeds.get(0).getData();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Counts preview updates. It starts at 0 and goes up on each update that is not skipped, so
     * the first render makes it 1.
     */
    int pageNo = 0;

    /**
     * The new thread only logs and posts back to the UI thread, since Litho views and
     * content_frame must be changed there. If content_frame already holds a LithoView, the feed
     * model is dispatched through DataService's event handler to update that list. Otherwise a
     * LithoView is built from getRecyclerComp, and the frame is made visible, painted with
     * cardClipColor and given the view.
     */
    private void updatePostsListResult(final FeedModel wallFeedModel) {
        Thread wallPostUpdateThread = new Thread() {
            @Override
            public void run() {
                super.run();
                ExWallLog.ShowELog("paresPostsListResult", "" + wallFeedModel.feeds.size());
                try {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Example: a first call with two feeds moves pageNo from 0 to 1 and,
                            // with the frame empty, creates the LithoView. A later call with zero
                            // feeds is skipped because pageNo is then 1.
                            if (pageNo == 1 && wallFeedModel.feeds.size() == 0) {
                            } else {
                                pageNo = pageNo + 1;
                                if (content_frame.getChildCount() > 0) {
                                    dataService.getEventHandler().dispatchEvent(wallFeedModel);
                                } else {
                                    if (content_frame.getChildCount() > 0) {
                                        sectionContext = new SectionContext(context);
                                        RecyclerCollectionComponent recyclerCollectionComponent;
                                        recyclerCollectionComponent = getRecyclerComp(wallFeedModel).build();
                                        lithoview.setComponentAsync(recyclerCollectionComponent);
                                    } else {
                                        sectionContext = new SectionContext(context);
                                        RecyclerCollectionComponent recyclerCollectionComponent = getRecyclerComp(wallFeedModel).build();
                                        lithoview = LithoView.create(context, recyclerCollectionComponent);
                                        content_frame.setVisibility(View.VISIBLE);
                                        content_frame.setBackgroundColor(Color.parseColor(cardClipColor));
                                        content_frame.addView(lithoview);
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        };
        wallPostUpdateThread.start();
    }

    /**
     * Marks the last feed as a post-details item and animates the frame to display height. It then
     * builds the Litho recycler with pull-to-refresh disabled and an ExplurgesWithSays section fed
     * the feeds, the clip colour and the same dataService that later updates are dispatched
     * through.
     */
    private RecyclerCollectionComponent.Builder getRecyclerComp(FeedModel wallFeedModel) {
        try {
            // With an empty feed list this reads index -1, which throws and is caught, so nothing
            // is marked.
            Feed mFeed = wallFeedModel.feeds.get(wallFeedModel.feeds.size() - 1);
            mFeed.getData().setIsPostDetails(true);
        } catch (Exception e) {
        }
        int display_Height = ExDeviceUtil.getDisplayHeight(mContext);
        updatePostFrameHeight(display_Height);
        return RecyclerCollectionComponent.create(new SectionContext(context))
                .disablePTR(true)
                .section(
                        ExplurgesWithSays.create(new SectionContext(context))
                                .activity(mContext)
                                .mItems(wallFeedModel.feeds)
                                .onscr(null)
                                .page_count(ExWall.page_count)
                                .requestedCardClipColor(cardClipColor)
                                .dataService(dataService)
                                .wallClicksListener(null)
                                .build()
                )
                .clipChildren(false)
                .asyncPropUpdates(true)
                .asyncStateUpdates(true)
                .clipToOutline(false)
                .onScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // canScrollVertically(-1) is false only at the top of the list, so the
                        // pull-refresh layout is enabled only while the list sits at its top.
                        if (recyclerView.canScrollVertically(-1)) {
                            wallRefresh.setEnabled(false);
                        } else {
                            wallRefresh.setEnabled(true);
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                });
    }

    private void updatePostFrameHeight(final int display_Height) {
        // Animates content_frame's height from its current measured height to the target over 100
        // ms. Each frame writes the value into the layout params and repaints the background for
        // dark or normal mode. Example: a measured height of 0 and a display height of 1920 step
        // the height up from 0 to 1920.
        ValueAnimator anim = ValueAnimator.ofInt(content_frame.getMeasuredHeight(), display_Height);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = content_frame.getLayoutParams();
                layoutParams.height = val;
                content_frame.setLayoutParams(layoutParams);
                int color = DarkModeOnOffUtils.getScreenBackgroundColor(mContext, mContext.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
                content_frame.setBackgroundColor(color);
            }
        });
        anim.setDuration(100);
        anim.start();
        // Set directly on the existing params with no animation. vg_notifyDataOver, found in
        // initView, must already exist before any preview render or postSayListener callback
        // reaches this method.
        vg_notifyDataOver.getLayoutParams().height = display_Height;
    }

    private void clearTagCompletionView() {
        // Clearing rebuilds the whole say area through initTagAutoComplite: a fresh layout, a
        // re-bound editor and new tag lists. In edit mode with saved say text, that rebuild
        // refills the editor with the saved text instead of leaving it empty.
        initTagAutoComplite();
    }

    private void makeSayView() {
        // Replaces whatever lin_post_say holds with a freshly inflated say layout, dark or normal.
        // Because it is inflated with a null parent, the root's XML layout attributes are dropped
        // and the container's default params apply.
        LinearLayout say_view_layout = (LinearLayout) findViewById(R.id.lin_post_say);
        say_view_layout.removeAllViews();
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            say_view_layout.addView(getLayoutInflater().inflate(R.layout.explurge_say_view_dark_mode_v1, null));
        } else {
            say_view_layout.addView(getLayoutInflater().inflate(R.layout.explurge_say_view_v1, null));
        }
    }


    //#region################  RecyclerView CLASS #####################
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views of one suggestion row, looked up once per holder. Of the two icons, only the
         * hexagon one is loaded by the adapter.
         */
        public ImageView ivKeywordTagResponseImage, himgHexagonImage;
        public TextView txtKeywordTagResponse, txtItemSubText, txtItemHandle;

        public ViewHolder(View itemSayTagLayoutView) {
            super(itemSayTagLayoutView);
            txtKeywordTagResponse = itemSayTagLayoutView.findViewById(R.id.txtItemText);
            ivKeywordTagResponseImage = itemSayTagLayoutView.findViewById(R.id.imgItemIcon);
            txtItemSubText = itemSayTagLayoutView.findViewById(R.id.txtItemSubText);
            himgHexagonImage = itemSayTagLayoutView.findViewById(R.id.himgItemIcon);
            txtItemHandle = itemSayTagLayoutView.findViewById(R.id.txtItemHandle);
        }
    }

    /**
     * {@code RecyclerView.Adapter} for suggestions in a {@link RecyclerView}
     */
    public class PersonMentionAdapter extends RecyclerView.Adapter<ViewHolder> {
        /**
         * Held by reference, as passed in. getItemCount and onBindViewHolder read this same list.
         */
        private List<KeywordTagResponseV1> suggestions;

        /**
         * @param suggestions a list of {@link KeywordTagResponseV1}, the suggestions to be displayed when the query for the mentionable changes
         */
        public PersonMentionAdapter(List<KeywordTagResponseV1> suggestions) {
            this.suggestions = suggestions;
        }

        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row layout follows the dark-mode setting at the moment each holder is created.
            if (ExSession.getInstance(ExSpreadActivity.this).isScreenDarkMode()) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keywordtag_dark_mode, parent, false);
                return new ViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keywordtag, parent, false);
                return new ViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The sub-text shows KeywordTagsCount, which holds "city, country" for users and the
            // tag count for hashtags. The icon loads only when its URL passes validation, sized
            // 100x100, with the default user image as both placeholder and error image. An invalid
            // URL hides the icon view.
            final KeywordTagResponseV1 mKeywordTagResponse = suggestions.get(position);
            holder.txtItemSubText.setText(mKeywordTagResponse.getKeywordTagsCount());
            holder.txtItemSubText.setText(mKeywordTagResponse.getKeywordTagsCount());
            boolean isValidTagIcon = ExAppValidationUtil.validateImageUrlPath(mKeywordTagResponse.getKeywordTagsIcon());
            if (isValidTagIcon) {
                holder.himgHexagonImage.setVisibility(View.VISIBLE);
                Glide.with(ExSpreadActivity.this).load(mKeywordTagResponse.getKeywordTagsIcon())
                        .override(100, 100)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(getResources().getDrawable(com.lorrenia.resources.R.drawable.userdefault))
                        .error(getResources().getDrawable(com.lorrenia.resources.R.drawable.userdefault))
                        .into(holder.himgHexagonImage);
            } else {
                holder.himgHexagonImage.setVisibility(View.GONE);
            }
            // For user rows, the name comes from templist at the same position, with badge and
            // miles. This relies on templist having the same order and length as suggestions,
            // which parsingTagUserResponseV1 gets by building both from one reply. If building the
            // span throws, the row keeps its previous text.
            if (mKeywordTagResponse.getKeywordTagsCategories().equalsIgnoreCase("@")) {
                if (templist != null && templist.size() > 0) {
                    new SpannableStringBuilder();
                    try {
                        holder.txtKeywordTagResponse.setText(ExSpanUtils.makeUserNameBadgeWithMilesSBSmallIcon(context, templist.get(position).getUserFirstName(), templist.get(position).getBadgeStatus(),
                                templist.get(position).getProfileBadge(), templist.get(position).getProfileType(), false, templist.get(position).getMilesExplurged()), TextView.BufferType.SPANNABLE);
                        holder.txtKeywordTagResponse.setMovementMethod(LinkMovementMethod.getInstance());
                    } catch (Exception e) {
                    }
                } else {
                    holder.txtKeywordTagResponse.setText(mKeywordTagResponse.getKeywordTags());
                }
            } else {
                holder.txtKeywordTagResponse.setText(mKeywordTagResponse.getKeywordTags());
            }
            // user handle arrives encrypted
            try {
                if (!TextUtils.isEmpty(mKeywordTagResponse.getUserHandle())) {
                    holder.txtItemHandle.setVisibility(View.VISIBLE);
                    holder.txtItemHandle.setText(ExTermLayoutUtil.decryptionUM(mKeywordTagResponse.getUserHandle()));
                } else {
                    holder.txtItemHandle.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }

            //Click Listeners
            holder.itemView.setOnClickListener(v -> {
                MyLog.ShowELog("text length", "" + richEditorView.getSelectionStart());
                if (mKeywordTagResponse.getKeywordTagsCategories().equalsIgnoreCase("@")) {
                    richEditorView.insertMention(mKeywordTagResponse);
                } else {
                    mKeywordTagResponse.setKeywordTags(mKeywordTagResponse.getKeywordTagsCategories() + mKeywordTagResponse.getKeywordTags());
                    richEditorView.insertMention(mKeywordTagResponse);
                }
                recyclerView.swapAdapter(new PersonMentionAdapter(new ArrayList<KeywordTagResponseV1>()), true);
                recyclerView.setVisibility(View.GONE);
                richEditorView.requestFocus();
            });
            // Same handler as the row's, attached to the name text.
            holder.txtKeywordTagResponse.setOnClickListener(v -> {
                MyLog.ShowELog("text length", "" + richEditorView.getSelectionStart());
                if (mKeywordTagResponse.getKeywordTagsCategories().equalsIgnoreCase("@")) {
                    richEditorView.insertMention(mKeywordTagResponse);
                } else {
                    mKeywordTagResponse.setKeywordTags(mKeywordTagResponse.getKeywordTagsCategories() + mKeywordTagResponse.getKeywordTags());
                    richEditorView.insertMention(mKeywordTagResponse);
                }
                recyclerView.swapAdapter(new PersonMentionAdapter(new ArrayList<KeywordTagResponseV1>()), true);
                recyclerView.setVisibility(View.GONE);
                richEditorView.requestFocus();

            });
            // Same handler as the row's, attached to the sub-text.
            holder.txtItemSubText.setOnClickListener(v -> {
                MyLog.ShowELog("text length", "" + richEditorView.getSelectionStart());
                if (mKeywordTagResponse.getKeywordTagsCategories().equalsIgnoreCase("@")) {
                    richEditorView.insertMention(mKeywordTagResponse);
                } else {
                    mKeywordTagResponse.setKeywordTags(mKeywordTagResponse.getKeywordTagsCategories() + mKeywordTagResponse.getKeywordTags());
                    richEditorView.insertMention(mKeywordTagResponse);
                }
                recyclerView.swapAdapter(new PersonMentionAdapter(new ArrayList<KeywordTagResponseV1>()), true);
                recyclerView.setVisibility(View.GONE);
                richEditorView.requestFocus();

            });
        }

        @Override
        public int getItemCount() {
            return suggestions.size();
        }
    }
    //#endregion End RecyclerView

    List<UserModel> templist = new ArrayList<>();
    //Rich text editor
    private TextWatcher mentionTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the latest full text in sayText. Both V1 parsers check it for '@' or '#'
            // before showing any suggestion.
            sayText = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Emptying the editor always hides the suggestion list, whatever query was in
            // progress.
            if (richEditorView.getText().toString().length() == 0) {
                recyclerView.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Records each inserted @ mention as a TagEntityModel holding its start offset and length.
     * Hashtag mentions are not recorded, but the draft save below runs for every mention.
     */
    private MentionsEditText.MentionWatcher mentionWatcher = new MentionsEditText.MentionWatcher() {
        @Override
        public void onMentionAdded(@NonNull Mentionable mention, @NonNull String text, int start, int end) {
            KeywordTagResponseV1 keywordTagResponseV1 = (KeywordTagResponseV1) mention;
            if (keywordTagResponseV1.getKeywordTagsCategories().equalsIgnoreCase("@")) {
                MyLog.ShowELog("token", " onMentionAdded " + mention + " / " + text + " / " + start + " / " + end);

                TagEntityModel tagEntityModel = new TagEntityModel();
                tagEntityModel.setKeywordTags(keywordTagResponseV1.getKeywordTags());
                tagEntityModel.setTagID(keywordTagResponseV1.getTagID());
                // Example: a mention spanning offsets 4 to 10 is stored with position "4" and
                // length "6".
                int tagSize = end - start;
                tagEntityModel.setTagsLength("" + tagSize);
                tagEntityModel.setTagsPosition("" + start);
                mTagEntityModelList.add(tagEntityModel);
                MyLog.ShowELog("token", " after onTokenAdded " + JsonUtil.convertModelToJson(mTagEntityModelList));
            }

            try {
                // The whole mention list is saved as JSON into the database draft under the
                // session's post id, not under mPostID. Failures are ignored.
                db.saveSaysTagUserInDraft(ApplicationClass.getSession().getPostID(),
                        JsonUtil.convertModelToJson(mTagEntityModelList));
            } catch (Exception e) {
            }
        }

        @Override
        public void onMentionDeleted(@NonNull Mentionable mention, @NonNull String text, int start, int end) {

        }

        @Override
        public void onMentionPartiallyDeleted(@NonNull Mentionable mention, @NonNull String text, int start, int end) {

        }
    };

    MentionsEditText richEditorView;
    private PersonMentionAdapter adapter;
    /**
     * Words break at spaces and newlines. '@' and '#' start explicit queries. A query may span up
     * to two keywords, and the threshold is one character.
     */
    private static final WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig.Builder()
            .setWordBreakChars("\n ")
            .setExplicitChars("@#")
            .setMaxNumKeywords(2)
            .setThreshold(1)
            .build();
    /**
     * Built in setRichEditor; only the mention text colour is customised.
     */
    private MentionSpanConfig customSpanConfig;
    /**
     * Called by the editor when the tokenizer finds a query. It returns the same single bucket
     * name on every path and does the real searching asynchronously. currentQueryToken records
     * which kind of query is active, so replies for another kind are dropped. Each searching
     * branch first clears every pending runnable on handler, so only the latest typed query fires.
     */
    private QueryTokenReceiver queryTokenReceiver = new QueryTokenReceiver() {
        @NonNull
        @Override
        public List<String> onQueryReceived(@NonNull final QueryToken token) {
            final List<String> buckets = Collections.singletonList("people-network");
            ExLog.ShowELog(LorreniaFragmentAdv.class.getSimpleName() + " setRichEditor ", "onQueryReceived " + token.getKeywords() + " / " + token.getTokenString() + " / " + token.getExplicitChar());
            currentQueryToken = token.getExplicitChar();
            // Hashtag query. The '#' is stripped, and the popular-tags search runs after 600 ms
            // without further typing. Example: typing "#tr" and then "#tra" within 600 ms cancels
            // the first run and searches only "tra". A bare "#" cancels pending work and searches
            // nothing.
            if (token.getExplicitChar() == '#') {
                String topTags = token.getTokenString().replace("#", "");
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                if (!TextUtils.isEmpty(topTags)) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tadResultType = ExCommonVar.KeywordTag_Hash;
                            showHideProgressbarTag(View.VISIBLE);
                            UserRequestApi.getInstance().requestMostPopularTagsSearch(topTags, "1", UserRequestApi.API_REQUEST_HASH, new ResponseListener() {
                                @Override
                                public void getResponse(String responseOrg, String apiCallingTag) throws JSONException {
                                    try {
                                        showHideProgressbarTag(View.GONE);
                                        // A reply is dropped if the editor was emptied in the
                                        // meantime or the active query is no longer a hashtag.
                                        if (richEditorView == null || TextUtils.isEmpty(richEditorView.getText().toString())) {
                                            recyclerView.setVisibility(View.GONE);
                                            return;
                                        }
                                        if (currentQueryToken == '#') {
                                            parsingTagHashResponse(token, responseOrg, true);
                                        } else {
                                            recyclerView.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void getResponseError(String responseError, String apiCallingTag) {
                                    showHideProgressbarTag(View.GONE);
                                }
                            });
                        }
                    }, 600);

                }
                return buckets;
            } else if (token.getTokenString().equals("@")) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                handler.postDelayed(new Runnable() {
                    public void run() {
                        ExBroadcastUtil.getInstance().sendUserFellowWithAPiUpdateRefreshBroadcast(ExSpreadActivity.this);
                        // the cached following list is read off the main thread
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final MasterData masterData = ExDbClient.getInstance(context).getAppDatabase().masterDataDao()
                                            .getMasterData(ExPublicEnumVar.masterDataType.userFollowingList.toString());
                                    // Only non-empty stored data reaches the parser. Any database
                                    // error is swallowed, so no list appears.
                                    if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {
                                                    if (currentQueryToken == '@') {
                                                        parsingTagUserResponseV1(token, masterData.getData(), true);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                }, 10);
                return buckets;
            } else if (token.getExplicitChar() == '@' && token.getTokenString().replace("@", "").length() > 0) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }

                final String topTags = token.getTokenString().replace("@", "");
                final String apiRequestTag = ExApiTags.API_ALONG_WITH_SEARCH_RESULT + "_" + topTags;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String searchWord = token.getTokenString().replace("@", "");
                        if(CheckInternet.isNetwork(context)) {
                            showHideProgressbarTag(View.VISIBLE);
                            UserModuleApiRequest.getAlongWithSearchResultApi(ExSpreadActivity.this, 1, searchWord, apiRequestTag, new ResponseListener() {
                                @Override
                                public void getResponse(String responseOrg, String apiCallingTag) throws JSONException {
                                    try {
                                        showHideProgressbarTag(View.GONE);
                                        if (richEditorView == null || TextUtils.isEmpty(richEditorView.getText().toString())) {
                                        } else {
                                            if (currentQueryToken == '@' && apiCallingTag.equals(apiRequestTag)) {
                                                ExLog.ShowELog("API_ALONG_WITH_SEARCH_RESULT", " ResponceTag " + apiCallingTag);
                                                parsingTagUserResponseV1(token, responseOrg, true);
                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void getResponseError(String responseError, String apiCallingTag) {
                                    showHideProgressbarTag(View.GONE);
                                }
                            });
                        }else{
                            // Without a network, a toast reports it and the progress dialog is
                            // closed on the UI thread. The suggestion spinner was not shown on
                            // this path.
                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ExToast.Smsg(context,getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                                        myDialog.CancelProgressDialog();
                                    }
                                });
                            }catch (Exception ex){

                            }
                        }
                    }
                }, 600);
                return buckets;
            } else {
                // Any other token ends the active query. '0' marks that none is active, and the
                // list is hidden.
                currentQueryToken = '0';
                recyclerView.setVisibility(View.GONE);
                return buckets;
            }
        }
    };
    /**
     * Holds '#', '@' or '0' once a query arrives. Asynchronous replies read it to check that their
     * kind of query is still active.
     */
    char currentQueryToken;
    List<TagModel> tagEntityModelsList;
    /**
     * Created when the activity is constructed on the main thread, so debounced runnables run
     * there. removeCallbacksAndMessages(null) on it cancels every pending search at once.
     */
    Handler handler = new Handler();
    /**
     * Maps a character offset in the saved say text to the mention that starts there. Only
     * setSpreadEditMode fills it.
     */
    private Map<Integer/*TagsPosition*/, TagModel/*TagEntity*/> tagsMap = new HashMap<>();
    String sayText;
    AutoSuggestHasTagAdapter mAutoSuggestAdapter;
    private List<KeywordTagResponse> mTagDataList;
    private List<KeywordTagResponse> tempTagList;
    KeywordTagResponseV1 keywordTagResponseV1;
    private List<KeywordTagResponseV1> mTagDataListV1;
    private List<KeywordTagResponseV1> tempTagListV1;
    /**
     * Entries are a tag name plus "_1" or "_0", passed to createFinalHashTagStrFromArray on send.
     * As a set, repeated adds of the same entry keep a single copy.
     */
    Set<String> hasTagRequestList;
    UserApiModel userApiModel;
    List<String> tempTagUserList = new ArrayList<>();
    private List<TagEntityModel> mTagEntityModelList;
    KeywordTagResponse keywordTagResponse;
    String tadResultType;
    String mScreenType;

    /**
     * Builds the say area: a fresh say layout, the mention editor bound after it, and new empty
     * tag lists and hashtag set, so earlier mentions are forgotten. In edit mode with saved say
     * text, setSpreadEditMode then refills the editor. A null feedsModel throws there and is
     * swallowed, leaving the editor empty. The clear button is wired to repeat this whole setup.
     */
    private void initTagAutoComplite() {
        makeSayView();
        setRichEditor();
        mTagDataList = new ArrayList<>();
        tagEntityModelsList = new ArrayList<>();
        mTagEntityModelList = new ArrayList<>();
        tempTagList = new ArrayList<>();
        hasTagRequestList = new HashSet<>();
        mAutoSuggestAdapter = new AutoSuggestHasTagAdapter(context, mTagDataList, "");
        try {
            if (isSpreadEditMode && feedsModel.getWallSpreadSay() != null && feedsModel.getWallSpreadSay().length() > 0) {
                setSpreadEditMode();
            }
        } catch (Exception e) {
        }
        findViewById(R.id.img_say_text_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearTagCompletionView();
            }
        });
    }

    @Override
    public void onTokenAdded(TagModel tagEntity) {
    }

    @Override
    public void onTokenRemoved(TagModel tagEntity) {
        // For '@' tokens, the first entry with the same tag ID is removed and the method returns
        // at once, so the loop never continues over the list it just changed. The trailing log
        // therefore runs only when no entry matched. A null tag ID throws inside the loop; it is
        // recorded to Crashlytics and the loop moves on. Hashtag tokens drop both their "_0" and
        // "_1" entries.
        if (tagEntity.getPrefix() == '@') {
            tempTagUserList.remove(tagEntity.getValue());
            MyLog.ShowELog("token", " before onTokenRemoved " + JsonUtil.convertModelToJson(mTagEntityModelList));
            for (TagEntityModel tagEntityModel : mTagEntityModelList) {
                try {
                    if (tagEntityModel.getTagID().equals(tagEntity.getTagID())) {
                        mTagEntityModelList.remove(tagEntityModel);
                        return;
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            MyLog.ShowELog("token", " after onTokenRemoved " + JsonUtil.convertModelToJson(mTagEntityModelList));
        } else if (tagEntity.getPrefix() == '#') {
            makeHasTagRequest(tagEntity.getFormattedValue(), false, true);
        }
    }

    @Override
    public void onTokenIgnored(TagModel token) {
        // Reports an ignored token with a toast showing its value.
        ExToast.showToast(context, "onTokenIgnored " + token.getValue());
    }

    private void makeHasTagRequest(String tagFormattedValue, boolean isSelected, boolean canRemove) {
        // Drops the first character, the '#', and adds name_1 or name_0 depending on isSelected;
        // with canRemove, both forms are removed instead. Example: "#travel" with isSelected true
        // adds "travel_1". An empty value makes substring throw.
        String tagRes = tagFormattedValue.substring(1, tagFormattedValue.length());
        if (!canRemove) {
            if (isSelected) {
                hasTagRequestList.add(tagRes + "_" + 1);
            } else {
                hasTagRequestList.add(tagRes + "_" + 0);
            }
        } else {
            hasTagRequestList.remove(tagRes + "_" + 1);
            hasTagRequestList.remove(tagRes + "_" + 0);
        }
    }

    final void showHideProgressbarTag(int progress) {
        // The spinner is shown, and the list hidden, only for VISIBLE while recyclerView exists.
        // Every other case, including VISIBLE before the editor is set up, hides the spinner.
        if (progress == View.VISIBLE && recyclerView != null) {
            findViewById(R.id.mentions_gridProgress).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            findViewById(R.id.mentions_gridProgress).setVisibility(View.GONE);
        }
    }

    private void setSpreadEditMode() {
        editCommentText = feedsModel.getWallSpreadSay();

        if (feedsModel.getShareTagEntityModelList() != null && feedsModel.getShareTagEntityModelList().size() > 0) {
            // Each saved entry is copied twice: into tagsMap, keyed by its numeric position, for
            // the rebuild, and into mTagEntityModelList, which starts equal to the saved list. A
            // non-numeric position throws, and the catch below abandons the rebuild partway.
            mTagEntityModelList.clear();
            List<TagEntityModel> mTagEntityModelListTemp = feedsModel.getShareTagEntityModelList();
            try {
                for (TagEntityModel tagEntityModel : mTagEntityModelListTemp) {
                    TagModel tagEntity = new TagModel();
                    tagEntity.setValue(tagEntityModel.getKeywordTags());
                    tagEntity.setTagID(tagEntityModel.getTagID());
                    tagEntity.setTagsLength(tagEntityModel.getTagsLength());
                    tagEntity.setTagsPosition(tagEntityModel.getTagsPosition());
                    tagsMap.put(Integer.valueOf(tagEntity.getTagsPosition()), tagEntity);

                    TagEntityModel tempTagEntityModel = new TagEntityModel();
                    tempTagEntityModel.setKeywordTags(tagEntityModel.getKeywordTags());
                    tempTagEntityModel.setTagID(tagEntityModel.getTagID());
                    tempTagEntityModel.setTagsLength(tagEntityModel.getTagsLength());
                    tempTagEntityModel.setTagsPosition(tagEntityModel.getTagsPosition());
                    mTagEntityModelList.add(tempTagEntityModel);
                }
                CharSequence charSequence = StaticMethods.decodeEmoji(editCommentText);
                if (!TextUtils.isEmpty(charSequence)) {
                    richEditorView.setText("");
                    if (mTagEntityModelList.size() > 0) {
                        // The query receiver and mention watcher are detached during the rebuild.
                        // Inserted mentions then neither start searches nor get added again to
                        // mTagEntityModelList, which already holds them. Both are attached again
                        // after the loop.
                        richEditorView.setQueryTokenReceiver(null);
                        richEditorView.removeMentionWatcher(mentionWatcher);
                    }
                    // Walks the decoded text. At an offset found in tagsMap, a mention span is
                    // inserted and the saved length is skipped; otherwise the single character is
                    // appended. Example: "hi @abc ok" with a mention at 3 of length 4 appends
                    // offsets 0 to 2, inserts the mention, moves i to 6 and then 7, and appends "
                    // ok". This relies on each saved length matching the mention's text.
                    for (int i = 0; i < charSequence.length(); i++) {
                        if (tagsMap.get(i) != null) {
                            TagModel tag = tagsMap.get(i);

                            KeywordTagResponseV1 keywordTagResponse = new KeywordTagResponseV1();
                            keywordTagResponse.setTagID(tag.getTagID());
                            keywordTagResponse.setKeywordTags(tag.getValue());
                            keywordTagResponse.setKeywordTagsCount(tag.getKeywordTagsCount());
                            keywordTagResponse.setKeywordTagsIcon(tag.getKeywordTagsIcon());
                            keywordTagResponse.setKeywordTagsCategories("@");
                            richEditorView.insertMentionWithoutToken(keywordTagResponse);
                            // skip the mention text; the loop's i++ supplies the last step
                            i = i + Integer.valueOf(tag.getTagsLength()).intValue() - 1;
                        } else {
                            richEditorView.append(charSequence.charAt(i) + "");
                        }
                    }
                    if (mTagEntityModelList.size() > 0) {
                        richEditorView.setQueryTokenReceiver(queryTokenReceiver);
                        richEditorView.addMentionWatcher(mentionWatcher);
                    }
                }
            } catch (Exception e) {

            }
        } else {
            // Without saved mentions, the saved text is set as it is, without the emoji decoding
            // used above.
            richEditorView.setText(editCommentText);
        }
    }

    /**
     * Builds hashtag suggestions only while sayText contains '@' or '#'. The reply's Data field is
     * a string parsed as a JSON array. Each item becomes a '#' category entry whose text is
     * Keyword_Tags, without the '#', and whose sub-text is Keyword_Tags_Count. A non-empty array
     * replaces the adapter and shows the list, an empty array leaves the list as it was, and a
     * parse error hides it. A false status does nothing.
     */
    public void parsingTagHashResponse(QueryToken token, String res, boolean clearTag) {
        this.mTagDataListV1 = new ArrayList<>();
        tempTagListV1 = new ArrayList<>();
        if (sayText != null && sayText.length() > 0 && (sayText.contains("@") || sayText.contains("#"))) {
            try {
                final JSONObject parentOrg = new JSONObject(res);
                if (parentOrg.optBoolean(ExApiKeys.Key_status)) {
                    final JSONArray jsonArrayData = new JSONArray(parentOrg.optString(ExApiKeys.Data));
                    if (jsonArrayData.length() != 0) {
                        for (int i = 0; i < jsonArrayData.length(); i++) {
                            keywordTagResponseV1 = new KeywordTagResponseV1();
                            keywordTagResponseV1.setKeywordTags(jsonArrayData.getJSONObject(i).getString("Keyword_Tags"));
                            keywordTagResponseV1.setKeywordTagsCount(jsonArrayData.getJSONObject(i).getString("Keyword_Tags_Count"));
                            keywordTagResponseV1.setKeywordTagsCategories("#");
                            tempTagListV1.add(keywordTagResponseV1);
                        }
                        this.mTagDataListV1.clear();
                        if (tempTagListV1.size() > 0) {
                            this.mTagDataListV1.addAll(tempTagListV1);
                            SuggestionsResult suggestionsResult = new SuggestionsResult(token, this.mTagDataListV1);

                            adapter = new PersonMentionAdapter(mTagDataListV1);
                            recyclerView.swapAdapter(adapter, true);
                            if (this.mTagDataListV1 == null || this.mTagDataListV1.size() <= 0) {
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (this.mTagDataListV1 == null || this.mTagDataListV1.size() <= 0) {
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds user suggestions from a UserApiModel reply, either a network search or the cached
     * following list, after decrypting it. Each user gives a suggestion of "@" plus the decoded
     * first name, with "city, country" as sub-text, for example "Oslo, Norway". Each user also
     * gives a TagModel appended to tagEntityModelsList, which is not cleared here. The finally
     * block closes the progress dialog in every outcome.
     */
    public void parsingTagUserResponseV1(QueryToken qtoken, String res, boolean clearTag) {
        mTagDataListV1 = new ArrayList<>();
        tempTagListV1 = new ArrayList<>();
        if (sayText != null && sayText.length() > 0 && (sayText.contains("@") || sayText.contains("#"))) {
            try {
                userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(res, UserApiModel.class);
                DecryptApiDataUtils.getInstance().decryptUserApiModelRes(userApiModel);
                if (userApiModel.getStatus()) {
                    // templist keeps these user models, with first names decoded in place below,
                    // for the adapter's badge rendering by position.
                    templist = userApiModel.getUserModelsList();
                    if (templist.size() > 0) {
                        for (UserModel model : templist) {
                            keywordTagResponseV1 = new KeywordTagResponseV1();
                            keywordTagResponseV1.setTagID(model.getUserFriendsTokenKey());
                            keywordTagResponseV1.setTagFellowId(model.getFellowUserID());
                            try {
                                // If decoding fails, the name stays as received and the suggestion
                                // uses it.
                                model.setUserFirstName(com.lorrenia.resources.utils.EncodeUtils.decodeString(model.getUserFirstName()));
                            } catch (Exception e) {

                            }
                            keywordTagResponseV1.setKeywordTags("@" + model.getUserFirstName());
                            keywordTagResponseV1.setKeywordTagsCount(model.getUserCity() + ", " + model.getUserCountry());
                            keywordTagResponseV1.setKeywordTagsIcon(model.getUserThumbProfilePic());
                            keywordTagResponseV1.setKeywordTagsCategories("@");
                            keywordTagResponseV1.setBadgeStatus(model.getBadgeStatus());
                            keywordTagResponseV1.setUserHandle(model.getUserHandle());
                            keywordTagResponseV1.setProfileType(model.getProfileType());
                            tempTagListV1.add(keywordTagResponseV1);
                            TagModel tempTagEntity = new TagModel();
                            tempTagEntity.setPrefix('@');
                            tempTagEntity.setValue(keywordTagResponseV1.getKeywordTags());
                            tempTagEntity.setKeywordTagsCount(keywordTagResponseV1.getKeywordTagsCount());
                            tempTagEntity.setTagID(keywordTagResponseV1.getTagID());
                            tempTagEntity.setTagsFellowId(keywordTagResponseV1.getTagFellowId());
                            tempTagEntity.setKeywordTagsIcon(keywordTagResponseV1.getKeywordTagsIcon());
                            tempTagEntity.setBadgeStatus(keywordTagResponseV1.getBadgeStatus());
                            tempTagEntity.setUserHandle(keywordTagResponseV1.getUserHandle());
                            tempTagEntity.setProfileType(keywordTagResponseV1.getProfileType());
                            tagEntityModelsList.add(tempTagEntity);
                        }
                        mTagDataListV1.clear();
                        if (tempTagListV1.size() > 0) {
                            mTagDataListV1.addAll(tempTagListV1);
                            adapter = new PersonMentionAdapter(mTagDataListV1);
                            recyclerView.swapAdapter(adapter, true);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        // An empty user list swaps in an empty adapter and hides the list.
                        adapter = new PersonMentionAdapter(mTagDataListV1);
                        recyclerView.swapAdapter(adapter, true);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    // With a false status, the older auto-suggest data is cleared instead, and the
                    // mention list is left as it was.
                    mTagDataList.clear();
                    mAutoSuggestAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
                myDialog.CancelProgressDialog();
                recyclerView.setVisibility(View.GONE);
            } finally {
                myDialog.CancelProgressDialog();
            }
        }
    }

    /**
     * Older user-search parser, reached through responseListener. It refills tempTagList and
     * tagEntityModelsList, clearing both first, with tadResultType as the category, no decryption
     * and no '@' prefix. It does not change the mention suggestion list. The finally block closes
     * the dialog and hides the spinner, even after the catch returns.
     */
    public void parsingTagUserResponse(String res, boolean clearTag) {
        try {
            userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(res, UserApiModel.class);
            if (userApiModel.getStatus()) {
                templist = userApiModel.getUserModelsList();
                tempTagList.clear();
                tagEntityModelsList.clear();
                for (UserModel model : templist) {
                    keywordTagResponse = new KeywordTagResponse();
                    keywordTagResponse.setTagID(model.getUserFriendsTokenKey());
                    keywordTagResponse.setTagFellowId(model.getFellowUserID());
                    keywordTagResponse.setKeywordTags(model.getUserFirstName());
                    keywordTagResponse.setKeywordTagsCount(model.getUserCity() + ", " + model.getUserCountry());
                    keywordTagResponse.setKeywordTagsIcon(model.getUserThumbProfilePic());
                    keywordTagResponse.setKeywordTagsCategories(tadResultType);
                    keywordTagResponse.setBadgeStatus(model.getBadgeStatus());
                    keywordTagResponse.setProfileType(model.getProfileType());
                    tempTagList.add(keywordTagResponse);
                    TagModel tempTagEntity = new TagModel();
                    tempTagEntity.setPrefix('@');
                    tempTagEntity.setValue(keywordTagResponse.getKeywordTags());
                    tempTagEntity.setKeywordTagsCount(keywordTagResponse.getKeywordTagsCount());
                    tempTagEntity.setTagID(keywordTagResponse.getTagID());
                    tempTagEntity.setTagsFellowId(keywordTagResponse.getTagFellowId());
                    tempTagEntity.setKeywordTagsIcon(keywordTagResponse.getKeywordTagsIcon());
                    tempTagEntity.setBadgeStatus(keywordTagResponse.getBadgeStatus());
                    tempTagEntity.setProfileType(keywordTagResponse.getProfileType());
                    tagEntityModelsList.add(tempTagEntity);
                }
                mTagDataList.clear();
                mAutoSuggestAdapter.notifyDataSetChanged();
            } else {
                mTagDataList.clear();
                mAutoSuggestAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            myDialog.CancelProgressDialog();
            return;
        } finally {
            myDialog.CancelProgressDialog();
            showHideProgressbarTag(View.GONE);
        }
    }

    /**
     * Binds the mention editor and its suggestion list: an initially empty PersonMentionAdapter,
     * the word tokenizer, typeface, hint, query receiver, mention watcher, span colour and text
     * watcher. The 10000-character LengthFilter replaces any input filters already set.
     */
    private void setRichEditor() {
        customSpanConfig = new MentionSpanConfig.Builder()
                .setMentionTextColor(getResources().getColor(com.lorrenia.wallmod.R.color.blueClickableSpan)) // you can remove this line if want remain same the mention color
                .build();
        recyclerView = findViewById(R.id.mentions_grid);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PersonMentionAdapter(new ArrayList<KeywordTagResponseV1>());
        recyclerView.setAdapter(adapter);
        richEditorView = findViewById(R.id.editor);
        richEditorView.setTokenizer(new WordTokenizer(tokenizerConfig));
        richEditorView.setTypeface(ExTextFontUtil.getTextTypeface(context));
        richEditorView.setHint(getResources().getString(com.lorrenia.resources.R.string.say_with_dot));
        richEditorView.setQueryTokenReceiver(queryTokenReceiver);
        richEditorView.addMentionWatcher(mentionWatcher);
        richEditorView.setMentionSpanConfig(customSpanConfig);
        richEditorView.addTextChangedListener(mentionTextWatcher);
        InputFilter filter = new InputFilter.LengthFilter(10000);
        richEditorView.setFilters(new InputFilter[]{filter});

        // Each touch re-enables the cursor and focusability and stops ancestor views from
        // intercepting the rest of the gesture. Returning false lets the editor still handle the
        // touch itself.
        richEditorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                richEditorView.setCursorVisible(true);
                richEditorView.setFocusable(true);
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }
}
