/*
 * Shows a profile's places in a RecyclerView in one of three row forms: a summary card on the
 * Spread screen, a progress spinner for null entries, or a place row whose layout follows the
 * session's dark-mode setting. getItemViewType picks the form, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder dispatches on the holder class to the matching setItem.
 * Place rows load the place photo with Glide, or fall back to a coloured initials badge built by
 * setPlaceDefaultIcon. A tap on a place row goes to the RecycleListener and then the
 * MapAdapterListener, each only when set.
 */
package com.lordador.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.TorveNex.CircularImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.models_module.PlaceExplurgedResponce;
import com.lorrenia.resources.SwipeReveal.SwipeRevealLayout;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.R;
import com.lordador.Utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ProfilePlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    private RecycleListener clicklistener = null;
    /**
     * Backing list for both the count and binding; the adapter keeps the caller's list object, so
     * changes made to it elsewhere show up after a notify call.
     */
    private List<PlaceExplurgedResponce> mapModels;

    private final int VIEW_TYPE_ITEM = 1, VIEW_TYPE_LOADING = 0;
    MapAdapterListener mapAdapterListener;
    /**
     * Fixed at construction; it decides whether every row renders as a spread summary, and it is
     * handed to MapAdapterListener on place-row taps.
     */
    private String screenType;
    private final int VIEW_TYPE_ITEM_SPREAD = 2;

    public ProfilePlaceAdapter(List<PlaceExplurgedResponce> models, Context context, String screenType) {
        this.context = context;
        this.mapModels = models;
        this.screenType = screenType;
    }

    /**
     * Stores the listener that place-row taps call; passing null stops those callbacks.
     */
    public void onAdapterItemClickListener(MapAdapterListener listener) {
        this.mapAdapterListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The screen-type check comes first, so on the Spread screen even a null entry gets a
        // spread holder instead of a spinner; the match against the enum constant's toString
        // ignores case.
        if (screenType != null && screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.Spread.toString())) {
            return VIEW_TYPE_ITEM_SPREAD;
        }
        if (mapModels.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view;
        if (viewType == VIEW_TYPE_ITEM_SPREAD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_spread_summary, parent, false);
            vh = new MySpreadViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);
            vh = new ProgressViewHolder(view);
        } else {
            // Dark mode is read from the session only when a holder is created, so holders that
            // already exist keep their layout until the list creates new ones.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_search_list_dark_mode, parent, false);
                vh = new PlaceViewHolder(view);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_search_list, parent, false);
                vh = new PlaceViewHolder(view);
            }
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PlaceExplurgedResponce mapModel = mapModels.get(position);
        // Dispatch goes by holder class, not view type, and each setItem call is wrapped so a bad
        // entry only leaves its own row partly filled, with the error logged.
        if (holder instanceof ProfilePlaceAdapter.MySpreadViewHolder) {
            try {
                if (mapModels.size() > position) {
                    ((ProfilePlaceAdapter.MySpreadViewHolder) holder).setItem(mapModels.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof PlaceViewHolder) {
            try {
                if (mapModels.size() > position) {
                    ((PlaceViewHolder) holder).setItem(mapModels.get(position));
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
        return mapModels.size();
    }

    /**
     * Holds one place row; the constructor hides the round icon and shows the square one, and
     * binds never change that.
     */
    public class PlaceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextViewFont txtPlaceName, txt_place_dis, txt_place_dis_away, txtPlaceAddress, txtPlaceMiles, txtPlaceRating;
        CircleImageView IMG_map_icon;
        ImageView img_map_icon_square, img_item_more, hiv_placeImage, img_item_status_Pending,
                img_item_status_achieved;
        SwipeRevealLayout swipe_layout;
        AppCompatRatingBar rateBarPlaceAll;
        LinearLayout llPlaceRating;
        RelativeLayout rlHexaPlaceName;
        TextViewBoldFont txtHexaPlaceName;
        /**
         * The Glide request loading into this row, kept so the next bind can cancel it.
         */
        private Target<Bitmap> placeImageTarget;

        public PlaceViewHolder(View itemView) {
            super(itemView);

            IMG_map_icon = (CircleImageView) itemView.findViewById(R.id.IMG_map_icon);
            txtPlaceName = (TextViewFont) itemView.findViewById(R.id.txtPlaceName);
            txt_place_dis = (TextViewFont) itemView.findViewById(R.id.txt_place_dis);
            txt_place_dis_away = (TextViewFont) itemView.findViewById(R.id.txt_place_dis_away);
            txtPlaceAddress = (TextViewFont) itemView.findViewById(R.id.txtPlaceAddress);
            txtPlaceMiles = (TextViewFont) itemView.findViewById(R.id.txtPlaceMiles);
            img_map_icon_square = (ImageView) itemView.findViewById(R.id.img_map_icon_square);
            img_item_more = (ImageView) itemView.findViewById(R.id.img_item_more);
            IMG_map_icon.setVisibility(View.GONE);
            img_map_icon_square.setVisibility(View.VISIBLE);
            swipe_layout = (SwipeRevealLayout) itemView.findViewById(R.id.swipe_layout);
            hiv_placeImage = (ImageView) itemView.findViewById(R.id.hiv_placeImage);
            rlHexaPlaceName = (RelativeLayout) itemView.findViewById(R.id.rlHexaPlaceName);
            txtHexaPlaceName = (TextViewBoldFont) itemView.findViewById(R.id.txtHexaPlaceName);
            img_item_status_Pending = (ImageView) itemView.findViewById(R.id.img_item_status_Pending);
            img_item_status_achieved = (ImageView) itemView.findViewById(R.id.img_item_status_achieved);

            llPlaceRating = (LinearLayout) itemView.findViewById(R.id.llPlaceRating);
            txtPlaceRating = (TextViewFont) itemView.findViewById(R.id.txtPlaceRating);
            rateBarPlaceAll = (AppCompatRatingBar) itemView.findViewById(R.id.rateBarPlaceAll);

            itemView.setOnClickListener(this);
        }

        public void setItem(PlaceExplurgedResponce model) {

            try {
                // Cancelling the previous target first stops a slow image request for the item
                // this holder showed before from landing on the new item; on the first bind the
                // field is still null.
                Glide.with(context).clear(placeImageTarget);
                placeImageTarget = null;
                // Photo, initials badge and rating start hidden because holders are recycled; the
                // steps below turn on only what this model needs.
                hiv_placeImage.setVisibility(View.GONE);
                rlHexaPlaceName.setVisibility(View.GONE);
                llPlaceRating.setVisibility(View.GONE);
                // Place names may carry HTML markup, rendered in compact mode.
                txtPlaceName.setText(Html.fromHtml(model.getPlaceName(), Html.FROM_HTML_MODE_COMPACT));
                txtPlaceAddress.setText(model.getPlaceAddress());

                // A failure while setting the count hides the miles text instead of ending the
                // whole bind.
                try {
                    txtPlaceMiles.setVisibility(View.VISIBLE);
                    txtPlaceMiles.setText(model.getPlaceExplurgeInCount());
                } catch (Exception e) {
                    txtPlaceMiles.setVisibility(View.GONE);
                }

                // Only images under ExApiUrls.BaseMediaUrl are fetched; any other path goes
                // straight to the initials badge, and a null path throws into the outer catch
                // before the rating step.
                if (model.getPlaceImage().contains(ExApiUrls.BaseMediaUrl)) {
                    hiv_placeImage.setVisibility(View.VISIBLE);

                    // Requests a bitmap cached on disk in both source and transformed form
                    // (DiskCacheStrategy.ALL), with no fade and fitted inside the view; the
                    // generic business drawable shows while loading.
                    placeImageTarget = Glide.with(context)
                            .asBitmap()
                            .load(model.getPlaceImage())
                            .placeholder(com.lorrenia.resources.R.drawable.ic_place_generic_business)
                            .error(com.lorrenia.resources.R.drawable.ic_place_generic_business)
                            .dontAnimate()
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .addListener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException glideException, Object o, Target<Bitmap> target, boolean b) {
                                    hiv_placeImage.setVisibility(View.GONE);
                                    setPlaceDefaultIcon(rlHexaPlaceName, txtHexaPlaceName, model.getPlaceName(), true, context);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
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

                // Example: rating "4.5" shows the block with text "4.5" and 4.5 stars, while "0"
                // or a negative value keeps it hidden.
                if (model.getPlaceRating() != null) {
                    // A non-numeric rating throws, which the outer catch logs, leaving the
                    // rating block hidden.
                    float rating = Float.parseFloat(model.getPlaceRating());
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View view) {
            if (clicklistener != null) {
                // Both listeners may fire for one tap; the RecycleListener gets the model's
                // toString, and both get getAdapterPosition, which is NO_POSITION (-1) while the
                // row is being removed.
                clicklistener.itemClicked(mapModels.get(getAdapterPosition()).toString(), view, getAdapterPosition());
            }
            if (mapAdapterListener != null) {
                mapAdapterListener.onItemClick(getAdapterPosition(), view, screenType);
            }
        }
    }

    /**
     * Shows a badge of up to two initials in place of a photo; its background is tinted with a
     * grey resource when randomColor is false, otherwise with CommonMethods.getRandomColor().
     */
    private void setPlaceDefaultIcon(RelativeLayout container, TextViewBoldFont mtxtHexaAvatarName, String name, boolean randomColor, Context context) {
        container.setVisibility(View.VISIBLE);
        if (!randomColor)
            container.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(com.lorrenia.resources.R.color.placeholder_gray_x)));
        else
            container.setBackgroundTintList(ColorStateList.valueOf(CommonMethods.getRandomColor()));

        try {

            /*set text logo*/
            String placeName = "";
            // Splitting on single spaces yields empty words for repeated spaces; e.g. "blue
            // bottle cafe" splits into "blue", "", "bottle", "cafe", the empty word is skipped,
            // counter reaches 3 after "bottle", and the badge reads "BB".
            String nameArray[] = name.split(" ");
            int counter = 1;
            for (String subName : nameArray) {
                if (counter > 2)
                    continue;
                // An empty word from a double or leading space is skipped.
                if (subName.isEmpty())
                    continue;
                placeName = placeName + subName.charAt(0);
                counter++;
            }
            // Uppercased after the initials are joined; any exception, such as one from a null
            // name, is swallowed and leaves the badge text as it was.
            mtxtHexaAvatarName.setText(placeName.toUpperCase());
        } catch (Exception e) {
        }
    }

    /**
     * Spread summary card showing a count and a place name on a tinted background.
     */
    public class MySpreadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView one;
        FrameLayout frame_profile_one;
        RelativeLayout rl_item_view, rl_item_cantenerouter, rl_item_cantener;
        TextViewBoldFont txtitemText;
        TextViewBoldFont txtitemCount;
        ImageView itemIcon;
        CircularImageView itemFlag;
        TextView txtitemCount1;

        public MySpreadViewHolder(View itemView) {
            super(itemView);
            one = (TextView) itemView.findViewById(R.id.one);
            frame_profile_one = (FrameLayout) itemView.findViewById(R.id.frame_profile_one);
            rl_item_view = (RelativeLayout) itemView.findViewById(R.id.rl_item_view);
            rl_item_cantener = (RelativeLayout) itemView.findViewById(R.id.rl_item_cantener);
            txtitemText = (TextViewBoldFont) itemView.findViewById(R.id.txtitemText);
            txtitemCount1 = (TextView) itemView.findViewById(R.id.txtitemCount1);
            txtitemCount = (TextViewBoldFont) itemView.findViewById(R.id.txtitemCount);
            itemIcon = (ImageView) itemView.findViewById(R.id.itemIcon);
            itemFlag = (CircularImageView) itemView.findViewById(R.id.himg_flag);
            rl_item_cantenerouter = (RelativeLayout) itemView.findViewById(R.id.rl_item_cantenerouter);

            itemView.setOnClickListener(this);
        }

        public void setItem(PlaceExplurgedResponce model) {

            txtitemCount.setVisibility(View.VISIBLE);
            txtitemCount1.setVisibility(View.VISIBLE);
            // A null or empty count hides its view; otherwise the count text is shown as it is.
            if (model.getPlaceExplurgeInCount() != null && model.getPlaceExplurgeInCount().length() > 0) {
                txtitemCount.setVisibility(View.VISIBLE);
                txtitemCount.setText(model.getPlaceExplurgeInCount());
            } else {
                txtitemCount.setVisibility(View.GONE);
            }

            // The literal "undefined," is stripped before HTML parsing, e.g. "undefined,Lyon"
            // shows "Lyon".
            txtitemCount1.setText(Html.fromHtml(model.getPlaceName().replaceAll("undefined,", ""), Html.FROM_HTML_MODE_COMPACT));
            // The hexagon_explurged_in colour is multiplied into the container's background
            // drawable on every bind.
            rl_item_cantenerouter.getBackground().setColorFilter(context.getResources().getColor(com.lorrenia.resources.R.color.hexagon_explurged_in), PorterDuff.Mode.MULTIPLY);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Spinner row, created for null entries when screenType is not Spread.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Callback for place-row taps, receiving the adapter position, the tapped row view and the
     * adapter's screenType.
     */
    public interface MapAdapterListener {
        void onItemClick(int position, View view, String screenType);
    }
}
