/*
 * Hosts the notification screen. It sets the layout, applies ExResUtils window and status bar
 * styling, and paints the root content view with the dark-mode or normal-mode background. It then
 * places a new NotificationFragment into the frameWallHeaderNotification container.
 */
package com.lordador.notification.views;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.lorrenia.resources.R;
import com.lorrenia.resources.session.ExSession;
import com.lorrenia.resources.utils.ExResUtils;
import com.lordador.activitys.BaseActivity;

public class NotificationMainActivity extends BaseActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_main);
        NotificationFragment notificationFragment;
        // Any exception from the styling steps is swallowed, so the fragment below is still loaded
        // and the view keeps the layout's own background.
        try {
            ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
            // The first child of android.R.id.content is the root inflated by setContentView
            // above, so this lookup must run after that call.
            View view = viewGroup.getChildAt(0);
            ExResUtils.applyAndroid35(NotificationMainActivity.this, getWindow(), view);
            ExResUtils.setStatusBarColor(NotificationMainActivity.this, getWindow());
            if (ExSession.getInstance(NotificationMainActivity.this).isScreenDarkMode())
                view.setBackgroundColor(getResources().getColor(R.color.dark_mode_toolbar_background_color));
            else
                view.setBackgroundColor(getResources().getColor(R.color.normal_mode_screen_background_color));
        } catch (Exception e) {
        }
        // replace, not add, so a recreated activity swaps in a fresh fragment instead of stacking
        // a second one in the container.
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        notificationFragment = NotificationFragment.newInstance();
        transaction.replace(R.id.frameWallHeaderNotification, notificationFragment);
        transaction.commit();
    }
}
