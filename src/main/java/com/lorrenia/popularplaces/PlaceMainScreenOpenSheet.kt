/*
 * Opens the city/country picker from the search screen. Whatever the user picks or requests comes
 * back through PlaceMainScreenListener, which updates the same view model.
 */
package com.lorrenia.popularplaces

import android.app.Activity
import android.os.Bundle

import com.lorrenia.placemod.fragments.BSSearchCityCountryFragment
import com.lorrenia.popularplaces.viewmodel.WallPlaceSearchViewModel
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.wallmod.WallLibrary

/**
 * Builds a fresh city/country sheet on each call, passes the current mGAS value, wires the
 * selection listener and shows it on the calling screen's fragment manager.
 */
internal class PlaceMainScreenOpenSheet(
    private val pViewModel: WallPlaceSearchViewModel,
    private val pActivity: Activity,
    private val fragment: WallPlacesSearchFragment
) : Function0<Unit> {
    override fun invoke() {
        // Each call replaces any earlier sheet held in bottomSheetFragment, so the view model
        // points at the latest sheet.
        pViewModel.bottomSheetFragment =
            BSSearchCityCountryFragment()
        val bundle = Bundle()
        bundle.putString(ExIntentKeys.INTENT_DATA2, "")
        bundle.putString(
            ExIntentKeys.INTENT_DATA3,
            pViewModel.mGAS.value
        )
        // Arguments are attached before show, so the sheet can read them when it starts.
        if (pViewModel.bottomSheetFragment != null)
            pViewModel.bottomSheetFragment!!
                .arguments = bundle
        if (pViewModel.bottomSheetFragment != null)
            pViewModel.bottomSheetFragment!!
                .setOnSelectionListener(
                    PlaceMainScreenListener(pViewModel, pActivity, fragment)
                )
        // The sheet is shown on the home activity's fragment manager from WallLibrary, and the
        // sheet's own tag is passed as the transaction tag.
        if (pViewModel.bottomSheetFragment != null)
            pViewModel.bottomSheetFragment!!
                .show(
                    WallLibrary
                        .myWall
                        .getHomeActivityFragmentManager(pActivity),
                    pViewModel.bottomSheetFragment?.tag
                )

    }

}
