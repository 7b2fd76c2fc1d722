/*
 * Robolectric tests cover PatientDetailActivity and SubPatientDetailActivity. Each test writes the
 * records to Firestore, opens the card with the extras the doctor's screens use and checks the
 * rendered fields. It then rewrites the record and checks that the open card follows the change.
 * click presses a view and returns the activity intent that press started, or null when it started
 * none; the family-member test relies on the null to show that call and WhatsApp do nothing
 * without a number.
 */
package com.zenlevio.homeopathy.kotlin.patient;

import static com.zenlevio.homeopathy.kotlin.Launcher.idle;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.patient;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.model.SubPatient;
import com.zenlevio.homoeopathy.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The patient and family-member cards: live details, call and WhatsApp. */
@RunWith(RobolectricTestRunner.class)
public class PatientCardsTest {
    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so each
     * click's result is read on its own.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void patientCardFollowsTheRecordAndCallsOrMessagesThePatient() throws Exception {
        String phone = "+919800000541";
        Patient patient = patient(phone, "Gita Devi");
        // Sex 2 and zone 2 are stored as codes, and the card is expected to render them as Female
        // and Red.
        patient.setAge(52);
        patient.setSex(2);
        patient.setZone(2);
        patient.setHouseNum("12");
        patient.setColony("Rapti Nagar");
        patient.setDistrict("Gorakhpur");
        patient.setState("Uttar Pradesh");
        DocumentReference ref = FirebaseFirestore.getInstance().collection("patients").document(phone);
        ref.set(patient);
        idle();

        // As the doctor's screens open it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientDetailActivity.class);
        intent.putExtra("key_patient_id", phone);
        PatientDetailActivity card = Launcher.open(intent);
        assertEquals("Gita Devi", text(card, R.id.name));
        assertEquals(phone, text(card, R.id.mobileNum));
        assertEquals("52", text(card, R.id.age));
        assertEquals("Female", text(card, R.id.sex));
        assertEquals("Red", text(card, R.id.zone));
        // The location joins house number, colony, district and state with commas, in that order.
        assertEquals("12, Rapti Nagar, Gorakhpur, Uttar Pradesh", text(card, R.id.location));

        // Writing a new name to the same document and idling changes the name on the already open
        // card, which shows the card listens to the document rather than reading it once.
        patient.setName("Gita Devi Yadav");
        ref.set(patient);
        idle();
        assertEquals("Gita Devi Yadav", text(card, R.id.name));

        Intent call = click(card, R.id.call);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + phone, call.getDataString());
        Intent whatsApp = click(card, R.id.whatsapp);
        assertEquals(Intent.ACTION_VIEW, whatsApp.getAction());
        // The WhatsApp link drops the leading plus: +919800000541 becomes phone=919800000541,
        // while the dial intent keeps tel:+919800000541.
        assertEquals("https://api.whatsapp.com/send?phone=919800000541", whatsApp.getDataString());
    }

    @Test
    public void familyMemberCardCallsOnlyAMemberWithTheirOwnNumber() throws Exception {
        String phone = "+919800000542";
        DocumentReference ref = FirebaseFirestore.getInstance().collection("patients").document(phone);
        ref.set(patient(phone, "Suresh Pal"));
        SubPatient daughter = new SubPatient();
        daughter.setId("i5-daughter-542");
        daughter.setName("Priya Pal");
        daughter.setAge(19);
        daughter.setSex(2);
        // Relation code 4 is expected to show as Daughter.
        daughter.setRelationWithPatient(4);
        daughter.setSubPatientMobileNum("+919800000543");
        ref.collection("subpatients").document(daughter.getId()).set(daughter);
        SubPatient father = new SubPatient();
        father.setId("i5-father-542");
        father.setName("Ram Pal");
        // The father never gets a mobile number, unlike the daughter, whose number is set and
        // later cleared.
        ref.collection("subpatients").document(father.getId()).set(father);
        idle();

        // As the doctor's appointments open it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubPatientDetailActivity.class);
        intent.putExtra("KeyPatientId", phone);
        intent.putExtra("KeySubPatientId", daughter.getId());
        SubPatientDetailActivity card = Launcher.open(intent);
        assertEquals("Priya Pal", text(card, R.id.name));
        assertEquals("Daughter", text(card, R.id.relation));
        assertEquals("Female", text(card, R.id.sex));
        assertEquals("19", text(card, R.id.age));
        assertEquals("+919800000543", text(card, R.id.mobileNum));
        assertEquals("tel:+919800000543", click(card, R.id.call).getDataString());
        assertEquals("https://api.whatsapp.com/send?phone=919800000543", click(card, R.id.whatsapp).getDataString());

        // Clearing the daughter's number to null on the live document blanks the number field and
        // makes the call button start nothing.
        daughter.setSubPatientMobileNum(null);
        ref.collection("subpatients").document(daughter.getId()).set(daughter);
        idle();
        assertEquals("", text(card, R.id.mobileNum));
        assertNull(click(card, R.id.call));

        // Reusing the intent with the father's KeySubPatientId opens a second card. He never had a
        // number, so both call and WhatsApp start nothing.
        intent.putExtra("KeySubPatientId", father.getId());
        card = Launcher.open(intent);
        assertEquals("Ram Pal", text(card, R.id.name));
        assertNull(click(card, R.id.call));
        assertNull(click(card, R.id.whatsapp));
    }
}
