/*
 * Holds one fixed, in-memory BranchesDetailsData sample: a title, a description and eight
 * BranchInfoData entries. The file-level JvmName keeps the Java facade class as
 * AddPaymentResDataKt, so Java code reads the value through
 * AddPaymentResDataKt.getGetDummyBranchesDetails().
 */
@file:JvmName("AddPaymentResDataKt")

package com.lorrenia.monetisemod.models

/**
 * Built once, when the facade class first loads, so every BranchInfoData gets its random _uId
 * then; those ids change between runs but stay fixed within one process. Entries 2 and 6, and 3
 * and 7, repeat the same branch, pincode and IFSC, yet compare unequal because their _uId values
 * differ. Every icon is empty.
 */
val getDummyBranchesDetails = BranchesDetailsData(
    title = "Find Your Branch IFSC",
    description = "ICICI Bank Limited",

    data_array = listOf(
        BranchInfoData(
            id = 1,
            icon = "",
            branchName = "Karol Bagh",
            pincode = "110001",
            ifsc = "ICICI0010005"
        ),
        BranchInfoData(
            id = 2,
            icon = "",
            branchName = "Connaught Place",
            pincode = "110023",
            ifsc = "ICICI0012346"
        ),
        BranchInfoData(
            id = 3,
            icon = "",
            branchName = "Patel Nagar",
            pincode = "110002",
            ifsc = "ICICI0015674"
        ),
        BranchInfoData(
            id = 4,
            icon = "",
            branchName = "Lajpat Nagar",
            pincode = "110063",
            ifsc = "ICICI0076890"
        ),
        BranchInfoData(
            id = 5,
            icon = "",
            branchName = "Ashram",
            pincode = "110064",
            ifsc = "ICICI0065489"
        ),
        BranchInfoData(
            id = 6,
            icon = "",
            branchName = "Connaught Place",
            pincode = "110023",
            ifsc = "ICICI0012346"
        ),
        BranchInfoData(
            id = 7,
            icon = "",
            branchName = "Patel Nagar",
            pincode = "110002",
            ifsc = "ICICI0015674"
        ),
        BranchInfoData(
            id = 8,
            icon = "",
            branchName = "Connaught Place",
            pincode = "110001",
            ifsc = "ICICI0054378"
        ),
    ),
)
