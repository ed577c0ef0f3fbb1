/*
 * Shows level summary rows in a RecyclerView, one per LorreniaLevelSummeryResponse, each with a
 * name, total counts and counts earned. A row counts as a referral row when its referral message
 * has a heading longer than one character: it gets a dashed ripple background and an info icon,
 * and only such rows pass taps on to the listener set through setOnAdaptorItemClickListener.
 * onCreateViewHolder inflates one layout and colours it for dark or normal mode, and
 * onBindViewHolder hands the item to setItem. onClick re-reads the item by adapter position and
 * repeats the heading check. Names containing "Total" are drawn in the bold app font.
 */
package com.lordador.activitys.profile.level;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.profile.LorreniaLevelBaseResponse;
import com.lorrenia.models_module.profile.LorreniaLevelSummeryResponse;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ClickManager;
import com.lorrenia.resources.utils.ExTextFontUtil;
import com.lordador.R;

import java.util.List;

public class LorreniaLevelSummeryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both list fields point at the same List object passed to the constructor, and binding,
     * counting and click handling all read mFilteredList.
     */
    public List<LorreniaLevelSummeryResponse> mFilteredList;
    public List<LorreniaLevelSummeryResponse> mMainList;
    private RecycleListener clicklistener = null;
    Context context;
    int size = 8;
    /**
     * This listener belongs to this adapter instance only.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;

    /**
     * Only the list, taken by reference, and the context are kept.
     */
    public LorreniaLevelSummeryAdapter(List<LorreniaLevelSummeryResponse> filteredList, LorreniaLevelBaseResponse lorreniaLevelBaseResponse, Context context) {
        this.context = context;
        this.mFilteredList = filteredList;
        mMainList = filteredList;
    }

    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_ITEM_SUMMERY = 2;
    private final int VIEW_TYPE_LOADING = 0;
    boolean isSummery = false;

    @Override
    public int getItemViewType(int position) {
        // A null entry gets the loading type 0 and any other entry type 1. Every type gets the
        // same inflated layout.
        if (mFilteredList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_user_level_summery, parent, false);

        return new LorreniaLevelSummeryViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LorreniaLevelSummeryResponse recentSearchesItem = mFilteredList.get(position);

        try {
            // Exceptions from setItem, such as one from a null entry or a null summary name, are
            // caught and printed. The row keeps the content of its previous bind.
            if (mFilteredList.size() > position) {
                ((LorreniaLevelSummeryViewHolder) holder).setItem(mFilteredList.get(position));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class LorreniaLevelSummeryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtCountsEarned;
        TextView txtLevelRange;
        TextView itemTxtLevel;
        ImageView img_info;
        private Drawable defaultBackground;
        private Context context;

        /**
         * Colours the row once for the session's dark or normal mode and hides the info icon until
         * setItem shows it for a referral row.
         */
        public LorreniaLevelSummeryViewHolder(Context context, View convertView) {
            super(convertView);
            this.context = context;
            itemTxtLevel = convertView.findViewById(R.id.txtLevelName);
            txtCountsEarned = convertView.findViewById(R.id.txtCountsEarned);
            txtLevelRange = convertView.findViewById(R.id.txtLevelRange);
            img_info = convertView.findViewById(R.id.img_info);

            img_info.setVisibility(View.GONE);
            convertView.setOnClickListener(this);
            if (ExSession.getInstance(this.context).isScreenDarkMode()) {
                convertView.findViewById(R.id.item_ex_level_summery_main_view).setBackgroundColor(this.context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_item_strips_v2));
                convertView.findViewById(R.id.ViewLevelBottomLine).setBackground(this.context.getResources().getDrawable(com.lorrenia.resources.R.drawable.line_dark_mode));
                itemTxtLevel.setTextColor(this.context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                txtLevelRange.setTextColor(this.context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));

            } else {
                convertView.findViewById(R.id.item_ex_level_summery_main_view).setBackgroundColor(this.context.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color));
                convertView.findViewById(R.id.ViewLevelBottomLine).setBackground(this.context.getResources().getDrawable(com.lorrenia.resources.R.drawable.line));
                itemTxtLevel.setTextColor(this.context.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
                txtLevelRange.setTextColor(this.context.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));

            }
            // The background is captured after the theme step, so that setItem can restore it on a
            // recycled row that earlier got the referral background.
            defaultBackground = convertView.getBackground();
        }

        /**
         * The referral background and info icon are reset on every bind and switched on only for
         * rows with a referral heading.
         */
        public void setItem(@NonNull LorreniaLevelSummeryResponse serialSearchNameResponse) {
            itemTxtLevel.setText(serialSearchNameResponse.getSummeryName());
            // Total counts go into the view with the range id, and counts earned go into their own
            // view.
            txtLevelRange.setText(serialSearchNameResponse.getTotalCounts());
            txtCountsEarned.setText(serialSearchNameResponse.getCountsEarned());
            ExLog.ShowELog("LorreniaLevelSummeryAdapter", "LorreniaLevelSummeryAdapter Heading " + (serialSearchNameResponse.getReferralMsg() != null ? serialSearchNameResponse.getReferralMsg().getHeading() : null) + " Position " + getAdapterPosition() + " " + serialSearchNameResponse.getSummeryName());
            // The background and the icon are reset first, so a row reused from a referral row
            // starts plain.
            itemView.setBackground(defaultBackground);
            img_info.setVisibility(View.GONE);
            // Any exception while reading the referral message is swallowed, which leaves the row
            // in the reset state.
            try {
                if (serialSearchNameResponse.getReferralMsg() != null) {
                    // Headings of length 0 or 1 do not count: "A" leaves the row plain, while "Go"
                    // gets the dashed ripple background and the icon.
                    if (serialSearchNameResponse.getReferralMsg().getHeading() != null && serialSearchNameResponse.getReferralMsg().getHeading().length() > 1) {
                        itemView.setBackground(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ripple_effect_item_dash));
                        img_info.setVisibility(View.VISIBLE);
                    }

                }
            } catch (Exception e) {


            }

            // This is a case-sensitive substring test, so "Total Points" and "Grand Total" are
            // bold while "total" is not. Both branches set all three fonts so that recycled rows
            // do not keep bold text.
            if (serialSearchNameResponse.getSummeryName().contains("Total")) {
                itemTxtLevel.setTypeface(ExTextFontUtil.getTextBoldTypeface(context));
                txtLevelRange.setTypeface(ExTextFontUtil.getTextBoldTypeface(context));
                txtCountsEarned.setTypeface(ExTextFontUtil.getTextBoldTypeface(context));

            } else {
                itemTxtLevel.setTypeface(ExTextFontUtil.getTextTypeface(context));
                txtLevelRange.setTypeface(ExTextFontUtil.getTextTypeface(context));
                txtCountsEarned.setTypeface(ExTextFontUtil.getTextTypeface(context));
            }
        }

        @Override
        public void onClick(View view) {
            // A tap goes through ClickManager first, keyed on the row's view id. The item is then
            // re-read at the current adapter position, and the same heading test as in setItem
            // decides whether the listener is told, so only referral rows forward clicks.
            if (ClickManager.getInstance().isClickable1s(view.getId())) {
                if (mFilteredList.get(getAdapterPosition()).getReferralMsg() != null) {
                    if (mFilteredList.get(getAdapterPosition()).getReferralMsg().getHeading() != null && mFilteredList.get(getAdapterPosition()).getReferralMsg().getHeading().length() > 1) {
                        if (myAdaptorItemClickListener != null) {
                            final int position = getAdapterPosition();
                            myAdaptorItemClickListener.onItemClickListener(position, view);
                        }
                    }
                }
            }
        }
    }

    public interface OnAdaptorItemClickListener {
        /**
         * Receives the adapter position of the tapped referral row and the row view.
         */
        void onItemClickListener(int position, View v);
    }

    /**
     * Replaces any earlier listener. Until one is set, or after null is passed, referral taps are
     * dropped.
     */
    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener onAdaptorItemClickListener) {
        this.myAdaptorItemClickListener = onAdaptorItemClickListener;
    }
}
