package com.zenlevio.homeopathy.kotlin.util

import com.google.firebase.functions.FirebaseFunctions
import com.zenlevio.homeopathy.kotlin.model.pojo.SmsData

/**
 * Sends a text message through the "sendSms" function, which reads the SmsData fields by name.
 */
object SmsSender {
    fun sendSms(functions: FirebaseFunctions, smsData: SmsData) {
        // The keys must match the names the "sendSms" function reads.
        val data = hashMapOf(
            "type" to smsData.type,
            "numbers" to smsData.numbers,
            "message" to smsData.message,
            "doctorname" to smsData.doctorname,
            "date" to smsData.date,
            "isonline" to smsData.isonline,
            "place" to smsData.place,
            "applink" to smsData.applink
        )
        // The result is not awaited, so delivery failures are not reported here.
        functions.getHttpsCallable("sendSms").call(data)
    }
}
