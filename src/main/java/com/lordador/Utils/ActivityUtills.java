/*
 * Builds and starts the app's screens, bottom sheets and one background service. Each method packs
 * caller values, and often the session's token and private key, into an Intent or argument Bundle,
 * then starts it from the given Activity, Fragment, FragmentManager or the application. Most
 * extras use the generic INTENT_DATA slots, and what each slot holds differs by method, so the
 * receiving screen fixes the meaning. A few methods also store data in process-wide holders
 * (MySingltonClass, ExProfile, ExRewards) that the Intent does not carry. Those holders are always
 * written before the start call. Result-based launches return to whichever Activity or Fragment
 * made the start call, under the request code passed.
 */
package com.lordador.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorrenia.animation.R;
import com.lorrenia.contactsmod.activities.ExContactsActivity;
import com.lorrenia.contactsmod.util.ExConUtils;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.activities.ExMainActivity;
import com.lorrenia.explurgercamera_module.activities.ExMediaV1Activity;
import com.lorrenia.explurgercamera_module.profile.ProfileExplurgedImagesActivity;
import com.lorrenia.models_module.place.PlaceResponseModel;
import com.lorrenia.models_module.FeedsModel;
import com.lorrenia.models_module.FrndListModel;
import com.lorrenia.models_module.TagEntityModel;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.models_module.rewards.RewardInfoModel;
import com.lorrenia.popularplaces.PopularPlacesActivity;
import com.lorrenia.profilemod.ExUserProfileActivity;
import com.lorrenia.profilemod.models.MilesExplurgedResponse;
import com.lorrenia.profilemod.utils.ExProfile;
import com.lorrenia.resources.api.ExApiKeys;
import com.lorrenia.resources.api.ExApiUrls;
import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExIntentKeys;
import com.lorrenia.resources.utils.ExPublicEnumVar;
import com.lorrenia.rewards.utils.ExRewards;
import com.lorrenia.rewards.views.ExUserRewardsActivity;
import com.lorrenia.rewards.views.fragments.BSheetRewardsFragment;
import com.lorrenia.rewards.views.fragments.BSheetRewardsInactiveFragment;
import com.lorrenia.utils_module.ExAnalyticsUtil;
import com.lorrenia.wallmod.fragment.ExMemoryLaneFragment;
import com.lorrenia.wallmod.models.AppDataModel;
import com.lordador.Map.BSMapScreenshotFragment;
import com.lordador.Map.BSMapScreenshotFragmentOnDemand;
import com.lordador.Services.PostEngagementCallAPIService;
import com.lordador.Session.SessionKeys;
import com.lordador.activitys.ApplicationClass;
import com.lordador.activitys.BaseActivity;
import com.lordador.activitys.FullImageActivity;
import com.lordador.activitys.HomeSlideActivity;
import com.lordador.activitys.ImageOrderActivitywip;
import com.lordador.activitys.MemoryLaneActivity;
import com.lordador.activitys.PostActivity;
import com.lordador.activitys.SplashActivity;
import com.lordador.activitys.ThemeModesActivity;
import com.lordador.activitys.TravellingAlongActivity;
import com.lordador.activitys.TravellingByActivity;
import com.lordador.activitys.TravellingFutureDateActivity;
import com.lordador.activitys.lorreniaEdit.ExSpreadActivity;
import com.lordador.activitys.login.views.OTPVerifyActivity;
import com.lordador.activitys.place.FromLocActivity;
import com.lordador.activitys.place.ToLocationSearchActivity;
import com.lordador.activitys.profile.level.LorreniaLevelDetailsActivity;
import com.lordador.activitys.say.views.ExPostCommentActivity;
import com.lordador.createLorrenia.CreateExplugeInActivity;
import com.lordador.createLorrenia.CreateTravellingToActivity;
import com.lordador.createLorrenia.CreateWillExplugeActivity;
import com.lordador.friends.FindUserActivity;
import com.lordador.kudosSpread.KudosActivity;
import com.lordador.notification.views.BSheetCommentKudosListFragment;
import com.lordador.notification.views.BSheetKudosSpreadFragment;
import com.lordador.pickimage.CameraActivityPs;
import com.lordador.pickimage.ImagePickerActivity;
import com.lordador.rewards.BSExLevelCountSummeryFragment;
import com.lordador.rewards.LorreniaLevelRewardActivity;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * Stateless apart from the shared instance below. The private constructor and the eager static
 * instance make getInstance() the only way to call the non-static methods.
 */
public class ActivityUtills {
    /**
     * Eagerly created singleton. The static helpers don't need it, but the instance methods
     * (findUserActivity, homeSearchPopulerLorreniaActivity, startContactsSyncActivity,
     * openBottomSheetRewardsInfoFragment) are reached through getInstance().
     */
    private static ActivityUtills activityUtills = new ActivityUtills();

    /**
     * The instance is created when the class is initialised, so this getter needs no lazy check
     * and always returns the same object.
     */
    public static ActivityUtills getInstance() {
        return activityUtills;
    }

    /**
     * Private, so no second instance can be made from outside the class.
     */
    private ActivityUtills() {
    }

    /**
     * Opens OTP verification with the login inputs in fixed slots: DATA1 is the identifier type,
     * DATA2 the screen type, DATA3 the email or mobile value, DATA4 the password and DATA8
     * gpsSpeed. DATA5 to DATA7 are left unset. It uses plain startActivity, so no result comes
     * back to the caller.
     */
    public static void intentVerifyOTPActivity(Activity activity, String emailMobileType, String screenType, String emailMobile, String userPassword, String gpsSpeed) {
        ExLog.ShowELog("intentVerifyOTPActivity", "intentVerifyOTPActivity emailMobile " + emailMobile + " screenType " + screenType);
        Intent verifyOTPIntent = new Intent(activity, OTPVerifyActivity.class);
        verifyOTPIntent.putExtra(ExIntentKeys.INTENT_DATA1, emailMobileType);
        verifyOTPIntent.putExtra(ExIntentKeys.INTENT_DATA2, screenType);
        verifyOTPIntent.putExtra(ExIntentKeys.INTENT_DATA3, emailMobile);
        verifyOTPIntent.putExtra(ExIntentKeys.INTENT_DATA4, userPassword);
        verifyOTPIntent.putExtra(ExIntentKeys.INTENT_DATA8, gpsSpeed);
        activity.startActivity(verifyOTPIntent);
    }

    /**
     * Fills the same five slots as intentVerifyOTPActivity. It then adds seven extras under
     * literal string keys: the final identifier type and value, the final password, token key,
     * private key, social password and the flow the account came from. These keys live only here,
     * not in ExIntentKeys.
     */
    public static void intentVerifyOTPActivityForSecureAccount(Activity activity, String emailMobileType, String screenType, String emailMobile, String userPassword, String gpsSpeed, String mLoginFinalEmailMobileType, String mLoginFinalEmailMobileValue, String mLoginFinalPassword, String mLoginTokenKey, String mLoginPrivateKey, String mSecureSocialPassword, String userAccountFlowFrom) {
        ExLog.ShowELog("intentVerifyOTPActivity", "intentVerifyOTPActivity emailMobile " + emailMobile + " screenType " + screenType);
        Intent verifyOTPIntent = new Intent(activity, OTPVerifyActivity.class);
        verifyOTPIntent.putExtra(ExIntentKeys.INTENT_DATA1, emailMobileType);
        verifyOTPIntent.putExtra(ExIntentKeys.INTENT_DATA2, screenType);
        verifyOTPIntent.putExtra(ExIntentKeys.INTENT_DATA3, emailMobile);
        verifyOTPIntent.putExtra(ExIntentKeys.INTENT_DATA4, userPassword);
        verifyOTPIntent.putExtra(ExIntentKeys.INTENT_DATA8, gpsSpeed);
        // The receiver must read these extras with exactly these strings, including their mixed
        // case, such as the lowercase p in "SecureFinalpassword". Renaming a key here breaks the
        // lookup silently, because a missing extra reads as null.
        verifyOTPIntent.putExtra("SecureFinalEmailMobileType", mLoginFinalEmailMobileType);
        verifyOTPIntent.putExtra("SecureFinalEmailMobileValue", mLoginFinalEmailMobileValue);
        verifyOTPIntent.putExtra("SecureFinalpassword", mLoginFinalPassword);
        verifyOTPIntent.putExtra("SecureTokenKey", mLoginTokenKey);
        verifyOTPIntent.putExtra("Secure_User_Private_Key", mLoginPrivateKey);
        verifyOTPIntent.putExtra("Secure_Social_Password", mSecureSocialPassword);
        verifyOTPIntent.putExtra("User_Account_Flow_From", userAccountFlowFrom);
        activity.startActivity(verifyOTPIntent);
    }

    /**
     * Opens the comment screen for a result. postType is written twice, under INTENT_POST_ID and
     * DATA4, and feedPostId goes in DATA5. DATA6 gets the fixed string "2220", where
     * intentExCommentActivityWithPushType puts its screenType argument instead.
     */
    public static void intentExCommentActivityWithModel(Activity activity, FeedsModel mFeedsModel, String postType, String sayType, String feedPostId) {
        Intent intent = new Intent(activity, ExPostCommentActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_POST_ID, postType);
        // The token and private key are read from the session at call time, so callers never pass
        // credentials. A session change after this point is not seen by the Intent.
        intent.putExtra(ExIntentKeys.INTENT_DATA1, ApplicationClass.getSession().getTokenId());
        intent.putExtra(ExIntentKeys.INTENT_DATA2, ApplicationClass.getSession().getPrivateKey());
        intent.putExtra(ExIntentKeys.INTENT_DATA3, sayType);
        intent.putExtra(ExIntentKeys.INTENT_DATA4, postType);
        intent.putExtra(ExIntentKeys.INTENT_DATA5, feedPostId);
        intent.putExtra(ExIntentKeys.INTENT_DATA6, "2220");
        // With SINGLE_TOP, if the comment screen is already on top of the task, Android hands this
        // Intent to its onNewIntent instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // INTENT_REQUEST_POST_SAY is the request code, so the reply lands in this activity's
        // onActivityResult under that code.
        activity.startActivityForResult(intent, ExIntentKeys.INTENT_REQUEST_POST_SAY);
        // overridePendingTransition only affects the transition just requested, so it must follow
        // startActivityForResult directly. Here it swaps the default animation for the slide-in
        // and slide-out pair.
        activity.overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
    }

    /**
     * Same extras and flags as intentExCommentActivityWithModel, except that DATA6 takes the
     * caller's screenType instead of the fixed value.
     */
    public static void intentExCommentActivityWithPushType(Activity activity, String postType, String sayType, String feedPostId, String screenType) {
        Intent intent = new Intent(activity, ExPostCommentActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_POST_ID, postType);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, ApplicationClass.getSession().getTokenId());
        intent.putExtra(ExIntentKeys.INTENT_DATA2, ApplicationClass.getSession().getPrivateKey());
        intent.putExtra(ExIntentKeys.INTENT_DATA3, sayType);
        intent.putExtra(ExIntentKeys.INTENT_DATA4, postType);
        intent.putExtra(ExIntentKeys.INTENT_DATA5, feedPostId);
        intent.putExtra(ExIntentKeys.INTENT_DATA6, screenType);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, ExIntentKeys.INTENT_REQUEST_POST_SAY);
        activity.overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
    }

    /**
     * Uses the slots differently from the comment launches above. previewStatus fills
     * INTENT_POST_ID and DATA4, feedPostId moves to DATA3, and DATA5 is an empty string. Any
     * exception during the launch is printed and swallowed, so the caller cannot tell whether the
     * screen opened.
     */
    public static void intentSaysActivityWithModel(Activity activity, FeedsModel mFeedsModel, String previewStatus, String feedPostId) {
        try {
            Intent intent = new Intent(activity, ExPostCommentActivity.class);
            intent.putExtra(ExIntentKeys.INTENT_POST_ID, previewStatus);
            intent.putExtra(ExIntentKeys.INTENT_DATA1, ApplicationClass.getSession().getTokenId());
            intent.putExtra(ExIntentKeys.INTENT_DATA2, ApplicationClass.getSession().getPrivateKey());
            intent.putExtra(ExIntentKeys.INTENT_DATA3, feedPostId);
            intent.putExtra(ExIntentKeys.INTENT_DATA4, previewStatus);
            intent.putExtra(ExIntentKeys.INTENT_DATA5, "");
            intent.putExtra(ExIntentKeys.INTENT_DATA6, "2220");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivityForResult(intent, ExIntentKeys.INTENT_REQUEST_POST_SAY);
            activity.overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Puts exactly the same extras as the four-argument intentSaysActivityWithModel. The result is
     * requested through the activity, not the fragment, so it arrives in the activity's
     * onActivityResult.
     */
    public static void intentSaysActivityWithModelFragmentV1(Activity activity, Fragment fragment, FeedsModel mFeedsModel, String previewStatus, String feedPostId) {
        try {
            Intent intent = new Intent(activity, ExPostCommentActivity.class);
            intent.putExtra(ExIntentKeys.INTENT_POST_ID, previewStatus);
            intent.putExtra(ExIntentKeys.INTENT_DATA1, ApplicationClass.getSession().getTokenId());
            intent.putExtra(ExIntentKeys.INTENT_DATA2, ApplicationClass.getSession().getPrivateKey());
            intent.putExtra(ExIntentKeys.INTENT_DATA3, feedPostId);
            intent.putExtra(ExIntentKeys.INTENT_DATA4, previewStatus);
            intent.putExtra(ExIntentKeys.INTENT_DATA5, "");
            intent.putExtra(ExIntentKeys.INTENT_DATA6, "2220");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivityForResult(intent, ExIntentKeys.INTENT_REQUEST_POST_SAY);
            activity.overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This overload has no try/catch, so failures reach the caller. Credentials come from
     * ExSession.getInstance(activity) rather than ApplicationClass.getSession(). DATA3 and DATA5
     * are both empty strings.
     */
    public static void intentSaysActivityWithModel(Activity activity, FeedsModel mFeedsModel, String previewStatus) {
            Intent intent = new Intent(activity, ExPostCommentActivity.class);
            intent.putExtra(ExIntentKeys.INTENT_POST_ID, previewStatus);
            intent.putExtra(ExIntentKeys.INTENT_DATA1, ExSession.getInstance(activity).getTokenId());
            intent.putExtra(ExIntentKeys.INTENT_DATA2, ExSession.getInstance(activity).getPrivateKey());
            intent.putExtra(ExIntentKeys.INTENT_DATA3, "");
            intent.putExtra(ExIntentKeys.INTENT_DATA4, previewStatus);
            intent.putExtra(ExIntentKeys.INTENT_DATA5, "");
            intent.putExtra(ExIntentKeys.INTENT_DATA6, "2220");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivityForResult(intent, ExIntentKeys.INTENT_REQUEST_POST_SAY);
            activity.overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
    }

    /**
     * Puts the post id taken from the model in DATA1, where the other spread overloads put
     * inSpreadStatus, and the spread type in DATA4. Before starting, it empties two fields on the
     * caller's own model object, so anything else holding that model sees them as null afterwards.
     */
    public static void intentSpreadActivityWithModelFromFragment(Activity activity, Object fragment, FeedsModel mFeedsModel, String inSpreadStatus, boolean islaunch, String spreadForType, int requestCode) {
        Intent intent = new Intent(activity, ExSpreadActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, mFeedsModel.getPostId());
        intent.putExtra(ExIntentKeys.INTENT_DATA3, islaunch);
        intent.putExtra(ExIntentKeys.INTENT_DATA4, spreadForType);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        try {
            // The tag list is cleared only when it holds at least one item. A null or empty list
            // is left as it is, and a getter exception is ignored, so clearing is best effort.
            List<TagEntityModel> tagEntityModelList = mFeedsModel.getTagEntityModelList();
            if (tagEntityModelList != null) {
                if (tagEntityModelList.size() > 0)
                    mFeedsModel.setTagEntityModelList(null);
            }
        } catch (Exception e) {

        }

        try {
            // Same rule for the spannable text: it is cleared only when its length is above zero,
            // and a null builder is left untouched.
            SpannableStringBuilder mSpannableStringBuilder = mFeedsModel.getSpannableStringBuilder();
            if (mSpannableStringBuilder != null) {
                if (mSpannableStringBuilder.length() > 0)
                    mFeedsModel.setSpannableStringBuilder(null);
            }
        } catch (Exception e) {

        }


        // fragment is typed Object, so only an ExMemoryLaneFragment starts the screen itself and
        // receives the result. Any other object, or null, falls back to the activity.
        if (fragment instanceof ExMemoryLaneFragment)
            ((ExMemoryLaneFragment) fragment).startActivityForResult(intent, requestCode);
        else
            activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Carries only inSpreadStatus in DATA1 and the launch flag in DATA3. No spread type is put in
     * DATA4 and the model is not stored anywhere, unlike the overload below.
     */
    public static void intentSpreadActivityWithModel(Activity activity, FeedsModel mFeedsModel, String inSpreadStatus, boolean islaunch, int requestCode) {
        Intent intent = new Intent(activity, ExSpreadActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, inSpreadStatus);
        intent.putExtra(ExIntentKeys.INTENT_DATA3, islaunch);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Stores the model in the MySingltonClass holder before starting, replacing whatever model was
     * held before. The Intent itself carries only the status, the launch flag and the spread type.
     */
    public static void intentSpreadActivityWithModel(Activity activity, FeedsModel mFeedsModel, String inSpreadStatus, String spreadForType, boolean islaunch, int requestCode) {
        MySingltonClass.getInstance().setFeedsModel(mFeedsModel);
        Intent intent = new Intent(activity, ExSpreadActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, inSpreadStatus);
        intent.putExtra(ExIntentKeys.INTENT_DATA3, islaunch);
        intent.putExtra(ExIntentKeys.INTENT_DATA4, spreadForType);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Despite the name, this shows a bottom sheet rather than starting an activity. The post id
     * goes under Post_ID and the String parameter named activity goes under "requestFor". The
     * sheet is shown through fm.
     */
    public static void intentKudosActivity(Activity mContext, FragmentManager fm, String postId, String activity) {
        BSheetKudosSpreadFragment dashboardBsheet = new BSheetKudosSpreadFragment();
        Bundle args = new Bundle();
        args.putString(ExApiKeys.Post_ID, postId);
        args.putString("requestFor", activity);
        dashboardBsheet.setArguments(args);
        // getTag() on a fragment that has not been added yet returns null, so the sheet is shown
        // without a tag and cannot be found later with findFragmentByTag.
        dashboardBsheet.show(fm, dashboardBsheet.getTag());
    }

    /**
     * Same sheet as intentKudosActivity, adding the friend token in DATA1 and the analytics JSON
     * under Analytics_Info. The JsonObject parameter named ExBaseUrl supplies the analytics text.
     * No try/catch, so a failing show() reaches the caller.
     */
    public static void openKudosSpreadBottomSheet(FragmentManager mContext, JsonObject ExBaseUrl, String postId, String requestFor,String friendTokenKey) {
        BSheetKudosSpreadFragment dashboardBsheet = new BSheetKudosSpreadFragment();
        Bundle args = new Bundle();
        args.putString(ExApiKeys.Post_ID, postId);
        args.putString(ExIntentKeys.INTENT_DATA1, friendTokenKey);
        args.putString("requestFor", requestFor);
        // String concatenation calls toString on the JsonObject, which yields its JSON text. A
        // null object becomes the four-character string "null" rather than a missing argument.
        args.putString(ExApiKeys.Analytics_Info, ExBaseUrl+"");
        dashboardBsheet.setArguments(args);
        dashboardBsheet.show(mContext, dashboardBsheet.getTag());
    }

    /**
     * Adds a "requestFrom" argument to the openKudosSpreadBottomSheet set. The whole
     * build-and-show is wrapped in an empty catch, so a show() refused by the FragmentManager, for
     * example after state is saved, is dropped with no sign.
     */
    public static void openKudosSpreadBottomSheetTrendStory(FragmentManager mContext, JsonObject ExBaseUrl, String postId, String requestFor,String requestFrom,String friendTokenKey)
    {
       try
       {
           BSheetKudosSpreadFragment dashboardBsheet = new BSheetKudosSpreadFragment();
           Bundle args = new Bundle();
           args.putString(ExApiKeys.Post_ID, postId);
           args.putString(ExIntentKeys.INTENT_DATA1, friendTokenKey);
           args.putString("requestFor", requestFor);
           args.putString("requestFrom", requestFrom);
           args.putString(ExApiKeys.Analytics_Info, ExBaseUrl+"");
           dashboardBsheet.setArguments(args);
           dashboardBsheet.show(mContext, dashboardBsheet.getTag());
       }
       catch (Exception e)
       {
       }
    }

    /**
     * Shows the sheet that lists kudos on a comment. postType goes under INTENT_POST_ID, sayType
     * under INTENT_SAY_ID, the screen type under INTENT_SCREEN_TYPE and the analytics string under
     * Analytics_Info.
     */
    public static void openBSheetCommentKudosListFragment(String postType,String sayType,String mScreenType,FragmentManager mContext,String mAnalyticsInfo) {
        BSheetCommentKudosListFragment dashboardBsheet = new BSheetCommentKudosListFragment();
        Bundle args = new Bundle();
        args.putString(ExIntentKeys.INTENT_POST_ID, postType);
        args.putString(ExIntentKeys.INTENT_SAY_ID, sayType);
        args.putString(ExIntentKeys.INTENT_SCREEN_TYPE, mScreenType);
        try {
            args.putString(ExApiKeys.Analytics_Info, mAnalyticsInfo);
        }catch (Exception e){}

        dashboardBsheet.setArguments(args);
        dashboardBsheet.show(mContext, dashboardBsheet.getTag());
    }

    /**
     * Opens the kudos screen with the model's post id under Post_ID and the caller name under the
     * literal key "Actvity", spelled as the receiver must read it. It uses the slide_up and
     * slide_down animations from the resources module. Any exception, such as a null model, is
     * swallowed.
     */
    public static void intentKudosActivitywithModel(Activity activity, FeedsModel mFeedsModel, String mActivtyName) {
        try {
            Intent intent = new Intent(activity, KudosActivity.class);
            intent.putExtra(ExApiKeys.Post_ID, mFeedsModel.getPostId());
            intent.putExtra("Actvity",mActivtyName);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            activity.overridePendingTransition(com.lorrenia.resources.R.anim.slide_up, com.lorrenia.resources.R.anim.slide_down);
        } catch (Exception e) {

        }
    }

    /**
     * Ignores mContext and passes HomeSlideActivity.context to intentNewProfileScreen. Whatever
     * activity that static field holds starts the profile, chooses its screen type and receives
     * the result.
     */
    @Deprecated
    public static void intentProfileWithModel(Activity mContext, FrndListModel model) {
    intentNewProfileScreen(HomeSlideActivity.context, model);
    }

    /**
     * Plain launch with no extras and no result.
     */
    public static void intentTravellingWith(Activity activity) {
        Intent intent = new Intent(activity, TravellingAlongActivity.class);
        activity.startActivity(intent);

    }

    /**
     * The fragment starts the screen with INTENT_RESPONSE_POST_UPDATED, so the reply goes to the
     * fragment's onActivityResult. The activity only supplies the context for building the Intent.
     */
    public static void intentTravellingWithForFragment(Activity activity, Fragment fragment) {
        Intent intent = new Intent(activity, TravellingAlongActivity.class);
        fragment.startActivityForResult(intent, ExIntentKeys.INTENT_RESPONSE_POST_UPDATED);
    }

    /**
     * Same as intentFromLocationActivity with fromEdit set to false: the visibility list goes in
     * DATA1 and boolean false in DATA2.
     */
    public static void intentWillGoTo(Activity activity, String visibleForValList) {
        Intent intent = new Intent(activity, FromLocActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, visibleForValList);
        intent.putExtra(ExIntentKeys.INTENT_DATA2, false);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        activity.startActivity(intent);

    }

    /**
     * Puts the visibility list in DATA1 and the edit flag in DATA2. It uses plain startActivity,
     * so no result is returned.
     */
    public static void intentFromLocationActivity(Activity activity, String visibleForValList, boolean fromEdit) {
        Intent intent = new Intent(activity, FromLocActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, visibleForValList);
        intent.putExtra(ExIntentKeys.INTENT_DATA2, fromEdit);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Targets CreateExplugeInActivity, not FromLocActivity. DATA3 is the preview screen-type
     * constant as a string, and the fragment receives the result under
     * INTENT_RESPONSE_POST_UPDATED.
     */
    public static void intentFromLocationActivityFromFragment(Activity activity, Fragment fragment, String visibleForValList, boolean fromEdit) {
        Intent intent = new Intent(activity, CreateExplugeInActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, visibleForValList);
        intent.putExtra(ExIntentKeys.INTENT_DATA2, fromEdit);
        intent.putExtra(ExIntentKeys.INTENT_DATA3, ExPublicEnumVar.ScreenType.lorreniaPreview.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, ExIntentKeys.INTENT_RESPONSE_POST_UPDATED);
    }

    public static void intentFromLocationActivityV1(Activity activity, String visibleForValList, boolean fromEdit, JSONObject jsonObject) {
        Intent intent = new Intent(activity, FromLocActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, visibleForValList);
        intent.putExtra(ExIntentKeys.INTENT_DATA2, fromEdit);
        // The JSON object is stored as its text. A null jsonObject becomes the string "null".
        intent.putExtra(ExIntentKeys.INTENT_EXTRA_JSON, "" + jsonObject);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, ExIntentKeys.INTENT_RESPONSE_POST_UPDATED);
    }

    /**
     * The media list string travels under the literal key "selectedImageList", and no result is
     * requested.
     */
    public static void intentGallery(Activity activity, String selectedMediaList) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra("selectedImageList", selectedMediaList);
        activity.startActivity(intent);
    }

    /**
     * type is used directly as the request code, so the caller tells camera results apart by that
     * same number in onActivityResult.
     */
    public static void intentOpenCamera(Activity activity, int type) {
        Intent intent = new Intent(activity, CameraActivityPs.class);
        activity.startActivityForResult(intent, type);
    }

    public static void intentImgReArrange(Activity activity, List<Uri> data) {
        Intent intent = new Intent(activity, ImageOrderActivitywip.class);
        // Intent has no List overload of putExtra, so the cast selects the Serializable one. A
        // runtime list class that does not implement Serializable fails here with
        // ClassCastException.
        intent.putExtra("Data", (Serializable) data);
        activity.startActivity(intent);
    }

    /**
     * Opens the full image screen with the URL under Profile_Picture, isProfile in DATA2, the post
     * id in DATA3 and the fellow token in DATA4. All three overloads put these same four extras
     * and differ only in their parameter lists.
     */
    public static void intentFullProfile(Activity activity, ImageView holder, String imageUrl, boolean isProfile, String mPostId, String mFellowTokenKey) {
        Intent Imgint = new Intent(activity, FullImageActivity.class);
        Imgint.putExtra(ExApiKeys.Profile_Picture, imageUrl);
        Imgint.putExtra(ExIntentKeys.INTENT_DATA2, isProfile);
        Imgint.putExtra(ExIntentKeys.INTENT_DATA3, mPostId);
        Imgint.putExtra(ExIntentKeys.INTENT_DATA4, mFellowTokenKey);
        activity.startActivity(Imgint);
    }

    /**
     * Same four extras as the ImageView overload. The URL comes first and the view is a plain
     * View.
     */
    public static void intentFullProfileV2(Activity activity, String imageUrl, View holder, boolean isProfile, String mPostId, String mFellowTokenKey) {
        Intent Imgint = new Intent(activity, FullImageActivity.class);
        Imgint.putExtra(ExApiKeys.Profile_Picture, imageUrl);
        Imgint.putExtra(ExIntentKeys.INTENT_DATA2, isProfile);
        Imgint.putExtra(ExIntentKeys.INTENT_DATA3, mPostId);
        Imgint.putExtra(ExIntentKeys.INTENT_DATA4, mFellowTokenKey);
        activity.startActivity(Imgint);
    }

    /**
     * Overload with no view argument; it puts the same extras.
     */
    public static void intentFullProfile(Activity activity, String imageUrl, boolean isProfile, String mPostId, String mFellowTokenKey) {
        Intent Imgint = new Intent(activity, FullImageActivity.class);
        Imgint.putExtra(ExApiKeys.Profile_Picture, imageUrl);
        Imgint.putExtra(ExIntentKeys.INTENT_DATA2, isProfile);
        Imgint.putExtra(ExIntentKeys.INTENT_DATA3, mPostId);
        Imgint.putExtra(ExIntentKeys.INTENT_DATA4, mFellowTokenKey);
        activity.startActivity(Imgint);
    }

    /**
     * Opens location search with DATA2 and DATA3 set to empty strings and DATA4 left unset.
     * isCurrentLoc goes in DATA5 as a boolean.
     */
    public static void intentToLocationSearchActivity(Activity activity, String visibleForValList, boolean isCurrentLoc) {
        Intent intent = new Intent(activity, ToLocationSearchActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, visibleForValList);
        intent.putExtra(ExIntentKeys.INTENT_DATA2, "");
        intent.putExtra(ExIntentKeys.INTENT_DATA3, "");
        intent.putExtra(ExIntentKeys.INTENT_DATA5, isCurrentLoc);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        activity.startActivity(intent);
    }

    /**
     * Like intentToLocationSearchActivity, but DATA3 holds the city and DATA4 the country. DATA2
     * stays empty in both methods.
     */
    public static void intentToLocationViewMoreActivity(Activity activity, String city, String country, String visibleForValList, boolean isCurrentLoc) {
        Intent intent = new Intent(activity, ToLocationSearchActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, visibleForValList);
        intent.putExtra(ExIntentKeys.INTENT_DATA2, "");
        intent.putExtra(ExIntentKeys.INTENT_DATA3, city);
        intent.putExtra(ExIntentKeys.INTENT_DATA4, country);
        intent.putExtra(ExIntentKeys.INTENT_DATA5, isCurrentLoc);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        activity.startActivity(intent);
    }

    /**
     * Targets CreateTravellingToActivity, with the preview screen-type constant in DATA3. It uses
     * plain startActivity, so unlike the fragment variant below no result is returned.
     */
    public static void intentToGroupLocActivity(Activity activity, String visibleForValList, boolean fromEdit) {
        Intent intent = new Intent(activity, CreateTravellingToActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, visibleForValList);
        intent.putExtra(ExIntentKeys.INTENT_DATA2, fromEdit);
        intent.putExtra(ExIntentKeys.INTENT_DATA3, ExPublicEnumVar.ScreenType.lorreniaPreview.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        activity.startActivity(intent);
    }

    /**
     * Targets CreateWillExplugeActivity with the same three extras. The fragment receives the
     * result under INTENT_RESPONSE_POST_UPDATED.
     */
    public static void intentToGroupLocActivityFroFragment(Activity activity, Fragment fragment, String visibleForValList, boolean fromEdit) {
        Intent intent = new Intent(activity, CreateWillExplugeActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, visibleForValList);
        intent.putExtra(ExIntentKeys.INTENT_DATA2, fromEdit);
        intent.putExtra(ExIntentKeys.INTENT_DATA3, ExPublicEnumVar.ScreenType.lorreniaPreview.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, ExIntentKeys.INTENT_RESPONSE_POST_UPDATED);
    }

    /**
     * The title is built from the two place names. For example, "Pune" and "Goa" give "travelling
     * Pune to Goa", and a null name appears as "null" in the text. editLocByCar goes under
     * INTENT_EXTRA_IS_EDIT as an int.
     */
    public static void intentTravellingByActivityV1(Activity activity, String visibleForValList, String visibleForValList_FromLocationSelected, String visibleForValList_ToLocationSelected, int editLocByCar) {
        Intent intent = new Intent(activity, TravellingByActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, visibleForValList);
        intent.putExtra(ExIntentKeys.INTENT_DATA2, false);

        String title = "travelling " + visibleForValList_FromLocationSelected + " to " + visibleForValList_ToLocationSelected;
        intent.putExtra(ExIntentKeys.INTENT_DATA3, title);
        intent.putExtra(ExIntentKeys.INTENT_EXTRA_IS_EDIT, editLocByCar);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        activity.startActivity(intent);
    }

    /**
     * JSON variant: the object's text goes under INTENT_EXTRA_JSON and DATA3 holds the same title
     * format. There is no edit extra.
     */
    public static void intentTravellingByActivityV1(Activity activity, String visibleForValList, String visibleForValList_FromLocationSelected, String visibleForValList_ToLocationSelected, JSONObject jsonObject) {
        Intent intent = new Intent(activity, TravellingByActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, visibleForValList);
        intent.putExtra(ExIntentKeys.INTENT_DATA2, 0);

        String title = "travelling " + visibleForValList_FromLocationSelected + " to " + visibleForValList_ToLocationSelected;
        intent.putExtra(ExIntentKeys.INTENT_DATA3, title);
        intent.putExtra(ExIntentKeys.INTENT_EXTRA_JSON, "" + jsonObject);

        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        activity.startActivity(intent);
    }

    /**
     * Opens the future-date screen with the same "travelling <from> to <to>" title in DATA3 and
     * false in DATA2.
     */
    public static void intentFutureDateActivity(Activity activity, String visibleForValList, String visibleForValList_FromLocationSelected, String visibleForValList_ToLocationSelected) {
        Intent intent = new Intent(activity, TravellingFutureDateActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, visibleForValList);
        intent.putExtra(ExIntentKeys.INTENT_DATA2, false);
        String title = "travelling " + visibleForValList_FromLocationSelected + " to " + visibleForValList_ToLocationSelected;
        intent.putExtra(ExIntentKeys.INTENT_DATA3, title);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        activity.startActivity(intent);
    }

    /**
     * Same as intentFutureDateActivity, plus the JSON object's text under INTENT_EXTRA_JSON.
     */
    public static void intentFutureDateActivityV1(Activity activity, String visibleForValList, String visibleForValList_FromLocationSelected, String visibleForValList_ToLocationSelected, JSONObject jsonObject) {
        Intent intent = new Intent(activity, TravellingFutureDateActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, visibleForValList);
        intent.putExtra(ExIntentKeys.INTENT_DATA2, false);
        String title = "travelling " + visibleForValList_FromLocationSelected + " to " + visibleForValList_ToLocationSelected;
        intent.putExtra(ExIntentKeys.INTENT_DATA3, title);
        intent.putExtra(ExIntentKeys.INTENT_EXTRA_JSON, "" + jsonObject);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        activity.startActivity(intent);
    }

    /**
     * Builds a minimal friend model from the token key and image URL, with request and fellow
     * status both "0", and hands it to intentNewProfileScreen. As in intentProfileWithModel,
     * HomeSlideActivity.context starts the profile rather than the activity passed in.
     */
    @Deprecated
    public static void intentPofileActivity(Activity activity, String tokenKey, String imageUrl) {
        FrndListModel dataModel = new FrndListModel();
        dataModel.setTokenId(tokenKey);
        dataModel.setImage(imageUrl);
        dataModel.setReqStatus("0");
        dataModel.setFellowStatus("0");
        intentNewProfileScreen(HomeSlideActivity.context, dataModel);

    }

    /**
     * Post list slots here: DATA1 is the screen name, DATA2 the event name, DATA3 the post id and
     * DATA6 the screen type. Other PostActivity launches below reuse the same slots for different
     * values, so check each one before changing a key.
     */
    public static void intentPostListActivity(Activity activity, String mEventName, String postId, String mScreenName, String screenType) {
        Intent postActivity = new Intent(activity, PostActivity.class);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA1, mScreenName);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA2, mEventName);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA3, postId);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA6, screenType);
        activity.startActivity(postActivity);
    }

    /**
     * Takes any Context and starts the screen through ApplicationClass.getInstance(). A start from
     * a non-activity context requires FLAG_ACTIVITY_NEW_TASK, which is why the flag is set. The
     * post id is written to both DATA6 and DATA7.
     */
    public static void intentKeywordTagPostListActivity(Context activity, String mScreenName, String mPostId) {
        Intent postActivity = new Intent(activity, PostActivity.class);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA1, mScreenName);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA6, mPostId);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA7, mPostId);
        postActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationClass.getInstance().startActivity(postActivity);
    }

    /**
     * Puts the same slots as intentPostListActivity, but the screen name is the second parameter
     * and the event name the third. Positional mix-ups between the two methods put the values in
     * the wrong slots.
     */
    public static void intentUserSpreadPostListActivity(Activity activity, String mScreenName, String mEventName, String postId, String screenType) {
        Intent postActivity = new Intent(activity, PostActivity.class);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA1, mScreenName);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA2, mEventName);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA3, postId);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA6, screenType);
        activity.startActivity(postActivity);
    }

    /**
     * Kudos post list: DATA1 is the screen name, DATA3 the post id, DATA4 the post name, DATA6 the
     * screen type and DATA9 the fellow token key.
     */
    public static void intentPostKudosListActivity(Activity activity, String activityPostId, String activityPostName, String screenName, String mScreenType, String fellowTokenKey) {
        Intent PostActivity = new Intent(activity, PostActivity.class);
        PostActivity.putExtra(ExIntentKeys.INTENT_DATA1, screenName);
        PostActivity.putExtra(ExIntentKeys.INTENT_DATA3, activityPostId);
        PostActivity.putExtra(ExIntentKeys.INTENT_DATA4, activityPostName);
        PostActivity.putExtra(ExIntentKeys.INTENT_DATA6, mScreenType);
        PostActivity.putExtra(ExIntentKeys.INTENT_DATA9, fellowTokenKey);
        activity.startActivity(PostActivity);
    }

    /**
     * Adds the profile summary model in DATA7 and a second post id in DATA8. The model compiles
     * against a putExtra overload, so it implements one of the Bundle-storable types.
     */
    public static void intentPostKudosListActivity(Activity activity, String activityPostId, String activityPostName, String screenName, String mScreenType, ProfileDetailsResponseModel mProfileSummeryModel, String mExabsitePostId, String fellowTokenKey) {
        Intent PostActivity = new Intent(activity, PostActivity.class);
        PostActivity.putExtra(ExIntentKeys.INTENT_DATA1, screenName);
        PostActivity.putExtra(ExIntentKeys.INTENT_DATA3, activityPostId);
        PostActivity.putExtra(ExIntentKeys.INTENT_DATA4, activityPostName);
        PostActivity.putExtra(ExIntentKeys.INTENT_DATA6, mScreenType);
        PostActivity.putExtra(ExIntentKeys.INTENT_DATA7, mProfileSummeryModel);
        PostActivity.putExtra(ExIntentKeys.INTENT_DATA8, mExabsitePostId);
        PostActivity.putExtra(ExIntentKeys.INTENT_DATA9, fellowTokenKey);
        activity.startActivity(PostActivity);
    }

    /**
     * The first parameter is named Activity, so inside this method that name means the variable,
     * not the Android class. The post id goes in DATA1, the event name in DATA3, the miles text in
     * DATA5 and the miles response object in DATA7.
     */
    public static void intentPostListForMilesSummery(Activity Activity, String mEventName, String mMilesExplurged, String postId, String screenType, MilesExplurgedResponse mMilesExplurgedResponse, String fellowTokenKey) {
        Intent postActivity = new Intent(Activity, PostActivity.class);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA1, postId);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA3, mEventName);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA5, mMilesExplurged);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA6, screenType);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA7, mMilesExplurgedResponse);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA9, fellowTokenKey);
        Activity.startActivity(postActivity);
    }

    /**
     * Here the post id moves to DATA1, the event name to DATA2, the miles text to DATA3 and the
     * fellow token to DATA4, while the screen type stays in DATA6.
     */
    public static void intentPostListActivity(Activity activity, String mEventName, String mMilesExplurged, String fellowTokenKey, String postId, String screenType) {
        Intent postActivity = new Intent(activity, PostActivity.class);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA1, postId);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA2, mEventName);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA3, mMilesExplurged);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA4, fellowTokenKey);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA6, screenType);
        activity.startActivity(postActivity);
    }

    /**
     * Puts the same five extras as intentPostListActivity (the miles overload), then tries to add
     * an analytics JSON string built from the wall-module post model. startActivity comes after
     * the catch, so a failure while building analytics only drops that extra and the screen still
     * opens.
     */
    public static void intentPostListActivityForAnalytics(Activity activity, com.lorrenia.wallmod.models.FeedsModel mFeedsModel, String mEventName, String mMilesExplurged, String fellowTokenKey, String postId, String screenType)
    {

        Intent postActivity = new Intent(activity, PostActivity.class);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA1, postId);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA2, mEventName);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA3, mMilesExplurged);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA4, fellowTokenKey);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA6, screenType);

        try
        {
            ExLog.ShowELog(ApplicationClass.class.getSimpleName(), "postMapClickV1");
            // The content type comes from the post type and its media count. A null media list
            // counts as 0, so a post with three media files passes 3. The map-strip activity
            // constant marks where the tap came from.
            ExAnalyticsUtil.Data mData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().
                    AnalyticsCaptureContentTypeForPost(mFeedsModel.getPostType(), mFeedsModel.getMediaFile() == null ? 0 : mFeedsModel.getMediaFile().size()), mFeedsModel.get_mFellowUserId(), mFeedsModel.getPostFellowStatus(), mFeedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Map_Strip_Without_Media, "");
            postActivity.putExtra(ExApiKeys.Analytics_Info, ExAnalyticsUtil.getInstance().PostAnalyticsInfo(activity, mData).toString());
        }
        catch (Exception e){}
        activity.startActivity(postActivity);
    }

    /**
     * Country or city list: DATA1 is the screen name, DATA2 the event name, DATA3 the city or
     * country, DATA4 the post id, DATA5 funcType and DATA9 the screen type.
     */
    public static void intentPostListForCountryCity(Activity activity, String mEventName, String mCityCountry, String postId, String mScreenName, String funcType,String screenType) {
        Intent postActivity = new Intent(activity, PostActivity.class);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA1, mScreenName);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA2, mEventName);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA3, mCityCountry);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA4, postId);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA5, funcType);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA9, screenType);
        activity.startActivity(postActivity);
    }

    /**
     * Same slots as intentPostListForCountryCity, plus the pin type in DATA11.
     */
    public static void intentPostListForCountryCityV1(Activity activity, String mEventName, String mCityCountry, String postId, String mScreenName, String funcType, String screenType, String mPinType) {
        Intent postActivity = new Intent(activity, PostActivity.class);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA1, mScreenName);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA2, mEventName);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA3, mCityCountry);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA4, postId);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA5, funcType);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA9, screenType);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA11, mPinType);
        activity.startActivity(postActivity);
    }

    /**
     * In this overload screenType fills DATA1, the slot that holds the screen name elsewhere. lat
     * goes in DATA9 and lng in DATA10, even though the parameters list lng before lat, so callers
     * must pass longitude first.
     */
    public static void intentPostListForCountryCity(Activity activity, String mEventName, String mCityCountry, String postId, String screenType, String funcType, String lng, String lat)
    {
        Intent postActivity = new Intent(activity, PostActivity.class);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA1, screenType);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA2, mEventName);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA3, mCityCountry);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA4, postId);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA5, funcType);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA9, lat);
        postActivity.putExtra(ExIntentKeys.INTENT_DATA10, lng);
        activity.startActivity(postActivity);
    }

    /**
     * Picks the picker by a case-insensitive match on the event name. "action-camera" opens
     * ExMainActivity with a media limit of 1 and requestFrom "profile_mod", and "action-gallery"
     * opens ExMediaV1Activity with the same requestFrom. The third action opens
     * ProfileExplurgedImagesActivity without requestFrom. Any other name, or null, leaves intent
     * null; the exception from the next call is caught, so nothing opens.
     */
    public static void requestCropHexagonPicV1(Activity activity, String mEventName)
    {
        try
        {
            Intent intent = null;
            if (mEventName.equalsIgnoreCase("action-camera"))
            {
                intent = new Intent(activity, ExMainActivity.class);
                intent.putExtra(Constants.MEDIA_ALLOWED_COUNT, 1);
                intent.putExtra("requestFrom", "profile_mod");
            }
            else if (mEventName.equalsIgnoreCase("action-gallery"))
            {
                intent = new Intent(activity, ExMediaV1Activity.class);
                intent.putExtra("requestFrom", "profile_mod");
            }
            else if (mEventName.equalsIgnoreCase("action-lorrenia"))
            {
                intent = new Intent(activity, ProfileExplurgedImagesActivity.class);
            }
            // The event name is always echoed under "ACTION", so the opened screen knows which of
            // the three choices started it.
            intent.putExtra("ACTION", mEventName);
            // All three targets share request code 5004, so the code alone does not tell the
            // caller which picker returned.
            activity.startActivityForResult(intent, 5004);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Same selection and extras as requestCropHexagonPicV1, but without a try/catch, so exceptions
     * from building or starting the Intent reach the caller.
     */
    public static void requestCropSquarePicV1(Activity activity, String mEventName)
    {
        Intent intent = null;
        if (mEventName.equalsIgnoreCase("action-camera"))
        {
            intent = new Intent(activity, ExMainActivity.class);
            intent.putExtra(Constants.MEDIA_ALLOWED_COUNT, 1);
            intent.putExtra("requestFrom", "profile_mod");
        }
        else if (mEventName.equalsIgnoreCase("action-gallery"))
        {
            intent = new Intent(activity, ExMediaV1Activity.class);
            intent.putExtra("requestFrom", "profile_mod");
        }
        else if (mEventName.equalsIgnoreCase("action-lorrenia"))
        {
            intent = new Intent(activity, ProfileExplurgedImagesActivity.class);
        }
        intent.putExtra("ACTION", mEventName);
        activity.startActivityForResult(intent, 5004);
    }

    /**
     * Instance method, reached through getInstance(). The user key goes in DATA1 and the screen
     * slides in.
     */
    public void findUserActivity(Activity activity, String userKey) {
        Intent findUserNo = new Intent(activity, FindUserActivity.class);
        findUserNo.putExtra(ExIntentKeys.INTENT_DATA1, userKey);
        activity.startActivity(findUserNo);
        activity.overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
    }

    /**
     * Puts the user key in DATA1, the address in DATA2 and the value returned by
     * ApplicationClass.getGAS() in DATA3. That value is read at launch time.
     */
    public void homeSearchPopulerLorreniaActivity(Activity activity, String userKey, String address) {
        Intent populerLorrenia = new Intent(activity, PopularPlacesActivity.class);
        populerLorrenia.putExtra(ExIntentKeys.INTENT_DATA1, userKey);
        populerLorrenia.putExtra(ExIntentKeys.INTENT_DATA2, address);
        populerLorrenia.putExtra(ExIntentKeys.INTENT_DATA3,ApplicationClass.getGAS());
        activity.startActivity(populerLorrenia);
        activity.overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
    }

    /**
     * The fellow token is put with putSerializable and the screen type with putString into a
     * Bundle. putExtras then merges that Bundle into the Intent's extras.
     */
    public static void intentLorreniaLevelDetails(Activity activity, String mFellowTokenKey, String mScreenType) {
        Intent intent = new Intent(activity, LorreniaLevelDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ExIntentKeys.INTENT_DATA1, mFellowTokenKey);
        bundle.putString(ExIntentKeys.INTENT_SCREEN_TYPE, mScreenType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
    }

    /**
     * Same two extras as the level details launch, sent to the reward screen.
     */
    public static void intentLorreniaLevelRewardDetails(Activity activity, String mFellowTokenKey, String mScreenType) {
        Intent intent = new Intent(activity, LorreniaLevelRewardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ExIntentKeys.INTENT_DATA1, mFellowTokenKey);
        bundle.putString(ExIntentKeys.INTENT_SCREEN_TYPE, mScreenType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
    }

    /**
     * Adds confetti options: the show flag set to true, the profile screen type as the source, and
     * the reward id as the confetti data.
     */
    public static void intentLorreniaLevelRewardDetails(Activity activity, String mFellowTokenKey, String mScreenType,String mRewardId) {
        Intent intent = new Intent(activity, LorreniaLevelRewardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ExIntentKeys.INTENT_DATA1, mFellowTokenKey);
        bundle.putString(ExIntentKeys.INTENT_SCREEN_TYPE, mScreenType);
        bundle.putBoolean(ExIntentKeys.INTENT_SHOW_CONFETTI, true);
        bundle.putString(ExIntentKeys.INTENT_SHOW_CONFETTI_FROM, ExPublicEnumVar.ScreenType.profile.toString());
        bundle.putString(ExIntentKeys.INTENT_CONFETTI_DATA, mRewardId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
    }

    /**
     * Opens the user rewards screen with the fellow token in DATA1 and the screen type.
     */
    public static void intentUserRewardsActivity(Activity activity, String mFellowTokenKey, String mScreenType) {
        Intent intent = new Intent(activity, ExUserRewardsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ExIntentKeys.INTENT_DATA1, mFellowTokenKey);
        bundle.putString(ExIntentKeys.INTENT_SCREEN_TYPE, mScreenType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
    }

    /**
     * Same as intentUserRewardsActivity, plus the reward id in DATA2, which is what sets it apart
     * as the variant that opens a reward's details.
     */
    public static void intentUserRewardsActivityWithOpenDetails(Activity activity,String mFellowTokenKey, String mScreenType,String mRewardId)
    {
        Intent intent = new Intent(activity, ExUserRewardsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ExIntentKeys.INTENT_DATA1, mFellowTokenKey);
        bundle.putString(ExIntentKeys.INTENT_SCREEN_TYPE, mScreenType);
        bundle.putSerializable(ExIntentKeys.INTENT_DATA2, mRewardId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
    }

    /**
     * Shows the level count sheet through fm. DATA1 holds data1, DATA2 holds mScreenType, and
     * DATA3 holds the boolean parameter that is named screenType.
     */
    public static void intentUserExLevelCountBSheet(Activity activity, String data1, String mScreenType,boolean screenType,FragmentManager fm)
    {
        BSExLevelCountSummeryFragment dashboardBsheet = new BSExLevelCountSummeryFragment();
        Bundle args = new Bundle();
        args.putString(ExIntentKeys.INTENT_DATA1, data1);
        args.putString(ExIntentKeys.INTENT_DATA2, mScreenType);
        args.putBoolean(ExIntentKeys.INTENT_DATA3, screenType);
        dashboardBsheet.setArguments(args);
        dashboardBsheet.show(fm, dashboardBsheet.getTag());
    }

    /**
     * The Bundle is empty, so the theme screen starts with no extras.
     */
    public static void intentDarkModeOnOffDetails(Activity activity) {
        Intent intent = new Intent(activity, ThemeModesActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
    }

    /**
     * Extends intentLorreniaLevelDetails: isProfile goes in DATA2 as a boolean and the fellow user
     * id in DATA3.
     */
    public static void intentLorreniaLevelDetails(Activity activity, String mFellowTokenKey, String mScreenType, boolean isProfile, String mFellowUserId) {
        Intent intent = new Intent(activity, LorreniaLevelDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ExIntentKeys.INTENT_DATA1, mFellowTokenKey);
        bundle.putString(ExIntentKeys.INTENT_SCREEN_TYPE, mScreenType);
        bundle.putBoolean(ExIntentKeys.INTENT_DATA2, isProfile);
        bundle.putString(ExIntentKeys.INTENT_DATA3, mFellowUserId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
    }

    /**
     * The screen id comes from the stored engagementScreenName preference, not from mScreenType.
     * wall gives 1, memorylane 2, notification 3, dashboard 5 and profile 6, matched
     * case-insensitively; any other value keeps the default 1. A null preference throws inside the
     * try, so no service starts.
     */
    public static void startPostEngagementCallAPIService(Context activity, String mPostId, int engagementType, String mScreenType) {

        try
        {
            // Map the stored engagement screen name to the numeric screen type sent to the service
            int mScreenTypeID = 1;
            String value = ApplicationClass.getSession().readPrefParameter(SessionKeys.engagementScreenName);
            if(value.equalsIgnoreCase(ExPublicEnumVar.ScreenType.wall.toString()))
                mScreenTypeID = 1;
            else if (value.equalsIgnoreCase(ExPublicEnumVar.ScreenType.memorylane.toString()))
                mScreenTypeID = 2;
            else if (value.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString()))
                mScreenTypeID = 3;
            else if (value.equalsIgnoreCase(ExPublicEnumVar.ScreenType.dashboard.toString()))
                mScreenTypeID = 5;
            else if (value.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profile.toString()))
                mScreenTypeID = 6;

            // The service is started directly with startService. If the platform refuses a start
            // from the background, the exception is swallowed and the engagement is not sent.
            final Intent mServiceIntent = new Intent(activity, PostEngagementCallAPIService.class);
            mServiceIntent.putExtra("postId", mPostId);
            // All three values travel as strings. For example, engagementType 4 with the profile
            // preference sends "4" and "6".
            mServiceIntent.putExtra("engagementType", engagementType + "");
            mServiceIntent.putExtra("screenType", mScreenTypeID + "");
            activity.startService(mServiceIntent);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Same screen mapping as startPostEngagementCallAPIService, plus the media id under
     * "Post_Media_Id". A null mMediaId is sent as the text "null".
     */
    public static void startPostEngagementCallAPIServiceV1(Context activity, String mPostId, int engagementType, String mScreenType, String mMediaId) {

        try
        {
            int mScreenTypeID = 1;
            String value = ApplicationClass.getSession().readPrefParameter(SessionKeys.engagementScreenName);
            if(value.equalsIgnoreCase(ExPublicEnumVar.ScreenType.wall.toString()))
                mScreenTypeID = 1;
            else if (value.equalsIgnoreCase(ExPublicEnumVar.ScreenType.memorylane.toString()))
                mScreenTypeID = 2;
            else if (value.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString()))
                mScreenTypeID = 3;
            else if (value.equalsIgnoreCase(ExPublicEnumVar.ScreenType.dashboard.toString()))
                mScreenTypeID = 5;
            else if (value.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profile.toString()))
                mScreenTypeID = 6;

            final Intent mServiceIntent = new Intent(activity, PostEngagementCallAPIService.class);
            mServiceIntent.putExtra("postId", mPostId);
            mServiceIntent.putExtra("engagementType", engagementType + "");
            mServiceIntent.putExtra("screenType", mScreenTypeID + "");
            mServiceIntent.putExtra("Post_Media_Id", mMediaId + "");
            activity.startService(mServiceIntent);
        }
        catch (Exception e)
        {
        }
    }
    /**
     * Takes the whole post model and sends its media id and analytics object. On the wall, screen
     * id 1, a shared post reports its parent post's id; on every other screen the post's own id is
     * sent.
     */
    public static void startPostEngagementCallAPIService(Context activity, AppDataModel mPostId, int engagementType, String mScreenType) {

        try
        {
            int mScreenTypeID = 1;
            String value = ApplicationClass.getSession().readPrefParameter(SessionKeys.engagementScreenName);
            if(value.equalsIgnoreCase(ExPublicEnumVar.ScreenType.wall.toString()))
                mScreenTypeID = 1;
            else if (value.equalsIgnoreCase(ExPublicEnumVar.ScreenType.memorylane.toString()))
                mScreenTypeID = 2;
            else if (value.equalsIgnoreCase(ExPublicEnumVar.ScreenType.notification.toString()))
                mScreenTypeID = 3;
            else if (value.equalsIgnoreCase(ExPublicEnumVar.ScreenType.dashboard.toString()))
                mScreenTypeID = 5;
            else if (value.equalsIgnoreCase(ExPublicEnumVar.ScreenType.profile.toString()))
                mScreenTypeID = 6;

            final Intent mServiceIntent = new Intent(activity, PostEngagementCallAPIService.class);
            // The inner if-else is the entire body of this if, so the final else belongs to the
            // screen check. For example, on the wall with Post_Shared "1" the parent id is sent;
            // on memorylane the post's own id is sent even for a shared post.
            if(mScreenTypeID==1)

                if(mPostId.getPost_Shared().equals("1"))
                    mServiceIntent.putExtra("postId", mPostId.getShared_Post_Parent_ID());
                else
                    mServiceIntent.putExtra("postId", mPostId.getPostId());

            else
                mServiceIntent.putExtra("postId", mPostId.getPostId());

            mServiceIntent.putExtra("engagementType", engagementType + "");
            mServiceIntent.putExtra("screenType", mScreenTypeID + "");
            mServiceIntent.putExtra("Post_Media_Id", mPostId.getMediaId() + "");
            // If reading the analytics object throws, an empty JSON object, "{}", is sent instead,
            // so the service always gets this extra.
            try {
                mServiceIntent.putExtra(ExApiKeys.Analytics_Info, mPostId.getAnalyticsObj() + "");
            } catch (Exception e) {
                mServiceIntent.putExtra(ExApiKeys.Analytics_Info, new JsonObject() + "");
            }
            activity.startService(mServiceIntent);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Returns without doing anything when activity is null. Otherwise it passes the session's
     * token, private key, device id and first name, the fixed contact flow constant and the API
     * base URL to the contacts screen.
     */
    public void startContactsSyncActivity(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, ExContactsActivity.class);
            intent.putExtra(ExApiKeys.User_TokenKey, ApplicationClass.getSession().getTokenId());
            intent.putExtra(ExApiKeys.User_Private_Key, ApplicationClass.getSession().getPrivateKey());
            intent.putExtra(ExConUtils.CONTACT_FLOW, ExConUtils.CONTACT_FLOW_FROM_SEARCH_FELLOW_EXPLURGERS);
            intent.putExtra(ExConUtils.DEVICE_ID, ApplicationClass.getSession().getString(ExApiKeys.Device_ID));
            intent.putExtra(ExConUtils.User_FirstName, ApplicationClass.getSession().getString(ExApiKeys.User_FirstName));
            intent.putExtra(ExConUtils.BASE_URL, ExApiUrls.BaseUrl);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
        }
    }

    public static void bottomSheetStaticMapTakeScreenShootV2(Activity activity, FragmentManager fragmentManager, String mPostId, String mScreenName, String mMapData, String mEventName, String mMiles, String lat, String lng, String mPostCount, boolean isCurrentLocationShow,boolean isPathRequired)
    {
        // mPostCount is parsed into the map type. "3" gives 3, while null, empty or non-numeric
        // text keeps the default 1, because the parse error is caught.
        int mMapType = 1;
        try
        {
            mMapType = Integer.parseInt(mPostCount);
        }
        catch (Exception e){}

        try
        {
            BSMapScreenshotFragment dashboardBsheet = new BSMapScreenshotFragment();
            Bundle args = new Bundle();
            // DATA1 to DATA7 carry the post id, screen name, map data, event name, miles, lat and
            // lng in that order. DATA8 is the parsed map type, DATA9 whether to show the current
            // location, and DATA10 whether a path is drawn.
            args.putString(ExIntentKeys.INTENT_DATA1, mPostId);
            args.putString(ExIntentKeys.INTENT_DATA2, mScreenName);
            args.putString(ExIntentKeys.INTENT_DATA3, mMapData);
            args.putString(ExIntentKeys.INTENT_DATA4, mEventName);
            args.putString(ExIntentKeys.INTENT_DATA5, mMiles);
            args.putString(ExIntentKeys.INTENT_DATA6, lat);
            args.putString(ExIntentKeys.INTENT_DATA7, lng);
            args.putInt(ExIntentKeys.INTENT_DATA8, mMapType);
            args.putBoolean(ExIntentKeys.INTENT_DATA9, isCurrentLocationShow);
            args.putBoolean(ExIntentKeys.INTENT_DATA10, isPathRequired);
            dashboardBsheet.setArguments(args);
            // Any failure while building or showing the sheet is swallowed, so the caller cannot
            // tell whether it appeared.
            dashboardBsheet.show(fragmentManager, dashboardBsheet.getTag());
        }
        catch (Exception e){}
    }

    /**
     * Opens the sheet that draws the static map from source to destination (with the place's
     * icon) and takes its picture for the post.
     */
    public void bottomSheetStaticMapTakePrintOnDemand(Activity activity, FragmentManager fragmentManager, String sourceLocation, String sourceName, String destinationLocation, String destinationName, String placeIconData, String placeId, boolean isShowDialog) {
        // The source location and name go in DATA1 and DATA2, the destination location and name in
        // DATA3 and DATA4, the icon data in DATA5, the place id in DATA6 and the dialog flag in
        // DATA7. There is no try/catch, unlike the V2 map sheet.
        BSMapScreenshotFragmentOnDemand mapSheet = new BSMapScreenshotFragmentOnDemand();
        Bundle args = new Bundle();
        args.putString(ExIntentKeys.INTENT_DATA1, sourceLocation);
        args.putString(ExIntentKeys.INTENT_DATA2, sourceName);
        args.putString(ExIntentKeys.INTENT_DATA3, destinationLocation);
        args.putString(ExIntentKeys.INTENT_DATA4, destinationName);
        args.putString(ExIntentKeys.INTENT_DATA5, placeIconData);
        args.putString(ExIntentKeys.INTENT_DATA6, placeId);
        args.putBoolean(ExIntentKeys.INTENT_DATA7, isShowDialog);
        mapSheet.setArguments(args);
        mapSheet.show(fragmentManager, mapSheet.getTag());
    }

    /**
     * Opens the place screen for the place; the result comes back under requestCode.
     */
    public void intentPlaceDetailWithPlaceResponse(Activity activity, PlaceResponseModel placeResponse, int requestCode, String screenType) {
        Intent intent = new Intent(activity, com.lordador.Wall.PlaceDetailsActivity.class);
        // The place model goes in DATA3 and the screen type in DATA4. DATA1 and DATA2 are not set.
        intent.putExtra(ExIntentKeys.INTENT_DATA3, placeResponse);
        intent.putExtra(ExIntentKeys.INTENT_DATA4, screenType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Puts the spread status in DATA1, the launch flag in DATA3 and the spread type in DATA4. A
     * non-null fragment starts the screen and receives the result; otherwise the activity does.
     */
    public static void intentExSpreadActivityWithModel(Activity activity, Fragment fragment, com.lorrenia.wallmod.models.FeedsModel
        mFeedsModel, String strInSpread, String strSpreadType, boolean isLaunch, int requestExSpreadPost) {
    Intent intent = new Intent(activity, ExSpreadActivity.class);
    intent.putExtra(ExIntentKeys.INTENT_DATA1, strInSpread);
    intent.putExtra(ExIntentKeys.INTENT_DATA3, isLaunch);
    intent.putExtra(ExIntentKeys.INTENT_DATA4, strSpreadType);
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    if (fragment!= null)
        fragment.startActivityForResult(intent, requestExSpreadPost);
    else
        activity.startActivityForResult(intent, requestExSpreadPost);
    }

    /**
     * Like intentExSpreadActivityWithModel, plus an analytics JSON string under Analytics_Info.
     * That string is built outside any try/catch, so an exception there, for example from a null
     * model, stops the launch before the screen starts.
     */
    public static void intentExSpreadActivityWithModelForAnalytics(Activity activity, Fragment fragment, com.lorrenia.wallmod.models.FeedsModel
            mFeedsModel, String strInSpread, String strSpreadType, boolean isLaunch, int requestExSpreadPost) {
        Intent intent = new Intent(activity, ExSpreadActivity.class);
        intent.putExtra(ExIntentKeys.INTENT_DATA1, strInSpread);
        intent.putExtra(ExIntentKeys.INTENT_DATA3, isLaunch);
        intent.putExtra(ExIntentKeys.INTENT_DATA4, strSpreadType);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Built like the map-strip analytics in intentPostListActivityForAnalytics, but with the
        // say-and-spread activity constant. A null media list again counts as 0 media.
        ExAnalyticsUtil.Data mData = new ExAnalyticsUtil.Data(ExAnalyticsUtil.Type_Post, ExAnalyticsUtil.Request_Type_ENG, ExAnalyticsUtil.Analytics_Screen_Default, ExAnalyticsUtil.getInstance().
                AnalyticsCaptureContentTypeForPost(mFeedsModel.getPostType(), mFeedsModel.getMediaFile() == null ? 0 : mFeedsModel.getMediaFile().size()), mFeedsModel.get_mFellowUserId(), mFeedsModel.getPostFellowStatus(), mFeedsModel.getPostId(), ExAnalyticsUtil.POST_ACTIVITY_Say_And_Spread_Post, "");
        intent.putExtra(ExApiKeys.Analytics_Info, ExAnalyticsUtil.getInstance().PostAnalyticsInfo(activity, mData) + "");

        if (fragment!= null)
            fragment.startActivityForResult(intent, requestExSpreadPost);
        else
            activity.startActivityForResult(intent, requestExSpreadPost);
    }

    public static void intentMemoryLane(Activity activity)
    {
        Intent memoryLaneIntent = new Intent(activity, MemoryLaneActivity.class);
        // On a new Intent, addFlags and setFlags give the same result here, because no other flags
        // are set.
        memoryLaneIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(memoryLaneIntent);
    }

    /**
     * Builds a profile summary from the friend model. The name fills both first name and user
     * name, the image fills both picture fields, and cover, gender and birth date are blank. The
     * summary goes into ExProfile with the wall background colour before ExUserProfileActivity
     * starts for INTENT_PROFILE_REQUEST_CODE. The model's token id must be non-null, since it is
     * compared with no guard.
     */
    public static void intentNewProfileScreen(Activity mContext, FrndListModel model) {

        ProfileDetailsResponseModel profileDetailsModel = new ProfileDetailsResponseModel();
        profileDetailsModel.setUserTokenkey(model.getTokenId());
        profileDetailsModel.setUserFirstName(model.getName());
        profileDetailsModel.setUserName(model.getName());
        profileDetailsModel.setUserWallProfilePic(model.getImage());
        profileDetailsModel.setUserThumbProfilePic(model.getImage());
        profileDetailsModel.setFellowStatus(model.getFellowStatus());
        profileDetailsModel.setFellowUserID(model.getUserId());
        profileDetailsModel.setUserProfileCover("");
        profileDetailsModel.setUserGender("");
        profileDetailsModel.setUserDob("");
        profileDetailsModel.setExplurgedLevel(model.getFellowLevel());

        // If the friend's token matches the stored user token, ignoring case, the user is opening
        // their own profile. Their session name, city, country, gender, birth date, pictures,
        // cover and level then replace the friend-model values.
        if (model.getTokenId().equalsIgnoreCase(ApplicationClass.getSession().readPrefParameter(ExApiKeys.User_TokenKey)))
        {
            profileDetailsModel.setUserFirstName(ApplicationClass.getSession().getName());
            profileDetailsModel.setUserName(ApplicationClass.getSession().getName());
            profileDetailsModel.setUserCity(ApplicationClass.getSession().getUserCity());
            profileDetailsModel.setUserCountry(ApplicationClass.getSession().getUserCountry());
            profileDetailsModel.setUserGender(ApplicationClass.getSession().getUserGender());
            profileDetailsModel.setUserDob(ApplicationClass.getSession().getUserDob());
            profileDetailsModel.setUserWallProfilePic(ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfilePic));
            profileDetailsModel.setUserThumbProfilePic(ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfilePic));
            profileDetailsModel.setUserProfileCover(ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfileCoverPic));
            profileDetailsModel.setExplurgedLevel(ApplicationClass.getSession().getExplurgedLevel());
        }


        // ExProfile is one shared holder, so the most recent profile launch overwrites any earlier
        // summary. It must be set before the start call.
        ExProfile.getInstance().setProfileSummeryModel(profileDetailsModel);
        ExProfile.getInstance().setAppBackgroundColor(ApplicationClass.getSession().getWallBackgroudColor());


        // Both log lines only print the two stored token keys next to the requested one for
        // diagnosis. They change nothing.
        ExLog.ShowELog("ExProfileFragment", "Activity1 mUserTokenKey " + BaseActivity.TOKENKEY + " mRequestForTokenKey " + model.getTokenId());
        ExLog.ShowELog("ExProfileFragment", "Activity2 mUserTokenKey " + ApplicationClass.getSession().getTokenId() + " mRequestForTokenKey " + model.getTokenId());
        Intent exUserProfileActivity = new Intent(mContext, ExUserProfileActivity.class);
        exUserProfileActivity.putExtra(ExIntentKeys.INTENT_USER_TOKEN_KEY, ApplicationClass.getSession().getTokenId());
        exUserProfileActivity.putExtra(ExIntentKeys.INTENT_USER_PRIVATE_KEY, ApplicationClass.getSession().getPrivateKey());
        exUserProfileActivity.putExtra(ExIntentKeys.INTENT_FRIEND_TOKEN_KEY, profileDetailsModel.getUserTokenkey());
        // The profile tab is hidden by default and turned on only in the HomeSlideActivity branch
        // below.
        exUserProfileActivity.putExtra(ExIntentKeys.INTENT_PROFILE_TAB_VISIBLE, false);

        // The screen type follows the caller's class: SplashActivity sends pushNotification,
        // HomeSlideActivity sends home with the tab visible, and any other activity sends
        // otherScreen.
        if (mContext != null && mContext.getPackageName() != null)
        {
            if (mContext instanceof SplashActivity)

            {
                exUserProfileActivity.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.pushNotification.toString());
                ExLog.ShowELog("Profile_1 mScreenType", "mScreenType " + ExPublicEnumVar.ScreenType.pushNotification.toString());
            }
            else if (mContext instanceof HomeSlideActivity)
            {
                exUserProfileActivity.putExtra(ExIntentKeys.INTENT_PROFILE_TAB_VISIBLE, true);
                exUserProfileActivity.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.home.toString());
                ExLog.ShowELog("Profile_1 mScreenType", "mScreenType " + ExPublicEnumVar.ScreenType.home.toString());
            }
            else
            {
                exUserProfileActivity.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.otherScreen.toString());
                ExLog.ShowELog("Profile_1 mScreenType", "mScreenType " + ExPublicEnumVar.ScreenType.otherScreen.toString());
            }
        }
        else
        {
            exUserProfileActivity.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.otherScreen.toString());
        }

        // The calling activity receives the result under INTENT_PROFILE_REQUEST_CODE.
        mContext.startActivityForResult(exUserProfileActivity, ExIntentKeys.INTENT_PROFILE_REQUEST_CODE);
    }

    /**
     * Fragment variant of intentNewProfileScreen. The whole body sits in an empty catch, so any
     * failure leaves no profile and no error. Callers other than splash or home get the
     * otherLocation screen type rather than otherScreen.
     */
    public static void intentNewProfileScreen(Activity mContext, Fragment mFragment, FrndListModel model) {
        try
        {
        ProfileDetailsResponseModel profileDetailsModel = new ProfileDetailsResponseModel();
        profileDetailsModel.setUserTokenkey(model.getTokenId());
        profileDetailsModel.setUserFirstName(model.getName());
        profileDetailsModel.setUserName(model.getName());
        profileDetailsModel.setUserWallProfilePic(model.getImage());
        profileDetailsModel.setUserThumbProfilePic(model.getImage());
        profileDetailsModel.setFellowStatus(model.getFellowStatus());
        profileDetailsModel.setFellowUserID(model.getUserId());
        profileDetailsModel.setUserProfileCover("");
        profileDetailsModel.setUserGender("");
        profileDetailsModel.setUserDob("");
        profileDetailsModel.setExplurgedLevel(model.getFellowLevel());

        // Same own-profile check as in intentNewProfileScreen: a case-insensitive token match
        // swaps in the session's own details.
        if (model.getTokenId().equalsIgnoreCase(ApplicationClass.getSession().readPrefParameter(ExApiKeys.User_TokenKey)))
        {
            profileDetailsModel.setUserFirstName(ApplicationClass.getSession().getName());
            profileDetailsModel.setUserName(ApplicationClass.getSession().getName());
            profileDetailsModel.setUserCity(ApplicationClass.getSession().getUserCity());
            profileDetailsModel.setUserCountry(ApplicationClass.getSession().getUserCountry());
            profileDetailsModel.setUserGender(ApplicationClass.getSession().getUserGender());
            profileDetailsModel.setUserDob(ApplicationClass.getSession().getUserDob());
            profileDetailsModel.setUserWallProfilePic(ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfilePic));
            profileDetailsModel.setUserThumbProfilePic(ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfilePic));
            profileDetailsModel.setUserProfileCover(ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfileCoverPic));
            profileDetailsModel.setExplurgedLevel(ApplicationClass.getSession().getExplurgedLevel());
        }


        ExProfile.getInstance().setProfileSummeryModel(profileDetailsModel);
        ExProfile.getInstance().setAppBackgroundColor(ApplicationClass.getSession().getWallBackgroudColor());

        Intent exUserProfileActivity = new Intent(mContext, ExUserProfileActivity.class);
        exUserProfileActivity.putExtra(ExIntentKeys.INTENT_USER_TOKEN_KEY, ApplicationClass.getSession().getTokenId());
        exUserProfileActivity.putExtra(ExIntentKeys.INTENT_USER_PRIVATE_KEY, ApplicationClass.getSession().getPrivateKey());
        exUserProfileActivity.putExtra(ExIntentKeys.INTENT_FRIEND_TOKEN_KEY, profileDetailsModel.getUserTokenkey());
        exUserProfileActivity.putExtra(ExIntentKeys.INTENT_PROFILE_TAB_VISIBLE, false);

        if (mContext != null && mContext.getPackageName() != null)
        {
            if (mContext instanceof SplashActivity)

            {
                exUserProfileActivity.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.pushNotification.toString());
                ExLog.ShowELog("Profile_1 mScreenType", "mScreenType " + ExPublicEnumVar.ScreenType.pushNotification.toString());
            }
            else if (mContext instanceof HomeSlideActivity)
            {
                exUserProfileActivity.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.home.toString());
                ExLog.ShowELog("Profile_1 mScreenType", "mScreenType " + ExPublicEnumVar.ScreenType.home.toString());
                exUserProfileActivity.putExtra(ExIntentKeys.INTENT_PROFILE_TAB_VISIBLE, true);
            }
            else
            {
                // This overload uses otherLocation here, where the activity-only overloads use
                // otherScreen.
                exUserProfileActivity.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.otherLocation.toString());
                ExLog.ShowELog("Profile_1 mScreenType", "mScreenType " + ExPublicEnumVar.ScreenType.otherLocation.toString());
            }
        }
        else
        {
            exUserProfileActivity.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.otherLocation.toString());
            ExLog.ShowELog("Profile_1 mScreenType", "mScreenType " + ExPublicEnumVar.ScreenType.otherLocation.toString());
        }

        // The fragment starts the profile, so the fragment's onActivityResult gets
        // INTENT_PROFILE_REQUEST_CODE.
        mFragment.startActivityForResult(exUserProfileActivity, ExIntentKeys.INTENT_PROFILE_REQUEST_CODE);
    }
    catch (Exception e){}
    }

    /**
     * Same flow as intentNewProfileScreen, with no try/catch and otherScreen as the fallback type.
     * The only difference is that every name set on the summary first passes through
     * EncodeUtils.decodeString.
     */
    public static void intentNewProfileScreenV2(Activity mContext, FrndListModel model) {



        ProfileDetailsResponseModel profileDetailsModel = new ProfileDetailsResponseModel();
        profileDetailsModel.setUserTokenkey(model.getTokenId());
        // Both the first name and the user name take the decoded value of the friend model's name.
        profileDetailsModel.setUserFirstName(EncodeUtils.decodeString(model.getName()));
        profileDetailsModel.setUserName(EncodeUtils.decodeString(model.getName()));
        profileDetailsModel.setUserWallProfilePic(model.getImage());
        profileDetailsModel.setUserThumbProfilePic(model.getImage());
        profileDetailsModel.setFellowStatus(model.getFellowStatus());
        profileDetailsModel.setFellowUserID(model.getUserId());
        profileDetailsModel.setUserProfileCover("");
        profileDetailsModel.setUserGender("");
        profileDetailsModel.setUserDob("");
        profileDetailsModel.setExplurgedLevel(model.getFellowLevel());

       if (model.getTokenId().equalsIgnoreCase(ApplicationClass.getSession().readPrefParameter(ExApiKeys.User_TokenKey)))
        {
            // The session's own name is decoded the same way before it replaces the friend-model
            // name.
            profileDetailsModel.setUserFirstName(EncodeUtils.decodeString(ApplicationClass.getSession().getName()));
            profileDetailsModel.setUserName(EncodeUtils.decodeString(ApplicationClass.getSession().getName()));
            profileDetailsModel.setUserCity(ApplicationClass.getSession().getUserCity());
            profileDetailsModel.setUserCountry(ApplicationClass.getSession().getUserCountry());
            profileDetailsModel.setUserGender(ApplicationClass.getSession().getUserGender());
            profileDetailsModel.setUserDob(ApplicationClass.getSession().getUserDob());
            profileDetailsModel.setUserWallProfilePic(ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfilePic));
            profileDetailsModel.setUserThumbProfilePic(ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfilePic));
            profileDetailsModel.setUserProfileCover(ApplicationClass.getSession().readPrefParameter(SessionKeys.UserProfileCoverPic));
            profileDetailsModel.setExplurgedLevel(ApplicationClass.getSession().getExplurgedLevel());
        }


        ExProfile.getInstance().setProfileSummeryModel(profileDetailsModel);
        ExProfile.getInstance().setAppBackgroundColor(ApplicationClass.getSession().getWallBackgroudColor());

        Intent exUserProfileActivity = new Intent(mContext, ExUserProfileActivity.class);
        exUserProfileActivity.putExtra(ExIntentKeys.INTENT_USER_TOKEN_KEY, ApplicationClass.getSession().getTokenId());
        exUserProfileActivity.putExtra(ExIntentKeys.INTENT_USER_PRIVATE_KEY, ApplicationClass.getSession().getPrivateKey());
        exUserProfileActivity.putExtra(ExIntentKeys.INTENT_FRIEND_TOKEN_KEY, profileDetailsModel.getUserTokenkey());
        exUserProfileActivity.putExtra(ExIntentKeys.INTENT_PROFILE_TAB_VISIBLE, false);

        if (mContext != null && mContext.getPackageName() != null)
        {
            if (mContext instanceof SplashActivity)

            {
                exUserProfileActivity.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.pushNotification.toString());
                ExLog.ShowELog("Profile_1 mScreenType", "mScreenType " + ExPublicEnumVar.ScreenType.pushNotification.toString());
            }
            else if (mContext instanceof HomeSlideActivity)
            {
                exUserProfileActivity.putExtra(ExIntentKeys.INTENT_PROFILE_TAB_VISIBLE, true);
                exUserProfileActivity.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.home.toString());
                ExLog.ShowELog("Profile_1 mScreenType", "mScreenType " + ExPublicEnumVar.ScreenType.home.toString());
            }
            else
            {
                exUserProfileActivity.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.otherScreen.toString());
                ExLog.ShowELog("Profile_1 mScreenType", "mScreenType " + ExPublicEnumVar.ScreenType.otherScreen.toString());
            }
        }
        else
        {
            exUserProfileActivity.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ExPublicEnumVar.ScreenType.otherScreen.toString());
            ExLog.ShowELog("Profile_1 mScreenType", "mScreenType " + ExPublicEnumVar.ScreenType.otherScreen.toString());
        }

        mContext.startActivityForResult(exUserProfileActivity, ExIntentKeys.INTENT_PROFILE_REQUEST_CODE);
    }


    /**
     * Instance method that does nothing for a null model. A reward status of "0" or a pause flag
     * of "1" shows the inactive sheet. For example, status "1" with pause "0" shows the active
     * sheet, while status "1" with pause "1" shows the inactive one.
     */
    public void openBottomSheetRewardsInfoFragment(RewardInfoModel mRewardInfoModel, String mScreenType, FragmentManager mFragmentManager)
    {
        if(mRewardInfoModel!=null)
        {
            // Only the screen type, plus false in DATA1 for the inactive sheet, goes in the
            // arguments. The reward model itself reaches either sheet through the ExRewards
            // holder, so it is stored before the sheet is shown.
            ExRewards.getInstance().setRewardInfoModel(mRewardInfoModel);
            // Status is tested first. When it equals "0", the pause flag is never read; otherwise
            // a null pause value throws out to the caller, as does a null status.
            if(mRewardInfoModel.getRewardStatus().equalsIgnoreCase("0")|| mRewardInfoModel.getRewardPause().equalsIgnoreCase("1"))
            {
                BSheetRewardsInactiveFragment dashboardBsheet = new BSheetRewardsInactiveFragment();
                Bundle args = new Bundle();
                args.putBoolean(ExIntentKeys.INTENT_DATA1, false);
                args.putString(ExIntentKeys.INTENT_DATA2,mScreenType);
                dashboardBsheet.setArguments(args);
                dashboardBsheet.show(mFragmentManager, dashboardBsheet.getTag());
            }
            else
            {
                BSheetRewardsFragment dashboardBsheet = new BSheetRewardsFragment();
                Bundle args = new Bundle();
                args.putString(ExIntentKeys.INTENT_DATA2,mScreenType);
                dashboardBsheet.setArguments(args);
                dashboardBsheet.show(mFragmentManager, dashboardBsheet.getTag());
            }
        }
    }

}
