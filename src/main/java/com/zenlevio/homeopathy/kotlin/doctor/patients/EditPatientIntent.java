/*
 * Fills an Intent for opening the patient registration screen in edit mode: the patient goes in as
 * JSON under KeyPatient, along with KeyIsPatient false, KeyRegistrationType 0 and KeyIsEditPatient
 * true. PatientListActivity creates one for each options tap and calls invoke on it before
 * starting the activity.
 */
package com.zenlevio.homeopathy.kotlin.doctor.patients;

import android.content.Intent;

import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class EditPatientIntent
  extends Lambda<Unit> implements Function1<Intent, Unit> {
  final Patient patient;

  EditPatientIntent(Patient patient) {
    super(1);
    this.patient = patient;
  }

  @Override
  public Unit invoke(Intent intent) {
    applyEditExtras(intent);
    return Unit.INSTANCE;
  }

  public final void applyEditExtras(Intent intent) {
    IntentJsonExtensionsKt.putJsonExtraByName(intent, "KeyPatient", this.patient);
    intent.putExtra("KeyIsPatient", false);
    intent.putExtra("KeyRegistrationType", 0);
    intent.putExtra("KeyIsEditPatient", true);
  }
}
