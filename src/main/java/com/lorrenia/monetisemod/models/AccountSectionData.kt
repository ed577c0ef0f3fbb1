/*
 * Holds one account section: heading, text, status and optional details.
 */
package com.lorrenia.monetisemod.models

data class AccountSectionData(
    val id: Int,
    val heading: String,
    val text: String,
    val status: Int,
    val detailsData: DetailsData?
)
