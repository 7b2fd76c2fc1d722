/*
 * Fills a patient profile intent with a booking's patient mobile number; invoke delegates to
 * populateIntent and returns Unit.
 */
package com.zenlevio.homeopathy.kotlin.doctor.calendar;

import android.content.Intent;

import com.zenlevio.homeopathy.kotlin.model.Booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

final class PatientProfileIntentInitializer extends Lambda<Unit> implements Function1<Intent, Unit> {
   final Booking booking;

   PatientProfileIntentInitializer(Booking booking) {
      super(1);
      this.booking = booking;
   }

   @Override
   public Unit invoke(Intent intent) {
      this.populateIntent(intent);
      return Unit.INSTANCE;
   }

   /**
    * Writes the same key_patient_id extra as PatientDetailIntentInitializer; a null booking or
    * patient number throws at requireNonNull.
    */
   public final void populateIntent(Intent intent) {
      String patientMobileNum;
      if (booking != null) {
         patientMobileNum = booking.getPatientMobileNum();
      } else {
         patientMobileNum = null;
      }

      Objects.requireNonNull(patientMobileNum);
      intent.putExtra("key_patient_id", patientMobileNum);
   }
}
