/*
 * Holds one Gson built with default GsonBuilder settings, shared by every caller, and opens the
 * phone dialer with a number filled in.
 */
package com.zenlevio.homeopathy.kotlin.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class CommonHelper {
    public final void dialNumber(String number, Context context) {
        Intrinsics.checkNotNullParameter(number, "number");
        Intrinsics.checkNotNullParameter(context, "context");
        // ACTION_DIAL only fills in the dialer and the user still places the call, so no call
        // permission is needed.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + number));
        context.startActivity(intent);
    }

    public final Gson getGson() {
        return gson;
    }

    public static final CommonHelper instance;
    private static final Gson gson = new GsonBuilder().create();

    static {
        CommonHelper commonHelper = new CommonHelper();
        instance = commonHelper;
    }

    private CommonHelper() {
    }
}
