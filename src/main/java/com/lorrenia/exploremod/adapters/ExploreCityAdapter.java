/*
 * Binds a list of CountryModel entries to single-text rows, each showing the entry's
 * getCityCountryV1 text. Only the first row gets an extra 10dp of top padding. Text colour follows
 * the session dark-mode flag, read once when each holder is created. A tap sends the row's adapter
 * position as a decimal string to the supplied ResponseListener, tagged "ExploreCityAdapter", so
 * the caller maps it back into its own list.
 */
package com.lorrenia.exploremod.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.exploremod.R;
import com.lorrenia.models_module.CountryModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.customeview.EditTextFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExResUtils;

import java.util.List;

/**
 * Adapter showing a list of cities; a click on an item passes its position to the response listener.
 */

public class ExploreCityAdapter extends RecyclerView.Adapter<ExploreCityAdapter.ViewHolder> {
    private Activity mActivity;
    private Context mContext;
    private ResponseListener mResponseListener;
    /**
     * Held by reference, so the caller's list sets the item count and is the list that clicked
     * positions refer to.
     */
    private List<CountryModel> mCityList;
    private EditTextFont mEdt;
    private String mlistType;

    public ExploreCityAdapter(Activity mActivity, Context mContext, EditTextFont mEdt, ResponseListener mResponseListener, List<CountryModel> mCityList, String mlistType) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.mResponseListener = mResponseListener;
        this.mCityList = mCityList;
        this.mEdt = mEdt;
        this.mlistType = mlistType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.explore_search_city_view, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder mViewHolder, final int position) {
        mViewHolder.txt.setText(mCityList.get(position).getCityCountryV1());
        // Other rows get an explicit zero top padding because a recycled view may previously have
        // been the padded first row.
        if (position == 0) {
            mViewHolder.mItemView.setPadding(0, ExResUtils.dpToPx(mContext, 10), 0, 0);
        } else {
            mViewHolder.mItemView.setPadding(0, ExResUtils.dpToPx(mContext, 0), 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        return mCityList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View mItemView;
        public TextViewFont txt;

        public ViewHolder(View view) {
            super(view);
            mItemView = view;
            mItemView.setOnClickListener(this);
            txt = (TextViewFont) mItemView.findViewById(R.id.txt);

            // Colour is fixed per holder, so recycled holders keep the mode that was active when
            // they were created.
            if (ExSession.getInstance(mContext).isScreenDarkMode()) {
                txt.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            } else {
                txt.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
            }
        }

        @Override
        public void onClick(View v) {
            try {
                // getAdapterPosition is -1 while the item is being removed or changed, so the
                // listener can receive "-1".
                mResponseListener.getResponse("" + getAdapterPosition(), "ExploreCityAdapter");
            } catch (Exception e) {
            }
        }
    }
}
