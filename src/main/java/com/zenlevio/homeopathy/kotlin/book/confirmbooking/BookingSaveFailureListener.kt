/*
 * Reacts to a failed booking write by hiding the activity's progressLoading view and showing a
 * long toast asking the user to try again later.
 */
package com.zenlevio.homeopathy.kotlin.book.confirmbooking

import android.app.Activity
import android.view.View
import com.google.android.gms.tasks.OnFailureListener
import com.zenlevio.homeopathy.kotlin.util.ToastHelper
import com.zenlevio.homoeopathy.R

internal class BookingSaveFailureListener(private val activity: Activity) : OnFailureListener {

    override fun onFailure( e: Exception) {
        // The booking was not saved, so the user is told.
        activity.findViewById<View>(R.id.progressLoading).visibility = View.GONE
        ToastHelper.showLongToast("Something went wrong. Please try again later.", activity)
    }
}
