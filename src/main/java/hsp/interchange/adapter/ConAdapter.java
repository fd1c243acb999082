/*
 * Shows a list of lessons in a RecyclerView, building each row from three parallel string lists
 * read at the same index: a lesson label, a title, and the path of an image file on the device.
 * onCreateViewHolder inflates con_layout, and the holder looks up its views once. onBindViewHolder
 * then fills the text, sizes the image from the screen height, applies the raleway font and picks
 * a color pair from the book number. The row count comes from the id list alone.
 */
package hsp.interchange.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hsp.interchange.R;
import hsp.interchange.app.AppController;

import java.util.ArrayList;

public class ConAdapter extends RecyclerView.Adapter<ConAdapter.MyViewHolder> {
    private Context context;
    /**
     * Chooses the color pair in onBindViewHolder. Only the values 1 to 4 set colors; any other
     * value sets none.
     */
    private final int book;
    /**
     * These are parallel lists read at the same position. Because mThumbIds sets the row count,
     * mThumbTitle needs at least as many entries, or get throws while binding.
     */
    private ArrayList<String> mThumbIds, mThumbTitle, mThumbPics;

    public ConAdapter(Context context, ArrayList<String> mThumbIds, ArrayList<String> mThumbTitle, ArrayList<String> thumbPics,
                      int book) {
        this.context = context;
        this.mThumbIds = mThumbIds;
        this.mThumbTitle = mThumbTitle;
        this.mThumbPics = thumbPics;
        this.book = book;

    }
 
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title ,lesson;
        public TextView genre;
        public Typeface type;
        public ImageView image;
 
        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            lesson = (TextView) view.findViewById(R.id.lesson);
            image = (ImageView) view.findViewById(R.id.imageView);
 
        }
    }
 
  
    @Override
    public int getItemCount() {
        return mThumbIds.size();
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder,  int position) {
        holder.lesson.setText(mThumbIds.get(position));
        holder.title.setText(mThumbTitle.get(position));
        /// set size
        holder.image.getLayoutParams().height = (int) (((AppController) context.getApplicationContext()).getScreenHeight() * 0.25);
        holder.image.getLayoutParams().width = (int) (((AppController) context.getApplicationContext()).getScreenHeight() * 0.25);
        //Type face
        Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/raleway.ttf");
        holder.lesson.setTypeface(type);
        holder.title.setTypeface(type);
        // Any exception from reading the path list or decoding the file is caught and dropped, so
        // the colors below are still applied. BitmapFactory.decodeFile returns null for a missing
        // or unreadable file, which leaves the image view empty.
        try {
            if (position <= mThumbPics.size()) {
                Bitmap mbitmap = BitmapFactory.decodeFile(mThumbPics.get(position));
                holder.image.setImageBitmap(mbitmap);
            }
        } catch (Exception e) {
        }
        // Values 1 to 4 stand for the intro book and books 1 to 3. Each sets the lesson background
        // and the title text color from its own pair of color resources.
        if (book == 1){
            //set color for intro lessons
            holder.lesson.setBackgroundColor(context.getResources().getColor(R.color.colorIntro));
            holder.title.setTextColor(context.getResources().getColor(R.color.colorIntrodark));
        } else if(book == 2){
            //set color for book 1 lessons
            holder.lesson.setBackgroundColor(context.getResources().getColor(R.color.colorbook1));
            holder.title.setTextColor(context.getResources().getColor(R.color.colorbook1dark));
        } else if(book == 3){
            //set color for book 2 lessons
            holder.lesson.setBackgroundColor(context.getResources().getColor(R.color.colorbook2));
            holder.title.setTextColor(context.getResources().getColor(R.color.colorbook2dark));
        } else if(book == 4){
            //set color for book 3 lessons
            holder.lesson.setBackgroundColor(context.getResources().getColor(R.color.colorbook3));
            holder.title.setTextColor(context.getResources().getColor(R.color.colorbook3dark));
        }
    }
 
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.con_layout, parent, false);
 
        return new MyViewHolder(itemView);
    }
    @Override
    public long getItemId(int id) {
        // The adapter position itself is used as the item id.
        return id;
    }

}
