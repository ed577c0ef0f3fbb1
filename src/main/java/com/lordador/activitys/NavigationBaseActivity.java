/*
 * Picks a dark or normal base layout from the session setting, tints the layout root to match,
 * then calls initViews. A counter decides whether onStart replays the slide animation. Back
 * presses hide the toolbar first and finish after a short delay.
 */
package com.lordador.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.animation.R;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExResUtils;

public abstract class NavigationBaseActivity extends BaseActivity implements View.OnClickListener{

    int onStartCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh launch plays the slide-in here; a recreated activity sets the counter to 2
        // instead, so every later onStart replays it.
        if (savedInstanceState == null) {
            overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
        } else {
            onStartCount = 2;
        }

        if(ExSession.getInstance(this).isScreenDarkMode()) {
            setContentView(R.layout.activity_base_dark_mode);
        }else{
            setContentView(R.layout.activity_base);
        }
        try {
            // The first child of the content frame is the root of the layout just set; any failure
            // while tinting it is swallowed and setup continues.
            ViewGroup v = (ViewGroup) this.findViewById(android.R.id.content);
            ExResUtils.applyAndroid35(this, this.getWindow(), v.getChildAt(0));
            if (ExSession.getInstance(this).isScreenDarkMode()) {
                v.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
            } else {
                v.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.normal_mode_screen_background_color));
            }
        }catch (Exception e2){
        }
        context = this;
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (onStartCount > 1) {
            this.overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);

        } else if (onStartCount == 1) {
            onStartCount++;
        }
        toolbarShowHide(00);
    }

    @Override
    public void onBackPressed() {
        onNavigationFinish();
    }

    public void onNavigationFinish(){

        toolbarShowHide(View.INVISIBLE);
        // This Handler posts to the current thread's looper, and the 200 ms delay lets the toolbar
        // hide take effect before finish runs.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                finish();
                overridePendingTransition(R.anim.ex_anim_slide_in_left, R.anim.ex_anim_slide_out_right);
            }
        };

        handler.postDelayed(r, 200);
    }
}
