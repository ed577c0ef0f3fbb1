/*
 * Shows a list of selected items in a RecyclerView in which a null entry becomes a search-field
 * row and every other entry becomes a text row with a close icon. getItemViewType picks the row
 * kind from whether the entry is null, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only text rows, with the decoded name. A tap on a row's close icon goes
 * to the listener set through setOnAdaptorItemClickListener, together with the row's adapter
 * position.
 */
package com.lordador.createLorrenia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.wallmod.utils.EncodeUtils;
import com.lordador.R;
import com.lordador.friends.OnAdaptorItemClickListener;

import java.util.List;

public class AddAlongWithAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Static, so every adapter instance reads the list handed to the most recent constructor, and
     * code outside the adapter can reach it through the class.
     */
    public static List<AppDataModel> mAddFrndModelList;
    private RecycleListener clicklistener = null;
    /**
     * Row kinds from getItemViewType: 1 for a non-null entry, 0 for a null entry, which is shown
     * as the search row.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_SEARCH = 0;
    /**
     * Held per instance, so each adapter's clicks go to the listener set on that adapter.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener = null;

    /**
     * Replaces any earlier listener, and null turns click reporting off; clicks made while no
     * listener is set are dropped.
     */
    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener mAdaptorItemClickListener) {
        myAdaptorItemClickListener = mAdaptorItemClickListener;
    }

    public AddAlongWithAdapter(List<AppDataModel> mAddFrndModelList, Context mContext) {
        this.context = mContext;
        AddAlongWithAdapter.mAddFrndModelList = mAddFrndModelList;
    }

    @Override
    public int getItemViewType(int pos) {
        // The list may hold null as a placeholder, so the list [null, a, b] gives a search row at
        // position 0 and text rows at 1 and 2.
        if (mAddFrndModelList.get(pos) == null)
            return VIEW_TYPE_SEARCH;
        else
            return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_SEARCH) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_edittext, parent, false);
            return new SearchViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ex_item_selected_text, parent, false);
        return new RecyclerViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecyclerViewHolder) {
            try {
                // Skips binding when the position is past the end of the list, and the catch
                // prints any error from one item so that a bad entry does not stop the rest of the
                // list from binding.
                if (mAddFrndModelList.size() > position) {
                    ((RecyclerViewHolder) holder).setItem(mAddFrndModelList.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof SearchViewHolder) {
        }
    }

    @Override
    public int getItemCount() {
        return mAddFrndModelList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_close;
        TextView txt_text;

        public RecyclerViewHolder(Context mContext, View itemView) {
            super(itemView);
            img_close = itemView.findViewById(R.id.img_close);
            txt_text = itemView.findViewById(R.id.txt_text);
            // Only the close icon is wired to this holder, so a tap elsewhere on the row reports
            // nothing.
            img_close.setOnClickListener(this);
        }

        /**
         * The stored name is decoded for display, and if decoding throws, the raw stored name is
         * shown instead.
         */
        public void setItem(AppDataModel myCardModel) {
            String name = myCardModel.getName();
            try {
                name = EncodeUtils.decodeString(name);
            } catch (Exception e) {
                name = myCardModel.getName();
            }
            txt_text.setText(name);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at click time, so the reported index follows any moves
            // made since the row was bound.
            if (myAdaptorItemClickListener != null)
                myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), v);
        }
    }

    /**
     * Looks up the search field and the clear icon but attaches no listeners, and onBindViewHolder
     * binds nothing to it.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {
        private EditText editText;
        private ImageView imageSearchClear;

        public SearchViewHolder(View itemView) {
            super(itemView);
            editText = itemView.findViewById(R.id.item_edit_search);
            imageSearchClear = itemView.findViewById(R.id.item_search_clear);
        }
    }
}
