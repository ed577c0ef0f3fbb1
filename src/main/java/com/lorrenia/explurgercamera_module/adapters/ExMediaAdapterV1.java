/*
 * Shows a gallery grid of photos, videos, a camera tile and explurged images from a list of
 * UploadImageModel items, using one layout and holder per item type. Binding loads a 300x300
 * thumbnail with Picasso or Glide and draws each item's selection marker. Taps go first to an
 * optional listener and then, for photos, videos and explurged images, to mediaClick and
 * handleMediaSelection. Those two keep the selection in maps owned by the hosting
 * ExMediaV1Activity, number the selected items and update that activity's Add button. The context
 * must be that activity, and its requestFrom string changes how binding, clicks and selection
 * behave.
 */
package com.lorrenia.explurgercamera_module.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.explurgercamera_module.Utils.FilePickerUtils;
import com.lorrenia.explurgercamera_module.activities.ExMediaV1Activity;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.explurgercamera_module.views.SquaredFrameLayout;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.resources.utils.ResourceLibrary;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Map;


/**
 * All four view types share one item list. The switch in binding uses the type the holder was
 * created with, and RecyclerView only rebinds a holder to items of that same type.
 */
public class ExMediaAdapterV1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Positions stored in the activity's itemsIndexMap are indices into this list, so they only
     * stay valid while the list keeps its order.
     */
    public List<UploadImageModel> mItems;
    /**
     * Cast to ExMediaV1Activity everywhere to reach requestFrom, the selection maps, the limit and
     * the Add button. A ClassCastException during binding is swallowed by the outer catch.
     */
    Context mContext;
    /**
     * Only used for isDestroyed() checks before each Glide request; Glide itself is given the
     * application context.
     */
    Activity mActivity;
    /**
     * Distinct view type codes. getItemViewType returns 0 for unrecognized items, and 0 matches
     * none of them.
     */
    private final int TYPE_PHOTO = 50;
    private final int TYPE_VIDEO = 51;
    private final int TYPE_CAMERA = 52;
    private final int TYPE_EXPLURGED_IMAGES = 53;
    /**
     * Optional. Every holder null-checks it before forwarding a tap, and the camera tile reports
     * taps only through it.
     */
    private OnGalleryImagesListInteractionListener mListener;

    /**
     * Stores the references without copying the list, so selection flags and numbers set here are
     * seen by every other holder of the same list.
     */
    public ExMediaAdapterV1(Context context, List<UploadImageModel> items, Activity mActivity) {
        mContext = context;
        mItems = items;
        this.mActivity = mActivity;
    }

    /**
     * Clicks made before a listener is set still run mediaClick for photo, video and explurged
     * items.
     */
    public void setImagesListener(OnGalleryImagesListInteractionListener listener) {
        this.mListener = listener;
    }

    /**
     * Inflates the layout that matches a code from getItemViewType. Any other code, including 0,
     * reaches the final branch, where no holder is built.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PHOTO) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_exmedia_images_view, parent, false);
            return new PhotoViewHolder(view);
        } else if (viewType == TYPE_VIDEO) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_exmedia_videos_view, parent, false);
            return new VideoViewHolder(view);
        } else if (viewType == TYPE_CAMERA) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_exmedia_camera_view, parent, false);
            return new CameraViewHolder(view);
        } else if (viewType == TYPE_EXPLURGED_IMAGES) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_exmedia_explurged_images_view, parent, false);
            return new ExplurgedImagesViewHolder(view);
        } else {
            return null;
        }
    }

    /**
     * Maps the item's mType string to a view type. Photo and video are compared with the Constants
     * capture types, and camera and explurged with the FilePickerUtils types. A null mType throws
     * inside the try and yields 0, the same as an unknown type.
     */
    @Override
    public int getItemViewType(int position) {
        UploadImageModel localMedia = mItems.get(position);
        try {
            if (localMedia.get_mType().equals(Constants.CAPTURE_TYPE_PHOTO)) {
                return TYPE_PHOTO;
            } else if (localMedia.get_mType().equals(Constants.CAPTURE_TYPE_VIDEO)) {
                return TYPE_VIDEO;
            } else if (localMedia.get_mType().equals(FilePickerUtils.TYPE_MEDIA_CAMERA)) {
                return TYPE_CAMERA;
            } else if (localMedia.get_mType().equals(FilePickerUtils.TYPE_MEDIA_EXPLURGED_IMAGES)) {
                return TYPE_EXPLURGED_IMAGES;
            } else {
                return 0;
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Loads a 300x300 thumbnail, then sets the selection overlay. A selected item shows its number
     * in checkImageN in place of the plain checkImage. The outer catch discards any failure, so a
     * failing row stays as it was recycled or partly bound.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            final UploadImageModel model = mItems.get(position);
            RequestOptions cropOptions = new RequestOptions()
                    .override(300, 300)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .priority(Priority.HIGH)
                    .dontTransform();
            switch (holder.getItemViewType()) {
                case TYPE_PHOTO:
                    final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                    // Shown on every bind because a recycled holder may arrive with it hidden.
                    // Only a successful Picasso or Glide load hides it again, so it stays visible
                    // if both loads fail.
                    photoViewHolder.lorrenia_progressbar.setVisibility(View.VISIBLE);
                    try {
                        // Decodes the local file at 300x300 with centerCrop. A missing or
                        // unreadable file ends in the onError callback rather than throwing here.
                        Picasso.get()
                                .load(new File(model.get_mPath()))
                                .resize(300, 300)
                                .centerCrop()
                                .into(photoViewHolder.image, new com.squareup.picasso.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        photoViewHolder.lorrenia_progressbar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        // Picasso failed, fall back to Glide
                                        try {
                                            // The fallback runs later, on the callback, so the
                                            // activity is checked again in case it was destroyed
                                            // in the meantime.
                                            if (!mActivity.isDestroyed()) {
                                                // Unlike the Picasso load and the video branch, this
                                                // fallback requests no centerCrop.
                                                Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                                                        .load(model.get_mPath())
                                                        .override(300, 300)
                                                        .addListener(new RequestListener<Drawable>() {
                                                            @Override
                                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                                                           DataSource dataSource, boolean isFirstResource) {
                                                                photoViewHolder.lorrenia_progressbar.setVisibility(View.GONE);
                                                                // Returning false lets Glide place the drawable into
                                                                // the view itself.
                                                                return false;
                                                            }

                                                            @Override
                                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                                // false hands the failure to Glide's default
                                                                // handling and leaves the progress bar showing.
                                                                return false;
                                                            }
                                                        })
                                                        .into(photoViewHolder.image);
                                            }
                                        } catch (Exception ex) {
                                        }
                                    }
                                });
                    } catch (Exception e) {

                    }

                    // In both ShareProfileActivity modes photos are display-only. Binding stops
                    // before the selection overlay, matching onClick, which skips mediaClick in
                    // these modes.
                    if (((ExMediaV1Activity) (mContext)).requestFrom.equals("ShareProfileActivity_qrScan")) {
                        return;
                    } else if (((ExMediaV1Activity) (mContext)).requestFrom.equals("ShareProfileActivity")) {
                        return;
                    }

                    // The number is written in both branches. A deselected item carries the empty
                    // number that handleMediaSelection gives it.
                    if (model.is_isSelected()) {
                        photoViewHolder.checkImage.setVisibility(View.GONE);
                        photoViewHolder.checkImageN.setVisibility(View.VISIBLE);
                        photoViewHolder.checkImageN.setText(model.get_mMediaSelectionNo());
                    } else {
                        // In profile_mod the unchecked marker stays hidden, as the constructor
                        // also does, so a recycled holder cannot bring it back.
                        photoViewHolder.checkImage.setVisibility(((ExMediaV1Activity) (mContext)).requestFrom.equals("profile_mod") ? View.GONE : View.VISIBLE);
                        photoViewHolder.checkImageN.setVisibility(View.GONE);
                        photoViewHolder.checkImageN.setText(model.get_mMediaSelectionNo());
                    }
                    break;

                case TYPE_VIDEO:
                    final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

                    try {
                        // An item that is not allowed is dimmed to 0.3 alpha. The thumbnail
                        // fallback below can clear the flag, which then shows on the next bind and
                        // blocks selection in message_mod and feedback_mod.
                        if (mItems.get(position).is_isAllowed()) {
                            videoViewHolder.squaredVideoThumbRoot.setAlpha(1f);
                        } else {
                            videoViewHolder.squaredVideoThumbRoot.setAlpha(0.3f);
                        }
                    } catch (Exception e) {

                    }

                    try {
                        // Same destroyed-activity guard as the photo fallback, checked here before
                        // the request starts.
                        if (!mActivity.isDestroyed()) {
                            Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                                    .load(model.get_mPath())
                                    .override(300, 300)
                                    .centerCrop()
                                    .addListener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object loadModel, Target<Drawable> target,
                                                                       DataSource dataSource, boolean isFirstResource) {
                                            // false lets Glide set the loaded image; the listener
                                            // only steps in when loading fails.
                                            return false;
                                        }

                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object loadModel, Target<Drawable> target, boolean isFirstResource) {
                                            ExLog.eLog("GalleryAdapter TYPE_VIDEO onLoadFailed", isFirstResource + " , " + model.get_mPath());
                                            // Glide could not decode it, extract a frame instead
                                            try {
                                                // Runs synchronously inside the failure callback.
                                                // The bitmap goes straight into the ImageView, not
                                                // through Glide's target.
                                                Bitmap videoThumb = ExUtils.getVideoThumbnail(model.get_mPath());
                                                videoViewHolder.image.setImageBitmap(videoThumb);
                                                ExLog.ShowELog(ExMediaAdapterV1.class.getSimpleName(), "onLoadFailed videoThumb " + videoThumb.getWidth());
                                                // true tells Glide the failure is handled, so Glide
                                                // does not apply its own failure handling to the
                                                // view after the extracted frame was set.
                                                return true;
                                            } catch (Exception ex) {
                                                ExLog.ShowELog(ExMediaAdapterV1.class.getSimpleName(), "onLoadFailed videoThumb " + ex.toString());
                                                // Reached when extraction throws, including when a
                                                // null bitmap fails on getWidth. Marking the item
                                                // not allowed makes handleMediaSelection refuse it
                                                // in message_mod and feedback_mod, and later binds
                                                // dim it.
                                                model.set_isAllowed(false);
                                            }
                                            return false;
                                        }
                                    })
                                    .into(videoViewHolder.image);
                        }
                    } catch (Exception e) {
                    }

                    try {

                        // get_mDuration() is read as milliseconds and split into days, hours,
                        // minutes and seconds. For example, "3725000" gives 3725 s, shown as
                        // "1:02:05". "59000" gives "00:59". Days are only logged, and hours wrap
                        // at 24. A non-numeric or null duration throws, and the label is then
                        // cleared.
                        Calendar calendar = Calendar.getInstance();
                        long time = Long.valueOf(model.get_mDuration()) / 1000;
                        long seconds = time % 60;
                        time /= 60;
                        long minutes = time % 60;
                        time /= 60;
                        long hours = time % 24;
                        time /= 24;
                        long days = time;

                        ExLog.dLog("video time", "" + days + ":" + hours + ":" + minutes + ":" + seconds);

                        String hoursString;
                        String minutesString;
                        String secondsString = "" + seconds;
                        hoursString = "" + hours;

                        if (minutes < 10) {
                            minutesString = "0" + minutes;
                        } else {
                            minutesString = "" + minutes;
                        }

                        if (seconds < 10) {
                            secondsString = "0" + seconds;
                        } else {
                            secondsString = "" + seconds;
                        }

                        if (hours == 0) {
                            videoViewHolder.txtVideoDuration.setText(minutesString + ":" + secondsString);
                        } else if (hours > 0) {
                            videoViewHolder.txtVideoDuration.setText(hoursString + ":" + minutesString + ":" + secondsString);
                        }
                    } catch (Exception e) {
                        videoViewHolder.txtVideoDuration.setText("");
                    }

                    try {
                        // Outside profile_mod, videos get the same selected/unselected overlay as
                        // photos. This includes the ShareProfileActivity modes, where photos skip
                        // it.
                        if (!((ExMediaV1Activity) (mContext)).requestFrom.equals("profile_mod")) {
                            if (model.is_isSelected()) {
                                videoViewHolder.checkImage.setVisibility(View.GONE);
                                videoViewHolder.checkImageN.setVisibility(View.VISIBLE);
                                videoViewHolder.checkImageN.setText(model.get_mMediaSelectionNo());
                            } else {
                                videoViewHolder.checkImage.setVisibility(View.VISIBLE);
                                videoViewHolder.checkImageN.setVisibility(View.GONE);
                                videoViewHolder.checkImageN.setText(model.get_mMediaSelectionNo());
                            }
                        }
                    } catch (Exception e) {

                    }
                    break;

                case TYPE_CAMERA:
                    final CameraViewHolder cameraViewHolder = (CameraViewHolder) holder;
                    // In these three modes the camera tile is dimmed and binding returns early.
                    // Its tap still reaches onCameraItemClick, since the holder's onClick checks
                    // no mode.
                    if (((ExMediaV1Activity) (mContext)).requestFrom.equals("ShareProfileActivity_qrScan")) {
                        cameraViewHolder.squaredCameraGalleryRoot.setAlpha(0.3f);
                        return;
                    } else if (((ExMediaV1Activity) (mContext)).requestFrom.equals("ShareProfileActivity")) {
                        cameraViewHolder.squaredCameraGalleryRoot.setAlpha(0.3f);
                        return;
                    } else if (((ExMediaV1Activity) (mContext)).requestFrom.equals("videoThumbs")) {
                        cameraViewHolder.squaredCameraGalleryRoot.setAlpha(0.3f);
                        return;
                    } else {
                        // Resets alpha because a recycled camera holder may still carry the dimmed
                        // value.
                        cameraViewHolder.squaredCameraGalleryRoot.setAlpha(1f);
                    }
                    break;

                case TYPE_EXPLURGED_IMAGES:
                    final ExplurgedImagesViewHolder explurgedImagesViewHolder = (ExplurgedImagesViewHolder) holder;
                    // Explurged images load only through Glide, with no Picasso step, and the
                    // progress bar hides on success.
                    explurgedImagesViewHolder.lorrenia_progressbar.setVisibility(View.VISIBLE);
                    try {
                        if (!mActivity.isDestroyed()) {
                            Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                                    .load(model.get_mPath())
                                    .override(300, 300)
                                    .addListener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                                       DataSource dataSource, boolean isFirstResource) {
                                            explurgedImagesViewHolder.lorrenia_progressbar.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            return false;
                                        }
                                    })
                                    .into(explurgedImagesViewHolder.image);
                        }
                    } catch (Exception e) {
                    }

                    // Same overlay rule as for videos. It is skipped in profile_mod, where the
                    // constructor has already hidden checkImage.
                    if (!((ExMediaV1Activity) (mContext)).requestFrom.equals("profile_mod")) {
                        if (model.is_isSelected()) {
                            explurgedImagesViewHolder.checkImage.setVisibility(View.GONE);
                            explurgedImagesViewHolder.checkImageN.setVisibility(View.VISIBLE);
                            explurgedImagesViewHolder.checkImageN.setText(model.get_mMediaSelectionNo());
                        } else {
                            explurgedImagesViewHolder.checkImage.setVisibility(View.VISIBLE);
                            explurgedImagesViewHolder.checkImageN.setVisibility(View.GONE);
                            explurgedImagesViewHolder.checkImageN.setText(model.get_mMediaSelectionNo());
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Delegates to the base, which returns RecyclerView.NO_ID unless stable ids are in use.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // The count includes the camera tile when the list holds one, since it is an ordinary item
        // with its own type.
        return mItems.size();
    }


    /**
     * Callbacks carry the adapter position, and photo and explurged items both use
     * onImagesItemClick. They run before mediaClick, so a listener sees the selection as it was
     * before the tap.
     */
    public interface OnGalleryImagesListInteractionListener {
        void onImagesItemClick(int position);

        void onVideosItemClick(int position);

        void onCameraItemClick(int position);
    }

    /**
     * Holds the thumbnail, the plain marker shown while unselected (checkImage), the numbered
     * marker shown while selected (checkImageN) and the load progress bar.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView image;
        private final ImageView checkImage;
        private final ProgressBar lorrenia_progressbar;
        private final TextViewFont checkImageN;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            ImageView checkImage = itemView.findViewById(R.id.checkImage);
            ProgressBar lorrenia_progressbar = itemView.findViewById(R.id.lorrenia_progressbar);
            TextViewFont checkImageN = itemView.findViewById(R.id.checkImageN);
            this.checkImage = checkImage;
            this.lorrenia_progressbar = lorrenia_progressbar;
            this.checkImageN = checkImageN;
            itemView.setOnClickListener(this);

            // In dark mode the square container gets a 1 dp stroke in the divider color. Any
            // failure, such as a missing container, leaves the default background.
            try {
                SquaredFrameLayout galleryPhotoContainer = itemView.findViewById(R.id.galleryPhotoContainer);
                if (ExSession.getInstance(mContext).isScreenDarkMode()) {
                    GradientDrawable gd = new GradientDrawable();
                    gd.setStroke(ExResUtils.dpToPx(mContext, 1), mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_divider_line_color));
                    galleryPhotoContainer.setBackground(gd);
                }
            } catch (Exception e) {
            }

            // Hidden here and again in binding, so profile_mod never shows the unchecked marker.
            if (((ExMediaV1Activity) (mContext)).requestFrom.equals("profile_mod")) {
                checkImage.setVisibility(View.GONE);
            }
        }


        @Override
        public void onClick(View v) {
            // The listener runs first, in every mode.
            if (mListener != null) {
                mListener.onImagesItemClick(getAdapterPosition());
            }

            // getAdapterPosition can be NO_POSITION (-1) while the list is changing. The list
            // lookup in mediaClick then throws, and its catch absorbs it.
            if (((ExMediaV1Activity) (mContext)).requestFrom.equals("ShareProfileActivity_qrScan")) {
                return;
            } else if (((ExMediaV1Activity) (mContext)).requestFrom.equals("ShareProfileActivity")) {
                return;
            } else {
                mediaClick(getAdapterPosition());
            }

        }
    }

    /**
     * Adds a duration label and a square root view, whose alpha marks videos that are not allowed.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView image;
        private final TextView txtVideoDuration;
        private final ImageView checkImage;
        private final ProgressBar lorrenia_progressbar;
        private final TextViewFont checkImageN;
        private final SquaredFrameLayout squaredVideoThumbRoot;

        public VideoViewHolder(View itemView) {
            super(itemView);
            squaredVideoThumbRoot = itemView.findViewById(R.id.squaredVideoThumbRoot);
            image = itemView.findViewById(R.id.image);
            ImageView checkImage = itemView.findViewById(R.id.checkImage);
            TextView txtVideoDuration = itemView.findViewById(R.id.txtVideoDuration);
            ProgressBar lorrenia_progressbar = itemView.findViewById(R.id.lorrenia_progressbar);
            TextViewFont checkImageN = itemView.findViewById(R.id.checkImageN);
            this.checkImage = checkImage;
            this.txtVideoDuration = txtVideoDuration;
            this.lorrenia_progressbar = lorrenia_progressbar;
            this.checkImageN = checkImageN;
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onVideosItemClick(getAdapterPosition());
            }
            // Video taps always reach mediaClick, unlike photos. In the ShareProfileActivity
            // modes, handleMediaSelection still records the item but returns before updating the
            // Add button.
            mediaClick(getAdapterPosition());
        }
    }

    /**
     * The camera tile has no selection state; its taps go only to the listener.
     */
    public class CameraViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView image;
        private final SquaredFrameLayout squaredCameraGalleryRoot;

        public CameraViewHolder(View itemView) {
            super(itemView);
            squaredCameraGalleryRoot = itemView.findViewById(R.id.squaredCameraGalleryRoot);
            image = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onCameraItemClick(getAdapterPosition());
            }
        }
    }

    /**
     * Laid out like PhotoViewHolder, with the same dark-mode border and profile_mod rule, but its
     * thumbnail is bound only through Glide.
     */
    public class ExplurgedImagesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView image;
        private final ImageView checkImage;
        private final ProgressBar lorrenia_progressbar;
        private final TextViewFont checkImageN;

        public ExplurgedImagesViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            ImageView checkImage = itemView.findViewById(R.id.checkImage);
            ProgressBar lorrenia_progressbar = itemView.findViewById(R.id.lorrenia_progressbar);
            TextViewFont checkImageN = itemView.findViewById(R.id.checkImageN);
            this.checkImage = checkImage;
            this.lorrenia_progressbar = lorrenia_progressbar;
            this.checkImageN = checkImageN;
            itemView.setOnClickListener(this);

            try {
                SquaredFrameLayout galleryPhotoContainer = itemView.findViewById(R.id.galleryPhotoContainer);
                if (ExSession.getInstance(mContext).isScreenDarkMode()) {
                    GradientDrawable gd = new GradientDrawable();
                    gd.setStroke(ExResUtils.dpToPx(mContext, 1), mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_divider_line_color));
                    galleryPhotoContainer.setBackground(gd);
                }
            } catch (Exception e) {
            }

            if (((ExMediaV1Activity) (mContext)).requestFrom.equals("profile_mod")) {
                checkImage.setVisibility(View.GONE);
            }
        }


        /**
         * Taps reach onImagesItemClick and then mediaClick in every mode, with no
         * ShareProfileActivity check as photos have.
         */
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onImagesItemClick(getAdapterPosition());
            }
            mediaClick(getAdapterPosition());
        }
    }

    /**
     * Decides whether the limit is reached by comparing the number of entries in itemsModelMap
     * with the activity's LIMIT_MEDIA_COUNT. With a limit of 10 and 10 already selected,
     * isLimitExceeded is true. Tapping an already selected item still deselects it, because
     * handleMediaSelection checks that case first.
     */
    public void mediaClick(int position) {

        try {
            if (((ExMediaV1Activity) (mContext)).itemsModelMap.size() < ((ExMediaV1Activity) (mContext)).LIMIT_MEDIA_COUNT) {
                handleMediaSelection(false, position, mItems.get(position).get_mPath());
            } else {
                handleMediaSelection(true, position, mItems.get(position).get_mPath());
            }
        } catch (Exception e) {
        }

    }

    /**
     * Toggles one item in the selection kept by ExMediaV1Activity. itemsModelMap maps a path to
     * its model, and its iteration order gives the displayed numbers. itemsIndexMap maps
     * mSelectionbucketId + "_" + path to the item's position in mItems so rows can be refreshed.
     * The checks run in this order: already selected, then the limit, then the rules of each mode.
     */
    private void handleMediaSelection(boolean isLimitExceeded, int mediaPos, String mPath) {

        ExLog.ShowELog(ExMediaAdapterV1.class.getSimpleName(), "11 handleMediaSelection after ExMedia" +
                " itemsIndexMap mPath " + mPath + " , mediaPos " + mediaPos);

        // The selection is keyed by path alone, so the same file chosen while another bucket was
        // shown counts as already selected here.
        if (((ExMediaV1Activity) (mContext)).itemsModelMap.get(mPath) != null) {
            // already selected: deselect and renumber the remaining selection
            ((ExMediaV1Activity) (mContext)).itemsModelMap.remove(mPath);

            ((ExMediaV1Activity) (mContext)).itemsIndexMap.remove(((ExMediaV1Activity) (mContext)).mSelectionbucketId + "_" + mPath);

            // The tapped row is cleared and refreshed before the rest is renumbered.
            mItems.get(mediaPos).set_isSelected(false);
            mItems.get(mediaPos).set_mMediaSelectionNo("");
            notifyItemChanged(mediaPos);

            // The keys of mItemsBucketId serve as bucket prefixes. Removing the path under each
            // one drops index entries left by selecting this path in other buckets.
            for (Map.Entry<String, String> entryBID : ((ExMediaV1Activity) (mContext)).mItemsBucketId.entrySet()) {
                String bmpPath = entryBID.getKey();
                if (((ExMediaV1Activity) (mContext)).itemsIndexMap.get(bmpPath + "_" + mPath) != null) {
                    ((ExMediaV1Activity) (mContext)).itemsIndexMap.remove(bmpPath + "_" + mPath);
                }
            }

            ExLog.ShowELog(ExMediaAdapterV1.class.getSimpleName(), "handleMediaSelection " +
                    "itemsIndexMap---------------------- ");
            for (Map.Entry<String, Integer> entry : ((ExMediaV1Activity) (mContext)).itemsIndexMap.entrySet()) {
                String entryPath = entry.getKey();
                int mediaIdx = entry.getValue();

                ExLog.ShowELog(ExMediaAdapterV1.class.getSimpleName(), "handleMediaSelection after ExMedia" +
                        " itemsIndexMap entryPath " + entryPath + " , mediaIdx " + mediaIdx);
            }

            // Numbers follow itemsModelMap's iteration order. If it iterates A, B, C and B is
            // removed, A becomes 1 and C becomes 2. Every model is renumbered, but only rows found
            // under the current bucket prefix in itemsIndexMap are also updated in mItems and
            // refreshed.
            int inCrementor = 0;
            for (Map.Entry<String, UploadImageModel> entryItemsModelMap : ((ExMediaV1Activity) (mContext)).itemsModelMap.entrySet()) {
                UploadImageModel entryUploadImageModel = entryItemsModelMap.getValue();
                inCrementor += 1;
                entryUploadImageModel.set_mMediaSelectionNo("" + inCrementor);
                if (((ExMediaV1Activity) (mContext)).itemsIndexMap.get((((ExMediaV1Activity) (mContext)).mSelectionbucketId + "_" + entryUploadImageModel.get_mPath())) != null) {
                    mItems.get(((ExMediaV1Activity) (mContext)).itemsIndexMap.get(((ExMediaV1Activity) (mContext)).mSelectionbucketId + "_" + entryUploadImageModel.get_mPath())).set_mMediaSelectionNo("" + inCrementor);
                    notifyItemChanged(((ExMediaV1Activity) (mContext)).itemsIndexMap.get(((ExMediaV1Activity) (mContext)).mSelectionbucketId + "_" + entryUploadImageModel.get_mPath()));
                }
            }


        } else if (isLimitExceeded) {

            // Reached only for an unselected item once the count is at or above the limit.
            Toast.makeText(mContext, com.lorrenia.resources.R.string.limit_exceeded, Toast.LENGTH_SHORT).show();
        } else {

            // message_mod and feedback_mod refuse items whose isAllowed flag is false, each with
            // its own message. Every other mode, including the ShareProfileActivity modes and
            // profile_mod, adds the item without those checks.
            if (((ExMediaV1Activity) (mContext)).requestFrom.equals("message_mod")) {

                if (mItems.get(mediaPos).is_isAllowed()) {
                    ((ExMediaV1Activity) (mContext)).itemsModelMap.put(mPath, mItems.get(mediaPos));
                    ((ExMediaV1Activity) (mContext)).itemsIndexMap.put(((ExMediaV1Activity) (mContext)).mSelectionbucketId + "_" + mPath, mediaPos);

                    ExLog.ShowELog(ExMediaAdapterV1.class.getSimpleName(), "handleMediaSelection before---------------------- ");
                    // The new item's number is its place in the map's iteration order after the
                    // put. In an insertion-ordered map with two items already selected, that gives
                    // 3.
                    int inCrementor = 0;
                    for (Map.Entry<String, UploadImageModel> entryItemsModelMap : ((ExMediaV1Activity) (mContext)).itemsModelMap.entrySet()) {
                        UploadImageModel entryUploadImageModel = entryItemsModelMap.getValue();
                        inCrementor += 1;
                        if (mItems.get(mediaPos).get_mPath().equals(entryUploadImageModel.get_mPath())) {
                            mItems.get(mediaPos).set_mMediaSelectionNo("" + inCrementor);
                        }
                    }
                    ExLog.ShowELog(ExMediaAdapterV1.class.getSimpleName(), "handleMediaSelection after---------------------- ");

                    // The flag is set last so the refreshed row shows checkImageN with the new
                    // number.
                    mItems.get(mediaPos).set_isSelected(true);
                    notifyItemChanged(mediaPos);
                } else {
                    ExToast.Smsg(mContext, "Please choose a video that is shorter than 90 seconds.");
                }
            } else if (((ExMediaV1Activity) (mContext)).requestFrom.equals("feedback_mod")) {
                if (mItems.get(mediaPos).is_isAllowed()) {
                    // feedback allows one video or up to five photos
                    boolean isVideoPresent = false;
                    int imageCount = 0;

                    // Scans the current selection. The loop stops at the first video, so
                    // imageCount counts only the photos met before it.
                    for (Map.Entry<String, UploadImageModel> entryItemsModelMap : ((ExMediaV1Activity) (mContext)).itemsModelMap.entrySet()) {
                        UploadImageModel entryUploadImageModel = entryItemsModelMap.getValue();
                        if (entryUploadImageModel.get_mType().equals(Constants.CAPTURE_TYPE_VIDEO)) {
                            isVideoPresent = true;
                            break;
                        } else if (entryUploadImageModel.get_mType().equals(Constants.CAPTURE_TYPE_PHOTO)) {
                            imageCount += 1;
                        }
                    }

                    // A second video is refused with the limit message; otherwise the video is
                    // added like any other item.
                    if (mItems.get(mediaPos).get_mType().equals(Constants.CAPTURE_TYPE_VIDEO)) {
                        if (isVideoPresent) {
                            ExToast.Smsg(mContext, mContext.getString(com.lorrenia.resources.R.string.limit_exceeded));
                        } else {
                            ((ExMediaV1Activity) (mContext)).itemsModelMap.put(mPath, mItems.get(mediaPos));
                            ((ExMediaV1Activity) (mContext)).itemsIndexMap.put(((ExMediaV1Activity) (mContext)).mSelectionbucketId + "_" + mPath, mediaPos);

                            ExLog.ShowELog(ExMediaAdapterV1.class.getSimpleName(), "handleMediaSelection before---------------------- ");
                            int inCrementor = 0;
                            for (Map.Entry<String, UploadImageModel> entryItemsModelMap : ((ExMediaV1Activity) (mContext)).itemsModelMap.entrySet()) {
                                UploadImageModel entryUploadImageModel = entryItemsModelMap.getValue();
                                inCrementor += 1;
                                if (mItems.get(mediaPos).get_mPath().equals(entryUploadImageModel.get_mPath())) {
                                    mItems.get(mediaPos).set_mMediaSelectionNo("" + inCrementor);
                                }
                            }
                            ExLog.ShowELog(ExMediaAdapterV1.class.getSimpleName(), "handleMediaSelection after---------------------- ");

                            mItems.get(mediaPos).set_isSelected(true);
                            notifyItemChanged(mediaPos);
                        }
                    } else if (mItems.get(mediaPos).get_mType().equals(Constants.CAPTURE_TYPE_PHOTO)) {
                        // With four photos selected, a fifth is added; at five, the next photo
                        // shows the limit message.
                        if (imageCount == 5) {
                            ExToast.Smsg(mContext, mContext.getString(com.lorrenia.resources.R.string.limit_exceeded));
                        } else if (imageCount < 5) {
                            ((ExMediaV1Activity) (mContext)).itemsModelMap.put(mPath, mItems.get(mediaPos));
                            ((ExMediaV1Activity) (mContext)).itemsIndexMap.put(((ExMediaV1Activity) (mContext)).mSelectionbucketId + "_" + mPath, mediaPos);

                            ExLog.ShowELog(ExMediaAdapterV1.class.getSimpleName(), "handleMediaSelection before---------------------- ");
                            int inCrementor = 0;
                            for (Map.Entry<String, UploadImageModel> entryItemsModelMap : ((ExMediaV1Activity) (mContext)).itemsModelMap.entrySet()) {
                                UploadImageModel entryUploadImageModel = entryItemsModelMap.getValue();
                                inCrementor += 1;
                                if (mItems.get(mediaPos).get_mPath().equals(entryUploadImageModel.get_mPath())) {
                                    mItems.get(mediaPos).set_mMediaSelectionNo("" + inCrementor);
                                }
                            }
                            ExLog.ShowELog(ExMediaAdapterV1.class.getSimpleName(), "handleMediaSelection after---------------------- ");

                            mItems.get(mediaPos).set_isSelected(true);
                            notifyItemChanged(mediaPos);
                        }
                    }
                } else {
                    ExToast.Smsg(mContext, "Please choose a video that is shorter than 60 seconds.");
                }
            } else {
                ((ExMediaV1Activity) (mContext)).itemsModelMap.put(mPath, mItems.get(mediaPos));
                ((ExMediaV1Activity) (mContext)).itemsIndexMap.put(((ExMediaV1Activity) (mContext)).mSelectionbucketId + "_" + mPath, mediaPos);

                ExLog.ShowELog(ExMediaAdapterV1.class.getSimpleName(), "handleMediaSelection before---------------------- ");
                // Default mode has no type or isAllowed checks, only the overall limit applied in
                // mediaClick.
                int inCrementor = 0;
                for (Map.Entry<String, UploadImageModel> entryItemsModelMap : ((ExMediaV1Activity) (mContext)).itemsModelMap.entrySet()) {
                    UploadImageModel entryUploadImageModel = entryItemsModelMap.getValue();
                    inCrementor += 1;
                    if (mItems.get(mediaPos).get_mPath().equals(entryUploadImageModel.get_mPath())) {
                        mItems.get(mediaPos).set_mMediaSelectionNo("" + inCrementor);
                    }
                }
                ExLog.ShowELog(ExMediaAdapterV1.class.getSimpleName(), "handleMediaSelection after---------------------- ");

                mItems.get(mediaPos).set_isSelected(true);
                notifyItemChanged(mediaPos);
            }

            // Logs every index entry after any unselected tap under the limit, including taps
            // refused by mode rules.
            ExLog.ShowELog(ExMediaAdapterV1.class.getSimpleName(), "handleMediaSelection " +
                    "itemsIndexMap---------------------- ");
            for (Map.Entry<String, Integer> entry : ((ExMediaV1Activity) (mContext)).itemsIndexMap.entrySet()) {
                String entryPath = entry.getKey();
                int mediaIdx = entry.getValue();

                ExLog.ShowELog(ExMediaAdapterV1.class.getSimpleName(), "handleMediaSelection after ExMedia" +
                        " itemsIndexMap entryPath " + entryPath + " , mediaIdx " + mediaIdx);
            }

        }


        // These modes keep whatever selection was recorded but never show the Add button.
        if (((ExMediaV1Activity) (mContext)).requestFrom.equals("ShareProfileActivity_qrScan")) {
            return;
        } else if (((ExMediaV1Activity) (mContext)).requestFrom.equals("ShareProfileActivity")) {
            return;
        } else if (((ExMediaV1Activity) (mContext)).requestFrom.equals("profile_mod")) {
            return;
        }


        // Shows the count on the Add button; three selections give "Add (3)". An empty selection
        // clears the text and hides the container.
        if (((ExMediaV1Activity) (mContext)).itemsModelMap.size() > 0) {
            ((ExMediaV1Activity) (mContext)).txtMediaAdd.setText("" + "Add" + " (" + ((ExMediaV1Activity) (mContext)).itemsModelMap.size() + ")");
            ((ExMediaV1Activity) (mContext)).linAddContainer.setVisibility(View.VISIBLE);
        } else {
            ((ExMediaV1Activity) (mContext)).txtMediaAdd.setText("");
            ((ExMediaV1Activity) (mContext)).linAddContainer.setVisibility(View.GONE);
        }

    }
}
