/*
 * Shows a list of place categories in which each row holds its own nested vertical list of places,
 * and routes taps back to one listener. A null entry in the list shown becomes a spinner row,
 * while every other entry becomes a category row whose layout follows the session's dark-mode
 * setting. On each bind, SayViewHolder fills the title, decides whether to show the "more" icon,
 * and attaches a new ChildPlaceAdapter for the category's places. Taps on the "more" icon and taps
 * on a child place both reach the same ParentAdapterListener, told apart by its boolean flag.
 */
package com.lordador.activitys.place.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lordador.Database.DatabaseHandler;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.activitys.place.model.PlaceCatResponse;
import com.lordador.activitys.place.model.PlaceResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ParentToPlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    String activity;
    private RecycleListener clicklistener = null;
    /**
     * The two view types match getItemViewType: 1 for a real category row and 0 for a spinner row.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    /**
     * The adapter reads this list directly without copying it, so a caller that changes it must
     * notify the adapter. A null element stands for the loading row.
     */
    public List<PlaceCatResponse> mFilteredList;
    ParentAdapterListener parentAdapterListener;
    MySession mySession;
    DatabaseHandler db;

    public ParentToPlaceAdapter(List<PlaceCatResponse> mFilteredList, Context cont, String activity) {
        this.context = cont;
        this.mFilteredList = mFilteredList;
        this.activity = activity;
        mySession = new MySession(context);
        db = new DatabaseHandler(context);

    }

    /**
     * The listener may be left unset; each click path checks it for null and then drops the tap.
     */
    public void onAdapterItemClickListener(ParentAdapterListener listener) {
        this.parentAdapterListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list [catA, catB, null] gives types 1, 1, 0, so a spinner shows after two
        // category rows.
        if (mFilteredList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressViewHolder(view);
        } else {
            // The dark and light layouts both become SayViewHolder, so both must define every id
            // the holder looks up.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                View view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_place_perent_dark_mode, parent, false);
                return new SayViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_place_perent, parent, false);
                return new SayViewHolder(view);
            }

        }

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        PlaceCatResponse listitem;
        listitem = mFilteredList.get(i);

        if (viewHolder instanceof SayViewHolder) {

            try {
                // With a null entry the instanceof check above already routes the row to the
                // spinner branch, so only real categories reach setItem.
                if (mFilteredList.size() > i) {
                    ((SayViewHolder) viewHolder).setItem(mFilteredList.get(i));
                }
            } catch (Exception e) {
                // An exception thrown while filling a row, such as from a null field in the item,
                // is printed and the row is left as it was.
                e.printStackTrace();
            }
        } else if (viewHolder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);
        }

    }


    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }


    /**
     * Holds one category row: a title, a "more" icon and a nested RecyclerView for that category's
     * places.
     */
    public class SayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txt_place_title, txt_child_more;
        ImageView img_place_more, img_place_child_more;
        RecyclerView mChildRecyclerView;
        RelativeLayout itemPlaceView;

        public SayViewHolder(@NonNull View itemView) {
            super(itemView);

            txt_place_title = itemView.findViewById(R.id.txt_place_title);
            img_place_more = itemView.findViewById(R.id.img_place_more);
            txt_child_more = itemView.findViewById(R.id.txt_place_child_more);
            img_place_child_more = itemView.findViewById(R.id.img_place_child_more);
            mChildRecyclerView = itemView.findViewById(R.id.rv_place_child);
            itemPlaceView = itemView.findViewById(R.id.item_place_main_view);
            // Only the "more" icon listens for clicks; the row container and the title do not.
            img_place_child_more.setOnClickListener(this);
        }

        public void setItem(final PlaceCatResponse item) {

            txt_place_title.setText(item.getCategory());

            // Only the exact value "1" shows the "more" icon. Any other value, such as "0" or "",
            // hides it with GONE so it takes no space.
            if (item.getLoadMoreData().equalsIgnoreCase("1")) {
                img_place_child_more.setVisibility(View.VISIBLE);
            } else {
                img_place_child_more.setVisibility(View.GONE);
            }

            // A category with no places hides its whole row, so an empty category takes no space
            // in the list.
            if (item.getData().size() == 0) {
                itemPlaceView.setVisibility(View.GONE);
                mChildRecyclerView.setVisibility(View.GONE);
                txt_child_more.setVisibility(View.GONE);

            } else {
                itemPlaceView.setVisibility(View.VISIBLE);
                mChildRecyclerView.setVisibility(View.VISIBLE);

                List<PlaceResponse> notificationData = new ArrayList<>();
                notificationData = item.getData();
                if (notificationData != null) {

                    final RecyclerView.LayoutManager mLayoutManager;


                    // A recycled holder gets a new layout manager and child adapter on every bind,
                    // so no state is left over from the category it showed before.
                    mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    mChildRecyclerView.setLayoutManager(mLayoutManager);
                    final ChildPlaceAdapter placeAdapter = new ChildPlaceAdapter(item.getData(), context, activity);
                    RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
                    // Add and remove animations of the child rows each last 500 ms.
                    itemAnimator.setAddDuration(500);
                    itemAnimator.setRemoveDuration(500);
                    mChildRecyclerView.setItemAnimator(itemAnimator);
                    mChildRecyclerView.setAdapter(placeAdapter);
                    placeAdapter.setOnAdaptorItemClickListener(new ChildPlaceAdapter.OnAdaptorItemClickListener() {
                        @Override
                        public void onItemClickListener(int position, View view, String commentId, PlaceResponse item) {

                            // Taps at a negative child position or with a null place are ignored
                            // before the parent listener is asked.
                            if (position >= 0 && item != null) {
                                if (parentAdapterListener != null) {
                                    // The parent position is read when the tap happens, not when
                                    // the row was bound. It can be RecyclerView.NO_POSITION (-1)
                                    // while the layout is changing.
                                    int adapterPosition = getAdapterPosition();
                                    parentAdapterListener.onItemClick(adapterPosition, view, true, item);
                                }
                            }
                        }
                    });
                }

            }

        }

        @Override
        public void onClick(View view) {
            if (parentAdapterListener != null) {
                int position = getAdapterPosition();
                // isClick false with a null place means the "more" icon was tapped, while a tap on
                // a child place sends true along with that place.
                parentAdapterListener.onItemClick(position, view, false, null);
            }
        }
    }


    /**
     * Holds the spinner row created for null entries; the bind step sets its progress bar to
     * indeterminate.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response_type, String responceData) throws JSONException {

        }

        @Override
        public void getResponseError(String responceType, String message) {

        }
    };

    /**
     * The position is the category row's adapter position. The place is non-null only when isClick
     * is true.
     */
    public interface ParentAdapterListener {
        void onItemClick(int position, View view, boolean isClick, PlaceResponse listitem);


    }
}
