/*
 * Writes the extras that ChatLogActivity is opened with for a given chat: a false "KeyIsPatient"
 * flag, the chat's patient id, and the whole Chat serialized under "KeyChat" through the JSON
 * intent helper. The same work is also reachable as a one-argument Kotlin function through invoke.
 */
package com.zenlevio.homeopathy.kotlin.chat;

import android.content.Intent;

import com.zenlevio.homeopathy.kotlin.model.Chat;
import com.zenlevio.homeopathy.kotlin.util.IntentJsonExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Adds the extras for opening the chat log of the given chat.
final class ChatIntentExtras extends Lambda<Unit> implements Function1<Intent, Unit> {
    final Chat chat;

    @Override
    public Unit invoke(Intent intent) {
        this.applyExtras(intent);
        return Unit.INSTANCE;
    }

    public final void applyExtras(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "$receiver");
        intent.putExtra("KeyIsPatient", false);
        Chat selectedChat = this.chat;
        // A null chat puts a null patient id here, but the check just below then throws, so a null
        // chat never reaches the JSON extra.
        intent.putExtra("KeyPatientId", selectedChat != null ? selectedChat.getPatientId() : null);
        selectedChat = this.chat;
        Intrinsics.checkNotNull(selectedChat);

        IntentJsonExtensionsKt.putJsonExtraByName(intent, "KeyChat", selectedChat);
    }

    ChatIntentExtras(Chat chat) {
        // The 1 is the function's arity, matching the single Intent argument of invoke.
        super(1);
        this.chat = chat;
    }
}
