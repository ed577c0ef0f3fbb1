/*
 * Feeds an autocomplete dropdown with city and country suggestions. Each row shows the entry's
 * getCityCountry text and, when a flag path is present, a flag image that Glide loads from that
 * path under ExApiUrls.BaseUrl. Typing runs myFilter: performFiltering prefix-matches the query
 * against a snapshot taken in the constructor, and publishResults swaps the adapter's own items
 * for the matches. Because the snapshot never changes, a later query can match entries that an
 * earlier query removed from view.
 */
package com.lordador.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.CountryModel;
import com.lorrenia.resources.api.ExApiUrls;
import com.lordador.R;

import java.util.ArrayList;
import java.util.List;

public class AutoSuggestCityAdapter2 extends ArrayAdapter<CountryModel> {
    List<CountryModel> customers;
    /**
     * Copy of the constructor list taken once. It is the only source performFiltering scans, so
     * the clear and add in publishResults never shrink the pool of candidates.
     */
    List<CountryModel> tempCountryModel;
    List<CountryModel> suggestions;
    Context mContext;

    public AutoSuggestCityAdapter2(Context ctx, List<CountryModel> customers) {
        super(ctx, android.R.layout.simple_list_item_1, customers);
        this.customers = customers;
        tempCountryModel = new ArrayList<>(customers);
        suggestions = new ArrayList<>(customers);
        this.mContext = ctx;
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        CountryModel countryModel = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_dropdown_citycountry, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.auto_item);
        ImageView imageView = convertView.findViewById(R.id.auto_icon);

        if (textView != null) {
            textView.setText(countryModel.getCityCountry());
        }
        if (imageView != null) {
            // The flag is loaded only when its path is non-empty. The path is appended directly to
            // ExApiUrls.BaseUrl, and the default flag drawable serves as both placeholder and
            // error image.
            if (countryModel.getFlag().length() > 0)
                Glide.with(mContext).load(ExApiUrls.BaseUrl + countryModel.getFlag())
                        .placeholder(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_default_flag))
                        .error(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_default_flag))
                        .into(imageView);
        }

        return convertView;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return myFilter;
    }

    Filter myFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            String strName = ((CountryModel) resultValue).getCityCountry();
            return strName;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                suggestions = new ArrayList<>();

                for (CountryModel customer : tempCountryModel) {
                    // Case-insensitive prefix test. For example, the query "lo" matches an entry
                    // whose text starts with "Lo", "LO" or "lo", but not one that only contains
                    // "lo" later on.
                    if (customer.getCityCountry().toLowerCase().startsWith(constraint.toString().toLowerCase())) {
                        suggestions.add(customer);
                    }
                }
                FilterResults filterResults = new FilterResults();
                // A fresh suggestions list is created for each query, so a published result is
                // never changed by a later pass.
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                // A null constraint yields results with count 0, and publishResults then leaves
                // the current items as they are.
                return new FilterResults();
            }
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {

            ArrayList<CountryModel> filterList = (ArrayList<CountryModel>) results.values;
            // Items are replaced only when at least one entry matches. A query with no matches
            // keeps the previous suggestions on screen.
            if (results.count > 0) {
                clear();
                for (CountryModel cust : filterList) {
                    add(cust);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
