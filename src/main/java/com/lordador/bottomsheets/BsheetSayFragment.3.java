package com.lordador.bottomsheets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;
import com.lorrenia.dbmod.tables.PendingApiRequest;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.say.SayReplyResponse;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.networking.apis.PostCommentApisRepo;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.wallmod.comment.CommentClickListener;
import com.lorrenia.wallmod.models.ExWallRequestBaseModel;
import com.lorrenia.wallmod.models.ExWallRequestModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.services.PendingApiRequestService;
import com.lordador.Dialogs.MyDialog;
import com.lordador.R;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.activitys.ApplicationClass;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BsheetSayFragment extends BottomSheetDialogFragment {

    FeedsModel feedsModel;
    TextView lblReplyOnComment;
    SayReplyResponse localSayReplyResponse;
    SayResponseModel localSayResponseModel;
    Activity mContext;
    List<TagEntityModel> mTagEntityModelList;
    MyDialog myDialog;
    String replySayId;
    ExpMentionEditText richEditorView;
    String saysPrivacyMsg;
    SayReplyResponse selectedSayReplyResponse;
    SayResponseModel selectedSayResponseModel;

    public String mPostID = "";

    private int mSayPageNo = 1 ;

    boolean isReplySay = false;
    boolean isReplyUiOpen = false;
    String sayModelJson = "0";

    private String Says_Text = "";

    String allowSaysOnPost = "1";

    Handler mHandler = new Handler();

    private int mChildPageNo = 0;

    String ParentCommentFellowUserID = "";

    String decryptUserApiModelRes = "";
    Set<String> SayReplyMentionTagUserId = new HashSet<>();

    boolean isActionOnReply = false;;
    CommentClickListener commentClickListener = new CommentClickListener() {

        @Override
        public void userProfileIconClick(Context context, String tokenKey) {

            // An empty or null token opens no profile; the friend model is filled with neutral
            // status values since only the token is known here.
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
                // The page counter moves forward before the call, so a failed request leaves it
                // advanced and the next tap asks for the page after.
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

            // Only the author's own say gets the owner menu (mode 1); every other say gets the
            // report menu.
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

            // Ownership is decided by the reply's author, not the parent say's, so replying under
            // someone else's say still allows editing one's own reply.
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
                // When analytics building fails, the kudos list still opens with an empty
                // analytics string; a second failure is swallowed and nothing opens.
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

            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    ArrayList<ExWallRequestModel> mRequestList = new ArrayList<>();
                    mRequestList.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId()));
                    mRequestList.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey()));
                    // Kudos_Count is passed through unchanged from the adapter; this class does
                    // not compute or check it.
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
                        // Analytics info is optional: a failure building it still queues the kudos
                        // request, only without the extra field.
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

                                // Kudos are queued through the pending-request table instead of
                                // being sent directly, so a tap made offline or while the app
                                // closes can still be delivered.
                                PendingApiRequest mPendingApiRequest = new PendingApiRequest();
                                // The say ID is the row key, so repeated taps on the same say
                                // replace the queued request through insertOrUpdate instead of
                                // piling up; only the latest count is sent.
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

            // Each kudos tap clears any pending start and reschedules it, so rapid taps within one
            // second start the pending-request service only once.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                // Offline, the request stays queued in the pending table and is sent only when the
                // service is started later.
                if (CheckInternet.isNetwork(mContext)) {
                    // The one-second delay gives the background thread time to write the pending
                    // request row before the service reads the table.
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
                // mHandler is already null in this branch, so this block never runs; once mHandler
                // is null, kudos taps still queue requests but never start the service.
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
            }
        }

        @Override
        public void replykudosClick(Context context, View v, final SayReplyResponse replyResponse, String Says_ID, String Kudos_Count) {

            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    // Unlike the say kudos request, this one carries no Analytics_Info field.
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
                                // A reply's kudos uses the same endpoint and row key scheme as a
                                // say's kudos, keyed by the reply's Says_ID.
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
                // Any value other than "0" allows replies; the privacy dialog shows only when says
                // are turned off for this post.
                if (!allowSaysOnPost.equalsIgnoreCase("0")) {

                    // The parent author is remembered only when it is someone else and differs
                    // from the reply author, to avoid tagging the same user twice or tagging
                    // oneself.
                    if (!mSayModel.getCommentUserTokenKey().equals(ExSession.getInstance(getActivity()).getTokenId()) && !mSayModel.getUserID().equals(mReplyModel.getUserID())) {
                        ParentCommentFellowUserID = mSayModel.getUserID();
                    }
                    selectedSayReplyResponse = mReplyModel;
                    selectedSayResponseModel = mSayModel;
                    // Clearing this keeps data from a previous reply target from carrying over
                    // into the new one.
                    decryptUserApiModelRes = "";
                    getView().findViewById(R.id.llReplyOnComment).setVisibility(View.VISIBLE);
                    isReplyUiOpen = true;

                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append("Replying to ");
                    builder.setSpan(new StyleSpan(Typeface.NORMAL), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(mContext), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The check uses the say's author, not the reply's, so replying to a reply
                    // under one's own say reads "your Comment" even when the reply is by another
                    // user.
                    String replyUserName = selectedSayResponseModel.getCommentUserTokenKey().equalsIgnoreCase(ApplicationClass.getSession().getTokenId()) ? "your Comment" : selectedSayReplyResponse.getCommentUsername();
                    // Span bounds are taken from builder lengths around the appended name, so only
                    // the name is bold, whatever its length.
                    int commentUserNameLength = builder.length();
                    builder.append(replyUserName);
                    int replyUserNameLength = builder.length();
                    builder.setSpan(new StyleSpan(Typeface.BOLD), commentUserNameLength, replyUserNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(DarkModeOnOffUtils.getUserNameForegroundColorSpan(mContext), commentUserNameLength, replyUserNameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    lblReplyOnComment.setText(builder, TextView.BufferType.SPANNABLE);
                    lblReplyOnComment.setMovementMethod(LinkMovementMethod.getInstance());

                    isReplySay = true;
                    replySayId = selectedSayResponseModel.getSaysID();

                    // The mention set is reset before being refilled so tags from an earlier reply
                    // target are never sent with this one.
                    SayReplyMentionTagUserId.clear();
                    richEditorView.setText("");
                    richEditorView.setCursorVisible(true);
                    richEditorView.setSelection(0);
                    richEditorView.requestFocus();
                    setEditTextFocusWithKeyboard(true);

                    // The set avoids duplicates when the say and reply authors are the same user;
                    // the current user is never added.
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
                    // mReplyModel is dereferenced here without the null check above; a null reply
                    // throws and the outer catch ends the handler quietly.
                    if (!mReplyModel.getCommentUserTokenKey().equals(ExSession.getInstance(mContext).getTokenId())) {
                        insertReplyOnReplyOwnerAsTag(mSayModel,mReplyModel);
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
        public void replyOnSayClick(Context context, View v, SayResponseModel mModel) {

            try {
                if (!allowSaysOnPost.equalsIgnoreCase("0")) {

                    selectedSayResponseModel = mModel;
                    decryptUserApiModelRes = "";
                    // Mention tags from a previous draft are dropped before the say owner is
                    // inserted as the new first tag.
                    mTagEntityModelList.clear();
                    try {
                        // Only fields marked with Expose are serialized; the JSON stays "0" if
                        // serialization fails.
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

                    // The say owner is pre-tagged only when it is another user, so replying to
                    // one's own say starts with an empty box.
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
                selectedSayResponseModel = mModel;
                localSayResponseModel = selectedSayResponseModel;
                isActionOnReply = false;
                replySayId = selectedSayResponseModel.getSaysID();
                // A say's stored text is encoded again before retrying, but a reply's text below
                // is used as stored; the two retry paths do not treat text alike.
                Says_Text = EncodeUtils.encodeString(selectedSayResponseModel.getSaysText());
                retryPostComment(selectedSayResponseModel);
            } catch (Exception e) {
            }

        }

        @Override
        public void retryForReplyClick(Context context, View v, SayResponseModel sayModel, SayReplyResponse replyModel) {

            try {
                selectedSayResponseModel = sayModel;
                localSayResponseModel = selectedSayResponseModel;
                selectedSayReplyResponse = replyModel;
                localSayReplyResponse = selectedSayReplyResponse;
                // This flag tells retryPostComment to resend a reply rather than a top-level say;
                // replySayId then holds the reply's own ID.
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
                // Only an explicit "1" opens the keyboard, which is stricter than the reply
                // handlers that accept anything but "0".
                if (allowSaysOnPost.equalsIgnoreCase("1")) {
                    // The 200 ms delay lets the sheet finish laying out before focus is requested,
                    // otherwise the keyboard may not appear.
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

                int mLastReplyItemCount = 0;
                int totalReplies = 0;

                try {
                    mLastReplyItemCount = 0;
                    // A null reply list throws here and is caught below, leaving the count at 0.
                    mLastReplyItemCount = selectedSayResponseModel.getCommentReplyDetails().size();
                } catch (Exception e) {
                    // Fall back to a single item when the list exists but its size could not be read
                    if (selectedSayResponseModel.getCommentReplyDetails() != null) {
                        mLastReplyItemCount = 1;
                    }
                }
                try {
                    // The server sends the reply total as a string; a null or non-numeric value
                    // leaves totalReplies at 0 instead of throwing out of the handler.
                    totalReplies = Integer.parseInt(selectedSayResponseModel.getTotalReplies());
                } catch (Exception e) {
                }
                // Nothing is requested once the loaded count reaches the server total; a total
                // that fails to parse stays 0, so load-more then does nothing.
                if (mLastReplyItemCount < totalReplies) {
                    mChildPageNo = 0;
                    // Zero or one loaded reply always requests page 1, since a lone reply is only
                    // a preview and the full first page has not been fetched yet.
                    if (mLastReplyItemCount <= 1) {
                        mChildPageNo = 1;
                    } else {
                        // Page size of 10 is assumed: 25 loaded replies gives page (25 / 10) + 1 =
                        // 3, and 10 loaded gives page 2, so the next request continues after the
                        // last full page.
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



}
