/*
 * Keeps one boolean, false until set, in a ViewModel so it outlives configuration changes.
 */
package com.zenlevio.homeopathy.kotlin.patient;

import androidx.lifecycle.ViewModel;

public final class FlagViewModel extends ViewModel {

   private boolean flag;

   public final boolean getFlag() {
      return this.flag;
   }

   public final void setFlag(boolean flag) {
      this.flag = flag;
   }
}
