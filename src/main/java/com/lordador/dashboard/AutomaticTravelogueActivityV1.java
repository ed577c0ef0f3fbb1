/*
 * Shows a map screen with a bottom sheet of travel counts: miles, continents, countries, cities
 * and places. onCreate hands the profile token to the map fragment, sets up the sheet, then reads
 * the cached dashboard record on a background thread. When the record has data it is parsed into
 * dashboardResponseMap, and loadDashboardDataV1 fills the sheet row on the UI thread. Each count
 * comes from that map unless the launching intent carried any extras, in which case the count and
 * label come from the extras instead. Sheet state and slide callbacks keep the header, the
 * constraint view and the fragment's map padding in step, and tapping a count opens
 * DashboardProfileSummeryActivity for it.
 */
package com.lordador.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.map_module.fragments.AutomaticTravelogueMapFragment;
import com.lorrenia.models_module.dashboard.DashboardResponse;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.customeview.TextViewBoldFont;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.customeview.TextViewMediumFont;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExDialog;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lordador.Database.DatabaseHandler;
import com.lordador.R;
import com.lordador.Session.MySession;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.Utils.MySingltonClass;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.profile.DashboardProfileSummeryActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity that owns the bottom sheet and the summary navigation, while drawing and padding the
 * map is left to AutomaticTravelogueMapFragment.
 */
@Deprecated
public class AutomaticTravelogueActivityV1 extends BaseActivity {

    /**
     * Behavior attached to mBottomSheetLayout in initBottomSheet; every state change and slide
     * reaches bottomSheetCallback through it.
     */
    private BottomSheetBehavior sheetBehavior;
    private LinearLayout mBottomSheetLayout, bottom_sheet_header;
    /**
     * Shown while the sheet is expanded or being dragged and hidden when it is collapsed, the
     * inverse of bottom_sheet_header.
     */
    private ConstraintLayout teal_200;
    Activity mContext;
    /**
     * Holds all of the launching intent's extras, so it is non-null whenever any extra was passed,
     * including mProfileUserTokenKey alone; a non-null bundle makes loadDashboardDataV1 take
     * counts and labels from it instead of the cached response.
     */
    private Bundle countBundle;
    boolean isClickedSpreadButtonAndCheckPermission = false;

    /**
     * Static, so the last onCreate of any instance sets the value that every instance sees.
     */
    public static DatabaseHandler db;
    public static MySession mySession;
    private ExDialog myDialog;

    AutomaticTravelogueMapFragment travelogueFragment;
    LinearLayout linTravelogueList;
    /**
     * Five entries in a fixed order (miles, continent, country, city, place), possibly null; click
     * listeners reach them by index.
     */
    List<DashboardResponse> mDashboardModelList;

    /**
     * Profile whose summaries are opened; empty makes openProfileSummeryActivity send the
     * session's token id instead.
     */
    private String mProfileUserTokenKey = "";


    @Override
    public void onResume() {
        super.onResume();
        try {
            if (ExSession.getInstance(context).isScreenDarkMode()) {
                RelativeLayout rlToolbar = findViewById(R.id.rltoolbar);
                rlToolbar.setBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_background_color));
                ((TextViewMediumFont) findViewById(R.id.TXT_toolbar_center)).setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.dark_mode_toolbar_title));
            } else {
                RelativeLayout rlToolbar = findViewById(R.id.rltoolbar);
                rlToolbar.setBackgroundColor(context.getResources().getColor(com.lorrenia.resources.R.color.white));
                ((TextViewMediumFont) findViewById(R.id.TXT_toolbar_center)).setTextColor(context.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_toolbar_title));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment must be found before initBottomSheet runs, because the layout listener and
        // sheet callbacks call into travelogueFragment.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_automatic_travelogue_a);

        mContext = this;
        // getStringExtra returns null when the extra is absent; the check before the fragment call
        // turns that into an empty string.
        mProfileUserTokenKey = getIntent().getStringExtra("mProfileUserTokenKey");
        countBundle = getIntent().getExtras();
        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FirebaseTravelogueEvents.travelogueSessions.getAction());
        myDialog = new ExDialog(this);
        db = MySingltonClass.getDatabaseInstance();
        mySession = ApplicationClass.getSession();

        TextViewMediumFont mTitle = findViewById(R.id.TXT_toolbar_center);
        mTitle.setText("Automatic Travelogue");

        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        travelogueFragment = (AutomaticTravelogueMapFragment) getSupportFragmentManager().
                findFragmentById(R.id.travelogueFragment);

        if (TextUtils.isEmpty(mProfileUserTokenKey)) {
            mProfileUserTokenKey = "";
        }
        // The fragment receives the normalised token, so it never gets null.
        travelogueFragment.setmProfileUserTokenKey(mProfileUserTokenKey);

        // The sheet must exist before getDashboardDataFromLocal, whose UI work fills views inside
        // it.
        initBottomSheet();

        getDashboardDataFromLocal();

        if (!ExSession.getInstance(AutomaticTravelogueActivityV1.this).getString(ExApiKeys.User_TokenKey).equals(mProfileUserTokenKey)
                && !TextUtils.isEmpty(mProfileUserTokenKey)) {
        }

    }

    private void initBottomSheet() {

        bottom_sheet_header = findViewById(R.id.bottom_sheet_header);
        teal_200 = findViewById(R.id.constraint);
        mBottomSheetLayout = findViewById(R.id.bottom_sheet_layout);
        sheetBehavior = BottomSheetBehavior.from(mBottomSheetLayout);
        // Set before the callback is added at the end of this method, so this first expansion does
        // not run the EXPANDED branch; the layout listener sets the initial map padding instead.
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        bottom_sheet_header.setVisibility(View.GONE);

        try {
            if (ExSession.getInstance(mContext).isScreenDarkMode())
                mBottomSheetLayout.setBackground(getResources().getDrawable(com.lorrenia.travelogue.R.drawable.top_corner_bs_map_dm));
            else
                mBottomSheetLayout.setBackground(getResources().getDrawable(com.lorrenia.travelogue.R.drawable.top_corner_bs_map));

        } catch (Exception e) {

        }

        // Runs once, after the sheet is first measured, because getHeight is 0 before layout.
        mBottomSheetLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so later layout passes do not reset the padding again.
                mBottomSheetLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                try {

                    ExLog.ShowELog(AutomaticTravelogueActivityV1.class.getSimpleName(), "mBottomSheetLayout onGlobalLayout " + mBottomSheetLayout.getHeight() + " / " + ExResUtils.dpToPx(mContext, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT) + " / "
                            + ExResUtils.dpToPx(mContext, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING) + " / " + ExResUtils.dpToPx(mContext, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT));
                    int mGooglePadding = ExResUtils.dpToPx(mContext, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT)
                            + ExResUtils.dpToPx(mContext, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT)
                            + ExResUtils.dpToPx(mContext, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING);

                    // Uses the measured sheet height with offset 1.0, the fully expanded position,
                    // matching the initial STATE_EXPANDED.
                    travelogueFragment.changeGooglePaddingV1(true, mBottomSheetLayout.getHeight(), 1.0f);
                    travelogueFragment.changeGLocationPosition(sheetBehavior);

                } catch (Exception e) {
                }
            }
        });
        // Expands the sheet 200 ms after a press on the collapsed header; returning false leaves
        // the event unconsumed so the sheet's own dragging still gets it.
        bottom_sheet_header.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // Clearing every pending message restarts the delay, so several quick presses
                    // cause just one expansion.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            expandBottomSheet();
                        }
                    }, 200);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                } else {
                    motionEvent.getAction();
                }
                return false;
            }
        });


        sheetBehavior.addBottomSheetCallback(bottomSheetCallback);

    }

    /**
     * Created with the no-argument constructor, so it runs its posts on the looper of the thread
     * that built the activity.
     */
    Handler mHandler = new Handler();

    /**
     * Keeps header and constraint visibility opposite to each other and resizes the fragment's map
     * padding as the sheet moves.
     */
    BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View view, int i) {
            switch (i) {
                // A hidden sheet is sent back to collapsed, so the header stays reachable.
                case BottomSheetBehavior.STATE_HIDDEN:
                    ExLog.ShowELog(AutomaticTravelogueActivityV1.class.getSimpleName(), "STATE_HIDDEN");
                    bottom_sheet_header.setVisibility(View.GONE);
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    break;
                case BottomSheetBehavior.STATE_EXPANDED: {
                    ExLog.ShowELog(AutomaticTravelogueActivityV1.class.getSimpleName(), "STATE_EXPANDED");
                    bottom_sheet_header.setVisibility(View.GONE);
                    teal_200.setVisibility(View.VISIBLE);
                    // The fragment repositions its location control from the behavior's current
                    // state.
                    travelogueFragment.changeGLocationPosition(sheetBehavior);
                    try {
                        int mExpandedHeightPx = ExResUtils.dpToPx(AutomaticTravelogueActivityV1.this, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT);
                        int mAPICollapsedHeightPx = ExResUtils.dpToPx(AutomaticTravelogueActivityV1.this, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT);
                        int mExtraPaddingPx = ExResUtils.dpToPx(AutomaticTravelogueActivityV1.this, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING);

                        // Expanded padding is the expanded height plus the extra padding, both
                        // converted from dp; if they convert to 300 px and 20 px, the padding is
                        // 320 px.
                        int mExpandedPadding = mExpandedHeightPx + mExtraPaddingPx;

                         {

                            // Multiplying by 100 and dividing by 100 gives the same value as a
                            // float, so 320 stays 320.0.
                            float mMapMenuSheetHeight = ((float) mExpandedPadding * 100) / 100;

                            // The same full padding and offset 1.0 used at the end of a slide, so
                            // a settled expanded sheet and a completed drag agree.
                            travelogueFragment.changeGooglePaddingV1(true, (int) mMapMenuSheetHeight, 1.0f);
                        }
                    } catch (Exception e) {

                    }
                    break;
                }
                // Collapsed is the only state that shows the header; the constraint view is hidden
                // and the location control repositioned.
                case BottomSheetBehavior.STATE_COLLAPSED: {
                    ExLog.ShowELog(AutomaticTravelogueActivityV1.class.getSimpleName(), "STATE_COLLAPSED");
                    bottom_sheet_header.setVisibility(View.VISIBLE);
                    teal_200.setVisibility(View.GONE);
                    travelogueFragment.changeGLocationPosition(sheetBehavior);
                    break;
                }
                // While dragging the header is hidden and the constraint view shown, so the header
                // reappears only at STATE_COLLAPSED.
                case BottomSheetBehavior.STATE_DRAGGING: {
                    ExLog.ShowELog(AutomaticTravelogueActivityV1.class.getSimpleName(), "STATE_DRAGGING");
                    bottom_sheet_header.setVisibility(View.GONE);
                    teal_200.setVisibility(View.VISIBLE);
                    break;
                }
                case BottomSheetBehavior.STATE_SETTLING: {
                    ExLog.ShowELog(AutomaticTravelogueActivityV1.class.getSimpleName(), "STATE_SETTLING");
                    bottom_sheet_header.setVisibility(View.GONE);
                    break;
                }
                // Matches only when the reported state equals this peek-height constant; it just
                // hides the header.
                case BottomSheetBehavior.PEEK_HEIGHT_AUTO: {
                    ExLog.ShowELog(AutomaticTravelogueActivityV1.class.getSimpleName(), "PEEK_HEIGHT_AUTO");
                    bottom_sheet_header.setVisibility(View.GONE);
                    break;
                }
            }
        }

        @Override
        public void onSlide(@NonNull View view, float mOffset) {
            // Offset turned into a whole percentage, truncated toward zero; 0.756 gives 75 and
            // 0.009 gives 0.
            int p = (int) (mOffset * 100);
            try {
                int mExpandedHeightPx = ExResUtils.dpToPx(AutomaticTravelogueActivityV1.this, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT);
                int mAPICollapsedHeightPx = ExResUtils.dpToPx(AutomaticTravelogueActivityV1.this, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT);
                int mExtraPaddingPx = ExResUtils.dpToPx(AutomaticTravelogueActivityV1.this, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING);

                int mExpandedPadding = mExpandedHeightPx + mExtraPaddingPx;
                // Computed only for the log line below; the padding passed to the fragment does
                // not use it.
                int mCollapsedPadding = mAPICollapsedHeightPx + mExtraPaddingPx;
                int mMapMenuSheetHeight = 0;

                if (p != 0) {
                    // Integer maths: with a 320 px expanded padding and p = 75, 320 * 75 / 100 =
                    // 240 px.
                    mMapMenuSheetHeight = mExpandedPadding * p / 100;
                } else
                    mMapMenuSheetHeight = 0;

                travelogueFragment.changeGooglePaddingV1(true, mMapMenuSheetHeight, mOffset);

                ExLog.ShowELog(AutomaticTravelogueActivityV1.class.getSimpleName(), "onSlide slideOffset " + mOffset + " / " + mExpandedPadding + " / " + mCollapsedPadding + " / " + mMapMenuSheetHeight + " / " + mBottomSheetLayout.getHeight());

            } catch (Exception e) {

            }
            // The header shrinks as the sheet opens: scale 1 at offset 0, 0.5 at offset 0.5 and 0
            // when fully expanded; duration 0 makes each step immediate.
            bottom_sheet_header.animate()
                    .scaleX(1 - mOffset)
                    .scaleY(1 - mOffset)
                    .setDuration(0)
                    .start();

        }
    };

    /**
     * Called 200 ms after a header press; expands the sheet and then applies the expanded-state UI
     * directly.
     */
    private void expandBottomSheet() {
        // The callback is detached only while setState runs, so any callback fired inside that
        // call is skipped; those made later, as the sheet settles, still arrive.
        sheetBehavior.removeBottomSheetCallback(bottomSheetCallback);
        ExLog.ShowELog(AutomaticTravelogueActivityV1.class.getSimpleName(), "bottom_sheet_header onClick");
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        sheetBehavior.addBottomSheetCallback(bottomSheetCallback);
        // After 100 ms the same steps as the EXPANDED branch are applied here, so header,
        // constraint view and map padding are correct even if the callback missed the change.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    bottom_sheet_header.setVisibility(View.GONE);
                    teal_200.setVisibility(View.VISIBLE);
                    travelogueFragment.changeGLocationPosition(sheetBehavior);
                    int mExpandedHeightPx = ExResUtils.dpToPx(AutomaticTravelogueActivityV1.this, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXPANDED_HEIGHT);
                    int mAPICollapsedHeightPx = ExResUtils.dpToPx(AutomaticTravelogueActivityV1.this, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_COLLAPSED_HEIGHT);
                    int mExtraPaddingPx = ExResUtils.dpToPx(AutomaticTravelogueActivityV1.this, AutomaticTravelogueMapFragment.MAP_MENU_SHEET_EXTRA_PADDING);

                    int mExpandedPadding = mExpandedHeightPx + mExtraPaddingPx;

                     {

                        // Full expanded padding as a float, the same value as in the EXPANDED
                        // branch.
                        float mMapMenuSheetHeight = ((float) mExpandedPadding * 100) / 100;

                        travelogueFragment.changeGooglePaddingV1(true, (int) mMapMenuSheetHeight, 1.0f);
                    }

                } catch (Exception e) {

                }
            }
        }, 100);

    }

    private void getDashboardDataFromLocal() {

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // The lookup key is the dashboard master-data type; a missing row returns
                    // null, which takes the else branch.
                    MasterData masterData = ExDbClient.getInstance(getApplicationContext()).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.dashboard.toString());

                    if (masterData != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A stored record with null or empty data shows the network error
                                // layout and builds no rows.
                                if (masterData.getData() != null && masterData.getData().length() > 0)
                                    parseDashboardResponse(masterData.getData());
                                else {
                                    findViewById(R.id.ll_layout_network_error_dash).setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else {
                        // With no cached record, the screen is built from the current, empty map
                        // on the UI thread; each count then comes only from the intent
                        // extras.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadDashboardDataV1(dashboardResponseMap);
                            }
                        });
                    }
                } catch (Exception e) {

                }

            }
        });

    }

    /**
     * Starts empty; parseDashboardResponse replaces it with the parser's result, which may be a
     * different map.
     */
    Map<String, DashboardResponse> dashboardResponseMap = new HashMap<>();

    private void parseDashboardResponse(String response) {

        try {
            // The current map and false are handed to the shared parser, and its return value
            // replaces the field.
            dashboardResponseMap = JsonParserUtil.parseAndSaveDashboardResponse(getApplicationContext(), response, dashboardResponseMap, false);

            // A null or empty result shows neither rows nor the error layout.
            if (dashboardResponseMap != null && dashboardResponseMap.size() > 0)
                loadDashboardDataV1(dashboardResponseMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadDashboardDataV1(Map<String, DashboardResponse> dashboardResponses) {
        // Each call inflates a new row and appends it to this container; nothing here removes
        // earlier rows.
        linTravelogueList = findViewById(R.id.linTravelogueList);
        mDashboardModelList = new ArrayList<>();

        ImageView imageViewIconMiles = findViewById(R.id.imageViewIconMiles);
        ImageView imageViewIconContinents = findViewById(R.id.imageViewIconContinents);
        ImageView imageViewIconCountries = findViewById(R.id.imageViewIconCountries);
        ImageView imageViewIconCities = findViewById(R.id.imageViewIconCities);
        ImageView imageViewIconExplurgeIns = findViewById(R.id.imageViewIconExplurgeIns);

        // The count text for each icon is the third child (index 2) of the icon's parent layout; a
        // different child type or order throws ClassCastException, which skips recolouring for all
        // five.
        try {
            LinearLayout mContinentLinLay = (LinearLayout) imageViewIconMiles.getParent();
            LinearLayout mLinViewExplurgeIn = (LinearLayout) imageViewIconContinents.getParent();
            LinearLayout mLinViewMiles = (LinearLayout) imageViewIconCountries.getParent();
            LinearLayout mLinViewCities = (LinearLayout) imageViewIconCities.getParent();
            LinearLayout mLinViewContinents = (LinearLayout) imageViewIconExplurgeIns.getParent();

            TextViewMediumFont mCity, mMiles, mContinent, mCountry, mExplurgeIn;

            mMiles = (TextViewMediumFont) mContinentLinLay.getChildAt(2);
            mContinent = (TextViewMediumFont) mLinViewExplurgeIn.getChildAt(2);
            mCountry = (TextViewMediumFont) mLinViewMiles.getChildAt(2);
            mCity = (TextViewMediumFont) mLinViewCities.getChildAt(2);
            mExplurgeIn = (TextViewMediumFont) mLinViewContinents.getChildAt(2);

            mMiles.setTextColor(DarkModeOnOffUtils.getTextColorColor(mContext, mContext.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color)));
            mContinent.setTextColor(DarkModeOnOffUtils.getTextColorColor(mContext, mContext.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color)));
            mCountry.setTextColor(DarkModeOnOffUtils.getTextColorColor(mContext, mContext.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color)));
            mCity.setTextColor(DarkModeOnOffUtils.getTextColorColor(mContext, mContext.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color)));
            mExplurgeIn.setTextColor(DarkModeOnOffUtils.getTextColorColor(mContext, mContext.getResources().getColor(com.lorrenia.resources.R.color.normal_mode_text_main_color)));
        } catch (Exception e) {
        }

        View travelogueMenuChildView;
        // Row layout chosen by dark mode; inflating with a null parent means the row's own root
        // layout attributes are not applied when it is added below.
        if (ExSession.getInstance(mContext).isScreenDarkMode())
            travelogueMenuChildView = getLayoutInflater().inflate(com.lorrenia.travelogue.R.layout.travelogue_menu_row_dm, null);
        else
            travelogueMenuChildView = getLayoutInflater().inflate(com.lorrenia.travelogue.R.layout.travelogue_menu_row, null);

        RelativeLayout linViewMiles = travelogueMenuChildView.findViewById(com.lorrenia.travelogue.R.id.linViewMiles);
        LinearLayout linViewContinents = travelogueMenuChildView.findViewById(com.lorrenia.travelogue.R.id.linViewContinents);
        LinearLayout linViewCountries = travelogueMenuChildView.findViewById(com.lorrenia.travelogue.R.id.linViewCountries);
        LinearLayout linViewCities = travelogueMenuChildView.findViewById(com.lorrenia.travelogue.R.id.linViewCities);
        LinearLayout linViewExplurgeIns = travelogueMenuChildView.findViewById(com.lorrenia.travelogue.R.id.linViewExplurgeIns);
        TextViewBoldFont textContinentCount = travelogueMenuChildView.findViewById(com.lorrenia.travelogue.R.id.textContinentCount);
        TextViewBoldFont textCountryCount = travelogueMenuChildView.findViewById(com.lorrenia.travelogue.R.id.textCountryCount);
        TextViewBoldFont textCityCount = travelogueMenuChildView.findViewById(com.lorrenia.travelogue.R.id.textCityCount);
        TextViewBoldFont textExplurgeInCount = travelogueMenuChildView.findViewById(com.lorrenia.travelogue.R.id.textExplurgeInCount);
        TextViewBoldFont textMilesCount = travelogueMenuChildView.findViewById(com.lorrenia.travelogue.R.id.textMilesCount);

        TextViewFont lblContinentCount = travelogueMenuChildView.findViewById(com.lorrenia.travelogue.R.id.lblContinentCount);
        TextViewFont lblCountryCount = travelogueMenuChildView.findViewById(com.lorrenia.travelogue.R.id.lblCountryCount);
        TextViewFont lblCityCount = travelogueMenuChildView.findViewById(com.lorrenia.travelogue.R.id.lblCityCount);
        TextViewFont lblExplurgeInCount = travelogueMenuChildView.findViewById(com.lorrenia.travelogue.R.id.lblExplurgeInCount);
        TextViewFont lblMilesCount = travelogueMenuChildView.findViewById(com.lorrenia.travelogue.R.id.lblMilesCount);

        // These labels sit in the activity's sheet layout, not in the inflated row, and mirror the
        // row's labels.
        TextViewMediumFont lblContinentBs = findViewById(R.id.lblContinentBs);
        TextViewMediumFont lblCountryBs = findViewById(R.id.lblCountryBs);
        TextViewMediumFont lblCityBs = findViewById(R.id.lblCityBs);
        TextViewMediumFont lblExplurgeInBs = findViewById(R.id.lblExplurgeInBs);
        TextViewMediumFont lblMilesBs = findViewById(R.id.lblMilesBs);

        linTravelogueList.addView(travelogueMenuChildView);

        // Each metric follows the same rule: with an entry and no extras, count and label come
        // from the entry; with extras, they come from the bundle even if an entry exists; a
        // missing bundle key gives null, which a TextView shows as empty text.
        DashboardResponse dashboardResponseMiles = dashboardResponses.get(ExPublicEnumVar.dashboardMetadata.miles.toString());

        if (dashboardResponseMiles != null) {
            String milesCount;
            if (countBundle == null) {
                milesCount = dashboardResponseMiles.getCount();
                lblMilesCount.setText(dashboardResponseMiles.getText());
                lblMilesBs.setText(dashboardResponseMiles.getText());
            } else {
                milesCount = countBundle.getString("MilesCount");
                lblMilesCount.setText(countBundle.getString("lblMilesCount"));
                lblMilesBs.setText(countBundle.getString("lblMilesCount"));
            }
            textMilesCount.setText(milesCount);
        } else {
            // No cached entry and a null bundle throw NullPointerException here; it is caught, and
            // count and labels stay as inflated.
            try {
                textMilesCount.setText(countBundle.getString("MilesCount"));
                lblMilesCount.setText(countBundle.getString("lblMilesCount"));
                lblMilesBs.setText(countBundle.getString("lblMilesCount"));
            } catch (Exception e) {

            }

        }

        // Added even when null, so the list always holds five items and each index keeps its
        // metric.
        mDashboardModelList.add(dashboardResponseMiles);

        DashboardResponse dashboardResponseContinent = dashboardResponses.get(ExPublicEnumVar.dashboardMetadata.continent.toString());

        if (dashboardResponseContinent != null) {
            String continentCount;
            if (countBundle == null) {
                continentCount = dashboardResponseContinent.getCount();
                lblContinentCount.setText(dashboardResponseContinent.getText());
                lblContinentBs.setText(dashboardResponseContinent.getText());
            } else {
                continentCount = countBundle.getString("ContinentsCount");
                lblContinentCount.setText(countBundle.getString("lblContinentsCount"));
                lblContinentBs.setText(countBundle.getString("lblContinentsCount"));
            }
            textContinentCount.setText(continentCount);
        } else {
            try {
                textContinentCount.setText(countBundle.getString("ContinentsCount"));
                lblContinentCount.setText(countBundle.getString("lblContinentsCount"));
                lblContinentBs.setText(countBundle.getString("lblContinentsCount"));
            } catch (Exception e) {

            }
        }

        mDashboardModelList.add(dashboardResponseContinent);

        DashboardResponse dashboardResponseCountry = dashboardResponses.get(ExPublicEnumVar.dashboardMetadata.country.toString());

        if (dashboardResponseCountry != null) {
            String countryCount;
            if (countBundle == null) {
                countryCount = dashboardResponseCountry.getCount();
                lblCountryCount.setText(dashboardResponseCountry.getText());
                lblCountryBs.setText(dashboardResponseCountry.getText());
            } else {
                countryCount = countBundle.getString("CountriesCount");
                lblCountryCount.setText(countBundle.getString("lblCountriesCount"));
                lblCountryBs.setText(countBundle.getString("lblCountriesCount"));
            }
            textCountryCount.setText(countryCount);
        } else {
            try {
                textCountryCount.setText(countBundle.getString("CountriesCount"));
                lblCountryCount.setText(countBundle.getString("lblCountriesCount"));
                lblCountryBs.setText(countBundle.getString("lblCountriesCount"));
            } catch (Exception e) {

            }
        }

        mDashboardModelList.add(dashboardResponseCountry);

        DashboardResponse dashboardResponseCity = dashboardResponses.get(ExPublicEnumVar.dashboardMetadata.city.toString());

        if (dashboardResponseCity != null) {
            String cityCount;
            if (countBundle == null) {
                cityCount = dashboardResponseCity.getCount();
                lblCityCount.setText(dashboardResponseCity.getText());
                lblCityBs.setText(dashboardResponseCity.getText());
            } else {
                cityCount = countBundle.getString("CitiesCount");
                lblCityCount.setText(countBundle.getString("lblCitiesCount"));
                lblCityBs.setText(countBundle.getString("lblCitiesCount"));
            }
            textCityCount.setText(cityCount);
        } else {
            try {
                textCityCount.setText(countBundle.getString("CitiesCount"));
                lblCityCount.setText(countBundle.getString("lblCitiesCount"));
                lblCityBs.setText(countBundle.getString("lblCitiesCount"));
            } catch (Exception e) {

            }
        }

        mDashboardModelList.add(dashboardResponseCity);

        // Places are labelled with the entry's category, while the other metrics use its text.
        DashboardResponse dashboardResponsePlace = dashboardResponses.get(ExPublicEnumVar.dashboardMetadata.place.toString());

        if (dashboardResponsePlace != null) {
            String placeCount;
            if (countBundle == null) {
                placeCount = dashboardResponsePlace.getCount();
                lblExplurgeInCount.setText(dashboardResponsePlace.getCategory());
                lblExplurgeInBs.setText(dashboardResponsePlace.getCategory());
            } else {
                placeCount = countBundle.getString("ExplurgeInsCount");
                lblExplurgeInCount.setText(countBundle.getString("lblExplurgeInsCount"));
                lblExplurgeInBs.setText(countBundle.getString("lblExplurgeInsCount"));
            }
            textExplurgeInCount.setText(placeCount);
        } else {
            try {
                textExplurgeInCount.setText(countBundle.getString("ExplurgeInsCount"));
                lblExplurgeInCount.setText(countBundle.getString("lblExplurgeInsCount"));
                lblExplurgeInBs.setText(countBundle.getString("lblExplurgeInsCount"));
            } catch (Exception e) {

            }
        }

        mDashboardModelList.add(dashboardResponsePlace);

        // positions below are indexes into mDashboardModelList: miles, continent, country, city, place
        linViewContinents.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!textContinentCount.getText().toString().equalsIgnoreCase("0"))
                        selectDrawerItem(1);
                } catch (Exception e) {

                }

            }
        });
        linViewCountries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!textCountryCount.getText().toString().equalsIgnoreCase("0"))
                        selectDrawerItem(2);
                } catch (Exception e) {

                }
            }
        });
        linViewCities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!textCityCount.getText().toString().equalsIgnoreCase("0"))
                        selectDrawerItem(3);
                } catch (Exception e) {

                }
            }
        });
        linViewExplurgeIns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!textExplurgeInCount.getText().toString().equalsIgnoreCase("0"))
                        selectDrawerItem(4);
                } catch (Exception e) {

                }
            }
        });
        linViewMiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!textMilesCount.getText().toString().equalsIgnoreCase("0"))
                        selectDrawerItem(0);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Picks the summary screen from the entry's summary type, not from its position; a null entry
     * at that index throws NullPointerException, which is caught, so the tap does nothing.
     */
    private void selectDrawerItem(int position) {
        try {
            if (mDashboardModelList.get(position).getSummaryType().equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.continent.toString())) {
                // Continent opens with only the 180 ms delay inside openProfileSummeryActivity;
                // the other types wait 180 ms here first, so about 360 ms in total.
                openProfileSummeryActivity(ExCommonVar.PROFILE_CONTINENTS_SUMMERY, mDashboardModelList.get(position).getCategory(), mProfileUserTokenKey);
            } else if (mDashboardModelList.get(position).getSummaryType().equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.country.toString())) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The list is read again when the runnable fires, so a reload in between
                        // uses the new list.
                        openProfileSummeryActivity(ExCommonVar.PROFILE_COUNTRY_SUMMERY, mDashboardModelList.get(position).getCategory(), mProfileUserTokenKey);
                    }
                }, 180);
            } else if (mDashboardModelList.get(position).getSummaryType().equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.city.toString())) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openProfileSummeryActivity(ExCommonVar.PROFILE_CITY_SUMMERY, mDashboardModelList.get(position).getCategory(), mProfileUserTokenKey);
                    }
                }, 180);
            } else if (mDashboardModelList.get(position).getSummaryType().equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.place.toString())) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openProfileSummeryActivity(ExCommonVar.PROFILE_PLACE_SUMMERY, mDashboardModelList.get(position).getCategory(), mProfileUserTokenKey);
                    }
                }, 180);
            } else if (mDashboardModelList.get(position).getSummaryType().equalsIgnoreCase(ExPublicEnumVar.dashboardMetadata.miles.toString())) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openProfileSummeryActivity(ExCommonVar.PROFILE_MILES_SUMMERY, mDashboardModelList.get(position).getCategory(), mProfileUserTokenKey);
                    }
                }, 180);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Opens the summary screen after 180 ms, passing the summary kind, a token, an empty profile
     * model, the dashboard screen type and the entry's category as the title.
     */
    private void openProfileSummeryActivity(String profileAPI, String mTitle, String mUserRequestTokenKey) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ProfileDetailsResponseModel profileDetailsResponseModel = new ProfileDetailsResponseModel();
                Intent mIntent = new Intent(AutomaticTravelogueActivityV1.this, DashboardProfileSummeryActivity.class);
                mIntent.putExtra(ExApiKeys.profileAPI, profileAPI);
                // An empty token means the session's token id is sent; otherwise the token given
                // by the caller is sent.
                if (TextUtils.isEmpty(mUserRequestTokenKey))
                    mIntent.putExtra(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
                else
                    mIntent.putExtra(ExApiKeys.User_TokenKey, mUserRequestTokenKey);
                // A new, empty ProfileDetailsResponseModel is sent, so the summary screen gets no
                // profile fields from here.
                mIntent.putExtra(ExIntentKeys.INTENT_DATA3, profileDetailsResponseModel);
                mIntent.putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.dashboard.toString());
                mIntent.putExtra(ExIntentKeys.INTENT_DATA5, mTitle);

                startActivity(mIntent);
            }
        }, 180);

    }
}
