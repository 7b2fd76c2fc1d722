package com.zenlevio.homeopathy.kotlin.util

import android.content.Intent
import android.util.Log

/*
 * Extensions that pass objects between screens as JSON strings in Intent extras; Java calls them
 * as static methods of IntentJsonExtensionsKt.
 */

fun Intent.putJsonExtra(src: Any) {
    val json = CommonHelper.instance.gson.toJson(src)
    // Uses the fixed key "object", so only one such object fits per Intent.
    putExtra("object", json)
}

/**
 * Reads back what putJsonExtra stored under "object".
 */
fun <T> Intent.getJsonExtra(clazz: Class<T>): T? {
    // The log line shows the raw JSON, or an empty string when the extra is absent.
    val json = getStringExtra("object")
    Log.i("Intent ExtraString", json + "")
    if (json != null) {
        return CommonHelper.instance.gson.fromJson(json, clazz)
    }
    // A missing extra gives null rather than an exception.
    return null
}

/**
 * Same as putJsonExtra but under a caller-chosen key, so an Intent can carry several objects.
 */
fun Intent.putJsonExtraByName(name: String, src: Any) {
    val json = CommonHelper.instance.gson.toJson(src)
    putExtra(name, json)
}

/**
 * Returns null for a missing extra; malformed JSON makes Gson throw.
 */
fun <T> Intent.getJsonExtraByName(name: String, clazz: Class<T>): T? {
    val json = getStringExtra(name)
    if (json != null) {
        return CommonHelper.instance.gson.fromJson(json, clazz)
    }
    return null
}
