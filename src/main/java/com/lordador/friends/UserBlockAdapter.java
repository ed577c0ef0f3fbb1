/*
 * Shows a list of user records in a RecyclerView. A null entry becomes a circular progress row and
 * any other entry becomes a user card. getItemViewType picks the row type, onCreateViewHolder
 * inflates the progress layout or the dark or light user layout, and onBindViewHolder passes the
 * model to UserViewHolder.setItem. setItem fills the picture, handle, miles, badged name, location
 * and status text, then shows at most one action button based on the privacy and follow status.
 * Taps on the card's clickable views go to this adapter's OnAdaptorItemClickListener with the
 * adapter position and the view that was tapped.
 */
package com.lordador.friends;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.profile.ProfileBadgeModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lordador.R;

import java.util.List;

public class UserBlockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor keeps a reference to the caller's list rather than a copy. The owner's later
     * changes to it are read directly by getItemCount and every bind, so they appear only after
     * the owner calls one of this adapter's notify methods.
     */
    public List<UserModel> mFilteredList;
    Context context;
    int size = 8;
    private RecycleListener clicklistener = null;
    /**
     * Per instance, so the listener set on one UserBlockAdapter is used by that adapter's rows only;
     * setting it again replaces it for that adapter.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;

    /**
     * These are the view type codes returned by getItemViewType: a null list entry maps to 0
     * (progress row) and any other entry to 1 (user row).
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    private int totalItemCount, lastVisibleItem, visibleThreshold = 0;
    private boolean loading;


    int screenType;

    /**
     * lv must already have its layout manager when this runs. Otherwise the instanceof check fails
     * and no scroll listener is attached.
     */
    public UserBlockAdapter(List<UserModel> filteredList, Context context, int screenType, RecyclerView lv) {
        this.context = context;
        this.mFilteredList = filteredList;

        this.screenType = screenType;
        if (lv.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) lv.getLayoutManager();
            lv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Only downward scrolls (positive dy) are checked. Upward scrolls and a dy of
                    // 0 leave the counters and the flag unchanged.
                    if (dy > 0) //check for scroll down
                    {
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        // Example: with 20 items in both the list and the layout manager and last
                        // visible position 3, 20 <= 3 + 20 holds and loading becomes true. When
                        // nothing is visible, findLastVisibleItemPosition returns -1, giving 20 <=
                        // 19, so the flag stays false.
                        if (!loading && totalItemCount <= (lastVisibleItem + mFilteredList.size())) {
                            loading = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * This replaces any earlier listener. Passing null turns click callbacks off, because onClick
     * checks for null before calling.
     */
    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener adaptorItemClickListener) {
        this.myAdaptorItemClickListener = adaptorItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // position must be within the list. A null entry stands for the spinner row, so the list
        // may hold nulls and they still count as items.
        return mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Dark mode is read from the session each time a holder is created, not at bind. A holder
        // that is already inflated keeps its light or dark layout when it is recycled for another
        // position.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressViewHolder(view);
        } else {
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_userlist_dark_mode, parent, false);
                return new UserViewHolder(context, view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_userlist, parent, false);
                return new UserViewHolder(context, view);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserModel userModel = mFilteredList.get(position);
        if (holder instanceof UserViewHolder) {
            // Any exception while filling the row is caught and printed instead of crashing the
            // list. The row then keeps whatever a recycled holder showed in the views not yet
            // reached.
            try {
                if (mFilteredList.size() > position) {
                    ((UserViewHolder) holder).setItem(mFilteredList.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }

    }


    /**
     * All ten clickable views registered in the constructor share one onClick. The listener must
     * tell them apart by the view it receives, for example by its id.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Context context;
        TextView txtProfileName, txtHandle, txt_Address, txtMiles, txtUserText;
        ImageView imgProfilePic;
        TextView btnFollowing, btnFollows, btnBlockUnblock, btnPending;
        CardView rowContainer;

        ImageView imgMenu;
        /**
         * These hold btnFollowing's background and text colours as inflated. setItem restores them
         * at each bind, so a recycled holder does not carry over the disabled look from an earlier
         * row.
         */
        private Drawable followingBackground;
        private ColorStateList followingTextColors;

        public UserViewHolder(Context context, View view) {
            super(view);
            this.context = context;
            txtProfileName = (TextView) view.findViewById(R.id.txtProfileName);
            txt_Address = (TextView) view.findViewById(R.id.txtProfileAddress);
            txtMiles = (TextView) view.findViewById(R.id.txtMiles);
            rowContainer = (CardView) view.findViewById(R.id.rowContainer);
            imgProfilePic = (ImageView) view.findViewById(R.id.imgProfilePic);
            txtUserText = (TextView) view.findViewById(R.id.txtUserText);
            btnFollowing = (TextView) view.findViewById(R.id.btnFollowing);
            btnFollows = (TextView) view.findViewById(R.id.btnFollows);
            btnBlockUnblock = (TextView) view.findViewById(R.id.btnBlockUnblock);
            txtHandle = (TextView) view.findViewById(R.id.txtHandle);
            imgMenu = (ImageView) view.findViewById(R.id.imgMenu);
            btnPending = (TextView) view.findViewById(R.id.btnPending);
            // The background and colours are captured here in the constructor, before any bind can
            // change them. Read later, they could already be the disabled drawable and white text.
            followingBackground = btnFollowing.getBackground();
            followingTextColors = btnFollowing.getTextColors();

            btnFollowing.setOnClickListener(this);
            btnFollows.setOnClickListener(this);
            btnBlockUnblock.setOnClickListener(this);
            view.findViewById(R.id.rowItemContainer).setOnClickListener(this);
            imgMenu.setOnClickListener(this);
            btnPending.setOnClickListener(this);
            txtProfileName.setOnClickListener(this);
            txt_Address.setOnClickListener(this);
            txtMiles.setOnClickListener(this);
            imgProfilePic.setOnClickListener(this);

        }

        public void setItem(UserModel userModel) {

            // Glide loads the thumbnail asynchronously into imgProfilePic. The same square
            // placeholder drawable shows while loading and when the load fails.
            Glide.with(context).load(userModel.getUserThumbProfilePic())
                    .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                    .error(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                    .into(imgProfilePic);


            // The handle is passed through decryptionUM and shown only when non-empty. If that
            // call throws, the exception is swallowed: txtHandle has already been made visible but
            // keeps the text from its previous bind.
            try {
                if (!TextUtils.isEmpty(userModel.getUserHandle())) {
                    txtHandle.setVisibility(View.VISIBLE);
                    txtHandle.setText(ExTermLayoutUtil.decryptionUM(userModel.getUserHandle()));
                } else {
                    txtHandle.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }

            // An exception while building the miles text is swallowed, leaving txtMiles visible
            // with its earlier text.
            try {
                // Business profiles hide the miles field. Other rows show it again and set the
                // text.
                if (userModel.getProfileType() != null && userModel.getProfileType().equals(ExCommonVar.ProfileType.business.getAction())) {
                    txtMiles.setVisibility(View.GONE);
                } else {
                    txtMiles.setVisibility(View.VISIBLE);
                    txtMiles.setText(ExSpanUtils.getMilesSpannableBuilderSmallIcon(context, userModel.getMilesExplurged()), TextView.BufferType.SPANNABLE);
                    // LinkMovementMethod lets any clickable spans inside the miles text receive
                    // taps.
                    txtMiles.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } catch (Exception e) {

            }

            // Only the plain characters of ssb reach the badge model, because toString keeps text
            // but no spans. A null first name leaves ssb empty, so the badge model gets an empty
            // user name.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if (null != userModel.getUserFirstName()) {
                String username = userModel.getUserFirstName();
                SpannableString str1 = new SpannableString(username != null ? userModel.getUserFirstName() : "");
                str1.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.lorrenia.resources.R.color.black)), 0, str1.length(), 0);
                str1.setSpan(new StyleSpan(Typeface.BOLD), 0, str1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.append(str1);
            }

            // The base status and the profile badge are both set from getProfileBadge.
            // makeUserNameWithBadge turns this model, with the small icon size, into the spannable
            // shown in txtProfileName.
            ProfileBadgeModel profileBadgeModel = new ProfileBadgeModel();
            profileBadgeModel.setUserName(ssb.toString());
            profileBadgeModel.setBaseStatus(userModel.getProfileBadge());
            profileBadgeModel.setProfileBadge(userModel.getProfileBadge());
            profileBadgeModel.setProfileType(userModel.getProfileType());
            profileBadgeModel.setBadgeIconSize(ExSpanUtils.BADGE_ICON_SMALL);
            SpannableStringBuilder profileNameSpanBuilder = ExSpanUtils.makeUserNameWithBadge(context, profileBadgeModel);

            txtProfileName.setText(profileNameSpanBuilder, TextView.BufferType.SPANNABLE);
            StringBuffer location = new StringBuffer();

            // Builds "City, Country" when both are non-empty. Otherwise it is just the city, or the
            // country when the city is empty; for example, an empty city and "India" give "India".
            location.append(userModel.getUserCity() != null ? userModel.getUserCity() : "");
            if (!TextUtils.isEmpty(userModel.getUserCity()) && !TextUtils.isEmpty(userModel.getUserCountry())) {
                location.append(userModel.getUserCountry() != null ? ", " + userModel.getUserCountry() : "");
            } else {
                location.append(userModel.getUserCountry() != null ? userModel.getUserCountry() : "");


            }
            // An empty location still sets an empty string. This method does not change
            // txt_Address's visibility.
            txt_Address.setText(location.toString());

            // The status message line appears only when the message is non-empty; otherwise the
            // whole view is hidden, not just blanked.
            if (!TextUtils.isEmpty(userModel.getStatus_Msg1())) {
                txtUserText.setVisibility(View.VISIBLE);
                txtUserText.setText(userModel.getStatus_Msg1());
            } else {
                txtUserText.setVisibility(View.GONE);
            }


            // Because holders are recycled, every action view is hidden and btnFollowing is reset
            // first. Each branch below then shows exactly one button. A status that matches no
            // branch, or a blocked privacy status, leaves all of them hidden, and imgMenu stays
            // hidden in every case.
            imgMenu.setVisibility(View.GONE);
            btnFollowing.setVisibility(View.GONE);
            btnFollowing.setEnabled(true);
            btnFollowing.setBackground(followingBackground);
            btnFollowing.setTextColor(followingTextColors);
            btnFollows.setVisibility(View.GONE);
            btnBlockUnblock.setVisibility(View.GONE);
            btnPending.setVisibility(View.GONE);
            // getPrivacy_Status and getFellowStatus must be non-null. A null throws out of setItem
            // into the catch in onBindViewHolder, after the buttons above have already been
            // hidden.
            if (!userModel.getPrivacy_Status().equalsIgnoreCase(ExApiKeys.PRIVACY_STATUS_ACCESS_BLOCKED)) {
                // NONE and FOLLOW lead to the same visible "Follow" button.
                if (userModel.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_NONE)) {
                    btnFollows.setText("Follow");
                    btnFollows.setVisibility(View.VISIBLE);
                } else if (userModel.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOWING)) {
                    btnFollowing.setText("Following");
                    btnFollowing.setVisibility(View.VISIBLE);
                } else if (userModel.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOW)) {
                    btnFollows.setText("Follow");
                    btnFollows.setVisibility(View.VISIBLE);
                } else if (userModel.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_BLOCKED)) {
                    // For a blocked status, getIsSelected picks the label: true shows "Block" and
                    // false shows "Unblock". Both use the dark-mode-aware round button drawable
                    // and text colour.
                    if (userModel.getIsSelected()) {
                        btnBlockUnblock.setText("Block");
                        btnBlockUnblock.setVisibility(View.VISIBLE);
                        btnBlockUnblock.setBackgroundResource(DarkModeOnOffUtils.getRoundButtonDrawableRes(context));
                        btnBlockUnblock.setTextColor(DarkModeOnOffUtils.getTextColorColor(context));

                    } else {
                        btnBlockUnblock.setText("Unblock");
                        btnBlockUnblock.setVisibility(View.VISIBLE);
                        btnBlockUnblock.setBackgroundResource(DarkModeOnOffUtils.getRoundButtonDrawableRes(context));
                        btnBlockUnblock.setTextColor(DarkModeOnOffUtils.getTextColorColor(context));
                    }
                } else if (userModel.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOWING_EACH_OTHER)) {
                    btnFollowing.setText("Following");
                    btnFollowing.setVisibility(View.VISIBLE);
                } else if (userModel.getFellowStatus().equals(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_NEED_APPROVAL)) {
                    btnPending.setText("Pending");
                    btnPending.setVisibility(View.VISIBLE);
                    // The pending button gets the disabled blue drawable and white text but stays
                    // clickable. Every branch that shows btnPending sets its look, so the reset
                    // above only needs to hide it.
                    btnPending.setBackground(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.round_blue_disable));
                    btnPending.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.white));
                } else if (userModel.getFellowStatus().equals(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_EACH_OTHER_NEED_APPROVAL)) {
                    btnPending.setText("Pending");
                    btnPending.setVisibility(View.VISIBLE);
                    btnPending.setBackground(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.round_blue_disable));
                    btnPending.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.white));

                } else if (userModel.getFellowStatus().equals(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_EACH_OTHER_BUT_BLOCK_FOLLOWER_BLOCKED_BY_LOGIN_USER)) {
                    btnFollowing.setText("Following");
                    btnFollowing.setVisibility(View.VISIBLE);
                } else if (userModel.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_FOLLOWED_BY_YOU_BUT_APPROVAL_PENDDING)) {
                    btnPending.setText("Pending");
                    btnPending.setVisibility(View.VISIBLE);
                    btnPending.setBackground(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.round_blue_disable));
                    btnPending.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.white));
                } else if (userModel.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_FOLLWED_BY_YOU_BUT_BLOCKED_BY_USER)) {
                    btnFollowing.setText("Following");
                    btnFollowing.setVisibility(View.VISIBLE);
                    // This is the only branch that disables a button; btnFollowing is enabled
                    // and its look restored in the reset above before each bind.
                    btnFollowing.setEnabled(false);
                    btnFollowing.setBackground(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.round_blue_disable));
                    btnFollowing.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.white));
                }
            }
        }


        /**
         * getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being removed
         * or a layout is pending. The listener receives that value unchanged.
         */
        @Override
        public void onClick(View view) {
            if (myAdaptorItemClickListener != null) {
                myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), view);
            }
        }


    }

    /**
     * The count includes null entries, so each spinner row takes one position like a user row.
     */
    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    /**
     * This holder's only bind step is setting progressBar to indeterminate in onBindViewHolder,
     * and it registers no click listener.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }
}
