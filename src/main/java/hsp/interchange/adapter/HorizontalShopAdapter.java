/*
 * Lists Lesson items as shop cards with a cover image, title and price lines, and opens
 * SingleBookLoad for the tapped lesson. onBindViewHolder sizes the cover to 36% by 47% of the
 * screen width and the card to 37%. It loads the cover through the Volley ImageLoader, which is
 * taken from AppController on first bind. It then picks one of two price layouts from the discount
 * percent. Both layouts set the visibility of the label and of both price views, so a recycled
 * card does not keep the look of the item it showed before.
 */
package hsp.interchange.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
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

import java.util.ArrayList;

public class HorizontalShopAdapter extends RecyclerView.Adapter<HorizontalShopAdapter.MyViewHolder> {

    private Context mContext;
    ImageLoader imageLoader;
    /**
     * Backing list, kept by reference and read by position at bind and at tap time.
     */
    ArrayList<Lesson> lessons;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView lesson;
        private CardView cardview;
        public TextView title;
        public TextView totalbuy;
        public TextView newprice;
        public TextView realprice;
        public Typeface type;
        RelativeLayout thumbnailLayout;
        public NetworkImageView image;
        public LabelView label;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            totalbuy = (TextView) view.findViewById(R.id.totalbuy);
            newprice = (TextView) view.findViewById(R.id.newprice);
            realprice = (TextView) view.findViewById(R.id.realprice);
            image = (NetworkImageView) view.findViewById(R.id.thumbnailimg);
            thumbnailLayout = (RelativeLayout) view.findViewById(R.id.thumbnail);
            label = (LabelView) view.findViewById(R.id.label);

            cardview = (CardView) view.findViewById(R.id.card_view);

        }


    }

    public HorizontalShopAdapter(Context mContext, ArrayList<Lesson> lessons) {
        this.mContext = mContext;
        this.lessons = lessons;

    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.title.setText(lessons.get(position).getName());

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        holder.image.setImageUrl(lessons.get(position).getIcon(), imageLoader);
        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        // Example for a screen width of 1080: the cover width is (int)388.8 = 388, its height is
        // (int)507.6 = 507, and the card width is (int)399.6 = 399. The card is therefore slightly
        // wider than the cover.
        layoutParams.width = (int) (((AppController) mContext.getApplicationContext()).getScreenWidth() * 0.36);
        ViewGroup.LayoutParams layoutParams2 = holder.image.getLayoutParams();
        // This is the same params object as the width step above, so only the height is added
        // here.
        layoutParams2.height = (int) (((AppController) mContext.getApplicationContext()).getScreenWidth() * 0.47);

        ViewGroup.LayoutParams layoutimg = holder.cardview.getLayoutParams();
        layoutimg.width = (int) (((AppController) mContext.getApplicationContext()).getScreenWidth() * 0.37);


        // The discount percent is compared as a string. Only exactly "0" counts as no discount, so
        // a value such as "0.0" or "" takes the discounted branch.
        if (lessons.get(position).getDiscountPercent().compareTo("0") == 0) {

            /***is not Discounted***/
            holder.label.setVisibility(View.GONE);
            holder.newprice.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            holder.newprice.setVisibility(View.GONE);
            // An empty price hides the price line. A non-empty price is shown without strike-through.
            if (lessons.get(position).getPrice().compareTo("") == 0) {
                holder.realprice.setText("");
                holder.realprice.setVisibility(View.GONE);
            } else {
                holder.realprice.setText("قیمت : " + lessons.get(position).getPrice() + " تومان");
                // Clears any strike-through that a discounted item may have left on this recycled
                // view.
                holder.realprice.setPaintFlags(holder.realprice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.realprice.setVisibility(View.VISIBLE);
            }

        } else {

            /***is Discounted***/
            holder.label.setVisibility(View.VISIBLE);
            holder.newprice.setVisibility(View.VISIBLE);
            holder.realprice.setVisibility(View.VISIBLE);
            // The original price stays visible but is struck through, and newprice shows the price
            // after the discount.
            holder.realprice.setText("قیمت : " + lessons.get(position).getPrice() + " تومان");
            holder.realprice.setPaintFlags(holder.realprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            /**A price after discount of 0 means the item is free*/

            if (lessons.get(position).getPriceAfterDiscount().compareTo("0") == 0) {
                holder.newprice.setText("رایگان");
                // Removes the shadow that the paid branch adds, since this view may be reused for
                // a free item.
                holder.newprice.setShadowLayer(0, 0, 0, 0);
                holder.newprice.setTextColor(mContext.getResources().getColor(R.color.colorAccent));

            } else {
                holder.newprice.setText("قیمت جدید: " + lessons.get(position).getPriceAfterDiscount() + " تومان");
                // A black shadow with radius 1 and no offset.
                holder.newprice.setShadowLayer(1, 0, 0, Color.BLACK);
            }
            // The label text is set only for discounted items, because the label is hidden
            // otherwise.
            holder.label.setText(lessons.get(position).getLabelText());

        }
        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, SingleBookLoad.class);
                // The lesson id is passed under the key contentId.
                intent.putExtra("contentId", lessons.get(position).getId());
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself while the parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_shop, parent, false);
        return new MyViewHolder(itemView);
    }

}
