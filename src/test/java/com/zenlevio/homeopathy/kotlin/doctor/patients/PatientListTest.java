/*
 * Robolectric tests drive the doctor's patient list screen end to end. Each test seeds patient
 * records through seedPatient, opens PatientListActivity either through openTile or through
 * Launcher.open with explicit extras, and reads the names shown in its RecyclerView. The select
 * helper and the shared helpers call idle after each interaction, so queued main-thread work and
 * data callbacks finish before the assertions read the views. Every seeded name starts with a
 * distinctive prefix such as Zzf or Zzra, so the checks can tell seeded rows from any other
 * patients in the list.
 */
package com.zenlevio.homeopathy.kotlin.doctor.patients;

import static com.zenlevio.homeopathy.kotlin.doctor.Screens.DB;
import static com.zenlevio.homeopathy.kotlin.Launcher.idle;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.names;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.openTile;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.row;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.search;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.seedPatient;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.auth.FirebaseAuth;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;
import com.zenlevio.homoeopathy.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PatientListTest {
    /**
     * Finds the spinner entry whose item equals the given text and selects it. Matching by value
     * rather than by position keeps the test independent of the adapter's order, and a missing
     * entry fails the test with an AssertionError that names it.
     */
    private static void select(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                // Draining the looper lets the selection listener run before the caller reads
                // views that depend on this choice, such as the district spinner after a state is
                // picked.
                idle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    @Test
    public void filterByStateAndDistrictThenClearIt() throws Exception {
        seedPatient("+919800000900", "Zzf Gaya", "Bihar", "Gaya");
        seedPatient("+919800000901", "Zzf Patna", "Bihar", "Patna");
        seedPatient("+919800000902", "Zzf Delhi", "Delhi", "New Delhi");
        PatientListActivity list = openTile(2);
        assertEquals("All Patients", ((Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView patients = list.findViewById(R.id.recyclerPatients);

        list.findViewById(R.id.filterBar).performClick();
        idle();
        // The dialog is looked up by its fragment tag only after idle, because showing a
        // DialogFragment commits its transaction asynchronously; requireView throws if the dialog
        // has not yet created its view.
        View dialog = ((DialogFragment) list.getSupportFragmentManager().findFragmentByTag("FilterPatientDialog")).requireView();
        select(dialog.findViewById(R.id.spinnerState), "Bihar");
        select(dialog.findViewById(R.id.spinnerDistrict), "Gaya");
        dialog.findViewById(R.id.buttonSearch).performClick();
        idle();

        // Only Zzf Gaya matches both Bihar and Gaya. Zzf Patna shares the state but not the
        // district, and Zzf Delhi matches neither, so the two negative checks show that both
        // criteria apply.
        List<String> shown = names(patients);
        assertTrue(shown.toString(), shown.contains("Zzf Gaya"));
        assertFalse(shown.contains("Zzf Patna"));
        assertFalse(shown.contains("Zzf Delhi"));
        // The current-search label shows the district, then the state, joined by a comma.
        assertEquals("Gaya, Bihar", ((TextView) list.findViewById(R.id.textCurrentSearch)).getText().toString());

        // Clearing is checked by the return of the rows that the filter had hidden.
        list.findViewById(R.id.buttonClearFilter).performClick();
        idle();
        shown = names(patients);
        assertTrue(shown.toString(), shown.contains("Zzf Patna") && shown.contains("Zzf Delhi"));
    }

    @Test
    public void prefixSearchFindsEveryNameStartingWithTheKey() throws Exception {
        seedPatient("+919800000903", "Zzrahul Verma", "Delhi", "South Delhi");
        seedPatient("+919800000904", "Zzraza Khan", "Delhi", "North Delhi");
        seedPatient("+919800000905", "Zzrb Singh", "Delhi", "North Delhi");
        PatientListActivity list = openTile(2);

        // The key Zzra matches Zzrahul and Zzraza on their first four letters, while Zzrb differs
        // at the fourth letter, so the test separates a prefix match from a looser one.
        search(list, "Zzra");

        List<String> shown = names(list.findViewById(R.id.recyclerPatients));
        assertTrue(shown.toString(), shown.contains("Zzrahul Verma") && shown.contains("Zzraza Khan"));
        assertFalse(shown.contains("Zzrb Singh"));
    }

    @Test
    public void pickModeReturnsTheChosenPatient() throws Exception {
        seedPatient("+919800000903", "Zzrahul Verma", "Delhi", "South Delhi");
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn("+910000000001");
        // As the slot screen opens it for a booking.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), PatientListActivity.class)
                .putExtra("PatientsType", 0).putExtra("KeyIsSelectPatient", true);
        // PatientsType 0 with KeyIsSelectPatient true opens the list in pick mode, where tapping a
        // row returns that patient to the caller instead of opening it.
        PatientListActivity list = Launcher.open(pick);
        search(list, "Zzrahul");

        row(list.findViewById(R.id.recyclerPatients), "Zzrahul Verma").performClick();

        // The activity is expected to finish with RESULT_OK and carry the chosen Patient as JSON
        // under KeyPatient, which getJsonExtraByName reads back; the mobile number shows which
        // patient came back.
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Patient chosen = (Patient) IntentJsonExtensionsKt.getJsonExtraByName(shadowOf(list).getResultIntent(), "KeyPatient", Patient.class);
        assertEquals("+919800000903", chosen.getMobileNum());
    }

    @Test
    public void coronaPatientsListsOnlyCovidTreatmentRegistrations() throws Exception {
        seedPatient("+919800000902", "Zzf Delhi", "Delhi", "New Delhi");
        Patient covid = seedPatient("+919800000906", "Zzc Covid", "Delhi", "New Delhi");
        // The COVID flag is set on the returned Patient and then written to patients under its
        // mobile number, so the list reads the flag from storage.
        covid.setRegisteredForCovidTreatment(true);
        DB.collection("patients").document("+919800000906").set(covid);

        // Zzf Delhi has the same location as the COVID patient, so its absence from this list
        // shows that the list filters on the flag rather than on place.
        PatientListActivity list = openTile(4);
        assertEquals("Corona Patients", ((Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString());
        List<String> shown = names(list.findViewById(R.id.recyclerPatients));

        assertTrue(shown.toString(), shown.contains("Zzc Covid"));
        assertFalse(shown.contains("Zzf Delhi"));
    }

    @Test
    public void newPatientNotificationListsTheNewestPatientFirst() throws Exception {
        seedPatient("+919800000907", "Zzn Newest", "Bihar", "Siwan");
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn("+910000000001");
        // The extras of the new-patient notification.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientListActivity.class)
                .putExtra("PatientsType", 0).putExtra("KeyPatientsSort", 1);

        List<String> shown = names(((PatientListActivity) Launcher.open(intent)).findViewById(R.id.recyclerPatients));

        // KeyPatientsSort 1 with PatientsType 0 asks for newest-first order, so the patient seeded
        // just before opening must be the first row.
        assertEquals("Zzn Newest", shown.get(0));
    }
}
