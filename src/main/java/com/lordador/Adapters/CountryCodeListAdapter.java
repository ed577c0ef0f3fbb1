/*
 * Lists countries in a RecyclerView, each row showing the country name with its two-letter code
 * and the phone code. getFilter narrows the rows by a case-insensitive substring of the country
 * name. publishResults swaps filteredList, which both binding and clicks read. Dark-mode colours
 * are applied once when each holder is created, depending on the constructor flag. A click passes
 * the position and the current filtered list to the listener, so the position indexes that list
 * rather than the full one.
 */
package com.lordador.Adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.CountryCodeMasterResponse;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lordador.R;
import com.lordador.Session.MySession;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeListAdapter extends RecyclerView.Adapter<CountryCodeListAdapter.ViewHolder>
        implements Filterable {

    private List<CountryCodeMasterResponse> modelsList;
    /**
     * Starts as the same reference as modelsList and is replaced by each published filter result.
     * It is the list that binding, the item count and clicks all read.
     */
    private List<CountryCodeMasterResponse> filteredList;
    private MySession mySession;
    Context context;
    private RecycleListener clicklistener = null;
    int size = 8;
    boolean showListInDarkMode = false;

    public CountryCodeListAdapter(List<CountryCodeMasterResponse> modelsList, Context context, boolean showListInDarkMode) {
        this.context = context;
        this.modelsList = modelsList;
        this.filteredList = modelsList;
        mySession = new MySession(context);
        this.showListInDarkMode = showListInDarkMode;
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public CountryCodeListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country_list_master, parent, false);
        return new CountryCodeListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // For example, name "India", code2 "IN" and phone code "91" produce "India (IN)" on the
        // left and "+ 91" on the right.
        holder.item_textleft.setText(filteredList.get(position).getCountryName()
                + " (" + filteredList.get(position).getCode2() + ")");
        holder.item_textRight.setText("+ " + filteredList.get(position).getPhoneCode());
    }


    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    public interface onAdapterListener {
        void onItemClick(int position, View view, String mTabStatus, List<CountryCodeMasterResponse> modelList);
    }

    onAdapterListener profileSummeryAdapterListener;

    public void onAdapterItemClickListener(onAdapterListener _onAdapterListener) {
        profileSummeryAdapterListener = _onAdapterListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextViewFont item_textleft, item_textRight;

        public ViewHolder(View itemView) {
            super(itemView);

            item_textleft = itemView.findViewById(R.id.item_textleft);
            item_textRight = itemView.findViewById(R.id.item_textright);


            itemView.setOnClickListener(this);
            // Exceptions from the dark-mode styling are swallowed, so the row still appears, only
            // with the layout's default colours.
            try {


                if (showListInDarkMode) {
                    View frndList = itemView.findViewById(R.id.frndList);
                    frndList.setBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_item_strips_v2));

                    // SRC_ATOP tints the divider's existing background drawable instead of
                    // replacing it.
                    itemView.findViewById(R.id.line).getBackground().setColorFilter(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_divider_line_color), PorterDuff.Mode.SRC_ATOP);

                    item_textleft.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                    item_textRight.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));

                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onClick(View view) {
            if (profileSummeryAdapterListener != null) {
                // mTabStatus is always an empty string here. The list passed is filteredList, so
                // the receiver must look up the position in it.
                profileSummeryAdapterListener.onItemClick(getAdapterPosition(),
                        view, "", filteredList);
            }

        }


    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter that reads modelsList, so filtering always starts from the
        // full list.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<CountryCodeMasterResponse> filteredList = new ArrayList<>();
                // An empty query gives back the full list itself, not a copy.
                if (charString.isEmpty()) {
                    filteredList = modelsList;
                } else {
                    for (CountryCodeMasterResponse row : modelsList) {
                        // Substring match ignoring case. For example, "ind" matches both "India"
                        // and "Indonesia".
                        if (row.getCountryName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                // count is left unset, and publishResults does not read it.
                filterResults.values = filteredList;
                return filterResults;

            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults filterResults) {
                // Replaces the list that later binding and clicks index into. notifyDataSetChanged
                // then redraws every row.
                filteredList = (ArrayList<CountryCodeMasterResponse>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


}
