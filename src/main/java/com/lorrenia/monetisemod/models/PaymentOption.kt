/*
 * Declares an empty sealed type; its subclasses must share its package and module.
 */
package com.lorrenia.monetisemod.models

sealed class PaymentOption
