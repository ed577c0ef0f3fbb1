/*
 * Maps a user to its _uId, so users sharing a _uId yield the same key.
 */
package com.lorrenia.pinmessagemod

import com.lorrenia.composemod.models.UserModelData

object PMFellowUserKey : Function1<UserModelData, Any> {
    override fun invoke(it: UserModelData): Any {
        return it._uId
    }
}
