package com.zenlevio.homeopathy.kotlin.doctor.patients;

import androidx.lifecycle.ViewModel;

public final class PatientListViewModel extends ViewModel {
   private PatientFilter holder;

   public PatientListViewModel() {
      // Each new view model starts from the default filter.
      this.holder = PatientFilter.Companion.getDefault();
   }

   public final void setHolder(PatientFilter holder) {
      this.holder = holder;
   }
}
