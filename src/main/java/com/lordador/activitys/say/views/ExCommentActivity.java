package com.lordador.activitys.say.views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.Looper;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.TorveNex.tokenautocompleteexample.TagModel;
import com.lorrenia.animation.slidr.model.SlidrInterface;
import com.lorrenia.models_module.KeywordTagResponse;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.say.SayBaseApiResponse;
import com.lorrenia.models_module.say.SayReplyResponse;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.listeners.onScroll;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.resources.pullrefresh.PullRefreshLayout;
import com.lorrenia.wallmod.utils.DataService;
import com.lordador.Adapters.AutoSuggestHasTagAdapter;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Internet.ConnectivityReceiver;
import com.lordador.Logs.MyLog;
import com.lordador.Models.KeywordTagResponseV1;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.say.views.adapters.ParentCommentAdapter;
import com.lordador.friends.FriendResponseBaseModel;
import com.lordador.friends.FriendResponseModel;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.network.Volley.VollyRequests;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.widget.LithoRecyclerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.tokenautocomplete.TokenCompleteTextView;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;
import android.content.Context;
import android.content.Intent;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.api.ExWallApiRequests;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.BucketModel;
import com.lorrenia.wallmod.models.DeleteModel;
import com.lorrenia.wallmod.models.ExWallRequestModel;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lorrenia.wallmod.utils.WallClickUtils;
import com.lordador.SocialShare.SocialLoginActivity;
import com.lordador.activitys.ApplicationClass;
import com.facebook.litho.ComponentContext;
import com.sackcentury.shinebuttonlib.ShineButton;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.wallmod.listeners.PostSayListener;
import com.lordador.Fragments.LorreniaFragmentAdv;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import java.util.Arrays;
import java.util.TimerTask;
import org.json.JSONException;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.Session.SessionKeys;
import com.lordador.SocialShare.SocialShareProcessData;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import com.lorrenia.dbmod.tables.PendingApiRequest;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.networking.apis.PostCommentApisRepo;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.wallmod.models.ExWallRequestBaseModel;
import com.lorrenia.wallmod.services.PendingApiRequestService;
import com.lordador.Utils.ActivityUtills;
import com.lorrenia.models_module.RequestModel;
import com.lordador.Camera.CameraActivity;
import com.lordador.Camera.Utils;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Utils.EncodeUtils;
import com.lordador.Utils.MyAnimation;
import com.lordador.activitys.HomeSlideActivity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.lorrenia.models_module.say.SayReplyBaseApiModel;
import com.lordador.Utils.JsonParserUtil;
import java.util.Collections;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.animation.ValueAnimator;
import android.graphics.Color;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.wallmod.models.FollowModel;
import com.lorrenia.wallmod.models.UpdateModel;
import com.lorrenia.wallmod.specs.ExplurgesWithSays;
import com.linkedin.android.spyglass.suggestions.SuggestionsResult;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import java.util.HashSet;
import android.text.Spanned;
import android.view.LayoutInflater;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExKeyboardUtil;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionsEditable;

/**
 * Screen for reading and writing comments (says) and replies on a post,
 * with hashtag and user mention suggestions.
 */
@Deprecated
public class ExCommentActivity extends BaseActivity implements View.OnClickListener, RecycleListener, ConnectivityReceiver.ConnectivityReceiverListener, TokenCompleteTextView.TokenListener<TagModel> {

    /**
     * Request code sent with the Facebook login screen in spreadFacebookClick. onActivityResult
     * tests it first in an if-else chain, so it must stay distinct from REQUEST_TWITTER_LOGIN,
     * REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD and the other codes checked there, or one result would be
     * handled as another.
     */
    public static int REQUEST_FACEBOOK_LOGIN = 1511;
    /**
     * Twitter counterpart of REQUEST_FACEBOOK_LOGIN: spreadTwitterClick passes it to
     * startActivityForResult, and a RESULT_OK under this code resumes the Twitter spread for the
     * saved feedsModel and postView.
     */
    public static int REQUEST_TWITTER_LOGIN = 1512;
    private ImageView IMG_send, img_toolbar_back;
    /**
     * The mention-aware editor for comments and replies. It is looked up only in setRichEditor,
     * after makeSayView inflates a fresh layout. It stays null until initTagAutoComplite has run,
     * and every clearTagCompletionView replaces it with a new view.
     */
    private MentionsEditText richEditorView;
    private RecyclerView mRecyclerViewPost;
    private TextViewFont TXT_back;
    /**
     * The activity itself, assigned at the start of onCreate. It is the Context handed to dialogs,
     * toasts, requests and adapters, so code that runs before that assignment must not use it.
     */
    private Activity mContext;
    /**
     * The post card view last passed to a spread click or to the Litho layout callback.
     * onActivityResult hands it back to the social spread helpers after a login screen returns.
     */
    private View postView;
    /**
     * A placeholder instance is created in initView; setupRecyclerViewSay replaces it with the
     * list view from the layout, which is the one that holds the comment adapter.
     */
    RecyclerView mRecyclerViewSay;
    /**
     * Post id taken from the intent in initView. It keys the comment list, reply, reply-page and
     * kudos requests, and requestCallAPIOnDemand sends no detail request while it is empty.
     */
    public String mPostID = "";
    public String mScreenType = "";
    /**
     * Toolbar title, read from INTENT_DATA5 only when the screen was opened from a notification.
     */
    public String mTitle = "";
    /**
     * Label above the editor that states what the next send will do, either reply to someone or
     * edit a comment. Its container llReplyOnComment is shown and hidden around it.
     */
    TextView lblReplyOnComment;
    TextView taggedContentPreview;
    RelativeLayout RV_list;
    /**
     * Suggestion list for mentions and hashtags, found in setRichEditor. Each new search result
     * swaps in a new PersonMentionAdapter and shows the list; emptying the editor or tapping a row
     * hides it.
     */
    RecyclerView recyclerView;
    /**
     * Shared progress dialog. Most response paths cancel it, including their catch and finally
     * blocks, so an error does not leave it on screen.
     */
    MyDialog myDialog;
    /**
     * The post shown at the top. Count updates, follow, bucket and delete events are built from
     * it, and updatePostDataBeforeExit broadcasts its values when the screen closes.
     */
    FeedsModel feedsModel;
    FeedModel responseModel;
    VollyRequests vollyRequests;
    /**
     * The bottom sheet last shown for a comment. Each menu method replaces it with a new instance,
     * and the API_REQUEST_TAG7 response dismisses whichever sheet this field holds.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Page counter for the post card. It starts at 0, and updatePostsListResult increments it each
     * time a result is applied, so that method's check always lets the first result through.
     */
    int pageNo;
    /**
     * User rows from the latest user search. PersonMentionAdapter reads names and miles from it by
     * row position for @ suggestions, so its order must match the suggestion list.
     */
    List<UserModel> templist = new ArrayList<>();
    /**
     * Both receivers are created in initReceivers and registered in registerLocalBroadcast.
     * onDestroy unregisters both, the local one on the application-level LocalBroadcastManager
     * where it was registered.
     */
    private BroadcastReceiver myLocalBroadcastReceiver;
    private ConnectivityReceiver connectivityReceiver;
    TextView mSayViewMore;
    /**
     * mSelectedSayId and mSelectedReplyId name the comment or reply that edit and delete requests
     * act on, and onItemMenuClick sets them. replySayId is the parent comment a new reply is
     * attached to. tadResultType is the category stamped onto legacy suggestion rows.
     */
    String mSelectedSayId, mSelectedReplyId, sayText, replySayId, tadResultType;
    SayBaseApiResponse mSayBaseApiResponse;
    /**
     * Reply page buffers that responseReplyParserData rebuilds on every call; when a page arrives,
     * the temp list becomes that comment's reply list.
     */
    List<SayReplyResponse> mSayReplyResponseList;
    List<SayReplyResponse> mSayReplyResponseListTemp;
    /**
     * Token key of the post owner: the sharer's when the card shows a shared post, otherwise the
     * creator's. It decides whether the owner-only delete menu is offered for comments written by
     * other users.
     */
    String posOwnerTokenKey;
    /**
     * Decoded text loaded into the editor when an edit started. Sending is skipped while the
     * editor still holds this text, and closing the reply bar asks before discarding only when the
     * text differs from it.
     */
    String editCommentText;
    /**
     * Adapter over mSayResponseList. It keeps the list object it was given, so rows must be
     * changed in place on that list and announced with a notify call, never by assigning a new
     * list to the field alone.
     */
    ParentCommentAdapter mRecycaleAdapterSay;
    /**
     * Total comment count reported by the last comment page. The view-more link loads another page
     * only while the list holds fewer comments than this, and the link text shows the difference.
     */
    private int mTotalSayCount;
    TextView txt_kudos_status;
    /**
     * True from onCreate until onDestroy. updatePostFrameHeight animates the post frame only while
     * it is set, so layout callbacks that arrive after the screen is gone do nothing.
     */
    boolean screenIsVisible = false;
    UserApiModel userApiModel;
    /**
     * Text of the last send or retry. onClick stores it encoded, the reply path then stores the
     * decoded form for display, and the response parsers copy it into the confirmed or edited
     * model. It must therefore not change between a send and its response.
     */
    private String Says_Text = "";
    /**
     * Page number of the comment list, starting at 1. The view-more click increments it before
     * requesting, and an empty page steps it back so the same page is requested again next time.
     */
    private int mPageNo = 1;
    /**
     * Page number for the replies of one comment. It is computed from how many replies are shown
     * when view-more is tapped, assuming 10 replies per page.
     */
    private int mChildPageNo = 0;
    /**
     * Set when the next send is a reply. It selects the reply endpoint and the Reply_Says_ID value
     * in onClick and retryPostComment, and parseAddSayReplyResponse updates the placeholder only
     * while it is true.
     */
    boolean isReplySay = false;
    /**
     * isSayEditMode and isReplyEditMode are set by the comment menu. They tell onClick to send an
     * edit instead of a new comment, and tell the edit and delete parsers whether the target is a
     * comment or one of its replies.
     */
    boolean isSayEditMode = false;
    boolean isReplyEditMode = false;
    boolean isReplySay_TAG = false;
    /**
     * Set when a failed comment or reply is sent again. parseAddSayResponse then updates the item
     * at mSelectedItemPosition instead of searching for a posting placeholder.
     */
    boolean isRetrySay = false;
    boolean isRetryEditSay = false;
    boolean isKeyboardActive = false;
    /**
     * Guard against opening several profile screens from repeated avatar taps. The first tap sets
     * it, and onResume clears it when the user returns.
     */
    boolean isProfileScreenClick = false;

    /**
     * Where the screen was opened from, read from INTENT_DATA3. setupListViewForPost,
     * performBackPress and updatePostDataBeforeExit compare it with the notification, push
     * notification and post details screen types, so the intent must carry it.
     */
    String screenType;
    /**
     * Comment count parsed from the post. getRecyclerComp requests the first comment page only
     * when it is above zero.
     */
    int totalPostSay = 0;
    /**
     * Frame that hosts the LithoView of the post card. Its height is animated to match the card,
     * and updatePostsListResult adds the LithoView only on the first result.
     */
    FrameLayout content_frame;
    NestedScrollView mNestedScrollView;
    /**
     * mTagDataList backs the legacy AutoSuggestHasTagAdapter, tempTagList and tagEntityModelsList
     * collect parsed tags and users, and hasTagRequestList holds entries of the form tag_0 or
     * tag_1 for the Hash_Tag_Request field. initTagAutoComplite recreates all of them.
     */
    private List<KeywordTagResponse> mTagDataList;
    AutoSuggestHasTagAdapter mAutoSuggestAdapter;
    /**
     * Scratch field reused by the parsing loops: each iteration assigns a new object to it, and
     * only the lists keep the rows.
     */
    KeywordTagResponse keywordTagResponse;
    private List<KeywordTagResponse> tempTagList;
    Set<String> hasTagRequestList;
    List<TagModel> tagEntityModelsList;

    SectionContext sectionContext;
    /**
     * The LithoView created on the first post result. Later results are dispatched through
     * dataService instead of building a new view.
     */
    private LithoView lithoview;
    /**
     * Index of the comment that the current reply, edit, delete, retry or reply-page request
     * concerns; -1 means none. Response parsers read it, so it must still point at the same row
     * when the response arrives.
     */
    int mSelectedItemPosition = -1;
    int mSelectedItemChildPosition = -1;
    int mSelectedItemSayPosition = -1;
    /**
     * mSelectedItemReplyPosition is the index inside that comment's reply list for reply edits,
     * deletes and retries; -1 marks a top-level comment.
     */
    int mSelectedItemReplyPosition = -1;

    /**
     * Kudos state of the last comment kudos toggle: the say id, the post id, the new total, and 1
     * or 0 for given or removed. The values are copied into final locals before the background
     * request is queued.
     */
    String sKudosSayId = "";
    String sKudosPostId = "";
    int finalTotalKudos = 0;
    int finalGivenKudos = 0;
    /**
     * Span style for inserted mentions, built in setRichEditor with the clickable-span colour.
     */
    private MentionSpanConfig customSpanConfig;
    /**
     * User credentials copied from BaseActivity in onCreate and sent with the post, comment and
     * privacy requests.
     */
    private String mTokenKey, mPrivateKey;

    /**
     * Current mention suggestion adapter. The parsers replace it with a new instance for every
     * result rather than updating the old one.
     */
    private PersonMentionAdapter adapter;
    /**
     * Event hub that feeds the Litho post section: list results, updates, deletes, follow and
     * bucket changes are dispatched through its handlers. It is created in setupListViewForPost,
     * so card events can only reach it after that call.
     */
    DataService dataService;

    /**
     * Hidden Twitter login button from the layout. initListener registers the callback that
     * continues a Twitter spread once a session is available.
     */
    private TwitterLoginButton buttonTwitterLogin;
    private FriendResponseBaseModel friendResponseBaseModel;
    /**
     * The comments on screen, each carrying its loaded replies. New comments sit in it as
     * placeholders with id local and a stage value until their response arrives, and a null entry
     * at index 0 stands for the loading row.
     */
    List<SayResponseModel> mSayResponseList = new ArrayList<>();
    List<SayResponseModel> mSayResponseListTemp = new ArrayList<>();
    SayReplyResponse mSayReplyResponse = new SayReplyResponse();
    /**
     * Handler used to debounce the start of PendingApiRequestService. Each kudos toggle removes
     * the pending start and posts a new one a second later, so fast toggles start the service
     * once.
     */
    Handler mHandler = new Handler();
    /**
     * Timer of the pending hashtag search. Each new # query cancels it and creates a new one, and
     * emptying the editor cancels it too.
     */
    Timer mApplyDelayer;
    /**
     * Set while a comment page request or the loading row is active. hideRecyclerViewLoader
     * removes the null row only while it is true.
     */
    boolean isLoadingData = false;
    /**
     * Map from a mention's start offset in the decoded comment text to its tag, filled when an
     * edit starts. The replay loop in showDialogCommentEdit looks up each offset to decide where
     * to reinsert a mention.
     */
    private Map<Integer, TagModel> tagsMap = new HashMap<>();


    /**
     * SPREAD_TYPE records which social network the current spread targets and is passed to the
     * share helpers, the Twitter callback and onActivityResult. It holds one of the two constants
     * below, or is empty before any spread.
     */
    private String SPREAD_TYPE = "";
    private String SPREAD_TYPE_FACEBOOK = "spread_type_facebook";
    private String SPREAD_TYPE_TWITTER = "spread_type_twitter";
    /**
     * Request code for the media download step of a social spread. onActivityResult starts the
     * media share when it returns with RESULT_OK.
     */
    private int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;


    private String id_2 = "";
    private String pict = "";
    private String _social_param_mContent_Link_image = "";
    private String _social_param_mContent_Link_desc = "";
    private String _social_param_mContent_Link_title = "";

    /**
     * Colour painted behind the post card. onCreate and setupListViewForPost overwrite it with the
     * wall background colour from the session.
     */
    private String cardClipColor = "#DFDDE1";
    /**
     * Flips between 0 and 1 on every updateLorreniaCountItem call and travels with the update
     * event, so two consecutive update events never carry the same value.
     */
    private String feedItemrefresh = "0";
    /**
     * Flipped between V1 and V2 on every bucket, follow and count update, and the current value
     * travels with each event to the post section. setupListViewForPost starts it at V2.
     */
    private String cardBackgroundColor = "";
    private String cardBackgroundColorV1 = "#FFFFFF";
    private String cardBackgroundColorV2 = "#fcfffd";


    private int spread_pos;
    private com.lorrenia.models_module.FeedsModel spreadFeedsModel;
    /**
     * Handle returned by Slidr when onCreate attaches the left-edge swipe.
     */
    SlidrInterface slidrInterface;

    /**
     * Pull-to-refresh layout created in code. The scroll listener in getRecyclerComp enables it
     * only while the post list is at its top, and exResponseListener stops its refresh on every
     * reply.
     */
    private PullRefreshLayout wallRefresh;
    /**
     * Empty scroll callback handed to the post section builder.
     */
    private onScroll onScroll = new onScroll() {};
    /**
     * Mention entries of the editor. mentionWatcher appends @ mentions to it, and the edit flow
     * fills it from the comment being edited.
     */
    private List<TagEntityModel> mTagEntityModelList;
    /**
     * Suggestion rows for the Spyglass editor. The parsers rebuild these lists on every result and
     * hand them to a new PersonMentionAdapter.
     */
    private List<KeywordTagResponseV1> mTagDataListV1;
    private List<KeywordTagResponseV1> tempTagListV1;
    KeywordTagResponseV1 keywordTagResponseV1;

    /**
     * Tokenizer settings for the editor: a word ends at a newline or a space, @ and # start an
     * explicit query at once, a query may span up to two words, and one character is enough for an
     * implicit query.
     */
    private static final WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig
            .Builder()
            .setWordBreakChars("\n ")
            .setExplicitChars("@#")
            .setMaxNumKeywords(2)
            .setThreshold(1)
            .build();

    int mPageCount=20;
    private int paginationLogic = -1;
    LithoRecyclerView lithoRecylerView = null;
    private boolean isLoading = false;
    private boolean isRefreshing = false;

    /**
     * Listener for the comment requests. It dispatches on the request key, compared without regard
     * to case, to the parser for added comments, replies, comment pages, reply pages, edits,
     * deletes, user searches and hashtag searches.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String requestKey) {
            // A new comment and a comment retry both use this key, so parseAddSayResponse tells
            // them apart by isRetrySay.
            if (requestKey.equalsIgnoreCase(ExApiUrls.Api_AddPostSays)) {
                parseAddSayResponse(response);
            } else if (requestKey.equalsIgnoreCase(ExApiUrls.Api_Tag_SaysReply)) {
                parseAddSayReplyResponse(response);
            } else if (requestKey.equalsIgnoreCase(ExApiUrls.Api_PostSaysList)) {
                // Comment pages requested by callSaysApi arrive here.
                responseParserData(response);
            } else if (requestKey.equalsIgnoreCase(ExApiUrls.PostModuleEAN.postSaysReplies.name())) {
                // The reply page comes from the view-more tap, which opened the progress dialog,
                // so the dialog is closed before parsing.
                myDialog.CancelProgressDialog();
                responseReplyParserData(response);
            } else if (requestKey.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG7)) {
                // Closes the dialog and the last comment bottom sheet, then shows the server
                // message; a body that is not JSON only skips the toast.
                myDialog.CancelProgressDialog();
                bottomSheetDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    ExToast.showToast(mContext, jsonObject.optString(ExApiKeys.Message));
                } catch (Exception e) {
                }
            } else if (requestKey.equalsIgnoreCase(UserRequestApi.API_TAG_COMMENT_EDIT)) {
                // Edit and delete replies carry the key that was passed to UserRequestApi when the
                // request was sent.
                editCommentResponse(response, requestKey);
            } else if (requestKey.equalsIgnoreCase(
                    UserRequestApi.API_TAG_COMMENT_DELETE)) {
                deleteCommentResponse(response, requestKey);
            } else if (requestKey.equalsIgnoreCase(ExApiUrls.API_USER_SEARCH)) {
                // Legacy user search result. It refills tempTagList and tagEntityModelsList
                // without touching the Spyglass suggestion list.
                parsingTagUserResponse(response, false);

            } else if (requestKey.equalsIgnoreCase(UserRequestApi.TAG_REQUEST_HASH_TAG)) {

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);
                    // Legacy hashtag branch: a true status with a non-empty array rebuilds the tag
                    // lists, while an empty array or a false status clears the suggestions and
                    // resets the adapter data.
                    if (status) {
                        JSONArray jArray = new JSONArray(jsonObject.optString(ExApiKeys.Data));
                        if (jArray.length() != 0) {
                            // The three lists are cleared before the loop, so this result replaces
                            // the previous search instead of adding to it.
                            templist.clear();
                            tempTagList.clear();
                            tagEntityModelsList.clear();
                            for (int i = 0; i < jArray.length(); i++) {
                                keywordTagResponse = new KeywordTagResponse();
                                keywordTagResponse.setKeywordTags(jArray.getJSONObject(i).getString("Keyword_Tags"));
                                keywordTagResponse.setKeywordTagsCount(jArray.getJSONObject(i).getString("Keyword_Tags_Count"));
                                // Every row gets the category chosen when the search was sent, so
                                // the adapter can tell hashtags from users.
                                keywordTagResponse.setKeywordTagsCategories(tadResultType);
                                tempTagList.add(keywordTagResponse);
                                TagModel tagEntityModel1 = new TagModel();
                                tagEntityModel1.setPrefix('#');
                                tagEntityModel1.setValue(keywordTagResponse.getKeywordTags());
                                tagEntityModel1.setKeywordTagsCount(keywordTagResponse.getKeywordTagsCount());
                                tagEntityModel1.setTagID(keywordTagResponse.getTagID());
                                tagEntityModelsList.add(tagEntityModel1);
                            }
                            // The adapter's own list is emptied here; the parsed rows remain only
                            // in tempTagList and tagEntityModelsList.
                            mTagDataList.clear();
                            mAutoSuggestAdapter.notifyDataSetChanged();
                            if (mTagDataList != null)
                                if (mTagDataList.size() == 0) {
                                } else {
                                }
                        } else {
                            tempTagList.clear();
                            mTagDataList.clear();
                            mAutoSuggestAdapter.setData(mTagDataList);
                            mAutoSuggestAdapter.notifyDataSetChanged();
                        }
                    } else {
                        tempTagList.clear();
                        mTagDataList.clear();
                        mAutoSuggestAdapter.setData(mTagDataList);
                        mAutoSuggestAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                } finally {
                    // The finally block closes the dialog whether parsing succeeded or threw.
                    myDialog.CancelProgressDialog();
                    showHideProgressbarTag(View.GONE);
                }
            } else if (requestKey.equalsIgnoreCase(ExApiUrls.Api_alongwithSearchResult_TAG)) {

                // Along-with search: each friend in FriendResponseBaseModel becomes an @ row, with
                // city and country as the subtitle.
                myDialog.CancelProgressDialog();
                MyLog.ShowELog("searchUserByKeyHandler " + "3", "Trigger Response ");
                try {
                    friendResponseBaseModel = (FriendResponseBaseModel) JsonUtil.convertJsonToModel(response, FriendResponseBaseModel.class);
                    if (friendResponseBaseModel.getStatus()) {

                        // Unlike the hashtag branch, tempTagList and tagEntityModelsList are not
                        // cleared first, so these rows are added after whatever earlier searches
                        // left there.
                        for (FriendResponseModel im : friendResponseBaseModel.getUserModelsList()) {
                            keywordTagResponse = new KeywordTagResponse();
                            keywordTagResponse.setTagID(im.getUserFriendsTokenKey());
                            keywordTagResponse.setKeywordTags(im.getUserFirstName());
                            keywordTagResponse.setKeywordTagsCount(im.getUserCity() + ", " + im.getUserCountry());
                            keywordTagResponse.setKeywordTagsIcon(im.getUserThumbProfilePic());
                            keywordTagResponse.setKeywordTagsCategories(tadResultType);
                            tempTagList.add(keywordTagResponse);
                            TagModel tagEntityModel1 = new TagModel();
                            tagEntityModel1.setPrefix('@');
                            tagEntityModel1.setValue(keywordTagResponse.getKeywordTags());
                            tagEntityModel1.setKeywordTagsCount(keywordTagResponse.getKeywordTagsCount());
                            tagEntityModel1.setTagID(keywordTagResponse.getTagID());
                            tagEntityModel1.setKeywordTagsIcon(keywordTagResponse.getKeywordTagsIcon());
                            tagEntityModelsList.add(tagEntityModel1);
                        }
                        mTagDataList.clear();
                        mAutoSuggestAdapter.notifyDataSetChanged();

                        if (mTagDataList != null)
                            if (mTagDataList.size() == 0) {
                            } else {
                            }
                    } else {
                        mTagDataList.clear();
                        mAutoSuggestAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();
                } finally {
                    myDialog.CancelProgressDialog();

                }
            }
        }

        // Error path for the comment requests. A failed new comment or reply is not removed; it is
        // switched to the retry stage so its row offers retry, delete and copy.
        @Override
        public void getResponseError(String response, String requestKey) {
            myDialog.CancelProgressDialog();
            if (requestKey.equalsIgnoreCase(ExApiUrls.Api_AddPostSays)) {
                try {
                    if (!isSayEditMode) {
                        // The list must not be empty. The failed comment is taken to be the last
                        // one, because onClick appends new comments at the end. A failed edit
                        // changes nothing here.
                        if (!(mSayResponseList.size() - 1 < 0)) {
                            mSayResponseList.get(mSayResponseList.size() - 1).setStage(ExCommonVar.COMMENT_STAGE_LOCAL_RETRY + "");
                            mRecycaleAdapterSay.notifyItemChanged(mSayResponseList.size() - 1);
                        }
                    }
                } catch (Exception e) {
                }
            } else if (requestKey.equalsIgnoreCase(ExApiUrls.Api_Tag_SaysReply)) {
                try {
                    if (!isSayEditMode) {
                        // mSelectedItemPosition still names the comment the reply was sent under;
                        // a negative value means no comment was selected, and nothing is marked.
                        if (mSelectedItemPosition >= 0) {
                            // the failed reply is the last one in the comment's reply list
                            mSelectedItemReplyPosition = mSayResponseList.get(mSelectedItemPosition).getCommentReplyDetails().size() - 1;
                            mSayResponseList.get(mSelectedItemPosition).getCommentReplyDetails().get(mSelectedItemReplyPosition)
                                    .setStage(ExCommonVar.COMMENT_STAGE_LOCAL_RETRY + "");
                            mRecycaleAdapterSay.notifyItemChanged(mSelectedItemPosition);
                        }
                    }
                } catch (Exception e) {
                }
            }
            MyLog.ShowELog(" Data Response", response);
        }
    };


    /**
     * Handles taps on the post card in the header. Most actions first store the card's model in
     * the ExWall singleton, so that later responses, helper screens and onActivityResult all work
     * on the same model.
     */
    WallClicksListener wallClicksListener = new WallClicksListener() {
        @Override
        public void sayClick(Context context, View view, FeedsModel feedsModel) {
            // Focus moves to the editor only when comments are allowed. The half-second delay lets
            // the click handling finish before the keyboard opens.
            if (allowSaysOnPost.equalsIgnoreCase("1")) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        setEditTextFocusWithKeyboard(true);
                    }
                }, 500);
            }
        }

        @Override
        public void kudosClick(Context context, final FeedsModel feedsModel, ShineButton like_button, ShineButton unlike_button, ShineButton black_button, ShineButton animatedImg, ShineButton animatedImg_rev, ShineButton animatedImg_update) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            // The kudos toggle and its request are handed to WallClickUtils with
            // exResponseListener. The thread below then copies the new total into the card's JSON,
            // so updatePostDataBeforeExit broadcasts the current count.
            WallClickUtils.getInstance().postKudosClick(context, dataService, exResponseListener, mTokenKey,
                    mPrivateKey, feedsModel, like_button, unlike_button, black_button, animatedImg, animatedImg_rev, animatedImg_update);
            // Keep the cached API data in sync with the new kudos count
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        JSONObject jsonObject = feedsModel.getApiData();
                        ExWallLog.ShowELog(ExCommentActivity.this.getClass().getSimpleName() + " update before ", "" + jsonObject);
                        jsonObject.put(ExApiKeys.Total_Post_Kudos, feedsModel.getTotalPostKudos());
                        feedsModel.setApiData(jsonObject);
                        ExWallLog.ShowELog(ExCommentActivity.this.getClass().getSimpleName() + " update after ", "" + jsonObject);
                    } catch (Exception e) {
                    }
                }
            };
            thread.start();
        }

        @Override
        public void spreadClick(Context context, View view, FeedsModel feedsModel) {
            // A spread first asks the server whether the post may be spread; the
            // CHECK_POST_PRIVACY_STATUS branch of exResponseListener continues the flow.
            if (ExCheckInternet.isNetwork(context)) {
                myDialog.ShowProgressDialog(true);
                ExWall.getInstance().setFeedsModel(feedsModel);
                WallClickUtils.checkPostSpreadPrivacyStatus(true, mContext, null, view, exResponseListener,
                        feedsModel, ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, wallClicksListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }
        }

        @Override
        public void spreadFacebookClick(Context context, View view, FeedsModel feedsModel) {
            // postView, SPREAD_TYPE and feedsModel are saved before any login screen opens,
            // because onActivityResult needs all three to resume the spread.
            postView = view;
            ExWall.getInstance().setFeedsModel(feedsModel);
            SPREAD_TYPE = SPREAD_TYPE_FACEBOOK;
            ExCommentActivity.this.feedsModel = feedsModel;
            if (ExCheckInternet.isNetwork(context)) {
                WallLibrary.WallInterface myWall = WallLibrary.myWall;
                if (myWall != null) {
                    // Without a Facebook token the login screen opens, and the spread continues in
                    // onActivityResult under REQUEST_FACEBOOK_LOGIN; with a token the spread
                    // starts at once.
                    if (!myWall.getFacebookAccessTokenHelper()) {
                        Intent intent = new Intent(mContext, SocialLoginActivity.class);
                        intent.putExtra("loginType", "facebook");
                        startActivityForResult(intent, ExCommentActivity.REQUEST_FACEBOOK_LOGIN);
                    } else {
                        if (myWall != null) {
                            myWall.postSpreadToFacebookHelper(mContext,
                                    null, feedsModel, view, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, exResponseListener);
                        }
                    }
                }
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }
        }

        @Override
        public void spreadTwitterClick(Context context, View view, FeedsModel feedsModel) {
            postView = view;
            ExWall.getInstance().setFeedsModel(feedsModel);
            SPREAD_TYPE = SPREAD_TYPE_TWITTER;
            ExCommentActivity.this.feedsModel = feedsModel;
            if (ExCheckInternet.isNetwork(context)) {
                WallLibrary.WallInterface myWall = WallLibrary.myWall;
                if (myWall != null) {
                    // Same flow as Facebook: with no active Twitter session the login screen
                    // opens, otherwise the spread helper runs directly.
                    if (!myWall.getTwitterActiveSessionHelper()) {
                        Intent intent = new Intent(mContext, SocialLoginActivity.class);
                        intent.putExtra("loginType", "twitter");
                        startActivityForResult(intent, ExCommentActivity.REQUEST_TWITTER_LOGIN);
                    } else {
                        if (myWall != null) {
                            myWall.postSpreadToTwitterHelper(mContext, null, feedsModel, view,
                                    SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, exResponseListener);
                        }
                    }
                }
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }
        }

        @Override
        public void mapClick(Context context, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            // Opens the map for the post through WallClickUtils, tagged with the wall screen type.
            WallClickUtils.postMapClick(mContext, feedsModel, ExCommonVar.ScreenType.wall.toString());
        }


        @Override
        public void profileIconClick(Context context, FeedsModel feedsModel, int from) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            WallClickUtils.postProfileIconClick(mContext, feedsModel, ExCommonVar.ScreenType.wall.toString(), from);
        }


        // Empty: the more menu is not handled on this screen.
        @Override
        public void moreClick(ComponentContext componentContext, Context context, View view, FeedsModel feedsModel) {

        }

        @Override
        public void moreEditClick(Context context, View view, FeedsModel mFeedsModel) {

            ExWall.getInstance().setFeedsModel(mFeedsModel);

            // Edit loads the full post details first. The request needs a network, so offline only
            // a snackbar is shown.
            if (ExCheckInternet.isNetwork(context)) {
                myDialog.ShowProgressDialog(false);
                ExApiRequestUtil.getInstance().requestPostDetails(ExCommentActivity.this, mTokenKey, mPrivateKey,
                        mFeedsModel.getPostId(), ExApiTags.TAG_API_POSTS_DETAILS, responseListener);
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }

        }

        @Override
        public void moreHideClick(ComponentContext componentContext, Context context, View view, FeedsModel feedsModel) {
            ExWall.getInstance().setFeedsModel(feedsModel);
            // After the user confirms, the card is removed from the section at once through a
            // delete event, before the hide request is sent. When offline the card is still
            // removed, and only a snackbar follows.
            ExToast.alertDialogConfirm(mContext, "", getResources().getString(R.string.alert_hide_lorrenia_confirmation),
                    new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean yesClick) {
                            if (yesClick) {
                                DeleteModel model = new DeleteModel();
                                model.feed = new Feed();
                                model.feed.setData(feedsModel);

                                dataService.getDEventHandler().dispatchEvent(model);

                                if (ExCheckInternet.isNetwork(mContext)) {
                                    ArrayList<ExWallRequestModel> object = new ArrayList<>();
                                    object.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, mTokenKey));
                                    object.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
                                    object.add(new ExWallRequestModel(ExApiKeys.Post_ID, feedsModel.getPostId()));
                                    object.add(new ExWallRequestModel("Post_Activity", "1"));

                                    new ExWallApiRequests().MakeStrRequest(mContext, ExApiTags.API_TAG_POST_HIDE,
                                            ExApiUrls.Api_hidePost_URL, object, exResponseListener, "");
                                } else {
                                    ExWallUtils.internetConnectionErrorSnackbar(mContext);
                                }
                            }
                        }
                    });
        }

        @Override
        public void moreReportClick(ComponentContext componentContext, Context context, View view, FeedsModel feedsModel) {

            ExWall.getInstance().setFeedsModel(feedsModel);

            // Reporting is delegated to the wall helper with the fragment manager; nothing happens
            // when no wall helper is registered.
            WallLibrary.WallInterface myWall = WallLibrary.myWall;
            if (myWall != null) {
                myWall.reportMenuClickHelper(mContext, getSupportFragmentManager(), postView,
                        feedsModel, ExCommonVar.ScreenType.wall.toString());
            }
        }

        @Override
        public void moreDeleteClick(ComponentContext componentContext, Context c, View view, FeedsModel feedsModel) {

            ExCommentActivity.this.feedsModel = feedsModel;
            ExWall.getInstance().setFeedsModel(feedsModel);
            // Delete runs only after confirmation and with a network. postDeleteResult removes the
            // card when the server reports success.
            ExToast.alertDialogConfirm(mContext, "", getResources().getString(R.string.alert_remove_explurge),
                    new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean yesClick) {
                            if (yesClick) {
                                if (ExCheckInternet.isNetwork(c)) {
                                    myDialog.ShowProgressDialog(false);
                                    ExpApiClient.enqueueCallback(ExpApiClient.getMainAppApiService().getDeletePostResult(mTokenKey,
                                            mPrivateKey, feedsModel.getPostId(), "0"), "API_TAG_POST_DELETE", exResponseListener);
                                } else {
                                    ExWallUtils.internetConnectionErrorSnackbar(mContext);
                                }
                            }
                        }
                    });
        }

        @Override
        public void kudosIconClick(ComponentContext componentContext, Context c, View v, FeedsModel feedsModel) {

            ExWall.getInstance().setFeedsModel(feedsModel);
            WallLibrary.WallInterface myWall = WallLibrary.myWall;
            if (myWall != null) {
                myWall.kudosIconClickHelper(mContext, getSupportFragmentManager(), v, feedsModel, "");
            }
        }

        @Override
        public void sayIconClick(ComponentContext componentContext, Context c, View v, FeedsModel feedsModel) {
            // Same delayed focus as sayClick, but without the allowSaysOnPost check.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    setEditTextFocusWithKeyboard(true);
                }
            }, 500);
        }

        @Override
        public void spreadIconClick(ComponentContext componentContext, Context c, View v, FeedsModel feedsModel) {

            ExWall.getInstance().setFeedsModel(feedsModel);
            WallLibrary.WallInterface myWall = WallLibrary.myWall;
            if (myWall != null) {
                myWall.spreadIconClickHelper(mContext, getSupportFragmentManager(), v, feedsModel, "");
            }
        }

        @Override
        public void postDetailsClick(Context context, View view, FeedsModel feedsModel) {

        }

        @Override
        public void postPrivacyClick(Context context, View view, FeedsModel feedsModel) {

        }

        @Override
        public void untagMenuClick(ComponentContext componentContext, Context c, View v, FeedsModel feedsModel) {

            ExCommentActivity.this.feedsModel = feedsModel;
            ExWall.getInstance().setFeedsModel(feedsModel);

            // Untag sends the token, key and post id; the reply reaches untagResult through
            // exResponseListener.
            if (ExCheckInternet.isNetwork(c)) {
                myDialog.ShowProgressDialog(false);
                ArrayList<ExWallRequestModel> object = new ArrayList<>();
                object.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, mTokenKey));
                object.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
                object.add(new ExWallRequestModel(ExApiKeys.Post_ID, feedsModel.getPostId()));

                new ExWallApiRequests().MakeStrRequest(mContext, ExApiTags.API_TAG_POST_UNTAG_USER,
                        ExApiUrls.Api_postUserUnTagged_URL, object, exResponseListener, "");
            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }
        }

        @Override
        public void txtFollowClick(ComponentContext componentContext, Context c, View v, FeedsModel feedsModel) {

            if (ExCheckInternet.isNetwork(c)) {
                ExCommentActivity.this.feedsModel = feedsModel;
                ExWall.getInstance().setFeedsModel(feedsModel);

                ExWallUtils.setVibrateSort(c);
                myDialog.ShowProgressDialog(false);
                // The new follow state is written to the model before the request goes out.
                // followUnfollowResult reads it back to build the follow event and the broadcast.
                ExCommentActivity.this.feedsModel.setPostFellowStatus("" + ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING);
                ExpApiClient.enqueueCallback(ExpApiClient.getMainAppApiService().getAddFriendRequestResult(ApplicationClass.getSession().getTokenId(),
                        ApplicationClass.getSession().getPrivateKey(), feedsModel.get_mFellowUserId(), "0"), ExApiTags.API_TAG_FOLLOW, exResponseListener);

            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }
        }

        @Override
        public void txtFollowingClick(ComponentContext componentContext, Context c, View v, FeedsModel feedsModel) {

            if (ExCheckInternet.isNetwork(c)) {
                ExCommentActivity.this.feedsModel = feedsModel;
                ExWall.getInstance().setFeedsModel(feedsModel);

                ExWallUtils.setVibrateSort(c);
                myDialog.ShowProgressDialog(false);
                // Same as txtFollowClick, with the other status constant and the request value 1.
                ExCommentActivity.this.feedsModel.setPostFellowStatus("" + ExCommonVar.FELLOW_STATUS_FOLLOWING);
                ExpApiClient.enqueueCallback(ExpApiClient.getMainAppApiService().getAddFriendRequestResult(ApplicationClass.getSession().getTokenId(),
                        ApplicationClass.getSession().getPrivateKey(), feedsModel.get_mFellowUserId(), "1"), ExApiTags.API_TAG_UNFOLLOW, exResponseListener);

            } else {
                ExWallUtils.internetConnectionErrorSnackbar(mContext);
            }
        }

        @Override
        public void moreAdsClick(ComponentContext componentContext, Context c, View v, FeedsModel feedsModel) {

        }

        @Override
        public void bucketClick(Context c, FeedsModel feedsModel) {
            ExCommentActivity.this.feedsModel = feedsModel;
            ExWall.getInstance().setFeedsModel(feedsModel);

            // The request is sent before the local toggle. The new status is computed from the
            // model's current one and written back without waiting for the reply.
            WallClickUtils.bucketIconClick(mContext, feedsModel, ExCommonVar.ScreenType.wall.toString(), exResponseListener);

            int status = feedsModel.get_mBucketStatus();
            // Example: a status of 0 becomes 1 with the added tune and toast; any other value
            // becomes 0 with the removed tune and toast.
            if (status == 0) {
                status = 1;
                ExWallUtils.playBucketListTune(c, true);
                ExToast.showToast(mContext, "Added to Bucket List", 0);
            } else {
                status = 0;
                ExWallUtils.playBucketListTune(c, false);
                ExToast.showToast(mContext, "Removed from Bucket List", 0);
            }

            feedsModel.set_mBucketStatus(status);

            BucketModel bucketModel = new BucketModel();
            bucketModel.toPlaceId = feedsModel.getToPlaceId();
            bucketModel.postId = feedsModel.getPostId();
            bucketModel.bucketStaus = status;
            bucketModel.cardBackgroundColor = cardBackgroundColor;

            // The bucket event refreshes the card in the Litho section with the new status and the
            // current colour, which is flipped right after.
            dataService.getDataBucketEventHandler().dispatchEvent(bucketModel);

            if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                cardBackgroundColor = cardBackgroundColorV2;
            } else {
                cardBackgroundColor = cardBackgroundColorV1;
            }
        }
    };

    /**
     * Setup order matters. initView reads the post id and screen type that the later steps use,
     * initReceivers creates connectivityReceiver before registerLocalBroadcast registers it, and
     * setupListViewForPost needs screenType to pick its path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ex_comment);
        // Attaches left-edge swipe-to-close, with the background colour on both sides.
        slidrInterface = Slidr.attachForLeftEdgeSwipe(this, getResources().getColor(R.color.background_color), getResources().getColor(R.color.background_color), CommonMethods.convertDpToPx(23));
        mContext = this;
        myDialog = new MyDialog(mContext);
        screenIsVisible = true;
        cardClipColor = ApplicationClass.getSession().getWallBackgroudColor();
        // The user token and private key come from BaseActivity statics and are also pushed into
        // ExWall, so its helpers send the same credentials.
        mTokenKey = BaseActivity.TOKENKEY;
        mPrivateKey = BaseActivity.PRIVATEKEY;

        ExWall.getInstance().setUserTokenKey(mTokenKey);
        ExWall.getInstance().setUserPrivateKey(mPrivateKey);

        // Registers the layout callback through which the post card reports its measured height,
        // so the header frame can be resized to it.
        ExWall.getInstance().setPostSayListener(postSayListener);

        initView();
        setupRecyclerViewSay();
        initReceivers();
        registerLocalBroadcast();
        setupListViewForPost();
        initListener();
        // The comment list is still empty here, so this call adds no loading row.
        showRecyclerViewLoader();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the profile-tap guard when the user returns from a profile screen, and registers
        // this screen for connectivity changes.
        isProfileScreenClick = false;
        ApplicationClass.getInstance().setConnectivityListener(this);
    }

    /**
     * Requests one page of comments for the post; the reply reaches responseParserData through
     * responseListener. Offline, only the loading row is removed.
     */
    private void callSaysApi(int pageNo) {
        if (CheckInternet.isNetwork(mContext)) {
            ExApiRequestUtil.getInstance().requestPostCommentList(mContext, mPostID, pageNo, ExApiUrls.Api_PostSaysList, responseListener);
        } else {
            hideRecyclerViewLoader();
        }
    }

    private void initView() {

        mPostID = getIntent().getStringExtra(ExIntentKeys.INTENT_POST_ID);

        screenType = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);

        RV_list = findViewById(R.id.RV_list);
        buttonTwitterLogin = (TwitterLoginButton) findViewById(R.id.buttonTwitterLogin);
        txt_kudos_status = findViewById(R.id.txt_kudos_status);
        mNestedScrollView = findViewById(R.id.nestedScrollViewSay);
        lblReplyOnComment = findViewById(R.id.lblReplyOnComment);
        IMG_send = (ImageView) findViewById(R.id.IMG_send);
        mRecyclerViewSay = new RecyclerView(this);
        // Volley helper used for add comment, add reply, retry and user search requests.
        vollyRequests = new VollyRequests();
        mSayResponseList = new ArrayList<>();
        IMG_send.setOnClickListener(this);
        TXT_back = findViewById(R.id.TXT_back);
        TXT_back.setOnClickListener(this);
        img_toolbar_back = findViewById(R.id.img_toolbar_back);
        img_toolbar_back.setOnClickListener(this);

        // Scrolls the nested scroll view to the bottom once the first layout is done.
        nestedViewScrollDown();


    }

    /**
     * Listener for the post card requests. Every reply first closes the progress dialog and stops
     * the pull-to-refresh, and then the tag selects the handler; tags without a branch are
     * ignored.
     */
    ResponseListener exResponseListener = new ResponseListener() {
        @Override
        public void getResponse(String responce, String apiTAG) throws JSONException {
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
                    // The privacy parser decides whether the spread may go on and calls back into
                    // wallClicksListener with the same credentials.
                    ExWallUtils.parseCheckPrivacyApiResponse(responce, true, mContext, null, exResponseListener, ExCommonVar.ScreenType.wall.toString(), mTokenKey, mPrivateKey, wallClicksListener);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // CHECK_POST_SAYS_PRIVACY_STATUS
            else if (apiTAG.equals(ExApiTags.CHECK_POST_SAYS_PRIVACY_STATUS)) {

                try {

                    JSONObject jResponse = new JSONObject(responce);
                    if (jResponse.optBoolean(ExApiKeys.Key_status)) {
                        JSONObject jData = jResponse.getJSONObject(ExApiKeys.Data);

                        // Stored in fields so later taps can check them: a 0 in allowSaysOnPost
                        // blocks replies and the say click focus.
                        allowSaysOnPost = jData.optString(ExApiKeys.Allow_Says);
                        allowSpreadOnPost = jData.optString(ExApiKeys.Allow_Spread);
                        String saysPrivacyMsg = jResponse.optString(ExApiKeys.Says_Privacy_Msg);

                        // When comments are not allowed, the send icons are hidden, the lock icon
                        // is shown and the editor is replaced by the privacy message. Otherwise
                        // the editor is built and the send icon shown.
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
                    myDialog.CancelProgressDialog();
                }
            }


        }

        @Override
        public void getResponseError(String error, String apiTAG) {
            // Any failed post card request shows a generic error toast and clears the loading and
            // refresh state.
            myDialog.CancelProgressDialog();
            ExToast.showToast(mContext, getString(R.string.alert_something_went_wrong), 0);
            isLoading = false;
            wallRefresh.setRefreshing(false);
        }
    };

    /**
     * Comment and spread permissions for the post; both stay 1 until the says privacy response
     * sets them.
     */
    String allowSaysOnPost = "1", allowSpreadOnPost = "1";

    /**
     * Called by the post section when a card is laid out. The work is delayed 200 ms so the
     * LithoView has its final height, and then the frame is resized to that height.
     */
    PostSayListener postSayListener = new PostSayListener() {
        @Override
        public void changeLithoCellItemUI(final View lithoItemView, final FeedsModel model) {

            MyLog.ShowELog("changeLithoCellItemUI", " changeLithoCellItemUI_Comment " + model.getPostId());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        postView = lithoItemView;
                        if (postView != null) {
                            // The card view sits two levels inside a LithoView whose parent is the
                            // LithoRecyclerView of the section; any other structure throws, and
                            // the catch below ignores it.
                            ViewGroup lithoRecyclerView = ((LithoRecyclerView) ((LithoView) postView.getParent().getParent()).getParent());

                            if (lithoRecyclerView.getChildCount() > 0) {

                                MyLog.ShowELog("changeLithoCellItemUI", "getChildCount " + lithoRecyclerView.getChildCount());

                                for (int i = 0; i < lithoRecyclerView.getChildCount(); i++) {

                                    LithoView childAt = (LithoView) lithoRecyclerView.getChildAt(i);
                                    // The test does not depend on i. When the model belongs to
                                    // this post, the first child's height is used and the loop
                                    // ends; otherwise no child is used.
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

    // Tagging
    int tagSearchPageNo = 1;

    private int idxOfAtTheRate = -1, idxOfAtTheRateClose = -1;

    int tagStartPosition = -1, tagEndPosition = 0;

    /**
     * Names of tagged users; onTokenRemoved removes a name when its @ token is deleted.
     */
    List<String> tempTagUserList = new ArrayList<>();

    /**
     * Watches the editor text. Every change stores the full text in sayText for the suggestion
     * parsers, and an empty editor cancels the pending hashtag search and hides the suggestions.
     */
    private TextWatcher mentionTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // sayText must hold the current text, because parsingTagHashResponse and
            // parsingTagUserResponseV1 drop results when it contains neither @ nor #.
            sayText = s.toString();

            ExLog.ShowELog(LorreniaFragmentAdv.class.getSimpleName() + " onTextChanged", "" + s + " /" + start + " / " + before + " / " + count);

            if (sayText.length() == 0) {
                try {
                    ExLog.ShowELog(LorreniaFragmentAdv.class.getSimpleName() + " onTextChanged2", "" + s + " /" + start + " / " + before + " / " + count);
                    if (mApplyDelayer != null) {
                        mApplyDelayer.cancel();
                    }


                    // These lists exist only after initTagAutoComplite has run; before that the
                    // call throws and the catch ignores it.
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

    /**
     * Records each inserted @ mention with its start offset and length, then saves the list as a
     * draft for the session's post id.
     */
    private MentionsEditText.MentionWatcher mentionWatcher = new MentionsEditText.MentionWatcher() {
        @Override
        public void onMentionAdded(@NonNull Mentionable mention, @NonNull String text, int start, int end) {
            KeywordTagResponseV1 tag = (KeywordTagResponseV1) mention;

            // Hashtag mentions carry the # category and are not recorded here; only @ users go
            // into mTagEntityModelList.
            if (tag.getKeywordTagsCategories().equalsIgnoreCase("@")) {
                MyLog.ShowELog("token", " onMentionAdded " + mention + " / " + text + " / " + start + " / " + end);
                TagEntityModel model = new TagEntityModel();
                model.setKeywordTags(tag.getKeywordTags());
                model.setTagID(tag.getTagID());
                // Example: a mention spanning offsets 6 to 12 is stored with length 6 and position
                // 6, both as strings.
                model.setTagsLength((end - start) + "");
                model.setTagsPosition(start + "");

                mTagEntityModelList.add(model);
                MyLog.ShowELog("token", " after onTokenAdded " + JsonUtil.convertModelToJson(mTagEntityModelList));
            }

            try {
                // The draft is saved after every mention, # mentions included, with the editor's
                // full mention list; a failure to save is ignored.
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

    /**
     * Called by the editor whenever the tokenizer finds a query. It starts the matching search and
     * returns a single bucket name to the editor, while the parsers show the results in the
     * separate suggestions list.
     */
    private QueryTokenReceiver queryTokenReceiver = new QueryTokenReceiver() {
        @NonNull
        @Override
        public List<String> onQueryReceived(@NonNull final QueryToken queryToken) {
            List<String> buckets = Collections.singletonList("people-network");
            ExLog.ShowELog(LorreniaFragmentAdv.class.getSimpleName() + " setRichEditor ", "onQueryReceived " + queryToken.getKeywords() + " / " + queryToken.getTokenString() + " / " + queryToken.getExplicitChar());
            if (queryToken.getExplicitChar() == '#') {
                String keywordTag = queryToken.getTokenString();
                // Only the text after # is sent: for the token #beach the search string is beach.
                final String searchData = keywordTag.replace("#", "");
                // Debounce hashtag searches: restart the delay on every keystroke
                if (mApplyDelayer != null) {
                    mApplyDelayer.cancel();
                    mApplyDelayer.purge();
                }
                mApplyDelayer = new Timer();
                // Only the last keystroke within 800 ms sends a request. For example, typing "#ab"
                // quickly sends a single search for "ab".
                // The task runs on the Timer's background thread, not the UI thread.
                mApplyDelayer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // tadResultType is set before the request, so the legacy parsers see the
                        // hashtag category.
                        tadResultType = ExCommonVar.KeywordTag_Hash;
                        UserRequestApi.getInstance().requestMostPopularTagsSearch(searchData, "1", UserRequestApi.API_REQUEST_HASH, new ResponseListener() {
                            @Override
                            public void getResponse(String response, String contentType) throws JSONException {
                                // The query token is passed along, so the parser builds its
                                // SuggestionsResult for the token that started the search.
                                parsingTagHashResponse(queryToken, response, true);
                            }

                            @Override
                            public void getResponseError(String errorResponse, String from) {
                            }
                        });
                    }
                }, 800L);
            }
            else if (queryToken.getTokenString().equals("@")) {
                // A bare "@" shows cached users. No network search is made.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // sendAlongWithAPiUpdateRefreshBroadcast is sent first. Then the cached
                        // alongWithUser master data is read from the database on a background
                        // thread and parsed on the UI thread.
                        ExBroadcastUtil.getInstance().sendAlongWithAPiUpdateRefreshBroadcast(ExCommentActivity.this);
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final MasterData masterData = ExDbClient.getInstance(context).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.alongWithUser.toString());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A missing or empty cache shows nothing, since a bare
                                            // @ makes no network search.
                                            if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {
                                                parsingTagUserResponseV1(queryToken, masterData.getData(), true);
                                            }
                                        }
                                    });
                                }
                                catch (Exception ex) {}
                            }
                        });
                    }
                }, 10L);
            }
            else if (queryToken.getExplicitChar() == '@' && queryToken.getTokenString().replace("@", "").length() > 0) {
                // A typed name after @ starts a page-1 user search with search type
                // REQ_VALUE_FOLLOWERS_SEARCH_TYPE_FOLLOWING. The 10 ms post runs it on the main
                // thread after the editor has finished handling the keystroke.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String strKeywordTag = queryToken.getTokenString();
                        strKeywordTag = strKeywordTag.replace("@", "");
                        if (CheckInternet.isNetwork(context)) {
                            ArrayList<RequestModel> reqData = new ArrayList<>();
                            reqData.add(new RequestModel(ExApiKeys.User_TokenKey, BaseActivity.TOKENKEY));
                            reqData.add(new RequestModel(ExApiKeys.User_Private_Key, BaseActivity.PRIVATEKEY));
                            reqData.add(new RequestModel(ExApiKeys.Search_Keywords, strKeywordTag));
                            reqData.add(new RequestModel(ExApiKeys.Page_No, String.valueOf(1)));
                            reqData.add(new RequestModel(ExApiKeys.Search_Type, ExApiKeys.REQ_VALUE_FOLLOWERS_SEARCH_TYPE_FOLLOWING));
                            // The response goes to the same parser that the cached-user path uses,
                            // together with this token.
                            vollyRequests.MakeStrRequest(ExApiUrls.API_USER_SEARCH, ExApiUrls.API_USER_SEARCH_URL, reqData, new ResponseListener() {
                                @Override
                                public void getResponse(String response, String contentType) throws JSONException {
                                    // The search reply goes through the same parser as the cached
                                    // list, so both produce the same kind of @ rows.
                                    parsingTagUserResponseV1(queryToken, response, true);
                                }

                                @Override
                                public void getResponseError(String errorResponse, String from) {
                                }
                            }, CameraActivity.HeaderKey);
                        } else {
                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Shows the no-connection toast and closes the progress dialog.
                                        ExToast.Smsg(context, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));
                                        myDialog.CancelProgressDialog();
                                    }
                                });
                            } catch (Exception er) {
                            }
                        }
                    }
                }, 10L);
            }
            else {
                // Any other token, such as a plain word, hides the suggestion list.
                recyclerView.setVisibility(View.GONE);
            }
            return buckets;
        }
    };

    /**
     * Wires the kudos status row, the clear button, the close button of the reply bar and the
     * Twitter login callback.
     */
    private void initListener() {
        findViewById(R.id.rl_kudos_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bottom sheet that lists who gave kudos to the post.
                CommonMethods.bottomSheetKudosSpreadFragment(mContext, getSupportFragmentManager(), mPostID, ExPublicEnumVar.ScreenType.Kudos.toString());
            }
        });
        findViewById(R.id.img_say_text_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing rebuilds the whole editor, which also drops the recorded mentions and
                // hashtag entries.
                clearTagCompletionView();
            }
        });

        findViewById(R.id.img_closeReply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the reply bar ends reply and edit modes, forgets the selected comment
                // ids and hides the keyboard.
                if (isSayEditMode || isReplyEditMode) {
                    // In edit mode, when the typed text is longer than one character and differs
                    // from the text that was being edited, the bar is cleared only after the user
                    // confirms discarding; otherwise it is cleared at once.
                    String currentText = richEditorView.getText().toString();
                    if (currentText.length() > 1 && !currentText.equals(editCommentText)) {
                        ExToast.alertDialogConfirm(mContext, "", getResources().getString(com.lorrenia.resources.R.string.alert_discard_changes), new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean confirm) {
                                if (confirm) {
                                    clearTagCompletionView();
                                    findViewById(R.id.llReplyOnComment).setVisibility(View.GONE);
                                    CommonMethods.hideKeyboard(mContext);
                                    isReplySay = false;
                                    isSayEditMode = false;
                                    isReplyEditMode = false;
                                    mSelectedReplyId = "";
                                    mSelectedSayId = "";
                                }
                            }
                        });
                        return;
                    } else {
                        clearTagCompletionView();
                        findViewById(R.id.llReplyOnComment).setVisibility(View.GONE);
                        CommonMethods.hideKeyboard(mContext);
                    }
                } else {
                    clearTagCompletionView();
                    findViewById(R.id.llReplyOnComment).setVisibility(View.GONE);
                    CommonMethods.hideKeyboard(mContext);
                }
                // When no discard dialog is shown these resets run at once; after the dialog they
                // run only when the user confirms.
                isReplySay = false;
                isSayEditMode = false;
                isReplyEditMode = false;
                mSelectedReplyId = "";
                mSelectedSayId = "";
            }
        });
        /*------------Twitter login Implementation------------*/
        buttonTwitterLogin.setCallback(new Callback<TwitterSession>() {
            // Twitter login callback: a new session leads to a credentials check, and a failure
            // clears any active session and the stored Twitter name and picture.
            @Override
            public void success(Result<TwitterSession> result) {
                myDialog.ShowProgressDialog(false);
                /*----TWITTER USER DATA ---*/
                AccountService accountService = TwitterCore.getInstance().getApiClient().getAccountService();
                // The verified account's name and picture are saved to the session before the
                // spread is processed with the stored SPREAD_TYPE.
                accountService.verifyCredentials(true, false, true).enqueue(new Callback<User>() {
                    @Override
                    public void success(Result<User> result) {
                        User userData = result.data;
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_name, userData.name);
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_pic, userData.profileImageUrl);
                        SocialShareProcessData.processWallSpreadDataForSocialShare(mContext, null, mySession, SPREAD_TYPE, spread_pos,
                                mRecyclerViewPost, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, spreadFeedsModel, myDialog, vollyRequests, responseListener);
                    }

                    @Override
                    public void failure(TwitterException e) {
                        // A failed credentials check logs out of Twitter and blanks the saved
                        // profile values, so a later spread asks for login again.
                        if (TwitterCore.getInstance().getSessionManager().getActiveSession() != null) {
                            /*-Logout from twitter-*/
                            TwitterCore.getInstance().getSessionManager().clearActiveSession();
                        }
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_name, "");
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_pic, "");
                        myDialog.CancelProgressDialog();
                    }
                });
            }

            @Override
            public void failure(TwitterException exception) {
                if (TwitterCore.getInstance().getSessionManager().getActiveSession() != null) {
                    /*-Logout from twitter-*/
                    TwitterCore.getInstance().getSessionManager().clearActiveSession();
                }
                ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_name, "");
                ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_pic, "");
                myDialog.CancelProgressDialog();
            }
        });

    }

    /**
     * Builds a fresh comment list and adapter. It runs in onCreate and again in getRecyclerComp
     * once the owner token is known, and each run discards the comments loaded so far.
     */
    private void setupRecyclerViewSay() {
        mSayResponseList = new ArrayList<>();
        mSayResponseListTemp = new ArrayList<>();

        mSayViewMore = (TextView) findViewById(R.id.txt_say_view_more);

        mRecyclerViewSay = findViewById(R.id.recyclerView);
        mRecyclerViewSay.setNestedScrollingEnabled(true);
        mRecyclerViewSay.setHasFixedSize(true);
        // A cache of 200 views keeps rows bound while the list scrolls inside the nested scroll
        // view.
        mRecyclerViewSay.setItemViewCacheSize(200);
        mRecyclerViewSay.setDrawingCacheEnabled(true);
        mRecyclerViewSay.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        //  set the adapter &  setting linear layout manager to recycler view
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerViewSay.setLayoutManager(mLayoutManager);
        // specify an adapter
        mRecycaleAdapterSay = new ParentCommentAdapter(mSayResponseList, mContext, 1, posOwnerTokenKey, mPostID);
        // Adds and removes animate over 500 ms, visible when placeholders appear or rows are
        // deleted.
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerViewSay.setItemAnimator(itemAnimator);
        mRecyclerViewSay.setAdapter(mRecycaleAdapterSay);
        // Assign the listener implementation
        // created above to the Adapter.
        mRecycaleAdapterSay.setClickListener(this);

        mSayViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Another page loads only while fewer comments are shown than the server total.
                // For example, with 20 of 45 shown, mPageNo moves to 2 and that page is requested.
                if (mSayResponseList.size() < mTotalSayCount) {
                    mPageNo = mPageNo + 1;
                    myDialog.ShowProgressDialog(true);
                    if (CheckInternet.isNetwork(mContext)) {
                        isLoadingData = true;
                        callSaysApi(mPageNo);
                    } else {
                        myDialog.CancelProgressDialog();
                        hideRecyclerViewLoader();
                        // Offline, the network dialog is shown, and confirming it leaves the
                        // screen.
                        ExToast.alertNetworkErrorDialog(mContext, "", new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean confirm) {
                                if (confirm) {
                                    onBackPressed();
                                }
                            }
                        });
                    }
                }
            }
        });

        setAdapterListenerSay();

    }

    /**
     * Registers the adapter callbacks for row taps, menu taps, kudos taps and kudos-list taps.
     * Positions come from the adapter; mChildPosition indexes the reply list when isChildClick is
     * true.
     */
    private void setAdapterListenerSay() {

        mRecycaleAdapterSay.onAdapterItemClickListener(new ParentCommentAdapter.SayAdapterListener() {

            @Override
            public void onItemClick(int mPosition, View view, boolean isChildClick, int mChildPosition) {

                // Avatar taps open the profile of the comment or reply author; the guard drops
                // further taps until onResume.
                if(view.getId() == R.id.IMG_saysImg ||  view.getId() == R.id.IMG_rply){

                    if(!isProfileScreenClick){


                        isProfileScreenClick=true;

                        FrndListModel mFrndListModel = new FrndListModel();

                        if(isChildClick){
                            mFrndListModel.setTokenId(mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getCommentUserTokenKey());
                            mFrndListModel.setImage(mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getCommentUserProfilePic());
                        }else{
                            mFrndListModel.setTokenId(mSayResponseList.get(mPosition).getCommentUserTokenKey());
                            mFrndListModel.setImage(mSayResponseList.get(mPosition).getCommentUserProfilePic());
                        }

                        // A minimal friend model, with request and follow status 0, is handed to
                        // the profile screen.
                        mFrndListModel.setReqStatus("0");
                        mFrndListModel.setFellowStatus("0");
                        ActivityUtills.intentNewProfileScreen(mContext, mFrndListModel);

                    }

                }else if(view.getId() == R.id.rl_say_comment || view.getId() == R.id.txt_retry_for_say){

                    // A tap on a failed comment either retries it directly from the retry text or
                    // opens the retry menu; the return keeps the tap from also starting a reply.
                    if(mSayResponseList.get(mPosition).getStage() != null && mSayResponseList.get(mPosition).getStage().equalsIgnoreCase(ExCommonVar.COMMENT_STAGE_LOCAL_RETRY+"")){

                        mSelectedItemPosition = mPosition;
                        isRetrySay = true;
                        if(view.getId() == R.id.txt_retry_for_say){
                            retryPostComment(mSayResponseList.get(mPosition));
                        }else {
                            SayReplyResponse sayReplyResponse = new SayReplyResponse();
                            showBottomSheetCommentDialogRetryMenu(mContext, mSayResponseList.get(mPosition), mPosition, sayReplyResponse, mChildPosition, true, false);
                        }
                        return;
                    }

                }else if(view.getId() == R.id.rl_reply_comment || view.getId() == R.id.txt_retry_for_reply){

                    // Same for a failed reply. The parent comment's id becomes replySayId, so a
                    // retry is sent as a reply.
                    if(mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getStage() != null &&
                            mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getStage().equalsIgnoreCase(ExCommonVar.COMMENT_STAGE_LOCAL_RETRY+"")){

                        mSelectedItemPosition = mPosition;
                        mSelectedItemReplyPosition = mChildPosition;
                        replySayId = mSayResponseList.get(mPosition).getSaysID();
                        isRetrySay = true;
                        if(view.getId() == R.id.txt_retry_for_reply){
                            // The retry sends a new model carrying only the reply's text, with
                            // isReplySay set so retryPostComment uses the reply endpoint.
                            isReplySay = true;
                            SayResponseModel retryReply = new SayResponseModel();
                            retryReply.setSaysText(mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getSaysText());
                            retryPostComment(retryReply);
                        }else {
                            SayReplyResponse sayReplyResponse = new SayReplyResponse();
                            showBottomSheetCommentDialogRetryMenu(mContext, mSayResponseList.get(mPosition), mPosition, sayReplyResponse, mChildPosition, false, true);
                        }
                        return;
                    }

                }else{

                    // When comments are not allowed, any other tap only shows the privacy message
                    // saved in the session.
                    if(allowSaysOnPost.equalsIgnoreCase("0")){
                        ExToast.alertDialogConfirmOK(ExCommentActivity.this,"", ExSession.getInstance(mContext).
                                readPrefParameter(ExSessionKeys.Says_Privacy_Msg), new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean isCheck) {

                            }
                        });
                        return;
                    }

                    // A tap during an edit abandons the edit: the editor is rebuilt and the bar
                    // hidden before the reply state is set up.
                    if (isSayEditMode||isReplyEditMode){
                        clearTagCompletionView();
                        findViewById(R.id.llReplyOnComment).setVisibility(View.GONE);
                        CommonMethods.hideKeyboard(mContext);
                    }

                    if (!isChildClick) {

                        // On a comment row, any view except the view-more text starts a reply to
                        // that comment.
                        if(view.getId() != R.id.txt_reply_view_more){

                            findViewById(R.id.llReplyOnComment).setVisibility(View.VISIBLE);

                            SpannableStringBuilder ssb = new SpannableStringBuilder();

                            // Comments written by the current user read Replying to your Comment;
                            // others show the author's name.
                            if(mSayResponseList.get(mPosition).getCommentUserTokenKey().equalsIgnoreCase(mySession.getTokenId())){

                                SpannableString spannableString = new SpannableString("Replying to your Comment");
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.lorrenia.resources.R.color.black_text_xxx)), 0, spannableString.length(), 0);
                                spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ssb.append(spannableString);

                            }else{

                                SpannableString spannableString = new SpannableString("Replying to " + mSayResponseList.get(mPosition).getCommentUsername());
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.lorrenia.resources.R.color.black_text_xxx)), 0, spannableString.length(), 0);
                                spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ssb.append(spannableString);
                            }
                            lblReplyOnComment.setText(ssb, TextView.BufferType.SPANNABLE);
                            lblReplyOnComment.setMovementMethod(LinkMovementMethod.getInstance());

                            // These three values route the next send: onClick appends the reply
                            // placeholder under mSelectedItemPosition and sends replySayId.
                            isReplySay = true;
                            mSelectedItemPosition = mPosition;
                            replySayId = mSayResponseList.get(mPosition).getSaysID();

                            richEditorView.setCursorVisible(true);
                            richEditorView.setSelection(0);
                            richEditorView.requestFocus();
                            setEditTextFocusWithKeyboard(true);

                        }else{

                            // View more replies: count the replies already shown, with a null list
                            // counting as 0.
                            int totalReplyInScreen = 0;
                            try{
                                totalReplyInScreen = mSayResponseList.get(mPosition).getCommentReplyDetails().size();
                            }catch (Exception e){

                                try{
                                    if(mSayResponseList.get(mPosition).getCommentReplyDetails()!=null){
                                        totalReplyInScreen = 1;
                                    }
                                }catch (Exception e1){
                                    return;
                                }

                            }

                            try{
                                int mTotalReply = 0;
                                try{
                                    // A non-numeric total leaves mTotalReply at 0, so no page is
                                    // requested.
                                    mTotalReply = Integer.parseInt(mSayResponseList.get(mPosition).getTotalReplies());
                                }catch (Exception e){}

                                mSelectedItemPosition = mPosition;
                                // A page is requested only when the server total is higher than
                                // the shown count.
                                if(totalReplyInScreen < mTotalReply){

                                    // pages hold 10 replies each
                                    if(totalReplyInScreen <= 1){
                                        mChildPageNo = 1;
                                    }else{
                                        // Example: with 23 replies shown the page is 23 / 10 + 1 =
                                        // 3; with 10 shown the next page is 2.
                                        mChildPageNo = (totalReplyInScreen/10) + 1;
                                    }

                                    myDialog.ShowProgressDialog(true);
                                    // The reply uses request key postSaysReplies, which
                                    // responseListener passes to responseReplyParserData; that
                                    // parser relies on the mSelectedItemPosition set above.
                                    PostCommentApisRepo.Companion.getInstance().apiSaysReplyList(mContext, mPostID, mSayResponseList.get(mPosition).getSaysID(), "" + mChildPageNo, ExApiUrls.PostModuleEAN.postSaysReplies.name() , responseListener);

                                }
                            }catch (Exception e){}

                        }

                    } else {

                        // Tapping a reply also answers under its parent comment: replySayId is the
                        // parent's id, and only the label names the reply's author.
                        findViewById(R.id.llReplyOnComment).setVisibility(View.VISIBLE);

                        SpannableStringBuilder ssb = new SpannableStringBuilder();

                        if(mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getCommentUserTokenKey().equalsIgnoreCase(mySession.getTokenId())){

                            SpannableString spannableString = new SpannableString("Replying to your Comment");
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.lorrenia.resources.R.color.black_text_xxx)), 0, spannableString.length(), 0);
                            spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.append(spannableString);
                        }else{

                            SpannableString spannableString = new SpannableString("Replying to " + mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getCommentUsername());
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.lorrenia.resources.R.color.black_text_xxx)), 0, spannableString.length(), 0);
                            spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.append(spannableString);
                        }

                        lblReplyOnComment.setText(ssb, TextView.BufferType.SPANNABLE);
                        lblReplyOnComment.setMovementMethod(LinkMovementMethod.getInstance());

                        isReplySay = true;
                        mSelectedItemPosition = mPosition;
                        mSelectedItemReplyPosition = mChildPosition;
                        replySayId = mSayResponseList.get(mPosition).getSaysID();

                        richEditorView.setCursorVisible(true);
                        richEditorView.setSelection(0);
                        richEditorView.requestFocus();
                        setEditTextFocusWithKeyboard(true);

                    }
                }
            }

            // Menu tap on a comment or reply. Failed items get the retry menu; otherwise the
            // author sees edit and delete, the post owner sees delete only, and anyone else gets
            // nothing. The selected ids and flags are set before the sheet opens, because the
            // delete request and its parser read them.
            @Override
            public void onItemMenuClick(int mPosition, View view, boolean isChildClick, int mChildPosition) {

                SayResponseModel sayResponseModel = mSayResponseList.get(mPosition);

                // A failed reply is checked before its parent's stage, so the reply's own retry
                // menu is opened.
                if(isChildClick && mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getStage() != null &&
                        mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getStage().equalsIgnoreCase(ExCommonVar.COMMENT_STAGE_LOCAL_RETRY+"")){

                    mSelectedItemPosition = mPosition;
                    mSelectedItemReplyPosition = mChildPosition;
                    isRetrySay = true;
                    SayReplyResponse sayReplyResponse = new SayReplyResponse();
                    showBottomSheetCommentDialogRetryMenu(mContext, mSayResponseList.get(mPosition), mPosition, sayReplyResponse, mChildPosition, false, true);
                    return;
                }
                if(sayResponseModel.getStage() != null &&
                        sayResponseModel.getStage().equalsIgnoreCase(ExCommonVar.COMMENT_STAGE_LOCAL_RETRY+"")){

                    mSelectedItemPosition = mPosition;
                    isRetrySay = true;
                    SayReplyResponse sayReplyResponse = new SayReplyResponse();
                    showBottomSheetCommentDialogRetryMenu(mContext, mSayResponseList.get(mPosition), mPosition, sayReplyResponse, mChildPosition, true, false);
                    return;
                }

                // An edit already in progress is abandoned before a new selection is made.
                if (isSayEditMode||isReplyEditMode){
                    clearTagCompletionView();
                    findViewById(R.id.llReplyOnComment).setVisibility(View.GONE);
                    CommonMethods.hideKeyboard(mContext);
                }

                if (isChildClick) {

                    String childCommentUserTokenKey = mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getCommentUserTokenKey();
                    SayReplyResponse sayReplyResponse = mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition);

                    // The reply's author gets the full menu; the comment id comes from the reply,
                    // and the reply id marks which reply the request changes.
                    if (mySession.getTokenId().equalsIgnoreCase(childCommentUserTokenKey)) {

                        isSayEditMode = false;
                        isReplyEditMode = true;

                        mSelectedItemReplyPosition = mChildPosition;
                        mSelectedItemPosition = mPosition;
                        MyLog.ShowELog("onItemLongClick", "Say Position " + mSelectedItemPosition + " Reply Position " + mSelectedItemReplyPosition);
                        mSelectedSayId = mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getSaysID();
                        mSelectedReplyId = mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getReplySaysID();
                        MyLog.ShowELog("onItemLongClick", "onItemLongClick mSelectedSayId " + mSelectedSayId + " mSelectedReplyId " + mSelectedReplyId);
                        showBottomSheetCommentDialogMenu(mContext, mSayResponseList.get(mPosition), mPosition,sayReplyResponse, mChildPosition,false, true);

                    }else if (ApplicationClass.getSession().getTokenId().equalsIgnoreCase(posOwnerTokenKey)) {

                        // The post owner may delete replies written by others; the same ids are
                        // stored, but the sheet shows only delete.
                        isSayEditMode = false;
                        isReplyEditMode = true;

                        mSelectedItemReplyPosition = mChildPosition;
                        mSelectedItemPosition = mPosition;
                        MyLog.ShowELog("onItemLongClick", "Say Position " + mSelectedItemPosition + " Reply Position " + mSelectedItemReplyPosition);
                        mSelectedSayId = mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getSaysID();
                        mSelectedReplyId = mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getReplySaysID();
                        MyLog.ShowELog("onItemLongClick", "onItemLongClick mSelectedSayId " + mSelectedSayId + " mSelectedReplyId " + mSelectedReplyId);
                        showBottomSheetCommentPostOwner(mContext, mSayResponseList.get(mPosition), mPosition, sayReplyResponse, mChildPosition, true, false);

                    }

                } else {

                    String commentUserTokenKey = mSayResponseList.get(mPosition).getCommentUserTokenKey();

                    if (ApplicationClass.getSession().getTokenId().equalsIgnoreCase(commentUserTokenKey)) {

                        // For a top-level comment the reply id is empty and the reply position is
                        // -1, which the edit and delete parsers use to treat the target as a
                        // comment.
                        isSayEditMode = true;
                        isReplyEditMode = false;
                        mSelectedItemReplyPosition = -1;
                        mSelectedItemPosition = mPosition;
                        MyLog.ShowELog("onItemLongClick", "Say Position " + mSelectedItemPosition + " Reply Position " + mSelectedItemReplyPosition);
                        mSelectedSayId = mSayResponseList.get(mPosition).getSaysID();
                        mSelectedReplyId = "";
                        SayReplyResponse sayReplyResponse = new SayReplyResponse();
                        showBottomSheetCommentDialogMenu(mContext, mSayResponseList.get(mPosition), mPosition,sayReplyResponse, mChildPosition, true, false);

                    }else if (ApplicationClass.getSession().getTokenId().equalsIgnoreCase(posOwnerTokenKey)) {

                        isSayEditMode = true;
                        isReplyEditMode = false;
                        mSelectedItemReplyPosition = -1;
                        mSelectedItemPosition = mPosition;
                        MyLog.ShowELog("onItemLongClick", "Say Position " + mSelectedItemPosition + " Reply Position " + mSelectedItemReplyPosition);
                        mSelectedSayId = mSayResponseList.get(mPosition).getSaysID();
                        mSelectedReplyId = "";
                        SayReplyResponse sayReplyResponse = new SayReplyResponse();
                        showBottomSheetCommentPostOwner(mContext, mSayResponseList.get(mPosition), mPosition, sayReplyResponse, mChildPosition, true, false);

                    }
                }
            }

            // Toggles kudos on a comment or reply at once in the list, then queues the request in
            // the pending table and, while online, starts PendingApiRequestService a second after
            // the last toggle.
            @Override
            public void onItemKudosClick(int mPosition, View view, boolean isChildClick, int mChildPosition) {

                sKudosPostId = mPostID;

                try{

                    if(isChildClick){
                        // The current total is parsed first; a value that is not numeric leaves
                        // finalTotalKudos at its earlier value.
                        finalTotalKudos = Integer.parseInt(mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getTotalKudosCount());
                    }else{
                        finalTotalKudos = Integer.parseInt(mSayResponseList.get(mPosition).getTotalKudosCount());
                    }

                }catch (Exception e){}

                try{

                    String kudosStatus = "";

                    if(isChildClick){

                        sKudosSayId = mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getSaysID();
                        kudosStatus = mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getUserKudosStatus();

                        // Example: status 0 with total 4 becomes given 1 and total 5; status 1
                        // with total 5 becomes given 0 and total 4.
                        if(kudosStatus.equalsIgnoreCase("0")){
                            finalGivenKudos = 1;
                            finalTotalKudos = finalTotalKudos + 1;
                        }else{
                            finalGivenKudos = 0;
                            finalTotalKudos = finalTotalKudos - 1;
                        }

                        mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).setUserKudosStatus(finalGivenKudos+"");
                        mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).setTotalKudosCount(finalTotalKudos+"");

                    }else{

                        sKudosSayId = mSayResponseList.get(mPosition).getSaysID();
                        kudosStatus = mSayResponseList.get(mPosition).getUserKudosStatus();

                        if(kudosStatus.equalsIgnoreCase("0")){
                            finalGivenKudos = 1;
                            finalTotalKudos = finalTotalKudos + 1;
                        }else{
                            finalGivenKudos = 0;
                            finalTotalKudos = finalTotalKudos - 1;
                        }

                        mSayResponseList.get(mPosition).setUserKudosStatus(finalGivenKudos+"");
                        mSayResponseList.get(mPosition).setTotalKudosCount(finalTotalKudos+"");

                    }

                }catch (Exception e){}

                mRecycaleAdapterSay.notifyDataSetChanged();

                // Final copies are taken because the fields may change on the next toggle before
                // the background work runs.
                final String kudosSayId = sKudosSayId;
                final int givenKudos = finalGivenKudos;
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {

                        ArrayList<ExWallRequestModel> listOfRequest = new ArrayList<>();
                        listOfRequest.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId()));
                        listOfRequest.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey()));
                        listOfRequest.add(new ExWallRequestModel(ExApiKeys.Kudos_Count, ""+givenKudos));
                        listOfRequest.add(new ExWallRequestModel(ExApiKeys.Post_ID, mPostID));
                        listOfRequest.add(new ExWallRequestModel(ExApiKeys.Says_ID, kudosSayId));

                        ExWallRequestBaseModel finalWrapperData = new ExWallRequestBaseModel(listOfRequest);

                        Thread thread = new Thread(){
                            public void run(){

                                try {

                                    PendingApiRequest pendingApiRequest=new PendingApiRequest();
                                    // The request is saved to the pending table with the say id as
                                    // its api id, the comment kudos URL and the JSON body; the
                                    // service start below follows it.
                                    pendingApiRequest.setApiId(kudosSayId);
                                    pendingApiRequest.setApiUrl(ExApiUrls.postCommentReplyKudos);
                                    pendingApiRequest.setRequestData(ExJsonUtil.convertModelToJson(finalWrapperData));
                                    CommonDao.insertOrUpdatePendingApiRequest(mContext, pendingApiRequest);

                                }catch (Exception e){
                                    ExLog.ShowELog("PendingApiRequestService",
                                            "PendingApiRequestService "+e.getMessage());
                                }

                                super.run();
                            }
                        };
                        thread.start();
                    }
                });

                // Any earlier scheduled start is removed first, so several toggles within a second
                // start the service once.
                if(mHandler != null){
                    mHandler.removeCallbacksAndMessages(null);

                    if(CheckInternet.isNetwork(mContext)){

                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Intent mIntent = new Intent(ExCommentActivity.this, PendingApiRequestService.class);
                                    startService(mIntent);
                                } catch (Exception e) {
                                    ExLog.ShowELog("PendingApiRequestService",
                                            "PendingApiRequestService " + e.getMessage());
                                }
                            }
                        }, 1000);

                    }


                }else if(mHandler != null){
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }

            }

            @Override
            public void onItemOpenKudosListClick(int mPosition, View view, boolean isChildClick, int mChildPosition) {
                // Opens the kudos list for the comment, or for the reply when the tap came from a
                // child row.
                try{

                    String mSayId = mSayResponseList.get(mPosition).getSaysID();
                    if(isChildClick){
                        mSayId = mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getSaysID();
                    }
                    ActivityUtills.openBSheetCommentKudosListFragment(mPostID,  mSayId, ExPublicEnumVar.ScreenType.Kudos.toString(), getSupportFragmentManager(), "");

                }catch (Exception e){}
            }

        });

    }

    /**
     * Send button: validates the text, then sends an edit, a reply or a new comment depending on
     * the flags. The back controls go through performBackPress.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.IMG_send) {
            // Says_Text is the emoji-encoded, trimmed text, encoded again by EncodeUtils for the
            // request.
            Says_Text = EncodeUtils.encodeString(StaticMethods.encodeEmoji(richEditorView.getText().toString()).trim());
            String evalString = "";
            try {
                if (richEditorView.getText() == null || richEditorView.getText().length() <= 0) {
                    evalString = "";
                } else {
                    evalString = richEditorView.getText().toString().trim();
                }
            } catch (Exception ignored) {
            }
            // Text that is empty, or only one character once newlines are removed, is refused.
            if (validateBeforeSendComment(evalString)) {
                ArrayList<RequestModel> edtKeyValues = new ArrayList<>();
                edtKeyValues.add(new RequestModel(ExApiKeys.User_TokenKey, mTokenKey));
                edtKeyValues.add(new RequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
                edtKeyValues.add(new RequestModel(ExApiKeys.Post_ID, mPostID));
                // Reply_Says_ID is the parent comment for a reply and 0 for a top-level comment.
                if (isReplySay) {
                    edtKeyValues.add(new RequestModel(ExApiKeys.Reply_Says_ID, replySayId));
                } else {
                    edtKeyValues.add(new RequestModel(ExApiKeys.Reply_Says_ID, "0"));
                }
                edtKeyValues.add(new RequestModel(ExApiKeys.Says_Text, Says_Text));

                findViewById(R.id.llReplyOnComment).setVisibility(View.GONE);
                Utils.hideKeyboard(mContext);

                // Mentions, hashtag entries and mentioned user ids are all read from the editor
                // now, before it is cleared.
                edtKeyValues.add(new RequestModel(ExApiKeys.Post_Text_Tag, createFinalTagStrFromArray()));
                edtKeyValues.add(new RequestModel(ExApiKeys.Hash_Tag_Request, createFinalHashTagStrFromArray()));
                edtKeyValues.add(new RequestModel(ExApiKeys.Mention_User_ID, createFinalTagFellowIdStr()));
                // In edit mode nothing is sent when the text is empty or equals editCommentText;
                // offline, a toast is shown instead of a request.
                if (isSayEditMode || isReplyEditMode) {
                    if (Says_Text != null && Says_Text.length() > 0 && editCommentText != null && !editCommentText.equals(Says_Text)) {
                        if (CheckInternet.isNetwork(mContext)) {
                            if (mSelectedSayId != null && mSelectedReplyId != null && mSelectedReplyId.length() > 1) {
                                myDialog.ShowProgressDialog(true);
                                MyAnimation.playTuneOnSendComment(mContext);
                                UserRequestApi.getInstance().requestSaysRepliesEdit(mPostID, Says_Text, mSelectedSayId, mSelectedReplyId, createFinalHashTagStrFromArray(), createFinalTagStrFromArray(), createFinalTagFellowIdStr(), UserRequestApi.API_TAG_COMMENT_EDIT, responseListener);
                            } else {
                                myDialog.ShowProgressDialog(true);
                                MyAnimation.playTuneOnSendComment(mContext);
                                UserRequestApi.getInstance().requestSaysRepliesEdit(mPostID, Says_Text, mSelectedSayId, mSelectedReplyId, createFinalHashTagStrFromArray(), createFinalTagStrFromArray(), createFinalTagFellowIdStr(), UserRequestApi.API_TAG_COMMENT_EDIT, responseListener);
                            }
                        } else
                            ExToast.internetConnectionErrorToast(mContext);
                    }
                } else {
                    if (isReplySay) {
                        // The reply goes under the comment at mSelectedItemPosition; its reply
                        // count is parsed so the placeholder can raise it by one.
                        SayResponseModel say = mSayResponseList.get(mSelectedItemPosition);
                        int replyCount = 0;
                        try {
                            replyCount = Integer.parseInt(say.getTotalReplies());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SayReplyResponse replySay = new SayReplyResponse();
                        replySay.setCommentUserThumbImg(mySession.readPrefParameter(SessionKeys.UserProfilePic));
                        replySay.setCommentUsername(mySession.getName());
                        replySay.setCommentUserTokenKey(mTokenKey);
                        replySay.setSaysDateTime(getString(com.lorrenia.resources.R.string.posting));
                        // From here on Says_Text holds the decoded text, and
                        // parseAddSayReplyResponse leaves it that way.
                        Says_Text = EncodeUtils.decodeString(Says_Text);
                        replySay.setSayTagUserList(createFinalTagEntityModelList());
                        replySay.setSaysText(StaticMethods.decodeEmoji(mContext, Says_Text));
                        replySay.setCommentUserThumbImg(mySession.readPrefParameter(SessionKeys.UserProfileLargePic));
                        List<SayReplyResponse> replySays = null;
                        try {
                            replySays = say.getCommentReplyDetails();
                        } catch (Exception e) {
                            replySays = new ArrayList<>();
                        }
                        if (replySays == null)
                            replySays = new ArrayList<>();
                        // Offline the placeholder starts in the retry stage, online in the posting
                        // stage; the error handler switches a posting reply to retry if the
                        // request fails.
                        if (!CheckInternet.isNetwork(this)) {
                            replySay.setStage("" + ExCommonVar.COMMENT_STAGE_LOCAL_RETRY);
                        } else {
                            replySay.setStage("" + ExCommonVar.COMMENT_STAGE_LOCAL_POSTING);
                        }
                        if (mTagEntityModelList != null && mTagEntityModelList.size() > 0) {
                            replySay.setSayTagUserList(createFinalTagEntityModelList());
                        }
                        // The placeholder becomes the last reply, and parseAddSayReplyResponse
                        // relies on that when it confirms the last element. Example: a comment
                        // with 3 replies shows 4 once it is added.
                        replySays.add(replySay);
                        say.setCommentReplyDetails(replySays);
                        say.setTotalReplies("" + (replyCount + 1));
                        say.setReplySaysID("local");
                        mSayResponseList.set(mSelectedItemPosition, say);
                        mRecycaleAdapterSay.notifyDataSetChanged();
                        findViewById(R.id.llReplyOnComment).setVisibility(View.GONE);
                        // replySayId is cleared after the request fields were built, so it does
                        // not carry over into the next send.
                        replySayId = "";
                        MyAnimation.playTuneOnSendComment(mContext);
                        if (CheckInternet.isNetwork(this))
                            vollyRequests.MakeStrRequest(ExApiUrls.Api_Tag_SaysReply, ExApiUrls.addPostSaysReply, edtKeyValues, responseListener, CameraActivity.HeaderKey);
                        else {
                            // Offline no request is sent; the editor is cleared and the reply
                            // stays in the list as a retry item.
                            clearTagCompletionView();
                            findViewById(R.id.llReplyOnComment).setVisibility(View.GONE);
                            CommonMethods.hideKeyboard(mContext);
                        }
                    } else {
                        MyAnimation.playTuneOnSendComment(mContext);
                        // New comment placeholder with id local, appended after all loaded
                        // comments; parseAddSayResponse later finds the first posting item and
                        // gives it the server ids.
                        SayResponseModel say = new SayResponseModel();
                        say.setCommentUserThumbImg(mySession.readPrefParameter(SessionKeys.UserProfileLargePic));
                        say.setCommentUsername(mySession.getName());
                        say.setCommentUserTokenKey(mTokenKey);
                        say.setSaysDateTime(getString(com.lorrenia.resources.R.string.posting));
                        say.setSaysID("local");
                        say.setTotalReplies("0");
                        say.setSayTagUserList(createFinalTagEntityModelList());
                        say.setSaysText(StaticMethods.decodeEmoji(mContext, Says_Text));
                        if (!CheckInternet.isNetwork(this))
                            say.setStage("" + ExCommonVar.COMMENT_STAGE_LOCAL_RETRY);
                        else
                            say.setStage("" + ExCommonVar.COMMENT_STAGE_LOCAL_POSTING);
                        if (mTagEntityModelList != null && mTagEntityModelList.size() > 0) {
                            say.setSayTagUserList(createFinalTagEntityModelList());
                        }
                        mSayResponseList.add(mSayResponseList.size(), say);
                        mRecycaleAdapterSay.notifyDataSetChanged();
                        // The editor is cleared right after the placeholder is shown, before the
                        // response arrives.
                        clearTagCompletionView();
                        Utils.hideKeyboard(mContext);
                        if (CheckInternet.isNetwork(this))
                            vollyRequests.MakeStrRequest(ExApiUrls.Api_AddPostSays, ExApiUrls.addPostSays, edtKeyValues, responseListener, CameraActivity.HeaderKey);
                        else
                            nestedViewScrollDown();
                    }
                }
            } else {
                // The toast appears only when the text is empty; a one-character comment is
                // refused without a message.
                if (Says_Text == null || Says_Text.isEmpty())
                    ExToast.Smsg(this, getString(com.lorrenia.resources.R.string.say_something));
            }
        } else if (v.getId() == R.id.TXT_back) {
            performBackPress();
        } else if (v.getId() == R.id.img_toolbar_back) {
            performBackPress();
        }
    }

    /**
     * Examples: a gives false, ab gives true, and a followed by a newline gives false because
     * newlines are removed before the length check.
     */
    private boolean validateBeforeSendComment(String evalString) {
        try {
            if (evalString != null && !evalString.isEmpty() && evalString.replaceAll("\n", "").trim().length() > 1) {
                return true;
            }
        } catch (Exception ignored) {

        }
        return false;
    }

    /**
     * Handles the response to a new comment or a comment retry. On success the matching list item
     * gets the server ids and the live stage, and the post's comment count is refreshed; a 204
     * code shows the server message.
     */
    private void parseAddSayResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.optBoolean("status");
            if (status) {
                ExToast.showToast(mContext, jsonObject.optString(ExApiKeys.Message));
                String data = jsonObject.optString("data");
                String totalSay = jsonObject.optString("total");
                JSONObject objData = new JSONObject(data);
                String says_id = objData.optString("Says_ID");
                String repliesSaysId = objData.optString("Reply_Says_ID");
                if (isRetrySay) {
                    myDialog.CancelProgressDialog();
                    // A retry updates the row picked in the retry menu, provided that index is
                    // still inside the list.
                    if (mSelectedItemPosition >= 0 && mSelectedItemPosition < this.mSayResponseList.size()) {
                        SayResponseModel say = this.mSayResponseList.get(mSelectedItemPosition);
                        say.setSaysText(Says_Text);
                        say.setSaysID(says_id);
                        say.setStage("" + ExCommonVar.COMMENT_STAGE_LIVE);
                        this.mSayResponseList.set(mSelectedItemPosition, say);
                        mRecycaleAdapterSay.notifyDataSetChanged();
                    }
                } else {
                    // New top-level says are appended at the end of the list in onClick, so the
                    // earliest say still posting is taken as the one this response confirms; with
                    // none, the last element is used, and an empty list throws here and the catch
                    // below ignores it.
                    int pendingIndex = mSayResponseList.size() - 1;
                    for (int i = 0; i < mSayResponseList.size(); i++) {
                        SayResponseModel item = mSayResponseList.get(i);
                        if (item != null && ("" + ExCommonVar.COMMENT_STAGE_LOCAL_POSTING).equals(item.getStage())) {
                            pendingIndex = i;
                            break;
                        }
                    }
                    SayResponseModel say = mSayResponseList.get(pendingIndex);
                    say.setReplySaysID(repliesSaysId);
                    say.setSaysID(says_id);
                    say.setStage("" + ExCommonVar.COMMENT_STAGE_LIVE);
                    mSayResponseList.set(pendingIndex, say);
                    mRecycaleAdapterSay.notifyItemChanged(pendingIndex);
                }
                // Once the comment is confirmed, the tag selections kept by HomeSlideActivity are
                // cleared and the editor is rebuilt.
                HomeSlideActivity.tagUserModelList.clear();
                clearTagCompletionView();
                // The server total becomes the post's comment count and the count bar is shown;
                // updateLorreniaCountItem pushes both to the card.
                feedsModel.setTotalPostSays(totalSay);
                feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
                feedsModel.set_mSayCountVisiblity(View.VISIBLE);
                updateLorreniaCountItem(feedsModel);
                // Scrolls the comment list to the newest comment at the end.
                saysListScrollToPosition(mSayResponseList.size() - 1);
            } else {
                int statusCode = jsonObject.optInt("code");
                if (statusCode == ExApiKeys.Res_Code_204) {
                    ExToast.alertDialogConfirmOK(this, "", jsonObject.optString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean status) {
                        }
                    });
                }
            }
        } catch (Exception ignore) {
        } finally {
            // All send, edit and retry flags are reset whatever the outcome, so the next send
            // starts as a plain comment.
            isReplySay = false;
            isSayEditMode = false;
            isReplyEditMode = false;
            isRetrySay = false;
            isRetryEditSay = false;
        }
    }

    /**
     * Handles the response to a reply. While isReplySay is set, the last reply of the selected
     * comment is confirmed with the server ids; otherwise only the date of the last comment is
     * refreshed. The post's comment count is updated in both cases.
     */
    private void parseAddSayReplyResponse(String response) {
        String totalSay = "";
        if (isReplySay) {
            myDialog.CancelProgressDialog();
            try {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = jsonObject.optBoolean("status");
                int statusCode = jsonObject.optInt("code");
                if (status) {
                    ExToast.showToast(mContext, jsonObject.optString(ExApiKeys.Message));
                    String data = jsonObject.optString("data");
                    JSONObject objData = new JSONObject(data);
                    totalSay = jsonObject.optString("total");
                    String says_id = objData.optString("Says_ID");
                    String repliesSaysId = objData.optString("Reply_Says_ID");
                    // The index must still be inside the list; otherwise the response changes no
                    // row.
                    if (mSelectedItemPosition >= 0 && mSelectedItemPosition < this.mSayResponseList.size()) {
                        SayResponseModel say = this.mSayResponseList.get(mSelectedItemPosition);
                        // Aborts the update when the reply count is not numeric
                        Integer.parseInt(say.getTotalReplies());
                        List<SayReplyResponse> commentReplyDetails;
                        SayReplyResponse replySay;
                        try {
                            commentReplyDetails = say.getCommentReplyDetails();
                        } catch (Exception e) {
                            commentReplyDetails = new ArrayList<>();
                        }
                        if (commentReplyDetails == null) {
                            commentReplyDetails = new ArrayList<>();
                            replySay = new SayReplyResponse();
                        } else {
                            // The placeholder appended by onClick is the last reply, so that
                            // element receives the ids, the live stage and zero kudos.
                            replySay = commentReplyDetails.get(commentReplyDetails.size() - 1);
                        }
                        replySay.setReplySaysID(repliesSaysId);
                        replySay.setSaysID(says_id);
                        replySay.setStage("" + ExCommonVar.COMMENT_STAGE_LIVE);
                        replySay.setUserKudosStatus("0");
                        replySay.setTotalKudosCount("0");
                        commentReplyDetails.set(commentReplyDetails.size() - 1, replySay);
                        say.setCommentReplyDetails(commentReplyDetails);
                        say.setStage("" + ExCommonVar.COMMENT_STAGE_LIVE);
                        this.mSayResponseList.set(mSelectedItemPosition, say);
                        mRecycaleAdapterSay.notifyItemChanged(mSelectedItemPosition);
                    }
                    clearTagCompletionView();
                } else {
                    // A 204 code shows the server message and leaves the screen when the dialog is
                    // closed.
                    if (statusCode == 204) {
                        ExToast.alertDialogConfirmOK(mContext, "", jsonObject.getString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean status) {
                                onBackPressed();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mSayResponseList.size() > 0) {
                SayResponseModel say = mSayResponseList.get(mSayResponseList.size() - 1);
                say.setSaysDateTime(StaticMethods.getCurrentDateWithMMMFormat());
                mRecycaleAdapterSay.notifyItemChanged(mSayResponseList.size() - 1);
            }
        }
        // totalSay stays empty unless a successful reply response set it, and that value is what
        // the card receives.
        feedsModel.setTotalPostSays(totalSay);
        feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
        feedsModel.set_mSayCountVisiblity(View.VISIBLE);
        updateLorreniaCountItem(feedsModel);
        // The reply and retry flags are reset here; the edit flags are left as they are.
        isReplySay = false;
        isRetrySay = false;
    }

    /**
     * Applies a confirmed edit to the list: the comment or reply at the stored positions gets the
     * new text and the mentions now in the editor. The edit flags decide which level changes, and
     * the finally block resets them and rebuilds the editor.
     */
    private void editCommentResponse(String response, String request) {
        myDialog.CancelProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.optBoolean("status");
            int statusCode = jsonObject.optInt("code");
            if (status) {
                MyLog.ShowELog("onItemLongClick 2", "Say Position " + mSelectedItemPosition + " Reply Position " + mSelectedItemReplyPosition);
                if (isSayEditMode) {
                    if (mSelectedItemPosition >= 0 && mSelectedItemPosition < mSayResponseList.size()) {
                        SayResponseModel say = mSayResponseList.get(mSelectedItemPosition);
                        say.setSaysText(Says_Text);
                        // The mentions are read from the editor, which still holds the edited text
                        // at this point.
                        say.setSayTagUserList(createFinalTagEntityModelList());
                        mSayResponseList.set(mSelectedItemPosition, say);
                        mRecycaleAdapterSay.notifyDataSetChanged();
                    }
                } else if (isReplyEditMode) {
                    if (mSelectedItemPosition >= 0 && mSelectedItemPosition < mSayResponseList.size()) {
                        SayResponseModel say = mSayResponseList.get(mSelectedItemPosition);
                        List<SayReplyResponse> commentReplyDetails = null;
                        SayReplyResponse replySay = null;
                        try {
                            commentReplyDetails = say.getCommentReplyDetails();
                            if (mSelectedItemReplyPosition >= 0 && mSelectedItemReplyPosition < commentReplyDetails.size()) {
                                replySay = commentReplyDetails.get(mSelectedItemReplyPosition);
                            }
                        } catch (Exception e) {
                            commentReplyDetails = new ArrayList<>();
                        }
                        replySay.setSaysText(Says_Text);
                        replySay.setSayTagUserList(createFinalTagEntityModelList());
                        // The reply is written back at the same index, so the adapter shows the
                        // changed reply.
                        commentReplyDetails.set(mSelectedItemReplyPosition, replySay);
                        say.setCommentReplyDetails(commentReplyDetails);
                        mSayResponseList.set(mSelectedItemPosition, say);
                        mRecycaleAdapterSay.notifyDataSetChanged();
                    }
                }
            } else {
                if (statusCode == 204) {
                    ExToast.alertDialogConfirmOK(mContext, "", jsonObject.getString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean status) {
                            onBackPressed();
                        }
                    });
                }
            }
        } catch (Exception e) {
            MyLog.ShowELog("onItemLongClick 3", "Say Position " + mSelectedItemPosition + " Reply Position " + mSelectedItemReplyPosition + " Error " + e.getMessage());
        } finally {
            isSayEditMode = false;
            isReplyEditMode = false;
            clearTagCompletionView();
        }

    }

    /**
     * RecycleListener callback: the more text opens ReplyActivity for the comment, and any other
     * view starts a reply to it with a label quoting the comment.
     */
    @Override
    public void itemClicked(String type, View v, int pos) {
        if (v.getId() == com.lordador.R.id.TXT_more) {
            Intent intent = new Intent(ExCommentActivity.this, ReplyActivity.class);
            intent.putExtra(ExIntentKeys.INTENT_DATA1, mSayResponseList.get(pos));

            // SINGLE_TOP reuses the reply screen when it is already on top instead of stacking
            // another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        } else {
            isSayEditMode = false;
            findViewById(com.lordador.R.id.llReplyOnComment).setVisibility(View.VISIBLE);

            SpannableStringBuilder SS = new SpannableStringBuilder();
            SpannableString SS1 = new SpannableString("Replying on " + mSayResponseList.get(pos).getCommentUsername());
            SS1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_text_xxx)), 0, SS1.length(), 0);
            SS1.setSpan(new StyleSpan(Typeface.BOLD), 0, SS1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SS.append(SS1);

            SpannableString SS2 = new SpannableString(StaticMethods.decodeEmoji(" \"" + mSayResponseList.get(pos).getSaysText() + "\" "));
            SS2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_text_xxx)), 0, SS2.length(), 0);
            SS2.setSpan(new StyleSpan(Typeface.NORMAL), 0, SS2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SS.append(SS2);
            lblReplyOnComment.setText(SS, TextView.BufferType.SPANNABLE);
            lblReplyOnComment.setMovementMethod(LinkMovementMethod.getInstance());

            isReplySay = true;
            mSelectedItemPosition = pos;
            replySayId = mSayResponseList.get(pos).getSaysID();
        }
    }

    /**
     * Applies a confirmed delete. A comment is removed from the list, or a reply is removed from
     * its comment and the reply count lowered; then the post's comment count and count bar are
     * refreshed.
     */
    private void deleteCommentResponse(String result, String request) {
        myDialog.CancelProgressDialog();
        try {
            JSONObject jsonObj = new JSONObject(result);
            boolean error = jsonObj.optBoolean("status");
            int code = jsonObj.optInt("code");
            // A true status means the delete succeeded.
            if (error) {
                ExToast.showToast(mContext, jsonObj.optString(ExApiKeys.Message));
                if (isSayEditMode) {
                    // A comment is removed together with its replies, provided its index is still
                    // in range.
                    if (mSelectedItemPosition >= 0 && mSelectedItemPosition < mSayResponseList.size()) {
                        mSayResponseList.remove(mSelectedItemPosition);
                        mRecycaleAdapterSay.notifyDataSetChanged();
                    }
                } else if (isReplyEditMode) {
                    if (mSelectedItemPosition >= 0 && mSelectedItemPosition < mSayResponseList.size()) {
                        SayResponseModel sayDetailObj = mSayResponseList.get(mSelectedItemPosition);
                        List<SayReplyResponse> replyDataTemp;
                        try {
                            replyDataTemp = sayDetailObj.getCommentReplyDetails();

                            // A reply is removed only when its stored index is inside the reply
                            // list.
                            if (mSelectedItemReplyPosition >= 0 && mSelectedItemReplyPosition < replyDataTemp.size()) {
                                replyDataTemp.remove(mSelectedItemReplyPosition);
                            }

                        } catch (Exception ex) {
                            replyDataTemp = new ArrayList<>();
                        }
                        sayDetailObj.setCommentReplyDetails(replyDataTemp);

                        try {
                            int totalReplyCount = Integer.parseInt(sayDetailObj.getTotalReplies());
                            // The count never drops below 0: 3 becomes 2, and 0 stays 0.
                            sayDetailObj.setTotalReplies("" + (totalReplyCount > 0 ? totalReplyCount - 1 : 0));
                        } catch (Exception e) {
                        }

                        mSayResponseList.set(mSelectedItemPosition, sayDetailObj);
                        mRecycaleAdapterSay.notifyDataSetChanged();
                    }
                }

                String sayCount = jsonObj.optString("total");
                feedsModel.setTotalPostSays("" + sayCount);
                // The count bar is shown when any of kudos, comments or shares is not 0, and
                // hidden when all three are 0.
                boolean isShowIconBar = false;

                if (!feedsModel.getTotalPostKudos().equalsIgnoreCase("0")) {
                    isShowIconBar = true;
                }

                if (!feedsModel.getTotalPostSays().equalsIgnoreCase("0")) {
                    isShowIconBar = true;
                }

                if (!feedsModel.getTotalPostShare().equalsIgnoreCase("0")) {
                    isShowIconBar = true;
                }

                if (isShowIconBar) {
                    feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
                } else {
                    feedsModel.set_mKudosSaySpreadVisiblity(View.GONE);
                }


                // The comment count itself is shown only for a non-empty total other than 0.
                if (sayCount != null && !sayCount.equals("0") && !sayCount.equals("")) {
                    feedsModel.set_mSayCountVisiblity(View.VISIBLE);
                } else {
                    feedsModel.set_mSayCountVisiblity(View.GONE);
                }


                updateLorreniaCountItem(feedsModel);

            } else if (code == 204) {
                ExToast.alertDialogConfirmOK(mContext, "", jsonObj.getString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isOkButtonPressed) {
                        ExCommentActivity.this.onBackPressed();
                    }
                });
            }

        } catch (Exception e) {

        } finally {
            isReplyEditMode = false;
            isSayEditMode = false;
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * Parses a comment page on a background thread and applies it on the UI thread. An empty page
     * steps the page number back and shows a no-data toast; a page with rows is inserted at the
     * top and the view-more text is updated. Offline, a network dialog is shown instead.
     */
    private void responseParserData(final String result) {
        try {
            if (CheckInternet.isNetwork(mContext)) {
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {

                        mSayBaseApiResponse = JsonParserUtil.parseSaysResponse(ExCommentActivity.this, result);


                        if (mSayBaseApiResponse == null) return;

                        if (mSayBaseApiResponse.getStatus()) {
                            mSayResponseListTemp = mSayBaseApiResponse.getSayResponseModels();
                            try {
                                // The server's order is reversed before insertion, so rows appear
                                // in the opposite order to the response.
                                Collections.reverse(mSayResponseListTemp);
                            } catch (Exception e) {
                            }

                        }

                        if (mSayResponseListTemp.size() == 0) {
                            // Nothing came back: step back to the previous page, never below the first
                            if (mPageNo > 1)
                                mPageNo = mPageNo - 1;
                            else
                                mPageNo = 1;

                            hideRecyclerViewLoader();
                            // The toast says there is no more data when comments are already
                            // shown, and no data when the list is empty.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    myDialog.CancelProgressDialog();
                                    showProgressBarSayView(false);
                                    if (mSayResponseList.size() > 0) {
                                        ExToast.showToast(mContext, getResources().getString(R.string.no_more_data_on_list));
                                    } else {
                                        ExToast.showToast(mContext, getResources().getString(R.string.no_data_on_list));
                                    }
                                }
                            });
                        } else {
                            // The page flag and a copy of the rows are taken before the UI thread
                            // runs, because the temp list is cleared right after.
                            final boolean isFirstPage = mPageNo == 1;
                            final List<SayResponseModel> fetchedSays = new ArrayList<>(mSayResponseListTemp);
                            mSayResponseListTemp.clear();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isFirstPage)
                                        mSayResponseList.clear();

                                    // Each page goes above what is shown: page 1 fills the list,
                                    // page 2 is inserted before it, and so on.
                                    mSayResponseList.addAll(0, fetchedSays);

                                    mRecycaleAdapterSay.notifyDataSetChanged();

                                    myDialog.CancelProgressDialog();
                                    showProgressBarSayView(false);
                                    try {
                                        // Example: a total of 45 with 40 loaded shows View 5
                                        // previous comments..., a total of 42 with 41 loaded shows
                                        // View 1 previous comment..., and 0 remaining hides the
                                        // link.
                                        mTotalSayCount = Integer.parseInt(mSayBaseApiResponse.getTotal());
                                        int loadedSay = mSayResponseList.size();
                                        int remainingSays = mTotalSayCount - loadedSay;

                                        if (remainingSays == 1) {
                                            mSayViewMore.setVisibility(View.VISIBLE);
                                            mSayViewMore.setText("View " + remainingSays + " previous comment...");
                                        } else if (remainingSays > 1) {
                                            mSayViewMore.setVisibility(View.VISIBLE);
                                            mSayViewMore.setText("View " + remainingSays + " previous comments...");
                                        } else {
                                            mSayViewMore.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                        // After every page, including an older one, the screen scrolls to the
                        // bottom.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nestedViewScrollDown();
                            }
                        });
                    }
                });


            } else {
                myDialog.CancelProgressDialog();
                showProgressBarSayView(false);

                ExToast.alertNetworkErrorDialog(mContext, "", new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isOkButtonPressed) {
                        if (isOkButtonPressed) {
                            ExCommentActivity.this.onBackPressed();
                        }
                    }
                });
                return;
            }
        } catch (Exception e) {
            showProgressBarSayView(false);
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * Parses a page of replies for the comment at mSelectedItemPosition and makes it that
     * comment's reply list. Page 1 replaces the shown replies; later pages put the fetched replies
     * first and the shown ones after them. An empty page steps mChildPageNo back.
     */
    private void responseReplyParserData(final String result) {
        mSayReplyResponseList = new ArrayList<>();
        mSayReplyResponseListTemp = new ArrayList<>();

        try {
            // The network is checked again; offline, the dialog offers to leave the screen and
            // nothing is parsed.
            if (!CheckInternet.isNetwork(mContext)) {
                myDialog.CancelProgressDialog();
                showProgressBarSayView(false);

                ExToast.alertNetworkErrorDialog(mContext, "", new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isOkButtonPressed) {
                        if (isOkButtonPressed) {
                            ExCommentActivity.this.onBackPressed();
                        }
                    }
                });
                return;
            }
        } catch (Exception e) {
            showProgressBarSayView(false);
            myDialog.CancelProgressDialog();
            return;
        }

        try {
            SayReplyBaseApiModel sayReplyBaseApiResponse;
            sayReplyBaseApiResponse = JsonParserUtil.parseSaysReplyResponce(mContext, result);
            if (sayReplyBaseApiResponse.getStatus()) {
                mSayReplyResponseListTemp = sayReplyBaseApiResponse.getSayReplyResponse();
                try {
                    Collections.reverse(mSayReplyResponseListTemp);
                } catch (Exception e) {
                }
            }

            if (mSayReplyResponseListTemp.size() == 0) {
                // Nothing came back: step back to the previous page, never below the first
                if (mChildPageNo > 1)
                    mChildPageNo = mChildPageNo - 1;
                else
                    mChildPageNo = 1;

            } else {

                SayResponseModel sayDetailObj = mSayResponseList.get(mSelectedItemPosition);

                // Example: on page 2 the 10 fetched replies come first, followed by the replies
                // already shown.
                if (mChildPageNo > 1) {
                    if (sayDetailObj.getCommentReplyDetails() != null)
                        mSayReplyResponseListTemp.addAll(sayDetailObj.getCommentReplyDetails());
                }

                sayDetailObj.setCommentReplyDetails(mSayReplyResponseListTemp);

                mSayResponseList.set(mSelectedItemPosition, sayDetailObj);

                myDialog.CancelProgressDialog();

                mRecycaleAdapterSay.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * performBackPress may already finish the screen or post a delayed home start; the default
     * back handling runs right after in every case.
     */
    @Override
    public void onBackPressed() {
        performBackPress();
        super.onBackPressed();
    }

    /**
     * Adds a null row at index 0 as the loading indicator, but only when comments are already
     * shown; the adapter must accept a null item there.
     */
    private void showRecyclerViewLoader() {
        if (mSayResponseList.size() > 0) {
            isLoadingData = true;
            mSayResponseList.add(0, null);
            mRecycaleAdapterSay.notifyItemInserted(0);
        }
    }

    /**
     * Removes the loading row only when the flag is set and index 0 is still null, so a real
     * comment at index 0 is not removed.
     */
    private void hideRecyclerViewLoader() {
        if (isLoadingData && mSayResponseList.size() > 0 && mSayResponseList.get(0) == null) {
            isLoadingData = false;
            mSayResponseList.remove(0);
            mRecycaleAdapterSay.notifyItemRemoved(0);
        }
    }

    /**
     * Unregisters both receivers and broadcasts the post's final counts before the activity is
     * destroyed. updatePostDataBeforeExit also calls finish, and any error there is only printed.
     */
    @Override
    public void onDestroy() {
        screenIsVisible = false;

        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }

        if (connectivityReceiver != null)
            unregisterReceiver(connectivityReceiver);

        try {

            updatePostDataBeforeExit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Registers the local receiver on the application-level LocalBroadcastManager, replacing any
     * earlier registration, and the connectivity receiver on the activity; initReceivers must have
     * created connectivityReceiver first.
     */
    private void registerLocalBroadcast() {
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver((myLocalBroadcastReceiver), new IntentFilter("ACTION_EVENT_POST_CELL_HEIGHT"));

        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Creates the connectivity receiver and the local broadcast receiver that
     * registerLocalBroadcast registers.
     */
    private void initReceivers() {
        connectivityReceiver = new ConnectivityReceiver();
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("EX_WALL_ACTION_EVENT_POST_CELL_HEIGHT")) {

                    intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_DATA1);
                }
            }
        };

    }

    /**
     * Scrolls the page to the bottom after 100 ms, once new rows are laid out: a nested scroll is
     * dispatched by the maximum scroll amount, and fullScroll then moves to the bottom.
     */
    private void nestedViewScrollDown() {
        mNestedScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int vDelta = mNestedScrollView.getMaxScrollAmount();
                mNestedScrollView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                mNestedScrollView.dispatchNestedPreScroll(0, vDelta, null, null);
                mNestedScrollView.dispatchNestedScroll(0, 0, 0, 0, new int[]{0, -vDelta});
                mNestedScrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 100);
    }

    /**
     * Scrolls the comment list on the next pass of the message loop, after pending adapter changes
     * are applied; for position 0 the row is also aligned with the top.
     */
    private void saysListScrollToPosition(final int pos) {
        if (mRecyclerViewSay == null || mSayResponseList == null)
            return;

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerViewSay.scrollToPosition(pos);
                if (pos == 0) {
                    LinearLayoutManager lm = (LinearLayoutManager) mRecyclerViewSay.getLayoutManager();
                    lm.scrollToPositionWithOffset(0, 0);
                }
            }
        });

    }

    /**
     * Loads an existing comment or reply into the editor for editing
     */
    private void showDialogCommentEdit(final Activity mContext, SayResponseModel sayResponseModel, int mPosition, SayReplyResponse sayReplyResponse, int mChildPosition, boolean isParentCommentClick, boolean isChildCommentClick) {
        // Rebuilds the editor, then fills it with the comment or reply text. When the text has
        // stored mentions, it is replayed one character at a time and each mention is reinserted
        // as a span at its stored offset, so later edits send correct tag positions.
        clearTagCompletionView();
        if (isChildCommentClick) {
            String text = EncodeUtils.decodeString(sayReplyResponse.getSaysText());
            editCommentText = text;
            // The text is decoded from the server encoding and then from the emoji encoding; a
            // null text gives an empty string.
            editCommentText = text != null ? StaticMethods.decodeEmoji(context, text) : "";
            if (sayReplyResponse.getSayTagUserList() != null && sayReplyResponse.getSayTagUserList().size() > 0) {
                mTagEntityModelList.clear();
                // The reply's stored mentions become the editor's mention list and are indexed by
                // start offset in tagsMap.
                mTagEntityModelList.addAll(sayReplyResponse.getSayTagUserList());
                try {
                    for (TagEntityModel mTagsKeyword : mTagEntityModelList) {

                        TagModel tagModel = new TagModel();
                        tagModel.setValue(mTagsKeyword.getKeywordTags());
                        tagModel.setTagID(mTagsKeyword.getTagID());
                        tagModel.setTagsFellowId(mTagsKeyword.getTagFellowId());
                        tagModel.setTagsLength(mTagsKeyword.getTagsLength());
                        tagModel.setTagsPosition(mTagsKeyword.getTagsPosition());

                        tagsMap.put(Integer.valueOf(tagModel.getTagsPosition()), tagModel);
                    }

                    String text1 = StaticMethods.decodeEmoji(editCommentText);

                    if (!TextUtils.isEmpty(text1)) {
                        richEditorView.setText("");
                        if (mTagEntityModelList.size() > 0) {
                            // Searches and the mention watcher are switched off while mentions are
                            // reinserted; otherwise each reinsertion would start a query and be
                            // added to mTagEntityModelList a second time.
                            richEditorView.setQueryTokenReceiver(null);
                            richEditorView.removeMentionWatcher(mentionWatcher);

                        }
                        int mLength = text1.length();
                        // Example: for the text hi @Ann ok with a tag at offset 3 and length 4,
                        // the loop appends h, i and a space, inserts the @Ann mention at offset 3,
                        // jumps to offset 7 and appends the remaining characters.
                        for (int i = 0; i < mLength; ) {
                            if (tagsMap.get(i) != null) {
                                TagModel mTagModel = tagsMap.get(i);
                                KeywordTagResponseV1 mKeywordTagResponseV1 = new KeywordTagResponseV1();
                                mKeywordTagResponseV1.setTagID(mTagModel.getTagID());
                                mKeywordTagResponseV1.setTagFellowId(mTagModel.getTagsFellowId());
                                mKeywordTagResponseV1.setKeywordTags(mTagModel.getValue());
                                mKeywordTagResponseV1.setKeywordTagsCount(mTagModel.getKeywordTagsCount());
                                mKeywordTagResponseV1.setKeywordTagsIcon(mTagModel.getKeywordTagsIcon());
                                mKeywordTagResponseV1.setKeywordTagsCategories("@");

                                richEditorView.insertMentionWithoutToken(mKeywordTagResponseV1);
                                // The stored length must equal the mention text's length;
                                // otherwise characters after the mention are skipped or repeated.
                                i = i + Integer.valueOf(mTagModel.getTagsLength());
                            } else {
                                richEditorView.append(text1.charAt(i) + "");
                                i = i + 1;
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
                // A reply without stored mentions is loaded as plain text.
                richEditorView.setText(editCommentText);
            }

            findViewById(R.id.llReplyOnComment).setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString editTextNote = new SpannableString("Edit Comment");
            editTextNote.setSpan(new ForegroundColorSpan(getResources().getColor(com.lorrenia.resources.R.color.blue_button_color_x)), 0, editTextNote.length(), 0);
            editTextNote.setSpan(new StyleSpan(Typeface.NORMAL), 0, editTextNote.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(editTextNote);
            lblReplyOnComment.setText(builder, TextView.BufferType.SPANNABLE);
            lblReplyOnComment.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            String text = EncodeUtils.decodeString(sayResponseModel.getSaysText());
            editCommentText = text;
            editCommentText = text != null ? StaticMethods.decodeEmoji(context, text) : "";

            mTagEntityModelList.clear();
            // From here on mTagEntityModelList is the comment's own list object, so later changes
            // to it also change the comment's stored tags.
            mTagEntityModelList = sayResponseModel.getSayTagUserList();
            try {
                // For a comment, the mention replay runs only when the text contains @; otherwise
                // the text is loaded as it is.
                if (editCommentText.contains("@")) {

                    for (TagEntityModel mTagsKeyword : mTagEntityModelList) {

                        TagModel tagModel = new TagModel();
                        tagModel.setValue(mTagsKeyword.getKeywordTags());
                        tagModel.setTagID(mTagsKeyword.getTagID());
                        tagModel.setTagsFellowId(mTagsKeyword.getTagFellowId());
                        tagModel.setTagsLength(mTagsKeyword.getTagsLength());
                        tagModel.setTagsPosition(mTagsKeyword.getTagsPosition());

                        tagsMap.put(Integer.valueOf(tagModel.getTagsPosition()), tagModel);
                    }

                    String text1 = StaticMethods.decodeEmoji(editCommentText);

                    if (!TextUtils.isEmpty(text1)) {
                        richEditorView.setText("");
                        if (mTagEntityModelList.size() > 0) {
                            richEditorView.setQueryTokenReceiver(null);
                            richEditorView.removeMentionWatcher(mentionWatcher);

                        }
                        int mLength = text1.length();
                        for (int i = 0; i < mLength; ) {
                            if (tagsMap.get(i) != null) {
                                TagModel mTagModel = tagsMap.get(i);
                                KeywordTagResponseV1 mKeywordTagResponseV1 = new KeywordTagResponseV1();
                                mKeywordTagResponseV1.setTagID(mTagModel.getTagID());
                                mKeywordTagResponseV1.setTagFellowId(mTagModel.getTagsFellowId());
                                mKeywordTagResponseV1.setKeywordTags(mTagModel.getValue());
                                mKeywordTagResponseV1.setKeywordTagsCount(mTagModel.getKeywordTagsCount());
                                mKeywordTagResponseV1.setKeywordTagsIcon(mTagModel.getKeywordTagsIcon());
                                mKeywordTagResponseV1.setKeywordTagsCategories("@");

                                richEditorView.insertMentionWithoutToken(mKeywordTagResponseV1);
                                i = i + Integer.valueOf(mTagModel.getTagsLength());
                            } else {
                                richEditorView.append(text1.charAt(i) + "");
                                i = i + 1;
                            }
                        }
                        if (mTagEntityModelList.size() > 0) {
                            richEditorView.setQueryTokenReceiver(queryTokenReceiver);
                            richEditorView.addMentionWatcher(mentionWatcher);
                        }

                    }
                } else {
                    richEditorView.setText(editCommentText);
                }
            } catch (Exception e) {

            }


            findViewById(R.id.llReplyOnComment).setVisibility(View.VISIBLE);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString editTextNote = new SpannableString("Edit Comment");
            editTextNote.setSpan(new ForegroundColorSpan(getResources().getColor(com.lorrenia.resources.R.color.blue_button_color_x)), 0, editTextNote.length(), 0);
            editTextNote.setSpan(new StyleSpan(Typeface.NORMAL), 0, editTextNote.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(editTextNote);
            lblReplyOnComment.setText(builder, TextView.BufferType.SPANNABLE);
            lblReplyOnComment.setMovementMethod(LinkMovementMethod.getInstance());
        }

        try {
            richEditorView.setCursorVisible(true);
            // The cursor goes to the end of the loaded text, and the keyboard opens 200 ms later
            // once focus has settled.
            richEditorView.setSelection(richEditorView.getText().toString().length());
            richEditorView.requestFocus();
        } catch (Exception e) {
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                setEditTextFocusWithKeyboard(true);
            }
        }, 200);

    }

    /**
     * Bottom Sheet letting the post owner delete a comment
     */
    public void showBottomSheetCommentPostOwner(final Activity mContext, SayResponseModel sayResponseModel, final int mPosition, SayReplyResponse sayReplyResponse, final int mChildPosition, final boolean isParentCommentClick, final boolean isChildCommentClick) {
        // Shows the post-owner sheet with only delete visible. The request uses mSelectedSayId and
        // mSelectedReplyId, set by onItemMenuClick, and deleteCommentResponse uses the edit flags
        // to decide what to remove. Cancel resets the flags; a sheet closed by tapping outside
        // keeps them.
        try {
            CommonMethods.setVibrateSort(mContext);
        } catch (Exception e) {
        }
        View frameActionView = getLayoutInflater().inflate(R.layout.frame_bottomsheet_edit_comment, null);
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(frameActionView);
        bottomSheetDialog.show();
        frameActionView.findViewById(R.id.ll_edit_say_button).setVisibility(View.VISIBLE);
        frameActionView.findViewById(R.id.ll_comment_retry).setVisibility(View.GONE);

        frameActionView.findViewById(R.id.bsEditSay).setVisibility(View.GONE);
        frameActionView.findViewById(R.id.bsDeleteSayline).setVisibility(View.GONE);

        frameActionView.findViewById(R.id.bsDeleteSay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                bottomSheetDialog.dismiss();
                ExToast.alertDialogConfirm(mContext, "", getResources().getString(com.lorrenia.resources.R.string.alert_delete_this_comment), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isOk) {
                        if (isOk) {
                            if (CheckInternet.isNetwork(mContext)) {
                                myDialog.ShowProgressDialog(Boolean.TRUE);
                                /**For Delete**/
                                UserRequestApi.getInstance().requestSaysRepliesDelete(mPostID, mSelectedSayId, mSelectedReplyId, UserRequestApi.API_TAG_COMMENT_DELETE, responseListener);
                            } else {
                                ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));

                            }
                        }
                    }
                });

            }

        });


        frameActionView.findViewById(R.id.btnBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();

                isSayEditMode = false;
                isReplyEditMode = false;

            }
        });
    }

    /**
     * Bottom Sheet for the Edit and Delete of a comment
     **/
    public void showBottomSheetCommentDialogMenu(final Activity mContext, SayResponseModel sayResponseModel, final int mPosition, final SayReplyResponse sayReplyResponse, final int mChildPosition, final boolean isParentCommentClick, final boolean isChildCommentClick) {
        // Shows the author's sheet with edit and delete. Edit loads the item into the editor
        // through showDialogCommentEdit, delete asks for confirmation and sends the delete
        // request, and any cancel of the sheet resets the edit flags.
        try {
            CommonMethods.setVibrateSort(mContext);
        } catch (Exception e) {
        }
        View frameActionView = getLayoutInflater().inflate(R.layout.frame_bottomsheet_edit_comment, null);
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(frameActionView);
        bottomSheetDialog.show();
        frameActionView.findViewById(R.id.ll_edit_say_button).setVisibility(View.VISIBLE);
        frameActionView.findViewById(R.id.ll_comment_retry).setVisibility(View.GONE);

        // Back or an outside tap cancels the sheet; the flags are reset so the next send is not
        // treated as an edit.
        bottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isSayEditMode = false;
                isReplyEditMode = false;
            }
        });

        frameActionView.findViewById(R.id.bsEditSay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();

                // The edit flags stay set, so the next send goes out as an edit.
                showDialogCommentEdit(mContext, sayResponseModel, mPosition, sayReplyResponse, mChildPosition, isParentCommentClick, isChildCommentClick);
            }

        });

        frameActionView.findViewById(R.id.bsDeleteSay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                ExToast.alertDialogConfirm(mContext, "", getResources().getString(com.lorrenia.resources.R.string.alert_delete_this_comment), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isOk) {
                        if (isOk) {
                            if (CheckInternet.isNetwork(mContext)) {
                                myDialog.ShowProgressDialog(Boolean.TRUE);
                                UserRequestApi.getInstance().requestSaysRepliesDelete(mPostID, mSelectedSayId, mSelectedReplyId, UserRequestApi.API_TAG_COMMENT_DELETE, responseListener);

                            } else {
                                ExToast.Smsg(mContext, getResources().getString(com.lorrenia.resources.R.string.alert_no_connection));

                            }
                        }
                    }
                });

            }
        });

        frameActionView.findViewById(R.id.btnBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();

                isSayEditMode = false;
                isReplyEditMode = false;
            }
        });
    }

    /**
     * Bottom Sheet for the Retry/delete/Copy Comment
     **/
    public void showBottomSheetCommentDialogRetryMenu(final Activity mContext, SayResponseModel sayResponseModel, final int mPosition, SayReplyResponse sayReplyResponse, final int mChildPosition, final boolean isParentCommentClick, final boolean isChildCommentClick) {
        // Shows the sheet for a failed comment or reply with retry, delete and copy. Retry is
        // hidden without a network; delete only removes the item from the list and sends no
        // request.
        try {
            CommonMethods.setVibrate(mContext);
        } catch (Exception e) {
        }
        View frameActionView = getLayoutInflater().inflate(R.layout.frame_bottomsheet_edit_comment, null);
        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(frameActionView);
        bottomSheetDialog.show();
        frameActionView.findViewById(R.id.ll_comment_retry).setVisibility(View.VISIBLE);
        frameActionView.findViewById(R.id.ll_edit_say_button).setVisibility(View.GONE);

        if (!(CheckInternet.isConnectedNetwork(mContext))) {
            frameActionView.findViewById(R.id.bsRetrySay).setVisibility(View.GONE);
            frameActionView.findViewById(R.id.bsRetrySayDivider).setVisibility(View.GONE);

        } else {
            frameActionView.findViewById(R.id.bsRetrySay).setVisibility(View.VISIBLE);
            frameActionView.findViewById(R.id.bsRetrySayDivider).setVisibility(View.VISIBLE);

        }


        frameActionView.findViewById(R.id.bsRetrySay).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A retry also needs a network at the moment of the tap; without one the tap does
                // nothing and the sheet stays open.
                if (CheckInternet.isConnectedNetwork(mContext)) {
                    bottomSheetDialog.dismiss();

                    // A reply is retried with its own text, as a reply to its comment.
                    if (isChildCommentClick) {
                        isReplySay = true;
                        replySayId = sayResponseModel.getSaysID();
                        SayResponseModel retryReply = new SayResponseModel();
                        retryReply.setSaysText(sayResponseModel.getCommentReplyDetails().get(mChildPosition).getSaysText());
                        retryPostComment(retryReply);
                    } else {
                        retryPostComment(sayResponseModel);
                    }

                }
            }
        });


        frameActionView.findViewById(R.id.bsRetryDeleteSay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomSheetDialog.dismiss();
                if (isChildCommentClick) {
                    // The reply is removed from the comment at mSelectedItemPosition, which the
                    // caller set, and the reply count is lowered by one.
                    mSayResponseList.get(mSelectedItemPosition).getCommentReplyDetails().remove(mChildPosition);
                    try {
                        int mTotalCommentCount = Integer.parseInt(mSayResponseList.get(mSelectedItemPosition).getTotalReplies());
                        mSayResponseList.get(mSelectedItemPosition).setTotalReplies(mTotalCommentCount - 1 + "");
                    } catch (Exception e) {

                    }


                    mRecycaleAdapterSay.notifyDataSetChanged();
                } else {
                    if (isParentCommentClick) {
                        // A failed top-level comment is removed from the list with a remove
                        // animation.
                        mSayResponseList.remove(mPosition);
                        mRecycaleAdapterSay.notifyItemRemoved(mPosition);
                    }

                }

            }
        });

        frameActionView.findViewById(R.id.bsRetryCopyPast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
                String mCopyText = sayResponseModel.getSaysText();
                if (isChildCommentClick) {
                    mCopyText = sayResponseModel.getCommentReplyDetails().get(mChildPosition).getSaysText();
                } else {
                    mCopyText = sayResponseModel.getSaysText();
                }

                // Only non-empty text is copied to the clipboard.
                if (!(mCopyText.isEmpty())) {
                    ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mclipData = ClipData.newPlainText("label", mCopyText);
                    mClipboardManager.setPrimaryClip(mclipData);
                    ExToast.showToast(getApplicationContext(), getResources().getString(com.lorrenia.resources.R.string.alert_text_copy));
                }
            }
        });

        frameActionView.findViewById(R.id.btnBsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

    }

    /**
     * Sends the stored text of a failed item again with the current reply flags. The response
     * reaches parseAddSayResponse or parseAddSayReplyResponse like a first send, and the
     * isRetrySay flag set by the caller decides which row they update. Offline, only a snackbar is
     * shown.
     */
    private void retryPostComment(SayResponseModel sayResponseModel) {
        if (CheckInternet.isNetwork(context)) {
            ArrayList<RequestModel> arrayList = new ArrayList<>();
            arrayList.add(new RequestModel(ExApiKeys.User_TokenKey, mTokenKey));
            arrayList.add(new RequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
            arrayList.add(new RequestModel(ExApiKeys.Post_ID, mPostID));

            // Says_Text is replaced with the stored text, so the parser writes the same text back
            // into the row.
            Says_Text = sayResponseModel.getSaysText();
            if (isReplySay) {
                arrayList.add(new RequestModel(ExApiKeys.Reply_Says_ID, replySayId));
            } else {
                arrayList.add(new RequestModel(ExApiKeys.Reply_Says_ID, "0"));
            }
            arrayList.add(new RequestModel(ExApiKeys.Says_Text, Says_Text));

            findViewById(R.id.llReplyOnComment).setVisibility(View.GONE);
            if (CheckInternet.isNetwork(context)) {
                myDialog.ShowProgressDialog(false);
                if (isReplySay) {
                    vollyRequests.MakeStrRequest(ExApiUrls.Api_Tag_SaysReply, ExApiUrls.addPostSaysReply, arrayList, responseListener, CameraActivity.HeaderKey);
                } else {
                    vollyRequests.MakeStrRequest(ExApiUrls.Api_AddPostSays, ExApiUrls.addPostSays, arrayList, responseListener, CameraActivity.HeaderKey);
                }
            }
        } else {
            myDialog.CancelProgressDialog();
            ExToast.internetConnectionErrorSnackbar(mContext);
        }
    }

    /**
     * Shows or hides the loading-messages view; showing it also sets the loading text.
     */
    private void showProgressBarSayView(boolean show) {
        if (show) {
            findViewById(R.id.progressBarView).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.progressBarText)).setText(getResources().getString(com.lorrenia.resources.R.string.loading_messages));
        } else {
            findViewById(R.id.progressBarView).setVisibility(View.GONE);
        }
    }

    /***
     * Handles the results of the social logins, the media download, the spread screen and the place details screen.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login results resume the Facebook or Twitter spread with the feedsModel and postView
        // saved before the login screen opened, and a media download result starts the media
        // share. After the spread screen or the place details screen, the model is read back from
        // ExWall and the card is refreshed.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_FACEBOOK_LOGIN) {
            if (resultCode == RESULT_OK) {
                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.postSpreadToFacebookHelper(mContext, null, feedsModel, postView, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, exResponseListener);
                }
            }
        } else if (requestCode == REQUEST_TWITTER_LOGIN) {
            if (resultCode == RESULT_OK) {
                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.postSpreadToTwitterHelper(mContext, null, feedsModel, postView, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, exResponseListener);
                }
            }
        } else if (requestCode == REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD) {
            if (resultCode == RESULT_OK) {
                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.startMediaSocialShare(mContext, null, feedsModel, SPREAD_TYPE, data);
                }
            }
        } else if (requestCode == ExCommonVar.INTENT_REQUEST_LORRENIA_SPREAD_CODE) {
            if (resultCode == RESULT_OK) {
                data.getStringExtra(ExIntentKeys.INTENT_RESPONSE);
                feedsModel = ExWall.getInstance().getFeedsModel();
                updateLorreniaCountItem(feedsModel);
            }
        } else if (requestCode == ExIntentKeys.INTENT_PLACE_DETAILS_REQUEST) {
            feedsModel = ExWall.getInstance().getFeedsModel();
            updateLorreniaCountItem(feedsModel);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback of the shared ExoPlayer pauses when the screen leaves the foreground.
        if (ApplicationClass.getExoPlayer() != null) {
            ApplicationClass.getExoPlayer().setPlayWhenReady(false);
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Connectivity changes are only logged.
        MyLog.ShowELog("isConnected", " isConnected " + isConnected);
    }

    /**
     * Leaves the screen according to where it was opened: a push notification opens the home
     * screen after 100 ms, a notification just finishes with a slide, and any other source
     * broadcasts the post's final state first. A null screenType throws, the catch ignores it, and
     * this method then does nothing.
     */
    private void performBackPress() {
        try {
            if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.pushNotification.toString())) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent mIntent = new Intent(ExCommentActivity.this, HomeSlideActivity.class);
                        mIntent.putExtra(ExIntentKeys.INTENT_DATA1, "");
                        startActivity(mIntent);
                        finish();
                    }
                }, 100);

            } else if (screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
                finish();
                overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
            } else {
                updatePostDataBeforeExit();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Except for notification screens, the model is marked as no longer in details mode, handed
     * back to the wall listener, and broadcast with its counts and bucket state under
     * EX_TREND_ACTION_UPDATE_LIST_API_DATA. The finally block finishes the screen in every case.
     */
    private void updatePostDataBeforeExit() {
        try {
            if (!screenType.equals(ExPublicEnumVar.ScreenType.notification.toString()) && !screenType.equals(ExPublicEnumVar.ScreenType.pushNotification.toString())) {

                feedsModel.setIsPostDetails(false);
                ExWall.getInstance().setFeedsModel(feedsModel);
                // The wall listener updates the card in the list the user came from.
                ExWall.getInstance().getWallListener().updateExplurgeItemUI(feedsModel);

                Intent intent = new Intent();
                intent.putExtra("postId", feedsModel.getPostId());
                // apiData is read from ExWall after the model was stored there, so it carries the
                // kudos total written by the kudos thread.
                intent.putExtra("apiData", ExWall.getInstance().getFeedsModel().getApiData() + "");
                intent.putExtra("KudoGiven", feedsModel.getKudoGiven());
                intent.putExtra("TotalPostKudos", feedsModel.getTotalPostKudos());
                intent.putExtra("TotalPostSays", feedsModel.getTotalPostSays());
                intent.putExtra("TotalPostShare", feedsModel.getTotalPostShare());
                intent.putExtra("mBucketStatus", feedsModel.get_mBucketStatus());
                intent.putExtra("mKudosSaySpreadVisiblity", feedsModel.get_mKudosSaySpreadVisiblity());
                intent.setAction("EX_TREND_ACTION_UPDATE_LIST_API_DATA");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        } catch (Exception e) {
            //do nothing
        } finally {
            finish();
            overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
        }
    }

    /**
     * Animates the header frame from its measured height to the given height over 100 ms, setting
     * the layout height on every frame; nothing happens once screenIsVisible is false.
     */
    private void updatePostFrameHeight(final int iLithoViewHeight) {

        ExLog.ShowELog("updatePostFrameHeight_1", " content_frame Height()_1 " + content_frame.getMeasuredHeight() + " iLithoViewHeight " + iLithoViewHeight);
        if (screenIsVisible) {
            ExLog.ShowELog("updatePostFrameHeight_2", " content_frame Height()_2 " + content_frame.getMeasuredHeight() + " iLithoViewHeight " + iLithoViewHeight);
            ValueAnimator anim = ValueAnimator.ofInt(content_frame.getMeasuredHeight(), iLithoViewHeight);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = content_frame.getLayoutParams();
                    layoutParams.height = val;
                    content_frame.setLayoutParams(layoutParams);
                }
            });
            anim.setDuration(100);
            anim.start();
        }
    }

    /**
     * Builds the post header. For screens other than notifications and post details, the model
     * already held by ExWall is shown at once with the height passed in INTENT_DATA6, or the
     * details are requested when none is held. Notification screens always request the details.
     * Offline with nothing to show, an error dialog offers to close the screen.
     */
    private void setupListViewForPost() {
        dataService = new DataService();
        sectionContext = new SectionContext(this);
        content_frame = findViewById(R.id.frame_container);

        cardClipColor = ApplicationClass.getSession().getWallBackgroudColor();
        cardBackgroundColor = cardBackgroundColorV2;

        wallRefresh = new PullRefreshLayout(this);
        wallRefresh.setRefreshStyle(4);
        wallRefresh.setColor(getResources().getColor(com.lorrenia.wallmod.R.color.colorPrimary));


        if (!this.screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString()) && !this.screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.pushNotification.toString()) && !this.screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString())) {
            if (ExWall.getInstance().getFeedsModel() != null) {

                // The height defaults to 100 when the caller passes none.
                int screenHeight = getIntent().getIntExtra(ExIntentKeys.INTENT_DATA6, 100);

                updatePostFrameHeight(screenHeight);

                // The cached model is wrapped in a one-item FeedModel, the same shape the details
                // request yields, so both paths go through updatePostsListResult.
                FeedModel responseModel = new FeedModel();
                responseModel.feeds = new ArrayList<>();

                feedsModel = ExWall.getInstance().getFeedsModel();
                feedsModel.setIsPostDetails(true);

                Feed newFeed = new Feed();
                newFeed.setData(feedsModel);
                responseModel.feeds.add(newFeed);
                updatePostsListResult(responseModel);
                updateLorreniaCountItem(feedsModel);
            } else if (ExCheckInternet.isNetwork(mContext)) {
                myDialog.ShowProgressDialog(true);
                requestCallAPIOnDemand(mContext, mPostID, pageNo);
            } else {
                wallRefresh.setVisibility(View.VISIBLE);
                ExToast.alertInternetErrorDialog(mContext, new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isPositive) {
                        if (isPositive) {
                            finish();
                        }
                    }
                });
            }
        } else {
            // A notification screen swaps the logo for a text heading showing the title from the
            // intent.
            if (this.screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
                findViewById(R.id.IMG_toolbar_lorrenia).setVisibility(View.GONE);
                findViewById(R.id.toolbar_heading).setVisibility(View.VISIBLE);
                findViewById(R.id.toolbar_heading_icon).setVisibility(View.GONE);
                mTitle = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA5);
                ((TextViewFont) findViewById(R.id.toolbar_heading)).setText(mTitle);
            }


            if (ExCheckInternet.isNetwork(mContext)) {
                myDialog.ShowProgressDialog(true);
                requestCallAPIOnDemand(mContext, mPostID, pageNo);
            } else {
                wallRefresh.setVisibility(View.VISIBLE);
                ExToast.alertInternetErrorDialog(mContext, new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isPositive) {
                        if (isPositive) {
                            finish();
                        }
                    }
                });
            }
        }
    }

    /**
     * Requests the post details when a post id is known; with an empty id nothing is sent, and the
     * progress dialog opened by the caller stays.
     */
    private void requestCallAPIOnDemand(Context mContext, String postId, int pageNo) {
        if (!postId.isEmpty()) {
            requestPostDetailsApi(mContext, postId);
        }
    }

    /**
     * Parses a post details reply. With at least one feed, the first is the post: its owner token
     * is stored, it is put into ExWall and rendered. With none, the server message is shown and
     * the screen closes when the dialog is dismissed.
     */
    private void paresPostsListResult(String apiData) {
        FeedModel responseModel = new FeedModel();
        responseModel.feeds = new ArrayList<>();
        ExWallApiParser.parsLorreniaResponse(mContext, mTokenKey, mPrivateKey, apiData, responseModel, pageNo);

        ExWallLog.ShowELog("paresPostsListResult", "" + responseModel.feeds.size());
        if (responseModel.feeds.size() > 0) {

            // For a shared post the sharer counts as owner and gets the owner menu on comments.
            if (responseModel.feeds.get(0).getData().is_mPostShareFrameVisible()) {
                posOwnerTokenKey = responseModel.feeds.get(0).getData().getSharedToken();
            } else {
                posOwnerTokenKey = responseModel.feeds.get(0).getData().getPostCreatedToken();
            }
            ExWall.getInstance().setFeedsModel(responseModel.feeds.get(0).getData());
            updatePostsListResult(responseModel);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(apiData);
                String errorMsg = jsonObject.optString("message");
                ExToast.alertMsgDialog(mContext, "", errorMsg, new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isPositive) {
                        finish();
                    }
                });
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Requests the post details with its own listener, which closes the dialog and parses the
     * reply in paresPostsListResult.
     */
    public void requestPostDetailsApi(Context mContext, String postId) {
        ExApiRequestUtil.getInstance().requestPostDetails(this, mTokenKey, mPrivateKey, postId, ExApiTags.TAG_API_POSTS_DETAILS, new ResponseListener() {
            @Override
            public void getResponse(String response, String requestKey) {
                myDialog.CancelProgressDialog();
                paresPostsListResult(response);
            }

            @Override
            public void getResponseError(String response, String requestKey) {
                myDialog.CancelProgressDialog();
            }
        });
    }

    /**
     * Applies a post result on the UI thread. The first time, it builds the LithoView for the
     * section and adds it to the frame; later results are dispatched through dataService to the
     * existing section.
     */
    private void updatePostsListResult(FeedModel responseModel) {
        new Thread() {
            public void run() {
                super.run();
                ExCommentActivity.this.responseModel = responseModel;

                ExWallLog.ShowELog("paresPostsListResult", "" + ExCommentActivity.this.responseModel.feeds.size());
                try {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // pageNo starts at 0, so the first result always passes and pageNo
                            // becomes 1; after that a result passes even with no feeds.
                            if (pageNo != 1 || ExCommentActivity.this.responseModel.feeds.size() != 0) {
                                pageNo++;
                                paginationLogic++;

                                // A frame that already holds a view means the section exists and
                                // only needs the event.
                                if (content_frame.getChildCount() > 0) {
                                    dataService.getEventHandler().dispatchEvent(ExCommentActivity.this.responseModel);
                                } else {
                                    if (content_frame.getChildCount() > 0) {
                                        sectionContext = new SectionContext(context);
                                        RecyclerCollectionComponent component = getRecyclerComp(ExCommentActivity.this.responseModel).build();
                                        lithoview.setComponentAsync(component);
                                    } else {
                                        sectionContext = new SectionContext(context);
                                        ExCommentActivity.this.responseModel.feeds.get(0).getData().setIsPostDetails(true);

                                        ExWallLog.ShowELog("setVisibleCellLithoView start  onMount", "" + ExCommentActivity.this.responseModel.feeds.get(0).getData().getPostId() + " , " + ExCommentActivity.this.responseModel.feeds.get(0).getData().isPostDetails());


                                        RecyclerCollectionComponent component = getRecyclerComp(ExCommentActivity.this.responseModel).build();
                                        // First result: the post is marked as details, the section
                                        // component is built by getRecyclerComp, and the new
                                        // LithoView goes into the frame over the wall background
                                        // colour.
                                        lithoview = LithoView.create(context, component);
                                        content_frame.setVisibility(View.VISIBLE);
                                        content_frame.setBackgroundColor(Color.parseColor(cardClipColor));
                                        content_frame.addView(lithoview);
                                    }
                                }
                            }
                            isLoading = false;
                            isRefreshing = false;
                        }
                    });
                } catch (Exception ce) {

                }
            }
        }.start();
    }

    /**
     * Builds the Litho section for the post. It also records the post, its comment count and owner
     * token, resets the comment list, starts the privacy check on a background thread and, 600 ms
     * later, requests the first comment page when the post has comments. If the count is not
     * numeric these steps stop at the parse, and only the component is built.
     */
    private RecyclerCollectionComponent.Builder getRecyclerComp(FeedModel feedModel) {
        try {
            feedsModel = feedModel.feeds.get(0).getData();
            totalPostSay = Integer.parseInt(feedsModel.getTotalPostSays());
            if (feedsModel.is_mPostShareFrameVisible()) {
                posOwnerTokenKey = feedsModel.getSharedToken();
            } else {
                posOwnerTokenKey = feedsModel.getPostCreatedToken();
            }
            setupRecyclerViewSay();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // checkPostPrivacyStatus runs off the UI thread and switches to it itself for
                    // the offline message.
                    checkPostPrivacyStatus(mContext, exResponseListener, feedsModel, mTokenKey, mPrivateKey);
                }
            }).start();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delay lets the section appear first; the first page is requested only
                    // when comments exist and a network is present.
                    if (totalPostSay > 0 && CheckInternet.isNetwork(mContext)) {
                        showProgressBarSayView(true);
                        callSaysApi(mPageNo);
                    }
                }
            }, 600);
        } catch (Exception e) {

        }


        // The section renders the post card with the click listener, data service and card colour.
        // The component's own pull-to-refresh is disabled, and wallRefresh is toggled by the
        // scroll listener instead.
        return RecyclerCollectionComponent.create(new SectionContext(context))
                .disablePTR(true)
                .section(ExplurgesWithSays.create(new SectionContext(context))
                        .activity(mContext)
                        .mItems(feedModel.feeds)
                        .onscr(onScroll)
                        .page_count(ExWall.page_count)
                        .requestedCardClipColor(cardClipColor)
                        .dataService(dataService)
                        .wallClicksListener(wallClicksListener)
                        .build())
                .clipChildren(false)
                .asyncPropUpdates(true)
                .asyncStateUpdates(true)
                .clipToOutline(false)
                .onScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        // Pull-to-refresh is only allowed while the list is at its top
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

    /**
     * Reads the message and the untagged user's name from the untag reply; nothing on screen
     * changes.
     */
    private void untagResult(String jsonResponse) {
        try {
            JSONObject jsonObj = new JSONObject(jsonResponse);
            String strMsg = jsonObj.optString("message");
            JSONObject data = jsonObj.optJSONObject(ExApiKeys.Data);
            String userName = data.optString(ExApiKeys.Tagged_User_Name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the message of a bucket reply is read; the card was already toggled when the bucket was
     * tapped.
     */
    private void addRemoveBucketResult(String jsonResponse) {
        try {
            JSONObject jsonObj = new JSONObject(jsonResponse);
            String strMsg = jsonObj.optString("message");
        } catch (Exception e) {
        }
    }

    /**
     * Shows the server message, sends a follow event with the status set before the request, flips
     * the card colour and broadcasts the change to the rest of the app; the dialog closes whatever
     * happens.
     */
    private void followUnfollowResult(String jsonResponse) {
        try {
            JSONObject jsonObj = new JSONObject(jsonResponse);
            String strMsg = jsonObj.optString("message");
            ExToast.showToast(mContext, strMsg, Toast.LENGTH_SHORT);
            FollowModel followModel = new FollowModel();
            followModel.followUserId = (feedsModel.get_mFellowUserId());
            followModel.followStatus = feedsModel.getPostFellowStatus();
            followModel.cardBackgroundColor = cardBackgroundColor;
            dataService.getDataFollowEventHandler().dispatchEvent(followModel);

            if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                cardBackgroundColor = cardBackgroundColorV2;
            } else {
                cardBackgroundColor = cardBackgroundColorV1;
            }
            ExBroadcastUtil.getInstance().sendFollowStatusChange(mContext, followModel.followStatus, followModel.followUserId);

        } catch (Exception e) {
        } finally {
            myDialog.CancelProgressDialog();
        }

    }

    /**
     * On success the card is removed from the section through a delete event; the thread only logs
     * the deleted post id.
     */
    private void postDeleteResult(String jsonResponse) {
        try {
            JSONObject jsonObj = new JSONObject(jsonResponse);
            boolean status = jsonObj.optBoolean("status");
            String strMsg = jsonObj.optString("data");

            if (status) {
                DeleteModel deleteModel = new DeleteModel();
                Feed feed = new Feed();
                feed.setData(feedsModel);
                deleteModel.feed = (feed);
                dataService.getDEventHandler().dispatchEvent(deleteModel);

                Thread t = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            ExWallLog.ShowELog("Db data count after delete", "" + feedsModel.getPostId());
                        } catch (Exception e) {

                        }
                    }
                };
                t.start();

            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the message of a spread reply and, on success, plays the sent tune and stores the new
     * share count before refreshing the card.
     */
    private void spreadResult(String jsonResponse) {
        try {
            JSONObject jsonObj = new JSONObject(jsonResponse);
            boolean status = jsonObj.optBoolean("status");
            JSONObject dataObjects = jsonObj.optJSONObject("data");
            String popUpmsg = jsonObj.optString(ExApiKeys.Message);
            ExToast.showToast(mContext, popUpmsg, Toast.LENGTH_SHORT);
            if (status) {
                ExWallUtils.appPlatListenerTune(mContext, com.lorrenia.wallmod.R.raw.sentmessage);
                feedsModel.setTotalPostShare(dataObjects.optString(ExApiKeys.Post_Shares));
                feedsModel.set_mKudosSaySpreadVisiblity(View.GONE);
                feedsModel.set_mSpreadCountVisiblity(View.GONE);
                updateLorreniaCountItem(feedsModel);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Passes the screenshot reply to the wall helper, which carries on the social share of the
     * post.
     */
    private void parseScreenShotResult(String jsonResponse) {
        WallLibrary.WallInterface myWall = WallLibrary.myWall;
        if (myWall != null) {
            myWall.startScreeshotSocialShare(mContext, null, feedsModel, SPREAD_TYPE, jsonResponse);
        }
    }

    /**
     * A successful hide removes the card from the section, the same way a delete does.
     */
    private void postHideResult(String jsonResponse) {
        try {
            JSONObject jsonObj = new JSONObject(jsonResponse);
            boolean status = jsonObj.optBoolean("status");
            String strMsg = jsonObj.optString("data");

            if (status) {
                DeleteModel deleteModel = new DeleteModel();
                Feed feed = new Feed();
                feed.setData(feedsModel);
                deleteModel.feed = (feed);
                dataService.getDEventHandler().dispatchEvent(deleteModel);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The details reply is handed to the wall helper, which continues the edit flow.
     */
    private void postEditResult(String content, String postCreatedUserName) {
        WallLibrary.WallInterface myWall = WallLibrary.myWall;
        if (myWall != null) {
            myWall.moreEditClickApiResponseHelper(mContext, content, "");
        }
    }

    /**
     * Sends the model to the section as an update event; a null model sends nothing. The refresh
     * flag flips on every call, so each update event differs from the one before even when the
     * counts are unchanged; the card colour flips as well.
     */
    public void updateLorreniaCountItem(FeedsModel feedsModel) {
        try {
            if (feedsModel != null) {
                UpdateModel updateModel = new UpdateModel();
                Feed feed = new Feed();
                feed.setData(feedsModel);
                updateModel.feed = feed;
                if (feedItemrefresh.equals("0")) {
                    feedItemrefresh = "1";
                } else {
                    feedItemrefresh = "0";
                }

                if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                    cardBackgroundColor = cardBackgroundColorV2;
                } else {
                    cardBackgroundColor = cardBackgroundColorV1;
                }
                updateModel.feedUpdateStatus = (feedItemrefresh);
                updateModel.cardBackgroundColor = cardBackgroundColor;

                dataService.getUpdateEventHandler().dispatchEvent(updateModel);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Clearing is done by building the editor again, which resets the text, the mention lists and
     * the hashtag entries.
     */
    private void clearTagCompletionView() {
        initTagAutoComplite();

    }

    /**
     * Replaces the content of lin_post_say with a newly inflated editor layout; the old editor
     * view and its text are discarded.
     */
    private void makeSayView() {
        findViewById(R.id.img_say_text_clear).setVisibility(View.GONE);

        ViewGroup container = (LinearLayout) findViewById(R.id.lin_post_say);
        container.removeAllViews();
        View sayView = getLayoutInflater().inflate(R.layout.explurge_say_view_v2, null);
        container.addView(sayView);

    }

    /**
     * Wires the editor found in the new layout: tokenizer, query receiver, mention watcher, span
     * style and text watcher, plus an empty suggestion list. It must run after makeSayView,
     * because it looks up views from that layout.
     */
    private void setRichEditor() {
        customSpanConfig = new MentionSpanConfig.Builder()
                .setMentionTextColor(getResources().getColor(com.lorrenia.wallmod.R.color.blueClickableSpan))
                .build();
        recyclerView = findViewById(R.id.mentions_grid);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PersonMentionAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        richEditorView = findViewById(R.id.editor);
        richEditorView.setTokenizer(new WordTokenizer(tokenizerConfig));
        richEditorView.setHint(getResources().getString(com.lorrenia.resources.R.string.say_with_dot));
        richEditorView.setQueryTokenReceiver(queryTokenReceiver);
        richEditorView.addMentionWatcher(mentionWatcher);
        richEditorView.setMentionSpanConfig(customSpanConfig);
        richEditorView.addTextChangedListener(mentionTextWatcher);

        richEditorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                richEditorView.setCursorVisible(true);
                richEditorView.setFocusable(true);
                // The parent is told not to intercept, so the nested scroll view does not take
                // drags started in the editor; returning false lets the editor handle the touch
                // itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    /**
     * Turns a hashtag search reply into # suggestion rows and shows them through a new adapter.
     * Results are ignored when the editor text holds neither @ nor #, when the status is false or
     * when the array is empty; a parse error hides the list.
     */
    public void parsingTagHashResponse(QueryToken queryToken, String jsonResponse, boolean isMention) {
        mTagDataListV1 = new ArrayList<>();
        tempTagListV1 = new ArrayList<>();
        if (sayText != null && sayText.length() > 0 && (sayText.contains("@") || sayText.contains("#"))) {
            try {
                JSONObject jsonObject = new JSONObject(jsonResponse);
                if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                    String tagData = jsonObject.optString(ExApiKeys.Data);
                    JSONArray jSonarray = new JSONArray(tagData);
                    if (jSonarray.length() != 0) {
                        for (int i = 0; i < jSonarray.length(); i++) {

                            keywordTagResponseV1 = new KeywordTagResponseV1();
                            keywordTagResponseV1.setKeywordTags(jSonarray.getJSONObject(i).getString("Keyword_Tags"));
                            keywordTagResponseV1.setKeywordTagsCount(jSonarray.getJSONObject(i).getString("Keyword_Tags_Count"));
                            // With the # category, a tapped row puts # in front of the keyword
                            // before the mention is inserted.
                            keywordTagResponseV1.setKeywordTagsCategories("#");
                            tempTagListV1.add(keywordTagResponseV1);
                        }
                        mTagDataListV1.clear();
                        if (tempTagListV1.size() > 0) {
                            mTagDataListV1.addAll(tempTagListV1);
                            SuggestionsResult result = new SuggestionsResult(queryToken, mTagDataListV1);
                            adapter = new PersonMentionAdapter(mTagDataListV1);
                            // swapAdapter with true also removes and recycles the rows of the old
                            // adapter.
                            recyclerView.swapAdapter(adapter, true);

                            if (mTagDataListV1 != null && mTagDataListV1.size() > 0)
                                recyclerView.setVisibility(View.VISIBLE);
                            else {
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            if (mTagDataListV1 != null && mTagDataListV1.size() > 0)
                                recyclerView.setVisibility(View.VISIBLE);
                            else
                                recyclerView.setVisibility(View.GONE);
                        }

                    }

                }
            } catch (Exception e) {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns a user search reply, or the cached along-with list, into @ suggestion rows. Each name
     * is decoded and prefixed with @, templist keeps the users in the same order for the row
     * labels, and the legacy tag list receives matching models. Results are ignored when the
     * editor text holds neither @ nor #.
     */
    public void parsingTagUserResponseV1(QueryToken queryToken, String jsonResponse, boolean isMention) {
        mTagDataListV1 = new ArrayList<>();
        tempTagListV1 = new ArrayList<>();
        if (sayText != null && sayText.length() > 0 && (sayText.contains("@") || sayText.contains("#"))) {
            try {
                userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(jsonResponse, UserApiModel.class);

                if (userApiModel.getStatus()) {
                    // templist is replaced by the parsed users, so PersonMentionAdapter can read
                    // names and miles at the same positions.
                    templist = userApiModel.getUserModelsList();
                    for (UserModel model : templist) {
                        keywordTagResponseV1 = new KeywordTagResponseV1();
                        keywordTagResponseV1.setTagID(model.getUserFriendsTokenKey());
                        keywordTagResponseV1.setTagFellowId(model.getFellowUserID());
                        try {
                            model.setUserFirstName(EncodeUtils.decodeString(model.getUserFirstName()));
                        } catch (Exception e) {
                        }
                        // Example: a user named Ann becomes the row title @Ann, with City, Country
                        // as the subtitle.
                        keywordTagResponseV1.setKeywordTags("@" + model.getUserFirstName());
                        keywordTagResponseV1.setKeywordTagsCount(model.getUserCity() + ", " + model.getUserCountry());
                        keywordTagResponseV1.setKeywordTagsIcon((model.getUserThumbProfilePic()));
                        keywordTagResponseV1.setKeywordTagsCategories("@");
                        tempTagListV1.add(keywordTagResponseV1);

                        /*Tag Model for power SpAn Tag Model...*/
                        TagModel powerSpanTagModel = new TagModel();
                        // A matching tag model with the @ prefix goes into the legacy list; that
                        // list is reset only when initTagAutoComplite runs.
                        powerSpanTagModel.setPrefix('@');
                        powerSpanTagModel.setValue(keywordTagResponseV1.getKeywordTags());
                        powerSpanTagModel.setKeywordTagsCount(keywordTagResponseV1.getKeywordTagsCount());
                        powerSpanTagModel.setTagID(keywordTagResponseV1.getTagID());
                        powerSpanTagModel.setTagsFellowId(keywordTagResponseV1.getTagFellowId());
                        powerSpanTagModel.setKeywordTagsIcon(keywordTagResponseV1.getKeywordTagsIcon());
                        tagEntityModelsList.add(powerSpanTagModel);
                    }
                    mTagDataListV1.clear();

                    if (tempTagListV1.size() > 0) {
                        mTagDataListV1.addAll(tempTagListV1);
                        SuggestionsResult result = new SuggestionsResult(queryToken, mTagDataListV1);
                        adapter = new PersonMentionAdapter(mTagDataListV1);
                        recyclerView.swapAdapter(adapter, true);
                        if (mTagDataListV1 != null && mTagDataListV1.size() > 0)
                            recyclerView.setVisibility(View.VISIBLE);
                        else {
                            recyclerView.setVisibility(View.GONE);
                        }

                    } else {
                        if (mTagDataListV1 != null && mTagDataListV1.size() > 0)
                            recyclerView.setVisibility(View.VISIBLE);
                        else
                            recyclerView.setVisibility(View.GONE);
                    }

                } else {
                    // A false status clears the legacy suggestion list; the visible suggestion
                    // list stays as it was.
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
     * Replaces the editor area with a plain text view showing the privacy message, so no editor is
     * created for this post.
     */
    private void makeSayViewDisableMode(String msgSplit) {
        findViewById(R.id.img_say_text_clear).setVisibility(View.GONE);
        ViewGroup container = (LinearLayout) findViewById(R.id.lin_post_say);
        container.removeAllViews();

        TextView textView = new TextViewFont(this);
        textView.setText(msgSplit);
        textView.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.black_text_xxx));
        textView.setTextSize(13);

        container.addView(textView);
    }

    /**
     * Creates the editor and resets every tag list and the hashtag set. Because
     * clearTagCompletionView calls it, each clear yields new list objects, and code that still
     * holds the old lists no longer sees the editor's state.
     */
    private void initTagAutoComplite() {
        makeSayView();

        setRichEditor();

        mTagDataList = new ArrayList<>();
        tagEntityModelsList = new ArrayList<>();
        mTagEntityModelList = new ArrayList<>();
        tempTagList = new ArrayList<>();
        hasTagRequestList = new HashSet<>();
        mAutoSuggestAdapter = new AutoSuggestHasTagAdapter(context,
                mTagDataList, "");
        taggedContentPreview = findViewById(R.id.composedValue);

    }

    /**
     * Makes the editor focusable and opens the keyboard; with false it only drops focusability and
     * leaves the keyboard as it is. Any error, such as an editor not built yet, is ignored.
     */
    public void setEditTextFocusWithKeyboard(boolean focus) {
        try {
            richEditorView.setCursorVisible(focus);
            richEditorView.setFocusable(focus);
            richEditorView.setFocusableInTouchMode(focus);
            if (focus)
                ExKeyboardUtil.showKeyboard(mContext, richEditorView);
        } catch (Exception e) {
        }
    }

    @Override
    public void onTokenAdded(TagModel token) {
    }

    /**
     * Removes a deleted @ token's user from the name list and the first matching entry from
     * mTagEntityModelList; a deleted # token loses its hashtag entries.
     */
    @Override
    public void onTokenRemoved(TagModel token) {

        switch (token.getPrefix()) {
            case '@':
                tempTagUserList.remove(token.getValue());
                MyLog.ShowELog("token", " before onTokenRemoved " + JsonUtil.convertModelToJson(mTagEntityModelList));
                for (TagEntityModel tagEntityModel : mTagEntityModelList) {
                    try {
                        if (tagEntityModel.getTagID().equals(token.getTagID())) {
                            mTagEntityModelList.remove(tagEntityModel);
                            // Returning right after the removal ends the for-each loop, which
                            // would throw if it went on over the changed list.
                            return;
                        }
                    } catch (Exception ex) {
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }
                }
                MyLog.ShowELog("token", " after onTokenRemoved " + JsonUtil.convertModelToJson(mTagEntityModelList));
                break;
            case '#':
                makeHasTagRequest(token.getFormattedValue(), false, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTokenIgnored(TagModel token) {
        // An ignored token only shows a toast with its value.
        ExToast.showToast(context, "onTokenIgnored " + token.getValue());
    }

    /**
     * Adds or removes a hashtag entry in hasTagRequestList. The first character of sTag is
     * dropped, and the entry ends in _1 when isExistInDB is true and in _0 otherwise. Example:
     * #trip gives trip_1 or trip_0, and deleting removes both forms.
     */
    private void makeHasTagRequest(String sTag, boolean isExistInDB, boolean isDeleted) {
        String tag = sTag.substring(1, sTag.length());
        MyLog.ShowELog("token", " Before onTokenAdded " + hasTagRequestList.toString() + " isNewTag " + isExistInDB);
        if (!isDeleted) {
            if (isExistInDB) {
                hasTagRequestList.add(tag + "_" + 1);
            } else {
                hasTagRequestList.add(tag + "_" + 0);
            }
        } else {
            hasTagRequestList.remove(tag + "_" + 1);
            hasTagRequestList.remove(tag + "_" + 0);
        }
        MyLog.ShowELog("token", "sTag After onTokenAdded " + hasTagRequestList.toString() + " isNewTag " + isExistInDB);
    }

    /**
     * Builds the mention list sent with a comment from the spans in the editor: the span start
     * becomes the position and end minus start the length. It clears mTagEntityModelList but
     * returns a new list. Example: a span from 4 to 9 gives position 4 and length 5.
     */
    private List<TagEntityModel> createFinalTagEntityModelList() {
        String descriptiontxt = richEditorView.getText().toString();
        List<TagEntityModel> postTagsDataObjectForServer = new ArrayList<>();
        mTagEntityModelList.clear();


        try {
            MentionsEditable mentionsText = richEditorView.getMentionsText();
            List<MentionSpan> mentions = new ArrayList<>();
            mentions.addAll(mentionsText.getMentionSpans());


            for (int i = 0; i < mentions.size(); i++) {

                Object mention1 = mentions.get(i).getMention();
                KeywordTagResponseV1 mention = ((KeywordTagResponseV1) mention1);
                int length = mentionsText.getSpanStart(mentions.get(i));
                int position = mentionsText.getSpanEnd(mentions.get(i));
                int originalPosition = position - length;

                MyLog.ShowELog("token", " after onMentionAdded1 " + length + " / " + position + " / " + originalPosition);
                try {
                    TagEntityModel tagEntityModel = new TagEntityModel();
                    tagEntityModel.setKeywordTags(mention.getKeywordTags());
                    tagEntityModel.setTagID(mention.getTagID());
                    tagEntityModel.setTagsLength(originalPosition + "");
                    tagEntityModel.setTagsPosition(length + "");
                    postTagsDataObjectForServer.add(tagEntityModel);

                } catch (Exception ex) {
                }

            }

        } catch (Exception ex) {
        }
        return postTagsDataObjectForServer;
    }

    /**
     * Same span walk as createFinalTagEntityModelList, with the fellow id added, turned into JSON
     * for the Post_Text_Tag field. The JSON is rebuilt after each mention, and an editor without
     * mentions yields an empty string.
     */
    private String createFinalTagStrFromArray() {
        String descriptiontxt = richEditorView.getText().toString();
        List<TagEntityModel> postTagsDataObjectForServer = new ArrayList<>();
        String mentionTag = "";

        try {
            MentionsEditable mentionsText = richEditorView.getMentionsText();
            List<MentionSpan> mentions = new ArrayList<>();
            mentions.addAll(mentionsText.getMentionSpans());


            for (int i = 0; i < mentions.size(); i++) {

                Object mention1 = mentions.get(i).getMention();
                KeywordTagResponseV1 mention = ((KeywordTagResponseV1) mention1);
                int length = mentionsText.getSpanStart(mentions.get(i));
                int position = mentionsText.getSpanEnd(mentions.get(i));
                int originalPosition = position - length;

                MyLog.ShowELog("token", " after onMentionAdded1 " + length + " / " + position + " / " + originalPosition);
                try {
                    TagEntityModel tagEntityModel = new TagEntityModel();
                    tagEntityModel.setKeywordTags(mention.getKeywordTags());
                    tagEntityModel.setTagID(mention.getTagID());
                    tagEntityModel.setTagFellowId(mention.getTagFellowId());
                    tagEntityModel.setTagsLength(originalPosition + "");
                    tagEntityModel.setTagsPosition(length + "");
                    postTagsDataObjectForServer.add(tagEntityModel);
                    try {
                        mentionTag = JsonUtil.convertModelToJson(postTagsDataObjectForServer);
                        MyLog.ShowELog("token", " mentionTag " + mentionTag);
                    } catch (Exception ex) {
                        MyLog.ShowELog("token", " mentionTag " + mentionTag + " Exception " + ex.toString());
                    }

                } catch (Exception ex) {
                }
            }

        } catch (Exception ex) {
        }

        return mentionTag;

    }

    /**
     * Joins the hashtag entries without brackets or whitespace. Example: a set printed as [trip_1,
     * sea_0] becomes trip_1,sea_0, in the set's iteration order; an empty set prints as [] and
     * becomes an empty string.
     */
    private String createFinalHashTagStrFromArray() {

        try {
            String sTagList = hasTagRequestList.toString();

            if (sTagList != null && sTagList.length() > 0) {
                String strHashList = sTagList.replace("[", "").replace("]", "");
                // Removing all whitespace also removes any space inside a tag.
                strHashList = strHashList.replaceAll("\\s", "");
                MyLog.ShowDebuggerLog("token", " hashTag " + strHashList);
                return strHashList;
            } else {
                return "";
            }
        } catch (Exception ex) {
        }
        return "";

    }

    /**
     * Collects the fellow ids of the mentioned users, skipping null ids and dropping duplicates
     * through the set, then converts the printed set into the comma-separated form. A printed set
     * is never empty, since an empty one prints as [], so the conversion always runs.
     */
    private String createFinalTagFellowIdStr() {

        Set<String> strSet = new HashSet<>();
        String mentionTag = "";

        try {
            MentionsEditable mentionsText = richEditorView.getMentionsText();
            List<MentionSpan> mentions = new ArrayList<>();
            mentions.addAll(mentionsText.getMentionSpans());


            for (int i = 0; i < mentions.size(); i++) {

                Object mention1 = mentions.get(i).getMention();
                KeywordTagResponseV1 keywordTagResponseV1 = ((KeywordTagResponseV1) mention1);
                if (keywordTagResponseV1.getTagFellowId() != null)
                    strSet.add(keywordTagResponseV1.getTagFellowId());
            }

            String strFellowId = strSet.toString();
            if (strFellowId != null && strFellowId.length() > 0)
                mentionTag = ExCommonMethods.getInstance().convertArrayToStringWithCommaSeparated(strSet.toString());

        } catch (Exception ex) {
        }

        return mentionTag;
    }

    /**
     * Holds the views of one item_keywordtag row: title, subtitle and the hexagon icon used for
     * user pictures.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtKeywordTagResponse;
        public ImageView ivKeywordTagResponseImage;
        public TextView txtItemSubText;

        public ImageView himgHexagonImage;

        public ViewHolder(View itemView) {
            super(itemView);

            txtKeywordTagResponse = (TextView) itemView.findViewById(R.id.txtItemText);
            ivKeywordTagResponseImage = (ImageView) itemView.findViewById(R.id.imgItemIcon);

            txtItemSubText = (TextView) itemView.findViewById(R.id.txtItemSubText);
            himgHexagonImage = (ImageView) itemView.findViewById(R.id.himgItemIcon);
        }
    }

    /**
     * Sends the post privacy check for the post in the feedsModel field, using the mTokenKey
     * field; of the parameters only activity and responseListener are used. The reply arrives
     * under the CHECK_POST_PRIVACY_STATUS tag.
     */
    public void checkPostPrivacyStatus(Activity activity, ResponseListener responseListener, FeedsModel model, String toAction, String toTag) {
        // The request is sent only when a network is present; otherwise the progress dialog is
        // closed and a connection error snackbar is shown on the UI thread.
        if (ExCheckInternet.isNetwork(activity)) {

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("User_TokenKey", mTokenKey);
                jsonObject.put("Shared_Post_Parent_ID", feedsModel.getSharedParentId());
                jsonObject.put("Post_ID", feedsModel.getPostId());
                jsonObject.put("Post_User_ID", feedsModel.get_mFellowUserId());
                jsonObject.put("Shared_User_ID", feedsModel.getSharedUserID());

                PostModuleApisRepo.Companion.getInstance().apiPostModule(
                        activity,
                        jsonObject,
                        ExApiUrls.PostModuleEAN.checkPostPrivacy.getAction(),
                        ExApiTags.CHECK_POST_PRIVACY_STATUS,
                        responseListener);


            } catch (Exception ex) {

            }
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    myDialog.CancelProgressDialog();
                    ExWallUtils.internetConnectionErrorSnackbar(activity);
                }
            });
        }
    }

    /**
     * Adapter for the mention and hashtag suggestion list. It keeps the list it was given and
     * binds each row from it; tapping a row inserts the suggestion into the editor as a mention
     * and then empties and hides the list.
     */
    public class PersonMentionAdapter extends RecyclerView.Adapter<ExCommentActivity.ViewHolder> {
        private List<KeywordTagResponseV1> suggestions;


        public PersonMentionAdapter(List<KeywordTagResponseV1> suggestions) {
            this.suggestions = suggestions;
        }

        @Override
        @NonNull
        public ExCommentActivity.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows use item_keywordtag, inflated without attaching so the RecyclerView adds them
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keywordtag, parent, false);
            return new ExCommentActivity.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ExCommentActivity.ViewHolder holder, int position) {
            KeywordTagResponseV1 suggestion = suggestions.get(position);

            holder.txtItemSubText.setText(suggestion.getKeywordTagsCount());
            holder.txtItemSubText.setText(suggestion.getKeywordTagsCount());


            // A row with an icon URL loads it with Glide at 100 by 100 pixels, with disk caching
            // and the default user image as placeholder and error image; without a URL the icon is
            // hidden.
            if (suggestion.getKeywordTagsIcon() != null) {
                holder.himgHexagonImage.setVisibility(View.VISIBLE);
                Glide.with(ExCommentActivity.this).load(suggestion.getKeywordTagsIcon()).override(100, 100).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(getResources().getDrawable(com.lorrenia.resources.R.drawable.userdefault)).error(getResources().getDrawable(com.lorrenia.resources.R.drawable.userdefault)).into(holder.himgHexagonImage);
            } else {
                holder.himgHexagonImage.setVisibility(View.GONE);
            }

            // For @ rows the title is built from templist at the same position, with the name in
            // bold and the miles in the span colour; when templist is empty the plain keyword is
            // shown.
            if (suggestion.getKeywordTagsCategories().equalsIgnoreCase("@")) {
                if (templist != null && templist.size() > 0) {

                    try {
                        SpannableStringBuilder spannableStringBuilderTag = new SpannableStringBuilder();
                        SpannableString sTag = new SpannableString("@" + templist.get(position).getUserFirstName() + " ");
                        sTag.setSpan(new ForegroundColorSpan(getResources().getColor(com.lorrenia.resources.R.color.black)), 0, sTag.length(), 0);
                        sTag.setSpan(new StyleSpan(Typeface.BOLD), 0, sTag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilderTag.append(sTag);


                        SpannableString sMiles = new SpannableString("(" + templist.get(position).getMilesExplurged() + " Miles ");
                        sMiles.setSpan(new ForegroundColorSpan(getResources().getColor(com.lorrenia.resources.R.color.blueClickableSpan)), 0, sMiles.length(), 0);
                        sMiles.setSpan(new StyleSpan(Typeface.BOLD), 0, sMiles.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilderTag.append(sMiles);


                        SpannableString sCloseB = new SpannableString(" ) ");
                        sCloseB.setSpan(new ForegroundColorSpan(getResources().getColor(com.lorrenia.resources.R.color.blueClickableSpan)), 0, sCloseB.length(), 0);
                        sCloseB.setSpan(new StyleSpan(Typeface.NORMAL), 0, sCloseB.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The first character of the closing part is covered by the miles drawable
                        // span.
                        sCloseB.setSpan(ExSpanUtils.getMileSpannableDrawable(ExCommentActivity.this), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                        spannableStringBuilderTag.append(sCloseB);
                        holder.txtKeywordTagResponse.setText(spannableStringBuilderTag, TextView.BufferType.SPANNABLE);
                    } catch (Exception ex) {

                    }

                }
                else {
                    holder.txtKeywordTagResponse.setText(suggestion.getKeywordTags());
                }

            } else {
                holder.txtKeywordTagResponse.setText(suggestion.getKeywordTags());
            }

            holder.itemView.setOnClickListener(v -> {

                MyLog.ShowELog("text length", "" + richEditorView.getSelectionStart());
                // @ rows are inserted as they are. For # rows the category is put in front of the
                // keyword first, so trip becomes #trip, and this changes the suggestion object
                // itself.
                if (suggestion.getKeywordTagsCategories().equalsIgnoreCase("@")) {
                    richEditorView.insertMention(suggestion);
                } else {
                    suggestion.setKeywordTags(suggestion.getKeywordTagsCategories() + suggestion.getKeywordTags());
                    richEditorView.insertMention(suggestion);

                }
                // A new empty adapter is swapped in and the list hidden, so the old rows cannot be
                // tapped again.
                recyclerView.swapAdapter(new ExCommentActivity.PersonMentionAdapter(new ArrayList<>()), true);
                recyclerView.setVisibility(View.GONE);

                richEditorView.requestFocus();
            });

        }

        @Override
        public int getItemCount() {
            return suggestions.size();
        }


    }

    /**
     * Fills the legacy tempTagList and tagEntityModelsList from a user search reply, each user
     * becoming one keyword row and one @ tag model. A false status clears the legacy suggestion
     * list; the visible suggestion list is not touched.
     */
    public void parsingTagUserResponse(String response, boolean isTag) {
        try {
         showHideProgressbarTag(View.GONE);
            userApiModel = JsonUtil.convertJsonToModel(response, UserApiModel.class);
            if (userApiModel.getStatus()) {
                // templist is replaced, so the @ rows read names from the latest users.
                templist = userApiModel.getUserModelsList();

                tempTagList.clear();
                tagEntityModelsList.clear();
                for (UserModel userModel : templist) {
                    keywordTagResponse = new KeywordTagResponse();
                    keywordTagResponse.setTagID(userModel.getUserFriendsTokenKey());
                    keywordTagResponse.setTagFellowId(userModel.getFellowUserID());
                    keywordTagResponse.setKeywordTags(userModel.getUserFirstName());
                    keywordTagResponse.setKeywordTagsCount(userModel.getUserCity() + ", " + userModel.getUserCountry());
                    keywordTagResponse.setKeywordTagsIcon(userModel.getUserThumbProfilePic());
                    keywordTagResponse.setKeywordTagsCategories(tadResultType);
                    tempTagList.add(keywordTagResponse);

                    TagModel tagModel = new TagModel();
                    tagModel.setPrefix('@');
                    tagModel.setValue(keywordTagResponse.getKeywordTags());
                    tagModel.setKeywordTagsCount(keywordTagResponse.getKeywordTagsCount());
                    tagModel.setTagID(keywordTagResponse.getTagID());
                    tagModel.setTagsFellowId(keywordTagResponse.getTagFellowId());
                    tagModel.setKeywordTagsIcon(keywordTagResponse.getKeywordTagsIcon());
                    tagEntityModelsList.add(tagModel);

                }

            } else {
                mTagDataList.clear();
                mAutoSuggestAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {

            ex.printStackTrace();
            showHideProgressbarTag(View.GONE);
        } finally {
            showHideProgressbarTag(View.GONE);
        }
    }

    private void showHideProgressbarTag(int visibility) {
    }
}
