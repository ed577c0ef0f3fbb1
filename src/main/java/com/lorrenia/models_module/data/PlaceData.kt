/*
 * Holds one place record that Gson fills from the JSON keys named in the annotations, and carries
 * it between Android components as a Parcelable. writeToParcel writes the 24 strings in
 * constructor order, then writes each nullable Double as a presence int followed by its value.
 * createFromParcel reads these values back by position in that same order, so adding, removing or
 * reordering a constructor parameter means changing both methods together. A lazily built uid
 * gives each instance a key that is neither parcelled nor serialized.
 */
package com.lorrenia.models_module.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * Every field is nullable and defaults to null, so a key missing from the JSON comes out null.
 * Private fields are still serialized and parcelled, but code outside the class cannot read them.
 */
data class PlaceData(
    @SerializedName("Explurge_Text") @Expose val explurgeText: String? = null,
    @SerializedName("Server_Place_ID") @Expose val serverPlaceId: String? = null,
    @SerializedName("Place_ID") @Expose val placeId: String? = null,
    @SerializedName("Country_Code") @Expose private val countryCode: String? = null,
    @SerializedName("Place_Name") @Expose val placeName: String? = null,
    @SerializedName("Place_Address") @Expose val placeAddress: String? = null,
    @SerializedName("Place_City") @Expose private val placeCity: String? = null,
    @SerializedName("Place_Type") @Expose private val placeType: String? = null,
    @SerializedName("Place_Country") @Expose private val placeCountry: String? = null,
    @SerializedName("Place_Image") @Expose private val placeImage: String? = null,
    @SerializedName("Place_Lat") @Expose val placeLat: String? = null,
    @SerializedName("Place_Long") @Expose val placeLong: String? = null,
    @SerializedName("Total_Explurgeins") @Expose val totalExplurgeins: String? = null,
    @SerializedName("place_photo_reference") @Expose private val placePhotoReference: String? = null,
    @SerializedName("place_photo_url") @Expose private val placePhotoUrl: String? = null,
    @SerializedName("map_url") @Expose val mapUrl: String? = null,
    @SerializedName("photo_html_attributions") @Expose private val photoHtmlAttributions: String? = null,
    @SerializedName("Distance") @Expose val distance: String? = null,
    @SerializedName("Place_Identity") @Expose private val placeIdentity: String? = null,
    @SerializedName("Map_Update_Status") @Expose private val mapUpdateStatus: String? = null,
    @SerializedName("map_url_path") @Expose private val mapUrlPath: String? = null,
    @SerializedName("place_photo_url_path") @Expose val placePhotoUrlPath: String? = null,
    @SerializedName("Place_Rating") @Expose val placeRating: String? = null,
    @SerializedName("Flag") @Expose val flag: String? = null,
    @SerializedName("Google_userRatingCount") @Expose private val googleUserRatingCount: Double? = null,
    @SerializedName("Google_PlaceRating") @Expose private val googlePlaceRating: Double? = null
) : Parcelable {

    // Key from the server id, else the local id, else a random one
    @delegate:Transient
    val uid: String by lazy {
        // The key is built once, on first access. A null or blank id falls through to the next
        // branch, so serverPlaceId "  " with placeId "7" gives "loc_7". uid is not parcelled, so a
        // random uid changes after a parcel round trip. uid is also outside the constructor, so it
        // plays no part in equals or hashCode.
        when {
        !serverPlaceId.isNullOrBlank() -> "srv_$serverPlaceId"
        !placeId.isNullOrBlank() -> "loc_$placeId"
        else -> UUID.randomUUID().toString()
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(explurgeText)
        out.writeString(serverPlaceId)
        out.writeString(placeId)
        out.writeString(countryCode)
        out.writeString(placeName)
        out.writeString(placeAddress)
        out.writeString(placeCity)
        out.writeString(placeType)
        out.writeString(placeCountry)
        out.writeString(placeImage)
        out.writeString(placeLat)
        out.writeString(placeLong)
        out.writeString(totalExplurgeins)
        out.writeString(placePhotoReference)
        out.writeString(placePhotoUrl)
        out.writeString(mapUrl)
        out.writeString(photoHtmlAttributions)
        out.writeString(distance)
        out.writeString(placeIdentity)
        out.writeString(mapUpdateStatus)
        out.writeString(mapUrlPath)
        out.writeString(placePhotoUrlPath)
        out.writeString(placeRating)
        out.writeString(flag)
        // Each nullable Double is preceded by a 0/1 marker int so that null survives the round
        // trip. createFromParcel must read the marker before deciding whether a double follows.
        if (googleUserRatingCount == null) out.writeInt(0)
        else { out.writeInt(1); out.writeDouble(googleUserRatingCount) }
        if (googlePlaceRating == null) out.writeInt(0)
        else { out.writeInt(1); out.writeDouble(googlePlaceRating) }
    }

    companion object CREATOR : Parcelable.Creator<PlaceData> {
        /**
         * The arguments are read strictly in writeToParcel's order, and this positional
         * constructor call binds them to the parameters in declaration order.
         */
        override fun createFromParcel(p: Parcel): PlaceData = PlaceData(
            p.readString(), p.readString(), p.readString(), p.readString(),
            p.readString(), p.readString(), p.readString(), p.readString(),
            p.readString(), p.readString(), p.readString(), p.readString(),
            p.readString(), p.readString(), p.readString(), p.readString(),
            p.readString(), p.readString(), p.readString(), p.readString(),
            p.readString(), p.readString(), p.readString(), p.readString(),
            if (p.readInt() == 0) null else p.readDouble(),
            if (p.readInt() == 0) null else p.readDouble()
        )
        override fun newArray(size: Int): Array<PlaceData?> = arrayOfNulls(size)
    }
}
