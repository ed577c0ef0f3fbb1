/*
 * Shows city or country entries in a RecyclerView and narrows them by a text query through its
 * Filter. mMainList holds the full list, and mFilteredList holds what is shown. getFilter matches
 * the query against each entry's lookup value and then swaps the shown list and redraws it. Each
 * row shows a name, an optional flag icon loaded with Glide, a checkmark when its code equals
 * PostActivity.strFilterId, and a subtext that reads "recent" when RecentSearchDAO reports the
 * entry. A null entry becomes a progress row, and taps go to the nested
 * OnAdaptorItemClickListener.
 */
package com.lordador.activitys.home.wallSearch.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lordador.Database.DAM.RecentSearchDAO;
import com.lordador.Database.DatabaseHandler;
import com.lordador.activitys.PostActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CityCountryFilterDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Starts as the same object as mMainList and is replaced in publishResults. Positions given to
     * the click listener index into this list, not into mMainList.
     */
    public List<MasterDataModel> mFilteredList;
    /**
     * Held per adapter, so the listener lives no longer than the adapter that holds it.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    /**
     * The full list that every filter pass searches. It is set only in the constructor.
     */
    public List<MasterDataModel> mMainList;

    Context context;

    public CityCountryFilterDataAdapter(List<MasterDataModel> edu_sh_Item, Context context) {
        this.context = context;
        this.mFilteredList = edu_sh_Item;
        this.mMainList = edu_sh_Item;
    }

    @Override
    public int getItemViewType(int position)
    {

        // A null entry means a loading row; it maps to the progress-bar layout in
        // onCreateViewHolder.
        MasterDataModel data = mFilteredList.get(position);
        if (data == null)
        {
            return VIEW_TYPE_LOADING;
        }
        else
        {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public Filter getFilter()
    {
        return new Filter()
        {
            @Override
            public FilterResults performFiltering(CharSequence charSequence)
            {
                String charString = charSequence.toString();
                List<MasterDataModel> resultList;

                if (charString.isEmpty())
                {

                    // An empty query returns the full list object itself, so every row shows
                    // again.
                    resultList = mMainList;
                }
                else
                {

                    List<MasterDataModel> filteredList = new ArrayList<>();

                    for (MasterDataModel androidVersion : mMainList) {

                        // This is a case-insensitive substring match that keeps the order of
                        // mMainList. For example, the query "PAR" keeps "Paris" because "paris"
                        // contains "par". An entry without a lookup value would throw here.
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
                // Android's Filter calls publishResults on the main thread after performFiltering,
                // so swapping the list and redrawing every row here fits RecyclerView's threading
                // rule.
                mFilteredList = (ArrayList<MasterDataModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };

    }

    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener holderClickListeners) {
        myAdaptorItemClickListener = holderClickListeners;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_LOADING)
        {
            // Loading rows get the circular progress layout, and binding sets it to indeterminate.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressViewHolder(view);      }
        else
        {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_country_filter, parent, false);
            return new ReasonViewHolder(context,view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MasterDataModel data = mFilteredList.get(position);
        if (holder instanceof ReasonViewHolder) {
            try {
                // Positions beyond the shown list are skipped, and exceptions are only printed, so
                // a failing row keeps its earlier content.
                if (mFilteredList.size() > position) {
                    ((ReasonViewHolder) holder).setItem(mFilteredList.get(position));
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        } else if (holder instanceof CityCountryFilterDataAdapter.ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class ReasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextViewFont item_text,item_subtext ;
        ImageView imgItemSelected,simgItemIcon;
        RelativeLayout CardView ;
        CircleImageView circleImageView;
        private Context context;
        private Drawable defaultCardBackground;
        private Typeface defaultTextTypeface;


        public ReasonViewHolder(Context context, View itemView) {
            super(itemView);

            this.context = context;
            item_text = (TextViewFont) itemView.findViewById(R.id.item_text);
            item_subtext = (TextViewFont) itemView.findViewById(R.id.item_Subtext);
            imgItemSelected = (ImageView) itemView.findViewById(R.id.imgItemSelected);
            circleImageView = (CircleImageView) itemView.findViewById(R.id.imgItemIcon);
            simgItemIcon = (ImageView) itemView.findViewById(R.id.simgItemIcon);
            // The round image is hidden for every row; the flag, when there is one, appears in
            // simgItemIcon instead.
            circleImageView.setVisibility(View.GONE);
            CardView = (RelativeLayout) itemView.findViewById(R.id.item_container);
            itemView.setOnClickListener(this);

            // The dark-mode check runs once per holder when it is created. Holders built before
            // the session flag changes keep their earlier colors.
            if (ExSession.getInstance(context).isScreenDarkMode())
            {
                CardView.setBackgroundColor(context.getResources().getColor(R.color.dark_mode_item_strips_v2));
                item_text.setTextColor(DarkModeOnOffUtils.getTextColorColor(context,R.color.normal_mode_text_main_color));
                item_subtext.setTextColor(DarkModeOnOffUtils.getTextColorColor(context,R.color.normal_mode_text_main_color));
                View view = itemView.findViewById(R.id.line);
                view.setBackground(context.getResources().getDrawable(R.drawable.line_dark_mode));

            }
            else
            {
                View view = itemView.findViewById(R.id.line);
                view.setBackground(context.getResources().getDrawable(R.drawable.line));

            }
            // These defaults are captured after the theme styling above. Non-highlighted rows are
            // then reset to the themed background rather than the layout's own, so a recycled row
            // that was once grey and bold does not keep that look.
            defaultCardBackground = CardView.getBackground();
            defaultTextTypeface = item_text.getTypeface();
        }

        public void setItem(MasterDataModel data)
        {
            try
            {
                // The CityCountryV1 text is used when it is non-empty, and the lookup value
                // otherwise. Any exception here is swallowed, and the rest of the bind still runs.
                if (!TextUtils.isEmpty(data.getCityCountryV1()))
                {
                    item_text.setText(data.getCityCountryV1());
                }
                else
                {

                    item_text.setText(data.getLookupValue());

                }

            }
            catch (Exception e){

            }
            // Code "0" marks a highlighted entry. Other entries get the holder's original
            // background and typeface back.
            if(data.getLookupCode().equalsIgnoreCase("0"))
            {
                CardView.setBackgroundColor(context.getResources().getColor(R.color.grey_xxx));
                item_text.setTypeface(Typeface.DEFAULT_BOLD);
            }
            else
            {
                CardView.setBackground(defaultCardBackground);
                item_text.setTypeface(defaultTextTypeface);
            }

            // PostActivity.strFilterId is a static field read at bind time. A change to it shows
            // only on rows that are bound again, so the caller must notify the adapter.
            if (PostActivity.strFilterId!=null && PostActivity.strFilterId.equalsIgnoreCase(data.getLookupCode()))
            {
                imgItemSelected.setImageResource(R.drawable.checked);

            }else{
                imgItemSelected.setImageResource(R.drawable.unchecked);
            }

            // A non-empty icon path is added to ExApiUrls.BaseUrl and loaded by Glide, with the
            // default flag drawable shown as both placeholder and error image. An empty path hides
            // the icon view.
            if(data.getLookupIcon().length() > 0){
                simgItemIcon.setVisibility(View.VISIBLE);
                Glide.with(context).load(ExApiUrls.BaseUrl+data.getLookupIcon())
                        .placeholder(context.getResources().getDrawable(R.drawable.ic_default_flag))
                        .error(context.getResources().getDrawable(R.drawable.ic_default_flag))
                        .into(simgItemIcon);
            }else{
                simgItemIcon.setVisibility(View.GONE);
            }
            // Every bind builds a new DatabaseHandler and asks RecentSearchDAO whether this code
            // and value pair was searched before.
            DatabaseHandler localdatabasehandler = new DatabaseHandler(this.context);
            RecentSearchDAO recentSearchDAO =   RecentSearchDAO.getInstance(context);

            int  strowncampaign = recentSearchDAO.checkResentSearchAvail(data.getLookupCode(),data.getLookupValue(),localdatabasehandler);

            // A result of 1 shows the "recent" label, which takes priority over the description.
            // Any other result falls through to the description.
            if (strowncampaign==1)
            {
                item_subtext.setVisibility(View.VISIBLE);  item_subtext.setText("recent");
            }
            else
            {

                // With no recent match, the description is shown when it is non-null and
                // non-empty; otherwise the subtext is hidden so no text is left over from a reused
                // row.
                if (data.getLookupDescription()!=null && data.getLookupDescription().length() > 0){
                    item_subtext.setVisibility(View.VISIBLE);
                    item_subtext.setText(data.getLookupDescription());
                }else{
                    item_subtext.setVisibility(View.GONE);
                }

            }

        }

        @Override
        public void onClick(View v) {
            if (myAdaptorItemClickListener != null) {
                // The position is read at tap time and indexes mFilteredList, which may be a
                // filtered subset. It can be -1 if the row was removed before layout.
                int pos = getAdapterPosition();
                myAdaptorItemClickListener.onItemClickListener(pos, v);
            }
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        public ProgressViewHolder(View view)
        {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Callback for row taps. It receives the adapter position and the tapped item view.
     */
    public interface OnAdaptorItemClickListener
    {
        public void onItemClickListener(int pos, View v);
    }
}
