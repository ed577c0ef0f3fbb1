/*
 * Sets the story base layout and status bar colour when created. On destroy it unregisters the
 * local broadcast receiver held in its field, if there is one, and writes a log line.
 */
package com.lorrenia.mediastorymod.activity;

import android.content.BroadcastReceiver;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorrenia.mediastorymod.R;
import com.lorrenia.resources.utils.ExResUtils;
import com.lorrenia.wallmod.logs.ExWallLog;

public class MStoryBaseActivity extends AppCompatActivity {

    private BroadcastReceiver myLocalBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mstory_base);
        ExResUtils.setStatusBarColor(MStoryBaseActivity.this, getWindow());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check skips unregistering when no receiver was ever stored in the field, so
        // LocalBroadcastManager is only called with a receiver this screen holds.
        if(myLocalBroadcastReceiver != null){
            LocalBroadcastManager.getInstance(MStoryBaseActivity.this).unregisterReceiver(myLocalBroadcastReceiver);
        }

        ExWallLog.ShowELog(MStoryBaseActivity.class.getSimpleName(),"onDestroy");
    }
}
