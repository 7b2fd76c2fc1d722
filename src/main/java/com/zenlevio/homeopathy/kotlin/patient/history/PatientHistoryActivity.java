/*
 * Shows a live, newest-first list of history entries for a patient or a sub patient, adds a header
 * card for staff, and opens an entry according to its type. onCreate finds the Firestore document
 * from KeyPatientId and the optional KeySubPatientId, builds a filtered query on its
 * patienthistory collection, and hands the query to a HistoryAdapter whose hooks manage the
 * spinner and the empty view. The adapter listens between onStart and onStop. Taps come back
 * through onItemClick, which starts the booking details screen, a PDF viewer or an image slider.
 */
package com.zenlevio.homeopathy.kotlin.patient.history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.ktx.FirestoreKt;
import com.google.firebase.ktx.Firebase;
import com.zenlevio.homeopathy.kotlin.book.bookingdetails.DrBookingDetailsActivity;
import com.zenlevio.homeopathy.kotlin.commons.Gender;
import com.zenlevio.homeopathy.kotlin.commons.pdfviewer.PdfViewActivity;
import com.zenlevio.homeopathy.kotlin.model.HistoryItem;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.model.SubPatient;
import com.zenlevio.homeopathy.kotlin.util.ImageHelper;
import com.zenlevio.homoeopathy.R;

import app.ui.binding.PatientHistoryActivityBinding;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * History of a patient or of one of their sub patients, newest first: the whole timeline (type 1),
 * appointments only (type 2) or files only (type 3).
 */
public final class PatientHistoryActivity extends AppCompatActivity implements HistoryAdapter.OnHistoryItemClickListener {
    private PatientHistoryActivityBinding binding;
    private HistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PatientHistoryActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        String patientId = getIntent().getStringExtra("KeyPatientId");
        if (patientId == null) {
            // Without a patient id there is no document to read, so the screen refuses to start.
            throw new IllegalArgumentException("Must pass extra KeyPatientId");
        }
        String subPatientId = getIntent().getStringExtra("KeySubPatientId");
        // A missing type defaults to 1, the full timeline, and any value other than 2 or 3 also
        // shows the full timeline.
        int type = getIntent().getIntExtra("KeyTimelineDataType", 1);
        // This defaults to true, which hides the header, so staff callers must pass false to see
        // the card.
        boolean isPatient = getIntent().getBooleanExtra("KeyIsPatient", true);

        DocumentReference ref = FirestoreKt.getFirestore(Firebase.INSTANCE).collection("patients").document(patientId);
        if (subPatientId != null) {
            // A sub patient's document sits under its parent, as
            // patients/<id>/subpatients/<subId>, and its history is read from under that path.
            ref = ref.collection("subpatients").document(subPatientId);
        }
        // The patient knows whose history this is; staff get the patient card on top.
        if (isPatient) {
            findViewById(R.id.patientView).setVisibility(View.GONE);
        } else {
            loadHeader(ref, subPatientId != null);
        }
        // Nothing in the app defines speed-dial actions.
        findViewById(R.id.speedDialFab).setVisibility(View.GONE);

        Query query = ref.collection("patienthistory");
        if (type == 2) {
            query = query.whereEqualTo("typeOfItem", "appointment");
            getSupportActionBar().setTitle(R.string.appointmnts_text);
        } else if (type == 3) {
            // whereIn matches any of the four file types, which are the same types onItemClick
            // opens in a viewer.
            query = query.whereIn("typeOfItem", Arrays.<Object>asList("pdf", "image", "prescription", "file"));
            getSupportActionBar().setTitle(R.string.files_text);
        } else {
            getSupportActionBar().setTitle(R.string.treatment_timeline_text);
        }
        // The sort is added after the type filter, so every variant lists the newest entries
        // first.
        query = query.orderBy("dateAdded", Query.Direction.DESCENDING);

        // The error hook hides the spinner and shows the empty view, because no snapshot will
        // follow to do it.
        adapter = new HistoryAdapter(query, this) {
            @Override
            public void onDataChanged() {
                binding.progressBar.setVisibility(View.GONE);
                binding.viewEmpty.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(FirebaseFirestoreException e) {
                binding.progressBar.setVisibility(View.GONE);
                binding.viewEmpty.setVisibility(View.VISIBLE);
            }
        };
        RecyclerView recycler = findViewById(R.id.recyclerView);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    /**
     * Fills the card with the name, age and sex of the patient or sub patient.
     */
    private void loadHeader(DocumentReference ref, final boolean isSubPatient) {
        // No failure listener is attached, so if the read fails the card keeps its layout
        // defaults.
        ref.get().addOnSuccessListener(this, new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot snapshot) {
                String name = null;
                String photo = null;
                // These defaults stay when the document is missing or does not map: no name, no
                // photo, age 0 and sex code 0.
                int age = 0;
                int sex = 0;
                if (isSubPatient) {
                    SubPatient subPatient = snapshot.toObject(SubPatient.class);
                    if (subPatient != null) {
                        name = subPatient.getName();
                        photo = subPatient.getPhoto();
                        age = subPatient.getAge();
                        sex = subPatient.getSex();
                    }
                } else {
                    Patient patient = snapshot.toObject(Patient.class);
                    if (patient != null) {
                        name = patient.getName();
                        photo = patient.getPhoto();
                        age = patient.getAge();
                        sex = patient.getSex();
                    }
                }
                // An unknown code gives null, and then the subtext shows only the age, for example
                // "34 yrs". A known code appends its label, as in "34 yrs, " followed by the
                // label.
                Gender gender = Gender.lookup.fromCode(sex);
                ((TextView) findViewById(R.id.patientName)).setText(name);
                ((TextView) findViewById(R.id.patientSubText)).setText(age + " yrs" + (gender != null ? ", " + gender.getLabel() : ""));
                // Every case that is not female, including an unknown code, uses the male
                // placeholder.
                int placeholder = gender == Gender.FEMALE ? R.drawable.woman : R.drawable.man;
                ImageView image = findViewById(R.id.patientImage);
                Glide.with(image.getContext()).load(photo).placeholder(placeholder).error(placeholder).into(image);
            }
        });
    }

    @Override
    public void onItemClick(HistoryItem historyItem) {
        // An entry with no type, or with a type not listed below, does nothing when tapped.
        String type = historyItem.getTypeOfItem();
        if (type == null) {
            return;
        }
        switch (type) {
            case "appointment": {
                Intent intent = new Intent(this, DrBookingDetailsActivity.class);
                intent.putExtra("KeyOrderId", historyItem.getOrderId());
                startActivity(intent);
                break;
            }
            case "pdf": {
                Intent intent = new Intent(this, PdfViewActivity.class);
                intent.putExtra("pdf", historyItem.getUrl());
                startActivity(intent);
                break;
            }
            case "image":
            case "prescription":
            case "file": {
                // The slider gets a list with a single entry, the file's URL.
                ArrayList<String> images = new ArrayList<String>();
                images.add(historyItem.getUrl());
                ImageHelper.instance.openImageSlider(images, this);
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with stopListening in onStop, so the listener runs only while the screen is
        // visible.
        adapter.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping also clears the rows, and the next start reloads them from the query.
        adapter.stopListening();
    }
}
