package com.lorrenia.placedetailsmod

import android.app.Activity
import android.content.Context
import android.text.Spanned
import com.lorrenia.nivubot.NivuMarkdownUtils
import com.lorrenia.resources.R
import com.lorrenia.wallmod.utils.ExWallUtils

/** Helpers of the place details screen: its click types, texts and the rating feedback. */
class PlaceDetailsUtil {

    /** The actions the place details parts report through their onClick(action). */
    enum class ClickEventType(val action: String) {
        explirgeIns("explirgeIns")
    }

    companion object {
        private val instance = PlaceDetailsUtil()

        fun getInstance(): PlaceDetailsUtil = instance
    }

    /**
     * The Ask Nivu text of a place (markdown) as styled text; placeIdClickStatus is handed on as the
     * markdown renderer's place-chip mode.
     */
    fun convertPlaceNivu(activity: Activity, placeNivu: String?, placeIdClickStatus: String?): Spanned =
        NivuMarkdownUtils.convertMarkdownToSpannedV1(activity, placeNivu, placeIdClickStatus ?: "0")

    /** A rating such as "4.5" as a number; anything else is 0. */
    fun convertDouble(value: String): Double = value.trim().toDoubleOrNull() ?: 0.0

    /**
     * The letters shown in place of a missing place photo: the first letter of the first word, and
     * with twoLetters also of the second ("Gateway of India" gives "GO").
     */
    fun getPlaceNameIcon(placeName: String?, twoLetters: Boolean): String {
        val words = placeName.orEmpty().trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        return words.take(if (twoLetters) 2 else 1).joinToString("") { it.first().uppercase() }
    }

    /** The short vibration and tune played when a rating is added. */
    fun playAddRatingTune(context: Context) {
        ExWallUtils.setVibrateSort(context)
        ExWallUtils.appPlatListenerTune(context, R.raw.stairs)
    }
}
