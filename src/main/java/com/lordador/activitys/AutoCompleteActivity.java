/*
 * Activity that inflates the auto-complete layout and installs its toolbar as the support action
 * bar; the layout is set first so findViewById can find the toolbar.
 */
package com.lordador.activitys;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lordador.R;

public class AutoCompleteActivity extends AppCompatActivity {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_auto_complete);
            Toolbar toolbar2 = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar2);
        }
    }
