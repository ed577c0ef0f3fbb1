/*
 * Binds a list of PlaceModel entries to a RecyclerView, with a spinner row for each null entry and
 * a place row for every other entry. onCreateViewHolder picks the layout from the view type and,
 * for place rows, from the session's dark-mode flag. onBindViewHolder passes each entry to
 * PlacesViewHolder.setItem, which fills in the name, address, count text, distance, rating and
 * image. When there is no usable image, setPlaceDefaultIcon shows a tinted badge with the name's
 * initials. Row taps go to the RecycleListener set through setClickListener.
 */
package com.lordador.Adapters;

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
import com.lorrenia.models_module.PlaceModel;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lordador.R;
import com.lordador.Utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller owns this list and the adapter reads it directly, so the caller has to notify the
     * adapter after changing it. Null entries stand for loading rows.
     */
    private List<PlaceModel> mapModels;
    Context context;
    private RecycleListener clicklistener = null;
    /**
     * Screen selector passed in by the caller. When it equals 1, setItem always hides the distance
     * views.
     */
    private int screen;
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 2;

    public PlaceAdapter(List<PlaceModel> contactModels, Context c, int _screen) {
        this.context = c;
        this.mapModels = contactModels;
        this.screen = _screen;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gives the loading type, so adding null to the list shows a spinner row in
        // that position.
        return this.mapModels.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressRecyclerViewHolder(view);
        } else {

            // Dark mode is read only when a holder is created, so a holder keeps the layout it was
            // inflated with for as long as it is reused.
            if (ExSession.getInstance(context).isScreenDarkMode()){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_search_list_dark_mode, parent, false);
                return new PlacesViewHolder(view);
            }else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_search_list, parent, false);
                return new PlacesViewHolder(view);
            }


        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The holder's class decides the branch. For a spinner holder, the only work is making its
        // progress bar indeterminate.
        if (holder instanceof PlacesViewHolder) {
            if ((mapModels != null) && (position <= mapModels.size())) {

                PlacesViewHolder plholder = ((PlacesViewHolder) holder);
                plholder.setItem(mapModels.get(position));
            }
        } else if (holder instanceof ProgressRecyclerViewHolder) {
            ((ProgressRecyclerViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Passing null turns tap reporting off, because onClick checks for null before calling the
     * listener.
     */
    public void setClickListener(RecycleListener clicklistener) {
        this.clicklistener = clicklistener;
    }

    @Override
    public int getItemCount() {
        return mapModels.size();
    }

    /**
     * Holds the views of one place row and the Glide target of that row's current image request,
     * so the next bind can cancel the old request.
     */
    public class PlacesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CircleImageView IMG_map_icon;
        ImageView img_map_icon_square,img_item_more, hiv_placeImage, img_item_add_bucket_list;
        TextViewFont txtPlaceName, txt_place_dis, txt_place_dis_away, txtPlaceAddress, txtPlaceMiles,txtPlaceRating;
        TextViewBoldFont txtHexaPlaceName;
        RelativeLayout rl_place_dis, rlHexaPlaceName, rl_add_bucket_list;
        LinearLayout llPlaceRating;
        AppCompatRatingBar rateBarPlaceAll;
        View placeRatingDivider;
        /**
         * Target of the last image load. It is cleared before every new load so that a late result
         * from an earlier bind can't land in this reused row.
         */
        SimpleTarget<Bitmap> placeImageTarget;
        /**
         * Typeface taken from the layout, so every bind can restore it before setItem may switch
         * the name to bold.
         */
        Typeface placeNameTypeface;


        public PlacesViewHolder(View itemView) {
            super(itemView);

            IMG_map_icon = itemView.findViewById(R.id.IMG_map_icon);
            txtPlaceName = itemView.findViewById(R.id.txtPlaceName);
            placeNameTypeface = txtPlaceName.getTypeface();
            txt_place_dis = (TextViewFont) itemView.findViewById(R.id.txt_place_dis);
            txt_place_dis_away = (TextViewFont) itemView.findViewById(R.id.txt_place_dis_away);
            txtPlaceAddress = itemView.findViewById(R.id.txtPlaceAddress);
            txtPlaceMiles = itemView.findViewById(R.id.txtPlaceMiles);
            img_map_icon_square = itemView.findViewById(R.id.img_map_icon_square);
            img_item_more = itemView.findViewById(R.id.img_item_more);

            // Rows show the square icon; the round icon is hidden once, when the holder is
            // created.
            IMG_map_icon.setVisibility(View.GONE);
            img_map_icon_square.setVisibility(View.VISIBLE);

            hiv_placeImage = (ImageView) itemView.findViewById(R.id.hiv_placeImage);
            rlHexaPlaceName = (RelativeLayout) itemView.findViewById(R.id.rlHexaPlaceName);
            txtHexaPlaceName = (TextViewBoldFont) itemView.findViewById(R.id.txtHexaPlaceName);
            rl_add_bucket_list = (RelativeLayout) itemView.findViewById(R.id.rl_add_bucket_list);
            img_item_add_bucket_list = (ImageView) itemView.findViewById(R.id.img_item_add_bucket_list);
            rl_place_dis = (RelativeLayout) itemView.findViewById(R.id.rl_place_dis);
            llPlaceRating = itemView.findViewById(R.id.llPlaceRating);
            txtPlaceRating = itemView.findViewById(R.id.txtPlaceRating);
            rateBarPlaceAll = itemView.findViewById(R.id.rateBarPlaceAll);
            placeRatingDivider = itemView.findViewById(R.id.placeRatingDivider);

            itemView.setOnClickListener(this);
        }

        /**
         * Refills the row for one entry. Visibility and style are set on both sides of each check
         * so a recycled row doesn't keep the previous entry's state. An exception anywhere stops
         * the rest of the bind silently and leaves the remaining views as they were.
         */
        public void setItem(PlaceModel item) {

            try {
                // The name may contain HTML markup, which is rendered in compact mode.
                txtPlaceName.setText(Html.fromHtml(item.getPlaceName(),Html.FROM_HTML_MODE_COMPACT));
                txtPlaceName.setTypeface(placeNameTypeface, Typeface.NORMAL);

                txtPlaceAddress.setText(item.getPlaceAddress());

                try {

                    // An empty count string counts as 0. A non-numeric or null count throws, and
                    // the catch below hides the count view. For example, "12" shows "12 " followed
                    // by the explurge text in normal style, while "0" shows only the explurge
                    // text, in italics.
                    int explCount = Integer.parseInt(item.getTotalExpl().equalsIgnoreCase("") ? "0" : item.getTotalExpl());

                    if (explCount > 0) {
                        txtPlaceMiles.setVisibility(View.VISIBLE);
                        txtPlaceMiles.setText(explCount + " " + item.getExplurgeText());
                        // The normal style has to be reset here because a recycled holder may
                        // still carry the italic style from the zero-count branch.
                        txtPlaceMiles.setTypeface(null, Typeface.NORMAL);
                    } else {
                        txtPlaceMiles.setVisibility(View.VISIBLE);
                        txtPlaceMiles.setText(item.getExplurgeText());
                        txtPlaceMiles.setTypeface(null, Typeface.ITALIC);
                    }
                } catch (Exception e) {
                    txtPlaceMiles.setVisibility(View.GONE);
                }

                ExLog.ShowELog("PlacesViewHolder","screen "+screen+" getDistance "+item.getDistance());

                // The distance views are hidden in these cases: a null or empty distance, screen
                // 1, or the text "0". For "Current", only the away view is shown, holding that
                // word, and the name is bolded. Any other text is split into a number and a unit.
                if (item.getDistance() != null && item.getDistance().length() != 0) {

                    if (screen != 1) {

                        if (item.getDistance().equalsIgnoreCase("0")) {

                            txt_place_dis.setVisibility(View.GONE);
                            txt_place_dis_away.setVisibility(View.GONE);

                        } else if (item.getDistance().equalsIgnoreCase("Current")) {

                            txt_place_dis.setVisibility(View.GONE);
                            txt_place_dis_away.setVisibility(View.VISIBLE);

                            txt_place_dis_away.setText(item.getDistance());
                            // The typeface is reset at the start of each bind, so only "Current"
                            // rows keep a bold name.
                            txtPlaceName.setTypeface(null, Typeface.BOLD);

                        } else {

                            txt_place_dis.setVisibility(View.VISIBLE);
                            txt_place_dis_away.setVisibility(View.VISIBLE);

                            try {

                                // Distance text is "<value> <unit> <suffix>"
                                String[] separateddis = item.getDistance().split(" ");
                                // For example, "2.5 km away" gives "2.5" here and "km away" in the
                                // second view. With fewer than three words the missing parts are
                                // left empty.
                                txt_place_dis.setText(separateddis.length > 0 ? separateddis[0] : "");
                                txt_place_dis_away.setText(separateddis.length > 2 ? separateddis[1] + " " + separateddis[2] : separateddis.length > 1 ? separateddis[1] : "");

                            } catch (Exception e) {
                            }

                        }


                    } else {

                        txt_place_dis.setVisibility(View.GONE);
                        txt_place_dis_away.setVisibility(View.GONE);
                    }

                } else {
                    txt_place_dis.setVisibility(View.GONE);
                    txt_place_dis_away.setVisibility(View.GONE);
                }

                // The rating row shows only when the text parses to a value above 0. The text view
                // shows the original string and the bar gets the parsed float, so "4.50" is shown
                // as "4.50" with a bar of 4.5.
                if (item.getPlaceRating() != null) {

                    // Unparseable rating text counts as no rating.
                    float placeRating;
                    try {
                        placeRating = Float.parseFloat(item.getPlaceRating());
                    } catch (NumberFormatException e) {
                        placeRating = 0;
                    }
                    if (placeRating > 0) {
                        // The divider appears only when the explurge text has more than two
                        // characters. It is hidden for "" or "ab".
                        if (item.getExplurgeText() != null && item.getExplurgeText().length() > 2) {
                            placeRatingDivider.setVisibility(View.VISIBLE);
                        } else {
                            placeRatingDivider.setVisibility(View.GONE);
                        }
                        llPlaceRating.setVisibility(View.VISIBLE);
                        txtPlaceRating.setText(item.getPlaceRating());
                        rateBarPlaceAll.setRating(placeRating);
                    } else {
                        llPlaceRating.setVisibility(View.GONE);
                    }

                } else {
                    llPlaceRating.setVisibility(View.GONE);
                }

                // Only image URLs that contain the media base URL are loaded. Any other value goes
                // straight to the initials badge.
                if (item.getPlaceImage() != null && item.getPlaceImage().contains(ExApiUrls.BaseMediaUrl)) {

                    hiv_placeImage.setVisibility(View.VISIBLE);

                    Glide.with(context).clear(placeImageTarget);
                    // Loads a bitmap with the generic business drawable as both placeholder and
                    // error image, and caches both the source and the decoded result on disk.
                    placeImageTarget = Glide.with(context)
                            .asBitmap()
                            .load(item.getPlaceImage())
                            .placeholder(com.lorrenia.resources.R.drawable.ic_place_generic_business)
                            .error(com.lorrenia.resources.R.drawable.ic_place_generic_business)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .addListener(new RequestListener<Bitmap>() {

                                // On failure, the image view is hidden and the initials badge is
                                // shown. Returning false lets Glide still pass the failure on to
                                // the target.
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap>
                                        target, boolean isFirstResource) {
                                    hiv_placeImage.setVisibility(View.GONE);

                                    setPlaceDefaultIcon(rlHexaPlaceName, txtHexaPlaceName, item.getPlaceName(), true, context);
                                    return false;
                                }

                                // On success, the badge is hidden. Returning false lets the target
                                // below receive the bitmap.
                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap>
                                        target, DataSource dataSource, boolean isFirstResource) {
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
                    // With no usable URL, any pending load for this row is cancelled so it can't
                    // overwrite the badge shown next.
                    Glide.with(context).clear(placeImageTarget);
                    hiv_placeImage.setVisibility(View.GONE);
                    setPlaceDefaultIcon(rlHexaPlaceName, txtHexaPlaceName, item.getPlaceName(), true, context);
                }
            } catch (Exception ex) {

            }

        }

        @Override
        public void onClick(View v) {

            try {

                // The bounds check covers NO_POSITION (-1) while the layout is changing, and a
                // list that shrank after the tap. The listener receives the entry's toString()
                // result, not the model itself.
                if (clicklistener != null && getAdapterPosition() >= 0 && getAdapterPosition() < mapModels.size()) {

                    ExLog.ShowELog("", " Place Click MapUrlPath : " + mapModels.get(getAdapterPosition()).getMapUrlPath() + " PlaceName : " + mapModels.get(getAdapterPosition()).getPlaceName());

                    clicklistener.itemClicked(mapModels.get(getAdapterPosition()).toString(), v, getAdapterPosition());
                }

            } catch (Exception ex) {

            }
        }
    }

    /**
     * Shows the badge, tints it gray or with a random color from CommonMethods, and sets its text
     * to at most two initials. For "grand central station" the text is "GC", and for "museum" it
     * is "M". A null name throws in split, and the badge keeps its previous text.
     */
    private void setPlaceDefaultIcon(RelativeLayout rlHexaIcon, TextViewBoldFont text, String strPlace, boolean isRandomColor, Context context) {

        rlHexaIcon.setVisibility(View.VISIBLE);

        if (!isRandomColor) {
            rlHexaIcon.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(com.lorrenia.resources.R.color.placeholder_gray_x)));
        } else {
            // A new random color is chosen on every call, so the same place can get a different
            // tint each time it is bound.
            rlHexaIcon.setBackgroundTintList(ColorStateList.valueOf(CommonMethods.getRandomColor()));
        }

        // Initials of the first two words of the place name
        try {
            String name = "";
            int i = 1;

            String[] splitStr = strPlace.split(" ");
            for (String s : splitStr) {

                if (s.isEmpty()) {
                    continue;
                }
                // i counts collected initials starting at 1, so the loop stops once two have been
                // taken.
                if (i > 2) {
                    break;
                }
                i++;
                // Empty words, as produced by leading or double spaces, are skipped above.
                name += (s.charAt(0));
            }
            text.setText(name.toUpperCase());
        } catch (Exception e) {

        }

    }

    /**
     * Spinner row used for null entries; its bar is set to indeterminate on bind.
     */
    public class ProgressRecyclerViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        public ProgressRecyclerViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }
}
