/*
 * Feeds a RecyclerView with city rows built from a list of CityLorreniaResponse, where null
 * entries stand for bottom loading rows drawn as shimmer placeholders. getItemViewType picks a
 * type per position, onCreateViewHolder inflates the matching layout, and onBindViewHolder either
 * fills a MyViewHolder through setItem or starts the shimmer. The list is shared by reference with
 * the caller; showRecyclerViewLoader and hideRecyclerViewLoader change it in place, and filterList
 * swaps it. Row clicks go to the ProfileSummeryAdapterListener registered through
 * onAdapterItemClickListener, with profileType passed as the tag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.CityLorreniaResponse;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.List;

public class TravelogueCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private RecycleListener clicklistener = null;
    /**
     * Held by reference, not copied, so the loader methods add and remove entries in the caller's
     * own list; null entries mark loading rows.
     */
    private List<CityLorreniaResponse> mapModels;
    //Adapter Click Listener
    ProfileSummeryAdapterListener profileSummeryAdapterListener;
    /**
     * Compared case-insensitively with the Spread screen type in getItemViewType and passed as the
     * tag on clicks; while it is null, each row's type depends only on whether its entry is null.
     */
    String profileType;

    //Count Adapter View Types
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    /**
     * onCreateViewHolder treats every type other than loading as content, so spread rows are also
     * built as MyViewHolder with the city layout.
     */
    private final int VIEW_TYPE_ITEM_SPREAD = 2;

    public TravelogueCityAdapter(List<CityLorreniaResponse> mapModels, Context context) {
        this.context = context;
        this.mapModels = mapModels;
    }

    /*****************
     * Adapter Item Click Listener
     * **********************/
    public void onAdapterItemClickListener(ProfileSummeryAdapterListener profileSummeryAdapterListener) {
        this.profileSummeryAdapterListener = profileSummeryAdapterListener;
    }

    /** Shows only the given cities (a search result) until the next filter. */
    public void filterList(List<CityLorreniaResponse> filteredList) {
        // Replaces the reference rather than copying, so later loader calls add and remove entries
        // in filteredList itself.
        this.mapModels = filteredList;
        notifyDataSetChanged();
    }

    public interface ProfileSummeryAdapterListener {
        void onItemClick(int position, View view, String Tag);
    }

    /************
     * Set Integer values for shimmer or content and get view type when binded the position
     ********/
    @Override
    public int getItemViewType(int position) {
        // Spread mode is checked before the null test, so in that mode every position reports the
        // spread type whatever its entry holds.
        if (profileType != null && profileType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.Spread.toString())) {
            return VIEW_TYPE_ITEM_SPREAD;
        } else {
            // RecyclerView asks only for positions below getItemCount, which is the list size, so
            // get stays in range.
            return mapModels.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
        }
    }

    /**********
     * to Show shimmer on Reapter View bottom to load the data
     *************/
    public void showRecyclerViewLoader() {
        // Nothing is added to an empty list. Each of the two null rows is notified on its own, so
        // with 10 cities the list grows to 12 and insertions are announced at 10, then 11.
        if (mapModels.size() > 0) {
            mapModels.add(null);
            notifyItemInserted(mapModels.size() - 1);
            mapModels.add(null);
            notifyItemInserted(mapModels.size() - 1);
        }
    }

    public void hideRecyclerViewLoader() {
        try {
            if (mapModels.size() > 0) {
                // Removes the last two entries whatever they hold, notifying each at the index it
                // had: with 12 rows, index 11 goes first, then index 10. If the list has one
                // entry, the second removal throws and the catch swallows it.
                mapModels.remove(mapModels.size() - 1);
                notifyItemRemoved(mapModels.size());
                mapModels.remove(mapModels.size() - 1);
                notifyItemRemoved(mapModels.size());
            }
        } catch (Exception e) {
        }
    }

    /****************
     * Class to bind Image and title
     *******************/
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView himg_flag;
        CardView rowContainerCardView;
        TextView item_text, txt_count, txt_lorrenia_count, txt_lorrenia_label;
        RelativeLayout rl_background;
        LinearLayout ll_lorrenia_count;
        ImageView img_background;

        public MyViewHolder(View v) {
            super(v);
            himg_flag = (ImageView) v.findViewById(R.id.himg_flag);
            rowContainerCardView = (CardView) v.findViewById(R.id.rowContainerCardView);
            item_text = (TextView) v.findViewById(R.id.item_text);
            txt_count = (TextView) v.findViewById(R.id.txt_count);
            txt_lorrenia_count = (TextView) v.findViewById(R.id.txt_lorrenia_count);
            txt_lorrenia_label = (TextView) v.findViewById(R.id.txt_lorrenia_label);
            rl_background = (RelativeLayout) v.findViewById(R.id.rl_background);
            ll_lorrenia_count = (LinearLayout) v.findViewById(R.id.ll_lorrenia_count);
            img_background = (ImageView) v.findViewById(R.id.img_background);
            // The holder itself handles clicks on the whole row view.
            v.setOnClickListener(this);

            // Dark mode is read once when the holder is created, so a holder keeps that background
            // for as long as it is reused.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                rowContainerCardView.setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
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

        public void setItem(CityLorreniaResponse item) {
            // Removes every "undefined," before parsing the name as HTML, so "undefined,Paris"
            // shows "Paris".
            item_text.setText(Html.fromHtml(item.getCityName().replaceAll("undefined,", ""), Html.FROM_HTML_MODE_COMPACT));

            // A home city shows "Home" even when a count is set; otherwise a non-empty count is
            // shown, and the badge is hidden when neither applies. Any exception here is caught
            // and logged by onBindViewHolder.
            if (item.getHomeCity().equalsIgnoreCase("1")) {
                txt_count.setVisibility(View.VISIBLE);
                txt_count.setText("Home");
            } else if (item.getCityCount() != null && item.getCityCount().length() > 0) {
                txt_count.setVisibility(View.VISIBLE);
                txt_count.setText(item.getCityCount());
            } else {
                txt_count.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getExplurgeIns())) {
                ll_lorrenia_count.setVisibility(View.VISIBLE);
                // Splits on single spaces: "12 Lorrenias" gives count "12" and label "Lorrenias",
                // and words after the second are dropped. A text made only of spaces splits into
                // an empty array, which the length check skips.
                String[] temp = (item.getExplurgeIns().split(" "));
                if (temp.length >= 1) {
                    txt_lorrenia_count.setText(temp[0]);
                    txt_lorrenia_label.setText(temp.length > 1 ? temp[1] : "");
                }
            } else {
                ll_lorrenia_count.setVisibility(View.GONE);
            }
            // Both images show a local drawable while loading and on failure, so a reused row does
            // not keep the earlier city's flag or photo on screen.
            Glide.with(context)
                    .load(item.getFlagPath())
                    .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_default_flag))
                    .error(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_default_flag)).into(himg_flag);

            Glide.with(context)
                    .load(item.getImage())
                    .placeholder(context.getResources().getDrawable(R.drawable.item_travelogue_placeholder))
                    .error(context.getResources().getDrawable(R.drawable.item_travelogue_placeholder)).into(img_background);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Only the loading type gets the shimmer layout; both item and spread types get
        // MyViewHolder.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shimmer_bottom_pagination_travelogue, viewGroup, false);
            return new ShimmerProgressViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_automatic_travelolgue_city, viewGroup, false);
            return new MyViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        //Bind Viewholder if it is content
        if (holder instanceof MyViewHolder) {
            try {
                // The size check skips a position no longer in the list; an exception from setItem
                // is logged, and the row keeps whatever it showed before.
                if (mapModels.size() > pos) {
                    ((MyViewHolder) holder).setItem(mapModels.get(pos));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //Bind ViewHolder if it is shimmer
        else if (holder instanceof ShimmerProgressViewHolder) {
            ((ShimmerProgressViewHolder) holder).shimmerFrameLayout.startShimmer();
        }
    }


    @Override
    public int getItemCount() {
        // Counts the null loading rows as well, since they live in the same list.
        return mapModels.size();
    }

    /*************
     * Class to bind Loader Image
     **********************/
    public class ShimmerProgressViewHolder extends RecyclerView.ViewHolder {
        private ShimmerFrameLayout shimmerFrameLayout;

        public ShimmerProgressViewHolder(View v) {
            super(v);
            shimmerFrameLayout = v.findViewById(R.id.shimmer_view_container);
            try {
                // Hides one part of the shimmer layout and tints its card for the current mode; a
                // missing view throws into the empty catch, and the shimmer container found above
                // is still used.
                v.findViewById(R.id.cotaint_placeholder).setVisibility(View.GONE);
                if (ExSession.getInstance(context).isScreenDarkMode()) {
                    ((CardView) v.findViewById(R.id.shimmer_view_card_view)).setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_search_box_color));
                } else {
                    ((CardView) v.findViewById(R.id.shimmer_view_card_view)).setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color));
                }
            } catch (Exception e) {
            }
        }
    }

}
