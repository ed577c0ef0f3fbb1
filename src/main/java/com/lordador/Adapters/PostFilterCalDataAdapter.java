/*
 * Shows a searchable list of MasterDataModel lookup entries, with every entry drawn from the
 * item_post_filter layout. mMainList holds the full list and mFilteredList the rows being shown;
 * both start as the list passed to the constructor. getFilter keeps the entries whose lookup value
 * contains the query, ignoring case, then replaces mFilteredList and redraws every row. Each row
 * shows its lookup value, a miles subtitle based on its selected flag, and a check mark when its
 * lookup code equals PostActivity.strMilesMonthFilterId. A tap reports the row's position in the
 * filtered list to the OnAdaptorItemClickListener.
 */
package com.lordador.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lordador.activitys.PostActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PostFilterCalDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public List<MasterDataModel> mFilteredList;
    public List<MasterDataModel> mMainList;
    Context context;
    int size = 8;
    /**
     * The listener belongs to this adapter instance only.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    private RecycleListener clicklistener = null;

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // Filter runs performFiltering on a worker thread, so this only reads mMainList
                // and builds a new list without touching the adapter.
                String charString = charSequence.toString();
                List<MasterDataModel> resultList;

                if (charString.isEmpty()) {
                    // An empty query gives back mMainList itself rather than a copy, so the full
                    // list is shown again.
                    resultList = mMainList;
                } else {
                    List<MasterDataModel> filteredList = new ArrayList<>();

                    for (MasterDataModel dataModel : mMainList) {
                        // Both sides are lower-cased, so a query of "ab" matches both "Cab" and
                        // "ABC".
                        if (dataModel.getLookupValue().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(dataModel);
                        }
                    }
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // publishResults runs on the UI thread, where swapping the shown list and calling
                // notifyDataSetChanged is allowed.
                mFilteredList = (ArrayList<MasterDataModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public PostFilterCalDataAdapter(List<MasterDataModel> listdata, Context context) {
        this.context = context;
        this.mFilteredList = listdata;
        this.mMainList = listdata;
    }

    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener listener) {
        this.myAdaptorItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is marked with the loading type, but onCreateViewHolder ignores viewType,
        // so both types get the same row layout and holder.
        if (mFilteredList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_filter, parent, false);
        ReasonViewHolder viewHolder = new ReasonViewHolder(context, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MasterDataModel reasonModel = mFilteredList.get(position);
        try {
            // The size check runs inside try with a stack-trace catch, so a bad entry leaves the
            // row unfilled instead of crashing the list.
            if (mFilteredList.size() > position) {
                ((ReasonViewHolder) holder).setItem(mFilteredList.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ReasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView circleImageView;
        ImageView imgItemSelected;
        TextViewFont item_text, item_subtext;
        private Context context;
        RelativeLayout CardView;

        public ReasonViewHolder(Context mcontext, final View view) {
            super(view);
            this.context = mcontext;
            item_text = (TextViewFont) view.findViewById(R.id.item_text);
            item_subtext = (TextViewFont) view.findViewById(R.id.item_Subtext1);
            imgItemSelected = (ImageView) view.findViewById(R.id.imgItemSelected);
            circleImageView = (CircleImageView) view.findViewById(R.id.imgItemIcon);
            CardView = (RelativeLayout) view.findViewById(R.id.item_container);
            view.setOnClickListener(this);
        }

        public void setItem(MasterDataModel mModel) {
            item_text.setText(mModel.getLookupValue());
            // Lookup code "0" starts with a grey background and bold text before the selection
            // branch below sets the background again.
            if (mModel.getLookupCode().equalsIgnoreCase("0")) {
                itemView.setBackgroundColor(context.getResources().getColor(R.color.grey_xxx));
                item_text.setTypeface(Typeface.DEFAULT_BOLD);
            }

            // A selected row shows its description with " Miles" added, so description "25" reads
            // "25 Miles". An unselected row always reads "0 Mile" in the same text color as its
            // title.
            if (mModel.isSelected()) {
                itemView.setBackgroundColor(context.getResources().getColor(R.color.background_color_x));
                item_text.setTypeface(Typeface.DEFAULT_BOLD);
                item_text.setTextColor(context.getResources().getColor(R.color.black_text_x));
                item_subtext.setVisibility(View.VISIBLE);
                item_subtext.setText(mModel.getLookupDescription()+" Miles");

                item_subtext.setTextColor(context.getResources().getColor(R.color.blue_button_color_x));
            } else {
                itemView.setBackgroundColor(context.getResources().getColor(R.color.background_color_xxx));
                item_text.setTypeface(Typeface.DEFAULT_BOLD);
                item_text.setTextColor(context.getResources().getColor(R.color.black_text_xxxx));
                item_subtext.setVisibility(View.VISIBLE);
                item_subtext.setText("0 Mile");
                item_subtext.setTextColor(context.getResources().getColor(R.color.black_text_xxxx));
            }

            // The null check comes first, so when no filter id is set every row gets the unchecked
            // image and the check image stays hidden.
            if (null!=PostActivity.strMilesMonthFilterId&&PostActivity.strMilesMonthFilterId.equalsIgnoreCase(mModel.getLookupCode())) {
                imgItemSelected.setVisibility(View.VISIBLE);
                imgItemSelected.setImageResource(R.drawable.checked);
            } else {
                imgItemSelected.setVisibility(View.GONE);
                imgItemSelected.setImageResource(R.drawable.unchecked);
            }

            // The icon path is added to ExApiUrls.BaseUrl and loaded with Glide, with
            // ic_default_flag used as both the placeholder and the error image.
            if (mModel.getLookupIcon().length() > 0) {
                circleImageView.setVisibility(View.GONE);
                Glide.with(context)
                        .load(ExApiUrls.BaseUrl + mModel.getLookupIcon())
                        .placeholder(context.getResources().getDrawable(R.drawable.ic_default_flag))
                        .error(context.getResources().getDrawable(R.drawable.ic_default_flag))
                        .into(circleImageView);
            } else {
                circleImageView.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            if (myAdaptorItemClickListener != null) {
                // getAdapterPosition gives the position within mFilteredList, so it stays correct
                // after filtering. It can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed, and that value is passed on to the listener unchanged.
                int position = getAdapterPosition();
                myAdaptorItemClickListener.onItemClickListener(position, v);
            }
        }
    }

    public interface OnAdaptorItemClickListener {
        public void onItemClickListener(int position, View view);
    }

    public int getItemCount() {
        // The filtered list, not the full one, sets the row count, so a query with no match shows
        // no rows.
        return mFilteredList.size();
    }
}
