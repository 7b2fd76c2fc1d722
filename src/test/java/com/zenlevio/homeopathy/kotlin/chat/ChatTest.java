/*
 * Covers chat between a patient and the doctor account under Robolectric. A text message goes from
 * the patient's home tile to the doctor's inbox and log, and a reply comes back. A recorded voice
 * clip is uploaded, posted and played. The tests switch the signed-in phone between patient and
 * doctor, drive screens through Launcher, and read the chatlog subcollection under the patient's
 * chat document. Recording and playback rely on Robolectric's media shadows, fed a file written by
 * hand or an exception registered in advance.
 */
package com.zenlevio.homeopathy.kotlin.chat;

import static com.zenlevio.homeopathy.kotlin.doctor.Screens.DB;
import static com.zenlevio.homeopathy.kotlin.Launcher.idle;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.lastNotification;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.seedPatient;
import static com.zenlevio.homeopathy.kotlin.doctor.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.Query;
import com.google.firebase.messaging.RemoteMessage;
import com.zenlevio.homeopathy.kotlin.Launcher;
import com.zenlevio.homeopathy.kotlin.doctor.DoctorHomeActivity;
import com.zenlevio.homeopathy.kotlin.model.Chat;
import com.zenlevio.homeopathy.kotlin.model.ChatLog;
import com.zenlevio.homeopathy.kotlin.patient.PatientHomeActivity;
import com.zenlevio.homoeopathy.R;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private static final String DOCTOR = "+910000000001";

    /**
     * Scrolling and then idling lays the row out, so a view holder exists for that position when
     * it is looked up.
     */
    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void send(Activity chatLog, String message) {
        ((EditText) chatLog.findViewById(R.id.messageInput)).setText(message);
        chatLog.findViewById(R.id.send).performClick();
        idle();
    }

    /**
     * Entries are ordered oldest first by dateAdded, so index 0 is the first message sent.
     */
    private static List<ChatLog> log(String patientPhone) {
        return DB.collection("chat").document(patientPhone).collection("chatlog")
                .orderBy("dateAdded", Query.Direction.ASCENDING).get().getResult().toObjects(ChatLog.class);
    }

    @Test
    public void patientsMessageShowsInTheDoctorsInboxAndLogAndTheReplyGoesBack() throws Exception {
        String phone = "+919800001001";
        // A chat from another patient dated one day earlier (86,400,000 ms) must end up below the
        // new one in the inbox.
        Chat older = new Chat("+919800001002", "Earlier Patient", 0, null, "Old news", new Date(System.currentTimeMillis() - 86_400_000L));
        DB.collection("chat").document(older.getPatientId()).set(older);
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(phone);
        seedPatient(phone, "Meena Rao", null, null);

        // The patient opens "Chat with Doctor" from the home tiles.
        PatientHomeActivity home = Launcher.open(new Intent(RuntimeEnvironment.getApplication(), PatientHomeActivity.class));
        // Position 2 on the patient home grid is the chat tile.
        row(home, R.id.grid, 2).performClick();
        ChatLogActivity patientChat = Launcher.open(shadowOf(home).getNextStartedActivity());
        // The patient's chat log shows no voice button.
        assertEquals(View.GONE, patientChat.findViewById(R.id.sendVoice).getVisibility());
        // Sending an empty message stores nothing.
        send(patientChat, "");
        assertTrue(log(phone).isEmpty());
        send(patientChat, "Fever since morning");
        // The input is cleared after a send.
        assertEquals("", ((EditText) patientChat.findViewById(R.id.messageInput)).getText().toString());
        assertEquals("Fever since morning", text(row(patientChat, R.id.recycler, 0), R.id.msgText));
        assertEquals("You", text(row(patientChat, R.id.recycler, 0), R.id.postedBy));
        // Sending notifies the doctors topic with the title New Message and the text as its body.
        RemoteMessage toDoctors = lastNotification("/topics/doctors", "chattodoctor", phone);
        assertEquals("New Message", toDoctors.getData().get("title"));
        assertEquals("Fever since morning", toDoctors.getData().get("body"));

        // The doctor's "Chats" tile lists the chat first, above the older one, and opens its log.
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(DOCTOR);
        DoctorHomeActivity doctorHome = Launcher.open(new Intent(RuntimeEnvironment.getApplication(), DoctorHomeActivity.class));
        // Position 6 on the doctor home grid opens the inbox.
        row(doctorHome, R.id.grid, 6).performClick();
        ChatActivity inbox = Launcher.open(shadowOf(doctorHome).getNextStartedActivity());
        View first = row(inbox, R.id.recycle, 0);
        assertEquals("Meena Rao", text(first, R.id.name));
        assertEquals("Fever since morning", text(first, R.id.lastMessage));
        RecyclerView chats = inbox.findViewById(R.id.recycle);
        boolean olderBelow = false;
        // The older chat only has to appear somewhere below the first row.
        for (int i = 1; i < chats.getAdapter().getItemCount(); i++) {
            olderBelow |= "Earlier Patient".equals(text(row(inbox, R.id.recycle, i), R.id.name));
        }
        assertTrue(olderBelow);
        first.performClick();
        ChatLogActivity doctorChat = Launcher.open(started(inbox, ChatLogActivity.class));
        View message = row(doctorChat, R.id.recycler, 0);
        assertEquals("Fever since morning", text(message, R.id.msgText));
        // The doctor's log labels the patient's message "Patient", where the patient saw "You".
        assertEquals("Patient", text(message, R.id.postedBy));

        send(doctorChat, "Take rest, see you at six");
        // Index 1 in date order is the reply; postedBy 1 marks the doctor as sender, and doctorId
        // records which doctor.
        ChatLog reply = log(phone).get(1);
        assertEquals(1, reply.getPostedBy());
        assertEquals(DOCTOR, reply.getDoctorId());
        // Row 0 now shows the reply, so the log puts the newest message first.
        assertEquals("Take rest, see you at six", text(row(doctorChat, R.id.recycler, 0), R.id.msgText));
        assertEquals("Take rest, see you at six", lastNotification(phone, "chattopatient", DOCTOR).getData().get("body"));
    }

    @Test
    public void recordedVoiceMessageIsUploadedPostedAndPlayed() throws Exception {
        String phone = "+919800001003";
        FirebaseAuth.getInstance().signInWithPhoneNumberForStandIn(DOCTOR);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Chat chat = new Chat(phone, "Arjun Das", 0, null, "Hello", new Date());
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatLogActivity.class);
        new ChatIntentExtras(chat).applyExtras(open);
        ChatLogActivity chatLog = Launcher.open(open);

        chatLog.findViewById(R.id.sendVoice).performClick();
        // The voice button starts the recorder for a result.
        Intent recordIntent = shadowOf(chatLog).getNextStartedActivityForResult().intent;
        RecordAudioActivity recorder = Launcher.open(recordIntent);
        recorder.findViewById(R.id.buttonStart).performClick();
        assertTrue(recorder.isRecording());
        recorder.findViewById(R.id.buttonStop).performClick();
        // The recorder's shadow writes no file: put there the bytes the recording would hold.
        try (FileOutputStream out = new FileOutputStream(recorder.getAudioSavePath())) {
            // These four bytes are checked again as the uploaded file's length.
            out.write(new byte[] {1, 2, 3, 4});
        }
        // A 500 ms duration lets the 1 s idle below run playback to its end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorder.getAudioSavePath()), new ShadowMediaPlayer.MediaInfo(500, 0));
        recorder.findViewById(R.id.buttonPlayLastRecordAudio).performClick();
        // Start stays disabled while the clip plays and is enabled again once it ends.
        assertFalse(recorder.findViewById(R.id.buttonStart).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(recorder.isPlaying());
        assertTrue(recorder.findViewById(R.id.buttonStart).isEnabled());

        recorder.findViewById(R.id.buttonSend).performClick();
        idle();
        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        // The upload URL is a file path under audio/<doctor phone>/.
        String url = shadowOf(recorder).getResultIntent().getStringExtra("downloadUrl");
        File uploaded = new File(Uri.parse(url).getPath());
        assertEquals("audio", uploaded.getParentFile().getParentFile().getName());
        assertEquals(DOCTOR, uploaded.getParentFile().getName());
        assertEquals(4, uploaded.length());

        // Handing the recorder's result to the log posts the voice message.
        shadowOf(chatLog).receiveResult(recordIntent, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());
        idle();
        ChatLog voice = log(phone).get(0);
        // dataType 2 marks a voice entry whose typeUrl is the upload URL; the chat summary and the
        // patient's notification both read Voice Message.
        assertEquals(2, voice.getDataType());
        assertEquals(url, voice.getTypeUrl());
        Chat summary = DB.collection("chat").document(phone).get().getResult().toObject(Chat.class);
        assertEquals("Voice Message", summary.getLatestText());
        assertEquals("Arjun Das", summary.getPatientName());
        assertEquals("Voice Message", lastNotification(phone, "chattopatient", DOCTOR).getData().get("body"));

        View voiceRow = row(chatLog, R.id.recycler, 0);
        assertEquals(View.GONE, voiceRow.findViewById(R.id.msgText).getVisibility());
        voiceRow.findViewById(R.id.voiceLay).performClick();
        Intent play = shadowOf(chatLog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(url, play.getDataString());
        assertEquals("audio/*", play.getType());
    }

    @Test
    public void aRecordingThatCannotBePlayedReleasesThePlayerAndLetsANewRecordingStart() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        RecordAudioActivity recorder = Launcher.open(new Intent(RuntimeEnvironment.getApplication(), RecordAudioActivity.class));
        recorder.findViewById(R.id.buttonStart).performClick();
        recorder.findViewById(R.id.buttonStop).performClick();
        // The recorder's shadow writes no file, so opening the clip fails as a missing file does.
        ShadowMediaPlayer.addException(DataSource.toDataSource(recorder.getAudioSavePath()),
                new FileNotFoundException(recorder.getAudioSavePath()));
        recorder.findViewById(R.id.buttonPlayLastRecordAudio).performClick();
        assertFalse(recorder.isPlaying());
        // After that failure the player is in END, the released state, Start is enabled again, and
        // a toast begins with "IO Exception: ".
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(recorder.getPlayer()).getState());
        assertTrue(recorder.findViewById(R.id.buttonStart).isEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("IO Exception: "));
    }
}
