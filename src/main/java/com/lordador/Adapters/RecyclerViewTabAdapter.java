/*
 * Displays a list of strings as selectable tabs and highlights the one whose position equals the
 * static iSelectedItem. Binding goes through TabViewHolder.setItem, which picks the colors from
 * that position. A click that changes the selection stores the new position, hands it to the
 * static OnAdaptorItemClickListener on a background thread, and rebinds every row so the highlight
 * moves. Because both the selection and the listener are static, every instance of this adapter
 * shares them, and the selection starts at position 0.
 */
package com.lordador.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.resources.R;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lordador.friends.OnAdaptorItemClickListener;

import java.util.List;

public class RecyclerViewTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    public List<String> mFilteredList;
    Context context;
    int iSelection = 0;
    /**
     * Static, so it keeps its value across adapter instances; the default 0 makes the first tab
     * selected until a click changes it.
     */
    static int iSelectedItem;
    /**
     * Clicks are ignored while this is false, even when a listener is set.
     */
    boolean isClickable = false;
    private RecycleListener clicklistener = null;
    int size = 8;
    /**
     * Static: setting a listener on any instance replaces it for all instances.
     */
    private static OnAdaptorItemClickListener myAdaptorItemClickListener;

    public RecyclerViewTabAdapter(List<String> mylist, Context mcontext) {
        this.context = mcontext;
        mFilteredList = mylist;
    }

    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener itemClickListener) {
        myAdaptorItemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every row uses the single item_tab layout created below.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false);
        return new RecyclerViewTabAdapter.TabViewHolder(context, mview);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The size check skips positions past the end of the current list; any exception during
        // binding is printed instead of thrown.
        try {
            if (mFilteredList.size() > position) {
                ((TabViewHolder) holder).setItem(mFilteredList.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class TabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextViewFont itemText;

        public TabViewHolder(Context ctx, View itemView) {
            super(itemView);

            itemText = itemView.findViewById(R.id.item_tab_text);

            itemView.setOnClickListener(this);
            itemText.setOnClickListener(this);
        }

        public void setItem(String item) {
            // Highlighting compares the holder's adapter position, not the string, so two tabs
            // with the same title do not both light up.
            if (mFilteredList.size() != 0) {
                itemText.setText(item);
                if (iSelectedItem == getAdapterPosition()) {
                    itemText.setTextColor(context.getResources().getColor(R.color.white));
                    itemText.setBackground(ContextCompat.getDrawable(context, R.drawable.round_tab_select));
                } else {
                    itemText.setTextColor(context.getResources().getColor(R.color.blue_button_color_x));
                    itemText.setBackground(ContextCompat.getDrawable(context, R.color.background_color_xx));
                }
            }

        }


        @Override
        public void onClick(final View view) {
            if (isClickable && myAdaptorItemClickListener != null) {
                // Clicking the tab that is already selected does nothing, so the listener fires
                // only when the selection changes.
                if (iSelectedItem != getAdapterPosition()) {
                    final int iClickedPosition = getAdapterPosition();
                    iSelectedItem = iClickedPosition;
                    // The listener runs on a new thread, so it must not touch views directly; it
                    // receives the position captured at the time of this click.
                    Thread myThread = new Thread(new Runnable() { // Create A New Thread
                        public void run() {
                            myAdaptorItemClickListener.onItemClickListener(iClickedPosition, view); // Interface Method
                        }
                    });

                    myThread.start(); // Starts The Thread
                    // All rows are rebound because both the old and the new tab change color. This
                    // runs on the main thread right after the background thread starts, so the two
                    // are not ordered.
                    notifyDataSetChanged();

                }
            }
        }
    }


}
