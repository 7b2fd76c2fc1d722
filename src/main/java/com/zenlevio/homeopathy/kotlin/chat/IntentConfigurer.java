/*
 * A Kotlin function object, held as one shared instance, that the voice button applies to the
 * recording Intent before starting it; invoke delegates to configure.
 */
package com.zenlevio.homeopathy.kotlin.chat;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class IntentConfigurer extends Lambda<Unit> implements Function1<Intent, Unit> {
   public static final IntentConfigurer instance = new IntentConfigurer();

   IntentConfigurer() {
      super(1);
   }

   @Override
   public Unit invoke(Intent intent) {
      this.configure(intent);
      return Unit.INSTANCE;
   }

   // The recording intent needs no extras
   public final void configure(Intent intent) {
   }
}
