package com.lorrenia.pinmessagemod

import com.lorrenia.composemod.models.UserModelData

// Key for user list items: the user's id
internal object PMSummeryListActivityUserKey : Function1<UserModelData, Any> {

    /**
     * Returns the user id as the list key, so two users with the same id would clash.
     */
    override fun invoke(user: UserModelData): Any {
        return user._uId
    }
}
