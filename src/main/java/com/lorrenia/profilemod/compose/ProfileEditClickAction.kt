/*
 * Routes an edit tap to ProfileLibrary.myProfile with the model and its token key. A null handler
 * makes it a no-op, and a pContext that is not an Activity makes the cast throw.
 */
package com.lorrenia.profilemod.compose

import android.app.Activity
import android.content.Context
import com.lorrenia.models_module.profile.ProfileDetailsResponseModel
import com.lorrenia.profilemod.listeners.ProfileLibrary

internal class ProfileEditClickAction(
    private val pContext: Context,
    private val itBaseModel: ProfileDetailsResponseModel
) : Function0<Unit> {
    override fun invoke() {
        ProfileLibrary.myProfile?.clickProfileEdit(pContext as Activity,
            itBaseModel.userTokenkey,
            itBaseModel, true)
    }
}
