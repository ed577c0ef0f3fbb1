/*
 * Shows a list of Month entries as collapsible year rows, each holding a nested vertical list of
 * months built by ChildMilesListAdapter, and shows null entries as spinner rows. Only one year row
 * is open at a time. mSelected holds the adapter position of the open row, setItem compares each
 * row's position with it, and tapping a closed row sets mSelected and rebinds every row. Tapping a
 * month in a child list builds a title and subtitle and opens a post list screen through
 * ActivityUtills, passing the profile token and the session's profile picture. Because of that
 * call, the Context must be a BaseActivity.
 */
package com.lordador.activitys.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.milefilter.MilesMonthCalendar;
import com.lorrenia.models_module.milefilter.Month;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.profilemod.models.MilesExplurgedResponse;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExToast;
import com.lordador.Database.DatabaseHandler;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.activitys.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ParentMilesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RecycleListener clicklistener = null;
    /**
     * The list is held by reference, not copied, so changes the caller makes show up on the next
     * notify. A null element stands for a loading row.
     */
    public List<Month> mFilteredList;
    Context context;
    MySession mySession;
    DatabaseHandler db;
    /**
     * getItemViewType returns VIEW_TYPE_LOADING for null elements and VIEW_TYPE_ITEM for all
     * others, and onCreateViewHolder switches on that value.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    String activity, profileUserToken;
    /**
     * Adapter position of the single open row. It starts at 0, so the first row is open on the
     * first bind, and only a tap on a closed row changes it.
     */
    int mSelected = 0;
    /**
     * Not used by this adapter itself; it is handed to every ChildMilesListAdapter built in
     * setUpChildAdapter.
     */
    String userLevelRec = "0";

    public ParentMilesListAdapter(
            List<Month> mFilteredList,
            Context context, String activity, String profileUserToken, String userLevelRec) {

        this.context = context;
        this.mFilteredList = mFilteredList;
        this.activity = activity;
        // mySession is read later, on a child-row tap, to get the profile picture passed to the
        // post list screen.
        mySession = new MySession(context);
        db = new DatabaseHandler(this.context);
        this.profileUserToken = profileUserToken;
        this.userLevelRec = userLevelRec;
    }

    @Override
    public int getItemViewType(int position) {
        return mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_miles_perent, parent, false);
            return new ParentViewHolder(view);
        } else {

            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressViewHolder(view1);

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Month data = mFilteredList.get(position);
        if (holder instanceof ParentViewHolder) {
            try {
                // setItem runs only for an index inside the list. Any exception thrown while
                // binding is printed, and the row keeps whatever its views showed before.
                if (mFilteredList.size() > position) {
                    ((ParentViewHolder) holder).setItem(mFilteredList.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes null loading entries, so each spinner row takes a position of its
        // own.
        return mFilteredList.size();
    }

    public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_place_title;
        ImageView img_place_more;
        CardView card_view;
        RelativeLayout itemPlaceView;
        TextView txt_child_more;
        ImageView img_place_child_more;
        RecyclerView mChildRecyclerView;


        public ParentViewHolder(View itemView) {
            super(itemView);
            card_view = itemView.findViewById(R.id.card_view);
            txt_place_title = itemView.findViewById(R.id.txt_place_title);
            img_place_more = itemView.findViewById(R.id.img_place_more);
            txt_child_more = itemView.findViewById(R.id.txt_place_child_more);
            img_place_child_more = itemView.findViewById(R.id.img_place_child_more);
            mChildRecyclerView = itemView.findViewById(R.id.rv_place_child);
            itemPlaceView = itemView.findViewById(R.id.item_place_main_view);
            img_place_child_more.setOnClickListener(this);
            img_place_more.setVisibility(View.VISIBLE);

            // Dark-mode colours are applied once, when a holder is created, not on each bind. A
            // mode change therefore only reaches holders created after it.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                card_view.setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
                itemView.findViewById(R.id.rr_row_parent_title).setBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_item_strips_v1));
                txt_place_title.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                itemView.findViewById(R.id.view_strips_line).setBackground(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.line_dark_mode));
            }

        }

        @Override
        public void onClick(View v) {

        }

        /**
         * Shows the year as the title. A month list of size 0 hides the whole header and detaches
         * any child adapter. A non-empty list gets a new ChildMilesListAdapter on every bind, even
         * when the row is recycled for the same data.
         */
        public void setItem(final Month model) {
            txt_place_title.setText(model.getYear());
            if (model.getData().size() == 0) {
                itemPlaceView.setVisibility(View.GONE);
                mChildRecyclerView.setAdapter(null);
                mChildRecyclerView.setVisibility(View.GONE);
                txt_child_more.setVisibility(View.GONE);
            } else {
                itemPlaceView.setVisibility(View.VISIBLE);
                mChildRecyclerView.setVisibility(View.VISIBLE);
                setUpChildAdapter(model.getData(), model);

            }


            // This overrides the child-list visibility set just above. Example: with mSelected 0,
            // the row at position 2 shows a plus icon and hides its children; the row at position
            // 0 shows a minus icon and its children.
            if (getAdapterPosition() == mSelected) {
                mChildRecyclerView.setVisibility(View.VISIBLE);
                txt_child_more.setVisibility(View.GONE);
                img_place_more.setImageResource(com.lorrenia.resources.R.drawable.ic_minus_blue_x);
            } else {
                img_place_more.setImageResource(com.lorrenia.resources.R.drawable.ic_plus_blue_x);
                mChildRecyclerView.setVisibility(View.GONE);
                txt_child_more.setVisibility(View.GONE);
            }

            // A new listener replaces the old one on each bind, so it always captures this bind's
            // state.
            itemPlaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Collapse when open, otherwise expand this row and collapse the others
                    if (mChildRecyclerView.getVisibility() == View.VISIBLE) {
                        mChildRecyclerView.setVisibility(View.GONE);
                        img_place_more.setImageResource(com.lorrenia.resources.R.drawable.ic_plus_blue_x);
                    } else {
                        // notifyDataSetChanged rebinds every row, so the row that was open before
                        // re-evaluates against the new mSelected and closes.
                        mSelected = getAdapterPosition();
                        notifyDataSetChanged();

                    }
                }
            });
        }


        /**
         * Sets up the nested list for one year row. model is the year row and is used on click to
         * combine the month with the year.
         */
        private void setUpChildAdapter(List<MilesMonthCalendar> placedChild, final Month model) {
            List<MilesMonthCalendar> childList = new ArrayList<>();
            childList = placedChild;

            if (childList != null) {
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                mChildRecyclerView.setLayoutManager(mLayoutManager);
                // An empty list gets a layout manager but no new adapter. setItem only calls this
                // with a non-empty list anyway.
                if (childList.size() > 0) {
                    final ChildMilesListAdapter adapter = new ChildMilesListAdapter(childList, context, activity, userLevelRec);
                    RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
                    // New and removed child rows animate over 500 ms.
                    animator.setAddDuration(500);
                    animator.setRemoveDuration(500);
                    mChildRecyclerView.setItemAnimator(animator);
                    mChildRecyclerView.setAdapter(adapter);
                    adapter.onChildAdapterItemClickListener(new ChildMilesListAdapter.ChildAdapterListener() {
                        @Override
                        public void onItemClick(int position, View view, MilesMonthCalendar model1) {
                            // Only a non-negative position continues, so a click reported without
                            // a valid position does nothing.
                            if (position >= 0) {
                                if (model != null) {
                                    String monthYear = "";
                                    String subtitle = "";
                                    // Example: month "Mar", year "Y" and miles "120" give the
                                    // title "Mar Y" and the subtitle "120 Explurged ", with a
                                    // trailing space.
                                    monthYear = model1.getMonth() + " " + model.getYear();
                                    subtitle = model1.getMilesExplurged() + " Explurged ";


                                    MilesExplurgedResponse milesExplurgedResponse = new MilesExplurgedResponse();
                                    // The response object passed on carries only the month (no
                                    // year) and the serial number "0".
                                    milesExplurgedResponse.setMonthYear(model1.getMonth());
                                    milesExplurgedResponse.setSerialNo("0");


                                    // monthYear comes from string concatenation and so is never
                                    // null here, which means the branch is taken exactly when
                                    // BaseActivity.TOKENKEY is non-null.
                                    if (BaseActivity.TOKENKEY != null || monthYear == null) {
                                        // The cast throws ClassCastException if the adapter was
                                        // built with a Context that is not a BaseActivity.
                                        ActivityUtills.intentPostListForMilesSummery((BaseActivity) context, profileUserToken, monthYear, ExCommonVar.POST_SCREEN_MILES_SUMMERY, subtitle, milesExplurgedResponse, mySession.readPrefParameter(SessionKeys.UserProfilePic));

                                    } else {
                                        // Without a token the tap only logs a message and shows a
                                        // debug toast; no screen opens.
                                        MyLog.ShowDebuggerLog("intentPostListActivity ", "User Token not found..");
                                        ExToast.showToastDebug(context, "User Token not found..");
                                    }

                                }
                            }
                        }
                    });
                }
            }
        }

    }


    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }

    private ResponseListener responceLisnter = new ResponseListener() {

        @Override
        public void getResponse(String requestId, String response) throws JSONException {

        }

        @Override
        public void getResponseError(String response, String error) {

        }
    };


}
