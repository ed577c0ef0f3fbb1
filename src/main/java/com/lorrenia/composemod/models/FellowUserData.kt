/*
 * Holds one fellow user's profile, display and in-feed ad state as an immutable Kotlin data class,
 * so a changed state is a new instance made with copy().
 */
package com.lorrenia.composemod.models

import android.text.SpannableStringBuilder
import com.lorrenia.models_module.notification.IntAdDataResponse
import java.util.UUID

/**
 * Each nullable field defaults to null; badgeStatus, profileType and intAdStatus default to "0",
 * and the other non-null strings default to empty. _uId gets a fresh random UUID whenever it is
 * not passed, so two instances built with the same other values still differ under the generated
 * equals. copy() keeps the existing _uId unless a new one is given.
 */
data class FellowUserData(

    val _uId: String = UUID.randomUUID().toString(),
    val fellowUserID: String? = null,
    val milesExplurged: String? = null,
    val userFriendsTokenKey: String? = null,
    val userFirstName: String? = null,
    val userMiddleName: String? = null,
    val userLastName: String? = null,
    val userCountry: String? = null,
    val userCity: String? = null,
    val userPictMediaPath: String? = null,
    val fellowStatus: String? = null,
    val privacy_Status: String? = null,
    val privacy_Msg: String? = null,
    val status_Msg1: String? = null,
    val explurgeIns: String? = null,
    val userCountryFlag: String? = null,
    val userThumbProfilePic: String? = null,
    val blockStatus: Int? = null,
    val isSelected: Boolean = false,
    val flagPath: String? = null,
    val followers: String? = null,
    val badgeStatus: String = "0",
    val userHandle: String = "",
    val profileType: String = "0",
    val profileBadge: String = "",
    val intAdStatus: String = "0",
    val spannableMilesString: SpannableStringBuilder? = null,
    val cityCountryStr: String? = null,
    val cityCountry: String? = null,
    val startFollowingBottomViewType: Int = 0,
    val adsLoadStatus: Int = 0,
    val isAdLoaded: Boolean = false,
    val intAdData: List<IntAdDataResponse> = emptyList(),
    val isAdsAvailable: Boolean = false,
    val Ad_Source_Type:String="",
    val Ad_Source_Category:String = "",
    val adsSourceUnitId:String="",
    val dateTime:String=""
)
