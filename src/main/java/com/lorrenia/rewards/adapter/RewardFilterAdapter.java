/*
 * Shows lookup entries as single-choice filter rows. The row whose lookup code equals applyfilter
 * gets a check mark, and each row can show an icon loaded by Glide. Each holder binds its entry in
 * setItem and handles its own tap. A tap first reports the position to the listener, then stores
 * that row's code in applyfilter and redraws every row, so the check mark moves to the tapped row.
 * The listener field is static, so every instance of this adapter shares one listener and the last
 * one set wins.
 */
package com.lorrenia.rewards.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.rewards.R;

import java.util.List;

public class RewardFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * The constructor keeps the caller's list itself. getItemCount and binding read it directly,
     * so any change to it needs a matching notify call.
     */
    public List<MasterDataModel> mFilteredList;

    /**
     * Lookup code of the selected entry. When it is empty or null, no row is checked. onClick
     * overwrites it.
     */
    String applyfilter;
    private final int VIEW_TYPE_ITEM = 1, VIEW_TYPE_LOADING = 0;
    /**
     * Because the field is static, a listener set through any instance is seen by all of them.
     * While it is null, rows ignore taps and the selection never changes.
     */
    private static OnAdaptorItemClickListener myAdaptorItemClickListener;

    public RewardFilterAdapter(List<MasterDataModel> mFilteredList, Context context, String applyfilter) {
        this.context = context;
        this.mFilteredList = mFilteredList;
        this.applyfilter = applyfilter;
    }

    public interface OnAdaptorItemClickListener {
        void onItemClickListener(int position, View view);
    }

    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener listener) {
        this.myAdaptorItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry reports the loading type, but onCreateViewHolder inflates the same filter
        // row for every type.
        if (mFilteredList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        }
        return VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rewards_filter, viewGroup, false);
        return new RwardsViewHolder(context, view);

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        MasterDataModel cusBulkModel = mFilteredList.get(position);
        // Any exception while binding is printed and swallowed. One bad entry leaves its row
        // unbound instead of stopping the list.
        try {
            if (mFilteredList.size() > position) {
                ((RwardsViewHolder) viewHolder).setItem(mFilteredList.get(position));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class RwardsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Context context;
        TextView item_text;
        TextView txt_filter_sub;
        ImageView imgItemSelected;
        ImageView imgItemIcon;

        public RwardsViewHolder(Context context, View view) {
            super(view);
            this.context = context;
            imgItemIcon = view.findViewById(R.id.img_filter_icon);
            item_text = view.findViewById(R.id.txt_filter);
            txt_filter_sub = view.findViewById(R.id.txt_filter_sub);
            imgItemSelected = view.findViewById(R.id.img_filter_selection);
            view.setOnClickListener(this);
        }

        /**
         * Sets the label from the lookup value, the check mark from applyfilter, then the icon.
         * Each choice sets the view fully in both branches, because holders are recycled between
         * entries.
         */
        public void setItem(MasterDataModel model) {
            item_text.setText(model.getLookupValue());
            if (!TextUtils.isEmpty(applyfilter) && model.getLookupCode().equals(applyfilter)) {
                imgItemSelected.setVisibility(View.VISIBLE);
                imgItemSelected.setImageResource(R.drawable.ic_reward_check);
            } else {
                // INVISIBLE rather than GONE keeps the check mark's space, so labels stay aligned
                // whether or not a row is selected.
                imgItemSelected.setVisibility(View.INVISIBLE);
                imgItemSelected.setImageResource(R.drawable.reward_filter_unchecked);
            }
            try{
                // With no icon URL no request is made, and the icon view is cleared so a recycled
                // row does not keep the previous row's icon.
                if (!TextUtils.isEmpty(model.getLookupIcon())) {
                    // The placeholder and the error drawable are both the grey pin, so a row shows
                    // it while loading and if the URL fails. override asks for a 50 by 50 pixel
                    // image.
                    Glide.with(context)
                            .load(model.getLookupIcon())
                            .centerCrop()
                            .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_pin_filled_gray))
                            .error(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_pin_filled_gray))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e,Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Returning false from either callback lets Glide finish the
                                    // request in its usual way. Both callbacks only observe the
                                    // result.
                                    return false;
                                }
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .override(50,50)
                            .fitCenter()
                            .into(imgItemIcon);
                } else {
                    Glide.with(context).clear(imgItemIcon);
                    imgItemIcon.setImageDrawable(null);
                }
            }catch (Exception ignored){

            }
        }


        @Override
        public void onClick(View view) {
            if (myAdaptorItemClickListener != null) {
                try {
                    // The listener gets the position before applyfilter changes. Then the whole
                    // list is redrawn, so the old row loses its check and the new one gains it. If
                    // the holder is no longer bound, getAdapterPosition gives -1. The listener
                    // still runs, then the list lookup throws and the catch drops the rest of the
                    // tap.
                    myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), view);
                    applyfilter = mFilteredList.get(getAdapterPosition()).getLookupCode();
                    notifyDataSetChanged();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
