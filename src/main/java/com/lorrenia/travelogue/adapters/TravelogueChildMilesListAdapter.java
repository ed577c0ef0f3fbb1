/*
 * Shows monthly travel summaries in a RecyclerView. Each non-null MilesMonthCalendar becomes a
 * card and each null entry becomes a circular progress row. MilesListViewHolder.setItem fills the
 * month, three count and label pairs, and a miles value with its unit. It also loads an image, but
 * only when the decrypted path lies under the media base URL. Card colors follow the session's
 * dark mode and are fixed when each holder is created. A tap on a card reaches the listener set
 * through onChildAdapterItemClickListener, with the position and the tapped entry.
 */
package com.lorrenia.travelogue.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrenia.models_module.milefilter.MilesMonthCalendar;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.travelogue.R;

import java.util.List;

public class TravelogueChildMilesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, kept by reference from the constructor. A null element stands for the loader
     * row.
     */
    private List<MilesMonthCalendar> milesMonthModels;
    String profileType, userLevelRec;
    ChildAdapterListener childAdapterListener;
    Context context;
    private final int VIEW_TYPE_ITEM_MILES = 1;
    private final int VIEW_TYPE_LOADING = 0;

    public TravelogueChildMilesListAdapter(List<MilesMonthCalendar> milesMonthModels, Context context, String profileType, String userLevelRec) {
        this.context = context;
        this.milesMonthModels = milesMonthModels;
        this.profileType = profileType;
        this.userLevelRec = userLevelRec;
    }

    @Override
    public int getItemCount() {
        return milesMonthModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry yields the loader type, so appending null to the list shows a spinner row.
        return (milesMonthModels.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM_MILES;
    }

    public void onChildAdapterItemClickListener(ChildAdapterListener childAdapterListener) {
        this.childAdapterListener = childAdapterListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_ITEM_MILES) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_trevelogue_mile, viewGroup, false);
            return new MilesListViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(com.lorrenia.resources.R.layout.item_bsheet_prograssbar_circuler, viewGroup, false);
            // The loader row reuses TravelogueParentMilesAdapter's ProgressViewHolder class with a
            // layout from the shared resources module. onBindViewHolder has no branch for it, so
            // the row is shown as inflated.
            return new TravelogueParentMilesAdapter.ProgressViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MilesListViewHolder) {
            if(milesMonthModels != null && position <= milesMonthModels.size()) {
                ((MilesListViewHolder) holder).setItem(milesMonthModels.get(position));
            }
        }
    }

    /**
     * Gets the adapter position, the tapped card view and the list entry at that position.
     */
    public interface ChildAdapterListener {
        void onItemClick(int pos, View v, MilesMonthCalendar milesMonthCalendar);
    }

    public class MilesListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView
                txt_miles_month, txt_miles_count, txt_country_count, txt_city_count, txt_place_count, //text view
                lbl_miles_count, lbl_country_count, lbl_city_count, lbl_place_count;                  //lable view
        CardView item_card_view_root;
        ImageView img_milesImage;

        public MilesListViewHolder(@NonNull View itemView) {
            super(itemView);
            txt_miles_month = itemView.findViewById(R.id.txt_miles_month);
            txt_miles_count = itemView.findViewById(R.id.txt_miles_count);
            lbl_miles_count = itemView.findViewById(R.id.lbl_miles_count);
            txt_country_count = itemView.findViewById(R.id.txt_miles_country_count);
            txt_city_count = itemView.findViewById(R.id.txt_miles_city_count);
            txt_place_count = itemView.findViewById(R.id.txt_miles_place_count);
            img_milesImage = itemView.findViewById(R.id.img_milesImage);
            item_card_view_root = itemView.findViewById(R.id.item_card_view_root);
            lbl_country_count = itemView.findViewById(R.id.lbl_miles_country_count);
            lbl_city_count = itemView.findViewById(R.id.lbl_miles_city_count);
            lbl_place_count = itemView.findViewById(R.id.lbl_miles_place_count);
            // Both modes set an explicit card color, so a recycled or newly created card never
            // depends on the layout default.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                item_card_view_root.setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_search_box_color));
            } else {
                item_card_view_root.setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color));
            }
            // Every count and label view takes the same text color from DarkModeOnOffUtils,
            // computed once per holder.
            txt_miles_month.setTextColor(DarkModeOnOffUtils.getTextColorColor(context));
            txt_miles_count.setTextColor(DarkModeOnOffUtils.getTextColorColor(context));
            lbl_miles_count.setTextColor(DarkModeOnOffUtils.getTextColorColor(context));
            txt_country_count.setTextColor(DarkModeOnOffUtils.getTextColorColor(context));
            txt_city_count.setTextColor(DarkModeOnOffUtils.getTextColorColor(context));
            txt_place_count.setTextColor(DarkModeOnOffUtils.getTextColorColor(context));

            lbl_country_count.setTextColor(DarkModeOnOffUtils.getTextColorColor(context));
            lbl_city_count.setTextColor(DarkModeOnOffUtils.getTextColorColor(context));
            lbl_place_count.setTextColor(DarkModeOnOffUtils.getTextColorColor(context));
            itemView.setOnClickListener(this);
        }

        public void setItem(MilesMonthCalendar milesMonthModel) {
            // The outer catch logs the exception message. The inner try blocks keep a failure in
            // the text fields or in the miles split from skipping the image step.
            try {
                txt_miles_month.setText(milesMonthModel.getMonth());
                try {
                    // Each field is split as "count label". A missing text or label word is shown
                    // as empty, so no value from the recycled holder stays.
                    txt_city_count.setText(wordAt(milesMonthModel.getCityText(), 0));
                    txt_country_count.setText( wordAt(milesMonthModel.getCountryText(), 0));
                    // The place pair is read from getExplurgeIns, so "8 Places" puts "8" in
                    // txt_place_count and "Places" in lbl_place_count.
                    txt_place_count.setText(wordAt(milesMonthModel.getExplurgeIns(), 0));

                    lbl_city_count.setText(wordAt(milesMonthModel.getCityText(), 1));
                    lbl_country_count.setText( wordAt(milesMonthModel.getCountryText(), 1));
                    lbl_place_count.setText(wordAt(milesMonthModel.getExplurgeIns(), 1));
                } catch (Exception e){
                }

                try {
                    // Both views are emptied first, so a month with a null or oddly shaped value
                    // never shows the numbers this holder showed before. For example, "1200 km"
                    // gives count "1200" and unit "km", while "1200" or "1 200 km" leaves both
                    // empty.
                    lbl_miles_count.setText("");
                    txt_miles_count.setText("");
                    if (milesMonthModel.getMilesExplurged() != null) {
                        String[] miles = milesMonthModel.getMilesExplurged().split("\\s");
                        // Only an exact "value unit" pair is applied. Any other shape leaves both
                        // views empty.
                        if (miles.length == 2) {
                            lbl_miles_count.setText(miles[1]);
                            txt_miles_count.setText(miles[0]);
                        }
                    }
                } catch (Exception e) {
                }

                // Clearing cancels any request still loading into this view from an earlier
                // binding. The placeholder then shows for entries with no path, or with a path
                // outside the media base URL.
                Glide.with(context).clear(img_milesImage);
                img_milesImage.setImageResource(R.drawable.item_travelogue_placeholder);
                if (milesMonthModel.getImagePath() != null) {
                    // The path is decrypted and only loaded when it points under BaseMediaUrl.
                    // Otherwise the image view shows the placeholder set above.
                    if (ExTermLayoutUtil.decryptionUM(milesMonthModel.getImagePath()).contains(ExApiUrls.BaseMediaUrl)) {
                        String newImageUrl = ExTermLayoutUtil.decryptionUM(milesMonthModel.getImagePath());
                        img_milesImage.setVisibility(View.VISIBLE);
                        // The image is loaded as a bitmap and center-cropped. The disk cache keeps
                        // it both as fetched and as transformed.
                        Glide.with(context)
                                .asBitmap()
                                .load(newImageUrl)
                                .placeholder(R.drawable.item_travelogue_placeholder)
                                .error(R.drawable.item_travelogue_placeholder)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(img_milesImage);
                    }
                }
            } catch (Exception e){
                ExLog.ShowELog(TravelogueChildMilesListAdapter.class.getSimpleName(), " MilesListViewHolder Exception "+e.getMessage());
            }
        }

        /**
         * Splits on single whitespace characters and returns the word at the given index. Null
         * text or a missing index gives "", so wordAt("5 Cities", 1) is "Cities" and wordAt("5",
         * 1) is "".
         */
        private String wordAt(String text, int index) {
            if (text == null) {
                return "";
            }
            String[] parts = text.split("\\s");
            return index < parts.length ? parts[index] : "";
        }

        @Override
        public void onClick(View v) {
            if (childAdapterListener != null) {
                // A click while pos is NO_POSITION (-1) is ignored. A null loader entry is
                // passed to the listener as null.
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The list is read at tap time, so if it has changed since binding, the listener
                // gets the entry now at that position.
                childAdapterListener.onItemClick(pos, v, milesMonthModels.get(pos));
            }
        }
    }
}
