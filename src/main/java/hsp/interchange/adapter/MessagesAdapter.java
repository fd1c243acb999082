/*
 * Shows a RecyclerView list of User entries as message rows, each with a bold name and a
 * description. onCreateViewHolder inflates message_item, and MyViewHolder caches its child views.
 * onBindViewHolder fills the texts and sizes the content area to 5% of the screen height reported
 * by AppController. It also slides rows in from the bottom, but only the first time a higher
 * position is bound.
 */
package hsp.interchange.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mikhaellopez.circularimageview.CircularImageView;

import hsp.interchange.R;
import hsp.interchange.app.AppController;
import hsp.interchange.model.User;

import java.util.ArrayList;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MyViewHolder> {
    private final Activity activity;
    private final ArrayList<User> navDrawerItems;
    private Context mContext;
    /**
     * This holds the highest position animated so far. It starts at -1 so that position 0
     * animates, and only setAnimation raises it.
     */
    private int lastPosition = -1;

    public MessagesAdapter(Activity activity, ArrayList<User> navDrawerItems) {
        this.activity = activity;
        this.navDrawerItems = navDrawerItems;
    }

    /**
     * Take rows 0 to 5 bound while scrolling down: each one animates and lastPosition ends at 5.
     * Scrolling back up and rebinding row 2 gives 2 > 5, which is false, so row 2 appears without
     * animation.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_bottom);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return navDrawerItems.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // The typeface is loaded from assets on every bind.
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/sanfbold.ttf");


        // Concatenating with "" turns a null name into the text "null" rather than throwing.
        holder.name.setText("" + navDrawerItems.get(position).getName());
        holder.name.setTypeface(tf);
        holder.content.setText(navDrawerItems.get(position).getDesc());
        ViewGroup.LayoutParams params = holder.contentLayout.getLayoutParams();
        // The height is 5% of the screen height, truncated. For example, a height of 1920 gives 96
        // px.
        params.height = (int) (((AppController) activity.getApplicationContext()).getScreenHeight() * 0.05);

        setAnimation(holder.itemView, position);


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false keeps the layout params from the XML,
        // and RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item, parent, false);

        return new MyViewHolder(itemView);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public Typeface type;
        public TextView name;
        public TextView content;
        public CircularImageView image;
        RelativeLayout contentLayout;
        private CardView cardview;

        /**
         * Only name, content, image and contentLayout are looked up here. type and cardview keep
         * their default null.
         */
        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            content = (TextView) view.findViewById(R.id.content);
            image = (CircularImageView) view.findViewById(R.id.imageuser);
            contentLayout = (RelativeLayout) view.findViewById(R.id.contentLayout);


        }
    }
}
