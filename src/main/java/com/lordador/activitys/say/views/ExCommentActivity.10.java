package com.lordador.activitys.say.views;

import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TorveNex.tokenautocompleteexample.TagModel;
import com.lorrenia.models_module.KeywordTagResponse;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.listeners.onScroll;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.DeleteModel;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.models.FollowModel;
import com.lorrenia.wallmod.models.UpdateModel;
import com.lorrenia.wallmod.pullrefresh.PullRefreshLayout;
import com.lorrenia.wallmod.specs.ExplurgesWithSays;
import com.lorrenia.wallmod.utils.DataService;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lordador.Adapters.AutoSuggestHasTagAdapter;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Internet.ConnectivityReceiver;
import com.lordador.Models.KeywordTagResponseV1;
import com.lordador.R;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.BaseActivity;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;
import com.linkedin.android.spyglass.suggestions.SuggestionsResult;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class ExCommentActivity extends BaseActivity implements View.OnClickListener,
        RecycleListener, ConnectivityReceiver.ConnectivityReceiverListener
        , TokenCompleteTextView.TokenListener<TagModel> {

    /**
     * Words end at a newline or space, and '@' or '#' start a token. A token may span at most 2
     * words and needs at least 1 character to be queried.
     */
    private static final WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig.Builder()
            .setWordBreakChars("\n ").setExplicitChars("@,#").setMaxNumKeywords(2).setThreshold(1).build();
    DataService dataService;
    FeedsModel feedsModel;
    String sayText;
    RecyclerView recyclerView;
    TextView taggedContentPreview;
    private int mPageNo = 1;
    KeywordTagResponseV1 keywordTagResponseV1;
    MyDialog myDialog;
    private  List<KeywordTagResponse> tempTagList;
    private List<KeywordTagResponseV1> tempTagListV1;
    private String SPREAD_TYPE = "";
    private String cardClipColor = "#DFDDE1";
    private String feedItemrefresh = "0";
    private String cardBackgroundColor = "";
    private String cardBackgroundColorV1 = "#FFFFFF";
    private String cardBackgroundColorV2 = "#fcfffd";
    UserApiModel userApiModel;
    List<UserModel> templist = new ArrayList<>();
    private onScroll onScroll = new onScroll() {

        @Override
        public void ScrollPosition(int position) {
        }
    };
    /**
     * Returns no bucket names, so the editor waits on no query. Suggestions are shown only by the
     * parsing methods below.
     */
    private QueryTokenReceiver queryTokenReceiver = new QueryTokenReceiver() {
        @Override
        public List<String> onQueryReceived(@NonNull QueryToken queryToken) {
            return new ArrayList<>();
        }
    };

    String posOwnerTokenKey;
    private List<TagEntityModel> mTagEntityModelList;
    List<TagModel> tagEntityModelsList;

    /**
     * Builds the list for a single post plus its says. Setup errors are swallowed, so the builder
     * is still returned even if the feed data is malformed.
     */
    private RecyclerCollectionComponent.Builder getRecyclerComp(FeedModel feedModel) {
        try {
            // The first feed entry is taken as the post being commented on. An empty feed list
            // throws here and skips every setup step below.
            feedsModel = feedModel.feeds.get(0).getData();
            // The count arrives as a string. A non-numeric value throws and leaves totalPostSay at
            // its previous value.
            totalPostSay = Integer.parseInt(feedsModel.getTotalPostSays());
            // A shared post is keyed by the sharer's token, otherwise by the creator's token.
            if (feedsModel.is_mPostShareFrameVisible()) {
                posOwnerTokenKey = feedsModel.getSharedToken();
            } else {
                posOwnerTokenKey = feedsModel.getPostCreatedToken();
            }
            setupRecyclerViewSay();
            // The privacy check runs off the main thread, so its listener may be called from a
            // background thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    checkPostPrivacyStatus(mContext, exResponseListener, feedsModel, mTokenKey, mPrivateKey);
                }
            }).start();
            // Says are loaded 600 ms later, and only if the post has says and the network is up.
            // Nothing is requested for a post with zero says.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (totalPostSay > 0 && CheckInternet.isNetwork(mContext)) {
                        showProgressBarSayView(true);
                        callSaysApi(mPageNo);
                    }
                }
            }, 600);
        } catch (Exception e) {

        }


        // Pull-to-refresh is disabled on the component itself; wallRefresh is toggled separately
        // by the scroll listener below.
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

    private void addRemoveBucketResult(String jsonResponse) {
        try {
            JSONObject jsonObj = new JSONObject(jsonResponse);
            String strMsg = jsonObj.optString("message");
        } catch (Exception e) {
        }
    }

    /**
     * Shows the server message, then broadcasts the post's follow state both to the wall and
     * app-wide.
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

            // The background alternates between two near-white values on each event, so each
            // dispatched model carries a value different from the last. It starts empty, so the
            // first switch yields "#FFFFFF".
            if (cardBackgroundColor.equals(cardBackgroundColorV1)) {
                cardBackgroundColor = cardBackgroundColorV2;
            } else {
                cardBackgroundColor = cardBackgroundColorV1;
            }
            ExBroadcastUtil.getInstance().sendFollowStatusChange(mContext, followModel.followStatus, followModel.followUserId);

        } catch (Exception e) {
        } finally {
            // The progress dialog is dismissed even when parsing fails.
            myDialog.CancelProgressDialog();
        }

    }

    /**
     * Removes the post from the wall only when the server reports status true. A missing or false
     * status leaves the wall unchanged.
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
     * The toast is shown whatever the status. Counts are updated only on success, with the share
     * count taken from the "data" object.
     */
    private void spreadResult(String jsonResponse) {
        try {
            JSONObject jsonObj = new JSONObject(jsonResponse);
            boolean status = jsonObj.optBoolean("status");
            JSONObject dataObjects = jsonObj.optJSONObject("data");
            String popUpmsg = jsonObj.optString(ExApiKeys.Message);
            ExToast.showToast(mContext, popUpmsg, Toast.LENGTH_SHORT);
            if (status) {
                // Plays the sent sound, hides the spread controls and pushes the new counts to the
                // wall.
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
     * Does nothing when no wall interface is registered.
     */
    private void parseScreenShotResult(String jsonResponse) {
        WallLibrary.WallInterface myWall = WallLibrary.myWall;
        if (myWall != null) {
            myWall.startScreeshotSocialShare(mContext, null, feedsModel, SPREAD_TYPE, jsonResponse);
        }
    }

    /**
     * Hiding is reported to the wall as a delete event, so the post leaves the list the same way.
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

    private void postEditResult(String content, String postCreatedUserName) {
        WallLibrary.WallInterface myWall = WallLibrary.myWall;
        if (myWall != null) {
            myWall.moreEditClickApiResponseHelper(mContext, content, "");
        }
    }

    /**
     * A null model is ignored.
     */
    public void updateLorreniaCountItem(FeedsModel feedsModel) {
        try {
            if (feedsModel != null) {
                UpdateModel updateModel = new UpdateModel();
                Feed feed = new Feed();
                feed.setData(feedsModel);
                updateModel.feed = feed;
                // The refresh flag flips between "0" and "1" on every call, so consecutive updates
                // of the same post always differ.
                if (feedItemrefresh.equals("0")) {
                    feedItemrefresh = "1";
                } else {
                    feedItemrefresh = "0";
                }

                // Same alternation as in followUnfollowResult. Both methods share the one field,
                // so their switches interleave.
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


    private List<KeywordTagResponse> mTagDataList;

    private void clearTagCompletionView() {
        initTagAutoComplite();

    }



    /**
     * Replaces whatever is in the say container with a freshly inflated editor layout. The clear
     * button stays hidden until text is entered.
     */
    private void makeSayView() {
        findViewById(R.id.img_say_text_clear).setVisibility(View.GONE);

        // The container must be a LinearLayout or this cast throws.
        ViewGroup container = (LinearLayout) findViewById(R.id.lin_post_say);
        container.removeAllViews();
        // Inflated without a parent, so the layout's root layout params are not applied.
        View sayView = getLayoutInflater().inflate(R.layout.explurge_say_view_v2, null);
        container.addView(sayView);

    }

    AutoSuggestHasTagAdapter mAutoSuggestAdapter;
    Set<String> hasTagRequestList;

    /**
     * Must run after makeSayView, because the mentions list and editor are looked up inside the
     * inflated say view.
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

        // Stops the parent from intercepting touches, so the editor can scroll and select inside
        // the scrolling screen. Returning false still lets the editor handle the event.
        richEditorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                richEditorView.setCursorVisible(true);
                richEditorView.setFocusable(true);
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    private MentionSpanConfig customSpanConfig;
    private PersonMentionAdapter adapter;
    private MentionsEditText richEditorView;

    /**
     * Hashtag results are parsed only while the typed text contains '@' or '#'. Otherwise both
     * lists are reset and the current suggestion view is left as it is.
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
                    // An empty result array leaves the suggestion list's visibility unchanged.
                    if (jSonarray.length() != 0) {
                        for (int i = 0; i < jSonarray.length(); i++) {

                            keywordTagResponseV1 = new KeywordTagResponseV1();
                            // getString throws if either key is missing. The catch then hides the
                            // suggestion list.
                            keywordTagResponseV1.setKeywordTags(jSonarray.getJSONObject(i).getString("Keyword_Tags"));
                            keywordTagResponseV1.setKeywordTagsCount(jSonarray.getJSONObject(i).getString("Keyword_Tags_Count"));
                            // Marks every entry as a hashtag suggestion.
                            keywordTagResponseV1.setKeywordTagsCategories("#");
                            tempTagListV1.add(keywordTagResponseV1);
                        }
                        mTagDataListV1.clear();
                        if (tempTagListV1.size() > 0) {
                            mTagDataListV1.addAll(tempTagListV1);
                            SuggestionsResult result = new SuggestionsResult(queryToken, mTagDataListV1);
                            // A new adapter is swapped in for every response; swapAdapter with
                            // true drops the old recycled views.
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

                    }

                }
            } catch (Exception e) {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    private List<KeywordTagResponseV1> mTagDataListV1;

    /**
     * Parses user search results into '@' suggestions. Each user also goes into
     * tagEntityModelsList, which is cleared only by initTagAutoComplite.
     */
    public void parsingTagUserResponseV1(QueryToken queryToken, String jsonResponse, boolean isMention) {
        mTagDataListV1 = new ArrayList<>();
        tempTagListV1 = new ArrayList<>();
        if (sayText != null && sayText.length() > 0 && (sayText.contains("@") || sayText.contains("#"))) {
            try {
                userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(jsonResponse, UserApiModel.class);

                if (userApiModel.getStatus()) {
                    templist = userApiModel.getUserModelsList();
                    for (UserModel model : templist) {
                        keywordTagResponseV1 = new KeywordTagResponseV1();
                        keywordTagResponseV1.setTagID(model.getUserFriendsTokenKey());
                        keywordTagResponseV1.setTagFellowId(model.getFellowUserID());
                        try {
                            // If decoding fails, the name is kept as received.
                            model.setUserFirstName(EncodeUtils.decodeString(model.getUserFirstName()));
                        } catch (Exception e) {
                        }
                        // Suggestion text is '@' plus the first name. The subtitle is "city,
                        // country" and reads "null, null" when both are absent.
                        keywordTagResponseV1.setKeywordTags("@" + model.getUserFirstName());
                        keywordTagResponseV1.setKeywordTagsCount(model.getUserCity() + ", " + model.getUserCountry());
                        keywordTagResponseV1.setKeywordTagsIcon((model.getUserThumbProfilePic()));
                        keywordTagResponseV1.setKeywordTagsCategories("@");
                        tempTagListV1.add(keywordTagResponseV1);

                        /*Tag Model for power SpAn Tag Model...*/
                        TagModel powerSpanTagModel = new TagModel();
                        powerSpanTagModel.setPrefix('@');
                        powerSpanTagModel.setValue(keywordTagResponseV1.getKeywordTags());
                        powerSpanTagModel.setKeywordTagsCount(keywordTagResponseV1.getKeywordTagsCount());
                        powerSpanTagModel.setTagID(keywordTagResponseV1.getTagID());
                        powerSpanTagModel.setTagsFellowId(keywordTagResponseV1.getTagFellowId());
                        powerSpanTagModel.setKeywordTagsIcon(keywordTagResponseV1.getKeywordTagsIcon());
                        // Entries accumulate across queries, so the same user can appear more than
                        // once.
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
                    // On a false status the previous hashtag list is emptied and its adapter
                    // refreshed, while the mention list keeps its last content.
                    mTagDataList.clear();
                    mAutoSuggestAdapter.notifyDataSetChanged();
                }

            } catch (Exception e) {
                e.printStackTrace();
                myDialog.CancelProgressDialog();
                recyclerView.setVisibility(View.GONE);

            } finally {
                // The dialog is dismissed on every path once parsing was attempted.
                myDialog.CancelProgressDialog();
            }
        }
    }

    /**
     * Replaces the editor with a plain 13 sp message, so the user cannot type a say.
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
     * Order matters: the view is inflated, then the editor is bound, then fresh lists are created.
     * Calling this again discards all earlier suggestions and tag entries.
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

    private PullRefreshLayout wallRefresh;
    int totalPostSay = 0;
    private String mPrivateKey;
    private String mTokenKey;
    private Activity mContext;
}
