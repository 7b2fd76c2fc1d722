/*
 * Runs after the chat summary write succeeds and appends the message as a new entry in the chatlog
 * subcollection of chat/<patientId>. It carries the message fields and the timestamp captured by
 * sendChatMessage, and reads the ids, the side and Firestore from the activity when the callback
 * runs. It then hands the outcome to PostSuccessListener or PostFailureListener, both of which
 * reach the activity through this listener.
 */
package com.zenlevio.homeopathy.kotlin.chat;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenlevio.homeopathy.kotlin.model.ChatLog;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

final class PostMessageListener implements OnSuccessListener<Void> {
   final ChatLogActivity activity;
   final Date dateAdded;
   final int dataType;
   final String text;
   final String typeUrl;

   PostMessageListener(ChatLogActivity activity, int dataType, String text, String typeUrl, Date dateAdded) {
      this.activity = activity;
      this.dataType = dataType;
      this.text = text;
      this.typeUrl = typeUrl;
      this.dateAdded = dateAdded;
   }

   @Override
   public final void onSuccess(Void it) {
      ChatLog chatLog = new ChatLog();
      chatLog.setDataType(this.dataType);
      chatLog.setText(this.text);
      chatLog.setTypeUrl(this.typeUrl);
      chatLog.setDateAdded(this.dateAdded);
      // 1 when posted by the doctor, 0 when posted by the patient
      chatLog.setPostedBy(!this.activity.isPatientView() ? 1 : 0);
      chatLog.setDoctorId(this.activity.getDoctorId());
      chatLog.setPatientId(this.activity.getPatientId());
      FirebaseFirestore db = this.activity.getFirestore();
      CollectionReference chats = db.collection("chat");
      String chatId = this.activity.getPatientId();
      Intrinsics.checkNotNull(chatId);
      // add() creates a new document with a generated id, so each call stores a separate entry.
      chats.document(chatId).collection("chatlog").add(chatLog).addOnSuccessListener(new PostSuccessListener(this)).addOnFailureListener(new PostFailureListener(this));
   }
}
