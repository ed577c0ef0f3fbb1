/*
 * Data class of profile strings whose equality includes private _uId, which defaults to a fresh
 * random UUID, so instances built with defaults never compare equal.
 */
package com.lorrenia.pinmessagemod.model

import java.util.UUID

data class SentUserProfile(
        private var _uId: String = UUID.randomUUID().toString(),
        private var _id: String? = null,
        val User_Thumb_ProfilePic : String = "",
        val User_TokenKey : String = "",
        val User_ID : String = ""
)
