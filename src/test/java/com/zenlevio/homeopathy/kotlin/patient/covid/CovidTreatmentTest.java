/*
 * Robolectric tests of the COVID treatment form, which records a patient's symptoms in Firestore.
 * An unregistered patient goes submit, terms dialog, then SignatureActivity for a result; only a
 * RESULT_OK return writes the symptom document, a per-day entry and the registered flag, and sends
 * an SMS. A registered patient picks a day, and only that day's entry is written. A form opened by
 * staff registers on a single submit. The helpers build the patient, tick boxes by position, read
 * documents by slash path and search the SMS outbox; each test uses its own phone number so its
 * documents stay apart.
 */
package com.zenlevio.homeopathy.kotlin.patient.covid;

import static com.zenlevio.homeopathy.kotlin.Launcher.idle;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.stored;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.tapHomeTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.model.Symptom;
import com.zenlevio.homeopathy.kotlin.model.SymptomPerDay;
import com.zenlevio.homeopathy.kotlin.patient.PatientScreens;
import com.zenlevio.homeopathy.kotlin.patient.covid.ctreatment.CTreatmentActivity;
import com.zenlevio.homeopathy.kotlin.patient.covid.ctreatment.SignatureActivity;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;
import com.zenlevio.homoeopathy.R;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CovidTreatmentTest {
    /**
     * The registered flag decides which path tapHomeTile leads to. False gives a registration
     * intent and true an update intent, as the first two tests assert.
     */
    private static Patient patient(String phone, boolean registered) {
        Patient patient = PatientScreens.patient(phone, "Mohan Lal");
        patient.setSex(1);
        patient.setRegisteredForCovidTreatment(registered);
        return patient;
    }

    /**
     * Positions index children of layCheckboxes, which holds six boxes with Fever at 0.
     * performClick toggles a box, so ticking the same position twice clears it again.
     */
    private static void check(Activity screen, int... positions) {
        LinearLayout boxes = screen.findViewById(R.id.layCheckboxes);
        for (int position : positions) {
            ((CheckBox) boxes.getChildAt(position)).performClick();
        }
    }

    private static DocumentSnapshot read(String path) {
        // Splits at the last slash. For example, symptoms/P/symptomslist/D gives collection
        // symptoms/P/symptomslist and document D, and symptoms/P gives collection symptoms and
        // document P.
        int cut = path.lastIndexOf('/');
        return FirebaseFirestore.getInstance().collection(path.substring(0, cut)).document(path.substring(cut + 1)).get().getResult();
    }

    private static boolean smsSentTo(String phone) {
        // True if any queued outbox map has a to value equal to the phone. The text and other
        // fields of the message are not checked.
        for (Map<String, Object> sms : FirebaseFunctions.getSmsOutbox()) {
            if (phone.equals(sms.get("to"))) {
                return true;
            }
        }
        return false;
    }

    private static void sign(SignaturePad pad) {
        // All four events share one down time and step 20 ms apart, drawing one stroke from
        // (10,10) to (120,70). This way the pad holds a drawn signature before save is pressed.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 40, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 120, 70, 0));
    }

    @Test
    public void registrationTakesTermsAndSignatureThenStoresTheSymptoms() throws Exception {
        String phone = "+919800000621";
        Intent intent = tapHomeTile(patient(phone, false), 4);
        assertEquals(CTreatmentActivity.class.getName(), intent.getComponent().getClassName());
        // An unregistered patient's tile sends KeyIsForRegistration true. The registration form
        // hides the date row, since registration always records today.
        assertTrue(intent.getBooleanExtra("KeyIsForRegistration", false));
        CTreatmentActivity screen = Launcher.open(intent);
        assertEquals(View.GONE, screen.findViewById(R.id.dateLay).getVisibility());
        LinearLayout boxes = screen.findViewById(R.id.layCheckboxes);
        assertEquals(6, boxes.getChildCount());
        assertEquals("Fever", ((CheckBox) boxes.getChildAt(0)).getText().toString());
        // Ticking 0 and 2 must store exactly two symptoms, the second being Sore throat, in tick
        // order.
        check(screen, 0, 2);
        ((EditText) screen.findViewById(R.id.inputMoreInfo)).setText("Since two days");

        screen.findViewById(R.id.submit).performClick();
        idle();
        // Submitting does not write yet. It shows a terms dialog, and accepting that starts
        // SignatureActivity for a result.
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent signIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SignatureActivity.class.getName(), signIntent.getComponent().getClassName());

        // Granted before SignatureActivity opens, since saving writes the drawn signature to a
        // file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        SignatureActivity signature = Launcher.open(signIntent);
        sign((SignaturePad) signature.findViewById(R.id.signature_pad));
        signature.findViewById(R.id.save_button).performClick();
        idle();
        assertTrue(signature.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(signature).getResultCode());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The image lands under storage/photos/<uid>/sign in the app's files dir. Exactly one file
        // there shows that one save happened.
        File[] signs = new File(RuntimeEnvironment.getApplication().getFilesDir(), "storage/photos/" + uid + "/sign").listFiles();
        assertEquals(1, signs.length);

        // The signature screen's own result intent is fed back to the form. Only after this call
        // are the documents written, so every read below depends on it.
        shadowOf(screen).receiveResult(signIntent, Activity.RESULT_OK, shadowOf(signature).getResultIntent());
        idle();
        Symptom symptom = read("symptoms/" + phone).toObject(Symptom.class);
        assertEquals("Mohan Lal", symptom.getPatientName());
        assertEquals(2, symptom.getSymptomsList().size());
        assertEquals("Sore throat", symptom.getSymptomsList().get(1).getSymptom());
        assertEquals("Since two days", symptom.getMoreInfo());
        // entryBy 0 marks the patient's own entry. The staff test below expects 1.
        assertEquals(0, symptom.getEntryBy());
        // The per-day document is named by today's date in dd MMM yyyy with the default locale.
        // This is the same format the date row shows in the next test.
        String today = new SimpleDateFormat("dd MMM yyyy").format(new Date());
        assertEquals(2, read("symptoms/" + phone + "/symptomslist/" + today).toObject(SymptomPerDay.class).getSymptomsList().size());
        assertTrue(stored(phone).getRegisteredForCovidTreatment());
        assertTrue(smsSentTo(phone));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void registeredPatientUpdatesThePickedDay() throws Exception {
        String phone = "+919800000622";
        Intent intent = tapHomeTile(patient(phone, true), 4);
        // The default given to getBooleanExtra is true, so the assertion only passes if the extra
        // is present and false.
        assertFalse(intent.getBooleanExtra("KeyIsForRegistration", true));
        CTreatmentActivity screen = Launcher.open(intent);
        TextView date = screen.findViewById(R.id.dateText);
        // An update form starts on today's date, in the same format as the per-day document names.
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(new Date()), date.getText().toString());

        date.performClick();
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May, and the row and the document name read 03
        // May 2021.
        picker.updateDate(2021, 4, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("03 May 2021", date.getText().toString());
        check(screen, 1);
        screen.findViewById(R.id.submit).performClick();
        idle();

        SymptomPerDay day = read("symptoms/" + phone + "/symptomslist/03 May 2021").toObject(SymptomPerDay.class);
        assertEquals("Dry cough", day.getSymptomsList().get(0).getSymptom());
        assertEquals("Symptoms updated successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // An update writes only under symptomslist for the picked day. The top-level symptom
        // document is never created on this path.
        assertFalse(read("symptoms/" + phone).exists());
    }

    @Test
    public void staffEntryRegistersAtOnce() throws Exception {
        String phone = "+919800000623";
        // Signs in with the same number the notification tests use for the doctor. Together with
        // KeyIsPatient false, this makes submit register at once, with no terms dialog or
        // signature step.
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn("+910000000001");
        // As PatientRegisterActivity opens it after a staff member registers a corona patient.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CTreatmentActivity.class);
        // The patient goes in as JSON under KeyPatient through the extension helper, instead of
        // through tapHomeTile.
        IntentJsonExtensionsKt.putJsonExtraByName(intent, "KeyPatient", patient(phone, false));
        intent.putExtra("KeyIsPatient", false);
        CTreatmentActivity screen = Launcher.open(intent);
        check(screen, 3);
        screen.findViewById(R.id.submit).performClick();
        idle();

        assertEquals(1, read("symptoms/" + phone).toObject(Symptom.class).getEntryBy());
        assertTrue(stored(phone).getRegisteredForCovidTreatment());
        assertTrue(smsSentTo(phone));
        assertEquals("Patient registered successfully for treatment.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nothingIsStoredWithoutASymptomOrASignature() throws Exception {
        String phone = "+919800000624";
        CTreatmentActivity screen = Launcher.open(tapHomeTile(patient(phone, false), 4));
        screen.findViewById(R.id.submit).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent signIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A RESULT_OK with null data while nothing is ticked is turned away with a toast, and
        // nothing is written.
        shadowOf(screen).receiveResult(signIntent, Activity.RESULT_OK, null);
        idle();
        assertEquals("Please select atleast one option", ShadowToast.getTextOfLatestToast());

        check(screen, 0);
        // Now one box is ticked, but a cancelled signature result still writes nothing, leaves the
        // flag false and keeps the form open.
        shadowOf(screen).receiveResult(signIntent, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(read("symptoms/" + phone).exists());
        assertFalse(stored(phone).getRegisteredForCovidTreatment());
        assertFalse(screen.isFinishing());
    }
}
