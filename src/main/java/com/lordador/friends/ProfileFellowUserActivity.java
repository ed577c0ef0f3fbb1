/*
 * Shows a fellow user's Following and Followers lists as two pages of a ViewPager, with a
 * TabLayout whose labels put each count above the page title. onCreate picks a light or dark
 * layout. initView reads the intent extras: counts, target user id and token, title, starting tab
 * and analytics data. It builds the pages only when the network is up; otherwise it shows an error
 * panel with a retry. The page fragments hook in through the two callback setters. A local
 * broadcast keeps the tab counts up to date, and typed search text is sent out as a debounced
 * local broadcast tagged with the current page index.
 */
package com.lordador.friends;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lordador.Adapters.ViewPagerAdapter;
import com.lordador.Dialogs.MyDialog;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.EncodeUtils;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.network.Volley.VollyRequests;
import com.google.android.material.tabs.TabLayout;

public class ProfileFellowUserActivity extends BaseActivity {
    /**
     * Stays null until a fragment calls the setter, and every use below checks for null, so events
     * that come before registration are dropped.
     */
    private Fragment1Callback fragment1Callback;
    private Fragment2Callback fragment2Callback;

    public void setFragment1Callback(Fragment1Callback fragment1Callback) {
        this.fragment1Callback = fragment1Callback;
    }

    public void setFragment2Callback(Fragment2Callback fragment2Callback) {
        this.fragment2Callback = fragment2Callback;
    }

    /**
     * onInit is called only when the screen opens on the Following tab. onTabClick is called when
     * tab 0 is selected and 300 ms after a network retry succeeds.
     */
    public interface Fragment1Callback {
        void onInit();

        void onTabClick();
    }

    /**
     * onTabClick is called only when tab 1 is selected.
     */
    public interface Fragment2Callback {
        void onTabClick();
    }

    public String postID = "";
    public String TOKENKEY = "";
    public String PRIVATEKEY = "";
    public String PIC = "";
    public MyDialog myDialog;
    public VollyRequests vollyRequests;
    public boolean isFollowingFragmentVisible = false;
    /**
     * Fills the Following tab label and is overwritten each time a tab-count broadcast arrives;
     * the followers count works the same way for tab 1.
     */
    String mFollowingCount = "";
    String mFollowersCount = "";
    /**
     * The " " start value is replaced in initView by the intent extra, and the result is passed to
     * both list fragments in createViewPager.
     */
    private String mRequestFellowUserID = " ";
    private String mRequestUserToken = " ";
    private String analyticsInfoData = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same dark-mode flag also picks the decor background below; setupNetworkErrorGif
        // reads it again to choose the gif.
        boolean IsDark = ExSession.getInstance(this).isScreenDarkMode();
        if (IsDark) {
            setContentView(com.lordador.R.layout.activity_friend_list_dark_mode);
        } else {
            setContentView(com.lordador.R.layout.activity_friend_list);
        }
        initView();
        // Enables swipe-to-close from the left edge, with a 23 dp edge zone converted to pixels.
        Slidr.attachForLeftEdgeSwipe(this, getResources().getColor(com.lorrenia.resources.R.color.status_bar_color),
                getResources().getColor(com.lorrenia.resources.R.color.status_bar_color), CommonMethods.convertDpToPx(23));
        // Window styling failures are swallowed so the screen still opens with default colours.
        try {
            View decorView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            ExResUtils.applyAndroid35(ProfileFellowUserActivity.this, getWindow(), decorView);
            ExResUtils.setStatusBarColor(ProfileFellowUserActivity.this, getWindow());
            if (IsDark) {
                decorView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            } else {
                decorView.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
            }
        } catch (Exception ignored) {
        }
        // viewPager is assigned in initView, so initView must run before this line.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        initToolbarSearch();
        initReceivers();
        registerLocalBroadcast();
        setupNetworkErrorGif();


        // The INTENT_DATA1 value is compared case-insensitively with the two tab names to choose
        // the starting page. Each choice is posted with a 200 ms delay, so it runs after onCreate
        // returns. Only the Following case also sends onInit, and it is skipped if no callback has
        // been set by then.
        String TAB = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);
        if (TAB != null && TAB.equalsIgnoreCase(ExPublicEnumVar.findUserTab.Following.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(0, false);
                    if (fragment1Callback != null) {
                        fragment1Callback.onInit();
                    }
                }
            }, 200);
        } else if (TAB != null && TAB.equalsIgnoreCase(ExPublicEnumVar.findUserTab.Followers.toString())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(1, false);
                }
            }, 200);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(0, false);
                }
            }, 200);
        }
    }

    /**
     * Reads every input the screen needs and sets the fields later steps rely on; mContext is set
     * here and setupNetworkErrorGif uses it afterwards.
     */
    private void initView() {
        mySession = ApplicationClass.getSession();
        vollyRequests = new VollyRequests();
        myDialog = new MyDialog(this);
        // A missing extra comes back as null rather than throwing, so these fields can end up
        // null; the try only guards against exceptions raised while reading.
        try {
            mFollowingCount = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA3);
            mFollowersCount = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA4);
            mRequestFellowUserID = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA5);
            mRequestUserToken = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA6);
        } catch (Exception ignored) {
        }

        try {
            analyticsInfoData = getIntent().getStringExtra(ExApiKeys.Analytics_Info);
        } catch (Exception ignored) {
        }

        // Session credentials are copied into public fields at creation time and are not refreshed
        // later.
        TOKENKEY = ApplicationClass.getSession().getTokenId();
        PRIVATEKEY = ApplicationClass.getSession().getPrivateKey();
        PIC = ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfilePic);
        mContext = this;
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);

        ExCommonMethods.getInstance().setTabLayoutDevider(mContext, mTabLayout);
        // Links the tabs to the pager, so the tabs are rebuilt from the adapter when
        // createViewPager sets it; that is why createTabIcons runs after createViewPager.
        mTabLayout.setupWithViewPager(viewPager);
        mTabLayout.setTabRippleColorResource(android.R.color.transparent);


        titlle = (TextViewFont) findViewById(R.id.heading);
        try {
            // The title extra is run through EncodeUtils.decodeString; if decoding throws, the raw
            // extra is shown instead.
            String apiName = EncodeUtils.decodeString(getIntent().getStringExtra(ExIntentKeys.INTENT_DATA2));
            titlle.setText(apiName);
        } catch (Exception e) {
            titlle.setText(getIntent().getStringExtra(ExIntentKeys.INTENT_DATA2));
        }

        // When offline, the tab bar and pager are hidden and no adapter is built; the refresh
        // button below builds them later.
        if (!CheckInternet.isNetwork(context)) {
            findViewById(R.id.rlTabLayout).setVisibility(View.GONE);
            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        } else {
            findViewById(R.id.rlTabLayout).setVisibility(View.VISIBLE);
            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            createViewPager(viewPager);
            createTabIcons();
        }
        // Retry flow: show progress and hide the panel, wait 500 ms, then check the network again.
        // If still offline the panel comes back. Otherwise the pager and tab labels are built with
        // a new adapter, and 300 ms later page 0's callback is poked so its list loads.
        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
    }

    /**
     * Can run many times (at startup, after a retry, on every count broadcast). Each run rewrites
     * both labels, reinstalls the tab listener and reapplies the font.
     */
    private void createTabIcons() {
        try {
            if (mTabLayout != null) {
                // Label is count, newline, tab name; for example a count of "12" gives "12" over
                // the Following name. If the tabs do not exist yet, getTabAt returns null and the
                // exception is swallowed.
                mTabLayout.getTabAt(0).setText(mFollowingCount + "\n" + ExPublicEnumVar.findUserTab.Following.toString());
                mTabLayout.getTabAt(1).setText(mFollowersCount + "\n" + ExPublicEnumVar.findUserTab.Followers.toString());
            }
        } catch (Exception ignored) {
        }
        initTab();
        // Apply the app font to every text view inside the tabs
        try {
            // The TabLayout's first child is the strip holding one view per tab; only the direct
            // children of each tab view are checked for TextViews.
            ViewGroup vg = (ViewGroup) mTabLayout.getChildAt(0);
            int tabsCount = vg.getChildCount();
            for (int j = 0; j < tabsCount; j++) {
                ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
                int tabChildCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildCount; i++) {
                    View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        ((TextView) tabViewChild).setTypeface(ExTextFontUtil.getTextTypeface(mContext));
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Draws a 2 by 15 px grey divider with 15 px padding between tabs when the strip is a
     * LinearLayout.
     */
    private void initTab() {
        View childAt = mTabLayout.getChildAt(0);
        if (childAt instanceof LinearLayout) {
            LinearLayout vg = (LinearLayout) childAt;
            vg.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable divider = new GradientDrawable();
            divider.setColor(getResources().getColor(com.lorrenia.resources.R.color.grey_line_x));
            divider.setSize(2, 15);
            vg.setDividerPadding(15);
            vg.setDividerDrawable(divider);
        }
        // Removing the previous listener first keeps repeated calls from stacking listeners, which
        // would otherwise fire the fragment callbacks several times per selection.
        if (mTabSelectedListener != null) {
            mTabLayout.removeOnTabSelectedListener(mTabSelectedListener);
        }
        mTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Jumps without animation, then tells the matching fragment; positions 0 and 1
                // follow the order pages are added in createViewPager.
                viewPager.setCurrentItem(tab.getPosition(), false);
                if (tab.getPosition() == 0) {
                    if (fragment1Callback != null) {
                        fragment1Callback.onTabClick();
                    }
                } else if (tab.getPosition() == 1) {
                    if (fragment2Callback != null) {
                        fragment2Callback.onTabClick();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        mTabLayout.addOnTabSelectedListener(mTabSelectedListener);
    }

    private void createViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Both fragments get the same target user id and token.
        FollowingListFragment FollowingList = FollowingListFragment.newInstance(mRequestFellowUserID, mRequestUserToken);
        FollowsListFragment FollowersList = FollowsListFragment.newInstance(mRequestFellowUserID, mRequestUserToken);

        // Analytics data goes only to the fragment for the tab the screen was opened on; with no
        // matching tab extra, neither gets it.
        String TAB = getIntent().getStringExtra(ExIntentKeys.INTENT_DATA1);
        if (TAB != null && TAB.equalsIgnoreCase(ExPublicEnumVar.findUserTab.Following.toString())) {
            FollowingList.setAnalyticsData(analyticsInfoData);
        } else if (TAB != null && TAB.equalsIgnoreCase(ExPublicEnumVar.findUserTab.Followers.toString())) {
            FollowersList.setAnalyticsData(analyticsInfoData);
        }
        // The order of addition fixes page 0 as Following and page 1 as Followers, which the tab
        // labels, callbacks and the screenType value all assume.
        adapter.addFragment(FollowingList);
        adapter.addFragment(FollowersList);
        viewPager.setAdapter(adapter);
    }

    TextViewFont titlle;
    Context mContext;
    TabLayout mTabLayout;
    private TabLayout.OnTabSelectedListener mTabSelectedListener;

    private RelativeLayout rlToolbarSearchView;
    private EditText ET_FL_search;
    private ImageView IMG_TB_search;
    private ViewPager viewPager;
    View mView;

    private ImageView imgSearchTextClear;
    private TextViewFont toolbarBack, heading;
    /**
     * Static, so the value is shared by every instance of this activity and outlives any one of
     * them.
     */
    public static String searchedText;
    private TextView lblSearchResult;
    private Handler mHandler = new Handler();

    /**
     * Minimum number of typed characters before a search broadcast is scheduled.
     */
    public static int mSearchTextStartMinLength = 2;
    private boolean searchHid = false;

    private void initToolbarSearch() {
        rlToolbarSearchView = (RelativeLayout) findViewById(R.id.toolbar_search_view);
        ET_FL_search = (EditText) findViewById(R.id.editSearchKey);
        imgSearchTextClear = (ImageView) findViewById(R.id.img_search_text_clear);
        IMG_TB_search = (ImageView) findViewById(R.id.IMG_TB_search);
        toolbarBack = (TextViewFont) findViewById(R.id.back);
        heading = (TextViewFont) findViewById(R.id.heading);
        findViewById(R.id.img_toolbar_back).setVisibility(View.VISIBLE);
        // While the inline search bar is showing, back closes it. It clears the text, schedules an
        // empty search so the lists reset, and hides the keyboard after 100 ms. Otherwise it
        // performs a normal back with the slide animation.
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rlToolbarSearchView.getVisibility() == View.VISIBLE) {
                    toolbarBack.setText("Back");
                    ET_FL_search.setText("");
                    searchedText = "";
                    sendSearchBroadcastWithDelay("");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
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
        // Replaces the earlier click listener on this icon, so a tap opens FindUserSearchActivity
        // instead of the inline bar.
        IMG_TB_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView = v;
                startActivity(new Intent(ProfileFellowUserActivity.this,
                        com.lordador.friends.FindUserSearchActivity.class));
            }
        });
        // Same close-search-or-go-back logic as the toolbar back image, applied to the text back
        // button.
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rlToolbarSearchView.getVisibility() == View.VISIBLE) {
                    toolbarBack.setText("Back");
                    ET_FL_search.setText("");
                    searchedText = "";
                    sendSearchBroadcastWithDelay("");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // One or more characters show the clear icon. Two or more send the trimmed text
                // through the 1 s debounce, so typing "ann" quickly broadcasts only "ann", 1 s
                // after the last key. Empty text hides the result label and the icon and resets
                // the search.
                int length = editable.length();
                if (length >= 1) {
                    imgSearchTextClear.setVisibility(View.VISIBLE);
                } else {
                    lblSearchResult.setVisibility(View.GONE);
                    imgSearchTextClear.setVisibility(View.GONE);
                }
                if (length >= mSearchTextStartMinLength) {
                    searchedText = editable.toString().trim();
                    lblSearchResult.setVisibility(View.VISIBLE);
                    CommonMethods.recyclerViewSearchResult(lblSearchResult,
                            "", searchedText);

                    sendSearchBroadcastWithDelay(searchedText.trim());
                } else {
                    if (length == 0) {
                        // Cancels any pending search, then after 1 s calls
                        // sendSearchBroadcastWithDelay, which waits another 1 s, so the empty
                        // search goes out about 2 s after the field is cleared.
                        mHandler.removeCallbacksAndMessages(null);
                        searchedText = "";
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
            public void onClick(View v) {
                ET_FL_search.setText("");
            }
        });
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending runnable on mHandler, including ones
     * posted by the text watcher, so only the latest request is delivered 1000 ms later.
     */
    private void sendSearchBroadcastWithDelay(String sSearchedText) {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendSearchBroadcast(sSearchedText);
            }
        }, 1000);
    }

    private void sendSearchBroadcast(String message) {
        // A null text is never broadcast; an empty string is sent and means "clear the search".
        if (message == null) return;

        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("ACTION_EVENT_SEARCH_TEXT");
        // The current page index is sent as text, "0" for Following or "1" for Followers, so each
        // list can tell whether the search is meant for it.
        intent.putExtra("screenType", "" + viewPager.getCurrentItem());
        intent.putExtra("searchText", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private BroadcastReceiver myLocalBroadcastReceiver;

    @Override
    public void onDestroy() {
        // Unregisters from the application-context LocalBroadcastManager, the same one used to
        // register, so the receiver is not left attached after the activity is gone.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        super.onDestroy();
    }

    private void initReceivers() {
        // Takes new counts from the broadcast and rebuilds the tab labels; any exception, for
        // example from a null action, is swallowed.
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (intent.getAction().equals("ACTION_EVENT_USER_TAB_COUNT")) {
                        mFollowingCount = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_DATA1);
                        mFollowersCount = intent.getStringExtra(ExIntentKeys.INTENT_BROADCAST_DATA2);
                        createTabIcons();
                    }
                } catch (Exception ignored) {
                }
            }
        };
    }

    private void registerLocalBroadcast() {
        // Unregistering first keeps a repeat call from adding a second registration; initReceivers
        // must run before this so the receiver exists.
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }
        LocalBroadcastManager.getInstance(ApplicationClass.getInstance().getApplicationContext()).registerReceiver(myLocalBroadcastReceiver, new IntentFilter("ACTION_EVENT_USER_TAB_COUNT"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-right exit animation, which matches the left-edge swipe used to close
        // the screen.
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
    }

    private void setupNetworkErrorGif() {
        ImageView gifImageView = findViewById(com.lorrenia.resources.R.id.img_network_error);
        // Uses mContext, so this must run after initView has set it; the white gif is used in dark
        // mode and the black one otherwise.
        boolean IsScreenDarkMode = ExSession.getInstance(mContext).isScreenDarkMode();
        if (IsScreenDarkMode) {
            Glide.with(mContext).asGif().load(com.lorrenia.resources.R.drawable.wifi_white_gif).into(gifImageView);
        } else {
            Glide.with(mContext).asGif().load(com.lorrenia.resources.R.drawable.wifi_black_gif).into(gifImageView);
        }
    }
}
