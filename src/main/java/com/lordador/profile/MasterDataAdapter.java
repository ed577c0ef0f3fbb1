/*
 * Shows a searchable list of MasterDataModel rows, each with its lookup text and a checked or
 * unchecked icon. Two references share the data: mMainList is the full list that filtering
 * searches, and mFilteredList is what counts, binds and clicks read. Both start as the list given
 * to the constructor. getFilter builds the matching list in performFiltering, then publishResults
 * swaps mFilteredList and refreshes the view. Row colours come from the session's dark mode flag
 * when a holder is created, and clicks report the position, the row's item from the filtered list
 * and the clicked view.
 */
package com.lordador.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;

import java.util.ArrayList;
import java.util.List;

public class MasterDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    public List<MasterDataModel> mFilteredList;
    public List<MasterDataModel> mMainList;
    int size = 8;
    Context context;
    /**
     * Held per instance, so each adapter keeps its own listener.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    private RecycleListener clicklistener = null;

    /**
     * Both fields point to the same list at first, so the full list is shown until a filter result
     * is published.
     */
    public MasterDataAdapter(List<MasterDataModel> feedsList, Context context) {
        this.context = context;
        this.mFilteredList = feedsList;
        this.mMainList = feedsList;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                List<MasterDataModel> results;
                if (charString.isEmpty()) {
                    // mFilteredList is assigned only in publishResults, so the list read during
                    // binding changes together with the notify call.
                    results = mMainList;
                } else {
                    List<MasterDataModel> filteredList = new ArrayList<>();
                    for (MasterDataModel master : mMainList) {
                        // The comparison is case-insensitive: the query "ab" matches "Cabin"
                        // because "cabin" contains "ab".
                        if (master.getLookupValue().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(master);
                        }
                    }

                    results = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // publishResults runs on the main thread, so the list swap and
                // notifyDataSetChanged happen together before the next layout reads the count.
                mFilteredList = (ArrayList<MasterDataModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener onAdaptorItemClickListener) {
        this.myAdaptorItemClickListener = onAdaptorItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        MasterDataModel model = mFilteredList.get(position);
        // Null entries map to VIEW_TYPE_LOADING, but onCreateViewHolder inflates the same row
        // layout for both types.
        return (model != null) ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layoutView;
        layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_menu, parent, false);

        RecyclerView.ViewHolder holderSearch = new ReasonViewHolder(context, layoutView);
        return holderSearch;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MasterDataModel feedsBean = mFilteredList.get(position);
        try {
            // A position at or beyond the filtered size is skipped, and exceptions raised while
            // binding are printed rather than thrown.
            if (mFilteredList.size() > position) {
                ((ReasonViewHolder) holder).setItem(mFilteredList.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The count follows the filtered list, so it drops to zero when no lookup value matches
        // the query.
        return mFilteredList.size();
    }

    /**
     * Callers get the position, the item it points to in the filtered list at click time, and the
     * clicked view.
     */
    public interface OnAdaptorItemClickListener {
        void onItemClickListener(int position, MasterDataModel menuViewModel, View clickedView);
    }

    public class ReasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView item_text;
        ImageView imgItemSelected;
        RelativeLayout CardView;
        private Context context;

        public ReasonViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            item_text = itemView.findViewById(R.id.item_text);
            imgItemSelected = itemView.findViewById(R.id.imgItemSelected);
            CardView = itemView.findViewById(R.id.item_container);
            itemView.setOnClickListener(this);
            // Colours are applied once, when the holder is created; recycled holders keep them
            // until new holders are made.
            if (ExSession.getInstance(this.context).isScreenDarkMode()) {
                item_text.setTextColor(context.getResources().getColor(R.color.dark_mode_text_main_color));
                CardView.setBackgroundColor(context.getResources().getColor(R.color.dark_mode_card_background_color));

            } else {
                item_text.setTextColor(context.getResources().getColor(R.color.normal_mode_text_main_color));
                CardView.setBackgroundColor(context.getResources().getColor(R.color.normal_mode_card_background_color));

            }
        }

        public void setItem(MasterDataModel todayListItem) {
            item_text.setText(todayListItem.getLookupValue());
            // The selected state is read from the passed item.
            if (todayListItem.isSelected()) {
                // Both branches set the icon, so a recycled row never keeps the previous item's
                // checked state.
                imgItemSelected.setImageResource(R.drawable.checked);
            } else {
                imgItemSelected.setImageResource(R.drawable.unchecked);
            }
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (myAdaptorItemClickListener != null && position != RecyclerView.NO_POSITION) {
                // A click while the row is being removed has no position and is ignored.
                myAdaptorItemClickListener.onItemClickListener(position, mFilteredList.get(position), v);
            }
        }
    }

}
