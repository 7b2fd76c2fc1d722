/*
 * One Robolectric test walks the patient home screen's information tiles and the About app page's
 * rows. For each it checks which activity opens and that the WebView shows the expected page
 * heading. tapRow clicks a grid position and returns the intent it started; shownHtml launches
 * that intent and reads back the HTML last passed to the WebView.
 */
package com.zenlevio.homeopathy.kotlin.patient;

import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.patient;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.signIn;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.commons.WebContentActivity;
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
    private static String shownHtml(Intent intent) throws Exception {
        WebView webView = ((Activity) Launcher.open(intent)).findViewById(R.id.webView);
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, and its data
        // field is the HTML string the activity supplied.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void infoTilesAndAboutAppRowsShowTheirPages() throws Exception {
        signIn(patient("+919800000601", "Info Reader"));
        PatientHomeActivity home = Launcher.open(new Intent(RuntimeEnvironment.getApplication(), PatientHomeActivity.class));

        // Home grid positions 7, 5 and 8 are expected to open About, the homeopathy role page and
        // About app respectively.
        Intent about = tapRow(home, R.id.grid, 7);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertTrue(shownHtml(about).contains("<h3>About us</h3>"));

        Intent role = tapRow(home, R.id.grid, 5);
        assertEquals(HomeopathyRoleActivity.class.getName(), role.getComponent().getClassName());
        assertTrue(shownHtml(role).contains("<h3>Role of homeopathy</h3>"));

        Intent intent = tapRow(home, R.id.grid, 8);
        assertEquals(AboutAppActivity.class.getName(), intent.getComponent().getClassName());
        AboutAppActivity aboutApp = Launcher.open(intent);
        // The titles follow the About app grid's order, so index i both selects the row and names
        // the heading that its page must contain. All four rows open WebContentActivity and differ
        // only in the HTML shown.
        String[] titles = {"Contact details", "Refund policy", "Terms and conditions", "Privacy policy"};
        for (int i = 0; i < titles.length; i++) {
            Intent page = tapRow(aboutApp, R.id.grid, i);
            assertEquals(WebContentActivity.class.getName(), page.getComponent().getClassName());
            assertTrue(titles[i], shownHtml(page).contains("<h3>" + titles[i] + "</h3>"));
        }
    }
}
