/*
 * Carries optional heading, text, sub-text, button text and image strings, each null by default.
 */
package com.lorrenia.analyticsmod.models

data class ComingSoonResponse(
    var heading: String? = null,
    var text: String? = null,
    var subText: String? = null,
    var btnText: String? = null,
    var image: String? = null
)
