// Stand-in for the Cashfree payment SDK (com.gocashfree.cashfreesdk): billing is not rebuilt. A
// payment answers unpaid (txStatus CANCELLED, or FAILED when details are missing) unless a test
// has called setNextResultForTests("SUCCESS") for it.
package com.gocashfree.cashfreesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public final class CFPaymentService {
    /** Request code the payment screen's result comes back under. */
    public static final int REQ_CODE = 9919;

    public static final String PARAM_APP_ID = "appId";
    public static final String PARAM_ORDER_ID = "orderId";
    public static final String PARAM_ORDER_AMOUNT = "orderAmount";
    public static final String PARAM_ORDER_CURRENCY = "orderCurrency";
    public static final String PARAM_CUSTOMER_NAME = "customerName";
    public static final String PARAM_CUSTOMER_PHONE = "customerPhone";

    static final String EXTRA_TOKEN = "token";
    static final String EXTRA_STAGE = "stage";

    private static final CFPaymentService INSTANCE = new CFPaymentService();
    private static String nextTxStatus;

    private CFPaymentService() {
    }

    public static CFPaymentService getCFPaymentServiceInstance() {
        return INSTANCE;
    }

    /** The txStatus the next payment ends with (e.g. "SUCCESS"); used once. */
    public static synchronized void setNextResultForTests(String txStatus) {
        nextTxStatus = txStatus;
    }

    static synchronized String takeNextResult() {
        String txStatus = nextTxStatus;
        nextTxStatus = null;
        return txStatus;
    }

    /** Opens the payment screen for result (REQ_CODE) on the given activity. */
    public void doPayment(Context context, Map<String, String> params, String token, String stage) {
        Intent intent = new Intent(context, CFPaymentActivity.class);
        for (Map.Entry<String, String> param : params.entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        intent.putExtra(EXTRA_TOKEN, token);
        // The stage is passed but never read; Cashfree uses it to choose test or production.
        intent.putExtra(EXTRA_STAGE, stage);
        ((Activity) context).startActivityForResult(intent, REQ_CODE);
    }
}
