/*
 * Singleton callback taking text and InputData; invoking it has no effect on either.
 */
package com.lorrenia.monetisemod.apply

import com.lorrenia.monetisemod.models.InputData

object EligibilityCountryNestedTextInput : (String, InputData) -> Unit {
    override fun invoke(text: String, inputData: InputData) {}
}
