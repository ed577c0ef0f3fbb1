/*
 * Shows a screen whose LinearLayout children are each widened to the full screen width.
 * getScreenWidth reads that width from the default display's metrics.
 */
package com.lorrenia.test_module.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrenia.test_module.R;

public class TestModActivity extends AppCompatActivity {
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_test_mod);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lin);
        int screenWidth = getScreenWidth(this);
        // Every child is cast to Button, so any other view type in the layout throws
        // ClassCastException. On a display 1080 pixels wide, each button gets width 1080.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            ((Button) linearLayout.getChildAt(i)).setWidth(screenWidth);
        }
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
    }

    /**
     * Returns the default display's width in pixels at call time, not in density-independent
     * units.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
}
