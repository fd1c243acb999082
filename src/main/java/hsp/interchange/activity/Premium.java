/*
 * Runs a single in-app purchase through IabHelper. startSetup connects asynchronously and stores
 * whether it succeeded in setupDone; until it succeeds, the buy button only shows a toast.
 * launchPurchaseFlow hands control to the store, whose result comes back through onActivityResult
 * to mHelper, which then calls mPurchaseFinishedListener. A successful purchase of the upgrade
 * product stores the premium flag and closes the screen.
 */
package hsp.interchange.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.util.IabHelper;
import hsp.interchange.util.IabResult;
import hsp.interchange.util.Purchase;

/**
 * Upgrade screen for the premium books and dictionary features: one in-app purchase of the
 * "upgrade" product. A completed purchase sets the premium flag (PrefManager and
 * MainActivity.mIsPremium2).
 */
public class Premium extends AppCompatActivity {

    private static final String SKU_PREMIUM = "upgrade";
    /**
     * The request code lets handleActivityResult recognise the store's result among this
     * activity's results.
     */
    private static final int RC_REQUEST = 10003;

    private IabHelper mHelper;
    private boolean setupDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contentdetail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.premium_title);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title)).setText(R.string.premium_title);
        ((TextView) findViewById(R.id.desc)).setText(R.string.premium_text);

        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d("Premium", "Setup finished: " + result);
                // A failed setup leaves setupDone false for the life of this screen, so every tap
                // on buy only shows the toast.
                setupDone = result.isSuccess();
            }
        });

        Button buyButton = (Button) findViewById(R.id.submit);
        buyButton.setVisibility(View.VISIBLE);
        buyButton.setText(R.string.premium_buy);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!setupDone) {
                    Toast.makeText(Premium.this, "به مارکت متصل نشد . لطفا دوباره سعی کنید ", Toast.LENGTH_LONG).show();
                    return;
                }
                // The last argument is the developer payload sent with the purchase request.
                mHelper.launchPurchaseFlow(Premium.this, SKU_PREMIUM, RC_REQUEST, mPurchaseFinishedListener, "premium");
            }
        });
    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d("Premium", "Purchase finished: " + result + ", purchase: " + purchase);
            // Any failure result, including the user backing out of the store, shows a toast and
            // keeps the screen open.
            if (result.isFailure()) {
                Toast.makeText(Premium.this, "پرداخت تکمیل نشد . ", Toast.LENGTH_LONG).show();
                return;
            }
            // A purchase of any other product is ignored, and the screen stays open.
            if (purchase.getSku().equals(SKU_PREMIUM)) {
                AppController.getInstance().getPrefManger().setPremium("pre");
                // The in-memory flag is set as well as the stored one, because MainActivity reads
                // the stored value only in its onCreate.
                MainActivity.mIsPremium2 = true;
                Toast.makeText(Premium.this, R.string.premium_done, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that the helper does not claim are passed on to the default handling.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }
}
