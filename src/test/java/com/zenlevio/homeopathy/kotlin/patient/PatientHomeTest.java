package com.zenlevio.homeopathy.kotlin.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.firebase.ui.auth.SignInActivity;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.book.BookDoctorsActivity;
import com.zenlevio.homeopathy.kotlin.chat.ChatLogActivity;
import com.zenlevio.homeopathy.kotlin.commons.Doctor2;
import com.zenlevio.homeopathy.kotlin.doctor.DoctorHomeActivity;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.patient.about.AboutActivity;
import com.zenlevio.homeopathy.kotlin.patient.aboutapp.AboutAppActivity;
import com.zenlevio.homeopathy.kotlin.patient.covid.ctreatment.CTreatmentActivity;
import com.zenlevio.homeopathy.kotlin.patient.covid.prophylactic.CProphylacticActivity;
import com.zenlevio.homeopathy.kotlin.patient.homeopathyrole.HomeopathyRoleActivity;
import com.zenlevio.homeopathy.kotlin.patient.profiles.ProfilesSliderActivity;
import com.zenlevio.homeopathy.kotlin.patient.reviews.ReviewsActivity;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;
import com.zenlevio.homoeopathy.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The home: sign-in, doctors to their home, the first-run form, the tiles. */
@RunWith(RobolectricTestRunner.class)
public class PatientHomeTest {
    private static final FirebaseFirestore DB = FirebaseFirestore.getInstance();

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T> T await(Task<T> task) {
        idle();
        return task.getResult();
    }

    /** Hands a screen's result back to the screen below it the way Android does: restarted, then the result, then resumed. */
    static void returnTo(ActivityController<? extends Activity> below, ShadowActivity.IntentForResult started, Activity finished) {
        below.pause().stop();
        below.restart();
        shadowOf(below.get()).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        below.resume();
        idle();
    }

    private static Patient stored(String phone) {
        return await(DB.collection("patients").document(phone).get()).toObject(Patient.class);
    }

    @Test
    public void newUserSignsInFillsTheFirstRunFormAndGetsTheTiles() throws Exception {
        String phone = "+919800000501";
        FirebaseAuth.getInstance().signOut();
        ActivityController<PatientHomeActivity> home =
                Robolectric.buildActivity(PatientHomeActivity.class, Launcher.splashHandOff()).setup();
        idle();
        ShadowActivity.IntentForResult signIn = shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());

        // Turned while the sign-in screen is open: it is not started a second time.
        home.recreate();
        idle();
        for (ShadowActivity.IntentForResult started; (started = shadowOf(home.get()).getNextStartedActivityForResult()) != null; ) {
            assertFalse(SignInActivity.class.getName().equals(started.intent.getComponent().getClassName()));
        }

        SignInActivity signInScreen = Launcher.open(signIn.intent);
        ((EditText) signInScreen.findViewById(android.R.id.input)).setText(phone);
        signInScreen.findViewById(android.R.id.button1).performClick();
        assertEquals(phone, FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
        returnTo(home, signIn, signInScreen);

        // No patients/{phone} yet: the first-run form.
        ShadowActivity.IntentForResult firstRun = shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(NameEmailInputActivity.class.getName(), firstRun.intent.getComponent().getClassName());
        NameEmailInputActivity form = Launcher.open(firstRun.intent);
        ((EditText) form.findViewById(R.id.input_name)).setText("Asha Verma");
        ((EditText) form.findViewById(R.id.input_email)).setText("asha@example.com");
        form.findViewById(R.id.submit).performClick();
        idle();
        assertTrue(form.isFinishing());
        Patient patient = stored(phone);
        assertEquals("Asha Verma", patient.getName());
        assertEquals("asha@example.com", patient.getEmailId());
        assertEquals(phone, patient.getMobileNum());

        returnTo(home, firstRun, form);
        assertFalse(home.get().isFinishing());
        RecyclerView grid = home.get().findViewById(R.id.grid);
        assertEquals(9, grid.getAdapter().getItemCount());
    }

    @Test
    public void firstRunFormRefusesAnEmptyOrShortName() throws Exception {
        String phone = "+919800000502";
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(phone);
        NameEmailInputActivity form = Launcher.open(new Intent(RuntimeEnvironment.getApplication(), NameEmailInputActivity.class));
        EditText name = form.findViewById(R.id.input_name);
        for (String typed : new String[] {"", "Al"}) {
            name.setText(typed);
            form.findViewById(R.id.submit).performClick();
            idle();
            assertNotNull(name.getError());
            assertFalse(form.isFinishing());
            assertFalse(await(DB.collection("patients").document(phone).get()).exists());
        }
    }

    @Test
    public void signedInDoctorGoesToTheDoctorHome() throws Exception {
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(Doctor2.ATUL.getPhone());
        PatientHomeActivity home = Launcher.open(Launcher.splashHandOff());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DoctorHomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void eachTileOpensItsScreenWithTheExtrasItReads() throws Exception {
        String phone = "+919800000503";
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(phone);
        Patient patient = new Patient();
        patient.setName("Tile Tester");
        patient.setMobileNum(phone);
        DB.collection("patients").document(phone).set(patient);
        PatientHomeActivity home = Launcher.open(Launcher.splashHandOff());

        Class<?>[] screens = {ProfilesSliderActivity.class, BookDoctorsActivity.class, ChatLogActivity.class,
                CProphylacticActivity.class, CTreatmentActivity.class, HomeopathyRoleActivity.class,
                ReviewsActivity.class, AboutActivity.class, AboutAppActivity.class};
        for (int i = 0; i < screens.length; i++) {
            Intent intent = InfoPagesTest.tapRow(home, R.id.grid, i);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (i == 0 || i == 3 || i == 4) {
                assertEquals(phone, IntentJsonExtensionsKt.getJsonExtraByName(intent, "KeyPatient", Patient.class).getMobileNum());
            }
            if (i == 1 || i == 2) {
                assertEquals(phone, intent.getStringExtra("KeyPatientId"));
            }
            if (i == 4) {
                // Not registered for covid treatment yet: the registration flow.
                assertTrue(intent.getBooleanExtra("KeyIsForRegistration", false));
            }
        }
    }
}
