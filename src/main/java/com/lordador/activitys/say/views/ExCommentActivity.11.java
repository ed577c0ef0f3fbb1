package com.lordador.activitys.say.views;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.TorveNex.tokenautocompleteexample.TagModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrenia.models_module.KeywordTagResponse;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExKeyboardUtil;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lordador.Adapters.AutoSuggestHasTagAdapter;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Internet.ConnectivityReceiver;
import com.lordador.Logs.MyLog;
import com.lordador.Models.KeywordTagResponseV1;
import com.lordador.R;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.BaseActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.MentionsEditable;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.json.JSONObject;

@Deprecated
public class ExCommentActivity extends BaseActivity implements View.OnClickListener, RecycleListener, ConnectivityReceiver.ConnectivityReceiverListener, TokenCompleteTextView.TokenListener<TagModel> {

    private Activity mContext;

    private String mTokenKey;

    private List<TagEntityModel> mTagEntityModelList;
    private List<KeywordTagResponse> mTagDataList;
    private List<KeywordTagResponse> tempTagList;
    List<UserModel> templist = new ArrayList<>();
    private MentionsEditText richEditorView;
    AutoSuggestHasTagAdapter mAutoSuggestAdapter;
     KeywordTagResponse keywordTagResponse;
    UserApiModel userApiModel;
    RecyclerView recyclerView;
    List<TagModel> tagEntityModelsList;
    String tadResultType;
    Set<String> hasTagRequestList;

    List<String> tempTagUserList = new ArrayList<>();

    FeedsModel feedsModel;

    MyDialog myDialog;
    /**
     * Focus flags are set before the keyboard call, because the keyboard needs a focusable view;
     * passing false only turns focus off and leaves the keyboard as it is.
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

    @Override
    public void onTokenRemoved(TagModel token) {

        switch (token.getPrefix()) {
            case '@':
                // Only the first equal value is removed, so a name added twice keeps one entry.
                tempTagUserList.remove(token.getValue());
                MyLog.ShowELog("token", " before onTokenRemoved " + JsonUtil.convertModelToJson(mTagEntityModelList));
                // Removing inside a for-each is followed at once by return, so the iterator is
                // never advanced after the change; the log after the loop only runs when no tag ID
                // matched.
                for (TagEntityModel tagEntityModel : mTagEntityModelList) {
                    try {
                        if (tagEntityModel.getTagID().equals(token.getTagID())) {
                            mTagEntityModelList.remove(tagEntityModel);
                            return;
                        }
                    } catch (Exception ex) {
                        FirebaseCrashlytics.getInstance().recordException(ex);
                    }
                }
                MyLog.ShowELog("token", " after onTokenRemoved " + JsonUtil.convertModelToJson(mTagEntityModelList));
                break;
            case '#':
                // Hash tags are tracked as strings in hasTagRequestList, not in
                // mTagEntityModelList, so removal goes through the set.
                makeHasTagRequest(token.getFormattedValue(), false, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTokenIgnored(TagModel token) {
        ExToast.showToast(context, "onTokenIgnored " + token.getValue());
    }

    /**
     * Each hash tag is stored as the tag without its first character plus "_1" when it exists in
     * the database or "_0" when it is new; "#trip" becomes "trip_1" or "trip_0". Deleting drops
     * both forms, since the token does not say which one was added. A set keeps one entry per
     * form.
     */
    private void makeHasTagRequest(String sTag, boolean isExistInDB, boolean isDeleted) {
        // Assumes sTag has at least one character, the prefix; an empty string throws here.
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


    private List<TagEntityModel> createFinalTagEntityModelList() {
        String descriptiontxt = richEditorView.getText().toString();
        List<TagEntityModel> postTagsDataObjectForServer = new ArrayList<>();
        // The shared list is emptied here, but the result is built in a new list, so callers get
        // only the mentions now in the text.
        mTagEntityModelList.clear();


        try {
            MentionsEditable mentionsText = richEditorView.getMentionsText();
            List<MentionSpan> mentions = new ArrayList<>();
            mentions.addAll(mentionsText.getMentionSpans());


            for (int i = 0; i < mentions.size(); i++) {

                Object mention1 = mentions.get(i).getMention();
                // Every mention span is cast to KeywordTagResponseV1; a span holding any other
                // type throws, and the outer catch then returns whatever was built before it.
                KeywordTagResponseV1 mention = ((KeywordTagResponseV1) mention1);
                // Span start is the mention's offset in the text and span end minus start is its
                // length, despite the variable names; "@Ann" at offset 6 gives start 6, end 10,
                // length 4.
                int length = mentionsText.getSpanStart(mentions.get(i));
                int position = mentionsText.getSpanEnd(mentions.get(i));
                int originalPosition = position - length;

                MyLog.ShowELog("token", " after onMentionAdded1 " + length + " / " + position + " / " + originalPosition);
                try {
                    TagEntityModel tagEntityModel = new TagEntityModel();
                    tagEntityModel.setKeywordTags(mention.getKeywordTags());
                    tagEntityModel.setTagID(mention.getTagID());
                    // The length field gets the span width and the position field gets the span
                    // start, so a mention at 6 to 10 is sent as length "4" and position "6".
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
                // Same offsets as the entity list: start is the position and end minus start is
                // the length.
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
                        // The whole list is serialized again after each mention, so mentionTag
                        // holds the JSON of every mention built so far; a failure on a later
                        // mention leaves the JSON of the earlier ones.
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

        // Returns an empty string when there are no mention spans or when the first serialization
        // fails.
        return mentionTag;

    }

    private String createFinalHashTagStrFromArray() {

        try {
            // Set.toString gives "[a_1, b_0]"; stripping the brackets and all whitespace yields
            // "a_1,b_0". An empty set gives "[]", which becomes "", so the length check never
            // takes the else branch. Whitespace inside a tag would also be removed.
            String sTagList = hasTagRequestList.toString();

            if (sTagList != null && sTagList.length() > 0) {
                String strHashList = sTagList.replace("[", "").replace("]", "");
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

    private String createFinalTagFellowIdStr() {

        // A set keeps each fellow ID once, even when one user is mentioned several times; the
        // order of IDs is not fixed.
        Set<String> strSet = new HashSet<>();
        String mentionTag = "";

        try {
            MentionsEditable mentionsText = richEditorView.getMentionsText();
            List<MentionSpan> mentions = new ArrayList<>();
            mentions.addAll(mentionsText.getMentionSpans());


            for (int i = 0; i < mentions.size(); i++) {

                Object mention1 = mentions.get(i).getMention();
                KeywordTagResponseV1 keywordTagResponseV1 = ((KeywordTagResponseV1) mention1);
                // Mentions with no fellow ID are skipped rather than adding null to the set.
                if (keywordTagResponseV1.getTagFellowId() != null)
                    strSet.add(keywordTagResponseV1.getTagFellowId());
            }

            // An empty set still prints as "[]", so the conversion always runs when no exception
            // occurs.
            String strFellowId = strSet.toString();
            if (strFellowId != null && strFellowId.length() > 0)
                mentionTag = ExCommonMethods.getInstance().convertArrayToStringWithCommaSeparated(strSet.toString());

        } catch (Exception ex) {
        }

        return mentionTag;
    }

    /**
     * Row views for the suggestion list, bound from item_keywordtag.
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

    public void checkPostPrivacyStatus(Activity activity, ResponseListener responseListener, FeedsModel model, String toAction, String toTag) {
        // The request is sent only when a network is present; otherwise a progress dialog call and
        // a connection error snackbar are shown.
        if (ExCheckInternet.isNetwork(activity)) {

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("User_TokenKey", mTokenKey);
                // Post values come from the feedsModel field, not from the model parameter.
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
            myDialog.ShowProgressDialog(Boolean.TRUE);
            ExWallUtils.internetConnectionErrorSnackbar(activity);
        }
    }

    /**
     * Suggestion list shown under the editor; clicking a row inserts it as a mention.
     */
    public class PersonMentionAdapter extends RecyclerView.Adapter<ExCommentActivity.ViewHolder> {
        private List<KeywordTagResponseV1> suggestions;


        public PersonMentionAdapter(List<KeywordTagResponseV1> suggestions) {
            this.suggestions = suggestions;
        }

        @Override
        @NonNull
        public ExCommentActivity.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keywordtag, parent, false);
            return new ExCommentActivity.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ExCommentActivity.ViewHolder holder, int position) {
            KeywordTagResponseV1 suggestion = suggestions.get(position);

            holder.txtItemSubText.setText(suggestion.getKeywordTagsCount());
            holder.txtItemSubText.setText(suggestion.getKeywordTagsCount());


            if (suggestion.getKeywordTagsIcon() != null) {
                holder.himgHexagonImage.setVisibility(View.VISIBLE);
                Glide.with(ExCommentActivity.this).load(suggestion.getKeywordTagsIcon()).override(100, 100).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(getResources().getDrawable(com.lorrenia.resources.R.drawable.userdefault)).error(getResources().getDrawable(com.lorrenia.resources.R.drawable.userdefault)).into(holder.himgHexagonImage);
            } else {
                holder.himgHexagonImage.setVisibility(View.GONE);
            }

            // Only user suggestions ("@") get the styled name and miles row; every other category
            // shows the plain keyword text.
            if (suggestion.getKeywordTagsCategories().equalsIgnoreCase("@")) {
                if (templist != null && templist.size() > 0) {

                    try {
                        SpannableStringBuilder spannableStringBuilderTag = new SpannableStringBuilder();
                        // The row index is used for both the suggestions list and templist, so
                        // this relies on the two lists having the same order and size; an index
                        // outside templist throws and the catch leaves the row text unset.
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
                        // The mile drawable replaces the first character of " ) ", so it sits just
                        // before the closing bracket.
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
                if (suggestion.getKeywordTagsCategories().equalsIgnoreCase("@")) {
                    richEditorView.insertMention(suggestion);
                } else {
                    // For non-user suggestions the category prefix is written into the model
                    // itself, so binding the same suggestion again after a click shows the prefix
                    // twice.
                    suggestion.setKeywordTags(suggestion.getKeywordTagsCategories() + suggestion.getKeywordTags());
                    richEditorView.insertMention(suggestion);

                }
                // The list is replaced with an empty adapter and hidden, so no older suggestion
                // can be clicked after a mention is inserted.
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

    public void parsingTagUserResponse(String response, boolean isTag) {
        try {
         showHideProgressbarTag(View.GONE);
            userApiModel = JsonUtil.convertJsonToModel(response, UserApiModel.class);
            // Only a successful status replaces templist and rebuilds both suggestion lists; a
            // failed status clears mTagDataList and leaves the previous user lists in place.
            if (userApiModel.getStatus()) {
                templist = userApiModel.getUserModelsList();

                tempTagList.clear();
                tagEntityModelsList.clear();
                for (UserModel userModel : templist) {
                    keywordTagResponse = new KeywordTagResponse();
                    // The friend token key serves as the tag ID and the fellow user ID is kept
                    // apart, so both reach the mention and the token.
                    keywordTagResponse.setTagID(userModel.getUserFriendsTokenKey());
                    keywordTagResponse.setTagFellowId(userModel.getFellowUserID());
                    keywordTagResponse.setKeywordTags(userModel.getUserFirstName());
                    keywordTagResponse.setKeywordTagsCount(userModel.getUserCity() + ", " + userModel.getUserCountry());
                    keywordTagResponse.setKeywordTagsIcon(userModel.getUserThumbProfilePic());
                    // Every user gets the current tadResultType as its category, which the adapter
                    // compares with "@".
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
            // The finally block hides the progress bar again on every path, so the calls in try
            // and catch do not change the result.
            showHideProgressbarTag(View.GONE);
        }
    }

    private void showHideProgressbarTag(int visibility) {
    }
}
