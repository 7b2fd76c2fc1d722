/*
 * Records one day's symptoms and notes, keeping the day they describe (symptomsDate) apart from
 * the server time the entry was stored.
 */
package com.zenlevio.homeopathy.kotlin.model

import com.google.firebase.firestore.IgnoreExtraProperties
import com.google.firebase.firestore.ServerTimestamp
import com.zenlevio.homeopathy.kotlin.model.pojo.SymptomItem
import java.util.ArrayList
import java.util.Date

@IgnoreExtraProperties
data class SymptomPerDay(
    var symptomsList: ArrayList<SymptomItem> = ArrayList(),
    var moreInfo: String? = null,
    var symptomsDate: Date? = null,
    @ServerTimestamp
    var dateAdded: Date? = null
) {
    /**
     * Lets queries name the symptomsDate field by string.
     */
    companion object {
        const val FIELD_SYMPTOMS_DATE = "symptomsDate"
    }
}
