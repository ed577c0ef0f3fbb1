/*
 * Feeds an ExpandableListView in which each group is a header string and its children are the
 * month entries stored in a map under that same string. Group calls read the header list, and
 * child calls first take the header at the group position and then look it up in the map. Child
 * rows reuse the month summary card layout, with the month cut to three characters and the level
 * icon taken from the application session instead of from each entry. Views are reused through
 * convertView, and their child views are looked up again and dark mode checked again on every
 * call.
 */
package com.lordador.activitys.profile.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.lorrenia.models_module.milefilter.MilesMonthCalendar;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.activitys.ApplicationClass;

import java.util.HashMap;
import java.util.List;

/**
 * Each child view is rebuilt from the map on every call, so editing the lists and then calling
 * notifyDataSetChanged is enough to refresh the rows.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<String> mListDataHeader;
    /**
     * Every header in mListDataHeader must be a key here, because getChild and getChildrenCount
     * dereference the map result with no null check.
     */
    private HashMap<String, List<MilesMonthCalendar>> mListDataChild;
    MySession mySession;

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<MilesMonthCalendar>> listChildData) {
        this.mContext = context;
        this.mListDataHeader = listDataHeader;
        this.mListDataChild = listChildData;
        mySession = new MySession(context);
    }

    @Override
    public boolean hasStableIds() {
        // Returning false means the ids below are positions and do not follow an item when the
        // data changes.
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Resolves in two steps, from group position to header string and then from header to
        // child list, so two groups with the same header share one child list.
        return this.mListDataChild.get(this.mListDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is just the child's index inside its group.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        MilesMonthCalendar childText = (MilesMonthCalendar) getChild(groupPosition, childPosition);

        // The layout is inflated with no parent, so attributes set on its root that depend on a
        // parent are not applied, and setPadding takes raw pixels, not dp.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_profile_mile_country_city_summary, null);
            convertView.setPadding(4, 4, 4, 4);
        }
        // No holder is kept, so every view is found again each time a row is drawn or reused.
        ImageView img_icon = (ImageView) convertView.findViewById(R.id.item_user_img);
        ImageView itemIcon = (ImageView) convertView.findViewById(R.id.itemIcon);
        TextView item_txt_name = (TextViewFont) convertView.findViewById(R.id.txtitemText);
        TextView item_txt_add = (TextViewFont) convertView.findViewById(R.id.txt_subitem);
        TextView txtitemCount1 = (TextView) convertView.findViewById(R.id.txtitemCount1);
        TextView txtitemCount = (TextViewBoldFont) convertView.findViewById(R.id.txtitemCount);
        RelativeLayout rl_item_cantener = (RelativeLayout) convertView.findViewById(R.id.rl_item_cantener);
        TextView txt_rightitemTopCount = (TextView) convertView.findViewById(R.id.txt_rightitemTopCount);
        TextView txt_rightitemCenterCount = (TextView) convertView.findViewById(R.id.txt_rightitemCenterCount);
        TextView txt_rightitemBottomCount = (TextView) convertView.findViewById(R.id.txt_rightitemBottomCount);
        TextView txt_rightitemTop = (TextView) convertView.findViewById(R.id.txt_rightitemTop);
        TextView txt_rightitemCenter = (TextView) convertView.findViewById(R.id.txt_rightitemCenter);
        TextView txt_rightitemBottom = (TextView) convertView.findViewById(R.id.txt_rightitemBottom);

        // Light mode sets no colours here, so rows rely on the colours in the layout.
        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            CardView rowContainerCardView = (CardView) convertView.findViewById(R.id.rowContainerCardView);
            rowContainerCardView.setCardBackgroundColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
            item_txt_name.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
            item_txt_add.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
            txtitemCount1.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
            txtitemCount.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.app_blue_color));
            txt_rightitemTop.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));
            txt_rightitemCenter.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));
            txt_rightitemBottom.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));
        }
        try {

            String monthName = "";
            // A null month leaves the text empty rather than failing.
            if (childText.getMonth() != null) {
                monthName = childText.getMonth().replaceAll("undefined,", "");
            }
            // Keeps the first three raw characters, so "September" becomes "Sep"; the cut counts
            // characters before HTML parsing, so any markup in the month string counts toward the
            // three.
            if (monthName != null && monthName.length() > 3) {
                monthName = monthName.substring(0, 3);
            }
            item_txt_name.setText(Html.fromHtml(monthName, Html.FROM_HTML_MODE_COMPACT));
            item_txt_add.setVisibility(View.VISIBLE);
            item_txt_add.setText(childText.getMilesExplurged());
            // The icon comes from the session's level, so every child row shows the same icon
            // whatever entry it holds.
            itemIcon.setImageResource(ExCommonMethods.getInstance().getUserLevelIconTraBg(mContext, ApplicationClass.getSession().getExplurgedLevel()));

            if (childText.getCountryText() != null && childText.getCountryText().split(" ").length == 2) {
                // Only text of exactly two space-separated parts is shown, count then label; any
                // other shape hides the row's count and label.
                String elements[] = childText.getCountryText().split(" ");
                if (elements.length == 2) {
                    txt_rightitemTop.setVisibility(View.VISIBLE);
                    txt_rightitemTopCount.setVisibility(View.VISIBLE);
                    txt_rightitemTopCount.setText(elements[0]);
                    txt_rightitemTop.setText(elements[1]);
                }
            } else {
                txt_rightitemTop.setVisibility(View.GONE);
                txt_rightitemTopCount.setVisibility(View.GONE);
            }
            // City text follows the same rule, so "4 Cities" shows "4" and "Cities" in the centre
            // row, and any other shape hides both.
            if (childText.getCityText() != null && childText.getCityText().split(" ").length == 2) {
                String elements[] = childText.getCityText().split(" ");
                if (elements.length == 2) {
                    txt_rightitemCenter.setVisibility(View.VISIBLE);
                    txt_rightitemCenterCount.setVisibility(View.VISIBLE);
                    txt_rightitemCenterCount.setText(elements[0]);
                    txt_rightitemCenter.setText(elements[1]);
                }
            } else {
                txt_rightitemCenter.setVisibility(View.GONE);
                txt_rightitemCenterCount.setVisibility(View.GONE);
            }
            // Explurge text follows the same two-part rule for the bottom row.
            if (childText.getExplurgeIns() != null && childText.getExplurgeIns().split(" ").length == 2) {
                String elements[] = childText.getExplurgeIns().split(" ");
                if (elements.length == 2) {
                    txt_rightitemBottomCount.setVisibility(View.VISIBLE);
                    txt_rightitemBottom.setVisibility(View.VISIBLE);
                    txt_rightitemBottomCount.setText(elements[0]);
                    txt_rightitemBottom.setText(elements[1]);
                }
            } else {
                txt_rightitemBottom.setVisibility(View.GONE);
                txt_rightitemBottomCount.setVisibility(View.GONE);
            }
            // These views belong to other uses of the shared layout and are always hidden in this
            // list.
            txtitemCount.setVisibility(View.GONE);

            itemIcon.setVisibility(View.VISIBLE);
            img_icon.setVisibility(View.GONE);
            txtitemCount1.setVisibility(View.GONE);

        } catch (Exception e) {
        }
        // The view is returned even when binding threw, which can leave it partly filled.
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same header-to-map lookup as getChild, so a header with an empty list gives a
        // group with no children.
        return this.mListDataChild.get(this.mListDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.mListDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Only the header list decides how many groups there are, and map keys with no matching
        // header are never shown.
        return this.mListDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is its position, which is consistent with hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Header rows use their own layout and are reused only through convertView passed in
            // by the list.
            convertView = infalInflater.inflate(R.layout.item_expandable_header, null);
        }

        TextView txt_text = (TextView) convertView
                .findViewById(R.id.item_expandable_text);
        // Bold is set in code on every call, so it holds whatever typeface the layout sets.
        txt_text.setTypeface(null, Typeface.BOLD);
        txt_text.setText(headerTitle);
        if (ExSession.getInstance(mContext).isScreenDarkMode()) {
            CardView cardView = (CardView) convertView.findViewById(R.id.cardView);
            cardView.setCardBackgroundColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
            txt_text.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_expandable_indicator);
        // The indicator's selected state mirrors isExpanded, which its drawable can use to show
        // open and closed.
        imageView.setSelected(isExpanded);
        // The indicator is tinted with the same blue in light and dark mode.
        imageView.setColorFilter(ContextCompat.getColor(mContext, com.lorrenia.resources.R.color.app_blue_color));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on child rows reach the list's child click handling.
        return true;
    }
}
