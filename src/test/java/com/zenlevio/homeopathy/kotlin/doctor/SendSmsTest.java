package com.zenlevio.homeopathy.kotlin.doctor;

import static com.zenlevio.homeopathy.kotlin.doctor.patients.DoctorScreens.openTile;
import static com.zenlevio.homeopathy.kotlin.doctor.patients.DoctorScreens.row;
import static com.zenlevio.homeopathy.kotlin.doctor.patients.DoctorScreens.search;
import static com.zenlevio.homeopathy.kotlin.doctor.patients.DoctorScreens.seedPatient;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import com.google.firebase.functions.FirebaseFunctions;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.doctor.patients.PatientListActivity;
import com.zenlevio.homoeopathy.R;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendSmsTest {
    @Test
    public void smsToAPatientReachesTheOutbox() throws Exception {
        seedPatient("+919800000903", "Zzrahul Verma", "Delhi", "South Delhi");
        PatientListActivity list = openTile(7);
        search(list, "Zzrahul");
        row(list.findViewById(R.id.recyclerPatients), "Zzrahul Verma").performClick();

        SendSmsActivity sms = Launcher.open(shadowOf(list).getNextStartedActivity());
        ((EditText) sms.findViewById(R.id.messageInput)).setText("Zz: please come in at 5 pm");
        sms.findViewById(R.id.send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(sms.isFinishing());
        boolean sent = false;
        for (Map<String, Object> message : FirebaseFunctions.getSmsOutbox()) {
            sent |= "+919800000903".equals(message.get("to")) && "Zz: please come in at 5 pm".equals(message.get("text"));
        }
        assertTrue(FirebaseFunctions.getSmsOutbox().toString(), sent);
    }
}
