/*
 * Uses the same row layout and click contract as EmojisAdapter, but each row's emoji is an image
 * file in the app's assets, loaded by Glide into the row's ImageView. The model's emoji string is
 * treated as a file name under the assets emoji folder, and taps are forwarded as adapter
 * positions.
 */
package com.lorrenia.explurgercamera_module.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.models.EmojiModel;

import java.util.List;

public class EmojisAdapterV2 extends RecyclerView.Adapter<EmojisAdapterV2.MyViewHolder> {
    private List<EmojiModel> mItems;

    /**
     * Glide.with(Activity) ties each load to this activity's lifecycle, pausing and clearing
     * requests when it stops or is destroyed.
     */
    Activity mContext;
    private OnEmojisListInteractionListener mListener;

    public EmojisAdapterV2(Activity context, List<EmojiModel> list) {
        mContext = context;
        mItems = list;
    }

    public void setImagesListener(EmojisAdapterV2.OnEmojisListInteractionListener listener){
        mListener = listener;
    }

    @NonNull
    @Override
    public EmojisAdapterV2.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_sticker_images_view, viewGroup, false);
        return new EmojisAdapterV2.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull EmojisAdapterV2.MyViewHolder myViewHolder, int i) {
        String prefix = "file:///android_asset/emoji/";
        String imageName = mItems.get(i).get_mEmoji();

        String PATH = prefix + imageName;

        //options
        RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.DEFAULT)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .priority(Priority.HIGH)
                .encodeFormat(Bitmap.CompressFormat.PNG)
                .dontTransform();

        // dontTransform skips the fit or crop Glide would otherwise derive from the ImageView's
        // scale type. PNG as the encode format keeps transparency in any re-encoded disk-cache
        // copy.
        Glide.with(mContext)
                .load(PATH)
                .apply(requestOptions)
                .into(myViewHolder.imgEmojiCamera);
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

        private final EmojiTextView txtEmoji;
        private final ImageView imgEmojiCamera;

        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);
            txtEmoji = (EmojiTextView) itemView.findViewById(R.id.txtEmoji);
            imgEmojiCamera = (ImageView)itemView.findViewById(R.id.imgEmojiCamera);


            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position can be -1 while a layout change is pending, and it is forwarded
            // unchecked.
            if(mListener != null){
                mListener.onItemClick(getAdapterPosition());
            }
        }


    }
    public interface OnEmojisListInteractionListener {
        void onItemClick(int position);
    }
}
