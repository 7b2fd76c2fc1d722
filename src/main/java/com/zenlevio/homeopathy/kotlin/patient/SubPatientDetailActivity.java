/*
 * Shows one sub-patient document, stored at patients/{patientId}/subpatients/{subPatientId} in
 * Firestore, and keeps it current while the screen is visible. onCreate takes both ids from the
 * launching intent and builds the nested reference, throwing IllegalArgumentException when either
 * is missing. onStart attaches this activity as the snapshot listener and onStop detaches it. Each
 * snapshot is turned into a SubPatient and bindSubPatient fills the name, age, gender, relation
 * and photo, and enables the phone buttons only when the sub-patient has a number of their own.
 */
package com.zenlevio.homeopathy.kotlin.patient;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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
import com.zenlevio.homeopathy.kotlin.util.ToastHelper;
import com.zenlevio.homeopathy.kotlin.util.WhatsAppLauncher;
import com.zenlevio.homeopathy.kotlin.commons.Gender;
import com.zenlevio.homeopathy.kotlin.commons.Relation;
import com.zenlevio.homeopathy.kotlin.model.SubPatient;
import com.zenlevio.homoeopathy.R;
import app.ui.binding.SubPatientDetailActivityBinding;

import java.util.Objects;

public final class SubPatientDetailActivity extends AppCompatActivity implements EventListener<DocumentSnapshot> {

   private SubPatientDetailActivityBinding binding;
   public FirebaseFirestore firestore;
   /**
    * Built from both intent ids in onCreate and read in onStart.
    */
   public DocumentReference subPatientRef;
   /**
    * Holds the live listener from onStart until onStop, otherwise null.
    */
   private ListenerRegistration listenerRegistration;

   /**
    * Called on every snapshot, so each bind must fully set or clear every view and listener it
    * touches.
    */
   private final void bindSubPatient(final SubPatient subPatient) {
      binding.name.setText(subPatient.getName());
      binding.age.setText(String.valueOf(subPatient.getAge()));
      Gender gender = Gender.lookup.fromCode(subPatient.getSex());
      binding.sex.setText(gender != null ? gender.getLabel() : null);
      // A relation code with no match gives null and clears the relation field.
      Relation relation = Relation.lookup.fromCode(subPatient.getRelationWithPatient());
      binding.relation.setText(relation != null ? relation.getLabel() : null);
      int imageRes;
      // FEMALE gets the woman image; any other gender or an unmatched code gets the man image.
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

      // The gender image stands in while the photo loads and remains if the load fails.
      RequestBuilder<Drawable> request = Glide.with(binding.profileImage.getContext()).load(subPatient.getPhoto()).placeholder(imageRes).error(imageRes);
      request.into(binding.profileImage);
      // Phone actions are only wired up when the sub-patient has a number of their own.
      CharSequence mobileNum = subPatient.getSubPatientMobileNum();
      // Without its own number, the call and WhatsApp buttons have no listener and the number
      // field is blank.
      if (mobileNum != null && mobileNum.length() != 0) {
         binding.mobileNumber.setText(subPatient.getSubPatientMobileNum());
         binding.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               // The number is read when the button is tapped, from the SubPatient captured by
               // this bind.
               Uri uri = Uri.parse("tel:" + subPatient.getSubPatientMobileNum());
               Intent intent = new Intent("android.intent.action.DIAL", uri);
               SubPatientDetailActivity.this.startActivity(intent);
            }
         });
         binding.whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               WhatsAppLauncher launcher = WhatsAppLauncher.instance;
               String number = subPatient.getSubPatientMobileNum();
               // The check above already saw a non-empty number on this same object;
               // requireNonNull throws NullPointerException if the getter now returns null.
               Objects.requireNonNull(number);
               launcher.openWhatsApp(number, SubPatientDetailActivity.this);
            }
         });
      } else {
         // Clearing matters because binding repeats: if a later snapshot drops the number,
         // listeners from an earlier bind would otherwise still dial the old one.
         binding.mobileNumber.setText(null);
         binding.call.setOnClickListener(null);
         binding.whatsapp.setOnClickListener(null);
      }
   }

   @Override
   public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException error) {
      // Missing documents are ignored, leaving the previously bound values on screen; an error is
      // shown.
      if (error == null && snapshot != null) {
         SubPatient subPatient = snapshot.toObject(SubPatient.class);
         if (subPatient != null) {
            this.bindSubPatient(subPatient);
         }
      } else if (error != null) {
         // The message is fixed, so the actual exception is not shown or logged here.
         ToastHelper.instance.showLongToast("Something went wrong", this);
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      SubPatientDetailActivityBinding inflated = SubPatientDetailActivityBinding.inflate(this.getLayoutInflater());
      this.binding = inflated;
      this.setContentView(inflated.getRoot());
      Intent intent = this.getIntent();
      Bundle extras = intent.getExtras();
      if (extras != null) {
         // The keys are "KeyPatientId" and "KeySubPatientId", not the "key_patient_id" key that
         // PatientDetailActivity reads, so callers must use these exact names.
         String patientId = extras.getString("KeyPatientId");
         if (patientId != null) {
            // Reads the same intent's extras a second time to get the sub-patient id.
            intent = this.getIntent();
            extras = intent.getExtras();
            if (extras != null) {
               String subPatientId = extras.getString("KeySubPatientId");
               if (subPatientId != null) {
                  FirebaseFirestore.setLoggingEnabled(true);
                  FirebaseFirestore db = FirestoreKt.getFirestore(Firebase.INSTANCE);
                  this.firestore = db;
                  // The sub-patient lives in the "subpatients" subcollection of its parent
                  // patient's document, so both ids are needed to reach it.
                  this.subPatientRef = db.collection("patients").document(patientId).collection("subpatients").document(subPatientId);
                  return;
               }
            }

            // Reached when the patient id is present but the sub-patient id is not.
            throw new IllegalArgumentException("Must pass extra KeySubPatientId".toString());
         }
      }

      // Reached when there are no extras or no patient id, before the sub-patient id is checked.
      throw new IllegalArgumentException("Must pass extra KeyPatientId".toString());
   }

   @Override
   public void onStart() {
      super.onStart();
      // The first event carries the current document, and each later change brings a new one,
      // delivered on the main thread.
      this.listenerRegistration = this.subPatientRef.addSnapshotListener(this);
   }

   @Override
   public void onStop() {
      super.onStop();
      ListenerRegistration registration = this.listenerRegistration;
      if (registration != null) {
         // Detaching here stops updates and toasts while the screen is hidden.
         registration.remove();
      }

      // Reset so a later onStop without a new onStart does nothing.
      this.listenerRegistration = null;
   }
}
