/*
 * Stores one history entry as a Firestore document, holding consult details such as doctor, order,
 * slot time, message and attached file strings. Every property has a default, which gives
 * Firestore's object mapping the no-argument constructor it needs to read documents back.
 */
package com.zenlevio.homeopathy.kotlin.model

import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

/**
 * Stored fields with no matching property are skipped on read. A null dateAdded is filled with the
 * server's time on write.
 */
@IgnoreExtraProperties
data class HistoryItem(
        var typeOfItem: String? = null,
        var url: String? = null,
        @ServerTimestamp var dateAdded: Date? = null,
        var doctorName: String? = null,
        var doctorMobileNum: String? = null,
        var orderId: String? = null,
        var slotDateTime: Date? = null,
        var purposeOfVisit: String? = null,
        var message: String? = null,
        var files: ArrayList<String>? = ArrayList(),
        var isVideoConsult: Boolean = false
) {
        /**
         * Field-name strings for queries; each must equal its property name.
         */
        companion object {
                const val FIELD_TYPE_OF_ITEM = "typeOfItem"
                const val FIELD_DATE_ADDED = "dateAdded"
                const val FIELD_DOCTOR_MOBILE_NUM = "doctorMobileNum"
                const val FIELD_ORDER_ID = "orderId"
        }
}
