/*
 * Dismiss click handler that passes false and the held InputData to the icon callback.
 */
package com.lorrenia.monetisemod.apply

import com.lorrenia.monetisemod.models.InputData

class VerificationIconDismissClick(
    private val onIconClick: (Boolean, InputData) -> Unit,
    private val inputData: InputData
) : () -> Unit {
    override fun invoke() {
        onIconClick(false, inputData)
    }
}
