/*
 * Looks up the message view once when the row is created and sets its text on each setItem call;
 * the layout must contain txt_no_record, or setItem throws.
 */
package com.lordador.Adapters.MyViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.resources.R;

/**
 * Single row shown when a list has no entries.
 */
public class NoRecordsViewHolder extends RecyclerView.ViewHolder {

    private final TextView txtNoRecord;

    public NoRecordsViewHolder(View view) {
        super(view);
        txtNoRecord = view.findViewById(R.id.txt_no_record);
    }

    public void setItem(String message) {
        txtNoRecord.setText(message);
    }
}
