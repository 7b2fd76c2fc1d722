/*
 * Lists doctors from a live Firestore query sorted by their sequence field and opens slot
 * selection for the one the user picks. onCreate builds the query and an anonymous DoctorsAdapter
 * whose hooks hide the loading spinner and switch the empty view. onStart and onStop attach and
 * detach the adapter's snapshot listener, so the list is live only while the screen is visible.
 * Each card's two buttons call openSlots with the same doctor and differ only in the video-consult
 * flag. patientId is read once from the launching intent and passed on unchanged.
 */
package com.zenlevio.homeopathy.kotlin.book;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.ktx.FirestoreKt;
import com.google.firebase.ktx.Firebase;
import com.zenlevio.homeopathy.kotlin.book.slotselect.SlotSelectActivity;
import com.zenlevio.homeopathy.kotlin.commons.FirestoreAdapter;
import com.zenlevio.homeopathy.kotlin.commons.Gender;
import com.zenlevio.homeopathy.kotlin.model.Doctor;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;
import com.zenlevio.homoeopathy.R;

import app.ui.binding.BookDoctorsActivityBinding;
import app.ui.binding.BookDoctorsItemBinding;

/**
 * The clinic's doctors in their set order; each card books a clinic visit or a video consult for
 * the patient KeyPatientId.
 */
public final class BookDoctorsActivity extends AppCompatActivity {
    private BookDoctorsActivityBinding binding;
    private DoctorsAdapter adapter;
    private String patientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BookDoctorsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        // This is null if the launcher left out the extra; it is forwarded to SlotSelectActivity
        // as it is.
        patientId = getIntent().getStringExtra("KeyPatientId");

        Query query = FirestoreKt.getFirestore(Firebase.INSTANCE).collection("doctors")
                .orderBy(Doctor.FIELD_SEQUENCE, Query.Direction.ASCENDING);
        // onDataChanged runs after each applied snapshot, so the empty view follows the current
        // count. onError also hides the spinner, because no later snapshot would arrive to hide
        // it.
        adapter = new DoctorsAdapter(query) {
            @Override
            public void onDataChanged() {
                findViewById(R.id.progressLoading).setVisibility(View.GONE);
                findViewById(R.id.viewEmpty).setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(FirebaseFirestoreException e) {
                findViewById(R.id.progressLoading).setVisibility(View.GONE);
                findViewById(R.id.viewEmpty).setVisibility(View.VISIBLE);
            }
        };
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.recycler.setAdapter(adapter);
    }

    /**
     * Sends the doctor to slot selection as JSON plus three extras. KeyIsPatient is always true
     * from this screen, and isvideoconsult is false for a clinic visit and true for a video
     * consult. KeyPatientId carries the patient being booked for.
     */
    private void openSlots(Doctor doctor, boolean isVideoConsult) {
        Intent intent = new Intent(this, SlotSelectActivity.class);
        IntentJsonExtensionsKt.putJsonExtra(intent, doctor);
        intent.putExtra("KeyIsPatient", true);
        intent.putExtra("isvideoconsult", isVideoConsult);
        intent.putExtra("KeyPatientId", patientId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // startListening ignores a second call while it is registered, so each start pairs with
        // the one stop below.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // stopListening also empties the list, so the next onStart rebuilds it from the listener's
        // first snapshot.
        adapter.stopListening();
    }

    class DoctorsAdapter extends FirestoreAdapter<DoctorsAdapter.DoctorViewHolder> {
        DoctorsAdapter(Query query) {
            super(query);
        }

        @Override
        public DoctorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DoctorViewHolder(BookDoctorsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(DoctorViewHolder holder, int position) {
            // The position matches the adapter's list because FirestoreAdapter notifies each
            // insert, move and removal at the same indices it applies to that list.
            final Doctor doctor = getSnapshot(position).toObject(Doctor.class);
            BookDoctorsItemBinding item = holder.binding;
            item.name.setText(doctor.getName());
            item.designation.setText(doctor.getDesignation());
            // Shows the number followed by the text, so an experience of 12 reads "12 years
            // experience".
            item.experience.setText(doctor.getExperience() + " years experience");
            item.clinicName.setText(doctor.getClinicName());
            // Any sex code other than the female code gets the male placeholder, and that image is
            // also shown when the photo fails to load.
            int placeholder = doctor.getSex() == Gender.FEMALE.getCode() ? R.drawable.woman : R.drawable.man;
            Glide.with(item.profileImage.getContext()).load(doctor.getPhoto()).placeholder(placeholder).error(placeholder).into(item.profileImage);
            // The listeners capture the doctor from this bind, and rebinding a recycled holder
            // replaces them, so a tap books the doctor the card currently shows.
            item.bookAppointmentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSlots(doctor, false);
                }
            });
            item.videoConsultButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSlots(doctor, true);
                }
            });
        }

        /**
         * Keeps the inflated item binding so onBindViewHolder reaches the card's views without
         * looking them up.
         */
        final class DoctorViewHolder extends RecyclerView.ViewHolder {
            final BookDoctorsItemBinding binding;

            DoctorViewHolder(BookDoctorsItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
