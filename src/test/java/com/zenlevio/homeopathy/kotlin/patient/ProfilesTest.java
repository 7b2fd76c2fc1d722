/*
 * Covers the patient's profiles slider and the screens it and the booking confirmation open. Each
 * test signs a patient in through PatientScreens and opens the slider from the home's first tile.
 * It then checks the Firestore documents under patients/{phone} and its subpatients collection,
 * and the tabs the slider shows once a child screen's result is handed back with returnTo. Pages
 * are reached by setting the ViewPager2's current item and finding the page fragment by its "f"
 * plus position tag. The booking test seeds a family member and a doctor, then checks that
 * cancelling "add new profile" resets the booking-for choice.
 */
package com.zenlevio.homeopathy.kotlin.patient;

import static com.zenlevio.homeopathy.kotlin.Launcher.await;
import static com.zenlevio.homeopathy.kotlin.Launcher.idle;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.patient;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.returnTo;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.row;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.signIn;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.stored;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.tapHomeTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.book.confirmbooking.ConfirmBookingActivity;
import com.zenlevio.homeopathy.kotlin.commons.Doctor2;
import com.zenlevio.homeopathy.kotlin.model.Doctor;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.model.SubPatient;
import com.zenlevio.homeopathy.kotlin.patient.history.PatientHistoryActivity;
import com.zenlevio.homeopathy.kotlin.patient.profiles.AddSubPatientActivity;
import com.zenlevio.homeopathy.kotlin.patient.profiles.ProfilesSliderActivity;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;
import com.zenlevio.homoeopathy.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Profiles and family: the profiles slider, adding and editing family members and the patient's own profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {
    /**
     * Sub-patients seeded here are read by the screens in the same test.
     */
    private static final FirebaseFirestore DB = FirebaseFirestore.getInstance();

    /** The profiles slider as the home's first tile opens it for this patient. */
    private static ActivityController<ProfilesSliderActivity> openProfiles(String phone, String name) throws Exception {
        // tapHomeTile signs in, stores the patient, opens the home and taps tile 0; the intent it
        // returns is used to build the slider, with create, start and resume run by setup().
        ActivityController<ProfilesSliderActivity> slider =
                Robolectric.buildActivity(ProfilesSliderActivity.class, tapHomeTile(patient(phone, name), 0)).setup();
        // Lets the slider's Firestore loads finish so its tabs exist before the test counts them.
        idle();
        return slider;
    }

    private static String tab(Activity slider, int position) {
        TabLayout tabs = slider.findViewById(R.id.tabs);
        // Tab labels are the profile names, the patient first.
        return tabs.getTabAt(position).getText().toString();
    }

    private static int tabCount(Activity slider) {
        return ((TabLayout) slider.findViewById(R.id.tabs)).getTabCount();
    }

    /** Turns to the profile's page and taps its row: 0 timeline, 1 appointments, 2 files, 3 edit profile. */
    private static void tapProfileRow(ProfilesSliderActivity slider, int page, int row) {
        ViewPager2 pager = slider.findViewById(R.id.viewPager);
        // Without smooth scrolling the page is selected at once; the idle call that follows lets
        // its fragment attach and create its view.
        pager.setCurrentItem(page, false);
        idle();
        // requireView throws if the page fragment has no view yet, which is why the looper is
        // drained first.
        RecyclerView grid = slider.getSupportFragmentManager().findFragmentByTag("f" + page).requireView().findViewById(R.id.grid);
        row(grid, row).performClick();
        idle();
    }

    private static List<SubPatient> subPatientsOf(String phone) {
        // Reads the whole subcollection; an empty list means no family member is stored.
        return await(DB.collection("patients").document(phone).collection("subpatients").get()).toObjects(SubPatient.class);
    }

    @Test
    public void addAndEditAFamilyMember() throws Exception {
        String phone = "+919800000521";
        ActivityController<ProfilesSliderActivity> slider = openProfiles(phone, "Rakesh Gupta");
        // A new patient has only their own tab.
        assertEquals(1, tabCount(slider.get()));
        assertEquals("Rakesh Gupta", tab(slider.get(), 0));

        slider.get().findViewById(R.id.addText).performClick();
        ShadowActivity.IntentForResult add = shadowOf(slider.get()).getNextStartedActivityForResult();
        assertEquals(AddSubPatientActivity.class.getName(), add.intent.getComponent().getClassName());
        AddSubPatientActivity form = Launcher.open(add.intent);
        ((EditText) form.findViewById(R.id.input_name)).setText("Meena");
        ((EditText) form.findViewById(R.id.input_age)).setText("8");
        ((Spinner) form.findViewById(R.id.input_sex_spinner)).setSelection(2);
        ((Spinner) form.findViewById(R.id.input_relation_spinner)).setSelection(4);
        form.findViewById(R.id.submit).performClick();
        idle();
        assertTrue(form.isFinishing());
        // The form hands back the saved member as a JSON extra, and its id must match the one
        // stored document.
        SubPatient returned = IntentJsonExtensionsKt.getJsonExtraByName(shadowOf(form).getResultIntent(), "KeySubPatient", SubPatient.class);
        List<SubPatient> stored = subPatientsOf(phone);
        assertEquals(1, stored.size());
        assertEquals(returned.getId(), stored.get(0).getId());
        assertEquals("Meena", stored.get(0).getName());
        assertEquals(8, stored.get(0).getAge());
        assertEquals(2, stored.get(0).getSex());
        // Spinner positions 2 and 4 are stored as sex 2 and relation 4.
        assertEquals(4, stored.get(0).getRelationWithPatient());

        returnTo(slider, add, form);
        // After the result comes back, the slider adds a second tab named after the new member.
        assertEquals(2, tabCount(slider.get()));
        assertEquals("Meena", tab(slider.get(), 1));

        // Page 1 is the member, and row 3 is its edit-profile entry.
        tapProfileRow(slider.get(), 1, 3);
        ShadowActivity.IntentForResult edit = shadowOf(slider.get()).getNextStartedActivityForResult();
        assertEquals(AddSubPatientActivity.class.getName(), edit.intent.getComponent().getClassName());
        form = Launcher.open(edit.intent);
        // The toolbar title and the prefilled name and relation show the form opened in edit mode
        // with the member's data.
        assertEquals("Update Profile", ((Toolbar) form.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Meena", ((EditText) form.findViewById(R.id.input_name)).getText().toString());
        assertEquals(4, ((Spinner) form.findViewById(R.id.input_relation_spinner)).getSelectedItemPosition());
        ((EditText) form.findViewById(R.id.input_name)).setText("Meena Gupta");
        ((EditText) form.findViewById(R.id.input_mobile_number)).setText("9800000529");
        form.findViewById(R.id.submit).performClick();
        idle();
        stored = subPatientsOf(phone);
        // Still one document with the same id, so editing updates the member rather than adding
        // another.
        assertEquals(1, stored.size());
        assertEquals(returned.getId(), stored.get(0).getId());
        assertEquals("Meena Gupta", stored.get(0).getName());
        // The ten typed digits are stored with the prefix: "9800000529" becomes "+919800000529".
        assertEquals("+919800000529", stored.get(0).getSubPatientMobileNum());

        returnTo(slider, edit, form);
        assertEquals("Meena Gupta", tab(slider.get(), 1));
    }

    @Test
    public void patientEditsTheirOwnProfile() throws Exception {
        String phone = "+919800000522";
        ActivityController<ProfilesSliderActivity> slider = openProfiles(phone, "Neha Jain");

        // Page 0 is the patient's own profile, and its edit row opens the registration form rather
        // than the family-member form.
        tapProfileRow(slider.get(), 0, 3);
        ShadowActivity.IntentForResult edit = shadowOf(slider.get()).getNextStartedActivityForResult();
        assertEquals(PatientRegisterActivity.class.getName(), edit.intent.getComponent().getClassName());
        PatientRegisterActivity form = Launcher.open(edit.intent);
        // The own number is prefilled in full, prefix included.
        assertEquals(phone, ((EditText) form.findViewById(R.id.input_mobile_number)).getText().toString());
        ((EditText) form.findViewById(R.id.input_name)).setText("Neha Jain Sharma");
        ((EditText) form.findViewById(R.id.input_age)).setText("29");
        ((Spinner) form.findViewById(R.id.input_sex_spinner)).setSelection(2);
        ((Spinner) form.findViewById(R.id.input_zone_spinner)).setSelection(1);
        ((EditText) form.findViewById(R.id.input_locality)).setText("Karol Bagh");
        ((EditText) form.findViewById(R.id.input_colony)).setText("Block 5");
        idle();

        // No state chosen yet: refused.
        form.findViewById(R.id.submit).performClick();
        idle();
        // With every other field filled, the missing state alone refuses the submit and the form
        // stays open.
        assertEquals("Please select a State", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((Spinner) form.findViewById(R.id.input_state_spinner)).setSelection(2);
        // Drained after choosing the state so the district spinner is filled for that state before
        // a district is picked.
        idle();
        ((Spinner) form.findViewById(R.id.input_district_spinner)).setSelection(1);
        form.findViewById(R.id.submit).performClick();
        idle();
        Patient saved = stored(phone);
        assertEquals("Neha Jain Sharma", saved.getName());
        assertEquals("Delhi", saved.getState());
        // State position 2 and district position 1 are expected to store these two names.
        assertEquals("New Delhi", saved.getDistrict());
        assertTrue(form.isFinishing());

        returnTo(slider, edit, form);
        // The own tab shows the new name once the form's result is back.
        assertEquals("Neha Jain Sharma", tab(slider.get(), 0));
    }

    @Test
    public void profilePagesComeBackAfterTheScreenIsRecreated() throws Exception {
        String phone = "+919800000523";
        ActivityController<ProfilesSliderActivity> slider = openProfiles(phone, "Vikas Rao");
        // The recreation rebuilds the page fragments, which must still know the patient.
        slider.recreate();
        idle();

        tapProfileRow(slider.get(), 0, 0);
        Intent history = shadowOf(slider.get()).getNextStartedActivityForResult().intent;
        assertEquals(PatientHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(phone, history.getStringExtra("KeyPatientId"));
        // getIntExtra defaults to 0, so a missing type fails against the expected 1.
        assertEquals(1, history.getIntExtra("KeyTimelineDataType", 0));
    }

    @Test
    public void cancellingAddNewProfileAtBookingFallsBackToMyself() throws Exception {
        String phone = "+919800000524";
        signIn(patient(phone, "Kiran Das"));
        SubPatient son = new SubPatient();
        // A fixed id so the member document's key is known.
        son.setId("i5-son-524");
        son.setName("Arun Das");
        son.setRelationWithPatient(3);
        DB.collection("patients").document(phone).collection("subpatients").document(son.getId()).set(son);
        // The doctor is read from Firestore and passed as a JSON extra, as the slot screen would
        // pass it.
        Doctor doctor = await(DB.collection("doctors").document(Doctor2.ATUL.getPhone()).get()).toObject(Doctor.class);

        // As the slot select screen opens it for a patient.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmBookingActivity.class);
        intent.putExtra("KeyIsPatient", true);
        intent.putExtra("dateTime", "01 Jan 2031 19:40");
        intent.putExtra("isvideoconsult", false);
        intent.putExtra("KeyPatientId", phone);
        intent.putExtra("clinicAddress", "Clinic");
        IntentJsonExtensionsKt.putJsonExtra(intent, doctor);
        ConfirmBookingActivity confirm = Launcher.open(intent);
        Spinner bookingFor = confirm.findViewById(R.id.input_bookingfor_spinner);
        // With one stored member the spinner has three entries, and the one at position 2 opens
        // the add form.
        assertEquals(3, bookingFor.getCount());

        bookingFor.setSelection(2);
        idle();
        ShadowActivity.IntentForResult add = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(AddSubPatientActivity.class.getName(), add.intent.getComponent().getClassName());
        // A cancelled add with no data.
        shadowOf(confirm).receiveResult(add.intent, Activity.RESULT_CANCELED, null);
        idle();
        // The selection falls back to position 0 instead of staying on the add entry.
        assertEquals(0, bookingFor.getSelectedItemPosition());

        confirm.findViewById(R.id.confirmBtn).performClick();
        idle();
        // Confirming afterwards still starts the next screen for a result, so the booking goes
        // ahead for the fallback choice.
        assertTrue(shadowOf(confirm).getNextStartedActivityForResult() != null);
    }
}
