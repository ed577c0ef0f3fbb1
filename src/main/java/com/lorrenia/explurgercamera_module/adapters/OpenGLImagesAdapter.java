/*
 * Shows a list of UploadImageModel entries, each row with the model's title and an image that
 * Glide loads from the model's path. Rows are inflated from adapter_opengl_rendered_images and
 * bound straight from the list on every bind.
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
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;

import java.util.List;

public class OpenGLImagesAdapter extends RecyclerView.Adapter<OpenGLImagesAdapter.MyViewHolder> {

    Context mContext;
    /**
     * The caller's list is kept by reference, and getItemCount and binding index it directly.
     */
    private List<UploadImageModel> mItems;

    public interface OnFilterListInteractionListener {

    }

    public OpenGLImagesAdapter(Context context, List<UploadImageModel> items) {
        this.mContext = context;
        this.mItems = items;
    }

    @NonNull
    @Override
    public OpenGLImagesAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_opengl_rendered_images, parent, false);
        return new OpenGLImagesAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OpenGLImagesAdapter.MyViewHolder holder, int position) {
        holder.txtFilterTitle.setText(mItems.get(position).get_mTitle());
        // The model's path is handed to Glide as is, with default caching. The request is tied to
        // mContext, so its lifecycle follows whatever component that context belongs to.
        Glide.with(mContext).load(mItems.get(position).get_mPath()).into(holder.imgFilterPreview);
    }


    /**
     * Returns the base class value, RecyclerView.NO_ID, so rows have no stable ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView txtFilterTitle;
        private final ImageView imgFilterPreview;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtFilterTitle = itemView.findViewById(R.id.txtFilterTitle);
            imgFilterPreview = itemView.findViewById(R.id.imgFilterPreview);
            // The listener is set on the whole row view, so taps anywhere in the row reach
            // onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // No listener is attached to this adapter, so clicks are ignored.
        }
    }
}
