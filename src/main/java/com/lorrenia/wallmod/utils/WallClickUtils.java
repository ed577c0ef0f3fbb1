/*
 * Handles taps on wall feed posts. Most static handlers pass the tap to the WallLibrary.myWall
 * helpers or to ExWallBottomSheetUtils bottom sheets. The two kudos methods step the user's kudos
 * on a post through 0, 1, 2, 3 and back to 0, update the model and the ShineButton views, and
 * queue an addUpdateKudos request in the local database on a background task. A 1-second debounce
 * on a shared main-thread handler then starts PendingApiRequestService, and postKudosClick also
 * writes the new counts into the cached post JSON after its own 1-second debounce. The instance
 * fields carry the latest computed counts from the UI thread into those deferred runnables.
 * checkPostSpreadPrivacyStatus builds a JSON request and posts it to the check-post-privacy
 * endpoint when the network is up.
 */
package com.lorrenia.wallmod.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorrenia.dbmod.ExDbClient;
import com.lorrenia.dbmod.tables.PendingApiRequest;
import com.lorrenia.dbmod.utils.CommonDao;
import com.lorrenia.models_module.UserModel;
import com.lorrenia.networking.apis.PostModuleApisRepo;
import com.lorrenia.networking.listeners.ResponseListener;
import com.lorrenia.resources.R;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiTags;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.utils.AppClassFactoryUtil;
import com.lorrenia.resources.utils.ExAppValidationUtil;
import com.lorrenia.resources.utils.ExCheckInternet;
import com.lorrenia.resources.utils.ExJsonUtil;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.wallmod.ExWall;
import com.lorrenia.wallmod.WallLibrary;
import com.lorrenia.wallmod.listeners.WallClicksListener;
import com.lorrenia.wallmod.logs.ExWallLog;
import com.lorrenia.wallmod.models.ExWallRequestBaseModel;
import com.lorrenia.wallmod.models.ExWallRequestModel;
import com.lorrenia.wallmod.models.FeedsModel;
import com.lorrenia.wallmod.services.PendingApiRequestService;
import com.facebook.litho.ComponentContext;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.ArrayList;

import org.json.JSONObject;

import static com.lorrenia.resources.api.ExApiKeys.Analytics_Info;
import static com.lorrenia.resources.api.ExApiKeys.Kudos_Count;
import static com.lorrenia.resources.api.ExApiKeys.Post_ID;
import static com.lorrenia.resources.api.ExApiKeys.Reference_User_TokenKey;
import static com.lorrenia.resources.api.ExApiKeys.Request_Screen;
import static com.lorrenia.resources.api.ExApiKeys.Request_Type;
import static com.lorrenia.resources.api.ExApiKeys.Shared_Post_ID;
import static com.lorrenia.resources.api.ExApiKeys.Total_Post_Kudos;
import static com.lorrenia.resources.api.ExApiKeys.User_Kudos_Count;
import static com.lorrenia.resources.api.ExApiKeys.User_Private_Key;
import static com.lorrenia.resources.api.ExApiKeys.User_TokenKey;
import static com.lorrenia.resources.api.ExApiUrls.addUpdateKudos;

public class WallClickUtils {

    /**
     * Results of the most recent kudos tap. The background runnables read these fields when they
     * run, not when they are queued, so a later tap on the same instance changes what an earlier
     * queued runnable sends.
     */
    int finalGivenKudos = 0, finalTotalKudos = 0;
    /**
     * Eagerly created shared instance returned by getInstance. The constructor is public, so other
     * instances with their own count fields can still be made.
     */
    static WallClickUtils wallClickUtils = new WallClickUtils();
    /**
     * Static, so all instances share it. It debounces the start of PendingApiRequestService: each
     * kudos tap clears every pending callback on it before posting a new delayed start. The
     * negative-total branch sets it to null, and the kudos methods recreate it.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Second static main-thread handler, used only by postKudosClick to debounce the write of
     * updated counts into the local post cache. It is kept separate so that clearing one debounce
     * does not cancel the other.
     */
    private static Handler mHandlerKudos = new Handler(Looper.getMainLooper());

    public WallClickUtils() {
    }

    /**
     * Returns the shared instance, whose count fields are read by the kudos runnables.
     */
    public static WallClickUtils getInstance() {
        return wallClickUtils;
    }

    /**
     * Passes the tap to the installed wall implementation. When WallLibrary.myWall is null, the
     * tap is dropped without any feedback.
     */
    public static void bucketIconClick(Activity activity, FeedsModel model, String
            screen, ResponseListener responseListener) {
        if (WallLibrary.myWall != null) {
            WallLibrary.myWall.bucketClickHelper(activity, model, screen, responseListener);
        }
    }

    /**
     * Same null-guarded delegation as the other static handlers, here to the map click helper.
     */
    public static void postMapClick(Activity activity, FeedsModel model, String
            screen) {
        if (WallLibrary.myWall != null) {
            WallLibrary.myWall.mapClickHelper(activity, model, screen);
        }
    }

    /**
     * Passes the profile-icon tap and the imageView integer through unchanged. Nothing happens
     * when no wall is installed.
     */
    public static void postProfileIconClick(Activity activity, FeedsModel model, String
            screen, Integer imageView) {
        if (WallLibrary.myWall != null) {
            WallLibrary.myWall.profileIconClickHelper(activity, model, screen, imageView);
        }
    }

    /**
     * Takes a UserModel rather than a FeedsModel, because it serves suggested-follow profiles.
     */
    public static void suggestedProfileIconClick(Activity activity, UserModel model, String
            screen) {
        if (WallLibrary.myWall != null) {
            WallLibrary.myWall.suggestedFollowProfileHelper(activity, model, screen);
        }
    }

    /**
     * Opens the "more" bottom sheet with position 0 and the shared flag false. The post's API JSON
     * is passed as a string, or as an empty string when it has none. model must be non-null,
     * because getApiData is called before the sheet opens.
     */
    public static void postMoreClick(boolean share, ComponentContext componentContext,
                                     Activity activity, FragmentManager fragmentManager,
                                     WallClicksListener wallClicksListener, View view, ResponseListener notificationListener,
                                     FeedsModel model, String screen, String token, String privateToken, ExWallDialog wallDialog) {
        if (activity != null) {
            ExWallBottomSheetUtils.more(share, componentContext, activity, fragmentManager, view,
                    model, 0,
                    false, screen, model.getApiData() == null ? "" : model.getApiData().toString(), wallClicksListener,
                    notificationListener, wallDialog, model.get_mFellowUserId());
        }
    }


    /**
     * Same as postMoreClick, but calls moreShared with the shared flag true and also passes the
     * fragment.
     */
    public static void postMoreSharedClick(Fragment fragment, ComponentContext componentContext,
                                           Activity activity, FragmentManager fragmentManager, WallClicksListener wallClicksListener,
                                           View view, ResponseListener notificationListener,
                                           FeedsModel model, String screen, String token, String
                                                   privateToken, ExWallDialog wallDialog) {
        if (activity != null) {
            ExWallBottomSheetUtils.moreShared(fragment, componentContext, activity, fragmentManager,
                    view, model, 0,
                    true, screen, model.getApiData() == null ? "" : model.getApiData().toString(), wallClicksListener,
                    notificationListener, wallDialog, model.get_mFellowUserId());
        }
    }

    /**
     * Shows the ads variant of the more sheet. It needs only the activity, model, screen and
     * listener.
     */
    public static void adsMoreClick(Fragment fragment, ComponentContext componentContext,
                                    Activity activity, FragmentManager fragmentManager, WallClicksListener wallClicksListener,
                                    View view, ResponseListener notificationListener,
                                    FeedsModel model, String screen, String token, String
                                            privateToken, ExWallDialog wallDialog) {
        if (activity != null) {
            ExWallBottomSheetUtils.showAdsMoreBSheet(activity, model, screen,
                    notificationListener);
        }
    }

    /**
     * Opens the spread sheet with position 0 and the shared flag false. It passes the tokens and
     * the shared-post JSON that the caller built.
     */
    public static void postSpreadClick(boolean share, Activity activity, Fragment fragment,
                                       View view, ResponseListener notificationListener,
                                       FeedsModel model, String screen, String token, String privateToken,
                                       WallClicksListener wallClicksListener, JSONObject mSharedPost) {
        if (activity != null) {
            ExWallBottomSheetUtils.spread(share, activity, fragment, view, notificationListener,
                    model, 0,
                    false, screen, token, privateToken,
                    wallClicksListener, mSharedPost);
        }
    }

    /**
     * Handles one kudos tap on a feed post. It computes the new counts, updates the model and the
     * six buttons, and queues the server request off the main thread. The finally block always
     * schedules the local cache update, even after an exception. Every exception in the main body
     * is swallowed.
     */
    public void postKudosClick(final Context context, DataService dataService,
                               final ResponseListener notificationListener, final String
                                       tokenKey,
                               final String privateKey, final FeedsModel model,
                               final ShineButton kudo1, final ShineButton kudo2, final ShineButton kudo3,
                               final ShineButton kudo4, final ShineButton kudo5, final ShineButton kudo6) {
        try {
            // mHandler may have been nulled by an earlier negative-total tap, so it is rebuilt
            // here before use.
            if (mHandler == null)
                mHandler = new Handler(Looper.getMainLooper());
            if (mHandlerKudos == null)
                mHandlerKudos = new Handler(Looper.getMainLooper());
            ExWallUtils.setVibrateSort(context);
            // Values that are null or not numeric parse to 0 because the exceptions are ignored.
            // For example, a total of "" gives 0.
            int KudoSayPoints = 0,
                    kudoIntValue = 0;
            try {
                KudoSayPoints = Integer.parseInt(model.getKudoGiven());
            } catch (Exception ignored) {
            }
            try {
                kudoIntValue = Integer.parseInt(model.getTotalPostKudos());
            } catch (Exception ignored) {
            }

            // A fourth tap removes all three kudos; otherwise one more is added
            if ((KudoSayPoints == 3) && kudoIntValue >= 3) {
                // Example: given 3 and total 10 become given 0 and total 7. The total is checked
                // to be at least 3 so that this subtraction cannot make it negative.
                finalTotalKudos = (kudoIntValue - 3);
                finalGivenKudos = (KudoSayPoints - 3);
                model.setTotalPostKudos("" + finalTotalKudos);
                model.setKudoGiven("" + finalGivenKudos);

                try {
                    // The V1 total is overwritten only when it already holds digits, so
                    // non-numeric V1 values are left as they are.
                    if (ExAppValidationUtil.validationIsDigit(model.getTotal_Post_Kudos_V1()))
                        model.setTotal_Post_Kudos_V1("" + finalTotalKudos);
                } catch (Exception ignored) {
                }

            } else if (KudoSayPoints < 3) {
                // Example: given 1 and total 5 become given 2 and total 6. If given is above 3, or
                // is 3 with a total below 3, neither branch runs and the model keeps its counts.
                finalTotalKudos = (kudoIntValue + 1);
                finalGivenKudos = (KudoSayPoints + 1);
                model.setTotalPostKudos("" + finalTotalKudos);
                model.setKudoGiven("" + finalGivenKudos);

                try {
                    if (ExAppValidationUtil.validationIsDigit(model.getTotal_Post_Kudos_V1()))
                        model.setTotal_Post_Kudos_V1("" + finalTotalKudos);
                } catch (Exception ignored) {
                }
            }

            // The button layout follows the given count n. The first n of kudo1 to kudo3 become
            // invisible, and kudo4 through kudo(3+n) are shown and checked. The three model
            // resources switch to filled, from slot one upward. Any value other than "1" to "3",
            // including "0", takes the last branch and plays the negative sound.
            String HKudos = model.getKudoGiven();
            if (HKudos != null) {
                if (HKudos.equalsIgnoreCase("1")) {
                    ExWallUtils.appPlatListenerTune(context, R.raw.stairs);
                    kudo1.setVisibility(View.INVISIBLE);
                    kudo2.setVisibility(View.VISIBLE);
                    kudo3.setVisibility(View.VISIBLE);
                    kudo4.setVisibility(View.VISIBLE);
                    kudo5.setVisibility(View.GONE);
                    kudo6.setVisibility(View.GONE);
                    // The two-argument setChecked is used where a button becomes checked, and the
                    // one-argument form where it is cleared.
                    kudo4.setChecked(true, true);
                    model.set_mKudoThreeResource(R.drawable.unfilled_kudo);
                    model.set_mKudoTwoResource(R.drawable.unfilled_kudo);
                    model.set_mKudoOneResource(R.drawable.filled_kudo);
                } else if (HKudos.equalsIgnoreCase("2")) {
                    ExWallUtils.appPlatListenerTune(context, R.raw.stairs);
                    kudo1.setVisibility(View.INVISIBLE);
                    kudo2.setVisibility(View.INVISIBLE);
                    kudo3.setVisibility(View.VISIBLE);
                    kudo4.setVisibility(View.VISIBLE);
                    kudo5.setVisibility(View.VISIBLE);
                    kudo6.setVisibility(View.GONE);
                    kudo4.setChecked(true, true);
                    kudo5.setChecked(true, true);
                    // With two kudos, kudo6 is hidden with GONE and also unchecked, so a later
                    // third kudo starts from an unchecked state.
                    kudo6.setChecked(false);
                    model.set_mKudoThreeResource(R.drawable.unfilled_kudo);
                    model.set_mKudoTwoResource(R.drawable.filled_kudo);
                    model.set_mKudoOneResource(R.drawable.filled_kudo);
                } else if (HKudos.equalsIgnoreCase("3")) {
                    ExWallUtils.appPlatListenerTune(context, R.raw.stairs);
                    kudo1.setVisibility(View.INVISIBLE);
                    kudo2.setVisibility(View.INVISIBLE);
                    kudo3.setVisibility(View.INVISIBLE);
                    kudo4.setVisibility(View.VISIBLE);
                    kudo5.setVisibility(View.VISIBLE);
                    kudo6.setVisibility(View.VISIBLE);
                    kudo4.setChecked(true, true);
                    kudo5.setChecked(true, true);
                    kudo6.setChecked(true, true);
                    model.set_mKudoThreeResource(R.drawable.filled_kudo);
                    model.set_mKudoTwoResource(R.drawable.filled_kudo);
                    model.set_mKudoOneResource(R.drawable.filled_kudo);
                } else {
                    // This sound comes from the wallmod module's R, not the shared resources R
                    // used for the other sounds.
                    ExWallUtils.appPlatListenerTune(context, com.lorrenia.wallmod.R.raw.negativeshort);
                    kudo1.setVisibility(View.VISIBLE);
                    kudo2.setVisibility(View.VISIBLE);
                    kudo3.setVisibility(View.VISIBLE);
                    kudo4.setVisibility(View.INVISIBLE);
                    kudo5.setVisibility(View.INVISIBLE);
                    kudo6.setVisibility(View.INVISIBLE);
                    kudo4.setChecked(false);
                    kudo5.setChecked(false);
                    kudo6.setChecked(false);
                    model.set_mKudoThreeResource(R.drawable.unfilled_kudo);
                    model.set_mKudoTwoResource(R.drawable.unfilled_kudo);
                    model.set_mKudoOneResource(R.drawable.unfilled_kudo);
                }
            }
            // The non-short-circuit | calls all three getters. A null from any of them throws into
            // the outer catch, which skips queuing the request below, while the finally block
            // still runs.
            boolean isManageSaysOrSpreads = !model.getTotalPostKudos().equalsIgnoreCase("0") |
                    !model.getTotalPostShare().equalsIgnoreCase("0") |
                    !model.getTotalPostSays().equalsIgnoreCase("0");

            // Example: a stored total of "-2" with 0 given yields -1. In that case no request is
            // queued, and mHandler is cleared and set to null.
            if (finalTotalKudos >= 0) {
                try {
                    // Runs on AsyncTask's shared executor, off the UI thread. It reads
                    // finalGivenKudos when it runs, not when it is queued.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<ExWallRequestModel> requestModels = new ArrayList<>();
                            requestModels.add(new ExWallRequestModel(User_TokenKey, tokenKey));
                            requestModels.add(new ExWallRequestModel(User_Private_Key, privateKey));
                            requestModels.add(new ExWallRequestModel(Kudos_Count,
                                    "" + finalGivenKudos));
                            requestModels.add(new ExWallRequestModel(Post_ID, model.getPostId()));
                            // For a shared post, the request names the sharer's token and the
                            // parent post id. Otherwise both fields are sent as "0".
                            if (model.getShareStatus().equalsIgnoreCase("1")) {
                                requestModels.add(new ExWallRequestModel(Reference_User_TokenKey,
                                        model.getSharedToken()));
                                requestModels.add(new ExWallRequestModel(Shared_Post_ID,
                                        model.getSharedParentId()));
                            } else {
                                requestModels.add(new ExWallRequestModel(Reference_User_TokenKey,
                                        "0"));
                                requestModels.add(new ExWallRequestModel(Shared_Post_ID, "0"));
                            }
                            try {
                                // Request_Type is chosen by the runtime class name of context. The
                                // profile class gives "1", the hard-coded home slide activity name
                                // gives "0", and anything else gives "1". If getting the class
                                // name fails, the field is left out.
                                if (context.getClass().getName().equals(AppClassFactoryUtil.Companion.getAPP_PROFILE_CLASS_NAME())) {
                                    requestModels.add(new ExWallRequestModel(Request_Type,
                                            "1"));
                                } else if (context.getClass().getName().equals("com.lordador.activitys.HomeSlideActivity")) {
                                    requestModels.add(new ExWallRequestModel(Request_Type,
                                            "0"));
                                } else {
                                    requestModels.add(new ExWallRequestModel(Request_Type,
                                            "1"));
                                }
                            } catch (Exception ignored) {
                            }

                            try {

                                // Request_Screen is matched against the profile, post and home
                                // class names from AppClassFactoryUtil, falling back to
                                // defaultScreen. As with Request_Type, an exception leaves the
                                // field out.
                                if (context.getClass().getName().equals(AppClassFactoryUtil.Companion.getAPP_PROFILE_CLASS_NAME())) {
                                    requestModels.add(new ExWallRequestModel(Request_Screen,
                                            ExApiKeys.RequestScreen.profile.getAction()));
                                } else if (context.getClass().getName().equals(AppClassFactoryUtil.Companion.getAPP_POST_CLASS_NAME())) {
                                    requestModels.add(new ExWallRequestModel(Request_Screen,
                                            ExApiKeys.RequestScreen.userPostList.getAction()));
                                } else if (context.getClass().getName().equals(AppClassFactoryUtil.Companion.getAPP_HOME_CLASS_NAME())) {
                                    requestModels.add(new ExWallRequestModel(Request_Screen,
                                            ExApiKeys.RequestScreen.wallFeed.getAction()));
                                } else {
                                    requestModels.add(new ExWallRequestModel(Request_Screen,
                                            ExApiKeys.RequestScreen.defaultScreen.getAction()));
                                }
                            } catch (Exception ignored) {
                            }
                            //Post Activity Analytics Starts
                            ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(
                                    ExAnalyticsUtil.Type_Post,
                                    ExAnalyticsUtil.Request_Type_ENG,
                                    ExAnalyticsUtil.Analytics_Screen_Default,
                                    ExAnalyticsUtil.getInstance()
                                            .AnalyticsCaptureContentTypeForPost(
                                                    model.getPostType(),
                                                    model.getMediaFile() == null ? 0 :
                                                            model.getMediaFile().size()),
                                    model.get_mFellowUserId(),
                                    model.getPostFellowStatus(),
                                    model.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Kudos, "");
                            // The analytics call is outside any local try. If it throws, the rest
                            // of this runnable is skipped and the request is not queued.
                            ExAnalyticsUtil.getInstance().AnalyticsCapture(context, data);
                            //Post Activity Analytics Ends

                            ExWallRequestBaseModel requestBaseModel = new
                                    ExWallRequestBaseModel(requestModels);
                            try {
                                // The request is stored for later sending rather than called
                                // directly. It carries the post id as its API id, the
                                // addUpdateKudos URL and the JSON form of the base model.
                                PendingApiRequest request = new PendingApiRequest();
                                request.setApiId(model.getPostId());
                                request.setApiUrl(addUpdateKudos);
                                request.setRequestData(ExJsonUtil.convertModelToJson(requestBaseModel));

                                CommonDao.insertOrUpdatePendingApiRequest(context,
                                        request);
                            } catch (Exception e) {
                                // Logged under the service's class name even though the failure
                                // happens here.
                                ExLog.ShowELog(PendingApiRequestService.class.getSimpleName(),
                                        "PendingApiRequestService " + e.getMessage());
                            }
                        }
                    });
                    // Debounce: rapid taps restart the 1-second timer. For example, taps at 0, 0.4
                    // and 0.9 seconds start the service once, at about 1.9 seconds. The insert
                    // above runs on a different thread, so it is not ordered with respect to this
                    // start.
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    context.startService(new Intent(context,
                                            PendingApiRequestService.class));
                                } catch (Exception e) {
                                    ExLog.ShowELog(PendingApiRequestService.class.getSimpleName(),
                                            "PendingApiRequestService " + e.getMessage());
                                }
                            }
                        }, 1000);
                    }
                } catch (Exception ignored) {
                }
            } else {
                // The handler is nulled after its callbacks are cleared, and the next kudos call
                // recreates it at the top.
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler = null;
                }
            }

        } catch (Exception exc) {
        } finally {
            // Store the updated kudos counts in the local post cache
            if (model != null && mHandlerKudos != null) {
                // Runs in finally, so it is reached even when the body threw. Clearing all
                // callbacks first means only the last tap within a second writes the cache.
                mHandlerKudos.removeCallbacksAndMessages(null);
                mHandlerKudos.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The handler posts to the main thread, so a new thread takes the JSON
                        // edit and the database update off it.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    // The counts are read from the model when this runs, so the
                                    // write reflects the latest tap rather than the one that
                                    // scheduled it.
                                    JSONObject data = model.getApiData();
                                    ExWallLog.ShowELog("updateKudosLocal", " update before Kudos Count " + data.optString(Total_Post_Kudos));
                                    data.put(Total_Post_Kudos, model.getTotalPostKudos());
                                    data.put(User_Kudos_Count, model.getKudoGiven());
                                    model.setApiData(data);
                                    ExWallLog.ShowELog("updateKudosLocal", " update after Kudos Count " + data.optString(Total_Post_Kudos));

                                } catch (Exception e) {
                                }
                                // Stores the whole API JSON as a string under the post id, whether
                                // or not the put calls above succeeded.
                                ExDbClient.getInstance(context).getAppDatabase().homeDao().updatePost(model.getPostId(), "" + model.getApiData());
                            }
                        }.start();

                    }
                }, 1000);
            }
        }
    }


    /**
     * Story-screen variant of postKudosClick, with the same count stepping. It differs in several
     * ways: only the checked state of kudo4 to kudo6 is changed, it has no outer try so exceptions
     * reach the caller, it does not update the local post cache, it always sends Request_Type "1"
     * with no Request_Screen, and it also updates the model's kudos/say/spread row visibility.
     */
    public void postKudosClickForMediaStory(final Context context, final String tokenKey,
                                            final String privateKey, final FeedsModel model,
                                            final ShineButton kudo1, final ShineButton kudo2, final ShineButton kudo3,
                                            final ShineButton kudo4, final ShineButton kudo5, final ShineButton kudo6) {
        // Only mHandler is recreated here, because this method never uses mHandlerKudos.
        if (mHandler == null)
            mHandler = new Handler(Looper.getMainLooper());

        ExWallUtils.setVibrateSort(context);
        int KudoSayPoints = 0,
                kudoIntValue = 0;
        try {
            // A parse failure leaves 0, the same as in postKudosClick.
            KudoSayPoints = Integer.parseInt(model.getKudoGiven());
        } catch (Exception ignored) {
        }
        try {
            kudoIntValue = Integer.parseInt(model.getTotalPostKudos());
        } catch (Exception ignored) {
        }

        // A fourth tap removes all three kudos; otherwise one more is added
        if ((KudoSayPoints == 3) && kudoIntValue >= 3) {
            // Example: given 3 and total 4 become given 0 and total 1.
            finalTotalKudos = (kudoIntValue - 3);
            finalGivenKudos = (KudoSayPoints - 3);
            model.setTotalPostKudos("" + finalTotalKudos);
            model.setKudoGiven("" + finalGivenKudos);

            try {
                if (ExAppValidationUtil.validationIsDigit(model.getTotal_Post_Kudos_V1()))
                    model.setTotal_Post_Kudos_V1("" + finalTotalKudos);
            } catch (Exception ignored) {
            }

        } else if (KudoSayPoints < 3) {
            // Example: given 0 and total 0 become given 1 and total 1. Given above 3, or 3 with a
            // total below 3, leaves the model unchanged.
            finalTotalKudos = (kudoIntValue + 1);
            finalGivenKudos = (KudoSayPoints + 1);

            model.setTotalPostKudos("" + finalTotalKudos);
            model.setKudoGiven("" + finalGivenKudos);

            try {
                if (ExAppValidationUtil.validationIsDigit(model.getTotal_Post_Kudos_V1()))
                    model.setTotal_Post_Kudos_V1("" + finalTotalKudos);
            } catch (Exception ignored) {
            }
        }

        // Visibility is left alone here, and only the checked states and the model resources
        // follow the given count. Any value other than "1" to "3" clears all three buttons and
        // plays the negative sound.
        String HKudos = model.getKudoGiven();
        if (HKudos != null) {
            if (HKudos.equalsIgnoreCase("1")) {
                ExWallUtils.appPlatListenerTune(context, R.raw.stairs);
                kudo4.setChecked(true, true);
                model.set_mKudoThreeResource(R.drawable.unfilled_kudo);
                model.set_mKudoTwoResource(R.drawable.unfilled_kudo);
                model.set_mKudoOneResource(R.drawable.filled_kudo);
            } else if (HKudos.equalsIgnoreCase("2")) {
                ExWallUtils.appPlatListenerTune(context, R.raw.stairs);
                kudo4.setChecked(true, true);
                kudo5.setChecked(true, true);
                // The third button is explicitly unchecked at two kudos so that a later third kudo
                // animates from unchecked.
                kudo6.setChecked(false);
                model.set_mKudoThreeResource(R.drawable.unfilled_kudo);
                model.set_mKudoTwoResource(R.drawable.filled_kudo);
                model.set_mKudoOneResource(R.drawable.filled_kudo);
            } else if (HKudos.equalsIgnoreCase("3")) {
                ExWallUtils.appPlatListenerTune(context, R.raw.stairs);
                kudo4.setChecked(true, true);
                kudo5.setChecked(true, true);
                kudo6.setChecked(true, true);
                model.set_mKudoThreeResource(R.drawable.filled_kudo);
                model.set_mKudoTwoResource(R.drawable.filled_kudo);
                model.set_mKudoOneResource(R.drawable.filled_kudo);
            } else {
                ExWallUtils.appPlatListenerTune(context, com.lorrenia.wallmod.R.raw.negativeshort);
                kudo4.setChecked(false);
                kudo5.setChecked(false);
                kudo6.setChecked(false);
                model.set_mKudoThreeResource(R.drawable.unfilled_kudo);
                model.set_mKudoTwoResource(R.drawable.unfilled_kudo);
                model.set_mKudoOneResource(R.drawable.unfilled_kudo);
            }
        }

        // The non-short-circuit & evaluates all three getters. The row is hidden only when kudos,
        // shares and says are all "0". For example, kudos "0", shares "0" and says "2" keep it
        // visible.
        boolean isManageSaysOrSpreads = model.getTotalPostKudos().equalsIgnoreCase("0") &
                model.getTotalPostShare().equalsIgnoreCase("0") &
                model.getTotalPostSays().equalsIgnoreCase("0");
        if (isManageSaysOrSpreads) {
            model.set_mKudosSaySpreadVisiblity(View.GONE);
        } else {
            model.set_mKudosSaySpreadVisiblity(View.VISIBLE);
        }

        // Negative only when the stored total parsed as negative, for example "-3" plus one gives
        // -2. In that case nothing is queued.
        if (finalTotalKudos >= 0) {
            // Builds the same request body as the feed variant, on AsyncTask's executor, reading
            // finalGivenKudos when it runs.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    ArrayList<ExWallRequestModel> requestModels = new ArrayList<>();
                    requestModels.add(new ExWallRequestModel(User_TokenKey, tokenKey));
                    requestModels.add(new ExWallRequestModel(User_Private_Key, privateKey));
                    requestModels.add(new ExWallRequestModel(Kudos_Count, "" + finalGivenKudos));
                    requestModels.add(new ExWallRequestModel(Post_ID, model.getPostId()));
                    if (model.getShareStatus().equalsIgnoreCase("1")) {
                        requestModels.add(new ExWallRequestModel(Reference_User_TokenKey,
                                model.getSharedToken()));
                        requestModels.add(new ExWallRequestModel(Shared_Post_ID,
                                model.getSharedParentId()));
                    } else {
                        requestModels.add(new ExWallRequestModel(Reference_User_TokenKey, "0"));
                        requestModels.add(new ExWallRequestModel(Shared_Post_ID, "0"));
                    }
                    // Always "1" here, because no screen check is done for stories.
                    requestModels.add(new ExWallRequestModel(Request_Type,
                            "1"));
                    //Story Activity Analytics Starts
                    try {
                        // Unlike the feed variant, analytics failures are caught, so the request
                        // is still queued if capture throws.
                        ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(
                                ExAnalyticsUtil.Type_Post,
                                ExAnalyticsUtil.Request_Type_ENG,
                                ExAnalyticsUtil.Analytics_Screen_Default,
                                ExAnalyticsUtil.getInstance()
                                        .AnalyticsCaptureContentTypeForPost(
                                                model.getPostType(),
                                                model.getMediaFile() == null ? 0 :
                                                        model.getMediaFile().size()),
                                model.get_mFellowUserId(),
                                model.getPostFellowStatus(),
                                model.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Kudos, "");
                        ExAnalyticsUtil.getInstance().AnalyticsCapture(context, data);
                    } catch (Exception ignored) {
                    }
                    //Story Activity Analytics Ends
                    ExWallRequestBaseModel requestBaseModel = new
                            ExWallRequestBaseModel(requestModels);
                    try {
                        // Same pending-request record as in postKudosClick: post id as API id,
                        // addUpdateKudos URL and JSON body.
                        PendingApiRequest request = new PendingApiRequest();
                        request.setApiId(model.getPostId());
                        request.setApiUrl(addUpdateKudos);
                        request.setRequestData(ExJsonUtil.convertModelToJson(requestBaseModel));
                        CommonDao.insertOrUpdatePendingApiRequest(context, request);
                    } catch (Exception e) {
                        ExLog.ShowELog(PendingApiRequestService.class.getSimpleName(),
                                "PendingApiRequestService " + e.getMessage());
                    }
                }

            });
            // Same 1-second debounce as the feed variant, sharing the same static handler, so taps
            // in either method reset the one timer.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            context.startService(new Intent(context, PendingApiRequestService.class));
                        } catch (Exception e) {
                            ExLog.ShowELog(PendingApiRequestService.class.getSimpleName(),
                                    "PendingApiRequestService " + e.getMessage());
                        }
                    }
                }, 1000);

            }
        } else {
            // Cancels any pending service start and nulls the handler, which the next call
            // rebuilds.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        }
    }

    /**
     * Asks the server whether a post may be spread. The result goes to notificationListener under
     * the CHECK_POST_PRIVACY_STATUS tag. With no network, it only shows the connection snackbar.
     */
    public static void checkPostSpreadPrivacyStatus(boolean share, Activity activity,
                                                    Fragment fragment, View view,
                                                    ResponseListener notificationListener,
                                                    FeedsModel model, String screen,
                                                    String userToken,
                                                    String privateToken,
                                                    WallClicksListener wallClicksListener) {
        try {
            // Logging is wrapped in its own try so that a failure building the log strings, for
            // example a null activity, does not stop the check.
            ExLog.ShowELog(WallClickUtils.class.getSimpleName(), "checkPostSpreadPrivacyStatus activity " + activity.getClass().getSimpleName());
            ExLog.ShowELog(WallClickUtils.class.getSimpleName(), "checkPostSpreadPrivacyStatus screen " + screen);
        } catch (Exception ignored) {
        }
        if (ExCheckInternet.isNetwork(activity)) {
            JSONObject mSharedPost = null;
            // The model and view are stored on the ExWall instance before the request is sent.
            ExWall.getInstance().setFeedsModel(model);
            ExWall.getInstance().setLithoView(view);
            try {
                mSharedPost = new JSONObject();
                // The keys here are literal strings. The parent id and shared user id are read
                // from the model as they are, whether or not the post is shared.
                mSharedPost.put("User_TokenKey", userToken);
                mSharedPost.put("Shared_Post_Parent_ID", model.getSharedParentId());

                mSharedPost.put("Post_ID", model.getPostId());
                mSharedPost.put("Post_User_ID", model.get_mFellowUserId());
                mSharedPost.put("Shared_User_ID", model.getSharedUserID());

                //Post Activity Analytics Starts
                ExAnalyticsUtil.Data data = new ExAnalyticsUtil.Data(
                        ExAnalyticsUtil.Type_Post,
                        ExAnalyticsUtil.Request_Type_ENG,
                        ExAnalyticsUtil.Analytics_Screen_Default,
                        ExAnalyticsUtil.getInstance()
                                .AnalyticsCaptureContentTypeForPost(
                                        model.getPostType(),
                                        model.getMediaFile() == null ? 0 :
                                                model.getMediaFile().size()),
                        model.get_mFellowUserId(),
                        model.getPostFellowStatus(),
                        model.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Spread_Icon,
                        "");
                // The analytics data is sent inside the request as Analytics_Info instead of being
                // captured directly, as the kudos methods do.
                mSharedPost.put(Analytics_Info,
                        ExAnalyticsUtil.getInstance().PostAnalyticsInfo(activity, data));
                // Posts viewed from the media story screen are sent with view type "1"
                String journeyScreenName = "0";
                try {
                    // Matched by simple class name, so any activity class named MStoryActivity
                    // counts, whatever its package.
                    if (activity.getClass().getSimpleName().equals("MStoryActivity")) {
                        journeyScreenName = "1";
                    }
                } catch (Exception ignored) {
                }
                mSharedPost.put("Post_View_Type", journeyScreenName);

                //Post Activity Analytics Ends

                PostModuleApisRepo.Companion.getInstance().apiPostModule(activity,
                        mSharedPost, ExApiUrls.PostModuleEAN.checkPostPrivacy.getAction(),
                        ExApiTags.CHECK_POST_PRIVACY_STATUS, notificationListener);
            } catch (Exception exc) {
                // Any failure while building the JSON or the analytics is logged, and then no
                // request is sent.
                ExLog.ShowELog(WallClickUtils.class.getSimpleName(),
                        "checkPostSpreadPrivacyStatus " + exc.toString());
            }

        } else {
            // Runs only when the network check fails.
            ExWallUtils.internetConnectionErrorSnackbar(activity);
        }

    }

}
