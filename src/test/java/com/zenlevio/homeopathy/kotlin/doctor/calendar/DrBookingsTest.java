package com.zenlevio.homeopathy.kotlin.doctor.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.book.bookingdetails.DrBookingDetailsActivity;
import com.zenlevio.homeopathy.kotlin.commons.Doctor2;
import com.zenlevio.homeopathy.kotlin.chat.ChatLogActivity;
import com.zenlevio.homeopathy.kotlin.model.Booking;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.patient.SubPatientDetailActivity;
import com.zenlevio.homeopathy.kotlin.patient.history.PatientHistoryActivity;
import com.zenlevio.homoeopathy.R;
import java.util.Calendar;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrBookingsTest {
    public static final String DOCTOR = Doctor2.VANDANA.getPhone();

    public static Date at(int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public static Booking booking(String id, String name, String phone, Date slot) {
        Booking booking = new Booking();
        booking.setOrderId(id);
        booking.setPatientName(name);
        booking.setPatientMobileNum(phone);
        booking.setDoctorMobileNum(DOCTOR);
        booking.setSlotDateTime(slot);
        return booking;
    }

    public static void seed(Booking booking) {
        FirebaseFirestore.getInstance().collection("bookings").document(booking.getOrderId()).set(booking);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the appointments screen as the doctor home does and turns to the given day. */
    static DrBookingsActivity openOnDay(int day) throws Exception {
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(DOCTOR);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DrBookingsActivity.class);
        intent.putExtra("KeyDoctorId", DOCTOR);
        DrBookingsActivity activity = Launcher.open(intent);
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(day, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The row of the named patient on the page of the given day. */
    static View row(DrBookingsActivity activity, int day, String name) {
        ViewPager2 pager = activity.findViewById(R.id.view_pager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        RecyclerView rows = pages.findViewHolderForAdapterPosition(day).itemView.findViewById(R.id.recyclerBookings);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void aBookingShowsOnItsDayAndOpensItsDetails() throws Exception {
        Patient patient = new Patient();
        patient.setName("Asha Verma");
        patient.setMobileNum("+919800000801");
        FirebaseFirestore.getInstance().collection("patients").document("+919800000801").set(patient);
        seed(booking("i8-day2", "Asha Verma", "+919800000801", at(2, 11, 30)));

        DrBookingsActivity activity = openOnDay(2);
        View row = row(activity, 2, "Asha Verma");
        assertEquals("11.30 AM", ((TextView) row.findViewById(R.id.timing)).getText().toString());

        row.findViewById(R.id.chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatLogActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("+919800000801", chat.getStringExtra("KeyPatientId"));

        row.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrBookingDetailsActivity.class.getName(), details.getComponent().getClassName());
        DrBookingDetailsActivity screen = Launcher.open(details);
        assertEquals("Asha Verma", ((TextView) screen.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void theLastDayOfTheCalendarShowsItsBookings() throws Exception {
        seed(booking("i8-day60", "Bela Rao", "+919800000802", at(60, 10, 0)));

        DrBookingsActivity activity = openOnDay(60);
        assertNotNull(row(activity, 60, "Bela Rao"));
    }

    @Test
    public void aSubPatientRowOpensTheSubPatientAndCallsTheirOwnNumber() throws Exception {
        Booking booking = booking("i8-sub3", "Chetan Jain", "+919800000803", at(3, 12, 10));
        booking.setSubPatient(true);
        booking.setSubPatientId("i8-chetan");
        booking.setSubPatientNum("+919800000804");
        booking.setMainPatientName("Dinesh Jain");
        booking.setRelationWithMainPatient(1);
        seed(booking);

        DrBookingsActivity activity = openOnDay(3);
        View row = row(activity, 3, "Chetan Jain");
        assertEquals("Dinesh Jain", ((TextView) row.findViewById(R.id.main_patient_name)).getText().toString());

        row.findViewById(R.id.profile).performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubPatientDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("+919800000803", card.getStringExtra("KeyPatientId"));
        assertEquals("i8-chetan", card.getStringExtra("KeySubPatientId"));

        row.findViewById(R.id.call).performClick();
        assertEquals("tel:+919800000804", shadowOf(activity).getNextStartedActivity().getDataString());
        row.findViewById(R.id.whatsapp).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=919800000804", shadowOf(activity).getNextStartedActivity().getDataString());

        row.findViewById(R.id.timeline).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(PatientHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("i8-chetan", history.getStringExtra("KeySubPatientId"));
    }
}
