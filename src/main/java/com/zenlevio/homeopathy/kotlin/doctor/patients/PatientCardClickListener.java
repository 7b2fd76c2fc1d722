/*
 * Forwards a tap on a whole patient card to the action listener's patient callback, passing the
 * patient fixed when the row was bound.
 */
package com.zenlevio.homeopathy.kotlin.doctor.patients;

import android.view.View;

import com.zenlevio.homeopathy.kotlin.model.Patient;

final class PatientCardClickListener implements View.OnClickListener {
   final PatientListPagingAdapter.PatientActionListener listener;
   final Patient patient;

   PatientCardClickListener(PatientListPagingAdapter.PatientActionListener listener , Patient patient) {
      this.listener = listener;
      this.patient = patient;
   }

   @Override
   public final void onClick(View it) {
      // With no listener, the tap is ignored.
      if(this.listener != null) {
         this.listener.onPatientClick(this.patient);
      }

   }
}
