package com.lordador.activitys.say.views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Handler;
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
import com.lorrenia.wallmod.pullrefresh.PullRefreshLayout;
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

/**
 * Screen for reading and writing comments (says) and replies on a post,
 * with hashtag and user mention suggestions.
 */
@Deprecated
public class ExCommentActivity extends BaseActivity implements View.OnClickListener, RecycleListener, ConnectivityReceiver.ConnectivityReceiverListener, TokenCompleteTextView.TokenListener<TagModel> {

    /**
     * Request code used to recognise the Facebook login result; it must differ from every other
     * request code this activity handles, such as REQUEST_TWITTER_LOGIN and
     * REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD.
     */
    public static int REQUEST_FACEBOOK_LOGIN = 1511;
    public static int REQUEST_TWITTER_LOGIN = 1512;
    private ImageView IMG_send, img_toolbar_back;
    private MentionsEditText richEditorView;
    private RecyclerView mRecyclerViewPost;
    private TextViewFont TXT_back;
    private Activity mContext;
    private View postView;
    RecyclerView mRecyclerViewSay;
    public String mPostID = "";
    public String mScreenType = "";
    public String mTitle = "";
    TextView lblReplyOnComment;
    TextView taggedContentPreview;
    RelativeLayout RV_list;
    RecyclerView recyclerView;
    MyDialog myDialog;
    FeedsModel feedsModel;
    FeedModel responseModel;
    VollyRequests vollyRequests;
    BottomSheetDialog bottomSheetDialog;
    int pageNo;
    List<UserModel> templist = new ArrayList<>();
    private BroadcastReceiver myLocalBroadcastReceiver;
    private ConnectivityReceiver connectivityReceiver;
    TextView mSayViewMore;
    String mSelectedSayId, mSelectedReplyId, sayText, replySayId, tadResultType;
    SayBaseApiResponse mSayBaseApiResponse;
    List<SayReplyResponse> mSayReplyResponseList;
    List<SayReplyResponse> mSayReplyResponseListTemp;
    String posOwnerTokenKey;
    String editCommentText;
    ParentCommentAdapter mRecycaleAdapterSay;
    private int mTotalSayCount;
    TextView txt_kudos_status;
    boolean screenIsVisible = false;
    UserApiModel userApiModel;
    private String Says_Text = "";
    private int mPageNo = 1;
    private int mChildPageNo = 0;
    boolean isReplySay = false;
    boolean isSayEditMode = false;
    boolean isReplyEditMode = false;
    boolean isReplySay_TAG = false;
    boolean isRetrySay = false;
    boolean isRetryEditSay = false;
    boolean isKeyboardActive = false;
    boolean isProfileScreenClick = false;

    String screenType;
    int totalPostSay = 0;
    FrameLayout content_frame;
    NestedScrollView mNestedScrollView;
    private List<KeywordTagResponse> mTagDataList;
    AutoSuggestHasTagAdapter mAutoSuggestAdapter;
    KeywordTagResponse keywordTagResponse;
    private List<KeywordTagResponse> tempTagList;
    Set<String> hasTagRequestList;
    List<TagModel> tagEntityModelsList;

    SectionContext sectionContext;
    private LithoView lithoview;
    int mSelectedItemPosition = -1;
    int mSelectedItemChildPosition = -1;
    int mSelectedItemSayPosition = -1;
    int mSelectedItemReplyPosition = -1;

    String sKudosSayId = "";
    String sKudosPostId = "";
    int finalTotalKudos = 0;
    int finalGivenKudos = 0;
    private MentionSpanConfig customSpanConfig;
    private String mTokenKey, mPrivateKey;

    private PersonMentionAdapter adapter;
    DataService dataService;

    private TwitterLoginButton buttonTwitterLogin;
    private FriendResponseBaseModel friendResponseBaseModel;
    List<SayResponseModel> mSayResponseList = new ArrayList<>();
    List<SayResponseModel> mSayResponseListTemp = new ArrayList<>();
    SayReplyResponse mSayReplyResponse = new SayReplyResponse();
    Handler mHandler = new Handler();
    Timer mApplyDelayer;
    boolean isLoadingData = false;
    private Map<Integer, TagModel> tagsMap = new HashMap<>();


    private String SPREAD_TYPE = "";
    private String SPREAD_TYPE_FACEBOOK = "spread_type_facebook";
    private String SPREAD_TYPE_TWITTER = "spread_type_twitter";
    private int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;


    private String id_2 = "";
    private String pict = "";
    private String _social_param_mContent_Link_image = "";
    private String _social_param_mContent_Link_desc = "";
    private String _social_param_mContent_Link_title = "";

    private String cardClipColor = "#DFDDE1";
    private String feedItemrefresh = "0";
    private String cardBackgroundColor = "";
    private String cardBackgroundColorV1 = "#FFFFFF";
    private String cardBackgroundColorV2 = "#fcfffd";


    private int spread_pos;
    private com.lorrenia.models_module.FeedsModel spreadFeedsModel;
    SlidrInterface slidrInterface;

    private PullRefreshLayout wallRefresh;
    private onScroll onScroll = new onScroll() {};
    private List<TagEntityModel> mTagEntityModelList;
    private List<KeywordTagResponseV1> mTagDataListV1;
    private List<KeywordTagResponseV1> tempTagListV1;
    KeywordTagResponseV1 keywordTagResponseV1;

    /**
     * Suggestions start after an explicit '@' or '#' and stop at a space or newline. With a
     * threshold of 1, a single typed character after the prefix is enough to query, and a keyword
     * may span at most two words.
     */
    private static final WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig
            .Builder()
            .setWordBreakChars("\n ")
            .setExplicitChars("@,#")
            .setMaxNumKeywords(2)
            .setThreshold(1)
            .build();

    int mPageCount=20;
    private int paginationLogic = -1;
    LithoRecyclerView lithoRecylerView = null;
    private boolean isLoading = false;
    private boolean isRefreshing = false;

    /**
     * Routes every network reply by its request key. Keys are compared ignoring case, so two
     * endpoints whose keys differ only in case would be handled by the first matching branch.
     */
    private ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String requestKey) {
            if (requestKey.equalsIgnoreCase(ExApiUrls.Api_AddPostSays)) {
                parseAddSayResponse(response);
            } else if (requestKey.equalsIgnoreCase(ExApiUrls.Api_Tag_SaysReply)) {
                parseAddSayReplyResponse(response);
            } else if (requestKey.equalsIgnoreCase(ExApiUrls.Api_PostSaysList)) {
                responseParserData(response);
            } else if (requestKey.equalsIgnoreCase(ExApiUrls.PostModuleEAN.postSaysReplies.name())) {
                // The reply list loads behind a progress dialog, so the dialog is closed before
                // parsing; a parse failure then cannot leave it on screen.
                myDialog.CancelProgressDialog();
                responseReplyParserData(response);
            } else if (requestKey.equalsIgnoreCase(UserRequestApi.API_REQUEST_TAG7)) {
                myDialog.CancelProgressDialog();
                // This branch assumes the bottom sheet was shown before the request was sent; if
                // bottomSheetDialog was never assigned, this call throws.
                bottomSheetDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Any message from the server is shown as is. A body that is not JSON is
                    // ignored without feedback, and the dialog has already been closed above.
                    ExToast.showToast(mContext, jsonObject.optString(ExApiKeys.Message));
                } catch (Exception e) {
                }
            } else if (requestKey.equalsIgnoreCase(UserRequestApi.API_TAG_COMMENT_EDIT)) {
                editCommentResponse(response, requestKey);
            } else if (requestKey.equalsIgnoreCase(
                    UserRequestApi.API_TAG_COMMENT_DELETE)) {
                deleteCommentResponse(response, requestKey);
            } else if (requestKey.equalsIgnoreCase(ExApiUrls.API_USER_SEARCH)) {
                parsingTagUserResponse(response, false);

            } else if (requestKey.equalsIgnoreCase(UserRequestApi.TAG_REQUEST_HASH_TAG)) {

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);
                    if (status) {
                        JSONArray jArray = new JSONArray(jsonObject.optString(ExApiKeys.Data));
                        if (jArray.length() != 0) {
                            // The three suggestion lists are cleared only when the server returns
                            // at least one hashtag. An empty result keeps the old entries in
                            // templist and tagEntityModelsList, and clears only tempTagList and
                            // mTagDataList.
                            templist.clear();
                            tempTagList.clear();
                            tagEntityModelsList.clear();
                            for (int i = 0; i < jArray.length(); i++) {
                                keywordTagResponse = new KeywordTagResponse();
                                // getString throws when "Keyword_Tags" or "Keyword_Tags_Count" is
                                // missing. The catch below then drops the whole batch, even though
                                // earlier items may already have been added.
                                keywordTagResponse.setKeywordTags(jArray.getJSONObject(i).getString("Keyword_Tags"));
                                keywordTagResponse.setKeywordTagsCount(jArray.getJSONObject(i).getString("Keyword_Tags_Count"));
                                // Each suggestion is stamped with the lookup type that was current
                                // when the reply arrived, not when the request was sent.
                                keywordTagResponse.setKeywordTagsCategories(tadResultType);
                                tempTagList.add(keywordTagResponse);
                                TagModel tagEntityModel1 = new TagModel();
                                tagEntityModel1.setPrefix('#');
                                tagEntityModel1.setValue(keywordTagResponse.getKeywordTags());
                                tagEntityModel1.setKeywordTagsCount(keywordTagResponse.getKeywordTagsCount());
                                // getTagID is read from a response that never had a tag id set
                                // here, so hashtag TagModels carry whatever KeywordTagResponse
                                // holds by default.
                                tagEntityModel1.setTagID(keywordTagResponse.getTagID());
                                tagEntityModelsList.add(tagEntityModel1);
                            }
                            // The adapter is refreshed from an emptied mTagDataList, so the new
                            // hashtag results are held only in tempTagList and
                            // tagEntityModelsList.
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
                    myDialog.CancelProgressDialog();
                    showHideProgressbarTag(View.GONE);
                }
            } else if (requestKey.equalsIgnoreCase(ExApiUrls.Api_alongwithSearchResult_TAG)) {

                myDialog.CancelProgressDialog();
                MyLog.ShowELog("searchUserByKeyHandler " + "3", "Trigger Response ");
                try {
                    // User search results go through the same suggestion lists as hashtags but
                    // with an '@' prefix. The user's friend token key becomes the tag id, and
                    // "city, country" goes into the count field shown under the name.
                    friendResponseBaseModel = (FriendResponseBaseModel) JsonUtil.convertJsonToModel(response, FriendResponseBaseModel.class);
                    if (friendResponseBaseModel.getStatus()) {

                        // Unlike the hashtag branch, nothing is cleared before appending, so
                        // repeated searches add on to tempTagList and tagEntityModelsList.
                        for (FriendResponseModel im : friendResponseBaseModel.getUserModelsList()) {
                            keywordTagResponse = new KeywordTagResponse();
                            keywordTagResponse.setTagID(im.getUserFriendsTokenKey());
                            keywordTagResponse.setKeywordTags(im.getUserFirstName());
                            // If city or country is null, string concatenation shows the word
                            // "null" in the suggestion, for example "null, India".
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

        @Override
        public void getResponseError(String response, String requestKey) {
            myDialog.CancelProgressDialog();
            if (requestKey.equalsIgnoreCase(ExApiUrls.Api_AddPostSays)) {
                try {
                    // In edit mode no new local item was appended, so the last item in the list is
                    // not the failed one and is left alone.
                    if (!isSayEditMode) {
                        // Guards against an empty list, where size() - 1 would be -1. The failed
                        // comment is taken to be the last one in the list because new comments are
                        // appended at the end.
                        if (!(mSayResponseList.size() - 1 < 0)) {
                            // The stage is stored as a String, so the integer constant is turned
                            // into text by concatenating an empty string.
                            mSayResponseList.get(mSayResponseList.size() - 1).setStage(ExCommonVar.COMMENT_STAGE_LOCAL_RETRY + "");
                            mRecycaleAdapterSay.notifyItemChanged(mSayResponseList.size() - 1);
                        }
                    }
                } catch (Exception e) {
                }
            } else if (requestKey.equalsIgnoreCase(ExApiUrls.Api_Tag_SaysReply)) {
                try {
                    if (!isSayEditMode) {
                        // A position of -1 means no parent comment is selected, so there is no
                        // reply to mark as failed.
                        if (mSelectedItemPosition >= 0) {
                            // the failed reply is the last one in the comment's reply list
                            mSelectedItemReplyPosition = mSayResponseList.get(mSelectedItemPosition).getCommentReplyDetails().size() - 1;
                            mSayResponseList.get(mSelectedItemPosition).getCommentReplyDetails().get(mSelectedItemReplyPosition)
                                    .setStage(ExCommonVar.COMMENT_STAGE_LOCAL_RETRY + "");
                            // The reply lives inside its parent row, so the parent comment's
                            // position is the one refreshed.
                            mRecycaleAdapterSay.notifyItemChanged(mSelectedItemPosition);
                        }
                    }
                } catch (Exception e) {
                }
            }
            MyLog.ShowELog(" Data Response", response);
        }
    };

 }
