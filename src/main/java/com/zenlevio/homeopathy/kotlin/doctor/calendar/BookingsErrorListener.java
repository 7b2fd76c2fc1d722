package com.zenlevio.homeopathy.kotlin.doctor.calendar;

import android.util.Log;

import d.d.a.b.j.f_2;

/**
 * Failure callback for the bookings query; it only logs, so the screen stays without tabs.
 */
final class BookingsErrorListener implements f_2 {
   public static final BookingsErrorListener INSTANCE = new BookingsErrorListener();

   @Override
   public final void g(Exception exception) {
      Log.i("Bookings Error", exception.toString());
   }
}
