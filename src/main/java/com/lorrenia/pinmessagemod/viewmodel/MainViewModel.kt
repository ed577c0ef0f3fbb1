/*
 * Holds Compose and flow state for a pin-message screen: a caption text field, a recording flag, a
 * selected expiry date and option, a media path and a bitmap list. getList fills listExpiry from a
 * fixed JSON array and makes its first option the current choice. The screen should call it before
 * reading listExpiry or relying on selectedPMExpiry.
 */
package com.lorrenia.pinmessagemod.viewmodel

import android.app.Activity
import android.graphics.Bitmap

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel

import com.lorrenia.pinmessagemod.model.PmExpiryDateModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.json.JSONArray

class MainViewModel : ViewModel() {

    //caption max text length allowed
    val captionTextLimit = 60
    /**
     * Only getList fills this list, and it appends without clearing, so a second call leaves every
     * expiry option in the list twice.
     */
    val listExpiry = ArrayList<PmExpiryDateModel>()
    val isButtonEnable = mutableStateOf(true)
    /**
     * Placeholder option with id "0", which getList replaces with the first parsed entry.
     */
    val selectedPMExpiry = mutableStateOf(PmExpiryDateModel("0"))
    private var isRecordingOn = mutableStateOf(false)
    var pmExpSelectedDate = mutableStateOf("")
        private set

    private var textFieldCaptionStateHolder = mutableStateOf(TextFieldValue(""))
    /**
     * Reads and writes go through a MutableState, so Compose recomposes readers of this property
     * when the caption changes.
     */
    var textFieldCaptionState: TextFieldValue
        get() = textFieldCaptionStateHolder.value
        set(it) {
            textFieldCaptionStateHolder!!.value = it
        }

    private var textFieldPinMassageExpStateHolder = mutableStateOf(TextFieldValue(""))
    private var pmMediaPath = mutableStateOf("")

    private val _bitmaps = MutableStateFlow<List<Bitmap>>(emptyList())
    private val bitmaps: StateFlow<List<Bitmap>> = _bitmaps.asStateFlow()

    fun getList(activity: Activity) {
        // A parse failure is swallowed, and any options added before it stay in the list.
        try {
            val ary =
                "[{\"Pin_Expiry_Id\":\"1\",\"Index\":0,\"Title\":\"Never\",\"Icon\":\"\",\"Value\":\"365\"},{\"Pin_Expiry_Id\":\"2\",\"Index\":1,\"Title\":\"24 Hours\",\"Icon\":\"\",\"Value\":\"1\"},{\"Pin_Expiry_Id\":\"3\",\"Index\":2,\"Title\":\"7 Days\",\"Icon\":\"\",\"Value\":\"7\"},{\"Pin_Expiry_Id\":\"4\",\"Index\":3,\"Title\":\"1 Month\",\"Icon\":\"\",\"Value\":\"30\"},{\"Pin_Expiry_Id\":\"5\",\"Index\":4,\"Title\":\"1 Year\",\"Icon\":\"\",\"Value\":\"365\"},{\"Pin_Expiry_Id\":\"6\",\"Index\":5,\"Title\":\"Custom\",\"Icon\":\"\",\"Value\":\"1\"}]"
            val jsonAry = JSONArray(ary)
            for (i in 0 until jsonAry.length()) {
                // Index is read with optString, so the number 0 is stored as "0"; the Icon field
                // is not copied onto the model.
                val pmExpiryDateModel = PmExpiryDateModel(jsonAry.getJSONObject(i).optString("Pin_Expiry_Id"))
                pmExpiryDateModel.Pin_Expiry_Id = jsonAry.getJSONObject(i).optString("Pin_Expiry_Id")
                pmExpiryDateModel.Index = jsonAry.getJSONObject(i).optString("Index")
                pmExpiryDateModel.Title = jsonAry.getJSONObject(i).optString("Title")
                pmExpiryDateModel.Value = jsonAry.getJSONObject(i).optString("Value")
                listExpiry.add(pmExpiryDateModel)
                // The first entry, titled "Never", becomes the default selection.
                if (i == 0) {
                    selectedPMExpiry.value = pmExpiryDateModel
                }
            }
        } catch (ex: Exception) {
        }
    }
}
