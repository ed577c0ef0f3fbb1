/*
 * Builds one ViewPager page per AppDataModel in the list and picks what the page shows from the
 * model's token id. Pages with token "0", "3" or any other non-null value load an image through
 * Glide with a progress bar, token "2" shows a video placeholder image, and a null token gives a
 * bare page. When potType is 333, page zero instead shows a two-digit countdown of days and
 * months. Each page gets touch listeners that share the handler, mLongPressed, goneFlag and the
 * initial touch coordinates to tell a short tap from a drag or long press. A tap opens
 * VideoPlayerActivity or SlideActivity with the post id, screen and position.
 */
package com.lordador.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.VideoView;

import androidx.annotation.Nullable;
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
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.Logs.MyLog;
import com.lordador.Player.VideoPlayerActivity;
import com.lordador.R;
import com.lordador.Utils.ActivityUtills;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.SlideActivity;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.util.ArrayList;
import java.util.List;

public class FeedViewPager extends PagerAdapter {

    /**
     * Reassigned on every instantiateItem call, so it points at the placeholder of the page
     * created most recently, which may be a preloaded neighbour rather than the visible page.
     */
    public ImageView videoViewPlaceHolder;
    FrameLayout frameVideoViewPlaceHolder;
    Context mContext;
    LayoutInflater mLayoutInflater;
    List<AppDataModel> list;
    int potType;
    private String postId = "";
    /**
     * Kept as text and parsed as integers for the page-zero countdown; instantiateItem overwrites
     * either one with "0" when it contains a minus sign.
     */
    String daysLeft = "", leftMonths = "";
    private String screen = "";
    int width = 680, height = 340;
    /**
     * Set by mLongPressed once the long-press timeout passes; the next ACTION_UP sees it, swallows
     * the tap and clears it. All pages and both touch listeners share this one flag.
     */
    boolean goneFlag = false;
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String Tag) {

        }

        @Override
        public void getResponseError(String response, String Tag) {

        }
    };

    /**
     * The list is stored as the caller's reference, so getCount and every page read its current
     * contents. The HTTP data source factory is created here, once per adapter.
     */
    public FeedViewPager(int potType, Context mContext, List<AppDataModel> list, String daysLeft, String leftMonths, String postId, String Screen) {
        this.mContext = mContext;
        this.potType = potType;
        this.postId = postId;
        this.screen = Screen;
        this.daysLeft = daysLeft;
        this.leftMonths = leftMonths;
        this.list = list;

        dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page is keyed by its own root view, because instantiateItem returns the same view it
        // adds to the container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is false, so the view is added to the container explicitly on each return
        // path below.
        final View itemView = mLayoutInflater.inflate(R.layout.item_viewpager, container, false);


        final ImageView imgViewPage = (ImageView) itemView.findViewById(R.id.IMG_viewPager);
        final TouchImageView touchImageViewPager = (TouchImageView) itemView.findViewById(R.id.IMG_TouchviewPager);

        final ProgressBar progressBarTouch = (ProgressBar) itemView.findViewById(R.id.progressBarTouch);

        final ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);
        final SimpleExoPlayerView VV_videoView = (SimpleExoPlayerView) itemView.findViewById(R.id.VV_video);
        // Writes a static field of HomeSlideActivity. It ends up holding the video view of the
        // last page inflated, and because ViewPager also creates neighbouring pages, that may not
        // be the page on screen.
        HomeSlideActivity.videoView = (VideoView) itemView.findViewById(R.id.videoView);
        videoViewPlaceHolder = (ImageView) itemView.findViewById(R.id.videoViewPlaceHolder);
        frameVideoViewPlaceHolder = (FrameLayout) itemView.findViewById(R.id.frameVideoViewPlaceHolder);
        RelativeLayout rr = (RelativeLayout) itemView.findViewById(R.id.rr);
        // getName supplies the media URL for this page and getTokenId the upload type that selects
        // the branch below.
        String imgUrl = list.get(position).getName();

        String uploadtype = list.get(position).getTokenId();

        // Only page zero of a 333 post becomes the countdown page; every other position, including
        // zero for other post types, takes the media branch.
        if (position == 0 && potType == 333) {
            imgViewPage.setVisibility(View.GONE);
            itemView.findViewById(R.id.idframeviewPager).setVisibility(View.GONE);


            TextView daysText = (TextView) itemView.findViewById(R.id.TXT_daysLeft);
            TextView monthText = (TextView) itemView.findViewById(R.id.TXT_leftMonth);

            rr.setVisibility(View.VISIBLE);
            // A negative count such as "-3" is shown as "00". Because the field itself is
            // replaced, later rebuilds of the page also see "0". Text that is not numeric makes
            // Integer.parseInt throw NumberFormatException.
            if (daysLeft.contains("-"))
                daysLeft = "0";

            if (leftMonths.contains("-"))
                leftMonths = "0";
            // "%02d" pads to two digits: "7" becomes "07", while "12" stays "12".
            daysText.setText(String.format("%02d", Integer.parseInt(daysLeft)));
            monthText.setText(String.format("%02d", Integer.parseInt(leftMonths)));
        } else {
            rr.setVisibility(View.GONE);
            imgViewPage.setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.idframeviewPager).setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.GONE);
            // A null upload type adds the page to the container without media or touch handling.
            if (uploadtype == null) {
                container.addView(itemView);
                return itemView;

            } else if (uploadtype.equalsIgnoreCase("0") || uploadtype.equalsIgnoreCase("3")) {
                //set image
                imgViewPage.setVisibility(View.VISIBLE);
                // Token "0" or "3" is an image page; the later else branch treats any other
                // non-null, non-"2" token the same way.
                loadImageWithProgrssbar(imgUrl, imgViewPage, progressBar);
            } else if (uploadtype.equalsIgnoreCase("2")) {

                // Token "2" is a video page. Only the placeholder image is loaded here, and any
                // exception from that load is swallowed, leaving the frame visible with whatever
                // it already shows.
                try {
                    frameVideoViewPlaceHolder.setVisibility(View.VISIBLE);
                    String placeholderUrl = list.get(position).getPlaceholder();
                    MyLog.ShowELog("VideoPlaceHolder ", placeholderUrl);


                    // The same drawable serves as placeholder and error image. The listener
                    // returns false in both callbacks, so Glide still places the loaded or error
                    // drawable into the view itself.
                    Glide.with(mContext).load(placeholderUrl)
                            .placeholder(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_features_placeholder))
                            .error(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_features_placeholder)).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            return false;
                        }
                    }).into(videoViewPlaceHolder);
                } catch (Exception ex) {

                }
            } else {

                loadImageWithProgrssbar(imgUrl, imgViewPage, progressBar);
            }
        }

        // Is attached to the placeholder instance of this page, because the field is read now. A
        // short tap here opens the video player instead of the gallery.
        videoViewPlaceHolder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Schedules the long-press flag. Returning true on ACTION_DOWN is what
                        // makes Android deliver the later MOVE and UP events to this listener.
                        handler.postDelayed(mLongPressed, ViewConfiguration.getLongPressTimeout());
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;
                    case MotionEvent.ACTION_UP:
                        handler.removeCallbacks(mLongPressed);
                        // A tap is rejected if the long press already fired or the finger moved
                        // more than 5 px on either axis. For example, down at (100,200) and up at
                        // (103,206) gives dy = 6, so no tap. goneFlag is cleared either way.
                        if (goneFlag || Math.abs(event.getRawX() - initialTouchX) > 5 || Math.abs(event.getRawY() - initialTouchY) > 5) {
                            goneFlag = false;
                            return true;
                        }
                        Log.i("TOUCH_EVENT", "Short press!");
                        clickListenerVideo(v, position);
                        return false;

                    case MotionEvent.ACTION_CANCEL:
                        handler.removeCallbacks(mLongPressed);
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        // Moving past 5 px cancels the pending long press, so goneFlag stays
                        // unset; the UP that follows is still rejected by its own distance check.
                        if (Math.abs(event.getRawX() - initialTouchX) > 5 || Math.abs(event.getRawY() - initialTouchY) > 5) {
                            handler.removeCallbacks(mLongPressed);
                            return true;
                        }
                        return false;
                    // Any other action, such as a second pointer, is ignored.
                    default:
                        return false;
                }
            }
        });
        // Applies the same gesture rules to the whole page, but a tap goes to clickListener, which
        // opens the gallery. The initial coordinates are shared with the placeholder listener.
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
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
                        Log.i("TOUCH_EVENT", "Short press!");
                        clickListener(v, position);
                        return false;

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
            }
        });
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and rebuild every page on notifyDataSetChanged, so
        // changes to the list or to the countdown fields reach the screen.
        return POSITION_NONE;
    }

    /**
     * Shows the progress bar and starts a Glide load into the view. Both the success and the
     * failure callback hide the bar again; returning false lets Glide set the image or error
     * drawable.
     */
    public void loadImageWithProgrssbar(String imgUrl, final ImageView imgViewPage, final ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
        imgViewPage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);

        Glide.with(mContext).load(imgUrl)
                .placeholder(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_features_placeholder))
                .error(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_features_placeholder)).diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                imgViewPage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                imgViewPage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(imgViewPage);
    }

    DefaultHttpDataSourceFactory dataSourceFactory;
    /**
     * Raw screen coordinates of the most recent ACTION_DOWN on any page, used by both listeners
     * for the 5 px threshold.
     */
    float initialTouchX;
    float initialTouchY;
    int index = 12;

    /**
     * Created during field initialisation, so it uses the looper of the thread that constructs the
     * adapter.
     */
    final Handler handler = new Handler();

    /**
     * It runs on the main-thread handler after the long-press timeout unless an up, a cancel or a
     * move past the threshold removes it first.
     */
    Runnable mLongPressed = new Runnable() {
        public void run() {

            // Marks the current gesture as a long press, so its ACTION_UP opens nothing.
            goneFlag = true;
        }
    };

    /**
     * Does nothing while the keyboard is open. Otherwise it reports a video-view engagement for
     * the post, then opens VideoPlayerActivity with the page's media URL, placeholder URL and
     * background colour. The position is passed as a string.
     */
    private void clickListenerVideo(View v, int position) {
        if (HomeSlideActivity.isKeyboardOpen == true) {
            return;
        } else {

            ActivityUtills.startPostEngagementCallAPIService(
                    mContext, postId, ExCommonVar.EngageType_Video_View,"");

            String uploadtype = list.get(position).getTokenId();
            String imgUrl = list.get(position).getName();
            String placeHolderUrl = list.get(position).getPlaceholder();

            final Intent intent = new Intent(mContext, VideoPlayerActivity.class);
            intent.putExtra(ExApiKeys.Post_ID, postId);
            intent.putExtra("Screen", "" + screen);
            intent.putExtra("Position", "" + position);
            intent.putExtra(ExIntentKeys.INTENT_DATA1, imgUrl);
            intent.putExtra(ExIntentKeys.INTENT_DATA2, placeHolderUrl);
            intent.putExtra(ExIntentKeys.INTENT_DATA3, list.get(position).getMediaBGColor());
            // The cast requires mContext to be an Activity and throws ClassCastException
            // otherwise. Passing zero for both animations removes the transition.
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(0, 0);

        }
    }


    /**
     * Opens the full gallery at the tapped position unless the keyboard is open, the screen is
     * WallPictureSlid or the page is a video (token "2").
     */
    private void clickListener(View v, int position) {
        if (HomeSlideActivity.isKeyboardOpen == true) {
            return;
        } else {

            String uploadtype = list.get(position).getTokenId();

            String imgUrl = list.get(position).getName();

            if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.WallPictureSlid.toString())
                    || uploadtype.equalsIgnoreCase("2")) {
                return;
            }
            ArrayList<AppDataModel> galleryLists = new ArrayList<>();
            // Copying into an ArrayList gives the extra a Serializable type, so putExtra takes its
            // Serializable overload; the plain List type has no matching overload.
            galleryLists.addAll(list);

            final Intent intent = new Intent(mContext, SlideActivity.class);
            intent.putExtra(ExApiKeys.Post_ID, postId);
            intent.putExtra("Screen", "" + screen);
            intent.putExtra("Position", "" + position);
            intent.putExtra("data", galleryLists);
            mContext.startActivity(intent);
            ((Activity) mContext).overridePendingTransition(0, 0);
        }
    }
}
