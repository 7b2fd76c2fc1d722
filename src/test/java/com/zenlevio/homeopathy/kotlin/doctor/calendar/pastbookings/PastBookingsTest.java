package com.zenlevio.homeopathy.kotlin.doctor.calendar.pastbookings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.book.bookingdetails.DrBookingDetailsActivity;
import com.zenlevio.homeopathy.kotlin.doctor.calendar.DrBookingsTest;
import com.zenlevio.homeopathy.kotlin.model.Booking;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.patient.SubPatientDetailActivity;
import com.zenlevio.homeopathy.kotlin.patient.history.PatientHistoryActivity;
import com.zenlevio.homoeopathy.R;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PastBookingsTest {
    private static PastBookingsActivity open() throws Exception {
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(DrBookingsTest.DOCTOR);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PastBookingsActivity.class);
        intent.putExtra("KeyDoctorId", DrBookingsTest.DOCTOR);
        return Launcher.open(intent);
    }

    private static View row(PastBookingsActivity activity, String name) {
        RecyclerView rows = activity.findViewById(R.id.recyclerBookings);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void pastAppointmentsListOnlyPastBookings() throws Exception {
        DrBookingsTest.seed(DrBookingsTest.booking("i8-past", "Hari Das", "+919800000808", DrBookingsTest.at(-3, 11, 0)));
        DrBookingsTest.seed(DrBookingsTest.booking("i8-future", "Indu Das", "+919800000808", DrBookingsTest.at(3, 11, 0)));

        PastBookingsActivity activity = open();
        PastBookingsAdapter adapter = (PastBookingsAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerBookings)).getAdapter();
        for (DocumentSnapshot snapshot : adapter.getCurrentList()) {
            assertTrue(snapshot.toObject(Booking.class).getSlotDateTime().before(new Date()));
        }
        assertNull(row(activity, "Indu Das"));
        View row = row(activity, "Hari Das");
        row.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrBookingDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertNotNull(Launcher.open(details));
    }

    @Test
    public void aSubPatientRowCallsOpensAndShowsTheHistoryOfTheSubPatient() throws Exception {
        Patient main = new Patient();
        main.setName("Jaya Nair");
        main.setMobileNum("+919800000809");
        FirebaseFirestore.getInstance().collection("patients").document("+919800000809").set(main);
        Booking booking = DrBookingsTest.booking("i8-pastsub", "Kiran Nair", "+919800000809", DrBookingsTest.at(-2, 12, 0));
        booking.setSubPatient(true);
        booking.setSubPatientId("i8-kiran");
        booking.setSubPatientNum("+919800000800");
        booking.setMainPatientName("Jaya Nair");
        DrBookingsTest.seed(booking);

        PastBookingsActivity activity = open();
        View row = row(activity, "Kiran Nair");

        row.findViewById(R.id.call).performClick();
        assertEquals("tel:+919800000800", shadowOf(activity).getNextStartedActivity().getDataString());

        row.findViewById(R.id.profile).performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubPatientDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("i8-kiran", card.getStringExtra("KeySubPatientId"));

        row.findViewById(R.id.timeline).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatientHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("+919800000809", history.getStringExtra("KeyPatientId"));
        assertEquals("i8-kiran", history.getStringExtra("KeySubPatientId"));
    }
}
