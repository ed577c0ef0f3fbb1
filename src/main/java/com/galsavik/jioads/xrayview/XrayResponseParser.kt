/*
 * Turns two kinds of JSON responses into ad models. parseXrayModel reads a content description and
 * its map of timed slots into an XrayModel, collecting each slot's timing and product array, a
 * '|'-joined list of slot ids and the duration of the last slot read; it returns null for empty or
 * unparsable input. parseAdSizeResponse walks a nested result, asi, cmps, dd, ads structure,
 * parses each embedded ad with AdModelParser and uses AspectRatioSelector.selectBestSize to pick
 * one custom image size per ad. Neither function keeps state between calls.
 */
package com.galsavik.jioads.xrayview

import android.text.TextUtils
import com.galsavik.jioads.nativeads.ImageInfo
import com.galsavik.jioads.util.AdLogger
import com.galsavik.jioads.util.Utility
import com.galsavik.jioads.xrayview.models.XrayModel
import org.json.JSONObject

abstract class XrayResponseParser {
    companion object {

        fun parseXrayModel(jsonData: String?): XrayModel? {
            // TextUtils.isEmpty treats null and empty alike; any JSON error below is caught as
            // well, so callers get either a model or null.
            if(!TextUtils.isEmpty(jsonData)) {
                try {
                    val model = XrayModel()
                    val rootJson = JSONObject(jsonData)
                    // Each top-level field is copied only when present, leaving the model's
                    // defaults otherwise.
                    if (rootJson.has("primaryContentId")) {
                        model.primaryContentId = rootJson.optString("primaryContentId")
                    }
                    if (rootJson.has("contentId")) {
                        model.contentId = rootJson.optString("contentId")
                    }
                    if (rootJson.has("contentSource")) {
                        model.contentSource = rootJson.optString("contentSource")
                    }
                    // If "slots" is not an object, optJSONObject yields null and slots, allSlotIds
                    // and lastDuration stay untouched.
                    if (rootJson.has("slots")) {
                        val slotsJson = rootJson.optJSONObject("slots")
                        slotsJson?.let {
                            val keys = slotsJson.keys()
                            var slotAdItems : ArrayList<XrayModel.XrayAdItem> = arrayListOf()
                            var slotItem: XrayModel.XrayAdItem?
                            var duration: Long? = 0
                            var totalSlots = "";
                            while (keys.hasNext()) {
                                val key = keys.next()
                                // Slot entries that are not objects are skipped; missing
                                // timestamps read as 0 through optLong.
                                val json = slotsJson.optJSONObject(key)
                                json?.let {
                                    val timing = XrayModel.XrayAdItem.SlotTiming()

                                    val startTimeStamp = json.optLong("startTimeStamp")
                                    val endTimeStamp = json.optLong("endTimeStamp")
                                    val product =  json.optJSONArray("product")
                                    timing.startTime = startTimeStamp
                                    timing.endTime = endTimeStamp
                                    // duration is overwritten on every slot, so after the loop it
                                    // holds the duration of the last slot in key iteration order,
                                    // not the longest.
                                    duration = timing.getDuration()
                                    slotItem = XrayModel.XrayAdItem()
                                    slotItem?.let {
                                        it.slotId = key
                                        it.timing = timing
                                        it.products = product
                                        // Each id gets a trailing '|' that dropLast(1) later trims
                                        // once: keys "s1" and "s2" build "s1|s2|", then "s1|s2".
                                        totalSlots = totalSlots + key + "|"

                                        /**
                                         * Adding the slot details in arraylist
                                         */
                                        slotAdItems.add(slotItem!!)
                                    }
                                }
                            }

                            /**
                             * Setting slots list to main model
                             */
                            model.slots = slotAdItems

                            /**
                             * extracted all the slot ids separated by '|' from the arraylist
                             */
                            model.allSlotIds = totalSlots.dropLast(1)
                            AdLogger.logError("all slot::::"+model.allSlotIds)

                            /**
                             * finding the last slots' duration
                             */
                            model.lastDuration = duration
                            AdLogger.logError("last duration::"+model.lastDuration)
                        }
                    }

                    return model

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return null
        }

        /**
         * expectedSize must be non-null with width at index 0 and height at index 1, or this
         * throws before any parsing.
         */
        fun parseAdSizeResponse(response : String?,expectedSize: IntArray?) : Pair<ArrayList<PrismAdModel>,HashMap<String,ImageInfo>>{
            val expectedWidth = expectedSize!![0]
            val expectedHeight = expectedSize[1]
            AdLogger.logError("expectedWidth::"+expectedWidth+" and expectedHeight::"+expectedHeight)
            val pair = Pair(expectedWidth,expectedHeight)
            val adList : ArrayList<PrismAdModel> = arrayListOf()
            var imageInfoMap: HashMap<String, ImageInfo> = hashMapOf()


            // This constructor and getJSONObject("result") sit outside every try, so a malformed
            // response or a non-object result throws to the caller, while the nested levels log
            // and skip failures per entry.
            val rootJson = JSONObject(response)
            if(rootJson.has("success")) {
                val success = rootJson.optString("success")
                // "success" is read as a string, and toBoolean accepts only "true" in any letter
                // case; any other value returns two empty collections.
                if(!TextUtils.isEmpty(success) && success.toBoolean() && rootJson.has("result")) {
                    val resultJson : JSONObject = rootJson.getJSONObject("result")
                    if(resultJson.has("asi")) {
                        val asiJson = resultJson.optJSONObject("asi")
                        asiJson.keys().forEach {
                            try {
                                val asiChild = asiJson.optJSONObject(it)
                                    ?: return@forEach
                                val cmpsJson = asiChild.optJSONObject("cmps")
                                    ?: return@forEach
                                val ddJson =
                                    cmpsJson.optJSONObject("dd")
                                        ?: return@forEach
                                // Each dd entry has its own try, so one failing entry does not
                                // stop its siblings.
                                ddJson.keys().forEach {
                                    try {
                                        val cmpJson = ddJson.optJSONObject(it)
                                            ?: return@forEach
                                        val adsJson = cmpJson.optJSONObject("ads")
                                            ?: return@forEach
                                        adsJson.keys().forEach { adId ->
                                            AdLogger.logError("AdId: $adId")
                                            val productJson = adsJson.optJSONObject(adId)
                                            productJson?.let {
                                                try {
                                                    // The ad arrives as a JSON string inside "ad" and is
                                                    // parsed a second time; the ads key becomes the
                                                    // model's productId.
                                                    val adString = it.optString("ad")
                                                    if(!TextUtils.isEmpty(adString)) {
                                                        val adJson = JSONObject(adString)
                                                        adJson?.let {
                                                            val prismAdModel = AdModelParser().parse(it)
                                                            prismAdModel.productId = adId

                                                            // customimage must itself be a JSON object keyed by
                                                            // "WxH" strings, which become the candidates for
                                                            // selectBestSize; if it fails to parse, the per-ad
                                                            // catch drops only this ad.
                                                            val customimageJson = JSONObject(prismAdModel.customimage)
                                                            val jsonKeys = customimageJson.keys().iterator()
                                                            val availableSizes: ArrayList<String> = arrayListOf()
                                                            while (jsonKeys.hasNext()) {
                                                                availableSizes.add(jsonKeys.next())
                                                            }
                                                            AdLogger.logDebug("Available List = $availableSizes")
                                                            val selectedSize: Pair<Int, Int>? =
                                                                AspectRatioSelector.selectBestSize(
                                                                    pair,
                                                                    availableSizes
                                                                )
                                                            // An empty customimage object leaves no candidates,
                                                            // so selectBestSize returns null and the ad is left
                                                            // out. Otherwise customimage is replaced by the
                                                            // value stored under the chosen key.
                                                            if (null != selectedSize) {
                                                                AdLogger.logDebug("Selected Size: ${selectedSize.first} X ${selectedSize.second}")
                                                                prismAdModel.customimage =
                                                                    customimageJson.optString("${selectedSize.first}x${selectedSize.second}")

                                                                adList.add(prismAdModel)
                                                                // Every kept ad writes the same "mainImageByteArray"
                                                                // key, so the returned map holds only the image of
                                                                // the last ad added.
                                                                imageInfoMap["mainImageByteArray"] = ImageInfo(
                                                                    prismAdModel.customimage, null, selectedSize.first, selectedSize.second, false
                                                                )
                                                            }
                                                        }
                                                    }
                                                } catch (e : Exception) {
                                                    AdLogger.logError(Utility.printStacktrace(e))
                                                }
                                            }
                                        }
                                    } catch (e : Exception) {
                                        AdLogger.logError(Utility.printStacktrace(e).toString())
                                    }

                                }
                            } catch (e : Exception) {
                                AdLogger.logError(Utility.printStacktrace(e).toString())
                            }
                        }

                    }
                }
            }
            return Pair(adList,imageInfoMap)
        }
    }
}
