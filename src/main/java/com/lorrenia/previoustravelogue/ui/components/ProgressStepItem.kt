/*
 * Compose row for one step of the scan's progress list. The StepState picks the 20 dp marker at
 * the start and whether the label is grey. An optional status text sits at the far end of the row.
 */
package com.lorrenia.previoustravelogue.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.lorrenia.previoustravelogue.data.model.StepState
import com.lorrenia.previoustravelogue.ui.blue500
import com.lorrenia.previoustravelogue.ui.gray300

/**
 * One step of the scan: a tick when done, a spinner while running, a grey dot while waiting, then
 * the label and, when given, its count on the right.
 */
@Composable
fun ProgressStepItem(label: String, state: StepState, statusText: String?) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        when (state) {
            StepState.Completed -> Icon(Icons.Default.CheckCircle, contentDescription = null, tint = blue500, modifier = Modifier.size(20.dp))
            StepState.InProgress -> CircularProgressIndicator(color = blue500, strokeWidth = 2.dp, modifier = Modifier.size(20.dp))
            // Idle reuses the same CheckCircle icon tinted gray300, so a waiting step has the
            // shape of a finished one, only grey.
            StepState.Idle -> Icon(Icons.Default.CheckCircle, contentDescription = null, tint = gray300, modifier = Modifier.size(20.dp))
        }
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) lets the label take all free width, which pushes the status text to the right
        // edge.
        Text(
            text = label,
            style = MaterialTheme.typography.bodyLarge,
            color = if (state == StepState.Idle) Color.Gray else Color.Black,
            modifier = Modifier.weight(1f)
        )
        // Only null hides the status, so an empty string still adds an empty Text.
        if (statusText != null) {
            Text(text = statusText, style = MaterialTheme.typography.bodyMedium, color = Color.Gray)
        }
    }
}
