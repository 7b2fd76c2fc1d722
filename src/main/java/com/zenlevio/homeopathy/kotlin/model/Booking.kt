/*
 * Booking holds one appointment record for Firestore: patient and optional sub-patient, doctor,
 * clinic, fees, payment flags, slot time and attachments. Every constructor parameter has a
 * default, so Kotlin generates the no-argument constructor that Firestore's object mapping uses
 * when reading documents.
 */
package com.zenlevio.homeopathy.kotlin.model

import com.google.firebase.firestore.ServerTimestamp
import com.google.firebase.firestore.IgnoreExtraProperties
import com.zenlevio.homeopathy.kotlin.model.pojo.OrderDetails
import java.util.ArrayList
import java.util.Date

/**
 * Document fields without a matching property are ignored when mapping, and a null dateBooked is
 * filled with the server's write time.
 */
@IgnoreExtraProperties
data class Booking(
    var bookingType: Int = 0,
    var patientName: String? = null,
    var patientMobileNum: String? = null,
    var patientPhoto: String? = null,
    var patientAge: Int = 0,
    var patientSex: Int = 0,
    var isSubPatient: Boolean = false,
    var relationWithMainPatient: Int? = 0,
    var subPatientId: String? = null,
    var subPatientNum: String? = null,
    var mainPatientName: String? = null,
    var doctorName: String? = null,
    var doctorMobileNum: String? = null,
    var clinicName: String? = null,
    var consultationFees: Int = 0,
    var feesCurrency: String? = null,
    var orderId: String? = null,
    var isPaidOnline: Boolean = false,
    var isPaidAtClinic: Boolean = false,
    var slotDateTime: Date? = null,
    var purposeOfVisit: String? = null,
    var message: String? = null,
    var files: ArrayList<String>? = arrayListOf() ,
    var file: String? = null,
    var fileType: String? = null,
    var isVideoConsult : Boolean = false,
    @field:ServerTimestamp
    var dateBooked: Date? = null,
    var clinicAddress: String? = null,
    var orderDetails: OrderDetails? = null

) {
    /**
     * These strings must equal the property names they query on, so renaming a property means
     * updating its constant too.
     */
    companion object {
        const val FIELD_BOOKING_TYPE = "bookingType"
        const val FIELD_SLOT_DATE_TIME = "slotDateTime"
        const val FIELD_DOCTOR_MOBILE_NUM = "doctorMobileNum"
    }
}
