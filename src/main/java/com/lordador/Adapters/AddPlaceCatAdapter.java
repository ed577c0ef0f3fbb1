/*
 * Lists category lookup values as radio-button rows that a text filter can narrow, with one value
 * marked as chosen. Two list fields start as the same list: mMainList keeps the full set, and
 * mFilteredList is what the RecyclerView shows, replaced each time a filter result is published.
 * sCategoryValue holds the chosen value; setItem compares it with each row to pick the on or off
 * icon, and a click updates it, redraws every row and then tells the listener. Row layout and
 * colours follow the session's dark-mode flag.
 */
package com.lordador.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;

import java.util.ArrayList;
import java.util.List;

public class AddPlaceCatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    Context context;
    /**
     * mFilteredList drives getItemCount, binding and clicks; mMainList is the unfiltered source
     * that performFiltering always searches, so successive queries never narrow an already
     * narrowed list.
     */
    public List<MasterDataModel> mFilteredList, mMainList;
    private RecycleListener clicklistener = null;
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    String sCategoryValue;
    int size = 8;


    public AddPlaceCatAdapter(List<MasterDataModel> mLanguageModelList, Context context, String sValue) {
        this.context = context;
        this.mFilteredList = mLanguageModelList;
        this.mMainList = mFilteredList;
        this.sCategoryValue = sValue;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                List<MasterDataModel> resultList;

                // An empty query restores the full list; otherwise matching is a case-insensitive
                // substring test on the lookup value, e.g. query "caf" keeps "Cafe" and
                // "Cafeteria" but drops "Bakery".
                if (charString.isEmpty()) {

                    resultList = mMainList;
                } else {

                    ArrayList<MasterDataModel> filteredList = new ArrayList<>();

                    for (MasterDataModel androidVersion : mMainList) {

                        if (androidVersion.getLookupValue().toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(androidVersion);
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
                // Replaces the shown list and redraws all rows; the value is either the full list
                // or the new list built in performFiltering.
                mFilteredList = (ArrayList<MasterDataModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener adaptorItemClickListener) {
        myAdaptorItemClickListener = adaptorItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is not consulted here, so every row, whatever getItemViewType returned,
        // gets a ReasonViewHolder.
        RecyclerView.ViewHolder holder = null;
        View view = null;

        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_place_filter, parent, false);

        // The dark-mode flag is read each time a holder is created, so the layout follows the
        // session setting at creation time.
        if (ExSession.getInstance(context).isScreenDarkMode()) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_add_place_filter_dm, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_add_place_filter, parent, false);
        }
        holder = new ReasonViewHolder(context, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MasterDataModel mylocation = mFilteredList.get(position);
        try {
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

        RelativeLayout CardView;
        TextView item_text;
        ImageView imgItemSelected;
        private Context context;

        public ReasonViewHolder(Context context, View view) {
            super(view);
            this.context = context;

            item_text = (TextView) view.findViewById(R.id.item_text);
            imgItemSelected = (ImageView) view.findViewById(R.id.imgItemSelected);
            CardView = (RelativeLayout) view.findViewById(R.id.item_container);
            view.setOnClickListener(this);

            // Text and background colours are set once here from the same flag, so a holder keeps
            // these colours when it is reused for another item.
            if (ExSession.getInstance(this.context).isScreenDarkMode()) {
                item_text.setTextColor(this.context.getResources().getColor(R.color.dark_mode_text_main_color));
                CardView.setBackgroundColor(this.context.getResources().getColor(R.color.dark_mode_card_background_color));
            } else {
                item_text.setTextColor(this.context.getResources().getColor(R.color.normal_mode_text_main_color));
                CardView.setBackgroundColor(this.context.getResources().getColor(R.color.normal_mode_card_background_color));
            }
        }

        public void setItem(MasterDataModel masterDataModel) {

            item_text.setText(masterDataModel.getLookupValue());
            // The comparison ignores case, so a chosen value of "park" marks a row showing "Park";
            // every row whose value matches gets the on icon.
            if (sCategoryValue.equalsIgnoreCase(masterDataModel.getLookupValue())) {
                imgItemSelected.setImageResource(R.drawable.ic_radio_button_on_small);
            } else {
                imgItemSelected.setImageResource(R.drawable.unchecked);
            }
        }

        @Override
        public void onClick(View v) {
            if (myAdaptorItemClickListener != null) {
                int clickedPosition = getAdapterPosition();
                // The range check drops clicks that arrive while the position is unknown (-1) or
                // after the filtered list shrank.
                if (clickedPosition >= 0 && clickedPosition < mFilteredList.size()) {
                    MasterDataModel masterDataModel = mFilteredList.get(clickedPosition);

                    sCategoryValue = masterDataModel.getLookupValue();

                    // All rows are rebound so the previously chosen row loses its on icon and the
                    // clicked one gains it, before the listener hears of the choice.
                    notifyDataSetChanged();

                    myAdaptorItemClickListener.onItemClickListener(clickedPosition, mFilteredList.get(clickedPosition), v);
                }
            }
        }
    }


    /**
     * Callback for a chosen row, given its position in the filtered list, its model and the
     * clicked view.
     */
    public interface OnAdaptorItemClickListener {
        void onItemClickListener(int position, MasterDataModel myLocationsModel, View view);
    }
}
