/*
 * Lists place search results in a RecyclerView, where null entries show as loading rows with an
 * indeterminate spinner. onCreateViewHolder picks a dark or light item layout from the session's
 * dark mode. PlacesViewHolder.setItem fills the name, address, count text, distance, image and
 * rating, and resets each view so a recycled row keeps no earlier state. When a place image can't
 * be used or fails to load, setPlaceDefaultIcon shows the name's initials on a tinted background
 * instead. Taps reach the listener with the position, view, screen code and item.
 */
package com.lordador.wallsearch;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.models_module.place.PlaceResponseModel;
import com.lorrenia.resources.SwipeReveal.SwipeRevealLayout;
import com.lorrenia.resources.SwipeReveal.ViewBinderHelper;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WallPlacesSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Read by reference for counts, binding and clicks; a null entry marks a loading row.
     */
    public List<PlaceResponseModel> mFilteredList;
    /**
     * Screen code given by the caller. In setItem, "1" hides the distance views, and the code is
     * passed back with each click.
     */
    private String screen;
    MySession mySession;
    /**
     * Loading rows return 2 from getItemViewType; onCreateViewHolder treats every other value as
     * an item row.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 2;
    /**
     * Held per instance, so each adapter routes clicks to its own listener.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;

    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener myAdaptorItemClickListener) {
        this.myAdaptorItemClickListener = myAdaptorItemClickListener;
    }

    public WallPlacesSearchAdapter(List<PlaceResponseModel> mFilteredList, Context context, String screen) {
        this.context       = context;
        this.mFilteredList = mFilteredList;
        this.screen        = screen;
        mySession          = new MySession(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==VIEW_TYPE_LOADING){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressRecyclerViewHolder(view);
        }else {
            // Dark mode is read only when a holder is created, so a holder built before a mode
            // change keeps its layout after recycling.
            if(ExSession.getInstance(context).isScreenDarkMode()) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_search_list_dark_mode, parent, false);
                return new PlacesViewHolder(context, view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_search_list, parent, false);
                return new PlacesViewHolder(context, view);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlacesViewHolder) {
            if(mFilteredList!=null&&position<=mFilteredList.size())
                ((PlacesViewHolder) holder).setItem(mFilteredList.get(position));
        } else if(holder instanceof ProgressRecyclerViewHolder){
            ((ProgressRecyclerViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gives a loading row; getItemCount counts it like any item.
        return ((mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM));
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class ProgressRecyclerViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Binds one place row. The layout's own name typeface and count colours are saved at
     * construction so that setItem can put them back on recycled rows.
     */
    public class PlacesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextViewFont txtPlaceAddress, txtPlaceName, txt_place_dis, txt_place_dis_away, txtPlaceMiles, txtPlaceRating;
        CircleImageView IMG_map_icon;
        ImageView img_map_icon_square, img_item_more, img_item_add_bucket_list;
        SwipeRevealLayout swipe_layout;
        HexagonImageView hiv_placeImage;
        RelativeLayout rlHexaPlaceName, rl_add_bucket_list, rl_place_dis;
        TextViewBoldFont txtHexaPlaceName;
        LinearLayout llPlaceRating;
        AppCompatRatingBar rateBarPlaceAll;
        ColorStateList defaultMilesColors;
        Typeface defaultNameTypeface;

        public PlacesViewHolder(Context context,@NonNull View itemView) {
            super(itemView);
            IMG_map_icon            = itemView.findViewById(R.id.IMG_map_icon);
            txtPlaceName            = itemView.findViewById(R.id.txtPlaceName);
            defaultNameTypeface     = txtPlaceName.getTypeface();
            txt_place_dis           = itemView.findViewById(R.id.txt_place_dis);
            txt_place_dis_away      = itemView.findViewById(R.id.txt_place_dis_away);
            txtPlaceAddress         = itemView.findViewById(R.id.txtPlaceAddress);
            txtPlaceMiles           = itemView.findViewById(R.id.txtPlaceMiles);
            defaultMilesColors      = txtPlaceMiles.getTextColors();
            img_map_icon_square     = itemView.findViewById(R.id.img_map_icon_square);
            img_item_more           = itemView.findViewById(R.id.img_item_more);
            // The round map icon is hidden and the square one shown for every row of this list.
            IMG_map_icon.setVisibility(View.GONE);
            img_map_icon_square.setVisibility(View.VISIBLE);
            swipe_layout            = itemView.findViewById(R.id.swipe_layout);
            hiv_placeImage          = itemView.findViewById(R.id.hiv_placeImage);
            rlHexaPlaceName         = itemView.findViewById(R.id.rlHexaPlaceName);
            txtHexaPlaceName        = itemView.findViewById(R.id.txtHexaPlaceName);
            rl_add_bucket_list      = itemView.findViewById(R.id.rl_add_bucket_list);
            img_item_add_bucket_list = itemView.findViewById(R.id.img_item_add_bucket_list);
            rl_place_dis            = itemView.findViewById(R.id.rl_place_dis);
            llPlaceRating           = itemView.findViewById(R.id.llPlaceRating);
            txtPlaceRating          = itemView.findViewById(R.id.txtPlaceRating);
            rateBarPlaceAll         = itemView.findViewById(R.id.rateBarPlaceAll);
            // Only the row itself gets a click listener in this holder; inner views such as
            // img_item_more are not wired here.
            itemView.setOnClickListener(this);
        }

        public void setItem(PlaceResponseModel placeResponseModel) {
            // An exception anywhere in this block silently skips the remaining text and image
            // steps. The swipe close and rating steps after the block still run.
            try{
                // The place name may carry HTML markup, which is rendered in compact mode.
                txtPlaceName.setText(Html.fromHtml(placeResponseModel.getPlaceName(), Html.FROM_HTML_MODE_COMPACT));
                txtPlaceName.setTypeface(defaultNameTypeface);
                txtPlaceAddress.setText(placeResponseModel.getPlaceAddress());
                try{
                    // An empty count becomes "0" and takes the italic branch. A null count, or
                    // text that is not a whole number, throws, and the catch hides the count view.
                    // For example, "3" is shown upright in the layout colour, while "" or "0" is
                    // shown italic in the blue colour.
                    String totalExplurgeins = (!placeResponseModel.getTotalExplurgeins().equalsIgnoreCase(""))?
                            placeResponseModel.getTotalExplurgeins():"0";
                    if(Integer.parseInt(totalExplurgeins)>0){
                        txtPlaceMiles.setVisibility(View.VISIBLE);
                        txtPlaceMiles.setText(placeResponseModel.getExplurgeText());
                        txtPlaceMiles.setTextColor(defaultMilesColors);
                        txtPlaceMiles.setTypeface(null, Typeface.NORMAL); //normal
                    }else{
                        txtPlaceMiles.setVisibility(View.VISIBLE);
                        txtPlaceMiles.setText(placeResponseModel.getExplurgeText());
                        // The positive branch restores the layout colour for recycled rows.
                        txtPlaceMiles.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.blue_button_color_x));
                        txtPlaceMiles.setTypeface(null, Typeface.ITALIC); //Italic
                    }
                }catch(Exception e){
                    txtPlaceMiles.setVisibility(View.GONE);
                }

                //Explurgin-distance-noTap
                if (!screen.equalsIgnoreCase("1") && !placeResponseModel.getDistance().equalsIgnoreCase("0") ) {
                    // The text is split on spaces into a number and a two-word suffix, for example
                    // "2 km away" becomes "2" and "km away". Fewer than three parts throws; the
                    // current-location branch then hides the distance views, the other leaves the
                    // earlier text in place.
                    if (placeResponseModel.getDistance().equalsIgnoreCase("Current")) {
                        txt_place_dis.setVisibility(View.VISIBLE);
                        txt_place_dis_away.setVisibility(View.VISIBLE);
                        try{
                            // This branch runs only for text equal to "Current", which holds no
                            // space. So splitData has one element, and the read of index 1 always
                            // throws here.
                            String[] splitData = placeResponseModel.getDistance().split(" ");
                            txt_place_dis.setText(splitData[0]);
                            txt_place_dis_away.setText(splitData[1] + " " + splitData[2]);
                        }catch(Exception e){
                            txt_place_dis.setVisibility(View.GONE);
                            txt_place_dis_away.setVisibility(View.GONE);
                        }
                        // Only this branch sets bold; setItem restores the layout typeface first.
                        txtPlaceName.setTypeface(null, Typeface.BOLD);
                    } else {
                        txt_place_dis.setVisibility(View.VISIBLE);
                        txt_place_dis_away.setVisibility(View.VISIBLE);
                        try{
                            String[] splitData = placeResponseModel.getDistance().split(" ");
                            txt_place_dis.setText(splitData[0]);
                            txt_place_dis_away.setText(splitData[1] + " " + splitData[2]);
                        }catch(Exception e){}
                    }
                } else {
                    txt_place_dis.setVisibility(View.GONE);
                    txt_place_dis_away.setVisibility(View.GONE);
                }

                //Places images
                if (ExAppValidationUtil.validateImageUrlPath(placeResponseModel.getPlaceImage()) && placeResponseModel.getPlaceImage().contains(ExApiUrls.BaseMediaUrl)) {
                    hiv_placeImage.setVisibility(View.VISIBLE);
                    // The initials block is not hidden at this point. It keeps its last state
                    // until onResourceReady hides it, so a recycled row can show old initials
                    // while the load runs.
                    Glide.with(context)
                            .asBitmap()
                            .load(placeResponseModel.getPlaceImage())
                            .dontAnimate()
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .addListener(new RequestListener<Bitmap>() {

                                // On failure the hexagon image is hidden and initials from the
                                // place name are shown. Returning false lets Glide still apply its
                                // usual error handling to the target.
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    try{
                                        if (hiv_placeImage != null && rlHexaPlaceName != null && txtHexaPlaceName != null && context != null) {
                                            hiv_placeImage.setVisibility(View.GONE);
                                            setPlaceDefaultIcon(rlHexaPlaceName, txtHexaPlaceName, placeResponseModel.getPlaceName(),
                                                    true, context);
                                        }
                                    }catch(Exception e1){}
                                    return false;
                                }

                                // Returning false leaves Glide to put the bitmap into
                                // hiv_placeImage itself; this callback only switches which view is
                                // visible.
                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    try{
                                        if (hiv_placeImage != null && rlHexaPlaceName!=null) {
                                            rlHexaPlaceName.setVisibility(View.GONE);
                                            hiv_placeImage.setVisibility(View.VISIBLE);
                                        }
                                    }catch(Exception e){
                                    }
                                    return false;
                                }

                            })
                            .into(hiv_placeImage);
                } else {
                    if (hiv_placeImage != null && rlHexaPlaceName != null) {
                        // Clearing cancels any load still running for this recycled view, so an
                        // earlier row's image cannot arrive after the initials are shown.
                        Glide.with(context).clear(hiv_placeImage);
                        hiv_placeImage.setVisibility(View.GONE);
                        setPlaceDefaultIcon(rlHexaPlaceName, txtHexaPlaceName, placeResponseModel.getPlaceName(),
                                true, context);
                    }
                }

            }catch (Exception e){
            }

            // The key is the adapter position turned into a string, for example position 4 gives
            // "4".
            binderHelper.closeLayout("" + getAdapterPosition());
            // For example, "4.5" shows the text "4.5" and a bar at 4.5. "0", a negative value, or
            // "abc" (parsed as 0) hides the rating row, and so does a null rating.
            if(placeResponseModel.getPlaceRating()!=null){
                // A rating that is not a number is treated as zero.
                float placeRatting;
                try {
                    placeRatting = Float.parseFloat(placeResponseModel.getPlaceRating());
                } catch (NumberFormatException e) {
                    placeRatting = 0f;
                }
                if(placeRatting>0f){
                    llPlaceRating.setVisibility(View.VISIBLE);
                    txtPlaceRating.setText(placeResponseModel.getPlaceRating());
                    rateBarPlaceAll.setRating(placeRatting);
                }else{
                    llPlaceRating.setVisibility(View.GONE);
                }
            }else{
                llPlaceRating.setVisibility(View.GONE);
            }
        }

        // OnClick for Fragment click
        @Override
        public void onClick(View view) {
            if (myAdaptorItemClickListener != null) {
                // getAdapterPosition is -1 for a row that is being removed or not yet laid out,
                // and the check keeps such taps from reading the list.
                if (getAdapterPosition() >= 0 && getAdapterPosition() < mFilteredList.size())
                    myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), view, screen,
                            mFilteredList.get(getAdapterPosition()));
            }
        }

    }
    /**
     * Shows the name's initials in the hexagon label over a tinted background. Every call in this
     * class passes isTint true, so the tint comes from CommonMethods.getRandomColor and not from
     * the gray colour.
     */
    private void setPlaceDefaultIcon(RelativeLayout rlHexaPlaceName, TextViewBoldFont txtHexaPlaceName, String placeiName,
                                     boolean isTint, Context context) {
        try {
            // If the views or the context are null, the method returns and leaves the label as it
            // was.
            if (rlHexaPlaceName == null || txtHexaPlaceName == null || context == null) {
                return;
            }
            rlHexaPlaceName.setVisibility(View.VISIBLE);
            if (!isTint) {
                rlHexaPlaceName.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(com.lorrenia.resources.R.color.placeholder_gray_x)));
            } else {
                rlHexaPlaceName.setBackgroundTintList(ColorStateList.valueOf(CommonMethods.getRandomColor()));
            }
            // initials of the first two words of the place name
            int i = 1;
            String txt = "";
            // Empty words from extra spaces are skipped.
            for (String word : placeiName.split(" ")) {
                if (i > 2)
                    break;
                if (word.isEmpty())
                    continue;
                txt = txt + word.charAt(0);
                i++;
            }
            txtHexaPlaceName.setText(txt.toUpperCase());

        }catch (Exception e){
        }
    }

    /**
     * A click passes the position, the tapped view, the screen code given to the constructor and
     * the item.
     */
    public interface OnAdaptorItemClickListener {
        void onItemClickListener(int position, View getView, String view_name, PlaceResponseModel placeModelArrayList);
    }
    //Only this part for swipe
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    int mSelectionItem = -1;

}
