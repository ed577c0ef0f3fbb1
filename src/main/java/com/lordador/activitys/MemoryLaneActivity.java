/*
 * Hosts the memory-lane feed fragment under a toolbar search box that can swap the feed for a list
 * of server-side keyword matches. onCreate styles the screen, puts a fresh ExMemoryLaneFragment in
 * frame_container, then wires the search box, the results list and the back button. Typing at
 * least two characters starts a one-second debounce on mHandler, which clears the shared result
 * list and posts the keyword to the memory-lane search endpoint. Each request gets a sequence
 * number, and only the newest one reaches responceLisnter, which fills the list and shows either
 * results or a not-found message in place of the feed. Cancel hides the results panel and shows
 * the feed again.
 */
package com.lordador.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.animation.slidr.model.SlidrInterface;
import com.lorrenia.models_module.memory.MemorySearchResBaseModel;
import com.lorrenia.models_module.memory.MemorySearchResModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExKeyboardUtil;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.wallmod.fragment.ExMemoryLaneFragment;
import com.lordador.Camera.Utils;
import com.lordador.Emoji.EmojiJson;
import com.lordador.R;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.EncodeUtils;
import com.lordador.activitys.memorylane.MemoryLaneSearchActivity;
import com.lordador.activitys.memorylane.MemoryLaneSearchAdapter;
import com.lordador.friends.OnAdaptorItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemoryLaneActivity extends BaseActivity {

    public static String MEMORY_LANE_TAG = "MemoryLaneActivity";

    Toolbar mToolbar;

    TextViewMediumFont heading;
    public Activity mContext;

    private TextView txtSearchCancel;
    private ImageView imgSearchTextClear;
    /**
     * Used only for the debounced search, so removeCallbacksAndMessages(null) on it drops exactly
     * the pending search runnable and nothing else.
     */
    private Handler mHandler = new Handler();
    public SlidrInterface slidrInterface;
    /**
     * Compared with the raw, untrimmed text length, so "ab" searches while "a" only shows the
     * clear icon; "a " also reaches 2 and searches for the trimmed "a".
     */
    public static int mSearchTextStartMinLength = 2;
    MemoryLaneSearchAdapter memoryLaneSearchAdapter;
    List<MemorySearchResModel> memorySearchResult;
    List<MemorySearchResModel> memorySearchTempResult;

    RecyclerView mRecyclerViewSearch;
    TextView mEmptyList;


    String screenType = "";


    private EditText ET_FL_search;
    /**
     * Static, so it is shared by every instance of this activity; it holds the text current when
     * the last successful response arrived and lets afterTextChanged skip re-searching the same
     * keyword, compared ignoring case.
     */
    public static String onSearchedText = "";
    /**
     * Static and trimmed; the latest search-box text, also used in the not-found message.
     */
    public static String searchedText = "";

    ProgressBar pb_search;
    /**
     * Set to 1 for every new keyword, and no shown path raises it, so each search here asks for
     * page 1.
     */
    int searchPageNo = 1;
    /**
     * Incremented once per request sent while online; a callback compares its own captured number
     * with this field to tell whether a newer request has been sent since.
     */
    private int searchRequestSeq = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slides this screen in from the left; onBackPressed applies the same animation pair on
        // the way out.
        overridePendingTransition(R.anim.ex_anim_slide_in_left,
                R.anim.ex_anim_slide_out_right);

        setContentView(R.layout.activity_memorylane);
        // Attaches the swipe-to-close behaviour from the Slidr library and keeps the handle it
        // returns.
        slidrInterface = Slidr.attach(this);

        mContext = this;

        Slidr.attachForLeftEdgeSwipe(
                this,
                getResources().getColor(R.color.background_color),
                getResources().getColor(R.color.background_color),
                CommonMethods.convertDpToPx(23));
        // Dark mode is read from the session once here, so switching it while this screen is open
        // has no effect until the activity is created again.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            findViewById(R.id.toolbarLine).setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_bottom_line));
            findViewById(R.id.relMemoryLaneParent).setBackgroundColor(getResources().getColor(R.color.dark_mode_screen_background_color));
            findViewById(R.id.appBarLayout).setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
            findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
            findViewById(R.id.searchbar).setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));

            findViewById(R.id.ll_searchbox).setBackground(getResources().getDrawable(R.drawable.search_edittext_bg_dark_mode));
            ((ImageView) findViewById(R.id.img_search_placeholder)).setColorFilter(ContextCompat.getColor(context, R.color.dark_mode_text_main_color), PorterDuff.Mode.SRC_IN);
            ((TextView) findViewById(R.id.txt_search_cancel)).setTextColor(getResources().getColor(R.color.app_blue_color));
            ((EditText) findViewById(R.id.editSearchKey)).setTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            ((EditText) findViewById(R.id.editSearchKey)).setHintTextColor(getResources().getColor(R.color.dark_mode_text_main_color));
            findViewById(R.id.recyclerViewSearch).setBackgroundColor(getResources().getColor(R.color.dark_mode_screen_background_color));
            ((TextViewMediumFont) findViewById(R.id.text_toolbar_title)).setTextColor(DarkModeOnOffUtils.getToolbarTextColor(this));
            ((ImageView) findViewById(R.id.img_toolbar_back)).setColorFilter(ContextCompat.getColor(this, R.color.dark_mode_toolbar_icons_color));
        }


        // Removes whatever fragment already sits in frame_container before a new one is added, so
        // a fragment the FragmentManager restored after recreation is not left stacked under the
        // new one. The try block keeps a failure here, such as when no fragment is found, from
        // stopping onCreate.
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentById(R.id.frame_container);
            FragmentTransaction fragTransaction = (fragmentManager.beginTransaction());
            fragTransaction.remove(fragment);
            fragTransaction.commit(); // save the changes
        } catch (Exception e) {

        }


        // Must run before initListener, which later replaces the back-button click listener set
        // inside it.
        initToolbarSearch();

        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        String token = "";
        // The token and private key are read from the session and handed to the fragment, which is
        // built without reading them itself.
        token = mySession.getString(ExApiKeys.User_TokenKey);
        String privatekey = "";
        privatekey = mySession.getString(ExApiKeys.User_Private_Key);

        ExMemoryLaneFragment memoryLane = ExMemoryLaneFragment.newInstance(token, privatekey, ApplicationClass.getSession().getWallBackgroudColor());

        fragmentTransaction.add(R.id.frame_container, memoryLane);
        fragmentTransaction.commit();



        // Creates memorySearchResult and the adapter, which the debounced search and
        // responceLisnter both use; they are first needed only when a search fires, after onCreate
        // has finished.
        setupRecyclerViewSearchList();
        initListener();
        try {
            // Any failure while applying the memory-lane theme is ignored so the screen still
            // opens.
            DarkModeOnOffUtils.changeMemoryLaneTheme(this,findViewById(R.id.relMemoryLaneParent),R.id.RR_base_toolBar,R.id.txt_toolbar_title,R.id.searchbar);
        }catch (Exception e){}

        // Logged on every onCreate, including recreation, so it counts activity creations.
        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Memory_Lane_Sessions);

    }

    /**
     * Because this runs after initToolbarSearch, its listener replaces the one that simply called
     * finish. It hides the keyboard first and waits 200 ms before going back, giving the keyboard
     * time to close.
     */
    private void initListener() {
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    ExKeyboardUtil.hideKeyboard(mContext);
                } catch (Exception e) {
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 200);

            }
        });
    }

    /**
     * Sets up the toolbar and every search-box behaviour: the clear icon, Cancel, the network
     * check on touch, the debounced text watcher and the editor action. It also resets the static
     * onSearchedText so a value left by an earlier instance cannot block a search here.
     */
    private void initToolbarSearch() {


        findViewById(R.id.appBarLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.toolbarLine).setVisibility(View.GONE);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        pb_search = (ProgressBar) findViewById(R.id.pb_search);
        findViewById(R.id.TXT_toolbar_center).setVisibility(View.GONE);
        heading = (TextViewMediumFont) findViewById(R.id.text_toolbar_title);
        heading.setVisibility(View.VISIBLE);
        heading.setText(ExCommonVar.PAGE_MEMORYLANE);
        findViewById(R.id.img_toolbar_back).setVisibility(View.VISIBLE);
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MemoryLaneActivity) mContext).finish();
            }
        });
        findViewById(R.id.IMG_toolbar_center).setVisibility(View.GONE);

        ET_FL_search = (EditText) findViewById(R.id.editSearchKey);
        onSearchedText = "";
        ET_FL_search.setCursorVisible(false);

        ET_FL_search.setFocusableInTouchMode(true);


        imgSearchTextClear = (ImageView) findViewById(R.id.img_search_text_clear);
        txtSearchCancel = (TextView) findViewById(R.id.txt_search_cancel);
        // Cancel stays hidden until a response or error shows the results panel.
        findViewById(R.id.txt_search_cancel).setVisibility(View.GONE);
        findViewById(R.id.txt_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ET_FL_search.setCursorVisible(false);

                // setText("") fires afterTextChanged with length 0, which drops any pending
                // debounced search and hides the progress bar.
                ET_FL_search.setText("");
                // Clearing onSearchedText lets the same keyword search again. For example, after
                // "cat" has returned results, typing "cat" again would otherwise match it and
                // return early.
                onSearchedText = "";
                ET_FL_search.clearFocus();


                // Swaps the results panel back out and shows the feed fragment again.
                findViewById(R.id.rlViewSearch).setVisibility(View.GONE);
                findViewById(R.id.txt_search_cancel).setVisibility(View.GONE);
                findViewById(R.id.frame_container).setVisibility(View.VISIBLE);

            }
        });
        // The search icon is hidden, so its click handler, which opens MemoryLaneSearchActivity
        // tagged with the memorylane screen type, runs only if something makes the icon visible
        // again.
        findViewById(R.id.img_toolbar_search).setVisibility(View.GONE);
        findViewById(R.id.img_toolbar_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, MemoryLaneSearchActivity.class);
                intent.putExtra(ExIntentKeys.INTENT_DATA1, ExPublicEnumVar.ScreenType.memorylane.toString());
                startActivity(intent);

            }
        });

        ET_FL_search.setHint(getResources().getString(R.string.text_find_your_memory_lane));
        ET_FL_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the initial ACTION_DOWN of a touch triggers the network check, so one tap
                // shows at most one dialog.
                if (event.getAction() == MotionEvent.ACTION_DOWN && !CheckInternet.isNetwork(context)) {
                    ExToast.alertInternetErrorDialog(mContext, new ExToast.AlertDialogCallback() {
                        @Override
                        public void alertDialogCallback(boolean isOkClicked) {
                            ET_FL_search.setCursorVisible(false);
                            ET_FL_search.setText("");
                            ET_FL_search.clearFocus();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Utils.hideKeyboard(mContext);
                                }
                            }, 200);

                        }
                    });
                } else {
                    ET_FL_search.setCursorVisible(true);
                    ET_FL_search.setFocusableInTouchMode(true);
                }
                ET_FL_search.setCursorVisible(true);
                ET_FL_search.setFocusableInTouchMode(true);
                // Returning false leaves the event unconsumed, so the EditText still takes focus
                // and opens the keyboard as usual.
                return false;
            }
        });

        ET_FL_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ET_FL_search.setCursorVisible(true);


            }
        });



        ET_FL_search.setFocusableInTouchMode(true);


        ET_FL_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // With a trailing space this returns before the clear icon is updated;
                // afterTextChanged makes the same visibility update for every change anyway.
                if (s.toString().endsWith(" ")) {
                    return;
                }

                if (s.length() >= 1) {
                    imgSearchTextClear.setVisibility(View.VISIBLE);
                } else {
                    imgSearchTextClear.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // length is taken before trimming, while searchedText is trimmed, so the
                // minimum-length check and the keyword sent can differ by surrounding spaces.
                int length = s.length();
                searchedText = s.toString().trim();
                // Skips a search when the trimmed text equals, ignoring case, the text current at
                // the last successful response. For example, after "Beach" has returned results,
                // changing the text to "beach" sends nothing.
                if (!TextUtils.isEmpty(onSearchedText)) {
                    if (onSearchedText.equalsIgnoreCase(searchedText)) {
                        return;
                    }
                }


                if (length >= 1) {
                    imgSearchTextClear.setVisibility(View.VISIBLE);
                } else {
                    imgSearchTextClear.setVisibility(View.GONE);
                }


                // Each qualifying change restarts the one-second wait, so typing "b", "be", "bea"
                // quickly sends one request, for "bea".
                if (length >= mSearchTextStartMinLength) {
                    searchPageNo = 1;
                    mHandler.removeCallbacksAndMessages(null);
                    searchUserByKeyHandler(searchedText.trim(), searchPageNo);
                } else if (length == 0) {
                    mHandler.removeCallbacksAndMessages(null);
                    pb_search.setVisibility(View.GONE);
                    searchedText = "";
                }

            }
        });


        ET_FL_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Fires for both IME actions and key events. When triggered by an IME action
                // rather than a key, event is null and only the cursor is hidden.
                ET_FL_search.setCursorVisible(false);

                if (event != null) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        InputMethodManager in = (InputMethodManager)
                                context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the soft keyboard on Enter; returning false leaves the default
                        // editor action handling in place.
                        in.hideSoftInputFromWindow(
                                ET_FL_search.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } else {
                        if (event != null) {
                            event.getKeyCode();
                        }
                    }
                }


                return false;
            }
        });

        imgSearchTextClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Also runs afterTextChanged with an empty string, cancelling any pending search;
                // unlike Cancel, it leaves the results panel visible.
                ET_FL_search.setText("");

                onSearchedText = "";

            }
        });

        // The results container is made non-clickable itself, so taps go to the list rows inside
        // it.
        findViewById(R.id.rlViewSearch).setEnabled(false);
        findViewById(R.id.rlViewSearch).setClickable(false);
        findViewById(R.id.rlViewSearch).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks the parent not to intercept this touch stream, so gestures on ancestor
                // views, such as swipe-to-close, do not take over touches that start in the
                // results area; returning false lets the children still handle the touch.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Drops any earlier pending search and schedules a new one.
     */
    private void searchUserByKeyHandler(final String keyword, final int pageNo) {
        mHandler.removeCallbacksAndMessages(null);
        // Debounce: search only after typing has paused for a second
        mHandler.postDelayed(new Runnable() {
                                 @Override
                                 public void run() {
                                     // The old results are cleared only when the delay ends, right
                                     // before the request, so they stay visible while the user is
                                     // still typing. Page number and search type 0 pass straight
                                     // through to the request.
                                     memorySearchResult.clear();
                                     memoryLaneSearchAdapter.notifyDataSetChanged();
                                     apiCallMemoryLaneSearch(keyword, pageNo, 0);
                                 }
                             }

                , 1000);


    }

    /**
     * Without a network it shows a toast, hides the progress bar and sends nothing;
     * searchRequestSeq is not bumped in that case.
     */
    private void apiCallMemoryLaneSearch(String keyword, int pageNo, int searchType) {
        if (CheckInternet.isNetwork(context)) {

            pb_search.setVisibility(View.VISIBLE);
            // The session's token and private key go with every request, next to the keyword,
            // search type and page number.
            final HashMap<String, String> param = new HashMap<String, String>();
            param.put(ExApiKeys.User_TokenKey, ExSession.getInstance(mContext).getTokenId());
            param.put(ExApiKeys.User_Private_Key, ExSession.getInstance(mContext).getPrivateKey());
            param.put(ExApiKeys.Search_Keywords, keyword);
            param.put(ExApiKeys.Search_Type, searchType + "");
            param.put(ExApiKeys.Page_No, String.valueOf(pageNo));

            final int requestSeq = ++searchRequestSeq;
            // The response arrives through responceLisnter, which filters by
            // API_TAG_MEMORY_SEARCH; responses to a request older than the latest are dropped.
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(ExApiUrls.API_memoryLaneSearch_URL, param),
                    ExApiUrls.API_TAG_MEMORY_SEARCH, new ResponseListener() {
                        @Override
                        public void getResponse(String callBackResponce, String tag) throws JSONException {
                            // requestSeq is fixed when the request is built, and searchRequestSeq
                            // is read when the reply arrives. For example, requests 1 ("be") and 2
                            // ("bea") are sent; if reply 1 comes last it sees 1 != 2 and is
                            // ignored.
                            if (requestSeq == searchRequestSeq) {
                                responceLisnter.getResponse(callBackResponce, tag);
                            }
                        }

                        @Override
                        public void getResponseError(String callBackResponce, String tag) {
                            if (requestSeq == searchRequestSeq) {
                                responceLisnter.getResponseError(callBackResponce, tag);
                            }
                        }
                    });
        } else {
            ExToast.internetConnectionErrorToastCenter(context);
            pb_search.setVisibility(View.GONE);
        }
    }


    MemorySearchResBaseModel memorySearchResBaseModel = new MemorySearchResBaseModel();
    MemorySearchResModel memorySearchResModel = new MemorySearchResModel();

    /**
     * Receives only replies that passed the sequence check; the tag test keeps it to memory-search
     * replies.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String callBackResponce, String tag) {
            if (tag.equalsIgnoreCase(ExApiUrls.API_TAG_MEMORY_SEARCH)) {
                try {

                    pb_search.setVisibility(View.GONE);

                    JSONObject jsonObject = new JSONObject(callBackResponce);
                    // A false or missing status leaves the list as the debounce runnable left it,
                    // empty, so the not-found branch below runs.
                    if (jsonObject.optBoolean(ExApiKeys.Key_status)) {
                        // Records the text current now, not the keyword that was sent, so later
                        // typing that returns to this text will not search again.
                        onSearchedText = searchedText;
                        // The Data value is read as a string and parsed again as an array; a value
                        // that does not parse as a JSON array throws, and the catch block hides
                        // the progress bar.
                        String dataJsnarray = jsonObject.optString(ExApiKeys.Data);
                        JSONArray dataArrayJson = new JSONArray(dataJsnarray);

                        // An empty array adds nothing and leaves the list empty, which shows the
                        // not-found message.
                        if (dataArrayJson.length() > 0) {

                            for (int i = 0; i < dataArrayJson.length(); i++) {

                                JSONObject jsonObjectdata = dataArrayJson.getJSONObject(i);
                                String Post_ID = jsonObjectdata.optString("Post_ID");
                                String Search_Keyword = jsonObjectdata.optString("Search_Keyword");
                                String Search_Count = jsonObjectdata.optString("Search_Count");
                                String Search_Msg = jsonObjectdata.optString("Search_Msg");
                                String Result_Type = jsonObjectdata.optString("Result_Type");

                                MemorySearchResModel vauleitem = new MemorySearchResModel();

                                vauleitem.setPostID(Post_ID);
                                vauleitem.setSearchKeyword(Search_Keyword);
                                vauleitem.setSearchCount(Search_Count);
                                vauleitem.setSearchMsg(Search_Msg);
                                vauleitem.setResultType(Result_Type);

                                // The keyword is decoded and then its emojis are parsed; if either
                                // step throws, the item keeps the text set just before, either the
                                // raw value or the decoded one.
                                try {
                                    vauleitem.setSearchKeyword(EncodeUtils.decodeString(vauleitem.getSearchKeyword()));
                                    vauleitem.setSearchKeyword(EmojiJson.getInstance(mContext).getParsedEmojisText(vauleitem.getSearchKeyword()));
                                } catch (Exception e) {

                                }


                                // Items are collected in a separate temp list and copied into
                                // memorySearchResult in one step below.
                                memorySearchTempResult.add(vauleitem);
                            }
                            if (memorySearchTempResult.size() == 0) {
                                if (searchPageNo > 1) {
                                    searchPageNo = searchPageNo - 1;
                                } else {
                                    searchPageNo = 1;
                                }

                                memorySearchResult.clear();
                                memoryLaneSearchAdapter.notifyDataSetChanged();
                            } else {
                                // The displayed list is replaced rather than appended to, and the
                                // temp list is emptied for the next reply.
                                memorySearchResult.clear();
                                memoryLaneSearchAdapter.notifyDataSetChanged();

                                memorySearchResult.addAll(memorySearchTempResult);
                                memoryLaneSearchAdapter.notifyDataSetChanged();
                                memorySearchTempResult.clear();
                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pb_search.setVisibility(View.GONE);
                }

                // Runs after a parse failure too, so the panel always swaps in place of the feed:
                // with rows when the list has any, otherwise with the not-found text built from
                // searchedText.
                if (memorySearchResult.size() > 0) {
                    mEmptyList.setVisibility(View.GONE);
                    findViewById(R.id.rlViewSearch).setVisibility(View.VISIBLE);
                    findViewById(R.id.frame_container).setVisibility(View.GONE);
                    findViewById(R.id.txt_search_cancel).setVisibility(View.VISIBLE);
                    mRecyclerViewSearch.setVisibility(View.VISIBLE);


                } else {
                    mEmptyList.setText(String.format(getResources().getString(R.string.txt_search_result_not_found), searchedText));
                    mEmptyList.setVisibility(View.VISIBLE);
                    mRecyclerViewSearch.setVisibility(View.GONE);
                    findViewById(R.id.rlViewSearch).setVisibility(View.VISIBLE);
                    findViewById(R.id.frame_container).setVisibility(View.GONE);
                    findViewById(R.id.txt_search_cancel).setVisibility(View.VISIBLE);
                }


            }
        }

        // Errors hide the progress bar and show the "not found" text for searchedText.
        @Override
        public void getResponseError(String callBackResponce, String tag) {
            if (tag.equalsIgnoreCase(ExApiUrls.API_TAG_MEMORY_SEARCH)) {
                pb_search.setVisibility(View.GONE);
                mEmptyList.setText(String.format(getResources().getString(R.string.txt_search_result_not_found), searchedText));
                mEmptyList.setVisibility(View.VISIBLE);
                mRecyclerViewSearch.setVisibility(View.GONE);
                findViewById(R.id.rlViewSearch).setVisibility(View.VISIBLE);
                findViewById(R.id.frame_container).setVisibility(View.GONE);
                findViewById(R.id.txt_search_cancel).setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Builds the result lists and the adapter; it must run before any search fires, since the
     * debounce runnable and responceLisnter use both.
     */
    private void setupRecyclerViewSearchList() {
        memorySearchResult = new ArrayList<>();
        memorySearchTempResult = new ArrayList<>();


        mEmptyList = findViewById(R.id.textViewEmptySearchList);
        mRecyclerViewSearch = (RecyclerView) findViewById(R.id.recyclerViewSearch);
        mRecyclerViewSearch.setHasFixedSize(true);
        // Keeps up to 200 row views cached off screen, so scrolling back over them skips
        // rebinding.
        mRecyclerViewSearch.setItemViewCacheSize(200);
        mRecyclerViewSearch.setDrawingCacheEnabled(true);
        mRecyclerViewSearch.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


        RecyclerView.LayoutManager verticalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerViewSearch.setLayoutManager(verticalLayoutManager);

        // The same memorySearchResult instance is handed to the adapter, and the code here clears
        // and fills it and then calls notifyDataSetChanged instead of giving the adapter a new
        // list.
        memoryLaneSearchAdapter = new MemoryLaneSearchAdapter(memorySearchResult, context, 1, mRecyclerViewSearch);
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        // Rows fade in and out over 500 ms when the list is cleared or refilled.
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerViewSearch.setItemAnimator(itemAnimator);
        mRecyclerViewSearch.setAdapter(memoryLaneSearchAdapter);


        memoryLaneSearchAdapter.setOnAdaptorItemClickListener(new OnAdaptorItemClickListener() {
            @Override
            public void onItemClickListener(int pos, View view) {

                // Reads the adapter's mFilteredList rather than memorySearchResult, and checks
                // that it is not null and that pos lies within its bounds before reading.
                List<MemorySearchResModel> mMemorySearchResModel = memoryLaneSearchAdapter.mFilteredList;
                if (mMemorySearchResModel != null) {
                    if (pos >= 0) {
                        if (mMemorySearchResModel.size() > pos) {
                            // Both branches open the post list for the tapped item's post ID with
                            // the memory-lane screen type and page title; only the view ID that
                            // was tapped differs.
                            if (view.getId() == R.id.rl_viewExplurgers) {
                                MemorySearchResModel data = null;

                                data = memoryLaneSearchAdapter.mFilteredList.get(pos);

                                ActivityUtills.intentPostListActivity(mContext, data.getPostID(), "", ExPublicEnumVar.ScreenType.memorylane.toString(), mContext.getResources().getString(R.string.page_memory_lane));

                            } else {
                                MemorySearchResModel data = null;

                                data = memoryLaneSearchAdapter.mFilteredList.get(pos);
                                ActivityUtills.intentPostListActivity(mContext, data.getPostID(), "", ExPublicEnumVar.ScreenType.memorylane.toString(), mContext.getResources().getString(R.string.page_memory_lane));


                            }
                        }

                    }
                }
            }

        });


    }

    @Override
    public void onBackPressed() {
        // Lets the activity finish first, then applies the same slide animation pair as on entry;
        // any failure while setting the animation is ignored.
        super.onBackPressed();
        try {
            overridePendingTransition(R.anim.ex_anim_slide_in_left,
                    R.anim.ex_anim_slide_out_right);
        } catch (Exception e) {
        }
    }



}
