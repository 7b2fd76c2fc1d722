/*
 * Holds one patient's registration record as a Firestore document, with contact, demographic,
 * address, dosage-start and program-flag fields. Defaults on every property give the no-argument
 * constructor that Firestore's mapping uses, and a null dateRegistered is set to server time on
 * write.
 */
package com.zenlevio.homeopathy.kotlin.model

import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.ServerTimestamp
import java.util.Date

/**
 * Stored fields with no matching property are skipped when reading.
 */
@IgnoreExtraProperties
data class Patient(
    var registeredForProphylactic: Boolean = false,
    var registeredForCovidTreatment: Boolean = false,
    var name: String? = null,
    var mobileNum: String? = null,
    var emailId: String? = null,
    var age: Int = 0,
    var sex: Int = 0,
    var medicineCustomized: Boolean = false,
    var photo: String? = null,
    var registeredBy: String? = null,
    @ServerTimestamp var dateRegistered: Date? = null,
    var dosageStartDate: String? = null,
    var houseNum: String? = null,
    var colony: String? = null,
    var locality: String? = null,
    var district: String? = null,
    var state: String? = null,
    var zone: Int = 0,
    var practoNumber: String? = null
) {
    /**
     * Each FIELD_ string must equal its property name to work in queries.
     */
    companion object {
        const val FIELD_NAME = "name"
        const val FIELD_MOBILE_NUM = "mobileNum"
        const val FIELD_SEX = "sex"
        const val FIELD_AGE = "age"
        const val FIELD_DATE_REGISTERED = "dateRegistered"
        const val FIELD_DISTRICT = "district"
        const val FIELD_STATE = "state"
        const val FIELD_ZONE = "zone"
        /**
         * Codes stored in zone; its default of 0 matches none of them.
         */
        const val ZONE_GREEN = 1
        const val ZONE_RED = 2
        const val ZONE_CONT_INFECTEDFAMILY = 3
        const val ZONE_CONT_NEIGHBORHOTSPOT = 4
    }
}
