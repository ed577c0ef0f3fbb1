package com.lorrenia.explurgercamera_module.views.ExVideoViews;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs video work (trims, copies) off the main thread: each task after its delay in milliseconds,
 * on a small shared pool.
 */
public final class BackgroundTask {

    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2);

    private BackgroundTask() {
    }

    public static void execute(final Task task) {
        EXECUTOR.schedule(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        }, Math.max(0L, task.delay), TimeUnit.MILLISECONDS);
    }

    public abstract static class Task {
        final String id;
        final long delay;
        final String serial;

        public Task(String id, long delay, String serial) {
            this.id = id;
            this.delay = delay;
            this.serial = serial;
        }

        public abstract void execute();
    }
}
