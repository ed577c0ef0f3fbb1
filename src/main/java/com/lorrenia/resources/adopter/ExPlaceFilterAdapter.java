/*
 * Shows place filter options as rows of an icon and a decoded label, and highlights the row whose
 * lookup code matches selectedItem. The constructors keep the given list as placeList, which
 * drives the item count, view type, binding and clicks, and also store it in the static
 * mMasterDataModelList. RecyclerViewHolder.setItem fills in the text, loads the icon with Glide
 * from ExApiUrls.BaseUrl plus the item's icon path, then colours the row for the selected, dark or
 * light case. A click, when the device is online and a listener is set, reports the item, makes
 * its lookup code the selection and rebinds every row. updatePlaceFilter makes the same selection
 * change from outside the adapter.
 */
package com.lorrenia.resources.adopter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExToast;

import java.util.List;

public class ExPlaceFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_SEARCH = 0;


    /**
     * Set through setOnAdaptorItemClickListener; while it is null, clicks neither report the item
     * nor change the selection.
     */
    private OnPlaceFilterAdapterListener onPlaceFilterAdapterListener;
    /**
     * Lookup code of the highlighted row, compared with equals against each item's code in
     * setItem; it starts as "1" unless the three-argument constructor passes another code.
     */
    public String selectedItem = "1";
    /**
     * Static, so every constructor call replaces this shared list; each instance reads its own list.
     */
    public static List<MasterDataModel> mMasterDataModelList;
    private final List<MasterDataModel> placeList;
    Context context;

    public interface OnPlaceFilterAdapterListener {
        void onItemClickListener(int position, MasterDataModel item, View view);
    }

    public ExPlaceFilterAdapter(List<MasterDataModel> mMasterDataModelList, Context context) {
        this.context = context;
        this.mMasterDataModelList = mMasterDataModelList;
        this.placeList = mMasterDataModelList;
    }

    /**
     * Same as the two-argument constructor, but also sets which lookup code is highlighted at
     * first.
     */
    public ExPlaceFilterAdapter(List<MasterDataModel> mMasterDataModelList, Context context, String selectedItem) {
        this.context = context;
        this.mMasterDataModelList = mMasterDataModelList;
        this.placeList = mMasterDataModelList;
        this.selectedItem = selectedItem;
    }

    public void setOnAdaptorItemClickListener(OnPlaceFilterAdapterListener onPlaceFilterAdapterListener) {
        this.onPlaceFilterAdapterListener = onPlaceFilterAdapterListener;
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry gets VIEW_TYPE_SEARCH, but onCreateViewHolder ignores the view type, so
        // both kinds of row use the same layout.
        if (placeList.get(position) == null) {
            return VIEW_TYPE_SEARCH;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ex_item_place_fiter, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(context, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder) {
            try {
                // Binds only positions that still exist in this adapter's list; any binding error is
                // logged and the row is left as it was.
                if (placeList.size() > position) {
                    ((RecyclerViewHolder) holder).setItem(placeList.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the highlighted code and rebinds all rows, so the old row loses its highlight and
     * the row whose getLookupCode equals the new code gains it.
     */
    public void updatePlaceFilter(String selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return placeList.size();
    }

    /**
     * Holds one row's icon, label and background container, and handles taps on the row.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txt_text;
        LinearLayout card_view;
        ImageView img_item_icon;

        public RecyclerViewHolder(Context context, View view) {
            super(view);
            img_item_icon = view.findViewById(R.id.img_item_icon);
            txt_text = view.findViewById(R.id.txt_text);
            card_view = view.findViewById(R.id.card_view);
            view.setOnClickListener(this);
        }

        /**
         * The label is the decoded lookup value, or the raw value when decoding throws.
         */
        public void setItem(MasterDataModel item) {
            String code;
            String value = item.getLookupValue();
            try {
                code = EncodeUtils.decodeString(value);
            } catch (Exception e) {
                code = item.getLookupValue();
            }
            txt_text.setText(code);
            try {
                // Loads the icon at 60 by 60 and shows the gray pin while loading and on failure.
                // Both listener callbacks return false, so Glide still sets the image or the error
                // drawable itself. Any exception here is swallowed, so the row keeps its text and
                // colours.
                Glide.with(context)
                        .load(ExApiUrls.BaseUrl + item.getLookupIcon())
                        .centerCrop()
                        .placeholder(context.getResources().getDrawable(R.drawable.ic_pin_filled_gray))
                        .error(context.getResources().getDrawable(R.drawable.ic_pin_filled_gray))
                        .override(60, 60)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .fitCenter()
                        .into(img_item_icon);
            } catch (Exception e) {
            }

            // A null or empty code never matches. Example: with selectedItem "3", an item coded
            // "3" gets white text and a white icon on a blue tint, while an item coded "5" gets
            // the mode colours below. mutate() lets this row's background be tinted without
            // changing other views that share the drawable.
            if (!TextUtils.isEmpty(item.getLookupCode()) && selectedItem.equals(item.getLookupCode())) {
                txt_text.setTextColor(context.getResources().getColor(R.color.white));
                card_view.getBackground().mutate().setTint(context.getResources().getColor(R.color.app_blue_color));
                img_item_icon.setColorFilter(ContextCompat.getColor(context, R.color.white), android.graphics.PorterDuff.Mode.SRC_ATOP);
            } else {
                // Unselected rows read the session's dark mode flag on every bind, so a mode
                // change shows after the next rebind.
                if (ExSession.getInstance(context).isScreenDarkMode()) {
                    card_view.getBackground().mutate().setTint(context.getResources().getColor(R.color.dark_mode_card_background_color));
                    txt_text.setTextColor(context.getResources().getColor(R.color.dark_mode_text_sub_main_color));
                    img_item_icon.setColorFilter(ContextCompat.getColor(context, R.color.dark_mode_text_sub_main_color), android.graphics.PorterDuff.Mode.SRC_ATOP);
                } else {
                    card_view.getBackground().mutate().setTint(context.getResources().getColor(R.color.normal_mode_search_box_color));
                    txt_text.setTextColor(context.getResources().getColor(R.color.black_text_xx));
                    img_item_icon.setColorFilter(ContextCompat.getColor(context, R.color.black_text_xx), android.graphics.PorterDuff.Mode.SRC_ATOP);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // When offline, a click only shows a toast; it neither notifies the listener nor moves
            // the selection.
            if (!ExCheckInternet.isNetwork(context)) {
                ExToast.showToast(context, context.getResources().getString(R.string.internet_error_text_in_one_line));
                return;
            }
            // Clicks are skipped when the holder has no adapter position (a negative value) or
            // when its position is past the end of the list.
            if (getAdapterPosition() >= 0 && getAdapterPosition() < placeList.size()) {
                if (onPlaceFilterAdapterListener != null) {
                    onPlaceFilterAdapterListener.onItemClickListener(getAdapterPosition(), placeList.get(getAdapterPosition()), v);
                    // The listener is called before selectedItem changes, so during the callback
                    // the previous code is still the selected one.
                    selectedItem = placeList.get(getAdapterPosition()).getLookupCode();
                    notifyDataSetChanged();
                }
            }

        }
    }

}
