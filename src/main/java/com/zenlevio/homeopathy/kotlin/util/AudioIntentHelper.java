/*
 * Starts system intents for audio. pickAudio asks an app handling GET_CONTENT for any audio file
 * and returns it through the activity's result callback under the given request code. playAudio
 * hands an audio URL to a viewer app.
 */
package com.zenlevio.homeopathy.kotlin.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class AudioIntentHelper {
    public static void pickAudio(int requestCode, Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("audio/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public final void playAudio(String audioUrl, Activity activity) {
        Intrinsics.checkNotNullParameter(audioUrl, "audioUrl");
        Intrinsics.checkNotNullParameter(activity, "activity");

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(audioUrl), "audio/*");
        // If no installed app handles the audio type, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        activity.startActivity(intent);
    }

    public static final AudioIntentHelper instance;

    static {
        AudioIntentHelper audioIntentHelper = new AudioIntentHelper();
        instance = audioIntentHelper;
    }
    /**
     * Same object as instance.
     */
    public static final AudioIntentHelper INSTANCE = instance;

    private AudioIntentHelper() {
    }
}
