/*
 * Binds Category items to category2_item cards in a RecyclerView. Each card shows a name, content
 * count and total time with a suffix, plus an image loaded by Glide. The card width and the
 * image's width and height are all set to 44% of screen width, read by casting the Activity's
 * application context to AppController. Tapping a card opens SeeAllContent for that category.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.labelview.LabelView;

import hsp.interchange.R;
import hsp.interchange.activity.SeeAllContent;
import hsp.interchange.app.AppController;
import hsp.interchange.model.Category;

import java.util.LinkedList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder>   {

    private final Activity activity;
    /**
     * A LinkedList, so get(position) walks the nodes and each lookup costs time in proportion to
     * the position.
     */
    LinkedList<Category>categories;
    ImageLoader imageLoader;


    public CategoryAdapter(Activity activity,LinkedList<Category> categories) {
        this.activity =activity;
        this.categories=categories;

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.title.setText(categories.get(position).getName());
        holder.tolalContent.setText(categories.get(position).getTotalContent());
        holder.totalTime.setText(categories.get(position).getTotalTime()+" دقیقه");




        if (imageLoader == null)
            imageLoader =AppController.getInstance().getImageLoader();

        // thumbnail(0.7f) shows a 70%-size version first, crossFade() fades the image in, and
        // DiskCacheStrategy.ALL caches both the source and the resized result. Any exception is
        // caught and ignored, so the rest of the row still binds.
        try {
            Glide.with(activity).load(categories.get(position).getImage()).thumbnail(0.7f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image);

        }catch (Exception e){

        }


        // The card is 44% of screen width, and the image is that size on both sides. For a 1080 px
        // screen that is (int)475.2 = 475 px. lpp1 and lpp2 are the same params object.
        ViewGroup.LayoutParams lpp = holder.cardview.getLayoutParams();
        lpp.width = (int)(((AppController) activity.getApplicationContext()).getScreenWidth() *.44);
        ViewGroup.LayoutParams lpp1 = holder.image.getLayoutParams();
        lpp1.width = (int)(((AppController) activity.getApplicationContext()).getScreenWidth() *.44);
        ViewGroup.LayoutParams lpp2 = holder.image.getLayoutParams();
        lpp2.height = (int)(((AppController) activity.getApplicationContext()).getScreenWidth() *.44);


        // Sends id and title, and sets iscategory to true, so SeeAllContent receives a category
        // rather than some other kind of listing.
        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent=new Intent(activity, SeeAllContent.class);
                intent.putExtra("id",categories.get(position).getId());
                intent.putExtra("title",categories.get(position).getName());
                intent.putExtra("iscategory",true);
                activity.startActivity(intent);


            }
        });


    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category2_item, parent, false);

        return new MyViewHolder(itemView);


    }


    /**
     * Looks up the title, counts, image and card once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,totalTime,newprice,realprice,lesson,tolalContent;
        public ImageView image;
        public LabelView label;
        public Typeface type;
        private CardView cardview;


        public MyViewHolder(View itemView) {

            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            totalTime = (TextView) itemView.findViewById(R.id.totalTime);
            tolalContent = (TextView) itemView.findViewById(R.id.totalContent);
            image  = itemView.findViewById(R.id.thumbnailimg);
            cardview= itemView.findViewById(R.id.cardView);


        }
    }


}
