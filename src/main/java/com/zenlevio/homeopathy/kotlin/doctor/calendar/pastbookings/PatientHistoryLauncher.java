/*
 * Implements Kotlin's (Intent) -> Unit so that PastBookingsActivity can fill a history intent with
 * the patient's mobile number and a false KeyIsPatient flag.
 */
package com.zenlevio.homeopathy.kotlin.doctor.calendar.pastbookings;

import android.content.Intent;

import com.zenlevio.homeopathy.kotlin.model.Patient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

// Fills the intent that opens a patient's history.
final class PatientHistoryLauncher implements Function1<Intent, Unit> {
    final Patient patient;

    PatientHistoryLauncher(Patient patient) {
        this.patient = patient;
    }

    @Override
    public Unit invoke(Intent intent) {
        // requireNonNull throws when the patient has no mobile number, before either extra is
        // written.
        intent.putExtra("KeyPatientId", Objects.requireNonNull(patient.getMobileNum()));
        intent.putExtra("KeyIsPatient", false);
        return Unit.INSTANCE;
    }
}
