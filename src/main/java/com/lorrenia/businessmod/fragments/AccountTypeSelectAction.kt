/*
 * Click handler that stores the chosen account type in static state on the activity and in the
 * view model. It then tells the fragment's optional listener whether the action button should be
 * active.
 */
package com.lorrenia.businessmod.fragments

import com.lorrenia.businessmod.SwitchAccountTypeActivity
import com.lorrenia.businessmod.models.AccountTypeDataModel
import com.lorrenia.businessmod.viewmodel.SwitchAccountTypeViewModel

internal class AccountTypeSelectAction(
    private val data: AccountTypeDataModel,
    private val viewModel: SwitchAccountTypeViewModel,
    private val fragment: SwitchAccountTypeFragment
) : Function0<Unit> {
    override fun invoke() {
        // If businessAccountRequestModel is null, the safe call skips this assignment.
        SwitchAccountTypeActivity.businessAccountRequestModel?.accountType = data.Profile_Type.toString()
        SwitchAccountTypeActivity.selectedAccountType = data
        viewModel.selectedOption = data.Profile_Type.toString()
        // The button is active only when the chosen type differs from the current one
        val isDifferentType =
            SwitchAccountTypeActivity.businessCategoryApiResponseMode?.profileType != data.Profile_Type.toString()
        // Profile_Type is turned into a string so it can be compared with the string profileType.
        // For example, current "2" and chosen 2 give false, so the button stays inactive.
        fragment.switchToAccountTypeListener?.onActiveButton(isDifferentType, "SwitchAccountTypeFragment")
    }
}
