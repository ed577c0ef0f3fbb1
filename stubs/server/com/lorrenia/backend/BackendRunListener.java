// Backend stand-in: a JUnit run listener (Surefire's "listener" property) that starts it before the first test class, so every test's ExApiUrls points at this machine.
package com.lorrenia.backend;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * A test that starts the stand-in itself (Backend.start() in its @BeforeClass) takes it over on the same ports.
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

    private static void startOnce() {
        if (System.getProperty("lorrenia.backend") == null) {
            Backend.start();
        }
    }
}
