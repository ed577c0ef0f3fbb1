/*
 * Asks the repository for an account statement file using the selected date range and format plus
 * the token, private key and user id from the session, then hands the returned file URL to the
 * repository to start a download. Progress is published through downloadEvent, which goes from
 * Idle to Loading, then to StartDownload or Error, and later to OpenFile or Error.
 * apiDownloadAccountStatement must run first. onSystemDownloadCompleted expects the id of the
 * finished system download, matching downloadId.
 */
package com.lorrenia.monetisemod.earnings.viewmodel

import android.app.Activity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorrenia.monetisemod.earnings.data.DownloadStatementData
import com.lorrenia.monetisemod.earnings.data.DownloadStatementSelection
import com.lorrenia.resources.R
import com.lorrenia.resources.api.ExApiKeys
import com.lorrenia.resources.api.ExApiUrls
import com.lorrenia.resources.session.ExSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class DownloadFileViewModel(
    private val repository: DownloadFileRepo
) : ViewModel() {

    /**
     * Stays null until repository.startDownload returns an id for a statement file.
     */
    private val _downloadId = MutableStateFlow<Long?>(null)
    val downloadId = _downloadId.asStateFlow()
    val isDialogShowHide by mutableStateOf(false)
    /**
     * Starts as "AccountSummary" and is replaced by the server's file_name when that name is not
     * blank. The name is passed to startDownload.
     */
    var fileName : String by mutableStateOf("AccountSummary")
    var downloadStatementDataState: DownloadStatementData? by mutableStateOf(null)
    var downloadStatementSelectionState: DownloadStatementSelection? by mutableStateOf(null)

    private val _downloadEvent = MutableStateFlow<DownloadEvent>(DownloadEvent.Idle)
    val downloadEvent = _downloadEvent

    //DownloadAccount Statement Api Call
    fun apiDownloadAccountStatement(context: Activity) = viewModelScope.launch {
        // With no date range selected, the call returns before Loading is set, so downloadEvent
        // keeps its previous value.
        val dateRange = downloadStatementSelectionState?.dateRange ?: return@launch
        _downloadEvent.value = DownloadEvent.Loading

        val startDate = dateRange.startDate
        val endDate = dateRange.endDate
        val freqValue = dateRange.value

        // Uses the format id as text, or "1" when the selection, format or id is null.
        val fileFormat = downloadStatementSelectionState ?.format ?. id ?.toString() ?: "1"

        // These session values are asserted non-null when the repository is called, so a missing
        // token, key or user id throws rather than producing an Error event.
        val bearerToken = ExSession.getInstance(context).getString(ExApiKeys.User_TokenKey)
        val pvk = ExSession.getInstance(context).getString(ExApiKeys.User_Private_Key)
        val userId = ExSession.getInstance(context).getUserId()

        // If the start date, end date or frequency value is null, an Error is emitted without
        // calling the repository.
        if (startDate != null && endDate != null && freqValue != null) {
            repository.apiDownloadAccountStatement(bearerToken!!, pvk!!, userId!!, startDate, endDate, freqValue, fileFormat).collect { apiResponseModel ->
                val myErrorString = repository.getErrorString(R.string.something_went_wrong)
                // Only the success read code leads to parsing the response. Any other code, a
                // missing "data" object or a JSON exception maps to the generic error string.
                val newState = when (apiResponseModel.apiResCode) {
                    ExApiUrls.APIResCode.success_Read_200.action -> {
                        try {
                            val jsonData = JSONObject(apiResponseModel.apiResponse)
                            val dataJsonObject = jsonData.optJSONObject("data")

                            if (dataJsonObject != null) {
                                val responseFileName = dataJsonObject.optString("file_name")
                                // optString returns "" for a missing key, so a missing file_name
                                // also keeps the default.
                                fileName = if (responseFileName.isBlank()) "AccountSummary" else responseFileName

                                val fileUrl = dataJsonObject.optString("file_url")
                                _downloadId.value = repository.startDownload(fileUrl, fileName)

                                DownloadEvent.StartDownload(_downloadId.value!!)
                            } else {
                                DownloadEvent.Error(myErrorString)
                            }

                        } catch (e: Exception) {
                            DownloadEvent.Error(myErrorString)
                        }
                    }

                    else -> {
                        DownloadEvent.Error(myErrorString)
                    }
                }

                // Each value collected from the repository overwrites the event, so the last one
                // wins.
                _downloadEvent.value = newState
            }
        } else {
            _downloadEvent.value = DownloadEvent.Error(repository.getErrorString(R.string.something_went_wrong))
        }
    }

    // Call this function when the system download completes
    fun onSystemDownloadCompleted(id: Long) {
        val uri = repository.getDownloadedFileUri(id)
        if (uri == null) {
            _downloadEvent.value = DownloadEvent.Error("File not found")
            return
        }
        val mime = repository.getMimeType(uri) ?: "*/*"
        _downloadEvent.value = DownloadEvent.OpenFile(uri, mime)
    }
}
