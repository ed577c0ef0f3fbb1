/*
 * Keeps the profile screen's Compose state and turns server models into that state. The view is
 * expected to call init first, which creates the repository. Setters replace the button list, the
 * experience summary list and its derived count Bundle, and the fellow flags and message. The
 * analytics helpers build one engagement event shape, which they either send or return as a
 * string.
 */
package com.lorrenia.profilemod.viewmodel

import android.content.Context
import android.os.Bundle

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.lorrenia.models_module.profile.ProfileButtonResModel
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel
import com.lorrenia.models_module.profile.ProfileLorreniaSummaryResModel
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.utils_module.ExAnalyticsUtil

class ProfileViewModel : ViewModel() {

    /**
     * Null until init runs, so reading it earlier gives null.
     */
    var profileRepo : ProfileRepo? = null
        private set

    val fellowStatusState = mutableStateOf(false)
    val userFellowStatusMsgState = mutableStateOf("")
    val isProfileLockedState = mutableStateOf(false)
    val isLiveData = mutableStateOf(false)
    val countBundleState = mutableStateOf(Bundle())
    /**
     * Read by changeUserFellowStatusMsgState to pick which message to show.
     */
    var profileSummeryModelState by mutableStateOf(ProfileDetailsResponseModel())
    val profileButtonModelState  = mutableStateListOf<ProfileButtonResModel>()
    val profileExpSummeryModelState  = mutableStateListOf<ProfileLorreniaSummaryResModel>()

    /**
     * Each call makes a new ProfileRepo, so observers still attached to the previous repo's
     * LiveData receive nothing more.
     */
    fun init(context: Context?) {
        profileRepo = ProfileRepo()
    }

    fun setLiveDataStatus(isLive: Boolean) {
        isLiveData.value = isLive
    }

    /**
     * Clears the list first so entries never pile up. When isUserStatus is false, it uses a fixed
     * list of four: a default-constructed button, then Fellow, Message and Share, each with its
     * own code and a true flag.
     */
    fun setProfileBtnSummery(profileBtnDataList : List<ProfileButtonResModel>, isUserStatus : Boolean) {

        profileButtonModelState.clear()
        if(isUserStatus) {
            profileButtonModelState.addAll(profileBtnDataList)
        } else {
            val btnList = ArrayList<ProfileButtonResModel>()
            btnList.add(ProfileButtonResModel())
            btnList.add(ProfileButtonResModel("Fellow", "146", true))
            btnList.add(ProfileButtonResModel("Message", "100", true))
            btnList.add(ProfileButtonResModel("Share", "143", true))

            profileButtonModelState.addAll(btnList)
        }
    }

    fun setProfileExpSummery(expSummeryDataList: List<ProfileLorreniaSummaryResModel>) {
        profileExpSummeryModelState.clear()
        profileExpSummeryModelState.addAll(expSummeryDataList)

        // The bundle is built here and then stored in countBundleState.
        val bundle: Bundle = Bundle()
        // Position decides the keys: 0 is miles, 1 continents, 2 countries, 3 cities and 5
        // ExplurgeIns. The text goes under the plain key and the count under the "lbl" key. An
        // entry at index 4 or past 5 adds nothing, and with only three entries the cities and
        // ExplurgeIns keys stay unset.
        expSummeryDataList.forEachIndexed { index, expBtnSummeryModel ->
            if (index == 0) {
                bundle.putString("MilesCount", expBtnSummeryModel.text)
                bundle.putString("lblMilesCount", expBtnSummeryModel.count)
            } else if (index == 1) {
                bundle.putString("ContinentsCount", expBtnSummeryModel.text)
                bundle.putString("lblContinentsCount", expBtnSummeryModel.count)
            } else if (index == 2) {
                bundle.putString("CountriesCount", expBtnSummeryModel.text)
                bundle.putString("lblCountriesCount", expBtnSummeryModel.count)
            } else if (index == 3) {
                bundle.putString("CitiesCount", expBtnSummeryModel.text)
                bundle.putString("lblCitiesCount", expBtnSummeryModel.count)
            } else if (index == 5) {
                bundle.putString("ExplurgeInsCount", expBtnSummeryModel.text)
                bundle.putString("lblExplurgeInsCount", expBtnSummeryModel.count)
            }
        }
        // A new Bundle instance replaces the old one, so the state object sees a change even when
        // the contents match.
        countBundleState.value = bundle
    }

    fun setFellowStatus(sFollowsStatus : String) {
        // True only for the follow or none status constants; any other string gives false.
        fellowStatusState.value = sFollowsStatus == ExApiKeys.FOLLOWERS_STATUS_FOLLOW ||
                sFollowsStatus == ExApiKeys.FOLLOWERS_STATUS_NONE
    }

    fun setUserFellowStatusMsgState(msg : String) {
        userFellowStatusMsgState.value = msg
    }

    /**
     * Flips between the local fellow message and statusMsg1. Starting from the initial "", the
     * first call shows the local message, and the next call shows statusMsg1.
     */
    fun changeUserFellowStatusMsgState() {
        try {
            if (userFellowStatusMsgState.value == profileSummeryModelState.fellowStatusLocalMsg) {
                userFellowStatusMsgState.value =
                    profileSummeryModelState.statusMsg1
            } else {
                userFellowStatusMsgState.value =
                    profileSummeryModelState.fellowStatusLocalMsg
            }
        } catch (e: Exception) {
            userFellowStatusMsgState.value = ""
        }
    }

    fun setIsProfileLockedStatus(status : Boolean) {
        isProfileLockedState.value = status
    }

    /**
     * Any exception while building or sending the event is swallowed, so analytics never breaks
     * the caller.
     */
    fun captureAnalyticsProfileENG(context: Context?, dataModel : ProfileDetailsResponseModel, activityType : String) {
        try {
            val data = ExAnalyticsUtil.Data(
                ExAnalyticsUtil.Type_Profile,
                ExAnalyticsUtil.Analytics_Type_ENG,
                ExAnalyticsUtil.Analytics_Screen_Profile,
                ExAnalyticsUtil.Content_Type_Others,
                dataModel.user_ID,
                dataModel.fellowStatus,
                "0",
                "",
                activityType
            )

            ExLog.ShowELog("AnalyticsCapture", "AnalyticsCapture activityType $activityType")
            ExAnalyticsUtil.getInstance().AnalyticsCapture(context, data)

        } catch (e : Exception) {}
    }

    /**
     * Builds the same event as captureAnalyticsProfileENG but returns its info instead of sending
     * it. Because of the "" + concatenation, a null result becomes the text "null".
     */
    fun getAnalyticsData(context: Context?, dataModel : ProfileDetailsResponseModel, activityType : String) : String {
        val data = ExAnalyticsUtil.Data(
            ExAnalyticsUtil.Type_Profile,
            ExAnalyticsUtil.Analytics_Type_ENG,
            ExAnalyticsUtil.Analytics_Screen_Profile,
            ExAnalyticsUtil.Content_Type_Others,
            dataModel.user_ID,
            dataModel.fellowStatus,
            "0",
            "",
            activityType
        )
        return "" + ExAnalyticsUtil.getInstance().ProfileAnalyticsInfo(context, data)
    }

    /**
     * Same as the model-based overload, for callers that only hold the id and fellow status.
     */
    fun getAnalyticsData(context: Context?, userID : String, fellowStatus : String, activityType : String) : String {
        val data = ExAnalyticsUtil.Data(
            ExAnalyticsUtil.Type_Profile,
            ExAnalyticsUtil.Analytics_Type_ENG,
            ExAnalyticsUtil.Analytics_Screen_Profile,
            ExAnalyticsUtil.Content_Type_Others,
            userID,
            fellowStatus,
            "0",
            "",
            activityType
        )
        return "" + ExAnalyticsUtil.getInstance().ProfileAnalyticsInfo(context, data)
    }
}
