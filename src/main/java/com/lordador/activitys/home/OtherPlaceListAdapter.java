/*
 * Displays a list of place records in a RecyclerView, each row showing a name, address, a count
 * with label, distance, an image or initials badge, and a rating. A null entry in the list is
 * drawn as a loading spinner row instead. getItemViewType picks spinner or row by whether the
 * entry is null, and onCreateViewHolder inflates the spinner layout or a light or dark row layout.
 * onBindViewHolder then hands the model to PlacesViewHolder.setItem. Row taps go to the listener
 * set through setOnAdaptorItemClickListener, together with the screen string given to the
 * constructor.
 */
package com.lordador.activitys.home;

import android.annotation.SuppressLint;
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
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.models_module.place.PlaceResponseModel;
import com.lorrenia.resources.SwipeReveal.SwipeRevealLayout;
import com.lorrenia.resources.SwipeReveal.ViewBinderHelper;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class OtherPlaceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Each instance of this adapter keeps its own listener, set through
     * setOnAdaptorItemClickListener.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    /**
     * Used for Glide requests, colour resources and the dark-mode lookup when holders are created.
     */
    Context context;
    /**
     * Null entries stand for loading footers. getItemCount and getItemViewType dereference this
     * list without a null check, so it must be non-null before the adapter is attached.
     */
    public List<PlaceResponseModel> mFilteredList;
    /**
     * The value "1" hides the distance views in setItem; it is also passed unchanged to the click
     * listener.
     */
    private String screen;

    private RecycleListener clicklistener = null;
    MySession mySession;

    /**
     * Returned by getItemViewType for non-null entries; onCreateViewHolder treats any type other
     * than VIEW_TYPE_LOADING as a place row.
     */
    private final int VIEW_TYPE_ITEM = 1;

    private final int VIEW_TYPE_LOADING = 2;

    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    int mSelectionItem = -1;


    /**
     * Stores the caller's list object itself, so later edits to it are seen here once the caller
     * notifies the adapter.
     */
    public OtherPlaceListAdapter(List<PlaceResponseModel> filteredList, Context context, String screen) {
        this.context = context;
        this.mFilteredList = filteredList;
        this.screen = screen;
        mySession = new MySession(context);
    }

    public void setOnAdaptorItemClickListener(final OnAdaptorItemClickListener myAdaptorItemClickListener) {
        this.myAdaptorItemClickListener = myAdaptorItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The loading type is tested first, so a spinner row never depends on the dark-mode
        // setting.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressRecyclerViewHolder(view);
        } else if (ExSession.getInstance(context).isScreenDarkMode()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_search_list_dark_mode, parent, false);
            return new PlacesViewHolder(context, view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_search_list, parent, false);
            return new PlacesViewHolder(context, view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (holder instanceof PlacesViewHolder) {
            if (mFilteredList != null && position <= mFilteredList.size())
                ((PlacesViewHolder) holder).setItem(mFilteredList.get(position));
        } else if (holder instanceof ProgressRecyclerViewHolder) {
            ((ProgressRecyclerViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // a null entry marks the loading footer
        if (mFilteredList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // The count includes any null footer entries, which is why getItemViewType must handle
        // nulls.
        return mFilteredList.size();
    }

    public class ProgressRecyclerViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressRecyclerViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }

    }

    /**
     * Shows the initials badge used when no image is displayed. The badge is tinted placeholder
     * gray when isEmptyPlaceImage is false and a random colour when true; both callers here pass
     * true, so the colour can change on each rebind. A null placeName throws inside the try, which
     * leaves the previous text on a recycled row.
     */
    private void setPlaceDefaultIcon(RelativeLayout rlHexaPlaceName, TextViewBoldFont txtHexaPlaceName, String placeName, boolean isEmptyPlaceImage, Context context) {
        rlHexaPlaceName.setVisibility(View.VISIBLE);
        if (!isEmptyPlaceImage) {
            rlHexaPlaceName.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(com.lorrenia.resources.R.color.placeholder_gray_x)));
        } else {
            rlHexaPlaceName.setBackgroundTintList(ColorStateList.valueOf(CommonMethods.getRandomColor()));
        }
        // Takes the first character of up to the first two space-separated words, for example
        // "grand canyon park" becomes "GC". Empty words from leading or repeated spaces are skipped.
        try {
            String firstChar = "";
            int i = 1;
            for (String s : placeName.split(" ")) {
                if (s.isEmpty()) continue;
                if (i <= 2) {
                    firstChar += s.charAt(0);
                    i++;
                } else {
                    break;
                }
            }
            txtHexaPlaceName.setText(firstChar.toUpperCase());
        } catch (Exception ignored) {

        }
    }


    /**
     * Binds one PlaceResponseModel to a row and forwards taps. It remembers its last Glide target
     * so a reused holder can cancel a load started for an earlier item.
     */
    public class PlacesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextViewFont txtPlaceName, txtPlaceAddress, txtPlaceMiles, txt_place_dis, txt_place_dis_away, txtPlaceRating;
        CircleImageView IMG_map_icon;
        ImageView img_map_icon_square, img_item_more;

        SwipeRevealLayout swipe_layout;
        HexagonImageView hiv_placeImage;
        TextViewBoldFont txtHexaPlaceName;
        RelativeLayout rlHexaPlaceName;
        LinearLayout llPlaceRating;
        AppCompatRatingBar rateBarPlaceAll;
        /**
         * Captured from the layout before any bind, so it is the inflated colour and not the blue
         * that the zero-count branch applies.
         */
        ColorStateList defaultMilesColors;
        /**
         * The target returned by Glide's into(); cleared at the start of the next bind.
         */
        Target<Bitmap> imageTarget;

        public PlacesViewHolder(Context mContext, View itemView) {
            super(itemView);

            IMG_map_icon = itemView.findViewById(R.id.IMG_map_icon);
            txtPlaceName = itemView.findViewById(R.id.txtPlaceName);
            txt_place_dis = itemView.findViewById(R.id.txt_place_dis);
            txt_place_dis_away = itemView.findViewById(R.id.txt_place_dis_away);
            txtPlaceAddress = itemView.findViewById(R.id.txtPlaceAddress);
            txtPlaceMiles = itemView.findViewById(R.id.txtPlaceMiles);
            defaultMilesColors = txtPlaceMiles.getTextColors();
            img_map_icon_square = itemView.findViewById(R.id.img_map_icon_square);
            img_item_more = itemView.findViewById(R.id.img_item_more);
            // The round icon is always hidden and the square one shown; setItem never changes
            // either.
            IMG_map_icon.setVisibility(View.GONE);
            img_map_icon_square.setVisibility(View.VISIBLE);

            swipe_layout = itemView.findViewById(R.id.swipe_layout);
            hiv_placeImage = itemView.findViewById(R.id.hiv_placeImage);
            rlHexaPlaceName = itemView.findViewById(R.id.rlHexaPlaceName);
            txtHexaPlaceName = itemView.findViewById(R.id.txtHexaPlaceName);
            llPlaceRating = itemView.findViewById(R.id.llPlaceRating);
            txtPlaceRating = itemView.findViewById(R.id.txtPlaceRating);
            rateBarPlaceAll = itemView.findViewById(R.id.rateBarPlaceAll);
            // The whole row is the click target, handled by onClick below.
            itemView.setOnClickListener(this);

        }


        /**
         * Everything up to the image step runs inside one try, so an exception (for example a null
         * field) silently skips the remaining steps and leaves values from the row's previous
         * item. The rating step sits outside that try and still runs.
         */
        public void setItem(PlaceResponseModel item) {
            try {
                // The separator flags make block elements such as paragraphs, divs and list items
                // break onto a single new line instead of a blank line.
                txtPlaceName.setText(Html.fromHtml(item.getPlaceName(), Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV | Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM | Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE));

                txtPlaceAddress.setText(item.getPlaceAddress());
                try {
                    // An empty string counts as 0; non-numeric text throws NumberFormatException,
                    // which is caught below and hides the view. For example "12" shows "12 " plus
                    // the label in the default colour, while "0", "" or "-3" show only the label
                    // in italic blue.
                    int mTTLMiles = Integer.parseInt(!item.getTotalExplurgeins().equalsIgnoreCase("") ? item.getTotalExplurgeins() : "0");
                    if (mTTLMiles > 0) {
                        txtPlaceMiles.setVisibility(View.VISIBLE);
                        txtPlaceMiles.setText(mTTLMiles + " " + item.getExplurgeText());
                        txtPlaceMiles.setTypeface(null, Typeface.NORMAL);
                        txtPlaceMiles.setTextColor(defaultMilesColors);
                    } else {
                        txtPlaceMiles.setVisibility(View.VISIBLE);
                        txtPlaceMiles.setText(item.getExplurgeText());
                        // The other branch restores the layout's colour for positive counts.
                        txtPlaceMiles.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.blue_button_color_x));
                        txtPlaceMiles.setTypeface(null, Typeface.ITALIC);
                    }
                } catch (Exception e) {
                    txtPlaceMiles.setVisibility(View.GONE);
                }
                // Distance is hidden when screen is "1" or the distance is exactly "0"; a null
                // distance throws into the outer catch.
                if (!screen.equalsIgnoreCase("1") && !item.getDistance().equalsIgnoreCase("0")) {
                    // When the distance equals "Current" (case-insensitive), splitting it gives a
                    // single token, so the "away" label is hidden and digits[1] throws after the
                    // value is set; the only other effect of this branch is the bold place name.
                    if (item.getDistance().equalsIgnoreCase("Current")) {
                        txt_place_dis.setVisibility(View.VISIBLE);
                        txt_place_dis_away.setVisibility(View.GONE);
                        try {
                            String[] digits = item.getDistance().split(" ");
                            txt_place_dis.setText(digits[0]);
                            txt_place_dis_away.setText(digits[1] + " " + digits[2]);
                        } catch (Exception ignored) {

                        }
                        txtPlaceName.setTypeface(null, Typeface.BOLD);
                    } else {
                        txt_place_dis.setVisibility(View.VISIBLE);
                        txt_place_dis_away.setVisibility(View.VISIBLE);
                        try {
                            // Expects three space-separated tokens. For example "2.5 mi away" sets
                            // "2.5" and "mi away". With fewer tokens the index error is caught
                            // after the first text is set, so the second label keeps its earlier
                            // text.
                            String[] digits = item.getDistance().split(" ");
                            txt_place_dis.setText(digits[0]);
                            txt_place_dis_away.setText(digits[1] + " " + digits[2]);
                        } catch (Exception ignored) {

                        }
                    }
                } else {
                    txt_place_dis.setVisibility(View.GONE);
                    txt_place_dis_away.setVisibility(View.GONE);
                }

                // Cancels any load still pending for this recycled holder, so an older item's
                // bitmap cannot arrive here after the new bind.
                if (imageTarget != null) {
                    Glide.with(context).clear(imageTarget);
                }
                // Only image URLs containing the base media URL are fetched; anything else goes
                // straight to the initials badge. A badge shown by an earlier bind stays visible
                // until onResourceReady hides it.
                if (item.getPlaceImage().contains(ExApiUrls.BaseMediaUrl)) {
                    hiv_placeImage.setVisibility(View.VISIBLE);
                    try {
                        // into() returns the SimpleTarget passed to it, which is kept so the next
                        // bind can clear it.
                        imageTarget = Glide.with(context).asBitmap().load(item.getPlaceImage())
                                .dontAnimate()
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .addListener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                        try {
                                            ExLog.ShowELog(OtherPlaceListAdapter.class.getSimpleName(), e.toString());
                                            ExLog.ShowELog(OtherPlaceListAdapter.class.getSimpleName(), item.getPlaceImage());
                                            hiv_placeImage.setVisibility(View.GONE);
                                            setPlaceDefaultIcon(rlHexaPlaceName, txtHexaPlaceName, item.getPlaceName(), true, context);
                                        } catch (Exception ex) {

                                        }
                                        // Returning false lets Glide continue its normal failure
                                        // handling for the target.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                        // Returning false below lets Glide still deliver the
                                        // bitmap to the SimpleTarget, which sets it on the image
                                        // view.
                                        rlHexaPlaceName.setVisibility(View.GONE);
                                        hiv_placeImage.setVisibility(View.VISIBLE);
                                        return false;
                                    }
                                })
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                        hiv_placeImage.setVisibility(View.VISIBLE);
                                        hiv_placeImage.setImageBitmap(resource);
                                    }
                                });

                    } catch (Exception e) {
                        ExLog.ShowELog(OtherPlaceListAdapter.class.getSimpleName(), e.toString());
                    }
                } else {
                    hiv_placeImage.setVisibility(View.GONE);
                    setPlaceDefaultIcon(rlHexaPlaceName, txtHexaPlaceName, item.getPlaceName(), true, context);
                }
            } catch (Exception ignored) {
            }

            //set Rating
            if (item.getPlaceRating() != null) {
                float fltPRating;
                try {
                    fltPRating = Float.parseFloat(item.getPlaceRating());
                } catch (NumberFormatException e) {
                    fltPRating = 0;
                }
                if (fltPRating > 0) {
                    llPlaceRating.setVisibility(View.VISIBLE);
                    txtPlaceRating.setText(item.getPlaceRating());
                    rateBarPlaceAll.setRating(fltPRating);
                } else {
                    llPlaceRating.setVisibility(View.GONE);
                }
            } else {
                llPlaceRating.setVisibility(View.GONE);
            }
        }


        @Override
        public void onClick(View view) {
            // getAdapterPosition returns -1 while the adapter has a pending change, so the range
            // check drops taps that arrive in that window.
            if (myAdaptorItemClickListener != null && mFilteredList != null && getAdapterPosition() >= 0 && getAdapterPosition() < mFilteredList.size()) {
                myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), view, screen, mFilteredList.get(getAdapterPosition()));
            }
        }
    }

    /**
     * Receives the tapped position, the row view, the adapter's screen string and the model at
     * that position.
     */
    public interface OnAdaptorItemClickListener {

        void onItemClickListener(int position, View view, String screen, PlaceResponseModel singlePlaceObject);
    }

}
