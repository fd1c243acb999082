package hsp.interchange.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the user owns, by sku, as found by IabHelper.queryInventoryAsync.
 */
public class Inventory {

    private final Map<String, Purchase> mPurchaseMap = new HashMap<>();

    /** The owned purchase of this sku, or null. */
    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    void addPurchase(Purchase purchase) {
        mPurchaseMap.put(purchase.getSku(), purchase);
    }
}
