/*
 * Lists image folders as rows showing a name, an image count and a thumbnail loaded by Glide, and
 * reports the position of a tapped row to an optional listener. The list is kept as given and read
 * again on each count and bind, so the caller must notify the adapter of any change to it.
 */
package com.lorrenia.explurgercamera_module.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.models.FolderModel;

import java.util.List;

/**
 * Defines the RV adapter.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.MyViewHolder> {

    Context mContext;
    /**
     * Null until setBucketListListener is called; taps made before that are ignored.
     */
    private OnBucketListInteractionListener mListener;
    private List<FolderModel> mItems;

    public FolderAdapter(Context context, List<FolderModel> items) {
        this.mContext = context;
        mItems = items;
    }

    public void setBucketListListener(OnBucketListInteractionListener listener) {
        mListener = listener;
    }

    /**
     * The position passed in indexes the list given to the constructor.
     */
    public interface OnBucketListInteractionListener {
        void onItemClick(int position);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_folder_images_view, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Each bind reads the item again from the shared list, so a rebind always shows the list's
        // current contents.
        final FolderModel fm = mItems.get(position);
        holder.txtBucketName.setText(fm.get_mBucketName());
        holder.txtBucketCount.setText(fm.get_mBucketCount());


        // A new options object is built on every bind and applied to the request below.
        RequestOptions requestOptions = new RequestOptions();
        // The placeholder shows while loading, dontAnimate keeps it from cross-fading, and
        // dontTransform clears Glide's own transformations before the center crop.
        requestOptions = requestOptions.dontTransform().centerCrop()
                .placeholder(R.drawable.progress_animation)
                .diskCacheStrategy(DiskCacheStrategy.ALL)     // cache both original & resized image
                .priority(Priority.HIGH).dontAnimate();

        // override(300, 300) makes Glide decode to a 300 by 300 pixel target, which centerCrop
        // then fills, so the thumbnail is not loaded at the image's full size.
        Glide
                .with(mContext)
                .load(fm.get_mBucketData())
                .apply(requestOptions)
                .override(300, 300)
                .into(holder.image);


    }

    /**
     * Defers to the base class, which returns RecyclerView.NO_ID, so items have no stable ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * A non-static inner class, so its click handler reads the adapter's current listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView image;
        private final TextView txtBucketName;
        private final TextView txtBucketCount;

        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            txtBucketName = view.findViewById(R.id.txtBucketName);
            txtBucketCount = view.findViewById(R.id.txtBucketCount);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap during removal or layout can send RecyclerView.NO_POSITION to the listener.
            if (mListener != null) {
                mListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
