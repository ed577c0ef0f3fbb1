/*
 * Names the phases a paged list passes through while loading, paging or failing.
 */
package com.lorrenia.postsavemod.utils

enum class ListState{
    IDLE,
    LOADING,
    PAGINATING,
    ERROR,
    PAGINATION_EXHAUST,
    Success
}
