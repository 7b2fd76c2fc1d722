/*
 * Firestore dose record whose all-default properties let snapshots map into it, skipping unknown
 * fields.
 */
package com.zenlevio.homeopathy.kotlin.model

import com.google.firebase.firestore.IgnoreExtraProperties
import java.util.HashMap

@IgnoreExtraProperties
data class Dosage(
    var prescription: HashMap<String, Int> = HashMap(),
    var doseTime: String? = null,
    var action: Int = 0,
    var actionTime: String? = null
)
