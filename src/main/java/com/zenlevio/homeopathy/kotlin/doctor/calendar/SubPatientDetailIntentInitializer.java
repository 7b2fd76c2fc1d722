/*
 * Fills the intent for a sub-patient's detail screen with the patient number and the sub-patient
 * id; invoke delegates to populateIntent and returns Unit.
 */
package com.zenlevio.homeopathy.kotlin.doctor.calendar;

import android.content.Intent;

import com.zenlevio.homeopathy.kotlin.model.Booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

final class SubPatientDetailIntentInitializer extends Lambda<Unit> implements Function1<Intent, Unit> {
   final Booking booking;

   SubPatientDetailIntentInitializer(Booking booking) {
      super(1);
      this.booking = booking;
   }

   @Override
   public Unit invoke(Intent intent) {
      this.populateIntent(intent);
      return Unit.INSTANCE;
   }

   /**
    * The patient number is required, but the sub-patient id is put as it is and may be null; a
    * null booking throws at requireNonNull before the sub-patient id is read.
    */
   public final void populateIntent(Intent intent) {
      String patientMobileNum;
      if (booking != null) {
         patientMobileNum = booking.getPatientMobileNum();
      } else {
         patientMobileNum = null;
      }

      Objects.requireNonNull(patientMobileNum);
      intent.putExtra("KeyPatientId", patientMobileNum);
      intent.putExtra("KeySubPatientId", booking.getSubPatientId());
   }
}
