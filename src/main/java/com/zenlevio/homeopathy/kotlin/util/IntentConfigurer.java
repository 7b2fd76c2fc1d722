package com.zenlevio.homeopathy.kotlin.util;

import android.content.Intent;

import j.j_2;
import j.n.b.l_2;
import j.n.c.h_2;
import j.n.c.i_2;

// Empty configuration block for an Intent; leaves it unchanged.
public final class IntentConfigurer extends i_2 implements l_2<Intent, j_2> {
    public static final IntentConfigurer instance = new IntentConfigurer();

    public final void configure(Intent configure) {
        h_2.e(configure, "$receiver");
    }

    @Override
    public Object c(Object obj) {
        configure((Intent) obj);
        return j_2.a;
    }

    public IntentConfigurer() {
        super(1);
    }

}
