/*
 * Binds a list of kudos responses into RecyclerView rows. A null entry gets a circular progress
 * row; any other entry gets a kudos row showing a name with a badge, a kudos total, an optional
 * extra line and a profile picture. getItemViewType picks the type from the screen string and the
 * entry, and onCreateViewHolder inflates the matching layout, using a dark or light kudos layout
 * depending on the session's dark mode flag. onBindViewHolder then hands each entry to
 * KudosViewHolder.setItem. The constructor keeps a reference to the caller's list, and that same
 * list is read for counting, binding and the divider rule, while row clicks go to the listener set
 * through onAdapterItemClickListener.
 */
package com.lordador.activitys.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.KudosExplurgedResponse;
import com.lorrenia.models_module.profile.ProfileBadgeModel;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lordador.R;

import java.util.List;

public class ProfileKudosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    /**
     * Used to read the session's dark mode flag, to load pictures through Glide and to fetch the
     * placeholder drawable.
     */
    Context context;
    /**
     * Entries may be null; outside the Spread screen, a null entry is shown as a loading row.
     */
    private List<KudosExplurgedResponse> mFilteredList;
    private RecycleListener clicklistener = null;
    ProfileKudosSummeryAdapterListener profileKudosSummeryAdapterListener;

    /**
     * Compared case-insensitively with the Spread screen name; it may be null, and getItemViewType
     * checks for that.
     */
    private String screen;

    private final int VIEW_TYPE_ITEM = 1;
    /**
     * getItemViewType returns the literals 0 and 1, which equal VIEW_TYPE_LOADING and
     * VIEW_TYPE_ITEM.
     */
    private final int VIEW_TYPE_LOADING = 0;
    /**
     * Differs from VIEW_TYPE_LOADING, so onCreateViewHolder gives it the kudos row layout.
     */
    private final int VIEW_TYPE_ITEM_SPREAD = 2;

    public ProfileKudosAdapter(List<KudosExplurgedResponse> mFilteredList, Context context, String screen) {
        this.context = context;
        this.mFilteredList = mFilteredList;
        this.screen = screen;
    }


    /**
     * Replaces any listener set before; until one is set, clicks do nothing.
     */
    public void onAdapterItemClickListener(ProfileKudosSummeryAdapterListener profileKudosSummeryAdapterListener) {
        this.profileKudosSummeryAdapterListener = profileKudosSummeryAdapterListener;
    }


    @Override
    public int getItemViewType(int position) {
        // On the Spread screen every row reports the Spread item type, so every row binds as a
        // kudos row there; null list entries are not checked on that path.
        if (screen!=null && screen.equalsIgnoreCase(ExPublicEnumVar.ScreenType.Spread.toString())) {
            return VIEW_TYPE_ITEM_SPREAD;
        } else {
            return mFilteredList.get(position) == null ? 0 : 1;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 0 gets the progress row; types 1 and 2 both fall to the default branch and get
        // the kudos layout.
        switch (viewType) {
            case VIEW_TYPE_LOADING:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);
                return new ProgressViewHolder(v);
            default:
                // The dark mode flag is read only when a holder is created, so holders that
                // already exist keep their layout until the RecyclerView creates new ones.
                if (ExSession.getInstance(context).isScreenDarkMode()){
                    View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_kudos_dark_mode, parent, false);
                    return new KudosViewHolder(v2);
                }else {
                    View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_kudos, parent, false);
                    return new KudosViewHolder(v2);
                }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KudosViewHolder) {
            try {
                // Binding is skipped when the position is past the list end, and any exception
                // from setItem is printed, so the row keeps whatever it showed before.
                if (mFilteredList.size() > position) {
                    KudosExplurgedResponse rowitem = mFilteredList.get(position);
                    ((KudosViewHolder) holder).setItem(rowitem);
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
        // The count includes null entries, so loading rows take up positions like real rows.
        return mFilteredList.size();
    }


    public class KudosViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView img_icon;
        TextViewFont item_txt_name,item_txt_add,txt_rightitemBottom;
        View divider;

        public KudosViewHolder(View v) {
            super(v);
            img_icon = (ImageView) v.findViewById(R.id.item_user_img);
            item_txt_name = v.findViewById(R.id.item_txt_name);
            item_txt_add = v.findViewById(R.id.item_txt_add);
            txt_rightitemBottom = v.findViewById(R.id.txt_rightitemBottom);
            divider = v.findViewById(R.id.divider);

            // The listener is attached once per created holder and stays on it when the holder is
            // rebound to another position.
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            if (profileKudosSummeryAdapterListener != null) {
                // The current adapter position is passed, which is RecyclerView.NO_POSITION (-1)
                // when the holder is not bound, and the third argument is always an empty string.
                profileKudosSummeryAdapterListener.onItemClick(getAdapterPosition(), v,""
                );

            }
        }

        public void setItem(KudosExplurgedResponse rowitem) {
            try {

                // A new badge model is built on each bind from the row's name, verify status,
                // badge and profile type, with a small icon size, and ExSpanUtils turns it into
                // the spannable name text.
                ProfileBadgeModel profileBadgeModel  = new ProfileBadgeModel();
                profileBadgeModel.setUserName(rowitem.getUserFirstName());
                profileBadgeModel.setBaseStatus(rowitem.getUserVerifyBadgeStatus());
                profileBadgeModel.setProfileBadge(rowitem.getProfileBadge());
                profileBadgeModel.setProfileType(rowitem.getProfileType());
                profileBadgeModel.setBadgeIconSize(ExSpanUtils.BADGE_ICON_SMALL);
                item_txt_name.setText(ExSpanUtils.makeUserNameWithBadge(context,profileBadgeModel),TextView.BufferType.SPANNABLE);


                item_txt_add.setText(rowitem.getTotalKudosByUser());
                // Glide shows the square user placeholder until the thumbnail loads and requests
                // the image at 100 by 100 pixels.
                Glide.with(context)
                        .load(rowitem.getUserThumbProfilePic())
                        .centerCrop()
                        .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                        .override(100, 100)
                        .fitCenter()
                        .into(img_icon);



                // The extra line is hidden with GONE when the text is null or empty, so a recycled
                // row does not keep text from an earlier item.
                if (rowitem.getExplurgeIns()!=null && rowitem.getExplurgeIns().length()>0){
                    txt_rightitemBottom.setVisibility(View.VISIBLE);
                    txt_rightitemBottom.setText(rowitem.getExplurgeIns());

                }else {
                    txt_rightitemBottom.setVisibility(View.GONE);
                }
                // The divider is hidden only on the last row of a list shorter than 5. For
                // example, with size 3 at position 2, 2+1 equals 3 and 3 is below 5, so it is
                // hidden; with size 6 at position 5 the second test fails, so it is shown.
                if (getAdapterPosition()+1 ==mFilteredList.size() && mFilteredList.size()<5){
                    divider.setVisibility(View.GONE);
                }else {
                    divider.setVisibility(View.VISIBLE);
                }


            } catch (Exception e) {
            }

        }

    }


    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        public ProgressViewHolder(View v) {
            super(v);
            progressBar =  v.findViewById(R.id.progressBar);
        }
    }

    /**
     * The first argument carries the clicked row's adapter position.
     */
    public interface ProfileKudosSummeryAdapterListener {
        void onItemClick(int minTimeValue, View view, String showMode);
    }
}
