/*
 * Shows place categories as selectable items, each with a decoded name and an icon loaded by
 * Glide. The selection is a string, selectedItem, compared with each category's type after it
 * passes through ExTermLayoutUtil.decryptionUM. The matching item is drawn blue with white text,
 * and the others use light or dark theme colours. A tap, when the network is available, goes to
 * the listener first, then becomes the selection, and every row is redrawn. Callers can also set
 * the selection through updatePlaceFilter.
 */
package com.lorrenia.travelogue.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lorrenia.models_module.place.PlaceCategoryResponse;
import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;

import java.util.List;

public class TraveloguePlaceFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * getItemViewType reports 0 for a null entry and 1 otherwise, but onCreateViewHolder builds
     * the same holder for both.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_SEARCH = 0;

    Context context;

    private OnPlaceFilterAdapterListener onPlaceFilterAdapterListener;

    /**
     * Compared against each item's decoded category type to decide which item is highlighted. It
     * starts as "1" and is changed by updatePlaceFilter or a tap.
     */
    public String selectedItem = "1";

    /**
     * This list is static, so it is shared by every instance and holds the list given to the most
     * recently created adapter. Each adapter shows and indexes its own list.
     */
    public static List<PlaceCategoryResponse> placeCategories;

    /**
     * This adapter's own list, used for the count, binding and tap lookups.
     */
    private final List<PlaceCategoryResponse> categoryList;

    public TraveloguePlaceFilterAdapter(List<PlaceCategoryResponse> listPlace, Context context) {
        this.context = context;
        this.placeCategories = listPlace;
        this.categoryList = listPlace;
    }

    public void setOnAdaptorItemClickListener(OnPlaceFilterAdapterListener onPlaceFilterAdapterListener) {
        this.onPlaceFilterAdapterListener = onPlaceFilterAdapterListener;
    }

    @Override
    public int getItemViewType(int position) {
        return (categoryList.get(position) == null) ? VIEW_TYPE_SEARCH : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The same item layout and holder are used whatever viewType is passed in.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ex_item_place_fiter, parent, false);
            return new RecyclerViewHolder(context, view);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RecyclerViewHolder) {
            try {
                // The size check and catch keep a failing item from breaking the rest of the bind
                // pass.
                if (categoryList.size()>position)
                {
                    ((RecyclerViewHolder) holder).setItem(categoryList.get(position));
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sets the highlighted category from outside and redraws every row. Any exception here is
     * dropped.
     */
    public void updatePlaceFilter(String selectedItem) {
        try {
            this.selectedItem = selectedItem;
            notifyDataSetChanged();
        }catch (Exception ex){

        }
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public interface OnPlaceFilterAdapterListener {
        void onItemClickListener(int position, PlaceCategoryResponse placeCategory, View v);
    }

    /**
     * Binds one category item and handles taps on the whole row.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_item_icon;
        LinearLayout card_view;
        TextView txt_text;

        public RecyclerViewHolder(Context context,View itemView) {
            super(itemView);
            img_item_icon = itemView.findViewById(R.id.img_item_icon);
            txt_text = itemView.findViewById(R.id.txt_text);
            card_view = itemView.findViewById(R.id.card_view);
            itemView.setOnClickListener(this);
        }

        public void setItem(PlaceCategoryResponse placeCategory) {
            String decodedString="";
            try {
                // If decoding throws, the raw text is shown instead, so the item is never left
                // blank for that reason.
                decodedString = EncodeUtils.decodeString(placeCategory.getText());
            }catch (Exception ex){
                decodedString=placeCategory.getText();
            }


            txt_text.setText(decodedString);

            // An item is highlighted only when its decoded type is non-empty and equals
            // selectedItem; for example, with selectedItem "1", an item whose decoded type is "1"
            // turns blue.
            if (!TextUtils.isEmpty(ExTermLayoutUtil.decryptionUM(placeCategory.getCategoryType())) &&
                    selectedItem.equals(ExTermLayoutUtil.decryptionUM(placeCategory.getCategoryType()))) {

                txt_text.setTextColor(context.getResources().getColor(R.color.white));
                // mutate() gives this row its own background state, so tinting it does not tint
                // other rows that share the same drawable.
                card_view.getBackground().mutate().setTint(context.getResources().getColor(R.color.app_blue_color));
                img_item_icon.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);
            } else {

                // Items that are not selected follow the session's dark mode setting on each bind.
                if(ExSession.getInstance(context).isScreenDarkMode()){
                    card_view.getBackground().mutate().setTint(context.getResources().getColor(R.color.dark_mode_search_box_color));
                    txt_text.setTextColor(context.getResources().getColor(R.color.dark_mode_text_sub_main_color));
                    img_item_icon.setColorFilter(ContextCompat.getColor(context, R.color.dark_mode_text_sub_main_color), PorterDuff.Mode.SRC_ATOP);
                }else{
                    card_view.getBackground().mutate().setTint(context.getResources().getColor(R.color.normal_mode_search_box_color));
                    txt_text.setTextColor(context.getResources().getColor(R.color.black_text_xx));
                    img_item_icon.setColorFilter(ContextCompat.getColor(context, R.color.black_text_xx), PorterDuff.Mode.SRC_ATOP);
                }
            }



            // Glide loads the icon at 60 by 60, showing the grey pin while it loads and on
            // failure. Exceptions are ignored, which leaves that grey pin or the previous image in
            // place.
            try {

                ExLog.ShowELog("TraveloguePlaceFilterAdapter", " placeCategory : "+placeCategory.getImagePath());

                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                        .load(placeCategory.getImagePath())
                        .centerCrop()).placeholder(context.getResources().getDrawable(R.drawable.ic_pin_filled_gray)))
                        .error(context.getResources().getDrawable(R.drawable.ic_pin_filled_gray)))
                        .override(60, 60))
                        .fitCenter())
                        .into(img_item_icon);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onClick(View v) {

            // Nothing changes without a network connection; a one-line internet error toast is
            // shown instead.
            if (ExCheckInternet.isNetwork(context)) {

                // The range check rejects a holder with no position, which gives -1, or a stale
                // index past the end of the list.
                if (getAdapterPosition() >= 0 && getAdapterPosition() < categoryList.size()){
                    if (onPlaceFilterAdapterListener != null) {
                        onPlaceFilterAdapterListener.onItemClickListener(getAdapterPosition(), categoryList.get(getAdapterPosition()), v);
                        // The selection only moves when a listener is set, and it is updated after
                        // the listener has been told about the tap.
                        selectedItem = ExTermLayoutUtil.decryptionUM(categoryList.get(getAdapterPosition()).getCategoryType());
                        TraveloguePlaceFilterAdapter.this.notifyDataSetChanged();
                    }
                }
            } else {
                ExToast.showToast(context, context.getResources().getString(R.string.internet_error_text_in_one_line));
            }

        }
    }

}
