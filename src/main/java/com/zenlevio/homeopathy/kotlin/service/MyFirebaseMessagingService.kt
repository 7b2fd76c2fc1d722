/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications; data messages can
 * also carry a tap action that opens a chat, bookings or patient list screen. onMessageReceived
 * takes the notification payload if there is one, otherwise it reads title, body, actiontype and
 * actionId from the data map, and passes them to showNotification. showNotification takes a fresh
 * id from the shared companion counter, makes sure the channel exists on API 26 and above, and
 * attaches the PendingIntent that createPendingIntent builds with that same id as its request
 * code. New registration tokens are only printed and logged.
 */
package com.zenlevio.homeopathy.kotlin.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zenlevio.homeopathy.kotlin.chat.ChatLogActivity
import com.zenlevio.homeopathy.kotlin.doctor.calendar.DrBookingsActivity
import com.zenlevio.homeopathy.kotlin.doctor.patients.PatientListActivity
import com.zenlevio.homeopathy.kotlin.doctor.symptomaticpatients.SymptomsListActivity
import com.zenlevio.homoeopathy.R

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private val logTag = "FirebaseMessagingService"

    /**
     * Returns null when actionType is null or not one of the six known values, and the
     * notification then has no tap action. actionId is the other party's id, and the signed-in
     * user's phone number fills the other side. For example, "chattopatient" with actionId D opens
     * the chat as patient, with the user's number as patient id and D as doctor id, while
     * "chattodoctor" swaps the two roles.
     */
    private fun createPendingIntent(actionType: String?, actionId: String?, requestCode: Int): PendingIntent? {

        actionType ?: return null

        val newIntent: Intent

        when (actionType) {

            "chattopatient" -> {
                newIntent = Intent(this, ChatLogActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("KeyIsPatient", true)
                    // If no user is signed in, currentUser is null and this extra is null.
                    putExtra("KeyPatientId", Firebase.auth.currentUser?.phoneNumber)
                    putExtra("KeyDoctorId", actionId)
                }
            }
            "chattodoctor" -> {
                newIntent = Intent(this, ChatLogActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("KeyIsPatient", false)
                    putExtra("KeyPatientId", actionId)
                    putExtra("KeyDoctorId", Firebase.auth.currentUser?.phoneNumber)
                }
            }
            "newbookingmsgtodoc" -> {
                newIntent = Intent(this, DrBookingsActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("KeyDoctorId", Firebase.auth.currentUser?.phoneNumber)
                }
            }
            "newregularpatient" -> {
                newIntent = Intent(this, PatientListActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // PatientsType is 0 here and 1 in the prophylactic branch; both branches send
                    // sort 1.
                    putExtra("PatientsType", 0)
                    putExtra("KeyPatientsSort", 1)
                }
            }
            "newsymptomaticpatient" -> {
                newIntent = Intent(this, SymptomsListActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            }
            "newprophylacticpatient" -> {
                newIntent = Intent(this, PatientListActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("PatientsType", 1)
                    putExtra("KeyPatientsSort", 1)
                }
            }
            else -> return null
        }

        // Each notification has its own request code, so its tap keeps its own extras;
        // FLAG_ONE_SHOT lets it fire at most once.
        return PendingIntent.getActivity(
            this, requestCode, newIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * If a channel with this id already exists, the system keeps its importance, lights and
     * vibration, so editing these settings does not change channels already on a device.
     */
    private fun createNotificationChannel(
        channelId: String, channelName: String, notificationManager: NotificationManager
    ) {
        // NotificationChannels are required for Notifications on O (API 26) and above.
        // Create a NotificationChannel

        val notificationChannel = NotificationChannel(
            channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            enableLights(true)
            lightColor = Color.GREEN
            enableVibration(true)
        }
        notificationManager.createNotificationChannel(notificationChannel)
    }

    private fun showNotification(
        titleStr: String? = null, bodyStr: String? = null, actionType: String? = null,
        actionId: String? = null
    ) {
        // The same number is used as the notify id and as the PendingIntent request code, so a new
        // notification never replaces an earlier one and each keeps its own extras.
        val notificationId = nextNotificationId++
        val channelId = getString(R.string.channel_id)
        val channelName = getString(R.string.channel_name)

        // Create a notification manager object.

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // NotificationChannel does not exist below API 26, so it is created only on newer devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Need to create a channel
            createNotificationChannel(channelId, channelName, notificationManager)
        }

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val builder = NotificationCompat.Builder(this, channelId).apply {
            setSmallIcon(R.drawable.logo)
            setContentTitle(titleStr)
            setContentText(bodyStr)
            setAutoCancel(true)
            setSound(soundUri)
            // When this is null, a tap only dismisses the notification because of setAutoCancel.
            setContentIntent(createPendingIntent(actionType, actionId, notificationId))
        }
        // Show the notification.
        notificationManager.notify(notificationId, builder.build())
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Check if message contains a notification payload.
        try {
            // The let block returns Unit, not null, so the elvis branch runs only when there is no
            // notification payload. With a payload, any data keys are ignored and no tap action is
            // attached.
            val notification: RemoteMessage.Notification? = remoteMessage.notification
            notification?.let {
                showNotification(titleStr = it.title, bodyStr = notification.body)
            } ?: showNotification(
                remoteMessage.data["title"], remoteMessage.data["body"],
                remoteMessage.data["actiontype"], remoteMessage.data["actionId"]
            )
        } catch (ex: Exception) {
            // Any failure, including a missing notification service, is printed here and that
            // message is dropped.
            println("$logTag error -->${ex.localizedMessage}")
        }
    }

    /**
     * The counter is shared by every instance of the service in the process and restarts from the
     * clock when the process restarts. The milliseconds are cut to 32 bits by toInt, so the value
     * may be negative.
     */
    companion object {
        // Counted on from the clock, so two messages in the same millisecond still get their own id.
        private var nextNotificationId = System.currentTimeMillis().toInt()
    }

    /**
     * The new token is only printed and logged here.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        println("$logTag token --> $token")

        Log.i("New Messaging Token", token)
    }
}
