/*
 * Times app startup and per-activity screen periods through Android activity lifecycle callbacks
 * and logs them. init should run before the first activity is created: it stamps the process
 * baseline with SystemClock.uptimeMillis, resets the static flags and registers one tracker. The
 * first onCreate picks cold or warm, the first onResume logs total startup, and each resume and
 * pause logs durations from per-class timestamp maps; each FragmentActivity also gets a
 * FragmentStartTracker.
 */
package com.lordador.activitys;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

public class ColdStartTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so the start type is tracked per process; init resets all of these flags except
     * isWarmStart and isHotStart.
     */
    private static boolean isColdStart = false;
    private static boolean isWarmStart = false;
    private static boolean isHotStart = false;
    private static boolean isFirstActivityCreated = false;
    private static boolean isFirstActivityResumed = false;
    private static long processStartUptime = 0;

    /**
     * Keyed by simple class name, so a newer instance of a class overwrites the older stamp;
     * entries are never removed.
     */
    private final Map<String, Long> activityCreateStartTimes = new HashMap<>();
    private final Map<String, Long> activityResumeTimes = new HashMap<>();

    public static void init(Application app) {
        processStartUptime = SystemClock.uptimeMillis();
        isFirstActivityCreated = false;
        isFirstActivityResumed = false;
        isColdStart = true; // Assume cold until proven otherwise

        app.registerActivityLifecycleCallbacks(new ColdStartTracker());
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        String activityName = activity.getClass().getSimpleName();
        long now = SystemClock.uptimeMillis();
        activityCreateStartTimes.put(activityName, now);

        Log.d("ColdStartTracker", activityName + " → onCreate() at " + now + "ms");

        // Only the first activity created sets the start type; a non-null saved state means it is
        // being restored, which is counted as warm.
        if (!isFirstActivityCreated) {
            isFirstActivityCreated = true;

            if (savedInstanceState != null) {
                isColdStart = false;
                isWarmStart = true;
            }
        }

        // Register fragment lifecycle callbacks
        try {
            // Passing true also covers child fragments; exceptions are swallowed so tracking
            // cannot break activity creation.
            if (activity instanceof androidx.fragment.app.FragmentActivity) {
                androidx.fragment.app.FragmentActivity fragmentActivity = (androidx.fragment.app.FragmentActivity) activity;
                fragmentActivity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                        new FragmentStartTracker(), true);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        long now = SystemClock.uptimeMillis();
        activityResumeTimes.put(activityName, now);
        Log.d("ColdStartTracker", activityName + " → onResume() at " + now + "ms");

        // Log screen load time
        Long createTime = activityCreateStartTimes.get(activityName);
        // The stamp is set only in onCreate, so returning to an activity logs time since its
        // creation; e.g. created at 1000 and resumed at 1350 gives 350 ms.
        if (createTime != null) {
            long screenLoadTime = now - createTime;
            Log.i("ColdStartTracker", "⏱ " + activityName + " launch time: " + screenLoadTime + " ms");
        }

        // Only the first resume after init logs total startup from the baseline; the hot branch
        // runs only when neither the cold nor the warm flag is set.
        if (!isFirstActivityResumed) {
            isFirstActivityResumed = true;
            long totalStartupTime = now - processStartUptime;

            if (isColdStart) {
                Log.i("ColdStartTracker", "🚀 Cold Start took " + totalStartupTime + " ms");
            } else if (isWarmStart) {
                Log.i("ColdStartTracker", "🔁 Warm Start took " + totalStartupTime + " ms");
            } else {
                isHotStart = true;
                Log.i("ColdStartTracker", "⚡ Hot Start took " + totalStartupTime + " ms");
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        String activityName = activity.getClass().getSimpleName();
        long now = SystemClock.uptimeMillis();
        Long resumeTime = activityResumeTimes.get(activityName);

        if (resumeTime != null) {
            long visibleTime = now - resumeTime;
            Log.d("ColdStartTracker", "🕒 " + activityName + " visible for: " + visibleTime + " ms");
        }
    }

    @Override public void onActivityDestroyed(@NonNull Activity activity) {}
    @Override public void onActivityStarted(@NonNull Activity activity) {}
    @Override public void onActivityStopped(@NonNull Activity activity) {}
    @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}
}
