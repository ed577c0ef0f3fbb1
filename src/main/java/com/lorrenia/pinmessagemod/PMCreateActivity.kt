/*
 * Shows a map screen for picking where a pin message goes, with a bottom button that starts
 * creating the message from that spot. On creation it builds a PMCreateViewModel and a
 * MapViewModel, asks GpsUtils to turn GPS on, and then sets the Compose content. Both view models
 * are passed to MapScreen. The button fills the PMCreateRequestData singleton with a fresh
 * temporary id, the session user id and the chosen coordinates, starts an address lookup, and
 * opens PinMessageCameraActivity. Location updates on the map view model follow the activity
 * lifecycle: they start in onResume and stop in onPause and onDestroy.
 */
package com.lorrenia.pinmessagemod

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.composemod.BaseComposeActivity
import com.lorrenia.composemod.utils.AppFontUtil
import com.lorrenia.composemod.utils.DarkModeUtils
import com.lorrenia.composemod.utils.ToolbarBackTitle
import com.lorrenia.explurgercamera_module.activities.PinMessageCameraActivity
import com.lorrenia.pinmessagemod.locationwithlivedata.GpsUtils
import com.lorrenia.pinmessagemod.model.PMCreateRequestData
import com.lorrenia.pinmessagemod.screens.MapScreen
import com.lorrenia.pinmessagemod.ui.theme.ExpPinMessageTheme
import com.lorrenia.pinmessagemod.viewmodel.MapViewModel
import com.lorrenia.pinmessagemod.viewmodel.PMCreateViewModel
import com.lorrenia.resources.R
import com.lorrenia.resources.session.ExSession
import com.lorrenia.resources.utils.ClickManager
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExResUtils
import com.lorrenia.resources.utils.ExToast
import com.google.android.gms.location.LocationServices

/**
 * Runs the pin-location step as an activity whose whole layout is one Compose Scaffold.
 */
class PMCreateActivity : BaseComposeActivity() {
    /**
     * Public callers can read this but only this class can assign it. It is null until onCreate
     * builds it, which is why the lifecycle methods reach it through safe calls.
     */
    var mapViewModel: MapViewModel? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built directly rather than through a provider, so each new creation of the activity,
        // including after a configuration change, starts with a fresh model and its state.
        val model = PMCreateViewModel()

        val mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // Built before setContent so the composition can later pass it on with a non-null
        // assertion. The fused location client given here is its source of device positions.
        mapViewModel = MapViewModel(this, mFusedLocationClient)
        // The GPS result comes back through this callback, which may be later than onCreate. Until
        // it arrives, isGPSEnabled keeps whatever value MapViewModel starts with.
        GpsUtils(this).turnGPSOn(object : GpsUtils.OnGpsListener {
            override fun gpsStatus(isGPSEnable: Boolean) {
                mapViewModel?.isGPSEnabled = isGPSEnable
            }
        })

        setContent {
            ExpPinMessageTheme {
                // The bottom bar enables its button only when both model.isCreateButtonEnable and
                // model.isGoogleMapOnLoadedState are true. For example, a chosen point on a map
                // that has not finished loading still leaves the button disabled.
                Scaffold(
                    topBar = {
                        Column {
                            // Back only closes this activity. It does not reset
                            // PMCreateRequestData, so values from an earlier attempt stay in the
                            // singleton until the next button press clears them.
                            ToolbarBackTitle(
                                this@PMCreateActivity,
                                "Pin Message",
                                onBackClick = {
                                    finish() // Redeclare that this block will finish the activity
                                }
                            )
                        }
                    },
                    bottomBar = {
                        val isBtnEnable =
                            model.isCreateButtonEnable.value && model.isGoogleMapOnLoadedState.value
                        Column(
                            modifier = Modifier
                                .background(color = Color.Transparent)
                                .padding(
                                    start = 20.dp,
                                    top = 0.dp,
                                    end = 20.dp,
                                    bottom = 40.dp
                                ),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Create your message button
                            TextButton(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(45.dp),
                                onClick = {
                                    if (ClickManager.getInstance().isClickable("CreateYourMessage") && isBtnEnable) {

                                        // START for Firebase Analytics
                                        try {
                                            // This runs only when ClickManager lets the
                                            // "CreateYourMessage" key through and isBtnEnable was
                                            // true when the bar was composed. The event is logged
                                            // before the network check, so offline taps are
                                            // counted too. Any logging exception is swallowed so
                                            // it cannot stop the flow.
                                            ExResUtils.logFirebaseCustomEvent(
                                                this@PMCreateActivity,
                                                ExResUtils.PinMessageEvent.PM_CYM_Click.action
                                            )
                                        } catch (ex: Exception) {
                                        }
                                        // END for Firebase Analytics

                                        if (ExCheckInternet.isNetwork(this@PMCreateActivity)) {
                                            try {
                                                // Reset Values Pin-Msg-Create-Collection
                                                PMCreateRequestData.getInstance().clearData()
                                                // clearData must run before any field is set, or it
                                                // would wipe the new values. The temporary id is the
                                                // current epoch milliseconds as text, so two presses
                                                // within the same millisecond would get the same id.
                                                PMCreateRequestData.getInstance()
                                                    .tempPmId = System.currentTimeMillis().toString()

                                                // Set Values Pin-Msg-Create-Collection
                                                // User_ID
                                                val userID =
                                                    ExSession.getInstance(this@PMCreateActivity)
                                                        .userId
                                                // The user id is read from the session on every
                                                // press rather than cached, so it follows the
                                                // currently signed-in session.
                                                PMCreateRequestData.getInstance().User_ID = userID

                                                // Latitude
                                                PMCreateRequestData.getInstance()
                                                    .Latitude = model.PMLat.value!!.toDouble()

                                                // Longitude
                                                PMCreateRequestData.getInstance()
                                                    .Longitude = model.PMLong.value!!.toDouble()

                                                // Address Service Call
                                                model.getPMLocationAddress(
                                                    this@PMCreateActivity,
                                                    model.PMLat.value!!.toDouble(),
                                                    model.PMLong.value!!.toDouble()
                                                )

                                                // The address lookup is only started above, not
                                                // awaited. The camera screen opens right after it,
                                                // so any address the model stores may arrive after
                                                // PinMessageCameraActivity is already showing.
                                                val intent = Intent(
                                                    this@PMCreateActivity,
                                                    PinMessageCameraActivity::class.java
                                                )
                                                // This activity is not finished, so going back from
                                                // the camera returns to the map with the picked
                                                // location still shown.
                                                startActivity(intent)
                                                // Makes the camera screen slide up from the bottom
                                                // while the old screen slides down, replacing the
                                                // default transition for this launch.
                                                overridePendingTransition(
                                                    com.lorrenia.animation.R.anim.ex_anim_slide_in_up,
                                                    com.lorrenia.animation.R.anim.ex_anim_slide_out_down
                                                )
                                            } catch (ex: Exception) {
                                            }
                                        } else {
                                            // When there is no network, only a toast is shown.
                                            // PMCreateRequestData is left untouched and no screen
                                            // is launched.
                                            ExToast.showToastForInternetError(this@PMCreateActivity)
                                        }

                                    }
                                }, shape = RoundedCornerShape(24.dp),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = colorResource(id = R.color.app_blue_color),
                                    disabledContainerColor = colorResource(id = R.color.pm_disable_btn),
                                    disabledContentColor = colorResource(id = R.color.pm_disable_btn)
                                ),
                                enabled = isBtnEnable,
                                contentPadding = PaddingValues(
                                    start = 6.dp,
                                    top = 1.dp,
                                    end = 6.dp,
                                    bottom = 1.dp
                                )
                            ) {
                                // The label and icon set their own colors, white when enabled and
                                // black_text_xxxx when disabled. They therefore don't inherit the
                                // button's disabledContentColor, which is set to the same color as
                                // the disabled container and would make them blend in.
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        text = "Create Your Message",
                                        modifier = Modifier
                                            .wrapContentWidth()
                                            .wrapContentHeight(),
                                        textAlign = TextAlign.Center,
                                        style = TextStyle(
                                            color = colorResource(
                                                id = if (isBtnEnable) R.color.white else R.color.black_text_xxxx
                                            ),
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.Normal,
                                            fontFamily = AppFontUtil.openSansFamily
                                        )
                                    )
                                    // A fixed 20dp gap separates the label from the camera icon.
                                    // The Row is start-arranged, so the pair sits at the left of
                                    // the content area.
                                    Spacer(modifier = Modifier.width(20.dp))
                                    Icon(
                                        painter = painterResource(id = R.drawable.camera_media_lorrenia),
                                        contentDescription = "camera_icon",
                                        modifier = Modifier.size(24.dp),
                                        tint = colorResource(
                                            id = if (isBtnEnable) R.color.white else R.color.black_text_xxxx
                                        )
                                    )
                                }
                            }

                        }
                    },
                    containerColor = colorResource(DarkModeUtils.getInstance()
                        .getScreenBgColorV1(this@PMCreateActivity)),
                    contentColor = colorResource(DarkModeUtils.getInstance()
                        .getScreenBgColorV1(this@PMCreateActivity))
                ) { innerPadding ->
                    Box(
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // The non-null assertion relies on mapViewModel having been assigned
                        // earlier in onCreate, before setContent was called. The same
                        // PMCreateViewModel is shared with the bottom bar, so coordinates and
                        // flags set by the map are what the button reads.
                        MapScreen(innerPadding, this@PMCreateActivity, model, mapViewModel!!)
                    }
                }
            }
        }
        // This base-class setting is applied after the content has been set, with this activity
        // passed in.
        android35Setting(this)
    }

    /**
     * Location updates run only while the activity is in the foreground. They start here each time
     * it resumes, including the first time after onCreate.
     */
    override fun onResume() {
        super.onResume()
        mapViewModel?.startLocationUpdates()
    }

    /**
     * Stopping here matches the start in onResume, so no updates are requested while the camera
     * activity or any other screen covers this one.
     */
    override fun onPause() {
        super.onPause()
        mapViewModel?.stopLocationUpdates()
    }

    /**
     * In a normal lifecycle onPause has already stopped updates before this point. This call
     * repeats the stop on the way out.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapViewModel?.stopLocationUpdates()
    }
}
