/*
 * Lets the user withdraw a whole amount from an earnings balance passed in by the launching screen
 * as JSON. onCreate reads that balance, then builds a Compose form with a number field and a
 * button that sends the amount through WithdrawViewModel. The UI reads the view model's
 * showAnimationStage and showAnimationMsgStage to switch between form hints, button state and a
 * full-screen success overlay. Finishing the activity from the toolbar back action or from the
 * overlay's completion callback ends the flow.
 */
package com.lorrenia.monetisemod

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.animation.TaskCompletedAnimationV1
import com.lorrenia.composemod.utils.AppTextButton
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.earnings.FormInputField
import com.lorrenia.monetisemod.earnings.data.PaymentSummary
import com.lorrenia.monetisemod.earnings.viewmodel.MonetizeEarningApiRepo
import com.lorrenia.monetisemod.earnings.viewmodel.WithdrawViewModel
import com.lorrenia.monetisemod.models.FormFieldsData
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExJsonUtil
import com.lorrenia.utils_module.viewmodel.GenericViewModelFactory

class WithdrawActivity : BaseComposeActivity() {

    /**
     * The view model comes from GenericViewModelFactory with a new MonetizeEarningApiRepo. Because
     * viewModels scopes it to this activity, its stage and message state survive configuration
     * changes.
     */
    val viewModel by viewModels<WithdrawViewModel> {
        GenericViewModelFactory { WithdrawViewModel(MonetizeEarningApiRepo()) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any failure, whether the extra is missing, the JSON is bad, or the converter returns
        // null, leaves data1 null. A null result also lands in the catch, since the cast is to a
        // non-null type. The screen then shows empty heading and amount text and checks input
        // against a maximum of 0.0.
        var data1: PaymentSummary? = null
        try {
            data1 = ExJsonUtil.convertJsonToModel(
                intent.getStringExtra(ExIntentKeys.INTENT_DATA1), PaymentSummary::class.java
            ) as PaymentSummary
        } catch (ignored: Exception) {
        }
        // Serves as both the toolbar title and the button label.
        val toolbarTitle = "Withdraw"

        setContent {
            // The Box stacks its children, so the overlay composed after the Scaffold is drawn
            // over the whole form.
            Box(Modifier, contentAlignment = Alignment.TopStart) {
                // The overlay shows once the server has taken the withdrawal (stage 2); a refusal
                // (stage 3) shows its message under the amount instead.
                val showPaymentAnimation = remember { derivedStateOf { viewModel.showAnimationStage == 2 } }
                // Only a whole amount that isValidMoneyInput takes (at most the balance) turns the
                // button on: paymentInit's Amount is in whole units.
                val amount = remember { mutableStateOf("") }
                // Remembered so the field's configuration object stays the same across
                // recompositions instead of being rebuilt each time.
                val amountField = remember { FormFieldsData(placeholder = "Amount", isEnable = true, keyboardType = KeyboardType.Number) }
                ExpMonetizeTheme {
                    Scaffold(topBar = {
                        ToolbarBackTitle(
                            this@WithdrawActivity, toolbarTitle
                        ) {
                            // The toolbar back action only finishes the activity. It does not
                            // touch any request that may be in progress.
                            finish()
                        }
                    }, containerColor = colorResource(
                        DarkModeUtils.getInstance().getScreenBgColorV1(this@WithdrawActivity)
                    ), contentColor = colorResource(
                        DarkModeUtils.getInstance().getScreenBgColorV1(this@WithdrawActivity)
                    ), content = {
                        Column(
                            Modifier
                                .fillMaxSize()
                                .padding(it)
                                .padding(16.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                            content = {
                                // The balance that the payments tab started this screen with.
                                Text(data1?.heading ?: "", color = colorResource(DarkModeUtils.getInstance().getSubTextColor(this@WithdrawActivity)), fontSize = 16.sp)
                                Text(data1?.amountValue ?: "", color = colorResource(DarkModeUtils.getInstance().getTextColor(this@WithdrawActivity)), fontSize = 28.sp, fontWeight = FontWeight.Bold)
                                Spacer(modifier = Modifier.height(16.dp))
                                FormInputField(this@WithdrawActivity, amountField,
                                    hint = if (viewModel.showAnimationStage == 3) viewModel.showAnimationMsgStage else data1?.note,
                                    onValueChange = { value, _ ->
                                        amount.value = if (viewModel.isValidMoneyInput(value, data1?.maxWithdrawalAmount ?: 0.0) && !value.contains('.')) value else ""
                                    }, onIconClick = { _, _ -> })
                                Spacer(modifier = Modifier.height(16.dp))
                                AppTextButton(toolbarTitle, isEnable = amount.value.isNotEmpty() && viewModel.showAnimationStage != 1) {
                                    // amount only ever holds a string with no decimal point that
                                    // passed isValidMoneyInput, so the conversion is whole-valued.
                                    // For example, "250" becomes 250.0 and then 250L. The button
                                    // is disabled while showAnimationStage is 1, which blocks
                                    // repeat taps in that stage.
                                    viewModel.getMonetizeEarningData(this@WithdrawActivity, amount.value.toDouble().toLong())
                                }
                            })
                    })
                }
                // The outer check removes the overlay from composition entirely whenever the stage
                // is not 2, so nothing of it is laid out over the form in other stages.
                if (showPaymentAnimation.value) {
                    AnimatedVisibility(
                        showPaymentAnimation.value, enter = fadeIn(
                            animationSpec = tween(300), initialAlpha = 0f
                        ) + scaleIn(
                            animationSpec = tween(300), initialScale = 0f
                        ), exit = fadeOut(
                            animationSpec = tween(300), targetAlpha = 0f
                        )
                    ) {
                        // Fills the screen with the app blue colour and centres its content,
                        // hiding the form underneath.
                        Box(
                            Modifier
                                .fillMaxSize()
                                .background(colorResource(R.color.app_blue_color)),
                            contentAlignment = Alignment.Center
                        ) {
                            // The trailing lambda finishes the activity, so the screen closes when
                            // this animation calls back. There is no other exit from the overlay.
                            TaskCompletedAnimationV1(
                                null,
                                Color.White,
                                colorResource(R.color.app_blue_color)
                            ) {
                                finish()
                            }
                            Spacer(modifier = Modifier.height(16.dp))
                            // The 250dp top padding places the server's message below the centred
                            // animation. Long messages are cut to one line with an ellipsis.
                            Text(
                                viewModel.showAnimationMsgStage, modifier = Modifier.padding(top = 250.dp),
                                color = Color.White,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = AppFontUtil.openSansFamily,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
        }
        android35Setting(this)
    }

}
