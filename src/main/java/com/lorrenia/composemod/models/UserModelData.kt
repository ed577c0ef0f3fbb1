/*
 * Holds mutable profile fields for one user, identified by the id given to the constructor.
 * equals, hashCode and toString read only that private constructor id. Two instances with the same
 * id are therefore equal even when every other field differs, and changing fields never moves an
 * instance within a hash set or map. The init block copies the id into fellowUserID and gives each
 * instance a fresh random _uId, so equal instances still carry different _uId values.
 */
package com.lorrenia.composemod.models

import com.lorrenia.models_module.notification.IntAdDataResponse
import java.util.UUID

class UserModelData(private val fellowUserIDD: String) {
    val _uId: String // random id generated for each instance
    var userFirstName: String? = null
    var userMiddleName: String? = null
    var userLastName: String? = null
    var followers: String? = null
    var milesExplurged: String? = null
    var userCountry: String? = null
    var userCity: String? = null
    /**
     * Starts as the constructor id. Reassigning it later does not change equality or hashing,
     * which keep using the private constructor value.
     */
    var fellowUserID: String? = null
    var cityCountryStr: String? = null
    var userPictMediaPath: String? = null
    var userFriendsTokenKey: String? = null
    var fellowStatus: String? = null
    var privacy_Status: String? = null
    var privacy_Msg: String? = null
    var status_Msg1: String? = null
    var userThumbProfilePic: String? = null
    var badgeStatus: String = "0"
    var userHandle: String = ""
    var profileType: String = "0"
    var profileBadge: String = ""
    private var intAdStatus: String = "0"
    private var intAdData: List<IntAdDataResponse> = ArrayList()
    private var Ad_Source_Type: String = ""
    private var Ad_Source_Category: String = ""
    private var adsSourceUnitId: String = ""
    var isSelected: Boolean = false
    var dateTime: String = ""

    init {
        // A new UUID is drawn for each construction, so two instances built from the same id never
        // share a _uId.
        _uId = UUID.randomUUID().toString()
        fellowUserID = fellowUserIDD
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserModelData) return false
        val userId1: UserModelData = other
        // Only the constructor ids are compared. _uId and every mutable field are ignored.
        if (fellowUserIDD != userId1.fellowUserIDD) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same value that equals compares, so equal instances always share a hash code.
        return fellowUserIDD.hashCode()
    }

    override fun toString(): String {
        return "UserModelData(fellowUserIDD=$fellowUserIDD)"
    }
}
