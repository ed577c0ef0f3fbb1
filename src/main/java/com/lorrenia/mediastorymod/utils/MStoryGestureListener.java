/*
 * Turns touch gestures on the story screen into actions. onDown claims each touch so the
 * GestureDetector goes on to deliver onFling and onDoubleTap. A qualifying fling is reported to
 * the activity through the ResponseListener. A double tap finds the visible story's video player
 * through the outer pager's FragmentManager and then the story's child FragmentManager, seeks it
 * forward and briefly shows the forward indicator. One main-thread handler is shared across taps,
 * so only the latest hide is ever pending.
 */
package com.lorrenia.mediastorymod.utils;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.lorrenia.mediastorymod.R;
import com.lorrenia.mediastorymod.fragment.MStoryFragment;
import com.lorrenia.mediastorymod.fragment.MStoryVideo13Fragment;
import com.lorrenia.mediastorymod.fragment.MStoryVideoFragment;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.customeview.TextViewFont;

/**
 * Gestures on the story screen: a fling left to right or top to bottom closes it (reported to the
 * activity as "ScreenSwipedLefToRight" / "ScreenSwipedTopToBottom"); a double tap on a video
 * story skips it forward FORWARD_MS and shows the forward arrows with the seconds skipped.
 */
public class MStoryGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Minimum travel in pixels along the fling's dominant axis; the check is strict, so exactly
     * 150 px does not qualify.
     */
    private static final int SWIPE_DISTANCE = 150;
    /**
     * Minimum speed in pixels per second, as GestureDetector reports velocities; it is compared as
     * an absolute value, so only dx and dy decide the direction.
     */
    private static final int SWIPE_VELOCITY = 150;
    /**
     * Skip length of one double tap; it also feeds the seconds label, 10000 / 1000 = 10.
     */
    private static final long FORWARD_MS = 10000;

    private final Activity activity;
    private final ResponseListener responseListener;
    private final ViewPager2 pager;
    private final FragmentManager fragmentManager;
    private final int pagerNo;
    private final ImageView forwardIcon1, forwardIcon2, forwardIcon3;
    private final TextViewFont tvSeconds;
    private final LinearLayout doubleTapContainer;
    /**
     * Bound to the main looper so the delayed hide runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MStoryGestureListener(Activity activity, ResponseListener responseListener, ViewPager2 pager,
                                 FragmentManager fragmentManager, int pagerNo, ImageView forwardIcon1,
                                 ImageView forwardIcon2, ImageView forwardIcon3, TextViewFont tvSeconds,
                                 LinearLayout doubleTapContainer) {
        this.activity = activity;
        this.responseListener = responseListener;
        this.pager = pager;
        this.fragmentManager = fragmentManager;
        this.pagerNo = pagerNo;
        this.forwardIcon1 = forwardIcon1;
        this.forwardIcon2 = forwardIcon2;
        this.forwardIcon3 = forwardIcon3;
        this.tvSeconds = tvSeconds;
        this.doubleTapContainer = doubleTapContainer;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the touch, so the detector keeps receiving the sequence that later
        // becomes a fling or a double tap.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Without both the start and end events no direction can be computed, so the fling is left
        // unconsumed.
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        try {
            // The larger axis decides: dx=200 and dy=50 is horizontal, so a mostly sideways drag
            // can never trigger the vertical close; left and upward flings fall through to false.
            if (Math.abs(dx) > Math.abs(dy)) {
                // Right-swipes close only from the first story; elsewhere the pager pages back.
                if (dx > SWIPE_DISTANCE && Math.abs(velocityX) > SWIPE_VELOCITY && pager.getCurrentItem() == 0) {
                    responseListener.getResponse("", "ScreenSwipedLefToRight");
                    return true;
                }
            } else if (dy > SWIPE_DISTANCE && Math.abs(velocityY) > SWIPE_VELOCITY) {
                // dy must be positive, so only downward drags close, and unlike the right swipe
                // this works from any story.
                responseListener.getResponse("", "ScreenSwipedTopToBottom");
                return true;
            }
        } catch (Exception ex) {
        }
        // Unmatched flings, and any exception thrown by the listener call, leave the gesture
        // unconsumed.
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Null for photos, ads or a failed lookup; the tap then goes unconsumed.
        SimpleExoPlayer player = currentVideoPlayer();
        if (player == null) {
            return false;
        }
        // Example: at 25000 ms in a 30000 ms video the target is 35000, clamped below to 30000.
        long target = player.getCurrentPosition() + FORWARD_MS;
        // ExoPlayer reports a non-positive duration while the length is unknown, and the target is
        // then left unclamped.
        if (player.getDuration() > 0) {
            target = Math.min(target, player.getDuration());
        }
        player.seekTo(target);
        showForward();
        return true;
    }

    /** The player of the video on screen, or null when the current story shows a photo or an ad. */
    private SimpleExoPlayer currentVideoPlayer() {
        try {
            // FragmentStateAdapter tags each page fragment "f" plus its item id, and
            // MStoryPagerAdapter keeps the default ids, which equal positions.
            Fragment page = fragmentManager.findFragmentByTag("f" + pager.getCurrentItem());
            if (!(page instanceof MStoryFragment) || !((MStoryFragment) page).getCurrentMediaToken().equals("2")) {
                return null;
            }
            MStoryFragment story = (MStoryFragment) page;
            // The same tag scheme one level down: the story's inner VP_feeds pager holds one
            // fragment per media.
            Fragment media = story.getChildFragmentManager().findFragmentByTag("f" + story.VP_feeds.getCurrentItem());
            // Android 12 and newer use the separate video fragment class; a fragment of the other
            // class throws ClassCastException, which is caught and returned as null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return ((MStoryVideo13Fragment) media).simpleExoPlayer;
            }
            return ((MStoryVideoFragment) media).simpleExoPlayer;
        } catch (Exception ex) {
            return null;
        }
    }

    private void showForward() {
        try {
            tvSeconds.setText(activity.getString(R.string.mstory_forward_seconds, (int) (FORWARD_MS / 1000)));
            doubleTapContainer.setVisibility(View.VISIBLE);
            forwardIcon1.setVisibility(View.VISIBLE);
            forwardIcon2.setVisibility(View.VISIBLE);
            forwardIcon3.setVisibility(View.VISIBLE);
            // Clearing pending callbacks restarts the 700 ms timer on rapid taps, so an earlier
            // hide cannot cut a later display short.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> doubleTapContainer.setVisibility(View.GONE), 700);
        } catch (Exception ex) {
        }
    }
}
