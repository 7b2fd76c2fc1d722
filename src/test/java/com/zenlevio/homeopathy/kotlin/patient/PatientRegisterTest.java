/*
 * Exercises the staff side of patient registration and editing under Robolectric. The form is
 * opened with the extras the doctor's patient list sends, filled through its views and submitted.
 * Each test then judges the result by three things: the stored patients/{phone} document, the
 * notifications collected in FirebaseFunctions.getNotificationOutbox(), and the screen the form
 * starts next. KeyRegistrationType picks the flow: 0 ends on the history screen with a
 * "newregularpatient" notice, 1 on the prophylactic screen and 2 on the COVID treatment screen.
 * Photos go through SelectFileActivity, whose gallery and camera intents are made resolvable with
 * registered ResolveInfo entries, while picked images are content URIs served by the shadow
 * content resolver.
 */
package com.zenlevio.homeopathy.kotlin.patient;

import static com.zenlevio.homeopathy.kotlin.Launcher.idle;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.patient;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Spinner;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.messaging.RemoteMessage;
import com.zenlevio.homeopathy.kotlin.commons.Doctor2;
import com.zenlevio.homeopathy.kotlin.commons.getphoto.SelectFileActivity;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.patient.covid.ctreatment.CTreatmentActivity;
import com.zenlevio.homeopathy.kotlin.patient.covid.prophylactic.CProphylacticActivity;
import com.zenlevio.homeopathy.kotlin.patient.history.PatientHistoryActivity;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;
import com.zenlevio.homoeopathy.R;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Staff registration (as the doctor's patient list starts it) and editing of a patient. */
@RunWith(RobolectricTestRunner.class)
public class PatientRegisterTest {
    /**
     * Documents seeded through this instance are the ones the form and stored() read back within
     * the same test.
     */
    private static final FirebaseFirestore DB = FirebaseFirestore.getInstance();

    /** The registration form as the patient list's add button opens it. */
    private static PatientRegisterActivity openForStaff(int registrationType) throws Exception {
        // The doctor's phone is signed in first, so the form runs as staff, matching KeyIsPatient
        // false below.
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(Doctor2.ATUL.getPhone());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientRegisterActivity.class);
        intent.putExtra("KeyIsPatient", false);
        intent.putExtra("KeyRegistrationType", registrationType);
        return Launcher.open(intent);
    }

    /**
     * Digits are typed without the country code, and the tests read the document back under "+91"
     * plus those digits, e.g. "9800000511" is stored as "+919800000511". The sex and zone spinner
     * positions 2 and 1 are what getSex() and getZone() are later expected to return.
     */
    private static void fill(Activity form, String name, String digits) {
        ((EditText) form.findViewById(R.id.input_name)).setText(name);
        ((EditText) form.findViewById(R.id.input_mobile_number)).setText(digits);
        ((EditText) form.findViewById(R.id.input_age)).setText("34");
        ((Spinner) form.findViewById(R.id.input_sex_spinner)).setSelection(2);
        ((Spinner) form.findViewById(R.id.input_zone_spinner)).setSelection(1);
        ((EditText) form.findViewById(R.id.input_locality)).setText("Civil Lines");
        ((EditText) form.findViewById(R.id.input_colony)).setText("Rapti Nagar");
        ((EditText) form.findViewById(R.id.input_house_number)).setText("12");
        // Spinner selections reach their listeners through posted work, so the looper is drained
        // before submit reads them.
        idle();
    }

    private static String selected(Activity form, int spinnerId) {
        // Returns the selected entry's label, so the asserts compare the text shown rather than a
        // position.
        return ((Spinner) form.findViewById(spinnerId)).getSelectedItem().toString();
    }

    /** The notifications sent about this patient. */
    private static List<RemoteMessage> noticesAbout(String phone) {
        // Keeps only messages whose "actionId" data equals the phone; an empty list means no
        // notification was sent about that patient.
        List<RemoteMessage> notices = new ArrayList<>();
        for (RemoteMessage message : FirebaseFunctions.getNotificationOutbox()) {
            if (phone.equals(message.getData().get("actionId"))) {
                notices.add(message);
            }
        }
        return notices;
    }

    /** Picks the file as the photo through the select-file screen's gallery button. */
    private static void pickPhoto(PatientRegisterActivity form, Uri image) throws Exception {
        // The intent is built to match the gallery intent, so the ResolveInfo registered for it
        // makes the package manager resolve that intent to an activity.
        Intent gallery = new Intent("android.intent.action.OPEN_DOCUMENT").addCategory("android.intent.category.OPENABLE").setType("image/*");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.documentsui";
        info.activityInfo.name = "com.android.documentsui.picker.PickActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(gallery, info);

        form.findViewById(R.id.addPhotoBtn).performClick();
        // The add-photo button starts the select-file screen for a result, and that intent is
        // opened as a real screen.
        ShadowActivity.IntentForResult select = shadowOf(form).getNextStartedActivityForResult();
        SelectFileActivity selectFile = Launcher.open(select.intent);
        selectFile.findViewById(R.id.btOpenGallery).performClick();
        Intent picker = shadowOf(selectFile).getNextStartedActivityForResult().intent;
        // Feeds the picker's result to the select screen with the image URI as data; the screen is
        // then expected to finish with its own result.
        shadowOf(selectFile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
        assertTrue(selectFile.isFinishing());
        // Forwards the select screen's result code and intent to the form, as Android would when
        // it closes.
        shadowOf(form).receiveResult(select.intent, shadowOf(selectFile).getResultCode(), shadowOf(selectFile).getResultIntent());
        idle();
        // Drains every intent started so far, so the later getNextStartedActivity() calls see only
        // what submit starts.
        while (shadowOf(form).getNextStartedActivity() != null) {
            // forget the screens opened for the photo
        }
    }

    /** A picked image as the gallery gives it: a content URI of a small PNG. */
    private static Uri image(String name) {
        // The document name keeps each test's URI distinct.
        Uri uri = Uri.parse("content://com.android.providers.media.documents/document/" + name);
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
        // The supplier builds a fresh ByteArrayInputStream on each open, so the image can be read
        // more than once, e.g. once for a preview and again for the upload.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream(png));
        return uri;
    }

    @Test
    public void staffRegistersAPatientWithAPhotoAndGetsTheirHistory() throws Exception {
        String phone = "+919800000511";
        // Type 0 is the regular registration.
        PatientRegisterActivity form = openForStaff(0);
        // Staff registrations start on Uttar Pradesh, Gorakhpur.
        assertEquals("Uttar Pradesh", selected(form, R.id.input_state_spinner));
        assertEquals("Gorakhpur", selected(form, R.id.input_district_spinner));

        fill(form, "Ramesh Yadav", "9800000511");
        pickPhoto(form, image("i5-photo-511"));
        form.findViewById(R.id.submit).performClick();
        idle();

        Patient patient = stored(phone);
        assertEquals("Ramesh Yadav", patient.getName());
        assertEquals(34, patient.getAge());
        assertEquals(2, patient.getSex());
        assertEquals(1, patient.getZone());
        assertEquals("Uttar Pradesh", patient.getState());
        assertEquals("Gorakhpur", patient.getDistrict());
        assertEquals("Civil Lines", patient.getLocality());
        assertNotNull(patient.getDosageStartDate());
        // The stored photo is a URI whose path must contain /photos/{phone}/profile/; the URI
        // itself is the failure message.
        assertTrue(patient.getPhoto(), Uri.parse(patient.getPhoto()).getPath().contains("/photos/" + phone + "/profile/"));
        List<RemoteMessage> notices = noticesAbout(phone);
        // Exactly one notice is expected, so a duplicate send fails here.
        assertEquals(1, notices.size());
        assertEquals("newregularpatient", notices.get(0).getData().get("actiontype"));

        Intent history = shadowOf(form).getNextStartedActivity();
        assertEquals(PatientHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(phone, history.getStringExtra("KeyPatientId"));
        // The default true means a missing extra fails the check; staff must pass false on to the
        // history screen.
        assertFalse(history.getBooleanExtra("KeyIsPatient", true));
        assertTrue(form.isFinishing());
    }

    @Test
    public void numberAlreadyRegisteredIsRefused() throws Exception {
        String phone = "+919800000512";
        // Seeds the number as an existing patient before the form is opened.
        DB.collection("patients").document(phone).set(patient(phone, "First Owner"));
        idle();

        PatientRegisterActivity form = openForStaff(0);
        fill(form, "Second Person", "9800000512");
        form.findViewById(R.id.submit).performClick();
        idle();

        // The stored name is unchanged, no notice was sent, nothing was started and the form stays
        // open, so the duplicate is refused before any write.
        assertEquals("First Owner", stored(phone).getName());
        assertTrue(noticesAbout(phone).isEmpty());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
    }

    @Test
    public void failedPhotoUploadSavesThePatientOnceWithoutPhoto() throws Exception {
        String phone = "+919800000513";
        PatientRegisterActivity form = openForStaff(0);
        fill(form, "Sunita Devi", "9800000513");
        Uri picked = image("i5-gone-513");
        pickPhoto(form, picked);
        // The picked file can't be read any more when it is uploaded.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picked,
                () -> new InputStream() {
                    @Override
                    public int read() throws IOException {
                        throw new IOException("gone");
                    }
                });
        form.findViewById(R.id.submit).performClick();
        idle();

        Patient patient = stored(phone);
        assertEquals("Sunita Devi", patient.getName());
        // The patient is saved without a photo rather than the registration failing.
        assertNull(patient.getPhoto());
        assertEquals(1, noticesAbout(phone).size());
        assertEquals(PatientHistoryActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // A second null pop shows history was started only once, so the failure path did not save
        // and navigate twice.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void prophylacticAndCovidTreatmentRegistrationsOpenTheirScreens() throws Exception {
        // Type 1 is prophylactic: it sets the flag, sends "newprophylacticpatient" and passes the
        // patient as a JSON extra to its screen.
        PatientRegisterActivity form = openForStaff(1);
        fill(form, "Pro Phylactic", "9800000514");
        form.findViewById(R.id.submit).performClick();
        idle();
        assertTrue(stored("+919800000514").getRegisteredForProphylactic());
        assertEquals("newprophylacticpatient", noticesAbout("+919800000514").get(0).getData().get("actiontype"));
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(CProphylacticActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("+919800000514", IntentJsonExtensionsKt.getJsonExtraByName(next, "KeyPatient", Patient.class).getMobileNum());

        // Type 2 is COVID treatment: no flag, no notice, and KeyIsPatient false goes on with the
        // patient.
        form = openForStaff(2);
        fill(form, "Corona Patient", "9800000515");
        form.findViewById(R.id.submit).performClick();
        idle();
        assertFalse(stored("+919800000515").getRegisteredForProphylactic());
        assertTrue(noticesAbout("+919800000515").isEmpty());
        next = shadowOf(form).getNextStartedActivity();
        assertEquals(CTreatmentActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("KeyIsPatient", true));
        assertEquals("+919800000515", IntentJsonExtensionsKt.getJsonExtraByName(next, "KeyPatient", Patient.class).getMobileNum());
    }

    @Test
    public void staffEditKeepsTheStoredDistrictAndOpensThePatientCard() throws Exception {
        String phone = "+919800000516";
        Patient patient = patient(phone, "Edit Me");
        patient.setAge(40);
        patient.setSex(1);
        patient.setZone(2);
        patient.setState("Bihar");
        patient.setDistrict("Patna");
        patient.setLocality("Boring Road");
        patient.setColony("Sri Krishna Puri");
        patient.setPractoNumber("P-516");
        DB.collection("patients").document(phone).set(patient);
        idle();

        // As the doctor's patient list opens it from a row's options.
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(Doctor2.ATUL.getPhone());
        // Built with the extras the list row's options send; KeyIsEditPatient with a KeyPatient
        // JSON extra puts the form in edit mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientRegisterActivity.class);
        IntentJsonExtensionsKt.putJsonExtraByName(intent, "KeyPatient", patient);
        intent.putExtra("KeyIsPatient", false);
        intent.putExtra("KeyRegistrationType", 0);
        intent.putExtra("KeyIsEditPatient", true);
        PatientRegisterActivity form = Launcher.open(intent);
        // The state and district spinners show the stored Bihar and Patna, not the staff default
        // of Uttar Pradesh and Gorakhpur.
        assertEquals("Bihar", selected(form, R.id.input_state_spinner));
        assertEquals("Patna", selected(form, R.id.input_district_spinner));
        // The number is the document key, so it cannot be changed while editing.
        assertFalse(form.findViewById(R.id.input_mobile_number).isEnabled());

        ((EditText) form.findViewById(R.id.input_name)).setText("Edited Name");
        form.findViewById(R.id.submit).performClick();
        idle();

        Patient saved = stored(phone);
        assertEquals("Edited Name", saved.getName());
        assertEquals("Patna", saved.getDistrict());
        // The practo number has no field here, yet it survives the save, so the edit keeps fields
        // the form does not show.
        assertEquals("P-516", saved.getPractoNumber());
        assertTrue(noticesAbout(phone).isEmpty());
        Intent card = shadowOf(form).getNextStartedActivity();
        assertEquals(PatientDetailActivity.class.getName(), card.getComponent().getClassName());
        // The card screen takes the id under "key_patient_id", unlike the "KeyPatientId" extra
        // used by history.
        assertEquals(phone, card.getStringExtra("key_patient_id"));
    }

    @Test
    public void aPhotoTakenWhileTheSelectScreenIsRecreatedStillComesBack() throws Exception {
        Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.camera";
        info.activityInfo.name = "com.android.camera.Camera";
        // Registers a handler for the capture intent so the button's intent resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(camera, info);
        ActivityController<SelectFileActivity> screen = Robolectric.buildActivity(SelectFileActivity.class).setup();
        screen.get().findViewById(R.id.btCapturePhoto).performClick();
        Intent taking = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        // The path is read before the recreation; the check below proves the new instance still
        // knows it.
        String photo = screen.get().currentPhotoPath;

        SelectFileActivity recreated = screen.recreate().get();
        // The camera result arrives on the rebuilt instance with null data, as a capture with an
        // output file does.
        shadowOf(recreated).receiveResult(taking, Activity.RESULT_OK, null);

        // The result's "uri" extra must equal the file URI of the path chosen before the
        // recreation.
        assertEquals(Uri.fromFile(new File(photo)), shadowOf(recreated).getResultIntent().getParcelableExtra("uri"));
    }
}
