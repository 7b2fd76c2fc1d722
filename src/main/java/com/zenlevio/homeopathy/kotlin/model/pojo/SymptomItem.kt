/*
 * Pairs an optional id with optional symptom text; both default to null.
 */
package com.zenlevio.homeopathy.kotlin.model.pojo

data class SymptomItem(val id: String? = null, val symptom: String? = null)
