/*
 * Shows a ranked list of people from Categ entries, with each row's name, score, rank and a status
 * icon. A row shows the user's own score only when that value is not empty. The status text
 * chooses one of three drawables. The list passed in is used directly, so its size and order
 * define the rows.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hsp.interchange.R;
import hsp.interchange.model.Categ;

import java.util.ArrayList;

public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.MyViewHolder> {
    ArrayList<Categ> categories;
    boolean enabled =false;
    int selectedIndex = 0;
    private Activity mContext;

    public FriendsAdapter(Activity context, ArrayList<Categ> cat) {
        this.mContext = context;
        this.categories = cat;
    }
    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.title.setText(categories.get(position).getName());
        holder.point.setText(categories.get(position).getScore());
        // The rank is one-based and prefixed with a dash, so position 0 shows "-1" and position 4
        // shows "-5".
        holder.number.setText("-"+String.valueOf(position+1));
        // An empty user score hides the whole point layout, and any other value shows it with that
        // text. Both branches set visibility, so recycled rows never keep the state of an earlier
        // item.
        if (categories.get(position).getUserScore().compareTo("")==0){
            holder.pointLayout.setVisibility(View.GONE);
        }else {
            holder.pointLayout.setVisibility(View.VISIBLE);
            holder.yourpoint.setText(categories.get(position).getUserScore());
        }

        // Status "1" shows the success icon and "-1" the error icon. Any other value, including an
        // empty string, falls through to the warning icon.
        if (categories.get(position).getStatus().compareTo("1")==0){
            holder.status.setImageResource(R.drawable.success);
        }else if (categories.get(position).getStatus().compareTo("-1")==0){
            holder.status.setImageResource(R.drawable.error);
        }else {
            holder.status.setImageResource(R.drawable.warning);
        }





    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.friend_item, parent, false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,point,number,yourpoint;
        public ImageView  thumbnail,status;
        public LinearLayout pointLayout;

        /**
         * Only the views that onBindViewHolder uses are looked up; thumbnail stays unassigned.
         */
        public MyViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
            point = view.findViewById(R.id.point);
            number = view.findViewById(R.id.number);
            yourpoint = view.findViewById(R.id.yourpoint);
            status = view.findViewById(R.id.status);
            pointLayout = view.findViewById(R.id.pointLayout);
        }


    }



}
