package com.lordador.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.lorrenia.dbmod.tables.MasterData;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.UserApiModel;
import com.lorrenia.models_module.dashboard.DashboardApiBaseResponse;
import com.lorrenia.models_module.dashboard.DashboardResponse;
import com.lorrenia.models_module.master.MDCountResponseBaseModel;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.networking.utils.DecryptApiDataUtils;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.DraggableFloatingActionButton;
import com.lorrenia.resources.utils.EncodeUtils;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.resources.utils.ExToast;
import com.lorrenia.resources.utils.VolumeChangeObserver;
import com.lorrenia.travelogue.fragment.AutomaticTravelogueFragment;
import com.lorrenia.utils_module.ExFirebaseUtil;
import com.lorrenia.wallmod.fragment.ExPostsFragment;
import com.lordador.Adapters.ViewPagerAdapter;
import com.lordador.Fragments.CreateExplurgeFragment;
import com.lordador.Listeners.OnKeyboardVisibilityListener;
import com.lordador.MarshmallowPermissions.PermissionActivity;
import com.lordador.Session.SessionKeys;
import com.lordador.Utils.JsonUtil;
import com.lordador.activitys.profile.level.LorreniaLevelRewardFragment;
import com.lordador.network.Volley.UserRequestApi;
import com.google.android.material.navigation.NavigationView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeSlideActivity extends PermissionActivity implements OnKeyboardVisibilityListener {

    /**
     * Static references to the activity, pager, drawer and video view outlive this instance and
     * are shared with other screens that read them directly.
     */
    public static Activity context;
    public static ViewPager viewPager;
    public static String strReasonId;
    /**
     * Static lists and flags act as shared state across screens and keep their contents until
     * cleared elsewhere, even across activity recreation.
     */
    public static ArrayList<String> strReasonIdList = new ArrayList<>();
    public static List<String> removedImages = new ArrayList<>();
    public static ArrayList<String> mServerLorreniaImageList = new ArrayList<String>();
    public static ArrayList<Uri> mSelectedImageStackList = new ArrayList<Uri>();
    /**
     * Upper bound on images for a wall post.
     */
    public static int maxImageOnWallLimit = 10;
    public static boolean isMemoryLaneFirstPageDataLoaded = false;
    public static boolean isNotificationPageDataLoaded = false;
    public static int mBlockUserTotalCount = 0, mFollowsUserTotalCount = 0, mFollowingUserTotalCount = 0, mNotificationCount = 0, iDefaultTagUserValue = 0;
    public static boolean isEditPostChanges = false;
    public static boolean isUserProfilePicChanged = false, isHomeWallRefresh = false;
    public static boolean isKeyboardOpen = false;
    public static ArrayList<String> bucketListMasterData = new ArrayList<>();
    public static List<TagEntityModel> tagUserModelList = new ArrayList<>();
    public static String tagSearchedText = "";
    public static boolean SHOW_CASE_IS_ACTIVE = false;
    public static ArrayList<UploadImageModel> mCameraLibMediaList = new ArrayList<>();
    Toolbar mToolbar;
    NavigationView mNavigationView;
    private CharSequence mTitle;

    private CharSequence mDrawerTitle;

    ActionBarDrawerToggle mDrawerToggle;

    ExPostsFragment exPostsFragment;
    AutomaticTravelogueFragment automaticTravelogueFragment;
    CreateExplurgeFragment lorreniaFragmentBottom;
    LorreniaLevelRewardFragment lorreniaLevelRewardFragment;
    public ViewPagerAdapter viewPagerAdapter;
    private int pushType = 0;
    Handler handlerApiAddDailyStreak = null;

    boolean isLocationRequestForMasterData = false;
    VolumeChangeObserver volumeChangeObserver;
    private BroadcastReceiver myLocalBroadcastReceiver;
    BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), " mWifiReceiver " + intent.getAction());
            } catch (Exception e) {
            }
            // Only the legacy connectivity broadcast is acted on; any other action delivered to
            // this receiver is logged and ignored. getAction() is dereferenced without a null
            // check.
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                if (ExCheckInternet.isNetwork(HomeSlideActivity.this)) {
                    ExLog.ShowELog(HomeSlideActivity.class.getSimpleName(), " mWifiReceiver onReceive true");
                    // Failures while reading or fetching the credentials are swallowed so a
                    // connectivity broadcast never crashes the activity.
                    try {
                        // Credentials are fetched only when the stored preference is empty, so
                        // repeated connectivity changes do not refetch once a value has been
                        // saved.
                        if (TextUtils.isEmpty(ExFirebaseUtil.getInstance().getFirebaseCredentialsFromPref(HomeSlideActivity.this))) {
                            ExFirebaseUtil.getInstance().fetchFirebaseCredentials(HomeSlideActivity.this);
                        }
                    } catch (Exception e) {
                    }
                }
            }

        }
    };

    private boolean doubleBackToExitPressedOnce=false;
    public static VideoView videoView;
    public static DrawerLayout mDrawerLayout;
    FrameLayout frame_viewPager1;
    public Activity mContext;
    DraggableFloatingActionButton floatingActionButton;

    /**
     * Created at field initialisation, so it binds to the looper of the thread constructing the
     * activity, the main thread.
     */
    Handler MonetizationOpenScreenHandler = new Handler();

    int tabPosition;
    public MDCountResponseBaseModel mdCountResponseBaseModel;
    public int mUnSeenNotificationCount = 0;
    TextView tvNotificationBadge;
    private ResponseListener responseListener = new ResponseListener() {

        @Override
        public void getResponse(String json_res, String tag_json_obj) throws JSONException {

            if (tag_json_obj.equals(ExApiTags.TAG_POST_LINK_UPDATE)) {
                ExResUtils.openLinkView(HomeSlideActivity.this, "DashboardInvite", json_res, "Share via");
            } else if (tag_json_obj.equals(ExApiUrls.UserModuleEAN.updateUserStatusCancelDelDeactivateRequest.name())) {
                BaseActivity.myDialog.CancelProgressDialog();
                try {
                    JSONObject apiResponseJSONObject = new JSONObject(json_res);
                    // The status is read but not used; the call only makes a missing status key
                    // throw into the empty catch.
                    apiResponseJSONObject.getBoolean(ExApiKeys.Key_status);
                } catch (Exception e) {
                }
            } else if (tag_json_obj.equalsIgnoreCase(UserRequestApi.TAG_REQUEST_MILES_CHECK)) {
                try {
                    JSONObject mRootJsonObject = new JSONObject(json_res);
                    boolean isSuccess = mRootJsonObject.getBoolean(ExApiKeys.Key_status);
                    if (isSuccess) {
                        JSONObject dataJsonObj = mRootJsonObject.getJSONObject(ExApiKeys.Data);
                        String mNotifyTypeId = dataJsonObj.optString("Notify_Type_ID");
                        String mMilesCheckMessageStatus = dataJsonObj.optString("Notify_Status");
                        // Only a Notify_Status of exactly "1" raises the dialog; a missing key
                        // gives "" through optString and shows nothing.
                        if (mMilesCheckMessageStatus.equals("1")) {
                            // A message of one character or fewer is treated as empty and no
                            // dialog is shown.
                            if (mRootJsonObject.getString(ExApiKeys.Message).length() > 1) {
                                // Every "0" in the decoded message becomes "100", including zeros
                                // inside other numbers, so a "10" in the text would read "1100".
                                String milesCheckMessage = EncodeUtils.decodeString(mRootJsonObject.getString(ExApiKeys.Message)).replace("0", "100");
                                ExToast.alertAppMilesCheckOutOf100MilesDialog(mContext, "", milesCheckMessage, "", "", new ExToast.AlertDialogCallback() {
                                    @Override
                                    public void alertDialogCallback(boolean status) {
                                        // The check date is saved whichever button the user picks;
                                        // only a positive choice also moves the pager to page 2.
                                        ApplicationClass.getSession().SaveLongPref(SessionKeys.MILES_CHECK_DATE, Calendar.getInstance().getTimeInMillis());
                                        if (status) {
                                            // Page index 2 of the static pager; the jump is
                                            // immediate, without a scroll animation.
                                            viewPager.setCurrentItem(2, false);
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                }
            } else if (tag_json_obj.equalsIgnoreCase(ExApiUrls.UserModuleEAN.followingUsers.name())) {
                BaseActivity.myDialog.CancelProgressDialog();

                UserApiModel userApiModel = (UserApiModel) JsonUtil.convertJsonToModel(json_res, UserApiModel.class);
                final String decryptUserApiModelRes = DecryptApiDataUtils.getInstance().decryptUserApiModelRes(userApiModel);
                // The database write runs off the main thread; the decrypted string is captured as
                // a final local so the background task reads a fixed value.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            MasterData masterData = new MasterData();
                            masterData.setData(decryptUserApiModelRes);
                            masterData.setMasterDataType(ExPublicEnumVar.masterDataType.userFollowingList.toString());
                        // Stored as master data keyed by the following-list type, so a later
                        // response for the same type replaces the cached list.
                        CommonDao.insertOrUpdateMasterData(HomeSlideActivity.this.mContext,masterData);
                    } catch (Exception e){
                            e.printStackTrace();
                    }
                }

                });

            } else if (tag_json_obj.equalsIgnoreCase(ExApiUrls.Api_userLogout)) {

                try {
                    JSONObject jsonObject = new JSONObject(json_res);

                    // Local data is cleared only when the server reports success; a false or
                    // missing status leaves the user signed in.
                    if (jsonObject.optBoolean(ExApiKeys.Key_status))
                        clearDataAndLogout();

                } catch (Exception e) {
                    // The progress dialog is dismissed here only when parsing or logout throws; on
                    // the success path clearDataAndLogout handles the screen.
                    BaseActivity.myDialog.CancelProgressDialog();
                } finally {
                    // The flag is reset in finally so another logout can be attempted whatever the
                    // outcome of this response.
                    isLogoutApiCalling = false;
                }
            }
        }

        @Override
        public void getResponseError(String error, String tag_json_obj) {

            // The error path resets the logout flag as well, so a failed request does not block
            // later logout attempts.
            if (tag_json_obj.equalsIgnoreCase(ExApiUrls.Api_userLogout))
                isLogoutApiCalling = false;
        }
    };

    /**
     * Guards against firing a second logout request while one is still in flight; both the success
     * and error callbacks reset it.
     */
    boolean isLogoutApiCalling = false;

    private int REQUEST_TWITTER_LOGIN = 681;
    private int REQUEST_FACEBOOK_LOGIN = 682;

    /**
     * Allows a single retry when the dashboard data comes back blank, to avoid looping on an empty
     * response.
     */
    boolean retryOnesIfDashboardDataBlank = false;
    /**
     * Dashboard sections cached by key; a repeated key overwrites the earlier response.
     */
    Map<String, DashboardResponse> dashboardResponseMap = new HashMap<>();
    DashboardApiBaseResponse dashboardApiBaseResponse = null;
    /**
     * Previous coordinates start at 0.0, 0.0 until a real location has been recorded.
     */
    public Double mUserPreviousLatitude = 0.0, mUserPreviousLongitude = 0.0;
    NestedScrollView nestedScrollViewDashboard;
    ImageView imgTab1, imgTab2, imgTab3, imgTab4, imgTab5, img3Add;
    TextView txtTab1, txtTab2, txtTab3, txtTab4, txtTab5;

    ComposeView composeView = null;

    boolean isDashboardDataLoading = false;
}
