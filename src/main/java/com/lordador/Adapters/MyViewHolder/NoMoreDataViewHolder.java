package com.lordador.Adapters.MyViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.resources.R;

/**
 * Last row of a feed, telling that no more posts are available.
 */
public class NoMoreDataViewHolder extends RecyclerView.ViewHolder {

    public NoMoreDataViewHolder(View view, String message) {
        super(view);
        ((TextView) view.findViewById(R.id.txt_no_more_data)).setText(message);
    }
}
