/*
 * Fills ranking rows from Categ items with a score, a name, the id field shown as the rank number,
 * and a round avatar. Glide loads the avatar from the image string unless that string is the
 * literal text "null", in which case a default user icon is shown.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import hsp.interchange.R;
import hsp.interchange.model.Categ;

import java.util.ArrayList;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.MyViewHolder> {

    private final Activity activity;
    private final ArrayList<Categ> navDrawerItems;



    @Override
    public int getItemCount() {
        return navDrawerItems.size();

    }


    public RankingAdapter(Activity activity, ArrayList<Categ> navDrawerItems) {
        this.activity = activity;
        this.navDrawerItems = navDrawerItems;

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

      holder.credit.setText(navDrawerItems.get(position).getScore());
       holder.name.setText(navDrawerItems.get(position).getName());
       // The rank shown is the item's id value, not its position in the list.
       holder.rank.setText(navDrawerItems.get(position).getId());


       // Only the exact text "null" counts as having no image; any other string is handed to
       // Glide. thumbnail(1.0f) requests a thumbnail at full size.
       if(navDrawerItems.get(position).getImage().compareTo("null")!=0){
           Glide.with(activity)
                   .load(navDrawerItems.get(position).getImage()).thumbnail(1.0f)
                   .into(holder.userImage);

       }else{
           // The default icon also replaces whatever image the recycled row was showing before.
           holder.userImage.setImageResource(R.drawable.ic_user);
       }


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.ranking_item, viewGroup, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Holds one ranking row's views, found once when the row layout is inflated.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView name, credit;
        public TextView rank;
        private CardView cardview;
        public NetworkImageView image;
        public Typeface type;
        CircleImageView userImage;


        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            rank = (TextView) view.findViewById(R.id.rank);
            credit = (TextView) view.findViewById(R.id.credit);
            userImage = (CircleImageView) view.findViewById(R.id.userimg);


        }
    }
}
