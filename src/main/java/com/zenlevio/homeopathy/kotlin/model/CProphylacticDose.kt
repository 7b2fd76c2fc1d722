/*
 * Plain holder pairing a zone id with optional main and dosage text.
 */
package com.zenlevio.homeopathy.kotlin.model

data class CProphylacticDose(
    var zoneId: Int = 0,
    var mainText: String? = null,
    var dosageText: String? = null
)
