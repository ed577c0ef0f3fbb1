package com.lordador.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Browser;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * The start command: runs the app under Robolectric the way Android starts it (its Application,
 * then the launcher activity of the manifest, or what an intent / deep link resolves to), lets it
 * run, follows the screens it opens, prints them and saves the last one in start/ of the build
 * dir (target/start/: screen.png and screen.txt, the view tree).
 *
 * <pre>
 * mvn -B test -Dtest=StartApp                                   # from the launcher
 * mvn -B test -Dtest=StartApp -Dstart.uri='https://www.travelapp.example?Push_Type=23'
 * mvn -B test -Dtest=StartApp -Dstart.activity=com.lordador.activitys.SplashActivity -Dstart.extras=Push_Type=19
 * -Dstart.permissions=deny: the permission dialogs are refused (allowed by default)
 * -Dstart.seconds=N: how long each screen runs (main looper time, no faster than real time, default 5; at most 60 s more)
 * </pre>
 * Surefire's default includes (Test*, *Test, *Tests, *TestCase) leave this class out of the normal run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final int MAX_SCREENS = 10;
    /** Real time that one screen may take at most (its frames, however many the screen asks for). */
    private static final int BOUND_SECONDS = 60;
    /** A display's frame interval (60 Hz). */
    private static final long FRAME_MILLIS = 16;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> reached = new ArrayList<>();
        Activity shown = null, caller = null;
        Intent next = launchIntent(app);
        int seconds = Integer.getInteger("start.seconds", 5);
        for (int i = 0; next != null && i < MAX_SCREENS; i++) {
            String name = next.getComponent().getClassName();
            Activity activity;
            try {
                activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get();
            } catch (Throwable e) {
                reached.add(name + " (failed: " + e + ")");
                e.printStackTrace();
                break;
            }
            try {
                reached.add(run(seconds) ? name : name + " (still drawing after " + BOUND_SECONDS + " s of real time: moved on)");
            } catch (Throwable e) {
                reached.add(name + " (crashed: " + e + ")");
                e.printStackTrace();
            }
            answerPermissionRequest(app, activity);
            if (shown == null || !activity.isFinishing()) {
                shown = activity;
            }
            List<Intent> started = startedActivities(app);
            if (started.isEmpty() && activity.isFinishing() && caller != null && !caller.isFinishing()) {
                // Its result goes back to the screen that started it, which shows again.
                ShadowActivity back = shadowOf(caller);
                for (ShadowActivity.IntentForResult sent; (sent = back.getNextStartedActivityForResult()) != null; ) {
                    if (sent.intent.getComponent() != null && sent.intent.getComponent().getClassName().equals(name)) {
                        back.receiveResult(sent.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                }
                run(seconds);
                reached.add(caller.getClass().getName() + " (again)");
                shown = caller;
                started = startedActivities(app);
                activity = caller;
            }
            caller = activity;
            next = started.isEmpty() ? null : started.get(started.size() - 1);
            for (Intent intent : started) {
                if (intent != next) {
                    reached.add(intent.getComponent().getClassName() + " (started below " + next.getComponent().getClassName() + ")");
                }
            }
        }
        System.out.println("Screens reached:");
        for (String screen : reached) {
            System.out.println("  " + screen);
        }
        if (shown != null) {
            save(shown);
        }
    }

    /**
     * Starts the backend stand-in (stubs/server) and points the app at it by its system
     * properties (lorrenia.backend, lorrenia.socket), before the Application starts (Robolectric runs
     * the @BeforeClass methods before it creates the Application of a test).
     */
    @BeforeClass
    public static void startBackend() {
        System.out.println("Backend stand-in: " + com.lorrenia.backend.Backend.start().url());
    }

    /**
     * The launcher intent, or the -Dstart.activity / -Dstart.uri intent, resolved by the manifest; a link alone comes as
     * a browser sends it (browsable, with the browser's application id as its extra).
     */
    static Intent launchIntent(Application app) {
        String uri = System.getProperty("start.uri", "");
        String activity = System.getProperty("start.activity", "");
        Intent intent;
        if (!activity.isEmpty()) {
            intent = new Intent().setComponent(new ComponentName(app, activity));
            if (!uri.isEmpty()) {
                intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(uri));
            }
        } else if (!uri.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
                    .putExtra(Browser.EXTRA_APPLICATION_ID, "com.android.chrome");
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalArgumentException("No activity of the manifest handles " + uri);
            }
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) {
                throw new IllegalStateException("The manifest names no MAIN/LAUNCHER activity");
            }
        }
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return intent;
    }

    /**
     * Lets the app run: main looper time moves on a frame at a time, as a device's display draws (each frame the screen
     * asks for comes), and no faster than real time, which background threads get. A screen that animates without end
     * (a device would keep drawing it) gets at most BOUND_SECONDS of real time more, then the start moves on; false then.
     */
    private static boolean run(int seconds) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long start = SystemClock.uptimeMillis(), real = Instant.now().toEpochMilli(); // real time (System's clock is the looper's here)
        long bound = real + (seconds + BOUND_SECONDS) * 1000L;
        for (long frame = start; frame <= start + seconds * 1000L; frame += FRAME_MILLIS) {
            for (Duration next; !(next = main.getNextScheduledTaskTime()).isZero() && next.toMillis() <= frame; ) {
                if (Instant.now().toEpochMilli() > bound) {
                    return false;
                }
                main.runOneTask();
            }
            if (SystemClock.uptimeMillis() < frame) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(frame - SystemClock.uptimeMillis()));
            }
            long ahead = frame - start - (Instant.now().toEpochMilli() - real);
            if (ahead > 0) {
                Thread.sleep(ahead);
            }
        }
        return true;
    }

    /**
     * The system's dialog for the permissions the screen asked for, answered as a user who allows them
     * (-Dstart.permissions=deny: who refuses them).
     */
    private static void answerPermissionRequest(Application app, Activity activity) throws InterruptedException {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked == null || activity.isFinishing()) {
            return;
        }
        boolean allow = !"deny".equals(System.getProperty("start.permissions"));
        if (allow) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
        }
        int[] results = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        run(1);
    }

    /** The activities started since the last call, in the order they were started. */
    private static List<Intent> startedActivities(Application app) {
        List<Intent> started = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                started.add(intent);
            }
        }
        Collections.reverse(started);
        return started;
    }

    private static void save(Activity activity) throws Exception {
        // The build dir (target/, or -Dbuild.dir) is where the build wrote the resources Robolectric loads.
        Properties config = new Properties();
        try (InputStream in = StartApp.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        File dir = new File(new File(config.getProperty("android_resource_apk")).getParentFile(), "start");
        Files.createDirectories(dir.toPath());
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0) {
            android.util.DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        try (PrintWriter out = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
            out.println(activity.getClass().getName());
            tree(root, "", out);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screen of " + activity.getClass().getName() + " saved in " + dir);
    }

    private static void tree(View view, String indent, PrintWriter out) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
            }
        }
        line.append(" [").append(view.getLeft()).append(',').append(view.getTop()).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view.getVisibility() == View.INVISIBLE) {
            line.append(" invisible");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tree(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
