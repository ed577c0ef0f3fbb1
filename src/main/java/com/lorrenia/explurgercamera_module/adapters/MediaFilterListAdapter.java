/*
 * Shows the media picked for upload as a reorderable list of thumbnails, each cell dimmed unless
 * its item is selected. onBindViewHolder loads the thumbnail with Glide into a SimpleTarget stored
 * on the holder, and onViewRecycled clears that target. For videos, binding also formats the
 * duration and marks clips longer than CameraLibrary.myCamera's trim length. onItemMove reorders
 * the caller's list and reports the move, and taps are handed to the listener by position.
 */
package com.lorrenia.explurgercamera_module.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.CameraLibrary;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.explurgercamera_module.views.RoundedImageView;

import java.util.Collections;
import java.util.List;

public class MediaFilterListAdapter extends RecyclerView.Adapter<MediaFilterListAdapter.MyViewHolder>
{
    /**
     * Used for every Glide request and for the border colors.
     */
    Context mContext;
    private List<UploadImageModel> mItems;
    private OnMediaFilterListInteractionListener mListener;

    /**
     * Swaps the two entries in the caller's list, then notifies RecyclerView and the listener in
     * that order, so the listener already sees the new order. For example, [A,B,C] with 0→1
     * becomes [B,A,C]. Always returns true.
     */
    public boolean onItemMove(int fromPosition, int toPosition)
    {
        Collections.swap(mItems, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        if (null != mListener)
            mListener.onListRefreshing(fromPosition, toPosition);

        return true;
    }

    /**
     * Without a listener, moves still reorder the list but taps are dropped.
     */
    public void setFilterListener(OnMediaFilterListInteractionListener mListener) {
        this.mListener = mListener;
    }

    public MediaFilterListAdapter(Context context, List<UploadImageModel> gal_list)
    {
        this.mContext = context;
        this.mItems = gal_list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_media_filter_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onViewRecycled(@NonNull MyViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels any pending Glide load for the recycled cell, so a late result does not draw
        // into a cell now showing another item. The cleared load's bitmap goes back to Glide's
        // pool, so the cell stops showing it.
        Glide.with(mContext).clear(holder.imageTarget);
        holder.mediaPreview.setImageDrawable(null);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position)
    {
        UploadImageModel uploadImageModel = mItems.get(position);

        String path = uploadImageModel.get_mPath();
        String type = uploadImageModel.get_mType();
        String placeholder = uploadImageModel.get_mVideo_placeholder();

        holder.mediaListRootHdr.setTag(uploadImageModel.get_mPath());

        // Stays 0 for photos and for videos whose duration can't be parsed, because Long.valueOf
        // throws before the assignment. Such videos are compared with the trim length as 0
        // seconds.
        long secondstime = 0;
        if (type.equals(Constants.CAPTURE_TYPE_PHOTO))
        {
            holder.playIcon.setVisibility(View.GONE);
            holder.txtVideoDuration.setVisibility(View.INVISIBLE);
            holder.img_media_video_duration_check.setVisibility(View.GONE);
        }
        else if (type.equals(Constants.CAPTURE_TYPE_VIDEO))
        {
            // The over-length mark is only set inside the Glide callbacks below, so until a
            // video's thumbnail arrives, a reused cell keeps the mark state from its earlier item.
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.txtVideoDuration.setVisibility(View.VISIBLE);

            try
            {
                // Same formatting as the gallery grid; for example, 125000 ms gives 02:05. A
                // missing or non-numeric duration shows 00:00 instead.
                secondstime = Long.valueOf(uploadImageModel.get_mDuration()) / 1000;
                long minutes = secondstime / 60;
                long hours = minutes / 60;
                long days = hours / 24;

                ExLog.eLog("video time", days + ":" + hours % 24 + ":" + minutes % 60 + ":" + secondstime % 60);

                String pad_min, pad_sec, pad_hour;

                pad_hour = String.valueOf((long)((hours % 24)));
                pad_min = ((minutes % 60) < 10) ? ("0"+String.valueOf((long) (minutes % 60))) : (String.valueOf((long)(minutes % 60)));
                pad_sec = ((secondstime % 60) < 10) ? ("0"+String.valueOf((long)(secondstime % 60))) : (String.valueOf((long)(secondstime % 60)));

                if ((long)(hours % 24) == 0)
                    holder.txtVideoDuration.setText(pad_min+":"+pad_sec);
                else if ((long)(hours % 24) > 0)
                    holder.txtVideoDuration.setText(pad_hour+":"+pad_min+":"+pad_sec);
            } catch (Exception e){
                holder.txtVideoDuration.setText("00:00");
            }
        }

        // Applies to photos and to videos that have a placeholder image. The frame branch below
        // replaces it entirely, so those loads get no crop, size override, placeholder or caching
        // settings.
        RequestOptions options = new RequestOptions()
                .dontTransform()
                .centerCrop()
                .placeholder(R.drawable.progress_animation)
                .override(300, 300)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .priority(Priority.HIGH)
                .dontAnimate();

        if (type.equals(Constants.CAPTURE_TYPE_PHOTO))
        {
            holder.imageTarget = Glide.with(mContext).asBitmap().load(path).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                    holder.mediaPreview.setImageBitmap(resource);
                }
            });
        } else if (type.equals(Constants.CAPTURE_TYPE_VIDEO))
        {
            if (TextUtils.isEmpty(placeholder))
            {
                // frame takes a time in microseconds, which the model supplies as a string.
                // Long.parseLong throws for null or non-numeric text.
                options = new RequestOptions().frame(Long.parseLong(uploadImageModel.get_mVideoThumbFrameInterval_microsecond()));//this give static frame of video

                // Copied into a final local so the anonymous callback can read it.
                final long seconds = secondstime;

                holder.imageTarget = Glide.with(mContext)
                        .asBitmap()
                        .load(path)
                        .thumbnail(0.1f)
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                holder.mediaPreview.setImageBitmap(resource);

                                // The clip length in whole seconds is compared with the trim
                                // length. With a trim length of 60, a 65 s clip shows the mark and
                                // a 60 s clip does not.
                                if (seconds > CameraLibrary.myCamera.getVideoTrimLength()) {
                                    holder.img_media_video_duration_check.setVisibility(View.VISIBLE);
                                } else {
                                    holder.img_media_video_duration_check.setVisibility(View.GONE);
                                }
                            }
                        });
            } else
            {
                final long seconds = secondstime;
                // Loads the stored placeholder image instead of decoding a frame from the video
                // itself.
                holder.imageTarget = Glide.with(mContext).asBitmap().load(placeholder).apply(options).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        holder.mediaPreview.setImageBitmap(resource);

                        if (seconds > CameraLibrary.myCamera.getVideoTrimLength()) {
                            holder.img_media_video_duration_check.setVisibility(View.VISIBLE);
                        } else {
                            holder.img_media_video_duration_check.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

        // Selected cells are fully opaque with a Blue_Eyes border. Unselected cells are drawn at
        // 40% opacity with a black border.
        if (mItems.get(position).is_isSelected())
        {
            holder.mediaListRoot.setAlpha(1.0f);
            holder.mediaPreview.setBorderColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.Blue_Eyes));
        } else
        {
            holder.mediaListRoot.setAlpha(0.40f);
            holder.mediaPreview.setBorderColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.black));
        }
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
     * onListRefreshing gets the two positions already swapped by onItemMove. onItemClick gets the
     * tapped cell's position.
     */
    public interface OnMediaFilterListInteractionListener
    {
        void onListRefreshing(int fromPos, int toPos);
        void onItemClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public RoundedImageView mediaPreview;
        private FrameLayout mediaListRoot;
        private final FrameLayout mediaListRootHdr;
        private final TextView txtVideoDuration;
        private final ImageView img_media_video_duration_check;

        private final ImageView playIcon;
        /**
         * Kept so onViewRecycled can cancel this cell's pending load. It is replaced on every
         * bind.
         */
        private SimpleTarget<Bitmap> imageTarget;

        public MyViewHolder(View itemView) {
            super(itemView);

            mediaPreview = (RoundedImageView) itemView.findViewById(R.id.mediaPreview);
            mediaListRoot = itemView.findViewById(R.id.mediaListRoot);
            mediaListRootHdr = itemView.findViewById(R.id.mediaListRootHdr);
            playIcon = itemView.findViewById(R.id.playIcon);
            img_media_video_duration_check = itemView.findViewById(R.id.img_media_video_duration_check);
            txtVideoDuration = itemView.findViewById(R.id.txtVideoDuration);

            // Runs once when the holder is created, not on each tap.
            itemView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            if (mListener != null)
            {
                // The position passed on is the holder's current adapter position, which follows
                // the moves that onItemMove reported through notifyItemMoved.
                mListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
