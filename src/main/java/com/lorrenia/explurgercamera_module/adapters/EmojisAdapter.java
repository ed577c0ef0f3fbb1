/*
 * Shows emoji entries as text rows, converting each model's string from HTML so that character
 * references render as glyphs through EmojiTextView. Taps reach an optional listener as adapter
 * positions into the caller's list, which is kept by reference.
 */
package com.lorrenia.explurgercamera_module.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.emoji.widget.EmojiTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.models.EmojiModel;

import java.util.List;

public class EmojisAdapter extends RecyclerView.Adapter<EmojisAdapter.MyViewHolder> {
    private List<EmojiModel> mItems;

    Context mContext;
    private OnEmojisListInteractionListener mListener;

    /**
     * The list is stored as given; the adapter never copies or changes it, so the caller notifies
     * the adapter after editing it.
     */
    public EmojisAdapter(Context context, List<EmojiModel> list) {
        mContext = context;
        mItems = list;
    }

    public void setImagesListener(EmojisAdapter.OnEmojisListInteractionListener listener){
        mListener = listener;
    }

    @NonNull
    @Override
    public EmojisAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_sticker_images_view, viewGroup, false);
        return new EmojisAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull EmojisAdapter.MyViewHolder myViewHolder, int i) {
        EmojiModel item = mItems.get(i);
        // Html.fromHtml turns markup and character references in the stored string into a Spanned,
        // so a stored numeric reference shows as the character it names rather than as literal
        // text.
        myViewHolder.txtEmoji.setText(Html.fromHtml(item.get_mEmoji()));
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
            // The position can be RecyclerView.NO_POSITION (-1) during a pending layout, and it is
            // forwarded unchecked.
            if(mListener != null){
                mListener.onItemClick(getAdapterPosition());
            }
        }


    }
    public interface OnEmojisListInteractionListener {
        void onItemClick(int position);
    }
}
