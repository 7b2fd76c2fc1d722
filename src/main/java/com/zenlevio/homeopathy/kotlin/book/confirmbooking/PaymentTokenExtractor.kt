/*
 * Pulls the raw data out of a completed callable function call so the payment code can map it to a
 * token, logging only whether data arrived.
 */
package com.zenlevio.homeopathy.kotlin.book.confirmbooking

import android.util.Log

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.HttpsCallableResult

internal object PaymentTokenExtractor : Continuation<HttpsCallableResult, Any?> {



    override fun then(task: Task<HttpsCallableResult>): Any? {
        // If the call failed, reading result throws, so the chained task fails and the caller's
        // failure listener runs.
        val result = task.result
        val data = result?.data
        Log.i(" Payment Token Result", if (data == null) "null" else "received")
        return data
    }
}
