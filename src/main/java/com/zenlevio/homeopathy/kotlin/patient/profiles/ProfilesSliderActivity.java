/*
 * Shows a tabbed pager of profiles for one patient. The first page is the main patient, and each
 * further page is one sub patient read from Firestore under patients/{mobile number}/subpatients.
 * onCreate requires the KeyPatient extra, starts that query and wires the add button to the
 * add-sub-patient screen. Results for 9001 and 9002 start the query again, and each successful
 * load replaces the pager adapter and the tab mediator. Back moves one page left before leaving
 * the screen.
 */
package com.zenlevio.homeopathy.kotlin.patient.profiles;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.ktx.FirestoreKt;
import com.google.firebase.ktx.Firebase;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.model.SubPatient;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;
import com.zenlevio.homoeopathy.R;
import app.ui.binding.ProfilesSliderBinding;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import timber.log.Timber;

public final class ProfilesSliderActivity extends FragmentActivity {
    /**
     * Maps view ids to views found through findCachedViewById; it is created on first use.
     */
    private HashMap viewCache;
    /**
     * Replaced when an edit of the main patient returns an updated profile; pages and tabs built
     * after that read the new value.
     */
    public Patient patient;
    private ProfilesSliderBinding binding;
    /**
     * Kept so the previous mediator can be detached before a new one is attached on each reload.
     */
    private TabLayoutMediator mediator;
    public FirebaseFirestore firestore;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("Profile Slider Activity Request Code:" + requestCode);
        // 9001: a sub patient was added or edited, 9002: the main patient was edited
        if (requestCode == 9001 && resultCode == RESULT_OK) {
            loadSubPatients();
        }

        if (requestCode == 9002 && resultCode == RESULT_OK) {
            // The patient is replaced only when the result carries KeyPatient, but the sub
            // patients are reloaded either way. requireNonNull throws if the extra is present but
            // decodes to null.
            if (data != null && data.hasExtra("KeyPatient")) {
                Patient patient =
                        IntentJsonExtensionsKt.getJsonExtraByName(
                                data, "KeyPatient", Patient.class);
                Objects.requireNonNull(patient);
                this.patient = patient;
            }

            loadSubPatients();
        }
    }

    @Override
    public void onBackPressed() {
        // On the first page back leaves the activity; on any other page it moves one page left,
        // for example from page 2 to page 1.
        ViewPager2 viewPager = (ViewPager2) this.findCachedViewById(R.id.viewPager);
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProfilesSliderBinding binding = ProfilesSliderBinding.inflate(getLayoutInflater());
        this.binding = binding;
        setContentView(binding.getRoot());
        FirebaseFirestore.setLoggingEnabled(true);
        FirebaseFirestore firestore = FirestoreKt.getFirestore(Firebase.INSTANCE);
        this.firestore = firestore;
        Intent intent = this.getIntent();
        Patient patient = IntentJsonExtensionsKt
                .getJsonExtraByName(intent, "KeyPatient",
                        Patient.class);
        if (patient == null) {
            // The whole screen depends on this patient, because its mobile number is the Firestore
            // document id for the query.
            throw new IllegalArgumentException("Must pass extra KeyPatient");
        } else {
            this.patient = patient;
        }
        // The load is asynchronous, so the pager stays empty until the query succeeds.
        this.loadSubPatients();
        ((TextView) this.findCachedViewById(R.id.addText))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        Activity activity = ProfilesSliderActivity.this;
                        Intent addIntent = new Intent(activity, AddSubPatientActivity.class);
                        // The new sub patient is tied to the main patient's mobile number; code
                        // 9001 makes onActivityResult reload the list when it returns RESULT_OK.
                        addIntent.putExtra("KeyPatientId", ProfilesSliderActivity.this.getPatient().getMobileNum());
                        addIntent.putExtra("KeyIsPatient", true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            activity.startActivityForResult(addIntent, 9001, null);
                        } else {
                            activity.startActivityForResult(addIntent, 9001);
                        }
                    }
                });
    }

    /**
     * The first lookup of an id calls findViewById and stores the result; later lookups for that
     * id come from the map. A null result is stored, but it is looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final Patient getPatient() {
        return this.patient;
    }

    /**
     * Reads every document in the main patient's subpatients collection. On success they are
     * mapped to SubPatient and passed to showSubPatients; on failure the error is only logged and
     * the pager keeps its current pages. requireNonNull throws when the patient has no mobile
     * number.
     */
    public final void loadSubPatients() {
        FirebaseFirestore firestore = this.firestore;
        CollectionReference patients = firestore.collection("patients");
        String mobileNum = this.patient.getMobileNum();
        Objects.requireNonNull(mobileNum);
        patients.document(mobileNum).collection("subpatients")
                .get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public final void onSuccess(QuerySnapshot it) {
                        List<SubPatient> subPatientList = it.toObjects(SubPatient.class);
                        showSubPatients(subPatientList);
                    }
                }).addOnFailureListener(BookingDataFailureListener.INSTANCE);
    }

    /**
     * Each load builds a new adapter and attaches a new mediator on the same tabs and pager, in
     * place of the last one.
     */
    public final void showSubPatients(final List<SubPatient> subPatients) {
        ViewPager2 viewPager = (ViewPager2) this.findCachedViewById(R.id.viewPager);
        // A fresh adapter replaces the old one, so each page is rebuilt from the new list.
        viewPager.setAdapter(new SubPatientPagerAdapter(this, subPatients));
        ProfilesSliderBinding binding = this.binding;
        TabLayout tabs = binding.tabs;
        ViewPager2 pager = binding.viewPager;

        if (mediator != null) {
            // The old mediator is detached first so that two mediators never drive the same tabs
            // and pager.
            mediator.detach();
        }
        mediator = new TabLayoutMediator(tabs, pager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public final void onConfigureTab(TabLayout.Tab tab, int position) {
                Calendar calendar = Calendar.getInstance();
                // The shifted calendar is never used for the tab text.
                calendar.add(Calendar.DATE, position);

                // The first tab is the main patient, the others are the sub patients
                String tabText;
                if (position != 0) {
                    // Tab positions are one ahead of list indexes; for example tab 2 shows
                    // subPatients.get(1).
                    tabText = subPatients.get(position - 1).getName();
                } else {
                    tabText = ProfilesSliderActivity.this.getPatient().getName();
                }

                tab.setText(tabText);
            }
        });
        mediator.attach();
    }

    /**
     * Pages are main patient first, then the sub patients in list order.
     */
    private final class SubPatientPagerAdapter extends FragmentStateAdapter {
        private final List<SubPatient> originalSubPatients;
        private List<SubPatient> subPatients;

        public SubPatientPagerAdapter(FragmentActivity fa, List<SubPatient> subPatients) {
            super(fa);
            this.originalSubPatients = subPatients;
            this.subPatients = subPatients;
        }

        @Override
        public Fragment createFragment(int position) {
            // Position 0 passes a null sub patient, which makes that page the main patient's page.
            SubPatient subPatient = position != 0 ? this.subPatients.get(position - 1) : null;
            // getPatient is read when the page is created, so pages made after an edit of the main
            // patient use the updated profile.
            return new ProfileFragment(getPatient(), subPatient);
        }

        @Override
        public int getItemCount() {
            // One page more than the list has, for the main patient; two sub patients give three
            // pages.
            return this.subPatients.size() + 1;
        }
    }
}
