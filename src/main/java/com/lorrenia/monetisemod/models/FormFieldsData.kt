package com.lorrenia.monetisemod.models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.KeyboardType

/**
 * Form field model. textFieldValue, validationRegex, tFErrorMSG and keyboardType are vars, so
 * equals and hashCode can change after the instance is placed in a set or map key.
 */
data class FormFieldsData(
    val id: Int = 0,

    val input_type: String? = null,

    // Text shown while the field is empty; its wording depends on input_type
    val placeholder: String? = null,

    val key_name: String? = null,
    val key_id: String? = null,
    val key_type: String? = null,

    val value: String? = null, // actual value of the particular field

    var textFieldValue: MutableState<String> = mutableStateOf(""),

    val required: Boolean = false, // [M = true,O = false]
    val isArrow: Boolean = false,
    var validationRegex: Regex? = null,

    val maxAllowChar: Int = 21,

    val isEnable: Boolean = false,
    val isClickable: Boolean = false,
    val isNumberOnly: Boolean = false,

    var tFErrorMSG: String? = "",

    var keyboardType: KeyboardType = KeyboardType.Ascii

)
