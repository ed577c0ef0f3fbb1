/*
 * Singleton text-and-InputData callback whose invoke ignores its arguments and changes no state.
 */
package com.lorrenia.monetisemod.apply

import com.lorrenia.monetisemod.models.InputData

object EligibilityCountryTextInput : (String, InputData) -> Unit {
    override fun invoke(text: String, inputData: InputData) {}
}
