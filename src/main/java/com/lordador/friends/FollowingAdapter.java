/*
 * Shows a scrolling list of user rows with avatar, name with badge, handle, location, distance,
 * status message and a relationship button chosen from each user's follow status. A null entry in
 * the backing list is drawn as a loading spinner instead of a user row. Taps on a row's buttons,
 * name, address, distance or avatar go to one caller-supplied listener, together with the row
 * position and the tapped view. The row layout follows the session's dark mode setting when a
 * holder is created. On the last row of the following screen, a prompt to find more people can
 * appear, worded by a shared following count.
 */
package com.lordador.friends;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.profile.ProfileBadgeModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.wallmod.utils.EncodeUtils;
import com.lordador.Logs.MyLog;
import com.lordador.Utils.CommonMethods;
import com.lordador.activitys.HomeSlideActivity;

import java.util.List;

public class FollowingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    int size = 8;
    /**
     * Backing list read directly for every count, type and bind, so callers that change it must
     * notify the adapter; null entries mark loading rows.
     */
    public List<UserModel> mFilteredList;
    Context context;
    /**
     * Compared with ExCommonVar.FOLLOWING to decide whether the start-following prompt may appear.
     */
    int screenType;
    /**
     * Applied after the follow-status branches in setItem, so it has the last word on the menu
     * icon's visibility.
     */
    boolean hideShowMenu;

    /**
     * First of the four conditions that must all hold before the prompt is shown on the last row.
     */
    boolean isStartFollowingViewShow;

    /**
     * Set by the scroll listener once the user nears the end; while true, the listener skips its
     * check.
     */
    private boolean loading;
    private int lastVisibleItem, totalItemCount;
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    private final int VIEW_TYPE_WHY_SO_LONELY = 2;
    private final int VIEW_TYPE_GET_SOCIAL = 3;
    private int visibleThreshold = 0;


    /**
     * The RecyclerView is used only to attach a scroll listener, and only when its layout manager
     * is a LinearLayoutManager; any other layout manager gets no listener.
     */
    public FollowingAdapter(List<UserModel> filteredList, Context context, int screenType, RecyclerView rv, boolean hideShowMenu, boolean isStartFollowingViewShow) {
        this.context = context;
        this.mFilteredList = filteredList;
        this.screenType = screenType;
        this.hideShowMenu = hideShowMenu;
        this.isStartFollowingViewShow = isStartFollowingViewShow;
        if (rv.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv.getLayoutManager();

            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only downward scrolls (positive dy) are checked; upward scrolls and layout
                    // passes with dy of 0 are ignored.
                    if (dy > 0) {
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        // For example, with 20 items the layout manager's count is also 20, and
                        // with the last visible position at 5 the test 20 <= 5 + 20 holds, so
                        // loading is set.
                        if (!loading && (totalItemCount <= (lastVisibleItem + mFilteredList.size()))) {
                            loading = true;
                        }
                    }
                }
            });
        }

    }

    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener listener) {
        // The listener is held per adapter, so only this adapter's rows reach it.
        this.myAdaptorItemClickListener = listener;
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry selects the spinner layout; every non-null entry selects a user row.
        return mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_LOADING) {
            View view = inflater.inflate(R.layout.item_prograssbar_circuler, parent, false);
            viewHolder = new ProgressViewHolder(view);
        } else {

            // Dark mode is read when a holder is created, so holders that already exist keep their
            // layout until they are created again.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                View view = inflater.inflate(R.layout.item_userlist_dark_mode, parent, false);
                viewHolder = new UserViewHolder(context, view);
            } else {
                View view = inflater.inflate(R.layout.item_userlist, parent, false);
                viewHolder = new UserViewHolder(context, view);
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        UserModel mUserModel = mFilteredList.get(position);
        if (holder instanceof UserViewHolder) {
            try {
                // Guards against a position past the list end. Any exception from setItem is
                // caught and printed, so one bad entry does not stop the list, but that row may
                // keep views from an earlier bind.
                if (mFilteredList.size() > position)
                    ((UserViewHolder) holder).setItem(mFilteredList.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }


    @Override
    public int getItemCount() {
        // The count includes null entries, so each pending loading row takes one position.
        return mFilteredList.size();
    }


    /* VIEW HOLDER */
    public class UserViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        /**
         * View references looked up once in the constructor and reused on every bind of this
         * recycled row.
         */
        TextView txtProfileName;
        TextView txtHandle;
        TextView txt_Address;
        TextView txtMiles;
        CardView rowContainer;
        ImageView imgProfilePic;
        TextView txtUserText;
        TextView btnFollowing;
        TextView btnFollows;
        TextView btnBlock;
        ImageView imgMenu;
        TextView btnPending;
        private Context context;
        /**
         * Taken from the freshly inflated layout before any bind changes the button, so setItem
         * can undo the greyed-out look that some statuses apply.
         */
        private Drawable followingDefaultBackground;
        private ColorStateList followingDefaultTextColors;

        /**
         * All nine clickable views share one handler, which passes the tapped view on so the
         * listener can tell which one it was.
         */
        public UserViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            txtProfileName = (TextView) itemView.findViewById(R.id.txtProfileName);
            txt_Address = (TextView) itemView.findViewById(R.id.txtProfileAddress);
            txtMiles = (TextView) itemView.findViewById(R.id.txtMiles);
            rowContainer = (CardView) itemView.findViewById(R.id.rowContainer);
            imgProfilePic = (ImageView) itemView.findViewById(R.id.imgProfilePic);
            txtUserText = (TextView) itemView.findViewById(R.id.txtUserText);
            btnFollowing = (TextView) itemView.findViewById(R.id.btnFollowing);
            btnFollows = (TextView) itemView.findViewById(R.id.btnFollows);
            btnBlock = (TextView) itemView.findViewById(R.id.btnBlockUnblock);
            imgMenu = (ImageView) itemView.findViewById(R.id.imgMenu);
            btnPending = (TextView) itemView.findViewById(R.id.btnPending);
            txtHandle = (TextView) itemView.findViewById(R.id.txtHandle);
            followingDefaultBackground = btnFollowing.getBackground();
            followingDefaultTextColors = btnFollowing.getTextColors();

            btnFollowing.setOnClickListener(this);
            btnBlock.setOnClickListener(this);
            btnFollows.setOnClickListener(this);
            imgMenu.setOnClickListener(this);
            btnPending.setOnClickListener(this);
            txtProfileName.setOnClickListener(this);
            txt_Address.setOnClickListener(this);
            txtMiles.setOnClickListener(this);
            imgProfilePic.setOnClickListener(this);

        }

        /**
         * Fills the row from one user. Button state is reset before the follow-status branch, and
         * the menu rule and prompt run after it, so each bind starts clean on a recycled row.
         */
        public void setItem(UserModel items) {

            // Loads the thumbnail with Glide; the same placeholder drawable is used while loading
            // and when loading fails.
            Glide.with(context).

                    load(items.getUserThumbProfilePic()).
                    placeholder(context.getResources().getDrawable(R.drawable.ex_placeholder_square_user)).
                    error(context.getResources().getDrawable(R.drawable.ex_placeholder_square_user)).
                    into(imgProfilePic);


            // If decryptionUM throws, the failure is swallowed and the handle view may keep its
            // visibility or text from an earlier bind.
            try {
                if (!TextUtils.isEmpty(items.getUserHandle())) {
                    txtHandle.setVisibility(View.VISIBLE);
                    txtHandle.setText(ExTermLayoutUtil.decryptionUM(items.getUserHandle()));
                } else {
                    txtHandle.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
            }
            MyLog.ShowELog("User Image", CommonMethods.makeUserProfilePic(items.getUserThumbProfilePic()));

            try {
                // Business profiles hide the distance; every other profile, including a null type,
                // shows it.
                if (items.getProfileType() != null && items.getProfileType().equals(ExCommonVar.ProfileType.business.getAction())) {
                    txtMiles.setVisibility(View.GONE);
                } else {
                    txtMiles.setVisibility(View.VISIBLE);
                    txtMiles.setText(ExSpanUtils.getMilesSpannableBuilderSmallIcon(context, items.getMilesExplurged()), TextView.BufferType.SPANNABLE);
                    // LinkMovementMethod lets any clickable spans in the distance text respond to
                    // taps.
                    txtMiles.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } catch (Exception ex) {
            }

            // The name is built from the first name alone; with a null first name the builder
            // stays empty.
            SpannableStringBuilder ssbUserName = new SpannableStringBuilder();

            if (items.getUserFirstName() != null) {
                String firstName = items.getUserFirstName();
                try {
                    // Tries to decode the stored first name; on an exception the raw value is used
                    // instead.
                    firstName = EncodeUtils.decodeString(firstName);
                } catch (Exception ex) {
                    firstName = items.getUserFirstName();
                }
                // SpannableString cannot take null, so a null decode result becomes an empty name.
                if (firstName == null) {
                    firstName = "";
                }
                SpannableString spannableFirstName = new SpannableString(firstName);
                spannableFirstName.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), 0, spannableFirstName.length(), 0);
                spannableFirstName.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableFirstName.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // AbsoluteSizeSpan(14, true) sets the size in density-independent pixels, so the
                // name is 14dp on any screen.
                spannableFirstName.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableFirstName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssbUserName.append(spannableFirstName);
            }

            ProfileBadgeModel nameWithBadgeModel = new ProfileBadgeModel();
            // toString() passes only the characters of the name, not the spans set above; the
            // displayed text is whatever makeUserNameWithBadge returns.
            nameWithBadgeModel.setUserName(ssbUserName.toString());
            nameWithBadgeModel.setBaseStatus(items.getBadgeStatus());
            nameWithBadgeModel.setProfileBadge(items.getProfileBadge());
            nameWithBadgeModel.setProfileType(items.getProfileType());
            nameWithBadgeModel.setBadgeIconSize(ExSpanUtils.BADGE_ICON_SMALL);

            txtProfileName.setText(ExSpanUtils.makeUserNameWithBadge(context, nameWithBadgeModel), TextView.BufferType.SPANNABLE);

            StringBuffer sb = new StringBuffer();
            sb.append(items.getUserCity() != null ? items.getUserCity() : "");
            // City and country are joined with ", " only when both are non-empty. When the city is
            // empty, a non-null country is shown alone, for example "France".
            if (!TextUtils.isEmpty(items.getUserCity()) && !TextUtils.isEmpty(items.getUserCountry())) {
                sb.append(items.getUserCountry() != null ? ", " + items.getUserCountry() : "");
            } else {
                sb.append(items.getUserCountry() != null ? items.getUserCountry() : "");
            }
            // The address is shown only when its trimmed text is non-empty. For example, a city of
            // " " with a null country gives " ", which trims to empty, so the view is hidden.
            if (sb.toString().trim() != null && sb.toString().trim().length() != 0 && !sb.toString().trim().equals("")) {
                txt_Address.setVisibility(View.VISIBLE);
                txt_Address.setText(sb.toString());
            } else {
                txt_Address.setVisibility(View.GONE);
                txt_Address.setText(sb.toString());
            }

            txtUserText.setText(items.getStatus_Msg1());
            // All relationship buttons are hidden and the following button's enabled state and
            // look restored before the status branch, since a recycled row may carry another
            // user's state.
            btnFollowing.setVisibility(View.GONE);
            btnFollows.setVisibility(View.GONE);
            btnBlock.setVisibility(View.GONE);
            btnPending.setVisibility(View.GONE);
            btnFollowing.setEnabled(true);
            btnFollowing.setBackground(followingDefaultBackground);
            btnFollowing.setTextColor(followingDefaultTextColors);

            // getPrivacy_Status() must not be null here. For access-blocked users no branch runs,
            // so all four buttons stay hidden.
            if (!items.getPrivacy_Status().equalsIgnoreCase(ExApiKeys.PRIVACY_STATUS_ACCESS_BLOCKED)) {
                // A null or empty follow status leaves both follow buttons hidden.
                if (items.getFellowStatus() != null && !items.getFellowStatus().equalsIgnoreCase("")) {
                    // Each status shows exactly one button: follow, following, unblock or pending,
                    // with the menu icon set in some branches.
                    if (items.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_NONE)) {
                        btnFollows.setText("+ Follow");
                        btnFollows.setVisibility(View.VISIBLE);
                    } else if (items.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOWING)) {
                        btnFollowing.setText("Following");
                        btnFollowing.setVisibility(View.VISIBLE);
                        imgMenu.setVisibility(View.VISIBLE);
                    } else if (items.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOW)) {
                        btnFollows.setText("+ Follow");
                        btnFollows.setVisibility(View.VISIBLE);
                        imgMenu.setVisibility(View.VISIBLE);
                    } else if (items.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_BLOCKED)) {
                        btnBlock.setText("Unblock");
                        btnBlock.setVisibility(View.VISIBLE);
                    } else if (items.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOWING_EACH_OTHER)) {
                        btnFollowing.setText("Following");
                        btnFollowing.setVisibility(View.VISIBLE);
                        imgMenu.setVisibility(View.VISIBLE);
                    } else if (items.getFellowStatus().equals(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_NEED_APPROVAL)) {
                        btnPending.setText("Pending");
                        btnPending.setVisibility(View.VISIBLE);
                        // The pending button gets the disabled-style background and white text
                        // each time it is shown.
                        btnPending.setBackground(context.getResources().getDrawable(R.drawable.round_blue_disable));
                        btnPending.setTextColor(context.getResources().getColor(R.color.white));
                    } else if (items.getFellowStatus().equals(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_EACH_OTHER_NEED_APPROVAL)) {
                        btnPending.setText("Pending");
                        btnPending.setVisibility(View.VISIBLE);
                        btnPending.setBackground(context.getResources().getDrawable(R.drawable.round_blue_disable));
                        btnPending.setTextColor(context.getResources().getColor(R.color.white));
                    } else if (items.getFellowStatus().equals(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_EACH_OTHER_BUT_BLOCK_FOLLOWER_BLOCKED_BY_LOGIN_USER)) {
                        btnFollowing.setText("Following");
                        btnFollowing.setVisibility(View.VISIBLE);
                        // For the blocked-but-following statuses, the button is disabled and
                        // greyed out. The enabled state and look are restored at the start of
                        // each bind, so a recycled row does not keep them.
                        btnFollowing.setEnabled(false);
                        btnFollowing.setBackground(context.getResources().getDrawable(R.drawable.round_blue_disable));
                        btnFollowing.setTextColor(context.getResources().getColor(R.color.white));
                        // INVISIBLE hides the icon but keeps its space, so the row layout does not
                        // shift.
                        imgMenu.setVisibility(View.INVISIBLE);
                    } else if (items.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_FOLLOWED_BY_YOU_BUT_APPROVAL_PENDDING)) {
                        btnPending.setText("Pending");
                        btnPending.setVisibility(View.VISIBLE);
                        btnPending.setBackground(context.getResources().getDrawable(R.drawable.round_blue_disable));
                        btnPending.setTextColor(context.getResources().getColor(R.color.white));
                    } else if (items.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_FOLLWED_BY_YOU_BUT_BLOCKED_BY_USER)) {
                        btnFollowing.setText("Following");
                        btnFollowing.setVisibility(View.VISIBLE);
                        btnFollowing.setEnabled(false);
                        btnFollowing.setBackground(context.getResources().getDrawable(R.drawable.round_blue_disable));
                        btnFollowing.setTextColor(context.getResources().getColor(R.color.white));
                        imgMenu.setVisibility(View.INVISIBLE);
                    }
                } else {
                    btnFollows.setVisibility(View.GONE);
                    btnFollowing.setVisibility(View.GONE);
                }
            }

            // This overrides every menu visibility set in the status branches above; INVISIBLE
            // keeps the icon's space in the layout.
            if (hideShowMenu)
                imgMenu.setVisibility(View.VISIBLE);
            else
                imgMenu.setVisibility(View.INVISIBLE);

            try {
                // Hidden first on every bind so a recycled row that was once last does not keep
                // the prompt.
                itemView.findViewById(R.id.ll_view_start_following).setVisibility(View.GONE);
                // All four must hold: the prompt is enabled, this row is the last in the list, the
                // screen is the following screen, and the shared following count is at most 9.
                if (isStartFollowingViewShow && (getAdapterPosition() == (mFilteredList.size() - 1)) && screenType == ExCommonVar.FOLLOWING && HomeSlideActivity.mFollowingUserTotalCount <= 9) {
                    itemView.findViewById(R.id.ll_view_start_following).setVisibility(View.VISIBLE);
                    ((TextView) itemView.findViewById(com.lorrenia.resources.R.id.txt_start_following_heading)).setTextColor(DarkModeOnOffUtils.getTextColorColor(context));
                    ((TextView) itemView.findViewById(com.lorrenia.resources.R.id.txt_start_following_des)).setTextColor(DarkModeOnOffUtils.getSubTextColor(context));
                    // A count of 0 to 2 shows the lonely wording; 3 to 9 shows the get-social
                    // wording. For example, a count of 5 shows "Get Social!".
                    if (HomeSlideActivity.mFollowingUserTotalCount <= 2) {
                        ((TextView) itemView.findViewById(com.lorrenia.resources.R.id.txt_start_following_heading)).setText("Why So Lonely!");
                        ((TextView) itemView.findViewById(com.lorrenia.resources.R.id.txt_start_following_des)).setText(context.getString(R.string.why_so_lonely_dec));
                    } else {
                        ((TextView) itemView.findViewById(com.lorrenia.resources.R.id.txt_start_following_heading)).setText("Get Social!");
                        ((TextView) itemView.findViewById(com.lorrenia.resources.R.id.txt_start_following_des)).setText(context.getString(R.string.get_social_dec));
                    }

                    // The button opens FindUserSearchActivity; a new listener replaces the old one
                    // on each bind.
                    itemView.findViewById(com.lorrenia.resources.R.id.txt_start_following_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            context.startActivity(new Intent(context, FindUserSearchActivity.class));
                        }
                    });
                }

            } catch (Exception ex) {
            }

        }

        /**
         * The position is read at tap time, so it reflects the row's current place; RecyclerView
         * reports NO_POSITION (-1) for a row that is being removed.
         */
        @Override
        public void onClick(View v) {
            if (myAdaptorItemClickListener != null)
                myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), v);
        }
    }

    /**
     * Holder for null entries; onBindViewHolder only switches its bar to indeterminate mode.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        }
    }

}
