/*
 * Shows one patient's chat, read from the "chatlog" subcollection of Firestore document
 * chat/<patientId>, newest first and capped at 60 entries, and lets the user post text or, on the
 * doctor side, voice messages. A send is a chain of callbacks. This activity overwrites the
 * summary document chat/<patientId>. On success, PostMessageListener adds the chatlog entry, and
 * PostSuccessListener then resets the input and sends a notification. The patient id from the
 * intent is the chat document id and must be non-null, or onCreate throws. The adapter listens
 * only between onStart and onStop, and views are looked up through a per-activity cache.
 */
package com.zenlevio.homeopathy.kotlin.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.ktx.AuthKt;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.ktx.FirestoreKt;
import com.google.firebase.ktx.Firebase;
import com.zenlevio.homeopathy.kotlin.model.Chat;
import com.zenlevio.homeopathy.kotlin.model.ChatLog;
import com.zenlevio.homeopathy.kotlin.model.Patient;
import com.zenlevio.homeopathy.kotlin.util.AudioIntentHelper;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;
import com.zenlevio.homeopathy.kotlin.util.KeyboardHelper;
import com.zenlevio.homeopathy.kotlin.util.ToastHelper;

import com.zenlevio.homoeopathy.R;
import app.ui.binding.ChatLogActivityBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.HashMap;
import timber.log.Timber;

public final class ChatLogActivity extends AppCompatActivity implements ChatLogAdapter.ChatLogListener {
   public ChatLogAdapter adapter;
   /**
    * Chat summary passed as JSON under "KeyChat". It may be null, and is used for the patient's
    * name, photo and sex only when no Patient was passed.
    */
   private Chat chat;
   private ChatLogActivityBinding binding;
   /**
    * Read by PostMessageListener and PostSuccessListener; may stay null on the patient side.
    */
   private String doctorId;
   public FirebaseFirestore firestore;
   /**
    * Defaults to true when "KeyIsPatient" is absent. It decides voice button visibility, the
    * postedBy value and which notification is sent.
    */
   private boolean isPatient = true;
   /**
    * Doubles as the chat document id; every Firestore path in the send chain is built from it.
    */
   private String patientId;
   private Patient patient;
   public Query query;
   /**
    * Created lazily on the first findCachedView call.
    */
   private HashMap viewCache;

   /**
    * Only non-empty text is sent, always as data type 0; an empty or null input is ignored and the
    * button stays clickable.
    */
   private final void setupSendButton() {
      ((ImageView) this.findCachedView(R.id.send)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            EditText messageInput = (EditText) ChatLogActivity.this.findCachedView(R.id.messageInput);
            Editable editable = messageInput.getText();
            String message = null;
            if (editable != null) {
               message = editable.toString();
            }

            if (message != null && message.length() != 0) {
               ImageView sendButton = (ImageView) ChatLogActivity.this.findCachedView(R.id.send);
               // The button is made clickable again once the send has succeeded or failed.
               sendButton.setClickable(false);
               KeyboardHelper keyboardHelper = KeyboardHelper.instance;
               RelativeLayout root = ChatLogActivity.this.binding.getRoot();
               // The keyboard is hidden before the asynchronous write starts, not after it
               // finishes.
               keyboardHelper.hideKeyboard(root, ChatLogActivity.this);
               ChatLogActivity.this.sendChatMessage(0, message, null);
            }
         }
      });
   }

   /**
    * set() without merge options replaces the whole summary document, so it keeps only the fields
    * filled in here. The one Date is reused as the chatlog's dateAdded through
    * PostMessageListener.
    */
   private final void sendChatMessage(int dataType, String text, String typeUrl) {
      Date dateNow = new Date();
      Chat chat = new Chat();
      chat.setPatientId(this.patientId);
      // A voice message has no text; the preview names it as its notification does.
      chat.setLatestText(dataType == 2 ? "Voice Message" : text);
      chat.setDateUpdated(dateNow);
      // Patient details come from the Patient extra first, then from the Chat extra. With neither,
      // the patient id is used as the name and photo and sex are left unset.
      if (this.patient != null) {
         Patient currentPatient = this.patient;
         Intrinsics.checkNotNull(currentPatient);
         chat.setPatientName(currentPatient.getName());
         currentPatient = this.patient;
         Intrinsics.checkNotNull(currentPatient);
         chat.setPatientPhoto(currentPatient.getPhoto());
         currentPatient = this.patient;
         Intrinsics.checkNotNull(currentPatient);
         chat.setPatientSex(currentPatient.getSex());
      } else {
         Chat existingChat = this.chat;
         if (existingChat == null) {
            chat.setPatientName(this.patientId);
         } else {
            existingChat = this.chat;
            Intrinsics.checkNotNull(existingChat);
            chat.setPatientName(existingChat.getPatientName());
            existingChat = this.chat;
            Intrinsics.checkNotNull(existingChat);
            chat.setPatientPhoto(existingChat.getPatientPhoto());
            existingChat = this.chat;
            Intrinsics.checkNotNull(existingChat);
            chat.setPatientSex(existingChat.getPatientSex());
         }
      }

      FirebaseFirestore db = this.firestore;
      CollectionReference chats = db.collection("chat");
      String chatId = this.patientId;
      Intrinsics.checkNotNull(chatId);
      // The chatlog entry is written only after the summary write succeeds. On failure no chatlog
      // entry is added, and the input text stays in place for another try.
      chats.document(chatId).set(chat).addOnSuccessListener(new PostMessageListener(this, dataType, text, typeUrl, dateNow)).addOnFailureListener(new OnFailureListener() {
         @Override
         public final void onFailure(Exception it) {
            ToastHelper.instance.showLongToast("Something went wrong", ChatLogActivity.this);
            ((ImageView) ChatLogActivity.this.findCachedView(R.id.send)).setClickable(true);
         }
      });
   }

   /**
    * Views come from the content view set in onCreate, so call this only after that. A null lookup
    * is stored but reads as a miss, so it is retried on the next call.
    */
   public View findCachedView(int viewId) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View) this.viewCache.get(viewId);
      if (view == null) {
         view = this.findViewById(viewId);
         this.viewCache.put(viewId, view);
      }

      return view;
   }

   /**
    * These getters let the listener classes read the activity's state when their callbacks run,
    * not when the send began.
    */
   public final String getDoctorId() {
      return this.doctorId;
   }

   public final FirebaseFirestore getFirestore() {
      return this.firestore;
   }

   public final String getPatientId() {
      return this.patientId;
   }

   public final boolean isPatientView() {
      return this.isPatient;
   }

   @Override
   public void onVoiceClick(ChatLog item) {
      // Data type 2 is a voice message
      if (item.getDataType() == 2) {
         AudioIntentHelper audioHelper = AudioIntentHelper.instance;
         String typeUrl = item.getTypeUrl();
         Intrinsics.checkNotNull(typeUrl);
         audioHelper.playAudio(typeUrl, this);
      }

   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // 2001 is the request code of the voice recording screen
      if (requestCode == 2001 && resultCode == Activity.RESULT_OK) {
         // The recording screen returns its upload URL as "downloadUrl". If no Intent comes back,
         // the voice message is still sent with a null URL.
         this.sendChatMessage(2, null, data != null ? data.getStringExtra("downloadUrl") : null);
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The binding must be set as the content view before findCachedView can find anything.
      this.binding = ChatLogActivityBinding.inflate(this.getLayoutInflater());
      this.setContentView(this.binding.getRoot());
      this.setSupportActionBar(this.binding.toolbar);
      this.isPatient = this.getIntent().getBooleanExtra("KeyIsPatient", true);
      this.doctorId = this.getIntent().getStringExtra("KeyDoctorId");
      this.patientId = this.getIntent().getStringExtra("KeyPatientId");
      Intent intent = this.getIntent();
      // Both JSON extras may be absent, leaving patient or chat null; sendChatMessage handles each
      // case.
      this.patient = (Patient) IntentJsonExtensionsKt.getJsonExtraByName(intent, "KeyPatient", Patient.class);
      intent = this.getIntent();
      this.chat = (Chat) IntentJsonExtensionsKt.getJsonExtraByName(intent, "KeyChat", Chat.class);
      // A doctor opened without a doctor id falls back to the signed-in user's phone number (a
      // doctor's id), which stays null when no user is signed in.
      if (!this.isPatient && this.doctorId == null) {
         FirebaseUser user = AuthKt.getAuth(Firebase.INSTANCE).getCurrentUser();
         this.doctorId = user != null ? user.getPhoneNumber() : null;
      }

      // Turns on Firestore's debug logging for the whole process.
      FirebaseFirestore.setLoggingEnabled(true);
      this.firestore = FirestoreKt.getFirestore(Firebase.INSTANCE);
      Timber.d(String.valueOf(this.getIntent().getExtras()));
      FirebaseFirestore db = this.firestore;
      CollectionReference chats = db.collection("chat");
      String chatId = this.patientId;
      // Throws if "KeyPatientId" was not in the intent, before any view or adapter is set up.
      Intrinsics.checkNotNull(chatId);
      // Descending order puts the newest message at position 0, which PostSuccessListener scrolls
      // to after a send. Anything older than the 60 newest is not shown.
      Query chatLogQuery = chats.document(chatId).collection("chatlog").orderBy("dateAdded", Query.Direction.DESCENDING).limit(60);
      this.query = chatLogQuery;

      this.adapter = new ChatLogAdapter(chatLogQuery, this.isPatient, this) {
         @Override
         public void onDataChanged() {
            // Toggles between the list and the empty placeholder each time the query results change.
            if (this.getItemCount() == 0) {
               ViewGroup recycler = ChatLogActivity.this.binding.recycler;
               recycler.setVisibility(View.GONE);
               LinearLayout viewEmpty = ChatLogActivity.this.binding.viewEmpty;
               viewEmpty.setVisibility(View.VISIBLE);
            } else {
               ViewGroup recycler = ChatLogActivity.this.binding.recycler;
               recycler.setVisibility(View.VISIBLE);
               LinearLayout viewEmpty = ChatLogActivity.this.binding.viewEmpty;
               viewEmpty.setVisibility(View.GONE);
            }

         }

         @Override
         public void onError(FirebaseFirestoreException e) {
            // A listen failure only shows a message; the list keeps whatever it last displayed.
            Snackbar.make(ChatLogActivity.this.binding.getRoot(), "Something went wrong.", Snackbar.LENGTH_LONG).show();
         }
      };
      ImageView sendVoice;
      // Only the doctor side can record and send voice messages.
      if (this.isPatient) {
         sendVoice = (ImageView) this.findCachedView(R.id.sendVoice);
         sendVoice.setVisibility(View.GONE);
      } else {
         sendVoice = (ImageView) this.findCachedView(R.id.sendVoice);
         sendVoice.setVisibility(View.VISIBLE);
         ((ImageView) this.findCachedView(R.id.sendVoice)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               Activity activity = ChatLogActivity.this;
               Function1<Intent, Unit> configurer = IntentConfigurer.instance;
               Intent recordIntent = new Intent(activity, RecordAudioActivity.class);
               configurer.invoke(recordIntent);
               // The three-argument startActivityForResult with an options Bundle exists only from
               // API 16.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                  activity.startActivityForResult(recordIntent, 2001, null);
               } else {
                  activity.startActivityForResult(recordIntent, 2001);
               }

            }
         });
      }

      // Default vertical, non-reversed layout: the newest message sits at the top.
      LinearLayoutManager layoutManager = new LinearLayoutManager(this);
      RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recycler);
      recyclerView.setLayoutManager(layoutManager);
      recyclerView = (RecyclerView) this.findCachedView(R.id.recycler);
      recyclerView.setAdapter(this.adapter);
      this.setupSendButton();
   }

   @Override
   public void onStart() {
      super.onStart();
      // Bound to the visible lifetime, so no snapshot updates arrive while the activity is
      // stopped.
      this.adapter.startListening();
   }

   @Override
   public void onStop() {
      super.onStop();
      this.adapter.stopListening();
   }
}
