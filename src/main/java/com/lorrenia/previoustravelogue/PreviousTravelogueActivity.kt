package com.lorrenia.previoustravelogue

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

/** Finds the places of earlier trips from the photos' locations and adds them to the travelogue. */
class PreviousTravelogueActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = ComposableSingletonsPreviousTravelogueActivityKt.themedContent)
    }
}
