/*
 * Puts the chosen patient into an Intent as JSON under KeyPatient; PatientListActivity uses it
 * when it launches the SMS screen in send-SMS mode. invoke only delegates to applySelectExtras and
 * returns Unit, so the object can be called as a Kotlin one-argument function.
 */
package com.zenlevio.homeopathy.kotlin.doctor.patients;

import android.content.Intent;

import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PatientSelectIntent
  extends Lambda<Unit> implements Function1<Intent, Unit> {
  final Patient patient;

  PatientSelectIntent(Patient patient) {
    super(1);
    this.patient = patient;
  }

  @Override
  public Unit invoke(Intent intent) {
    applySelectExtras(intent);
    return Unit.INSTANCE;
  }

  public final void applySelectExtras(Intent intent) {
    IntentJsonExtensionsKt.putJsonExtraByName(intent, "KeyPatient", this.patient);
  }
}
