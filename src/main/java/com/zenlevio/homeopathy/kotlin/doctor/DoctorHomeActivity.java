/*
 * Builds the doctor's home grid of ten tiles and sends a tapped tile to its screen. onCreate reads
 * the signed-in user's phone number once and fills a two-column CardAdapter with GridItems whose
 * ids, 1 to 10, are the values onItemClick switches on. The labels and icons only affect how the
 * tiles look. Tiles that work on one doctor's bookings pass the phone number as KeyDoctorId. The
 * patient list screen is reused for three filtered views and for sending SMS, and extras select
 * which one opens.
 */
package com.zenlevio.homeopathy.kotlin.doctor;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.firebase.auth.FirebaseAuth;
import com.zenlevio.homeopathy.kotlin.chat.ChatActivity;
import com.zenlevio.homeopathy.kotlin.commons.CardAdapter;
import com.zenlevio.homeopathy.kotlin.doctor.calendar.DrBookingsActivity;
import com.zenlevio.homeopathy.kotlin.doctor.calendar.pastbookings.PastBookingsActivity;
import com.zenlevio.homeopathy.kotlin.doctor.patients.PatientListActivity;
import com.zenlevio.homeopathy.kotlin.doctor.postreview.PostReviewActivity;
import com.zenlevio.homeopathy.kotlin.doctor.symptomaticpatients.SymptomsListActivity;
import com.zenlevio.homeopathy.kotlin.model.GridItem;
import com.zenlevio.homeopathy.kotlin.patient.PatientRegisterActivity;
import com.zenlevio.homeopathy.kotlin.util.GridSpacingDecoration;
import com.zenlevio.homoeopathy.R;

import app.ui.binding.DoctorHomeBinding;

import java.util.ArrayList;

/**
 * The doctor's home: one tile per doctor screen. The signed-in doctor's phone number is the id of
 * their doctors/ document and the doctorMobileNum of their bookings.
 */
public final class DoctorHomeActivity extends AppCompatActivity implements CardAdapter.GridItemListener {
    private DoctorHomeBinding binding;
    private String doctorPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DoctorHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        // PatientHomeActivity starts this screen only after finding a signed-in user whose phone
        // matches a Doctor2 entry, so on that path getCurrentUser is not null.
        doctorPhone = FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber();

        // The ids must stay unique and match the cases in onItemClick; a tile whose id has no case
        // does nothing when tapped.
        ArrayList<GridItem> list = new ArrayList<GridItem>();
        list.add(new GridItem(1, R.string.tile_appointments, R.string.tile_appointments_subtext, R.drawable.ic_tile_appointments));
        list.add(new GridItem(2, R.string.tile_past_appointments, R.string.tile_past_appointments_subtext, R.drawable.ic_tile_past_appointments));
        list.add(new GridItem(3, R.string.tile_all_patients, R.string.tile_all_patients_subtext, R.drawable.ic_tile_patients));
        list.add(new GridItem(4, R.string.tile_prophylactic_patients, R.string.tile_prophylactic_patients_subtext, R.drawable.ic_tile_covid_prophylactic));
        list.add(new GridItem(5, R.string.tile_corona_patients, R.string.tile_corona_patients_subtext, R.drawable.ic_tile_covid_treatment));
        list.add(new GridItem(6, R.string.tile_symptom_reports, R.string.tile_symptom_reports_subtext, R.drawable.ic_tile_symptom_reports));
        list.add(new GridItem(7, R.string.tile_chats, R.string.tile_chats_subtext, R.drawable.ic_tile_chat));
        list.add(new GridItem(8, R.string.tile_send_sms, R.string.tile_send_sms_subtext, R.drawable.ic_tile_send_sms));
        list.add(new GridItem(9, R.string.tile_post_review, R.string.tile_post_review_subtext, R.drawable.ic_tile_reviews));
        list.add(new GridItem(10, R.string.tile_register_patient, R.string.tile_register_patient_subtext, R.drawable.ic_tile_register_patient));
        // Two columns, and the spacing decoration is given the same column count of 2.
        binding.grid.setLayoutManager(new GridLayoutManager(this, 2));
        binding.grid.addItemDecoration(new GridSpacingDecoration(2, 10, true));
        binding.grid.setAdapter(new CardAdapter(this, list, this));
    }

    @Override
    public void onItemClick(GridItem item) {
        Intent intent;
        // Each case either sets intent or returns, so the shared start and transition below run
        // only for known ids.
        switch (item.getId()) {
            case 1:
                intent = new Intent(this, DrBookingsActivity.class);
                intent.putExtra("KeyDoctorId", doctorPhone);
                break;
            case 2:
                intent = new Intent(this, PastBookingsActivity.class);
                intent.putExtra("KeyDoctorId", doctorPhone);
                break;
            case 3:
            case 4:
            case 5:
                // 0 all, 1 prophylactic, 2 corona patients.
                intent = new Intent(this, PatientListActivity.class);
                // The subtraction ties these three tile ids to the list types, so renumbering the
                // tiles changes which list opens.
                intent.putExtra("PatientsType", item.getId() - 3);
                break;
            case 6:
                intent = new Intent(this, SymptomsListActivity.class);
                break;
            case 7:
                intent = new Intent(this, ChatActivity.class);
                break;
            case 8:
                intent = new Intent(this, PatientListActivity.class);
                // Opens the same patient list in SMS mode, with no PatientsType extra.
                intent.putExtra("KeyIsSendSms", true);
                break;
            case 9:
                intent = new Intent(this, PostReviewActivity.class);
                break;
            case 10:
                // Staff registration of a regular patient.
                intent = new Intent(this, PatientRegisterActivity.class);
                intent.putExtra("KeyIsPatient", false);
                intent.putExtra("KeyRegistrationType", 0);
                break;
            default:
                return;
        }
        // Each screen opened from a tile slides in from the right.
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
}
