/*
 * Tests the doctor's appointments calendar. Each test seeds bookings for one doctor, opens the
 * screen directly with the doctor id extra, turns the pager to a day index, and then finds a
 * patient's row by name and taps its buttons. The page index counts days from today, so a booking
 * made with at(n, ...) appears on page n. The checks cover time formatting, chat and details
 * navigation, the "Patient not found" toast for bookings that have no patient document, and how a
 * sub-patient row routes its profile, call, WhatsApp and history actions.
 */
package com.zenlevio.homeopathy.kotlin.doctor.calendar;

import static com.zenlevio.homeopathy.kotlin.doctor.Screens.at;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.booking;
import static com.zenlevio.homeopathy.kotlin.Launcher.idle;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.seed;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.seedPatient;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.firebase.auth.FirebaseAuth;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.book.bookingdetails.DrBookingDetailsActivity;
import com.zenlevio.homeopathy.kotlin.commons.Doctor2;
import com.zenlevio.homeopathy.kotlin.chat.ChatLogActivity;
import com.zenlevio.homeopathy.kotlin.doctor.Screens;
import com.zenlevio.homeopathy.kotlin.model.Booking;
import com.zenlevio.homeopathy.kotlin.patient.SubPatientDetailActivity;
import com.zenlevio.homeopathy.kotlin.patient.history.PatientHistoryActivity;
import com.zenlevio.homoeopathy.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrBookingsTest {
    /**
     * Shared with the slot select and past bookings tests, so every calendar test seeds and reads
     * bookings for the same doctor.
     */
    public static final String DOCTOR = Doctor2.VANDANA.getPhone();

    /** Opens the appointments screen as the doctor home does and turns to the given day. */
    static DrBookingsActivity openOnDay(int day) throws Exception {
        // Signs in as the same doctor whose id goes into the extra, matching the intent the doctor
        // home builds in DoctorHomeTest.
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(DOCTOR);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrBookingsActivity.class);
        intent.putExtra("KeyDoctorId", DOCTOR);
        DrBookingsActivity activity = Launcher.open(intent);
        ((ViewPager2) activity.findViewById(R.id.view_pager)).setCurrentItem(day, false);
        idle();
        return activity;
    }

    /** The row of the named patient on the page of the given day. */
    private static View row(DrBookingsActivity activity, int day, String name) {
        // The pager's child 0 is its internal RecyclerView; the holder at the day position is that
        // day's page, and the page holds its own bookings list.
        RecyclerView pages = (RecyclerView) ((ViewPager2) activity.findViewById(R.id.view_pager)).getChildAt(0);
        return Screens.row(pages.findViewHolderForAdapterPosition(day).itemView.findViewById(R.id.recyclerBookings), name);
    }

    @Test
    public void aBookingOnTheLastDayShowsThereAndOpensItsDetails() throws Exception {
        seedPatient("+919800000801", "Asha Verma", null, null);
        // Day 60 is the last page, because the calendar shows today plus the 60 days after it.
        seed(booking("i8-day60", "Asha Verma", "+919800000801", DOCTOR, at(60, 11, 30)));

        DrBookingsActivity activity = openOnDay(60);
        View row = row(activity, 60, "Asha Verma");
        // A slot at 11:30 is shown in the "hh.mm aa" style, as "11.30 AM".
        assertEquals("11.30 AM", ((TextView) row.findViewById(R.id.timing)).getText().toString());

        // Chat passes the booking's patient phone as KeyPatientId; it opens here because a patient
        // document was seeded for that phone.
        row.findViewById(R.id.chat).performClick();
        assertEquals("+919800000801", started(activity, ChatLogActivity.class).getStringExtra("KeyPatientId"));

        row.performClick();
        DrBookingDetailsActivity screen = Launcher.open(started(activity, DrBookingDetailsActivity.class));
        assertEquals("Asha Verma", ((TextView) screen.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void aBookingWhosePatientHasNoRecordSaysSoInsteadOfOpeningChatOrHistory() throws Exception {
        // No seedPatient call is made, so no patients document exists for this phone.
        seed(booking("i19-norecord", "Esha Rao", "+919800001901", DOCTOR, at(4, 10, 0)));

        DrBookingsActivity activity = openOnDay(4);
        View row = row(activity, 4, "Esha Rao");
        row.findViewById(R.id.chat).performClick();
        idle();
        assertEquals("Patient not found", ShadowToast.getTextOfLatestToast());
        // A null here means that tapping chat started no activity after showing the toast.
        assertNull(shadowOf(activity).getNextStartedActivity());

        row.performClick();
        DrBookingDetailsActivity details = Launcher.open(started(activity, DrBookingDetailsActivity.class));
        // The profile area of the details screen must also start nothing when the patient has no
        // record.
        details.findViewById(R.id.profileLay).performClick();
        idle();
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void aSubPatientRowOpensTheSubPatientAndCallsTheirOwnNumber() throws Exception {
        // For a sub-patient booking, patientMobileNum stays the main patient's phone, while the
        // sub-patient has its own id and number.
        Booking booking = booking("i8-sub3", "Chetan Jain", "+919800000803", DOCTOR, at(3, 12, 10));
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
        Intent card = started(activity, SubPatientDetailActivity.class);
        // The profile card is keyed by the main patient's phone together with the sub-patient id.
        assertEquals("+919800000803", card.getStringExtra("KeyPatientId"));
        assertEquals("i8-chetan", card.getStringExtra("KeySubPatientId"));

        row.findViewById(R.id.call).performClick();
        // The call goes to the sub-patient's own number, not to the main patient's phone.
        assertEquals("tel:+919800000804", shadowOf(activity).getNextStartedActivity().getDataString());
        row.findViewById(R.id.whatsapp).performClick();
        // The WhatsApp link uses the same sub-patient number without its leading plus.
        assertEquals("https://api.whatsapp.com/send?phone=919800000804", shadowOf(activity).getNextStartedActivity().getDataString());

        row.findViewById(R.id.timeline).performClick();
        // History is opened filtered to the sub-patient through KeySubPatientId.
        assertEquals("i8-chetan", started(activity, PatientHistoryActivity.class).getStringExtra("KeySubPatientId"));
    }
}
