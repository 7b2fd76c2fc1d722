/*
 * Models a dependent patient record mapped to and from Firestore. Defaults on every property let
 * it be created empty and filled field by field, while dateRegistered stays null until the server
 * sets it.
 */
package com.zenlevio.homeopathy.kotlin.model

import com.google.firebase.firestore.ServerTimestamp
import com.google.firebase.firestore.IgnoreExtraProperties
import java.util.Date

/**
 * Fields in a stored document that have no matching property are ignored during mapping.
 */
@IgnoreExtraProperties
data class SubPatient (var id: String? = null,
                       var name: String? = null,
                       var age: Int = 0,
                       var sex: Int = 0,
                       var photo: String? = null,
                       var registeredBy: String? = null,
                       @ServerTimestamp var dateRegistered: Date? = null,
                       var relationWithPatient: Int = 0,
                       var subPatientMobileNum: String? = null) {

  /**
   * Each string equals its property name exactly, so renaming a property means changing its
   * constant too.
   */
  companion object {
    const val FIELD_AGE = "age"
    const val FIELD_NAME = "name"
    const val FIELD_SEX = "sex"
    const val FIELD_DATE_REGISTERED = "dateRegistered"
    const val FIELD_MOBILE_NUM = "subPatientMobileNum"
  }

}
