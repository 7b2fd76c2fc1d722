package com.zenlevio.homeopathy.kotlin.doctor.calendar;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.zenlevio.homeopathy.kotlin.util.ToastHelper;

/**
 * Failure callback for the bookings query; the screen stays without tabs, so the user is told.
 */
final class BookingsErrorListener implements OnFailureListener {
   private final Context context;

   BookingsErrorListener(Context context) {
      this.context = context;
   }

   @Override
   public final void onFailure(Exception exception) {
      Log.i("Bookings Error", exception.toString());
      ToastHelper.instance.showLongToast("Something went wrong. Please try again later.", context);
   }
}
