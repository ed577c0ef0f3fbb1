/*
 * Singleton callback taking a flag and InputData; invoking it ignores both and has no effect.
 */
package com.lorrenia.monetisemod.apply

import com.lorrenia.monetisemod.models.InputData

object EligibilityCountryBoolInput : (Boolean, InputData) -> Unit {
    override fun invoke(isEnabled: Boolean, inputData: InputData) {}
}
