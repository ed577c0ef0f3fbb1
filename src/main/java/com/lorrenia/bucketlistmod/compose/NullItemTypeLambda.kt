/*
 * A content-type function that returns null for any item it is given.
 */
package com.lorrenia.bucketlistmod.compose

object NullItemTypeLambda : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? = null
}
