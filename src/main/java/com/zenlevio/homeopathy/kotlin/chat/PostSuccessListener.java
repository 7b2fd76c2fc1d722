/*
 * Finishes a send after the chatlog entry is stored. It resets the input and the send button,
 * scrolls to the newest message and notifies the other side, with a notification body based on the
 * data type.
 */
package com.zenlevio.homeopathy.kotlin.chat;

import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.zenlevio.homeopathy.kotlin.util.Notifier;
import com.zenlevio.homeopathy.kotlin.util.ToastHelper;

import com.zenlevio.homoeopathy.R;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

final class PostSuccessListener implements OnSuccessListener<DocumentReference> {
   final PostMessageListener listener;

   PostSuccessListener(PostMessageListener listener) {
      this.listener = listener;
   }

   @Override
   public final void onSuccess(DocumentReference documentReference) {
      ToastHelper.instance.showLongToast("Posted Successfully", this.listener.activity);
      EditText messageInput = (EditText) this.listener.activity.findCachedView(R.id.messageInput);
      // The input is cleared only after both writes succeed, so text from a failed send stays in
      // the field.
      messageInput.setText(null);
      ImageView sendButton = (ImageView) this.listener.activity.findCachedView(R.id.send);
      sendButton.setClickable(true);
      ((RecyclerView) this.listener.activity.findCachedView(R.id.recycler)).scrollToPosition(0);
      // Stays empty for any data type other than 0 and 2.
      String message = "";
      switch(this.listener.dataType) {
      case 0:
         String text = this.listener.text;
         // Text sends always carry non-empty text, because setupSendButton checks it.
         Intrinsics.checkNotNull(text);
         message = text;
         break;
      case 1:
      default:
         break;
      case 2:
         message = "Voice Message";
      }

      Timber.d("Chat Notification Message: " + message);
      Timber.d("DoctorId: " + this.listener.activity.getDoctorId() + " , PatientId: " + this.listener.activity.getPatientId());
      // The patient side calls broadcastNotification with "chattodoctor" and needs only the
      // patient id. The doctor side calls sendNotificationToUser with "chattopatient" and needs
      // both ids. If a needed id is null, no notification is sent.
      if (this.listener.activity.isPatientView()) {
         if (this.listener.activity.getPatientId() != null) {
            Notifier notifier = Notifier.instance;
            String patientId = this.listener.activity.getPatientId();
            Intrinsics.checkNotNull(patientId);
            notifier.broadcastNotification("New Message", message, "chattodoctor", patientId);
         }
      } else if (this.listener.activity.getPatientId() != null && this.listener.activity.getDoctorId() != null) {
         Notifier notifier = Notifier.instance;
         String doctorId = this.listener.activity.getDoctorId();
         Intrinsics.checkNotNull(doctorId);
         String patientId = this.listener.activity.getPatientId();
         Intrinsics.checkNotNull(patientId);
         notifier.sendNotificationToUser("New Message", message, "chattopatient", doctorId, patientId);
      }

   }
}
