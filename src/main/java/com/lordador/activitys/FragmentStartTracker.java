/*
 * Logs fragment timings from FragmentManager lifecycle callbacks: load time from view creation to
 * resume, and visible time from resume to pause, each keyed by the fragment's simple class name.
 * Stamps live in this instance's two maps and detach clears them, so fragments of the same class
 * share one entry while attached.
 */
package com.lordador.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

public class FragmentStartTracker extends FragmentManager.FragmentLifecycleCallbacks {

    private final Map<String, Long> onCreateViewStart = new HashMap<>();
    private final Map<String, Long> onResumeTime = new HashMap<>();

    @Override
    public void onFragmentPreAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
        String fragmentName = f.getClass().getSimpleName();
        Log.d("FragmentStartTracker", fragmentName + " → onAttach()");
    }

    @Override
    public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
        String fragmentName = f.getClass().getSimpleName();
        long now = SystemClock.uptimeMillis();
        // Stamped when the view-created callback fires; a new view replaces any earlier stamp.
        onCreateViewStart.put(fragmentName, now);
        Log.d("FragmentStartTracker", fragmentName + " → onCreateView() at " + now + "ms");
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        String fragmentName = f.getClass().getSimpleName();
        long now = SystemClock.uptimeMillis();
        onResumeTime.put(fragmentName, now);

        // Removed, so load time is logged once per view creation; e.g. view at 2000 and resume at
        // 2120 gives 120 ms, and a later resume without a new view logs none.
        Long createViewTime = onCreateViewStart.remove(fragmentName);
        if (createViewTime != null) {
            long loadTime = now - createViewTime;
            Log.i("FragmentStartTracker", "⏱ " + fragmentName + " loaded in " + loadTime + " ms");
        }

        Log.d("FragmentStartTracker", fragmentName + " → onResume() at " + now + "ms");
    }

    @Override
    public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
        String fragmentName = f.getClass().getSimpleName();
        long now = SystemClock.uptimeMillis();
        // Read without removing, so each pause measures from the latest resume.
        Long resumeTime = onResumeTime.get(fragmentName);

        if (resumeTime != null) {
            long visibleTime = now - resumeTime;
            Log.d("FragmentStartTracker", "🕒 " + fragmentName + " was visible for: " + visibleTime + " ms");
        }
    }

    @Override
    public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
        String fragmentName = f.getClass().getSimpleName();
        Log.d("FragmentStartTracker", fragmentName + " → onDetach()");

        // Clearing both stamps keeps a later fragment of the same class from using this one's
        // times.
        onCreateViewStart.remove(fragmentName);
        onResumeTime.remove(fragmentName);
    }
}
