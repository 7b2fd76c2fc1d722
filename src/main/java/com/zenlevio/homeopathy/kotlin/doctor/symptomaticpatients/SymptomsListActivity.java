/*
 * Lists the newest symptom reports and turns each row tap into an action for that symptom's
 * patient. onCreate builds a query over the symptoms collection and gives it to an anonymous
 * SymptomsAdapter that switches between the list and an empty view, with this activity as the row
 * listener. onStart and onStop start and stop the adapter's listening. Call, WhatsApp, details and
 * day-view taps use the symptom directly. History and chat need a full Patient, kept in the
 * patient field and fetched from the patients collection when the cached one belongs to another
 * number.
 */
package com.zenlevio.homeopathy.kotlin.doctor.symptomaticpatients;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.ktx.FirestoreKt;
import com.google.firebase.ktx.Firebase;
import com.zenlevio.homeopathy.kotlin.util.CommonHelper;
import com.zenlevio.homeopathy.kotlin.util.WhatsAppLauncher;
import com.zenlevio.homeopathy.kotlin.chat.ChatLogActivity;
import com.zenlevio.homeopathy.kotlin.doctor.symptomaticpatients.symptomsperday.SymptomsPerDayActivity;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.model.Symptom;
import com.zenlevio.homeopathy.kotlin.patient.PatientDetailActivity;
import com.zenlevio.homeopathy.kotlin.patient.PatientRegisterActivity;
import com.zenlevio.homeopathy.kotlin.patient.history.PatientHistoryActivity;
import com.zenlevio.homoeopathy.R;
import app.ui.binding.SymptomsListActivityBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The activity implements the adapter's listener itself, so every row tap lands in one of the six
 * handlers below.
 */
public final class SymptomsListActivity extends AppCompatActivity implements SymptomsAdapter.SymptomActionListener {
    /**
     * The last Patient fetched for history or chat. It is matched to a symptom only by mobile
     * number and stays null until the first fetch returns a patient.
     */
    private Patient patient;

    public FirebaseFirestore firestore;
    public Query query;
    private SymptomsListActivityBinding binding;

    /**
     * Created in onCreate; onStart and onStop dereference it, so they depend on onCreate having
     * run first.
     */
    public SymptomsAdapter adapter;

    /**
     * Opens the chat screen with the patient's id, a false patient flag and the full Patient, as
     * filled by PatientIntentInit.
     */
    private final void openChatLog(Patient patient) {
        // The filler is built first and invoked on the new intent, so every extra is in place
        // before the launch below.
        Function1<Intent, Unit> init = new PatientIntentInit(patient);
        Intent intent = new Intent(this, ChatLogActivity.class);
        init.invoke(intent);
        // The startActivityForResult overload with an options Bundle exists only from API 16, so
        // older devices use the two-argument form. Because the request code -1 is negative, no
        // result is delivered back to this activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivityForResult(intent, -1, null);
        } else {
            startActivityForResult(intent, -1);
        }
    }

    /**
     * Same launch pattern as openChatLog. Here the history screen gets only the mobile number and
     * the patient flag, and a Patient with a null number makes the filler throw.
     */
    private final void openPatientHistory(Patient patient) {
        Function1<Intent, Unit> init = new PatientHistoryIntentInit(patient);
        Intent intent = new Intent(this, PatientHistoryActivity.class);
        init.invoke(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivityForResult(intent, -1, null);
        } else {
            startActivityForResult(intent, -1);
        }
    }

    @Override
    public void onHistoryClick(Symptom symptom) {
        Intrinsics.checkNotNullParameter(symptom, "symptom");
        String symptomMobileNum = symptom.getPatientMobileNum();
        // The cached patient is only reused for a symptom of that same patient
        if (this.patient == null || symptomMobileNum == null || !symptomMobileNum.equals(this.patient.getMobileNum())) {
            // The patient document id is the mobile number, so the lookup reads patients/<number>
            // once.
            CollectionReference collection = FirestoreKt.getFirestore(Firebase.INSTANCE).collection("patients");
            String patientMobileNum = symptom.getPatientMobileNum();
            // A symptom without a patient number throws here, before any read starts; the cache
            // test above always sends such symptoms into this branch.
            Intrinsics.checkNotNull(patientMobileNum);
            Task<DocumentSnapshot> it = collection.document(patientMobileNum).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public final void onSuccess(DocumentSnapshot documentSnapshot) {
                    Intrinsics.checkNotNullExpressionValue(documentSnapshot, "it");
                    Patient fetched = documentSnapshot.toObject(Patient.class);
                    // A missing patient document gives null from toObject; the doctor is told and
                    // nothing opens.
                    if (fetched == null) {
                        // The snackbar is attached to this screen's root view. On this path the
                        // cache keeps whatever patient it held before.
                        Snackbar.make(binding.getRoot(), "Patient not found.", Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    // The fetched patient replaces the cache, so a later history or chat tap for
                    // the same number opens without another read.
                    setPatient(fetched);
                    Patient patient = getPatient();
                    Intrinsics.checkNotNull(patient);
                    // The screen opens only from this success callback, once the read has
                    // completed.
                    SymptomsListActivity.this.openPatientHistory(patient);
                }
            });
            Intrinsics.checkNotNullExpressionValue(it, "Firebase.firestore.colle\u2026!!)\n                    }");
            return;
        }
        // Cache hit: the stored Patient has the same mobile number as the symptom, so history
        // opens with no network read.
        Patient cachedPatient = this.patient;
        Intrinsics.checkNotNull(cachedPatient);
        openPatientHistory(cachedPatient);
    }

    public final Patient getPatient() {
        return this.patient;
    }

    /**
     * Called by the fetch callbacks to replace the cached patient.
     */
    public final void setPatient(Patient patient) {
        this.patient = patient;
    }

    @Override
    public void onWhatsAppClick(Symptom symptom) {
        Intrinsics.checkNotNullParameter(symptom, "symptom");
        WhatsAppLauncher whatsAppLauncher = WhatsAppLauncher.instance;
        String patientMobileNum = symptom.getPatientMobileNum();
        // WhatsApp needs only the number, so no patient lookup happens for this tap; a null number
        // throws before anything launches.
        Intrinsics.checkNotNull(patientMobileNum);
        whatsAppLauncher.openWhatsApp(patientMobileNum, this);
    }

    @Override
    public void onChatClick(Symptom symptom) {
        Intrinsics.checkNotNullParameter(symptom, "symptom");
        // Same cache test and fetch as onHistoryClick, ending in the chat screen instead. Both
        // handlers share one cache, so a history fetch also serves a later chat tap for that
        // patient.
        String symptomMobileNum = symptom.getPatientMobileNum();
        // The cached patient is only reused for a symptom of that same patient
        if (this.patient == null || symptomMobileNum == null || !symptomMobileNum.equals(this.patient.getMobileNum())) {
            CollectionReference collection = FirestoreKt.getFirestore(Firebase.INSTANCE).collection("patients");
            String patientMobileNum = symptom.getPatientMobileNum();
            Intrinsics.checkNotNull(patientMobileNum);
            Task<DocumentSnapshot> it = collection.document(patientMobileNum).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public final void onSuccess(DocumentSnapshot documentSnapshot) {
                    Intrinsics.checkNotNullExpressionValue(documentSnapshot, "it");
                    Patient fetched = documentSnapshot.toObject(Patient.class);
                    // A missing patient document opens no chat; the doctor is told instead.
                    if (fetched == null) {
                        Snackbar.make(binding.getRoot(), "Patient not found.", Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    setPatient(fetched);
                    Patient patient = getPatient();
                    Intrinsics.checkNotNull(patient);
                    SymptomsListActivity.this.openChatLog(patient);
                }
            });
            Intrinsics.checkNotNullExpressionValue(it, "Firebase.firestore.colle\u2026!!)\n                    }");
            return;
        }
        Patient cachedPatient = this.patient;
        Intrinsics.checkNotNull(cachedPatient);
        openChatLog(cachedPatient);
    }

    @Override
    public void onPhoneClick(Symptom symptom) {
        Intrinsics.checkNotNullParameter(symptom, "symptom");
        CommonHelper commonHelper = CommonHelper.instance;
        String patientMobileNum = symptom.getPatientMobileNum();
        // As with WhatsApp, a null number throws before dialing.
        Intrinsics.checkNotNull(patientMobileNum);
        commonHelper.dialNumber(patientMobileNum, this);
    }

    @Override
    public void onDetailsClick(Symptom symptom) {
        Intrinsics.checkNotNullParameter(symptom, "symptom");
        // The detail screen gets only the symptom's patient number, under key_patient_id, so no
        // cached Patient is needed here.
        Function1<Intent, Unit> init = new PatientIdIntentInit(symptom);
        Intent intent = new Intent(this, PatientDetailActivity.class);
        init.invoke(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivityForResult(intent, -1, null);
        } else {
            startActivityForResult(intent, -1);
        }
    }

    @Override
    public void onSymptomDayClick(String symptomId, Symptom symptom) {
        Intrinsics.checkNotNullParameter(symptomId, "symptomId");
        Intrinsics.checkNotNullParameter(symptom, "symptom");
        // Passes the tapped row's symptom and its document id to the per-day screen; both were
        // checked non-null above.
        Function1<Intent, Unit> init = new SymptomDetailsIntentInit(symptom, symptomId);
        Intent intent = new Intent(this, SymptomsPerDayActivity.class);
        init.invoke(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivityForResult(intent, -1, null);
        } else {
            startActivityForResult(intent, -1);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // super.onCreate must run before setContentView and setSupportActionBar.
        super.onCreate(bundle);
        // The binding is kept in a field because the adapter callbacks and the FAB listener reach
        // the views through it later.
        SymptomsListActivityBinding inflate = SymptomsListActivityBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "SymptomsListActivityBind\u2026g.inflate(layoutInflater)");
        this.binding = inflate;
        if (inflate != null) {
            setContentView(inflate.getRoot());
            SymptomsListActivityBinding symptomsListActivityBinding = this.binding;
            if (symptomsListActivityBinding != null) {
                setSupportActionBar(symptomsListActivityBinding.toolbar);
                // The setting is static, so it turns on Firestore debug logging for the whole
                // process, not just this screen.
                FirebaseFirestore.setLoggingEnabled(true);
                FirebaseFirestore database = FirestoreKt.getFirestore(Firebase.INSTANCE);
                this.firestore = database;
                if (database == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firestore");
                    throw null;
                }
                // Newest first by dateAdded and capped at 80 documents, so older symptoms do not
                // appear in this list.
                Query query = database.collection("symptoms").orderBy("dateAdded", Query.Direction.DESCENDING).limit(80);
                Intrinsics.checkNotNullExpressionValue(query, "firestore.collection(Con\u2026   .limit(LIMIT.toLong())");
                this.query = query;
                if (query == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("query");
                    throw null;
                }
                // An anonymous subclass lets the empty-state and error hooks reach this activity's
                // binding, while the activity itself stays the row listener.
                this.adapter = new SymptomsAdapter(query, this) {
                    @Override
                    public void onDataChanged() {
                        // When the result is empty, the list is hidden and the empty view is
                        // shown. Otherwise the reverse.
                        if (getItemCount() == 0) {
                            RecyclerView recyclerView = binding.recyclerPatients;
                            Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerPatients");
                            recyclerView.setVisibility(View.GONE);
                            LinearLayout emptyView = binding.viewEmpty;
                            Intrinsics.checkNotNullExpressionValue(emptyView, "binding.viewEmpty");
                            emptyView.setVisibility(View.VISIBLE);
                            return;
                        }
                        RecyclerView recyclerView = binding.recyclerPatients;
                        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerPatients");
                        recyclerView.setVisibility(View.VISIBLE);
                        LinearLayout emptyView = binding.viewEmpty;
                        Intrinsics.checkNotNullExpressionValue(emptyView, "binding.viewEmpty");
                        emptyView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(FirebaseFirestoreException e) {
                        Intrinsics.checkNotNullParameter(e, "e");
                        // Any query error gives the same generic snackbar.
                        Snackbar.make(binding.getRoot(), "Something went wrong.", Snackbar.LENGTH_LONG).show();
                    }
                };
                SymptomsListActivityBinding symptomsListActivityBinding2 = this.binding;
                if (symptomsListActivityBinding2 != null) {
                    RecyclerView recyclerView = symptomsListActivityBinding2.recyclerPatients;
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerPatients");
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    SymptomsListActivityBinding symptomsListActivityBinding3 = this.binding;
                    if (symptomsListActivityBinding3 != null) {
                        RecyclerView recyclerView2 = symptomsListActivityBinding3.recyclerPatients;
                        Intrinsics.checkNotNullExpressionValue(recyclerView2, "binding.recyclerPatients");
                        SymptomsAdapter symptomsAdapter = this.adapter;
                        if (symptomsAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        recyclerView2.setAdapter(symptomsAdapter);
                        SymptomsListActivityBinding symptomsListActivityBinding4 = this.binding;
                        if (symptomsListActivityBinding4 != null) {
                            symptomsListActivityBinding4.fab.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    // Registration opens with KeyIsPatient false and
                                    // KeyRegistrationType 2 through plain startActivity, so no
                                    // result comes back here.
                                    Intent intent = new Intent(SymptomsListActivity.this, PatientRegisterActivity.class);
                                    intent.putExtra("KeyIsPatient", false);
                                    intent.putExtra("KeyRegistrationType", 2);
                                    SymptomsListActivity.this.startActivity(intent);
                                    // Must follow startActivity to replace the default transition
                                    // with a slide in from the right.
                                    SymptomsListActivity.this.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                                }
                            });
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onStart() {
        super.onStart();
        SymptomsAdapter symptomsAdapter = this.adapter;
        if (symptomsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // Starting here and stopping in onStop ties the adapter's listening to the time the screen
        // is started.
        symptomsAdapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        SymptomsAdapter symptomsAdapter = this.adapter;
        if (symptomsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // Matches startListening in onStart, so each start is paired with one stop.
        symptomsAdapter.stopListening();
    }
}
