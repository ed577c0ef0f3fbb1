package com.lorrenia.nivubot;

import android.os.Handler;
import android.os.Looper;

/**
 * The one main-thread handler that runs the chat's delayed animation steps (typing the next
 * character, revealing the next table row).
 */
public class NivuHandlerManager {

    private static NivuHandlerManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized NivuHandlerManager getInstance() {
        if (instance == null) {
            instance = new NivuHandlerManager();
        }
        return instance;
    }

    /** Runs the step on the main thread after delayMillis. */
    public void startTask(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
