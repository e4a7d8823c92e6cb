package com.jaltatia.stubs;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Host glue, not app code: the start command ({@code mvn -q test-compile exec:exec@start}, which
 * forks java with the test class path). Robolectric needs a JUnit runner around it, so main runs
 * {@link StartScreen} through JUnitCore.
 */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartScreen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
