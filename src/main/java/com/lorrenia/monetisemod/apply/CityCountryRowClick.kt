/*
 * Singleton click callback taking no arguments that does nothing when invoked.
 */
package com.lorrenia.monetisemod.apply

object CityCountryRowClick : () -> Unit {
    override fun invoke() {}
}
