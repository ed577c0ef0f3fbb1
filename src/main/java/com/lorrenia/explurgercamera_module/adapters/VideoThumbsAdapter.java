/*
 * Shows frame thumbnails from video files in a RecyclerView. Each row asks Glide to decode one
 * frame of the video at the model's path, at the model's frame time, and styles the title and
 * border by the model's selected flag. Taps go back through an optional listener as the adapter
 * position, so the owner updates the selection flags and notifies the adapter to restyle rows. A
 * row's Glide request is cleared when its view is recycled.
 */
package com.lorrenia.explurgercamera_module.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.models.VideoThumbModel;
import com.lorrenia.explurgercamera_module.views.RoundedImageView;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.ResourceLibrary;

import java.util.List;

public class VideoThumbsAdapter extends RecyclerView.Adapter<VideoThumbsAdapter.MyViewHolder> {

    /**
     * Used to clear Glide requests on recycle and to look up colors while binding.
     */
    Context mContext;

    private OnVideoThumbsInteractionListener mListener;
    private List<VideoThumbModel> mItems;

    /**
     * The listener is optional; while it is null, taps on rows do nothing.
     */
    public void setFilterListener(OnVideoThumbsInteractionListener listener) {
        mListener = listener;
    }

    /**
     * The list is kept by reference, so the caller's later edits to it show up after a notify
     * call.
     */
    public VideoThumbsAdapter(final Context mContext, final List<VideoThumbModel> mItems, String option) {
        this.mContext = mContext;
        this.mItems = mItems;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_media_video_thumbs_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull VideoThumbsAdapter.MyViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels any pending or finished load for this image view, so a reused holder does not
        // briefly show the previous row's frame.
        Glide.with(mContext).clear(holder.imgVideoThumbPreview);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final VideoThumbModel mItem = mItems.get(position);
        try {
            ExLog.ShowELog(VideoThumbsAdapter.class.getSimpleName(), "onBindViewHolder " + mItem.getmVideoFrameTime());
            // Glide reads the frame time in microseconds and decodes the frame nearest to it.
            RequestOptions videoOptions = new RequestOptions()
                    .frame(mItem.getmVideoFrameTime());
            // Loads through the application context rather than mContext, decodes at 100 by 100
            // and skips the memory cache; any failure is swallowed, so the styling below still
            // runs.
            Glide.with(ResourceLibrary.myResource.getApplicationContextFromApp())
                    .load(mItem.get_mVideoThumbPath())
                    .override(100, 100)
                    .apply(videoOptions)
                    .skipMemoryCache(true)
                    .into(holder.imgVideoThumbPreview);
        } catch (Exception ex) {
        }
        // Selected rows get Indigo text and border with the margin_5 dimension; every other row
        // gets black with margin_2, so a recycled holder never keeps the selected look.
        if (mItem.is_mIsSelected()) {
            holder.txtVideoThumbTitle.setTextColor(mContext.getResources().getColor(R.color.Indigo));
            holder.imgVideoThumbPreview.setBorderColor(mContext.getResources().getColor(R.color.Indigo));
            holder.imgVideoThumbPreview.setBorderWidth(R.dimen.margin_5);
        } else {
            holder.txtVideoThumbTitle.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.black));
            holder.imgVideoThumbPreview.setBorderColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.black));
            holder.imgVideoThumbPreview.setBorderWidth(R.dimen.margin_2);
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public interface OnVideoThumbsInteractionListener {
        void onItemClick(int position);
    }

    /**
     * Looks up the title, image and root views once, and makes the whole row its click target.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView txtVideoThumbTitle;
        private final RoundedImageView imgVideoThumbPreview;
        private final LinearLayout thumbRoot;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtVideoThumbTitle = (TextView) itemView.findViewById(R.id.txtVideoThumbTitle);
            imgVideoThumbPreview = (RoundedImageView) itemView.findViewById(R.id.imgVideoThumbPreview);
            thumbRoot = (LinearLayout) itemView.findViewById(R.id.thumbRoot);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The position is read at click time, so it reflects inserts or removals made
                // since the row was bound.
                mListener.onItemClick(getAdapterPosition());
            }
        }

    }
}
