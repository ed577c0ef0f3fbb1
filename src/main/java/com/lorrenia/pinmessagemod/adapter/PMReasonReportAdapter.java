/*
 * Shows a list of report reasons in a RecyclerView as tappable rows whose check icon, text color
 * and background follow each model's selected flag. onBindViewHolder hands each entry to
 * ReasonViewHolder.setItem, which restyles the row. A tap goes from the holder's onClick to the
 * one registered listener, with the row's current adapter position. The adapter keeps the caller's
 * list object itself rather than a copy, so the caller changes selection in that list and must
 * notify the adapter for rows to redraw.
 */
package com.lorrenia.pinmessagemod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.pinmessagemod.R;
import com.lorrenia.pinmessagemod.model.ReasonResponseModel;

import java.util.List;

public class PMReasonReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    public List<ReasonResponseModel> mFilteredList;
    int size = 8;

    /**
     * A null list entry is reported as the loading type, but onCreateViewHolder inflates the same
     * reason row for both types.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;

    public PMReasonReportAdapter(List<ReasonResponseModel> selectedFilters, Context context) {
        this.context = context;
        mFilteredList = selectedFilters;
    }

    public interface OnAdaptorItemClickListener {
        public void onItemClickListener(int pos, View view);
    }

    /**
     * Listener for this adapter's rows only.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;

    /**
     * Only one listener is held at a time: a later call replaces it, and taps made before any call
     * are ignored.
     */
    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener myItemClickListener) {
        this.myAdaptorItemClickListener = myItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the adapter's
        // context, not the parent's, goes to the holder for color lookups.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ex_pm_report_item_reason, parent, false);
        return new ReasonViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ReasonResponseModel filter = mFilteredList.get(position);
        try {

            // Exceptions thrown while binding are printed and the row is cleared, so a failed row
            // does not show what it last held and the list keeps going.
            if (mFilteredList.size() > position) {
                ((ReasonViewHolder) holder).setItem(mFilteredList.get(position));
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (holder instanceof ReasonViewHolder) {
                ReasonViewHolder row = (ReasonViewHolder) holder;
                // Resets text, icon and background to the unselected drawables used by setItem; a
                // null entry also ends here, since setItem dereferences its argument.
                row.item_text.setText("");
                row.imgItemSelected.setImageResource(R.drawable.unchecked);
                row.cardView.setBackgroundResource(R.drawable.round_flow_layout_bg);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    /**
     * Inner rather than static so that onClick can read the adapter's listener; the views are
     * looked up once here and reused on every rebind.
     */
    public class ReasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final Context context;
        TextView item_text;
        ImageView imgItemSelected;
        LinearLayout cardView;

        public ReasonViewHolder(Context context, View v) {
            super(v);
            this.context = context;

            item_text = v.findViewById(R.id.item_text);
            imgItemSelected = v.findViewById(R.id.imgItemSelected);
            cardView = v.findViewById(R.id.item_container);
            v.setOnClickListener(this);
        }

        /**
         * Both branches set the icon, text color and background, so a recycled row never keeps the
         * look of the item it showed before.
         */
        public void setItem(ReasonResponseModel reasonResponseModel) {
            item_text.setText(reasonResponseModel.getReportReason());
            if (reasonResponseModel.isSelected()) {
                imgItemSelected.setImageResource(R.drawable.checked);
                item_text.setTextColor(context.getResources().getColor(R.color.white));
                cardView.setBackgroundResource(R.drawable.round_flow_layout_bg_blue);
            } else {
                imgItemSelected.setImageResource(R.drawable.unchecked);
                item_text.setTextColor(context.getResources().getColor(R.color.black_text));
                cardView.setBackgroundResource(R.drawable.round_flow_layout_bg);
            }
        }

        @Override
        public void onClick(View v) {
            if (myAdaptorItemClickListener != null) {
                // The position is read at tap time because items may have moved since binding; it
                // is RecyclerView.NO_POSITION (-1) when the holder is no longer tied to an item.
                int position = getAdapterPosition();
                myAdaptorItemClickListener.onItemClickListener(position, v);
            }
        }

    }

}
