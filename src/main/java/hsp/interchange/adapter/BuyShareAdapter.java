/*
 * Binds Lesson items to allbooks_layout cards: the name in the raleway font, the purchase count, a
 * network icon, and a price block that changes with the discount. Tapping a card opens
 * SingleBookLoad with the lesson id under "contentId". Only the (Activity, List) constructor sets
 * context and listItems. The item count, binding and holder creation all read those fields, and
 * onCreateViewHolder also records the display size.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.flyco.labelview.LabelView;

import hsp.interchange.R;
import hsp.interchange.activity.SingleBookLoad;
import hsp.interchange.app.AppController;
import hsp.interchange.model.Lesson;

import java.io.File;
import java.util.List;

public class BuyShareAdapter extends RecyclerView.Adapter<BuyShareAdapter.MyViewHolder> {
    /**
     * Taken from the AppController singleton when the adapter is built. The null check in
     * onBindViewHolder fetches it again if it was null then.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private Activity context;
    private List<Lesson> listItems;

    private File file;

    /**
     * Refreshed from the display metrics each time a holder is created.
     */
    public int screenWidth, screenHeight;


    public BuyShareAdapter(Context context, String[] values) {

    }

    @Override
    public int getItemCount() {

        return listItems.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A new Typeface is created from assets/fonts/raleway.ttf on each bind.
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/raleway.ttf");

        holder.title.setText(listItems.get(position).getName());
        holder.title.setTypeface(myTypeface);
        holder.totalbuy.setText(listItems.get(position).getTotalBuy()+" خرید");

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        holder.image.setImageUrl(listItems.get(position).getIcon(),imageLoader);




        // A discount of exactly "0" means no discount: the label and new price are hidden, and the
        // strike-through flag is cleared, because a recycled holder may still have it from a
        // discounted item. Any other string, even "0.0", takes the discount branch.
        if(listItems.get(position).getDiscountPercent().compareTo("0")==0) {

            holder.label.setVisibility(View.GONE);
            holder.newprice.setVisibility(View.GONE);
            holder.realprice.setText(listItems.get(position).getPrice()+"تومان");
            holder.realprice.setPaintFlags(holder.realprice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

        }else{

            // Discount branch: the label and new price are made visible again, in case a recycled
            // holder hid them. The original price is struck through and the discounted price gets
            // a black shadow.
            holder.label.setVisibility(View.VISIBLE);
            holder.newprice.setVisibility(View.VISIBLE);
            holder.realprice.setText(listItems.get(position).getPrice()+" تومان");
            holder.realprice.setPaintFlags(holder.realprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.newprice.setText(listItems.get(position).getPriceAfterDiscount()+" تومان");
            holder.newprice.setShadowLayer(1.0f,0f,0f,Color.BLACK);
            holder.label.setText(listItems.get(position).getLabelText());

        }


        // position is captured at bind time. The lesson id goes under "contentId", the key
        // SingleBookLoad receives.
        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent= new Intent(view.getContext(), SingleBookLoad.class);
                intent.putExtra("contentId",listItems.get(position).getId());

                context.startActivity(intent);

            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.allbooks_layout, parent, false);

        // Reads the current display size through the Activity's WindowManager, which is why this
        // adapter needs an Activity and not a plain Context.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;
        screenWidth = displaymetrics.widthPixels;
        Log.d("screen ",screenWidth+" -- "+screenHeight);

        return new MyViewHolder(view);
    }

    public BuyShareAdapter(Activity context, List<Lesson> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    /**
     * The position doubles as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the card's child views once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,totalbuy,newprice,realprice,lesson;
        public NetworkImageView image;
        RelativeLayout thumbnail;
        public LabelView label;
        public Typeface type;

        private CardView cardview;

        public MyViewHolder(View itemView) {

            super(itemView);
            title = itemView.findViewById(R.id.title);
            totalbuy = itemView.findViewById(R.id.totalbuy);
            newprice = itemView.findViewById(R.id.newprice);
            realprice = itemView.findViewById(R.id.realprice);
            image = itemView.findViewById(R.id.imageView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            label = itemView.findViewById(R.id.label);
            cardview=itemView.findViewById(R.id.card_view);
        }
    }
}
