/*
 * Robolectric tests of the prophylactic dosage screen, opened both from the patient home grid and
 * by a bare intent. The first test gives a patient a zone, taps home tile 3 and checks that the
 * tile targets CProphylacticActivity. It then opens the screen and reads the zone banner, the four
 * zone rows and the view intent the info control starts. The second test opens the screen with no
 * patient at all: only the banner hides, and the list still has four rows.
 */
package com.zenlevio.homeopathy.kotlin.patient.covid;

import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.patient;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.row;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.tapHomeTile;
import static com.zenlevio.homeopathy.kotlin.patient.PatientScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.patient.covid.prophylactic.CProphylacticActivity;
import com.zenlevio.homoeopathy.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CovidProphylacticTest {
    @Test
    public void dosageTileListsEveryZoneAndHighlightsThePatientsOwn() throws Exception {
        Patient patient = patient("+919800000611", "Sita Devi");
        // Zone 3 must show in the banner as Containment. The list is the same with or without a
        // zone, as the second test's row count shows.
        patient.setZone(3);
        Intent intent = tapHomeTile(patient, 3);
        assertEquals(CProphylacticActivity.class.getName(), intent.getComponent().getClassName());
        CProphylacticActivity screen = Launcher.open(intent);

        assertEquals(View.VISIBLE, screen.findViewById(R.id.your_zone_lay).getVisibility());
        assertEquals("Containment", text(screen, R.id.zoneName));
        RecyclerView list = screen.findViewById(R.id.recycler);
        // One row per zone. Only rows 0 and 3 are read, so this test does not fix the order of the
        // middle two.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Red zone", text(row(list, 0), R.id.zone));
        assertEquals("Red zone: start the prophylactic course the day after you register.", text(row(list, 0), R.id.mainText));
        assertEquals("Family of an infected person: start at once and consult the clinic.", text(row(list, 3), R.id.mainText));
        assertEquals("Take the dose prescribed by the clinic for three days, as your doctor advises.",
                text(row(list, 3), R.id.dosageSubtext));

        screen.findViewById(R.id.covidInfo).performClick();
        // getNextStartedActivity takes the intent that the click recorded, so the info control
        // must start an outside view activity rather than change this screen.
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.mygov.in/covid-19", web.getDataString());
    }

    @Test
    public void withoutAPatientTheZoneBlockIsHidden() throws Exception {
        CProphylacticActivity screen = Launcher.open(new Intent(RuntimeEnvironment.getApplication(), CProphylacticActivity.class));
        assertEquals(View.GONE, screen.findViewById(R.id.your_zone_lay).getVisibility());
        assertEquals(4, ((RecyclerView) screen.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }
}
