package com.lordador.activitys.say.views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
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
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TorveNex.tokenautocompleteexample.TagModel;
import com.lorrenia.models_module.say.SayBaseApiResponse;
import com.lorrenia.models_module.say.SayReplyBaseApiModel;
import com.lorrenia.models_module.say.SayReplyResponse;
import com.lorrenia.models_module.say.SayResponseModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lordador.Dialogs.MyDialog;
import com.lordador.HelperClass.StaticMethods;
import com.lordador.Internet.ConnectivityReceiver;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.say.views.adapters.ParentCommentAdapter;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;

@Deprecated
public class ExCommentActivity extends BaseActivity implements View.OnClickListener, RecycleListener, ConnectivityReceiver.ConnectivityReceiverListener, TokenCompleteTextView.TokenListener<TagModel> {



    @Override
    public void itemClicked(String type, View v, int pos) {
        // Tapping "more" opens the full reply screen. Any other click prepares a reply to the
        // comment at pos, and the reply id and selected position are saved for the send step.
        if (v.getId() == com.lordador.R.id.TXT_more) {
            Intent intent = new Intent(ExCommentActivity.this, ReplyActivity.class);
            intent.putExtra(ExIntentKeys.INTENT_DATA1, mSayResponseList.get(pos));

            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        } else {
            // Clearing say-edit mode means a later delete response will not remove a comment row
            // while a reply is being written.
            isSayEditMode = false;
            findViewById(com.lordador.R.id.llReplyOnComment).setVisibility(View.VISIBLE);

            SpannableStringBuilder SS = new SpannableStringBuilder();
            SpannableString SS1 = new SpannableString("Replying on " + mSayResponseList.get(pos).getCommentUsername());
            SS1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_text_xxx)), 0, SS1.length(), 0);
            SS1.setSpan(new StyleSpan(Typeface.BOLD), 0, SS1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SS.append(SS1);

            // The quoted comment text is passed through decodeEmoji before it is shown, and only
            // the username part is set in bold.
            SpannableString SS2 = new SpannableString(StaticMethods.decodeEmoji(" \"" + mSayResponseList.get(pos).getSaysText() + "\" "));
            SS2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_text_xxx)), 0, SS2.length(), 0);
            SS2.setSpan(new StyleSpan(Typeface.NORMAL), 0, SS2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SS.append(SS2);
            lblReplyOnComment.setText(SS, TextView.BufferType.SPANNABLE);
            lblReplyOnComment.setMovementMethod(LinkMovementMethod.getInstance());

            isReplySay = true;
            mSelectedItemPosition = pos;
            replySayId = mSayResponseList.get(pos).getSaysID();
        }
    }

    private void deleteCommentResponse(String result, String request) {
        myDialog.CancelProgressDialog();
        try {
            JSONObject jsonObj = new JSONObject(result);
            // Despite its name, this flag is true on success, and only then are local rows removed
            // and the counters updated.
            boolean error = jsonObj.optBoolean("status");
            int code = jsonObj.optInt("code");
            if (error) {
                ExToast.showToast(mContext, jsonObj.optString(ExApiKeys.Message));
                if (isSayEditMode) {
                    // A deleted comment is removed only when the selected position is still in
                    // range, which guards against the list changing while the request ran.
                    if (mSelectedItemPosition >= 0 && mSelectedItemPosition < mSayResponseList.size()) {
                        mSayResponseList.remove(mSelectedItemPosition);
                        mRecycaleAdapterSay.notifyDataSetChanged();
                    }
                } else if (isReplyEditMode) {
                    if (mSelectedItemPosition >= 0 && mSelectedItemPosition < mSayResponseList.size()) {
                        SayResponseModel sayDetailObj = mSayResponseList.get(mSelectedItemPosition);
                        List<SayReplyResponse> replyDataTemp;
                        try {
                            replyDataTemp = sayDetailObj.getCommentReplyDetails();

                            // A reply is removed only when its index is valid for the selected
                            // comment. If reading the replies throws, the comment gets an empty
                            // reply list.
                            if (mSelectedItemReplyPosition >= 0 && mSelectedItemReplyPosition < replyDataTemp.size()) {
                                replyDataTemp.remove(mSelectedItemReplyPosition);
                            }

                        } catch (Exception ex) {
                            replyDataTemp = new ArrayList<>();
                        }
                        sayDetailObj.setCommentReplyDetails(replyDataTemp);

                        try {
                            // Total replies is a numeric string. It goes down by one and never
                            // below "0", and a value that is not a number stays as it is.
                            int totalReplyCount = Integer.parseInt(sayDetailObj.getTotalReplies());
                            sayDetailObj.setTotalReplies("" + (totalReplyCount > 0 ? totalReplyCount - 1 : 0));
                        } catch (Exception e) {
                        }

                        mSayResponseList.set(mSelectedItemPosition, sayDetailObj);
                        mRecycaleAdapterSay.notifyDataSetChanged();
                    }
                }

                String sayCount = jsonObj.optString("total");
                feedsModel.setTotalPostSays("" + sayCount);
                boolean isShowIconBar = false;

                // The kudos/say/spread bar stays visible while any one of the three totals is not
                // "0".
                if (!feedsModel.getTotalPostKudos().equalsIgnoreCase("0")) {
                    isShowIconBar = true;
                }

                if (!feedsModel.getTotalPostSays().equalsIgnoreCase("0")) {
                    isShowIconBar = true;
                }

                if (!feedsModel.getTotalPostShare().equalsIgnoreCase("0")) {
                    isShowIconBar = true;
                }

                if (isShowIconBar) {
                    feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
                } else {
                    feedsModel.set_mKudosSaySpreadVisiblity(View.GONE);
                }


                // The say count stays visible only for a non-empty total other than "0". optString
                // returns "" when "total" is missing, so the count is hidden in that case.
                if (sayCount != null && !sayCount.equals("0") && !sayCount.equals("")) {
                    feedsModel.set_mSayCountVisiblity(View.VISIBLE);
                } else {
                    feedsModel.set_mSayCountVisiblity(View.GONE);
                }


                updateLorreniaCountItem(feedsModel);

            } else if (code == 204) {
                ExToast.alertDialogConfirmOK(mContext, "", jsonObj.getString(ExApiKeys.Message), new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isOkButtonPressed) {
                        ExCommentActivity.this.onBackPressed();
                    }
                });
            }

        } catch (Exception e) {

        } finally {
            // Both edit flags are cleared whatever the outcome, so the next delete response is
            // never handled in the wrong mode.
            isReplyEditMode = false;
            isSayEditMode = false;
            myDialog.CancelProgressDialog();
        }
    }

    FeedsModel feedsModel;

    private void responseParserData(final String result) {
        try {
            if (CheckInternet.isNetwork(mContext)) {
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {

                        mSayBaseApiResponse = JsonParserUtil.parseSaysResponse(ExCommentActivity.this, result);


                        // With no parsed response, none of the later steps run, including the
                        // progress dialog dismissal and the scroll.
                        if (mSayBaseApiResponse == null) return;

                        if (mSayBaseApiResponse.getStatus()) {
                            mSayResponseListTemp = mSayBaseApiResponse.getSayResponseModels();
                            try {
                                // The page is reversed so the oldest comment comes first, which
                                // puts the newest last, next to the bottom of the scroll view.
                                Collections.reverse(mSayResponseListTemp);
                            } catch (Exception e) {
                            }

                        }

                        // A missing or false status leaves this list as it was after the last
                        // successful page (cleared at that point), so it reads as empty and counts
                        // as "no more data".
                        if (mSayResponseListTemp.size() == 0) {
                            // Nothing came back: step back to the previous page, never below the first
                            if (mPageNo > 1)
                                mPageNo = mPageNo - 1;
                            else
                                mPageNo = 1;

                            // This runs on the worker thread yet changes the adapter through
                            // notifyItemRemoved, and it only acts when a loader row was inserted
                            // by showRecyclerViewLoader.
                            hideRecyclerViewLoader();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    myDialog.CancelProgressDialog();
                                    showProgressBarSayView(false);
                                    if (mSayResponseList.size() > 0) {
                                        ExToast.showToast(mContext, getResources().getString(R.string.no_more_data_on_list));
                                    } else {
                                        ExToast.showToast(mContext, getResources().getString(R.string.no_data_on_list));
                                    }
                                }
                            });
                        } else {
                            if (mPageNo == 1)
                                mSayResponseList.clear();

                            // Each fetched page holds older comments, reversed so the oldest comes
                            // first, so it goes in at index 0 to sit above what is already shown.
                            // Page 1 replaces the list instead of adding to it.
                            mSayResponseList.addAll(0, mSayResponseListTemp);
                            mSayResponseListTemp.clear();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    mRecycaleAdapterSay.notifyDataSetChanged();

                                    myDialog.CancelProgressDialog();
                                    showProgressBarSayView(false);
                                    try {
                                        // A total that is not a number throws here and leaves the
                                        // "view more" link as it was.
                                        mTotalSayCount = Integer.parseInt(mSayBaseApiResponse.getTotal());
                                        int loadedSay = mSayResponseList.size();
                                        // The count shown is the server total minus the rows
                                        // loaded so far. For example, a total of 25 with 10 loaded
                                        // shows "View 15 previous comments...". Exactly one
                                        // remaining uses the singular text, and zero or below
                                        // hides the link.
                                        int remainingSays = mTotalSayCount - loadedSay;

                                        if (remainingSays == 1) {
                                            mSayViewMore.setVisibility(View.VISIBLE);
                                            mSayViewMore.setText("View " + remainingSays + " previous comment...");
                                        } else if (remainingSays > 1) {
                                            mSayViewMore.setVisibility(View.VISIBLE);
                                            mSayViewMore.setText("View " + remainingSays + " previous comments...");
                                        } else {
                                            mSayViewMore.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nestedViewScrollDown();
                            }
                        });
                    }
                });


            } else {
                myDialog.CancelProgressDialog();
                showProgressBarSayView(false);

                ExToast.alertNetworkErrorDialog(mContext, "", new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isOkButtonPressed) {
                        if (isOkButtonPressed) {
                            ExCommentActivity.this.onBackPressed();
                        }
                    }
                });
                return;
            }
        } catch (Exception e) {
            showProgressBarSayView(false);
            myDialog.CancelProgressDialog();
        }
    }

    private void responseReplyParserData(final String result) {
        // Both reply lists are built new on every call, so a page that has no status leaves the
        // temp list empty and steps the child page back.
        mSayReplyResponseList = new ArrayList<>();
        mSayReplyResponseListTemp = new ArrayList<>();

        try {
            if (!CheckInternet.isNetwork(mContext)) {
                myDialog.CancelProgressDialog();
                showProgressBarSayView(false);

                ExToast.alertNetworkErrorDialog(mContext, "", new ExToast.AlertDialogCallback() {
                    @Override
                    public void alertDialogCallback(boolean isOkButtonPressed) {
                        if (isOkButtonPressed) {
                            ExCommentActivity.this.onBackPressed();
                        }
                    }
                });
                return;
            }
        } catch (Exception e) {
            showProgressBarSayView(false);
            myDialog.CancelProgressDialog();
            return;
        }

        try {
            SayReplyBaseApiModel sayReplyBaseApiResponse;
            sayReplyBaseApiResponse = JsonParserUtil.parseSaysReplyResponce(mContext, result);
            if (sayReplyBaseApiResponse.getStatus()) {
                mSayReplyResponseListTemp = sayReplyBaseApiResponse.getSayReplyResponse();
                try {
                    Collections.reverse(mSayReplyResponseListTemp);
                } catch (Exception e) {
                }
            }

            if (mSayReplyResponseListTemp.size() == 0) {
                // Nothing came back: step back to the previous page, never below the first
                if (mChildPageNo > 1)
                    mChildPageNo = mChildPageNo - 1;
                else
                    mChildPageNo = 1;

            } else {

                // A non-empty reply page is attached to the comment at mSelectedItemPosition. If
                // that position is -1 or out of range, get() throws and the outer catch drops the
                // page without any message.
                SayResponseModel sayDetailObj = mSayResponseList.get(mSelectedItemPosition);

                // Page 1 replaces a comment's replies. Later pages are reversed so the oldest
                // comes first, then the replies already held are added after them.
                if (mChildPageNo > 1) {
                    if (sayDetailObj.getCommentReplyDetails() != null)
                        mSayReplyResponseListTemp.addAll(sayDetailObj.getCommentReplyDetails());
                }

                sayDetailObj.setCommentReplyDetails(mSayReplyResponseListTemp);

                mSayResponseList.set(mSelectedItemPosition, sayDetailObj);

                myDialog.CancelProgressDialog();

                mRecycaleAdapterSay.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onBackPressed() {
        performBackPress();
        super.onBackPressed();
    }

    private void showRecyclerViewLoader() {
        // A null placeholder at index 0 is the loader row, added only when the list already has
        // items. hideRecyclerViewLoader removes index 0 only while isLoadingData is set, so these
        // two calls must stay paired.
        if (mSayResponseList.size() > 0) {
            isLoadingData = true;
            mSayResponseList.add(0, null);
            mRecycaleAdapterSay.notifyItemInserted(0);
        }
    }

    private void hideRecyclerViewLoader() {
        if (isLoadingData && mSayResponseList.size() > 0) {
            isLoadingData = false;
            mSayResponseList.remove(0);
            mRecycaleAdapterSay.notifyItemRemoved(0);
        }
    }

    @Override
    public void onDestroy() {
        screenIsVisible = false;

        // Receivers are unregistered here to match the registrations done in
        // registerLocalBroadcast.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }

        if (connectivityReceiver != null)
            unregisterReceiver(connectivityReceiver);

        try {

            // Post data is updated before super.onDestroy, and any failure is only logged so
            // teardown still finishes.
            updatePostDataBeforeExit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    private void registerLocalBroadcast() {
        // Unregistering first keeps repeated calls from leaving the same local receiver registered
        // twice.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        // This filter's action is "ACTION_EVENT_POST_CELL_HEIGHT", while onReceive checks for
        // "EX_WALL_ACTION_EVENT_POST_CELL_HEIGHT".
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver((myLocalBroadcastReceiver), new IntentFilter("ACTION_EVENT_POST_CELL_HEIGHT"));

        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void initReceivers() {
        connectivityReceiver = new ConnectivityReceiver();
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("EX_WALL_ACTION_EVENT_POST_CELL_HEIGHT")) {

                    intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_DATA1);
                }
            }
        };

    }

    private BroadcastReceiver myLocalBroadcastReceiver;
    boolean screenIsVisible = false;
    private ConnectivityReceiver connectivityReceiver;

    private void nestedViewScrollDown() {
        // The 100 ms delay lets the newly bound rows lay out, so the maximum scroll amount counts
        // them before the view jumps to the bottom.
        mNestedScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int vDelta = mNestedScrollView.getMaxScrollAmount();
                mNestedScrollView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                mNestedScrollView.dispatchNestedPreScroll(0, vDelta, null, null);
                mNestedScrollView.dispatchNestedScroll(0, 0, 0, 0, new int[]{0, -vDelta});
                mNestedScrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 100);
    }

    private void saysListScrollToPosition(final int pos) {
        if (mRecyclerViewSay == null || mSayResponseList == null)
            return;

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerViewSay.scrollToPosition(pos);
                // Position 0 also gets a zero offset, so the first row lines up with the top
                // instead of only being scrolled into view.
                if (pos == 0) {
                    LinearLayoutManager lm = (LinearLayoutManager) mRecyclerViewSay.getLayoutManager();
                    lm.scrollToPositionWithOffset(0, 0);
                }
            }
        });

    }


    private Activity mContext;
    TextView mSayViewMore;

    RecyclerView mRecyclerViewSay;
    ParentCommentAdapter mRecycaleAdapterSay;
    TextView lblReplyOnComment;
    MyDialog myDialog;
    private int mTotalSayCount;
    private int mPageNo = 1;
    /**
     * Reply paging starts at 0, while say paging starts at 1. The step-back logic never lets
     * either go below 1 once it has run.
     */
    private int mChildPageNo = 0;
    NestedScrollView mNestedScrollView;

    boolean isReplySay = false;
    String replySayId;

    boolean isSayEditMode = false;
    boolean isReplyEditMode = false;

    int mSelectedItemPosition = -1;
    int mSelectedItemReplyPosition = -1;

    List<SayReplyResponse> mSayReplyResponseList;
    List<SayReplyResponse> mSayReplyResponseListTemp;

    SayBaseApiResponse mSayBaseApiResponse;

    List<SayResponseModel> mSayResponseList = new ArrayList<>();
    List<SayResponseModel> mSayResponseListTemp = new ArrayList<>();
    boolean isLoadingData = false;

}
