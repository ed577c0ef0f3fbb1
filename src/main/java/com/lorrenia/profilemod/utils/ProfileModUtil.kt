/*
 * Opens a user's profile screen from a friend-list entry. It fills a ProfileDetailsResponseModel
 * from the entry, and if the entry is the logged-in user it replaces those fields with session
 * data. It stores that model, along with the wall background colour, in the ExProfile singleton.
 * It then starts ExUserProfileActivity for a result, passing intent extras for the viewer, the
 * target, the screen type, the tab position and the analytics data. The screen type and tab
 * visibility are chosen by matching the calling activity's class name.
 */
package com.lorrenia.profilemod.utils

import android.app.Activity
import android.content.Intent

import com.lorrenia.models_module.FrndListModel
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel
import com.lorrenia.profilemod.ExUserProfileActivity
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExPublicEnumVar.ScreenType

class ProfileModUtil {

    private var TAB_POSITION_MEDIA = 1
    private var TAB_POSITION_MENTION = 2

    /**
     * These names are matched as substrings of the calling activity's class name, so
     * "com.app.SplashActivity" counts as the splash screen.
     */
    private var splashClassName = "SplashActivity"
    private var wallClassName = "HomeSlideActivity"

    /*
    * Open profile screen
    * pvTabPosition =0 for timeline, 1 for media and 2 for mentions
    * */
    fun openProfileScreen(pvActivity: Activity?, pvFrndListModel: FrndListModel, pvTabPosition: Int) {
        // The entry's name fills both first name and user name, and its image fills both the wall
        // and thumb pictures.
        var lProfileResponseModel = ProfileDetailsResponseModel()
        lProfileResponseModel.setUserTokenkey(pvFrndListModel.getTokenId())
        lProfileResponseModel.setUserFirstName(pvFrndListModel.getName())
        lProfileResponseModel.setUserName(pvFrndListModel.getName())
        lProfileResponseModel.setUserWallProfilePic(pvFrndListModel.getImage())
        lProfileResponseModel.setUserThumbProfilePic(pvFrndListModel.getImage())
        lProfileResponseModel.setFellowStatus(pvFrndListModel.getFellowStatus())
        lProfileResponseModel.setFellowUserID(pvFrndListModel.getUserId())

        // Cover, gender and birth date start empty and are filled only in the own-profile branch
        // below.
        lProfileResponseModel.setUserProfileCover("")
        lProfileResponseModel.setUserGender("")
        lProfileResponseModel.setUserDob("")
        lProfileResponseModel.setExplurgedLevel(pvFrndListModel.getFellowLevel())

        //If profile user and logged in user both are same then update details from session
        if (pvFrndListModel.getTokenId().equals(ExSession.getInstance(pvActivity).readPrefParameter(ExApiKeys.User_TokenKey), false)) {
            lProfileResponseModel.setUserFirstName(ExSession.getInstance(pvActivity).getName())
            lProfileResponseModel.setUserName(ExSession.getInstance(pvActivity).getName())
            lProfileResponseModel.setUserCity(ExSession.getInstance(pvActivity).getUserCity())
            lProfileResponseModel.setUserCountry(ExSession.getInstance(pvActivity).getUserCountry())
            lProfileResponseModel.setUserGender(ExSession.getInstance(pvActivity).getUserGender())
            lProfileResponseModel.setUserDob(ExSession.getInstance(pvActivity).getUserDob())
            lProfileResponseModel.setUserWallProfilePic(ExSession.getInstance(pvActivity).readPrefParameter(ExSessionKeys.UserProfilePic))
            lProfileResponseModel.setUserThumbProfilePic(ExSession.getInstance(pvActivity).readPrefParameter(ExSessionKeys.UserProfilePic))
            lProfileResponseModel.setUserProfileCover(ExSession.getInstance(pvActivity).readPrefParameter(ExSessionKeys.UserProfileCoverPic))
            lProfileResponseModel.setExplurgedLevel(ExSession.getInstance(pvActivity).getExplurgedLevel())

        }

        //Set friend details in Profile util
        ExProfile.getInstance().setProfileSummeryModel(lProfileResponseModel)
        ExProfile.getInstance().setAppBackgroundColor(ExSession.getInstance(pvActivity).getWallBackgroudColor())

        ExLog.ShowELog("ExProfileFragment", "Activity1 mUserTokenKey " + ExSession.getInstance(pvActivity).getTokenId() + " mRequestForTokenKey " + pvFrndListModel.getTokenId())
        ExLog.ShowELog("ExProfileFragment", "Activity2 mUserTokenKey " + ExSession.getInstance(pvActivity).getTokenId() + " mRequestForTokenKey " + pvFrndListModel.getTokenId())

        var lIntent = Intent(pvActivity, ExUserProfileActivity::class.java)
        // The viewer's own token and key go in, while the friend token comes from the entry
        // through the model.
        lIntent.putExtra(ExIntentKeys.INTENT_USER_TOKEN_KEY, ExSession.getInstance(pvActivity).getTokenId())
        lIntent.putExtra(ExIntentKeys.INTENT_USER_PRIVATE_KEY, ExSession.getInstance(pvActivity).getPrivateKey())
        lIntent.putExtra(ExIntentKeys.INTENT_FRIEND_TOKEN_KEY, lProfileResponseModel.getUserTokenkey())
        // Tab visibility defaults to false and is overwritten to true only when the caller is the
        // wall activity.
        lIntent.putExtra(ExIntentKeys.INTENT_PROFILE_TAB_VISIBLE, false)

        //Screen type depends on the calling activity

        if (pvActivity != null && pvActivity.getPackageName() != null) {
            val className = pvActivity.componentName.className
            // The splash check runs first, so a class name containing both names is treated as a
            // push notification.
            if (className.contains(splashClassName)) {
                lIntent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ScreenType.pushNotification.toString())
                ExLog.ShowELog("Profile_1 mScreenType", "mScreenType " + ScreenType.pushNotification)
            } else if (pvActivity.componentName.className.contains(wallClassName)) {

                lIntent.putExtra(ExIntentKeys.INTENT_PROFILE_TAB_VISIBLE, true)

                lIntent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ScreenType.home.toString())

                ExLog.ShowELog("Profile_1 mScreenType", "mScreenType " + ScreenType.home)
            } else {
                lIntent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ScreenType.otherScreen.toString())
                ExLog.ShowELog("Profile_1 mScreenType", "mScreenType " + ScreenType.otherScreen)
            }

        } else {
            // A null activity falls back to otherScreen.
            lIntent.putExtra(ExIntentKeys.INTENT_SCREEN_TYPE, ScreenType.otherScreen.toString())
        }

        // The tab position is passed on unchanged: 0 for timeline, 1 for media, 2 for mentions.
        lIntent.putExtra(ExIntentKeys.INTENT_TAB_POSITION, pvTabPosition)
        //Add analytics Info
        try {
            // If reading the analytics object throws, neither the extra nor the ExProfile
            // analytics are set, and the screen still opens.
            lIntent.putExtra(ExApiKeys.Analytics_Info, pvFrndListModel.getAnalyticsObj())
            //set Analytics in profile utils
            ExProfile.getInstance().setProfileAnalyticsData(lProfileResponseModel.getUserTokenkey(), pvFrndListModel.getAnalyticsObj())
        } catch (e: Exception) {

        }


        // The result comes back to the caller's onActivityResult under
        // INTENT_PROFILE_REQUEST_CODE.
        pvActivity!!.startActivityForResult(lIntent, ExIntentKeys.INTENT_PROFILE_REQUEST_CODE)
    }

    companion object {

        /**
         * One shared instance, created when the companion is first used.
         */
        val instance = ProfileModUtil()

    }
}
