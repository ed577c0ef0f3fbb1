/*
 * One graph point with an x-axis label, an amount and a value string, all nullable.
 */
package com.lorrenia.monetisemod.models

data class GraphArrayData(
    val x_label : String?,
    val amount : Float?,
    val xy_value : String?
)
