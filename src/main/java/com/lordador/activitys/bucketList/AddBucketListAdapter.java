/*
 * Binds a list of places to a RecyclerView, drawing each null element as a loading spinner row and
 * every other element as a place row. getItemViewType sorts elements into the two row kinds,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands place rows to
 * BucketListViewHolder.setItem. setItem fills in the name, address, count label and distance,
 * reads the bucket-list marker from BucketListDAO, and loads a Glide image or falls back to name
 * initials, followed by the rating. Taps go to the listener set with
 * setOnAdaptorItemClickListener; a tap on the bucket button first flips the row's icon and the
 * model's bucket status, then reports it.
 */
package com.lordador.activitys.bucketList;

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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lorrenia.models_module.place.PlaceResponseModel;
import com.lorrenia.resources.SwipeReveal.SwipeRevealLayout;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lordador.Database.DAM.BucketListDAO;
import com.lordador.R;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.MyAnimation;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AddBucketListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Row kinds returned by getItemViewType: a null list element gives VIEW_TYPE_LOADING and
     * anything else gives VIEW_TYPE_ITEM.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 2;
    /**
     * The caller's list is kept by reference, not copied, and the bucket button writes status
     * changes back into its elements.
     */
    private List<PlaceResponseModel> mFilteredList;
    private RecycleListener clicklistener = null;
    /**
     * In setItem a value of 1 hides the distance texts for every row.
     */
    private int screen;

    /**
     * Writes a static field, so every AddBucketListAdapter instance shares one listener and the
     * most recently set one wins.
     */
    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener myAdaptorItemClickListener) {
        AddBucketListAdapter.myAdaptorItemClickListener = myAdaptorItemClickListener;
    }

    /**
     * onClick checks this for null, so taps made before a listener is set are ignored.
     */
    private static OnAdaptorItemClickListener myAdaptorItemClickListener;

    public AddBucketListAdapter(List<PlaceResponseModel> filteredList, Context context, int screen) {
        this.context = context;
        this.mFilteredList = filteredList;
        this.screen =screen;
    }

    @Override
    public int getItemViewType(int position) {
        // For a list [placeA, null], position 0 binds a place row and position 1 shows the
        // spinner.
        return mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);
            RecyclerView.ViewHolder holder = new ProgressRecyclerViewHolder(view);
            return holder;
        } else {
            // Dark mode is read when a holder is created, so holders that already exist keep the
            // layout they were inflated with.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_search_list_dark_mode, parent, false);
                RecyclerView.ViewHolder holder = new BucketListViewHolder(view);
                return holder;
            }else{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_search_list, parent, false);
                RecyclerView.ViewHolder holder = new BucketListViewHolder(view);
                return holder;
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatch goes by holder class rather than view type, so each holder kind only gets its
        // own binding.
        if (holder instanceof BucketListViewHolder) {
            if (mFilteredList != null && position <= mFilteredList.size()) {
                ((BucketListViewHolder) holder).setItem(mFilteredList.get(position));
            }
        } else if (holder instanceof ProgressRecyclerViewHolder) {
            ((ProgressRecyclerViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        // Null placeholders are counted too, which is how a trailing null appears as a spinner
        // row.
        return mFilteredList.size();
    }


    public class ProgressRecyclerViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        public ProgressRecyclerViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    public class BucketListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        CircleImageView IMG_map_icon;
        TextViewFont txtPlaceName;
        TextViewFont txtPlaceAddress;
        TextViewFont txtPlaceMiles;
        TextViewFont txt_place_dis;
        TextViewFont txt_place_dis_away;
        RelativeLayout rl_place_dis;

        HexagonImageView hiv_placeImage;
        RelativeLayout rlHexaPlaceName;
        TextViewBoldFont txtHexaPlaceName;
        LinearLayout llPlaceRating;
        TextViewFont txtPlaceRating;
        AppCompatRatingBar rateBarPlaceAll;

        ImageView img_map_icon_square;
        ImageView img_item_more;
        ImageView img_item_add_bucket_list;
        RelativeLayout rl_add_bucket_list;
        SwipeRevealLayout swipe_layout;
        /**
         * Target of this row's current Glide load, kept so the next bind can cancel it.
         */
        Target<Bitmap> placeImageTarget;



        /**
         * Lookups run once per holder; the round icon is hidden and the square one shown, and the
         * status row is hidden for all place rows.
         */
        public BucketListViewHolder(View itemView) {
            super(itemView);

            IMG_map_icon = (CircleImageView) itemView.findViewById(R.id.IMG_map_icon);
            txtPlaceName = (TextViewFont) itemView.findViewById(R.id.txtPlaceName);
            txt_place_dis=itemView.findViewById(R.id.txt_place_dis);
            txt_place_dis_away=itemView.findViewById(R.id.txt_place_dis_away);
            txtPlaceAddress = (TextViewFont) itemView.findViewById(R.id.txtPlaceAddress);
            txtPlaceMiles = (TextViewFont) itemView.findViewById(R.id.txtPlaceMiles);
            img_map_icon_square = itemView.findViewById(R.id.img_map_icon_square);
            img_item_more = itemView.findViewById(R.id.img_item_more);
            IMG_map_icon.setVisibility(View.GONE);
            img_map_icon_square.setVisibility(View.VISIBLE);


            swipe_layout=itemView.findViewById(R.id.swipe_layout);
            rl_add_bucket_list=itemView.findViewById(R.id.rl_add_bucket_list);
            img_item_add_bucket_list = itemView.findViewById(R.id.img_item_add_bucket_list);
            rl_place_dis=itemView.findViewById(R.id.rl_place_dis);
            hiv_placeImage = (HexagonImageView) itemView.findViewById(R.id.hiv_placeImage);
            rlHexaPlaceName = (RelativeLayout) itemView.findViewById(R.id.rlHexaPlaceName);
            txtHexaPlaceName = (TextViewBoldFont) itemView.findViewById(R.id.txtHexaPlaceName);
            llPlaceRating = (LinearLayout) itemView.findViewById(R.id.llPlaceRating);
            txtPlaceRating = (TextViewFont) itemView.findViewById(R.id.txtPlaceRating);
            rateBarPlaceAll = (AppCompatRatingBar) itemView.findViewById(R.id.rateBarPlaceAll);

            // The whole item, the map frame, the content area and the bucket button all route to
            // the same onClick, which tells them apart by view id.
            itemView.setOnClickListener(this);
            itemView.findViewById(R.id.frame_map).setOnClickListener(this);
            itemView.findViewById(R.id.ll_content).setOnClickListener(this);
            rl_add_bucket_list.setOnClickListener(this);
            itemView.findViewById(R.id.rl_place_status).setVisibility(View.GONE);
        }

        public void setItem(final PlaceResponseModel model) {

            // Holders are recycled, so visibility is reset on every bind rather than only once in
            // the constructor.
            rl_add_bucket_list.setVisibility(View.VISIBLE);
            rl_place_dis.setVisibility(View.VISIBLE);
            // Any exception in this block stops the remaining views from being filled, and they
            // keep whatever the recycled row last showed.
            try {
                txtPlaceName.setText(Html.fromHtml(model.getPlaceName(),Html.FROM_HTML_MODE_COMPACT));
                txtPlaceAddress.setText(model.getPlaceAddress());


                try {
                    // An empty string counts as 0. Example: "12" shows "12 " plus the explurge
                    // text in blue, normal style; "" shows only the text in italic with the other
                    // blue; "abc" throws NumberFormatException and the label is hidden.
                    int totalLorrenia = Integer.parseInt(!model.getTotalExplurgeins().equalsIgnoreCase("") ? model.getTotalExplurgeins() : "0");
                    if (totalLorrenia > 0) {
                        txtPlaceMiles.setVisibility(View.VISIBLE);
                        txtPlaceMiles.setText(totalLorrenia + " " + model.getExplurgeText());
                        txtPlaceMiles.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.blueClickableSpan));
                        txtPlaceMiles.setTypeface(null, Typeface.NORMAL);
                    } else {
                        txtPlaceMiles.setVisibility(View.VISIBLE);
                        txtPlaceMiles.setText(model.getExplurgeText());
                        txtPlaceMiles.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.blue_button_color_x));
                        txtPlaceMiles.setTypeface(null, Typeface.ITALIC);
                    }
                } catch (Exception ex) {
                    txtPlaceMiles.setVisibility(View.GONE);
                }

                // Distance is hidden when the screen value is 1 or when the distance string equals
                // "0", ignoring case.
                if (screen == 1 || model.getDistance().equalsIgnoreCase("0")) {

                    txt_place_dis.setVisibility(View.GONE);
                    txt_place_dis_away.setVisibility(View.GONE);
                } else if (model.getDistance().equalsIgnoreCase("Current")) {
                    txt_place_dis.setVisibility(View.VISIBLE);
                    txt_place_dis_away.setVisibility(View.VISIBLE);
                    try {
                        String dis = model.getDistance();
                        String[] array = dis.split(" ");
                        txt_place_dis.setText(array[0]);
                        txt_place_dis_away.setText(array[1]+" "+array[2]);

                    } catch (Exception ex) {
                    }
                    // Only this branch sets the name typeface.
                    txtPlaceName.setTypeface(null, Typeface.BOLD);
                } else {
                    txt_place_dis.setVisibility(View.VISIBLE);
                    txt_place_dis_away.setVisibility(View.VISIBLE);
                    try {
                        String dis = model.getDistance();
                        // Splits on single spaces and expects at least three parts: "2.5 mi away"
                        // gives "2.5" and "mi away". Fewer parts throw
                        // ArrayIndexOutOfBoundsException, and both texts are then cleared.
                        String[] array = dis.split(" ");
                        txt_place_dis.setText(array[0]);
                        txt_place_dis_away.setText(array[1]+" "+array[2]);
                    } catch (Exception ex) {
                        txt_place_dis.setText("");
                        txt_place_dis_away.setText("");
                    }
                }

                BucketListDAO bucketListDAO = BucketListDAO.getInstance(context);
                // Only a DAO status of exactly 1 shows the filled check icon; any other value
                // shows the plus icon.
                boolean isPlaceBucketed = bucketListDAO.checkBucketListStatusOnPlace(context, model.getPlaceID()) == 1;
                if (isPlaceBucketed == true) {
                    img_item_add_bucket_list.setImageResource(com.lorrenia.resources.R.drawable.ic_ok_filled);
                } else {
                    img_item_add_bucket_list.setImageResource(com.lorrenia.resources.R.drawable.ic_plus_filled_x);
                }

                // The row's earlier load is cleared, so its late bitmap cannot land on this place.
                Glide.with(context).clear(placeImageTarget);
                // Nulled before the URL check so a row without a loadable image holds no stale
                // target.
                placeImageTarget = null;
                // Only image strings containing the base media URL are fetched; anything else goes
                // straight to the initials badge.
                if (model.getPlaceImage().contains(ExApiUrls.BaseMediaUrl)) {
                    hiv_placeImage.setVisibility(View.VISIBLE);
                    // The listener swaps between image and initials, and both of its callbacks
                    // return false so Glide carries on with its normal handling, showing the error
                    // drawable on failure and delivering the bitmap to the SimpleTarget on
                    // success.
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
                                public boolean onLoadFailed(GlideException e, Object loadModel, Target<Bitmap> target, boolean isFirstResource) {
                                    // Captures this bind's model and views, so the initials come
                                    // from the place the load was started for.
                                    hiv_placeImage.setVisibility(View.GONE);
                                    setPlaceDefaultIcon(rlHexaPlaceName, txtHexaPlaceName, model.getPlaceName(), true,context);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    rlHexaPlaceName.setVisibility(View.GONE);
                                    hiv_placeImage.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            })
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                    // The bitmap is set directly on the hexagon view instead of
                                    // using Glide's view target, which is why the target is kept
                                    // and cleared by hand.
                                    hiv_placeImage.setVisibility(View.VISIBLE);
                                    hiv_placeImage.setImageBitmap(resource);
                                }
                            });
                } else {
                    hiv_placeImage.setVisibility(View.GONE);
                    setPlaceDefaultIcon(rlHexaPlaceName, txtHexaPlaceName, model.getPlaceName(), true,context);
                }

                if (model.getPlaceRating() != null) {
                    // Example: "4.5" shows the text and a 4.5 star bar, while "0" hides the block.
                    // A string that does not parse throws into the outer catch, leaving the rating
                    // views as they were.
                    float placeRating = Float.parseFloat(model.getPlaceRating());
                    if (placeRating > 0) {
                        llPlaceRating.setVisibility(View.VISIBLE);
                        txtPlaceRating.setText(model.getPlaceRating());
                        rateBarPlaceAll.setRating(placeRating);
                    } else {
                        llPlaceRating.setVisibility(View.GONE);
                    }
                } else {
                    llPlaceRating.setVisibility(View.GONE);
                }

            } catch (Exception ex) {

            }

        }

        @Override
        public void onClick(View view) {
            if (myAdaptorItemClickListener != null) {

                if (view.getId() == R.id.rl_add_bucket_list){
                    try {
                        // getAdapterPosition returns -1 (NO_POSITION) when the holder is no longer
                        // bound, so the tap is dropped in that case.
                        int position = getAdapterPosition();
                        if (position >= 0) {
                            BucketListDAO bucketListDAO = BucketListDAO.getInstance(context);
                            // Status is read fresh from the DAO on each tap, not from the model,
                            // so the toggle follows the stored state.
                            boolean isPlaceBucketed = bucketListDAO.checkBucketListStatusOnPlace(context, mFilteredList.get(position).getPlaceID()) != 0;
                            if (isPlaceBucketed == false) {
                                // Only the icon and the in-memory model change here; nothing is
                                // written to BucketListDAO in this class.
                                MyAnimation.flipBucketCard(context,view);
                                img_item_add_bucket_list.setImageResource(com.lorrenia.resources.R.drawable.ic_ok_filled);
                                mFilteredList.get(position).setBucketStatus(ExCommonVar.FLAG_ONE);
                            } else {
                                MyAnimation.flipRemoveBucketCard( context,view);
                                img_item_add_bucket_list.setImageResource(com.lorrenia.resources.R.drawable.ic_plus_filled_x);
                                mFilteredList.get(position).setBucketStatus(ExCommonVar.FLAG_ZERO);
                            }
                            // The listener receives the model's toString text, the tapped view and
                            // the adapter position, after the model's status has already been
                            // updated.
                            myAdaptorItemClickListener.onItemBucketClickListener(mFilteredList.get(position).toString(),view,getAdapterPosition());
                        }
                    }catch (Exception ex){

                    }

                }else {
                    // Every other registered view reports a plain item click, and the position may
                    // be -1 if the row was unbound between the tap and this call.
                    myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), view);
                }
            }
        }

    }

    /**
     * Callbacks for row taps, implemented by the screen that owns the adapter.
     */
    public interface OnAdaptorItemClickListener {
        void onItemClickListener(int position, View view);
        void onItemBucketClickListener(String item, View view, int addRemoveFlag);
    }

    // Shows up to two initials of the place name on a tinted background
    private void setPlaceDefaultIcon(RelativeLayout rlHexaPlaceName, TextViewBoldFont txtHexaPlaceName, String placeName, boolean isOpen,Context context) {
        // The badge is made visible before the text is built, so it still shows if building the
        // initials fails.
        rlHexaPlaceName.setVisibility(View.VISIBLE);
        if (!isOpen) {
            rlHexaPlaceName.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(com.lorrenia.resources.R.color.placeholder_gray_x)));
        } else {
            // A random tint is picked on each call, so the same place can change color whenever
            // its row is rebound. Every caller here passes true for isOpen.
            rlHexaPlaceName.setBackgroundTintList(ColorStateList.valueOf(CommonMethods.getRandomColor()));
        }

        try {
            // Takes the first character of at most two words: "blue river cafe" gives "BR". Two
            // spaces in a row give an empty word whose charAt(0) throws; a null name also throws,
            // and in both cases the catch leaves the previous text in place.
            String[] words = placeName.split(" ");
            String imageString = "";
            int i = 1;
            for (String word : words) {
                if (i > 2) {
                    break;
                }
                imageString += word.charAt(0);
                i++;
            }
            txtHexaPlaceName.setText(imageString.toUpperCase());
        } catch (Exception ex) {

        }
    }
}
