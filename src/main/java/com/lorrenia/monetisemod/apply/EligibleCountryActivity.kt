package com.lorrenia.monetisemod.apply

import android.os.Bundle
import androidx.activity.compose.setContent
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.monetisemod.apply.viewmodel.EligibleCountryViewModel
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExDialog
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExToast

/**
 * Hosts the two-page eligible country flow; page state lives in the composable, progress dialog is
 * driven by the view model.
 */
class EligibleCountryActivity : BaseComposeActivity() {
    var exDialog: ExDialog? = null
        private set

    /**
     * Built at construction, before onCreate, so it holds the activity reference only and must not
     * touch views or intent yet.
     */
    val viewModel: EligibleCountryViewModel = EligibleCountryViewModel(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exDialog = ExDialog(this)
        viewModel.setInitData(ExSession.getInstance(this).userId.toString())

        // Only the screen title extra is kept; the other reads discard their results.
        intent.getStringExtra(ExIntentKeys.INTENT_DATA1)
        intent.getIntExtra(ExIntentKeys.INTENT_DATA2, 0)
        intent.getIntExtra(ExIntentKeys.INTENT_DATA3, 0)
        intent.getStringExtra(ExIntentKeys.INTENT_USER_TOKEN_KEY)
        val toolbarTitle = intent.getStringExtra(ExIntentKeys.INTENT_SCREEN_TITLE)
        intent.getStringExtra(ExIntentKeys.INTENT_SCREEN_TYPE)

        setContent(content = EligibleCountryStateHelper(toolbarTitle,this))

        // Without a connection no fetch is made, so the screen shows only what the view model
        // starts with.
        if (ExCheckInternet.isConnectedNetwork(this)) {
            viewModel.getEligibleCountryData(this,1,true)
        } else {
            ExToast.internetConnectionErrorToast(this)
        }

    }

    override fun onStart() {
        super.onStart()

    }
}
