package com.zenlevio.homeopathy.kotlin.doctor.patients

import android.content.Context
import com.google.firebase.firestore.Query
import com.zenlevio.homeopathy.kotlin.model.Patient
import com.zenlevio.homoeopathy.R

/**
 * The patient list's filter: the state and district to match and the field to sort by. With no
 * sort field the list shows the newest registrations first.
 */
class PatientFilter {
    var state: String? = null
    var district: String? = null
    var sortBy: String? = null
    var sortDirection: Query.Direction = Query.Direction.DESCENDING

    /**
     * Null and empty both mean no filter; the same holds for district and sortBy.
     */
    fun hasState() = !state.isNullOrEmpty()

    fun hasDistrict() = !district.isNullOrEmpty()

    fun hasSortBy() = !sortBy.isNullOrEmpty()

    /** HTML for the filter bar: the place filtered on in bold, or all patients. */
    fun getSearchDescription(context: Context): String = when {
        // A district takes precedence and is always followed by its state.
        hasDistrict() -> "<b>$district</b>, <b>$state</b>"
        hasState() -> "<b>$state</b>"
        else -> "<b>" + context.getString(R.string.filter_all_patients) + "</b>"
    }

    /**
     * Any sortBy other than the name field, null included, is described as by date.
     */
    fun getSortByDescription(context: Context): String =
        context.getString(if (sortBy == Patient.FIELD_NAME) R.string.filter_sorted_by_name else R.string.filter_sorted_by_date)

    companion object {
        /** Every patient, newest registrations first. */
        val default: PatientFilter
            get() = PatientFilter()
    }
}
