/*
 * Holds a payment order's outcome, with every field, amount included, kept as an optional string.
 */
package com.zenlevio.homeopathy.kotlin.model.pojo

import com.google.firebase.firestore.IgnoreExtraProperties

/**
 * Document fields without a matching property are skipped when Firestore maps data into this
 * class.
 */
@IgnoreExtraProperties
data class OrderDetails(
    val orderId: String?=null,
    val paymentMode: String?=null,
    val txTime: String?=null,
    val referenceId: String?=null,
    val type: String?=null,
    val txMsg: String?=null,
    val signature: String?=null,
    val orderAmount: String?=null,
    val txStatus: String?=null
)
