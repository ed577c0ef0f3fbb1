package com.lordador.activitys.say.views;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.TorveNex.tokenautocompleteexample.TagModel;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.say.SayReplyResponse;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Internet.ConnectivityReceiver;
import com.lordador.Models.KeywordTagResponseV1;
import com.lordador.R;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.EncodeUtils;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.say.views.adapters.ParentCommentAdapter;
import com.lordador.network.Volley.UserRequestApi;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Comment screen where the user edits, deletes, retries or copies comments and replies on a post.
 * Mentions are stored as TagEntityModel entries that carry a start position and length inside the
 * comment text.
 */
@Deprecated
public class ExCommentActivity extends BaseActivity implements View.OnClickListener, RecycleListener, ConnectivityReceiver.ConnectivityReceiverListener, TokenCompleteTextView.TokenListener<TagModel> {
    public String mPostID = "";
    boolean isSayEditMode = false, isReplyEditMode = false;
    ParentCommentAdapter mRecycaleAdapterSay;
    int mSelectedItemPosition = -1;
    List<SayResponseModel> mSayResponseList = new ArrayList<>();
    String mSelectedSayId, mSelectedReplyId, editCommentText;
    TextView lblReplyOnComment;
    BottomSheetDialog bottomSheetDialog;
    private List<TagEntityModel> mTagEntityModelList;
    MyDialog myDialog;

    private MentionsEditText richEditorView;

    // Tag models keyed by their start position in the comment text
    private Map<Integer, TagModel> tagsMap = new HashMap<>();

    /**
     * This receiver always returns null, so mention queries produce no suggestion list. It is
     * reattached after a rebuild so the editor again has a receiver set.
     */
    private QueryTokenReceiver queryTokenReceiver = new QueryTokenReceiver() {
        @Override
        public List<String> onQueryReceived(@NonNull QueryToken queryToken) {
            return null;
        }


    };

    /**
     * Loads an existing comment or reply into the editor for editing
     */
    private void showDialogCommentEdit(final Activity mContext, SayResponseModel sayResponseModel, int mPosition, SayReplyResponse sayReplyResponse, int mChildPosition, boolean isParentCommentClick, boolean isChildCommentClick) {
        // Clears earlier tags first so stale tagsMap entries from a previously edited comment do
        // not turn into mentions here.
        clearTagCompletionView();
        if (isChildCommentClick) {
            String text = EncodeUtils.decodeString(sayReplyResponse.getSaysText());
            editCommentText = text;
            // A null decode result becomes "", so later isEmpty and contains checks never see
            // null.
            editCommentText = text != null ? StaticMethods.decodeEmoji(context, text) : "";
            if (sayReplyResponse.getSayTagUserList() != null && sayReplyResponse.getSayTagUserList().size() > 0) {
                mTagEntityModelList.clear();
                mTagEntityModelList.addAll(sayReplyResponse.getSayTagUserList());
                try {
                    for (TagEntityModel mTagsKeyword : mTagEntityModelList) {

                        TagModel tagModel = new TagModel();
                        tagModel.setValue(mTagsKeyword.getKeywordTags());
                        tagModel.setTagID(mTagsKeyword.getTagID());
                        tagModel.setTagsFellowId(mTagsKeyword.getTagFellowId());
                        tagModel.setTagsLength(mTagsKeyword.getTagsLength());
                        tagModel.setTagsPosition(mTagsKeyword.getTagsPosition());

                        tagsMap.put(tagModel.getTagsPosition(), tagModel);
                    }

                    // The tag positions index into this decoded string. Its character offsets have
                    // to match those the server stored.
                    String text1 = StaticMethods.decodeEmoji(editCommentText);

                    if (!TextUtils.isEmpty(text1)) {
                        // The editor is emptied because the loop below rebuilds the text by
                        // appending to it.
                        richEditorView.setText("");
                        if (mTagEntityModelList.size() > 0) {
                            // The query receiver and mention watcher are detached while mentions
                            // are inserted programmatically, so the insertion does not start a
                            // mention query. Both are restored only when this same condition held.
                            richEditorView.setQueryTokenReceiver(null);
                            richEditorView.removeMentionWatcher(mentionWatcher);

                        }
                        int mLength = text1.length();
                        // Walks the text by index. At an offset that starts a tag, one mention is
                        // inserted and the tagged characters are skipped. Otherwise a single
                        // character is copied. For example, in "hi @Ann ok" with a tag at 3 of
                        // length 4, the loop copies offsets 0 to 2, inserts the mention, jumps to
                        // 7, then copies " ok".
                        for (int i = 0; i < mLength; ) {
                            if (tagsMap.get(i) != null) {
                                TagModel mTagModel = tagsMap.get(i);
                                KeywordTagResponseV1 mKeywordTagResponseV1 = new KeywordTagResponseV1();
                                mKeywordTagResponseV1.setTagID(mTagModel.getTagID());
                                mKeywordTagResponseV1.setTagFellowId(mTagModel.getTagsFellowId());
                                mKeywordTagResponseV1.setKeywordTags(mTagModel.getValue());
                                mKeywordTagResponseV1.setKeywordTagsCount(mTagModel.getKeywordTagsCount());
                                mKeywordTagResponseV1.setKeywordTagsIcon(mTagModel.getKeywordTagsIcon());
                                // "@" marks the inserted token as a user mention, not a keyword
                                // tag.
                                mKeywordTagResponseV1.setKeywordTagsCategories("@");

                                richEditorView.insertMentionWithoutToken(mKeywordTagResponseV1);
                                // The index advances by the stored length rather than by the
                                // inserted mention's length, so that length must cover exactly the
                                // tagged characters in text1.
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
                // When a reply has no tags, its text is shown as plain text with no mention spans.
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
            // The field now refers to the model's own list, so a later clear() on the field
            // empties the list held by this comment model.
            mTagEntityModelList = sayResponseModel.getSayTagUserList();
            try {
                // Only text containing "@" goes through the tag rebuild. Any other text is set as
                // plain text, even if the model lists tags.
                if (editCommentText.contains("@")) {

                    for (TagEntityModel mTagsKeyword : mTagEntityModelList) {

                        TagModel tagModel = new TagModel();
                        tagModel.setValue(mTagsKeyword.getKeywordTags());
                        tagModel.setTagID(mTagsKeyword.getTagID());
                        tagModel.setTagsFellowId(mTagsKeyword.getTagFellowId());
                        tagModel.setTagsLength(mTagsKeyword.getTagsLength());
                        tagModel.setTagsPosition(mTagsKeyword.getTagsPosition());

                        tagsMap.put(tagModel.getTagsPosition(), tagModel);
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
            // Places the cursor after the last character so the user continues typing at the end.
            richEditorView.setSelection(richEditorView.getText().toString().length());
            richEditorView.requestFocus();
        } catch (Exception e) {
        }
        // The keyboard is shown 200 ms later, after the bottom sheet has dismissed and the editor
        // has taken focus.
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
                            // Without a connection, no request is sent and no progress dialog is
                            // shown. Only a message appears.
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

                // Cancelling leaves both edit modes, so the next send is treated as a new comment,
                // not an edit.
                isSayEditMode = false;
                isReplyEditMode = false;

            }
        });
    }

    /**
     * Bottom Sheet for the Edit and Delete of a comment
     **/
    public void showBottomSheetCommentDialogMenu(final Activity mContext, SayResponseModel sayResponseModel, final int mPosition, final SayReplyResponse sayReplyResponse, final int mChildPosition, final boolean isParentCommentClick, final boolean isChildCommentClick) {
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

        frameActionView.findViewById(R.id.bsEditSay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();

                // Passes the original click arguments through, so the editor can tell a reply from
                // a top-level comment.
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
                                // As in the owner menu, the selected IDs held in fields decide
                                // what is deleted.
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

        // Retry is hidden when offline at the moment the sheet opens. The click handler checks
        // again because connectivity can change while the sheet is open.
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
                if (CheckInternet.isConnectedNetwork(mContext)) {
                    bottomSheetDialog.dismiss();

                    // Both branches retry the top-level comment model.
                    if (isChildCommentClick) {
                        retryPostComment(sayResponseModel);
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
                // Local delete only. No request is sent, since the failed comment never reached
                // the server. A reply is removed from the comment at mSelectedItemPosition, not
                // from the passed model.
                if (isChildCommentClick) {
                    mSayResponseList.get(mSelectedItemPosition).getCommentReplyDetails().remove(mChildPosition);
                    try {
                        // The reply count is kept as a string. If it does not parse as a number,
                        // the count is left unchanged while the reply is still removed.
                        int mTotalCommentCount = Integer.parseInt(mSayResponseList.get(mSelectedItemPosition).getTotalReplies());
                        mSayResponseList.get(mSelectedItemPosition).setTotalReplies(mTotalCommentCount - 1 + "");
                    } catch (Exception e) {

                    }


                    mRecycaleAdapterSay.notifyDataSetChanged();
                } else {
                    // A top-level comment is removed only when the click came from a parent
                    // comment. Otherwise nothing is removed.
                    if (isParentCommentClick) {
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
                // The copied text is the stored saysText, passed through neither
                // EncodeUtils.decodeString nor decodeEmoji.
                String mCopyText = sayResponseModel.getSaysText();
                if (isChildCommentClick) {
                    mCopyText = sayResponseModel.getCommentReplyDetails().get(mChildPosition).getSaysText();
                } else {
                    mCopyText = sayResponseModel.getSaysText();
                }

                // An empty text is not copied, and no toast is shown.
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
}
