/*
 * Binds a list of PlaceExplurgedResponce records to RecyclerView rows, choosing one of three
 * layouts per position: a place card, a shimmer loading row, or a no-data frame. A null entry in
 * the list stands for the loading row. showRecyclerViewLoader appends that null and
 * hideRecyclerViewLoader removes the last entry, so callers must pair them in that order. The list
 * passed in is kept by reference, so those two methods change the caller's list too, while
 * filterList swaps in a different list. PlaceViewHolder fills each card from its record, themed by
 * the session's dark-mode flag, and forwards clicks to the registered MapAdapterListener.
 */
package com.lorrenia.travelogue.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorrenia.models_module.PlaceExplurgedResponce;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.travelogue.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.List;

public class TraveloguePlacesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context context;
    /**
     * Backing list, which may hold null entries that mark the loading row. filterList replaces it,
     * and the loader methods grow or shrink it in place.
     */
    private List<PlaceExplurgedResponce> placeExplurgedResponceList;
    /**
     * Forwarded unchanged to the listener with each click.
     */
    private String screenType;

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder. Any value
     * other than NO_DATA or LOADING inflates a place card.
     */
    private final int VIEW_TYPE_NO_DATA = 1;
    private final int VIEW_TYPE_ITEM = 2;
    private final int VIEW_TYPE_LOADING = 3;

    /**
     * Click receiver set by onAdapterItemClickListener; it is null until then.
     */
    TraveloguePlacesAdapter.MapAdapterListener mapAdapterListener;

    /**
     * The context is kept for the session lookups, color reads and Glide loads done later in the
     * view holders.
     */
    public TraveloguePlacesAdapter(List<PlaceExplurgedResponce> placeExplurgedResponceList, Context context) {
        this.context = context;

        this.placeExplurgedResponceList = placeExplurgedResponceList;

    }


    /**
     * A later call replaces the earlier listener.
     */
    public void onAdapterItemClickListener(TraveloguePlacesAdapter.MapAdapterListener listener) {
        this.mapAdapterListener = listener;
    }

    /** Shows only the given places (a search result) until the next filter. */
    public void filterList(List<PlaceExplurgedResponce> filteredList) {
        this.placeExplurgedResponceList = filteredList;
        // Every row is redrawn, because no per-item difference between the old and new list is
        // computed.
        notifyDataSetChanged();
    }

    /**
     * The empty check comes first, so get is never called on an empty list. Otherwise a null
     * entry, as added by showRecyclerViewLoader, yields LOADING. Example: the list [A, B, null]
     * gives ITEM, ITEM, LOADING.
     */
    @Override
    public int getItemViewType(int position) {
        if (placeExplurgedResponceList.size() == 0) {
            return VIEW_TYPE_NO_DATA;
        } else if (placeExplurgedResponceList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * Skipped on an empty list, so a loader never appears without at least one place. After the
     * add, size minus one is the new index: a list of 4 becomes 5 and notifyItemInserted(4) is
     * sent.
     */
    public void showRecyclerViewLoader() {
        if (placeExplurgedResponceList.size() > 0) {
            placeExplurgedResponceList.add(null);
            notifyItemInserted(placeExplurgedResponceList.size() - 1);
        }
    }

    /**
     * After the removal, the size equals the removed index: size 5 becomes 4 and
     * notifyItemRemoved(4) is sent. Called without a prior showRecyclerViewLoader, this removes
     * the last real place.
     */
    public void hideRecyclerViewLoader() {
        if (placeExplurgedResponceList.size() > 0) {
            placeExplurgedResponceList.remove(placeExplurgedResponceList.size() - 1);
            notifyItemRemoved(placeExplurgedResponceList.size());
        }
    }


    /**
     * attachToRoot is false so the RecyclerView attaches each row itself. The no-data frame comes
     * from the shared resources module, and the other two layouts come from this module.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_NO_DATA) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(com.lorrenia.resources.R.layout.ex_frame_no_data_found, parent, false);
            return new TraveloguePlacesAdapter.NoDataAvailableViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_shimmer_bottom_pagination_travelogue, parent, false);
            return new TraveloguePlacesAdapter.ShimmerProgressViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(com.lorrenia.travelogue.R.layout.item_travelogue_place, parent, false);
            return new TraveloguePlacesAdapter.PlaceViewHolder(view);
        }
    }

    /**
     * Dispatches on the holder's class rather than the view type. Binding exceptions are printed
     * and swallowed, so a bad record leaves its row partly filled instead of stopping the list.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final PlaceExplurgedResponce response = placeExplurgedResponceList.get(position);
        if (holder instanceof TraveloguePlacesAdapter.NoDataAvailableViewHolder) {
            try {
                ((TraveloguePlacesAdapter.NoDataAvailableViewHolder) holder).setItem(placeExplurgedResponceList.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof TraveloguePlacesAdapter.PlaceViewHolder) {
            try {

                // Guards against a position past the end of the current list.
                if (placeExplurgedResponceList.size() > position) {
                    ((TraveloguePlacesAdapter.PlaceViewHolder) holder).setItem(placeExplurgedResponceList.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof TraveloguePlacesAdapter.ShimmerProgressViewHolder) {
            ((TraveloguePlacesAdapter.ShimmerProgressViewHolder) holder).shimmerFrameLayout.startShimmer();
        }
    }

    /**
     * Holds the static no-data frame; setItem writes nothing, so the frame shows exactly as
     * inflated.
     */
    public class NoDataAvailableViewHolder extends RecyclerView.ViewHolder {
        public NoDataAvailableViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void setItem(PlaceExplurgedResponce response) {

        }

    }

    @Override
    public int getItemCount() {
        // Loader null entries count as rows.
        return placeExplurgedResponceList.size();
    }

    /**
     * Loading row. Its card color is set once, here, from the dark-mode flag, so a reused holder
     * keeps the color it was built with even if the flag later changes.
     */
    public class ShimmerProgressViewHolder extends RecyclerView.ViewHolder {

        /**
         * Kept so onBindViewHolder can start the animation each time the row is bound.
         */
        private ShimmerFrameLayout shimmerFrameLayout;

        public ShimmerProgressViewHolder(@NonNull View itemView) {
            super(itemView);
            shimmerFrameLayout = itemView.findViewById(R.id.shimmer_view_container);
            // Any failure in the color lookup is ignored and the card keeps its layout color.
            try {
                if (ExSession.getInstance(context).isScreenDarkMode()) {
                    CardView card_view = itemView.findViewById(R.id.shimmer_view_card_view);
                    card_view.setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_search_box_color));
                } else {
                    CardView card_view = itemView.findViewById(R.id.shimmer_view_card_view);
                    card_view.setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color));
                }
            } catch (Exception ignored) {

            }
        }
    }


    /**
     * Card row for one place. All view references are looked up once in the constructor and reused
     * on every bind.
     */
    public class PlaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CardView content_frame;
        ImageView img_placeImage;
        TextView txtPlaceName, txt_place_dis, txt_place_dis_away, txtPlaceAddress,
                txtPlaceMiles, txtPlaceMilesCount;
        ImageView img_map_icon_square, img_item_more;
        RelativeLayout rlHexaPlaceName;
        TextViewBoldFont txtHexaPlaceName;
        ImageView img_item_status_Pending, img_item_status_achieved;
        LinearLayout llPlaceRating;
        TextView txtPlaceRating, txtPlaceDate;
        AppCompatRatingBar rateBarPlaceAll;
        ImageView himg_flag;

        public PlaceViewHolder(@NonNull View itemView) {
            super(itemView);
            content_frame = itemView.findViewById(R.id.content_frame);
            img_placeImage = itemView.findViewById(R.id.img_placeImage);
            txtPlaceName = itemView.findViewById(R.id.txtPlaceName);
            txt_place_dis = itemView.findViewById(R.id.txt_place_dis);
            txt_place_dis_away = itemView.findViewById(R.id.txt_place_dis_away);
            txtPlaceAddress = itemView.findViewById(R.id.txt_place_address);
            txtPlaceMiles = itemView.findViewById(R.id.txtPlaceMiles);
            txtPlaceMilesCount = itemView.findViewById(R.id.txtPlaceMilesCount);
            img_map_icon_square = itemView.findViewById(R.id.img_map_icon_square);
            img_item_more = itemView.findViewById(R.id.img_item_more);
            rlHexaPlaceName = itemView.findViewById(R.id.rlHexaPlaceName);
            txtHexaPlaceName = itemView.findViewById(R.id.txtHexaPlaceName);
            img_item_status_Pending = itemView.findViewById(R.id.img_item_status_Pending);
            img_item_status_achieved = itemView.findViewById(R.id.img_item_status_achieved);
            llPlaceRating = itemView.findViewById(R.id.llPlaceRating);
            txtPlaceRating = itemView.findViewById(R.id.txtPlaceRating);
            rateBarPlaceAll = itemView.findViewById(R.id.rateBarPlaceAll);
            txtPlaceDate = itemView.findViewById(R.id.txtPlaceDate);
            himg_flag = itemView.findViewById(R.id.himg_flag);
            // The whole card is the click target, handled by onClick below.
            itemView.setOnClickListener(this);

        }

        /**
         * Theme colors are re-applied on every bind, so recycled cards follow the current
         * dark-mode setting. All steps share one try, so an exception skips every step after it.
         */
        public void setItem(PlaceExplurgedResponce response) {

            try {
                if (ExSession.getInstance(context).isScreenDarkMode()) {
                    content_frame.setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
                } else {
                    content_frame.setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color));
                }

                txtPlaceName.setTextColor(DarkModeOnOffUtils.getTextColorColor(context));
                txtPlaceAddress.setTextColor(DarkModeOnOffUtils.getTextColorColor(context));
                txtPlaceDate.setTextColor(DarkModeOnOffUtils.getSubTextColor(context));
                txtPlaceMiles.setTextColor(DarkModeOnOffUtils.getTextColorColor(context));
                txtPlaceMilesCount.setTextColor(DarkModeOnOffUtils.getTextColorColor(context));


                // A null name becomes an empty string, and markup in the name renders as styled
                // text.
                txtPlaceName.setText(Html.fromHtml(response.getPlaceName() != null ? response.getPlaceName() : "", Html.FROM_HTML_MODE_COMPACT));

                try {
                    // Failures here are ignored so the rest of the card still fills.
                    txtPlaceDate.setText(response.getLastExplurgeInDateTime());
                } catch (Exception ignored) {

                }
                txtPlaceAddress.setText(response.getPlaceCity());
                try {
                    // Splits on single whitespace characters into a count and a unit: "12 miles"
                    // gives "12" and "miles". With no whitespace, the count is set and then str[1]
                    // throws, hiding the unit. With a null value, the unit is hidden and the count
                    // keeps the text it had before.
                    String str[] = response.getPlaceExplurgeInCount().split("\\s");
                    txtPlaceMiles.setVisibility(View.VISIBLE);
                    txtPlaceMilesCount.setText(str[0]);
                    txtPlaceMiles.setText(str[1]);
                } catch (Exception e) {
                    txtPlaceMiles.setVisibility(View.GONE);
                }


                // The check runs on the raw value, and only a value containing the media base URL
                // is passed through decryptionUM before loading. Any other value clears the image
                // view to the placeholder.
                if (response.getPlaceImage() != null && response.getPlaceImage().contains(ExApiUrls.BaseMediaUrl)) {

                    img_placeImage.setVisibility(View.VISIBLE);

                    // Logs the value after decryptionUM, the same form that Glide loads.
                    ExLog.ShowELog(TraveloguePlacesAdapter.class.getSimpleName(), "getPlaceImage : " + ExTermLayoutUtil.decryptionUM(response.getPlaceImage()));
                    // The placeholder shows while loading and the error drawable shows on failure.
                    // ALL caches both the source data and the transformed image on disk.
                    Glide.with(context)
                            .asBitmap()
                            .placeholder(context.getResources().getDrawable(com.lorrenia.travelogue.R.drawable.item_travelogue_placeholder))
                            .error(context.getResources().getDrawable(com.lorrenia.travelogue.R.drawable.item_travelogue_placeholder))
                            .load(ExTermLayoutUtil.decryptionUM(response.getPlaceImage()))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(img_placeImage);

                } else {
                    img_placeImage.setVisibility(View.VISIBLE);
                    // Clearing cancels any request still pending from this holder's previous
                    // place, so it cannot overwrite the placeholder when it completes.
                    Glide.with(context).clear(img_placeImage);
                    img_placeImage.setImageResource(com.lorrenia.travelogue.R.drawable.item_travelogue_placeholder);
                }

                // The flag URL is loaded as-is, without decryptionUM. A value lacking the media
                // base URL gets the default flag.
                if (response.getPlaceCountryFlags() != null && response.getPlaceCountryFlags().contains(ExApiUrls.BaseMediaUrl)) {
                    himg_flag.setVisibility(View.VISIBLE);

                    Glide.with(context)
                            .asBitmap()
                            .load(response.getPlaceCountryFlags())
                            .placeholder(com.lorrenia.resources.R.drawable.ic_default_flag)
                            .error(com.lorrenia.resources.R.drawable.ic_default_flag)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(himg_flag);

                } else {
                    // Same cancel-then-set order as the place image above, and the flag view stays
                    // visible in both branches.
                    Glide.with(context).clear(himg_flag);
                    himg_flag.setImageResource(com.lorrenia.resources.R.drawable.ic_default_flag);
                    himg_flag.setVisibility(View.VISIBLE);
                }


                // If parsing fails, the outer catch ends the bind. Because the rating is the last
                // step, the other fields are already set. Ratings of 0 or below leave the rating
                // views cleared.
                txtPlaceRating.setText("");
                rateBarPlaceAll.setRating(0);
                if (response.getPlaceRating() != null) {
                    // For "4.5", the text shows 4.5 and the bar shows 4.5 stars. For "0" or "-1",
                    // the check fails and the views stay cleared.
                    float rating = Float.parseFloat(response.getPlaceRating());
                    if (rating > 0) {
                        txtPlaceRating.setText(response.getPlaceRating());
                        rateBarPlaceAll.setRating(rating);
                    }
                }


            } catch (Exception ignored) {

            }


        }

        @Override
        public void onClick(View v) {
            // The listener is optional, and clicks are dropped until onAdapterItemClickListener
            // supplies one, or while the row has no position (NO_POSITION).
            if (mapAdapterListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The position is read at click time, so it reflects inserts and removals made
                // since the row was bound.
                mapAdapterListener.onItemClick(
                        getAdapterPosition(),
                        v,
                        screenType);
            }
        }
    }

    /**
     * Click callback supplied by the caller. It receives the adapter position, the clicked card
     * view and screenType.
     */
    public interface MapAdapterListener {
        void onItemClick(int position, View v, String screenType);


    }

}
