package com.zenlevio.homeopathy.kotlin.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlevio.homeopathy.kotlin.doctor.patients.PatientListPagingAdapter;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.model.pojo.SmsData;
import com.zenlevio.homeopathy.kotlin.util.FirebaseHelper;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;
import com.zenlevio.homeopathy.kotlin.util.SmsSender;
import com.zenlevio.homeopathy.kotlin.util.ToastHelper;
import com.zenlevio.homoeopathy.R;

import app.ui.binding.SendSmsActivityBinding;

/**
 * Shows the patient passed as JSON under "KeyPatient" and sends the typed text to their mobile
 * number as an SMS.
 */
public final class SendSmsActivity extends AppCompatActivity {
  private SendSmsActivityBinding binding;
  private Patient patient;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.binding = SendSmsActivityBinding.inflate(getLayoutInflater());
    setContentView(this.binding.getRoot());
    setSupportActionBar(this.binding.toolbar);
    // A patient must be passed under KeyPatient; both the card and the send action read it.
    this.patient = IntentJsonExtensionsKt.getJsonExtraByName(getIntent(), "KeyPatient", Patient.class);
    // The patient's card as in the list, without the options icon; a null listener ignores taps.
    new PatientListPagingAdapter.PatientViewHolder(this.binding.patientView).bind(this.patient, false, null);
    // Only text goes by SMS.
    findViewById(R.id.sendVoice).setVisibility(View.GONE);
    findViewById(R.id.send).setOnClickListener(view -> {
      String message = ((EditText) findViewById(R.id.messageInput)).getText().toString();
      // Empty text keeps the screen open and sends nothing. A message of only spaces is still
      // sent.
      if (message.length() == 0) {
        return;
      }
      // Type 0: a plain message, sent as typed.
      SmsSender.INSTANCE.sendSms(FirebaseHelper.getFunctions(), new SmsData(0, this.patient.getMobileNum(), message, null, null, null, null, null));
      // Shown as soon as sendSms returns, without waiting for any delivery result.
      ToastHelper.instance.showShortToast("SMS sent", this);
      finish();
    });
  }
}
