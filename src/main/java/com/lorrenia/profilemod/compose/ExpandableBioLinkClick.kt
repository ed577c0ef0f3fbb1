/*
 * Handles a tap on the profile bio text. The tapped character offset is looked up in the annotated
 * string, a bio-click analytics event goes to the callback, and the annotation's tag picks the
 * action. URL tags go either to the deep-link handler or to the web view activity. EMAIL and PHONE
 * go through the UriHandler, and ACTION flips the shared isExpanded state.
 */
package com.lorrenia.profilemod.compose

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import com.lorrenia.resources.activity.ExWebviewActivity
import com.lorrenia.resources.utils.ResourceLibrary
import com.lorrenia.utils_module.ExAnalyticsUtil

private class ExpandableBioLinkClick(
    private val annotatedText: AnnotatedString,
    private val callback: UserProfileCompose.OnProfileBannerClickListener?,
    private val pContext: Context,
    private val uriHandler: UriHandler,
    private val isExpanded: MutableState<Boolean>
) : Function1<Int, Unit> {
    override fun invoke(offset: Int) {
        // Querying the range offset..offset returns the annotations that cover that character, and
        // only the first is used. A tap on text with no annotation does nothing, not even
        // analytics.
        annotatedText
            .getStringAnnotations(offset, offset)
            .firstOrNull()
            ?.let { annotation ->
                callback?.onAnalyticsCaptureClick(ExAnalyticsUtil.PROFILE_ACTIVITY_Bio_Clicked)
                // A tag not listed here falls through the when, so only the analytics event is
                // sent.
                when (annotation.tag) {
                    "URL" -> {
                        // Any exception is caught and dropped, including a ClassCastException when
                        // pContext is not an Activity. In that case the tap has no visible effect.
                        try {
                            // Links to the app's own host are handled as deep links, others open in the web view
                            if (annotation.item.contains("app.sample-site.example")) {
                                // When myResource is null the safe call skips this, and the link
                                // is not opened.
                                ResourceLibrary.myResource?.handleMsgDeepLinkClick(
                                    pContext as Activity,
                                    annotation.item
                                )
                            } else {
                                // The tapped link is passed to the web view activity in the
                                // link_url extra.
                                val webviewIntent = Intent(pContext, ExWebviewActivity::class.java)
                                webviewIntent.putExtra("link_url", annotation.item)
                                pContext.startActivity(webviewIntent)
                            }
                        } catch (_: Exception) {
                        }
                    }

                    "EMAIL" -> uriHandler.openUri("mailto:" + annotation.item)
                    "PHONE" -> {
                        callback?.onAnalyticsCaptureClick(ExAnalyticsUtil.PROFILE_ACTIVITY_Bio_Clicked)
                        uriHandler.openUri("tel:" + annotation.item)
                    }

                    "ACTION" -> isExpanded.value = !isExpanded.value
                }
            }
    }
}
