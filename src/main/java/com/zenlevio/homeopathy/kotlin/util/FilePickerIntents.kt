/*
 * Builds an intent asking the system to let the user pick an openable PDF document.
 */
package com.zenlevio.homeopathy.kotlin.util

import android.content.Intent

object FilePickerIntents {
    fun createPdfPickerIntent(): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "application/pdf"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        return intent
    }
}
