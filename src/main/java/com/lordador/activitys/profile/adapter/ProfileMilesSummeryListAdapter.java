/*
 * Shows every miles response as a single-type row with a month and year title, a miles line and an
 * explurge count line, using one layout for all positions. The constructor keeps a reference to
 * the caller's list, and that list is read both when binding and when a row is clicked. A click is
 * reported to clicklistener when it is set and to the listener set through
 * onAdapterItemClickListener.
 */
package com.lordador.activitys.profile.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.profilemod.models.MilesExplurgedResponse;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lordador.R;

import java.util.List;

public class ProfileMilesSummeryListAdapter extends RecyclerView.Adapter<ProfileMilesSummeryListAdapter.ViewHolder> {

    Context context;
    private List<MilesExplurgedResponse> mapModels;
    private RecycleListener clicklistener = null;
    ProfileSummeryAdapterListener profileSummeryAdapterListener;
    int size = 8;
    /**
     * Sent as the third argument of onItemClick.
     */
    String screenType;

    public ProfileMilesSummeryListAdapter(List<MilesExplurgedResponse> mapModels, Context context) {
        this.context = context;
        this.mapModels = mapModels;
    }


    public void onAdapterItemClickListener(ProfileSummeryAdapterListener profileSummeryAdapterListener) {
        this.profileSummeryAdapterListener = profileSummeryAdapterListener;
    }


    @Override
    public int getItemViewType(int position) {


        // The base adapter returns 0 for every position, so all rows share one view type.
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup v, int viewType) {
        // Every row uses the same layout, so viewType is not read.
        View v2 = LayoutInflater.from(v.getContext()).inflate(R.layout.item_profile_miles_summery, v, false);
        return new ViewHolder(v2);
    }

    @Override
    public void onBindViewHolder(ViewHolder v, int i) {
        try {
            // getMonthYear is read as HTML here after removing the "undefined," text, as the
            // other miles adapter does.
            v.txt_name.setText(Html.fromHtml(mapModels.get(i).getMonthYear().replace("undefined,", ""), Html.FROM_HTML_MODE_COMPACT));
            // Suffixes are appended to the raw values, for example "120" becomes "120 Miles" and a
            // getMon value of "3" becomes "3 times Explurged". Any exception is swallowed, so the
            // row keeps its earlier text.
            v.txt_miles.setText(mapModels.get(i).getMilesExplurged() + " Miles");
            v.txt_sub_name.setText(mapModels.get(i).getMon() + " times Explurged");
        } catch (Exception e) {
        }
    }


    @Override
    public int getItemCount() {
        return mapModels.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgIcon;
        TextViewBoldFont txt_name;
        TextViewFont txt_sub_name, txt_miles, txt_times;

        public ViewHolder(View v) {
            super(v);
            imgIcon = (ImageView) v.findViewById(R.id.item_img_icon);
            txt_name = (TextViewBoldFont) v.findViewById(R.id.txt_name);
            txt_sub_name = (TextViewFont) v.findViewById(R.id.txt_sub_name);
            txt_miles = (TextViewFont) v.findViewById(R.id.txt_miles);
            txt_times = (TextViewFont) v.findViewById(R.id.txt_times);

            // The listener is attached once per holder and stays on it when the holder is rebound.
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            if (clicklistener != null) {
                // Passes the clicked entry's toString text along with the view and position.
                clicklistener.itemClicked(mapModels.get(getAdapterPosition()).toString(), v, getAdapterPosition());

            }

            if (profileSummeryAdapterListener != null) {
                profileSummeryAdapterListener.onItemClick(getAdapterPosition(), v, screenType
                );
            }
        }


    }


    /**
     * The first argument carries the clicked row's adapter position.
     */
    public interface ProfileSummeryAdapterListener {
        void onItemClick(int minTimeValue, View view, String showMode);
    }


}
