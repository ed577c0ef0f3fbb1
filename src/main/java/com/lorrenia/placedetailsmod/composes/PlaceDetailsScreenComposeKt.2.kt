package com.lorrenia.placedetailsmod.composes

import android.content.Context
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import coil.size.Size
import com.lorrenia.placedetailsmod.PlaceDetailsUtil
import com.lorrenia.resources.R
import com.lorrenia.resources.session.ExSession

/**
 * This shows a 46.dp circle with the icon text that PlaceDetailsUtil derives from placeName. The
 * circle is transparent, so only the black text is visible.
 */
@Composable
fun PlaceImagePlaceholderCompose(
    placeName: String,
    fontSize: TextUnit = 14.sp
) {

    Box(
        modifier = Modifier.size(46.dp)
            .background(color = androidx.compose.ui.graphics.Color.Transparent, shape = CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The icon text is kept to one ellipsized line, so longer results never grow the 46.dp
        // box.
        Text(
            text = PlaceDetailsUtil.getInstance().getPlaceNameIcon(placeName,true),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            color = androidx.compose.ui.graphics.Color.Black,
            fontSize = fontSize,
            fontFamily = AppFontFamilyUtil.openSansFamily,
            fontWeight = FontWeight.Medium,
        )
    }
}


@Composable
fun NetworkErrorCompose(activity:Context,isSmall:Boolean = false,onClick:(isEnable:Boolean)->Unit) {

    val context = LocalContext.current
    // A new ImageLoader is built on every recomposition, because nothing here remembers it.
    val imageLoader = ImageLoader.Builder(context)
        .components {
            // ImageDecoderDecoder needs API 28 (P) or later, so older devices fall back to
            // GifDecoder. Without either decoder the animated wifi drawable would not animate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }.build()

    Column(
        modifier = Modifier.wrapContentWidth().fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ){

        Image(
            painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(context)
                    .data( if(ExSession.getInstance(context).isScreenDarkMode()) R.drawable.wifi_white_gif else R.drawable.wifi_black_gif)
                    .size(Size.ORIGINAL) // Load the image at its original size.
                    .build(),
                imageLoader = imageLoader
            ),
            contentDescription = null,
            modifier = Modifier.size(if(isSmall) 50.dp else 110.dp))

        // The text is limited to maxLines = 1, so if the string breaks across two lines only the
        // first is shown.
        Text(
            text = context.resources.getString(R.string.internet_error_text_in_two_line),
            color = colorResource(DarkModeUtils.getInstance().getTextColor(context)),
            fontSize = if(isSmall) 12.sp else 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines = 1
        )

        Spacer(modifier = Modifier.height(5.dp))
        Text(
            text = context.resources.getString(R.string.internet_error_sub_text),
            color = colorResource(DarkModeUtils.getInstance().getSubTextColor(context)),
            fontSize = if(isSmall) 10.sp else 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            maxLines = 1
        )

        Spacer(modifier = Modifier.height(if(isSmall) 10.dp else 15.dp))
        // The disabled colours are all the same blue, so a disabled button would show blue text on
        // a blue background.
        TextButton(
            onClick = { onClick(true) },
            modifier = Modifier.widthIn(min = if(isSmall) 60.dp else 70.dp).height(if(isSmall) 20.dp else 30.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(R.color.app_blue_color),
                disabledBackgroundColor = colorResource(R.color.app_blue_color),
                disabledContentColor = colorResource(R.color.app_blue_color)
            ),
            contentPadding = PaddingValues(start = 6.dp,top=0.dp,end=6.dp, bottom = 0.dp)
        ) {
            Text(
                text = "Retry",
                modifier = Modifier.wrapContentWidth().wrapContentHeight(),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(R.color.white),
                    fontSize = if(isSmall) 12.sp else 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFontFamilyUtil.openSansFamily
                )
            )
        }
    }
}
