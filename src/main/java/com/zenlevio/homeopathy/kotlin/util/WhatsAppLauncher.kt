package com.zenlevio.homeopathy.kotlin.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens a WhatsApp chat with a phone number given in international form ("+91...").
 */
object WhatsAppLauncher {
    /**
     * Lets Java code reach the object as WhatsAppLauncher.instance, which is the object itself.
     */
    @JvmField val instance = this

    fun openWhatsApp(phoneNumber: String, activity: Activity) {
        // The link takes the number without the leading "+".
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + phoneNumber.removePrefix("+")))
        activity.startActivity(intent)
    }
}
