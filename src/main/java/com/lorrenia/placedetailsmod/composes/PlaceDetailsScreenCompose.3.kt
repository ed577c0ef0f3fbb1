package com.lorrenia.placedetailsmod.composes

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lorrenia.bucketlist.BucketListUtils
import com.lorrenia.placedetailsmod.PlaceDetailsViewModel
import com.lorrenia.placedetailsmod.R
import com.lorrenia.resources.logs.ExLog
import com.lorrenia.resources.utils.ExCheckInternet
import com.lorrenia.resources.utils.ExToast

/**
 * A tap changes the status only when a connection is present; offline, the status and the callback
 * are left untouched.
 */
@Composable
fun BucketToggleButton(
    activity: Activity,
    placeDetailsViewModel: PlaceDetailsViewModel,
    modifier: Modifier,
    onClick: (Boolean) -> Unit,
) {
    ExLog.ShowELog(
        "BucketToggleButton",
        "BucketToggleButton checkedState " + placeDetailsViewModel.bucketStatus.value
    )
    // Min and max width are both 70.dp, which fixes the width so the label, limited to one line,
    // cannot widen the tile.
    Column(
        modifier = modifier
            .widthIn(min = 70.dp, max = 70.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(colorResource(R.color.place_details_tab_bg))
            .padding(start = 2.dp, top = 10.dp, end = 2.dp, bottom = 10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Reading bucketStatus.value during composition subscribes this composable, so a change
        // from the view model or from the toggle below redraws the icons and label.
        val isChecked = placeDetailsViewModel.bucketStatus.value

        IconToggleButton(
            checked = isChecked,
            onCheckedChange = { isChecked ->

                // Toggling needs a connection; otherwise only an error toast is shown
                if (ExCheckInternet.isNetwork(activity)) {
                    // Flips the stored status rather than assigning the lambda's isChecked, so the
                    // new value is the negation of whatever bucketStatus held when the tap
                    // arrived.
                    placeDetailsViewModel.bucketStatus.value = !placeDetailsViewModel.bucketStatus.value
                    // isChecked here is the lambda parameter, which shadows the outer val;
                    // IconToggleButton passes it as the opposite of the checked value it was
                    // given, so it matches the status just written.
                    BucketListUtils.playBucketListTune(activity, isChecked)
                    // Reports the value after the flip, so the caller receives true when the place
                    // has just been added.
                    onClick(placeDetailsViewModel.bucketStatus.value)

                } else {
                    ExToast.internetConnectionErrorToast(activity)
                }
            },
            modifier = Modifier.size(20.dp)
        ) {
            Box(
                contentAlignment = Alignment.Center
            ) {

                // Blue when added and black otherwise; the white check or plus icon is drawn
                // centred on top of this tinted shape.
                val regularIconColor = if (placeDetailsViewModel.bucketStatus.value) {
                    colorResource(com.lorrenia.resources.R.color.app_blue_color)
                } else {
                    Color.Black
                }
                Icon(
                    painter = painterResource(id = com.lorrenia.resources.R.drawable.hexapng),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                    tint = regularIconColor
                )

                Icon(
                    painter = painterResource(id = if (placeDetailsViewModel.bucketStatus.value) R.drawable.baseline_done_24 else R.drawable.baseline_add_24),
                    contentDescription = "",
                    modifier = Modifier.size(14.dp),
                    tint = Color.White
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = if (placeDetailsViewModel.bucketStatus.value) "Added to Bucket" else "Add to Bucket",
            color = Color.Black,
            fontSize = 9.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}
