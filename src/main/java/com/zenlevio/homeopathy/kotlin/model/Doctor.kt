/*
 * Firestore document model for a doctor: defaults on every property give the no-argument
 * constructor that Firestore mapping needs, and the companion constants name fields for queries.
 */
package com.zenlevio.homeopathy.kotlin.model

import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.ServerTimestamp
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

/**
 * Snapshot fields with no matching property are skipped instead of failing the mapping.
 */
@IgnoreExtraProperties
data class Doctor(
    var sequence: Int = 0,
    var name: String? = null,
    var mobileNum: String? = null,
    var sex: Int = 0,
    var designation: String? = null,
    var experience: Int = 0,
    var consultationFees: Int = 0,
    var feesV2: HashMap<String, ArrayList<String>> = HashMap(),
    var clinicName: String? = null,
    @ServerTimestamp
    var dateRegistered: Date? = null,
    var photo: String? = null,
    var timings: HashMap<String, ArrayList<String>> = HashMap(),
    var locations: HashMap<String, ArrayList<String>> = HashMap()
) {

    companion object {
        const val FIELD_SEQUENCE = "sequence"
        const val FIELD_MOBILE_NUM = "mobileNum"
        const val FIELD_DATE_REGISTERED = "dateRegistered"
    }
}
