/*
 * Draws one map pin in Compose: a circular image from the supplied painter over a thin stem, with
 * a small lock badge added for some messages. The data model decides only the line colour and
 * whether the badge appears, and the caller supplies the painter. invoke is composable, so it must
 * be called during composition.
 */
package com.lorrenia.pinmessagemod

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImagePainter

import com.lorrenia.pinmessagemod.model.PMDataModel
import com.lorrenia.resources.R

internal class PMMapViewPinIcon(
    private val data: PMDataModel,
    private val painter: AsyncImagePainter
) {

    @Composable
    operator fun invoke() {
        // Black only when viewStatus is exactly "1"; null or any other value gives the app blue.
        // The image border, stem and badge all share this colour.
        val linesColor = colorResource(id = if(data.viewStatus == "1") R.color.black else R.color.app_blue_color)
        // A fixed 45dp width leaves the 40dp image 2.5dp on either side and gives room for the
        // badge at the right edge.
        Box(
            modifier = Modifier
                .width(45.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(modifier = Modifier
                .wrapContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // graphicsLayer clips to the circle so the cropped image fills the round frame;
                // zero elevation means no shadow is drawn.
                Image(
                    painter = painter,
                    contentDescription = "Profile Image",
                    modifier = Modifier
                        .size(40.dp)
                        .border(1.dp, linesColor, CircleShape) // Border for image
                        .background(Color.White, CircleShape)
                        .graphicsLayer {
                            shadowElevation = 0.dp.toPx()
                            shape = CircleShape
                            clip = true
                        },
                    contentScale = ContentScale.Crop
                )

                // A 2dp by 20dp divider acts as the pin's stem, making the whole pin 60dp tall.
                Divider(color = linesColor, modifier = Modifier
                    .height(20.dp)
                    .width(2.dp))
            }

            // The badge shows only when both Request_Type and Open_Status are "0". It is aligned
            // CenterEnd in the 60dp box, so its 18dp square (a 10dp icon plus 4dp padding on each
            // side) spans about 21dp to 39dp vertically and overlaps the image's lower right.
            if(data.Request_Type == "0" && data.Open_Status == "0"){
                Box(modifier = Modifier.border(1.dp, linesColor, RoundedCornerShape(5.dp))
                    .background(Color.White, RoundedCornerShape(5.dp))
                    .padding(4.dp)
                    .align(Alignment.CenterEnd),
                ) {
                    // The icon comes from this module's resources, while the colours come from the
                    // shared resources R.
                    Icon(
                        painter = painterResource(id = com.lorrenia.pinmessagemod.R.drawable.ic_pm_lock),
                        contentDescription = "",
                        modifier = Modifier
                            .size(10.dp),
                        tint = linesColor
                    )
                }
            }

        }
    }
}
