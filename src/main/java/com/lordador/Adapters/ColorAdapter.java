/*
 * Shows colour swatches in a RecyclerView, one per MasterDataModel, with the colour parsed from
 * its lookup code. A null list entry becomes a spinner row instead of a swatch. The swatch whose
 * code equals the static DisplaySetting.mColorSelected, ignoring case, gets a blue outer ring. Row
 * taps go to the listener set through setOnAdaptorItemClickListener, along with the row's adapter
 * position.
 */
package com.lordador.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.activitys.DisplaySetting;
import com.lordador.friends.OnAdaptorItemClickListener;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied. Null elements mark loading rows, and edits made by the caller
     * show up after the adapter is notified.
     */
    public List<MasterDataModel> mFilteredList;
    Context mContext;
    private RecycleListener clicklistener = null;
    int size = 8;
    MySession mySession;
    /**
     * Listener set on this instance; gets clicks from rows of this instance.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;

    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener itemClickListener) {
        myAdaptorItemClickListener = itemClickListener;
    }

    public ColorAdapter(List<MasterDataModel> modelList, Context context) {
        this.mContext = context;
        this.mFilteredList = modelList;
        mySession = new MySession(mContext);
    }

    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;

    @Override
    public int getItemViewType(int position) {
        // A null element gives type 0, which onCreateViewHolder turns into a progress row. Any
        // other element gives type 1, a swatch row.
        return mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);

            return new FriendViewHolder(mContext, view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FriendViewHolder) {
            // Exceptions while binding, such as an unparsable colour code, are printed and the row's
            // swatch is cleared.
            try {
                // Guards against a position past the end of the list, in which case the holder
                // keeps whatever it showed before.
                if (mFilteredList.size() > position) {
                    ((FriendViewHolder) holder).setItem(mFilteredList.get(position));
                }
            } catch (Exception e) {
                // Failures such as an unparsable lookup code end up here, and both cards are made
                // transparent so a recycled row does not keep an old colour.
                e.printStackTrace();
                ((FriendViewHolder) holder).card_color_outter.setCardBackgroundColor(Color.TRANSPARENT);
                ((FriendViewHolder) holder).card_color.setCardBackgroundColor(Color.TRANSPARENT);
            }


        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);

        }


    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class FriendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_color;
        CardView card_color;
        CardView card_color_outter;

        public FriendViewHolder(Context ctx, View itemView) {
            super(itemView);

            img_color = (ImageView) itemView.findViewById(R.id.img_color);
            card_color = (CardView) itemView.findViewById(R.id.card_color);
            card_color_outter = (CardView) itemView.findViewById(R.id.card_color_outter);

            itemView.setOnClickListener(this);

        }

        public void setItem(MasterDataModel _mfriendRequestResponse) {

            // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known colour name. For example,
            // "#FF0000" gives opaque red. Any other string throws, which the catch in
            // onBindViewHolder handles.
            int mColor = Color.parseColor(_mfriendRequestResponse.getLookupCode());

            // The image view is always hidden in this method.
            img_color.setVisibility(View.GONE);
            if (DisplaySetting.mColorSelected != null) {
                // The comparison ignores case, so a selection of "#ff0000" marks the item coded
                // "#FF0000".
                if (DisplaySetting.mColorSelected.equalsIgnoreCase(_mfriendRequestResponse.getLookupCode())) {
                    // selected color gets a highlighted outer ring
                    card_color_outter.setCardBackgroundColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.blue_button_color_x));
                    card_color.setCardBackgroundColor(mColor);

                } else {
                    card_color_outter.setCardBackgroundColor(mColor);
                    card_color.setCardBackgroundColor(mColor);
                }

            } else {
                card_color_outter.setCardBackgroundColor(mColor);
                card_color.setCardBackgroundColor(mColor);
            }

        }


        @Override
        public void onClick(View v) {
            if (myAdaptorItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row was removed
                // before layout, and the listener receives that value unchanged.
                myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), v);
            }
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }


    }

}
