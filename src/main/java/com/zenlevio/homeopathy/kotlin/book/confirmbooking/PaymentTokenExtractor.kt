package com.zenlevio.homeopathy.kotlin.book.confirmbooking

import android.util.Log

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.HttpsCallableResult

internal object PaymentTokenExtractor : Continuation<HttpsCallableResult, Any?> {



    override fun then(task: Task<HttpsCallableResult>): Any? {
        val o = task.result
        val ret = o?.data
        Log.i(" Payment Token Result", if (ret == null) "null" else "received")
        return ret
    }
}
