/*
 * Fills an Intent for the chat screen. It adds the patient's mobile number as the id and a false
 * patient flag, and passes the whole Patient under KeyPatient through
 * IntentJsonExtensionsKt.putJsonExtraByName.
 */
package com.zenlevio.homeopathy.kotlin.doctor.symptomaticpatients;

import android.content.Intent;

import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PatientIntentInit extends Lambda<Unit> implements Function1<Intent, Unit> {
    final Patient patient;

    PatientIntentInit(Patient patient) {
        super(1);
        this.patient = patient;
    }

    @Override
    public Unit invoke(Intent intent) {
        fillPatientExtras(intent);
        return Unit.INSTANCE;
    }

    public final void fillPatientExtras(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "$receiver");
        intent.putExtra("KeyIsPatient", false);
        // Unlike the history filler, nothing checks this number for null, so a null number is
        // stored as a null extra.
        intent.putExtra("KeyPatientId", this.patient.getMobileNum());
        IntentJsonExtensionsKt.putJsonExtraByName(intent, "KeyPatient", this.patient);
    }
}
