/*
 * Holds the state for a screen where the user picks one fellow user to endorse and then opens the
 * endorsement screen. getUserData fills endorseUserList with ten generated entries and publishes
 * them through uiState. updateSelectedUser keeps at most one entry selected and sets
 * isActionButtonEnable to match. clickEndorse reads the selected entry and passes its id and first
 * name to CreateEndorseActivity, so the list must be loaded and an entry selected before it does
 * anything.
 */
package com.lorrenia.monetisemod.apply.viewmodel

import android.app.Activity
import android.content.Intent

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel

import com.lorrenia.composemod.models.FellowUserData
import com.lorrenia.composemod.states.UiState
import com.lorrenia.monetisemod.apply.CreateEndorseActivity
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExToast

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class EndorseFellowListViewModel(private val mActivity: Activity) : ViewModel() {
    /**
     * Starts as Loading and stays so until getUserData publishes Success.
     */
    private val _uiState =
        MutableStateFlow<UiState<List<FellowUserData>>>(UiState.Loading)
    val uiState: StateFlow<UiState<List<FellowUserData>>> =
        _uiState.asStateFlow()

    var isActionButtonEnable by mutableStateOf(false)
    private var refreshing by mutableStateOf(false)
    var canPaginate by mutableStateOf(false)
        private set
    var searchKeyword by mutableStateOf("")
    private var pageNo by mutableIntStateOf(1)

    var textFieldSearchUserState by mutableStateOf(TextFieldValue(""))
    val endorseUserList = mutableStateListOf<FellowUserData>()

    fun updateSelectedUser(userId: String) {
        try {
            // Tapping an unselected user selects it and clears every other entry, while tapping
            // the user that is already selected clears all, so selecting id "3" twice leaves
            // nothing selected.
            endorseUserList.replaceAll { user ->
                if (user.fellowUserID == userId && !user.isSelected) {
                    user.copy(isSelected = true)
                } else {
                    user.copy(isSelected = false)
                }
            }

            // The action button is enabled only while some entry is selected.
            isActionButtonEnable = getSelectedUser() != null
        } catch (_: Exception) {
            // Selection update failures are ignored
        }
    }

    /**
     * Returns the first selected entry, or null when none is selected or the list is empty.
     */
    private fun getSelectedUser(): FellowUserData? {
        for (user in endorseUserList) {
            if (user.isSelected) {
                return user
            }
        }
        return null
    }

    fun getUserData() {
        _uiState.value = UiState.Loading
        val list = mutableListOf<FellowUserData>()
        for (index in 1..10) {
            // Index n gives id "n" and n*1000 miles, so index 3 yields "3000 Miles" and handle
            // "@user3".
            val dataModel = FellowUserData(
                fellowUserID = index.toString(),
                milesExplurged = "${index * 1000} Miles",
                userFirstName = "User $index",
                userHandle = "@user${index}",
                userCity = "City Country ${index}",
                userPictMediaPath = "https://randomuser.me/api/portraits/men/${index}.jpg"
            )
            list.add(dataModel)
        }
        // endorseUserList is appended to without being cleared, while uiState receives only this
        // call's ten entries.
        endorseUserList.addAll(list)
        _uiState.value = UiState.Success(list)
    }

    val searchTextMinLimit = 2
    val searchTextMaxLimit = 21


    fun clickEndorse() {
        // Returns at once when ClickManager reports this key as not clickable.
        if (!ClickManager.getInstance().isClickable("CreateEndorseActivity")) {
            return
        }
        if (!ExCheckInternet.isNetwork(mActivity)) {
            ExToast.internetConnectionErrorToast(mActivity)
            return
        }
        val userData = getSelectedUser()
        // With no selected user the call ends without starting any activity.
        if (userData != null) {
            ExLog.ShowELog(
                "clickEndorse",
                "clickEndorse ${userData.fellowUserID} ${userData.userFirstName}"
            )
            val intent = Intent(mActivity, CreateEndorseActivity::class.java)
            intent.putExtra(ExIntentKeys.INTENT_DATA1, userData.fellowUserID)
            intent.putExtra(ExIntentKeys.INTENT_DATA2, userData.userFirstName)
            mActivity.startActivity(intent)
        }
    }

}
