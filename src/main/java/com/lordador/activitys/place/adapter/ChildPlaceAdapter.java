/*
 * Binds a list of PlaceResponse items to RecyclerView rows. A null entry is drawn as an
 * indeterminate progress row, and any other entry as a place row. A place row shows the name,
 * address, a count text, a distance split into number and unit, a rating, and an image loaded with
 * Glide. When there is no image, or the load fails, a coloured badge of initials is shown instead.
 * The screen string passed in hides the distance when it is "1", and it is handed back with the
 * position and item to the click listener.
 */
package com.lordador.activitys.place.adapter;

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
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.place.model.PlaceResponse;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChildPlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnAdaptorItemClickListener myAdaptorItemClickListener;

    Context context;
    /**
     * Held by reference from the caller; it must be non-null because getItemCount reads its size,
     * and the caller must notify the adapter after changing it.
     */
    public List<PlaceResponse> mFilteredList;
    private RecycleListener clicklistener = null;
    /**
     * A value of "1" hides the distance views; it is also passed back unchanged with every click.
     */
    private String screen;

    public ChildPlaceAdapter(List<PlaceResponse> list, Context context, String screen) {
        this.context = context;
        this.mFilteredList = list;
        this.screen = screen;
    }

    public void setOnAdaptorItemClickListener(
            OnAdaptorItemClickListener listener) {
        this.myAdaptorItemClickListener = listener;
    }

    private final int VIEW_TYPE_ITEM = 1, VIEW_TYPE_LOADING = 2;

    @Override
    public int getItemViewType(int position) {
        // A null slot stands for a loading row, so callers add null to show a spinner, for example
        // at the end while more results load.
        if (mFilteredList.get(position) == null)
            return VIEW_TYPE_LOADING;
        else
            return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressRecyclerViewHolder(v);

        } else {
            // The session's dark-mode flag chooses the row layout; both layouts must contain every
            // id the holder looks up.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_search_list_dark_mode, parent, false);
                return new PlacesViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_search_list, parent, false);
                return new PlacesViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof PlacesViewHolder) {
            if (mFilteredList != null && position <= mFilteredList.size()) {
                PlacesViewHolder holder = (PlacesViewHolder) viewHolder;
                holder.setItem(mFilteredList.get(position));
            }
        } else if (viewHolder instanceof ProgressRecyclerViewHolder) {
            ProgressRecyclerViewHolder loading = (ProgressRecyclerViewHolder) viewHolder;
            // The spinner never shows progress, only ongoing activity.
            loading.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {

        return mFilteredList.size();
    }

    /**
     * Receives the adapter position, the clicked row view, the screen tag and the item at that
     * position.
     */
    public interface OnAdaptorItemClickListener {
        void onItemClickListener(int position, View view, String screen, PlaceResponse mPlaceResponse);
    }


    /**
     * Reused across rows, so setItem must reset every view it may have changed in an earlier bind.
     */
    public class PlacesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView IMG_map_icon;
        TextViewFont txtPlaceName, txt_place_dis, txt_place_dis_away, txtPlaceAddress, txtPlaceMiles;
        ImageView img_map_icon_square, img_item_more, hiv_placeImage;
        RelativeLayout rlHexaPlaceName, rl_add_bucket_list, rl_place_dis;
        TextViewBoldFont txtHexaPlaceName;
        ImageView img_item_add_bucket_list;
        /**
         * Tracks this holder's pending Glide load, so the next bind can cancel it before starting
         * another.
         */
        Target<Bitmap> placeImageTarget;
        Typeface placeNameTypeface;

        LinearLayout llPlaceRating;
        TextViewFont txtPlaceRating;
        AppCompatRatingBar rateBarPlaceAll;

        public PlacesViewHolder(View itemView) {
            super(itemView);
            IMG_map_icon = (CircleImageView) itemView.findViewById(R.id.IMG_map_icon);
            txtPlaceName = (TextViewFont) itemView.findViewById(R.id.txtPlaceName);
            // Captured once, before any bind, so it is the layout's own typeface and can be
            // restored after a bold "Current" row.
            placeNameTypeface = txtPlaceName.getTypeface();
            txt_place_dis = (TextViewFont) itemView.findViewById(R.id.txt_place_dis);
            txt_place_dis_away = (TextViewFont) itemView.findViewById(R.id.txt_place_dis_away);
            txtPlaceAddress = (TextViewFont) itemView.findViewById(R.id.txtPlaceAddress);
            txtPlaceMiles = (TextViewFont) itemView.findViewById(R.id.txtPlaceMiles);
            img_map_icon_square = (ImageView) itemView.findViewById(R.id.img_map_icon_square);
            img_item_more = (ImageView) itemView.findViewById(R.id.img_item_more);

            // Every place row uses the square icon; the circular one stays hidden.
            IMG_map_icon.setVisibility(View.GONE);
            img_map_icon_square.setVisibility(View.VISIBLE);

            hiv_placeImage = (ImageView) itemView.findViewById(R.id.hiv_placeImage);

            rlHexaPlaceName = (RelativeLayout) itemView.findViewById(R.id.rlHexaPlaceName);
            txtHexaPlaceName = (TextViewBoldFont) itemView.findViewById(R.id.txtHexaPlaceName);
            rl_add_bucket_list = (RelativeLayout) itemView.findViewById(R.id.rl_add_bucket_list);
            img_item_add_bucket_list = (ImageView) itemView.findViewById(R.id.img_item_add_bucket_list);

            rl_place_dis = (RelativeLayout) itemView.findViewById(R.id.rl_place_dis);

            llPlaceRating = (LinearLayout) itemView.findViewById(R.id.llPlaceRating);
            txtPlaceRating = (TextViewFont) itemView.findViewById(R.id.txtPlaceRating);
            rateBarPlaceAll = (AppCompatRatingBar) itemView.findViewById(R.id.rateBarPlaceAll);

            itemView.setOnClickListener(this);
        }

        public void setItem(PlaceResponse model) {
            // Any exception in the outer block ends the bind silently, leaving the later views as
            // they were from the row's previous use.
            try {
                // The name may carry HTML markup or entities, which FROM_HTML_MODE_COMPACT
                // renders; that flag needs API level 24 or higher.
                txtPlaceName.setText(Html.fromHtml(model.getPlaceName(), Html.FROM_HTML_MODE_COMPACT));
                txtPlaceName.setTypeface(placeNameTypeface);
                txtPlaceAddress.setText(model.getPlaceAddress());

                try {
                    // An empty count becomes 0. With "12", the text is "12" followed by the
                    // getExplurgeText() value, in normal style. With "0", only that text is shown,
                    // in italic. A non-numeric or null count throws, and the catch hides the view.
                    int TotalExplurgeins = Integer.parseInt(!model.getTotalExplurgeins().equalsIgnoreCase("") ? model.getTotalExplurgeins() : "0");
                    if (TotalExplurgeins > 0) {

                        txtPlaceMiles.setVisibility(View.VISIBLE);
                        txtPlaceMiles.setText(TotalExplurgeins + " " + model.getExplurgeText());
                        txtPlaceMiles.setTypeface(null, Typeface.NORMAL);

                    } else {

                        txtPlaceMiles.setVisibility(View.VISIBLE);
                        txtPlaceMiles.setText(model.getExplurgeText());
                        txtPlaceMiles.setTypeface(null, Typeface.ITALIC);

                    }

                } catch (Exception e) {
                    txtPlaceMiles.setVisibility(View.GONE);
                }


                // A screen of "1", a null distance or a distance of "0" hides both distance views;
                // any other value is shown.
                if (screen.equalsIgnoreCase("1") || model.getDistance() == null || model.getDistance().equalsIgnoreCase("0")) {
                    txt_place_dis.setVisibility(View.GONE);
                    txt_place_dis_away.setVisibility(View.GONE);
                } else {

                    // Both branches split the same way. The "Current" branch also makes the place
                    // name bold; holders are reused, so each bind first sets the name back to
                    // its own regular typeface.
                    if (model.getDistance().equalsIgnoreCase("Current")) {

                        txt_place_dis.setVisibility(View.VISIBLE);
                        txt_place_dis_away.setVisibility(View.VISIBLE);

                        try {
                            // Expects at least three space-separated tokens, for example "1.2 km
                            // away": "1.2" goes to txt_place_dis and "km away" to
                            // txt_place_dis_away. Fewer tokens show the whole distance in
                            // txt_place_dis and clear txt_place_dis_away.
                            String[] sPlaceDistance = model.getDistance().split(" ");
                            txt_place_dis.setText(sPlaceDistance[0]);
                            txt_place_dis_away.setText(sPlaceDistance[1] + " " + sPlaceDistance[2]);
                        } catch (Exception e) {
                            txt_place_dis.setText(model.getDistance());
                            txt_place_dis_away.setText("");
                        }

                        txtPlaceName.setTypeface(null, Typeface.BOLD);

                    } else {

                        txt_place_dis.setVisibility(View.VISIBLE);
                        txt_place_dis_away.setVisibility(View.VISIBLE);

                        try {
                            // Same three-token split as the "Current" branch, but the name keeps
                            // its regular typeface.
                            String[] sPlaceDistance = model.getDistance().split(" ");
                            txt_place_dis.setText(sPlaceDistance[0]);
                            txt_place_dis_away.setText(sPlaceDistance[1] + " " + sPlaceDistance[2]);
                        } catch (Exception e) {
                            txt_place_dis.setText(model.getDistance());
                            txt_place_dis_away.setText("");
                        }
                    }
                }

                // Glide accepts a null target here. Clearing first stops an image from an earlier
                // bind landing on this reused row.
                Glide.with(context).clear(placeImageTarget);
                placeImageTarget = null;
                // Only image URLs containing the media base URL are loaded; any other value, or
                // null, goes straight to the initials badge.
                if (model.getPlaceImage() != null && model.getPlaceImage().contains(ExApiUrls.BaseMediaUrl)) {
                    hiv_placeImage.setVisibility(View.VISIBLE);

                    // The listener runs before the target: on failure it hides the image and shows
                    // the badge, and on success it hides the badge. Returning false lets Glide go
                    // on to the SimpleTarget, which sets the bitmap.
                    placeImageTarget = Glide.with(context).asBitmap()
                            .load(model.getPlaceImage())
                            .placeholder(R.drawable.ic_place_generic_business)
                            .error(R.drawable.ic_place_generic_business)
                            .dontAnimate()
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .addListener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object loadModel, Target<Bitmap> target, boolean isFirstResource) {
                                    hiv_placeImage.setVisibility(View.GONE);
                                    setPlaceDefaultIcon(rlHexaPlaceName, txtHexaPlaceName, model.getPlaceName(), true, context);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object loadModel, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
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

                } else {
                    hiv_placeImage.setVisibility(View.GONE);
                    setPlaceDefaultIcon(rlHexaPlaceName, txtHexaPlaceName, model.getPlaceName(), true, context);
                }


                // A rating of "4.5" shows the text "4.5" and fills the bar to 4.5; a null or
                // non-positive rating hides the row.
                if (model.getPlaceRating() != null) {
                    // A rating that does not parse is treated as 0 and hides the rating row.
                    float rating;
                    try {
                        rating = Float.parseFloat(model.getPlaceRating());
                    } catch (NumberFormatException e) {
                        rating = 0;
                    }
                    if (rating > 0) {
                        llPlaceRating.setVisibility(View.VISIBLE);
                        txtPlaceRating.setText(model.getPlaceRating());
                        rateBarPlaceAll.setRating(rating);
                    } else {
                        llPlaceRating.setVisibility(View.GONE);
                    }
                } else {
                    llPlaceRating.setVisibility(View.GONE);
                }

            } catch (Exception e1) {
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (myAdaptorItemClickListener != null && position != RecyclerView.NO_POSITION) {
                // getAdapterPosition() can be NO_POSITION (-1) while the list is changing, so
                // such clicks are ignored.
                myAdaptorItemClickListener.onItemClickListener(position, v, screen, mFilteredList.get(position));
            }
        }
    }

    public class ProgressRecyclerViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        public ProgressRecyclerViewHolder(View paramView) {
            super(paramView);
            this.progressBar = ((ProgressBar) paramView.findViewById(R.id.progressBar));
        }
    }

    // shows a coloured badge with the initials of the first two words of the place name
    private void setPlaceDefaultIcon(RelativeLayout rlHexaPlaceName, TextViewBoldFont txtHexaPlaceName, String placeName, boolean isRandomColor, Context context) {
        rlHexaPlaceName.setVisibility(View.VISIBLE);
        if (!isRandomColor) {
            rlHexaPlaceName.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.placeholder_gray_x)));
        } else {
            rlHexaPlaceName.setBackgroundTintList(ColorStateList.valueOf(CommonMethods.getRandomColor()));
        }

        try {
            // iCount starts at 1, and the loop breaks once it passes 2, so at most two initials
            // are collected.
            int iCount = 1;
            String sValue = "";
            String[] words = placeName.split(" ");
            for (String word : words) {
                if (word.isEmpty()) continue;
                if (iCount > 2) break;
                sValue = sValue + word.charAt(0);
                iCount++;
            }
            txtHexaPlaceName.setText(sValue.toUpperCase());
        } catch (Exception e) {
        }

    }
}
