/*
 * Shows Categ items in a RecyclerView as square cards. Each card has a Glide-loaded image, the
 * name, the total time followed by a fixed Persian unit label, and the content total. Card and
 * image sizes are computed on each bind from the screen width reported by AppController. Tapping a
 * card starts SeeAllContent with the category's id and name, and with iscategory set to true.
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

public class NewCategoryAdapter extends RecyclerView.Adapter<NewCategoryAdapter.MyViewHolder> {
    ImageLoader imageLoader;
    ArrayList<Categ> categories;
    private Context mContext;

    public NewCategoryAdapter(Context mContext, ArrayList<Categ> categories) {
        this.mContext = mContext;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // The Volley image loader is fetched from the AppController singleton on the first bind
        // only. Later binds keep it.
        if (imageLoader == null) {
            imageLoader = hsp.interchange.app.AppController.getInstance().getImageLoader();
        }
        // thumbnail(0.7f) first shows a 70%-size version while the full image loads.
        // DiskCacheStrategy.ALL caches both the source image and the resized result on disk.
        Glide.with(mContext)
                .load(categories.get(position).getImage())
                .thumbnail(0.7f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);
        holder.title.setText(categories.get(position).getName());
        holder.totalTime.setText(categories.get(position).getTotalTime()+" دقیقه");
        holder.totalContent.setText(categories.get(position).getTotalContent());

        // The image is a square of 16.5% of the screen width, and the card is a square of 29%.
        // With a width of 1080, the image is 178 px and the card is 313 px, after truncation to
        // int.
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        params.height = (int) (((AppController) mContext.getApplicationContext()).getScreenWidth() * 0.165);
        // getLayoutParams is called again and hands back the view's params object, so width is set
        // on the same params whose height was just set.
        params = holder.image.getLayoutParams();
        params.width = (int) (((AppController) mContext.getApplicationContext()).getScreenWidth() * 0.165);

        params = holder.cardView.getLayoutParams();
        params.height = (int) (((AppController) mContext.getApplicationContext()).getScreenWidth() * 0.29);
        params = holder.cardView.getLayoutParams();
        params.width = (int) (((AppController) mContext.getApplicationContext()).getScreenWidth() * 0.29);


        // A new listener replaces the old one on every bind. It reads categories at the position
        // captured when this row was last bound.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("clickkk", "iing");
                Intent intent = new Intent(mContext, SeeAllContent.class);
                intent.putExtra("id", categories.get(position).getId());
                intent.putExtra("title", categories.get(position).getName());
                // iscategory tells SeeAllContent that the id is a category id.
                intent.putExtra("iscategory", true);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category4_item, parent, false);

        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public Typeface type;
        public ImageView image;
        public CardView cardView;
        TextView title;
        TextView totalTime;
        TextView totalContent;

        /**
         * The card, image and three text views are looked up once per holder, and every bind
         * reuses them.
         */
        public MyViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.cardView);
            image = (ImageView) view.findViewById(R.id.thumbnailimg);
            title = (TextView) view.findViewById(R.id.title);
            totalTime = (TextView) view.findViewById(R.id.totalTime);
            totalContent = (TextView) view.findViewById(R.id.totalContent);


        }
    }
}
