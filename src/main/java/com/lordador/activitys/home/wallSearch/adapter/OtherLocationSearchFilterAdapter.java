/*
 * Shows a grid of place-filter entries from a list of MasterDataModel items. Each cell shows the
 * item's label, an icon fetched from a URL, a background tint taken from the item, and a check
 * mark when the item's code is in PopularLorreniaActivity's static mOtherFilterTeamList. The
 * adapter keeps a reference to the caller's list rather than a copy, so the caller's changes
 * appear once it notifies the adapter. Each tap goes from the view holder to the one listener set
 * on the adapter, with the adapter position and the tapped view.
 */
package com.lordador.activitys.home.wallSearch.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lordador.activitys.home.wallSearch.PopularLorreniaActivity;

import java.util.List;

public class OtherLocationSearchFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<MasterDataModel> mFilteredList;
    /**
     * The listener belongs to this adapter instance only.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    Context context;
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;

    public OtherLocationSearchFilterAdapter(List<MasterDataModel> mFilteredList, Context context) {
        this.context = context;
        this.mFilteredList = mFilteredList;
    }

    public void setOnAdaptorItemClickListener(final OnAdaptorItemClickListener adapterListener) {
        this.myAdaptorItemClickListener = adapterListener;
    }

    @Override
    public int getItemViewType(int pos) {
        // Null entries report the loading type and all others the item type. onCreateViewHolder
        // inflates the same grid layout for both types.
        if (mFilteredList.get(pos) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_filter_grid, parent, false);
        // The holder keeps the adapter's context and uses it for Glide and for drawable lookups in
        // setItem.
        return new ReasonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MasterDataModel objdetails = mFilteredList.get(position);
        try {
            // A binding error, such as a tint string that Color.parseColor cannot read, is caught
            // and printed. That row stays partly bound and the rest of the list still draws.
            if (mFilteredList.size() > position) {
                ((ReasonViewHolder) holder).setItem(mFilteredList.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }


    public class ReasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextViewBoldFont item_text;
        ImageView imgItemSelected;
        ImageView imgItem;
        RelativeLayout item_container_placeholder, item_icon_background;

        private Context context;

        public ReasonViewHolder(Context context, View view) {
            super(view);
            this.context = context;
            item_text = view.findViewById(R.id.item_text);
            imgItemSelected = view.findViewById(R.id.imgItemSelected);
            imgItem = view.findViewById(R.id.imgItem);
            item_container_placeholder = view.findViewById(R.id.item_container_placeholder);
            item_icon_background = view.findViewById(R.id.item_icon_background);
            view.setOnClickListener(this);
        }

        public void setItem(MasterDataModel item) {
            item_text.setText(item.getLookupValue());
            // The item's icon path is appended to the API base URL. The gray pin drawable shows
            // while the image loads and when it fails, and the image is requested at 100 by 100
            // pixels.
            Glide.with(context).load(ExApiUrls.BaseUrl + item.getLookupIcon()).centerCrop()
                    .placeholder(context.getResources().getDrawable(R.drawable.ic_pin_filled_gray))
                    .error(context.getResources().getDrawable(R.drawable.ic_pin_filled_gray))
                    .override(100, 100).fitCenter().into(imgItem);

            // When the item is not in the shared filter list, the check mark is hidden, not just
            // shown as unchecked.
            if (checkFilterAdded(item)) {
                imgItemSelected.setImageResource(R.drawable.checkbox_select);
                imgItemSelected.setVisibility(View.VISIBLE);
            } else {
                imgItemSelected.setImageResource(R.drawable.unchecked);
                imgItemSelected.setVisibility(View.GONE);
            }

            // The lookup count field carries the tint color for this item
            item_container_placeholder.getBackground().setColorFilter(Color.parseColor(item.getLookupCount()), PorterDuff.Mode.SRC_ATOP);
            // Both backgrounds get the same color. SRC_ATOP keeps each drawable's shape and
            // replaces its color.
            item_icon_background.getBackground().setColorFilter(Color.parseColor(item.getLookupCount()), PorterDuff.Mode.SRC_ATOP);
        }

        @Override
        public void onClick(View v) {
            if (myAdaptorItemClickListener != null) {
                // The position is read at click time, so it reflects rows added or removed since
                // binding. It can be RecyclerView.NO_POSITION (-1) while the row is being removed.
                int position = getAdapterPosition();
                myAdaptorItemClickListener.onItemClickListener(position, v);
            }
        }
    }

    /**
     * Lookup codes are compared ignoring case, so "abc" in the shared list marks an item whose
     * code is "ABC". Any exception during the scan, such as a null list or a list entry with a
     * null code, returns false.
     */
    public boolean checkFilterAdded(MasterDataModel item) {
        try {
            for (int i = 0; i < PopularLorreniaActivity.mOtherFilterTeamList.size(); i++) {
                if (PopularLorreniaActivity.mOtherFilterTeamList.get(i).getLookupCode().equalsIgnoreCase(item.getLookupCode())) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Called once per tap with the tapped cell's adapter position and the view that received the
     * click.
     */
    public interface OnAdaptorItemClickListener {
        public void onItemClickListener(int position, View view);
    }
}
