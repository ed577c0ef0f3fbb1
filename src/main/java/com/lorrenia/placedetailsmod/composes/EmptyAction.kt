/*
 * A shared no-op callback, for handlers that must do nothing.
 */
package com.lorrenia.placedetailsmod.composes

private val EmptyAction: () -> Unit = {}
