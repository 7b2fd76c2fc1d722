package com.zenlevio.homeopathy.kotlin.util

import com.google.firebase.functions.FirebaseFunctions
import com.zenlevio.homeopathy.kotlin.model.Patient

/**
 * Push notifications through the "sendNotification" function. The data keys title, body,
 * actiontype and actionId are what MyFirebaseMessagingService reads; "to" names the recipient
 * by phone number, or a group of recipients as "/topics/<name>".
 */
object Notifier {
    @JvmField val instance = this

    fun sendNotificationToUser(title: String, body: String, actionType: String, actionId: String?, toUserPhone: String) {
        // actionId may be null for notifications that open nothing in particular.
        send(hashMapOf("title" to title, "body" to body, "actiontype" to actionType, "actionId" to actionId, "to" to toUserPhone))
    }

    /** Goes to every doctor. */
    fun broadcastNotification(title: String, body: String, actionType: String, actionId: String?) {
        send(hashMapOf("title" to title, "body" to body, "actiontype" to actionType, "actionId" to actionId, "to" to "/topics/doctors"))
    }

    fun notifyPatientRegistered(patient: Patient) {
        // The mobile number doubles as the actionId for the receiving app.
        broadcastNotification("New Patient", "${patient.name} - ${patient.mobileNum}", "newregularpatient", patient.mobileNum)
    }

    fun notifyProphylacticRegistered(patient: Patient) {
        broadcastNotification("New Prophylactic Patient", "${patient.name} - ${patient.mobileNum}", "newprophylacticpatient", patient.mobileNum)
    }

    private fun send(data: HashMap<String, String?>) {
        // The call's result is not awaited, so a failure goes unseen by the caller.
        FirebaseFunctions.getInstance().getHttpsCallable("sendNotification").call(data)
    }
}
