/*
 * Binds Lesson items to cards showing the name, purchase count, an icon loaded through the shared
 * Volley ImageLoader, and the price with optional discount styling. Tapping a card opens
 * SingleBookLoad with the lesson's id as "contentId". The list is held by reference, so the
 * caller's later changes show once the adapter is notified.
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

public class AllBooksAdapter extends RecyclerView.Adapter<AllBooksAdapter.MyViewHolder> {

    /**
     * Taken from the application at construction; onBindViewHolder fetches it again if it is null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private List<Lesson> listItems;
    private Activity context;


    /**
     * Refreshed from the activity's window each time a holder is created; they are only logged.
     */
    public int screenHeight;
    public int screenWidth;
    private File file;


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, lesson, totalbuy, newprice, realprice;
        public NetworkImageView image;
        private CardView cardview;
        public LabelView label;


        RelativeLayout thumbnail;

        public Typeface type;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            totalbuy = (TextView) view.findViewById(R.id.totalbuy);
            newprice = (TextView) view.findViewById(R.id.newprice);
            realprice = (TextView) view.findViewById(R.id.realprice);
            image = (NetworkImageView) view.findViewById(R.id.imageView);

            thumbnail = (RelativeLayout) view.findViewById(R.id.thumbnail);
            label = (LabelView) view.findViewById(R.id.label);
            cardview = (CardView) view.findViewById(R.id.card_view);


        }
    }


    /**
     * Sets neither context nor listItems; only the Activity/List constructor below fills those
     * fields.
     */
    public AllBooksAdapter(Context context, String[] userList) {

    }


    /**
     * The context must be an Activity because onCreateViewHolder reads display metrics through its
     * window manager and card taps start activities from it.
     */
    public AllBooksAdapter(Activity context, List<Lesson> listItems) {
        this.context = context;
        this.listItems = listItems;

    }

    @Override

    public int getItemCount() {
        return listItems.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.allbooks_layout, parent, false);

        // Display size is read once per created holder, not per bind, since holders are reused
        // across many positions.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;


        Log.d("screen ", screenWidth + " -- " + screenHeight);

        MyViewHolder vh = new MyViewHolder(v); // pass the view to View Holder
        return vh;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // set the data in items
        Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/raleway.ttf");
        holder.title.setText(listItems.get(position).getName());
        holder.title.setTypeface(type);
        holder.totalbuy.setText(listItems.get(position).getTotalBuy() + " خرید");

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

        holder.image.setImageUrl(listItems.get(position).getIcon(), imageLoader);
        // Only the exact string "0" counts as no discount; "0.0" or "" would take the discounted
        // branch.
        if (listItems.get(position).getDiscountPercent().compareTo("0") == 0) {
            holder.label.setVisibility(View.GONE);
            holder.newprice.setVisibility(View.GONE);
            holder.realprice.setText(listItems.get(position).getPrice() + "تومان");
            // Holders are recycled, so each branch must reset the label, newprice visibility and
            // strike-through flag. Otherwise a view last used for a discounted lesson would keep
            // its struck price.
            holder.realprice.setPaintFlags(holder.realprice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.label.setVisibility(View.VISIBLE);
            holder.newprice.setVisibility(View.VISIBLE);
            holder.realprice.setText(listItems.get(position).getPrice() + " تومان");
            // In the discounted branch the original price is struck through and the discounted
            // price is shown beside it with a label.
            holder.realprice.setPaintFlags(holder.realprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.newprice.setText(listItems.get(position).getPriceAfterDiscount() + " تومان");
            // A shadow of radius 1 with no offset puts a thin dark outline around the new price.
            holder.newprice.setShadowLayer(1, 0, 0, Color.BLACK);


            holder.label.setText(listItems.get(position).getLabelText());
        }


        // The listener captures the position given at bind time, so it opens whichever lesson sat
        // at that position when the card was bound.
        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(v.getContext(), SingleBookLoad.class);
                in.putExtra("contentId", listItems.get(position).getId());
                context.startActivity(in);

            }
        });

    }

    /**
     * Item ids equal adapter positions, so an id follows the slot rather than the lesson.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
