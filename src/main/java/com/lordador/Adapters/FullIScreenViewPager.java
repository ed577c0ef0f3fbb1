/*
 * Turns a list of media records into full-screen pager pages, one page per record. instantiateItem
 * inflates each page and picks what it shows from the record's token id: token "2" gets a video
 * poster image, and every other token gets a zoomable image with a spinner. A page that is a short
 * tap without movement opens SlideActivity or VideoPlayerActivity. All pages share one Handler,
 * one long-press flag and the touch-start coordinates. A host that sets PageAdapterListener is
 * told of taps on the image and of vertical flings on it.
 */
package com.lordador.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.TorveNex.TouchImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lordador.Logs.MyLog;
import com.lordador.Player.VideoPlayerActivity;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.SlideActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.util.ArrayList;
import java.util.List;

public class FullIScreenViewPager extends PagerAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    ProgressBar mProgressBar;
    /**
     * Raw screen coordinates recorded on ACTION_DOWN by both touch listeners; ACTION_UP and
     * ACTION_MOVE measure movement from them.
     */
    float initialTouchX, initialTouchY;
    /**
     * Receives image taps and up or down flings; set through onAdapterItemClickListener.
     */
    public PageAdapterListener pageAdapterListener;
    List<AppDataModel> list;
    /**
     * Overwritten by each instantiateItem call, like itemView, so after neighbouring pages are
     * built it holds the newest page's poster view.
     */
    public ImageView videoViewPlaceHolder;
    int potType;
    FrameLayout frameVideoViewPlaceHolder;
    DefaultHttpDataSourceFactory dataSourceFactory;
    private String postId = "";
    private String leftMOnths = "";
    String screen;
    String daysLeft = "";
    /**
     * Set by mLongPressed once the long-press timeout passes while a finger is down. ACTION_UP
     * then treats the gesture as a long press and clears the flag.
     */
    boolean goneFlag = false;
    int index = 12;
    /**
     * Created on the thread that builds the adapter. That is normally the main thread, so
     * mLongPressed runs there too.
     */
    final Handler handler = new Handler();
    Runnable mLongPressed = new Runnable() {
        @Override
        public void run() {
            goneFlag = true;
        }
    };

    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String reqCode, String response) {

        }

        @Override
        public void getResponseError(String reqCode, String error) {

        }
    };

    private TouchImageView IMG_TouchviewPager;
    private SimpleDraweeView IMG_TouchSimpleDraweeImageView;

    /**
     * Replaces any earlier listener; only one receiver is kept.
     */
    public void onAdapterItemClickListener(PageAdapterListener pageAdapterListener) {
        this.pageAdapterListener = pageAdapterListener;
    }

    /**
     * potType, dayLeft, leftMonths and postId are stored as given. postId is sent with every
     * engagement call and every Intent this adapter starts.
     */
    public FullIScreenViewPager(int potType, Context context, List<AppDataModel> list, String dayLeft, String leftMonths, String postId) {
        this.mContext = context;
        this.potType = potType;
        this.postId = postId;
        this.daysLeft = dayLeft;
        this.leftMOnths = leftMonths;
        this.list = list;
        // Builds an ExoPlayer HTTP source factory with "exoplayer_video" as its user agent;
        // nothing in this class reads it after that.
        dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
    }

    @Override
    public int getCount() {
        // One page per list entry. The list is held by reference, so changes the caller makes show
        // up after notifyDataSetChanged.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * These fields are overwritten by each instantiateItem call. After the pager builds
     * neighbouring pages they refer to the most recently created page, not the visible one. The
     * load listeners capture the page's views when loading starts.
     */
    private View itemView;
    RelativeLayout rl_container;

    /**
     * Builds one page for the given position and adds it to the container. It returns the root
     * view, which isViewFromObject matches by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemView = mLayoutInflater.inflate(R.layout.item_viewpager, container, false);
        mProgressBar = itemView.findViewById(R.id.progressBarTouch);
        mProgressBar.setVisibility(View.GONE);
        itemView.findViewById(R.id.IMG_viewPager).setVisibility(View.GONE);
        IMG_TouchviewPager = itemView.findViewById(R.id.IMG_TouchviewPager);
        IMG_TouchSimpleDraweeImageView = itemView.findViewById(R.id.IMG_TouchSimpleDraweeImageView);
        TextView TXT_daysleft = itemView.findViewById(R.id.TXT_daysLeft);
        TextView TXT_leftMonth = itemView.findViewById(R.id.TXT_leftMonth);
        SimpleExoPlayerView VV_video = itemView.findViewById(R.id.VV_video);
        RelativeLayout rr = itemView.findViewById(R.id.rr);
        rl_container = itemView.findViewById(R.id.rl_container);
        // The record's name is used as the media URL or path that Glide and the players load.
        final String path = list.get(position).getName();
        String tokenId = list.get(position).getTokenId();
        final String mediaBGColor = list.get(position).getMediaBGColor();

        IMG_TouchviewPager.setVisibility(View.GONE);
        videoViewPlaceHolder = itemView.findViewById(R.id.videoViewPlaceHolder);
        frameVideoViewPlaceHolder = itemView.findViewById(R.id.frameVideoViewPlaceHolder);
        // A fling up and a fling down both raise the same onMediaSwipe callback, so the host
        // cannot tell the direction.
        IMG_TouchviewPager.setImageEventsListener(new TouchImageView.OnImageEventsListener() {
            @Override
            public void swipeFlingUp() {
                if(pageAdapterListener !=null){
                    pageAdapterListener.onMediaSwipe();
                }
            }

            @Override
            public void swipeFlingDown() {
                if(pageAdapterListener !=null){
                    pageAdapterListener.onMediaSwipe();
                }
            }
        });
        IMG_TouchviewPager.setVisibility(View.VISIBLE);
        rr.setVisibility(View.GONE);
        // Tokens "0" and "3" and any unknown token share the image path. Only "2" takes the
        // video-poster path. The switch needs a non-null token or it throws.
        switch (tokenId) {
            case "0":
                IMG_TouchviewPager.setVisibility(View.VISIBLE);
                loadImageWithProgrssbar(path, IMG_TouchSimpleDraweeImageView, mProgressBar,mediaBGColor);
                break;
            case "3":
                IMG_TouchviewPager.setVisibility(View.VISIBLE);
                loadImageWithProgrssbar(path, IMG_TouchSimpleDraweeImageView, mProgressBar,mediaBGColor);
                break;
            // Shows the poster frame and loads the record's placeholder URL into it. A missing or
            // failing URL leaves the bundled placeholder drawable in place.
            case "2":
                frameVideoViewPlaceHolder.setVisibility(View.VISIBLE);
                String placeholderCover = list.get(position).getPlaceholder();
                MyLog.ShowELog("VideoPlaceHolder ", placeholderCover);
                Glide.with(mContext)
                        .load(placeholderCover)
                        .placeholder(mContext.getResources().getDrawable(R.drawable.ic_features_placeholder))
                        .error(mContext.getResources().getDrawable(R.drawable.ic_features_placeholder))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<Drawable>() {
                            // Both callbacks return false, so Glide goes on to set the result or
                            // the error drawable into the view as usual.
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(videoViewPlaceHolder);
                break;
            default:
                IMG_TouchviewPager.setVisibility(View.VISIBLE);
                loadImageWithProgrssbar(path, IMG_TouchSimpleDraweeImageView, mProgressBar,mediaBGColor);
                break;
        }

        // The page is attached before its listeners are set. Taps cannot arrive before this method
        // returns, so the order makes no difference.
        container.addView(itemView);
        IMG_TouchviewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pageAdapterListener.onItemClick(position);

            }
        });
        // The touch logic is identical to the itemView listener below, except that a short tap
        // opens the video player. Example: down at (100,200), up at (103,204) before the timeout
        // is a short press. Up at (107,200) is a drag and is swallowed.
        videoViewPlaceHolder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true on DOWN claims the gesture, so this view receives the MOVE
                    // and UP events that follow.
                    case MotionEvent.ACTION_DOWN:
                        handler.postDelayed(mLongPressed, ViewConfiguration.getLongPressTimeout());
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        handler.removeCallbacks(mLongPressed);
                        // The tap is swallowed if the long-press timer already fired or if the
                        // finger drifted more than 5 raw pixels on either axis.
                        if (goneFlag || Math.abs(event.getRawX() - initialTouchX) > 5 || Math.abs(event.getRawY() - initialTouchY) > 5) {
                            goneFlag = false;
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // CANCEL removes the timer so goneFlag is not set later.
                        handler.removeCallbacks(mLongPressed);
                        return false;
                    // Moving past 5 pixels cancels the pending long press, so a slow drag never
                    // sets goneFlag.
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(event.getRawX() - initialTouchX) > 5 || Math.abs(event.getRawY() - initialTouchY) > 5) {
                            handler.removeCallbacks(mLongPressed);
                            return true;
                        }
                        return false;
                    default:
                        return false;
                }
                // Only a short, still ACTION_UP reaches this line.
                Log.i("TOUCH_EVENT", "Short press!");
                clickListenerVideo(v, position);
                return false;
            }
        });
        // Same tap detection as the poster listener, but a short press on the page opens the slide
        // gallery instead of the player.
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        handler.postDelayed(mLongPressed, ViewConfiguration.getLongPressTimeout());
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        handler.removeCallbacks(mLongPressed);
                        if (goneFlag || Math.abs(event.getRawX() - initialTouchX) > 5 || Math.abs(event.getRawY() - initialTouchY) > 5) {
                            goneFlag = false;
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        handler.removeCallbacks(mLongPressed);
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(event.getRawX() - initialTouchX) > 5 || Math.abs(event.getRawY() - initialTouchY) > 5) {
                            handler.removeCallbacks(mLongPressed);
                            return true;
                        }
                        return false;
                    default:
                        return false;
                }
                Log.i("TOUCH_EVENT", "Short press!");
                clickListener(v, position);
                return false;
            }
        });
        return itemView;
    }

    /**
     * Because every page reports POSITION_NONE, each notifyDataSetChanged destroys and rebuilds
     * every live page.
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE is used for notifyDataSetChanged() to work!!!
        return POSITION_NONE;
    }


    /**
     * Detaches the page's root view; the handler, goneFlag and the shared fields are left
     * untouched.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The last three parameters are the spinner to hide and the record's background colour string.
     * The image itself always goes into the current IMG_TouchviewPager field.
     */
    public void loadImageWithProgrssbar(String path, SimpleDraweeView IMG_TouchSimpleDraweeImageView, final ProgressBar mProgressBar, String mediaBGColor) {
        final TouchImageView pageImageView = IMG_TouchviewPager;
        final RelativeLayout pageContainer = rl_container;
        // The parse runs first and is called again only for the log. A value that parseColor
        // rejects leaves the old background and skips the log.
        try {
            rl_container.setBackgroundColor(Color.parseColor(mediaBGColor));
            MyLog.ShowELog("FullScreen", "FullScreen Color " + Color.parseColor(mediaBGColor) + " " + mediaBGColor);
        } catch (Exception ex) {
        }
        // The spinner shows until Glide reports either success or failure; both callbacks hide it.
        mProgressBar.setVisibility(View.VISIBLE);
        Glide.with(mContext)
                .load(path)
                .placeholder(mContext.getResources().getDrawable(R.drawable.ic_features_placeholder))
                .error(mContext.getResources().getDrawable(R.drawable.ic_features_placeholder))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        pageImageView.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.GONE);
                        return false;
                    }

                    // If the colour string is null or has no "#", the background is derived from
                    // the loaded drawable. A named colour such as "red" still parses above and is
                    // then replaced here.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pageImageView.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.GONE);
                        try {
                            if (mediaBGColor == null || !mediaBGColor.startsWith("#")) {
                                int c = CommonMethods.getInstance().getColorCodeFromDrawable(resource);
                                pageContainer.setBackgroundColor(c);
                            }
                        } catch (Exception ex) {
                        }
                        return false;
                    }
                })
                .into(IMG_TouchviewPager);

    }

    /**
     * Does nothing while HomeSlideActivity reports the keyboard open. Otherwise it logs a
     * video-view engagement for postId and opens the player with the entry's URL and poster.
     */
    private void clickListenerVideo(View v, int pos) {
        if (HomeSlideActivity.isKeyboardOpen) {
            return;
        }
        ActivityUtills.startPostEngagementCallAPIService(mContext, postId, ExCommonVar.EngageType_Video_View, "");
        String tokenId = list.get(pos).getTokenId();
        String path = list.get(pos).getName();
        String placeholder = list.get(pos).getPlaceholder();

        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
        intent.putExtra(ExApiKeys.Post_ID, postId);
        intent.putExtra("Screen", "" + screen);
        intent.putExtra("Position", "" + pos);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, path);
        intent.putExtra(ExIntentKeys.INTENT_DATA2, placeholder);
        // The cast requires mContext to be an Activity. Passing 0, 0 to overridePendingTransition
        // turns off the transition animation.
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(0, 0);

    }

    /**
     * Does nothing while the keyboard is open. Otherwise it opens SlideActivity at this position
     * with a copy of the whole list.
     */
    private void clickListener(View v, int position) {
        {
            if (HomeSlideActivity.isKeyboardOpen) {
                return;
            }
            String tokenId = list.get(position).getTokenId();
            String path = list.get(position).getName();
            // Tokens "0" and "3" and any unknown value fall into the same branch. Token "2" has
            // its own label and only breaks, so tapping a video page outside its poster starts
            // nothing.
            switch (tokenId) {
                case "0":
                case "3":
                default:
                    // The copy is an ArrayList, which is Serializable, so putExtra accepts it, and
                    // later edits to list do not reach the started screen.
                    ArrayList<AppDataModel> temp = new ArrayList<AppDataModel>();
                    temp.addAll(list);
                    Intent intent = new Intent(mContext, SlideActivity.class);
                    intent.putExtra(ExApiKeys.Post_ID, postId);
                    intent.putExtra("Screen", "" + screen);
                    intent.putExtra("Position", "" + position);
                    intent.putExtra("data", temp);
                    mContext.startActivity(intent);
                    ((Activity) mContext).overridePendingTransition(0, 0);

                    break;
                //Video
                case "2":

                    break;
            }
        }
    }


    /**
     * Implemented by the host: onItemClick gets the tapped page index, and onMediaSwipe gets a
     * vertical fling on the image.
     */
    public interface PageAdapterListener {
        void onItemClick(int potion);
        void onMediaSwipe();
    }
}
