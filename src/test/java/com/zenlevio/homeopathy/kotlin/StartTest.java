/*
 * Drives the splash screen under Robolectric and checks that it hands on to the patient home. It
 * covers a direct run and a run where the screen is left and returned to before its delay passes.
 */
package com.zenlevio.homeopathy.kotlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.zenlevio.homeopathy.kotlin.patient.PatientHomeActivity;
import com.zenlevio.homeopathy.kotlin.patient.PatientScreens;
import com.zenlevio.homoeopathy.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashHandsOnToThePatientHomeWithItsTiles() throws Exception {
        PatientScreens.signIn(PatientScreens.patient("+919999900002", "Ravi Kumar"));
        Intent next = Launcher.splashHandOff();
        assertEquals(PatientHomeActivity.class.getName(), next.getComponent().getClassName());
        PatientHomeActivity home = Launcher.open(next);
        RecyclerView grid = home.findViewById(R.id.grid);
        // The patient home grid must show nine tiles.
        assertEquals(9, grid.getAdapter().getItemCount());
    }

    @Test
    public void splashLeftAndReturnedToStillHandsOn() throws Exception {
        // Left right after onResume starts the delay (no first layout in between, which is slow in a cold JVM).
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume();
        // The screen is stopped before the delay fires. Sleeping 3.2 s and then idling shows that
        // no hand-off happens while it is away.
        splash.pause().stop();
        Thread.sleep(3200);
        Launcher.idle();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // Coming back must start the wait again, so the hand-off appears within awaitHandOff's 5 s
        // limit.
        splash.restart().resume();
        Intent next = Launcher.awaitHandOff(splash.get());
        assertEquals(PatientHomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
