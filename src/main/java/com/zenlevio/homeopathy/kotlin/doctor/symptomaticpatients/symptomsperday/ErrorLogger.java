package com.zenlevio.homeopathy.kotlin.doctor.symptomaticpatients.symptomsperday;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared failure handler that only logs the exception text and does not retry or notify the user.
 */
final class ErrorLogger implements OnFailureListener {

    ErrorLogger() {
    }

    @Override
    public final void onFailure(Exception exception) {
        Intrinsics.e(exception, "it");
        m.a.a_2.a(exception.toString());
    }

    public static final ErrorLogger INSTANCE = new ErrorLogger();
}
