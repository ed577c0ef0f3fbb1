/*
 * Ignores its key argument and always returns null as the content type.
 */
package com.lorrenia.monetisemod.earnings

fun noItemContentType(key: Any): Nothing? {
    return null
}
