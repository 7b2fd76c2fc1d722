package com.zenlevio.homeopathy.kotlin.patient.profiles;

import com.google.android.gms.tasks.OnFailureListener;

final class BookingDataFailureListener implements OnFailureListener {
    public static final BookingDataFailureListener INSTANCE = new BookingDataFailureListener();

    @Override
    public final void onFailure(Exception it) {
        // Only logs the failure; the slider keeps whatever pages it had, or none if the first load
        // fails.
        m.a.a_2.a("Get Booking Data Failure: " + it.toString());
    }
}
