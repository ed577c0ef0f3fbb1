package com.lordador.activitys.say.views;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.TorveNex.tokenautocompleteexample.TagModel;
import com.lorrenia.dbmod.tables.PendingApiRequest;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.say.SayReplyResponse;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.networking.apis.PostCommentApisRepo;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.models.ExWallRequestBaseModel;
import com.lorrenia.wallmod.models.ExWallRequestModel;
import com.lorrenia.wallmod.services.PendingApiRequestService;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Internet.ConnectivityReceiver;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.say.views.adapters.ParentCommentAdapter;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ExCommentActivity extends BaseActivity implements View.OnClickListener, RecycleListener, ConnectivityReceiver.ConnectivityReceiverListener, TokenCompleteTextView.TokenListener<TagModel> {

    private Activity mContext;

    MyDialog myDialog;
    public String mPostID = "";

    private int mChildPageNo = 0;

    private MentionsEditText richEditorView;
    TextView lblReplyOnComment;


    boolean isReplySay = false;

    boolean isSayEditMode = false;

    boolean isReplyEditMode = false;

    boolean isRetrySay = false;
    boolean isProfileScreenClick = false;

    int mSelectedItemPosition = -1;
    int mSelectedItemReplyPosition = -1;
    String mSelectedSayId, mSelectedReplyId;

    String sKudosSayId = "";
    String sKudosPostId = "";
    int finalTotalKudos = 0;
    int finalGivenKudos = 0;

    List<SayResponseModel> mSayResponseList = new ArrayList<>();

    ParentCommentAdapter mRecycaleAdapterSay;

    Handler mHandler = new Handler();

    String posOwnerTokenKey, replySayId;

    String allowSaysOnPost = "1";

    private void setAdapterListenerSay() {

        mRecycaleAdapterSay.onAdapterItemClickListener(new ParentCommentAdapter.SayAdapterListener() {

            @Override
            public void onItemClick(int mPosition, View view, boolean isChildClick, int mChildPosition) {

                if(view.getId() == R.id.IMG_saysImg ||  view.getId() == R.id.IMG_rply){

                    // This flag blocks a second profile screen from double taps. It is set here
                    // and never cleared in this listener.
                    if(!isProfileScreenClick){


                        isProfileScreenClick=true;

                        FrndListModel mFrndListModel = new FrndListModel();

                        if(isChildClick){
                            mFrndListModel.setTokenId(mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getCommentUserTokenKey());
                            mFrndListModel.setImage(mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getCommentUserProfilePic());
                        }else{
                            mFrndListModel.setTokenId(mSayResponseList.get(mPosition).getCommentUserTokenKey());
                            mFrndListModel.setImage(mSayResponseList.get(mPosition).getCommentUserProfilePic());
                        }

                        // The profile is opened with request and follow status "0". The profile
                        // screen is left to load the real relation.
                        mFrndListModel.setReqStatus("0");
                        mFrndListModel.setFellowStatus("0");
                        ActivityUtills.intentNewProfileScreen(mContext, mFrndListModel);

                    }

                }else if(view.getId() == R.id.rl_say_comment || view.getId() == R.id.txt_retry_for_say){

                    // A comment kept locally after a failed send is marked with the local retry
                    // stage. Tapping it retries the send or opens the retry menu instead of
                    // starting a reply. Tapping any other comment falls through and does nothing
                    // here.
                    if(mSayResponseList.get(mPosition).getStage() != null && mSayResponseList.get(mPosition).getStage().equalsIgnoreCase(ExCommonVar.COMMENT_STAGE_LOCAL_RETRY+"")){

                        mSelectedItemPosition = mPosition;
                        isRetrySay = true;
                        if(view.getId() == R.id.txt_retry_for_say){
                            retryPostComment(mSayResponseList.get(mPosition));
                        }else {
                            SayReplyResponse sayReplyResponse = new SayReplyResponse();
                            showBottomSheetCommentDialogRetryMenu(mContext, mSayResponseList.get(mPosition), mPosition, sayReplyResponse, mChildPosition, true, false);
                        }
                        return;
                    }

                }else if(view.getId() == R.id.rl_reply_comment || view.getId() == R.id.txt_retry_for_reply){

                    // Same retry handling as for a top-level comment, but for a single reply. The
                    // parent id is also saved so the retried reply stays under its parent comment.
                    if(mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getStage() != null &&
                            mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getStage().equalsIgnoreCase(ExCommonVar.COMMENT_STAGE_LOCAL_RETRY+"")){

                        mSelectedItemPosition = mPosition;
                        mSelectedItemReplyPosition = mChildPosition;
                        replySayId = mSayResponseList.get(mPosition).getSaysID();
                        isRetrySay = true;
                        if(view.getId() == R.id.txt_retry_for_reply){
                            retryPostComment(mSayResponseList.get(mPosition));
                        }else {
                            SayReplyResponse sayReplyResponse = new SayReplyResponse();
                            showBottomSheetCommentDialogRetryMenu(mContext, mSayResponseList.get(mPosition), mPosition, sayReplyResponse, mChildPosition, false, true);
                        }
                        return;
                    }

                }else{

                    // A value of "0" means the post does not allow comments. The user sees the
                    // stored privacy message and no reply is started.
                    if(allowSaysOnPost.equalsIgnoreCase("0")){
                        ExToast.alertDialogConfirmOK(ExCommentActivity.this,"", ExSession.getInstance(mContext).
                                readPrefParameter(ExSessionKeys.Says_Privacy_Msg), new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean isCheck) {

                            }
                        });
                        return;
                    }

                    // A pending edit is dropped before a new reply starts, so the text box never
                    // mixes edit text with reply text.
                    if (isSayEditMode||isReplyEditMode){
                        clearTagCompletionView();
                        findViewById(R.id.llReplyOnComment).setVisibility(View.GONE);
                        CommonMethods.hideKeyboard(mContext);
                    }

                    if (!isChildClick) {

                        // The "view more" control loads further replies. Any other tap on a
                        // top-level comment starts a reply to it.
                        if(view.getId() != R.id.txt_reply_view_more){

                            findViewById(R.id.llReplyOnComment).setVisibility(View.VISIBLE);

                            SpannableStringBuilder ssb = new SpannableStringBuilder();

                            // When the user is replying to their own comment, the label reads
                            // "your Comment" instead of their own name.
                            if(mSayResponseList.get(mPosition).getCommentUserTokenKey().equalsIgnoreCase(mySession.getTokenId())){

                                SpannableString spannableString = new SpannableString("Replying to your Comment");
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.lorrenia.resources.R.color.black_text_xxx)), 0, spannableString.length(), 0);
                                spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ssb.append(spannableString);

                            }else{

                                SpannableString spannableString = new SpannableString("Replying to " + mSayResponseList.get(mPosition).getCommentUsername());
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.lorrenia.resources.R.color.black_text_xxx)), 0, spannableString.length(), 0);
                                spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ssb.append(spannableString);
                            }
                            lblReplyOnComment.setText(ssb, TextView.BufferType.SPANNABLE);
                            lblReplyOnComment.setMovementMethod(LinkMovementMethod.getInstance());

                            // These fields tell the send path that the next post is a reply, and
                            // under which comment it belongs.
                            isReplySay = true;
                            mSelectedItemPosition = mPosition;
                            replySayId = mSayResponseList.get(mPosition).getSaysID();

                            richEditorView.setCursorVisible(true);
                            richEditorView.setSelection(0);
                            richEditorView.requestFocus();
                            setEditTextFocusWithKeyboard(true);

                        }else{

                            // Counts the replies already on screen. If the reply list cannot be
                            // sized, a non-null list is treated as one shown reply. A failure
                            // while reading the list at all ends the click.
                            int totalReplyInScreen = 0;
                            try{
                                totalReplyInScreen = mSayResponseList.get(mPosition).getCommentReplyDetails().size();
                            }catch (Exception e){

                                try{
                                    if(mSayResponseList.get(mPosition).getCommentReplyDetails()!=null){
                                        totalReplyInScreen = 1;
                                    }
                                }catch (Exception e1){
                                    return;
                                }

                            }

                            try{
                                int mTotalReply = 0;
                                try{
                                    mTotalReply = Integer.parseInt(mSayResponseList.get(mPosition).getTotalReplies());
                                }catch (Exception e){}

                                mSelectedItemPosition = mPosition;
                                // Another page is only requested while fewer replies are on screen
                                // than the server total. A total that fails to parse stays 0, so
                                // nothing is fetched.
                                if(totalReplyInScreen < mTotalReply){

                                    // pages hold 10 replies each
                                    if(totalReplyInScreen <= 1){
                                        mChildPageNo = 1;
                                    }else{
                                        // Replies load in pages of ten, so the next page is the
                                        // count already shown divided by ten plus one. With 10
                                        // shown the request asks for page 2; with 25 shown it asks
                                        // for page 3, which re-fetches part of a page when the
                                        // count is not a multiple of ten.
                                        mChildPageNo = (totalReplyInScreen/10) + 1;
                                    }

                                    myDialog.ShowProgressDialog(true);
                                    PostCommentApisRepo.Companion.getInstance().apiSaysReplyList(mContext, mPostID, mSayResponseList.get(mPosition).getSaysID(), "" + mChildPageNo, ExApiUrls.PostModuleEAN.postSaysReplies.name() , responseListener);

                                }
                            }catch (Exception e){}

                        }

                    } else {

                        // A reply to a reply is still posted under the top-level comment, so
                        // replySayId takes the parent's id. The child position is kept so the send
                        // path knows which reply was tapped.
                        findViewById(R.id.llReplyOnComment).setVisibility(View.VISIBLE);

                        SpannableStringBuilder ssb = new SpannableStringBuilder();

                        if(mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getCommentUserTokenKey().equalsIgnoreCase(mySession.getTokenId())){

                            SpannableString spannableString = new SpannableString("Replying to your Comment");
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.lorrenia.resources.R.color.black_text_xxx)), 0, spannableString.length(), 0);
                            spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.append(spannableString);
                        }else{

                            SpannableString spannableString = new SpannableString("Replying to " + mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getCommentUsername());
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(com.lorrenia.resources.R.color.black_text_xxx)), 0, spannableString.length(), 0);
                            spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ssb.append(spannableString);
                        }

                        lblReplyOnComment.setText(ssb, TextView.BufferType.SPANNABLE);
                        lblReplyOnComment.setMovementMethod(LinkMovementMethod.getInstance());

                        isReplySay = true;
                        mSelectedItemPosition = mPosition;
                        mSelectedItemReplyPosition = mChildPosition;
                        replySayId = mSayResponseList.get(mPosition).getSaysID();

                        richEditorView.setCursorVisible(true);
                        richEditorView.setSelection(0);
                        richEditorView.requestFocus();
                        setEditTextFocusWithKeyboard(true);

                    }
                }
            }

            @Override
            public void onItemMenuClick(int mPosition, View view, boolean isChildClick, int mChildPosition) {

                SayResponseModel sayResponseModel = mSayResponseList.get(mPosition);

                // Retry stages are checked before ownership, so a failed local comment always gets
                // the retry menu, even for the owner.
                if(isChildClick && mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getStage() != null &&
                        mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getStage().equalsIgnoreCase(ExCommonVar.COMMENT_STAGE_LOCAL_RETRY+"")){

                    mSelectedItemPosition = mPosition;
                    mSelectedItemReplyPosition = mChildPosition;
                    isRetrySay = true;
                    SayReplyResponse sayReplyResponse = new SayReplyResponse();
                    showBottomSheetCommentDialogRetryMenu(mContext, mSayResponseList.get(mPosition), mPosition, sayReplyResponse, mChildPosition, false, true);
                    return;
                }
                if(sayResponseModel.getStage() != null &&
                        sayResponseModel.getStage().equalsIgnoreCase(ExCommonVar.COMMENT_STAGE_LOCAL_RETRY+"")){

                    mSelectedItemPosition = mPosition;
                    isRetrySay = true;
                    SayReplyResponse sayReplyResponse = new SayReplyResponse();
                    showBottomSheetCommentDialogRetryMenu(mContext, mSayResponseList.get(mPosition), mPosition, sayReplyResponse, mChildPosition, true, false);
                    return;
                }

                // A previous edit is cleared before the menu opens. Otherwise the edit state from
                // an earlier item could be applied to the one chosen now.
                if (isSayEditMode||isReplyEditMode){
                    clearTagCompletionView();
                    findViewById(R.id.llReplyOnComment).setVisibility(View.GONE);
                    CommonMethods.hideKeyboard(mContext);
                }

                if (isChildClick) {

                    String childCommentUserTokenKey = mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getCommentUserTokenKey();
                    SayReplyResponse sayReplyResponse = mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition);

                    // The author of a reply gets the full edit menu. The post owner who is not the
                    // author gets the owner menu. Anyone else gets no menu.
                    if (mySession.getTokenId().equalsIgnoreCase(childCommentUserTokenKey)) {

                        isSayEditMode = false;
                        isReplyEditMode = true;

                        mSelectedItemReplyPosition = mChildPosition;
                        mSelectedItemPosition = mPosition;
                        MyLog.ShowELog("onItemLongClick", "Say Position " + mSelectedItemPosition + " Reply Position " + mSelectedItemReplyPosition);
                        mSelectedSayId = mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getSaysID();
                        mSelectedReplyId = mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getReplySaysID();
                        MyLog.ShowELog("onItemLongClick", "onItemLongClick mSelectedSayId " + mSelectedSayId + " mSelectedReplyId " + mSelectedReplyId);
                        showBottomSheetCommentDialogMenu(mContext, mSayResponseList.get(mPosition), mPosition,sayReplyResponse, mChildPosition,false, true);

                    }else if (ApplicationClass.getSession().getTokenId().equalsIgnoreCase(posOwnerTokenKey)) {

                        isSayEditMode = false;
                        isReplyEditMode = true;

                        mSelectedItemReplyPosition = mChildPosition;
                        mSelectedItemPosition = mPosition;
                        MyLog.ShowELog("onItemLongClick", "Say Position " + mSelectedItemPosition + " Reply Position " + mSelectedItemReplyPosition);
                        mSelectedSayId = mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getSaysID();
                        mSelectedReplyId = mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getReplySaysID();
                        MyLog.ShowELog("onItemLongClick", "onItemLongClick mSelectedSayId " + mSelectedSayId + " mSelectedReplyId " + mSelectedReplyId);
                        // This is the owner menu for a reply, but it is passed the flags for a
                        // top-level comment (true, false), while the edit-mode fields are set for
                        // a reply.
                        showBottomSheetCommentPostOwner(mContext, mSayResponseList.get(mPosition), mPosition, sayReplyResponse, mChildPosition, true, false);

                    }

                } else {

                    String commentUserTokenKey = mSayResponseList.get(mPosition).getCommentUserTokenKey();

                    if (ApplicationClass.getSession().getTokenId().equalsIgnoreCase(commentUserTokenKey)) {

                        // A top-level comment has no reply selected, so the reply position is -1
                        // and the reply id is empty.
                        isSayEditMode = true;
                        isReplyEditMode = false;
                        mSelectedItemReplyPosition = -1;
                        mSelectedItemPosition = mPosition;
                        MyLog.ShowELog("onItemLongClick", "Say Position " + mSelectedItemPosition + " Reply Position " + mSelectedItemReplyPosition);
                        mSelectedSayId = mSayResponseList.get(mPosition).getSaysID();
                        mSelectedReplyId = "";
                        SayReplyResponse sayReplyResponse = new SayReplyResponse();
                        showBottomSheetCommentDialogMenu(mContext, mSayResponseList.get(mPosition), mPosition,sayReplyResponse, mChildPosition, true, false);

                    }else if (ApplicationClass.getSession().getTokenId().equalsIgnoreCase(posOwnerTokenKey)) {

                        isSayEditMode = true;
                        isReplyEditMode = false;
                        mSelectedItemReplyPosition = -1;
                        mSelectedItemPosition = mPosition;
                        MyLog.ShowELog("onItemLongClick", "Say Position " + mSelectedItemPosition + " Reply Position " + mSelectedItemReplyPosition);
                        mSelectedSayId = mSayResponseList.get(mPosition).getSaysID();
                        mSelectedReplyId = "";
                        SayReplyResponse sayReplyResponse = new SayReplyResponse();
                        showBottomSheetCommentPostOwner(mContext, mSayResponseList.get(mPosition), mPosition, sayReplyResponse, mChildPosition, true, false);

                    }
                }
            }

            @Override
            public void onItemKudosClick(int mPosition, View view, boolean isChildClick, int mChildPosition) {

                // Kudos are applied to the list at once and sent later. These fields hold the
                // values that the background request reads after this method returns.
                sKudosPostId = mPostID;

                // A count that fails to parse keeps the previous value of finalTotalKudos, so the
                // toggled count is built on that value and not on zero.
                try{

                    if(isChildClick){
                        finalTotalKudos = Integer.parseInt(mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getTotalKudosCount());
                    }else{
                        finalTotalKudos = Integer.parseInt(mSayResponseList.get(mPosition).getTotalKudosCount());
                    }

                }catch (Exception e){}

                try{

                    String kudosStatus = "";

                    if(isChildClick){

                        sKudosSayId = mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getSaysID();
                        kudosStatus = mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getUserKudosStatus();

                        // Any status other than "0" counts as already given, so the click
                        // withdraws the kudos and lowers the total by one. A status of "0" gives
                        // it and raises the total by one.
                        if(kudosStatus.equalsIgnoreCase("0")){
                            // Each toggle changes the count by exactly one. A total of 0 whose
                            // status is not "0" would therefore become -1.
                            finalGivenKudos = 1;
                            finalTotalKudos = finalTotalKudos + 1;
                        }else{
                            finalGivenKudos = 0;
                            finalTotalKudos = finalTotalKudos - 1;
                        }

                        mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).setUserKudosStatus(finalGivenKudos+"");
                        mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).setTotalKudosCount(finalTotalKudos+"");

                    }else{

                        sKudosSayId = mSayResponseList.get(mPosition).getSaysID();
                        kudosStatus = mSayResponseList.get(mPosition).getUserKudosStatus();

                        if(kudosStatus.equalsIgnoreCase("0")){
                            finalGivenKudos = 1;
                            finalTotalKudos = finalTotalKudos + 1;
                        }else{
                            finalGivenKudos = 0;
                            finalTotalKudos = finalTotalKudos - 1;
                        }

                        mSayResponseList.get(mPosition).setUserKudosStatus(finalGivenKudos+"");
                        mSayResponseList.get(mPosition).setTotalKudosCount(finalTotalKudos+"");

                    }

                }catch (Exception e){}

                // The list is redrawn with the local toggle before the request is stored, so the
                // change shows even when the device is offline.
                mRecycaleAdapterSay.notifyDataSetChanged();

                // The request is written to the pending-request table keyed by the comment id. A
                // second toggle on the same comment can then update the stored row instead of
                // adding a second request. PendingApiRequestService sends the stored rows later.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {

                        ArrayList<ExWallRequestModel> listOfRequest = new ArrayList<>();
                        listOfRequest.add(new ExWallRequestModel(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId()));
                        listOfRequest.add(new ExWallRequestModel(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey()));
                        listOfRequest.add(new ExWallRequestModel(ExApiKeys.Kudos_Count, ""+finalGivenKudos));
                        listOfRequest.add(new ExWallRequestModel(ExApiKeys.Post_ID, mPostID));
                        listOfRequest.add(new ExWallRequestModel(ExApiKeys.Says_ID, sKudosSayId));

                        ExWallRequestBaseModel finalWrapperData = new ExWallRequestBaseModel(listOfRequest);

                        // Builds the JSON and the database write on their own thread. The work
                        // queued on AsyncTask only starts that thread, so the write may finish
                        // after this method returns.
                        Thread thread = new Thread(){
                            public void run(){

                                try {

                                    PendingApiRequest pendingApiRequest=new PendingApiRequest();
                                    pendingApiRequest.setApiId(sKudosSayId);
                                    pendingApiRequest.setApiUrl(ExApiUrls.postCommentReplyKudos);
                                    pendingApiRequest.setRequestData(ExJsonUtil.convertModelToJson(finalWrapperData));
                                    CommonDao.insertOrUpdatePendingApiRequest(mContext, pendingApiRequest);

                                }catch (Exception e){
                                    ExLog.ShowELog("PendingApiRequestService",
                                            "PendingApiRequestService "+e.getMessage());
                                }

                                super.run();
                            }
                        };
                        thread.start();
                    }
                });

                // Rapid toggles cancel the earlier delayed start, so the service is started only
                // once, about one second after the last click. When there is no network nothing is
                // started, and the stored row waits for a later run of the service.
                if(mHandler != null){
                    mHandler.removeCallbacksAndMessages(null);

                    if(CheckInternet.isNetwork(mContext)){

                        // The one-second delay gives the background insert time to finish before
                        // the service reads the table. The delay does not wait for the insert
                        // itself.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Intent mIntent = new Intent(ExCommentActivity.this, PendingApiRequestService.class);
                                    startService(mIntent);
                                } catch (Exception e) {
                                    ExLog.ShowELog("PendingApiRequestService",
                                            "PendingApiRequestService " + e.getMessage());
                                }
                            }
                        }, 1000);

                    }


                }else if(mHandler != null){
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }

            }

            @Override
            public void onItemOpenKudosListClick(int mPosition, View view, boolean isChildClick, int mChildPosition) {
                try{

                    // For a reply, its own comment id replaces the parent's id, so the kudos list
                    // shows only that reply's kudos.
                    String mSayId = mSayResponseList.get(mPosition).getSaysID();
                    if(isChildClick){
                        mSayId = mSayResponseList.get(mPosition).getCommentReplyDetails().get(mChildPosition).getSaysID();
                    }
                    ActivityUtills.openBSheetCommentKudosListFragment(mPostID,  mSayId, ExPublicEnumVar.ScreenType.Kudos.toString(), getSupportFragmentManager(), "");

                }catch (Exception e){}
            }

        });

    }




}
