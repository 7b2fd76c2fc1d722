/*
 * Shows a symptom's history day by day. On create it reads a symptom and its id from the launching
 * intent and queries that id's symptomslist subcollection in Firestore, newest first. On success
 * it converts each document into a SymptomPerDay. showSymptomsPerDay then feeds that list to a
 * ViewPager2, one page per day, and to a TabLayoutMediator that titles each tab with the day's
 * formatted date. Both share the same list in the same order, so tab and page positions match.
 */
package com.zenlevio.homeopathy.kotlin.doctor.symptomaticpatients.symptomsperday;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.ktx.FirestoreKt;
import com.google.firebase.ktx.Firebase;
import com.zenlevio.homeopathy.kotlin.model.Symptom;
import com.zenlevio.homeopathy.kotlin.model.SymptomPerDay;
import com.zenlevio.homeopathy.kotlin.util.DateUtils;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;

import app.ui.binding.SymptomsPerDayActivityBinding;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import timber.log.Timber;

public final class SymptomsPerDayActivity extends AppCompatActivity implements SymptomsPerDayAdapter.ItemClickListener {

    public FirebaseFirestore firestore;
    private String symptomId;
    private SymptomsPerDayActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SymptomsPerDayActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        // The intent must carry a JSON symptom under "KeySymptom" and an id under "KeySymptomId";
        // if either is absent, a null check below throws and onCreate fails.
        Symptom symptom = IntentJsonExtensionsKt.getJsonExtraByName(getIntent(), "KeySymptom", Symptom.class);

        Intrinsics.checkNotNull(symptom);
        symptomId = getIntent().getStringExtra("KeySymptomId");
        FirebaseFirestore.setLoggingEnabled(true);
        firestore = FirestoreKt.getFirestore(Firebase.INSTANCE);
        Timber.d("Symptom Id: " + symptomId);

        Intrinsics.checkNotNull(symptomId);
        // The query runs asynchronously, and its listeners run after onCreate has returned. A
        // failed query only logs through ErrorLogger and leaves the pager without an adapter.
        firestore.collection("symptoms").document(symptomId).collection("symptomslist").orderBy("symptomsDate", Query.Direction.DESCENDING).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public final void onSuccess(QuerySnapshot snapshot) {
                Timber.d("Symptoms Size: " + snapshot.size());
                List<SymptomPerDay> symptomsPerDay = snapshot.toObjects(SymptomPerDay.class);
                Map<String, SymptomPerDay> symptomsByDate = new HashMap<String, SymptomPerDay>();
                // Every entry must carry a date; a missing one fails the check below and stops the
                // handler before anything is shown.
                for (SymptomPerDay symptomPerDay : symptomsPerDay) {
                    Date symptomsDate = symptomPerDay.getSymptomsDate();
                    Intrinsics.checkNotNull(symptomsDate);
                    // Entries whose dates format alike share a key, so the map keeps only the last
                    // of them in descending order.
                    symptomsByDate.put(DateUtils.INSTANCE.formatDate(symptomsDate), symptomPerDay);
                }
                showSymptomsPerDay(symptomsPerDay);
            }
        }).addOnFailureListener(ErrorLogger.INSTANCE);
    }

    public final void showSymptomsPerDay(List<SymptomPerDay> list) {
        Intrinsics.checkNotNullParameter(list, "list");


        ViewPager2 viewPager = binding.viewPager;
        Intrinsics.checkNotNullExpressionValue(viewPager, "binding.viewPager");
        viewPager.setAdapter(new SymptomsPerDayAdapter(list, this));
        // attach installs the tab strategy and builds one tab per page; it must follow setAdapter,
        // because attaching a pager that has no adapter throws.
        new TabLayoutMediator(
                binding.tabs,
                binding.viewPager,
                new TabTitleBinder(list)
        ).attach();

    }
}
