package com.lorrenia.monetisemod.apply

/**
 * Default item content type of the lazy list: always null.
 */
object NullItemKey : (Any?) -> Any? {

    /**
     * A null type puts every item in the same content type for reuse.
     */
    override fun invoke(any: Any?): Any? {
        return null
    }
}
