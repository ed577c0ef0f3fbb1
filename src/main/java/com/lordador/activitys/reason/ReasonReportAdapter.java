/*
 * Shows a list of report reasons in a RecyclerView, one row per ReasonResponseModel, and
 * highlights the row whose report ID matches the static HomeSlideActivity.strReasonId. The adapter
 * inflates item_reason for each row. The view holder then fills in the text, check icon and
 * background. A tap is passed back, with its adapter position, to the listener the screen
 * registered. The list is kept by reference rather than copied, so callers that change it must
 * also send the matching RecyclerView notify call.
 */
package com.lordador.activitys.reason;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.resources.R;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lordador.activitys.HomeSlideActivity;

import java.util.List;

public class ReasonReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context context;
    public List<ReasonResponseModel> mFilteredList;
    private RecycleListener clicklistener = null;
    /**
     * The listener that receives clicks from this adapter instance.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    int size = 8;
    private final int VIEW_TYPE_ITEM;
    private final int VIEW_TYPE_LOADING;


    public ReasonReportAdapter(List<ReasonResponseModel> mFilteredList, Context context) {
        VIEW_TYPE_ITEM = 1;
        VIEW_TYPE_LOADING = 0;
        this.context = context;
        this.mFilteredList = mFilteredList;
    }

    /**
     * Sets the item click listener for this adapter
     */
    public void setOnAdaptorItemClickListener( OnAdaptorItemClickListener adaptorItemClickListener) {
        this.myAdaptorItemClickListener = adaptorItemClickListener;
    }

    /**
     * OnItemClickListener interface
     */
    public interface OnAdaptorItemClickListener {
        void onItemClickListener(int position, View v);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for a loading row and gives view type 0; any other entry gives 1.
        return mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted here, so both view types get the item_reason layout and a
        // ReasonViewHolder.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reason, parent, false);
        return new ReasonViewHolder(context, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReasonResponseModel masterModel = mFilteredList.get(position);
        try {
            // Binding errors are caught and printed rather than thrown, so a row that fails is
            // left unbound or partly bound instead of crashing the list.
            if (mFilteredList.size() > position) {
                ((ReasonViewHolder)holder).setItem(mFilteredList.get(position));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    /**
     * Binds one reason row and forwards taps to the adapter's listener.
     */
    public class ReasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView item_text;
        ImageView imgItemSelected;
        LinearLayout cardView;
        private Context context;

        public ReasonViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            item_text = itemView.findViewById(R.id.item_text);
            imgItemSelected = itemView.findViewById(R.id.imgItemSelected);
            cardView = itemView.findViewById(R.id.item_container);
            // The whole row is the click target, and the holder itself handles the tap.
            itemView.setOnClickListener(this);
        }

        public void setItem(final ReasonResponseModel item) {
            item_text.setText(item.getReportReason());
            // Selection comes from shared static state, compared case-insensitively with the
            // item's report ID; a null strReasonId leaves every row unselected. Both branches set
            // the icon, text color and background, because a recycled holder otherwise keeps the
            // previous row's look.
            if (HomeSlideActivity.strReasonId != null && HomeSlideActivity.strReasonId.equalsIgnoreCase(item.getReportID())) {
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
        public void onClick(View view) {
            if (myAdaptorItemClickListener != null) {
                // Read at tap time rather than at bind time, since the row may have moved after
                // binding; it can be RecyclerView.NO_POSITION while the adapter is updating, and
                // listeners receive that value unchanged.
                int position = getAdapterPosition();
                myAdaptorItemClickListener.onItemClickListener(position, view);
            }
        }
    }
}
