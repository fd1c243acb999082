/*
 * Binds lottery winners to rows of a RecyclerView. onCreateViewHolder inflates item_winner, and
 * MyViewHolder looks up the name, prize and code text views. onBindViewHolder then fills them from
 * the User at each position, with no click handling.
 */
package hsp.interchange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;

import hsp.interchange.R;
import hsp.interchange.model.User;

import java.util.ArrayList;

public class WinnerAdapter extends RecyclerView.Adapter<WinnerAdapter.MyViewHolder> {


    /**
     * Holds the caller's list reference. The row count and binding both read from it, so an empty
     * list shows no rows.
     */
    ArrayList<User> users;
    private Context mContext;

    public WinnerAdapter(Context context, ArrayList<User> users) {
        mContext = context;
        this.users = users;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Prize and lottery code are taken as returned by the User getters. The code is appended
        // to a fixed label, so the row always shows the label even when the code is empty.
        holder.name.setText(users.get(position).getName());
        holder.prize.setText(users.get(position).getPrize());
        holder.codes.setText("کد قرعه کشی:"+users.get(position).getLotteryCode());


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {

        // The parent is passed only so the layout params resolve. The RecyclerView attaches the
        // row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_winner, parent, false);
        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout notbuy;
        public TextView name;
        public TextView codes;
        public TextView prize;
        public ImageView icon;
        public NetworkImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            codes = view.findViewById(R.id.codes);
            prize = view.findViewById(R.id.prize);


        }
    }
}
