/*
 * Lazily creates one shared instance and fills a ComposeView with the post privacy composable.
 * getInstance uses double-checked locking: the @Volatile field makes a published instance visible
 * to other threads, and synchronized ensures only one is built. setPrivacyContent hands the
 * activity, view model and media-save flag to PostPrivacyCompos and forwards each string it
 * reports through OnCreateClickListener.
 */
package com.lorrenia.createexplurger.utils

import android.app.Activity

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView

import com.lorrenia.createexplurger.compos.PostPrivacyCompos
import com.lorrenia.createexplurger.viewmodel.CreateLorreniaViewModel

class ExpCreateComposeUtil {

    companion object {
        @Volatile
        private var instance: ExpCreateComposeUtil? = null

        fun getInstance(): ExpCreateComposeUtil = instance ?: synchronized(this) {
            instance ?: ExpCreateComposeUtil().also { instance = it }
        }
    }

    interface OnCreateClickListener {
        fun onClick(value:String)
    }

    private val isPickupShow by mutableStateOf(false)

    fun setPrivacyContent(
        context: Activity,
        composeView: ComposeView,
        viewModel: CreateLorreniaViewModel,
        isPrivacyMediaSaveActive: Boolean,
        callback: OnCreateClickListener
    ){
        // Replaces the view's existing content, so a later call rebinds it to the new arguments
        // and callback.
        composeView.setContent {
            PostPrivacyCompos(
                context = context,
                model = viewModel,
                isPrivacyMediaSaveActive = isPrivacyMediaSaveActive,
                onItemClick = {
                    callback.onClick(it)
                }
            )
        }
    }

}
