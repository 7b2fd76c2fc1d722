/*
 * Checks that a doctor can find a seeded patient through the patient list's search, open the SMS
 * screen from that patient's row, and send a message that reaches the SMS outbox unchanged.
 */
package com.zenlevio.homeopathy.kotlin.doctor;

import static com.zenlevio.homeopathy.kotlin.Launcher.idle;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.openTile;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.row;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.search;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.seedPatient;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.smsTo;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.started;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.doctor.patients.PatientListActivity;
import com.zenlevio.homoeopathy.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendSmsTest {
    @Test
    public void smsToAPatientReachesTheOutbox() throws Exception {
        // The search key used below is the start of this name, so the filtered list should contain
        // this patient's row.
        seedPatient("+919800000903", "Zzrahul Verma", "Delhi", "South Delhi");
        // Tile 7 of the doctor home is expected to open the patient list.
        PatientListActivity list = openTile(7);
        search(list, "Zzrahul");
        // Tapping the patient's row itself, not a button on it, is expected to start the SMS
        // screen.
        row(list.findViewById(R.id.recyclerPatients), "Zzrahul Verma").performClick();

        SendSmsActivity sms = Launcher.open(started(list, SendSmsActivity.class));
        ((EditText) sms.findViewById(R.id.messageInput)).setText("Zz: please come in at 5 pm");
        sms.findViewById(R.id.send).performClick();
        idle();

        // Sending must finish the screen, and the outbox entry is matched by the seeded phone and
        // the exact typed text.
        assertTrue(sms.isFinishing());
        assertTrue(smsTo("+919800000903").contains("Zz: please come in at 5 pm"));
    }
}
