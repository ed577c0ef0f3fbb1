/*
 * Turns each mention token typed in the CreateExplurgeFragment editor into a delayed suggestion
 * lookup on the fragment's shared handler. Before branching, it saves the editor text and records
 * the token's trigger character on the fragment. After 600 ms a '#' token queries popular tags
 * remotely. After 50 ms a bare "@" reads the cached following list from the local database. After
 * 500 ms "@" plus text calls the user search API, and any other token hides the suggestion list.
 * Each lookup branch first clears the handler's pending callbacks, and callbacks drop results once
 * the fragment's currentQueryToken or the search term has moved on.
 */
package com.lordador.Fragments;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ExBroadcastUtil;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.networking.request.UserModuleApiRequest;
import com.lordador.R;
import com.lordador.Utils.CheckInternet;
import com.lordador.activitys.BaseActivity;
import com.lordador.network.Volley.UserRequestApi;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;

import org.json.JSONException;

import java.util.Collections;
import java.util.List;

/**
 * Shares state with the fragment by writing its currentQueryToken, tadResultType and handler
 * queue, so it is meant to be created with the fragment whose richEditorView it listens to.
 */
class TagTokenReceiver implements QueryTokenReceiver {

    /**
     * Fragment to communicate back to
     */
    private final CreateExplurgeFragment fragment;

    /**
     * Term of the most recently sent hash tag search
     */
    private String lastHashSearch;

    public TagTokenReceiver(CreateExplurgeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Looks up hash tag or user suggestions for the typed token.
     */
    @NonNull
    @Override
    public List<String> onQueryReceived(@NonNull final QueryToken token) {
        // This single bucket name is returned unchanged on every path; suggestions arrive later
        // through the fragment's parsing methods, not through this return value.
        final List<String> buckets = Collections.singletonList("people-network");

        ExLog.ShowELog(CreateExplurgeFragment.class.getSimpleName()+" setRichEditor ", "onQueryReceived "+token.getKeywords()+" / "+token.getTokenString()+" / "+token.getExplicitChar());

        // Runs for every token change, whatever branch follows, so the editor text is handed to
        // BaseActivity.db.setsay together with the fragment's postId on each keystroke that forms
        // a token.
        BaseActivity.db.setsay(fragment.richEditorView.getText().toString(),fragment.postId);
        // Callbacks read this later to tell whether the user is still typing the same kind of
        // token; typing "#tr" and then "@a" leaves '@' here, so a late hash response no longer
        // parses.
        fragment.currentQueryToken=token.getExplicitChar();

        // Branch order matters: '#' is tested by trigger character, a lone "@" by the whole token
        // string, and only then "@" with more text, so "@" alone never reaches the API branch.
        if(token.getExplicitChar()=='#'){

            // Every '#' is removed, so "#travel" searches "travel" and a lone "#" gives an empty
            // term that schedules nothing.
            final String searchData = token.getTokenString().replace("#","");
            try {
                if (fragment.handler != null) {
                    // Passing null drops every pending runnable on this handler, including ones
                    // posted by the other branches; typing "#t", "#tr", "#tra" within 600 ms
                    // therefore sends only the "tra" request.
                    fragment.handler.removeCallbacksAndMessages(null);
                }
            }catch (Exception e){}

            // With an empty term the earlier callbacks are already cancelled but the suggestion
            // list is left as it was.
            if(!TextUtils.isEmpty(searchData)) {
                fragment.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragment.tadResultType = ExCommonVar.KeywordTag_Hash;
                        fragment.showHideProgressbarTag(View.VISIBLE);
                        // Set when the request is actually sent rather than when it is scheduled;
                        // if "tra" and then "trav" go out, the "tra" response finds "trav" here
                        // and is ignored.
                        lastHashSearch = searchData;
                        UserRequestApi.getInstance().requestMostPopularTagsSearch(searchData, "1", UserRequestApi.API_REQUEST_HASH, new ResponseListener() {
                            @Override
                            public void getResponse(String response, String responseTag) throws JSONException {
                                try {
                                    // Only handle the response that belongs to the latest search
                                    if (!searchData.equals(lastHashSearch)) {
                                        // Returns before hiding the progress bar, since a newer
                                        // request is still outstanding and will hide it.
                                        return;
                                    }
                                    fragment.showHideProgressbarTag(View.GONE);
                                    if (fragment.richEditorView != null) {
                                        if (!TextUtils.isEmpty(fragment.richEditorView.getText().toString())) {
                                            // Parses only while the editor has text and the user
                                            // is still in '#' mode; every other case falls through
                                            // and hides the list.
                                            if (fragment.currentQueryToken == '#') {
                                                fragment.parsingTagHashResponse(token, response,true);
                                                return;
                                            }
                                        }
                                    }
                                    fragment.recyclerView.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    ExLog.ShowELog(CreateExplurgeFragment.class.getSimpleName(), "hash tag response parse failed " + e);
                                }
                            }

                            @Override
                            public void getResponseError(String response, String responseTag) {
                                // A failed request only hides the progress bar and does not
                                // compare against lastHashSearch, so an older failure can hide the
                                // bar while a newer request is still pending.
                                fragment.showHideProgressbarTag(View.GONE);
                            }
                        });
                    }
                }, 600);
            }
        }else if(token.getTokenString().equals("@")){
            try {
                if (fragment.handler != null) {
                    fragment.handler.removeCallbacksAndMessages(null);
                }
            }catch (Exception e){}
            fragment.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The broadcast is sent and the cache is then read at once without waiting, so
                    // the suggestions come from whatever following list is already stored.
                    ExBroadcastUtil.getInstance().sendUserFellowWithAPiUpdateRefreshBroadcast(fragment.getActivity());
                    // Load the cached following list off the main thread
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final MasterData masterData = ExDbClient.getInstance(fragment.context).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.userFollowingList.toString());
                                // A missing or empty cached list shows nothing and leaves the
                                // suggestion list untouched.
                                if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {
                                    // getActivity() returns null once the fragment is detached,
                                    // and then the UI update is skipped.
                                    if (fragment.getActivity() != null) {
                                        fragment.getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {
                                                    // The database read may finish after the user has
                                                    // moved to a '#' token, so the mode is checked again
                                                    // on the UI thread before parsing.
                                                    if (fragment.currentQueryToken == '@') {
                                                        fragment.parsingTagUserResponseV1(token, masterData.getData(), true);
                                                    }
                                                }
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                ExLog.ShowELog(CreateExplurgeFragment.class.getSimpleName(), "following list read failed " + e);
                            }
                        }
                    });
                }
            }, 50);
        }
        else if(token.getExplicitChar()=='@' && (token.getTokenString().replace("@","").length()>0)) {
            // Reached only for '@' followed by at least one character, such as "@ann"; earlier
            // callbacks are cancelled just as in the other branches.
            try {
                if (fragment.handler != null) {
                    fragment.handler.removeCallbacksAndMessages(null);
                }
            }catch (Exception e){}

            final String searchData = token.getTokenString().replace("@","");
            // The search term is added to the tag, so a response for "an" carries a different tag
            // from the request for "ann" and fails the check below.
            final String apiRequestTag = ExApiTags.API_ALONG_WITH_SEARCH_RESULT + "_" +searchData;

            fragment.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                // Only this branch checks connectivity before sending; without a connection it
                // shows a toast and closes the fragment's progress dialog.
                if (CheckInternet.isNetwork(fragment.context)) {

                    fragment.showHideProgressbarTag(View.VISIBLE);
                        UserModuleApiRequest.getAlongWithSearchResultApi(fragment.getActivity(), 1, searchData, apiRequestTag, new ResponseListener() {
                            @Override
                            public void getResponse(String response, String responseTag) throws JSONException {
                                try {
                                    // Any response hides the progress bar before the tag check,
                                    // including a response that is then discarded as stale.
                                    fragment.showHideProgressbarTag(View.GONE);
                                    if(fragment.richEditorView!=null) {
                                        if (!TextUtils.isEmpty(fragment.richEditorView.getText().toString())) {
                                            // Only handle the response that belongs to the latest search
                                            if (fragment.currentQueryToken == '@' && responseTag.equals(apiRequestTag)) {
                                                ExLog.ShowELog("API_ALONG_WITH_SEARCH_RESULT", " ResponceTag "+responseTag);
                                                fragment.parsingTagUserResponseV1(token, response, true);
                                            }
                                        }
                                    }
                                }catch (Exception e){
                                }
                            }

                            @Override
                            public void getResponseError(String response, String responseTag) {
                                fragment.showHideProgressbarTag(View.GONE);
                            }
                        });
                    } else {
                        try {
                            // The toast and the dialog call are posted to the activity's UI
                            // thread; a detached fragment makes getActivity() null, which the
                            // surrounding catch absorbs.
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
                }
            }, 500);
        }
        else {
            // Other tokens only hide the list; unlike the lookup branches, pending handler
            // callbacks are not cleared here.
            fragment.recyclerView.setVisibility(View.GONE);
        }
        // Returns at once on every path, because all lookups complete later through the handler or
        // network callbacks.
        return buckets;
    }
}
