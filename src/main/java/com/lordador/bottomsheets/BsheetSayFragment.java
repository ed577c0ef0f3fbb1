/*
 * Bottom-sheet screen that shows one post with its says (comments) and replies and lets the user
 * write, reply to, edit, delete, report and give kudos to them. The post and comment list are
 * Litho components fed through DataService and CommentDataService events, and every network answer
 * returns through the single responseListener, which routes by API tag to a parse method. Loading
 * runs post details, then the says list, then for non-owners a privacy check that decides whether
 * the editor is built. A Spyglass mentions editor handles @ and # tags, and unsent text is kept as
 * a per-post draft saved on pause and restored after the privacy step.
 */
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
import com.lorrenia.resources.pullrefresh.PullRefreshLayout;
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
import android.content.Context;
import android.widget.Toast;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.retrofit.apiservices.MainAppApiService;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.UpdatePrivacySettingActivity;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.BucketModel;
import com.lorrenia.wallmod.models.DeleteModel;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.utils.WallClickUtils;
import com.lordador.SocialShare.SocialLoginActivity;
import com.sackcentury.shinebuttonlib.ShineButton;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import com.lorrenia.dbmod.tables.PendingApiRequest;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.networking.apis.PostCommentApisRepo;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.wallmod.comment.CommentClickListener;
import com.lorrenia.wallmod.models.ExWallRequestBaseModel;
import com.lorrenia.wallmod.models.ExWallRequestModel;
import com.lorrenia.wallmod.services.PendingApiRequestService;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.activitys.ApplicationClass;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.util.ArrayList;
import java.util.HashSet;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.AppDraftData;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.say.SayResponseDraftModel;
import com.lorrenia.resources.utils.ExSingletonClass;
import com.lorrenia.wallmod.comment.models.CommentModel;
import com.lorrenia.wallmod.comment.models.CommentReplyModel;
import com.lorrenia.wallmod.comment.models.CommentsModel;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.lordador.Logs.MyLog;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.say.views.ExPostCommentActivity;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import java.util.HashMap;
import java.util.Map;
import org.jetbrains.annotations.NotNull;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.WindowManager;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.MyAnimation;
import com.lordador.network.Volley.UserRequestApi;
import android.content.res.ColorStateList;
import android.view.Gravity;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.wallmod.comment.event.DeleteCommentModel;
import com.lordador.activitys.HomeSlideActivity;
import com.lorrenia.models_module.say.SayReplyBaseApiModel;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.wallmod.comment.event.RefreshCommentModel;
import com.lorrenia.wallmod.comment.specs.ExplurgeComments;
import com.lorrenia.wallmod.fragment.FeedLazyListComponent;
import com.lorrenia.wallmod.models.FollowModel;
import com.lorrenia.wallmod.models.UpdateModel;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import android.text.InputFilter;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.lorrenia.networking.utils.DecryptApiDataUtils;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionsEditable;
import com.linkedin.android.spyglass.suggestions.SuggestionsResult;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import org.json.JSONArray;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import com.lorrenia.resources.utils.ExKeyboardUtil;
import com.lorrenia.wallmod.comment.event.CommentScrollModel;
import com.lordador.activitys.say.views.EditCommentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import com.lorrenia.wallmod.utils.ExWallHashtag;
import com.lorrenia.wallmod.utils.ExWallSpanUtils;
import java.util.Arrays;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrenia.resources.utils.ExSpanUtils;

/**
 * Material bottom-sheet fragment whose fields are shared between the lifecycle methods, the two
 * Litho click listeners, the text and mention watchers and the response listener, so most methods
 * read or reset state that another one set. The fields from here down carry that state between
 * them.
 */
public class BsheetSayFragment extends BottomSheetDialogFragment {

    String TAG = BsheetSayFragment.class.getSimpleName();

    /**
     * Tokenizer used by the mention editor: a query is started explicitly by an @ or # character,
     * words are split at a space or a newline, a query may hold up to two words, and the
     * implicit-query threshold is one character. The editor only reports the query; suggestions
     * are filled by parsingTagHashResponse and parsingTagUserResponseV1.
     */
    private static final WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig.Builder()
            .setWordBreakChars("\n ")
            .setExplicitChars("@#")
            .setMaxNumKeywords(2)
            .setThreshold(1)
            .build();
    /**
     * Refresh layout created in code by initLithoViews. Both the success and error paths of
     * responseListener call setRefreshing(false) on it as their first steps, so it has to exist
     * before any request from this fragment can answer.
     */
    private PullRefreshLayout wallRefresh;
    /**
     * Litho context created in onCreateView and used to build the LithoView that holds the post
     * and its comments in getRecyclerComp.
     */
    private ComponentContext componentContext;
    /**
     * Colour settings for mention chips in the editor, built in setRichEditor from the
     * clickable-span colour resource.
     */
    private MentionSpanConfig customSpanConfig;
    /**
     * Adapter of the suggestion list; a new instance replaces it whenever a tag or user search
     * result is parsed, and an empty one is swapped in after a suggestion is picked or a comment
     * is sent.
     */
    private PersonMentionAdapter adapter;
    /**
     * Suggestion list inside the mentions frame; found in setRichEditor, so it stays null until
     * the editor has been built after the privacy step.
     */
    private RecyclerView recyclerView;
    /**
     * Id of the post whose says are shown. It is read from the arguments or the host intent in
     * both onCreate and onViewCreated, sent with every say, reply, kudos and delete request, and
     * used as the key of the saved draft row.
     */
    public String mPostID = "";
    /**
     * Screen type that selects behaviour all through the class: dialog style, sheet height,
     * keyboard polling, toolbar and header layout, the Request_Type sent with a say, empty-view
     * handling and how the back action closes the screen.
     */
    public String mScreenType = "";
    public String mTitle = "";
    /**
     * Session token copied from the application session in onViewCreated; together with
     * mPrivateKey it is passed to most API helpers and written into ExWall.
     */
    public String mTokenKey = "";
    public String mPrivateKey = "";
    /**
     * Post card view kept from a social spread click so onActivityResult can resume the share
     * after the login screen returns.
     */
    private View postView;
    SectionContext sectionContext;
    /**
     * Shimmer placeholder found in initContentPlaceholderAnimation and started or stopped by
     * showContentPlaceholderAnimation while the post and says load.
     */
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Page of the says list last requested. It starts at 1 and sayLoadMoreClick raises it before
     * each request; updatePostsListResult treats a value above 1 with a filled frame as a
     * load-more append instead of a first render.
     */
    private int mSayPageNo = 1;
    /**
     * Handler created in onCreateView that runs the 300 ms keyboard poll. rootGlobalLaoutListener
     * posts to it, so it must exist before that method is called, and onDestroy removes the poll
     * from it.
     */
    private Handler mainViewHandler;
    /**
     * Parsed says-list answer; when its status is true its total is copied into
     * mTotalPaginationSayCount.
     */
    SayBaseApiResponse mSayBaseApiResponse;
    /**
     * Say the user last acted on through a menu, reply, kudos, retry or load-more tap, or restored
     * from a draft. Reply sends, reply paging, draft saving and the add-reply parser all read it.
     */
    SayResponseModel selectedSayResponseModel;
    /**
     * Reply the user last acted on from its menu, reply or retry action; most finally blocks after
     * a send, edit or delete set it back to null.
     */
    SayReplyResponse selectedSayReplyResponse;
    /**
     * Post parsed for this screen, either from the ExWall cache or from the details response; its
     * first feed is the post shown and it is handed with the comments to updatePostsListResult.
     */
    FeedModel responseModel;
    /**
     * Optimistic reply shown before the add-reply API answers. parseAddSayReplyResponse copies the
     * server ids onto this same object so the section can update the row it already holds.
     */
    SayReplyResponse localSayReplyResponse;
    /**
     * Optimistic say shown before the add-say API answers; parseAddSayResponse writes the server
     * ids and time into it and then clears the reference in its finally block.
     */
    SayResponseModel localSayResponseModel;
    /**
     * Mode flags. isReplySay routes a send and the draft to a reply, the two edit flags route a
     * send to the edit API and tell the edit-result callback which event to dispatch, and
     * isReplyUiOpen mirrors whether the "Replying to" bar is visible. Several finally blocks reset
     * them together after a server answer.
     */
    boolean isReplySay = false, isSayEditMode = false, isReplyEditMode = false,
            isRetryEditSay = false,  isReplyUiOpen = false;
    /**
     * LithoView built in getRecyclerComp that displays the post card and the comment section
     * inside content_frame.
     */
    private LithoView lithoview;
    /**
     * Host activity captured in onViewCreated; toasts, dialogs, analytics and API calls after that
     * point use it as their context.
     */
    Activity mContext;
    /**
     * @-mentions collected for the current text, each with its character position and length.
     * initTagAutoComplite recreates it, the mention watcher adds to it,
     * createFinalTagEntityModelList empties it, and onPause stores it in the draft.
     */
    List<TagEntityModel> mTagEntityModelList;
    /**
     * Launcher registered in onAttach; editCommentWithNewScreen uses it to open the edit screen
     * and its callback handles the return.
     */
    ActivityResultLauncher<Intent> launchResultActivity;
    /**
     * Share status of the cached post when the screen opened; updatePostDataBeforeExit writes it
     * back into the post when it is "1".
     */
    String orgShareStatus = "";
    /**
     * Original text of the say or reply being edited; sendComment and the close-reply button
     * compare it with the new text so an unchanged edit sends nothing and asks nothing.
     */
    String editCommentText, tadResultType;
    private List<KeywordTagResponse> tempTagList;
    private List<KeywordTagResponseV1> tempTagListV1;
    /**
     * Request codes of the social login screen started from the spread callbacks, matched in
     * onActivityResult to continue the share once login succeeds.
     */
    public static int REQUEST_FACEBOOK_LOGIN = 1511, REQUEST_TWITTER_LOGIN = 1512;
    private ImageView img_toolbar_back;
    /**
     * Say id sent as Reply_Says_ID when posting a reply, or the id resent by retryPostComment for
     * a reply that failed.
     */
    String replySayId;

    /**
     * Wall dialog helper handed to the post menu helpers in moreClick.
     */
    ExWallDialog exDialog = null;
    /**
     * Progress dialog created in onViewCreated; shown before most requests and cancelled by the
     * response listener and the parse methods.
     */
    MyDialog myDialog;

    // USE FOR Auto Suggest TAG
    private View sheetView;
    private List<KeywordTagResponse> mTagDataList;
    private List<KeywordTagResponseV1> mTagDataListV1;
    /**
     * Adapter for the older hashtag suggestion list; recreated in initTagAutoComplite and notified
     * when a user search returns a false status.
     */
    AutoSuggestHasTagAdapter mAutoSuggestAdapter;
    /**
     * Mention-aware editor found in setRichEditor. It stays null until the editor is built after
     * the privacy check, which is why the delayed focus callbacks check it before use.
     */
    ExpMentionEditText richEditorView;


    /**
     * Set by the keyboard poll while the keyboard looks open and cleared once the bottom padding
     * of the say bar has been reset.
     */
    private boolean isMainViewWithKeyboard = false;
    /**
     * Restarts the keyboard poll only when the last poll saw the keyboard open; when the flag is
     * false running it has no effect.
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
    /**
     * Hashtags passed with the full text to ExResUtils to build the Hash_Tag_Request parameter;
     * recreated in initTagAutoComplite so a new text starts with none.
     */
    Set<String> hasTagRequestList;
    /**
     * Scratch holder reused while building suggestion items in the tag parsers; each loop pass
     * assigns a fresh object to it.
     */
    KeywordTagResponseV1 keywordTagResponseV1;
    /**
     * Ids of the comment chosen from a popup menu: for a say its own id and ReplySaysID, for a
     * reply its id and parent id. Delete and edit requests send them, and closing the reply bar
     * clears them.
     */
    String mSelectedSayId, mSelectedReplyId;
    /**
     * Event bus shared with the Litho list for post-level events: bucket, follow, delete and count
     * updates all go through it.
     */
    DataService dataService;
    /**
     * JSON written into the saved draft. "0" stands for no replied-to say and no tags; both keep
     * their last values between pauses until replaced.
     */
    String sayModelJson = "0", tagUserModelJson = "0";


    // Checks every 300 ms whether the keyboard is shown and pads the say bar above it
    private Runnable mainViewDimenRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // getWindowVisibleDisplayFrame gives the part of the window not covered by the
                // keyboard, so the root height minus that frame's height is taken as the keyboard
                // height.
                Rect r = new Rect();
                sheetView.getWindowVisibleDisplayFrame(r);
                int heightDiff = getView().getRootView().getHeight() - (r.bottom - r.top);

                // Anything over 500 px counts as an open keyboard. Example: a root height of 2000
                // and a visible frame from 0 to 1200 give 800, so the open branch runs; a
                // difference of 100 from a status bar alone takes the closed branch.
                if (heightDiff > 500) {
                    //Keyboard Opened
                    isMainViewWithKeyboard = true;
                    LinearLayout topRelViewLayoutParams = getView().findViewById(R.id.rl_say);
                    // Distance from the visible bottom to the bottom of the display. Example: a
                    // 2000 px display with r.bottom at 1200 gives 800, and the say bar then gets a
                    // bottom padding of 880.
                    int heightDifference = getResources().getDisplayMetrics().heightPixels - r.bottom;
                    // The last padding was stored as heightDifference + 80, so subtracting 80
                    // recovers it; the padding is only changed when the keyboard height moved, and
                    // repeated polls with a steady keyboard do no layout work.
                    if (heightDifference != topRelViewLayoutParams.getPaddingBottom() - 80) {
                        ExLog.ShowELog(TAG + " onGlobalLayout", sheetView.getRootView().getHeight() +
                                " / " + r.bottom + " / " + r.top + " / " + getResources().getDisplayMetrics().heightPixels + " / "
                                + heightDifference + " / " + topRelViewLayoutParams.getPaddingBottom());
                        topRelViewLayoutParams.setPadding(0, 0, 0, heightDifference + 80);
                        try {
                            // Trend Reel Screen
                            if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                                // On the trend story screen the padding is taken from the root
                                // view height minus the visible bottom plus 10 instead, replacing
                                // the value just set above.
                                topRelViewLayoutParams.setPadding(0, 0, 0, getView().getRootView().getHeight() - r.bottom + 10);
                            }
                        } catch (Exception e) {

                        }
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topRelViewLayoutParams.getLayoutParams();
                        // Expands the sheet again after the padding change so the say bar stays
                        // above the keyboard instead of leaving the sheet part-way.
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                } else {
                    LinearLayout without_keyboard = getView().findViewById(R.id.rl_say);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) without_keyboard.getLayoutParams();

                    // Runs once per keyboard close: a padding that is already zero means there is
                    // nothing to undo, and only then is the flag cleared and the sheet expanded
                    // again.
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
            // Re-posts itself every 300 ms for as long as the fragment lives, even after an
            // exception, because all failures above are swallowed; onDestroy removes it from the
            // handler.
            mainViewHandler.postDelayed(this, 300);
        }
    };

    /**
     * Push type code read in onViewCreated, where certain values turn on needToScrolling;
     * saysPrivacyMsg holds the server message shown when says are not allowed on the post.
     */
    String pushType = "0", saysPrivacyMsg;
    /**
     * Sheet behaviour stored by setupFullHeight when the dialog is shown. It expands the sheet and
     * locks dragging while suggestions show; before the dialog is shown it is null, which
     * showHideTagRecyclerView tolerates by catching the null pointer.
     */
    BottomSheetBehavior behavior;
    /**
     * Label inside the reply bar that shows "Replying to" and the name being answered.
     */
    TextView lblReplyOnComment;
    /**
     * Latest editor text stored by the text watcher; both tag parsers only show suggestions while
     * it still contains an @ or #.
     */
    String sayText;
    /**
     * Post currently shown. Counts, follow status and bucket state are changed on it in place, and
     * updateLorreniaCountItem and updatePostDataBeforeExit send it back to the wall.
     */
    FeedsModel feedsModel;
    /**
     * Token of the post owner, or of the sharer when the share frame is shown. setRichEditor and
     * the text watcher read it to decide paste rights and trimming, so it must be set before the
     * editor is built; getRecyclerComp sets it first.
     */
    String posOwnerTokenKey;
    /**
     * Layout parameters of the comment header whose top margin the header layout listener
     * switches.
     */
    FrameLayout.LayoutParams relPostCommentHdrParams;
    /**
     * Enables lithoViewScrollToSectionKey. It is set by certain push types on open and by every
     * send, and stays false otherwise, so plain loads never scroll.
     */
    boolean needToScrolling = false;
    RelativeLayout relPostCommentHdr;
    FrameLayout content_frame;
    UserApiModel userApiModel;
    List<TagModel> tagEntityModelsList;
    TextView taggedContentPreview;

    /**
     * Layout listener that moves the comment header by switching its top margin between zero and a
     * third of the display height.
     */
    ViewTreeObserver.OnGlobalLayoutListener relPostCommentHdrGlobalLayout = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Removes itself before changing the margin, so the requestLayout below does not call
            // it again in the same pass; it is added back one second later.
            relPostCommentHdr.getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            int rootViewHeightFull = relPostCommentHdr.getRootView().getHeight();
            int lllHeight = relPostCommentHdr.getHeight();
            // A third of the display height is the threshold. Example: a 2400 px display gives
            // 800, so a 600 px header gets a top margin of 0 and a 900 px header gets a top margin
            // of 800.
            int mesDimension = (getResources().getDisplayMetrics().heightPixels / 3);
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

            // The one-second delay lets the layout settle before the listener watches again; it is
            // attached to the header's own tree observer this time rather than the root's.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    relPostCommentHdr.getViewTreeObserver().addOnGlobalLayoutListener(relPostCommentHdrGlobalLayout);
                }
            }, 1000);
        }
    };

    /**
     * Reset by the send button half a second after a send, together with the emptied suggestion
     * list.
     */
    boolean commentWriteStart = false;

    /**
     * Encoded text of the say being sent or retried. sendComment fills it from the editor, the
     * retry callbacks fill it from the stored comment, and the close-reply button compares it with
     * editCommentText.
     */
    private String Says_Text = "";
    /**
     * Position logged by the edit-result callback; starts at -1.
     */
    int mSelectedItemPosition = -1;
    private ImageView IMG_send;
    /**
     * Colour strings passed to the Litho components. cardBackgroundColor flips between
     * cardBackgroundColorV1 and cardBackgroundColorV2 on every bucket, follow or count update, so
     * each dispatched event carries a value different from the one before.
     */
    private String cardClipColor = "#DFDDE1", feedItemrefresh = "0",
            cardBackgroundColor = "",cardBackgroundColorV1 = "#FFFFFF";
    private String cardBackgroundColorV2 = "#fcfffd";

    /**
     * Volley request helper created in onViewCreated.
     */
    VollyRequests vollyRequests;
    /**
     * Says and spread permissions from the says-privacy answer. They start at "1", so owners and
     * screens that never run the check keep says enabled; "0" locks the editor and makes the reply
     * and focus callbacks show the privacy message or do nothing.
     */
    String allowSaysOnPost = "1", allowSpreadOnPost = "1";


    /**
     * Single callback for every API started from this fragment, routed by the tag each request was
     * made with. It closes the progress dialog and stops the refresh indicator before branching,
     * so individual branches need not do it.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String ApiTag) throws JSONException {
             myDialog.CancelProgressDialog();
            wallRefresh.setRefreshing(false);

            // New say posted: an analytics event is logged first, in its own try so a logging
            // failure cannot skip the parse, then the server ids are matched to the optimistic
            // say.
            if (ApiTag.equalsIgnoreCase(ExApiUrls.PostModuleEAN.addPostSays.name())) {
                try {
                    ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EVENT_POST_SAYS);
                } catch (Exception e) {

                }
                parseAddSayResponse(response);

            } else if (ApiTag.equalsIgnoreCase(ExApiUrls.PostModuleEAN.addPostSaysReply.name())) {
                // Same for a new reply: the analytics event first, then parseAddSayReplyResponse,
                // which only acts while a reply is in progress.
                try {
                    ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EVENT_POST_SAY_REPLY);
                } catch (Exception e) {

                }

                parseAddSayReplyResponse(response);
            } else if (ApiTag.equalsIgnoreCase(ExApiUrls.PostModuleEAN.postSaysList.name())) {
                // Says list arrived: the shimmer is hidden and content_frame made visible before
                // parsing, so the components added during parsing appear at once.
                myDialog.CancelProgressDialog();

                 showContentPlaceholderAnimation(false);
                responseParserData(response);
            } else if (ApiTag.equalsIgnoreCase(ExApiUrls.PostModuleEAN.postSaysReplies.name())) {
                // Next page of replies for the say whose load-more row was tapped.
                myDialog.CancelProgressDialog();
                responseReplyParserData(response);
            } else if (ApiTag.equalsIgnoreCase(ExApiUrls.PostModuleEAN.deletePostSaysReplies.name())) {
                // A delete of a say or reply finished; the API tag is passed along as the second
                // argument.
                deleteCommentResponse(response, ApiTag);
            } else if (ApiTag.equals(ExApiTags.CHECK_POST_SAYS_PRIVACY_STATUS)) {
                // Answer of the says-privacy check started from getRecyclerComp for a post the
                // user does not own.
                try {

                    JSONObject jsonObject1 = new JSONObject(response);
                    if (jsonObject1.optBoolean(ExApiKeys.Key_status)) {
                        JSONObject jsonObject = jsonObject1.getJSONObject(ExApiKeys.Data);
                        // Allow_Says and Allow_Spread come from the Data object, while the privacy
                        // message is read from the top level of the answer.
                        allowSaysOnPost = jsonObject.optString(ExApiKeys.Allow_Says);
                        allowSpreadOnPost = jsonObject.optString(ExApiKeys.Allow_Spread);
                        saysPrivacyMsg = jsonObject1.optString(ExApiKeys.Says_Privacy_Msg);

                        // Says disabled: the active and disabled send icons are hidden, the lock
                        // shown, and the say area replaced with the privacy message, so no editor
                        // is built and no draft is restored.
                        if (allowSaysOnPost.equalsIgnoreCase("0")) {
                            IMG_send.setVisibility(View.GONE);
                            getView().findViewById(com.lordador.R.id.IMG_send_disable).setVisibility(View.GONE);
                            getView().findViewById(com.lordador.R.id.IMG_send_lock).setVisibility(View.VISIBLE);
                            makeSayViewDisableMode(saysPrivacyMsg);
                        } else {
                            // Says allowed: the send icon stays hidden and the disabled one shows
                            // until the text watcher sees text; the editor is then built and any
                            // saved draft restored into it.
                            IMG_send.setVisibility(View.GONE);
                            getView().findViewById(com.lordador.R.id.IMG_send_disable).setVisibility(View.VISIBLE);
                            getView().findViewById(com.lordador.R.id.IMG_send_lock).setVisibility(View.GONE);
                            initTagAutoComplite();
                            setCommentFromDraft();
                        }
                    } else {
                        // A false status only shows the server message and leaves the say area
                        // without an editor.
                        ExToast.showToast(getContext(), jsonObject1.optString(ExApiKeys.Message));
                    }
                } catch (Exception e) {
                     myDialog.CancelProgressDialog();
                } finally {
                }

            } else if (ApiTag.equals(ExApiTags.TAG_API_POSTS_LIST)) {
                // Post details for this screen (requestPostDetailsApi uses this tag); the parse
                // continues to the says list.
                paresPostsListResult(response);
            } else if (ApiTag.equals(ExApiTags.TAG_API_POSTS_DETAILS)) {
                // Post details requested by the edit menu item are handed to the wall library's
                // edit helper.
                postEditResult(response, ApiTag);
            } else if (ApiTag.equals(ExApiTags.Social_Explurgin_Screenshot)) {
                // Screenshot answer for a social spread, passed to the wall library with the
                // current spread type.
                parseScreenShotResult(response);
            } else if (ApiTag.equals(ExApiTags.TAG_API_POST_SHARE_WITHOUT_SAY)) {
                // Share-without-say answer; updates the share totals on the post.
                spreadResult(response);
            } else if (ApiTag.equals(ExApiTags.API_TAG_FOLLOW)) {
                // Follow and unfollow answers share one parser, which forwards the changed status
                // to the list and other screens.
                followUnfollowResult(response);
            } else if (ApiTag.equals(ExApiTags.API_TAG_UNFOLLOW)) {
                followUnfollowResult(response);
            } else if (ApiTag.equals(ExApiTags.API_REQUEST_ADD_REMOVE_BUCKET_LIST)) {
                // Bucket and untag answers are parsed without changing the screen.
                addRemoveBucketResult(response);
            } else if (ApiTag.equals(ExApiTags.API_TAG_POST_UNTAG_USER)) {
                untagResult(response);
            } else if (ApiTag.equals(ExApiTags.CHECK_POST_PRIVACY_STATUS)) {
                // Spread privacy answer for the post, started by spreadClick; ExWallUtils parses
                // it and continues the spread with this fragment's listeners and credentials.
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
                // An answer under this tag only removes the empty-say placeholder from
                // content_frame.
                showHideEmptySayView(false);

            }
        }




        @Override
        public void getResponseError(String response, String ApiTag) {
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
                    // The counter starts at 1, so the first failure makes it 2 and starts one
                    // retry on a background thread; a second failure makes it 3 and no further
                    // retry is made.
                    isPostPrivacyStatusApiErrorCount++;
                    // Retry the privacy status check a limited number of times
                    if (isPostPrivacyStatusApiErrorCount <= 2) {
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

    /**
     * Say count parsed from the post in getRecyclerComp; it stays 0 when the value is not a
     * number.
     */
    int totalPostSay = 0;


    /**
     * Event bus shared with the comment section: add, stage update, edit, delete, load-more,
     * scroll and refresh events for says and replies all pass through it.
     */
    CommentDataService commentDataService = new CommentDataService();

    /**
     * Set when the first privacy request starts so that getRecyclerComp does not start another one
     * on a later render.
     */
    boolean isPostPrivacyStatusApiCalling = false;

    /**
     * Counts privacy-check failures for the retry rule in getResponseError.
     */
    int isPostPrivacyStatusApiErrorCount = 1;

    /**
     * Scroll callback handed to the comment section; it adds no behaviour of its own.
     */
    private onScroll onScroll=new onScroll() {
    };


    /**
     * Id under which the autoplay helper tracks posts mounted by this screen; onResume logs their
     * visibility with it and onDestroy clears them.
     */
    public String screenTypeId = ExResUtils.makeScreenTypeId(BsheetSayFragment.class.getSimpleName());
    /**
     * Scroll listener passed to both the Litho list and the collection component.
     */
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
                // Hides the keyboard once a fling starts settling, so flinging the list closes the
                // keyboard; drags and idle states leave it alone.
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

    /**
     * Network the current spread goes to; set by the spread callbacks and passed to the wall
     * helpers and the screenshot and media share steps.
     */
    private String SPREAD_TYPE = "";
    private String SPREAD_TYPE_FACEBOOK = "spread_type_facebook";
    private String SPREAD_TYPE_TWITTER = "spread_type_twitter";

    /**
     * Request code for the media download step of a social spread, matched in onActivityResult.
     */
    private int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;

    /**
     * Callbacks from the post card inside the Litho list. Most first store the clicked post in the
     * ExWall singleton, which the wall library helpers read, and then delegate to WallClickUtils
     * or the wall library.
     */
    WallClicksListener wallClicksListener = new WallClicksListener() {
        @Override
        public void profileIconClick(Context context, FeedsModel feedsModel, int eventState) {

            ExWall.getInstance().setFeedsModel(feedsModel);
            WallClickUtils.postProfileIconClick(mContext, feedsModel,
                    ExCommonVar.ScreenType.wall.toString(),eventState);
        }

        @Override
        public void mapClick(Context context, FeedsModel model) {
            ExWall.getInstance().setFeedsModel(model);
            WallClickUtils.postMapClick(mContext, model, ExCommonVar.ScreenType.wall.toString());
        }

        @Override
        public void postDetailsClick(Context context, View cardView, FeedsModel model) {

        }

        @Override
        public void kudosIconClick(ComponentContext c, Context context, View v, FeedsModel model) {
            ExWall.getInstance().setFeedsModel(model);

            // WallLibrary.myWall is a static hook that may be null; each callback that delegates
            // to it checks it first and otherwise does nothing.
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.kudosIconClickHelper(mContext, getFragmentManager(), v, model, "");
            }
        }

        @Override
        public void kudosClick(Context context, final FeedsModel model,
                               ShineButton log,
                               ShineButton img,
                               ShineButton video,
                               ShineButton pdf,
                               ShineButton gif,
                               ShineButton other) {
            ExWall.getInstance().setFeedsModel(model);
            // Sends the kudos through the wall helper, which updates the model's counts that the
            // thread below then reads.
            WallClickUtils.getInstance().postKudosClick(context, dataService, responseListener, mTokenKey, mPrivateKey, model, log, img, video, pdf, gif, other);

            // store the new kudos count in the cached api data off the main thread
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // Writes the model's current kudos total into its cached API JSON, so
                        // anything that parses that JSON again, such as the ExWall cache path in
                        // onViewCreated, shows the same count.
                        JSONObject mOutpObj = model.getApiData();
                        String strBefore = mOutpObj + "";
                        ExWallLog.ShowELog(mContext.getClass().getSimpleName() + " update before ", strBefore + "");
                        mOutpObj.put(ExApiKeys.Total_Post_Kudos, model.getTotalPostKudos());
                        model.setApiData(mOutpObj);

                        String strAfter = mOutpObj + "";
                        ExWallLog.ShowELog(mContext.getClass().getSimpleName() + " update after ", strAfter + "");

                    } catch (Exception e) {
                    }

                }

            };
            thread.start();
        }

        @Override
        public void sayIconClick(ComponentContext c, Context context, View v, FeedsModel model) {
             // Focus and keyboard are requested 500 ms after the tap rather than at once.
             new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            setEditTextFocusWithKeyboard(true);
                        }
                    },
                    500);


        }

        @Override
        public void sayClick(Context context, View v, FeedsModel model) {

            // Only when says are allowed; with "0" the tap does nothing, and the editor null check
            // covers a tap before the editor is built.
            if(allowSaysOnPost.equalsIgnoreCase("1")) {
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                if(richEditorView!=null){
                                    richEditorView.setCursorVisible(true);
                                    richEditorView.setSelection(0);
                                    richEditorView.requestFocus();
                                    setEditTextFocusWithKeyboard(true);
                                }

                            }
                        },
                        500);
            }
        }


        @Override
        public void spreadIconClick(ComponentContext c, Context context, View v, FeedsModel model) {

            ExWall.getInstance().setFeedsModel(model);
            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.spreadIconClickHelper(mContext, getFragmentManager(), v, model, "");
            }
        }

        @Override
        public void spreadClick(Context context, View v, FeedsModel model) {
            // Shows progress and asks for the spread privacy status; the CHECK_POST_PRIVACY_STATUS
            // branch of responseListener continues the spread from there.
            if (ExCheckInternet.isNetwork(context)) {

                myDialog.ShowProgressDialog(Boolean.TRUE);
                ExWall.getInstance().setFeedsModel(model);


                WallClickUtils.checkPostSpreadPrivacyStatus(true, mContext, BsheetSayFragment.this, v,
                        responseListener,
                        model, ExCommonVar.ScreenType.wall.toString(),
                        mTokenKey, mPrivateKey, wallClicksListener);

            } else {
                ExToast.internetConnectionErrorToast(mContext);
            }
        }

        @Override
        public void spreadFacebookClick(Context context, View postView, FeedsModel feedsModel) {

            // Post view and model are kept on the fragment so onActivityResult can resume the
            // share after the login screen returns.
            BsheetSayFragment.this.postView = postView;
            ExWall.getInstance().setFeedsModel(feedsModel);
            SPREAD_TYPE = SPREAD_TYPE_FACEBOOK;
            BsheetSayFragment.this.feedsModel = feedsModel;

            if (ExCheckInternet.isNetwork(context)) {

                if(WallLibrary.myWall!=null){

                    // With a stored access token the share starts at once; otherwise the social
                    // login screen opens with loginType "facebook" and the share resumes in
                    // onActivityResult under REQUEST_FACEBOOK_LOGIN.
                    if (WallLibrary.myWall.getFacebookAccessTokenHelper()) {
                        if(WallLibrary.myWall!=null){
                            WallLibrary.myWall.postSpreadToFacebookHelper(mContext, BsheetSayFragment.this, feedsModel, postView, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                        }
                    } else {
                        Intent intent = new Intent(mContext, SocialLoginActivity.class);
                        intent.putExtra("loginType", "facebook");
                        startActivityForResult(intent, REQUEST_FACEBOOK_LOGIN);
                    }
                }
            } else {
                ExToast.internetConnectionErrorToast(mContext);
            }

        }

        @Override
        public void spreadTwitterClick(Context context, View postView, FeedsModel feedsModel) {

            BsheetSayFragment.this.postView = postView;
            ExWall.getInstance().setFeedsModel(feedsModel);
            SPREAD_TYPE = SPREAD_TYPE_TWITTER;
            BsheetSayFragment.this.feedsModel = feedsModel;

            if (ExCheckInternet.isNetwork(context)) {

                if(WallLibrary.myWall!=null){

                    // Same for Twitter: an active session shares at once, otherwise login opens
                    // with loginType "twitter" and the share resumes under REQUEST_TWITTER_LOGIN.
                    boolean ResultTwitter = WallLibrary.myWall.getTwitterActiveSessionHelper();
                    if (ResultTwitter) {
                        if(WallLibrary.myWall!=null){
                            WallLibrary.myWall.postSpreadToTwitterHelper(mContext, null, feedsModel, postView, SPREAD_TYPE, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, responseListener);
                        }
                    } else {
                        Intent intent = new Intent(mContext, SocialLoginActivity.class);
                        intent.putExtra("loginType", "twitter");
                        startActivityForResult(intent, REQUEST_TWITTER_LOGIN);
                    }
                }
            } else {
                ExToast.internetConnectionErrorToast(mContext);
            }

        }

        @Override
        public void bucketClick(Context context, FeedsModel feedsModel) {

            BsheetSayFragment.this.feedsModel = feedsModel;
            ExWall.getInstance().setFeedsModel(feedsModel);
            // The bucket request is sent first; the local state below is changed without waiting
            // for its answer.
            WallClickUtils.bucketIconClick(mContext, feedsModel, ExCommonVar.ScreenType.wall.toString(),responseListener);


            // Local toggle: a status of 0 becomes 1 with the add sound and toast; any other value
            // becomes 0 with the remove sound and toast.
            int bucketStaus = 1;
            if(feedsModel.get_mBucketStatus()==0){
                bucketStaus = 1;
                ExWallUtils.playBucketListTune(context, true);
                ExToast.showToast(mContext, "Added to Bucket List", Toast.LENGTH_SHORT);
            }else{
                bucketStaus = 0;
                ExWallUtils.playBucketListTune(context, false);
                ExToast.showToast(mContext, "Removed from Bucket List", Toast.LENGTH_SHORT);
            }
            feedsModel.set_mBucketStatus(bucketStaus);

            BucketModel bucketModel = new BucketModel();
            bucketModel.toPlaceId = feedsModel.getToPlaceId();
            bucketModel.postId = feedsModel.getPostId();
            bucketModel.bucketStaus = bucketStaus;
            bucketModel.cardBackgroundColor = cardBackgroundColor;
            // Notifies the list components so the bucket icon redraws with the new status and the
            // current card colour.
            dataService.getDataBucketEventHandler().dispatchEvent(bucketModel);


            // bucketList view top side line color change
           if( cardBackgroundColor.equals(cardBackgroundColorV1)){
               cardBackgroundColor = cardBackgroundColorV2;
           }else{
               cardBackgroundColor = cardBackgroundColorV1;
           }
        }

        @Override
        public void moreClick(ComponentContext c, Context context, View v, FeedsModel model) {

            BsheetSayFragment.this.feedsModel = model;

            ExWall.getInstance().setFeedsModel(model);

            // Shared posts open the shared-post menu with the activity's fragment manager; other
            // posts open the regular menu with the child fragment manager.
            if (model.getShareStatus().equalsIgnoreCase("1")) {
                WallClickUtils.postMoreSharedClick(BsheetSayFragment.this,
                        c,
                        getActivity(),
                        getFragmentManager(),
                        wallClicksListener,
                        v,
                        responseListener,
                        model,
                        ExCommonVar.ScreenType.postDetails.toString(),
                        mTokenKey,
                        mPrivateKey, exDialog);
            } else {
                WallClickUtils.postMoreClick(false,c,
                        getActivity(),
                        getChildFragmentManager(),
                        wallClicksListener,
                        v,
                        responseListener,
                        model,
                        ExCommonVar.ScreenType.postDetails.toString(),
                        mTokenKey,
                        mPrivateKey, exDialog);
            }
        }


        @Override
        public void moreAdsClick(ComponentContext context, Context activity, View v, FeedsModel feedsModel) {

        }

        @Override
        public void moreEditClick(Context context, View v, FeedsModel model) {

            ExWall.getInstance().setFeedsModel(model);

            if (ExCheckInternet.isNetwork(context)) {
                // Post details are fetched under TAG_API_POSTS_DETAILS, whose branch passes them
                // to the wall library's edit helper.
                myDialog.ShowProgressDialog(Boolean.FALSE);

                ExApiRequestUtil.getInstance().requestPostDetails(
                        mContext,
                        mTokenKey,
                        mPrivateKey,
                        model.getPostId(),
                        ExApiTags.TAG_API_POSTS_DETAILS,
                        responseListener
                );

            } else {
                ExToast.internetConnectionErrorToast(mContext);
            }
        }

        @Override
        public void moreHideClick(ComponentContext c, Context context, View v, FeedsModel model) {

            final FeedsModel finalModel0 = model;
            ExWall.getInstance().setFeedsModel(model);
            ExToast.alertDialogConfirm(mContext, "", getResources().getString(R.string.alert_hide_lorrenia_confirmation),
                    new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean isOk) {
                            // On confirm the post is first removed from the list through
                            // DataService, then the hide request is sent when online; offline only
                            // the toast shows and the post stays removed locally.
                            if (isOk) {
                                // delete post from data service class
                                DeleteModel deleteDataModel = new DeleteModel();
                                Feed dataModelTemp = new Feed();
                                deleteDataModel.feed = dataModelTemp;
                                dataModelTemp.setData(finalModel0);
                                dataService.getDEventHandler().dispatchEvent(deleteDataModel);

                                if (ExCheckInternet.isNetwork(mContext)) {
                                    ExApiRequestUtil.getInstance().requestHidePostAPI(
                                            mTokenKey,
                                            mPrivateKey,
                                            finalModel0.getPostId(),
                                            "1",
                                            ExApiTags.API_TAG_POST_HIDE, responseListener);
                                } else {
                                    ExToast.internetConnectionErrorToast(mContext);
                                }
                            }
                        }
                    }
            );


        }

        @Override
        public void moreReportClick(ComponentContext c, Context context, View v, FeedsModel model) {

            ExWall.getInstance().setFeedsModel(model);

            if (WallLibrary.myWall != null) {
                WallLibrary.myWall.reportMenuClickHelper(mContext, getFragmentManager(), postView, model, ExCommonVar.ScreenType.wall.toString());
            }
        }

        @Override
        public void moreDeleteClick(ComponentContext c, final Context context, View v, FeedsModel model) {

            final FeedsModel finalModel = model;
            BsheetSayFragment.this.feedsModel = model;


            ExWall.getInstance().setFeedsModel(model);

            ExToast.alertDialogConfirm(mContext, "", getResources().getString(R.string.alert_remove_explurge),
                    new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean isOk) {
                            if (isOk) {

                                // On confirm the delete is sent through the retrofit client with
                                // the tag "API_TAG_POST_DELETE"; no branch of responseListener
                                // matches that tag, so only its common dialog and refresh steps
                                // run for it.
                                if (ExCheckInternet.isNetwork(context)) {
                                    myDialog.ShowProgressDialog(Boolean.FALSE);


                                    MainAppApiService mainAppApiService = ExpApiClient.getMainAppApiService();

                                    ExpApiClient.enqueueCallback(mainAppApiService
                                            .getDeletePostResult(
                                                    mTokenKey,
                                                    mPrivateKey,
                                                    finalModel.getPostId(),
                                                    "0"
                                            ), "API_TAG_POST_DELETE", responseListener);
                                } else {
                                    ExToast.internetConnectionErrorToast(mContext);
                                }


                            }
                        }
                    }
            );
        }

        @Override
        public void untagMenuClick(ComponentContext c, final Context context, View v, FeedsModel feedsModel) {
            BsheetSayFragment.this.feedsModel = feedsModel;
            ExWall.getInstance().setFeedsModel(feedsModel);

            if (ExCheckInternet.isNetwork(context)) {
                myDialog.ShowProgressDialog(Boolean.FALSE);

                ExApiRequestUtil.getInstance().requestUntagUserAPI(
                        mTokenKey,
                        mPrivateKey,
                        feedsModel.getPostId(),
                        ExApiTags.API_TAG_POST_UNTAG_USER, responseListener);

            } else {
                ExToast.internetConnectionErrorToast(mContext);
            }
        }

        @Override
        public void txtFollowClick(ComponentContext c, final Context context, View v, FeedsModel feedsModel) {
            if (ExCheckInternet.isNetwork(context)) {

                BsheetSayFragment.this.feedsModel = feedsModel;

                ExWall.getInstance().setFeedsModel(feedsModel);
                ExWallUtils.setVibrateSort(context);

                // The follow status is changed on the model before the request is sent;
                // followUnfollowResult later reads it from the model and broadcasts it.
                BsheetSayFragment.this.feedsModel.setPostFellowStatus("" + ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING);

                ExToast.showToast(getActivity(), getResources().getString(R.string.alert_Started_following));

                String appInstalledStatus = "";
                // Analytics payload built from the post type, the media count (0 when there is no
                // media list), the author id, follow status and post id, and sent as a string with
                // the follow request.
                ExAnalyticsUtil.Data analyticsUtil = new ExAnalyticsUtil.Data(
                        ExAnalyticsUtil.Type_Post,
                        ExAnalyticsUtil.Request_Type_ENG,
                        ExAnalyticsUtil.Analytics_Screen_Default,
                        ExAnalyticsUtil.getInstance().
                                AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(),
                                        feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()),
                        feedsModel.get_mFellowUserId(),
                        feedsModel.getPostFellowStatus(),
                        feedsModel.getPostId(),
                        ExAnalyticsUtil.POST_ACTIVITY_Follow,
                        appInstalledStatus);

                ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(
                        getActivity(),
                        ExAnalyticsUtil.getInstance().PostAnalyticsInfo(getContext(), analyticsUtil).toString(),
                        mTokenKey,
                        mPrivateKey, feedsModel.get_mFellowUserId(),
                        String.valueOf(ExApiKeys.REQ_VALUE_FOLLOW),
                        ExApiTags.API_TAG_FOLLOW, responseListener);
            } else {
                ExToast.internetConnectionErrorToast(mContext);
            }
        }

        @Override
        public void txtFollowingClick(ComponentContext c, final Context context, View v, FeedsModel feedsModel) {

            if (ExCheckInternet.isNetwork(context)) {

                BsheetSayFragment.this.feedsModel = feedsModel;

                ExWall.getInstance().setFeedsModel(feedsModel);
                ExWallUtils.setVibrateSort(context);

                // Unfollow sets the other status and sends REQ_VALUE_UNFOLLOW, but under the same
                // follow tag, so its answer also ends in followUnfollowResult.
                BsheetSayFragment.this.feedsModel.setPostFellowStatus("" + ExCommonVar.FELLOW_STATUS_FOLLOWING);

                ExToast.showToast(getActivity(), getResources().getString(R.string.alert_Unfollowed));

                String appInstalledStatus = "";
                ExAnalyticsUtil.Data analyticsUtil = new ExAnalyticsUtil.Data(
                        ExAnalyticsUtil.Type_Post,
                        ExAnalyticsUtil.Request_Type_ENG,
                        ExAnalyticsUtil.Analytics_Screen_Default,
                        ExAnalyticsUtil.getInstance().
                                AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(),
                                        feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()),
                        feedsModel.get_mFellowUserId(),
                        feedsModel.getPostFellowStatus(),
                        feedsModel.getPostId(),
                        ExAnalyticsUtil.POST_ACTIVITY_UnFollow,
                        appInstalledStatus);

                ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(
                        getActivity(),
                        ExAnalyticsUtil.getInstance().PostAnalyticsInfo(getContext(), analyticsUtil).toString(),
                        mTokenKey,
                        mPrivateKey, feedsModel.get_mFellowUserId(),
                        String.valueOf(ExApiKeys.REQ_VALUE_UNFOLLOW),
                        ExApiTags.API_TAG_FOLLOW, responseListener);

            } else {
                ExToast.internetConnectionErrorToast(mContext);
            }
        }

        @Override
        public void postPrivacyClick(Context context, View v, FeedsModel model) {
            try {
                ExWall.getInstance().setFeedsModel(model);
                // Opens the privacy editor for this post, passing the post id and both credentials
                // as extras; a failure is swallowed.
                Intent privacyAccessFromMenu = new Intent(getActivity(), UpdatePrivacySettingActivity.class);

                privacyAccessFromMenu.putExtra(ExIntentKeys.INTENT_DATA1, model.getPostId());
                privacyAccessFromMenu.putExtra(ExIntentKeys.INTENT_DATA2, mTokenKey);
                privacyAccessFromMenu.putExtra(ExIntentKeys.INTENT_DATA3, mPrivateKey);
                startActivity(privacyAccessFromMenu);
            }catch (Exception e){}

        }
    };

    /**
     * Handler that schedules the pending-request service after kudos taps on says and replies; its
     * queue is cleared on each tap.
     */
    Handler mHandler = new Handler();

    /**
     * Reply page last requested; replyLoadMoreClick derives it from the number of replies already
     * shown.
     */
    private int mChildPageNo = 0;

    /**
     * User id of a parent say's author kept when someone replies to another person's reply under
     * it.
     */
    String ParentCommentFellowUserID = "";

    String decryptUserApiModelRes = "";
    /**
     * User ids added to Mention_User_ID of a reply even if their chips are later removed from the
     * text; cleared whenever a new reply is started.
     */
    Set<String> SayReplyMentionTagUserId = new HashSet<>();

    boolean isActionOnReply = false;;
    /**
     * Callbacks from the comment section of the Litho list: profile taps, paging, menus, kudos,
     * reply, retry and focus requests.
     */
    CommentClickListener commentClickListener = new CommentClickListener() {

        @Override
        public void userProfileIconClick(Context context, String tokenKey) {

            // A null or empty token opens nothing; otherwise a minimal friend model with only the
            // token is handed to the profile screen.
            if(tokenKey != null && tokenKey.length() >0) {
                FrndListModel frndListModel = new FrndListModel();
                frndListModel.setTokenId(tokenKey);
                frndListModel.setImage("");
                frndListModel.setReqStatus("0");
                frndListModel.setFellowStatus("0");
                ActivityUtills.intentNewProfileScreen(mContext, frndListModel);
            }
        }

        @Override
        public void sayLoadMoreClick(Context context, View v) {

            if (ExCheckInternet.isNetwork(mContext)){
                // Raises the page before the request; because the page is then above 1,
                // updatePostsListResult appends the result as a load-more instead of rebuilding
                // the list.
                mSayPageNo = mSayPageNo + 1;
                myDialog.ShowProgressDialog(true);
                callSaysApi(mSayPageNo);
            } else {
                ExToast.internetConnectionErrorToast(mContext);
            }

        }

        @Override
        public void sayMenuClick(Context context, View v, final SayResponseModel model) {

            // Opening Menu against Say (Comment) section
            selectedSayResponseModel = model;

            // The author's own says get the edit and delete menu; anyone else's get the report
            // menu.
            if(selectedSayResponseModel.getCommentUserTokenKey().equals(ExSession.getInstance(getActivity()).getTokenId())){
                sayOptionMenuClick(mContext, v, model, 1,null,false);
            }
            else {
                sayOptionMenuClickReport(mContext, v, model,null,false);
            }

        }

        @Override
        public void replyMenuClick(Context context, View v, final SayResponseModel sayModel, final SayReplyResponse replyModel) {

            // Opening Menu against Reply (Comment on Comment) section
            selectedSayResponseModel = sayModel;
            selectedSayReplyResponse = replyModel;

            // Same choice for replies, decided by the reply author's token rather than the parent
            // say's.
            if(replyModel.getCommentUserTokenKey().equals(ExSession.getInstance(getActivity()).getTokenId())){
                sayOptionMenuClick(mContext, v, sayModel, 1, replyModel,true);
            }
            else {
                sayOptionMenuClickReport(mContext, v, sayModel,replyModel,true);
            }

        }

        @Override
        public void kudosListClick(Context context, View v, String SaysID) {


            try {
                // Builds analytics from feedsModel; if that fails, for example while feedsModel is
                // not set yet, the catch opens the same kudos list without analytics.
                ExAnalyticsUtil.Data analyticsData = new ExAnalyticsUtil.Data(
                        ExAnalyticsUtil.Type_Post,
                        ExAnalyticsUtil.Request_Type_ENG,
                        ExAnalyticsUtil.Analytics_Screen_Default,
                        ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(
                                        feedsModel.getPostType() ,
                                        feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()),
                        feedsModel.get_mFellowUserId(),
                        feedsModel.getPostFellowStatus(),
                        feedsModel.getPostId(),
                        ExAnalyticsUtil.POST_ACTIVITY_Say_Kudos_List ,
                        ""

                );

                ActivityUtills.openBSheetCommentKudosListFragment(
                        mPostID,
                        SaysID,
                        ExPublicEnumVar.ScreenType.Kudos.toString(),
                        getChildFragmentManager(),
                        ExAnalyticsUtil.getInstance().PostAnalyticsInfo(getContext() , analyticsData).toString()
                );
            } catch (Exception e) {
                try {
                    ActivityUtills.openBSheetCommentKudosListFragment(
                            mPostID,
                            SaysID,
                            ExPublicEnumVar.ScreenType.Kudos.toString(),
                            getChildFragmentManager(),
                            ""
                    );
                } catch (Exception e1) {
                }
            }

        }

        @Override
        public void saykudosClick(Context context, View v, SayResponseModel mModel, String sayId, String Kudos_Count) {

            selectedSayResponseModel = mModel;

            // The kudos is queued rather than sent: the request fields are stored as a pending
            // request under the say id on a background thread, and PendingApiRequestService sends
            // it later.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    ArrayList<ExWallRequestModel> mRequestList = new ArrayList<>();
                    // Credentials come from the application session here, not from the mTokenKey
                    // and mPrivateKey fields.
                    mRequestList.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId()));
                    mRequestList.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey()));
                    mRequestList.add(new ExWallRequestModel(ExApiKeys.Kudos_Count, Kudos_Count));
                    mRequestList.add(new ExWallRequestModel(ExApiKeys.Post_ID, mPostID));
                    mRequestList.add(new ExWallRequestModel(ExApiKeys.Says_ID, sayId));

                    try {
                        ExAnalyticsUtil.Data analyticsData = new ExAnalyticsUtil.Data(
                                ExAnalyticsUtil.Type_Post,
                                ExAnalyticsUtil.Request_Type_ENG,
                                ExAnalyticsUtil.Analytics_Screen_Default,
                                ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(
                                        feedsModel.getPostType() ,
                                        feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()),
                                feedsModel.get_mFellowUserId(),
                                feedsModel.getPostFellowStatus(),
                                feedsModel.getPostId(),
                                ExAnalyticsUtil.POST_ACTIVITY_Say_Kudos ,
                                ""
                        );
                        // Analytics are optional; any failure while building them leaves them out
                        // and the request is still queued.
                        mRequestList.add(new ExWallRequestModel(ExApiKeys.Analytics_Info,
                                ExAnalyticsUtil.getInstance().PostAnalyticsInfo(context ,analyticsData )+""));
                    } catch (Exception e) {
                    }

                    ExWallRequestBaseModel exWallRequestBaseModel = new ExWallRequestBaseModel(mRequestList);

                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {

                                PendingApiRequest mPendingApiRequest = new PendingApiRequest();
                                mPendingApiRequest.setApiId(sayId);
                                mPendingApiRequest.setApiUrl(ExApiUrls.postCommentReplyKudos);
                                mPendingApiRequest.setRequestData(ExJsonUtil.convertModelToJson(exWallRequestBaseModel));
                                CommonDao.insertOrUpdatePendingApiRequest(mContext,mPendingApiRequest);
                            } catch (Exception e) {
                                ExLog.ShowELog("PendingApiRequestService", "PendingApiRequestService " + e.getMessage());
                            }
                        }
                    }.start();
                }
            });

            // Each tap clears the previously scheduled service start and schedules a new one 1 s
            // later, so a burst of taps starts the service once. Example: taps at 0, 300 and 600
            // ms start it at 1600 ms. Offline nothing is scheduled and the queued request waits.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                if (CheckInternet.isNetwork(mContext)) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                getContext().startService(new Intent(mContext, PendingApiRequestService.class));
                            } catch (Exception e) {
                                ExLog.ShowELog("PendingApiRequestService", "PendingApiRequestService " + e.getMessage());
                            }
                        }
                    }, 1000);
                }
            } else {
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
            }
        }

        @Override
        public void replykudosClick(Context context, View v, final SayReplyResponse replyResponse, String Says_ID, String Kudos_Count) {

            // Same queueing as for says, without analytics, using the given say id as both the
            // request's Says_ID and the pending-request id.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    ArrayList<ExWallRequestModel> mRequestList = new ArrayList<>();
                    mRequestList.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId()));
                    mRequestList.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey()));
                    mRequestList.add(new ExWallRequestModel(ExApiKeys.Kudos_Count, Kudos_Count));
                    mRequestList.add(new ExWallRequestModel(ExApiKeys.Post_ID, mPostID));
                    mRequestList.add(new ExWallRequestModel(ExApiKeys.Says_ID, Says_ID));

                    ExWallRequestBaseModel exWallRequestBaseModel = new ExWallRequestBaseModel(mRequestList);

                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {

                                PendingApiRequest mPendingApiRequest = new PendingApiRequest();
                                mPendingApiRequest.setApiId(Says_ID);
                                mPendingApiRequest.setApiUrl(ExApiUrls.postCommentReplyKudos);
                                mPendingApiRequest.setRequestData(ExJsonUtil.convertModelToJson(exWallRequestBaseModel));
                                CommonDao.insertOrUpdatePendingApiRequest(mContext,mPendingApiRequest);
                            } catch (Exception e) {
                                ExLog.ShowELog("PendingApiRequestService", "PendingApiRequestService " + e.getMessage());
                            }
                        }
                    }.start();
                }
            });

            // Same debounce as for say kudos: one service start 1 s after the last tap, and only
            // when online.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                if (CheckInternet.isNetwork(mContext)) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                getContext().startService(new Intent(mContext, PendingApiRequestService.class));
                            } catch (Exception e) {
                                ExLog.ShowELog("PendingApiRequestService", "PendingApiRequestService " + e.getMessage());
                            }
                        }
                    }, 1000);
                }
            } else {
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
            }

        }

        @Override
        public void replyOnReplyClick(Context context, View v, SayResponseModel mSayModel, SayReplyResponse mReplyModel) {

            try {
                if (!allowSaysOnPost.equalsIgnoreCase("0")) {

                    // Kept when the parent say belongs to someone else who is also not the author
                    // of the reply being answered.
                    if (!mSayModel.getCommentUserTokenKey().equals(ExSession.getInstance(getActivity()).getTokenId()) && !mSayModel.getUserID().equals(mReplyModel.getUserID())) {
                        ParentCommentFellowUserID = mSayModel.getUserID();
                    }
                    selectedSayReplyResponse = mReplyModel;
                    selectedSayResponseModel = mSayModel;
                    decryptUserApiModelRes = "";
                    getView().findViewById(R.id.llReplyOnComment).setVisibility(View.VISIBLE);
                    isReplyUiOpen = true;

                    // Builds "Replying to <name>" with the name in bold and both parts in the
                    // username colour; when the parent say is the user's own the name reads "your
                    // Comment", otherwise the reply author's name is used.
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append("Replying to ");
                    builder.setSpan(new StyleSpan(Typeface.NORMAL), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(mContext), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    String replyUserName = selectedSayResponseModel.getCommentUserTokenKey().equalsIgnoreCase(ApplicationClass.getSession().getTokenId()) ? "your Comment" : selectedSayReplyResponse.getCommentUsername();
                    int commentUserNameLength = builder.length();
                    builder.append(replyUserName);
                    int replyUserNameLength = builder.length();
                    builder.setSpan(new StyleSpan(Typeface.BOLD), commentUserNameLength, replyUserNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(mContext), commentUserNameLength, replyUserNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    lblReplyOnComment.setText(builder, TextView.BufferType.SPANNABLE);
                    lblReplyOnComment.setMovementMethod(LinkMovementMethod.getInstance());

                    isReplySay = true;
                    // A reply to a reply is still posted under the parent say's id, so replies
                    // stay one level deep.
                    replySayId = selectedSayResponseModel.getSaysID();

                    // The id set and the text are cleared before the new chip is inserted, so
                    // mentions from an earlier reply do not carry over.
                    SayReplyMentionTagUserId.clear();
                    richEditorView.setText("");
                    richEditorView.setCursorVisible(true);
                    richEditorView.setSelection(0);
                    richEditorView.requestFocus();
                    setEditTextFocusWithKeyboard(true);

                    // Both the parent say's author and the reply's author are added to the
                    // mentioned ids unless they are the current user.
                    if (mReplyModel != null) {
                        try {

                            if (!mSayModel.getCommentUserTokenKey().equals(ExSession.getInstance(mContext).getTokenId())) {
                                SayReplyMentionTagUserId.add(mSayModel.getUserID());
                            }
                            if (!mReplyModel.getCommentUserTokenKey().equals(ExSession.getInstance(mContext).getTokenId())) {
                                SayReplyMentionTagUserId.add(mReplyModel.getUserID());
                            }
                        } catch (Exception e) {

                        }

                    }
                    // The reply author is inserted as an @ chip at the start of the text unless
                    // the user is answering their own reply.
                    if (!mReplyModel.getCommentUserTokenKey().equals(ExSession.getInstance(mContext).getTokenId())) {
                        insertReplyOnReplyOwnerAsTag(mSayModel,mReplyModel);
                    }
                } else {

                    // Says are disabled: only the privacy message is shown in a dialog and nothing
                    // is opened.
                    ExToast.alertDialogConfirmOK(mContext, "", saysPrivacyMsg, new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean b) {

                        }
                    });
                }
            } catch (Exception e) {
            }

        }

        @Override
        public void replyOnSayClick(Context context, View v, SayResponseModel mModel) {

            try {
                if (!allowSaysOnPost.equalsIgnoreCase("0")) {

                    selectedSayResponseModel = mModel;
                    decryptUserApiModelRes = "";
                    // Mentions from earlier text are dropped before the owner chip is inserted.
                    mTagEntityModelList.clear();
                    try {
                        // Only fields marked for exposure are serialised; the JSON is kept for the
                        // draft that onPause writes.
                        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                        sayModelJson = gson.toJson(mModel);
                    } catch (Exception e) {
                        ExLog.ShowLog("insertOrUpdateAppDraft", "insertOrUpdateAppDraft Exception_2 " + e.getMessage());
                    }

                    getView().findViewById(R.id.llReplyOnComment).setVisibility(View.VISIBLE);
                    isReplyUiOpen = true;
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append("Replying to ");
                    builder.setSpan(new StyleSpan(Typeface.NORMAL), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(mContext), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    String replyUserName = selectedSayResponseModel.getCommentUserTokenKey().equalsIgnoreCase(ApplicationClass.getSession().getTokenId()) ? "your Comment" : selectedSayResponseModel.getCommentUsername();
                    int commentUserNameLength = builder.length();
                    builder.append(replyUserName);
                    int replyUserNameLength = builder.length();
                    builder.setSpan(new StyleSpan(Typeface.BOLD), commentUserNameLength, replyUserNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(mContext), commentUserNameLength, replyUserNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    lblReplyOnComment.setText(builder, TextView.BufferType.SPANNABLE);

                    isReplySay = true;
                    replySayId = selectedSayResponseModel.getSaysID();

                    SayReplyMentionTagUserId.clear();
                    richEditorView.setText("");
                    richEditorView.setCursorVisible(true);
                    richEditorView.setSelection(0);
                    richEditorView.requestFocus();
                    setEditTextFocusWithKeyboard(true);

                    // The say's author is pre-mentioned at the start of the reply unless it is the
                    // current user.
                    if (!mModel.getCommentUserTokenKey().equals(ExSession.getInstance(mContext).getTokenId())) {
                        insertSayReplyOwnerAsTag(mModel);
                    }
                } else {

                    ExToast.alertDialogConfirmOK(mContext, "", saysPrivacyMsg, new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean b) {

                        }
                    });
                }
            } catch (Exception e) {
            }

        }

        @Override
        public void retryForSayClick(Context context, View v, SayResponseModel mModel) {

            try {
                // Resends a say that stayed in the retry stage: its stored text is encoded again
                // into Says_Text and the say is resent through the add-say endpoint.
                selectedSayResponseModel = mModel;
                localSayResponseModel = selectedSayResponseModel;
                isActionOnReply = false;
                replySayId = selectedSayResponseModel.getSaysID();
                Says_Text = EncodeUtils.encodeString(selectedSayResponseModel.getSaysText());
                retryPostComment(selectedSayResponseModel);
            } catch (Exception e) {
            }

        }

        @Override
        public void retryForReplyClick(Context context, View v, SayResponseModel sayModel, SayReplyResponse replyModel) {

            try {
                // Resends a reply under its parent say id; the stored reply text is placed into
                // Says_Text as it is, without encoding.
                selectedSayResponseModel = sayModel;
                localSayResponseModel = selectedSayResponseModel;
                selectedSayReplyResponse = replyModel;
                localSayReplyResponse = selectedSayReplyResponse;
                isActionOnReply = true;
                Says_Text = replyModel.getSaysText();
                replySayId = replyModel.getReplySaysID();
                retryPostComment(selectedSayResponseModel);
            } catch (Exception e) {
            }

        }

        @Override
        public void openKeyboard(Context context, View v) {

            try {
                if (allowSaysOnPost.equalsIgnoreCase("1")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (richEditorView != null) {
                                    richEditorView.setCursorVisible(true);
                                    richEditorView.setSelection(0);
                                    richEditorView.requestFocus();
                                    setEditTextFocusWithKeyboard(true);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }, 200);
                }
            } catch (Exception e) {
            }

        }

        @Override
        public void replyLoadMoreClick(Context context, View v, SayResponseModel mModel) {

            selectedSayResponseModel = mModel;
            try {

                // The page to load is derived from the replies already shown. Example: 25 shown of
                // 40 gives page 25 / 10 + 1 = 3; 0 or 1 shown gives page 1. When the shown count
                // is not below the total nothing is requested.
                int mLastReplyItemCount = 0;
                int totalReplies = 0;

                try {
                    mLastReplyItemCount = 0;
                    mLastReplyItemCount = selectedSayResponseModel.getCommentReplyDetails().size();
                } catch (Exception e) {
                    // Fall back to a single item when the list exists but its size could not be read
                    if (selectedSayResponseModel.getCommentReplyDetails() != null) {
                        mLastReplyItemCount = 1;
                    }
                }
                try {
                    // A total that is missing or not a number stays 0, so no request is made for
                    // it.
                    totalReplies = Integer.parseInt(selectedSayResponseModel.getTotalReplies());
                } catch (Exception e) {
                }
                if (mLastReplyItemCount < totalReplies) {
                    mChildPageNo = 0;
                    if (mLastReplyItemCount <= 1) {
                        mChildPageNo = 1;
                    } else {
                        mChildPageNo = (mLastReplyItemCount / 10) + 1;
                    }

                    myDialog.ShowProgressDialog(true);
                    PostCommentApisRepo.Companion.getInstance().apiSaysReplyList(
                            getActivity() ,
                            mPostID ,
                            mModel.getSaysID() ,
                            mChildPageNo + "" ,
                            ExApiUrls.PostModuleEAN.postSaysReplies.name() ,
                            responseListener
                    );
                }
            } catch (Exception e) {
            }

        }
    };

    /**
     * List of says kept on the fragment; initView replaces it with an empty list.
     */
    List<SayResponseModel> mSayResponseList = new ArrayList<>();
    /**
     * Total says reported by the list API; attached to every add, load-more and edit event sent to
     * the comment section.
     */
    int mTotalPaginationSayCount = 0;

    /**
     * Holds the says of the last list answer. responseParserData gives it a new list per answer,
     * and showHideEmptySayView reads it to decide whether the list is empty.
     */
    final CommentModel commentResponseModel = new CommentModel();

    /**
     * Page counter kept for tag searches; starts at 1.
     */
    int tagSearchPageNo = 1;


    private int idxOfAtTheRate = -1;
    private int idxOfAtTheRateClose = -1;
    int tagStartPosition = -1;
    int tagEndPosition = 0;
    /**
     * Users from the last @ search, kept in the same order as the suggestion items so the adapter
     * can read a user by the row's position.
     */
    List<UserModel> templist = new ArrayList<>();
    /**
     * Guard for the trimming in onTextChanged: setText inside the watcher calls it again, and a
     * time 20 ms ahead keeps that nested call from trimming a second time.
     */
    long editorClickTimestamp = 0L;

    /**
     * Watches every edit of the say editor: trims multi-word inserts for users who do not own the
     * post, hides suggestions on deletion or empty text, and switches the send icons.
     */
    private TextWatcher mentionTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            ExLog.ShowELog(TAG, " beforeTextChanged " + sequence + " /" + start + " / " + after + " / " + count);
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            try {
                // The post owner is exempt from the check below; for everyone else every insert is
                // examined.
                if (!posOwnerTokenKey.equals(ExSession.getInstance(getContext()).getTokenId())) {
                    ExLog.ShowELog(TAG, " onTextChanged 11 " + sequence + " /" + start + " / " + before + " / " + count);
                    // a multi-character insert (e.g. a paste) by someone other than the post owner is trimmed back
                    if (count - before > 1 && editorClickTimestamp < System.currentTimeMillis()) {
                        editorClickTimestamp = System.currentTimeMillis() + 20L;
                        SpannableStringBuilder mentionsText = richEditorView.getMentionsText();
                        try {
                            // If the inserted text holds more than two space-separated words it
                            // is taken out again; otherwise the text is written back unchanged.
                            if (sequence.toString().substring(start, start + count).split(" ").length > 2) {
                                richEditorView.setText(mentionsText.delete(start, start + count));
                            } else {
                                richEditorView.setText(mentionsText);
                            }
                        } catch (Exception e) {
                            // If the inserted range cannot be read, the insert is removed as well.
                            richEditorView.setText(mentionsText.delete(start, start + count));
                        }
                        // The cursor moves to the end after the text has been replaced.
                        richEditorView.setSelection(richEditorView.getText().length());
                    }
                }
            } catch (Exception e) {
            }
            // The current text is stored for the tag parsers, which only show suggestions while it
            // contains @ or #.
            sayText = sequence.toString();
            ExLog.ShowELog(TAG, " onTextChanged " + sequence + " /" + start + " / " + before + " / " + count);
            // Empty editor: pending search callbacks are dropped and both the suggestion list and
            // the mention list cleared, so a fresh text starts with no tags.
            if (sayText.length() == 0) {
                try {
                    ExLog.ShowELog(TAG + " onTextChanged2", sequence + " /" + start + " / " + before + " / " + count);
                    try {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                    } catch (Exception e) {
                    }
                    mTagDataListV1.clear();
                    mTagEntityModelList.clear();
                    showHideTagRecyclerView(View.GONE);
                } catch (Exception e) {
                }
            } else if (sayText.length() > 0 && count == 0) {
                // A deletion, where no characters were added, hides the suggestions and drops
                // pending searches but keeps the recorded tags.
                try {
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                } catch (Exception e) {
                }
                showHideTagRecyclerView(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            ExLog.ShowELog(TAG + " afterTextChanged", editable.toString());
            try {
                // Empty text shows the disabled send icon; any text shows the active one. The lock
                // icon is hidden in both cases.
                if (TextUtils.isEmpty(editable.toString())) {
                    IMG_send.setVisibility(View.GONE);
                    getView().findViewById(R.id.IMG_send_disable).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.IMG_send_lock).setVisibility(View.GONE);
                    return;
                }
                IMG_send.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.IMG_send_disable).setVisibility(View.GONE);
                getView().findViewById(R.id.IMG_send_lock).setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    };

    /**
     * Records each @ chip the editor inserts with its start and length. Example: a chip from index
     * 6 to 11 is stored with position "6" and length "5". Hashtag chips are not recorded here.
     */
    private MentionsEditText.MentionWatcher mentionWatcher = new MentionsEditText.MentionWatcher() {
        @Override
        public void onMentionAdded(@NonNull Mentionable mentionable, @NonNull String text, int start, int end) {
            KeywordTagResponseV1 keywordTag = (KeywordTagResponseV1) mentionable;
            if (keywordTag.getKeywordTagsCategories().equalsIgnoreCase("@")) {
                MyLog.ShowELog("token", " onMentionAdded " + mentionable + " / " + text + " / " + start + " / " + end);
                TagEntityModel tagEntityModel = new TagEntityModel();
                tagEntityModel.setKeywordTags(keywordTag.getKeywordTags());
                tagEntityModel.setTagID(keywordTag.getTagID());
                tagEntityModel.setTagsLength("" + (end - start));
                tagEntityModel.setTagsPosition("" + start);
                mTagEntityModelList.add(tagEntityModel);
                MyLog.ShowELog("token", " after onTokenAdded " + JsonUtil.convertModelToJson(mTagEntityModelList));
            }
        }

        @Override
        public void onMentionDeleted(@NonNull Mentionable mentionable, @NonNull String text, int start, int end) {
        }

        @Override
        public void onMentionPartiallyDeleted(@NonNull Mentionable mentionable, @NonNull String text, int start, int end) {
        }
    };

    /**
     * Handler whose queued callbacks the text watcher drops when the text is emptied or shortened.
     */
    Handler handler = new Handler();

    /**
     * Returns no buckets, so the editor never waits for its own results; suggestions are instead
     * set by parsingTagHashResponse and parsingTagUserResponseV1.
     */
    private QueryTokenReceiver queryTokenReceiver = new QueryTokenReceiver() {
        @Override
        public List<String> onQueryReceived(@NonNull QueryToken queryToken) {
            return new ArrayList<>();
        }
    };
    /**
     * Ids sent with a comment report, set by sayOptionMenuClickReport before the report action
     * runs.
     */
    String mReportForSaysID = "0";
    String ReportForReplySaysID = "0";
    /**
     * Mention chips to rebuild, keyed by character position; filled from the draft and by the
     * owner-chip inserts, and read while the draft text is rebuilt.
     */
    private Map<Integer, TagModel> tagsMap = new HashMap<>();
    private String id_2 = "";
    private String pict = "";
    private String _social_param_mContent_Link_image = "";
    private String _social_param_mContent_Link_desc = "";
    private String _social_param_mContent_Link_title = "";
    /**
     * Editor text saved in onPause and the text restored by setCommentFromDraft.
     */
    String draftCommentText = "";
    /**
     * Keyboard state flag kept on the fragment.
     */
    boolean isKeyboardShowing = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();

        try {
            // Arguments take priority; when there are none the host activity's intent extras are
            // used. The wall-details sheet style is picked only in that second case.
            if (args != null) {
                Bundle extras = getArguments();
                mPostID = extras.getString(ExIntentKeys.INTENT_POST_ID);
                mScreenType = extras.getString(ExIntentKeys.INTENT_DATA3);
                ExLog.ShowELog(BsheetSayFragment.class.getName(), " mScreenType " + mScreenType);
                // The transparent sheet style must be set here, before onCreateDialog builds the
                // dialog, for it to apply.
                if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                    setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetTransperentDialogSay);
                } else if (mScreenType.equals(ExPublicEnumVar.SayScreenType.wallSayIcon.toString())) {
                    setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetTransperentDialogSay);
                }
            } else {
                Bundle ExtraDatas = this.getActivity().getIntent().getExtras();
                mPostID = ExtraDatas.getString(ExIntentKeys.INTENT_POST_ID);
                mScreenType = ExtraDatas.getString(ExIntentKeys.INTENT_DATA3);
                ExLog.ShowELog(BsheetSayFragment.class.getName(), " mScreenType " + mScreenType);
                if (mScreenType.equals(ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString())) {
                    setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetTransperentDialogSay);
                } else if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                    setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetTransperentDialogSay);
                } else if (mScreenType.equals(ExPublicEnumVar.SayScreenType.wallSayIcon.toString())) {
                    setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetTransperentDialogSay);
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);
        // Result launchers must be registered before the fragment is created, so registration
        // happens in onAttach; the callback handles the return from EditCommentActivity.
        launchResultActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        try {
                            // There are no request codes
                            selectedSayResponseModel = ExSingletonClass.getInstance().getSayResponseModel();
                            selectedSayReplyResponse = ExSingletonClass.getInstance().getSayReplyResponse();
                            MyLog.ShowELog("onItemLongClick 2", "Say Position " + mSelectedItemPosition + " Reply Position ");
                            // Which event is sent depends on the edit flag that
                            // editCommentWithNewScreen set before opening the screen.
                            if (isSayEditMode) {
                                if (selectedSayResponseModel != null) {
                                    // Text links are rebuilt from the edited text before the say
                                    // is sent to the section for redrawing.
                                    JsonParserUtil.makeSayTextLinksFromString(mContext, selectedSayResponseModel);
                                    CommentsModel commentsModel = new CommentsModel();
                                    commentsModel.setData(selectedSayResponseModel);
                                    final CommentModel responseModel = new CommentModel();
                                    responseModel.commentsModel = new ArrayList<>();
                                    responseModel.commentsModel.add(commentsModel);
                                    responseModel.restSayPageCount = mTotalPaginationSayCount;
                                    commentDataService.getEditCommentEventHandler().dispatchEvent(responseModel);
                                }
                            } else if (isReplyEditMode) {
                                if (selectedSayReplyResponse != null) {
                                    JsonParserUtil.makeReplyTextLinksFromString(mContext, selectedSayReplyResponse);
                                    CommentReplyModel commentReplyModel = new CommentReplyModel();
                                    commentReplyModel.sayReplyResponsesList = new ArrayList<>();
                                    commentReplyModel.sayReplyResponsesList.add(selectedSayReplyResponse);
                                    // The parent id comes from the reply's ReplySaysID, so the
                                    // section can find the parent say of the edited reply.
                                    commentReplyModel.parentSayId = selectedSayReplyResponse.getReplySaysID();
                                    //send item for remove the item or update
                                    commentDataService.getEditReplyEventHandler().dispatchEvent(commentReplyModel);
                                }
                            }
                        } catch (Exception e) {

                        } finally {
                            // All edit state is cleared whatever happened, including when the user
                            // backs out without saving.
                            isSayEditMode = false;
                            isReplyEditMode = false;
                            isActionOnReply = false;
                            localSayResponseModel = null;
                            selectedSayReplyResponse = null;
                            selectedSayReplyResponse = null;
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wall dialog and Litho context are created before the layout, since later setup hands
        // both to helpers.
        exDialog = new ExWallDialog(getActivity());
        componentContext = new ComponentContext(getContext());

        if (getActivity() != null) {
            if (getActivity() instanceof ExPostCommentActivity) {

            }
        }

        // Dark and light themes inflate separate sheet layouts.
        if (ExSession.getInstance(getContext()).isScreenDarkMode())
            sheetView = inflater.inflate(com.lorrenia.resources.R.layout.fragment_bsheet_say_dark_mode, container, false);
        else
            sheetView = inflater.inflate(com.lorrenia.resources.R.layout.fragment_bsheet_say, container, false);

        // Must exist before rootGlobalLaoutListener below posts the keyboard poll to it.
        mainViewHandler = new Handler();
        // The wall-details sheet hides the toolbar of the sheet layout; the other sheet types are
        // set up in onViewCreated.
        if (mScreenType.equals(ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString())) {
            RelativeLayout Toolbar = sheetView.findViewById(com.lorrenia.wallmod.R.id.Toolbar);
            Toolbar.setVisibility(View.GONE);
        } else if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
            // The story and say-icon sheets poll for the keyboard to keep the say bar above it.
            rootGlobalLaoutListener();
        } else if (mScreenType.equals(ExPublicEnumVar.SayScreenType.wallSayIcon.toString())) {
            rootGlobalLaoutListener();

            try {
                if (getActivity() != null && getActivity().getWindow() != null) {
                    if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
                        // Sets the host window background to the theme colour behind the sheet; a
                        // failure is ignored.
                        getActivity().getWindow().setBackgroundDrawableResource(com.lorrenia.resources.R.color.dark_mode_card_background_color);
                    } else {
                        getActivity().getWindow().setBackgroundDrawableResource(com.lorrenia.resources.R.color.normal_mode_screen_background_color);
                    }
                }
            } catch (Exception ex) {

            }

        }

        return sheetView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Mounted-post visibility is logged only when the sheet is actually visible and resumed.
        if (isVisible() && isResumed()) {
            ExWallAutoplayTest.getInstance().printMountedPostsVisiblity(getActivity(), screenTypeId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        ExLog.ShowELog("insertOrUpdateAppDraft", "insertOrUpdateAppDraft  onPause : ");
        // Releases the autoplay player when the sheet is hidden.
        if (!isVisible() || !isResumed()) {
            ExWallAutoplayTest.getInstance().releasePlayer();
        }
        try {
            // While a say or reply is being edited, no draft is saved.
            if (!isReplyEditMode && !isSayEditMode) {

                // The text is read on the main thread before the background task starts. The task
                // deletes the old draft first and inserts a new one only for non-empty text, so an
                // empty editor leaves no draft.
                draftCommentText = richEditorView.getText().toString();
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ExDbClient.getInstance(getActivity()).getAppDatabase().appDraftDataDao().deleteRecord(mPostID);
                        } catch (Exception ex) {

                        }
                        try {
                            if (!TextUtils.isEmpty(draftCommentText)) {
                                try {
                                    // Only the id, author token and name of the replied-to say are
                                    // kept in the draft, enough to rebuild the reply bar.
                                    if (selectedSayResponseModel != null) {
                                        SayResponseDraftModel sayResponseDraftModel = new SayResponseDraftModel();
                                        sayResponseDraftModel.setSaysID(selectedSayResponseModel.getSaysID());
                                        sayResponseDraftModel.setCommentUserTokenKey(selectedSayResponseModel.getCommentUserTokenKey());
                                        sayResponseDraftModel.setCommentUsername(selectedSayResponseModel.getCommentUsername());
                                        sayModelJson = JsonUtil.convertModelToJson(sayResponseDraftModel);
                                    }

                                    if (mTagEntityModelList != null && mTagEntityModelList.size() > 0) {
                                        tagUserModelJson = JsonUtil.convertModelToJson(mTagEntityModelList);
                                    }


                                } catch (Exception e) {
                                    ExLog.ShowELog("insertOrUpdateAppDraft", "insertOrUpdateAppDraft Exception_1 : " + e.getMessage());
                                }
                                AppDraftData appDraftData = new AppDraftData();
                                appDraftData.setPostId(mPostID);
                                appDraftData.setSayTagUser(tagUserModelJson);
                                appDraftData.setRequestData(draftCommentText);
                                // A reply draft stores the reply type, the target say id and the
                                // say model JSON; a say draft stores "0" for both.
                                if (isReplySay) {
                                    appDraftData.setType(CommonDao.APP_DRAFT_TYPE_REPLY);
                                    appDraftData.setSayId(selectedSayResponseModel.getSaysID());
                                    if (selectedSayResponseModel != null) {
                                        appDraftData.setSayModel(sayModelJson);
                                    } else {
                                        appDraftData.setSayModel("0");
                                    }
                                } else {
                                    appDraftData.setType(CommonDao.APP_DRAFT_TYPE_SAY);
                                    appDraftData.setSayId("0");
                                    appDraftData.setSayModel("0");
                                }

                                ExLog.ShowELog("insertOrUpdateAppDraft", "insertOrUpdateAppDraft  Type : " + appDraftData.getRequestData());
                                ExLog.ShowELog("insertOrUpdateAppDraft", "insertOrUpdateAppDraft  Text is : " + appDraftData.getType());

                                CommonDao.insertOrUpdateAppDraft(getActivity(), appDraftData);
                            }


                        } catch (Exception ex) {
                            ExLog.ShowELog("insertOrUpdateAppDraft", "insertOrUpdateAppDraft Exception : " + ex.getMessage());
                        }

                    }
                });
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ExLog.ShowELog("insertOrUpdateAppDraft", "insertOrUpdateAppDraft  onStop : ");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExWallAutoplayTest.getInstance().clearMountedMapForScrenType(getActivity(), screenTypeId);
        ExLog.ShowELog(TAG, "onDestroy");
        ExLog.ShowELog("insertOrUpdateAppDraft", "insertOrUpdateAppDraft  onDestroy : ");
        try {
            // Stops the keyboard poll, which would otherwise keep re-posting itself after the view
            // is gone.
            mainViewHandler.removeCallbacks(mainViewDimenRunnable);
        } catch (Exception e) {

        }
    }

    /**
     * Starts the 300 ms keyboard poll; relies on mainViewHandler from onCreateView.
     */
    private void rootGlobalLaoutListener() {
        mainViewHandler.postDelayed(mainViewDimenRunnable, 300);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // On dismiss the trend story screen is told to resume, and a wall-details sheet finishes
        // its host activity.
        sendBroadCastBasedOnScreenType();
        try {
            if (mScreenType.equals(ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString())) {
                getActivity().finish();
            }
        } catch (Exception e) { }
    }

    /**
     * Sizes the sheet as a share of the display height, opens it expanded and stores the behaviour
     * used elsewhere. Example: a 2000 px display gives 1800 px on the say-icon screen and 1700 px
     * on every other.
     */
    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();

        int windowHeight = ExDeviceUtil.getDisplayHeight(getActivity());


        if (layoutParams != null) {
            int result = 0;
            if (mScreenType.equalsIgnoreCase(ExPublicEnumVar.SayScreenType.wallSayIcon.getAction())) {
                result = (int) (windowHeight * 0.90);
            } else {
                result = (int) (windowHeight * 0.85);
            }
            layoutParams.height = result;
            // Max and peek height equal the sheet height, so the sheet has no smaller collapsed
            // size between expanded and hidden.
            behavior.setMaxHeight(result);
            behavior.setPeekHeight(result);
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    private void sendBroadCastBasedOnScreenType() {
        try {
            if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                // Local broadcast that lets the trend story screen resume its progress.
                Intent intent = new Intent("ACTION_EVENT_TREND_STORY_PROGRESS_RESUME");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
            // The sheet is closed after the broadcast on every screen type.
            dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.getDialog();
                if (bottomSheetDialog != null && bottomSheetDialog.getWindow() != null) {


                    FrameLayout bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);

                    if (bottomSheet != null) {
                        // On the story screen the sheet ignores system window insets and expands
                        // without a collapsed step.
                        ViewCompat.setFitsSystemWindows(bottomSheet, false);
                        ViewCompat.setOnApplyWindowInsetsListener(bottomSheet, (v, insets) -> {
                            // Consume the root insets.
                            return WindowInsetsCompat.CONSUMED;
                        });

                        BottomSheetBehavior behavior1 = BottomSheetBehavior.from(bottomSheet);
                        behavior1.setState(BottomSheetBehavior.STATE_EXPANDED);
                        behavior1.setSkipCollapsed(true);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // setupFullHeight needs the sheet view, which exists only once the dialog is shown, so it
        // runs in the show listener.
        dialog.setOnShowListener(dialog1 -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog1;
            setupFullHeight(bottomSheetDialog);
            // State and slide changes of the sheet are only logged.
            bottomSheetDialog.getBehavior().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    ExLog.ShowELog(TAG + " onStateChanged", newState + "");
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    ExLog.ShowELog(TAG + " onStateChanged onSlide", slideOffset + "");
                }
            });
        });


        try {
            if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                // On the story screen the dialog window resizes for the keyboard.
                dialog.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        } catch (Exception e) {
        }

        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                // On the story screen window insets are consumed and the say bar's bottom padding
                // set to zero; the keyboard poll sets it later.
                ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.rl_say), (v, insets) -> {
                    // Consume the bottom inset.
                    v.setPadding(
                            v.getPaddingLeft(),
                            v.getPaddingTop(),
                            v.getPaddingRight(),
                            0
                    );
                    // Return an appropriate value to prevent conflicts with other listeners.
                    return WindowInsetsCompat.CONSUMED;
                });

            }
        } catch (Exception e) {
        }

        // Context, dialog, request helper and credentials are set up before initView and the
        // loaders, which all use them.
        mContext = getActivity();
        myDialog = new MyDialog(getContext());
        vollyRequests = new VollyRequests();
        // Adds a left-edge swipe on the host activity with the status bar colour and a 23 dp edge.
        Slidr.attachForLeftEdgeSwipe(getActivity(), getResources().getColor(R.color.status_bar_color), getResources().getColor(R.color.status_bar_color), ExCommonMethods.convertDpToPx(23));

        mTokenKey = ApplicationClass.getSession().getTokenId();
        mPrivateKey = ApplicationClass.getSession().getPrivateKey();


        // Post id and screen type are read again, from the arguments first and from the intent
        // when arguments are missing.
        try {
            mPostID = getArguments().getString(ExIntentKeys.INTENT_POST_ID);
            mScreenType = getArguments().getString(ExIntentKeys.INTENT_DATA3);
        } catch (Exception e) {
            mPostID = getActivity().getIntent().getStringExtra(ExIntentKeys.INTENT_POST_ID);
            mScreenType = getActivity().getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);
        }


        try {
            // Push type follows the same order: arguments first, then the intent.
            pushType = getArguments().getString(ExIntentKeys.INTENT_DATA6);
        } catch (Exception e) {
            pushType = getActivity().getIntent().getStringExtra(ExIntentKeys.INTENT_DATA6);
        }

        try {
            ExLog.ShowELog(BsheetSayFragment.class.getName(), "pushType_"+" : " + pushType);
            // Certain push type codes open the screen set to scroll to the comment: "15", "19" or
            // "5" from the notification screen, "7" or "8" from a push notification. An empty code
            // turns scrolling off.
            if (!TextUtils.isEmpty(pushType)) {
                if (mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
                    if (pushType.equalsIgnoreCase("15") || pushType.equalsIgnoreCase("19") || pushType.equalsIgnoreCase("5")) {
                        needToScrolling = true;
                        ExLog.ShowELog(BsheetSayFragment.class.getName(), "pushType_if : " + pushType+" needToScrolling "+needToScrolling);
                    }
                } else {
                    if (mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.pushNotification.toString())) {
                        if (pushType.equalsIgnoreCase("7") || pushType.equalsIgnoreCase("8")) {
                            needToScrolling = true;
                            ExLog.ShowELog(BsheetSayFragment.class.getName(), "pushType_if : " + pushType+" needToScrolling "+needToScrolling);
                        }
                    }
                }
            }else{
                needToScrolling = false;
                ExLog.ShowELog(BsheetSayFragment.class.getName(), "pushType_else : " + pushType+" needToScrolling "+needToScrolling);
            }
        } catch (Exception e) {
        }

        try {
            // The share status at opening is kept for updatePostDataBeforeExit; a missing cached
            // post leaves it empty.
            orgShareStatus = ExWall.getInstance().getFeedsModel().getShareStatus();
        } catch (Exception e) {
        }

        // The wall singleton is given the credentials its helpers use.
        ExWall.getInstance().setUserTokenKey(mTokenKey);
        ExWall.getInstance().setUserPrivateKey(mPrivateKey);

        // Order matters: initView finds the send button, initLithoViews creates content_frame and
        // the refresh layout, and initContentPlaceholderAnimation finds the shimmer, all before
        // any load starts.
        initView();

        initLithoViews();
        initListener();
        initContentPlaceholderAnimation();

        try {
            // Screens other than notifications and post details may reuse the post cached in
            // ExWall when its id matches mPostID, which saves the details request.
            if (!mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())
                    && !mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.pushNotification.toString())
                    && !mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.postDetails.toString())) {
                if (ExWall.getInstance().getFeedsModel() != null && ExWall.getInstance().getFeedsModel().getPostId()
                        .equalsIgnoreCase(mPostID)) {

                    responseModel.feeds = new ArrayList<>();
                    // The cached API JSON is parsed into responseModel as if it were a fresh
                    // details answer.
                    ExWallApiParser.parsePostApiData(mContext, ExWall.getInstance().getFeedsModel().getApiData(), responseModel);
                    ExWallLog.ShowELog("paresPostsListResult", "" + responseModel.feeds.size());
                    feedsModel = responseModel.feeds.get(0).getData();
                    responseModel.feeds.get(0).getData().setIsPostDetails(true);
                    if (responseModel.feeds.size() > 0) {
                        if (responseModel.feeds.get(0).getData().is_mPostShareFrameVisible()) {
                            // The owner token is the sharer's when the share frame is shown and
                            // the creator's otherwise; the editor setup reads it.
                            posOwnerTokenKey = responseModel.feeds.get(0).getData().getSharedToken();
                        } else {
                            posOwnerTokenKey = responseModel.feeds.get(0).getData().getPostCreatedToken();
                        }

                        // Online the says list is loaded next with the shimmer running; offline
                        // the post is shown with an empty comment list.
                        if (CheckInternet.isNetwork(mContext)) {
                            showContentPlaceholderAnimation(true);
                            callSaysApi(mSayPageNo);
                        } else {
                            CommentModel commentResponseModel = new CommentModel();
                            commentResponseModel.commentsModel = new ArrayList<>();
                            updatePostsListResult(responseModel, commentResponseModel);
                        }


                    } else {
                        showContentPlaceholderAnimation(true);
                        requestPostDetailsApi();
                    }

                } else {
                    // No matching cached post: details are fetched, or offline an error dialog
                    // offers to close the screen.
                    if (ExCheckInternet.isNetwork(mContext)) {
                        showContentPlaceholderAnimation(true);
                        requestPostDetailsApi();
                    } else {
                        wallRefresh.setVisibility(View.VISIBLE);
                        ExToast.alertInternetErrorDialog(mContext, new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean isTrue) {
                                if (isTrue) {
                                    try {
                                        getActivity().finish();
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        });
                    }
                }
            } else {
                // Notification screens replace the logo with a plain toolbar title taken from
                // INTENT_DATA5.
                if (mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString()) ||
                        mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.pushNotification.toString())) {
                    getView().findViewById(com.lordador.R.id.IMG_toolbar_lorrenia).setVisibility(View.GONE);
                    getView().findViewById(com.lordador.R.id.toolbar_heading).setVisibility(View.VISIBLE);
                    getView().findViewById(com.lordador.R.id.toolbar_heading_icon).setVisibility(View.GONE);
                    mTitle = getActivity().getIntent().getStringExtra(ExIntentKeys.INTENT_DATA5);
                    ((TextViewFont) getView().findViewById(com.lordador.R.id.toolbar_heading)).setText(mTitle);
                    ((TextViewFont) getView().findViewById(com.lordador.R.id.toolbar_heading)).setTypeface(ExTextFontUtil.getTextMediumTypeface(mContext));
                }
                // Notification and details screens always fetch the post details first.
                if (ExCheckInternet.isNetwork(mContext)) {
                    showContentPlaceholderAnimation(true);
                    requestPostDetailsApi();
                } else {
                    wallRefresh.setVisibility(View.VISIBLE);
                    ExToast.alertInternetErrorDialog(mContext, new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean isTrue) {
                            if (isTrue) {
                                try {
                                    getActivity().finish();
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // If anything above throws, a details request is still tried when a post id is known.
            ExLog.ShowELog(BsheetSayFragment.class.getSimpleName(), "INTENT_POST_ID ");
            if (!TextUtils.isEmpty(mPostID)) {
                if (ExCheckInternet.isNetwork(mContext)) {
                    myDialog.ShowProgressDialog(Boolean.TRUE);
                    requestPostDetailsApi();
                } else {
                    wallRefresh.setVisibility(View.VISIBLE);
                    ExToast.alertInternetErrorDialog(mContext, new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean isTrue) {
                            if (isTrue) {
                                try {
                                    getActivity().finish();
                                } catch (Exception e) {
                                }
                            }
                        }
                    });
                }
            }
        }

        try {

            // Layout adjustments per screen type. The wall-details sheet hides the toolbar and
            // preview, shows a header titled "Say" and makes the post containers transparent.
            if (mScreenType.equals(ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString())) {
                RelativeLayout Toolbar = getView().findViewById(com.lorrenia.resources.R.id.Toolbar);
                LinearLayout linPostViewContainer = getView().findViewById(com.lorrenia.resources.R.id.linPostViewContainer);
                RelativeLayout rlPreviewBottomSheet = getView().findViewById(com.lorrenia.resources.R.id.rl_preview_bottom_sheet);

                Toolbar.setVisibility(View.GONE);
                linPostViewContainer.setVisibility(View.VISIBLE);
                rlPreviewBottomSheet.setVisibility(View.GONE);
                // The hidden preview keeps a 16 dp height.
                rlPreviewBottomSheet.getLayoutParams().height = ExResUtils.dpToPx(getContext(), 16);


                relPostCommentHdr = getView().findViewById(R.id.relPostCommentHdr);
                relPostCommentHdr.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                linPostViewContainer.setBackgroundColor(getResources().getColor(android.R.color.transparent));


                getView().findViewById(com.lorrenia.resources.R.id.viewStoryHdrLine).setVisibility(View.GONE);
                getView().findViewById(com.lorrenia.resources.R.id.imgStorySay).setVisibility(View.GONE);
                ((TextViewMediumFont) getView().findViewById(com.lorrenia.resources.R.id.txtTrendStorySays)).setText("Say");

                getView().findViewById(com.lorrenia.resources.R.id.RV_Trend_Story_title).setVisibility(View.VISIBLE);
                getView().findViewById(com.lorrenia.resources.R.id.img_trend_story_close).setVisibility(View.GONE);


                LinearLayout linFrameContainerHdr = getView().findViewById(com.lorrenia.resources.R.id.linFrameContainerHdr);
                linFrameContainerHdr.setBackgroundResource(DarkModeOnOffUtils.getTopCornerWhiteDrawable(getActivity()));


                View wallSayBarLine = getView().findViewById(com.lorrenia.resources.R.id.wallSayBarLine);
                wallSayBarLine.setVisibility(View.VISIBLE);
                try {
                    // In dark mode the bar line above the sheet gets its own rounded shape.
                    if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
                        GradientDrawable shape = new GradientDrawable();
                        shape.setColor(Color.parseColor("#49474B"));
                        shape.setCornerRadius(ExResUtils.dpToPx(getContext(), 20.0f));
                        wallSayBarLine.setBackground(shape);
                    }
                } catch (Exception e) {
                }

                View rl_et_say = getView().findViewById(com.lorrenia.resources.R.id.rl_et_say);
                try {
                    // Removes the input box stroke by setting a zero width on its existing
                    // background.
                    GradientDrawable bg = (GradientDrawable) rl_et_say.getBackground();
                    bg.setStroke(0, Color.parseColor("#FFFFFF"));
                    rl_et_say.setBackground(bg);

                } catch (Exception e) {
                }

                try {
                    GradientDrawable bg = (GradientDrawable) linFrameContainerHdr.getBackground();
                    // Rounds only the top corners: the eight radii are x/y pairs for top-left,
                    // top-right, bottom-right and bottom-left, here 30 dp for the top two.
                    bg.setCornerRadii(new float[]{
                            ExResUtils.dpToPx(getContext(), 30),
                            ExResUtils.dpToPx(getContext(), 30),
                            ExResUtils.dpToPx(getContext(), 30),
                            ExResUtils.dpToPx(getContext(), 30),
                            0.0f,
                            0.0f,
                            0.0f,
                            0.0f
                    });
                    linFrameContainerHdr.setBackground(bg);
                } catch (Exception e) {
                }

                View frameMentionsView = getView().findViewById(com.lorrenia.resources.R.id.frameMentionsView);
                if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
                    frameMentionsView.setBackgroundColor(getResources().getColor(R.color.dark_mode_card_background_color));
                } else {
                    frameMentionsView.setBackgroundColor(getResources().getColor(R.color.white));
                }


                RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) frameMentionsView.getLayoutParams();
                // Suggestions sit 70 dp below the top on this sheet, 0 dp on notification screens
                // and 90 dp on the story and say-icon sheets.
                relativeLayoutParams.setMargins(0, ExResUtils.dpToPx(getContext(), 70), 0, 0);

            } else if (!mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString()) && !mScreenType.equals(ExPublicEnumVar.SayScreenType.wallSayIcon.toString())) {
                // Notification screens get a theme-coloured mentions frame with no top margin and
                // the toolbar background colour.
                if (mScreenType.equals(ExPublicEnumVar.ScreenType.notification.toString()) ||
                        mScreenType.equals(ExPublicEnumVar.ScreenType.pushNotification.toString())) {
                    FrameLayout frameMentionsView = getView().findViewById(com.lorrenia.resources.R.id.frameMentionsView);
                    if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
                        frameMentionsView.setBackgroundColor(getResources().getColor(R.color.dark_mode_card_background_color));
                    } else {
                        frameMentionsView.setBackgroundColor(getResources().getColor(R.color.white));
                    }


                    RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) frameMentionsView.getLayoutParams();
                    relativeLayoutParams.setMargins(0, ExResUtils.dpToPx(getContext(), 0), 0, 0);


                    RelativeLayout Toolbar = getView().findViewById(R.id.Toolbar);
                    Toolbar.setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
                }
            } else {
                try {
                    FrameLayout frameMentionsView = getView().findViewById(com.lorrenia.resources.R.id.frameMentionsView);
                    if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
                        frameMentionsView.setBackgroundColor(getResources().getColor(R.color.dark_mode_card_background_color));
                    } else {
                        frameMentionsView.setBackgroundColor(getResources().getColor(R.color.white));
                    }


                    RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) frameMentionsView.getLayoutParams();
                    relativeLayoutParams.setMargins(0, ExResUtils.dpToPx(getContext(), 90), 0, 0);
                } catch (Exception e) {
                }

                // The story and say-icon sheets hide the toolbar, show the preview and their own
                // close button, and make the post containers transparent.
                RelativeLayout relativeLayout = getView().findViewById(R.id.Toolbar);
                relativeLayout.setVisibility(View.GONE);

                relPostCommentHdr = getView().findViewById(R.id.relPostCommentHdr);
                relPostCommentHdr.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                LinearLayout linPostViewContainer = getView().findViewById(R.id.linPostViewContainer);
                linPostViewContainer.setBackgroundColor(getResources().getColor(android.R.color.transparent));

                RelativeLayout rlPreviewBottomSheet = getView().findViewById(com.lordador.R.id.rl_preview_bottom_sheet);
                rlPreviewBottomSheet.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlPreviewBottomSheet.getLayoutParams();

                getView().findViewById(R.id.RV_Trend_Story_title).setVisibility(View.VISIBLE);
                ImageView img_trend_story_close = getView().findViewById(R.id.img_trend_story_close);
                img_trend_story_close.setVisibility(View.VISIBLE);


                LinearLayout linFrameContainerHdr = getView().findViewById(R.id.linFrameContainerHdr);
                linFrameContainerHdr.setBackgroundResource(DarkModeOnOffUtils.getTopCornerWhiteDrawable(getActivity()));

                // The close button goes through performBackPress like the toolbar back button.
                img_trend_story_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        performBackPress();
                    }
                });

            }

        } catch (Exception e) {

        }

    }

    private void initView() {
        lblReplyOnComment = getView().findViewById(com.lordador.R.id.lblReplyOnComment);

        // Send button found here; the privacy, editor and text watcher paths switch between it and
        // the disabled and lock icons.
        IMG_send = getView().findViewById(com.lordador.R.id.IMG_send);
        mSayResponseList = new ArrayList<>();
        IMG_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // reset the mention suggestions shortly after sending
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            commentWriteStart = false;
                            recyclerView.swapAdapter(new PersonMentionAdapter(new ArrayList<>()), true);
                            showHideTagRecyclerView(View.GONE);
                        }
                    }, 500L);
                } catch (Exception e) {
                }
                // The comment is sent at once; the suggestion reset above runs half a second
                // later.
                sendComment();
            }
        });
        img_toolbar_back = getView().findViewById(com.lordador.R.id.img_toolbar_back);
        img_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toolbar back goes through the same per-screen close logic as the sheet's close
                // button.
                performBackPress();
            }
        });
    }



    private void initListener() {

        getView().findViewById(com.lordador.R.id.img_closeReply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While editing, closing asks for confirmation only when the text changed and is
                // longer than one character; in reply mode the bar closes at once and the keyboard
                // hides.
                if (isSayEditMode || isReplyEditMode) {
                    if (Says_Text.length() > 1 && !editCommentText.equals(Says_Text)) {
                        ExToast.alertDialogConfirm(mContext, "", getResources().getString(com.lorrenia.resources.R.string.alert_discard_changes), new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean isYes) {
                                if (isYes) {

                                    clearTagCompletionView();
                                    getView().findViewById(com.lordador.R.id.llReplyOnComment).setVisibility(View.GONE);

                                    isReplyUiOpen = false;
                                    CommonMethods.hideKeyboard(mContext);

                                }
                            }
                        });
                    }
                } else {
                    clearTagCompletionView();

                    getView().findViewById(com.lordador.R.id.llReplyOnComment).setVisibility(View.GONE);

                    isReplyUiOpen = false;
                    CommonMethods.hideKeyboard(mContext);
                }
                // These flags and ids are cleared on every tap, before any confirmation dialog is
                // answered, and the saved draft for the post is deleted in the background.
                isReplySay = false;
                isSayEditMode = false;
                isReplyEditMode = false;
                mSelectedReplyId = "";
                mSelectedSayId = "";

                try {
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ExDbClient.getInstance(getActivity()).getAppDatabase()
                                        .appDraftDataDao().deleteRecord(mPostID);
                            } catch (Exception e){}
                        }
                    });
                } catch (Exception e){}
            }
        });


    }

    /**
     * Resends a say or reply from Says_Text and replySayId; isActionOnReply picks the reply or the
     * say endpoint, and the answer goes through the same add parsers as a first send.
     */
    private void retryPostComment(SayResponseModel sayEntity) {
        if (CheckInternet.isNetwork(mContext)) {


            HashMap<String, String> params = new HashMap<>();
            params.put(ExApiKeys.User_TokenKey, mTokenKey);
            params.put(ExApiKeys.User_Private_Key, mPrivateKey);
            params.put(ExApiKeys.Post_ID, mPostID);
            params.put(ExApiKeys.Says_Text, Says_Text);
            // The reply bar is hidden while the resend runs.
            getView().findViewById(com.lordador.R.id.llReplyOnComment).setVisibility(View.GONE);
            isReplyUiOpen = false;
            myDialog.ShowProgressDialog(Boolean.FALSE);
            if (isActionOnReply) {
                params.put(ExApiKeys.Reply_Says_ID, replySayId);
                PostCommentApisRepo.Companion.getInstance().apiAddPostSays(getActivity(), params, ExApiKeys.RequestScreen.postDetails.getAction(), ExApiUrls.PostModuleEAN.addPostSaysReply.name(), responseListener);
            } else {
                params.put(ExApiKeys.Reply_Says_ID, "0");
                PostCommentApisRepo.Companion.getInstance().apiAddPostSays(getActivity(),params, ExApiKeys.RequestScreen.postDetails.getAction(), ExApiUrls.PostModuleEAN.addPostSays.name(), responseListener);
            }
        } else {
            // Offline only the toast shows and the comment stays in its retry stage.
            myDialog.CancelProgressDialog();
            ExToast.internetConnectionErrorToast(mContext);
        }
    }

    /**
     * litho library init views
     */
    private void initLithoViews() {
        // Creates the post event bus, finds the frame that receives the LithoView, and sets the
        // card colours from the session.
        dataService = new DataService();
        sectionContext = new SectionContext(getContext());

        content_frame = getView().findViewById(com.lorrenia.wallmod.R.id.frame_container);
        cardClipColor = ApplicationClass.getSession().getWallBackgroudColor();
        // Starts at the V2 colour; updates then alternate between V1 and V2.
        cardBackgroundColor = cardBackgroundColorV2;
        // Refresh layout built in code; responses call setRefreshing on it.
        wallRefresh = new PullRefreshLayout(getContext());
        wallRefresh.setRefreshStyle(4);
        wallRefresh.setColor(getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
    }

    /**
     * Details come back under TAG_API_POSTS_LIST, so paresPostsListResult handles them and goes on
     * to the says list.
     */
    public void requestPostDetailsApi() {
        ExApiRequestUtil.getInstance().requestPostDetails(getActivity(), mTokenKey, mPrivateKey, mPostID, ExApiTags.TAG_API_POSTS_LIST, responseListener);
    }



    /**
     * Sends the editor text as a new say, a new reply or an edit, chosen by the mode flags. Text
     * is emoji-encoded, trimmed and string-encoded into Says_Text, while validation runs on the
     * plain trimmed text.
     */
    private void sendComment() {
        // Every send turns scrolling on so the new comment is brought into view after the server
        // answers.
        needToScrolling = true;
        Says_Text = StaticMethods.encodeEmoji(richEditorView.getText().toString());
        Says_Text = com.lordador.Utils.EncodeUtils.encodeString(Says_Text.trim());
        String Search = "";
        try {
            if ((richEditorView.getText() != null) && (richEditorView.getText().length() > 0))
                Search = richEditorView.getText().toString().trim();
        } catch (Exception e) {
        }

        // Validation decides on the plain text; a failure only shows a hint when the encoded text
        // is empty.
        if (ExAppValidationUtil.validateBeforeSendComment(Search)) {

            HashMap<String, String> params = new HashMap<>();

            params.put(ExApiKeys.User_TokenKey, mTokenKey);
            params.put(ExApiKeys.User_Private_Key, mPrivateKey);
            params.put(ExApiKeys.Post_ID, mPostID);

            // Replies carry the parent say id; new says carry "0".
            if (isReplySay) {
                String str_ReplySaysId = replySayId;
                params.put(ExApiKeys.Reply_Says_ID, str_ReplySaysId);
            } else {
                params.put(ExApiKeys.Reply_Says_ID, "0");
            }

            params.put(ExApiKeys.Says_Text, Says_Text);

            getView().findViewById(com.lordador.R.id.llReplyOnComment).setVisibility(View.GONE);
            isReplyUiOpen = false;

            // The keyboard hides before the tag parameters are built; the editor still holds its
            // text and chips at this point.
            Utils.hideKeyboard(mContext);
            // Mention JSON, hashtags and mentioned user ids are computed from the editor before
            // clearTagCompletionView empties it further down.
            params.put(ExApiKeys.Post_Text_Tag, createFinalTagStrFromArray());
            params.put(ExApiKeys.Hash_Tag_Request, createFinalHashTagStrFromArray());
            params.put(ExApiKeys.Mention_User_ID, createFinalTagFellowIdStr());
            try {
                // Request_Type is "0" for the wall and wall-details screens and "1" for every
                // other screen type.
                if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString()) || mScreenType.equals(ExPublicEnumVar.SayScreenType.wallSayIcon.toString())) {
                    params.put(ExApiKeys.Request_Type, "1");
                } else if (mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.wall.toString())) {
                    params.put(ExApiKeys.Request_Type, "0");
                } else if (mScreenType.equals(ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString())) {
                    params.put(ExApiKeys.Request_Type, "0");
                } else {
                    params.put(ExApiKeys.Request_Type, "1");
                }
            } catch (Exception e) {
            }

            // Edits are sent only when the encoded text is non-empty and differs from the
            // original, and only online.
            if (isSayEditMode || isReplyEditMode) {
                if (Says_Text != null && Says_Text.length() > 0) {
                    if (editCommentText != null && !editCommentText.equals(Says_Text)) {
                        if (CheckInternet.isNetwork(mContext)) {
                            if (mSelectedSayId != null && mSelectedReplyId != null && mSelectedReplyId.length() > 1) {
                                myDialog.ShowProgressDialog(Boolean.TRUE);
                                MyAnimation.playTuneOnSendComment(mContext);
                                // The edit goes out with the selected say and reply ids and the
                                // same tag parameters as a new comment, under the comment-edit
                                // tag.
                                PostCommentApisRepo.Companion.getInstance().apiSaysRepliesEdit(getActivity(), mPostID, Says_Text, mSelectedSayId, mSelectedReplyId, createFinalHashTagStrFromArray(), createFinalTagStrFromArray(), createFinalTagFellowIdStr(), UserRequestApi.API_TAG_COMMENT_EDIT, responseListener);

                            } else {
                                myDialog.ShowProgressDialog(Boolean.TRUE);
                                MyAnimation.playTuneOnSendComment(mContext);
                                PostCommentApisRepo.Companion.getInstance().apiSaysRepliesEdit(getActivity(), mPostID, Says_Text, mSelectedSayId, mSelectedReplyId, createFinalHashTagStrFromArray(), createFinalTagStrFromArray(), createFinalTagFellowIdStr(), UserRequestApi.API_TAG_COMMENT_EDIT, responseListener);

                            }

                        } else {
                            ExToast.internetConnectionErrorToast(mContext);
                        }
                    }
                }


            } else {

                if (isReplySay) {

                    // Optimistic reply: the current time in milliseconds serves as both its local
                    // and server id until the add-reply answer replaces the server id.
                    localSayReplyResponse = new SayReplyResponse();
                    String pin = System.currentTimeMillis() + "";
                    localSayReplyResponse.setLocalSaysID(pin);
                    localSayReplyResponse.setSaysID(pin);

                    // Author details come from the session so the row looks final before the
                    // server answers; its time shows the "posting" text.
                    localSayReplyResponse.setCommentUserThumbImg(ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfilePic));
                    localSayReplyResponse.setCommentUsername(ApplicationClass.getSession().getName());
                    localSayReplyResponse.setBadgeStatus(ApplicationClass.getSession().getUserVerifyBadgeStatus());
                    localSayReplyResponse.setProfileBadge(ExSession.getInstance(mContext).getProfileBadge());
                    localSayReplyResponse.setProfileType(ExSession.getInstance(mContext).getUserProfileType());
                    localSayReplyResponse.setCommentUserTokenKey(mTokenKey);
                    localSayReplyResponse.setSaysDateTime(getString(com.lorrenia.resources.R.string.posting));

                    localSayReplyResponse.setSayTagUserList(createFinalTagEntityModelList());
                    localSayReplyResponse.setSaysText(com.lordador.Utils.EncodeUtils.decodeString(Says_Text));
                    localSayReplyResponse.setCommentUserThumbImg(ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfileLargePic));

                    localSayReplyResponse.setReplySaysID(selectedSayResponseModel.getSaysID());

                    // Offline the reply is shown in the retry stage and no request is sent; online
                    // it shows as posting until the answer arrives.
                    if (!CheckInternet.isNetwork(getContext())) {
                        localSayReplyResponse.setStage(ExCommonVar.COMMENT_STAGE_LOCAL_RETRY + "");
                    } else {
                        localSayReplyResponse.setStage(ExCommonVar.COMMENT_STAGE_LOCAL_POSTING + "");
                    }
                    if (mTagEntityModelList != null && mTagEntityModelList.size() > 0) {
                        localSayReplyResponse.setSayTagUserList(createFinalTagEntityModelList());
                    }
                    // Text links are built before the reply is handed to the section for display.
                    JsonParserUtil.makeReplyTextLinksFromString(getActivity(), localSayReplyResponse);

                    CommentReplyModel commentReplyModel = new CommentReplyModel();
                    commentReplyModel.sayReplyResponsesList = new ArrayList<>();
                    commentReplyModel.sayReplyResponsesList.add(localSayReplyResponse);
                    commentReplyModel.restSayPageCount = (mTotalPaginationSayCount);
                    commentReplyModel.parentSayId = (selectedSayResponseModel.getSaysID());
                    // The section inserts the local reply under its parent say.
                    commentDataService.getAddNewReplyEventHandler().dispatchEvent(commentReplyModel);

                    getView().findViewById(com.lordador.R.id.llReplyOnComment).setVisibility(View.GONE);
                    isReplyUiOpen = false;
                    // The parent id is kept for the reply parser and retries.
                    replySayId = (selectedSayResponseModel.getSaysID());

                    MyAnimation.playTuneOnSendComment(mContext);
                    clearTagCompletionView();

                    getView().findViewById(com.lordador.R.id.llReplyOnComment).setVisibility(View.GONE);
                    isReplyUiOpen = false;
                    CommonMethods.hideKeyboard(mContext);

                    // Analytics with the post type and media count are attached before the
                    // add-reply request.
                    if (CheckInternet.isNetwork(getContext())) {
                        ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() != null ? feedsModel.getMediaFile().size() : 0), feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Addsaysreply, "");
                        params.put(ExApiKeys.Analytics_Info, ExAnalyticsUtil.getInstance().PostAnalyticsInfo(getContext(), data).toString());
                        PostCommentApisRepo.Companion.getInstance().apiAddPostSaysReply(getActivity(), params, ExApiKeys.RequestScreen.postDetails.getAction(), ExApiUrls.PostModuleEAN.addPostSaysReply.name(), responseListener);
                    } else {
                        ExToast.internetConnectionErrorToast(mContext);
                    }

                } else {
                    MyAnimation.playTuneOnSendComment(mContext);
                    // Same optimistic path for a new say: a time-based id, session author details,
                    // the "posting" time and zero replies.
                    localSayResponseModel = new SayResponseModel();
                    String pin = System.currentTimeMillis() + "";
                    localSayResponseModel.setLocalSaysID(pin);
                    localSayResponseModel.setSaysID(pin);
                    localSayResponseModel.setCommentUserThumbImg(ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfileLargePic));
                    localSayResponseModel.setCommentUsername(ApplicationClass.getSession().getName());
                    localSayResponseModel.setBadgeStatus(ApplicationClass.getSession().getUserVerifyBadgeStatus());
                    localSayResponseModel.setProfileBadge(ExSession.getInstance(mContext).getProfileBadge());
                    localSayResponseModel.setProfileType(ExSession.getInstance(mContext).getUserProfileType());
                    localSayResponseModel.setCommentUserTokenKey(mTokenKey);
                    localSayResponseModel.setSaysDateTime(getString(com.lorrenia.resources.R.string.posting));
                    localSayResponseModel.setTotalReplies("0");
                    localSayResponseModel.setSayTagUserList(createFinalTagEntityModelList());
                    localSayResponseModel.setSaysText(com.lordador.Utils.EncodeUtils.decodeString(Says_Text));
                    if (mTagEntityModelList != null && mTagEntityModelList.size() > 0) {
                        localSayResponseModel.setSayTagUserList(createFinalTagEntityModelList());
                    }
                    JsonParserUtil.makeSayTextLinksFromString(getActivity(), localSayResponseModel);
                    // The stage reflects connectivity at send time, as for replies.
                    if (!CheckInternet.isNetwork(getContext())) {
                        localSayResponseModel.setStage(ExCommonVar.COMMENT_STAGE_LOCAL_RETRY + "");
                    } else {
                        localSayResponseModel.setStage(ExCommonVar.COMMENT_STAGE_LOCAL_POSTING + "");
                    }

                    CommentsModel mCommentsModel = new CommentsModel();
                    mCommentsModel.setData(localSayResponseModel);
                    CommentModel newCommentsModel = new CommentModel();
                    newCommentsModel.commentsModel = new ArrayList<>();
                    newCommentsModel.commentsModel.add(mCommentsModel);
                    newCommentsModel.restSayPageCount = mTotalPaginationSayCount;
                    // The section inserts the new say before the server answers.
                    commentDataService.getAddNewCommentEventHandler().dispatchEvent(newCommentsModel);
                    clearTagCompletionView();
                    Utils.hideKeyboard(mContext);

                    // Analytics and the add-say request are sent only online; offline the say
                    // stays in its retry stage.
                    if (CheckInternet.isNetwork(getContext())) {
                        ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() != null ? feedsModel.getMediaFile().size() : 0), feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Say, "");
                        params.put(ExApiKeys.Analytics_Info, ExAnalyticsUtil.getInstance().PostAnalyticsInfo(getContext(), data).toString());
                        PostCommentApisRepo.Companion.getInstance().apiAddPostSays(getActivity(), params, ExApiKeys.RequestScreen.postDetails.getAction(), ExApiUrls.PostModuleEAN.addPostSays.name(), responseListener);
                    } else {
                        ExToast.internetConnectionErrorToast(mContext);
                    }
                }
            }

        } else {
            // Validation failed: the "say something" message is shown only when the encoded text
            // is empty.
            if (Says_Text == null || Says_Text.length() == 0) {
                ExToast.Smsg(getContext(), getString(com.lorrenia.resources.R.string.say_something));
            }
        }
    }

    /* *
     * Call say api
     * after pagination
     *
     * @param mPageNumber page no
     * */

    private void callSaysApi(final int mPageNumber) {
        // Offline nothing happens here; callers check the network themselves or show the offline
        // state.
        if (CheckInternet.isNetwork(mContext)) {
            PostCommentApisRepo.Companion.getInstance().apiPostCommentList(mContext, mPostID, mPageNumber, ExApiUrls.PostModuleEAN.postSaysList.name(), responseListener);
        }
    }

    /**
     * Asks whether this user may say on the post. Callers run it on a background thread, which is
     * why the offline toast is posted to the UI thread; the answer returns under
     * CHECK_POST_SAYS_PRIVACY_STATUS.
     */
    public void checkPostPrivacyStatus(final Activity mContext, ResponseListener responseListener, FeedsModel feedModel, String user_token_key, String postPrivacy) {
        if (ExCheckInternet.isNetwork(mContext)) {
            // Marks the check as started so getRecyclerComp does not start another one.
            isPostPrivacyStatusApiCalling = true;
            try {

                JSONObject jsonObject = new JSONObject();
                // Body of the check: the user token plus the post, shared-parent, author and
                // sharer ids from the post model.
                jsonObject.put("User_TokenKey", user_token_key);
                jsonObject.put("Shared_Post_Parent_ID", feedModel.getSharedParentId());
                jsonObject.put("Post_ID", feedModel.getPostId());
                jsonObject.put("Post_User_ID", feedModel.get_mFellowUserId());
                jsonObject.put("Shared_User_ID", feedModel.getSharedUserID());
                // the response goes to the fragment's own listener, not the passed one
                PostModuleApisRepo.Companion.getInstance().apiPostModule(mContext, jsonObject, ExApiUrls.PostModuleEAN.checkPostPrivacy.getAction(), ExApiTags.CHECK_POST_SAYS_PRIVACY_STATUS, this.responseListener);
            } catch (Exception e) {

            }
        } else {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ExToast.internetConnectionErrorToast(mContext);
                }
            });
        }
    }

    /**
     * Adds or removes a placeholder in content_frame, for the story, wall-details and say-icon
     * screens only.
     */
    private void showHideEmptySayView(boolean isNeedToShow) {
        ExLog.ShowELog(TAG, "showHideEmptySayView init" + isNeedToShow + " / " + content_frame.getChildCount());
        try {
            if (isNeedToShow) {
                if ((mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString()) ||
                        mScreenType.equals(ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString()) ||
                        mScreenType.equals(ExPublicEnumVar.SayScreenType.wallSayIcon.toString()))
                        && commentResponseModel.commentsModel.size() == 0) {
                    // Added only when the frame holds exactly one child, the LithoView, so
                    // repeated calls never stack placeholders.
                    if (content_frame.getChildCount() == 1) {
                        View sayEmpty = getLayoutInflater().inflate(R.layout.view_say_list_empty, null);
                        // The tag lets the remove branch find this view again.
                        sayEmpty.setTag("sayEmptyView");
                        content_frame.addView(sayEmpty);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sayEmpty.getLayoutParams();
                        layoutParams.gravity = Gravity.CENTER;
                        ExLog.ShowELog(TAG, "showHideEmptySayView add " + isNeedToShow + " / " + content_frame.getChildCount());

                        if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
                            sayEmpty.setBackgroundColor(getResources().getColor(R.color.dark_mode_card_background_color));
                        }

                        final ImageView iconSay = sayEmpty.findViewById(R.id.icon_NoSay);

                        if (iconSay != null) {
                            // Icon and text are tinted for the current theme.
                            iconSay.setImageTintList(ColorStateList.valueOf(DarkModeOnOffUtils.getTextColorColor(requireContext())));
                        }

                        TextView sayEmptyText = sayEmpty.findViewById(R.id.txtNoSay);
                        sayEmptyText.setTextColor(DarkModeOnOffUtils.getTextColorColor(getActivity(), getActivity().getResources().getColor(R.color.normal_mode_text_main_color)));

                        // Tapping the placeholder focuses the editor after 200 ms when says are
                        // allowed.
                        sayEmpty.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (allowSaysOnPost.equalsIgnoreCase("1")) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (richEditorView != null) {
                                                    richEditorView.setCursorVisible(true);
                                                    richEditorView.setSelection(0);
                                                    richEditorView.requestFocus();
                                                    setEditTextFocusWithKeyboard(true);
                                                }
                                            }
                                        }, 200);

                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                }
            } else {
                if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString()) ||
                        mScreenType.equals(ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString()) ||
                        mScreenType.equals(ExPublicEnumVar.SayScreenType.wallSayIcon.toString())) {
                    // Removes the first child tagged as the placeholder; a child without a tag
                    // throws on the comparison and is skipped.
                    for (int i = 0; i < content_frame.getChildCount(); i++) {
                        String value = (String) content_frame.getChildAt(i).getTag();
                        try {
                            if (value.equals("sayEmptyView")) {
                                content_frame.removeViewAt(i);
                                break;
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        } catch (Exception e) {
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * Confirms a new or retried say: copies the decrypted server ids and time onto the optimistic
     * say, marks it live with zero kudos and edit and delete rights, and has the section update
     * it. The finally block always clears all mode state and deletes the draft.
     */
    private void parseAddSayResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                // The server message is shown before the data is read.
                ExToast.showToast(mContext, jsonObject.optString(ExApiKeys.Message));
                String data = jsonObject.optString(ExApiKeys.Data);
                String total = jsonObject.optString(ExApiKeys.total);
                String total_Post_Says_V1 = "";
                try {
                    total_Post_Says_V1 = jsonObject.optString(ExApiKeys.Total_Post_Says_V1);
                } catch (Exception e) {

                }

                JSONObject object = new JSONObject(data);
                // Ids and time in the answer are decrypted with ExTermLayoutUtil before use.
                String Says_ID = ExTermLayoutUtil.decryptionPM(object.optString(ExApiKeys.Says_ID));
                String Reply_Says_ID = ExTermLayoutUtil.decryptionPM(object.optString(ExApiKeys.Reply_Says_ID));
                String Says_DateTime = ExTermLayoutUtil.decryptionPM(object.optString(ExApiKeys.Says_DateTime));

                myDialog.CancelProgressDialog();
                if (localSayResponseModel != null) {

                    localSayResponseModel.setReplySaysID(Reply_Says_ID);
                    localSayResponseModel.setSaysID(Says_ID);
                    localSayResponseModel.setSaysDateTime(Says_DateTime);
                    // The live stage replaces the posting or retry stage the row was shown with.
                    localSayResponseModel.setStage("" + ExCommonVar.COMMENT_STAGE_LIVE);
                    localSayResponseModel.set_mSayAllowForEdit(true);
                    localSayResponseModel.set_mSayAllowForDelete(true);
                    localSayResponseModel.setUserKudosStatus("0");
                    localSayResponseModel.setTotalKudosCount("0");
                    JsonParserUtil.makeSayTextLinksFromString(getActivity(), localSayResponseModel);

                    CommentsModel commentsModel = new CommentsModel();
                    commentsModel.setData(localSayResponseModel);
                    CommentModel commentModel1 = new CommentModel();
                    commentModel1.commentsModel = new ArrayList<>();
                    commentModel1.commentsModel.add(commentsModel);

                    // The section finds the row by the model it already holds and switches its
                    // stage.
                    commentDataService.getUpdateCommentStageEventHandler().dispatchEvent(commentModel1);
                    // Scrolls to the say by its local id, the key the section knows it by.
                    lithoViewScrollToSectionKey(localSayResponseModel.getLocalSaysID(), true);
                }
                // The home activity's shared tag list is cleared and the editor rebuilt empty.
                HomeSlideActivity.tagUserModelList.clear();
                clearTagCompletionView();
                feedsModel.setTotalPostSays(total);
                try {
                    // The V1 total is replaced only when the current value exists and is all
                    // digits.
                    if (feedsModel.getTotal_Post_Says_V1() != null && ExAppValidationUtil.validationIsDigit(feedsModel.getTotal_Post_Says_V1())) {
                        feedsModel.setTotal_Post_Says_V1(total_Post_Says_V1);
                    }
                } catch (Exception e) {

                }
                feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
                feedsModel.set_mSayCountVisiblity(View.VISIBLE);
                // The new counts are pushed to the post card.
                updateLorreniaCountItem(feedsModel);

            } else {
                // A false status shows the server message in a dialog and leaves the optimistic
                // say as it is.
                ExToast.alertMsgDialog(mContext, "", jsonObject.optString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isRetry) {

                    }
                });
            }

        } catch (Exception e) {

        } finally {
            // All mode state and local models are cleared whatever the outcome.
            isReplySay = false;
            isSayEditMode = false;
            isReplyEditMode = false;
            isRetryEditSay = false;
            isActionOnReply = false;
            localSayResponseModel = null;
            localSayReplyResponse = null;
            selectedSayReplyResponse = null;
            try {
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ExDbClient.getInstance(getActivity()).getAppDatabase().appDraftDataDao().deleteRecord(mPostID);
                        } catch (Exception e) {

                        }
                    }
                };
                AsyncTask.execute(runnable);
            }
            catch (Exception e)
            {

            }
        }
    }


    /**
     * Handles an add-reply answer only while isReplySay is set; at any other time it returns
     * without doing anything.
     */
    private void parseAddSayReplyResponse(String response) {
        if (isReplySay) {
            myDialog.CancelProgressDialog();
            try {
                JSONObject jsonObject = new JSONObject(response);
                boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);
                int responseCode = jsonObject.optInt(ExApiKeys.code);
                String total ="";
                String total_Post_Says_V1 = "";
                if (status) {
                    ExToast.showToast(mContext, jsonObject.optString(ExApiKeys.Message));
                    String data = jsonObject.optString(ExApiKeys.Data);


                    JSONObject object = new JSONObject(data);

                    // Totals and decrypted ids are read only for a true status; otherwise they
                    // stay empty strings.
                    total = jsonObject.optString(ExApiKeys.total);
                    String Says_ID = ExTermLayoutUtil.decryptionPM(object.optString(ExApiKeys.Says_ID));
                    String Reply_Says_ID = ExTermLayoutUtil.decryptionPM(object.optString(ExApiKeys.Reply_Says_ID));
                    try {
                        total_Post_Says_V1 = jsonObject.optString(ExApiKeys.Total_Post_Says_V1);
                    } catch (Exception e) {

                    }

                    if (selectedSayResponseModel != null && localSayReplyResponse != null) {

                        // The optimistic reply is matched only while both the parent say and the
                        // local reply are still set.
                        localSayReplyResponse.setReplySaysID(Reply_Says_ID);
                        localSayReplyResponse.setSaysID(Says_ID);
                        localSayReplyResponse.setStage("" + ExCommonVar.COMMENT_STAGE_LIVE);
                        localSayReplyResponse.setUserKudosStatus("0");
                        localSayReplyResponse.setTotalKudosCount("0");
                        localSayReplyResponse.set_mSayAllowForEdit(true);
                        localSayReplyResponse.set_mSayAllowForDelete(true);

                        CommentReplyModel commentReplyModel = new CommentReplyModel();
                        commentReplyModel.sayReplyResponsesList = new ArrayList<>();
                        commentReplyModel.sayReplyResponsesList.add(localSayReplyResponse);
                        commentReplyModel.restSayPageCount = mTotalPaginationSayCount;
                        // The parent id is taken from the server's Reply_Says_ID.
                        commentReplyModel.parentSayId = Reply_Says_ID;
                        commentDataService.getUpdateReplyStageEventHandler().dispatchEvent(commentReplyModel);
                    }
                } else {
                    // A code of 204 shows the message and closes the screen through
                    // performBackPress when dismissed.
                    if(responseCode == 204)
                    {
                        ExToast.alertMsgDialog(mContext, jsonObject.getString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean isRetry) {
                                performBackPress();
                            }
                        });
                    }

                }

                // Counts are written after either outcome; after a failure the totals are the
                // empty strings set above.
                feedsModel.setTotalPostSays(total);
                try {
                    feedsModel.setTotal_Post_Says_V1(total_Post_Says_V1);
                } catch (Exception e) {

                }
                feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
                feedsModel.set_mSayCountVisiblity(View.VISIBLE);
                updateLorreniaCountItem(feedsModel);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Mode state is cleared, suggestions hidden and the draft deleted after every
                // reply answer.
                isReplySay = false;
                isSayEditMode = false;
                isReplyEditMode = false;
                isRetryEditSay = false;
                isActionOnReply = false;
                localSayResponseModel = null;
                selectedSayReplyResponse = null;
                showHideTagRecyclerView(View.GONE);
                try {
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ExDbClient.getInstance(getActivity()).getAppDatabase().appDraftDataDao().deleteRecord(mPostID);
                            } catch (Exception e) {

                            }
                        }
                    };
                    AsyncTask.execute(runnable);
                }
                catch (Exception e)
                {

                }
            }
        }
    }

    /**
     * Applies a delete answer: shows the message, tells the section which say or reply went away,
     * and updates the post's say count and counter visibility.
     */
    private void deleteCommentResponse(String response, String reply_say_id) {
        myDialog.CancelProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);
            int responseCode = jsonObject.optInt(ExApiKeys.code);

            if (status) {

                ExToast.showToast(mContext, jsonObject.optString(ExApiKeys.Message));
                try {
                    String total_values = jsonObject.optString(ExApiKeys.total);
                    // A total of "0" means no says are left, so the empty placeholder is added.
                    if (total_values.equals("0")) {
                        showHideEmptySayView(true);
                    }
                } catch (Exception e) {

                }

                ExToast.showToast(mContext, jsonObject.optString(ExApiKeys.Message));
                String data = jsonObject.optString(ExApiKeys.Data);
                JSONObject object = new JSONObject(data);
                String total = jsonObject.optString(ExApiKeys.total);

                // Says_ID is the deleted item; Reply_Says_ID, when present, is its parent say.
                String Says_ID = ExTermLayoutUtil.decryptionPM(object.optString(ExApiKeys.Says_ID));
                String Reply_Says_ID = "";
                try {
                    Reply_Says_ID = ExTermLayoutUtil.decryptionPM(object.optString(ExApiKeys.Reply_Says_ID));
                } catch (Exception e) {

                }

                // isActionOnReply tells the section whether a reply or a whole say was removed.
                DeleteCommentModel deleteComment = new DeleteCommentModel();
                deleteComment.deletedSayId = Says_ID;
                deleteComment.replySayId = Reply_Says_ID;
                deleteComment.isReplyDeleted = isActionOnReply;
                commentDataService.getCommentDeleteEventHandler().dispatchEvent(deleteComment);
                feedsModel.setTotalPostSays("" + total);

                try {
                    // The V1 total is replaced only when the current value is all digits.
                    if (ExAppValidationUtil.validationIsDigit(feedsModel.getTotal_Post_Says_V1())) {
                        feedsModel.setTotal_Post_Says_V1("" + total);
                    }
                } catch (Exception e) {

                }


                // The kudos, say and spread row stays visible while any of the three counts is not
                // "0".
                if (!feedsModel.getTotalPostKudos().equalsIgnoreCase("0") || !feedsModel.getTotalPostSays().equalsIgnoreCase("0") || !feedsModel.getTotalPostShare().equalsIgnoreCase("0")) {


                    feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
                } else {

                    feedsModel.set_mKudosSaySpreadVisiblity(View.GONE);
                }

                // The say count is hidden when the total is missing, empty or "0".
                if (total == null || total.equals("0") || total.equals("")) {

                    feedsModel.set_mSayCountVisiblity(View.GONE);
                } else {

                    feedsModel.set_mSayCountVisiblity(View.VISIBLE);
                }

                updateLorreniaCountItem(feedsModel);
            } else {
                // A code of 204 shows the message and closes the screen when dismissed, as for
                // replies.
                if(responseCode == 204)
                {
                    ExToast.alertMsgDialog(mContext, jsonObject.getString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean isRetry) {
                            performBackPress();
                        }
                    });
                }

            }

        } catch (Exception e) {

        } finally {
            // Menu selection state is cleared after every delete answer.
            isReplyEditMode = false;
            isSayEditMode = false;
            isActionOnReply = false;
            localSayResponseModel = null;
            selectedSayReplyResponse = null;
            myDialog.CancelProgressDialog();
        }
    }


    private void untagResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonObject.optString("message");
            JSONObject data = jsonObject.optJSONObject(ExApiKeys.Data);
            data.optString(ExApiKeys.Tagged_User_Name);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addRemoveBucketResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonObject.optString("message");
        } catch (Exception e) {
        }
    }

    private void followUnfollowResult(String str) {
        try {
            // Sends the post author's id and the model's current follow status to the list with
            // the current card colour.
            FollowModel followModel = new FollowModel();
            followModel.followUserId = feedsModel.get_mFellowUserId();
            followModel.followStatus = feedsModel.getPostFellowStatus();
            followModel.cardBackgroundColor = cardBackgroundColor;
            dataService.getDataFollowEventHandler().dispatchEvent(followModel);
            // The colour flips after each dispatch so the next event differs.
            if (cardBackgroundColor.equals(cardBackgroundColorV1))
                cardBackgroundColor = cardBackgroundColorV2;
            else
                cardBackgroundColor = cardBackgroundColorV1;
            // Other screens hear about the change through a broadcast.
            ExBroadcastUtil.getInstance().sendFollowStatusChange(mContext, followModel.followStatus,
                    followModel.followUserId);
        } catch (Exception e) {

        } finally {
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * On success plays the send sound and copies the new share totals onto the post; the server
     * message is shown either way.
     */
    private void spreadResult(String str) {
        try {
            JSONObject obj = new JSONObject(str);
            boolean status = obj.optBoolean("status");
            JSONObject data = obj.optJSONObject("data");
            ExToast.showToast(mContext, obj.optString(ExApiKeys.Message), Toast.LENGTH_SHORT);
            if (status) {
                ExWallUtils.appPlatListenerTune(mContext, com.lorrenia.wallmod.R.raw.sentmessage);
                feedsModel.setTotalPostShare(data.optString(ExApiKeys.Post_Shares));
                feedsModel.setTotal_Post_Shares_V1(data.optString(ExApiKeys.Total_Post_Shares_V1));
                feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
                feedsModel.set_mSpreadCountVisiblity(View.VISIBLE);
                updateLorreniaCountItem(feedsModel);
            }
        } catch (Exception e) {

        }
    }

    private void parseScreenShotResult(String str) {
        if (WallLibrary.myWall != null)
            WallLibrary.myWall.startScreeshotSocialShare(mContext, this, feedsModel, SPREAD_TYPE, str);
    }

    private void postEditResult(String str, String str1) {
        if (WallLibrary.myWall != null)
            WallLibrary.myWall.moreEditClickApiResponseHelper(mContext, str, "");
    }

    /**
     * Pushes the changed post to the list. feedItemrefresh alternates "0" and "1" and the card
     * colour alternates V1 and V2 on each call, so consecutive updates never repeat values. 200 ms
     * later the comment section gets a refresh event with the clip and V1 colours.
     */
    public void updateLorreniaCountItem(FeedsModel updatedDataModel) {
        if (updatedDataModel != null)
            try {
                UpdateModel updateModel = new UpdateModel();
                Feed updatedFeed = new Feed();
                updatedFeed.setData(updatedDataModel);
                updateModel.feed = updatedFeed;
                if (feedItemrefresh.equals("0")) {
                    feedItemrefresh = "1";
                } else feedItemrefresh = "0";
                if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                    cardBackgroundColor = cardBackgroundColorV2;
                } else cardBackgroundColor = cardBackgroundColorV1;
                updateModel.feedUpdateStatus = feedItemrefresh;
                updateModel.cardBackgroundColor = cardBackgroundColor;
                dataService.getUpdateEventHandler().dispatchEvent(updateModel);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            RefreshCommentModel commentModel = new RefreshCommentModel();
                            commentModel.cardClipColor = cardClipColor;
                            commentModel.cardBGColor = cardBackgroundColorV1;
                            commentDataService.getRefreshCommentModelEventHandler().dispatchEvent(commentModel);
                        } catch (Exception e) {

                        }
                    }
                }, 200);
            } catch (Exception e) {
            }
    }

    /**
     * Parses the details answer and stores the post in ExWall with its owner token, then loads the
     * says list; offline it shows the post with no comments. An empty result shows the server
     * message and closes the screen when dismissed.
     */
    private void paresPostsListResult(String str) {
        responseModel = new FeedModel();
        responseModel.feeds = new ArrayList<>();
        ExWallApiParser.parsLorreniaResponse(mContext, mTokenKey, mPrivateKey, str, responseModel, 1);
        ExWallLog.ShowELog("paresPostsListResult", "" + responseModel.feeds.size());
        if (responseModel.feeds.size() > 0) {
            feedsModel = responseModel.feeds.get(0).getData();
            if (feedsModel.is_mPostShareFrameVisible())
                posOwnerTokenKey = feedsModel.getSharedToken();
            else posOwnerTokenKey = feedsModel.getPostCreatedToken();
            ExWall.getInstance().setFeedsModel(feedsModel);
            if (!CheckInternet.isNetwork(mContext)) {
                showContentPlaceholderAnimation(false);
                CommentModel commentModel = new CommentModel();
                commentModel.commentsModel = new ArrayList<>();
                updatePostsListResult(responseModel, commentModel);
            } else callSaysApi(mSayPageNo);
        } else {
            showContentPlaceholderAnimation(false);
            try {
                JSONObject jobj = new JSONObject(str);
                String messgae = jobj.optString("message");
                ExToast.alertMsgDialog(mContext, "", messgae, new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean b) {
                        try {
                            getActivity().finish();
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * Renders a says result on the UI thread. A later page, with the frame already filled and the
     * page above 1, is sent as a load-more event; otherwise the LithoView is built. The
     * placeholder is then updated and the list scrolled to the last comment.
     */
    private void updatePostsListResult(final FeedModel feedModel, final CommentModel commentModel) {
        // The total is attached so the section knows how many says remain.
        commentModel.restSayPageCount = mTotalPaginationSayCount;
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Set post background color
                                content_frame.setBackgroundColor(DarkModeOnOffUtils.getPostsCardBackgroundColor(getActivity()));
                                if (ExSession.getInstance(getContext()).isScreenDarkMode())
                                    content_frame.setBackgroundColor(getResources().getColor(com.lorrenia.wallmod.R.color.dark_mode_card_background_color));
                            } catch (Exception e) {

                            }
                            // Load more: the section appends the new page to the list it already
                            // shows.
                            if (content_frame.getChildCount() > 0 && mSayPageNo > 1) {
                                commentDataService.getLoadMoreCommentModelEventHandler().dispatchEvent(commentModel);
                            } else if (content_frame.getChildCount() > 0 && mSayPageNo > 1) {
                                sectionContext = new SectionContext(mContext);
                                RecyclerCollectionComponent c = getRecyclerComp(feedModel, commentModel).build();
                                lithoview.setComponentAsync(c);
                            } else {
                                // First page: the post is marked as the details post and
                                // getRecyclerComp adds the LithoView to content_frame.
                                sectionContext = new SectionContext(mContext);
                                feedModel.feeds.get(0).getData().setIsPostDetails(true);
                                ExWallLog.ShowELog("setVisibleCellLithoView start  onMount", feedModel.feeds.get(0).getData().getPostId() + " , " + feedModel.feeds.get(0).getData().isPostDetails());
                                getRecyclerComp(feedModel, commentModel).build();
                                content_frame.setVisibility(View.VISIBLE);
                            }
                            showHideEmptySayView(true);
                            try {
                                List<CommentsModel> comList = commentModel.commentsModel;
                                // Scrolls to the last comment of this batch by its local id; an
                                // empty batch throws and is ignored.
                                String sectionKey = comList.get(comList.size() - 1).getData().getLocalSaysID();
                                lithoViewScrollToSectionKey(sectionKey, true);
                            } catch (Exception e) {
                            }
                        }
                    });

                } catch (Exception e) {

                }
            }
        }.start();
    }

    /**
     * Builds the LithoView with the post card and comment section, adds it to content_frame, and
     * decides how writing is enabled. It also returns a separate collection builder over the same
     * comments.
     */
    private RecyclerCollectionComponent.Builder getRecyclerComp(FeedModel feedModel, CommentModel commentModelReal) {
        try {
            feedsModel = feedModel.feeds.get(0).getData();
            try {
                // Say total parsed from the post; stays 0 when not a number.
                totalPostSay = Integer.parseInt(feedsModel.getTotalPostSays());
            } catch (Exception e) {
            }
            if (feedsModel.is_mPostShareFrameVisible())
                posOwnerTokenKey = feedsModel.getSharedToken();
            else posOwnerTokenKey = feedsModel.getPostCreatedToken();
            // Non-owners get the privacy check on a background thread before any editor exists;
            // the owner gets the editor and draft at once.
            if (!posOwnerTokenKey.equals(ApplicationClass.getSession().getTokenId())) {
                if (!isPostPrivacyStatusApiCalling)
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            checkPostPrivacyStatus(mContext, responseListener, feedsModel, mTokenKey, mPrivateKey);
                        }
                    }).start();
            } else {
                IMG_send.setVisibility(View.GONE);
                getView().findViewById(R.id.IMG_send_disable).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.IMG_send_lock).setVisibility(View.GONE);
                initTagAutoComplite();
                setCommentFromDraft();
            }
        } catch (Exception e) {

        }

        boolean isPostUIShown = true;
        try {
            // The post card is not shown inside the comment section on the three sheet screen
            // types.
            isPostUIShown = mScreenType.equals(ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString())
                    || mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString()) || mScreenType.equals(ExPublicEnumVar.SayScreenType.wallSayIcon.toString()) ? false : true;
        } catch (Exception e) {
        }
        try {
            // The last feed in the list is marked as not being the details post.
            feedModel.feeds.get(feedModel.feeds.size() - 1).getData().setIsPostDetails(false);
        } catch (Exception e) {
        }
        // Comment section built with the current comments, paging total, colours and both click
        // listeners.
        FeedLazyListComponent mComp = new FeedLazyListComponent(componentContext, sectionContext, dataService, getActivity(), this, mTokenKey, mPrivateKey,
                1, 1, feedModel, feedModel.feeds, wallClicksListener,
                screenTypeId, null, null, null, onScrollListener, cardClipColor,
                ExplurgeComments.create(sectionContext)
                        .activity(mContext)
                        .onscroll(onScroll)
                        .dataService(dataService)
                        .wallClicksListener(wallClicksListener)
                        .commentClickListener(commentClickListener)
                        .commentDataService(commentDataService)
                        .feedModel(feedModel)
                        .commentsModel(commentModelReal.commentsModel)
                        .paginationSayCount(mTotalPaginationSayCount)
                        .requestedCardClipColor(cardClipColor)
                        .responseListener(responseListener)
                        .screenTypeId(screenTypeId)
                        .isPostUIShown(isPostUIShown)
                        .build());

        lithoview = LithoView.create(componentContext, mComp);

        content_frame.addView(lithoview);

        // One second later a host of type ExPostCommentActivity sets up touch handling for the
        // list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity activity = getActivity();
                    if (activity instanceof ExPostCommentActivity) {
                        ((ExPostCommentActivity) activity).setupRecylcerTouch();
                    }
                } catch (Exception e) {
                }
            }
        }, 1000);

        return RecyclerCollectionComponent.create(new SectionContext(mContext))
                .disablePTR(true)
                .canMeasureRecycler(true)
                .section(
                        ExplurgeComments.create(sectionContext)
                                .activity(mContext)
                                .onscroll(onScroll)
                                .dataService(dataService)
                                .wallClicksListener(wallClicksListener)
                                .commentClickListener(commentClickListener)
                                .commentDataService(commentDataService)
                                .feedModel(feedModel)
                                .commentsModel(commentModelReal.commentsModel)
                                .paginationSayCount(mTotalPaginationSayCount)
                                .requestedCardClipColor(cardClipColor)
                                .responseListener(responseListener)
                                .screenTypeId(screenTypeId)
                                .isPostUIShown(isPostUIShown)
                                .build())
                .backgroundColor(DarkModeOnOffUtils.getPostsCardBackgroundColor(mContext))
                .overScrollMode(View.OVER_SCROLL_NEVER)
                .onScrollListener(onScrollListener);
    }

    // Parse the says list response
    private void responseParserData(String str) {
        try {
            // A fresh list replaces the previous page's says; parseSaysResponseV2 fills it from
            // the answer.
            commentResponseModel.commentsModel = new ArrayList<>();
            mSayBaseApiResponse = JsonParserUtil.parseSaysResponseV2(getActivity(), str, commentResponseModel, feedsModel);
            if (mSayBaseApiResponse != null) {
                boolean status = mSayBaseApiResponse.getStatus();
                if (status) {
                    try {
                        // The total is kept only for a true status; a value that is not a number
                        // leaves the old total.
                        mTotalPaginationSayCount = Integer.parseInt(mSayBaseApiResponse.getTotal());
                    } catch (Exception e) {
                    }
                }
                // Rendering runs even for a false status, with whatever list was parsed.
                updatePostsListResult(responseModel, commentResponseModel);
            }
        } catch (Exception e) {

        }
    }

    // Parse the say replies response, then drop the post's saved draft
    private void responseReplyParserData(String str) {
        try {
            SayReplyBaseApiModel replyApiModel = JsonParserUtil.parseSaysReplyResponceV2(mContext, str, feedsModel);
            if (replyApiModel.getStatus()) {
                if (replyApiModel.getSayReplyResponse().isEmpty()) {
                    // An empty page moves mChildPageNo back by one, never below 1.
                    if (mChildPageNo > 1)
                        mChildPageNo = mChildPageNo - 1;
                    else mChildPageNo = 1;
                } else {
                    CommentReplyModel replyModel = new CommentReplyModel();
                    replyModel.sayReplyResponsesList = new ArrayList<>();
                    replyModel.sayReplyResponsesList.addAll(replyApiModel.getSayReplyResponse());
                    // Replies are attached to the say whose load-more row was tapped.
                    replyModel.parentSayId = selectedSayResponseModel.getSaysID();
                    commentDataService.getLoadMoreReplyModelEventHandler().dispatchEvent(replyModel);
                }
            }
        } catch (Exception e) {

        } finally {
            // The saved draft for the post is deleted after every reply-page answer.
            try {
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ExDbClient.getInstance(getActivity()).getAppDatabase().appDraftDataDao().deleteRecord(mPostID);
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    private void clearTagCompletionView() {
        // Clearing the editor means rebuilding it: initTagAutoComplite recreates the say view, the
        // editor and every tag collection.
        initTagAutoComplite();
    }

    final void showHideTagRecyclerView(int visibility) {
        try {
            if (getView() != null) {
                // The list, its frame and its scroll container are shown or hidden together.
                View mentionsFrame = (FrameLayout) getView().findViewById(com.lorrenia.resources.R.id.frameMentionsView);
                recyclerView.setVisibility(visibility);
                mentionsFrame.setVisibility(visibility);
                getView().findViewById(com.lorrenia.resources.R.id.mentions_grid_nestedview).setVisibility(visibility);
                // Lock sheet dragging while the mentions list is shown
                if (visibility == View.VISIBLE) {
                    behavior.setDraggable(false);
                } else {
                    behavior.setDraggable(true);
                }
            }
        } catch (NullPointerException e) {
        }
    }

    /**
     * While tag results load, a spinner replaces both the list and the reply bar; afterwards the
     * reply bar comes back if a reply is still in progress.
     */
    final void showHideProgressbarTag(int visibility) {
        try {
            if (getView() != null) {
                if (visibility == View.VISIBLE && recyclerView != null) {
                    showHideTagRecyclerView(View.GONE);
                    getView().findViewById(R.id.mentions_gridProgress).setVisibility(visibility);
                    getView().findViewById(R.id.llReplyOnComment).setVisibility(View.GONE);
                    isReplyUiOpen = false;
                } else {
                    if (isReplySay) {
                        getView().findViewById(R.id.llReplyOnComment).setVisibility(View.VISIBLE);
                        isReplyUiOpen = true;
                    }
                    getView().findViewById(R.id.mentions_gridProgress).setVisibility(visibility);
                }
            }
        } catch (NullPointerException e) {
        }
    }

    //say
    private void makeSayView() {
        // Replaces the say area's children with a fresh input layout for the theme; setRichEditor
        // runs after this and looks the editor up in it.
        getView().findViewById(R.id.img_say_text_clear).setVisibility(View.GONE);
        ViewGroup linearLayout = (LinearLayout) getView().findViewById(R.id.lin_post_say);
        linearLayout.removeAllViews();
        if (ExSession.getInstance(getContext()).isScreenDarkMode())
            linearLayout.addView(getLayoutInflater().inflate(R.layout.explurge_say_view_dark_mode_v2, null));
        else
            linearLayout.addView(getLayoutInflater().inflate(R.layout.explurge_say_view_v2, null));
    }

    /**
     * Configures the mention editor and its suggestion list: tokenizer, font, hint, watchers,
     * length limit, paste rights and touch handling.
     */
    private void setRichEditor() {
        customSpanConfig = new MentionSpanConfig.Builder().setMentionTextColor(getResources().getColor(com.lorrenia.wallmod.R.color.blueClickableSpan)).build();
        recyclerView = getView().findViewById(com.lordador.R.id.mentions_grid);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new PersonMentionAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        richEditorView = getView().findViewById(com.lordador.R.id.editor);

        try {
            // A moderation flag status of "2" disables the editor and shows the lock icon in place
            // of the send icons.
            if(feedsModel.getContent_Moderation_Flag_Status().equals("2")){
                richEditorView.setEnabled(false) ;
                IMG_send.setVisibility(View.GONE);
                getView().findViewById(com.lordador.R.id.IMG_send_disable).setVisibility(View.GONE);
                getView().findViewById(com.lordador.R.id.IMG_send_lock).setVisibility(View.VISIBLE);
            }else{
                richEditorView.setEnabled(true) ;
            }
        }catch (Exception e){}

        // The tokenizer makes @ and # start queries.
        richEditorView.setTokenizer(new WordTokenizer(tokenizerConfig));
        richEditorView.setTypeface(ExTextFontUtil.getTextTypeface(mContext));
        richEditorView.setHint(getResources().getString(com.lorrenia.resources.R.string.say_with_dot_v1));

        // Attaches the query receiver and the two watchers; setCommentFromDraft and the owner-chip
        // inserts detach and reattach these same instances.
        richEditorView.setQueryTokenReceiver(queryTokenReceiver);

        richEditorView.addMentionWatcher(mentionWatcher);
        richEditorView.setMentionSpanConfig(customSpanConfig);
        richEditorView.addTextChangedListener(mentionTextWatcher);
        // Input is capped at 5000 characters.
        richEditorView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5000)});

        // Only the post owner may paste or long-press to select; the text watcher also trims
        // multi-word inserts for everyone else.
        boolean isMyPost = posOwnerTokenKey.equals(ExSession.getInstance(getContext()).getTokenId());
        richEditorView.setPasteAllowed(isMyPost);
        if (!isMyPost) {
            richEditorView.cancelLongPress();
            richEditorView.setLongClickable(false);
            richEditorView.setTextIsSelectable(false);
        }

        richEditorView.setOnTouchListener((v, event) -> {
            ExLog.ShowELog(TAG, "11 onTouch");
            richEditorView.setCursorVisible(true);
            richEditorView.setFocusable(true);
            // Keeps the parent views from taking the gesture while the editor is touched;
            // returning false lets the editor handle the touch as usual.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        // The wall-details sheet focuses the editor and opens the keyboard right after the editor
        // is built.
        if (mScreenType.equals(ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (richEditorView != null) {
                            richEditorView.setCursorVisible(true);
                            richEditorView.setSelection(0);
                            richEditorView.requestFocus();
                            setEditTextFocusWithKeyboard(true);
                        }
                    } catch (Exception e) {
                    }
                }
            }, 1);
        }
    }

    /**
     * Rebuilds the editor and resets every tag collection. It runs after the privacy check and
     * whenever the editor is cleared, so tags from the last text never reach the next one.
     */
    private void initTagAutoComplite() {
        makeSayView();
        setRichEditor();
        mTagDataList = new ArrayList<>();
        tagEntityModelsList = new ArrayList<>();
        mTagEntityModelList = new ArrayList<>();
        tempTagList = new ArrayList<>();
        hasTagRequestList = new HashSet<>();
        mAutoSuggestAdapter = new AutoSuggestHasTagAdapter(mContext, mTagDataList, "");

        // Preview of the composed text with tags.
        taggedContentPreview = getView().findViewById(com.lordador.R.id.composedValue);
    }

    /**
     * Turns a hashtag search answer into suggestions, only while the editor text contains @ or #.
     * Each Data item gives the tag text and its count; a new adapter replaces the old one and the
     * list scrolls to the top.
     */
    public void parsingTagHashResponse(QueryToken queryToken, String tagHashResponse, boolean isProfile) {
        mTagDataListV1 = new ArrayList<>();
        tempTagListV1 = new ArrayList<>();

        String textToSearch = this.sayText;
        if (textToSearch != null && textToSearch.length() > 0) {
            if (textToSearch.contains("@") || textToSearch.contains("#")) {
                try {
                    JSONObject jsonObj;
                    jsonObj = new JSONObject(tagHashResponse);

                    if (jsonObj.optBoolean(ExApiKeys.Key_status)) {

                        JSONArray hashTagsResult = new JSONArray(jsonObj.optString(ExApiKeys.Data));
                        // An empty Data array leaves the current list as it is.
                        if (hashTagsResult.length() != 0) {
                            for (int v = 0; v < hashTagsResult.length(); ++v) {
                                keywordTagResponseV1 = new KeywordTagResponseV1();

                                keywordTagResponseV1.setKeywordTags(hashTagsResult.getJSONObject(v).getString("Keyword_Tags"));

                                keywordTagResponseV1.setKeywordTagsCount(hashTagsResult.getJSONObject(v).getString("Keyword_Tags_Count"));

                                keywordTagResponseV1.setKeywordTagsCategories("#");

                                tempTagListV1.add(keywordTagResponseV1);
                            }

                            mTagDataListV1.clear();
                            if (tempTagListV1.size() > 0) {
                                mTagDataListV1.addAll(tempTagListV1);

                                SuggestionsResult result = new SuggestionsResult(queryToken, mTagDataListV1);

                                adapter = new PersonMentionAdapter(mTagDataListV1);
                                recyclerView.setAdapter(adapter);
                                NestedScrollView scrollView = getView().findViewById(com.lorrenia.resources.R.id.mentions_grid_nestedview);
                                scrollView.smoothScrollTo(0, 0);

                                if (mTagDataListV1 != null && mTagDataListV1.size() > 0) {

                                    // On the story and say-icon sheets dragging is locked while
                                    // suggestions show.
                                    if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())
                                            || mScreenType.equals(ExPublicEnumVar.SayScreenType.wallSayIcon.toString())) {
                                        behavior.setDraggable(false);
                                    }

                                    showHideTagRecyclerView(View.VISIBLE);
                                } else {
                                    showHideTagRecyclerView(View.GONE);
                                }

                            } else {

                                if (mTagDataListV1 != null && mTagDataListV1.size() > 0) {

                                    if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())
                                            || mScreenType.equals(ExPublicEnumVar.SayScreenType.wallSayIcon.toString())) {
                                        behavior.setDraggable(true);
                                    }

                                    showHideTagRecyclerView(View.VISIBLE);
                                } else {
                                    showHideTagRecyclerView(View.GONE);
                                }

                            }
                        }
                    }

                } catch (Exception ex) {

                    // Any parse error hides the list.
                    showHideTagRecyclerView(View.GONE);
                }
            }
        }
    }

    /**
     * Turns a user search answer into @ suggestions: the decrypted user's name is decoded and
     * prefixed with "@", the subtitle is "city, country", and the handle, badge, picture and
     * profile type are copied.
     */
    public void parsingTagUserResponseV1(QueryToken queryToken, String tagTaskResponse, boolean isProfile) {
        mTagDataListV1 = new ArrayList<>();
        tempTagListV1 = new ArrayList<>();

        String textToSearch = this.sayText;
        if (textToSearch != null && textToSearch.length() > 0) {
            if (textToSearch.contains("@") || textToSearch.contains("#")) {
                try {
                    userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(tagTaskResponse, UserApiModel.class);
                    DecryptApiDataUtils.getInstance().decryptUserApiModelRes(userApiModel);
                    if (userApiModel.getStatus()) {
                        // templist keeps the users in the same order as the suggestions, which the
                        // adapter relies on.
                        templist = userApiModel.getUserModelsList();
                        for (UserModel model : templist) {
                            keywordTagResponseV1 = new KeywordTagResponseV1();
                            keywordTagResponseV1.setTagID(model.getUserFriendsTokenKey());
                            keywordTagResponseV1.setTagFellowId(model.getFellowUserID());

                            try {
                                model.setUserFirstName(EncodeUtils.decodeString(model.getUserFirstName()));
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

                            // A TagModel copy of each user is collected in tagEntityModelsList as
                            // well.
                            TagModel tagModel = new TagModel();
                            tagModel.setPrefix('@');
                            tagModel.setValue(keywordTagResponseV1.getKeywordTags());
                            tagModel.setKeywordTagsCount(keywordTagResponseV1.getKeywordTagsCount());
                            tagModel.setTagID(keywordTagResponseV1.getTagID());
                            tagModel.setTagsFellowId(keywordTagResponseV1.getTagFellowId());
                            tagModel.setKeywordTagsIcon(keywordTagResponseV1.getKeywordTagsIcon());
                            tagModel.setBadgeStatus(keywordTagResponseV1.getBadgeStatus());
                            tagModel.setUserHandle(keywordTagResponseV1.getUserHandle());
                            tagModel.setProfileType(keywordTagResponseV1.getProfileType());
                            tagEntityModelsList.add(tagModel);

                        }
                        mTagDataListV1.clear();
                        if (tempTagListV1.size() > 0) {
                            mTagDataListV1.addAll(tempTagListV1);

                            SuggestionsResult result = new SuggestionsResult(queryToken, mTagDataListV1);

                            adapter = new PersonMentionAdapter(mTagDataListV1);
                            recyclerView.setAdapter(adapter);
                            NestedScrollView scrollView = getView().findViewById(com.lorrenia.resources.R.id.mentions_grid_nestedview);
                            scrollView.smoothScrollTo(0, 0);

                            if (mTagDataListV1 != null && mTagDataListV1.size() > 0) {
                                // On the story and say-icon sheets dragging is locked while
                                // suggestions show and unlocked otherwise.
                                if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())
                                        || mScreenType.equals(ExPublicEnumVar.SayScreenType.wallSayIcon.toString())) {
                                    behavior.setDraggable(false);
                                }

                                showHideTagRecyclerView(View.VISIBLE);
                            } else {
                                if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())
                                        || mScreenType.equals(ExPublicEnumVar.SayScreenType.wallSayIcon.toString())) {
                                    behavior.setDraggable(true);
                                }

                                showHideTagRecyclerView(View.GONE);
                            }

                        } else {
                            if (mTagDataListV1 != null && mTagDataListV1.size() > 0) {
                                showHideTagRecyclerView(View.VISIBLE);
                            } else {
                                showHideTagRecyclerView(View.GONE);
                            }
                        }
                    } else {

                        // A false status clears the older suggestion list and notifies its
                        // adapter.
                        mTagDataList.clear();
                        mAutoSuggestAdapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();

                    showHideTagRecyclerView(View.GONE);
                } finally {
                    // The progress dialog is closed in every case.
                    myDialog.CancelProgressDialog();
                }
            }
        }
    }

    /**
     * Replaces the say area with a plain text view holding the privacy message, leaving no editor
     * to type in.
     */
    private void makeSayViewDisableMode(String strFinalSayContent) {
        View img_say_text_clear = getView().findViewById(com.lordador.R.id.img_say_text_clear);
        img_say_text_clear.setVisibility(View.GONE);

        LinearLayout linLayContentSayMain = getView().findViewById(com.lordador.R.id.lin_post_say);
        linLayContentSayMain.removeAllViews();

        TextView textViewSayMain = new TextViewFont(getContext());
        textViewSayMain.setText(strFinalSayContent);
        textViewSayMain.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.black_text_xxx));
        textViewSayMain.setTextSize(13);
        linLayContentSayMain.addView(textViewSayMain);

    }


    /**
     * Reads every mention span, @ and #, from the editor and returns its keyword, id, start and
     * length. Example: a chip spanning 3 to 7 gives position "3" and length "4". It also empties
     * mTagEntityModelList as a side effect.
     */
    private List<TagEntityModel> createFinalTagEntityModelList() {
        String text = richEditorView.getText().toString();
        List<TagEntityModel> tagEntityModelList = new ArrayList<>();

        mTagEntityModelList.clear();

        // Mentions is a subclass of [Editable] which provides metadata on the text such as the positions of the mentions
        // in the text.
        try {
            MentionsEditable mentionsText = richEditorView.getMentionsText();

            List<MentionSpan> spanList = new ArrayList<>();
            spanList.addAll(mentionsText.getMentionSpans());

            for (int v = 0; v < spanList.size(); ++v) {
                KeywordTagResponseV1 tagModel = (KeywordTagResponseV1) spanList.get(v).getMention();
                int start = mentionsText.getSpanStart(spanList.get(v));
                int end = mentionsText.getSpanEnd(spanList.get(v));
                int count = end - start;

                MyLog.ShowELog("token", " after onMentionAdded1 " + start + " / " + end + " / " + count);
                try {
                    TagEntityModel tagEntityModel = new TagEntityModel();
                    tagEntityModel.setKeywordTags(tagModel.getKeywordTags());
                    tagEntityModel.setTagID(tagModel.getTagID());
                    tagEntityModel.setTagsLength("" + count);
                    tagEntityModel.setTagsPosition("" + start);
                    tagEntityModelList.add(tagEntityModel);
                } catch (Exception ex) {
                }
            }
        } catch (Exception ex) {
        }
        return tagEntityModelList;
    }

    /**
     * Builds the Post_Text_Tag JSON: @ mentions only, keywords string-encoded, with tag id, fellow
     * id, start and length. Returns "" when there are none.
     */
    private String createFinalTagStrFromArray() {
        String text = richEditorView.getText().toString();
        List<TagEntityModel> tagEntityModelList = new ArrayList<>();
        String mentionTag = "";

        // Mentions is a subclass of [Editable] which provides metadata on the text such as the positions of the mentions
        // in the text.
        try {
            MentionsEditable mentionsText = richEditorView.getMentionsText();

            List<MentionSpan> spanList = new ArrayList<>();
            spanList.addAll(mentionsText.getMentionSpans());

            for (int v = 0; v < spanList.size(); ++v) {
                KeywordTagResponseV1 tagModel = (KeywordTagResponseV1) spanList.get(v).getMention();
                if (!tagModel.getKeywordTagsCategories().equals("#")) {
                    int start = mentionsText.getSpanStart(spanList.get(v));
                    int end = mentionsText.getSpanEnd(spanList.get(v));
                    int count = end - start;

                    MyLog.ShowELog("token", " after onMentionAdded1 " + start + " / " + end + " / " + count);
                    try {
                        String strKeywordTags = tagModel.getKeywordTags();
                        try {
                            strKeywordTags = com.lordador.Utils.EncodeUtils.encodeString(strKeywordTags);
                        } catch (Exception ex) {
                        }


                        TagEntityModel tagEntityModel = new TagEntityModel();
                        tagEntityModel.setKeywordTags(strKeywordTags);
                        tagEntityModel.setTagID(tagModel.getTagID());
                        tagEntityModel.setTagFellowId(tagModel.getTagFellowId());
                        tagEntityModel.setTagsLength("" + count);
                        tagEntityModel.setTagsPosition("" + start);
                        tagEntityModelList.add(tagEntityModel);

                        try {
                            // The list is serialised again after each addition, so the final value
                            // covers every @ mention.
                            mentionTag = JsonUtil.convertModelToJson(tagEntityModelList);
                            MyLog.ShowELog("token", " mentionTag " + mentionTag);
                        } catch (Exception e) {
                            MyLog.ShowELog("token", " mentionTag " + mentionTag + " Exception " + e.toString());
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception ex) {
        }
        return mentionTag;
    }

    /**
     * Hashtag parameter built by ExResUtils from the collected set and the full text; "" on any
     * failure.
     */
    private String createFinalHashTagStrFromArray() {
        String text = "";
        try {
            text = richEditorView.getText().toString();
            return ExResUtils.makeEncodedhashListWithPostTextForApi(hasTagRequestList, text);
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Comma-separated ids for Mention_User_ID: the fellow ids of all mention chips plus the
     * pre-mentioned reply owners, without duplicates because a set collects them.
     */
    private String createFinalTagFellowIdStr() {
        Set<String> temp = new HashSet<>();
        String mentionTagFellowId = "";


        // Mentions is a subclass of [Editable] which provides metadata on the text such as the positions of the mentions
        // in the text.
        try {
            MentionsEditable mentionsText = richEditorView.getMentionsText();

            List<MentionSpan> spanList = new ArrayList<>();
            spanList.addAll(mentionsText.getMentionSpans());

            for (int v = 0; v < spanList.size(); ++v) {
                KeywordTagResponseV1 tagModel = (KeywordTagResponseV1) spanList.get(v).getMention();
                if (tagModel.getTagFellowId() != null) {
                    temp.add(tagModel.getTagFellowId());
                }
            }

            if (SayReplyMentionTagUserId.size() > 0) {

                for (String userId : SayReplyMentionTagUserId) {
                    if (!TextUtils.isEmpty(userId)) {
                        temp.add(userId);
                    }
                }
            }


            // Convert Sets to Strings
            String setString = temp.toString();

            // The set's toString gives a bracketed form such as "[12, 34]", which the helper turns
            // into a comma-separated string.
            if (setString != null && setString.length() > 0) {
                mentionTagFellowId = ExCommonMethods.getInstance().convertArrayToStringWithCommaSeparated(temp.toString());
            } else {
                mentionTagFellowId = "";
            }


        } catch (Exception ex) {
        }
        return mentionTagFellowId;
    }

    /**
     * Popup for the user's own say or reply. It first records which ids edit and delete act on: a
     * reply's own id and parent id, or a say's id and ReplySaysID.
     */
    public void sayOptionMenuClick(Activity mContext, View view, SayResponseModel sayResponseModel, int sayPostion, SayReplyResponse sayReplyResponse, boolean isOnReply) {
        try {
            CommonMethods.setVibrateSort(mContext);
        } catch (Exception e) {
        }

        if (isOnReply && sayReplyResponse != null) {
            isActionOnReply = true;
            mSelectedSayId = sayReplyResponse.getSaysID();
            mSelectedReplyId = sayReplyResponse.getReplySaysID();
        } else {
            isActionOnReply = false;
            mSelectedSayId = sayResponseModel.getSaysID();
            mSelectedReplyId = sayResponseModel.getReplySaysID();
        }
        View popupView = null;
        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            popupView = LayoutInflater.from(mContext).inflate(com.lordador.R.layout.popup_comment_menu_dm, null);
        } else {
            popupView = LayoutInflater.from(mContext).inflate(com.lordador.R.layout.popup_comment_menu, null);
        }

        // The keyboard is hidden before the popup is built so it does not overlap it.
        forceHideKeyboard(mContext);
        // create the popup window
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        boolean focusable = false;
        // The window starts unfocusable, is made focusable after it is shown, and update applies
        // the change.
        final PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);
        //To show float material design use follows
        popupWindow.setElevation(8.0f * 3);
        // Closes the popup window when touch outside of it - when looses focus
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        View v = view;
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = popupView.getMeasuredWidth();

        //Show anchored to button
        popupWindow.showAsDropDown(v, v.getWidth() - popupWidth, 0);
        forceHideKeyboard(mContext);
        popupWindow.setFocusable(true);
        popupWindow.update();


        // Edit and delete are hidden when the chosen say or reply does not allow editing.
        if (isOnReply && sayReplyResponse != null) {
            if (!sayReplyResponse.is_mSayAllowForEdit()) {
                popupView.findViewById(R.id.bsEditSay).setVisibility(View.GONE);
                popupView.findViewById(R.id.bsDeleteSay).setVisibility(View.GONE);
            }

        } else {
            if (!sayResponseModel.is_mSayAllowForEdit()) {
                popupView.findViewById(R.id.bsEditSay).setVisibility(View.GONE);
                popupView.findViewById(R.id.bsDeleteSay).setVisibility(View.GONE);
            }
        }

        popupView.findViewById(R.id.bsEditSay).setOnClickListener(view1 -> {
            popupWindow.dismiss();
            // Edit opens the edit screen; its result returns through the launcher registered in
            // onAttach.
            editCommentWithNewScreen(mContext, sayResponseModel, sayPostion, sayReplyResponse, 0, isOnReply);
        });

        popupView.findViewById(R.id.bsDeleteSay).setOnClickListener(view12 -> {
            popupWindow.dismiss();
            ExToast.alertDialogConfirm(mContext, "",
                    mContext.getString(com.lorrenia.resources.R.string.alert_delete_this_comment), confirmResults -> {
                        if (confirmResults) {
                            //Api Hit for delete comment
                            if (CheckInternet.isNetwork(mContext)) {
                                myDialog.ShowProgressDialog(Boolean.TRUE);
                                PostCommentApisRepo
                                        .Companion
                                        .getInstance()
                                        .apiSaysRepliesDelete(
                                                mContext,
                                                mPostID,
                                                mSelectedSayId,
                                                mSelectedReplyId,
                                                ExApiUrls.PostModuleEAN.deletePostSaysReplies.name(),
                                                responseListener);
                            } else {
                                ExToast.internetConnectionErrorToast(mContext);
                            }

                        }
                    });
        });

        // Showing the popup at the specified location, anchored to button
        popupWindow.showAsDropDown(view, -100, 0);
    }

    /**
     * Hides the keyboard from the activity's window; failures are ignored.
     */
    private void forceHideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Popup for someone else's say or reply: report is always offered, hide only to the post's
     * creator.
     */
    public void sayOptionMenuClickReport(Activity mContext, View view, SayResponseModel mSayResponseModel, SayReplyResponse mSayReplyResponse, boolean isOnReply) {
        try {
            CommonMethods.setVibrateSort(mContext);
        } catch (Exception e) {
        }

        if (isOnReply) {
            isActionOnReply = true;
            if (mSayReplyResponse != null) {
                mSelectedSayId = mSayReplyResponse.getSaysID();
                mSelectedReplyId = mSayReplyResponse.getReplySaysID();

                // For a reply the report names the parent say and the reply's own id; for a say
                // its own id and ReplySaysID.
                mReportForSaysID = mSayReplyResponse.getReplySaysID();
                ReportForReplySaysID = mSayReplyResponse.getSaysID();
            }
        } else {
            isActionOnReply = false;
            mSelectedSayId = mSayResponseModel.getSaysID();
            mSelectedReplyId = mSayResponseModel.getReplySaysID();

            mReportForSaysID = mSayResponseModel.getSaysID();
            ReportForReplySaysID = mSayResponseModel.getReplySaysID();

        }
        View popupView = null;
        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            popupView = LayoutInflater.from(mContext).inflate(com.lordador.R.layout.popup_comment_menu_dm, null);

        } else {
            popupView = LayoutInflater.from(mContext).inflate(com.lordador.R.layout.popup_comment_menu, null);
        }
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        boolean focusable = true;
        final PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);
        //To show float material design use follows
        popupWindow.setElevation(8.0f * 3);
        // Closes the popup window when touch outside of it - when looses focus
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        popupWindow.setFocusable(true);


        forceHideKeyboard(mContext);

        View v = view;
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = popupView.getMeasuredWidth();
        //Show anchored to button
        popupWindow.showAsDropDown(v, v.getWidth() - popupWidth, 0);
        if (isOnReply && mSayReplyResponse != null) {
            isActionOnReply = true;
            mSelectedSayId = mSayReplyResponse.getSaysID();
            mSelectedReplyId = mSayReplyResponse.getReplySaysID();
            // Edit and delete stay hidden unless the comment allows editing.
            if (!mSayReplyResponse.is_mSayAllowForEdit()) {
                popupView.findViewById(R.id.bsEditSay).setVisibility(View.GONE);
                popupView.findViewById(R.id.bsDeleteSay).setVisibility(View.GONE);
            }

        } else {
            isActionOnReply = false;
            mSelectedSayId = mSayResponseModel.getSaysID();
            mSelectedReplyId = mSayResponseModel.getReplySaysID();
            if (!mSayResponseModel.is_mSayAllowForEdit()) {
                popupView.findViewById(R.id.bsEditSay).setVisibility(View.GONE);
                popupView.findViewById(R.id.bsDeleteSay).setVisibility(View.GONE);
            }
        }

        popupView.findViewById(com.lordador.R.id.llBsHideReport).setVisibility(View.VISIBLE);
        // Hide is offered only when the current user created the post; it sends the same delete
        // request as the owner's menu.
        if (feedsModel.getPostCreatedToken().equals(ExSession.getInstance(getActivity()).getTokenId())) {
            popupView.findViewById(com.lordador.R.id.bsHideSay).setVisibility(View.VISIBLE);
        } else {
            popupView.findViewById(com.lordador.R.id.bsHideSay).setVisibility(View.GONE);
        }


        popupView.findViewById(com.lordador.R.id.bsHideSay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                ExToast.alertDialogConfirm(mContext, "",
                        getResources().getString(com.lorrenia.resources.R.string.alert_delete_this_comment), new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean confirmResults) {
                                if (confirmResults) {
                                    //Api Hit for delete comment
                                    if (CheckInternet.isNetwork(mContext)) {
                                        myDialog.ShowProgressDialog(Boolean.TRUE);
                                        PostCommentApisRepo
                                                .Companion
                                                .getInstance()
                                                .apiSaysRepliesDelete(
                                                        getActivity(),
                                                        mPostID,
                                                        mSelectedSayId,
                                                        mSelectedReplyId,
                                                        ExApiUrls.PostModuleEAN.deletePostSaysReplies.name(),
                                                        responseListener);
                                    } else {
                                        ExToast.internetConnectionErrorToast(mContext);
                                    }


                                }
                            }
                        });
            }
        });
        popupView.findViewById(com.lordador.R.id.bsReportSay).setVisibility(View.VISIBLE);
        popupView.findViewById(com.lordador.R.id.bsReportSay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

                if (ExCheckInternet.isNetwork(getActivity())) {

                    if (WallLibrary.myWall != null) {
                        // A fresh model carries only the post id and the report fields to the
                        // report helper, leaving the shown post untouched.
                        FeedsModel feedsModel = new FeedsModel();
                        feedsModel.setPostId(mPostID);
                        feedsModel.set_report_Type("Report_Comment");
                        feedsModel.set_report_Say_ID(mReportForSaysID);
                        feedsModel.set_report_Reply_ID(ReportForReplySaysID);

                        WallLibrary.myWall.reportMenuClickHelper(
                                getActivity(),
                                getChildFragmentManager(),
                                null,
                                feedsModel,
                                ExCommonVar.ScreenType.wall.toString()
                        );
                    }

                } else {
                    ExToast.internetConnectionErrorToast(mContext);
                }

            }
        });

        // Showing the popup at the specified location, anchored to button
        popupWindow.showAsDropDown(view, -100, 0);
    }


    /**
     * Sets the edit flags and original text, passes the models through ExSingletonClass and opens
     * EditCommentActivity; the launcher callback reads the edited models back from the singleton.
     */
    private void editCommentWithNewScreen(
            Activity mContext,
            SayResponseModel mSayResponseModel,
            int pos,
            SayReplyResponse mSayReplyResponse,
            int requestCode,
            boolean isOnReply) {

        editCommentText = mSayResponseModel.getSaysText();

        isSayEditMode = true;
        isReplyEditMode = false;

        if (isOnReply) {
            isSayEditMode = false;
            isReplyEditMode = true;
            editCommentText = mSayReplyResponse.getSaysText();
        } else {
            isSayEditMode = true;
            isReplyEditMode = false;
            editCommentText = mSayResponseModel.getSaysText();
        }

        ExSingletonClass.getInstance().setSayResponseModel(mSayResponseModel);
        ExSingletonClass.getInstance().setSayReplyResponse(mSayReplyResponse);

        Intent intent = new Intent(getActivity(), EditCommentActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, mPostID);
        // The extras carry the post id, whether a reply is being edited, and the post owner token.
        intent.putExtra(ExIntentKeys.INTENT_DATA2, isOnReply);//is editing comment or reply

        intent.putExtra(ExIntentKeys.INTENT_DATA4, posOwnerTokenKey);
        launchResultActivity.launch(intent);
    }

    /**
     * Switches cursor and focusability together; the keyboard is only shown when focusing.
     */
    public void setEditTextFocusWithKeyboard(boolean isFocus) {
        try {
            richEditorView.setCursorVisible(isFocus);
            richEditorView.setFocusable(isFocus);
            richEditorView.setFocusableInTouchMode(isFocus);
            if (isFocus) {
                ExKeyboardUtil.showKeyboard(mContext, richEditorView);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Asks the comment section to scroll to the given key after 200 ms, and only while
     * needToScrolling is set.
     */
    private void lithoViewScrollToSectionKey(String dataScrollType, boolean applyAnimation) {
        ExLog.ShowELog(BsheetSayFragment.class.getName(), "needToScrolling : " + needToScrolling);
        if (needToScrolling) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        CommentScrollModel commentScrollModel = new CommentScrollModel();
                        commentScrollModel.dataScrollType = dataScrollType;
                        commentScrollModel.applyAnimation = applyAnimation;
                        commentDataService.getDataScrollEventHandler().dispatchEvent(commentScrollModel);
                    } catch (Exception e) {
                    }
                }
            }, 200);
        }

    }

    /**
     * Closes the screen in the way its screen type needs, on the UI thread, hiding the keyboard
     * before and after.
     */
    public void performBackPress() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Utils.hideKeyboard(getActivity());
                    } catch (Exception e) {
                    }

                    try {
                        // Push notification screens finish their host after 100 ms.
                        if (mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.pushNotification.toString())) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        getActivity().finish();
                                    } catch (Exception ee) {

                                    }
                                }
                            }, 100);
                        } else if (mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString())) {
                            // Notification screens finish with a slide-right transition.
                            try {
                                getActivity().finish();
                                getActivity().overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
                            } catch (Exception e) {

                            }
                        } else if (
                                mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString()) ||
                                        mScreenType.equals(ExPublicEnumVar.SayScreenType.wallSayIcon.toString())) {
                            // Story and say-icon sheets send their broadcast, close the sheet and
                            // finish the host.
                            sendBroadCastBasedOnScreenType();
                            getActivity().finish();
                        } else if (mScreenType.equals(ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString())) {
                            getActivity().finish();
                        } else if (mScreenType.equals(ExPublicEnumVar.ScreenType.messageMod.toString())) {
                            try {
                                getActivity().finish();
                            } catch (Exception e) {
                            }
                        } else {
                            // Other screens hand the updated post back before finishing.
                            updatePostDataBeforeExit();
                        }
                    } catch (Exception e) {
                    } finally {
                        try {
                            Utils.hideKeyboard(getActivity());
                        } catch (Exception e) {
                        }
                    }

                }
            });


        }
    }

    /**
     * Hands the post's latest counts back to the wall before the host closes; the host finishes in
     * the finally block whatever happens.
     */
    private void updatePostDataBeforeExit() {
        try {
            if (!mScreenType.equals(ExPublicEnumVar.ScreenType.notification.toString())) {
                if (!mScreenType.equals(ExPublicEnumVar.ScreenType.pushNotification.toString())) {


                    // The post is no longer marked as the details post once it returns to the
                    // wall.
                    feedsModel.setIsPostDetails(false);
                    try {
                        // When the post was shared at opening, its share status is written back
                        // into the model and its API data. Otherwise the wall listener gets the
                        // model and a local broadcast carries the counts and bucket state.
                        if (orgShareStatus.equals("1")) {
                            feedsModel.setShareStatus(orgShareStatus);
                            feedsModel.getApiData().put(ExApiKeys.Post_Shared, orgShareStatus);
                        } else {
                            ExWall.getInstance().setFeedsModel(feedsModel);
                            ExWall.getInstance().getWallListener().updateExplurgeItemUI(feedsModel);
                            Intent mIntent = new Intent();
                            mIntent.putExtra("postId", feedsModel.getPostId());
                            mIntent.putExtra("apiData", "" + ExWall.getInstance().getFeedsModel().getApiData());
                            mIntent.putExtra("KudoGiven", feedsModel.getKudoGiven());
                            mIntent.putExtra("TotalPostKudos", feedsModel.getTotalPostKudos());
                            mIntent.putExtra("TotalPostSays", feedsModel.getTotalPostSays());
                            mIntent.putExtra("TotalPostShare", feedsModel.getTotalPostShare());
                            mIntent.putExtra("mBucketStatus", feedsModel.get_mBucketStatus());
                            mIntent.putExtra("mKudosSaySpreadVisiblity", feedsModel.get_mKudosSaySpreadVisiblity());
                            mIntent.setAction("EX_TREND_ACTION_UPDATE_LIST_API_DATA");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
                        }

                    } catch (Exception e) {
                        // If writing the share status fails, the update and broadcast path runs
                        // instead.
                        ExWall.getInstance().setFeedsModel(feedsModel);
                        ExWall.getInstance().getWallListener().updateExplurgeItemUI(feedsModel);
                        Intent mIntent = new Intent();
                        mIntent.putExtra("postId", feedsModel.getPostId());
                        mIntent.putExtra("apiData", "" + ExWall.getInstance().getFeedsModel().getApiData());
                        mIntent.putExtra("KudoGiven", feedsModel.getKudoGiven());
                        mIntent.putExtra("TotalPostKudos", feedsModel.getTotalPostKudos());
                        mIntent.putExtra("TotalPostSays", feedsModel.getTotalPostSays());
                        mIntent.putExtra("TotalPostShare", feedsModel.getTotalPostShare());
                        mIntent.putExtra("mBucketStatus", feedsModel.get_mBucketStatus());
                        mIntent.putExtra("mKudosSaySpreadVisiblity", feedsModel.get_mKudosSaySpreadVisiblity());
                        mIntent.setAction("EX_TREND_ACTION_UPDATE_LIST_API_DATA");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
                    }
                }


            }
        } catch (Exception e) {

        } finally {
            getActivity().finish();
            getActivity().overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
        }

    }

    /**
     * ------------------------------------------------------------------------------------------------------------
     * Share in social media
     * ---------------------------------------------------------------------------------------------------------------
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Continues flows started with startActivityForResult: a social spread after login or
        // media download, and count refreshes after the spread and place screens.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FACEBOOK_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {

                if (WallLibrary.myWall != null) {
                    // After a successful login the share resumes with the stored post, view and
                    // spread type.
                    WallLibrary.myWall.postSpreadToFacebookHelper(
                            mContext,
                            this,
                            feedsModel,
                            postView,
                            SPREAD_TYPE,
                            REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD,
                            responseListener);
                }
            }
        } else if (requestCode == REQUEST_TWITTER_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {

                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.postSpreadToTwitterHelper(
                            mContext,
                            null,
                            feedsModel,
                            postView,
                            SPREAD_TYPE,
                            REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD,
                            responseListener);
                }
            }
        } else if (requestCode == REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD) {
            if (resultCode == Activity.RESULT_OK) {
                // After the media download the social share starts with the returned data.
                if (WallLibrary.myWall != null) {

                    WallLibrary.myWall.startMediaSocialShare(
                            mContext,
                            null, feedsModel,
                            SPREAD_TYPE,
                            data);
                }
            }
        } else if (requestCode == ExCommonVar.INTENT_REQUEST_LORRENIA_SPREAD_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                data.getStringExtra(ExIntentKeys.INTENT_RESPONSE);
                // After a spread the post is re-read from ExWall and pushed to the card.
                feedsModel = ExWall.getInstance().getFeedsModel();
                updateLorreniaCountItem(feedsModel);
            }
        } else if (requestCode == ExIntentKeys.INTENT_PLACE_DETAILS_REQUEST) {
            // After place details the counts are refreshed whatever the result code.
            feedsModel = ExWall.getInstance().getFeedsModel();
            updateLorreniaCountItem(feedsModel);
        }
    }


    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = (ShimmerFrameLayout) getView().findViewById(R.id.shimmer_view_container);
    }

    /**
     * Content and the shimmer placeholder are shown alternately; the shimmer runs only while
     * visible.
     */
    private void showContentPlaceholderAnimation(boolean isShow) {
        try {
            if (isShow) {
                content_frame.setVisibility(View.GONE);
                getView().findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.VISIBLE);
                mShimmerViewContainer.startShimmer();
            } else {
                content_frame.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.layout_content_placeholder_animation).setVisibility(View.GONE);
                mShimmerViewContainer.stopShimmer();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Restores the saved draft for this post: the database is read on a background thread and the
     * editor rebuilt on the UI thread.
     */
    private void setCommentFromDraft() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AppDraftData appDraftData = ExDbClient.getInstance(getActivity()).getAppDatabase().appDraftDataDao().getAppDraftData(mPostID);
                    ExLog.ShowELog("setCommentFromDraft ", "getRequestData :  " + appDraftData.getRequestData());
                    // No draft row or empty text means nothing is restored; a missing row throws
                    // and is only logged.
                    if (!TextUtils.isEmpty(appDraftData.getRequestData())) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A reply draft restores the target say and the "Replying to"
                                    // bar before the text is rebuilt.
                                    if (appDraftData.getType().equals(CommonDao.APP_DRAFT_TYPE_REPLY)) {
                                        SayResponseDraftModel sayTagDraftModel = JsonUtil.convertJsonToModel(appDraftData.getSayModel(), SayResponseDraftModel.class);
                                        if (selectedSayResponseModel == null) {
                                            selectedSayResponseModel = new SayResponseModel();
                                        }
                                        selectedSayResponseModel.setSaysID(sayTagDraftModel.getSaysID());
                                        selectedSayResponseModel.setCommentUsername(sayTagDraftModel.getCommentUsername());
                                        selectedSayResponseModel.setCommentUserTokenKey(sayTagDraftModel.getCommentUserTokenKey());

                                        getView().findViewById(R.id.llReplyOnComment).setVisibility(View.VISIBLE);
                                        isReplyUiOpen = true;

                                        String preText = "Replying to ";
                                        SpannableStringBuilder cs1 = new SpannableStringBuilder();
                                        cs1.append(preText);
                                        cs1.setSpan(new StyleSpan(Typeface.NORMAL), 0, preText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        cs1.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(getContext()), 0, preText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        String replyTo = selectedSayResponseModel.getCommentUserTokenKey().equalsIgnoreCase(ApplicationClass.getSession().getTokenId()) ? "your Comment" : selectedSayResponseModel.getCommentUsername();
                                        int start = cs1.length();
                                        cs1.append(replyTo);
                                        int end = cs1.length();
                                        cs1.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        cs1.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(getContext()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        lblReplyOnComment.setText(cs1, TextView.BufferType.SPANNABLE);
                                        lblReplyOnComment.setMovementMethod(LinkMovementMethod.getInstance());
                                        isReplySay = true;
                                        replySayId = selectedSayResponseModel.getSaysID();
                                    }
                                } catch (Exception ex) {
                                }
                                draftCommentText = appDraftData.getRequestData();
                                // Saved tags are read back from JSON and indexed by position in
                                // tagsMap.
                                if (!TextUtils.isEmpty(appDraftData.getSayTagUser()) && !appDraftData.getSayTagUser().equals("0")) {
                                    try {
                                        mTagEntityModelList.clear();
                                        mTagEntityModelList.addAll(Arrays.asList(new Gson().fromJson(appDraftData.getSayTagUser(), TagEntityModel[].class)));
                                        for (TagEntityModel model : mTagEntityModelList) {
                                            TagModel tagModel = new TagModel();
                                            tagModel.setValue(model.getKeywordTags());
                                            tagModel.setTagID(model.getTagID());
                                            tagModel.setTagsFellowId(model.getTagFellowId());
                                            tagModel.setTagsLength(model.getTagsLength());
                                            tagModel.setTagsPosition(model.getTagsPosition());
                                            tagsMap.put(Integer.valueOf(tagModel.getTagsPosition()), tagModel);
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                                try {
                                    String decodedText = StaticMethods.decodeEmoji(draftCommentText);
                                    if (!TextUtils.isEmpty(decodedText)) {
                                        // Hashtag spans are found in the decoded text, and map
                                        // records each span's start and end.
                                        ArrayList<int[]> spansHashTag = new ArrayList<int[]>();
                                        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
                                        try {
                                            spansHashTag.addAll(ExWallSpanUtils.getSpans(decodedText, '#'));
                                            for (int i = 0; i < spansHashTag.size(); i++) {
                                                map.put(spansHashTag.get(i)[0], spansHashTag.get(i)[1]);
                                            }
                                        } catch (Exception e) {
                                        }

                                        richEditorView.setText("");
                                        // Watchers and autocompletion are detached while the text
                                        // is rebuilt, so inserting chips neither records tags
                                        // again nor starts searches.
                                        if (mTagEntityModelList.size() > 0 || map.size() > 0) {
                                            // Disables autocompletion
                                            richEditorView.setQueryTokenReceiver(null);
                                            // Disables Mention Watcher
                                            richEditorView.removeMentionWatcher(mentionWatcher);
                                            // Disables Text Watcher
                                            richEditorView.removeTextChangedListener(mentionTextWatcher);
                                        }
                                        int i;
                                        // Rebuilds the text one position at a time. Example: for
                                        // "@Ann hi" with a tag at 0 of length 4, i=0 inserts the
                                        // chip and jumps to 4, then the rest is appended one
                                        // character at a time.
                                        for (i = 0; i < decodedText.length(); ) {
                                            if (tagsMap.get(i) != null) {
                                                TagModel tagModel = tagsMap.get(i);
                                                KeywordTagResponseV1 notificationPeople1 = new KeywordTagResponseV1();
                                                notificationPeople1.setTagID(tagModel.getTagID());
                                                notificationPeople1.setTagFellowId(tagModel.getTagsFellowId());
                                                notificationPeople1.setKeywordTags(tagModel.getValue());
                                                notificationPeople1.setKeywordTagsCount(tagModel.getKeywordTagsCount());
                                                notificationPeople1.setKeywordTagsIcon(tagModel.getKeywordTagsIcon());
                                                notificationPeople1.setKeywordTagsCategories("@");
                                                richEditorView.insertMentionWithoutToken(notificationPeople1);
                                                i += Integer.valueOf(tagModel.getTagsLength());
                                                continue;
                                            } else {
                                                try {
                                                    if (spansHashTag.size() > 0) {
                                                        // At the start of a hashtag span the whole span is
                                                        // appended as a hashtag and i jumps to its end,
                                                        // skipping the i++ below.
                                                        if (decodedText.charAt(i) == '#' && map.get(i) != null) {
                                                            for (int j = 0; j < spansHashTag.size(); j++) {
                                                                if (i >= spansHashTag.get(j)[0] && i <= spansHashTag.get(j)[1]) {
                                                                    int spanStart = spansHashTag.get(j)[0];
                                                                    int spanEnd = spansHashTag.get(j)[1];
                                                                    SpannableString span = new SpannableString(decodedText);
                                                                    CharSequence replaceCharSequence = span.subSequence(spanStart, spanEnd);
                                                                    SpannableString spannableString = new SpannableString(replaceCharSequence);
                                                                    spannableString.setSpan(new ExWallHashtag(getActivity(), getContext(), replaceCharSequence.toString(), false, null, "#"), 0, spannableString.length(), 0);
                                                                    richEditorView.append(spannableString);
                                                                    i = spanEnd;
                                                                }
                                                            }
                                                            continue;
                                                        } else {
                                                            richEditorView.append(decodedText.charAt(i) + "");
                                                        }
                                                    } else {
                                                        richEditorView.append(decodedText.charAt(i) + "");
                                                    }
                                                } catch (Exception e) {
                                                    richEditorView.append(decodedText.charAt(i) + "");
                                                }
                                            }
                                            i++;
                                        }

                                        // The watchers come back only if they were detached above.
                                        if (mTagEntityModelList.size() > 0 || map.size() > 0) {
                                            // Sets the receiver for auto completion events
                                            richEditorView.setQueryTokenReceiver(queryTokenReceiver);
                                            // Adds a Mention Watcher
                                            richEditorView.addMentionWatcher(mentionWatcher);
                                            richEditorView.addTextChangedListener(mentionTextWatcher);
                                        }
                                    }
                                } catch (Exception ex) {
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    ExLog.ShowELog("setCommentFromDraft 2", "getResponce setCommentFromDraft2 " + e.getMessage());
                }
            }
        });
    }

    public void insertSayReplyOwnerAsTag(SayResponseModel sayResponseModels) {
        if (sayResponseModels != null) {
            try {
                // The author's id always joins the mentioned ids, even if the chip is deleted
                // later.
                SayReplyMentionTagUserId.add(sayResponseModels.getUserID());
            } catch (Exception ex) {
            }
        }

        // Disables autocompletion
        richEditorView.setQueryTokenReceiver(null);

        // Disables Mention Watcher
        richEditorView.removeMentionWatcher(mentionWatcher);

        // Disables Text Watcher
        richEditorView.removeTextChangedListener(mentionTextWatcher);

        TagModel tagModel = new TagModel();
        tagModel.setValue("@" + sayResponseModels.getCommentUsername());
        tagModel.setTagID(sayResponseModels.getCommentUserTokenKey());
        tagModel.setTagsFellowId(sayResponseModels.getUserID());
        tagModel.setTagsLength(sayResponseModels.getCommentUsername().length() + "");
        tagModel.setTagsPosition("0");
        tagsMap.put(Integer.valueOf(tagModel.getTagsPosition()), tagModel);

        TagEntityModel tagEntityModel = new TagEntityModel();
        tagEntityModel.setKeywordTags("@" + sayResponseModels.getCommentUsername());
        tagEntityModel.setTagID(sayResponseModels.getCommentUserTokenKey());
        tagEntityModel.setTagFellowId(tagModel.getTagsFellowId());
        tagEntityModel.setTagsLength(sayResponseModels.getCommentUsername().length() + "");
        tagEntityModel.setTagsPosition("0");
        mTagEntityModelList.add(tagEntityModel);


        KeywordTagResponseV1 notificationPeople1 = new KeywordTagResponseV1();
        notificationPeople1.setTagID(tagModel.getTagID());
        notificationPeople1.setTagFellowId(tagModel.getTagsFellowId());
        notificationPeople1.setKeywordTags(tagModel.getValue());
        notificationPeople1.setKeywordTagsCount(tagModel.getKeywordTagsCount());
        notificationPeople1.setKeywordTagsIcon(tagModel.getKeywordTagsIcon());
        notificationPeople1.setKeywordTagsCategories("@");
        richEditorView.insertMentionWithoutToken(notificationPeople1);
        // A trailing space ends the chip so further typing is plain text.
        richEditorView.append(" ");

        // Sets the receiver for auto completion events
        richEditorView.setQueryTokenReceiver(queryTokenReceiver);

        // Adds a Mention Watcher
        richEditorView.addMentionWatcher(mentionWatcher);
        richEditorView.addTextChangedListener(mentionTextWatcher);
        try {
            richEditorView.setCursorVisible(true);
            // The cursor goes to the end, after the chip and its space.
            richEditorView.setSelection(richEditorView.getText().toString().length());
            richEditorView.requestFocus();
        } catch (Exception ex) {
        }
    }

    public void insertReplyOnReplyOwnerAsTag(SayResponseModel selectedSayResponseModel, SayReplyResponse selectedSayReplyResponseModel) {
        // Disables autocompletion
        richEditorView.setQueryTokenReceiver(null);

        // Disables Mention Watcher
        richEditorView.removeMentionWatcher(mentionWatcher);

        // Disables Text Watcher
        richEditorView.removeTextChangedListener(mentionTextWatcher);

        TagModel tagModel = new TagModel();
        tagModel.setValue("@" + selectedSayReplyResponseModel.getCommentUsername());
        tagModel.setTagID(selectedSayReplyResponseModel.getCommentUserTokenKey());
        tagModel.setTagsFellowId(selectedSayReplyResponseModel.getUserID());
        tagModel.setTagsLength(selectedSayReplyResponseModel.getCommentUsername().length() + "");
        tagModel.setTagsPosition("0");
        tagsMap.put(Integer.valueOf(tagModel.getTagsPosition()), tagModel);

        TagEntityModel tagEntityModel = new TagEntityModel();
        tagEntityModel.setKeywordTags(tagModel.getValue());
        tagEntityModel.setTagID(tagModel.getTagID());
        tagEntityModel.setTagFellowId(tagModel.getTagsFellowId());
        tagEntityModel.setTagsLength(tagModel.getValue().length() + "");
        tagEntityModel.setTagsPosition("0");
        mTagEntityModelList.add(tagEntityModel);


        KeywordTagResponseV1 notificationPeople1 = new KeywordTagResponseV1();
        notificationPeople1.setTagID(tagModel.getTagID());
        notificationPeople1.setTagFellowId(tagModel.getTagsFellowId());
        notificationPeople1.setKeywordTags(tagModel.getValue());
        notificationPeople1.setKeywordTagsCount(tagModel.getKeywordTagsCount());
        notificationPeople1.setKeywordTagsIcon(tagModel.getKeywordTagsIcon());
        notificationPeople1.setKeywordTagsCategories("@");
        richEditorView.insertMentionWithoutToken(notificationPeople1);
        richEditorView.append(" ");

        // Sets the receiver for auto completion events
        richEditorView.setQueryTokenReceiver(queryTokenReceiver);

        // Adds a Mention Watcher
        richEditorView.addMentionWatcher(mentionWatcher);
        richEditorView.addTextChangedListener(mentionTextWatcher);
        try {
            richEditorView.setCursorVisible(true);
            richEditorView.setSelection(richEditorView.getText().toString().length());
            richEditorView.requestFocus();
        } catch (Exception ex) {
        }
    }

    /**
     * Views of one suggestion row; which row layout they come from is chosen by the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtKeywordTagResponse;
        public ImageView ivKeywordTagResponseImage;
        public TextView txtItemSubText;
        public ImageView himgHexagonImage;
        public TextView txtItemHandle;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                txtKeywordTagResponse = itemView.findViewById(R.id.txtItemText);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            try {
                ivKeywordTagResponseImage = itemView.findViewById(R.id.imgItemIcon);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            try {
                txtItemSubText = itemView.findViewById(R.id.txtItemSubText);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            try {
                himgHexagonImage = itemView.findViewById(R.id.himgItemIcon);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            try {
                txtItemHandle = itemView.findViewById(R.id.txtItemHandle);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Suggestion list adapter. Every row uses the layout chosen from the first suggestion's
     * category, hash or @, with a generic layout when the list is empty.
     */
    public class PersonMentionAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<KeywordTagResponseV1> suggestions;

        public PersonMentionAdapter(List<KeywordTagResponseV1> suggestions) {
            this.suggestions = suggestions;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Dark mode has its own hash, @ and fallback row layouts.
            if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
                try {
                    if (suggestions.get(0).getKeywordTagsCategories().equals("#")) {
                        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_hash_keywordtag_dm, parent, false);
                        return new ViewHolder(view);
                    } else {
                        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_atrate_keywordtag_dm, parent, false);
                        return new ViewHolder(view);
                    }
                } catch (Exception e) {
                    // no usable first suggestion: fall back to the generic item layout
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(com.lordador.R.layout.item_keywordtag_dark_mode, parent, false);
                    return new ViewHolder(view);
                }

            } else {
                try {
                    if(suggestions.get(0).getKeywordTagsCategories().equals("#")){
                        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_hash_keywordtag, parent, false);
                        return new ViewHolder(view);
                    }else {
                        View view = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.item_atrate_keywordtag, parent, false);
                        return new ViewHolder(view);
                    }

                } catch (Exception e) {
                    View view = LayoutInflater.from(parent.getContext())
                            .inflate(com.lordador.R.layout.item_keywordtag, parent, false);
                    return new ViewHolder(view);
                }

            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

            KeywordTagResponseV1 keywordTagResponseV1 = suggestions.get(position);

            viewHolder.txtItemSubText.setText(keywordTagResponseV1.getKeywordTagsCount());
            viewHolder.txtItemSubText.setText(keywordTagResponseV1.getKeywordTagsCount());

            try {
                // Avatars are loaded at 100 by 100 with full disk caching and a default picture;
                // rows without an icon hide the image.
                if (keywordTagResponseV1.getKeywordTagsIcon() != null) {
                    viewHolder.himgHexagonImage.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(keywordTagResponseV1.getKeywordTagsIcon())
                            .override(100, 100)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(getResources().getDrawable(R.drawable.userdefault))
                            .error(getResources().getDrawable(R.drawable.userdefault))
                            .into(viewHolder.himgHexagonImage);
                } else {
                    viewHolder.himgHexagonImage.setVisibility(View.GONE);
                }

            } catch (Exception E) {

            }
            try {
                // A stored handle is decrypted before display; rows without one hide the handle.
                if (!TextUtils.isEmpty(keywordTagResponseV1.getUserHandle())) {
                    viewHolder.txtItemHandle.setVisibility(View.VISIBLE);
                    viewHolder.txtItemHandle.setText(ExTermLayoutUtil.decryptionUM(keywordTagResponseV1.getUserHandle()));
                } else {
                    viewHolder.txtItemHandle.setVisibility(View.GONE);

                }

            } catch (Exception e) {

            }
            // @ rows take name, badge, profile and miles from templist at the same position, which
            // relies on templist and the suggestions being built in the same order.
            if(keywordTagResponseV1.getKeywordTagsCategories().equalsIgnoreCase("@")){
                if(templist!=null && templist.size()>0) {
                    try{
                        viewHolder.txtKeywordTagResponse.setText(ExSpanUtils.makeUserNameBadgeWithMiles(getActivity(), templist.get(position).getUserFirstName(),
                                templist.get(position).getBadgeStatus(), templist.get(position).getProfileBadge(), templist.get(position).getProfileType(), false, templist.get(position).getMilesExplurged()), TextView.BufferType.SPANNABLE);
                        viewHolder.txtKeywordTagResponse.setMovementMethod(LinkMovementMethod.getInstance());
                    }catch (Exception e){}
                }else {
                    viewHolder.txtKeywordTagResponse.setText(keywordTagResponseV1.getKeywordTags());
                }
            }else{
                viewHolder.txtKeywordTagResponse.setText(keywordTagResponseV1.getKeywordTags());
            }



            try {
                if (!TextUtils.isEmpty(keywordTagResponseV1.getUserHandle())) {
                    viewHolder.txtItemHandle.setVisibility(View.VISIBLE);
                    viewHolder.txtItemHandle.setText(ExTermLayoutUtil.decryptionUM(keywordTagResponseV1.getUserHandle()));
                } else {
                    viewHolder.txtItemHandle.setVisibility(View.GONE);

                }

            } catch (Exception e) {

            }
            // Picking a row inserts it as a chip: @ gets a trailing space, while # has its
            // category prefixed to the keyword first. The list is then emptied and hidden and the
            // editor keeps focus.
            viewHolder.itemView.setOnClickListener(view -> {

                MyLog.ShowELog( "text length",""+ richEditorView.getSelectionStart());
                if (keywordTagResponseV1.getKeywordTagsCategories().equalsIgnoreCase("@")) {
                    richEditorView.insertMention(keywordTagResponseV1);
                    richEditorView.append(" ");
                } else {
                    keywordTagResponseV1.setKeywordTags(keywordTagResponseV1.getKeywordTagsCategories() + keywordTagResponseV1.getKeywordTags());
                    richEditorView.insertMention(keywordTagResponseV1);
                }

                recyclerView.swapAdapter(new PersonMentionAdapter(new ArrayList<>()), true);
                showHideTagRecyclerView(View.GONE);
                richEditorView.requestFocus();
            });
            // The name and subtitle texts repeat the row's pick handling so taps on them act the
            // same.
            viewHolder.txtKeywordTagResponse.setOnClickListener(view -> {

                MyLog.ShowELog( "text length",""+ richEditorView.getSelectionStart());
                if (keywordTagResponseV1.getKeywordTagsCategories().equalsIgnoreCase("@")) {
                    richEditorView.insertMention(keywordTagResponseV1);
                    richEditorView.append(" ");
                } else {
                    keywordTagResponseV1.setKeywordTags(keywordTagResponseV1.getKeywordTagsCategories() + keywordTagResponseV1.getKeywordTags());
                    richEditorView.insertMention(keywordTagResponseV1);
                }

                recyclerView.swapAdapter(new PersonMentionAdapter(new ArrayList<>()), true);
                showHideTagRecyclerView(View.GONE);
                richEditorView.requestFocus();
            });
            viewHolder.txtItemSubText.setOnClickListener(view -> {
                MyLog.ShowELog( "text length",""+ richEditorView.getSelectionStart());
                if (keywordTagResponseV1.getKeywordTagsCategories().equalsIgnoreCase("@")) {
                    richEditorView.insertMention(keywordTagResponseV1);
                    richEditorView.append(" ");
                } else {
                    keywordTagResponseV1.setKeywordTags(keywordTagResponseV1.getKeywordTagsCategories() + keywordTagResponseV1.getKeywordTags());
                    richEditorView.insertMention(keywordTagResponseV1);
                }

                recyclerView.swapAdapter(new PersonMentionAdapter(new ArrayList<>()), true);
                showHideTagRecyclerView(View.GONE);
                richEditorView.requestFocus();

            });

        }
        @Override
        public int  getItemCount() {
            // One row per suggestion in the list given to the constructor.
            return suggestions.size();
        }
    }
}
