/*
 * Shows gallery media as a grid of photo and video cells and passes taps on to a listener.
 * getItemViewType reads each GalleryModel's media type to pick one of two layouts.
 * onBindViewHolder then loads a 300x300 thumbnail: photos try Picasso first and fall back to
 * Glide, while videos use Glide and fall back to a frame thumbnail. It also shows the selection
 * check and, for videos, the clip length. Taps are screened against the ExGalleryActivity hosting
 * the adapter, whose requestFrom, mList and photosAddedInView decide whether a click reaches the
 * listener or a toast is shown instead. The adapter reads the caller's own list object, and
 * binding can write isAllowed back into it.
 */
package com.lorrenia.explurgercamera_module.adapters;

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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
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
import com.lorrenia.explurgercamera_module.activities.ExGalleryActivity;
import com.lorrenia.explurgercamera_module.models.GalleryModel;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.explurgercamera_module.views.SquaredFrameLayout;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Calendar;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Used for Glide, resources and toasts. The click handlers also cast it to ExGalleryActivity;
     * with any other context that cast throws and the surrounding catch decides what happens.
     */
    Context mContext;
    /**
     * The caller's list itself, not a copy made here. A video bind can set isAllowed to false on
     * these models, and the click handlers then read that flag.
     */
    private List<GalleryModel> mItems;
    private OnGalleryImagesListInteractionListener mListener;
    /**
     * Codes returned by getItemViewType. Any other media type gives 0, which neither branch of
     * onCreateViewHolder matches, so it returns null for it.
     */
    private final int TYPE_PHOTO = 50, TYPE_VIDEO = 51;

    public GalleryAdapter(Context context, List<GalleryModel> gal_list)
    {
        this.mContext = context;
        this.mItems = gal_list;
    }

    /**
     * Until this is set, every tap is ignored, because both holders check mListener for null
     * first.
     */
    public void setImagesListener(OnGalleryImagesListInteractionListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == TYPE_PHOTO)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gallery_images_view, parent, false);
            return new PhotoViewHolder(view);
        } else if (viewType == TYPE_VIDEO)
        {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gallery_videos_view, parent, false);
                return new VideoViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Read outside the try, so a position outside the list throws here instead of falling
        // through to 0.
        final GalleryModel mGalleryModel = mItems.get(position);

        try
        {
            // A null media type throws inside the try, the catch swallows it, and the method
            // returns 0.
            if (mGalleryModel.get_mMediaType().equals(FilePickerUtils.TYPE_MEDIA_PHOTO))
            {
                return TYPE_PHOTO;
            } else if (mGalleryModel.get_mMediaType().equals(FilePickerUtils.TYPE_MEDIA_VIDEO))
            {
                return TYPE_VIDEO;
            }

        } catch (Exception e)
        {
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        try {
            // One try covers the whole bind. An exception anywhere ends it silently, and the steps
            // already done on the cell stay applied.
            final GalleryModel mGalleryModel = mItems.get(position);
            RequestOptions options = new RequestOptions()
                    .override(300, 300)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .priority(Priority.HIGH)
                    .dontTransform();

            // Switches on the holder's own type rather than recomputing it from the model, so each
            // cast below matches the holder that onCreateViewHolder built.
            int viewType = holder.getItemViewType();

            switch (viewType) {
                case TYPE_PHOTO: {
                    final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                    // Shown on every bind and hidden only when a load succeeds, through Picasso's
                    // onSuccess or Glide's onResourceReady. A failure in both loaders leaves it
                    // visible.
                    photoViewHolder.lorrenia_progressbar.setVisibility(View.VISIBLE);
                    try {
                        // Picasso reads the file directly, then scales and center-crops it to fill
                        // 300x300. Only when it reports an error does onError hand the same path
                        // to Glide.
                        Picasso.get().load(new File(mGalleryModel.get_mPath())).resize(300, 300).centerCrop().into(((PhotoViewHolder) holder).image, new Callback() {
                            @Override
                            public void onSuccess() {
                                photoViewHolder.lorrenia_progressbar.setVisibility(View.GONE);
                            }
                            @Override
                            public void onError(Exception e) {
                                // Picasso failed, fall back to Glide
                                try {
                                    RequestManager mRequest = Glide.with(mContext);
                                    // Glide gets the path as a string with only a size override
                                    // and no crop. Both listener methods return false, so Glide
                                    // still puts the result or its error state on the image view
                                    // itself.
                                    mRequest.load(mGalleryModel.get_mPath()).override(300, 300).addListener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                            ExLog.eLog("GalleryAdapter TYPE_PHOTO onLoadFailed", isFirstResource+"");
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                            ExLog.eLog("GalleryAdapter TYPE_PHOTO onResourceReady", isFirstResource+"");

                                            photoViewHolder.lorrenia_progressbar.setVisibility(View.GONE);

                                            return false;
                                        }
                                    }).into(photoViewHolder.image);
                                } catch (Exception e1) {  }
                            }
                        });
                    } catch (Exception e){}

                    // Set right after the load is started and outside its callbacks, so the check
                    // mark follows the model at once while the thumbnail arrives later.
                    if (mGalleryModel.is_isSelected()) {
                        ((PhotoViewHolder) holder).checkImage.setVisibility(View.VISIBLE);
                    } else {
                        ((PhotoViewHolder) holder).checkImage.setVisibility(View.GONE);
                    }
                    break;
                }
                case TYPE_VIDEO:
                    VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                    try
                    {
                        // Videos that are not allowed are drawn at 30% opacity.
                        // VideoViewHolder.onClick keys off the same flag to refuse the tap.
                        if (mItems.get(position).is_isAllowed())
                        {
                            videoViewHolder.squaredVideoThumbRoot.setAlpha(1.0f);
                        } else
                        {
                            videoViewHolder.squaredVideoThumbRoot.setAlpha(0.30f);
                        }
                    } catch (Exception e){}

                    try {
                        RequestManager mRequest = Glide.with(mContext);
                        // Glide is asked to decode the video path as a Drawable at 300x300. The
                        // listener below handles a failed decode.
                        mRequest.load(mGalleryModel.get_mPath()).override(300, 300).addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                ExLog.eLog("GalleryAdapter TYPE_VIDEO onLoadFailed", isFirstResource+" , "+mGalleryModel.get_mPath());
                                // Glide could not decode it, try a frame thumbnail instead
                                try
                                {
                                    // Returning true after this tells Glide the failure is
                                    // handled, so Glide does not replace the bitmap just set with
                                    // its own error state.
                                    Bitmap videoThumb = ExUtils.getVideoThumbnail(mGalleryModel.get_mPath());
                                    videoViewHolder.image.setImageBitmap(videoThumb);
                                    ExLog.ShowELog(GalleryAdapter.class.getSimpleName(), "onLoadFailed videoThumb "+videoThumb.getWidth());
                                    return true;
                                } catch (Exception e1){
                                    ExLog.ShowELog(GalleryAdapter.class.getSimpleName(), "onLoadFailed videoThumb "+e1.toString());
                                    // Once both decodes fail, the item is marked not allowed. Taps
                                    // on it are refused at once, but the 30% alpha only appears at
                                    // the next bind, because the alpha was set before this
                                    // callback ran.
                                    mGalleryModel.set_isAllowed(false);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // false lets Glide put the loaded drawable into the image view
                                // itself.
                                return false;
                            }
                        }).into(videoViewHolder.image);
                    } catch (Exception e){}

                    try {
                        Calendar.getInstance();

                        // The duration is a string in milliseconds. A null or non-numeric value
                        // throws, and the label is then cleared. For
                        // example, 3725000 ms gives 3725 s, which is 62 minutes and 1 hour.
                        long secondstime = Long.valueOf(mGalleryModel.get_mDuration()) / 1000;
                        long minutes = secondstime / 60;
                        long hours = minutes / 60;
                        long days = hours / 24;

                        ExLog.dLog("video time", days + ":" + hours % 24 + ":" + minutes % 60 + ":" + secondstime % 60);

                        String pad_min, pad_sec, pad_hour;

                        // Hours are taken modulo 24, and days only go to the log, so a 25-hour
                        // clip shows 1:00:00. Minutes and seconds are padded to two digits but the
                        // hour is not, so 3725000 ms shows 1:02:05.
                        pad_hour = String.valueOf((long)((hours % 24)));
                        pad_min = ((minutes % 60) < 10) ? ("0"+String.valueOf((long) (minutes % 60))) : (String.valueOf((long)(minutes % 60)));
                        pad_sec = ((secondstime % 60) < 10) ? ("0"+String.valueOf((long)(secondstime % 60))) : (String.valueOf((long)(secondstime % 60)));

                        // With no whole hour only mm:ss is shown; for example, 65000 ms gives
                        // 01:05. A negative duration matches neither branch and leaves the label's
                        // earlier text in place.
                        if ((long)(hours % 24) == 0)
                            videoViewHolder.txtVideoDuration.setText(pad_min+":"+pad_sec);
                        else if ((long)(hours % 24) > 0)
                            videoViewHolder.txtVideoDuration.setText(pad_hour+":"+pad_min+":"+pad_sec);
                    } catch (Exception e){
                        videoViewHolder.txtVideoDuration.setText("");
                    }

                    try {
                        if (mGalleryModel.is_isSelected()) {
                            videoViewHolder.checkImage.setVisibility(View.VISIBLE);
                        } else {
                            videoViewHolder.checkImage.setVisibility(View.GONE);
                        }
                    }catch (Exception e){}
                    break;
            }
        } catch (Exception e){}
    }

    @Override
    public long getItemId(int position) {
        // Uses RecyclerView's default, so the items have no stable ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount()
    {
        return mItems.size();
    }

    /**
     * Receives only positions that passed the checks in the holders' onClick. The adapter never
     * changes isSelected itself.
     */
    public interface OnGalleryImagesListInteractionListener
    {
        void onVideosItemClick(int position);
        void onImagesItemClick(int position);
    }

    /**
     * Holds a video cell's views and decides whether a tap on it reaches onVideosItemClick.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private final SquaredFrameLayout squaredVideoThumbRoot;
        private final ImageView image, checkImage;
        private final TextView txtVideoDuration;
        private final ProgressBar lorrenia_progressbar;

        public VideoViewHolder(View itemView) {
            super(itemView);

            squaredVideoThumbRoot = itemView.findViewById(R.id.squaredVideoThumbRoot);
            image = itemView.findViewById(R.id.image);
            checkImage = itemView.findViewById(R.id.checkImage);
            txtVideoDuration = itemView.findViewById(R.id.txtVideoDuration);
            lorrenia_progressbar = itemView.findViewById(R.id.lorrenia_progressbar);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            if (mListener != null)
            {
                // Videos that are not allowed never reach the listener. Instead they get a toast
                // naming the length limit for the request source.
                if (mItems.get(getAdapterPosition()).is_isAllowed())
                {
                    try {
                        // If the context is not an ExGalleryActivity, or requestFrom is null, this
                        // throws. The catch then forwards the click with no check.
                        if (((ExGalleryActivity)mContext).requestFrom.equals("feedback_mod")){
                            // only the first video already in the list decides; no video means allowed
                            boolean isAvailable = true;

                            // For example, with mList holding one video at path A, tapping A
                            // passes and tapping a video at B gets the limit toast. Photo entries
                            // in mList are skipped by the type check.
                            for (UploadImageModel model : ((ExGalleryActivity)mContext).mList){
                                if (model.get_mType().equals(Constants.CAPTURE_TYPE_VIDEO)){
                                    if (model.get_mPath().equals(mItems.get(getAdapterPosition()).get_mPath())){
                                        isAvailable = true;
                                        break;
                                    } else {
                                        isAvailable = false;
                                        break;
                                    }
                                }
                            }

                            if (isAvailable){
                                mListener.onVideosItemClick(getAdapterPosition());
                            } else {
                                ExToast.Smsg(mContext, mContext.getString(com.lorrenia.resources.R.string.limit_exceeded));
                            }
                        } else{
                            mListener.onVideosItemClick(getAdapterPosition());
                        }
                    } catch (Exception e){
                        mListener.onVideosItemClick(getAdapterPosition());
                    }
                } else
                {
                    try {
                        // Any other requestFrom gets no feedback at all. A null requestFrom throws
                        // here and the exception is swallowed.
                        if (((ExGalleryActivity)mContext).requestFrom.equals("message_mod")) {
                            ExToast.Smsg(mContext, "Please choose a video that is shorter than 90 seconds.");
                        } else if (((ExGalleryActivity)mContext).requestFrom.equals("feedback_mod")){
                            ExToast.Smsg(mContext, "Please choose a video that is shorter than 60 seconds.");
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Holds a photo cell's views, adds a border in dark mode, and screens taps against the
     * feedback upload's photo limit.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private final ImageView image, checkImage;
        private final ProgressBar lorrenia_progressbar;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            checkImage = itemView.findViewById(R.id.checkImage);
            lorrenia_progressbar = itemView.findViewById(R.id.lorrenia_progressbar);

            itemView.setOnClickListener(this);

            try {
                SquaredFrameLayout imageRoot = itemView.findViewById(R.id.galleryPhotoContainer);
                // In dark mode the container gets a background with a 1 dp stroke in the divider
                // color. Any failure here, such as the container not being found, leaves the
                // layout's own background.
                if (ExSession.getInstance(mContext).isScreenDarkMode()) {
                    GradientDrawable shape = new GradientDrawable();
                    shape.setStroke(ExResUtils.dpToPx(mContext, 1f/**dp*/),
                            mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_divider_line_color)); /**border color*/
                    imageRoot.setBackground(shape);
                }
            } catch (Exception e){

            }
        }

        @Override
        public void onClick(View view)
        {
            if (mListener != null)
            {
                // Photos that are not allowed are ignored silently, unlike videos, which get a
                // toast.
                if (mItems.get(getAdapterPosition()).is_isAllowed())
                {
                    try
                    {
                        if (((ExGalleryActivity)mContext).requestFrom.equals("feedback_mod")) {
                            boolean isAvailable = false;

                            int imageCount = 0;
                            // Counts photo entries in order and stops at the first one whose path
                            // matches. For example, with photos P1 to P5 in mList, tapping P3 sets
                            // isAvailable, while tapping a new P6 ends the loop with imageCount 5.
                            for (UploadImageModel model : ((ExGalleryActivity)mContext).mList){
                                if (model.get_mType().equals(Constants.CAPTURE_TYPE_PHOTO)){

                                    imageCount++;

                                    if (model.get_mPath().equals(mItems.get(getAdapterPosition()).get_mPath())){
                                        isAvailable = true;
                                        break;
                                    }
                                }
                            }

                            // checks while choosing images for a feedback upload:
                            // 1. 5 photos already added in the view: limit exceeded
                            // 2. selected image is already in the list: pass it on without counting
                            // 3. otherwise pass it on only while fewer than 5 photos are selected
                            if (((ExGalleryActivity)mContext).photosAddedInView == 5){
                                ExToast.Smsg(mContext, mContext.getString(com.lorrenia.resources.R.string.limit_exceeded));
                            } else if (isAvailable){
                                mListener.onImagesItemClick(getAdapterPosition());
                            } else if (imageCount < 5){
                                mListener.onImagesItemClick(getAdapterPosition());
                            } else{
                                ExToast.Smsg(mContext, mContext.getString(com.lorrenia.resources.R.string.limit_exceeded));
                            }
                        } else{
                            mListener.onImagesItemClick(getAdapterPosition());
                        }
                    } catch (Exception e){
                        // Any exception, such as a failed cast, forwards the click with no limit
                        // applied.
                        mListener.onImagesItemClick(getAdapterPosition());
                    }
                }
            }
        }
    }
}
