/*
 * Shows a list of users in a RecyclerView, one row per UserModel, with a progress spinner row
 * wherever the list holds null. The adapter keeps the caller's list by reference, so rows and
 * count follow that list. getItemViewType picks the spinner or user row, onCreateViewHolder
 * inflates a dark or light user layout from the session setting, and UserViewHolder.setItem fills
 * in the picture, handle, name with badge, address, miles, status text and at most one
 * follow-state button. Row clicks go to the listener set through setOnAdaptorItemClickListener.
 * The constructor also attaches a downward-scroll listener to the given RecyclerView that sets the
 * loading flag.
 */
package com.lordador.friends;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.profile.ProfileBadgeModel;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;

import java.util.List;

public class FollowersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * View-type codes: getItemViewType returns 1 for a user row and 0 for a spinner row, and
     * onCreateViewHolder switches on that value.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    private final int VIEW_TYPE_NO_MORE_DATA = 2;

    /**
     * Raised by the scroll listener from the constructor once a downward scroll meets its position
     * test.
     */
    private boolean loading;
    private int visibleThreshold = 0;
    private int lastVisibleItem, totalItemCount;

    int screenType;

    /**
     * The caller's list itself, not a copy, so the caller's changes show after the adapter is
     * notified; a null entry renders as a spinner row.
     */
    public List<UserModel> mFilteredList;
    /**
     * Listener for this adapter's rows only.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    private RecycleListener clicklistener = null;
    boolean hideShowMenu;

    int size = 8;

    /**
     * Replaces the listener for this adapter only.
     */
    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener onAdaptorItemClickListener) {
        myAdaptorItemClickListener = onAdaptorItemClickListener;
    }

    /**
     * hideShowMenu decides the final visibility of every row's menu icon in setItem. recyclerView
     * is used only to attach the scroll listener, so it should be the view this adapter is set on.
     */
    public FollowersAdapter(List<UserModel> mFilteredList, Context context, int screenType, RecyclerView recyclerView, boolean hideShowMenu) {
        this.context = context;
        this.mFilteredList = mFilteredList;
        this.screenType = screenType;
        this.hideShowMenu = hideShowMenu;
        // Only a LinearLayoutManager or a subclass of it gets the scroll listener; with any other
        // layout manager the loading flag is never raised.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // A positive dy means the list moved toward its end; upward scrolls and layout
                    // passes with dy of 0 are ignored.
                    if (dy > 0) //check for scroll down
                    {
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        // The flag is raised only while it is false. For example, with 20 items
                        // and last visible position 9, the test 20 <= 9 + 20 holds, so loading
                        // becomes true.
                        if (!loading && (totalItemCount) <= (lastVisibleItem + mFilteredList.size())) {
                            loading = true;
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-null model gets the user row. A position outside the list throws from List.get.
        if (mFilteredList.get(position) == null)
            return VIEW_TYPE_LOADING;
        else {
            return VIEW_TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Spinner rows use the circular progress bar layout; every other view type falls through
        // to a user row.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressViewHolder(view);
        } else {
            // Dark mode is read from the session each time a holder is created, so holders made
            // earlier keep their light or dark layout until they are recycled away.
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_userlist_dark_mode, parent, false);
                return new UserViewHolder(context, view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_userlist, parent, false);
                return new UserViewHolder(context, view);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        UserModel model = mFilteredList.get(i);

        if (holder instanceof UserViewHolder) {
            try {
                // The size check guards the second get. Any exception from setItem is printed, and
                // the row keeps whatever a previous bind left in its views.
                if (mFilteredList.size() > i) {
                    ((UserViewHolder) holder).setItem(mFilteredList.get(i));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }


    @Override
    public int getItemCount() {
        // The count includes null spinner entries, since each of them is a row.
        return mFilteredList.size();
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }

    /**
     * Row for one user. Clicks on the name, address, miles, picture, menu and follow-state buttons
     * all go to the adapter's listener with the adapter position and the clicked view.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgProfilePic;
        TextView txt_Address, txtMiles, txtUserText;
        TextView btnFollows, btnBlock, btnPending, btnFollowing;
        TextView txtProfileName, txtHandle;
        ImageView imgMenu;
        CardView rowContainer;
        private Context context;
        /**
         * The original background and text colors of btnFollowing are captured once, when the
         * holder is created. setItem restores them on each bind after the blocked-by-user branch
         * may have restyled this recycled holder.
         */
        private final Drawable followingBackground;
        private final ColorStateList followingTextColors;

        public UserViewHolder(Context context, @NonNull View itemView) {
            super(itemView);
            this.context = context;
            this.txtProfileName = (TextView) itemView.findViewById(R.id.txtProfileName);
            this.txt_Address = (TextView) itemView.findViewById(R.id.txtProfileAddress);
            this.txtMiles = (TextView) itemView.findViewById(R.id.txtMiles);
            this.rowContainer = (CardView) itemView.findViewById(R.id.rowContainer);
            this.imgProfilePic = (ImageView) itemView.findViewById(R.id.imgProfilePic);
            this.txtUserText = (TextView) itemView.findViewById(R.id.txtUserText);
            this.btnFollowing = (TextView) itemView.findViewById(R.id.btnFollowing);
            this.btnFollows = (TextView) itemView.findViewById(R.id.btnFollows);
            this.imgMenu = (ImageView) itemView.findViewById(R.id.imgMenu);
            this.btnBlock = (TextView) itemView.findViewById(R.id.btnBlockUnblock);
            this.btnPending = (TextView) itemView.findViewById(R.id.btnPending);
            this.txtHandle = itemView.findViewById(R.id.txtHandle);
            this.followingBackground = btnFollowing.getBackground();
            this.followingTextColors = btnFollowing.getTextColors();
            // Nine views share this holder as their click listener. The handle, status text and
            // card container are not clickable here.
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

        public void setItem(final UserModel item) {
            // The same placeholder drawable shows while the thumbnail loads and when loading
            // fails.
            Glide.with(this.context)
                    .load(item.getUserThumbProfilePic())
                    .placeholder(context.getResources().getDrawable(R.drawable.ex_placeholder_square_user))
                    .error(context.getResources().getDrawable(R.drawable.ex_placeholder_square_user))
                    .into(imgProfilePic);

            try {
                // A null or empty handle hides the view. Otherwise the handle goes through
                // ExTermLayoutUtil.decryptionUM before display. An exception is swallowed, leaving
                // the handle's visibility and text as the previous bind set them.
                if (!TextUtils.isEmpty(item.getUserHandle())) {
                    txtHandle.setVisibility(View.VISIBLE);
                    String strHandle = item.getUserHandle();
                    strHandle = ExTermLayoutUtil.decryptionUM(strHandle);
                    txtHandle.setText(strHandle);
                } else {
                    txtHandle.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            try {
                // Business profiles hide the miles view. Every other profile type, including a
                // null one, shows it.
                if (item.getProfileType() != null && item.getProfileType().equals(ExCommonVar.ProfileType.business.getAction())) {
                    txtMiles.setVisibility(View.GONE);
                } else {
                    txtMiles.setVisibility(View.VISIBLE);
                    txtMiles.setText(ExSpanUtils.getMilesSpannableBuilderSmallIcon(context, item.getMilesExplurged()), TextView.BufferType.SPANNABLE);
                    // LinkMovementMethod lets clickable spans inside the miles text respond to
                    // taps.
                    txtMiles.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } catch (Exception e) {
            }

            SpannableStringBuilder strUserName = new SpannableStringBuilder();
            if (item.getUserFirstName() != null) {
                SpannableString str1 = new SpannableString(item.getUserFirstName() != null ? item.getUserFirstName() : "");
                str1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), 0, str1.length(), 0);
                str1.setSpan(new StyleSpan(Typeface.BOLD), 0, str1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                strUserName.append(str1);
            }

            ProfileBadgeModel picProfileModel = new ProfileBadgeModel();
            // Only the plain text from toString reaches the badge model, so the color and bold
            // spans above do not carry over. The displayed name's styling comes from
            // makeUserNameWithBadge.
            picProfileModel.setUserName(strUserName.toString());
            picProfileModel.setBaseStatus(item.getBadgeStatus());
            picProfileModel.setProfileBadge(item.getProfileBadge());
            picProfileModel.setProfileType(item.getProfileType());
            picProfileModel.setBadgeIconSize(ExSpanUtils.BADGE_ICON_SMALL);
            txtProfileName.setText(ExSpanUtils.makeUserNameWithBadge(context, picProfileModel), TextView.BufferType.SPANNABLE);

            StringBuffer strAddress = new StringBuffer();
            // A null city becomes an empty string, so the address never shows "null".
            strAddress.append(item.getUserCity() != null ? item.getUserCity() : "");

            // The comma is used only when both city and country are non-empty. For example, "Pune"
            // and "India" give "Pune, India", while an empty city and "India" give "India".
            if (!TextUtils.isEmpty(item.getUserCity()) && !TextUtils.isEmpty(item.getUserCountry()))
                strAddress.append(item.getUserCountry() != null ? ", " + item.getUserCountry() : "");
            else
                strAddress.append(item.getUserCountry() != null ? item.getUserCountry() : "");
            txt_Address.setText(strAddress.toString());
            txtUserText.setText(item.getStatus_Msg1());

            // Every follow-state view is reset on each bind because holders are recycled; the
            // branches below then show at most one of them. btnPending's background and text color
            // are not reset here.
            imgMenu.setVisibility(View.INVISIBLE);
            btnFollowing.setVisibility(View.GONE);
            btnFollowing.setEnabled(true);
            btnFollowing.setBackground(followingBackground);
            btnFollowing.setTextColor(followingTextColors);
            btnFollows.setVisibility(View.GONE);
            btnBlock.setVisibility(View.GONE);
            btnPending.setVisibility(View.GONE);
            // For a user whose privacy status is access-blocked, every follow-state button stays
            // hidden. A null privacy status throws here, outside any try block.
            if (!item.getPrivacy_Status().equalsIgnoreCase(ExApiKeys.PRIVACY_STATUS_ACCESS_BLOCKED)) {
                // A null or empty follow status leaves all buttons hidden. So does a status that
                // matches none of the branches below.
                if (item.getFellowStatus() != null && !item.getFellowStatus().equalsIgnoreCase("")) {
                    if (item.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_NONE)) {
                        btnFollows.setText(context.getResources().getString(R.string.follow_plush));
                        btnFollows.setVisibility(View.VISIBLE);
                    } else if (item.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOWING)) {
                        btnFollowing.setText("Following");
                        btnFollowing.setVisibility(View.VISIBLE);
                    } else if (item.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOW)) {
                        btnFollows.setText(context.getResources().getString(R.string.follow_plush));
                        btnFollows.setVisibility(View.VISIBLE);
                        imgMenu.setVisibility(View.VISIBLE);
                    } else if (item.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_BLOCKED)) {
                        btnBlock.setText("Unblock");
                        btnBlock.setVisibility(View.VISIBLE);
                    } else if (item.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOWING_EACH_OTHER)) {
                        btnFollowing.setText("Following");
                        btnFollowing.setVisibility(View.VISIBLE);
                        imgMenu.setVisibility(View.VISIBLE);
                    } else if (item.getFellowStatus().equals(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_NEED_APPROVAL)) {
                        btnPending.setText("Pending");
                        btnPending.setVisibility(View.VISIBLE);

                        btnPending.setBackground(context.getResources().getDrawable(R.drawable.round_blue_disable));
                        btnPending.setTextColor(context.getResources().getColor(R.color.white));
                    } else if (item.getFellowStatus().equals(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_EACH_OTHER_NEED_APPROVAL)) {
                        btnPending.setText("Pending");
                        btnPending.setVisibility(View.VISIBLE);
                        btnPending.setBackground(context.getResources().getDrawable(R.drawable.round_blue_disable));
                        btnPending.setTextColor(context.getResources().getColor(R.color.white));
                    } else if (item.getFellowStatus().equals(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_EACH_OTHER_BUT_BLOCK_FOLLOWER_BLOCKED_BY_LOGIN_USER)) {
                        btnFollowing.setText("Following");
                        btnFollowing.setVisibility(View.VISIBLE);
                    } else if (item.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_FOLLOWED_BY_YOU_BUT_APPROVAL_PENDDING)) {
                        btnPending.setText("Pending");
                        btnPending.setVisibility(View.VISIBLE);
                        btnPending.setBackground(context.getResources().getDrawable(R.drawable.round_blue_disable));
                        btnPending.setTextColor(context.getResources().getColor(R.color.white));
                    } else if (item.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_FOLLWED_BY_YOU_BUT_BLOCKED_BY_USER)) {
                        btnFollowing.setText("Following");
                        btnFollowing.setVisibility(View.VISIBLE);
                        // Only this branch disables btnFollowing and restyles it. The reset above
                        // re-enables it and restores its original style for every other user.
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
            // This runs after every branch, so the menu's final visibility depends only on
            // hideShowMenu. Any imgMenu visibility set by a status branch above is overridden.
            if (hideShowMenu) {
                imgMenu.setVisibility(View.VISIBLE);
            } else {
                imgMenu.setVisibility(View.GONE);
            }
        }


        @Override
        public void onClick(View v) {
            if (myAdaptorItemClickListener != null) {
                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the row is being
                // removed or before layout catches up, and that value is passed to the listener as
                // is. Clicks are dropped while no listener is set.
                myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), v);
            }
        }
    }
}
