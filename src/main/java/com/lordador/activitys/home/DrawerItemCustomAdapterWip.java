/*
 * Array adapter that builds each row of a drawer-style list from a DashboardResponse. Each row
 * gets its name and count text, an arrow tinted for dark or light mode, and an icon. The icon
 * comes from a local drawable resource or, if that fails, from an image path loaded with Glide.
 * getView inflates a new row from the constructor's layout id on every call.
 */
package com.lordador.activitys.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.dashboard.DashboardResponse;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lordador.R;

import java.util.List;

public class DrawerItemCustomAdapterWip extends ArrayAdapter<DashboardResponse> {
    Context mContext;
    int layoutResourceId;
    List<DashboardResponse> data = null;
    String[] mAllColors;

    public DrawerItemCustomAdapterWip(Context mContext, int layoutResourceId,
                                      List<DashboardResponse> data) {
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
        mAllColors = mContext.getResources().getStringArray(R.array.nav_colors);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listItem;

        // The context given to the constructor must be an Activity; any other context makes this
        // cast throw ClassCastException.
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        listItem = inflater.inflate(layoutResourceId, parent, false);

        LinearLayout dataLayout = (LinearLayout) listItem.findViewById(R.id.ll_item_container);
        ImageView imageViewIcon = (ImageView) listItem.findViewById(R.id.imageViewIcon);
        ImageView imageViewIcon1 = (ImageView) listItem.findViewById(R.id.imageViewIcon1);
        TextView mItemname = (TextView) listItem.findViewById(R.id.textViewName);
        TextView textViewCount = (TextView) listItem.findViewById(R.id.textViewCount);
        RelativeLayout layoutLeft = listItem.findViewById(R.id.layoutLeft);
        RelativeLayout layoutRightIvText = listItem.findViewById(R.id.rlCount);
        RelativeLayout layoutLeft1 = listItem.findViewById(R.id.layoutLeft1);
        ImageView img_arrow = listItem.findViewById(R.id.img_arrow);


        DashboardResponse folder = data.get(position);

        // Both text colours pass through DarkModeOnOffUtils with the normal-mode colour resource
        // as the starting value.
        mItemname.setTextColor(DarkModeOnOffUtils.getTextColorColor(mContext,
                mContext.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color)));
        textViewCount.setTextColor(DarkModeOnOffUtils.getTextColorColor(mContext,
                mContext.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_sub_main_color)));

        // MULTIPLY blends the tint with the arrow drawable's own colours, giving the dark-mode
        // main text colour or the normal-mode sub text colour.
        if (ExSession.getInstance(mContext).isScreenDarkMode()) { //dark mode is on
            img_arrow.setColorFilter(ContextCompat.getColor(mContext, com.lorrenia.resources.R.color.dark_mode_text_main_color), PorterDuff.Mode.MULTIPLY);
        } else {
            img_arrow.setColorFilter(ContextCompat.getColor(mContext, com.lorrenia.resources.R.color.normal_mode_text_sub_main_color), PorterDuff.Mode.MULTIPLY);
        }

        // A row with a null item or empty text keeps the inflated layout as it is, with no name,
        // count or icon set.
        if (folder != null && !TextUtils.isEmpty(folder.getText())) {

            String itemName = folder.getText();
            mItemname.setText(itemName);

            // Only the second left block is shown, so the icon goes into imageViewIcon1, while
            // imageViewIcon stays inside the hidden block.
            listItem.findViewById(R.id.layoutLeftOuter).setVisibility(View.GONE);
            listItem.findViewById(R.id.layoutLeftOuter1).setVisibility(View.VISIBLE);

            textViewCount.setText(folder.getCount());
            try {

                // If reading or applying this resource id throws, the catch loads the item's image
                // path into the same view with Glide.
                int LocalImagewRec = folder.getLocalImageRec();
                imageViewIcon1.setImageResource(LocalImagewRec);

            } catch (Exception ext) {
                // no local icon, load the remote image instead
                Glide.with(mContext)
                        .load(folder.getImagePath())
                        .into(imageViewIcon1);
            }

        }


        return listItem;
    }
}
