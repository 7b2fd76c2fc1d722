package com.zenlevio.homeopathy.kotlin;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The app's start under Robolectric, its host here:
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.zenlevio.homeopathy.kotlin.RunMain
 */
public class RunMain {
    public static void main(String[] args) {
        // Makes Robolectric instrument the Android jars at run time instead of using
        // preinstrumented ones.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(ActivityPrinter.class);
        // Failures are printed rather than thrown, and the exit code carries the result.
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTestHeader() + ": " + failure.getTrace());
        }
        // Robolectric's main thread and Glide's pools are non-daemon threads: end the JVM here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
