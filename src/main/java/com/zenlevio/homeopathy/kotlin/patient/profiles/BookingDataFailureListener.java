/*
 * A single shared, stateless failure listener that logs the exception at debug level through
 * Timber; the profile slider attaches it to its sub patient query.
 */
package com.zenlevio.homeopathy.kotlin.patient.profiles;

import com.google.android.gms.tasks.OnFailureListener;
import timber.log.Timber;

final class BookingDataFailureListener implements OnFailureListener {
    public static final BookingDataFailureListener INSTANCE = new BookingDataFailureListener();

    @Override
    public final void onFailure(Exception it) {
        Timber.d("Get Booking Data Failure: " + it.toString());
    }
}
