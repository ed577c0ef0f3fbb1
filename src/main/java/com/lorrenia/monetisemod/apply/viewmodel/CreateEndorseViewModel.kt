/*
 * Drives a two-part endorsement screen: it generates a new endorsement code and loads the list of
 * existing codes through the injected repository. Generation uses Compose state (a dialog flag, a
 * step-two flag and the code holder), while the list load publishes a UiState through a StateFlow.
 * Both calls launch in viewModelScope and collect the repository's flow, reacting to each emitted
 * response by its result code. Copy and share helpers pass a code to the clipboard or a system
 * chooser.
 */
package com.lorrenia.monetisemod.apply.viewmodel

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
import androidx.lifecycle.viewModelScope
import com.lorrenia.composemod.states.ListState
import com.lorrenia.composemod.states.UiState
import com.lorrenia.monetisemod.models.EndorsementCodeData
import com.lorrenia.monetisemod.models.EndorsementItem
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * Every network call goes through the repository, so this class only maps responses to state.
 */
class CreateEndorseViewModel(private val repository: MonetizeApiRepo) : ViewModel() {

    /**
     * Is true while a generate request runs, and is cleared after each collected response.
     */
    val isDialogShow = mutableStateOf(false)
    /**
     * Becomes true only after a success response that carries a data object, which reveals the
     * generated code.
     */
    var isStep2Visible by mutableStateOf(false)
    var isActionButtonEnable by mutableStateOf(true)
    /**
     * The setter is private, so views can read the generated code but never replace it.
     */
    var endorsementCode: MutableState<EndorsementItem?> = mutableStateOf(null)
        private set
    private var listState by mutableStateOf(ListState.IDLE)

    /**
     * Starts as Idle; getEndorsementData moves it to Loading and then to Success, Error or Empty.
     */
    private val _uiStateEndorse = MutableStateFlow<UiState<EndorsementCodeData?>>(UiState.Idle)
    val uiStateEndorse = _uiStateEndorse.asStateFlow()


    fun generateEndorseCode(pActivity: Activity, requestType: Int = 1) = viewModelScope.launch { generateEndorseCodeApi(pActivity, requestType) }

    /**
     * Hides step two before the request, so a failed attempt never leaves an earlier code on show.
     */
    private suspend fun generateEndorseCodeApi(pActivity: Activity, requestType: Int = 1) {
        isDialogShow.value = true
        isStep2Visible = false
        // Each emitted response is handled on its own, using the user id from the session.
        repository.apiVerifyAndGenerateAndEndorsement(pActivity, ExSession.getInstance(pActivity).userId, requestType, "").collect { apiResponseModel ->
            try {
                when (apiResponseModel.apiResCode) {

                    ExApiUrls.APIResCode.success_Read_200.action -> {
                        // If the data object is absent, neither the code nor step two changes.
                        val resObjData = JSONObject(apiResponseModel.response).optJSONObject("data")
                        resObjData?.let {
                            endorsementCode.value = EndorsementItem(it.optString("Endorsement_Code"))
                            isStep2Visible = true
                        }
                    }

                    ExApiUrls.APIResCode.error204.action -> {  }

                }


            } catch (ignore: Exception) {  } finally {
                // This runs even when the JSON parse throws, so the dialog always closes once a
                // response arrives.
                isDialogShow.value = false
            }

        }

    }

    fun getEndorsementData(context: Activity) = viewModelScope.launch {
        // Ignores repeat taps while a load is in flight.
        if (_uiStateEndorse.value == UiState.Loading) return@launch
        // With no network, it shows a toast and leaves the state unchanged rather than entering
        // Loading.
        if (!ExCheckInternet.isNetwork(context)) {
            ExToast.internetConnectionErrorToast(context); return@launch
        }

        _uiStateEndorse.value = UiState.Loading
        repository.apiEndorsementData(context, "1").collect {
            val state = try {
                when (it.apiResCode) {
                    ExApiUrls.APIResCode.success_Read_200.action -> {
                        // JSON parsing runs on the Default dispatcher to keep it off the main
                        // thread; the result may be null.
                        val model = withContext(Dispatchers.Default) { parseEndorsementResData(it.response) }
                        UiState.Success(model)
                    }

                    ExApiUrls.APIResCode.error204.action -> {
                        UiState.Error(message = it.apiMassage)
                    }

                    else -> {
                        // Any result code other than 200 or 204 counts as an empty result.
                        UiState.Empty
                    }
                }
            } catch (e: Exception) {
                ExLog.ShowELog("Exception", "Exception getEndorsementData ${e.message}")
                UiState.Empty
            }
            // Every emission overwrites the state, so the last response wins.
            _uiStateEndorse.value = state
        }
    }


    /**
     * Builds screen, heading, desc and the items from the nested data array; for example, a data
     * array with two objects gives two EndorsementItem entries in order.
     */
    private fun parseEndorsementResData(it: String): EndorsementCodeData? {
        try {
            val json = JSONObject(it)
            val status = json.optBoolean("status")
            val code = json.optInt("code")
            val message = json.optString("message")
            val dataObj = json.optJSONObject("data")

            if (dataObj != null) {
                val screen = dataObj.optString("screen")
                val heading = dataObj.optString("heading")
                val descStr = dataObj.optString("desc")

                val itemsList = mutableListOf<EndorsementItem>()
                val dataArrayObj = dataObj.optJSONArray("data")
                // A missing array gives an empty item list, not null.
                if (dataArrayObj != null) {
                    for (i in 0 until dataArrayObj.length()) {
                        val itemObj = dataArrayObj.optJSONObject(i)
                        val item = EndorsementItem(
                            code = itemObj.optString("code"),
                            status = itemObj.optInt("status"),
                            statusText = itemObj.optString("status_text"),
                            usedBy = itemObj.optString("used_by"),
                            date = itemObj.optString("date")
                        )
                        itemsList.add(item)
                    }
                }

                val endorseCodeData = EndorsementCodeData(
                    screen = screen,
                    heading = heading,
                    desc = descStr,
                    data = itemsList
                )
                return endorseCodeData
            }
        } catch (e: Exception) {
        }
        // Reached when the top-level data object is missing or parsing throws.
        return null
    }

    fun copyEndorseCode(pActivity: Activity, endorseCode: String) {
        try {
            val clip = ClipData.newPlainText("text", endorseCode)
            (pActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(clip)
            // The toast fires only when setting the clip did not throw.
            ExToast.Smsg(pActivity, "Link copied!")
        } catch (ignored: java.lang.Exception) { }
    }

    fun shareEndorseCode(pActivity: Activity, endorseCode: String) {
        try {
            // An empty code opens no chooser.
            if (!TextUtils.isEmpty(endorseCode)) {
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, endorseCode)
                    type = "text/plain"
                }
                pActivity.startActivity(Intent.createChooser(shareIntent, "Share Profile"))
            }
        } catch (ignored: java.lang.Exception) { }
    }


}
