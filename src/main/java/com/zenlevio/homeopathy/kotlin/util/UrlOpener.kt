/*
 * Hands a URL to the system as a view intent, so an app that handles it opens it.
 */
package com.zenlevio.homeopathy.kotlin.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

object UrlOpener {
    fun openUrl(url: String, activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
