/*
 * Describes one top content item; each instance gets a fresh random UUID in _uId by default, and
 * since equals includes it, two items built from identical data still differ.
 */
package com.lorrenia.monetisemod.models

import java.util.UUID

data class TopContentData (
    val _uId: String = UUID.randomUUID().toString(),
    private val id: Int? = 0,
    val imageUrl: String? = null,
    private val total: Int? = 0,
    val totalValue: String? = "",
    private val date: String? = null,
    val postType: String? = "",
    val postText: String? = "",
    val postId: String? = "",
    val dateWithFormat: String? = null,
    private val mediaBGColor: String = "#EEEEEE",
)
