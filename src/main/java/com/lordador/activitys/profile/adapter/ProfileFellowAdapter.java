/*
 * Binds a list of UserModel entries to RecyclerView rows in one of three layouts: a fellow row
 * with picture, flag, name, address, status text and follow-state button; a spread summary row; or
 * a circular progress row for null entries. When the screen type given to the constructor equals
 * the Spread value, every row uses the spread layout; otherwise each position's entry picks a
 * fellow or progress row. onCreateViewHolder inflates the layout for the view type, and
 * onBindViewHolder hands the entry at that position to the holder's setItem. The adapter keeps the
 * caller's list object itself rather than a copy, and getItemCount reads its size on every call.
 * Clicks on fellow rows go, with the row's adapter position, to the listener set through
 * setOnAdaptorItemClickListener.
 */
package com.lordador.activitys.profile.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.TorveNex.CircularImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.listeners.RecycleListener;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.friends.OnAdaptorItemClickListener;

import java.util.List;

/**
 * Adapter for a profile's fellow list and its spread summary.
 */

public class ProfileFellowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Guards the scroll check: once true, the listener skips the threshold test on later downward
     * scrolls.
     */
    private boolean loading;
    /**
     * Snapshots taken in onScrolled: totalItemCount is the layout manager's item count, and
     * lastVisibleItem is the adapter position of the last visible row.
     */
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; 0 marks a
     * null entry and 2 marks every row on the spread screen.
     */
    private final int VIEW_TYPE_ITEM = 1;
    private final int VIEW_TYPE_LOADING = 0;
    private final int VIEW_TYPE_ITEM_SPREAD = 2;
    String sProfileUserName;
    /**
     * Compared without regard to case with the Spread screen type in getItemViewType; null or any
     * other value gives fellow and progress rows.
     */
    String screenType;
    private RecycleListener clicklistener = null;
    int size = 8;
    private MySession mySession;
    /**
     * The caller's own list, shared by reference; on non-spread screens a null entry stands for a
     * progress row.
     */
    public List<UserModel> mFilteredList;
    /**
     * Read by both inner holder classes for Glide loads, resources and the session lookup, because
     * they are non-static inner classes.
     */
    Context mContext;
    /**
     * Receives clicks on fellow rows; while it is null, clicks do nothing.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;


    /**
     * UserViewHolder.onClick reads this field at click time, so the listener set most recently is
     * the one that receives clicks.
     */
    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener listItemClickListener) {
        this.myAdaptorItemClickListener = listItemClickListener;
    }

    /**
     * The scroll listener is attached only if the RecyclerView already has a LinearLayoutManager
     * when the adapter is built; a layout manager that is set later or is of another type means no
     * scroll tracking.
     */
    public ProfileFellowAdapter(List<UserModel> filteredList, Context context, String screenTypes, String sUserProfileUserName,RecyclerView recyclerView) {

        mContext = context;
        mFilteredList = filteredList;
        this.screenType = screenTypes;
        mySession = new MySession(context);
        sProfileUserName = sUserProfileUserName;
        // GridLayoutManager also passes this test, because it extends LinearLayoutManager.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView,
                                               int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            // Only downward scrolls, with positive dy, are measured; upward
                            // scrolls and the zero-delta calls that RecyclerView makes after
                            // layout are ignored.
                            if (dy > 0) //check for scroll down
                            {
                                // Both values are read again on each downward scroll, so they
                                // track inserts and removals in the list.
                                totalItemCount = linearLayoutManager.getItemCount();
                                lastVisibleItem = linearLayoutManager
                                        .findLastVisibleItemPosition();
                                // Worked example: with 20 items and the last visible position at
                                // 5, the test 20 <= 5 + 20 holds and the flag is set; when no row
                                // is visible the position is -1, giving 20 <= 19, which fails.
                                if (!loading
                                        && totalItemCount <= (lastVisibleItem + mFilteredList.size())) {

                                    loading = true;
                                }
                            }
                        }
                    });
        }

    }


    @Override
    public int getItemViewType(int position) {
        // The spread check comes first, so on that screen even a null entry gets the spread type
        // and reaches MySpreadViewHolder.setItem, where the call on null throws and
        // onBindViewHolder's catch prints it.
        if (screenType != null && screenType.equalsIgnoreCase(ExPublicEnumVar.ScreenType.Spread.toString()))
            return VIEW_TYPE_ITEM_SPREAD;
        else {
            // A null entry at a position is rendered as a progress row instead of a fellow row.
            if (mFilteredList.get(position) == null) {
                return VIEW_TYPE_LOADING;
            } else
                return VIEW_TYPE_ITEM;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Any view type other than 2 or 0 falls through to the fellow layout.
        if (viewType == VIEW_TYPE_ITEM_SPREAD) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_profile_spread_summary, viewGroup, false);
            return new MySpreadViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_prograssbar_circuler, viewGroup, false);
            return new ProgressViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_profile_fellow, viewGroup, false);
            // The holder gets the adapter's constructor Context rather than the parent's, so its
            // Glide requests and resource lookups use that context.
            return new UserViewHolder(mContext, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {

        UserModel item = mFilteredList.get(position);

        // The branch follows the holder's class. Errors thrown by either setItem are printed and
        // swallowed, so a bad entry leaves its row bound only as far as it got instead of stopping
        // the list. Progress rows carry no data and only set their bar to indeterminate.
        if (baseHolder instanceof MySpreadViewHolder) {
            try {
                if (mFilteredList.size() > position) {
                    ((MySpreadViewHolder) baseHolder).setItem(mFilteredList.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (baseHolder instanceof UserViewHolder) {
            try {
                if (mFilteredList.size() > position) {
                    ((UserViewHolder) baseHolder).setItem(mFilteredList.get(position));
                }
            } catch (Exception exObj) {
                exObj.printStackTrace();
            }
        } else if (baseHolder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) baseHolder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // Null placeholders are counted too, so each one takes up a row.
        return mFilteredList.size();
    }

    /**
     * Holds a fellow row; its view references are looked up once in the constructor and reused
     * each time a recycled row is bound again.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtProfileName;
        TextView txt_Address;
        TextView txt_subitem;
        TextView txtMiles;
        CardView rowContainer;
        HexagonImageView imgProfilePic;
        CircularImageView himg_flag;

        TextView btnFollowing;
        TextView btnFollows;
        TextView btnPending;
        TextView btnBlock;
        TextView txtUserText;
        View divider;
        ImageView imgMenu;
        RelativeLayout mrlActionButton;
        /**
         * Shadows the adapter's mContext field; onCreateViewHolder passes the same object in.
         */
        private Context mContext;
        CardView rowContainerCardView;

        /**
         * findViewById returns null for an id that is missing from the inflated layout, and
         * setItem would then throw inside onBindViewHolder's catch.
         */
        public UserViewHolder(Context context, View itemView) {
            super(itemView);
            mContext = context;
            txtProfileName = itemView.findViewById(R.id.txtProfileName);
            txt_Address = itemView.findViewById(R.id.txtProfileAddress);
            txt_subitem = itemView.findViewById(R.id.txt_subitem);
            txtMiles = itemView.findViewById(R.id.txtMiles);
            rowContainer = itemView.findViewById(R.id.rowContainer);
            rowContainerCardView = itemView.findViewById(R.id.rowContainerCardView);
            imgProfilePic = itemView.findViewById(R.id.imgProfilePic);
            himg_flag = itemView.findViewById(R.id.himg_flag);
            txtUserText = itemView.findViewById(R.id.txtUserText);
            btnFollowing = itemView.findViewById(R.id.btnFollowing);
            btnFollows = itemView.findViewById(R.id.btnFollows);
            btnBlock = itemView.findViewById(R.id.btnBlockUnblock);
            imgMenu = itemView.findViewById(R.id.imgMenu);
            btnPending = itemView.findViewById(R.id.btnPending);
            mrlActionButton = itemView.findViewById(R.id.rlActionButton);
            divider = itemView.findViewById(R.id.divider);
            // The whole row is clickable and is routed through onClick below.
            itemView.setOnClickListener(this);
        }

        /**
         * The order of steps matters here: all four buttons are hidden before the status branch
         * shows one, and later lines override some of those choices. The last visibility written
         * to each view is what a recycled row shows.
         */
        public void setItem(UserModel userModel) {
            try {
                // Dark-mode colors depend on the session flag; any exception while reading it or
                // the colors is ignored, and the row keeps the colors it already has.
                if (ExSession.getInstance(mContext).isScreenDarkMode()) {
                    rowContainerCardView.setBackgroundColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
                    txtProfileName.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                    txt_Address.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));
                    txt_subitem.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_sub_main_color));
                }
            } catch (Exception ex) {
            }
            // The action button container is hidden each time a fellow row is bound.
            mrlActionButton.setVisibility(View.GONE);
            // The same square placeholder shows while the thumbnail loads and when its load fails.
            Glide.with(mContext)
                    .load(userModel.getUserThumbProfilePic())
                    .placeholder(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                    .error(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user))
                    .into(imgProfilePic);

            // The flag starts invisible and becomes visible only in onResourceReady. A flag that
            // fails or is still loading therefore keeps its layout space but shows nothing.
            himg_flag.setVisibility(View.INVISIBLE);
            // The logged path is built from the base URL and getUserCountryFlag, while the load
            // below uses getFlagPath.
            MyLog.ShowDebuggerLog("FellowAdapter", "Flag " + ExApiUrls.BaseUrl + userModel.getUserCountryFlag());
            // override(100, 100) makes Glide decode the flag at 100 by 100 pixels, whatever the
            // source size.
            Glide.with(mContext)
                    .load(userModel.getFlagPath())
                    .centerCrop()
                    .placeholder(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.ic_default_flag))
                    .override(100, 100)
                    .fitCenter()
                    .listener(new RequestListener<android.graphics.drawable.Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
                            himg_flag.setVisibility(View.INVISIBLE);
                            // Returning false lets Glide carry on with its normal handling of the
                            // target after the visibility change.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(android.graphics.drawable.Drawable resource, Object model, Target<android.graphics.drawable.Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            himg_flag.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(himg_flag);

            // Only the first name goes into the builder. builder.toString() passes it on as plain
            // text, and a null first name leaves it empty; ExSpanUtils adds the badge from the
            // badge status.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (userModel.getUserFirstName() != null) {
                String blueText = userModel.getUserFirstName() != null ? userModel.getUserFirstName() : "";
                SpannableString redSpannable = new SpannableString(blueText);
                redSpannable.setSpan(new StyleSpan(Typeface.NORMAL), 0, redSpannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder.append(redSpannable);
            }
            txtMiles.setVisibility(View.GONE);
            // TextView.setText treats null as empty text, so a missing value gives a blank line
            // rather than an error.
            txt_subitem.setText(userModel.getExplurgeIns());
            txtProfileName.setText(ExSpanUtils.makeUserNameWithBadge(mContext,builder.toString(), userModel.getBadgeStatus()), TextView.BufferType.SPANNABLE);

            StringBuffer address = new StringBuffer();
            String seprater = "";
            // A city that is non-empty is joined to the country with ", ". A missing or empty city
            // gives the country alone. A null country adds nothing in either case.
            address.append(userModel.getUserCity() != null ? userModel.getUserCity() : "");
            // Example: city "Pune" with country "India" gives "Pune, India"; an empty city with
            // country "India" gives "India".
            if (userModel.getUserCity() != null && userModel.getUserCity().length() > 0) {
                seprater = ", ";
                String country = userModel.getUserCountry() != null ? seprater + userModel.getUserCountry() : "";
                address.append(country);
            } else {
                seprater = "";
                String country = userModel.getUserCountry() != null ? seprater + userModel.getUserCountry() : "";
                address.append(country);
            }
            // toString() never returns null, so only the length check matters. Trimming and
            // requiring more than one character hides an empty address. For example, no city plus
            // country "IN" gives "IN", with length 2, and is shown.
            if (address.toString() != null && address.toString().trim().length() > 1) {
                txt_Address.setVisibility(View.VISIBLE);
                txt_Address.setText(address.toString());
            } else {
                txt_Address.setVisibility(View.GONE);
            }
            // The status text view is made visible on every bind; a null message shows it empty.
            txtUserText.setVisibility(View.VISIBLE);
            txtUserText.setText(userModel.getStatus_Msg1());

            imgMenu.setVisibility(View.INVISIBLE);

            btnFollowing.setVisibility(View.GONE);
            btnFollows.setVisibility(View.GONE);
            btnBlock.setVisibility(View.GONE);
            btnPending.setVisibility(View.GONE);

            // Show the fellow action buttons unless profile access is blocked
            if (userModel.getPrivacy_Status() == null || !userModel.getPrivacy_Status().equalsIgnoreCase(ExApiKeys.PRIVACY_STATUS_ACCESS_BLOCKED)) {
                // A null fellow status, or one that matches none of the keys, leaves all four
                // buttons hidden. Three of the keys are compared with equals, so their case must
                // match exactly, while the others are compared without regard to case.
                if (userModel.getFellowStatus() != null) {
                    if (userModel.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_NONE)) {
                        // NONE and FOLLOW both show the Follow button; FOLLOW also shows the menu
                        // icon.
                        btnFollows.setText("Follow");
                        btnFollows.setVisibility(View.VISIBLE);
                    } else if (userModel.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOWING)) {
                        btnFollowing.setText("Following");
                        btnFollowing.setVisibility(View.VISIBLE);
                    } else if (userModel.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOW)) {
                        btnFollows.setText("Follow");
                        btnFollows.setVisibility(View.VISIBLE);
                        imgMenu.setVisibility(View.VISIBLE);
                    } else if (userModel.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_BLOCKED)) {
                        // The blocked status shows only an Unblock button.
                        btnBlock.setText("Unblock");
                        btnBlock.setVisibility(View.VISIBLE);
                    } else if (userModel.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOWING_EACH_OTHER)) {
                        btnFollowing.setText("Following");
                        btnFollowing.setVisibility(View.VISIBLE);
                        imgMenu.setVisibility(View.VISIBLE);
                    } else if (userModel.getFellowStatus().equals(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_NEED_APPROVAL)) {
                        // All three approval-pending keys show the same Pending button, with a
                        // disabled-style background and white text.
                        btnPending.setText("Pending");
                        btnPending.setVisibility(View.VISIBLE);
                        btnPending.setBackground(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.round_blue_disable));
                        btnPending.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.white));
                    } else if (userModel.getFellowStatus().equals(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_EACH_OTHER_NEED_APPROVAL)) {
                        btnPending.setText("Pending");
                        btnPending.setVisibility(View.VISIBLE);
                        btnPending.setBackground(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.round_blue_disable));
                        btnPending.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.white));
                    } else if (userModel.getFellowStatus().equals(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_EACH_OTHER_BUT_BLOCK_FOLLOWER_BLOCKED_BY_LOGIN_USER)) {
                        // Both blocked-while-following keys show Following disabled, on the
                        // disabled background, and keep the menu hidden.
                        btnFollowing.setText("Following");
                        btnFollowing.setVisibility(View.VISIBLE);
                        btnFollowing.setEnabled(false);
                        btnFollowing.setBackground(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.round_blue_disable));
                        btnFollowing.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.white));
                        imgMenu.setVisibility(View.INVISIBLE);
                    } else if (userModel.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_FOLLOWED_BY_YOU_BUT_APPROVAL_PENDDING)) {
                        btnPending.setText("Pending");
                        btnPending.setVisibility(View.VISIBLE);
                        btnPending.setBackground(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.round_blue_disable));
                        btnPending.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.white));
                    }
                    else if(userModel.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_FOLLWED_BY_YOU_BUT_BLOCKED_BY_USER)){
                        btnFollowing.setText("Following");
                        btnFollowing.setVisibility(View.VISIBLE);
                        btnFollowing.setEnabled(false);
                        btnFollowing.setBackground(mContext.getResources().getDrawable(com.lorrenia.resources.R.drawable.round_blue_disable));
                        btnFollowing.setTextColor(mContext.getResources().getColor(com.lorrenia.resources.R.color.white));
                        imgMenu.setVisibility(View.INVISIBLE);
                    }
                }
            }


            // This runs after the status branch, so the Following button ends hidden and the menu
            // invisible on every bind, whatever the branch chose; only Follow, Unblock or Pending
            // can stay visible.
            btnFollowing.setVisibility(View.GONE);
            imgMenu.setVisibility(View.INVISIBLE);

            // Hide the divider under the last row of a short list
            if (getAdapterPosition() + 1 == mFilteredList.size() && mFilteredList.size() < 5) {
                // Example: with 3 entries, the row at position 2 gives 2 + 1 == 3 and 3 < 5, so
                // its divider is hidden; with 6 entries the last row keeps its divider.
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, while the row's
            // position is pending an update, and that value is passed on unchanged.
            if (null != myAdaptorItemClickListener)
                myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(),view);
        }
    }

    /**
     * Holds only the bar, which onBindViewHolder sets to indeterminate on each bind.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar);
        }
    }


    /**
     * Row of the spread summary screen.
     */
    public class MySpreadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView one;

        /**
         * Shows the first name, parsed as HTML, in setItem.
         */
        TextView txtitemCount1;

        FrameLayout frame_profile_one;
        RelativeLayout rl_item_view;
        RelativeLayout rl_item_cantener;

        TextViewBoldFont txtitemText;
        /**
         * Shows the ExplurgeIns text, and is hidden when that text is null or empty.
         */
        TextViewBoldFont txtitemCount;
        ImageView itemIcon;
        /**
         * Looked up with the same himg_flag id that the fellow layout uses, here inside the spread
         * layout.
         */
        CircularImageView itemFlag;
        /**
         * Its background is tinted in setItem, so the spread layout must give it a background
         * drawable.
         */
        RelativeLayout rl_item_cantenerouter;

        public MySpreadViewHolder(View totalView) {
            super(totalView);

            one = totalView.findViewById(R.id.one);

            frame_profile_one = totalView.findViewById(R.id.frame_profile_one);
            rl_item_view = totalView.findViewById(R.id.rl_item_view);
            rl_item_cantener = totalView.findViewById(R.id.rl_item_cantener);
            txtitemText = totalView.findViewById(R.id.txtitemText);

            txtitemCount1 = totalView.findViewById(R.id.txtitemCount1);

            txtitemCount = totalView.findViewById(R.id.txtitemCount);

            itemIcon = totalView.findViewById(R.id.itemIcon);
            itemFlag = totalView.findViewById(R.id.himg_flag);

            // The cast comes from the layout: the view with this id must be a RelativeLayout, or a
            // ClassCastException is thrown when the holder is created.
            rl_item_cantenerouter = (RelativeLayout) totalView.findViewById(R.id.rl_item_cantenerouter);
            // Every spread row registers a click handler, and the onClick below runs on each tap.
            totalView.setOnClickListener(this);
        }

        /**
         * Reads the outer adapter's mContext, because this inner class keeps no Context of its
         * own.
         */
        public void setItem(UserModel userModel) {

            // Both counts are made visible first, so a recycled row that hid one is reset;
            // txtitemCount is then hidden again when ExplurgeIns is null or empty.
            txtitemCount.setVisibility(View.VISIBLE);
            txtitemCount1.setVisibility(View.VISIBLE);
            if (userModel.getExplurgeIns() != null && userModel.getExplurgeIns().length() > 0) {
                txtitemCount.setVisibility(View.VISIBLE);
                txtitemCount.setText(userModel.getExplurgeIns());
            } else {
                txtitemCount.setVisibility(View.GONE);
            }

            // As in setItem in UserViewHolder, a null first name is treated as empty.
            // Every "undefined," substring is stripped before the text is parsed as HTML.
            String firstName = userModel.getUserFirstName() != null ? userModel.getUserFirstName() : "";
            // The two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT needs API level 24.
            // Example: "undefined,Paris" becomes "Paris" before parsing; the pattern has no regex
            // metacharacters, so replaceAll matches it literally.
            txtitemCount1.setText(Html.fromHtml(firstName.replaceAll("undefined,", ""), Html.FROM_HTML_MODE_COMPACT));

            // Multiplies the container's background by the hexagon_fellow color. A null background
            // would throw here, and onBindViewHolder's catch would print it.
            rl_item_cantenerouter.getBackground().setColorFilter(mContext.getResources().getColor(com.lorrenia.resources.R.color.hexagon_fellow), PorterDuff.Mode.MULTIPLY);

        }


        @Override
        public void onClick(View v) {
        }


    }


}
