/*
 * Displays the Lorrenia map screen: on creation it only inflates its layout, with no data loading
 * or listeners.
 */
package com.lordador.activitys.dashboard;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lordador.R;

public class MyLorreniaMapActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_lorrenia_map);

    }
}
