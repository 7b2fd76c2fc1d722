/*
 * Shows prophylactic dose advice for each zone, with the text taken from a remote-config JSON
 * string. onCreate sets the binding, the remote config and an optional patient from the intent,
 * then calls setupDoseList, which reads all three. setupDoseList fills the patient's zone header,
 * builds one dose per Zone constant from the JSON fields and hands the list to DoseAdapter. A
 * patient with a positive zone code fills the header, and no patient hides the header.
 */
package com.zenlevio.homeopathy.kotlin.patient.covid.prophylactic;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ktx.FirestoreKt;
import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;
import com.zenlevio.homeopathy.kotlin.commons.Zone;
import com.zenlevio.homeopathy.kotlin.model.CProphylacticDose;
import com.zenlevio.homeopathy.kotlin.model.Patient;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.ui.binding.CprophylacticActivityBinding;

import kotlin.NoWhenBranchMatchedException;

import java.util.ArrayList;

public final class CProphylacticActivity extends AppCompatActivity {
   /**
    * Assigned in onCreate before setupDoseList reads the prophylactic_treatment key.
    */
   private FirebaseRemoteConfig remoteConfig;
   private Patient patient;
   private CprophylacticActivityBinding binding;
   /**
    * Assigned in setupDoseList and replaced each time it runs.
    */
   public DoseAdapter doseAdapter;

   private final void setupDoseList() {
      this.updateZoneDisplay();
      // Each zone's text comes from its own field of this object, and the dosage text comes from
      // one shared field.
      JsonObject jsonObject = new GsonBuilder().create().fromJson(this.remoteConfig.getString("prophylactic_treatment"), JsonObject.class);
      ArrayList<CProphylacticDose> doses = new ArrayList<>();

      // Builds one dose per enum constant in declaration order, so the list has as many rows as
      // Zone has constants.
      for (Zone zone : Zone.values()) {
         CProphylacticDose dose = new CProphylacticDose();
         dose.setZoneId(zone.getCode());
         JsonElement mainText;
         switch (zone) {
         case RED:
            mainText = jsonObject.get("red_zone");
            break;
         case GREEN:
            mainText = jsonObject.get("green_zone");
            break;
         case CONTAINMENT:
            mainText = jsonObject.get("containment_zone");
            break;
         case CONTAINMENT_INFECTED_FAMILY:
            mainText = jsonObject.get("containment_infected_family_zone");
            break;
         default:
            // Reached only for a Zone constant with no case here, and it aborts the whole list
            // setup.
            throw new NoWhenBranchMatchedException();
         }

         dose.setMainText(mainText.getAsString());
         // Every zone gets the same dosage text, re-read from the object on each pass.
         JsonElement dosage = jsonObject.get("dosage");
         dose.setDosageText(dosage.getAsString());
         doses.add(dose);
      }

      this.doseAdapter = new DoseAdapter(this, doses);
      RecyclerView recycler = this.binding.recycler;
      recycler.setLayoutManager(new LinearLayoutManager(this));
      recycler.setAdapter(this.doseAdapter);

      // The info link is wired after the list, still inside setupDoseList.
      this.binding.covidInfo.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            CProphylacticActivity.this.openGovWebsite();
         }
      });
   }

   private final void openGovWebsite() {
      // Uses a generic VIEW intent, so the page opens in whichever app handles web links.
      Intent intent = new Intent("android.intent.action.VIEW");
      intent.setData(Uri.parse("https://www.mygov.in/covid-19"));
      this.startActivity(intent);
   }

   private final void updateZoneDisplay() {
      Patient patient = this.patient;
      // Zone codes of 0 or below count as no zone, and the header keeps its layout defaults. A
      // code of, say, 2 is mapped through Zone.lookup to its label and colour.
      if (patient != null && patient.getZone() > 0) {
         Zone zone = Zone.lookup.fromCode(patient.getZone());
         this.binding.zoneName.setText(zone.getLabel());
         this.binding.zoneName.setTextColor(this.getResources().getColor(zone.getColorRes()));
         this.binding.icon.setBackgroundColor(this.getResources().getColor(zone.getColorRes()));
      }

      // Only a missing patient hides the header. A patient with zone 0 leaves it visible but
      // unfilled.
      if (this.patient == null) {
         this.binding.yourZoneLay.setVisibility(View.GONE);
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.binding = CprophylacticActivityBinding.inflate(this.getLayoutInflater());
      this.setContentView(this.binding.getRoot());
      this.setSupportActionBar(this.binding.toolbar);
      this.remoteConfig = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE);
      Intent intent = this.getIntent();
      // The patient arrives as JSON under KeyPatient, and a null result is handled by
      // updateZoneDisplay.
      this.patient = IntentJsonExtensionsKt.getJsonExtraByName(intent, "KeyPatient", Patient.class);
      // Turns on Firestore debug logging for the process; this activity keeps no reference to the
      // Firestore instance.
      FirebaseFirestore.setLoggingEnabled(true);
      FirestoreKt.getFirestore(Firebase.INSTANCE);
      // Must come last, because it reads the binding, remoteConfig and patient set above.
      this.setupDoseList();
   }
}
