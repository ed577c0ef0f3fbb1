package com.lordador.host;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Reflector;

/**
 * Activity.recreate() as Android's ActivityThread runs it (scheduleRelaunchActivity, handleRelaunchActivity): one
 * relaunch message on the main looper, a new request replacing the one still pending, none for a finishing activity.
 * The activity saves its state and is destroyed, and a new instance is launched with that state and brought back to the
 * state the old one was in (a stopped screen under others stays stopped). Its window gets the focus from the window
 * manager once shown (WindowFocus). Robolectric posted a relaunch for each call, so two calls in one turn (home and its
 * travelogue page both recreate it on a theme switch) ran one inside the other, and it gave the new window the focus at
 * once, before the window had its first frame (frames come as the clock moves on, FreshProcess), which ended in a
 * NullPointerException.
 */
@Implements(Activity.class)
public class ActivityRelaunch extends ShadowActivity {

    private Handler relaunch;

    @Implementation
    @Override
    protected void recreate() {
        ActivityController<?> controller = ReflectionHelpers.getField(this, "controller");
        if (controller == null) {
            super.recreate();
            return;
        }
        if (realActivity.isFinishing()) {
            return;
        }
        if (relaunch == null) {
            relaunch = new Handler(Looper.getMainLooper());
        }
        relaunch.removeCallbacksAndMessages(null);
        relaunch.post(() -> {
            if (controller.get() == realActivity && !realActivity.isDestroyed()) {
                relaunch(controller);
            }
        });
    }

    private static void relaunch(ActivityController<?> controller) {
        Activity old = controller.get();
        String state = ((Enum<?>) ReflectionHelpers.getField(controller, "currentState")).name();
        ReflectionHelpers.setField(Activity.class, old, "mChangingConfigurations", true);
        if (state.equals("RESUMED")) {
            controller.pause();
        }
        if (!state.equals("STOPPED")) {
            controller.stop();
        }
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        Object kept = ReflectionHelpers.callInstanceMethod(Activity.class, old, "retainNonConfigurationInstances");
        Configuration config = old.getResources().getConfiguration();
        controller.destroy();
        Activity launched = ReflectionHelpers.callConstructor(old.getClass());
        ReflectionHelpers.setField(controller, "component", launched);
        ReflectionHelpers.setField(controller, "activityReflector", Reflector.reflector(ActivityReflector.class, launched));
        ReflectionHelpers.setField(controller, "attached", false);
        ReflectionHelpers.callInstanceMethod(controller, "attach", ClassParameter.from(Bundle.class, saved),
                ClassParameter.from(Object.class, kept), ClassParameter.from(Configuration.class, config));
        controller.create(saved).start().restoreInstanceState(saved).postCreate(saved).resume().postResume().visible()
                .topActivityResumed(true);
        if (!state.equals("RESUMED")) {
            controller.pause();
        }
        if (state.equals("STOPPED")) {
            controller.stop();
        }
    }
}
