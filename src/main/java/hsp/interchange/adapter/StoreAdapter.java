/*
 * Binds purchasable store items into cards that show the price, discount, gift title and
 * thumbnail. Tapping a card opens a LoginDialog when logged out, a MessageShow dialog when the
 * item has a description, or the BuyLesson purchase dialog. In BuyLesson the user picks a payment
 * method from paymentItemList through the nested PaymentAdapter and may have a discount code
 * checked by the server. The buy button then either starts an in-app billing flow through mHelper
 * or opens a payment page in the browser. A matching billing purchase is passed to db.addBuy and
 * turned into bookurl, which sendBuy reports to the server; for subscriptions (isEshterak) the
 * purchase is consumed first. The shared type field picks between two card layouts and their
 * sizing rules.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NetworkImageView;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.activity.MainActivity;
import hsp.interchange.activity.PurchaseCompleteActivity;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.LoginDialog;
import hsp.interchange.helper.SQLiteHandler;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.BuyItem;
import hsp.interchange.model.Categ;
import hsp.interchange.util.IabHelper;
import hsp.interchange.util.IabResult;
import hsp.interchange.util.Purchase;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RecyclerView adapter over buyItems. db, imageLoader and bookurl are shared with the nested
 * dialogs: db is replaced on every bind, imageLoader is created lazily, and bookurl is written by
 * the purchase listener and read later by the consume listener.
 */
public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.MyViewHolder> {
    ArrayList<BuyItem> buyItems;
    ImageLoader imageLoader;
    private Activity activity;
    private IabHelper mHelper;
    /**
     * Chooses the subscription path: the purchase is consumed before it is reported, and the
     * server reply updates the account days instead of only confirming a purchase.
     */
    private boolean isEshterak;
    private SQLiteHandler db;
    /**
     * consumeListener sends whatever this holds, so it relies on mPurchaseFinishedListener having
     * set it just before calling consumeAsync.
     */
    private String bookurl;
    private final String paymentTitle;
    /**
     * 1, the default, inflates store_layout2 with square thumbnails; 2 inflates store_layout3 and
     * hides optional views with INVISIBLE instead of GONE, so they keep their space. Holders
     * already inflated keep the layout they were created with.
     */
    public int type=1;

    /**
     * Payment methods listed in the purchase dialog; setHolder reads element 0, so the list needs
     * at least one entry before a BuyLesson dialog is shown.
     */
    private final ArrayList<Categ> paymentItemList;
    /**
     * Caches the card's views. priceColors saves the price view's original colors so a reused card
     * that was grayed for a discount can get them back.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView titlegift;
        public TextView count, username, datetxt, liketxt;
        public CardView cardView;
        public NetworkImageView thumbnail;
        LinearLayout discountLayout;
        TextView discountPercent;
        TextView priceView;
        TextView newPriceView;
        android.content.res.ColorStateList priceColors;


        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            titlegift = (TextView) view.findViewById(R.id.titlegift);
            cardView = (androidx.cardview.widget.CardView) view.findViewById(R.id.cardView);
            thumbnail = view.findViewById(R.id.imageView);
            discountLayout=view.findViewById(R.id.discountLayout);
            discountPercent=view.findViewById(R.id.disPercnt);
            priceView=view.findViewById(R.id.price);
            newPriceView=view.findViewById(R.id.newprice);
            priceColors=priceView.getTextColors();

        }

    }

    /**
     * Leaves type at its default of 1, so cards use store_layout2.
     */
    public StoreAdapter(Activity activity, ArrayList<BuyItem> buyItems, IabHelper mHelper,
                        boolean isEshterak,ArrayList<Categ> paymentItemList, String paymentTitle){
        this.activity=activity;
        this.buyItems=buyItems;
        this.mHelper=mHelper;
        this.isEshterak=isEshterak;
        this.paymentItemList=paymentItemList;
        this.paymentTitle=paymentTitle;
    }

    @Override
    public int getItemCount() {
        return buyItems.size();
    }

    /**
     * A holder can be reused for another item, so each bind resets every visibility, text color
     * and paint flag that an earlier bind may have changed.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Log.d("title", buyItems.get(position).getTitle() + "-");
        // A fresh SQLiteHandler replaces db on each bind; the purchase dialogs use whichever
        // instance is current when they run.
        db = new SQLiteHandler(activity);

        if(imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        // Reset first because the discounted branch below can hide the card, and a reused holder
        // would otherwise stay hidden.
        holder.cardView.setVisibility(View.VISIBLE);
        // The discount is compared as text: only the exact string "0" means no discount, so "00"
        // or "" take the discounted branch.
        if (buyItems.get(position).getDiscountPercent().compareTo("0")==0) {
            holder.discountLayout.setVisibility(View.GONE);
            // Integer.parseInt throws NumberFormatException on an empty or non-numeric price or
            // one above 2147483647. The US locale forces comma grouping, so 150000 shows as
            // 150,000 followed by the currency word.
            int c = Integer.parseInt(buyItems.get(position).getPrice());
            holder.priceView.setText(NumberFormat.getNumberInstance(Locale.US).format(c)+" تومان");
            holder.priceView.setTextColor(holder.priceColors);
            // AND with the inverted flag removes any strike-through left on this view by a
            // discounted item bound earlier.
            holder.priceView.setPaintFlags(holder.priceView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

            // With type 2 the view stays INVISIBLE and keeps its space; otherwise it is GONE and
            // collapses.
            if(type==2) holder.newPriceView.setVisibility(View.INVISIBLE);
            else holder.newPriceView.setVisibility(View.GONE);

        }
        else {
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.discountPercent.setText(buyItems.get(position).getDiscountPercent() + "%");
            holder.newPriceView.setVisibility(View.VISIBLE);
            int c = Integer.parseInt(buyItems.get(position).getPrice());
            // The original price is grayed and struck through, with the discounted one beside it;
            // for example 200000 and 150000 show 200,000 crossed out next to 150,000.
            int c1 = Integer.parseInt(buyItems.get(position).getPriceAfterDiscount());
            holder.priceView.setText(NumberFormat.getNumberInstance(Locale.US).format(c)+" تومان");
            holder.priceView.setTextColor(activity.getResources().getColor(R.color.uvv_gray));
            holder.priceView.setPaintFlags(holder.priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.newPriceView.setText(NumberFormat.getNumberInstance(Locale.US).format(c1)+" تومان");


            // A card is hidden for getBuyStatus "1" only inside this discounted branch; a
            // non-discounted item with the same status stays visible.
            if(buyItems.get(position).getBuyStatus().compareTo("1")==0)holder.cardView.setVisibility(View.GONE);


        }



        // An empty gift title hides the gift line. Otherwise " + " is appended to the title and
        // the gift title is shown after it.
        if (buyItems.get(position).getTitleGift().compareTo("")==0) {
          if(type==2)  holder.titlegift.setVisibility(View.INVISIBLE);
              else   holder.titlegift.setVisibility(View.GONE);
            holder.title.setText(buyItems.get(position).getTitle());
        } else {
            holder.title.setText(buyItems.get(position).getTitle() + " + ");
            holder.titlegift.setVisibility(View.VISIBLE);

            holder.titlegift.setText(buyItems.get(position).getTitleGift());
        }
        // An empty image URL hides the thumbnail. Otherwise it is sized from the screen width and
        // loaded through the shared imageLoader.
        if (buyItems.get(position).getImage().compareTo("") == 0) {
            holder.thumbnail.setVisibility(View.GONE);
        } else {
            holder.thumbnail.setVisibility(View.VISIBLE);
            // For a screen width of 1080, type 2 gives a 507-wide card and a 324 by 324 thumbnail,
            // and type 1 gives a 226 by 226 thumbnail, because each cast to int truncates.
            if(type==2){

                ViewGroup.LayoutParams layoutParams = holder.cardView.getLayoutParams();
                layoutParams.width = (int)(((AppController) activity.getApplicationContext()).getScreenWidth()*0.47);
               ViewGroup.LayoutParams layoutParams1 = holder.thumbnail.getLayoutParams();
                layoutParams1.width = (int)(((AppController) activity.getApplicationContext()).getScreenWidth()*0.30);

               ViewGroup.LayoutParams  layoutParams2 = holder.thumbnail.getLayoutParams();
                layoutParams2.height=(int)(((AppController) activity.getApplicationContext()).getScreenWidth()*0.30);

            }
             else{
                android.view.ViewGroup.LayoutParams layoutParams =  holder.thumbnail.getLayoutParams();
                layoutParams.width = (int)(((AppController) activity.getApplicationContext()).getScreenWidth()*0.21);
                android.view.ViewGroup.LayoutParams layoutParams3 =  holder.thumbnail.getLayoutParams();
                layoutParams3.height = (int)(((AppController) activity.getApplicationContext()).getScreenWidth()*0.21);
            }

            holder.thumbnail.setImageUrl(buyItems.get(position).getImage(), imageLoader);
        }

        // The listener captures the bind-time position. A logged-out user gets LoginDialog. An
        // item with a description shows MessageShow first, which opens BuyLesson on confirm. Any
        // other item opens BuyLesson directly.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppController.getInstance().getPrefManger().getLogin()) {
                    if (buyItems.get(position).getDesc().compareTo("")==0) {
                        // BuyLesson receives the item's raw price strings, its bazzarCode as the
                        // initial product code and its id as the content id.
                        new BuyLesson(activity, buyItems.get(position).getPrice(), buyItems.get(position).getPriceAfterDiscount()
                                , buyItems.get(position).getBazzarCode(), buyItems.get(position).getId()).show();
                    }else new MessageShow(activity,buyItems.get(position).getDesc(),position).show();
                } else {
                    new LoginDialog(activity, true).show();
                }
            }
        });

    }

    /**
     * viewType is ignored; the layout depends only on the adapter-wide type value at inflation
     * time.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        Log.d("type", type + "-");
        if (type == 2)
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_layout3, parent, false);
        else
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_layout2, parent, false);
        return new StoreAdapter.MyViewHolder(itemView);
    }

    /**
     * Same as the six-argument constructor but also sets type, which selects the card layout and
     * sizing.
     */
    public StoreAdapter(Activity activity, ArrayList<BuyItem> buyItems, IabHelper mHelper, boolean isEshterak,
                        ArrayList<Categ> paymentItemList,String paymentTitle, int type) {
        this.activity = activity;
        this.buyItems = buyItems;
        this.mHelper = mHelper;
        this.isEshterak = isEshterak;
        this.paymentItemList=paymentItemList;
        this.paymentTitle=paymentTitle;
        this.type=type;
    }

    /**
     * Purchase dialog for one item. skuCode starts as bazaarCode and is replaced by the server's
     * bazzarCode when a discount code is accepted. It and discountCode are then used by both
     * payment paths and by the purchase record.
     */
    public class BuyLesson extends Dialog {

        public Activity activity;
        public Dialog dialog;
        RecyclerView recyclerView;
        TextView titleView;
        TextView priceView;
        TextView newPriceView;
        Button buyButton, checkButton;
        /**
         * Empty means no discount is applied. It is filled only after the server accepts a code,
         * and its emptiness decides the "0" marker and the "true" or "false" flag in the recorded
         * purchase.
         */
        String discountCode = "";
        String price, priceAfterDiscount;
        EditText discountInput;
        ProgressBar progressBar;
        String bazaarCode;
        String contentId;
        /**
         * Product code passed to the billing flow and compared with the returned purchase's SKU.
         */
        String skuCode;
        ConnectionDetector connectionDetector;
        /**
         * Taken from the chosen payment item's type: "1" starts in-app billing and "2" opens the
         * browser payment page. Any other value makes the buy button do nothing.
         */
        private String typeSelected;
        private String paytypeId;
        /**
         * -1 means no payment method has been picked, and the buy button refuses to continue until
         * a row sets it.
         */
        private int lastCheckedPosition = -1;
        RelativeLayout tozihatContent;
        private ToggleButton tozihatToggle;

        public BuyLesson(Activity a, String price, String priceAfterDiscount, String bazzarCode, String id) {
            super(a);
            this.activity = a;
            this.price = price;
            this.priceAfterDiscount = priceAfterDiscount;
            this.bazaarCode = bazzarCode;
            this.contentId = id;
        }

        /**
         * Called when the billing flow ends. A failure shows a warning and stops. A success whose
         * SKU equals skuCode is recorded through db.addBuy with the token and then reported. A
         * success with any other SKU is ignored.
         */
        IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener
                = new IabHelper.OnIabPurchaseFinishedListener() {

            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                Log.d("Buy Share", "Purchase finished: " + result + ", purchase: " + purchase);
                if (result.isFailure()) {
                    Log.d("Buy Share", "Error purchasing: " + result);
                    Toasty.warning(StoreAdapter.this.activity, "پرداخت تکمیل نشد . ", Toast.LENGTH_LONG, true).show();
                    return;
                }
                Log.d("Buy Share", "Purchase successful.");
                if (purchase.getSku().equals(skuCode)) {
                    Log.d("Buy Share", "Purchase is premium upgrade. Congratulating user.");
                    // Without a discount the stored code is "0&&" plus the SKU, flagged "true".
                    // With code ABC and SKU s1 it becomes "ABC&&s1", flagged "false". The
                    // isEshterak branches pass identical arguments.
                    if (discountCode.length() == 0) {
                        if (isEshterak)
                            db.addBuy(contentId, "0&&" + skuCode, purchase.getToken(), "true");
                        else db.addBuy(contentId, "0&&" + skuCode, purchase.getToken(), "true");

                    } else {
                        if (isEshterak)
                            db.addBuy(contentId, discountCode + "&&" + skuCode, purchase.getToken(), "false");
                        else
                            db.addBuy(contentId, discountCode + "&&" + skuCode, purchase.getToken(), "false");
                    }
                    // The query carries user id, content id, discount code (0 when none), purchase
                    // token, password hash and SKU. The two branches differ only in the
                    // discountCode value.
                    if (discountCode.length() == 0)
                        bookurl = ServerUrls.URL + "submitPaymentShopContent&userId=" +
                                AppController.getInstance().getPrefManger().getUserId() + "&shopContentId=" +
                                contentId + "&discountCode=" + 0 + "&token=" +
                                purchase.getToken() + "&password=" + AppController.getInstance().getPrefManger().getHash()
                                + "&shopContentName=" + skuCode;
                    else
                        bookurl = ServerUrls.URL + "submitPaymentShopContent&userId=" +
                                AppController.getInstance().getPrefManger().getUserId() + "&shopContentId=" +
                                contentId + "&discountCode=" + discountCode + "&token=" +
                                purchase.getToken() + "&password=" + AppController.getInstance().getPrefManger().getHash()
                                + "&shopContentName=" + skuCode;
                    // token and password stay out of the log
                    Log.d("book url", bookurl.replaceAll("(password|token)=[^&]*", "$1=***"));

                    // Subscriptions are reported from consumeListener and only after a successful
                    // consume. Other purchases are reported at once and are not consumed here.
                    if (isEshterak)
                        mHelper.consumeAsync(purchase, consumeListener);
                    else
                        sendBuy(bookurl);


                }
            }
        };

        /**
         * Reports bookurl only when the consume succeeds. A failed consume is only logged, so
         * nothing is sent and deleteBuy is never reached.
         */
        IabHelper.OnConsumeFinishedListener consumeListener =
                new IabHelper.OnConsumeFinishedListener() {
                    public void onConsumeFinished(Purchase purchase, IabResult result) {

                        Log.d("Buy Share", "Consumption finished. Purchase: " + purchase + ", result: " + result);

                        // if we were disposed of in the meantime, quit.
                        if (mHelper == null) return;

                        if (result.isSuccess()) {

                            sendBuy(bookurl);


                        }
                        Log.d("Buy Share", "End consumption flow.");
                    }
                };

        /**
         * GETs url as a JSON array and treats the literal body [{}] or a network error as failure.
         * On buyStatus "1" it calls db.deleteBuy, dismisses the dialog and restarts an activity.
         * Any other buyStatus leaves the dialog open with no message, and a JSONException such as
         * a missing key is only printed. When offline nothing is sent.
         */
        private void sendBuy(String url) {
            if (connectionDetector.isConnectingToInternet()) {
                progressBar.setVisibility(View.VISIBLE);
                JsonArrayRequest req = new JsonArrayRequest(url,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                Log.d("see 2", response.toString());
                                progressBar.setVisibility(View.GONE);
                                if (response.toString().compareTo("[{}]") == 0) {
                                    Toasty.warning(StoreAdapter.this.activity, "تکمیل فرآیند خرید انجام نشد.", Toast.LENGTH_SHORT, true).show();
                                } else {

                                    try {
                                        JSONObject jsonObject = response.getJSONObject(0);

                                        // Subscription branch: subscribeNumDate is stored as
                                        // account days. An empty payResultText goes to
                                        // MainActivity; otherwise PurchaseCompleteActivity
                                        // receives the text in the "content" extra.
                                        if (isEshterak) {
                                            if (jsonObject.getString("buyStatus").compareTo("1") == 0) {
                                                AppController.getInstance().getPrefManger().setAccountDays(jsonObject.getString("subscribeNumDate"));
                                                Toasty.success(StoreAdapter.this.activity, "اشتراک شما با موفقیت فعال شد .", Toast.LENGTH_SHORT, true).show();
                                                Log.d("Buy Share", "Consumption successful. Provisioning.");
                                                db.deleteBuy();
                                                dismiss();
                                                if (jsonObject.getString("payResultText").compareTo("") == 0) {
                                                    // FLAG_ACTIVITY_CLEAR_TOP plus finish() leaves the
                                                    // started activity in place of the store screen.
                                                    Intent i = new Intent(StoreAdapter.this.activity, MainActivity.class);
                                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    StoreAdapter.this.activity.startActivity(i);
                                                    StoreAdapter.this.activity.finish();
                                                } else {
                                                    Intent i = new Intent(StoreAdapter.this.activity, PurchaseCompleteActivity.class);
                                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    i.putExtra("content", jsonObject.getString("payResultText"));
                                                    StoreAdapter.this.activity.startActivity(i);
                                                    StoreAdapter.this.activity.finish();
                                                }
                                            }
                                        } else {
                                            if (jsonObject.getString("buyStatus").compareTo("1") == 0) {
                                                Toasty.success(StoreAdapter.this.activity, "خرید شما با موفقیت انجام شد .", Toast.LENGTH_SHORT, true).show();
                                                db.deleteBuy();
                                                dismiss();
                                                Log.d("Buy Share", "Consumption buyin suc. Provisioning.");
                                                Intent i = new Intent(StoreAdapter.this.activity, MainActivity.class);
                                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                StoreAdapter.this.activity.startActivity(i);
                                                StoreAdapter.this.activity.finish();
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("see lesson", "Error: " + error.getMessage());
                        Toasty.warning(StoreAdapter.this.activity, "تکمیل فرآیند خرید انجام نشد.", Toast.LENGTH_SHORT, true).show();
                        progressBar.setVisibility(View.GONE);

                    }
                });
                // Volley runs the request off the main thread and delivers both listeners on the
                // main thread, so they can touch views directly.
                AppController.getInstance().addToRequestQueue(req);
            } else Toasty.warning(StoreAdapter.this.activity, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT, true).show();
        }

        /**
         * Returns true as soon as any of seven fixed package names is installed; the buy button
         * refuses to start a payment while this is true.
         */
        private boolean checkLuckyPatcher() {
            if (packageExists("com.android.vending.billing.InAppBillingService.CRAC"))
                return true;
            if (packageExists("com.android.vending.billing.InAppBillingService.CLON"))
                return true;
            if (packageExists("com.dimonvideo.luckypatcher"))
                return true;
            if (packageExists("com.patcherluckymods.hack"))
                return true;
            if (packageExists("com.chelpus.lackypatch"))
                return true;
            if (packageExists("com.android.vending.billing.InAppBillingService.LACK"))
                return true;
            if (packageExists("com.android.vending.billing.InAppBillingService.LOCK"))
                return true;
            return false;
        }

        /**
         * getApplicationInfo throws when the package is not installed, and any exception here is
         * taken to mean absent.
         */
        private boolean packageExists(String targetPackage) {
            ApplicationInfo info;
            try {
                info = StoreAdapter.this.activity.getPackageManager().getApplicationInfo(targetPackage, 0);
            } catch (Exception e) {
                return false;
            }
            return info != null;
        }

        /**
         * Views and connectionDetector are set up only here, so showPrices, sendBuy and
         * checkDiscountCode depend on this having run. requestWindowFeature must come before
         * setContentView.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog2_buy);
            recyclerView = findViewById(R.id.recycler_view);
            titleView = findViewById(R.id.title);
            priceView = findViewById(R.id.price);
            newPriceView = findViewById(R.id.newprice);
            buyButton = findViewById(R.id.buy);
            checkButton = findViewById(R.id.check);
            progressBar = findViewById(R.id.progressDiscount);
            discountInput = findViewById(R.id.username);
            tozihatToggle = findViewById(R.id.toggle);
            tozihatContent = findViewById(R.id.tozihat_content);
            connectionDetector = new ConnectionDetector(StoreAdapter.this.activity);

            // Every purchase dialog shows the same adapter-wide paymentTitle, not the item's own
            // title.
            titleView.setText(paymentTitle);
            showPrices();


            // An empty input is rejected locally; otherwise the code goes to the server.
            checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (discountInput.getText().toString().length() == 0) {
                        Toasty.warning(StoreAdapter.this.activity, " کد تخفیفی وارد نکرده اید .", Toast.LENGTH_SHORT, true).show();

                    } else checkDiscountCode(discountInput.getText().toString());
                }
            });

            // setHolder preselects the first method's type and id but not lastCheckedPosition. The
            // buy button still asks for a choice unless the list has exactly one entry, which
            // onBindViewHolder then marks as checked.
            PaymentAdapter mAdapter = new PaymentAdapter(activity);
            mAdapter.setHolder();
            recyclerView.setHasFixedSize(true);
            GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(mAdapter);
            recyclerView.setNestedScrollingEnabled(false);

            // The toggle's checked state after the click decides the direction: unchecked
            // collapses the details and checked expands them.
            tozihatToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!tozihatToggle.isChecked()) {
                        collapse(tozihatContent);
                    } else {
                        expand(tozihatContent);
                    }
                }
            });

            // Reset to the item's own product code each time the dialog is created; an accepted
            // discount code replaces it later.
            skuCode = bazaarCode;
            // Checks run in order: a blocking installed package first, then a missing payment
            // method, then the payment type chosen.
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (checkLuckyPatcher())
                        Toasty.warning(activity, "لطفا ابتدا اپلیکیشن لاکی پچر را از دستگاه خود حذف کنید . سپس  دوباره اقدام  فرمایید", Toast.LENGTH_LONG, true).show();
                    else if(lastCheckedPosition==-1)
                    Toasty.info(StoreAdapter.this.activity, "لطفا روش پرداخت را انتخاب کنید .", Toast.LENGTH_LONG, true).show();
                    else if (typeSelected.compareTo("1") == 0) {
                        try {
                            Log.d("baz code", skuCode + " -- ");
                            // 10002 is the request code for the billing flow. Any exception from
                            // starting it is caught and shown as a warning toast.
                            mHelper.launchPurchaseFlow(StoreAdapter.this.activity, skuCode, 10002, mPurchaseFinishedListener, "buyingShare");
                        } catch (Exception e) {
                            Toasty.warning(StoreAdapter.this.activity, "به مارکت متصل نشد . لطفا دوباره سعی کنید ").show();
                        }
                    }
                    else if(typeSelected.compareTo("2")==0){
                        // pay in the browser
                        String uo="https://pay.store.example?discountCode="+discountCode+"&userId="+AppController.getInstance().getPrefManger().getUserId()+
                                "&shopContentId="+contentId+"&shopCenterId="+AppController.shopCenterId+"&payTypeId="+paytypeId+"&shopContentName="+skuCode;
                        // The browser payment carries discountCode (empty when none), user,
                        // content, shop center, the chosen payTypeId and the SKU. The hosting
                        // activity is finished after the browser is opened.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uo));
                        StoreAdapter.this.activity.startActivity(i);
                        StoreAdapter.this.activity.finish();
                    }
                }
            });

        }

        /**
         * Shrinks v from its current measured height to GONE. With a duration of 0 the animation
         * goes straight to its end, so the view becomes GONE in a single step.
         */
        public void collapse(final View v) {
            final int initialHeight = v.getMeasuredHeight();

            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    if (interpolatedTime == 1) {
                        v.setVisibility(View.GONE);
                    } else {
                        v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                        v.requestLayout();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            a.setDuration(0);
            v.startAnimation(a);
        }

        /**
         * Measures v's natural height, starts it at height 1 and VISIBLE, then grows it. With a
         * duration of 0 only the final step runs, which sets the height to WRAP_CONTENT.
         */
        public void expand(final View v) {
            v.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            final int targetHeight = v.getMeasuredHeight();

            v.getLayoutParams().height = 1;
            v.setVisibility(View.VISIBLE);
            Animation a = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    v.getLayoutParams().height = interpolatedTime == 1
                            ? LinearLayout.LayoutParams.WRAP_CONTENT
                            : (int) (targetHeight * interpolatedTime);
                    v.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            a.setDuration(0);
            v.startAnimation(a);
        }

        /** The prices the item came with: its price, struck through beside the discounted one when it has one. */
        private void showPrices() {
            // Here an empty priceAfterDiscount means no discount, while the cards test
            // discountPercent against "0". checkDiscountCode calls this again after a rejected
            // code to restore these prices.
            if (priceAfterDiscount.compareTo("") == 0) {
                int c = Integer.parseInt(price);
                priceView.setText(NumberFormat.getNumberInstance(Locale.US).format(c)+" تومان");
                priceView.setPaintFlags(priceView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                newPriceView.setVisibility(View.GONE);
            } else {
                newPriceView.setVisibility(View.VISIBLE);
                int c = Integer.parseInt(price);
                int c1 = Integer.parseInt(priceAfterDiscount);
                priceView.setText(NumberFormat.getNumberInstance(Locale.US).format(c)+" تومان");
                priceView.setTextColor(StoreAdapter.this.activity.getResources().getColor(R.color.uvv_gray));
                priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                newPriceView.setText(NumberFormat.getNumberInstance(Locale.US).format(c1)+" تومان");
            }
        }

        /**
         * Asks the server whether code applies to this content. A reply of exactly [{}] resets the
         * prices, skuCode and discountCode; a network error only shows the error. An accepted code
         * shows the struck original price against the server's priceAfterDiscount and switches
         * skuCode to the server's bazzarCode.
         */
        private void checkDiscountCode(String code) {
            String url = ServerUrls.URL + "checkDiscountCode&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&shopContentId=" +
                    contentId + "&discountCode=" + code + "&password=" + AppController.getInstance().getPrefManger().getHash();

            // password stays out of the log
            Log.d(" check  url", url.replaceAll("password=[^&]*", "password=***") + " - ");
            if (connectionDetector.isConnectingToInternet()) {
                progressBar.setVisibility(View.VISIBLE);
                JsonArrayRequest req = new JsonArrayRequest(url,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {

                                Log.d("see 2", response.toString());
                                progressBar.setVisibility(View.GONE);
                                if (response.toString().compareTo("[{}]") == 0) {
                                    Toasty.error(StoreAdapter.this.activity, "کد وارد شده صحیح نمی باشد. ", Toast.LENGTH_LONG, true).show();
                                    showPrices();
                                    skuCode = bazaarCode;
                                    discountCode = "";
                                } else {
                                    try {
                                        Toasty.success(StoreAdapter.this.activity, "کد تخفیف شما با موفقیت اعمال شد.", Toast.LENGTH_LONG, true).show();
                                        JSONObject jsonObject = response.getJSONObject(0);

                                        newPriceView.setVisibility(View.VISIBLE);
                                        int c = Integer.parseInt(price);
                                        // For a price of 200000 and a server priceAfterDiscount of
                                        // 170000, 200,000 is shown struck through beside 170,000.
                                        int c1 = Integer.parseInt(jsonObject.getString("priceAfterDiscount"));
                                        priceView.setText(NumberFormat.getNumberInstance(Locale.US).format(c)+" تومان");
                                        priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        newPriceView.setText(NumberFormat.getNumberInstance(Locale.US).format(c1)+" تومان");
                                        skuCode = jsonObject.getString("bazzarCode");
                                        // The code is read again from the input when the reply
                                        // arrives, not taken from the code argument that was
                                        // checked.
                                        discountCode = discountInput.getText().toString();


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("see lesson", "Error: " + error.getMessage());
                        Toasty.error(StoreAdapter.this.activity, "کد وارد شده صحیح نمی باشد.", Toast.LENGTH_LONG, true).show();
                        progressBar.setVisibility(View.GONE);
                    }
                });
                AppController.getInstance().addToRequestQueue(req);
            } else
                Toasty.warning(StoreAdapter.this.activity, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT, true).show();
        }
        /**
         * Single-choice list over paymentItemList. The selection lives in the enclosing dialog's
         * typeSelected, paytypeId and lastCheckedPosition, and each click rebinds every row so
         * only the row at lastCheckedPosition shows as checked.
         */
        public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.MyViewHolder> {

            private final Activity activity;

            public class MyViewHolder extends RecyclerView.ViewHolder {
                public TextView title;
                public RadioButton selectionState;
                public TextView count, username;
                public RelativeLayout cardView;
                public NetworkImageView thumbnail;


                public MyViewHolder(View view) {
                    super(view);
                    title = view.findViewById(R.id.title);
                    cardView = view.findViewById(R.id.cardView);
                    thumbnail = view.findViewById(R.id.image);
                    selectionState = view.findViewById(R.id.offer_select);
                }
            }


            public PaymentAdapter(Activity activity) {
                this.activity = activity;
            }

            @Override
            public int getItemCount() {
                return paymentItemList.size();
            }

            /**
             * Throws IndexOutOfBoundsException on an empty paymentItemList. It sets only the type
             * and id, not the checked row.
             */
            public void setHolder(){
                typeSelected=paymentItemList.get(0).getType();
                paytypeId=paymentItemList.get(0).getId();
                notifyDataSetChanged();
            }

            @Override
            public void onBindViewHolder(final MyViewHolder holder, final int position) {


                holder.title.setText(paymentItemList.get(position).getName());
                // With exactly one method it is auto-selected and checked, so the buy button needs
                // no tap on the list.
                if(paymentItemList.size()==1){
                    typeSelected=paymentItemList.get(0).getType();
                    paytypeId=paymentItemList.get(0).getId();
                    lastCheckedPosition=holder.getAdapterPosition();
                }
                holder.selectionState.setChecked(position == lastCheckedPosition);    //Check current selected item.
                Log.d("titl", paymentItemList.get(position).getName() + " -- ");
                // Shares and lazily creates the outer StoreAdapter's imageLoader.
                if(imageLoader == null)
                    imageLoader = AppController.getInstance().getImageLoader();

                holder.thumbnail.setImageUrl(paymentItemList.get(position).getImage(), imageLoader);
                // Tapping the radio button and tapping the row both make the same selection, using
                // the bind-time position for type and id.
                holder.selectionState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        typeSelected=paymentItemList.get(position).getType();
                        paytypeId=paymentItemList.get(position).getId();
                        lastCheckedPosition=holder.getAdapterPosition();
                        notifyDataSetChanged();
                    }
                });

                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        typeSelected=paymentItemList.get(position).getType();
                        paytypeId=paymentItemList.get(position).getId();
                        lastCheckedPosition=holder.getAdapterPosition();
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public PaymentAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_layout, parent, false);

                return new PaymentAdapter.MyViewHolder(itemView);
            }

        }
    }

    /**
     * Shows an item's description as HTML with confirm and cancel buttons. Confirm dismisses the
     * dialog and opens BuyLesson for the item at position; cancel only dismisses. The back key
     * does not close it.
     */
    public class MessageShow extends Dialog implements android.view.View.OnClickListener {

        public Activity activity;
        public Dialog dialog;
        public Button yes, no;
        TextView messageTextView;
        ImageView imageView;
        private final String messageText;
        int position;

        public MessageShow(Activity a,String msgText,int position) {
            super(a);
            this.activity = a;
            this.messageText=msgText;
            this.position=position;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.send:
                    dismiss();
                    // BuyLesson is built from buyItems at the stored position, using the same
                    // arguments as the card click.
                    new BuyLesson(StoreAdapter.this.activity, buyItems.get(position).getPrice(), buyItems.get(position).getPriceAfterDiscount()
                            , buyItems.get(position).getBazzarCode(), buyItems.get(position).getId()).show();
                    break;
                case R.id.next:
                    dismiss();
                    break;
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.showmessage);
            dialog = new Dialog(getContext());
            yes = (Button) findViewById(R.id.send);
            no = (Button) findViewById(R.id.next);
            imageView = (ImageView) findViewById(R.id.image);
            imageView.setVisibility(View.GONE);
            yes.setText("تایید");
            no.setText("انصراف");
            messageTextView = (TextView) findViewById(R.id.txt_diag);
            Log.d("msg txt", messageText + " -");
            // Html.fromHtml turns the description's markup into styled text.
            messageTextView.setText(Html.fromHtml(messageText));
            yes.setOnClickListener(this);
            no.setOnClickListener(this);
        }

        @Override
        public void onBackPressed() {
            // disable click on back button
        }
    }
}
