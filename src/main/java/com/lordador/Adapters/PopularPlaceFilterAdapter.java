/*
 * Shows MasterDataModel filter options as grid cells. Each cell has a label, an icon loaded
 * relative to the API base URL, a tint parsed from the entry's count field, and a check mark when
 * the entry is already chosen. Whether an entry is chosen comes from the static filter list on
 * PopularLorreniaActivity, compared by lookup code without regard to case. Taps report only the
 * position through OnAdaptorItemClickListener, so check marks change only when that list changes
 * and the cells are bound again.
 */
package com.lordador.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lordador.R;
import com.lordador.activitys.home.wallSearch.PopularLorreniaActivity;

import java.util.List;

public class PopularPlaceFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The listener set on this adapter instance.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    Context context;
    /**
     * Public and read directly. A null entry reports the loading view type, but onCreateViewHolder
     * inflates the same grid cell for every type.
     */
    public List<MasterDataModel> mFilteredList;
    private RecycleListener clicklistener = null;
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;


    public PopularPlaceFilterAdapter(List<MasterDataModel> questionList, Context c) {
        this.context = c;
        this.mFilteredList = questionList;
    }

    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener onAdaptorItemClickListener) {
        myAdaptorItemClickListener = onAdaptorItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return this.mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_filter_grid, parent, false);
        // The holder gets the adapter's context, which it uses for Glide and for resource lookups.
        return new PopularPlaceFilterAdapter.ReasonViewHolder(context, view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        MasterDataModel Obj = mFilteredList.get(position);

        // A null entry makes setItem throw. The catch prints the stack trace and the cell keeps
        // its previous content.
        try {
            if (mFilteredList.size() > position) {
                ((ReasonViewHolder) holder).setItem(mFilteredList.get(position));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class ReasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextViewBoldFont item_text;
        ImageView imgItemSelected,imgItem;
        private Context context;
        RelativeLayout item_container_placeholder,item_icon_background;
        CardView item_container;

        public ReasonViewHolder(Context c, View itemView) {
            super(itemView);
            this.context = c;

            item_text = itemView.findViewById(R.id.item_text);
            imgItemSelected = itemView.findViewById(R.id.imgItemSelected);
            imgItem = itemView.findViewById(R.id.imgItem);
            item_container_placeholder = itemView.findViewById(R.id.item_container_placeholder);
            item_icon_background = itemView.findViewById(R.id.item_icon_background);
            item_container = itemView.findViewById(R.id.item_container);

            itemView.setOnClickListener(this);
        }

        /**
         * The icon is loaded only when its path passes validateImageUrlPath. The path is appended
         * to the API base URL and requested at 100 by 100 pixels, with a gray pin as placeholder
         * and error image. Otherwise, any earlier load into this recycled cell is cleared.
         */
        public void setItem(MasterDataModel item) {

            item_text.setText(item.getLookupValue());
            if (ExAppValidationUtil.validateImageUrlPath(item.getLookupIcon())){

                Glide.with(context)
                        .load(ExApiUrls.BaseUrl + item.getLookupIcon())
                        .centerCrop()
                        .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_pin_filled_gray))
                        .error(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_pin_filled_gray))
                        .override(100,100)
                        .fitCenter()
                        .into(imgItem);
            } else {
                Glide.with(context).clear(imgItem);
            }

            // The lookup count carries the item's color
            try {
            // A value such as "#FF8800" tints both backgrounds with that color. A null or
            // unparseable value throws, and the catch clears both filters so a recycled cell
            // doesn't keep the last tint.
            item_container_placeholder.getBackground().setColorFilter(Color.parseColor(item.getLookupCount()), PorterDuff.Mode.SRC_ATOP);

            item_icon_background.getBackground().setColorFilter(Color.parseColor(item.getLookupCount()), PorterDuff.Mode.SRC_ATOP);
            } catch (Exception ex) {
                if (item_container_placeholder.getBackground() != null) item_container_placeholder.getBackground().clearColorFilter();
                if (item_icon_background.getBackground() != null) item_icon_background.getBackground().clearColorFilter();
            }

            // Selection is looked up on every bind, so a cell always reflects the activity's list
            // at that moment.
            boolean isExistInFilter =  checkFilterAdded(item);

            if (isExistInFilter) {
                imgItemSelected.setImageResource(com.lorrenia.resources.R.drawable.checkbox_select);
                imgItemSelected.setVisibility(View.VISIBLE);
            } else {
                imgItemSelected.setImageResource(com.lorrenia.resources.R.drawable.unchecked);
                imgItemSelected.setVisibility(View.GONE);

            }
        }


        @Override
        public void onClick(View view) {
            if (myAdaptorItemClickListener != null) {
                // The position may be -1 (NO_POSITION) while the cell is being removed, and it is
                // passed to the listener unchanged.
                int position = getAdapterPosition();
                myAdaptorItemClickListener.onItemClickListener(position, view);
            }
        }
    }

    /**
     * Scans the activity's static filter list in order and matches on lookup code without regard
     * to case. A null list or a null code throws, which is caught and gives false.
     */
    public boolean checkFilterAdded(MasterDataModel item) {
        try {
            for (int i = 0; i < PopularLorreniaActivity.mPopulareFilterTeamList.size(); i++) {

                if (PopularLorreniaActivity.mPopulareFilterTeamList.get(i).getLookupCode().equalsIgnoreCase(item.getLookupCode())) {
                    return true;
                }
            }
        }catch (Exception ex){

        }
        return false;

    }


    /**
     * Callers receive the adapter position and the tapped cell view, and look up the entry
     * themselves in mFilteredList.
     */
    public interface OnAdaptorItemClickListener {
        void onItemClickListener(int position, View v);
    }
}
