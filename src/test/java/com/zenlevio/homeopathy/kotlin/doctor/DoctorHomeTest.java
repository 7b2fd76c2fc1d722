package com.zenlevio.homeopathy.kotlin.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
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
        Intent next = shadowOf(patientHome).getNextStartedActivity();
        assertEquals(DoctorHomeActivity.class.getName(), next.getComponent().getClassName());
        DoctorHomeActivity home = Launcher.open(next);
        RecyclerView grid = home.findViewById(R.id.grid);
        assertEquals(10, grid.getAdapter().getItemCount());

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent appointments = shadowOf(home).getNextStartedActivity();
        assertEquals(DrBookingsActivity.class.getName(), appointments.getComponent().getClassName());
        assertEquals(phone, appointments.getStringExtra("KeyDoctorId"));
        DrBookingsActivity calendar = Launcher.open(appointments);
        // Today and the 60 days after it.
        assertEquals(61, ((com.google.android.material.tabs.TabLayout) calendar.findViewById(R.id.tabs)).getTabCount());

        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent past = shadowOf(home).getNextStartedActivity();
        assertEquals(PastBookingsActivity.class.getName(), past.getComponent().getClassName());
        assertEquals(phone, past.getStringExtra("KeyDoctorId"));
        assertTrue(!Launcher.open(past).isFinishing());
    }
}
