/*
 * Shows reward categories, each row titled with its name and status and holding a nested grid of
 * that category's rewards. Each time a row is bound, a new RewardsAdapter is created over the
 * category's own reward list and shown in a two-column vertical grid. Taps on child cards are
 * forwarded through parentAdapterListener, so the screen sets one listener here instead of one on
 * each child adapter. A null category entry is drawn as a shimmer loader row.
 */
package com.lorrenia.rewards.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.rewards.RewardInfoModel;
import com.lorrenia.models_module.rewards.RewardsCatModel;
import com.lorrenia.rewards.R;
import com.lorrenia.rewards.utils.RewardsUtil;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RewardsParentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The caller's list, used in place without copying. getItemCount and binding read it directly.
     */
    public List<RewardsCatModel> mFilteredList;
    private final int VIEW_TYPE_ITEM = 1, VIEW_TYPE_LOADING = 0;
    /**
     * The field is read when a card is tapped, not when a row is bound. A listener set after rows
     * are shown still takes effect.
     */
    ParentAdapterListener parentAdapterListener;

    public RewardsParentAdapter(Context context, List<RewardsCatModel> mFilteredList) {
        this.context = context;
        this.mFilteredList = mFilteredList;
    }

    public interface ParentAdapterListener{
        void onItemClick(int position, View view, RewardInfoModel rewardInfoModel);
    }
    /**
     * Sets the listener that receives child card taps. A null listener stops forwarding.
     */
    public void onAdapterItemClickListener(ParentAdapterListener parentAdapterListener) {
        this.parentAdapterListener = parentAdapterListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries map to the shimmer loader, whose animation is started in onBindViewHolder.
        if (mFilteredList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        }
        return VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shimmer_view_reward_grid_pagination, viewGroup, false);
            return new  ShimmerProgressViewHolder(view);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rewards_cat_perent, viewGroup, false);
        return new RewardParentViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        RewardsCatModel cusBulkModel = mFilteredList.get(position);
        // A failure in setItem is printed and swallowed, so one bad category leaves its row partly
        // bound rather than ending the list.
        if (viewHolder instanceof RewardParentViewHolder) {
            try {
                if (mFilteredList.size() > position) {
                    ((RewardParentViewHolder) viewHolder).setItem(mFilteredList.get(position));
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
        return mFilteredList.size();
    }

    public class RewardParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RecyclerView mChildRecyclerView;
        TextView txt_rewards_cat;
        TextView txt_rewards_view_all;
        TextView txt_rewards_active;


        public RewardParentViewHolder(View view) {
            super(view);
            txt_rewards_cat = view.findViewById(R.id.txt_rewards_cat);
            txt_rewards_active = view.findViewById(R.id.txt_rewards_active);
            mChildRecyclerView = view.findViewById(R.id.rv_rewards_child);
            txt_rewards_view_all = view.findViewById(R.id.txt_rewards_view_all);
            // Text colours are set once per holder here, not in setItem, so only newly created
            // holders pick up a change.
            txt_rewards_cat.setTextColor(RewardsUtil.getTextColor(context));
            txt_rewards_active.setTextColor(RewardsUtil.getTextColor(context));

        }
        public void setItem(RewardsCatModel model) {
            txt_rewards_cat.setText(model.getCategoryName());
            if (!TextUtils.isEmpty(model.getActiveStatusText())) {
                // The leading space separates the status text from the category label. If the
                // status is empty the text is cleared.
                txt_rewards_active.setText(" " + model.getActiveStatusText());
            } else {
                txt_rewards_active.setText("");
            }
            // A null or empty reward list hides the nested grid, while the row keeps its title and
            // status.
            if(model.getRewardInfo() == null || model.getRewardInfo().size() == 0){
                mChildRecyclerView.setVisibility(View.GONE);
            }else {
                mChildRecyclerView.setVisibility(View.VISIBLE);
                List<View> viewEvents = new ArrayList<>();

                if (model.getRewardInfo() != null) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    // Two columns scrolling vertically. Each bind of this holder replaces the old
                    // layout manager and adapter with fresh ones.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);

                    mChildRecyclerView.setLayoutManager(gridLayoutManager);
                    // The child adapter gets the category's own list. Loader rows shown through it
                    // would be added to and removed from that list.
                    RewardsAdapter rewardsAdapter = new RewardsAdapter(context, model.getRewardInfo());
                    mChildRecyclerView.setAdapter(rewardsAdapter);

                    // Each child adapter gets its own click listener. Clicks reach the same
                    // parentAdapterListener.
                    rewardsAdapter.setOnAdaptorItemClickListener(new RewardsAdapter.onRewardAdapterListener() {
                        @Override
                        public void onItemClick(int position, View view, RewardInfoModel rewardInfoModel) {

                            // The position passed on is the card's index within its category, not
                            // the category's position in this list.
                            if(parentAdapterListener != null)
                                parentAdapterListener.onItemClick(position,view,rewardInfoModel);

                        }
                    });
                }
            }

        }

        @Override
        public void onClick(View v) {
        }
    }

    public class ShimmerProgressViewHolder extends RecyclerView.ViewHolder {
        private ShimmerFrameLayout shimmerFrameLayout;

        public ShimmerProgressViewHolder(View itemView) {
            super(itemView);
            shimmerFrameLayout = itemView.findViewById(R.id.shimmer_view_container);
            // Hides the second row of the shimmer layout, so the loader shows a single row of
            // placeholders.
            itemView.findViewById(R.id.ll_row_2).setVisibility(View.GONE);
        }
    }
}
