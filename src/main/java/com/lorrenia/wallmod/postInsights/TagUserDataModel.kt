/*
 * Holds one tagged user's profile fields as nullable private vars read through explicit getters;
 * no setters are declared, so values change only at construction or through copy.
 */
package com.lorrenia.wallmod.postInsights

import java.util.UUID

/**
 * Equality, hashCode and copy cover every constructor field, including _uId, so two models with
 * identical user data still differ unless the same _uId is passed.
 */
data class TagUserDataModel(

    // Locally generated unique id, used when none is supplied
    private var _uId: String = UUID.randomUUID().toString(),
  
    private var id: String? = null,
  
    private var userFirstName: String? = null,
  
    private var userID: String? = null,
  
    private var userTokenKey: String? = null,
  
    private var miles: String? = null,
  
    private var userThumbProfilePic: String? = null,
  
    private var blockStatus: Int? = null,
  
    private var userHandle: String? = null,
  
    private var cityCountry: String? = null,
  
    private var badgeStatus: String? = null,
  
    private var profileBadge: String? = null,
  
    private var profileType: String? = null,
  
    private var msg: String? = null,
) {

    /**
     * Returns the caller-supplied id or, when none was given, the random UUID string fixed once at
     * construction; copy keeps that value.
     */
    fun get_uId(): String {
        return _uId
    }
    
    fun getUserFirstName(): String? {
        return userFirstName
    }

    fun getUserID(): String? {
        return userID
    }

    fun getUserTokenKey(): String? {
        return userTokenKey
    }

    fun getMiles(): String? {
        return miles
    }

    fun getUserThumbProfilePic(): String? {
        return userThumbProfilePic
    }

    fun getUserHandle(): String? {
        return userHandle
    }

    fun getCityCountry(): String? {
        return cityCountry
    }

    fun getBadgeStatus(): String? {
        return badgeStatus
    }

    fun getProfileBadge(): String? {
        return profileBadge
    }

    fun getProfileType(): String? {
        return profileType
    }

    fun getMsg(): String? {
        return msg
    }
}
