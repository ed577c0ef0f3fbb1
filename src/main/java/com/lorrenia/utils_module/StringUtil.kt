/*
 * Splits a braced prefix from the rest of a string through one lazily created, process-wide
 * instance.
 */
package com.lorrenia.utils_module

class StringUtil private constructor() {
    fun dashboardSplitCount(text: String): Array<String> {
        try {
            val index = text.indexOf("}")
            val value = Array(2) { "" }
            // For "{3} items", index is 2, which gives "3" and "items". With no "}", substring
            // throws and both parts come back empty.
            value[0] = text.substring(1, index).trim()
            value[1] = text.substring(index + 1, text.length).trim()
            return value
        } catch (e: Exception) {
        }
        return arrayOf("", "")
    }

    companion object {
        @Volatile
        private var INSTANCE: StringUtil? = null

        fun getInstance(): StringUtil {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: StringUtil().also { INSTANCE = it }
            }
        }
    }
}
