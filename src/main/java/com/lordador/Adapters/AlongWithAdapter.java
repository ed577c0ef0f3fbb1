/*
 * Shows friends as rows with avatar, badged name, city and country and a status line, plus a
 * spinner row for each null entry, and marks each friend as added or not. Whether a friend counts
 * as added is read from the static tag list in ExTravellingAlongActivity, so the tick or plus icon
 * reflects that list at bind time and changes only when the row is rebound. onCreateViewHolder
 * picks the layout from the entry's nullness and applies dark-mode colours once per created view;
 * setItem fills the row's fields on each bind. Clicks on the avatar, the name, the placeholder
 * view or the whole row go with the row position to one shared static listener.
 */
package com.lordador.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.AppDataModel;
import com.lorrenia.models_module.fellow.FriendResponseModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lordador.createLorrenia.ExTravellingAlongActivity;
import com.lordador.friends.OnAdaptorItemClickListener;

import java.util.List;

public class AlongWithAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    public List<FriendResponseModel> mFilteredList;
    private RecycleListener clicklistener = null;
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    /**
     * Static, so the listener set through any instance is the one every instance's rows call;
     * setting it again replaces it for all of them.
     */
    private static OnAdaptorItemClickListener myAdaptorItemClickListener;


    public AlongWithAdapter(List<FriendResponseModel> mFilteredList, Context context) {
        this.context = context;
        this.mFilteredList = mFilteredList;

    }


    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener adaptorItemClickListener) {
        myAdaptorItemClickListener = adaptorItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries stand for a loading row; e.g. [friendA, friendB, null] shows two friends
        // and then a spinner at position 2.
        return mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == VIEW_TYPE_LOADING) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_prograssbar_circuler, parent, false);
            holder = new ProgressViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ex_item_along_with, parent, false);
            // Dark-mode colours are applied to the freshly inflated view only here, not in
            // setItem, so a reused holder keeps the colours it was created with.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                view.findViewById(R.id.root_layout).setBackgroundColor(context.getResources().getColor(R.color.dark_mode_card_background_color));
                view.findViewById(R.id.itemContainer).setBackgroundColor(context.getResources().getColor(R.color.dark_mode_card_background_color));
                ((TextView)view.findViewById(R.id.txt_name)).setTextColor(context.getResources().getColor(R.color.dark_mode_text_sub_main_color));
                ((TextView)view.findViewById(R.id.txt_miles)).setTextColor(context.getResources().getColor(R.color.dark_mode_text_sub_main_color));
                ((TextView)view.findViewById(R.id.txt_city_country)).setTextColor(context.getResources().getColor(R.color.dark_mode_text_sub_main_color));
                ((TextView)view.findViewById(R.id.txt_sms)).setTextColor(context.getResources().getColor(R.color.dark_mode_text_sub_main_color));
            }else{
                view.findViewById(R.id.itemContainer).setBackgroundColor(context.getResources().getColor(R.color.normal_mode_card_background_color));
            }

            holder = new FriendViewHolder(context, view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FriendViewHolder) {
            try {
                // Binding is skipped past the end of the list, and any exception from setItem is
                // printed and leaves the row with whatever it showed before.
                if (mFilteredList.size() > position) {
                    ((FriendViewHolder) holder).setItem(mFilteredList.get(position));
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
        return mFilteredList.size();
    }

    /**
     * Holder for a null entry; it keeps only the progress bar, which onBindViewHolder sets to
     * indeterminate on every bind.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }


    public class FriendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        HexagonImageView himg_profile_pic;
        TextViewBoldFont txt_name;
        RelativeLayout root_layout;
        TextViewFont txt_city_country;
        TextViewBoldFont txt_miles;
        TextViewFont txt_sms;

        RelativeLayout rlContainer;

        ImageView img_item_selection;

        public FriendViewHolder(Context context, View view) {
            super(view);
            himg_profile_pic = view.findViewById(R.id.himg_profile_pic);
            txt_name = view.findViewById(R.id.txt_name);
            root_layout = view.findViewById(R.id.root_layout);
            txt_city_country = view.findViewById(R.id.txt_city_country);
            txt_miles = view.findViewById(R.id.txt_miles);
            txt_sms = view.findViewById(R.id.txt_sms);
            img_item_selection = view.findViewById(R.id.img_item_selection);
            rlContainer = view.findViewById(R.id.itemContainer);

            // Four click targets share one handler, so the listener gets the same position for any
            // of them and can tell them apart only by the view passed in.
            himg_profile_pic.setOnClickListener(this);
            txt_name.setOnClickListener(this);
            view.findViewById(R.id.placeholdertxt).setOnClickListener(this);
            view.setOnClickListener(this);

        }

        public void setItem(FriendResponseModel location) {
            // Since onBindViewHolder calls this only when size > position, the list is non-empty
            // on that path and the name is always set.
            if (mFilteredList.size() != 0) {
                txt_name.setText(ExSpanUtils.makeUserNameWithBadge(context, location.getUserFirstName(),
                        location.getProfileBadge(), location.getProfileType(), ExSpanUtils.BADGE_ICON_SMALL));
            }

            // City + Country
            StringBuilder sbCityAndCountry = new StringBuilder();

            // Empty parts are left out of the joined text: city "Lyon" and country "France" give
            // "Lyon, France", only a city gives "Lyon", only a country gives "France", neither
            // gives an empty string. A value of spaces is not equal to "" and so counts as
            // present.
            if (!location.getUserCity().equalsIgnoreCase("") && !location.getUserCountry().equalsIgnoreCase("")) {
                sbCityAndCountry.append(location.getUserCity() + ", " + location.getUserCountry());
            } else if (!location.getUserCity().equalsIgnoreCase("")) {
                sbCityAndCountry.append(location.getUserCity());
            } else if (!location.getUserCountry().equalsIgnoreCase("")) {
                sbCityAndCountry.append(location.getUserCountry());
            }

            //For User Location
            if (sbCityAndCountry.toString().trim() != null && sbCityAndCountry.toString().trim().length() != 0 && !sbCityAndCountry.toString().trim().equals("")) {
                // Shown only when the joined text is non-blank after trimming; otherwise the view
                // is set to GONE, so rows without city or country take no space.
                txt_city_country.setVisibility(View.VISIBLE);
                txt_city_country.setText(sbCityAndCountry.toString());
            } else {
                txt_city_country.setVisibility(View.GONE);
                txt_city_country.setText(sbCityAndCountry.toString());
            }


            // Miles are hidden
            txt_miles.setVisibility(View.GONE);

            // Bioline with style
            SpannableStringBuilder spannableStringBuilderBio = new SpannableStringBuilder();
            StyleSpan boldSpanBio = new StyleSpan(Typeface.BOLD);
            StyleSpan normalSpanBio = new StyleSpan(Typeface.NORMAL);
            StyleSpan italicSpanBio = new StyleSpan(Typeface.ITALIC);

            // The whole status text is set in italics with the normal-mode secondary colour; this
            // span colour takes precedence over the text colour set on txt_sms in
            // onCreateViewHolder.
            SpannableString bioSpan = new SpannableString(location.getStatusMsg1());
            bioSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.normal_mode_text_sub_main_color)), 0, bioSpan.length(), 0);
            bioSpan.setSpan(italicSpanBio, 0, bioSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilderBio.append(bioSpan);

            txt_sms.setText(spannableStringBuilderBio);

            //Set Profile Pic
            String link = location.getUserThumbProfilePic();
            // Glide loads the thumbnail resized to 100 by 100 pixels, showing the square user
            // placeholder until the image arrives.
            Glide.with(context)
                    .load(link)
                    .centerCrop()
                    .placeholder(context.getResources().getDrawable(R.drawable.ex_placeholder_square_user))
                    .override(100, 100)
                    .fitCenter()
                    .into(himg_profile_pic);

            // To check Friend added or Not
            if (checkFrndAdded(location)) {
                // A tick marks a friend found in the tag list; otherwise the add icon is shown.
                img_item_selection.setImageResource(R.drawable.ic_ex_circle_tick);
            } else {
                img_item_selection.setImageResource(R.drawable.ic_ex_circle_add);
            }
        }

        @Override
        public void onClick(View v) {
            if (myAdaptorItemClickListener != null) {
                // getAdapterPosition may be -1 (NO_POSITION) during an update, and it is forwarded
                // as is.
                myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), v);
            }
        }
    }

    /**
     * Linear scan over the tag list that matches fellow user IDs case-insensitively and returns at
     * the first match; e.g. an ID "ab12" matches a tagged "AB12". An empty tag list gives false.
     */
    public boolean checkFrndAdded(FriendResponseModel friendResponseModel) {
        for (AppDataModel appDataModel : ExTravellingAlongActivity.mTagFriendList) {
            if (appDataModel.getFellowUserID().equalsIgnoreCase(friendResponseModel.getFellowUserID())) {
                return true;
            }
        }
        return false;
    }


}
