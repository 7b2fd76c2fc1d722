package com.zenlevio.homeopathy.kotlin.util;

import android.content.Intent;
import android.util.Log;

import j.n.c.h_2;

/**
 * Static helpers that pass objects between screens as JSON strings in Intent extras.
 */
public final class IntentJsonExtensionsKt
{

    public static final void putJsonExtra(Intent putExtraJson, Object obj) {
        h_2.e(putExtraJson, "$this$putExtraJson");
        h_2.e(obj, "src");
        String json = CommonHelper.instance.getGson().r(obj);
        // Uses the fixed key "object", so only one such object fits per Intent.
        putExtraJson.putExtra("object", json);
    }


    public static final <T> T getJsonExtra(Intent jsonExtra, Class<T> clazz) {
        h_2.e(jsonExtra, "$this$getJsonExtra");
        h_2.e(clazz, "class");
        // The log line shows the raw JSON, or an empty string when the extra is absent.
        String stringExtra = jsonExtra.getStringExtra("object");
        Log.i("Intent ExtraString", h_2.k(stringExtra, ""));
        String json = stringExtra;
        if (json != null) {
            return CommonHelper.instance.getGson().i(json, clazz);
        }
        // A missing extra gives null rather than an exception.
        return null;
    }

    /**
     * Same as putJsonExtra but under a caller-chosen key, so an Intent can carry several objects.
     */
    public static final void putJsonExtraByName(Intent putExtraJson, String name, Object obj) {
        h_2.e(putExtraJson, "$this$putExtraJson");
        h_2.e(name, "name");
        h_2.e(obj, "src");
        String json = CommonHelper.instance.getGson().r(obj);
        putExtraJson.putExtra(name, json);
    }

    public static final <T> T getJsonExtraByName(Intent jsonExtra, String name, Class<T> clazz) {
        h_2.e(jsonExtra, "$this$getJsonExtra");
        h_2.e(name, "name");
        h_2.e(clazz, "class");
        String stringExtra = jsonExtra.getStringExtra(name);
        String json = stringExtra;
        if (json != null) {
            return CommonHelper.instance.getGson().i(json, clazz);
        }
        return null;
    }
}
