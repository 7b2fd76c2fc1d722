/*
 * Holds one patient's record as a Firestore document, with identity, symptom items, extra notes
 * and a treated flag; dateAdded is set by the server when it is written as null.
 */
package com.zenlevio.homeopathy.kotlin.model

import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.ServerTimestamp
import com.zenlevio.homeopathy.kotlin.model.pojo.SymptomItem
import java.util.ArrayList
import java.util.Date

@IgnoreExtraProperties
data class Symptom(
    var patientName: String? = null,
    var patientMobileNum: String? = null,
    var patientSex: Int = 0,

    @ServerTimestamp
    var dateAdded: Date? = null,

    var patientPhoto: String? = null,
    var symptomsList: ArrayList<SymptomItem> = ArrayList(),
    var moreInfo: String? = null,
    var patientTreated: Boolean = false,
    var entryBy: Int = 0
) {
    /**
     * Matches the dateAdded property name, so queries can sort or filter on the server-set
     * timestamp by string.
     */
    companion object {
        const val FIELD_DATE_ADDED = "dateAdded"
    }
}
