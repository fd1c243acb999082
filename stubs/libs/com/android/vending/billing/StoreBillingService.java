// Stand-in for the app store's billing service: answers unpaid. Nothing is owned, every purchase ends as not paid, nothing can be consumed; only a test's own call to setPurchasedForTest makes it report a purchase.
package com.android.vending.billing;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StoreBillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    /** Extras of the answer buy() gives, as the store's purchase screen would return them. */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    /** sku -> purchase token, filled only by setPurchasedForTest. */
    private static final Map<String, String> paidForTest = new LinkedHashMap<>();

    private StoreBillingService() {
    }

    public static int isBillingSupported(String packageName) {
        return RESULT_OK;
    }

    /** The purchases the user owns and has not consumed, one JSON text each. */
    public static synchronized List<String> getPurchases(String packageName) {
        List<String> purchases = new ArrayList<>();
        for (Map.Entry<String, String> e : paidForTest.entrySet()) {
            purchases.add(purchaseJson(packageName, e.getKey(), e.getValue(), ""));
        }
        return purchases;
    }

    /** The answer of the purchase screen: the user did not pay (RESULT_USER_CANCELED). */
    public static synchronized Intent buy(String packageName, String sku, String developerPayload) {
        Intent answer = new Intent();
        String token = paidForTest.get(sku);
        if (token == null) {
            answer.putExtra(RESPONSE_CODE, RESULT_USER_CANCELED);
        } else {
            answer.putExtra(RESPONSE_CODE, RESULT_OK);
            answer.putExtra(INAPP_PURCHASE_DATA, purchaseJson(packageName, sku, token, developerPayload));
        }
        return answer;
    }

    /** Consumes the purchase with this token; RESULT_ITEM_NOT_OWNED when there is none. */
    public static synchronized int consume(String packageName, String token) {
        for (Map.Entry<String, String> e : paidForTest.entrySet()) {
            if (e.getValue().equals(token)) {
                paidForTest.remove(e.getKey());
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }

    /**
     * FOR TESTS ONLY (the app never calls it): makes the store treat sku as paid with this token,
     * so it is in the inventory and a purchase flow for it succeeds, until it is consumed.
     */
    public static synchronized void setPurchasedForTest(String sku, String token) {
        paidForTest.put(sku, token);
    }

    private static String purchaseJson(String packageName, String sku, String token, String developerPayload) {
        try {
            JSONObject o = new JSONObject();
            o.put("orderId", "order." + token);
            o.put("packageName", packageName);
            o.put("productId", sku);
            o.put("purchaseState", 0);
            o.put("developerPayload", developerPayload == null ? "" : developerPayload);
            o.put("purchaseToken", token);
            return o.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
