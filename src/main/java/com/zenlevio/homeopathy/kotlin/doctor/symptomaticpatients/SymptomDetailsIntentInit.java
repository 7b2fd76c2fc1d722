/*
 * Fills an Intent for the per-day symptom screen. The symptom object goes under KeySymptom through
 * IntentJsonExtensionsKt.putJsonExtraByName, and its Firestore document id goes under
 * KeySymptomId.
 */
package com.zenlevio.homeopathy.kotlin.doctor.symptomaticpatients;

import android.content.Intent;

import com.zenlevio.homeopathy.kotlin.model.Symptom;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SymptomDetailsIntentInit extends Lambda<Unit> implements Function1<Intent, Unit> {
    final Symptom symptom;
    /**
     * Held apart from the symptom because the adapter takes the id from DocumentSnapshot.getId(),
     * not from the Symptom object.
     */
    final String symptomId;

    SymptomDetailsIntentInit(Symptom symptom, String symptomId) {
        super(1);
        this.symptom = symptom;
        this.symptomId = symptomId;
    }

    @Override
    public Unit invoke(Intent intent) {
        fillSymptomExtras(intent);
        return Unit.INSTANCE;
    }

    public final void fillSymptomExtras(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "$receiver");
        IntentJsonExtensionsKt.putJsonExtraByName(intent, "KeySymptom", this.symptom);
        intent.putExtra("KeySymptomId", this.symptomId);
    }
}
