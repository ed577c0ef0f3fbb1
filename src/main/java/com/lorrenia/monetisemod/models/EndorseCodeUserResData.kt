/*
 * Holds a user returned for an endorse code, with its id, text, token key, profile and badge
 * values, name, handle and thumbnail picture.
 */
package com.lorrenia.monetisemod.models

class EndorseCodeUserResData(
    private val _id: String,
    val text: String,
    private val User_ID: String,
    val User_TokenKey: String,
    val Profile_Type: Int,
    val Profile_Badge: Int,
    val Badge_Status: Int,
    private val Captain_Badge_Status: Int,
    val User_FirstName: String,
    val User_Handle: String,
    val User_Thumb_ProfilePic: String
)
