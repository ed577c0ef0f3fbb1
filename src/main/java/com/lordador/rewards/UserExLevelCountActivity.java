/*
 * Shows a user's level details and a summary of counts in two vertical lists, both filled from a
 * single network request. onCreate inflates the layout into the base activity's frame and applies
 * dark-mode colours. It then runs initView, which reads the user token and screen type from the
 * intent and sizes the header views to the screen width. Unless the intent's INTENT_DATA2 flag is
 * true, callExplurgeLevelData checks connectivity and either calls callApi or shows a
 * network-error view with a retry action. The response listener parses the reply, refills the two
 * lists the adapters share and builds both adapters in setupRecyclerView.
 */
package com.lordador.rewards;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrenia.animation.slidr.Slidr;
import com.lorrenia.models_module.profile.LorreniaLevelBaseResponse;
import com.lorrenia.models_module.profile.LorreniaLevelResponse;
import com.lorrenia.models_module.profile.LorreniaLevelSummeryResponse;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.customeview.HexagonImageView;
import com.lorrenia.resources.customeview.TextViewFont;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExDeviceUtil;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lordador.Logs.MyLog;
import com.lordador.MarshmallowPermissions.PermissionUtils;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.CommonMethods;
import com.lordador.Utils.EncodeUtils;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.profile.level.LorreniaLevelAdapter;
import com.lordador.activitys.profile.level.LorreniaLevelSummeryAdapter;
import com.lordador.activitys.profile.views.LevelCircularView;
import com.lordador.location.ExLocationUtils;
import com.lordador.network.Volley.UserRequestApi;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;


@Deprecated()
public class UserExLevelCountActivity extends BaseActivity {

    private Activity mContext;
    private int lacalPage = 1;
    LorreniaLevelBaseResponse lorreniaLevelBaseResponse;
    private int pageHome = 1;
    /**
     * Token of the user whose levels are shown, read from INTENT_DATA1. It is sent with the
     * request and compared with the session token to set isLoginUserProfile. It becomes null when
     * the extra is missing, and callApi then sends nothing.
     */
    private String sUserRequestTokenKey = "";
    private String mScreenType = "";

    public String TOKENKEY = "";
    public String PRIVATEKEY = "";
    public String PIC = "";
    /**
     * Created once and only cleared and refilled by the response listener. The adapters built in
     * setupRecyclerView therefore read these same instances.
     */
    private List<LorreniaLevelResponse> mLevelResponsesList = new ArrayList<>();
    private List<LorreniaLevelSummeryResponse> mLevelSummeryResponsesList = new ArrayList<>();
    boolean isLoginUserProfile = false;

    private LorreniaLevelAdapter mRecyclerAdapter;
    private LorreniaLevelSummeryAdapter mRecyclerSummeryAdapter;

    private RecyclerView mRecyclerView, mRecyclerViewSummery;
    private ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Set as soon as a load is attempted, even when the device is offline and no request goes out.
     */
    boolean isLorreniaLevelApiCalled = false;
    LinearLayout mExLevelCircularView;
    HexagonImageView hexagonImageView;
    TextView imgUserLevelCount;
    FrameLayout rlLevelBar, frameCircularView;
    LevelCircularView levelCircularView;
    TextView txtUserLevelName;
    TextView txtUserLevelIcon;
    ImageView imgUserLevelIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * set slide up content view to frame_container
         */
        getLayoutInflater().inflate(R.layout.activity_user_ex_level_count, getFrameContainer());

        setupToolbarV1(getString(R.string.lbl_count_summary), ExPublicEnumVar.appToolbarType.backTitle.toString());
        mContext = this;
        // Dark-mode colours are applied only here, once per creation, from the session flag at
        // that moment.
        if (ExSession.getInstance(this).isScreenDarkMode()) {
            findViewById(R.id.user_ex_level_rootView).setBackgroundColor(getResources().getColor(R.color.dark_mode_card_background_color));
            findViewById(R.id.rl_legend_strip).setBackgroundColor(getResources().getColor(R.color.dark_mode_item_strips_v1));
            findViewById(R.id.txtLegendSummery).setBackgroundColor(getResources().getColor(R.color.dark_mode_item_strips_v1));
            ((TextView) findViewById(R.id.txtLegend)).setTextColor(getResources().getColor(R.color.dark_mode_text_sub_main_color));
            ((TextView) findViewById(R.id.txtLegendRight)).setTextColor(getResources().getColor(R.color.dark_mode_text_sub_main_color));
            ((TextView) findViewById(R.id.txtLegendSummery)).setTextColor(getResources().getColor(R.color.dark_mode_text_sub_main_color));
        }
        Slidr.attachForTopEdgeSwipe(this, DarkModeOnOffUtils.getAppStatusBarColor(mContext), DarkModeOnOffUtils.getAppStatusBarColor(mContext), CommonMethods.convertDpToPx(23));


        // initView must run before the token check below and before any request, because it is
        // what fills sUserRequestTokenKey from the intent.
        initView();
        initListener();
        if (PermissionUtils.isLocationPermissionGranted(context)) {
            ExLocationUtils.getInstance().startLocationUpdateService(mContext, getClass().getName());
        }
        // A missing token, or one that differs from the session's, marks the profile as not the
        // logged-in user's.
        if (sUserRequestTokenKey != null && sUserRequestTokenKey.equalsIgnoreCase(ApplicationClass.getSession().getTokenId())) {
            isLoginUserProfile = true;
        } else {
            isLoginUserProfile = false;
        }
        try {
            // The data call is made only when INTENT_DATA2 is absent or false. With no extras at
            // all, getExtras() is null, the exception is swallowed and nothing is loaded.
            if (!getIntent().getExtras().getBoolean(ExIntentKeys.INTENT_DATA2, false)) {
                callExplurgeLevelData();
            }
        } catch (Exception e) {

        }
        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Counts_Summary);
    }


    private void callExplurgeLevelData() {

        isLorreniaLevelApiCalled = true;
        // When connected, the error view is hidden and the request starts at once. Otherwise the
        // error view replaces the main content and a retry tap is wired up.
        if (CheckInternet.isConnectedNetwork(mContext)) {
            findViewById(R.id.layout_own_network_error).setVisibility(View.GONE);
            findViewById(R.id.mainView).setVisibility(View.VISIBLE);
            callApi();
        } else {
            findViewById(R.id.layout_own_network_error).setVisibility(View.VISIBLE);
            findViewById(R.id.mainView).setVisibility(View.GONE);

            TextViewFont txtRefresh = findViewById(R.id.txt_network_error_refresh);
            // The listener stays attached, so the user can retry any number of times while
            // offline.
            txtRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.ShowProgressDialog(true);

                    // The progress dialog shows for 200 ms before connectivity is checked again
                    // with CheckInternet.isNetwork. If still offline, the error view stays and the
                    // next tap repeats the cycle.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            myDialog.CancelProgressDialog();
                            if (CheckInternet.isNetwork(mContext)) {
                                findViewById(R.id.layout_own_network_error).setVisibility(View.GONE);
                                findViewById(R.id.mainView).setVisibility(View.VISIBLE);
                                callApi();
                            } else {
                                findViewById(R.id.layout_own_network_error).setVisibility(View.VISIBLE);
                                findViewById(R.id.mainView).setVisibility(View.GONE);
                            }
                        }
                    }, 200);
                }
            });
        }
    }

    private void callApi() {
        // With a null token no request is sent and no loader is shown. The screen stays as laid
        // out, with empty lists and no adapters.
        if (sUserRequestTokenKey != null) {
            showContentPlaceholderAnimation(true);
            // The reply arrives in responceLisnter together with the level tag, which the listener
            // checks before parsing.
            UserRequestApi.getInstance().responceUserLorreniaLevel(this,
                    sUserRequestTokenKey, ExApiTags.TAG_API_USER_EXPLURGED_LEVEL,
                    responceLisnter);
        }
    }

    private void initView() {

        try {
            // Both values come from the same extras bundle read in onCreate. Any failure here
            // leaves them at their empty-string defaults.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                sUserRequestTokenKey = bundle.getString(ExIntentKeys.INTENT_DATA1);
                mScreenType = bundle.getString(ExIntentKeys.INTENT_SCREEN_TYPE);

            }
        } catch (Exception e) {
        }
        mExLevelCircularView = (LinearLayout) findViewById(R.id.exLevelCircularView);

//        LEVEL ITEM
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

//        LEVEL SUMMERY ITEM
        mRecyclerViewSummery = (RecyclerView) findViewById(R.id.recyclerViewSummery);

        hexagonImageView = findViewById(R.id.imgUserLevelPic);
        hexagonImageView.setBorderPaintLarge();

        imgUserLevelCount = findViewById(R.id.imgUserLevelCount);

        levelCircularView = findViewById(R.id.levelCircularView);

        txtUserLevelName = findViewById(R.id.txtUserLevelName);
        txtUserLevelIcon = findViewById(R.id.txtUserLevelIcon);
        imgUserLevelIcon = findViewById(R.id.imgUserLevelIcon);

        rlLevelBar = findViewById(R.id.rlLevelBar);
        frameCircularView = findViewById(R.id.frameCircularView);

        // Both sizes are read from the display width. On a 1080-pixel-wide screen the circular
        // view and level bar become 1080 by 1080, and frameCircularView becomes 1080 by 830 after
        // subtracting the 250-pixel strip allowance.
        int screenWidth = ExDeviceUtil.getDisplayWidth(this);
        int screenHeight = ExDeviceUtil.getDisplayWidth(this);

        int expectedHeightStrips = 250;

        // frame-layout 1:1
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                screenWidth, screenWidth);
        // This replaces the view's layout params with new FrameLayout ones, so any margins or
        // gravity from the layout file are dropped.
        mExLevelCircularView.setLayoutParams(frameLayoutParams);

        // Here the existing params are edited in place, so every attribute other than width and
        // height is kept.
        ViewGroup.LayoutParams layParams = rlLevelBar.getLayoutParams();
        layParams.width = screenWidth;
        layParams.height = screenWidth;
        rlLevelBar.setLayoutParams(layParams);

        ViewGroup.LayoutParams frameCircularView1 = frameCircularView.getLayoutParams();
        frameCircularView1.width = screenWidth;
        frameCircularView1.height = screenHeight - expectedHeightStrips;
        frameCircularView.setLayoutParams(frameCircularView1);

        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
    }

    private void initListener() {
        // The toolbar back arrow behaves like the system back action.
        findViewById(R.id.img_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Responses are handled only for the level tag. A missing data or summary list leaves that
     * list empty, and a parse failure is logged after the loader has been hidden.
     */
    private ResponseListener responceLisnter = new ResponseListener() {
        @Override
        public void getResponse(String response, String tag) {

            try {

                myDialog.CancelProgressDialog();
                showContentPlaceholderAnimation(false);

                if (tag.equalsIgnoreCase(ExApiTags.TAG_API_USER_EXPLURGED_LEVEL)) {
                    lorreniaLevelBaseResponse = (LorreniaLevelBaseResponse) JsonUtil.convertJsonToModel(response, LorreniaLevelBaseResponse.class);
                    List<LorreniaLevelResponse> mLevelResponsesList1 = lorreniaLevelBaseResponse.getData();
                    List<LorreniaLevelSummeryResponse> mLevelSummeryResponsesList1 = lorreniaLevelBaseResponse.getSummary();

                    // Clearing before adding keeps a repeated load, such as one after a retry,
                    // from duplicating rows. A null list in the reply leaves the matching list
                    // empty rather than keeping old rows.
                    if (mLevelResponsesList != null) {
                        mLevelResponsesList.clear();
                        if (mLevelResponsesList1 != null) {
                            mLevelResponsesList.addAll(mLevelResponsesList1);
                        }
                    }
                    if (mLevelSummeryResponsesList != null) {
                        mLevelSummeryResponsesList.clear();
                        if (mLevelSummeryResponsesList1 != null) {
                            mLevelSummeryResponsesList.addAll(mLevelSummeryResponsesList1);
                        }
                    }
                    // Adapters are created only after both lists have been refilled, so they start
                    // with the current data.
                    setupRecyclerView(lorreniaLevelBaseResponse);
                }
            } catch (Exception e) {
                MyLog.ShowELog(" Data Response", String.valueOf(e));
            }
        }

        @Override
        public void getResponseError(String error, String errorTag) {
            // On error the loader is hidden and nothing else changes: the lists keep their
            // previous contents and no error view is shown.
            showContentPlaceholderAnimation(false);

            myDialog.CancelProgressDialog();
            MyLog.ShowELog(" Data Response", error);


        }
    };

    /**
     * Runs on every successful reply and creates fresh adapters each time instead of notifying
     * existing ones.
     */
    private void setupRecyclerView(LorreniaLevelBaseResponse lorreniaLevelBaseResponsenew) {

        try {
            // The first name is decoded in place on the response object passed to both adapters. A
            // decoding failure is ignored and leaves the raw value.
            lorreniaLevelBaseResponsenew.setUserFirstName(EncodeUtils.decodeString(lorreniaLevelBaseResponsenew.getUserFirstName()));
        } catch (Exception e) {
        }


        // The one-argument constructor gives a vertical list.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(horizontalLayoutManager);

        // Each adapter receives a shared list plus the whole response, so the legend headings and
        // user fields come from the same reply as the rows.
        mRecyclerAdapter = new LorreniaLevelAdapter(mLevelResponsesList, lorreniaLevelBaseResponsenew, mContext);
        mRecyclerView.setAdapter(mRecyclerAdapter);

//         SUMMERY
        LinearLayoutManager summeryLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerViewSummery.setLayoutManager(summeryLayoutManager);

        mRecyclerSummeryAdapter = new LorreniaLevelSummeryAdapter(mLevelSummeryResponsesList, lorreniaLevelBaseResponsenew, mContext);
        mRecyclerViewSummery.setAdapter(mRecyclerSummeryAdapter);

        ((TextView)findViewById(R.id.txtLegend)).setText(lorreniaLevelBaseResponsenew.getLegendHeading());
        ((TextView)findViewById(R.id.txtLegendRight)).setText(lorreniaLevelBaseResponsenew.getLegendHeading1());
        ((TextView)findViewById(R.id.txtLegendSummery)).setText(lorreniaLevelBaseResponsenew.getSummaryHeading());
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Drives the shared progress dialog. A true value shows it, and false cancels it.
     */
    private void showContentPlaceholderAnimation(boolean value) {
        if (value) {
            myDialog.ShowProgressDialog(Boolean.TRUE);
        } else {
            myDialog.CancelProgressDialog();
        }

    }
}
