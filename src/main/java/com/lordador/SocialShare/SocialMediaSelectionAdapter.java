/*
 * Shows a list of media items in a RecyclerView, picking a photo or video layout from each item's
 * file name, loading a thumbnail for it with Fresco and marking selected items with a check image.
 * getItemViewType sorts each position by its name suffix, onCreateViewHolder inflates the layout
 * for that type, and onBindViewHolder loads the picture and sets the check mark from the model. A
 * tap on either holder type is passed to the listener from setImagesListener, along with the
 * item's adapter position. The constructor keeps the given list reference, so that list's contents
 * and size decide what is shown.
 */
package com.lordador.SocialShare;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.explurgercamera_module.Utils.ExUtils;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lordador.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

public class SocialMediaSelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only to reach resources when a Fresco hierarchy is built during binding.
     */
    Context mContext;
    private List<AppDataModel> mItems;
    private OnSocialImagesListInteractionListener mListener;

    /**
     * These two values only have to differ from each other and from 0, which getItemViewType
     * returns for names of any other kind.
     */
    private final int TYPE_PHOTO = 50;
    private final int TYPE_VIDEO = 51;

    public SocialMediaSelectionAdapter(Context mContext, List<AppDataModel> mItems) {
        this.mContext = mContext;
        this.mItems = mItems;
    }

    /**
     * Holders read mListener at click time, so a listener set later also applies to rows that
     * already exist; passing null makes taps do nothing.
     */
    public void setImagesListener(final OnSocialImagesListInteractionListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type was chosen from the item's name in getItemViewType, so this branch and that
        // method must agree on the same constants.
        if (viewType == TYPE_PHOTO) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_social_selection_images_view, parent, false);
            return new PhotoViewHolder(view);
        } else if (viewType == TYPE_VIDEO) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_social_selection_videos_view, parent, false);
            return new VideoViewHolder(view);
        }
        // Item types other than TYPE_PHOTO and TYPE_VIDEO get an empty holder here, so a name that
        // is neither an image nor ".mp4" shows as a blank item.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public int getItemViewType(int position) {
        // Example: "clip.mov" matches none of the suffixes and yields 0, while "photo.JPEG"
        // lowercases to "photo.jpeg" and yields TYPE_PHOTO.
        String name = mItems.get(position).getName();
        // The checks lowercase the name, so ".JPG", ".Png" and ".MP4" count as photos and videos.
        if (name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".png") || name.toLowerCase().endsWith(".jpeg"))
            return TYPE_PHOTO;
        else if (name.toLowerCase().endsWith(".mp4"))
            return TYPE_VIDEO;
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final AppDataModel model = mItems.get(position);
        // The switch uses the holder's own type, so a blank holder of type 0 falls through both
        // cases and nothing is bound.
        switch (holder.getItemViewType()) {
            case TYPE_PHOTO:
                String name = model.getName();

                AbstractDraweeController controller;
                // When ExUtils.isValid accepts the name, it is handed to Fresco as a URI string;
                // otherwise it is treated as a local path and wrapped in a file scheme Uri.
                if (ExUtils.isValid(name)) {
                    controller = Fresco.newDraweeControllerBuilder()
                            .setUri(name)
                            .setTapToRetryEnabled(true)
                            .build();

                } else {
                    Uri uri = Uri.fromFile(new File(name));
                    controller = Fresco.newDraweeControllerBuilder()
                            .setUri(uri)
                            .setTapToRetryEnabled(true)
                            .build();

                }

                PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
                // A new hierarchy is built on every bind, cropping the image to fill the view and
                // showing a progress bar while it loads.
                GenericDraweeHierarchy thumbnailhierarchy = new GenericDraweeHierarchyBuilder(mContext.getResources())
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .setProgressBarImage(new ProgressBarDrawable())
                        .build();

                photoHolder.imageDrawee.setController(controller);
                photoHolder.imageDrawee.setHierarchy(thumbnailhierarchy);

                // Both branches are needed because holders are recycled; without the GONE branch,
                // a check mark left by an earlier item would stay visible.
                if (model.isSelected()) {
                    photoHolder.checkImage.setVisibility(View.VISIBLE);
                } else {
                    photoHolder.checkImage.setVisibility(View.GONE);
                }
                break;
            case TYPE_VIDEO:
                // Video rows load their picture from the placeholder URI, not from the name, which
                // only decides the type.
                String placeholder = model.getPlaceholder();

                AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
                        .setUri(placeholder)
                        .setTapToRetryEnabled(true)
                        .build();

                GenericDraweeHierarchy thumbnailhierarchy1 = new GenericDraweeHierarchyBuilder(mContext.getResources())
                        .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                        .setProgressBarImage(new ProgressBarDrawable())
                        .build();

                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                videoViewHolder.imageDrawee.setController(controller1);
                videoViewHolder.imageDrawee.setHierarchy(thumbnailhierarchy1);

                // As with photos, visibility is set either way so that a reused holder does not
                // keep a stale check mark.
                if (model.isSelected()) {
                    videoViewHolder.checkImage.setVisibility(View.VISIBLE);
                } else {
                    videoViewHolder.checkImage.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * Only passes through to the base adapter, which gives no stable ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows; the count follows whatever the held list currently
        // contains.
        return mItems.size();
    }

    /**
     * Receives the adapter position of a tapped item, for either photo or video rows.
     */
    public interface OnSocialImagesListInteractionListener {
        void onMediaClick(int position);
    }

    /**
     * The whole item view is its click target, so a tap anywhere in the row reaches onClick.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView image;
        private final SimpleDraweeView imageDrawee;
        private final ImageView imgDelete;
        private final ProgressBar progressBar;
        private final ImageView checkImage;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageDrawee = (SimpleDraweeView) itemView.findViewById(R.id.imageDrawee);
            image = (ImageView) itemView.findViewById(R.id.image);
            checkImage = (ImageView) itemView.findViewById(R.id.checkImage);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            imgDelete = (ImageView) itemView.findViewById(R.id.imgDelete);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item is
                // being removed, and that value is passed on unchanged.
                mListener.onMediaClick(getAdapterPosition());
            }
        }
    }

    /**
     * Built like PhotoViewHolder with one more text view lookup, and taps take the same path to
     * the listener.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView image;
        private final SimpleDraweeView imageDrawee;
        private final ImageView imgDelete;
        private final ProgressBar progressBar;
        private final TextView txtVideoDuration;
        private final ImageView checkImage;

        public VideoViewHolder(final View itemView) {
            super(itemView);
            imageDrawee = (SimpleDraweeView) itemView.findViewById(R.id.imageDrawee);
            image = (ImageView) itemView.findViewById(R.id.image);
            checkImage = (ImageView) itemView.findViewById(R.id.checkImage);
            txtVideoDuration = (TextView) itemView.findViewById(R.id.txtVideoDuration);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            imgDelete = (ImageView) itemView.findViewById(R.id.imgDelete);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // As in the photo holder, the position may be -1 during a pending removal and is
                // forwarded as is.
                mListener.onMediaClick(getAdapterPosition());
            }
        }
    }


}
