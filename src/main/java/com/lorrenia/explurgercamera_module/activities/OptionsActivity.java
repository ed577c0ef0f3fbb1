/*
 * Displays the activity_options layout when created and holds a three-entry array of option
 * labels: Camera, Gallery and Explurged Images.
 */
package com.lorrenia.explurgercamera_module.activities;

import android.app.Activity;
import android.os.Bundle;

import com.lorrenia.explurgercamera_module.R;

public class OptionsActivity extends Activity {
    String options[]={"Camera","Gallery","Explurged Images"};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
    }
}
