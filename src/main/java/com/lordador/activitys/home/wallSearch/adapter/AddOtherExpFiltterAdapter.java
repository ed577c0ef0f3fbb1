/*
 * Shows a list of MasterDataModel entries in a RecyclerView, where each null entry becomes a
 * search-box row and every other entry becomes a name row showing its lookup value.
 * getItemViewType chooses the row kind from whether the entry is null, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder fills only the name rows. A tap on a name row is
 * passed to the listener set through setOnAdaptorItemClickListener, with the row's adapter
 * position.
 */
package com.lordador.activitys.home.wallSearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lordador.R;
import com.lordador.friends.OnAdaptorItemClickListener;

import java.util.List;

public class AddOtherExpFiltterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, not copied, and is read on every count, type and
     * bind call. Changes to it show only after the caller notifies the adapter.
     */
    public List<MasterDataModel> mMasterDataPopularModelList;
    /**
     * Held by this instance only, so each adapter keeps its own listener.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    private RecycleListener clicklistener = null;
    /**
     * getItemViewType returns SEARCH (0) for a null entry and ITEM (1) for any other, and
     * onCreateViewHolder branches on the same two values, so both must stay in step.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_SEARCH = 0;

    Context context;

    public AddOtherExpFiltterAdapter(List<MasterDataModel> mMasterDataPopularModelList, Context context)
    {
        this.context = context;
        this.mMasterDataPopularModelList = mMasterDataPopularModelList;
    }
    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener holderClickListeners) {
        myAdaptorItemClickListener = holderClickListeners;
    }

    @Override
    public int getItemViewType(int position)
    {

        // RecyclerView asks only for positions below getItemCount, so this lookup stays inside the
        // list.
        MasterDataModel data = mMasterDataPopularModelList.get(position);
        if (data == null)
        {
            return VIEW_TYPE_SEARCH;
        }
        else
        {
            return VIEW_TYPE_ITEM;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == VIEW_TYPE_SEARCH)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_edittext, parent, false);
            return new SearchViewHolder(view);
        }
        else
            {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frndadd, parent, false);
            return new RecyclerViewHolder(context,view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {

         if (holder instanceof RecyclerViewHolder)
        {
            try {
                // A bind for a position past the current size is skipped, and any exception is
                // only printed. In both cases the recycled row keeps the text it showed before.
                if (mMasterDataPopularModelList.size() > position)
                {
                    ((RecyclerViewHolder) holder).setItem(mMasterDataPopularModelList.get(position));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();

            }
        }
        else if (holder instanceof AddOtherExpFiltterAdapter.SearchViewHolder)
        {

        }
    }

    @Override
    public int getItemCount()
    {
        return mMasterDataPopularModelList.size();
    }



    public class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {


         TextView TXT_FrndName;
         ImageView IMG_close;

        public RecyclerViewHolder(Context context, View itemView)
        {
            super(itemView);

            IMG_close =  itemView.findViewById(R.id.IMG_close);
            TXT_FrndName =  itemView.findViewById(R.id.TXT_FrndName);

            // The whole row is the click target. IMG_close is looked up but gets no listener here.
            itemView.setOnClickListener(this);
        }
        public void setItem(MasterDataModel data)
        {

            TXT_FrndName.setText(data.getLookupValue());
        }

        @Override
        public void onClick(View v) {
            if (myAdaptorItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the item left the
                // adapter before layout; the listener receives that value unchanged.
                myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), v);
            }
        }
    }
    public class SearchViewHolder extends RecyclerView.ViewHolder
    {

        private EditText editText;
        private ImageView imageSearchClear;
        public SearchViewHolder(View itemView)
        {
            super(itemView);

            // These views are only looked up. onBindViewHolder does nothing for this holder, so
            // any typed text stays with the recycled view.
            editText = (EditText) itemView.findViewById(R.id.item_edit_search);
            imageSearchClear =(ImageView) itemView.findViewById(R.id.item_search_clear);

        }
    }
}
