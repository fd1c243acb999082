/*
 * Binds a list of Lesson records to cards in a RecyclerView, showing each lesson's name, purchase
 * count, icon, price and lock state. onCreateViewHolder inflates conversation_layout and records
 * the screen size from the Activity's display, and onBindViewHolder then fills each card from the
 * Lesson at that position. Whether a bought lesson shows as ready or as downloadable depends on a
 * folder on external storage whose name is taken from the lesson's zip file URL. The Activity
 * given to the two-argument constructor supplies the window manager and the assets used here.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.flyco.labelview.LabelView;
import com.unity3d.services.core.properties.ClientProperties;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.model.Lesson;

import java.io.File;
import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.MyViewHolder> {

    /**
     * Fetched when the adapter is built; onBindViewHolder fetches it again if it is still null.
     */
    ImageLoader imageLoader=AppController.getInstance().getImageLoader();

    /**
     * Overwritten with the display size in pixels each time a row view is created.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * Holds the parsed zip file name of the lesson bound most recently; each bind overwrites it
     * before reading it.
     */
    String[] fileParts;

    /**
     * Folder checked for the lesson bound most recently; rebuilt on every bind before the lock
     * state is chosen.
     */
    private File file;

    /**
     * Looks up each card's views once, so a recycled card is rebound without searching its layout
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title,totalbuy,newprice, realprice;
        public TextView lesson;
        public Typeface type;
        public NetworkImageView image;
        public LabelView label;
        public ImageView lockimg;
        private CardView cardview;
        RelativeLayout thumbnailLayout;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            totalbuy = (TextView) view.findViewById(R.id.totalbuy);
            newprice = (TextView) view.findViewById(R.id.newprice);
            realprice = (TextView) view.findViewById(R.id.realprice);

            image = (NetworkImageView) view.findViewById(R.id.thumbnailimg);
            thumbnailLayout = (RelativeLayout) view.findViewById(R.id.thumbnail);
            label=(LabelView)view.findViewById(R.id.label) ;
            lockimg=(ImageView) view.findViewById(R.id.lock);
            cardview = (CardView) view.findViewById(R.id.card_view);
        }
    }

    private Activity context;
    private List<Lesson> listItems;

    public ConversationAdapter(Context context, String[] strings) {
    }

    public ConversationAdapter(Activity context, List<Lesson> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    @Override
    public ConversationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_layout,parent,false);


        // Metrics come from the Activity's default display, so the values are the full screen size
        // rather than the size of the parent list.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        Log.d("screen ",screenWidth + " -- " +screenHeight);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ConversationAdapter.MyViewHolder holder, int position) {

        // The raleway font is loaded from assets on every bind and applied to the title.
        Typeface fonts= Typeface.createFromAsset(context.getAssets(),"fonts/raleway.ttf");
        holder.title.setText(listItems.get(position).getName());
        holder.title.setTypeface(fonts);

        // Appends a fixed text suffix to the purchase count.
        holder.totalbuy.setText(listItems.get(position).getTotalBuy()+" خرید");
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        holder.image.setImageUrl(listItems.get(position).getIcon(), imageLoader);

        // For a zip URL ending in "/lesson1.zip" the last path segment is "lesson1.zip", splitting
        // on dots gives "lesson1" and "zip", and only the first part names the folder. A URL
        // ending in "/" gives an empty last segment and so an empty folder name.
        String[] files= listItems.get(position).getZipfile().split("/");
        String filename =files[files.length-1];
        Log.d(" / split", filename+" - ");
        fileParts = filename.split("\\.", -1);

        Log.d(" / split ss", fileParts[0]+ " - "+filename);

        // The folder sits under ConversationLearning/conversation in the app's external files
        // directory, one folder per lesson.
        file = new File(ClientProperties.getApplicationContext().getExternalFilesDir(null),"ConversationLearning" +
                "/conversation/" + fileParts[0]);

        // Only the exact string "0" counts as no discount; any other value, such as "0.0" or an
        // empty string, takes the discount branch.
        if(listItems.get(position).getDiscountPercent().compareTo("0")==0)  {
            holder.label.setVisibility(View.GONE);
            holder.newprice.setVisibility(View.GONE);
            // The strike-through flag is cleared here because a recycled holder may still carry it
            // from a discounted lesson bound earlier.
            holder.realprice.setPaintFlags(holder.realprice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.realprice.setText(listItems.get(position).getPrice()+"تومان");
        }
        else {
            holder.label.setVisibility(View.VISIBLE);
            holder.newprice.setVisibility(View.VISIBLE);

            holder.realprice.setText(listItems.get(position).getPrice()+" تومان");

            // The original price is struck through and the discounted price is shown beside it
            // with a thin black shadow.
            holder.realprice.setPaintFlags(holder.realprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.newprice.setText(listItems.get(position).getPriceAfterDiscount()+" تومان");
            holder.newprice.setShadowLayer(1f, 0f, 0f, Color.BLACK);

            holder.label.setText(listItems.get(position).getLabelText());
        }

        // Three states: bought and folder present shows the icon with no overlay, bought but
        // folder absent shows a cloud, and not bought shows a padlock over a dimmed icon.
        if(listItems.get(position).getBuyStatus().compareTo("1")==0) {
            if (file.exists()) {
                holder.image.setAlpha(1f);
                holder.lockimg.setVisibility(View.GONE);
            }
            else {
                holder.image.setAlpha(1f);
                holder.lockimg.setVisibility(View.VISIBLE);
                holder.lockimg.setImageResource(R.drawable.cloud);
            }

        }
        else {
            // Unbought lessons are drawn at 60 percent opacity; alpha is reset to 1 in the other
            // branches because holders are reused.
            holder.image.setAlpha(0.6f);
            holder.lockimg.setVisibility(View.VISIBLE);
            holder.lockimg.setImageResource(R.drawable.padlock);
        }
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow list order rather than the identity of a
        // lesson.
        return position;
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

}
