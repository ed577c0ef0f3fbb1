package com.lorrenia.monetisemod.apply

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.NetworkErrorCompose
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.monetisemod.apply.viewmodel.EndorseFellowListViewModel
import com.lorrenia.monetisemod.ui.theme.ExpMonetizeTheme
import com.lorrenia.resources.R
import com.lorrenia.resources.utils.ExCheckInternet
import kotlinx.coroutines.launch

class EndorseFellowListActivity : ComponentActivity() {
    /**
     * The view model is built during field initialisation with the activity itself, before
     * onCreate runs, so its constructor must not depend on anything that onCreate sets up.
     */
    val viewModel = EndorseFellowListViewModel(this)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val keyboardController = LocalSoftwareKeyboardController.current
            // Keyed on Unit, so the user data is fetched once when the content first enters
            // composition, not on every recomposition; a configuration change that recreates the
            // activity fetches it again.
            LaunchedEffect(Unit) {
                viewModel.getUserData()
            }
            ExpMonetizeTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = {
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                        ) {
                            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                                ToolbarBackTitle(this@EndorseFellowListActivity, title = "Endorsement", onBack = {
                                    finish()
                                })

                                // Both Endorse buttons read the same view model flag, so the
                                // toolbar action and the bottom button are enabled or disabled
                                // together.
                                val isClickEnable = viewModel.isActionButtonEnable()
                                // Disabled background and content colours are both transparent, so
                                // when disabled the button body disappears and only the text's own
                                // grey colour shows.
                                TextButton(
                                    onClick = {
                                        keyboardController?.hide()
                                        viewModel.clickEndorse()
                                    },
                                    modifier = Modifier
                                        .width(80.dp)
                                        .height(30.dp)
                                        .align(Alignment.CenterEnd),
                                    enabled = isClickEnable,
                                    shape = RoundedCornerShape(20.dp),
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = Color.Transparent,
                                        disabledBackgroundColor = Color.Transparent,
                                        disabledContentColor = Color.Transparent,
                                    ),
                                    contentPadding = PaddingValues(4.dp)
                                ) {
                                    Text(
                                        modifier = Modifier
                                            .weight(1f)
                                            .align(Alignment.CenterVertically),
                                        text = "Endorse",
                                        textAlign = TextAlign.Center,
                                        maxLines = 1,
                                        style = TextStyle(
                                            color = if (viewModel.isActionButtonEnable()) colorResource(
                                                R.color.app_blue_color
                                            ) else Color(0XFF979797),
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.Medium,
                                            fontFamily = AppFontUtil.openSansFamily
                                        )
                                    )
                                }
                            }

                            // The trailing lambda passed to the search view is empty, so that
                            // callback has no effect on this screen.
                            SearchViewCompose(this@EndorseFellowListActivity, viewModel, {

                            })
                        }


                    },
                    bottomBar = {
                        Box(
                            modifier = Modifier.padding(10.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            val isButtonEnable = viewModel.isActionButtonEnable()
                            // Unlike the toolbar action, this button shows a grey background when
                            // disabled instead of hiding.
                            TextButton(
                                onClick = {
                                    keyboardController?.hide()
                                    viewModel.clickEndorse()
                                },
                                modifier = Modifier
                                    .height(50.dp)
                                    .fillMaxWidth(),
                                enabled = isButtonEnable,
                                shape = RoundedCornerShape(25.dp),
                                colors = ButtonDefaults.buttonColors(
                                    backgroundColor = colorResource(R.color.app_blue_color),
                                    disabledBackgroundColor = Color(0XFF979797),
                                    disabledContentColor = Color(0XFF979797)
                                ),
                                contentPadding = PaddingValues(10.dp, 0.dp, 10.dp, 0.dp),
                            ) {
                                Text(text = "Endorse")
                            }
                        }
                    },
                    containerColor = colorResource(
                        id = DarkModeUtils.getInstance(
                            this@EndorseFellowListActivity
                        ).getScreenBgColorV1(this@EndorseFellowListActivity)
                    ),
                    content = { innerPadding ->
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(innerPadding),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // reCall and the coroutine scope live inside the content slot, so they
                            // are kept across recompositions but not across activity recreation.
                            val reCall = remember { mutableStateOf(false) }
                            val rememberCoroutineScope = rememberCoroutineScope()
                            // The network check runs on every recomposition of this box, not once;
                            // a retry tap reaches it again only because reCall is read and written
                            // here, which invalidates the scope.
                            if (!ExCheckInternet.isNetwork(this@EndorseFellowListActivity)) {
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.Center
                                ) {
                                    NetworkErrorCompose(
                                        context = this@EndorseFellowListActivity,
                                        textListener = {
                                            // Flip the refresh flag so the screen recomposes and checks the network again
                                            reCall.value = true
                                            rememberCoroutineScope.launch {
                                                if (reCall.value)
                                                    // The true-then-false flip happens in a coroutine so
                                                    // a recomposition can observe the change; the state
                                                    // settles back to false, ready for the next retry
                                                    // tap.
                                                    reCall.value = false
                                            }
                                        })
                                }
                            } else {
                                // Shown only when the network check passes; otherwise the network
                                // error view replaces the whole body, while the top and bottom
                                // bars stay visible.
                                mainContent(this@EndorseFellowListActivity, viewModel)
                            }
                        }
                    },
                )
            }
        }
    }

}
