/*
 * Immutable SMS request data: type and numbers are required, every other field defaults to null.
 */
package com.zenlevio.homeopathy.kotlin.model.pojo

data class SmsData(
	val type: Int,
	val numbers: String,
	val message: String? = null,
	val doctorname: String? = null,
	val date: String? = null,
	val isonline: Boolean? = null,
	val place: String? = null,
	val applink: String? = null
)
