// Stand-in for com.google.firebase.functions.FirebaseFunctions: the app's server functions, run here on the call's data.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Functions: "getPaymentToken" {orderId, orderAmount, orderCurrency} -> {status, message, cftoken};
 * "sendSms" {type, numbers (comma-separated), message, doctorname, date, isonline, place, applink} -> {sent},
 * each SMS kept in getSmsOutbox(); "sendNotification" {to (a phone number or "/topics/<name>"), and the data
 * message's entries: title, body, actiontype, actionId} -> {delivered}, kept in getNotificationOutbox() and given
 * to the running messaging service when it is addressed to the signed-in user or to a topic.
 */
public class FirebaseFunctions {
    private static final FirebaseFunctions INSTANCE = new FirebaseFunctions();
    private static final List<Map<String, Object>> smsOutbox = new ArrayList<>();
    private static final List<RemoteMessage> notificationOutbox = new ArrayList<>();

    private FirebaseFunctions() {
    }

    public static FirebaseFunctions getInstance() {
        return INSTANCE;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(this, name);
    }

    /** Every SMS sent, oldest first: maps with "to", "type" and "text". */
    public static List<Map<String, Object>> getSmsOutbox() {
        return smsOutbox;
    }

    /** Every notification sent, oldest first. */
    public static List<RemoteMessage> getNotificationOutbox() {
        return notificationOutbox;
    }

    /**
     * Firebase's FirebaseFunctions sends each call to a deployed HTTPS callable function; here
     * only the three names below exist, and they run synchronously in this process, so the task is
     * already complete.
     */
    Task<HttpsCallableResult> run(String name, Object data) {
        try {
            Object result;
            switch (name) {
                case "getPaymentToken":
                    result = getPaymentToken(argument(name, data));
                    break;
                case "sendSms":
                    result = sendSms(argument(name, data));
                    break;
                case "sendNotification":
                    result = sendNotification(argument(name, data));
                    break;
                default:
                    // Firebase reports an unknown function as a FirebaseFunctionsException with
                    // code NOT_FOUND; here it is a plain IllegalArgumentException whose message
                    // starts with that word.
                    throw new IllegalArgumentException("NOT_FOUND: no function named " + name);
            }
            return Tasks.forResult(new HttpsCallableResult(result));
        } catch (RuntimeException e) {
            // Failed tasks carry the RuntimeException itself, not a FirebaseFunctionsException
            // with an error code as in Firebase.
            return Tasks.forException(e);
        }
    }

    private static Map<?, ?> argument(String name, Object data) {
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("INVALID_ARGUMENT: " + name + " takes a map");
        }
        return (Map<?, ?>) data;
    }

    /** The payment gateway's token for the order: a digest of its id, amount and currency. */
    private static Map<String, Object> getPaymentToken(Map<?, ?> data) {
        Object orderId = data.get("orderId");
        Object orderAmount = data.get("orderAmount");
        if (orderId == null || orderAmount == null) {
            throw new IllegalArgumentException("INVALID_ARGUMENT: orderId and orderAmount are required");
        }
        String order = orderId + ":" + orderAmount + ":" + data.get("orderCurrency");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", "OK");
        result.put("message", "Token generated");
        result.put("cftoken", sha256(order));
        return result;
    }

    private static Map<String, Object> sendSms(Map<?, ?> data) {
        Object numbers = data.get("numbers");
        if (numbers == null) {
            throw new IllegalArgumentException("INVALID_ARGUMENT: numbers is required");
        }
        int type = data.get("type") == null ? 0 : ((Number) data.get("type")).intValue();
        String text;
        if (type == 1 || type == 2) {
            // 1 = clinic appointment, 2 = video appointment
            text = "Your appointment with " + data.get("doctorname") + " is confirmed on " + data.get("date")
                    + (type == 2 ? " (video consultation)." : " at " + data.get("place") + ".")
                    + (data.get("applink") == null ? "" : " " + data.get("applink"));
        } else {
            text = String.valueOf(data.get("message"));
        }
        int sent = 0;
        for (String number : numbers.toString().split(",")) {
            if (number.trim().isEmpty()) {
                continue;
            }
            Map<String, Object> sms = new LinkedHashMap<>();
            sms.put("to", number.trim());
            sms.put("type", type);
            sms.put("text", text);
            smsOutbox.add(sms);
            sent++;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("sent", sent);
        return result;
    }

    private static Map<String, Object> sendNotification(Map<?, ?> data) {
        Object to = data.get("to");
        if (to == null) {
            throw new IllegalArgumentException("INVALID_ARGUMENT: to is required");
        }
        RemoteMessage.Builder builder = new RemoteMessage.Builder(to.toString());
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            if (!"to".equals(entry.getKey()) && entry.getValue() != null) {
                builder.addData(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        RemoteMessage message = builder.build();
        notificationOutbox.add(message);
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        boolean forThisDevice = message.getTo().startsWith("/topics/")
                || (user != null && message.getTo().equals(user.getPhoneNumber()));
        Map<String, Object> result = new HashMap<>();
        result.put("delivered", forThisDevice && FirebaseMessagingService.deliverToRegisteredRecipient(message));
        return result;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
