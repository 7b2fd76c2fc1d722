package com.zenlevio.homeopathy.kotlin.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.commons.WebContentActivity;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.patient.about.AboutActivity;
import com.zenlevio.homeopathy.kotlin.patient.aboutapp.AboutAppActivity;
import com.zenlevio.homeopathy.kotlin.patient.homeopathyrole.HomeopathyRoleActivity;
import com.zenlevio.homoeopathy.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {
    /** Stores the patient, signs in with their phone, opens the patient home and taps the tile at this position. */
    public static Intent tapHomeTile(Patient patient, int position) throws Exception {
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(patient.getMobileNum());
        FirebaseFirestore.getInstance().collection("patients").document(patient.getMobileNum()).set(patient);
        PatientHomeActivity home = Launcher.open(new Intent(RuntimeEnvironment.getApplication(), PatientHomeActivity.class));
        return tapRow(home, R.id.grid, position);
    }

    /** Taps the row at this position of a list on the screen and returns the screen it starts. */
    public static Intent tapRow(android.app.Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    static Patient patient(String phone) {
        Patient patient = new Patient();
        patient.setName("Info Reader");
        patient.setMobileNum(phone);
        return patient;
    }

    static String shownHtml(android.app.Activity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aboutUsTileShowsTheClinicText() throws Exception {
        Intent intent = tapHomeTile(patient("+919800000601"), 7);
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(shownHtml(Launcher.open(intent)).contains("<h3>About us</h3>"));
    }

    @Test
    public void homeopathyRoleTileShowsTheRoles() throws Exception {
        Intent intent = tapHomeTile(patient("+919800000602"), 5);
        assertEquals(HomeopathyRoleActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(shownHtml(Launcher.open(intent)).contains("<h3>Role of homeopathy</h3>"));
    }

    @Test
    public void aboutAppRowsOpenTheirOwnPages() throws Exception {
        Intent intent = tapHomeTile(patient("+919800000603"), 8);
        assertEquals(AboutAppActivity.class.getName(), intent.getComponent().getClassName());
        AboutAppActivity aboutApp = Launcher.open(intent);
        String[] titles = {"Contact details", "Refund policy", "Terms and conditions", "Privacy policy"};
        for (int i = 0; i < titles.length; i++) {
            Intent page = tapRow(aboutApp, R.id.grid, i);
            assertEquals(WebContentActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(titles[i], shownHtml(Launcher.open(page)).contains("<h3>" + titles[i] + "</h3>"));
        }
    }
}
