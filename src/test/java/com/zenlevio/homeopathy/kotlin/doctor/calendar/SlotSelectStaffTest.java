/*
 * Exercises slot select opened from the calendar's add-appointment button, where the intent
 * carries KeyIsPatient false. Each test derives slot times from the doctor's stored consulting
 * hours DAY days ahead, seeds bookings and sometimes matching patient history entries at those
 * times, taps chips on that day's page, and picks actions from the list dialogs that follow.
 * Firestore is then read directly to check the result. A booking and its history item share the
 * order id, so a move or a removal can be checked on both documents.
 */
package com.zenlevio.homeopathy.kotlin.doctor.calendar;

import static com.zenlevio.homeopathy.kotlin.doctor.Screens.DB;
import static com.zenlevio.homeopathy.kotlin.Launcher.await;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.booking;
import static com.zenlevio.homeopathy.kotlin.Launcher.idle;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.seed;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.started;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.tapSlot;
import static com.zenlevio.homeopathy.kotlin.doctor.calendar.DrBookingsTest.DOCTOR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.book.confirmbooking.ConfirmBookingActivity;
import com.zenlevio.homeopathy.kotlin.book.slotselect.SlotSelectActivity;
import com.zenlevio.homeopathy.kotlin.doctor.patients.PatientListActivity;
import com.zenlevio.homeopathy.kotlin.model.Booking;
import com.zenlevio.homeopathy.kotlin.model.Doctor;
import com.zenlevio.homeopathy.kotlin.model.HistoryItem;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.util.DateUtils;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;
import com.zenlevio.homoeopathy.R;
import java.util.Calendar;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The add-appointment button of the calendar opens slot select in staff mode. */
@RunWith(RobolectricTestRunner.class)
public class SlotSelectStaffTest {
    /**
     * Used both as the slot select page index and as the day offset for the computed slot times.
     */
    private static final int DAY = 4;

    /** The slot a number of minutes into the doctor's first consulting range on DAY. */
    private static Date slot(int minutes) {
        // Reads the doctor's timings map, keyed by Calendar.DAY_OF_WEEK as a string (Sunday is
        // "1"), and takes the first range for DAY's weekday. If that range starts at 10:00, then
        // slot(20) is 10:20 on DAY.
        Doctor doctor = await(DB.collection("doctors").document(DOCTOR).get()).toObject(Doctor.class);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, DAY);
        String range = doctor.getTimings().get(String.valueOf(cal.get(Calendar.DAY_OF_WEEK))).get(0);
        // The range's start text is appended to DAY's formatted date, so parseDateTime returns the
        // start on DAY rather than today.
        Date start = DateUtils.parseDateTime(DateUtils.formatDate(cal.getTime()) + " " + range.split("-")[0]);
        return DateUtils.addMinutes(minutes, start);
    }

    private static SlotSelectActivity openStaffSlots() throws Exception {
        // The calendar is opened on today's page; the day itself is chosen later, in slot select,
        // through DAY.
        DrBookingsActivity calendar = DrBookingsTest.openOnDay(0);
        calendar.findViewById(R.id.addAppointment).performClick();
        Intent intent = started(calendar, SlotSelectActivity.class);
        // The default is true, so this fails both when the extra is missing and when it is true.
        assertFalse(intent.getBooleanExtra("KeyIsPatient", true));
        return Launcher.open(intent);
    }

    /** Picks an item of the list dialog last shown. */
    private static void choose(String item) {
        // Only the latest dialog is read, so each call must directly follow the tap or choice that
        // shows its dialog.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by the exact text of toString and clicked by their position.
            if (item.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
    }

    private static DocumentSnapshot history(Booking booking) {
        // History entries live under patients/{phone}/patienthistory, with the order id as the
        // document id.
        return await(DB.collection("patients").document(booking.getPatientMobileNum()).collection("patienthistory")
                .document(booking.getOrderId()).get());
    }

    /**
     * Writes both the booking and an "appointment" history item with the same order id and slot,
     * so a move or removal can be checked on both.
     */
    private static Booking seedWithHistory(String id, String name, String phone, Date slot) {
        Booking booking = booking(id, name, phone, DOCTOR, slot);
        seed(booking);
        HistoryItem item = new HistoryItem();
        item.setTypeOfItem("appointment");
        item.setOrderId(id);
        item.setSlotDateTime(slot);
        DB.collection("patients").document(phone).collection("patienthistory").document(id).set(item);
        idle();
        return booking;
    }

    @Test
    public void staffBlockAFreeSlotAndRemoveABookedOne() throws Exception {
        // Each test uses its own minute offsets, so its slots are distinct from those of the other
        // tests.
        Booking booked = seedWithHistory("i8-remove", "Esha Gupta", "+919800000805", slot(20));
        Date free = slot(30);

        SlotSelectActivity slots = openStaffSlots();
        tapSlot(slots, DAY, free);
        choose("Block Appointment");
        // Blocking must create exactly one booking for this doctor at the exact free time; it is
        // found by querying on both fields.
        QuerySnapshot blocked = await(DB.collection("bookings").whereEqualTo("doctorMobileNum", DOCTOR)
                .whereEqualTo("slotDateTime", free).get());
        assertEquals(1, blocked.size());
        // A blocked slot is stored as a booking with bookingType 1.
        assertEquals(1, blocked.toObjects(Booking.class).get(0).getBookingType());

        // The dialog for a booked slot is expected to offer "Remove Appointment".
        tapSlot(slots, DAY, booked.getSlotDateTime());
        choose("Remove Appointment");
        assertFalse(await(DB.collection("bookings").document("i8-remove").get()).exists());
        // Removal must also delete the patient's matching history entry.
        assertFalse(history(booked).exists());
    }

    @Test
    public void staffMoveABookingToAFreeSlot() throws Exception {
        Booking booked = seedWithHistory("i8-move", "Farah Khan", "+919800000806", slot(40));
        Date later = slot(50);

        SlotSelectActivity slots = openStaffSlots();
        tapSlot(slots, DAY, booked.getSlotDateTime());
        choose("Change Appointment Time");
        // "Change Appointment Time" starts a second slot select screen, and the move happens when
        // a slot is tapped there.
        tapSlot(Launcher.open(shadowOf(slots).getNextStartedActivity()), DAY, later);

        assertEquals(later, await(DB.collection("bookings").document("i8-move").get()).toObject(Booking.class).getSlotDateTime());
        // The history item's slot time must move together with the booking.
        assertEquals(later, history(booked).toObject(HistoryItem.class).getSlotDateTime());
    }

    @Test
    public void staffBookAFreeSlotForAnExistingPatient() throws Exception {
        Date free = slot(60);
        SlotSelectActivity slots = openStaffSlots();
        tapSlot(slots, DAY, free);
        choose("Add Appointment");
        choose("Select Existing Patient");
        // Choosing "Select Existing Patient" starts the patient list for a result, in select mode.
        Intent pick = shadowOf(slots).getNextStartedActivityForResult().intent;
        assertEquals(PatientListActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("KeyIsSelectPatient", false));

        Patient patient = new Patient();
        patient.setName("Gita Singh");
        patient.setMobileNum("+919800000807");
        Intent result = new Intent();
        // The patient is handed back as a JSON extra under KeyPatient, the way the list would
        // return it.
        IntentJsonExtensionsKt.putJsonExtraByName(result, "KeyPatient", patient);
        shadowOf(slots).receiveResult(pick, Activity.RESULT_OK, result);
        Intent confirm = started(slots, ConfirmBookingActivity.class);
        assertEquals("+919800000807", confirm.getStringExtra("KeyPatientId"));
        // The confirm screen receives the slot as a formatted dateTime string and stays in staff
        // mode.
        assertEquals(DateUtils.formatDateTime(free), confirm.getStringExtra("dateTime"));
        assertFalse(confirm.getBooleanExtra("KeyIsPatient", true));
    }

    @Test
    public void staffMoveAndRemoveABookingWhoseHistoryIsMissing() throws Exception {
        // This booking is seeded without a history item, to check that a move and a removal still
        // succeed and show their toasts.
        seed(booking("i8-nohistory", "Hari Om", "+919800000808", DOCTOR, slot(70)));
        Date later = slot(80);

        SlotSelectActivity slots = openStaffSlots();
        // slot(70) is computed again from the same stored timings, so it equals the seeded slot
        // time.
        tapSlot(slots, DAY, slot(70));
        choose("Change Appointment Time");
        tapSlot(Launcher.open(shadowOf(slots).getNextStartedActivity()), DAY, later);
        assertEquals("Appointment Updated Successfully", ShadowToast.getTextOfLatestToast());

        // A fresh staff slot select is opened, so the chip at the moved time reflects the update.
        slots = openStaffSlots();
        tapSlot(slots, DAY, later);
        choose("Remove Appointment");
        assertFalse(await(DB.collection("bookings").document("i8-nohistory").get()).exists());
        assertEquals("Appointment removed successfully.", ShadowToast.getTextOfLatestToast());
    }
}
