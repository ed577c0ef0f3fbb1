/*
 * Listens for mention and hashtag queries from a rich text editor and fills the fragment's
 * suggestion list with the results. Each query first saves the editor text, records the trigger
 * character in the fragment, and cancels pending work on the fragment's handler. It then schedules
 * a delayed lookup: a tag search for '#', the cached following list for a bare "@", or a user
 * search for '@' followed by text. The shared currentQueryToken and handler form the state that
 * later callbacks check before touching the list. Any other token hides the list.
 */
package com.lordador.Fragments;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Utils.CheckInternet;
import com.lordador.activitys.BaseActivity;
import com.lordador.network.Volley.UserRequestApi;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;

import org.json.JSONException;

import java.util.Collections;
import java.util.List;

class TokenQueryReceiver implements QueryTokenReceiver {

        /**
         * The fragment supplies the handler, editor, list and parsing methods used by every
         * branch.
         */
        final CreateExplurgeFragment fragment;

        // The most recent '#' query; replies for any earlier one are ignored.
        private QueryToken latestHashQuery;

        public TokenQueryReceiver(CreateExplurgeFragment fragment) {
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public List<String> onQueryReceived(@NonNull final QueryToken queryToken) {
            // The bucket list goes back at once; the suggestions themselves arrive later through
            // the fragment's parsing methods.
            List<String> buckets = Collections.singletonList("people-network");

            ExLog.ShowELog(CreateExplurgeFragment.class.getSimpleName() + " setRichEditor ", "onQueryReceived " + queryToken.getKeywords() + " / " + queryToken.getTokenString() + " / " + queryToken.getExplicitChar());

            // Every query event, whatever its trigger, saves the current editor text under the
            // fragment's postId.
            BaseActivity.db.setsay(fragment.richEditorView.getText().toString(), fragment.postId);

            // This is set before any delayed work, so callbacks can drop results once the user has
            // switched to a different trigger character.
            fragment.currentQueryToken = queryToken.getExplicitChar();
            if (queryToken.getExplicitChar() == '#') {
                // Every '#' is removed, not just the first one: "#sun#set" becomes "sunset".
                final String searchData = queryToken.getTokenString().replace("#", "");
                latestHashQuery = queryToken;

                try {
                    // Clearing all pending callbacks debounces typing: "#s", "#su" and "#sun"
                    // entered within 600 ms lead to one request, for "sun".
                    if (fragment.handler != null)
                        fragment.handler.removeCallbacksAndMessages(null);
                } catch (Exception e) {
                }

                // A bare "#" leaves an empty search, so nothing is posted, though earlier pending
                // work was still cancelled above.
                if (!TextUtils.isEmpty(searchData))
                    fragment.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // The result type is set to hashtag before the request, so the parsing
                            // code treats the reply as tag suggestions.
                            fragment.tadResultType = ExCommonVar.KeywordTag_Hash;
                            fragment.showHideProgressbarTag(View.VISIBLE);
                            UserRequestApi.getInstance().requestMostPopularTagsSearch(searchData, "1", UserRequestApi.API_REQUEST_HASH, new ResponseListener() {
                                @Override
                                public void getResponse(String response, String taskAlongWithValue) throws JSONException {
                                    try {
                                        // The progress bar is hidden before the staleness check,
                                        // so it disappears even when an outdated reply is dropped.
                                        fragment.showHideProgressbarTag(View.GONE);
                                        // ignore responses that belong to an older search
                                        if (queryToken != latestHashQuery)
                                            return;
                                        // The reply is parsed only if the editor exists, is
                                        // non-empty and '#' is still the active trigger; otherwise
                                        // the list is hidden just below. Exceptions in this
                                        // callback are swallowed.
                                        if (fragment.richEditorView != null)
                                            if (!TextUtils.isEmpty(fragment.richEditorView.getText().toString()))
                                                if (fragment.currentQueryToken == '#') {
                                                    fragment.parsingTagHashResponse(queryToken, response, true);
                                                    return;
                                                }
                                        fragment.recyclerView.setVisibility(View.GONE);
                                    } catch (Exception e) {

                                    }

                                }

                                @Override
                                public void getResponseError(String response, String requestTag) {
                                    fragment.showHideProgressbarTag(View.GONE);
                                }
                            });
                        }
                    }, 600);


            } else if (queryToken.getTokenString().equals("@")) {

                try {
                    if (fragment.handler != null)
                        fragment.handler.removeCallbacksAndMessages(null);
                } catch (Exception e) {
                }

                // The short 50 ms delay still lets a quick follow-up keystroke cancel this work
                // through the handler clear.
                fragment.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A broadcast goes out before the cached list is read; what its receivers
                        // do is outside this class.
                        ExBroadcastUtil.getInstance().sendUserFellowWithAPiUpdateRefreshBroadcast(fragment.getActivity());
                        // The database read runs on a background thread instead of the handler's
                        // thread.
                        AsyncTask.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The following list is read from stored master data under the
                                    // userFollowingList type key.
                                    MasterData masterData =
                                            ExDbClient.getInstance(fragment.context).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.userFollowingList.toString());
                                    if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {
                                        if (fragment.getActivity() != null) {
                                            // Parsing touches views, so it is posted back to the
                                            // UI thread, and only when the fragment still has an
                                            // activity.
                                            fragment.getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {
                                                        // The trigger is checked again on the UI thread,
                                                        // because the user may have typed a different
                                                        // trigger during the background read.
                                                        if (fragment.currentQueryToken == '@') {
                                                            fragment.parsingTagUserResponseV1(queryToken, masterData.getData(), true);
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });

                    }
                }, 50);


            } else if (queryToken.getExplicitChar() == '@' && queryToken.getTokenString().replace("@", "").length() > 0) {
                try {
                    if (fragment.handler != null)
                        fragment.handler.removeCallbacksAndMessages(null);
                } catch (Exception e) {

                }

                // As with hashtags, every '@' is removed from the token string to form the search
                // text.
                final String searchData = queryToken.getTokenString().replace("@", "");
                // The tag carries the search text; for "ann" it is API_ALONG_WITH_SEARCH_RESULT
                // followed by "_ann", so a reply for an earlier "an" fails the equality check
                // below.
                final String apiRequestTag = ExApiTags.API_ALONG_WITH_SEARCH_RESULT + "_" + searchData;
                fragment.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // When there is no connection, no request is made; instead a toast is
                        // shown and the fragment's progress dialog is dismissed.
                        if (CheckInternet.isNetwork(fragment.context)) {
                            fragment.showHideProgressbarTag(View.VISIBLE);
                            UserModuleApiRequest.getAlongWithSearchResultApi(fragment.getActivity(), 1, searchData, apiRequestTag,new ResponseListener() {

                                @Override
                                public void getResponse(String response, String taskAlongWithValue) throws JSONException {
                                    try {
                                        fragment.showHideProgressbarTag(View.GONE);
                                        // A reply is used only if the editor is non-empty, '@' is
                                        // still active and the reply's tag matches this request.
                                        if (fragment.richEditorView != null)
                                            if (!TextUtils.isEmpty(fragment.richEditorView.getText().toString()))
                                                if (fragment.currentQueryToken == '@') {
                                                    // ignore responses that belong to an older search
                                                    if(taskAlongWithValue.equals(apiRequestTag)) {
                                                        ExLog.ShowELog("API_ALONG_WITH_SEARCH_RESULT", " ResponceTag " + taskAlongWithValue);
                                                        fragment.parsingTagUserResponseV1(queryToken, response, true);
                                                    }
                                                }
                                    } catch (Exception e) {
                                    }
                                }

                                @Override
                                public void getResponseError(String response, String requestTag) {
                                    fragment.showHideProgressbarTag(View.GONE);
                                }
                            });

                        } else
                            try {
                                // The toast and dialog calls are posted to the UI thread, and only
                                // when the fragment is still attached.
                                if (fragment.getActivity() != null)
                                    fragment.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            ExToast.Smsg(fragment.context, fragment.getResources().getString(R.string.alert_no_connection));
                                            fragment.myDialog.CancelProgressDialog();
                                        }
                                    });

                            } catch (Exception e) {
                            }

                    }
                }, 500);


            } else {
                // Any other token, such as a '#' query reported with a different trigger, hides
                // the suggestion list at once.
                fragment.recyclerView.setVisibility(View.GONE);
            }
            return buckets;
        }
    }
