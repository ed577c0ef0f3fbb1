/*
 * Binds one user to a row click handler, so invoking it passes that model to onClick.
 */
package com.lorrenia.pinmessagemod

import com.lorrenia.composemod.models.UserModelData

class PMUserEachRowClick(
    private val onClick: (UserModelData) -> Unit,
    private val model: UserModelData
) : () -> Unit {

    override fun invoke() {
        onClick(model)
    }
}
