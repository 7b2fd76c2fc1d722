package com.zenlevio.homeopathy.kotlin.util

import android.app.Activity
import com.gocashfree.cashfreesdk.CFPaymentService
import com.zenlevio.homeopathy.kotlin.model.Booking

/**
 * Starts the Cashfree payment of a booking's fee; the result comes back to the activity's
 * onActivityResult under CFPaymentService.REQ_CODE.
 */
object PaymentHelper {
    // The clinic's Cashfree app id (public; the secret key stays with the function that makes the token).
    private const val APP_ID = "CASHFREE_APP_ID"
    /**
     * STAGE is passed to doPayment and selects the payment environment.
     */
    private const val STAGE = "TEST"

    fun startPayment(booking: Booking, cfToken: String, activity: Activity) {
        val params = hashMapOf(
            CFPaymentService.PARAM_APP_ID to APP_ID,
            CFPaymentService.PARAM_ORDER_ID to booking.orderId,
            CFPaymentService.PARAM_ORDER_AMOUNT to booking.consultationFees.toString(),
            CFPaymentService.PARAM_ORDER_CURRENCY to booking.feesCurrency,
            CFPaymentService.PARAM_CUSTOMER_NAME to booking.patientName,
            CFPaymentService.PARAM_CUSTOMER_PHONE to booking.patientMobileNum
        )
        // The token is passed through unchanged alongside these parameters.
        CFPaymentService.getCFPaymentServiceInstance().doPayment(activity, params, cfToken, STAGE)
    }
}
