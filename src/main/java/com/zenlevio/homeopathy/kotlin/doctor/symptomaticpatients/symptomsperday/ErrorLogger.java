/*
 * Logs the exception of a failed Google Play Services task at debug level through Timber; its
 * shared INSTANCE serves as the Firestore query's failure listener.
 */
package com.zenlevio.homeopathy.kotlin.doctor.symptomaticpatients.symptomsperday;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

final class ErrorLogger implements OnFailureListener {

    ErrorLogger() {
    }

    @Override
    public final void onFailure(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "it");
        Timber.d(exception.toString());
    }

    public static final ErrorLogger INSTANCE = new ErrorLogger();
}
