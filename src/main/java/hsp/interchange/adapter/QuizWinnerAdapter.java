/*
 * Shows User items as winner cards with a name, a description line and a round avatar loaded by
 * Glide, all sized relative to the screen width. The type field picks between two sizes. It is 1
 * by default and with the two-argument constructor, which gives narrow cards; any other value, set
 * through the three-argument constructor or the public field, gives wider cards with larger
 * avatars. setData swaps the backing list without notifying RecyclerView.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.model.User;

import java.util.ArrayList;

public class QuizWinnerAdapter extends RecyclerView.Adapter<QuizWinnerAdapter.MyViewHolder> {

    private final Activity activity;
    /**
     * Public and read on every bind, so a change takes effect the next time rows are rebound.
     */
    public  int type= 1;
    private ArrayList<User> navDrawerItems;
    private Context mContext;



    @Override
    public int getItemCount() {
        return navDrawerItems.size();

    }


    public QuizWinnerAdapter(Activity activity, ArrayList<User> navDrawerItems) {
        this.activity = activity;
        this.navDrawerItems = navDrawerItems;

    }


    /**
     * Only replaces the list reference; the caller must call a notify method afterwards, or the
     * rows keep showing old data and getItemCount may disagree with what is displayed.
     */
    public void setData(ArrayList<User> navDrawerItems) {
        this.navDrawerItems=navDrawerItems;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // item sizes are relative to the screen width; type 1 is the compact layout
        if (type == 1) {
            // The application context is cast to AppController, so the app's Application class
            // must be AppController. For type 1 on a 1080 px wide screen, the card is (int)(0.27 *
            // 1080) = 291 px and the avatar (int)(0.21 * 1080) = 226 px square.
            holder.cardLayout.getLayoutParams().width = (int) (0.27 * ((AppController) activity.getApplicationContext()).getScreenWidth());
            holder.userImage.getLayoutParams().width =  (int) (0.21 * ((AppController) activity.getApplicationContext()).getScreenWidth());
            holder.userImage.getLayoutParams().height =(int) (0.21 * ((AppController) activity.getApplicationContext()).getScreenWidth());


        } else {
            // For any other type on the same 1080 px screen, the card is (int)(0.46 * 1080) = 496
            // px and the avatar (int)(0.31 * 1080) = 334 px square.
            holder.cardLayout.getLayoutParams().width = (int) (0.46 * ((AppController) activity.getApplicationContext()).getScreenWidth());
            holder.userImage.getLayoutParams().width =  (int) (0.31 * ((AppController) activity.getApplicationContext()).getScreenWidth());
            holder.userImage.getLayoutParams().height =(int) (0.31 * ((AppController) activity.getApplicationContext()).getScreenWidth());

        }

        // The view with id point shows the user's desc text.
        holder.credit.setText(navDrawerItems.get(position).getDesc());
       holder.name.setText(navDrawerItems.get(position).getName());


        // An empty image string means no picture, and the view is cleared. thumbnail(0.7f) shows a
        // 70% size version first, and DiskCacheStrategy.ALL caches both the source and the resized
        // image.
        if(navDrawerItems.get(position).getImage().compareTo("")!=0){
            Glide.with(activity)
                    .load(navDrawerItems.get(position).getImage()).thumbnail(0.7f).crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.userImage);

        } else {
            // Clearing the Glide target stops an earlier load from filling this recycled view
            // after it is rebound to a user without an image.
            Glide.clear(holder.userImage);
            holder.userImage.setImageDrawable(null);
        }


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.winnerquiz_item, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Holds one winner card's views, found once when the layout is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView name;
        public TextView credit;
        private CardView cardLayout;
        public NetworkImageView image;
        public Typeface type;
        CircleImageView userImage;
        RelativeLayout contentLayout;


        public MyViewHolder(View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.username);
            credit = (TextView) view.findViewById(R.id.point);
            userImage = (CircleImageView) view.findViewById(R.id.userimg);
            contentLayout = (RelativeLayout) view.findViewById(R.id.contentLayout);
            cardLayout = (CardView) view
                    .findViewById(R.id.cardLayout);
        }


    }

    /**
     * Works like the two-argument constructor but also sets type, which chooses the card and
     * avatar sizes used in onBindViewHolder.
     */
    public QuizWinnerAdapter(Activity activity,  ArrayList<User> navDrawerItems, int type) {
        this.activity = activity;
        this.navDrawerItems = navDrawerItems;
        this.type = type;

    }
}
