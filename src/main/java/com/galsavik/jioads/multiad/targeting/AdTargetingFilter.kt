/*
 * Picks the ad ids whose server expressions hold for the key values a publisher passes in.
 * filterAdIds stores those key values in a field and then checks each entry's "serverExp".
 * evaluateMdtExpression finds every mdt('field','value','operator') call and resolves it through
 * matchesMetaCondition against the stored values. It then writes true or false into the text and
 * hands that to evaluateLogicalExpression. Because the stored values are instance state,
 * filterAdIds must set them before any evaluation, and calls on one instance share them.
 */
package com.galsavik.jioads.multiad.targeting

import android.text.TextUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import java.util.regex.Pattern

class AdTargetingFilter {

    /**
     * Replaced on every filterAdIds call and read only by matchesMetaCondition.
     */
    private var publisherPassedMetaData: JSONObject = JSONObject()

    /*
    * Evaluates space-separated boolean tokens joined by && and || strictly left to right, without brackets or precedence.
    * */
    private fun evaluateLogicalExpression(expression: String): Boolean {
        val tokens = expression.trim().split(" ")
        if (tokens.isEmpty()) return false

        // toBoolean is true only for "true", ignoring case, so any other token, including an
        // unreplaced mdt call, counts as false.
        var result = tokens[0].toBoolean()
        var index = 1
        // With no precedence, "true || false && false" gives (true || false) && false = false.
        while (index < tokens.size) {
            if (tokens.size <= index) {
                break;
            }
            if (tokens[index] == "&&") {
                // A trailing operator with no operand leaves the result unchanged.
                if (tokens.size <= index + 1) return result
                val nextValue = tokens[index + 1].toBoolean()
                result = result && nextValue
                index += 2  // Move to the next operator
            } else if (tokens[index] == "||") {
                if (tokens.size <= index + 1) return result
                val nextValue = tokens[index + 1].toBoolean()
                result = result || nextValue
                index += 2 // Move to the next operator
            } else {
                // Tokens that are neither operator are skipped.
                index++
            }
        }
        return result
    }

    private fun checkServerExpression(serverExp: String): Boolean {
        // A missing or empty expression lets the ad through unconditionally.
        return if (!TextUtils.isEmpty(serverExp)) {
            evaluateMdtExpression(serverExp)
        } else {
            true
        }
    }

    /**
     * Output keeps input order and keeps duplicate ids; getJSONObject throws if an entry is not an
     * object.
     */
    fun filterAdIds(customKeyValueExpressionList: JSONArray, customKeyValues: JSONObject): List<String> {
        this.publisherPassedMetaData = customKeyValues
        val adIds = mutableListOf<String>()
        for (i in 0 until customKeyValueExpressionList.length()) {
            val expressionObject = customKeyValueExpressionList.getJSONObject(i)
            val serverExp = expressionObject.optString("serverExp", "")
            if (checkServerExpression(serverExp)) {
                val adId = expressionObject.optString("adId")
                // optString returns "" when "adId" is absent, so such entries are dropped.
                if (adId.isNotEmpty()) {
                    adIds.add(adId)
                }
            }
        }
        return adIds
    }

    private fun evaluateMdtExpression(expression: String): Boolean {
        val iterator = expression
        // Lazy groups stop each argument at the first closing quote.
        val mdtPattern = Pattern.compile("""mdt\('(.*?)',\s*'(.*?)',\s*'(.*?)'\)""")
        val matcher = mdtPattern.matcher(iterator)
        val list = mutableListOf<Pair<String, Boolean>>()

        while (matcher.find()) {
            val field = matcher.group(1).trim()
            val value = matcher.group(2).trim()
            val operator = matcher.group(3).trim()
            // Evaluate the mdt expression
            val key = "mdt('$field','$value','$operator')".replace("\"", "")
            list.add(Pair(key, matchesMetaCondition(field, value, operator)))
        }

        var innerExpression = iterator.replace(" and ", " && ").replace(" or ", " || ")
        innerExpression = innerExpression.replace(" ", "")

        list.forEach {
            innerExpression = innerExpression.replace(
                it.first.replace("\"", "").replace(" ", ""),
                "${it.second.let { res -> if (res) "true" else "false" }}"
            )
        }

        // Restores single spaces around operators because evaluateLogicalExpression splits on " ".
        innerExpression = innerExpression
            .replace("&&", " && ")
            .replace("||", " || ")
        return evaluateLogicalExpression(innerExpression)
    }

    private fun matchesMetaCondition(field: String, value: String, operator: String): Boolean {
        // pcat and scat conditions always pass, whatever the operator.
        if (listOf("pcat", "scat").contains(field)) {
            return true
        }
        // The value can list several comma-separated alternatives, any of which may match.
        val normalizedValue = value.split(",").map { it.trim().uppercase(Locale.getDefault()) }
        var matchingTags = false
        if (publisherPassedMetaData.length() > 0) {
            val metaKeys = publisherPassedMetaData.keys()
            var allTagsNegative = true

            while (metaKeys.hasNext()) {
                val cKey: String = metaKeys.next()
                // Case-insensitive substring match, so field "age" also selects key "userAge"; the
                // first such key that satisfies the operator decides true.
                if (cKey.contains(field, true)) {
                    if (operator == "!=" &&
                        !normalizedValue.matchesAnyValue(publisherPassedMetaData.getString(cKey) ?: "")
                    ) {
                        return true
                    }
                    if (operator == "==" && normalizedValue.matchesAnyValue(publisherPassedMetaData.getString(cKey) ?: "")) {
                        return true
                    }
                    allTagsNegative = false
                } else if (operator == "!=") {
                    allTagsNegative = allTagsNegative && true

                } else {
                    allTagsNegative = allTagsNegative && false
                }
            }
            // True only when no key names the field and the operator is "!="
            matchingTags = allTagsNegative
        } else if (operator == "!=") {
            matchingTags = true
        }
        return matchingTags
    }

    /**
     * The metadata string is split on commas into quoted, case-insensitive alternatives, and an
     * entry must equal one in full: entry "M" against input "f, m" is true.
     */
    private fun List<String>.matchesAnyValue(input: String): Boolean {
        return any { entry ->
            entry.matches(
                "^${input.split(",").map { Pattern.quote(it.trim().uppercase(Locale.getDefault())) }.joinToString("|")}$"
                    .toRegex(setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE)),
            )
        }
    }
}
