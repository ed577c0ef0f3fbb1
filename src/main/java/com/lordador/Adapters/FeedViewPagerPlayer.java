/*
 * Builds the pages of a ViewPager for one feed item: each page shows an image loaded through Glide
 * or, for token "2", a poster that starts video playback when tapped. Video uses the player from
 * ApplicationClass and a PlayerView taken from MemoryFragment.playerHashCache or freshly inflated,
 * attached to the tapped page's container and movable into a fullscreen dialog and back. A play
 * tap runs buildMediaSource (which calls initializePlayer), then addVideoView, then
 * playVideoPlayer. Fields such as imageView, mProgressBar and videoViewPlaceHolder are overwritten
 * by every instantiateItem call, so they refer to the most recently built page. A short tap on an
 * image page opens SlideActivity with a copy of the list.
 */
package com.lordador.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.Fragments.MemoryFragment;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.CustomPayerDialog;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.SlideActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.util.ArrayList;
import java.util.List;

public class FeedViewPagerPlayer extends PagerAdapter {
    ProgressBar PBVideoViewPlayerOver;
    /**
     * Assigned only in initializePlayer when no cached PlayerView exists for the URL; a cache hit
     * leaves its earlier value in place.
     */
    public SimpleExoPlayer exoPlayer;
    FrameLayout frameLayout;
    ImageView imageView;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, shared by both touch listeners of every page
     * and compared on move and release against a 5px slop.
     */
    float initialTouchX;
    float initialTouchY;
    private boolean isVideoViewAdded;
    /**
     * One page per entry; getCount reads its size, so it must not be null.
     */
    List<AppDataModel> list;
    Context mContext;
    CustomPayerDialog mFullScreenDialog;
    private GestureDetector mGestureDetector;
    /**
     * Static, so it is shared by every adapter instance; initializePlayer removes the previous one
     * before adding a new one, leaving at most one such listener on the player.
     */
    private static Player.Listener playerListener;
    LayoutInflater mLayoutInflater;
    ProgressBar mProgressBar;
    ProgressBar mProgressBarTouch;
    public TrackSelector mTrackSelector = null;
    private String postId = "";
    String daysLeft = "";
    String leftMonths = "";
    private String screen = "";
    /**
     * Compared with ExCommonVar.POST_TYPE_SPREAD to give the first page of a spread post a white
     * background instead of gray.
     */
    int potType;
    int width = 680;
    int height = 340;
    private int playPosition = -1;
    /**
     * Position of this feed item in the outer list; saved to the session when a video starts.
     */
    int itemPosition = -1;
    /**
     * True while the PlayerView sits in the fullscreen dialog; read by the zoom button and the
     * dialog's back handler to decide whether to close.
     */
    boolean mExoPlayerFullscreen = false;
    FeedsModel feedsModel = null;
    /**
     * Built once in the constructor, so every page of this adapter prepares media through the same
     * factory.
     */
    DefaultHttpDataSourceFactory dataSourceFactory = null;
    /**
     * Set by mLongPressed once the long-press timeout passes; the next ACTION_UP sees it, treats
     * the gesture as not a short press and clears it.
     */
    boolean goneFlag = false;
    int index = 12;
    /**
     * Target for the poster loaded in buildMediaSource; the tap handlers point it back at their
     * own page before playback because later pages overwrite it.
     */
    public ImageView videoViewPlaceHolder = null;
    /**
     * The PlayerView currently in use, set in initializePlayer and moved between a page container
     * and the fullscreen dialog.
     */
    public PlayerView videoSurfaceView = null;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * adapter.
     */
    final Handler handler = new Handler();
    /**
     * Posted on ACTION_DOWN with the system long-press timeout and removed on release, cancel or a
     * move beyond 5px, so it only runs when the finger stays down and still for that long.
     */
    Runnable mLongPressed = new Runnable() {
        @Override
        public void run() {
            FeedViewPagerPlayer.this.goneFlag = true;
        }
    };
    /**
     * Minimum vertical distance in pixels, and below it minimum vertical speed in pixels per
     * second, for GestureListener.onFling to close fullscreen.
     */
    private int SWIPE_THRESHOLD = 100;
    private int SWIPE_VELOCITY_THRESHOLD = 100;

    /**
     * Stores the arguments as they are and creates the HTTP data source factory with the app name
     * as its user-agent string.
     */
    public FeedViewPagerPlayer(int potType, Context context, List<AppDataModel> list, String daysLeft, String leftMonths, String postId, String screen, FeedsModel feedsModel, int itemPosition) {
        this.mContext = context;
        this.potType = potType;
        this.postId = postId;
        this.screen = screen;
        this.daysLeft = daysLeft;
        this.leftMonths = leftMonths;
        this.list = list;
        this.feedsModel = feedsModel;
        this.itemPosition = itemPosition;
        this.dataSourceFactory = new DefaultHttpDataSourceFactory(context.getString(R.string.app_name));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // After notifyDataSetChanged every page is destroyed and instantiated again rather than
        // reused.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, final int position) {
        MyLog.ShowELog("instantiateItem", " ListPosition " + this.itemPosition + " PagePosition " + position);
        this.mLayoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = this.mLayoutInflater.inflate(R.layout.item_viewpager_player, viewGroup, false);
        final RelativeLayout rlContainer = (RelativeLayout) view.findViewById(R.id.rl_container);
        this.imageView = (ImageView) view.findViewById(R.id.IMG_viewPager);
        ImageView touchImageView = (ImageView) view.findViewById(R.id.IMG_TouchviewPager);
        this.mProgressBarTouch = (ProgressBar) view.findViewById(R.id.progressBarTouch);
        this.mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.mProgressBar.setVisibility(View.GONE);
        final ImageView videoViewPlaceHolderOver = (ImageView) view.findViewById(R.id.videoViewPlaceHolderOver);
        final FrameLayout mediaContainer = (FrameLayout) view.findViewById(R.id.frameVideoContainer);
        // Clears the video container so the PlayerView added later by addVideoView is its only
        // child.
        mediaContainer.removeAllViews();
        ImageView videoViewPlayerOver = (ImageView) view.findViewById(R.id.videoViewPlayerOver);
        ImageView imgVideoMute = (ImageView) view.findViewById(R.id.imgVideoMute);
        this.PBVideoViewPlayerOver = (ProgressBar) view.findViewById(R.id.PBVideoViewPlayerOver);
        // Static field in HomeSlideActivity, replaced by each page built, so it points at the
        // VideoView of the most recently instantiated page.
        HomeSlideActivity.videoView = (VideoView) view.findViewById(R.id.videoView);
        this.videoViewPlaceHolder = (ImageView) view.findViewById(R.id.videoViewPlaceHolder);
        // Final copy of this page's placeholder; the click handlers use it because the field
        // itself is overwritten by later instantiateItem calls.
        final ImageView pageVideoViewPlaceHolder = this.videoViewPlaceHolder;
        final FrameLayout frameVideoViewPlaceHolder = (FrameLayout) view.findViewById(R.id.frameVideoViewPlaceHolder);
        final RelativeLayout viewExoPlayerAlert = (RelativeLayout) view.findViewById(R.id.view_exo_player_alert);
        RelativeLayout rr = (RelativeLayout) view.findViewById(R.id.rr);
        final String name = this.list.get(position).getName();
        String tokenId = this.list.get(position).getTokenId();
        final String placeholder = this.list.get(position).getPlaceholder();
        String mediaBGColor = this.list.get(position).getMediaBGColor();
        // Each page starts with the alert and the rr layout hidden and the image and placeholder
        // visible, whatever the layout file declares.
        viewExoPlayerAlert.setVisibility(View.GONE);
        this.videoViewPlaceHolder.setVisibility(View.VISIBLE);
        rr.setVisibility(View.GONE);
        this.imageView.setVisibility(View.VISIBLE);
        view.findViewById(R.id.idframeviewPager).setVisibility(View.VISIBLE);
        this.mProgressBar.setVisibility(View.GONE);
        // A null token adds the page to the container without media or touch handling.
        if (tokenId == null) {
            viewGroup.addView(view);
            return view;
        }
        // Token "0" or "3" goes to the image branch below with a gray or white background; "2"
        // shows the video poster; any other non-null token, for example "1", loads the entry's
        // name as an image with a spinner.
        if (!tokenId.equalsIgnoreCase("0") && !tokenId.equalsIgnoreCase("3")) {
            if (tokenId.equalsIgnoreCase("2")) {
                try {
                    mediaContainer.setVisibility(View.VISIBLE);
                    frameVideoViewPlaceHolder.setVisibility(View.VISIBLE);
                    viewExoPlayerAlert.setVisibility(View.GONE);
                    this.videoViewPlaceHolder.setVisibility(View.VISIBLE);
                    this.videoViewPlaceHolder.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    MyLog.ShowELog("VideoPlaceHolder ", placeholder);
                    // The poster is loaded only when the URL passes validateImageUrlPath;
                    // otherwise the placeholder keeps whatever the layout gives it.
                    if (ExAppValidationUtil.validateImageUrlPath(placeholder)) {
                        RequestBuilder<Drawable> requestBuilder = Glide.with(this.mContext).load(placeholder).placeholder(this.mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_features_placeholder)).error(this.mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_features_placeholder)).diskCacheStrategy(DiskCacheStrategy.ALL);
                        RequestListener<Drawable> placeholderListener = new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                try {
                                    // Page and video container take a colour derived from the
                                    // poster; returning false still lets Glide put the drawable
                                    // into the placeholder, and any error just skips the
                                    // colouring.
                                    int colorCodeFromDrawable = CommonMethods.getInstance().getColorCodeFromDrawable(drawable);
                                    rlContainer.setBackgroundColor(colorCodeFromDrawable);
                                    mediaContainer.setBackgroundColor(colorCodeFromDrawable);
                                    return false;
                                } catch (Exception ignored) {
                                    return false;
                                }
                            }

                            @Override
                            public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        };
                        requestBuilder.listener(placeholderListener).into(this.videoViewPlaceHolder);
                    }
                } catch (Exception ignored) {
                }
            } else {
                loadImageWithProgrssbar(name, this.imageView, this.mProgressBar, mediaBGColor);
            }
        } else {
            this.imageView.setVisibility(View.VISIBLE);
            // Only page 0 of a spread post gets a white background; all other image pages,
            // including page 0 of other post types, get placeholder gray.
            if (this.potType != ExCommonVar.POST_TYPE_SPREAD || position != 0) {
                this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                this.imageView.setBackgroundColor(this.mContext.getResources().getColor(com.lorrenia.resources.R.color.placeholder_gray));
            } else {
                this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                this.imageView.setBackgroundColor(this.mContext.getResources().getColor(com.lorrenia.resources.R.color.white));
            }
            loadImageWithProgrssbar(name, this.imageView, this.mProgressBar, mediaBGColor);
        }
        // Handles a tap on the offline alert: same steps as the play overlay below, except it also
        // makes the play overlay visible again on success.
        View.OnClickListener alertClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                viewExoPlayerAlert.setVisibility(View.GONE);
                Uri parse = Uri.parse(name);
                MyLog.ShowELog("videoURI", "videoViewPlaceHolderOver " + parse);
                // Without a network the alert is shown and the play overlay hidden, so the next
                // attempt comes through this alert.
                if (!CheckInternet.isNetwork(FeedViewPagerPlayer.this.mContext)) {
                    viewExoPlayerAlert.setVisibility(View.VISIBLE);
                    videoViewPlaceHolderOver.setVisibility(View.GONE);
                } else if (parse != null) {
                    viewExoPlayerAlert.setVisibility(View.GONE);
                    videoViewPlaceHolderOver.setVisibility(View.VISIBLE);
                    frameVideoViewPlaceHolder.setVisibility(View.GONE);
                    mediaContainer.setVisibility(View.VISIBLE);
                    // Records the feed position, page position and file URL under the exoPlayer
                    // session keys before playback starts.
                    ApplicationClass.getSession().SaveStringPref(SessionKeys.exoPlayerPlayPositionV, "" + FeedViewPagerPlayer.this.itemPosition);
                    ApplicationClass.getSession().SaveStringPref(SessionKeys.exoPlayerPlayPositionH, "" + position);
                    ApplicationClass.getSession().SaveStringPref(SessionKeys.exoPlayerPlayFileUrl, name);
                    FeedViewPagerPlayer.this.videoViewPlaceHolder = pageVideoViewPlaceHolder;
                    // Order matters: buildMediaSource calls initializePlayer, which sets
                    // videoSurfaceView; addVideoView then attaches that view to this page;
                    // playVideoPlayer finally flips playWhenReady, which buildMediaSource left
                    // false.
                    FeedViewPagerPlayer.this.buildMediaSource(parse, name, placeholder, mediaContainer, viewExoPlayerAlert);
                    FeedViewPagerPlayer.this.addVideoView(mediaContainer);
                    FeedViewPagerPlayer.this.playVideoPlayer();
                }
            }
        };
        viewExoPlayerAlert.setOnClickListener(alertClickListener);
        // Play overlay tap: checks the network, hides the poster frame, shows the video container
        // and starts the player for this page's URL.
        videoViewPlaceHolderOver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                Uri parse = Uri.parse(name);
                MyLog.ShowELog("videoURI", "videoViewPlaceHolderOver " + parse);
                if (!CheckInternet.isNetwork(FeedViewPagerPlayer.this.mContext)) {
                    viewExoPlayerAlert.setVisibility(View.VISIBLE);
                    videoViewPlaceHolderOver.setVisibility(View.GONE);
                } else if (parse != null) {
                    viewExoPlayerAlert.setVisibility(View.GONE);
                    frameVideoViewPlaceHolder.setVisibility(View.GONE);
                    mediaContainer.setVisibility(View.VISIBLE);
                    ApplicationClass.getSession().SaveStringPref(SessionKeys.exoPlayerPlayPositionV, "" + FeedViewPagerPlayer.this.itemPosition);
                    ApplicationClass.getSession().SaveStringPref(SessionKeys.exoPlayerPlayPositionH, "" + position);
                    ApplicationClass.getSession().SaveStringPref(SessionKeys.exoPlayerPlayFileUrl, name);
                    FeedViewPagerPlayer.this.videoViewPlaceHolder = pageVideoViewPlaceHolder;
                    FeedViewPagerPlayer.this.buildMediaSource(parse, name, placeholder, mediaContainer, viewExoPlayerAlert);
                    FeedViewPagerPlayer.this.addVideoView(mediaContainer);
                    FeedViewPagerPlayer.this.playVideoPlayer();
                }
            }
        });
        // A release counts as a short press unless the finger moved more than 5px or a long press fired.
        this.videoViewPlaceHolder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    FeedViewPagerPlayer.this.handler.postDelayed(FeedViewPagerPlayer.this.mLongPressed, ViewConfiguration.getLongPressTimeout());
                    FeedViewPagerPlayer.this.initialTouchX = motionEvent.getRawX();
                    FeedViewPagerPlayer.this.initialTouchY = motionEvent.getRawY();
                    return true;
                } else if (action == MotionEvent.ACTION_UP) {
                    FeedViewPagerPlayer.this.handler.removeCallbacks(FeedViewPagerPlayer.this.mLongPressed);
                    // Example: down at (100, 200), up at (103, 204) gives deltas 3 and 4, both
                    // within 5, so with no long press the code falls through to the short-press
                    // call; an up at (107, 200) gives 7 and is swallowed.
                    if (FeedViewPagerPlayer.this.goneFlag || Math.abs(motionEvent.getRawX() - FeedViewPagerPlayer.this.initialTouchX) > 5.0f || Math.abs(motionEvent.getRawY() - FeedViewPagerPlayer.this.initialTouchY) > 5.0f) {
                        FeedViewPagerPlayer.this.goneFlag = false;
                        return true;
                    }
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    FeedViewPagerPlayer.this.handler.removeCallbacks(FeedViewPagerPlayer.this.mLongPressed);
                    return false;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // A move beyond 5px in either axis cancels the pending long press, so a drag
                    // never turns into a long press.
                    if (Math.abs(motionEvent.getRawX() - FeedViewPagerPlayer.this.initialTouchX) > 5.0f || Math.abs(motionEvent.getRawY() - FeedViewPagerPlayer.this.initialTouchY) > 5.0f) {
                        FeedViewPagerPlayer.this.handler.removeCallbacks(FeedViewPagerPlayer.this.mLongPressed);
                        return true;
                    }
                    return false;
                } else {
                    return false;
                }
                // Reached only from ACTION_UP within the slop and without a long press.
                Log.i("TOUCH_EVENT", "Short press!");
                FeedViewPagerPlayer.this.clickListenerVideo(touchedView, position);
                return false;
            }
        });
        // Same gesture logic as the placeholder listener, on the whole page; a short press goes to
        // clickListener. It is never attached to null-token pages, since those return early.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    FeedViewPagerPlayer.this.handler.postDelayed(FeedViewPagerPlayer.this.mLongPressed, ViewConfiguration.getLongPressTimeout());
                    FeedViewPagerPlayer.this.initialTouchX = motionEvent.getRawX();
                    FeedViewPagerPlayer.this.initialTouchY = motionEvent.getRawY();
                    return true;
                } else if (action == MotionEvent.ACTION_UP) {
                    FeedViewPagerPlayer.this.handler.removeCallbacks(FeedViewPagerPlayer.this.mLongPressed);
                    if (FeedViewPagerPlayer.this.goneFlag || Math.abs(motionEvent.getRawX() - FeedViewPagerPlayer.this.initialTouchX) > 5.0f || Math.abs(motionEvent.getRawY() - FeedViewPagerPlayer.this.initialTouchY) > 5.0f) {
                        FeedViewPagerPlayer.this.goneFlag = false;
                        return true;
                    }
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    FeedViewPagerPlayer.this.handler.removeCallbacks(FeedViewPagerPlayer.this.mLongPressed);
                    return false;
                } else if (action == MotionEvent.ACTION_MOVE) {
                    if (Math.abs(motionEvent.getRawX() - FeedViewPagerPlayer.this.initialTouchX) > 5.0f || Math.abs(motionEvent.getRawY() - FeedViewPagerPlayer.this.initialTouchY) > 5.0f) {
                        FeedViewPagerPlayer.this.handler.removeCallbacks(FeedViewPagerPlayer.this.mLongPressed);
                        return true;
                    }
                    return false;
                } else {
                    return false;
                }
                Log.i("TOUCH_EVENT", "Short press!");
                FeedViewPagerPlayer.this.clickListener(touchedView, position);
                return false;
            }
        });
        viewGroup.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the page view; the shared player and any cached PlayerView are left as
        // they are.
        container.removeView((View) object);
    }

    /**
     * Shows the spinner until Glide finishes, then hides it on success or failure; the background
     * comes from mediaBGColor when it parses, otherwise from the loaded image.
     */
    public void loadImageWithProgrssbar(String url, final ImageView imageView, final ProgressBar progressBar, final String mediaBGColor) {
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        try {
            // An invalid or null colour string throws and is caught, leaving the background as it
            // was.
            imageView.setBackgroundColor(Color.parseColor(mediaBGColor));
            MyLog.ShowELog("FullScreen", "FullScreen Color " + Color.parseColor(mediaBGColor) + " " + mediaBGColor);
        } catch (Exception ignored) {
        }
        Glide.with(this.mContext).load(url).placeholder(this.mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_features_placeholder)).error(this.mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_features_placeholder)).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                imageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                try {
                    String color = mediaBGColor;
                    // A colour starting with "#" was already applied above and is kept; a named
                    // colour such as "red" is applied above but then replaced by one derived from
                    // the image.
                    if (color != null && color.startsWith("#")) {
                        return false;
                    }
                    imageView.setBackgroundColor(CommonMethods.getInstance().getColorCodeFromDrawable(drawable));
                    return false;
                } catch (Exception ignored) {
                    return false;
                }
            }

            @Override
            public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                // On failure Glide shows the error drawable; only the spinner needs hiding here.
                imageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);
    }

    private void clickListenerVideo(View view, int position) {
        DrawerLayout drawerLayout = HomeSlideActivity.mDrawerLayout;
    }

    /**
     * Ignores taps while the keyboard is open, on the WallPictureSlid screen and on video pages;
     * otherwise opens SlideActivity at this page with the post id, screen and position passed as
     * strings.
     */
    private void clickListener(View view, int position) {
        if (HomeSlideActivity.isKeyboardOpen) {
            return;
        }
        String tokenId = this.list.get(position).getTokenId();
        String name = this.list.get(position).getName();
        if (this.screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.WallPictureSlid.toString()) || tokenId.equalsIgnoreCase("2")) {
            return;
        }
        // Copied into an ArrayList, which putExtra accepts as a Serializable extra.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(this.list);
        Intent intent = new Intent(this.mContext, SlideActivity.class);
        intent.putExtra(ExApiKeys.Post_ID, this.postId);
        intent.putExtra("Screen", "" + this.screen);
        intent.putExtra("Position", "" + position);
        intent.putExtra("data", arrayList);
        this.mContext.startActivity(intent);
        ((Activity) this.mContext).overridePendingTransition(0, 0);
    }

    /**
     * Sets up the player view, reports a video-view engagement, prepares the URL paused, loads the
     * poster as artwork and wires the fullscreen toggle.
     */
    public void buildMediaSource(Uri uri, String fileUrl, String placeholderUrl, FrameLayout mediaContainer, RelativeLayout alertLayout) {
        initializePlayer(fileUrl, mediaContainer, alertLayout);
        ActivityUtills.startPostEngagementCallAPIService(this.mContext, this.postId, ExCommonVar.EngageType_Video_View, this.screen);
        if (this.exoPlayer != null) {
            // ExtractorMediaSource reads the file through the HTTP factory built in the
            // constructor; skipped when no player is available.
            this.exoPlayer.prepare(new ExtractorMediaSource.Factory(this.dataSourceFactory).createMediaSource(uri));
            // Left paused here; playVideoPlayer starts playback once the view is attached.
            this.exoPlayer.setPlayWhenReady(false);
        }
        RequestBuilder<Drawable> requestBuilder = Glide.with(this.mContext).load(placeholderUrl).placeholder(this.mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_features_placeholder)).error(this.mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_features_placeholder)).diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestListener<Drawable> artworkListener = new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                try {
                    // The poster also becomes the PlayerView's default artwork; an exception, for
                    // example with no PlayerView set, is ignored and false still lets Glide draw
                    // into the placeholder.
                    FeedViewPagerPlayer.this.videoSurfaceView.setDefaultArtwork(drawable);
                    return false;
                } catch (Exception ignored) {
                    return false;
                }
            }

            @Override
            public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        };
        requestBuilder.listener(artworkListener).into(this.videoViewPlaceHolder);
        // The zoom button lives in the PlayerView layout, so this requires initializePlayer to
        // have set videoSurfaceView.
        final ImageView imgVideoZoom = (ImageView) this.videoSurfaceView.findViewById(R.id.imgVideoZoom);
        imgVideoZoom.setVisibility(View.VISIBLE);
        imgVideoZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap toggles: open fullscreen and show the shrink icon, or close it and show
                // the expand icon.
                if (!FeedViewPagerPlayer.this.mExoPlayerFullscreen) {
                    FeedViewPagerPlayer.this.openFullscreenDialog();
                    imgVideoZoom.setImageDrawable(ContextCompat.getDrawable(FeedViewPagerPlayer.this.mContext, com.lorrenia.resources.R.drawable.ic_fullscreen_skrink));
                    return;
                }
                FeedViewPagerPlayer.this.closeFullscreenDialog();
                imgVideoZoom.setImageDrawable(ContextCompat.getDrawable(FeedViewPagerPlayer.this.mContext, com.lorrenia.resources.R.drawable.ic_fullscreen_expand));
            }
        });
    }

    /**
     * Reuses a cached PlayerView for the URL or inflates a new one bound to the player from
     * ApplicationClass, then on every call rewires the seek bar, mute, alert and player listener.
     */
    public void initializePlayer(String fileUrl, FrameLayout mediaContainer, RelativeLayout alertLayout) {
        this.videoSurfaceView = MemoryFragment.playerHashCache.get(fileUrl);
        if (this.videoSurfaceView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.mContext);
            // Inflated with no parent; getRootView of a detached view is the view itself, which
            // must be a PlayerView.
            this.videoSurfaceView = (PlayerView) inflater.inflate(com.lorrenia.resources.R.layout.ex_simple_exo_player, null, false).getRootView();
            this.videoSurfaceView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            this.exoPlayer = ApplicationClass.getExoPlayer();
            if (this.exoPlayer != null) {
                this.videoSurfaceView.setUseController(true);
                // Every new view sets the player to repeat all and scale-to-fit video.
                this.exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
                this.exoPlayer.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                this.videoSurfaceView.setPlayer(this.exoPlayer);
                this.videoSurfaceView.setVisibility(View.VISIBLE);
            }
        }
        // Returning false leaves the touch unconsumed, so the seek bar still handles its own
        // touches.
        this.videoSurfaceView.findViewById(com.google.android.exoplayer2.ui.R.id.exo_progress).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        final ImageView imgVideoMute = (ImageView) this.videoSurfaceView.findViewById(R.id.imgVideoMute);
        // The mute icon and volume start from the saved wall_video_play_mute preference, so the
        // choice carries across videos.
        if (ApplicationClass.getSession().readPrefBooleanParameter(SessionKeys.wall_video_play_mute)) {
            imgVideoMute.setImageResource(com.lorrenia.resources.R.drawable.ic_mute_volume);
            SimpleExoPlayer simpleExoPlayer = this.exoPlayer;
            if (simpleExoPlayer != null) {
                simpleExoPlayer.setVolume(0.0f);
            }
        } else {
            imgVideoMute.setImageResource(com.lorrenia.resources.R.drawable.ic_unmute_volume);
            SimpleExoPlayer simpleExoPlayer2 = this.exoPlayer;
            if (simpleExoPlayer2 != null) {
                simpleExoPlayer2.setVolume(1.0f);
            }
        }
        // The alert inside the player layout retries by calling prepare again, but only while a
        // network is available.
        this.videoSurfaceView.findViewById(R.id.view_exo_player_alert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckInternet.isNetwork(FeedViewPagerPlayer.this.mContext)) {
                    FeedViewPagerPlayer.this.videoSurfaceView.findViewById(R.id.view_exo_player_alert).setVisibility(View.GONE);
                    if (FeedViewPagerPlayer.this.exoPlayer != null) {
                        FeedViewPagerPlayer.this.exoPlayer.prepare();
                    }
                }
            }
        });
        // Flips the saved mute preference and applies volume 0 or 1 with the matching icon; does
        // nothing without a player.
        imgVideoMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FeedViewPagerPlayer.this.exoPlayer != null) {
                    if (!ApplicationClass.getSession().readPrefBooleanParameter(SessionKeys.wall_video_play_mute)) {
                        ApplicationClass.getSession().SaveBooleanPref(SessionKeys.wall_video_play_mute, true);
                        imgVideoMute.setImageResource(com.lorrenia.resources.R.drawable.ic_mute_volume);
                        FeedViewPagerPlayer.this.exoPlayer.setVolume(0.0f);
                        return;
                    }
                    ApplicationClass.getSession().SaveBooleanPref(SessionKeys.wall_video_play_mute, false);
                    imgVideoMute.setImageResource(com.lorrenia.resources.R.drawable.ic_unmute_volume);
                    FeedViewPagerPlayer.this.exoPlayer.setVolume(1.0f);
                }
            }
        });
        if (this.exoPlayer != null) {
            // Source errors show the in-player alert, which the click handler above can
            // retry. Other error types are only logged.
            if (playerListener != null) {
                this.exoPlayer.removeListener(playerListener);
            }
            playerListener = new Player.Listener() {
                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                    Log.e("onPlayerError", "onShuffleModeEnabledChanged: ");
                }

                public void onSeekProcessed() {
                    Log.e("onPlayerError", "onSeekProcessed: ");
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                    Log.e("onPlayerError", "onLoadingChanged: isLoading" + isLoading);
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                    Log.e("onPlayerError", "onPlaybackParametersChanged: ");
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                    Log.e("onPlayerError", "onRepeatModeChanged: ");
                }

                @Override
                public void onPlayerError(PlaybackException playbackException) {
                    // This cast holds only when the player reports ExoPlaybackException instances.
                    ExoPlaybackException exoPlaybackException = (ExoPlaybackException) playbackException;
                    int type = exoPlaybackException.type;
                    if (type == ExoPlaybackException.TYPE_SOURCE) {
                        Log.e("onPlayerError", "TYPE_SOURCE: " + exoPlaybackException.getSourceException().getMessage());
                        // Only source errors show the alert inside the player view, which the
                        // click handler above retries.
                        FeedViewPagerPlayer.this.videoSurfaceView.findViewById(R.id.view_exo_player_alert).setVisibility(View.VISIBLE);
                    } else if (type == ExoPlaybackException.TYPE_RENDERER) {
                        Log.e("onPlayerError", "TYPE_RENDERER: " + exoPlaybackException.getRendererException().getMessage());
                    } else if (type == ExoPlaybackException.TYPE_UNEXPECTED) {
                        Log.e("onPlayerError", "TYPE_UNEXPECTED: " + exoPlaybackException.getUnexpectedException().getMessage());
                    } else if (type == ExoPlaybackException.TYPE_REMOTE) {
                        Log.e("onPlayerError", "TYPE_REMOTE: " + exoPlaybackException.getUnexpectedException().getMessage());
                    } else if (type == 4) {
                        Log.e("onPlayerError", "TYPE_OUT_OF_MEMORY: " + exoPlaybackException.getUnexpectedException().getMessage());
                    }
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    Log.e("onPlayerError", "onPlayerStateChanged: " + playbackState);
                    // On end the player seeks back to the start.
                    if (playbackState != Player.STATE_READY) {
                        if (playbackState != Player.STATE_ENDED) {
                            return;
                        }
                        FeedViewPagerPlayer.this.exoPlayer.seekTo(0L);
                    } else if (FeedViewPagerPlayer.this.isVideoViewAdded) {
                    }
                }

                @Override
                public void onPositionDiscontinuity(int reason) {
                    Log.e("onPlayerError", "onPositionDiscontinuity: ");
                }

                @Override
                public void onTimelineChanged(Timeline timeline, int reason) {
                    Log.e("onPlayerError", "onTimelineChanged:");
                }

                @Override
                public void onTracksChanged(Tracks tracks) {
                    Log.e("onPlayerError", "onTracksChanged: ");
                }
            };
            this.exoPlayer.addListener(playerListener);
        }
    }

    /**
     * Attaches the current PlayerView to the page container and marks it added; addView throws if
     * the view still has another parent.
     */
    public void addVideoView(FrameLayout frameLayout) {
        if (frameLayout != null) {
            frameLayout.setVisibility(View.VISIBLE);
            frameLayout.addView(this.videoSurfaceView);
            this.isVideoViewAdded = true;
            this.videoSurfaceView.requestFocus();
            this.videoSurfaceView.setVisibility(View.VISIBLE);
            this.videoSurfaceView.setAlpha(1.0f);
            try {
                Drawable background = frameLayout.getBackground();
                // Only a ColorDrawable carries a single colour to copy; the container's colour was
                // set from the poster in instantiateItem.
                if (background instanceof ColorDrawable) {
                    this.videoSurfaceView.setBackgroundColor(((ColorDrawable) background).getColor());
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Starts or resumes playback of whatever was last prepared; does nothing without a player.
     */
    public void playVideoPlayer() {
        SimpleExoPlayer simpleExoPlayer = this.exoPlayer;
        if (simpleExoPlayer != null) {
            simpleExoPlayer.setPlayWhenReady(true);
        }
    }

    /**
     * A new dialog and gesture detector are built on each open; the detector sees every touch
     * before the dialog dispatches it, so a vertical fling anywhere closes fullscreen.
     */
    private void initFullscreenDialog() {
        this.mGestureDetector = new GestureDetector(HomeSlideActivity.context, new GestureListener());
        this.mFullScreenDialog = new CustomPayerDialog(this.mContext, android.R.style.Theme_Black_NoTitleBar) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent motionEvent) {
                FeedViewPagerPlayer.this.mGestureDetector.onTouchEvent(motionEvent);
                return super.dispatchTouchEvent(motionEvent);
            }

            @Override
            public void onBackPressed() {
                // Moves the PlayerView back to its page before the default back handling runs.
                if (FeedViewPagerPlayer.this.mExoPlayerFullscreen) {
                    FeedViewPagerPlayer.this.closeFullscreenDialog();
                }
                super.onBackPressed();
            }
        };
    }

    /**
     * Remembers the page container in frameLayout, detaches the PlayerView since a view can have
     * only one parent, and shows it full size in the dialog; any exception is ignored and skips
     * the remaining steps.
     */
    private void openFullscreenDialog() {
        try {
            initFullscreenDialog();
            this.frameLayout = (FrameLayout) this.videoSurfaceView.getParent();
            ((ViewGroup) this.videoSurfaceView.getParent()).removeView(this.videoSurfaceView);
            this.mFullScreenDialog.addContentView(this.videoSurfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.mExoPlayerFullscreen = true;
            this.mFullScreenDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            this.mFullScreenDialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Reverses openFullscreenDialog: moves the PlayerView back to the remembered frameLayout,
     * clears the flag, resets the zoom icon to expand and dismisses the dialog.
     */
    private void closeFullscreenDialog() {
        try {
            ((ViewGroup) this.videoSurfaceView.getParent()).removeView(this.videoSurfaceView);
            this.frameLayout.addView(this.videoSurfaceView);
            this.mExoPlayerFullscreen = false;
            ((ImageView) this.videoSurfaceView.findViewById(R.id.imgVideoZoom)).setImageDrawable(ContextCompat.getDrawable(this.mContext, com.lorrenia.resources.R.drawable.ic_fullscreen_expand));
            this.mFullScreenDialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    /**
     * Closes fullscreen on a fast vertical fling in either direction; horizontal movement is
     * ignored.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private GestureListener() {
        }

        @Override
        public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
            startEvent.getX();
            float startY = startEvent.getY();
            endEvent.getX();
            float deltaY = endEvent.getY() - startY;
            // Example: start y 300, end y 450 gives deltaY 150, above 100; with velocityY 800,
            // above 100, the dialog closes; a 60px fling does nothing.
            if (Math.abs(deltaY) > FeedViewPagerPlayer.this.SWIPE_THRESHOLD && Math.abs(velocityY) > FeedViewPagerPlayer.this.SWIPE_VELOCITY_THRESHOLD) {
                if (deltaY > 0.0f) {
                    MyLog.ShowELog("onFling", "onSwipeBottom ");
                    FeedViewPagerPlayer.this.closeFullscreenDialog();
                } else {
                    MyLog.ShowELog("onFling", "onSwipeTop");
                    FeedViewPagerPlayer.this.closeFullscreenDialog();
                }
            }
            // Returns the base result, so the fling is not reported as consumed.
            return super.onFling(startEvent, endEvent, velocityX, velocityY);
        }
    }
}
