/*
 * Lists Tarakonesh items as tappable cards showing a grouped price, a title and an optional
 * thumbnail. A tap checks the stored login flag: a logged-in user gets a BuyLesson dialog, and
 * anyone else gets a LoginDialog. BuyLesson shows the item's title, description and price. Its buy
 * button posts the item id and the stored user credentials to the server through the application's
 * shared Volley queue. A "200" status opens an HTML message dialog whose button closes the
 * purchase dialog, and any other status is shown in a toast.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.LoginDialog;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Tarakonesh;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds each row from the shared list by adapter position and opens a purchase dialog as the row's
 * click action.
 */
public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied, so any change the caller makes to this list must be followed
     * by the matching RecyclerView notify call before the next bind.
     */
    ArrayList<Tarakonesh> rewards;
    private Activity activity;
    private SQLiteHandler db;
    ImageLoader imageLoader;
    private String bookurl;

    public RewardAdapter(Activity activity, ArrayList<Tarakonesh> contents) {
        this.activity = activity;
        this.rewards = contents;
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RewardAdapter.MyViewHolder holder, final int i) {

        Log.d("title" , rewards.get(i).getTitle()+"-" );


        db = new SQLiteHandler(activity);
        // The image loader is fetched once from the AppController singleton and then reused by
        // every later bind.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        // The price string must parse as an int, otherwise NumberFormatException is thrown during
        // binding; with Locale.US grouping, "25000" is shown as "25,000".
        int price = Integer.parseInt(rewards.get(i).getPrice());

        holder.priceText.setText(NumberFormat.getNumberInstance(Locale.US).format(price));

        holder.title.setText(rewards.get(i).getTitle());

        // An empty image string hides the thumbnail; every other value shows it again, which
        // matters because recycled holders keep the last row's visibility.
        if (rewards.get(i).getImage().compareTo("") == 0)
        {
            holder.thumbnail.setVisibility(View.GONE);
        }
        else {
            holder.thumbnail.setVisibility(View.VISIBLE);
            // Square thumbnail at 21% of screen width; for a 1080 px screen, 1080 × 0.21 = 226.8,
            // which the cast truncates to 226.
            holder.thumbnail.getLayoutParams().width = (int) (((AppController) activity.getApplicationContext()).getScreenWidth() * 0.21);
            holder.thumbnail.getLayoutParams().height = (int) (((AppController) activity.getApplicationContext()).getScreenWidth() * 0.21);

            holder.thumbnail.setImageUrl(rewards.get(i).getImage(), imageLoader);

        }

        // The listener captures position i and reads rewards.get(i) only when tapped, so it uses
        // whatever item sits at that index at click time.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(AppController.getInstance().getPrefManger().getLogin()){
                    // Price is handed over as the raw string and parsed again in the dialog's
                    // onCreate.
                    BuyLesson buyLesson = new BuyLesson(activity , rewards.get(i).getPrice() , rewards.get(i).getTitle() , rewards.get(i).getDescription() , rewards.get(i).getId());
                    buyLesson.show();
            }
                else {
                    LoginDialog cdd2 = new LoginDialog(activity, true);
                    cdd2.show();
                }
            }
        });

    }

    @NonNull
    @Override
    public RewardAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.reward_layout, viewGroup, false);
        return new MyViewHolder(v);
    }


    /**
     * Looks up the row's views once per inflated layout, so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, titlegift, datetxt, count, username, liketxt;
        public NetworkImageView thumbnail;
        public CardView cardView;
        TextView priceText;


        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            titlegift = view.findViewById(R.id.titlegift);
            cardView = view.findViewById(R.id.cardView);
            thumbnail = view.findViewById(R.id.imageView);
            priceText = view.findViewById(R.id.price);
        }
    }


    /**
     * Purchase dialog for one item. The constructor only stores the values, and the views are
     * built in onCreate, which runs on the first show().
     */
    public class BuyLesson extends Dialog {
        public Activity activity;
        public Dialog dialog;
        Button buyButton;
        TextView descView, priceView, titleView;
        ConnectionDetector connectionDetector;
        ProgressBar discountProgress;
        RelativeLayout descContainer;
        private ProgressDialog pDialog;
        private int lastCheckedPosition = -1;
        private String typeSelected;
        private String paytypeId;
        String price, title, description, lessonId;


        public BuyLesson(Activity activity, String price, String title, String description, String lessonId) {
            super(activity);
            this.activity = activity;
            this.price = price;
            this.title = title;
            this.description = description;
            this.lessonId = lessonId;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Removing the title bar has to happen before setContentView, because Android rejects
            // window feature requests once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog3_buy);

            titleView = findViewById(R.id.title);
            descView = findViewById(R.id.desc);
            priceView =  findViewById(R.id.price);
            buyButton = findViewById(R.id.buy);
            discountProgress = findViewById(R.id.progressDiscount);
            descContainer = findViewById(R.id.tozihat_content);
            // One progress dialog per purchase dialog, shown by sendId and hidden by whichever
            // Volley callback runs.
            pDialog = new ProgressDialog(activity);
            titleView.setText(title);
            descView.setText(description);
            connectionDetector = new ConnectionDetector(RewardAdapter.this.activity);


            // Same integer rule as the list price: a non-numeric price throws here while the
            // dialog is being created.
            int price1 = Integer.parseInt(price);

            priceView.setText(NumberFormat.getNumberInstance(Locale.US).format(price1));


            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Each tap builds the endpoint from ServerUrls.URL and sends a new request, so
                    // repeated taps send repeated requests.
                    sendId(ServerUrls.URL + "submitPaymentScoreContent");
                }
            });

        }

        /**
         * Shows the progress dialog, then queues a form POST. Volley delivers both listeners on
         * the main thread, which is why they touch dialogs and toasts directly.
         */
        public void sendId(String urls) {

            pDialog.show();
            pDialog.setMessage("در حال ارسال اطلاعات");
            StringRequest strReq = new StringRequest(Request.Method.POST,
                    urls, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.d("see 2", response.toString());

                    try {
                        // Parsing json object response
                        JSONArray jsonArray = new JSONArray(response);

                        // The reply is expected to be a JSON array whose first object carries
                        // "status" and "messageStatus". An empty array or missing keys throw
                        // JSONException, which is printed and reported in a toast, and the progress
                        // dialog is still hidden below.
                        JSONObject jObj = jsonArray.getJSONObject(0);


                            // The status is compared as a string. A "200" opens the message
                            // dialog, and anything else hides the progress dialog and toasts the
                            // server's message.
                            if (jObj.getString("status").compareTo("200") == 0) {
                                showDialog(jObj.getString("messageStatus"));
                            } else {
                                pDialog.hide();

                                Toast.makeText(activity, jObj.getString("messageStatus"), Toast.LENGTH_LONG).show();
                            }



                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "خطا در دریافت پاسخ سرور", Toast.LENGTH_LONG).show();
                    }

                    // Runs after both status branches and after a caught JSONException, so every
                    // parse outcome ends with the progress dialog hidden.
                    pDialog.hide();

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Transport errors only hide the progress dialog, and no message is shown to
                    // the user.
                    VolleyLog.d("see lesson", "Error: 11 " + error.getMessage());

                    pDialog.hide();
                    NetworkResponse response = error.networkResponse;
                    // Only a ServerError that carries a response body is decoded. The charset
                    // comes from the response headers, falling back to utf-8, and the parsed JSON
                    // is used for logging only.
                    if (error instanceof ServerError && response != null) {
                        try {

                            String res = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                            JSONObject obj = new JSONObject(res);
                            Log.d("obbj", obj.getString("status") + " --");

                            Log.d("errorre", res + " -");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                }
            }) {

                /**
                 * Passing the POST parameters
                 */
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    Log.d("SSs", "SEND POST");

                    // Form fields: the item id from the constructor plus user id, stored hash and
                    // device code read from the preference manager when the request is sent.
                    params.put("scoreContentId", lessonId);
                    params.put("userId", AppController.getInstance().getPrefManger().getUserId());
                    params.put("password",AppController.getInstance().getPrefManger().getHash());
                    params.put("deviceCode",AppController.getInstance().getPrefManger().getDeviceCode());

                    return checkParams(params);
                }

                // Replaces null values with empty strings so the encoded form body never holds a
                // null. put on an existing key does not change the HashMap's structure, so
                // iterating the entry set stays valid.
                private Map<String, String> checkParams(Map<String, String> map) {
                    for (Map.Entry<String, String> pairs : map.entrySet()) {

                        if (pairs.getValue() == null) {
                            map.put(pairs.getKey(), "");
                        }
                    }
                    return map;
                }

            };

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(strReq);

        }

        /**
         * Renders the server message as HTML. The positive button calls the enclosing BuyLesson's
         * dismiss(), so the purchase dialog closes once the user confirms.
         */
        public void showDialog(String message) {


            AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle2).setMessage(

                    Html.fromHtml(message)
            )
                    .setPositiveButton("باشه", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            dismiss();


                        }
                    }
                    )
                    .show();

            // The button and message views exist only after show(), so the styling has to follow
            // it.
            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
            Button btn1 = (Button) alertDialog.findViewById(android.R.id.button1);
            Button btn2 = (Button) alertDialog.findViewById(android.R.id.button2);

            btn1.setTextColor(activity.getResources().getColor(R.color.colorPrimaryDark));
            btn2.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            btn1.setTextSize(19);
            // The font is loaded from assets again each time a message dialog opens.
            Typeface face = Typeface.createFromAsset(activity.getAssets(),
                    "fonts/isans.ttf");
            textView.setTypeface(face);

        }


    }
}
