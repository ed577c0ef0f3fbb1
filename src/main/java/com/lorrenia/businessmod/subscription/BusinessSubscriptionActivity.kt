/*
 * Makes the fragment_business_subscription layout the whole content of an activity and looks up
 * its next button from that layout.
 */
package com.lorrenia.businessmod.subscription

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.lorrenia.businessmod.R
import com.lorrenia.resources.customeview.TextViewMediumFont

class BusinessSubscriptionActivity : AppCompatActivity() {

    private val activity: Activity = this@BusinessSubscriptionActivity

    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout has to be set first, because the button lookup below searches only this
        // content view.
        setContentView(R.layout.fragment_business_subscription)

        // The declared type makes findViewById cast the found view to TextViewMediumFont, so a
        // view of another class under this id would fail the cast.
        val nextButton: TextViewMediumFont = findViewById(R.id.txt_next_button)


        nextButton.setOnClickListener {
        }


    }


}
