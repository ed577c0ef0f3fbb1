/*
 * Shows a two-level list in which each non-null TravellingCatResponse becomes a category row, and
 * null entries become spinner rows. A category row shows its title and a nested three-column grid
 * of its items, drawn by ChildTravellingByAdapter. Row visibility, the more icon and the grid all
 * depend on how many items the category has. A tap on a grid item goes to OnAdapterListener with
 * the parent row's position, the child's index and the item's msgTitle. Dark mode picks a separate
 * row layout when each holder is created.
 */
package com.lordador.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lordador.R;
import com.lordador.activitys.TravellingBy.ChildTravellingByAdapter;
import com.lordador.activitys.TravellingBy.TravellingByResponse;
import com.lordador.activitys.TravellingBy.TravellingCatResponse;

import java.util.ArrayList;
import java.util.List;

public class ParentTravellingByAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    public List<TravellingCatResponse> mFilteredList;
    private RecycleListener clicklistener = null;
    int activity;
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    /**
     * Set through onAdapterItemClickListener and read when a child item is tapped, so if it is
     * unset, child taps are ignored.
     */
    OnAdapterListener onAdapterListener;

    public ParentTravellingByAdapter(List<TravellingCatResponse> mFilteredList, Context context, int activity) {
        this.context = context;
        this.mFilteredList = mFilteredList;
        this.activity = activity;
    }

    public void onAdapterItemClickListener(OnAdapterListener listener) {
        this.onAdapterListener = listener;
    }

    public interface OnAdapterListener {
        /**
         * pos is the parent row's adapter position and childClickPos is the tapped item's index in
         * the child grid; the shown call always passes true for childPos.
         */
        void onItemClick(int pos, View view, boolean childPos, int childClickPos, String title);
    }

    @Override
    public int getItemViewType(int position) {
        // A null category slot is drawn as a spinner row.
        if (mFilteredList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ParentTravellingByAdapter.ProgressViewHolder(view);
        } else {
            // Dark mode is read once per holder, and it selects a whole separate layout instead of
            // recolouring the views.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_travelling_perent_dark_mode, parent, false);
                return new ParentTravellingByAdapter.SayViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_travelling_perent, parent, false);
                return new ParentTravellingByAdapter.SayViewHolder(view);
            }

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TravellingCatResponse response = mFilteredList.get(position);
        if (viewHolder instanceof SayViewHolder) {
            try {
                // Exceptions thrown while binding a category are printed and swallowed.
                if (mFilteredList.size() > position) {
                    ParentTravellingByAdapter.SayViewHolder holder = (ParentTravellingByAdapter.SayViewHolder) viewHolder;
                    holder.setItem(mFilteredList.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (viewHolder instanceof ParentTravellingByAdapter.ProgressViewHolder) {
            ParentTravellingByAdapter.ProgressViewHolder progressViewHolder = (ParentTravellingByAdapter.ProgressViewHolder) viewHolder;
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes null spinner entries.
        return mFilteredList.size();
    }

    public class SayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_notification_title;
        ImageView img_notification_more;
        TextView txt_child_more;

        RecyclerView mChildRecyclerView;
        RelativeLayout itemNotificationView;

        public SayViewHolder(View itemView) {
            super(itemView);

            View itemHCSayExplugeChild = itemView.findViewById(R.id.rr_row_explurge_achievements_title);
            // INVISIBLE hides this title row but keeps the space it takes in the layout.
            itemHCSayExplugeChild.setVisibility(View.INVISIBLE);

            txt_notification_title = (TextView) itemView.findViewById(R.id.txt_notification_title);
            img_notification_more = (ImageView) itemView.findViewById(R.id.img_notification_more);
            txt_child_more = (TextView) itemView.findViewById(R.id.txt_notification_child_more);
            mChildRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_notification_child);
            itemNotificationView = (RelativeLayout) itemView.findViewById(R.id.item_notification_main_view);
            img_notification_more.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }

        public void setItem(TravellingCatResponse item) {
            txt_notification_title.setText(item.getCategory());

            // A category with no items hides its whole row view along with the child grid below.
            if (item.getData().size() == 0) {
                itemNotificationView.setVisibility(View.GONE);
            } else {
                itemNotificationView.setVisibility(View.VISIBLE);
            }

            // The more icon appears only when there are 3 or more items; for example, 2 items hide
            // it and 3 show it.
            if (item.getData().size() < 3) {
                img_notification_more.setVisibility(View.GONE);
            } else {
                img_notification_more.setVisibility(View.VISIBLE);
            }

            if (item.getData().size() == 0) {
                mChildRecyclerView.setVisibility(View.GONE);
                txt_child_more.setVisibility(View.GONE);
            } else {
                mChildRecyclerView.setVisibility(View.VISIBLE);
                List<TravellingByResponse> mFilteredData = new ArrayList<>();

                if (item.getData() != null) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                    GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
                    // Each bind installs a new three-column grid layout manager and a new child
                    // adapter, so a recycled holder shows only the current category's items.
                    mChildRecyclerView.setLayoutManager(mLayoutManager);
                    ChildTravellingByAdapter childAdapter = new ChildTravellingByAdapter(item.getData(), context);
                    RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                    // Adding and removing child items each animate over 500 ms.
                    itemAnimator.setAddDuration(500);
                    itemAnimator.setRemoveDuration(500);
                    // The spacing decoration is added only once per child RecyclerView, so a
                    // rebind of a recycled holder keeps the same gaps.
                    if (mChildRecyclerView.getItemDecorationCount() == 0) {
                        mChildRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, false));
                    }
                    mChildRecyclerView.setItemAnimator(itemAnimator);
                    mChildRecyclerView.setAdapter(childAdapter);

                    // Taps are forwarded only when the model is non-null, the child position is
                    // not negative and a parent listener is set.
                    childAdapter.setOnAdaptorItemClickListener(new ChildTravellingByAdapter.OnAdaptorItemClickListener() {
                        @Override
                        public void onItemClickListener(int pos, View view, String string, TravellingByResponse model) {
                            int childPos = pos;

                            if (model != null) {
                                if (childPos >= 0) {
                                    if (onAdapterListener != null) {
                                        // The parent position is read at tap time, so it reflects
                                        // any shifts since binding and can be -1 if the row is
                                        // being removed.
                                        int parentPos = SayViewHolder.this.getAdapterPosition();
                                        onAdapterListener.onItemClick(parentPos, view, true, childPos, model.getMsgTitle());
                                    }
                                }
                            }

                        }
                    });
                }
            }
        }
    }


    /**
     * Holds the spinner of a loading row, which onBindViewHolder sets to indeterminate.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

}
