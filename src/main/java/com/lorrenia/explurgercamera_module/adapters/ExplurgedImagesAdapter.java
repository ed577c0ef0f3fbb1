/*
 * Shows upload images as thumbnails with a progress spinner and a selection check mark, and
 * forwards taps to a listener only for items whose flag allows clicks. Each bind starts a Glide
 * load whose callbacks hide the spinner and set the bound item's click flag: true once the
 * thumbnail is ready, false if it fails. Until a load completes, a tap passes only if the model's
 * flag already allows it.
 */
package com.lorrenia.explurgercamera_module.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.ExLog;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;

import java.util.List;

import org.json.JSONObject;

public class ExplurgedImagesAdapter extends RecyclerView.Adapter<ExplurgedImagesAdapter.MyViewHolder> {
    private List<UploadImageModel> mItems;
    private JSONObject listPathObj;
    Context mContext;
    private OnExplurgedImagesListInteractionListener mListener;

    public ExplurgedImagesAdapter(Context context, List<UploadImageModel> list, JSONObject listPathObj) {
        mContext = context;
        mItems = list;
        this.listPathObj = listPathObj;
    }

    public void setImagesListener(ExplurgedImagesAdapter.OnExplurgedImagesListInteractionListener listener){
        mListener = listener;
    }

    @NonNull
    @Override
    public ExplurgedImagesAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_explurged_images_view, viewGroup, false);
        return new ExplurgedImagesAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull ExplurgedImagesAdapter.MyViewHolder holder, int position) {
        UploadImageModel item = mItems.get(position);

        // override(300, 300) requests a 300 by 300 pixel target, so Glide downsamples the
        // thumbnail instead of decoding it at full size.
        RequestBuilder<Bitmap> thumbnailRequest = Glide.with(mContext).asBitmap()
                .load(mItems.get(position).get_mThumbPath())
                .apply(new RequestOptions()).override(300, 300);

        // The callbacks capture this bind's item, so if items shift before the load finishes
        // they still update the flag of the item that was bound.
        thumbnailRequest.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Logs the item's main path, not the thumbnail path that was requested.
                ExLog.eLog(ExplurgedImagesAdapter.class.getSimpleName() + " failed ", "" + item.get_mPath());
                holder.lorrenia_progressbar.setVisibility(View.GONE);
                item.setClickAllowed(false);
                // Returning false lets Glide continue its normal failure handling on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                // Returning false lets Glide go on to set the bitmap into the ImageView as usual.
                holder.lorrenia_progressbar.setVisibility(View.GONE);
                item.setClickAllowed(true);
                return false;
            }
        });

        // The spinner is made visible before into(), because Glide may deliver a memory-cached
        // result inside into(). The listener's GONE must then land after this line.
        holder.lorrenia_progressbar.setVisibility(View.VISIBLE);
        thumbnailRequest.into(holder.image);
        // Both branches set visibility, so a recycled holder never keeps a stale check mark.
        if (item.is_isSelected()) {
            holder.checkImage.setVisibility(View.VISIBLE);
        } else {
            holder.checkImage.setVisibility(View.GONE);
        }
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView image;
        private final ImageView checkImage;
        private final ProgressBar lorrenia_progressbar;

        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            checkImage = (ImageView) itemView.findViewById(R.id.checkImage);
            lorrenia_progressbar = (ProgressBar) itemView.findViewById(R.id.lorrenia_progressbar);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() can be -1 during layout changes, so such taps are ignored
            // here.
            int pos = getAdapterPosition();
            // isClickAllowed gates the tap on the load result that onBindViewHolder's listener
            // recorded. The NO_POSITION check also keeps mItems.get from receiving -1.
            if(mListener != null && pos != RecyclerView.NO_POSITION && mItems.get(pos).isClickAllowed()){
                mListener.onItemClick(pos);
            }
        }


    }
    /**
     * Receives a position already checked to be valid and allowed to click.
     */
    public interface OnExplurgedImagesListInteractionListener {
        void onItemClick(int position);
    }


}
