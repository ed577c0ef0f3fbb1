/*
 * Fills a RecyclerView from a list of MasterDataModel entries, using a search-box row for each
 * null entry and a name row for every other entry. The row kind comes from getItemViewType,
 * onCreateViewHolder inflates the layout for that kind, and onBindViewHolder writes the entry's
 * lookup value into name rows only. Name text uses the typeface from ExTextFontUtil, set once when
 * a holder is built. A row tap reaches the listener from setOnAdaptorItemClickListener as the
 * adapter position plus the tapped view.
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
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lordador.R;
import com.lordador.friends.OnAdaptorItemClickListener;

import java.util.List;

public class AddPopulerExpFiltterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is stored as given, not copied. Callers that add or remove entries must notify the
     * adapter, because count, type and binding all read this list directly.
     */
    public List<MasterDataModel> mMasterDataPopularModelList;
    /**
     * Held per instance, so setting a listener affects only this adapter.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    private RecycleListener clicklistener = null;
    /**
     * Null entries map to SEARCH (0) and others to ITEM (1). onCreateViewHolder uses the same
     * codes to choose between the two layouts.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_SEARCH = 0;

    Context context;

    public AddPopulerExpFiltterAdapter(List<MasterDataModel> mMasterDataPopularModelList, Context context)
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
                // This size check skips stale positions, and the catch only prints errors. Either
                // way the recycled row is left showing its earlier text.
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
        else if (holder instanceof AddPopulerExpFiltterAdapter.SearchViewHolder)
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
            // The typeface is applied at creation rather than in setItem, so recycled holders keep
            // it without resetting it on each bind.
            TXT_FrndName.setTypeface(ExTextFontUtil.getTextTypeface(context));
            itemView.setOnClickListener(this);
        }
        public void setItem(MasterDataModel data)
        {

            TXT_FrndName.setText(data.getLookupValue());
        }

        @Override
        public void onClick(View v) {
            if (myAdaptorItemClickListener != null) {
                // The position comes from the holder at tap time. It may be -1 (NO_POSITION) if
                // the entry was removed before the next layout pass.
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

            // Lookup only. Binding leaves this holder untouched, so the edit text is not cleared
            // when the row is reused.
            editText = (EditText) itemView.findViewById(R.id.item_edit_search);
            imageSearchClear =(ImageView) itemView.findViewById(R.id.item_search_clear);

        }
    }
}
