/*
 * A single shared zero-argument callback whose invocation has no effect.
 */
package com.lorrenia.analyticsmod.screens

internal object GenderRowNoOp : (() -> Unit) {
    override fun invoke() {}
}
