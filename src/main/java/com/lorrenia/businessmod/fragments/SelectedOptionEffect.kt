/*
 * Copies the current category's profileType into the view model's selectedOption, so the
 * preselected option matches the existing type. Nothing happens if viewMode is null.
 */
package com.lorrenia.businessmod.fragments

import com.lorrenia.businessmod.models.BusinessCategoryApiResponseModel

internal class SelectedOptionEffect(
    private val fragment: SwitchAccountTypeFragment,
    private val itData: BusinessCategoryApiResponseModel
) {
    fun update() {
        fragment.viewMode?.selectedOption = itData.profileType
    }
}
