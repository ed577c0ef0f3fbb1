/*
 * Builds JSON request bodies for two engagement calls and passes each to the inherited
 * apiEncryptedEngagementModuleApi helper. Each call also sends its endpoint action, the shared
 * encrypted engagement URL, the caller's screen type and a fixed tag. The post call reads the
 * token and private key from ExSession, while the ad impression call takes the token from its
 * caller. Results reach the caller only through the ResponseListener it passes in.
 */
package com.lorrenia.networking.apis

import android.content.Context
import android.text.TextUtils
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.session.ExSession
import org.json.JSONException
import org.json.JSONObject

class EngagementApiRepo : BaseApisRepo() {
	companion object {
		/**
		 * One shared instance, created when the class loads; callers reach the methods through it.
		 */
		val instance: EngagementApiRepo = EngagementApiRepo()
	}

	//---- Add Post Engagement ----
	@Throws(JSONException::class)
	fun apiAddPostEngagement(
		context: Context,
		sPostId: String,
		sActivityType: String,
		screenType: String,
		mediaId: String,
		analyticsObj: String,
		responseListener: ResponseListener
	) {
		// putOpt skips a pair whose key or value is null, so a missing session token or private
		// key leaves that field out instead of failing.
		val jsonObject = JSONObject()
		jsonObject.putOpt(
			ExApiKeys.User_TokenKey,
			ExSession.getInstance(context).tokenId
		)
		jsonObject.putOpt(
			ExApiKeys.User_Private_Key,
			ExSession.getInstance(context).privateKey
		)
		jsonObject.putOpt(ExApiKeys.Post_ID, sPostId)
		jsonObject.putOpt(
			ExApiKeys.Activity_Type,
			sActivityType
		)
		jsonObject.putOpt(ExApiKeys.Screen_Type, screenType)

		// Media_ID is present either way: an empty mediaId goes out as an empty string.
		if (!TextUtils.isEmpty(mediaId)) {
			jsonObject.putOpt(ExApiKeys.Media_ID, mediaId)
		} else {
			jsonObject.putOpt(ExApiKeys.Media_ID, "")
		}

		// Any exception while adding analytics is swallowed, so the engagement request is still
		// sent, just without Analytics_Info.
		try {
			jsonObject.putOpt(ExApiKeys.Analytics_Info, analyticsObj)
		} catch (e: Exception) {
		}

		val endPoint = ExApiUrls.EngagementModuleEAN.addPostEngagement.action
		apiEncryptedEngagementModuleApi(
			context,
			jsonObject,
			endPoint,
			ExApiUrls.EngagementModuleEAN.engagementApiUrlEncrypted.action,
			screenType,
			"addPostEngagement",
			responseListener
		)
	}

	//----expAdEngagementImpression ----
	@Throws(JSONException::class)
	fun apiExpAdEngagementImpression(
		context: Context,
		userTokenKey: String,
		adID: String,
		adType: String,
		requestType: String,
		deviceInfo: String,
		countryCode: String,
		screenType: String,
		responseListener: ResponseListener
	) {
		val jsonObject = JSONObject()
		jsonObject.putOpt(ExApiKeys.User_TokenKey, userTokenKey)
		// Ad_ID and Ad_Type are written as literal keys rather than ExApiKeys constants, so
		// renaming a constant does not change them.
		jsonObject.putOpt("Ad_ID", adID)
		jsonObject.putOpt(
			"Ad_Type",
			adType
		)
		jsonObject.putOpt(ExApiKeys.Request_Type, requestType)
		jsonObject.putOpt(ExApiKeys.Country_Code, countryCode)

		val endPoint = ExApiUrls.EngagementModuleEAN.expAdEngagementImpression.action
		// No private key is added here; the body carries the caller's token, the ad fields and the
		// country code, and the request adds the device info of the screen type.
		apiEncryptedEngagementModuleApi(
			context,
			jsonObject,
			endPoint,
			ExApiUrls.EngagementModuleEAN.engagementApiUrlEncrypted.action,
			screenType,
			"expAdEngagementImpression",
			responseListener
		)
	}
}
