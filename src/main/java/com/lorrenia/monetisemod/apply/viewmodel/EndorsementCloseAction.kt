/*
 * Defines a shared lambda that takes no arguments and does nothing.
 */
package com.lorrenia.monetisemod.apply.viewmodel

internal val EndorsementCloseAction = {}
