/*
 * Exposes the success and error LiveData of a UserEditProfileRepo; until init runs, mRepository is
 * null and every getter returns null.
 */
package com.lorrenia.profilemod.editprofile

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class UserEditProfileViewModel() : ViewModel() {

    private var mRepository: UserEditProfileRepo? = null

    /**
     * Each call makes a new repository, so observers attached to the old LiveData stop getting
     * results.
     */
    fun init(context: Context) {
        mRepository = UserEditProfileRepo()
    }

    fun getUserEditProfileRepo(): UserEditProfileRepo? {
        return mRepository
    }


    fun getUpdateMobileEmail(): MutableLiveData<ApiResponseModel>? {
        return mRepository?.editApiResponseModel
    }

    fun getUpdateMobileEmailApiError(): MutableLiveData<ApiResponseModel>? {
        return mRepository?.apiResponseErrorLiveData
    }

}
