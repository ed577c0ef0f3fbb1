/*
 * Shows a list of month summaries as RecyclerView rows, using null entries in the list as loading
 * placeholders that get a progress row instead of a card. getItemViewType checks each entry,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder either fills a card
 * through MilesListViewHolder.setItem or starts the spinner. Both card view types use the same
 * layout and holder, so profileType changes only the view type number that RecyclerView sees. A
 * tapped card reports its adapter position, view and entry to the listener registered through
 * onChildAdapterItemClickListener.
 */
package com.lordador.activitys.profile.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.models_module.milefilter.MilesMonthCalendar;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.Adapters.FrndAdapterwip$ProgressViewHolder;
import com.lordador.Adapters.MyViewHolder.ProgressbarViewHolder;
import com.lordador.R;
import com.lordador.Session.MySession;

import java.util.List;

/**
 * Keeps the caller's list by reference, so a caller that adds, removes or replaces entries must
 * notify the adapter through the usual RecyclerView notify calls to keep counts and rows in step.
 */
public class ChildMilesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view type numbers only need to be distinct from one another, because RecyclerView
     * keeps a separate recycled pool for each value.
     */
    private final int VIEW_TYPE_ITEM_MILES = 1;
    private final int VIEW_TYPE_ITEM_MILES_SPREAD = 2;
    private final int VIEW_TYPE_LOADING = 3;

    /**
     * Stays null until onChildAdapterItemClickListener is called, and onClick does nothing while
     * it is null.
     */
    ChildAdapterListener childAdapterListener;
    private List<MilesMonthCalendar> mapModels;
    Context context;
    private RecycleListener clicklistener = null;
    int size = 8;
    MySession mySession;
    /**
     * profileType chooses the view type number, and userLevelRec is the level passed to the icon
     * lookup in setItem for every card.
     */
    String profileType = "", userLevelRec = "";

    public ChildMilesListAdapter(List<MilesMonthCalendar> mapModels, Context context, String profileType, String userLevelRec) {
        this.context = context;
        this.mapModels = mapModels;
        this.profileType = profileType;
        this.userLevelRec = userLevelRec;
        mySession = new MySession(context);
    }

    /**
     * Receives the adapter position, the clicked row view and the entry at that position.
     */
    public interface ChildAdapterListener {
        void onItemClick(int pos, View view, MilesMonthCalendar mapModel);
    }

    /**
     * Replaces any earlier listener, and passing null turns card clicks off.
     */
    public void onChildAdapterItemClickListener(ChildAdapterListener childAdapterListener) {
        this.childAdapterListener = childAdapterListener;
    }


    @Override
    public int getItemCount() {
        // The count includes null placeholder entries, so a loading row takes one position like
        // any card.
        return mapModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is what marks a loading row, so callers append null to show the spinner and
        // remove it again before adding real data.
        if (mapModels.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else if (profileType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.Spread.toString())) {
            return VIEW_TYPE_ITEM_MILES_SPREAD;
        } else {
            return VIEW_TYPE_ITEM_MILES;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Loading rows get the circular progress layout, and every other view type falls through
        // to the summary card.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new FrndAdapterwip$ProgressViewHolder(view);
        } else {
            View v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_profile_mile_country_city_summary, parent, false);
            return new MilesListViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the view type number, decides how a row is bound.
        if (holder instanceof MilesListViewHolder) {
            if (mapModels != null && position <= mapModels.size()) {
                ((MilesListViewHolder) holder).setItem(mapModels.get(position));
            }
        } else if (holder instanceof ProgressbarViewHolder) {
            ProgressbarViewHolder progressbarViewHolder = (ProgressbarViewHolder) holder;
            // Indeterminate mode makes the bar spin with no progress value.
            progressbarViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * Looks up the card's views once per holder, and setItem fills them each time RecyclerView
     * binds the holder to a new position.
     */
    public class MilesListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        HexagonImageView img_icon;
        TextViewFont item_txt_name, txt_rightitemTop, txt_rightitemCenter, txt_rightitemBottom, txt_rightitemCenterCount, txt_rightitemBottomCount, txt_rightitemTopCount;
        TextViewFont item_txt_add;
        RelativeLayout rl_item_cantener;
        TextViewBoldFont txtitemCount, txtitemTextb;
        TextView txtitemCount1;
        CardView rowContainerCardView;
        ImageView itemIcon;
        View divider;

        public MilesListViewHolder(View itemView) {
            super(itemView);
            rowContainerCardView = itemView.findViewById(R.id.rowContainerCardView);
            img_icon = itemView.findViewById(R.id.item_user_img);
            itemIcon = itemView.findViewById(R.id.itemIcon);
            item_txt_name = itemView.findViewById(R.id.txtitemText);
            txtitemTextb = itemView.findViewById(R.id.txtitemTextb);
            item_txt_add = itemView.findViewById(R.id.txt_subitem);
            txtitemCount1 = itemView.findViewById(R.id.txtitemCount1);
            txtitemCount = itemView.findViewById(R.id.txtitemCount);
            rl_item_cantener = itemView.findViewById(R.id.rl_item_cantener);
            txt_rightitemTopCount = itemView.findViewById(R.id.txt_rightitemTopCount);
            txt_rightitemCenterCount = itemView.findViewById(R.id.txt_rightitemCenterCount);
            txt_rightitemBottomCount = itemView.findViewById(R.id.txt_rightitemBottomCount);
            txt_rightitemBottom = itemView.findViewById(R.id.txt_rightitemBottom);
            txt_rightitemTop = itemView.findViewById(R.id.txt_rightitemTop);
            txt_rightitemCenter = itemView.findViewById(R.id.txt_rightitemCenter);
            divider = itemView.findViewById(R.id.divider);
            // The holder itself handles clicks, and onClick looks up the current position when the
            // tap arrives rather than storing one at bind time.
            itemView.setOnClickListener(this);

            // Dark mode is read only when a holder is created, so holders built earlier keep their
            // colours until they are discarded, and in light mode the colours come from the
            // layout.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                rowContainerCardView.setCardBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
                item_txt_name.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                txtitemTextb.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                divider.setBackground(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.line_dark_mode));
            }
        }

        /**
         * Each visibility is set on every bind because recycled holders still carry the state of
         * the row they showed before.
         */
        public void setItem(final MilesMonthCalendar mapModel) {
            itemView.setOnClickListener(this);
            // An exception anywhere below ends the bind with no log, and any view not yet set
            // keeps what the recycled holder showed before.
            try {

                txtitemTextb.setVisibility(View.INVISIBLE);
                // Removes every literal "undefined," from the month text and then renders what is
                // left as HTML, so markup in the month string appears as styled text.
                item_txt_name.setText(Html.fromHtml(mapModel.getMonth().replaceAll("undefined,", ""), Html.FROM_HTML_MODE_COMPACT));
                item_txt_add.setVisibility(View.VISIBLE);
                item_txt_add.setText(mapModel.getMilesExplurged());
                // The country and explurge blocks below set these same views again, so their final
                // visibility is decided there and not by this branch.
                if (mapModel.getMilesExplurged() != null && mapModel.getMilesExplurged().length() > 0) {
                    txt_rightitemBottom.setVisibility(View.VISIBLE);
                    txt_rightitemTop.setVisibility(View.VISIBLE);
                    txt_rightitemTop.setText("");
                } else {
                    txt_rightitemTop.setVisibility(View.GONE);
                }
                // A failed icon lookup is ignored on its own so the rest of the card still binds.
                try {
                    itemIcon.setImageResource(ExCommonMethods.getInstance().getUserLevelIconTraBg(context, userLevelRec));
                } catch (Exception e) {
                }

                if (mapModel.getCountryText() != null) {
                    // Only text with exactly two space-separated parts is shown, count first: "12
                    // Countries" gives "12" and "Countries". Any other shape hides the views.
                    String elements[] = mapModel.getCountryText().split(" ");
                    if (elements.length == 2) {
                        txt_rightitemTop.setVisibility(View.VISIBLE);
                        txt_rightitemTopCount.setVisibility(View.VISIBLE);
                        txt_rightitemTopCount.setText(elements[0]);
                        txt_rightitemTop.setText(elements[1]);
                    } else {
                        txt_rightitemTop.setVisibility(View.GONE);
                        txt_rightitemTopCount.setVisibility(View.GONE);
                    }
                } else {
                    txt_rightitemTop.setVisibility(View.GONE);
                    txt_rightitemTopCount.setVisibility(View.GONE);
                }
                if (mapModel.getCityText() != null) {
                    // City text follows the same two-part rule for the centre row, so "3 Cities"
                    // shows "3" as the count and "Cities" as the label.
                    String elements[] = mapModel.getCityText().split(" ");
                    if (elements.length == 2) {
                        txt_rightitemCenter.setVisibility(View.VISIBLE);
                        txt_rightitemCenterCount.setVisibility(View.VISIBLE);
                        txt_rightitemCenterCount.setText(elements[0]);
                        txt_rightitemCenter.setText(elements[1]);
                    } else {
                        txt_rightitemCenter.setVisibility(View.GONE);
                        txt_rightitemCenterCount.setVisibility(View.GONE);
                    }
                } else {
                    txt_rightitemCenter.setVisibility(View.GONE);
                    txt_rightitemCenterCount.setVisibility(View.GONE);
                }
                if (mapModel.getExplurgeIns() != null) {
                    // Explurge text follows the same rule for the bottom row, which overrides the
                    // visibility set from getMilesExplurged above.
                    String elements[] = mapModel.getExplurgeIns().split(" ");
                    if (elements.length == 2) {
                        txt_rightitemBottomCount.setVisibility(View.VISIBLE);
                        txt_rightitemBottom.setVisibility(View.VISIBLE);
                        txt_rightitemBottomCount.setText(elements[0]);
                        txt_rightitemBottom.setText(elements[1]);
                    } else {
                        txt_rightitemBottom.setVisibility(View.GONE);
                        txt_rightitemBottomCount.setVisibility(View.GONE);
                    }
                } else {
                    txt_rightitemBottom.setVisibility(View.GONE);
                    txt_rightitemBottomCount.setVisibility(View.GONE);
                }
                // These views belong to other uses of the shared layout, and this card always
                // shows the level icon in their place.
                txtitemCount.setVisibility(View.GONE);

                itemIcon.setVisibility(View.VISIBLE);
                img_icon.setVisibility(View.GONE);
                txtitemCount1.setVisibility(View.GONE);

            } catch (Exception e) {
            }
        }

        @Override
        public void onClick(View v) {
            // Without a listener the tap is dropped before the position is read.
            if (childAdapterListener != null) {
                // getAdapterPosition can be NO_POSITION (-1) while the layout is changing, so the
                // click is ignored then.
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Only card holders reach this line, so the entry handed to the listener is a real
                // item and not a loading placeholder.
                childAdapterListener.onItemClick(pos, v, mapModels.get(pos));
            }
        }
    }
}
