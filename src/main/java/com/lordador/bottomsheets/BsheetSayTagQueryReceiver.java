/*
 * Turns each query token from the mention editor into a hashtag search, the list of followed
 * users, a people search, or a hidden tag list, depending on the token's explicit character and
 * text. Each branch first clears the fragment's shared handler and then posts a delayed runnable,
 * so during quick typing only the last posted search runs. Results go back through the fragment's
 * parsing methods. fragment.currentQueryToken is set on every query and checked again in the
 * callbacks, so a late response is dropped once the user has moved on to another kind of token.
 * The following list is cached in decryptUserApiModelRes and falls back to a local database row on
 * network error.
 */
package com.lordador.bottomsheets;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.networking.apis.UserModuleApiRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lorrenia.networking.utils.DecryptApiDataUtils;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonUtil;
import com.lordador.network.Volley.UserRequestApi;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;

import org.json.JSONException;

import java.util.Collections;
import java.util.List;

/**
 * Keeps no state of its own; it reads and writes the handler, views, cached responses and current
 * token type held on the fragment.
 */
class BsheetSayTagQueryReceiver implements QueryTokenReceiver {
    final BsheetSayFragment fragment;

    public BsheetSayTagQueryReceiver(BsheetSayFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public List<String> onQueryReceived(@NonNull QueryToken queryToken) {
        // Returned unchanged from every branch; the tag results reach the screen later through the
        // fragment's parsing methods, not through this return value.
        final List<String> buckets = Collections.singletonList("people-network");
        ExLog.ShowELog(fragment.TAG + " setRichEditor ", "onQueryReceived " + queryToken.getKeywords() + " / " + queryToken.getTokenString() + " / " + queryToken.getExplicitChar());

        // Set before any branch so callbacks from earlier queries can compare against the newest
        // token type; the final else overwrites it with '0'.
        fragment.currentQueryToken = queryToken.getExplicitChar();

        // Every '#' is stripped from the token string, e.g. "#travel" gives "travel", and a search
        // is posted only if something is left.
        if (queryToken.getExplicitChar() == '#') {
            // Search Hash(#) Tag
            String searchData = queryToken.getTokenString().replace("#", "");
            try {
                if (fragment.handler != null) {
                    // Passing null removes every pending callback and message on this handler,
                    // including searches posted by the other branches on an earlier keystroke.
                    fragment.handler.removeCallbacksAndMessages(null);
                }
            } catch (Exception e) {
            }
            if (!TextUtils.isEmpty(searchData)) {
                // The 600 ms delay works as a debounce: typing "#t", "#tr", "#tra" within that
                // time cancels the first two runnables, so only "tra" is searched.
                fragment.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragment.tadResultType = ExCommonVar.KeywordTag_Hash;
                        fragment.showHideProgressbarTag(View.VISIBLE);
                        // Asks for page "1" of matching tags.
                        UserRequestApi.getInstance().requestMostPopularTagsSearch(searchData, "1", UserRequestApi.API_REQUEST_HASH, new ResponseListener() {

                            @Override
                            public void getResponse(String response, String apiTag) throws JSONException {
                                try {
                                    fragment.showHideProgressbarTag(View.GONE);
                                    // Results are shown only while the editor still has text and
                                    // '#' is still the active token; otherwise the tag list is
                                    // hidden, so a response that arrives after the text was
                                    // cleared or an '@' was typed shows no stale hashtags.
                                    if (fragment.richEditorView != null && !TextUtils.isEmpty(fragment.richEditorView.getText().toString())) {
                                        if(fragment.currentQueryToken == '#'){
                                            fragment.parsingTagHashResponse(queryToken, response, true);
                                        } else {
                                            fragment.showHideTagRecyclerView(View.GONE);
                                        }
                                    } else {
                                        fragment.showHideTagRecyclerView(View.GONE);
                                    }
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void getResponseError(String errorString, String responseTag) {
                                // On error only the progress bar is hidden; the tag list keeps
                                // whatever it showed before.
                                fragment.showHideProgressbarTag(View.GONE);
                            }
                        });
                    }
                }, 600L);
            }
        } else if (queryToken.getTokenString().equals("@")) {
            // A bare '@' with nothing after it shows the users this account follows, after a short
            // 10 ms delay rather than the 600 ms debounce.
            try {
                if (fragment.handler != null) {
                    fragment.handler.removeCallbacksAndMessages(null);
                }
            } catch (Exception e) {
            }
            fragment.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    {
                        // A cached decrypted following list is reused as is; the network is called
                        // only while this cache is empty.
                        if (!TextUtils.isEmpty(fragment.decryptUserApiModelRes)) {
                            fragment.parsingTagUserResponseV1(queryToken, fragment.decryptUserApiModelRes, true);
                        } else {
                            // Builds a comma-separated ID list for the following-list request:
                            // first the parent comment's user, then the post author if this
                            // session did not create the post, then the sharer of a shared post.
                            String Managed_Fellow_UserID = "";
                            try {
                                if (!TextUtils.isEmpty(fragment.ParentCommentFellowUserID)) {
                                    Managed_Fellow_UserID = fragment.ParentCommentFellowUserID;
                                }
                                if (!fragment.feedsModel.getPostCreatedToken().equals(ExSession.getInstance(fragment.getActivity()).getTokenId())) {
                                    // && binds tighter than ||, so the author is added when no tag
                                    // is picked yet, or when the first picked tag is someone else;
                                    // e.g. parent "12" and author "40" give "12,40".
                                    if (fragment.mTagEntityModelList.size() == 0 || fragment.mTagEntityModelList.size() > 0 && !fragment.mTagEntityModelList.get(0).getTagFellowId().equals(fragment.feedsModel.get_mFellowUserId())) {
                                        if (!TextUtils.isEmpty(Managed_Fellow_UserID)) {
                                            Managed_Fellow_UserID = Managed_Fellow_UserID + "," + fragment.feedsModel.get_mFellowUserId();
                                        } else {
                                            Managed_Fellow_UserID = fragment.feedsModel.get_mFellowUserId();
                                        }
                                    }
                                }
                                // ShareStatus "1" means a shared post. The sharer is added only
                                // when the sharer is neither the post author nor this session's
                                // user, and the same first-tag check is applied.
                                if (fragment.feedsModel.getShareStatus().equalsIgnoreCase("1")) {
                                    // This second check compares getSharedToken() with the session
                                    // token.
                                    if (!fragment.feedsModel.getPostCreatedToken().equals(fragment.feedsModel.getSharedToken()) && !fragment.feedsModel.getSharedToken().equals(ExSession.getInstance(fragment.getActivity()).getTokenId())) {
                                        if (fragment.mTagEntityModelList.size() == 0 || fragment.mTagEntityModelList.size() > 0 && !fragment.mTagEntityModelList.get(0).getTagFellowId().equals(fragment.feedsModel.getSharedUserID())) {
                                            if (!TextUtils.isEmpty(Managed_Fellow_UserID)) {
                                                Managed_Fellow_UserID = Managed_Fellow_UserID + "," + fragment.feedsModel.getSharedUserID();
                                            } else {
                                                Managed_Fellow_UserID = fragment.feedsModel.getSharedUserID();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                // An exception here is only logged, and the request still goes out
                                // with whatever IDs had been gathered by then.
                                ExLog.ShowELog(BsheetSayFragment.class.getSimpleName(), "Managed_Fellow_UserID " + ex.getMessage());
                            }
                            // Requests page 1 of the following list with an empty search string
                            // and the gathered IDs.
                            UserModuleApiRepo.Companion.getInstance().apiFollowingList(fragment.getActivity(), "", 1, Managed_Fellow_UserID, ExApiTags.API_FOLLOWING_USERS, new ResponseListener() {
                                @Override
                                public void getResponse(String response, String responseTag) throws JSONException {
                                    UserApiModel userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(response, UserApiModel.class);
                                    // The decrypted response is cached before the token check, so
                                    // even a reply that arrives after the user left '@' fills the
                                    // cache for the next bare '@'.
                                    fragment.decryptUserApiModelRes = DecryptApiDataUtils.getInstance().decryptUserApiModelRes(userApiModel);
                                    if (fragment.currentQueryToken == '@') {
                                        fragment.parsingTagUserResponseV1(queryToken, fragment.decryptUserApiModelRes, true);
                                    }
                                }

                                @Override
                                public void getResponseError(String errorString, String responseTag) {
                                    // Fall back to the cached following list
                                    AsyncTask.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // The database read runs on a background thread
                                                // through AsyncTask.execute, and only the result is
                                                // handed to the UI thread before any view is
                                                // touched.
                                                MasterData user_list_master_data = ExDbClient.getInstance(fragment.mContext).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.userFollowingList.toString());
                                                fragment.getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // A missing row, null data or an empty string shows
                                                        // nothing; cached data is also shown only while '@'
                                                        // is still the active token.
                                                        if (user_list_master_data != null && user_list_master_data.getData() != null) {
                                                            if (user_list_master_data.getData().length() > 0) {
                                                                if (fragment.currentQueryToken == '@') {
                                                                  fragment.parsingTagUserResponseV1(queryToken, user_list_master_data.getData(), true);
                                                                }
                                                            }
                                                        }
                                                    }
                                                });
                                            } catch (Exception e) {
                                            }
                                        }
                                    });

                                }
                            });
                        }
                    }
                }
            }, 10L);
        } else if (queryToken.getExplicitChar() == '@' && queryToken.getTokenString().replace("@", "").length() > 0) {
            // People Search
            try {
                // An '@' followed by text starts a people search. Every '@' is stripped, so "@ann"
                // searches "ann", with the same 600 ms debounce as the hashtag branch.
                if (fragment.handler != null) {
                    fragment.handler.removeCallbacksAndMessages(null);
                }
            } catch (Exception e) {
            }
            fragment.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final String searchData = queryToken.getTokenString().replace("@", "");
                    // Connectivity is checked when the delayed runnable runs, not when the key was
                    // typed.
                    if (CheckInternet.isNetwork(fragment.mContext)) {
                        fragment.showHideProgressbarTag(View.VISIBLE);
                        // The tag carries the search text, e.g. the base tag plus "_ann". The
                        // callback accepts a response only when the tag it reports equals the tag
                        // this request was sent with.
                        final String apiRequestTag = ExApiTags.API_ALONG_WITH_SEARCH_RESULT + "_" + searchData;
                        UserModuleApiRequest.getAlongWithSearchResultApi(fragment.getActivity(), 1, searchData, apiRequestTag, new ResponseListener() {
                            @Override
                            public void getResponse(String response, String apiTag) throws JSONException {
                                try {
                                    fragment.showHideProgressbarTag(View.GONE);
                                    if (fragment.richEditorView != null && !TextUtils.isEmpty(fragment.richEditorView.getText().toString())) {
                                        // Besides the tag match, results appear only while the
                                        // editor still has text and '@' is still the active token;
                                        // otherwise nothing is changed.
                                        if (fragment.currentQueryToken == '@' && apiTag.equals(apiRequestTag)) {
                                            ExLog.ShowELog(apiRequestTag, " ResponseTag " + apiTag);
                                            fragment.parsingTagUserResponseV1(queryToken, response, true);
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void getResponseError(String errorString, String responseTag) {
                                fragment.showHideProgressbarTag(View.GONE);
                            }
                        });
                    } else {
                        // When offline, a toast is shown and the fragment's progress dialog is
                        // cancelled on the UI thread; any exception there is ignored.
                        try {
                            fragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ExToast.Smsg(fragment.mContext, fragment.getResources().getString(R.string.alert_no_connection));
                                    fragment.myDialog.CancelProgressDialog();
                                }
                            });
                        } catch (Exception e)
                        {}
                    }
                }
            }, 600L);
        } else {
            // A token that fits no branch resets the active type to '0', so pending '#' or '@'
            // callbacks drop their results, and the tag list is hidden.
            fragment.currentQueryToken = '0';
            fragment.showHideTagRecyclerView(View.GONE);
        }
        return buckets;
    }
}
