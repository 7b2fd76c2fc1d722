/*
 * Helpers shared by the doctor, calendar and booking tests: they write patients and bookings into
 * one Firestore instance, build slot times relative to today, move between screens by reading the
 * intent Robolectric recorded as started, and read rows and chips out of RecyclerViews. Most
 * helpers call idle() after acting, so queued writes, listeners and UI work finish before a test
 * asserts. Lists are laid out at a fixed 1080 by 40000 size so that every loaded row becomes a
 * child view. The SMS and notification checks read the outboxes exposed by FirebaseFunctions.
 */
package com.zenlevio.homeopathy.kotlin.doctor;

import static org.junit.Assert.assertEquals;
import static com.zenlevio.homeopathy.kotlin.Launcher.await;
import static com.zenlevio.homeopathy.kotlin.Launcher.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.chip.Chip;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.messaging.RemoteMessage;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.book.slotselect.SlotSelectActivity;
import com.zenlevio.homeopathy.kotlin.doctor.patients.PatientListActivity;
import com.zenlevio.homeopathy.kotlin.doctor.patients.SearchActivity;
import com.zenlevio.homeopathy.kotlin.model.Booking;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.util.DateUtils;
import com.zenlevio.homoeopathy.R;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.robolectric.shadows.ShadowActivity;

/** Test helper shared by the book, doctor, chat and service tests: seeded data, screens, lists and outboxes. */
public final class Screens {
    /**
     * One Firestore instance used by every helper here; tests also import it to seed data and
     * query it directly.
     */
    public static final FirebaseFirestore DB = FirebaseFirestore.getInstance();

    private Screens() {
    }

    /** The activity last started from this context, checked to be the given screen. */
    public static Intent started(ContextWrapper from, Class<?> screen) {
        // Idling first lets any click handler or async load that launches the activity run, so its
        // intent is recorded before it is read.
        idle();
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent can be taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Signs in as the first doctor, starts the app and opens the doctor home's tile at this position. */
    public static <T extends Activity> T openTile(int position) throws Exception {
        // Signs in with a fixed number before the app starts, so the launcher routes on to the
        // doctor home, which is read from the patient home's started intent.
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn("+910000000001");
        Activity patientHome = Launcher.start();
        Activity home = Launcher.open(shadowOf(patientHome).getNextStartedActivity());
        RecyclerView grid = home.findViewById(R.id.grid);
        // findViewHolderForAdapterPosition returns null for positions that have no bound view, so
        // the grid is laid out before its tile is clicked.
        layOut(grid);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return Launcher.open(shadowOf(home).getNextStartedActivity());
    }

    public static Patient seedPatient(String phone, String name, String state, String district) {
        Patient patient = new Patient();
        patient.setMobileNum(phone);
        patient.setName(name);
        patient.setState(state);
        patient.setDistrict(district);
        // The document id is the phone number, so seeding the same phone again overwrites the
        // earlier patient.
        DB.collection("patients").document(phone).set(patient);
        idle();
        return patient;
    }

    /** The given number of days from today, at this time. */
    public static Date at(int day, int hour, int minute) {
        // Example: at(-3, 11, 0) gives 11:00:00.000 three days ago in the default time zone.
        // Seconds and milliseconds are zeroed, so two calls with the same arguments on the same
        // day return equal Dates.
        Calendar cal = Calendar.getInstance();
        // Adding days before setting the time lets Calendar roll over months and years, as day 60
        // usually does.
        cal.add(Calendar.DATE, day);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Only builds the booking without saving it, so tests can set sub-patient fields before
     * calling seed.
     */
    public static Booking booking(String id, String name, String phone, String doctor, Date slot) {
        Booking booking = new Booking();
        booking.setOrderId(id);
        booking.setPatientName(name);
        booking.setPatientMobileNum(phone);
        booking.setDoctorMobileNum(doctor);
        booking.setSlotDateTime(slot);
        return booking;
    }

    public static void seed(Booking booking) {
        // The order id is the document id, so tests can later read the booking, or check that it
        // was deleted, by that id.
        DB.collection("bookings").document(booking.getOrderId()).set(booking);
        idle();
    }

    /** The chips of slot select's page of this day, in order, after turning to it. */
    public static List<Chip> chips(SlotSelectActivity slots, int day) {
        ViewPager2 pager = slots.findViewById(R.id.viewPager);
        // Turning without animation and then idling leaves the target page bound. The pager's
        // first child is its internal RecyclerView, and its holder at the day index is that day's
        // page.
        pager.setCurrentItem(day, false);
        idle();
        List<Chip> chips = new ArrayList<>();
        collect(((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(day).itemView, chips);
        return chips;
    }

    /**
     * Walks the view tree depth first, so chips are returned in the order they appear in the
     * layout.
     */
    private static void collect(View view, List<Chip> chips) {
        if (view instanceof Chip) {
            chips.add((Chip) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), chips);
            }
        }
    }

    /** Taps the chip whose text starts with the slot's time on the page of this day. */
    public static void tapSlot(SlotSelectActivity slots, int day, Date slot) {
        // With pattern "hh.mm aa", 11:30 becomes "11.30 AM". The match uses startsWith because a
        // chip's text may carry more after the time.
        String label = DateUtils.formatDateWithPattern(slot, "hh.mm aa");
        for (Chip chip : chips(slots, day)) {
            if (chip.getText().toString().startsWith(label)) {
                chip.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no chip " + label);
    }

    /** Searches the patient list through its search screen. */
    public static void search(PatientListActivity list, String key) throws Exception {
        list.findViewById(R.id.search).performClick();
        // The search screen is opened for a result, so the request intent is kept to hand that
        // result back to the list.
        ShadowActivity.IntentForResult forResult = shadowOf(list).getNextStartedActivityForResult();
        SearchActivity search = Launcher.open(forResult.intent);
        ((EditText) search.findViewById(R.id.searchText)).setText(key);
        search.findViewById(R.id.buttonFilter).performClick();
        // Robolectric does not return the search screen's result by itself, so the result code and
        // intent it set are delivered to the list here.
        shadowOf(list).receiveResult(forResult.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
    }

    /** Lays the list out tall enough to show every loaded row. */
    public static void layOut(RecyclerView list) {
        idle();
        // The height of 40000 is large enough that RecyclerView binds and attaches every loaded
        // row, not just the rows that fit on one screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
    }

    /** The text of the name view of every row shown. */
    public static List<String> names(RecyclerView list) {
        layOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // After layout, the children are the attached rows in display order, and each one must
            // contain an R.id.name TextView.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    /** The row showing this name. */
    public static View row(RecyclerView list, String name) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                return row;
            }
        }
        // The failure message lists the names that were shown, built by laying the list out again.
        throw new AssertionError("No row for " + name + " in " + names(list));
    }

    /** The texts of every SMS sent to this number. */
    public static List<Object> smsTo(String phone) {
        List<Object> texts = new ArrayList<>();
        // Each outbox entry is a map whose "to" key holds the number and whose "text" key holds
        // the message body.
        for (Map<String, Object> sms : FirebaseFunctions.getSmsOutbox()) {
            if (phone.equals(sms.get("to"))) {
                texts.add(sms.get("text"));
            }
        }
        return texts;
    }

    /** The last notification sent to this address with this action. */
    public static RemoteMessage lastNotification(String to, String actionType, String actionId) {
        RemoteMessage found = null;
        // The loop keeps overwriting found, so the last matching message wins, and null is
        // returned if none match. actionId is compared with Objects.equals, so a null argument
        // matches a message that has no actionId.
        for (RemoteMessage message : FirebaseFunctions.getNotificationOutbox()) {
            if (to.equals(message.getTo()) && actionType.equals(message.getData().get("actiontype"))
                    && Objects.equals(actionId, message.getData().get("actionId"))) {
                found = message;
            }
        }
        return found;
    }
}
