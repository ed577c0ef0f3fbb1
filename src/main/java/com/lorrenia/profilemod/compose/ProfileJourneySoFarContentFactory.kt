/*
 * Builds a factory that turns a Context into a ComposeView for the journey summary. Each call
 * fills the held ComposeView with a ProfileSummaryGrid built from the captured arguments and
 * returns that same view.
 */
package com.lorrenia.profilemod.compose

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import com.lorrenia.models_module.profile.ProfileLorreniaSummaryResModel
import kotlin.jvm.internal.Ref

internal class ProfileJourneySoFarContentFactory(
    private val composeView: ComposeView,
    private val pContext: Context,
    private val itLorreniaSummary: List<ProfileLorreniaSummaryResModel>,
    private val columns: Int,
    private val userProfileCompose: UserProfileCompose,
    private val context: Context,
    private val resIndex: Ref.IntRef,
    private val resData: List<Int>,
    private val callback: UserProfileCompose.OnProfileBannerClickListener?
) : Function1<Context, ComposeView> {
    /**
     * The Context argument is ignored, and the grid uses the pContext and context captured at
     * construction. resIndex is an IntRef, so any change the grid makes to it is visible to
     * whoever holds the same ref.
     */
    override fun invoke(it: Context): ComposeView {
        composeView.setContent {
            ProfileSummaryGrid(
                pContext, itLorreniaSummary, columns, userProfileCompose, context, resIndex, resData, callback
            )()
        }
        return composeView
    }
}
