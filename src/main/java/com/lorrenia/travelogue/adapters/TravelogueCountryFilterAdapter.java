/*
 * Shows a list of country entries in a RecyclerView. Each row has a name, a flag loaded by Glide
 * and up to three count/label pairs, and any null element in the list becomes a spinner row. The
 * caller's list is held by reference. getItemViewType chooses a holder type per position,
 * onCreateViewHolder inflates either the loader or the shared city/country row layout, and
 * MyViewHolder.setItem fills a row from a CountryLorreniaResponse. When profileType matches the
 * Spread screen type, every position reports the spread type, which still uses the same row
 * holder. Taps go to ProfileSummeryAdapterListener with the position and profileType.
 */
package com.lorrenia.travelogue.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.CountryLorreniaResponse;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.travelogue.R;

import java.util.List;

public class TravelogueCountryFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    String profileType;
    private RecycleListener clicklistener = null;
    /**
     * The caller's list, not a copy; getItemCount reads its size directly, so it must not be null,
     * and null elements are drawn as loader rows.
     */
    private List<CountryLorreniaResponse> mapModels;
    ProfileSummeryAdapterListener profileSummeryAdapterListener;
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    /**
     * Third view type; onCreateViewHolder tests only for loading, so this type gets the same
     * MyViewHolder as VIEW_TYPE_ITEM.
     */
    private final int VIEW_TYPE_ITEM_SPREAD = 2;

    public TravelogueCountryFilterAdapter(List<CountryLorreniaResponse> ProfileSummeryModels, Context context) {
        this.context = context;
        mapModels = ProfileSummeryModels;
    }

    public void onAdapterItemClickListener(ProfileSummeryAdapterListener profileSummeryAdapterListener) {
        this.profileSummeryAdapterListener = profileSummeryAdapterListener;
    }

    public interface ProfileSummeryAdapterListener {
        /**
         * pos can be RecyclerView.NO_POSITION (-1) when the tapped row is being removed.
         */
        void onItemClick(int pos, View view, String profileType);
    }

    @Override
    public int getItemViewType(int position) {
        // The Spread check runs first and does not look at the element, so in that mode a null
        // entry is bound as an item instead of being shown as a spinner.
        if (profileType != null && profileType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.Spread.toString()))
            return VIEW_TYPE_ITEM_SPREAD;
        else
            // A null entry stands for the loader row
            return mapModels.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Anything but the loading type, spread included, gets the row holder.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_travelogue_loader, parent, false);
            return new ProgressViewHolder(view);
        } else {
            View itemView =
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_travelogue_city_country_filter, parent, false);
            return new MyViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MyViewHolder) {
            // The size check skips positions past the end. The catch stops an exception in
            // setItem, for example from a null element or a null home flag, from breaking the
            // list; that row keeps its earlier contents.
            try {
                if (mapModels.size() > position)
                    ((MyViewHolder) holder).setItem(mapModels.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        return mapModels.size();
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Reused by RecyclerView across countries, so setItem has to reset every visibility it changes
     * on each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView rowContainerCardView;
        RelativeLayout rl_item_cantener, rl_item_cantenerouter;
        TextViewFont txtitemText, txt_subitem, txt_rightitemBottom, txt_rightitemTop, txt_rightitemCenter;
        TextViewFont txt_rightitemTopCount, txt_rightitemCenterCount, txt_rightitemBottomCount;

        TextViewBoldFont txtitemCount;
        TextView txtitemCount1;
        ImageView itemIcon, itemFlag, himg_flaglarge;
        View divider;

        public MyViewHolder(View itemView) {
            super(itemView);
            rowContainerCardView = itemView.findViewById(R.id.rowContainerCardView);
            rl_item_cantener = itemView.findViewById(R.id.rl_item_cantener);
            txtitemText = itemView.findViewById(R.id.txtitemText);
            txtitemCount = itemView.findViewById(R.id.txtitemCount);
            txtitemCount1 = itemView.findViewById(R.id.txtitemCount1);
            itemIcon = itemView.findViewById(R.id.itemIcon);
            txt_subitem = itemView.findViewById(R.id.txt_subitem);
            txt_rightitemBottom = itemView.findViewById(R.id.txt_rightitemBottom);
            txt_rightitemTop = itemView.findViewById(R.id.txt_rightitemTop);
            itemFlag = itemView.findViewById(R.id.himg_flag);
            himg_flaglarge = itemView.findViewById(R.id.himg_flaglarge);
            rl_item_cantenerouter = itemView.findViewById(R.id.rl_item_cantenerouter);
            divider = itemView.findViewById(R.id.divider);
            txt_rightitemTopCount = itemView.findViewById(R.id.txt_rightitemTopCount);
            txt_rightitemCenterCount = itemView.findViewById(R.id.txt_rightitemCenterCount);
            txt_rightitemBottomCount = itemView.findViewById(R.id.txt_rightitemBottomCount);
            txt_rightitemBottom = itemView.findViewById(R.id.txt_rightitemBottom);
            txt_rightitemTop = itemView.findViewById(R.id.txt_rightitemTop);
            txt_rightitemCenter = itemView.findViewById(R.id.txt_rightitemCenter);
            itemView.setOnClickListener(this);

            // Dark-mode colours are set once, when the holder is created; unlike the city adapter,
            // the divider here gets a plain colour resource rather than a drawable.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                rowContainerCardView.setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
                txtitemText.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                divider.setBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_divider_line_color));
                txt_rightitemTop.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                txt_rightitemCenter.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                txt_rightitemBottom.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            }

        }

        public void setItem(final CountryLorreniaResponse item) {
            // Both count views are hidden for every country.
            txtitemCount.setVisibility(View.GONE);
            txtitemCount1.setVisibility(View.GONE);

            // A home country ("1", any case) takes precedence over getCount. getHomeCountry is
            // dereferenced directly, so a null value ends the bind in the caller's catch.
            if (item.getHomeCountry().equalsIgnoreCase("1")) {
                txt_subitem.setVisibility(View.VISIBLE);
                txt_subitem.setText("Home");
            } else if (item.getCount() != null && item.getCount().length() > 0) {
                txt_subitem.setVisibility(View.VISIBLE);
                txt_subitem.setText(item.getCount());
            } else
                txt_subitem.setVisibility(View.GONE);

            // This bottom text is replaced by the "<count> <label>" split below whenever
            // getExplurgeIns is non-empty.
            if (item.getExplurgeIns() != null && item.getExplurgeIns().length() > 0) {
                txt_rightitemBottom.setVisibility(View.VISIBLE);
                txt_rightitemTop.setVisibility(View.VISIBLE);
                txt_rightitemTop.setText("");
                txt_rightitemBottom.setText(item.getExplurgeIns());
            } else {
                txt_rightitemBottom.setVisibility(View.GONE);
                txt_rightitemTop.setVisibility(View.GONE);
            }
            // "undefined,France" becomes "France" before HTML parsing; the pattern is a regex, but
            // it holds no special characters.
            txtitemText.setText(Html.fromHtml(item.getCountryName().replaceAll("undefined,", ""), Html.FROM_HTML_MODE_COMPACT));

            himg_flaglarge.setVisibility(View.VISIBLE);

            // The flag is loaded at 100x100 pixels and centre-cropped, with the default flag
            // drawable shown while it loads.
            Glide.with(context)
                    .load(item.getFlagPath())
                    .centerCrop()
                    .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_default_flag))
                    .override(100, 100)
                    .centerCrop()
                    .into(himg_flaglarge);
            // Example: with 4 countries, the row at position 3 hides its divider because 3+1 == 4
            // and 4 < 5; with 5 or more countries every row shows one.
            if ((getAdapterPosition() + 1) == mapModels.size() && mapModels.size() < 5)
                divider.setVisibility(View.GONE);
            else
                divider.setVisibility(View.VISIBLE);

            // The texts below come as "<count> <label>"
            if (item.getCountryText() != null) {

                // Only tokens 0 and 1 are shown, so "12 Cities" gives "12" and "Cities", while
                // extra words after the second are dropped.
                String[] strCountryCount = item.getCountryText().split(" ");
                txt_rightitemTop.setVisibility(View.VISIBLE);
                txt_rightitemTopCount.setVisibility(View.VISIBLE);
                txt_rightitemTopCount.setText(strCountryCount[0]);
                txt_rightitemTop.setText(strCountryCount.length > 1 ? strCountryCount[1] : "");
            } else {
                txt_rightitemTop.setVisibility(View.GONE);
                txt_rightitemTopCount.setVisibility(View.GONE);
            }
            if (item.getCityText() != null) {

                String[] strCityCount = item.getCityText().split(" ");
                txt_rightitemCenter.setVisibility(View.VISIBLE);
                txt_rightitemCenterCount.setVisibility(View.VISIBLE);
                txt_rightitemCenterCount.setText(strCityCount[0]);
                txt_rightitemCenter.setText(strCityCount.length > 1 ? strCityCount[1] : "");
            } else {
                txt_rightitemCenter.setVisibility(View.GONE);
                txt_rightitemCenterCount.setVisibility(View.GONE);
            }
            // Requires non-empty text, so an empty string hides the bottom pair even though it is
            // not null.
            if (item.getExplurgeIns() != null && item.getExplurgeIns().length() > 0) {

                String[] strInsCount = item.getExplurgeIns().split(" ");
                txt_rightitemBottomCount.setVisibility(View.VISIBLE);
                txt_rightitemBottom.setVisibility(View.VISIBLE);
                txt_rightitemBottomCount.setText(strInsCount[0]);
                txt_rightitemBottom.setText(strInsCount.length > 1 ? strInsCount[1] : "");
            } else {
                txt_rightitemBottom.setVisibility(View.GONE);
                txt_rightitemBottomCount.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            if (clicklistener != null) {
                int pos = getAdapterPosition();

            }
            // The position is read at tap time, not at bind time, so it stays correct after items
            // above this row are inserted or removed.
            if (profileSummeryAdapterListener != null) {
                int pos = getAdapterPosition();
                profileSummeryAdapterListener.onItemClick(pos, view, profileType);
            }
        }
    }
}
