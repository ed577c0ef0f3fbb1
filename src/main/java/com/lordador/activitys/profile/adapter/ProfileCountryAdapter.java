/*
 * Binds a list of CountryLorreniaResponse entries to a RecyclerView as country summary rows. Each
 * row has a name, a large flag, a home or count subtitle and up to three count-and-label pairs on
 * the right. getItemViewType picks one of three row kinds: a spread row for every position when
 * profileType matches the Spread screen type, otherwise a progress row for a null entry and a full
 * row for the rest. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder hands the entry at that position to the holder's setItem. Row taps go to the
 * listener set through onAdapterItemClickListener, together with the position and the current
 * profileType.
 */
package com.lordador.activitys.profile.adapter;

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
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.R;

import java.util.List;

public class ProfileCountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecycleListener clicklistener = null;
    Context context;
    String profileType;
    int size = 8;
    /**
     * View type codes returned by getItemViewType and matched again in onCreateViewHolder; they
     * only need to differ from one another.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    private final int VIEW_TYPE_ITEM_SPREAD = 2;
    /**
     * Null until onAdapterItemClickListener is called; both row holders check for null before
     * calling it, so taps before then do nothing.
     */
    ProfileSummeryAdapterListener profileSummeryAdapterListener;

    /**
     * May hold null entries, which stand for loading rows outside spread mode.
     */
    private List<CountryLorreniaResponse> mapModels;

    /**
     * Keeps the caller's list itself rather than a copy, so changes to it show in later binds and
     * counts, but the caller has to notify the adapter for the RecyclerView to redraw.
     */
    public ProfileCountryAdapter(List<CountryLorreniaResponse> mapModels, Context context) {
        this.context = context;
        this.mapModels = mapModels;
    }

    /**
     * Replaces any earlier listener; passing null stops click delivery.
     */
    public void onAdapterItemClickListener(ProfileSummeryAdapterListener profileSummeryAdapterListener) {
        this.profileSummeryAdapterListener = profileSummeryAdapterListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A matching profileType, compared ignoring case, turns every position into a spread row,
        // null entries included, so loading rows only appear outside spread mode.
        if (profileType != null && profileType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.Spread.toString())) {

            return VIEW_TYPE_ITEM_SPREAD;
        } else {
            // A null entry becomes a progress row, e.g. the list [A, B, null] shows two country
            // rows and a progress row at position 2.
            return mapModels.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }
    }

    /**
     * Holder for the full row layout; it hides the small icon, small flag and outer container,
     * shows the large flag and fills the three right-hand count and label pairs.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextViewFont txt_rightitemBottom;
        TextViewFont txt_rightitemTop, txt_rightitemCenter;
        TextViewFont txt_rightitemBottomCount;
        TextViewFont txt_rightitemTopCount, txt_rightitemCenterCount;

        TextViewFont txt_subitem, txtitemText;
        TextViewBoldFont txtitemCount;
        TextView txtitemCount1;
        ImageView itemIcon;
        CardView rowContainerCardView;
        ImageView itemFlag, himg_flaglarge;
        RelativeLayout rl_item_cantener, rl_item_cantenerouter;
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

            // Dark mode is read once when the holder is built, so a recycled holder keeps the
            // colors chosen then; outside dark mode the layout's own colors stay.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                rowContainerCardView.setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
                txtitemText.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                divider.setBackground(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.line_dark_mode));
                txt_rightitemTop.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                txt_rightitemCenter.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                txt_rightitemBottom.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            }

        }


        /**
         * Each call sets the visibility of every view it touches because holders are recycled and
         * would otherwise keep the state of the previous entry.
         */
        public void setItem(CountryLorreniaResponse mapModel) {
            txtitemCount.setVisibility(View.GONE);
            txtitemCount1.setVisibility(View.GONE);

            // getHomeCountry must not be null: a null throws here, onBindViewHolder catches it,
            // and the row keeps what its earlier binding left. A home country shows "Home" even
            // when a count exists.
            if (mapModel.getHomeCountry().equalsIgnoreCase("1")) {
                txt_subitem.setVisibility(View.VISIBLE);
                txt_subitem.setText("Home");
            } else if (mapModel.getCount() != null && mapModel.getCount().length() > 0) {
                txt_subitem.setVisibility(View.VISIBLE);
                txt_subitem.setText(mapModel.getCount());
            } else {
                txt_subitem.setVisibility(View.GONE);
            }

            // These settings do not last: the top view's text and visibility are set again by the
            // country block and the bottom view's by the ExplurgeIns split further down, so the
            // final state comes from those later blocks.
            if (mapModel.getExplurgeIns() != null && mapModel.getExplurgeIns().length() > 0) {
                txt_rightitemBottom.setVisibility(View.VISIBLE);
                txt_rightitemTop.setVisibility(View.VISIBLE);
                txt_rightitemTop.setText("");
                txt_rightitemBottom.setText(mapModel.getExplurgeIns());

            } else {
                txt_rightitemBottom.setVisibility(View.GONE);
                txt_rightitemTop.setVisibility(View.GONE);

            }

            // Every "undefined," substring is stripped before the name is parsed as HTML, e.g.
            // "undefined,France" shows as "France".
            txtitemText.setText(Html.fromHtml(mapModel.getCountryName().replaceAll("undefined,", ""), Html.FROM_HTML_MODE_COMPACT));
            itemIcon.setVisibility(View.GONE);
            itemFlag.setVisibility(View.GONE);
            rl_item_cantenerouter.setVisibility(View.GONE);
            himg_flaglarge.setVisibility(View.VISIBLE);
            rl_item_cantenerouter.setVisibility(View.GONE);
            himg_flaglarge.setVisibility(View.VISIBLE);

            // Loads the flag from getFlagPath as given, scaled to 100 by 100 pixels and
            // center-cropped, showing the default flag drawable until the image loads.
            Glide.with(context)
                    .load(mapModel.getFlagPath())
                    .centerCrop()
                    .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_default_flag))
                    .override(100, 100)
                    .centerCrop()
                    .into(himg_flaglarge);

            // The divider is hidden only under the last row of a list shorter than five: with 3
            // items the row at position 2 gives 3 == 3 and 3 < 5, so it hides; with 6 items every
            // divider shows.
            if (getAdapterPosition() + 1 == mapModels.size() && mapModels.size() < 5) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            // The text is split on single spaces and only the first two tokens are used, e.g. "12
            // Countries" gives count "12" and label "Countries"; an empty string yields one empty
            // token, so both views show blank.
            if (mapModel.getCountryText() != null) {
                String country = mapModel.getCountryText();
                String[] countryarr = country.split(" ");
                txt_rightitemTop.setVisibility(View.VISIBLE);
                txt_rightitemTopCount.setVisibility(View.VISIBLE);
                txt_rightitemTopCount.setText(countryarr[0]);
                txt_rightitemTop.setText(countryarr.length > 1 ? countryarr[1] : "");
            } else {
                txt_rightitemTop.setVisibility(View.GONE);
                txt_rightitemTopCount.setVisibility(View.GONE);
            }

            // Same split as the country text, filling the center pair, e.g. "5 Cities" gives "5"
            // and "Cities".
            if (mapModel.getCityText() != null) {
                String city = mapModel.getCityText();
                String[] cityarr = city.split(" ");
                txt_rightitemCenter.setVisibility(View.VISIBLE);
                txt_rightitemCenterCount.setVisibility(View.VISIBLE);
                txt_rightitemCenterCount.setText(cityarr[0]);
                txt_rightitemCenter.setText(cityarr.length > 1 ? cityarr[1] : "");
            } else {
                txt_rightitemCenter.setVisibility(View.GONE);
                txt_rightitemCenterCount.setVisibility(View.GONE);
            }

            // This block runs after the getExplurgeIns check above and overwrites both bottom
            // views. The value is split on spaces: the first token goes to the count view and the
            // second to the label. A value with no space leaves the label empty.
            if (mapModel.getExplurgeIns() != null) {
                String ins = mapModel.getExplurgeIns();
                String[] insarr = ins.split(" ");
                txt_rightitemBottomCount.setVisibility(View.VISIBLE);
                txt_rightitemBottom.setVisibility(View.VISIBLE);
                txt_rightitemBottomCount.setText(insarr[0]);
                txt_rightitemBottom.setText(insarr.length > 1 ? insarr[1] : "");
            } else {
                txt_rightitemBottom.setVisibility(View.GONE);
                txt_rightitemBottomCount.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {

            if (clicklistener != null) {
                getAdapterPosition();
            }
            // getAdapterPosition is NO_POSITION (-1) when the row is tapped while the adapter is
            // being updated; the listener receives that value unchanged.
            if (profileSummeryAdapterListener != null) {
                profileSummeryAdapterListener.onItemClick(getAdapterPosition(), v, profileType);
            }
        }
    }

    /**
     * Holder for the spread layout: the same name, subtitle and large flag as the full row, but
     * with no dark mode styling, no divider and only the ExplurgeIns text on the right.
     */
    public class MySpreadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextViewFont txt_subitem, txtitemText;
        TextViewBoldFont txtitemCount;
        TextView txtitemCount1;
        ImageView itemIcon;
        ImageView itemFlag, himg_flaglarge;
        RelativeLayout rl_item_cantener, rl_item_cantenerouter;
        TextViewFont txt_rightitemBottom;
        TextViewFont txt_rightitemTop;

        public MySpreadViewHolder(View itemView) {
            super(itemView);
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
            itemView.setOnClickListener(this);
        }

        public void setItem(CountryLorreniaResponse mapModel) {
            txtitemCount.setVisibility(View.GONE);
            txtitemCount1.setVisibility(View.GONE);

            // As in the full row, a null home-country value throws here and the exception is
            // caught in onBindViewHolder.
            if (mapModel.getHomeCountry().equalsIgnoreCase("1")) {
                txt_subitem.setVisibility(View.VISIBLE);
                txt_subitem.setText("Home");
            } else if (mapModel.getCount() != null && mapModel.getCount().length() > 0) {
                txt_subitem.setVisibility(View.VISIBLE);
                // The count gets a " Visits" suffix here, e.g. "4" shows as "4 Visits", while the
                // full row shows the bare count.
                txt_subitem.setText(mapModel.getCount() + " Visits");
            } else {
                txt_subitem.setVisibility(View.GONE);
            }

            // Nothing later overwrites these, so the whole ExplurgeIns value shows in the bottom
            // view while the top view stays visible but blank.
            if (mapModel.getExplurgeIns() != null && mapModel.getExplurgeIns().length() > 0) {
                txt_rightitemBottom.setVisibility(View.VISIBLE);
                txt_rightitemTop.setVisibility(View.VISIBLE);
                txt_rightitemTop.setText("");
                txt_rightitemBottom.setText(mapModel.getExplurgeIns());

            } else {
                txt_rightitemBottom.setVisibility(View.GONE);
                txt_rightitemTop.setVisibility(View.GONE);

            }

            txtitemText.setText(Html.fromHtml(mapModel.getCountryName().replaceAll("undefined,", ""), Html.FROM_HTML_MODE_COMPACT));
            itemIcon.setVisibility(View.GONE);
            itemFlag.setVisibility(View.GONE);
            rl_item_cantenerouter.setVisibility(View.GONE);
            himg_flaglarge.setVisibility(View.VISIBLE);
            rl_item_cantenerouter.setVisibility(View.GONE);
            himg_flaglarge.setVisibility(View.VISIBLE);
            // The flag URL is built by prefixing ExApiUrls.BaseUrl to getFlag, whereas the full
            // row loads getFlagPath as given.
            Glide.with(context)
                    .load(ExApiUrls.BaseUrl + mapModel.getFlag())
                    .centerCrop()
                    .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_default_flag))
                    .override(100, 100)
                    .centerCrop()
                    .into(himg_flaglarge);
        }

        @Override
        public void onClick(View v) {

            if (clicklistener != null) {
                getAdapterPosition();
            }
            if (profileSummeryAdapterListener != null) {
                profileSummeryAdapterListener.onItemClick(getAdapterPosition(), v, profileType);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Spread is checked first; any type other than spread or loading falls through to the full
        // row layout.
        if (viewType == VIEW_TYPE_ITEM_SPREAD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_profile_city_summary, parent, false);
            return new MySpreadViewHolder(view);
        }


        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_prograssbar_circuler, parent, false);

            return new ProgressViewHolder(view);

        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_profile_mile_country_city_summary, parent, false);
            return new MyViewHolder(view);

        }
    }

    /**
     * Holder for the loading row; it only keeps the progress bar so onBindViewHolder can set it to
     * indeterminate.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MySpreadViewHolder) {
            try {
                // The size check skips binding for a position past the end of the list, and the
                // catch only prints what setItem throws, such as a null entry reaching the spread
                // holder, leaving that row's views as they were.
                if (mapModels.size() > position) {
                    ((MySpreadViewHolder) holder).setItem(mapModels.get(position));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (holder instanceof MyViewHolder) {
            try {
                // Same guard for the full row; null entries never reach here because
                // getItemViewType routes them to the progress row.
                if (mapModels.size() > position) {
                    ((MyViewHolder) holder).setItem(mapModels.get(position));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // Null loading entries are counted too, so each placeholder takes one row.
        return mapModels.size();
    }


    /**
     * Callback for row taps, passing the adapter position, the tapped row view and the adapter's
     * profileType at that moment.
     */
    public interface ProfileSummeryAdapterListener {
        void onItemClick(int position, View v, String profileType);
    }

}
