package com.lorrenia.monetisemod.models

// Dataset for List of BranchInfoData
data class BranchesDetailsData(
    val title: String,
    val description: String,
    val data_array: List<BranchInfoData>
)
