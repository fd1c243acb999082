/*
 * Shows a list of Content items as fixed-width cards in a RecyclerView and sends each tap either
 * to a detail screen or into a purchase flow. onCreateViewHolder inflates the card layout, and
 * onBindViewHolder fills in the text, image, type icon and size from the item at that position,
 * then attaches a click listener. An item whose access value is "1" opens a detail activity chosen
 * by its type. Any other item tries to submit the first pending purchase in HomeFragment.dbList
 * through sendBuy, then shows a dialog that points to the store. The progress dialog and the
 * connection detector are fields set during binding and clicking, and sendBuy needs both of them
 * set before it runs.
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

public class HorizontalBuyAdapter extends RecyclerView.Adapter<HorizontalBuyAdapter.MyViewHolder> {
    /**
     * The hosting Activity, not just a Context, because the adapter starts activities from it and
     * may call finish on it after navigation or a completed purchase.
     */
    private Activity mContext;
    /**
     * Shared between the click handler and the sendBuy callbacks: the click handler replaces it
     * with a fresh dialog before each purchase request, and every sendBuy outcome except an
     * unrecognised buyStatus dismisses it.
     */
    private ProgressDialog pDialog;
    ArrayList<Content> items;
    /**
     * When true, the hosting Activity is finished right after a detail screen is launched, so Back
     * does not return to this list.
     */
    boolean finishOnOpen=false;
    /**
     * Only 1 and 2 change the card size in onBindViewHolder; any other value keeps the sizes from
     * the layout XML.
     */
    int columnCount=1;
    ImageLoader imageLoader;
    ConnectionDetector connectionDetector;

    /**
     * Each constructor sets at most one of the optional settings, so finishOnOpen stays false and
     * columnCount stays 1 unless the matching overload is used.
     */
    public HorizontalBuyAdapter(Activity context, ArrayList<Content> list) {
        mContext = context;
        items = list;
    }
    public HorizontalBuyAdapter(Activity context, ArrayList<Content> list,boolean finishOnOpen) {
        mContext = context;
        items = list;
        this.finishOnOpen = finishOnOpen;
    }
    public HorizontalBuyAdapter(Activity context, ArrayList<Content> list,int columnCount) {
        mContext = context;
        items = list;
        this.columnCount=columnCount;
    }
    /**
     * Caches the views of one card so each bind looks them up only once, when the holder is
     * created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,desc,categText;
        public ImageView icon,   thumbnail;
        public RelativeLayout cardView;
        private RelativeLayout notbuy;
        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            desc = (TextView) view.findViewById(R.id.desc);
            categText = (TextView) view.findViewById(R.id.categText);
            cardView = (RelativeLayout) view.findViewById(R.id.card_view);

            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            icon = (ImageView) view.findViewById(R.id.icon);

            // The overlay view that binding sizes together with the thumbnail and then hides.
            notbuy = view.findViewById(R.id.notbuy);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder,final int position) {


        holder.title.setText(items.get(position).getTitle());

        // An empty description hides the badge. A null description would throw here, because
        // compareTo is called on the value itself.
        if(items.get(position).getDescription().compareTo("")==0) {
            holder.desc.setVisibility(View.GONE);
        }else {
            holder.desc.setVisibility(View.VISIBLE);
        }

        // The two exact description strings tested here get the radiusgreenlow background, and any
        // other text gets radiuspink4. The match is exact, so extra spaces or different wording
        // fall to the second drawable.
        if(items.get(position).getDescription().compareTo("رایگان")==0||items.get(position).getDescription().compareTo("اشتراک دارید")==0) {
            holder.desc.setBackground(mContext.getResources().getDrawable(R.drawable.radiusgreenlow));
        }else{
            holder.desc.setBackground(mContext.getResources().getDrawable(R.drawable.radiuspink4));
        }
        holder.desc.setText(items.get(position).getDescription());

        // Created once, on first bind, so sendBuy has a dialog to dismiss; the click path replaces
        // it with a new one before a request is sent.
        if (pDialog == null)
            pDialog = new ProgressDialog(mContext);

        // Rebuilt on every bind and kept in a field because sendBuy reads it to check connectivity
        // before queuing the request.
        connectionDetector=new ConnectionDetector(mContext);
        // thumbnail image
        if ((imageLoader == null))
            imageLoader = AppController.getInstance().getImageLoader();

        // Glide first shows a preview at 70% of the full size, then fades to the full image. The
        // image is cached on disk in both its original and transformed forms.
        Glide.with(mContext).load(items.get(position).getFeaturedImageUrl())
                .thumbnail(0.7f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)

                .into(holder.thumbnail);

        if(items.get(position).getType().compareTo("1")==0){
            holder.icon.setImageResource(R.drawable.videoplayerwhite);
        }else if(items.get(position).getType().compareTo("2")==0){
            holder.icon.setImageResource(R.drawable.headphones);
        }else if(items.get(position).getType().compareTo("3")==0){
            holder.icon.setImageResource(R.drawable.piciconwhite);
        }else if(items.get(position).getType().compareTo("4")==0){
            holder.icon.setImageResource(R.drawable.headphones);
        }else if(items.get(position).getType().compareTo("5")==0){
            holder.icon.setImageResource(R.drawable.piciconwhite);
        }

        // This chain runs after the previous one, so the drawable it sets is the one left on the
        // icon. Types 7 and 8 are handled only here, and any other type leaves the icon unchanged
        // from its earlier state.
        if(items.get(position).getType().compareTo("1")==0){
            holder.icon.setImageResource(R.drawable.videoicon);
        }else if(items.get(position).getType().compareTo("2")==0){
            holder.icon.setImageResource(R.drawable.headphone);
        }else if(items.get(position).getType().compareTo("3")==0){
            holder.icon.setImageResource(R.drawable.picicon);
        }else if(items.get(position).getType().compareTo("4")==0){
            holder.icon.setImageResource(R.drawable.headphone);
        }else if(items.get(position).getType().compareTo("5")==0){
            holder.icon.setImageResource(R.drawable.picicon);
        }else if(items.get(position).getType().compareTo("7")==0){
            holder.icon.setImageResource(R.drawable.test_icon);
        }else if(items.get(position).getType().compareTo("8")==0){
            holder.icon.setImageResource(R.drawable.blog);
        }

        // Sizes come from the screen width. For example, at 1080 px, one column gives a thumbnail
        // and overlay of 442 by 388 (1080 × 0.41 = 442.8 and 1080 × 0.36 = 388.8, truncated to
        // int), with a card 442 wide.
        if(columnCount==1){

            holder.thumbnail.getLayoutParams().width =(int)( ((AppController) mContext.getApplicationContext()).getScreenWidth()*0.41);
            holder.thumbnail.getLayoutParams().height =(int)( ((AppController) mContext.getApplicationContext()).getScreenWidth()*0.36);

            holder.notbuy.getLayoutParams().width =(int)( ((AppController) mContext.getApplicationContext()).getScreenWidth()*0.41);
            holder.notbuy.getLayoutParams().height =(int)( ((AppController) mContext.getApplicationContext()).getScreenWidth()*0.36);

            holder.cardView.getLayoutParams().width =(int)( ((AppController) mContext.getApplicationContext()).getScreenWidth()*0.41);



        }else if(columnCount==2){

            holder.thumbnail.getLayoutParams().width =(int)( ((AppController) mContext.getApplicationContext()).getScreenWidth()*0.48);
            holder.thumbnail.getLayoutParams().height =(int)( ((AppController) mContext.getApplicationContext()).getScreenWidth()*0.48);

            holder.notbuy.getLayoutParams().width =(int)( ((AppController) mContext.getApplicationContext()).getScreenWidth()*0.48);
            holder.notbuy.getLayoutParams().height =(int)( ((AppController) mContext.getApplicationContext()).getScreenWidth()*0.48);

            holder.cardView.getLayoutParams().width =(int)( ((AppController) mContext.getApplicationContext()).getScreenWidth()*0.48);




        }

        if(items.get(position).getAccess().compareTo("1")==0){
            holder.notbuy.setVisibility(View.GONE);
        }else{
            holder.notbuy.setVisibility(View.GONE);
        }
        // A null category name leaves the category text's visibility and content as the reused
        // holder last had them. An empty name hides the text.
        if(items.get(position).getCategoryName()!=null){
            if(items.get(position).getCategoryName().compareTo("")==0){
                holder.categText.setVisibility(View.GONE);
            }else{
                holder.categText.setVisibility(View.VISIBLE);
                holder.categText.setText(items.get(position).getCategoryName());
            }
        }

        // The listener captures the position from this bind and reads the item at that index when
        // the card is tapped.
        holder.cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An access value of "1" means the item can be opened directly. Types 1, 3, 4 and
                // 5 open SingleVideoNew, 2 opens SingleLessonNew, 7 opens SingleTestBeforeExam and
                // 8 opens SingleBlog, each receiving the item id as the "id" extra. Any other type
                // does nothing on tap.
                if (items.get(position).getAccess().compareTo("1") == 0) {
                    if (items.get(position).getType().compareTo("1") == 0) {
                        Intent intent = new Intent(v.getContext(), SingleVideoNew.class);
                        intent.putExtra("id", items.get(position).getId());
                        mContext.startActivity(intent);
                        if(finishOnOpen)
                            mContext.finish();
                    } else if (items.get(position).getType().compareTo("2") == 0) {
                        Intent intent = new Intent(v.getContext(), SingleLessonNew.class);
                        intent.putExtra("id", items.get(position).getId());
                        mContext.startActivity(intent);
                        if(finishOnOpen)
                            mContext.finish();
                    } else if (items.get(position).getType().compareTo("3") == 0) {
                        Intent intent = new Intent(v.getContext(), SingleVideoNew.class);
                        intent.putExtra("id", items.get(position).getId());
                        mContext.startActivity(intent);
                        if(finishOnOpen)
                            mContext.finish();
                    } else if (items.get(position).getType().compareTo("4") == 0) {
                        Intent intent = new Intent(v.getContext(), SingleVideoNew.class);
                        intent.putExtra("id", items.get(position).getId());
                        mContext.startActivity(intent);
                        if(finishOnOpen)
                            mContext.finish();
                    } else if (items.get(position).getType().compareTo("5") == 0) {
                        Intent intent = new Intent(v.getContext(), SingleVideoNew.class);
                        intent.putExtra("id", items.get(position).getId());
                        mContext.startActivity(intent);
                        if(finishOnOpen)
                            mContext.finish();
                    }else if (items.get(position).getType().compareTo("7") == 0) {
                        Intent intent = new Intent(v.getContext(), SingleTestBeforeExam.class);
                        intent.putExtra("id", items.get(position).getId());
                        mContext.startActivity(intent);
                        if(finishOnOpen)
                            mContext.finish();
                    }else if (items.get(position).getType().compareTo("8") == 0) {
                        Intent intent = new Intent(v.getContext(), SingleBlog.class);
                        intent.putExtra("id", items.get(position).getId());
                        mContext.startActivity(intent);
                        if(finishOnOpen)
                            mContext.finish();
                    }
                } else {
                    // Submits the first pending purchase stored in HomeFragment.dbList, if there
                    // is one. Any exception while building or sending the request is caught and
                    // ignored, so the store dialog below still appears.
                    try {
                        if (HomeFragment.dbList.size() > 0) {
                            pDialog = new ProgressDialog(mContext);
                            pDialog.show();
                            pDialog.setMessage("در حال بررسی خرید های شما ...");
                            // The query string carries the user id and password hash from the
                            // preference manager, plus the shop content id, discount code and
                            // token of the first stored purchase.
                            String url = ServerUrls.URL + "submitPaymentShopContent&userId=" + AppController.getInstance().getPrefManger().getUserId()
                                    + "&shopContentId=" + HomeFragment.dbList.get(0).getShopContentId() +
                                    "&discountCode=" + HomeFragment.dbList.get(0).getDiscountCode() +
                                    "&token=" + HomeFragment.dbList.get(0).getToken()+
                                    "&password=" + AppController.getInstance().getPrefManger().getHash();

                            // The stored eshterak flag decides which response handling sendBuy
                            // uses: "true" takes the subscription path, and anything else takes
                            // the single-purchase path.
                            if (HomeFragment.dbList.get(0).getEshterak().compareTo("true") == 0) {
                                sendBuy(url, true);

                            } else {
                                sendBuy(url, false);
                            }
                        }
                    } catch (Exception e) {

                    }


                    // Shown on every tap of an item that is not accessible, including when a
                    // purchase request was just sent. The positive button opens StoreActivity and
                    // the negative button only closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AppCompatAlertDialogStyle);

                    AppCompatDialog dialog = builder.setTitle(R.string.buyAccTitle)
                            .setMessage(R.string.buyAccount)
                            .setPositiveButton(R.string.storepage, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(mContext, StoreActivity.class);
                                    mContext.startActivity(intent);
                                }
                            })
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                    // The message view and buttons can only be looked up after show(), which is
                    // why this styling comes after the builder chain.
                    TextView textView = (TextView) dialog.findViewById(android.R.id.message);

                    final Button good = (Button) dialog.findViewById(android.R.id.button1);
                    final Button cancel = (Button) dialog.findViewById(android.R.id.button2);
                    good.setTextColor(mContext.getResources().getColor(R.color.white));
                    cancel.setTextColor(mContext.getResources().getColor(R.color.whiteee));
                    good.setTextSize(19);

                    // Loads the font from the assets on every tap, then applies it to the dialog
                    // message text.
                    Typeface isans = Typeface.createFromAsset(mContext.getApplicationContext().getAssets(), "fonts/isans.ttf");
                    textView.setTypeface(isans);
                }
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_buy, parent, false);

        return new MyViewHolder(itemView);
    }
    /**
     * Sends the purchase URL as a GET request through the app-wide Volley queue. The flag b
     * selects subscription handling when true and single-purchase handling when false.
     * connectionDetector and pDialog must already be set by onBindViewHolder and the click
     * handler.
     */
    private void sendBuy(String url, final boolean b) {
        if (connectionDetector.isConnectingToInternet()) {
        JsonArrayRequest req = new JsonArrayRequest(url,
                new com.android.volley.Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {

                        Log.d("see 2", response.toString());
                        // The server's "[{}]" reply is treated as a failed purchase. The check
                        // compares the serialised text exactly, so any other shape reaches
                        // getJSONObject(0).
                        if (response.toString().compareTo("[{}]") == 0) {
                            pDialog.dismiss();
                            Toasty.warning(mContext, "تکمیل فرآیند خرید انجام نشد.", Toast.LENGTH_SHORT, true).show();
                        } else {
                            try {

                                JSONObject object = response.getJSONObject(0);
                                try {
                                    pDialog.dismiss();
                                } catch (Exception e) {

                                }
                                // In the subscription path, only buyStatus "1" acts: it stores
                                // subscribeNumDate as the account days, deletes the pending
                                // purchase, and restarts MainActivity. Any other status shows
                                // nothing further.
                                if (b) {
                                    if (object.getString("buyStatus").compareTo("1") == 0) {
                                        AppController.getInstance().getPrefManger().setAccountDays(object.getString("subscribeNumDate"));
                                        Toasty.success(mContext, "اشتراک شما با موفقیت فعال شد .", Toast.LENGTH_LONG, true).show();
                                        // The pending purchase is removed only after the server
                                        // confirms it, so a failed or unanswered request leaves it
                                        // in the local database.
                                        HomeFragment.db.deleteBuy();
                                        Intent i = new Intent(mContext, MainActivity.class);
                                        // clear the activities above MainActivity
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mContext.startActivity(i);
                                        mContext.finish();


                                    }

                                } else {
                                    // In the single-purchase path, buyStatus "1" clears the
                                    // pending purchase and returns to MainActivity, and "2" only
                                    // shows a notice. Any other value is ignored.
                                    if (object.getString("buyStatus").compareTo("1") == 0) {
                                        Toasty.success(mContext, "خرید شما با موفقیت فعال شد .", Toast.LENGTH_LONG, true).show();
                                        HomeFragment.db.deleteBuy();
                                        Intent i = new Intent(mContext, MainActivity.class);
                                        // clear the activities above MainActivity
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        mContext.startActivity(i);
                                        mContext.finish();

                                    } else if (object.getString("buyStatus").compareTo("2") == 0) {

                                        Toasty.info(mContext, "خرید های شما قبلا اعمال شده اند.", Toast.LENGTH_LONG, true).show();


                                    }

                                }

                            } catch (JSONException e) {
                                // A missing buyStatus or a non-object first element ends here
                                // after the dialog was already dismissed, so the user sees no
                                // message.
                                e.printStackTrace();
                            }

                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("see lesson", "Error: " + error.getMessage());
                pDialog.dismiss();
                Toasty.warning(mContext, "تکمیل فرآیند خرید انجام نشد.", Toast.LENGTH_SHORT, true).show();

            }

        });
        AppController.getInstance().addToRequestQueue(req);
    }else{
            // With no connection nothing is queued; the dialog opened by the click handler is
            // closed and a warning toast is shown.
            pDialog.dismiss();
            Toasty.warning(mContext, "به اینترنت متصل نیستید .", Toast.LENGTH_SHORT, true).show();
        }
    }
}
