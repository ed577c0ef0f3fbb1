package com.lordador.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.messagemod.activity.ExMsgUserListActivity;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.dashboard.DashboardApiBaseResponse;
import com.lorrenia.models_module.master.MDCountResponseBaseModel;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.monetizationmod.MonetizationUtil;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.listeners.DoubleClick;
import com.lorrenia.resources.listeners.DoubleClickListener;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.DarkModeOnOffUtils;
import com.lorrenia.resources.utils.ExCommonVar;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.travelogue.fragment.AutomaticTravelogueFragment;
import com.lorrenia.utils_module.ExThreadsUtil;
import com.lordador.Listeners.OnKeyboardVisibilityListener;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.R;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.ActivityUtills;
import com.lordador.Utils.CheckInternet;
import com.lordador.Utils.JsonParserUtil;
import com.lordador.activitys.profile.DashboardProfileSummeryActivity;
import com.lordador.activitys.profile.level.LorreniaLevelRewardFragment;
import org.json.JSONObject;

/**
 * The type Home slide activity.
 */
public class HomeSlideActivity extends PermissionActivity implements OnKeyboardVisibilityListener {

    /**
     * The Context.
     */
    public static  Activity context;
    /**
     * The constant mDrawerLayout.
     */
    public static DrawerLayout mDrawerLayout;
    /**
     * The constant viewPager.
     */
    public static ViewPager viewPager;
    /**
     * The constant isKeyboardOpen.
     */
    public static boolean isKeyboardOpen = false;
    /**
     * The constant SHOW_CASE_IS_ACTIVE.
     */
    public static boolean SHOW_CASE_IS_ACTIVE = false;

    ImageView imgTab1, imgTab2, imgTab3, imgTab4, imgTab5;
    TextView txtTab1, txtTab2, txtTab3, txtTab4, txtTab5;
    public MDCountResponseBaseModel mdCountResponseBaseModel;

    boolean retryOnesIfDashboardDataBlank = false;
    DashboardApiBaseResponse dashboardApiBaseResponse = null;

    LorreniaLevelRewardFragment lorreniaLevelRewardFragment;
    AutomaticTravelogueFragment automaticTravelogueFragment;

    public Activity mContext;

    String expEssentialURL;

    boolean isDashboardDataLoading = false;
    /**
     * Reads the cached dashboard JSON off the main thread, then switches back to the UI thread to
     * act on it. When the cache is empty and the network is up, the master data API is called only
     * once per activity instance; retryOnesIfDashboardDataBlank blocks any further retries.
     * Exceptions from the database read are swallowed, so nothing loads and no retry happens.
     */
    private void loadDashboardDataFromLocal() {
        ExLog.ShowELog("makeAdManagerNativeSmallAd", "HomeSlide makeAdManagerNativeSmallAd loadDashboardDataFromLocal_1 loadDashboardComposeView-------------");
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Room-style DAO access must not run on the main thread, which is why this
                    // sits inside AsyncTask.execute.
                    MasterData masterData = ExDbClient.getInstance(mContext).getAppDatabase().masterDataDao().getMasterData(ExPublicEnumVar.masterDataType.dashboard.toString());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (masterData != null && masterData.getData() != null && masterData.getData().length() > 0) {
                                ExLog.ShowELog("makeAdManagerNativeSmallAd", "HomeSlide makeAdManagerNativeSmallAd loadDashboardDataFromLocal loadDashboardComposeView masterData not null-------------");
                                // The flag is set before parsing starts, so other code sees the
                                // load as in progress even if parsing later fails.
                                isDashboardDataLoading = true;
                                parseDashboardResponse(masterData.getData());
                            } else {
                                if (CheckInternet.isConnectedNetwork(mContext) && !retryOnesIfDashboardDataBlank) {
                                    // The flag is set before the delayed call is posted, so a
                                    // second empty read within the 100 ms window cannot queue a
                                    // second API call.
                                    retryOnesIfDashboardDataBlank = true;
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            callMasterDataAPI();
                                        }
                                    }, 100);
                                }
                            }
                        }
                    });
                } catch (Exception ignored) {
                }
            }
        });

    }
    /**
     * Parses on the app executor and hands the result to the UI thread. The two try blocks are
     * independent, so a missing essential URL does not stop the dashboard parse, and a failed
     * parse leaves dashboardApiBaseResponse at its previous value.
     */
    private void parseDashboardResponse(String strResponse) {
        ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), "parseDashboardResponse");
        ExThreadsUtil.getAppExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(strResponse);
                    expEssentialURL = jsonObject.optString(ExApiKeys.Exp_Essential_Url);
                } catch (Exception ignored) {

                }

                try {
                    // The third argument is false here; what it controls lives inside
                    // JsonParserUtil. The static context is passed, not mContext.
                    dashboardApiBaseResponse = JsonParserUtil.parseAndSaveDashboardResponse(context, strResponse, false);
                    // Interstitial ad data from the count response overrides whatever the parsed
                    // dashboard carries, but only when the count response has arrived first. If it
                    // arrives later, the dashboard keeps its own value.
                    if (mdCountResponseBaseModel != null && mdCountResponseBaseModel.getInt_Ad_Data() != null) {
                        // If the parse returned null, this throws and is swallowed by the catch
                        // below.
                        dashboardApiBaseResponse.setIntAdData(mdCountResponseBaseModel.getInt_Ad_Data());
                    }
                } catch(Exception ignored) {
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ExLog.ShowELog("loadDashboardData", "loadDashboardData 123...");
                            // An empty activity list counts the same as no data, and nothing is
                            // drawn. If getMyActivity returns null, the catch below logs the
                            // exception.
                            if (dashboardApiBaseResponse != null && !dashboardApiBaseResponse.getMyActivity().isEmpty()) {
                                // The 200 ms delay defers the compose view load until after the
                                // current UI frame.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ExLog.ShowELog("loadDashboardData", "loadDashboardData DATA...");
                                        loadDashboardComposeView(dashboardApiBaseResponse, false);
                                    }
                                }, 200);
                            } else {
                                ExLog.ShowELog("loadDashboardData", "loadDashboardData Null...");
                            }
                        } catch (Exception e) {
                            ExLog.ShowELog("loadDashboardData", "loadDashboardData Exception ... "+e.getMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets keyboard visibility listener.
     *
     * @param onKeyboardVisibilityListener the on keyboard visibility listener
     */
    public void setKeyboardVisibilityListener(final OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
        final View parentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // 100 dp of keyboard plus a 48 dp allowance for system bars gives a 148 dp threshold.
            // At 3.0 density that is 444 px, so a height difference of 443 px is not treated as an
            // open keyboard.
            private final int defaultKeyboardHeightDP = 100;
            private final int EstimatedKeyboardDP = defaultKeyboardHeightDP + 48;
            private final Rect rect = new Rect();

            // This is per listener instance and starts false, so the first layout where the
            // keyboard is closed reports nothing.
            private boolean alreadyOpen;

            @Override
            public void onGlobalLayout() {
                // The keyboard counts as open when the visible frame is short of the root height by at least the estimated keyboard height
                int estimatedKeyboardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, parentView.getResources().getDisplayMetrics());
                parentView.getWindowVisibleDisplayFrame(rect);
                int heightDiff = parentView.getRootView().getHeight() - (rect.bottom - rect.top);
                boolean isShown = heightDiff >= estimatedKeyboardHeight;

                // Global layout fires on every layout pass. Returning early means the listener
                // hears only actual open/close transitions.
                if (isShown == this.alreadyOpen) {
                    Log.i("Keyboard state", "Ignoring global layout change...");
                    return;
                }
                this.alreadyOpen = isShown;
                onKeyboardVisibilityListener.onVisibilityChanged(isShown);
            }
        });
    }

    @Override
    public void onVisibilityChanged(final boolean visible) {
        if(visible){
            findViewById(R.id.customBottomNavigation).setVisibility(View.GONE);
            findViewById(com.lorrenia.resources.R.id.viewBottomMenuLine).setVisibility(View.GONE);
        }else{
            findViewById(R.id.customBottomNavigation).setVisibility(View.VISIBLE);
            findViewById(com.lorrenia.resources.R.id.viewBottomMenuLine).setVisibility(View.VISIBLE);
        }
        // The static flag lags the real state by 200 ms. Code reading isKeyboardOpen right after a
        // transition still sees the old value.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isKeyboardOpen = visible;
            }
        }, 200);
        // Receivers must register for this exact action string and read the boolean under
        // INTENT_BROADCAST_DATA1.
        Intent customMessageIntent = new Intent("custom-event-keyboard_hide_show");
        customMessageIntent.putExtra(ExIntentKeys.INTENT_BROADCAST_DATA1, visible);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(customMessageIntent);
    }

    /**
     * Opens the user's own profile after 180 ms. Request and follow status are fixed at "0"
     * because the token is the current session's own.
     */
    private void openProfileActivity(final String summeryType) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FrndListModel frndListModel = new FrndListModel();
                frndListModel.setTokenId(ApplicationClass.getSession().getTokenId());
                frndListModel.setImage(ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfileLargePic));
                frndListModel.setReqStatus("0");
                frndListModel.setFellowStatus("0");
                frndListModel.setType(summeryType);
                ActivityUtills.intentNewProfileScreen(mContext, frndListModel);
            }
        }, 180);
    }

    /**
     * The response model is sent empty; the summary screen receives only the type, token, title
     * and the dashboard screen marker to work from.
     */
    private void openProfileSummeryActivity(final String summeryType, final String title) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ProfileDetailsResponseModel api_response = new ProfileDetailsResponseModel();
                Intent intent = new Intent(HomeSlideActivity.this, DashboardProfileSummeryActivity.class);
                intent.putExtra(ExApiKeys.profileAPI, summeryType);
                intent.putExtra(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
                intent.putExtra(ExIntentKeys.INTENT_DATA3, api_response);
                intent.putExtra(ExIntentKeys.INTENT_DATA4, ExPublicEnumVar.ScreenType.dashboard.toString());
                intent.putExtra(ExIntentKeys.INTENT_DATA5, title);
                startActivity(intent);
            }
        }, 180);
    }




    /**
     * On a touch down outside a focused EditText, this clears focus, hides the cursor and closes
     * the keyboard. The search field is left alone so it keeps focus. Any exception makes the
     * event count as unhandled instead of crashing dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (v instanceof EditText && ((EditText) v).getId() != R.id.editSearchKey) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);
                    if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        v.clearFocus();
                        ((EditText) v).setCursorVisible(false);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Every tab handler does nothing while a showcase overlay is active (SHOW_CASE_IS_ACTIVE).
     * Tabs 1, 2, 4 and 5 use DoubleClick, which separates single taps from double taps; tab 3 uses
     * a plain click listener.
     */
    private void initBottomTab() {
        findViewById(R.id.navigationCustom).setVisibility(View.VISIBLE);
        initTab(ExCommonVar.TAB_POSITION_HOME);
        findViewById(R.id.frameimg1).setOnClickListener(new DoubleClick(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!SHOW_CASE_IS_ACTIVE) {
                    // Tapping Home while already on Home refreshes the post list (1 means a single
                    // tap) instead of switching tabs.
                    if (viewPager.getCurrentItem() == ExCommonVar.TAB_POSITION_HOME) {
                        sendBroadcastForPostListRefresh(1);
                    } else {
                        try {
                            ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EXP_TAB_BAR_HOME_BUTTON);
                        } catch (Exception ignored) {

                        }
                        // Only the Home switch path opens the monetization sheet, with 1000 passed
                        // in. The other tabs clear its handler callbacks instead.
                        MonetizationUtil.Companion.openMonetizationBSheet(HomeSlideActivity.this, 1000, getSupportFragmentManager());
                        initTab(ExCommonVar.TAB_POSITION_HOME);
                    }
                }
            }

            @Override
            public void onDoubleClick(View v) {
                if (SHOW_CASE_IS_ACTIVE) {
                    return;
                }
                if (viewPager.getCurrentItem() == ExCommonVar.TAB_POSITION_HOME) {
                    // A double tap on Home while on Home sends refresh code 2, which receivers can
                    // tell apart from a single tap.
                    sendBroadcastForPostListRefresh(2);
                } else {
                    initTab(ExCommonVar.TAB_POSITION_HOME);
                }
            }
        }));

        // Trending
        findViewById(R.id.frameimg2).setOnClickListener(new DoubleClick(new DoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!SHOW_CASE_IS_ACTIVE) {
                    // Pending monetization callbacks are cancelled before leaving Home, so the
                    // sheet cannot pop up over another tab.
                    MonetizationUtil.Companion.removeHandlerCallbacksAndMessages(HomeSlideActivity.this);
                    if (viewPager.getCurrentItem() == ExCommonVar.TAB_POSITION_TRENDING) {
                        sendBroadcastForTrendingListRefresh(1);
                    } else {
                        try {
                            ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EXP_TAB_BAR_TRENDING_BUTTON);
                        } catch (Exception ignored) {

                        }
                        initTab(ExCommonVar.TAB_POSITION_TRENDING);
                    }
                }
            }

            @Override
            public void onDoubleClick(View v) {
                if (SHOW_CASE_IS_ACTIVE) {
                    return;
                }
                MonetizationUtil.Companion.removeHandlerCallbacksAndMessages(HomeSlideActivity.this);
                if (viewPager.getCurrentItem() == ExCommonVar.TAB_POSITION_TRENDING) {
                    sendBroadcastForTrendingListRefresh(2);
                } else {
                    initTab(ExCommonVar.TAB_POSITION_TRENDING);
                }
            }
        }));


        findViewById(R.id.frameimg3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SHOW_CASE_IS_ACTIVE) {
                    return;
                }
                MonetizationUtil.Companion.removeHandlerCallbacksAndMessages(HomeSlideActivity.this);
                try {
                    ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EXP_TAB_BAR_CREATE_BUTTON);
                } catch (Exception ignored) {

                }
                initTab(ExCommonVar.TAB_POSITION_EXPLURGE_IN);
            }
        });

        //Rewards
        findViewById(R.id.frameimg4).setOnClickListener(new DoubleClick(new DoubleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (SHOW_CASE_IS_ACTIVE) {
                    return;
                }
                MonetizationUtil.Companion.removeHandlerCallbacksAndMessages(HomeSlideActivity.this);
                // Only an actual tab switch is logged. The event name depends on whether the
                // session is a business profile, since this tab shows rewards or a travelogue
                // accordingly.
                if(viewPager.getCurrentItem() != ExCommonVar.TAB_POSITION_EXP_LEVEL_REWARD) {
                    try {
                        if(ExSession.getInstance(HomeSlideActivity.this).isBusinessProfile()) {
                            ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EXP_TAB_BAR_REWARDS_BUTTON);
                        }else {
                            ExResUtils.logFirebaseCustomEvent(mContext, ExResUtils.FIREBASE_EXP_TAB_BAR_TRAVELGOUE_BUTTON);
                        }
                    } catch (Exception ignored) {

                    }
                }
                // initTab is called even when this tab is already current, unlike Home and
                // Trending.
                initTab(ExCommonVar.TAB_POSITION_EXP_LEVEL_REWARD);

            }

            @Override
            public void onDoubleClick(View v) {
                    if (SHOW_CASE_IS_ACTIVE) {
                        return;
                    }
                    MonetizationUtil.Companion.removeHandlerCallbacksAndMessages(HomeSlideActivity.this);
                    if(ExSession.getInstance(HomeSlideActivity.this).isBusinessProfile()) {
                        // A double tap on the current tab refreshes whichever fragment it shows.
                        // If that fragment reference was never set, nothing happens.
                        if(viewPager.getCurrentItem() != ExCommonVar.TAB_POSITION_EXP_LEVEL_REWARD) {
                            initTab(ExCommonVar.TAB_POSITION_EXP_LEVEL_REWARD);
                        }else {
                            if (lorreniaLevelRewardFragment != null) {
                                lorreniaLevelRewardFragment.refreshScreen();
                            }
                        }
                    }else {
                        if(viewPager.getCurrentItem() != ExCommonVar.TAB_POSITION_EXP_LEVEL_REWARD) {
                            initTab(ExCommonVar.TAB_POSITION_EXP_LEVEL_REWARD);
                        } else {
                            if (automaticTravelogueFragment != null) {
                                automaticTravelogueFragment.refreshScreen();
                            }
                        }
                    }
            }
        }));
        findViewById(R.id.frameimg5).setOnClickListener(new DoubleClick(new DoubleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (SHOW_CASE_IS_ACTIVE) {
                    return;
                }
                openMessageTabScreen();
            }

            @Override
            public void onDoubleClick(View v) {
                // A double tap on the message tab does nothing
            }
        }));

    }

    /**
     * Opens the message list as a separate activity without an animation rather than as a pager
     * tab. Any failure in logging or launching is swallowed.
     */
    public void openMessageTabScreen() {
        try {
            ExResUtils.logFirebaseCustomEvent(this, ExResUtils.PinMessageEvent.Exp_Tab_Bar_Message_Button.getAction());
        } catch (Exception ignored) {
        }
        try {
            Intent intent = new Intent(this, ExMsgUserListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Passes the selected icon along with all five tab icons and labels, so the helper can style
     * the selected tab differently from the rest.
     */
    private void setTintColor(ImageView iconName_Image) {
        DarkModeOnOffUtils.setBottomMenuIconsText(this, iconName_Image,
                imgTab1, imgTab2, imgTab3, imgTab4, imgTab5, txtTab1, txtTab2, txtTab3, txtTab4, txtTab5);
    }

}
