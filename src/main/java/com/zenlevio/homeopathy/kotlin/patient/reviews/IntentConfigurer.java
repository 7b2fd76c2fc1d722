/*
 * Provides one shared function object that receives an Intent, leaves it unchanged and returns
 * Unit, and is applied to an intent before it is started.
 */
package com.zenlevio.homeopathy.kotlin.patient.reviews;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Applied to the intent before launching an activity; adds no extras.
final class IntentConfigurer
extends Lambda<Unit>
implements Function1<Intent, Unit> {
    public static final IntentConfigurer INSTANCE = new IntentConfigurer();

    IntentConfigurer() {
        super(1);
    }

    @Override
    public Unit invoke(Intent intent) {
        // Returns Unit so the object fits Function1<Intent, Unit>.
        this.configureIntent(intent);
        return Unit.INSTANCE;
    }

    public final void configureIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "$receiver");
    }
}
