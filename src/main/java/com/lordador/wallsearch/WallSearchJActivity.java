/*
 * Hosts a four-tab search screen (users, wall, tags, places) with one search box whose text is
 * sent to the fragment of the selected tab. onCreate picks a dark or light layout and shows the
 * tabs in a disabled state. It builds the pager and its fragments 200 ms later. The search box,
 * its clear and back buttons, and a keyboard-detecting layout listener are wired at once. Typed
 * text is trimmed into searchedText and, after 600 ms without further edits, routed by
 * updateAllFragmentSearchFilter according to currentTagPosition, which onPageSelected keeps
 * current. A category JSON response can also be turned into floating menu buttons by
 * parseFilterData.
 */
package com.lordador.wallsearch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.popularplaces.WallPlacesSearchFragment;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.lordador.Adapters.ViewPagerAdapter;
import com.lordador.Camera.Utils;
import com.lordador.R;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.FileUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.location.ExLocationUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallSearchJActivity extends BaseActivity {
    public ViewPager viewPager;
    private ViewPagerAdapter adapter;

    public FloatingActionMenu floatingActionMenu;
    private ShimmerFrameLayout mShimmerViewContainer;
    private EditText editSearchKey;
    private ImageView imgSearchTextClear;
    TabLayout mTabLayout;
    public static int mSearchTextStartMinLength = 2;

    public static int mWallSearchTextStartMinLength = 2;
    Activity mContext;
    /**
     * The four tab fragments, in pager order users, wall, tags, places; all are null until
     * setupTabLayoutViewPager runs, 200 ms after onCreate.
     */
    WallPlacesSearchFragment wallPlacesSearchFragmentJ;
    WallUserSearchTabFragment wallUserSearchTabFragment;
    WallLorreniaSearchFragment wallLorreniaSearchFragmentJ;
    WallHashTagSearchFragment wallHashTagSearchFragmentJ;
    ConstraintLayout constraintLayout;
    /**
     * Set by the global layout listener from the visible-frame height check; read only by the
     * logging in showHidePlaceFilterFab.
     */
    boolean isKeyboardOpen = false;
    /**
     * Index of the selected outer tab (0 users, 1 wall, 2 tags, 3 places); starts at 0, is changed
     * only in onPageSelected, and decides where updateAllFragmentSearchFilter sends the query.
     */
    int currentTagPosition = 0;
    /**
     * Trimmed current text of the search box, written on every text change and read by the
     * debounced and page-change refreshes.
     */
    public String searchedText = "";
    /**
     * Compared with searchedText by the back button; in this class it is only ever reset to an
     * empty string.
     */
    public String onSearchedText = "";
    /**
     * One main-thread handler shared by the 600 ms search debounce and the search-click log
     * debounce.
     */
    private Handler mHandler = new Handler();
    /**
     * Last posted click-log callback, kept so a new touch can cancel it before posting another.
     */
    private Runnable mSearchClickRunnable;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Logging failures are swallowed so they cannot stop the screen from being built.
            ExResUtils.logFirebaseCustomEvent(WallSearchJActivity.this, ExResUtils.SwitchAccountEvents.Toolbar_Search_Button.getAction());
        } catch (Exception e) {

        }
        // Every lookup below uses one set of view ids, so both layouts must provide the same ids.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            setContentView(R.layout.activity_wall_search_dark_mode);
        } else {
            setContentView(R.layout.activity_wall_search);
        }
        ExLog.ShowELog("clickWallSearch", "clickWallSearch onCreate ");

        mContext = this;
        // Lets a swipe from the left edge close the activity; the edge width is 23 dp converted to
        // pixels, and the status bar colour is passed for both colour arguments.
        Slidr.attachForLeftEdgeSwipe(WallSearchJActivity.this,
                getResources().getColor(com.lorrenia.resources.R.color.status_bar_color),
                getResources().getColor(com.lorrenia.resources.R.color.status_bar_color),
                CommonMethods.convertDpToPx(23));
        ExResUtils.applyAndroid35InsetsSettings(findViewById(R.id.rootView), false);

        // Tabs appear disabled first; the runnable posted below builds the pager and fragments 200
        // ms later and re-enables them.
        initTabViews();
        initContentPlaceholderAnimation();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupTabLayoutViewPager();
            }
        }, 200);
        initToolbarSearch();
        // The filter menu starts hidden, and parseFilterData keeps it GONE as well.
        findViewById(R.id.fab_menu).setVisibility(View.GONE);

        // set listener to app root view

        constraintLayout = findViewById(R.id.rootView);
        ViewTreeObserver viewTreeObserver = constraintLayout.getViewTreeObserver();

        // Runs on every layout pass of the root view and treats the keyboard as open when more
        // than 15% of the root height lies below the visible frame.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                constraintLayout.getWindowVisibleDisplayFrame(r);

                // Example: a root height of 2000 px with a visible bottom of 1200 px leaves 800 px
                // hidden, above the 300 px threshold, so the keyboard counts as open; a bottom of
                // 1950 px leaves 50 px and counts as closed.
                int screenHeight = constraintLayout.getRootView().getHeight();
                // if more than 15 % of the screen, its probably a keyboard...

                if (screenHeight - r.bottom > screenHeight * 0.15) {
                    // keyboard is opened
                    editSearchKey.setCursorVisible(true);
                    // The cursor is shown only while the keyboard is judged open, and the flag is
                    // refreshed on every layout pass.
                    isKeyboardOpen = true;
                    showHidePlaceFilterFab();

                } else {
                    isKeyboardOpen = false;
                    editSearchKey.setCursorVisible(false);

                    showHidePlaceFilterFab();
                    // keyboard is closed

                }
            }
        });
        // Logged once the screen is set up, separately from the toolbar search event logged at the
        // start.
        ExResUtils.logFirebaseCustomEvent(WallSearchJActivity.this, ExResUtils.FIREBASE_EVENT_Main_Search_Sessions);
    }

    /**
     * Binds the tab bar to the pager before the pager has an adapter, so no tabs exist until
     * setupTabLayoutViewPager sets one. Also wires the network-error retry and a cancel listener
     * that initToolbarSearch later replaces.
     */
    private void initTabViews() {
        viewPager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.tab_layout);
        mTabLayout.setVisibility(View.VISIBLE);
        ExCommonMethods.getInstance().setTabLayoutDevider(mContext, mTabLayout);

        mTabLayout.setupWithViewPager(viewPager);
        // Applies the disabled colours now; with no tabs yet, the clickable loop in tabIsEnable
        // has nothing to change.
        tabIsEnable(false);
        // Hides the error panel at once, then after 500 ms either keeps it hidden and starts a
        // location permission check with request code 125, or shows it again when there is still
        // no network.
        findViewById(R.id.txt_network_error_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CheckInternet.isNetwork(mContext)) {
                            findViewById(R.id.include_ll_network_error).setVisibility(View.GONE);
                            ExLocationUtils.getInstance().checkPermissionsBeforeUpdateLocation(WallSearchJActivity.this, 125);
                        } else {
                            findViewById(R.id.include_ll_network_error).setVisibility(View.VISIBLE);

                        }
                    }
                }, 500);
            }
        });
        // Replaced by the listener set in initToolbarSearch, which runs later in onCreate and also
        // hides the keyboard.
        findViewById(R.id.txt_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Creates the four fragments and gives the first three the shared listener that lets them ask
     * for the keyboard to close. The addFragment order must match the titles in createTabIcons and
     * the indices used in onPageSelected and updateAllFragmentSearchFilter.
     */
    private void setupTabLayoutViewPager() {
        tabIsEnable(true);
        wallUserSearchTabFragment = WallUserSearchTabFragment.newInstance(wallSearchListener);
        wallLorreniaSearchFragmentJ = WallLorreniaSearchFragment.newInstance(wallSearchListener);
        wallHashTagSearchFragmentJ = WallHashTagSearchFragment.newInstance(wallSearchListener);
        wallPlacesSearchFragmentJ = WallPlacesSearchFragment.newInstance(ApplicationClass.getGAS());
        // A limit of 4 keeps all four pages attached, so switching tabs does not recreate
        // fragments that the filter routing calls directly.
        viewPager.setOffscreenPageLimit(4);

        adapter = new ViewPagerAdapter(getSupportFragmentManager(), 1);
        adapter.addFragment(wallUserSearchTabFragment);
        adapter.addFragment(wallLorreniaSearchFragmentJ);
        adapter.addFragment(wallHashTagSearchFragmentJ);
        adapter.addFragment(wallPlacesSearchFragmentJ);
        viewPager.setAdapter(adapter);

        // Must run after setAdapter, because the tabs it labels exist only once the adapter has
        // populated the tab bar.
        createTabIcons();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The autoplay player is released only on a real change of tab, not when the same
                // position is reported again.
                if (currentTagPosition != position) {
                    ExWallAutoplayTest.getInstance().releasePlayer();
                }
                if (position == 0) {
                    ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.WallSearchEvens.Wall_Search_User_Tab.getAction());
                } else if (position == 1) {
                    ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.WallSearchEvens.Wall_Search_Wall_Tab.getAction());
                    // Reads screenTypeId from the wall fragment, which already exists because the
                    // pager is built before this listener is added.
                    ExWallAutoplayTest.getInstance().printMountedPostsVisiblity(WallSearchJActivity.this, wallLorreniaSearchFragmentJ.screenTypeId);

                } else if (position == 2) {
                    ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.WallSearchEvens.Wall_Search_Tags_Tab.getAction());
                } else if (position == 3) {
                    ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.WallSearchEvens.Wall_Search_Place_Tab.getAction());
                }
                // Stored before the delayed refresh so that updateAllFragmentSearchFilter routes
                // to the newly selected tab.
                currentTagPosition = position;
                showHidePlaceFilterFab();
                // After 200 ms the box text is re-read and pushed with isForceRefresh true, so the
                // new tab shows results for the same query; only the places fragment uses that
                // flag.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchedText = editSearchKey.getText().toString().trim();
                        updateAllFragmentSearchFilter(searchedText, true);
                    }
                }, 200);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Labels tabs 0 to 3; a missing tab makes getTabAt return null, the exception is swallowed,
     * and the font is still applied.
     */
    private void createTabIcons() {
        try {
            if (mTabLayout != null) {
                mTabLayout.getTabAt(0).setText("Users");
                mTabLayout.getTabAt(1).setText("Wall");
                mTabLayout.getTabAt(2).setText("#Tags");
                mTabLayout.getTabAt(3).setText("Places");
            }
        } catch (Exception e) {
        }
        setTabFont();
    }

    /**
     * Walks the tab bar's first child (the tab strip), then each tab view's children, and gives
     * every TextView the app typeface and the text_12 dimension in pixels; it casts the strip and
     * each tab to ViewGroup.
     */
    public void setTabFont() {
        ViewGroup vg = (ViewGroup) mTabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(ExTextFontUtil.getTextTypeface(mContext));
                    ((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.lorrenia.resources.R.dimen.text_12));
                }
            }
        }
    }


    /**
     * Wires the search box and its buttons; it must run after initTabViews so its cancel listener
     * is the one that stays.
     */
    private void initToolbarSearch() {
        editSearchKey = findViewById(R.id.editSearchKey);
        editSearchKey.setCursorVisible(true);
        editSearchKey.setFocusable(true);
        editSearchKey.setFocusableInTouchMode(true);

        imgSearchTextClear = findViewById(R.id.img_search_text_clear);
        editSearchKey.setHint("Search");
        // Focus is requested at start so the box is ready for typing.
        editSearchKey.requestFocus();
        // Each touch restarts a 600 ms delay before the search-click event is logged, so a burst
        // of touches logs once. It also moves the users tab's inner pager to page 1 and shows the
        // back arrow.
        editSearchKey.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                editSearchKey.setCursorVisible(true);
                editSearchKey.setFocusable(true);
                // mHandler is shared with the text watcher's search debounce. Only the pending
                // click-log callback is cleared here, so a waiting search still runs.
                if (mSearchClickRunnable != null) {
                    mHandler.removeCallbacks(mSearchClickRunnable);
                }

                // debounce the search-click event
                mSearchClickRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.SwitchAccountEvents.Wall_Search_Search_Click.getAction());
                        } catch (Exception e) {

                        }
                    }
                };
                mHandler.postDelayed(mSearchClickRunnable, 600);

                if (wallUserSearchTabFragment != null) {
                    // Page 1 of the inner pager is the one updateAllFragmentSearchFilter feeds
                    // with account searches; the fragment is null before the pager is built, hence
                    // the check.
                    wallUserSearchTabFragment.viewPager.setCurrentItem(1, false);
                }
                findViewById(R.id.space_between).setVisibility(View.GONE);
                findViewById(R.id.img_search_back).setVisibility(View.VISIBLE);
                // Returning false lets the EditText handle the touch itself, so focus and cursor
                // placement still work.
                return false;
            }
        });

        // Undoes the touch listener's state: empties the box, restores the spacer, hides the arrow
        // and returns the inner users pager to page 0.
        findViewById(R.id.img_search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // setText runs the text watcher synchronously, so searchedText is already
                    // empty by the check below, and a 600 ms refresh with an empty query is
                    // already pending.
                    editSearchKey.setText("");
                    findViewById(R.id.space_between).setVisibility(View.VISIBLE);
                    findViewById(R.id.img_search_back).setVisibility(View.GONE);
                    if (wallUserSearchTabFragment != null) {
                        wallUserSearchTabFragment.viewPager.setCurrentItem(0, false);
                    }
                    // Since searchedText is empty here, the branch is taken whenever
                    // onSearchedText holds three or more characters, for example "cat". The wall
                    // tab then only redraws its UI, while other tabs are refiltered with an empty
                    // query at once.
                    if (onSearchedText.length() > 2 && !onSearchedText.equals(searchedText)) {
                        searchedText = "";
                        onSearchedText = "";
                        if (currentTagPosition == 1) {
                            wallLorreniaSearchFragmentJ.refreshUiOnly();
                        } else {
                            updateAllFragmentSearchFilter("", false);
                        }
                    } else {
                        searchedText = "";
                        onSearchedText = "";
                    }
                } catch (Exception e) {
                }
            }
        });

        editSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Example: typing "  cat " stores "cat"; the clear icon shows for any non-empty
                // trimmed text and hides for whitespace only.
                searchedText = charSequence.toString().trim();
                if (searchedText.length() >= 1) {
                    imgSearchTextClear.setVisibility(View.VISIBLE);
                } else {
                    imgSearchTextClear.setVisibility(View.GONE);
                }
                // Removes every pending callback on mHandler, including a search-click log posted
                // by the touch listener, so only the last edit within 600 ms triggers a refresh.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads searchedText as it is when the delay ends, not as it was when the
                        // runnable was posted.
                        updateAllFragmentSearchFilter(searchedText, false);
                    }
                }, 600);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Clearing the text also posts the watcher's 600 ms refresh, so the selected tab is
        // refiltered with an empty query twice, at once here and again after the delay; on the
        // wall tab its UI is redrawn first.
        imgSearchTextClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editSearchKey.setText("");
                searchedText = "";
                onSearchedText = "";
                if (currentTagPosition == 1) {
                    wallLorreniaSearchFragmentJ.refreshUiOnly();
                }
                updateAllFragmentSearchFilter(searchedText, false);
            }
        });
        // Replaces the cancel listener set in initTabViews; the keyboard is hidden before closing,
        // and a failure to hide it does not stop the close.
        findViewById(R.id.txt_search_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Utils.hideKeyboard(mContext);
                } catch (Exception e) {
                }
                onBackPressed();
            }
        });

    }

    /**
     * Given to the users, wall and tags fragments; the flag is only logged, and for either value
     * focus is cleared, the cursor hidden and the keyboard dismissed 200 ms later.
     */
    WallSearchListener wallSearchListener = new WallSearchListener() {
        @Override
        public void showHideKeyboard(boolean isShowHideKeyboard) {
            ExLog.ShowELog("wallSearchListener", "showHideKeyboard flag " + isShowHideKeyboard);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        editSearchKey.clearFocus();
                        editSearchKey.setCursorVisible(false);
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editSearchKey.getWindowToken(), 0);
                    } catch (Exception e) {

                    }
                }
            }, 200);

        }
    };

    /**
     * Sets the tabs' colours and each tab view's clickable state; the tab strip itself is always
     * set disabled. When disabled, normal, selected and indicator share one colour, so no tab
     * looks selected. When enabled, only the normal text colour depends on dark mode.
     */
    private void tabIsEnable(boolean isEnable) {
        try {
            LinearLayout tabStrip = (LinearLayout) mTabLayout.getChildAt(0);
            tabStrip.setEnabled(false);
            if (isEnable) {
                if (ExSession.getInstance(mContext).isScreenDarkMode()) {
                    mTabLayout.setTabTextColors(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_tab_text_color), getResources().getColor(com.lorrenia.resources.R.color.normal_mode_tab_selected_text_color));
                    mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_tab_selected_text_color));
                } else {
                    mTabLayout.setTabTextColors(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_tab_text_color), getResources().getColor(com.lorrenia.resources.R.color.normal_mode_tab_selected_text_color));
                    mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_tab_selected_text_color));
                }
            } else {
                mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(com.lorrenia.resources.R.color.black_text_xxxx));
                mTabLayout.setTabTextColors(getResources().getColor(com.lorrenia.resources.R.color.black_text_xxxx), getResources().getColor(com.lorrenia.resources.R.color.black_text_xxxx));

            }

            // Does nothing while the tab bar is still empty.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                tabStrip.getChildAt(i).setClickable(isEnable);
            }
        } catch (Exception e) {
        }
    }

    /**
     * On each finger-down outside the focused EditText, clears its focus, hides its cursor and
     * dismisses the keyboard; the touch is still dispatched normally. Any exception makes the
     * touch count as unhandled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                // clear focus and hide the keyboard when touching outside the focused EditText
                if (v instanceof EditText) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);

                    // A touch inside the box's visible rectangle leaves focus and keyboard as they
                    // are.
                    if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        v.clearFocus();
                        ((EditText) v).setCursorVisible(false);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends the query to the fragment of the selected tab; the parameter shadows the field of the
     * same name. The users tab is fed only while its inner pager is on page 1, and isForceRefresh
     * reaches only the places fragment. Only the users branch is wrapped in a try block, so the
     * other branches need their fragment to exist.
     */
    private void updateAllFragmentSearchFilter(String searchedText, Boolean isForceRefresh) {
        if (currentTagPosition == 0) {
            try {
                int selectedUserTabPos = wallUserSearchTabFragment.viewPager.getCurrentItem();
                if (selectedUserTabPos == 1) {
                    wallUserSearchTabFragment.wallAccountSearchFragment.updateFilterForAccountSearch(searchedText);
                }
            } catch (Exception e) {
            }

        } else if (currentTagPosition == 1) {
            wallLorreniaSearchFragmentJ.updateFilterForWallLorreniaSearch(searchedText);
        } else if (currentTagPosition == 2) {
            wallHashTagSearchFragmentJ.updateFilterForHashSearch(searchedText);
        } else if (currentTagPosition == 3) {
            wallPlacesSearchFragmentJ.updateFilterForPlaceSearch(searchedText, isForceRefresh);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean isAllFabsVisible = false;
    private List<MasterDataModel> mFilterList = new ArrayList<>();

    private void initContentPlaceholderAnimation() {
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
    }

    /**
     * Finishes explicitly after the default back handling and plays a slide-right exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
    }

    /**
     * Turns a category response into buttons in the floating menu, which stays GONE. Entries are
     * read last to first, and each button takes its label from Text, its colours from Color_Code
     * and its icon from Image. A Color_Code that Color.parseColor rejects throws, and the outer
     * catch then stops adding the remaining entries.
     */
    private void parseFilterData(String res) {
        try {
            mFilterList.clear();
            floatingActionMenu = findViewById(R.id.fab_menu);
            floatingActionMenu.setVisibility(View.GONE);
            showHidePlaceFilterFab();
            floatingActionMenu.setIconAnimated(false);
            floatingActionMenu.setClosedOnTouchOutside(true);
            try {
                getResources().getStringArray(com.lorrenia.resources.R.array.popular_filter_color_dark);
            } catch (Exception e) {
            }
            JSONObject jsonObject = new JSONObject(res);
            // A missing or false status adds no buttons, but the menu listeners below are still
            // set.
            boolean status = jsonObject.optBoolean(ExApiKeys.Key_status);
            if (status) {
                // The Data value is read as a string and parsed again as an array.
                JSONArray mJsonArray = new JSONArray(jsonObject.optString(ExApiKeys.Data));

                try {
                    getResources().obtainTypedArray(com.lorrenia.resources.R.array.place_filter_icon);
                } catch (Exception e) {
                }

                if (mJsonArray.length() != 0) {
                    // Example: with 3 entries, i runs 2, 1, 0 and the menu indices passed are 1,
                    // 2, 3.
                    for (int i = mJsonArray.length() - 1; i >= 0; i--) {
                        MasterDataModel dataModel = new MasterDataModel();

                        JSONObject dataObj = mJsonArray.optJSONObject(i);
                        dataModel.setLookupCode(dataObj.optString("Category_Type"));
                        dataModel.setLookupValue(dataObj.optString("Text"));
                        dataModel.setLookupIcon(dataObj.optString("Image"));
                        // The colour code travels in the model's lookup-count slot and is read
                        // back below.
                        dataModel.setLookupCount(dataObj.optString("Color_Code"));
                        // A substring match, so any label containing All is skipped, not only an
                        // exact All entry.
                        if (!dataModel.getLookupValue().contains("All")) {
                            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                            View view = inflater.inflate(R.layout.fab_button_hash, null);
                            FloatingActionButton fb = view.findViewById(R.id.fab_button);
                            fb.setLabelText("  " + dataModel.getLookupValue() + "  ");
                            String colorStr = dataModel.getLookupCount();
                            fb.setColorNormal((Color.parseColor(colorStr)));
                            fb.setColorRipple((Color.parseColor(colorStr)));
                            fb.setBackgroundColor((Color.parseColor(colorStr)));
                            try {
                                fb.setLabelColors(Color.parseColor(colorStr), Color.parseColor(colorStr), Color.parseColor(colorStr));
                            } catch (Exception e) {
                            }

                            ExLog.ShowELog("", "Filter IconValue " + ExApiUrls.BaseUrl + dataModel.getLookupValue());
                            ExLog.ShowELog("", "Filter Icon " + ExApiUrls.BaseUrl + dataModel.getLookupIcon());

                            try {
                                // Placeholder and error drawables go to the SimpleTarget, which
                                // ignores them, so the button changes only when the listener
                                // applies the loaded 60x60 icon; returning false lets Glide
                                // continue its normal handling.
                                Glide.with(mContext).load(ExApiUrls.BaseUrl + dataModel.getLookupIcon())
                                        .centerCrop()
                                        .placeholder(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_pin_filled_gray))
                                        .error(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_pin_filled_gray))
                                        .override(60, 60)
                                        .listener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                if (fb != null) {
                                                    if (resource != null) {
                                                        fb.setImageDrawable(resource);
                                                    }
                                                }
                                                return false;
                                            }
                                        })
                                        .fitCenter()
                                        .into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {

                                            }
                                        });
                            } catch (Exception e) {
                            }
                            // Tapping a category closes the menu without animation 200 ms later,
                            // if it is still open.
                            fb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (floatingActionMenu.isOpened()) {
                                                floatingActionMenu.close(false);
                                            }
                                        }
                                    }, 200);
                                }
                            });

                            floatingActionMenu.addMenuButton(fb, mJsonArray.length() - i);


                        }

                    }

                }
            }
        } catch (Exception e) {
        }

        floatingActionMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {

            }
        });
        // The toggle listener above is empty; tapping the menu itself closes it with animation
        // when it is open.
        floatingActionMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (floatingActionMenu.isOpened()) {
                    floatingActionMenu.close(true);
                }
            }
        });
    }

    /**
     * Handles only the popular-categories response: the raw result is saved to a file and then
     * parsed, errors from either step are printed, and other tags and error callbacks are ignored.
     */
    ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String result, String tag) throws JSONException {
            if (tag.equalsIgnoreCase(ExApiTags.TAG_POPULAR_EXPLURGES_CATEGORIES)) {
                try {
                    FileUtil.mCreateAndSaveFilterFile(mContext, result);
                    parseFilterData(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void getResponseError(String error, String tag) {

        }
    };

    /**
     * Called on keyboard and tab changes; it only logs the selected tab and keyboard state.
     */
    private void showHidePlaceFilterFab() {
        ExLog.ShowELog("showHidePlaceFilterFab", " showHidePlaceFilterFab_1 flag :  currentTagPosition " + currentTagPosition + " isKeyboardOpen " + isKeyboardOpen);
    }
}
