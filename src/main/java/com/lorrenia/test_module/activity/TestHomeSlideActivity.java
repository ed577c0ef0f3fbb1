/*
 * Home screen built from a drawer layout, a pull-to-refresh container and a view pager, with five
 * tab images and a notification badge. onCreate marks the session as logged in, reads the push
 * type extra, installs a global-layout watcher on the content view, and wires the drawer and its
 * toggle. It then calls initHome to attach the pager adapter and show the badge. Public static
 * lists, counters and flags hold state for the whole process, and the drawer and pager references
 * among them are replaced on each create and cleared on destroy. When the watcher sees the
 * keyboard open or close, onVisibilityChanged hides or shows the bottom navigation, sends a local
 * broadcast and updates isKeyboardOpen 200 ms later.
 */
package com.lorrenia.test_module.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.lorrenia.resources.adopter.ViewPagerAdapter;
import com.lorrenia.resources.listeners.OnKeyboardVisibilityListener;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.pullrefresh.PullRefreshLayout;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.test_module.R;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.List;

public class TestHomeSlideActivity extends AppCompatActivity implements OnKeyboardVisibilityListener {

    /**
     * Static view references are replaced on each onCreate and cleared when this activity is destroyed.
     */
    public static DrawerLayout mDrawerLayout;
    /**
     * These collections and the flags and counters below are static, so they keep their values
     * across instances of this activity for the life of the process; of them, this class writes
     * only mDrawerLayout, viewPager and isKeyboardOpen.
     */
    public static ArrayList<String> strReasonIdList = new ArrayList<>();
    public static List<String> removedImages = new ArrayList<>();
    public static ArrayList<String> mServerLorreniaImageList = new ArrayList<>();
    public static ArrayList<Uri> mSelectedImageStackList = new ArrayList<>();
    public static int maxImageOnWallLimit = 10;
    public static boolean isMemoryLaneFirstPageDataLoaded = false;
    public static boolean isNotificationPageDataLoaded = false;
    public static int mBlockUserTotalCount = 0, mFollowsUserTotalCount = 0,
            mFollowingUserTotalCount = 0, mFragmentSearchCount = 0, mNotificationCount = 0;
    public static int iDefaultTagUserValue = 0;
    public static boolean isEditPostChanges = false;
    public static boolean isUserProfilePicChanged = false;
    public static boolean isHomeWallRefresh = false;
    public static boolean isMemoryLaneWallRefresh = false;
    public static boolean isKeyboardOpen = false;
    public static ArrayList<String> bucketListMasterData = new ArrayList<>();
    public static List<Object> tagUserModelList = new ArrayList<>();
    public static String tagSearchedText = "";
    public static ViewPager viewPager;
    public static boolean SHOW_CASE_IS_ACTIVE = false;
    public ImageView img3Add;
    private final boolean back = false;
    public PullRefreshLayout mSwipeRefreshLayout;
    public ImageView imgTab1;
    public ImageView imgTab2;
    public ImageView imgTab3;
    public ImageView imgTab4;
    public ImageView imgTab5;
    public TextView tvNotificationBadge;
    public ActionBarDrawerToggle mDrawerToggle;
    public NavigationView mNavigationView;
    public List<Object> mDashboardModelList;
    public Toolbar mToolbar;
    public Activity mContext;
    private String[] mNavigationDrawerItemTitles;
    private CharSequence mDrawerTitle;
    private ViewPagerAdapter viewPagerAdapter;
    private int pushType;
    private final String postId = "";
    private final int pageNo = 0;
    private final List<Fragment> fragmentsList = new ArrayList<>();
    /**
     * Nothing in this class changes it before onCreate reaches initNotificationBadgeCount, so the
     * badge starts hidden and the launcher count is set to 0.
     */
    public int mUnSeenNotificationCount = 0;
    private LinearLayout mDrawerLinearListLayout;
    private CharSequence mTitle;

    //Setup call back listener for open, closed, any state changed, etc from Drawer Layout
    public DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerOpened(@NonNull View drawerView) {

        }

        @Override
        public void onDrawerClosed(@NonNull View drawerView) {

        }

        @Override
        public void onDrawerStateChanged(int newState) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept as the context for setBadge and for the local broadcast in onVisibilityChanged.
        mContext = this;
        ExResUtils.adjustFontandDensityScale(this, getResources().getConfiguration(), getWindowManager());
        setContentView(R.layout.activity_test_home_slide);
        // Stores "1" under the logged-in session key each time this screen is created.
        ExSession.getInstance(this).SaveStringPref(ExSessionKeys.app_logged_in, "1");
        try {
            // getIntExtra yields 0 when the extra is absent, and the catch uses the same 0 if
            // reading the intent throws.
            pushType = getIntent().getIntExtra(ExIntentKeys.INTENT_DATA1, 0);

            ExLog.ShowELog("pushType", "Home Screen Try pushType2 " + pushType);
        } catch (Exception e) {
            pushType = 0;
            ExLog.ShowELog("pushType", "Home Screen Catch pushType " + pushType);
        }

        // Must follow setContentView, since the watcher attaches to the first child of the content
        // frame.
        setKeyboardVisibilityListener(this);

        mTitle = mDrawerTitle = getTitle();
        mNavigationDrawerItemTitles = getResources().getStringArray(R.array.navigation_drawer_items_array);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mNavigationView = (NavigationView) findViewById(R.id.nav_view);

        mDrawerLinearListLayout = (LinearLayout) findViewById(R.id.left_drawer_list);
        mSwipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setRefreshStyle(4);
        mSwipeRefreshLayout.setColor(getResources().getColor(R.color.black_text_xx));

        mDashboardModelList = new ArrayList<>();

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        mDrawerLayout.addDrawerListener(drawerListener);
        // Runs after mDrawerLayout is found because the toggle is built around it; the toggle is
        // then added as a second listener after drawerListener.
        setupDrawerToggle();
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        initHome(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Each reference is cleared only if it still points at this activity's view, so a newer
        // instance that has already replaced it keeps its own.
        if (mDrawerLayout == findViewById(R.id.drawer_layout)) {
            mDrawerLayout = null;
        }
        if (viewPager == findViewById(R.id.frame_viewPager)) {
            viewPager = null;
        }
        super.onDestroy();
    }


    private void initHome(Bundle savedInstanceState) {
        imgTab1 = findViewById(R.id.img1);
        imgTab2 = findViewById(R.id.img2);
        imgTab3 = findViewById(R.id.img3);
        imgTab4 = findViewById(R.id.img4);
        imgTab5 = findViewById(R.id.img5);
        img3Add = findViewById(R.id.img3Add);
        viewPager = (ViewPager) findViewById(R.id.frame_viewPager);
        // Keeps up to five pages on each side of the current one alive, so moving between nearby
        // pages does not rebuild them.
        viewPager.setOffscreenPageLimit(5);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), 1);

        viewPager.setAdapter(viewPagerAdapter);

        tvNotificationBadge = (TextView) findViewById(R.id.txt_notification_badge_count);

        // Must run after tvNotificationBadge is found, since every branch writes to it.
        initNotificationBadgeCount();
    }

    private void initNotificationBadgeCount() {

        // Counts above 999 are capped and stored back: 1500 shows "999+" and sends 999 to the
        // launcher, 42 shows "42", and 0 or any negative count hides the badge, clears its text
        // and sends 0.
        if (mUnSeenNotificationCount > 999) {
            mUnSeenNotificationCount = 999;
            tvNotificationBadge.setVisibility(View.VISIBLE);
            tvNotificationBadge.setText(mUnSeenNotificationCount + "+");
            setBadge(mContext, mUnSeenNotificationCount);
        } else if (mUnSeenNotificationCount > 0) {
            tvNotificationBadge.setVisibility(View.VISIBLE);
            tvNotificationBadge.setText(mUnSeenNotificationCount + "");
            setBadge(mContext, mUnSeenNotificationCount);
        } else {
            tvNotificationBadge.setVisibility(View.GONE);
            tvNotificationBadge.setText("");
            setBadge(mContext, 0);
        }
    }

    //Sends the count to launchers that support app icon badges
    public static void setBadge(Context context, int count) {
        // When this package has no launcher activity, nothing is broadcast.
        String launcherClassName = getLauncherClassName(context);
        if (launcherClassName == null) {
            return;
        }
        // The count, package name and launcher class travel as extras of a global broadcast with
        // this action, so any receiver registered for that action gets them.
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClassName);
        context.sendBroadcast(intent);
    }

    public static String getLauncherClassName(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Lists every MAIN/LAUNCHER activity visible to this app and returns the class name of the
        // first whose package matches this app's, ignoring case, or null when none does.
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            String pkgName = resolveInfo.activityInfo.applicationInfo.packageName;
            if (pkgName.equalsIgnoreCase(context.getPackageName())) {
                return resolveInfo.activityInfo.name;
            }
        }
        return null;
    }

    /* setupDrawerToggle creates the Drawer Toggle for the Toolbar
    and syncs its state */
    public void setupDrawerToggle() {
        // Both accessibility strings are app_name, and syncState then matches the toolbar
        // indicator to the drawer's current open or closed state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.app_name, R.string.app_name);
        mDrawerToggle.syncState();
    }

    //report keyboard visibility changes to the listener
    public void setKeyboardVisibilityListener(final OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
        final View parentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // Every global layout pass of this root view runs the check below; the listener is never
        // removed, so it lasts as long as the view tree.
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean alreadyOpen;
            private final int defaultKeyboardHeightDP = 100;
            // The threshold is 100 + 48 = 148 dp, which is 444 px at density 3.0.
            private final int EstimatedKeyboardDP = defaultKeyboardHeightDP + 48;
            private final Rect rect = new Rect();

            @Override
            public void onGlobalLayout() {
                int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, parentView.getResources().getDisplayMetrics());
                parentView.getWindowVisibleDisplayFrame(rect);
                // This is the height hidden below the visible frame. With a 2400 px root and a
                // 1500 px visible frame the difference is 900, which is at least 444, so the
                // keyboard counts as shown. With only system bars, say 2400 - 2280 = 120, it
                // counts as hidden.
                int heightDiff = parentView.getRootView().getHeight() - (rect.bottom - rect.top);
                boolean isShown = heightDiff >= estimatedKeyboardHeight;

                // Only changes are reported; alreadyOpen starts false, so a first layout with the
                // keyboard closed reports nothing.
                if (isShown == alreadyOpen) {
                    Log.i("Keyboard state", "Ignoring global layout change...");
                    return;
                }
                alreadyOpen = isShown;
                onKeyboardVisibilityListener.onVisibilityChanged(isShown);
            }
        });
    }

    @Override
    public void onVisibilityChanged(final boolean visible) {

        if (visible) {
            findViewById(R.id.customBottomNavigation).setVisibility(View.GONE);
        } else {
            findViewById(R.id.customBottomNavigation).setVisibility(View.VISIBLE);
        }

        // isKeyboardOpen changes 200 ms after the navigation does, so code reading it within that
        // window still sees the previous state. The Handler uses the looper of the calling thread,
        // which is the main thread when the layout watcher calls this.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isKeyboardOpen = visible;
            }
        }, 200);

        // Broadcast Data
        Intent intent = new Intent("custom-event-keyboard_hide_show");
        // Only receivers registered with LocalBroadcastManager in this process for this action get
        // the boolean under INTENT_BROADCAST_DATA1.
        intent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, visible);
        LocalBroadcastManager.getInstance(mContext)
                .sendBroadcast(intent);
    }

}
