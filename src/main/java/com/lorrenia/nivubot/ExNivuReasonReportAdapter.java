/*
 * Shows a list of report reasons as tappable rows whose look follows each model's selected flag,
 * and forwards row taps to one optional listener. The adapter keeps the caller's list itself, so
 * callers change entries or selection there and then notify the adapter to rebind. Each row is a
 * ReasonViewHolder that finds its views once, styles itself in setItem and reports its adapter
 * position on click. Nothing in the adapter changes the selection.
 */
package com.lorrenia.nivubot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The click listener belongs to this adapter instance only.
 */
public class ExNivuReasonReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private OnAdaptorItemClickListener myAdaptorItemClickListener;
  int size = 8;
  public List<ExNivuReasonResponseModel> mFilteredList;
  Context context;

  public ExNivuReasonReportAdapter(List<ExNivuReasonResponseModel> countryList, Context context) {
    this.context = context;
    // The list is kept by reference, not copied, so a caller's later changes show up after a
    // notify call.
    this.mFilteredList = countryList;
  }

  /**
   * Until this is called the listener is null and taps do nothing.
   */
  public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener adaptorItemClickListener) {
    this.myAdaptorItemClickListener = adaptorItemClickListener;
  }

  private final int VIEW_TYPE_ITEM = 1;
  private final int VIEW_TYPE_LOADING = 0;

  @Override
  public int getItemViewType(int position) {
    // A null entry is reported as VIEW_TYPE_LOADING (0) and any other entry as VIEW_TYPE_ITEM (1).
    return mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View v = null;
    // The same reason-row layout is inflated for every view type, so null entries are also bound
    // into a ReasonViewHolder.
    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ex_nivu_report_item_reason, parent, false);
    return new ReasonViewHolder(context, v);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ExNivuReasonResponseModel chatModel = mFilteredList.get(position);
    try {
      // A null entry makes setItem throw a NullPointerException. The catch logs it and clears the
      // row so it does not show whatever it last displayed.
      if (mFilteredList.size() > position) {
        ((ReasonViewHolder) holder).setItem(mFilteredList.get(position));
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (holder instanceof ReasonViewHolder) {
        ReasonViewHolder row = (ReasonViewHolder) holder;
        row.item_text.setText("");
        row.imgItemSelected.setImageResource(com.lorrenia.resources.R.drawable.unchecked);
        row.cardView.setBackgroundResource(com.lorrenia.resources.R.drawable.round_flow_layout_bg);
      }
    }
  }

  @Override
  public int getItemCount() {
    // Null entries are counted too, so each one still takes a row.
    return mFilteredList.size();
  }

  public class ReasonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView item_text;
    ImageView imgItemSelected;
    LinearLayout cardView;
    private Context context;

    public ReasonViewHolder(Context context, @NonNull View itemView) {
      super(itemView);
      this.context = context;
      item_text = itemView.findViewById(R.id.item_text);
      imgItemSelected = itemView.findViewById(R.id.imgItemSelected);
      cardView = itemView.findViewById(R.id.item_container);
      itemView.setOnClickListener(this);
    }

    /**
     * Both branches set the icon, text colour and background because holders are recycled; without
     * this, a row last shown as selected would keep its white text and blue card. Selected gives a
     * checked icon, white text and a blue card, and unselected gives an unchecked icon, black text
     * and a plain card.
     */
    public void setItem(ExNivuReasonResponseModel chatModel) {
      item_text.setText(chatModel.getReportReason());
      if (chatModel.isSelected()) {
        imgItemSelected.setImageResource(com.lorrenia.resources.R.drawable.checked);
        item_text.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.white));
        cardView.setBackgroundResource(com.lorrenia.resources.R.drawable.round_flow_layout_bg_blue);
      } else {
        imgItemSelected.setImageResource(com.lorrenia.resources.R.drawable.unchecked);
        item_text.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.black_text));
        cardView.setBackgroundResource(com.lorrenia.resources.R.drawable.round_flow_layout_bg);
      }
    }

    @Override
    public void onClick(View view) {
      if (myAdaptorItemClickListener != null) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an update waits for
        // layout. It is passed on unchecked, so the listener must check it before indexing the
        // list.
        final int position = getAdapterPosition();
        myAdaptorItemClickListener.onItemClickListener(position, view);
      }
    }
  }

  /**
   * Receives the tapped row's adapter position and the row's root view.
   */
  public interface OnAdaptorItemClickListener {
    void onItemClickListener(int itemPosition, View view);
  }

}
