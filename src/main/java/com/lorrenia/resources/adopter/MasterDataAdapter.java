/*
 * Lists master data rows with a checked or unchecked mark, and lets them be narrowed by a
 * case-insensitive search on the lookup value. mMainList is the source the filter searches, and
 * mFilteredList is what the count, binding and clicks read; both start as the list passed to the
 * constructor. The filter from getFilter replaces mFilteredList with its result and rebinds all
 * rows. A click forwards the row's position and item to a listener that every instance shares.
 */
package com.lorrenia.resources.adopter;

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
import com.lorrenia.resources.session.ExSession;

import java.util.ArrayList;
import java.util.List;

public class MasterDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;


    /**
     * Static, so calling setOnAdaptorItemClickListener on any instance replaces the listener for
     * all MasterDataAdapter instances.
     */
    private static OnAdaptorItemClickListener myAdaptorItemClickListener;
    public List<MasterDataModel> mFilteredList, mMainList;
    Context context;

    public interface OnAdaptorItemClickListener {
        void onItemClickListener(int position, MasterDataModel item, View view);
    }

    public MasterDataAdapter(List<MasterDataModel> mMasterDataList, Context context) {
        this.context = context;
        this.mFilteredList = mMasterDataList;
        this.mMainList = mMasterDataList;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {

                // Android's Filter runs performFiltering off the main thread and publishResults on
                // it.
                String searchText = charSequence.toString();
                List<MasterDataModel> resultList;

                // An empty query restores the full list itself, not a copy of it.
                if (searchText.isEmpty()) {

                    resultList = mMainList;

                } else {

                    // Example: the query "ab" keeps rows valued "Cab" and "ABC", because both
                    // sides are lowercased before contains is checked.
                    List<MasterDataModel> filteredList = new ArrayList<>();
                    for (MasterDataModel row : mMainList) {
                        if (row.getLookupValue().toLowerCase().contains(searchText.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // From here on, getItemCount and binding read the new list; mMainList is left as
                // it was, so later queries still search every row.
                mFilteredList = (ArrayList<MasterDataModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener myAdaptorItemClickListener) {
        this.myAdaptorItemClickListener = myAdaptorItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gets VIEW_TYPE_LOADING, but onCreateViewHolder inflates the same layout for
        // every view type.
        if (mFilteredList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ex_item_list_menu, parent, false);
        ReasonViewHolder viewHolder = new ReasonViewHolder(context, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MasterDataModel listMenuDataModel = mFilteredList.get(position);
        try {
            // Rows past the end of the list are skipped, and any binding exception is printed,
            // leaving the row as it was last bound.
            if (mFilteredList.size() > position) {
                ((ReasonViewHolder) holder).setItem(mFilteredList.get(position));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class ReasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Context context;
        TextView item_text;
        RelativeLayout CardView;
        ImageView imgItemSelected;

        public ReasonViewHolder(Context context, View view) {
            super(view);
            this.context = context;
            item_text = view.findViewById(R.id.item_text);
            imgItemSelected = view.findViewById(R.id.imgItemSelected);
            CardView = view.findViewById(R.id.item_container);
            view.setOnClickListener(this);

            // Dark mode colours are applied once, when the holder is created; in light mode the
            // layout's own colours stay.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                view.findViewById(R.id.item_root_container).setBackgroundColor(context.getResources().getColor(R.color.dark_mode_card_background_color));
                item_text.setTextColor(context.getResources().getColor(R.color.dark_mode_text_main_color));
            }
        }

        public void setItem(MasterDataModel item) {
            item_text.setText(item.getLookupValue());
            // The mark comes from the entry at the holder's current adapter position in
            // mFilteredList, not from the item argument.
            if (mFilteredList.get(getAdapterPosition()).isSelected()) {
                imgItemSelected.setImageResource(R.drawable.checked);
            } else {
                imgItemSelected.setImageResource(R.drawable.unchecked);
            }
        }

        @Override
        public void onClick(View v) {
            if (myAdaptorItemClickListener != null) {
                final int layoutPosition = getAdapterPosition();
                // NO_POSITION means the holder is no longer tied to an item, for example after a
                // change that is not yet laid out, so the click is dropped.
                if (layoutPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                myAdaptorItemClickListener.onItemClickListener(layoutPosition, mFilteredList.get(layoutPosition), v);
            }
        }
    }
}
