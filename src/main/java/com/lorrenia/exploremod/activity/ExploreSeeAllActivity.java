/*
 * Shows a two-column grid of user cards for one explore category. The grid starts with the users
 * passed in the launching intent and grows page by page from the explore API as the user scrolls.
 * onCreate reads the intent extras and fills mUsersList before prepareRecyclerView runs; the
 * paging listener is attached only when that first list holds a whole page. Reaching the end of
 * the grid appends a null placeholder, which the adapter draws as a full-width spinner, then
 * raises mPageNo and calls callExploreApi. responseListener removes the placeholder, appends the
 * new page and detaches the listener once a short page arrives. Follow and unfollow taps go
 * through the same listener, which flips the row's status locally and calls the follow API.
 */
package com.lorrenia.exploremod.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.exploremod.ExploreLibrary;
import com.lorrenia.exploremod.ExploreUtils;
import com.lorrenia.exploremod.R;
import com.lorrenia.models_module.explore.ExploreResponseBaseModel;
import com.lorrenia.models_module.fellow.FriendResponseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExSpanUtils;
import com.lorrenia.resources.utils.ExTermLayoutUtil;
import com.lorrenia.resources.utils.ExToast;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Callers pass requestType, cityId, cityName, countryCode, mlatitude, mLongitude, heading,
 * isCityToBeAddedInhdr, and a BUNDLE extra holding an ARRAYLIST of FriendResponseModel.
 */
public class ExploreSeeAllActivity extends AppCompatActivity {
    private TextViewMediumFont exploreHdr;
    private ExDialog dialog;
    private LinearLayout linExplore;
    private RecyclerView recyclerView;
    /**
     * Selects the category. travelling_users, trending_users and following_users each take their
     * own list from a page response, and travelling_users also has its own page size;
     * trending_videos or any other value adds no rows.
     */
    private String requestType = "";
    private String cityId = "";
    private String cityName = "";
    private String countryCode = "";
    /**
     * The location fields are sent with every page request, and callExploreApi may replace them
     * from the session when cityId is empty.
     */
    private String mlatitude = "";
    private String mLongitude = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(com.lorrenia.animation.R.anim.ex_anim_slide_in_left, com.lorrenia.animation.R.anim.ex_anim_slide_out_right);
        setContentView(R.layout.activity_explore_see_all);

        Slidr.attach(ExploreSeeAllActivity.this);

        // Window inset and status bar styling are best effort; any failure is ignored and the
        // screen still loads.
        try {
            ViewGroup v = findViewById(android.R.id.content);
            View viewGrp1 = v.getChildAt(0);
            ExResUtils.applyAndroid35(ExploreSeeAllActivity.this, getWindow(), viewGrp1);
            ExResUtils.setStatusBarColor(ExploreSeeAllActivity.this, getWindow());
        } catch (Exception exception) {
        }

        dialog = new ExDialog(ExploreSeeAllActivity.this);
        linExplore = findViewById(R.id.linExplore);
        // These padding values are raw pixels, not dp, so the side gap changes with screen
        // density.
        linExplore.setPadding(40, 0, 40, 0);
        // Each extra replaces the field's empty default; a missing extra makes the field null,
        // since getStringExtra returns null for an absent key.
        requestType = getIntent().getStringExtra("requestType");
        cityId = getIntent().getStringExtra("cityId");
        cityName = getIntent().getStringExtra("cityName");
        countryCode = getIntent().getStringExtra("countryCode");
        mlatitude = getIntent().getStringExtra("mlatitude");
        mLongitude = getIntent().getStringExtra("mLongitude");

        ExLog.ShowELog(ExploreSeeAllActivity.class.getSimpleName(), "requestType " + requestType);
        ExLog.ShowELog(ExploreSeeAllActivity.class.getSimpleName(), "cityId " + cityId);
        ExLog.ShowELog(ExploreSeeAllActivity.class.getSimpleName(), "cityName " + cityName);
        ExLog.ShowELog(ExploreSeeAllActivity.class.getSimpleName(), "countryCode " + countryCode);
        ExLog.ShowELog(ExploreSeeAllActivity.class.getSimpleName(), "mlatitude " + mlatitude);
        ExLog.ShowELog(ExploreSeeAllActivity.class.getSimpleName(), "mLongitude " + mLongitude);


        findViewById(R.id.img_toolbar_msg_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        exploreHdr = findViewById(R.id.TXT_toolbar_msg_center);
        try {
            // Example: heading "Trending users" with isCityToBeAddedInhdr true and cityName "Lyon"
            // gives "Trending users in Lyon"; with the flag false or absent, only the heading is
            // shown.
            exploreHdr.setText(getIntent().getStringExtra("heading") + ((getIntent().getBooleanExtra("isCityToBeAddedInhdr", false)) ? " in " + cityName : ""));
        } catch (Exception e) {
        }
        // Fills page one from the caller's list. This must run before prepareRecyclerView, which
        // attaches the paging listener only when this list already holds a full page. A missing
        // bundle throws here and leaves the list empty.
        try {
            Intent i = getIntent();
            Bundle bundle = i.getBundleExtra("BUNDLE");
            ArrayList<FriendResponseModel> models = bundle.getParcelableArrayList("ARRAYLIST");
            mUsersList.addAll(models);
        } catch (Exception e) {
        }
        try {
            ExploreUtils.makeToolbarLineColor(ExploreSeeAllActivity.this, findViewById(R.id.toolbarLine));
        } catch (Exception e) {
        }
        prepareRecyclerView();
    }

    /**
     * Colours are applied again on every resume, so a dark mode change made elsewhere shows on
     * return; in light mode all three backgrounds take the toolbar background colour.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ExSession.getInstance(ExploreSeeAllActivity.this).isScreenDarkMode()) {
            findViewById(R.id.RR_base_toolBar).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
            findViewById(R.id.linExplore).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
            findViewById(R.id.linExploreMain).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_screen_background_color));
            ((TextViewMediumFont) findViewById(R.id.TXT_toolbar_msg_center)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_title));
            ((ImageView) findViewById(R.id.img_toolbar_msg_back)).setColorFilter(ContextCompat.getColor(ExploreSeeAllActivity.this, com.lorrenia.resources.R.color.dark_mode_toolbar_icons_color));
            findViewById(R.id.toolbarLine).setBackgroundColor(DarkModeOnOffUtils.getToolbarDividerLine(ExploreSeeAllActivity.this));
        } else {
            findViewById(R.id.RR_base_toolBar).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color));
            findViewById(R.id.linExplore).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color));
            findViewById(R.id.linExploreMain).setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_background_color));
            ((TextViewMediumFont) findViewById(R.id.TXT_toolbar_msg_center)).setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_title));
        }
    }

    /**
     * Builds the grid in code inside linExplore. recyclerView and its GridLayoutManager must exist
     * before the adapter is created, because the adapter's constructor reads the manager to
     * install its span lookup.
     */
    public void prepareRecyclerView() {
        recyclerView = new RecyclerView(this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setPadding(0, 0, 0, 0);
        recyclerView.addItemDecoration(new ExploreSeeAllActivity.RecyclerViewMargin());
        final GridLayoutManager mLayoutManager = new GridLayoutManager(ExploreSeeAllActivity.this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        linExplore.addView(recyclerView);
        // The cast to LinearLayout.LayoutParams only holds after addView, once linExplore has
        // supplied its own params.
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        mLayoutParams.setMargins(0, 0, 0, 0);
        trendingUsesNearByAdapter = new ExploreSeeAllActivity.TrendingUsesAdapter();
        recyclerView.setAdapter(trendingUsesNearByAdapter);

        // Paging starts only when the starting list is at least one page long; a shorter list gets
        // no listener. trending_videos never gets paging.
        if (requestType.equals("travelling_users")) {
            if (mUsersList.size() >= ExploreUtils.EXPLORE_PAGE_COUNT_TRAVELLING_USERS)
                recyclerView.addOnScrollListener(onScrollListener);
        } else if (requestType.equals("trending_users")) {
            if (mUsersList.size() >= ExploreUtils.EXPLORE_PAGE_COUNT)
                recyclerView.addOnScrollListener(onScrollListener);
        } else if (requestType.equals("following_users")) {
            if (mUsersList.size() >= ExploreUtils.EXPLORE_PAGE_COUNT) {
                recyclerView.addOnScrollListener(onScrollListener);
            }
        }
    }

    /**
     * Loads the next page when the user scrolls down to the end of the grid. The response handler
     * removes this listener once a short page arrives.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            //region show when scrolled all the way to end of list when extended...
            if (!recyclerView.canScrollVertically(1)) {
                ExLog.ShowELog(ExploreSeeAllActivity.class.getSimpleName(), "onScrolled can scroll " + recyclerView.getScrollState() + " , dy = " + dy);
            }
            //endregion

            final GridLayoutManager mLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            // End test example: with 20 rows, first visible position 16 and 4 rows on screen, 16 +
            // 4 >= 20, so the end is reached; with first visible position 12 it is not.
            int visibleItemCount = mLayoutManager.getChildCount();
            int totalItemCount = mLayoutManager.getItemCount();
            int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
            if (firstVisibleItemPosition + visibleItemCount >= totalItemCount) {
                ExLog.ShowELog(ExploreSeeAllActivity.class.getSimpleName(), "onScrolled end of list  , dy = " + dy);
                // dy > 0 limits loading to downward scrolls. isLoading blocks a second request
                // while one is pending or still waiting in the delay.
                if (dy > 0) {
                    if (!isLoading) {
                        if (ExCheckInternet.isNetwork(ExploreSeeAllActivity.this)) {
                            isLoading = true;
                            // The null entry is the loading row; getItemViewType maps null to
                            // VIEW_TYPE_LOADING, so the spinner shows at the bottom before the
                            // request is sent.
                            mUsersList.add(null);
                            trendingUsesNearByAdapter.notifyItemInserted(mUsersList.size() - 1);
                            // The page number rises only when the delayed task runs, 500 ms later.
                            // getResponseError lowers it again, so a failed page is requested once
                            // more on the next trigger.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPageNo++;
                                    callExploreApi();
                                }
                            }, 500);
                        }
                    }
                }
            }
        }
    };

    /**
     * Page number of the last request. It starts at 1 because the caller's list counts as page
     * one, so the first scroll load asks for page 2.
     */
    int mPageNo = 1;
    /**
     * Set true by the scroll trigger and by callExploreApi; cleared when a page response or a page
     * error arrives.
     */
    boolean isLoading = false;

    /**
     * Removes the trailing loading row if one is there, swallowing any error. Example: 21 entries
     * with null at index 20; after removal the size is 20, so notifyItemRemoved(20) names the
     * removed index. A non-null last entry is left alone.
     */
    public void clearPageLoaderBottom() {
        try {
            if (mUsersList.size() > 0) {
                if (mUsersList.get(mUsersList.size() - 1) == null) {
                    mUsersList.remove(mUsersList.size() - 1);
                    trendingUsesNearByAdapter.notifyItemRemoved(mUsersList.size());
                }
            }
        } catch (Exception e) {
        }
    }

    private ExploreSeeAllActivity.TrendingUsesAdapter trendingUsesNearByAdapter;

    /**
     * Adapter over mUsersList: each non-null entry becomes a user card, and a null entry becomes
     * the full-width spinner.
     */
    public class TrendingUsesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private GridLayoutManager mManager;
        private final int VIEW_TYPE_ITEM = 1;
        private final int VIEW_TYPE_LOADING = 0;


        /**
         * Installs the span lookup on the activity's grid manager, so recyclerView must already
         * have its GridLayoutManager.
         */
        public TrendingUsesAdapter() {
            mManager = (GridLayoutManager) recyclerView.getLayoutManager();
            mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int postion) {
                    // The loading row takes every span (2 here), so the spinner sits on a row of
                    // its own; each user card takes one column.
                    return (getItemViewType(postion) == VIEW_TYPE_LOADING) ? mManager.getSpanCount() : 1;
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return mUsersList.get(position) != null ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == VIEW_TYPE_ITEM) {
                View view = inflater.inflate(R.layout.explore_trending_users_see_all_view, parent, false);
                return new ExploreSeeAllActivity.TrendingUsesAdapter.ItemHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.explore_item_prograssbar_circuler, parent, false);
                return new ExploreSeeAllActivity.TrendingUsesAdapter.ProgressViewHolder(view);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Holders are reused, so each view state below is set on every bind rather than
            // assumed from creation.
            if (holder instanceof ExploreSeeAllActivity.TrendingUsesAdapter.ProgressViewHolder) {
                ((ExploreSeeAllActivity.TrendingUsesAdapter.ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            } else {
                ExploreSeeAllActivity.TrendingUsesAdapter.ItemHolder itemHolder = ((ExploreSeeAllActivity.TrendingUsesAdapter.ItemHolder) holder);

                // The picture is downscaled to 240x240 px, and the placeholder image also stands
                // in when loading fails.
                Glide.with(ExploreSeeAllActivity.this)
                        .load(mUsersList.get(position).getUserPictMediaPath())
                        .apply(new RequestOptions().override(240, 240))
                        .placeholder(com.lorrenia.resources.R.drawable.ic_explore_users_placeholder)
                        .error(com.lorrenia.resources.R.drawable.ic_explore_users_placeholder)
                        .into(itemHolder.hex);
                itemHolder.tv.setText(EncodeUtils.decodeString(mUsersList.get(position).getUserFirstName()));
                // Both badges are hidden first so a reused holder does not keep a badge from its
                // previous user.
                itemHolder.badge.setVisibility(View.GONE);
                itemHolder.captain_badge.setVisibility(View.GONE);

                // Business profiles can show only the gold verified badge, chosen by their verify
                // status. Other profiles read the verified and captain badges from the profile
                // badge value and may show both. Whenever a badge shows, the name is capped at
                // 110dp to leave it room.
                if (mUsersList.get(position).getProfileType().equals(ExCommonVar.ProfileType.business.getAction())) {
                    if (mUsersList.get(position).getUserVerifyBadgeStatus().equals(ExCommonVar.BadgeStatus.verified.getAction())) {
                        itemHolder.tv.setMaxWidth(ExResUtils.dpToPx(ExploreSeeAllActivity.this, 110));
                        itemHolder.badge.setVisibility(View.VISIBLE);
                        itemHolder.badge.setImageResource(com.lorrenia.resources.R.drawable.ic_verified_badge_gold_34);
                    } else {
                        itemHolder.badge.setVisibility(View.GONE);
                    }
                } else {
                    if (ExSpanUtils.isVerifiedBadge(mUsersList.get(position).getProfileBadge())) {
                        itemHolder.tv.setMaxWidth(ExResUtils.dpToPx(ExploreSeeAllActivity.this, 110));
                        itemHolder.badge.setVisibility(View.VISIBLE);
                        itemHolder.badge.setImageResource(com.lorrenia.resources.R.drawable.ic_verified_badge_account_32);
                    } else {
                        itemHolder.badge.setVisibility(View.GONE);
                    }
                    if (ExSpanUtils.isCaptainBadge(mUsersList.get(position).getProfileBadge())) {
                        itemHolder.tv.setMaxWidth(ExResUtils.dpToPx(ExploreSeeAllActivity.this, 110));
                        itemHolder.captain_badge.setVisibility(View.VISIBLE);
                        itemHolder.captain_badge.setImageResource(com.lorrenia.resources.R.drawable.ic_captain_badge_small);
                    } else {
                        itemHolder.captain_badge.setVisibility(View.GONE);
                    }
                }

                // The handle is decoded through decryptionExploreMod and hidden when the result is
                // empty.
                String data1 = ExTermLayoutUtil.decryptionExploreMod(mUsersList.get(position).getUserHandle());
                if (TextUtils.isEmpty(data1)) {
                    itemHolder.handle.setVisibility(View.GONE);
                } else {
                    itemHolder.handle.setVisibility(View.VISIBLE);
                    itemHolder.handle.setText(data1);
                }

                String followers = mUsersList.get(position).getFollowers();
                String mile = mUsersList.get(position).getMilesExplurged();
                // The mile view shows the follower count when there is one, and otherwise the
                // miles span built from getMilesExplurged.
                if (!TextUtils.isEmpty(followers)) {
                    itemHolder.mile.setText(followers);
                } else {
                    itemHolder.mile.setText(ExploreUtils.getMilesExplurgedSpan(ExploreSeeAllActivity.this, itemHolder.mile, mile));
                }

                // An empty city or country is left out with its ", ".
                String userCity = ExTermLayoutUtil.decryptionExploreMod(mUsersList.get(position).getUserCity()), userCountry = ExTermLayoutUtil.decryptionExploreMod(mUsersList.get(position).getUserCountry());
                // Examples: city A with country B gives "A, B"; only A gives "A"; only B gives
                // "B"; both empty give an empty label.
                itemHolder.city.setText(EncodeUtils.decodeString(TextUtils.isEmpty(userCity) ? (TextUtils.isEmpty(userCountry) ? "" : userCountry) : TextUtils.isEmpty(userCountry) ? userCity : userCity + ", " + userCountry));


                // The signed-in user's own card gets no follow controls; the decoded fellow id is
                // compared with the session's User_ID.
                if (ExTermLayoutUtil.decryptionExploreMod(mUsersList.get(position).getFellowUserID()).equals(ExSession.getInstance(ExploreSeeAllActivity.this).getString(ExApiKeys.User_ID))) {
                    itemHolder.follow.setVisibility(View.GONE);
                    itemHolder.unfollow.setVisibility(View.GONE);
                } else {
                    // The status picks which view shows. The FELLOW_STATUS_NOT_FOLLOWING constant
                    // and "4" show the unfollow view; the FELLOW_STATUS_FOLLOWING constant and "2"
                    // show the follow view. Any other value changes neither view.
                    String fStatus = mUsersList.get(position).getFellowStatus();
                    if (fStatus.equals("" + ExCommonVar.FELLOW_STATUS_NOT_FOLLOWING)) {
                        itemHolder.follow.setVisibility(View.GONE);
                        itemHolder.unfollow.setVisibility(View.VISIBLE);
                    } else if (fStatus.equals("" + ExCommonVar.FELLOW_STATUS_FOLLOWING)) {
                        itemHolder.follow.setVisibility(View.VISIBLE);
                        itemHolder.unfollow.setVisibility(View.GONE);
                    } else if (fStatus.equals("2")) {
                        itemHolder.follow.setVisibility(View.VISIBLE);
                        itemHolder.unfollow.setVisibility(View.GONE);
                    } else if (fStatus.equals("4")) {
                        itemHolder.follow.setVisibility(View.GONE);
                        itemHolder.unfollow.setVisibility(View.VISIBLE);
                    }
                }

                // following_users overrides the status result: both controls are hidden and the
                // card is shortened to 180dp from the usual 217dp.
                if (requestType.equals("following_users")) {
                    itemHolder.follow.setVisibility(View.GONE);
                    itemHolder.unfollow.setVisibility(View.GONE);
                    itemHolder.cardChild.getLayoutParams().height = ExResUtils.dpToPx(ExploreSeeAllActivity.this, 180);
                } else {
                    itemHolder.cardChild.getLayoutParams().height = ExResUtils.dpToPx(ExploreSeeAllActivity.this, 217);
                }


                // The click logs an analytics event for the travelling and trending lists only. It
                // then passes the holder's current adapter position, as text, to responseListener,
                // which parses it back.
                itemHolder.follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (requestType.equals("travelling_users")) {
                            ExResUtils.logFirebaseCustomEvent(ExploreSeeAllActivity.this, ExResUtils.FIREBASE_EVENT_Explore_Users_Travelling_Near_By_See_All_User_Follow_Button);
                        } else if (requestType.equals("trending_users")) {
                            ExResUtils.logFirebaseCustomEvent(ExploreSeeAllActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Explore_Local_User_Near_By_See_All_Follow_Button);
                        }
                        try {
                            responseListener.getResponse("" + itemHolder.getAdapterPosition(), "Trending_Users_Follow");
                        } catch (Exception e) {
                        }
                    }
                });
                // Takes the same route as the follow click, tagged Trending_Users_UnFollow.
                itemHolder.unfollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (requestType.equals("travelling_users")) {
                            ExResUtils.logFirebaseCustomEvent(ExploreSeeAllActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Explore_Users_Travelling_Near_By_See_All_User_Following_Button);
                        } else if (requestType.equals("trending_users")) {
                            ExResUtils.logFirebaseCustomEvent(ExploreSeeAllActivity.this, ExResUtils.FIREBASE_EVENT_Exp_Explore_Local_User_Near_By_See_All_Following_Button);
                        }
                        try {
                            responseListener.getResponse("" + itemHolder.getAdapterPosition(), "Trending_Users_UnFollow");
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Counts the loading row too, when one is present.
            return mUsersList.size();
        }

        /**
         * Holder for the loading row; onBindViewHolder keeps its bar indeterminate.
         */
        public class ProgressViewHolder extends RecyclerView.ViewHolder {
            private ProgressBar progressBar;

            public ProgressViewHolder(View v) {
                super(v);
                progressBar = v.findViewById(R.id.progressBar);
            }
        }

        /**
         * Card holder. Taps on the picture, name, handle, mile and city open the user's profile
         * through onClick, while the follow controls get their own listeners at bind time.
         */
        public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final CardView card_view;
            private final LinearLayout cardChild;
            public HexagonImageView hex;
            public ImageView badge;
            public ImageView captain_badge;
            public ImageView sticker;
            public TextViewMediumFont tv;
            public TextViewFont handle, mile, city;
            public TextViewBoldFont follow;
            public TextViewFont unfollow;

            public ItemHolder(View itemView) {
                super(itemView);


                card_view = itemView.findViewById(R.id.card_view);
                cardChild = itemView.findViewById(R.id.cardChild);
                hex = itemView.findViewById(R.id.hex);
                badge = itemView.findViewById(R.id.badge);
                captain_badge = itemView.findViewById(R.id.img_captain_badge);
                sticker = itemView.findViewById(R.id.sticker);
                tv = itemView.findViewById(R.id.tv);
                handle = itemView.findViewById(R.id.handle);
                mile = itemView.findViewById(R.id.mile);
                city = itemView.findViewById(R.id.city);
                follow = itemView.findViewById(R.id.btnProfileFollows);
                unfollow = itemView.findViewById(R.id.btnProfileFollowing);

                hex.setOnClickListener(this);
                tv.setOnClickListener(this);
                handle.setOnClickListener(this);
                mile.setOnClickListener(this);
                city.setOnClickListener(this);

                // Card colours are chosen once, when the holder is created, from the session's
                // dark mode setting.
                if (ExSession.getInstance(ExploreSeeAllActivity.this).isScreenDarkMode()) {
                    card_view.setCardBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
                    card_view.setRadius(ExResUtils.dpToPx(ExploreSeeAllActivity.this, 8));
                    cardChild.setBackgroundColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_card_background_color));
                    tv.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                    mile.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                    city.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                    handle.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.dark_mode_text_main_color));
                } else {
                    cardChild.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    tv.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
                    mile.setTextColor(getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color));
                    city.setTextColor(Color.parseColor("#666666"));
                    handle.setTextColor(Color.parseColor("#666666"));
                }

                // Styles the unfollow view from DarkModeOnOffUtils. In dark mode it adds a 1px
                // white stroke, which needs the background to be a GradientDrawable; any failure
                // leaves the default look.
                try {
                    unfollow.setTextColor(getResources().getColor(DarkModeOnOffUtils.getPostsFollowingTextColorRes(ExploreSeeAllActivity.this)));
                    unfollow.setBackground(getDrawable(DarkModeOnOffUtils.getPostsFollowingDrawableRes(ExploreSeeAllActivity.this)));
                    if (ExSession.getInstance(ExploreSeeAllActivity.this).isScreenDarkMode()) {
                        GradientDrawable drawable = (GradientDrawable) unfollow.getBackground();
                        drawable.setStroke(1, getResources().getColor(com.lorrenia.resources.R.color.white));
                    }
                } catch (Exception exception) {
                }
            }

            /**
             * The position is read at click time, so the profile opened matches the row even after
             * earlier rows were inserted or removed. Errors are ignored.
             */
            @Override
            public void onClick(View v) {
                try {
                    ExploreLibrary.myExploreLib.openExploreProfileScreen(v, ExploreSeeAllActivity.this, mUsersList.get(getAdapterPosition()));
                } catch (Exception exception) {
                }
            }
        }
    }

    /**
     * Spacing for the two-column grid: 2dp at the left, right and bottom of each card.
     */
    public class RecyclerViewMargin extends RecyclerView.ItemDecoration {

        private RecyclerViewMargin() {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // The value is the adapter layout position, not a span index. Positions 0 and 1 form
            // the first row, which gets 10dp above it; later rows get 5dp.
            int spanIndex = parent.getChildLayoutPosition(view);
            if (spanIndex == 0 || spanIndex == 1) {
                outRect.top = ExResUtils.dpToPx(ExploreSeeAllActivity.this, 10);
            } else {
                outRect.top = ExResUtils.dpToPx(ExploreSeeAllActivity.this, 5);
            }
            outRect.left = ExResUtils.dpToPx(ExploreSeeAllActivity.this, 2);
            outRect.right = ExResUtils.dpToPx(ExploreSeeAllActivity.this, 2);
            outRect.bottom = ExResUtils.dpToPx(ExploreSeeAllActivity.this, 2);
        }
    }

    /**
     * Callback used to get api last get response ..
     */
    ResponseListener responseListener = new ResponseListener() {
        // Dispatches on type. The explore page tag handles paging results; the two follow tags
        // handle card taps, whose success value is the row position as text.
        @Override
        public void getResponse(String success, String type) throws JSONException {
            if (type.equals(ExApiUrls.Api_explore_Tag)) {
                //region Api_explore_Tag...
                // The flag is cleared only by the page response, not by the follow and unfollow
                // branches.
                isLoading = false;
                // The progress dialog is closed for every page response.
                dialog.CancelProgressDialog();
                ExLog.ShowELog(ExploreSeeAllActivity.class.getSimpleName(), "Api_explore " + success);
                try {
                    // A false status or a parse failure only drops the loading row; the list and
                    // the scroll listener are kept.
                    ExploreResponseBaseModel exploreResponseBaseModel = ExJsonUtil.convertJsonToModel(success, ExploreResponseBaseModel.class);
                    if (exploreResponseBaseModel.getStatus()) {

                        exploreResponseBaseModel.getTrending_users_heading();
                        exploreResponseBaseModel.getTravelling_users_heading();
                        exploreResponseBaseModel.getFollowing_users_heading();
                        exploreResponseBaseModel.getTrending_videos_heading();


                        // Copies the page for this category; trending_videos and unknown types
                        // give an empty list.
                        List<FriendResponseModel> tempList = new ArrayList<>();
                        if (requestType.equals("travelling_users")) {
                            tempList.addAll(exploreResponseBaseModel.getTravellingUsersModels());
                        } else if (requestType.equals("trending_users")) {
                            tempList.addAll(exploreResponseBaseModel.getTrendingUsersModels());
                        } else if (requestType.equals("following_users")) {
                            tempList.addAll(exploreResponseBaseModel.getFollowingUsersModels());
                        } else if (requestType.equals("trending_videos")) {

                        }

                        // The loading row must be removed before the append, or the null would end
                        // up in the middle of the list.
                        if (tempList.size() > 0) {
                            clearPageLoaderBottom();
                            mUsersList.addAll(tempList);
                        } else {
                            clearPageLoaderBottom();
                        }

                        // A page shorter than the category's page size is treated as the last one,
                        // so paging stops by removing the scroll listener. A page of exactly the
                        // page size keeps paging, and the next, empty page then stops it.
                        if (requestType.equals("travelling_users")) {
                            if (tempList.size() < ExploreUtils.EXPLORE_PAGE_COUNT_TRAVELLING_USERS) {
                                recyclerView.removeOnScrollListener(onScrollListener);
                            }
                        } else {
                            if (tempList.size() < ExploreUtils.EXPLORE_PAGE_COUNT) {
                                recyclerView.removeOnScrollListener(onScrollListener);
                            }
                        }

                        ExLog.ShowELog(ExploreSeeAllActivity.class.getSimpleName(), "mTrendingUsersList tempList " + tempList.size());
                        ExLog.ShowELog(ExploreSeeAllActivity.class.getSimpleName(), "mTrendingUsersList " + mUsersList.size());
                        // Full refresh, because rows were both removed and appended.
                        trendingUsesNearByAdapter.notifyDataSetChanged();
                    } else {
                        clearPageLoaderBottom();
                    }
                } catch (Exception exception) {
                    ExLog.ShowELog(ExploreSeeAllActivity.class.getSimpleName(), "Api_explore " + exception);
                    clearPageLoaderBottom();
                }
                //endregion
            } else if (type.equals("Trending_Users_Follow")) {
                // Records the tapped row and calls the follow API with responseListener. The row's
                // status is flipped at once without waiting for the result: "0" becomes "1" and
                // any other value becomes "0". All rows are then rebound and a toast is shown.
                try {
                    currentListCategorySelectedTag = type;
                    currentListItemSelectedPos = Integer.parseInt(success);
                    ExploreUtils.callFollowUnFollowApi(ExploreSeeAllActivity.this, mUsersList.get(currentListItemSelectedPos).getFellowUserID(),
                            String.valueOf(ExApiKeys.REQ_VALUE_FOLLOW), responseListener);
                    mUsersList.get(currentListItemSelectedPos).setFellowStatus(mUsersList.get(currentListItemSelectedPos).getFellowStatus().equals("0") ? "1" : "0");
                    trendingUsesNearByAdapter.notifyDataSetChanged();
                    ExToast.showToast(ExploreSeeAllActivity.this, getResources().getString(com.lorrenia.resources.R.string.alert_Started_following));
                } catch (Exception exception) {
                }
            } else if (type.equals("Trending_Users_UnFollow")) {
                // Same steps as the follow branch, with the unfollow request value and message;
                // the status flip follows the same "0" and "1" rule.
                try {
                    currentListCategorySelectedTag = type;
                    currentListItemSelectedPos = Integer.parseInt(success);
                    ExploreUtils.callFollowUnFollowApi(ExploreSeeAllActivity.this, mUsersList.get(currentListItemSelectedPos).getFellowUserID(),
                            String.valueOf(ExApiKeys.REQ_VALUE_UNFOLLOW), responseListener);
                    mUsersList.get(currentListItemSelectedPos).setFellowStatus(mUsersList.get(currentListItemSelectedPos).getFellowStatus().equals("0") ? "1" : "0");
                    trendingUsesNearByAdapter.notifyDataSetChanged();
                    ExToast.showToast(ExploreSeeAllActivity.this, getResources().getString(com.lorrenia.resources.R.string.alert_Unfollowed));
                } catch (Exception exception) {
                }
            }
        }

        @Override
        public void getResponseError(String error, String type) {
            // Only page errors are handled. The loading row is removed, the guard is cleared, and
            // mPageNo drops by one so the next load asks for the failed page again. Example: page
            // 3 fails, mPageNo returns to 2, and the next scroll raises it to 3 and retries.
            if (ExApiUrls.Api_explore_Tag.equals(type)) {
                isLoading = false;
                clearPageLoaderBottom();
                mPageNo--;
            }
        }
    };


    String currentListCategorySelectedTag = "";
    int currentListItemSelectedPos = -1;
    /**
     * Rows shown by the adapter; a null entry is the loading row, which the scroll listener
     * appends at the end.
     */
    List<FriendResponseModel> mUsersList = new ArrayList<>();

    /**
     * Sends the request for mPageNo, and the responses come back through responseListener. Without
     * a network it sends nothing and only closes the dialog.
     */
    public void callExploreApi() {
        if (ExCheckInternet.isNetwork(ExploreSeeAllActivity.this)) {
            isLoading = true;
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals GRANTED only
            // when both fine and coarse location are granted.
            if (ContextCompat.checkSelfPermission(ExploreSeeAllActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    + ContextCompat.checkSelfPermission(
                    ExploreSeeAllActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                // With no city chosen, the request uses the device position and current city
                // stored in the session. A missing or non-numeric coordinate sets both values to
                // "0.0", since Double.valueOf(0) prints as 0.0.
                if (TextUtils.isEmpty(cityId)) {
                    try {
                        mlatitude = "" + Double.valueOf(ExSession.getInstance(ExploreSeeAllActivity.this).getString(ExSessionKeys.USER_LATITUDE));
                        mLongitude = "" + Double.valueOf(ExSession.getInstance(ExploreSeeAllActivity.this).getString(ExSessionKeys.USER_LONGITUDE));
                    } catch (Exception e) {
                        mlatitude = "" + Double.valueOf(0);
                        mLongitude = "" + Double.valueOf(0);
                    }
                    cityId = "";
                    cityName = ExSession.getInstance(ExploreSeeAllActivity.this).getString(ExSessionKeys.USER_CURRENT_CITY);
                    countryCode = ExSession.getInstance(ExploreSeeAllActivity.this).getString(ExSessionKeys.USER_CURRENT_COUNTRY);
                }
            }

            // The page number is sent as text, and the empty arguments go out as blank fields.
            HashMap<String, String> parms = ExploreUtils.prepareExploreApiBodyMap(ExploreSeeAllActivity.this, requestType, "" + mPageNo,
                    cityId,
                    "",
                    "",
                    "",
                    cityName,
                    countryCode,
                    "",
                    mlatitude,
                    mLongitude
            );

            ExploreUtils.callExploreAPIFinal(ExploreSeeAllActivity.this, parms, responseListener);
        } else {
            try {
                dialog.CancelProgressDialog();
            } catch (Exception e) {
            }
        }
    }


}
