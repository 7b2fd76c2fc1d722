/*
 * Fills an Intent for the patient-history screen. invoke forwards to fillHistoryExtras, which
 * stores the patient's mobile number as the patient id and sets the patient flag to false.
 */
package com.zenlevio.homeopathy.kotlin.doctor.symptomaticpatients;

import android.content.Intent;

import com.zenlevio.homeopathy.kotlin.model.Patient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PatientHistoryIntentInit extends Lambda<Unit> implements Function1<Intent, Unit> {
    final Patient patient;

    PatientHistoryIntentInit(Patient patient) {
        super(1);
        this.patient = patient;
    }

    @Override
    public Unit invoke(Intent intent) {
        fillHistoryExtras(intent);
        return Unit.INSTANCE;
    }

    public final void fillHistoryExtras(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "$receiver");
        String mobileNum = this.patient.getMobileNum();
        // A null mobile number throws here, before any extra is written, so the intent is never
        // left half filled.
        Intrinsics.checkNotNull(mobileNum);
        intent.putExtra("KeyPatientId", mobileNum);
        intent.putExtra("KeyIsPatient", false);
    }
}
