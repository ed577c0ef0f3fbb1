/*
 * Feeds a RecyclerView with place rows: a null entry in the list becomes a loading spinner row,
 * and any other entry becomes a swipeable place card. The card layout is picked from the session
 * dark-mode flag. onBindViewHolder keys each card's swipe layout by its position, then setItem
 * fills the name, address, count text, distance, image or initials badge, status icons and rating,
 * driven by the screen string given to the constructor. mSwapOpenPosition is shared by every
 * holder: swipe callbacks set and clear it, and a foreground tap closes an open row instead of
 * reporting a click. Clicks reach the caller only through the listener set with
 * setOnAdaptorItemClickListener, and removeItem and restoreItem edit the list in place and notify
 * the RecyclerView.
 */
package com.lordador.activitys.bucketList;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Handler;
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
import androidx.cardview.widget.CardView;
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
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Utils.CommonMethods;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Two row kinds share one adapter, so holders are typed as the base RecyclerView.ViewHolder and
 * told apart with instanceof when binding.
 */
public class BucketListAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Listener of this adapter instance; setting it on one adapter does not affect others.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    /**
     * Returned by getItemViewType for non-null entries, and used by onCreateViewHolder to choose a
     * place card.
     */
    private final int VIEW_TYPE_ITEM = 1;
    /**
     * Chosen for null list entries, so a caller shows a spinner row by adding null to the list.
     */
    private final int VIEW_TYPE_LOADING = 2;
    Context context;
    /**
     * Stored by reference in the constructor, so removeItem and restoreItem change the caller's
     * list as well.
     */
    public List<PlaceResponseModel> mFilteredList;
    /**
     * Compared against "1" to hide distances, and against the popularLocation and bucketList
     * screen-type names to choose which status icons show.
     */
    private String screen;
    MySession mySession;
    private RecycleListener clicklistener = null;
    /**
     * Ties each SwipeRevealLayout to a string key made from its adapter position, so swipe state
     * can be closed by position.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    /**
     * mSwapOpenPosition holds the position of the row last reported open, with -1 meaning no open
     * row. mSelectionItem is only written, through refreshSelectedItemPos.
     */
    int mSelectionItem = -1, mSwapOpenPosition = -1;
    String screenType;

    /**
     * The list must be non-null, because getItemCount and getItemViewType call it with no null
     * check.
     */
    public BucketListAdapterV2(List<PlaceResponseModel> mFilteredList, Context context, String from) {
        this.context = context;
        this.mFilteredList = mFilteredList;
        this.screen = from;
        this.mySession = new MySession(context);
        // Open-only-one is enabled once here, before any row is bound.
        binderHelper.setOpenOnlyOne(true);
    }

    /**
     * onItemClickListener also receives the tapped row's model. onItemDeleteClickListener gets
     * only the position and view.
     */
    public interface OnAdaptorItemClickListener {
        void onItemClickListener(int position, View v, String screen, PlaceResponseModel placeResponseModel);

        void onItemDeleteClickListener(int position, View v, String screen);
    }

    public void setOnAdaptorItemClickListener(final OnAdaptorItemClickListener adaptorItemClickListener) {
        myAdaptorItemClickListener = adaptorItemClickListener;
    }

    /**
     * Dark mode is read when a holder is created, not when it is bound, so holders already made
     * keep their earlier layout until the RecyclerView makes new ones.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressRecyclerViewHolder(view);
        } else {
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_bucket_list_dark_mode, parent, false);
                return new PlacesViewHolder(context, view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_bucket_list, parent, false);
                return new PlacesViewHolder(context, view);
            }
        }
    }

    /**
     * The swipe key is the position as a string, which is also the form closeLayout and
     * closeOpenedSwapLayout use.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PlacesViewHolder) {
            if (mFilteredList != null && position <= mFilteredList.size()) {
                binderHelper.bind(((PlacesViewHolder) holder).swipe_layout, "" + position);
            }
            ((PlacesViewHolder) holder).setItem(mFilteredList.get(position));
        } else if (holder instanceof ProgressRecyclerViewHolder) {
            ((ProgressRecyclerViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * For example, a list [placeA, placeB, null] gives two place rows and a spinner as the last
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        return mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public void refreshSelectedItemPos(int position) {
        this.mSelectionItem = position;
    }

    /**
     * The count includes null spinner entries.
     */
    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    /**
     * The index must exist in the list, or List.remove throws before any notify is sent.
     */
    public void removeItem(int position) {
        mFilteredList.remove(position);
        // notify the item removed by position
        notifyItemRemoved(position);
    }

    /**
     * Accepts positions from 0 to the list size inclusive, where size appends to the end.
     */
    public void restoreItem(PlaceResponseModel item, int position) {
        mFilteredList.add(position, item);
        // notify item added by position
        notifyItemInserted(position);
    }


    /**
     * Inner, not static, so it reads the adapter's listener, screen fields, binderHelper and
     * mSwapOpenPosition directly.
     */
    public class PlacesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView IMG_map_icon;
        TextViewFont txtPlaceName, txt_place_dis, txtPlaceAddress, txtPlaceMiles, txt_place_dis_away, txtPlaceRating;
        ImageView img_map_icon_square, img_item_status_Pending, img_item_status_achieved, img_item_more;
        CardView cardView_item;
        TextViewBoldFont txtHexaPlaceName;
        HexagonImageView hiv_placeImage;
        Target<Bitmap> placeImageTarget;
        public RelativeLayout viewBackground, viewForeground;
        RelativeLayout rlHexaPlaceName;
        SwipeRevealLayout swipe_layout;
        LinearLayout llPlaceRating;
        AppCompatRatingBar rateBarPlaceAll;
        /**
         * Saved from the inflated layout so a recycled holder can drop the blue colour set for a
         * zero count.
         */
        ColorStateList defaultMilesColors;

        /**
         * The round map icon is hidden and the square one shown for every card, whatever the data.
         */
        public PlacesViewHolder(final Context context, View itemView) {
            super(itemView);
            // Initialize the views
            IMG_map_icon = itemView.findViewById(R.id.IMG_map_icon);
            txtPlaceName = (TextViewFont) itemView.findViewById(R.id.txtPlaceName);
            txt_place_dis = (TextViewFont) itemView.findViewById(R.id.txt_place_dis);
            txt_place_dis_away = (TextViewFont) itemView.findViewById(R.id.txt_place_dis_away);
            txtPlaceAddress = (TextViewFont) itemView.findViewById(R.id.txtPlaceAddress);
            txtPlaceMiles = (TextViewFont) itemView.findViewById(R.id.txtPlaceMiles);
            defaultMilesColors = txtPlaceMiles.getTextColors();
            img_map_icon_square = (ImageView) itemView.findViewById(R.id.img_map_icon_square);
            img_item_more = (ImageView) itemView.findViewById(R.id.img_item_more);
            IMG_map_icon.setVisibility(View.GONE);
            img_map_icon_square.setVisibility(View.VISIBLE);
            swipe_layout = (SwipeRevealLayout) itemView.findViewById(R.id.swipe_layout);
            hiv_placeImage = (HexagonImageView) itemView.findViewById(R.id.hiv_placeImage);
            rlHexaPlaceName = (RelativeLayout) itemView.findViewById(R.id.rlHexaPlaceName);
            txtHexaPlaceName = (TextViewBoldFont) itemView.findViewById(R.id.txtHexaPlaceName);
            img_item_status_Pending = (ImageView) itemView.findViewById(R.id.img_item_status_Pending);
            img_item_status_achieved = (ImageView) itemView.findViewById(R.id.img_item_status_achieved);
            viewBackground = (RelativeLayout) itemView.findViewById(R.id.view_background);
            viewForeground = (RelativeLayout) itemView.findViewById(R.id.view_foreground);
            swipe_layout = (SwipeRevealLayout) itemView.findViewById(R.id.swipe_layout);
            cardView_item = (CardView) itemView.findViewById(R.id.cardView_item);
            llPlaceRating = (LinearLayout) itemView.findViewById(R.id.llPlaceRating);
            txtPlaceRating = (TextViewFont) itemView.findViewById(R.id.txtPlaceRating);
            rateBarPlaceAll = (AppCompatRatingBar) itemView.findViewById(R.id.rateBarPlaceAll);
            // A tap on the whole row reports the screen string. The foreground listener set in
            // setItem reports screenType instead.
            itemView.setOnClickListener(this);
        }

        // Bind the data GLIDE
        public void setItem(final PlaceResponseModel model) {
            // An exception anywhere in this block skips the rest of its steps, including the image
            // load. The status and rating steps after the catch still run.
            try {
                txtPlaceName.setText(Html.fromHtml(model.getPlaceName(), Html.FROM_HTML_MODE_COMPACT));
                txtPlaceAddress.setText(model.getPlaceAddress());
                try {
                    // An empty count becomes 0. For example, "5" shows "5 " plus the explurge text
                    // in the default colour, "" or "0" shows the text alone in blue italics, and
                    // "abc" or a null count throws and hides the view.
                    int totalExplurgains = Integer.parseInt(!model.getTotalExplurgeins().equalsIgnoreCase("") ? model.getTotalExplurgeins() : "0");
                    if (totalExplurgains > 0) {
                        txtPlaceMiles.setVisibility(View.VISIBLE);
                        txtPlaceMiles.setText(totalExplurgains + " " + model.getExplurgeText());
                        txtPlaceMiles.setTextColor(defaultMilesColors);
                        txtPlaceMiles.setTypeface(null, Typeface.NORMAL);
                    } else {
                        txtPlaceMiles.setVisibility(View.VISIBLE);
                        txtPlaceMiles.setText(model.getExplurgeText());
                        // The blue color is set only in this branch; the other branch restores
                        // the default color.
                        txtPlaceMiles.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
                        txtPlaceMiles.setTypeface(null, Typeface.ITALIC);
                    }
                } catch (Exception e) {
                    txtPlaceMiles.setVisibility(View.GONE);
                }
                // Screen "1" or a distance of exactly "0" hides both distance views.
                if (screen.equalsIgnoreCase("1") || model.getDistance().equalsIgnoreCase("0")) {
                    txt_place_dis.setVisibility(View.GONE);
                    txt_place_dis_away.setVisibility(View.GONE);
                } else {
                    // Besides splitting the distance, this branch also sets the place name in
                    // bold.
                    if (model.getDistance().equalsIgnoreCase("Current")) {
                        txt_place_dis.setVisibility(View.VISIBLE);
                        txt_place_dis_away.setVisibility(View.VISIBLE);
                        // The away text is cleared first because a one-word value throws on
                        // parts[1]. For example, "Current" shows "Current" with an empty second
                        // view.
                        txt_place_dis_away.setText("");
                        try {
                            // The distance is split on spaces: the first word goes to
                            // txt_place_dis and the second and third to txt_place_dis_away. For
                            // example "2.5 km away" shows "2.5" and "km away". Fewer than three
                            // words throw, and txt_place_dis_away stays empty.
                            String[] parts = model.getDistance().split(" ");
                            txt_place_dis.setText(parts[0]);
                            txt_place_dis_away.setText(parts[1] + " " + parts[2]);
                        } catch (Exception e) {

                        }
                        txtPlaceName.setTypeface(null, Typeface.BOLD);
                    } else {
                        txt_place_dis.setVisibility(View.VISIBLE);
                        txt_place_dis_away.setVisibility(View.VISIBLE);
                        try {
                            String[] parts = model.getDistance().split(" ");
                            txt_place_dis.setText(parts[0]);
                            txt_place_dis_away.setText(parts[1] + " " + parts[2]);
                        } catch (Exception e) {

                        }
                    }
                }

                // The row's earlier load is cleared, so its late bitmap cannot land on this place.
                Glide.with(context).clear(placeImageTarget);
                placeImageTarget = null;
                // Only image URLs under the media base URL are fetched. Any other value goes
                // straight to the initials badge.
                if (model.getPlaceImage().contains(ExApiUrls.BaseMediaUrl)) { //If Place is Lorrenia place
                    hiv_placeImage.setVisibility(View.VISIBLE);
                    // The target is kept so the next bind of this holder can clear this request.
                    placeImageTarget = Glide.with(context).asBitmap()
                            .load(model.getPlaceImage())
                            .placeholder(com.lorrenia.resources.R.mipmap.ic_placeholder_location)
                            .dontAnimate()
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .addListener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object loadModel, Target<Bitmap> target, boolean isFirstResource) {
                                    // A failed load swaps the hexagon image for the initials
                                    // badge.
                                    hiv_placeImage.setVisibility(View.GONE);
                                    setPlaceDefaultIcon(rlHexaPlaceName, txtHexaPlaceName, model.getPlaceName(), true, context);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object loadModel, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    // The badge is hidden on success in case an earlier failure on
                                    // this recycled holder had shown it.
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
                    // Same badge path as a failed load, taken without any network request.
                    hiv_placeImage.setVisibility(View.GONE);
                    setPlaceDefaultIcon(rlHexaPlaceName, txtHexaPlaceName, model.getPlaceName(), true, context);
                }
            } catch (Exception e) {
            }
            // Only these two screen names change the more icon and status icons. On any other
            // screen those views keep their inflated or recycled state.
            if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.popularLocation.toString())) {
                img_item_more.setVisibility(View.VISIBLE);
            } else if (screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.bucketList.toString())) {
                img_item_more.setVisibility(View.GONE);
                // Approval status "2" shows the achieved icon, and every other value shows the
                // pending icon.
                if (model.getApprovalStatus().equalsIgnoreCase("2")) {
                    img_item_status_Pending.setVisibility(View.GONE);
                    img_item_status_achieved.setVisibility(View.VISIBLE);
                } else {
                    img_item_status_Pending.setVisibility(View.VISIBLE);
                    img_item_status_achieved.setVisibility(View.GONE);
                }
            }
            if (model.getPlaceRating() != null) {
                // A rating that is not numeric is read as 0 and hides the rating view.
                if (parseRating(model.getPlaceRating()) > 0) {
                    llPlaceRating.setVisibility(View.VISIBLE);
                    txtPlaceRating.setText(model.getPlaceRating());
                    // The string already parsed in parseRating above, so this yields the same
                    // positive value.
                    rateBarPlaceAll.setRating(Float.parseFloat(model.getPlaceRating()));
                } else {
                    llPlaceRating.setVisibility(View.GONE);
                }
            } else {
                llPlaceRating.setVisibility(View.GONE);
            }
            // Closes any swipe state left open at this position, so a rebound row starts closed.
            binderHelper.closeLayout("" + getAdapterPosition());
            swipe_layout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                @Override
                public void onClosed(SwipeRevealLayout view) {
                    MyLog.ShowELog("SwipeListener", "SwipeListener onClosed " + getAdapterPosition());
                    // The record is cleared only when the row closing is the one recorded, so
                    // closing some other row keeps it.
                    if (getAdapter().mSwapOpenPosition == getAdapterPosition()) {
                        getAdapter().mSwapOpenPosition = -1;
                    }

                }

                @Override
                public void onOpened(SwipeRevealLayout view) {
                    MyLog.ShowELog("SwipeListener", "SwipeListener onOpened " + getAdapterPosition());

                    // The last row to open overwrites any earlier record.
                    getAdapter().mSwapOpenPosition = getAdapterPosition();
                }

                @Override
                public void onSlide(SwipeRevealLayout view, float slideOffset) {

                }
            });
            // The background shows once the row is swiped open. Tapping it closes the open row
            // before the delete callback runs.
            viewBackground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyLog.ShowELog("background clicked", getAdapterPosition() + "");
                    closeOpenedSwapLayout();
                    if (myAdaptorItemClickListener != null) {
                        myAdaptorItemClickListener.onItemDeleteClickListener(getAdapterPosition(), view, screenType);
                    }
                }
            });
            viewForeground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyLog.ShowELog("Foreground clicked", getAdapterPosition() + "");
                    // While any row is recorded open, a tap only closes that row and no click is
                    // reported.
                    if (mSwapOpenPosition >= 0) {
                        closeOpenedSwapLayout();
                    } else {
                        // The position is read when the runnable runs, 200 ms after the tap, not
                        // at tap time.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (myAdaptorItemClickListener != null) {
                                    myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), view, screenType, model);
                                }
                            }
                        }, 200);
                    }
                }
            });
        }

        /**
         * The model is looked up by the current adapter position at click time, not captured at
         * bind time like the foreground listener's model.
         */
        @Override
        public void onClick(View v) {
            if (myAdaptorItemClickListener != null) {
                myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), v, screen, mFilteredList.get(getAdapterPosition()));
            }
        }

        /**
         * Lets the anonymous swipe listener reach the adapter's fields through an explicit
         * reference.
         */
        final BucketListAdapterV2 getAdapter() {
            return BucketListAdapterV2.this;
        }
    }

    /**
     * Has no data to bind. onBindViewHolder only makes its bar indeterminate.
     */
    public class ProgressRecyclerViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressRecyclerViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Shows the badge and fills it with up to two initials from the name. Every call shown passes
     * true, so the tint is a random colour. For example, "Grand Canyon Park" gives "GC", and "
     * zion" gives "Z".
     */
    private void setPlaceDefaultIcon(RelativeLayout rlPlaceName, TextViewBoldFont txtPlaceName, String s, boolean bckColor, Context context) {
        rlPlaceName.setVisibility(View.VISIBLE);
        if (!bckColor) {
            rlPlaceName.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(com.lorrenia.resources.R.color.placeholder_gray_x)));
        } else {
            rlPlaceName.setBackgroundTintList(ColorStateList.valueOf(CommonMethods.getRandomColor()));
        }
        try {
            String[] string = s.split(" ");
            // An empty or all-space name leaves this empty, so the badge shows blank text. A null
            // name throws in split and leaves the old text.
            String singleChar = "";
            int i = 1;
            for (String s1 : string) {
                if (s1.isEmpty()) {
                    continue;
                }
                // The counter rises only for non-empty words, so the loop stops after the second
                // initial.
                if (i <= 2) {
                    // Two spaces in a row produce an empty word, which is skipped above.
                    singleChar = singleChar + s1.charAt(0);
                    i++;
                } else {
                    break;
                }
            }
            txtPlaceName.setText(singleChar.toUpperCase());
        } catch (Exception e) {
        }
    }

    /**
     * Float.parseFloat throws NullPointerException for null, which this catch does not cover, so
     * the caller checks for null first.
     */
    private static float parseRating(String rating) {
        try {
            return Float.parseFloat(rating);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Used by both click listeners. It does nothing when no row is recorded open, and afterwards
     * resets the record to -1.
     */
    public void closeOpenedSwapLayout() {
        if (mSwapOpenPosition >= 0) {
            binderHelper.closeLayout("" + mSwapOpenPosition);
            mSwapOpenPosition = -1;
        }
    }
}
