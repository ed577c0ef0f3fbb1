/*
 * Hosts the place-details screen in Compose: onCreate sets the content inside the app theme and a
 * full-size Surface that uses the theme's background colour. The Surface shows PlaceDetailsContent
 * only when placeDetailsViewModel is non-null.
 */
package com.lorrenia.placemod.placedetails

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lorrenia.placemod.composes.ui.theme.LorreniaAndroidTheme

class PlaceDetailsActivity: ComponentActivity() {
    /**
     * While this is null, the let block inside the Surface renders nothing, leaving only the
     * background.
     */
    var placeDetailsViewModel: PlaceDetailsViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Passing false forces the light palette whatever the system dark-mode setting is.
            LorreniaAndroidTheme(darkTheme = false) {
                // A surface container using the 'background' color from the theme
                Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colors.background) {
                    placeDetailsViewModel?.let {
                        PlaceDetailsContent(placeDetailsViewModel = it)
                    }
                }
            }
        }
    }
}

@Composable
fun PlaceDetailsContent(placeDetailsViewModel: PlaceDetailsViewModel){

}
