/*
 * Supplies a list content-type function that maps every item to null.
 */
package com.lorrenia.monetisemod.earnings

val itemDefaultContentType: (Any?) -> Any? = { null }
