/*
 * Null-tolerant readers for org.json objects: a missing key or a JSON null returns the caller's
 * default, and the int and float readers also return it if reading throws.
 */
package com.lorrenia.utils_module

import org.json.JSONObject
import kotlin.text.toFloatOrNull

@Suppress("unused")
fun JSONObject.optStringSafe(key: String, default: String? = ""): String? = if (!this.has(key) || this.isNull(key)) default else this.optString(key)

@Suppress("unused")
fun JSONObject.optIntSafe(key: String, default: Int? = -1): Int? = try {
    if (!this.has(key) || this.isNull(key)) default else this.optInt(key)
} catch (e: Exception) {
    default
}
@Suppress("unused")
fun JSONObject.optFloatSafe(key: String, default: Float? = 0f): Float? = try {
    if (!this.has(key) || this.isNull(key)) default else when (val value = this.get(key)) {
        is Number -> value.toFloat()
        is String -> value.toFloatOrNull()
        else -> default
    }
} catch (_: Exception) {
    default
}
