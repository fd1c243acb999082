/*
 * Shows a list of Categ items as fixed-size cards in a RecyclerView and opens SeeAllContent for
 * the tapped category. onCreateViewHolder inflates category3_item, MyViewHolder looks up the card,
 * thumbnail and three text views once, and onBindViewHolder fills them from the list at the given
 * position. Glide fetches the image: it first shows a thumbnail at 70% of full size, cross-fades
 * to the full image and keeps both the source and the resized image in its disk cache. Card height
 * and width are both set to 37% of the screen width that AppController reports, so each card is
 * square.
 */
package hsp.interchange.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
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

import hsp.interchange.R;
import hsp.interchange.activity.SeeAllContent;
import hsp.interchange.app.AppController;
import hsp.interchange.model.Categ;

import java.util.ArrayList;

public class HorizontalImageAdapter extends RecyclerView.Adapter<HorizontalImageAdapter.MyViewHolder>{

    private Context mContext;
    ImageLoader imageLoader;
    /**
     * Backing list, kept by reference; rows are read from it by position, so a caller that changes
     * it must notify the adapter for RecyclerView to redraw.
     */
    ArrayList<Categ> categories;

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public Typeface type;
        public ImageView image;
        public CardView cardView;
        TextView title;
        TextView totalTime;
        TextView totalContent;

        public MyViewHolder(View view){
            super(view);
            cardView=(CardView)view.findViewById(R.id.cardView);
            image=(ImageView)view.findViewById(R.id.thumbnailimg);
            title=(TextView)view.findViewById(R.id.title);
            totalTime=(TextView)view.findViewById(R.id.totalTime);
            totalContent=(TextView)view.findViewById(R.id.totalContent);



        }


    }
    public HorizontalImageAdapter(Context mContext, ArrayList<Categ> categories){
        this.mContext=mContext;
        this.categories=categories;

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        if(imageLoader==null)
            imageLoader=AppController.getInstance().getImageLoader();

        /***Glide for loading images from a url into an ImageView****/
        Glide.with(mContext).load(categories.get(position).getImage())
                .thumbnail(0.7f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)


                .into(holder.image);
        holder.title.setText(categories.get(position).getName());
        // Appends a fixed unit suffix after the total time value.
        holder.totalTime.setText(categories.get(position).getTotalTime()+" دقیقه");
        holder.totalContent.setText(categories.get(position).getTotalContent());
        ViewGroup.LayoutParams layoutParams=holder.cardView.getLayoutParams();
        // Example: a screen width of 1080 gives (int)(1080 * 0.37) = (int)399.6 = 399 pixels,
        // since the cast truncates. The params object belongs to the card, so changing it in place
        // resizes the card without a setLayoutParams call.
        layoutParams.height=(int)(((AppController) mContext.getApplicationContext()).getScreenWidth() *0.37);

        // This is the card's params object again, not the image's, so it sets the card width to
        // the same value as its height.
        ViewGroup.LayoutParams imgLayoutParams=holder.cardView.getLayoutParams();
        imgLayoutParams.width=(int)(((AppController) mContext.getApplicationContext()).getScreenWidth() *0.37);

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("clickkk","iing");
                Intent intent=new Intent(mContext, SeeAllContent.class);
                // The listener reads the list with the position captured at bind time and passes
                // the category id and name, plus iscategory set to true.
                intent.putExtra("id",categories.get(position).getId());
                intent.putExtra("title",categories.get(position).getName());
                intent.putExtra("iscategory",true);
                mContext.startActivity(intent);

            }
        });


    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself while the parent still
        // supplies the layout params.
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.category3_item,parent,false);
        return new MyViewHolder(itemView);
    }

}
