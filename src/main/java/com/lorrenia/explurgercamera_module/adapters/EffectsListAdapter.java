/*
 * Lists effect entries in a RecyclerView, each row showing the effect's name and an icon chosen by
 * comparing that name with constants in EfffectsUtils. Taps are forwarded as adapter positions to
 * an optional listener. The listener must map each position back into the list the adapter was
 * built with, which the adapter keeps by reference.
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

import com.lorrenia.explurgercamera_module.R;
import com.lorrenia.explurgercamera_module.Utils.EfffectsUtils;
import com.lorrenia.explurgercamera_module.models.EffectsModel;

import java.util.List;

public class EffectsListAdapter extends RecyclerView.Adapter<EffectsListAdapter.MyViewHolder>{
    private List<EffectsModel> mItems;
    Context mContext;
    private OnEffectsListInteractionListener mListener;

    /**
     * The list is kept as passed, so later changes to it show only after the caller notifies the
     * adapter.
     */
    public EffectsListAdapter(Context context, List<EffectsModel> list) {
        mContext = context;
        mItems = list;
    }

    public void setEffectsListener(EffectsListAdapter.OnEffectsListInteractionListener listener){
        mListener = listener;
    }

    @NonNull
    @Override
    public EffectsListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_bitmap_effects, viewGroup, false);
        return new EffectsListAdapter.MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull EffectsListAdapter.MyViewHolder myViewHolder, int i) {
        EffectsModel item = mItems.get(i);
        myViewHolder.txtFilterTitle.setText(item.get_mEffectName());

        // Matching is by exact string equality on the name, and a null name throws here. A name
        // equal to none of the five constants leaves the ImageView untouched, so a new effect
        // needs its own branch to get an icon.
        if (item.get_mEffectName().equals(EfffectsUtils.Effects_Brightness)) {
            myViewHolder.imgEffectsPreview.setImageResource(R.drawable.brightness);
        }

        else if (item.get_mEffectName().equals(EfffectsUtils.Effects_Contrast)) {
            myViewHolder.imgEffectsPreview.setImageResource(R.drawable.contrast);
        }
        else if (item.get_mEffectName().equals(EfffectsUtils.Effects_Aa)){
            myViewHolder.imgEffectsPreview.setImageResource(R.drawable.taa);
        }
        else if (item.get_mEffectName().equals(EfffectsUtils.Effects_Emojis)){
            myViewHolder.imgEffectsPreview.setImageResource(R.drawable.stickers);
        }
        else if (item.get_mEffectName().equals(EfffectsUtils.Effects_Adjust)){
            myViewHolder.imgEffectsPreview.setImageResource(R.drawable.adjust);
        }
    }

    /**
     * Defers to the base class, which returns NO_ID, so rows have no stable ids.
     */
    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView txtFilterTitle;
        private final ImageView imgEffectsPreview;

        public MyViewHolder(@NonNull View itemView)
        {
            super(itemView);
            txtFilterTitle = (TextView) itemView.findViewById(R.id.txtFilterTitle);
            imgEffectsPreview = (ImageView)itemView.findViewById(R.id.imgEffectsPreview);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() may be RecyclerView.NO_POSITION (-1) during a pending layout.
            // That value is passed on unchecked, so listeners must handle it.
            if(mListener != null){
                mListener.onEffectsItemClick(getAdapterPosition());
            }
        }


    }
    public interface OnEffectsListInteractionListener {
        void onEffectsItemClick(int position);
    }
}
