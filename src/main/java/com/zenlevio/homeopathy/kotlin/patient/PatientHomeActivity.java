/*
 * Decides, each time the screen starts, where the user goes next. onStart calls openHome unless
 * the sign-in or first-run screen is open. openHome starts phone sign-in when there is no user,
 * sends a user whose phone matches a Doctor2 entry to DoctorHomeActivity, and otherwise reads
 * patients/<phone>. A missing document opens the name and email form; an existing one is kept in
 * patient, and the tiles are built once. onActivityResult clears the flag and then either finishes
 * on a cancel or continues the flow, so these steps repeat until a patient document exists.
 */
package com.zenlevio.homeopathy.kotlin.patient;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.ktx.FirestoreKt;
import com.google.firebase.ktx.Firebase;
import com.zenlevio.homeopathy.kotlin.book.BookDoctorsActivity;
import com.zenlevio.homeopathy.kotlin.chat.ChatLogActivity;
import com.zenlevio.homeopathy.kotlin.commons.CardAdapter;
import com.zenlevio.homeopathy.kotlin.commons.Doctor2;
import com.zenlevio.homeopathy.kotlin.doctor.DoctorHomeActivity;
import com.zenlevio.homeopathy.kotlin.model.GridItem;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.patient.about.AboutActivity;
import com.zenlevio.homeopathy.kotlin.patient.aboutapp.AboutAppActivity;
import com.zenlevio.homeopathy.kotlin.patient.covid.ctreatment.CTreatmentActivity;
import com.zenlevio.homeopathy.kotlin.patient.covid.prophylactic.CProphylacticActivity;
import com.zenlevio.homeopathy.kotlin.patient.homeopathyrole.HomeopathyRoleActivity;
import com.zenlevio.homeopathy.kotlin.patient.profiles.ProfilesSliderActivity;
import com.zenlevio.homeopathy.kotlin.patient.reviews.ReviewsActivity;
import com.zenlevio.homeopathy.kotlin.util.GridSpacingDecoration;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;
import com.zenlevio.homoeopathy.R;

import app.ui.binding.PatientHomeActivityBinding;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Home of the app: signs the user in, sends doctors to their own home, asks a new patient for
 * name and email, then shows one tile per patient screen.
 */
public final class PatientHomeActivity extends AppCompatActivity implements CardAdapter.GridItemListener {
    /**
     * These request codes tell the two screens that return results apart in onActivityResult.
     */
    private static final int RC_SIGN_IN = 9101;
    private static final int RC_NAME_EMAIL = 9102;

    private PatientHomeActivityBinding binding;
    private FlagViewModel signingIn;
    /**
     * Each successful read in openHome sets this, and the tiles are built only after the first
     * one, so the tile handlers always have a patient to read.
     */
    private Patient patient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PatientHomeActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        // True while the sign-in or first-run screen is open, also across re-creation.
        signingIn = new ViewModelProvider(this).get(FlagViewModel.class);
        binding.grid.setLayoutManager(new GridLayoutManager(this, 2));
        binding.grid.addItemDecoration(new GridSpacingDecoration(2, 10, true));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On a return from sign-in or the form, onStart runs before the result arrives, while the
        // flag is still set, so it skips and onActivityResult continues the flow; without this
        // check the next screen would open twice. isFinishing covers a start that comes after
        // finish was called.
        if (signingIn.getFlag() || isFinishing()) {
            return;
        }
        openHome();
    }

    /** Sign-in, the doctor's home, the first-run form or the tiles, whichever the user needs next. */
    private void openHome() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            startSignIn();
            return;
        }
        // The phone number serves both as the key for the doctor check and as the patient document
        // id.
        String phone = user.getPhoneNumber();
        // Checks the phone against each fixed Doctor2 entry. A match finishes this activity, so
        // Back from the doctor's home does not return here.
        for (Doctor2 doctor : Doctor2.values()) {
            if (doctor.getPhone().equals(phone)) {
                startActivity(new Intent(this, DoctorHomeActivity.class));
                finish();
                return;
            }
        }
        // Read again on every return, so flags set by other screens (covid treatment) are current.
        FirestoreKt.getFirestore(Firebase.INSTANCE).collection("patients").document(phone).get()
                .addOnSuccessListener(this, new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot snapshot) {
                        if (!snapshot.exists()) {
                            // The flag is set before the form starts, so onStart skips until the
                            // form's result arrives.
                            signingIn.setFlag(true);
                            startActivityForResult(new Intent(PatientHomeActivity.this, NameEmailInputActivity.class), RC_NAME_EMAIL);
                            return;
                        }
                        patient = snapshot.toObject(Patient.class);
                        // The tiles are built only once; later reads only refresh patient, which
                        // the tile handlers read at the moment of a tap.
                        if (binding.grid.getAdapter() == null) {
                            showTiles();
                        }
                    }
                });
    }

    private void startSignIn() {
        // Phone is the only sign-in provider offered, and openHome relies on the signed-in user's
        // phone number.
        Intent intent = AuthUI.getInstance().createSignInIntentBuilder()
                .setAvailableProviders(Collections.singletonList(new AuthUI.IdpConfig.PhoneBuilder().build()))
                .build();
        startActivityForResult(intent, RC_SIGN_IN);
        signingIn.setFlag(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes are left to the base class.
        if (requestCode == RC_SIGN_IN || requestCode == RC_NAME_EMAIL) {
            signingIn.setFlag(false);
            // Leaving sign-in or the first-run form leaves the app. A result that comes after
            // onStart (which skipped while the flag was set) goes on from here.
            if (resultCode != RESULT_OK) {
                finish();
            } else if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                openHome();
            }
        }
    }

    /**
     * Ids 1 to 9 must match the cases in onItemClick.
     */
    private void showTiles() {
        ArrayList<GridItem> list = new ArrayList<GridItem>();
        list.add(new GridItem(1, R.string.tile_profiles, R.string.tile_profiles_subtext, R.drawable.ic_tile_profiles));
        list.add(new GridItem(2, R.string.tile_book_doctor, R.string.tile_book_doctor_subtext, R.drawable.ic_tile_book_doctor));
        list.add(new GridItem(3, R.string.tile_chat, R.string.tile_chat_subtext, R.drawable.ic_tile_chat));
        list.add(new GridItem(4, R.string.tile_covid_prophylactic, R.string.tile_covid_prophylactic_subtext, R.drawable.ic_tile_covid_prophylactic));
        list.add(new GridItem(5, R.string.tile_covid_treatment, R.string.tile_covid_treatment_subtext, R.drawable.ic_tile_covid_treatment));
        list.add(new GridItem(6, R.string.tile_homeopathy_role, R.string.tile_homeopathy_role_subtext, R.drawable.ic_tile_homeopathy_role));
        list.add(new GridItem(7, R.string.tile_reviews, R.string.tile_reviews_subtext, R.drawable.ic_tile_reviews));
        list.add(new GridItem(8, R.string.tile_about_us, R.string.tile_about_us_subtext, R.drawable.ic_tile_about_us));
        list.add(new GridItem(9, R.string.tile_about_app, R.string.tile_about_app_subtext, R.drawable.ic_tile_about_app));
        binding.grid.setAdapter(new CardAdapter(this, list, this));
    }

    @Override
    public void onItemClick(GridItem item) {
        Intent intent;
        switch (item.getId()) {
            case 1:
                intent = new Intent(this, ProfilesSliderActivity.class);
                IntentJsonExtensionsKt.putJsonExtraByName(intent, "KeyPatient", patient);
                break;
            case 2:
                intent = new Intent(this, BookDoctorsActivity.class);
                // The booking and chat screens identify the patient by mobile number, and the
                // other screens get the whole record as JSON.
                intent.putExtra("KeyPatientId", patient.getMobileNum());
                break;
            case 3:
                intent = new Intent(this, ChatLogActivity.class);
                intent.putExtra("KeyIsPatient", true);
                intent.putExtra("KeyPatientId", patient.getMobileNum());
                IntentJsonExtensionsKt.putJsonExtraByName(intent, "KeyPatient", patient);
                break;
            case 4:
                intent = new Intent(this, CProphylacticActivity.class);
                IntentJsonExtensionsKt.putJsonExtraByName(intent, "KeyPatient", patient);
                break;
            case 5:
                // Registration the first time, the daily symptom update afterwards.
                intent = new Intent(this, CTreatmentActivity.class);
                IntentJsonExtensionsKt.putJsonExtraByName(intent, "KeyPatient", patient);
                intent.putExtra("KeyIsPatient", true);
                // The negation sends a patient who is not yet registered for covid treatment to
                // the registration form.
                intent.putExtra("KeyIsForRegistration", !patient.getRegisteredForCovidTreatment());
                break;
            case 6:
                intent = new Intent(this, HomeopathyRoleActivity.class);
                break;
            case 7:
                intent = new Intent(this, ReviewsActivity.class);
                break;
            case 8:
                intent = new Intent(this, AboutActivity.class);
                break;
            case 9:
                intent = new Intent(this, AboutAppActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }
}
