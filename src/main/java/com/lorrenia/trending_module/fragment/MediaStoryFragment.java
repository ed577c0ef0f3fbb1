/*
 * Shows one post inside a full-screen story viewer. The post's media items sit in a horizontal
 * pager of photo and video previews, with a segmented progress strip, a creator header, a follow
 * button, kudos, says and spread actions, and a caption that expands and collapses. The host
 * activity must implement OnMediaStoryInteractionListener: it supplies the post through
 * getStoryModel and is told when the last item ends, when the screen closes, and when says or
 * spread is tapped. The current media index pos is shared by the pager listener, the per-item
 * progress animators, the video polling loop progresRunnable and every click handler. Photo items
 * advance when their six-second animator ends; video items advance when polling sees the player's
 * ended state, and their progress arrives through a local broadcast. Follow status and kudos given
 * are also kept in the process-wide ExTrend and ExWall caches, which this fragment reads back when
 * it is created and resumed.
 */
package com.lorrenia.trending_module.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.ExApiRequestUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.trending_module.ExTrend;
import com.lorrenia.trending_module.R;
import com.lorrenia.mediastorymod.activity.MStoryActivity;
import com.lorrenia.trending_module.exoplayer.ExTrendPlayerHelper;
import com.lorrenia.trending_module.views.StoriesProgressViewV1;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.specs.events.Pin;
import com.lorrenia.wallmod.utils.ExWallBottomSheetUtils;
import com.lorrenia.wallmod.utils.ExWallDialog;
import com.lorrenia.wallmod.utils.ExWallSpanUtils;
import com.lorrenia.wallmod.utils.ExWallUtils;
import com.lorrenia.wallmod.utils.WallClickUtils;
import com.lordador.MarshmallowPermissions.PermissionActivityV1;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.material.tabs.TabLayout;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Story page for one post. The host attaches it, supplies the post model, and gets its callbacks
 * through OnMediaStoryInteractionListener. Each media item of the post gets a child preview
 * fragment in an inner pager and one bar in the segmented progress view.
 */
@Deprecated
public class MediaStoryFragment extends Fragment {

    /**
     * Request code checked in onActivityResult. When a result arrives with this code and
     * RESULT_OK, its Intent is handed to the host's socialMediaShare.
     */
    public static int REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD = 431;
    private StoriesProgressViewV1 storiesProgressView;
    private TextView exo_trend_position_self;
    private TextView exo_trend_duration_self;
    private TextView txtMediaDot;
    private DefaultTimeBar seekVideo;
    private FeedsModel feedsModel;
    private ImageView img_toolbar_back_story;
    private ImageView imgProfilePic;
    private ImageView imgBadgeStatus;
    /**
     * Inner pager with one page per media item. Its selection listener keeps pos, the visible
     * counters and the running player in step with the visible item.
     */
    private ViewPager VP_feeds;
    private LinearLayout linKudosTotalContainer;
    private LinearLayout linSaysTotalContainer;
    private LinearLayout linMediaViewsContainer;
    private LinearLayout linPlayerProgress;
    private LinearLayout linStoryMore;
    /**
     * Index of this post in the host's story list, read from the "data" argument. It is only used
     * to ask the host for the post model; the media index within the post is pos.
     */
    private int storyPos;
    /**
     * Name of the screen that opened the story. onViewCreated calls equals on it without a null
     * check, so newInstance should always be given a non-null value.
     */
    private String mScreenType;
    /**
     * Its tag holds the index of the media item currently shown. It starts at 0 and is rewritten
     * on each page selection.
     */
    private FrameLayout frameStory;
    private BroadcastReceiver myLocalBroadcastReceiver;
    /**
     * Set true while the permission screen opened by the more button is running. It is cleared 1.5
     * seconds after that screen returns, whether the result was OK or cancelled.
     */
    boolean isPermissionChecked = false;
    private ExWallDialog dialog;
    /**
     * Session credentials, read once in onViewCreated. They are sent with every follow, unfollow
     * and kudos request made from this page.
     */
    private String mTokenKey;
    private String mPrivateKey;
    private TextView txtViewsTotal;
    private TextView txtKudosTotal;
    private TextView txtSaysTotal;
    /**
     * Adapter for VP_feeds. It is rebuilt each time setPreviewAdapter runs.
     */
    private PreviewSlidePagerAdapter adapter;
    private TextView txtPostCreatorFollow;
    private TabLayout tab_layout;
    /**
     * Handler on the thread that created it in onViewCreated, the UI thread. It schedules
     * progresRunnable; pausing, hiding and destroying the page remove that runnable from it.
     */
    private Handler storyHandler;
    /**
     * Caption panel along the bottom. Its height is used to decide whether a touch landed above
     * the panel.
     */
    private LinearLayout fragStoryBottomView;
    /**
     * Action column on the right. Its width and height mark off the area where touches do not
     * count as outside the controls.
     */
    private LinearLayout linStoryRightView;
    private TextView txtMediaStorySaytext;
    private TextViewMediumFont toolbarNameStory;
    private TextView txtMediaStoryCreatorName;
    /**
     * Detector that collapses an expanded caption on a single tap. It is built in onViewCreated
     * and public so the host can feed it touch events.
     */
    GestureDetector mGestureDetector;
    /**
     * Host callbacks, set in onAttach and cleared in onDetach. Every use is guarded by a null
     * check, because click, broadcast and animator callbacks can fire after detach.
     */
    private OnMediaStoryInteractionListener mListener;
    /**
     * True while the caption shows its one-line collapsed form ending in " ...more". It becomes
     * false while the full text with " ...less" is shown.
     */
    private boolean isSayTextMoreState = true;


    /**
     * Receives results for the follow and unfollow requests sent from this page. Two other tags
     * only flip isProgressPaused: "onImageActionDown" sets it and "onImageActionUp" clears it.
     * While the flag is set, progresRunnable stops re-posting itself.
     */
    ResponseListener responseListener = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) throws JSONException {
            // Follow and unfollow successes both go through followUnfollowResult. That method
            // parses the reply, updates the shared follow map and then closes the progress dialog.
            if (tag.equals(ExApiTags.API_TAG_FOLLOW)) {
                followUnfollowResult(response, tag);
            } else if (tag.equals(ExApiTags.API_TAG_UNFOLLOW)) {
                followUnfollowResult(response, tag);
            } else if (tag.equals("onImageActionDown")) {
                isProgressPaused = true;
                ExLog.ShowELog(MediaStoryFragment.class.getSimpleName() + " getResponse", feedsModel.getPostId() + " , " + isProgressPaused);
            } else if (tag.equals("onImageActionUp")) {
                isProgressPaused = false;
                ExLog.ShowELog(MediaStoryFragment.class.getSimpleName() + " getResponse", feedsModel.getPostId() + " , " + isProgressPaused);
            }
        }

        // Runs when a request fails. Before a follow or unfollow request is sent, the click
        // handler has already changed the post's follow status; this handler writes the value it
        // had before the click back to the model and closes the progress dialog.
        @Override
        public void getResponseError(String response, String tag) {
            try {
                if (tag.equals(ExApiTags.API_TAG_FOLLOW)) {
                    // The click handler set NOT_FOLLOWING before sending a follow request, so a
                    // failed follow restores FOLLOWING. A failed unfollow restores NOT_FOLLOWING
                    // in the same way.
                    feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_FOLLOWING + "");
                } else if (tag.equals(ExApiTags.API_TAG_UNFOLLOW)) {
                    feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING + "");
                }
            } catch (Exception e) {
            }
            try {
                dialog.CancelProgressDialog();
            } catch (Exception e) {
            }
        }
    };

    // newInstance constructor for creating fragment with arguments
    public static MediaStoryFragment newInstance(int pos, String mScreenType) {
        // Arguments go into a Bundle so they survive recreation of the fragment. onCreate reads
        // them back: "data" becomes storyPos and "mScreenType" becomes mScreenType.
        MediaStoryFragment fragmentFirst = new MediaStoryFragment();
        Bundle args = new Bundle();
        args.putInt("data", pos);
        args.putString("mScreenType", mScreenType);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, storyPos stays 0 and mScreenType stays null.
        if (getArguments() != null) {
            storyPos = getArguments().getInt("data");
            mScreenType = getArguments().getString("mScreenType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is not kept in a field. onViewCreated finds every child view through
        // getView(), which returns this same view.
        View view = inflater.inflate(R.layout.fragment_media_story_v1, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both keys come from the shared session store. An absent entry yields whatever ExSession
        // returns for a missing key.
        mTokenKey = ExSession.getInstance(getContext()).getString(ExApiKeys.User_TokenKey);
        mPrivateKey = ExSession.getInstance(getContext()).getString(ExApiKeys.User_Private_Key);
        // The post model comes from the host by story index. If it is null, a toast is shown and
        // the activity is asked to finish, but execution goes on. Most of the steps below wrap
        // model access in their own try blocks so that a missing model does not throw out of this
        // method.
        if (mListener != null) {
            feedsModel = mListener.getStoryModel(storyPos);
            if (feedsModel == null) {
                try {
                    Toast.makeText(getContext(), "Some error occurred, Please try again!!", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                } catch (Exception e) {
                }
            }
        }
        // Created here rather than at field initialisation so it binds to the UI thread's looper,
        // which is now known to be running. Every progresRunnable scheduling goes through this one
        // handler, so a single removeCallbacks cancels it.
        storyHandler = new Handler();
        dialog = new ExWallDialog(getContext());
        // The receiver must exist before registration. registerLocalBroadcast unregisters
        // myLocalBroadcastReceiver first, and then registers that same object.
        initReceivers();
        registerLocalBroadcast();
        imgBadgeStatus = (ImageView) getView().findViewById(R.id.imgBadgeStatus);
        toolbarNameStory = (TextViewMediumFont) getView().findViewById(R.id.toolbarNameStory);
        fragStoryBottomView = (LinearLayout) getView().findViewById(R.id.fragStoryBottomView);
        linStoryRightView = (LinearLayout) getView().findViewById(R.id.linStoryRightView);
        exo_trend_position_self = (TextView) getView().findViewById(R.id.exo_trend_position_self);
        exo_trend_duration_self = (TextView) getView().findViewById(R.id.exo_trend_duration_self);
        seekVideo = (DefaultTimeBar) getView().findViewById(R.id.seekVideo);
        img_toolbar_back_story = (ImageView) getView().findViewById(R.id.img_toolbar_back_story);
        frameStory = (FrameLayout) getView().findViewById(R.id.frameStory);
        txtViewsTotal = (TextView) getView().findViewById(R.id.txtViewsTotal);
        linMediaViewsContainer = (LinearLayout) getView().findViewById(R.id.linMediaViewsContainer);
        linKudosTotalContainer = (LinearLayout) getView().findViewById(R.id.linKudosTotalContainer);
        linSaysTotalContainer = (LinearLayout) getView().findViewById(R.id.linSaysTotalContainer);
        txtKudosTotal = (TextView) getView().findViewById(R.id.txtKudosTotal);
        txtSaysTotal = (TextView) getView().findViewById(R.id.txtSaysTotal);
        txtMediaDot = (TextView) getView().findViewById(R.id.txtMediaDot);
        txtPostCreatorFollow = (TextView) getView().findViewById(R.id.txtPostCreatorFollow);
        linPlayerProgress = (LinearLayout) getView().findViewById(R.id.linPlayerProgress);
        txtMediaStoryCreatorName = (TextView) getView().findViewById(R.id.txtMediaStoryCreatorName);
        imgProfilePic = (ImageView) getView().findViewById(R.id.imgProfilePic);
        VP_feeds = (ViewPager) getView().findViewById(R.id.VP_feeds);
        // The dots row is looked up by the wall module's resource id and hidden. It is still
        // linked to the pager in setPreviewAdapter, so page selection keeps working while the dots
        // stay invisible.
        tab_layout = (TabLayout) getView().findViewById(com.lorrenia.wallmod.R.id.tab_layout);
        tab_layout.setVisibility(View.GONE);
        frameStory.setTag(0);
        // The creator name in the toolbar is hidden when the story comes from the profile media
        // screen. The next block does the same for the wall video posts screen, read from the
        // activity's intent.
        if (mScreenType.equals("ExProfileMediaExplurgeFragment")) {
            toolbarNameStory.setVisibility(View.INVISIBLE);
        }
        try {
            // A missing Screen_Type extra makes getStringExtra return null, and equals then
            // throws. The catch below absorbs that, leaving the toolbar name visible.
            if (getActivity().getIntent().getStringExtra(ExApiKeys.Screen_Type).equals("WallVideoPosts")) {
                toolbarNameStory.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }

        // When the signed-in user created the post, the follow button and its dot separator are
        // hidden. The creator name is then allowed to grow to any width, taking up the freed
        // space.
        try {
            if (feedsModel.getPostCreatedToken().equals(ExSession.getInstance(getContext()).getString(ExApiKeys.User_TokenKey))) {
                txtPostCreatorFollow.setVisibility(View.GONE);
                txtMediaDot.setVisibility(View.GONE);
                txtMediaStoryCreatorName.setMaxWidth(Integer.MAX_VALUE);
            }
        } catch (Exception e) {
        }

        try {
            // pos is still 0 at this point, so this shows the view count of the first media item.
            // onPageSelected replaces it with the count of each item the user moves to.
            txtViewsTotal.setText(feedsModel.getMediaFile().get(pos).getMedia_View_Count());
        } catch (Exception e) {
        }
        // The V1 totals are preferred when present; the plain totals are the fallback. The kudos
        // click handler repeats this choice after the count changes.
        try {
            if (feedsModel.getTotal_Post_Kudos_V1() != null) {
                txtKudosTotal.setText(feedsModel.getTotal_Post_Kudos_V1());
            } else {
                txtKudosTotal.setText(feedsModel.getTotalPostKudos());
            }

            if (feedsModel.getTotal_Post_Says_V1() != null) {
                txtSaysTotal.setText(feedsModel.getTotal_Post_Says_V1());
            } else {
                txtSaysTotal.setText(feedsModel.getTotalPostSays());
            }
        } catch (Exception e) {

        }
        // The says counter is visible only when the plain says total parses to an integer above 0.
        // A null or non-numeric value throws here and leaves the visibility unchanged.
        try {
            if (Integer.parseInt(feedsModel.getTotalPostSays()) > 0) {
                txtSaysTotal.setVisibility(View.VISIBLE);
            } else {
                txtSaysTotal.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

        try {
            txtMediaStoryCreatorName.setText(feedsModel.getCreatedBy());
        } catch (Exception e) {

        }

        try {
            // A badge value of "1" shows a badge: the gold icon for business profiles and the
            // account icon for all others. Any other value, or a null field that throws, hides it.
            if (feedsModel.getBadgeStatus().equals("1")) {
                imgBadgeStatus.setVisibility(View.VISIBLE);
                if (feedsModel.getProfileType().equals(ExCommonVar.ProfileType.business.getAction())) {
                    imgBadgeStatus.setImageResource(com.lorrenia.resources.R.drawable.ic_verified_badge_gold_34);
                } else {
                    imgBadgeStatus.setImageResource(com.lorrenia.resources.R.drawable.ic_verified_badge_account_32);
                }

            } else {
                imgBadgeStatus.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            imgBadgeStatus.setVisibility(View.GONE);
        }


        // The pager and its child previews are set up before the progress strip. The adapter reads
        // feedsModel directly, so a null model makes setPreviewAdapter finish the activity.
        setPreviewAdapter();


        try {
            // The circle placeholder is shown while loading and also on failure, so a missing or
            // broken creator image still shows a round avatar.
            final RequestOptions options = new RequestOptions();
            options.placeholder(com.lorrenia.resources.R.drawable.placeholder_circle_user);
            options.error(com.lorrenia.resources.R.drawable.placeholder_circle_user);
            Glide.with(getContext())
                    .load(feedsModel.getPostCreatedImage())
                    .apply(options)
                    .into(imgProfilePic);

        } catch (Exception e) {
        }
        storiesProgressView = (StoriesProgressViewV1) getView().findViewById(R.id.stories);
        // One progress bar and one animator are created per media item, in item order. Photo items
        // (token "0") get a duration of 600 and videos (token "2") a duration of 6. Both kinds get
        // an animator running to 600. An item with any other token gets neither an animator nor a
        // duration set, so positions in _objectAnimatorList match media positions only when every
        // item is "0" or "2".
        try {
            storiesProgressView.setStoriesCount(feedsModel.getMediaFile().size());
            int[] durations = new int[feedsModel.getMediaFile().size()];
            int[] mMediaTokenIds = new int[feedsModel.getMediaFile().size()];
            String[] mMediaNames = new String[feedsModel.getMediaFile().size()];
            for (int i = 0; i < feedsModel.getMediaFile().size(); i++) {
                if (feedsModel.getMediaFile().get(i).getTokenId().equals("0")) {
                    durations[i] = 600;
                    mMediaTokenIds[i] = 0;
                    mMediaNames[i] = feedsModel.getMediaFile().get(i).getName();
                    setProgressAnimate(storiesProgressView.getStoryProgressBar(i), 600);
                } else if (feedsModel.getMediaFile().get(i).getTokenId().equals("2")) {
                    mMediaTokenIds[i] = 2;
                    mMediaNames[i] = feedsModel.getMediaFile().get(i).getName();
                    try {
                        durations[i] = 6;
                    } catch (Exception e) {
                        durations[i] = 6;
                    }
                    setProgressAnimate(storiesProgressView.getStoryProgressBar(i), 600);
                }
            }
            storiesProgressView.setStoryDuration(durations);
        } catch (Exception e) {
        }
        // Shows or hides the player time bar and the views counter for the first item.
        // onPageSelected calls the same method for each later page.
        setVideoProgressVisiblity(pos);
        linStoryMore = (LinearLayout) getView().findViewById(R.id.linStoryMore);
        // Opens the permission screen with request code 126. onActivityResult shows the media
        // bottom sheet when that screen returns OK. The button is disabled for 500 ms so a quick
        // double tap does not start the screen twice.
        linStoryMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExCheckInternet.isNetwork(getActivity())) {
                    linStoryMore.setEnabled(false);
                    try {
                        isPermissionChecked = true;
                        Intent permissionIntent = new Intent(getContext(), PermissionActivityV1.class);
                        permissionIntent.putExtra("request_for", 126);
                        startActivityForResult(permissionIntent, 126);
                    } catch (Exception e) {
                        ExWallLog.ShowDebuggerLog("imageMore", "imageMore " + e.getMessage());
                    }


                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            linStoryMore.setEnabled(true);
                        }
                    }, 500);
                } else {
                    ExToast.internetConnectionErrorSnackbar(getActivity());
                }
            }
        });


        // Sets the follow label from the shared follow map, falling back to the post's own status.
        // onResume calls it again so a change made on another screen shows up when this page
        // returns.
        setFollowBtnText();
        // Changes the follow status locally first, then sends the request. On success,
        // followUnfollowResult stores the new status in the shared map; on error, getResponseError
        // puts the old value back. The progress dialog stays up until one of those two callbacks
        // closes it.
        txtPostCreatorFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ExCheckInternet.isNetwork(getContext())) {
                    // The model is registered as the wall's current post before the request, so
                    // the shared singleton points at this post while the request is in flight.
                    ExWall.getInstance().setFeedsModel(feedsModel);
                    ExWallUtils.setVibrateSort(getContext());
                    dialog.ShowProgressDialog(false);
                    try {
                        // The shared follow map, keyed by the creator's user id, takes precedence
                        // over the post's own status field. The model field is consulted only when
                        // the map has no entry for that user. In both branches, a status equal to
                        // FOLLOWING makes this handler store NOT_FOLLOWING and send the follow
                        // request; any other value stores FOLLOWING and sends the unfollow
                        // request.
                        if (ExTrend.getInstance().getFollowStatusMap().get(feedsModel.get_mFellowUserId()) != null) {
                            if (ExTrend.getInstance().getFollowStatusMap().get(feedsModel.get_mFellowUserId()).equalsIgnoreCase(ExCommonVar.FELLOW_STATUS_FOLLOWING + "")) {
                                feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING + "");
                                ExApiRequestUtil.getInstance().requestAddFriendRequest(getActivity(), mTokenKey, mPrivateKey, feedsModel.get_mFellowUserId(), String.valueOf(ExApiKeys.REQ_VALUE_FOLLOW), ExApiTags.API_TAG_FOLLOW, responseListener);
                            } else {
                                feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_FOLLOWING + "");
                                ExApiRequestUtil.getInstance().requestAddFriendRequest(getActivity(), mTokenKey, mPrivateKey, feedsModel.get_mFellowUserId(), String.valueOf(ExApiKeys.REQ_VALUE_UNFOLLOW), ExApiTags.API_TAG_UNFOLLOW, responseListener);
                            }
                        } else {
                            if (feedsModel.getPostFellowStatus().equalsIgnoreCase(ExCommonVar.FELLOW_STATUS_FOLLOWING + "")) {
                                feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING + "");
                                ExApiRequestUtil.getInstance().requestAddFriendRequest(getActivity(), mTokenKey, mPrivateKey, feedsModel.get_mFellowUserId(), String.valueOf(ExApiKeys.REQ_VALUE_FOLLOW), ExApiTags.API_TAG_FOLLOW, responseListener);
                            } else {
                                feedsModel.setPostFellowStatus(ExCommonVar.FELLOW_STATUS_FOLLOWING + "");
                                ExApiRequestUtil.getInstance().requestAddFriendRequest(getActivity(), mTokenKey, mPrivateKey, feedsModel.get_mFellowUserId(), String.valueOf(ExApiKeys.REQ_VALUE_UNFOLLOW), ExApiTags.API_TAG_UNFOLLOW, responseListener);
                            }
                        }
                    } catch (Exception e) {

                    }
                } else {
                    ExWallUtils.internetConnectionErrorSnackbar(getActivity());
                }
            }
        });

        /*kudo part*/
        ShineButton kudoOne = (ShineButton) getView().findViewById(R.id.kudoOne);
        ShineButton kudoOneF = (ShineButton) getView().findViewById(R.id.kudoOneF);
        ImageView kudoOneFN = (ImageView) getView().findViewById(R.id.kudoOneFN);

        ShineButton kudoTwo = (ShineButton) getView().findViewById(com.lorrenia.wallmod.R.id.kudoTwo);
        ShineButton kudoTwoF = (ShineButton) getView().findViewById(com.lorrenia.wallmod.R.id.kudoTwoF);
        ImageView kudoTwoFN = (ImageView) getView().findViewById(R.id.kudoTwoFN);

        ShineButton kudoThree = (ShineButton) getView().findViewById(com.lorrenia.wallmod.R.id.kudoThree);
        ShineButton kudoThreeF = (ShineButton) getView().findViewById(com.lorrenia.wallmod.R.id.kudoThreeF);
        ImageView kudoThreeFN = (ImageView) getView().findViewById(R.id.kudoThreeFN);


        // All six kudos buttons are made non-clickable so that taps fall through to the RL_kudos
        // container. That container's listener handles every kudos change for this page.
        kudoOne.setClickable(false);
        kudoTwo.setClickable(false);
        kudoThree.setClickable(false);


        kudoOneF.setClickable(false);
        kudoTwoF.setClickable(false);
        kudoThreeF.setClickable(false);

        // A kudos value cached for this post id in the shared ExWall handler overrides the value
        // in the model. This way a kudos given earlier in the session still shows after the page
        // is rebuilt.
        try {
            ExLog.ShowELog(MediaStoryFragment.class.getSimpleName(), "load kudos given " + feedsModel.getKudoGiven());
            if (ExWall.getInstance().getTrendStoryKudosHandler(feedsModel.getPostId()) != null) {
                feedsModel.setKudoGiven(ExWall.getInstance().getTrendStoryKudosHandler(feedsModel.getPostId()));
            }
        } catch (Exception e) {
        }
        // Puts the nine kudos views into the state that matches the current kudos count (0 to 3).
        handleKudosSelection(feedsModel, kudoOne, kudoTwo, kudoThree, kudoOneF, kudoTwoF, kudoThreeF, kudoOneFN, kudoTwoFN, kudoThreeFN);

        RelativeLayout RL_kudos = (RelativeLayout) getView().findViewById(com.lorrenia.wallmod.R.id.RL_kudos);
        // Each tap goes through WallClickUtils, which updates the model's kudos given and totals.
        // The handler then caches the new value by post id, redraws the icons and refreshes the
        // total label. When the host is MStoryActivity opened from the wall video posts screen,
        // the wall card is updated too. A host of another type makes the cast throw, and that
        // throw is absorbed.
        RL_kudos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExLog.ShowELog(MediaStoryFragment.class.getSimpleName() + " kudos onClick", feedsModel.getPostId() + " , " + feedsModel.getKudoGiven());
                ExLog.ShowELog(MediaStoryFragment.class.getSimpleName(), "kudos given " + feedsModel.getKudoGiven());
                WallClickUtils.getInstance().postKudosClickForMediaStory(getContext(), mTokenKey, mPrivateKey, feedsModel, kudoOne, kudoTwo, kudoThree, kudoOneF, kudoTwoF, kudoThreeF);
                ExWall.getInstance().addTrendStoryKudosHandler(feedsModel.getPostId(), feedsModel.getKudoGiven());
                ExLog.ShowELog(MediaStoryFragment.class.getSimpleName(), "kudos given " + feedsModel.getKudoGiven());
                handleKudosSelection(feedsModel, kudoOne, kudoTwo, kudoThree, kudoOneF, kudoTwoF, kudoThreeF, kudoOneFN, kudoTwoFN, kudoThreeFN);
                try {
                    if (feedsModel.getTotal_Post_Kudos_V1() != null) {
                        txtKudosTotal.setText(feedsModel.getTotal_Post_Kudos_V1());
                    } else {
                        txtKudosTotal.setText(feedsModel.getTotalPostKudos());
                    }
                } catch (Exception e) {
                }

                try {
                    if (((MStoryActivity) getActivity()).mScreenType.equals("WallVideoPosts")) {
                        // On a background executor, the post's stored JSON is updated with the new
                        // counts, kudos given and follow fields, and the row is written back to
                        // the local database by post id. If getApiData returns null, put throws
                        // and the catch skips those edits, but the update call that follows still
                        // runs.
                        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject postData = null;
                                try {
                                    postData = feedsModel.getApiData();
                                    ExWallLog.ShowELog(MediaStoryFragment.this.getClass().getSimpleName() + "RL_kudos onClick update before ", postData + "");
                                    postData.put(ExApiKeys.Total_Post_Shares, feedsModel.getTotalPostShare());
                                    postData.put(ExApiKeys.Total_Post_Says, feedsModel.getTotalPostSays());
                                    postData.put(ExApiKeys.Total_Post_Kudos, feedsModel.getTotalPostKudos());
                                    postData.put(ExApiKeys.Total_Post_Kudos_V1, feedsModel.getTotalPostKudos());
                                    postData.put(ExApiKeys.User_Kudos_Count, feedsModel.getKudoGiven());
                                    postData.put(ExApiKeys.Fellow_Status, feedsModel.getPostFellowStatus());
                                    postData.put(ExApiKeys.Fellow_ID, feedsModel.get_mFellowUserId());
                                    feedsModel.setApiData(postData);
                                    ExWallLog.ShowELog(MediaStoryFragment.this.getClass().getSimpleName() + "RL_kudos onClick  update after ", postData + "");
                                } catch (Exception e) {
                                }

                                ExDbClient.getInstance(getContext()).getAppDatabase().homeDao().updatePost(feedsModel.getPostId(), feedsModel.getApiData() + "");
                            }
                        });

                        // Each counter row is visible only when its total is not the string "0",
                        // and the combined row is visible when any of the three is. For example,
                        // kudos "0", shares "3" and says "0" hide the kudos and says counters but
                        // show the shares counter and the combined row.
                        boolean show = false;

                        if (!feedsModel.getTotalPostKudos().equalsIgnoreCase("0")) {
                            show = true;
                            feedsModel.set_mKudoCountVisiblity(View.VISIBLE);
                        } else {
                            feedsModel.set_mKudoCountVisiblity(View.GONE);
                        }

                        if (!feedsModel.getTotalPostShare().equalsIgnoreCase("0")) {
                            show = true;
                            feedsModel.set_mSpreadCountVisiblity(View.VISIBLE);
                        } else {
                            feedsModel.set_mSpreadCountVisiblity(View.GONE);
                        }

                        if (!feedsModel.getTotalPostSays().equalsIgnoreCase("0")) {
                            show = true;
                            feedsModel.set_mSayCountVisiblity(View.VISIBLE);
                        } else {
                            feedsModel.set_mSayCountVisiblity(View.GONE);

                        }

                        if (show) {
                            feedsModel.set_mKudosSaySpreadVisiblity(View.VISIBLE);
                        } else {
                            feedsModel.set_mKudosSaySpreadVisiblity(View.GONE);
                        }

                        // A Pin event carrying this model, with its pin flag set to "0", is sent
                        // to the handler registered for this post id. That lets the matching card
                        // elsewhere redraw with the new counts. With no registered handler, the
                        // call on null throws and is absorbed.
                        Pin eventModel = new Pin();
                        feedsModel.set_mPin_Unpin("0");
                        eventModel._eventModel = (feedsModel);
                        ExWall.getInstance().getCardElementPinHandler(feedsModel.getPostId()).dispatchEvent(eventModel);
                    }
                } catch (Exception e) {

                }


            }
        });

        RelativeLayout RL_spread = (RelativeLayout) getView().findViewById(com.lorrenia.wallmod.R.id.RL_spread);
        // Spread is passed straight to the host. The button is disabled for 500 ms so one tap
        // cannot open the share flow twice.
        RL_spread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExCheckInternet.isNetwork(getActivity())) {
                    RL_spread.setEnabled(false);
                    ExLog.ShowELog(MediaStoryFragment.class.getSimpleName() + " spread onClick", feedsModel.getPostId() + " , " + feedsModel.getKudoGiven());
                    if (mListener != null) {
                        mListener.onSpreadClick(MediaStoryFragment.this, feedsModel);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RL_spread.setEnabled(true);
                        }
                    }, 500);
                } else {
                    ExToast.internetConnectionErrorSnackbar(getActivity());
                }
            }
        });

        // Opens the kudos list through the shared wall instance, and only when WallLibrary.myWall
        // is set. Before that, the current video player and the progress animator are paused and
        // isProgressPaused is set, so the story does not advance behind the list.
        linKudosTotalContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ExWall.getInstance().setFeedsModel(feedsModel);
                if (WallLibrary.myWall != null) {
                    try {
                        // Only video items (token "2") have a player to pause. The player is
                        // looked up by the item's name in the ExTrend player registry.
                        if (feedsModel.getMediaFile().get(pos).getTokenId().equals("2")) {
                            ExTrendPlayerHelper mPlayer = ExTrend.getInstance().getMediaPlayer(feedsModel.getMediaFile().get(pos).getName());
                            mPlayer.playerPause();
                        }
                    } catch (Exception e) {

                    }
                    isProgressPaused = true;
                    storyProgressPause();
                    WallLibrary.myWall.kudosIconClickHelper(getActivity(), getFragmentManager(), null, feedsModel, ExPublicEnumVar.ScreenType.TrendMediaStory.toString());
                }
            }
        });
        // Opens the says screen through the host, after pausing playback and progress the same way
        // as the kudos list. onActivityResult with INTENT_REQUEST_POST_SAY clears the pause and
        // restarts the player.
        linSaysTotalContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExCheckInternet.isNetwork(getActivity())) {

                    ExLog.ShowELog(MediaStoryFragment.class.getSimpleName() + " say onClick", feedsModel.getPostId() + " , " + feedsModel.getKudoGiven());
                    if (mListener != null) {
                        try {
                            if (feedsModel.getMediaFile().get(pos).getTokenId().equals("2")) {
                                ExTrendPlayerHelper mPlayer = ExTrend.getInstance().getMediaPlayer(feedsModel.getMediaFile().get(pos).getName());
                                mPlayer.playerPause();
                            }
                        } catch (Exception e) {

                        }
                        isProgressPaused = true;
                        storyProgressPause();
                        mListener.onSayClick(MediaStoryFragment.this, feedsModel, getFragmentManager());
                    }
                } else {
                    ExToast.internetConnectionErrorSnackbar(getActivity());
                }
            }
        });

        img_toolbar_back_story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event for the back button only when the host is MStoryActivity
                // opened from wall video posts. The host then closes the story screen.
                try {
                    if (((MStoryActivity) getActivity()).mScreenType.equals("WallVideoPosts")) {
                        ExResUtils.logFirebaseCustomEvent(getContext(), ExResUtils.FIREBASE_EVENT_Exp_Wall_VP_TrendingClick_BackButton);
                    }
                } catch (Exception e) {

                }

                if (mListener != null) {
                    mListener.closeMediaStoryScreen();
                }
            }
        });

        txtMediaStorySaytext = (TextView) getView().findViewById(R.id.txtMediaStorySaytext);
        try {
            // A caption that is empty or null (TextUtils.isEmpty covers both) hides the view.
            // Otherwise the trimmed text is shown and collapsed to one line with a " ...more"
            // link.
            if (TextUtils.isEmpty(feedsModel.getPostText())) {
                txtMediaStorySaytext.setVisibility(View.GONE);
            } else {
                txtMediaStorySaytext.setVisibility(View.VISIBLE);
                txtMediaStorySaytext.setText(feedsModel.getPostText().trim());
                makeTextViewResizable(txtMediaStorySaytext, 1, " ...more", true);
            }
        } catch (Exception e) {

        }
        // The avatar and the name both open the creator's profile. Each first pauses the progress
        // animator and, for a video item, the player. Unlike the kudos and says handlers, they
        // leave isProgressPaused unchanged.
        imgProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExWall.getInstance().setFeedsModel(feedsModel);
                storyProgressPause();
                try {
                    if (feedsModel.getMediaFile().get(pos).getTokenId().equals("2")) {
                        ExTrendPlayerHelper mPlayer = ExTrend.getInstance().getMediaPlayer(feedsModel.getMediaFile().get(pos).getName());
                        mPlayer.playerPause();
                    }
                } catch (Exception e) {

                }
                WallClickUtils.postProfileIconClick(getActivity(), feedsModel, ExPublicEnumVar.ScreenType.TrendMediaStory.toString(), 2);
            }
        });

        txtMediaStoryCreatorName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExWall.getInstance().setFeedsModel(feedsModel);
                storyProgressPause();
                try {
                    if (feedsModel.getMediaFile().get(pos).getTokenId().equals("2")) {
                        ExTrendPlayerHelper mPlayer = ExTrend.getInstance().getMediaPlayer(feedsModel.getMediaFile().get(pos).getName());
                        mPlayer.playerPause();
                    }
                } catch (Exception e) {

                }
                WallClickUtils.postProfileIconClick(getActivity(), feedsModel, ExPublicEnumVar.ScreenType.TrendMediaStory.toString(), 2);
            }
        });

        exo_trend_position_self.setText("0:00");
        exo_trend_duration_self.setText("0:00");
        try {
            // Only the end of a scrub seeks. The time bar position is turned into a seek target
            // with integer arithmetic: for example, a position of 1234 gives 1234 / 100 = 12, then
            // 12 * 1000 = 12000 ms. Any position below 100 gives 0, which is replaced by 100 so
            // the seek never goes to exactly zero.
            seekVideo.addListener(new TimeBar.OnScrubListener() {
                @Override
                public void onScrubStart(TimeBar timeBar, long position) {
                }

                @Override
                public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                    try {
                        ExTrendPlayerHelper mPlayer = ExTrend.getInstance().getMediaPlayer(feedsModel.getMediaFile().get(pos).getName());
                        long seekPos = (position / 100) * 1000;
                        mPlayer.seekToManual(seekPos != 0 ? seekPos : 100);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onScrubMove(TimeBar timeBar, long position) {
                }
            });
        } catch (Exception e) {
        }
        mGestureDetector = new GestureDetector(getContext(), new SayTextGestureListener());

        // A grey one-pixel shadow keeps the white counters readable over light media.
        txtViewsTotal.setShadowLayer(1, -1, 1, Color.GRAY);
        txtSaysTotal.setShadowLayer(1, -1, 1, Color.GRAY);
        txtKudosTotal.setShadowLayer(1, -1, 1, Color.GRAY);
    }

    /**
     * Listens for progress reports from the video players. A report is used only when its tagUrl
     * equals the name of the media item currently at pos, so reports from other players are
     * ignored. The matching bar gets the report's duration as its maximum and eases to the
     * reported position over one second. A missing extra gives 0 for the duration or the position.
     */
    private void initReceivers() {
        myLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("custom-ACTION_EVENT_TREND_MEDIA_STORY_EXOPLAYER_PROGRESS_DATA")) {
                    String tagUrl = intent.getStringExtra("tagUrl");
                    int durationMax = intent.getIntExtra("durationMax", 0);
                    int currentProg = intent.getIntExtra("currentProg", 0);

                    try {
                        if (feedsModel.getMediaFile().get(pos).getName().equals(tagUrl)) {
                            storiesProgressView.setStoryProgressMax(pos, durationMax);
                            setProgressAnimateVideo(storiesProgressView.getStoryProgressBar(pos), currentProg);
                        }
                    } catch (Exception e) {
                    }

                }
            }
        };
    }

    /**
     * Removing the receiver before adding it keeps this receiver object registered at most once
     * with the local broadcast manager. onDetach removes it again.
     */
    private void registerLocalBroadcast() {
        try {
            if (myLocalBroadcastReceiver != null) {
                LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myLocalBroadcastReceiver);
            }
        } catch (Exception e) {
        }
        try {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(myLocalBroadcastReceiver,
                    new IntentFilter("custom-ACTION_EVENT_TREND_MEDIA_STORY_EXOPLAYER_PROGRESS_DATA"));
        } catch (Exception e) {
        }
    }

    /**
     * Collapses the expanded caption back to one line when a touch at height y lands above the
     * bottom panel. It does nothing while the caption is already collapsed. For example, with a
     * 1920-pixel-tall display and a 400-pixel panel, any y below 1520 collapses it.
     */
    public void setSayTextMoreState(int y) {
        try {
            if (!isSayTextMoreState) {
                // getTag holds the full caption, stored by the first makeTextViewResizable call.
                // Restoring it before re-collapsing makes the line measurement start from the
                // untruncated text.
                if (y < getResources().getDisplayMetrics().heightPixels - fragStoryBottomView.getHeight()) {
                    isSayTextMoreState = true;
                    txtMediaStorySaytext.setLayoutParams(txtMediaStorySaytext.getLayoutParams());
                    txtMediaStorySaytext.setText(txtMediaStorySaytext.getTag().toString(), TextView.BufferType.SPANNABLE);
                    txtMediaStorySaytext.invalidate();
                    makeTextViewResizable(txtMediaStorySaytext, 1, " ...more", true);
                    txtMediaStorySaytext.setTextColor(Color.WHITE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when the touch at (x, y) lies left of the right-hand action column and above
     * either the bottom panel or the column's own height measured up from the bottom of the
     * display. Any exception, such as a call before the views exist, returns false.
     */
    public boolean isTouchOutSideBottomViewBounds(int y, int x) {
        try {
            if (y < getResources().getDisplayMetrics().heightPixels - fragStoryBottomView.getHeight() &&
                    x < getResources().getDisplayMetrics().widthPixels - linStoryRightView.getWidth()) {
                return true;
            } else if (y < getResources().getDisplayMetrics().heightPixels - linStoryRightView.getHeight() &&
                    x < getResources().getDisplayMetrics().widthPixels - linStoryRightView.getWidth()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Truncates or expands the caption on the next layout pass, once its line layout is known. The
     * first call stores the full text in the view's tag, and every later state change rebuilds
     * from that tag. A positive maxLine collapses the text to that many lines plus expandText. A
     * maxLine of 0 trims the first line. A negative value, or a text with fewer lines than
     * maxLine, shows all the text followed by expandText.
     */
    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                ExLog.ShowELog(MediaStoryFragment.class.getSimpleName() + " makeTextViewResizable", tv.getText().toString());
                ViewTreeObserver obs = tv.getViewTreeObserver();
                // The listener removes itself on its first callback. It runs once per call, and
                // the text changes it makes do not re-trigger it.
                obs.removeGlobalOnLayoutListener(this);
                try {
                    String text;
                    int lineEndIndex;

                    // With maxLine 0, the first line is shortened by expandText.length() - 1
                    // characters to make room for the link. For example, a line ending at index 40
                    // with " ...more" (8 characters) keeps characters 0 to 32, then adds a space
                    // and the link.
                    if (maxLine == 0) {
                        lineEndIndex = tv.getLayout().getLineEnd(0);
                        text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                        tv.setText(text);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        tv.setText(
                                addClickablePartTextViewResizable(tv.getText().toString(), tv, maxLine, expandText,
                                        viewMore), TextView.BufferType.SPANNABLE);
                    } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                        if (tv.getLineCount() == 1) {
                            tv.setMovementMethod(LinkMovementMethod.getInstance());
                            tv.setText(
                                    addClickablePartTextViewResizable(tv.getText().toString(), tv, maxLine, "",
                                            viewMore), TextView.BufferType.SPANNABLE);
                        } else {
                            // lineEndIndex is where line maxLine ends; with maxLine 1 that is the
                            // end of the first line.
                            lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);

                            try {
                                // If the second line is shorter than the view width divided by
                                // 1.3, the first line is kept whole, or cut at its first newline,
                                // with the link added after it. Otherwise the link would likely
                                // wrap, so expandText.length() - 1 characters are removed first. A
                                // caption without a second line makes getLineWidth(1) throw, and
                                // the catch uses the shortening branch.
                                if ((int) tv.getLayout().getLineWidth(1) < tv.getLayout().getWidth() / 1.3) {
                                    try {
                                        text = "" + tv.getText().subSequence(0, lineEndIndex);
                                        if (text.contains("\n")) {
                                            text = text.substring(0, text.indexOf("\n"));
                                            text = text + " " + expandText;
                                        } else {
                                            text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                                        }
                                    } catch (Exception e) {
                                        text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                                    }

                                } else {
                                    text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " "
                                            + expandText;
                                }
                            } catch (Exception e) {
                                text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " "
                                        + expandText;
                            }

                            tv.setText(text);
                            try {
                                // After setText the layout is rebuilt. If the collapsed text still
                                // wraps onto a second line, it is cut again to lineEndIndex minus
                                // the link length. That is measured on the text now shown, which
                                // already carries the suffix.
                                if (viewMore) {
                                    if (tv.getLayout().getLineCount() > 1) {
                                        text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " "
                                                + expandText;
                                        tv.setText(text);
                                    }
                                }

                            } catch (Exception e) {
                                text = tv.getText().subSequence(0, lineEndIndex) + " "
                                        + expandText;
                                tv.setText(text);
                            }

                            // LinkMovementMethod makes the ClickableSpan respond to taps. The last
                            // setText replaces the plain string with the spanned one built from
                            // it.
                            tv.setMovementMethod(LinkMovementMethod.getInstance());
                            tv.setText(
                                    addClickablePartTextViewResizable(tv.getText().toString(), tv, maxLine,
                                            expandText,
                                            viewMore), TextView.BufferType.SPANNABLE);
                        }
                    } else {
                        // Expanded form: the whole text, from the end of its last line, followed
                        // by expandText (for example " ...less"). The clickable helper ignores the
                        // maxLine argument, so passing lineEndIndex here has no effect.
                        lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                        text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                        tv.setText(text);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        tv.setText(
                                addClickablePartTextViewResizable(tv.getText().toString(), tv, lineEndIndex, expandText,
                                        viewMore), TextView.BufferType.SPANNABLE);
                    }
                } catch (Exception e) {
                    ExLog.ShowELog(MediaStoryFragment.class.getSimpleName() + " makeTextViewResizable", e.toString());
                }
            }
        });

    }

    /**
     * Builds the spanned caption. The first occurrence of the expand or collapse text becomes a
     * white, non-underlined link that toggles the caption. Email, web and phone matches, hashtags
     * and mentions then get their own spans. If any of those span steps throws, the method returns
     * an empty builder, so the caption view is set to empty text.
     */
    private SpannableStringBuilder addClickablePartTextViewResizable(final String strSpanned, final TextView tv,
                                                                     final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned;

        SpannableStringBuilder ssb = new SpannableStringBuilder(str);

        // Only the first match, found by indexOf, is made clickable. A caption that itself
        // contains " ...more" earlier in the text would put the link on that earlier copy.
        if (str.contains(spanableText)) {
            ssb.setSpan(new ClickableSpan() {

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#FFFFFF"));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {

                    // The link toggles between the two caption states. A collapsed link re-runs
                    // makeTextViewResizable with -5, which reaches its show-all branch with "
                    // ...less". An expanded link re-runs it with 1 and " ...more". Both restore
                    // the full text from the tag first, and both keep isSayTextMoreState in step.
                    if (viewMore) {
                        isSayTextMoreState = false;
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, -5, " ...less", false);
                        tv.setTextColor(Color.WHITE);
                    } else {
                        isSayTextMoreState = true;
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 1, " ...more", true);
                        tv.setTextColor(Color.WHITE);
                    }

                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

        }
        SpannableString span = new SpannableString(ssb);
        SpannableStringBuilder ssb_hash_tag = new SpannableStringBuilder();
        try {

            // ExWallSpanUtils.getSpans returns start and end pairs for the kind given. The lists
            // for kinds 1, 3 and 2 go to the email, web-url and phone span setters, which style
            // the matches on span in place.
            ArrayList<int[]> emailPairList = new ArrayList<int[]>();
            emailPairList.addAll(ExWallSpanUtils.getSpans(span.toString(), 1));
            ExWallSpanUtils.setMSSpanForEmailString(getActivity(), getContext(), span, emailPairList, "#");

            ArrayList<int[]> webUrlPairList = new ArrayList<int[]>();
            webUrlPairList.addAll(ExWallSpanUtils.getSpans(span.toString(), 3));
            ExWallSpanUtils.setMSSpanForWebUrlString(getActivity(), getContext(), span, webUrlPairList, "#");

            ArrayList<int[]> phonePairList = new ArrayList<int[]>();
            phonePairList.addAll(ExWallSpanUtils.getSpans(span.toString(), 2));
            ExWallSpanUtils.setMSSpanForPhoneString(getActivity(), getContext(), span, phonePairList, "#");
            // Hashtags are found in the text currently shown in the caption view, not in the
            // string passed in, and are collected in their own span list.
            if (txtMediaStorySaytext.getText().toString().contains("#")) {
                ArrayList<int[]> hashTagPairList = new ArrayList<int[]>();
                hashTagPairList.addAll(ExWallSpanUtils.getSpans(txtMediaStorySaytext.getText().toString(), '#'));
                ExWallSpanUtils.setMSSpanCommentHasTag(getActivity(), getContext(), span, hashTagPairList, "#");
            }

            try {
                // Mention spans are added only when the post has a non-empty tag-entity list. A
                // failure here is absorbed on its own, so the other spans are still returned.
                if (feedsModel.getTagEntityModelList() != null) {
                    if (feedsModel.getTagEntityModelList().size() > 0) {
                        ExWallSpanUtils.setMSSpanCommentMentionTag(getActivity(), getContext(), span, feedsModel.getTagEntityModelList(), "@");
                    }
                }
            } catch (Exception e) {
            }

            ssb_hash_tag.append(span);

        } catch (Exception e) {

        }

        return ssb_hash_tag;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement the interaction interface; any other host fails at attach time
        // with a RuntimeException.
        if (context instanceof OnMediaStoryInteractionListener) {
            mListener = (OnMediaStoryInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared before the receiver is removed. Broadcasts or animator callbacks
        // arriving afterwards find mListener null and skip host calls.
        mListener = null;
        if (myLocalBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myLocalBroadcastReceiver);
        }

    }

    /**
     * Single-tap handler for the caption. A tap on an expanded caption collapses it to one line
     * with " ...more", the same way setSayTextMoreState does. It always returns the superclass
     * result.
     */
    public class SayTextGestureListener extends GestureDetector.SimpleOnGestureListener {

        private SayTextGestureListener() {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            ExLog.ShowELog(MediaStoryFragment.class.getSimpleName(), " txtMediaStorySaytext onSingleTapUp");
            if (!isSayTextMoreState) {
                isSayTextMoreState = true;
                txtMediaStorySaytext.setLayoutParams(txtMediaStorySaytext.getLayoutParams());
                txtMediaStorySaytext.setText(txtMediaStorySaytext.getTag().toString(), TextView.BufferType.SPANNABLE);
                txtMediaStorySaytext.invalidate();
                makeTextViewResizable(txtMediaStorySaytext, 1, " ...more", true);
                txtMediaStorySaytext.setTextColor(Color.WHITE);
            }
            return super.onSingleTapUp(e);
        }

    }


    /**
     * Shows a kudos count of 1, 2 or 3 by hiding that many outline buttons and showing that many
     * filled icons, marking the matching filled buttons checked. Any other whole number, including
     * 0 or a negative, shows all three outlines unchecked. A value that does not parse as an
     * integer throws before any view changes, so the views keep their previous state.
     */
    public static void handleKudosSelection(FeedsModel feedsModel, ShineButton kudoOne, ShineButton kudoTwo,
                                            ShineButton kudoThree, ShineButton kudoOneF, ShineButton kudoTwoF,
                                            ShineButton kudoThreeF, ImageView kudoOneFN, ImageView kudoTwoFN,
                                            ImageView kudoThreeFN) {
        try {
            int kudoGiven = Integer.parseInt(feedsModel.getKudoGiven());
            if (kudoGiven == 1) {
                kudoOne.setVisibility(View.INVISIBLE);
                kudoTwo.setVisibility(View.VISIBLE);
                kudoThree.setVisibility(View.VISIBLE);

                kudoOneF.setVisibility(View.INVISIBLE);
                kudoTwoF.setVisibility(View.INVISIBLE);
                kudoThreeF.setVisibility(View.INVISIBLE);

                kudoOneFN.setVisibility(View.VISIBLE);
                kudoTwoFN.setVisibility(View.GONE);
                kudoThreeFN.setVisibility(View.GONE);

                // The two-argument setChecked passes false as its second argument, which this code
                // uses when setting the state without the tap effect.
                kudoOneF.setChecked(true, false);

            } else if (kudoGiven == 2) {

                kudoOne.setVisibility(View.INVISIBLE);
                kudoTwo.setVisibility(View.INVISIBLE);
                kudoThree.setVisibility(View.VISIBLE);

                kudoOneF.setVisibility(View.INVISIBLE);
                kudoTwoF.setVisibility(View.INVISIBLE);
                kudoThreeF.setVisibility(View.INVISIBLE);

                kudoOneFN.setVisibility(View.VISIBLE);
                kudoTwoFN.setVisibility(View.VISIBLE);
                kudoThreeFN.setVisibility(View.GONE);


                kudoOneF.setChecked(true, false);
                kudoTwoF.setChecked(true, false);
                kudoThreeF.setChecked(false);

            } else if (kudoGiven == 3) {

                kudoOne.setVisibility(View.INVISIBLE);
                kudoTwo.setVisibility(View.INVISIBLE);
                kudoThree.setVisibility(View.INVISIBLE);

                kudoOneF.setVisibility(View.INVISIBLE);
                kudoTwoF.setVisibility(View.INVISIBLE);
                kudoThreeF.setVisibility(View.INVISIBLE);

                kudoOneFN.setVisibility(View.VISIBLE);
                kudoTwoFN.setVisibility(View.VISIBLE);
                kudoThreeFN.setVisibility(View.VISIBLE);


                kudoOneF.setChecked(true, false);
                kudoTwoF.setChecked(true, false);
                kudoThreeF.setChecked(true, false);

            } else {

                kudoOne.setVisibility(View.VISIBLE);
                kudoTwo.setVisibility(View.VISIBLE);
                kudoThree.setVisibility(View.VISIBLE);

                kudoOneF.setVisibility(View.INVISIBLE);
                kudoTwoF.setVisibility(View.INVISIBLE);
                kudoThreeF.setVisibility(View.INVISIBLE);

                kudoOneFN.setVisibility(View.INVISIBLE);
                kudoTwoFN.setVisibility(View.INVISIBLE);
                kudoThreeFN.setVisibility(View.INVISIBLE);

                kudoOneF.setChecked(false);
                kudoTwoF.setChecked(false);
                kudoThreeF.setChecked(false);
            }

        } catch (Exception e) {
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Picks up follow changes made by other screens while this page was in the background.
        setFollowBtnText();
        try {
            ExLog.ShowELog(MediaStoryFragment.class.getSimpleName(), "onResume " + feedsModel.getPostId());
        } catch (Exception e) {
        }
    }

    /**
     * Sets the follow button label from the shared follow map when it has an entry for the
     * creator, else from the post's own status. If the map lookup throws, it tries the post status
     * alone. A status equal to NOT_FOLLOWING shows the "following" string; any other value shows
     * "follow". This matches the click handler, which stores NOT_FOLLOWING after sending a follow
     * request.
     */
    public void setFollowBtnText() {
        try {
            if (ExTrend.getInstance().getFollowStatusMap().get(feedsModel.get_mFellowUserId()) != null) {
                if (ExTrend.getInstance().getFollowStatusMap().get(feedsModel.get_mFellowUserId()).equals(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING + "")) {
                    txtPostCreatorFollow.setText(getString(com.lorrenia.resources.R.string.following));
                    txtPostCreatorFollow.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.white));
                } else {
                    txtPostCreatorFollow.setText(getString(com.lorrenia.resources.R.string.follow));
                    txtPostCreatorFollow.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.white));
                }
            } else {
                if (feedsModel.getPostFellowStatus().equals(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING + "")) {
                    txtPostCreatorFollow.setText(getString(com.lorrenia.resources.R.string.following));
                    txtPostCreatorFollow.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.white));
                } else {
                    txtPostCreatorFollow.setText(getString(com.lorrenia.resources.R.string.follow));
                    txtPostCreatorFollow.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.white));
                }
            }
        } catch (Exception e) {
            try {
                if (feedsModel.getPostFellowStatus().equals(ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING + "")) {
                    txtPostCreatorFollow.setText(getString(com.lorrenia.resources.R.string.following));
                    txtPostCreatorFollow.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.white));
                } else {
                    txtPostCreatorFollow.setText(getString(com.lorrenia.resources.R.string.follow));
                    txtPostCreatorFollow.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.white));
                }
            } catch (Exception ea) {
            }
        }
    }


    /**
     * Shows the server message as a toast and reads Fellow_UserID from the reply's "data" object.
     * It then records NOT_FOLLOWING after a follow or FOLLOWING after an unfollow for that user in
     * the shared map, and redraws the label. The finally block closes the progress dialog even
     * when the reply cannot be parsed.
     */
    private void followUnfollowResult(String response, String tag) {
        try {
            JSONObject mJsonResponse = new JSONObject(response);
            String mErrorMessage = mJsonResponse.optString("message");
            ExToast.showToast(getContext(), mErrorMessage, Toast.LENGTH_SHORT);
            if (tag.equals(ExApiTags.API_TAG_FOLLOW)) {
                JSONObject mJsonObject = new JSONObject(mJsonResponse.optString("data"));
                String userId = mJsonObject.optString("Fellow_UserID");
                ExTrend.getInstance().setFollowStatusForUserId(userId, ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING + "");
            } else if (tag.equals(ExApiTags.API_TAG_UNFOLLOW)) {
                JSONObject mJsonObject = new JSONObject(mJsonResponse.optString("data"));
                String userId = mJsonObject.optString("Fellow_UserID");
                ExTrend.getInstance().setFollowStatusForUserId(userId, ExCommonVar.FELLOW_STATUS_FOLLOWING + "");
            }

            setFollowBtnText();
        } catch (Exception e) {
        } finally {
            dialog.CancelProgressDialog();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The host is told about every result before it is dispatched by request code here.
        if (mListener != null) {
            mListener.onStoryFragmentActivityResultCalled(true);
        }
        // Code 126 is the permission screen started by the more button. On RESULT_OK, the media
        // bottom sheet is opened with the current item and a small JSON object of parent-share and
        // creator fields. A missing item or activity throws inside the try, and no sheet is shown.
        if (requestCode == 126) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    JSONObject mParentFeedsModel = new JSONObject();
                    mParentFeedsModel.put("SharedParentId", feedsModel.getSharedParentId());
                    mParentFeedsModel.put("FellowUserId", feedsModel.get_mFellowUserId());
                    mParentFeedsModel.put("SharedUserID", feedsModel.getSharedUserID());
                    mParentFeedsModel.put("PostCreatedToken", feedsModel.getPostCreatedToken());

                    ExWallBottomSheetUtils.showMediaMoreBottomSheetDialogNew
                            (getActivity().getSupportFragmentManager(),
                                    getActivity(),
                                    getActivity(),
                                    feedsModel.getPostId(),
                                    dialog,
                                    feedsModel.getMediaFile().get(pos),
                                    feedsModel, mParentFeedsModel + "");
                } catch (Exception e) {

                }
                // The 1.5-second delay keeps isPermissionChecked true a little after the
                // permission screen returns. The same delay is used on cancel.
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
        } else if (requestCode == ExIntentKeys.INTENT_REQUEST_POST_SAY) {
            // Returning from the says screen clears the pause set by the says click. It restarts
            // progress for the current item and resumes its video player. For a photo item the
            // player lookup throws and is absorbed.
            isProgressPaused = false;
            handleStoryProgressStates();
            feedsModel.setIsPostDetails(false);
            try {
                ExTrend.getInstance().getMediaPlayer(feedsModel.getMediaFile().get(pos).getName()).playerPlay();
            } catch (Exception e) {

            }
        } else if (requestCode == REQUEST_CODE_SOCIAL_MEDIA_DOWNLAOD && resultCode == Activity.RESULT_OK) {
            if (mListener != null) {
                mListener.socialMediaShare(data);
            }
        }

    }

    /**
     * Photo items (token "0") hide the player time bar and the views counter; video items (token
     * "2") show both. Any other token, or an index out of range, leaves them as they are.
     */
    private void setVideoProgressVisiblity(int i) {
        try {
            if (feedsModel.getMediaFile().get(i).getTokenId().equals("0")) {
                linPlayerProgress.setVisibility(View.GONE);
                linMediaViewsContainer.setVisibility(View.GONE);
            } else if (feedsModel.getMediaFile().get(i).getTokenId().equals("2")) {
                linPlayerProgress.setVisibility(View.VISIBLE);
                linMediaViewsContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs when this page's menu visibility changes. On hide, it stops the polling loop and pauses
     * the current player and the current animator. On show, it plays the current item and restarts
     * its progress. Calls that arrive before onViewCreated has created the handler and model throw
     * and are absorbed by the catch.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        try {
            if (!menuVisible) {
                storyHandler.removeCallbacks(progresRunnable);
                ExTrend.getInstance().pauseExoPlayer(feedsModel.getMediaFile().get(pos).getName());
                _objectAnimatorList.get(pos).pause();
            } else {
                // startTime is reset here so that elapsed-time reads made through it start from
                // the moment the page became visible.
                startTime = SystemClock.uptimeMillis();
                ExTrend.getInstance().playExoPlayer(feedsModel.getMediaFile().get(pos).getName());
                ExLog.ShowELog(MediaStoryFragment.class.getSimpleName(), "setMenuVisibility " + feedsModel.getPostId() + " / " + menuVisible);
                handleStoryProgressStates();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ExLog.ShowELog(MediaStoryFragment.class.getSimpleName(), "onDestroy " + feedsModel.getPostId());
        } catch (Exception e) {
        }
        try {
            storiesProgressView.destroy();
            if (storyHandler != null) {
                storyHandler.removeCallbacks(progresRunnable);
            }

            try {
                for (int i = 0; i < _objectAnimatorList.size(); i++) {
                    _objectAnimatorList.get(i).removeAllListeners();
                }
            } catch (Exception e) {
            }
            _objectAnimatorList.clear();
        } catch (Exception e) {

        }
    }


    /**
     * Builds the inner pager. Only the visible child is resumed, while the offscreen limit equal
     * to the item count keeps every child alive. The page transform gives each page a sideways
     * turn. Any failure, such as a null model, finishes the activity.
     */
    private void setPreviewAdapter() {
        try {
            adapter = new PreviewSlidePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            VP_feeds.setAdapter(adapter);
            VP_feeds.setOffscreenPageLimit(feedsModel.getMediaFile().size());// Set number of fragments that should be loaded on left and right side
            tab_layout.setupWithViewPager(VP_feeds, true);
            // Pages to the left pivot on their right edge and pages to the right on their left
            // edge, at mid-height, turning 45 degrees per page of offset. For example, a page
            // halfway off to the left (position -0.5) turns -22.5 degrees around its right edge.
            VP_feeds.setPageTransformer(true, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(@NonNull View page, float position) {
                    if (position < 0) {
                        page.setPivotX(page.getWidth());
                    } else {
                        page.setPivotX(0);
                    }
                    page.setPivotY(page.getHeight() * 0.5f);
                    page.setRotationY(position * 45);
                }
            });

            VP_feeds.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                // The order matters: the previous item's animator and player are paused while pos
                // still points at it. Then pos moves to the new page, the new player is played and
                // its progress started. Updating pos first would pause the new item instead.
                @Override
                public void onPageSelected(int position) {
                    _objectAnimatorList.get(pos).pause();
                    ExLog.ShowELog(MediaStoryFragment.class.getSimpleName(), "onPageSelected " + position);
                    setVideoProgressVisiblity(position);
                    txtViewsTotal.setText(feedsModel.getMediaFile().get(position).getMedia_View_Count());
                    ExTrend.getInstance().pauseExoPlayer(feedsModel.getMediaFile().get(pos).getName());
                    pos = position;
                    ExTrend.getInstance().playExoPlayer(feedsModel.getMediaFile().get(pos).getName());
                    handleStoryProgressStates();
                    frameStory.setTag(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    ExLog.ShowELog(MediaStoryFragment.class.getSimpleName(), "onPageSelected onPageScrollStateChanged " + state);
                    pagerScrollSate = state;
                }
            });

            // pos is still 0 when this runs at creation, so the pager opens on the first item.
            VP_feeds.setCurrentItem(pos);
        } catch (Exception e) {
            try {
                getActivity().finish();
            } catch (Exception ea) {

            }
        }
    }


    private int pos = 0;

    /**
     * Creates one preview fragment per media item. Token "0" gives a photo preview with the item's
     * background colour. Token "2" gives a video preview carrying its duration, view data,
     * placeholder, play count, the item count and the post id. Any other token returns null.
     */
    public class PreviewSlidePagerAdapter extends FragmentStatePagerAdapter {

        public PreviewSlidePagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            if (feedsModel.getMediaFile().get(position).getTokenId().equals("0")) {
                Fragment fragment = com.lorrenia.wallmod.fragment.ExWallPhotoPreviewFragment.newInstance(feedsModel.getMediaFile().get(position).getName(),
                        position + "", feedsModel.getMediaFile().get(position).getMediaBGColor());
                return fragment;
            } else if (feedsModel.getMediaFile().get(position).getTokenId().equals("2")) {
                Fragment fragment = ExVideoPreviewFragment.newInstance(feedsModel.getMediaFile().get(position).getName(),
                        pos, position,
                        feedsModel.getMediaFile().get(position).getMedia_Duration(),
                        feedsModel.getMediaFile().get(position).isVideoViewsShown(),
                        feedsModel.getMediaFile().get(position).getMedia_View_Count(),
                        feedsModel.getMediaFile().get(position).getPlaceholder(),
                        feedsModel.getMediaFile().get(position).get_mVideoPlayedCount(),
                        feedsModel.getMediaFile().size(),
                        false, feedsModel.getPostId());
                return fragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            // A null model or media list counts as zero pages instead of throwing during layout.
            try {
                return (feedsModel.getMediaFile().size());
            } catch (Exception e) {
                return 0;
            }
        }

        /**
         * Returning POSITION_NONE makes the pager drop and recreate every child whenever the
         * adapter's data set changes.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

    }


    /**
     * Last scroll state reported by the inner pager: idle, dragging or settling, as the ViewPager
     * constants define.
     */
    private int pagerScrollSate = 0;

    /**
     * true pauses the current animator, false resumes it. Either way the polling loop is scheduled
     * after 500 ms. Because progresRunnable returns without re-posting while paused, this call is
     * what restarts polling for a video after a pause.
     */
    public void setProgressPlayPauseStatus(boolean action) {// true for pause and false for play

        isProgressPaused = action;
        try {
            if (isProgressPaused) {
                storyProgressPause();
            } else {
                _objectAnimatorList.get(pos).resume();
            }
            storyHandler.postDelayed(progresRunnable, 500);
        } catch (Exception e) {
        }
    }

    /**
     * The pager's current item. It matches pos except during the short span of a page change
     * before onPageSelected updates pos.
     */
    public int getMediaPos() {
        return VP_feeds.getCurrentItem();
    }

    public String getCurrentMediaToken() {
        return feedsModel.getMediaFile().get(pos).getTokenId();
    }

    public int getPagerScrollState() {
        return pagerScrollSate;
    }


    private void storyProgressPause() {
        try {
            _objectAnimatorList.get(pos).pause();
        } catch (Exception e) {
        }
    }

    /**
     * For a photo, an animator whose bar is at 0 or at 600 starts again from its start value. A
     * bar part-way along resumes where it stopped. For a video, the time labels are reset and the
     * polling loop is cancelled and re-posted after 100 ms, so only one copy runs.
     */
    private void handleStoryProgressStates() {
        if (feedsModel.getMediaFile().get(pos).getTokenId().equals("0")) {
            try {
                if (storiesProgressView.getStoryProgressBar(pos).getProgress() == 0) {
                    _objectAnimatorList.get(pos).start();
                } else if (storiesProgressView.getStoryProgressBar(pos).getProgress() == 600) {
                    _objectAnimatorList.get(pos).start();
                } else {
                    _objectAnimatorList.get(pos).resume();
                }
            } catch (Exception e) {

            }
        } else {
            exo_trend_position_self.setText("0:00");
            exo_trend_duration_self.setText("0:00");
            storyHandler.removeCallbacks(progresRunnable);
            storyHandler.postDelayed(progresRunnable, 100);
        }

    }


    /**
     * One animator per photo or video item, in media order, indexed by pos. Each starts only
     * through handleStoryProgressStates.
     */
    private List<ObjectAnimator> _objectAnimatorList = new ArrayList<>();

    /**
     * Creates and stores, without starting, a six-second decelerating animation of the bar's
     * progress up to the given value. The start value is read from the bar at the current pos, not
     * from the bar passed in. When the animation ends, the pager advances if pos is not the last
     * item. On the last item the bar is reset to 0 and the host is asked for the next story.
     */
    private void setProgressAnimate(ProgressBar progressBar, int progress) {
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", storiesProgressView.getStoryProgressBar(pos).getProgress(), progress);
        animation.setDuration(6000);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (pos < feedsModel.getMediaFile().size() - 1) {
                    VP_feeds.setCurrentItem(VP_feeds.getCurrentItem() + 1);
                } else {
                    if (mListener != null) {
                        storiesProgressView.getStoryProgressBar(pos).setProgress(0);
                        mListener.onNextStory(feedsModel);
                        ExLog.ShowELog(MediaStoryFragment.class.getSimpleName(), "setProgressAnimate onNextStory ");
                    }
                }
            }
        });

        _objectAnimatorList.add(animation);
        try {
            ExLog.ShowELog(MediaStoryFragment.class.getSimpleName() + " setProgressAnimate", pos + " , " + progressBar.getProgress() + " / " + _objectAnimatorList.size());
        } catch (Exception e) {
        }
    }


    /**
     * Eases the bar from its current progress to the reported position over one second. This
     * animator is started at once and is not stored, so pausing the page does not stop it.
     */
    private void setProgressAnimateVideo(ProgressBar progressBar, int progress) {
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), progress);
        animation.setDuration(1000);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();
    }

    private long startTime = 0L;
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    StringBuilder formatBuilder = new StringBuilder();
    Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    private Runnable progresRunnableOld = new Runnable() {
        @Override
        public void run() {
            if (!isProgressPaused) {
                timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
                updatedTime = timeSwapBuff + timeInMilliseconds;
                int secs = (int) (updatedTime / 1000);
                if (feedsModel.getMediaFile().get(pos).getTokenId().equals("0")) {
                    try {
                        setProgressAnimate(storiesProgressView.getStoryProgressBar(pos), secs * 100);
                    } catch (Exception e) {
                    }
                    if (secs >= 6) {
                        setProgressAnimate(storiesProgressView.getStoryProgressBar(pos), 600);
                        storyHandler.removeCallbacks(progresRunnable);
                        if (pos < feedsModel.getMediaFile().size() - 1) {
                            startTime = SystemClock.uptimeMillis();
                            timeSwapBuff = 0L;
                            timeInMilliseconds = 0L;
                            updatedTime = 0L;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    VP_feeds.setCurrentItem(VP_feeds.getCurrentItem() + 1);
                                    storyHandler.postDelayed(progresRunnable, 200);
                                }
                            }, 1000);
                        } else if (mListener != null) {
                            mListener.onNextStory(feedsModel);
                        }
                    } else {
                        storyHandler.postDelayed(progresRunnable, 300);
                    }
                } else if (feedsModel.getMediaFile().get(pos).getTokenId().equals("2")) {
                }
                return;
            }
            storyHandler.postDelayed(progresRunnable, 100);
        }
    };

    /**
     * Shared pause flag, set by clicks, response tags and setProgressPlayPauseStatus. While it is
     * true, progresRunnable ends without re-posting, so polling stops until something schedules it
     * again.
     */
    private boolean isProgressPaused = false;
    /**
     * Polling loop for video progress. For a photo item it only logs and does not re-post. For a
     * video item it checks the player every 100 ms until the player reports STATE_ENDED; a lookup
     * failure also re-posts after 100 ms. At that point the bar is filled to the player's
     * duration, and the player is rewound and marked ready so replaying works. It then advances to
     * the next item or, on the last item, calls onNextStory.
     */
    private Runnable progresRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isProgressPaused) {
                if (feedsModel.getMediaFile().get(pos).getTokenId().equals("0")) {
                    ExLog.ShowELog(MediaStoryFragment.class.getSimpleName() + " progresRunnable", feedsModel.getPostId() + " , " + isProgressPaused);
                } else if (feedsModel.getMediaFile().get(pos).getTokenId().equals("2")) {
                    try {
                        ExTrendPlayerHelper mPlayer = ExTrend.getInstance().getMediaPlayer(feedsModel.getMediaFile().get(pos).getName());
                        if (mPlayer.getPlayBackState() == Player.STATE_ENDED) {
                            ExLog.ShowELog(MediaStoryFragment.class.getSimpleName() + " progresRunnable STATE_ENDED", feedsModel.getPostId() + " , " + isProgressPaused);
                            storyHandler.removeCallbacks(progresRunnable);
                            storiesProgressView.getStoryProgressBar(pos).setProgress(mPlayer.getDurationMax());
                            if (pos < feedsModel.getMediaFile().size() - 1) {
                                mPlayer.seekToDefaultPosition();
                                mPlayer.setPlayBackState(Player.STATE_READY);
                                // The loop is re-posted before the page change; if the next
                                // item is a video, onPageSelected replaces this queued copy with
                                // its own, so only one loop polls.
                                storyHandler.postDelayed(progresRunnable, 300);
                                VP_feeds.setCurrentItem(VP_feeds.getCurrentItem() + 1);
                                seekVideo.setPosition(0);
                            } else {
                                if (mListener != null) {
                                    mPlayer.seekToDefaultPosition();
                                    mPlayer.setPlayBackState(Player.STATE_READY);
                                    mListener.onNextStory(feedsModel);
                                    ExLog.ShowELog(MediaStoryFragment.class.getSimpleName(), "progresRunnable onNextStory ");
                                }
                            }
                            return;
                        }
                        storyHandler.postDelayed(progresRunnable, 100);
                    } catch (Exception e) {
                        storyHandler.postDelayed(progresRunnable, 100);
                    }
                }
            }
        }
    };

    /**
     * Callbacks the host activity must provide. getStoryModel supplies the post for a story index;
     * onNextStory is called when the post's last item ends; closeMediaStoryScreen handles the back
     * button; onSayClick and onSpreadClick open those flows. onStoryFragmentActivityResultCalled
     * is sent true on every activity result, and socialMediaShare receives the data of a
     * successful download result.
     */
    public interface OnMediaStoryInteractionListener {
        void onNextStory(FeedsModel feedsModel);

        FeedsModel getStoryModel(int pos);

        void closeMediaStoryScreen();

        void onSayClick(MediaStoryFragment mediaStoryFragment, FeedsModel feedsModel, FragmentManager fragmentManager);

        void onSpreadClick(MediaStoryFragment mediaStoryFragment, FeedsModel feedsModel);
        void onStoryFragmentActivityResultCalled(boolean iscalled);

        void socialMediaShare(Intent data);
    }


}
