package com.lorrenia.monetisemod

/** Step ids of the result screens of the monetisation application, and the result last shown. */
object ExEligibilityResUtils {
    const val screenTypeVerify = 5
    const val screenTypeApproved = 6
    const val screenTypeDisapproved = 7
    const val screenTypeAppealNotAvailable = 8

    const val eligibilitySuccess = 1
    var eligibilityResultOpen = 0
}
