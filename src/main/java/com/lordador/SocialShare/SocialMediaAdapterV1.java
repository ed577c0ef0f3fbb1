/*
 * Lists selected media as photo and video cells in a RecyclerView, deciding each cell's kind from
 * the extension at the end of the item's name. getItemViewType returns TYPE_PHOTO, TYPE_VIDEO or
 * 0, onCreateViewHolder turns that into a photo or video holder, and onBindViewHolder loads the
 * name or the placeholder through Fresco. Tapping a cell's delete icon passes the cell's position
 * to the listener registered through setImagesListener. Removing the item from the list and
 * notifying the adapter is left to that listener.
 */
package com.lordador.SocialShare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.wallmod.models.AppDataModel;
import com.lordador.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SocialMediaAdapterV1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Ids handed back by getItemViewType and compared in onCreateViewHolder and onBindViewHolder;
     * any other value falls to the default photo cell.
     */
    private final int TYPE_PHOTO = 50;
    private final int TYPE_VIDEO = 51;
    Context mContext;
    /**
     * The list is the caller's own object; edits to it need a notify call before the grid changes.
     */
    private List<AppDataModel> mItems;
    /**
     * Null until setImagesListener runs; both holders check it before calling.
     */
    private OnSocialImagesListInteractionListener mListener;

    public SocialMediaAdapterV1(Context mContext, List<AppDataModel> mItems) {
        this.mContext = mContext;
        this.mItems = mItems;
    }

    public void setImagesListener(OnSocialImagesListInteractionListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        if (viewType == TYPE_PHOTO) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_social_images_view, parent, false);
            return new PhotoViewHolder(itemView);
        } else if (viewType == TYPE_VIDEO) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_social_videos_view, parent, false);
            return new VideoViewHolder(itemView);
        } else {
            // The screen reads each cell as a FrameLayout with a progress bar and a delete button,
            // so any other type gets the photo cell too.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_social_images_view, parent, false);
            return new PhotoViewHolder(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, "a.jpeg" returns TYPE_PHOTO, "a.mp4" returns TYPE_VIDEO, and "a.JPG"
        // returns 0.
        String URL = mItems.get(position).getName();
        // The match is case-sensitive; any name without a listed extension gets type 0 and a photo
        // cell with no picture.
        if (URL.endsWith(".jpg") || URL.endsWith(".png") || URL.endsWith(".jpeg")) {
            return TYPE_PHOTO;
        } else if (URL.endsWith(".mp4")) {
            return TYPE_VIDEO;
        }

        // Type 0 gets a plain photo cell with no image bound; only its delete button is active.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AppDataModel mItem = mItems.get(position);
        String uri;
        // The switch uses the holder's type, which matches getItemViewType for this position; type
        // 0 binds nothing.
        switch (holder.getItemViewType()) {
            case TYPE_PHOTO:
                // The item name doubles as the image URI, so it must be something Fresco can
                // fetch.
                uri = mItem.getName();
                // With tap-to-retry on, a failed load can be restarted by tapping the image.
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setTapToRetryEnabled(true).build();

                // Each bind builds a fresh hierarchy with centre-crop scaling and a progress
                // drawable shown while loading.
                final GenericDraweeHierarchy hierarchyMedia = new GenericDraweeHierarchyBuilder(mContext.getResources())
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .setProgressBarImage(new ProgressBarDrawable())
                        .build();


                PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
                photoViewHolder.imageDrawee.setController(controller);
                photoViewHolder.imageDrawee.setHierarchy(hierarchyMedia);
                break;
            case TYPE_VIDEO:
                // videos show their placeholder image
                uri = mItem.getPlaceholder();
                AbstractDraweeController controllerVideo = Fresco.newDraweeControllerBuilder().setUri(uri).setTapToRetryEnabled(true).build();

                final GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .setProgressBarImage(new ProgressBarDrawable())
                        .build();


                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                videoViewHolder.imageDrawee.setController(controllerVideo);
                videoViewHolder.imageDrawee.setHierarchy(hierarchy);
                break;
        }


    }

    @Override
    public long getItemId(int position) {
        // Stable ids are not turned on, so this gives the base value NO_ID.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * The reported position can be NO_POSITION (-1) when the tap lands while the list is changing,
     * so the owner should check it before indexing.
     */
    public interface OnSocialImagesListInteractionListener {
        void onMediaDeleteClick(int position);
    }

    /**
     * Looks up the image, check and progress views, but only the delete icon has a listener
     * attached.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final SimpleDraweeView imageDrawee;
        private final ImageView image, checkImage, imgDelete;
        private final ProgressBar progressBar;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageDrawee = (SimpleDraweeView) itemView.findViewById(R.id.imageDrawee);
            image = (ImageView) itemView.findViewById(R.id.image);
            checkImage = (ImageView) itemView.findViewById(R.id.checkImage);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            imgDelete = (ImageView) itemView.findViewById(R.id.imgDelete);
            imgDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The outer adapter's current listener is used, so replacing it later redirects future
            // taps.
            if (mListener != null)
                mListener.onMediaDeleteClick(getAdapterPosition());
        }
    }

    /**
     * Same lookup as the photo holder with an added duration text field; the delete icon is its
     * only click target.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final SimpleDraweeView imageDrawee;
        private final ImageView image, checkImage, imgDelete;
        private final TextView txtVideoDuration;
        private final ProgressBar progressBar;

        public VideoViewHolder(View itemView) {
            super(itemView);
            imageDrawee = (SimpleDraweeView) itemView.findViewById(R.id.imageDrawee);
            image = (ImageView) itemView.findViewById(R.id.image);
            checkImage = (ImageView) itemView.findViewById(R.id.checkImage);
            txtVideoDuration = (TextView) itemView.findViewById(R.id.txtVideoDuration);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            imgDelete = (ImageView) itemView.findViewById(R.id.imgDelete);
            imgDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null)
                mListener.onMediaDeleteClick(getAdapterPosition());
        }
    }
}
