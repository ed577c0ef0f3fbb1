/*
 * Reacts to mention and hashtag tokens typed into the fragment's rich editor and fills the
 * fragment's suggestion list. Each call saves the editor text, records the token's explicit
 * character in fragment.currentQueryToken, cancels pending work on fragment.handler, and posts a
 * delayed lookup. A "#" term gets a remote popular-tag search, a bare "@" reads the cached
 * following list from the local database, and "@" followed by text gets a remote people search.
 * Results are shown only if the editor still holds text and currentQueryToken still matches, so
 * the shared handler and that field tie each lookup to the latest token.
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

class SearchQueryReceiver implements QueryTokenReceiver {
    /**
     * The single bucket name returned for every query; the suggestions themselves reach the list
     * later through the fragment's parsing methods.
     */
    private static final String BUCKET = "people-network";

    /** Term of the most recent hashtag query, used to drop responses for older terms. */
    private String latestHashSearch;

    /**
     * Supplies the editor, handler, list, progress indicator and parsing methods; its
     * currentQueryToken is written here and checked again when results arrive.
     */
    final LorreniaFragmentAdv fragment;

    public SearchQueryReceiver(LorreniaFragmentAdv fragments) {
        fragment = fragments;
    }

   @Override
   @NonNull
  public List<String> onQueryReceived(@NonNull final QueryToken queryToken) {
           List<String> buckets = Collections.singletonList(BUCKET);

        ExLog.ShowELog(LorreniaFragmentAdv.class.getSimpleName()+" setRichEditor ", "onQueryReceived "+queryToken.getKeywords() + " / "+queryToken.getTokenString()+ " / "+queryToken.getExplicitChar());
        // Saves the editor text under the post id before any branch, so every token change
        // persists the draft.
        BaseActivity.db.setsay(fragment.richEditorView.getText().toString(), fragment.postId);
        // Kept on the fragment so delayed callbacks can tell whether the user has since switched
        // token type.
        fragment.currentQueryToken =queryToken.getExplicitChar();
           if (queryToken.getExplicitChar()=='#'){
           // Strips every '#', e.g. "#trav" becomes "trav"; that term is both the search key and
           // the staleness marker.
           final String searchData = queryToken.getTokenString().replace("#", "");
           latestHashSearch = searchData;
           try {
               if (fragment.handler != null) {
                   // Clearing all pending callbacks cancels the previous unfired lookup, so only
                   // the last term typed within the delay reaches the server.
                   fragment.handler.removeCallbacksAndMessages(null);
               }
           }catch (Exception e){}
           // A bare "#" gives an empty term and posts nothing, though the earlier pending lookup
           // has already been cancelled.
           if (!TextUtils.isEmpty(searchData)) {
               // Debounce hashtag lookups while the user is typing
               fragment.handler.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       // Marks the result type as hashtag before the request so the fragment
                       // renders the list accordingly.
                       fragment.tadResultType = ExCommonVar.KeywordTag_Hash;
                       fragment.showHideProgressbarTag(View.VISIBLE);
                       // Requests page "1" of matching popular tags once 600 ms pass with no newer
                       // token.
                       UserRequestApi.getInstance().requestMostPopularTagsSearch(searchData, "1",UserRequestApi.API_REQUEST_HASH,new ResponseListener() {
                           @Override
                           public void getResponse(String response, String responseTag) throws JSONException {
                               try {
                                   fragment.showHideProgressbarTag(View.GONE);
                                   // Ignore responses that belong to an older search term
                                   if (!searchData.equals(latestHashSearch)) {
                                       return;
                                   }
                                   // Even for the latest term, results are dropped and the list
                                   // hidden if the editor was cleared or the active token is no
                                   // longer '#'.
                                   if (fragment.richEditorView != null && !TextUtils.isEmpty(fragment.richEditorView.getText().toString()) && fragment.currentQueryToken=='#') {
                                       fragment.parsingTagHashResponse(queryToken, response,true);
                                   } else {
                                       fragment.recyclerView.setVisibility(View.GONE);
                                   }
                               }catch (Exception e){}
                           }



                           @Override
                           public void getResponseError(String message, String responseTag) {
                               fragment.showHideProgressbarTag(View.GONE);
                           }
                       });
                   }
               }, 600);

           }
       }else if (queryToken.getTokenString().equals("@")){
           try {
               if (fragment.handler != null) {
                   fragment.handler.removeCallbacksAndMessages(null);
               }
           }catch (Exception e){}
           // A bare "@" shows the locally cached following list
           fragment.handler.postDelayed(new Runnable() {
               @Override
               public void run() {
                   // Sends the activity a refresh broadcast, then reads the cached copy without
                   // waiting for it.
                   ExBroadcastUtil.getInstance().sendUserFellowWithAPiUpdateRefreshBroadcast(fragment.getActivity());
                   // The database read runs off the UI thread; the list is built back on the UI
                   // thread.
                   AsyncTask.execute(new Runnable() {
                       @Override
                       public void run() {
                           try {
                               // The following list is cached as master data keyed by the
                               // userFollowingList type name.
                               final MasterData masterData = ExDbClient.getInstance(fragment.context).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.userFollowingList.toString());
                               if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0 &&fragment.getActivity() != null) {
                                   fragment.getActivity().runOnUiThread(new Runnable() {
                                       @Override
                                       public void run() {
                                           // Re-checks currentQueryToken because the user may have
                                           // typed another token while the read ran.
                                           if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0 && fragment.currentQueryToken=='@') {
                                               fragment.parsingTagUserResponseV1(queryToken, masterData.getData(),true);
                                           }
                                       }
                                   });
                               }
                           } catch (Exception e) {

                           }
                       }
                   });
               }
           },50);
       }else if (queryToken.getExplicitChar()=='@' && queryToken.getTokenString().replace("@", "").length()>0) {
           try {
               if (fragment.handler != null) {
                   fragment.handler.removeCallbacksAndMessages(null);
               }
           } catch (Exception e) {
           }
           final String searchData = queryToken.getTokenString().replace("@", "");
           // The tag carries the term, e.g. ending in "_an", so a reply can be matched to the
           // request that produced it.
           final String apiRequestTag= ExApiTags.API_ALONG_WITH_SEARCH_RESULT+"_"+searchData;
           fragment.handler.postDelayed(new Runnable() {
               @Override
               public void run() {
                   // Connectivity is checked when the delayed task fires, not when the token
                   // arrives.
                   if (CheckInternet.isNetwork(fragment.context)) {
                       fragment.showHideProgressbarTag(View.VISIBLE);
                       UserModuleApiRequest.getAlongWithSearchResultApi(fragment.getActivity(),1,searchData ,apiRequestTag,new ResponseListener() {
                           @Override
                           public void getResponse(String response, String responseTag) throws JSONException {
                               try {
                                   fragment.showHideProgressbarTag(View.GONE);
                                   // Ignore responses that belong to an older search term
                                   if (fragment.richEditorView != null && !TextUtils.isEmpty(fragment.richEditorView.getText().toString()) && fragment.currentQueryToken=='@' && responseTag.equals(apiRequestTag)) {
                                       ExLog.ShowELog("API_ALONG_WITH_SEARCH_RESULT", " ResponceTag "+responseTag);
                                       fragment.parsingTagUserResponseV1(queryToken, response,true);
                                   }
                               }catch (Exception e){}
                           }
                           @Override
                           public void getResponseError(String message, String responseTag) {
                               fragment.showHideProgressbarTag(View.GONE);
                           }
                       });
                   }else {
                       try {
                           // Without a connection a toast is shown on the UI thread and the
                           // fragment's progress dialog is cancelled.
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
           },500);
       }else {
           // Tokens with neither '#' nor '@' hide the list at once; pending lookups are not
           // cancelled in this branch.
           fragment.recyclerView.setVisibility(View.GONE);
       }
      return buckets;
  }
}
