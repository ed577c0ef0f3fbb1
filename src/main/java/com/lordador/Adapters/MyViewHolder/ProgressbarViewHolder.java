package com.lordador.Adapters.MyViewHolder;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.resources.R;

/**
 * Footer row with the spinner shown while the next page of a list loads.
 */
public class ProgressbarViewHolder extends RecyclerView.ViewHolder {

    public ProgressBar progressBar;

    public ProgressbarViewHolder(View view) {
        super(view);
        progressBar = view.findViewById(R.id.progressBar);
    }
}
