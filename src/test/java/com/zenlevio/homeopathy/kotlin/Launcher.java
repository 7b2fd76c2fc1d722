package com.zenlevio.homeopathy.kotlin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import org.robolectric.Robolectric;

/** Test helper: runs the launcher, lets the splash delay pass and sets up the screen it hands on to. */
public final class Launcher {
    private Launcher() {
    }

    public static Intent splashHandOff() throws InterruptedException {
        return awaitHandOff(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Waits up to 5 s for the splash to start its next screen. */
    public static Intent awaitHandOff(SplashActivity splash) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    public static Activity start() throws Exception {
        return open(splashHandOff());
    }

    /** Sets up the activity an intent names, as the system would start it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
