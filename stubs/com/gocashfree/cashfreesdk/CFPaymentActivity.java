// Stand-in for the Cashfree payment SDK's payment screen (com.gocashfree.cashfreesdk): takes no
// payment; it finishes at once with the result extras Cashfree returns (all strings).
package com.gocashfree.cashfreesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CFPaymentActivity extends Activity {
    private static final AtomicLong REFERENCES = new AtomicLong(100000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String orderId = request.getStringExtra(CFPaymentService.PARAM_ORDER_ID);
        String orderAmount = request.getStringExtra(CFPaymentService.PARAM_ORDER_AMOUNT);
        String token = request.getStringExtra(CFPaymentService.EXTRA_TOKEN);
        // The status comes from the one value a test queued, not from a payment the user makes in
        // Cashfree's SDK.
        String txStatus = CFPaymentService.takeNextResult();

        Intent result = new Intent();
        result.putExtra("type", "CashFreeResponse");
        result.putExtra("orderId", orderId);
        result.putExtra("orderAmount", orderAmount);
        if (orderId == null || orderAmount == null || token == null || token.isEmpty()) {
            result.putExtra("txStatus", "FAILED");
            result.putExtra("txMsg", "orderId, orderAmount and token are required");
        } else if ("SUCCESS".equals(txStatus)) {
            String referenceId = String.valueOf(REFERENCES.incrementAndGet());
            String txTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            String txMsg = "Transaction Successful";
            result.putExtra("txStatus", txStatus);
            result.putExtra("txMsg", txMsg);
            result.putExtra("referenceId", referenceId);
            result.putExtra("txTime", txTime);
            // The mode is always UPI here, whereas Cashfree reports the mode the user actually
            // paid with.
            result.putExtra("paymentMode", "UPI");
            result.putExtra("signature",
                    sign(token, orderId + orderAmount + referenceId + txStatus + "UPI" + txMsg + txTime));
        } else {
            result.putExtra("txStatus", txStatus != null ? txStatus : "CANCELLED");
            result.putExtra("txMsg", "Payment not completed");
        }
        setResult("SUCCESS".equals(result.getStringExtra("txStatus")) ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }

    /** Base64 HMAC-SHA256 of the result fields, keyed with the order's token. */
    private static String sign(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
