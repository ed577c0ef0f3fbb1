package com.lordador.activitys.say.views;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.TorveNex.tokenautocompleteexample.TagModel;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.animation.slidr.model.SlidrInterface;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.listeners.PostSayListener;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.pullrefresh.PullRefreshLayout;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Fragments.LorreniaFragmentAdv;
import com.lordador.Internet.ConnectivityReceiver;
import com.lordador.Logs.MyLog;
import com.lordador.Models.KeywordTagResponseV1;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.network.Volley.VollyRequests;
import com.facebook.litho.LithoView;
import com.facebook.litho.widget.LithoRecyclerView;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.tokenautocomplete.TokenCompleteTextView;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ExCommentActivity extends BaseActivity implements View.OnClickListener, RecycleListener, ConnectivityReceiver.ConnectivityReceiverListener, TokenCompleteTextView.TokenListener<TagModel> {


    FrameLayout content_frame;
    private View postView;
    VollyRequests vollyRequests;
    private List<TagEntityModel> mTagEntityModelList;
    boolean isProfileScreenClick = false;
    List<SayResponseModel> mSayResponseList = new ArrayList<>();
    private boolean isLoading = false;
    private PersonMentionAdapter adapter;
    private ImageView IMG_send;
    private TextViewFont TXT_back;
    private ImageView img_toolbar_back;

    TextView txt_kudos_status, lblReplyOnComment;
    String screenType;
    private TwitterLoginButton buttonTwitterLogin;

    RelativeLayout RV_list;
    NestedScrollView mNestedScrollView;
    RecyclerView mRecyclerViewSay;
    RecyclerView recyclerView;
    private PullRefreshLayout wallRefresh;
    boolean screenIsVisible = false;
    public String mPostID = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_comment);
        // Slidr attaches a left-edge swipe so the screen can be dismissed by swiping; the same
        // background colour is passed for both the primary and secondary status colours, and the
        // edge width is 23dp converted to pixels for the current density.
        slidrInterface = Slidr.attachForLeftEdgeSwipe(this, getResources().getColor(R.color.background_color), getResources().getColor(R.color.background_color), CommonMethods.convertDpToPx(23));
        mContext = this;
        myDialog = new MyDialog(mContext);
        screenIsVisible = true;
        cardClipColor = ApplicationClass.getSession().getWallBackgroudColor();
        mTokenKey = BaseActivity.TOKENKEY;
        mPrivateKey = BaseActivity.PRIVATEKEY;

        // The wall module is a singleton, so the keys must be pushed into it before any wall
        // request is made from this screen, or those requests would go out with whatever keys were
        // set last.
        ExWall.getInstance().setUserTokenKey(mTokenKey);
        ExWall.getInstance().setUserPrivateKey(mPrivateKey);

        // Registering here replaces any listener set by an earlier screen on the shared ExWall
        // instance; cell layout callbacks from now on reach this activity.
        ExWall.getInstance().setPostSayListener(postSayListener);

        // The order matters: initView reads the post id from the intent and binds the send button,
        // and later steps depend on both being set.
        initView();
        setupRecyclerViewSay();
        initReceivers();
        registerLocalBroadcast();
        setupListViewForPost();
        initListener();
        showRecyclerViewLoader();
    }

    @Override
    public void onResume() {
        super.onResume();
        isProfileScreenClick = false;
        ApplicationClass.getInstance().setConnectivityListener(this);
    }


    /**
     * Without a connection no request is sent and only the loader is hidden, so the list stays as
     * it was and no error is shown.
     */
    private void callSaysApi(int pageNo) {
        if (CheckInternet.isNetwork(mContext)) {
            ExApiRequestUtil.getInstance().requestPostCommentList(mContext, mPostID, pageNo, ExApiUrls.Api_PostSaysList, responseListener);
        } else {
            hideRecyclerViewLoader();
        }
    }

    private void initView() {

        // The post id drives the comment list request and the match in changeLithoCellItemUI; if
        // the extra is absent this is null, and mPostID.equals would then throw inside the caught
        // block, so the post frame is never resized.
        mPostID = getIntent().getStringExtra(ExIntentKeys.INTENT_POST_ID);

        screenType = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);

        RV_list = findViewById(R.id.RV_list);
        buttonTwitterLogin = (TwitterLoginButton) findViewById(R.id.buttonTwitterLogin);
        txt_kudos_status = findViewById(R.id.txt_kudos_status);
        mNestedScrollView = findViewById(R.id.nestedScrollViewSay);
        lblReplyOnComment = findViewById(R.id.lblReplyOnComment);
        IMG_send = (ImageView) findViewById(R.id.IMG_send);
        mRecyclerViewSay = new RecyclerView(this);
        vollyRequests = new VollyRequests();
        mSayResponseList = new ArrayList<>();
        IMG_send.setOnClickListener(this);
        TXT_back = findViewById(R.id.TXT_back);
        TXT_back.setOnClickListener(this);
        img_toolbar_back = findViewById(R.id.img_toolbar_back);
        img_toolbar_back.setOnClickListener(this);

        // Called after all views are bound so the scroll view exists when it is moved.
        nestedViewScrollDown();


    }

    ResponseListener exResponseListener = new ResponseListener() {
        @Override
        public void getResponse(String responce, String apiTAG) throws JSONException {
            // Every response, whatever its tag, first dismisses the progress dialog and stops the
            // pull-to-refresh spinner, so neither is left showing when a branch below returns
            // early or throws.
            myDialog.CancelProgressDialog();
            wallRefresh.setRefreshing(false);
            if (apiTAG.equals(ExApiTags.TAG_API_POSTS_LIST)) {
                paresPostsListResult(responce);
            } else if (apiTAG.equals(ExApiTags.TAG_API_UPDATE_KUDOS)) {
                // kudos updates need no handling here
            } else if (apiTAG.equals(ExApiTags.TAG_API_POSTS_DETAILS)) {
                postEditResult(responce, apiTAG);
            } else if (apiTAG.equals(ExApiTags.API_TAG_POST_HIDE)) {
                postHideResult(responce);
            } else if (apiTAG.equals(ExApiTags.Social_Explurgin_Screenshot)) {
                parseScreenShotResult(responce);
            } else if (apiTAG.equals(ExApiTags.TAG_API_POST_SHARE_WITHOUT_SAY)) {
                spreadResult(responce);
            } else if (apiTAG.equals("API_TAG_POST_DELETE")) {
                postDeleteResult(responce);
            } else if (apiTAG.equals(ExApiTags.API_TAG_FOLLOW)) {
                followUnfollowResult(responce);
            } else if (apiTAG.equals(ExApiTags.API_TAG_UNFOLLOW)) {
                followUnfollowResult(responce);
            } else if (apiTAG.equals(ExApiTags.API_REQUEST_ADD_REMOVE_BUCKET_LIST)) {
                addRemoveBucketResult(responce);
            } else if (apiTAG.equals(ExApiTags.API_TAG_POST_UNTAG_USER)) {
                untagResult(responce);
            }

            // For check post allow status
            else if (apiTAG.equals(ExApiTags.CHECK_POST_PRIVACY_STATUS)) {

                try {
                    myDialog.CancelProgressDialog();
                    ExWallUtils.parseCheckPrivacyApiResponse(responce, true, mContext, null, exResponseListener, ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, wallClicksListener);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // CHECK_POST_SAYS_PRIVACY_STATUS
            else if (apiTAG.equals(ExApiTags.CHECK_POST_SAYS_PRIVACY_STATUS)) {

                try {

                    // Says privacy: allow_says "0" hides both the normal and disabled send icons,
                    // shows the lock and puts the input into disabled mode with the server
                    // message; any other value, including an empty one, enables sending and sets
                    // up tag autocomplete.
                    JSONObject jResponse = new JSONObject(responce);
                    if (jResponse.optBoolean(ExApiKeys.Key_status)) {
                        JSONObject jData = jResponse.getJSONObject(ExApiKeys.Data);

                        allowSaysOnPost = jData.optString(ExApiKeys.Allow_Says);
                        allowSpreadOnPost = jData.optString(ExApiKeys.Allow_Spread);
                        String saysPrivacyMsg = jResponse.optString(ExApiKeys.Says_Privacy_Msg);

                        if (allowSaysOnPost.equalsIgnoreCase("0")) {
                            IMG_send.setVisibility(View.GONE);
                            findViewById(R.id.IMG_send_disable).setVisibility(View.GONE);
                            findViewById(R.id.IMG_send_lock).setVisibility(View.VISIBLE);
                            makeSayViewDisableMode(saysPrivacyMsg);
                        } else {
                            IMG_send.setVisibility(View.VISIBLE);
                            findViewById(R.id.IMG_send_disable).setVisibility(View.GONE);
                            findViewById(R.id.IMG_send_lock).setVisibility(View.GONE);
                            initTagAutoComplite();
                        }

                    } else {
                        ExToast.showToast(getApplicationContext(), jResponse.optString(ExApiKeys.Message));
                    }

                } catch (Exception e) {
                    // A malformed privacy response only closes the dialog; the send controls keep
                    // their previous visibility.
                    myDialog.CancelProgressDialog();
                }
            }


        }

        @Override
        public void getResponseError(String error, String apiTAG) {
            // On any failed request the paging guard is released so the next scroll can request a
            // page again.
            myDialog.CancelProgressDialog();
            ExToast.showToast(mContext, getString(R.string.alert_something_went_wrong), 0);
            isLoading = false;
            wallRefresh.setRefreshing(false);
        }
    };
    /**
     * Both flags default to "1", so until the privacy response arrives the screen behaves as if
     * says and spreads are allowed.
     */
    String allowSaysOnPost = "1", allowSpreadOnPost = "1";


    PostSayListener postSayListener = new PostSayListener() {
        @Override
        public void changeLithoCellItemUI(final View lithoItemView, final FeedsModel model) {

            MyLog.ShowELog("changeLithoCellItemUI", " changeLithoCellItemUI_Comment " + model.getPostId());
            // The 200 ms delay gives the Litho cell time to be laid out so its measured height is
            // non-zero when it is read.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        postView = lithoItemView;
                        if (postView != null) {
                            // The cell view is expected to sit two levels inside a LithoView whose
                            // parent is the LithoRecyclerView; any other hierarchy throws a
                            // ClassCastException, which the empty catch swallows, leaving the
                            // frame height unchanged.
                            ViewGroup lithoRecyclerView = ((LithoRecyclerView) ((LithoView) postView.getParent().getParent()).getParent());

                            if (lithoRecyclerView.getChildCount() > 0) {

                                MyLog.ShowELog("changeLithoCellItemUI", "getChildCount " + lithoRecyclerView.getChildCount());

                                for (int i = 0; i < lithoRecyclerView.getChildCount(); i++) {

                                    LithoView childAt = (LithoView) lithoRecyclerView.getChildAt(i);
                                    // The test compares the screen's post with the model, not with
                                    // each child, so when it matches the first child's height is
                                    // used and the loop stops at once.
                                    if (mPostID.equals(model.getPostId())) {
                                        MyLog.ShowELog("changeLithoCellItemUI", "content_frame Height()_2" + content_frame.getHeight() + " iLithoViewHeight " + childAt.getHeight());
                                        updatePostFrameHeight(childAt.getHeight());
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }, 200);
        }
    };

    Timer mApplyDelayer;


    // Tagging
    int tagSearchPageNo = 1;


    private Activity mContext;
    private String mTokenKey, mPrivateKey;
    SlidrInterface slidrInterface;
    private String cardClipColor = "#DFDDE1";


    private int idxOfAtTheRate = -1, idxOfAtTheRateClose = -1;
    int tagStartPosition = -1, tagEndPosition = 0;

    private List<KeywordTagResponseV1> mTagDataListV1;
    List<UserModel> templist = new ArrayList<>();
    String sayText;
    MyDialog myDialog;
    List<String> tempTagUserList = new ArrayList<>();


    private TextWatcher mentionTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            sayText = s.toString();

            ExLog.ShowELog(LorreniaFragmentAdv.class.getSimpleName() + " onTextChanged", "" + s + " /" + start + " / " + before + " / " + count);

            // When the field is emptied, the pending tag search timer is cancelled and suggestions
            // are cleared and hidden; the catch covers the lists or adapter not being created yet.
            if (sayText.length() == 0) {
                try {
                    ExLog.ShowELog(LorreniaFragmentAdv.class.getSimpleName() + " onTextChanged2", "" + s + " /" + start + " / " + before + " / " + count);
                    if (mApplyDelayer != null) {
                        mApplyDelayer.cancel();
                    }


                    // Clearing mTagEntityModelList also drops every recorded mention position, so
                    // tags must be added again after the text is cleared.
                    mTagDataListV1.clear();
                    mTagEntityModelList.clear();
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.GONE);
                } catch (Exception e) {

                }

            }


        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            ExLog.ShowELog(LorreniaFragmentAdv.class.getSimpleName() + " afterTextChanged", "" + editable.toString());
        }
    };

    private MentionsEditText.MentionWatcher mentionWatcher = new MentionsEditText.MentionWatcher() {
        @Override
        public void onMentionAdded(@NonNull Mentionable mention, @NonNull String text, int start, int end) {
            // Every mention is assumed to be a KeywordTagResponseV1; any other Mentionable type
            // throws here.
            KeywordTagResponseV1 tag = (KeywordTagResponseV1) mention;

            if (tag.getKeywordTagsCategories().equalsIgnoreCase("@")) {
                MyLog.ShowELog("token", " onMentionAdded " + mention + " / " + text + " / " + start + " / " + end);
                TagEntityModel model = new TagEntityModel();
                model.setKeywordTags(tag.getKeywordTags());
                model.setTagID(tag.getTagID());
                // Position and length are stored as strings of character offsets in the say text;
                // a mention spanning 4 to 10 is saved as position "4" and length "6".
                model.setTagsLength((end - start) + "");
                model.setTagsPosition(start + "");

                mTagEntityModelList.add(model);
                MyLog.ShowELog("token", " after onTokenAdded " + JsonUtil.convertModelToJson(mTagEntityModelList));
            }

            try {
                // The draft is saved under the session's post id, not mPostID, and even for
                // non-"@" mentions, in which case the unchanged list is written again; a database
                // failure is ignored.
                BaseActivity.db.saveSaysTagUserInDraft(ApplicationClass.getSession().getPostID(), JsonUtil.convertModelToJson(mTagEntityModelList));
            } catch (Exception e) {
            }

        }

        @Override
        public void onMentionPartiallyDeleted(@NonNull Mentionable mention, @NonNull String text, int start, int end) {
        }

        @Override
        public void onMentionDeleted(@NonNull Mentionable mention, @NonNull String text, int start, int end) {
        }

    };

    private QueryTokenReceiver queryTokenReceiver = new QueryTokenReceiver() {
        @Override
        public List<String> onQueryReceived(@NonNull final QueryToken queryToken) {
            // These buckets are returned straight away so the mentions view knows which result
            // groups to expect while the search itself runs later.
            final List<String> buckets = Arrays.asList(QueryToken.BUCKET_AUTHORITY, QueryToken.BUCKET_HASHTAG, QueryToken.BUCKET_URL);

            // Each query starts a new Timer thread, so getTagForUser runs off the main thread and
            // any view updates it makes must be posted back to the UI thread; these timers are
            // never cancelled, so several searches can overlap.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    getTagForUser(queryToken);
                }
            }, 0);

            return buckets;
        }
    };

}
