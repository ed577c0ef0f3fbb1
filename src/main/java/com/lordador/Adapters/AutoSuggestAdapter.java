/*
 * Supplies suggestion strings from a list that the caller replaces through setData, with getCount
 * and getItem reading that list rather than ArrayAdapter's own storage. Its filter does no
 * matching: for any non-null query it hands back the whole current list, so what appears is
 * exactly the last data set.
 */
package com.lordador.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class AutoSuggestAdapter extends ArrayAdapter<String> implements Filterable {

    private List<String> mlistData = new ArrayList<>();

    public AutoSuggestAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }

    public void setData(List<String> data) {
        // Clears and then copies, so the adapter holds its own list and later changes to the
        // caller's list do not show until setData runs again.
        mlistData.clear();
        mlistData.addAll(data);
    }

    @Override
    public int getCount() {
        return mlistData.size();
    }

    @Override
    public String getItem(int position) {
        return mlistData.get(position);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        Filter myFilter = new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filteredResults = new FilterResults();
                // A null query leaves the count at 0, which publishResults treats as no results
                // and answers by invalidating the view.
                if (charSequence != null) {
                    filteredResults.values = mlistData;
                    filteredResults.count = mlistData.size();
                }
                return filteredResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults results) {
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return myFilter;
    }
}
