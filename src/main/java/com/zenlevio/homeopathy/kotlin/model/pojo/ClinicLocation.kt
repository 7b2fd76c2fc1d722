/*
 * Describes one clinic by id, place name and map link, each optional.
 */
package com.zenlevio.homeopathy.kotlin.model.pojo

data class ClinicLocation(
    val id: String? =null,
    val location: String? =null,
    val mapLink: String? =null
)
