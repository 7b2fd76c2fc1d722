/*
 * Implements Kotlin's (Intent) -> Unit so that PastBookingsActivity can fill a patient-detail
 * intent through invoke.
 */
package com.zenlevio.homeopathy.kotlin.doctor.calendar.pastbookings;

import android.content.Intent;

import com.zenlevio.homeopathy.kotlin.model.Booking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

// Fills the intent that opens the patient's details for a booking.
final class PatientDetailLauncher implements Function1<Intent, Unit> {
    final Booking booking;

    PatientDetailLauncher(Booking booking) {
        this.booking = booking;
    }

    @Override
    public Unit invoke(Intent intent) {
        // A null booking and a booking without a mobile number both end in NullPointerException
        // from requireNonNull, before the extra is written. This screen's key is key_patient_id.
        String patientMobileNum = booking != null ? booking.getPatientMobileNum() : null;
        intent.putExtra("key_patient_id", Objects.requireNonNull(patientMobileNum));
        return Unit.INSTANCE;
    }
}
