/*
 * Wraps a user-row click callback as a Function1 class, passing the tapped UserModelData through
 * unchanged.
 */
package com.lorrenia.pinmessagemod

import com.lorrenia.composemod.models.UserModelData

class PMUserListItemClick(private val onClick: (UserModelData) -> Unit) :
    Function1<UserModelData, Unit> {
    override fun invoke(it: UserModelData) {
        onClick.invoke(it)
    }
}
