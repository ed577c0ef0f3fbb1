/*
 * Shows a list of UserModel rows in a RecyclerView, where a null entry in the list is drawn as a
 * spinning progress row and any other entry as a user card. Each user card shows the handle,
 * avatar, follower or miles text, name, address and status, plus one follow-state button chosen
 * from the item's fellow status string. Clicks on the card's widgets are passed to a single
 * outside listener with the adapter position and the clicked view. In an activity whose local
 * class name contains "WallSearchJActivity", binding also clears any old banner from the card and
 * calls createExternalBannerAds. That method reads the first ad entry on a background executor,
 * then attaches an ad on the UI thread. The maps mAdmobList and mAdmobBannerBindList carry ad
 * state across binds and are keyed by adapter position.
 */
package com.lordador.friends;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorrenia.adsmod.utils.AdsUIManagerUtil;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.models_module.ads.IntAdDataResponse;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lordador.Logs.MyLog;
import com.lordador.R;
import com.lordador.Utils.CommonMethods;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.List;

public class FindUserSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor stores the caller's list by reference, so this adapter and its caller share
     * one list. Null entries mark loading rows. The ad code reads and writes per-item ad flags
     * through this list by position.
     */
    public List<UserModel> mFilteredList;
    /**
     * Listener for this adapter's rows only.
     */
    private OnAdaptorItemClickListener myAdaptorItemClickListener;
    Activity context;
    int screenType;
    /**
     * Read only in the jio banner branch of createExternalBannerAds. While it holds -1, the item
     * at the ad's position gets ads load status 1.
     */
    int adsLoadingPosition = -1;
    /**
     * getItemViewType returns 0 for a null list entry and 1 for a user, and onCreateViewHolder
     * picks the layout from that value.
     */
    private final int VIEW_TYPE_ITEM = 1, VIEW_TYPE_LOADING = 0;
    /**
     * Set to true by the scroll listener in the constructor the first time its threshold condition
     * holds.
     */
    private boolean loading;
    private int visibleThreshold = 0;
    private int totalItemCount, lastVisibleItem;

    /**
     * Keys are ExResUtils.admobMapKeyAccountList1 and admobMapKeyAccountList2, and each value is
     * the position bound to that shared AdView. makeAdmobBannerAd removes the other key whenever
     * it binds one, so after any successful bind the map holds exactly one of the two keys.
     */
    public HashMap<String, Integer> mAdmobBannerBindList = null;
    /**
     * Maps an adapter position to the AdView attached there. createExternalBannerAds reuses the
     * cached view for the same position instead of binding a shared one again. setItem tags the
     * entry "destroy" after destroying the frame's AdView.
     */
    public HashMap<Integer, AdView> mAdmobList = null;
    public HashMap<Integer, View> mSuggestedList = null;
    String Ad_Source_Type = "Ad_Source_Type";

    /**
     * Only one listener is kept. onClick reads this adapter field at click time, so replacing it
     * here affects every existing holder at once.
     */
    public void setOnAdaptorItemClickListener(OnAdaptorItemClickListener onAdaptorItemClickListener) {
        myAdaptorItemClickListener = onAdaptorItemClickListener;
    }

    /**
     * Creates the three ad maps empty. The scroll listener is attached only when the RecyclerView
     * already has a LinearLayoutManager (or a subclass) at construction time.
     */
    public FindUserSearchAdapter(List<UserModel> mFilteredList, Activity context, int screenType, RecyclerView recyclerView) {
        this.context = context;
        this.mFilteredList = mFilteredList;
        this.screenType = screenType;
        mAdmobList = new HashMap<>();
        mSuggestedList = new HashMap<>();
        mAdmobBannerBindList = new HashMap<>();
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Only downward scrolls (positive dy) are checked.
                    if (dy > 0) {
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager
                                .findLastVisibleItemPosition();

                        // Example: with 20 items and position 5 as the last visible item, 20 <= 5
                        // + 20 holds and loading becomes true. findLastVisibleItemPosition returns
                        // -1 when nothing is visible, which gives 20 <= 19, so nothing changes.
                        if (!loading
                                && (totalItemCount <= (lastVisibleItem + FindUserSearchAdapter.this.mFilteredList.size()))) {
                            loading = true;
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Throws if position is past the end of the list, so the count and the list must stay in
        // step.
        return mFilteredList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Dark mode is read from ExSession each time a holder is created. Holders created before a
        // mode change keep their old layout until RecyclerView inflates new ones.
        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_prograssbar_circuler, parent, false);
            return new ProgressViewHolder(view);
        } else if (ExSession.getInstance(context).isScreenDarkMode()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_userlist_dark_mode, parent, false);
            return new UserViewHolder(context, view);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_userlist, parent, false);
            return new UserViewHolder(context, view);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        UserModel item = mFilteredList.get(position);

        // An exception thrown inside setItem is printed and swallowed. The recycled row then keeps
        // whatever views were set before the failure, including the previous user's text.
        if (holder instanceof UserViewHolder) {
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

    @Override
    public int getItemCount() {
        // The count includes the null loading entries, because each list slot is one row.
        return mFilteredList.size();
    }

    /**
     * Caches the card's views once and acts as the click listener for every tappable widget in the
     * card. setItem then refreshes the card for each item the holder is bound to.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtHandle, txtProfileName, txt_Address, txtMiles, txtUserText, btnFollowing, btnFollows, btnPending, btnBlock;
        ImageView imgProfilePic, imgMenu;
        CardView rowContainer;
        private Activity context;
        FrameLayout frameBannerAdView;
        View item_divider_ads;
        private Drawable followingBackground;
        private ColorStateList followingTextColors;

        /**
         * The ad frame and its divider start hidden and are shown only when an AdView is added to
         * the frame.
         */
        public UserViewHolder(Activity context, @NonNull View itemView) {
            super(itemView);
            this.context = context;
            txtProfileName = itemView.findViewById(R.id.txtProfileName);
            txt_Address = itemView.findViewById(R.id.txtProfileAddress);
            txtMiles = itemView.findViewById(R.id.txtMiles);
            rowContainer = itemView.findViewById(R.id.rowContainer);
            imgProfilePic = itemView.findViewById(R.id.imgProfilePic);
            txtUserText = itemView.findViewById(R.id.txtUserText);
            btnFollowing = itemView.findViewById(R.id.btnFollowing);
            // The Following button's original background and text colors are captured before any
            // bind, so setItem can restore them after a branch restyles the button.
            followingBackground = btnFollowing.getBackground();
            followingTextColors = btnFollowing.getTextColors();
            btnFollows = itemView.findViewById(R.id.btnFollows);
            btnBlock = itemView.findViewById(R.id.btnBlockUnblock);
            imgMenu = itemView.findViewById(R.id.imgMenu);
            btnPending = itemView.findViewById(R.id.btnPending);
            txtHandle = itemView.findViewById(R.id.txtHandle);


            // All of these widgets share onClick. The listener gets the clicked view, and it uses
            // that view to tell the widgets apart.
            btnFollowing.setOnClickListener(this);
            btnFollows.setOnClickListener(this);
            imgMenu.setOnClickListener(this);
            btnPending.setOnClickListener(this);
            btnBlock.setOnClickListener(this);
            txtProfileName.setOnClickListener(this);
            txt_Address.setOnClickListener(this);
            txtMiles.setOnClickListener(this);
            imgProfilePic.setOnClickListener(this);
            // The content container is looked up inline and not stored. Taps on it still reach the
            // same listener.
            itemView.findViewById(R.id.llContent).setOnClickListener(this);


            frameBannerAdView = itemView.findViewById(R.id.frameBannerAdView);
            frameBannerAdView.setVisibility(View.GONE);
            item_divider_ads = itemView.findViewById(R.id.item_divider_ads);
            item_divider_ads.setVisibility(View.GONE);


        }

        /**
         * Binds fields in a fixed order: handle, avatar, follower or miles line, name, address,
         * status, follow buttons, then the ad section. A throw from the unguarded follow-button
         * code ends binding before the ad section runs.
         */
        public void setItem(UserModel item) {

            try {
                // The stored handle is passed through ExTermLayoutUtil.decryptionUM before
                // display. If that throws, the exception is swallowed and the handle keeps its
                // previous visibility and text.
                if (!TextUtils.isEmpty(item.getUserHandle())) {
                    txtHandle.setVisibility(View.VISIBLE);
                    txtHandle.setText(ExTermLayoutUtil.decryptionUM(item.getUserHandle()));
                } else {
                    txtHandle.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            // Glide uses the same square user drawable as both the placeholder and the error
            // image, so a failed load looks like an empty avatar.
            Glide.with(context).load(item.getUserThumbProfilePic())
                    .placeholder(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user)).error(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.ex_placeholder_square_user)).into(imgProfilePic);

            MyLog.ShowELog("User Image", CommonMethods.makeUserProfilePic(item.getUserThumbProfilePic()));
            try {
                // Three cases. A non-empty followers string is shown as is. A business profile
                // hides the line. Otherwise a miles span is built and LinkMovementMethod is set so
                // its spans react to taps. For example, followers "" and profile type business
                // hides the line.
                if (item.getFollowers() != null && item.getFollowers().length() > 0) {
                    txtMiles.setVisibility(View.VISIBLE);
                    txtMiles.setText(item.getFollowers());
                } else if (item.getProfileType() != null && item.getProfileType().equals(ExCommonVar.ProfileType.business.getAction())) {
                    txtMiles.setVisibility(View.GONE);
                } else {
                    txtMiles.setVisibility(View.VISIBLE);
                    txtMiles.setText(ExSpanUtils.getMilesSpannableBuilderSmallIcon(context, item.getMilesExplurged()), TextView.BufferType.SPANNABLE);
                    txtMiles.setMovementMethod(LinkMovementMethod.getInstance());
                }
            } catch (Exception e) {
            }

            // The name and address are set only when non-null. A null value leaves a recycled card
            // showing the previous user's text.
            if (item.getSpannableProfileNameString() != null) {
                txtProfileName.setText(item.getSpannableProfileNameString(), TextView.BufferType.SPANNABLE);
            }

            if (item.getCityCountryStr() != null) {
                txt_Address.setText(item.getCityCountryStr());
            }
            txtUserText.setText(item.getStatus_Msg1());
            imgMenu.setVisibility(View.VISIBLE);

            // Every follow button starts hidden, and each matching branch below shows exactly one
            // of them. A blocked privacy status, or a status that matches no branch, leaves all
            // four hidden.
            btnFollowing.setVisibility(View.GONE);
            btnFollows.setVisibility(View.GONE);
            btnBlock.setVisibility(View.GONE);
            btnPending.setVisibility(View.GONE);
            btnFollowing.setEnabled(true);
            btnFollowing.setBackground(followingBackground);
            btnFollowing.setTextColor(followingTextColors);
            // Neither status string is checked for null. A throw here goes up to
            // onBindViewHolder's catch, and this row skips the ad section.
            if (!item.getPrivacy_Status().equalsIgnoreCase(ExApiKeys.PRIVACY_STATUS_ACCESS_BLOCKED)) {
                // Most branches compare without regard to case. The two need-approval branches and
                // the block-follower branch use equals, so they match only with exact case.
                if (item.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_NONE)) {
                    btnFollows.setText("+ Follow");
                    btnFollows.setVisibility(View.VISIBLE);
                } else if (item.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOWING)) {
                    btnFollowing.setText("Following");
                    btnFollowing.setVisibility(View.VISIBLE);
                    imgMenu.setVisibility(View.VISIBLE);
                } else if (item.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOW)) {
                    btnFollows.setText("+ Follow");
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
                    btnPending.setBackground(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.round_blue_disable));
                    btnPending.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.white));
                } else if (item.getFellowStatus().equals(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_EACH_OTHER_NEED_APPROVAL)) {
                    btnPending.setText("Pending");
                    btnPending.setVisibility(View.VISIBLE);
                    btnPending.setBackground(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.round_blue_disable));
                    btnPending.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.white));
                } else if (item.getFellowStatus().equals(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_EACH_OTHER_BUT_BLOCK_FOLLOWER_BLOCKED_BY_LOGIN_USER)) {
                    btnFollowing.setText("Following");
                    btnFollowing.setVisibility(View.VISIBLE);
                    // setEnabled(false), the background and the text color are reset on each
                    // bind above, so a recycled holder does not keep a disabled Following button.
                    btnFollowing.setEnabled(false);
                    btnFollowing.setBackground(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.round_blue_disable));
                    btnFollowing.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.white));
                    // INVISIBLE keeps the menu's space in the layout, so the card does not shift
                    // the way it would with GONE.
                    imgMenu.setVisibility(View.INVISIBLE);
                } else if (item.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_FOLLOWED_BY_YOU_BUT_APPROVAL_PENDDING)) {
                    btnPending.setText("Pending");
                    btnPending.setVisibility(View.VISIBLE);
                    btnPending.setBackground(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.round_blue_disable));
                    btnPending.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.white));
                } else if (item.getFellowStatus().equalsIgnoreCase(ExApiKeys.FOLLOWERS_STATUS_FOLLOW_FOLLWED_BY_YOU_BUT_BLOCKED_BY_USER)) {
                    btnFollowing.setText("Following");
                    btnFollowing.setVisibility(View.VISIBLE);
                    btnFollowing.setEnabled(false);
                    btnFollowing.setBackground(context.getResources().getDrawable(com.lorrenia.resources.R.drawable.round_blue_disable));
                    btnFollowing.setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.white));
                    imgMenu.setVisibility(View.INVISIBLE);
                }
            }

            // Stores this item's ad list under the key R.id.frameBannerAdView. The UI-thread
            // callback in createExternalBannerAds compares it by reference and gives up if the
            // holder has since been bound to another item. This keyed tag is separate from the
            // frame's plain tag.
            frameBannerAdView.setTag(R.id.frameBannerAdView, item.getIntAdData());
            // Ads implementation
            try {
                // Ads run only when the hosting activity's local class name contains
                // "WallSearchJActivity". Other screens never reach the ad code.
                if (context != null && context.getLocalClassName().contains("WallSearchJActivity")) {
                    try {
                        ExLog.ShowELog("CREATE_BANNER_AD", "FindUserSearchAdapter..................");

                        // Needs a non-empty ad list and an ad status of exactly "1". A null status
                        // throws, and the catch below logs it.
                        if (item.getIntAdData() != null && item.getIntAdData().size() > 0 && item.getIntAdStatus().equals("1")) {


                            try {
                                // The plain tag is set to the admob action by makeAdmobBannerAd.
                                // When it matches, the child AdView is destroyed, and the cached
                                // entry for this position is tagged "destroy" before the frame is
                                // emptied.
                                if (frameBannerAdView != null && frameBannerAdView.getChildCount() > 0) {
                                    try {
                                        if (frameBannerAdView.getTag().equals(ExPublicEnumVar.ExternalAdsSourceType.admob.getAction())) {
                                            AdView mCurrentAdView = (AdView) frameBannerAdView.getChildAt(0);
                                            mCurrentAdView.destroy();

                                            try {
                                                if (mAdmobList.size() > 0 && mAdmobList.get(getAdapterPosition()) != null) {
                                                    mAdmobList.get(getAdapterPosition()).setTag("destroy");
                                                }
                                            } catch (Exception e) {
                                            }
                                        } else if (frameBannerAdView.getTag().equals(ExPublicEnumVar.ExternalAdsSourceType.appLovin.getAction())) {
                                        } else if (frameBannerAdView.getTag().equals(ExPublicEnumVar.ExternalAdsSourceType.appNext.getAction())) {
                                        } else if (frameBannerAdView.getTag().equals(ExPublicEnumVar.ExternalAdsSourceType.jio.getAction())) {
                                        }
                                    } catch (Exception e) {
                                        ExLog.ShowELog("CREATE_BANNER_AD", "FindUserSearchAdapter_3 ERROR destroy : " + e.getMessage());
                                    }

                                    // Emptying the frame before createExternalBannerAds adds a
                                    // view keeps one banner per card.
                                    frameBannerAdView.removeAllViews();
                                }
                            } catch (Exception e) {
                            }

                            // The position passed here is the holder's current adapter position.
                            // The background work later uses it to index mFilteredList and the ad
                            // maps.
                            createExternalBannerAds(item.getIntAdData(), context, frameBannerAdView, item_divider_ads, getAdapterPosition());

                        } else {

                            // An item without active ad data gets any old banner removed, and the
                            // frame and divider hidden, so a recycled card shows no stale ad.
                            if (frameBannerAdView != null && frameBannerAdView.getChildCount() > 0) {

                                try {
                                    if (frameBannerAdView.getTag().equals(ExPublicEnumVar.ExternalAdsSourceType.appLovin)) {

                                    } else if (frameBannerAdView.getTag().equals(ExPublicEnumVar.ExternalAdsSourceType.appNext)) {

                                    } else if (frameBannerAdView.getTag().equals(ExPublicEnumVar.ExternalAdsSourceType.jio)) {

                                    }
                                } catch (Exception e) {
                                    ExLog.ShowELog("CREATE_BANNER_AD", "FindUserSearchAdapter_1 destroy : " + e.getMessage());
                                }
                                frameBannerAdView.removeAllViews();
                            }
                            frameBannerAdView.setVisibility(View.GONE);
                            item_divider_ads.setVisibility(View.GONE);
                            ExLog.ShowELog("CREATE_BANNER_AD", "FindUserSearchAdapter getIntAdStatus : " + item.getIntAdStatus());
                        }
                    } catch (Exception e) {
                        ExLog.ShowELog("CREATE_BANNER_AD", "FindUserSearchAdapter ERROR " + e.getMessage());
                    }
                }
            } catch (Exception e) {
            }


        }


        /**
         * Reads the adapter position when the tap happens, not when the card was bound. Any
         * exception from the listener is swallowed.
         */
        @Override
        public void onClick(View view) {
            try {
                if (myAdaptorItemClickListener != null) {
                    myAdaptorItemClickListener.onItemClickListener(getAdapterPosition(), view);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Holds only the spinner for loading rows that come from null list entries.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }


    // Create and add external banner ad
    public void createExternalBannerAds(final List<IntAdDataResponse> adsDataList, final Activity activity,
                                        final FrameLayout frameBannerAdView, final View item_divider_ads, final int position) {
        // Runs in two stages. A background task on ExThreadsUtil's app executor reads and decrypts
        // the first ad entry. The actual view work is then posted with runOnUiThread, because
        // views must be changed on the main thread.
        ExLog.ShowELog("CREATE_BANNER_AD", "FindUserSearchAdapter ADS createBannerAd() ");
        try {
            ExThreadsUtil.getAppExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Only the first entry is used. An empty list throws, and the catch below
                        // logs it.
                        IntAdDataResponse adDataResponse = adsDataList.get(0);
                        // An entry with an empty Android unit id is skipped, so no ad is attached.
                        if (!TextUtils.isEmpty(adDataResponse.getAdSourceUnitIdAndroid())) {
                            // Always false here, and passed unchanged to every ad builder below.
                            final boolean reload = false;
                            final String finalAd_Source = adDataResponse.getAdSource();
                            final String finalAd_Screen = adDataResponse.getAdScreen();
                            final String Ad_Status = adDataResponse.getAdStatus();
                            // Both unit ids are passed through decryptionUM before any ad builder
                            // receives them.
                            final String Ad_Source_Unit_Id_Android_decrypt = ExTermLayoutUtil.decryptionUM(adDataResponse.getAdSourceUnitIdAndroid());
                            final String Ad_Source_Type = adDataResponse.getAdSourceType();
                            final String Ad_Source_Category = adDataResponse.getAdSourceCategory();
                            final String Ad_Source_BackFill_Unit_Id_decrypt = ExTermLayoutUtil.decryptionUM(adDataResponse.getAd_Source_BackFill_Unit_Id());
                            ExLog.ShowELog(FindUserSearchAdapter.class.getSimpleName(), "userSearch admanager adbackFill " + Ad_Source_BackFill_Unit_Id_decrypt);


                            // The ad is attached only when the source, screen and status fields
                            // are the strings "1", "7" and "1". Any other value ends the call
                            // without touching the frame.
                            if (finalAd_Source.equals("1") && finalAd_Screen.equals("7") && Ad_Status.equals("1")) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A reference check against the tag set in setItem. If the
                                        // holder has been bound to another item while the
                                        // background task ran, the stale ad is dropped.
                                        if (frameBannerAdView.getTag(R.id.frameBannerAdView) != adsDataList) {
                                            return;
                                        }
                                        if (Ad_Status.equals("1")) {

                                            // The source type is compared without regard to case
                                            // against each ExternalAdsSourceType action, and the
                                            // first match decides which builder runs.
                                            if (Ad_Source_Type.equalsIgnoreCase(ExPublicEnumVar.ExternalAdsSourceType.adManager.getAction())) {
                                                AdsUIManagerUtil.Companion.getInstance().makeAdManagerBannerAd(context, true, Ad_Source_Unit_Id_Android_decrypt, Ad_Source_BackFill_Unit_Id_decrypt, frameBannerAdView, item_divider_ads);
                                            } else if (Ad_Source_Type.equalsIgnoreCase(ExPublicEnumVar.ExternalAdsSourceType.admob.getAction())) {

                                                // A cached AdView for this position is reused. It is
                                                // first removed from its old FrameLayout parent,
                                                // because addView throws if the child already has a
                                                // parent.
                                                if (mAdmobList.get(position) != null) {
                                                    try {
                                                        AdView mNewAdView = mAdmobList.get(position);
                                                        ExLog.ShowELog("CREATE_BANNER_AD", " CREATE_BANNER_AD getmAdmobAdView : position " + position);
                                                        if (mNewAdView.getParent() != null) {
                                                            ((FrameLayout) mNewAdView.getParent()).removeView(mNewAdView);
                                                        }
                                                        frameBannerAdView.addView(mNewAdView);
                                                        frameBannerAdView.setVisibility(View.VISIBLE);
                                                        item_divider_ads.setVisibility(View.VISIBLE);
                                                    } catch (Exception e) {

                                                    }
                                                } else {
                                                    // With no cached view, makeAdmobBannerAd binds one
                                                    // of the two shared adaptive banners.
                                                    makeAdmobBannerAd(activity, Ad_Source_Unit_Id_Android_decrypt, frameBannerAdView, item_divider_ads, adsDataList, reload, position);
                                                }

                                            } else if (Ad_Source_Type.equalsIgnoreCase(ExPublicEnumVar.ExternalAdsSourceType.appLovin.getAction())) {
                                                setupAppLovinAds(activity, Ad_Source_Unit_Id_Android_decrypt, frameBannerAdView, item_divider_ads, adsDataList, reload, position);

                                            } else if (Ad_Source_Type.equalsIgnoreCase(ExPublicEnumVar.ExternalAdsSourceType.appNext.getAction())) {
                                                // The appNext category is lowercased before the
                                                // comparison, so mixed-case categories still select
                                                // the suggested-ad path.
                                                if (Ad_Source_Category.toLowerCase().equals(ExPublicEnumVar.ExternalAdsSourceType.appnext_suggested.getAction())) {
                                                    makeAppNextSuggestedAd(activity, Ad_Source_Unit_Id_Android_decrypt, frameBannerAdView, item_divider_ads, reload, position);
                                                } else {
                                                    setupAppNextBannerAds(activity, Ad_Source_Unit_Id_Android_decrypt, frameBannerAdView, item_divider_ads, adsDataList, reload, position);
                                                }

                                            } else if (Ad_Source_Type.equalsIgnoreCase(ExPublicEnumVar.ExternalAdsSourceType.jio.getAction())) {

                                                // Jio banner ads
                                                if (Ad_Source_Category.toLowerCase().equals(ExPublicEnumVar.ExternalAdsSourceType.jio_banner.getAction()) && mFilteredList.get(position).getAdsLoadStatus() == 0) {
                                                    // Only a jio banner whose item still has ads load
                                                    // status 0 is affected, and only while
                                                    // adsLoadingPosition is -1.
                                                    if (adsLoadingPosition == -1) {
                                                        mFilteredList.get(position).setAdsLoadStatus(1);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });

                            }
                        }
                    } catch (Exception e) {
                        ExLog.ShowELog("CREATE_BANNER_AD", "FindUserSearchAdapter ERROR :  " + e.getMessage());
                    }


                }
            });

        } catch (Exception e) {
            ExLog.ShowELog("CREATE_BANNER_AD", "FindUserSearchAdapter ERROR :  " + e.getMessage());
        }
    }


    public void setupAppLovinAds(final Activity activity, String Ad_Source_Unit_Id_Android, final FrameLayout frameBannerAdView, final View item_divider_ads,
                                 final List<IntAdDataResponse> adsDataList,
                                 final boolean reload, int position) {
        try {

        } catch (Exception e) {

        }
    }

    public void setupAppNextBannerAds(Activity activity, String Ad_Source_Unit_Id_Android, final FrameLayout frameBannerView, final View item_divider_ads,
                                      final List<IntAdDataResponse> adsDataList,
                                      final boolean reload,
                                      int position) {
        try {

        } catch (Exception e) {

        }
    }

    public void makeAdmobBannerAd(final Context mContext, String Ad_Source_Unit_Id_Android, FrameLayout frameBannerAdView, View item_divider_ads,
                                  final List<IntAdDataResponse> adsDataList,
                                  final boolean reload, int position) {
        // Alternates between two shared AdViews held in ExResUtils.admobAdaptiveBannerMap.
        // Starting from an empty bind list, the first call binds key 1, the second binds key 2 and
        // drops key 1, and the third binds key 1 again. If the chosen AdView is null, the bind
        // list does not change.
        if (mAdmobBannerBindList.get(ExResUtils.admobMapKeyAccountList1) == null) {
            try {
                ExLog.ShowELog("CREATE_BANNER_AD", " CREATE_BANNER_AD makeAdmobBannerAd Start Position " + position);

                // The shared AdView may still sit in another card's frame, so it is detached from
                // that parent before this frame adds it.
                AdView adView =  ExResUtils.admobAdaptiveBannerMap.get(ExResUtils.admobMapKeyAccountList1);
                if (adView != null) {
                    // This keyed-by-account tag is temporary and is overwritten with the admob
                    // action at the end of this method.
                    frameBannerAdView.setTag(ExResUtils.admobMapKeyAccountList1);
                    frameBannerAdView.setVisibility(View.VISIBLE);
                    item_divider_ads.setVisibility(View.VISIBLE);
                    try {
                        if (adView.getParent() != null) {
                            ((FrameLayout) adView.getParent()).removeView(adView);
                        }
                    } catch (Exception e) {
                    }
                    frameBannerAdView.addView(adView);

                    // Records the position so later binds reuse this view, and marks the item's ad
                    // as loaded.
                    mAdmobList.put(position, adView);
                    mFilteredList.get(position).setAdLoaded(true);
                    // Dropping the other account key keeps only the latest binding, and the next
                    // call picks the account that was not just used.
                    mAdmobBannerBindList.remove(ExResUtils.admobMapKeyAccountList2);
                    mAdmobBannerBindList.put(ExResUtils.admobMapKeyAccountList1, position);
                }
            } catch (Exception e) {
                ExLog.ShowELog("CREATE_BANNER_AD", " CREATE_BANNER_AD Error_3 makeAdmobBannerAd : position " + position + " Error " + e.getMessage());
            }
        } else if (mAdmobBannerBindList.get(ExResUtils.admobMapKeyAccountList2) == null) {
            try {
                ExLog.ShowELog("CREATE_BANNER_AD", " CREATE_BANNER_AD makeAdmobBannerAd Start Position " + position);

                // Reached only when account 1 is already bound. This branch mirrors the one above
                // with the two keys swapped.
                AdView adView = ExResUtils.admobAdaptiveBannerMap.get(ExResUtils.admobMapKeyAccountList2);
                if (adView != null) {
                    frameBannerAdView.setTag(ExResUtils.admobMapKeyAccountList2);
                    frameBannerAdView.setVisibility(View.VISIBLE);
                    item_divider_ads.setVisibility(View.VISIBLE);
                    try {
                        if (adView.getParent() != null) {
                            ((FrameLayout) adView.getParent()).removeView(adView);
                        }
                    } catch (Exception e) {
                    }
                    frameBannerAdView.addView(adView);
                    mAdmobList.put(position, adView);
                    mFilteredList.get(position).setAdLoaded(true);
                    mAdmobBannerBindList.remove(ExResUtils.admobMapKeyAccountList1);
                    mAdmobBannerBindList.put(ExResUtils.admobMapKeyAccountList2, position);
                }
            } catch (Exception e) {
                ExLog.ShowELog("CREATE_BANNER_AD", " CREATE_BANNER_AD Error_4 makeAdmobBannerAd : position " + position + " Error " + e.getMessage());
            }
        }
        // Set on every call, even when no AdView was attached. setItem reads this plain tag on the
        // next bind to decide whether to destroy the frame's child AdView.
        frameBannerAdView.setTag(ExPublicEnumVar.ExternalAdsSourceType.admob.getAction());
    }

    public void makeAppNextSuggestedAd(final Activity activity, final String Ad_Source_Unit_Id_Android, final FrameLayout frameBannerView, final View item_divider_ads,
                                       final boolean reload, int position) {
        try {

        } catch (Exception e) {

        }
    }
}
