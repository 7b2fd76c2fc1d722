/*
 * Shows a message as a short or long toast; each call creates and shows a new Toast from the given
 * context.
 */
package com.zenlevio.homeopathy.kotlin.util

import android.content.Context
import android.widget.Toast

object ToastHelper {
    @JvmField val instance = this

    fun showShortToast(message: String, context: Context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun showLongToast(message: String, context: Context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
