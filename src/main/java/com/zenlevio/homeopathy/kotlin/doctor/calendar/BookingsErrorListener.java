package com.zenlevio.homeopathy.kotlin.doctor.calendar;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure callback for the bookings query; it only logs, so the screen stays without tabs.
 */
final class BookingsErrorListener implements OnFailureListener {
   public static final BookingsErrorListener INSTANCE = new BookingsErrorListener();

   @Override
   public final void onFailure(Exception exception) {
      Log.i("Bookings Error", exception.toString());
   }
}
