/*
 * Shows a list of Content items as cards in a RecyclerView and decides what a tap on a card does.
 * onBindViewHolder fills each card with its title, a description badge, a Glide thumbnail, an icon
 * for the content type and a category label. A tap on an item whose access is "1" opens a detail
 * activity chosen by its type. Any other tap first sends the first pending purchase in
 * HomeFragment.dbList to the server through sendBuy, then offers the store in a dialog. pDialog
 * and connectionDetector are set during binding and read by sendBuy, so sendBuy only works after
 * at least one bind.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.cardview.widget.CardView;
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

public class SeeAllListAdapter extends RecyclerView.Adapter<SeeAllListAdapter.MyViewHolder> {

    /**
     * The caller's list is held by reference, so positions used in binding and in click handlers
     * index straight into it.
     */
    ArrayList<Content> contents;
    /**
     * Fetched from AppController on the first bind only, then kept.
     */
    ImageLoader imageLoader;
    /**
     * Rebuilt on every bind; sendBuy reads it to decide whether to send the request at all.
     */
    ConnectionDetector connectionDetector;
    private Activity mContext;
    /**
     * When true, the host activity finishes right after it launches a detail screen, so Back does
     * not return to this list.
     */
    boolean finishOnStart = false;
    /**
     * Shared between the click handler, which replaces it before a purchase check, and sendBuy's
     * callbacks, which dismiss it.
     */
    private ProgressDialog pDialog;
    /**
     * Defaults to 1 unless the third constructor sets it.
     */
    int viewMode = 1;

    /**
     * Leaves finishOnStart false and viewMode 1.
     */
    public SeeAllListAdapter(Activity mContext, ArrayList<Content> contents) {
        this.mContext = mContext;
        this.contents = contents;
    }

    /**
     * Same as the first constructor, but also sets whether the host activity finishes after
     * opening an item.
     */
    public SeeAllListAdapter(Activity mContext, ArrayList<Content> contents, boolean finishOnStart) {
        this.mContext = mContext;
        this.contents = contents;
        this.finishOnStart = finishOnStart;
    }

    /**
     * Same as the first constructor, but also sets viewMode.
     */
    public SeeAllListAdapter(Activity mContext, ArrayList<Content> contents, int viewMode) {
        this.mContext = mContext;
        this.contents = contents;
        this.viewMode = viewMode;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.itemlist_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.title.setText(contents.get(position).getTitle());
        holder.desc.setText(contents.get(position).getDescription());

        //set specific desc
        try {
            // An empty description hides the badge. One of the two fixed labels gives it the green
            // background. Any other text gives it the pink background.
            if (contents.get(position).getDescription().compareTo("") == 0) {
                holder.desc.setVisibility(View.GONE);
            } else if (contents.get(position).getDescription().compareTo("رایگان") == 0 ||
                    contents.get(position).getDescription().compareTo("اشتراک دارید") == 0) {
                holder.desc.setVisibility(View.VISIBLE);
                // setBackground exists only from API 16 (JELLY_BEAN). On older devices the badge
                // keeps the background it already had.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.desc.setBackground(mContext.getResources().getDrawable(R.drawable.radiusgreenlow));
                }
            } else {
                holder.desc.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.desc.setBackground(mContext.getResources().getDrawable(R.drawable.radiuspink4));
                }
            }
        } catch (Exception e) {
        }

        // Created once and then reused, so sendBuy always has a dialog to dismiss even before a
        // purchase check has replaced it.
        if (pDialog == null)
            pDialog = new ProgressDialog(mContext);
        connectionDetector = new ConnectionDetector(mContext);
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        // thumbnail(0.7f) shows a copy at 70% size first. DiskCacheStrategy.ALL caches both the
        // source image and the resized image, so scrolling back does not download again.
        Glide.with(mContext)
                .load(contents.get(position).getFeaturedImageUrl()).thumbnail(0.7f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);

        // Type codes map to icons as follows: "1" video, "2" and "4" headphone, "3" and "5"
        // picture, "7" test, "8" and "9" blog. Any other code, such as "6", clears the icon so a
        // recycled row does not keep the icon of its previous item.
        if (contents.get(position).getType().compareTo("1") == 0)
            holder.icon.setImageResource(R.drawable.videoicon);
        else if (contents.get(position).getType().compareTo("2") == 0)
            holder.icon.setImageResource(R.drawable.headphone);
        else if (contents.get(position).getType().compareTo("3") == 0)
            holder.icon.setImageResource(R.drawable.picicon);
        else if (contents.get(position).getType().compareTo("4") == 0)
            holder.icon.setImageResource(R.drawable.headphone);
        else if (contents.get(position).getType().compareTo("5") == 0)
            holder.icon.setImageResource(R.drawable.picicon);
        else if (contents.get(position).getType().compareTo("7") == 0)
            holder.icon.setImageResource(R.drawable.test_icon);
        else if (contents.get(position).getType().compareTo("8") == 0 ||
                contents.get(position).getType().compareTo("9") == 0)
            holder.icon.setImageResource(R.drawable.blog);
        else
            holder.icon.setImageDrawable(null);

        // The size is a fraction of the screen width, truncated by the cast. On a 1080-pixel-wide
        // screen, 1080 × 0.28 = 302.4 gives a width of 302 and 1080 × 0.27 = 291.6 gives a height
        // of 291.
        holder.thumbnail.getLayoutParams().width = (int) (((AppController) mContext.getApplicationContext()).getScreenWidth() * 0.28);
        holder.thumbnail.getLayoutParams().height = (int) (((AppController) mContext.getApplicationContext()).getScreenWidth() * 0.27);

        // A null category leaves the label's visibility as the recycled view last had it. An empty
        // string hides the label.
        if (contents.get(position).getCategoryName() != null) {
            if (contents.get(position).getCategoryName().compareTo("") == 0)
                holder.categText.setVisibility(View.GONE);
            else {
                holder.categText.setVisibility(View.VISIBLE);
                holder.categText.setText(contents.get(position).getCategoryName());
            }
        }

        // The listener is set again on every bind and captures this bind's position, which it uses
        // to look up the item when tapped.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Access "1" opens the item. Types "1", "3", "4" and "5" open SingleVideoNew, "2"
                // and "6" open SingleLessonNew, "7" opens SingleTestBeforeExam, and "8" or "9"
                // open SingleBlog. Any other type does nothing. Each detail screen receives the
                // item id under the extra "id".
                if (contents.get(position).getAccess().compareTo("1") == 0) {
                    if (contents.get(position).getType().compareTo("1") == 0) {
                        //video
                        Intent intent = new Intent(view.getContext(), SingleVideoNew.class);
                        intent.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(intent);
                        // finish runs after startActivity, so the new screen is already launched
                        // when the host closes.
                        if (finishOnStart)
                            mContext.finish();
                    } else if (contents.get(position).getType().compareTo("2") == 0) {
                        //lesson
                        Intent intent = new Intent(view.getContext(), SingleLessonNew.class);
                        intent.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(intent);
                        if (finishOnStart)
                            mContext.finish();
                    } else if (contents.get(position).getType().compareTo("3") == 0) {
                        Intent intent = new Intent(view.getContext(), SingleVideoNew.class);
                        intent.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(intent);
                        if (finishOnStart)
                            mContext.finish();
                    } else if (contents.get(position).getType().compareTo("4") == 0) {
                        Intent intent = new Intent(view.getContext(), SingleVideoNew.class);
                        intent.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(intent);
                        if (finishOnStart)
                            mContext.finish();
                    } else if (contents.get(position).getType().compareTo("5") == 0) {
                        Intent intent = new Intent(view.getContext(), SingleVideoNew.class);
                        intent.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(intent);
                        if (finishOnStart)
                            mContext.finish();

                    } else if (contents.get(position).getType().compareTo("6") == 0) {
                        Intent intent = new Intent(view.getContext(), SingleLessonNew.class);
                        intent.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(intent);
                        if (finishOnStart)
                            mContext.finish();
                    } else if (contents.get(position).getType().compareTo("7") == 0) {
                        //test
                        Intent intent = new Intent(view.getContext(), SingleTestBeforeExam.class);
                        intent.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(intent);
                        if (finishOnStart)
                            mContext.finish();
                    } else if (contents.get(position).getType().compareTo("8") == 0 ||
                            contents.get(position).getType().compareTo("9") == 0) {
                        //blog
                        Intent intent = new Intent(view.getContext(), SingleBlog.class);
                        intent.putExtra("id", contents.get(position).getId());
                        mContext.startActivity(intent);
                        if (finishOnStart)
                            mContext.finish();
                    }
                } else {

                    //check buy
                    try {
                        // Runs only when a pending purchase is stored, and only its first entry is
                        // sent. Any exception while building the request is absorbed, and the
                        // store dialog below still appears.
                        if (HomeFragment.dbList.size() > 0) {

                            // A fresh dialog is shown before the request so that sendBuy's
                            // callbacks dismiss this one.
                            pDialog = new ProgressDialog(mContext);
                            pDialog.show();
                            pDialog.setMessage("در حال بررسی خرید های شما ...");
                            // The stored discount code holds two values joined by "&&". For
                            // example, "ABC&&Course" sends discountCode=ABC and
                            // shopContentName=Course.
                            String url = ServerUrls.URL + "submitPaymentShopContent" + "&userId=" + AppController.getInstance().getPrefManger().getUserId() +
                                    "&shopContentId=" + HomeFragment.dbList.get(0).getShopContentId() +
                                    "&discountCode=" + HomeFragment.dbList.get(0).getDiscountCode().split("&&")[0] +
                                    "&token=" + HomeFragment.dbList.get(0).getToken() +
                                    "&password=" + AppController.getInstance().getPrefManger().getHash() +
                                    "&shopContentName=" + HomeFragment.dbList.get(0).getDiscountCode().split("&&")[1];
                            // Only the exact string "true" makes sendBuy treat the purchase as a
                            // subscription.
                            if (HomeFragment.dbList.get(0).getEshterak().compareTo("true") == 0) {
                                sendBuy(url, true);
                            } else {
                                sendBuy(url, false);
                            }
                        }
                    } catch (Exception e) {

                    }

                    // Built and shown on every tap of an item without access, whether or not a
                    // purchase check was sent above.
                    AppCompatDialog dialog = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle)
                            .setTitle(R.string.buyAccTitle)
                            .setMessage(R.string.buyAccount)
                            .setPositiveButton(R.string.storepage, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent intent = new Intent(mContext, StoreActivity.class);
                                    mContext.startActivity(intent);
                                }
                            })
                            .setNegativeButton(R.string.cancel, null).show();

                    // The dialog's views exist only once show() has run, which is why these
                    // lookups come after it.
                    TextView textView = (TextView) dialog.findViewById(android.R.id.message);
                    Button btn1 = (Button) dialog.findViewById(android.R.id.button1);
                    Button btn2 = (Button) dialog.findViewById(android.R.id.button2);

                    btn1.setTextColor(mContext.getResources().getColor(R.color.white));
                    btn2.setTextColor(mContext.getResources().getColor(R.color.whiteee));
                    // Without a unit, setTextSize takes scaled pixels (sp).
                    btn1.setTextSize(19);
                    // The font is loaded from assets again on every such tap and applied only to
                    // the message text.
                    Typeface face = Typeface.createFromAsset(mContext.getApplicationContext().getAssets(), "fonts/isans.ttf");
                    textView.setTypeface(face);
                }
            }
        });
    }

    /**
     * Sends the prepared URL as a Volley JsonArrayRequest when a connection exists; otherwise it
     * closes the progress dialog and shows an offline toast. Volley delivers both callbacks on the
     * main thread, so they can update the UI and start activities directly. eshterak chooses
     * between subscription handling and single-purchase handling of the reply.
     */
    private void sendBuy(String url, final boolean eshterak) {
        if (connectionDetector.isConnectingToInternet()) {
            JsonArrayRequest movieReq = new JsonArrayRequest(url,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.d("see 2", response.toString());
                            // A reply of exactly one empty object counts as a failed purchase.
                            if (response.toString().compareTo("[{}]") == 0) {
                                pDialog.dismiss();
                                Toasty.warning(mContext, "تکمیل فرآیند خرید انجام نشد.", Toast.LENGTH_SHORT, true).show();
                                return;
                            }
                            JSONObject object = null;
                            try {
                                // Only the first element of the reply array is read.
                                object = response.getJSONObject(0);
                                try {
                                    pDialog.dismiss();
                                } catch (Exception e) {
                                }
                                // In subscription mode, only buyStatus "1" does anything; any
                                // other status ends silently once the dialog is closed.
                                if (eshterak) {
                                    if (object.getString("buyStatus").compareTo("1") == 0) {
                                        // The remaining subscription length comes from the reply's
                                        // subscribeNumDate field and is stored in preferences.
                                        AppController.getInstance().getPrefManger().setAccountDays(object.getString("subscribeNumDate"));
                                        Toasty.success(mContext, "اشتراک شما با موفقیت فعال شد .", Toast.LENGTH_LONG, true).show();

                                        // The pending purchase is deleted before MainActivity is
                                        // restarted, so the same purchase is not sent again.
                                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity
                                        // instance and removes the activities above it.
                                        HomeFragment.db.deleteBuy();
                                        Intent starterIntent = new Intent(mContext, MainActivity.class);
                                        starterIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mContext.startActivity(starterIntent);
                                        mContext.finish();
                                    }
                                } else {
                                    // In single-purchase mode, buyStatus "1" confirms the purchase
                                    // and restarts MainActivity, "2" only shows an informational
                                    // toast, and any other status is ignored.
                                    if (object.getString("buyStatus").compareTo("1") == 0) {
                                        Toasty.success(mContext, "خرید شما با موفقیت فعال شد .", Toast.LENGTH_LONG, true).show();

                                        HomeFragment.db.deleteBuy();
                                        Intent starterIntent = new Intent(mContext, MainActivity.class);
                                        starterIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mContext.startActivity(starterIntent);
                                        mContext.finish();
                                    } else if (object.getString("buyStatus").compareTo("2") == 0) {
                                        Toasty.info(mContext, "خرید های شما قبلا اعمال شده اند.", Toast.LENGTH_LONG, true).show();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("see lesson", "Error: " + error.getMessage());
                    pDialog.dismiss();
                    Toasty.warning(mContext, "تکمیل فرآیند خرید انجام نشد.", Toast.LENGTH_SHORT, true).show();
                }
            });
            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(movieReq);
        } else {
            // No request is made when offline, so the dialog shown by the click handler must be
            // closed here.
            pDialog.dismiss();
            Toasty.warning(mContext, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT, true).show();
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so the caller must call a notify method after
        // changing the list.
        return contents.size();
    }

    /**
     * Looks up each child view once when the row is created, so binding only sets values on fields
     * already found.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, desc, categText;
        public ImageView thumbnail, icon;
        public CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            desc = (TextView) view.findViewById(R.id.desc);
            categText = (TextView) view.findViewById(R.id.cat);
            cardView = (CardView) view.findViewById(R.id.card_view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            icon = (ImageView) view.findViewById(R.id.icon);
        }
    }
}
