/*
 * Exercises patient booking end to end against the test database under Robolectric. Each test
 * signs in its own patient phone, opens the doctor's slot page and taps a chip. It then confirms
 * and feeds back the result of a payment screen whose outcome is set in advance through
 * CFPaymentService. Helpers pass each started intent to Launcher.open and return screen results
 * through the shadow's receiveResult, as the system would. The stored bookings, patient history,
 * SMS and the doctor's notification are read back by phone. Each test uses its own evening time
 * between 19:00 and 19:50.
 */
package com.zenlevio.homeopathy.kotlin.book;

import static com.zenlevio.homeopathy.kotlin.doctor.Screens.DB;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.at;
import static com.zenlevio.homeopathy.kotlin.Launcher.await;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.booking;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.chips;
import static com.zenlevio.homeopathy.kotlin.Launcher.idle;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.lastNotification;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.names;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.row;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.seed;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.seedPatient;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.smsTo;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.started;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.tapSlot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.chip.Chip;
import com.google.firebase.auth.FirebaseAuth;
import com.gocashfree.cashfreesdk.CFPaymentService;
import com.zenlevio.homeopathy.kotlin.ActivityPrinter;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.book.bookingdetails.DrBookingDetailsActivity;
import com.zenlevio.homeopathy.kotlin.book.confirmbooking.ConfirmBookingActivity;
import com.zenlevio.homeopathy.kotlin.book.slotselect.SlotSelectActivity;
import com.zenlevio.homeopathy.kotlin.commons.Doctor2;
import com.zenlevio.homeopathy.kotlin.commons.getphoto.SelectFileActivity;
import com.zenlevio.homeopathy.kotlin.commons.pdfviewer.PdfViewActivity;
import com.zenlevio.homeopathy.kotlin.model.Booking;
import com.zenlevio.homeopathy.kotlin.model.Doctor;
import com.zenlevio.homeopathy.kotlin.model.HistoryItem;
import com.zenlevio.homeopathy.kotlin.patient.PatientHomeActivity;
import com.zenlevio.homeopathy.kotlin.util.DateUtils;
import com.zenlevio.homeopathy.kotlin.util.FilePickerIntents;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;
import com.zenlevio.homoeopathy.R;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Booking a doctor from the patient home: doctors list, slot select, confirm and pay, booking details. */
@RunWith(RobolectricTestRunner.class)
public class BookDoctorTest {
    private static final String DOCTOR = Doctor2.ATUL.getPhone();

    /**
     * Reads the doctor's document, keyed by phone; await idles the main looper before taking the
     * result.
     */
    private static Doctor doctor() {
        return await(DB.collection("doctors").document(DOCTOR).get()).toObject(Doctor.class);
    }

    /** The first day at least five days ahead on which the doctor consults. */
    private static int day() {
        Doctor doctor = doctor();
        // Timing keys are Calendar.DAY_OF_WEEK numbers as strings. Starting on a Monday with a
        // doctor who consults only on Sundays, day 5 is a Saturday with no timings and day 6 is a
        // Sunday, so it returns 6.
        for (int day = 5; ; day++) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, day);
            if (doctor.getTimings().get(String.valueOf(cal.get(Calendar.DAY_OF_WEEK))) != null) {
                return day;
            }
        }
    }

    private static void signInPatient(String phone, String name) {
        // Signs the phone in, then seeds a matching patient record with its two optional fields
        // left null.
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(phone);
        seedPatient(phone, name, null, null);
    }

    /** Slot select for the doctor, as the doctors list's book button opens it. */
    private static SlotSelectActivity openSlots(String patientPhone) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlotSelectActivity.class);
        // The doctor travels as a JSON extra. KeyIsPatient true and isvideoconsult false open the
        // patient's view with video consult off.
        IntentJsonExtensionsKt.putJsonExtra(intent, doctor());
        intent.putExtra("KeyIsPatient", true);
        intent.putExtra("isvideoconsult", false);
        intent.putExtra("KeyPatientId", patientPhone);
        return Launcher.open(intent);
    }

    /** Taps the slot's chip and opens the confirm screen it starts. */
    private static ConfirmBookingActivity pickSlot(SlotSelectActivity slots, Date slot) throws Exception {
        tapSlot(slots, day(), slot);
        // started() gives the intent the slot page launched for ConfirmBookingActivity, which is
        // then set up as the next screen.
        return Launcher.open(started(slots, ConfirmBookingActivity.class));
    }

    /** Confirms and goes through the payment screen, handing its result back. */
    private static void confirmAndPay(ConfirmBookingActivity confirm) throws Exception {
        confirm.findViewById(R.id.confirmBtn).performClick();
        idle();
        // Confirm starts the payment screen for a result, so its intent is taken from the
        // for-result queue.
        Intent payIntent = shadowOf(confirm).getNextStartedActivityForResult().intent;
        Activity pay = Launcher.open(payIntent);
        // Passing the payment screen's own result code and intent back imitates the system
        // returning to the confirm screen.
        shadowOf(confirm).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        idle();
    }

    /** Attaches a PDF file as a report through the select-file screen's PDF button. */
    private static Uri attachPdf(ConfirmBookingActivity confirm, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A small file with a PDF header and trailer is written, so the picked URI points to
            // real bytes.
            out.write("%PDF-1.4\n1 0 obj << >> endobj\ntrailer << >>\n%%EOF\n".getBytes(StandardCharsets.UTF_8));
        }
        Intent picker = FilePickerIntents.INSTANCE.createPdfPickerIntent();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.documentsui";
        info.activityInfo.name = "com.android.documentsui.picker.PickActivity";
        // Registering an activity for the picker intent lets the package manager resolve it; the
        // package and class names only fill the required fields.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(picker, info);

        confirm.findViewById(R.id.addFile).performClick();
        idle();
        Intent selectIntent = shadowOf(confirm).getNextStartedActivityForResult().intent;
        // The confirm screen must ask the select-file screen to allow PDFs.
        assertTrue(selectIntent.getBooleanExtra("allowpdf", false));
        SelectFileActivity select = Launcher.open(selectIntent);
        select.findViewById(R.id.btSelectPdf).performClick();
        Intent pickIntent = shadowOf(select).getNextStartedActivityForResult().intent;
        // Answers the picker with the file's URI. The select-file screen must finish at once, and
        // its result is then handed back to the confirm screen.
        shadowOf(select).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(select.isFinishing());
        shadowOf(confirm).receiveResult(selectIntent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        idle();
        return Uri.fromFile(file);
    }

    private static List<Booking> bookingsOf(String phone) {
        // Bookings are found by the patient's phone field, so each test's own phone keeps its rows
        // apart.
        return await(DB.collection("bookings").whereEqualTo("patientMobileNum", phone).get()).toObjects(Booking.class);
    }

    private static List<HistoryItem> historyOf(String phone) {
        // History lives in a subcollection of the patient document keyed by phone.
        return await(DB.collection("patients").document(phone).collection("patienthistory").get())
                .toObjects(HistoryItem.class);
    }

    @Test
    public void patientBooksAndPaysFromTheHome() throws Exception {
        String phone = "+919800000701";
        signInPatient(phone, "Kavya Nair");
        Date slot = at(day(), 19, 40);

        // Entering through the splash hand-off follows the real path to the home.
        PatientHomeActivity home = Launcher.open(Launcher.splashHandOff());
        RecyclerView grid = home.findViewById(R.id.grid);
        // Position 1 on the home grid is the tile that opens the doctors list.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        BookDoctorsActivity doctors = Launcher.open(started(home, BookDoctorsActivity.class));

        RecyclerView list = doctors.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("Dr. John Doe", "Dr. Jane Doe"), names(list).subList(0, 2));
        row(list, "Dr. John Doe").findViewById(R.id.bookapptBtn).performClick();
        SlotSelectActivity slots = Launcher.open(started(doctors, SlotSelectActivity.class));

        ConfirmBookingActivity confirm = pickSlot(slots, slot);
        assertEquals("INR 500", ((TextView) confirm.findViewById(R.id.consultFeeTxt)).getText().toString());
        ((EditText) confirm.findViewById(R.id.messageEditText)).setText("Knee pain");
        // The next payment result must be set before confirming; unpaidBookingIsNotStored sets
        // none, and that payment fails.
        CFPaymentService.setNextResultForTests("SUCCESS");
        confirmAndPay(confirm);

        List<Booking> bookings = bookingsOf(phone);
        assertEquals(1, bookings.size());
        Booking booking = bookings.get(0);
        assertEquals(slot, booking.getSlotDateTime());
        assertEquals(DOCTOR, booking.getDoctorMobileNum());
        assertEquals("Knee pain", booking.getMessage());
        assertTrue(booking.isPaidOnline());
        assertEquals("SUCCESS", booking.getOrderDetails().getTxStatus());

        List<HistoryItem> history = historyOf(phone);
        assertEquals(1, history.size());
        assertEquals("appointment", history.get(0).getTypeOfItem());
        assertEquals(booking.getOrderId(), history.get(0).getOrderId());

        // Exactly one SMS reaches the patient. The doctor's newbookingmsgtodoc notification body
        // must begin with the patient's name.
        assertEquals(1, smsTo(phone).size());
        assertTrue(lastNotification(DOCTOR, "newbookingmsgtodoc", null).getData().get("body").startsWith("Kavya Nair"));
        // started() looks for the patient home intent that the confirm screen launched after
        // saving.
        started(confirm, PatientHomeActivity.class);
    }

    @Test
    public void unpaidBookingIsNotStored() throws Exception {
        String phone = "+919800000702";
        signInPatient(phone, "Mohan Lal");

        ConfirmBookingActivity confirm = pickSlot(openSlots(phone), at(day(), 19, 30));
        // No payment result is set here, so the payment screen reports failure.
        confirmAndPay(confirm);

        assertEquals("Payment Failure", ShadowToast.getTextOfLatestToast());
        assertTrue(bookingsOf(phone).isEmpty());
        assertTrue(historyOf(phone).isEmpty());
        assertTrue(smsTo(phone).isEmpty());
        // After the failed payment the confirm screen stays open.
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void bookedSlotIsNotOfferedAgain() throws Exception {
        String phone = "+919800000703";
        signInPatient(phone, "Nisha Rao");
        Date taken = at(day(), 19, 0);
        // Another patient's booking takes the 19:00 slot before the page opens.
        seed(booking("i7-taken", "Someone Else", "+919800000709", DOCTOR, taken));

        SlotSelectActivity slots = openSlots(phone);
        // Chips are labelled "hh.mm aa", for example 07.00 PM for the taken slot and 06.50 PM for
        // the one before it.
        String label = DateUtils.formatDateWithPattern(taken, "hh.mm aa");
        String before = DateUtils.formatDateWithPattern(DateUtils.addMinutes(-10, taken), "hh.mm aa");
        List<Chip> chips = chips(slots, day());
        Chip chip = null;
        // The taken label must never appear; the chip right after the 10-minute-earlier one must
        // read Not Available instead. The loop stops one short so i + 1 stays in range.
        for (int i = 0; i < chips.size() - 1; i++) {
            assertFalse(chips.get(i).getText().toString().equals(label));
            if (chips.get(i).getText().toString().equals(before)) {
                chip = chips.get(i + 1);
            }
        }
        assertEquals("Not Available", chip.getText().toString());
        chip.performClick();
        idle();
        // Tapping the unavailable chip shows a toast and opens nothing.
        assertEquals("Selected slot is unavailable", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(slots).getNextStartedActivity());
    }

    @Test
    public void reportAttachedAtBookingOpensAsPdfFromBookingDetails() throws Exception {
        String phone = "+919800000704";
        signInPatient(phone, "Pooja Singh");

        ConfirmBookingActivity confirm = pickSlot(openSlots(phone), at(day(), 19, 10));
        attachPdf(confirm, "i7-report.pdf");
        CFPaymentService.setNextResultForTests("SUCCESS");
        confirmAndPay(confirm);

        Booking booking = bookingsOf(phone).get(0);
        // A PDF attached on the confirm screen is stored with the booking as file type pdf.
        assertEquals("pdf", booking.getFileType());

        // As the appointment row of the patient's history opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrBookingDetailsActivity.class);
        intent.putExtra("KeyOrderId", booking.getOrderId());
        DrBookingDetailsActivity details = Launcher.open(intent);
        LinearLayout reports = details.findViewById(R.id.reportsContainer);
        assertEquals(1, reports.getChildCount());
        reports.getChildAt(0).performClick();
        Intent pdfIntent = started(details, PdfViewActivity.class);
        // The report row opens the viewer with the booking's stored file URL.
        assertEquals(booking.getFile(), pdfIntent.getStringExtra("pdf"));

        // openPdf waits for the download; one rendered page and a hidden spinner mean it
        // succeeded.
        PdfViewActivity viewer = openPdf(pdfIntent);
        LinearLayout pages = viewer.findViewById(R.id.pdf_layout);
        assertEquals(1, pages.getChildCount());
        assertEquals(View.GONE, viewer.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void failedReportUploadStillSavesTheBookingOnce() throws Exception {
        String phone = "+919800000705";
        signInPatient(phone, "Ravi Shankar");

        ConfirmBookingActivity confirm = pickSlot(openSlots(phone), at(day(), 19, 20));
        Uri gone = attachPdf(confirm, "i7-gone.pdf");
        // Deleting the picked file after attaching it makes the report upload fail.
        new File(gone.getPath()).delete();
        CFPaymentService.setNextResultForTests("SUCCESS");
        confirmAndPay(confirm);

        List<Booking> bookings = bookingsOf(phone);
        assertEquals(1, bookings.size());
        // The booking is still saved once, with no file; history and SMS also hold one entry each.
        assertNull(bookings.get(0).getFile());
        assertEquals(1, historyOf(phone).size());
        assertEquals(1, smsTo(phone).size());
    }

    @Test
    public void confirmBeforeThePatientHasLoadedDoesNothing() throws Exception {
        String phone = "+919800000706";
        signInPatient(phone, "Sunil Das");
        SlotSelectActivity slots = openSlots(phone);
        tapSlot(slots, day(), at(day(), 19, 50));
        Intent intent = started(slots, ConfirmBookingActivity.class);

        // Only create() runs. With no start or resume the patient has not loaded, so confirm must
        // start nothing.
        ConfirmBookingActivity confirm = Robolectric.buildActivity(ConfirmBookingActivity.class, intent).create().get();
        confirm.findViewById(R.id.confirmBtn).performClick();
        idle();
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void slotPageShowsOnlyTheKnownClinicOfEachRange() throws Exception {
        Doctor doctor = doctor();
        // Each consulting day gets two 30-minute ranges but a single location, "elsewhere", so the
        // second range has no matching location entry.
        for (String day : doctor.getTimings().keySet()) {
            doctor.getTimings().put(day, new ArrayList<>(Arrays.asList("09:00-09:30", "18:00-18:30")));
            doctor.getLocations().put(day, new ArrayList<>(Arrays.asList("elsewhere")));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlotSelectActivity.class);
        IntentJsonExtensionsKt.putJsonExtra(intent, doctor);
        intent.putExtra("KeyIsPatient", true);
        intent.putExtra("KeyPatientId", "+919800000707");
        SlotSelectActivity slots = Launcher.open(intent);

        // With chips 10 minutes apart, each 30-minute range gives three of them, so two ranges
        // give 6.
        assertEquals(6, chips(slots, day()).size());
        StringBuilder texts = new StringBuilder();
        ActivityPrinter.collectTexts(slots.findViewById(R.id.viewPager), texts);
        // No text on the slot pager may read "null" when a range lacks a location.
        assertFalse(texts.toString(), texts.toString().contains("null"));
    }

    @Test
    public void aReportThatCannotBeDownloadedHidesTheSpinnerAndSaysSo() throws Exception {
        // A file URL to a path that does not exist makes the download fail.
        PdfViewActivity viewer = openPdf(new Intent(RuntimeEnvironment.getApplication(), PdfViewActivity.class)
                .putExtra("pdf", "file:///i19/missing-report.pdf"));
        assertEquals(View.GONE, viewer.findViewById(R.id.progressBar).getVisibility());
        assertEquals("Could not load the PDF", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the viewer and waits up to 5 s for its download to succeed or fail, which hides the spinner. */
    private static PdfViewActivity openPdf(Intent intent) throws Exception {
        PdfViewActivity viewer = Launcher.open(intent);
        View spinner = viewer.findViewById(R.id.progressBar);
        // Fifty rounds of 100 ms, idling the main looper each time so the viewer's callbacks run,
        // stop early once the spinner is no longer visible.
        for (int i = 0; i < 50 && spinner.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            idle();
        }
        return viewer;
    }
}
