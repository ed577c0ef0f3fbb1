/*
 * Binds a list of report reasons into RecyclerView rows that all use one layout. Each row shows
 * the reason text and a checked or unchecked look taken from the model's isSelected flag. The
 * adapter only reads selection; the caller owns that state and reports changes through the
 * listener. A row tap passes the row's current adapter position and its view to the registered
 * OnAdaptorItemClickListener.
 */
package com.lorrenia.messagemod.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.messagemod.R;
import com.lorrenia.pinmessagemod.model.ReasonResponseModel;

import java.util.List;

public class ExMsgReasonReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    public List<ReasonResponseModel> mFilteredList;

    /**
     * The caller's list is kept by reference, so changes the caller makes show up once the adapter
     * is notified.
     */
    public ExMsgReasonReportAdapter(List<ReasonResponseModel> _mList, Context _context) {
        context = _context;
        this.mFilteredList = _mList;
    }

    /**
     * These types separate null entries (loading) from real items. onCreateViewHolder still
     * inflates the reason layout for both.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;

    /**
     * Listener for this adapter's rows only.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;

    int size = 8;

    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener onItemClickListener) {
        this.myAdaptorItemClickListener = onItemClickListener;
    }

    public interface OnAdaptorItemClickListener {
        void onItemClickListener(int position, View view);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gives 0, anything else gives 1. For example, the list [reason, null] gives
        // types 1 then 0.
        return mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ex_msg_report_item_reason, parent, false);
        return new ReasonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ReasonResponseModel model = mFilteredList.get(position);
        try {
            // Exceptions from the cast or from setItem, such as a null entry, are printed and
            // the row is cleared so it does not show what it last held.
            if (mFilteredList.size() > position) {
                ((ReasonViewHolder) holder).setItem(mFilteredList.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The instanceof check is needed because the cast itself may be what threw. The row is
            // reset to the unselected text, icon and background.
            if (holder instanceof ReasonViewHolder) {
                ReasonViewHolder row = (ReasonViewHolder) holder;
                row.item_text.setText("");
                row.imgItemSelected.setImageResource(R.drawable.unchecked);
                row.cardView.setBackgroundResource(R.drawable.round_flow_layout_bg);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes null entries, which are bound like any other row.
        return mFilteredList.size();
    }

    public class ReasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView item_text;
        ImageView imgItemSelected;
        LinearLayout cardView;
        private Context context;

        public ReasonViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            item_text = (TextView) itemView.findViewById(R.id.item_text);
            imgItemSelected = (ImageView) itemView.findViewById(R.id.imgItemSelected);
            cardView = (LinearLayout) itemView.findViewById(R.id.item_container);

            itemView.setOnClickListener(this);
        }

        /**
         * Both branches set the icon, the text colour and the background, so a recycled row never
         * keeps the look of the item it showed before.
         */
        public void setItem(ReasonResponseModel item) {
            item_text.setText(item.getReportReason());

            if(item.isSelected()){
                imgItemSelected.setImageResource(R.drawable.checked);
                item_text.setTextColor(context.getResources().getColor(R.color.white));
                cardView.setBackgroundResource(R.drawable.round_flow_layout_bg_blue);
            }else {
                imgItemSelected.setImageResource(R.drawable.unchecked);
                item_text.setTextColor(context.getResources().getColor(R.color.black_text));
                cardView.setBackgroundResource(R.drawable.round_flow_layout_bg);
            }
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until a listener is set. The position is read when the click
            // happens, not when the row is bound, so it follows later moves; it can be
            // RecyclerView.NO_POSITION while the row is being removed.
            if (myAdaptorItemClickListener != null) {
                int position = getAdapterPosition();
                myAdaptorItemClickListener.onItemClickListener(position, v);
            }
        }
    }
}
