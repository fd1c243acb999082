/*
 * Builds the shop screen from one server response. onCreate starts in-app billing setup and, when
 * online, calls getShop. getShop sends a GET request; from the response it builds one list of
 * payment types and a pay title, then one BuyComponent for each section that has items, each
 * holding a StoreAdapter with the same IabHelper. Billing results come back through
 * onActivityResult, which offers them to that helper first. The empty-state view appears when the
 * request fails or no section was added.
 */
package hsp.interchange.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import hsp.interchange.R;
import hsp.interchange.adapter.StoreAdapter;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.BuyComponent;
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
 * The shop: the sections of getShopData (subscriptions, and contents to buy), each a BuyComponent
 * holding a StoreAdapter, with the payment types the server offers; StoreAdapter runs the purchase
 * and its confirmation. The optional "from" extra only says which screen sent the user here.
 */
public class StoreActivity extends AppCompatActivity {

    /**
     * Created once in onCreate and shared with every StoreAdapter; onActivityResult relies on it
     * being set.
     */
    private IabHelper mHelper;
    private LinearLayout contentLayout;
    private TextView noDataView;
    /**
     * Stays "" when the extra is absent, so the log line never prints null.
     */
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
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        noDataView = (TextView) findViewById(R.id.nodata);

        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        // Setup runs asynchronously and its result is only logged; nothing here waits for it
        // before building the shop.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d("Store", "Setup finished: " + result);
            }
        });

        // Offline, no request is sent: the spinner is hidden and a toast is shown, but the
        // empty-state view stays hidden.
        if (new ConnectionDetector(this).isConnectingToInternet())
            getShop();
        else {
            findViewById(R.id.progressBar).setVisibility(View.GONE);
            Toast.makeText(this, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
        }
    }

    private void getShop() {
        // User id, password hash and device code are appended to the base URL as query parameters.
        String url = ServerUrls.URL + "getShopData&userId=" + AppController.getInstance().getPrefManger().getUserId()
                + "&password=" + AppController.getInstance().getPrefManger().getHash()
                + "&deviceCode=" + AppController.getInstance().getPrefManger().getDeviceCode();
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The spinner is hidden before parsing, so it disappears even when the JSON is
                // malformed.
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                try {
                    ArrayList<Categ> payTypes = new ArrayList<>();
                    // Payment types are parsed once, and the same list goes to every section's
                    // adapter.
                    JSONArray pays = response.getJSONArray("payTypes");
                    for (int i = 0; i < pays.length(); i++) {
                        Categ payType = new Categ();
                        payType.setId(pays.getJSONObject(i).getString("ID"));
                        payType.setType(pays.getJSONObject(i).getString("type"));
                        payType.setName(pays.getJSONObject(i).getString("title"));
                        payType.setImage(pays.getJSONObject(i).getString("image"));
                        payTypes.add(payType);
                    }
                    String payTitle = response.getString("payTitle");
                    JSONArray sections = response.getJSONArray("sections");
                    for (int j = 0; j < sections.length(); j++) {
                        JSONObject section = sections.getJSONObject(j);
                        JSONArray detail = section.getJSONArray("detail");
                        ArrayList<BuyItem> buyItems = new ArrayList<>();
                        // A detail array that serializes to "[{}]", a single empty object, counts
                        // as no items; reading "ID" from that object would throw.
                        if (detail.toString().compareTo("[{}]") != 0) {
                            for (int i = 0; i < detail.length(); i++) {
                                JSONObject obj = detail.getJSONObject(i);
                                // no discount: priceAfterDiscount "", so BuyLesson shows the price alone
                                String discountPercent = obj.optString("discountPercent", "0");
                                // priceAfterDiscount falls back to the plain price when the key is
                                // missing, e.g. discountPercent "20" with no priceAfterDiscount
                                // shows the full price twice, while "0" always gives "".
                                BuyItem item = new BuyItem(obj.getString("ID"), obj.getString("buyStatus"), obj.getString("title"),
                                        obj.optString("titleGift"), obj.optString("desc"), obj.getString("price"), discountPercent,
                                        discountPercent.compareTo("0") == 0 ? "" : obj.optString("priceAfterDiscount", obj.getString("price")),
                                        obj.optString("labelText"), obj.getString("bazzarCode"));
                                item.setImage(obj.optString("image"));
                                buyItems.add(item);
                            }
                        }
                        // Sections without items are skipped and add no view.
                        if (buyItems.size() == 0)
                            continue;
                        // a section of subscriptions or of contents, in one or two columns by its type
                        int type = Integer.parseInt(section.getString("type"));
                        // The component is added to the layout before setTextContent and
                        // setRecyclerView fill it.
                        BuyComponent buyComponent = new BuyComponent(StoreActivity.this, type);
                        contentLayout.addView(buyComponent);
                        buyComponent.setTextContent(section.getString("title"), section.getString("image"));
                        // isEshterak "1" selects the subscription constructor, which takes no
                        // type; any other value gets the content constructor with the section
                        // type.
                        if (section.getString("isEshterak").compareTo("1") == 0)
                            buyComponent.setRecyclerView(new StoreAdapter(StoreActivity.this, buyItems, mHelper, true, payTypes, payTitle));
                        else
                            buyComponent.setRecyclerView(new StoreAdapter(StoreActivity.this, buyItems, mHelper, false, payTypes, payTitle, type));
                    }
                } catch (JSONException e) {
                    // A JSON error ends the loop, but sections added before it stay on screen.
                    e.printStackTrace();
                }
                // Checked after parsing, so both a response with only empty sections and a parse
                // failure before the first section show the empty-state view.
                if (contentLayout.getChildCount() == 0)
                    noDataView.setVisibility(View.VISIBLE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see store", "Error: " + error.getMessage());
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                // A network or server error shows the empty-state view in place of the sections.
                noDataView.setVisibility(View.VISIBLE);
            }
        });
        // Volley delivers both listeners on the main thread, which is why they change views
        // directly.
        AppController.getInstance().addToRequestQueue(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // handleActivityResult returns true for results of a purchase flow the helper started; all
        // other results go to the default handling.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
        else
            Log.d("Store", "onActivityResult handled by IABUtil.");
    }
}
