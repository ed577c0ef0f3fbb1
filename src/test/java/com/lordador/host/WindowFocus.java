package com.lordador.host;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewRootImpl;

/**
 * The window manager's focus: once the top (resumed) activity's window is shown, it has the focus (hasWindowFocus(),
 * onWindowFocusChanged), and the window that had it before loses it; a paused activity's window loses it. Robolectric
 * gives no window the focus. AppStart registers it for the application, before the app starts.
 */
final class WindowFocus implements Application.ActivityLifecycleCallbacks {

    private Activity focused;

    @Override
    public void onActivityPostResumed(Activity activity) {
        // The window is added and laid out after the resume: a view's post runs then.
        activity.getWindow().getDecorView().post(() -> {
            if (focused != activity && !activity.isFinishing()) {
                if (focused != null) {
                    focus(focused, false);
                }
                focused = activity;
                focus(activity, true);
            }
        });
    }

    @Override
    public void onActivityPrePaused(Activity activity) {
        if (focused == activity) {
            focused = null;
            focus(activity, false);
        }
    }

    private static void focus(Activity activity, boolean hasFocus) {
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        if (root != null) {
            root.windowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
