package com.lorrenia.monetisemod.apply.viewmodel

internal fun MonetizeApplyViewModel.validateEntireFormAsync(allValid: Boolean){
    // Runs synchronously despite its name; it only mirrors the form's validity onto the
    // details-screen button.
    isButtonActiveDetailsScreen.value = allValid
}
