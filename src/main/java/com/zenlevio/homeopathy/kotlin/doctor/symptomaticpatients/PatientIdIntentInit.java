/*
 * Fills an Intent for the patient-detail screen from a symptom. It puts the symptom's patient
 * mobile number under the lowercase key key_patient_id, not the KeyPatientId key used by the other
 * intent fillers here.
 */
package com.zenlevio.homeopathy.kotlin.doctor.symptomaticpatients;

import android.content.Intent;

import com.zenlevio.homeopathy.kotlin.model.Symptom;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PatientIdIntentInit extends Lambda<Unit> implements Function1<Intent, Unit> {
    final Symptom symptom;

    PatientIdIntentInit(Symptom symptom) {
        super(1);
        this.symptom = symptom;
    }

    @Override
    public Unit invoke(Intent intent) {
        fillPatientIdExtras(intent);
        return Unit.INSTANCE;
    }

    public final void fillPatientIdExtras(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "$receiver");
        Symptom symptom = this.symptom;
        // A null symptom and a symptom without a number both end as null here, and both throw at
        // the next check.
        String patientMobileNum = symptom != null ? symptom.getPatientMobileNum() : null;
        Intrinsics.checkNotNull(patientMobileNum);
        intent.putExtra("key_patient_id", patientMobileNum);
    }
}
