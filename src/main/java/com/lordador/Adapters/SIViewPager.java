/*
 * Supplies ViewPager pages for a post's media list, one page per UploadImageModel, each inflated
 * from a layout that holds both an image view and a video placeholder. instantiateItem picks one
 * of four loading paths for each item: a local image file, a video shown only as a still
 * placeholder, a server-hosted image, or any other link. Each path loads with Glide and tints
 * backgrounds from the model's color string. Tapping a page's video placeholder hands the link,
 * placeholder and color to VideoPlayerActivity instead of playing inline. Several fields, and the
 * static HomeSlideActivity.videoView, are overwritten by each instantiateItem call, so they refer
 * to the most recently built page.
 */
package com.lordador.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lordador.Models.UploadImageModel;
import com.lordador.Player.VideoPlayerActivity;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.HomeSlideActivity;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.File;
import java.util.List;

public class SIViewPager extends PagerAdapter {
    Activity mContext;
    LayoutInflater mLayoutInflater;
    List<UploadImageModel> list;
    ProgressBar progressBar;
    int potType;
    /**
     * Compared case-insensitively in instantiateItem against the spread-type constant; the first
     * constructor leaves it at "-1".
     */
    String spreadType = "-1";
    /**
     * Both stay empty unless a non-null daysLeft is passed, and monthLeft is taken only in that
     * case, so a non-null monthLeft paired with a null daysLeft is dropped.
     */
    String daysLeft = "", monthLeft = "";
    /**
     * Reassigned on every instantiateItem call to the newest page's placeholder view;
     * setVideoPlaceholder loads into whatever this holds at the moment it runs.
     */
    public ImageView videoViewPlaceHolder;
    ProgressBar PBVideoViewPlaceHolderOver;
    DefaultDataSourceFactory dataSourceFactory;
    public TrackSelector mTrackSelector = null;
    String MediaBGColor = "#D0EEEEF1";

    /**
     * Builds a data-source factory keyed by the app name; spreadType keeps its default "-1".
     */
    public SIViewPager(Activity context, List<UploadImageModel> list, int potType, String daysLeft, String monthLeft) {
        mContext = context;
        if (daysLeft != null) {
            this.daysLeft = daysLeft;
            this.monthLeft = monthLeft;
        }
        this.list = list;
        this.potType = potType;
        dataSourceFactory = new DefaultDataSourceFactory(context, context.getResources().getString(R.string.app_name));
    }

    /**
     * Same as the other constructor, but also sets spreadType, which may be null; instantiateItem
     * treats null like any spread type that does not match the constant.
     */
    public SIViewPager(Activity context, List<UploadImageModel> list, int potType, String spreadType, String daysLeft, String monthLeft) {
        mContext = context;
        if (daysLeft != null) {
            this.daysLeft = daysLeft;
            this.monthLeft = monthLeft;
        }
        this.list = list;
        this.potType = potType;
        this.spreadType = spreadType;
        dataSourceFactory = new DefaultDataSourceFactory(context, context.getResources().getString(R.string.app_name));
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager destroy and re-create every page on
        // notifyDataSetChanged, so pages follow the current list contents at the cost of
        // rebuilding them.
        return POSITION_NONE;
    }

    boolean mExoPlayerFullscreen = false;

    private int playPosition = -1;

    private int SWIPE_THRESHOLD = 100;

    private int SWIPE_VELOCITY_THRESHOLD = 100;

    /**
     * Inflates the page, hides the close button and the day/month labels, shows the image, and
     * chooses a loading path from the item. The inflated view is both added to the container and
     * returned as the page key, which isViewFromObject compares by identity.
     */
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = mLayoutInflater.inflate(R.layout.item_viewpager_player, container, false);
        final ImageView imageView = itemView.findViewById(R.id.IMG_viewPager);
        final TextView txtDaysLeft = itemView.findViewById(R.id.TXT_daysLeft);
        final TextView txtLeftMonth = itemView.findViewById(R.id.TXT_leftMonth);
        final SimpleExoPlayerView videoView = (SimpleExoPlayerView) itemView.findViewById(R.id.VV_video);
        // Publishes this page's VideoView through a static field; because ViewPager builds
        // neighbouring pages ahead, it points at whichever page was instantiated last.
        HomeSlideActivity.videoView = (VideoView) itemView.findViewById(R.id.videoView);
        videoViewPlaceHolder = (ImageView) itemView.findViewById(R.id.videoViewPlaceHolder);
        FrameLayout frameVideoViewPlaceHolder = (FrameLayout) itemView.findViewById(R.id.frameVideoViewPlaceHolder);

        final RelativeLayout view_exo_player_alert = (RelativeLayout) itemView.findViewById(R.id.view_exo_player_alert);
        PBVideoViewPlaceHolderOver = (ProgressBar) itemView.findViewById(R.id.PBVideoViewPlaceHolderOver);
        // Final local copy so the Glide callbacks hide this page's spinner even after the field
        // has moved on to another page.
        final ProgressBar pbPlaceHolderOver = PBVideoViewPlaceHolderOver;
        final ImageView videoViewPlaceHolderOver = (ImageView) itemView.findViewById(R.id.videoViewPlaceHolderOver);

        FrameLayout frameVideoContainer = (FrameLayout) itemView.findViewById(R.id.frameVideoContainer);
        // Empties the video container, including any children the layout itself declares.
        frameVideoContainer.removeAllViews();
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
        final ProgressBar pageProgressBar = progressBar;
        ImageView closeButton = (ImageView) itemView.findViewById(R.id.close);
        RelativeLayout rl_close = (RelativeLayout) itemView.findViewById(R.id.rr);
        String image_link = list.get(position).getImage();

        UploadImageModel imageVideoUrl = list.get(position);
        ExLog.ShowELog("SIViewPager", "SIViewPager potType " + potType + " spreadType " + spreadType);

        // Only the first page of a spread post can be stretched: position 0 with a spreadType not
        // matching POST_SPREAD_TYPE_LORRENIA gets FIT_XY, while position 1, or any other post
        // type, gets FIT_CENTER.
        if (potType == ExCommonVar.POST_TYPE_SPREAD && position == 0) {
            if (spreadType != null && spreadType.equalsIgnoreCase("" + ExCommonVar.POST_SPREAD_TYPE_LORRENIA)) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }

        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        final String mediaBGColor = list.get(position).getMediaBGColor();
        // A null color makes contains throw and a malformed one makes parseColor throw; both are
        // swallowed, leaving the layout's own background.
        try {
            if (mediaBGColor.contains("#")) {
                ((RelativeLayout) itemView.findViewById(R.id.rl_container)).setBackgroundColor(Color.parseColor(mediaBGColor));
            }
        } catch (Exception e) {

        }
        rl_close.setVisibility(View.GONE);
        txtDaysLeft.setVisibility(View.GONE);
        txtLeftMonth.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        itemView.findViewById(R.id.idframeviewPager).setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        if (list.get(position).getImgCat() == 6) {
            try {
                imageView.setBackgroundColor(Color.parseColor(list.get(position).getMediaBGColor()));
            } catch (Exception e) {

            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Glide.with(mContext).load(new File(Uri.parse(image_link).getPath())).fitCenter()
                    .placeholder(mContext.getResources().getDrawable(R.drawable.ic_features_placeholder)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    try {
                        imageView.setBackgroundColor(Color.parseColor(mediaBGColor));
                    } catch (Exception e) {

                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            }).into(imageView);
        } else if (!TextUtils.isEmpty(image_link) && (image_link.toLowerCase().contains(".mp4") || image_link.toLowerCase().contains(".m3u8"))) {
            // Video links are recognised by a case-insensitive ".mp4" or ".m3u8" substring
            // anywhere in the link; the page shows only a still placeholder for them.
            frameVideoViewPlaceHolder.setVisibility(View.VISIBLE);
            String getVideoPlaceholder = list.get(position).getVideoPlaceholder();
            String image = list.get(position).getImage();

            videoViewPlaceHolder.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // A server-hosted placeholder is preferred; otherwise the still comes from the video
            // itself through setVideoPlaceholder, and in the last branch any exception from that
            // call is swallowed.
            if (getVideoPlaceholder != null && getVideoPlaceholder.startsWith(ExApiUrls.BaseMediaUrl)) {
                Glide.with(mContext).load(getVideoPlaceholder).placeholder(mContext.getResources().getDrawable(R.drawable.ic_features_placeholder)).centerCrop().listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Hides the overlay spinner on both outcomes, so a failed load does not
                        // leave it spinning.
                        pbPlaceHolderOver.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pbPlaceHolderOver.setVisibility(View.GONE);
                        try {
                            // Fills the frame behind the placeholder with a color taken from the
                            // loaded drawable; if that throws, the frame keeps its earlier
                            // background.
                            int color = CommonMethods.getInstance()
                                    .getColorCodeFromDrawable(resource);
                            frameVideoViewPlaceHolder.setBackgroundColor(color);

                        } catch (Exception e) {

                        }
                        return false;
                    }

                }).into(videoViewPlaceHolder);
            } else if (image != null && image.startsWith(ExApiUrls.BaseMediaUrl)) {
                setVideoPlaceholder(position, image);
            } else if (image != null) {
                try {
                    setVideoPlaceholder(position, image);
                } catch (Exception e) {
                }
            }

        } else if (!TextUtils.isEmpty(image_link) && image_link.startsWith(ExApiUrls.BaseMediaUrl)) {
            // Server-hosted images hide the page spinner when Glide finishes, whether or not the
            // load succeeded; returning false in both callbacks lets Glide still apply the
            // resource or the placeholder to the view.
            Glide.with(mContext).load(image_link).placeholder(mContext.getResources().getDrawable(R.drawable.ic_features_placeholder)).fitCenter().listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    pageProgressBar.setVisibility(View.GONE);
                    try {
                        imageView.setBackgroundColor(Color.parseColor(mediaBGColor));
                    } catch (Exception e) {

                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    pageProgressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(imageView);
        } else {
            // Fallback for every other link, including an empty one; Glide receives the link
            // unchanged, and the page spinner is not touched on this path.
            Glide.with(mContext).load(image_link).placeholder(mContext.getResources().getDrawable(R.drawable.ic_features_placeholder)).fitCenter().addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    try {
                        imageView.setBackgroundColor(Color.parseColor(mediaBGColor));
                    } catch (Exception e) {

                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            }).into(imageView);
        }

        container.addView(itemView);
        // The tap handler is attached on every page, image pages included, and captures position
        // for clickListenerVideo.
        videoViewPlaceHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerVideo(v, position, view_exo_player_alert);
            }
        });


        return itemView;
    }

    /**
     * Loads a still for the video at position into the videoViewPlaceHolder field, so it must run
     * while that field still holds this page's view, as it does when called from instantiateItem.
     * A thumbnail URL from the model wins; otherwise a frame is read from image.
     */
    public void setVideoPlaceholder(final int position, String image) {
        String get_mVideoThumbFrameInterval = list.get(position).get_mVideoThumbFrameInterval();
        if (!TextUtils.isEmpty(get_mVideoThumbFrameInterval)) {
            try {
                Glide.with(mContext).asBitmap().load(get_mVideoThumbFrameInterval)

                        .into(videoViewPlaceHolder);

            } catch (Exception e) {

            }
        } else {


            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(image);
                // 1000 * 1000 microseconds is one second in; OPTION_CLOSEST_SYNC takes the nearest
                // key frame, which can sit slightly before or after that time.
                Bitmap bmFrame = mediaMetadataRetriever.getFrameAtTime(1000 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC); //unit in microsecond
                Glide.with(mContext).load(bmFrame).override(720, 720)
                        .into(videoViewPlaceHolder);
            } catch (Exception e) {
                // Reached when the retriever cannot open the source or pull a frame; ExUtils
                // builds a thumbnail instead, and both paths are scaled to 720 by 720.
                Bitmap thumbnailBmp = ExUtils.getVideoThumbnailFullScreen(image);
                Glide.with(mContext).load(thumbnailBmp).override(720, 720)
                        .into(videoViewPlaceHolder);
            } finally {
                // Releases the retriever on every path; a failure while releasing is ignored.
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception ignored) {
                }
            }


        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Opens the full player for the tapped item unless HomeSlideActivity reports that the keyboard
     * is open. The post id comes from the shared session, not from the item, and "Position" is
     * always sent as "0".
     */
    private void clickListenerVideo(View v, int position, RelativeLayout view_exo_player_alert) {
        if(HomeSlideActivity.isKeyboardOpen) return;
        list.get(position).getImageType();
        String image_link = list.get(position).getImage();
        String videoPlaceholder = list.get(position).getVideoPlaceholder();
        String MediaBGColor = list.get(position).getMediaBGColor();
        Intent starter = new Intent(mContext, VideoPlayerActivity.class);
        starter.putExtra(ExApiKeys.Post_ID, ApplicationClass.getSession().getPostID());
        starter.putExtra("Screen", "");
        starter.putExtra("Position", "" + 0);
        // Uses the stored duration when present; when it is null, ExUtils computes it from the
        // link at the time of the tap.
        starter.putExtra("duration", list.get(position).get_mDuration() == null ? ExUtils.getVideoDuration(image_link) : list.get(position).get_mDuration());
        starter.putExtra(ExIntentKeys.INTENT_DATA1, image_link);
        starter.putExtra(ExIntentKeys.INTENT_DATA2, videoPlaceholder);
        starter.putExtra(ExIntentKeys.INTENT_DATA3, MediaBGColor);
        mContext.startActivity(starter);
    }

}
