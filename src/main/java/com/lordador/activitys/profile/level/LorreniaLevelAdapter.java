/*
 * Shows a list of levels in a RecyclerView, one row per LorreniaLevelResponse, with the level
 * name, a min-to-max range and an icon loaded over the network with Glide. The adapter keeps the
 * list it was given and a base response whose current level decides which row is highlighted.
 * onCreateViewHolder inflates one row layout, and the holder's constructor colours it once for
 * dark or normal mode. onBindViewHolder then hands the row's item to setItem, which fills the
 * text, marks the current level, loads the icon and hides the divider under the last row.
 */
package com.lordador.activitys.profile.level;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.profile.LorreniaLevelBaseResponse;
import com.lorrenia.models_module.profile.LorreniaLevelResponse;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lordador.R;

import java.util.List;

public class LorreniaLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both list fields point at the same List object passed to the constructor, so changes the
     * caller makes to that list show up here. getItemCount and binding read mFilteredList.
     */
    public List<LorreniaLevelResponse> mFilteredList;
    public List<LorreniaLevelResponse> mMainList;
    private RecycleListener clicklistener = null;
    Context context;
    int size = 8;
    private static OnAdaptorItemClickListener myAdaptorItemClickListener;
    String mCurrentLevel = "";
    /**
     * setItem compares each row's serial ID against this response's current level on every bind,
     * so it has to be non-null for any row to be filled.
     */
    private LorreniaLevelBaseResponse lorreniaLevelBaseResponse;

    public LorreniaLevelAdapter(List<LorreniaLevelResponse> filteredList, LorreniaLevelBaseResponse lorreniaLevelBaseResponse, Context context) {
        this.context = context;
        this.mFilteredList = filteredList;
        mMainList = filteredList;
        this.lorreniaLevelBaseResponse = lorreniaLevelBaseResponse;
    }

    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_ITEM_SUMMERY = 2;
    private final int VIEW_TYPE_LOADING = 0;

    @Override
    public int getItemViewType(int position) {
        // A null entry gets the loading type 0 and any other entry type 1. onCreateViewHolder does
        // not look at the type, so both get the same row layout.
        if (mFilteredList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_user_level, parent, false);

        // The adapter's own context is passed on rather than the parent's. The holder uses it for
        // the session lookup, for resources and for Glide.
        return new LorreniaLevelViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LorreniaLevelResponse recentSearchesItem = mFilteredList.get(position);

        try {
            // Any exception from binding, such as one from a null entry or a missing current
            // level, is caught and printed. The row then keeps whatever an earlier bind left in
            // it.
            if (mFilteredList.size() > position) {
                ((LorreniaLevelViewHolder) holder).setItem(mFilteredList.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public interface OnAdaptorItemClickListener {
    }

    public class LorreniaLevelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        HexagonImageView imgLevelUserImage;
        TextView txtLevelRange;
        TextView itemTxtLevel;
        View ViewLevelBottomLine;
        ImageView imgItemLevel, imgitemLevelok;
        RelativeLayout rlUserLevelPosition;
        private Context context;

        /**
         * The card background, the name colour and the divider are set only here, from the
         * session's mode at creation time; setItem does not touch them, though it resets the range
         * colour on every bind.
         */
        public LorreniaLevelViewHolder(Context context, View convertView) {
            super(convertView);
            this.context = context;
            itemTxtLevel = convertView.findViewById(R.id.txtLevelName);
            imgItemLevel = convertView.findViewById(R.id.itemLevelIcon);
            imgitemLevelok = convertView.findViewById(R.id.imgitemLevelok);
            imgLevelUserImage = convertView.findViewById(R.id.imgLevelUserImage);
            txtLevelRange = convertView.findViewById(R.id.txtLevelRange);
            ViewLevelBottomLine = convertView.findViewById(R.id.ViewLevelBottomLine);
            rlUserLevelPosition = convertView.findViewById(R.id.rlUserLevelPosition);


            convertView.setOnClickListener(this);
            if (ExSession.getInstance(this.context).isScreenDarkMode()) {
                convertView.findViewById(R.id.card_item).setBackgroundColor(this.context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_item_strips_v2));
                itemTxtLevel.setTextColor(this.context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                txtLevelRange.setTextColor(this.context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));

                convertView.findViewById(R.id.ViewLevelBottomLine).setBackground(this.context.getResources().getDrawable(com.lorrenia.resources.R.drawable.line_dark_mode));
            } else {
                convertView.findViewById(R.id.card_item).setBackgroundColor(this.context.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_card_background_color));
                itemTxtLevel.setTextColor(this.context.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
                txtLevelRange.setTextColor(this.context.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));

                convertView.findViewById(R.id.ViewLevelBottomLine).setBackground(this.context.getResources().getDrawable(com.lorrenia.resources.R.drawable.line));

            }


        }

        public void setItem(@NonNull LorreniaLevelResponse serialSearchNameResponse) {

            itemTxtLevel.setText(serialSearchNameResponse.getLevel());
            txtLevelRange.setText(serialSearchNameResponse.getMinRange() + " - " + serialSearchNameResponse.getMaxRange());

            ExLog.ShowELog("LorreniaLevelAdapter", "LorreniaLevelAdapter SerialID : " + serialSearchNameResponse.getSerialID() + " CurrentLevel :  " + lorreniaLevelBaseResponse.getCurrentLevel());
            // A row is the current level when its serial ID equals the base response's current
            // level ignoring case, so "l3" matches "L3". A null serial ID throws here and is
            // caught in onBindViewHolder.
            if (serialSearchNameResponse.getSerialID().equalsIgnoreCase(lorreniaLevelBaseResponse.getCurrentLevel())) {
                ExLog.ShowELog("LorreniaLevelAdapter", "LorreniaLevelAdapter both are same");
                imgitemLevelok.setVisibility(View.VISIBLE);
                txtLevelRange.setTypeface(txtLevelRange.getTypeface(), Typeface.BOLD);
                // The name takes the range's typeface, which the line above has just made bold.
                itemTxtLevel.setTypeface(txtLevelRange.getTypeface(), Typeface.BOLD);

                if (ExSession.getInstance(context).isScreenDarkMode()) {
                    txtLevelRange.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.white));
                } else {
                    txtLevelRange.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.black_text));
                }
            } else {
                // Holders are recycled, so the tick, the bold style and the highlight colour must
                // be undone for rows that are not the current level. Otherwise a row reused from
                // the current level would keep them.
                ExLog.ShowELog("LorreniaLevelAdapter", "LorreniaLevelAdapter both are not same");
                imgitemLevelok.setVisibility(View.GONE);
                // Typeface.create with NORMAL derives a regular variant of the current typeface,
                // dropping the bold left by a previous bind.
                txtLevelRange.setTypeface(Typeface.create(txtLevelRange.getTypeface(), Typeface.NORMAL));
                itemTxtLevel.setTypeface(Typeface.create(txtLevelRange.getTypeface(), Typeface.NORMAL));

                if (ExSession.getInstance(context).isScreenDarkMode()) {
                    txtLevelRange.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                } else {
                    txtLevelRange.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.black_text_xxx));
                }

            }

            // The icon URL is ExApiUrls.BaseUrl with the item's image path appended. The same
            // drawable shows while loading and when the load fails, and the image is requested at
            // 500 by 500.
            Glide.with(context)
                    .load(ExApiUrls.BaseUrl + serialSearchNameResponse.getImage())
                    .centerCrop()
                    .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.exlurger))
                    .error(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.exlurger))
                    .override(500, 500)
                    .fitCenter()
                    .into(imgItemLevel);

            // The divider is hidden only under the last row: with 5 items, position 4 hides it and
            // positions 0 to 3 show it. Both states are set so that recycled holders end up right.
            if (getAdapterPosition() == (mFilteredList.size() - 1)) {
                ViewLevelBottomLine.setVisibility(View.GONE);
            } else {
                ViewLevelBottomLine.setVisibility(View.VISIBLE);
            }


        }

        @Override
        public void onClick(View view) {
            // Level rows have no click action.
            if (myAdaptorItemClickListener != null) {
            }
        }
    }
}
