/*
 * Full-screen pager that previews one post's photos and videos. It receives a serialized media
 * list, a 1-based start position and post identifiers in its intent. onCreate tags each item as
 * photo ("0") or video ("2") by its file extension, and the pager adapter uses that tag to build a
 * photo or video fragment for each page. The shared index pos tracks the visible page; page
 * changes, resume and the more menu use it to pause and play ExWall players keyed by item name.
 * Every exit path pauses and clears all players. The more button first opens a permission
 * activity, and isPermissionChecked keeps onPause and onResume from touching playback meanwhile.
 */
package com.lorrenia.wallmod;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.utils_module.ExStringsUtil;
import com.lorrenia.wallmod.fragment.ExWallPhotoPreviewFragment;
import com.lorrenia.wallmod.fragment.ExWallVideoPreviewFragment;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.utils.ExWallAutoplayTest;
import com.lorrenia.wallmod.utils.ExWallBottomSheetUtils;
import com.lorrenia.wallmod.utils.ExWallDialog;
import com.lordador.MarshmallowPermissions.PermissionActivityV1;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Media Preview from Wall Page
 *
 */
public class ExWallPreviewActivity extends AppCompatActivity implements SensorEventListener, ExWallPhotoPreviewFragment.OnWallPhotoPreviewInteractionListener, ExWallVideoPreviewFragment.OnWallVideoPreviewInteractionListener {
    private ViewPager VP_feeds;
    private PreviewSlidePagerAdapter adapter;
    private ImageView imageClose;
    /**
     * Filled from intent extras. The three post strings are turned from null or empty into "" in
     * onCreate, so the setters in registerVideoView never receive null.
     */
    private String postId = "", position = "", Shared_Post_Parent_ID = "", Post_Shared = "";
    private List<AppDataModel> list = new ArrayList<>();
    /**
     * Zero-based index of the page on screen. It starts as the intent's 1-based "current_pos"
     * minus one, so "3" becomes 2. It stays 0 if that extra does not parse, and onPageSelected
     * updates it.
     */
    private int pos;

    /**
     * Header holding the close and more buttons. Tapping the pager or a video toggles it between
     * VISIBLE and GONE.
     */
    RelativeLayout mediaHdr;

    /**
     * JSON text from the "extra" intent extra. It is parsed for post fields and also passed
     * unchanged to the more-options bottom sheet.
     */
    private String extraObj = "";
    private ImageView imageMore;
    private ExWallDialog dialog;

    /**
     * Built in onCreate from the media list and fields of extraObj, and handed to the more-options
     * bottom sheet.
     */
    FeedsModel feedsModel;

    public long currentPlayingReleasedPosition = 0;


    /**
     * Receives every touch from dispatchTouchEvent, so flings are seen even when child views
     * consume the touch.
     */
    private GestureDetector mGestureDetector;
    private TabLayout tab_layout;

    /**
     * Set when the more button starts the permission screen, and cleared 1.5 s after its result
     * arrives. While it is true, onPause and onResume skip their player handling, so playback is
     * not cleared behind the permission screen.
     */
    boolean isPermissionChecked = false;

    int FROM_RADS_TO_DEGS = -57;
    //  Device's Orientation Types
    private int ORIENTATION_PORTRAIT = 90, ORIENTATION_LANDSCAPE = 91;
    private int ORIENTATION_LANDSCAPE_LEFT = 92, ORIENTATION_LANDSCAPE_RIGHT = 93;
    private int ORIENTATION_TYPE = ORIENTATION_PORTRAIT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception from the transition call is swallowed so setup continues.
            overridePendingTransition(R.anim.ex_fade_in_media, R.anim.ex_fade_out_media);
        } catch (Exception e) {
        }


        // Drives the fling-to-close gesture described in WallPreviewGestureListener.
        mGestureDetector = new GestureDetector(this, new WallPreviewGestureListener());

        setContentView(R.layout.activity_ex_wall_preview);

        dialog = new ExWallDialog(this);

        try {
            // The first child of the content frame is the inflated layout root. It gets the
            // edge-to-edge handling and a background colour chosen by the session's dark-mode
            // flag. A failure here leaves the default styling.
            ViewGroup wRoot = findViewById(android.R.id.content);
            View wContent = wRoot.getChildAt(0);

            ExResUtils.applyAndroid35(this, getWindow(), wContent);

            ExResUtils.setStatusBarColor(this, getWindow());
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                wContent.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            } else {
                wContent.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_screen_background_color));
            }
        } catch (Exception e) {
        }

        String postMediaPosition = getIntent().getStringExtra("current_pos");
        postId = getIntent().getStringExtra("postId");
        Post_Shared = getIntent().getStringExtra("Post_Shared");
        Shared_Post_Parent_ID = getIntent().getStringExtra("Shared_Post_Parent_ID");
        extraObj = getIntent().getStringExtra("extra");

        try {
            currentPlayingReleasedPosition = ExWallAutoplayTest.getInstance().getCurrentPlayingReleasedPosition();
            ExLog.ShowELog(ExWallPreviewActivity.class.getSimpleName(), "MStory mScreenType playingPosition " + currentPlayingReleasedPosition);
            ExLog.ShowELog(ExWallPreviewActivity.class.getSimpleName(), "MStory mScreenType playingPosition clickedTrendPostId " + postId);
            ExLog.ShowELog(ExWallPreviewActivity.class.getSimpleName(), "MStory mScreenType playingPosition position " + postMediaPosition);
        } catch (Exception ignore) {
        }
        // An empty extraObj makes the JSONObject constructor below throw. feedsModel then keeps
        // only its media list.
        if (TextUtils.isEmpty(extraObj))
            extraObj = "";

        if (TextUtils.isEmpty(Post_Shared))
            Post_Shared = "";

        if (TextUtils.isEmpty(Shared_Post_Parent_ID))
            Shared_Post_Parent_ID = "";

        try {
            // Integer.valueOf throws for null or non-numeric text. The exception is swallowed, so
            // pos keeps its initial 0.
            pos = Integer.valueOf(postMediaPosition);
            ExWallLog.ShowELog("media pos before", "" + pos);
            pos = pos - 1;
            ExWallLog.ShowELog("media pos after", pos + " / " + postId);
        } catch (Exception e) {
        }

        ArrayList<AppDataModel> mediaPathsList = (ArrayList<AppDataModel>) getIntent().getSerializableExtra("data");

        // list gets the same item objects as mediaPathsList, so token changes made below are
        // visible through both.
        list.addAll(mediaPathsList);

        // Only needs the layout set above, because it looks up the more button itself with
        // findViewById.
        showHideMoreButton();

        feedsModel = new FeedsModel();
        try {
            feedsModel.setMediaFile(mediaPathsList);
            // optString returns "" for absent keys, so only malformed or empty JSON skips these
            // setters.
            JSONObject jsonObject = new JSONObject(extraObj);
            feedsModel.setPostType(jsonObject.optString("PostType"));
            feedsModel.set_mFellowUserId(jsonObject.optString("FellowUserId"));
            feedsModel.setPostFellowStatus(jsonObject.optString("PostFellowStatus"));
            feedsModel.setPostId(jsonObject.optString("PostId"));
        } catch (Exception ignore) {
        }

        try {
            // Each item is tagged by its image path: "2" when ExStringsUtil.isMp4orM3U8 accepts
            // the lowercased path, otherwise "0". getItem and onVideoEnded rely on these tags.
            // Because each item has its own try, an item whose image is null keeps whatever token
            // it already had.
            for (int i = 0; i < list.size(); i++) {
                try {
                    ExLog.ShowELog(ExWallPreviewActivity.class.getSimpleName(), "media = " + i + " , " + list.get(i).getName());
                } catch (Exception ignore) {
                }
                try {
                    if (ExStringsUtil.isMp4orM3U8(list.get(i).getImage().toLowerCase())) {
                        list.get(i).setTokenId("2");
                    } else {
                        list.get(i).setTokenId("0");
                    }
                } catch (Exception ignore) {
                }
            }
        } catch (Exception ignore) {
        }


        imageClose = findViewById(R.id.imageClose);
        VP_feeds = findViewById(R.id.VP_feeds);
        tab_layout = findViewById(R.id.tab_layout);
        tab_layout.setVisibility(View.GONE);
        mediaHdr = findViewById(R.id.mediaHdr);

        VP_feeds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaHdr.getVisibility() == View.VISIBLE) {
                    mediaHdr.setVisibility(View.GONE);
                } else {
                    mediaHdr.setVisibility(View.VISIBLE);
                }
            }
        });

        VP_feeds.setVisibility(View.VISIBLE);

        // The page indicator tabs appear only when there is more than one item.
        if (list.size() > 1) {
            tab_layout.setVisibility(View.VISIBLE);
        } else {
            tab_layout.setVisibility(View.GONE);
        }
        // Must run after the items are tagged and pos is set, because the adapter reads the tokens
        // and the pager opens at pos.
        setPreviewAdapter();


        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScreen();
            }
        });

        imageMore = findViewById(R.id.imageMore);
        imageMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled for 1 s to absorb repeated taps. The current item's
                // player is paused and PermissionActivityV1 starts with request code 126. The
                // bottom sheet itself opens from onActivityResult.
                imageMore.setEnabled(false);
                try {
                    if (list != null) {
                        if (list.size() > 0) {
                            ExWall.getInstance().pauseExoPlayer(list.get(pos).getName());
                            isPermissionChecked = true;
                            Intent intent = new Intent(ExWallPreviewActivity.this,
                                    PermissionActivityV1.class);
                            intent.putExtra("request_for", 126);
                            startActivityForResult(intent, 126);
                        }
                    }
                } catch (Exception e) {
                    ExWallLog.ShowDebuggerLog("imageMore", "imageMore " + e.getMessage());
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageMore.setEnabled(true);
                    }
                }, 1000);
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        // For request 126, RESULT_OK opens the more-options sheet for the item at pos. On
        // RESULT_OK or RESULT_CANCELED, isPermissionChecked is cleared only after 1.5 s, so
        // lifecycle callbacks caused by returning here still skip player handling. Any other
        // result code leaves the flag set.
        switch (requestCode) {
            case 126:
                if (resultCode == Activity.RESULT_OK) {
                    ExWallBottomSheetUtils.showMediaMoreBottomSheetDialog(getSupportFragmentManager(), this, ExWallPreviewActivity.this, postId, dialog, list.get(pos), feedsModel, extraObj);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isPermissionChecked = false;
                        }
                    }, 1500);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isPermissionChecked = false;
                        }
                    }, 1500);
                }

                break;
        }

    }

    private void setPreviewAdapter() {
        adapter = new PreviewSlidePagerAdapter(getSupportFragmentManager());
        VP_feeds.setAdapter(adapter);
        // An offscreen limit equal to the item count keeps every page's fragment alive while the
        // user pages.
        VP_feeds.setOffscreenPageLimit(list.size());
        tab_layout.setupWithViewPager(VP_feeds, true);
        // Jumps to the start page before the listener is added, so this first jump does not
        // trigger the pause/play logic in onPageSelected.
        VP_feeds.setCurrentItem(pos);
        VP_feeds.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                ExLog.ShowELog(ExWallPreviewActivity.class.getSimpleName(), "setPreviewAdapter() onPageSelected " + position);
                // The old pos is paused before it is replaced, and the new one is played
                // afterwards. For example, moving from page 0 to page 1 pauses item 0's player and
                // plays item 1's. The more button visibility is then recomputed for the new item.
                ExWall.getInstance().pauseExoPlayer(list.get(pos).getName());
                pos = position;

                ExWall.getInstance().playExoPlayer(list.get(pos).getName());

                showHideMoreButton();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fragment callbacks for vertical flings and video swipes all close the preview.
     */
    @Override
    public void swipeFlingUp() {
        System.gc();
        closeScreen();
    }

    @Override
    public void swipeFlingDown() {
        System.gc();
        closeScreen();
    }

    @Override
    public void onVideoSwipe() {
        System.gc();
        closeScreen();
    }

    /**
     * Each video start is reported as a view through registerVideoView.
     */
    @Override
    public void onVideoStarted(int videoPosition) {
        registerVideoView(videoPosition);
    }

    @Override
    public void onVideoEnded(int videoPosition) {
        // When the item at that index is tagged as a video, the pager is set to that same index.
        if ((list.get(videoPosition).getTokenId()).equals("2")) {
            VP_feeds.setCurrentItem(videoPosition);
        }
    }

    @Override
    public void onVideoItemClick(int videoPosition) {
        if (mediaHdr.getVisibility() == View.VISIBLE) {
            mediaHdr.setVisibility(View.GONE);
        } else {
            mediaHdr.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVideoPlayCount(int videoPosition,int count){
        // The count is stored on the item so that a rebuilt fragment receives it through
        // get_mVideoPlayedCount in getItem.
        list.get(videoPosition).set_mVideoPlayedCount(count);
    }

    public void registerVideoView(int videoPosition) {
        // Runs only when WallLibrary.myWall is set. It stamps the item with this post's ids and
        // passes it to the wall's view-engagement helper with the wall screen type.
        if (WallLibrary.myWall != null){
            AppDataModel wModel = list.get(videoPosition);
            wModel.setPostId(postId);
            wModel.setPost_Shared(Post_Shared);
            wModel.setShared_Post_Parent_ID(Shared_Post_Parent_ID);
            WallLibrary.myWall.videoViewEngagementHelper(this, wModel, ExCommonVar.ScreenType.wall.toString());
        }

    }

    /**
     * Supplies one fragment per list item and picks the fragment type by the item's token.
     */
    public class PreviewSlidePagerAdapter extends FragmentStatePagerAdapter {
        public PreviewSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // "0" builds a photo fragment from the name, the index as text and the background
            // colour. "2" builds a video fragment. That fragment gets the current pos and this
            // page's index, plus duration, view data, placeholder, play count, item total and mute
            // value. Any other token yields null.
            if ((list.get(position).getTokenId()).equals("0")) {
                return ExWallPhotoPreviewFragment.newInstance(list.get(position).getName(), position + "", list.get(position).getMediaBGColor());
            } else if ((list.get(position).getTokenId()).equals("2")) {
                return ExWallVideoPreviewFragment.newInstance(list.get(position).getName(), pos, position, list.get(position).getMedia_Duration(), list.get(position).isVideoViewsShown(), list.get(position).getMedia_View_Count(), list.get(position).getPlaceholder(), list.get(position).get_mVideoPlayedCount(), list.size(), list.get(position).getAudio_Mute_Unmute());
            }
            return null;
        }

        @Override
        public int getCount() {
            return list.size();
        }
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the notifyDataSetChanged call in onResume destroy and rebuild
            // every page.
            return PagerAdapter.POSITION_NONE;
        }
    }


    /**
     * Hides the more button only when the current item is a video and its Audio_Mute_Unmute is
     * "1". Photos and all other videos show it. An exception, such as a null name, leaves the
     * visibility unchanged.
     */
    private void showHideMoreButton() {
        try {
            String fName = list.get(pos).getName();
            String audio_Mute_Unmute = list.get(pos).getAudio_Mute_Unmute();
            if (ExStringsUtil.isMp4orM3U8(fName.toLowerCase())) {
                if ((audio_Mute_Unmute).equals("1")) {
                    findViewById(R.id.imageMore).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.imageMore).setVisibility(View.VISIBLE);
                }
            } else {
                findViewById(R.id.imageMore).setVisibility(View.VISIBLE);
            }
        } catch (Exception ignore) {
        }

    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            ExWallLog.ShowELog("ExWallPreviewActivity", "onResume");
            // Unless the permission flow is open, every page is rebuilt, the ExWall players are
            // paused and only the item at pos is played.
            if (!isPermissionChecked) {
                adapter.notifyDataSetChanged();
                ExWall.getInstance().pauseExoPlayers();
                ExWall.getInstance().playExoPlayer(list.get(pos).getName());
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Outside the permission flow, leaving the screen pauses and clears every player.
            if (!isPermissionChecked) {
                ExWallLog.ShowELog("ExWallPreviewActivity", "onPause");
                ExWall.getInstance().pauseAllExoPlayers();
                ExWall.getInstance().clearAllExoPlayers();
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ExWallLog.ShowELog("ExWallPreviewActivity", "onStop");
    }

    @Override
    public void onDestroy() {
        try {
            ExWallLog.ShowELog("ExWallPreviewActivity", "onDestroy");
            // Players are paused and cleared again as the activity ends.
            ExWall.getInstance().pauseAllExoPlayers();
            ExWall.getInstance().clearAllExoPlayers();
            System.gc();
            super.onDestroy();
        } catch (Exception e) {

        }
    }

    /**
     * Shared exit path for the close tap, back press and fragment swipe callbacks. It stops and
     * clears all players, finishes with the fade transition and clears the fullscreen flag.
     */
    private void closeScreen() {
        ExWall.getInstance().pauseAllExoPlayers();
        ExWall.getInstance().clearAllExoPlayers();
        finishAfterTransition();
        overridePendingTransition(R.anim.ex_fade_in_media, R.anim.ex_fade_out_media);
        showHideStatusBar(true);
    }


    /**
     * Show or hide the status bar by toggling the full screen window flag.
     *
     * @param statusBarVisibility - true to show Status bar, false to hide Status Bar
     */
    public void showHideStatusBar(boolean statusBarVisibility) {
        try {
            if (statusBarVisibility) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
        }
    }

    //Android Sensor Feature
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Views get the touch first and the gesture detector second. The detector's result becomes
        // the return value.
        super.dispatchTouchEvent(event);
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Closes the preview on a rightward fling made on the first page.
     */
    public class WallPreviewGestureListener extends GestureDetector.SimpleOnGestureListener {
        private int SWIPE_THRESHOLD = 50;
        private int SWIPE_VELOCITY_THRESHOLD = 50;

        @Override
        public boolean onFling(@NonNull MotionEvent motionEvent1, @NonNull MotionEvent motionEvent2, float v,
                               float v1) {
            try {
                float diffY = motionEvent2.getY() - motionEvent1.getY();
                float diffX = motionEvent2.getX() - motionEvent1.getX();

                float y1 = motionEvent1.getY();
                float y2 = motionEvent2.getY();

                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int heightPixels = displayMetrics.heightPixels;
                // Flings that start in the bottom 120 dp are ignored, using ExResUtils.dpToPx for
                // the conversion. For example, on a 2400 px screen where 120 dp is 360 px, y1 must
                // be below 2040.
                int swipeAllowedHeight = heightPixels - ExResUtils.dpToPx(ExWallPreviewActivity.this, 120);

                ExLog.ShowELog(ExWallPreviewActivity.class.getSimpleName(), "WallPreview MotionEvent onFling heightPixels " + heightPixels);
                ExLog.ShowELog(ExWallPreviewActivity.class.getSimpleName(), "WallPreview MotionEvent onFling swipeAllowedHeight " + swipeAllowedHeight);
                ExLog.ShowELog(ExWallPreviewActivity.class.getSimpleName(), "WallPreview MotionEvent onFling y1 " + y1);
                ExLog.ShowELog(ExWallPreviewActivity.class.getSimpleName(), "WallPreview MotionEvent onFling y2 " + y2);

                // Requires a mostly horizontal fling that moves more than 50 px, with horizontal
                // velocity v above 50 px/s. It must also go rightward while page 0 shows with no
                // pager scroll offset.
                if (y1 < swipeAllowedHeight && Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(v) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            // Right swipe on the first page closes the preview
                            if (VP_feeds.getCurrentItem() == 0 && VP_feeds.getScrollX() == 0) {
                                ExLog.ShowELog(ExWallPreviewActivity.class.getSimpleName(), "WallPreview MotionEvent onFling y3 " + y2);
                                ExWallPreviewActivity.this.finish();
                            }
                        }
                    }
                }
            } catch (Exception exception) {
                ExLog.ShowELog(ExWallPreviewActivity.class.getSimpleName(), "WallPreview MotionEvent onFling " + exception.toString());
            }

            // The superclass result is returned whether or not the activity finished.
            return super.onFling(motionEvent1, motionEvent2, v, v1);
        }
    }

}
