/*
 * Builds JSON bodies for user-module calls and passes each to the inherited apiEncryptedUMApi
 * helper with an endpoint, the encrypted user API URL and a tag. The calls cover suggested
 * friends, the dashboard notice, master data counts, followed users, the master bucket list and
 * the along-with list. Every body starts with the session token and private key from ExSession,
 * and page numbers go out as strings. Four methods first check that the session token is non-empty
 * and otherwise return without sending anything or calling the listener. Most methods wrap their
 * work in a try with an empty catch, so a failure while building the body means no request and no
 * listener callback from here.
 */
package com.lorrenia.networking.apis

import android.content.Context
import android.text.TextUtils
import com.lorrenia.networking.NetworkingModLibrary
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.session.ExSessionKeys
import com.lorrenia.resources.utils.ExResUtils
import org.json.JSONObject

class MasterBulkApiRepo : BaseApisRepo() {
	companion object {
		/**
		 * Single shared instance, created when the class loads.
		 */
		val instance: MasterBulkApiRepo = MasterBulkApiRepo()
	}

	fun apiCallForSuggestedFriend(
		context: Context?,
		pageNo: Int,
		responseListener: ResponseListener,
		frmStates: Boolean
	) {
		try {
			val jsonObject = JSONObject()
			jsonObject.putOpt(
				ExApiKeys.User_TokenKey,
				ExSession.getInstance(context).tokenId
			)
			jsonObject.putOpt(
				ExApiKeys.User_Private_Key,
				ExSession.getInstance(context).privateKey
			)
			// The page number is sent as a string, so pageNo 2 becomes "2".
			jsonObject.putOpt(
				ExApiKeys.Page_No,
				pageNo.toString()
			)

			val endPoint = ExApiUrls.UserModuleEAN.suggestedFriendList.action
			apiEncryptedUMApi(
				context,
				jsonObject,
				endPoint,
				ExApiUrls.userApiUrlEncrypted,
				"suggestedFriendList",
				responseListener
			)
		} catch (e: Exception) {
		}
	}

	//---- dashboardNotice ----
	fun requestDashboardUserDetails(
		context: Context?,
		requestApiTag: String,
		responseListener: ResponseListener
	) {
		// A null or empty token means no request at all, and the listener is never called in that
		// case.
		if (!TextUtils.isEmpty(
				ExSession.getInstance(context)
					.tokenId
			)
		) {
			try {
				val jsonObject = JSONObject()
				jsonObject.putOpt(
					ExApiKeys.User_TokenKey,
					ExSession.getInstance(context).tokenId
				)
				jsonObject.putOpt(
					ExApiKeys.User_Private_Key,
					ExSession.getInstance(context).privateKey
				)
				// User_ID is added in its own try, so a failure reading it only drops that field
				// and the rest of the body is still sent.
				try {
					jsonObject.putOpt(
						ExApiKeys.User_ID,
						ExSession.getInstance(context).userId
					)
				} catch (e: Exception) {
				}

				jsonObject.putOpt(
					ExApiKeys.Country_Code,
					ExSession.getInstance(context)
						.readPrefParameter(ExSessionKeys.USER_CURRENT_COUNTRY)
				)

				// Both fields share one try: if reading dark mode throws, Currency is skipped too,
				// because the block stops at the first throw.
				try {
					jsonObject.put(
						"isDarkTheme",
						if (ExSession.getInstance(context).isScreenDarkMode()) "1" else "0"
					) //isDarkTheme
					jsonObject.put(
						"Currency",
						NetworkingModLibrary.myNetorkingModLib.getExploreHotelDealsCurrencyFromAppSession()
					)
				} catch (e: java.lang.Exception) {
				}

				val endPoint = ExApiUrls.UserModuleEAN.dashboardNotice.action
				apiEncryptedUMApi(
					context,
					jsonObject,
					endPoint,
					ExApiUrls.userApiUrlEncrypted,
					"dashboardNotice",
					responseListener
				)
			} catch (e: Exception) {
			}
		}
	}

	// Master / Dashboard API
	// ---- masterDataCount ----
	fun requestMasterData(
		context: Context?,
		requestApiTag: String,
		s: String?,
		responseListener: ResponseListener
	) {
		// Unlike its neighbours, this method has no outer try, so an exception from the unguarded
		// putOpt calls reaches the caller.
		if (!TextUtils.isEmpty(
				ExSession.getInstance(context)
					.tokenId
			)
		) {
			val jsonObject = JSONObject()

			// When s is null, putOpt leaves Force_Logout_Login_Status out of the body.
			jsonObject.putOpt(
				ExApiKeys.Force_Logout_Login_Status,
				s
			)

			jsonObject.putOpt(
				ExApiKeys.User_TokenKey,
				ExSession.getInstance(context).tokenId
			)
			jsonObject.putOpt(
				ExApiKeys.User_Private_Key,
				ExSession.getInstance(context).privateKey
			)
			try {
				jsonObject.putOpt(
					ExApiKeys.User_ID,
					ExSession.getInstance(context).userId
				)
			} catch (e: Exception) {
			}

			// The fallback to the stored current country runs only if the lookup throws; a null
			// result just leaves Country_Code out.
			try {
				jsonObject.putOpt(
					ExApiKeys.Country_Code,
					ExResUtils.getCountryCodeFromCurrentOrProfile()
				)
			} catch (e: Exception) {
				jsonObject.putOpt(
					ExApiKeys.Country_Code,
					ExSession.getInstance(context)
						.readPrefParameter(ExSessionKeys.USER_CURRENT_COUNTRY)
				)
			}

			val endPoint = ExApiUrls.UserModuleEAN.masterDataCount.action
			apiEncryptedUMApi(
				context,
				jsonObject,
				endPoint,
				ExApiUrls.userApiUrlEncrypted,
				"masterDataCount",
				responseListener
			)
		}
	}

	fun requestFellowListAPI(
		context: Context?,
		requestFellowUserID: String,
		pageNo: Int,
		requestApiTag: String,
		responseListener: ResponseListener
	) {
		try {
			val jsonObject = JSONObject()
			jsonObject.putOpt(
				ExApiKeys.User_TokenKey,
				ExSession.getInstance(context).tokenId
			)
			jsonObject.putOpt(
				ExApiKeys.User_Private_Key,
				ExSession.getInstance(context).privateKey
			)
			jsonObject.putOpt(
				ExApiKeys.Page_No,
				pageNo.toString()
			)
			jsonObject.putOpt(ExApiKeys.Fellow_UserID, requestFellowUserID)
			// Managed_Fellow_UserID is always sent empty.
			jsonObject.putOpt(ExApiKeys.Managed_Fellow_UserID, "")

			val endPoint = ExApiUrls.followingUsersApiName
			// Here the caller's requestApiTag tags the request instead of a fixed string.
			apiEncryptedUMApi(
				context,
				jsonObject,
				endPoint,
				ExApiUrls.userApiUrlEncrypted,
				requestApiTag,
				responseListener
			)
		} catch (e: Exception) {
		}
	}

	fun requestAddMasterBucketList(
		context: Context?,
		responseListener: ResponseListener
	) {
		try {
			// The token check sits inside the try, so an exception while reading the session is
			// swallowed as well.
			if (!TextUtils.isEmpty(
					ExSession.getInstance(context)
						.tokenId
				)
			) {
				val jsonObject = JSONObject()
				jsonObject.putOpt(
					ExApiKeys.User_TokenKey,
					ExSession.getInstance(context).tokenId
				)
				jsonObject.putOpt(
					ExApiKeys.User_Private_Key,
					ExSession.getInstance(context).privateKey
				)

				val endPoint = ExApiUrls.UserModuleEAN.masterBucketList.action
				apiEncryptedUMApi(
					context,
					jsonObject,
					endPoint,
					ExApiUrls.userApiUrlEncrypted,
					"masterBucketList",
					responseListener
				)
			}
		} catch (e: Exception) {
		}
	}

	fun requestAlongWithAPIV1(
		context: Context?,
		pageNo: Int,
		responseListener: ResponseListener
	) {
		try {
			if (!TextUtils.isEmpty(
					ExSession.getInstance(context)
						.tokenId
				)
			) {
				val jsonObject = JSONObject()
				jsonObject.putOpt(
					ExApiKeys.User_TokenKey,
					ExSession.getInstance(context).tokenId
				)
				jsonObject.putOpt(
					ExApiKeys.User_Private_Key,
					ExSession.getInstance(context).privateKey
				)
				jsonObject.putOpt(
					ExApiKeys.Page_No,
					pageNo.toString()
				)

				val endPoint = ExApiUrls.UserModuleEAN.userAlongwithList.action
				apiEncryptedUMApi(
					context,
					jsonObject,
					endPoint,
					ExApiUrls.userApiUrlEncrypted,
					"userAlongwithList",
					responseListener
				)
			}
		} catch (e: Exception) {
		}
	}
}
