/*
 * Holds Compose-observable state for an endorsement-creation screen and offers clipboard-copy and
 * share-sheet actions for a code string. The UI reads and writes the state fields directly, and
 * both actions need an Activity and drop any exception without notice.
 */
package com.lorrenia.monetisemod.viewmodel

import com.lorrenia.monetisemod.apply.viewmodel.MonetizeApiRepo
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.lorrenia.composemod.states.ListState
import com.lorrenia.monetisemod.models.EndorsementCode
import com.lorrenia.resources.utils.ExToast

@Suppress("SpellCheckingInspection")
class CreateEndorseViewModel : ViewModel() {

    private val repository = MonetizeApiRepo()

    var listState by mutableStateOf(ListState.IDLE)
    val isDialogShow: MutableState<Boolean> = mutableStateOf(false)
    var isStep2Visible by mutableStateOf(false)
    var isActionButtonEnable by mutableStateOf(true)
    /**
     * Stays null until a caller assigns a code; unlike the delegated fields, callers go through
     * .value.
     */
    var endorsementCode: MutableState<EndorsementCode?> = mutableStateOf(null)

    fun copyEndorseCode(pActivity: Activity, endorseCode: String) {
        try {
            val clipeboard = ClipData.newPlainText("text", endorseCode)
            val clipboardManager =
                pActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(clipeboard)
            // The toast is reached only if the clipboard calls succeed, because any exception
            // jumps to the empty catch.
            ExToast.Smsg(pActivity, "Link copied!")
        } catch (e: Exception) {
        }
    }

    fun shareEndorseCode(pActivity: Activity, endorseCode: String) {
        try {
            // An empty code does nothing, so no share sheet opens.
            if (!TextUtils.isEmpty(endorseCode)) {
                val intentShare = Intent()
                intentShare.action = Intent.ACTION_SEND
                intentShare.putExtra(Intent.EXTRA_TEXT, endorseCode)
                intentShare.type = "text/plain"
                // The chooser makes the system show the app picker every time.
                pActivity.startActivity(Intent.createChooser(intentShare, "Share Profile"))
            }
        } catch (e: Exception) {
        }
    }

}
