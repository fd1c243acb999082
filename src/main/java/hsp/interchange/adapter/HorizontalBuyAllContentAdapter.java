/*
 * Binds a list of Content items to horizontal cards in a RecyclerView. Each card shows a title, a
 * colored description badge, a category label, a Glide-loaded thumbnail sized from the screen
 * width, and an icon picked by the item's type code. Tapping a card whose access code is "1"
 * starts the detail activity for that type. Tapping any other card first tries to resubmit the
 * first pending purchase in HomeFragment.dbList through sendBuy, then offers a dialog leading to
 * StoreActivity. sendBuy reads connectionDetector, which only onBindViewHolder assigns, so it
 * relies on at least one bind having happened.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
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

public class HorizontalBuyAllContentAdapter extends RecyclerView.Adapter<HorizontalBuyAllContentAdapter.MyViewHolder> {

    /**
     * Host activity. It must be an Activity, not just a Context, because the adapter both starts
     * activities from it and finishes it.
     */
    private Activity mContext;
    /**
     * Held by reference as passed to the constructor; getItemCount reads its current size.
     */
    ArrayList<Content> contents;
    /**
     * Fetched lazily from AppController on the first bind and kept for later binds.
     */
    ImageLoader imageLoader;
    /**
     * Shared progress dialog. It is created on the first bind, replaced by a new instance on each
     * purchase-retry click, and dismissed by sendBuy's callbacks, which act on whichever instance
     * the field holds at that moment.
     */
    private ProgressDialog pDialog;
    /**
     * Recreated on every bind; sendBuy uses it to decide between sending the request and showing
     * the offline warning.
     */
    ConnectionDetector connectionDetector;
    /**
     * When true, the host activity is finished right after a detail screen is started, so Back
     * does not return to it.
     */
    boolean finishOnOpen = false;
    /**
     * Only the third constructor sets this, so other instances keep the default of 1.
     */
    int layoutType = 1;


    /**
     * Caches the child views of one inflated row, so binding does not repeat the findViewById
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, desc, categText;
        public RelativeLayout cardView;
        public ImageView thumbnail, icon;
        private RelativeLayout notbuy;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            desc = view.findViewById(R.id.desc);
            categText = view.findViewById(R.id.categText);
            cardView = view.findViewById(R.id.card_view);
            thumbnail = view.findViewById(R.id.thumbnail);
            icon = view.findViewById(R.id.icon);
            notbuy = view.findViewById(R.id.notbuy);
        }
    }


    public HorizontalBuyAllContentAdapter(Activity mContext, ArrayList<Content> contents) {
        this.mContext = mContext;
        this.contents = contents;
    }
    /**
     * finishOnOpen and layoutType are set by separate constructors, so no single instance sets
     * both; the one not passed keeps its default.
     */
    public HorizontalBuyAllContentAdapter(Activity mContext, ArrayList<Content> contents, boolean finishOnOpen) {
        this.mContext = mContext;
        this.contents = contents;
        this.finishOnOpen = finishOnOpen;
    }


    public HorizontalBuyAllContentAdapter(Activity mContext, ArrayList<Content> contents, int layoutType) {
        this.mContext = mContext;
        this.contents = contents;
        this.layoutType = layoutType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontalall_buy, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Fills one recycled row from contents at this position, sizes its views, and installs a click
     * listener that captures this position.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.title.setText(contents.get(position).getTitle());

        holder.desc.setText(contents.get(position).getDescription());

        try {
            // Empty text hides the badge. The two listed labels get the green background, and any
            // other non-empty text gets the pink one. A null description throws from compareTo,
            // and the empty catch then leaves visibility and background as the holder last had
            // them.
            if (contents.get(position).getDescription().compareTo("") == 0)
                holder.desc.setVisibility(View.GONE);
            else if (contents.get(position).getDescription().compareTo("رایگان") == 0 || contents.get(position).getDescription().compareTo("اشتراک دارید") == 0) {

                holder.desc.setVisibility(View.VISIBLE);
                // setBackground needs API 16, so older devices keep the layout's default
                // background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    holder.desc.setBackground(mContext.getResources().getDrawable(R.drawable.radiusgreenlow));

            } else {
                holder.desc.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    holder.desc.setBackground(mContext.getResources().getDrawable(R.drawable.radiuspink4));
            }
        } catch (Exception e) {
        }

        // Created once here so the field is non-null before any click or sendBuy callback can use
        // it.
        if (pDialog == null)
            pDialog = new ProgressDialog(mContext);

        // Refreshed on each bind, so sendBuy always sees an instance tied to mContext.
        connectionDetector = new ConnectionDetector(mContext);


        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();


        // The overlay starts hidden on every bind, which clears any state left from the row's
        // previous use.
        holder.notbuy.setVisibility(View.GONE);


        // thumbnail(0.7f) first shows a copy at 70% of the full size while the full image loads.
        // DiskCacheStrategy.ALL caches both the source and the resized result.
        Glide.with(mContext).load(contents.get(position).getFeaturedImageUrl())
                .thumbnail(0.7f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);


        // Type codes map to icons: "1" video, "2" and "4" headphone, "3" and "5" picture, "7"
        // test, "8" or "9" blog. Other codes, such as "6", set no icon here.
        if (contents.get(position).getType().compareTo("1") == 0) {
            holder.icon.setImageResource(R.drawable.videoicon);
        } else if (contents.get(position).getType().compareTo("2") == 0) {
            holder.icon.setImageResource(R.drawable.headphone);
        } else if (contents.get(position).getType().compareTo("3") == 0) {
            holder.icon.setImageResource(R.drawable.picicon);
        } else if (contents.get(position).getType().compareTo("4") == 0) {
            holder.icon.setImageResource(R.drawable.headphone);
        } else if (contents.get(position).getType().compareTo("5") == 0) {
            holder.icon.setImageResource(R.drawable.picicon);
        } else if (contents.get(position).getType().compareTo("7") == 0) {
            holder.icon.setImageResource(R.drawable.test_icon);
        } else if (contents.get(position).getType().compareTo("8") == 0 || contents.get(position).getType().compareTo("9") == 0) {
            holder.icon.setImageResource(R.drawable.blog);
        }

        // Sizes are proportions of the screen width reported by AppController. For a 1080 px
        // screen the thumbnail and overlay become 345 x 324 (0.32*1080 = 345.6 and 0.30*1080 =
        // 324, both truncated), and the card is 345 wide. Both layout types apply the same
        // proportions. The cast requires the application class to be AppController.
        if (layoutType == 1) {

            holder.thumbnail.getLayoutParams().width = (int) (0.32 * ((AppController) mContext.getApplicationContext()).getScreenWidth());
            holder.thumbnail.getLayoutParams().height = (int) (0.30 * ((AppController) mContext.getApplicationContext()).getScreenWidth());
            holder.notbuy.getLayoutParams().width = (int) (0.32 * ((AppController) mContext.getApplicationContext()).getScreenWidth());
            holder.notbuy.getLayoutParams().height = (int) (0.30 * ((AppController) mContext.getApplicationContext()).getScreenWidth());
            holder.cardView.getLayoutParams().width = (int) (0.32 * ((AppController) mContext.getApplicationContext()).getScreenWidth());

        } else if (layoutType == 2) {

            holder.thumbnail.getLayoutParams().width = (int) (0.32 * ((AppController) mContext.getApplicationContext()).getScreenWidth());
            holder.thumbnail.getLayoutParams().height = (int) (0.30 * ((AppController) mContext.getApplicationContext()).getScreenWidth());
            holder.notbuy.getLayoutParams().width = (int) (0.32 * ((AppController) mContext.getApplicationContext()).getScreenWidth());
            holder.notbuy.getLayoutParams().height = (int) (0.30 * ((AppController) mContext.getApplicationContext()).getScreenWidth());
            holder.cardView.getLayoutParams().width = (int) (0.32 * ((AppController) mContext.getApplicationContext()).getScreenWidth());
        }
        // Either access value leaves the overlay hidden; access only changes behavior in the click
        // handler.
        if (contents.get(position).getAccess().compareTo("1") == 0) {

            holder.notbuy.setVisibility(View.GONE);

        } else {

            holder.notbuy.setVisibility(View.GONE);

        }
        // A null category name skips this block, so categText keeps whatever the recycled holder
        // last showed.
        if (contents.get(position).getCategoryName() != null) {

            if (contents.get(position).getCategoryName().compareTo("") == 0) {
                holder.categText.setVisibility(View.GONE);
            } else {
                holder.categText.setVisibility(View.VISIBLE);
                holder.categText.setText(contents.get(position).getCategoryName());
            }
        }


        // The listener uses the position captured at bind time, not the holder's current adapter
        // position. If the list changes without a rebind, a tap refers to whatever item now sits
        // at that index.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Access "1" routes by type: "1", "3", "4" and "5" go to SingleVideoNew, "2" and
                // "6" to SingleLessonNew, "7" to SingleTestBeforeExam, "8" or "9" to SingleBlog.
                // Only the id extra is passed, and any other type code does nothing.
                if (contents.get(position).getAccess().compareTo("1") == 0) {

                    if (contents.get(position).getType().compareTo("1") == 0) {
                        Intent i = new Intent(v.getContext(), SingleVideoNew.class);
                        i.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(i);

                        // finish comes after startActivity so the new screen is already launching
                        // when the host closes.
                        if(finishOnOpen)
                            mContext.finish();

                    } else if (contents.get(position).getType().compareTo("2") == 0) {
                        Intent i = new Intent(v.getContext(), SingleLessonNew.class);
                        i.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(i);

                        if(finishOnOpen)
                            mContext.finish();
                    } else if (contents.get(position).getType().compareTo("3") == 0) {
                        Intent i = new Intent(v.getContext(), SingleVideoNew.class);
                        i.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(i);

                        if(finishOnOpen)
                            mContext.finish();
                    } else if (contents.get(position).getType().compareTo("4") == 0) {
                        Intent i = new Intent(v.getContext(), SingleVideoNew.class);
                        i.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(i);

                        if(finishOnOpen)
                            mContext.finish();
                    } else if (contents.get(position).getType().compareTo("5") == 0) {
                        Intent i = new Intent(v.getContext(), SingleVideoNew.class);
                        i.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(i);

                        if(finishOnOpen)
                            mContext.finish();

                    } else if (contents.get(position).getType().compareTo("6") == 0) {
                        Intent i = new Intent(v.getContext(), SingleLessonNew.class);
                        i.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(i);

                        if(finishOnOpen)
                            mContext.finish();

                    } else if (contents.get(position).getType().compareTo("7") == 0) {
                        Intent i = new Intent(v.getContext(), SingleTestBeforeExam.class);
                        i.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(i);

                        if(finishOnOpen)
                            mContext.finish();
                    } else if (contents.get(position).getType().compareTo("8") == 0 || contents.get(position).getType().compareTo("9") == 0) {
                        Intent i = new Intent(v.getContext(), SingleBlog.class);
                        i.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(i);

                        if(finishOnOpen)
                            mContext.finish();
                    }

                } else {

                    try {
                        // Only the first stored pending purchase is retried. Its discount-code
                        // field holds two parts joined by "&&": the part before goes out as
                        // discountCode, the part after as shopContentName. Without "&&" the [1]
                        // index throws, the empty catch swallows it, and no request is sent.
                        if (HomeFragment.dbList.size() > 0) {

                            // A fresh dialog replaces the shared one, so sendBuy's dismiss calls
                            // close this one.
                            pDialog = new ProgressDialog(mContext);
                            pDialog.show();
                            pDialog.setMessage("در حال بررسی خرید های شما ...");
                            String url = ServerUrls.URL + "submitPaymentShopContent&userId=" + AppController.getInstance().getPrefManger().getUserId() + "&shopContentId=" + HomeFragment.dbList.get(0).getShopContentId() + "&discountCode=" + HomeFragment.dbList.get(0).getDiscountCode().split("&&")[0] + "&token=" + HomeFragment.dbList.get(0).getToken() + "&password=" + AppController.getInstance().getPrefManger().getHash()+"&shopContentName="+  HomeFragment.dbList.get(0).getDiscountCode().split("&&")[1];
                            // The stored flag "true" marks a subscription purchase, which makes
                            // sendBuy save the returned subscription days.
                            if (HomeFragment.dbList.get(0).getEshterak().compareTo("true") == 0) {
                                sendBuy(url, true);
                            } else
                                sendBuy(url, false);


                        }
                    } catch (Exception e) {
                    }

                    // This dialog shows whether or not a retry was sent; any request keeps running
                    // in the background behind it.
                    AlertDialog alertDialog = new AlertDialog.Builder(
                            mContext, R.style.AppCompatAlertDialogStyle)
                            .setTitle(R.string.buyAccTitle)
                            .setMessage(R.string.buyAccount)
                            .setPositiveButton(R.string.storepage, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    Intent i;
                                    i = new Intent(mContext, StoreActivity.class);
                                    mContext.startActivity(i);

                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                    // The message and button views exist only after show(), so they are looked up
                    // here. The positive button is button1 and the negative is button2.
                    TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                    Button pos_btn = (Button) alertDialog.findViewById(android.R.id.button1);
                    Button neg_btn = (Button) alertDialog.findViewById(android.R.id.button2);
                    pos_btn.setTextColor(mContext.getResources().getColor(R.color.white));
                    neg_btn.setTextColor(mContext.getResources().getColor(R.color.whiteee));

                    pos_btn.setTextSize(19);

                    // The font is loaded from assets on every such click and applied to the
                    // message text only.
                    Typeface face = Typeface.createFromAsset(mContext.getApplicationContext().getAssets(), "fonts/isans.ttf");
                    textView.setTypeface(face);

                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Counts the list as it is now, since the adapter holds the caller's list rather than a
        // snapshot.
        return contents.size();
    }

    /**
     * Sends the purchase-confirmation URL when online; offline, it dismisses pDialog and shows a
     * warning. The response's first object carries buyStatus, and a success clears the pending
     * purchase and restarts MainActivity on top of a cleared stack. Eshterak selects whether the
     * subscription day count is also stored.
     */
    private void sendBuy(String url, final boolean Eshterak) {

        if (connectionDetector.isConnectingToInternet()) {

            // making fresh volley request and getting json
            JsonArrayRequest jsonObjReq = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {


                    // Logs the raw response under a fixed tag for debugging.
                    Log.d("see 2", response.toString());

                    // A one-element array holding an empty object counts as failure. The check
                    // compares the serialized text, so only that exact compact form matches.
                    if (response.toString().compareTo("[{}]") == 0) {

                        pDialog.dismiss();
                        Toasty.warning(mContext, "تکمیل فرآیند خرید انجام نشد.", Toast.LENGTH_SHORT, true).show();

                    } else {
                        JSONObject obj;

                        try {

                            // An empty array throws here; the outer catch only logs it, and the
                            // dialog stays open.
                            obj = response.getJSONObject(0);

                            try {

                                // Dismissal is wrapped separately so a failure to close the dialog
                                // cannot stop the status handling below.
                                pDialog.dismiss();


                            } catch (Exception e) {
                            }

                            // Subscription path: only buyStatus "1" acts. It stores
                            // subscribeNumDate as the account days, deletes the pending purchase,
                            // and reopens MainActivity. Other statuses end silently after the
                            // dialog closes.
                            if (Eshterak) {

                                try {

                                    if (obj.getString("buyStatus").compareTo("1") == 0) {
                                        AppController.getInstance().getPrefManger().setAccountDays(obj.getString("subscribeNumDate"));
                                        Toasty.success(mContext, "اشتراک شما با موفقیت فعال شد .", Toast.LENGTH_LONG, true).show();
                                        HomeFragment.db.deleteBuy();
                                        Intent m = new Intent(mContext, MainActivity.class);
                                        // CLEAR_TOP drops activities above an existing
                                        // MainActivity, and finishing the host removes it as well.
                                        m.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mContext.startActivity(m);
                                        mContext.finish();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {


                                try {

                                    // Plain purchase path: "1" has the same success effect without
                                    // storing days. "2" means the purchases were already applied;
                                    // that path only shows a notice and keeps the pending row.
                                    if (obj.getString("buyStatus").compareTo("1") == 0) {

                                        Toasty.success(mContext, "خرید شما با موفقیت فعال شد .", Toast.LENGTH_LONG, true).show();

                                        HomeFragment.db.deleteBuy();

                                        Intent m = new Intent(mContext, MainActivity.class);
                                        m.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mContext.startActivity(m);
                                        mContext.finish();

                                    } else if (obj.getString("buyStatus").compareTo("2") == 0) {

                                        Toasty.info(mContext, "خرید های شما قبلا اعمال شده اند.", Toast.LENGTH_LONG, true).show();

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                }
            }, new Response.ErrorListener() {
                // Covers network and parse failures: the log, dismissal and warning match the
                // empty-object case above.
                @Override
                public void onErrorResponse(VolleyError error) {

                    VolleyLog.d("see lesson", "Error: " + error.getMessage());
                    pDialog.dismiss();
                    Toasty.warning(mContext, "تکمیل فرآیند خرید انجام نشد.", Toast.LENGTH_SHORT, true).show();
                }
            });


            // Adding request to request queue

            AppController.getInstance().addToRequestQueue(jsonObjReq);


        } else {

            // Dismisses the dialog that the click handler opened before calling sendBuy.
            pDialog.dismiss();
            Toasty.warning(mContext, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT, true).show();

        }

    }

}
