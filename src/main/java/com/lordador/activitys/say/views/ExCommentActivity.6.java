package com.lordador.activitys.say.views;
import android.app.Activity;
import android.view.View;

import com.TorveNex.tokenautocompleteexample.TagModel;
import com.lorrenia.models_module.RequestModel;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.say.SayReplyResponse;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lordador.Camera.CameraActivity;
import com.lordador.Camera.Utils;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Internet.ConnectivityReceiver;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.EncodeUtils;
import com.lordador.Utils.MyAnimation;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.say.views.adapters.ParentCommentAdapter;
import com.lordador.network.Volley.UserRequestApi;
import com.lordador.network.Volley.VollyRequests;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

@Deprecated
public class ExCommentActivity extends BaseActivity implements View.OnClickListener, RecycleListener, ConnectivityReceiver.ConnectivityReceiverListener, TokenCompleteTextView.TokenListener<TagModel> {
    public String mPostID = "";
    FeedsModel feedsModel;
    String replySayId;
    String mSelectedSayId;
    String mSelectedReplyId;
    MyDialog myDialog;
    ParentCommentAdapter mRecycaleAdapterSay;
    String editCommentText;
    private Activity mContext;
    private String mPrivateKey;
    private String mTokenKey;
    private String Says_Text = "";
    boolean isReplySay = false;
    boolean isSayEditMode = false;
    boolean isReplyEditMode = false;
    boolean isRetrySay = false;
    boolean isRetryEditSay = false;
    int mSelectedItemPosition = -1;
    int mSelectedItemReplyPosition = -1;
    List<SayResponseModel> mSayResponseList = new ArrayList<>();
    private List<TagEntityModel> mTagEntityModelList;
    VollyRequests vollyRequests;
    private MentionsEditText richEditorView;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.IMG_send) {
            Says_Text = EncodeUtils.encodeString(StaticMethods.encodeEmoji(richEditorView.getText().toString()).trim());
            String evalString = "";
            try {
                // The raw, unencoded text is what gets validated; Says_Text above holds the
                // emoji-encoded and string-encoded form that is sent to the server.
                if (richEditorView.getText() == null || richEditorView.getText().length() <= 0) {
                    evalString = "";
                } else {
                    evalString = richEditorView.getText().toString().trim();
                }
            } catch (Exception ignored) {
            }
            if (validateBeforeSendComment(evalString)) {
                ArrayList<RequestModel> edtKeyValues = new ArrayList<>();
                edtKeyValues.add(new RequestModel(ExApiKeys.User_TokenKey, mTokenKey));
                edtKeyValues.add(new RequestModel(ExApiKeys.User_Private_Key, mPrivateKey));
                edtKeyValues.add(new RequestModel(ExApiKeys.Post_ID, mPostID));
                if (isReplySay) {
                    edtKeyValues.add(new RequestModel(ExApiKeys.Reply_Says_ID, replySayId));
                } else {
                    edtKeyValues.add(new RequestModel(ExApiKeys.Reply_Says_ID, "0"));
                }
                edtKeyValues.add(new RequestModel(ExApiKeys.Says_Text, Says_Text));

                findViewById(R.id.llReplyOnComment).setVisibility(View.GONE);
                Utils.hideKeyboard(mContext);

                edtKeyValues.add(new RequestModel(ExApiKeys.Post_Text_Tag, createFinalTagStrFromArray()));
                edtKeyValues.add(new RequestModel(ExApiKeys.Hash_Tag_Request, createFinalHashTagStrFromArray()));
                edtKeyValues.add(new RequestModel(ExApiKeys.Mention_User_ID, createFinalTagFellowIdStr()));
                // An edit is sent only when the new text is non-empty and differs from the text it
                // started from; otherwise nothing is sent and no message is shown.
                if (isSayEditMode || isReplyEditMode) {
                    if (Says_Text != null && Says_Text.length() > 0 && editCommentText != null && !editCommentText.equals(Says_Text)) {
                        if (CheckInternet.isNetwork(mContext)) {
                            // Both branches make the same edit request, so the reply id test does
                            // not change what is sent.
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
                        // mSelectedItemPosition must point to the say being replied to; -1 here
                        // throws IndexOutOfBoundsException.
                        SayResponseModel say = mSayResponseList.get(mSelectedItemPosition);
                        int replyCount = 0;
                        try {
                            // A missing or non-numeric reply count is treated as 0, so the new
                            // count becomes 1.
                            replyCount = Integer.parseInt(say.getTotalReplies());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SayReplyResponse replySay = new SayReplyResponse();
                        replySay.setCommentUserThumbImg(mySession.readPrefParameter(SessionKeys.UserProfilePic));
                        replySay.setCommentUsername(mySession.getName());
                        replySay.setCommentUserTokenKey(mTokenKey);
                        replySay.setSaysDateTime(getString(com.lorrenia.resources.R.string.posting));
                        // The local copy shows decoded text, while edtKeyValues already holds the
                        // encoded Says_Text built above.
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
                        // Offline replies are still added to the list, marked with the retry stage
                        // so they can be sent later; no request is made.
                        if (!CheckInternet.isNetwork(this)) {
                            replySay.setStage("" + ExCommonVar.COMMENT_STAGE_LOCAL_RETRY);
                        } else {
                            replySay.setStage("" + ExCommonVar.COMMENT_STAGE_LOCAL_POSTING);
                        }
                        if (mTagEntityModelList != null && mTagEntityModelList.size() > 0) {
                            replySay.setSayTagUserList(createFinalTagEntityModelList());
                        }
                        replySays.add(replySay);
                        say.setCommentReplyDetails(replySays);
                        // The count is bumped optimistically before the server confirms the reply.
                        say.setTotalReplies("" + (replyCount + 1));
                        // "local" marks the entry as not yet confirmed; the response handler
                        // replaces it with the server id.
                        say.setReplySaysID("local");
                        say.setSayTagUserList(createFinalTagEntityModelList());
                        mSayResponseList.set(mSelectedItemPosition, say);
                        mRecycaleAdapterSay.notifyDataSetChanged();
                        findViewById(R.id.llReplyOnComment).setVisibility(View.GONE);
                        replySayId = "";
                        MyAnimation.playTuneOnSendComment(mContext);
                        if (CheckInternet.isNetwork(this))
                            vollyRequests.MakeStrRequest(ExApiUrls.Api_Tag_SaysReply, ExApiUrls.addPostSaysReply, edtKeyValues, responseListener, CameraActivity.HeaderKey);
                        else {
                            clearTagCompletionView();
                            findViewById(R.id.llReplyOnComment).setVisibility(View.GONE);
                            CommonMethods.hideKeyboard(mContext);
                        }
                    } else {
                        MyAnimation.playTuneOnSendComment(mContext);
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
                        // Appending at the end matches parseAddSayResponse, which confirms the
                        // last element of the list.
                        mSayResponseList.add(mSayResponseList.size(), say);
                        mRecycaleAdapterSay.notifyDataSetChanged();
                        clearTagCompletionView();
                        Utils.hideKeyboard(mContext);
                        if (CheckInternet.isNetwork(this))
                            vollyRequests.MakeStrRequest(ExApiUrls.Api_AddPostSays, ExApiUrls.addPostSays, edtKeyValues, responseListener, CameraActivity.HeaderKey);
                        else
                            nestedViewScrollDown();
                    }
                }
            } else {
                // The empty-text toast appears only when nothing was typed; text that fails the
                // length rule is dropped without a message.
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
     * A comment must have more than one character once newlines are removed and the text is
     * trimmed, so a single character such as "a" is rejected.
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
                // A retried say already sits at mSelectedItemPosition, so it is updated in place
                // instead of taking the last element.
                if (isRetrySay) {
                    myDialog.CancelProgressDialog();
                    if (mSelectedItemPosition >= 0 && mSelectedItemPosition < this.mSayResponseList.size()) {
                        SayResponseModel say = this.mSayResponseList.get(mSelectedItemPosition);
                        say.setSaysText(Says_Text);
                        say.setSaysID(says_id);
                        say.setStage("" + ExCommonVar.COMMENT_STAGE_LIVE);
                        this.mSayResponseList.set(mSelectedItemPosition, say);
                        mRecycaleAdapterSay.notifyDataSetChanged();
                    }
                } else {
                    // A new top-level say was appended at the end of the list in onClick, so the
                    // last element is taken as the one this response confirms; an empty list
                    // throws here and the catch below ignores it.
                    SayResponseModel say = mSayResponseList.get(mSayResponseList.size() - 1);
                    say.setReplySaysID(repliesSaysId);
                    say.setSaysID(says_id);
                    say.setStage("" + ExCommonVar.COMMENT_STAGE_LIVE);
                    mSayResponseList.set(mSayResponseList.size() - 1, say);
                    mRecycaleAdapterSay.notifyItemChanged(mSayResponseList.size() - 1);
                }
                // The shared tag list lives on HomeSlideActivity and outlives this screen, so it
                // is cleared here to stop tags carrying over to the next post.
                HomeSlideActivity.tagUserModelList.clear();
                clearTagCompletionView();
                feedsModel.setTotalPostSays(totalSay);
                feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
                feedsModel.set_mSayCountVisiblity(View.VISIBLE);
                updateLorreniaCountItem(feedsModel);
                saysListScrollToPosition(mSayResponseList.size() - 1);
            } else {
                int statusCode = jsonObject.optInt("code");
                // Only code 204 shows a dialog; other failures return silently after the flags are
                // reset.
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
            isReplySay = false;
            isSayEditMode = false;
            isReplyEditMode = false;
            isRetrySay = false;
            isRetryEditSay = false;
        }
    }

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
                    if (mSelectedItemPosition >= 0 && mSelectedItemPosition < this.mSayResponseList.size()) {
                        // Integer.parseInt throws on a non-numeric reply count; the surrounding
                        // catch then skips the whole live-state update, so the local reply keeps
                        // its posting stage.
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
                            // With no reply list the new reply is created here, but set(size - 1)
                            // on the empty list throws, and the catch below swallows it.
                            replySay = new SayReplyResponse();
                        } else {
                            // The reply posted last is assumed to be the optimistic entry appended
                            // by onClick, so the server ids are written onto the final element of
                            // the list.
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
                    // On 204 the dialog closes this screen when dismissed, unlike the add-say
                    // path, which stays.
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
            // Without the reply flag only the timestamp of the last say is refreshed, replacing
            // the "posting" label with the current date.
            if (mSayResponseList.size() > 0) {
                SayResponseModel say = mSayResponseList.get(mSayResponseList.size() - 1);
                say.setSaysDateTime(StaticMethods.getCurrentDateWithMMMFormat());
                mRecycaleAdapterSay.notifyItemChanged(mSayResponseList.size() - 1);
            }
        }
        // This runs on both paths; when isReplySay is false, totalSay is still the empty string
        // and that is what the feed model receives.
        feedsModel.setTotalPostSays(totalSay);
        feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
        feedsModel.set_mSayCountVisiblity(View.VISIBLE);
        updateLorreniaCountItem(feedsModel);
        // Only the reply flag is reset here; the edit and retry flags are left as they are.
        isReplySay = false;
    }

    private void editCommentResponse(String response, String request) {
        // The progress dialog is dismissed first so it never stays up, even when parsing fails.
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
                        // If the reply position is out of range, replySay stays null and this line
                        // throws; the outer catch only logs it and the finally still clears the
                        // edit flags.
                        replySay.setSaysText(Says_Text);
                        replySay.setSayTagUserList(createFinalTagEntityModelList());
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
            // The tag input is cleared whatever the outcome, so the edited tags do not leak into
            // the next comment.
            clearTagCompletionView();
        }

    }
}
