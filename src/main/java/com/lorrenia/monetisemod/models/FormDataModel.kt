/*
 * Form screen model whose fields all default to null, except isButtonEnable, which defaults to
 * false.
 */
package com.lorrenia.monetisemod.models

data class FormDataModel(
    val screen: String? = null,
    val title: String? = null,
    val description: String? = null,
    val footer_text: String? = null,
    val btn_data: List<ActionBtnData>? = null,
    val isButtonEnable: Boolean? = false,
    val step_data: List<FormStepData>? = null,
)
