/*
 * Shared callback that takes a focus flag and a field and ignores both.
 */
package com.lorrenia.monetisemod.earnings

import com.lorrenia.monetisemod.models.FormFieldsData

object NoOpFormFieldsCallback : (Boolean, FormFieldsData) -> Unit {
    override fun invoke(onFocusChanged: Boolean, fieldData: FormFieldsData) {
        // No-op
    }
}
