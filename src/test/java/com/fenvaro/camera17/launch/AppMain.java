/*
 * Runs LaunchHost through JUnitCore from a plain main method, prints each failure's trace and a
 * one-line result with the run time, and exits with 0 on success and 1 otherwise.
 */
package com.fenvaro.camera17.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** main(): start the app's launcher activity under Robolectric, outside surefire. */
public class AppMain {
    public static void main(String[] args) {
        // Pre-instrumented jars are turned off only when the property is unset, so a value passed
        // with -D still wins.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null)
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result r = new JUnitCore().run(LaunchHost.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.out.println("[AppMain] " + (r.wasSuccessful() ? "ok" : "failed") + " in " + r.getRunTime() + " ms");
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
