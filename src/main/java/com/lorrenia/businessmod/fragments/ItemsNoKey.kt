/*
 * Returns null for every item, so it stands for giving no explicit key.
 */
package com.lorrenia.businessmod.fragments

internal object ItemsNoKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
