/*
 * Acts as the screen's root composable, keeping the toolbar title and the current page index. It
 * shows or cancels the activity's progress dialog whenever the view model's isDialogShow value
 * changes. It renders EligibleCountryScaffoldContent with that state, the coroutine scope and the
 * activity.
 */
package com.lorrenia.monetisemod.apply

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class EligibleCountryStateHelper(
    val toolbarTitle: String?,
    private val mActivity: EligibleCountryActivity,
) : @Composable () -> Unit{

    @Composable
    override fun invoke() {
        val toolbarTitleState = remember { mutableStateOf(toolbarTitle.toString()) }
        val isToast: MutableState<Job?> = remember { mutableStateOf(null) }

        // Keyed on the flag's value, so the dialog call runs once per change rather than on every
        // recomposition.
        LaunchedEffect(mActivity.viewModel.isDialogShow.value) {
            if (mActivity.viewModel.isDialogShow.value){
                mActivity.exDialog?.ShowProgressDialog(true)
            } else {
                mActivity.exDialog?.CancelProgressDialog()
            }

        }


        val scope = rememberCoroutineScope()
        // Page 0 is the first page. System back is intercepted only above it, where it steps one
        // page down; on page 0, back falls through to the default handling.
        val currentPage = remember { mutableIntStateOf(0) }

        // Handle system back button
        BackHandler(enabled = currentPage.value > 0) {
            scope.launch {
                currentPage.value--
            }
        }
        // Page 0 restores the passed title. Page 1 sets its own title and calls loadDefaultData
        // each time it is entered. Higher pages leave both alone.
        LaunchedEffect(currentPage.value)  {
            if (currentPage.value == 0){
                toolbarTitleState.value = toolbarTitle.toString()

            }else{
                if (currentPage.value == 1){
                    toolbarTitleState.value = "Select City & Country"
                    mActivity.viewModel.loadDefaultData()

                }
            }

        }

        ExpMonetizeTheme(
            dynamicColor = false
        ) {
            EligibleCountryScaffoldContent(
                mActivity,
                toolbarTitleState,
                scope,
                mActivity,
                currentPage,
                2,
                isToast,
                Ref.ObjectRef<String>().apply { element = toolbarTitle.toString() }
            )()
        }


    }

}
