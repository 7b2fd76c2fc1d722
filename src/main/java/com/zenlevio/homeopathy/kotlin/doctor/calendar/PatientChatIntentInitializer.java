/*
 * Fills the intent that opens chat with a given Patient; invoke delegates to populateIntent and
 * returns Unit, as the Kotlin Function1 shape requires.
 */
package com.zenlevio.homeopathy.kotlin.doctor.calendar;

import android.content.Intent;

import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PatientChatIntentInitializer extends Lambda<Unit> implements Function1<Intent, Unit> {
   final Patient patient;

   PatientChatIntentInitializer(Patient patient) {
      super(1);
      this.patient = patient;
   }

   @Override
   public Unit invoke(Intent intent) {
      this.populateIntent(intent);
      return Unit.INSTANCE;
   }

   public final void populateIntent(Intent intent) {
      // KeyPatientId carries the patient's mobile number, with the whole Patient as JSON under
      // KeyPatient.
      intent.putExtra("KeyIsPatient", false);
      intent.putExtra("KeyPatientId", this.patient.getMobileNum());
      IntentJsonExtensionsKt.putJsonExtraByName(intent, "KeyPatient", this.patient);
   }
}
