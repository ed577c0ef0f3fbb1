/*
 * Shows the dashboard screen and records usage. On creation it sets the layout, scales fonts and
 * density, stores "1" under the app_logged_in session key, and logs an app-open event to Firebase.
 * A drawer listener logs a dashboard-session event to Firebase and Adjust each time the drawer
 * opens.
 */
package com.lorrenia.dashboardmod;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lorrenia.resources.logs.ExLog;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.session.ExSessionKeys;
import com.lorrenia.resources.utils.ExResUtils;

/*
 * Activity for show structure of dashboard
 * */
public class DashboardActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Only onDrawerOpened does any work here, so every open of the drawer counts as one session in
     * both analytics services.
     */
    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
        }

        @Override
        public void onDrawerOpened(@NonNull View drawerView) {
            ExResUtils.logFirebaseCustomEvent(DashboardActivity.this, ExResUtils.FIREBASE_EVENT_Dashboard_Sessions);
            ExResUtils.logAdjustCustomEvent(DashboardActivity.this, ExResUtils.ADJUST_EVENT_Exp_Dashboard_Sessions);
        }

        @Override
        public void onDrawerClosed(@NonNull View drawerView) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    };

    /**
     * super.onCreate must run before setContentView. The session flag and the open event are
     * written on every creation, which includes a re-creation after a configuration change.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ExLog.ShowELog(DashboardActivity.class.getSimpleName(), "onCreate onActivityCreated");
        ExResUtils.adjustFontandDensityScale(this, getResources().getConfiguration(), getWindowManager());
        ExSession.getInstance(this).SaveStringPref(ExSessionKeys.app_logged_in, "1");
        ExResUtils.logFirebaseCustomEvent(this, ExResUtils.FIREBASE_EVENT_Total_App_Inside_Open);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
    }
}
