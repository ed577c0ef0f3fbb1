package com.lorrenia.monetisemod.apply

import com.lorrenia.composemod.models.FellowUserData

/**
 * Key of a fellow user item in the lazy list: the user's id.
 */
internal object FellowUserKey : (FellowUserData) -> Any {
    /**
     * Keys must be unique within the list; duplicate ids would make the lazy list fail.
     */
    override fun invoke(user: FellowUserData): Any = user._uId
}
