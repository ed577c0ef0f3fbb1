package com.lordador.bottomsheets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import androidx.activity.result.ActivityResultLauncher;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.lorrenia.models_module.say.SayReplyResponse;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.networking.apis.PostCommentApisRepo;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExKeyboardUtil;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExSingletonClass;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.comment.CommentDataService;
import com.lorrenia.wallmod.comment.event.CommentScrollModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lordador.Camera.Utils;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.say.views.EditCommentActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet that hosts the says (comments) of one post: option popups for edit, delete, hide
 * and report, edit hand-off, exit handling and social-spread results. Request codes 1511 and 1512
 * tie login results back to onActivityResult.
 */
public class BsheetSayFragment extends BottomSheetDialogFragment {
    public static int REQUEST_FACEBOOK_LOGIN = 1511, REQUEST_TWITTER_LOGIN = 1512;

    public String mPostID = "", mScreenType = "";
    String editCommentText;
    boolean isSayEditMode = false, isReplyEditMode = false;
    ActivityResultLauncher<Intent> launchResultActivity;
    FrameLayout content_frame;
    Activity mContext;
    MyDialog myDialog;
    ExpMentionEditText richEditorView;
    String orgShareStatus = "", posOwnerTokenKey;
    boolean needToScrolling = false;
    CommentDataService commentDataService = new CommentDataService();
    boolean isActionOnReply = false;
    /**
     * The report ids start as "0" and are only overwritten by sayOptionMenuClickReport, so a
     * report sent before any selection carries "0".
     */
    String mSelectedSayId, mSelectedReplyId, mReportForSaysID = "0", ReportForReplySaysID = "0";
    private ShimmerFrameLayout mShimmerViewContainer;
    private View postView;
    FeedsModel feedsModel;
    private String SPREAD_TYPE = "";
    private int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;

    /**
     * Shows the edit and delete popup for a say, or for a reply when isOnReply is set and
     * sayReplyResponse is not null. The selected ids are stored in fields because the delete
     * confirmation reads them later, not at popup creation.
     */
    public void sayOptionMenuClick(Activity mContext, View view, SayResponseModel sayResponseModel, int sayPostion, SayReplyResponse sayReplyResponse, boolean isOnReply) {
        try {
            // Vibration is cosmetic, so any failure here is ignored and must not block the menu.
            CommonMethods.setVibrateSort(mContext);
        } catch (Exception e) {
        }

        // A reply is only treated as a reply when its model is present. With isOnReply true and a
        // null reply, the say model is used, so sayResponseModel must then be non-null.
        if (isOnReply && sayReplyResponse != null) {
            isActionOnReply = true;
            mSelectedSayId = sayReplyResponse.getSaysID();
            mSelectedReplyId = sayReplyResponse.getReplySaysID();
        } else {
            isActionOnReply = false;
            mSelectedSayId = sayResponseModel.getSaysID();
            mSelectedReplyId = sayResponseModel.getReplySaysID();
        }
        // The dark-mode layout is chosen once per popup from the session, so a theme change
        // applies to the next popup only.
        View popupView = null;
        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            popupView = LayoutInflater.from(mContext).inflate(com.lordador.R.layout.popup_comment_menu_dm, null);
        } else {
            popupView = LayoutInflater.from(mContext).inflate(com.lordador.R.layout.popup_comment_menu, null);
        }

        // The keyboard is hidden both before and after showing the popup, so the menu is not
        // covered or pushed by the soft input.
        forceHideKeyboard(mContext);
        // create the popup window
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Created non-focusable so it can be shown without taking focus from the current window.
        // Focus is enabled after showing through update().
        boolean focusable = false;
        final PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);
        //To show float material design use follows
        popupWindow.setElevation(8.0f * 3);
        // Closes the popup window when touch outside of it - when looses focus
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The popup is measured unbounded to learn its natural width before it is placed. For
        // example, an anchor 300 px wide and a popup 500 px wide give an x offset of -200, which
        // lines up the popup's right edge with the anchor's right edge.
        View v = view;
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = popupView.getMeasuredWidth();

        //Show anchored to button
        popupWindow.showAsDropDown(v, v.getWidth() - popupWidth, 0);
        forceHideKeyboard(mContext);
        popupWindow.setFocusable(true);
        popupWindow.update();


        // Edit and delete are hidden together when the server marks the item as not editable. The
        // rest of the menu stays.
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

        // Dismiss comes first so the edit screen does not open beneath the popup.
        popupView.findViewById(R.id.bsEditSay).setOnClickListener(view1 -> {
            popupWindow.dismiss();
            editCommentWithNewScreen(mContext, sayResponseModel, sayPostion, sayReplyResponse, 0, isOnReply);
        });

        // Delete asks for confirmation, then checks the network. The progress dialog is only shown
        // when the request is actually sent, and the result goes to responseListener.
        popupView.findViewById(R.id.bsDeleteSay).setOnClickListener(view12 -> {
            popupWindow.dismiss();
            ExToast.alertDialogConfirm(mContext, "",
                    mContext.getString(com.lorrenia.resources.R.string.alert_delete_this_comment), confirmResults -> {
                        if (confirmResults) {
                            //Api Hit for delete comment
                            if (CheckInternet.isNetwork(mContext)) {
                                // myDialog must be initialised before this runs.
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
     * Hides the soft keyboard using the decor view's token. Any failure, such as a detached
     * window, is swallowed.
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
     * Popup used for the report flow: it adds hide, shown only to the post owner, and report on
     * top of edit and delete.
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

                // For a reply, the report say id takes the reply's ReplySaysID and the report
                // reply id takes its SaysID. For a say, they take the say's own ids. The report
                // request depends on this mapping.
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
        // Unlike sayOptionMenuClick, this popup is focusable from the start.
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
        // The selection is set again after showing, so the fields match this popup even if another
        // popup changed them in between.
        if (isOnReply && mSayReplyResponse != null) {
            isActionOnReply = true;
            mSelectedSayId = mSayReplyResponse.getSaysID();
            mSelectedReplyId = mSayReplyResponse.getReplySaysID();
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

        // Only the post creator sees hide. This compares the post's creator token with the session
        // token, so feedsModel must already be set.
        popupView.findViewById(com.lordador.R.id.llBsHideReport).setVisibility(View.VISIBLE);
        if (feedsModel.getPostCreatedToken().equals(ExSession.getInstance(getActivity()).getTokenId())) {
            popupView.findViewById(com.lordador.R.id.bsHideSay).setVisibility(View.VISIBLE);
        } else {
            popupView.findViewById(com.lordador.R.id.bsHideSay).setVisibility(View.GONE);
        }


        // Hide sends the same delete request as delete, using the currently selected say and reply
        // ids.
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

                // The report dialog is only reached with a network connection and a configured
                // WallLibrary.myWall. Otherwise nothing opens, or a network toast is shown.
                if (ExCheckInternet.isNetwork(getActivity())) {

                    if (WallLibrary.myWall != null) {
                        // A fresh FeedsModel carries only the report fields, so the post held by
                        // this sheet is not altered.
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
     * Opens EditCommentActivity for a say or reply. The models are passed through ExSingletonClass
     * rather than the intent, so the activity must read them from there.
     */
    private void editCommentWithNewScreen(
            Activity mContext,
            SayResponseModel mSayResponseModel,
            int pos,
            SayReplyResponse mSayReplyResponse,
            int requestCode,
            boolean isOnReply) {

        // editCommentText ends up as the reply text when isOnReply is set, which requires
        // mSayReplyResponse to be non-null.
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
        // INTENT_DATA2 tells the edit screen whether it edits a reply (true) or a say (false).
        intent.putExtra(ExIntentKeys.INTENT_DATA2, isOnReply);//is editing comment or reply

        intent.putExtra(ExIntentKeys.INTENT_DATA4, posOwnerTokenKey);
        // launchResultActivity must be registered before this call, or launch fails.
        launchResultActivity.launch(intent);
    }

    /**
     * Turns the editor's cursor and focus on or off together. The keyboard is only raised when
     * turning focus on.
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
     * Asks the comment list to scroll to the given section, but only when needToScrolling is set.
     * The 200 ms delay lets the list lay out before the event is dispatched.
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
     * Exit handling depends on mScreenType. Everything runs on the UI thread, and the keyboard is
     * hidden both before and, in finally, after, whichever branch runs.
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
                        // Push-notification entries finish after a 100 ms delay, letting the
                        // keyboard hide take effect first.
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
                            // Notification entries finish with a slide-right transition and skip
                            // the post update broadcast.
                            try {
                                getActivity().finish();
                                getActivity().overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
                            } catch (Exception e) {

                            }
                        } else if (
                                mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString()) ||
                                        mScreenType.equals(ExPublicEnumVar.SayScreenType.wallSayIcon.toString())) {
                            // These screens receive a broadcast before the activity finishes.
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
                            // The default path publishes the updated post state and then finishes
                            // the activity.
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
     * Publishes the post's latest counts and state to the wall and list screens, then always
     * finishes the activity in finally, even when the update throws.
     */
    private void updatePostDataBeforeExit() {
        try {
            if (!mScreenType.equals(ExPublicEnumVar.ScreenType.notification.toString())) {
                if (!mScreenType.equals(ExPublicEnumVar.ScreenType.pushNotification.toString())) {


                    feedsModel.setIsPostDetails(false);
                    try {
                        // When the original share status is "1", it is only written back into the
                        // model and no broadcast is sent.
                        if (orgShareStatus.equals("1")) {
                            feedsModel.setShareStatus(orgShareStatus);
                            feedsModel.getApiData().put(ExApiKeys.Post_Shared, orgShareStatus);
                        } else {
                            ExWall.getInstance().setFeedsModel(feedsModel);
                            ExWall.getInstance().getWallListener().updateExplurgeItemUI(feedsModel);
                            Intent mIntent = new Intent();
                            mIntent.putExtra("postId", feedsModel.getPostId());
                            // apiData is sent as the map's string form, not as a structured extra.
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
                        // If the share-status branch throws, the update and broadcast are still
                        // attempted, so listeners are not left with stale counts.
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
        super.onActivityResult(requestCode, resultCode, data);
        // Login results only proceed on RESULT_OK, and then start the spread for the same post and
        // SPREAD_TYPE. The download request code returns here with the media for sharing.
        if (requestCode == REQUEST_FACEBOOK_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {

                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.postSpreadToFacebookHelper(
                            mContext,
                            null,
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
                // The spread screen updates the shared FeedsModel in ExWall. It is reloaded here
                // so the counts shown match.
                data.getStringExtra(ExIntentKeys.INTENT_RESPONSE);
                feedsModel = ExWall.getInstance().getFeedsModel();
                updateLorreniaCountItem(feedsModel);
            }
        } else if (requestCode == ExIntentKeys.INTENT_PLACE_DETAILS_REQUEST) {
            // Place details refreshes the counts regardless of resultCode.
            feedsModel = ExWall.getInstance().getFeedsModel();
            updateLorreniaCountItem(feedsModel);
        }
    }


    /**
     * Must run after the view exists, because getView() is null before onCreateView returns.
     */
    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = (ShimmerFrameLayout) getView().findViewById(R.id.shimmer_view_container);
    }

    /**
     * Shows either the content or the shimmer placeholder, never both. Errors, such as the shimmer
     * not being initialised yet, are ignored.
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

}
