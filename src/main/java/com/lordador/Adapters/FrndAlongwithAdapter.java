/*
 * Binds a list of friend records to RecyclerView rows: a null entry becomes a spinner row and any
 * other entry becomes a friend row. onCreateViewHolder picks the layout from the view type and,
 * for friend rows, from the session's dark-mode flag. onBindViewHolder passes the record to
 * FriendViewHolder.setItem, which fills in the name with badge, handle, location, miles, status
 * text, avatar and selection mark. The selection mark comes from checkFrndAdded, which reads the
 * tag list held statically by TravellingAlongActivity. Taps on a row or its children go to the
 * listener set through setOnAdaptorItemClickListener, along with the row's adapter position.
 */
package com.lordador.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.lorrenia.models_module.fellow.FriendResponseModel;
import com.lorrenia.models_module.profile.ProfileBadgeModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lordador.activitys.TravellingAlongActivity;
import com.lordador.friends.OnAdaptorItemClickListener;

import java.util.List;

public class FrndAlongwithAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * The list reference passed to the constructor is kept as is, so the caller and this adapter
     * share one list; null entries are allowed and mark loading rows.
     */
    public List<FriendResponseModel> mFilteredList;
    private RecycleListener clicklistener = null;
    /**
     * Each instance of this adapter keeps its own listener.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;

    /**
     * These view type codes are returned by getItemViewType and checked in onCreateViewHolder; any
     * type other than VIEW_TYPE_LOADING gets a friend row.
     */
    private final int VIEW_TYPE_ITEM = 1;

    private final int VIEW_TYPE_LOADING = 0;


    public FrndAlongwithAdapter(List<FriendResponseModel> searchedList, Context context) {
        this.context = context;
        this.mFilteredList = searchedList;
    }

    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener listItemClickListener) {
        myAdaptorItemClickListener = listItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is how a loading row is shown; for example [friendA, null] gives a friend
        // row at 0 and a spinner at 1.
        if (mFilteredList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressViewHolder(view);
        } else {
            // The dark-mode flag is read only when a holder is created, so a recycled holder keeps
            // the layout it was first inflated with.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_frnd_dark_mode, parent, false);
                return new FriendViewHolder(context, view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_frnd, parent, false);
                return new FriendViewHolder(context,view);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FriendViewHolder) {
            try {
                // The size check and the catch stop a stale position or a record with null fields
                // from crashing the bind; a failure only prints a stack trace and leaves the row
                // showing its earlier content.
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
        // Null loading entries are counted too, since each one is a row.
        return mFilteredList.size();
    }


    /**
     * Every child view and the row itself route clicks to this adapter's listener with the adapter
     * position.
     */
    public class FriendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView IMG_map_icon;
        TextViewBoldFont TXT_map_frnd, TXT_map_frndMiles;

        ImageView  TXT_addFrnd, TXT_tagFrnd;
        RelativeLayout frndList;
        TextViewFont txtUserCity;
        TextViewFont TXT_frnd_text;
        TextViewBoldFont TXT_frnd_View;
        ImageView img_item_selection;

        RelativeLayout rlContainer;
        TextViewFont txtHandle;
        public FriendViewHolder(Context context, View itemView) {
            super(itemView);
            IMG_map_icon = (ImageView) itemView.findViewById(R.id.IMG_map_icon);
            TXT_map_frnd = (TextViewBoldFont) itemView.findViewById(R.id.TXT_map_frnd);
            TXT_addFrnd = (ImageView) itemView.findViewById(R.id.TXT_addFrnd);
            frndList = (RelativeLayout) itemView.findViewById(R.id.frndList);
            txtUserCity = (TextViewFont) itemView.findViewById(R.id.TXT_map_frndCity);
            TXT_map_frndMiles = (TextViewBoldFont) itemView.findViewById(R.id.TXT_map_frndMiles);
            TXT_frnd_text = (TextViewFont) itemView.findViewById(R.id.TXT_frnd_text);
            TXT_frnd_View = (TextViewBoldFont) itemView.findViewById(R.id.TXT_view_details);
            img_item_selection = (ImageView) itemView.findViewById(R.id.imgItemSelected);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.itemContainer);
            TXT_tagFrnd = (ImageView) itemView.findViewById(R.id.TXT_unFrnd);
            txtHandle = (TextViewFont) itemView.findViewById(R.id.txtHandle);

            // All nine listeners point to this holder's onClick, so a tap anywhere reports the
            // same position; the clicked view is passed along so the listener can tell which child
            // was hit.
            TXT_addFrnd.setOnClickListener(this);
            TXT_tagFrnd.setOnClickListener(this);
            TXT_frnd_View.setOnClickListener(this);
            TXT_map_frnd.setOnClickListener(this);
            txtUserCity.setOnClickListener(this);
            TXT_map_frndMiles.setOnClickListener(this);
            TXT_frnd_text.setOnClickListener(this);
            IMG_map_icon.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        public void setItem(FriendResponseModel request) {
            // The name line is built from the record's first name, verify badge status, profile
            // badge and profile type at the small icon size, and only while the adapter's list is
            // non-empty.
            if (mFilteredList.size() != 0) {
                ProfileBadgeModel profileBadgeModel = new ProfileBadgeModel();
                profileBadgeModel.setUserName(request.getUserFirstName());
                profileBadgeModel.setBaseStatus(request.getUserVerifyBadgeStatus());
                profileBadgeModel.setProfileBadge(request.getProfileBadge());
                profileBadgeModel.setProfileType(request.getProfileType());
                profileBadgeModel.setBadgeIconSize(ExSpanUtils.BADGE_ICON_SMALL);
                TXT_map_frnd.setText(ExSpanUtils.makeUserNameWithBadge(context, profileBadgeModel), TextView.BufferType.SPANNABLE);
            }
            try {
                // A missing or empty handle hides the view with GONE so it takes no space; an
                // exception here is swallowed and leaves the view as it was.
                if (!TextUtils.isEmpty(request.getUserHandle())) {
                    txtHandle.setVisibility(View.VISIBLE);
                    txtHandle.setText(request.getUserHandle());
                } else {
                    txtHandle.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
            {
                // When the privacy status equals "2", ignoring case, both action icons are hidden;
                // otherwise only the add icon shows. The tag icon is hidden on both branches.
                if (request.getPrivacyStatus().equalsIgnoreCase("2")) {
                    TXT_addFrnd.setVisibility(View.GONE);
                    TXT_tagFrnd.setVisibility(View.GONE);
                } else {
                    TXT_addFrnd.setVisibility(View.VISIBLE);
                    TXT_tagFrnd.setVisibility(View.GONE);
                }
            }
            StringBuilder cityStr = new StringBuilder();
            // For example, city "Lyon" and country "France" give "Lyon, France"; city only gives
            // "Lyon"; country only gives "France"; if both are empty the builder stays empty.
            if (!request.getUserCity().equalsIgnoreCase("") && !request.getUserCountry().equalsIgnoreCase(""))

            {
                cityStr.append(request.getUserCity() + ", " + request.getUserCountry());
            } else if (!request.getUserCity().equalsIgnoreCase("")) {
                cityStr.append(request.getUserCity());
            } else if (!request.getUserCountry().equalsIgnoreCase("")) {
                cityStr.append(request.getUserCountry());
            }
            // A blank result hides the view with GONE. The text is still set so that a recycled
            // row does not keep an earlier location.
            if (cityStr.toString().trim() == null || cityStr.toString().trim().length() == 0 || cityStr.toString().trim().equals(""))
            {
                txtUserCity.setVisibility(View.GONE);
                txtUserCity.setText(cityStr.toString());
            } else {
                txtUserCity.setVisibility(View.VISIBLE);
                txtUserCity.setText(cityStr.toString());
            }

            // Miles are shown for every profile type except the one matching the business action
            // value; LinkMovementMethod is set so that any clickable spans in that text receive
            // taps.
            if (!request.getProfileType().equalsIgnoreCase(ExCommonVar.ProfileType.business.getAction())) {
                TXT_map_frndMiles.setVisibility(View.VISIBLE);


                TXT_map_frndMiles.setText(ExSpanUtils.getMilesSpannableBuilderSmallIcon(context, request.getMilesExplurged()), TextView.BufferType.SPANNABLE);
                TXT_map_frndMiles.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                TXT_map_frndMiles.setVisibility(View.GONE);
            }


            {
                SpannableStringBuilder simple = new SpannableStringBuilder();

                StyleSpan bss = new StyleSpan(Typeface.BOLD);
                StyleSpan sss = new StyleSpan(Typeface.NORMAL);
                StyleSpan iss = new StyleSpan(Typeface.ITALIC);

                // Only the italic span and the colour span are applied, each covering the whole
                // message, and the result replaces the row's status text.
                SpannableString message2 = new SpannableString(request.getStatusMsg1());
                message2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.normal_mode_text_sub_main_color)), 0, message2.length(), 0);
                message2.setSpan(iss, 0, message2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                simple.append(message2);
                TXT_frnd_text.setText(simple);
            }
            // Glide loads the thumbnail into the avatar, shows the square user placeholder until
            // it arrives, and limits the request to 100 by 100 pixels.
            Glide.with(context).load(request.getUserThumbProfilePic())  .centerCrop().placeholder(context.getResources().getDrawable(R.drawable.ex_placeholder_square_user)).override(100,100).fitCenter().into(IMG_map_icon);

            // A tagged friend shows the blue check. An untagged one gets the unchecked image but
            // is set INVISIBLE, which hides it while keeping its space so the row layout does not
            // shift.
            if (checkFrndAdded(request)) {
                img_item_selection.setImageResource(R.drawable.ic_circle_check_blue);
                img_item_selection.setVisibility(View.VISIBLE);
            } else {
                img_item_selection.setImageResource(R.drawable.unchecked);
                img_item_selection.setVisibility(View.INVISIBLE);
            }
        }


        @Override
        public void onClick(View v) {
            // If no listener is set, taps do nothing. getAdapterPosition can return
            // RecyclerView.NO_POSITION (-1) while the row's position is being updated, and that
            // value is passed on unchanged.
            if (myAdaptorItemClickListener != null)
                myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), v);
        }
    }

    /**
     * Scans the static TravellingAlongActivity.mTagFriendList and returns true at the first entry
     * whose fellow user ID matches, ignoring case; for example "a12" and "A12" match. An empty tag
     * list gives false. This runs on every bind, so its cost grows with the tag list.
     */
    public boolean checkFrndAdded(FriendResponseModel requestModel) {
        boolean isAdded = false;
        for (FriendResponseModel friendResponseModel : TravellingAlongActivity.mTagFriendList) {
            if (friendResponseModel.getFellowUserID().equalsIgnoreCase(requestModel.getFellowUserID())) {
                return isAdded = true;
            }
        }
        return isAdded;
    }

    /**
     * This is the spinner row holder for null list entries; binding only turns on indeterminate
     * mode for its progress bar.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }
}
