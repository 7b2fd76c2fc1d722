/*
 * Fills the intent that opens patient details with a booking's patient mobile number; invoke
 * delegates to populateIntent and returns Unit.
 */
package com.zenlevio.homeopathy.kotlin.doctor.calendar;

import android.content.Intent;

import com.zenlevio.homeopathy.kotlin.model.Booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

final class PatientDetailIntentInitializer extends Lambda<Unit> implements Function1<Intent, Unit> {
   final Booking booking;

   PatientDetailIntentInitializer(Booking booking) {
      super(1);
      this.booking = booking;
   }

   @Override
   public Unit invoke(Intent intent) {
      this.populateIntent(intent);
      return Unit.INSTANCE;
   }

   /**
    * A null booking, or a booking with no patient number, throws at requireNonNull; key_patient_id
    * is the same key PatientProfileIntentInitializer writes.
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
