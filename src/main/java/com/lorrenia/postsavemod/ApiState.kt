/*
 * Sealed state type declaring a single singleton variant, Empty.
 */
package com.lorrenia.postsavemod

sealed class ApiState {

    object Empty : ApiState()
}
