/*
 * Holds one place's details as a Gson-mapped data class and lets it travel between Android
 * components through a Parcel. Most fields are nullable strings keyed to JSON names by
 * @SerializedName. intAdData, isPlacePhotoAvailable and bucketStatus carry no @Expose, so a Gson
 * instance that filters on @Expose skips them. writeToParcel writes every field in constructor
 * order, and CREATOR.createFromParcel reads them back in that same order into the constructor.
 * Both sides must change together: a field added, removed or moved on one side only shifts every
 * later read.
 */
package com.lorrenia.models_module.placedetails

import android.os.Parcel
import android.os.Parcelable
import com.lorrenia.models_module.ads.IntAdDataResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Coordinates are strings defaulting to "0.0", and other strings default to "". Those defaults
 * only apply when an argument is omitted.
 */
data class PlaceDetailsResponse(
    @Expose
    @SerializedName("Rate_By_Lorrenia")
    var rateByLorrenia: String? = "",

    @Expose
    @SerializedName("Place_Rating")
    var placeRating: String? = "",

    @Expose
    @SerializedName("Explurge_Text")
    var explurgeText: String? = "",

    @Expose
    @SerializedName("Server_Place_ID")
    var serverPlaceID: String? = "",

    @Expose
    @SerializedName("Country_Code")
    var countryCode: String? = "",

    @Expose
    @SerializedName("Place_ID")
    var placeID: String? = "",

    @Expose
    @SerializedName("Place_Name")
    var placeName: String? = "",

    @Expose
    @SerializedName("Place_Address")
    var placeAddress: String? = "",

    @Expose
    @SerializedName("Place_City")
    var placeCity: String? = "",

    @Expose
    @SerializedName("Place_Type")
    val placeType: String? = "",

    @Expose
    @SerializedName("Place_Country")
    var placeCountry: String? = "",

    @Expose
    @SerializedName("Place_Image")
    var placeImage: String? = "",

    @Expose
    @SerializedName("Place_Lat")
    var placeLat: String? = "0.0",

    @Expose
    @SerializedName("Place_Long")
    var placeLong: String? = "0.0",

    @Expose
    @SerializedName("Total_Explurgeins")
    var totalExplurgeins: String? = "",

    @Expose
    @SerializedName("place_photo_reference")
    val placePhotoReference: String? = "",

    @Expose
    @SerializedName("place_photo_url")
    val placePhotoUrl: String? = "",

    @Expose
    @SerializedName("map_url")
    var mapUrl: String? = "",

    @Expose
    @SerializedName("photo_html_attributions")
    val photoHtmlAttributions: String? = "",

    @Expose
    @SerializedName("Map_Update_Status")
    var mapUpdateStatus: String? = "",

    @Expose
    @SerializedName("place_photo_url_path")
    var placePhotoUrlPath: String? = "",

    @Expose
    @SerializedName("map_url_path")
    var mapUrlPath: String? = "",

    @Expose
    @SerializedName("RatedBy")
    var ratedBy: String? = "",

    @Expose
    @SerializedName("Distance")
    val distance: String? = "",

    @Expose
    @SerializedName("Place_Media_Text")
    val placeMediaText: String = "",

    @Expose
    @SerializedName("Place_Media_Status")
    val placeMediaStatus: String? = "",

    @Expose
    @SerializedName("Place_Image_Type")
    val placeImageType: String? = "",

    @Expose
    @SerializedName("Deep_Link_URL")
    var deepLinkURL: String? = "",

    @Expose
    @SerializedName("Place_Details")
    val placeDetails: String? = "",

    @Expose
    @SerializedName("Mobile_Number")
    val mobileNumber: String? = "",

    @Expose
    @SerializedName("Website_URL")
    val websiteURL: String? = "",

    @Expose
    @SerializedName("Ask_Nivu_Show_Status")
    val askNivuShowStatus: String? = "",

    @Expose
    @SerializedName("Nivu_PlaceID_Click_Status")
    val nivuPlaceIDClickStatus: String? = "0",

    @Expose
    @SerializedName("Conversation_ID")
    var conversationID: String? = "",

    @Expose
    @SerializedName("View_Media_Count")
    val viewMediaCount: Int? = 0,

    val intAdData: List<IntAdDataResponse>? = null,
    val isPlacePhotoAvailable: Boolean = false,

    val bucketStatus: String? = ""

) : Parcelable {

    // Writes the strings as-is, so nulls survive the round trip. The nullable Int, the nullable
    // list and the Boolean each get a small int encoding that the reader decodes in the same
    // position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rateByLorrenia)
        parcel.writeString(placeRating)
        parcel.writeString(explurgeText)
        parcel.writeString(serverPlaceID)
        parcel.writeString(countryCode)
        parcel.writeString(placeID)
        parcel.writeString(placeName)
        parcel.writeString(placeAddress)
        parcel.writeString(placeCity)
        parcel.writeString(placeType)
        parcel.writeString(placeCountry)
        parcel.writeString(placeImage)
        parcel.writeString(placeLat)
        parcel.writeString(placeLong)
        parcel.writeString(totalExplurgeins)
        parcel.writeString(placePhotoReference)
        parcel.writeString(placePhotoUrl)
        parcel.writeString(mapUrl)
        parcel.writeString(photoHtmlAttributions)
        parcel.writeString(mapUpdateStatus)
        parcel.writeString(placePhotoUrlPath)
        parcel.writeString(mapUrlPath)
        parcel.writeString(ratedBy)
        parcel.writeString(distance)
        // placeMediaText is declared non-null, but Gson can still leave it null; the matching read
        // turns a null back into an empty string.
        parcel.writeString(placeMediaText)
        parcel.writeString(placeMediaStatus)
        parcel.writeString(placeImageType)
        parcel.writeString(deepLinkURL)
        parcel.writeString(placeDetails)
        parcel.writeString(mobileNumber)
        parcel.writeString(websiteURL)
        parcel.writeString(askNivuShowStatus)
        parcel.writeString(nivuPlaceIDClickStatus)
        parcel.writeString(conversationID)
        // Presence flag, then the value
        val viewMediaCount = viewMediaCount
        // The local copy lets the compiler smart-cast to Int. For example, null is written as [0]
        // and 7 is written as [1, 7].
        if (viewMediaCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(viewMediaCount)
        }
        // Presence flag, then size and each item
        val intAdData = intAdData
        // A null list becomes [0], and two ads become [1, 2, ad, ad]. An empty list becomes [1,
        // 0], so it reads back as an empty list rather than null.
        if (intAdData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(intAdData.size)
            for (item in intAdData) {
                // writeParcelable records each item's class name before its contents, which is why
                // the reader supplies a class loader.
                parcel.writeParcelable(item, flags)
            }
        }
        // Parcel has no plain boolean write here, so the Boolean is stored as 1 or 0; the reader
        // treats any non-zero int as true.
        parcel.writeInt(if (isPlacePhotoAvailable) 1 else 0)
        // bucketStatus is written last and must stay the reader's final readString.
        parcel.writeString(bucketStatus)
    }

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlaceDetailsResponse> {
            // Rebuilds an instance from a parcel filled by writeToParcel.
            override fun createFromParcel(parcel: Parcel): PlaceDetailsResponse {
                // Every argument is passed positionally, so the constructor defaults never apply
                // and a null string read from the parcel stays null. The exception is
                // placeMediaText, which falls back to "".
                return PlaceDetailsResponse(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString() ?: "",
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else {
                        // The size is read only after a non-zero presence flag, which mirrors the
                        // write side.
                        val size = parcel.readInt()
                        // The element type is nullable because readParcelable returns a nullable
                        // value.
                        val list = ArrayList<IntAdDataResponse?>(size)
                        for (i in 0 until size) {
                            // This class's class loader is used to resolve the class name that
                            // writeParcelable stored for each item.
                            list.add(parcel.readParcelable(PlaceDetailsResponse::class.java.classLoader))
                        }
                        // The cast only changes the static type; the elements are not checked.
                        @Suppress("UNCHECKED_CAST")
                        list as List<IntAdDataResponse>
                    },
                    parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            // Used by the framework when it needs arrays of this type; the slots start as null and
            // are filled in afterwards.
            override fun newArray(size: Int): Array<PlaceDetailsResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
