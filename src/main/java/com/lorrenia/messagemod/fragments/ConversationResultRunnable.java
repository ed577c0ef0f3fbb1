/*
 * Applies one conversation-list response to the owning user-list fragment. Database calls run on
 * the calling thread, and view changes are posted through runOnUiThread. run() first reads paging
 * values and the active/inactive user data into fragment fields and the shared ExMessageUtils map.
 * It then takes one of two paths. On a first page with no rows and no search text, it clears
 * stored conversations and shows the start view. Otherwise it upserts each conversation, starts
 * the socket service with the page's ids, and either dispatches a pagination event to the existing
 * list or builds a new Litho recycler with search sections.
 */
package com.lorrenia.messagemod.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.ExpMsgConversationList;
import com.lorrenia.messagemod.MsgSocketServiceProvider;
import com.lorrenia.messagemod.models.Message;
import com.lorrenia.messagemod.models.MsgEventModel;
import com.lorrenia.messagemod.utils.ExMessageUtils;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.facebook.litho.LithoView;
import com.facebook.litho.sections.SectionContext;
import com.facebook.litho.sections.widget.RecyclerCollectionComponent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment, response and event model are captured once and read again inside the posted UI
 * runnables, so they must stay usable until those runnables finish.
 */
class ConversationResultRunnable implements Runnable {
    final ExMsgUserListFragment userListFragment;
    final JSONObject mainObj;
    final MsgEventModel msgEventModel;

    public ConversationResultRunnable(ExMsgUserListFragment userListFragment, JSONObject mObj, MsgEventModel m) {
        this.userListFragment = userListFragment;
        this.mainObj = mObj;
        this.msgEventModel = m;
    }

    @Override
    public void run() {
        try {

            List<String> conversationsIdList = new ArrayList<>();
            // "data" is read as a string and parsed again; when it is absent, optString gives an
            // empty string, the JSONArray constructor throws, and control jumps to the outer
            // catch, which only dismisses the progress dialog.
            JSONArray dataArray = new JSONArray(mainObj.optString("data"));
            userListFragment.conversation_list_count = mainObj.optInt("conversation_request_count");
            mainObj.optInt("conversationsCount");
            userListFragment.Items_Per_Page = mainObj.optInt("Items_Per_Page");

            try {
                // Pagination stays on only for a full page: with Items_Per_Page 20, 20 rows allow
                // another page and 12 rows stop it. When Items_Per_Page is missing, optInt gives 0
                // and any length keeps pagination on.
                if (dataArray.length() < userListFragment.Items_Per_Page) {
                    userListFragment.isPaginationAllowed = false;
                } else {
                    userListFragment.isPaginationAllowed = true;
                }
            } catch (Exception e) {

            }

            try {
                // Parsing failures here are caught locally, so a missing or bad
                // userActiveInactiveData skips only the status map and the conversation list still
                // loads.
                JSONArray Api_getActiveUserData = new JSONArray(mainObj.optString("userActiveInactiveData"));
                ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "Api_getActiveUserData " + Api_getActiveUserData);
                for (int i = 0; i < Api_getActiveUserData.length(); i++) {

                    JSONObject jsonObject = Api_getActiveUserData.getJSONObject(i);

                    // Entries are keyed by the d1 result of User_ID in a static map, so later
                    // responses overwrite matching keys and nothing is removed here.
                    ExMessageUtils.chatActiveInactiveMap.put(ExMessageUtils.d1(jsonObject.optString("User_ID")), jsonObject);
                }
                ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "chatActiveInactiveMap  " + ExMessageUtils.chatActiveInactiveMap.size());
            } catch (Exception e) {

            }

            // The empty state needs all three conditions; an empty result while search text is
            // present goes to the else branch, so the search sections can still be built.
            if ((userListFragment.mDynamicPageNo.get() == 1) && dataArray.length() == 0
                    && TextUtils.isEmpty(userListFragment.editSearchKey.getText().toString())) {
                try {
                    // delete all conversation
                    ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            ExDbClient.getInstance(userListFragment.getContext()).getAppDatabase().expMsgConversationListDao().deleteAllConversation();
                        }
                    });
                } catch (Exception e) {

                }

                userListFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dataArray.length() == 0) {
                            userListFragment.isPageDataEmpty = true;
                        } else {
                            userListFragment.searchView.setVisibility(View.VISIBLE);
                        }
                        try {
                            userListFragment.exDialog.CancelProgressDialog();
                        } catch (Exception e) {
                        }
                        // This runs after the progress dialog is dismissed, on the UI thread.
                        userListFragment.showStartMessagingView();
                    }
                });
            } else {
                ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "getConversations() parseConversationsResult " + dataArray.length());
                for (int i = 0; i < dataArray.length(); i++) {

                    JSONObject jsonObject = dataArray.getJSONObject(i);
                    // The id is collected before the save block, so a conversation whose database
                    // save fails still gets a typing listener.
                    conversationsIdList.add(ExMessageUtils.d1(jsonObject.optString("_id")));
                    try {
                        // save conversation db
                        ExpMsgConversationList expMsgConversationList = new ExpMsgConversationList();
                        ExMessageUtils.parseConversationDataObj(userListFragment.getContext(), msgEventModel, jsonObject, expMsgConversationList);
                        // The pinned flag is filled in by parseConversationDataObj; if it comes
                        // back null, equals throws and that row is not saved.
                        if (expMsgConversationList.getIsPinnedConversation().equals("1")) {
                            userListFragment.Pinned_Conversation_Count += 1;
                        }
                        expMsgConversationList.setData("" + jsonObject);
                        expMsgConversationList.setConversationId(ExMessageUtils.d1(jsonObject.optString("_id")));
                        expMsgConversationList.setConversationName(jsonObject.optString("Conversation_Name"));
                        // A new row stores an empty string when there is no picture; the update
                        // path passes optString directly, which is also an empty string when the
                        // key is absent.
                        if (!TextUtils.isEmpty(jsonObject.optString("Conversation_Profile_Pic"))) {
                            expMsgConversationList.setConversationImage(jsonObject.optString("Conversation_Profile_Pic"));
                        } else {
                            expMsgConversationList.setConversationImage("");
                        }
                        // The upsert is a lookup by id followed by insert or update, done as
                        // separate calls, not as one transaction.
                        if (ExDbClient.getInstance(userListFragment.getContext()).getAppDatabase().expMsgConversationListDao().getConversationById(ExMessageUtils.d1(jsonObject.optString("_id"))) == null) {
                            ExDbClient.getInstance(userListFragment.getContext()).getAppDatabase().expMsgConversationListDao().insert(expMsgConversationList);
                        } else {
                            ExDbClient.getInstance(userListFragment.getContext()).getAppDatabase().expMsgConversationListDao().updateConversationDataV2ById(
                                    ExMessageUtils.d1(jsonObject.optString("_id")),
                                    "" + jsonObject,
                                    jsonObject.optString("Conversation_Name"),
                                    jsonObject.optString("Conversation_Profile_Pic"),
                                    expMsgConversationList.getUnreadCount(),
                                    expMsgConversationList.getIsPinnedConversation(),
                                    expMsgConversationList.getUpdateDateTime());
                        }
                    } catch (Exception e) {

                    }

                }

                try {
                    // The event model's map is merged into the fragment's map; a failure such as a
                    // null source map is ignored.
                    userListFragment.convListMap.putAll(msgEventModel.convListMap);
                } catch (Exception e) {
                }

                // Only this page's conversation ids go into the typingListeners extra, so each
                // later page sends its own ids in a new start request.
                Intent intent = new Intent(userListFragment.getContext(), MsgSocketServiceProvider.class);
                ArrayList<String> msgTypingListeners = new ArrayList<>();
                msgTypingListeners.addAll(conversationsIdList);
                intent.putExtra("typingListeners", msgTypingListeners);
                userListFragment.getActivity().startService(intent);
                userListFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (dataArray.length() == 0) {
                            userListFragment.isPageDataEmpty = true;
                        } else {
                            userListFragment.searchView.setVisibility(View.VISIBLE);
                            // The first page replaces whatever list is shown; on later pages the
                            // view is kept, so the child-count check below takes the pagination
                            // path.
                            if (userListFragment.mDynamicPageNo.get() == 1) {
                                userListFragment.content_frame.removeAllViews();
                            }
                        }
                        try {
                            userListFragment.exDialog.CancelProgressDialog();
                        } catch (Exception e) {
                        }
                        // Any search text clears the frame, which forces a rebuild with the search
                        // sections.
                        if (!TextUtils.isEmpty(userListFragment.editSearchKey.getText().toString())) {
                            userListFragment.content_frame.removeAllViews();
                        }
                        ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "content_frame122 " + userListFragment.content_frame.getChildCount());

                        // An existing list gets the new page through an event of type
                        // Spec_Conversation_Pagination instead of being rebuilt.
                        if (userListFragment.content_frame.getChildCount() > 0) {
                            // dispatch event
                            try {
                                msgEventModel.eventType = "Spec_Conversation_Pagination";
                                userListFragment.dataService.getEventHandler().dispatchEvent(msgEventModel);
                            } catch (Exception e) {
                            }

                        } else {
                            ArrayList<Message> isAlongWithSearchArray = new ArrayList<>();
                            ArrayList<Message> isFollowingSearchResult = new ArrayList<>();
                            ArrayList<Message> isFollowerSearchResult = new ArrayList<>();

                            String dataHeader = "";
                            String followerSearchHeader = "";
                            String followingSearchHeader = "";
                            String followingSearchHeaderMore = "";
                            String alongWithSearchHeaderMore = "";
                            String alongWithSearchHeader = "";
                            String followerSearchHeaderMore = "";
                            String recentUserIds = "";
                            // Without search text, the three lists stay empty and every header is
                            // an empty string when passed to getRecyclerComp.
                            if (!TextUtils.isEmpty(userListFragment.editSearchKey.getText().toString())) {

                                dataHeader = mainObj.optString("dataHeader");
                                recentUserIds = mainObj.optString("Recent_User_IDs");
                                userListFragment.content_frame.removeAllViews();
                                try {
                                    alongWithSearchHeader = mainObj.optString("alongWithSearchHeader");
                                    alongWithSearchHeaderMore = mainObj.optString("Following_Read_More");

                                    // Each section has its own try, so a missing array only leaves
                                    // that section empty and the others still fill.
                                    JSONArray alongWithSearchArray = new JSONArray(mainObj.optString("alongWithSearch"));
                                    if (alongWithSearchArray.length() > 0) {
                                        ExMessageUtils.parseSuggestedDataObjV1(isAlongWithSearchArray, alongWithSearchArray, null);
                                        ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "alongWithSearchArray " + alongWithSearchArray.length());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    followingSearchHeader = mainObj.optString("followerSearchResultHeader");
                                    followingSearchHeaderMore = mainObj.optString("Follower_Read_More");
                                    JSONArray followingSearchResultArray = new JSONArray(mainObj.optString("followingSearchResult"));
                                    if (followingSearchResultArray.length() > 0) {
                                        ExMessageUtils.parseSuggestedDataObjV1(isFollowingSearchResult, followingSearchResultArray, null);
                                        ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "followingSearchResultArray " + followingSearchResultArray.length());
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    followerSearchHeader = mainObj.optString("followingSearchResultHeader");
                                    followerSearchHeaderMore = mainObj.optString("alongWith_Read_More");
                                    JSONArray followerSearchResultArray = new JSONArray(mainObj.optString("followerSearchResult"));
                                    if (followerSearchResultArray.length() > 0) {
                                        ExMessageUtils.parseSuggestedDataObjV1(isFollowerSearchResult, followerSearchResultArray, null);
                                        ExLog.ShowELog(ExMsgUserListFragment.class.getSimpleName(), "followerSearchResult " + followerSearchResultArray.length());
                                    }
                                } catch (Exception e) {
                                }
                            }

                            // A fresh SectionContext is made for each rebuild, and the recycler
                            // builder is kept on the fragment.
                            userListFragment.sectionContext = new SectionContext(userListFragment.context);

                            userListFragment.recycler = userListFragment.getRecyclerComp(msgEventModel, isAlongWithSearchArray, isFollowingSearchResult, isFollowerSearchResult,
                                    dataHeader,
                                    followerSearchHeader,
                                    followingSearchHeader,
                                    alongWithSearchHeader,
                                    alongWithSearchHeaderMore,
                                    followingSearchHeaderMore,
                                    followerSearchHeaderMore,
                                    recentUserIds);

                            RecyclerCollectionComponent component = userListFragment.recycler
                                    .build();
                            // The built component is wrapped in a LithoView and added to the frame
                            // that was emptied above.
                            LithoView lithoView = LithoView.create(userListFragment.context, component);
                            userListFragment.content_frame.addView(lithoView);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any failure in parsing or setup ends here, and the only action is dismissing the
            // progress dialog.
            try {
                userListFragment.exDialog.CancelProgressDialog();
            } catch (Exception e2) {
            }
        }
    }

}
