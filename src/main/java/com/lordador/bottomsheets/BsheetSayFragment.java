package com.lordador.bottomsheets;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.TorveNex.tokenautocompleteexample.TagModel;
import com.lorrenia.models_module.KeywordTagResponse;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.say.SayBaseApiResponse;
import com.lorrenia.models_module.say.SayReplyResponse;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.comment.CommentDataService;
import com.lorrenia.wallmod.listeners.onScroll;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.pullrefresh.PullRefreshLayout;
import com.lorrenia.wallmod.utils.DataService;
import com.lorrenia.wallmod.utils.ExWallDialog;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lordador.Adapters.AutoSuggestHasTagAdapter;
import com.lordador.Camera.Utils;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Models.KeywordTagResponseV1;
import com.lordador.network.Volley.VollyRequests;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;
import java.util.List;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;

public class BsheetSayFragment extends BottomSheetDialogFragment {

    String TAG = BsheetSayFragment.class.getSimpleName();

    /**
     * Mentions and hashtags start at "@" or "#", words break on space or newline, at most two
     * words form a query and one typed character is enough to query.
     */
    private static final WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig.Builder()
            .setWordBreakChars("\n ")
            .setExplicitChars("@,#")
            .setMaxNumKeywords(2)
            .setThreshold(1)
            .build();
    private PullRefreshLayout wallRefresh;
    private ComponentContext componentContext;
    private MentionSpanConfig customSpanConfig;
    private PersonMentionAdapter adapter;
    private RecyclerView recyclerView;
    public String mPostID = "";
    public String mScreenType = "";
    public String mTitle = "";
    public String mTokenKey = "";
    public String mPrivateKey = "";
    private View postView;
    SectionContext sectionContext;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Paging of the say list starts at page 1.
     */
    private int mSayPageNo = 1;
    private Handler mainViewHandler;
    SayBaseApiResponse mSayBaseApiResponse;
    SayResponseModel selectedSayResponseModel;
    SayReplyResponse selectedSayReplyResponse;
    FeedModel responseModel;
    SayReplyResponse localSayReplyResponse;
    SayResponseModel localSayResponseModel;
    boolean isReplySay = false, isSayEditMode = false, isReplyEditMode = false,
            isRetryEditSay = false,  isReplyUiOpen = false;
    private LithoView lithoview;
    Activity mContext;
    List<TagEntityModel> mTagEntityModelList;
    ActivityResultLauncher<Intent> launchResultActivity;
    String orgShareStatus = "";
    String editCommentText, tadResultType;
    private List<KeywordTagResponse> tempTagList;
    private List<KeywordTagResponseV1> tempTagListV1;
    /**
     * Request codes used to identify the social login results.
     */
    public static int REQUEST_FACEBOOK_LOGIN = 1511, REQUEST_TWITTER_LOGIN = 1512;
    private ImageView img_toolbar_back;
    String replySayId;

    ExWallDialog exDialog = null;
    MyDialog myDialog;

    // USE FOR Auto Suggest TAG
    private View sheetView;
    private List<KeywordTagResponse> mTagDataList;
    private List<KeywordTagResponseV1> mTagDataListV1;
    AutoSuggestHasTagAdapter mAutoSuggestAdapter;
    ExpMentionEditText richEditorView;


    private boolean isMainViewWithKeyboard = false;
    /**
     * Reruns the root layout listener only while the keyboard was last seen as open.
     */
    private Runnable mainViewDimenRunnable1 = new Runnable() {
        @Override
        public void run() {
            if (isMainViewWithKeyboard) {
                rootGlobalLaoutListener();
            }
        }
    };

    char currentQueryToken;
    Set<String> hasTagRequestList;
    KeywordTagResponseV1 keywordTagResponseV1;
    String mSelectedSayId, mSelectedReplyId;
    DataService dataService;
    /**
     * "0" is kept as the default for these JSON strings rather than an empty value.
     */
    String sayModelJson = "0", tagUserModelJson = "0";


    // Checks every 300 ms whether the keyboard is shown and pads the say bar above it
    private Runnable mainViewDimenRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Rect r = new Rect();
                sheetView.getWindowVisibleDisplayFrame(r);
                int heightDiff = getView().getRootView().getHeight() - (r.bottom - r.top);

                // A height gap above 500 px between the root view and the visible frame is taken
                // as the soft keyboard being open; smaller gaps such as status or navigation bars
                // are treated as closed.
                if (heightDiff > 500) {
                    //Keyboard Opened
                    isMainViewWithKeyboard = true;
                    LinearLayout topRelViewLayoutParams = getView().findViewById(R.id.rl_say);
                    int heightDifference = getResources().getDisplayMetrics().heightPixels - r.bottom;
                    // Padding is stored as the keyboard gap plus 80, so subtracting 80 lets this
                    // compare against the current gap and skip relayout when nothing changed.
                    // Example: a 900 px gap gives padding 980, and 980 - 80 = 900 matches on the
                    // next tick.
                    if (heightDifference != topRelViewLayoutParams.getPaddingBottom() - 80) {
                        ExLog.ShowELog(TAG + " onGlobalLayout", sheetView.getRootView().getHeight() +
                                " / " + r.bottom + " / " + r.top + " / " + getResources().getDisplayMetrics().heightPixels + " / "
                                + heightDifference + " / " + topRelViewLayoutParams.getPaddingBottom());
                        topRelViewLayoutParams.setPadding(0, 0, 0, heightDifference + 80);
                        try {
                            // Trend Reel Screen
                            if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                                // On the trend reel screen the padding is recomputed from the root
                                // view height instead of the display height, with a 10 px margin,
                                // replacing the value set just above.
                                topRelViewLayoutParams.setPadding(0, 0, 0, getView().getRootView().getHeight() - r.bottom + 10);
                            }
                        } catch (Exception e) {

                        }
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topRelViewLayoutParams.getLayoutParams();
                        // The sheet is forced to expanded so the padded say bar stays on screen
                        // above the keyboard.
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                } else {
                    LinearLayout without_keyboard = getView().findViewById(R.id.rl_say);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) without_keyboard.getLayoutParams();

                    // Padding is only reset when it is non-zero, which avoids a relayout and a
                    // sheet state change on every 300 ms tick while the keyboard stays closed.
                    if (without_keyboard.getPaddingBottom() != 0) {
                        without_keyboard.setPadding(0, 0, 0, 0);
                        ExLog.ShowELog(TAG + " onGlobalLayout", "heightDiff < 500 / " + sheetView.getRootView().getHeight() +
                                " / " + r.bottom + " / " + r.top + " / " + getResources().getDisplayMetrics().heightPixels +
                                " / " + without_keyboard.getPaddingBottom());
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        isMainViewWithKeyboard = false;
                    }
                }
            } catch (Exception e) {

            }
            // The runnable reschedules itself unconditionally, even after an exception, so polling
            // continues until the handler's callbacks are removed elsewhere.
            mainViewHandler.postDelayed(this, 300);
        }
    };

    /**
     * pushType defaults to "0".
     */
    String pushType = "0", saysPrivacyMsg;
    BottomSheetBehavior behavior;
    TextView lblReplyOnComment;
    String sayText;
    FeedsModel feedsModel;
    String posOwnerTokenKey;
    FrameLayout.LayoutParams relPostCommentHdrParams;
    boolean needToScrolling = false;
    RelativeLayout relPostCommentHdr;
    FrameLayout content_frame;
    UserApiModel userApiModel;
    List<TagModel> tagEntityModelsList;
    TextView taggedContentPreview;

    ViewTreeObserver.OnGlobalLayoutListener relPostCommentHdrGlobalLayout = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // The listener removes itself first so the margin change and requestLayout below do
            // not retrigger it in a loop; it is re-added after one second.
            relPostCommentHdr.getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            int rootViewHeightFull = relPostCommentHdr.getRootView().getHeight();
            int lllHeight = relPostCommentHdr.getHeight();
            int mesDimension = (getResources().getDisplayMetrics().heightPixels / 3);
            // A header shorter than a third of the display height is read as the keyboard having
            // squeezed the layout, so the top margin is dropped to 0; otherwise the margin is
            // restored to one third of the display height.
            if (mesDimension > lllHeight) {
                //if guess dimension is larger
                ExLog.ShowELog(TAG, "keyboard opened");
                relPostCommentHdrParams.topMargin = 0;
                relPostCommentHdr.requestLayout();

            } else {
                ExLog.ShowELog(TAG, "keyboard closed");
                relPostCommentHdrParams.topMargin = (getResources().getDisplayMetrics().heightPixels / 3);
                relPostCommentHdr.requestLayout();

                // Keyboard hidden
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-registers on the header's own tree observer, whereas removal above used
                    // the root view's observer.
                    relPostCommentHdr.getViewTreeObserver().addOnGlobalLayoutListener(relPostCommentHdrGlobalLayout);
                }
            }, 1000);
        }
    };

    boolean commentWriteStart = false;

    private String Says_Text = "";
    /**
     * -1 means no item is selected.
     */
    int mSelectedItemPosition = -1;
    private ImageView IMG_send;
    private String cardClipColor = "#DFDDE1", feedItemrefresh = "0",
            cardBackgroundColor = "",cardBackgroundColorV1 = "#FFFFFF";
    private String cardBackgroundColorV2 = "#fcfffd";

    VollyRequests vollyRequests;
    /**
     * Says and spreads are allowed ("1") until the privacy status response says otherwise.
     */
    String allowSaysOnPost = "1", allowSpreadOnPost = "1";


    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String ApiTag) throws JSONException {
             // Every response closes the progress dialog and stops the pull-to-refresh spinner
             // before dispatching on the API tag.
             myDialog.CancelProgressDialog();
            wallRefresh.setRefreshing(false);

            // Say API tags are matched by enum name ignoring case, while the other tags are
            // compared exactly against ExApiTags constants.
            if (ApiTag.equalsIgnoreCase(ExApiUrls.PostModuleEAN.addPostSays.name())) {
                try {
                    ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EVENT_POST_SAYS);
                } catch (Exception e) {

                }
                parseAddSayResponse(response);

            } else if (ApiTag.equalsIgnoreCase(ExApiUrls.PostModuleEAN.addPostSaysReply.name())) {
                try {
                    ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EVENT_POST_SAY_REPLY);
                } catch (Exception e) {

                }

                parseAddSayReplyResponse(response);
            } else if (ApiTag.equalsIgnoreCase(ExApiUrls.PostModuleEAN.postSaysList.name())) {
                myDialog.CancelProgressDialog();

                 showContentPlaceholderAnimation(false);
                responseParserData(response);
            } else if (ApiTag.equalsIgnoreCase(ExApiUrls.PostModuleEAN.postSaysReplies.name())) {
                myDialog.CancelProgressDialog();
                responseReplyParserData(response);
            } else if (ApiTag.equalsIgnoreCase(ExApiUrls.PostModuleEAN.deletePostSaysReplies.name())) {
                deleteCommentResponse(response, ApiTag);
            } else if (ApiTag.equals(ExApiTags.CHECK_POST_SAYS_PRIVACY_STATUS)) {
                try {

                    JSONObject jsonObject1 = new JSONObject(response);
                    if (jsonObject1.optBoolean(ExApiKeys.Key_status)) {
                        JSONObject jsonObject = jsonObject1.getJSONObject(ExApiKeys.Data);
                        allowSaysOnPost = jsonObject.optString(ExApiKeys.Allow_Says);
                        allowSpreadOnPost = jsonObject.optString(ExApiKeys.Allow_Spread);
                        // The privacy message is read from the top-level object, not from the data
                        // object.
                        saysPrivacyMsg = jsonObject1.optString(ExApiKeys.Says_Privacy_Msg);

                        // An Allow_Says value of "0" locks the say input and shows the lock icon;
                        // any other value, including an empty string from a missing key, enables
                        // input with the disabled send icon until text is typed.
                        if (allowSaysOnPost.equalsIgnoreCase("0")) {
                            IMG_send.setVisibility(View.GONE);
                            getView().findViewById(com.lordador.R.id.IMG_send_disable).setVisibility(View.GONE);
                            getView().findViewById(com.lordador.R.id.IMG_send_lock).setVisibility(View.VISIBLE);
                            makeSayViewDisableMode(saysPrivacyMsg);
                        } else {
                            IMG_send.setVisibility(View.GONE);
                            getView().findViewById(com.lordador.R.id.IMG_send_disable).setVisibility(View.VISIBLE);
                            getView().findViewById(com.lordador.R.id.IMG_send_lock).setVisibility(View.GONE);
                            initTagAutoComplite();
                            // Draft text is restored only after tag autocomplete has been set up.
                            setCommentFromDraft();
                        }
                    } else {
                        ExToast.showToast(getContext(), jsonObject1.optString(ExApiKeys.Message));
                    }
                } catch (Exception e) {
                     myDialog.CancelProgressDialog();
                } finally {
                }

            } else if (ApiTag.equals(ExApiTags.TAG_API_POSTS_LIST)) {
                paresPostsListResult(response);
            } else if (ApiTag.equals(ExApiTags.TAG_API_POSTS_DETAILS)) {
                postEditResult(response, ApiTag);
            } else if (ApiTag.equals(ExApiTags.Social_Explurgin_Screenshot)) {
                parseScreenShotResult(response);
            } else if (ApiTag.equals(ExApiTags.TAG_API_POST_SHARE_WITHOUT_SAY)) {
                spreadResult(response);
            } else if (ApiTag.equals(ExApiTags.API_TAG_FOLLOW)) {
                followUnfollowResult(response);
            } else if (ApiTag.equals(ExApiTags.API_TAG_UNFOLLOW)) {
                followUnfollowResult(response);
            } else if (ApiTag.equals(ExApiTags.API_REQUEST_ADD_REMOVE_BUCKET_LIST)) {
                addRemoveBucketResult(response);
            } else if (ApiTag.equals(ExApiTags.API_TAG_POST_UNTAG_USER)) {
                untagResult(response);
            } else if (ApiTag.equals(ExApiTags.CHECK_POST_PRIVACY_STATUS)) {
                try {
                     myDialog.CancelProgressDialog();
                    ExWallUtils.parseCheckPrivacyApiResponse(
                            response,
                            true,
                            mContext,
                            BsheetSayFragment.this,
                            responseListener,
                            ExCommonVar.ScreenType.wall.toString(),
                            mTokenKey,
                            mPrivateKey,
                            wallClicksListener
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (ApiTag.equals(ExApiTags.CHECK_POST_SAYS_PRIVACY_STATUS)) {
                try {

                    JSONObject jsonObject1 = new JSONObject(response);
                    if (jsonObject1.optBoolean(ExApiKeys.Key_status)) {
                        JSONObject jsonObject = jsonObject1.getJSONObject(ExApiKeys.Data);
                        allowSaysOnPost = jsonObject.optString(ExApiKeys.Allow_Says);
                        allowSpreadOnPost = jsonObject.optString(ExApiKeys.Allow_Spread);
                        saysPrivacyMsg = jsonObject1.optString(ExApiKeys.Says_Privacy_Msg);

                        if (allowSaysOnPost.equalsIgnoreCase("0")) {
                            IMG_send.setVisibility(View.GONE);
                            getView().findViewById(com.lordador.R.id.IMG_send_disable).setVisibility(View.GONE);
                            getView().findViewById(com.lordador.R.id.IMG_send_lock).setVisibility(View.VISIBLE);
                            makeSayViewDisableMode(saysPrivacyMsg);
                        } else {
                            IMG_send.setVisibility(View.GONE);
                            getView().findViewById(com.lordador.R.id.IMG_send_disable).setVisibility(View.VISIBLE);
                            getView().findViewById(com.lordador.R.id.IMG_send_lock).setVisibility(View.GONE);
                            initTagAutoComplite();
                            setCommentFromDraft();

                            if (mScreenType.equals(ExPublicEnumVar.SayScreenType.wallSayIcon.getAction())) {
                                setEditTextFocusWithKeyboard(true);
                            }
                        }
                    } else {
                        ExToast.showToast(getContext(), jsonObject1.optString(ExApiKeys.Message));
                        return;
                    }
                } catch (Exception e) {
                     myDialog.CancelProgressDialog();
                } finally {
                }

            } else  if (ApiTag.equals("TAG_POST_SAYS_HIDE_EMPTY_VIEW")) {
                showHideEmptySayView(false);

            }
        }




        @Override
        public void getResponseError(String response, String ApiTag) {
            // Each cleanup step is wrapped separately so a failure in one, such as a detached
            // fragment making getString throw, does not skip the others.
            try {
                myDialog.CancelProgressDialog();
            } catch (Exception e) {

            }
            try {
                ExToast.showToast(mContext,
                        getString(R.string.alert_something_went_wrong),
                        0);
            } catch (Exception e) {

            }
            try {
                wallRefresh.setRefreshing(false);
            } catch (Exception e) {

            }

            if (ApiTag.equals(ExApiTags.CHECK_POST_SAYS_PRIVACY_STATUS)) {
                    // The counter starts at 1, so with the <= 2 check only one retry of the
                    // privacy status call is made after the first failure.
                    isPostPrivacyStatusApiErrorCount++;
                    // Retry the privacy status check a limited number of times
                    if (isPostPrivacyStatusApiErrorCount <= 2) {
                    // The retry runs on a new background thread, not on the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            checkPostPrivacyStatus(
                                    mContext,
                                    responseListener,
                                    feedsModel,
                                    mTokenKey,
                                    mPrivateKey
                            );
                        }
                    }).start();
                    }
            }
        }
    };

    int totalPostSay = 0;


    CommentDataService commentDataService = new CommentDataService();

    boolean isPostPrivacyStatusApiCalling = false;

    /**
     * Starts at 1, not 0; see the retry limit in getResponseError.
     */
    int isPostPrivacyStatusApiErrorCount = 1;

    private onScroll onScroll=new onScroll() {
    };


    public String screenTypeId = ExResUtils.makeScreenTypeId(BsheetSayFragment.class.getSimpleName());
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            ExLog.ShowELog(BsheetSayFragment.class.getSimpleName(), "onScrollListener onScrolled");

        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            ExLog.ShowELog(BsheetSayFragment.class.getSimpleName(), "onScrollListener onScrollStateChanged");

            boolean canScrollUp = recyclerView.canScrollVertically(-1);

            switch (newState) {
                // The keyboard is hidden only when a fling starts settling, not on drag or idle.
                case RecyclerView.SCROLL_STATE_SETTLING:
                    try {
                        Utils.hideKeyboard(getActivity());
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
