/*
 * Click callback that always reports true to onIconClick, together with the form step and field it
 * was built with, and passes nothing else.
 */
package com.lorrenia.monetisemod.apply.screens

import com.lorrenia.monetisemod.models.FormFieldsData
import com.lorrenia.monetisemod.models.FormStepData

class MonetizeInputFieldIconClick(

    private val onIconClick: (Boolean, FormStepData, FormFieldsData) -> Unit,
    private val formDataModel: FormStepData,
    private val fieldData: FormFieldsData

) : () -> Unit {
    override fun invoke() {
        onIconClick(true, formDataModel, fieldData)
    }
}
