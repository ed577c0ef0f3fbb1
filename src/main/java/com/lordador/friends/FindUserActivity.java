/*
 * Hosts three list tabs (Following, Followers, Blocked) in a ViewPager under a TabLayout, picks
 * the opening tab from an intent extra, and shows a network-error view with a retry button when
 * offline. Fragments register callbacks through the three setters, and tab selection forwards to
 * the callback for that position. Text typed into the toolbar search box is debounced on one
 * shared Handler and sent as a local broadcast tagged with the current tab index. A local receiver
 * listens for count updates to relabel the tabs or refresh the search result label. The
 * swipe-to-close gesture is only unlocked on the first page.
 */
package com.lordador.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.animation.slidr.model.SlidrInterface;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lordador.Adapters.ViewPagerAdapter;
import com.lordador.Dialogs.MyDialog;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.network.Volley.VollyRequests;
import com.lordador.wallsearch.ExFindFellowSearchActivity;
import com.google.android.material.tabs.TabLayout;

public class FindUserActivity extends BaseActivity {

    /**
     * Filled from the session in initView on each creation; being static, the values are shared by
     * every instance and outlive this one.
     */
    public static String TOKENKEY = "", PIC = "", PRIVATEKEY = "";
    /**
     * Minimum raw field length before a search is sent: with 2, typing "a" only shows the clear
     * icon, while "ab" updates the label and queues a broadcast.
     */
    public static int mSearchTextStartMinLength = 2;
    /**
     * Trimmed text of the last qualifying search; reset to empty on back or an emptied field, and
     * reused by the receiver to refresh the result label.
     */
    public static String searchedText;
    public static boolean isFollowsListLoad = false, isFollowingListLoad = false, isBlockListLoad = false, isFollowsFragmentVisible = false, isFollowingFragmentVisible = false, isBlockFragmentVisible = false;
    /**
     * Stays null until the first tab's fragment registers, so every call site checks for null
     * before use.
     */
    private Fragment1Callback fragment1Callback;
    Context mContext;
    MySession mySession;
    public VollyRequests vollyRequests;
    public MyDialog myDialog;
    TabLayout mTabLayout;
    private TextViewFont toolbarBack;
    TextViewMediumFont titlle;
    private ViewPager viewPager;
    View mView;
    private EditText ET_FL_search;
    private TextView lblSearchResult;
    private ImageView IMG_TB_search, imgSearchTextClear;
    private RelativeLayout rlToolbarSearchView;
    private boolean searchHid = false;
    /**
     * Single handler for all search debouncing; removeCallbacksAndMessages(null) on it drops every
     * pending search runnable at once.
     */
    private Handler mHandler = new Handler();
    /**
     * Created in initReceivers and registered in registerLocalBroadcast, which must run
     * afterwards; unregistered in onDestroy.
     */
    private BroadcastReceiver myLocalBroadcastReceiver;

    public void setFragment1Callback(Fragment1Callback fragment1Callback) {
        this.fragment1Callback = fragment1Callback;
    }

    public void setFragment2Callback(Fragment2Callback fragment2Callback) {
        this.fragment2Callback = fragment2Callback;
    }

    public void setFragment3Callback(Fragment3Callback fragment3Callback) {
        this.fragment3Callback = fragment3Callback;
    }

    /**
     * onInit is only called when the screen opens on the Following tab; onTabClick is called when
     * tab 0 is selected and after a successful network retry.
     */
    public interface Fragment1Callback {
        void onInit();
        void onTabClick();
    }

    public interface Fragment2Callback {
        void onTabClick();
    }

    public interface Fragment3Callback {
        void onTabClick();
    }

    private Fragment2Callback fragment2Callback;
    private Fragment3Callback fragment3Callback;

    /**
     * Handle for the swipe-to-close gesture; the page listener unlocks it on page 0 and locks it
     * on every other page.
     */
    SlidrInterface slidrInterface = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout follows the dark-mode flag; the ids looked up in initView and initToolbarSearch
        // are read from whichever layout is set here.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            setContentView(R.layout.activity_friend_list_dark_mode);
        } else {
            setContentView(R.layout.activity_friend_list);
        }

        // Window styling is best effort: any exception is swallowed so the screen still opens.
        try {
            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            View rootView = contentView.getChildAt(0);
            ExResUtils.applyAndroid35(this, getWindow(), rootView);
            ExResUtils.setStatusBarColor(this,getWindow());
        }catch (Exception e){

        }
        slidrInterface = Slidr.attachForLeftSwipe(FindUserActivity.this);
        // initView builds the pager and tabs first; initReceivers must precede
        // registerLocalBroadcast so a receiver object exists to register.
        initView();
        initToolbarSearch();
        initReceivers();
        registerLocalBroadcast();
        // The opening tab is chosen by a case-insensitive match against the enum names; a null or
        // unmatched value falls through to page 0.
        String isFrom = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);
        if (isFrom != null && isFrom.equalsIgnoreCase(ExPublicEnumVar.findUserTab.Following.toString())) {
            // Posting with a 200 ms delay runs the switch after onCreate has returned; only this
            // branch also fires onInit on the first fragment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(0, true);
                    if (fragment1Callback != null) {
                        fragment1Callback.onInit();
                    }
                }
            }, 200);
        } else if (isFrom != null && isFrom.equalsIgnoreCase(ExPublicEnumVar.findUserTab.Followers.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Index 1 is the Followers fragment, the second one added in createViewPager.
                    viewPager.setCurrentItem(1, true);
                }
            }, 200);
        } else if (isFrom != null && isFrom.equalsIgnoreCase(ExPublicEnumVar.findUserTab.Blocked.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Index 2 is BlockListFragment, the third one added in createViewPager.
                    viewPager.setCurrentItem(2, true);
                }
            }, 200);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(0, true);
                }
            }, 200);
        }

        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_FollowFollowing_List_Sessions);
    }

    private void initView() {
        mySession = ApplicationClass.getSession();
        vollyRequests = new VollyRequests();
        myDialog = new MyDialog(this);
        // Token and private key are copied into the static fields here, once per creation.
        TOKENKEY = mySession.getTokenId();
        PRIVATEKEY = mySession.getPrivateKey();
        PIC = mySession.readPrefParameter(SessionKeys.UserProfilePic);
        mContext = this;
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With three pages and a limit of 3, every page's fragment stays alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(3);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ExCommonMethods.getInstance().setTabLayoutDevider(mContext, mTabLayout);
        // Tabs are generated from the pager adapter; createTabIcons then overwrites their text
        // with counts.
        mTabLayout.setupWithViewPager(viewPager);
        mTabLayout.setTabRippleColorResource(android.R.color.transparent);
        titlle = (TextViewMediumFont) findViewById(R.id.search_heading);
        titlle.setText("Fellow Explurgers");
        // Offline at start: tabs and pager are hidden and no adapter is set, so the pager stays
        // empty until a retry finds a connection.
        if (!CheckInternet.isNetwork(context)) {
            findViewById(R.id.rlTabLayout).setVisibility(View.GONE);
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            setupNetworkErrorGif();
        } else {
            findViewById(R.id.rlTabLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            createViewPager(viewPager);
            createTabIcons();
        }
        // Retry hides the error view, shows progress, and rechecks after 500 ms; on success it
        // builds the pager and tab labels, then after a further 300 ms calls onTabClick on the
        // first fragment.
        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.ShowProgressDialog(true);
                findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myDialog.CancelProgressDialog();
                        if (!CheckInternet.isNetwork(context)) {
                            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.rlTabLayout).setVisibility(View.VISIBLE);
                            viewPager.setVisibility(View.VISIBLE);
                            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                            // Each successful retry creates a new adapter with new fragment
                            // instances.
                            createViewPager(viewPager);
                            createTabIcons();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (fragment1Callback != null) {
                                        fragment1Callback.onTabClick();
                                    }
                                }
                            }, 300);
                        }
                    }
                }, 500);
            }
        });

        // Positions 0, 1 and 2 map to the three callbacks; a position whose callback is not
        // registered does nothing.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MyLog.ShowELog("Position", "FindUserActivity tab Position : " + tab.getPosition());
                if (tab.getPosition() == 0) {
                    if (fragment1Callback != null) {
                        fragment1Callback.onTabClick();
                    }
                } else if (tab.getPosition() == 1) {
                    if(fragment2Callback != null){
                        fragment2Callback.onTabClick();
                    }
                } else if (tab.getPosition() == 2) {
                    if(fragment3Callback != null){
                        fragment3Callback.onTabClick();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Page 0 allows swipe-to-close; pages 1 and 2 lock it, and any exception is
                    // ignored.
                    if (position == 0) {
                        if (slidrInterface != null) {
                            slidrInterface.unlock();
                        }
                    } else {
                        if (slidrInterface != null) {
                            slidrInterface.lock();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Labels each tab as count, newline, enum name, e.g. a following count of 12 gives "12" above
     * the Following name, then applies the app typeface to every TextView in the tabs.
     */
    private void createTabIcons() {

        // getTabAt returns null when no tabs exist, as when the pager has no adapter; the catch
        // absorbs the resulting exception.
        try {
            if (mTabLayout != null) {
                mTabLayout.getTabAt(0).setText(HomeSlideActivity.mFollowingUserTotalCount + "\n" + ExPublicEnumVar.findUserTab.Following.toString());
                mTabLayout.getTabAt(1).setText(HomeSlideActivity.mFollowsUserTotalCount + "\n" + ExPublicEnumVar.findUserTab.Followers.toString());
                mTabLayout.getTabAt(2).setText(HomeSlideActivity.mBlockUserTotalCount + "\n" + ExPublicEnumVar.findUserTab.Blocked.toString());
            }
        } catch (Exception e) {
        }

        try {
            // Walks the TabLayout's internal view tree: child 0 holds one view per tab, and each
            // TextView child gets the typeface; a different structure throws and is ignored.
            ViewGroup vg = (ViewGroup) mTabLayout.getChildAt(0);
            int tabsCount = vg.getChildCount();
            for (int j = 0; j < tabsCount; j++) {
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
                int tabChildsCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildsCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(ExTextFontUtil.getTextTypeface(this.mContext));
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Adding order fixes the tab indices used throughout: 0 Following, 1 Followers, 2 Blocked.
     */
    private void createViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(FollowingListFragment.newInstance("", ApplicationClass.getSession().getTokenId()));
        adapter.addFragment(FollowsListFragment.newInstance("", ApplicationClass.getSession().getTokenId()));
        adapter.addFragment(BlockListFragment.newInstance());
        viewPager.setAdapter(adapter);
    }

    /**
     * The in-toolbar search box starts hidden; tapping the search icon opens a separate search
     * activity.
     */
    private void initToolbarSearch() {
        rlToolbarSearchView = (RelativeLayout) findViewById(R.id.toolbar_search_view);
        ET_FL_search = (EditText) findViewById(R.id.editSearchKey);
        imgSearchTextClear = (ImageView) findViewById(R.id.img_search_text_clear);
        IMG_TB_search = (ImageView) findViewById(R.id.IMG_TB_search);
        toolbarBack = (TextViewFont) findViewById(R.id.back);
        titlle = (TextViewMediumFont) findViewById(R.id.search_heading);
        findViewById(R.id.img_toolbar_back).setVisibility(View.VISIBLE);
        // With the search box showing, back clears the text, queues an empty search broadcast,
        // hides the keyboard after 100 ms and collapses the box; otherwise it leaves the screen.
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlToolbarSearchView.getVisibility() == View.VISIBLE) {
                    toolbarBack.setText("Back");
                    ET_FL_search.setText("");
                    searchedText = "";
                    sendSearchBroadcastWithDelay("");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(ET_FL_search.getWindowToken(), 0);
                        }
                    }, 100);
                    rlToolbarSearchView.setVisibility(View.GONE);
                    IMG_TB_search.setVisibility(View.VISIBLE);
                } else {
                    onBackPressed();
                }
            }
        });
        IMG_TB_search.setVisibility(View.VISIBLE);
        IMG_TB_search.setOnClickListener(this);
        lblSearchResult = (TextView) findViewById(R.id.lblSearchResult);
        ET_FL_search.setHint("Find Fellow Lorrenia");
        rlToolbarSearchView.setVisibility(View.GONE);
        // Opens the separate search activity; mView keeps the tapped view.
        IMG_TB_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mView = view;
                startActivity(new Intent(FindUserActivity.this, ExFindFellowSearchActivity.class));
            }
        });
        // Same behaviour as the toolbar back image above.
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rlToolbarSearchView.getVisibility() == View.VISIBLE) {
                    toolbarBack.setText("Back");
                    ET_FL_search.setText("");
                    searchedText = "";
                    sendSearchBroadcastWithDelay("");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(ET_FL_search.getWindowToken(), 0);
                        }
                    }, 100);
                    rlToolbarSearchView.setVisibility(View.GONE);
                    IMG_TB_search.setVisibility(View.VISIBLE);
                } else {
                    onBackPressed();
                }
            }
        });

        ET_FL_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                charSequence.length();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Length 1 only shows the clear icon; length 2 or more updates the label and
                // queues a broadcast; length 0 hides the label and icon and queues an empty
                // search.
                int length = editable.length();
                if (length >= 1) {
                    imgSearchTextClear.setVisibility(View.VISIBLE);
                } else {
                    lblSearchResult.setVisibility(View.GONE);
                    imgSearchTextClear.setVisibility(View.GONE);
                }
                // The raw length is compared before trimming, so " a" (length 2) passes and sends
                // "a".
                if (length >= mSearchTextStartMinLength) {
                    searchedText = editable.toString().trim();
                    lblSearchResult.setVisibility(View.VISIBLE);
                    CommonMethods.recyclerViewSearchResult(lblSearchResult, "", searchedText);
                    sendSearchBroadcastWithDelay(searchedText.trim());
                } else {
                    if (length == 0) {
                        // Cancels any queued non-empty search so it cannot fire after the field is
                        // emptied.
                        mHandler.removeCallbacksAndMessages(null);
                        searchedText = "";
                        // This runnable itself calls the debounced sender, so the empty search
                        // goes out about 2 s after the field is cleared.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendSearchBroadcastWithDelay(searchedText);
                            }
                        }, 1000);
                    }
                }
            }
        });
        findViewById(R.id.img_search_text_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the field goes through afterTextChanged with length 0, which queues the
                // empty search.
                ET_FL_search.setText("");
            }
        });
    }

    /**
     * Each call cancels everything queued on mHandler and reschedules, so only the last text
     * within 1000 ms is sent: typing "ab" then "abc" 300 ms apart broadcasts only "abc", 1 s after
     * the last change.
     */
    private void sendSearchBroadcastWithDelay(final String sSearchedText) {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendSearchBroadcast(sSearchedText);
            }
        }, 1000);
    }

    private void sendSearchBroadcast(String searchText) {
        if (searchText != null || searchText.equalsIgnoreCase("")) {
            Log.d("sender", "Broadcasting message");
            Intent intent = new Intent("ACTION_EVENT_SEARCH_TEXT");
            // screenType is the page index as a string, e.g. "1" on Followers, read when the
            // delayed send runs rather than when the text was typed.
            intent.putExtra("screenType", viewPager.getCurrentItem() + "");
            intent.putExtra("searchText", searchText);
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters through the same application-context manager used for registration, before
        // the activity is torn down.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        super.onDestroy();
    }
    private void initReceivers() {
        // On ACTION_EVENT_USER_TAB_COUNT, the source "tab" relabels the tabs with the current
        // counts and "search" refreshes the result label from the stored searchedText.
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context mContext, Intent intent) {
                if (intent.getAction().equals("ACTION_EVENT_USER_TAB_COUNT")) {
                    intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_DATA1);
                    String tabChangeFrom = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_DATA2);
                    if (tabChangeFrom.equalsIgnoreCase("tab")) {
                        createTabIcons();
                    } else if (tabChangeFrom.equalsIgnoreCase("search")) {
                        intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_DATA3);
                        CommonMethods.recyclerViewSearchResult(lblSearchResult, "", searchedText);
                    }
                }
            }
        };
    }
    private void registerLocalBroadcast() {
        // Unregistering first prevents the same receiver from being registered twice if this runs
        // again.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_USER_TAB_COUNT"));
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation is applied after the default back handling closes the activity.
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
    }
    /**
     * Loads a white GIF in dark mode and a black one otherwise, through Glide, into the error
     * image; relies on mContext having been set in initView before it is called.
     */
    private void setupNetworkErrorGif(){
        ImageView networkErrorImage = (ImageView)findViewById(com.lorrenia.resources.R.id.img_network_error);
        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            Glide.with(mContext)
                    .asGif()
                    .load(com.lorrenia.resources.R.drawable.wifi_white_gif)
                    .into(networkErrorImage);
        } else {
            Glide.with(mContext)
                    .asGif()
                    .load(com.lorrenia.resources.R.drawable.wifi_black_gif)
                    .into(networkErrorImage);
        }
    }
}
