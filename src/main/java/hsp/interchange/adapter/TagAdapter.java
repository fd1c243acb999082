/*
 * Lists tag names and opens SeeAllContent for the tapped tag, passing it as the "tag" extra. Both
 * constructors keep the activity and the list; the three-argument one also stores a column count.
 */
package hsp.interchange.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hsp.interchange.R;
import hsp.interchange.activity.SeeAllContent;

import java.util.ArrayList;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.MyViewHolder> {
    private Activity mContext;
    ArrayList<String> tags;
    boolean enabled = false;
    /**
     * Stays 0 unless the three-argument constructor sets it.
     */
    int columns = 0;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail;

        public LinearLayout tagLayout;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            tagLayout = view.findViewById(R.id.tagLayout);
        }
    }


    public TagAdapter(Activity mContext, ArrayList<String> tags) {
        this.mContext = mContext;
        this.tags = tags;
    }

    public TagAdapter(Activity mContext, ArrayList<String> tags, int columns) {
        this.mContext = mContext;
        this.tags = tags;
        this.columns = columns;
    }

    @Override
    public int getItemCount() {
        // The list is held, not copied, so its current size is the row count.
        return tags.size();
    }

    /**
     * The lint check is suppressed because the click listener keeps the bind-time position. It
     * opens the right tag only while rows are rebound after the list changes.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Reset on every bind; the float overload of setTextSize takes sp units.
        holder.title.setTextSize(15);
        holder.title.setText(tags.get(position));
        holder.tagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from an Activity context, so no new-task flag is needed.
                Intent intent = new Intent(mContext, SeeAllContent.class);
                intent.putExtra("tag", tags.get(position));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tag_item, parent, false);

        return new MyViewHolder(itemView);
    }
}
