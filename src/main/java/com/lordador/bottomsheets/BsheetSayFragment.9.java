package com.lordador.bottomsheets;

import android.app.Activity;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TorveNex.tokenautocompleteexample.TagModel;
import com.lorrenia.models_module.KeywordTagResponse;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.networking.utils.DecryptApiDataUtils;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lordador.Adapters.AutoSuggestHasTagAdapter;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Logs.MyLog;
import com.lordador.Models.KeywordTagResponseV1;
import com.lordador.Utils.JsonUtil;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;
import com.linkedin.android.spyglass.mentions.MentionsEditable;
import com.linkedin.android.spyglass.suggestions.SuggestionsResult;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;

public class BsheetSayFragment extends BottomSheetDialogFragment {

    // Tokens start with '@' or '#' and end at a space or a line break.
    private static final WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig.Builder()
            .setWordBreakChars("\n ").setExplicitChars("@,#").setMaxNumKeywords(2).setThreshold(1).build();
    String TAG = BsheetSayFragment.class.getSimpleName();
    private ImageView IMG_send;
    private MentionSpanConfig customSpanConfig;
    ExpMentionEditText richEditorView;
    private RecyclerView recyclerView;
    private PersonMentionAdapter adapter;
    BottomSheetBehavior behavior;
    FeedsModel feedsModel;
    Set<String> hasTagRequestList;
    KeywordTagResponseV1 keywordTagResponseV1;
    AutoSuggestHasTagAdapter mAutoSuggestAdapter;
    Activity mContext;
    private List<KeywordTagResponse> mTagDataList;
    private List<KeywordTagResponseV1> mTagDataListV1;
    List<TagEntityModel> mTagEntityModelList;
    MyDialog myDialog;
    String posOwnerTokenKey;
    String sayText;
    List<TagModel> tagEntityModelsList;
    TextView taggedContentPreview;
    private List<KeywordTagResponse> tempTagList;
    private List<KeywordTagResponseV1> tempTagListV1;
    public String mScreenType = "";

    private void setRichEditor() {
        customSpanConfig = new MentionSpanConfig.Builder().setMentionTextColor(getResources().getColor(com.lorrenia.wallmod.R.color.blueClickableSpan)).build();
        recyclerView = getView().findViewById(com.lordador.R.id.mentions_grid);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new PersonMentionAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        richEditorView = getView().findViewById(com.lordador.R.id.editor);

        try {
            // A moderation status of "2" locks the editor: input is disabled and the send icons
            // are swapped for the lock icon. Any exception, such as a null status, is swallowed
            // and leaves the editor in its default state, so a missing status never blocks typing.
            if(feedsModel.getContent_Moderation_Flag_Status().equals("2")){
                richEditorView.setEnabled(false) ;
                IMG_send.setVisibility(View.GONE);
                getView().findViewById(com.lordador.R.id.IMG_send_disable).setVisibility(View.GONE);
                getView().findViewById(com.lordador.R.id.IMG_send_lock).setVisibility(View.VISIBLE);
            }else{
                richEditorView.setEnabled(true) ;
            }
        }catch (Exception e){}

        richEditorView.setTokenizer(new WordTokenizer(tokenizerConfig));
        richEditorView.setTypeface(ExTextFontUtil.getTextTypeface(mContext));
        richEditorView.setHint(getResources().getString(com.lorrenia.resources.R.string.say_with_dot_v1));

        richEditorView.setQueryTokenReceiver(queryTokenReceiver);

        richEditorView.addMentionWatcher(mentionWatcher);
        richEditorView.setMentionSpanConfig(customSpanConfig);
        richEditorView.addTextChangedListener(mentionTextWatcher);
        // Input is capped at 5000 characters. Setting the filter array here replaces any filters
        // added earlier, so a new filter must be added to this array.
        richEditorView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5000)});

        // Only the owner of the post may paste, long-press or select text in the editor. The
        // comparison calls equals on posOwnerTokenKey, so that field must be set before this runs.
        boolean isMyPost = posOwnerTokenKey.equals(ExSession.getInstance(getContext()).getTokenId());
        richEditorView.setPasteAllowed(isMyPost);
        if (!isMyPost) {
            richEditorView.cancelLongPress();
            richEditorView.setLongClickable(false);
            richEditorView.setTextIsSelectable(false);
        }

        // Returning false leaves the touch to the EditText's own handling, so cursor placement and
        // typing still work. Disallowing intercept stops the parent scroll container and the
        // bottom sheet from claiming the drag while the user scrolls inside the editor.
        richEditorView.setOnTouchListener((v, event) -> {
            ExLog.ShowELog(TAG, "11 onTouch");
            richEditorView.setCursorVisible(true);
            richEditorView.setFocusable(true);
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        if (mScreenType.equals(ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString())) {
            // The one-millisecond post runs the focus request after the current layout pass, once
            // the sheet's views are attached. Requesting focus and showing the keyboard
            // synchronously here can be ignored because the window is not ready yet.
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
     * This is the delegate that gets notified when the length of the token to the left of the cursor changes.
     * This is where we should execute search queries for auto-completions and determine when to hide or show
     * the auto-completions list.
     */
    private QueryTokenReceiver queryTokenReceiver = new QueryTokenReceiver() {
        @NonNull
        @Override
        public List<String> onQueryReceived(@NonNull QueryToken queryToken) {
            if (queryToken != null && queryToken.getExplicitChar() == '#') {
                if (!queryToken.getKeywords().equals("")) {
                } else {
                    String strToken = queryToken.getExplicitChar() + queryToken.getTokenString();
                    if (strToken.length() > 0) {
                        parsingTagHashResponse(queryToken, GlobalVariables.getInstance().getTagHashResponse_V1(), true);
                    }
                }
            } else if (queryToken != null && queryToken.getExplicitChar() == '@') {
                if (!queryToken.getKeywords().equals("")) {

                } else {
                    String strToken = queryToken.getExplicitChar() + queryToken.getTokenString();
                    if (strToken.length() > 0) {
                        parsingTagUserResponseV1(queryToken, GlobalVariables.getInstance().getTagKeywordResponse_V1(), true);
                    }
                }
            }


            // This dereferences queryToken after the null checks above, so a null token reaches
            // this line and throws here.
            return createAdapterObjects(queryToken.getKeywords());
        }
    };

    /**
     * The order matters: setRichEditor runs before the lists are created, and the parsing methods
     * later append into tagEntityModelsList, so it must exist before the first query arrives.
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

        taggedContentPreview = getView().findViewById(com.lordador.R.id.composedValue);
    }

    /**
     * Builds hashtag suggestions from a JSON response of the form {status, data:[{Keyword_Tags,
     * Keyword_Tags_Count}]}. Nothing is parsed unless sayText already contains '@' or '#'. Each
     * parse replaces both suggestion lists and sets a new adapter on the RecyclerView instead of
     * updating the old one. isProfile is not read.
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
                        if (hashTagsResult.length() != 0) {
                            for (int v = 0; v < hashTagsResult.length(); ++v) {
                                keywordTagResponseV1 = new KeywordTagResponseV1();

                                keywordTagResponseV1.setKeywordTags(hashTagsResult.getJSONObject(v).getString("Keyword_Tags"));

                                keywordTagResponseV1.setKeywordTagsCount(hashTagsResult.getJSONObject(v).getString("Keyword_Tags_Count"));

                                keywordTagResponseV1.setKeywordTagsCategories("#");

                                tempTagListV1.add(keywordTagResponseV1);
                            }

                            // Clearing right after the list was just created is a no-op. It makes
                            // sure only this response's entries are shown.
                            mTagDataListV1.clear();
                            if (tempTagListV1.size() > 0) {
                                mTagDataListV1.addAll(tempTagListV1);

                                SuggestionsResult result = new SuggestionsResult(queryToken, mTagDataListV1);

                                adapter = new PersonMentionAdapter(mTagDataListV1);
                                recyclerView.setAdapter(adapter);
                                NestedScrollView scrollView = getView().findViewById(com.lorrenia.resources.R.id.mentions_grid_nestedview);
                                scrollView.smoothScrollTo(0, 0);

                                if (mTagDataListV1 != null && mTagDataListV1.size() > 0) {

                                    // Dragging is turned off on these screens while the suggestion
                                    // list is visible, so a swipe through the list scrolls it
                                    // instead of moving the sheet.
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

                    showHideTagRecyclerView(View.GONE);
                }
            }
        }
    }

    UserApiModel userApiModel;
    List<UserModel> templist = new ArrayList<>();

    /**
     * Builds '@' user suggestions from a UserApiModel response after decrypting it in place. Each
     * user also becomes a TagModel appended to tagEntityModelsList. That list is never cleared
     * here, so it keeps growing with every query, including duplicates. The progress dialog is
     * always cancelled in the finally block.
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
                        templist = userApiModel.getUserModelsList();
                        for (UserModel model : templist) {
                            keywordTagResponseV1 = new KeywordTagResponseV1();
                            keywordTagResponseV1.setTagID(model.getUserFriendsTokenKey());
                            keywordTagResponseV1.setTagFellowId(model.getFellowUserID());

                            try {
                                // The first name is decoded in place on the model, so running this
                                // twice on the same model would decode it twice. If decoding
                                // fails, the raw value is kept.
                                model.setUserFirstName(EncodeUtils.decodeString(model.getUserFirstName()));
                            } catch (Exception e) {
                            }
                            keywordTagResponseV1.setKeywordTags("@" + model.getUserFirstName());
                            // The subtitle shows "city, country". For example, "Pune" and "India"
                            // give "Pune, India". A null part appears as the text "null".
                            keywordTagResponseV1.setKeywordTagsCount(model.getUserCity() + ", " + model.getUserCountry());

                            keywordTagResponseV1.setKeywordTagsIcon(model.getUserThumbProfilePic());

                            keywordTagResponseV1.setKeywordTagsCategories("@");

                            keywordTagResponseV1.setBadgeStatus(model.getBadgeStatus());

                            keywordTagResponseV1.setUserHandle(model.getUserHandle());
                            keywordTagResponseV1.setProfileType(model.getProfileType());

                            tempTagListV1.add(keywordTagResponseV1);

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

                        // When the status is false, the older V1 list and auto-suggest adapter are
                        // cleared, and the mention list shown by recyclerView is left as it is.
                        mTagDataList.clear();
                        mAutoSuggestAdapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myDialog.CancelProgressDialog();

                    showHideTagRecyclerView(View.GONE);
                } finally {
                    myDialog.CancelProgressDialog();
                }
            }
        }
    }

    /**
     * Replaces the whole say input area with a plain 13sp text view showing the final content, so
     * no editing is possible afterwards.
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
     * Collects every mention span, both '@' and '#', as a tag entity. Its position and length are
     * character offsets in the editor text. For example, a span covering characters 6 to 11 gives
     * position "6" and length "5". A span whose mention is not a KeywordTagResponseV1 fails the
     * cast, and the whole loop stops with the entries collected so far.
     */
    private List<TagEntityModel> createFinalTagEntityModelList() {
        String text = richEditorView.getText().toString();
        List<TagEntityModel> tagEntityModelList = new ArrayList<>();

        // This clears the field list, but the method returns a new local list, and the field is
        // not refilled here.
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
     * Serialises only the user mentions, skipping hashtags, as a JSON array with names encoded.
     * The JSON string is rebuilt after each added entry, so the returned value holds all entries
     * up to the last one that succeeded. With no user mentions, it returns "".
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

    private String createFinalHashTagStrFromArray() {
        String text = "";
        try {
            text = richEditorView.getText().toString();
            // Hashtags are derived from hasTagRequestList together with the current text. Any
            // failure returns an empty string instead of a partial result.
            return ExResUtils.makeEncodedhashListWithPostTextForApi(hasTagRequestList, text);
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Extra user ids, beyond the spans in the editor, that must be included in the mention id list
     * sent with a reply.
     */
    Set<String> SayReplyMentionTagUserId = new HashSet<>();

    /**
     * Merges the fellow ids from the editor's mention spans with SayReplyMentionTagUserId. The Set
     * removes duplicates, and the order is not defined. Set.toString is never empty (an empty set
     * gives "[]"), so the converter always runs, and its output for an empty set decides the
     * result.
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

            if (setString != null && setString.length() > 0) {
                mentionTagFellowId = ExCommonMethods.getInstance().convertArrayToStringWithCommaSeparated(temp.toString());
            } else {
                mentionTagFellowId = "";
            }


        } catch (Exception ex) {
        }
        return mentionTagFellowId;
    }


}
