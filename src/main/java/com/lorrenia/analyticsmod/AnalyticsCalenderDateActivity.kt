/*
 * Hosts one fragment: on first creation it inflates the layout, builds the fragment with a string
 * argument and adds it to the container under a tag.
 */
package com.lorrenia.analyticsmod

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class AnalyticsCalenderDateActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_layout_activity)

        try {
            val fragment = AnalyticsCalenderDateFragmentV1.newInstance()
            val bundle = Bundle()
            bundle.putString("data_to_be_passed",  "")
            fragment.arguments = bundle

            // On recreation the fragment manager restores the fragment it already holds, so adding
            // it again would create a duplicate.
            if (savedInstanceState == null) {
                supportFragmentManager
                        .beginTransaction()
                        .add(R.id.fragment_container, fragment, "fragment_name")
                        .commit()
            }
        }catch (e:Exception){

        }

    }



}
