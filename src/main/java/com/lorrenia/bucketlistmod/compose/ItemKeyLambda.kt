/*
 * Turns a per-item key function into a lookup by index over a fixed list.
 */
package com.lorrenia.bucketlistmod.compose

class ItemKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
): (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(items[index])
}
