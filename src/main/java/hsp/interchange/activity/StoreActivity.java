package hsp.interchange.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import hsp.interchange.R;
import hsp.interchange.adapter.StoreAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.BuyItem;
import hsp.interchange.model.Categ;
import hsp.interchange.util.IabHelper;
import hsp.interchange.util.IabResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The shop: the subscription packages from getShopPackages in a StoreAdapter list, bought
 * through the in-app billing helper (StoreAdapter runs the purchase and its confirmation). The
 * optional "from" extra only says which screen sent the user here.
 */
public class StoreActivity extends AppCompatActivity {

    private IabHelper mHelper;
    private RecyclerView recyclerView;
    private TextView noDataView;
    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString("from") != null)
            from = extras.getString("from");
        Log.d("store from", from + " -");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.storepage);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noDataView = (TextView) findViewById(R.id.nodata);

        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d("Store", "Setup finished: " + result);
            }
        });

        if (new ConnectionDetector(this).isConnectingToInternet())
            getPackages();
        else {
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            Toast.makeText(this, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
        }
    }

    private void getPackages() {
        String url = ServerUrls.URL + "getShopPackages&userId=" + AppController.getInstance().getPrefManger().getUserId()
                + "&password=" + AppController.getInstance().getPrefManger().getHash()
                + "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();
        JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                ArrayList<BuyItem> buyItems = new ArrayList<>();
                if (response.toString().compareTo("[{}]") != 0) {
                    for (int i = 0; i < response.length(); i++) {
                        try {
                            JSONObject obj = response.getJSONObject(i);
                            BuyItem item = new BuyItem(obj.getString("ID"), obj.getString("buyStatus"), obj.getString("title"),
                                    obj.optString("titleGift"), obj.optString("desc"), obj.getString("price"),
                                    obj.optString("discountPercent", "0"), obj.optString("priceAfterDiscount", obj.getString("price")),
                                    obj.optString("labelText"), obj.getString("bazzarCode"));
                            item.setImage(obj.optString("image"));
                            buyItems.add(item);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (buyItems.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    return;
                }
                // One way to pay: the in-app billing flow (StoreAdapter's payment type "1").
                ArrayList<Categ> payTypes = new ArrayList<>();
                Categ inApp = new Categ();
                inApp.setId("1");
                inApp.setType("1");
                inApp.setName(getString(R.string.store_pay_inapp));
                inApp.setImage("");
                payTypes.add(inApp);
                recyclerView.setAdapter(new StoreAdapter(StoreActivity.this, buyItems, mHelper, true, payTypes, getString(R.string.store_pay_title)));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see store", "Error: " + error.getMessage());
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
            }
        });
        AppController.getInstance().addToRequestQueue(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!mHelper.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
        else
            Log.d("Store", "onActivityResult handled by IABUtil.");
    }
}
