/*
 * Robolectric tests of PatientHistoryActivity run against one data set that seed writes before
 * each test. It holds a patient, a son, three history items for the patient, one for the son, and
 * the booking that the appointment item points to by order id. open builds the intent the profile
 * page uses, choosing the timeline type and optionally a family member; list idles before
 * returning the RecyclerView so loads have arrived. The tests check which items each type shows,
 * their newest-first order, where a tap leads, and the patient card shown when staff open the
 * screen.
 */
package com.zenlevio.homeopathy.kotlin.patient;

import static com.zenlevio.homeopathy.kotlin.Launcher.idle;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.patient;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.row;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.book.bookingdetails.DrBookingDetailsActivity;
import com.zenlevio.homeopathy.kotlin.commons.imageslider.ImageSliderActivity;
import com.zenlevio.homeopathy.kotlin.commons.pdfviewer.PdfViewActivity;
import com.zenlevio.homeopathy.kotlin.model.Booking;
import com.zenlevio.homeopathy.kotlin.model.HistoryItem;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.model.SubPatient;
import com.zenlevio.homeopathy.kotlin.patient.history.PatientHistoryActivity;
import com.zenlevio.homoeopathy.R;
import java.util.ArrayList;
import java.util.Date;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A patient's history: the whole timeline, appointments, files, and a family member's own history. */
@RunWith(RobolectricTestRunner.class)
public class PatientHistoryTest {
    /**
     * The Firestore instance that seed writes to and the screens under test read from.
     */
    private static final FirebaseFirestore DB = FirebaseFirestore.getInstance();
    private static final String PHONE = "+919800000531";
    /**
     * Document id of the son under the patient's subpatients, also passed as KeySubPatientId.
     */
    private static final String SON = "i5-son-531";

    private static HistoryItem item(String type, String url, long daysAgo) {
        HistoryItem item = new HistoryItem();
        item.setTypeOfItem(type);
        item.setUrl(url);
        // daysAgo is converted at 86,400,000 ms per day, so item(type, url, 3) is dated exactly
        // three days before now.
        item.setDateAdded(new Date(System.currentTimeMillis() - daysAgo * 86_400_000L));
        return item;
    }

    /** The patient, a son, and a history for each. */
    @Before
    public void seed() {
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(PHONE);
        Patient patient = patient(PHONE, "Hari Om");
        patient.setAge(45);
        patient.setSex(1);
        DocumentReference ref = DB.collection("patients").document(PHONE);
        ref.set(patient);
        SubPatient son = new SubPatient();
        son.setId(SON);
        son.setName("Om Prakash");
        son.setRelationWithPatient(3);
        ref.collection("subpatients").document(SON).set(son);

        // The dates set the timeline order: the image is one day old, the pdf two and the
        // appointment three. Newest first therefore puts image, pdf and appointment at positions
        // 0, 1 and 2.
        HistoryItem appointment = item("appointment", null, 3);
        // This order id links the history item to the booking written below under the same id,
        // which the booking details screen loads.
        appointment.setOrderId("i5-order-531");
        appointment.setDoctorName("Dr. John Doe");
        appointment.setSlotDateTime(new Date());
        ref.collection("patienthistory").document("a").set(appointment);
        ref.collection("patienthistory").document("b").set(item("pdf", "file:///i5/report-531.pdf", 2));
        ref.collection("patienthistory").document("c").set(item("image", "file:///i5/xray-531.jpg", 1));
        // The son's history sits in his own subcollection, so it appears only when KeySubPatientId
        // is given.
        ref.collection("subpatients").document(SON).collection("patienthistory").document("d")
                .set(item("prescription", "file:///i5/son-531.jpg", 1));

        Booking booking = new Booking();
        booking.setOrderId("i5-order-531");
        booking.setPatientName("Hari Om");
        booking.setPatientMobileNum(PHONE);
        booking.setSlotDateTime(new Date());
        DB.collection("bookings").document("i5-order-531").set(booking);
        // Draining the looper lets the writes finish before any screen reads them.
        idle();
    }

    /** The history screen as the profile page's row opens it. */
    private static PatientHistoryActivity open(int type, String subPatientId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientHistoryActivity.class);
        intent.putExtra("KeyPatientId", PHONE);
        // KeyIsPatient true opens the screen as the patient sees it; staffSeeThePatientCardOnTop
        // passes false instead.
        intent.putExtra("KeyIsPatient", true);
        intent.putExtra("KeyTimelineDataType", type);
        // Without a family-member id, the screen shows the main patient's history.
        if (subPatientId != null) {
            intent.putExtra("KeySubPatientId", subPatientId);
        }
        return Launcher.open(intent);
    }

    private static String title(Activity history) {
        return ((Toolbar) history.findViewById(R.id.toolbar)).getTitle().toString();
    }

    private static RecyclerView list(Activity history) {
        // Idling first lets the history query deliver before the caller reads the adapter.
        idle();
        return history.findViewById(R.id.recyclerView);
    }

    private static Intent tap(Activity history, int position) {
        row(list(history), position).performClick();
        // The started intent is popped from the shadow, so each tap in a sequence sees only its
        // own intent.
        return shadowOf(history).getNextStartedActivity();
    }

    @Test
    public void timelineListsNewestFirstAndOpensEachItem() throws Exception {
        // Type 1 is the whole timeline, titled Treatment timeline; it holds all three of the
        // patient's items and none of the son's.
        PatientHistoryActivity history = open(1, null);
        assertEquals("Treatment timeline", title(history));
        assertEquals(3, list(history).getAdapter().getItemCount());

        Intent image = tap(history, 0);
        assertEquals(ImageSliderActivity.class.getName(), image.getComponent().getClassName());
        // The image item opens the slider with its URL as the first entry of the images list.
        ArrayList<String> images = image.getStringArrayListExtra("images");
        assertEquals("file:///i5/xray-531.jpg", images.get(0));

        Intent pdf = tap(history, 1);
        assertEquals(PdfViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("file:///i5/report-531.pdf", pdf.getStringExtra("pdf"));

        Intent appointment = tap(history, 2);
        assertEquals(DrBookingDetailsActivity.class.getName(), appointment.getComponent().getClassName());
        // The details screen shows the patient name from the booking stored under the
        // appointment's order id.
        DrBookingDetailsActivity details = Launcher.open(appointment);
        assertEquals("Hari Om", text(details, R.id.name));
    }

    @Test
    public void appointmentsAndFilesAreFilteredAndFamilyMembersHaveTheirOwn() throws Exception {
        // Type 2 keeps only appointments: one for the patient and none for the son, whose empty
        // list shows viewEmpty.
        PatientHistoryActivity appointments = open(2, null);
        assertEquals("Appointments", title(appointments));
        assertEquals(1, list(appointments).getAdapter().getItemCount());
        assertEquals("Dr. John Doe", text(row(list(appointments), 0), R.id.name));

        // Type 3 keeps files: the pdf and the image for the patient, and the single prescription
        // for the son.
        PatientHistoryActivity files = open(3, null);
        assertEquals("Files", title(files));
        assertEquals(2, list(files).getAdapter().getItemCount());
        assertEquals(1, list(open(3, SON)).getAdapter().getItemCount());

        PatientHistoryActivity sonAppointments = open(2, SON);
        assertEquals(0, list(sonAppointments).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, sonAppointments.findViewById(R.id.viewEmpty).getVisibility());
    }

    @Test
    public void staffSeeThePatientCardOnTop() throws Exception {
        // As the booking details screen opens it for the doctor.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientHistoryActivity.class);
        intent.putExtra("KeyPatientId", PHONE);
        intent.putExtra("KeyIsPatient", false);
        // No KeyTimelineDataType is passed, and the staff view is expected to show the full
        // three-item history under a visible patient card.
        PatientHistoryActivity history = Launcher.open(intent);
        assertEquals(View.VISIBLE, history.findViewById(R.id.patientView).getVisibility());
        assertEquals("Hari Om", text(history, R.id.patientName));
        // The sub text joins the age with "yrs" and renders sex code 1 as Male, so 45 and 1 give
        // "45 yrs, Male".
        assertEquals("45 yrs, Male", text(history, R.id.patientSubText));
        assertEquals(3, list(history).getAdapter().getItemCount());
    }
}
