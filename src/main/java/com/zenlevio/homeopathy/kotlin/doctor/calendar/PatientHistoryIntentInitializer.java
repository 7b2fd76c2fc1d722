/*
 * Fills the intent for a booking's patient timeline; invoke delegates to populateIntent and
 * returns Unit.
 */
package com.zenlevio.homeopathy.kotlin.doctor.calendar;

import android.content.Intent;

import com.zenlevio.homeopathy.kotlin.model.Booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

final class PatientHistoryIntentInitializer extends Lambda<Unit> implements Function1<Intent, Unit> {
   final Booking booking;

   PatientHistoryIntentInitializer(Booking booking) {
      super(1);
      this.booking = booking;
   }

   @Override
   public Unit invoke(Intent intent) {
      this.populateIntent(intent);
      return Unit.INSTANCE;
   }

   /**
    * The patient number is required and always written, together with KeyIsPatient false and
    * KeyTimelineDataType 1. KeySubPatientId is added only for a sub-patient booking, which must
    * then carry a sub-patient id or requireNonNull throws.
    */
   public final void populateIntent(Intent intent) {
      String patientMobileNum = this.booking.getPatientMobileNum();
      Objects.requireNonNull(patientMobileNum);
      intent.putExtra("KeyPatientId", patientMobileNum);
      intent.putExtra("KeyIsPatient", false);
      intent.putExtra("KeyTimelineDataType", 1);
      if (this.booking.isSubPatient()) {
         String subPatientId = this.booking.getSubPatientId();
         Objects.requireNonNull(subPatientId);
         intent.putExtra("KeySubPatientId", subPatientId);
      }
   }
}
