package com.lorrenia.monetisemod.models

import java.util.UUID

// Single Branch Info
data class BranchInfoData(
    val _uId: String = UUID.randomUUID().toString(),
    private val id: Int,
    private val icon: String,
    val branchName: String,
    val pincode: String,
    val ifsc: String
)
