/*
 * Shows a list of countries in a RecyclerView. Each non-null entry becomes a card and each null
 * entry becomes a loading row with a spinning progress bar. getItemViewType picks the row kind and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder then hands the entry to
 * MyViewHolder.setItem, which fills the name, a badge and up to three "count label" blocks, and
 * loads the flag and background image with Glide. The list can be swapped at any time through
 * filterList. A tap on a card reaches the listener set through onAdapterItemClickListener, with
 * the row position and profileType.
 */
package com.lorrenia.travelogue;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.CountryLorreniaResponse;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExPublicEnumVar;

import java.util.List;

public class TravelogueCountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * Compared case-insensitively with the Spread screen type in getItemViewType, and passed
     * unchanged to the click listener.
     */
    String profileType;
    ProfileSummeryAdapterListener profileSummeryAdapterListener;
    private RecycleListener clicklistener = null;
    Context context;
    /**
     * Backing list. A null element stands for a loading row, and the list size is the item count.
     */
    private List<CountryLorreniaResponse> mapModels;
    /**
     * View type codes returned by getItemViewType. In onCreateViewHolder, any code other than 1 or
     * 2 inflates the loader row.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    private final int VIEW_TYPE_ITEM_SPREAD = 2;
    public TravelogueCountryAdapter(List<CountryLorreniaResponse> mapModels, Context context) {
        this.context = context;
        this.mapModels = mapModels;
    }

    public void onAdapterItemClickListener(ProfileSummeryAdapterListener profileSummeryAdapterListener) {
        this.profileSummeryAdapterListener = profileSummeryAdapterListener;
    }

    /** Shows only the given countries (a search result) until the next filter. */
    public void filterList(List<CountryLorreniaResponse> filteredList) {
        // The given list is kept by reference, not copied, and notifyDataSetChanged makes every
        // visible row rebind from it.
        this.mapModels = filteredList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // In Spread mode every position gets the Spread type, null entries included, so no loader
        // row is created. That type inflates the same card layout as an ordinary item.
        if(profileType != null && profileType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.Spread.toString())){
            return VIEW_TYPE_ITEM_SPREAD;
        }
        // Appending null to the list is how a caller gets a loading row.
        return (mapModels.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_automatic_travelolgue_country, viewGroup, false);
            return new MyViewHolder(view);
        }else if (viewType == VIEW_TYPE_ITEM_SPREAD) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_automatic_travelolgue_country, viewGroup, false);
            return new MyViewHolder(view);
        }else{
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_travelogue_loader, viewGroup, false);
            return new ProgressViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both card view types produce MyViewHolder, so this branch covers ordinary and Spread
        // rows alike.
        if (holder instanceof MyViewHolder) {
            try {
                // A position at or past the list size skips binding and leaves the holder's
                // previous content. Any exception thrown while binding is caught and printed, with
                // the same effect.
                if(mapModels.size() > position) {
                    ((MyViewHolder) holder).setItem(mapModels.get(position));
                }
            }catch (Exception e){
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

    /**
     * Binds one CountryLorreniaResponse. Every text field is expected as "count label" separated
     * by whitespace, e.g. "12 Cities" shows 12 and Cities.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Count and label views come in pairs, and each pair sits in one of the ll_ layouts so the
         * whole block can be hidden at once.
         */
        TextView item_text, txt_count,txt_lorrenia_count,txt_lorrenia_label,txt_city_count,txt_city_label,txt_place_count,txt_place_label;
        ImageView item_flag,img_background;
        LinearLayout ll_lorrenia_count,ll_country_count,ll_city_count,ll_place_count;
        RelativeLayout rl_background;
        CardView rowContainerCardView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rowContainerCardView = (CardView) itemView.findViewById(R.id.rowContainerCardView);
            item_flag = itemView.findViewById(R.id.item_flag);
            item_text = itemView.findViewById(R.id.item_text);
            txt_count = itemView.findViewById(R.id.txt_count);
            txt_lorrenia_count = itemView.findViewById(R.id.txt_lorrenia_count);
            txt_lorrenia_label = itemView.findViewById(R.id.txt_lorrenia_label);
            txt_city_count = itemView.findViewById(R.id.txt_city_count);
            txt_city_label = itemView.findViewById(R.id.txt_city_label);
            txt_place_count = itemView.findViewById(R.id.txt_place_count);
            txt_place_label = itemView.findViewById(R.id.txt_place_label);
            rl_background = itemView.findViewById(R.id.rl_background);
            ll_lorrenia_count = itemView.findViewById(R.id.ll_lorrenia_count);
            ll_country_count = itemView.findViewById(R.id.ll_country_count);
            ll_city_count = itemView.findViewById(R.id.ll_city_count);
            ll_place_count = itemView.findViewById(R.id.ll_place_count);
            img_background = itemView.findViewById(R.id.img_background);

            itemView.setOnClickListener(this);
            // Dark mode is read from the session once, when the holder is created. In light mode
            // the card keeps the layout's own background, and an existing holder is not recolored
            // if the mode changes later.
            if(ExSession.getInstance(context).isScreenDarkMode()){
                rowContainerCardView.setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
            }
        }

        public void setItem(CountryLorreniaResponse item) {
            // Every "undefined," in the name is removed before the HTML is rendered, so
            // "undefined,Lisbon" becomes "Lisbon".
            item_text.setText(Html.fromHtml(item.getCountryName().replaceAll("undefined,", ""), Html.FROM_HTML_MODE_COMPACT));
            // A home country shows the fixed text "Home" in the badge, ahead of any city count.
            // Otherwise a non-empty city count is shown, and with neither the badge is hidden.
            // Every branch sets the visibility, so a recycled card never keeps an old badge.
            if (item.getHomeCountry().equalsIgnoreCase("1")) {
                txt_count.setVisibility(View.VISIBLE);
                txt_count.setText("Home");
            } else if (item.getCityCount() != null && item.getCityCount().length() > 0) {
                txt_count.setVisibility(View.VISIBLE);
                txt_count.setText(item.getCityCount());
            } else {
                txt_count.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getExplurgeIns())) {
                try {
                    // A single word passes the length check and is shown as the count with an
                    // empty label.
                    String[] lorrenia = item.getExplurgeIns().split("\\s");
                    // Splitting on each single whitespace character turns runs of spaces into
                    // empty pieces. For example, "12  Cities" yields "12", "", "Cities", so the
                    // label shows empty, and "12 Cities more" shows only "Cities".
                    if (lorrenia.length >= 1) {
                        txt_lorrenia_count.setText(lorrenia[0]);
                        txt_lorrenia_label.setText(lorrenia.length > 1 ? lorrenia[1] : "");
                    }
                    ll_lorrenia_count.setVisibility(View.VISIBLE);
                }catch (Exception e){
                }
            }else{
                // Hiding the whole block when the text is empty keeps a recycled card from showing
                // another country's numbers. The count and label views themselves are not cleared.
                ll_lorrenia_count.setVisibility(View.GONE);
            }

            // Same "count label" parsing as the lorrenia block, with the same single-word
            // behaviour.
            if (!TextUtils.isEmpty(item.getCityText())) {
                try {
                    String[] city = item.getCityText().split("\\s");
                    if (city.length >= 1) {
                        txt_city_count.setText(city[0]);
                        txt_city_label.setText(city.length > 1 ? city[1] : "");
                    }
                    ll_city_count.setVisibility(View.VISIBLE);
                }catch (Exception e){
                }
            }else{
                ll_city_count.setVisibility(View.GONE);
            }

            // Same "count label" parsing as the lorrenia block, with the same single-word
            // behaviour.
            if (!TextUtils.isEmpty(item.getPlacesText())) {
                try {
                    String[] place = item.getPlacesText().split("\\s");
                    if (place.length >= 1) {
                        txt_place_count.setText(place[0]);
                        txt_place_label.setText(place.length > 1 ? place[1] : "");
                    }
                    ll_place_count.setVisibility(View.VISIBLE);
                }catch (Exception e){
                }
            }else{
                ll_place_count.setVisibility(View.GONE);
            }

            // The flag and the background are two separate Glide requests, each tied to its own
            // target view. When the holder is reused, a new request on a view replaces the earlier
            // one.
            Glide.with(context)
                    .load(item.getFlagPath())
                    .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.map_placeholder_wall_withouttab))
                    .into(item_flag);

            // Logs the background image value on every bind.
            ExLog.ShowELog(TravelogueCountryAdapter.class.getSimpleName(), "getPlaceImage : " + item.getImage());
            // The same placeholder drawable covers both loading and failure, so a missing or
            // broken image still fills the background.
            Glide.with(context)
                    .load(item.getImage())
                    .placeholder(context.getResources().getDrawable(R.drawable.item_travelogue_placeholder))
                    .error(context.getResources().getDrawable(R.drawable.item_travelogue_placeholder))
                    .into(img_background);
        }

        @Override
        public void onClick(View v) {
            if (profileSummeryAdapterListener != null) {
                // The position is passed on unchecked. It can be RecyclerView.NO_POSITION (-1) if
                // the tap lands while the row is being removed or rebound.
                int pos = getAdapterPosition();
                profileSummeryAdapterListener.onItemClick(pos, v, profileType);
            }
        }
    }



    /**
     * Receives the tapped row's adapter position, the tapped card view and the adapter's
     * profileType. The entry itself is not passed.
     */
    public interface ProfileSummeryAdapterListener {
        public void onItemClick(int pos, View view, String profileType);
    }

    /**
     * Holder for the loader row. The outer adapter reads its private progressBar directly, which
     * Java allows between an outer class and its inner class.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }
}
