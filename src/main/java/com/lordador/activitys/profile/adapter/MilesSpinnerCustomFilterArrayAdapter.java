/*
 * Adapts a list of Summary items to a spinner, showing each item's year in both the closed view
 * and the dropdown and always hiding the subtitle view.
 */
package com.lordador.activitys.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrenia.models_module.milefilter.Summary;
import com.lordador.R;

import java.util.List;

/**
 * Declared as an adapter of String, yet the list it receives is stored and read as Summary items.
 */
public class MilesSpinnerCustomFilterArrayAdapter extends ArrayAdapter<String> {

    private final int mResource;
    private final LayoutInflater mInflater;
    private final Context mContext;
    private final List<Summary> items;


    /**
     * The same raw list goes to the superclass for counting and is kept as items for getYear, so
     * both see the same data.
     */
    public MilesSpinnerCustomFilterArrayAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List objects) {
        super(context, resource, 0, objects);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        items = objects;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is never reused.
        final View view = mInflater.inflate(mResource, parent, false);

        TextView nameSpinner = (TextView) view.findViewById(R.id.item_spin_txt);
        View subTextSpinner = (TextView) view.findViewById(R.id.item_spin_subtxt);
        // Only the year is shown, read from the Summary at the position.
        nameSpinner.setText(items.get(position).getYear());
        subTextSpinner.setVisibility(View.GONE);
        return view;
    }

}
