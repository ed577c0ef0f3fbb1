package com.lorrenia.monetisemod

class BundleData {
    companion object {
        /** Actions hidden on the application status screen. */
        data class HideView(val hideAppeal: Boolean = false, val hideDeleteAccount: Boolean = false)
    }
}
