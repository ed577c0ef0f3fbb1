/*
 * Shows media items with their upload state in a RecyclerView, choosing a photo or video row
 * layout from each item's name and token id. Each bind loads the item's name into the thumbnail
 * with Glide, then shows uploaded items (getIsMediaUploaded() returns 1) at full opacity with a
 * marker image on a black oval, and any other items at half opacity with the marker hidden.
 * Tapping a photo or video row sends its adapter position to the registered listener so the host
 * can retry that upload. The list is kept by reference, so the host changes items in place and
 * must notify the adapter for rows to redraw.
 */
package com.lordador.SocialShare;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lordador.R;

import java.util.List;

public class TwitterMediaUploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used as the Glide context when thumbnails are loaded during binding.
     */
    Context mContext;
    private List<AppDataModel> mItems;
    /**
     * Set by the host through setTwitterMediaUploadListener; taps go nowhere until it is.
     */
    private OnTwitterMediaUploadInteractionListener mListener;

    /**
     * View type ids. 0 means neither type, and onCreateViewHolder gives it an empty holder.
     */
    private final int TYPE_PHOTO = 50;
    private final int TYPE_VIDEO = 51;


    // Provide a suitable constructor (depends on the kind of dataset)
    public TwitterMediaUploadAdapter(Context mContext, List<AppDataModel> mItems) {
        this.mContext = mContext;
        // The caller's list is stored as given; its size and order define the rows.
        this.mItems = mItems;
    }

    public void setTwitterMediaUploadListener(OnTwitterMediaUploadInteractionListener listener) {
        this.mListener = listener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // create a new view
        if (viewType == TYPE_PHOTO) {
            // Inflated with attachToRoot false because RecyclerView adds the row itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_social_twitter_upload_images_view, parent, false);
            return new PhotoViewHolder(v);
        } else if (viewType == TYPE_VIDEO) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_social_twitter_upload_videos_view, parent, false);
            return new VideoViewHolder(v);
        }
        // Items of view type 0 get a bare View holder with no layout; onBindViewHolder has no case
        // for it.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };

    }

    @Override
    public int getItemViewType(int position) {
        // Note that unlike in ListView adapters, types don't have to be contiguous

        AppDataModel model = mItems.get(position);
        // The name serves both as the Glide load source and for type detection; the extension test
        // is case-insensitive, so "IMG.JPG" counts as a photo.
        String link = model.getName();
        if (link.toLowerCase().endsWith(".jpg") || link.toLowerCase().endsWith(".png") || link.toLowerCase().endsWith(".jpeg")) {
            return TYPE_PHOTO;
        } else {
            // The token id is checked only when the name has no photo extension, so a ".png" item
            // is a photo even if its token id is "2".
            String tokenId = model.getTokenId();
            if (tokenId.equals("2")) {
                return TYPE_VIDEO;
            } else {
                // Type 0 has no layout, so an item like this gets an empty holder and is not
                // bound.
                return 0;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 int position) {
        AppDataModel model = mItems.get(position);
        // The holder's view type is the value getItemViewType returned when it was created, so the
        // cast below matches the holder class.
        switch (holder.getItemViewType()) {
            case TYPE_PHOTO:
                PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
                String link = model.getName();
                Glide.with(mContext).load(link).into(photoHolder.imgTwitterUpload);
                // Both branches set alpha, visibility and background because holders are recycled;
                // skipping one would carry another item's state over.
                if (model.getIsMediaUploaded() == 1) {
                    photoHolder.frameTwitterUpload.setAlpha(1f);
                    photoHolder.imgTwitterUploaded.setVisibility(View.VISIBLE);
                    GradientDrawable drawable=new GradientDrawable();
                    drawable.setColor(Color.BLACK);
                    drawable.setStroke(2,Color.BLACK);
                    drawable.setShape(GradientDrawable.OVAL);
                    drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                    // getWidth() is 0 if the marker view has not been laid out yet, giving a
                    // radius of 0 on the first bind.
                    drawable.setGradientRadius(photoHolder.imgTwitterUploaded.getWidth()/2);

                    photoHolder.imgTwitterUploaded.setBackground(drawable);
                } else {
                    photoHolder.imgTwitterUploaded.setVisibility(View.GONE);
                    photoHolder.imgTwitterUploaded.setBackground(null);
                    photoHolder.frameTwitterUpload.setAlpha(0.5f);
                }

                break;
            case TYPE_VIDEO:
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                String videoLink = model.getName();
                Glide.with(mContext).load(videoLink).into(videoViewHolder.imgTwitterUpload);
                // Same uploaded and not-uploaded styling as the photo case, applied to the video
                // row's views.
                if (model.getIsMediaUploaded() == 1) {
                    videoViewHolder.frameTwitterUpload.setAlpha(1f);
                    videoViewHolder.imgTwitterUploaded.setVisibility(View.VISIBLE);


                    GradientDrawable drawable=new GradientDrawable();
                    drawable.setColor(Color.BLACK);
                    drawable.setStroke(2,Color.BLACK);
                    drawable.setShape(GradientDrawable.OVAL);
                    drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                    drawable.setGradientRadius(videoViewHolder.imgTwitterUploaded.getWidth()/2);
                    videoViewHolder.imgTwitterUploaded.setBackground(drawable);

                } else {
                    videoViewHolder.imgTwitterUploaded.setVisibility(View.GONE);
                    videoViewHolder.imgTwitterUploaded.setBackground(null);
                    videoViewHolder.frameTwitterUpload.setAlpha(0.5f);
                }
                break;

        }


    }

    @Override
    public long getItemId(int position) {
        // Keeps the base behaviour, which returns RecyclerView.NO_ID because stable ids are not
        // enabled here.
        return super.getItemId(position);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mItems.size();
    }

    //Photo ViewHolder

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Thumbnail target, upload marker and the frame whose alpha shows the upload state.
         */
        private final ImageView imgTwitterUpload;
        private final ImageView imgTwitterUploaded;
        private final FrameLayout frameTwitterUpload;

        public PhotoViewHolder(View view) {
            super(view);
            imgTwitterUpload = view.findViewById(R.id.imgTwitterUpload);
            imgTwitterUploaded = view.findViewById(R.id.imgTwitterUploaded);
            frameTwitterUpload = view.findViewById(R.id.frameTwitterUpload);
            // The whole row is the tap target, not only the thumbnail.
            view.setOnClickListener(this);

        }

        public void onClick(View view) {
            if (mListener != null) {
                // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while a removal is
                // pending, so the listener should check the value before indexing.
                mListener.onRetryTwitterMediaUpload(getAdapterPosition());
            }
        }

    }

    // VideoView ViewHolder
    public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView imgTwitterUpload;
        private final ImageView imgTwitterUploaded;
        private final FrameLayout frameTwitterUpload;
        private final ImageView videoViewPlay;

        public VideoViewHolder(View view) {
            super(view);
            imgTwitterUpload = view.findViewById(R.id.imgTwitterUpload);
            imgTwitterUploaded = view.findViewById(R.id.imgTwitterUploaded);
            frameTwitterUpload = view.findViewById(R.id.frameTwitterUpload);
            videoViewPlay = view.findViewById(R.id.videoViewPlay);
            // Video rows report taps the same way as photo rows.
            view.setOnClickListener(this);
        }

        public void onClick(View view) {
            if (mListener != null) {
                mListener.onRetryTwitterMediaUpload(getAdapterPosition());
            }
        }
    }


    /**
     * Notified when an item is tapped so its upload can be retried.
     */
    public interface OnTwitterMediaUploadInteractionListener {
        /**
         * Receives the tapped row's adapter position, which may be -1 as noted in the holders.
         */
        void onRetryTwitterMediaUpload(int position);
    }


}
