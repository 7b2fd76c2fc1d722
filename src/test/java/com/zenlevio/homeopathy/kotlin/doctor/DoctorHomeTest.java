/*
 * Walks a doctor from sign-in through the launcher to the doctor home, then checks the first two
 * tiles of its grid. The splash hand-off lands on the patient home, which then starts the doctor
 * home for this signed-in number. Each screen is taken from the intent the one before it started,
 * through Screens.started, so the screens must be opened in this order.
 */
package com.zenlevio.homeopathy.kotlin.doctor;

import static com.zenlevio.homeopathy.kotlin.doctor.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.commons.Doctor2;
import com.zenlevio.homeopathy.kotlin.doctor.calendar.DrBookingsActivity;
import com.zenlevio.homeopathy.kotlin.doctor.calendar.pastbookings.PastBookingsActivity;
import com.zenlevio.homeopathy.kotlin.patient.PatientHomeActivity;
import com.zenlevio.homoeopathy.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoctorHomeTest {
    @Test
    public void aDoctorFromTheLauncherReachesTheDoctorHomeAndItsAppointmentScreens() throws Exception {
        String phone = Doctor2.ATUL.getPhone();
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(phone);

        PatientHomeActivity patientHome = Launcher.open(Launcher.splashHandOff());
        DoctorHomeActivity home = Launcher.open(started(patientHome, DoctorHomeActivity.class));
        RecyclerView grid = home.findViewById(R.id.grid);
        // For a signed-in doctor the home grid is expected to hold exactly ten tiles.
        assertEquals(10, grid.getAdapter().getItemCount());

        // The tile at position 0 must start the appointments calendar; started() fails the test if
        // the next recorded activity is any other screen.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent appointments = started(home, DrBookingsActivity.class);
        assertEquals(phone, appointments.getStringExtra("KeyDoctorId"));
        DrBookingsActivity calendar = Launcher.open(appointments);
        // Today and the 60 days after it.
        assertEquals(61, ((TabLayout) calendar.findViewById(R.id.tabs)).getTabCount());

        // The same home and grid are reused here; tile 1 must lead to past bookings, and that
        // screen must not finish itself as soon as it opens.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent past = started(home, PastBookingsActivity.class);
        assertEquals(phone, past.getStringExtra("KeyDoctorId"));
        assertFalse(Launcher.open(past).isFinishing());
    }
}
