package hsp.interchange.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.StoreBillingService;

import org.json.JSONException;

/**
 * In-app billing helper: sets up the store's billing service, lists owned purchases, runs a
 * purchase and consumes purchases. Every answer reaches its listener on the main thread.
 * A purchase is reported through handleActivityResult with the request code it was launched with.
 */
public class IabHelper {

    private static final String TAG = "IabHelper";

    private static final int BILLING_RESPONSE_RESULT_OK = StoreBillingService.RESULT_OK;
    private static final int IABHELPER_BAD_RESPONSE = -1002;

    private final Context mContext;
    // The app's store public key. The store stand-in signs nothing, so no signature is checked.
    private final String mSignatureBase64;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    // The purchase waiting for its result, if any.
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        int response = StoreBillingService.isBillingSupported(mContext.getPackageName());
        final IabResult result = response == BILLING_RESPONSE_RESULT_OK
                ? new IabResult(response, "Setup successful.")
                : new IabResult(response, "Error checking for billing v3 support.");
        Log.d(TAG, "Setup: " + result);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(result);
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory();
        IabResult result;
        try {
            for (String json : StoreBillingService.getPurchases(mContext.getPackageName())) {
                inventory.addPurchase(new Purchase(json));
            }
            result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
        } catch (JSONException e) {
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
        final IabResult finalResult = result;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(finalResult, inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, final int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        Log.d(TAG, "Launching purchase flow for " + sku);
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        final Intent data = StoreBillingService.buy(mContext.getPackageName(), sku, extraData);
        final int resultCode = data.getIntExtra(StoreBillingService.RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK)
                == BILLING_RESPONSE_RESULT_OK ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        // The store has no purchase screen here: its answer comes back as that screen's result would.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handleActivityResult(requestCode, resultCode, data);
            }
        });
    }

    /** Returns true if the result was that of the purchase this helper is waiting for. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPurchaseListener == null || requestCode != mRequestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        flagEndAsync();

        if (data == null) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        int response = data.getIntExtra(StoreBillingService.RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data.getStringExtra(StoreBillingService.INAPP_PURCHASE_DATA);
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK && purchaseData != null) {
            Purchase purchase;
            try {
                purchase = new Purchase(purchaseData);
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
                return true;
            }
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(response, "User canceled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), null);
        }
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        int response = StoreBillingService.consume(mContext.getPackageName(), purchase.getToken());
        final IabResult result = response == BILLING_RESPONSE_RESULT_OK
                ? new IabResult(response, "Successful consume of sku " + purchase.getSku())
                : new IabResult(response, "Error consuming sku " + purchase.getSku());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchase, result);
            }
        });
    }

    /** Ends the operation in progress: a purchase still waiting for its result is dropped. */
    public void flagEndAsync() {
        mPurchaseListener = null;
    }
}
