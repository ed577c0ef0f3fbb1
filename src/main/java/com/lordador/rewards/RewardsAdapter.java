/*
 * Binds a list of RewardInfoModel entries into a RecyclerView. Each non-null entry becomes a
 * reward card and each null entry becomes a shimmering loading row. getItemViewType picks the row
 * kind from the entry, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * either fills a RewardsViewHolder through setItem or starts the shimmer. The adapter keeps the
 * caller's list instance and reads it on every bind and click, so the caller changes rows by
 * editing that list and notifying the adapter. Taps reach the screen only after
 * setOnAdaptorItemClickListener has been called.
 */
package com.lordador.rewards;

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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.models_module.rewards.RewardInfoModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExDateTimeUtils;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.List;

public class RewardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType; the loading kind marks a null entry in the list.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;

    Context context;
    private int visibleThreshold = 0;


    /**
     * Holds the reference passed to the constructor, not a copy. Null entries are allowed and
     * become loading rows, but the list itself must not be null, because getItemCount, binding and
     * clicks all read it directly.
     */
    List<RewardInfoModel> mRewardInfoModelList;


    /**
     * Per-instance listener, so it is released together with the adapter and the screen that set it.
     */
    private onRewardAdapterListener onRewardAdapterListener;


    /**
     * Callback to the owning screen, given the adapter position, the tapped row view and the model
     * found at that position.
     */
    public interface onRewardAdapterListener {

        void onItemClick(int position, View view, RewardInfoModel rewardInfoModel);
    }

    public RewardsAdapter(Context mContext, List<RewardInfoModel> mRewardInfoModelList) {

        this.context = mContext;
        this.mRewardInfoModelList = mRewardInfoModelList;

    }

    /**
     * Sets the click listener for this adapter instance only.
     */
    public void setOnAdaptorItemClickListener(onRewardAdapterListener aOnAdaptorItemClick) {
        this.onRewardAdapterListener = aOnAdaptorItemClick;
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry means a loading row. For example, the list [a, b, null] yields types 1, 1,
        // 0, so only the third row shows the shimmer.
        return mRewardInfoModelList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Loading rows use a layout from the shared resources module, while reward cards below use
        // the rewards module's own layout.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_shimmer_bottom_pagination_reward_cat, parent, false);
            return new ShimmerProgressViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(com.lorrenia.rewards.R.layout.ex_item_rewards_info, parent, false);
        // The holder keeps the adapter's context, which setItem needs for Glide, colours and the
        // session's dark-mode flag.
        return new RewardsViewHolder(context, view);


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RewardInfoModel user = mRewardInfoModelList.get(position);


        if (holder instanceof RewardsViewHolder) {
            try {
                // setItem runs only when the position is still inside the list. Any exception it
                // throws is printed, and the row keeps whatever was set before the failure.
                if (mRewardInfoModelList.size() > position) {
                    ((RewardsViewHolder) holder).setItem(mRewardInfoModelList.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (holder instanceof ShimmerProgressViewHolder) {
            ((ShimmerProgressViewHolder) holder).shimmerFrameLayout.startShimmer();
        }
    }

    @Override
    public int getItemCount() {
        // Null loading entries are counted too, so three rewards followed by one null report four
        // rows.
        return mRewardInfoModelList.size();
    }


    public class RewardsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtRewardPercent, txtRewardPercentOffer, txt_reward_expire_date, rewardUseNow, rewardNow, rewardLocktxt1, rewardLocktxt;
        CardView card_view_reward;
        TextView txtLevelIcon;
        ImageView imgBrandLogo;
        RelativeLayout rlLock, main_container;
        ImageView imgLevelIcon;

        public RewardsViewHolder(Context context, View itemView) {
            super(itemView);
            // Ids come from three different R classes. Each must exist in the inflated reward
            // layout, or findViewById returns null and the first use in setItem throws.
            main_container = itemView.findViewById(com.lorrenia.profilemod.R.id.main_container);
            rewardNow = itemView.findViewById(R.id.rewardNow);
            rlLock = itemView.findViewById(R.id.rlLock);
            txtRewardPercent = itemView.findViewById(R.id.txtRewardPercent);
            txtRewardPercentOffer = itemView.findViewById(R.id.txtRewardPercentOffer);
            rewardUseNow = itemView.findViewById(com.lorrenia.profilemod.R.id.rewardUseNow);
            card_view_reward = itemView.findViewById(com.lorrenia.profilemod.R.id.card_view_reward);
            imgLevelIcon = itemView.findViewById(com.lorrenia.rewards.R.id.imgLevelIcon2);
            imgBrandLogo = itemView.findViewById(R.id.imgCompanyLogo);
            txtLevelIcon = itemView.findViewById(R.id.txtLevelIcon);
            rewardLocktxt1 = itemView.findViewById(com.lorrenia.rewards.R.id.rewardLocktxt1);
            rewardLocktxt = itemView.findViewById(R.id.rewardLocktxt);
            txt_reward_expire_date = itemView.findViewById(R.id.txt_reward_expire_date);

            // The whole row is clickable, and onClick below turns the tap into a listener call.
            itemView.setOnClickListener(this);

        }

        public void setItem(RewardInfoModel pModel) {
            txtRewardPercent.setText(pModel.getRewardDiscountText());

            // A pause flag of "1" dims the card to 20% opacity, shows the lock overlay and hides
            // the use-now label. INVISIBLE keeps the label's space, so the card does not change
            // size. Both branches set all three states, so a recycled holder never keeps the last
            // row's lock.
            if (pModel.getRewardPause().equalsIgnoreCase("1")) {
                main_container.setAlpha(.2f);
                rlLock.setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.rewardUseNow).setVisibility(View.INVISIBLE);
            } else {
                main_container.setAlpha(1f);
                rlLock.setVisibility(View.GONE);
                itemView.findViewById(R.id.rewardUseNow).setVisibility(View.VISIBLE);
            }
            // The expiry date is reformatted by ExDateTimeUtils and prefixed with fixed English
            // text.
            txt_reward_expire_date.setText("Expires on " + ExDateTimeUtils.convertFromDateTimeToDateth(pModel.getRewardExpiryDate()));

            // The unlock message is rendered as compact HTML, and the view is hidden when the
            // message is null or empty.
            if (pModel.getRewardUnlockMsg() != null && pModel.getRewardUnlockMsg().length() > 0) {
                rewardLocktxt.setVisibility(View.VISIBLE);
                rewardLocktxt.setText(Html.fromHtml(pModel.getRewardUnlockMsg(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                rewardLocktxt.setVisibility(View.GONE);
            }
            // With no logo URL any pending load is cancelled and the view is cleared, so a recycled
            // holder does not show the previous reward's logo. Both listener callbacks return false, so
            // Glide still applies its default placeholder and result handling.
            if (!TextUtils.isEmpty(pModel.getBrandLogo())) {
                Glide.with(context)
                        .load(pModel.getBrandLogo())
                        .placeholder(R.drawable.rewards_placeholder)
                        .fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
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

            // The level icon is updated only when a level string is present; otherwise the image
            // view keeps its current drawable.
            if (pModel.getRewardLevel() != null && pModel.getRewardLevel().length() > 0) {
                imgLevelIcon.setImageResource(ExCommonMethods.getInstance().getUserLevelIconTraBg(context, pModel.getRewardLevel()));

            }
            // In dark mode the card background is first set to the normal dark colour, then chosen
            // again by the pause flag: a paused reward gets the disabled colour, any other gets
            // the normal dark colour. Light mode uses a white card whether or not the reward is
            // paused.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                txtRewardPercent.setTextColor(context.getResources().getColor(R.color.white));
                txt_reward_expire_date.setTextColor(context.getResources().getColor(R.color.white));
                rewardUseNow.setTextColor(context.getResources().getColor(R.color.white));
                card_view_reward.setBackgroundColor(context.getResources().getColor(R.color.dark_mode_card_background_color));

                if (pModel.getRewardPause().equalsIgnoreCase("1")) {
                    card_view_reward.setBackgroundColor(context.getResources().getColor(R.color.dark_mode_reward_disable_item_background_color));
                } else {
                    card_view_reward.setBackgroundColor(context.getResources().getColor(R.color.dark_mode_card_background_color));
                }
            } else {
                txtRewardPercent.setTextColor(context.getResources().getColor(R.color.black_text));
                txt_reward_expire_date.setTextColor(context.getResources().getColor(R.color.black_text));
                rewardUseNow.setTextColor(context.getResources().getColor(R.color.black_text));
                card_view_reward.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is -1 while the row is being removed or the list is updating, and
            // may be past the end after the list shrinks. The range check drops such taps instead
            // of reading a stale or missing index.
            if (onRewardAdapterListener != null && getAdapterPosition() >= 0 && getAdapterPosition() < mRewardInfoModelList.size()) {
                RewardInfoModel itemFollow = mRewardInfoModelList.get(getAdapterPosition());

                onRewardAdapterListener.onItemClick(getAdapterPosition(), v, itemFollow);
            }
        }
    }

    public class ShimmerProgressViewHolder extends RecyclerView.ViewHolder {
        private ShimmerFrameLayout shimmerFrameLayout;

        public ShimmerProgressViewHolder(View itemView) {
            super(itemView);

            // The shimmer container inside the loading row; onBindViewHolder starts its animation
            // each time the row is bound.
            shimmerFrameLayout = itemView.findViewById(R.id.shimmer_view_container);
        }
    }
}
