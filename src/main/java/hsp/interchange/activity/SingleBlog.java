/*
 * Shows one piece of content from the getContentData endpoint and passes its detail object to
 * subclasses through onContentLoaded. onCreate reads the content id from the launching intent and
 * wires the back button. It starts the request only when a connection is reported. getData fills
 * the title, HTML text and optional picture from the response, or calls showBuyAccount when the
 * server or the item marks the content as not accessible. showBuyAccount always ends the screen,
 * whichever button is pressed.
 */
package hsp.interchange.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NetworkImageView;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blog / article screen (content types 8 and 9): title, picture and the HTML text of the content
 * "id", loaded with getContentData. Locked content offers the store instead.
 */
public class SingleBlog extends AppCompatActivity {

    /**
     * Content id from the "id" extra; it stays null when the intent carries no extras.
     */
    private String contentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contentdetail);

        Bundle extras = getIntent().getExtras();
        if (extras != null)
            contentId = extras.getString("id");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without a connection no request is made, so the progress bar stays visible and only the
        // toast appears.
        if (new ConnectionDetector(this).isConnectingToInternet())
            getData();
        else
            Toast.makeText(this, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT).show();
    }

    private void getData() {
        // Credentials are read from the shared preference manager on each call; only the content
        // id is URL-encoded here.
        String url = ServerUrls.URL + "getContentData&contentId=" + Uri.encode(contentId) + "&userId="
                + AppController.getInstance().getPrefManger().getUserId() + "&password=" + AppController.getInstance().getPrefManger().getHash();
        Log.d("blog url", ServerUrls.URL + "getContentData&contentId=" + contentId);
        JsonArrayRequest req = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Hidden before parsing, so the bar also disappears for locked or malformed
                // responses.
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                try {
                    // A first element whose result is "401" means the user has no access. If the
                    // first element has no "result" key, getString throws and the catch below
                    // shows the error toast, so normal responses must carry that key.
                    if (response.getJSONObject(0).getString("result").compareTo("401") == 0) {
                        showBuyAccount();
                        return;
                    }
                    // Only sections of type "1" are rendered. Each such section overwrites the
                    // title and text, so with several sections the last one wins, and
                    // onContentLoaded runs once per section.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject section = response.getJSONObject(i);
                        if (section.optString("type").compareTo("1") == 0) {
                            JSONObject obj = section.getJSONArray("detail").getJSONObject(0);
                            // A missing access key defaults to "1" (allowed); only an explicit "0"
                            // locks the item.
                            if (obj.optString("access", "1").compareTo("0") == 0) {
                                showBuyAccount();
                                return;
                            }
                            ((TextView) findViewById(R.id.toolbar_title)).setText(obj.getString("title"));
                            ((TextView) findViewById(R.id.title)).setText(obj.getString("title"));
                            ((TextView) findViewById(R.id.desc)).setText(Html.fromHtml(obj.getString("description")));
                            String image = obj.optString("featuredImageUrl");
                            // optString returns an empty string for a missing key, which keeps the
                            // image view hidden.
                            if (image.length() > 0) {
                                NetworkImageView imageView = (NetworkImageView) findViewById(R.id.image);
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setImageUrl(image, AppController.getInstance().getImageLoader());
                            }
                            // Runs after the views are filled, so subclasses can rely on the page
                            // already showing. A JSONException thrown there reaches the same catch
                            // below.
                            onContentLoaded(obj);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Any parse failure ends with the generic no-connection message, the same one
                    // the network error path shows.
                    Toast.makeText(SingleBlog.this, R.string.noconnect, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see blog", "Error: " + error.getMessage());
                // The progress bar is hidden on failure too, leaving an empty page with the toast.
                findViewById(R.id.progressBar).setVisibility(View.GONE);
                Toast.makeText(SingleBlog.this, R.string.noconnect, Toast.LENGTH_SHORT).show();
            }
        });
        // Added to the application's shared Volley queue; Volley delivers both listeners on the
        // main thread, so they may touch views directly.
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Called with the content's detail object once title, picture and text are shown.
     */
    protected void onContentLoaded(JSONObject content) throws JSONException {
    }

    private void showBuyAccount() {
        // The dialog is not cancelable, so the user must choose a button. Both buttons finish this
        // screen; the positive one first opens StoreActivity.
        new AlertDialog.Builder(this)
                .setTitle(R.string.buyAccTitle)
                .setMessage(R.string.buyAccount)
                .setCancelable(false)
                .setPositiveButton(R.string.storepage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(SingleBlog.this, StoreActivity.class));
                        finish();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
