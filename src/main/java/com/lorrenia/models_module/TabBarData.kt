package com.lorrenia.models_module

/**
 * One tab of a tab bar: its id, the title shown as its text, and whether it is selected.
 */
class TabBarData(
    val id: Int = 0,
    title: String? = "",
    var isSelected: Boolean = false
) {
    val text: String? = title
}
