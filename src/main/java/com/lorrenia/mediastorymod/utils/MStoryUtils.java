/*
 * Static helpers behind the media story pager. They keep a registry of ExoPlayer instances keyed
 * by screen type plus post id, bind one story page's views and click handlers to a FeedsModel, and
 * assemble the pager's story list. Story lists are built off the main thread from shared static
 * lists, local database rows or intent JSON, then appended to the caller's storiesList on the UI
 * thread, followed by an adapter notification. The trending and wall flows then send up to 20 post
 * ids as one detail request, and the matching parse method appends the returned feeds and prunes
 * the sent ids from dataList.
 */
package com.lorrenia.mediastorymod.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.Home;
import com.lorrenia.dbmod.tables.TableTrending;
import com.lorrenia.dbmod.tables.TableWallSingleVideoPosts;
import com.lorrenia.mediastorymod.MStory;
import com.lorrenia.mediastorymod.MStoryLibrary;
import com.lorrenia.mediastorymod.R;
import com.lorrenia.mediastorymod.activity.MStoryActivity;
import com.lorrenia.mediastorymod.activity.MStoryBaseActivity;
import com.lorrenia.mediastorymod.fragment.MStoryAdFragment;
import com.lorrenia.mediastorymod.fragment.MStoryFragment;
import com.lorrenia.mediastorymod.fragment.MStoryVideo13Fragment;
import com.lorrenia.mediastorymod.fragment.MStoryVideoFragment;
import com.lorrenia.networking.ExpProfileApisUtil;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.retrofit.ExpApiClient;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.player_module.ExpCacheUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.api.ExWallApiParser;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.Feed;
import com.lorrenia.wallmod.models.FeedModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.specs.events.Pin;
import com.lorrenia.wallmod.utils.ExWallDialog;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lorrenia.wallmod.utils.WallClickUtils;
import com.lordador.MarshmallowPermissions.PermissionActivityV1;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.CacheUtil;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.JsonObject;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Declared abstract while holding only static members, so it serves as a namespace of helpers. The
 * static lists and the player map below are shared by every caller rather than owned by one
 * screen.
 */
public abstract class MStoryUtils {

    /**
     * Keys in storyPlayerMap are the screen type and post id joined with no separator, so "Trend"
     * + "42" gives "Trend42". The player is released and its slot set to null rather than removed,
     * and the loops below skip it by their null check. For a missing key, get returns null and the
     * release call throws; the empty catch turns that into a no-op.
     */
    public static void releaseStoryPlayerMapForScreenType(String mScreenType , String mPostId){
        try {
            storyPlayerMap.get(mScreenType+mPostId).release();
            // Nulling the value keeps the key in the map but marks its player as gone, so a later
            // pause or release pass will not touch a released player through this slot.
            storyPlayerMap.put(mScreenType+mPostId, null);
        }catch (Exception ex){

        }
    }

    /**
     * Releases every player whose key begins with the given screen type, so "Trend" matches
     * "Trend42" and "Trend7" but not "Wall42". Keys of other screen types are only logged. The map
     * entries stay in place after release; only the players are freed.
     */
    public static void releaseAllStoryPlayerMapForScreenType(String mScreenType){
        try {
            ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "releaseAllStoryPlayerMapForScreenType storyPlayerMap " + storyPlayerMap.size()+" , screenType = "+mScreenType);
            // Iterates in insertion order because the map is a LinkedHashMap, so players are
            // visited in the order they were registered.
            for (Map.Entry<String, SimpleExoPlayer> entry : storyPlayerMap.entrySet()) {
                String key = entry.getKey();
                SimpleExoPlayer simpleExoPlayer = entry.getValue();
                ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "releaseAllStoryPlayerMapForScreenType storyPlayerMap "+storyPlayerMap.size()+" , key = "+key +" , simpleExoPlayer "+simpleExoPlayer);

                if (simpleExoPlayer != null) {
                    // The inner try keeps one player's failing release from ending the loop over
                    // the remaining entries.
                    try {
                        // The match is a plain startsWith, so a screen type that is itself a
                        // prefix of another screen type would also match that other type's keys.
                        if (key.startsWith(mScreenType)) {
                            simpleExoPlayer.setPlayWhenReady(false);
                            simpleExoPlayer.release();
                            ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "releaseAllStoryPlayerMapForScreenType storyPlayerMap release "+key +" , screenType = "+mScreenType);
                        }else{
                            ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "releaseAllStoryPlayerMapForScreenType storyPlayerMap !release "+key +" , screenType = "+mScreenType);

                        }
                    }catch (Exception ex){

                    }
                }
            }
        }catch (Exception ex){

        }
    }

    /**
     * Pauses every registered player except the one whose key equals mScreenType + mPostId. With
     * "Trend" and "42", only "Trend42" keeps its play-when-ready state. Players are paused through
     * setPlayWhenReady(false), not released, so they can be resumed later.
     */
    public static void pauseAllStoryPlayerMapExceptForScreenTypePostId(String mScreenType , String mPostId){
        try {
            for (Map.Entry<String, SimpleExoPlayer> entry : storyPlayerMap.entrySet()) {
                try {
                    String key = entry.getKey();
                    SimpleExoPlayer simpleExoPlayer = entry.getValue();
                    // Null slots left by releaseStoryPlayerMapForScreenType are skipped, and the
                    // per-entry try lets the loop continue past a player that throws.
                    if (simpleExoPlayer != null) {
                        // pause any currently playing videos
                        if (!key.equals(mScreenType + mPostId)) {
                            simpleExoPlayer.setPlayWhenReady(false);
                        }
                    }
                } catch (Exception ex) {

                }
            }
        }catch (Exception ex){

        }
    }

    /**
     * Pauses every non-null player regardless of screen type; nothing is freed, so a later
     * setPlayWhenReady(true) can resume any of them. A single try wraps the whole loop, so an
     * exception from one player stops the pausing of those after it.
     */
    public static void pauseAllStoryPlayerMap(){
        try {
            for (Map.Entry<String, SimpleExoPlayer> entry : storyPlayerMap.entrySet()) {
                String key = entry.getKey();
                SimpleExoPlayer simpleExoPlayer = entry.getValue();
                if (simpleExoPlayer != null) {
                    //pause the video
                    simpleExoPlayer.setPlayWhenReady(false);

                    ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "MStory PauseALLPlayers " );
                }
            }
        }catch (Exception ex){

        }
    }
    /**
     * Shared story sources read by the show*MediaPostData methods, which copy slices of them into
     * the pager's list. Being static, their contents outlive any single activity or fragment that
     * fills or reads them.
     */
    public static ArrayList<Feed> postSavedMediaStoriesList=new ArrayList<>();
    public static ArrayList<Feed> savedMediaStoriesList=new ArrayList<>();
    public static ArrayList<Feed> profileMediaStoriesList=new ArrayList<>();
    public static ArrayList<Feed> placeMediaStoriesList=new ArrayList<>();
    public static ArrayList<Feed> exploreStoriesList=new ArrayList<>();
    /**
     * Registry of story players keyed by screen type plus post id. Access to it is not
     * synchronized in this class.
     */
    public static Map<String , SimpleExoPlayer> storyPlayerMap= new LinkedHashMap<>();

    /**
     * Builds a movement method for a text view that both scrolls and lets a single tap fire a
     * ClickableSpan. The gesture detector's listener answers true for the up event of a tap and
     * false for a down event, so drags, flings and the start of a touch fall through to the
     * scrolling behavior.
     */
    public static MovementMethod createMovementMethod(final Context context) {
        GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return true;
            }
        });

        return new ScrollingMovementMethod() {
            @Override
            public boolean onTouchEvent(@NotNull TextView widget, @NotNull Spannable buffer, @NotNull MotionEvent event) {
                // Only a tap reaches the span lookup. The touch point is moved from view
                // coordinates into layout coordinates by removing padding and adding scroll.
                // Example: x 120 with 16 px total left padding and scrollX 0 gives 104 inside the
                // layout.
                if (gestureDetector.onTouchEvent(event)) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    // The line under y and the character offset nearest x on that line locate the
                    // tapped character; a zero-width span query at that offset returns any
                    // ClickableSpan covering it.
                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int offset = layout.getOffsetForHorizontal(line, x);

                    ClickableSpan[] link = buffer.getSpans(offset, offset, ClickableSpan.class);

                    // Only the first matching span is clicked, and the event is consumed. With no
                    // span under the tap, the event goes on to the scrolling behavior.
                    if (link.length != 0) {
                        link[0].onClick(widget);

                        return true;
                    }
                }
                return super.onTouchEvent(widget, buffer, event);
            }
        };
    }


    /**
     * Check if touch event is in the signature section of story.
     *
     * @param ev touch event.
     * @return true if x position of touch in signature section
     */
    public static boolean inSignatureArea(MotionEvent ev, FragmentManager fragmentManager, int currentItem) {
        // The current page's fragment is found by the tag "f" + currentItem, the tag
        // FragmentStateAdapter gives fragments when item ids equal positions. A story fragment is
        // tested against its bottom view; any other fragment is cast to the ad fragment and tested
        // against its ad bottom view.
        try {
            final float pointerX = ev.getX();
            final float pointerY = ev.getY();
            if(fragmentManager.findFragmentByTag("f" + currentItem) instanceof MStoryFragment){


                LinearLayout linStoryBottomSingatureView = ((MStoryFragment) fragmentManager.findFragmentByTag("f" + currentItem)).getView().findViewById(R.id.fragStoryBottomView);
                int[] viewLoc = new int[2];
                linStoryBottomSingatureView.getLocationOnScreen(viewLoc);
                final int viewX = viewLoc[0];
                final int viewY = viewLoc[1];
                final int width = linStoryBottomSingatureView.getWidth();
                final int height = linStoryBottomSingatureView.getHeight();
                // Only the horizontal position is compared: the result is true when the pointer x
                // lies strictly between the view's left x and left x plus width. Example: a view
                // at x 0 with width 1080 accepts pointer x values above 0 and below 1080.
                return (pointerX > linStoryBottomSingatureView.getX() && (pointerX < (linStoryBottomSingatureView.getX() + linStoryBottomSingatureView.getWidth())));
            }else{

                LinearLayout linStoryBottomSingatureView = ((MStoryAdFragment) fragmentManager.findFragmentByTag("f" + currentItem)).getView().findViewById(R.id.fragStoryAdBottomView);
                return (pointerX > linStoryBottomSingatureView.getX() && (pointerX < (linStoryBottomSingatureView.getX() + linStoryBottomSingatureView.getWidth())));
            }
        }catch (Exception ex){

        }
        // Reached when the tag finds no fragment, the fragment is neither of the two types so the
        // ad cast throws, or its view is gone; all of these count as outside the area.
        return false;
    }



    /**
     * Binds one story page. It fills texts, badges, avatar and counts from feedsModel, builds one
     * progress animator per image or video media item, and installs click handlers for back, more,
     * kudos, follow, profile, spread and says. Each block has its own try, so a failure in one
     * leaves the others bound. Many handlers first pause the page's current media: a video through
     * the child video fragment's player, an image through its animator in
     * mStoryFragment._objectAnimatorList.
     */
    public static void setMStoryFragData(Activity activity, MStoryFragment mStoryFragment , View rootView, FragmentManager fragmentManager, FeedsModel feedsModel, ViewPager2 vpFeeds, int currentItem, int playStatus, DefaultTimeBar progressBar, TextView btnFollow, TextView btnUnfollow, TextView MSpostUsername, TextView tvTimeFeed, TextView txtKudosTotal, TextView txtSayTotal, LinearLayout btnKudosIcon, ImageView verifyBadge, ImageView profileBadgeIcon, MStoryProgressView storyProgress, ImageView imgMSPostUser, LinearLayout linStoryMore, List<ObjectAnimator> objectAnimatorList, ActivityResultLauncher<Intent> mPermissionResult, ResponseListener responseListener, ExWallDialog exWallDialog , ImageView imgMSBack , TextViewFont tvPostDesc , TextViewFont tvPostDescCopy) {
        try {
            // Logging is kept in its own try so that a null feedsModel or a failing getter here
            // does not skip the binding below.
            ExLog.ShowELog(MStoryUtils.class.getSimpleName() , "MStory setMStoryFragData createdBy "+feedsModel.getCreatedBy() );

            ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "MStory setMStoryFragData createdBy " + feedsModel.getApiData());
            ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "MStory setMStoryFragData createdBy " + feedsModel.get_Ad_Status());
        } catch (Exception ex) {

        }
        try {
            // Scrubbing the time bar pauses the current child video fragment and, on release,
            // seeks to the scrubbed position and resumes. On API level S and above the child is
            // cast as an MStoryVideo13Fragment, below it as an MStoryVideoFragment; a missing or
            // differently typed fragment throws into the empty catch, leaving playback unchanged.
            progressBar.addListener(new TimeBar.OnScrubListener() {
                @Override
                public void onScrubStart(TimeBar timeBar, long position) {
                    try {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // The child is found in mStoryFragment's own child fragment manager by
                            // "f" plus the inner pager's current item, the same tag convention
                            // used for the outer pager.
                            MStoryVideo13Fragment mStoryVideo13Fragment = (MStoryVideo13Fragment) mStoryFragment.getChildFragmentManager().findFragmentByTag("f" + mStoryFragment.VP_feeds.getCurrentItem());
                            mStoryVideo13Fragment.simpleExoPlayer.setPlayWhenReady(false);
                        }else {
                            MStoryVideoFragment mStoryVideoFragment = (MStoryVideoFragment) mStoryFragment.getChildFragmentManager().findFragmentByTag("f" + mStoryFragment.VP_feeds.getCurrentItem());
                            mStoryVideoFragment.simpleExoPlayer.setPlayWhenReady(false);
                        }
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onScrubMove(TimeBar timeBar, long position) {

                }

                @Override
                public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                    try {
                // A scrub released at 0 is moved to 100 ms, so the seek lands slightly after the
                // start. Example: a drag to 0 seeks to 100, while a drag to 5000 seeks to 5000.
                if(position == 0){
                    position =100;
                }
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            MStoryVideo13Fragment  mStoryVideo13Fragment = ((MStoryVideo13Fragment) mStoryFragment.getChildFragmentManager().findFragmentByTag("f" + mStoryFragment.VP_feeds.getCurrentItem()));
                            mStoryVideo13Fragment. simpleExoPlayer.seekTo(position);
                            mStoryVideo13Fragment.simpleExoPlayer.setPlayWhenReady(true);
                        }else {
                            MStoryVideoFragment mStoryVideoFragment = ((MStoryVideoFragment) mStoryFragment.getChildFragmentManager().findFragmentByTag("f" + mStoryFragment.VP_feeds.getCurrentItem()));
                            mStoryVideoFragment.simpleExoPlayer.seekTo(position);
                            mStoryVideoFragment.simpleExoPlayer.setPlayWhenReady(true);
                        }
                    } catch (Exception ex) {
                    }
                }
            });
        }catch (Exception ex){

        }

        try {
            // Empty or null post text hides both description views. With text, both views receive
            // it but only tvPostDesc is shown; the copy stays hidden in both branches.
            if (TextUtils.isEmpty(feedsModel.getPostText())) {
                tvPostDesc.setText("");
                tvPostDescCopy.setText("");
                tvPostDesc.setVisibility(View.GONE);
                tvPostDescCopy.setVisibility(View.GONE);
            } else {
                tvPostDesc.setText(feedsModel.getPostText());
                tvPostDescCopy.setText(feedsModel.getPostText());
                tvPostDesc.setVisibility(View.VISIBLE);
                tvPostDescCopy.setVisibility(View.GONE);
            }
        }catch(Exception ex){

        }

        try {
            // The back arrow finishes the activity; for the "WallVideoPosts" screen type it first
            // logs a Firebase event. The cast to MStoryActivity sits in its own try, so a host
            // activity of another class still finishes.
            imgMSBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (((MStoryActivity) activity).mScreenType.equals("WallVideoPosts")) {
                            ExResUtils.logFirebaseCustomEvent(activity, ExResUtils.FIREBASE_EVENT_Exp_Wall_VP_TrendingClick_BackButton);
                        }
                    }catch (Exception ex){

                    }
                    try {

                        // finish() is separated from the event logging so that a failure there
                        // cannot stop the screen from closing.
                        activity.finish();
                    } catch (Exception ex) {

                    }
                }
            });
        }catch (Exception ex){

        }

        try {
            // Hides follow and unfollow when the post's creator token equals the signed-in user's
            // token, and lifts the username's width cap. A null creator token throws into the
            // catch and leaves the buttons as they were.
            if(feedsModel.getPostCreatedToken().equals(ExSession.getInstance(activity).getString(ExApiKeys.User_TokenKey))){
                btnFollow.setVisibility(View.GONE);
                btnUnfollow.setVisibility(View.GONE);
                MSpostUsername.setMaxWidth(Integer.MAX_VALUE);
            }
        }catch (Exception ex){

        }



        try{
            // Both badges start hidden so that only the branches below can show them. Business
            // profiles get the gold verified badge only; other profiles may get the account
            // verified badge and, independently, the captain badge, both decided from the profile
            // badge value.
            verifyBadge.setVisibility(View.GONE);
            profileBadgeIcon.setVisibility(View.GONE);
            if (feedsModel.getProfileType().equals(ExCommonVar.ProfileType.business.getAction())) {
                verifyBadge.setVisibility(View.VISIBLE);
                verifyBadge.setImageResource(com.lorrenia.resources.R.drawable.ic_verified_badge_gold_34);
            } else {
                if (ExSpanUtils.isVerifiedBadge(feedsModel.getProfile_Badge())) {
                    verifyBadge.setVisibility(View.VISIBLE);
                    verifyBadge.setImageResource(com.lorrenia.resources.R.drawable.ic_verified_badge_account_32);
                }

                if (ExSpanUtils.isCaptainBadge(feedsModel.getProfile_Badge())) {
                    profileBadgeIcon.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception ex){
            // Any failure, such as a null profile type, hides both badges.
            verifyBadge.setVisibility(View.GONE);
            profileBadgeIcon.setVisibility(View.GONE);
        }


        try {
            // The view-count text comes from the first media file only. An empty or null media
            // list throws into the catch and leaves the text unchanged.
            tvTimeFeed.setText(feedsModel.getMediaFile().get(0).getMedia_View_Count());

        }catch (Exception ex){

        }

        try {
            // The V1 totals win whenever they are non-null; the plain totals are used only as a
            // fallback.
            if (feedsModel.getTotal_Post_Kudos_V1() != null) {

                txtKudosTotal.setText(feedsModel.getTotal_Post_Kudos_V1());

            } else {
                txtKudosTotal.setText(feedsModel.getTotalPostKudos());
            }
            if (feedsModel.getTotal_Post_Says_V1() != null) {

                txtSayTotal.setText(feedsModel.getTotal_Post_Says_V1());

            } else {
                txtSayTotal.setText(feedsModel.getTotalPostSays());
            }

        }catch (Exception ex){

        }

        try {
                // Visibility follows the plain says total even when the V1 text was shown above:
                // "3" shows it and "0" hides it. A value that Integer.parseInt rejects, such as an
                // empty string or null, throws and keeps the current visibility.
                if (Integer.parseInt(feedsModel.getTotalPostSays()) > 0) {
                    txtSayTotal.setVisibility(View.VISIBLE);
                } else {
                    txtSayTotal.setVisibility(View.GONE);
                }
        }catch (Exception ex){

        }

        try {
            // The creator's display name; a null model getter throws into the catch and leaves the
            // old text.
            MSpostUsername.setText(feedsModel.getCreatedBy());
        }catch (Exception ex){

        }
        try {
            // Runs after the profile-type badge block, so it decides verifyBadge's final
            // visibility. A status of "1" shows it with whichever image was set above, or the
            // layout's image if none was; any other value or a null status hides it.
            if (feedsModel.getBadgeStatus().equals("1")) {
                verifyBadge.setVisibility(View.VISIBLE);
            } else {
                verifyBadge.setVisibility(View.GONE);
            }
        }catch (Exception ex){
            verifyBadge.setVisibility(View.GONE);
        }
        try {
            // The circle placeholder is used both while loading and when the load fails.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(com.lorrenia.resources.R.drawable.placeholder_circle_user);
            requestOptions.error(com.lorrenia.resources.R.drawable.placeholder_circle_user);

                // Glide is bound to the activity, so the request follows that activity's
                // lifecycle.
                Glide.with(activity).load(feedsModel.getPostCreatedImage())
                        .apply(requestOptions)
                        .into(imgMSPostUser);
        }catch (Exception ex){

        }

        try {

            // Sets one segment per media file, then walks the list. Items with token "0" get
            // duration value 600, items with token "2" get 6, and each of them gets an animator
            // appended to objectAnimatorList. Items with any other token add no animator and keep
            // duration 0, so animator indices match media indices only while every token is "0" or
            // "2".
            storyProgress.setStoriesCount(feedsModel.getMediaFile().size());
            final int[] media = new int[feedsModel.getMediaFile().size()];
            final int[] timer = new int[feedsModel.getMediaFile().size()];
            final String[] ids = new String[feedsModel.getMediaFile().size()];

            for (int i = 0; i < feedsModel.getMediaFile().size(); i++) {
                if (feedsModel.getMediaFile().get(i).getTokenId().equals("0")) {
                    media[i] = 600;
                    timer[i] = 0;
                    ids[i] = feedsModel.getMediaFile().get(i).getName();
                    // Both branches pass 600 to setProgressAnimate as the target progress, so
                    // image and video segments animate the same way; only the value stored in
                    // media differs.
                    setProgressAnimate(activity, vpFeeds, feedsModel, currentItem, storyProgress, objectAnimatorList, i, storyProgress.getStoryProgressBar(i), 600);

                } else if (feedsModel.getMediaFile().get(i).getTokenId().equals("2")) {
                    timer[i] = 2;
                    ids[i] = feedsModel.getMediaFile().get(i).getName();
                    media[i] = 6;

                    setProgressAnimate(activity, vpFeeds, feedsModel, currentItem, storyProgress, objectAnimatorList, i, storyProgress.getStoryProgressBar(i), 600);

                }
            }
            // The duration array is handed to the progress view after the loop so that every slot
            // has been filled first.
            storyProgress.setStoryDuration(media);
        }catch (Exception ex){

        }

        // The more button first records a three-dot analytics event. When online, it disables
        // itself for 500 ms, pauses the current media and launches the permission activity through
        // mPermissionResult, whose result callback belongs to the caller. When offline it shows
        // the connection snackbar.
        linStoryMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    String mType =  ExAnalyticsUtil.Type_Post;
                    String request_type =  ExAnalyticsUtil.Request_Type_ENG;
                    String _ts = ExAnalyticsUtil.Analytics_Screen_Default;
                    // The content type is computed with a media count of 0 when the media list is
                    // null.
                    String _ctype = ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType() ,(feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()));
                    String profile = feedsModel.get_mFellowUserId();
                    String Fellow_Status =  feedsModel.getPostFellowStatus();
                    String post_id = feedsModel.getPostId();
                    String post_activity = ExAnalyticsUtil.POST_ACTIVITY_Three_Dot;
                    String ts = "";

                    ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(mType,request_type,_ts,_ctype,profile,Fellow_Status,post_id,post_activity,ts);

                    ExAnalyticsUtil.getInstance().AnalyticsCapture(activity, data);
                }catch(Exception ex){

                }


// The network check decides between the whole action and a snackbar; the analytics event above is
// recorded in both cases.
if (ExCheckInternet.isNetwork(activity)) {
    linStoryMore.setEnabled(false);
    try {
        try {
            // Token "2" marks the current item as one paused through its video fragment's player;
            // token "0" pauses the image animator at the inner pager's current index.
            if (mStoryFragment.getCurrentMediaToken().equals("2")) {
if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MStoryVideo13Fragment mStoryVideo13Fragment = ((MStoryVideo13Fragment) mStoryFragment.getChildFragmentManager().findFragmentByTag("f" + mStoryFragment.VP_feeds.getCurrentItem()));
                mStoryVideo13Fragment.simpleExoPlayer.setPlayWhenReady(false);
}else {
    MStoryVideoFragment mStoryVideoFragment = ((MStoryVideoFragment) mStoryFragment.getChildFragmentManager().findFragmentByTag("f" + mStoryFragment.VP_feeds.getCurrentItem()));
    mStoryVideoFragment.simpleExoPlayer.setPlayWhenReady(false);
}
            } else if (mStoryFragment.getCurrentMediaToken().equals("0")) {
                // The animator is looked up by the inner pager's index, which relies on
                // objectAnimatorList having one animator per media item in media order.
                mStoryFragment._objectAnimatorList.get(mStoryFragment.VP_feeds.getCurrentItem()).pause();
            }
        } catch (Exception ex) {

        }

        try {
                // The intent carries a request_for extra, and the launcher's result is delivered
                // to whoever registered mPermissionResult.
                Intent intentReadWriteFilePermission = new Intent(activity, PermissionActivityV1.class);
                intentReadWriteFilePermission.putExtra("request_for", 126);
                mPermissionResult.launch(intentReadWriteFilePermission);

        } catch (Exception ex) {
            ExWallLog.ShowDebuggerLog("imageMore", "imageMore " + ex.getMessage());
        }


        // Re-enables the button 500 ms later, so taps within that window are ignored. The Handler
        // binds to the looper of the thread running the click, which is the main thread for a view
        // listener, so the re-enable runs there too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                linStoryMore.setEnabled(true);
            }
        }, 500);
    } catch (Exception ex) {

    }

}else{
    ExToast.internetConnectionErrorSnackbar(activity);
}
            }
        });
        // The kudos icon pauses the current media, stores feedsModel as ExWall's current model and
        // hands the tap to the wall library's kudos helper when one is registered. With no
        // registered wall, the tap only pauses.
        btnKudosIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if (mStoryFragment.getCurrentMediaToken().equals("2")) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                      MStoryVideo13Fragment  mStoryVideo13Fragment = ((MStoryVideo13Fragment) mStoryFragment.getChildFragmentManager().findFragmentByTag("f" + mStoryFragment.VP_feeds.getCurrentItem()));
                        mStoryVideo13Fragment.simpleExoPlayer.setPlayWhenReady(false);
                    }else {
                    MStoryVideoFragment mStoryVideoFragment = ((MStoryVideoFragment) mStoryFragment.getChildFragmentManager().findFragmentByTag("f" + mStoryFragment.VP_feeds.getCurrentItem()));
                    mStoryVideoFragment.simpleExoPlayer.setPlayWhenReady(false);
                }
                    } else if (mStoryFragment.getCurrentMediaToken().equals("0")) {
                        mStoryFragment._objectAnimatorList.get(mStoryFragment.VP_feeds.getCurrentItem()).pause();
                    }
                } catch (Exception ex) {

                }

                // The model is stored in ExWall before the helper runs, so code reading ExWall's
                // current model sees this post.
                ExWall.getInstance().setFeedsModel(feedsModel);

                if (WallLibrary.myWall != null) {
                    WallLibrary.myWall.kudosIconClickHelper(activity, fragmentManager, null, feedsModel , ExPublicEnumVar.ScreenType.TrendMediaStory.toString());
                }
            }
        });

        // Each of the three kudo levels has a plain button, a selected button and a background
        // image; handleKudosSelection switches their visibility together.
        ShineButton kudo_one =  rootView.findViewById(R.id.kudoOne);
        ShineButton kudo_one_select =  rootView.findViewById(R.id.kudoOneF);
        ImageView kudo_one_select_bg =  rootView.findViewById(R.id.kudoOneFN);
        ShineButton mClickKudosTwo = (ShineButton) rootView.findViewById(com.lorrenia.wallmod.R.id.kudoTwo);
        ShineButton selecteKudosTwo = (ShineButton) rootView.findViewById(com.lorrenia.wallmod.R.id.kudoTwoF);
        ImageView kudo_two_select_bg = rootView.findViewById(R.id.kudoTwoFN);
        ShineButton mClickKudosThree = (ShineButton) rootView.findViewById(com.lorrenia.wallmod.R.id.kudoThree);
        ShineButton selecteKudosThree = (ShineButton) rootView.findViewById(com.lorrenia.wallmod.R.id.kudoThreeF);
        ImageView kudo_three_select_bg = rootView.findViewById(R.id.kudoThreeFN);


        // All six buttons are made non-clickable so that taps reach the RL_kudos container, whose
        // listener below handles the kudos action.
        kudo_one.setClickable(false);
        mClickKudosTwo.setClickable(false);
        mClickKudosThree.setClickable(false);

        kudo_one_select.setClickable(false);
        selecteKudosTwo.setClickable(false);
        selecteKudosThree.setClickable(false);

        try {

            ExLog.ShowELog(MStoryUtils.class.getSimpleName() , "load kudos given "+feedsModel.getKudoGiven());

            // A kudos level cached in ExWall for this post id replaces the model's value, so a
            // page bound again after a kudos tap shows the cached level rather than the one parsed
            // from the feed.
            if (ExWall.getInstance().getTrendStoryKudosHandler(feedsModel.getPostId()) != null) {
                feedsModel.setKudoGiven(ExWall.getInstance().getTrendStoryKudosHandler(feedsModel.getPostId()));

            }
        }catch (Exception ex){

        }
        // The initial drawing runs after the cache lookup, so it reflects the restored level.
        handleKudosSelection(feedsModel, kudo_one, mClickKudosTwo, mClickKudosThree, kudo_one_select, selecteKudosTwo, selecteKudosThree, kudo_one_select_bg, kudo_two_select_bg, kudo_three_select_bg);

        ((RelativeLayout) rootView.findViewById(com.lorrenia.wallmod.R.id.RL_kudos)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ExLog.ShowELog(MStoryUtils.class.getSimpleName() + " kudos onClick", feedsModel.getPostId() + " , " + feedsModel.getKudoGiven());
                ExLog.ShowELog(MStoryUtils.class.getSimpleName() , "kudos given "+feedsModel.getKudoGiven() );

                // After the wall kudos helper runs, the model's current level is cached under the
                // post id so later bindings restore it, and the selection and totals are redrawn
                // from the model.
                WallClickUtils.getInstance().postKudosClickForMediaStory(activity, ExSession.getInstance(activity).getString(ExApiKeys.User_TokenKey), ExSession.getInstance(activity).getString(ExApiKeys.User_Private_Key), feedsModel, kudo_one, mClickKudosTwo, mClickKudosThree, kudo_one_select, selecteKudosTwo, selecteKudosThree);
                ExWall.getInstance().addTrendStoryKudosHandler(feedsModel.getPostId(), feedsModel.getKudoGiven());
                ExLog.ShowELog(MStoryUtils.class.getSimpleName() , "kudos given "+feedsModel.getKudoGiven() );

                // Redraws the three levels from the model's kudos value as it stands after the
                // helper returned.
                handleKudosSelection(feedsModel, kudo_one, mClickKudosTwo, mClickKudosThree, kudo_one_select, selecteKudosTwo, selecteKudosThree, kudo_one_select_bg, kudo_two_select_bg, kudo_three_select_bg);

                try {
                    if (feedsModel.getTotal_Post_Kudos_V1() != null) {
                        txtKudosTotal.setText(feedsModel.getTotal_Post_Kudos_V1());
                    } else {
                        txtKudosTotal.setText(feedsModel.getTotalPostKudos());
                    }
                } catch (Exception ex) {

                }
                try {
                    // For the "WallVideoPosts" screen type, the counts, user kudos level and
                    // follow fields are written into the post's stored JSON on a background
                    // executor, and the home table row for the post is rewritten with it. The
                    // kudos total is copied into both the plain and the V1 keys.
                    if (((MStoryActivity) activity).mScreenType.equals("WallVideoPosts")) {
                        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                            @Override
                            public void run () {
                                try {


                                    // getApiData is updated in place and set back on the model, so
                                    // the model and the database row carry the same JSON.
                                    org.json.JSONObject jsonObject = feedsModel.getApiData();
                                    ExWallLog.ShowELog(MStoryUtils.class.getSimpleName() + "RL_kudos onClick update before ", "" + jsonObject);
                                    jsonObject.put(ExApiKeys.Total_Post_Shares, feedsModel.getTotalPostShare());
                                    jsonObject.put(ExApiKeys.Total_Post_Says, feedsModel.getTotalPostSays());
                                    jsonObject.put(ExApiKeys.Total_Post_Kudos, feedsModel.getTotalPostKudos());
                                    jsonObject.put(ExApiKeys.Total_Post_Kudos_V1, feedsModel.getTotalPostKudos());
                                    jsonObject.put(ExApiKeys.User_Kudos_Count, feedsModel.getKudoGiven());
                                    jsonObject.put(ExApiKeys.Fellow_Status, feedsModel.getPostFellowStatus());
                                    jsonObject.put(ExApiKeys.Fellow_ID, feedsModel.get_mFellowUserId());


                                    feedsModel.setApiData(jsonObject);
                                    ExWallLog.ShowELog(MStoryUtils.class.getSimpleName() + "RL_kudos onClick  update after ", "" + jsonObject);

                                }catch (Exception ex){

                                }
                                // The database write runs after the JSON try block, so it happens
                                // even when one of the puts failed.
                                ExDbClient.getInstance(activity).getAppDatabase().homeDao().updatePost(feedsModel.getPostId() , ""+ feedsModel.getApiData());



                            }
                        });



                        try {
                            boolean showVisible = false;
                            // Each count of "0" hides its view and any other value shows it; the
                            // combined row is shown when any of kudos, spread or says is nonzero.
                            // Example: kudos "3", shares "0" and says "0" show the kudos count and
                            // the row and hide the other two.
                            if (feedsModel.getTotalPostKudos().equalsIgnoreCase("0")) {
                                feedsModel.set_mKudoCountVisiblity(View.GONE);
                            }else{
                                feedsModel.set_mKudoCountVisiblity(View.VISIBLE);
                                showVisible = true;
                            }
                            if(feedsModel.getTotalPostShare().equalsIgnoreCase("0")){
                                feedsModel.set_mSpreadCountVisiblity(View.GONE);
                            }else{
                                feedsModel.set_mSpreadCountVisiblity(View.VISIBLE);
                                showVisible = true;
                            }
                            if(feedsModel.getTotalPostSays().equalsIgnoreCase("0")){
                                feedsModel.set_mSayCountVisiblity(View.GONE);
                            }else{
                                feedsModel.set_mSayCountVisiblity(View.VISIBLE);
                                showVisible = true;
                            }

                            if(showVisible){
                                feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);

                            }else{
                                feedsModel.set_mKudosSaySpreadVisiblity(View.GONE);

                            }

                            // A Pin event carrying the model, with its pin flag set to "0", is
                            // dispatched through the handler registered for this post id. With no
                            // handler registered, the call throws into the catch.
                            Pin pin = new Pin();
                            feedsModel.set_mPin_Unpin("0");
                            pin._eventModel = feedsModel;

                            ExWall.getInstance().getCardElementPinHandler(feedsModel.getPostId()).dispatchEvent(pin);
                        }catch (Exception ex){

                        }


                    }
                }catch(Exception ex){

                }

            }
        });

        // The label is set once during binding; the click handler below changes the model's status
        // but does not call setFollowBtnText.
        setFollowBtnText(activity, feedsModel, btnFollow);

        // Online, the follow button stores the model in ExWall, vibrates, shows a progress dialog
        // and sends a follow-type request with analytics. The reply goes to responseListener under
        // API_TAG_FOLLOW or API_TAG_UNFOLLOW. Offline it shows the wall snackbar.
        btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ExCheckInternet.isNetwork(activity)) {
                    ExWall.getInstance().setFeedsModel(feedsModel);
                    ExWallUtils.setVibrateSort(activity);
                    exWallDialog.ShowProgressDialog(false);
                    String tokenKey = ExSession.getInstance(activity).getString(ExApiKeys.User_TokenKey);
                    String privacyKey = ExSession.getInstance(activity).getString(ExApiKeys.User_Private_Key);

                    // Two analytics payloads are built up front, one per action, so the branch
                    // below only picks which one to send.
                    ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,ExAnalyticsUtil.Request_Type_ENG,ExAnalyticsUtil.Analytics_Screen_Default,ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType() , (feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size()) ),feedsModel.get_mFellowUserId(),feedsModel.getPostFellowStatus() ,feedsModel.getPostId() , ExAnalyticsUtil.POST_ACTIVITY_Follow,"");
                    ExAnalyticsUtil.Data  unFollowData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,ExAnalyticsUtil.Request_Type_ENG,ExAnalyticsUtil.Analytics_Screen_Default,ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType() , (feedsModel.getMediaFile() != null ?feedsModel.getMediaFile().size() :0) ),feedsModel.get_mFellowUserId(),feedsModel.getPostFellowStatus() ,feedsModel.getPostId() ,           ExAnalyticsUtil.POST_ACTIVITY_UnFollow,"");
                    try {
                        // An entry in MStory's shared follow-status map, keyed by the creator's
                        // fellow user id, takes precedence over the post's own status. In every
                        // branch the model's status is switched before the request is sent.
                        if (MStory.getInstance().getFollowStatusMap().get(feedsModel.get_mFellowUserId()) != null) {

                            if (MStory.getInstance().getFollowStatusMap().get(feedsModel.get_mFellowUserId()).equalsIgnoreCase(ExCommonVar.FELLOW_STATUS_FOLLOWING +"")) {

                                feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING+"");
                                ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(activity,ExAnalyticsUtil.getInstance().PostAnalyticsInfo(activity, data).toString(), tokenKey, privacyKey, feedsModel.get_mFellowUserId(), String.valueOf(ExApiKeys.REQ_VALUE_FOLLOW), ExApiTags.API_TAG_FOLLOW, responseListener);
                            } else {
                                feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_FOLLOWING +"");
                                ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(activity,ExAnalyticsUtil.getInstance().PostAnalyticsInfo(activity, unFollowData).toString(), tokenKey, privacyKey, feedsModel.get_mFellowUserId(), String.valueOf(ExApiKeys.REQ_VALUE_UNFOLLOW), ExApiTags.API_TAG_UNFOLLOW, responseListener);
                            }
                        } else {

                            // Reached when the shared map has no entry for this creator; the
                            // comparison then uses the status stored on the post.
                            if (feedsModel.getPostFellowStatus().equalsIgnoreCase(ExCommonVar.FELLOW_STATUS_FOLLOWING +"")) {

                                feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING+"");
                                ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(activity, ExAnalyticsUtil.getInstance().PostAnalyticsInfo(activity, data).toString(),tokenKey, privacyKey, feedsModel.get_mFellowUserId(), String.valueOf(ExApiKeys.REQ_VALUE_FOLLOW), ExApiTags.API_TAG_FOLLOW, responseListener);
                            } else {
                                feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_FOLLOWING +"");
                                ExApiRequestUtil.getInstance().requestAddFriendRequestForAnalytics(activity,ExAnalyticsUtil.getInstance().PostAnalyticsInfo(activity, unFollowData).toString(), tokenKey, privacyKey, feedsModel.get_mFellowUserId(), String.valueOf(ExApiKeys.REQ_VALUE_UNFOLLOW), ExApiTags.API_TAG_UNFOLLOW, responseListener);

                            }
                        }
                    }catch (Exception ex){

                    }
                } else {
                    ExWallUtils.internetConnectionErrorSnackbar(activity);
                }
            }
        });
        // Username taps go through ClickManager.isClickable1s for this view id before the wall
        // library's username helper runs; nothing happens when no wall library is registered.
        MSpostUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Open profile
                if (ClickManager.getInstance().isClickable1s(view.getId())) {
                    ExWall.getInstance().setFeedsModel(feedsModel);

                    if (WallLibrary.myWall != null) {
                        WallLibrary.myWall.userNameClickHelper(activity, feedsModel ,  ExPublicEnumVar.ScreenType.TrendMediaStory.toString() , false);
                    }
                }
            }
        });

        // Avatar taps use the same ClickManager gate but call WallClickUtils directly, so they
        // work without a registered wall library; the 2 passed there is given as is.
        imgMSPostUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickManager.getInstance().isClickable1s(view.getId())) return;
                ExWall.getInstance().setFeedsModel(feedsModel);
                //open profile
                WallClickUtils.postProfileIconClick(activity, feedsModel, ExPublicEnumVar.ScreenType.TrendMediaStory.toString() , 2);
            }
        });
        ((RelativeLayout) rootView.findViewById(com.lorrenia.wallmod.R.id.RL_spread)).setOnClickListener(new View.OnClickListener() {
            // Spread pauses the current media and asks WallClickUtils to check the post's spread
            // privacy using the wall screen type, passing responseListener along. The inner
            // network check repeats the outer one, so its else branch is reached only if
            // connectivity drops between the two calls.
            public void onClick(View view) {
                if (ExCheckInternet.isNetwork(activity)) {
                    ExLog.ShowELog(MStoryUtils.class.getSimpleName() + " spread onClick", feedsModel.getPostId() + " , " + feedsModel.getKudoGiven());

                    try {
                        if (ExCheckInternet.isNetwork(activity)) {

                            try {
                                if (mStoryFragment.getCurrentMediaToken().equals("2")) {
                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                      MStoryVideo13Fragment   mStoryVideo13Fragment = ((MStoryVideo13Fragment) mStoryFragment.getChildFragmentManager().findFragmentByTag("f" + mStoryFragment.VP_feeds.getCurrentItem()));
                                        mStoryVideo13Fragment.simpleExoPlayer.setPlayWhenReady(false);
                                    }else {
                                        MStoryVideoFragment mStoryVideoFragment = ((MStoryVideoFragment) mStoryFragment.getChildFragmentManager().findFragmentByTag("f" + mStoryFragment.VP_feeds.getCurrentItem()));
                                        mStoryVideoFragment.simpleExoPlayer.setPlayWhenReady(false);
                                    }
                                } else if (mStoryFragment.getCurrentMediaToken().equals("0")) {
                                    mStoryFragment._objectAnimatorList.get(mStoryFragment.VP_feeds.getCurrentItem()).pause();
                                }
                            } catch (Exception ex) {

                            }

                            // Session token and private key are read at tap time, not at bind
                            // time, so a session change after binding is picked up.
                            String tokenKey = ExSession.getInstance(activity).getString(ExApiKeys.User_TokenKey);
                            String privacyKey = ExSession.getInstance(activity).getString(ExApiKeys.User_Private_Key);
                            ExWall.getInstance().setFeedsModel(feedsModel);

                            WallClickUtils.checkPostSpreadPrivacyStatus(true, activity, null, null, responseListener, feedsModel, ExCommonVar.ScreenType.wall.toString(), tokenKey, privacyKey , null);
                        } else {
                            ExWallUtils.internetConnectionErrorSnackbar(activity);
                        }
                    }catch (Exception ex){

                    }

                } else {
                    ExToast.internetConnectionErrorSnackbar(activity);
                }
            }
        });
        ((LinearLayout ) rootView.findViewById(R.id.linSaysTotalContainer)).setOnClickListener(new View.OnClickListener() {
            // The says container records analytics, pauses the current media and opens the says
            // flow through the registered wall library. Offline it shows the snackbar.
            public void onClick(View view) {
                if (ExCheckInternet.isNetwork(activity)) {
                    ExLog.ShowELog(MStoryUtils.class.getSimpleName() + " say onClick", feedsModel.getPostId() + " , " + feedsModel.getKudoGiven());

                    try {

                        ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post,ExAnalyticsUtil.Request_Type_ENG,ExAnalyticsUtil.Analytics_Screen_Default,ExAnalyticsUtil.getInstance().AnalyticsCaptureContentTypeForPost(feedsModel.getPostType() , (feedsModel.getMediaFile() == null ? 0 : feedsModel.getMediaFile().size())),feedsModel.get_mFellowUserId(),feedsModel.getPostFellowStatus() ,feedsModel.getPostId() ,  ExAnalyticsUtil.POST_ACTIVITY_Say_Icon,"");
                        ExAnalyticsUtil.getInstance().AnalyticsCapture(activity, data);
                    }catch (Exception ex){

                    }
                    try {
                        if (mStoryFragment.getCurrentMediaToken().equals("2")) {
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                               MStoryVideo13Fragment mStoryVideo13Fragment = ((MStoryVideo13Fragment) mStoryFragment.getChildFragmentManager().findFragmentByTag("f" + mStoryFragment.VP_feeds.getCurrentItem()));
                                mStoryVideo13Fragment.simpleExoPlayer.setPlayWhenReady(false);
                            }else {
                                MStoryVideoFragment mStoryVideoFragment = ((MStoryVideoFragment) mStoryFragment.getChildFragmentManager().findFragmentByTag("f" + mStoryFragment.VP_feeds.getCurrentItem()));
                                mStoryVideoFragment.simpleExoPlayer.setPlayWhenReady(false);
                            }
                        } else if (mStoryFragment.getCurrentMediaToken().equals("0")) {
                            mStoryFragment._objectAnimatorList.get(mStoryFragment.VP_feeds.getCurrentItem()).pause();
                        }
                    } catch (Exception ex) {

                    }

                    if (WallLibrary.myWall != null) {
                        WallLibrary.myWall.sayClickHelper(activity, null, fragmentManager, null, feedsModel , ExPublicEnumVar.ScreenType.TrendMediaStory.toString());
                    }

                }else{
                    ExToast.internetConnectionErrorSnackbar(activity);
                }
            }
        });
    }

    /**
     * Chooses the follow button label from the shared follow-status map when it has an entry for
     * the creator, and from the post's own status otherwise. The text color is white in every
     * branch; only the label string differs.
     */
    public static void setFollowBtnText(Activity activity, FeedsModel feedsModel, TextView btnFollow) {
        try {
            if (MStory.getInstance().getFollowStatusMap().get(feedsModel.get_mFellowUserId()) != null) {
                if (MStory.getInstance().getFollowStatusMap().get(feedsModel.get_mFellowUserId()).equals(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING +"")) {
                    btnFollow.setText(activity.getString(com.lorrenia.resources.R.string.following));
                    btnFollow.setTextColor(activity.getResources().getColor(com.lorrenia.resources.R.color.white));
                } else {
                    btnFollow.setText(activity.getString(com.lorrenia.resources.R.string.follow));
                    btnFollow.setTextColor(activity.getResources().getColor(com.lorrenia.resources.R.color.white));
                }
            } else {
                if (feedsModel.getPostFellowStatus().equals(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING +"")) {
                    btnFollow.setText(activity.getString(com.lorrenia.resources.R.string.following));
                    btnFollow.setTextColor(activity.getResources().getColor(com.lorrenia.resources.R.color.white));
                } else {
                    btnFollow.setText(activity.getString(com.lorrenia.resources.R.string.follow));
                    btnFollow.setTextColor(activity.getResources().getColor(com.lorrenia.resources.R.color.white));
                }
            }
        }catch (Exception ex){
            // If the map lookup throws, the catch repeats the post-status branch, and a failure
            // there as well leaves the button untouched.
            try {
                if (feedsModel.getPostFellowStatus().equals(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING +"")) {
                    btnFollow.setText(activity.getString(com.lorrenia.resources.R.string.following));
                    btnFollow.setTextColor(activity.getResources().getColor(com.lorrenia.resources.R.color.white));
                } else {
                    btnFollow.setText(activity.getString(com.lorrenia.resources.R.string.follow));
                    btnFollow.setTextColor(activity.getResources().getColor(com.lorrenia.resources.R.color.white));
                }

            }catch (Exception exception){

            }
        }
    }

    /**
     * Maps the model's kudos level to the three-level display. Levels 1, 2 or 3 hide the plain
     * buttons up to that level and show that many selected backgrounds. Any other integer,
     * including 0, shows all plain buttons and clears the selections. Example: "2" hides plain one
     * and two, keeps plain three visible and shows backgrounds one and two. A non-integer or null
     * level throws and leaves the buttons as they were.
     */
    public static void handleKudosSelection(FeedsModel feedsModel, ShineButton kudo_one, ShineButton mClickKudosTwo, ShineButton mClickKudosThree, ShineButton kudo_one_select, ShineButton selecteKudosTwo, ShineButton selecteKudosThree, ImageView kudo_one_select_bg, ImageView kudo_two_select_bg, ImageView kudo_three_select_bg) {
        try {
            int kudoStatus = Integer.parseInt(feedsModel.getKudoGiven());
            if (kudoStatus == 1) {

                kudo_one.setVisibility(View.INVISIBLE);
                mClickKudosTwo.setVisibility(View.VISIBLE);
                mClickKudosThree.setVisibility(View.VISIBLE);
                kudo_one_select.setVisibility(View.INVISIBLE);
                selecteKudosTwo.setVisibility(View.INVISIBLE);
                selecteKudosThree.setVisibility(View.INVISIBLE);
                kudo_one_select_bg.setVisibility(View.VISIBLE);
                kudo_two_select_bg.setVisibility(View.GONE);
                kudo_three_select_bg.setVisibility(View.GONE);
                kudo_one_select.setChecked(true,false);
            } else if (kudoStatus == 2) {

                kudo_one.setVisibility(View.INVISIBLE);
                mClickKudosTwo.setVisibility(View.INVISIBLE);
                mClickKudosThree.setVisibility(View.VISIBLE);
                kudo_one_select.setVisibility(View.INVISIBLE);
                selecteKudosTwo.setVisibility(View.INVISIBLE);
                selecteKudosThree.setVisibility(View.INVISIBLE);
                kudo_one_select_bg.setVisibility(View.VISIBLE);
                kudo_two_select_bg.setVisibility(View.VISIBLE);
                kudo_three_select_bg.setVisibility(View.GONE);
                kudo_one_select.setChecked(true,false);
                selecteKudosTwo.setChecked(true,false);
                selecteKudosThree.setChecked(false);
            } else if (kudoStatus == 3) {

                kudo_one.setVisibility(View.INVISIBLE);
                mClickKudosTwo.setVisibility(View.INVISIBLE);
                mClickKudosThree.setVisibility(View.INVISIBLE);
                kudo_one_select.setVisibility(View.INVISIBLE);
                selecteKudosTwo.setVisibility(View.INVISIBLE);
                selecteKudosThree.setVisibility(View.INVISIBLE);
                kudo_one_select_bg.setVisibility(View.VISIBLE);
                kudo_two_select_bg.setVisibility(View.VISIBLE);
                kudo_three_select_bg.setVisibility(View.VISIBLE);
                kudo_one_select.setChecked(true,false);
                selecteKudosTwo.setChecked(true,false);
                selecteKudosThree.setChecked(true,false);
            } else {
                // Fallback for level 0 and any out-of-range integer: every plain button is visible
                // and every selected state is cleared.
                kudo_one.setVisibility(View.VISIBLE);
                mClickKudosTwo.setVisibility(View.VISIBLE);
                mClickKudosThree.setVisibility(View.VISIBLE);
                kudo_one_select.setVisibility(View.INVISIBLE);
                selecteKudosTwo.setVisibility(View.INVISIBLE);
                selecteKudosThree.setVisibility(View.INVISIBLE);
                kudo_one_select_bg.setVisibility(View.INVISIBLE);
                kudo_two_select_bg.setVisibility(View.INVISIBLE);
                kudo_three_select_bg.setVisibility(View.INVISIBLE);
                kudo_one_select.setChecked(false);
                selecteKudosTwo.setChecked(false);
                selecteKudosThree.setChecked(false);
            }
        }catch (Exception ex){

        }
    }

    /**
     * Builds, but does not start, a progress animator for one segment and appends it to
     * objectAnimatorList, so its index is its order of creation. The duration argument is the
     * target progress value, not a time: the bar animates from its current progress to that value
     * over a fixed 6000 ms with deceleration. Example: a bar at 0 with duration 600 reaches 600
     * after six seconds.
     */
    private static void setProgressAnimate(Activity activity, ViewPager2 vpFeeds, FeedsModel feedsModel, int currentItem, MStoryProgressView storyProgress, List<ObjectAnimator> objectAnimatorList, int position, ProgressBar p, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofInt(p, "progress",  storyProgress.getStoryProgressBar(position).getProgress(), duration);
        animator.setDuration(6000);
        animator.setInterpolator(new DecelerateInterpolator());
        // MStoryProgressAnimator receives this animator's lifecycle events along with the pager,
        // model and current item it needs.
        animator.addListener(new MStoryProgressAnimator(activity ,vpFeeds,feedsModel, currentItem));
        objectAnimatorList.add(animator);
    }

    /**
     * Rebuilds the profile story list so the tapped post is the current page and swiping back
     * reaches the earlier stories. The scan keeps the last index whose post id equals mDeepPostId,
     * defaulting to 0. Example: five stories with a match at index 2 first add stories 2 to 4,
     * then insert 0 and 1 at the front, giving the original order with the pager moved to item 2.
     */
    public static void showProfileMediaPostData(Activity activity, ExDialog dialog, String mDeepPostId, List<TableWallSingleVideoPosts> tableWallSingleVideoPostsList, ArrayList<Feed> storiesList, FragmentStateAdapter pagerAdapter, String mScreenType, List<TableTrending> dataList, List<String> postIds, int pagerNo, ResponseListener responseListener, int currentItem, String mPostIdsForPage, int position, ViewPager2 vpFeeds) {
        ExLog.ShowELog(MStoryUtils.class.getSimpleName() , "MStory showProfileMediaPostData start----------------------");
            try {

                int positionToRemove = 0;
                for(int i=0; i< profileMediaStoriesList.size();i++){
                    try {

                        // The loop does not break on a match, so with duplicate post ids the last
                        // occurrence wins.
                        if (profileMediaStoriesList.get(i).getData().getPostId().equals(mDeepPostId)) {
                            positionToRemove = i;
                        }
                    }catch (Exception ex){

                    }
                }
                // addAll copies the elements of the subList view into storiesList, so storiesList
                // holds its own references, not a view onto the static list.
                storiesList.addAll(profileMediaStoriesList.subList(positionToRemove,profileMediaStoriesList.size()));

               pagerAdapter.notifyDataSetChanged();
                // With no match, or a match at 0, the whole list has been added in order and the
                // pager is not moved.
                if(positionToRemove != 0) {
                    storiesList.addAll(0, profileMediaStoriesList.subList(0,positionToRemove));
                    pagerAdapter.notifyDataSetChanged();
                    vpFeeds.setCurrentItem(positionToRemove, false);
               }
                ExLog.ShowELog(MStoryUtils.class.getSimpleName() , "MStory showProfileMediaPostData start4----------------------");

            } catch (Exception ex) {

            }
    }

    /**
     * Same reordering as the profile variant, reading postSavedMediaStoriesList: the last story
     * matching mDeepPostId becomes the current pager item, and the stories before it are inserted
     * in front.
     */
    public static void showPostSaveMediaPostData(Activity activity, ExDialog dialog, String mDeepPostId, List<TableWallSingleVideoPosts> tableWallSingleVideoPostsList, ArrayList<Feed> storiesList, FragmentStateAdapter pagerAdapter, String mScreenType, List<TableTrending> dataList, List<String> postIds, int pagerNo, ResponseListener responseListener, int currentItem, String mPostIdsForPage, int position, ViewPager2 vpFeeds) {
        ExLog.ShowELog(MStoryUtils.class.getSimpleName() , "MStory showPostSaveMediaPostData start----------------------");

        try {

            int positionToRemove = 0;
            for(int i=0; i< postSavedMediaStoriesList.size();i++){
                try {

                    if (postSavedMediaStoriesList.get(i).getData().getPostId().equals(mDeepPostId)) {
                        positionToRemove = i;
                    }
                }catch (Exception ex){

                }
            }
            storiesList.addAll(postSavedMediaStoriesList.subList(positionToRemove,postSavedMediaStoriesList.size()));

            pagerAdapter.notifyDataSetChanged();
            if(positionToRemove != 0) {
                storiesList.addAll(0, postSavedMediaStoriesList.subList(0,positionToRemove));
                pagerAdapter.notifyDataSetChanged();
                vpFeeds.setCurrentItem(positionToRemove, false);
            }
            ExLog.ShowELog(MStoryUtils.class.getSimpleName() , "MStory showPostSaveMediaPostData start4----------------------");

        } catch (Exception ex) {

        }

    }

    /**
     * Orders the place stories as follows: stories whose post id equals mDeepPostId, then the
     * default place image, then the rest in their original order. Example: [default, a, b, c] with
     * mDeepPostId b gives [b, default, a, c]. No setCurrentItem call is made, so the matched story
     * is the first page when storiesList was empty.
     */
    public static void showPlaceDetailsMediaPostData(Activity activity, ExDialog dialog, String mDeepPostId, List<TableWallSingleVideoPosts> tableWallSingleVideoPostsList, ArrayList<Feed> storiesList, FragmentStateAdapter pagerAdapter, String mScreenType, List<TableTrending> dataList, List<String> postIds, int pagerNo, ResponseListener responseListener, int currentItem, String mPostIdsForPage, int position, ViewPager2 vpFeeds) {
        ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "MStory showPlaceDetailsMediaPostData start----------------------");
        try {
            ArrayList<Feed> PostIdFeed = new ArrayList<>();
            ArrayList<Feed> DefaultFeed =new ArrayList<>();
            ArrayList<Feed> BackFeed =new ArrayList<>();

            try {
                ExLog.ShowELog(MStoryUtils.class.getSimpleName() , "MStory showPlaceDetailsMediaPostData placeMediaStoriesList "+placeMediaStoriesList.size());
                for (int i = 0; i < placeMediaStoriesList.size(); i++) {
                    try {

                        ExLog.ShowELog(MStoryUtils.class.getSimpleName() , "MStory showPlaceDetailsMediaPostData clickedTrendPostId "+mDeepPostId+" , getPostId() "+placeMediaStoriesList.get(i).getData().getPostId());
                        // The index 0 check comes first, so a place-detail image at index 0 is the
                        // default even if its post id matches mDeepPostId; the same type at any
                        // other index falls into the rest.
                        if(placeMediaStoriesList.get(i).getData().getPostType().equals(ExCommonVar.POST_TYPE_PLACE_DETAIL_GOOGLE_IMAGE) && i == 0){
                            //default Place Detail image
                            DefaultFeed.add(placeMediaStoriesList.get(i));
                        }else if (placeMediaStoriesList.get(i).getData().getPostId().equals(mDeepPostId)) {
                            PostIdFeed.add(placeMediaStoriesList.get(i));

                            ExLog.ShowELog(MStoryUtils.class.getSimpleName() , "MStory showPlaceDetailsMediaPostData storyCurrentItem "+i);

                        }else{
                            BackFeed.add(placeMediaStoriesList.get(i));
                        }
                    } catch (Exception ex) {

                    }
                }

                // Matched stories go in before the default image, so every duplicate match
                // precedes it.
                storiesList.addAll(PostIdFeed);
                storiesList.addAll(DefaultFeed);
                storiesList.addAll(BackFeed);

                pagerAdapter.notifyDataSetChanged();

                ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "MStory showPlaceDetailsMediaPostData storiesList " + storiesList.size());

                ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "MStory showPlaceDetailsMediaPostData end------------");
                } catch (Exception ex) {

                }
                PostIdFeed.clear();

                BackFeed.clear();
            }catch (Exception ex){

            }
    }

    /**
     * On a background executor, wraps the first model of profileSingleVideoPostList in a single
     * Feed, appends it to storiesList on the UI thread and requests the creator's profile posts
     * for pagerNo. If the list is empty, get(0) throws, so nothing is shown and no request is
     * made. The static list is cleared after the attempt whether it succeeded or not.
     */
    public static void showProfileSingleVideoPostData(Activity context, String colorCode, List<TableWallSingleVideoPosts> postsArray, ArrayList<Feed> storiesList, FragmentStateAdapter pagerAdapter, String mPostIdsForPage, List<TableTrending> dataList, List<String> postIds, int pagerNo, ResponseListener responseListener, String mFromApi, String profileToken) {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run () {
                try {
                    FeedModel feedModel = new FeedModel();
                    feedModel.feeds = new ArrayList<>();
                    feedModel.feeds.add(new Feed());
                    // Only index 0 of the staging list is used; any further models in it are
                    // ignored and then cleared.
                    feedModel.feeds.get(0).setData(profileSingleVideoPostList.get(0));

                    if (feedModel.feeds.size() > 0) {
                        try {
                            // A second feed is kept only when it is an ad whose first Ad_Data
                            // entry has source type "lorrenia" (case ignored); other ad sources
                            // are removed.
                            if(feedModel.feeds.get(1).getData().get_Ad_Status().equals("1")) {
                                if(!(new JSONArray(feedModel.feeds.get(1).getData().get_Ad_Data()).getJSONObject(0).optString("Ad_Source_Type").toLowerCase().equals("lorrenia"))) {
                                    feedModel.feeds.remove(1);
                                }
                            }

                        }catch (Exception ex){

                        }
                        // storiesList and the adapter are changed only inside this UI-thread task,
                        // because adapter notifications must run on the main thread.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run () {
                                try {
                                    storiesList.addAll(feedModel.feeds);
                                    pagerAdapter.notifyDataSetChanged();
                                } catch (Exception ex) {
                                    ExLog.ShowELog(MStoryBaseActivity.class.getSimpleName(), "MStory showTrendData run() " + ex.toString());
                                }
                            }
                        });
                        // The request is enqueued from the background thread and may start before
                        // the UI append has run; results come back through responseListener under
                        // USER_PROFILE_POST_LIST.
                        callProfileSingleVideoPostsApi(context, profileToken, pagerNo, responseListener);


                    }
                }catch (Exception ex){

                }
                profileSingleVideoPostList.clear();
            }
        });


    }

    /**
     * Staging list for showProfileSingleVideoPostData: a caller places the opening post's model
     * here before the call, and the list is emptied after each run.
     */
    public static ArrayList<FeedsModel> profileSingleVideoPostList = new ArrayList<>();

    /**
     * Builds the profile post-list parameters for profileToken and pageNo with the session's token
     * and private key, then posts them to userProfilePostsList1. The response goes asynchronously
     * to responseListener tagged USER_PROFILE_POST_LIST; any setup failure is swallowed and
     * nothing is sent.
     */
    public static void callProfileSingleVideoPostsApi(Context context, String profileToken, int pageNo, ResponseListener responseListener) {
        try {
            HashMap<String, String> params = new HashMap<>();
            ExpProfileApisUtil.makeProfilePostListData(context, params,
                    ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey),
                    ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key),
                    profileToken,
                    pageNo , "6");
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", ExApiUrls.userProfilePostsList1, params), ExApiTags.USER_PROFILE_POST_LIST, responseListener);

        } catch (Exception ex) {
        }
    }

    /**
     * Parses a profile post-list response on a background thread, passing storiesList to the
     * parser, appends the parsed feeds on the UI thread and then clears postIds and dataList
     * entirely. Unlike the wall and trend parsers, it keeps none of the pending rows in dataList.
     */
    public static void parseProfileWallSingleVideoDataForPostIds(Activity context, String response, ArrayList<Feed> storiesList, FragmentStateAdapter pagerAdapter, String mPostIdsForPage, List<TableWallSingleVideoPosts> dataList, List<String> postIds) {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run () {
                try {
                    FeedModel feedModel = new FeedModel();
                    feedModel.feeds = new ArrayList<>();
                    ExWallApiParser.parsProfileSingleVideoLorreniaResponse(context, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey), ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key), response, feedModel, 1 , storiesList);

                    if (feedModel.feeds.size() > 0) {
                        try {
                            for (int i = 0; i < feedModel.feeds.size(); i++) {
                            }
                        }catch (Exception ex){

                        }
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run () {
                                // insertStart is read on the UI thread just before appending, so
                                // the notified range starts at the list's end at that moment.
                                // Example: 8 stories plus 5 parsed feeds notifies positions 8 to
                                // 12.
                                int insertStart = storiesList.size();
                                storiesList.addAll(feedModel.feeds);
                                // Notifies the range of the feeds just added.
                                pagerAdapter.notifyItemRangeInserted(insertStart, feedModel.feeds.size());
                            }
                        });
                        ArrayList<TableWallSingleVideoPosts> trendPosts = new ArrayList<>();

                        // dataList is cleared and refilled from an empty list, so it ends up
                        // empty.
                        postIds.clear();
                        dataList.clear();
                        dataList.addAll(trendPosts);

                        trendPosts.clear();

                    }
                } catch (Exception ex) {
                    ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "MStory parseDataForTrendPostIds ex " + ex.toString());
                }
            }
        });


    }

    /**
     * Opens a wall video story. The clicked post's home-table row is parsed as a one-item response
     * and appended to the pager on the UI thread, then the next batch is chosen from the cached
     * single-video table. An empty table triggers a fresh fetch; otherwise rows from the status 0
     * query, followed by rows from the status 1 query, feed the id batching. Without a home row,
     * nothing happens.
     */
    public static void showWallSingleVideoPostData(Activity activity, String clickedTrendPostId, List<TableWallSingleVideoPosts> tableWallSingleVideoPostsList, ArrayList<Feed> storiesList, FragmentStateAdapter pagerAdapter, String mPostIdsForPage, List<TableTrending> dataList, List<String> postIds, int pagerNo, ResponseListener responseListener, String mScreenType) {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run () {
                try {
                    Home home = ExDbClient.getInstance(activity).getAppDatabase().homeDao().getWallPostData(clickedTrendPostId);
                    if (home != null) {


                        // The stored post JSON is wrapped as {"data": [post]} so the shared
                        // response parser can read it the same way as an API reply.
                        org.json.JSONObject jsonObject = new org.json.JSONObject(home.getData());

                        org.json.JSONArray resultsdata = new org.json.JSONArray();
                        resultsdata.put(jsonObject);

                        org.json.JSONObject parentObj = new org.json.JSONObject();
                        parentObj.put("data", resultsdata);
                        FeedModel feedModel = new FeedModel();
                        feedModel.feeds = new ArrayList<>();
                        ExWallApiParser.parsLorreniaResponse(activity, ExSession.getInstance(activity).getString(ExApiKeys.User_TokenKey), ExSession.getInstance(activity).getString(ExApiKeys.User_Private_Key), "" + parentObj, feedModel, 1);

                        if (feedModel.feeds.size() > 0) {
                            try {
                                // Drops a second feed that is an ad not sourced from "lorrenia".
                                // When only one feed was parsed, get(1) throws and the catch keeps
                                // the list as is.
                                if(feedModel.feeds.get(1).getData().get_Ad_Status().equals("1")) {
                                    if(!(new JSONArray(feedModel.feeds.get(1).getData().get_Ad_Data()).getJSONObject(0).optString("Ad_Source_Type").toLowerCase().equals("lorrenia"))) {
                                        feedModel.feeds.remove(1);
                                    }
                                }

                            }catch (Exception ex){

                            }

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run () {
                                    try {
                                        storiesList.addAll(feedModel.feeds);
                                        pagerAdapter.notifyDataSetChanged();
                                    } catch (Exception ex) {
                                        ExLog.ShowELog(MStoryBaseActivity.class.getSimpleName(), "MStory showTrendData run() " + ex.toString());
                                    }
                                }
                            });

                            // The table is read again here, on the executor thread, because the
                            // choice between fetching and batching depends on its current size.
                            List<TableWallSingleVideoPosts> dbList = ExDbClient.getInstance(activity).getAppDatabase().tableWallSingleVideoPostsDao().getAll();
                            if (dbList.size() == 0) {
                                ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "WallVideoPosts postsArray db size == 0");
                                callSingleVideoPostsApi(activity, responseListener);
                            } else {
                                ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "WallVideoPosts postsArray db size != 0");

                                List<TableWallSingleVideoPosts> viewedPost = ExDbClient.getInstance(activity).getAppDatabase().tableWallSingleVideoPostsDao().getMediaStoryWithoutPostIdRandom(clickedTrendPostId, 1);
                                ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "WallVideoPosts postsArray ViewedStoryRandom " + viewedPost.size());
                                ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "WallVideoPosts postsArray dbList " + dbList.size());

                                // Equal sizes mean the status 1 query returned as many rows as the
                                // whole table holds, so the table is cleared and refetched instead
                                // of being batched.
                                if (viewedPost.size() == dbList.size()) {
                                    ExDbClient.getInstance(activity).getAppDatabase().tableWallSingleVideoPostsDao().nukeTable();
                                    callSingleVideoPostsApi(activity, responseListener);
                                } else {
                                    List<TableWallSingleVideoPosts> mystoryList = new ArrayList<>();
                                    // Rows from the call with 0 go first and rows from the random
                                    // call with 1 are appended after them; this order becomes the
                                    // order in which the ids are requested.
                                    List<TableWallSingleVideoPosts> notviewedPost = ExDbClient.getInstance(activity).getAppDatabase().tableWallSingleVideoPostsDao().getMediaStoryWithoutPostId(clickedTrendPostId, 0);
                                    ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "WallVideoPosts tableWallSingleVideoPostsList viewStatus = 0 " + tableWallSingleVideoPostsList.size());
                                    viewedPost = ExDbClient.getInstance(activity).getAppDatabase().tableWallSingleVideoPostsDao().getMediaStoryWithoutPostIdRandom(clickedTrendPostId, 1);
                                    ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "WallVideoPosts tableWallSingleVideoPostsList viewStatus = 1 " + viewedPost.size());
                                    notviewedPost.addAll(viewedPost);

                                    // The caller's list is appended to, not replaced, so any rows
                                    // already in it stay ahead of these.
                                    tableWallSingleVideoPostsList.addAll(notviewedPost);

                                    ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "WallVideoPosts tableWallSingleVideoPostsList " + tableWallSingleVideoPostsList.size());
                                    makeWallSingleVideoPostIdsByComma(activity, tableWallSingleVideoPostsList, mPostIdsForPage, postIds, responseListener, mScreenType);
                                }


                            }
                        }
                    }


                } catch (Exception ex) {


                }
            }
        });

    }

    /**
     * Builds a comma-separated id string on a background thread, starting from mPostIdsForPage and
     * appending each row's Post_ID plus a comma; the trailing comma is cut before the request.
     * Example: prefix "" and rows a, b, c give "a,b,c". Each appended id is also recorded in
     * postIds so the parser can drop the rows that were sent. An empty list sends nothing.
     */
    public static void makeWallSingleVideoPostIdsByComma(Activity activity, List<TableWallSingleVideoPosts> tableWallSingleVideoPostsList, String mPostIdsForPage, List<String> postIds, ResponseListener responseListener, String mScreenType) {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run () {
                String mStoryMediaPostIdsByComma = mPostIdsForPage;
                int list = 0;
                for (int i = 0; i < tableWallSingleVideoPostsList.size(); i++) {
                    try {
                        org.json.JSONObject jsonObjects = new org.json.JSONObject(tableWallSingleVideoPostsList.get(i).getTrendData());
                        // optString returns an empty string when Post_ID is absent, so such a row
                        // adds an empty entry between commas.
                        String mPostId = "" + jsonObjects.optString("Post_ID");
                        mStoryMediaPostIdsByComma = mStoryMediaPostIdsByComma + mPostId + ",";

                        postIds.add(mPostId);
                    } catch (Exception ex) {

                    }
                    // The counter advances even when a row's JSON failed to parse, so a failed row
                    // still takes one of the 20 places in the batch.
                    list = list + 1;
                    // Same batching rule as the trending id list: under 20 rows the request fires
                    // once every id is appended, and at 20 or more it fires after the 20th id.
                    if (tableWallSingleVideoPostsList.size() < 20 && list == tableWallSingleVideoPostsList.size()) {
                        String message = "" + mStoryMediaPostIdsByComma.substring(0, mStoryMediaPostIdsByComma.length() - 1);
                        ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "getMedia < 20  " + message);
                        trendingPostDataRequest(activity, message, responseListener, mScreenType);
                        break;
                    } else if (list == 20) {
                        String message = "" + mStoryMediaPostIdsByComma.substring(0, mStoryMediaPostIdsByComma.length() - 1);
                        ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "getMedia > 20  " + message);
                        trendingPostDataRequest(activity, message, responseListener, mScreenType);
                        break;
                    }

                }
            }
        });
    }

    /**
     * Requests the trending post-id list for page 1 using the stored location. Double.valueOf
     * normalizes each coordinate, so "12.50" becomes "12.5". If the latitude parse fails, the
     * longitude is not read either and both stay empty; empty values are then sent as "0.0".
     */
    public static void callSingleVideoPostsApi(Context context, ResponseListener responseListener) {
        String mlatitude = "";
        String mLongitude = "";

        try {
            mlatitude = "" + Double.valueOf(ExSession.getInstance(context).getString(ExSessionKeys.USER_LATITUDE));
            mLongitude = "" + Double.valueOf(ExSession.getInstance(context).getString(ExSessionKeys.USER_LONGITUDE));
            ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "WallVideoPosts initReceivers mlatitude " + mlatitude);
            ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "WallVideoPosts initReceivers mLongitude " + mLongitude);

        } catch (Exception ex) {

        }
        try {
            String lat = "";
            // Example: latitude "12.5" with a longitude that failed to parse sends latitude 12.5
            // and longitude 0.0.
            if (TextUtils.isEmpty(mlatitude))
                lat = "0.0";
            else
                lat = mlatitude;
            String lon = "";
            if (TextUtils.isEmpty(mLongitude))
                lon = "0.0";
            else
                lon = mLongitude;

            org.json.JSONObject jsonObject = new org.json.JSONObject();

            jsonObject.put(ExApiKeys.User_TokenKey, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey));
            jsonObject.put(ExApiKeys.User_Private_Key, ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key));
            jsonObject.put(ExApiKeys.Latitude, "" + lat);
            jsonObject.put(ExApiKeys.Longitude, "" + lon);
            jsonObject.put(ExApiKeys.Page_No, "" + 1);
            jsonObject.put(ExApiKeys.Request_Type, "1");
            try {

                // Version name and code of a fixed package are added when the package manager
                // finds it; otherwise the fields are left out and the request is still sent.
                PackageInfo pInfo = context.getPackageManager().getPackageInfo("com.lordador", 1);
                String Mversion_name = String.valueOf(pInfo.versionCode);
                jsonObject.put("App_Version_Name", String.valueOf(pInfo.versionName));
                jsonObject.put("App_Version_Code", Mversion_name);

            } catch (Exception e) {

            }

            HashMap<String, String> params = new HashMap<>();
            // The whole JSON body travels as a single string form field under Request_Data.
            params.put(ExApiKeys.Request_Data, jsonObject.toString());


            // The reply arrives at responseListener under the literal tag
            // "TAG_TRENDING_POST_ID_LIST" rather than an ExApiTags constant, so a listener must
            // match that exact string.
            ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", ExApiUrls.trendingPosts, params), "TAG_TRENDING_POST_ID_LIST", responseListener);

        } catch (Exception ex) {
            ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "WallVideoPosts initReceivers e1 " + ex.toString());
        }

    }

    /**
     * Handles a trending-detail reply for the wall video flow. Parsed feeds are appended on the UI
     * thread, then dataList keeps only the rows whose post id was not in the batch just sent, and
     * postIds is emptied for the next batch. Example: dataList rows a to e with postIds [a, b, c]
     * leaves d and e. Nothing is pruned when the reply parses to zero feeds.
     */
    public static void parseWallSingleVideoDataForPostIds(Activity context, String response, ArrayList<Feed> storiesList, FragmentStateAdapter pagerAdapter, String mPostIdsForPage, List<TableWallSingleVideoPosts> dataList, List<String> postIds) {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run () {
                try {
                    FeedModel feedModel = new FeedModel();
                    feedModel.feeds = new ArrayList<>();
                    ExWallApiParser.parsLorreniaResponse(context, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey), ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key), response, feedModel, 1);

                    if (feedModel.feeds.size() > 0) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run () {
                                // The append position is taken inside the UI task, right before
                                // addAll, so the notified range covers exactly the new feeds.
                                int insertStart = storiesList.size();
                                storiesList.addAll(feedModel.feeds);
                                // Notifies the range of the feeds just added.
                                pagerAdapter.notifyItemRangeInserted(insertStart, feedModel.feeds.size());
                            }
                        });
                        List<TableWallSingleVideoPosts> trendPosts = new ArrayList<>();
                        for (int i = 0; i < dataList.size(); i++) {
                            // Matching uses the row's post id against the ids recorded while
                            // building the batch, so a row whose JSON yielded no id is never
                            // matched and stays queued.
                            if (!postIds.contains(dataList.get(i).getPostId())) {
                                trendPosts.add(dataList.get(i));
                            }
                        }
                        postIds.clear();
                        dataList.clear();
                        dataList.addAll(trendPosts);

                        trendPosts.clear();

                    }
                } catch (Exception ex) {
                    ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "MStory parseDataForTrendPostIds ex " + ex.toString());
                }
            }
        });


    }

    /**
     * Deep-link variant of showTrendData: the post JSON array comes from the launching intent's
     * Data extra instead of the trending table. A missing or malformed extra throws and is only
     * logged.
     */
    public static void showTrendDataForDeepLinkFlow(Activity activity, String clickedTrendPostId, ArrayList<Feed> storiesList, FragmentStateAdapter pagerAdapter, String mPostIdsForPage, List<TableTrending> dataList, List<String> postIds, int pagerNo, ResponseListener responseListener, String mScreenType) {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run () {
                try {
                    org.json.JSONArray jsonArray = new org.json.JSONArray(activity.getIntent().getStringExtra(ExApiKeys.Data));

                    org.json.JSONObject parentObj = new org.json.JSONObject();
                    parentObj.put("data", jsonArray);
                    FeedModel feedModel = new FeedModel();
                    feedModel.feeds = new ArrayList<>();
                    ExWallApiParser.parsLorreniaResponse(activity, ExSession.getInstance(activity).getString(ExApiKeys.User_TokenKey), ExSession.getInstance(activity).getString(ExApiKeys.User_Private_Key), "" + parentObj, feedModel, 1);

                    if (feedModel.feeds.size() > 0) {
                        // A copy of storiesList plus the new feeds lets this background thread
                        // read the post id at pagerNo without touching storiesList, which changes
                        // only on the UI thread.
                        List<Feed> pagerFeeds = new ArrayList<>(storiesList);
                        pagerFeeds.addAll(feedModel.feeds);
                        List<TableTrending> frontTrend = new ArrayList<>();

                        try {
                            ExLog.ShowELog(MStoryBaseActivity.class.getSimpleName(), "MStory showTrendDataForDeepLinkFlow size() " + dataList.size());
                            // The queue is filled with rows from the call with 0, then rows from
                            // the random call with 1, both keyed by the post at pagerNo. If
                            // pagerNo is past the end, get throws, dataList gets nothing and the
                            // UI append still happens.
                            frontTrend = ExDbClient.getInstance(activity).getAppDatabase().trendtableDao().getMediaStoryWithoutPostId(pagerFeeds.get(pagerNo).getData().getPostId(), 0);
                            frontTrend.addAll(ExDbClient.getInstance(activity).getAppDatabase().trendtableDao().getMediaStoryWithoutPostIdRandom(pagerFeeds.get(pagerNo).getData().getPostId(), 1));

                            dataList.addAll(frontTrend);
                            ExLog.ShowELog(MStoryBaseActivity.class.getSimpleName(), "MStory showTrendDataForDeepLinkFlow size() " + dataList.size());

                        } catch (Exception ex) {

                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run () {
                                try {
                                    storiesList.addAll(feedModel.feeds);
                                    pagerAdapter.notifyDataSetChanged();
                                } catch (Exception ex) {
                                    ExLog.ShowELog(MStoryBaseActivity.class.getSimpleName(), "MStory showTrendDataForDeepLinkFlow run() " + ex.toString());
                                }
                                // getDataForPostIds is started from the UI thread after the append
                                // and moves its own work onto the executor.
                                getDataForPostIds(activity, dataList, mPostIdsForPage, postIds, responseListener, mScreenType);
                            }
                        });
                    }

                } catch (Exception ex) {
                    ExLog.ShowELog(MStoryBaseActivity.class.getSimpleName(), "MStory showTrendDataForDeepLinkFlow " + ex.toString());
                }
            }
        });


    }

    /**
     * Opens a trending story. The clicked post's trending-table row is parsed as a one-item
     * response, the pending trending rows for the post at pagerNo are queued in dataList, and on
     * the UI thread the feed is appended and the first id batch is requested. With no row for
     * clickedTrendPostId, nothing is shown or requested.
     */
    public static void showTrendData(Activity activity, String clickedTrendPostId, ArrayList<Feed> storiesList, FragmentStateAdapter pagerAdapter, String mPostIdsForPage, List<TableTrending> dataList, List<String> postIds, int pagerNo, ResponseListener responseListener, String mScreenType) {
        ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "MStory showTrendData ");
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run () {
                try {
                    TableTrending tableTrending = ExDbClient.getInstance(activity).getAppDatabase().trendtableDao().getTrendPostData(clickedTrendPostId);
                    if (tableTrending != null) {
                        ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "MStory showTrendData trendTable != null " + clickedTrendPostId);


                        // Uses the same {"data": [post]} wrapping as the wall flow, so
                        // parsLorreniaResponse reads a stored post like a reply.
                        org.json.JSONObject jsonObject = new org.json.JSONObject(tableTrending.getPostData());

                        org.json.JSONArray resultsdata = new org.json.JSONArray();
                        resultsdata.put(jsonObject);

                        org.json.JSONObject parentObj = new org.json.JSONObject();
                        parentObj.put("data", resultsdata);

                        ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "MStory showTrendData trendTable != null parentObj " + clickedTrendPostId);

                        FeedModel feedModel = new FeedModel();
                        feedModel.feeds = new ArrayList<>();
                        ExWallApiParser.parsLorreniaResponse(activity, ExSession.getInstance(activity).getString(ExApiKeys.User_TokenKey), ExSession.getInstance(activity).getString(ExApiKeys.User_Private_Key), "" + parentObj, feedModel, 1);

                        ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "MStory showTrendData trendTable != null parsLorreniaResponse " + clickedTrendPostId);

                        if (feedModel.feeds.size() > 0) {
                            List<Feed> pagerFeeds = new ArrayList<>(storiesList);
                            pagerFeeds.addAll(feedModel.feeds);

                            List<TableTrending> frontTrend = new ArrayList<>();

                            try {
                                ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "MStory showTrendData size() " + dataList.size());
                                                            // pagerFeeds counts the stories already in the
                                                            // pager, so pagerNo indexes the combined list, not
                                                            // just the new feed.
                                                            frontTrend = ExDbClient.getInstance(activity).getAppDatabase().trendtableDao().getMediaStoryWithoutPostId(pagerFeeds.get(pagerNo).getData().getPostId(), 0);
                            frontTrend.addAll(ExDbClient.getInstance(activity).getAppDatabase().trendtableDao().getMediaStoryWithoutPostIdRandom(pagerFeeds.get(pagerNo).getData().getPostId(), 1));

                                dataList.addAll(frontTrend);
                                ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "MStory showTrendData size() " + dataList.size());

                            } catch (Exception ex) {

                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run () {
                                    try {
                                        storiesList.addAll(feedModel.feeds);
                                        pagerAdapter.notifyDataSetChanged();
                                    } catch (Exception ex) {
                                        ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "MStory showTrendData run() " + ex.toString());
                                    }
                                    getDataForPostIds(activity, dataList, mPostIdsForPage, postIds, responseListener, mScreenType);
                                }
                            });
                        }
                    }

                } catch (Exception ex) {
                    ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "MStory showTrendData " + ex.toString());
                }
            }
        });


    }

    /**
     * Trending counterpart of parseWallSingleVideoDataForPostIds: parsed detail feeds are appended
     * at the end of the pager, and dataList drops every row whose id was in the batch just sent.
     * Because postIds is cleared here, the next getDataForPostIds run starts a fresh batch from
     * the remaining rows.
     */
    public static void parseDataForTrendPostIds(Activity context, String response, ArrayList<Feed> storiesList, FragmentStateAdapter pagerAdapter, String mPostIdsForPage, List<TableTrending> dataList, List<String> postIds) {
        ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "MStory parseDataForTrendPostIds ");
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run () {
                try {
                    FeedModel feedModel = new FeedModel();
                    feedModel.feeds = new ArrayList<>();
                    ExWallApiParser.parsLorreniaResponse(context, ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey), ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key), response, feedModel, 1);

                    if (feedModel.feeds.size() > 0) {
                        ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "MStory parseDataForTrendPostIds feedModel.feeds.size() > 0 ");
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run () {
                                // Example: 12 stories and 4 new feeds notify insertion at
                                // positions 12 through 15.
                                int insertStart = storiesList.size();
                                storiesList.addAll(feedModel.feeds);
                                try {
                                ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "parseDataForTrendPostIds storiesList " + storiesList.size());

                                }catch (Exception ex){

                                }
                                // Notifies the range of the feeds just added.
                                pagerAdapter.notifyItemRangeInserted(insertStart, feedModel.feeds.size());
                            }
                        });
                        List<TableTrending> trendPosts = new ArrayList<>();
                        // The pruning runs on the executor thread right after the UI task is
                        // posted, so it does not wait for the append.
                        for (int i = 0; i < dataList.size(); i++) {
                            if (!postIds.contains(dataList.get(i).getPostId())) {
                                trendPosts.add(dataList.get(i));
                            }
                        }
                        postIds.clear();
                        dataList.clear();
                        dataList.addAll(trendPosts);

                        trendPosts.clear();

                    }
                } catch (Exception ex) {
                    ExLog.ShowELog(MStoryUtils.class.getSimpleName(), "MStory parseDataForTrendPostIds ex " + ex.toString());
                }
            }
        });


    }

    /**
     * Trending version of the id batching: each row's trend JSON supplies Post_ID, which is
     * appended to the comma string and recorded in postIds. Example: prefix "" and 25 rows send
     * the first 20 ids, and the other 5 stay in dataList once parseDataForTrendPostIds removes the
     * sent ones.
     */
    public static void getDataForPostIds(Context context, List<TableTrending> dataList, String mPostIdsForPage, List<String> postIds, ResponseListener responseListener, String mScreenType) {
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run () {
                String mStoryMediaPostIdsByComma = mPostIdsForPage;
                int list = 0;
                for (int i = 0; i < dataList.size(); i++) {
                    try {
                        // The id is read from getTrendData, the trend summary JSON, not from the
                        // full post data.
                        org.json.JSONObject jsonObjects = new org.json.JSONObject(dataList.get(i).getTrendData());
                        String mPostId = "" + jsonObjects.optString("Post_ID");
                        mStoryMediaPostIdsByComma = mStoryMediaPostIdsByComma + mPostId + ",";

                        postIds.add(mPostId);
                    } catch (Exception ex) {

                    }
                    list = list + 1;
                    // The batch is sent once every id is appended; at 20 or more entries the
                    // first 20 ids are sent.
                    if (dataList.size() < 20 && list == dataList.size()) {
                        String message = "" + mStoryMediaPostIdsByComma.substring(0, mStoryMediaPostIdsByComma.length() - 1);
                        ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "getMedia < 20  " + message);
                        trendingPostDataRequest(context, message, responseListener, mScreenType);
                        break;
                    } else if (list == 20) {
                        String message = "" + mStoryMediaPostIdsByComma.substring(0, mStoryMediaPostIdsByComma.length() - 1);
                        ExLog.ShowELog(MStoryActivity.class.getSimpleName(), "getMedia > 20  " + message);
                        trendingPostDataRequest(context, message, responseListener, mScreenType);
                        break;
                    }

                }
            }
        });
    }

    /**
     * Sends one trending-detail request for a comma-separated id string. The body holds the
     * request data built by the story library for the ids and screen type, an empty page number,
     * device info and the current or profile city name. The reply comes to responseListener tagged
     * TAG_TRENDING_LIST. Being static synchronized, concurrent callers build and enqueue one at a
     * time. Offline, nothing is sent and no callback fires.
     */
    public static synchronized void trendingPostDataRequest(Context context, String mStoryMediaPostIdsByComma, ResponseListener responseListener, String mScreenType) {

        if (ExCheckInternet.isNetwork(context)) {

            try {


                JsonObject jsonObject = new JsonObject();

                // The story library builds the Request_Data element itself, so the ids and screen
                // type reach the server only in the form that builder chooses.
                jsonObject.add(ExApiKeys.Request_Data, MStoryLibrary.myMStoryLib.getMStoryTrendPostDtlRequest(context, "" + mStoryMediaPostIdsByComma, mScreenType));
                jsonObject.addProperty(ExApiKeys.Page_No, "");

                jsonObject.addProperty(ExApiKeys.Device_Info, ExCommonMethods.getDeviceInfoForAPIMedia(context).toString());
                String mLiveCityName = ExResUtils.getCityNameFromCurrentOrProfile();
                jsonObject.addProperty(ExApiKeys.City_Name, mLiveCityName);

                ExpApiClient.enqueueCallback(ExpApiClient.getExpAPiService().getApiPOSTResult(0, "", ExApiUrls.trendingPostDetails, jsonObject), ExApiTags.TAG_TRENDING_LIST, responseListener);

            } catch (Exception ex) {

            }


        }
    }

    /**
     * Loads an image with a 480 x 480 target size. Both listener callbacks return false, so Glide
     * still places the result, or handles the error, in the view as it normally would.
     */
    public static void loadImage(Context context, String url, ImageView view){

        Glide.with(context)
                // Get image url
                .load(url)
                .apply(new RequestOptions()
                        .override(480, 480))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed (GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady (Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                // attach to image view.
                .into(view);
    }


    /**
     * Warms the shared player cache with the start of a video on a background executor, because
     * CacheUtil.cache blocks until the bytes are read. The DataSpec covers bytes from 0 for 2 *
     * 1024 * 1024 = 2,097,152 bytes and uses the URL as its key, so a player reading the same URL
     * under the same key finds these bytes. Network or cache failures are swallowed.
     */
    public static void videoPrefetch(Context context, String url){
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run () {
                try {
                Uri mUri = Uri.parse(url);

               DataSpec dataSpec = new DataSpec(mUri ,0 ,2 * 1024 * 1024 ,url);

                // The cache instance comes from ExpCacheUtil, the same source the players use, so
                // prefetched data lands where playback can read it.
                SimpleCache simpleCache = ExpCacheUtil.getInstance().getSimpleCache(context);

                DefaultBandwidthMeter bandwidthMeterA=new DefaultBandwidthMeter.Builder(context).build();
                // The upstream factory uses a user agent built from the app name plus a bandwidth
                // meter; the cache data source reads through to it for bytes not yet cached.
                DefaultDataSourceFactory dataSourceFactoryA = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(com.lorrenia.wallmod.R.string.app_name)), bandwidthMeterA);
                CacheDataSourceFactory cachedDataSourceFactoryA = new CacheDataSourceFactory(simpleCache, dataSourceFactoryA);
                CacheKeyFactory cacheKeyFactory = new CacheKeyFactory() {
                    @Override
                    public String buildCacheKey (DataSpec dataSpec) {
                        return dataSpec.key;
                    }
                };
                // caches the first 2 MB of the video
                CacheUtil.cache(dataSpec, simpleCache, cachedDataSourceFactoryA.createDataSource(), new CacheUtil.ProgressListener() {
                    @Override
                    public void onProgress (long l, long l1, long l2) {

                    }
                }, null);


                }catch (Exception ex){

                }
            }
        });

    }
}
