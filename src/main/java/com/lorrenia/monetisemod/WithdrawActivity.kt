package com.lorrenia.monetisemod

import android.os.Bundle
import androidx.activity.compose.setContent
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.animation.TaskCompletedAnimationV1
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.earnings.data.PaymentSummary
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExIntentKeys
import com.lorrenia.resources.utils.ExJsonUtil

class WithdrawActivity : BaseComposeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stays null when the extra is missing, is not valid JSON for PaymentSummary, or the cast
        // fails, because every exception is swallowed below; a bad payload never stops the screen
        // from opening.
        var data1: PaymentSummary? = null
        try {
            data1 = ExJsonUtil.convertJsonToModel(
                intent.getStringExtra(ExIntentKeys.INTENT_DATA1), PaymentSummary::class.java
            ) as PaymentSummary
        } catch (ignored: Exception) {
        }
        val toolbarTitle = "Withdraw"

        setContent {
            // Declared after the Scaffold, the overlay draws on top of the whole screen, toolbar
            // included, and fills it.
            Box(Modifier, contentAlignment = Alignment.TopStart) {
                // Created once with remember and starts false, and nothing in this screen sets it
                // to true, so the overlay below stays hidden unless this state changes.
                val showPaymentAnimation = remember { mutableStateOf(false) }
                ExpMonetizeTheme {
                    Scaffold(topBar = {
                        ToolbarBackTitle(
                            this@WithdrawActivity, toolbarTitle
                        ) {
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
                                .padding(it),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                            content = {

                            })
                    })
                }
                // The overlay is added only while the flag is true, so AnimatedVisibility enters
                // already visible and its fade-out exit cannot play; clearing the flag removes the
                // overlay at once.
                if (showPaymentAnimation.value) {
                    // Both the fade and the scale take 300 ms, and the scale starts from zero, so
                    // the overlay grows from nothing to full size as it fades in.
                    AnimatedVisibility(
                        showPaymentAnimation.value, enter = fadeIn(
                            animationSpec = tween(300), initialAlpha = 0f
                        ) + scaleIn(
                            animationSpec = tween(300), initialScale = 0f
                        ), exit = fadeOut(
                            animationSpec = tween(300), targetAlpha = 0f
                        )
                    ) {
                        Box(
                            Modifier
                                .fillMaxSize()
                                .background(colorResource(R.color.app_blue_color)),
                            contentAlignment = Alignment.Center
                        ) {
                            // When the completion animation invokes its callback, the activity
                            // finishes and no result is returned.
                            TaskCompletedAnimationV1(
                                null,
                                Color.White,
                                colorResource(R.color.app_blue_color)
                            ) {
                                finish()
                            }
                            Spacer(modifier = Modifier.height(16.dp))
                            // The 250 dp top padding sets the label's position, not the Spacer
                            // above it; maxLines 1 with ellipsis keeps it on one line.
                            Text(
                                "Payment Initiated", modifier = Modifier.padding(top = 250.dp),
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
        // Runs after setContent, so whatever android35Setting changes on this activity applies
        // once the compose content is already set.
        android35Setting(this)
    }

}
