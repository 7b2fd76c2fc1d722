/*
 * Forwards a tap on a patient row's options icon to the action listener's options callback,
 * passing the patient fixed at construction.
 */
package com.zenlevio.homeopathy.kotlin.doctor.patients;

import android.view.View;

import com.zenlevio.homeopathy.kotlin.model.Patient;

final class OptionsIconClickListener implements View.OnClickListener {
   final PatientListPagingAdapter.PatientActionListener listener;
   final Patient patient;

   OptionsIconClickListener(PatientListPagingAdapter.PatientActionListener listener , Patient patient) {
      this.listener = listener;
      this.patient = patient;
   }

   @Override
   public final void onClick(View it) {
      // With no listener, the tap does nothing.
      if(this.listener != null) {
         this.listener.onOptionsClick(this.patient);
      }

   }
}
