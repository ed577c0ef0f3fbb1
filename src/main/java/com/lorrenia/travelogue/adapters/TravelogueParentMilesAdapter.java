/*
 * Shows a list of year rows that can expand to show their months, with a spinner row for each null
 * entry in the list. Each year row builds its own nested month list through
 * TravelogueChildMilesListAdapter. Only the row at mSelected is drawn expanded. Tapping a
 * collapsed row moves mSelected and rebinds every row, while tapping an expanded row only hides
 * its views. Tapping a month opens the post list for that month and year, unless the session has
 * no token.
 */
package com.lorrenia.travelogue.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.milefilter.MilesMonthCalendar;
import com.lorrenia.models_module.milefilter.Month;
import com.lorrenia.profilemod.models.MilesExplurgedResponse;
import com.lorrenia.resources.R;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.travelogue.utils.TravelogueUtil;

import java.util.ArrayList;
import java.util.List;

public class TravelogueParentMilesAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder>{

    /**
     * Item rows use type 1 and the loading row type 0, matching the null test in getItemViewType.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    /**
     * Held as the same list the caller passed in, so the caller's later changes show up after a
     * notify call.
     */
    public List<Month> mFilteredList;
    Context context;

    /**
     * Profile token that is handed to the post list screen when a month is tapped.
     */
    String profileUserToken;

    /**
     * Both this and userLevelRec are only passed on to each child month adapter.
     */
    String activity;
    String userLevelRec;

    // Position of the expanded year row
    int mSelected = 0;

    private ProfileSummeryAdapterListener profileSummeryAdapterListener;

    public void onAdapterItemClickListener(ProfileSummeryAdapterListener profileSummeryAdapterListener) {
        this.profileSummeryAdapterListener = profileSummeryAdapterListener;
    }

    public interface ProfileSummeryAdapterListener {
        void onItemClick(int position, View view, String tag);
    }

    /**
     * Stores the arguments as given. mSelected starts at 0, so the first year row is expanded on
     * first display.
     */
    public TravelogueParentMilesAdapter(List <Month>  mFilteredList,  Context context, String activity,
            String profileUserToken, String userLevelRec) {
        this.context = context;
        this.mFilteredList = mFilteredList;
        this.activity=activity;
        this.profileUserToken=profileUserToken;
        this.userLevelRec=userLevelRec;



    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the loading row
        return (mFilteredList.get(position) == null) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
        // The spinner layout comes from the shared resources module, while the year row layout
        // comes from the travelogue module.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bsheet_prograssbar_circuler, parent, false);
            return new  ProgressViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.lorrenia.travelogue.R.layout.item_travelogue_miles_perent, parent, false);
            return new ParentViewHolder(view);
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Month miles = mFilteredList.get(position);

        if (holder instanceof ParentViewHolder) {
            try {
                // Binding errors are printed and swallowed, so one bad year row does not stop the
                // list from drawing.
                if (mFilteredList.size()>position)
                {
                ((ParentViewHolder) holder).setItem(mFilteredList.get(position));
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        } else if (holder instanceof ProgressViewHolder) {
            ProgressViewHolder loadingViewHolder = (ProgressViewHolder) holder;
            // An indeterminate spinner loops with no progress value, which fits a row whose only
            // job is to show loading.
            loadingViewHolder.progressBar.setIndeterminate(true);
        }

    }

    @Override
    public int getItemCount() {
        // The count includes null loading entries, because each one takes a row of its own.
        return mFilteredList.size();
    }


    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }
    /**
     * Holds the views of one year row. setItem runs on every bind, so all state is set again
     * there, including the click listener.
     */
    public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        RecyclerView mChildRecyclerView;
        CardView card_view;
        TextView txt_place_title, txt_child_more;
        ImageView img_place_more, img_place_child_more;
        View view_strips_line;
        RelativeLayout itemPlaceView;

        public ParentViewHolder(View itemView) {
            super(itemView);
            card_view=itemView.findViewById(R.id.card_view);
            txt_place_title=itemView.findViewById(R.id.txt_place_title);
            img_place_more=itemView.findViewById(R.id.img_place_more);
            txt_child_more=itemView.findViewById(R.id.txt_place_child_more);
            img_place_child_more=itemView.findViewById(R.id.img_place_child_more);
            mChildRecyclerView =itemView.findViewById(R.id.rv_place_child);
            itemPlaceView =itemView.findViewById(R.id.item_place_main_view);
            view_strips_line =itemView.findViewById(R.id.view_strips_line);
            img_place_child_more.setOnClickListener(this);
            img_place_more.setVisibility(View.VISIBLE);
            // Dark mode colours are applied once, when the holder is created, and are not
            // recomputed on bind.
            if(ExSession.getInstance(context).isScreenDarkMode()){
                img_place_more.setColorFilter(ContextCompat.getColor(context, R.color.dark_mode_text_main_color), PorterDuff.Mode.MULTIPLY);
                txt_place_title.setTextColor(context.getResources().getColor(R.color.dark_mode_text_main_color));
                view_strips_line.setBackground(context.getResources().getDrawable(R.drawable.line_dark_mode));
            }
            card_view.setCardBackgroundColor(DarkModeOnOffUtils.getTravelogueBgColor(context));

        }

        /**
         * Fills a year row from a Month, building a new child adapter for its months on every
         * bind, then applies the expanded or collapsed state.
         */
        public void setItem(Month model) {
            txt_place_title.setText(model.getYear());
            // A year with no months hides the row body, the child list and the more text, so only
            // the year title remains.
            if (model.getData().size()==0){
                itemPlaceView.setVisibility(View.GONE);
                mChildRecyclerView.setVisibility(View.GONE);
                txt_child_more.setVisibility(View.GONE);
            }else {
                itemPlaceView.setVisibility(View.VISIBLE);
                mChildRecyclerView.setVisibility(View.VISIBLE);
                List<MilesMonthCalendar> childList = new ArrayList<>();
                childList = model.getData();
                if (childList!=null)
                {
                    // A vertical layout manager is created each time, because the child list is
                    // rebuilt on every bind.
                    LinearLayoutManager manager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                    mChildRecyclerView.setLayoutManager(manager);
                    TravelogueChildMilesListAdapter adapter= new TravelogueChildMilesListAdapter(childList, context,activity,userLevelRec);

                    // Month rows fade in and out over 500 ms each when they are added or removed.
                    RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
                    animator.setAddDuration(500);
                    animator.setRemoveDuration(500);
                    mChildRecyclerView.setItemAnimator(animator);
                    mChildRecyclerView.setAdapter(adapter);
                    adapter.onChildAdapterItemClickListener(new TravelogueChildMilesListAdapter.ChildAdapterListener() {
                        @Override
                        public void onItemClick(int itemPosition, View clickedView, MilesMonthCalendar model2) {
                            // The month, such as "Mar", becomes the screen title, and the year is
                            // joined to it to form the searched name.
                            if (itemPosition >= 0 && model!=null) {

                                String namePlace = "";

                                String titleFirst = "";
                                String titleSecond = "";

                                // The analytics event is logged on every month tap, whether or not
                                // the screen is then opened.
                                ExResUtils.logFirebaseCustomEvent(context, ExResUtils.FirebaseTravelogueEvents.atMilesPostList.getAction());


                                titleFirst=model2.getMonth();

                                titleSecond = model.getYear();


                                // The month searched is the month followed by the year, for example
                                // "Mar 2023"; the month alone is the screen title.
                                namePlace=titleFirst+" "+titleSecond;
                                // Carries the tapped month with serial number "0" to the post list
                                // screen.
                                MilesExplurgedResponse mm=new MilesExplurgedResponse();
                                mm.setMonthYear(model2.getMonth());
                                mm.setSerialNo("0");

                                // With no session token, the screen is not opened; only a debug
                                // log and a debug toast are shown.
                                if (ExSession.getInstance(context).getTokenId() == null && namePlace != null) {
                                    ExLog.ShowDebuggerLog("intentPostListActivity ", "User Token not found..");
                                    ExToast.showToastDebug(context,"User Token not found..");
                                } else {
                                    // Opens the post list with the profile owner's token, the
                                    // month and year text, the miles summary screen constant, the
                                    // month as title, and the profile picture saved in the
                                    // session.
                                    TravelogueUtil.intentPostListForMilesSummery(
                                            context, profileUserToken, namePlace, ExCommonVar.POST_SCREEN_MILES_SUMMERY,titleFirst,mm,
                                            ExSession.getInstance(context).readPrefParameter(ExSessionKeys.UserProfilePic));
                                }
                            }
                        }
                    });
                }

            }

            // The expanded row shows its months and turns its arrow 90 degrees, while all other
            // rows hide their months and keep the arrow at 0.
            if (getAdapterPosition() == mSelected) {
                mChildRecyclerView.setVisibility(View.VISIBLE);
                    txt_child_more.setVisibility(View.GONE);
                    img_place_more.setImageResource(R.drawable.ic_arrow_next);
                    img_place_more.setRotation(90);
            } else {
                    img_place_more.setImageResource(R.drawable.ic_arrow_next);
                    mChildRecyclerView.setVisibility(View.GONE);
                    txt_child_more.setVisibility(View.GONE);
                    img_place_more.setRotation(0);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Collapsing only changes this row's views; mSelected keeps its value.
                    if (mChildRecyclerView.getVisibility()==View.VISIBLE) {
                        mChildRecyclerView.setVisibility(View.GONE);
                        img_place_more.setImageResource(R.drawable.ic_arrow_next);
                        img_place_more.setRotation(0);
                    }else{
                        // Rebinding every row lets the old expanded row collapse. For example,
                        // with row 0 open, tapping row 2 sets mSelected to 2, and on rebind row 0
                        // hides its months and resets its arrow to 0.
                        mSelected = ParentViewHolder.this.getAdapterPosition();
                        notifyDataSetChanged();

                    }
                }
            });
            // The divider is drawn under every row but the last. With 3 rows, positions 0 and 1
            // show it and position 2 hides it.
            if (getAdapterPosition() < mFilteredList.size() - 1) {

                view_strips_line.setVisibility(View.VISIBLE);
            }else {
                view_strips_line.setVisibility(View.GONE);
  }

        }

        @Override
        public void onClick(View v) {
        }
    }
}
