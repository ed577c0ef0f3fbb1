/*
 * Shows a profile list of city entries in three row styles: a spinner, a detailed city row with a
 * large flag and up to three count/label pairs, or a compact "spread" row with a count and a name
 * on a tinted background. getItemViewType picks the style. When profileType equals the Spread
 * screen type (ignoring case), every position uses the spread row. Otherwise null entries get the
 * spinner and all others the detailed row. Both content holders pass taps to the listener set
 * through onAdapterItemClickListener, along with the adapter position, the tapped view and
 * profileType.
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
import com.lorrenia.models_module.CityLorreniaResponse;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.R;

import java.util.List;

public class ProfileCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecycleListener clicklistener = null;
    /**
     * The caller's list, held by reference. A null element means a loading row, except in spread
     * mode.
     */
    private List<CityLorreniaResponse> mapModels;
    Context context;
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    private final int VIEW_TYPE_ITEM_SPREAD = 2;
    int size = 8;
    /**
     * Stays null with the two-argument constructor, so that constructor never produces spread
     * rows.
     */
    String profileType;


    ProfileSummeryAdapterListener profileSummeryAdapterListener;

    /**
     * Stores a single listener; a later call replaces the earlier one. Until one is set, taps do
     * nothing.
     */
    public void onAdapterItemClickListener(
            ProfileSummeryAdapterListener profileSummeryAdapterListener) {

        this.profileSummeryAdapterListener = profileSummeryAdapterListener;


    }


    /**
     * Leaves profileType null, so rows are chosen only by whether the element is null.
     */
    public ProfileCityAdapter(
            List<CityLorreniaResponse> mapModels,
            Context context) {

        this.context = context;
        this.mapModels = mapModels;

    }

    public ProfileCityAdapter(
            List<CityLorreniaResponse> mapModels,
            Context context, String profileType) {

        this.context = context;
        this.mapModels = mapModels;
        this.profileType = profileType;
    }

    @Override
    public int getItemViewType(int position) {

        // Example: profileType "spread" or "Spread" matches, so even a null element gets
        // VIEW_TYPE_ITEM_SPREAD instead of the spinner.
        if (profileType != null && profileType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.Spread.toString())) {
            return VIEW_TYPE_ITEM_SPREAD;
        }
        return mapModels.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onCreateViewHolder tests the loading and spread types first and treats any other value
        // as a detailed row.
        if (viewType == VIEW_TYPE_LOADING) {

            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressViewHolder(view1);

        } else if (viewType == VIEW_TYPE_ITEM_SPREAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_spread_summary, parent, false);
            return new MySpreadViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_mile_country_city_summary, parent, false);
            return new MyViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // For both content holders, setItem runs only for an index inside the list, and any
        // exception during binding is printed rather than thrown.
        if (holder instanceof MyViewHolder) {
            try {
                if (mapModels.size() > position) {
                    ((MyViewHolder) holder).setItem(mapModels.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof MySpreadViewHolder) {
            try {
                if (mapModels.size() > position) {
                    ((MySpreadViewHolder) holder).setItem(mapModels.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes null entries.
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
     * Detailed city row. Fields are looked up once in the constructor and filled on each bind by
     * setItem.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout rl_item_cantener;
        RelativeLayout rl_item_cantenerouter;
        CircularImageView itemFlag;
        ImageView himg_flaglarge;
        ImageView itemIcon;
        TextViewFont txtitemText;
        TextViewFont txt_subitem;
        TextViewFont txt_rightitemBottom;
        TextViewFont txt_rightitemTop;

        TextViewFont txt_rightitemTopCount, txt_rightitemCenterCount,
                txt_rightitemBottomCount, txt_rightitemCenter;

        TextViewBoldFont txtitemCount;
        TextView txtitemCount1;

        View divider;
        CardView rowContainerCardView;

        public MyViewHolder(View itemView) {
            super(itemView);
            rowContainerCardView = itemView.findViewById(R.id.rowContainerCardView);
            rl_item_cantener = itemView.findViewById(R.id.rl_item_cantener);
            txtitemText = itemView.findViewById(R.id.txtitemText);
            txtitemCount1 = itemView.findViewById(R.id.txtitemCount1);
            txtitemCount = itemView.findViewById(R.id.txtitemCount);
            txt_subitem = itemView.findViewById(R.id.txt_subitem);
            txt_rightitemBottom = itemView.findViewById(R.id.txt_rightitemBottom);
            txt_rightitemTop = itemView.findViewById(R.id.txt_rightitemTop);
            itemIcon = itemView.findViewById(R.id.itemIcon);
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

            // The whole row is clickable and goes to onClick below.
            itemView.setOnClickListener(this);

            // Dark-mode colours are applied once per holder, at creation.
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
         * Hides both count views, picks the subtitle and right-hand texts, and loads the flag. The
         * order matters: the count/label blocks at the end overwrite text and visibility set
         * earlier for txt_rightitemTop and txt_rightitemBottom.
         */
        public void setItem(CityLorreniaResponse model) {
            txtitemCount.setVisibility(View.GONE);
            txtitemCount1.setVisibility(View.GONE);
            // A home city, marked by "1", gets the subtitle "Home". Otherwise the subtitle shows
            // getCityCountry, but only when getCityCount is non-empty.
            if (model.getHomeCity().equalsIgnoreCase("1")) {
                txt_subitem.setVisibility(View.VISIBLE);
                txt_subitem.setText("Home");
            } else {
                if (model.getCityCount() != null && model.getCityCount().length() > 0) {
                    txt_subitem.setVisibility(View.VISIBLE);

                    txt_subitem.setText(model.getCityCountry());
                } else {
                    txt_subitem.setVisibility(View.GONE);
                }
            }

            // Here the top label is cleared and the bottom gets the raw text. The blocks below
            // replace both whenever their source text is non-null.
            if (model.getExplurgeIns() != null && model.getExplurgeIns().length() > 0) {
                txt_rightitemBottom.setVisibility(View.VISIBLE);
                txt_rightitemTop.setVisibility(View.VISIBLE);
                txt_rightitemTop.setText("");
                txt_rightitemBottom.setText(model.getExplurgeIns());
            } else {
                txt_rightitemBottom.setVisibility(View.GONE);
                txt_rightitemTop.setVisibility(View.GONE);
            }
            // Every "undefined," is removed before the name is rendered as compact HTML. Example:
            // "undefined,Lyon" becomes "Lyon".
            txtitemText.setText(Html.fromHtml(model.getCityName().replaceAll("undefined,", ""), Html.FROM_HTML_MODE_COMPACT));

            // In this layout only the large flag image is shown; the small flag, the icon and the
            // outer container are hidden.
            itemIcon.setVisibility(View.GONE);
            itemFlag.setVisibility(View.GONE);
            rl_item_cantenerouter.setVisibility(View.GONE);
            himg_flaglarge.setVisibility(View.VISIBLE);
            // Shows a default flag until Glide loads getFlagPath, then crops the image to 100 by
            // 100 pixels.
            Glide.with(context)
                    .load(model.getFlagPath()).centerCrop().placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_default_flag))
                    .override(100, 100)
                    .centerCrop()
                    .into(himg_flaglarge);

            //for divider
            if ((getAdapterPosition() + 1) == mapModels.size() && mapModels.size() < 5) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            // Each text holds "<count> <label>"
            if (model.getCountryText() != null) {
                // Splits on single spaces and uses only the first two parts, so "12 Countries"
                // gives "12" and "Countries". A text with no space has no parts[1]; the exception
                // stops setItem, and onBindViewHolder's catch prints it.
                String[] parts = model.getCountryText().split(" ");
                txt_rightitemTop.setVisibility(View.VISIBLE);
                txt_rightitemTopCount.setVisibility(View.VISIBLE);
                txt_rightitemTopCount.setText(parts[0]);
                txt_rightitemTop.setText(parts[1]);
            } else {
                txt_rightitemTop.setVisibility(View.GONE);
                txt_rightitemTopCount.setVisibility(View.GONE);
            }
            if (model.getCityText() != null) {
                // Same count/label split, for the city text shown in the centre pair.
                String[] parts = model.getCityText().split(" ");
                txt_rightitemCenter.setVisibility(View.VISIBLE);
                txt_rightitemCenterCount.setVisibility(View.VISIBLE);
                txt_rightitemCenterCount.setText(parts[0]);
                txt_rightitemCenter.setText(parts[1]);
            } else {
                txt_rightitemCenter.setVisibility(View.GONE);
                txt_rightitemCenterCount.setVisibility(View.GONE);
            }
            if (model.getExplurgeIns() != null) {
                // Same split again, for the bottom pair. It runs for any non-null value, including
                // one that the earlier block hid because it was empty.
                String[] parts = model.getExplurgeIns().split(" ");
                txt_rightitemBottomCount.setVisibility(View.VISIBLE);
                txt_rightitemBottom.setVisibility(View.VISIBLE);
                txt_rightitemBottomCount.setText(parts[0]);
                txt_rightitemBottom.setText(parts[1]);
            } else {
                txt_rightitemBottom.setVisibility(View.GONE);
                txt_rightitemBottomCount.setVisibility(View.GONE);
            }

        }


        @Override
        public void onClick(View view) {

            if (clicklistener != null) {
                // The result of this call is discarded; only the listener below receives the
                // click.
                getAdapterPosition();
            }


            if (profileSummeryAdapterListener != null) {
                // profileType is passed as the screen type, so it is null for adapters built with
                // the two-argument constructor.
                profileSummeryAdapterListener.onItemClick(getAdapterPosition(), view, profileType);
            }


        }
    }


    /**
     * Compact spread row, used for every position in spread mode. It applies no dark-mode colours.
     */
    public class MySpreadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RelativeLayout rl_item_view;
        RelativeLayout rl_item_cantener;
        RelativeLayout rl_item_cantenerouter;
        CircularImageView itemFlag;
        ImageView itemIcon;
        TextViewBoldFont txtitemText;
        TextView txtitemCount1;

        TextViewBoldFont txtitemCount;
        TextView one;
        FrameLayout frame_profile_one;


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

        /**
         * Both count views are made visible first, then txtitemCount is hidden again when
         * getCityCount is null or empty. The cleaned city name goes into txtitemCount1.
         */
        public void setItem(CityLorreniaResponse model) {
            txtitemCount.setVisibility(View.VISIBLE);
            txtitemCount1.setVisibility(View.VISIBLE);
            if (model.getCityCount() != null && model.getCityCount().length() > 0) {
                txtitemCount.setVisibility(View.VISIBLE);
                txtitemCount.setText(model.getCityCount());

            } else {
                txtitemCount.setVisibility(View.GONE);
            }
            txtitemCount1.setText(Html.fromHtml(model.getCityName().replaceAll("undefined,", ""), Html.FROM_HTML_MODE_COMPACT));
            // The fixed city colour is blended into the container background with MULTIPLY, so the
            // background's own shading stays visible under the tint.
            rl_item_cantenerouter.getBackground().setColorFilter(context.getResources().getColor(com.lorrenia.resources.R.color.hexagon_city), PorterDuff.Mode.MULTIPLY);
        }


        @Override
        public void onClick(View view) {

            if (clicklistener != null) {
                getAdapterPosition();
            }


            if (profileSummeryAdapterListener != null) {
                // Forwards the tap just as the detailed row does.
                profileSummeryAdapterListener.onItemClick(getAdapterPosition(), view, profileType);
            }


        }
    }

    /**
     * Set through onAdapterItemClickListener. index is the adapter position at tap time, and
     * screenType is the adapter's profileType.
     */
    public interface ProfileSummeryAdapterListener {
        public void onItemClick(int index, View v, String screenType);
    }
}
