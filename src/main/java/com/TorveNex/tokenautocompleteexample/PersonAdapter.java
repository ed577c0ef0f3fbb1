/*
 * Shows Person items in rows inflated from the given layout, filling the name and email text
 * views. It keeps a person when the typed mask is a case-insensitive prefix of either field.
 */
package com.TorveNex.tokenautocompleteexample;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lordador.R;
import com.tokenautocomplete.FilteredArrayAdapter;

public class PersonAdapter extends FilteredArrayAdapter<Person> {
    /**
     * Kept so that getView can inflate the same row layout that was passed to the superclass.
     */
    private int layoutId;

    public PersonAdapter(Context context, int layoutId, Person[] people) {
        super(context, layoutId, people);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused as is; only a new row is inflated, and it is not attached to
        // the parent.
        if (convertView == null) {
            LayoutInflater l = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = l.inflate(layoutId, parent, false);
        }

        Person p = getItem(position);

        ((TextView)convertView.findViewById(R.id.name)).setText(p.getName());
        ((TextView)convertView.findViewById(R.id.email)).setText(p.getEmail());
        return convertView;
    }

    @Override
    public boolean keepObject(Person obj, String mask) {
        // Both sides are lowercased, so the mask "JO" keeps a person named "john" whose email does
        // not start with "jo".
        mask = mask.toLowerCase();
        return obj.getName().toLowerCase().startsWith(mask) || obj.getEmail().toLowerCase().startsWith(mask);
    }
}
