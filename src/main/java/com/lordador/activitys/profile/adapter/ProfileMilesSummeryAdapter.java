/*
 * Shows a list of miles responses as RecyclerView rows of three kinds. A null entry gets a
 * progress row; otherwise the row is a spread summary when profileType equals Spread (ignoring
 * case), and a miles list row in all other cases. getItemViewType picks the kind for each
 * position, onCreateViewHolder inflates the matching layout, and onBindViewHolder passes the entry
 * to the matching holder's setItem. Both row holders read the shared mapModels list, and the list
 * row also reads the session created in the constructor. Clicks go to the listener set through
 * onAdapterItemClickListener, and the third argument differs by row kind.
 */
package com.lordador.activitys.profile.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.TorveNex.CircularImageView;
import com.lorrenia.profilemod.models.MilesExplurgedResponse;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.utils.ExCommonMethods;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lordador.Adapters.FrndAdapterwip$ProgressViewHolder;
import com.lordador.Adapters.MyViewHolder.ProgressbarViewHolder;
import com.lordador.R;
import com.lordador.Session.MySession;

import java.util.List;

public class ProfileMilesSummeryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Entries may be null; a null entry is shown as a loading row.
     */
    private List<MilesExplurgedResponse> mapModels;
    private RecycleListener recycleListener = null;
    ProfileSummeryAdapterListener profileSummeryAdapterListener;
    int size = 8;
    /**
     * equalsIgnoreCase is called on this without a null check, so it must be non-null whenever the
     * list holds a non-null entry; it is also sent as the third click argument from spread rows.
     */
    String profileType;
    /**
     * Created once in the constructor; each list row reads the stored explurged level from it to
     * choose its icon.
     */
    MySession mySession;

    private final int VIEW_TYPE_ITEM_MILES = 1;
    private final int VIEW_TYPE_ITEM_MILES_SPREAD = 2;
    private final int VIEW_TYPE_LOADING = 3;




    /**
     * Keeps a reference to the caller's list, so later changes to that list change the count and
     * what gets bound.
     */
    public ProfileMilesSummeryAdapter(List<MilesExplurgedResponse> mapModels, Context context, String profileType) {
        this.context = context;
        this.mapModels = mapModels;
        this.profileType=profileType;
        mySession= new MySession(this.context);
    }


    public void onAdapterItemClickListener(ProfileSummeryAdapterListener profileSummeryAdapterListener) {
        this.profileSummeryAdapterListener = profileSummeryAdapterListener;
    }


    @Override
    public int getItemCount() {
        return mapModels.size();
    }


    @Override
    public int getItemViewType(int position) {

        // The null check comes first, so a null entry shows as loading even on the Spread screen.
        if (mapModels.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else if (profileType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.Spread.toString())) {
            return VIEW_TYPE_ITEM_MILES_SPREAD;
        } else {
            return VIEW_TYPE_ITEM_MILES;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The default branch serves VIEW_TYPE_ITEM_MILES, the only value not matched by a case.
        switch (viewType) {
            case VIEW_TYPE_LOADING:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);
                return new FrndAdapterwip$ProgressViewHolder(v);
            case VIEW_TYPE_ITEM_MILES_SPREAD:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_spread_summary, parent, false);
                return new MySpreadViewHolder(v2);
            default:
                View v3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_mile_country_city_summary, parent, false);
                return new MilesListViewHolder(v3);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MilesListViewHolder) {
            if (mapModels!=null && position<=mapModels.size()) {
                ((MilesListViewHolder) holder).setItem(mapModels.get(position));
            }
        } else if (holder instanceof MySpreadViewHolder) {
            if (mapModels!=null && position<=mapModels.size()) {
                ((MySpreadViewHolder) holder).setItem(mapModels.get(position));
            }
        }else if (holder instanceof ProgressbarViewHolder) {
            ((ProgressbarViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }


    /**
     * Unlike the spread row, this row attaches its click listener in setItem rather than in the
     * constructor.
     */
    public class MilesListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        Context mContext;

        ImageView img_icon,itemIcon;

        TextViewFont item_txt_name,item_txt_add, txt_rightitemBottomCount,txt_rightitemCenterCount,txt_rightitemTopCount,txt_rightitemBottom,txt_rightitemTop,txt_rightitemCenter;
        TextViewBoldFont txtitemTextb, txtitemCount;
        TextView txtitemCount1;

        RelativeLayout rl_item_cantener;
        View divider;

        public MilesListViewHolder(View v) {
            super(v);
            img_icon = (ImageView) v.findViewById(R.id.item_user_img);
            itemIcon = (ImageView) v.findViewById(R.id.itemIcon);

            item_txt_name = (TextViewFont) v.findViewById(R.id.txtitemText);
            txtitemTextb = (TextViewBoldFont) v.findViewById(R.id.txtitemTextb );
            item_txt_add = (TextViewFont) v.findViewById(R.id.txt_subitem);
            txtitemCount1 = (TextView) v.findViewById(R.id.txtitemCount1);
            txtitemCount = (TextViewBoldFont) v.findViewById(R.id.txtitemCount);
            rl_item_cantener = v.findViewById(R.id.rl_item_cantener);
            txt_rightitemTopCount = v.findViewById(R.id.txt_rightitemTopCount);
            txt_rightitemCenterCount = v.findViewById(R.id.txt_rightitemCenterCount);
            txt_rightitemBottomCount = v.findViewById(R.id.txt_rightitemBottomCount);


            txt_rightitemBottom = v.findViewById(R.id.txt_rightitemBottom);
            txt_rightitemTop = v.findViewById(R.id.txt_rightitemTop);
            txt_rightitemCenter = v.findViewById(R.id.txt_rightitemCenter);
            divider = v.findViewById(R.id.divider);

        }

        @Override
        public void onClick(View v) {

            if (profileSummeryAdapterListener != null) {
                // Sends the fixed text "ProfileTypeLorrenia" as the third argument, not
                // profileType.
                profileSummeryAdapterListener.onItemClick(getAdapterPosition(), v,"ProfileTypeLorrenia"
                );

            }
        }

        public void setItem(MilesExplurgedResponse rowitem) {
            // Set on every bind; setting it again just replaces the same listener.
            itemView.setOnClickListener(this);
            try {


                // INVISIBLE hides the plain name view but keeps its space in the layout, while the
                // bold view shows the month and year.
                item_txt_name.setVisibility(View.INVISIBLE);
                // replaceAll takes a regex, but "undefined," contains no special characters, so it
                // acts as a literal removal: "undefined,<b>X</b>" becomes "<b>X</b>" before the
                // HTML is parsed. A null month and year throws here and is caught below, which
                // leaves the rest of the row unbound.
                txtitemTextb.setText(Html.fromHtml(rowitem.getMonthYear().replaceAll("undefined,", ""), Html.FROM_HTML_MODE_COMPACT));
                item_txt_add.setVisibility(View.VISIBLE);
                item_txt_add.setText(rowitem.getMilesExplurged());
                // With an explurge text, the bottom label shows and the top label shows empty;
                // without one, the top label is hidden. The country block below can show the top
                // label again.
                if (rowitem.getExplurgeIns()!=null && rowitem.getExplurgeIns().length()>0) {
                    txt_rightitemBottom.setVisibility(View.VISIBLE);
                    txt_rightitemTop.setVisibility(View.VISIBLE);
                    txt_rightitemTop.setText("");
                }else {
                    txt_rightitemTop.setVisibility(View.GONE);
                }
                if (rowitem.getCountryText()!=null){
                    // The text is expected to be "count label", with the count in parts[0] and the
                    // label in parts[1]; a text with no space leaves the label blank.
                    String[] parts = rowitem.getCountryText().split(" ");
                    txt_rightitemTop.setVisibility(View.VISIBLE);
                    txt_rightitemTopCount.setVisibility(View.VISIBLE);
                    txt_rightitemTopCount.setText(parts[0]);
                    txt_rightitemTop.setText(parts.length > 1 ? parts[1] : "");

                }
                if (rowitem.getCityText()!=null){
                    // The city text is split the same way as the country text and fills the center
                    // count and label.
                    String[] parts = rowitem.getCityText().split(" ");
                    txt_rightitemCenter.setVisibility(View.VISIBLE);
                    txt_rightitemCenterCount.setVisibility(View.VISIBLE);
                    txt_rightitemCenterCount.setText(parts[0]);
                    txt_rightitemCenter.setText(parts.length > 1 ? parts[1] : "");

                }
                if (rowitem.getExplurgeIns()!=null){
                    String[] parts = rowitem.getExplurgeIns().split(" ");
                    txt_rightitemBottomCount.setVisibility(View.VISIBLE);
                    txt_rightitemBottom.setVisibility(View.VISIBLE);
                    txt_rightitemBottomCount.setText(parts[0]);
                    // Only the first two words are used. For example, "5 cities" gives count "5"
                    // and label "cities", while "5 big cities" gives label "big".
                    txt_rightitemBottom.setText(parts.length > 1 ? parts[1] : "");
                }


                try {
                    // The inner try means a failure while choosing the level icon does not skip
                    // the visibility settings that follow.
                    String level = mySession.getExplurgedLevel();
                    itemIcon.setImageResource(ExCommonMethods.getInstance().getUserLevelIconTraBg(mContext, level));
                } catch (Exception e) {

                }

                // Whatever the data, the list row always shows the level icon and hides the user
                // image and both count views.
                txtitemCount.setVisibility(View.GONE);
                itemIcon.setVisibility(View.VISIBLE);
                img_icon.setVisibility(View.GONE);
                txtitemCount1.setVisibility(View.GONE);


            } catch (Exception e) {

            }

        }


    }
    /**
     * Spread-screen row that shows the miles count, month and year, a tinted container and a
     * divider.
     */
    public class MySpreadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView itemIcon;
        TextView one,txtitemCount1;
        FrameLayout frame_profile_one;
        RelativeLayout rl_item_view, rl_item_cantener, rl_item_cantenerouter;
        TextViewBoldFont txtitemText, txtitemCount;
        CircularImageView itemFlag;
        View divider;

        public MySpreadViewHolder(View v) {
            super(v);
            one = v.findViewById(R.id.one);
            frame_profile_one = v.findViewById(R.id.frame_profile_one);
            rl_item_view = v.findViewById(R.id.rl_item_view);
            rl_item_cantener = v.findViewById(R.id.rl_item_cantener);
            txtitemText = v.findViewById(R.id.txtitemText);
            txtitemCount1 = v.findViewById(R.id.txtitemCount1);
            txtitemCount = v.findViewById(R.id.txtitemCount);
            itemIcon = v.findViewById(R.id.itemIcon);
            itemFlag = v.findViewById(R.id.himg_flag);
            divider = v.findViewById(R.id.divider);
            rl_item_cantenerouter = v.findViewById(R.id.rl_item_cantenerouter);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (profileSummeryAdapterListener != null) {
                // Unlike the list row, this row sends profileType as the third argument.
                profileSummeryAdapterListener.onItemClick(getAdapterPosition(), v, profileType
                );

            }
        }


        public void setItem(MilesExplurgedResponse rowitem) {
            // Both count views are made visible first so a recycled row starts shown; the miles
            // view is hidden again just below when its text is empty.
            txtitemCount.setVisibility(View.VISIBLE);
            txtitemCount1.setVisibility(View.VISIBLE);

            if (rowitem.getMilesExplurged()!=null && rowitem.getMilesExplurged().length()>0) {
                txtitemCount.setVisibility(View.VISIBLE);
                txtitemCount.setText(rowitem.getMilesExplurged());
            } else {
                txtitemCount.setVisibility(View.GONE);
            }
            txtitemCount1.setText(Html.fromHtml(rowitem.getMonthYear().replaceAll("undefined,", ""), Html.FROM_HTML_MODE_COMPACT));
            // On every bind, the outer container's background is multiplied with the hexagon_miles
            // color.
            rl_item_cantenerouter.getBackground().setColorFilter((context.getResources().getColor(com.lorrenia.resources.R.color.hexagon_miles)), PorterDuff.Mode.MULTIPLY);

            try {
                // getAdapterPosition starts at 0, so the last real row has size minus 1.
                if  (getAdapterPosition()==mapModels.size()-1){
                    // Hides the divider only under the last row, so rows in between keep their
                    // separator.
                    divider.setVisibility(View.GONE);
                }else {
                    divider.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }


    /**
     * The first argument carries the clicked row's adapter position.
     */
    public interface ProfileSummeryAdapterListener {
        void onItemClick(int minTimeValue, View view, String showMode);
    }

}
