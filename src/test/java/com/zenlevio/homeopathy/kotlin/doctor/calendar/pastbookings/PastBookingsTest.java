/*
 * Tests the past appointments list, opened directly with the doctor's id extra. Bookings are
 * seeded some days before and after today; the adapter must hold only slots before now, and rows
 * are found by patient name after laying the list out. The other tests check the "Patient not
 * found" toast for a booking whose patient has no document, and that a sub-patient row's call,
 * profile and history actions use the sub-patient's number and id, while history keeps the main
 * patient's phone.
 */
package com.zenlevio.homeopathy.kotlin.doctor.calendar.pastbookings;

import static com.zenlevio.homeopathy.kotlin.Launcher.idle;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.at;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.booking;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.names;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.row;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.seed;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.seedPatient;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.started;
import static com.zenlevio.homeopathy.kotlin.doctor.calendar.DrBookingsTest.DOCTOR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.book.bookingdetails.DrBookingDetailsActivity;
import com.zenlevio.homeopathy.kotlin.model.Booking;
import com.zenlevio.homeopathy.kotlin.patient.SubPatientDetailActivity;
import com.zenlevio.homeopathy.kotlin.patient.history.PatientHistoryActivity;
import com.zenlevio.homoeopathy.R;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PastBookingsTest {
    private static PastBookingsActivity open() throws Exception {
        // Signs in as the same doctor whose id goes into the extra, as the calendar tests do.
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(DOCTOR);
        return Launcher.open(new Intent(RuntimeEnvironment.getApplication(), PastBookingsActivity.class).putExtra("KeyDoctorId", DOCTOR));
    }

    @Test
    public void pastAppointmentsListOnlyPastBookings() throws Exception {
        // Both bookings use the same phone, so only their slot times decide which one is listed.
        seed(booking("i8-past", "Hari Das", "+919800000808", DOCTOR, at(-3, 11, 0)));
        seed(booking("i8-future", "Indu Das", "+919800000808", DOCTOR, at(3, 11, 0)));

        PastBookingsActivity activity = open();
        RecyclerView rows = activity.findViewById(R.id.recyclerBookings);
        // Checks the data held by the adapter, not only the rows on screen: every slot must be
        // earlier than the moment of the check.
        for (DocumentSnapshot snapshot : ((PastBookingsAdapter) rows.getAdapter()).getCurrentList()) {
            assertTrue(snapshot.toObject(Booking.class).getSlotDateTime().before(new Date()));
        }
        // The future booking must also be absent from the rows that are shown.
        assertFalse(names(rows).contains("Indu Das"));
        row(rows, "Hari Das").performClick();
        assertNotNull(Launcher.open(started(activity, DrBookingDetailsActivity.class)));
    }

    @Test
    public void aBookingWhosePatientHasNoRecordSaysSoInsteadOfOpeningHistoryOrChat() throws Exception {
        // No patient document is seeded for this phone.
        seed(booking("i19-pastnorecord", "Lata Sen", "+919800001902", DOCTOR, at(-4, 10, 0)));

        PastBookingsActivity activity = open();
        View row = row(activity.findViewById(R.id.recyclerBookings), "Lata Sen");
        // Each button must show the toast and start nothing; because getNextStartedActivity
        // removes what it returns, each pass checks only its own button.
        for (int button : new int[] {R.id.timeline, R.id.chat}) {
            row.findViewById(button).performClick();
            idle();
            assertEquals("Patient not found", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void aSubPatientRowCallsOpensAndShowsTheHistoryOfTheSubPatient() throws Exception {
        // The main patient is seeded so that the history action can open.
        seedPatient("+919800000809", "Jaya Nair", null, null);
        Booking booking = booking("i8-pastsub", "Kiran Nair", "+919800000809", DOCTOR, at(-2, 12, 0));
        booking.setSubPatient(true);
        booking.setSubPatientId("i8-kiran");
        booking.setSubPatientNum("+919800000800");
        booking.setMainPatientName("Jaya Nair");
        seed(booking);

        PastBookingsActivity activity = open();
        View row = row(activity.findViewById(R.id.recyclerBookings), "Kiran Nair");

        row.findViewById(R.id.call).performClick();
        // The call goes to the sub-patient's own number.
        assertEquals("tel:+919800000800", shadowOf(activity).getNextStartedActivity().getDataString());

        row.findViewById(R.id.profile).performClick();
        assertEquals("i8-kiran", started(activity, SubPatientDetailActivity.class).getStringExtra("KeySubPatientId"));

        row.findViewById(R.id.timeline).performClick();
        Intent history = started(activity, PatientHistoryActivity.class);
        // History is keyed by the main patient's phone and filtered by the sub-patient id.
        assertEquals("+919800000809", history.getStringExtra("KeyPatientId"));
        assertEquals("i8-kiran", history.getStringExtra("KeySubPatientId"));
    }
}
