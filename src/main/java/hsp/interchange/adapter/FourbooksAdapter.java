/*
 * Shows a list of book cards, each with a title from one list and a picture decoded from a file
 * path at the same index in a second list. The title list sets the item count, so the picture list
 * may be shorter, and titles without a path get an empty image. Each card's image is sized from
 * the screen height stored on the application object. Each title is drawn in a font loaded from
 * the app's assets.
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

public class FourbooksAdapter extends RecyclerView.Adapter<FourbooksAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<String> mThumbTitle;
    private ArrayList<String> mThumbPics;

    public FourbooksAdapter(Context context,ArrayList<String> title, ArrayList<String> pic) {
        this.context = context;
        this.mThumbTitle = title;
        this.mThumbPics = pic;
    }

    @Override
    public int getItemCount() {
        // The count comes only from the title list, so every title gets a row even when mThumbPics
        // has fewer entries.
        return mThumbTitle.size();
    }



    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.title.setText(mThumbTitle.get(position));


        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        // The image is 35% of the screen height tall and 25% of it wide; for a 2000 px screen this
        // gives 700 px by 500 px, truncated by the int cast.
        params.height = (int) ((((AppController) context.getApplicationContext()).getScreenHeight())*0.35);
        ViewGroup.LayoutParams params1 = holder.image.getLayoutParams();
        params1.width= (int) ((((AppController) context.getApplicationContext()).getScreenHeight())*0.25);

        // The typeface is read from assets again on every bind rather than kept on the holder.
        Typeface type=Typeface.createFromAsset(context.getAssets(),"fonts/raleway.ttf");
        holder.title.setTypeface(type);
        // Clearing first stops a recycled holder from showing the previous row's bitmap while the
        // new one is missing or fails to decode.
        holder.image.setImageBitmap(null);
        try {
            // Positions past the end of the picture list are skipped, and any exception from
            // decoding leaves the image empty.
            if (position<mThumbPics.size()){

                Bitmap myBitmap = BitmapFactory.decodeFile(mThumbPics.get(position));
                holder.image.setImageBitmap(myBitmap);
            }
        }catch (Exception ex){}


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fourbooks_layout, parent, false);
        return new MyViewHolder(view);
    }
    @Override
    public long getItemId(int position) {
        // Stable ids are just the adapter positions.
        return position;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, genre;
        public ImageView image;
        public Typeface type;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            image = view.findViewById(R.id.image);

        }
    }
}
