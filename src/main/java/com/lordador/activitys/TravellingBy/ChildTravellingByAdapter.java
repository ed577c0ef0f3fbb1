/*
 * Shows a list of TravellingByResponse entries as cards in a RecyclerView, where any null entry in
 * the list is drawn as a spinning progress row instead of a card. getItemViewType picks the row
 * kind, onCreateViewHolder inflates a dark or light card layout based on the session's dark-mode
 * flag, and onBindViewHolder fills the card through TravellingByViewHolder.setItem. The card at
 * adapter position 0 is drawn with the selected colours and every other card with the normal ones.
 * Card taps go to the registered OnAdaptorItemClickListener along with the position, the tapped
 * view, the screenType field and the list entry.
 */
package com.lordador.activitys.TravellingBy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.resources.R;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;

import java.util.List;

public class ChildTravellingByAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The adapter reads this list directly for counts, view types, binding and clicks, so it must
     * hold null only where a progress row is wanted.
     */
    public List<TravellingByResponse> mFilteredList;
    Context context;

    /**
     * The listener set last applies to the rows of this adapter.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    private RecycleListener clicklistener = null;
    int size = 8;

    String screenType;

    /**
     * These two values are what getItemViewType returns and what onCreateViewHolder switches on;
     * VIEW_TYPE_LOADING is tested first, and any other value gets a card.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;

    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener onItemClickListener) {
        this.myAdaptorItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so the caller's later edits show up
     * once RecyclerView is told to redraw.
     */
    public ChildTravellingByAdapter(List<TravellingByResponse> mFilteredList, Context context) {
        this.context = context;
      this.mFilteredList = mFilteredList;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, the list [A, null] gives VIEW_TYPE_ITEM for position 0 and
        // VIEW_TYPE_LOADING for position 1.
        return mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(com.lordador.R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressViewHolder(view);
        } else {
            // Dark mode is read only when a holder is created, so holders that already exist keep
            // their inflated layout until RecyclerView creates new ones.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(com.lordador.R.layout.item_travelling_by_dark_mode, parent, false);
                return new TravellingByViewHolder(context, view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(com.lordador.R.layout.item_travelling_by, parent, false);
                return new TravellingByViewHolder(context, view);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TravellingByResponse contacts = mFilteredList.get(position);

        if (holder instanceof TravellingByViewHolder) {
            // Any exception from setItem is caught and its stack trace is printed.
            try {
                // Binds only when position is still inside the list.
                if (mFilteredList.size() > position) {
                    ((TravellingByViewHolder) holder).setItem(mFilteredList.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof ChildTravellingByAdapter.ProgressViewHolder) {
            ChildTravellingByAdapter.ProgressViewHolder loadingViewHolder = (ChildTravellingByAdapter.ProgressViewHolder) holder;
            // Sets the spinner to indeterminate, which shows continuous motion with no progress
            // value.
            loadingViewHolder.progressBar.setIndeterminate(true);

        }
    }

    @Override
    public int getItemCount() {
        // Null placeholder entries are counted too, so each one takes a row.
        return mFilteredList.size();
    }


    /**
     * Called with the adapter position, the tapped card view, the adapter's screenType field and
     * the entry at that position.
     */
    public interface OnAdaptorItemClickListener {
        void onItemClickListener(int pos, View v, String screenType, TravellingByResponse mChildTravellingByResponse);
    }

    public class TravellingByViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextViewFont item_text;
        CardView item_container;
        ImageView imgItem;
      ImageView imgItemSelected;
        private Context context;
        RelativeLayout itemContainerPlaceholder;

        public TravellingByViewHolder(Context context, View itemView) {
            super(itemView);

            this.context = context;
            item_text = itemView.findViewById(com.lordador.R.id.item_text);
            item_container = itemView.findViewById(com.lordador.R.id.item_container);
            imgItem = itemView.findViewById(com.lordador.R.id.imgItem);
          imgItemSelected = itemView.findViewById(com.lordador.R.id.imgItemSelected);
            itemContainerPlaceholder = itemView.findViewById(com.lordador.R.id.item_container_placeholder);
            // Only the card view gets the listener, so taps on the row outside item_container
            // produce no callback.
            item_container.setOnClickListener(this);


        }

        /**
         * Sets the title, then the row colours, then the icon; a null icon clears the image and
         * returns early.
         */
        public void setItem(TravellingByResponse travellingByResponse) {
            item_text.setText(travellingByResponse.getMsgTitle());

            // The row at adapter position 0 gets the selected background; in dark mode its text
            // and icon tint turn white, and otherwise they stay blue like every other row.
            if (getAdapterPosition() == 0) {
                itemContainerPlaceholder.setBackgroundColor(DarkModeOnOffUtils.getTravelingBySelectedBgColor(context));
                if (ExSession.getInstance(context).isScreenDarkMode()){
                    item_text.setTextColor(context.getResources().getColor(R.color.white));
                    imgItem.setColorFilter(ContextCompat.getColor(context, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                }else{
                    item_text.setTextColor(context.getResources().getColor(R.color.app_blue_color));
                    imgItem.setColorFilter(ContextCompat.getColor(context, R.color.app_blue_color), android.graphics.PorterDuff.Mode.SRC_IN);
                }
            } else {
                // Rows after the first always use the unselected background with blue text and a
                // blue icon tint, whatever the dark-mode flag says.
                itemContainerPlaceholder.setBackgroundColor(DarkModeOnOffUtils.getTravelingByBgColor(context));
                item_text.setTextColor(context.getResources().getColor(R.color.app_blue_color));
                imgItem.setColorFilter(ContextCompat.getColor(context, R.color.app_blue_color), android.graphics.PorterDuff.Mode.SRC_IN);
            }


            if (travellingByResponse.getIcon() == null) {
                imgItem.setImageDrawable(null);
                return;
            }
            // Maps the icon code string to a drawable; for example "6" gives the bus image and
            // "14" gives the train image. Any other string matches no case and leaves the current
            // drawable in place.
            switch (travellingByResponse.getIcon()) {
                case "0":
                    imgItem.setImageResource(R.mipmap.byair);
                    break;
                case "1":
                    imgItem.setImageResource(R.mipmap.filght);
                    break;
                case "2":
                    imgItem.setImageResource(R.mipmap.airplane_c);
                    break;
                case "3":
                    imgItem.setImageResource(R.mipmap.helicopter);
                    break;
                case "4":
                    imgItem.setImageResource(R.mipmap.byroad);
                    break;
                case "5":
                    imgItem.setImageResource(R.mipmap.car);
                    break;
                case "6":
                    imgItem.setImageResource(R.mipmap.bus);
                    break;
                case "7":
                    imgItem.setImageResource(R.mipmap.bike);
                    break;
                case "8":
                    imgItem.setImageResource(R.mipmap.bicycle);
                    break;
                case "9":
                    imgItem.setImageResource(R.mipmap.foot);
                    break;
              case "10":
                    imgItem.setImageResource(R.mipmap.bysea);
                    break;
                case "11":
                    imgItem.setImageResource(R.mipmap.ship);
                    break;
                case "12":
                    imgItem.setImageResource(R.mipmap.yoat);
                    break;
                case "13":
                   imgItem.setImageResource(R.mipmap.boat);
                    break;
              case "14":
                   imgItem.setImageResource(R.mipmap.train);
                    break;

            }
        }

        @Override
        public void onClick(View v) {
            if (myAdaptorItemClickListener != null) {
                int position = getAdapterPosition();
                // NO_POSITION is returned while the holder is not bound to a current adapter
                // position, for example just after removal, and indexing the list with it would
                // fail.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                myAdaptorItemClickListener.onItemClickListener(position, v, screenType, mFilteredList.get(position));
            }
        }
    }

    /**
     * Holds the progress row that onCreateViewHolder builds for null entries.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(com.lordador.R.id.progressBar);


        }
    }
}
