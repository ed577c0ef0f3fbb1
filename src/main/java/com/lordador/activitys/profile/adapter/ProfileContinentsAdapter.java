/*
 * Binds a list of continent summaries to RecyclerView rows in one of three layouts: a detailed
 * card with a large flag and country, city and explurge counts, a compact spread tile, or an
 * indeterminate progress row for null list entries. getItemViewType picks the layout,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder hands the list entry to
 * that holder's setItem. The holders are inner classes and read the adapter's context, list,
 * profileType and listener directly. A row click reports its position, view and profileType
 * through the listener given to onAdapterItemClickListener. The constructor keeps the caller's
 * list by reference, so later changes to it show up on the next bind.
 */
package com.lordador.activitys.profile.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.TorveNex.CircularImageView;
import com.bumptech.glide.Glide;
import com.lorrenia.models_module.ContinentsLorreniaResponse;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.R;

import java.util.List;

public class ProfileContinentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecycleListener clicklistener = null;
    int size = 8;
    /**
     * Compared case-insensitively with the Spread screen type; a match switches every row to the
     * spread layout. It is also passed unchanged to item clicks, and null keeps the normal
     * layouts.
     */
    String profileType;
    ProfileSummeryAdapterListener profileSummeryAdapterListener;
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; 0 marks a
     * loading row.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    private final int VIEW_TYPE_ITEM_SPREAD = 2;
    /**
     * Read by the holders as well, which use its size to decide whether the divider is shown; a
     * null entry stands for a row that is still loading.
     */
    private List<ContinentsLorreniaResponse> mapModels;
    Context context;

    public ProfileContinentsAdapter(List<ContinentsLorreniaResponse> events, Context context) {
        this.context = context;
        this.mapModels = events;
    }

    /**
     * Replaces any earlier listener; passing null stops click reports.
     */
    public void onAdapterItemClickListener(ProfileSummeryAdapterListener profileSummeryAdapterListener) {
        this.profileSummeryAdapterListener = profileSummeryAdapterListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The spread check comes first, so in spread mode even a null entry gets the spread
        // layout; otherwise null gives a progress row and any other entry the detailed card.
        if (profileType != null && profileType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.Spread.toString()))
            return VIEW_TYPE_ITEM_SPREAD;
        else
            return (mapModels.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM_SPREAD) {
            return new MySpreadViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_spread_summary, parent, false));
        } else if (viewType == VIEW_TYPE_LOADING) {
            return new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false));
        } else {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_mile_country_city_summary, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MySpreadViewHolder) {
            try {
                // Binds only positions inside the list. An exception thrown by setItem, such as
                // from a null name, is printed and the rest of that row's updates are skipped.
                if (mapModels.size() > position)
                    ((MySpreadViewHolder) holder).setItem(mapModels.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (holder instanceof MyViewHolder) {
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
        // Loading placeholders count as rows, so a list of 10 items plus one null entry shows 11
        // rows.
        return mapModels.size();
    }


    /**
     * Continent row with flag and country, city and explurge counts
     */

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView rowContainerCardView;
        RelativeLayout rl_item_cantener;
        TextViewFont txtitemText, txt_subitem, txt_rightitemBottom, txt_rightitemTop;
        TextViewBoldFont txtitemCount;
        TextView txtitemCount1;
        ImageView itemIcon, itemFlag, himg_flaglarge;
        RelativeLayout rl_item_cantenerouter;
        View divider;
        /**
         * Each right-hand line pairs a count view holding the number with a label view holding the
         * word after it.
         */
        TextViewFont txt_rightitemTopCount;
        TextViewFont txt_rightitemCenterCount, txt_rightitemBottomCount, txt_rightitemCenter;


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

            // The whole row is clickable, not just a child view.
            itemView.setOnClickListener(this);


            // Dark mode is read once, when the holder is created, so a holder keeps the colours it
            // got then for every later bind.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                rowContainerCardView.setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
                txtitemText.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                divider.setBackground(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.line_dark_mode));
                txt_rightitemTop.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                txt_rightitemCenter.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                txt_rightitemBottom.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));


            }

        }

        public void setItem(ContinentsLorreniaResponse item) {

            // Holders are recycled, so visibility is reset before each bind to clear what the
            // previous item showed.
            txtitemCount.setVisibility(View.GONE);
            txtitemCount1.setVisibility(View.GONE);
            itemIcon.setVisibility(View.GONE);
            itemFlag.setVisibility(View.GONE);
            rl_item_cantenerouter.setVisibility(View.GONE);
            himg_flaglarge.setVisibility(View.GONE);
            rl_item_cantenerouter.setVisibility(View.VISIBLE);

            // A home continent shows the label "Home" in place of its count; a count that is null
            // or empty hides the line. getHomeContinent must not be null here.
            if (item.getHomeContinent().equalsIgnoreCase("1")) {
                txt_subitem.setVisibility(View.VISIBLE);
                txt_subitem.setText("Home");
            } else if (item.getContinentCount() != null && item.getContinentCount().length() > 0) {
                txt_subitem.setVisibility(View.VISIBLE);
                txt_subitem.setText(item.getContinentCount());
            } else {
                txt_subitem.setVisibility(View.GONE);
            }

            // Strips every "undefined," before rendering the name as compact HTML, so
            // "undefined,Asia" shows as "Asia".
            txtitemText.setText(Html.fromHtml(item.getContinentName().replaceAll("undefined,", ""), Html.FROM_HTML_MODE_COMPACT));

            // Puts the whole explurge text in the bottom label and blanks the top label; the split
            // further down replaces both.
            if (item.getExplurgeIns() != null && item.getExplurgeIns().length() > 0) {
                txt_rightitemBottom.setVisibility(View.VISIBLE);
                txt_rightitemTop.setVisibility(View.VISIBLE);
                txt_rightitemTop.setText("");
                txt_rightitemBottom.setText(item.getExplurgeIns());

            } else {
                txt_rightitemBottom.setVisibility(View.GONE);
                txt_rightitemTop.setVisibility(View.GONE);
            }

            // When the code is null or empty, txtitemCount1 stays hidden from the reset above.
            if (item.getContinentCode() != null && item.getContinentCode().length() > 0) {
                itemIcon.setVisibility(View.GONE);
                txtitemCount1.setVisibility(View.VISIBLE);
                txtitemCount1.setText(item.getContinentCode());
            }

            // Whatever came before, the row ends with only the large flag image shown among the
            // flag and icon views.
            itemIcon.setVisibility(View.GONE);
            itemFlag.setVisibility(View.GONE);
            rl_item_cantenerouter.setVisibility(View.GONE);
            himg_flaglarge.setVisibility(View.VISIBLE);

            // The flag URL is the API base URL followed by the item's flag path; the default flag
            // shows while loading, and the request asks for a 100 by 100 pixel image.
            Glide.with(context).load(ExApiUrls.BaseUrl + item.getContinentFlag())
                    .fitCenter()
                    .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_default_flag))
                    .override(100, 100).centerCrop()
                    .into(himg_flaglarge);

            // Hides the divider under the last row of a short list: with 3 items, position 2 gives
            // 1 + 2 = 3, equal to the size and below 5, so it is hidden; with 6 items the last row
            // keeps it.
            if (1 + getAdapterPosition() == mapModels.size() && mapModels.size() < 5) {
                divider.setVisibility(View.GONE);
            } else
                divider.setVisibility(View.VISIBLE);

            // Only null hides these views. An empty string splits to one empty word, so both views
            // stay visible with empty text.
            if (item.getCountryText() != null) {
                // The text is split on single spaces and the first two words are used, so "12
                // Countries" gives count "12" and label "Countries". A value with no space leaves the
                // label empty.
                String[] txt = item.getCountryText().split(" ");
                txt_rightitemTop.setVisibility(View.VISIBLE);
                txt_rightitemTopCount.setVisibility(View.VISIBLE);
                txt_rightitemTopCount.setText(txt[0]);
                txt_rightitemTop.setText(txt.length > 1 ? txt[1] : "");
            } else {
                txt_rightitemTop.setVisibility(View.GONE);
                txt_rightitemTopCount.setVisibility(View.GONE);
            }

            if (item.getCityText() != null) {
                // Same two-word split as the country text: the first word goes to the count view,
                // the second to the label. A single word leaves the label empty.
                String[] txt = item.getCityText().split(" ");
                txt_rightitemCenter.setVisibility(View.VISIBLE);
                txt_rightitemCenterCount.setVisibility(View.VISIBLE);
                txt_rightitemCenterCount.setText(txt[0]);
                txt_rightitemCenter.setText(txt.length > 1 ? txt[1] : "");
            } else {
                txt_rightitemCenter.setVisibility(View.GONE);
                txt_rightitemCenterCount.setVisibility(View.GONE);
            }

            if (item.getExplurgeIns() != null && item.getExplurgeIns().length() > 0) {
                // This overrides the text set earlier from getExplurgeIns(), splitting it into a
                // count and a label. An empty string is skipped here, as in the earlier check.
                String[] txt = item.getExplurgeIns().split(" ");
                txt_rightitemBottomCount.setVisibility(View.VISIBLE);
                txt_rightitemBottom.setVisibility(View.VISIBLE);
                txt_rightitemBottomCount.setText(txt[0]);
                txt_rightitemBottom.setText(txt.length > 1 ? txt[1] : "");
            } else {
                txt_rightitemBottom.setVisibility(View.GONE);
                txt_rightitemBottomCount.setVisibility(View.GONE);
            }

            // A single-item list never shows a divider, whatever the check above decided.
            if (mapModels.size() == 1)
                divider.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            if (clicklistener != null) {
                int item = getAdapterPosition();
            }

            // Uses the holder's current adapter position, which RecyclerView reports as -1 when
            // the row is no longer bound to an item.
            if (profileSummeryAdapterListener != null) {
                profileSummeryAdapterListener.onItemClick(getAdapterPosition(), view, profileType);
            }

        }

    }


    /**
     * Spread View Holder Class
     */
    public class MySpreadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView one;
        FrameLayout frame_profile_one;
        RelativeLayout rl_item_view, rl_item_cantener;
        TextViewBoldFont txtitemText;
        TextView txtitemCount1;
        TextViewBoldFont txtitemCount;
        ImageView itemIcon;
        CircularImageView itemFlag;
        RelativeLayout rl_item_cantenerouter;

        public MySpreadViewHolder(View itemView) {
            super(itemView);
            one = itemView.findViewById(R.id.one);
            frame_profile_one = itemView.findViewById(R.id.frame_profile_one);
            rl_item_view = itemView.findViewById(R.id.rl_item_view);
            rl_item_cantener = itemView.findViewById(R.id.rl_item_cantener);
            txtitemText = itemView.findViewById(R.id.txtitemText);
            txtitemCount1 = itemView.findViewById(R.id.txtitemCount1);
            txtitemCount = itemView.findViewById(R.id.txtitemCount);
            itemIcon = itemView.findViewById(R.id.itemIcon);

            itemFlag = itemView.findViewById(R.id.himg_flag);
            rl_item_cantenerouter = itemView.findViewById(R.id.rl_item_cantenerouter);


            itemView.setOnClickListener(this);

        }

        public void setItem(ContinentsLorreniaResponse item) {
            // Both texts start visible; only the count can be hidden below.
            txtitemCount.setVisibility(View.VISIBLE);
            txtitemCount1.setVisibility(View.VISIBLE);

            if (item.getContinentCount() != null && item.getContinentCount().length() > 0) {
                txtitemCount.setVisibility(View.VISIBLE);
                // "Visits" is removed before "Visit" so the plural leaves no stray "s": "3 Visits"
                // gives "3 " and "1 Visit" gives "1 ", the trailing space kept.
                txtitemCount.setText(item.getContinentCount().replaceAll("Visits", "").replaceAll("Visit", ""));
            } else {
                txtitemCount.setVisibility(View.GONE);
            }

            // The name is cleaned and rendered the same way as in the detailed card.
            txtitemCount1.setText(Html.fromHtml(item.getContinentName().replaceAll("undefined,", ""), Html.FROM_HTML_MODE_COMPACT));

            // Tints the container's background by multiplying its colours with the continent
            // colour, so its shape and shading stay visible under the tint.
            rl_item_cantenerouter.getBackground().setColorFilter(context.getResources().getColor(com.lorrenia.resources.R.color.hexagon_continent), PorterDuff.Mode.MULTIPLY);
        }

        @Override
        public void onClick(View view) {
            if (clicklistener != null) {
                int item = getAdapterPosition();
            }

            if (profileSummeryAdapterListener != null) {
                profileSummeryAdapterListener.onItemClick(getAdapterPosition(), view, profileType);
            }

        }

    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            // onBindViewHolder only sets this bar to indeterminate; no progress value is ever
            // given.
            progressBar = view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Called by either row holder on click with the adapter position, the clicked row view and the
     * current profileType, which may be null.
     */
    public interface ProfileSummeryAdapterListener {
        void onItemClick(int position, View row, String type);
    }

}
