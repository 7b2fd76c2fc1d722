package com.zenlevio.homeopathy.kotlin.doctor.patients;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homoeopathy.R;
import org.robolectric.shadows.ShadowActivity;
import java.util.ArrayList;
import java.util.List;

/** Test helper for the doctor's screens: the doctor home's tiles, seeded patients and list rows. */
public final class DoctorScreens {
    private DoctorScreens() {
    }

    /** Signs in as the first doctor, starts the app and opens the doctor home's tile at this position. */
    public static <T extends Activity> T openTile(int position) throws Exception {
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn("+910000000001");
        Activity patientHome = Launcher.start();
        Activity home = Launcher.open(shadowOf(patientHome).getNextStartedActivity());
        RecyclerView grid = home.findViewById(R.id.grid);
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
        FirebaseFirestore.getInstance().collection("patients").document(phone).set(patient);
        shadowOf(Looper.getMainLooper()).idle();
        return patient;
    }

    /** Searches the patient list through its search screen. */
    public static void search(PatientListActivity list, String key) throws Exception {
        list.findViewById(R.id.search).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(list).getNextStartedActivityForResult();
        SearchActivity search = Launcher.open(forResult.intent);
        ((EditText) search.findViewById(R.id.searchText)).setText(key);
        search.findViewById(R.id.buttonFilter).performClick();
        shadowOf(list).receiveResult(forResult.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out tall enough to show every loaded row. */
    public static void layOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
    }

    /** The text of the name view of every row shown. */
    public static List<String> names(RecyclerView list) {
        layOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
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
        throw new AssertionError("No row for " + name + " in " + names(list));
    }
}
