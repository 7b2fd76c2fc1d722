package com.zenlevio.homeopathy.kotlin.doctor.patients;

import androidx.lifecycle.ViewModel;

public final class PatientListViewModel extends ViewModel {

   public PatientListViewModel() {
      // Resets the shared default filter whenever a new view model is created.
      PatientFilter.defaultFilter.reset();
   }

   public final void setHolder(PatientFilter holder) {
   }
}
