/*
 * Builds JSON bodies for four notification calls and passes each to the inherited
 * apiEncryptedNotificationModuleApi helper with its endpoint action, the encrypted notification
 * URL and a fixed tag. The calls list notifications, delete one item, mark one read or unread, and
 * read or clear all. Each body starts with the session token and private key from ExSession. None
 * of these methods checks the token first. Each swallows any exception, so a failure while
 * building the body sends nothing and leaves the listener uncalled.
 */
package com.lorrenia.networking.apis

import android.content.Context
import com.lorrenia.networking.listeners.ResponseListener
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.session.ExSession
import org.json.JSONObject

class NotificationApisRepo : BaseApisRepo() {
	companion object {
		/**
		 * Single shared instance, created when the class loads.
		 */
		val instance: NotificationApisRepo = NotificationApisRepo()
	}

	fun apiUserNotificationList(
		context: Context?,
		pageNo: String,
		categoryType: String,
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
			// pageNo is already a String here and is sent as given, unlike the Int page numbers
			// that the user-module calls convert.
			jsonObject.putOpt(ExApiKeys.Page_No, pageNo)
			jsonObject.putOpt(ExApiKeys.Category_Type, categoryType)

			val endPoint = ExApiUrls.NotificationModuleEAN.userNotificationList.action
			apiEncryptedNotificationModuleApi(
				context,
				jsonObject,
				endPoint,
				ExApiUrls.notificationApiUrlEncrypted,
				"userNotificationList",
				responseListener
			)
		} catch (e: Exception) {
		}
	}

	fun apiNotificationItemDelete(
		context: Context?,
		notifyTypeID: String,
		postId: String,
		activityUserID: String,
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
				ExApiKeys.Notify_Type_ID,
				notifyTypeID
			)
			// Notifi_ID is always empty, so the item is named only by the Notify_Type_ID, Post_ID
			// and Activity_User_ID fields.
			jsonObject.putOpt(ExApiKeys.Notifi_ID, "") // Notification ID
			jsonObject.putOpt(ExApiKeys.Post_ID, postId)
			jsonObject.putOpt(
				"Activity_User_ID",
				activityUserID
			)


			val endPoint =
				ExApiUrls.NotificationModuleEAN.notificationItemDelete.action
			apiEncryptedNotificationModuleApi(
				context,
				jsonObject,
				endPoint,
				ExApiUrls.notificationApiUrlEncrypted,
				"notificationItemDelete",
				responseListener
			)
		} catch (e: Exception) {
		}
	}


	fun apiNotificationReadUnread(
		context: Context?,
		_id: String,
		notifyTypeID: String,
		postId: String,
		activityUserID: String,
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
			// Unlike the delete call, this one names the notification through ExApiKeys._id and
			// sends no Notifi_ID.
			jsonObject.putOpt(ExApiKeys._id, _id)
			jsonObject.putOpt(
				ExApiKeys.Notify_Type_ID,
				notifyTypeID
			)
			jsonObject.putOpt(ExApiKeys.Post_ID, postId)
			jsonObject.putOpt(
				"Activity_User_ID",
				activityUserID
			)

			val endPoint =
				ExApiUrls.NotificationModuleEAN.notificationReadUnread.action
			apiEncryptedNotificationModuleApi(
				context,
				jsonObject,
				endPoint,
				ExApiUrls.notificationApiUrlEncrypted,
				"notificationReadUnread",
				responseListener
			)
		} catch (e: Exception) {
		}
	}

	fun apiNotificationReadClearAll(
		context: Context?,
		requestType: String,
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
				ExApiKeys.Request_Type,
				requestType
			)
			// Notify_Type is always sent empty, so requestType is the only caller-chosen field
			// besides the session credentials.
			jsonObject.putOpt(ExApiKeys.Notify_Type, "") // Notification Category

			val endPoint =
				ExApiUrls.NotificationModuleEAN.notificationReadClearAll.action
			apiEncryptedNotificationModuleApi(
				context,
				jsonObject,
				endPoint,
				ExApiUrls.notificationApiUrlEncrypted,
				"notificationReadClearAll",
				responseListener
			)
		} catch (e: Exception) {
		}
	}

}
