package com.lordador.activitys.say.views;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TorveNex.tokenautocompleteexample.TagModel;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Internet.ConnectivityReceiver;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.SocialShare.SocialShareProcessData;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.say.views.adapters.ParentCommentAdapter;
import com.lordador.network.Volley.VollyRequests;
import com.tokenautocomplete.TokenCompleteTextView;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that shows the says on a post, with replies, edits, tagging, and spreading to Twitter.
 */
@Deprecated
public class ExCommentActivity extends BaseActivity implements View.OnClickListener, RecycleListener, ConnectivityReceiver.ConnectivityReceiverListener, TokenCompleteTextView.TokenListener<TagModel> {
    public String mPostID = "";
    List<SayResponseModel> mSayResponseList = new ArrayList<>();
    List<SayResponseModel> mSayResponseListTemp = new ArrayList<>();
    RecyclerView mRecyclerViewSay;
    TextView mSayViewMore;
    ParentCommentAdapter mRecycaleAdapterSay;
    RecyclerView recyclerView;
    VollyRequests vollyRequests;
    private TwitterLoginButton buttonTwitterLogin;
    private Activity mContext;
    private com.lorrenia.models_module.FeedsModel spreadFeedsModel;
    private int spread_pos;
    private RecyclerView mRecyclerViewPost;
    private String Says_Text = "";
    private int mTotalSayCount;
    //Pagination Variables
    private int mPageNo = 1;
    private String SPREAD_TYPE = "";
    boolean isReplySay = false;
    boolean isSayEditMode = false;
    boolean isReplyEditMode = false;
    boolean isLoadingData = false;
    String editCommentText;
    String mSelectedReplyId;
    String mSelectedSayId;
    String posOwnerTokenKey;
    MyDialog myDialog;
    //Share Variables
    private int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;

    /**
     * Wires the kudos, clear, and close-reply buttons and the Twitter login callback. It needs
     * buttonTwitterLogin and myDialog to be initialised first.
     */
    private void initListener() {
        findViewById(R.id.rl_kudos_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the kudos bottom sheet for this post.
                CommonMethods.bottomSheetKudosSpreadFragment(mContext, getSupportFragmentManager(), mPostID, ExPublicEnumVar.ScreenType.Kudos.toString());
            }
        });
        findViewById(R.id.img_say_text_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearTagCompletionView();
            }
        });

        findViewById(R.id.img_closeReply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSayEditMode || isReplyEditMode) {
                    // In edit mode the bar is cleared only after the user confirms discarding, and
                    // only when the typed text is longer than one character and differs from the
                    // text that was being edited.
                    if (Says_Text.length() > 1 && !editCommentText.equals(Says_Text)) {
                        ExToast.alertDialogConfirm(mContext, "", getResources().getString(com.lorrenia.resources.R.string.alert_discard_changes), new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean confirm) {
                                if (confirm) {
                                    clearTagCompletionView();
                                    findViewById(R.id.llReplyOnComment).setVisibility(View.GONE);
                                    CommonMethods.hideKeyboard(mContext);
                                }
                            }
                        });
                    }
                } else {
                    clearTagCompletionView();
                    findViewById(R.id.llReplyOnComment).setVisibility(View.GONE);
                    CommonMethods.hideKeyboard(mContext);
                }
                // These resets run at once on every tap, without waiting for the answer to the
                // discard dialog above.
                isReplySay = false;
                isSayEditMode = false;
                isReplyEditMode = false;
                mSelectedReplyId = "";
                mSelectedSayId = "";
            }
        });
        /*------------Twitter login Implementation------------*/
        buttonTwitterLogin.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // The progress dialog opens here, and every failure path below cancels it.
                myDialog.ShowProgressDialog(false);
                /*----TWITTER USER DATA ---*/
                AccountService accountService = TwitterCore.getInstance().getApiClient().getAccountService();
                // Fetches the signed-in user's profile, so the name and picture can be stored
                // before any spread data is processed for sharing.
                accountService.verifyCredentials(true, false, true).enqueue(new Callback<User>() {
                    @Override
                    public void success(Result<User> result) {
                        User userData = result.data;
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_name, userData.name);
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_pic, userData.profileImageUrl);
                        // The share runs only after the profile prefs are saved, so it reads the
                        // current user's name and picture.
                        SocialShareProcessData.processWallSpreadDataForSocialShare(mContext, null, mySession, SPREAD_TYPE, spread_pos,
                                mRecyclerViewPost, REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD, spreadFeedsModel, myDialog, vollyRequests, responseListener);
                    }

                    @Override
                    public void failure(TwitterException e) {
                        // Clearing the active session means the next share attempt goes through
                        // login again instead of reusing the session that just failed.
                        if (TwitterCore.getInstance().getSessionManager().getActiveSession() != null) {
                            /*-Logout from twitter-*/
                            TwitterCore.getInstance().getSessionManager().clearActiveSession();
                        }
                        // Blank values replace any earlier profile, so a later share does not show
                        // a stale user.
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_name, "");
                        ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_pic, "");
                        myDialog.CancelProgressDialog();
                    }
                });
            }

            @Override
            public void failure(TwitterException exception) {
                // Login failure is handled the same way as a profile failure: drop the session,
                // blank the stored profile, close the progress dialog.
                if (TwitterCore.getInstance().getSessionManager().getActiveSession() != null) {
                    /*-Logout from twitter-*/
                    TwitterCore.getInstance().getSessionManager().clearActiveSession();
                }
                ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_name, "");
                ApplicationClass.getSession().SaveStringPref(SessionKeys._share_twitter_user_pic, "");
                myDialog.CancelProgressDialog();
            }
        });

    }

    /**
     * Sets up the list of says for the post, together with its "view more" pagination.
     */
    private void setupRecyclerViewSay() {
        // The adapter built below holds these list instances, so later loads need to fill this
        // same list for the view to reflect them.
        mSayResponseList = new ArrayList<>();
        mSayResponseListTemp = new ArrayList<>();

        mSayViewMore = (TextView) findViewById(R.id.txt_say_view_more);

        mRecyclerViewSay = findViewById(R.id.recyclerView);
        mRecyclerViewSay.setNestedScrollingEnabled(true);
        mRecyclerViewSay.setHasFixedSize(true);
        // Keeps up to 200 off-screen rows built, so scrolling back does not rebind them.
        mRecyclerViewSay.setItemViewCacheSize(200);
        mRecyclerViewSay.setDrawingCacheEnabled(true);
        mRecyclerViewSay.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        //  set the adapter &  setting linear layout manager to recycler view
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerViewSay.setLayoutManager(mLayoutManager);
        // specify an adapter
        mRecycaleAdapterSay = new ParentCommentAdapter(mSayResponseList, mContext, 1, posOwnerTokenKey, mPostID);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Rows fade in and out over 500 ms when says are added or removed.
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerViewSay.setItemAnimator(itemAnimator);
        mRecyclerViewSay.setAdapter(mRecycaleAdapterSay);
        // Assign the listener implementation
        // created above to the Adapter.
        mRecycaleAdapterSay.setClickListener(this);

        mSayViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // More pages are requested only while fewer says are loaded than the server total.
                // The page number is raised before the network check, so it moves forward even
                // when no request is sent.
                if (mSayResponseList.size() < mTotalSayCount) {
                    mPageNo = mPageNo + 1;
                    myDialog.ShowProgressDialog(true);
                    if (CheckInternet.isNetwork(mContext)) {
                        // The loading flag is set only when a request actually goes out.
                        isLoadingData = true;
                        callSaysApi(mPageNo);
                    } else {
                        myDialog.CancelProgressDialog();
                        hideRecyclerViewLoader();
                        // Confirming the network error dialog leaves this screen.
                        ExToast.alertNetworkErrorDialog(mContext, "", new ExToast.AlertDialogCallback() {
                            @Override
                            public void alertDialogCallback(boolean confirm) {
                                if (confirm) {
                                    onBackPressed();
                                }
                            }
                        });
                    }
                }
            }
        });

        // Further adapter callbacks are wired only after the adapter is attached.
        setAdapterListenerSay();

    }
}
