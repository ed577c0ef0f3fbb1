package com.lordador.bottomsheets;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.say.SayReplyResponse;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.networking.apis.PostCommentApisRepo;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.wallmod.comment.CommentDataService;
import com.lorrenia.wallmod.comment.models.CommentModel;
import com.lorrenia.wallmod.comment.models.CommentReplyModel;
import com.lorrenia.wallmod.comment.models.CommentsModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.pullrefresh.PullRefreshLayout;
import com.lorrenia.wallmod.utils.DataService;
import com.lordador.Camera.Utils;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.Utils.MyAnimation;
import com.lordador.activitys.ApplicationClass;
import com.lordador.network.Volley.UserRequestApi;
import com.facebook.litho.sections.SectionContext;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Bottom sheet for writing, replying to and editing "says" (comments) on one post. Sends go out
 * through PostCommentApisRepo and results come back to responseListener; new says are shown at
 * once as local placeholders before the server answers.
 */
public class BsheetSayFragment extends BottomSheetDialogFragment {

    DataService dataService;
    private ImageView IMG_send;
    private ImageView img_toolbar_back;


    /**
     * True while the reply/edit bar (llReplyOnComment) is shown. Every path that hides that bar
     * also resets this flag, so the two must be changed together.
     */
    boolean isReplyUiOpen = false;

    // keys
    public String mPostID = "";
    public String mScreenType = "";
    public String mTokenKey = "";
    public String mPrivateKey = "";

    /**
     * Picks the kind of send: a reply uses replySayId as Reply_Says_ID, while a top-level say
     * sends "0".
     */
    boolean isReplySay = false;
    /**
     * When either edit flag is set, sendComment calls the edit API instead of adding a new say or
     * reply.
     */
    boolean isSayEditMode = false;
    boolean isReplyEditMode = false;

    FeedsModel feedsModel;
    SayReplyResponse localSayReplyResponse;
    SayResponseModel localSayResponseModel;



    String replySayId;
    String editCommentText;
    String mSelectedReplyId;
    String mSelectedSayId;
    SayResponseModel selectedSayResponseModel;

    Activity mContext;
    MyDialog myDialog;

    /**
     * Copied into restSayPageCount of every placeholder event, so the list keeps its pagination
     * state when a local item is inserted.
     */
    int mTotalPaginationSayCount = 0;
    boolean needToScrolling = false;
    boolean commentWriteStart = false;

    /**
     * Holds the text last sent, emoji-encoded and then string-encoded by sendComment.
     * retryPostComment sends it as is, and the discard check compares it with editCommentText.
     */
    private String Says_Text = "";
    TextView lblReplyOnComment;
    ExpMentionEditText richEditorView;
    List<TagEntityModel> mTagEntityModelList;


    CommentDataService commentDataService = new CommentDataService();
    SectionContext sectionContext;
    private RecyclerView recyclerView;
    FrameLayout content_frame;
    private PullRefreshLayout wallRefresh;
    private String cardClipColor = "#DFDDE1";
    private String cardBackgroundColor = "";
    private String cardBackgroundColorV2 = "#fcfffd";
    boolean isActionOnReply = false;
    /**
     * Replaced with a fresh empty list in initView, so any entries added before the view exists
     * are dropped.
     */
    List<SayResponseModel> mSayResponseList = new ArrayList<>();

    private void initView() {
        lblReplyOnComment = getView().findViewById(com.lordador.R.id.lblReplyOnComment);

        IMG_send = getView().findViewById(com.lordador.R.id.IMG_send);
        // Must run after onViewCreated because getView() is used here; before that it returns
        // null.
        mSayResponseList = new ArrayList<>();
        IMG_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset is delayed so that it runs after sendComment has read the editor and
                // tag state in this same click.
                try {
                    // reset the mention suggestions shortly after sending
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            commentWriteStart = false;
                            // Swapping in an empty mention adapter clears the suggestions left
                            // over from the text just sent.
                            recyclerView.swapAdapter(new PersonMentionAdapter(new ArrayList<>()), true);
                            showHideTagRecyclerView(View.GONE);
                        }
                    }, 500L);
                } catch (Exception e) {
                }
                // Runs before the delayed reset above, so commentWriteStart is still set while the
                // comment is built.
                sendComment();
            }
        });
        img_toolbar_back = getView().findViewById(com.lordador.R.id.img_toolbar_back);
        img_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performBackPress();
            }
        });
    }



    /**
     * Wires the close button of the reply/edit bar. In edit mode with changed text, the bar only
     * closes once the discard dialog is confirmed. The mode flags, the selected ids and the saved
     * draft are cleared right away, whatever the dialog answer.
     */
    private void initListener() {

        getView().findViewById(com.lordador.R.id.img_closeReply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isSayEditMode || isReplyEditMode) {
                    // Length above 1 means a one-character edit skips the dialog. In that case the
                    // bar stays open, while the edit flags below are still reset.
                    if (Says_Text.length() > 1 && !editCommentText.equals(Says_Text)) {
                        ExToast.alertDialogConfirm(mContext, "", getResources().getString(com.lorrenia.resources.R.string.alert_discard_changes), new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean isYes) {
                                if (isYes) {

                                    clearTagCompletionView();
                                    getView().findViewById(com.lordador.R.id.llReplyOnComment).setVisibility(View.GONE);

                                    isReplyUiOpen = false;
                                    CommonMethods.hideKeyboard(mContext);

                                }
                            }
                        });
                    }
                } else {
                    clearTagCompletionView();

                    getView().findViewById(com.lordador.R.id.llReplyOnComment).setVisibility(View.GONE);

                    isReplyUiOpen = false;
                    CommonMethods.hideKeyboard(mContext);
                }
                // These resets run before the dialog answers, so choosing "No" leaves the bar open
                // but no longer in edit or reply mode.
                isReplySay = false;
                isSayEditMode = false;
                isReplyEditMode = false;
                mSelectedReplyId = "";
                mSelectedSayId = "";

                try {
                    // The draft row is keyed by mPostID and deleted off the main thread, since
                    // Room-style DAOs reject main-thread access. Failures are ignored.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ExDbClient.getInstance(getActivity()).getAppDatabase()
                                        .appDraftDataDao().deleteRecord(mPostID);
                            } catch (Exception e){}
                        }
                    });
                } catch (Exception e){}
            }
        });


    }

    /**
     * Sends the say again using the stored Says_Text and replySayId. sayEntity is not read. Reply
     * or top-level is chosen by isActionOnReply, not isReplySay. No tag, hashtag or analytics
     * params are sent, unlike sendComment.
     */
    private void retryPostComment(SayResponseModel sayEntity) {
        if (CheckInternet.isNetwork(mContext)) {


            HashMap<String, String> params = new HashMap<>();
            params.put(ExApiKeys.User_TokenKey, mTokenKey);
            params.put(ExApiKeys.User_Private_Key, mPrivateKey);
            params.put(ExApiKeys.Post_ID, mPostID);
            params.put(ExApiKeys.Says_Text, Says_Text);
            getView().findViewById(com.lordador.R.id.llReplyOnComment).setVisibility(View.GONE);
            isReplyUiOpen = false;
            // The false argument is passed as is to ShowProgressDialog; the dialog is cancelled in
            // the offline branch.
            myDialog.ShowProgressDialog(Boolean.valueOf(false));
            if (isActionOnReply) {
                params.put(ExApiKeys.Reply_Says_ID, replySayId);
                PostCommentApisRepo.Companion.getInstance().apiAddPostSays(getActivity(), params, ExApiKeys.RequestScreen.postDetails.getAction(), ExApiUrls.PostModuleEAN.addPostSaysReply.name(), responseListener);
            } else {
                params.put(ExApiKeys.Reply_Says_ID, "0");
                PostCommentApisRepo.Companion.getInstance().apiAddPostSays(getActivity(),params, ExApiKeys.RequestScreen.postDetails.getAction(), ExApiUrls.PostModuleEAN.addPostSays.name(), responseListener);
            }
        } else {
            myDialog.CancelProgressDialog();
            ExToast.internetConnectionErrorToast(mContext);
        }
    }

    /**
     * litho library init views
     */
    private void initLithoViews() {
        dataService = new DataService();
        sectionContext = new SectionContext(getContext());

        content_frame = getView().findViewById(com.lorrenia.wallmod.R.id.frame_container);
        // The session colour replaces the default #DFDDE1 whenever the view is set up.
        cardClipColor = ApplicationClass.getSession().getWallBackgroudColor();
        cardBackgroundColor = cardBackgroundColorV2;
        wallRefresh = new PullRefreshLayout(getContext());
        wallRefresh.setRefreshStyle(4);
        wallRefresh.setColor(getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
    }

    public void requestPostDetailsApi() {
        ExApiRequestUtil.getInstance().requestPostDetails(getActivity(), mTokenKey, mPrivateKey, mPostID, ExApiTags.TAG_API_POSTS_LIST, responseListener);
    }



    /**
     * Builds and sends a new say, a reply, or an edit. Says_Text is emoji-encoded and then
     * string-encoded; validation runs on the raw trimmed editor text instead. For new items, a
     * local placeholder is dispatched to the list before the network call, so it shows at once
     * with the "posting" label.
     */
    private void sendComment() {
        needToScrolling = true;
        Says_Text = StaticMethods.encodeEmoji(richEditorView.getText().toString());
        Says_Text = com.lordador.Utils.EncodeUtils.encodeString(Says_Text.trim());
        String Search = "";
        try {
            if ((richEditorView.getText() != null) && (richEditorView.getText().length() > 0))
                Search = richEditorView.getText().toString().trim();
        } catch (Exception e) {
        }

        // The "say something" toast in the else branch appears only when the encoded text is
        // empty. Other validation failures give no message.
        if (ExAppValidationUtil.validateBeforeSendComment(Search)) {

            HashMap<String, String> params = new HashMap<>();

            params.put(ExApiKeys.User_TokenKey, mTokenKey);
            params.put(ExApiKeys.User_Private_Key, mPrivateKey);
            params.put(ExApiKeys.Post_ID, mPostID);

            if (isReplySay) {
                String str_ReplySaysId = replySayId;
                params.put(ExApiKeys.Reply_Says_ID, str_ReplySaysId);
            } else {
                params.put(ExApiKeys.Reply_Says_ID, "0");
            }

            params.put(ExApiKeys.Says_Text, Says_Text);

            getView().findViewById(com.lordador.R.id.llReplyOnComment).setVisibility(View.GONE);
            isReplyUiOpen = false;

            Utils.hideKeyboard(mContext);
            params.put(ExApiKeys.Post_Text_Tag, createFinalTagStrFromArray());
            params.put(ExApiKeys.Hash_Tag_Request, createFinalHashTagStrFromArray());
            params.put(ExApiKeys.Mention_User_ID, createFinalTagFellowIdStr());
            try {
                // Request_Type is "0" for wall and wallSayDetailsSheet screens and "1" otherwise.
                // Only the wall check ignores case. Any exception here leaves Request_Type unset.
                if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString()) || mScreenType.equals(ExPublicEnumVar.SayScreenType.wallSayIcon.toString())) {
                    params.put(ExApiKeys.Request_Type, "1");
                } else if (mScreenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.wall.toString())) {
                    params.put(ExApiKeys.Request_Type, "0");
                } else if (mScreenType.equals(ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString())) {
                    params.put(ExApiKeys.Request_Type, "0");
                } else {
                    params.put(ExApiKeys.Request_Type, "1");
                }
            } catch (Exception e) {
            }

            // An edit is sent only when the text is non-empty, differs from editCommentText and
            // the device is online. Otherwise nothing happens and no message is shown, except the
            // offline toast.
            if (isSayEditMode || isReplyEditMode) {
                if (Says_Text != null && Says_Text.length() > 0) {
                    if (editCommentText != null && !editCommentText.equals(Says_Text)) {
                        if (CheckInternet.isNetwork(mContext)) {
                            // Both branches make the same call; a reply id longer than one
                            // character does not change the request.
                            if (mSelectedSayId != null && mSelectedReplyId != null && mSelectedReplyId.length() > 1) {
                                myDialog.ShowProgressDialog(Boolean.valueOf(true));
                                MyAnimation.playTuneOnSendComment(mContext);
                                PostCommentApisRepo.Companion.getInstance().apiSaysRepliesEdit(getActivity(), mPostID, Says_Text, mSelectedSayId, mSelectedReplyId, createFinalHashTagStrFromArray(), createFinalTagStrFromArray(), createFinalTagFellowIdStr(), UserRequestApi.API_TAG_COMMENT_EDIT, responseListener);

                            } else {
                                myDialog.ShowProgressDialog(Boolean.valueOf(true));
                                MyAnimation.playTuneOnSendComment(mContext);
                                PostCommentApisRepo.Companion.getInstance().apiSaysRepliesEdit(getActivity(), mPostID, Says_Text, mSelectedSayId, mSelectedReplyId, createFinalHashTagStrFromArray(), createFinalTagStrFromArray(), createFinalTagFellowIdStr(), UserRequestApi.API_TAG_COMMENT_EDIT, responseListener);

                            }

                        } else {
                            ExToast.internetConnectionErrorToast(mContext);
                        }
                    }
                }


            } else {

                if (isReplySay) {

                    localSayReplyResponse = new SayReplyResponse();
                    // The current time in milliseconds is used as both the local and the server
                    // id, so two sends in the same millisecond share an id. The server response is
                    // expected to replace it.
                    String pin = System.currentTimeMillis() + "";
                    localSayReplyResponse.setLocalSaysID(pin);
                    localSayReplyResponse.setSaysID(pin);

                    // Overwritten further down by the large profile picture, so only the second
                    // value is kept.
                    localSayReplyResponse.setCommentUserThumbImg(ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfilePic));
                    localSayReplyResponse.setCommentUsername(ApplicationClass.getSession().getName());
                    localSayReplyResponse.setBadgeStatus(ApplicationClass.getSession().getUserVerifyBadgeStatus());
                    localSayReplyResponse.setProfileBadge(ExSession.getInstance(mContext).getProfileBadge());
                    localSayReplyResponse.setProfileType(ExSession.getInstance(mContext).getUserProfileType());
                    localSayReplyResponse.setCommentUserTokenKey(mTokenKey);
                    localSayReplyResponse.setSaysDateTime(getString(com.lorrenia.resources.R.string.posting));

                    localSayReplyResponse.setSayTagUserList(createFinalTagEntityModelList());
                    localSayReplyResponse.setSaysText(com.lordador.Utils.EncodeUtils.decodeString(Says_Text));
                    localSayReplyResponse.setCommentUserThumbImg(ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfileLargePic));

                    // selectedSayResponseModel must be set whenever isReplySay is true; otherwise
                    // this line throws a NullPointerException.
                    localSayReplyResponse.setReplySaysID(selectedSayResponseModel.getSaysID());

                    // Offline placeholders get the retry stage so they can be sent again; online
                    // ones get the posting stage.
                    if (!CheckInternet.isNetwork(getContext())) {
                        localSayReplyResponse.setStage(ExCommonVar.COMMENT_STAGE_LOCAL_RETRY + "");
                    } else {
                        localSayReplyResponse.setStage(ExCommonVar.COMMENT_STAGE_LOCAL_POSTING + "");
                    }
                    // Repeats the tag list already set above; the result is the same either way.
                    if (mTagEntityModelList != null && mTagEntityModelList.size() > 0) {
                        localSayReplyResponse.setSayTagUserList(createFinalTagEntityModelList());
                    }
                    JsonParserUtil.makeReplyTextLinksFromString(getActivity(), localSayReplyResponse);

                    CommentReplyModel commentReplyModel = new CommentReplyModel();
                    commentReplyModel.sayReplyResponsesList = new ArrayList<>();
                    commentReplyModel.sayReplyResponsesList.add(localSayReplyResponse);
                    commentReplyModel.restSayPageCount = (mTotalPaginationSayCount);
                    commentReplyModel.parentSayId = (selectedSayResponseModel.getSaysID());
                    commentDataService.getAddNewReplyEventHandler().dispatchEvent(commentReplyModel);

                    getView().findViewById(com.lordador.R.id.llReplyOnComment).setVisibility(View.GONE);
                    isReplyUiOpen = false;
                    // Stored so that retryPostComment can target the same parent say.
                    replySayId = (selectedSayResponseModel.getSaysID());

                    MyAnimation.playTuneOnSendComment(mContext);
                    clearTagCompletionView();

                    getView().findViewById(com.lordador.R.id.llReplyOnComment).setVisibility(View.GONE);
                    isReplyUiOpen = false;
                    CommonMethods.hideKeyboard(mContext);

                    if (CheckInternet.isNetwork(getContext())) {
                        // feedsModel must be non-null here. The analytics info is only built when
                        // the request actually goes out.
                        ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() != null ? feedsModel.getMediaFile().size() : 0), feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Addsaysreply, "");
                        params.put(ExApiKeys.Analytics_Info, ExAnalyticsUtil.getInstance().PostAnalyticsInfo(getContext(), data).toString());
                        PostCommentApisRepo.Companion.getInstance().apiAddPostSaysReply(getActivity(), params, ExApiKeys.RequestScreen.postDetails.getAction(), ExApiUrls.PostModuleEAN.addPostSaysReply.name(), responseListener);
                    } else {
                        // Offline, the placeholder stays in the list in the retry stage, and only
                        // this toast is shown.
                        ExToast.internetConnectionErrorToast(mContext);
                    }

                } else {
                    MyAnimation.playTuneOnSendComment(mContext);
                    localSayResponseModel = new SayResponseModel();
                    // Same millisecond-based id as for replies. A new say starts with "0" replies.
                    String pin = System.currentTimeMillis() + "";
                    localSayResponseModel.setLocalSaysID(pin);
                    localSayResponseModel.setSaysID(pin);
                    localSayResponseModel.setCommentUserThumbImg(ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfileLargePic));
                    localSayResponseModel.setCommentUsername(ApplicationClass.getSession().getName());
                    localSayResponseModel.setBadgeStatus(ApplicationClass.getSession().getUserVerifyBadgeStatus());
                    localSayResponseModel.setProfileBadge(ExSession.getInstance(mContext).getProfileBadge());
                    localSayResponseModel.setProfileType(ExSession.getInstance(mContext).getUserProfileType());
                    localSayResponseModel.setCommentUserTokenKey(mTokenKey);
                    localSayResponseModel.setSaysDateTime(getString(com.lorrenia.resources.R.string.posting));
                    localSayResponseModel.setTotalReplies("0");
                    localSayResponseModel.setSayTagUserList(createFinalTagEntityModelList());
                    localSayResponseModel.setSaysText(com.lordador.Utils.EncodeUtils.decodeString(Says_Text));
                    if (mTagEntityModelList != null && mTagEntityModelList.size() > 0) {
                        localSayResponseModel.setSayTagUserList(createFinalTagEntityModelList());
                    }
                    JsonParserUtil.makeSayTextLinksFromString(getActivity(), localSayResponseModel);
                    if (!CheckInternet.isNetwork(getContext())) {
                        localSayResponseModel.setStage(ExCommonVar.COMMENT_STAGE_LOCAL_RETRY + "");
                    } else {
                        localSayResponseModel.setStage(ExCommonVar.COMMENT_STAGE_LOCAL_POSTING + "");
                    }

                    CommentsModel mCommentsModel = new CommentsModel();
                    mCommentsModel.setData(localSayResponseModel);
                    CommentModel newCommentsModel = new CommentModel();
                    newCommentsModel.commentsModel = new ArrayList<>();
                    newCommentsModel.commentsModel.add(mCommentsModel);
                    // The placeholder is dispatched before the network check, so it appears even
                    // when offline.
                    newCommentsModel.restSayPageCount = mTotalPaginationSayCount;
                    commentDataService.getAddNewCommentEventHandler().dispatchEvent(newCommentsModel);
                    clearTagCompletionView();
                    Utils.hideKeyboard(mContext);

                    if (CheckInternet.isNetwork(getContext())) {
                        ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType(), feedsModel.getMediaFile() != null ? feedsModel.getMediaFile().size() : 0), feedsModel.get_mFellowUserId(), feedsModel.getPostFellowStatus(), feedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Say, "");
                        params.put(ExApiKeys.Analytics_Info, ExAnalyticsUtil.getInstance().PostAnalyticsInfo(getContext(), data).toString());
                        PostCommentApisRepo.Companion.getInstance().apiAddPostSays(getActivity(), params, ExApiKeys.RequestScreen.postDetails.getAction(), ExApiUrls.PostModuleEAN.addPostSays.name(), responseListener);
                    } else {
                        ExToast.internetConnectionErrorToast(mContext);
                    }
                }
            }

        } else {
            if (Says_Text == null || Says_Text.length() == 0) {
                ExToast.Smsg(getContext(), getString(com.lorrenia.resources.R.string.say_something));
            }
        }
    }

    /* *
     * Call say api
     * after pagination
     *
     * @param mPageNumber page no
     * */

    private void callSaysApi(final int mPageNumber) {
        if (CheckInternet.isNetwork(mContext)) {
            PostCommentApisRepo.Companion.getInstance().apiPostCommentList(mContext, mPostID, mPageNumber, ExApiUrls.PostModuleEAN.postSaysList.name(), responseListener);
        }
    }


}
