/*
 * Finds URLs in text with a regex, removes a wrapping pair of parentheses and validates each
 * candidate. It returns only those links whose exclusive end position equals the requested index.
 * Both helpers are stateless companion functions.
 */
package com.lorrenia.createexplurger.utils

import android.content.Context
import android.util.Patterns
import android.webkit.URLUtil

import com.lorrenia.resources.logs.ExLog

import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

abstract class LinkUtil {

    companion object {

        // Returns the valid links in text whose end position equals endIndex
        fun pullLinks(context:Context, text: String, endIndex: Int): ArrayList<String> {
            val links = ArrayList<String>()
            var urlPattern ="\\(?\\b((?i)http://www[.]|(?i)http://|(?i)https://|(?i)www[.])[-A-ZÀ-ÿa-z0-9+&@#/%?=~_()|!:,.;]*[-A-ZÀ-ÿa-z0-9+&@#/%=~_()|]"
            val p = Pattern.compile(urlPattern)
            val m: Matcher = p.matcher(text)
            while (m.find()) {
                var urlStr = m.group()
                if (urlStr.startsWith("(") &&
                    urlStr.endsWith(")")
                ){
                    urlStr = urlStr.substring(1,urlStr.length - 1)
                }
                if(isValid(urlStr)){
                    val endIdx = m.start() + m.group().indexOf(urlStr) + urlStr.length
                    if(endIndex == endIdx){
                        ExLog.ShowELog("LinkUtil pullLinks", "$urlStr / $endIdx / $endIndex")
                        links.add(urlStr)
                        ExLog.ShowELog("LinkUtil pullLinks", urlStr)
                    }

                }
            }
            return links
        }

        private fun isValid(url: String): Boolean {
            var url1: String = url
            // Links without a scheme are checked as https
            if (!url.lowercase(Locale.getDefault()).startsWith("http")) url1 = "https://$url"
            try {
                if (URLUtil.isValidUrl(url1) && Patterns.WEB_URL.matcher(url1).matches()) {
                    return true
                }
            } catch (ex: Exception) {
            }
            return false
        }
    }

}
