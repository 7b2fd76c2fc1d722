/*
 * Firestore record pairing a phone with an FCM token; a null lastUpdated is replaced by the server
 * timestamp when written.
 */
package com.zenlevio.homeopathy.kotlin.model

import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

@IgnoreExtraProperties
data class FCMToken(
    var phone: String? = null,
    var token: String? = null,
    @ServerTimestamp
    var lastUpdated: Date? = null
) {

    companion object {
        const val FIELD_LAST_UPDATED = "lastUpdated"
    }

}
