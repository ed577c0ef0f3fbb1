package com.lorrenia.analyticsmod.screens

/**
 * Empty click action where a handler is required but nothing should happen.
 */
internal object TopContentNoOp : (() -> Unit) {
    override fun invoke() {}
}
