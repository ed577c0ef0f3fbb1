/*
 * Keeps one process-wide ProfileListener through which the profile module hands work off to the
 * host app, each callback taking the screen's Activity or Context plus the ids, models or files it
 * needs. The host registers its implementation through registerProfileMod, and callers then invoke
 * methods on the static myProfile field. No null check guards the field, so a call through
 * myProfile before registration throws a NullPointerException.
 */
package com.lorrenia.profilemod.listeners;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.lorrenia.models_module.profile.ProfileDetailsResponseModel;
import com.lorrenia.models_module.profile.ProfileLorreniaSummaryResModel;
import com.lorrenia.networking.listeners.ResponseListener;

import java.io.File;

import org.json.JSONObject;

public abstract class ProfileLibrary {

    /**
     * Every method but getDecryptedString returns void, so the conversation API call reports back
     * only through the ResponseListener it is given.
     */
    public interface ProfileListener {
        String getDecryptedString(String profileToken);

        void openProfileFellowUser(Activity mActivity, String user_id, String username, String user_profile_image, String user_level, String decryptKeyLocalProfileUser, String fromScreen, String screenName);

        void openUserTravelogue(Activity mActivity, String profileUserId, Bundle profileBundle, String module_type);

        void clickProfilePic(Activity mActivity, String url, View sharedImageView, String profileLoginUserId, String sharedviewname, String module_type);

        void prepareProfileMediaStoryList(Activity mActivity, int adapterPosition);

        void clickProfileEdit(Activity mActivity, String keyLocalProfileUserTokenDecrypt, ProfileDetailsResponseModel profileInfoModel, boolean mPurposeIsMovedToSetting);

        void clickProfileLorreniaSummery(Activity mActivity, ProfileLorreniaSummaryResModel item, String keyLocalProfileUserTokenDecrypt, String da, String ds, String lorrenia_nom);

        void callProfileConversationForUserApi(Context mContext, JSONObject mResponseJson, String userToken, ResponseListener responseListener);

        void travelogueSummerySpread(Activity mActivity, File photo, String pic, String travelogue_id, int position, String myUserId);

        void clickProfSummerySpread(Activity appCompatActivity, String keyLocalProfileUserTokenDecrypt, String description, FragmentManager fragmentManager);

        void updateLoginUserProfileDetails(Activity mActivity, String profileLoginUserId, ProfileDetailsResponseModel profilePrimaryDetails);

        void profileScreenFinishAndOpenWall(Activity mActivity, ProfileDetailsResponseModel profileInfoModel);

        void clickUserLevelDetails(Activity mActivity, String userId);
    }

    /**
     * Public and static, so every caller shares it and it holds whatever was registered last.
     */
    public static ProfileListener myProfile;

    /**
     * Overwrites any earlier registration instead of adding to it; passing null clears the hook.
     */
    public static void registerProfileMod(ProfileListener profileMod) {
        myProfile = profileMod;
    }
}
