/*
 * Drives the patient home screen under Robolectric through its start-up routes. A signed-out start
 * must open the sign-in screen only once, even when the home is recreated meanwhile. A new user
 * then gets a first-run form that stores them under their phone number, and the home shows its
 * tiles. The form also refuses a short name, and a doctor's phone is sent on to the doctor home.
 * Each test uses a distinct phone number, so the patients/{phone} documents stay apart, and
 * finished screens are handed back through PatientScreens.returnTo.
 */
package com.zenlevio.homeopathy.kotlin.patient;

import static com.zenlevio.homeopathy.kotlin.Launcher.await;
import static com.zenlevio.homeopathy.kotlin.Launcher.idle;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.returnTo;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.firebase.ui.auth.SignInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.commons.Doctor2;
import com.zenlevio.homeopathy.kotlin.doctor.DoctorHomeActivity;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homoeopathy.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The home: sign-in, doctors to their home, the first-run form. */
@RunWith(RobolectricTestRunner.class)
public class PatientHomeTest {
    @Test
    public void newUserSignsInFillsTheFirstRunFormAndGetsTheTiles() throws Exception {
        String phone = "+919800000501";
        // With no current user the home has nobody to look up, and this test expects that to make
        // it start the sign-in screen for a result.
        FirebaseAuth.getInstance().signOut();
        // setup() runs create, start and resume, and splashHandOff supplies the intent the splash
        // passes on, so the home starts as it would on a real launch.
        ActivityController<PatientHomeActivity> home =
                Robolectric.buildActivity(PatientHomeActivity.class, Launcher.splashHandOff()).setup();
        // idle drains the pending main-looper work, so sign-in and Firestore callbacks run before
        // the started screens are read.
        idle();
        ShadowActivity.IntentForResult signIn = shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());

        // Turned while the sign-in screen is open: it is not started a second time.
        home.recreate();
        idle();
        // Pops every intent the new instance started until the queue returns null, and fails if
        // any of them is sign-in again.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(home.get()).getNextStartedActivityForResult()) != null; ) {
            assertFalse(SignInActivity.class.getName().equals(started.intent.getComponent().getClassName()));
        }

        // The captured intent is opened as a real screen, so its own views do the sign-in rather
        // than a faked result.
        SignInActivity signInScreen = Launcher.open(signIn.intent);
        ((EditText) signInScreen.findViewById(android.R.id.input)).setText(phone);
        signInScreen.findViewById(android.R.id.button1).performClick();
        assertEquals(phone, FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
        // Delivers the sign-in screen's result code and intent to the home in the order Android
        // uses, which lets the home go on to its patient lookup.
        returnTo(home, signIn, signInScreen);

        // No patients/{phone} yet: the first-run form.
        ShadowActivity.IntentForResult firstRun = shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(NameEmailInputActivity.class.getName(), firstRun.intent.getComponent().getClassName());
        NameEmailInputActivity form = Launcher.open(firstRun.intent);
        ((EditText) form.findViewById(R.id.input_name)).setText("Asha Verma");
        ((EditText) form.findViewById(R.id.input_email)).setText("asha@example.com");
        form.findViewById(R.id.submit).performClick();
        idle();
        // Finishing shows the form closed itself after a successful save.
        assertTrue(form.isFinishing());
        Patient patient = stored(phone);
        assertEquals("Asha Verma", patient.getName());
        assertEquals("asha@example.com", patient.getEmailId());
        // Only name and email were typed, yet the stored document carries the signed-in phone.
        assertEquals(phone, patient.getMobileNum());

        returnTo(home, firstRun, form);
        assertFalse(home.get().isFinishing());
        RecyclerView grid = home.get().findViewById(R.id.grid);
        // Once the form's result is back, the home stays open and its grid adapter reports 9
        // tiles.
        assertEquals(9, grid.getAdapter().getItemCount());
    }

    @Test
    public void firstRunFormRefusesAShortName() throws Exception {
        String phone = "+919800000502";
        // Signs in directly and opens the form on its own, skipping the home's routing.
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(phone);
        NameEmailInputActivity form = Launcher.open(new Intent(RuntimeEnvironment.getApplication(), NameEmailInputActivity.class));
        EditText name = form.findViewById(R.id.input_name);
        // A two-letter name is the input expected to be rejected.
        name.setText("Al");
        form.findViewById(R.id.submit).performClick();
        idle();
        assertNotNull(name.getError());
        assertFalse(form.isFinishing());
        // await blocks on the Firestore read; exists() being false shows a refused submit writes
        // nothing.
        assertFalse(await(FirebaseFirestore.getInstance().collection("patients").document(phone).get()).exists());
    }

    @Test
    public void signedInDoctorGoesToTheDoctorHome() throws Exception {
        // A doctor's phone signed in before the home opens.
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(Doctor2.ATUL.getPhone());
        PatientHomeActivity home = Launcher.open(Launcher.splashHandOff());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DoctorHomeActivity.class.getName(), next.getComponent().getClassName());
        // The home both forwards to the doctor home and finishes itself, so Back does not return
        // to it.
        assertTrue(home.isFinishing());
    }
}
