/*
 * Lists a doctor's past bookings page by page from Firestore and turns taps on each row into
 * navigation to other screens. onCreate must run first: it reads the doctor id from the intent,
 * builds the query and paging options, and attaches the paging adapter, which calls back into this
 * activity through BookingActionListener. The timeline and chat handlers share currentPatient as a
 * one-patient cache and fetch the patients document only when the tapped booking belongs to
 * someone else. Small launcher objects fill the intents for the detail, history and chat screens.
 */
package com.zenlevio.homeopathy.kotlin.doctor.calendar.pastbookings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.binding.PastBookingsActivityBinding;

import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.ktx.AuthKt;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.ktx.FirestoreKt;
import com.google.firebase.ktx.Firebase;
import com.zenlevio.homeopathy.kotlin.util.CommonHelper;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;
import com.zenlevio.homeopathy.kotlin.util.ToastHelper;
import com.zenlevio.homeopathy.kotlin.book.bookingdetails.DrBookingDetailsActivity;
import com.zenlevio.homeopathy.kotlin.chat.ChatLogActivity;
import com.zenlevio.homeopathy.kotlin.model.Booking;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.patient.PatientDetailActivity;
import com.zenlevio.homeopathy.kotlin.patient.SubPatientDetailActivity;
import com.zenlevio.homeopathy.kotlin.patient.history.PatientHistoryActivity;
import com.zenlevio.homoeopathy.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Date;
import java.util.Objects;

public final class PastBookingsActivity extends AppCompatActivity implements PastBookingsAdapter.BookingActionListener {
    /**
     * This is the last patient loaded by a timeline or chat tap. It stays null until the first
     * successful fetch and is replaced whenever a booking with another patient mobile number is
     * tapped.
     */
    private Patient currentPatient;
    public String doctorId;
    private PastBookingsActivityBinding binding;
    public PastBookingsAdapter adapter;
    public PagedList.Config pagingConfig;
    public FirebaseFirestore firestore;
    public Query query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PastBookingsActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        FirebaseFirestore.setLoggingEnabled(true);
        firestore = FirestoreKt.getFirestore(Firebase.INSTANCE);
        AuthKt.getAuth(Firebase.INSTANCE).getCurrentUser();
        // Throws NullPointerException, which ends onCreate, when the activity is started without
        // the KeyDoctorId extra.
        doctorId = Objects.requireNonNull(getIntent().getStringExtra("KeyDoctorId"));
        // The doctor id is matched against the doctorMobileNum field. The range filter and the
        // ordering are on the same field, slotDateTime, newest first, with only bookings before now
        // included.
        query = firestore.collection("bookings")
                .whereEqualTo("doctorMobileNum", doctorId)
                .whereEqualTo("bookingType", 0)
                .whereLessThan("slotDateTime", new Date())
                .orderBy("slotDateTime", Query.Direction.DESCENDING);

        // The pager (which provides paged lists to our RecyclerView.Adapter) is configured with a PagedList.Config.
        // On scroll, the pager will load the items to display in the list. For more info, see
        // the PagedList.Config docs.
        pagingConfig = new PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPrefetchDistance(2)
                .setPageSize(10)
                .build();
        // The FirestorePagingAdapter requires FirestorePagingOptions built from the query and the config
        FirestorePagingOptions<Booking> options = buildPagingOptions(query, pagingConfig);

        // Create pagingAdapter
        adapter = new PastBookingsAdapter(options, this) {};

        // Apply adapter to the RecyclerView
        binding.recyclerBookings.setLayoutManager(new LinearLayoutManager(this));
        // Rows appear as the adapter loads pages. With page size 10 and prefetch distance 2,
        // scrolling to within 2 rows of the last loaded row requests the next 10. Because
        // placeholders are off, only loaded rows count toward the list size. The "now" cutoff in
        // the query is fixed at the moment onCreate ran.
        binding.recyclerBookings.setAdapter(adapter);
    }

    /**
     * setLifecycleOwner ties the FirebaseUI adapter's loading to this activity's lifecycle, so no
     * manual start or stop calls are needed. setQuery maps each snapshot to a Booking using the
     * given paging config.
     */
    private FirestorePagingOptions<Booking> buildPagingOptions(
            Query query,
            PagedList.Config config) {
        FirestorePagingOptions.Builder<Booking> builder = new FirestorePagingOptions.Builder<>();
        builder.setLifecycleOwner(this);
        builder.setQuery(query, config, Booking.class);
        return builder.build();
    }

    public final Patient getCurrentPatient() {
        return currentPatient;
    }

    public final void setCurrentPatient(Patient patient) {
        currentPatient = patient;
    }

    /**
     * A main-patient booking goes to PatientDetailActivity with the mobile number under
     * key_patient_id, set by PatientDetailLauncher. A sub-patient booking sends KeyPatientId and
     * KeySubPatientId instead.
     */
    @Override
    public void onPatientClick(Booking booking) {
        Intent intent;
        // A sub-patient booking opens the sub-patient's own card.
        if (booking.isSubPatient()) {
            intent = new Intent(this, SubPatientDetailActivity.class);
            intent.putExtra("KeyPatientId", booking.getPatientMobileNum());
            intent.putExtra("KeySubPatientId", booking.getSubPatientId());
        } else {
            Function1<Intent, Unit> init = new PatientDetailLauncher(booking);
            intent = new Intent(this, PatientDetailActivity.class);
            init.invoke(intent);
        }
        // Request code -1 is negative, so the Activity contract delivers no result back to
        // onActivityResult. The two branches differ only in passing a null options bundle, a form
        // that exists from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivityForResult(intent, -1, null);
        } else {
            startActivityForResult(intent, -1);
        }
    }

    /**
     * Reuses currentPatient when its mobile number equals the booking's patientMobileNum, and
     * otherwise loads the patients document whose id is that number. For example, tapping the
     * timeline on two bookings of the same patient fetches once, and the second tap opens the
     * history straight away. A null patient mobile number throws before any request is made.
     */
    @Override
    public void onTimelineClick(Booking booking) {
        Patient patient = currentPatient;
        if (patient == null || !Objects.equals(patient.getMobileNum(), booking.getPatientMobileNum())) {
            FirestoreKt.getFirestore(Firebase.INSTANCE).collection("patients")
                    .document(Objects.requireNonNull(booking.getPatientMobileNum()))
                    .get()
                    .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot snapshot) {
                            // A missing patient document gives a null object here; the doctor is
                            // told and nothing opens. Fetch failures have no listener, so nothing
                            // happens on screen.
                            Patient fetched = snapshot.toObject(Patient.class);
                            if (fetched == null) {
                                ToastHelper.instance.showLongToast("Patient not found", PastBookingsActivity.this);
                                return;
                            }
                            // The cache is set before the history screen opens, so a later chat or
                            // timeline tap for this patient skips the fetch.
                            setCurrentPatient(fetched);
                            PastBookingsActivity.this.openHistoryFromPatient(Objects.requireNonNull(getCurrentPatient()), booking);
                        }
                    });
        } else {
            openHistoryFromPatient(patient, booking);
        }
    }

    /**
     * Builds the history intent from the patient record and adds the sub-patient id after the
     * launcher's extras. A main-patient booking therefore carries only KeyPatientId and
     * KeyIsPatient.
     */
    private void openHistoryFromPatient(Patient patient, Booking booking) {
        Function1<Intent, Unit> init = new PatientHistoryLauncher(patient);
        Intent intent = new Intent(this, PatientHistoryActivity.class);
        init.invoke(intent);
        // A sub-patient booking opens the sub-patient's history.
        if (booking.isSubPatient()) {
            intent.putExtra("KeySubPatientId", booking.getSubPatientId());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivityForResult(intent, -1, null);
        } else {
            startActivityForResult(intent, -1);
        }
    }

    @Override
    public void onCallClick(Booking booking) {
        // Dials the patient's number, or a sub-patient's own number when there is one.
        String mobileNum = booking.getPatientMobileNum();
        // A null or empty sub-patient number falls back to the main patient's number, and
        // requireNonNull throws if that number is null too.
        if (booking.isSubPatient() && booking.getSubPatientNum() != null && booking.getSubPatientNum().length() != 0) {
            mobileNum = booking.getSubPatientNum();
        }
        CommonHelper.instance.dialNumber(Objects.requireNonNull(mobileNum), this);
    }

    @Override
    public void onBookingClick(Booking booking) {
        // The booking travels as JSON under KeyBookingsObject. overridePendingTransition comes
        // straight after startActivity so the slide animations apply to this transition. No result
        // is requested.
        Intent intent = new Intent(this, DrBookingDetailsActivity.class);
        IntentJsonExtensionsKt.putJsonExtraByName(intent, "KeyBookingsObject", booking);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    /**
     * Uses the same lookup as onTimelineClick: on a mobile number match it reuses currentPatient;
     * otherwise it fetches the patient document, shows a toast when it is missing, caches the
     * patient and opens the chat.
     */
    @Override
    public void onChatClick(Booking booking) {
        Patient patient = currentPatient;
        if (patient == null || !Objects.equals(patient.getMobileNum(), booking.getPatientMobileNum())) {
            FirestoreKt.getFirestore(Firebase.INSTANCE).collection("patients")
                    .document(Objects.requireNonNull(booking.getPatientMobileNum()))
                    .get()
                    .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot snapshot) {
                            Patient fetched = snapshot.toObject(Patient.class);
                            if (fetched == null) {
                                ToastHelper.instance.showLongToast("Patient not found", PastBookingsActivity.this);
                                return;
                            }
                            setCurrentPatient(fetched);
                            PastBookingsActivity.this.openChatFromPatient(Objects.requireNonNull(getCurrentPatient()));
                        }
                    });
        } else {
            openChatFromPatient(patient);
        }
    }

    /**
     * Unlike the history intent, the chat intent takes no sub-patient id, so a sub-patient booking
     * opens the chat of the main patient record.
     */
    private void openChatFromPatient(Patient patient) {
        Function1<Intent, Unit> init = new ChatLogLauncher(patient);
        Intent intent = new Intent(this, ChatLogActivity.class);
        init.invoke(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivityForResult(intent, -1, null);
        } else {
            startActivityForResult(intent, -1);
        }
    }
}
