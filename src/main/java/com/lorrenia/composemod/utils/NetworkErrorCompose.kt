/*
 * Draws a centered network-error block: an animated wifi GIF, an optional headline and subline,
 * and a rounded Retry button. The isSmall flag scales the image, text sizes, gaps and button size
 * together. The GIF variant and the text colors follow the session dark-mode flag, and the text
 * colors come as resource IDs from DarkModeUtils, resolved through colorResource. The composable
 * keeps no state. A tap on Retry only calls onClick(true), and the caller must do any reload.
 */
package com.lorrenia.composemod.utils

import android.content.Context
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.size.Size
import com.lorrenia.resources.R
import com.lorrenia.resources.session.ExSession

/**
 * The default texts are read from activity's resources, and activity is used for nothing else.
 * Passing an empty string hides that line.
 */
@Composable
fun NetworkErrorCompose(
    activity: Context,
    isSmall: Boolean = false,
    text: String = activity.resources.getString(R.string.internet_error_text_in_two_line),
    subtext: String = activity.resources.getString(R.string.internet_error_sub_text),
    onClick: (Boolean) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .wrapContentWidth()
            .fillMaxWidth()
    ) {
        // GIF decoding: ImageDecoder from API 28, the legacy decoder below it
        val imageLoader = ImageLoader.Builder(LocalContext.current)
            .components {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
        // The white GIF is shown in dark mode and the black one otherwise. Size.ORIGINAL decodes
        // at the GIF's own pixel size, and Modifier.size then fits it into a 110 dp box, or 50 dp
        // when small.
        Image(
            painter = rememberAsyncImagePainter(
                ImageRequest.Builder(LocalContext.current).data(
                    if (ExSession.getInstance(LocalContext.current)
                            .isScreenDarkMode()) R.drawable.wifi_white_gif else R.drawable.wifi_black_gif
                ).apply(block = {
                    size(Size.ORIGINAL)
                }).build(), imageLoader = imageLoader
            ),
            contentDescription = null,
            modifier = Modifier.size(
                if (isSmall) {
                    50.dp
                } else {
                    110.dp
                }
            )
        )
        // The headline is skipped when empty and limited to two lines, at 16 sp, or 12 sp when
        // small.
        if (text.isNotEmpty()) {
            Text(
                text = text,
                color = colorResource(id = DarkModeUtils.getInstance().getTextColor(LocalContext.current)),
                fontSize = if (isSmall) 12.sp else 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 2
            )
        }
        // The 5 dp gap sits inside this check, so a hidden subtext leaves no stray space. The
        // subtext is kept to one line.
        if (subtext.isNotEmpty()) {
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = subtext,
                color = colorResource(id = DarkModeUtils.getInstance().getSubTextColor(LocalContext.current)),
                fontSize = if (isSmall) 10.sp else 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
        // Gap before the button: 15 dp, or 10 dp when small.
        Spacer(modifier = Modifier.height(if (isSmall) 10.dp else 15.dp))
        // The button is at least 70 dp wide and 30 dp high, or 60 dp by 20 dp when small. It has
        // only 6 dp of side padding, so a longer label widens the button rather than wrapping.
        TextButton(
            onClick = { onClick(true) },
            modifier = Modifier
                .widthIn(min = if (isSmall) 60.dp else 70.dp)
                .height(if (isSmall) 20.dp else 30.dp),
            enabled = true,
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.app_blue_color),
                disabledBackgroundColor = colorResource(id = R.color.app_blue_color),
                disabledContentColor = colorResource(id = R.color.app_blue_color)
            ),
            contentPadding = PaddingValues(6.dp, 0.dp, 6.dp, 0.dp)
        ) {
            // The label is a fixed "Retry" string in white Open Sans on the app-blue background,
            // and its size follows the headline size.
            Text(
                text = "Retry",
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(id = R.color.white),
                    fontSize = if (isSmall) 12.sp else 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontUtil.openSansFamily
                )
            )
        }
    }
}
