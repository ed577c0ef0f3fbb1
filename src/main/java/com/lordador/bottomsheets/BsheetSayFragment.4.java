package com.lordador.bottomsheets;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.TorveNex.tokenautocompleteexample.TagModel;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.AppDraftData;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.say.SayReplyResponse;
import com.lorrenia.models_module.say.SayResponseDraftModel;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSingletonClass;
import com.lorrenia.wallmod.comment.CommentDataService;
import com.lorrenia.wallmod.comment.models.CommentModel;
import com.lorrenia.wallmod.comment.models.CommentReplyModel;
import com.lorrenia.wallmod.comment.models.CommentsModel;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.lorrenia.wallmod.utils.ExWallDialog;
import com.lordador.Logs.MyLog;
import com.lordador.Models.KeywordTagResponseV1;
import com.lordador.R;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.say.views.ExPostCommentActivity;
import com.facebook.litho.ComponentContext;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class BsheetSayFragment extends BottomSheetDialogFragment {
    SayResponseModel localSayResponseModel;
    String TAG = BsheetSayFragment.class.getSimpleName();
    public String mPostID = "";
    public String mScreenType = "";
    private ImageView IMG_send;
    Activity mContext;
    private List<KeywordTagResponseV1> mTagDataListV1;
    ExpMentionEditText richEditorView;
    List<TagEntityModel> mTagEntityModelList;
    boolean isReplySay = false;
    boolean isSayEditMode = false;
    boolean isReplyEditMode = false;
    ExWallDialog exDialog = null;

    String sayText;

    String posOwnerTokenKey;
    /**
     * "0" marks that no say model or tag list was serialized; the draft stores that marker in
     * place of JSON.
     */
    String sayModelJson = "0", tagUserModelJson = "0";
    /**
     * -1 means no item is selected.
     */
    int mSelectedItemPosition = -1;
    private ComponentContext componentContext;


    ActivityResultLauncher<Intent> launchResultActivity;
    CommentDataService commentDataService = new CommentDataService();
    public String screenTypeId = ExResUtils.makeScreenTypeId (BsheetSayFragment.class.getSimpleName());
    SayResponseModel selectedSayResponseModel;
    SayReplyResponse selectedSayReplyResponse;

    List<SayResponseModel> mSayResponseList = new ArrayList<>();
    int mTotalPaginationSayCount = 0;

    final CommentModel commentResponseModel = new CommentModel();

    int tagSearchPageNo = 1;


    /**
     * -1 means no "@" index has been found yet.
     */
    private int idxOfAtTheRate = -1;
    private int idxOfAtTheRateClose = -1;
    int tagStartPosition = -1;
    int tagEndPosition = 0;
    private Handler mainViewHandler;
    List<UserModel> templist = new ArrayList<>();
    long editorClickTimestamp = 0L;

    private TextWatcher mentionTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            ExLog.ShowELog(TAG, " beforeTextChanged " + sequence + " /" + start + " / " + after + " / " + count);
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            try {
                // Any failure in this block, such as the owner token not being set yet, is
                // swallowed so that sayText below is still updated.
                if (!posOwnerTokenKey.equals(ExSession.getInstance(getContext()).getTokenId())) {
                    ExLog.ShowELog(TAG, " onTextChanged 11 " + sequence + " /" + start + " / " + before + " / " + count);
                    // a multi-character insert (e.g. a paste) by someone other than the post owner is trimmed back
                    if (count - before > 1 && editorClickTimestamp < System.currentTimeMillis()) {
                        editorClickTimestamp = System.currentTimeMillis() + 20L;
                        // The mentions text is taken before any trimming so the existing mention
                        // spans are kept when the editor text is replaced.
                        SpannableStringBuilder mentionsText = richEditorView.getMentionsText();
                        try {
                            // If the new text from start holds more than two space-separated words
                            // it is cut back to start; otherwise the text is written back
                            // unchanged.
                            if (sequence.toString().substring(start, mentionsText.length()).split(" ").length > 2) {
                                richEditorView.setText(mentionsText.delete(start, mentionsText.length()));
                            } else {
                                richEditorView.setText(mentionsText);
                            }
                        } catch (Exception e) {
                            richEditorView.setText(mentionsText.delete(start, mentionsText.length()));
                        }
                        // After setText the cursor would jump to the beginning, so it is put back
                        // at the end.
                        richEditorView.setSelection(richEditorView.getText().length());
                    }
                }
            } catch (Exception e) {
            }
            sayText = sequence.toString();
            ExLog.ShowELog(TAG, " onTextChanged " + sequence + " /" + start + " / " + before + " / " + count);
            // An empty editor drops all pending tag searches, found suggestions and recorded
            // mentions, because no mention can survive an empty text.
            if (sayText.length() == 0) {
                try {
                    ExLog.ShowELog(TAG + " onTextChanged2", sequence + " /" + start + " / " + before + " / " + count);
                    try {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                    } catch (Exception e) {
                    }
                    mTagDataListV1.clear();
                    mTagEntityModelList.clear();
                    showHideTagRecyclerView(View.GONE);
                } catch (Exception e) {
                }
            } else if (sayText.length() > 0 && count == 0) {
                try {
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                } catch (Exception e) {
                }
                showHideTagRecyclerView(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            ExLog.ShowELog(TAG + " afterTextChanged", editable.toString());
            try {
                // The send button is shown only for non-empty text; the disabled icon stands in
                // for it when the text is empty, and the lock icon is hidden in both cases.
                if (TextUtils.isEmpty(editable.toString())) {
                    IMG_send.setVisibility(View.GONE);
                    getView().findViewById(R.id.IMG_send_disable).setVisibility(View.VISIBLE);
                    getView().findViewById(R.id.IMG_send_lock).setVisibility(View.GONE);
                    return;
                }
                IMG_send.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.IMG_send_disable).setVisibility(View.GONE);
                getView().findViewById(R.id.IMG_send_lock).setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    };

    private MentionsEditText.MentionWatcher mentionWatcher = new MentionsEditText.MentionWatcher() {
        @Override
        public void onMentionAdded(@NonNull Mentionable mentionable, @NonNull String text, int start, int end) {
            // The cast holds only while every mention inserted into the editor is a
            // KeywordTagResponseV1.
            KeywordTagResponseV1 keywordTag = (KeywordTagResponseV1) mentionable;
            // Only "@" mentions are recorded as tag entities; other categories pass through the
            // editor without an entry here.
            if (keywordTag.getKeywordTagsCategories().equalsIgnoreCase("@")) {
                MyLog.ShowELog("token", " onMentionAdded " + mentionable + " / " + text + " / " + start + " / " + end);
                TagEntityModel tagEntityModel = new TagEntityModel();
                tagEntityModel.setKeywordTags(keywordTag.getKeywordTags());
                tagEntityModel.setTagID(keywordTag.getTagID());
                // Length and position are stored as strings, for example a mention spanning 5 to
                // 12 is saved with position "5" and length "7".
                tagEntityModel.setTagsLength("" + (end - start));
                tagEntityModel.setTagsPosition("" + start);
                mTagEntityModelList.add(tagEntityModel);
                MyLog.ShowELog("token", " after onTokenAdded " + JsonUtil.convertModelToJson(mTagEntityModelList));
            }
        }

        @Override
        public void onMentionDeleted(@NonNull Mentionable mentionable, @NonNull String text, int start, int end) {
        }

        @Override
        public void onMentionPartiallyDeleted(@NonNull Mentionable mentionable, @NonNull String text, int start, int end) {
        }
    };

    Handler handler = new Handler();
    String decryptUserApiModelRes = "";

    /**
     * Returning an empty list means the editor itself starts no query; suggestions are driven
     * elsewhere.
     */
    private QueryTokenReceiver queryTokenReceiver = new QueryTokenReceiver() {
        @Override
        public List<String> onQueryReceived(@NonNull QueryToken queryToken) {
            return new ArrayList<>();
        }
    };

    Set<String> SayReplyMentionTagUserId = new HashSet<>();
    boolean isActionOnReply = false;
    String mReportForSaysID = "0";
    String ReportForReplySaysID = "0";
    private Map<Integer, TagModel> tagsMap = new HashMap<>();
    private String SPREAD_TYPE = "";
    private String SPREAD_TYPE_FACEBOOK = "spread_type_facebook";
    private String SPREAD_TYPE_TWITTER = "spread_type_twitter";
    private int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;
    private String id_2 = "";
    private String pict = "";
    private String _social_param_mContent_Link_image = "";
    private String _social_param_mContent_Link_desc = "";
    private String _social_param_mContent_Link_title = "";
    String draftCommentText = "";
    boolean isKeyboardShowing = false;

    private View sheetView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getArguments();

        // When arguments are present they take priority; otherwise the same keys are read from the
        // host activity's intent. Any missing value throws here and is swallowed, which leaves the
        // empty defaults in place.
        try {
            if (args != null) {
                Bundle extras = getArguments();
                mPostID = extras.getString(ExIntentKeys.INTENT_POST_ID);
                mScreenType = extras.getString(ExIntentKeys.INTENT_DATA3);
                ExLog.ShowELog(BsheetSayFragment.class.getName(), " mScreenType " + mScreenType);
                // Only these screen types get the transparent say style; every other type keeps
                // the default bottom-sheet style.
                if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                    setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetTransperentDialogSay);
                } else if (mScreenType.equals(ExPublicEnumVar.SayScreenType.wallSayIcon.toString())) {
                    setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetTransperentDialogSay);
                }
            } else {
                Bundle ExtraDatas = this.getActivity().getIntent().getExtras();
                mPostID = ExtraDatas.getString(ExIntentKeys.INTENT_POST_ID);
                mScreenType = ExtraDatas.getString(ExIntentKeys.INTENT_DATA3);
                ExLog.ShowELog(BsheetSayFragment.class.getName(), " mScreenType " + mScreenType);
                if (mScreenType.equals(ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString())) {
                    setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetTransperentDialogSay);
                } else if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
                    setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetTransperentDialogSay);
                } else if (mScreenType.equals(ExPublicEnumVar.SayScreenType.wallSayIcon.toString())) {
                    setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetTransperentDialogSay);
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);
        // The launcher is registered in onAttach because activity-result registration has to
        // happen before the fragment is started.
        launchResultActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        try {
                            // There are no request codes
                            selectedSayResponseModel = ExSingletonClass.getInstance().getSayResponseModel();
                            selectedSayReplyResponse = ExSingletonClass.getInstance().getSayReplyResponse();
                            MyLog.ShowELog("onItemLongClick 2", "Say Position " + mSelectedItemPosition + " Reply Position ");
                            // The say edit mode is checked first, so when both flags are set only
                            // the say edit is dispatched.
                            if (isSayEditMode) {
                                if (selectedSayResponseModel != null) {
                                    JsonParserUtil.makeSayTextLinksFromString(mContext, selectedSayResponseModel);
                                    CommentsModel commentsModel = new CommentsModel();
                                    commentsModel.setData(selectedSayResponseModel);
                                    final CommentModel responseModel = new CommentModel();
                                    responseModel.commentsModel = new ArrayList<>();
                                    responseModel.commentsModel.add(commentsModel);
                                    // The remaining page count travels with the edited say so that
                                    // receivers keep their pagination state.
                                    responseModel.restSayPageCount = mTotalPaginationSayCount;
                                    commentDataService.getEditCommentEventHandler().dispatchEvent(responseModel);
                                }
                            } else if (isReplyEditMode) {
                                if (selectedSayReplyResponse != null) {
                                    JsonParserUtil.makeReplyTextLinksFromString(mContext, selectedSayReplyResponse);
                                    CommentReplyModel commentReplyModel = new CommentReplyModel();
                                    commentReplyModel.sayReplyResponsesList = new ArrayList<>();
                                    commentReplyModel.sayReplyResponsesList.add(selectedSayReplyResponse);
                                    // The reply's parent id lets receivers find the thread to
                                    // update or remove the reply from.
                                    commentReplyModel.parentSayId = selectedSayReplyResponse.getReplySaysID();
                                    //send item for remove the item or update
                                    commentDataService.getEditReplyEventHandler().dispatchEvent(commentReplyModel);
                                }
                            }
                        } catch (Exception e) {

                        } finally {
                            isSayEditMode = false;
                            isReplyEditMode = false;
                            isActionOnReply = false;
                            localSayResponseModel = null;
                            selectedSayReplyResponse = null;
                            selectedSayReplyResponse = null;
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        exDialog = new ExWallDialog(getActivity());
        componentContext = new ComponentContext(getContext());

        if (getActivity() != null) {
            if (getActivity() instanceof ExPostCommentActivity) {

            }
        }

        // The dark or light layout is chosen once at inflate time and is not swapped while the
        // sheet stays open.
        if (ExSession.getInstance(getContext()).isScreenDarkMode())
            sheetView = inflater.inflate(com.lorrenia.resources.R.layout.fragment_bsheet_say_dark_mode, container, false);
        else
            sheetView = inflater.inflate(com.lorrenia.resources.R.layout.fragment_bsheet_say, container, false);

        mainViewHandler = new Handler();
        // In the details sheet the toolbar is hidden; the other two types instead schedule the
        // delayed dimension runnable.
        if (mScreenType.equals(ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString())) {
            RelativeLayout Toolbar = sheetView.findViewById(com.lorrenia.wallmod.R.id.Toolbar);
            Toolbar.setVisibility(View.GONE);
        } else if (mScreenType.equals(ExPublicEnumVar.ScreenType.TrendMediaStory.toString())) {
            rootGlobalLaoutListener();
        } else if (mScreenType.equals(ExPublicEnumVar.SayScreenType.wallSayIcon.toString())) {
            rootGlobalLaoutListener();

            try {
                // Only the wallSayIcon type recolours the host activity's window background, and
                // the colour follows dark mode.
                if (getActivity() != null && getActivity().getWindow() != null) {
                    if (ExSession.getInstance(getActivity()).isScreenDarkMode()) {
                        getActivity().getWindow().setBackgroundDrawableResource(com.lorrenia.resources.R.color.dark_mode_card_background_color);
                    } else {
                        getActivity().getWindow().setBackgroundDrawableResource(com.lorrenia.resources.R.color.normal_mode_screen_background_color);
                    }
                }
            } catch (Exception ex) {

            }

        }

        return sheetView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both checks are needed because the fragment can be resumed while its sheet is not yet
        // visible.
        if (isVisible() && isResumed()) {
            ExWallAutoplayTest.getInstance().printMountedPostsVisiblity(getActivity(), screenTypeId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        ExLog.ShowELog("insertOrUpdateAppDraft", "insertOrUpdateAppDraft  onPause : ");
        // The player is released only when the sheet is no longer both visible and resumed.
        if (!isVisible() || !isResumed()) {
            ExWallAutoplayTest.getInstance().releasePlayer();
        }
        try {
            // Drafts are saved only for new says and replies; text typed while editing an existing
            // item is never stored as a draft.
            if (!isReplyEditMode && !isSayEditMode) {

                // The text is read on the main thread before the background task starts, because
                // the view must not be touched from that thread.
                draftCommentText = richEditorView.getText().toString();
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The old draft for this post is always deleted first, so clearing the
                            // text and pausing leaves no draft behind.
                            ExDbClient.getInstance(getActivity()).getAppDatabase().appDraftDataDao().deleteRecord(mPostID);
                        } catch (Exception ex) {

                        }
                        try {
                            // An empty editor stores nothing, leaving the post with no draft.
                            if (!TextUtils.isEmpty(draftCommentText)) {
                                try {
                                    if (selectedSayResponseModel != null) {
                                        SayResponseDraftModel sayResponseDraftModel = new SayResponseDraftModel();
                                        sayResponseDraftModel.setSaysID(selectedSayResponseModel.getSaysID());
                                        sayResponseDraftModel.setCommentUserTokenKey(selectedSayResponseModel.getCommentUserTokenKey());
                                        sayResponseDraftModel.setCommentUsername(selectedSayResponseModel.getCommentUsername());
                                        sayModelJson = JsonUtil.convertModelToJson(sayResponseDraftModel);
                                    }

                                    // Tags are serialized only when at least one mention was
                                    // recorded; otherwise the "0" marker is kept.
                                    if (mTagEntityModelList != null && mTagEntityModelList.size() > 0) {
                                        tagUserModelJson = JsonUtil.convertModelToJson(mTagEntityModelList);
                                    }


                                } catch (Exception e) {
                                    ExLog.ShowELog("insertOrUpdateAppDraft", "insertOrUpdateAppDraft Exception_1 : " + e.getMessage());
                                }
                                // Each draft is keyed by post id, so a post holds at most one
                                // draft, either a say or a reply.
                                AppDraftData appDraftData = new AppDraftData();
                                appDraftData.setPostId(mPostID);
                                appDraftData.setSayTagUser(tagUserModelJson);
                                appDraftData.setRequestData(draftCommentText);
                                if (isReplySay) {
                                    appDraftData.setType(CommonDao.APP_DRAFT_TYPE_REPLY);
                                    appDraftData.setSayId(selectedSayResponseModel.getSaysID());
                                    if (selectedSayResponseModel != null) {
                                        appDraftData.setSayModel(sayModelJson);
                                    } else {
                                        appDraftData.setSayModel("0");
                                    }
                                } else {
                                    // A top-level say draft has no parent, so its say id and say
                                    // model are stored as "0".
                                    appDraftData.setType(CommonDao.APP_DRAFT_TYPE_SAY);
                                    appDraftData.setSayId("0");
                                    appDraftData.setSayModel("0");
                                }

                                ExLog.ShowELog("insertOrUpdateAppDraft", "insertOrUpdateAppDraft  Type : " + appDraftData.getRequestData());
                                ExLog.ShowELog("insertOrUpdateAppDraft", "insertOrUpdateAppDraft  Text is : " + appDraftData.getType());

                                CommonDao.insertOrUpdateAppDraft(getActivity(), appDraftData);
                            }


                        } catch (Exception ex) {
                            ExLog.ShowELog("insertOrUpdateAppDraft", "insertOrUpdateAppDraft Exception : " + ex.getMessage());
                        }

                    }
                });
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ExLog.ShowELog("insertOrUpdateAppDraft", "insertOrUpdateAppDraft  onStop : ");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExWallAutoplayTest.getInstance().clearMountedMapForScrenType(getActivity(), screenTypeId);
        ExLog.ShowELog(TAG, "onDestroy");
        ExLog.ShowELog("insertOrUpdateAppDraft", "insertOrUpdateAppDraft  onDestroy : ");
        try {
            // The pending dimension runnable is removed so it cannot run after the fragment is
            // destroyed.
            mainViewHandler.removeCallbacks(mainViewDimenRunnable);
        } catch (Exception e) {

        }
    }

    private void rootGlobalLaoutListener() {
        // The runnable is delayed by 300 ms so it runs after the sheet has been laid out.
        mainViewHandler.postDelayed(mainViewDimenRunnable, 300);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The broadcast is sent before the host is finished, so that listeners are told of the
        // dismissal first.
        sendBroadCastBasedOnScreenType();
        try {
            // In the details-sheet type the activity exists only to host this sheet, so dismissing
            // it also finishes the activity.
            if (mScreenType.equals(ExPublicEnumVar.ScreenType.wallSayDetailsSheet.toString())) {
                getActivity().finish();
            }
        } catch (Exception e) { }
    }




}
