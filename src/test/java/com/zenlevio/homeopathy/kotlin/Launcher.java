package com.zenlevio.homeopathy.kotlin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import org.robolectric.Robolectric;

/** Test helper: runs the launcher, lets the splash delay pass, sets up the screen it hands on to, and runs the main looper. */
public final class Launcher {
    private Launcher() {
    }

    public static void idle() {
        // Runs the main looper's tasks that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T> T await(Task<T> task) {
        idle();
        // getResult throws if the task has still not completed after the looper ran.
        return task.getResult();
    }

    public static Intent splashHandOff() throws InterruptedException {
        return awaitHandOff(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Waits up to 5 s for the splash to start its next screen. */
    public static Intent awaitHandOff(SplashActivity splash) throws InterruptedException {
        Intent next = null;
        // 50 tries of 100 ms give the 5 s limit. Returns null if nothing has started by then.
        for (int i = 0; i < 50 && next == null; i++) {
            // Sleeping lets real time pass before each idle, because idling alone runs only what
            // is already due.
            Thread.sleep(100);
            idle();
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
        // An intent without an explicit component fails here with a NullPointerException.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }
}
