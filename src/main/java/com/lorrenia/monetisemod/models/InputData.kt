/*
 * Describes one form input field: its label, placeholder, value, validation regex, icons and
 * action settings, with textFieldValue and actionValueShow held as Compose state.
 */
package com.lorrenia.monetisemod.models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Each instance built without a textFieldValue gets its own new empty state, because the default
 * is evaluated per constructor call. copy() reuses the same MutableState objects, so text typed
 * into a copy also changes the original.
 */
data class InputData(
    val id: Int? = 0,
    val inputType: Int? = 0,
    val label: String? = "",
    val labelForPending: String? = "",
    val placeholder: String? = "",
    val value: String? = "",
    var textFieldValue: MutableState<String> = mutableStateOf(""),
    var tFErrorMSG: String? = "",
    private var valueList: List<String>? = null,
    val fieldType: FieldType? = null,
    val validationRegex: Regex? = null,
    private var allowDigit: String? = null,
    private val leadingIcon: Int? = null,
    val trailingIcon: Int? = null,
    val leadingIconPath: String? = null,
    val isAttachment: Boolean? = false,
    val isMandatory: Boolean = false,
    val isEnable: Boolean = false,
    var trailingIconTick: Boolean = false,
    val maxAllowChar: Int = 21,
    val isError: Boolean = false,
    val applyDefaultLink: Boolean? = false,
    val actionPushType: String? = null,
    val actionValue2: String? = null,
    val actionValueShow: MutableState<String?>? = null
)
