/*
 * Holds reward screen state in one shared instance: the reward info, category and base models, a
 * category list, a user id, and six message strings. Screens read and write it through plain
 * getters and setters, so whatever one caller stores is seen by later callers until clearInstance
 * swaps in a fresh object. setWebViewRewardContent is the only method with logic: it wraps the
 * given HTML in a justified paragraph and loads it into a new WebView, which it keeps in a field.
 */
package com.lorrenia.rewards.utils;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorrenia.models_module.MasterDataModel;
import com.lorrenia.models_module.rewards.RewardInfoModel;
import com.lorrenia.models_module.rewards.RewardsBaseModel;
import com.lorrenia.models_module.rewards.RewardsCatModel;

import java.util.List;

public class ExRewards {
    /**
     * May be null until setRewardsCategory is called; callers get the same list reference that was
     * stored.
     */
    public List<MasterDataModel> rewardsCategory;
    RewardInfoModel rewardInfoModel;
    RewardsCatModel rewardsCatModel;
    RewardsBaseModel rewardsBaseModel;
    String userID;
    /**
     * Created when the class loads, so getInstance returns a ready object from the first call.
     */
    private static ExRewards instance = new ExRewards();
    /**
     * All six messages start as empty strings rather than null, so their getters return "" until a
     * setter runs.
     */
    String rewardUnlockMsg = "", cobaltLevelMsg = "", silverLevelMsg = "", goldLevelMsg = "", spectraLevelMsg = "", spectraPrimeLevelMsg = "";
    WebView webViewRewardContent;

    public static ExRewards getInstance() {
        if (instance == null) {
            instance = new ExRewards();
        }
        return instance;
    }

    /**
     * Replaces the instance instead of clearing its fields, so a caller still holding the old
     * object keeps seeing the old values.
     */
    public static void clearInstance() {
        instance = new ExRewards();
    }

    public RewardInfoModel getRewardInfoModel() {
        return this.rewardInfoModel;
    }

    public void setRewardInfoModel(RewardInfoModel rewardInfoModel) {
        this.rewardInfoModel = rewardInfoModel;
    }

    public RewardsCatModel getRewardsCatModel() {
        return this.rewardsCatModel;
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
     * Builds the page by plain string joining: for rewardContent "Hello" the page is
     * <html><body><p align="justify">Hello</p></body></html>. Any exception is swallowed, so the
     * field may keep its previous WebView or stay null.
     */
    public void setWebViewRewardContent(Context context, String rewardContent) {
        try {
            String strCss = "<html><body><p align=\"justify\">";
            // The content is inserted as-is, so any markup in it is rendered as HTML.
            strCss += rewardContent;
            strCss += "</p>" + "</body>" + "</html>";
            // Uses the application context so the WebView does not hold a reference to the calling
            // Activity; each call replaces the WebView stored by the previous one.
            webViewRewardContent = new WebView(context.getApplicationContext());
            webViewRewardContent.setVisibility(View.VISIBLE);
            webViewRewardContent.getSettings().setDefaultFontSize(14);

            // Kept in its own try so a failure in these optional render settings does not stop the
            // content from loading.
            try {
                webViewRewardContent.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
                webViewRewardContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webViewRewardContent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } catch (Exception ignored) {
            }

            // A null base URL and null history URL load the page as standalone utf-8 text/html.
            webViewRewardContent.loadDataWithBaseURL(null, strCss, "text/html", "utf-8", null);
        } catch (Exception ignored) {
        }
    }

    public List<MasterDataModel> getRewardsCategory() {
        return rewardsCategory;
    }

    public void setRewardsCategory(List<MasterDataModel> rewardsCategory) {
        this.rewardsCategory = rewardsCategory;
    }
}
