package com.zenlevio.homeopathy.kotlin.patient;

import static com.zenlevio.homeopathy.kotlin.Launcher.await;
import static com.zenlevio.homeopathy.kotlin.Launcher.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homoeopathy.R;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Test helper for the patient's screens: stored patients, the home's tiles, list rows and texts. */
public final class PatientScreens {
    /**
     * Only static helpers, so it can't be instantiated.
     */
    private PatientScreens() {
    }

    /**
     * Sets only the name and number. Every other field keeps its default.
     */
    public static Patient patient(String phone, String name) {
        Patient patient = new Patient();
        patient.setName(name);
        patient.setMobileNum(phone);
        return patient;
    }

    /** Signs in with the patient's phone and stores the patient under it. */
    public static void signIn(Patient patient) {
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(patient.getMobileNum());
        // The document id is the full number, country code included.
        FirebaseFirestore.getInstance().collection("patients").document(patient.getMobileNum()).set(patient);
        // The write is applied before the next screen reads it.
        idle();
    }

    public static Patient stored(String phone) {
        // toObject returns null when no document exists under the number.
        return await(FirebaseFirestore.getInstance().collection("patients").document(phone).get()).toObject(Patient.class);
    }

    /** Signs the patient in, opens the patient home and taps the tile at this position. */
    public static Intent tapHomeTile(Patient patient, int position) throws Exception {
        signIn(patient);
        PatientHomeActivity home = Launcher.open(new Intent(RuntimeEnvironment.getApplication(), PatientHomeActivity.class));
        return tapRow(home, R.id.grid, position);
    }

    /** The row at this position of a list, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        // A RecyclerView lays out only visible rows, and findViewHolderForAdapterPosition returns
        // null for any other row. So it scrolls and idles first.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row at this position of a list on the screen and returns the screen it starts. */
    public static Intent tapRow(Activity activity, int listId, int position) {
        row(activity.findViewById(listId), position).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        // Searches from the decor view, so ids anywhere in the window are found.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Hands a screen's result back to the screen below it the way Android does: restarted, then the result, then resumed. */
    public static void returnTo(ActivityController<? extends Activity> below, ShadowActivity.IntentForResult started, Activity finished) {
        // Android order: paused and stopped while the other screen is on top, restarted, handed
        // the result, then resumed. Screens that act on their result in onResume depend on this
        // order.
        below.pause().stop();
        below.restart();
        shadowOf(below.get()).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        below.resume();
        idle();
    }
}
