/*
 * Holds the state for choosing an account type: a Compose-observable list of AccountTypeDataModel
 * items and the currently selected option.
 */
package com.lorrenia.businessmod.viewmodel

import android.app.Activity
import android.content.Context

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.lorrenia.businessmod.models.AccountTypeDataModel
import com.lorrenia.resources.session.ExSession

class SwitchAccountTypeViewModel(activity: Activity) : ViewModel() {

    var switchAccountTypeRepo: SwitchAccountTypeRepo? = null
        private set

    private val accountTypeDataState = mutableStateListOf<AccountTypeDataModel>()

    /**
     * Seeded once from the session's profile type at construction, so later session changes do not
     * reach it. Assigning it notifies Compose readers.
     */
    var selectedOption by mutableStateOf(ExSession.getInstance(activity).getUserProfileType())

    //::::::::::::::::::::::::::::::::::::::::::::::::://
    // Create the account type repository              //
    //::::::::::::::::::::::::::::::::::::::::::::::::://
    fun init(context: Context) {
        // Until init runs, switchAccountTypeRepo stays null. Each call replaces it with a new
        // repository.
        switchAccountTypeRepo = SwitchAccountTypeRepo()
    }
}
