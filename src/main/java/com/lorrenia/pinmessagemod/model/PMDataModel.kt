/*
 * Holds one pinned-message record as a Kotlin data class, mostly nullable strings with defaults,
 * whose generated equals, hashCode, toString and copy use only the constructor properties.
 * Latitude and Longitude are kept as strings beside a separate latLng value, and nothing here
 * keeps the two in step.
 */
package com.lorrenia.pinmessagemod.model

import android.text.SpannableStringBuilder
import com.google.android.gms.maps.model.LatLng
import org.json.JSONObject
import java.util.UUID

/**
 * Each new instance gets a fresh random UUID in _uId unless one is passed, so two records built
 * from the same data compare unequal, while copy() keeps the existing _uId. latLng starts at (0.0,
 * 0.0) when no position is given, and several status fields start as the string "0".
 */
data class PMDataModel(
    var _uId: String = UUID.randomUUID().toString(),
    var id: String? = null,
    private var index: Int? = 0,
    var pinMesssageID: String? = null,
    var userPictMediaPath: String? = null,
    private val userFirstName: String? = null,
    val PM_Prefix: String? = null,
    val PM_String: String? = null,
    var viewStatus: String? = null,
    private var category: String? = null,
    var createdDateTime: String? = null,
    var userID: String? = null,
    var userTokenKey: String? = null,
    var fellowUserID: String? = null,
    var mediaType: String? = null,
    var videoPlaceholder: String? = null,
    var mediaFilePath: String? = null,
    val Media_FilePath_Blur: String? = null,
    var caption: String? = null,
    var sendToStatus: String? = null,
    var Latitude: String? = null,
    var Longitude: String? = null,
    private var latLng: LatLng = LatLng(0.0, 0.0),
    private var cityCountry: String? = null,
    var Address: String? = null,
    var pinExpiryDate: String? = "",
    private var distance: String? = "",
    private var distanceText: String? = "",
    private var Category_Status: String? = "",
    private var View_Status: String? = "",
    private var Total_Opened: String? = "",
    private var Total_Locked: String? = "",
    var Request_Type: String? = "0",
    private var PM_String_Info: JSONObject? = null,
    var stringBuilder: SpannableStringBuilder? = null,
    var Pinned_Status: String? = "0",
    var Favorite_Status: String? = "0",
    var Deep_Link_URI: String? = "",
    var Open_Status: String? = "0",
    var Pin_Expiry_String: String? = "",
    var Pin_Expiry_Status: Boolean? = false,
    var Pin_Expiry_Type: String? = "0",
    var Sent_User_Profile: ArrayList<SentUserProfile>? = null,
    var Block_Status: String? = "0",
    var Admin_Block_Status: String? = "0",
    var Managed_RenderingTime: String? = "") {

    // Declared in the class body, so statusText is left out of equals, hashCode, toString and
    // copy, and each copy starts it again as an empty string.
    private var statusText = ""
}
