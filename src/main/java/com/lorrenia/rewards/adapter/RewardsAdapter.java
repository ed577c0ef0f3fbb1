/*
 * Shows reward cards built from RewardInfoModel entries, plus a shimmer row used as a paging
 * loader. A null entry in the list stands for the loader: showRecyclerViewLoader appends one,
 * hideRecyclerViewLoader removes it, and getItemViewType maps null to the shimmer holder. On every
 * bind, a card holder sets its text, lock state, expiry date, brand logo, level icon and theme
 * colours from RewardsUtil. A tap on a card goes to the per-instance listener with the position
 * and the bound model. The adapter changes the list passed to its constructor, so the caller sees
 * the loader entries being added and removed.
 */
package com.lorrenia.rewards.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.models_module.rewards.RewardInfoModel;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExDateTimeUtils;
import com.lorrenia.rewards.R;
import com.lorrenia.rewards.utils.RewardsUtil;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.List;

public class RewardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The caller's list, used in place. While the loader is shown, it ends with one null entry.
     */
    List<RewardInfoModel> mRewardInfoModelList;

    private final int VIEW_TYPE_ITEM = 1, VIEW_TYPE_LOADING = 0;
    private int visibleThreshold = 0;
    /**
     * Per-instance listener, so it is released together with the adapter and the screen that set it.
     */
    private onRewardAdapterListener onRewardAdapterListener;

    public RewardsAdapter(Context context, List<RewardInfoModel> mRewardInfoModelList) {
        this.context = context;
        this.mRewardInfoModelList = mRewardInfoModelList;
    }

    public interface onRewardAdapterListener {
        void onItemClick(int position, View view, RewardInfoModel rewardInfoModel);
    }

    public void setOnAdaptorItemClickListener(onRewardAdapterListener onRewardAdapterListener) {
        this.onRewardAdapterListener = onRewardAdapterListener;
    }

    /**
     * True from showRecyclerViewLoader until hideRecyclerViewLoader. Nothing else in this adapter
     * changes it.
     */
    private boolean loading = false;

    public boolean isLoading() {
        return loading;
    }

    // The page loader is a null row at the end of the list, drawn as the shimmer row.
    public void showRecyclerViewLoader() {
        loading = true;
        // With 10 rewards, the null goes to index 10 and the size becomes 11.
        // notifyItemInserted(10) then animates only that row. Calling this twice adds two loader
        // rows, while hide removes only one.
        mRewardInfoModelList.add(null);
        notifyItemInserted(mRewardInfoModelList.size() - 1);
    }

    public void hideRecyclerViewLoader() {
        // The flag is cleared even when no loader row is present.
        loading = false;
        int last = mRewardInfoModelList.size() - 1;
        // Only a null last entry is removed. On an empty list, or when real items were appended
        // after the loader, the list stays as it is.
        if (last >= 0 && mRewardInfoModelList.get(last) == null) {
            mRewardInfoModelList.remove(last);
            notifyItemRemoved(last);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mRewardInfoModelList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        }
        return VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The loader row uses the shared shimmer layout. Any other type gets a reward card.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(com.lorrenia.resources.R.layout.item_shimmer_bottom_pagination_reward_cat, viewGroup, false);
            return new ShimmerProgressViewHolder(view);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rewards_info_v1, viewGroup, false);
        return new RewardsViewHolder(context, view);

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        RewardInfoModel rewardInfoModel = mRewardInfoModelList.get(position);
        // The holder type picks the branch, not the entry. A null entry only reaches the shimmer
        // holder because getItemViewType and onCreateViewHolder agree on it. Binding a shimmer
        // holder starts its animation each time it is shown.
        if (viewHolder instanceof RewardsViewHolder) {
            try {
                if (mRewardInfoModelList.size() > position) {
                    ((RewardsViewHolder) viewHolder).setItem(mRewardInfoModelList.get(position));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (viewHolder instanceof ShimmerProgressViewHolder) {
            ((ShimmerProgressViewHolder) viewHolder).shimmerFrameLayout.startShimmer();
        }
    }

    @Override
    public int getItemCount() {
        return mRewardInfoModelList.size();
    }


    /**
     * Holds one reward card. Views are looked up once in the constructor, and setItem rewrites
     * each of them on every bind.
     */
    public class RewardsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView border_line;
        ImageView imgBrandLogo;
        TextView txtRewardPercent;
        TextView txtLevelIcon;
        ImageView imgLevelIcon;
        TextView rewardNow;
        TextView txtRewardPercentOffer;
        TextViewMediumFont rewardUseNow;
        CardView card_view_reward;
        RelativeLayout rlLock;
        TextView rewardLocktxt1;
        TextView rewardLocktxt;
        TextView txt_reward_expire_date;
        RelativeLayout main_container;


        public RewardsViewHolder(Context context, View view) {
            super(view);
            main_container = view.findViewById(R.id.main_container);
            rewardNow = view.findViewById(R.id.rewardNow);
            rlLock = view.findViewById(R.id.rlLock);
            txtRewardPercent = view.findViewById(R.id.txtRewardPercent);
            txtRewardPercentOffer = view.findViewById(R.id.txtRewardPercentOffer);
            rewardUseNow = view.findViewById(R.id.rewardUseNow);
            card_view_reward = view.findViewById(R.id.card_view_reward);
            imgLevelIcon = view.findViewById(R.id.imgLevelIcon2);
            imgBrandLogo = view.findViewById(R.id.imgCompanyLogo);
            txtLevelIcon = view.findViewById(R.id.txtLevelIcon);
            rewardLocktxt1 = view.findViewById(R.id.rewardLocktxt1);
            rewardLocktxt = view.findViewById(R.id.rewardLocktxt);
            txt_reward_expire_date = view.findViewById(R.id.txt_reward_expire_date);
            border_line = view.findViewById(R.id.border_line);
            // The corner radius is set in code as 20 pixels for every card.
            card_view_reward.setRadius(20f);
            view.setOnClickListener(this);

            // The layout params object is edited in place before the card is attached. Every card
            // therefore takes the height RewardsUtil.getRewardItemHeight returns for the adapter's
            // context.
            ViewGroup.LayoutParams params = main_container.getLayoutParams();
            params.height = RewardsUtil.getRewardItemHeight(RewardsAdapter.this.context);

        }
        /**
         * In each check, each branch resets what the other sets, since a recycled card may still
         * show the previous reward's lock, logo or icon.
         */
        public void setItem(RewardInfoModel model) {
            txtRewardPercent.setText(model.getRewardDiscountText());
            // Paused reward: show the lock overlay
            if ("1".equalsIgnoreCase(model.getRewardPause())) {
                //Need to decrease the opacity to 20%
                main_container.setAlpha(0.2f);
                // The lock text is kept at 80% opacity. The use-now view is made INVISIBLE rather
                // than GONE, so a paused card keeps the same layout as an active one.
                rewardLocktxt.setAlpha(0.8f);
                rlLock.setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.rewardUseNow).setVisibility(View.INVISIBLE);
            } else {
                // An active reward gets back full opacity, and the lock overlay is taken out of
                // the layout.
                main_container.setAlpha(1f);
                rlLock.setVisibility(View.GONE);
                itemView.findViewById(R.id.rewardUseNow).setVisibility(View.VISIBLE);
            }

            // ExDateTimeUtils.convertFromDateTimeToDateth formats the raw expiry date, which is
            // then prefixed with a fixed English label.
            txt_reward_expire_date.setText("Expires on " + ExDateTimeUtils.convertFromDateTimeToDateth(model.getRewardExpiryDate()));
            // A null or empty unlock message hides the text. Otherwise the message is parsed as
            // HTML in compact mode, so its tags become styling.
            if (model.getRewardUnlockMsg() != null && model.getRewardUnlockMsg().length() > 0) {
                rewardLocktxt.setVisibility(View.VISIBLE);
                rewardLocktxt.setText(Html.fromHtml(model.getRewardUnlockMsg(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                rewardLocktxt.setVisibility(View.GONE);
            }
            // With no logo URL any pending load is cancelled and the view is cleared, so a recycled
            // card does not show the previous reward's logo. The level icon below works the same way.
            if (!TextUtils.isEmpty(model.getBrandLogo())) {
                // DiskCacheStrategy.ALL keeps both the downloaded and the resized image on disk.
                // The placeholder shows until the load ends.
                Glide.with(context)
                        .load(model.getBrandLogo())
                        .placeholder(com.lorrenia.resources.R.drawable.rewards_placeholder)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide finish the request in its usual way.
                                // Both callbacks only observe the result.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imgBrandLogo);
            } else {
                Glide.with(context).clear(imgBrandLogo);
                imgBrandLogo.setImageDrawable(null);
            }
            if (model.getRewardLevel() != null && model.getRewardLevel().length() > 0) {
                // ExCommonMethods supplies the icon resource for the level string. A null or empty
                // level clears the icon.
                imgLevelIcon.setImageResource(ExCommonMethods.getInstance().getUserLevelIconTraBg(context, model.getRewardLevel()));
            } else {
                imgLevelIcon.setImageDrawable(null);
            }
            // Theme colours come from RewardsUtil on every bind, so cards follow whatever those
            // methods return for the current context. The divider colour is a resource id resolved
            // through ContextCompat, while the text and card colours are used as returned.
            border_line.setColorFilter(ContextCompat.getColor(context, RewardsUtil.getRewardDividerColor(context)), android.graphics.PorterDuff.Mode.SRC_ATOP);
            txtRewardPercent.setTextColor(RewardsUtil.getTextColor(context));
            txt_reward_expire_date.setTextColor(RewardsUtil.getTextColor(context));
            card_view_reward.setCardBackgroundColor(RewardsUtil.getCardBackgroundColor(context));
        }

        @Override
        public void onClick(View v) {
            if (onRewardAdapterListener != null) {
                // The range check skips taps while the holder is unbound (position -1) or after
                // the list has shrunk. The position passed on is an index into this adapter's
                // list. The loader row never reaches this code, because its holder sets no click
                // listener.
                if (getAdapterPosition() >= 0 && getAdapterPosition() < mRewardInfoModelList.size()) {
                    RewardInfoModel rewardInfoModel = mRewardInfoModelList.get(getAdapterPosition());
                    onRewardAdapterListener.onItemClick(getAdapterPosition(), v, rewardInfoModel);
                }
            }
        }
    }

    /**
     * The loader row. It holds only the shimmer container, which onBindViewHolder starts.
     */
    public class ShimmerProgressViewHolder extends RecyclerView.ViewHolder {
        private ShimmerFrameLayout shimmerFrameLayout;

        public ShimmerProgressViewHolder(View itemView) {
            super(itemView);
            shimmerFrameLayout = itemView.findViewById(R.id.shimmer_view_container);
        }
    }

}
