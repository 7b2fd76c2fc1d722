/*
 * Carries a status, a message and a token returned together as one reply.
 */
package com.zenlevio.homeopathy.kotlin.model.pojo

data class CFPayToken(
    val status: String,
    val message: String,
    val cftoken: String
)
