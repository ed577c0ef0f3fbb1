package com.lorrenia.monetisemod.apply.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.lorrenia.resources.R

// Draws a document icon inside a rounded, coloured square.
@Composable
fun PdfThumbnail() {

    // The 5.dp top padding lies outside the 45.dp size, so the box takes 50.dp of height.
    Box(
        modifier = Modifier
            .padding(top = 5.dp)
            .size(45.dp),
        contentAlignment = Alignment.Center
    ) {
        // Color.Unspecified keeps the drawable's own colours instead of tinting it with the
        // content colour. The null contentDescription hides the icon from accessibility services.
        // The background is drawn before clip, so the clip only affects the icon's content.
        Icon(
            modifier = Modifier
                .size(45.dp)
                .background(colorResource(R.color.yellow_folder), RoundedCornerShape(5.dp))
                .clip(RoundedCornerShape(5.dp)),
            painter = painterResource(R.drawable.ic_document),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }

}
