package com.zenlevio.homeopathy.kotlin.doctor.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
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

/** The add-appointment button of the calendar opens slot select in staff mode. */
@RunWith(RobolectricTestRunner.class)
public class SlotSelectStaffTest {
    private static final int DAY = 4;
    private static final FirebaseFirestore DB = FirebaseFirestore.getInstance();

    private static <T> T await(Task<T> task) {
        shadowOf(Looper.getMainLooper()).idle();
        return task.getResult();
    }

    /** The slot a number of minutes into the doctor's first consulting range on DAY. */
    private static Date slot(int minutes) {
        Doctor doctor = await(DB.collection("doctors").document(DrBookingsTest.DOCTOR).get()).toObject(Doctor.class);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, DAY);
        String range = doctor.getTimings().get(String.valueOf(cal.get(Calendar.DAY_OF_WEEK))).get(0);
        Date start = DateUtils.parseDateTime(DateUtils.formatDate(cal.getTime()) + " " + range.split("-")[0]);
        return DateUtils.addMinutes(minutes, start);
    }

    private static SlotSelectActivity openStaffSlots() throws Exception {
        DrBookingsActivity calendar = DrBookingsTest.openOnDay(0);
        calendar.findViewById(R.id.addAppointment).performClick();
        Intent intent = shadowOf(calendar).getNextStartedActivity();
        assertEquals(SlotSelectActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("KeyIsPatient", true));
        return turnToDay(Launcher.open(intent));
    }

    private static SlotSelectActivity turnToDay(SlotSelectActivity activity) {
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(DAY, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the chip whose text starts with the slot's time on the page of DAY. */
    private static void tapSlot(SlotSelectActivity activity, Date slot) {
        RecyclerView pages = (RecyclerView) ((ViewPager2) activity.findViewById(R.id.viewPager)).getChildAt(0);
        View chip = find(pages.findViewHolderForAdapterPosition(DAY).itemView, DateUtils.formatDateWithPattern(slot, "hh.mm aa"));
        chip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks an item of the list dialog last shown. */
    private static void choose(String item) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void seedWithHistory(Booking booking) {
        DrBookingsTest.seed(booking);
        HistoryItem item = new HistoryItem();
        item.setTypeOfItem("appointment");
        item.setOrderId(booking.getOrderId());
        item.setSlotDateTime(booking.getSlotDateTime());
        DB.collection("patients").document(booking.getPatientMobileNum()).collection("patienthistory")
                .document(booking.getOrderId()).set(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void staffBlockAFreeSlotAndRemoveABookedOne() throws Exception {
        Booking booked = DrBookingsTest.booking("i8-remove", "Esha Gupta", "+919800000805", slot(20));
        seedWithHistory(booked);
        Date free = slot(30);

        SlotSelectActivity slots = openStaffSlots();
        tapSlot(slots, free);
        choose("Block Appointment");
        QuerySnapshot blocked = await(DB.collection("bookings").whereEqualTo("doctorMobileNum", DrBookingsTest.DOCTOR)
                .whereEqualTo("slotDateTime", free).get());
        assertEquals(1, blocked.size());
        assertEquals(1, blocked.toObjects(Booking.class).get(0).getBookingType());

        tapSlot(slots, booked.getSlotDateTime());
        choose("Remove Appointment");
        assertFalse(await(DB.collection("bookings").document("i8-remove").get()).exists());
        assertFalse(await(DB.collection("patients").document("+919800000805").collection("patienthistory")
                .document("i8-remove").get()).exists());
    }

    @Test
    public void staffMoveABookingToAFreeSlot() throws Exception {
        Booking booked = DrBookingsTest.booking("i8-move", "Farah Khan", "+919800000806", slot(40));
        seedWithHistory(booked);
        Date later = slot(50);

        SlotSelectActivity slots = openStaffSlots();
        tapSlot(slots, booked.getSlotDateTime());
        choose("Change Appointment Time");
        Intent edit = shadowOf(slots).getNextStartedActivity();
        SlotSelectActivity editSlots = turnToDay(Launcher.open(edit));
        tapSlot(editSlots, later);

        DocumentSnapshot moved = await(DB.collection("bookings").document("i8-move").get());
        assertEquals(later, moved.toObject(Booking.class).getSlotDateTime());
        assertEquals(later, await(DB.collection("patients").document("+919800000806").collection("patienthistory")
                .document("i8-move").get()).toObject(HistoryItem.class).getSlotDateTime());
    }

    @Test
    public void staffBookAFreeSlotForAnExistingPatient() throws Exception {
        Date free = slot(60);
        SlotSelectActivity slots = openStaffSlots();
        tapSlot(slots, free);
        choose("Add Appointment");
        choose("Select Existing Patient");
        Intent pick = shadowOf(slots).getNextStartedActivityForResult().intent;
        assertEquals(PatientListActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getBooleanExtra("KeyIsSelectPatient", false));

        Patient patient = new Patient();
        patient.setName("Gita Singh");
        patient.setMobileNum("+919800000807");
        Intent result = new Intent();
        IntentJsonExtensionsKt.putJsonExtraByName(result, "KeyPatient", patient);
        shadowOf(slots).receiveResult(pick, android.app.Activity.RESULT_OK, result);
        Intent confirm = shadowOf(slots).getNextStartedActivity();
        assertEquals(ConfirmBookingActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("+919800000807", confirm.getStringExtra("KeyPatientId"));
        assertEquals(DateUtils.formatDateTime(free), confirm.getStringExtra("dateTime"));
        assertFalse(confirm.getBooleanExtra("KeyIsPatient", true));
    }
}
