/*
 * Shows a list of strings as selectable tabs in a RecyclerView and highlights the entry whose
 * position equals iSelectedItem. A click is handled only while isClickable is true, which is false
 * at first. It moves the selection, posts the click listener callback and rebinds every row so the
 * highlight follows. The listener and the selected index are static, so every instance of this
 * adapter shares them.
 */
package com.lorrenia.wallmod.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.wallmod.R;
import com.lorrenia.wallmod.listeners.OnWallAdaptorItemClickListener;
import com.lorrenia.wallmod.views.ExWallTextViewFont;

import java.util.List;

public class ExWallRecyclerViewTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    public List<String> mFilteredList;
    Context context;
    /**
     * Static, so calling setOnAdaptorItemClickListener on any instance replaces the listener for
     * all instances.
     */
    private static OnWallAdaptorItemClickListener myAdaptorItemClickListener;
    int size=8;

    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    /**
     * Static and starts at 0, so position 0 is highlighted until a click moves it. A selection
     * made in one adapter instance also shows in any other.
     */
    static int iSelectedItem;

    int iSelection = 0;
    boolean isClickable = false;

    public ExWallRecyclerViewTabAdapter(List<String> mFilteredList, Context context) {
        this.context = context;
        this.mFilteredList = mFilteredList;
    }

    public void setOnAdaptorItemClickListener(OnWallAdaptorItemClickListener adaptorItemClickListener)
    {
        myAdaptorItemClickListener = adaptorItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Ignores viewType and always inflates the tab layout, so every row is a
            // TabViewHolder. That makes the cast in onBindViewHolder hold.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ex_wall_item_tab, parent, false);
            return new TabViewHolder(context, v);


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try{
            // Skips positions past the end of the list. Any exception raised while binding is
            // printed and the row is left as it was.
            if(mFilteredList.size()>position){
                TabViewHolder AdaptorPendingList = (TabViewHolder) holder;
                AdaptorPendingList.setItem(mFilteredList.get(position));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
         return  mFilteredList.size();
    }

    public class TabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        ExWallTextViewFont itemText;

        public TabViewHolder(Context context, View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.item_tab_text);

            itemView.setOnClickListener(this);
            itemText.setOnClickListener(this);
        }

        public void setItem(String item)
        {
            if(mFilteredList.size() != 0)
            {
                itemText.setText(item);

                // For example, with iSelectedItem 2, only the row at adapter position 2 gets the
                // white text and the selected background, and every other row gets the unselected
                // colours.
                if(iSelectedItem == getAdapterPosition())
                {
                    itemText.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.white));
                    itemText.setBackground(ContextCompat.getDrawable(context, com.lorrenia.resources.R.drawable.round_tab_select));
                }

                else
                {
                    itemText.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.blue_button_color_x));
                    itemText.setBackground(ContextCompat.getDrawable(context, com.lorrenia.resources.R.color.background_color_xx));
                }

            }

        }

        @Override
        public void onClick(View v)
        {
            if(isClickable) {
                if (myAdaptorItemClickListener != null) {
                    // Tapping the tab that is already selected does nothing, so the listener fires
                    // only when the selection changes.
                    if (iSelectedItem != getAdapterPosition()){
                        // The position is stored, and a copy is handed to the listener, so a later
                        // click cannot change what it reports.
                        iSelectedItem = getAdapterPosition();
                        final int selectedPosition = iSelectedItem;

                        // The listener is notified later on the UI thread
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                myAdaptorItemClickListener.onItemClickListener(selectedPosition, v);
                            }
                        });

                        // Rebinds every row, so the old tab loses its highlight and the new one
                        // gains it in a single pass.
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }


}
