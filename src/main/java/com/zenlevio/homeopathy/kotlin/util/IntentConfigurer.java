/*
 * A Kotlin one-argument function object over Intent, kept as one shared object in both static
 * fields, that only null-checks its argument.
 */
package com.zenlevio.homeopathy.kotlin.util;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Empty configuration block for an Intent; leaves it unchanged.
public final class IntentConfigurer extends Lambda<Unit> implements Function1<Intent, Unit> {
    public static final IntentConfigurer instance = new IntentConfigurer();
    public static final IntentConfigurer INSTANCE = instance;

    public final void configure(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "$receiver");
    }

    @Override
    public Unit invoke(Intent intent) {
        configure(intent);
        // Unit.INSTANCE is Kotlin's no-value result.
        return Unit.INSTANCE;
    }

    public IntentConfigurer() {
        // 1 is the function's arity, its single Intent parameter.
        super(1);
    }

}
