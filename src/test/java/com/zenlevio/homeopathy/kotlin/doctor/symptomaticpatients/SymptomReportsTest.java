/*
 * Robolectric tests cover the doctor's symptom report list, SymptomsListActivity, opened through
 * openTile(5). Each test writes a Symptom report into the symptoms collection and idles so the
 * writes settle. It then finds the patient's row by name and clicks the row or its buttons. The
 * first test follows a row into SymptomsPerDayActivity and checks its tabs; the second checks that
 * the timeline and chat buttons start nothing when no patient record is seeded for the report's
 * number.
 */
package com.zenlevio.homeopathy.kotlin.doctor.symptomaticpatients;

import static com.zenlevio.homeopathy.kotlin.doctor.Screens.DB;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.at;
import static com.zenlevio.homeopathy.kotlin.Launcher.idle;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.openTile;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.row;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.DocumentReference;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.doctor.symptomaticpatients.symptomsperday.SymptomsPerDayActivity;
import com.zenlevio.homeopathy.kotlin.model.Symptom;
import com.zenlevio.homeopathy.kotlin.model.SymptomPerDay;
import com.zenlevio.homeopathy.kotlin.model.pojo.SymptomItem;
import com.zenlevio.homeopathy.kotlin.util.DateUtils;
import com.zenlevio.homoeopathy.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SymptomReportsTest {
    @Test
    public void aSymptomReportOpensItsDiaryWithATabPerDay() throws Exception {
        ArrayList<SymptomItem> fever = new ArrayList<>(Arrays.asList(new SymptomItem("1", "Fever")));
        Symptom symptom = new Symptom();
        symptom.setPatientName("Zzsym Anita");
        symptom.setPatientMobileNum("+919800000908");
        symptom.setSymptomsList(fever);
        // The report's document id is what the list passes on as KeySymptomId, so a fixed id lets
        // the assertion below check it.
        DocumentReference report = DB.collection("symptoms").document("i9-symptom");
        report.set(symptom);
        Date older = at(-2, 10, 0);
        Date newer = at(-1, 10, 0);
        // Each day of the diary is a document in the report's symptomslist subcollection. day1
        // holds the older date and day2 the newer one, while the tabs are expected newest first,
        // the reverse of document id order.
        report.collection("symptomslist").document("day1").set(new SymptomPerDay(fever, null, older, null));
        report.collection("symptomslist").document("day2").set(new SymptomPerDay(fever, "Cough too", newer, null));
        idle();

        SymptomsListActivity list = openTile(5);
        row(list.findViewById(R.id.recyclerPatients), "Zzsym Anita").performClick();

        // started returns the intent the row click launched; opening it afterwards makes the diary
        // screen load the report from that id by itself.
        Intent diary = started(list, SymptomsPerDayActivity.class);
        assertEquals("i9-symptom", diary.getStringExtra("KeySymptomId"));
        TabLayout tabs = Launcher.<SymptomsPerDayActivity>open(diary).findViewById(R.id.tabs);
        // Two day documents give two tabs: tab 0 carries the newer date and tab 1 the older, each
        // formatted with DateUtils.formatDate.
        assertEquals(2, tabs.getTabCount());
        assertEquals(DateUtils.formatDate(newer), tabs.getTabAt(0).getText().toString());
        assertEquals(DateUtils.formatDate(older), tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void historyAndChatOfAReportWhosePatientHasNoRecordOpenNothing() throws Exception {
        Symptom symptom = new Symptom();
        symptom.setPatientName("Zzsym Norecord");
        symptom.setPatientMobileNum("+919800001903");
        symptom.setSymptomsList(new ArrayList<>(Arrays.asList(new SymptomItem("1", "Fever"))));
        DB.collection("symptoms").document("i19-symptom").set(symptom);
        idle();

        SymptomsListActivity list = openTile(5);
        View row = row(list.findViewById(R.id.recyclerPatients), "Zzsym Norecord");
        // Both buttons are checked the same way: after the click and idle, getNextStartedActivity
        // must return null, meaning no activity was started.
        for (int button : new int[] {R.id.timeline, R.id.chat}) {
            row.findViewById(button).performClick();
            idle();
            assertNull(shadowOf(list).getNextStartedActivity());
        }
    }
}
