/*
 * Process-wide holder for profile, rewards and analytics state shared across screens, reached
 * through getInstance. Most members are plain setters and getters over one field each; a few add
 * behavior: the user token key list works as a stack whose last entry is the current key, two maps
 * cache per-request models keyed by request token key, and the activity is held weakly.
 * clearInstance swaps in a fresh object, so callers must re-fetch getInstance afterwards, since
 * any reference kept from before still points at the old state. setWebViewRewardContent builds an
 * off-screen WebView from HTML text.
 */
package com.lorrenia.profilemod.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorrenia.models_module.profile.ProfileDetailsBaseModel;
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.models_module.rewards.RewardInfoModel;
import com.lorrenia.models_module.rewards.RewardsBaseModel;
import com.lorrenia.models_module.rewards.RewardsCatModel;
import com.lorrenia.profilemod.listeners.ProfileClickListener;
import com.lorrenia.profilemod.models.ExProfileBaseModel;
import com.lorrenia.profilemod.models.profile.ExProfilesSummeryModel;
import com.lorrenia.resources.logs.ExLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExProfile {

    public boolean isProfileHandleOn = true;
    ProfileDetailsResponseModel profileDetailsResponseModel;


    String lorreniaSummaryApiResponse;
    RewardInfoModel rewardInfoModel;
    RewardsCatModel rewardsCatModel;
    String appBackgroundColor;
    /**
     * Keys added by setProfileUserTokenKey; the last element is the one getProfileUserTokenKey
     * returns, so the list behaves as a stack.
     */
    List<String> profileUserTokenKey = new ArrayList<String>();
    List<String> profileUserNameList = new ArrayList<String>();
    /**
     * Per-request cache of profile details, keyed by the request token key the caller chose; a
     * later put with the same key replaces the earlier model.
     */
    HashMap<String, ProfileDetailsBaseModel> profileDetailsBaseModel = new HashMap<>();
    String userID;
    String userTokenKey;
    RewardsBaseModel rewardsBaseModel;
    String userPrivateKey;
    /**
     * Held weakly so this long-lived singleton does not keep a finished Activity from being
     * garbage collected; see getActivity for the null case.
     */
    WeakReference<Activity> activity;

    /**
     * Public map of per-request models keyed by request token key, reachable directly as well as
     * through getExProfileBaseModel and setExProfileBaseModel.
     */
    public HashMap<String, ExProfileBaseModel> exProfileBaseModel = new HashMap<>();

    ProfileClickListener profileClickListener;
    WebView webViewRewardContent;
    /**
     * The level message fields start as empty strings rather than null, so their getters never
     * return null until a setter passes null in.
     */
    String rewardUnlockMsg = "";
    String cobaltLevelMsg = "";
    String silverLevelMsg = "";
    String goldLevelMsg = "";
    String spectraLevelMsg = "";
    String spectraPrimeLevelMsg = "";
    /**
     * Analytics values by analytics type here and by profile level on the next line; both maps are
     * created with the object and never reassigned, only added to.
     */
    HashMap<String, String> profileAnalyticsData = new HashMap<>();
    HashMap<String, String> profileLevelAnalyticsData = new HashMap<>();
    String profilePostTitle;
    /**
     * Created eagerly when the class loads and replaced only by clearInstance.
     */
    private static ExProfile instance = new ExProfile();
    public static ExProfile getInstance() {
        if(instance == null)
            instance = new ExProfile();
        return instance;
    }

    /**
     * Drops all cached state by installing a new instance; the old object's fields are not reset,
     * so anything holding the old reference keeps seeing them.
     */
    public static void clearInstance() {
        instance = new ExProfile();
    }

    public void setUserTokenKey(String userTokenKey) {
        this.userTokenKey = userTokenKey;
    }

    public void setUserPrivateKey(String userPrivateKey) {
        this.userPrivateKey = userPrivateKey;
    }

    /**
     * Returns the most recently added key, or "" when none is held. Example: after adding "a" then
     * "b" this returns "b"; after removeProfileUserTokenKey("b") it returns "a".
     */
    public String getProfileUserTokenKey(){
        if(profileUserTokenKey.size() > 0)
            return profileUserTokenKey.get(profileUserTokenKey.size() - 1);
        else
            return "";
    }

    /**
     * List.remove(Object) drops only the first equal entry, so a key added twice needs two
     * removals, and an absent key leaves the list unchanged. The list as it stands after the call
     * is logged in finally, even when the removal throws.
     */
    public void removeProfileUserTokenKey(String profileUserTokenKey) {
        try{
            if(this.profileUserTokenKey.size() > 0)
                this.profileUserTokenKey.remove(profileUserTokenKey);
        }catch (Exception e){

        }finally {
            ExLog.ShowELog("profileUserTokenKey", "ProfileUser_TokenKey Remove : " + this.profileUserTokenKey.toString());
        }
    }

    /**
     * Appends to the end, making this key the one getProfileUserTokenKey returns; duplicates are
     * kept.
     */
    public void setProfileUserTokenKey(String profileUserTokenKey) {
        try{
            this.profileUserTokenKey.add(profileUserTokenKey);
        }catch (Exception e){

        }finally {
            ExLog.ShowELog("ProfileUserTokenKey", "ProfileUser_TokenKey Add : "+this.profileUserTokenKey.toString());
        }
    }

    public ProfileClickListener getProfileClickListener() {
        return profileClickListener;
    }

    /**
     * Never returns null: with no stored model it hands back a new empty one that is not saved, so
     * changes made to it are lost. getProfileDetailsResponseModel reads the same field but returns
     * null in that case.
     */
    public ProfileDetailsResponseModel getProfileSummeryModel() {
        if(profileDetailsResponseModel != null)
            return profileDetailsResponseModel;
        else
            return new ProfileDetailsResponseModel();
    }

    public String getLorreniaSummaryApiResponse() {
        return lorreniaSummaryApiResponse;
    }

    public void setLorreniaSummaryApiResponse(String lorreniaSummaryApiResponse) {
        this.lorreniaSummaryApiResponse = lorreniaSummaryApiResponse;
    }

    /**
     * Writes the same field as setProfileDetailsResponseModel; whichever setter ran last wins.
     */
    public void setProfileSummeryModel(ProfileDetailsResponseModel exProfileSummeryModel) {
        this.profileDetailsResponseModel = exProfileSummeryModel;
    }

    public void setProfilePostTitle(String profilePostTitle) {
        this.profilePostTitle = profilePostTitle;
    }

    public String getAppBackgroundColor() {
        return appBackgroundColor;
    }

    public void setAppBackgroundColor(String appBackgroundColor) {
        this.appBackgroundColor = appBackgroundColor;
    }

    ExProfilesSummeryModel exProfilesSummeryModel;
    public void setExProfilesSummeryModel(ExProfilesSummeryModel exProfilesSummeryModel) {
        this.exProfilesSummeryModel = exProfilesSummeryModel;
    }

    /**
     * Returns null when no model was stored under this key.
     */
    public ExProfileBaseModel getExProfileBaseModel(String requestTokenKey) {
        return exProfileBaseModel.get(requestTokenKey);
    }

    public void setExProfileBaseModel(String requestTokenKey,
                                      ExProfileBaseModel exProfileBaseModel) {
        this.exProfileBaseModel.put(requestTokenKey, exProfileBaseModel);
    }

    public RewardInfoModel getRewardInfoModel() {
        return rewardInfoModel;
    }

    public void setRewardInfoModel(RewardInfoModel rewardInfoModel) {
        this.rewardInfoModel = rewardInfoModel;
    }

    public RewardsCatModel getRewardsCatModel() {
        return rewardsCatModel;
    }

    public void setRewardsCatModel(RewardsCatModel rewardsCatModel) {
        this.rewardsCatModel = rewardsCatModel;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public RewardsBaseModel getRewardsBaseModel() {
        return rewardsBaseModel;
    }

    public void setRewardsBaseModel(RewardsBaseModel rewardsBaseModel) {
        this.rewardsBaseModel = rewardsBaseModel;
    }

    /**
     * Null when no activity was set or the referenced one has been collected, so callers must
     * check before use.
     */
    public Activity getActivity() {
        return activity != null ? activity.get() : null;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public ProfileDetailsResponseModel getProfileDetailsResponseModel()
    {
        return profileDetailsResponseModel;
    }

    public void setProfileDetailsResponseModel(
            ProfileDetailsResponseModel profileDetailsResponseModel)
    {
        this.profileDetailsResponseModel = profileDetailsResponseModel;
    }

    public String getRewardUnlockMsg() {
        return rewardUnlockMsg;
    }

    public void setRewardUnlockMsg(String rewardUnlockMsg) {
        this.rewardUnlockMsg = rewardUnlockMsg;
    }

    public String getCobaltLevelMsg() {
        return cobaltLevelMsg;
    }

    public void setCobaltLevelMsg(String cobaltLevelMsg) {
        this.cobaltLevelMsg = cobaltLevelMsg;
    }

    public String getSilverLevelMsg() {
        return silverLevelMsg;
    }

    public void setSilverLevelMsg(String silverLevelMsg) {
        this.silverLevelMsg = silverLevelMsg;
    }

    public String getGoldLevelMsg() {
        return goldLevelMsg;
    }

    public void setGoldLevelMsg(String goldLevelMsg) {
        this.goldLevelMsg = goldLevelMsg;
    }

    public String getSpectraLevelMsg() {
        return spectraLevelMsg;
    }

    public void setSpectraLevelMsg(String spectraLevelMsg) {
        this.spectraLevelMsg = spectraLevelMsg;
    }

    public String getSpectraPrimeLevelMsg() {
        return spectraPrimeLevelMsg;
    }

    public void setSpectraPrimeLevelMsg(String spectraPrimeLevelMsg) {
        this.spectraPrimeLevelMsg = spectraPrimeLevelMsg;
    }

    /**
     * Wraps the given text in html, body and a justified paragraph element and loads it into a new
     * WebView, replacing any previous one in webViewRewardContent. WebView must be created on the
     * main thread, so this has to be called from there. Any exception is swallowed: if it happens
     * before the WebView is assigned the field keeps its old value, otherwise it may hold a partly
     * set up view.
     */
    public void setWebViewRewardContent(Context context, String strRewardContent) {
        try {
            String rewardContent = "<html><body><p align=\"justify\">"+strRewardContent;
            String pish = "</p></body></html>";
            rewardContent = rewardContent + pish;
            // The application context keeps the WebView from holding onto the calling Activity.
            webViewRewardContent=new WebView(context.getApplicationContext());
            webViewRewardContent.setVisibility(View.VISIBLE);
            webViewRewardContent.getSettings().setDefaultFontSize(14);
            // These tuning calls sit in their own try so that, if any of them throws, the content
            // is still loaded below.
            try {
                webViewRewardContent.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                webViewRewardContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webViewRewardContent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }catch (Exception e){}
            // With a null base URL the page loads as about:blank, so relative links inside the
            // content do not resolve; the string is read as UTF-8 HTML.
            webViewRewardContent.loadDataWithBaseURL(null, rewardContent, "text/html", "utf-8", null);
        }catch (Exception e){}
    }

    HashMap<String,String> userEmailMobileUpdateReqData;
    public HashMap<String, String> getUserEmailMobileUpdateReqData() {
        return userEmailMobileUpdateReqData;
    }

    /**
     * Stores the caller's map itself, not a copy, so later changes the caller makes show up here.
     */
    public void setUserEmailMobileUpdateReqData(HashMap<String, String> userEmailMobileUpdateReqData) {
        this.userEmailMobileUpdateReqData = userEmailMobileUpdateReqData;
    }

    public ProfileDetailsBaseModel getProfileDetailsBaseModel(String requestTokenKey) {
        return profileDetailsBaseModel.get(requestTokenKey);
    }

    public void setProfileDetailsBaseModel(String requestTokenKey,
                                           ProfileDetailsBaseModel profileDetailsBaseModel) {
        this.profileDetailsBaseModel.put(requestTokenKey, profileDetailsBaseModel);
    }

    /**
     * Returns "" only while the map is empty; once any entry exists, an unknown type yields null.
     * Example: with only "open" stored, asking for "close" returns null, not "".
     */
    public String getProfileAnalyticsData(String analyticsType) {
        if(profileAnalyticsData != null && !profileAnalyticsData.isEmpty())
            return profileAnalyticsData.get(analyticsType);
        else
            return "";
    }

    public void setProfileAnalyticsData(String analyticsType,
                                        String profileAnalyticsData) {
        this.profileAnalyticsData.put(analyticsType, profileAnalyticsData);
    }

    /**
     * profileLevel must not be null, since isEmpty is called on it; a non-empty level returns its
     * stored value, or null if that level was never set.
     */
    public String getProfileLevelAnalyticsData(String profileLevel) {
        if(profileLevelAnalyticsData != null)
        {
            if (!profileLevel.isEmpty())
                return profileLevelAnalyticsData.get(profileLevel);
            else
                return profileLevelAnalyticsData.get(0);
        }
        else
            return "";
    }

    /**
     * A later call with the same level overwrites the earlier value.
     */
    public void setProfileLevelAnalyticsData(String profileLevel,
                                        String profileLevelAnalyticsData) {
        this.profileLevelAnalyticsData.put(profileLevel, profileLevelAnalyticsData);
    }
}
