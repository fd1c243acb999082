/*
 * Shows a fixed set of lessons in a RecyclerView from three parallel arrays, lesson labels, titles
 * and drawable ids, all read at the same position. Each picture is sized from the screen height
 * that AppController stores.
 */
package hsp.interchange.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hsp.interchange.R;
import hsp.interchange.app.AppController;

public class LessonAdapter extends RecyclerView.Adapter<LessonAdapter.MyViewHolder> {

    private Context context;
    private String[] mThumbIds;
    private String[] mThumbTitle;
    private int[] mThumbPics;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title , genre, lesson;
        public ImageView image;
        public Typeface type;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            lesson = (TextView) view.findViewById(R.id.lesson);
            image = (ImageView) view.findViewById(R.id.imageView);
        }
    }


    /**
     * The title and picture arrays must be at least as long as mThumbIds, which sets the item
     * count; a shorter one throws on bind.
     */
    public LessonAdapter(Context context, String[] mThumbIds, String[] mThumbTitle, int[] mThumbPics) {
        this.context = context;
        this.mThumbIds = mThumbIds;
        this.mThumbTitle = mThumbTitle;
        this.mThumbPics = mThumbPics;
    }

    @Override
    public LessonAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lesson_layout, parent, false);

        return new LessonAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

     }

    @Override
    public void onBindViewHolder(final LessonAdapter.MyViewHolder holder, final int position) {
        holder.lesson.setText(mThumbIds[position]);
        holder.title.setText(mThumbTitle[position]);

        // The context passed to the constructor must be the AppController application object or
        // the cast throws. Both sides use the screen height, giving a square: on a 1920-pixel-high
        // screen the image is 480 by 480.
        holder.image.getLayoutParams().height = (int) ((((AppController) context).getScreenHeight() * 0.25));
        holder.image.getLayoutParams().width = (int) ((((AppController) context).getScreenHeight() * 0.25));;

        holder.image.setImageResource(mThumbPics[position]);

    }

    @Override
    public int getItemCount() {
        return mThumbIds.length;
    }


    @Override
    public long getItemId(int position) {
        // Ids are just positions; the adapter never changes its arrays, so each position keeps the
        // same lesson.
        return position;
    }


}
