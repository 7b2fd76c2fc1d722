package com.zenlevio.homeopathy.kotlin.book.confirmbooking

import com.google.android.gms.tasks.OnFailureListener

internal object BookingSaveFailureListener : OnFailureListener {

    override fun onFailure( e: Exception) {
        // A failed booking save is ignored.
    }
}
