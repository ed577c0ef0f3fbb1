/*
 * Holds precompiled Regex patterns for input checks in the companion of an abstract class, so each
 * pattern is built once.
 */
package com.lorrenia.resources.utils

abstract class ExRegexUtil {
    companion object {
        val bankAccountHolderName = Regex("^[A-Za-z ]{2,50}$")
        val ifscRegex = Regex("^[A-Za-z]{4}0[A-Za-z0-9]{6}$")
        val bankAccountRegex = Regex("^[0-9]{9,18}$")
        val panRegex = Regex("^[A-Z]{5}[0-9]{4}[A-Z]{1}$")
        val gstNoRegex = Regex("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$")
        /**
         * The (\\s) inside the brackets matches parentheses and whitespace literally, and * lets
         * an empty string pass.
         */
        var searchRegex = Regex("^[a-zA-Z0-9_.(\\s)]*$")
            private set
        /**
         * Unanchored, so containsMatchIn or replace find any run of non-alphanumerics anywhere,
         * while matches needs the whole input to be such a run.
         */
        var searchValidateRegex = Regex("[^a-zA-Z0-9]+")
            private set
        val userNameRegex = Regex("^[a-zA-Z0-9 ]*$")
        private val mobileNoWithCountryCode = Regex("^[+0-9- ]*$")
        val userAddressRegex = Regex("^[a-zA-Z0-9 \\s,#()-]+$")
        val numberRegex = Regex("^[0-9 ]*$")
        val emailRegex = Regex("^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+$")
        private val upiRegex = Regex("^[a-zA-Z0-9._-]{2,256}@[a-zA-Z]{2,64}$")
        val urlRegex = Regex("^(https?://)?([\\w-]+\\.)+[\\w-]{2,4}(:\\d+)?(/.*)?$", RegexOption.IGNORE_CASE)
    }
}
