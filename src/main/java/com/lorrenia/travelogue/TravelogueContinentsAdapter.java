/*
 * Feeds a RecyclerView with continent rows from a list of ContinentsLorreniaResponse, where null
 * entries become loader rows holding an indeterminate progress bar. getItemViewType picks loader
 * or content per entry, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills a MyViewHolder through setItem or sets the progress bar indeterminate. Each content row
 * shows the name, a home or count badge, three count-and-label pairs parsed from text fields, and
 * a centre-cropped background image. Clicks go to the ProfileSummeryAdapterListener registered
 * with onAdapterItemClickListener, with profileType passed as the tag.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.ContinentsLorreniaResponse;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;

import java.util.List;

public class TravelogueContinentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private RecycleListener clicklistener = null;
    /**
     * Held by reference; this adapter adds no placeholders itself, so null loader entries come
     * only from the caller's list.
     */
    private List<ContinentsLorreniaResponse> mapModels;
    //Adapter Click Listener
    ProfileSummeryAdapterListener profileSummeryAdapterListener;
    /**
     * Only passed as the tag on clicks; the view type here does not depend on it.
     */
    String profileType;

    //Count Adapter View Types
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;

    public TravelogueContinentsAdapter(List<ContinentsLorreniaResponse> mapModels, Context context) {
        this.context = context;
        this.mapModels = mapModels;
    }

    /*****************
     * Adapter Item Click Listener
     * **********************/
    public void onAdapterItemClickListener(ProfileSummeryAdapterListener profileSummeryAdapterListener) {
        this.profileSummeryAdapterListener = profileSummeryAdapterListener;
    }

    public interface ProfileSummeryAdapterListener {
        void onItemClick(int position, View view, String Tag);
    }

    /************
     * Set Integer values for loader or content and get view type when binded the position
     ********/
    @Override
    public int getItemViewType(int position) {
        // A null entry gets the loader layout and any other entry the continent layout;
        // RecyclerView only asks for positions below getItemCount.
        return mapModels.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /****************
     * Class to bind Image and title
     *******************/
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView rowContainerCardView;
        TextView item_text, txt_count, txt_lorrenia_count, txt_lorrenia_label, txt_country_count, txt_country_label, txt_city_count, txt_city_label;
        RelativeLayout rl_background;
        LinearLayout ll_lorrenia_count, ll_country_count, ll_city_count;
        ImageView img_background;

        public MyViewHolder(View v) {
            super(v);
            rowContainerCardView = (CardView) v.findViewById(R.id.rowContainerCardView);
            item_text = (TextView) v.findViewById(R.id.item_text);
            txt_count = (TextView) v.findViewById(R.id.txt_count);
            txt_lorrenia_count = (TextView) v.findViewById(R.id.txt_lorrenia_count);
            txt_lorrenia_label = (TextView) v.findViewById(R.id.txt_lorrenia_label);
            txt_country_count = (TextView) v.findViewById(R.id.txt_country_count);
            txt_country_label = (TextView) v.findViewById(R.id.txt_country_label);
            txt_city_count = (TextView) v.findViewById(R.id.txt_city_count);
            txt_city_label = (TextView) v.findViewById(R.id.txt_city_label);
            rl_background = (RelativeLayout) v.findViewById(R.id.rl_background);
            ll_lorrenia_count = (LinearLayout) v.findViewById(R.id.ll_lorrenia_count);
            ll_country_count = (LinearLayout) v.findViewById(R.id.ll_country_count);
            ll_city_count = (LinearLayout) v.findViewById(R.id.ll_city_count);
            img_background = (ImageView) v.findViewById(R.id.img_background);
            v.setOnClickListener(this);

            // Dark mode is read once when the holder is created; it recolors the card and seven
            // text views, while the badge txt_count keeps its layout color.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                rowContainerCardView.setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
                item_text.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                txt_lorrenia_count.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                txt_lorrenia_label.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                txt_country_count.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                txt_country_label.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                txt_city_count.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                txt_city_label.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            }
        }

        @Override
        public void onClick(View v) {
            if (clicklistener != null) {

            }
            if (profileSummeryAdapterListener != null) {
                // getAdapterPosition gives the row's position at click time, which can differ from
                // the one it was bound at after inserts or removals.
                profileSummeryAdapterListener.onItemClick(getAdapterPosition(), v, profileType);
            }

        }

        public void setItem(ContinentsLorreniaResponse item) {
            try {
                // The whole binding sits in one try, so an exception at any step, such as a null
                // name or home flag, ends binding at that step, and the outer catch keeps it from
                // reaching onBindViewHolder.
                item_text.setText(Html.fromHtml(item.getContinentName().replaceAll("undefined,", ""), Html.FROM_HTML_MODE_COMPACT));

                // "Home" wins over a count; the badge is hidden when the continent is not home and
                // has no count text.
                if (item.getHomeContinent().equalsIgnoreCase("1")) {
                    txt_count.setVisibility(View.VISIBLE);
                    txt_count.setText("Home");
                } else if (item.getContinentCount() != null && item.getContinentCount().length() > 0) {
                    txt_count.setVisibility(View.VISIBLE);
                    txt_count.setText(item.getContinentCount());
                } else {
                    txt_count.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.getExplurgeIns())) {
                    String expluregeIns = item.getExplurgeIns();
                    try {
                        // Splits on each single whitespace character: "7 Lorrenias" gives "7" and
                        // "Lorrenias", while "7  Lorrenias" with two spaces gives "7" and an empty
                        // label.
                        String[] temp = (expluregeIns.split("\\s"));
                        if (temp.length >= 1) {
                            txt_lorrenia_count.setText(temp[0]);
                            txt_lorrenia_label.setText(temp.length > 1 ? temp[1] : "");
                        }
                        // The group is made visible only after its text is set; if anything before
                        // this throws, the inner catch leaves visibility as it was.
                        ll_lorrenia_count.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                } else {
                    ll_lorrenia_count.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.getCountryText())) {
                    String countryText = item.getCountryText();
                    try {
                        // Same format as the lorrenia text, for example "5 Countries" gives count
                        // "5" and label "Countries".
                        String[] temp = (countryText.split("\\s"));
                        // A text made only of whitespace splits into an empty array, so neither
                        // view is updated, yet the group below is still made visible.
                        if (temp.length >= 1) {
                            txt_country_count.setText(temp[0]);
                            txt_country_label.setText(temp.length > 1 ? temp[1] : "");
                        }
                        ll_country_count.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                } else {
                    ll_country_count.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(item.getCityText())) {
                    String cityText = item.getCityText();
                    try {
                        // Same parse for cities: "12 Cities" gives count "12" and label "Cities".
                        String[] temp = (cityText.split("\\s"));
                        if (temp.length >= 1) {
                            txt_city_count.setText(temp[0]);
                            txt_city_label.setText(temp.length > 1 ? temp[1] : "");
                        }
                        ll_city_count.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                } else {
                    ll_city_count.setVisibility(View.GONE);
                }

                // The background is centre-cropped to fill the row and falls back to the
                // placeholder while loading and on failure.
                Glide.with(context)
                        .load(item.getImage())
                        .centerCrop()
                        .placeholder(context.getResources().getDrawable(R.drawable.item_travelogue_placeholder))
                        .error(context.getResources().getDrawable(R.drawable.item_travelogue_placeholder)).into(img_background);

            } catch (Exception e) {
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only null entries reach the loader layout; every other type builds a MyViewHolder.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_travelogue_loader, viewGroup, false);
            return new ProgressViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_automatic_travelolgue_continents, viewGroup, false);
            return new MyViewHolder(view);
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        //Bind Viewholder if it is content
        if (holder instanceof MyViewHolder) {
            try {
                // The size check skips a position no longer in the list; anything thrown outside
                // setItem's own catch is logged here.
                if (mapModels.size() > pos) {
                    ((MyViewHolder) holder).setItem(mapModels.get(pos));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //Bind ViewHolder if it is the loader
        else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }


    @Override
    public int getItemCount() {
        // Counts the null loader entries as well, since they live in the same list.
        return mapModels.size();
    }

    /*************
     * Class to bind the loader progress bar
     **********************/
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            // onBindViewHolder uses this field without a null check, so the loader layout must
            // contain a view with this id.
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

}
