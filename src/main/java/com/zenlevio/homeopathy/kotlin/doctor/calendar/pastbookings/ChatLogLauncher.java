/*
 * Used as an Intent initializer of Kotlin type (Intent) -> Unit: invoke writes three extras and
 * returns Unit.INSTANCE.
 */
package com.zenlevio.homeopathy.kotlin.doctor.calendar.pastbookings;

import android.content.Intent;

import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;
import com.zenlevio.homeopathy.kotlin.model.Patient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Fills the intent that opens the chat with a patient.
final class ChatLogLauncher implements Function1<Intent, Unit> {
    final Patient patient;

    ChatLogLauncher(Patient patient) {
        this.patient = patient;
    }

    @Override
    public Unit invoke(Intent intent) {
        intent.putExtra("KeyIsPatient", false);
        // KeyPatientId carries the patient's mobile number, and the whole Patient object is also
        // attached as JSON under KeyPatient.
        intent.putExtra("KeyPatientId", patient.getMobileNum());
        IntentJsonExtensionsKt.putJsonExtraByName(intent, "KeyPatient", patient);
        return Unit.INSTANCE;
    }
}
