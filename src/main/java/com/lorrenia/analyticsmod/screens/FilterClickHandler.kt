/*
 * Wraps a supplied callback as a function object that forwards each invocation to it unchanged.
 */
package com.lorrenia.analyticsmod.screens

internal class FilterClickHandler(private val onFilterClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onFilterClick.invoke()
    }
}
