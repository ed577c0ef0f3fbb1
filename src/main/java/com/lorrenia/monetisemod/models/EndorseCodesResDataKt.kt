/*
 * Supplies a fixed sample EndorseCodesResData with three entries. JvmName sets the name of the
 * Java facade class for this top-level value. Each entry pairs a status text with a numeric
 * status: 0 goes with Unused and 1 goes with Used.
 */
@file:JvmName("EndorseCodesResDataKt")

package com.lorrenia.monetisemod.models

val endorseCodesResData = EndorseCodesResData(
    "Endorsement Codes",
    "Track all your generated codes, see who used them, and check their status.",
    listOf(
        EndorsementCode(
            "54321-XTRDFSD-5437689",
            "Unused",
            0,
            "",
            "25 Aug 2025"
        ),
        EndorsementCode(
            "54321-XTRDFSD-5437689",
            "Used",
            1,
            "Asha Verma",
            "25 Aug 2025"
        ),
        EndorsementCode(
            "54321-XTRDFSD-5437689",
            "Used",
            1,
            "Meera Das",
            "25 Aug 2025"
        )
    )
)
