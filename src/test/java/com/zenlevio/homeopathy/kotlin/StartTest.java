package com.zenlevio.homeopathy.kotlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.patient.PatientHomeActivity;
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
        String phone = "+919999900002";
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(phone);
        Patient patient = new Patient();
        patient.setName("Ravi Kumar");
        patient.setMobileNum(phone);
        FirebaseFirestore.getInstance().collection("patients").document(phone).set(patient);

        Intent next = Launcher.splashHandOff();
        assertEquals(PatientHomeActivity.class.getName(), next.getComponent().getClassName());
        PatientHomeActivity home = Launcher.open(next);
        RecyclerView grid = home.findViewById(R.id.grid);
        assertEquals(9, grid.getAdapter().getItemCount());
    }

    @Test
    public void splashLeftAndReturnedToStillHandsOn() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.pause().stop();
        Thread.sleep(3200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        splash.restart().resume();
        Intent next = Launcher.awaitHandOff(splash.get());
        assertEquals(PatientHomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
