/*
 * Binds a list of Content items into square image cards for a RecyclerView and sends a tap either
 * to a detail screen or into a purchase flow. onBindViewHolder fills each card from its Content
 * (title, description badge, category, type icon and a Glide thumbnail), sizes it from the screen
 * width and attaches a click listener. Items whose access is "1" open an activity chosen by type,
 * with the item id as an extra. Other items first try to confirm the first entry of
 * HomeFragment.dbList through sendBuy, then offer the store page in a dialog. The progress dialog
 * and connection detector fields are created during binding and are shared with sendBuy's
 * callbacks.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import es.dmoral.toasty.Toasty;

import hsp.interchange.R;
import hsp.interchange.activity.HomeFragment;
import hsp.interchange.activity.MainActivity;
import hsp.interchange.activity.SingleBlog;
import hsp.interchange.activity.SingleLessonNew;
import hsp.interchange.activity.SingleTestBeforeExam;
import hsp.interchange.activity.SingleVideoNew;
import hsp.interchange.activity.StoreActivity;
import hsp.interchange.app.AppController;
import hsp.interchange.helper.ConnectionDetector;
import hsp.interchange.helper.ServerUrls;
import hsp.interchange.model.Content;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each card's click listener captures its bind position and reads contents at that index when the
 * tap happens.
 */
public class RecyclerImageAdapter extends RecyclerView.Adapter<RecyclerImageAdapter.MyViewHolder> {


    ImageLoader imageLoader;
    /**
     * Replaced on every bind and read by sendBuy; sendBuy is reached only from a listener
     * installed during a bind, so a detector exists by then.
     */
    ConnectionDetector connectionDetector;
    /**
     * Shared progress dialog: created on the first bind if absent, replaced by a fresh one for
     * each purchase check, and dismissed from sendBuy's callbacks.
     */
    private ProgressDialog pDialog;


    /**
     * Caches the views of one recyclerimg_item card; notbuy is only resized here, never filled.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,desc,categText;

        public RelativeLayout cardView;
        public ImageView thumbnail,icon;
        private RelativeLayout notbuy;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            desc = (TextView) view.findViewById(R.id.desc);
            categText = (TextView) view.findViewById(R.id.categText);
            cardView = (RelativeLayout) view.findViewById(R.id.card_view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            icon = (ImageView) view.findViewById(R.id.icon);

            notbuy = (RelativeLayout)view.findViewById(R.id.notbuy);


        }

    }
    /**
     * When true, the hosting activity finishes right after it starts a detail screen, so going
     * back does not return to this list.
     */
    boolean finishOnClick = false;
    int displayMode = 1;
    private Activity mContext;
    ArrayList<Content> contents;

    /**
     * Keeps the list by reference, not a copy, with finishOnClick false and displayMode 1 as
     * defaults.
     */
    public RecyclerImageAdapter(Activity mContext, ArrayList<Content> contents) {
        this.mContext = mContext;

        this.contents = contents;
    }





    /**
     * Issues the purchase-confirmation GET request built by the click handler and acts on the JSON
     * array reply. Offline, it only dismisses pDialog and shows a warning. eshterak selects
     * subscription handling, where only buyStatus "1" is acted on. Otherwise "1" is a confirmed
     * content purchase and "2" means the purchases were already applied. On either success path,
     * local purchase records are deleted, MainActivity is started with CLEAR_TOP and this activity
     * finishes.
     */
    private void sendBuy(String BaseUrl, final boolean eshterak) {
        if (connectionDetector.isConnectingToInternet()) {
            JsonArrayRequest arrayRequest = null;
            arrayRequest =
                    new JsonArrayRequest(BaseUrl,
                        new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray object) {
                                JSONObject jObject = null;
                                Log.d("see 2", object.toString());
                                // A reply of one empty object counts as failure; the check
                                // compares serialized text, so only the exact "[{}]" form matches
                                // and any other shape goes on to parsing.
                                if (object.toString().compareTo("[{}]") == 0) {
                                    pDialog.dismiss();
                                    Toasty.warning(mContext, "تکمیل فرآیند خرید انجام نشد.", Toast.LENGTH_SHORT, true).show();
                                } else {
                                    try {
                                        // Only the first element of the array is read; the other
                                        // elements are ignored.
                                        jObject = object.getJSONObject(0);
                                    } catch (JSONException e) {

                                        e.printStackTrace();
                                        return;
                                    }
                                    try {
                                        // Any exception from dismissing is swallowed so that the
                                        // status handling below still runs.
                                        pDialog.dismiss();
                                    } catch (Exception e) {

                                    }
                                    try {

                                        if (eshterak)
                                        {

                                            // Success stores subscribeNumDate as the account days.
                                            // Any other status in subscription mode shows no
                                            // message and stays on this screen.
                                            if (jObject.getString("buyStatus").compareTo("1") == 0) /*Success*/
                                            {
                                                AppController.getInstance().getPrefManger().setAccountDays(jObject.getString("subscribeNumDate"));
                                                Toasty.success(mContext, "اشتراک شما با موفقیت فعال شد .", Toast.LENGTH_LONG, true).show();
                                                // Local purchase records are cleared only after the
                                                // server reports status "1".
                                                HomeFragment.db.deleteBuy();
                                                Intent i = new Intent(mContext, MainActivity.class);
                                                // CLEAR_TOP removes the activities above an existing
                                                // MainActivity, and finish() also ends this one, so
                                                // the user lands on a fresh main screen.
                                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                mContext.startActivity(i);
                                                mContext.finish();
                                            }

                                        }
                                        else {
                                            if (jObject.getString("buyStatus").compareTo("1") == 0) /*Success*/
                                            {
                                                Toasty.success(mContext, "خرید شما با موفقیت فعال شد .", Toast.LENGTH_LONG, true).show();
                                                HomeFragment.db.deleteBuy();
                                                Intent i = new Intent(mContext, MainActivity.class);
                                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                mContext.startActivity(i);
                                                mContext.finish();
                                            } else if (jObject.getString("buyStatus").compareTo("2") == 0) /*Already applied*/
                                            {
                                                Toasty.info(mContext, "خرید های شما قبلا اعمال شده اند.", Toast.LENGTH_LONG, true).show();

                                            }
                                        }

                                    } catch (JSONException jsc) {
                                        jsc.printStackTrace();
                                    }
                                }

                            }
                        },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Network or HTTP errors dismiss the dialog and show the
                                        // same warning as an empty reply.
                                        VolleyLog.d("see lesson", "Error: " + error.getMessage());
                                        pDialog.dismiss();
                                        Toasty.warning(mContext, "تکمیل فرآیند خرید انجام نشد.", Toast.LENGTH_SHORT, true).show();
                                    }
                                }
                        );

            // The request goes on the app-wide Volley queue; Volley delivers both listeners on the
            // main thread, so they may touch views and start activities.
            AppController.getInstance().addToRequestQueue(arrayRequest);

        } else {
            // Without a connection no request is made; the dialog is dismissed at once.
            pDialog.dismiss();
            Toasty.warning(mContext, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT, true).show();
        }
    }




    /**
     * Same as the two-argument constructor, with a caller-chosen displayMode.
     */
    public RecyclerImageAdapter(Activity mContext, ArrayList<Content> contents, int displayMode) {
        this.mContext = mContext;

        this.contents = contents;
        this.displayMode = displayMode;
    }


    /**
     * Same as the two-argument constructor; finishOnClick decides whether a tap that opens a
     * detail screen also finishes the host activity.
     */
    public RecyclerImageAdapter(Activity mContext, ArrayList<Content> contents, boolean finishOnClick) {
        this.mContext = mContext;

        this.contents = contents;
        this.finishOnClick = finishOnClick;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerimg_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // One card per Content; the count follows the shared list directly.
        return contents.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {





            holder.title.setText(contents.get(position).getTitle());



        // An empty description hides the badge, but the background and text below are still set on
        // it.
        if(contents.get(position).getDescription().compareTo("")==0)
        {
            holder.desc.setVisibility(View.GONE);
        }
        else {
            holder.desc.setVisibility(View.VISIBLE);

        }
        // Either of the two fixed labels compared here gets the green background; any other
        // description gets the pink one.
        if(contents.get(position).getDescription().compareTo("رایگان")==0 || contents.get(position).getDescription().compareTo("اشتراک دارید")==0)
        {
            holder.desc.setBackground(mContext.getResources().getDrawable(R.drawable.radiusgreenlow));
        }
        else
        {
            holder.desc.setBackground(mContext.getResources().getDrawable(R.drawable.radiuspink4));
        }
            holder.desc.setText(contents.get(position).getDescription());
        // Created only once per adapter here, so later binds keep whatever dialog the click
        // handler last assigned.
        if (pDialog == null)
            pDialog = new ProgressDialog(mContext);
        connectionDetector = new ConnectionDetector(mContext);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        // load the thumbnail with Glide
        Glide.with(mContext).load(contents.get(position).getFeaturedImageUrl()).thumbnail(0.7f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumbnail);


        // Types 1 through 5, 7 and 8 each choose an icon (2 and 4 share one, as do 3 and 5); any
        // other value leaves the icon as it already was.
        if(contents.get(position).getType().compareTo("1")==0)
        {
            holder.icon.setImageResource(R.drawable.videoicon);
        }else if(contents.get(position).getType().compareTo("2")==0)
        {
            holder.icon.setImageResource(R.drawable.headphone);
        }else if(contents.get(position).getType().compareTo("3")==0)
        {
            holder.icon.setImageResource(R.drawable.picicon);
        }else if(contents.get(position).getType().compareTo("4")==0)
        {
            holder.icon.setImageResource(R.drawable.headphone);
        }else if(contents.get(position).getType().compareTo("5")==0)
        {
            holder.icon.setImageResource(R.drawable.picicon);
        }
        else if(contents.get(position).getType().compareTo("7")==0)
        {
            holder.icon.setImageResource(R.drawable.test_icon);
        } else if(contents.get(position).getType().compareTo("8")==0)
        {
            holder.icon.setImageResource(R.drawable.blog);
        }

            // Thumbnail, overlay and card are all sized from screen width so two cards fit side by
            // side.
            ViewGroup.LayoutParams params = holder.thumbnail.getLayoutParams();
            ViewGroup.LayoutParams params2 = holder.notbuy.getLayoutParams();
            ViewGroup.LayoutParams params3 = holder.cardView.getLayoutParams();

            // Each side is 48% of the screen width truncated to int; for a 1080-pixel-wide screen
            // that is (int) 518.4 = 518 pixels.
            params.width = (int) (((AppController) mContext.getApplicationContext()).getScreenWidth() * 0.48);
            params.height = (int) (((AppController) mContext.getApplicationContext()).getScreenWidth() * 0.48);

            params2.width = (int) (((AppController) mContext.getApplicationContext()).getScreenWidth() * 0.48);
            params2.height = (int) (((AppController) mContext.getApplicationContext()).getScreenWidth() * 0.48);

            // Only the card width is set; its height comes from the layout.
            params3.width = (int) (((AppController) mContext.getApplicationContext()).getScreenWidth() * 0.48);

            // A null category leaves categText's visibility and text exactly as the previous bind
            // of this holder left them.
            if (contents.get(position).getCategoryName() != null) {

                if (contents.get(position).getCategoryName().compareTo("") == 0) {
                    holder.categText.setVisibility(View.GONE);
                } else {
                    holder.categText.setVisibility(View.VISIBLE);
                    holder.categText.setText(contents.get(position).getCategoryName());
                }
            }



            // The listener reads contents at the captured position when the tap happens, not at
            // bind time.
            holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Access "1" opens content directly; any other value goes to the purchase branch.
                if(contents.get(position).getAccess().compareTo("1")==0)
                {
                    // Types 1, 3, 4 and 5 all open SingleVideoNew, 2 opens SingleLessonNew, 7
                    // opens SingleTestBeforeExam and 8 opens SingleBlog; any other type does
                    // nothing.
                    if(contents.get(position).getType().compareTo("1")==0) {

                        Intent i = new Intent(v.getContext(), SingleVideoNew.class);
                        i.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(i);
                        // Finishing comes after startActivity, so the new screen is already queued
                        // when the host closes.
                        if (finishOnClick)
                            mContext.finish();
                    }else if(contents.get(position).getType().compareTo("2")==0)
                    {

                        Intent i = new Intent(v.getContext(), SingleLessonNew.class);
                        i.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(i);
                        if (finishOnClick)
                            mContext.finish();
                    }else if(contents.get(position).getType().compareTo("3")==0)
                    {

                        Intent i = new Intent(v.getContext(), SingleVideoNew.class);

                        i.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(i);
                        if (finishOnClick)
                            mContext.finish();
                    }else if(contents.get(position).getType().compareTo("4")==0)
                    {

                        Intent i = new Intent(v.getContext(), SingleVideoNew.class);


                        i.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(i);
                        if (finishOnClick)
                            mContext.finish();
                    }else if(contents.get(position).getType().compareTo("5")==0)
                    {

                        Intent i = new Intent(v.getContext(), SingleVideoNew.class);


                        i.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(i);
                        if (finishOnClick)
                            mContext.finish();
                    }
                    else if(contents.get(position).getType().compareTo("7")==0)
                    {

                        Intent i = new Intent(v.getContext(), SingleTestBeforeExam.class);
                        i.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(i);
                        if (finishOnClick)
                            mContext.finish();
                    }
                    else if(contents.get(position).getType().compareTo("8")==0)
                    {

                        Intent i = new Intent(v.getContext(), SingleBlog.class);
                        i.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(i);
                        if (finishOnClick)
                            mContext.finish();
                    }
                }
                else
                {



                        // Any exception inside this block is swallowed, and the dialog below is
                        // shown regardless.
                        try {
                            // A purchase check runs only when HomeFragment.dbList has at least one
                            // entry, and only its first entry is sent.
                            if (HomeFragment.dbList.size() > 0) {

                         // A new dialog is made for each attempt and stored in the shared field so
                         // that sendBuy's callbacks dismiss this one.
                         pDialog = new ProgressDialog(mContext);
                                                    pDialog.show();
                                                    pDialog.setMessage("در حال بررسی خرید های شما ...");
                                            // Parameters are appended with "&" straight after
                                            // ServerUrls.URL and the action name, carrying the
                                            // user id, content id, discount code, token and the
                                            // stored hash.
                                            final String powerLink = ServerUrls.URL + "submitPaymentShopContent" + "&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&shopContentId=" + HomeFragment.dbList.get(0).getShopContentId() + "&discountCode=" + HomeFragment.dbList.get(0).getDiscountCode() + "&token=" + HomeFragment.dbList.get(0).getToken() + "&password=" + AppController.getInstance().getPrefManger().getHash();
                                            // only the endpoint is logged; the full link carries the token and password hash
                                            Log.d("url", ServerUrls.URL + "submitPaymentShopContent");
                                                    // The stored eshterak string "true" selects
                                                    // subscription handling in sendBuy; any other value
                                                    // selects content-purchase handling.
                                                    if (HomeFragment.dbList.get(0).getEshterak().compareTo("true") == 0)
                                                        sendBuy(powerLink, true);
                                                    else
                                                        sendBuy(powerLink, false);
                                                }

                        } catch (Exception e) {

                        }









                    // Shown on every tap of an item without access, including right after a
                    // purchase check has started; the positive button opens StoreActivity and the
                    // negative one just closes.
                    AppCompatDialog alertDialog = new AlertDialog.Builder(mContext,R.style.AppCompatAlertDialogStyle)
                            .setTitle(R.string.buyAccTitle)
                            .setMessage(R.string.buyAccount)
                            .setPositiveButton(R.string.storepage, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {


                                    Intent i = new Intent(mContext, StoreActivity.class);
                                    mContext.startActivity(i);

                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                    // The message and button views exist only after show(), so they are looked up
                    // at this point; button1 and button2 are the positive and negative buttons.
                    TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                    Button positiveButton = (Button) alertDialog.findViewById(android.R.id.button1);
                    Button negativeButton = (Button) alertDialog.findViewById(android.R.id.button2);

                    positiveButton.setTextColor(mContext.getResources().getColor(R.color.white));
                    negativeButton.setTextColor(mContext.getResources().getColor(R.color.whiteee));

                    // The font is loaded from assets on every such tap and applied only to the
                    // message text.
                    Typeface tfm = Typeface.createFromAsset(mContext.getApplicationContext().getAssets(), "fonts/isans.ttf");
                    positiveButton.setTextSize(19);
                    textView.setTypeface(tfm);
                }




            }
        });




    }





}
