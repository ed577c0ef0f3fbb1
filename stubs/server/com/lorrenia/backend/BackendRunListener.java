// Backend stand-in: a JUnit run listener (Surefire's "listener" property) that starts it before the first test class, so every test's ExApiUrls points at this machine.
package com.lorrenia.backend;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * A test that starts the stand-in itself (Backend.start() in its @BeforeClass) takes it over on the same ports. Before
 * each test it empties the running stand-in's data.
 */
public class BackendRunListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        startOnce();
    }

    @Override
    public void testSuiteStarted(Description description) {
        startOnce();
    }

    /** Each test finds the stand-in's data as a new one holds it, whatever the tests before it stored. */
    @Override
    public void testStarted(Description description) {
        Object clear = System.getProperties().get(Backend.CLEAR);
        if (clear instanceof Runnable) {
            ((Runnable) clear).run();
        }
    }

    private static void startOnce() {
        if (System.getProperty("lorrenia.backend") == null) {
            Backend.start();
        }
    }
}
