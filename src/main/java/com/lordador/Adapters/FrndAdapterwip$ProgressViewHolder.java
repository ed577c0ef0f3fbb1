/*
 * Holds a row view and the progress bar found in it by id, so an adapter can show a loading
 * spinner row.
 */
package com.lordador.Adapters;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lordador.R;

public class FrndAdapterwip$ProgressViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar progressBar;

    public FrndAdapterwip$ProgressViewHolder(View view) {
        super(view);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
    }
}
