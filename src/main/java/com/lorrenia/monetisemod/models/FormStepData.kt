/*
 * One form step that groups its FormFieldsData entries; every property is nullable, and isValid
 * starts false rather than null.
 */
package com.lorrenia.monetisemod.models

data class FormStepData(
    val id: Int? = null,
    val label: String? = null,
    val desc: String? = null,
    val subDesc: String? = null,
    val status: Boolean? = null,
    val step_key_name: String? = null,
    val input_data: List<FormFieldsData>? = null,
    val isValid : Boolean? = false,
    )
