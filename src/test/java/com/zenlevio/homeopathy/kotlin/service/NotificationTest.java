/*
 * Robolectric tests of how MyFirebaseMessagingService turns incoming messages into notifications.
 * A fresh service is created before each test and destroyed after it. receive builds a data
 * message with title, body, actiontype and actionId, passes it to onMessageReceived, and finds the
 * posted notification by title while checking its channel. tap sends the notification's content
 * intent and opens the activity of the class expected. Each test therefore checks which screen and
 * extras an actiontype leads to, and that a message with only a notification part is shown without
 * a content intent.
 */
package com.zenlevio.homeopathy.kotlin.service;

import static com.zenlevio.homeopathy.kotlin.doctor.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.RemoteMessage;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.chat.ChatLogActivity;
import com.zenlevio.homeopathy.kotlin.doctor.calendar.DrBookingsActivity;
import com.zenlevio.homeopathy.kotlin.doctor.patients.PatientListActivity;
import com.zenlevio.homeopathy.kotlin.doctor.symptomaticpatients.SymptomsListActivity;
import com.zenlevio.homoeopathy.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private static final String DOCTOR = "+910000000001";
    private ServiceController<MyFirebaseMessagingService> service;

    @Before
    public void startService() {
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create();
    }

    @After
    public void stopService() {
        service.destroy();
    }

    /** Delivers a data message and returns the notification it shows. */
    private Notification receive(String title, String actionType, String actionId) {
        // Every message has the doctor's number as sender. Only the data keys change the outcome,
        // and actionId may be null, as in the booking test.
        service.get().onMessageReceived(new RemoteMessage.Builder(DOCTOR).addData("title", title)
                .addData("body", "Body of " + title).addData("actiontype", actionType).addData("actionId", actionId).build());
        return shown(title);
    }

    private static Notification shown(String title) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification found = null;
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // The last notification with a matching title wins, so each test makes its titles
            // unique with a number. String.valueOf turns a missing title into the text null
            // instead of throwing.
            if (title.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                found = notification;
            }
        }
        // If no title matched, found is null, so this line throws and fails the test instead of
        // returning nothing.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.channel_id), found.getChannelId());
        return found;
    }

    /** Taps the notification and opens the screen it starts. */
    private static Activity tap(Notification notification, Class<?> screen) throws Exception {
        // send fires the pending intent stored on the notification. The activity is then opened
        // from what started returns for the expected class, and it must not finish straight away.
        notification.contentIntent.send();
        Activity activity = Launcher.open(started(RuntimeEnvironment.getApplication(), screen));
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void chatNotificationsOpenTheirOwnConversation() throws Exception {
        String patient = "+919800001004";
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(patient);
        Intent toPatient = tap(receive("Reply 1004", "chattopatient", DOCTOR), ChatLogActivity.class).getIntent();
        // A reply to a patient opens the chat as that patient. The patient id is the signed-in
        // number, and the doctor id is the actionId sent.
        assertEquals(true, toPatient.getBooleanExtra("KeyIsPatient", false));
        assertEquals(patient, toPatient.getStringExtra("KeyPatientId"));
        assertEquals(DOCTOR, toPatient.getStringExtra("KeyDoctorId"));

        // Two patients write before the doctor taps: each notification opens its own patient's chat.
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(DOCTOR);
        // Both messages arrive before either is tapped, and the later one is tapped first. Each
        // pending intent must therefore still carry its own patient after another notification is
        // posted.
        Notification first = receive("Message 1005", "chattodoctor", "+919800001005");
        Notification second = receive("Message 1006", "chattodoctor", "+919800001006");
        Intent toDoctor = tap(second, ChatLogActivity.class).getIntent();
        assertEquals(false, toDoctor.getBooleanExtra("KeyIsPatient", true));
        assertEquals("+919800001006", toDoctor.getStringExtra("KeyPatientId"));
        assertEquals(DOCTOR, toDoctor.getStringExtra("KeyDoctorId"));
        assertEquals("+919800001005", tap(first, ChatLogActivity.class).getIntent().getStringExtra("KeyPatientId"));
    }

    @Test
    public void doctorNotificationsOpenTheirScreensAndAPlainNotificationOnlyShows() throws Exception {
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(DOCTOR);
        Intent bookings = tap(receive("New booking 1007", "newbookingmsgtodoc", null), DrBookingsActivity.class).getIntent();
        assertEquals(DOCTOR, bookings.getStringExtra("KeyDoctorId"));

        Intent regular = tap(receive("New patient 1008", "newregularpatient", "+919800001008"), PatientListActivity.class).getIntent();
        // Both patient-list notifications sort by 1, and only PatientsType tells regular (0) from
        // prophylactic (1). The -1 defaults make a missing extra fail.
        assertEquals(0, regular.getIntExtra("PatientsType", -1));
        assertEquals(1, regular.getIntExtra("KeyPatientsSort", -1));
        Intent prophylactic = tap(receive("Prophylactic 1009", "newprophylacticpatient", "+919800001009"), PatientListActivity.class).getIntent();
        assertEquals(1, prophylactic.getIntExtra("PatientsType", -1));
        assertEquals(1, prophylactic.getIntExtra("KeyPatientsSort", -1));
        // For a symptom message, only the target screen is checked. Its extras are not read.
        tap(receive("Symptoms 1010", "newsymptomaticpatient", "+919800001010"), SymptomsListActivity.class);

        // A message with a notification part and no data. It is still posted on the same channel,
        // but with no content intent, so tapping it opens nothing.
        service.get().onMessageReceived(new RemoteMessage.Builder(DOCTOR).setNotificationForStandIn("Clinic closed", "Closed on Sunday").build());
        Notification plain = shown("Clinic closed");
        assertEquals("Closed on Sunday", String.valueOf(plain.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertNull(plain.contentIntent);
    }
}
