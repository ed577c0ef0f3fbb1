/*
 * Binds a RecyclerView list of MasterDataModel rows, each showing a label, a mileage subtitle, a
 * check mark and an optional round icon. The rows on screen come from mFilteredTempList, which the
 * constructor fills with twelve month entries. The models passed in back mMainList and
 * mFilteredList, which the Filter searches and replaces. ReasonViewHolder.setItem restyles each
 * view it holds on every bind, so a recycled row keeps nothing from its last item. Taps go to the
 * listener set through setOnAdaptorItemClickListener, and the check mark follows the static
 * PostActivity.strMilesYearFilterId.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lordador.R;
import com.lordador.activitys.PostActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PostFilterDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    Context context;

    /**
     * Held per instance, so setting it on one adapter does not affect any other adapter.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    private RecycleListener clicklistener = null;

    public List<MasterDataModel> mFilteredList;
    public List<MasterDataModel> mFilteredTempList;

    /**
     * View-type codes returned by getItemViewType: a null entry in the displayed list counts as
     * loading (0), anything else as an item (1).
     */
    private final int VIEW_TYPE_ITEM = 1, VIEW_TYPE_LOADING = 0;
    int size = 8;
    public List<MasterDataModel> mMainList;

    /**
     * mFilteredList and mMainList start as the same list object, so an empty query hands back
     * exactly the caller's list; the displayed rows are built separately by getMonthOfYear.
     */
    public PostFilterDataAdapter(List<MasterDataModel> models, Context context) {
        this.context = context;
        this.mFilteredList = models;
        this.mMainList = models;
        mFilteredTempList = getMonthOfYear();
    }


    @Override
    public Filter getFilter() {
        // A new Filter is built on every call; it reads mMainList and writes mFilteredList, so
        // both must be set before filtering starts.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<MasterDataModel> resultList;
                if (charString.isEmpty()) {
                    resultList = mMainList;
                } else {

                    List<MasterDataModel> filteredList = new ArrayList<>();

                    for (MasterDataModel androidVersion : mMainList) {

                        if (androidVersion.getLookupValue().toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(androidVersion);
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
                mFilteredList = (ArrayList<MasterDataModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener myAdaptorItemClickListener) {
        this.myAdaptorItemClickListener = myAdaptorItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The month list built by getMonthOfYear holds no null, so its rows are always reported as
        // items.
        if (mFilteredTempList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is not consulted: every row uses item_post_filter and a ReasonViewHolder, which
        // gets the adapter's context for resource lookups.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_filter, parent, false);
        return new ReasonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast and setItem sit inside the try, so a failure while styling one row is logged
        // and the list keeps binding.
        MasterDataModel mReason = mFilteredTempList.get(position);
        try {
            if (mFilteredTempList.size() > position) {
                ((ReasonViewHolder) holder).setItem(mFilteredTempList.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // The count follows the month list, twelve rows after construction, not the filtered
        // models.
        return mFilteredTempList.size();
    }

    public interface OnAdaptorItemClickListener {
        void onItemClickListener(int position, View view);
    }


    public class ReasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextViewFont item_text;
        TextViewFont item_subtext;
        ImageView imgItemSelected;
        RelativeLayout CardView;
        CircleImageView circleImageView;
        private Context context;

        public ReasonViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            item_text = (TextViewFont) itemView.findViewById(R.id.item_text);
            item_subtext = (TextViewFont) itemView.findViewById(R.id.item_Subtext1);
            imgItemSelected = (ImageView) itemView.findViewById(R.id.imgItemSelected);
            circleImageView = (CircleImageView) itemView.findViewById(R.id.imgItemIcon);
            CardView = (RelativeLayout) itemView.findViewById(R.id.item_container);
            itemView.setOnClickListener(this);
        }

        public void setItem(MasterDataModel dataModel) {
            item_text.setText(dataModel.getLookupValue());


            if (dataModel.getLookupCode().equalsIgnoreCase("0")) {
                itemView.setBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.grey_xxx));
                item_text.setTypeface(Typeface.DEFAULT_BOLD);
            }

            // Selected rows show their lookup code as thousands of miles, e.g. code "10" gives
            // "10K Miles", while unselected rows show "0 Mile"; both branches set background, text
            // colour and subtitle, so these also replace what the code "0" step above set.
            if (dataModel.isSelected()) {
                itemView.setBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.background_color_x));
                item_text.setTypeface(Typeface.DEFAULT_BOLD);
                item_text.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.black_text_x));
                item_subtext.setVisibility(View.VISIBLE);
                item_subtext.setText(dataModel.getLookupCode() + "K Miles");
                item_subtext.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.blue_button_color_x));
            } else {
                itemView.setBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.background_color_xxx));
                item_text.setTypeface(Typeface.DEFAULT_BOLD);
                item_text.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.black_text_xxxx));
                item_subtext.setVisibility(View.VISIBLE);
                item_subtext.setText("0 Mile");
                item_subtext.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.black_text_xxxx));
            }


            // The check reads a static field of PostActivity, shared by every adapter instance;
            // until that field holds a code matching this row, ignoring case, the tick stays
            // hidden.
            if (PostActivity.strMilesYearFilterId != null && PostActivity.strMilesYearFilterId.equalsIgnoreCase(dataModel.getLookupCode())) {
                imgItemSelected.setVisibility(View.VISIBLE);
                imgItemSelected.setImageResource(com.lorrenia.resources.R.drawable.checked);
            } else {
                imgItemSelected.setVisibility(View.GONE);
                imgItemSelected.setImageResource(com.lorrenia.resources.R.drawable.unchecked);
            }

            // Both branches leave the icon hidden; with a non-empty path Glide still loads
            // ExApiUrls.BaseUrl plus that path into it, with ic_default_flag as placeholder and
            // error image.
            if (dataModel.getLookupIcon().length() > 0) {
                circleImageView.setVisibility(View.GONE);
                Glide.with(context).load(ExApiUrls.BaseUrl + dataModel.getLookupIcon()).placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_default_flag)).error(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_default_flag)).into(circleImageView);
            } else {
                circleImageView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is passed on as is, so a listener may receive
            // RecyclerView.NO_POSITION (-1) while the row is being removed.
            if (myAdaptorItemClickListener != null) {
                int pos = getAdapterPosition();
                myAdaptorItemClickListener.onItemClickListener(pos, view);
            }
        }
    }

    /**
     * Builds twelve rows whose codes "1" to "12" come from the counter j; codes of 11 or more are
     * unselected, so Jan to Oct are selected and Nov and Dec are not.
     */
    private List<MasterDataModel> getMonthOfYear() {
        List<MasterDataModel> list = new ArrayList<>();

        String[] sepName = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "July", "Aug", "Sep", "Oct", "Nov", "Dec"};
        int j = 0;
        for (int i = 0; i < sepName.length; i++) {
            String months = sepName[i];
            MasterDataModel dataModel = new MasterDataModel();
            dataModel.setLookupValue(months);
            j = j + 1;
            dataModel.setLookupCode("" + j);
            dataModel.setSelected(true);
            if (j >= 11)
                dataModel.setSelected(false);
            list.add(dataModel);
        }
        return list;
    }

}
