/*
 * Sealed collection state type declaring a single singleton variant, Empty.
 */
package com.lorrenia.postsavemod

sealed class ApiStateCollection {

    object Empty : ApiStateCollection()
}
