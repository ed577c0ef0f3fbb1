package com.lordador.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.models_module.PostDataModel;
import com.lorrenia.monetizationmod.MonetizationUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.rewards.listener.RewardDetailsListener;
import com.lorrenia.rewards.views.fragments.UserRewardsFragment;
import com.lorrenia.travelogue.fragment.AutomaticTravelogueFragment;
import com.lorrenia.trending_module.fragment.ExTrendingFragment;
import com.lorrenia.wallmod.fragment.ExPostsFragment;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.lordador.Adapters.ViewPagerAdapter;
import com.lordador.Fragments.CreateExplurgeFragment;
import com.lordador.Listeners.OnKeyboardVisibilityListener;
import com.lordador.Logs.MyLog;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.BroadcastUtil;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.LogoutUtil;
import com.lordador.activitys.lorreniaEdit.EditLorreniaActivity;
import com.lordador.activitys.profile.level.LorreniaLevelRewardFragment;
import java.util.ArrayList;
import java.util.List;

public class HomeSlideActivity extends PermissionActivity implements OnKeyboardVisibilityListener {
    public static ViewPager viewPager;
    public static boolean isEditPostChanges = false;
    public static boolean SHOW_CASE_IS_ACTIVE = false;
    Toolbar mToolbar;
    ImageView imgTab1, imgTab2, imgTab3, imgTab4, imgTab5, img3Add;
    TextView txtTab1, txtTab2, txtTab3, txtTab4, txtTab5;
    public ViewPagerAdapter viewPagerAdapter;
    public static ArrayList<UploadImageModel> mCameraLibMediaList = new ArrayList<>();
    NestedScrollView nestedScrollViewDashboard;
    FrameLayout frame_viewPager1;
    ExPostsFragment exPostsFragment;
    LorreniaLevelRewardFragment lorreniaLevelRewardFragment;
    AutomaticTravelogueFragment automaticTravelogueFragment;
    ActionBarDrawerToggle mDrawerToggle;
    public static DrawerLayout mDrawerLayout;
    CreateExplurgeFragment lorreniaFragmentBottom;
    TextView tvNotificationBadge;
    private CharSequence mTitle;


    public Activity mContext;
    private int pushType = 0;
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        try {
            pushType = intent.getIntExtra(ExIntentKeys.INTENT_DATA1, 0);
            ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), " onNewIntent pushType2 " + pushType);
            changeTabBasedOnPushType(pushType);
        } catch (Exception e) {
            ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), " onNewIntent Catch pushType " + pushType);
        }

        processCameraIntent(intent);
    }

    /**
     * Reads media handed back by the camera or share flow and stores it as draft images of the
     * current post. The work runs on a new thread, so every view change inside it goes through
     * runOnUiThread.
     */
    private void processCameraIntent(Intent intent) {

        new Thread() {

            public void run() {
                super.run();

                ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "processCameraIntent thread");

                // Only a camera-library result rewrites the draft. A share result just opens the
                // create tab, and anything else closes the drawer and returns to home.
                if (intent.getIntExtra(ExCommonVar.MEDIA_TO_APP_KEY, 0) == ExCommonVar.CAMERA_LIB_TO_MAIN_APP_MEDIA_RECEIVER) {
                    ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), " processCameraIntent thread if");

                    mCameraLibMediaList = (ArrayList<UploadImageModel>) intent.getSerializableExtra(ExCommonVar.MEDIA_TO_APP_LIST);


                    PostDataModel mCurrentPostData = null;

                    // An empty stored post id means no draft exists yet. A new id is made from the
                    // current time in milliseconds and saved to the session before the row is
                    // added, because later steps read the id back from the session.
                    if (ApplicationClass.getSession().getPostID().equalsIgnoreCase("")) {
                        String sPostId = System.currentTimeMillis() + "";
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.PostIdSaveInDraft, sPostId);
                        db.addPostData(sPostId);
                    } else {
                        mCurrentPostData = db.getPostData(ApplicationClass.getSession().getPostID());
                    }

                    // Add default Post type with image if post data is not available
                    if (mCurrentPostData == null) {
                        String sPostId = System.currentTimeMillis() + "";
                        ApplicationClass.getSession().SaveStringPref(SessionKeys.PostIdSaveInDraft, sPostId);
                        db.addPostData(sPostId);

                        // A draft that receives any media starts as an image post. With an empty
                        // list it keeps the type addPostData gives it.
                        if (!mCameraLibMediaList.isEmpty()) {
                            ApplicationClass.getSession().SaveStringPref(SessionKeys.PostTypeSaveInDraft,
                                    ExCommonVar.POST_TYPE_WITH_IMAGE + "");
                            db.updatePostTypeInDraft(sPostId, ExCommonVar.POST_TYPE_WITH_IMAGE);
                        }

                        mCurrentPostData = db.getPostData(sPostId);
                    }


                    // Adding media to a say post turns it into an image post. Returning an empty
                    // list to an image post turns it back into a say post.
                    if (mCurrentPostData != null && mCurrentPostData.getIsExplurged() == ExCommonVar.POST_TYPE_WITH_SAY
                            && mCameraLibMediaList.size() > 0) {
                        // update this post with type from say to image
                        db.updatePostTypeInDraft(ApplicationClass.getSession().getPostID(), ExCommonVar.POST_TYPE_WITH_IMAGE);

                    } else if (mCurrentPostData != null && mCurrentPostData.getIsExplurged() == ExCommonVar.POST_TYPE_WITH_IMAGE
                            && mCameraLibMediaList.size() == 0) {
                        // Create New Post Id if needed And Update Post type

                        if (ApplicationClass.getSession().getPostID().equalsIgnoreCase("")) {
                            String sPostId = System.currentTimeMillis() + "";
                            ApplicationClass.getSession().SaveStringPref(SessionKeys.PostIdSaveInDraft, sPostId);
                            ApplicationClass.getSession().SaveStringPref(SessionKeys.PostTypeSaveInDraft, ExCommonVar.POST_TYPE_WITH_SAY + "");
                            ApplicationClass.getSession().SaveStringPref(ExApiKeys.Post_Spread_Post_Text, getResources().getString(com.lorrenia.resources.R.string.post_string_for_says));
                            db.addPostDataWithPostType(sPostId, ExCommonVar.POST_TYPE_WITH_SAY);
                        } else {
                            ApplicationClass.getSession().SaveStringPref(SessionKeys.PostTypeSaveInDraft, ExCommonVar.POST_TYPE_WITH_SAY + "");
                            db.updatePostTypeInDraft(ApplicationClass.getSession().getPostID(), ExCommonVar.POST_TYPE_WITH_SAY);
                        }
                    }

                    MyLog.ShowELog("mediaList", mCameraLibMediaList.size() + "");
                    List<com.lordador.Models.UploadImageModel> cameraMediaList = null;
                    try {
                        // The stored images are read first and then all deleted, so the loop below
                        // rebuilds the list from the camera result alone. Reading after the delete
                        // would lose the spread post's first image.
                        cameraMediaList = db.getImageList(ApplicationClass.getSession().getPostID());
                        db.deleteImagePostId(ApplicationClass.getSession().getPostID());

                        // a spread post keeps its first stored image
                        if (mCurrentPostData != null
                                && mCurrentPostData.getIsExplurged() == ExCommonVar.POST_TYPE_SPREAD
                                && cameraMediaList.size() >= 1) {
                            com.lordador.Models.UploadImageModel mNoticeModeUploadMediaModel = cameraMediaList.get(0);
                            db.addUploadImages(mNoticeModeUploadMediaModel);
                        }
                    } catch (Exception e) {
                    }

                    for (int i = 0; i < mCameraLibMediaList.size(); i++) {
                        String sMediaPath = mCameraLibMediaList.get(i).get_mPath();
                        String sMediaType = mCameraLibMediaList.get(i).get_mType();
                        mCameraLibMediaList.get(i).get_media_category();

                        String sMediaBGColor = mCameraLibMediaList.get(i).get_media_bg_color();
                        // A missing or empty colour is derived from the file itself, so every
                        // stored item carries a background colour.
                        if (sMediaBGColor == null || sMediaBGColor.length() == 0) {
                            // derive the background colour from the media file
                            sMediaBGColor = CommonMethods.getInstance().getHexColorCodeFromFilePath(sMediaPath);
                        }

                        com.lordador.Models.UploadImageModel model = new com.lordador.Models.UploadImageModel();
                        model.setPostId(ApplicationClass.getSession().getPostID());
                        model.setImage(sMediaPath);
                        model.setIsClicked(0);
                        model.setIsEdited(0);
                        model.setIsPosted(0);
                        model.setMediaBGColor(sMediaBGColor);

                        // Video gets category 2 and type mp4. Every other capture type is treated
                        // as a jpg image with category 0.
                        if (sMediaType.equalsIgnoreCase(Constants.CAPTURE_TYPE_VIDEO)) {
                            model.setImgCat(2);
                            model.setImageType("mp4");
                        } else {
                            model.setImgCat(0);
                            model.setImageType("jpg");
                        }

                        model.set_mVideoThumbFrameInterval(mCameraLibMediaList.get(i).get_mVideoThumbFrameInterval());

                        MyLog.ShowELog("sMediaBGColor", "OnNew sMediaBGColor " + model.getMediaBGColor() + " Seq " + i);

                        // A path under the base media URL is already on the server and is marked
                        // edited. Local files start unedited. This overrides the setIsEdited(0)
                        // set above.
                        if (sMediaPath != null && sMediaPath.startsWith(ExApiUrls.BaseMediaUrl)) {
                            model.setIsEdited(1);
                        } else {
                            model.setIsEdited(0);
                        }

                        // The count is read before each insert, so the items number on from
                        // whatever is stored. For example, a kept spread image plus two new items
                        // gives 1, 2, 3.
                        int sImgCount = db.getImageCount(ApplicationClass.getSession().getPostID()) + 1;
                        model.setSelectCount(sImgCount);
                        model.setCount(sImgCount + "");

                        db.addUploadImages(model);
                    }

                    // Tells other screens that the draft changed since they last read it.
                    isEditPostChanges = true;

                    // In edit mode the edit screen takes the media. Otherwise the create tab is
                    // shown.
                    if (ApplicationClass.getSession().readPrefParameter(SessionKeys.LorreniaIsEditMode)
                            .equalsIgnoreCase(SessionKeys.LorreniaIsEditMode)) {
                        startActivity(new Intent(HomeSlideActivity.this, EditLorreniaActivity.class));
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initTab(ExCommonVar.TAB_POSITION_EXPLURGE_IN);
                            }
                        });
                    }

                } else if (intent.getIntExtra(ExCommonVar.MEDIA_TO_APP_KEY, 0)
                        == ExCommonVar.SHARE_IT_TO_MAIN_APP_MEDIA_RECEIVER) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initTab(ExCommonVar.TAB_POSITION_EXPLURGE_IN);
                        }
                    });
                } else {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mDrawerLayout != null) {
                                mDrawerLayout.closeDrawers();
                            }
                            initTab(ExCommonVar.TAB_POSITION_HOME);
                        }
                    });

                }


            }
        }.start();

        // This broadcast is sent right away, before the thread has finished writing the draft.
        BroadcastUtil.getInstance().sendBroadcastForRefreshPreviewScreen(this);
    }

    public static Activity context;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the drawer icon in line with the drawer's state after any restore.
        mDrawerToggle.syncState();
    }

    public void setupDrawerToggle() {

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.app_name,
                R.string.app_name);
        mDrawerToggle.syncState();
    }


    private void initHome(Bundle savedInstanceState) {

        imgTab1 = findViewById(R.id.img1);
        imgTab2 = findViewById(R.id.img2);
        imgTab3 = findViewById(R.id.img3);
        imgTab4 = findViewById(R.id.img4);
        imgTab5 = findViewById(R.id.img5);

        txtTab1 = findViewById(com.lorrenia.resources.R.id.txt1);
        txtTab2 = findViewById(com.lorrenia.resources.R.id.txt2);
        txtTab3 = findViewById(com.lorrenia.resources.R.id.txt3);
        txtTab4 = findViewById(com.lorrenia.resources.R.id.txt4);
        txtTab5 = findViewById(com.lorrenia.resources.R.id.txt5);
        img3Add = findViewById(com.lorrenia.resources.R.id.img3Add);

        viewPager = findViewById(R.id.frame_viewPager);

        // With a limit of 5 every tab page stays alive, so switching tabs does not rebuild
        // fragments.
        viewPager.setOffscreenPageLimit(5);
        frame_viewPager1 = findViewById(R.id.frame_viewPager1);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Wall autoplay belongs to page 0, so its player is released as soon as any other
                // page is selected.
                if (position != 0) {
                    ExWallAutoplayTest.getInstance().releasePlayer();
                }

                initTab(position);

                try {
                    final RelativeLayout.LayoutParams rllParams = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

                    // Page 2, the create tab, fills the screen. Every other page leaves 52dp at
                    // the bottom for the tab bar.
                    if (position == 2) {
                        rllParams.setMargins(0, 0, 0, 0);
                    } else {
                        rllParams.setMargins(0, 0, 0, CommonMethods.convertDpToPx(52));
                    }
                    frame_viewPager1.setLayoutParams(rllParams);
                } catch (Exception e) {
                }

                // Reward screens get told they are hidden instead of having the status bar reset.
                // That is page 3 for business profiles and page 4 for all users.
                if (ExSession.getInstance(HomeSlideActivity.this).isBusinessProfile() && position == 3) {
                    if (lorreniaLevelRewardFragment != null) {
                        lorreniaLevelRewardFragment.screenIsVisible(false);
                    }
                } else if (position == 4) {

                    if (lorreniaLevelRewardFragment != null) {
                        lorreniaLevelRewardFragment.screenIsVisible(false);
                    }

                } else {
                    ExResUtils.setStatusBarColor(HomeSlideActivity.this, getWindow());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Only the visible fragment is resumed, so off-screen pages stay created but paused.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        viewPager.setAdapter(viewPagerAdapter);

        tvNotificationBadge = findViewById(com.lorrenia.resources.R.id.txt_notification_badge_count);

        initNotificationBadgeCount();

        // Fragments must be added before initTab, which selects a page and touches
        // lorreniaFragmentBottom.
        initFragment(savedInstanceState);

        initTab(ExCommonVar.TAB_POSITION_HOME);

        initReceivers();

        registerLocalBroadcast();

    }

    private void initFragment(Bundle savedInstanceState) {

        String sUserToken = ApplicationClass.getSession().getString(ExApiKeys.User_TokenKey);
        String sUserPrivateKey = ApplicationClass.getSession().getString(ExApiKeys.User_Private_Key);

        // The order of addFragment calls fixes the tab positions: 0 wall, 1 trending, 2 create, 3
        // rewards or travelogue. These must match the switch in initTab and the position checks in
        // onPageSelected.
        exPostsFragment = ExPostsFragment.newInstance(sUserToken, sUserPrivateKey, ApplicationClass.getSession().getWallBackgroudColor());

        viewPagerAdapter.addFragment(exPostsFragment);
        viewPagerAdapter.addFragment(ExTrendingFragment.newInstance(sUserToken, sUserPrivateKey, BaseActivity.mLatitude + "", BaseActivity.mLongitude + "", ApplicationClass.getSession().getWallBackgroudColor()));
        lorreniaFragmentBottom = CreateExplurgeFragment.newInstance(ExPublicEnumVar.ScreenType.home.toString());
        viewPagerAdapter.addFragment(lorreniaFragmentBottom);


        // Business profiles get the rewards page at position 3. Other users get the automatic
        // travelogue.
        if (ExSession.getInstance(mContext).isBusinessProfile()) {

            viewPagerAdapter.addFragment(UserRewardsFragment.Companion.newInstance(new RewardDetailsListener() {
                @Override
                public void showHideRewardInfo(boolean flag) {
                }

            }, ExPublicEnumVar.ScreenType.home.toString(), ""));
        } else {

            automaticTravelogueFragment = AutomaticTravelogueFragment.Companion.newInstance(ExSession.getInstance(HomeSlideActivity.this).getTokenId(), null,
                    ExCommonVar.PROFILE_All_SUMMERY);
            viewPagerAdapter.addFragment(automaticTravelogueFragment);
        }

        viewPagerAdapter.notifyDataSetChanged();

    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Jumps to the page without animation and saves it as the last bottom tab. Only the icon tint
     * runs on the UI thread, so the setCurrentItem call still needs the caller to be on the main
     * thread. Positions outside 0 to 4 change no tint.
     */
    public void initTab(final int position) {
        viewPager.setCurrentItem(position, false);
        ExSession.getInstance(mContext).SaveIntPref(ExSessionKeys.App_Bottom_Tab_Position, position);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (position) {
                    case 0:
                        setTintColor(imgTab1);
                        break;

                    case 1:
                        setTintColor(imgTab2);
                        break;

                    case 2:
                        // Selecting the create tab also opens its bottom sheet.
                        lorreniaFragmentBottom.toggleBottomSheetState(true);
                        setTintColor(imgTab3);
                        break;

                    case 3:
                        setTintColor(imgTab4);
                        break;

                    case 4:
                        setTintColor(imgTab5);
                        break;

                }
            }
        });
    }


    @Override
    public void onBackPressed() {


        // While a showcase is active, back is ignored completely.
        if (!SHOW_CASE_IS_ACTIVE) {

            try {

                ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "VM Heap Size " + Runtime.getRuntime().totalMemory());
                ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "Allocated VM Memory " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
                ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "VM Heap Size Limit " + Runtime.getRuntime().maxMemory());
                ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "Native Allocated Memory " + Debug.getNativeHeapAllocatedSize());
            } catch (Exception e) {

            }

            // Back first closes an open drawer, then returns to the home page, and only on the
            // home page counts toward exit.
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawers();
            } else {

                if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(0, false);
                } else {
                    // A second back press within 3 seconds of the first exits the app. The cache
                    // is cleared on a separate thread so the exit does not wait for it.
                    if (doubleBackToExitPressedOnce) {

                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                ApplicationClass.isHomeBackDoublePressed = true;

                                ExLog.ShowELog(ApplicationClass.class.getSimpleName(), "onStateChanged appStopCase double black pressed -------------------");

                                LogoutUtil.clearAppCacheDirectoryV1(context);

                            }
                        }.start();

                        super.onBackPressed();

                        return;
                    }

                    // The first press arms the exit and shows a hint. The flag is reset after 3000
                    // ms, so a later press starts over.
                    this.doubleBackToExitPressedOnce = true;
                    ExToast.Smsg(this, getResources().getString(com.lorrenia.resources.R.string.confirm_for_double_tab_exit));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;

                        }
                    }, 3000L);
                }

            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            ExLog.ShowELog("MonetizationAlert", "MonetizationAlert monetizationHandler HomeSlideActivity onPause....");
            // Pending monetization messages are dropped so they cannot fire while the screen is
            // not in front. The same call is repeated in onStop.
            MonetizationUtil.Companion.removeHandlerCallbacksAndMessages(this);
        } catch (Exception e) {
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        try {
            ExLog.ShowELog("MonetizationAlert", "MonetizationAlert monetizationHandler onStop....");
            MonetizationUtil.Companion.removeHandlerCallbacksAndMessages(this);
        } catch (Exception e) {
        }

        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "onStop()");

        // The shared player is paused, not released, so playback can pick up again when the screen
        // comes back.
        if (ApplicationClass.getExoPlayer() != null) {
            ApplicationClass.getExoPlayer().setPlayWhenReady(false);
        }

        try {
            if (nestedScrollViewDashboard != null) {
                // The dashboard is scrolled back to the top so it opens at the top next time.
                nestedScrollViewDashboard.scrollTo(0, 0);
            }
        } catch (Exception ignored) {
        }
    }


}
