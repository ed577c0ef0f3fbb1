package com.lordador.bottomsheets;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.TorveNex.tokenautocompleteexample.TagModel;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.AppDraftData;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.say.SayReplyResponse;
import com.lorrenia.models_module.say.SayResponseDraftModel;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.wallmod.utils.ExWallHashtag;
import com.lorrenia.wallmod.utils.ExWallSpanUtils;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Models.KeywordTagResponseV1;
import com.lordador.R;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BsheetSayFragment extends BottomSheetDialogFragment {
    public String mPostID = "";
    boolean isReplySay = false;
    SayResponseModel selectedSayResponseModel;
    TextView lblReplyOnComment;
    boolean isReplyUiOpen = false;
    ExpMentionEditText richEditorView;
    String replySayId;
    List<TagEntityModel> mTagEntityModelList;
    String draftCommentText = "";

    /**
     * Restores an unsent comment for mPostID from the local draft table. It reapplies the reply
     * target if the draft is a reply, then rebuilds the mentions and hashtags in the editor.
     */
    private void setCommentFromDraft() {
        // The database read runs off the main thread. All view changes are posted back through
        // runOnUiThread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AppDraftData appDraftData = ExDbClient.getInstance(getActivity()).getAppDatabase().appDraftDataDao().getAppDraftData(mPostID);
                    ExLog.ShowELog("setCommentFromDraft ", "getRequestData :  " + appDraftData.getRequestData());
                    // An empty draft body skips the whole restore, including any saved reply
                    // target and tags.
                    if (!TextUtils.isEmpty(appDraftData.getRequestData())) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // If the reply section throws, for example on malformed JSON
                                    // or a null field, the catch lets the draft text and tags
                                    // below be restored anyway.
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
                                        // When the reply target's token key is the current
                                        // session's token, the label reads "your Comment" instead
                                        // of the username.
                                        String replyTo = selectedSayResponseModel.getCommentUserTokenKey().equalsIgnoreCase(ApplicationClass.getSession().getTokenId()) ? "your Comment" : selectedSayResponseModel.getCommentUsername();
                                        int start = cs1.length();
                                        cs1.append(replyTo);
                                        int end = cs1.length();
                                        cs1.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        cs1.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(getContext()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        lblReplyOnComment.setText(cs1, TextView.BufferType.SPANNABLE);
                                        lblReplyOnComment.setMovementMethod(LinkMovementMethod.getInstance());
                                        // These two fields mark the next post as a reply to
                                        // replySayId.
                                        isReplySay = true;
                                        replySayId = selectedSayResponseModel.getSaysID();
                                    }
                                } catch (Exception ex) {
                                }
                                // Assigned after the reply block, so it is set whether or not that
                                // block succeeded.
                                draftCommentText = appDraftData.getRequestData();
                                // A value of "0" is treated the same as no saved tags.
                                if (!TextUtils.isEmpty(appDraftData.getSayTagUser()) && !appDraftData.getSayTagUser().equals("0")) {
                                    try {
                                        // Replaces the mention list rather than appending, so
                                        // restoring twice does not duplicate tags.
                                        mTagEntityModelList.clear();
                                        mTagEntityModelList.addAll(Arrays.asList(new Gson().fromJson(appDraftData.getSayTagUser(), TagEntityModel[].class)));
                                        for (TagEntityModel model : mTagEntityModelList) {
                                            TagModel tagModel = new TagModel();
                                            tagModel.setValue(model.getKeywordTags());
                                            tagModel.setTagID(model.getTagID());
                                            tagModel.setTagsFellowId(model.getTagFellowId());
                                            tagModel.setTagsLength(model.getTagsLength());
                                            tagModel.setTagsPosition(model.getTagsPosition());
                                            // tagsMap is keyed by character position in the
                                            // decoded text. The rebuild loop looks up every index
                                            // in it.
                                            tagsMap.put(Integer.valueOf(tagModel.getTagsPosition()), tagModel);
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                                try {
                                    // Spans and positions are computed on the emoji-decoded text.
                                    // The stored tag positions are compared against this decoded
                                    // form.
                                    String decodedText = StaticMethods.decodeEmoji(draftCommentText);
                                    if (!TextUtils.isEmpty(decodedText)) {
                                        ArrayList<int[]> spansHashTag = new ArrayList<int[]>();
                                        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
                                        try {
                                            spansHashTag.addAll(ExWallSpanUtils.getSpans(decodedText, '#'));
                                            for (int i = 0; i < spansHashTag.size(); i++) {
                                                // Maps each hashtag start to its end. It is used as
                                                // a fast check that a '#' at index i begins a span.
                                                map.put(spansHashTag.get(i)[0], spansHashTag.get(i)[1]);
                                            }
                                        } catch (Exception e) {
                                        }

                                        // Clears the editor before the rebuild appends everything
                                        // again.
                                        richEditorView.setText("");
                                        // While the draft is replayed, autocompletion and both
                                        // watchers are detached. This keeps inserted mentions and
                                        // appended characters from firing tag queries or mention
                                        // edits. The same condition at the bottom reattaches them,
                                        // so the two checks have to stay identical.
                                        if (mTagEntityModelList.size() > 0 || map.size() > 0) {
                                            // Disables autocompletion
                                            richEditorView.setQueryTokenReceiver(null);
                                            // Disables Mention Watcher
                                            richEditorView.removeMentionWatcher(mentionWatcher);
                                            // Disables Text Watcher
                                            richEditorView.removeTextChangedListener(mentionTextWatcher);
                                        }
                                        int i;
                                        // Rebuilds the editor text one character at a time from
                                        // the decoded draft. At each index i, a stored mention
                                        // takes priority, then a recorded hashtag span, and
                                        // otherwise the single character is appended. The index
                                        // only advances by 1 at the bottom of the loop. The
                                        // mention and hashtag branches move i themselves and use
                                        // continue to skip that increment.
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
                                                // Jumps past the whole mention using its stored
                                                // length, so the raw mention characters are not
                                                // appended a second time. For example, a tag at
                                                // position 5 with length "4" resumes the loop at
                                                // index 9. The stored length must match the text
                                                // actually held in the draft, or the characters that
                                                // follow are cut off or repeated.
                                                i += Integer.valueOf(tagModel.getTagsLength());
                                                continue;
                                            } else {
                                                try {
                                                    if (spansHashTag.size() > 0) {
                                                        if (decodedText.charAt(i) == '#' && map.get(i) != null) {
                                                            for (int j = 0; j < spansHashTag.size(); j++) {
                                                                // Only the span that contains the current '#' gets
                                                                // appended as a clickable ExWallHashtag. The loop
                                                                // keeps checking the remaining spans against the
                                                                // updated i.
                                                                if (i >= spansHashTag.get(j)[0] && i <= spansHashTag.get(j)[1]) {
                                                                    int spanStart = spansHashTag.get(j)[0];
                                                                    int spanEnd = spansHashTag.get(j)[1];
                                                                    SpannableString span = new SpannableString(decodedText);
                                                                    CharSequence replaceCharSequence = span.subSequence(spanStart, spanEnd);
                                                                    SpannableString spannableString = new SpannableString(replaceCharSequence);
                                                                    spannableString.setSpan(new ExWallHashtag(getActivity(), getContext(), replaceCharSequence.toString(), false, null, "#"), 0, spannableString.length(), 0);
                                                                    richEditorView.append(spannableString);
                                                                    // substring ends are exclusive, so index spanEnd was
                                                                    // not appended. Setting i = spanEnd and then using
                                                                    // continue makes the next pass start exactly on that
                                                                    // character. For example, a span [3,8] appends
                                                                    // characters 3..7 and resumes at 8.
                                                                    i = spanEnd;
                                                                }
                                                            }
                                                            continue;
                                                        } else {
                                                            // A '#' that does not start a recorded span is kept
                                                            // as plain text.
                                                            richEditorView.append(decodedText.charAt(i) + "");
                                                        }
                                                    } else {
                                                        richEditorView.append(decodedText.charAt(i) + "");
                                                    }
                                                } catch (Exception e) {
                                                    // If span handling fails, the current character is
                                                    // still appended, so no text is lost.
                                                    richEditorView.append(decodedText.charAt(i) + "");
                                                }
                                            }
                                            i++;
                                        }

                                        // Reattaches what was removed above, in the same order
                                        // that insertSayReplyOwnerAsTag uses.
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

    /**
     * Spyglass callback. The actual lookup is debounced: each new query cancels the pending one
     * and schedules getResponce after 300 ms, so only the last keystroke within that window
     * reaches the network. The empty list is returned because the suggestions arrive
     * asynchronously.
     */
    private QueryTokenReceiver queryTokenReceiver = new QueryTokenReceiver() {
        @NonNull
        @Override
        public List<String> onQueryReceived(@NonNull QueryToken queryToken) {
            queryKeyWord = queryToken.getKeywords();
            // Passing null removes every pending callback and message on this handler, not only
            // earlier lookups.
            rvWebService.removeCallbacksAndMessages(null);
            rvWebService.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getResponce(queryToken.getKeywords());
                }
            }, 300);
            lblextractetext.setText("Type a Tag...");
            return new ArrayList<>();
        }
    };

    Set<String> SayReplyMentionTagUserId = new HashSet<>();
    private Map<Integer, TagModel> tagsMap = new HashMap<>();

    /**
     * Prefills the editor with a mention of the comment's author, plus a trailing space. The tag
     * is added to both tagsMap and mTagEntityModelList so it is sent along with the reply.
     */
    public void insertSayReplyOwnerAsTag(SayResponseModel sayResponseModels) {
        if (sayResponseModels != null) {
            try {
                // Collects user IDs mentioned through reply prefill. Because it is a Set, adding
                // the same user again has no effect.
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
        // The null check above covers only the ID set. From this point on, sayResponseModels is
        // dereferenced unconditionally.
        tagModel.setValue("@" + sayResponseModels.getCommentUsername());
        tagModel.setTagID(sayResponseModels.getCommentUserTokenKey());
        tagModel.setTagsFellowId(sayResponseModels.getUserID());
        // The stored length here is the username length without the leading "@". For example,
        // "ann" gives "3" while the tag value is "@ann".
        tagModel.setTagsLength(sayResponseModels.getCommentUsername().length() + "");
        tagModel.setTagsPosition("0");
        // Reply owner tags always sit at position 0 and share the key 0 in tagsMap. A later reply
        // target replaces any earlier tag stored at 0.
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
        // A trailing space separates the inserted mention from whatever the user types next.
        richEditorView.append(" ");

        // Sets the receiver for auto completion events
        richEditorView.setQueryTokenReceiver(queryTokenReceiver);

        // Adds a Mention Watcher
        richEditorView.addMentionWatcher(mentionWatcher);
        richEditorView.addTextChangedListener(mentionTextWatcher);
        try {
            richEditorView.setCursorVisible(true);
            // Moves the caret to the end, after the mention and the space, so typing continues
            // from there.
            richEditorView.setSelection(richEditorView.getText().toString().length());
            richEditorView.requestFocus();
        } catch (Exception ex) {
        }
    }

    /**
     * Same prefill as insertSayReplyOwnerAsTag, but it targets the author of a reply within the
     * thread. The selectedSayResponseModel argument is not read here.
     */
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
        // This length is taken from the tag value, so it includes the "@". For example, "@ann"
        // gives "4".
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
     * Row holder for the tag suggestion list. Each lookup is wrapped so that a failure surfaces as
     * an unchecked exception while the row is being created.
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
}
