package com.lordador.bottomsheets;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.models_module.say.SayReplyResponse;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.comment.CommentDataService;
import com.lorrenia.wallmod.comment.event.DeleteCommentModel;
import com.lorrenia.wallmod.comment.models.CommentModel;
import com.lorrenia.wallmod.comment.models.CommentReplyModel;
import com.lorrenia.wallmod.comment.models.CommentsModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.activitys.HomeSlideActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import org.json.JSONObject;

public class BsheetSayFragment extends BottomSheetDialogFragment {

    String TAG = BsheetSayFragment.class.getSimpleName();

    Activity mContext;
    public String mPostID = "";
    public String mScreenType = "";

    ExpMentionEditText richEditorView;
    boolean isReplySay = false;
    boolean isSayEditMode = false;
    boolean isReplyEditMode = false;
    boolean isRetryEditSay = false;

    MyDialog myDialog;
    FrameLayout content_frame;

    String replySayId;
    FeedsModel feedsModel;
    SayReplyResponse localSayReplyResponse, selectedSayReplyResponse;
    SayResponseModel localSayResponseModel, selectedSayResponseModel;
    String allowSaysOnPost = "1";

    CommentDataService commentDataService = new CommentDataService();

    boolean isPostPrivacyStatusApiCalling = false;
    int mTotalPaginationSayCount = 0;


    final CommentModel commentResponseModel = new CommentModel();
    boolean isActionOnReply = false;

    /**
     * Sends the post, parent and user ids to the privacy check. The reply is handled by this
     * fragment's responseListener field rather than the responseListener argument. The flag marks
     * the call as in progress. Without a network, only a toast is shown.
     */
    public void checkPostPrivacyStatus(final Activity mContext, ResponseListener responseListener, FeedsModel feedModel, String user_token_key, String postPrivacy) {
        if (ExCheckInternet.isNetwork(mContext)) {
            isPostPrivacyStatusApiCalling = true;
            try {

                JSONObject jsonObject = new JSONObject();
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
            ExToast.internetConnectionErrorToast(mContext);
        }
    }

    /**
     * Shows or hides the centered empty placeholder. This happens only on the story, say-details
     * and say-icon screens. Showing also requires the loaded says list to be empty.
     */
    private void showHideEmptySayView(boolean isNeedToShow) {
        ExLog.ShowELog(TAG, "showHideEmptySayView init" + isNeedToShow + " / " + content_frame.getChildCount());
        try {
            if (isNeedToShow) {
                if ((mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString()) ||
                        mScreenType.equals(ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString()) ||
                        mScreenType.equals(ExPublicEnumVar.SayScreenType.wallSayIcon.toString()))
                        && commentResponseModel.commentsModel.size() == 0) {
                    // Exactly one child means only the list is in the frame, so the empty view is
                    // added at most once and repeated calls do not stack copies.
                    if (content_frame.getChildCount() == 1) {
                        View sayEmpty = getLayoutInflater().inflate(R.layout.view_say_list_empty, null);
                        sayEmpty.setTag("sayEmptyView");
                        content_frame.addView(sayEmpty);
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sayEmpty.getLayoutParams();
                        layoutParams.gravity = Gravity.CENTER;
                        ExLog.ShowELog(TAG, "showHideEmptySayView add " + isNeedToShow + " / " + content_frame.getChildCount());

                        // In dark mode the empty view takes the dark card background. The icon and
                        // text colours follow the current mode either way.
                        if (ExSession.getInstance(getContext()).isScreenDarkMode()) {
                            sayEmpty.setBackgroundColor(getResources().getColor(R.color.dark_mode_card_background_color));
                        }

                        final ImageView iconSay = sayEmpty.findViewById(R.id.icon_NoSay);

                        if (iconSay != null) {
                            iconSay.setImageTintList(ColorStateList.valueOf(DarkModeOnOffUtils.getTextColorColor(requireContext())));
                        }

                        TextView sayEmptyText = sayEmpty.findViewById(R.id.txtNoSay);
                        sayEmptyText.setTextColor(DarkModeOnOffUtils.getTextColorColor(getActivity(), getActivity().getResources().getColor(R.color.normal_mode_text_main_color)));

                        sayEmpty.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Tapping the empty view opens the editor only while the post
                                    // allows says ("1").
                                    if (allowSaysOnPost.equalsIgnoreCase("1")) {
                                        // Focusing waits 200 ms after the tap before the editor
                                        // takes focus and the keyboard is requested.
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
                    // Removes only the first child tagged "sayEmptyView". A child with no tag
                    // gives a null value, and the inner catch swallows that so the loop moves on
                    // to the next child.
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
            // Any failure while building or removing the empty view also dismisses the progress
            // dialog.
            myDialog.CancelProgressDialog();
        }
    }

    /**
     * Handles the add-say reply. On success it updates the local say, the post counts and the
     * visible count row. On failure it shows the server message in an alert.
     */
    private void parseAddSayResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                ExToast.showToast(mContext, jsonObject.optString(ExApiKeys.Message));
                String data = jsonObject.optString(ExApiKeys.Data);
                String total = jsonObject.optString(ExApiKeys.total);
                String total_Post_Says_V1 = "";
                try {
                    total_Post_Says_V1 = jsonObject.optString(ExApiKeys.Total_Post_Says_V1);
                } catch (Exception e) {

                }

                JSONObject object = new JSONObject(data);
                // The server ids and time arrive encoded and are decoded before use.
                String Says_ID = ExTermLayoutUtil.decryptionPM(object.optString(ExApiKeys.Says_ID));
                String Reply_Says_ID = ExTermLayoutUtil.decryptionPM(object.optString(ExApiKeys.Reply_Says_ID));
                String Says_DateTime = ExTermLayoutUtil.decryptionPM(object.optString(ExApiKeys.Says_DateTime));

                myDialog.CancelProgressDialog();
                // The optimistic local say is promoted to live with the server ids and time. Kudos
                // start at zero, and edit and delete are allowed for the author.
                if (localSayResponseModel != null) {

                    localSayResponseModel.setReplySaysID(Reply_Says_ID);
                    localSayResponseModel.setSaysID(Says_ID);
                    localSayResponseModel.setSaysDateTime(Says_DateTime);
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

                    // A one-item list carries the updated say to the listeners that swap it into
                    // the shown list. The sheet then scrolls to it by its local id.
                    commentDataService.getUpdateCommentStageEventHandler().dispatchEvent(commentModel1);
                    lithoViewScrollToSectionKey(localSayResponseModel.getLocalSaysID(), true);
                }
                // Clears the shared tag list and the tag view so the next say starts without the
                // mentions from this one.
                HomeSlideActivity.tagUserModelList.clear();
                clearTagCompletionView();
                feedsModel.setTotalPostSays(total);
                try {
                    // The V1 count is replaced only when the current value is non-null and all
                    // digits. A non-numeric display value is left untouched.
                    if (feedsModel.getTotal_Post_Says_V1() != null && ExAppValidationUtil.validationIsDigit(feedsModel.getTotal_Post_Says_V1())) {
                        feedsModel.setTotal_Post_Says_V1(total_Post_Says_V1);
                    }
                } catch (Exception e) {

                }
                feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
                feedsModel.set_mSayCountVisiblity(View.VISIBLE);
                updateLorreniaCountItem(feedsModel);

            } else {
                ExToast.alertMsgDialog(mContext, "", jsonObject.optString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isRetry) {

                    }
                });
            }

        } catch (Exception e) {

        } finally {
            // Runs on success, failure and parse errors alike, so the next action always starts in
            // plain add mode with no pending local model.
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
                            // The draft for this post is removed on a background thread so the
                            // database call stays off the main thread. Any failure there is
                            // ignored.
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
     * Handles the add-reply response. The progress dialog is dismissed before parsing, so it
     * closes even if parsing fails.
     */
    private void parseAddSayReplyResponse(String response) {
        // A reply response is handled only while isReplySay is set. Otherwise it is ignored, and
        // no flags are reset or drafts removed.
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

                    total = jsonObject.optString(ExApiKeys.total);
                    String Says_ID = ExTermLayoutUtil.decryptionPM(object.optString(ExApiKeys.Says_ID));
                    String Reply_Says_ID = ExTermLayoutUtil.decryptionPM(object.optString(ExApiKeys.Reply_Says_ID));
                    try {
                        total_Post_Says_V1 = jsonObject.optString(ExApiKeys.Total_Post_Says_V1);
                    } catch (Exception e) {

                    }

                    // The reply is applied only when both the parent say and the optimistic reply
                    // are still held.
                    if (selectedSayResponseModel != null && localSayReplyResponse != null) {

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
                        // The remaining page count goes with the reply so the list can keep its
                        // "more replies" state. The parent is identified by Reply_Says_ID.
                        commentReplyModel.restSayPageCount = mTotalPaginationSayCount;
                        commentReplyModel.parentSayId = Reply_Says_ID;
                        commentDataService.getUpdateReplyStageEventHandler().dispatchEvent(commentReplyModel);
                    }
                } else {
                    // Code 204 shows the server message and closes the sheet when the dialog is
                    // dismissed. Other failure codes show nothing.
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

                // This also runs when status is false. In that case total and total_Post_Says_V1
                // are still empty strings and are written to the feed model as they are.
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
     * Handles the delete response for a say or a reply. The progress dialog is dismissed both
     * before and after, so it closes on every path.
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
                    // A total of "0" means the last say was removed, so the empty view is shown.
                    if (total_values.equals("0")) {
                        showHideEmptySayView(true);
                    }
                } catch (Exception e) {

                }

                // The success message is shown a second time here after the empty-view check.
                ExToast.showToast(mContext, jsonObject.optString(ExApiKeys.Message));
                String data = jsonObject.optString(ExApiKeys.Data);
                JSONObject object = new JSONObject(data);
                String total = jsonObject.optString(ExApiKeys.total);

                String Says_ID = ExTermLayoutUtil.decryptionPM(object.optString(ExApiKeys.Says_ID));
                String Reply_Says_ID = "";
                // A missing reply id leaves Reply_Says_ID empty rather than aborting the delete.
                try {
                    Reply_Says_ID = ExTermLayoutUtil.decryptionPM(object.optString(ExApiKeys.Reply_Says_ID));
                } catch (Exception e) {

                }

                DeleteCommentModel deleteComment = new DeleteCommentModel();
                deleteComment.deletedSayId = Says_ID;
                deleteComment.replySayId = Reply_Says_ID;
                // Listeners use this flag to tell a deleted reply apart from a deleted top-level
                // say.
                deleteComment.isReplyDeleted = isActionOnReply;
                commentDataService.getCommentDeleteEventHandler().dispatchEvent(deleteComment);
                feedsModel.setTotalPostSays("" + total);

                try {
                    // The V1 count follows the new total only when its current value is all
                    // digits.
                    if (ExAppValidationUtil.validationIsDigit(feedsModel.getTotal_Post_Says_V1())) {
                        feedsModel.setTotal_Post_Says_V1("" + total);
                    }
                } catch (Exception e) {

                }


                // The kudos/say/spread row stays visible while any of the three counts is nonzero.
                // For example, kudos "2", says "0" and share "0" keep it shown.
                if (!feedsModel.getTotalPostKudos().equalsIgnoreCase("0") || !feedsModel.getTotalPostSays().equalsIgnoreCase("0") || !feedsModel.getTotalPostShare().equalsIgnoreCase("0")) {


                    feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
                } else {

                    feedsModel.set_mKudosSaySpreadVisiblity(View.GONE);
                }

                // The say count is hidden when the total is null, "0" or empty.
                if (total == null || total.equals("0") || total.equals("")) {

                    feedsModel.set_mSayCountVisiblity(View.GONE);
                } else {

                    feedsModel.set_mSayCountVisiblity(View.VISIBLE);
                }

                updateLorreniaCountItem(feedsModel);
            } else {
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
            // Clears the edit and reply state whatever the outcome. This reset does not touch
            // isReplySay.
            isReplyEditMode = false;
            isSayEditMode = false;
            isActionOnReply = false;
            localSayResponseModel = null;
            selectedSayReplyResponse = null;
            myDialog.CancelProgressDialog();
        }
    }


    /**
     * Reads the message and tagged name from the untag response without using them. A missing data
     * object ends up in the catch.
     */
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

    /**
     * Reads only the message of the bucket response. Parse errors are ignored.
     */
    private void addRemoveBucketResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            jsonObject.optString("message");
        } catch (Exception e) {
        }
    }

}
