/*
 * Lets the user record a voice clip from the microphone, play it back, and upload it, then returns
 * the download URL to the calling screen. setupButtons wires four buttons into a small state
 * machine. Start builds a fresh file path and MediaRecorder, Stop finalises the file, Play replays
 * it with a new MediaPlayer, and Send uploads it through FileUploadHelper. The isRecording and
 * isPlaying flags, together with which buttons are enabled, keep the order Start, then Stop, then
 * Play or Send. onPause abandons a running recording, and onDestroy releases the player.
 */
package com.zenlevio.homeopathy.kotlin.chat;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.zenlevio.homeopathy.kotlin.util.FileUploadHelper;
import com.zenlevio.homeopathy.kotlin.util.ToastHelper;

import com.zenlevio.homoeopathy.R;
import app.ui.binding.RecordAudioBinding;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;
import timber.log.Timber;

public final class RecordAudioActivity extends AppCompatActivity {
    /**
     * The constant 1 ties the request made in requestAudioPermissions to the check in
     * onRequestPermissionsResult. A result carrying any other code is ignored there.
     */
    private final int requestCode;
    private RecordAudioBinding binding;
    /**
     * The Start handler sets this before prepareRecorder reads it. Play and Send reuse the last
     * value, so both always refer to the most recently started recording.
     */
    private String audioSavePath;
    /**
     * randomString draws from these 16 letters. Five characters give 16^5 = 1,048,576 possible
     * file-name prefixes.
     */
    private String alphabet;
    private boolean isRecording;
    private boolean isPlaying;
    /**
     * This map is created on first use and maps view ids to the views found for them.
     */
    private HashMap viewCache;

    /**
     * The recorder is non-null only from Start until Stop, onPause or a failed start releases it.
     * Each recording gets a new instance.
     */
    private MediaRecorder mediaRecorder;
    private MediaPlayer mediaPlayer;
    private Random random;

    public RecordAudioActivity() {
        alphabet = "ABCDEFGHIJKLMNOP";
        requestCode = 1;
    }

    private final void requestAudioPermissions() {
        // Both permissions are asked for in one request. The grant results come back in this same
        // order, with storage first and audio second.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"}, requestCode);
    }

    /**
     * Each id is looked up once and the view is stored. If a lookup finds nothing, null is stored;
     * since get then returns null, the next call searches again.
     */
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    public final boolean hasAudioPermissions() {
        int storagePermission = ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
        int audioPermission = ContextCompat.checkSelfPermission(this.getApplicationContext(), "android.permission.RECORD_AUDIO");
        // Both permissions must be granted.
        return storagePermission == PackageManager.PERMISSION_GRANTED && audioPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Appends length characters, each picked uniformly from alphabet with the random field. That
     * field is created in setupButtons, so calling this earlier fails the null check. For example,
     * length 5 may give "KDAPB".
     */
    public final String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);

        for (int i = 0; i < length; ++i) {
            Random random = this.random;
            Intrinsics.checkNotNull(random);
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }

        return sb.toString();
    }

    public final String getAudioSavePath() {
        return this.audioSavePath;
    }

    public final MediaPlayer getPlayer() {
        return this.mediaPlayer;
    }

    public final MediaRecorder getRecorder() {
        return this.mediaRecorder;
    }

    public final void setupButtons() {
        // In the initial state only Start is enabled. Stop, Play and Send wait for a recording to
        // exist.
        Button buttonStop = (Button) findViewCached(R.id.buttonStop);
        Intrinsics.checkNotNullExpressionValue(buttonStop, "buttonStop");
        buttonStop.setEnabled(false);

        Button buttonPlayLastRecordAudio = (Button) findViewCached(R.id.buttonPlayLastRecordAudio);
        Intrinsics.checkNotNullExpressionValue(buttonPlayLastRecordAudio, "buttonPlayLastRecordAudio");
        buttonPlayLastRecordAudio.setEnabled(false);

        Button buttonSend = (Button) findViewCached(R.id.buttonSend);
        Intrinsics.checkNotNullExpressionValue(buttonSend, "buttonSend");
        buttonSend.setEnabled(false);

        random = new Random();

        ((Button) findViewCached(R.id.buttonStart)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // When a permission is missing, Start only requests it and records nothing. The
                // user has to tap Start again after granting.
                if (hasAudioPermissions()) {
                    StringBuilder pathBuilder = new StringBuilder();
                    File externalFilesDir = getExternalFilesDir(null);
                    // The path is the app's external files directory, then "/", then five random
                    // letters, then "AudioRecording.3gp", for example "<files
                    // dir>/KDAPBAudioRecording.3gp". If getExternalFilesDir returns null,
                    // String.valueOf writes the text "null" as the directory part.
                    audioSavePath = pathBuilder.append(String.valueOf(
                            (externalFilesDir != null) ? externalFilesDir.getAbsolutePath() : null)).append("/")
                            .append(randomString(5)).append(
                            "AudioRecording.3gp").toString();

                    // This must run after the path is assigned, because prepareRecorder passes
                    // audioSavePath to setOutputFile.
                    prepareRecorder();

                    try {
                        MediaRecorder recorder = getRecorder();
                        Intrinsics.checkNotNull(recorder);
                        // prepare has to succeed before start. The buttons change only after start
                        // returns, so a failure leaves Start enabled.
                        recorder.prepare();

                        MediaRecorder recorderToStart = getRecorder();
                        Intrinsics.checkNotNull(recorderToStart);
                        recorderToStart.start();
                        isRecording = true;

                        Button button = (Button) findViewCached(R.id.buttonStart);
                        Intrinsics.checkNotNullExpressionValue(button, "buttonStart");
                        button.setEnabled(false);

                        button = (Button) findViewCached(R.id.buttonStop);
                        Intrinsics.checkNotNullExpressionValue(button, "buttonStop");
                        button.setEnabled(true);

                        button = (Button) findViewCached(R.id.buttonPlayLastRecordAudio);
                        Intrinsics.checkNotNullExpressionValue(button, "buttonPlayLastRecordAudio");
                        button.setEnabled(false);

                        button = (Button) findViewCached(R.id.buttonSend);
                        Intrinsics.checkNotNullExpressionValue(button, "buttonSend");
                        button.setEnabled(false);

                        Toast.makeText(RecordAudioActivity.this, "Recording started",
                                Toast.LENGTH_LONG).show();
                    } catch (IllegalStateException e) {
                        // On failure the recorder is released and cleared and isRecording is
                        // reset. The button states stay as they were, so another attempt is
                        // possible.
                        isRecording = false;
                        getRecorder().release();
                        setRecorder(null);
                        e.printStackTrace();
                        ToastHelper.INSTANCE.showLongToast(
                                "State Exception: " + e.toString(), RecordAudioActivity.this);
                    } catch (IOException e) {
                        isRecording = false;
                        getRecorder().release();
                        setRecorder(null);
                        e.printStackTrace();
                        ToastHelper.INSTANCE.showLongToast(
                                "IO Exception: " + e.toString(), RecordAudioActivity.this);
                    }

                } else {
                    requestAudioPermissions();
                }

            }
        });

        ((Button) findViewCached(R.id.buttonStop)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // Stop does anything only while isRecording is true. A tap after onPause
                        // has ended the recording is ignored.
                        if (isRecording()) {
                            try {
                                if (false) {
                                    throw (IOException) null;
                                }
                                MediaRecorder recorder = getRecorder();
                                if (recorder != null) {
                                    // stop finalises the file and release frees the recorder. Only
                                    // after both does the clip become playable and sendable, and
                                    // Start becomes available again for a new file.
                                    recorder.stop();
                                }

                                recorder = getRecorder();
                                if (recorder != null) {
                                    recorder.release();
                                }

                                setRecorder(null);
                                setRecording(false);

                                Button button = (Button) findViewCached(R.id.buttonStop);
                                Intrinsics.checkNotNullExpressionValue(button, "buttonStop");
                                button.setEnabled(false);

                                button = (Button) findViewCached(R.id.buttonPlayLastRecordAudio);
                                Intrinsics.checkNotNullExpressionValue(button, "buttonPlayLastRecordAudio");
                                button.setEnabled(true);

                                button = (Button) findViewCached(R.id.buttonSend);
                                Intrinsics.checkNotNullExpressionValue(button, "buttonSend");
                                button.setEnabled(true);

                                button = (Button) findViewCached(R.id.buttonStart);
                                Intrinsics.checkNotNullExpressionValue(button, "buttonStart");
                                button.setEnabled(true);

                                Toast.makeText(RecordAudioActivity.this, "Recording Completed", Toast.LENGTH_LONG).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (RuntimeException e) {
                                // stop() throws when no audio was captured yet: the recorder is
                                // released, no clip is offered and a new recording can start.
                                getRecorder().release();
                                setRecorder(null);
                                setRecording(false);
                                findViewCached(R.id.buttonStop).setEnabled(false);
                                findViewCached(R.id.buttonStart).setEnabled(true);
                            }

                        }
                    }
                });

        ((Button) findViewCached(R.id.buttonPlayLastRecordAudio)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A tap while the clip is playing is ignored. During playback Start and Stop are
                // disabled. Start comes back when playback completes or fails to begin.
                if (!isPlaying()) {
                    Button button = (Button) findViewCached(R.id.buttonStop);
                    Intrinsics.checkNotNullExpressionValue(button, "buttonStop");
                    button.setEnabled(false);

                    button = (Button) findViewCached(R.id.buttonStart);
                    Intrinsics.checkNotNullExpressionValue(button, "buttonStart");
                    button.setEnabled(false);

                    // A fresh player is made for every playback of the file at audioSavePath.
                    setPlayer(new MediaPlayer());

                    try {
                        MediaPlayer player = getPlayer();
                        Intrinsics.checkNotNull(player);
                        player.setDataSource(getAudioSavePath());

                        player = getPlayer();
                        Intrinsics.checkNotNull(player);
                        // The listener is attached before start() so that completion resets
                        // isPlaying and lets a new recording start.
                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public final void onCompletion(MediaPlayer it) {
                                // The finished player is stopped and released. The field still
                                // refers to it until the next Play replaces it.
                                MediaPlayer currentPlayer = getPlayer();
                                if (currentPlayer != null) {
                                    currentPlayer.stop();
                                }

                                currentPlayer = getPlayer();
                                if (currentPlayer != null) {
                                    currentPlayer.release();
                                }

                                setPlaying(false);
                                findViewCached(R.id.buttonStart).setEnabled(true);
                            }
                        });

                        player = getPlayer();
                        Intrinsics.checkNotNull(player);
                        player.prepare();

                        player = getPlayer();
                        Intrinsics.checkNotNull(player);
                        player.start();
                        setPlaying(true);

                        Toast.makeText(RecordAudioActivity.this, "Recording Playing", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        // If the source cannot be set or prepared, the player is released and
                        // Start is re-enabled so the user can record again.
                        setPlaying(false);
                        getPlayer().release();
                        findViewCached(R.id.buttonStart).setEnabled(true);
                        e.printStackTrace();
                        ToastHelper.INSTANCE.showLongToast(
                                "IO Exception: " + e.toString(), RecordAudioActivity.this);
                    }

                }
            }
        });

        ((Button) findViewCached(R.id.buttonSend)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Send requires a signed-in user, since the null check throws otherwise. The
                // upload path is "audio/<phone number>/<random UUID>", so repeated sends never
                // reuse a name.
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                Intrinsics.checkNotNull(user);
                Intrinsics.checkNotNullExpressionValue(user, "FirebaseAuth.getInstance().currentUser!!");
                String userId = user.getPhoneNumber();
                UUID fileId = UUID.randomUUID();
                FileUploadHelper.INSTANCE.uploadFile(
                        Uri.fromFile(new File(getAudioSavePath())),
                        "chat",
                        "audio/" + userId + "/" + fileId,
                        0,
                        RecordAudioActivity.this, new FileUploadHelper.UploadCallback() {
                            @Override
                            public void onUploadSuccess(String url) {
                                Intrinsics.checkNotNullParameter(url, "url");
                                Timber.d("Chat Audio File uploaded: " + url);
                                Intent intent = new Intent();
                                intent.putExtra("downloadUrl", url);
                                // The caller receives the download URL under "downloadUrl", and
                                // the screen closes only after a successful upload.
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onUploadError(String error) {
                                // After an error the screen stays open with Send still enabled, so
                                // the upload can be tried again.
                                ToastHelper.INSTANCE.showLongToast("Something went wrong: " + error, RecordAudioActivity.this);
                            }
                        });
            }
        });
    }

    public final boolean isPlaying() {
        return this.isPlaying;
    }

    public final boolean isRecording() {
        return this.isRecording;
    }

    /**
     * Source and format must be set before the encoder and output file, in the order
     * MediaRecorder requires.
     */
    public final void prepareRecorder() {
        this.mediaRecorder = new MediaRecorder();
        MediaRecorder recorder = this.mediaRecorder;
        Intrinsics.checkNotNull(recorder);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder = this.mediaRecorder;
        Intrinsics.checkNotNull(recorder);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder = this.mediaRecorder;
        Intrinsics.checkNotNull(recorder);
        // AAC audio goes into a THREE_GPP container, which matches the ".3gp" ending given to the
        // file name.
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder = this.mediaRecorder;
        Intrinsics.checkNotNull(recorder);
        recorder.setOutputFile(this.audioSavePath);
    }

    public final void setAudioSavePath(String path) {
        this.audioSavePath = path;
    }

    public final void setPlayer(MediaPlayer player) {
        this.mediaPlayer = player;
    }

    public final void setRecorder(MediaRecorder recorder) {
        this.mediaRecorder = recorder;
    }

    public final void setPlaying(boolean playing) {
        this.isPlaying = playing;
    }

    public final void setRecording(boolean recording) {
        this.isRecording = recording;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated before setContentView. setupButtons must come after it, because
        // it finds the buttons by id in this content.
        RecordAudioBinding inflated = RecordAudioBinding.inflate(this.getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "RecordAudioBinding.inflate(layoutInflater)");
        binding = inflated;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        setContentView(inflated.getRoot());
        // This turns on Firestore's debug logging for the whole process, not only for this screen.
        FirebaseFirestore.setLoggingEnabled(true);
        setupButtons();
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            if (false) {
                throw (IOException) null;
            }
            // A recording in progress is dropped when the screen pauses. stop can throw if nothing
            // was captured, and that is logged so release still runs. Play and Send stay disabled,
            // and Stop stays enabled but does nothing now that isRecording is false.
            if (isRecording) {
                MediaRecorder recorder = mediaRecorder;
                if (recorder != null) {
                    try {
                        recorder.stop();
                    } catch (RuntimeException e) {
                        // Thrown when no audio was captured yet; the recorder is released below.
                        Timber.d(e.getMessage());
                    }
                }

                recorder = mediaRecorder;
                if (recorder != null) {
                    recorder.release();
                }

                mediaRecorder = null;
                isRecording = false;

                Button button = (Button) findViewCached(R.id.buttonStart);
                Intrinsics.checkNotNullExpressionValue(button, "buttonStart");
                button.setEnabled(true);
            }

            return;
        } catch (IOException e) {
            Timber.d(e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A playback still running when the screen goes is stopped with its player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(code, permissions, grantResults);
        // Only a result for requestCode with at least one entry is reported. Index 0 is storage
        // and index 1 is audio, in the order requested. A grant only shows a toast; recording does
        // not start until Start is tapped again.
        if (code == requestCode && grantResults.length > 0) {
            boolean storageGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean audioGranted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            String message;
            if (storageGranted && audioGranted) {
                message = "Permission Granted";
            } else {
                message = "Permission Denied";
            }

            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }

    }
}
