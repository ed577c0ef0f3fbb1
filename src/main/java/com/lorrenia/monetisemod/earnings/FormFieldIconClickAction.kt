/*
 * Binds a field to an icon-click callback; each call passes true and that field.
 */
package com.lorrenia.monetisemod.earnings

import com.lorrenia.monetisemod.models.FormFieldsData

internal class FormFieldIconClickAction(
    private val onIconClick: (Boolean, FormFieldsData) -> Unit,
    private val fieldData: FormFieldsData
) : () -> Unit {
    override fun invoke() {
        onIconClick(true, fieldData)
    }
}
