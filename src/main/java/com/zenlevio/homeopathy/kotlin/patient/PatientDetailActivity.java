/*
 * Shows one document from the Firestore "patients" collection and keeps it current while the
 * screen is visible. onCreate reads the patient id from the launching intent and builds the
 * document reference; without the id it throws IllegalArgumentException. onStart registers this
 * activity as the snapshot listener and onStop removes it, so onEvent only fires between the two.
 * Each snapshot becomes a Patient that bindPatient writes into the views: text fields, the joined
 * address, a photo with a gender-based fallback image, and call and WhatsApp buttons tied to the
 * patient's mobile number.
 */
package com.zenlevio.homeopathy.kotlin.patient;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.ktx.FirestoreKt;
import com.google.firebase.ktx.Firebase;
import com.zenlevio.homeopathy.kotlin.util.WhatsAppLauncher;
import com.zenlevio.homeopathy.kotlin.commons.Gender;
import com.zenlevio.homeopathy.kotlin.commons.Zone;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homoeopathy.R;
import app.ui.binding.PatientDetailActivityBinding;

import java.util.Objects;

import kotlin.text.StringsKt;

public final class PatientDetailActivity extends AppCompatActivity implements EventListener<DocumentSnapshot> {

   private PatientDetailActivityBinding binding;
   public FirebaseFirestore firestore;
   /**
    * Set once in onCreate and used by onStart, so onCreate must have succeeded before the listener
    * can attach.
    */
   public DocumentReference patientRef;
   /**
    * Non-null only between onStart and onStop.
    */
   private ListenerRegistration listenerRegistration;

   // Joins the non-empty address parts, each followed by ", ", and drops the trailing separator.
   private final String formatAddress(Patient patient) {
      String address = "";
      CharSequence houseNum = patient.getHouseNum();
      if (houseNum != null && houseNum.length() != 0) {
         address = patient.getHouseNum() + ", ";
      }

      CharSequence colony = patient.getColony();
      if (colony != null && colony.length() != 0) {
         address = address + patient.getColony() + ", ";
      }

      CharSequence locality = patient.getLocality();
      if (locality != null && locality.length() != 0) {
         address = address + patient.getLocality() + ", ";
      }

      CharSequence district = patient.getDistrict();
      if (district != null && district.length() != 0) {
         address = address + patient.getDistrict() + ", ";
      }

      CharSequence state = patient.getState();
      if (state != null && state.length() != 0) {
         address = address + patient.getState() + ", ";
      }

      // For example, house "12", empty colony and locality, and state "Goa" give "12, Goa, ",
      // which becomes "12, Goa"; with every part empty the result is "".
      return StringsKt.removeSuffix(address, ", ");
   }

   /**
    * Runs again on each snapshot, so all text is overwritten and both click listeners are replaced
    * with ones bound to the newest Patient.
    */
   private final void bindPatient(final Patient patient) {
      binding.name.setText(patient.getName());
      binding.mobileNum.setText(patient.getMobileNum());
      binding.age.setText(String.valueOf(patient.getAge()));
      // An unknown or missing code gives null, and the field is then cleared instead of keeping
      // the older label.
      Gender gender = Gender.lookup.fromCode(patient.getSex());
      binding.sex.setText(gender != null ? gender.getLabel() : null);
      Zone zone = Zone.lookup.fromCode(patient.getZone());
      binding.zone.setText(zone != null ? zone.getLabel() : null);
      binding.location.setText(this.formatAddress(patient));
      int imageRes;
      // Only FEMALE maps to the woman image; any other gender, or no match at all, uses the man
      // image.
      if (gender != null) {
         switch (gender) {
         case FEMALE:
            imageRes = R.drawable.woman;
            break;
         default:
            imageRes = R.drawable.man;
            break;
         }
      } else {
         imageRes = R.drawable.man;
      }

      // The gender image is shown while the photo loads and stays if loading fails.
      RequestBuilder<Drawable> request = Glide.with(binding.profileImage.getContext()).load(patient.getPhoto()).placeholder(imageRes).error(imageRes);
      request.into(binding.profileImage);
      binding.call.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // The DIAL action opens the dialer with the number filled in but places no call, so no
            // call permission is needed.
            Uri uri = Uri.parse("tel:" + patient.getMobileNum());
            Intent intent = new Intent("android.intent.action.DIAL", uri);
            PatientDetailActivity.this.startActivity(intent);
         }
      });
      binding.whatsapp.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            WhatsAppLauncher launcher = WhatsAppLauncher.instance;
            String mobileNum = patient.getMobileNum();
            // Throws NullPointerException on tap if this patient has no mobile number.
            Objects.requireNonNull(mobileNum);
            launcher.openWhatsApp(mobileNum, PatientDetailActivity.this);
         }
      });
   }

   @Override
   public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException error) {
      // On error the views keep whatever was last bound; a snapshot that maps to no Patient, such
      // as a missing document, also changes nothing.
      if (error != null) {
         Log.w("PatientDetailActivity", "patient:onEvent", error);
      } else if (snapshot != null) {
         Patient patient = snapshot.toObject(Patient.class);
         Log.i("PatientDetailActivity", "Patient Loaded");
         if (patient != null) {
            this.bindPatient(patient);
         }
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The binding must exist before onStart, because the first snapshot calls bindPatient right
      // away.
      PatientDetailActivityBinding inflated = PatientDetailActivityBinding.inflate(this.getLayoutInflater());
      this.binding = inflated;
      this.setContentView(inflated.getRoot());
      Intent intent = this.getIntent();
      Bundle extras = intent.getExtras();
      if (extras != null) {
         String patientId = extras.getString("key_patient_id");
         if (patientId != null) {
            // Turns on Firestore debug logging for the whole process, not just this screen.
            FirebaseFirestore.setLoggingEnabled(true);
            FirebaseFirestore db = FirestoreKt.getFirestore(Firebase.INSTANCE);
            this.firestore = db;
            // Only builds the reference; nothing is read until onStart attaches the listener.
            this.patientRef = db.collection("patients").document(patientId);
            return;
         }
      }

      // Reached when there are no extras or the id is absent, so the activity fails during
      // creation.
      throw new IllegalArgumentException("Must pass extra key_patient_id".toString());
   }

   @Override
   public void onStart() {
      super.onStart();
      // Firestore first delivers the document's current state and then one event per change, on
      // the main thread, which lets onEvent touch the views directly.
      this.listenerRegistration = this.patientRef.addSnapshotListener(this);
   }

   @Override
   public void onStop() {
      super.onStop();
      ListenerRegistration registration = this.listenerRegistration;
      if (registration != null) {
         registration.remove();
      }

      // Cleared so that a later onStop without a matching onStart does not remove the same
      // registration twice.
      this.listenerRegistration = null;
   }
}
