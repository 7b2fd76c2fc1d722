package com.zenlevio.homeopathy.kotlin.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import j.n.c.h_2;

/**
 * Stateless singleton holding one shared Gson instance and a dial helper.
 */
public final class CommonHelper {
    public final void dialNumber(String number, Context context) {
        h_2.e(number, "number");
        h_2.e(context, "context");
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + number));
        context.startActivity(intent);
    }

    public final d.d.f.f_2 getGson() {
        return gson;
    }

    public static final CommonHelper instance;
    /**
     * Built once and shared; the JSON Intent helpers all use it.
     */
    private static final d.d.f.f_2 gson = new d.d.f.g_2().b();

    static {
        CommonHelper commonHelper = new CommonHelper();
        instance = commonHelper;
    }

    private CommonHelper() {
    }
}
